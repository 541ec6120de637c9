/*
 * From a first start, picks main menu entry 7 and checks that FIRE there ends the MIDlet.
 */
import org.junit.Test;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

/** The menu's last entry ends the MIDlet. */
public class ExitTest extends GameHarness {

	@Test
	public void exitEndsTheMidlet() throws Exception {
		toMainMenu();
		// Kept to compare after exit.
		FarmTycoon midlet = BRCard.jlet_br;
		menuTo(7);
		fireToExit();
		assertNull(FarmTycoon.instance);
		assertNotSame(midlet, org.microemu.MIDletBridge.getCurrentMIDlet());
	}
}
