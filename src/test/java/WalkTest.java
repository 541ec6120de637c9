/*
 * Walks a fresh game through every door and map edge with travel, checking the arrival tile with
 * pos() after crossings. Leaving a building returns the player to the door tile used to enter it:
 * leaving place 5 puts them on (12, 6). Crossing a map edge puts them on the opposite edge:
 * leaving at (8, 0) upward arrives at (8, 15).
 */
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

/** Every place is reached through its doors and map edges, each arrival on its tile. */
public class WalkTest extends GameHarness {

	@Test
	public void everyPlaceIsReachedByItsDoorsAndEdges() throws Exception {
		newGame();
		goTo(3, 13);                                 // a wall beside the door leads nowhere
		key(DOWN);
		frames(2);
		// The position is unchanged and no load has started, so the wall tile holds no door.
		assertArrayEquals(new int[] {3, 13}, pos());
		assertFalse(onEvent(() -> map().isLoadOk));
		travel(7, 13, DOWN, 1);
		assertArrayEquals(new int[] {11, 11}, pos());
		travel(5, 4, UP, 13);
		assertArrayEquals(new int[] {7, 15}, pos());
		travel(15, 12, RIGHT, 1);
		assertArrayEquals(new int[] {8, 2}, pos());
		travel(15, 13, RIGHT, 50);
		assertArrayEquals(new int[] {0, 13}, pos());
		// On the event thread, the hour counter is set one tick short of its limit and LEFT is
		// pressed in the same step, so the hour change and the door crossing fall together. The
		// player must still arrive in place 1 on (15, 13).
		onEvent(() -> {                              // the door pushed as the hour strikes 18:00
			card().myTime = 17;
			card().myTimeCnt = (byte) (map().secTimeLimit - 1);
			display.keyPressed(LEFT);
			return null;
		});
		frames(2);
		// The key is released only after two frames, so the press is seen before the hour-driven
		// reload begins.
		onEvent(() -> { display.keyReleased(LEFT); return null; });
		until(() -> !map().isLoadOk && map().currMap == 1);
		assertArrayEquals(new int[] {15, 13}, pos());
		travel(15, 13, RIGHT, 50);
		travel(12, 6, UP, 5);
		travel(7, 13, DOWN, 50);
		assertArrayEquals(new int[] {12, 6}, pos());
		travel(3, 10, UP, 6);
		travel(7, 13, DOWN, 50);
		assertArrayEquals(new int[] {3, 10}, pos());
		travel(15, 9, RIGHT, 51);
		assertArrayEquals(new int[] {0, 9}, pos());
		travel(4, 8, UP, 7);
		travel(7, 13, DOWN, 51);
		travel(11, 7, UP, 8);
		travel(7, 13, DOWN, 51);
		assertArrayEquals(new int[] {11, 7}, pos());
		travel(15, 7, RIGHT, 52);
		travel(2, 13, UP, 9);
		travel(7, 13, DOWN, 52);
		travel(12, 12, UP, 10);
		travel(7, 13, DOWN, 52);
		assertArrayEquals(new int[] {12, 12}, pos());
		travel(15, 14, RIGHT, 3);
		assertArrayEquals(new int[] {0, 14}, pos());
		travel(0, 15, LEFT, 52);
		travel(8, 0, UP, 68);
		assertArrayEquals(new int[] {8, 15}, pos());
		travel(7, 0, UP, 65);
		travel(8, 0, UP, 62);
		travel(0, 8, LEFT, 61);
		assertArrayEquals(new int[] {15, 8}, pos());
		travel(0, 9, LEFT, 60);
		travel(9, 15, DOWN, 63);
		assertArrayEquals(new int[] {9, 0}, pos());
		travel(15, 6, RIGHT, 64);
		travel(6, 15, DOWN, 67);
		travel(0, 6, LEFT, 66);
		travel(2, 15, DOWN, 50);
		assertArrayEquals(new int[] {2, 0}, pos());
		travel(6, 15, DOWN, 53);
		assertArrayEquals(new int[] {6, 0}, pos());
	}
}
