/*
 * Waits for introState 2 and expects a 176 by 208 screen, loadctr at 21, and the swapped-in intro
 * tune played once. LEFT_SOFT then opens menu state 3.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest {
	@Test
	public void loadingBarFillsThenIntroPlaysItsTuneAndTheLeftSoftKeyOpensTheMenu() {
		RoadRuler ruler = Phone.start();
		Phone.Tune tune = new Phone.Tune();
		ruler.introSound = tune;
		Phone.waitFor("the intro", () -> ruler.introState == 2);
		assertEquals(176, ruler.WD);
		assertEquals(208, ruler.HT);
		assertEquals(21, ruler.loadctr);
		assertEquals(1, tune.plays);

		Phone.waitFor("the intro shown", () -> ruler.intro.isShown());
		ruler.intro.keyPressed(Phone.LEFT_SOFT);
		assertEquals(3, ruler.introState);
	}
}
