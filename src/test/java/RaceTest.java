import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RaceTest {
	RoadRuler ruler = Phone.start();

	@Test
	public void raceClockGainsNoSecondWhenTheTickCounterWraps() {
		Phone.race(0);
		Phone.nextTick();
		ruler.count = 981;
		ruler.raceTime = 0;
		Phone.waitFor("the wrap", () -> ruler.count > 40 && ruler.count < 900);
		int count, time;
		do {
			count = ruler.count;
			time = ruler.raceTime;
		} while (count % 20 == 0 || count != ruler.count);
		assertEquals("seconds counted at ticks 0, 20, ... up to " + count, count / 20 + 1, time);
	}

	@Test
	public void opponentSlidingLeftShovesThePlayerAside() {
		Phone.race(0);
		Phone.nextTick();
		ruler.optSpeed = ruler.optMaxSpeed = 0;
		ruler.ucarX = 25;
		ruler.optY = ruler.ucarY;
		ruler.optX = 60;
		ruler.optLeft = 1;
		Phone.waitFor("the opponent in the left lane", () -> ruler.optLeft == 0);
		assertTrue("player at x " + ruler.ucarX, ruler.ucarX < 25);
	}
}
