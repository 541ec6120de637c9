import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** People open the dialogue box with their name and their page; FIRE closes it. */
public class TalkTest extends GameHarness {

	static void check(Object[] said, int firstPage, int pages, String name) throws Exception {
		int page = (Integer) said[0];
		// A person may say any of several pages, so only the range is fixed.
		assertTrue("page " + page, page >= firstPage && page < firstPage + pages);
		assertEquals(name, said[1]);
		assertEquals(textPage(page), said[2]);
		assertTrue(((String) said[2]).length() > 0);
		closeTalk();
	}

	/** The page as the text file holds it: the entry after the page-th '@'. */
	static String textPage(int page) throws Exception {
		String all = new String(TalkTest.class.getResourceAsStream("/text_en.txt").readAllBytes(), "UTF-8");
		// The limit of -1 keeps empty entries, so the index equals the page number; the file must
		// use CRLF line ends.
		return all.split("@\\r\\n", -1)[page];
	}

	@Test
	public void peopleSpeakTheirPages() throws Exception {
		newGame();
		travel(7, 13, DOWN, 1);
		travel(15, 13, RIGHT, 50);
		travel(12, 6, UP, 5);
		check(talk(8, 7, UP), 19, 2, "VillageChief");
		travel(7, 13, DOWN, 50);
		travel(3, 10, UP, 6);
		check(talk(4, 9, RIGHT), 52, 3, "Ahuen");
		travel(7, 13, DOWN, 50);
		travel(6, 15, DOWN, 53);
		check(talk(5, 7, UP), 41, 3, "Grandmother");
		check(talk(12, 5, UP), 44, 2, "Chuli");
		travel(6, 0, UP, 50);
		travel(15, 9, RIGHT, 51);
		// The trailing space is part of the expected name.
		check(talk(4, 10, RIGHT), 26, 2, "Lucy ");
		check(talk(12, 7, RIGHT), 37, 1, "Rio");
		travel(11, 7, UP, 8);
		check(talk(4, 10, RIGHT), 36, 1, "Rui");
		travel(7, 13, DOWN, 51);
		travel(15, 7, RIGHT, 52);
		travel(12, 12, UP, 10);
		check(talk(11, 7, UP), 28, 2, "Capri");
		check(talk(7, 7, UP), 30, 5, "Tom");
		travel(7, 13, DOWN, 52);
		travel(15, 14, RIGHT, 3);
		check(talk(2, 5, UP), 56, 3, "Darer");
		check(talk(5, 9, UP), 59, 3, "Poor man");
		talk(5, 9, UP);                              // a word wider than the line breaks where it overflows
		// The text is replaced after the box opens; one frame must lay out a 60-letter word wider
		// than the line.
		onEvent(() -> card().trsString = "Well " + "W".repeat(60) + " done");
		frames(1);
		closeTalk();
	}
}
