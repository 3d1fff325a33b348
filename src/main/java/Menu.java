/*
 * Static helpers that paint text lists onto an MIDP Graphics. One draws a menu whose chosen row is
 * red and marked by a horizontally flipped arrow image, using Nokia DirectGraphics. The other two
 * draw a scrolling page: a centered heading, then lines clipped to the band between start_y and
 * height - 10. Callers pass the scroll offset y on each repaint, and nothing is kept between
 * calls.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Menu {
	/**
	 * Rows are 20 pixels apart, so with y 40 and choice 2 the red row lands at 80.
	 */
	public static void drawMenu(Graphics g, String[] menu, int x, int y,
			int choice, int width, Image arrow) {
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		for (int i = 0; i < menu.length; i++) {

			if (i == choice) {
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_SMALL));
				g.setColor(0xff0000);
				g.drawString(menu[i], x, y + i * 20, Graphics.TOP
						| Graphics.LEFT);
				// The arrow sits at a fixed x of 30 whatever x is passed.
				dg.drawImage(arrow, 30, y + i * 20, Graphics.TOP
						| Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			}

			else {

				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_SMALL));
				g.setColor(0x000000);
				g.drawString(menu[i], x, y + i * 20, Graphics.TOP
						| Graphics.LEFT);
			}

		}
	}

	public static void drawGame2Play(Graphics g, String[] menu, int width,
			int height, int y, int h, int start_y) {
		int x = 1;
		g.setColor(0x000000);
		int i;
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM));
		// The heading is hidden once scrolling lifts it above start_y.
		if (y >= start_y)
			g.drawString("Game2play ", width / 2, y, Graphics.HCENTER
					| Graphics.TOP);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL));
		y = y + 20;

		for (i = 0; i < menu.length; i++) {
			// Both bounds are strict: with y 30 after the shift, h 10 and start_y 50, row 2 at 50
			// is skipped and row 3 at 60 is drawn.
			if (y + i * h > start_y && y + i * h < height - 10)
				g.drawString(menu[i], x, y + i * h, Graphics.TOP
						| Graphics.LEFT);
		}
	}

	public static void drawHow2Play(Graphics g, String[] menu, int width,
			int height, int y, int h, int start_y) {
		int x = 1;
		g.setColor(0x000000);
		int i;
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM));
		if (y >= start_y)
			g.drawString("How2play ", width / 2, y, Graphics.HCENTER
					| Graphics.TOP);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL));
		// Body lines start 15 pixels below the heading here, against 20 in drawGame2Play.
		y = y + 15;

		for (i = 0; i < menu.length; i++) {
			if (y + i * h > start_y && y + i * h < height - 10)
				g.drawString(menu[i], x, y + i * h, Graphics.TOP
						| Graphics.LEFT);
		}
	}
}
