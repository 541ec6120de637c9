import javax.microedition.lcdui.Canvas;

/**
 * Canvas holding the cabinet and station shop popups; their fields are reset by ReturnCShop and
 * PopResCancel.
 */
public class BRCard extends Canvas implements Runnable, Variable {
    BR_Map brmap = null;
    Race race = null;
    GameSound sound = null;
    // // 키입력
    int curr_KeyValue = 0;
    // // 팝업 관련
    boolean isRunCPop = false;// 케비넷 팝업 여부
    boolean isRunRPop = false;// 역 팝업 여부
    byte popSlt = 0;// 팝업 선택
    byte shop_rType = 0;
    byte shop_cType = 0;
    byte sysSysSlt = 0;// 시스템 팝업 선택
    byte sysPopBit = 0;
    boolean isPopupResLoad = false;
    // //매매 관련
    byte itemShowStart = 0;// 아이템 시작 값( 5개 보여주기 )
    byte itemShowEnd = 0;// 아이템 끝 값
    byte shopSlt = 0;
    int[] sickSellShop = null;// 환약 판매가
    int[] GatherMoney = null;// 약초 구입가
    boolean isNoSellType = false;

    /**
     * Job display order. Each value indexes GatherMoney and myGatherItem, so values must stay
     * below 30, the size of myGatherItem.
     */
    byte[] jopList = { 0, 1, 8, 9, 12, 13, 20, 21, 10, 11, 22, 23, 6, 7, 2,
            3, 14, 15, 24, 25, 28, 29, 4, 5 };// 직업 리스트
    /**
     * Stock count per medicine id; itemSort holds ids into this array and sickSellShop.
     */
    byte[] mySickItem = new byte[20];
    byte[] myGatherItem = new byte[30];
    byte[] itemSort = null;// 아이템 정렬

    /* 팝업창의 콘 상태 */
    byte popBit = 0;
    int popStrBit = 0;

    byte sysTopTab = 0;// show Tab
    boolean isSysJoinTab = false;// isJoinTabLoad
    byte howplay_page = 1;
    byte currState = 4;

    byte sellCnt = 0;// 장터 판매수
    byte lineArrowType = 0;

    int myMoney = 0;
    boolean isNoMoreSell = false;

    byte choiceStable = 0;

    /**
     * Key input for buying from jopList, shown in rows of five. Each key pairs a Canvas game
     * action with its number key: 1/50 up, 6/56 down, 2/52 left, 5/54 right, 8/53 select. 48
     * toggles the 0x01 panel, and 99 returns to the cabinet shop with type 2.
     */
    public void Key_BuyJop() {
        if (popBit == 0) {
            if (curr_KeyValue == 1 || curr_KeyValue == 50) {
                if (shopSlt >= 5) {
                    shopSlt -= 5;
                    if ((itemShowStart / 5) > (shopSlt / 5)) {
                        itemShowStart -= 5;
                        isDownOk = true;
                        // Pulls the window end back to a multiple of 5. An end of 24 drops its
                        // partial row to 20, while an end of 20 drops a full row to 15.
                        if ((itemShowEnd % 5) == 0) {
                            itemShowEnd -= 5;
                        } else {
                            itemShowEnd -= (itemShowEnd % 5);
                        }
                    }
                }
                LineArrowCheck((byte) jopList.length);
            } else if (curr_KeyValue == 6 || curr_KeyValue == 56) {
                shopSlt += 5;
                if (shopSlt > jopList.length - 1 && shopSlt > jopList.length - 1) {
                    shopSlt = (byte) (jopList.length - 1);
                }
                // Scrolls only for lists longer than three rows, once the selection reaches the
                // row holding itemShowEnd. isDownOk stays set until the end would pass the list
                // length, where the end is clamped.
                if (jopList.length > 15 && (shopSlt / 5) >= (itemShowEnd / 5) && isDownOk) {
                    itemShowStart += 5;
                    itemShowEnd += 5;
                    if (itemShowEnd > jopList.length) {
                        isDownOk = false;
                        itemShowEnd = (byte) jopList.length;
                    }
                }
                LineArrowCheck((byte) jopList.length);
            } else if (curr_KeyValue == 5 || curr_KeyValue == 54) {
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
                } else
                    shopSlt++;
                if (shopSlt >= jopList.length) {
                    shopSlt--;
                    // Moving right past the end of a short last row lands on that row's first
                    // slot. With 24 jobs, slot 23 steps to 24, which is out of range, so it
                    // becomes (24 / 5) * 5 = 20.
                    shopSlt = (byte) ((jopList.length / 5) * 5);
                }
            } else if (curr_KeyValue == 2 || curr_KeyValue == 52) {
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
                } else if (shopSlt == 25) {
                    shopSlt = 29;
                } else
                    shopSlt--;
                if (shopSlt >= jopList.length) {
                    // Moving left from a row start jumps to that row's fifth slot, which may not
                    // exist in the last row. With 22 jobs, slot 20 goes to 24 and is clamped to
                    // 21.
                    shopSlt = (byte) (jopList.length - 1);
                }
            } else if (curr_KeyValue == 48) {
                if ((popBit & 0x01) != 0x01) {
                    popBit |= 0x01;
                }
            } else if (curr_KeyValue == 99) {
                ReturnCShop((byte) 2);
            } else if (curr_KeyValue == 8 || curr_KeyValue == 53) {
                popBit |= 0x02;
                // Opening the dialog flags popStrBit 0x02 when the job costs more than myMoney.
                // That flag routes later input to the dismiss branch, so no purchase can go
                // through.
                if (GatherMoney[jopList[shopSlt]] > myMoney) {
                    popStrBit |= 0x02;
                }
            }
        } else if ((popBit & 0x01) == 0x01 && (popBit & 0x02) != 0x02) {
            if (curr_KeyValue == 48) {
                popBit &= ~0x01;
            } else if (curr_KeyValue == 8 || curr_KeyValue == 53) {
                popBit |= 0x02;// 팝업 Bit set ShowMessage
                // 구입하기 설정
                if (GatherMoney[jopList[shopSlt]] > myMoney) {
                    popStrBit |= 0x02;
                }
            }
        } else if ((popBit & 0x02) == 0x02) {
            if ((popStrBit & 0x01) == 0x01 || ((popStrBit & 0x02) == 0x02)) {
                if (curr_KeyValue == 8 || curr_KeyValue == 53 || curr_KeyValue == 99) {
                    popBit &= ~0x02;// 초기화
                    popStrBit &= ~0x01;
                    popStrBit &= ~0x02;
                }
            } else if ((popStrBit & 0x04) == 0x04) {
                if (curr_KeyValue == 8 || curr_KeyValue == 53 || curr_KeyValue == 99) {
                    popStrBit &= ~0x04;// 초기화
                    popBit &= ~0x02;
                }
                // 선택창 사라지고
            } else if (popStrBit == 0) {
                // With no flag in popStrBit the dialog is the purchase confirmation: 50 or 99
                // backs out, and 8, 49 or 53 buys one.
                if (curr_KeyValue == 50 || curr_KeyValue == 99) {
                    popBit &= ~0x02;
                } else if (curr_KeyValue == 8 || curr_KeyValue == 49 || curr_KeyValue == 53) {
                    // Reached only when the shortage flag was not set on opening, so the price fit
                    // myMoney at that moment. The 0x04 flag then shows the result until the next
                    // 8, 53 or 99 clears it.
                    popStrBit |= 0x04;
                    myMoney -= GatherMoney[jopList[shopSlt]];
                    myGatherItem[jopList[shopSlt]]++;
                }
            }
        }
    }// Key_BuyJop

    /**
     * Touch version of Key_SellSick, where each screen rectangle stands for a key. For example, x
     * 49 to 87 and y 241 to 265 moves up, and x 136 to 174 on the same band is esc.
     */
    public void Touch_SellSick(int touchX, int touchY) {
        if (popBit == 0) {
            if (touchX > 48 && touchX < 88 && touchY > 240 && touchY < 266) {
                if (shopSlt >= 5) {
                    shopSlt -= 5;
                    if ((itemShowStart / 5) > (shopSlt / 5)) {
                        itemShowStart -= 5;
                        isDownOk = true;
                        if ((itemShowEnd % 5) == 0) {
                            itemShowEnd -= 5;
                        } else {
                            itemShowEnd -= (itemShowEnd % 5);
                        }
                    }
                }
                LineArrowCheck((byte) itemSort.length);
            } else if (touchX > 48 && touchX < 88 && touchY > 269 && touchY < 290) {
                shopSlt += 5;
                if (shopSlt > itemSort.length - 1 && shopSlt > itemSort.length - 1) {
                    shopSlt = (byte) (itemSort.length - 1);
                }
                if (itemSort.length > 15 && (shopSlt / 5) >= (itemShowEnd / 5) && isDownOk) {
                    isDownOk = false;
                    itemShowStart += 5;
                    itemShowEnd += 5;
                    if (itemShowEnd > itemSort.length) {
                        itemShowEnd = (byte) itemSort.length;
                    }
                }
                LineArrowCheck((byte) itemSort.length);
            } else if (touchX > 3 && touchX < 40 && touchY > 269 && touchY < 290) {// 좌
                if (shopSlt == 0) {
                    shopSlt = 4;
                } else if (shopSlt == 5) {
                    shopSlt = 9;
                } else if (shopSlt == 10) {
                    shopSlt = 14;
                } else if (shopSlt == 15) {
                    shopSlt = 19;
                } else
                    shopSlt--;
                if (shopSlt >= itemSort.length) {
                    shopSlt = (byte) (itemSort.length - 1);
                }
            } else if (touchX > 92 && touchX < 130 && touchY > 269 && touchY < 290) {// 우
                if (shopSlt == 4) {
                    shopSlt = 0;
                } else if (shopSlt == 9) {
                    shopSlt = 5;
                } else if (shopSlt == 14) {
                    shopSlt = 10;
                } else if (shopSlt == 19) {
                    shopSlt = 15;
                } else
                    shopSlt++;
                if (shopSlt >= itemSort.length) {
                    shopSlt--;
                    shopSlt = (byte) ((itemSort.length / 5) * 5);
                }
            } else if ((touchX > 92 && touchX < 130 && touchY > 240 && touchY < 266)   // 키 5번
                    || touchX > 3 && touchX < 45 && touchY > 243 && touchY < 267
                    || touchX > 90 && touchX < 102 && touchY > 296 && touchY < 320) {
                popBit |= 0x02;
                popStrBit |= 0x08;
                sellCnt = 1;
            } else if (touchX > 2 && touchX < 16 && touchY > 296 && touchY < 320) {
                if ((popBit & 0x01) != 0x01) {
                    popBit |= 0x01;
                }
            } else if (touchX > 135 && touchX < 175 && touchY > 240 && touchY < 266) {// esc
                if (!isNoSellType) {
                    ReturnCShop((byte) 1);
                } else {
                    ReturnCShop((byte) 5);
                }
            }
        }
        else if ((popBit & 0x01) == 0x01 && (popBit & 0x02) != 0x02 && (popBit & 0x04) != 0x04) {
            if (touchX > 2 && touchX < 16 && touchY > 296 && touchY < 320) {
                popBit &= ~0x01;
            } else if ((touchX > 92 && touchX < 130 && touchY > 296 && touchY < 320)   // 키 5번
                    || touchX > 3 && touchX < 40 && touchY > 240 && touchY < 266) {// 선택하기
                popBit |= 0x02;// 팝업 Bit set ShowMessage
                popStrBit |= 0x08;
                sellCnt = 1;
            }
        } else if ((popBit & 0x02) == 0x02) {
            if ((popStrBit & 0x08) == 0x08) {// 판매창
                if (!isNoSellType) {
                    if (touchX > 48 && touchX < 88 && touchY > 240 && touchY < 266) {// 수량증가
                        sellCnt++;
                        if (mySickItem[itemSort[shopSlt]] < sellCnt) {
                            sellCnt = mySickItem[itemSort[shopSlt]];
                        }
                    } else if (touchX > 48 && touchX < 88 && touchY > 269 && touchY < 295) {// 수량감소
                        sellCnt--;
                        if (sellCnt == 0) {
                            sellCnt = 1;
                        }
                    } else if (touchX > 42 && touchX < 52 && touchY > 296 && touchY < 320) {// 전체 수량 선택
                        popBit &= ~0x02;
                        popStrBit &= ~0x08;
                        popBit |= 0x04;
                        popStrBit |= 0x10;
                        sellCnt = mySickItem[itemSort[shopSlt]];
                    } else if (touchX > 135 && touchX < 175 && touchY > 240 && touchY < 266) {// esc
                        popStrBit = 0; // popStrBit 전체 초기화
                        popBit = 0;
                    }
                } else if (isNoSellType) {
                    if ((touchX > 135 && touchX < 175 && touchY > 240 && touchY < 266)
                            || (touchX > 42 && touchX < 42 && touchY > 296 && touchY < 320)) {
                        popBit &= ~0x02;
                    }
                }
                if (touchX > 92 && touchX < 130 && touchY > 240 && touchY < 266
                        || touchX > 22 && touchX < 34 && touchY > 296 && touchY < 320) {
                    popBit &= ~0x02;// 초기화
                    popStrBit &= ~0x08;// 초기화
                    popBit |= 0x04;
                    if (!isNoSellType) {
                        popStrBit |= 0x10;// 판매창
                    } else {
                        // 선택한 마구간의 말에 아이템을 바로 사용
                        mySickItem[itemSort[shopSlt]]--;
                        // Same item use as in Key_SellSick: one unit is consumed and applied to
                        // the horse in choiceStable.
                        brmap.horseState[choiceStable][3] = itemSort[shopSlt];
                        if (brmap.horseState[choiceStable][3] == 0) {
                            myHorseInfo[choiceStable][13] = 1;
                        } else if (brmap.horseState[choiceStable][3] == 15) {
                            myHorseInfo[choiceStable][13] = 0;
                            myHorseInfo[choiceStable][14] = 0;
                        } else if (brmap.horseState[choiceStable][3] == 16) {
                            myHorseInfo[choiceStable][13] = 0;
                        } else if (brmap.horseState[choiceStable][3] == 17) {
                            myHorseInfo[choiceStable][14] = 0;
                        } else if (brmap.horseState[choiceStable][3] == 18) {
                            myHorseInfo[choiceStable][13] = 0;
                            myHorseInfo[choiceStable][14] = 0;
                        }
                        popStrBit |= 0x20;
                        if (mySickItem[itemSort[shopSlt]] == 0) {
                            popBit &= ~0x01;// 초기화.
                            shopSlt = 0;
                            isDownOk = true;
                            
                            itemSort = Item_Sort(mySickItem, (byte) 0);// 환약
                            LineArrowCheck((byte) itemSort.length);
                        }
                        if (itemSort.length == 0) {
                            isNoMoreSell = true;
                        }
                    }
                }
            }
        } else if ((popBit & 0x04) == 0x04) {
            if ((popStrBit & 0x10) == 0x10) {
                if ((touchX > 92 && touchX < 130 && touchY > 240 && touchY < 266)
                        || touchX > 22 && touchX < 34 && touchY > 296 && touchY < 320) {

                    popStrBit &= ~0x10;// 초기화
                    popStrBit |= 0x20;
                    myMoney += sickSellShop[itemSort[shopSlt]] * sellCnt;
                    mySickItem[itemSort[shopSlt]] -= sellCnt;
                    // 남은 수량이 0이면 목록을 다시 정렬
                    if (mySickItem[itemSort[shopSlt]] == 0) {
                        popBit &= ~0x01;// 초기화.
                        shopSlt = 0;
                        itemSort = Item_Sort(mySickItem, (byte) 0);// 환약
                    }
                    if (itemSort.length == 0) {
                        isNoMoreSell = true;
                    }
                } else if ((touchX > 135 && touchX < 175 && touchY > 240 && touchY < 266)   // esc
                        || touchX > 42 && touchX < 52 && touchY > 296 && touchY < 320) {
                    // 창 닫힘
                    popStrBit &= ~0x10;// 초기화
                    popBit &= ~0x04;
                }
            } else if ((popStrBit & 0x20) == 0x20) {
                if ((touchX > 92 && touchX < 130 && touchY > 240 && touchY < 266)
                        || (touchX > 135 && touchX < 175 && touchY > 240 && touchY < 266)) {// esc
                    if (isNoMoreSell) {
                        popStrBit &= ~0x20;
                        popStrBit |= 0x40;
                    } else {
                        popStrBit &= ~0x20;
                        popBit &= ~0x04;
                    }
                }
            } else if ((popStrBit & 0x40) == 0x40) {
                if ((touchX > 92 && touchX < 130 && touchY > 240 && touchY < 266)   // 종료
                        || (touchX > 135 && touchX < 175 && touchY > 240 && touchY < 266)) {// esc
                    popBit &= ~0x04;
                    popStrBit &= ~0x40;
                    if (!isNoSellType) {
                        ReturnCShop((byte) 1);
                    } else {
                        ReturnCShop((byte) 5);
                    }
                }
            }
        }

    }

    /**
     * Key input for the sell list, which shows the ids in itemSort in rows of five. The stage is
     * kept in popBit (0x01 panel, 0x02 quantity window, 0x04 confirm and result), and popStrBit
     * picks the message inside a stage.
     */
    public void Key_SellSick() {
        if (popBit == 0) {
            if (curr_KeyValue == 1 || curr_KeyValue == 50) {
                if (shopSlt >= 5) {
                    shopSlt -= 5;
                    if ((itemShowStart / 5) > (shopSlt / 5)) {
                        itemShowStart -= 5;
                        isDownOk = true;
                        if ((itemShowEnd % 5) == 0) {
                            itemShowEnd -= 5;
                        } else {
                            itemShowEnd -= (itemShowEnd % 5);
                        }
                    }
                }
                LineArrowCheck((byte) itemSort.length);
            } else if (curr_KeyValue == 6 || curr_KeyValue == 56) {
                shopSlt += 5;
                if (shopSlt > itemSort.length - 1 && shopSlt > itemSort.length - 1) {
                    shopSlt = (byte) (itemSort.length - 1);
                }
                if (itemSort.length > 15 && (shopSlt / 5) >= (itemShowEnd / 5) && isDownOk) {
                    // Unlike the job list, isDownOk is cleared on every scroll step here, so only
                    // one downward scroll happens until scrolling up sets it again.
                    isDownOk = false;
                    itemShowStart += 5;
                    itemShowEnd += 5;
                    if (itemShowEnd > itemSort.length) {
                        itemShowEnd = (byte) itemSort.length;
                    }
                }
                LineArrowCheck((byte) itemSort.length);
            } else if (curr_KeyValue == 5 || curr_KeyValue == 54) {
                if (shopSlt == 4) {
                    shopSlt = 0;
                } else if (shopSlt == 9) {
                    shopSlt = 5;
                } else if (shopSlt == 14) {
                    shopSlt = 10;
                } else if (shopSlt == 19) {
                    shopSlt = 15;
                } else
                    shopSlt++;
                if (shopSlt >= itemSort.length) {
                    shopSlt--;
                    // With 12 items, slot 11 steps to 12 and is sent back to (12 / 5) * 5 = 10,
                    // the start of the last row.
                    shopSlt = (byte) ((itemSort.length / 5) * 5);
                }
            } else if (curr_KeyValue == 2 || curr_KeyValue == 52) {
                if (shopSlt == 0) {
                    shopSlt = 4;
                } else if (shopSlt == 5) {
                    shopSlt = 9;
                } else if (shopSlt == 10) {
                    shopSlt = 14;
                } else if (shopSlt == 15) {
                    shopSlt = 19;
                } else
                    shopSlt--;
                if (shopSlt >= itemSort.length) {
                    shopSlt = (byte) (itemSort.length - 1);
                }
            } else if (curr_KeyValue == 99) {
                if (!isNoSellType) {
                    ReturnCShop((byte) 1);
                } else {
                    ReturnCShop((byte) 5);
                }
            } else if (curr_KeyValue == 8 || curr_KeyValue == 53) {
                popBit |= 0x02;
                popStrBit |= 0x08;
                sellCnt = 1;
            } else if (curr_KeyValue == 48) {
                if ((popBit & 0x01) != 0x01) {
                    popBit |= 0x01;
                }
            }
        } else if ((popBit & 0x01) == 0x01 && (popBit & 0x02) != 0x02 && (popBit & 0x04) != 0x04) {
            if (curr_KeyValue == 48) {
                popBit &= ~0x01;
            } else if (curr_KeyValue == 8 || curr_KeyValue == 53) {
                popBit |= 0x02;// 팝업 Bit set ShowMessage
                popStrBit |= 0x08;
                sellCnt = 1;
            }
        } else if ((popBit & 0x02) == 0x02) {
            if ((popStrBit & 0x08) == 0x08) {// 판매창
                if (!isNoSellType) {
                    if (curr_KeyValue == 1) {// 수량증가
                        sellCnt++;
                        // The count can rise only to the stock held and never falls below 1.
                        if (mySickItem[itemSort[shopSlt]] < sellCnt) {
                            sellCnt = mySickItem[itemSort[shopSlt]];
                        }
                    } else if (curr_KeyValue == 6) {// 수량감소
                        sellCnt--;
                        if (sellCnt == 0) {
                            sellCnt = 1;
                        }
                    } else if (curr_KeyValue == 50) {// 전체 수량 선택
                        popBit &= ~0x02;
                        popStrBit &= ~0x08;
                        popBit |= 0x04;
                        popStrBit |= 0x10;
                        sellCnt = mySickItem[itemSort[shopSlt]];
                    } else if (curr_KeyValue == 99) {// esc
                        // Esc here drops all popup flags at once, closing the 0x01 panel as well.
                        popStrBit = 0; // popStrBit 전체 초기화
                        popBit = 0;
                    }
                } else if (isNoSellType) {
                    if (curr_KeyValue == 50 || curr_KeyValue == 99) {
                        popBit &= ~0x02;
                    }
                }
                // This check runs after the count keys above, so 8, 49 or 53 confirms from the
                // quantity window in either mode.
                if (curr_KeyValue == 8 || curr_KeyValue == 49 || curr_KeyValue == 53) {
                    popBit &= ~0x02;
                    popStrBit &= ~0x08;
                    popBit |= 0x04;
                    if (!isNoSellType) {
                        popStrBit |= 0x10;// 판매창
                    } else {
                        // 선택한 마구간의 말에 아이템을 바로 사용
                        mySickItem[itemSort[shopSlt]]--;
                        // In use mode one unit is consumed and its item id is written to the
                        // chosen stable's horseState entry. Ids 0 and 15 to 18 also set or clear
                        // columns 13 and 14 of myHorseInfo.
                        brmap.horseState[choiceStable][3] = itemSort[shopSlt];
                        if (brmap.horseState[choiceStable][3] == 0) {
                            myHorseInfo[choiceStable][13] = 1;
                        } else if (brmap.horseState[choiceStable][3] == 15) {
                            myHorseInfo[choiceStable][13] = 0;
                            myHorseInfo[choiceStable][14] = 0;
                        } else if (brmap.horseState[choiceStable][3] == 16) {
                            myHorseInfo[choiceStable][13] = 0;
                        } else if (brmap.horseState[choiceStable][3] == 17) {
                            myHorseInfo[choiceStable][14] = 0;
                        } else if (brmap.horseState[choiceStable][3] == 18) {
                            myHorseInfo[choiceStable][13] = 0;
                            myHorseInfo[choiceStable][14] = 0;
                        }
                        // Use mode skips the 0x10 confirm and goes straight to the result stage.
                        popStrBit |= 0x20;
                        if (mySickItem[itemSort[shopSlt]] == 0) {
                            popBit &= ~0x01;// 초기화.
                            shopSlt = 0;
                            isDownOk = true;
                            
                            itemSort = Item_Sort(mySickItem, (byte) 0);// 환약
                            // The emptied item leaves the list, so selection and scrolling restart
                            // and the arrows are recomputed.
                            LineArrowCheck((byte) itemSort.length);
                        }
                        if (itemSort.length == 0) {
                            isNoMoreSell = true;
                        }
                    }
                }
            }
        } else if ((popBit & 0x04) == 0x04) {
            if ((popStrBit & 0x10) == 0x10) {// 판매창
                if (curr_KeyValue == 8 || curr_KeyValue == 49 || curr_KeyValue == 53) {

                    popStrBit &= ~0x10;// 초기화
                    popStrBit |= 0x20;
                    // A sale credits price times count; with a price of 30 and sellCnt 3, myMoney
                    // rises by 90 and three are removed from stock.
                    myMoney += sickSellShop[itemSort[shopSlt]] * sellCnt;
                    mySickItem[itemSort[shopSlt]] -= sellCnt;
                    // 남은 수량이 0이면 목록을 다시 정렬
                    if (mySickItem[itemSort[shopSlt]] == 0) {
                        // A sold-out item drops out of the sorted list, so the slot goes back to 0
                        // because the old index may now point past the end or at another item.
                        popBit &= ~0x01;// 초기화.
                        shopSlt = 0;
                        itemSort = Item_Sort(mySickItem, (byte) 0);// 환약
                    }
                    if (itemSort.length == 0) {
                        isNoMoreSell = true;
                    }
                } else if (curr_KeyValue == 50 || curr_KeyValue == 99) {
                    popStrBit &= ~0x10;// 초기화
                    popBit &= ~0x04;
                }
            } else if ((popStrBit & 0x20) == 0x20) {// 판매내역
                if (curr_KeyValue == 8 || curr_KeyValue == 99 || curr_KeyValue == 53) {
                    // Once the last item is gone, the result leads to the 0x40 notice instead of
                    // closing, and that notice returns to the cabinet shop.
                    if (isNoMoreSell) {
                        popStrBit &= ~0x20;
                        popStrBit |= 0x40;
                    } else {
                        popStrBit &= ~0x20;
                        popBit &= ~0x04;
                    }
                }
            } else if ((popStrBit & 0x40) == 0x40) {// 더 이상 판매할 아이템 없음
                if (curr_KeyValue == 8 || curr_KeyValue == 99 || curr_KeyValue == 53) {
                    popBit &= ~0x04;
                    popStrBit &= ~0x40;
                    if (!isNoSellType) {
                        // Selling returns with type 1, use mode with type 5.
                        ReturnCShop((byte) 1);
                    } else {
                        ReturnCShop((byte) 5);
                    }
                }
            }
        }
    }

    /**
     * Lists of 14 or fewer return without touching lineArrowType, which ReturnCShop and
     * PopResCancel reset to 0.
     */
    public void LineArrowCheck(byte arrLeng) {
        if (arrLeng <= 14)
            return;
        // 한줄에 5개씩. 위로 넘긴 줄이 있으면 위 화살표, 아래에 남은 아이템이 있으면 아래 화살표 표시
        if ((itemShowStart / 5) >= 1) {
            // Bit 0x01 marks rows hidden above the window; bit 0x02 marks items past itemShowEnd.
            lineArrowType |= 0x01;
        } else {
            lineArrowType &= ~0x01;
        }
        if (itemShowEnd < arrLeng) {
            lineArrowType |= 0x02;
        } else {
            lineArrowType &= ~0x02;
        }
    }

    /**
     * Cleared when downward scrolling stops, and set again by scrolling up, by emptying an item in
     * use mode, or by either reset.
     */
    boolean isDownOk = true;

    /**
     * Switches from the station popup to cabinet shop type cType and resets selection and paging.
     * Only bit 0x02 of popBit is cleared here.
     */
    public void ReturnCShop(byte cType) {
        popBit &= ~0x02;
        isRunRPop = false;
        shop_rType = 0;
        isRunCPop = true;
        shop_cType = cType;
        shopSlt = 0;
        isPopupResLoad = true;
        isNoMoreSell = false;
        lineArrowType = 0;
        isDownOk = true;
        isNoSellType = false;
    }

    /**
     * Resets every popup field. itemSort becomes null, so sell input must not arrive until the
     * list is built again.
     */
    public void PopResCancel() {
        itemSort = null;
        popBit = 0;
        isRunRPop = false;// 역 팝업 여부
        shop_rType = 0;
        isRunCPop = false;// 케비넷 팝업 여부
        shop_cType = 0;
        shopSlt = 0;
        popSlt = 0;
        sysSysSlt = 0;// 시스템 팝업 선택
        isPopupResLoad = true;
        isDownOk = true;
        lineArrowType = 0;
        sysTopTab = 0;
        isSysJoinTab = false;
        sysPopBit = 0;
        popStrBit = 0;
        howplay_page = 0;
        isNoSellType = false;
        // Restarts the race sound only in state 9 with a race in state 2; race may be null here.
        if (currState == 9) {
            if (race != null) {
                if (race.currRaceState == 2) {
                    sound.Play("race", true);
                }
            }
        }
    }
}
