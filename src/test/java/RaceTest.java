import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Entering a race on a race day, running it with arrows and skills, prize and podium. */
public class RaceTest extends GameHarness {

	static Race race() {
		return card().race;
	}

	@Test
	public void raceDayRaceAndPodium() throws Exception {
		newGame();
		onEvent(() -> card().myDay = 19);            // the last day before the race days
		onEvent(() -> card().myTime = 23);
		// Striking midnight on day 19 turns to a race day and sets isJoinRace.
		nextHour();
		until(() -> card().isJoinRace);
		// The day change reloads the place; walking starts only after loading ends.
		until(() -> !map().isLoadOk);
		travel(7, 13, DOWN, 1);
		travel(15, 13, RIGHT, 50);
		travel(15, 9, RIGHT, 51);
		travel(15, 7, RIGHT, 52);
		travel(15, 14, RIGHT, 3);
		goTo(5, 3);
		key(UP);                                     // the manager
		until(() -> map().isDrawMapPop && map().popType == 4);
		key(49);                                     // 1000 G
		assertEquals(6, (int) onEvent(() -> (int) map().popType));
		key(49);                                     // horse No.1
		until(() -> card().currState == 9);
		// 4000 is the starting money less the 1000 G entry.
		assertEquals(4000, (int) onEvent(() -> card().myMoney));
		assertEquals(12, (int) onEvent(() -> race().chrMoveCnt));   // the horse's step delay

		key(FIRE);                                   // the gates open
		until(() -> race().currRaceState == 2);
		byte hp = onEvent(() -> card().myHorseInfo[0][1]);
		// an arrow reaching the hit columns: its key scores
		until(() -> {
			// a[0] >= 0 marks a live arrow, and a[3] == 7 is the column where its key scores.
			for (int[] a : race().arrowFifo) if (a[0] >= 0 && a[3] == 7) return true;
			return false;
		});
		int dir = onEvent(() -> {
			for (int[] a : race().arrowFifo) if (a[0] >= 0 && a[3] == 7) return a[0];
			return -1;
		});
		// a[0] picks the key in the order up, down, left, right.
		key(new int[] {UP, DOWN, LEFT, RIGHT}[dir]);
		assertEquals(1, (int) onEvent(() -> race().comboCnt));

		// a skill key right after a miss does nothing
		onEvent(() -> { race().comboCnt = 10; race().isSkillUse[0] = true; return null; });
		until(() -> race().comboCnt == 0);           // an arrow passes unanswered
		// A missed arrow both resets the combo and lowers the horse's hp.
		assertTrue(onEvent(() -> card().myHorseInfo[0][1]) < hp);
		key(49);
		frames(3);
		assertEquals(0, (int) onEvent(() -> race().comboCnt));

		int[] odd = {-1, 0};                         // an arrow off the 16 px grid as the step grows
		until(() -> {
			for (int i = 0; i < race().arrowFifo.length; i++) {
				int[] a = race().arrowFifo[i];
				// An odd distance from the right edge can never be closed by two-pixel steps.
				if (a[0] >= 0 && a[3] < 7 && (card().lcd_width - a[1]) % 2 == 1) {
					odd[0] = i;
					odd[1] = a[1];
					// The step changes inside the same event as the pick, so no frame moves the
					// arrow in between.
					race().arrowMovePx = 2;
					return true;
				}
			}
			return false;
		});
		// The wait ends once the arrow is gone or has moved on past where it was picked.
		until(() -> race().arrowFifo[odd[0]][0] < 0 || race().arrowFifo[odd[0]][1] > odd[1]);   // it fades

		onEvent(() -> {                              // one rival ahead at the finish line
			// Only rival 0 has a positive gap, and the finish rank comes out as 2.
			int[] gaps = {10, -5, -10, -20};
			for (int i = 0; i < 4; i++) race().horse[i].heroGapX = gaps[i];
			// With the line at 0 the race ends without running the course.
			race().finishLineX = 0;
			return null;
		});
		until(() -> race().currRaceState == 3);
		assertEquals(2, (int) onEvent(() -> (int) race().finishRank));
		// 9000 is 4000 plus the prize for second place.
		assertEquals(9000, (int) onEvent(() -> card().myMoney));
		key(FIRE);                                   // the podium: rival, player, next rival
		until(() -> race().currRaceState == 4 && !race().isAddRes);
		// -99 in realRank marks the player, between rivals 0 and 1.
		assertArrayEquals(new byte[] {0, -99, 1}, onEvent(() -> race().realRank));
		key(FIRE);
		until(() -> card().currState == 4 && !map().isLoadOk);
		assertTrue(onEvent(() -> card().isEndRace));
		assertEquals(3, (int) onEvent(() -> (int) map().currMap));
		goTo(5, 3);
		key(UP);                                     // today's race is over
		until(() -> map().isDrawMapPop && map().popType == 9);
		key(FIRE);
		assertFalse(onEvent(() -> map().isDrawMapPop));
	}
}
