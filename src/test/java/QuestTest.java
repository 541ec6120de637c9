import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The digger's quest in place 64: offer, accept, '0', hand-in and pay. */
public class QuestTest extends GameHarness {

	@Test
	public void diggerOffersAndPaysAQuest() throws Exception {
		// Each travel names the tile, the key pressed there and the map it must lead to, so the
		// route breaks at the first wrong door.
		newGame();
		travel(7, 13, DOWN, 1);
		travel(15, 13, RIGHT, 50);
		travel(2, 0, UP, 66);
		travel(6, 0, UP, 63);
		travel(15, 6, RIGHT, 64);
		dice(0);                                     // the first of the three quests: type 3
		Object[] said = talk(6, 8, UP);
		assertEquals(63, said[0]);
		assertEquals("Digger", said[1]);
		closeTalk();
		// The offer opens only once the talk box is closed, so the wait follows closeTalk.
		until(() -> map().isDrawMapPop && map().popType == 11);
		key(49);                                     // accept
		assertEquals(3, (int) onEvent(() -> (int) card().questType));
		assertEquals(1, (int) onEvent(() -> (int) card().questState));
		key(48);                                     // '0' shows the quest
		assertTrue(onEvent(() -> map().isDrawMapPop && map().popType == 15));
		key(FIRE);

		said = talk(6, 8, UP);                       // not yet
		// Before the hand-in the digger speaks a page from 67 on, not 63 or 64.
		assertTrue((Integer) said[0] >= 67);
		closeTalk();
		onEvent(() -> card().mySickItem[4] = 12);    // twelve mushrooms gathered
		// Stepping off and back so that the UP below is a fresh move onto the digger.
		goTo(6, 9);
		goTo(6, 8);
		key(UP);                                     // the digger checks the mushrooms
		until(() -> card().questState == 2);
		said = talk(6, 8, UP);
		assertEquals(64, said[0]);
		closeTalk();
		until(() -> map().isDrawMapPop && map().popType == 14);
		key(48);                                     // '0' leaves the open popup as it is
		assertEquals(14, (int) onEvent(() -> (int) map().popType));
		key(FIRE);
		assertEquals(6500, (int) onEvent(() -> card().myMoney));
		// The hand-in takes ten of the twelve mushrooms, leaving 2.
		assertEquals(2, (int) onEvent(() -> (int) card().mySickItem[4]));
		assertEquals(0, (int) onEvent(() -> (int) card().questType));
	}
}
