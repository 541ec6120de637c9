import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BRCard extends Canvas implements Runnable, Variable {

	Thread thread = null;
	public static FarmTycoon jlet_br;
	BR_Map brmap;
	Mini_4 mini_4;
	Mini_3 mini_3;
	Mini_2 mini_2;
	Mini_1 mini_1;
	Race race;
	Game_Title game_title;
	Main_Menu main_menu;
	GameSound sound;
	BasicModule bm;
	RmsData rms;
	public static int mLangId = 0;
	/**
	 * Half the screen size is used as the centre. For example, a width of 240 gives 120.
	 */
	int w_center = lcd_width >> 1;
	int h_center = lcd_height >> 1;
	int curr_KeyValue = 0;
	int curr_KeyType = 0;
	byte config_select = 0;

	boolean bContinueKey = false;
	int continueKey = -99;

	byte currSeason = 0;
	boolean isDay = true;

	int textPopSy = lcd_height - 71;

	boolean isRunTrs = false;
	boolean isRunCPop = false;
	boolean isRunRPop = false;
	boolean isUpgradePop = false;
	byte popSlt = 0;
	String trsString = " ";
	byte shop_rType = 0;
	byte shop_cType = 0;
	boolean isPopupResLoad = false;
	byte popBit = 0;

	public void cTrsEnd(int page) {
		switch (page) {
		case 23:
		case 24:
		case 25:
			isRunCPop = true;
			shop_cType = 1;
			shop_rType = 0;
			isPopupResLoad = true;
			break;
		case 35:
			isRunCPop = true;
			shop_cType = 4;
			shop_rType = 0;
			popSlt = 1;
			isPopupResLoad = true;
			break;
		case 38:
			isRunCPop = true;
			shop_cType = 2;
			shop_rType = 0;
			isPopupResLoad = true;
			break;
		case 40:
			isRunRPop = true;
			shop_rType = 20;
			isPopupResLoad = true;
			break;
		case 63:
			brmap.isDrawMapPop = true;
			// The popup type is 11 plus the value from bm.Rand(0, 2).
			brmap.popType = (byte) (11 + bm.Rand(0, 2));
			break;
		case 64:
		case 65:
		case 66:
			brmap.isDrawMapPop = true;
			brmap.popType = 14;
			break;

		}
	}

	public void Draw_Trs(Graphics g) {
		if (!isRunTrs) {
			return;
		}

		Draw_TrsBg(g);
		trsState = bm.Draw_Trs(trsString, trsPageIdx, 8, textPopSy + 10, 0x000000, g);
	}

	int trsState = 0;
	int trsPageIdx = 0;

	public Image Obj_ImgLoad(byte type) {
		// Image names combine type and season. For example, type 0 in season 2 loads "0_2_0".
		// Season 3, and types with no match, may return null, so callers must handle null.
		if (type == 0) {
			return bm.Create_Image("0_" + currSeason + "_0");
		}

		else if (type == 4) {
			if (currSeason == 3) {
				return bm.Create_Image("4_3");
			} else {
				return bm.Create_Image("4_0");
			}
		}

		else if (type == 7) {
			return bm.Create_Image("7");
		}

		else if (type == 11) {
			if (currSeason == 3) {
				if (isDay) {
					return bm.Create_Image("11_3_0");
				} else {
					return bm.Create_Image("11_3_1");
				}
			} else {
				if (isDay) {
					return bm.Create_Image("11_0_0");
				} else {
					return bm.Create_Image("11_0_1");
				}
			}
		}

		else if (type == 8) {
			return bm.Create_Image("8_" + currSeason);
		}

		else if (type == 12) {
			if (currSeason == 3) {
				return null;
			} else {
				return bm.Create_Image("12_0");
			}
		}

		else if (type == 5) {
			if (currSeason == 3) {
				return bm.Create_Image("5_3");
			} else {
				return bm.Create_Image("5_0");
			}
		}

		else if (type == 9) {
			return bm.Create_Image("9");
		}

		else if (type == 1) {
			return bm.Create_Image("1_" + currSeason);
		}

		else if (type == 13) {
			return bm.Create_Image("13_0");
		}

		else if (type == 3) {
			if (currSeason == 3) {
				return bm.Create_Image("3_3");
			} else {
				return bm.Create_Image("3_0");
			}
		}

		else if (type == 10) {
			if (currSeason == 3) {
				return bm.Create_Image("10_3");
			} else {
				return bm.Create_Image("10_0");
			}
		}

		else if (type == 2) {
			if (currSeason == 3) {
				return bm.Create_Image("2_3");
			} else {
				return bm.Create_Image("2_0");
			}
		}

		else if (type == 19) {
			if (currSeason == 3) {
				return null;
			} else {
				return bm.Create_Image("17_" + currSeason + "_0");
			}
		}

		else if (type == 20) {
			if (currSeason == 3) {
				return null;
			} else {
				return bm.Create_Image("17_" + currSeason + "_1");
			}
		}

		else if (type == 6) {
			if (currSeason == 3) {
				return bm.Create_Image("6_3");
			} else {
				return bm.Create_Image("6_0");
			}
		}

		else if (type == 14) {
			// In season 3 this type falls through to null.
			if (currSeason == 0 || currSeason == 1) {
				return bm.Create_Image("14_0_0");
			} else if (currSeason == 2) {
				return bm.Create_Image("14_2_0");
			}
		}

		else if (type == 21) {
			if (currSeason == 0 || currSeason == 1) {
				return bm.Create_Image("14_0_1");
			} else if (currSeason == 2) {
				return bm.Create_Image("14_2_1");
			}
		}

		else if (type == 17) {
			if (currSeason == 3) {
				return null;
			} else {
				return bm.Create_Image("17_" + currSeason + "_2");
			}
		}

		else if (type == 18) {
			if (currSeason == 3) {
				return null;
			} else {
				return bm.Create_Image("17_" + currSeason + "_3");
			}

		}

		else if (type == 16) {
			if (currSeason == 3) {
				return null;
			} else {
				return bm.Create_Image("16_0");
			}
		}

		else if (type == 22) {
			if (currSeason == 3) {
				return null;
			} else {
				if (currSeason == 0 || currSeason == 1) {
					return bm.Create_Image("16_1");
				} else {
					return bm.Create_Image("16_2");
				}

			}
		}

		else if (type == 15) {
			// This type has an image only in season 2.
			if (currSeason == 2) {
				return bm.Create_Image("15_0");
			}
		}

		else if (type == 23) {
			if (currSeason == 2) {
				return bm.Create_Image("15_1");
			}
		}

		else if (type == 100) {
			if (!isDay) {
				return bm.Create_Image("ow10");
			} else {
				if (currSeason == 0 || currSeason == 1) {
					return bm.Create_Image("ow0");
				} else if (currSeason == 2) {
					return bm.Create_Image("ow2");
				} else if (currSeason == 3) {
					return bm.Create_Image("ow3");
				}
			}
		}

		return null;
	}

	public void DrawError(Graphics g) {
	}

	public void run() {
		try {
			while (true) {
				Thread thread = this.thread;
				// The frame delay shrinks with now_speed: 1 gives 80 ms and 5 gives 0. Above 5 the
				// delay is negative, sleep throws, and the repaint loop ends.
				Thread.sleep(100 - (now_speed * 20));
				repaint();
			}

		} catch (Exception e) {
			System.err.println(e + " : se ");
		}
	}

	byte sound_vol = 0; // 사운드 볼륨
	static byte vib_on = 0; // 진동 유무
	byte now_speed = 1;

	boolean isPause = false; // 일시정지 값
	private FontCustom		customFont;

	// index//
	short pauseCnt = 1; // 일시정지 continue index

	// state//
	byte currState = 4; // 현재상태(히스토리상태)

	protected void keyPressed(int keyCode) {

		// While paused, only '#' (35) gets through, so that the same key can resume.
		if (isPause && keyCode != 35)//#
			return;

		System.out.println("keyPressed = " + keyCode);

		if (keyCode == -36) {
			return;
		}
		if (keyCode == -37) {
			return;
		}

		int KEY_LEFTSOFT = -6;
		int KEY_RIGHTSOFT = -7;
		int KEY_BACK = -8;

		// Left soft acts as key 8 everywhere except the language screen (state 0). Right soft and
		// back both become 99.
		if (keyCode == KEY_LEFTSOFT) {
			if (currState != 0) {
				keyCode = 8;
			}
		} else if (keyCode == KEY_RIGHTSOFT || keyCode == KEY_BACK) {
			keyCode = 99;
		}

		bContinueKey = true;
		continueKey = keyCode;
		keyNotify(1, keyCode);
	}

	protected void keyReleased(int keyCode) {
		bContinueKey = false;
		continueKey = keyCode;
		continueKey = -99;

		keyNotify(3, keyCode);
	}

	protected void keyRepeated(int keyCode) {
	}

	protected boolean keyNotify(int type, int val) {
		// Select (-5) is treated as the '5' key (53). Other negative codes are mapped through
		// getGameAction before comparison.
		if (val == -5) {
			val = 53;
		}

		if (val == -8) {
			val = -7;
		}

		if (type == 1) {
			if (val < 0) {
				curr_KeyValue = getGameAction(val);
			} else {
				curr_KeyValue = val;
			}

			// 로딩화면 키 입력
			if (currState == 0) {
				if (curr_KeyValue == 8 || curr_KeyValue == 53) {
					if (config_select == 0) {
						mLangId = 1;
					} else if (config_select == 1) {
						mLangId = 2;
					} else if (config_select == 2) {
						mLangId = 3;
					}
					// The language is written to the record store before ExLoad switches screens.
					rms.openRecord();
					rms.lanId_save(mLangId);
					rms.closeRecordStore();
					ExLoad((byte) 10, (byte) 0);
				}

				// config_select cycles through 0..2 in both directions and maps to mLangId 1..3.
				if (curr_KeyValue == 6 || curr_KeyValue == 56) {
					System.out.println("1111111111111111 ");
					if (config_select == 2) {
						config_select = 0;
					} else {
						config_select += 1;
					}
				}
				if (curr_KeyValue == 1 || curr_KeyValue == 50) {
					System.out.println("222222222222222222 ");
					if (config_select == 0) {
						config_select = 2;
					} else {
						config_select -= 1;
					}
				}
			}

			// 사운드 환경 변경
			else if (currState == 10) {
				if (curr_KeyValue == 8 || curr_KeyValue == 53 || curr_KeyValue == -6) {
					sound_vol = 3;
					sound.SetVolume(sound_vol, true);
				} else if (curr_KeyValue == -7 || curr_KeyValue == 99) {
					sound_vol = 0;
					sound.SetVolume(sound_vol, false);
				} else {
					return false;
				}

				ExLoad((byte) 1, (byte) 10);
			} else if (curr_KeyValue == 42) {
				// 팝업창 일경우 키 무시
				if ((popBit & 2) == 2)
					return false;

				if (!isRunCPop && !isRunRPop && !isUpgradePop) {
					System.out.println("K_ASTERISK ");
					System.out.println("currState## ==  " + currState);
					// The shop_rType 10 popup opens only outside states 1 to 3 and only when not
					// paused. Sound stops while it is shown.
					if (currState != 1 && currState != 2 && currState != 3) {

						if (!isRunRPop && !isPause) {
							isPopupResLoad = true;
							isRunRPop = true;
							shop_rType = 10;
							val = -99;
							sound.Stop();
						}
					}
				} else {
					return false;
				}
			} else if (curr_KeyValue == 35) {
				System.out.println("K_SHARP ");
				System.out.println("currState** ==  " + currState);
				if (currState != 1 && currState != 2 && currState != 3) {
					if (isPause) {
						isPause = false;
						pauseCnt = 1;

						// On resume, race music restarts only when the race is in state 2.
						if (currState == 9) {
							if (race != null) {
								if (race.currRaceState == 2) {
									sound.Play("race", true);
								}
							}
						}
					} else {
						if (!isRunRPop) {
							System.out.println("isRunRPop = " + !isRunRPop);
							isPause = true;
							sound.Stop();
						}
					}

				}
				val = -99;

			}
		} else if (type == 3) {
			// curr_KeyType is set to type just below whatever this test does.
			if (curr_KeyType == type)
				curr_KeyType = 0;
		}

		curr_KeyType = type;

		return true;
	}

	public static void vibrate(int time) {
		// Vibration happens only when vib_on is exactly 1.
		if (vib_on == 1) {
			Display.getDisplay(jlet_br).vibrate(time);
		}
	}

	public void Game_Exit() {
		jlet_br.exit();
	}

	int total_string_page = 0;
	int total_string_line = 0;
	int view_line = 0;
	int char_height = 0;

	public String[][] LoadFile_SaveString(String file_name, int array0_length, int array1_length) {
		String[][] return_str = new String[array0_length][array1_length];
		byte[] text_b = new byte[1];

		int len = 0;

		total_string_page = 0;
		total_string_line = 0;

		try {
			DataInputStream is = new DataInputStream(this.getClass().getResourceAsStream(file_name));
			// If the resource cannot be read, len stays 0, nothing is parsed, and every entry of
			// return_str is null.
			len = is.available();
			text_b = new byte[len];
			is.read(text_b, 0, len);
			is.close();
			is = null;
		} catch (Exception e) {
			System.err.println("e : " + e);
		}

		int array0 = 0; // 첫번째 인덱스
		int array1 = 0; // 두번째 인덱스
		int start_index = 0;
		int num_index = 0;

		byte[] printf_text = new byte[len];
		for (int i = 0; i < len; i++) {
			// 한라인끝
			if (text_b[i] == (byte) '/') {
				printf_text = new byte[num_index];
				System.arraycopy(text_b, start_index, printf_text, 0, num_index);
				String test_str = new String(printf_text);
				printf_text = null;

				// A '/' closes one entry of the current page. Text after the last '/' of a page or
				// file is never stored.
				start_index = i + 1;
				num_index = 0;
				return_str[array0][array1] = test_str;
				array1++;
				total_string_line++;
			}
			// 한페이지끝
			else if (text_b[i] == (byte) (13)) {
				// 문자열 값이 고정되어 있어 2씩 더함...문자열 값이 변경될 때 수정해야 함..
				i += 2;

				start_index = i;
				num_index = 1;
				array0++;
				array1 = 0;
				total_string_page++;

				// Once array0 reaches array0_length, i jumps to 4000 to leave the scan before
				// return_str is indexed past its first dimension.
				if (array0_length == array0) {
					i = 4000;
				}
			} else {
				num_index++;
			}
		}

		// This is the average number of lines per page, using integer division. For example, 12
		// lines with 3 page breaks (4 pages) gives 3.
		view_line = total_string_line / (total_string_page + 1);

		return return_str;
	}

	public void Draw_Text(Graphics g, String[][] data, int start_x, int start_y, int color_r, int color_g, int color_b) {
		int i = 0;
		g.setColor(color_r, color_g, color_b);

		// Only the first page, data[0], is drawn, view_line lines deep, so data[0] needs at least
		// view_line entries.
		for (i = 0; i < view_line; i++) {
			customFont.drawString(g,	data[0][i], w_center + start_x, h_center + start_y + (i * char_height) + 1);
		}
	}

	public void Draw_TextHC(Graphics g, String[][] data, int start_x, int start_y, int color_r, int color_g,
			int color_b) {
		g.setFont(bm.sf);
		int i = 0;
		g.setColor(color_r, color_g, color_b);
		for (i = 0; i < view_line; i++) {
			g.drawString(data[0][i], w_center, h_center + start_y + (i * char_height) + 1, Graphics.TOP | Graphics.HCENTER);
		}
	}

	static final int POINT_PRESSED = 0;
	static final int POINT_RELEASED = 1;
	static final int POINT_DRAGGED = 2;

	protected void pointerPressed(int x, int y) {
		pointerNotify(POINT_PRESSED, x, y);
		// Touch runs after pointerNotify has dispatched the press.
		Touch(x, y);
	}

	protected void pointerReleased(int x, int y) {
		pointerNotify(POINT_RELEASED, x, y);
	}

	protected void pointerDragged(int x, int y) {

		pointerNotify(POINT_DRAGGED, x, y);
	}

	public boolean pointerNotify(int Type, int x, int y) {
		if (Type == POINT_PRESSED) {
			if (currState == 0) {
				// Touch bands are 30 pixels high below the screen centre, with exclusive bounds. A
				// y of exactly h_center + 40 selects nothing.
				if (y > h_center + 10 && y < h_center + 40) {
					config_select = 0;

					curr_KeyValue = 8;
					// Type is 0 here, which keyNotify handles as neither a press nor a release. It
					// only clears curr_KeyType, so the language is saved directly below.
					keyNotify(Type, 53);

					mLangId = 1;
					rms.openRecord();
					rms.lanId_save(mLangId);
					rms.closeRecordStore();
					ExLoad((byte) 10, (byte) 0);
				} else if (y > h_center + 40 && y < h_center + 70) {
					config_select = 1;

					curr_KeyValue = 8;
					keyNotify(Type, 53);

					mLangId = 2;
					rms.openRecord();
					rms.lanId_save(mLangId);
					rms.closeRecordStore();
					ExLoad((byte) 10, (byte) 0);
				} else if (y > h_center + 70 && y < h_center + 100) {
					config_select = 2;

					curr_KeyValue = 8;
					keyNotify(Type, 53);

					mLangId = 3;
					rms.openRecord();
					rms.lanId_save(mLangId);
					rms.closeRecordStore();
					ExLoad((byte) 10, (byte) 0);
				}
			}

			if (currState == 10) {
				// The sound choice uses fixed screen coordinates: x 0 to 35 turns sound on, x 150
				// to 180 turns it off.
				if (y > 295 && y < 315) {
					if (x > 0 && x < 35) {
						sound_vol = 3;
						sound.SetVolume(sound_vol, true);

						curr_KeyValue = 8;
						keyNotify(Type, 53);
						ExLoad((byte) 1, (byte) 10);
					} else if (x > 150 && x < 180) {
						sound_vol = 0;
						sound.SetVolume(sound_vol, false);

						curr_KeyValue = 99;
						keyNotify(Type, 99);
						ExLoad((byte) 1, (byte) 10);
					}
				}
			}
			if (currState == 2) { // 게임 타이틀//
				game_title.pointerPressGT(x, y);
			} else if (currState == 3) { // 메인 메뉴
				main_menu.pointerPressed(x, y);

			} else if (currState == 4) { // 히스토리
				if(shop_rType != 10)
					brmap.Touch_BRmap_Pressed(x, y);
			} else if (currState == 5) {
				mini_1.pointerPressedGame1(Type, x, y);
			} else if (currState == 6) {
				mini_2.pointerPressedGame2(Type, x, y);
			} else if (currState == 7) {
				mini_3.pointerPressedGame33(x, y);
				// After mini_3 handles the touch, the key state is cleared to -99.
				curr_KeyType = -99;
				curr_KeyValue = -99;
			} else if (currState == 8) {
				mini_4.pointerPressedGame4(Type, x, y);
			}

			else if (currState == 9) {
				race.Touch_race(x, y);
			}

			// 설정 //일시멈춤
			if (x > 134 && x < 152 && y > 270 && y < 290) {
				if (currState != 1 && currState != 2 && currState != 3 && currState != 10 && currState != 0) {
					if (!isRunRPop && !isPause) {
						isPopupResLoad = true;
						isRunRPop = true;
						shop_rType = 10;
						sound.Stop();
					}
				}
			} else if (x > 155 && y > 270 && y < 290) {
				if (currState != 1 && currState != 2 && currState != 3 && currState != 10 && currState != 0) {
					if (isPause) {
						isPause = false;
						pauseCnt = 1;

						if (currState == 9) {
							if (race != null) {
								if (race.currRaceState == 2) {
									sound.Play("race", true);
								}
							}
						}
					} else {
						if (!isRunRPop) {
							System.out.println("PPisRunRPop = " + !isRunRPop);
							isPause = true;
							sound.Stop();
						}
					}
				}
			}

		}

		else if (Type == POINT_RELEASED) {
			if (currState == 4) {
				brmap.Touch_BRmap_Released(x, y);
			}

		} else if (Type == POINT_DRAGGED) {
			if (currState == 3) {
				main_menu.pointerDragMM(x, y);

			}

			if (currState == 4) {
				brmap.Touch_BRmap_Repeated(x, y);
			}
		}

		return true;
	}

}
