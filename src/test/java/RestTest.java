/*
 * Drives one game through resting in bed at night and fainting at zero stamina, checking stamina,
 * hour, day and money through event-thread reads. The methods run in name order and share that
 * game: b_ does not call newGame, so it starts from the house as a_ leaves it after the dawn
 * reload.
 */
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Resting in bed at night, and fainting when the stamina runs out. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RestTest extends GameHarness {

	@Test
	public void a_restInBedAtNight() throws Exception {
		newGame();
		goTo(6, 6);
		key(LEFT);                                   // by day the bed does nothing
		frames(2);
		assertFalse(onEvent(() -> map().isDrawMapPop));
		// Setting the hour to 22 is what lets the same LEFT press on the bed open popup type 1.
		// Lowering stamina to 40 lets the later check show that resting refills it to 100.
		onEvent(() -> card().myTime = 22);
		onEvent(() -> card().myHp = 40);
		key(LEFT);
		until(() -> map().isDrawMapPop && map().popType == 1);
		key(49);
		assertTrue(onEvent(() -> map().isRest));
		until(() -> card().myTime == 6);             // hours run fast while resting
		assertEquals(100, (int) onEvent(() -> (int) card().myHp));
		assertEquals(2, (int) onEvent(() -> card().myDay));
		assertFalse(onEvent(() -> map().isRest));
		assertEquals(110, (int) onEvent(() -> (int) map().secTimeLimit));
		until(() -> !map().isLoadOk);                // dawn reloads the house
	}

	@Test
	public void b_faintWhenStaminaRunsOut() throws Exception {
		travel(7, 13, DOWN, 1);
		onEvent(() -> card().myHp = 0);
		// Zeroing stamina shows no popup by itself; the hour change from nextHour brings popup
		// type 2.
		nextHour();
		until(() -> map().isDrawMapPop && map().popType == 2);
		key(FIRE);
		until(() -> card().currState == 4 && card().brmap != null && !card().brmap.isLoadOk);
		assertEquals(4, (int) onEvent(() -> (int) map().currMap));
		assertArrayEquals(new int[] {6, 6}, pos());
		assertEquals(100, (int) onEvent(() -> (int) card().myHp));
		assertEquals(4000, (int) onEvent(() -> card().myMoney));
	}
}
