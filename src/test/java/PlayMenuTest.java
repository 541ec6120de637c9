/*
 * Plays one new game through pause, the system popup tabs, save and load, and the system rows,
 * each test starting where the last left it. STAR opens the popup, and LEFT and RIGHT move among
 * tabs 0 to 3, wrapping. FIRE enters a tab and RSOFT steps back out. Results are checked on the
 * card's fields and on the brdata and brconfig stores.
 */
import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Pause and the system menu in one game, in the order a player meets them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayMenuTest extends GameHarness {

	/**
	 * MIDP key codes for the star, hash and 0 keys.
	 */
	static final int STAR = 42, HASH = 35, KEY0 = 48;

	@Test
	public void a_pauseByKeyByHidingAndByTheHost() throws Exception {
		newGame();
		// HASH toggles pause.
		key(HASH);
		assertTrue(onEvent(() -> card().isPause));
		key(HASH);
		assertFalse(onEvent(() -> card().isPause));

		// Hiding the canvas pauses, and the host's pauseApp then startApp resumes; both are called
		// from the test thread, not through onEvent.
		onEvent(() -> { card().hideNotify(); return null; });
		assertTrue(onEvent(() -> card().isPause));
		MIDletBridge.getMIDletAccess().pauseApp();
		MIDletBridge.getMIDletAccess().startApp();
		assertFalse(onEvent(() -> card().isPause));
	}

	@Test
	public void b_statusTabOpensAndCloses() throws Exception {
		key(STAR);
		// STAR opens popup type 10 on tab 0, status.
		assertTrue(onEvent(() -> card().isRunRPop && card().shop_rType == 10));
		assertEquals(0, (int) onEvent(() -> (int) card().sysTopTab));
		key(RSOFT);
		assertFalse(onEvent(() -> card().isRunRPop));
	}

	@Test
	public void c_horsesTabEquipsAMask() throws Exception {
		key(STAR);
		key(RIGHT);
		assertEquals(1, (int) onEvent(() -> (int) card().sysTopTab));
		key(FIRE);                                   // into the horse grid, slot 0 = mask
		key(FIRE);                                   // nothing to wear
		// Bit 1 of popStrBit is the message shown when no mask is held; FIRE clears it.
		assertEquals(1, (int) onEvent(() -> card().popStrBit & 1));
		key(FIRE);
		assertEquals(0, (int) onEvent(() -> card().popStrBit));

		onEvent(() -> card().myGatherItem[2] = 1);   // a mask bought at the gear shop
		keys(FIRE, FIRE, FIRE);                      // list, choose, confirm
		// Column 9 of the first horse's row now holds mask 2, taken from myGatherItem[2]; the mask
		// worn before goes to myGatherItem[8].
		assertEquals(2, (int) onEvent(() -> (int) card().myHorseInfo[0][9]));
		assertEquals(0, (int) onEvent(() -> (int) card().myGatherItem[2]));
		assertEquals(1, (int) onEvent(() -> (int) card().myGatherItem[8]));   // the old mask
		key(FIRE);
		assertEquals(0, (int) onEvent(() -> (int) card().sysHorseType));

		// Key 0 toggles bit 1 of popBit, the horse info.
		key(KEY0);                                   // horse info
		assertEquals(1, (int) onEvent(() -> card().popBit & 1));
		key(KEY0);
		assertEquals(0, (int) onEvent(() -> card().popBit & 1));
		keys(RSOFT, RSOFT);
		assertFalse(onEvent(() -> card().isRunRPop));
	}

	@Test
	public void c_horsesTabEquipsASaddleByKey1() throws Exception {
		onEvent(() -> card().myGatherItem[1] = 1);   // a leather saddle: column 6 +2
		byte cap = onEvent(() -> card().myHorseInfo[0][6]);
		keys(STAR, RIGHT, FIRE, RIGHT);              // horse grid, slot 1 = saddle
		keys(FIRE, FIRE, 49);                        // list, choose, confirm with '1'
		assertEquals(0, (int) onEvent(() -> (int) card().myHorseInfo[0][10]));
		// Column 10 becomes 0 for the saddle and the cap in column 6 rises by 2, while column 2
		// must stay within it.
		assertEquals(cap + 2, (int) onEvent(() -> (int) card().myHorseInfo[0][6]));
		assertTrue(onEvent(() -> card().myHorseInfo[0][2] <= card().myHorseInfo[0][6]));
		keys(FIRE, RSOFT, RSOFT);
		assertFalse(onEvent(() -> card().isRunRPop));
	}

	@Test
	public void d_itemsTabListsWhatIsHeld() throws Exception {
		onEvent(() -> card().mySickItem[13] = 4);
		key(STAR);
		// From tab 0, LEFT wraps to 3 and then moves to 2, items.
		keys(LEFT, LEFT);
		assertEquals(2, (int) onEvent(() -> (int) card().sysTopTab));
		// One entry, the four of item 13 set above.
		assertEquals(1, (int) onEvent(() -> card().itemSort.length));
		key(FIRE);
		assertTrue(onEvent(() -> card().isSysJoinTab));
		key(KEY0);                                   // item detail
		assertEquals(1, (int) onEvent(() -> card().popBit & 1));
		keys(KEY0, RSOFT, RSOFT);
		assertFalse(onEvent(() -> card().isRunRPop));
	}

	@Test
	public void e_saveThenLoadRestoresPlaceTileAndMoney() throws Exception {
		walk(DOWN, 2);                               // to (7,9)
		onEvent(() -> card().myMoney = 4321);
		key(STAR);
		key(LEFT);
		assertEquals(3, (int) onEvent(() -> (int) card().sysTopTab));
		key(FIRE);
		key(DOWN);                                   // row 1: save
		keys(FIRE, FIRE);
		RecordStore rs = RecordStore.openRecordStore("brdata", false);
		// The newest brdata record, the save, is 187 bytes.
		assertEquals(187, rs.getRecordSize(rs.getNextRecordID() - 1));
		rs.closeRecordStore();
		key(FIRE);
		assertEquals(0, (int) onEvent(() -> card().popStrBit));

		// Row 1 plus three DOWNs is row 4; the two FIREs choose and confirm.
		keys(DOWN, DOWN, DOWN);                      // row 4: back to the main menu
		keys(FIRE, FIRE);
		until(() -> card().currState == 3);
		// Money is cleared, so 4321 after loading can only come from the save.
		onEvent(() -> card().myMoney = 0);
		menuTo(1);
		key(FIRE);
		until(() -> card().currState == 4 && !card().brmap.isLoadOk);
		assertEquals(4, (int) onEvent(() -> (int) card().brmap.currMap));
		assertEquals(7, (int) onEvent(() -> card().chrArrX + card().lcdArrX));
		assertEquals(9, (int) onEvent(() -> card().chrArrY + card().lcdArrY));
		assertEquals(4321, (int) onEvent(() -> card().myMoney));
	}

	@Test
	public void f_systemRowsResumeOptionsHelpAndQuit() throws Exception {
		key(STAR);
		key(LEFT);
		key(FIRE);
		key(FIRE);                                   // row 0: resume
		assertFalse(onEvent(() -> card().isRunRPop));

		key(STAR);
		key(LEFT);
		key(FIRE);
		keys(DOWN, DOWN);                            // row 2: options
		key(FIRE);
		// Bit 0x40 opens options, where FIRE raises volume modulo 6, e.g. 5 to 0.
		assertEquals(0x40, (int) onEvent(() -> card().popStrBit));
		byte vol = onEvent(() -> card().sound_vol);
		key(FIRE);
		assertEquals((vol + 1) % 6, (int) onEvent(() -> (int) card().sound_vol));
		key(RSOFT);                                  // saves the options
		RecordStore rs = RecordStore.openRecordStore("brconfig", false);
		assertEquals((vol + 1) % 6, rs.getRecord(rs.getNextRecordID() - 1)[0]);
		rs.closeRecordStore();

		key(DOWN);                                   // row 3: help
		key(FIRE);
		// Bit 0x20 is help; LEFT from page 1 wraps to 11.
		assertEquals(0x20, (int) onEvent(() -> card().popStrBit));
		key(LEFT);
		assertEquals(11, (int) onEvent(() -> (int) card().howplay_page));
		key(RSOFT);

		keys(DOWN, DOWN);                            // row 5: quit
		key(FIRE);
		// After one FIRE on row 5, fireToExit sends the FIRE that ends the MIDlet and waits.
		fireToExit();
		assertEquals(null, FarmTycoon.instance);
	}
}
