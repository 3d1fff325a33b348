import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest {
	@Test
	public void loadingBarFillsThenIntroShows() {
		RoadRuler ruler = Phone.start();
		Phone.waitFor("the intro", () -> ruler.introState == 2);
		assertEquals(176, ruler.WD);
		assertEquals(208, ruler.HT);
		assertEquals(21, ruler.loadctr);
		assertEquals(null, ruler.loading);
	}
}
