/*
 * Starts a new game from the title and checks the house, the 5000 money and the player on tile
 * 7,7. It then walks to the door and checks that the yard loads with a full gauge.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NewGameTest extends GameHarness {

	@Test
	public void newGameReachesTheHouseAndTheDoorLoadsTheYard() throws Exception {
		toMainMenu();
		key(FIRE);                                   // the story scrolls
		key(DOWN);
		// DOWN scrolls the story text up by more than 30 pixels.
		assertTrue(onEvent(() -> menu().textSy[0] < -30));
		key(FIRE);
		until(() -> card().currState == 4 && !card().brmap.isLoadOk);
		assertEquals(4, (int) onEvent(() -> (int) card().brmap.currMap));
		assertEquals(5000, (int) onEvent(() -> card().myMoney));
		assertEquals(7, (int) onEvent(() -> card().chrArrX + card().lcdArrX));
		assertEquals(7, (int) onEvent(() -> card().chrArrY + card().lcdArrY));

		// walk down to the door row (y 13) and push against the wall below it
		walk(DOWN, 6);
		// An array so the lambdas can raise it; the loader reports 25 a step and 100 on its last,
		// so the highest value seen must be 100.
		int[] maxGauge = {0};
		onEvent(() -> { display.keyPressed(DOWN); return null; });
		until(() -> {
			maxGauge[0] = Math.max(maxGauge[0], card().brmap.loadCnt);
			return card().brmap.isLoadOk;
		});
		onEvent(() -> { display.keyReleased(DOWN); return null; });
		until(() -> {
			maxGauge[0] = Math.max(maxGauge[0], card().brmap.loadCnt);
			return !card().brmap.isLoadOk;
		});
		assertEquals(100, maxGauge[0]);
		assertEquals(1, (int) onEvent(() -> (int) card().brmap.currMap));
		assertEquals(1, (int) onEvent(() -> (int) card().currMap));
		assertEquals(11, (int) onEvent(() -> card().chrArrX + card().lcdArrX));
		assertEquals(11, (int) onEvent(() -> card().chrArrY + card().lcdArrY));
	}
}
