/*
 * Runs one game through the four side jobs in name order, each test starting where the last left
 * the player. Each job is reached by travelling between places and played until time runs out. A
 * score is forced before OK, then the return tile, the pay and the play count are checked;
 * miniRunCnt index 0 to 3 follows Mini_1 to Mini_4, and money builds on the 5000 of a new game.
 */
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The side jobs at the three shops and the drunks' game in the pub. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MiniGamesTest extends GameHarness {

	/** Lets the game clock run out: its last second starts now. */
	static void timeUp() throws Exception {
		onEvent(() -> card().timeCnt[0] = 1);
	}

	/**
	 * Checks that the map is back and running at the place and tile where the job was taken.
	 */
	static void back(int place, int x, int y) throws Exception {
		until(() -> card().currState == 4 && !map().isLoadOk);
		assertEquals(place, (int) onEvent(() -> (int) map().currMap));
		assertArrayEquals(new int[] {x, y}, pos());
	}

	/** From the first start to the food shop's side job, Mini_3, at its how-to page. */
	static void foodShopJob() throws Exception {
		// House, yard, two towns, then the shop, place 7, where the job is asked for from tile
		// 11,7.
		newGame();
		travel(7, 13, DOWN, 1);
		travel(15, 13, RIGHT, 50);
		travel(15, 9, RIGHT, 51);
		travel(4, 8, UP, 7);
		sideJob(11, 7);
		until(() -> card().currState == 7);
	}

	@Test
	public void a_foodShopJobIsMini3() throws Exception {
		foodShopJob();
		key(FIRE);                                   // how to play, then the countdown
		until(() -> card().mini_3.mini3State == 2);
		timeUp();
		until(() -> card().mini_3.mini3State == 3);
		// Four right answers are set before OK, and money goes from 5000 to 5020.
		onEvent(() -> card().mini_3.currectCnt = 4);
		key(FIRE);
		back(7, 11, 7);
		assertEquals(5020, money());
		assertEquals(1, (int) onEvent(() -> (int) card().miniRunCnt[2]));
		sideJob(11, 7);                              // once a day
		// A second ask on the same day shows the refusal bit 0x800; FIRE and RSOFT close it.
		assertEquals(0x800, (int) onEvent(() -> card().popStrBit & 0x800));
		keys(FIRE, RSOFT);
	}

	@Test
	public void b_carpenterJobIsMini2() throws Exception {
		travel(7, 13, DOWN, 51);
		travel(11, 7, UP, 8);
		sideJob(7, 7);
		until(() -> card().currState == 6);
		key(FIRE);
		until(() -> card().mini_2.mini2State == 2);
		timeUp();
		until(() -> card().mini_2.mini2State == 3);
		// The play is counted on reaching the result screen, before OK.
		assertEquals(1, (int) onEvent(() -> (int) card().miniRunCnt[1]));
		onEvent(() -> card().mini_2.currectCnt = 2);
		key(FIRE);
		back(8, 7, 7);
		assertEquals(5030, money());
		assertEquals(1, (int) onEvent(() -> (int) card().miniRunCnt[1]));
		assertEquals(1, (int) onEvent(() -> (int) card().miniRunCnt[2]));   // Mini_3's count stays
	}

	@Test
	public void c_gearShopJobIsMini1AndLevelsUp() throws Exception {
		travel(7, 13, DOWN, 51);
		travel(15, 7, RIGHT, 52);
		travel(2, 13, UP, 9);
		sideJob(11, 7);
		until(() -> card().currState == 5);
		key(FIRE);
		until(() -> card().mini_1.mini1State == 2);
		timeUp();
		until(() -> card().mini_1.mini1State == 3);
		// Nine earlier plays make this one the tenth, so the level rises to 2 and the count
		// restarts at 0.
		onEvent(() -> card().miniRunCnt[0] = 9);     // the tenth play reaches level 2
		onEvent(() -> card().mini_1.currectCnt = 1);
		key(FIRE);
		back(9, 11, 7);
		assertEquals(5035, money());
		assertEquals(2, (int) onEvent(() -> (int) card().gameLv[0]));
		assertEquals(0, (int) onEvent(() -> (int) card().miniRunCnt[0]));
		assertEquals(1, (int) onEvent(() -> (int) card().miniRunCnt[2]));
		assertTrue(onEvent(() -> card().todayJobState[0]));
	}

	@Test
	public void d_drunksPlayMini4() throws Exception {
		travel(7, 13, DOWN, 52);
		travel(12, 12, UP, 10);
		goTo(9, 7);
		key(UP);
		until(() -> map().isDrawMapPop && map().popType == 3);
		// Key 49, '1', accepts the drunks' offer.
		key(49);
		until(() -> card().currState == 8);
		key(FIRE);
		until(() -> card().mini_4.mini4State == 4);  // lids lifted, countdown, swaps: choose
		int basket = onEvent(() -> (int) card().mini_4.currCarrot);
		// Keys from '1' upward pick baskets from 0, so 49 plus the carrot's basket is the right
		// one.
		key(49 + basket);
		assertEquals(1, (int) onEvent(() -> card().mini_4.currectCnt));
		timeUp();
		until(() -> card().mini_4.mini4State == 7);
		key(FIRE);
		back(10, 9, 7);
		assertEquals(5040, money());
		assertEquals(1, (int) onEvent(() -> (int) card().miniRunCnt[3]));
		goTo(9, 7);                                  // once a day
		key(UP);
		// A second try on the same day gets popup type 10 instead of the game.
		until(() -> map().isDrawMapPop && map().popType == 10);
	}
}
