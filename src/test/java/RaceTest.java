/*
 * Tests a race from start to finish on the shared game. It covers car choice, speed, steering,
 * braking, collisions, the four race endings, the best time store, pausing, leaving for the menu,
 * sound off, and the race clock. Each test starts from Phone.menu or Phone.race, so the state left
 * by an earlier test does not matter. Where a test writes game fields, it first waits for
 * Phone.nextTick so that the write lands between two ticks.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RaceTest {
	RoadRuler ruler = Phone.start();

	/** Puts the finish line just ahead and the opponent behind, then drives over the line. */
	void win() {
		// The finish line goes 10 above the player and the opponent 100 below. Since the race runs
		// towards smaller y, this means the line is ahead and the opponent behind. UP is released
		// after game over so that a held key does not carry into the next race.
		Phone.press(Canvas.UP);
		Phone.waitFor("speed", () -> ruler.userSpeed >= 5);
		Phone.nextTick();
		ruler.optY = ruler.ucarY + 100;
		ruler.endPt = ruler.ucarY - 10;
		Phone.waitFor("game over", () -> ruler.gameover.isShown());
		Phone.release(Canvas.UP);
	}

	/** An oncoming car just ahead of the player's nose. */
	void oncomingCar() {
		Phone.nextTick();
		// A traffic car in the right list, placed 35 above the player in the same column, meets
		// the player head on.
		ruler.rightOptCar.addElement(ruler.new OptCar(4, 5, ruler.ucarX, ruler.ucarY - 35, 2));
	}

	@Test
	public void carSelectionIsBoundedThenTheOpponentPicksAnotherCar() {
		Phone.menu(0);
		ruler.intro.keyPressed(Phone.key(Canvas.FIRE));
		Phone.waitFor("car selection", () -> ruler.gameCanvas.isShown());
		Phone.press(Canvas.LEFT);
		// LEFT on the first car stays at 0, and five RIGHTs stop at 3. The test then expects car 3
		// to have top speed 20 and turn 5, and the opponent to take a different car with top speed
		// 17.
		assertEquals(0, ruler.selCarId);
		for (int i = 0; i < 5; i++)
			Phone.press(Canvas.RIGHT);
		assertEquals(3, ruler.selCarId);
		Phone.press(Canvas.FIRE);
		assertEquals(3, ruler.ucarId);
		assertEquals(20, ruler.CAR_MAX_SPEED);
		assertEquals(5, ruler.CAR_TURN);
		Phone.waitFor("the opponent's pick", () -> ruler.selOpt > 0);
		assertTrue(ruler.optId != 3);
		assertEquals(17, ruler.optMaxSpeed);
		Phone.waitFor("the instructions", () -> ruler.gameState == 1);
		// FIRE on the instructions gives gameState 2, which runs until the race state 3.
		Phone.press(Canvas.FIRE);
		assertEquals(2, ruler.gameState);
		Phone.waitFor("the countdown's end", () -> ruler.gameState == 3);

		// While the player has car 3, fifty opponent picks all land on cars 0 to 2.
		for (int i = 0; i < 50; i++) {
			ruler.gameCanvas.selectOptCar();
			assertTrue(ruler.optId >= 0 && ruler.optId < 3);
		}
	}

	@Test
	public void raceAcceleratesToTopSpeedSteersBrakesAndIsWonAtTheFinish() {
		Phone.race(2);
		Phone.press(Canvas.UP);
		Phone.waitFor("traffic both ways", () -> ruler.leftOptCar.size() == 2 && ruler.rightOptCar.size() == 1);
		Phone.nextTick();
		for (int i = 0; i < 2; i++)
			((RoadRuler.OptCar) ruler.leftOptCar.elementAt(i)).carY -= 2000;
		((RoadRuler.OptCar) ruler.rightOptCar.elementAt(0)).carY -= 2000;
		Phone.waitFor("top speed", () -> ruler.userSpeed == 14);
		for (int i = 0; i < 10; i++)
			Phone.nextTick();
		assertEquals(14, ruler.userSpeed);

		Phone.press(Canvas.RIGHT);
		// x 60 is the player's starting column: one step right goes past it and one step left
		// comes back.
		Phone.waitFor("a step right", () -> ruler.ucarX > 60);
		Phone.release(Canvas.RIGHT);
		Phone.press(Canvas.LEFT);
		Phone.waitFor("a step left", () -> ruler.ucarX <= 60);
		Phone.release(Canvas.LEFT);
		Phone.release(Canvas.UP);
		Phone.press(Canvas.DOWN);
		Phone.waitFor("braking", () -> ruler.userSpeed < 10);
		Phone.release(Canvas.DOWN);

		win();
		assertEquals(1, ruler.raceEnd);
		assertTrue(Phone.texts(ruler.gameover::paint).contains("You are the King of the Road!"));
		assertTrue(Phone.texts(ruler.gameover::paint).contains("Race Time : " + ruler.raceTime));
	}

	@Test
	public void hitsCostHealthAndTheLastOneWrecksTheCar() {
		Phone.race(0);
		Phone.Tune bang = new Phone.Tune();
		ruler.bangSound = bang;
		oncomingCar();
		// A head-on hit throws the car back at speed -5, takes one life (10 to 9) and plays the
		// bang once.
		Phone.waitFor("thrown back", () -> ruler.moveBack > 0 && ruler.userSpeed == -5);
		assertEquals(9, ruler.lifes);
		assertEquals(1, bang.plays);

		Phone.waitFor("the end of the bump", () -> ruler.moveBack == 0 && ruler.lifeCtr == 0);
		Phone.nextTick();
		// A car 30 below the player in the left list hits from behind. It pushes the player
		// forward at speed 6 and takes another life.
		ruler.leftOptCar.addElement(ruler.new OptCar(4, 5, ruler.ucarX, ruler.ucarY + 30, 1));
		Phone.waitFor("pushed", () -> ruler.moveFwd > 0);
		assertEquals(8, ruler.lifes);
		assertEquals(6, ruler.userSpeed);

		Phone.waitFor("the grace period's end", () -> ruler.lifeCtr == 0);
		// With one life left, the next head-on hit wrecks the car: raceEnd 5.
		ruler.lifes = 1;
		oncomingCar();
		Phone.waitFor("game over", () -> ruler.gameover.isShown());
		assertEquals(5, ruler.raceEnd);
		assertTrue(Phone.texts(ruler.gameover::paint).contains("You have wrecked"));
	}

	@Test
	public void opponentFirstOverTheFinishLosesTheRace() {
		Phone.race(0);
		Phone.press(Canvas.UP);
		Phone.nextTick();
		ruler.optY = ruler.ucarY - 60;
		ruler.endPt = ruler.optY - 5;
		Phone.waitFor("game over", () -> ruler.gameover.isShown());
		Phone.release(Canvas.UP);
		assertEquals(2, ruler.raceEnd);
		assertTrue(Phone.texts(ruler.gameover::paint).contains("Loser! Maybe you should "));
	}

	@Test
	public void gameOverKeepsTheLowerBestTimeAndPlayAgainStartsAfresh() throws Exception {
		try {
			// Any earlier store is deleted, and the exception thrown when there is none is
			// ignored. This makes the first finished race the stored best.
			RecordStore.deleteRecordStore(RoadRuler.DBNAME);
		} catch (Exception nothingStored) {
		}
		Phone.race(0);
		win();
		Phone.waitFor("the game over screen", () -> !ruler.highscorecheck);
		int time = ruler.raceTime;
		assertTrue(time > 1);
		assertEquals(time, ruler.HighScoreDisplayDB());

		// A slower time (time + 50) leaves the best unchanged, and a faster one (time - 1)
		// replaces it. highscorecheck is re-armed and the game over screen painted before each
		// read.
		ruler.HighScore(time + 50);
		ruler.highscorecheck = true;
		Phone.texts(ruler.gameover::paint);
		assertEquals(time, ruler.HighScoreDisplayDB());
		ruler.HighScore(time - 1);
		ruler.highscorecheck = true;
		Phone.texts(ruler.gameover::paint);
		assertEquals(time - 1, ruler.HighScoreDisplayDB());

		ruler.gameover.keyPressed(Phone.key(Canvas.FIRE));
		// After a race, the first menu item is "Play Again". Picking it resets the choice, lives,
		// clock and finish line to their starting values.
		assertEquals("Play Again", ruler.menu[0]);
		Phone.menu(0);
		ruler.intro.keyPressed(Phone.key(Canvas.FIRE));
		Phone.waitFor("car selection", () -> ruler.gameCanvas.isShown());
		assertEquals(0, ruler.gameState);
		assertEquals(0, ruler.selCar);
		assertEquals(10, ruler.lifes);
		assertEquals(0, ruler.raceTime);
		assertEquals(-15000, ruler.endPt);
	}

	@Test
	public void rightSoftKeyPausesIgnoringOtherKeysAndHidingPauses() {
		Phone.race(0);
		// While paused, UP leaves up at 0 and LEFT_SOFT leaves midletState at 2. gameTime also
		// stands still over five ticks, and a second RIGHT_SOFT unpauses.
		ruler.gameCanvas.keyPressed(Phone.RIGHT_SOFT);
		assertTrue(ruler.checkPause);
		assertTrue(Phone.texts(ruler.gameCanvas::paint).contains("Game Paused"));
		int gameTime = ruler.gameTime;
		Phone.press(Canvas.UP);
		ruler.gameCanvas.keyPressed(Phone.LEFT_SOFT);
		for (int i = 0; i < 5; i++)
			Phone.nextTick();
		assertEquals(0, ruler.up);
		assertEquals(2, ruler.midletState);
		assertEquals(gameTime, ruler.gameTime);
		ruler.gameCanvas.keyPressed(Phone.RIGHT_SOFT);
		assertFalse(ruler.checkPause);

		// Showing another screen pauses the race. After coming back, RIGHT_SOFT lets gameTime run
		// again.
		ruler.display.setCurrent(new Form("Incoming call"));
		Phone.waitFor("the pause", () -> ruler.checkPause);
		ruler.display.setCurrent(ruler.gameCanvas);
		Phone.waitFor("the race shown", () -> ruler.gameCanvas.isShown());
		ruler.gameCanvas.keyPressed(Phone.RIGHT_SOFT);
		int pausedAt = ruler.gameTime;
		Phone.waitFor("the race going on", () -> ruler.gameTime > pausedAt);
	}

	@Test
	public void leftSoftKeyLeavesTheRaceFrozenAndContinueResumesIt() {
		Phone.race(0);
		Phone.press(Canvas.UP);
		Phone.waitFor("speed", () -> ruler.userSpeed > 3);
		Phone.release(Canvas.UP);
		// LEFT_SOFT leaves the race for the menu, whose first item becomes "Continue2play". endPt
		// and gameTime stay fixed until FIRE resumes the race.
		ruler.gameCanvas.keyPressed(Phone.LEFT_SOFT);
		assertEquals("Continue2play", ruler.menu[0]);
		int endPt = ruler.endPt, gameTime = ruler.gameTime;
		Phone.menu(0);
		for (int i = 0; i < 5; i++)
			Phone.nextTick();
		assertEquals(endPt, ruler.endPt);
		assertEquals(gameTime, ruler.gameTime);

		Phone.nextTick();
		ruler.intro.keyPressed(Phone.key(Canvas.FIRE));
		Phone.waitFor("the race going on", () -> ruler.gameTime > gameTime);
		assertEquals(3, ruler.gameState);
		assertTrue(ruler.endPt >= endPt);
	}

	@Test
	public void soundOffSilencesTheTunes() {
		Phone.menu(3);
		ruler.intro.keyPressed(Phone.key(Canvas.FIRE));
		// The menu item reads "Sound (off)" after one FIRE. The finally block fires again so that
		// later tests run with sound on.
		assertEquals("Sound (off)", ruler.menu[3]);
		try {
			Phone.race(0);
			Phone.Tune bang = new Phone.Tune(), over = new Phone.Tune();
			ruler.bangSound = bang;
			ruler.overSound = over;
			ruler.lifes = 1;
			oncomingCar();
			Phone.waitFor("game over", () -> ruler.gameover.isShown() && ruler.gamePaint == 0);
			assertEquals(0, bang.plays);
			assertEquals(0, over.plays);
		} finally {
			Phone.menu(3);
			ruler.intro.keyPressed(Phone.key(Canvas.FIRE));
		}
		assertEquals("Sound (on)", ruler.menu[3]);
	}

	@Test
	public void raceClockGainsNoSecondWhenTheTickCounterWraps() {
		Phone.race(0);
		Phone.nextTick();
		// The count starts at 981 so that it soon wraps, and the clock starts at 0. The loop reads
		// count and time until it has a pair from one tick whose count is not a multiple of 20.
		ruler.count = 981;
		ruler.raceTime = 0;
		Phone.waitFor("the wrap", () -> ruler.count > 40 && ruler.count < 900);
		int count, time;
		do {
			count = ruler.count;
			time = ruler.raceTime;
		} while (count % 20 == 0 || count != ruler.count);
		// Only ticks 0, 20, 40 … after the wrap add a second. For example, count 47 gives 47 / 20
		// + 1 = 3.
		assertEquals("seconds counted at ticks 0, 20, ... up to " + count, count / 20 + 1, time);
	}

	@Test
	public void opponentSlidingLeftShovesThePlayerAside() {
		Phone.race(0);
		Phone.nextTick();
		// The opponent is stopped level with the player and slides left from x 60; once optLeft
		// clears, the player is expected left of x 25.
		ruler.optSpeed = ruler.optMaxSpeed = 0;
		ruler.ucarX = 25;
		ruler.optY = ruler.ucarY;
		ruler.optX = 60;
		ruler.optLeft = 1;
		Phone.waitFor("the opponent in the left lane", () -> ruler.optLeft == 0);
		assertTrue("player at x " + ruler.ucarX, ruler.ucarX < 25);
	}

	@Test
	public void resumeAfterAPauseCarriesOnWithTheRace() throws Exception {
		Phone.race(0);
		MIDletAccess host = MIDletBridge.getMIDletAccess(ruler);
		// Pausing and restarting the MIDlet through the host keeps midletState 2 and the race
		// state 3.
		host.pauseApp();
		host.startApp();
		assertEquals(2, ruler.midletState);
		assertEquals(3, ruler.gameState);
	}
}
