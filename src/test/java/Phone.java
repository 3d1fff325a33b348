import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

import com.nokia.mid.sound.Sound;

import static org.junit.Assert.assertTrue;

/** Starts RoadRuler in MicroEmulator's Headless host, once a JVM, and plays it by its keys. */
class Phone {
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static RoadRuler ruler;

	/** A tune that counts how often the game plays it. */
	static class Tune extends Sound {
		int plays;

		Tune() {
			super(new byte[0], Sound.FORMAT_TONE);
		}

		public void play(int loop) {
			plays++;
		}
	}

	static RoadRuler start() {
		if (ruler == null) {
			System.setProperty("java.awt.headless", "true");
			Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "176", "208", "RoadRuler"});
			ruler = (RoadRuler) MIDletBridge.getCurrentMIDlet();
		}
		return ruler;
	}

	static void waitFor(String what, BooleanSupplier state) {
		long end = System.currentTimeMillis() + 60000;
		while (!state.getAsBoolean()) {
			assertTrue("waited in vain for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the game's next tick, so that a test can place state while the timer sleeps. */
	static void nextTick() {
		int count = ruler.count;
		waitFor("a tick", () -> ruler.count != count);
	}

	/** The key code of a game action (Canvas.FIRE, UP, ...). */
	static int key(int gameAction) {
		return ruler.intro.getKeyCode(gameAction);
	}

	/** Presses a game action's key on the game canvas, where it is held until released. */
	static void press(int gameAction) {
		ruler.gameCanvas.keyPressed(key(gameAction));
	}

	static void release(int gameAction) {
		ruler.gameCanvas.keyReleased(key(gameAction));
	}

	/** The strings that one paint of a screen draws. */
	static List<String> texts(Consumer<Graphics> paint) {
		final List<String> texts = new ArrayList<String>();
		J2SEMutableImage image = new J2SEMutableImage(176, 208);
		paint.accept(new J2SEDisplayGraphics((Graphics2D) image.getImage().getGraphics(), image) {
			public void drawString(String text, int x, int y, int anchor) {
				texts.add(text);
			}
		});
		return texts;
	}

	/**
	 * Opens the main menu and highlights the given item: from the intro, a menu page, or the game
	 * over screen, which a game still on is first driven to over a finish line put behind it.
	 */
	static void menu(int item) {
		start();
		if (ruler.midletState == 2) {
			ruler.checkPause = false;
			ruler.gameState = 3;
			ruler.endPt = 10 * ruler.HT;
		}
		if (ruler.midletState != 1) {
			waitFor("game over", () -> ruler.gameover.isShown() && ruler.gamePaint == 0);
			ruler.gameover.keyPressed(LEFT_SOFT);
		}
		waitFor("the intro", () -> ruler.introState >= 2 && ruler.intro.isShown());
		while (ruler.introState != 3)
			ruler.intro.keyPressed(key(Canvas.FIRE));
		while (ruler.selOption != item)
			ruler.intro.keyPressed(key(Canvas.DOWN));
	}

	/** Starts a race from the menu's first item with the car that the given RIGHT presses reach. */
	static void race(int car) {
		menu(0);
		ruler.intro.keyPressed(key(Canvas.FIRE));
		waitFor("car selection", () -> ruler.gameCanvas.isShown());
		for (int i = 0; i < car; i++)
			press(Canvas.RIGHT);
		press(Canvas.FIRE);
		waitFor("the instructions", () -> ruler.gameState == 1);
		press(Canvas.FIRE);
		waitFor("the race", () -> ruler.gameState == 3);
	}
}
