import org.junit.Test;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

/** Job J12: the menu's last entry ends the MIDlet. */
public class ExitTest extends GameHarness {

	@Test
	public void exitEndsTheMidlet() throws Exception {
		toMainMenu();
		FarmTycoon midlet = BRCard.jlet_br;
		menuTo(7);
		onEvent(() -> { display.keyPressed(FIRE); return null; });
		for (int i = 0; i < 100 && FarmTycoon.instance != null; i++) Thread.sleep(20);
		assertNull(FarmTycoon.instance);
		assertNotSame(midlet, org.microemu.MIDletBridge.getCurrentMIDlet());
	}
}
