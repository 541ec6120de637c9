/*
 * Runs the game's title menu: it loads the menu art, then on each frame reads one key, advances
 * the cursor animation and draws the title scene, the entry list and, while an entry is open, that
 * entry's popup. menu_cur_num is the highlighted entry, menu_in says a popup is open, and
 * menu_state names the popup, always set to menu_cur_num + 1 when it opens. Touch input goes
 * through pointerPressed and pointerDragMM and changes the same fields the key handler uses. Sound
 * volume, speed, vibration, language id and the help text table live on BRCard and are changed
 * from here. The constructor must finish loading images and the font before the first
 * Main_Menu(Graphics) call.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Keeps the cursor, popup, scroll and page state between frames; screen sizes, centres and
 * settings are read from the BRCard passed to the constructor.
 */
class Main_Menu implements Variable {
	/**
	 * Created last in the constructor; every text draw in the popups and the no-data dialog goes
	 * through it.
	 */
	private FontCustom customFont;  
	BRCard brcard;
	/**
	 * Stays null until Main_Menu_Load fills its 25 slots; the drawing code uses fixed indices into
	 * it.
	 */
	Image[] menu_img = null;
	/**
	 * Slots 0 and 2 hold the normal label strips for language ids 2 and 3, and slots 1 and 3 hold
	 * their highlighted strips, matching menu_img[6] and menu_img[7] for language id 1.
	 */
	private Image[] mImgMenuLang = new Image[4];

	/**
	 * Copied once from FarmTycoon.count and used to size the product arrays; nxt_img wraps within
	 * 0 to gmg_Count - 1.
	 */
	public int gmg_Count = FarmTycoon.count;
	Image[] gmg_img = new Image[gmg_Count];
	Image[] gmg_arrow = new Image[4]; // left arrow, right arrow, ok, back
	/**
	 * Holds the caption of each product, picked for the current language when the product page is
	 * drawn; gmg_srg1 and gmg_srg2 are its two display lines.
	 */
	String[] gmg_srg = new String[gmg_Count];
	String gmg_srg1, gmg_srg2;

	BasicModule bm;
	/**
	 * Positions are set once in the constructor and nothing here moves them, so the clouds stay
	 * still.
	 */
	int[] cloude_x = new int[4], cloude_y = new int[4]; // cloud position
	/**
	 * shoot_state counts the cursor animation frames 0 to 2 and shoot_chant_time counts the frames
	 * between steps; config_select is the highlighted row (0 to 2) in the options and language
	 * popups.
	 */
	int menu_cur_num = 0, shoot_state, shoot_chant_time, menu_state,
			howplay_page, config_select, nxt_img;
	boolean menu_in;
	/**
	 * Vertical offset of the cursor animation for each visible row; the GMG layout indexes it by
	 * menu_cur_num, the other layout by menu_cur_num - 1 for entries 6 and 7.
	 */
	int[] shoot_y = { 0, 23, 65, 88, 130, 153, 195, 218 };
	
	/**
	 * Top-left corner of the centred pop_width by pop_hight popup box, set in the constructor.
	 */
	int[] tmpLoc = new int[2];
	/**
	 * pop_cSx and pop_cSy place a 176 by 204 tiled frame centred on the screen.
	 */
	int pop_cSx = 0, pop_cSy = 0, pop_width = 155, pop_hight = 146;

	/**
	 * Static, so it is shared by every instance; while true, the product page is covered by a
	 * full-screen message.
	 */
	public static boolean GMG_Static = false;
	// ==================================================================================== 
	public Main_Menu(BRCard mcanvas) {
		menu_in = false;
		howplay_page = 1;
		config_select = 0;
		nxt_img = 0;

		brcard = mcanvas;
		// The helper gets brcard.rLcdH as its height, while the popup positions below use
		// brcard.lcd_height.
		bm = new BasicModule(brcard.lcd_width, brcard.rLcdH); 

		cloude_x[0] = 148;
		cloude_x[1] = 10;
		cloude_x[2] = 100;
		cloude_x[3] = 120;
		cloude_y[0] = 41;
		cloude_y[1] = 10;
		cloude_y[2] = 100;
		cloude_y[3] = 130;

		// Example: on a 240 pixel wide screen pop_cSx = (240 - 176) / 2 = 32.
		pop_cSx = (brcard.lcd_width - 176) / 2;
		pop_cSy = (brcard.lcd_height - 204) / 2;
		// Example on 240 by 320: tmpLoc = (120 - 77, 160 - 73 + 10) = (43, 97), since 155 / 2 and
		// 146 / 2 truncate to 77 and 73.
		tmpLoc[0] = brcard.lcd_width / 2 - pop_width / 2;
		tmpLoc[1] = brcard.lcd_height / 2 - pop_hight / 2 + 10;

		// When saved data exists the cursor starts on entry 1, the Load entry.
		if (brcard.isBeSaveData)
			menu_cur_num = 1;

		// Images load before the first frame can draw; GMG_Load catches its own errors, so a
		// missing product image does not stop construction.
		Main_Menu_Load();
		GMG_Load();

		customFont = new FontCustom(brcard.lcd_width, brcard.lcd_height);

	}
	// ====================================================================================
	public void Main_Menu(Graphics g) {
		// Input runs first so this frame draws the state it produced; the no-data dialog is drawn
		// last so it sits on top of the menu and any popup.
		Main_Menu_Key();
		Main_Menu_System();
		Main_Menu_Draw(g);

		Draw_NoData(g);
	}

	// ====================================================================================
	public void Main_Menu_Draw(Graphics g) {
		int i = 0;

		// Background and title horse are drawn first; the clouds and entry plates paint over them.
		bm.Draw_Image_Jh(g, menu_img[0], brcard.w_center, brcard.h_center + 50, 3);

		// Clouds 0 to 2 use menu_img[2] to menu_img[4]; cloud 3 reuses the small cloud image.
		for (i = 0; i < 3; i++) {
			bm.Draw_Image_Jh(g, menu_img[2 + i], cloude_x[i], cloude_y[i], Graphics.LEFT|Graphics.TOP);
		}
		bm.Draw_Image_Jh(g, menu_img[4], cloude_x[3], cloude_y[3], Graphics.LEFT|Graphics.TOP);

		bm.Draw_Image_Jh(g, menu_img[5], brcard.w_center - 20, brcard.h_center + 50, 3); 

		// In the GMG layout four 65-pixel plates start 111 above the centre, each holding two
		// 32-pixel label rows; the other layout shifts them 30 up and 31 right and clips the last
		// plate to its top 102 by 32, which leaves room for seven labels.
		if (FarmTycoon.Enable_GMG) {
			for (i = 0; i < 4; i++) {
				if (i != 4)
					bm.Draw_Image_Jh(g, menu_img[1], brcard.w_center - 20, brcard.h_center - 111 + (i * 65),
							Graphics.LEFT|Graphics.TOP);
				else {
					if (i == 4)
						bm.Draw_Clip(menu_img[1], brcard.w_center - 20,
								(brcard.h_center - 111) + (i * 65), 0, 0, 102, 32, g);
				}
			}
		} else {
			if (!FarmTycoon.Enable_GMG) {
				for (i = 0; i < 4; i++) {
					if (i != 3)
						bm.Draw_Image_Jh(g, menu_img[1], brcard.w_center + 11, 
								brcard.h_center - 111 - 30 + (i * 65), Graphics.LEFT|Graphics.TOP);
					else {
						if (i == 3)
							bm.Draw_Clip(menu_img[1], brcard.w_center + 11,
									brcard.h_center - 111 - 30 + (i * 65), 0, 0, 102, 32, g);
					}
				}
			}
		}

		if (FarmTycoon.Enable_GMG) {

			// Each label is a 14-pixel band of a strip image, cut at y = index * 14 and placed 32
			// pixels apart; example: index 3 is cut from y 42 and drawn 9 + 96 below the first
			// plate's top. Language ids other than 1, 2 and 3 draw no labels.
			for (i = 0; i <= 8; i++) {
				if (i != menu_cur_num) {
					if (brcard.mLangId == 1)
						bm.Draw_Clip(menu_img[6], brcard.w_center + 5, brcard.h_center - 111 + 9 + i * 32, 0, i * 14, 56, 14, g);
					else if (brcard.mLangId == 2)
						bm.Draw_Clip(mImgMenuLang[0], brcard.w_center + 5, brcard.h_center - 111 + 9 + i * 32, 0, i * 14, 56, 14, g);
					else if (brcard.mLangId == 3)
						bm.Draw_Clip(mImgMenuLang[2], brcard.w_center + 5, brcard.h_center - 111 + 9 + i * 32, 0, i * 14, 56, 14, g);
				}
			}
		} else {
			if (!FarmTycoon.Enable_GMG) {
				// Labels 0 to 4 fill rows 0 to 4; entry 5 has no label in this layout.
				for (i = 0; i < 5; i++) {
					if (i != menu_cur_num) {

						if (brcard.mLangId == 1)
							bm.Draw_Clip(menu_img[6], brcard.w_center + 11 + 23, brcard.h_center - 111 - 30 + 9 + i * 32,
									0, i * 14, 56, 14, g);
						else if (brcard.mLangId == 2)
							bm.Draw_Clip(mImgMenuLang[0], brcard.w_center + 11 + 23, brcard.h_center - 111 - 30 + 9
									+ i * 32, 0, i * 14, 56, 14, g);
						else if (brcard.mLangId == 3)
							bm.Draw_Clip(mImgMenuLang[2], brcard.w_center + 11 + 23, brcard.h_center - 111 - 30 + 9
									+ i * 32, 0, i * 14, 56, 14, g);

					}
				}
				// Labels 6 and 7 are cut from their own bands (i * 14) but drawn one row higher (i
				// - 1) to close the gap left by entry 5. They are drawn even when highlighted; the
				// highlighted strip is painted over them below.
				i = 6;
				if (brcard.mLangId == 1)
					bm.Draw_Clip(menu_img[6], brcard.w_center + 11 + 23, brcard.h_center - 111 - 30 + 9 + (i - 1) * 32,
							0, i * 14, 56, 14, g);
				else if (brcard.mLangId == 2)
					bm.Draw_Clip(mImgMenuLang[0], brcard.w_center + 11 + 23, brcard.h_center - 111 - 30 + 9 + (i - 1) * 32,
							0, i * 14, 56, 14, g);
				else if (brcard.mLangId == 3)
					bm.Draw_Clip(mImgMenuLang[2], brcard.w_center + 11 + 23, brcard.h_center - 111 - 30 + 9 + (i - 1) * 32,
							0, i * 14, 56, 14, g);

				i = 7;
				if (brcard.mLangId == 1)
					bm.Draw_Clip(menu_img[6], brcard.w_center + 11 + 23, brcard.h_center - 111 - 30 + 9 + (i - 1) * 32,
							0, i * 14, 56, 14, g);
				else if (brcard.mLangId == 2)
					bm.Draw_Clip(mImgMenuLang[0], brcard.w_center + 11 + 23, brcard.h_center - 111 - 30 + 9 + (i - 1) * 32,
							0, i * 14, 56, 14, g);
				else if (brcard.mLangId == 3)
					bm.Draw_Clip(mImgMenuLang[2], brcard.w_center + 11 + 23, brcard.h_center - 111 - 30 + 9 + (i - 1) * 32,
							0, i * 14, 56, 14, g);

			}
		}

		// The highlighted label is cut from the second strip at the same band and spot, then the
		// cursor frame menu_img[8 + shoot_state] goes to its right; 20 equals Graphics.TOP |
		// Graphics.LEFT.
		if (FarmTycoon.Enable_GMG) {
			if (brcard.mLangId == 1)
				bm.Draw_Clip(menu_img[7], brcard.w_center + 5, brcard.h_center - 111 + 9 + menu_cur_num * 32, 0, menu_cur_num * 14, 56, 14, g);
			else if (brcard.mLangId == 2)
				bm.Draw_Clip(mImgMenuLang[1], brcard.w_center + 5, brcard.h_center - 111 + 9 + menu_cur_num * 32, 0, menu_cur_num * 14, 56, 14, g);
			else if (brcard.mLangId == 3)
				bm.Draw_Clip(mImgMenuLang[3], brcard.w_center + 5, brcard.h_center - 111 + 9 + menu_cur_num * 32, 0, menu_cur_num * 14, 56, 14, g);

			bm.Draw_Image_Jh(g, menu_img[8 + shoot_state], brcard.w_center + 95, brcard.h_center - 111 - 30
					+ shoot_y[menu_cur_num], 20);
		} else {
			if (!FarmTycoon.Enable_GMG) {
				// The highlight and cursor for entries 0 to 4 use the same row as the normal
				// label.
				if (menu_cur_num < 5) {
					if (brcard.mLangId == 1)
						bm.Draw_Clip(menu_img[7], brcard.w_center + 11 + 23, brcard.h_center - 111 - 30 + 9 + menu_cur_num
								* 32, 0, menu_cur_num * 14, 56, 14, g);
					else if (brcard.mLangId == 2)
						bm.Draw_Clip(mImgMenuLang[1], brcard.w_center + 11 + 23, brcard.h_center - 111 - 30 + 9 + menu_cur_num
								* 32, 0, menu_cur_num * 14, 56, 14, g);
					else if (brcard.mLangId == 3)
						bm.Draw_Clip(mImgMenuLang[3], brcard.w_center + 11 + 23, brcard.h_center - 111 - 30 + 9 + menu_cur_num
								* 32, 0, menu_cur_num * 14, 56, 14, g);

					bm.Draw_Image_Jh(g, menu_img[8 + shoot_state], brcard.w_center + 95, brcard.h_center - 111 - 30
							+ shoot_y[menu_cur_num], 20);
				} else if (menu_cur_num == 5) {
					// Entry 5 has no row here, so a cursor that lands on it is moved to 6 during
					// drawing and nothing is highlighted this frame.
					menu_cur_num = 6;
				} else if (menu_cur_num == 6) {
					if (brcard.mLangId == 1)
						bm.Draw_Clip(menu_img[7], brcard.w_center + 11 + 23, brcard.h_center - 111 - 30 + 9
								+ (menu_cur_num - 1) * 32, 0, menu_cur_num * 14, 56, 14, g);
					else if (brcard.mLangId == 2)
						bm.Draw_Clip(mImgMenuLang[1], brcard.w_center + 11 + 23, brcard.h_center - 111 - 30 + 9
								+ (menu_cur_num - 1) * 32, 0, menu_cur_num * 14, 56, 14, g);
					else if (brcard.mLangId == 3)
						bm.Draw_Clip(mImgMenuLang[3], brcard.w_center + 11 + 23, brcard.h_center - 111 - 30 + 9
								+ (menu_cur_num - 1) * 32, 0, menu_cur_num * 14, 56, 14, g);

					// Entries 6 and 7 shift up one row to match where their labels were drawn.
					bm.Draw_Image_Jh(g, menu_img[8 + shoot_state], brcard.w_center + 95, brcard.h_center - 111 - 30
							+ shoot_y[menu_cur_num - 1], 20);

				} else if (menu_cur_num == 7) {
					if (brcard.mLangId == 1)
						bm.Draw_Clip(menu_img[7], brcard.w_center + 11 + 23, brcard.h_center - 111 - 30 + 9
								+ (menu_cur_num - 1) * 32, 0, menu_cur_num * 14, 56, 14, g);
					else if (brcard.mLangId == 2)
						bm.Draw_Clip(mImgMenuLang[1], brcard.w_center + 11 + 23, brcard.h_center - 111 - 30 + 9
								+ (menu_cur_num - 1) * 32, 0, menu_cur_num * 14, 56, 14, g);
					else if (brcard.mLangId == 3)
						bm.Draw_Clip(mImgMenuLang[3], brcard.w_center + 11 + 23, brcard.h_center - 111 - 30 + 9
								+ (menu_cur_num - 1) * 32, 0, menu_cur_num * 14, 56, 14, g);

					bm.Draw_Image_Jh(g, menu_img[8 + shoot_state], brcard.w_center + 95, brcard.h_center - 111 - 30
							+ shoot_y[menu_cur_num - 1], 20);
				}
			}
		}

		// POPUP
		if (menu_in == false) {
		}
		if (menu_in != false) { // in menu
			// The frame is tiled from POP_05 in two overlapping column slices: a left slice from
			// source x 0 and a right slice from source x 20, 70 pixels further right. A 16-pixel
			// top band, ten 17-pixel rows and a bottom band at 16 + 10 * 17 = 186 fill the height.
			brcard.bm.Draw_Clip(menu_img[11], pop_cSx - 25, pop_cSy, 0, 0, 176, 16, g);
			brcard.bm.Draw_Clip(menu_img[11], pop_cSx + 45, pop_cSy, 20, 0, 176, 16, g);
			for (i = 0; i < 10; i++) {
				brcard.bm.Draw_Clip(menu_img[11], pop_cSx - 25, pop_cSy + 16 + i * 17, 0, 16, 176, 17, g);
				brcard.bm.Draw_Clip(menu_img[11], pop_cSx + 45, pop_cSy + 16 + i * 17, 20, 16, 176, 17, g);
			}
			brcard.bm.Draw_Clip(menu_img[11], pop_cSx - 25, pop_cSy + 186, 0, 33, 176, 16, g);
			brcard.bm.Draw_Clip(menu_img[11], pop_cSx + 45, pop_cSy + 186, 20, 33, 176, 16, g);

			// Nested rectangles, each inset a little more, form a bevelled border; all are 50
			// wider and 25 further left to match the tiled frame.
			brcard.bm.Draw_Rect(tmpLoc[0] - 25, tmpLoc[1], pop_width + 50, pop_hight, 0x4f3819, g);
			brcard.bm.Draw_Rect(tmpLoc[0] + 1 - 25, tmpLoc[1] + 1, pop_width - 1 + 50, pop_hight - 2, 0xFAD4AF, g);
			brcard.bm.Draw_Rect(tmpLoc[0] + 2 - 25, tmpLoc[1] + 2, pop_width - 3 + 50, pop_hight - 4, 0x685141, g);
			brcard.bm.Draw_Rect(tmpLoc[0] + 2 - 25, tmpLoc[1] + 2, pop_width - 4 + 50, pop_hight - 5, 0xA58471, g);
			brcard.bm.Draw_Rect(tmpLoc[0] + 3 - 25, tmpLoc[1] + 3, pop_width - 5 + 50, pop_hight - 6, 0xAD7D5A, g);
			brcard.bm.Draw_Rect(tmpLoc[0] + 6 - 25, tmpLoc[1] + 5, pop_width - 12 + 50, pop_hight - 6 - 5, 0xF8D7B6,
					g);

			// A title plate goes above the box with the label of the entry that opened it: band
			// menu_state - 1, which equals menu_cur_num.
			bm.Draw_Clip(menu_img[1], tmpLoc[0] - 13, tmpLoc[1] - 32, 0, 0, 102, 32, g);
			if (brcard.mLangId == 1)
				bm.Draw_Clip(menu_img[6], tmpLoc[0] + 10, tmpLoc[1] - 25, 0, (menu_state - 1) * 14, 56, 14, g);
			else if (brcard.mLangId == 2)
				bm.Draw_Clip(mImgMenuLang[0], tmpLoc[0] + 10, tmpLoc[1] - 25, 0, (menu_state - 1) * 14, 56, 14, g);
			else if (brcard.mLangId == 3)
				bm.Draw_Clip(mImgMenuLang[2], tmpLoc[0] + 10, tmpLoc[1] - 25, 0, (menu_state - 1) * 14, 56, 14, g);

			// The story and language popups skip the bottom clear image; language id 1 uses slot
			// 13, id 2 uses slot 19, and any other id uses slot 20.
			if (menu_state != 1 && menu_state != 7) { 
				bm.Draw_Image_Jh(g, (brcard.mLangId == 1 ? menu_img[13]
						: brcard.mLangId == 2 ? menu_img[19] : menu_img[20]), brcard.w_center, 
						tmpLoc[1] + pop_hight + 14, Graphics.BOTTOM|Graphics.HCENTER); 
			}
			switch (menu_state) {
			case 1:
				// The story popup paints a taller frame over the general one, with 16 middle rows
				// and rectangles raised 10 and 100 pixels taller.
				brcard.bm.Draw_Clip(menu_img[11], pop_cSx, pop_cSy - 10, 0, 0, 176, 16, g);
				brcard.bm.Draw_Clip(menu_img[11], pop_cSx, pop_cSy - 10, 0, 0, 176, 16, g);
				for (i = 0; i < 16; i++) {
					brcard.bm.Draw_Clip(menu_img[11], pop_cSx, pop_cSy - 10 + 16 + i * 17, 0, 16, 176, 17, g);
					brcard.bm.Draw_Clip(menu_img[11], pop_cSx + 20, pop_cSy - 10 + 16 + i * 17, 20, 16, 176, 17, g);
				}
				brcard.bm.Draw_Clip(menu_img[11], pop_cSx, pop_cSy + 270, 0, 33, 176, 16, g);
				brcard.bm.Draw_Clip(menu_img[11], pop_cSx + 20, pop_cSy + 270, 20, 33, 176, 16, g);

				brcard.bm.Draw_Rect(tmpLoc[0], tmpLoc[1] - 10, pop_width, pop_hight + 100, 0x4f3819, g);
				brcard.bm.Draw_Rect(tmpLoc[0] + 1, tmpLoc[1] + 1 - 10, pop_width - 1, pop_hight - 2 + 100, 0xfad4af, g);
				brcard.bm.Draw_Rect(tmpLoc[0] + 2, tmpLoc[1] + 2 - 10, pop_width - 3, pop_hight - 4 + 100, 0x685141, g);
				brcard.bm.Draw_Rect(tmpLoc[0] + 2, tmpLoc[1] + 2 - 10, pop_width - 4, pop_hight - 5 + 100, 0xa58471, g);
				brcard.bm.Draw_Rect(tmpLoc[0] + 3, tmpLoc[1] + 3 - 10, pop_width - 5, pop_hight - 6 + 100, 0xad7d5a, g);
				brcard.bm.Draw_Rect(tmpLoc[0] + 6, tmpLoc[1] + 5 - 10, pop_width - 12, pop_hight - 6 - 5 + 100,
						0xf8d7b6, g);

				bm.Draw_Clip(menu_img[1], tmpLoc[0] - 13, tmpLoc[1] - 42, 0, 0, 102, 32, g);
				if (brcard.mLangId == 1)
					bm.Draw_Clip(menu_img[6], tmpLoc[0] + 10, tmpLoc[1] - 35, 0, (menu_state - 1) * 14, 56, 14, g);
				else if (brcard.mLangId == 2)
					bm.Draw_Clip(mImgMenuLang[0], tmpLoc[0] + 10, tmpLoc[1] - 35, 0, (menu_state - 1) * 14, 56, 14, g);
				else if (brcard.mLangId == 3)
					bm.Draw_Clip(mImgMenuLang[2], tmpLoc[0] + 10, tmpLoc[1] - 35, 0, (menu_state - 1) * 14, 56, 14, g);

				if (menu_state != 1) { 
					bm.Draw_Image_Jh(g, (brcard.mLangId == 1 ? menu_img[13]
							: brcard.mLangId == 2 ? menu_img[19] : menu_img[20]), brcard.w_center, 
							tmpLoc[1] + pop_hight + 14, Graphics.BOTTOM|Graphics.HCENTER); 
				}

				// Each story text is padded with spaces so that every 28-character slice
				// (tStrNumLine) makes one display line; language ids other than 1 and 2 get the
				// third text.
				synop = brcard.mLangId == 1 ? "Yeonwoo had tried to be the best trainer, following his father's advice as usual.   One day, he heard that his  father had passed away in a racing accident. Yeonwoo wasin deep sorrow, but started to manage the ranch which   his father had successfully built up.Indeed, could      Yeonwoo become the best     trainer in the world by     managing the ranch and      raising racehorses?         "
						: brcard.mLangId == 2 ? "Yeonwoo a essay\u00e9 d'\u00eatre le  meilleur entra\u00eeneur sur les conseils habituels de son   p\u00e8re.Un jour il a appris la mort de son p\u00e8re due \u00e0 un   accident en course. Yeonwoo \u00e9tait effondr\u00e9, mais il     reprit la gestion du ranch  que son p\u00e8re avait r\u00e9ussi \u00e0 achever. Yeonwoo pouvait-il en effet \u00eatre le meilleur   entra\u00eeneur du monde en      tenant le ranch et en       accueillant les courses     de chevaux ?                "
						: "Yeonwoo ha hecho todo lo    posible por ser el mejor    entrenador con los consejos de su padre. Un d\u00eda, oy\u00f3 quesu padre hab\u00eda fallecido porun accidente en una carrera.Yeonwoo estaba muy apenado  pero empez\u00f3 a dirigir el    rancho que su padre hab\u00eda   creado con tanto \u00e9xito.     \u00bfCrees que podr\u00e1s ayudar a  Yeonwoo a convertirse en el mejor entrenador del mundo  dirigiendo el rancho y      criando caballos de         carreras?                   ";
				
				  
				g.setColor(0x0);
				g.setFont(bm.sf); 
				// i_xy[0] is the character offset of the next slice and i_xy[1] the line index.
				int[] i_xy = { 0, 0};
				
				// Draw the story text line by line, only the lines inside the visible area.
				while(i_xy[0] < synop.length() ) {   
					// Line n has base y = h_center + textSy[0] + n * 15 and is drawn only while
					// that lies between h_center - 55 and h_center + 230, then placed 40 higher.
					// Example: a 300-character text gives 11 slices, and the last draws 300 - 280
					// = 20 characters.
					if( (brcard.h_center + textSy[0] + i_xy[1] * 15 <= brcard.h_center + 230) &&
						(brcard.h_center + textSy[0] + i_xy[1] * 15 >= brcard.h_center - 55 ) ) {
						if (i_xy[0] + tStrNumLine > synop.length())
							g.drawSubstring(synop, i_xy[0], synop.length() - i_xy[0], 24, brcard.h_center + textSy[0] + i_xy[1] * 15 - 40, 20);
						else
							g.drawSubstring(synop, i_xy[0], tStrNumLine, 24, brcard.h_center + textSy[0] + i_xy[1] * 15 - 40, 20);
						
						// Both branches advance the line index, so hidden lines still take up
						// their 15 pixels and the scroll offset stays aligned.
						i_xy[1]++;
					}
					else
						i_xy[1]++;
					
					// The offset moves by whole slices even past the end, which ends the loop.
					i_xy[0] += tStrNumLine;
				}
				
				// The start offset is moved up to -30 once; the keys and drags scroll from there.
				if(textSy[0] > 0) {
					textSy[0] = -30; 
				} 
 
				customFont.drawString(g, brcard.mLangId == 3 ? "ACEPTAR " : "OK", brcard.w_center + 20,
						brcard.h_center - 99);
				customFont.drawString(g, brcard.mLangId == 1 ? "Close"
						: brcard.mLangId == 2 ? "Fermer" : "Cerrar", brcard.w_center - 20, 300);
				// While a scroll key is held the text moves one pixel per frame. Down stops once
				// textSy drops below -(length / 28 + 1) * 15; example: length 300 gives -(10 + 1)
				// * 15 = -165, so the lowest value is -166. Up stops at 0.
				if(brcard.bContinueKey){ 
					if(brcard.continueKey == -2 || brcard.continueKey == 56){
						if( textSy[0] >= -(synop.length()/tStrNumLine+1) * 15 ) {
							textSy[0]--;
						}
					}else if(brcard.continueKey == -1 || brcard.continueKey == 50){
						if( textSy[0] < 0 ) {
							textSy[0]++;
						}
					}
				}  
				
				break;
			case 3:
				// HOW TO PLAY
				brcard.bm.Draw_Rect(0, tmpLoc[1], brcard.lcd_width, pop_hight + 65, 0x4f3819, g);
				brcard.bm.Draw_Rect(1, tmpLoc[1] + 1, brcard.lcd_width - 1, pop_hight + 65 - 2, 0xfad4af, g);
				brcard.bm.Draw_Rect(2, tmpLoc[1] + 2, brcard.lcd_width - 3, pop_hight + 65 - 4, 0x685141, g);
				brcard.bm.Draw_Rect(2, tmpLoc[1] + 2, brcard.lcd_width - 4, pop_hight + 65 - 5, 0xa58471, g);
				brcard.bm.Draw_Rect(3, tmpLoc[1] + 3, brcard.lcd_width - 5, pop_hight + 65 - 6, 0xad7d5a, g);
				brcard.bm.Draw_Rect(6, tmpLoc[1] + 5, brcard.lcd_width - 12, pop_hight + 65 - 6 - 5, 0xf8d7b6, g);

				if (howplay_page == 12)
					brcard.bm.Draw_Rect(tmpLoc[0] + 6, tmpLoc[1] + 5, pop_width - 12, pop_hight - 6 - 5, 0xff00, g);

				brcard.Draw_TextHC(g, brcard.str_tbl, -65, -57, 0, 0, 0);

				// The counter shows the current page out of 11, the page count the handlers wrap
				// at.
				customFont.drawString(g, "("+howplay_page+" / 11)", brcard.w_center + 40, brcard.h_center - 90);
				customFont.drawString(g, brcard.mLangId == 1 ? "<Prev  Close  Next>"
						: brcard.mLangId == 2 ? "<Pr\u00e9c.  Fermer  Suiv.>" : "<Anter.  Cerrar  Sigu.>", 
								brcard.w_center - 65, tmpLoc[1] + pop_hight + 36);
				break;
			case 4: // Sound & Vibrate
				drawOptionMenu(g);
				break;
			case 5: // Info
				customFont.drawString(g, "ACME", brcard.w_center - 25, brcard.h_center - 40);
				customFont.drawString(g, "E-mail:support@acme.example", brcard.w_center / 2 - 35, brcard.h_center - 40 + 17);
				customFont.drawString(g, "homepage:", brcard.w_center - 40, brcard.h_center - 40 + 34);
				customFont.drawString(g, "  www.acme.example", brcard.w_center / 2 - 25, brcard.h_center - 40 + 51);
				customFont.drawString(g, "Ver: 1.0.0", brcard.w_center - 35, brcard.h_center - 40 + 68);
				break;
			case 6:
				// The product page blanks a 320-pixel-high area; a product image taller than 300
				// starts at the top, any other starts at y 90.
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, brcard.lcd_width, 320);
				if (gmg_img[nxt_img].getHeight() > 300) {
					g.drawImage(gmg_img[nxt_img], brcard.w_center, 0, Graphics.TOP | Graphics.HCENTER);
				} else
					g.drawImage(gmg_img[nxt_img], brcard.w_center, 90, Graphics.TOP | Graphics.HCENTER);

				// The left and right arrows sit near mid-height, using the first arrow's width as
				// the size to centre.
				g.drawImage(gmg_arrow[0], 2, (320 - gmg_arrow[0].getWidth()) >> 1, Graphics.LEFT | Graphics.TOP);
				g.drawImage(gmg_arrow[1], brcard.lcd_width - gmg_arrow[1].getWidth(), (320 - gmg_arrow[0].getWidth()) >> 1,
						Graphics.LEFT | Graphics.TOP);

				// The OK arrow moves from x 2 to x 322 when static mode is on and the product
				// image is taller than 300.
				if (!FarmTycoon.GMG_Dinamic && gmg_img[nxt_img].getHeight() > 300)
					g.drawImage(gmg_arrow[2], 322, 320 - gmg_arrow[2].getHeight(), Graphics.LEFT | Graphics.TOP);
				else
					g.drawImage(gmg_arrow[2], 2, 320 - gmg_arrow[2].getHeight(), Graphics.LEFT | Graphics.TOP);

				g.drawImage(gmg_arrow[3], brcard.lcd_width - gmg_arrow[3].getWidth(), 320 - gmg_arrow[2].getHeight(),
						Graphics.LEFT | Graphics.TOP);


				// Language id 1 takes the English caption, 2 the French and any other the Spanish,
				// from the captions held by brcard.jlet_br.
				gmg_srg[nxt_img] = (brcard.mLangId == 1 ? brcard.jlet_br.gmg_srtEN[nxt_img]
						: brcard.mLangId == 2 ? brcard.jlet_br.gmg_srtFR[nxt_img] : brcard.jlet_br.gmg_srtES[nxt_img]);

				// Captions are split after 27 characters; example: a 40-character caption gives
				// lines of 27 and 13 characters. An empty caption becomes two single spaces.
				if (gmg_srg[nxt_img].length() == 0) {
					gmg_srg1 = " ";
					gmg_srg2 = " ";
				} else if (gmg_srg[nxt_img].length() > 27) {
					gmg_srg1 = gmg_srg[nxt_img].substring(0, 27);
					gmg_srg2 = gmg_srg[nxt_img].substring(27, gmg_srg[nxt_img].length());
				} else if (gmg_srg[nxt_img].length() <= 27) {
					gmg_srg1 = gmg_srg[nxt_img];
					gmg_srg2 = " ";
				}

				// Captions of two characters or fewer are drawn at x 400, y 320 instead of the
				// caption lines.
				if (gmg_srg[nxt_img].length() > 2) {

					customFont.drawString(g, gmg_srg1, 2, 250);
					customFont.drawString(g, gmg_srg2, 2, 270);
				} else {
					g.setColor(0);
					customFont.drawString(g, gmg_srg1, 500 - 100, 320);
					customFont.drawString(g, gmg_srg2, 500 - 100, 320);
				}

				// In static mode a full-screen message covers the product page, and only the back
				// arrow is drawn again on top.
				if (GMG_Static) {
					g.setFont(bm.sf);
					g.setColor(0x000000);
					g.fillRect(0, 0, brcard.lcd_width, brcard.lcd_height);

					g.setColor(0xffffff);
					customFont.drawString(g, brcard.mLangId == 1 ? "Go to www.acme.example to get "
							: brcard.mLangId == 2 ? "Aller \u00e0 la www.acme.example pour " : "Ir al www.acme.example para",
							brcard.w_center - 90, 110);
					customFont.drawString(g, brcard.mLangId == 1 ? "more ACME games for "
							: brcard.mLangId == 2 ? "obtenir plus de jeux ACME" : "conseguir m\u00e1s juegos de",
							brcard.w_center - 90, 130);
					customFont.drawString(g, brcard.mLangId == 1 ? "your phone!"
							: brcard.mLangId == 2 ? "pour votre t\u00e9l\u00e9phone!" : "la ACME para su tel\u00e9fono!",
							brcard.w_center - 90, 150);

					g.drawImage(gmg_arrow[3], brcard.lcd_width - gmg_arrow[3].getWidth(), brcard.lcd_height
							- gmg_arrow[2].getHeight(), Graphics.LEFT | Graphics.TOP);
				}
				break;
			case 7: // Language
				// The three language rows are 30 pixels apart; two 4 by 8 marker slices from
				// menu_option bracket the row given by config_select.
				customFont.drawString(g, "ENGLISH", brcard.w_center - 25, brcard.h_center - 30);
				customFont.drawString(g, "FRENCH", brcard.w_center - 25, brcard.h_center);
				customFont.drawString(g, "SPANISH", brcard.w_center - 25, brcard.h_center + 30);
				if (menu_img[18] != null) {
					bm.Draw_Clip(menu_img[18], brcard.w_center - 50, brcard.h_center - 25 + config_select * 30, 0, 0, 4, 8, g);
					bm.Draw_Clip(menu_img[18], brcard.w_center + 45, brcard.h_center - 25 + config_select * 30, 4, 0, 4, 8, g);
				}
				bm.Draw_Image_Jh(g, (brcard.mLangId == 1 ? menu_img[12]
						: brcard.mLangId == 2 ? menu_img[23] : menu_img[24]), brcard.w_center,
						tmpLoc[1] + pop_hight + 14, Graphics.BOTTOM|Graphics.HCENTER);
				break;
			}
		}
	}

	/**
	 * Draws the options panel (volume, speed, vibration) for the current language, with markers on
	 * the row given by config_select. The left 37 pixels of each panel image hold the plain row
	 * names and the right 37 the highlighted ones.
	 */
	public void drawOptionMenu(Graphics g) {

		for (int i = 0; i < 3; i++) {
			if (brcard.mLangId == i + 1) { 
				bm.Draw_Clip(menu_img[15 + i], brcard.w_center - 50, brcard.h_center - 15, 0, 0, 37, 54, g);
			}
		}

		for (int i = 0; i < 3; i++) {

			// For language id 1 the loop variable is not used: the rows sit at -15, +3 and +20
			// with source y 0, 18 and 35. The other languages use -15, 0 and +15 with source y i *
			// 15.
			if (brcard.mLangId == 1) {
				if (config_select == 0)
					bm.Draw_Clip(menu_img[15], brcard.w_center - 49, brcard.h_center - 15, 37, 0, 37, 17, g);
				else if (config_select == 1)
					bm.Draw_Clip(menu_img[15], brcard.w_center - 49, brcard.h_center + 3, 37, 18, 37, 17, g);
				else if (config_select == 2)
					bm.Draw_Clip(menu_img[15], brcard.w_center - 49, brcard.h_center + 20, 37, 35, 37, 17, g);
			} else if (brcard.mLangId == 2) {
				if (config_select == i) {
					bm.Draw_Clip(menu_img[16], brcard.w_center - 49, brcard.h_center
							+ (i == 0 ? -15 : (i == 2 ? +15 : 0)), 37, i * 15, 37, 17, g);
				}
			} else if (brcard.mLangId == 3) {
				if (config_select == i) {
					bm.Draw_Clip(menu_img[17], brcard.w_center - 49, brcard.h_center
							+ (i == 0 ? -15 : (i == 2 ? +15 : 0)), 37, i * 15, 37, 17, g);
				}
			} 
		}  

		// Volume 0 shows a 20-pixel off image from source row 8; otherwise the bar is 5 *
		// sound_vol wide, so volume 3 draws 15 pixels.
		if (brcard.sound_vol == 0)
			bm.Draw_Clip(menu_img[18], brcard.w_center + 17, brcard.h_center - 13, 0, 8, 20, 8, g);
		else
			bm.Draw_Clip(menu_img[18], brcard.w_center + 14, brcard.h_center - 13, 8, 0, 5 * brcard.sound_vol, 8, g);

		// Vibration shows the 20-pixel slice at source x 20 * vib_on, so 0 and 1 pick the two
		// states.
		bm.Draw_Clip(menu_img[18], brcard.w_center + 17, brcard.h_center + 25, 20 * brcard.vib_on, 8, 20, 8, g);

		// The speed bar is 5 * (now_speed + 1) wide, so speeds 0 to 4 give 5 to 25 pixels.
		bm.Draw_Clip(menu_img[18], brcard.w_center + 15, brcard.h_center + 6, 8, 0, 5 * (brcard.now_speed + 1), 8, g); 

		// The row markers move 19 pixels per config_select step.
		bm.Draw_Clip(menu_img[18], brcard.w_center + 8, brcard.h_center - 13 + config_select * 19, 0, 0, 4, 8, g);
		bm.Draw_Clip(menu_img[18], brcard.w_center + 42, brcard.h_center - 13 + config_select * 19, 4, 0, 4, 8, g);

	}

	// /////////////////////////////////////////////////////////////////////////////
	public int[] textSy = new int[]{55};
	/**
	 * Acts only while the story popup is open. Each drag event in the band y 240 to 260 moves the
	 * text one pixel: the right half, short of the last 60 pixels, scrolls back toward 0, and the
	 * second quarter scrolls forward. The limits are the same as for keys.
	 */
	public void pointerDragMM(int x, int y) {
		if (menu_in)
			if (menu_cur_num == 0) {
				if (menu_state == 1) {
					if (x > brcard.lcd_width / 2 && x < brcard.lcd_width - 60) {
						if (y > 240 && y < 260){
							System.out.println("FFFFFFFFFFFFFF  ");
							if( textSy[0] < 0 ) {
								textSy[0]++;
							}
						}
					}else if (x > brcard.lcd_width / 4 && x < brcard.lcd_width / 2) {
						if (y > 240 && y < 260){
							System.out.println("HHHHHHHHHH  ");
							if( textSy[0] >= -(synop.length()/tStrNumLine+1) * 15 ) {
								textSy[0]--; 
							}
						}	
					}
				}
			}
	}

	/**
	 * Set by the story drawing code; the drag handler reads its length, so the story popup must
	 * have been drawn at least once first.
	 */
	String synop = null;
	/**
	 * Characters per story line, used both to cut the text and to set the scroll limit.
	 */
	int tStrNumLine = 28;
	/**
	 * Set when Load finds no save; while true the menu ignores navigation and Draw_NoData shows
	 * its dialog.
	 */
	boolean isNoData = false;
	
	/**
	 * Maps taps to actions using fixed pixel rectangles with exclusive bounds. With a popup open,
	 * it checks the areas of the entry in menu_cur_num only when menu_state matches it; otherwise
	 * it tests the menu rows on the right half of the screen.
	 */
	public void pointerPressed(int x, int y) {
		System.out.println("XXXXXX  " + x + " YYYYYY   " + y);
		// //////////////////////////////
		if (menu_in) {
			
			if (menu_cur_num == 0) { // History
				if (menu_state == 1) {
					// ///////////////////////////////////////////////// new game
					if (x > 115 && x < 155) {
						if (y > 15 && y < 45) {
							System.out.println("nnnnnnnnn  ");
							brcard.isExLoad = true;
							brcard.loadState = 4;
							brcard.freeState = 3;
							brcard.NewGame();
						}
					}
					// ///////////////////////////////////////////////// new game

					if (x > 64 && x < 105) {
						if (y > 295 && y < 315) { 
							System.out.println("mmmmmmmmmmmmmmmm 121212 ");
							menu_in = false;
							howplay_page = 1;
						}
					}
				}
			} else if (menu_cur_num == 1) { // Load
				if (menu_state == 2) {
					// cancle
					if (x > 60 && x < 100) {
						if (y > 150 && y < 180) {
							System.out.println("44444444455  ");
							menu_in = false;
						}
					}
				}
			} else if (menu_cur_num == 2) { // How to play
				if (menu_state == 3) {
					
					System.out.println("HELPHELPHELPHELPHELPHELPHELPHELP");
					if (x > 70 && x < 105) {
						if (y > 235 && y < 260) {
							System.out.println("mmmmmmmmmmmmmmmm  ");
							menu_in = false;
							howplay_page = 1;
						}
					}
					// Previous page wraps from 1 to 11, and the page file is loaded again from the
					// language folder. The last argument differs by language: 10 for English, 13
					// for French, 11 for Spanish.
					if (x > 15 && x < 60) {
						if (y > 235 && y < 260) {
							if (howplay_page == 1)
								howplay_page = 11;
							else
								howplay_page--;

							brcard.str_tbl = null;
							brcard.str_tbl = null;
							brcard.str_tbl = new String[1][10];

							if (brcard.mLangId == 1)
								brcard.str_tbl = brcard.LoadFile_SaveString("/howtoplay_en/howtoplay" + howplay_page + ".dat", 1, 10);
							else if (brcard.mLangId == 2)
								brcard.str_tbl = brcard.LoadFile_SaveString("/howtoplay_fr/howtoplay" + howplay_page + ".dat", 1, 13);
							else if (brcard.mLangId == 3)
								brcard.str_tbl = brcard.LoadFile_SaveString("/howtoplay_es/howtoplay" + howplay_page + ".dat", 1, 11);
						}
					}
					// Next page wraps from 11 to 1 and loads the same way.
					if (x > 115 && x < 155) {
						if (y > 235 && y < 260) {
							if (howplay_page == 11)
								howplay_page = 1;
							else
								howplay_page++;

							brcard.str_tbl = null;
							brcard.str_tbl = new String[1][10];

							if (brcard.mLangId == 1)
								brcard.str_tbl = brcard.LoadFile_SaveString("/howtoplay_en/howtoplay" + howplay_page + ".dat", 1, 10);
							else if (brcard.mLangId == 2)
								brcard.str_tbl = brcard.LoadFile_SaveString("/howtoplay_fr/howtoplay" + howplay_page + ".dat", 1, 13);
							else if (brcard.mLangId == 3)
								brcard.str_tbl = brcard.LoadFile_SaveString("/howtoplay_es/howtoplay" + howplay_page + ".dat", 1, 11);

						}
					}
				}
			} else if (menu_cur_num == 3) { // Option
				if (menu_state == 4) {
					// Each option area also sets config_select to its row, so the markers follow
					// the touch. Volume wraps 0 to 5 and speed 0 to 4.
					if (x > 65 && x < 120 && y > 195 && y < 250) { // ok
						menu_in = false;
					} else if (x > 105 && x < 135 && y > 100 && y < 120) { // SFX -
						config_select = 0;
						if (brcard.sound_vol == 0)
							brcard.sound_vol = 5;
						else
							brcard.sound_vol--;

						// The new volume is applied before the sound plays, so the sound is heard
						// at the new level.
						brcard.sound.SetVolume(brcard.sound_vol, true);
						brcard.sound.Play("itemmove", false);
					} else if (x > 130 && x < 145 && y > 100 && y < 120) { // SFX +
						config_select = 0;
						
						if (brcard.sound_vol == 5)
							brcard.sound_vol = 0;
						else
							brcard.sound_vol++;

						brcard.sound.SetVolume(brcard.sound_vol, true);
						brcard.sound.Play("itemmove", false);
					} else if (x > 95 && x < 125 && y > 125 && y < 140) { // Speed -
						config_select = 1;
						if (brcard.now_speed == 0)
							brcard.now_speed = 4;
						else
							brcard.now_speed--;
					} else if (x > 130 && x < 145 && y > 125 && y < 140) { // Speed +
						config_select = 1;
						if (brcard.now_speed == 4)
							brcard.now_speed = 0;
						else
							brcard.now_speed++;
					} else if (x > 90 && x < 140 && y > 140 && y < 160) { // vibration
						config_select = 2;
						// Turning vibration on calls BRCard.vibrate(300) as a preview; turning it
						// off only clears the flag.
						if (brcard.vib_on == 0) {
							brcard.vib_on = 1;
							BRCard.vibrate(300);
						} else
							brcard.vib_on = 0;
					}

				}
			} else if (menu_cur_num == 4) { // Information
				if (menu_state == 5) {
					// cancle
					if (x > 85 && x < 120) {
						if (y > 200 && y < 225) {
							menu_in = false;
						}
					}
				}
			} else if (menu_cur_num == 5) { // More games
				if (menu_state == 6) {
					// The bottom-right area closes the page and resets the product index and
					// static overlay. Both bounds are open, so the area runs to the screen edge.
					if (x > 150 && y > 295) { // canle
						nxt_img = 0;
						GMG_Static = false;
						menu_in = false;
					} else if (x < 30 && y > 290) { // ok
						System.out.println("iiiiiiiii  ");
						// In dynamic mode OK opens the current product's URL through
						// platformRequest and then exits the app; any exception is swallowed,
						// which leaves the menu as it was.
						if (FarmTycoon.GMG_Dinamic) {

							try {
								brcard.jlet_br.platformRequest(brcard.jlet_br.url[nxt_img]);
								Thread.sleep(100);
								nxt_img = 0;
								brcard.jlet_br.exit();
							} catch (Exception ex) {
							}
						} else if (!FarmTycoon.GMG_Dinamic) {
							GMG_Static = true;
						}
					} else if (x < 40 && y > 140 && y < 180) {
						nxt_img--;
						if (nxt_img < 0)
							nxt_img = gmg_Count - 1;
					} else if (x > 150 && y > 140 && y < 180) {
						nxt_img++;
						if (nxt_img >= gmg_Count)
							nxt_img = 0;
					}
				}

			} else if (menu_cur_num == 6) { // language
				if (menu_state == 7) {
					// Confirming maps config_select 0, 1 and 2 to language ids 1, 2 and 3, then
					// replaces the stored language id when rms exists.
					if (x > 85 && x < 125) {
						if (y > 200 && y < 225) {
							menu_in = false;

							if (config_select == 0)
								brcard.mLangId = 1;
							else if (config_select == 1)
								brcard.mLangId = 2;
							else if (config_select == 2)
								brcard.mLangId = 3;

							if (brcard.rms != null) {
								brcard.rms.openRecord();
								brcard.rms.delete_lanId();
								brcard.rms.openRecord();
								brcard.rms.lanId_save(brcard.mLangId);
								brcard.rms.closeRecordStore();
							}

						}
					}

					// Row taps only change config_select; the confirm area checked above lies
					// lower, so one tap cannot hit both.
					if (x > 55 && x < 125) {
						System.out.println("caaaaaaaaaaaaaaaaaaaassssssssssssssssssssssssss");
						if (y > 86 && y < 104) {
							System.out.println("cddddddddddddddddddddddaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
							config_select = 0;
						} else if (y > 116 && y < 140) {
							config_select = 1;
						} else if (y > 149 && y < 168) {
							config_select = 2;
						}
					}

				}
			}
			// //////////////////////////////////
		}
		else {
			if(!isNoData) {
				// main menu items
				if (x > brcard.lcd_width / 2) {
					if (y > 10 && y < 35) {
						menu_in = true;
						menu_cur_num = 0;
						menu_state = menu_cur_num + 1;
					} else if (y > 43 && y < 68) {
						System.out.println("rrrrrrrrrrrrrrr  ");
						menu_cur_num = 1;
						menu_state = menu_cur_num + 1;
						// Load opens no popup: a successful DataLoad sets the load fields, and a
						// failure raises the no-data dialog.
						if (brcard.DataLoad()) {
							brcard.isExLoad = true;
							brcard.loadState = 4;
							brcard.freeState = 3;
						} else
							isNoData = true;
					} else if (y > 77 && y < 101) {
						menu_in = true;
						menu_cur_num = 2;
						menu_state = menu_cur_num + 1;
						brcard.str_tbl = null;
						if (brcard.mLangId == 1)
							brcard.str_tbl = brcard.LoadFile_SaveString("/howtoplay_en/howtoplay" + howplay_page + ".dat", 1, 10);
						else if (brcard.mLangId == 2)
							brcard.str_tbl = brcard.LoadFile_SaveString("/howtoplay_fr/howtoplay" + howplay_page + ".dat", 1, 13);
						else if (brcard.mLangId == 3)
							brcard.str_tbl = brcard.LoadFile_SaveString("/howtoplay_es/howtoplay" + howplay_page + ".dat", 1, 11);
					} else if (y > 108 && y < 134) {
						menu_in = true;
						menu_cur_num = 3;
						menu_state = menu_cur_num + 1;
					} else if (y > 142 && y < 167) {
						menu_in = true;
						menu_cur_num = 4;
						menu_state = menu_cur_num + 1;
					} else if (y > 172 && y < 199) {
						menu_in = true;
						menu_cur_num = 5;
						menu_state = menu_cur_num + 1;
					} else if (y > 207 && y < 232) {
						menu_in = true;
						menu_cur_num = 6;
						menu_state = menu_cur_num + 1;
					} else if (y > 239 && y < 266) {
						// The exit row stores the current language id, when rms exists, before
						// Game_Exit.
						if (brcard.rms != null) {
							brcard.rms.delete_lanId();
							brcard.rms.openRecord();
							brcard.rms.lanId_save(brcard.mLangId);
						}
						brcard.Game_Exit();
					}
				}
			} else {
				// The dialog closes only on a tap inside this rectangle; other taps are ignored
				// while it shows.
				if (x > 50 && x < 200) { 
					if (y > 150 && y < 200) {
						isNoData = false;
					}
				}
			}
			
			// The select sound plays on every tap made while no popup is open, whether or not it
			// hits a row.
			brcard.sound.Play("select", false);
		}
	}

	/**
	 * Handles the single key value BRCard has for this frame; -99 means no key. Most actions
	 * accept two key values. With a popup open, input goes by menu_state; otherwise it moves the
	 * cursor or opens the highlighted entry.
	 */
	public void Main_Menu_Key() {
		// ////////////////////
		if (brcard.curr_KeyValue != -99) {
			

			if (menu_in) {
				switch (menu_state) {
				case 1: // History
					// The story popup's confirm starts a new game, with the same load fields as
					// the touch path; 99 closes it.
					if (brcard.curr_KeyValue == 53 || brcard.curr_KeyValue == 8) {
						brcard.isExLoad = true;
						brcard.loadState = 4;
						brcard.freeState = 3;
						brcard.NewGame();
					} else if (brcard.curr_KeyValue == 99) {
						menu_in = false;
					}
					break;
				case 3: // Help
					// Page keys wrap 1 to 11 like the touch handler and reload the page file for
					// the current language.
					if (brcard.curr_KeyValue == 52 || brcard.curr_KeyValue == 2) {
						brcard.str_tbl = null;
						brcard.str_tbl = new String[1][10];

						if (howplay_page == 1)
							howplay_page = 11;
						else
							howplay_page--;

						if (brcard.mLangId == 1) {
							brcard.str_tbl = brcard.LoadFile_SaveString("/howtoplay_en/howtoplay" + howplay_page + ".dat", 1, 10);
						} else if (brcard.mLangId == 2) {
							brcard.str_tbl = brcard.LoadFile_SaveString("/howtoplay_fr/howtoplay" + howplay_page + ".dat", 1, 13);
						} else if (brcard.mLangId == 3) {
							brcard.str_tbl = brcard.LoadFile_SaveString("/howtoplay_es/howtoplay" + howplay_page + ".dat", 1, 11);
						}
					} else if (brcard.curr_KeyValue == 54 || brcard.curr_KeyValue == 5) {
						brcard.str_tbl = null;
						brcard.str_tbl = new String[1][10];
						if (howplay_page == 11)
							howplay_page = 1;
						else
							howplay_page++;

						if (brcard.mLangId == 1) {
							brcard.str_tbl = brcard.LoadFile_SaveString("/howtoplay_en/howtoplay" + howplay_page + ".dat", 1, 10);
						} else if (brcard.mLangId == 2) {
							brcard.str_tbl = brcard.LoadFile_SaveString("/howtoplay_fr/howtoplay" + howplay_page + ".dat", 1, 13);
						} else if (brcard.mLangId == 3) {
							brcard.str_tbl = brcard.LoadFile_SaveString("/howtoplay_es/howtoplay" + howplay_page + ".dat", 1, 11);
						}
					} else if (brcard.curr_KeyValue == 99) {
						menu_in = false;
						howplay_page = 1;
					}
					break;

				case 4: // Sound & Vibrate

					// Closing the options saves the settings through CfgDataSave.
					if (brcard.curr_KeyValue == 99) {
						menu_in = false;
						brcard.CfgDataSave();

					} else if (brcard.curr_KeyValue == 1 || brcard.curr_KeyValue == 50) {
						if (config_select == 0)
							config_select = 2;
						else
							config_select--;

					} else if (brcard.curr_KeyValue == 6 || brcard.curr_KeyValue == 56) {
						if (config_select == 2)
							config_select = 0;
						else
							config_select++;

					} else if (brcard.curr_KeyValue == 2 || brcard.curr_KeyValue == 52) {
						if (config_select == 0) {
							if (brcard.sound_vol == 0)
								brcard.sound_vol = 5;
							else
								brcard.sound_vol--;

							brcard.sound.SetVolume(brcard.sound_vol, true);
							brcard.sound.Play("itemmove", false);
						} else if (config_select == 1) {
							if (brcard.now_speed == 0)
								brcard.now_speed = 4;
							else
								brcard.now_speed--;
						} else if (config_select == 2) {
							if (brcard.vib_on == 0) {
								brcard.vib_on = 1;
								BRCard.vibrate(300);
							} else
								brcard.vib_on = 0;
						}

					} else if (brcard.curr_KeyValue == 5 || brcard.curr_KeyValue == 54) {
						if (config_select == 0) {
							if (brcard.sound_vol == 5)
								brcard.sound_vol = 0;
							else
								brcard.sound_vol++;

							brcard.sound.SetVolume(brcard.sound_vol, true);
							brcard.sound.Play("itemmove", false);
						} else if (config_select == 1) {
							if (brcard.now_speed == 4)
								brcard.now_speed = 0;
							else
								brcard.now_speed++;
						} else if (config_select == 2) {
							if (brcard.vib_on == 0) {
								brcard.vib_on = 1;
								BRCard.vibrate(300);
							} else
								brcard.vib_on = 0;
						}
					} else if (brcard.curr_KeyValue == 8 || brcard.curr_KeyValue == 53) {
						if (config_select == 0) {
							if (brcard.sound_vol == 5)
								brcard.sound_vol = 0;
							else
								brcard.sound_vol++;

							brcard.sound.SetVolume(brcard.sound_vol, true);
							brcard.sound.Play("itemmove", false);
						} else if (config_select == 1) {
							if (brcard.now_speed == 4)
								brcard.now_speed = 0;
							else
								brcard.now_speed++;
						} else if (config_select == 2) {
							if (brcard.vib_on == 0) {
								brcard.vib_on = 1;
								BRCard.vibrate(300);
							} else
								brcard.vib_on = 0;
						}
					}
					break;

				case 5: // Infomation
					if (brcard.curr_KeyValue == 99) { // cancle
						menu_in = false;
					}
					break;
				case 6: // MoreGame
					if (brcard.curr_KeyValue == 99) { // cancle
						nxt_img = 0;
						GMG_Static = false;
						menu_in = false;
					} else if (brcard.curr_KeyValue == 2 || brcard.curr_KeyValue == 52) {
						nxt_img--;
						if (nxt_img < 0)
							nxt_img = gmg_Count - 1;
					} else if (brcard.curr_KeyValue == 5 || brcard.curr_KeyValue == 54) {
						nxt_img++;
						if (nxt_img >= gmg_Count)
							nxt_img = 0;

					} else if (brcard.curr_KeyValue == 8 || brcard.curr_KeyValue == 53) {
						if (FarmTycoon.GMG_Dinamic) {

							try {
								brcard.jlet_br.platformRequest(brcard.jlet_br.url[nxt_img]);
								Thread.sleep(500);
								nxt_img = 0;
								brcard.jlet_br.exit();
							} catch (Exception ex) {
							}
						} else if (!FarmTycoon.GMG_Dinamic) {
							if (!FarmTycoon.GMG_Dinamic)
								if (gmg_img[nxt_img].getHeight() < 300)
									GMG_Static = true;
						}

					}
					break; // MORE GAME -->
				case 7: // Language config
					// A new RmsData is created on every key event in this state, so rms is
					// non-null for the save below.
					brcard.rms = new RmsData(brcard);
					if (brcard.curr_KeyValue == 99) {
						menu_in = false;
					} else if (brcard.curr_KeyValue == 1 || brcard.curr_KeyValue == 50) {
						if (config_select == 0)
							config_select = 2;
						else
							config_select--;
					} else if (brcard.curr_KeyValue == 6 || brcard.curr_KeyValue == 56) {
						if (config_select == 2)
							config_select = 0;
						else
							config_select++;
					} else if (brcard.curr_KeyValue == 53 || brcard.curr_KeyValue == 8) {

						if (config_select == 0) {
							brcard.mLangId = 1;
						} else if (config_select == 1) {
							brcard.mLangId = 2;
						} else if (config_select == 2) {
							brcard.mLangId = 3;
						}

						if (brcard.rms != null) {
							brcard.rms.openRecord();
							brcard.rms.delete_lanId();
							brcard.rms.openRecord();
							brcard.rms.lanId_save(brcard.mLangId);
							brcard.rms.closeRecordStore();
						}

						menu_in = false;
					}
					break;
				}
			} else {
				// Cursor movement wraps between 0 and 7. Without GMG, up from 6 jumps to 4, while
				// down from 4 lands on 5, which the draw step then moves to 6.
				if (brcard.curr_KeyValue == 1 || brcard.curr_KeyValue == 50) {
					if (!isNoData) {
						if (FarmTycoon.Enable_GMG) {
							if (menu_cur_num == 0)
								menu_cur_num = 7;
							else
								menu_cur_num--;
						} else if (!FarmTycoon.Enable_GMG) {
							if (menu_cur_num == 0)
								menu_cur_num = 7;
							else if (menu_cur_num == 6)
								menu_cur_num = 4;
							else
								menu_cur_num--;
						}

						// Each move restarts the cursor animation and plays the move sound.
						Shoot_Init();
						brcard.sound.Play("itemmove", false);
					}
				} else if (brcard.curr_KeyValue == 6 || brcard.curr_KeyValue == 56) {
					if (!isNoData) {
						if (FarmTycoon.Enable_GMG) {
							if (menu_cur_num == 7)
								menu_cur_num = 0;
							else
								menu_cur_num++;
						} else if (!FarmTycoon.Enable_GMG) {
							if (menu_cur_num == 7)
								menu_cur_num = 0;
							else if (menu_cur_num == 4)
								menu_cur_num = 5;
							else
								menu_cur_num++;
						}
						Shoot_Init();
						brcard.sound.Play("itemmove", false);
					}
				} else if (brcard.curr_KeyValue == 8 || brcard.curr_KeyValue == 53) {

					// While the no-data dialog shows, confirm only dismisses it.
					if (!isNoData) {
						if (menu_cur_num != 1) {
							// Entry 8 exits the app directly; entry 7 sets up a popup state and
							// then calls Game_Exit; entry 2 also loads the current help page.
							if (menu_cur_num == 8)
								brcard.jlet_br.exit();
							else {
								menu_in = true;
								menu_state = menu_cur_num + 1;  
								if (menu_cur_num == 7) {
									brcard.Game_Exit();
								} else if (menu_cur_num == 2) { // How To Play
									brcard.str_tbl = null;
									brcard.str_tbl = new String[1][10];
									// Help menu string , LAN
									if (brcard.mLangId == 1) {
										brcard.str_tbl = brcard.LoadFile_SaveString("/howtoplay_en/howtoplay" + howplay_page + ".dat", 1, 10);
									} else if (brcard.mLangId == 2) {
										brcard.str_tbl = brcard.LoadFile_SaveString("/howtoplay_fr/howtoplay" + howplay_page + ".dat", 1, 13);
									} else if (brcard.mLangId == 3) {
										brcard.str_tbl = brcard.LoadFile_SaveString("/howtoplay_es/howtoplay" + howplay_page + ".dat", 1, 11);
									}
								}
							}
						} else if (menu_cur_num == 1) { // Load
							// Load tries DataLoad without opening a popup and raises the dialog on
							// failure.
							if (brcard.DataLoad()) {
								brcard.isExLoad = true;
								brcard.loadState = 4;
								brcard.freeState = 3;
							} else isNoData = true; 
						}
					} else {
						isNoData = false;
					}
					brcard.sound.Play("select", false);
				}

			}
		}
	}

	// ===========================
	public void Draw_NoData(Graphics g) {
		// Draws the no-data dialog only while isNoData is set, using the same bevel colours as the
		// popups. Its local tmpLoc hides the field; example on 240 by 320: (120 - 72, 160 - 44 +
		// 10) = (48, 126).
		if(!isNoData) return;
		
		int[] tmpLoc = new int[2]; 
		tmpLoc[0] = brcard.lcd_width / 2 - 72;
		tmpLoc[1] = brcard.lcd_height / 2 - 44 + 10;

		brcard.bm.Draw_Rect(tmpLoc[0], tmpLoc[1], 145, 88, 0x4f3819, g);
		brcard.bm.Draw_Rect(tmpLoc[0] + 1, tmpLoc[1] + 1, 143, 86, 0xfad4af, g);
		brcard.bm.Draw_Rect(tmpLoc[0] + 2, tmpLoc[1] + 2, 141, 84, 0x685141, g);
		brcard.bm.Draw_Rect(tmpLoc[0] + 2, tmpLoc[1] + 2, 140, 83, 0xa58471, g);
		brcard.bm.Draw_Rect(tmpLoc[0] + 3, tmpLoc[1] + 3, 139, 82, 0xad7d5a, g);
		brcard.bm.Draw_Rect(tmpLoc[0] + 6, tmpLoc[1] + 20, 132, 47, 0xf8d7b6, g);
		customFont.drawString(g, brcard.mLangId == 3 ? "NOTA" : "NOTE", tmpLoc[0] + 4, tmpLoc[1] + 3);

		customFont.drawString(g, brcard.mLangId == 1 ? "No saved game" : brcard.mLangId == 2 ? "Aucune donn\u00e9e de"
				: "No hay datos de", tmpLoc[0] + 8, tmpLoc[1] + 22);
		customFont.drawString(g, brcard.mLangId == 1 ? "data." : brcard.mLangId == 2 ? "jeu sauvegard\u00e9e."
				: "juego guardados.", tmpLoc[0] + 8, tmpLoc[1] + 37);
 
		customFont.drawString(g, brcard.mLangId == 3 ? "ACEPTAR" : "(OK)", brcard.lcd_width / 2 - 25, tmpLoc[1] + 68);
	}

	public void Draw_Story(Graphics g) {
	}

	public void Main_Menu_Load() {
		// The drawing code reads these slots by number, so each image must stay at its index.
		menu_img = new Image[25]; // initial image

		menu_img[0] = bm.Create_Image("title_bg240"); 
		menu_img[1] = bm.Create_Image("menu_back");
		menu_img[2] = bm.Create_Image("cloude_b");
		menu_img[3] = bm.Create_Image("cloude_m");
		menu_img[4] = bm.Create_Image("cloude_s");
		menu_img[5] = bm.Create_Image("title_horse");
		menu_img[6] = bm.Create_Image("menu_font1");
		menu_img[7] = bm.Create_Image("menu_font2");

		menu_img[8] = bm.Create_Image("shoot1");
		menu_img[9] = bm.Create_Image("shoot2");
		menu_img[10] = bm.Create_Image("shoot3");
		menu_img[11] = bm.Create_Image("POP_05");
		menu_img[12] = bm.Create_Image("select");
		menu_img[13] = bm.Create_Image("clr");
		menu_img[14] = bm.Create_Image("page");
		menu_img[15] = bm.Create_Image("cfg_name");
		menu_img[16] = bm.Create_Image("cfg_name_fr");
		menu_img[17] = bm.Create_Image("cfg_name_es");
		menu_img[18] = bm.Create_Image("menu_option");
		menu_img[19] = bm.Create_Image("clr_fr");
		menu_img[20] = bm.Create_Image("clr_es");
		menu_img[21] = bm.Create_Image("page_fr");
		menu_img[22] = bm.Create_Image("page_es");
		menu_img[23] = bm.Create_Image("select_fr");
		menu_img[24] = bm.Create_Image("select_es");

		// Only the French and Spanish label strips are stored here; the English ones are
		// menu_img[6] and menu_img[7].
		mImgMenuLang[0] = bm.Create_Image("menu_font1_fr");
		mImgMenuLang[1] = bm.Create_Image("menu_font2_fr");
		mImgMenuLang[2] = bm.Create_Image("menu_font1_es");
		mImgMenuLang[3] = bm.Create_Image("menu_font2_es");

	}

	/**
	 * Product images are loaded as /gmg/product_1 to product_N, with the file extension taken from
	 * brcard.jlet_br.format. The first exception ends the whole block, so every image after it,
	 * including the arrows, stays null.
	 */
	public void GMG_Load() {
		try {
			String gmg_format = brcard.jlet_br.format;

			System.out.println("MoreGames-Format=== " + gmg_format);

			for (int i = 0; i < gmg_Count; i++) {
				gmg_img[i] = Image.createImage("/gmg/product_" + ((i + 1)) + "."+gmg_format); 
				
			}

			gmg_arrow[0] = Image.createImage("/gmg/gmg_arrow_left.png");
			gmg_arrow[1] = Image.createImage("/gmg/gmg_arrow_right.png");
			gmg_arrow[2] = Image.createImage("/gmg/gmg_arrow_ok.png");
			gmg_arrow[3] = Image.createImage("/gmg/gmg_arrow_back.png");

		} catch (Exception ex) {
			System.out.println("GMG_Load Error : " + ex);
		}

	}

	/**
	 * Advances the cursor animation one step every third frame and holds it at frame 2. Example:
	 * starting from 0, the third call reaches frame 1 and the sixth reaches frame 2.
	 */
	public void Main_Menu_System() {
		if (shoot_state != 2) {
			shoot_chant_time++;
			if (shoot_chant_time > 2) {
				shoot_state++;
				shoot_chant_time = 0;
			}
		}
	}

	/**
	 * Frees slots 0 to 10 only; the popup, option and language images stay loaded.
	 */
	public void Main_Menu_Null() {
		for (int i = 0; i < 11; i++) {
			menu_img[i] = null;
		}

	}

	/**
	 * Restarts the cursor animation at frame 0 so it plays again for the new row.
	 */
	public void Shoot_Init() {
		shoot_state = 0;
		shoot_chant_time = 0;
	}
}
