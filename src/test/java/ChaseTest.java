/*
 * Tests the police chase in the running game. A player who stays right of x 70 sets off the chase,
 * which shows as gameState 4. The tests then check the siren, the cop's start, spikes and oil, an
 * arrest from behind, the cop changing lane, and an escape over the finish line. Each test reaches
 * its race through Phone.race or chase(), so no test depends on what another left behind.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChaseTest {
	/**
	 * Phone.start boots the emulator only on its first call, so every test class in the JVM drives
	 * this same game.
	 */
	RoadRuler ruler = Phone.start();

	/** A race in chase mode, the player standing on the wrong side at x 100. */
	void chase() {
		Phone.race(0);
		Phone.nextTick();
		// Setting x 100 and lawCtr 101 directly skips the drive across; the first test finds
		// lawCtr above 100 once a chase has begun.
		ruler.ucarX = 100;
		ruler.lawCtr = 101;
		Phone.waitFor("the chase", () -> ruler.gameState == 4);
	}

	@Test
	public void stayingOnTheWrongSideStartsTheChaseAndTheFinishGetsAway() {
		Phone.race(0);
		Phone.Tune siren = new Phone.Tune();
		ruler.policeSound = siren;
		Phone.press(Canvas.UP);
		Phone.waitFor("speed", () -> ruler.userSpeed >= 2);
		Phone.release(Canvas.UP);
		Phone.press(Canvas.RIGHT);
		Phone.waitFor("the wrong side", () -> ruler.ucarX > 70);
		Phone.release(Canvas.RIGHT);
		Phone.waitFor("the chase", () -> ruler.gameState == 4);
		assertTrue(ruler.lawCtr > 100);
		assertEquals(1, siren.plays);
		// The cop is expected to start at y 2000 and at the player's own top speed.
		assertEquals(2000, ruler.copY);
		assertEquals(ruler.CAR_MAX_SPEED, ruler.copSpeed);

		Phone.press(Canvas.UP);
		Phone.waitFor("speed", () -> ruler.userSpeed > 0);
		ruler.endPt = ruler.ucarY - 10;
		Phone.waitFor("game over", () -> ruler.gameover.isShown());
		assertEquals(3, ruler.raceEnd);
		assertTrue(Phone.texts(ruler.gameover::paint).contains("You got away to "));
	}

	@Test
	public void spikeCutsTopSpeedByThreeAndOilBlocksTheBrake() {
		chase();
		Phone.nextTick();
		// An obstacle on the player's spot counts as a hit; car 0's top speed of 16 drops by 3 to
		// 13.
		ruler.obsX = ruler.ucarX;
		ruler.obsY = ruler.ucarY;
		Phone.waitFor("the spike", () -> ruler.obsValid == 1);
		assertEquals(16 - 3, ruler.CAR_MAX_SPEED);

		Phone.nextTick();
		// Clearing obsValid and setting obsType 1 re-arms the obstacle as oil; while unControl is
		// above 0, DOWN leaves down at 0.
		ruler.obsType = 1;
		ruler.obsValid = 0;
		Phone.waitFor("the oil", () -> ruler.unControl > 0);
		Phone.press(Canvas.DOWN);
		assertEquals(0, ruler.down);
		assertEquals(16 - 3, ruler.CAR_MAX_SPEED);
	}

	@Test
	public void copHittingTheRearBustsThePlayer() {
		chase();
		Phone.nextTick();
		ruler.copX = ruler.ucarX;
		// The cop sits 45 below the player in the same column, which is a hit from the rear:
		// raceEnd 4.
		ruler.copY = ruler.ucarY + 45;
		Phone.waitFor("the arrest", () -> ruler.showPolice > 0);
		assertEquals(4, ruler.raceEnd);
		assertTrue(Phone.texts(ruler.gameCanvas::paint).contains("You are Busted"));
		Phone.waitFor("game over", () -> ruler.gameover.isShown());
		assertTrue(Phone.texts(ruler.gameover::paint).contains("the long arms of the law!"));
	}

	@Test
	public void copChangesLaneForTrafficAheadWhileTheOpponentSlides() {
		chase();
		Phone.nextTick();
		ruler.ucarX = 120;
		ruler.copSpeed = 0;
		ruler.copX = 25;
		// The stopped cop is at y 180 and the traffic car at y 90, 90 ahead of it in the same
		// column; the test waits until the gap reaches 100 and expects the cop to have moved right
		// of x 25.
		ruler.copY = 180;
		ruler.optX = 25;
		ruler.optRight = 1;
		RoadRuler.OptCar car = ruler.new OptCar(4, 5, 25, 90, 1);
		ruler.leftOptCar.addElement(car);
		Phone.waitFor("the traffic car out of the cop's reach", () -> ruler.copY - car.carY >= 100);
		assertEquals(1, ruler.optRight);
		assertTrue("cop at x " + ruler.copX, ruler.copX > 25);
	}
}
