import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The stall menu (pasture, items, treatment) and bringing a horse in from the yard. */
public class StableTest extends GameHarness {

	/**
	 * Key codes 49 to 51 are the digits '1' to '3'.
	 */
	static final int KEY1 = 49, KEY2 = 50, KEY3 = 51;

	/** Opens the menu of the stall whose door tile is (6, y). */
	static void openStall(int y, int stable) throws Exception {
		goTo(6, y);
		key(LEFT);
		until(() -> card().isRunCPop && card().shop_cType == 5);
		// Stall doors at y 7 and y 10 are stalls 0 and 1.
		assertEquals(stable, (int) onEvent(() -> (int) card().choiceStable));
	}

	@Test
	public void stallMenuAndYard() throws Exception {
		newGame();
		travel(7, 13, DOWN, 1);
		travel(5, 4, UP, 13);
		openStall(7, 0);
		keys(FIRE, FIRE);                            // to pasture: ask, yes
		assertEquals(0, (int) onEvent(() -> (int) card().myHorseInfo[0][14]));
		// Sending the horse to pasture sets [0][14] to 0 and its object slot to -99.
		assertEquals(-99, (int) onEvent(() -> (int) map().add_obj_xy[0][0]));
		key(FIRE);

		key(DOWN);                                   // items
		key(FIRE);
		assertEquals(2, (int) onEvent(() -> card().popStrBit));
		key(KEY3);                                   // feeder, none held
		// KEY3 with no feeder held shows popStrBit 4.
		assertEquals(4, (int) onEvent(() -> card().popStrBit));
		key(FIRE);
		onEvent(() -> card().myItemFeed[0] = 1);     // bought at the carpenter
		keys(KEY3, KEY1);
		// Placing the feeder moves it from myItemFeed into stall 0's myStableFeed.
		assertEquals(1, (int) onEvent(() -> (int) card().myStableFeed[0][0]));
		assertEquals(0, (int) onEvent(() -> (int) card().myItemFeed[0]));
		key(FIRE);
		onEvent(() -> card().myItemFlat[1] = 1);
		key(KEY1);                                   // exchange the floor
		assertTrue(onEvent(() -> card().isUpgradePop && card().shop_rType == 7));
		keys(RIGHT, FIRE, FIRE);
		assertEquals(1, (int) onEvent(() -> (int) card().myStableFlat[0]));
		key(FIRE);
		keys(RSOFT, RSOFT, RSOFT);                   // out of the exchange, the items, the menu
		until(() -> !card().isRunCPop && !card().isUpgradePop);

		travel(15, 12, RIGHT, 1);                    // the horse grazes in the yard
		// On the yard map the horse has an object slot again.
		assertEquals(0, (int) onEvent(() -> (int) map().add_obj_xy[0][0]));
		goTo(4, 4);
		key(LEFT);
		until(() -> map().isDrawMapPop && map().popType == 0);
		// KEY1 brings the horse in, sets [0][14] back to 1 and closes the popup.
		key(KEY1);
		assertEquals(1, (int) onEvent(() -> (int) card().myHorseInfo[0][14]));
		assertFalse(onEvent(() -> map().isDrawMapPop));

		onEvent(() -> card().myHorseInfo[0][12] = 1);   // a fracture
		onEvent(() -> card().mySickItem[17] = 1);       // a blue herb
		travel(5, 4, UP, 13);
		openStall(7, 0);
		keys(DOWN, DOWN, FIRE);                      // treat
		assertTrue(onEvent(() -> card().isRunRPop && card().isNoSellType));
		keys(FIRE, FIRE);
		assertEquals(0, (int) onEvent(() -> (int) card().myHorseInfo[0][12]));
		assertEquals(1, (int) onEvent(() -> (int) card().myHorseInfo[0][14]));   // still in its stall
		// horseState[0][3] records 17, the herb used.
		assertEquals(17, (int) onEvent(() -> (int) map().horseState[0][3]));
		assertEquals(0, (int) onEvent(() -> (int) card().mySickItem[17]));

		// Up to five RSOFTs, stopping when no popup is open, since the menus left open can vary.
		for (int i = 0; i < 5 && onEvent(() -> card().isRunCPop || card().isRunRPop); i++) key(RSOFT);
		openStall(10, 1);                            // the second stall keeps its choice
		onEvent(() -> card().myItemFlat[1] = 1);
		// A "no" and a cancel in the floor exchange must not send choiceStable back to 0.
		keys(DOWN, FIRE, KEY1, RIGHT, FIRE, KEY2);   // exchange the floor, ask, no
		keys(FIRE, RSOFT);                           // ask, cancel
		assertEquals(1, (int) onEvent(() -> (int) card().choiceStable));
		keys(FIRE, FIRE);
		assertEquals(1, (int) onEvent(() -> (int) card().myStableFlat[1]));
	}
}
