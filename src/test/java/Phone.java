import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/** Starts RoadRuler in MicroEmulator's Headless host, once a JVM, and plays it by its keys. */
class Phone {
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static RoadRuler ruler;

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
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The key code of a game action (Canvas.FIRE, UP, ...). */
	static int key(int gameAction) {
		return ruler.intro.getKeyCode(gameAction);
	}

	/** Opens the main menu from the intro or any menu page and highlights the given item. */
	static void menu(int item) {
		start();
		waitFor("the intro", () -> ruler.introState >= 2 && ruler.intro.isShown());
		while (ruler.introState != 3)
			ruler.intro.keyPressed(key(Canvas.FIRE));
		while (ruler.selOption != item)
			ruler.intro.keyPressed(key(Canvas.DOWN));
	}

	/** Starts a race from the menu's first item with the car that RIGHT reaches after the given presses. */
	static void race(int car) {
		menu(0);
		ruler.intro.keyPressed(key(Canvas.FIRE));
		waitFor("car selection", () -> ruler.obj.isShown());
		for (int i = 0; i < car; i++)
			ruler.obj.keyPressed(key(Canvas.RIGHT));
		ruler.obj.keyPressed(key(Canvas.FIRE));
		waitFor("the instructions", () -> ruler.gameState == 1);
		ruler.obj.keyPressed(key(Canvas.FIRE));
		waitFor("the race", () -> ruler.gameState == 3);
	}
}
