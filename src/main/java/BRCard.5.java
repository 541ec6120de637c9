import javax.microedition.lcdui.Canvas;

public class BRCard extends Canvas implements Runnable, Variable {
	public static FarmTycoon jlet_br = null;
	GameSound sound = null;
 
	public static int mLangId = 0;
 
	int curr_KeyValue = 0;
	byte config_select = 0;

	byte sysSysSlt = 0;

	byte itemShowStart = 0, itemShowEnd = 0;
	byte shopSlt = 0;
	byte[][] gatherDetail = null;
	byte[] mySickItem = new byte[20];
	byte[] myGatherItem = new byte[30];
	byte[] itemSort = null;

	byte popBit = 0x00;
	int popStrBit = 0;

	byte sysTopTab = 0;
	boolean isSysJoinTab = false;

	byte sysHorseSlt = 0;
	byte sysHorseType = 0;

	public String str_tbl[][];

	byte sound_vol = 0;
	static byte vib_on = 0;

	byte now_speed = 1;
	byte howplay_page = 1;

	byte currState = 4;
	boolean isExLoad = true;
	byte loadState = 10, freeState = 0;

	byte lineArrowType = 0;
	boolean isDownOk = true;

	/**
	 * Handles a key in the system menu. Key codes 1/50, 6/56, 2/52 and 5/54 move up, down, left
	 * and right; 8/53 select; 99 cancels. While isSysJoinTab is false only the tab bar moves
	 * (sysTopTab 0 to 3, wrapping). popBit bit 1 and the popStrBit flags mark open popups and
	 * prompts, and most moves are ignored while one is set.
	 */
	public void Key_Sys() {

		if (curr_KeyValue == 1 || curr_KeyValue == 50) { // up
			if (isSysJoinTab) {
				if (sysTopTab == 1 && sysHorseType == 0
						&& (popBit & 1) != 1
						&& popStrBit == 0) {
					// Horse slots form a 3x3 grid: slot / 3 is the row indexing myHorseInfo, slot
					// % 3 the column. Up from the top row wraps to the bottom row.
					if (sysHorseSlt <= 2)
						sysHorseSlt += 6;
					else
						sysHorseSlt -= 3;
				} else if (sysTopTab == 1
						&& (sysHorseType == 1 || sysHorseType == 2)
						&& popStrBit == 0 && popBit == 0) {
					// Up from the top row moves five slots on, clamped to the last item, but only
					// with more than five items. With five or fewer nothing moves.
					if (shopSlt < 5 && itemSort.length > 5) {
						shopSlt += 5;
						if (shopSlt > itemSort.length - 1)
							shopSlt = (byte) (itemSort.length - 1);
					} else if (shopSlt >= 5) {
						shopSlt -= 5;
					}
				} //
				else if (sysTopTab == 2 && popBit == 0) {
					if (shopSlt >= 5) {
						shopSlt -= 5;
						// scroll the visible item rows up
						if (itemShowStart / 5 > shopSlt / 5) {
							itemShowStart -= 5;
							isDownOk = true;
							if (itemShowEnd % 5 == 0) {
								itemShowEnd -= 5;
							} else {
								itemShowEnd -= itemShowEnd % 5;
							}
						}

					}

					LineArrowCheck((byte) itemSort.length);
				} else if (sysTopTab == 3) {
					if (popStrBit == 0) {
						// There are six system entries, 0 to 5, and the selection wraps.
						sysSysSlt--;
						if (sysSysSlt < 0)
							sysSysSlt = 5;
					} else if (popStrBit == 0x40) {
						if (config_select == 0) {
							config_select = 2;
						} else {
							config_select--;
						}
					}
				}

			}

		} //
		else if (curr_KeyValue == 6 || curr_KeyValue == 56) { // down
			if (isSysJoinTab) {
				if (sysTopTab == 1 && sysHorseType == 0
						&& (popBit & 1) != 1
						&& popStrBit == 0) {
					if (sysHorseSlt >= 6)
						sysHorseSlt -= 6;
					else
						sysHorseSlt += 3;
				} else if (sysTopTab == 1
						&& (sysHorseType == 1 || sysHorseType == 2)
						&& popStrBit == 0 && popBit == 0) {
					// Down past the last item wraps to the top row in the same column. With 7
					// items, slot 3 becomes 8, then 8 % 5 = 3.
					shopSlt += 5;
					if (shopSlt > itemSort.length - 1)
						shopSlt %= 5;
				} //
				else if (sysTopTab == 2 && popBit == 0) {
					shopSlt += 5;
					if (shopSlt > (itemSort.length - 1)
							&& shopSlt > (itemSort.length - 1))
						shopSlt = (byte) (itemSort.length - 1);

					// scroll the visible item rows down
					if (itemSort.length > 15) {
						// Scrolling only applies past 15 items (three rows of five). With 18
						// items, start 0, end 15, slot 12 moves to 17. Its row 3 reaches end row
						// 3, so start becomes 5 and end 20, clamped to 18.
						if ((shopSlt / 5) >= (itemShowEnd / 5)) {

							// isDownOk allows one downward scroll. It is set again only by an
							// upward scroll or by leaving the list.
							if (isDownOk) {
								isDownOk = false;
								itemShowStart += 5;
								itemShowEnd += 5;

								if (itemShowEnd > itemSort.length)
									itemShowEnd = (byte) itemSort.length;
							}
						}
					}
					LineArrowCheck((byte) itemSort.length);
				} else if (sysTopTab == 3) {
					if (popStrBit == 0) {
						sysSysSlt++;
						if (sysSysSlt > 5)
							sysSysSlt = 0;
					} else if (popStrBit == 0x40) {
						if (config_select == 2) {
							config_select = 0;
						} else {
							config_select++;
						}
					}

				}

			}
		} //
		else if (curr_KeyValue == 2 || curr_KeyValue == 52) { // left

			if (!isSysJoinTab) { // switch to the previous tab
				sysTopTab--;
				shopSlt = 0;
				lineArrowType = 0;
				// The tab 2 list is rebuilt from mySickItem on entering the tab. The check runs
				// before the wrap, but wrapping only yields 0 or 3, never 2.
				if (sysTopTab == 2)
					itemSort = Item_Sort(mySickItem, (byte) 0);
				if (sysTopTab < 0)
					sysTopTab = 3;
			} else if (sysTopTab == 1 && sysHorseType == 0
					&& (popBit & 1) != 1
					&& popStrBit == 0) { // 말 선택 중
				// Left from column 0 (slots 0, 3, 6) wraps to column 2 of the same row.
				if (sysHorseSlt != 0 && sysHorseSlt != 3 && sysHorseSlt != 6)
					sysHorseSlt--;
				else
					sysHorseSlt += 2;
			} else if (sysTopTab == 1
					&& (sysHorseType == 1 || sysHorseType == 2)
					&& popStrBit == 0 && popBit == 0) { // 축우 급이 창 중
				// Left from column 0 wraps to column 4 of the same row, clamped to the last item
				// in a short row.
				if (shopSlt % 5 == 0) {
					shopSlt += 4;
					if (shopSlt > itemSort.length - 1)
						shopSlt = (byte) (itemSort.length - 1);
				} else
					shopSlt--;
			} //
			else if (sysTopTab == 2 && popBit == 0) { // 상점 선택 중

				// Only the first four rows (slots 0 to 19) wrap explicitly; any other slot just
				// moves one left.
				if (shopSlt == 0)
					shopSlt = 4;
				else if (shopSlt == 5)
					shopSlt = 9;
				else if (shopSlt == 10)
					shopSlt = 14;
				else if (shopSlt == 15)
					shopSlt = 19;
				else
					shopSlt--;

				if (shopSlt >= itemSort.length) {
					shopSlt = (byte) (itemSort.length - 1);
				}
			} else if (sysTopTab == 3) {
				// How-to-play pages run from 1 to 11 and wrap both ways.
				if ((popStrBit & 0x20) == 0x20) {
					if (howplay_page == 1)
						howplay_page = 11;
					else
						howplay_page--;

					str_tbl = null;
					str_tbl = new String[1][10];
					// Only mLangId 1 to 3 load a page; for any other value the empty 1x10 table
					// just created stays. French pages are read with 13 lines, the others with 10.
					if (mLangId == 1) {
						str_tbl = LoadFile_SaveString("/howtoplay_en/howtoplay"
								+ howplay_page + ".dat", 1, 10);
					} else if (mLangId == 2) {
						str_tbl = LoadFile_SaveString("/howtoplay_fr/howtoplay"
								+ howplay_page + ".dat", 1, 13);
					} else if (mLangId == 3) {
						str_tbl = LoadFile_SaveString("/howtoplay_es/howtoplay"
								+ howplay_page + ".dat", 1, 10);
					}
				} else if ((popStrBit & 0x40) == 0x40) {
					// Config rows: volume 0 to 5 and speed 0 to 4, both wrapping. Vibration
					// toggles and calls vibrate(300) only when switched on.
					if (config_select == 0) {
						if (sound_vol == 0)
							sound_vol = 5;
						else
							sound_vol--;
						sound.SetVolume(sound_vol, true);
						sound.Play("itemmove", false);
					} else if (config_select == 1) {
						if (now_speed == 0)
							now_speed = 4;
						else
							now_speed--;
					} else if (config_select == 2) {
						if (vib_on == 0) {
							vib_on = 1;
							vibrate(300);
						} else
							vib_on = 0;
					}
				}
			}

		} //
		else if (curr_KeyValue == 5 || curr_KeyValue == 54) { // right
			if (!isSysJoinTab) { // switch to the next tab
				sysTopTab++;
				shopSlt = 0;
				lineArrowType = 0;
				if (sysTopTab == 2)
					itemSort = Item_Sort(mySickItem, (byte) 0);
				if (sysTopTab > 3)
					sysTopTab = 0;
			} else if (sysTopTab == 1 && sysHorseType == 0
					&& (popBit & 1) != 1
					&& popStrBit == 0) {
				sysHorseSlt++;
				// Right from column 2 wraps back to column 0. Slot 5 becomes 6, then 3.
				if (sysHorseSlt == 3 || sysHorseSlt == 6
						|| sysHorseSlt == 9) {
					sysHorseSlt -= 3;
				}
			} else if (sysTopTab == 1
					&& (sysHorseType == 1 || sysHorseType == 2)
					&& popStrBit == 0 && popBit == 0) {

				// Right from column 4 wraps to column 0. Stepping past the last item of a short
				// row also returns to its first slot: with 7 items, slot 6 becomes 7, then 7 - 2 =
				// 5.
				if (shopSlt % 5 == 4)
					shopSlt -= 4;
				else {
					shopSlt++;
					if (shopSlt > itemSort.length - 1)
						shopSlt -= shopSlt % 5;
				}
			} //
			else if (sysTopTab == 2 && popBit == 0) {
				if (shopSlt == 4)
					shopSlt = 0;
				else if (shopSlt == 9)
					shopSlt = 5;
				else if (shopSlt == 14)
					shopSlt = 10;
				else if (shopSlt == 19)
					shopSlt = 15;
				else
					shopSlt++;

				// Past the last item of a partly filled last row, the selection goes to that row's
				// first slot. With 7 items, slot 6 becomes 7, then (7 / 5) * 5 = 5.
				if (shopSlt >= itemSort.length) {
					shopSlt--;
					shopSlt = (byte) ((itemSort.length / 5) * 5);
				}
			} else if (sysTopTab == 3) {

				if ((popStrBit & 0x20) == 0x20) {
					if (howplay_page == 11)
						howplay_page = 1;
					else
						howplay_page++;

					str_tbl = null;
					str_tbl = new String[1][10];

					// /// 언어에 맞는거 load !!
					if (mLangId == 1) {
						str_tbl = LoadFile_SaveString("/howtoplay_en/howtoplay"
								+ howplay_page + ".dat", 1, 10);

					} else if (mLangId == 2) {
						str_tbl = LoadFile_SaveString("/howtoplay_fr/howtoplay"
								+ howplay_page + ".dat", 1, 13);
					} else if (mLangId == 3) {
						str_tbl = LoadFile_SaveString("/howtoplay_es/howtoplay"
								+ howplay_page + ".dat", 1, 10);
					}
				} else if ((popStrBit & 0x40) == 0x40) {
					if (config_select == 0) {
						if (sound_vol == 5)
							sound_vol = 0;
						else
							sound_vol++;
						sound.SetVolume(sound_vol, true);
						sound.Play("itemmove", false);
					} else if (config_select == 1) {
						if (now_speed == 4)
							now_speed = 0;
						else
							now_speed++;
					} else if (config_select == 2) {
						if (vib_on == 0) {
							vib_on = 1;
							vibrate(300);
						} else
							vib_on = 0;
					}
				}

			}

		} //
		else if (curr_KeyValue == 49) {
			// Key 49 accepts whichever prompt is open: feed change, exit, reset, or save. Save
			// writes at once and shows state 0x100.
			if ((popStrBit & 2) == 2) { // confirm the feed change
				popStrBit &= ~2;
				popStrBit |= 4;

				if (sysHorseType == 1) {
					// Swapping feed runs in a fixed order: take off the old feed's stats, return
					// it to stock, store the new index, take it from stock, then add its stats.
					// The old index must be read before it is overwritten.
					myHorseInfo[sysHorseSlt / 3][4] = (byte) (myHorseInfo[sysHorseSlt / 3][4] - gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][0]);
					myHorseInfo[sysHorseSlt / 3][5] = (byte) (myHorseInfo[sysHorseSlt / 3][5] - gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][1]);
					myHorseInfo[sysHorseSlt / 3][11] = (byte) (myHorseInfo[sysHorseSlt / 3][11] - gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][3]);

					myGatherItem[myHorseInfo[sysHorseSlt / 3][9]]++;

					myHorseInfo[sysHorseSlt / 3][9] = itemSort[shopSlt];

					myGatherItem[itemSort[shopSlt]]--;
					myHorseInfo[sysHorseSlt / 3][4] = (byte) (myHorseInfo[sysHorseSlt / 3][4] + gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][0]);
					myHorseInfo[sysHorseSlt / 3][5] = (byte) (myHorseInfo[sysHorseSlt / 3][5] + gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][1]);
					myHorseInfo[sysHorseSlt / 3][11] = (byte) (myHorseInfo[sysHorseSlt / 3][11] + gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][3]);
				} else if (sysHorseType == 2) {
					// Column 10 holds the feed index minus one, so gatherDetail and myGatherItem
					// are read at index + 1. An itemSort value of 4 is stored as 3.
					myHorseInfo[sysHorseSlt / 3][4] = (byte) (myHorseInfo[sysHorseSlt / 3][4] - gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][0]);
					myHorseInfo[sysHorseSlt / 3][5] = (byte) (myHorseInfo[sysHorseSlt / 3][5] - gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][1]);
					myHorseInfo[sysHorseSlt / 3][11] = (byte) (myHorseInfo[sysHorseSlt / 3][11] - gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][3]);

					myGatherItem[myHorseInfo[sysHorseSlt / 3][10] + 1]++;

					myHorseInfo[sysHorseSlt / 3][10] = (byte) (itemSort[shopSlt] - 1);

					myGatherItem[itemSort[shopSlt]]--;
					myHorseInfo[sysHorseSlt / 3][4] = (byte) (myHorseInfo[sysHorseSlt / 3][4] + gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][0]);
					myHorseInfo[sysHorseSlt / 3][5] = (byte) (myHorseInfo[sysHorseSlt / 3][5] + gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][1]);
					myHorseInfo[sysHorseSlt / 3][11] = (byte) (myHorseInfo[sysHorseSlt / 3][11] + gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][3]);
				}

				// After the swap, column 1 is capped at column 5 and column 3 at column 11. A feed
				// with lower limits pulls the current values down.
				if (myHorseInfo[sysHorseSlt / 3][5] < myHorseInfo[sysHorseSlt / 3][1])
					myHorseInfo[sysHorseSlt / 3][1] = myHorseInfo[sysHorseSlt / 3][5];
				if (myHorseInfo[sysHorseSlt / 3][11] < myHorseInfo[sysHorseSlt / 3][3])
					myHorseInfo[sysHorseSlt / 3][3] = myHorseInfo[sysHorseSlt / 3][11];
			} else if ((popStrBit & 8) == 8) {
				jlet_br.exit();
			} else if ((popStrBit & 0x10) == 0x10) {
				sound.Stop();
				PopResCancel();
				isExLoad = true;
				loadState = 3;
				freeState = currState;
			} else if (popStrBit == 0x80) {
				DataSave();
				popStrBit = 0x100;
			}
		}

		// Key 50 is also handled as up above. Here it additionally dismisses a pending
		// feed-change, exit, reset or save prompt.
		if (curr_KeyValue == 50) {
			if ((popStrBit & 2) == 2) {
				popStrBit &= ~2;
			} else if ((popStrBit & 8) == 8) {
				popStrBit = 0;
			} else if ((popStrBit & 0x10) == 0x10) {
				popStrBit = 0;
			} else if (popStrBit == 0x80) {
				popStrBit = 0;
			}
		}

		if (curr_KeyValue == 99) { // cancel
			if (!isSysJoinTab) {
				PopResCancel();
			} else {

				// Cancel backs out one layer at a time: popup, confirm prompt, result, feed list,
				// then horse grid back to the tab bar.
				if (sysTopTab == 1) {

					if (isSysJoinTab
							&& (popBit & 1) != 1
							&& popStrBit == 0 && sysHorseType == 0) {
						isSysJoinTab = false;
					} //
					else if (isSysJoinTab
							&& (popBit & 1) == 1) {
						// 팝업창 닫기
						popBit &= ~1;

						if (sysHorseType == 3) {
							sysHorseType = 0;

						}
					} //
					else if ((popStrBit & 1) != 1
							&& (popStrBit & 0x200) != 0x200) {
						if ((popStrBit & 2) == 2) {
							popStrBit &= ~2;
						} else if ((popStrBit & 4) == 4) {
							popStrBit = 0;
							shopSlt = 0;
							sysHorseType = 0;
						} //
						else if (isSysJoinTab && popBit == 0 && popStrBit == 0
								&& sysHorseType != 0)
						{
							sysHorseType = 0;
							shopSlt = 0;
						}
					} //
					else {
						popStrBit &= ~1;
						popStrBit &= ~0x200;
					}
				} //
				else if (sysTopTab == 2) {
					if (popBit == 0) {
						if (isSysJoinTab) {
							shopSlt = 0;
							isDownOk = true;
							isSysJoinTab = false;
							// Leaving the shop list resets the selection and the scroll flag
							// before SetLine is given the item count.
							SetLine((byte) itemSort.length);
						}
					} //
					else {
						popBit &= ~1;
					}

				} else if (sysTopTab == 3) {
					if (isSysJoinTab) {
						if (popStrBit == 0)
							isSysJoinTab = false;
						else if ((popStrBit & 8) == 8) {
							popStrBit = 0;
						} else if ((popStrBit & 0x10) == 0x10) {
							popStrBit = 0;
						} else if ((popStrBit & 0x20) == 0x20) {
							popStrBit = 0;
							howplay_page = 1;
						} else if ((popStrBit & 0x40) == 0x40) {
							// Closing the config panel writes the settings through CfgDataSave.
							popStrBit = 0;
							config_select = 0;
							CfgDataSave();
						} else if (popStrBit == 0x80
								|| popStrBit == 0x100) {
							popStrBit = 0;
						}
					}

				}
			}

		} //
		else if (curr_KeyValue == 48) {
			if (isSysJoinTab && sysTopTab == 1 && sysHorseType == 0
					&& popStrBit == 0) {
				if ((popBit & 1) != 1) {
					// Column 2 of the horse grid ignores this key.
					if (sysHorseSlt % 3 < 2) {
						if (myHorseInfo[sysHorseSlt / 3][0] != -99)
							popBit |= 1;
						else
							popStrBit |= 0x200;
					}
				} else
					popBit &= ~1;
			} else if ((sysHorseType != 1 && sysHorseType != 2)
					|| popStrBit != 0) {
				if (sysTopTab == 2 && isSysJoinTab && itemSort.length != 0) {
					if ((popBit & 1) != 1)
						popBit |= 1;
					else
						popBit &= ~1;
				}
			} else if ((popBit & 1) != 1) {
				popBit |= 1;
			} else {
				popBit &= ~1;
			}
		} //
		else if (curr_KeyValue == 8 || curr_KeyValue == 53) { // select
			if ((popBit & 1) == 1) {
				if (isSysJoinTab && sysTopTab == 1
						&& sysHorseType == 0 && popStrBit == 0)
					popBit &= ~1;
			} else {
				if (sysTopTab == 1) {

					if (!isSysJoinTab) {
						isSysJoinTab = true;
					} else if (sysHorseType == 0
							&& (popBit & 1) != 1
							&& popStrBit == 0) {
						// Columns 0 and 1 open the feed list of type 1 or 2; column 2 sets type 3
						// and opens the popup directly. A row whose column 0 is -99 raises flag
						// 0x200 instead, and an empty feed list raises flag 1.
						if (sysHorseSlt % 3 < 2) {
							if (myHorseInfo[sysHorseSlt / 3][0] != -99) {
								itemSort = Item_Sort(myGatherItem,
										(byte) (sysHorseSlt % 3 + 1));

								if (itemSort.length == 0) {
									popStrBit |= 1;
								} else {
									sysHorseType = (byte) (sysHorseSlt % 3 + 1);
								}
							} else {
								popStrBit |= 0x200;
							}
						} else {
							sysHorseType = (byte) (sysHorseSlt % 3 + 1);
							popBit |= 1;
						}

					} //
					else if ((popStrBit & 1) != 1
							&& (popStrBit & 0x200) != 0x200) {

						if ((sysHorseType == 1 || sysHorseType == 2)
								&& popStrBit == 0 && popBit == 0) { // 가축 먹이를 선택했을때

							popStrBit |= 2;
						} //
						else if ((sysHorseType == 1 || sysHorseType == 2)
								&& (popStrBit & 2) == 2) {
							popStrBit &= ~2;
							popStrBit |= 4;

							if (sysHorseType == 1) {
								// This is the same swap order as for key 49, but here column 6 is
								// also moved by gatherDetail column 2.
								myHorseInfo[sysHorseSlt / 3][4] = (byte) (myHorseInfo[sysHorseSlt / 3][4] - gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][0]);
								myHorseInfo[sysHorseSlt / 3][5] = (byte) (myHorseInfo[sysHorseSlt / 3][5] - gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][1]);
								myHorseInfo[sysHorseSlt / 3][6] = (byte) (myHorseInfo[sysHorseSlt / 3][6] - gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][2]);
								myHorseInfo[sysHorseSlt / 3][11] = (byte) (myHorseInfo[sysHorseSlt / 3][11] - gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][3]);

								myGatherItem[myHorseInfo[sysHorseSlt / 3][9]]++;

								myHorseInfo[sysHorseSlt / 3][9] = itemSort[shopSlt];

								myGatherItem[itemSort[shopSlt]]--;
								myHorseInfo[sysHorseSlt / 3][4] = (byte) (myHorseInfo[sysHorseSlt / 3][4] + gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][0]);
								myHorseInfo[sysHorseSlt / 3][5] = (byte) (myHorseInfo[sysHorseSlt / 3][5] + gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][1]);
								myHorseInfo[sysHorseSlt / 3][6] = (byte) (myHorseInfo[sysHorseSlt / 3][6] + gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][2]);
								myHorseInfo[sysHorseSlt / 3][11] = (byte) (myHorseInfo[sysHorseSlt / 3][11] + gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][3]);
							} else if (sysHorseType == 2) {

								myHorseInfo[sysHorseSlt / 3][4] = (byte) (myHorseInfo[sysHorseSlt / 3][4] - gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][0]);
								myHorseInfo[sysHorseSlt / 3][5] = (byte) (myHorseInfo[sysHorseSlt / 3][5] - gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][1]);
								myHorseInfo[sysHorseSlt / 3][6] = (byte) (myHorseInfo[sysHorseSlt / 3][6] - gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][2]);
								myHorseInfo[sysHorseSlt / 3][11] = (byte) (myHorseInfo[sysHorseSlt / 3][11] - gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][3]);

								myGatherItem[myHorseInfo[sysHorseSlt / 3][10] + 1]++;

								myHorseInfo[sysHorseSlt / 3][10] = (byte) (itemSort[shopSlt] - 1);

								myGatherItem[itemSort[shopSlt]]--;
								myHorseInfo[sysHorseSlt / 3][4] = (byte) (myHorseInfo[sysHorseSlt / 3][4] + gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][0]);
								myHorseInfo[sysHorseSlt / 3][5] = (byte) (myHorseInfo[sysHorseSlt / 3][5] + gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][1]);
								myHorseInfo[sysHorseSlt / 3][6] = (byte) (myHorseInfo[sysHorseSlt / 3][6] + gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][2]);
								myHorseInfo[sysHorseSlt / 3][11] = (byte) (myHorseInfo[sysHorseSlt / 3][11] + gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][3]);
							}

							// These are the same caps as for key 49, plus column 2 capped at
							// column 6.
							if (myHorseInfo[sysHorseSlt / 3][5] < myHorseInfo[sysHorseSlt / 3][1])
								myHorseInfo[sysHorseSlt / 3][1] = myHorseInfo[sysHorseSlt / 3][5];
							if (myHorseInfo[sysHorseSlt / 3][6] < myHorseInfo[sysHorseSlt / 3][2])
								myHorseInfo[sysHorseSlt / 3][2] = myHorseInfo[sysHorseSlt / 3][6];
							if (myHorseInfo[sysHorseSlt / 3][11] < myHorseInfo[sysHorseSlt / 3][3])
								myHorseInfo[sysHorseSlt / 3][3] = myHorseInfo[sysHorseSlt / 3][11];

						} else if ((sysHorseType == 1 || sysHorseType == 2)
								&& (popStrBit & 4) == 4) {
							popStrBit = 0;
							shopSlt = 0;
							sysHorseType = 0;
						} else if (sysHorseType == 3) {
							popBit &= ~1;
							sysHorseType = 0;
						}
					} //
					else {
						popStrBit &= ~1;
						popStrBit &= ~0x200;
					}
				} //
				else if (sysTopTab == 2) {
					if (popBit == 0) {
						if (!isSysJoinTab && itemSort.length != 0)
							isSysJoinTab = true;
					} else {
						popBit &= ~1;
					}

				} //
				else if (sysTopTab == 3) {
					if (!isSysJoinTab) {
						isSysJoinTab = true;
					} else if (sysSysSlt == 0)
						PopResCancel();
					else if (sysSysSlt == 1) { // save
						// Save takes three presses: ask (0x80), save and show the result (0x100),
						// then close.
						if (popStrBit == 0) {
							popStrBit |= 0x80;
						} else if ((popStrBit & 0x80) == 0x80) {
							popStrBit &= ~0x80;
							popStrBit |= 0x100;
							DataSave();
						} else if ((popStrBit & 0x100) == 0x100) {
							popStrBit = 0;
						}
					} else if (sysSysSlt == 2) { // config

						if (popStrBit == 0) {
							popStrBit |= 0x40;
						} else if (popStrBit == 0x40) {
							if (config_select == 0) {
								if (sound_vol == 5)
									sound_vol = 0;
								else
									sound_vol++;
								sound.SetVolume(sound_vol, true);
								sound.Play("itemmove", false);
							} else if (config_select == 1) {
								if (now_speed == 4)
									now_speed = 0;
								else
									now_speed++;
							} else if (config_select == 2) {
								if (vib_on == 0) {
									vib_on = 1;
									vibrate(300);
								} else
									vib_on = 0;
							}
						}
					} else if (sysSysSlt == 3) { // how to play
						if (popStrBit == 0) {
							howplay_page = 1;
							str_tbl = null;
							str_tbl = new String[1][10];
							if (mLangId == 1) {
								str_tbl = LoadFile_SaveString("/howtoplay_en/howtoplay"
										+ howplay_page + ".dat", 1, 10);
							} else if (mLangId == 2) {
								str_tbl = LoadFile_SaveString("/howtoplay_fr/howtoplay"
										+ howplay_page + ".dat", 1, 13);
							} else if (mLangId == 3) {
								str_tbl = LoadFile_SaveString("/howtoplay_es/howtoplay"
										+ howplay_page + ".dat", 1, 10);
							}
							popStrBit |= 0x20;
						}
					} else if (sysSysSlt == 4) { // Reset
						// Reset asks first (0x10). The second press stops the sound, closes the
						// menu, sets loadState 3 and keeps the current state in freeState.
						if (popStrBit == 0) {
							popStrBit |= 0x10;
						} else if ((popStrBit & 0x10) == 0x10) {
							sound.Stop();
							PopResCancel();
							isExLoad = true;
							loadState = 3;
							freeState = currState;
						}
					} else if (sysSysSlt == 5) { // exit
						if (popStrBit == 0) {
							popStrBit |= 8;
						} else if ((popStrBit & 8) == 8) {
							jlet_br.exit();
						}
					}

				}
			}

		}

	} // KEY_SYS


}
