import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text drawing with its own font and colour: dark text with a light outline, readable on the
 * light popup panels as well as on the black pause bar. (x, y) is the text's top left; nothing
 * is clipped, callers also draw below the play area.
 */
class FontCustom {

	private final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public FontCustom(int width, int height) {
	}

	public void drawString(Graphics g, String s, int x, int y) {
		int color = g.getColor();
		Font old = g.getFont();
		g.setFont(font);
		// White copies one pixel left, right, above and below form the outline; the dark copy
		// drawn last covers their middle.
		g.setColor(0xffffff);
		g.drawString(s, x - 1, y, Graphics.TOP | Graphics.LEFT);
		g.drawString(s, x + 1, y, Graphics.TOP | Graphics.LEFT);
		g.drawString(s, x, y - 1, Graphics.TOP | Graphics.LEFT);
		g.drawString(s, x, y + 1, Graphics.TOP | Graphics.LEFT);
		g.setColor(0x202020);
		g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
		// Puts back the caller's font and colour for whatever it draws next.
		g.setFont(old);
		g.setColor(color);
	}
}
