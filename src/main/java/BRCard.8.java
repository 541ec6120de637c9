import javax.microedition.lcdui.Canvas;

public class BRCard extends Canvas implements Runnable, Variable {

    int curr_KeyValue = 0;
    byte itemShowStart = 0; // 목록 표시 시작 위치
    byte itemShowEnd = 0; // 목록 표시 끝 위치

    byte shopSlt = 0;
    int[] sickShopMoney = null;
    int[] GatherMoney = null;
    int[] GatherSellMoney = null;
    /**
     * Maps each buy slot to an index into GatherMoney and myGatherItem. The values run up to 29,
     * inside myGatherItem's 30 entries.
     */
    byte[] jopList = {0, 1, 8, 9, 12, 13, 20, 21, 10, 11, 22, 23, 6, 7, 2, 3, 14, 15, 24, 25, 28, 29, 4, 5};
    /**
     * Remaining stock per item shop slot, lowered by one on each purchase. A slot at 0 can no
     * longer be bought.
     */
    byte[] sickShopItemLimit = {30, 30, 30, 15, 15, 15, 5, 5, 5, 3, 3, 3, 99, 1, 1};
    /**
     * Maps each item shop slot to its index in mySickItem. Every value is below 20, the length of
     * mySickItem.
     */
    byte[] sickList = {14, 12, 13, 2, 3, 8, 7, 9, 11, 5, 1, 10, 19, 4, 18};
    byte[] mySickItem = new byte[20];
    byte[] myGatherItem = new byte[30];
    /**
     * Indices into myGatherItem, in the order the sell list shows them. The cursor shopSlt indexes
     * this array.
     */
    byte[] itemSort = null;

    /**
     * popStrBit picks the message inside the popups: 1 no stock, 2 not enough money, 4 purchase
     * done, 8 quantity choice, 16 sell confirm, 32 sold notice, 64 nothing-left notice.
     */
    byte popBit = 0;
    /*
        0:상점
        1:미니맵
        2:팝업창
        4:판매 확인창
     */

    int popStrBit = 0;
    /**
     * Quantity chosen in the sell popup, kept between 1 and the owned count.
     */
    byte sellCnt = 0;

    int myMoney = 0;


    boolean isNoMoreSell = false;

    boolean isDownOk = true;

    public void Key_BuySick() {
        if (popBit == 0) {
            if (curr_KeyValue == 1 || curr_KeyValue == KEY_NUM2) {
                // The grid is 3 rows of 5, slots 0 to 14. Up from the top row wraps to the bottom
                // row (+10), and down from the bottom row wraps to the top (-10).
                if (shopSlt < 5) {
                    shopSlt += 10;
                } else if (shopSlt >= 5) {
                    shopSlt -= 5;
                }
            } else if (curr_KeyValue == 6 || curr_KeyValue == KEY_NUM8) {
                if (shopSlt < 10) {
                    shopSlt += 5;
                } else if (shopSlt >= 10) {
                    shopSlt -= 10;
                }
            } else if (curr_KeyValue == 2 || curr_KeyValue == KEY_NUM4) {
                // Left and right wrap within the current row of 5.
                if (shopSlt == 0) {
                    shopSlt = 4;
                } else if (shopSlt == 5) {
                    shopSlt = 9;
                } else if (shopSlt == 10) {
                    shopSlt = 14;
                } else {
                    shopSlt--;
                }
            } else if (curr_KeyValue == 5 || curr_KeyValue == KEY_NUM6) {
                if (shopSlt == 4) {
                    shopSlt = 0;
                } else if (shopSlt == 9) {
                    shopSlt = 5;
                } else if (shopSlt == 14) {
                    shopSlt = 10;
                } else {
                    shopSlt++;
                }
            } else if (curr_KeyValue == 8 || curr_KeyValue == KEY_NUM5) {
                // The popup always opens. popStrBit picks its message: 1 for no stock left, 2 for
                // not enough money, and 0 for the buy question.
                popBit |= 2;
                if (sickShopItemLimit[shopSlt] == 0) {
                    popStrBit |= 1;
                } else {
                    if (sickShopMoney[shopSlt] > myMoney) {
                        popStrBit |= 2;
                    }
                }
            } else if (curr_KeyValue == 48) {
                // Key code 48, the value of Canvas.KEY_NUM0, opens the minimap from the list. In
                // the minimap state the same code closes it.
                if ((popBit & 1) != 1) {
                    popBit |= 1;
                }
            } else if (curr_KeyValue == 99) {
                ReturnCShop((byte) 1);
            }

        } else if ((popBit & 1) == 1 && (popBit & 2) != 2) {
            if (curr_KeyValue == 48) {
                popBit &= ~1;
            } else if (curr_KeyValue == 8 || curr_KeyValue == KEY_NUM5) {
                popBit |= 2;
                if (sickShopItemLimit[shopSlt] == 0) {
                    popStrBit |= 1;
                } else {
                    if (sickShopMoney[shopSlt] > myMoney) {
                        popStrBit |= 2;
                    }
                }
            }

        } else if ((popBit & 2) == 2) {

            // A sold-out or not-enough-money message can only be dismissed. No purchase happens
            // from it.
            if ((popStrBit & 1) == 1 || ((popStrBit & 2) == 2)) {
                if (curr_KeyValue == 8 || curr_KeyValue == KEY_NUM5) {
                    popBit &= ~2;
                    popStrBit &= ~1;
                    popStrBit &= ~2;
                }
            } else {
                // After a purchase, the done message closes on confirm and leaves the cursor where
                // it was.
                if ((popStrBit & 4) == 4) {
                    if (curr_KeyValue == 8 || curr_KeyValue == KEY_NUM5
                            || curr_KeyValue == 99) {
                        popStrBit &= ~4;
                        popBit &= ~2;
                    }
                } else if (popStrBit == 0) {
                    if (curr_KeyValue == 49 || curr_KeyValue == 8
                            || curr_KeyValue == KEY_NUM5) {

                        // A purchase spends the slot price, uses up one unit of the slot's stock,
                        // and adds one item to the inventory entry that sickList maps this slot
                        // to.
                        popStrBit |= 4;
                        myMoney -= sickShopMoney[shopSlt];
                        sickShopItemLimit[shopSlt]--;
                        mySickItem[sickList[shopSlt]]++;
                    } else if (curr_KeyValue == 50 || curr_KeyValue == 99) {
                        popBit &= ~2;
                    }
                }
            }
        }
    }

    public void Touch_SellJop(int _x, int _y) {
        if (popBit == 0) {
            if (_x > 48 && _x < 88 && _y > 240 && _y < 266) {
                if (shopSlt >= 5) {
                    shopSlt -= 5;
                    // Scrolling up happens only when the cursor row moves above the window's first
                    // row. It also sets isDownOk again so the window can scroll down later.
                    if ((itemShowStart / 5) > (shopSlt / 5)) {
                        itemShowStart -= 5;
                        isDownOk = true;
                        if (itemShowEnd % 5 == 0) {
                            itemShowEnd -= 5;
                        } else {
                            // The window's end is snapped back to a row boundary. Example: end 23,
                            // a partial row of 3, drops by 3 to 20. End 20 drops by 5 to 15.
                            itemShowEnd -= (itemShowEnd % 5);
                        }
                    }
                }
                // This refreshes the list arrows for the current list length after the cursor
                // moves.
                LineArrowCheck((byte) itemSort.length);
            } else if (_x > 48 && _x < 88 && _y > 269 && _y < 292) {
                shopSlt += 5;
                if (shopSlt > itemSort.length - 1) {
                    if (shopSlt > itemSort.length - 1) {
                        shopSlt = (byte) (itemSort.length - 1);
                    }
                }
                if (itemSort.length > 15) {
                    // The window of 15 slots (three rows) scrolls down one row only when there are
                    // more than 15 items, the cursor has reached the window's last row, and
                    // isDownOk allows it. Here isDownOk is cleared on every scroll, and only an
                    // up-scroll sets it again.
                    if (shopSlt / 5 >= itemShowEnd / 5 && isDownOk) {
                        isDownOk = false;
                        itemShowStart += 5;
                        itemShowEnd += 5;
                        if (itemShowEnd > itemSort.length) {
                            itemShowEnd = (byte) itemSort.length;
                        }
                    }
                }
                LineArrowCheck((byte) itemSort.length);
            } else if (_x > 3 && _x < 42 && _y > 269 && _y < 292) { // 왼쪽 화살표
                if (shopSlt == 0) {
                    shopSlt = 4;
                } else if (shopSlt == 5) {
                    shopSlt = 9;
                } else if (shopSlt == 10) {
                    shopSlt = 14;
                } else if (shopSlt == 15) {
                    shopSlt = 19;
                } else if (shopSlt == 20) {
                    shopSlt = 24;
                }else if (shopSlt == 25) {
                    shopSlt = 29;
                } else {
                    shopSlt--;
                }
                // Wrapping left in a short last row can land past the list end. Example: with 12
                // items, slot 10 wraps to 14 and is clamped to 11.
                if (shopSlt >= itemSort.length) {
                    shopSlt = (byte) (itemSort.length - 1);
                }
            } else if (_x > 92 && _x < 130 && _y > 269 && _y < 292) { // 오른쪽 화살표
                if (shopSlt == 4) {
                    shopSlt = 0;
                } else if (shopSlt == 9) {
                    shopSlt = 5;
                } else if (shopSlt == 14) {
                    shopSlt = 10;
                } else if (shopSlt == 19) {
                    shopSlt = 15;
                } else if (shopSlt == 24) {
                    shopSlt = 20;
                } else if (shopSlt == 29) {
                    shopSlt = 25;
                } else {
                    shopSlt++;
                }
                if (shopSlt >= itemSort.length) {
                    shopSlt--;
                    // When stepping right runs past the end of a short last row, the cursor wraps
                    // to that row's first slot. Example: with 12 items, slot 11 steps to 12, which
                    // is out of range, so it becomes (12 / 5) * 5 = 10.
                    shopSlt = (byte) ((itemSort.length / 5) * 5);
                }
            } else if ((_x > 92 && _x < 130 && _y > 240 && _y < 266)
                    || (_x > 3 && _x < 42 && _y > 240 && _y < 266)) {
                // Both side buttons in the top row open the quantity popup, starting at 1.
                popBit |= 2;
                popStrBit |= 8;
                sellCnt = 1;
            } else if (_x > 2 && _x < 16 && _y > 295 && _y < 320) {
                if ((popBit & 1) != 1) {
                    popBit |= 1;
                }
            }
            // 취소
            else if (_x > 135 && _x < 175 && _y > 240 && _y < 266) {
                ReturnCShop((byte) 2);
            }
        } else if ((popBit & 1) == 1 && (popBit & 2) != 2 && (popBit & 4) != 4) {
            // 미니맵 안에서의 이벤트
            if (_x > 2 && _x < 16 && _y > 295 && _y < 320) {
                popBit &= ~1;
            } else if ((_x > 92 && _x < 130 && _y > 240 && _y < 266)
                    || (_x > 3 && _x < 42 && _y > 240 && _y < 266)) {
                popBit |= 2;
                popStrBit |= 8;
                sellCnt = 1;
            }
        } else if ((popBit & 2) == 2) {
            if ((popStrBit & 8) == 8) {
                // 수량 증감 화살표
                if (_x > 48 && _x < 88 && _y > 240 && _y < 266) {
                    sellCnt++;
                    // The quantity is capped at the owned count of the selected entry.
                    if (myGatherItem[itemSort[shopSlt]] < sellCnt) {
                        sellCnt = myGatherItem[itemSort[shopSlt]];
                    }
                } else if (_x > 48 && _x < 88 && _y > 269 && _y < 293) {
                    sellCnt--;
                    // The quantity never goes below 1.
                    if (sellCnt == 0) {
                        sellCnt = 1;
                    }
                }
                // 확인
                else if ((_x > 92 && _x < 130 && _y > 240 && _y < 266)
                        || (_x > 22 && _x < 34 && _y > 297 && _y < 320)) {
                    popBit &= ~2;
                    popStrBit &= ~8;
                    popBit |= 4;
                    popStrBit |= 16;
                }
                // 맥스 버튼
                else if (_x > 40 && _x < 52 && _y > 240 && _y < 266) {
                    popBit &= ~2;
                    popStrBit &= ~8;
                    popBit |= 4;
                    popStrBit |= 16;
                    // Max sells the whole owned stack and skips straight to the confirm step.
                    sellCnt = myGatherItem[itemSort[shopSlt]];
                }
                // 취소
                else if (_x > 135 && _x < 175 && _y > 240 && _y < 266) {

                    // Cancel clears every flag, which also closes the minimap if it was open.
                    popStrBit = 0;
                    popBit = 0;
                }
            }
        } else if ((popBit & 4) == 4) {
            // 판매 확인
            if ((popStrBit & 16) == 16) {

                if ((_x > 92 && _x < 130 && _y > 240 && _y < 266)
                        || (_x > 22 && _x < 34 && _y > 295 && _y < 320)) {
                    popStrBit &= ~16;
                    popStrBit |= 32;
                    // The payout is the unit sell price times sellCnt. sellCnt never exceeds the
                    // owned count, so the owned count cannot go negative.
                    myMoney += (GatherSellMoney[itemSort[shopSlt]] * sellCnt);
                    myGatherItem[itemSort[shopSlt]] -= sellCnt;

                    // A sold-out entry changes the list order, so the list is rebuilt from
                    // myGatherItem. The cursor goes back to slot 0 and the minimap is closed.
                    if (myGatherItem[itemSort[shopSlt]] == 0) {
                        popBit &= ~1;
                        shopSlt = 0;
                        isDownOk = true;
                        itemSort = Item_Sort(myGatherItem, (byte) 0);
                        LineArrowCheck((byte) itemSort.length);
                    }
                    // An empty rebuilt list makes the next acknowledgement open the final notice
                    // (bit 64) instead of closing the popup.
                    if (itemSort.length == 0) {
                        isNoMoreSell = true;
                    }
                }
                // 취소
                else if ((_x > 135 && _x < 175 && _y > 240 && _y < 266)
                        || (_x > 42 && _x < 52 && _y > 240 && _y < 268)) {
                    popStrBit &= ~16;
                    popBit &= ~4;
                }

            } else if ((popStrBit & 32) == 32) {
                // 예
                if (_x > 135 && _x < 175 && _y > 240 && _y < 266
                        || (_x > 92 && _x < 130 && _y > 240 && _y < 268)) {
                    // 팔 아이템이 더 없으면 마지막 안내창으로, 아니면 창을 닫음
                    if (isNoMoreSell) {
                        // With nothing left to sell, the sold notice leads to the final notice
                        // instead of closing.
                        popStrBit &= ~32;
                        popStrBit |= 64;
                    } else {
                        popStrBit &= ~32;
                        popBit &= ~4;
                    }
                }
            } else if ((popStrBit & 64) == 64) {
                // 예
                if (_x > 135 && _x < 173 && _y > 240 && _y < 266
                        || (_x > 92 && _x < 130 && _y > 240 && _y < 268)) {
                    // 완전히 초기화고 닫음
                    popBit &= ~4;
                    popStrBit &= ~64;
                    // The final notice leaves the sell shop.
                    ReturnCShop((byte) 2);
                }
            }
        }
    }

    public void Key_SellJop() {
        if (popBit == 0) {
            if (curr_KeyValue == 1 || curr_KeyValue == KEY_NUM2) {
                if (shopSlt >= 5) {
                    shopSlt -= 5;
                    if ((itemShowStart / 5) > (shopSlt / 5)) {
                        itemShowStart -= 5;
                        isDownOk = true;
                        if (itemShowEnd % 5 == 0) {
                            itemShowEnd -= 5;
                        } else {
                            itemShowEnd -= (itemShowEnd % 5);
                        }
                    }
                }
                LineArrowCheck((byte) itemSort.length);
            } else if (curr_KeyValue == 6 || curr_KeyValue == KEY_NUM8) {
                shopSlt += 5;
                if (shopSlt > itemSort.length - 1) {
                    if (shopSlt > itemSort.length - 1) {
                        shopSlt = (byte) (itemSort.length - 1);
                    }
                }
                if (itemSort.length > 15) {
                    {
                        if (shopSlt / 5 >= itemShowEnd / 5 && isDownOk) {
                            isDownOk = false;
                            itemShowStart += 5;
                            itemShowEnd += 5;
                            if (itemShowEnd > itemSort.length) {
                                itemShowEnd = (byte) itemSort.length;
                            }
                        }
                    }
                }
                LineArrowCheck((byte) itemSort.length);
            } else if (curr_KeyValue == 2 || curr_KeyValue == KEY_NUM4) {
                if (shopSlt == 0) {
                    shopSlt = 4;
                } else if (shopSlt == 5) {
                    shopSlt = 9;
                } else if (shopSlt == 10) {
                    shopSlt = 14;
                } else if (shopSlt == 15) {
                    shopSlt = 19;
                } else if (shopSlt == 20) {
                    shopSlt = 24;
                }else if (shopSlt == 25) {
                    shopSlt = 29;
                } else {
                    shopSlt--;
                }
                if (shopSlt >= itemSort.length) {
                    shopSlt = (byte) (itemSort.length - 1);
                }
            } else if (curr_KeyValue == 5 || curr_KeyValue == KEY_NUM6) {
                if (shopSlt == 4) {
                    shopSlt = 0;
                } else if (shopSlt == 9) {
                    shopSlt = 5;
                } else if (shopSlt == 14) {
                    shopSlt = 10;
                } else if (shopSlt == 19) {
                    shopSlt = 15;
                } else if (shopSlt == 24) {
                    shopSlt = 20;
                } else if (shopSlt == 29) {
                    shopSlt = 25;
                } else {
                    shopSlt++;
                }
                if (shopSlt >= itemSort.length) {
                    shopSlt--;
                    shopSlt = (byte) ((itemSort.length / 5) * 5);
                }
            } else if (curr_KeyValue == 8 || curr_KeyValue == KEY_NUM5) {
                popBit |= 2;
                popStrBit |= 8;
                sellCnt = 1;
            } else if (curr_KeyValue == 48) {
                if ((popBit & 1) != 1) {
                    popBit |= 1;
                }
            } else if (curr_KeyValue == 99) {
                ReturnCShop((byte) 2);
            }
        } else if ((popBit & 1) == 1 && (popBit & 2) != 2 && (popBit & 4) != 4) {
            // 미니맵 안에서의 이벤트
            if (curr_KeyValue == 48) {
                popBit &= ~1;
            } else if (curr_KeyValue == 8 || curr_KeyValue == KEY_NUM5) {
                popBit |= 2;
                popStrBit |= 8;
                sellCnt = 1;
            }

        }
        // 수량 선택 팝업창
        else if ((popBit & 2) == 2) {
            if ((popStrBit & 8) == 8) {
                // 수량 증감 화살표
                if (curr_KeyValue == 1) {
                    sellCnt++;
                    if (myGatherItem[itemSort[shopSlt]] < sellCnt) {
                        sellCnt = myGatherItem[itemSort[shopSlt]];
                    }
                } else if (curr_KeyValue == 6) {
                    sellCnt--;
                    if (sellCnt == 0) {
                        sellCnt = 1;
                    }
                }
                // 확인
                else if (curr_KeyValue == 49 || curr_KeyValue == 8
                        || curr_KeyValue == KEY_NUM5) {
                    popBit &= ~2;
                    popStrBit &= ~8;
                    popBit |= 4;
                    popStrBit |= 16;
                }
                // 맥스 버튼
                else if (curr_KeyValue == KEY_NUM2) {
                    popBit &= ~2;
                    popStrBit &= ~8;
                    popBit |= 4;
                    popStrBit |= 16;
                    sellCnt = myGatherItem[itemSort[shopSlt]];
                }
                // 취소
                else if (curr_KeyValue == 99) {
                    // Cancel clears every flag, which also closes the minimap if it was open.
                    popStrBit = 0;
                    popBit = 0;
                }
            }
        }

        // 진짜 판매 확인
        else if ((popBit & 4) == 4) {
            // 판매 확인
            if ((popStrBit & 16) == 16) {

                if (curr_KeyValue == 49 || curr_KeyValue == 8
                        || curr_KeyValue == KEY_NUM5) {
                    popStrBit &= ~16;
                    popStrBit |= 32;
                    myMoney += (GatherSellMoney[itemSort[shopSlt]] * sellCnt);
                    myGatherItem[itemSort[shopSlt]] -= sellCnt;

                    // A sold-out entry changes the list order, so the list is rebuilt from
                    // myGatherItem. The cursor goes back to slot 0 and the minimap is closed.
                    if (myGatherItem[itemSort[shopSlt]] == 0) {
                        popBit &= ~1;
                        shopSlt = 0;
                        isDownOk = true;
                        itemSort = Item_Sort(myGatherItem, (byte) 0);
                        LineArrowCheck((byte) itemSort.length);
                    }
                    // An empty rebuilt list makes the next acknowledgement open the final notice
                    // (bit 64) instead of closing the popup.
                    if (itemSort.length == 0) {
                        isNoMoreSell = true;
                    }
                }
                // 취소
                else if (curr_KeyValue == KEY_NUM2
                        || curr_KeyValue == 99) {
                    popStrBit &= ~16;
                    popBit &= ~4;
                }
            } else if ((popStrBit & 32) == 32) {
                // 예
                if (curr_KeyValue == 8 || curr_KeyValue == 99
                        || curr_KeyValue == KEY_NUM5) {
                    // 팔 아이템이 더 없으면 마지막 안내창으로, 아니면 창을 닫음
                    if (isNoMoreSell) {
                        popStrBit &= ~32;
                        popStrBit |= 64;
                    } else {
                        popStrBit &= ~32;
                        popBit &= ~4;
                    }
                }
            } else if ((popStrBit & 64) == 64) {
                // 예
                if (curr_KeyValue == 8 || curr_KeyValue == 99
                        || curr_KeyValue == KEY_NUM5) {
                    // 완전히 초기화고 닫음
                    popBit &= ~4;
                    popStrBit &= ~64;
                    ReturnCShop((byte) 2);
                }
            }
        }
    }

    public void Touch_BuyJop(int _x, int _y) {
        if (popBit == 0) {

            if (_x > 48 && _x < 88 && _y > 240 && _y < 266) {
                if (shopSlt >= 5) {
                    shopSlt -= 5;
                    if ((itemShowStart / 5) > (shopSlt / 5)) {
                        itemShowStart -= 5;
                        isDownOk = true;
                        if (itemShowEnd % 5 == 0) {
                            itemShowEnd -= 5;
                        } else {
                            itemShowEnd -= (itemShowEnd % 5);
                        }
                    }
                }
                LineArrowCheck((byte) jopList.length);
            } else if (_x > 48 && _x < 88 && _y > 269 && _y < 292) {
                shopSlt += 5;
                if (shopSlt > jopList.length - 1) {
                    if (shopSlt > jopList.length - 1) {
                        shopSlt = (byte) (jopList.length - 1);
                    }
                }
                if (jopList.length > 15) {
                    // In this list isDownOk is cleared only once the window's end passes
                    // jopList.length. Until then, each step down onto the last visible row scrolls
                    // one more row.
                    if (shopSlt / 5 >= itemShowEnd / 5 && isDownOk) {
                        itemShowStart += 5;
                        itemShowEnd += 5;
                        if (itemShowEnd > jopList.length) {
                            isDownOk = false;
                            itemShowEnd = (byte) jopList.length;
                        }
                    }
                }
                LineArrowCheck((byte) jopList.length);
            } else if (_x > 3 && _x < 42 && _y > 269 && _y < 292) { // 왼쪽 화살표
                if (shopSlt == 0) {
                    shopSlt = 4;
                } else if (shopSlt == 5) {
                    shopSlt = 9;
                } else if (shopSlt == 10) {
                    shopSlt = 14;
                } else if (shopSlt == 15) {
                    shopSlt = 19;
                } else if (shopSlt == 20) {
                    shopSlt = 24;
                }else if (shopSlt == 25) {
                    shopSlt = 29;
                } else {
                    shopSlt--;
                }
                if (shopSlt >= jopList.length) {
                    shopSlt = (byte) (jopList.length - 1);
                }
            } else if (_x > 92 && _x < 130 && _y > 269 && _y < 292) { // 오른쪽 화살표
                if (shopSlt == 4) {
                    shopSlt = 0;
                } else if (shopSlt == 9) {
                    shopSlt = 5;
                } else if (shopSlt == 14) {
                    shopSlt = 10;
                } else if (shopSlt == 19) {
                    shopSlt = 15;
                } else if (shopSlt == 24) {
                    shopSlt = 20;
                } else if (shopSlt == 29) {
                    shopSlt = 25;
                } else {
                    shopSlt++;
                }
                if (shopSlt >= jopList.length) {
                    shopSlt--;
                    shopSlt = (byte) ((jopList.length / 5) * 5);
                }
            } else if ((_x > 92 && _x < 130 && _y > 240 && _y < 266)
                    || (_x > 3 && _x < 45 && _y > 240 && _y < 266)) {
                popBit |= 2;

                // Unlike the item shop, this shop has no stock limit. Only money is checked, so
                // bit 1 is never set here.
                if (GatherMoney[jopList[shopSlt]] > myMoney) {
                    popStrBit |= 2;
                }
            } else if (_x > 2 && _x < 16 && _y > 297 && _y < 320) {
                if ((popBit & 1) != 1) {
                    popBit |= 1;
                }
            }
            // 취소
            else if (_x > 135 && _x < 175 && _y > 240 && _y < 266) {
                ReturnCShop((byte) 2);
            }
        } else if ((popBit & 1) == 1 && (popBit & 2) != 2) {
            // 미니맵 안에서의 이벤트
            if (_x > 2 && _x < 16 && _y > 296 && _y < 320) {
                popBit &= ~1;
            } else if ((_x > 92 && _x < 130 && _y > 240 && _y < 266)
                    || (_x > 3 && _x < 45 && _y > 240 && _y < 266)) {
                popBit |= 2;

                if (GatherMoney[jopList[shopSlt]] > myMoney) {
                    popStrBit |= 2;
                }
            }

        } else if ((popBit & 2) == 2) {

            if ((popStrBit & 1) == 1 || ((popStrBit & 2) == 2)) {
                if ((_x > 92 && _x < 130 && _y > 240 && _y < 266)
                        || (_x > 135 && _x < 175 && _y > 240 && _y < 266)) {
                    popBit &= ~2;
                    popStrBit &= ~1;
                    popStrBit &= ~2;
                }
            } else {
                if ((popStrBit & 4) == 4) {
                    if ((_x > 92 && _x < 130 && _y > 240 && _y < 266)
                            || (_x > 135 && _x < 175 && _y > 240 && _y < 266)) {
                        popStrBit &= ~4;
                        popBit &= ~2;
                    }
                } else if (popStrBit == 0) {
                    if ((_x > 92 && _x < 130 && _y > 240 && _y < 266)
                            || (_x > 22 && _x < 34 && _y > 296 && _y < 320)) {
                        popStrBit |= 4;
                        // One unit is bought per confirm. The price and the owned count use the
                        // same index, jopList[shopSlt].
                        myMoney -= GatherMoney[jopList[shopSlt]];
                        myGatherItem[jopList[shopSlt]]++;
                    } else if ((_x > 135 && _x < 175 && _y > 240 && _y < 266)
                            || (_x > 39 && _x < 51 && _y > 296 && _y < 320)) {
                        popBit &= ~2;
                    }
                }

            }

        }


    }
}
