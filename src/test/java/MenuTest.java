/*
 * Tests the intro menu: the highlight wrapping around, the text pages and their way back, the top
 * score page, and the About page. Phone.menu brings the shared game to menu state 3 with the given
 * item highlighted before each step.
 */
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MenuTest {
	RoadRuler ruler = Phone.start();

	void fire() {
		ruler.intro.keyPressed(Phone.key(Canvas.FIRE));
	}

	/**
	 * One paint of the intro screen, as the list of strings it draws.
	 */
	List<String> page() {
		return Phone.texts(ruler.intro::paint);
	}

	@Test
	public void highlightWrapsBothWaysAndFirePicks() {
		Phone.menu(0);
		ruler.intro.keyPressed(Phone.key(Canvas.UP));
		// UP from the first item wraps to item 6, the last, and DOWN wraps back to 0.
		assertEquals(6, ruler.selOption);
		ruler.intro.keyPressed(Phone.key(Canvas.DOWN));
		assertEquals(0, ruler.selOption);
		ruler.intro.keyPressed(Phone.key(Canvas.DOWN));
		fire();
		// FIRE on item 1 opens introState 4, the page headed "Game2play ".
		assertEquals(4, ruler.introState);
		assertTrue(page().contains("Game2play "));
	}

	@Test
	public void textPagesShowEveryLineAndFireGoesBack() {
		Phone.menu(1);
		fire();
		ruler.intro.keyPressed(Phone.key(Canvas.DOWN));
		// After one DOWN, the test expects every game2Play line to be drawn; FIRE returns to menu
		// state 3.
		assertTrue(page().containsAll(Arrays.asList(ruler.game2Play)));
		fire();
		assertEquals(3, ruler.introState);

		Phone.menu(2);
		fire();
		ruler.intro.keyPressed(Phone.key(Canvas.DOWN));
		assertTrue(page().contains("How2play "));
		assertTrue(page().containsAll(Arrays.asList(ruler.how2Play)));
		fire();
		assertEquals(3, ruler.introState);
	}

	@Test
	public void topScoreReadsTheRecordStore() throws Exception {
		Phone.menu(4);
		fire();
		// With no record stored, the page reads "Race not completed."
		assertTrue(page().contains("Race not completed."));

		// The test expects a two-byte record to show as 130 seconds on the next paint; the finally
		// block deletes the store so that later tests start without a best time.
		RecordStore store = RecordStore.openRecordStore("RoadRuler7650", true);
		store.addRecord(new byte[] {5, 5}, 0, 2);
		store.closeRecordStore();
		try {
			assertTrue(page().contains("Best Time : 130 sec"));
		} finally {
			RecordStore.deleteRecordStore("RoadRuler7650");
		}
	}

	@Test
	public void aboutPageAndBack() {
		Phone.menu(5);
		fire();
		assertTrue(page().contains("About"));
		fire();
		assertEquals(3, ruler.introState);
	}
}
