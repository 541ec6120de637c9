import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The sickle and the hammer on the targets of a gathering ground. */
public class GatherTest extends GameHarness {

	/**
	 * Character codes of '1' (sickle) and '3' (hammer).
	 */
	static final int KEY1 = 49, KEY3 = 51;

	/** Faces the target from the tile below it and uses the tool; returns the item got, or -1. */
	static int gather(int x, int y, int tool) throws Exception {
		// The target's own tile is blocked, so it is reached from the tile below.
		goTo(x, y + 1);
		key(UP);                                     // blocked: turns to face the target
		key(tool);
		until(() -> map().isGetItem);
		// mapPopType 0 is the success popup; any other popup counts as a miss.
		int got = onEvent(() -> map().mapPopType == 0 ? map().getItemType : -1);
		key(FIRE);
		assertFalse(onEvent(() -> map().isGetItem));
		return got;
	}

	static int objectAt(int x, int y) throws Exception {
		return onEvent(() -> {
			for (byte[] o : map().obj_xy) if (o[1] == x && o[2] == y) return (int) o[0];
			// -100 means no target row at that tile; -99 is a target that left nothing behind.
			return -100;
		});
	}

	@Test
	public void sickleAndHammerOnTheGrounds() throws Exception {
		newGame();                                   // winter: only mushrooms grow
		travel(7, 13, DOWN, 1);
		travel(15, 13, RIGHT, 50);
		travel(2, 0, UP, 66);
		// Targets whose image does not load in winter are left out of obj_xy.
		assertEquals(4, (int) onEvent(() -> map().obj_xy.length));   // two rocks, two mushrooms
		dice(99);                                    // a roll of 100 fails
		assertEquals(-1, gather(4, 11, KEY1));       // Failure!
		assertTrue(onEvent(() -> map().cMapArr[4 + (11 << 4)]));

		dice(0);
		assertEquals(4, gather(4, 11, KEY1));        // Items acquired! (a mushroom)
		assertEquals(1, (int) onEvent(() -> (int) card().mySickItem[4]));
		assertEquals(-99, objectAt(4, 11));          // the mushroom is gone
		assertFalse(onEvent(() -> map().cMapArr[4 + (11 << 4)]));

		goTo(4, 5);                                  // the hammer does nothing in winter
		key(UP);
		key(KEY3);
		frames(40);
		assertFalse(onEvent(() -> map().isGetItem));

		onEvent(() -> card().currSeason = 1);        // summer: the other targets grow
		// A season change shows only after the ground is loaded again.
		travel(2, 15, DOWN, 50);
		travel(2, 0, UP, 66);
		assertEquals(7, (int) onEvent(() -> map().obj_xy.length));
		assertEquals(1, gather(4, 4, KEY3));         // rock: hammer
		assertEquals(1, objectAt(4, 4));             // rubble is left
		assertEquals(13, gather(6, 4, KEY1));        // wheat
		assertEquals(12, gather(10, 4, KEY1));       // barley
		assertEquals(16, gather(8, 11, KEY1));       // flower: a herb
	}
}
