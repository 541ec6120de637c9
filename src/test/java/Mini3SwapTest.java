import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Mini_3 on a board with no match: a swap that makes none is undone, also when time runs out;
 * and the mini game title for French. */
public class Mini3SwapTest extends GameHarness {

	static Mini_3 game() {
		return card().mini_3;
	}

	@Test
	public void swapWithoutMatchIsUndoneAndTimeUpStillTakesOk() throws Exception {
		MiniGamesTest.foodShopJob();
		key(FIRE);
		onEvent(() -> {                              // a board without three in a row
			// Each cell holds (x + 2y) % 9, so neighbours differ by 1 across and by 2 down. Since
			// 2y % 9 takes eight distinct values, no three match. Cells 0 and 1 hold 0 and 1.
			for (int i = 0; i < 64; i++) game()._bgArr[i] = (i % 8 + 2 * (i / 8)) % 9;
			return null;
		});
		until(() -> game().mini3State == 2 && game().currState == 0);

		// the French title is the one drawn for French
		int green = onEvent(() -> {
			javax.microedition.lcdui.Image[] titles = card().iMiniTitle;
			// One-pixel titles in distinct colours show which title got drawn.
			int[] colours = {0xffff0000, 0xff00ff00, 0xff0000ff};
			for (int i = 0; i < 3; i++)
				card().iMiniTitle[i] = javax.microedition.lcdui.Image.createRGBImage(new int[] {colours[i]}, 1, 1, false);
			javax.microedition.lcdui.Image screen = javax.microedition.lcdui.Image.createImage(180, 320);
			// The language and titles are set only for this draw and put back afterwards, leaving
			// the running game as it was.
			BRCard.mLangId = 2;
			card().Draw_MiniBg((byte) 1, screen.getGraphics());
			BRCard.mLangId = 1;
			card().iMiniTitle = titles;
			int[] px = new int[1];
			screen.getRGB(px, 0, 1, card().bgSLoc[0] + 31, card().bgSLoc[1] + 2, 1, 1);
			return px[0] & 0xffffff;
		});
		// Green is iMiniTitle[1], the title that language id 2 picks.
		assertEquals(0x00ff00, green);

		key(FIRE);                                   // swap mode
		key(RIGHT);                                  // swap the first two: no match
		until(() -> game().currState == 0 && !game().isReMoving);
		assertEquals(0, (int) onEvent(() -> game()._bgArr[0]));
		assertEquals(1, (int) onEvent(() -> game()._bgArr[1]));
		assertTrue(onEvent(() -> game().isArrMoveOk));

		key(FIRE);                                   // the next swap runs into the end of time
		onEvent(() -> {
			display.keyPressed(RIGHT);
			// Set while RIGHT is still held, so the swap is under way when time runs out.
			card().timeCnt[0] = 1;
			card().timeCnt[1] = 19;
			return null;
		});
		until(() -> game().mini3State == 3);
		onEvent(() -> { display.keyReleased(RIGHT); return null; });
		frames(10);
		key(FIRE);                                   // OK on the result screen
		until(() -> card().currState == 4);
	}
}
