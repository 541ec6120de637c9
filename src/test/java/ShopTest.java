/*
 * Plays one game through the food shop, the carpenter, the gear shop and the horse dealer by key
 * presses, reading card() fields to check money, stock and message flags. The methods run in name
 * order and share that game: only a_ calls newGame, and b_ to d_ each set money and then leave
 * from the place where the previous test ended. isRunCPop marks the shop menu and isRunRPop the
 * item list; shop_cType and shop_rType tell which shop and list are open, and popBit and popStrBit
 * carry the message shown.
 */
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The three shops and the horse dealer, by keys. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest extends GameHarness {

	@Test
	public void a_foodShopBuysAndSells() throws Exception {
		newGame();
		travel(7, 13, DOWN, 1);
		travel(15, 13, RIGHT, 50);
		travel(15, 9, RIGHT, 51);
		travel(4, 8, UP, 7);
		talk(11, 7, UP);
		closeTalk();
		until(() -> card().isRunCPop && card().shop_cType == 1);
		key(FIRE);                                   // sell with nothing to sell
		// With nothing held, FIRE on sell sets bit 1 of popBit instead of opening a list.
		assertEquals(1, (int) onEvent(() -> card().popBit & 1));
		key(FIRE);
		key(DOWN);                                   // buy
		key(FIRE);
		assertTrue(onEvent(() -> card().isRunRPop && card().shop_rType == 1));

		// Price and item id are read from slot 0 of the shop's lists, so the checks follow the
		// shop data rather than fixed numbers.
		int before = money();
		int price = onEvent(() -> card().sickShopMoney[0]);
		byte item = onEvent(() -> card().sickList[0]);
		keys(FIRE, FIRE, FIRE);                      // ask, buy, done
		assertEquals(before - price, money());
		assertEquals(1, (int) onEvent(() -> (int) card().mySickItem[item]));

		// From slot 0, two DOWN and three RIGHT reach 13, which fits rows of five slots.
		keys(DOWN, DOWN, RIGHT, RIGHT, RIGHT);       // slot 13: one in stock
		assertEquals(13, (int) onEvent(() -> (int) card().shopSlt));
		// The first purchase takes the single unit in stock, so the next FIRE asks again and gets
		// the lack-of-product bit.
		keys(FIRE, FIRE, FIRE);
		key(FIRE);
		assertEquals(1, (int) onEvent(() -> card().popStrBit & 1));   // lack of product
		key(FIRE);
		// Slot 0 still has stock, so with money at 0 only bit 2 can stop the purchase. After that
		// message is dismissed, popBit is 0 again.
		onEvent(() -> card().myMoney = 0);
		keys(DOWN, DOWN, LEFT, LEFT, LEFT);          // back to slot 0
		key(FIRE);
		assertEquals(2, (int) onEvent(() -> card().popStrBit & 2));   // not enough money
		key(FIRE);
		assertEquals(0, (int) onEvent(() -> (int) card().popBit));

		key(RSOFT);                                  // back to the shop menu
		until(() -> card().isRunCPop);
		key(FIRE);                                   // sell (the menu is back on row 0)
		assertTrue(onEvent(() -> card().isRunRPop && card().shop_rType == 5));
		key(FIRE);                                   // one of the first item
		key(UP);                                     // more than is held stays at what is held
		assertEquals(1, (int) onEvent(() -> (int) card().sellCnt));
		// The sold id comes through itemSort at the cursor slot. Money was 0 before the sale, so
		// the balance must equal that id's sell price.
		byte sold = onEvent(() -> card().itemSort[card().shopSlt]);
		int gain = onEvent(() -> card().sickSellShop[sold]);
		keys(FIRE, FIRE);
		assertEquals(gain, money());
		assertEquals(0, (int) onEvent(() -> (int) card().mySickItem[sold]));
		keys(FIRE, RSOFT);
		until(() -> card().isRunCPop);
		keys(DOWN, DOWN, DOWN, FIRE);                // leave
		assertFalse(onEvent(() -> card().isRunCPop || card().isRunRPop));
	}

	@Test
	public void b_carpenterSellsStableItems() throws Exception {
		// The player is still in place 7, where a_ ended, so the route starts from its exit into
		// 51.
		onEvent(() -> card().myMoney = 5000);
		travel(7, 13, DOWN, 51);
		travel(11, 7, UP, 8);
		talk(7, 7, UP);
		closeTalk();
		until(() -> card().isRunCPop && card().shop_cType == 4);
		key(FIRE);                                   // buy
		assertTrue(onEvent(() -> card().isRunRPop && card().shop_rType == 4));
		int price = onEvent(() -> card().mockShopMoney[0]);
		keys(FIRE, FIRE);
		assertEquals(5000 - price, money());
		assertEquals(1, (int) onEvent(() -> (int) card().myItemFlat[1]));
		// The stock count of the bought slot drops with the purchase and now reads 2.
		assertEquals(2, (int) onEvent(() -> (int) card().mockShopItemLimit[0]));
		keys(FIRE, RSOFT);
		until(() -> card().isRunCPop);
		key(RSOFT);
		assertFalse(onEvent(() -> card().isRunCPop || card().isRunRPop));
	}

	@Test
	public void c_gearShopBuysAndSellsMasks() throws Exception {
		onEvent(() -> card().myMoney = 50000);
		travel(7, 13, DOWN, 51);
		travel(15, 7, RIGHT, 52);
		travel(2, 13, UP, 9);
		talk(11, 7, UP);
		closeTalk();
		until(() -> card().isRunCPop && card().shop_cType == 2);
		keys(DOWN, FIRE);                            // buy
		assertTrue(onEvent(() -> card().isRunRPop && card().shop_rType == 2));
		byte gear = onEvent(() -> card().jopList[0]);
		// Gear is priced through GatherMoney by the id taken from jopList, not by the list slot.
		int price = onEvent(() -> card().GatherMoney[gear]);
		keys(FIRE, FIRE, FIRE);
		assertEquals(50000 - price, money());
		assertEquals(1, (int) onEvent(() -> (int) card().myGatherItem[gear]));
		key(RSOFT);
		until(() -> card().isRunCPop);
		key(FIRE);                                   // sell (the menu is back on row 0)
		assertTrue(onEvent(() -> card().isRunRPop && card().shop_rType == 6));
		int gain = onEvent(() -> card().GatherSellMoney[gear]);
		keys(FIRE, FIRE, FIRE);
		// The sale pays GatherSellMoney for the same id, so the balance is 50000 minus price plus
		// gain.
		assertEquals(50000 - price + gain, money());
		assertEquals(0, (int) onEvent(() -> (int) card().myGatherItem[gear]));
		keys(FIRE, RSOFT);
		until(() -> card().isRunCPop);
		// Holding one of every gear id fills the sell list, so moving down scrolls the window and
		// itemShowStart leaves 0.
		onEvent(() -> { for (byte g : card().jopList) card().myGatherItem[g] = 1; return null; });
		key(FIRE);                                   // a list of 24: the window follows the cursor
		keys(DOWN, DOWN, DOWN, DOWN);
		assertEquals(10, (int) onEvent(() -> (int) card().itemShowStart));
		key(RSOFT);
		until(() -> card().isRunCPop);
		key(RSOFT);
	}

	@Test
	public void d_dealerSellsAtMostThreeHorses() throws Exception {
		// Each horse costs 20000 here: 45000 becomes 25000 after the first and 5000 after the
		// second.
		onEvent(() -> card().myMoney = 45000);
		travel(7, 13, DOWN, 52);
		travel(15, 14, RIGHT, 3);
		talk(10, 3, UP);
		closeTalk();
		until(() -> card().isRunRPop && card().shop_rType == 20);
		keys(RIGHT, FIRE, FIRE);                     // horse 1, ask, buy
		assertEquals(25000, money());
		assertEquals(1, (int) onEvent(() -> (int) card().myHorseInfo[1][0]));
		keys(FIRE, FIRE, FIRE, FIRE);
		assertEquals(5000, money());
		assertEquals(1, (int) onEvent(() -> (int) card().myHorseInfo[2][0]));
		// Money is raised so that the only reason left for refusing a third horse is space, bit
		// 0x10.
		onEvent(() -> card().myMoney = 30000);
		key(FIRE);                                   // no space
		assertEquals(0x10, (int) onEvent(() -> card().popStrBit & 0x10));
		key(FIRE);
		// Marking slot 2 empty with -99 and cutting money to 100 turns the refusal into the money
		// check, bit 2.
		onEvent(() -> card().myHorseInfo[2][0] = -99);
		onEvent(() -> card().myMoney = 100);
		key(FIRE);                                   // not enough money
		assertEquals(2, (int) onEvent(() -> card().popStrBit & 2));
		key(FIRE);
		key(RSOFT);
		assertFalse(onEvent(() -> card().isRunRPop));
	}
}
