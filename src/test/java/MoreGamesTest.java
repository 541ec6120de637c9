import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The More games page shows the JAD's products and FIRE hands the URL on and exits. */
public class MoreGamesTest extends GameHarness {

	@Test
	public void productsTurnAndFireOpensTheUrlAndExits() throws Exception {
		toMainMenu();
		menuTo(5);
		key(FIRE);
		assertEquals(6, (int) onEvent(() -> menu().menu_state));
		assertEquals("Pony Puzzle", onEvent(() -> menu().gmg_srg[0]));
		key(LEFT);                                   // wraps to the last product
		// There are four products, so LEFT from index 0 wraps to 3.
		assertEquals(3, (int) onEvent(() -> menu().nxt_img));
		assertEquals("Tractor Rally", onEvent(() -> menu().gmg_srg[3]));
		key(RIGHT);
		// Two RIGHT presses wrap from 3 through 0 to 1.
		key(RIGHT);
		fireToExit();
		// The harness records the URL handed to platformRequest.
		assertEquals("http://localhost/games/2", REQUESTS.get(0));
		assertNull(FarmTycoon.instance);
	}
}
