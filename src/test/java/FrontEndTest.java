/*
 * Each test starts from the screen the previous one left, so the methods run in name order against
 * one MIDlet and one in-memory record store. The first test leaves the title menu with its cursor
 * on entry 0. The others move the cursor with menuTo, and read records back from the LanId, brdata
 * and brconfig stores to check what a choice saved.
 */
import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Start, language, sound, title, load, help, options, info and the language entry in one run of
 * the MIDlet, in the order a player meets them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FrontEndTest extends GameHarness {

	@Test
	public void a_firstStartChoosesLanguageThenSoundLogoAndTitle() throws Exception {
		until(() -> card().currState == 0);
		keys(DOWN, DOWN, UP);
		// DOWN, DOWN, UP ends on row 1, and FIRE saves that row plus one as the language id, so 2.
		assertEquals(1, (int) onEvent(() -> (int) card().config_select));
		key(FIRE);
		until(() -> card().currState == 10);
		assertEquals(2, BRCard.mLangId);
		RecordStore rs = RecordStore.openRecordStore("LanId", false);
		// getNextRecordID() - 1 reads the newest record, and the id is stored as decimal text.
		assertEquals("2", new String(rs.getRecord(rs.getNextRecordID() - 1)));
		rs.closeRecordStore();

		key(RSOFT);                                  // sound off
		until(() -> card().currState == 1);
		assertEquals(0, (int) onEvent(() -> (int) card().sound_vol));
		key(FIRE);                                   // logo, then title
		until(() -> card().currState == 2);
		key(FIRE);
		until(() -> card().currState == 3);
		assertEquals(0, (int) onEvent(() -> menu().menu_cur_num));

		// a later start skips the language screen
		assertEquals(10, (int) onEvent(() -> (int) new BRCard(BRCard.jlet_br).loadState));
	}

	@Test
	public void b_loadWithoutSaveSaysSo() throws Exception {
		menuTo(1);
		key(FIRE);
		// With no brdata store the load is refused with a message and the title menu stays at
		// state 3; FIRE closes the message.
		assertTrue(onEvent(() -> menu().isNoData));
		assertEquals(3, (int) onEvent(() -> (int) card().currState));
		key(FIRE);
		assertFalse(onEvent(() -> menu().isNoData));
		RecordStore.openRecordStore("brdata", true).closeRecordStore();   // a store without a record
		key(FIRE);
		// A store with no record also counts as no save.
		assertTrue(onEvent(() -> menu().isNoData));
		assertEquals(3, (int) onEvent(() -> (int) card().currState));
		key(FIRE);
	}

	@Test
	public void c_howToPlayTurnsElevenPagesBothWays() throws Exception {
		menuTo(2);
		key(FIRE);
		assertEquals(1, (int) onEvent(() -> (int) menu().howplay_page));
		assertTrue(onEvent(() -> card().str_tbl[0][0]).length() > 0);
		key(LEFT);
		// LEFT on page 1 wraps to page 11, and two RIGHTs go 11, 1, 2.
		assertEquals(11, (int) onEvent(() -> (int) menu().howplay_page));
		String last = onEvent(() -> card().str_tbl[0][0]);
		key(RIGHT);
		key(RIGHT);
		assertEquals(2, (int) onEvent(() -> (int) menu().howplay_page));
		assertFalse(last.equals(onEvent(() -> card().str_tbl[0][0])));
		key(RSOFT);
		assertFalse(onEvent(() -> menu().menu_in));
	}

	@Test
	public void d_optionsWrapAndAreSaved() throws Exception {
		menuTo(3);
		key(FIRE);
		key(LEFT);                                   // volume 0 wraps to 5
		assertEquals(5, (int) onEvent(() -> (int) card().sound_vol));
		key(DOWN);
		byte speed = onEvent(() -> card().now_speed);
		key(RIGHT);
		// Speed wraps at 5, so 4 becomes 0.
		assertEquals((speed + 1) % 5, (int) onEvent(() -> (int) card().now_speed));
		key(DOWN);
		byte vib = BRCard.vib_on;
		key(FIRE);
		assertEquals(1 - vib, BRCard.vib_on);
		key(DOWN);                                   // wraps to the volume row
		assertEquals(0, (int) onEvent(() -> (int) menu().config_select));
		key(RSOFT);
		RecordStore rs = RecordStore.openRecordStore("brconfig", false);
		byte[] cfg = rs.getRecord(rs.getNextRecordID() - 1);
		rs.closeRecordStore();
		// The first three bytes of the newest brconfig record are volume, speed and vibration.
		assertArrayEquals(new byte[] {5, (byte) ((speed + 1) % 5), (byte) (1 - vib)},
				new byte[] {cfg[0], cfg[1], cfg[2]});
		// read back on the next start
		assertEquals(5, (int) onEvent(() -> (int) new BRCard(BRCard.jlet_br).sound_vol));
	}

	@Test
	public void e_infoOpensAndCloses() throws Exception {
		menuTo(4);
		key(FIRE);
		// Info is menu state 5.
		assertEquals(5, (int) onEvent(() -> menu().menu_state));
		assertTrue(onEvent(() -> menu().menu_in));
		key(RSOFT);
		assertFalse(onEvent(() -> menu().menu_in));
	}

	@Test
	public void f_languageFromTheMenuIsSaved() throws Exception {
		menuTo(6);
		key(FIRE);
		while (onEvent(() -> menu().config_select) != 2) key(UP);    // Spanish
		key(FIRE);
		assertEquals(3, BRCard.mLangId);
		assertFalse(onEvent(() -> menu().menu_in));
		RecordStore rs = RecordStore.openRecordStore("LanId", false);
		assertEquals("3", new String(rs.getRecord(rs.getNextRecordID() - 1)));
		rs.closeRecordStore();
	}
}
