/*
 * Fires on menu item 6 and waits up to a minute for the emulator to report a different current
 * MIDlet.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitEndsTheMidlet() {
		RoadRuler ruler = Phone.start();
		Phone.menu(6);
		ruler.intro.keyPressed(Phone.key(Canvas.FIRE));
		Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != ruler);
	}
}
