import javax.microedition.lcdui.Canvas;

/**
 * Touch_ and Key_ handlers come in pairs that must change together. Key codes follow the MIDP
 * Canvas values: 1/6/2/5/8 are the UP/DOWN/LEFT/RIGHT/FIRE game actions, and 50/56/52/54/53/48/49
 * are KEY_NUM2/8/4/6/5/0/1.
 */
public class BRCard extends Canvas implements Runnable, Variable {
	// 상점
	int curr_KeyValue = 0;//키보드 판독용

	boolean isRunCPop = false; // 아기 상점 팝업 On
	boolean isRunRPop = false; // 팝업 On
	byte popSlt = 0; // 팝업 선택

	byte shop_rType = 0; // 팝업 타입
	byte shop_cType = 0; // 상점 타입
	boolean isPopupResLoad = false;

	byte[] myItemFlat = { 0, 1, 0, 1 }; // 평판 1번 마굿간1번 마굿간2번
	byte[] myItemFence = { 2, 2, 2 }; // 0번은 확장 준비중 1번 2번 번호순서대로
	// 1번이 뚫린면 2번 확장 2번이 뚫린면 3번 확장가능 상태
	byte[] myItemFeed = { 3, 0 }; // 사과 당근
	byte[] myStableItem = { 1, 1 }; // 0번 닭 (0없음 1병아리 2어른닭) 1번 돼지 (0:없음 1.퇴비장)

	byte shopSlt = 0;

	// 조건 구매 상점
	int[] mockShopMoney = null;
	/**
	 * Stock left per slot of the 10-slot shop, laid out as two rows of five (0-4, 5-9). A slot at
	 * 0 shows the sold-out notice instead of a sale.
	 */
	byte[] mockShopItemLimit = { 3, 3, 3, 1, 1, 1, 3, 3, 3, 3 };

	// 아픈 동물 상점
	int[] sickShopMoney = null;
	byte[] jopList = { 0, 1, 8, 9, 12, 13, 20, 21, 10, 11, 22, 23, 6, 7, 2, 3,
			14, 15, 24, 25, 28, 29, 4, 5 }; // 부르기 char no ( 줄번호는 jopListNo의
											// / 2번째 값)
											// 0,1 은 무조건 초보지만 1을 배웠을 경우 2로 바뀐다.
	/*
	 * jobweg |초보|성숙호빗|성숙오크|예비|성숙진|예비사|사|시청대원|견습집행관자격|경찰견습생|경찰관|경찰서장
	 * |약사|잡화점마담|대장장이|종자상점여주인 |소금상인|피라미드상인| 14예비관| 15견습관|24|25|28|29
	 */
	// 아픈 동물 남은 갯수
	byte[] sickShopItemLimit = { 30, 30, 30, 15, 15, 15, 5, 5, 5, 3, 3, 3, 99,
			1, 1 };// { 이름-1 = 남은갯수 , };
	/**
	 * Maps a sick-shop slot to an index in mySickItem, so every value must stay below
	 * mySickItem.length (20).
	 */
	byte[] sickList = { 14, 12, 13, 2, 3, 8, 7, 9, 11, 5, 1, 10, 19, 4, 18 }; // 아이템

	byte[] mySickItem = new byte[20];
	byte[] myGatherItem = new byte[30]; // 보유 약재 최대 30
	byte[] itemSort = null; // 아이템 소트

	/**
	 * Bit 0 marks the list view, or the empty-items notice in the basic popup. Bit 1 (value 2)
	 * marks the confirm or notice window.
	 */
	byte popBit = 0; // 처음 선택 구매 : 0 , 비트 1 : 구매 목록 선택(사과,당근) 비트 2 : 구매여부
	/**
	 * In the buy popups a sale only goes through while this is exactly 0, so any leftover bit
	 * blocks buying.
	 */
	int popStrBit = 0; // 1번 아이템 남은 구매가능 없음 2번 구매할 돈이 모자람 3번 구매여부 yes no (사과) 2048 동물약 　　일때 팝업출력조건
	boolean[] todayJobState = { false, false, false, false };
	boolean isExLoad = true;
	byte loadState = 10;
	byte freeState = 0;

	int myMoney = 0;

	/**
	 * For shop_cType 4 the menu rows are 1..3 and row 0 is skipped. For the other types the rows
	 * are 0..3, and both ends wrap around.
	 */
	public void Touch_BasicCShop(int x, int y) { // 팝업시 터치
		System.out.println("Touch_BasicCShopTouch_BasicCShopTouch_BasicCShopTouch_BasicCShopTouch_BasicCShop");
		if (x > 48 && x < 88 && y > 240 && y < 266) {
			System.out.println("dddddddddddaaaaaaaaaaaaaaa");
			if (popStrBit == 0 && popBit == 0) {
				popSlt--;
				if (shop_cType != 4) { // 동물
					if (popSlt < 0)
						popSlt = 3;
				} else { // 아기
					if (popSlt < 1)
						popSlt = 3;
				}
			}
		} else if (x > 48 && x < 88 && y > 270 && y < 290) {
			if (popStrBit == 0 && popBit == 0) {
				popSlt++;
				if (shop_cType != 4) { // 동물
					if (popSlt > 3)
						popSlt = 0;
				} else { // 아기
					if (popSlt > 3)
						popSlt = 1;
				}
			}
		} else if ((x > 92 && x < 128 && y > 240 && y < 266)
				|| (x > 3 && x < 41 && y > 240 && y < 266)) { // 선택
			// While the empty-items notice is up, select only dismisses it.
			if ((popBit & 1) == 1) {
				popBit &= ~1;
			} else if (popSlt == 0) { // 수거
				if (shop_cType == 1) {
					itemSort = Item_Sort(mySickItem, (byte) 0);
				} else if (shop_cType == 2) {
					itemSort = Item_Sort(myGatherItem, (byte) 0);
				}
				// An empty sorted list shows a notice and leaves the popup open instead of opening
				// an empty result popup.
				if (itemSort.length == 0) {
					popBit |= 1;
				} else {
					if (shop_cType == 1) {
						shop_rType = 5;
					} else if (shop_cType == 2) {
						shop_rType = 6;
					}
					popSlt = 0;
					// The order matters. shop_cType is cleared only after it has chosen
					// shop_rType, and the flags hand control from this popup to the result popup.
					shop_cType = 0;
					isPopupResLoad = true;
					isRunRPop = true;
					isRunCPop = false;
				}
			} else if (popSlt == 1) { // 응급처치 | 아픈 동물 구매 |
				if (shop_cType == 4) { // 응급처치
					shop_rType = 4; // 응급처치
					popSlt = 1;
				} else if (shop_cType == 1) { // 아픈동물 구매
					shop_rType = 1;
					popSlt = 0;
				} else {
					if (shop_cType == 2) { // 채집
						shop_rType = 2;
						// The count passed is 24, the full length of jopList.
						SetLine((byte) jopList.length);
						popSlt = 0;
					}
				}
				shop_cType = 0;
				isPopupResLoad = true;
				isRunRPop = true;
				isRunCPop = false;
			} else if (popSlt == 2) { // 포션 치료 | 해고
				if (shop_cType == 4) {
					if (todayJobState[1] == true) {
						// Toggles the 0x800 (2048) notice together with popBit bit 1, so a second
						// select closes it.
						if ((popStrBit & 0x800) == 2048) {
							popStrBit &= ~0x800;
							popBit &= ~2;
						} else {
							popStrBit |= 0x800;
							popBit |= 2;
						}
					} else {
						// Each shop type checks its own todayJobState slot: type 2 uses [0], type
						// 4 uses [1] and type 1 uses [2]. When that slot is false, loadState 5, 6
						// or 7 is queued with freeState 4 and this popup closes.
						isExLoad = true;
						loadState = 6;
						freeState = 4;
						PopResCancel();
					}
				} else if (shop_cType == 1) {
					if (todayJobState[2] == true) {
						if ((popStrBit & 0x800) == 2048) {
							popStrBit &= ~0x800;
							popBit &= ~2;
						} else {
							popStrBit |= 0x800;
							popBit |= 2;
						}
					} else {
						isExLoad = true;
						loadState = 7;
						freeState = 4;
						PopResCancel();
					}
				} else if (shop_cType == 2) {
					if (todayJobState[0] == true) {
						if ((popStrBit & 0x800) == 2048) {
							popStrBit &= ~0x800;
							popBit &= ~2;
						} else {
							popStrBit |= 0x800;
							popBit |= 2;
						}
					} else {
						isExLoad = true;
						loadState = 5;
						freeState = 4;
						PopResCancel();
					}
				}
			} else if (popSlt == 3) { // 취소
				PopResCancel();
			}
		} else if (x > 135 && x < 175 && y > 240 && y < 266) {
			PopResCancel();
		}
	}

	
	/**
	 * Keypad twin of Touch_BasicCShop with the same wrap and select rules.
	 */
	public void Key_BasicCShop() { // 팝업시 키보드
		if (curr_KeyValue == 1 || curr_KeyValue == 50) { // 상
			if (popStrBit == 0 && popBit == 0) {
				popSlt--;
				if (shop_cType != 4) { // 동물
					if (popSlt < 0)
						popSlt = 3;
				} else { // 아기
					if (popSlt < 1)
						popSlt = 3;
				}
			}
		} else if (curr_KeyValue == 6 || curr_KeyValue == 56) { // 하
			if (popStrBit == 0 && popBit == 0) {
				popSlt++;
				if (shop_cType != 4) { // 동물
					if (popSlt > 3)
						popSlt = 0;
				} else { // 아기
					if (popSlt > 3)
						popSlt = 1;
				}
			}
		} else if (curr_KeyValue == 8 || curr_KeyValue == 53) { // 선택
			if ((popBit & 1) == 1) {
				popBit &= ~1;
			} else if (popSlt == 0) { // 수거
				if (shop_cType == 1) {
					itemSort = Item_Sort(mySickItem, (byte) 0);
				} else if (shop_cType == 2) {
					itemSort = Item_Sort(myGatherItem, (byte) 0);
				}
				if (itemSort.length == 0) {
					popBit |= 1;
				} else {
					if (shop_cType == 1) {
						shop_rType = 5;
					} else if (shop_cType == 2) {
						shop_rType = 6;
					}
					popSlt = 0;
					shop_cType = 0;
					isPopupResLoad = true;
					isRunRPop = true;
					isRunCPop = false;
				}
			} else if (popSlt == 1) { // 응급처치 | 아픈 동물 구매 |
				if (shop_cType == 4) { // 응급처치
					shop_rType = 4; // 응급처치
					popSlt = 1;
				} else if (shop_cType == 1) { // 아픈동물 구매
					shop_rType = 1;
					popSlt = 0;
				} else {
					if (shop_cType == 2) { // 채집
						shop_rType = 2;
						SetLine((byte) jopList.length);
						popSlt = 0;
					}
				}
				shop_cType = 0;
				isPopupResLoad = true;
				isRunRPop = true;
				isRunCPop = false;
			} else if (popSlt == 2) { // 포션 치료 | 해고
				if (shop_cType == 4) {
					if (todayJobState[1] == true) {
						if ((popStrBit & 0x800) == 2048) {
							popStrBit &= ~0x800;
							popBit &= ~2;
						} else {
							popStrBit |= 0x800;
							popBit |= 2;
						}
					} else {
						isExLoad = true;
						loadState = 6;
						freeState = 4;
						PopResCancel();
					}
				} else if (shop_cType == 1) {
					if (todayJobState[2] == true) {
						if ((popStrBit & 0x800) == 2048) {
							popStrBit &= ~0x800;
							popBit &= ~2;
						} else {
							popStrBit |= 0x800;
							popBit |= 2;
						}
					} else {
						isExLoad = true;
						loadState = 7;
						freeState = 4;
						PopResCancel();
					}
				} else if (shop_cType == 2) {
					if (todayJobState[0] == true) {
						if ((popStrBit & 0x800) == 2048) {
							popStrBit &= ~0x800;
							popBit &= ~2;
						} else {
							popStrBit |= 0x800;
							popBit |= 2;
						}
					} else {
						isExLoad = true;
						loadState = 5;
						freeState = 4;
						PopResCancel();
					}
				}
			} else if (popSlt == 3) { // 취소
				PopResCancel();
			}
		} else if (curr_KeyValue == 99) {
			PopResCancel();
		}
	}

	// 조건 상점
	public void Touch_BuyMock(int x, int y) {
		// Only two rows exist, so up and down both move by 5 to the other row. Left and right wrap
		// within a row, for example 0 to 4 and 9 to 5.
		if (popBit == 0) {
			if (x > 48 && x < 88 && y > 240 && y < 266) { // 상
				if (shopSlt < 5) {
					shopSlt += 5;
				} else if (shopSlt >= 5) {
					shopSlt -= 5;
				}
			} else if (x > 48 && x < 88 && y > 269 && y < 292) { // 하
				if (shopSlt < 5) {
					shopSlt += 5;
				} else if (shopSlt >= 5) {
					shopSlt -= 5;
				}
			} else if (x > 3 && x < 40 && y > 269 && y < 292) { // 좌
				if (shopSlt == 0) {
					shopSlt = 4;
				} else if (shopSlt == 5) {
					shopSlt = 9;
				} else {
					shopSlt--;
				}
			} else if (x > 92 && x < 130 && y > 269 && y < 292) { // 우
				if (shopSlt == 4) {
					shopSlt = 0;
				} else if (shopSlt == 9) {
					shopSlt = 5;
				} else {
					shopSlt++;
				}
			} else if ((x > 92 && x < 130 && y > 240 && y < 266)
					|| (x > 3 && x < 40 && y > 240 && y < 266)) { // 선택
				// Sold-out is tested before price, so at most one of bits 0 and 1 is set.
				// mockShopMoney must hold 10 entries by now.
				popBit |= 2;
				if (mockShopItemLimit[shopSlt] == 0) {// 남은 상품 없음
					popStrBit |= 1;
				} else if (mockShopMoney[shopSlt] > myMoney) {
					popStrBit |= 2;
				}
			} else if (x > 2 && x < 16 && y > 297 && y < 320) {
				if ((popBit & 1) != 1) {
					popBit |= 1;
				}
			} else if (x > 134 && x < 175 && y > 240 && y < 266) {
				// popSlt 1 is the first row of the type 4 menu, where row 0 is skipped.
				ReturnCShop((byte) 4);
				popSlt = 1;
			}
		} else if ((popBit & 1) == 1 && (popBit & 2) != 2) { //목록 보기 출력되 있을때
			if (x > 2 && x < 16 && y > 297 && y < 320) {
				popBit &= ~1;
			} else if ((x > 92 && x < 130 && y > 240 && y < 266)
					|| (x > 3 && x < 40 && y > 240 && y < 266)) {
				popBit |= 2;
				if (mockShopItemLimit[shopSlt] == 0) {// 남은 상품 없음
					popStrBit |= 1;
				} else if (mockShopMoney[shopSlt] > myMoney) {
					popStrBit |= 2;
				}
			}
		} else if ((popBit & 2) == 2) {
			if ((popStrBit & 1) != 1 && (popStrBit & 2) != 2) {
				if ((popStrBit & 4) == 4) { //구매완료 창일때
					if ((x > 92 && x < 130 && y > 240 && y < 266)
							|| (x > 135 && x < 175 && y > 240 && y < 266)) {
						popStrBit &= ~4;
						popBit &= ~2;
					}
				} else if (popStrBit == 0) { //구매가능 창일때
					if ((x > 92 && x < 130 && y > 240 && y < 266)
							|| (x > 22 && x < 35 && y > 297 && y < 320)) {
						popStrBit |= 4;
						// Money is taken only here, after the checks above found stock and enough
						// money, so myMoney stays at or above 0.
						myMoney -= mockShopMoney[shopSlt];
						mockShopItemLimit[shopSlt]--;

						// Slots 0-2 raise myItemFlat[1..3] and slots 6-7 raise myItemFence[1..2].
						// Slots 4 and 5 both write myStableItem[0], so buying 4 after 5 lowers it
						// from 2 back to 1.
						if (shopSlt == 0) { // 닭뚜껑
							myItemFlat[1]++;
						} else if (shopSlt == 1) { // 돼지 뚜깽
							myItemFlat[2]++;
						} else if (shopSlt == 2) { // 소 뚜깽
							myItemFlat[3]++;
						} else if (shopSlt == 3) { // 돼지 퇴비장
							myStableItem[1] = 1;
						} else if (shopSlt == 4) { // 닭 횃대
							myStableItem[0] = 1;
						} else if (shopSlt == 5) { // 닭 둥지
							myStableItem[0] = 2;
						} else if (shopSlt == 6) {
							myItemFence[1]++;
						} else if (shopSlt == 7) {
							myItemFence[2]++;
						} else if (shopSlt == 8) { // 무료 사과
							myItemFeed[0]++;
						} else if (shopSlt == 9) { // 당근
							myItemFeed[1]++;
						}
					} else if ((x > 135 && x < 175 && y > 240 && y < 266)
							|| (x > 40 && x < 51 && y > 296 && y < 320)) {
						popBit &= ~2;
					}
				}
			} else if ((x > 92 && x < 130 && y > 240 && y < 266)
					|| (x > 3 && x < 40 && y > 240 && y < 266)) {
				popBit &= ~2;
				popStrBit &= ~1;
				popStrBit &= ~2;
			}
		}
	}

	/**
	 * Keypad twin of Touch_BuyMock. 48 toggles the list, and 49 or select confirms a sale.
	 */
	public void Key_BuyMock() {
		if (popBit == 0) {
			if (curr_KeyValue == 1 || curr_KeyValue == 50) { // 상
				if (shopSlt < 5) {
					shopSlt += 5;
				} else if (shopSlt >= 5) {
					shopSlt -= 5;
				}
			} else if (curr_KeyValue == 6 || curr_KeyValue == 56) { // 하
				if (shopSlt < 5) {
					shopSlt += 5;
				} else if (shopSlt >= 5) {
					shopSlt -= 5;
				}
			} else if (curr_KeyValue == 2 || curr_KeyValue == 52) { // 좌
				if (shopSlt == 0) {
					shopSlt = 4;
				} else if (shopSlt == 5) {
					shopSlt = 9;
				} else {
					shopSlt--;
				}
			} else if (curr_KeyValue == 5 || curr_KeyValue == 54) { // 우
				if (shopSlt == 4) {
					shopSlt = 0;
				} else if (shopSlt == 9) {
					shopSlt = 5;
				} else {
					shopSlt++;
				}
			} else if (curr_KeyValue == 8 || curr_KeyValue == 53) { // 선택
				popBit |= 2;
				if (mockShopItemLimit[shopSlt] == 0) {// 남은 상품 없음
					popStrBit |= 1;
				} else if (mockShopMoney[shopSlt] > myMoney) {
					popStrBit |= 2;
				}
			} else if (curr_KeyValue == 48) {
				if ((popBit & 1) != 1) {
					popBit |= 1;
				}
			} else if (curr_KeyValue == 99) {
				ReturnCShop((byte) 4);
				popSlt = 1;
			}
		} else if ((popBit & 1) == 1 && (popBit & 2) != 2) { //목록보기 버튼 클릭되 있을때
			if (curr_KeyValue == 48) {
				popBit &= ~1;
			} else if (curr_KeyValue == 8 || curr_KeyValue == 53) {
				popBit |= 2;
				if (mockShopItemLimit[shopSlt] == 0) {// 남은 상품 없음
					popStrBit |= 1;
				} else if (mockShopMoney[shopSlt] > myMoney) {
					popStrBit |= 2;
				}
			}
		} else if ((popBit & 2) == 2) {
			if ((popStrBit & 1) != 1 && (popStrBit & 2) != 2) { // 구매창일때
				if ((popStrBit & 4) == 4) { // 구매 완료창 일때
					if (curr_KeyValue == 8 || curr_KeyValue == 53
							|| curr_KeyValue == 99) {
						popStrBit &= ~4;
						popBit &= ~2;
					}
				} else if (popStrBit == 0) { // 구매 창 일때
					if (curr_KeyValue == 49 || curr_KeyValue == 8
							|| curr_KeyValue == 53) {
						popStrBit |= 4;
						myMoney -= mockShopMoney[shopSlt];
						mockShopItemLimit[shopSlt]--;

						if (shopSlt == 0) { // 닭뚜껑
							myItemFlat[1]++;
						} else if (shopSlt == 1) { // 돼지 뚜깽
							myItemFlat[2]++;
						} else if (shopSlt == 2) { // 소 뚜깽
							myItemFlat[3]++;
						} else if (shopSlt == 3) { // 돼지 퇴비장
							myStableItem[1] = 1;
						} else if (shopSlt == 4) { // 닭 횃대
							myStableItem[0] = 1;
						} else if (shopSlt == 5) { // 닭 둥지
							myStableItem[0] = 2;
						} else if (shopSlt == 6) {
							myItemFence[1]++;
						} else if (shopSlt == 7) {
							myItemFence[2]++;
						} else if (shopSlt == 8) { // 무료 사과
							myItemFeed[0]++;
						} else if (shopSlt == 9) { // 당근
							myItemFeed[1]++;
						}
					} else if (curr_KeyValue == 50 || curr_KeyValue == 99) {
						popBit &= ~2;
					}
				}
			} else if (curr_KeyValue == 8 || curr_KeyValue == 53) {
				popBit &= ~2;
				popStrBit &= ~1;
				popStrBit &= ~2;
			}
		}
	}

	// 아픈 동물 상점
	public void Touch_BuySick(int x, int y) {
		if (popBit == 0) {
			System.out.println("8888888888888888888888888888888888888888888888888888888888888");
			// Three rows of five (0-4, 5-9, 10-14). Up from the top row jumps to the bottom row
			// (+10), and down from the bottom row returns to the top (-10). For example, slot 2
			// goes up to 12, and slot 12 goes down to 2.
			if (x > 48 && x < 88 && y > 240 && y < 265) { // 상
				if (shopSlt < 5) {
					shopSlt += 10;
				} else if (shopSlt >= 5) {
					shopSlt -= 5;
				}
			} else if (x > 48 && x < 88 && y > 270 && y < 290) { // 하
				if (shopSlt < 10) {
					shopSlt += 5;
				} else if (shopSlt >= 10) {
					shopSlt -= 10;
				}
			} else if (x > 3 && x < 40 && y > 270 && y < 290) { // 좌
				if (shopSlt == 0) {
					shopSlt = 4;
				} else if (shopSlt == 5) {
					shopSlt = 9;
				} else if (shopSlt == 10) {
					shopSlt = 14;
				} else {
					shopSlt--;
				}
			} else if (x > 93 && x < 130 && y > 270 && y < 290) { // 우
				if (shopSlt == 4) {
					shopSlt = 0;
				} else if (shopSlt == 9) {
					shopSlt = 5;
				} else if (shopSlt == 14) {
					shopSlt = 10;
				} else {
					shopSlt++;
				}
			} else if ((x > 92 && x < 130 && y > 240 && y < 265)
					|| (x > 3 && x < 40 && y > 240 && y < 265)) { // 선택
				popBit |= 2;
				// sickShopMoney must hold 15 entries, one per slot.
				if (sickShopItemLimit[shopSlt] == 0) {// 남은 상품 없음
					popStrBit |= 1;
				} else if (sickShopMoney[shopSlt] > myMoney) {
					popStrBit |= 2;
				}
			} else if (x > 2 && x < 16 && y > 298 && y < 320) {
				if ((popBit & 1) != 1) {
					popBit |= 1;
				}
			} else if (x > 135 && x < 175 && y > 240 && y < 266) {
				ReturnCShop((byte) 1); // 아픈 동물 상점으로
			}
		} else if ((popBit & 1) == 1 && (popBit & 2) != 2) { //목록보기 클릭 된상태일 때
			if (x > 2 && x < 16 && y > 298 && y < 320) {
				popBit &= ~1;
			} else if ((x > 92 && x < 130 && y > 240 && y < 266)
					|| (x > 3 && x < 42 && y > 240 && y < 266)) {
				popBit |= 2;
				if (sickShopItemLimit[shopSlt] == 0) {// 남은 상품 없음
					popStrBit |= 1;
				} else if (sickShopMoney[shopSlt] > myMoney) {
					popStrBit |= 2;
				}
			}
		} else if ((popBit & 2) == 2) {
			if ((popStrBit & 1) != 1 && (popStrBit & 2) != 2) { // 구매창일 때
				if ((popStrBit & 4) == 4) { // 구매 완료 창 일때
					if ((x > 92 && x < 130 && y > 240 && y < 266)
							|| (x > 135 && x < 175 && y > 240 && y < 266)) {
						popStrBit &= ~4;
						popBit &= ~2;
					}
				} else if (popStrBit == 0) { // 구매 창 일때
					if ((x > 92 && x < 130 && y > 240 && y < 266)
							|| (x > 23 && x < 34 && y > 298 && y < 320)) {
						popStrBit |= 4;
						myMoney -= sickShopMoney[shopSlt];
						sickShopItemLimit[shopSlt]--;
						// The slot is translated through sickList, so slot 0 adds to
						// mySickItem[14], not mySickItem[0].
						mySickItem[sickList[shopSlt]]++;
					} else if ((x > 135 && x < 175 && y > 240 && y < 266)
							|| (x > 39 && x < 52 && y > 298 && y < 320)) {
						popBit &= ~2;
					}
				}
			} else if ((x > 92 && x < 130 && y > 240 && y < 266)
					|| (x > 3 && x < 42 && y > 240 && y < 266)) {
				popBit &= ~2;
				popStrBit &= ~1;
				popStrBit &= ~2;
			}
		}
	}


}
