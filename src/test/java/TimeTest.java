import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Hours, dusk and dawn, days and seasons reload the place; horses change and can die. */
public class TimeTest extends GameHarness {

	@Test
	public void hoursDaysSeasonsAndHorses() throws Exception {
		newGame();
		travel(7, 13, DOWN, 1);
		goTo(9, 12);
		int[] here = pos();
		nextHour();
		assertEquals(7, (int) onEvent(() -> (int) card().myTime));
		assertTrue(onEvent(() -> card().isDay));

		onEvent(() -> card().myTime = 17);
		nextHour();                                  // dusk: the place reloads without the gauge
		assertFalse(onEvent(() -> card().isDay));
		until(() -> !map().isLoadOk);
		assertEquals(1, (int) onEvent(() -> (int) map().currMap));
		// The dusk reload keeps the player on the same tile.
		assertArrayEquals(here, pos());
		assertFalse(onEvent(() -> map().isNoDrawGage));
		// Unlike a door, the dusk reload still draws the gauge and uses loadType 0.
		assertEquals(0, (int) onEvent(() -> (int) map().loadType));
		walk(UP, 1);                                 // still walks after the reload
		assertArrayEquals(new int[] {here[0], here[1] - 1}, pos());

		onEvent(() -> card().myDay = 60);
		onEvent(() -> card().myTime = 23);
		nextHour();                                  // midnight of day 60: spring
		// Midnight of day 60 turns to day 61, hour 0, and season 0.
		assertEquals(61, (int) onEvent(() -> card().myDay));
		assertEquals(0, (int) onEvent(() -> (int) card().myTime));
		assertEquals(0, (int) onEvent(() -> (int) card().currSeason));
		until(() -> !map().isLoadOk);

		byte hp = onEvent(() -> card().myHorseInfo[0][1]);
		nextHour();                                  // the horse check runs every two hours
		nextHour();
		// Two hours on, the horse's hp has changed.
		assertTrue(onEvent(() -> card().myHorseInfo[0][1]) != hp);

		onEvent(() -> card().myHorseInfo[0][1] = 0);  // left without care
		until(() -> map().isDrawMapPop && map().popType == 8);
		// deadHorseIdx is 1 for the horse in slot 0.
		assertEquals(1, (int) onEvent(() -> (int) map().deadHorseIdx));
		key(FIRE);
		// After the notice, slot 0 is marked empty with -99.
		assertEquals(-99, (int) onEvent(() -> (int) card().myHorseInfo[0][0]));
	}
}
