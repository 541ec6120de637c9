import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Map screen logic: turns key input into popup choices, character actions and tile steps, advances
 * the scroll each frame, and draws the top and bottom UI bars.
 */
class BR_Map implements Variable {

    Image[] iUiBar = null;
    BRCard card = null;
    int buffSx = 0, buffSy = 0;
    int udMoveCnt = 0, lrMoveCnt = 0;
    int lrObjCnt = 0, udObjCnt = 0;
    int mArrSx = 0, mArrSy = 0;
    int mlcdArrSx = 0, mlcdArrSy = 0;
    byte[][] add_obj_xy = null;
    boolean isMapEvent = false;
    int saveTypeLoc = 0, saveKeyType = 0;
    int chrMoveCnt = 0, chrMoveType = 0;
    int eCheck = 0, eCheckFlag = 0;
    boolean isGetItem = false;
    byte mapPopType = 0, getItemType = 0, getItemValue = 0;
    boolean isActionKey = false;
    byte actionType = -99;
    boolean isChrReLoad = false;
    boolean isActionStart = false;
    byte saveKey = -99;
    boolean isDrawMapPop = false;
    byte popType = 0;
    byte deadHorseIdx = 0;

    /**
     * Handles one key event. Checks run in priority order: pause or penalty time, the quest popup
     * key, the item popup, the map popup, action keys, then movement. Each popup branch returns,
     * so while a popup is open no key reaches movement.
     */
    public void Key(int keyType, int keyValue) {
        if (card.isPause) {
            return;
        }
        if (card.isPTime) {
            return;
        }
        // Key 48 opens the quest popup (type 15) while a quest is active. The popType check keeps
        // a second press from reopening it.
        if ((card.questType != 0) && (keyValue == 48) && (popType != 15)) {
            isDrawMapPop = true;
            popType = 15;
            return;
        }

        // The item popup takes every key, but only 8, 99 and 53 close it. The saved direction is
        // always cleared so the character does not resume walking when it closes.
        if (isGetItem) {
            if ((keyValue == 8) || (keyValue == 99) || (keyValue == 53)) {
                isGetItem = false;
                mapPopType = 0;
                getItemType = 0;
                getItemValue = 0;
            }
            saveTypeLoc = 0;
            saveKeyType = 0;
            return;
        } else if (isDrawMapPop) {
            if ((keyValue == 8) || (keyValue == 49) || (keyValue == 53)) {
                if (popType == 0) {
                    isDrawMapPop = false;
                    // Marks stable entry 14 of the chosen horse and hides its map object. -99 in
                    // column 0 of add_obj_xy means the object is not drawn.
                    card.myHorseInfo[card.choiceStable][14] = 1;
                    add_obj_xy[card.choiceStable][0] = -99;
                } else if (popType == 1) {
                    isDrawMapPop = false;
                    isRest = true;
                    secTimeLimit = 5;
                } else if (popType == 2) {
                    // Paying 1000 needs enough money. If there is too little, isPTime is set with
                    // a 3-second limit, and Key ignores all input until that time ends. In both
                    // cases the player is restored to 100 HP and moved to map 4 at tile 6,6.
                    if (card.myMoney >= 1000) {
                        card.myMoney -= 1000;
                    } else {
                        card.isPTime = true;
                        secTimeLimit = 3;
                    }
                    if (card.myMoney < 0) {
                        card.myMoney = 0;
                    }
                    card.myHp = 100;
                    card.isExLoad = true;
                    card.loadState = 4;
                    card.freeState = 4;
                    card.currMap = 4;
                    card.chrArrX = 6;
                    card.lcdArrX = 0;
                    card.chrArrY = 6;
                    card.lcdArrY = 0;
                    isDrawMapPop = false;
                    popType = 0;
                } else if (popType == 3) {
                    card.isExLoad = true;
                    card.loadState = 8;
                    card.freeState = 4;
                } else if (popType == 4) {
                    // Only popType 4 leads to 6 here, and only when money is at least 1000. So the
                    // later deductions in type 6 cannot start from less than 1000 unless popType
                    // is set elsewhere.
                    if (card.myMoney < 1000) {
                        popType = 5;
                    } else {
                        popType = 6;
                    }
                } else if (popType == 5) {
                    isDrawMapPop = false;
                    popType = 0;
                } else if (popType == 6) {
                    // -99 in column 0 of myHorseInfo marks an empty slot. Choosing an empty slot
                    // shows popup 7, and any confirm there returns to the slot choice (6).
                    if (card.myHorseInfo[0][0] != -99) {
                        card.choiceHorse = 0;
                        card.isExLoad = true;
                        card.loadState = 9;
                        card.freeState = 4;
                        card.myMoney -= 1000;
                    } else {
                        popType = 7;
                    }
                } else if (popType == 7) {
                    popType = 6;
                } else if (popType == 8) {
                    // deadHorseIdx is 1-based, so 1 clears slot 0. A value of 0 would index -1 and
                    // throw ArrayIndexOutOfBoundsException. add_obj_xy can be null on this path,
                    // unlike popType 0.
                    card.myHorseInfo[deadHorseIdx - 1][0] = -99;
                    if (add_obj_xy != null) {
                        add_obj_xy[deadHorseIdx - 1][0] = -99;
                    }
                    isDrawMapPop = false;
                    popType = 0;
                } else if ((popType == 9) || (popType == 10) || ((popType == 15) && ((keyValue == 8) || (keyValue == 53)))) {
                    isDrawMapPop = false;
                    popType = 0;
                } else if ((popType == 11) || (popType == 12) || (popType == 13)) {
                    // Accepting a quest sets state 1. It jumps straight to state 2 when the items
                    // are already held: 10 of item 4 for type 3, 10 of item 6 for type 2, 20 of
                    // item 0 for type 1.
                    card.questState = 1;
                    if (popType == 11) {
                        card.questType = 3;
                        if (card.mySickItem[4] >= 10) {
                            card.questState = 2;
                        }
                    } else if (popType == 12) {
                        card.questType = 2;
                        if (card.mySickItem[6] >= 10) {
                            card.questState = 2;
                        }
                    } else if (popType == 13) {
                        card.questType = 1;
                        if (card.mySickItem[0] >= 20) {
                            card.questState = 2;
                        }
                    }
                    isDrawMapPop = false;
                    popType = 0;
                } else if ((popType == 14) && ((keyValue == 8) || (keyValue == 53))) {
                    // Completing a quest pays questMoney and removes the same item counts that
                    // acceptance required. For example, a type 1 quest with item 0 at 25 leaves 5.
                    card.myMoney += card.questMoney;
                    card.questMoney = 0;
                    if (card.questType == 1) {
                        card.mySickItem[0] -= 20;
                    } else if (card.questType == 2) {
                        card.mySickItem[6] -= 10;
                    } else if (card.questType == 3) {
                        card.mySickItem[4] -= 10;
                    }
                    card.questType = 0;
                    card.questState = 0;
                    isDrawMapPop = false;
                    popType = 0;
                }
            } else if ((keyValue == 99) || (keyValue == 50)) {
                // Cancel keys close popups 0 to 5. Type 2 still charges 1000 on cancel, clamped at
                // 0 and without the penalty time that the confirm path applies.
                if ((popType == 0) || (popType == 1) || (popType == 2) || (popType == 3) || (popType == 4) || (popType == 5)) {
                    if (popType == 2) {
                        card.myMoney -= 1000;
                        if (card.myMoney < 0) {
                            card.myMoney = 0;
                        }
                        card.myHp = 100;
                        card.isExLoad = true;
                        card.loadState = 4;
                        card.freeState = 4;
                        card.currMap = 4;
                        card.chrArrX = 6;
                        card.lcdArrX = 0;
                        card.chrArrY = 6;
                        card.lcdArrY = 0;
                        isDrawMapPop = false;
                        popType = 0;
                    } else {
                        isDrawMapPop = false;
                        popType = 0;
                    }
                } else if ((keyValue == 50) && (popType == 6)) {
                    if (card.myHorseInfo[1][0] != -99) {
                        card.choiceHorse = 1;
                        card.isExLoad = true;
                        card.loadState = 9;
                        card.freeState = 4;
                        card.myMoney -= 1000;
                    } else {
                        popType = 7;
                    }
                } else if ((keyValue == 99) && (popType == 6)) {
                    isDrawMapPop = false;
                    popType = 0;
                } else if (popType == 7) {
                    popType = 6;
                } else if (popType == 8) {
                    card.myHorseInfo[deadHorseIdx - 1][0] = -99;
                    if (add_obj_xy != null) {
                        add_obj_xy[deadHorseIdx - 1][0] = -99;
                    }
                    isDrawMapPop = false;
                    popType = 0;
                } else if ((popType == 9) || (popType == 10)) {
                    isDrawMapPop = false;
                    popType = 0;
                } else if ((popType == 11) || (popType == 12) || (popType == 13) || ((popType == 15) && (keyValue == 99))) {
                    isDrawMapPop = false;
                    popType = 0;
                } else if ((popType == 14) && ((keyValue == 8) || (keyValue == 53))) {
                    card.myMoney += card.questMoney;
                    card.questMoney = 0;
                    if (card.questType == 1) {
                        card.mySickItem[0] -= 20;
                    } else if (card.questType == 2) {
                        card.mySickItem[6] -= 10;
                    } else if (card.questType == 3) {
                        card.mySickItem[4] -= 10;
                    }
                    card.questType = 0;
                    card.questState = 0;
                    isDrawMapPop = false;
                    popType = 0;
                }
            } else if ((keyValue == 51) && (popType == 6)) {
                if (card.myHorseInfo[2][0] != -99) {
                    card.choiceHorse = 2;
                    card.isExLoad = true;
                    card.loadState = 9;
                    card.freeState = 4;
                    card.myMoney -= 1000;
                } else {
                    popType = 7;
                }
            }
            saveTypeLoc = 0;
            saveKeyType = 0;
            return;
        } else if ((!isChrReLoad) && (actionType == -99) && ((keyValue == 49) || (keyValue == 51))) {
            // start of a character action
            isActionKey = true;
            chrMoveCnt = 0;
            isActionStart = true;
            if (keyValue == 48) {
                actionType = -99;
            } else if (keyValue == 49) {
                actionType = 2;
            } else if (keyValue == 51) {
                actionType = 4;
            }
            isChrReLoad = true;
            if (actionType != -99) {
                card.sound.Play("equip", false);
            }
            return;
        } else if (isActionKey) {
            return;
        } else if (isActionStart) {
            if (card.isMoveOk) {
                return;
            } else {
                keyType = 2;
                isActionStart = false;
            }
        }

        // Key types 2 and 3 are both handled as type 1. Type 3 also records the key as saveKey.
        if (keyType == 2) {
            keyType = 1;
        }
        if (keyType == 3) {
            keyType = 1;
            saveKey = (byte) keyValue;
        }

        // -99 means no key. With no saved key, the walk animation resets, and the stored direction
        // is dropped only if no step is in progress.
        if ((saveKey == -99) && (keyValue == -99)) {
            chrMoveCnt = 0;
            if (!card.isMoveOk) {
                saveTypeLoc = -99;
                saveKeyType = 0;
            }
            return;
        }

        // 1/50: up, 6/56: down, 2/52: left, 5/54: right
        if (keyType == 1) {
            if (isActionKey) {
                return;
            }
            // A held direction repeats: with no new key and the last step finished, the saved
            // direction starts another step.
            if ((saveTypeLoc != -99) && (keyValue == -99) && (!card.isMoveOk)) {
                if ((saveTypeLoc == 1)
                        || (saveTypeLoc == 6)
                        || (saveTypeLoc == 2)
                        || (saveTypeLoc == 5)
                        || (saveTypeLoc == 50)
                        || (saveTypeLoc == 56)
                        || (saveTypeLoc == 52)
                        || (saveTypeLoc == 54)) {
                    card.isMoveOk = true;
                    keyValue = saveTypeLoc;
                    saveKey = (byte) keyValue;
                }
            } else if ((keyValue == 1)
                    || (keyValue == 6)
                    || (keyValue == 2)
                    || (keyValue == 5)
                    || (keyValue == 50)
                    || (keyValue == 56)
                    || (keyValue == 52)
                    || (keyValue == 54)) {
                // A new direction is taken only between steps. A step in progress keeps its
                // direction until Move_Map ends it.
                if (!card.isMoveOk) {
                    card.isMoveOk = true;
                    saveTypeLoc = keyValue;
                    saveKeyType = keyType;
                    saveKey = (byte) keyValue;
                }
            }
        } else if (keyType == 3) {
            chrMoveCnt = 0;
            if (!card.isMoveOk) {
                saveTypeLoc = -99;
                saveKeyType = 0;
            }
        } else if (keyType == 2) {
            if ((saveTypeLoc != 1) || (saveTypeLoc != 6)
                    || (saveTypeLoc != 2) || (saveTypeLoc != 5)) {
                return;
            }
            if (isActionKey) {
                return;
            }
            if (!card.isMoveOk) {
                card.isMoveOk = true;
            }
        } else {
            saveKeyType = 0;
        }
    }

    /**
     * Runs once per frame while a step is active. Each frame shifts the view by 4 pixels, and
     * after 4 frames one whole tile (16 pixels) is committed to the tile coordinates.
     */
    public void Move_Map() {
        if (card.isMoveOk) {
            if (isActionKey) {
                return;
            }
            ++chrMoveCnt;
            // chrMoveCnt cycles 0 to 11 and drives the walk animation.
            if (chrMoveCnt > 11) {
                chrMoveCnt = 0;
            }
            if (saveTypeLoc == 1 || saveTypeLoc == 50) {
                chrMoveType = 0;
                // eCheckFlag bits 1, 2, 4 and 8 block up, down, left and right and raise
                // isMapEvent instead of moving. An eCheck bit or a nonzero lcdArr offset moves the
                // character on screen, through the move counters, instead of scrolling the map
                // buffer.
                if ((eCheckFlag & 1) != 1) {
                    if (((eCheck & 1) != 1) && card.lcdArrY == 0) {
                        buffSy += 4;
                        ++udObjCnt;
                    } else {
                        --udMoveCnt;
                    }
                    isMapEvent = false;
                } else {
                    isMapEvent = true;
                }
            } else if (saveTypeLoc == 6 || saveTypeLoc == 56) {
                chrMoveType = 1;
                if ((eCheckFlag & 2) != 2) {
                    if (((eCheck & 2) != 2) && card.lcdArrY == 0) {
                        buffSy -= 4;
                        --udObjCnt;
                    } else {
                        ++udMoveCnt;
                    }
                    isMapEvent = false;
                } else {
                    isMapEvent = true;
                }
            } else if (saveTypeLoc == 2 || saveTypeLoc == 52) {
                chrMoveType = 2;
                if ((eCheckFlag & 4) != 4) {
                    if (((eCheck & 4) != 4) && card.lcdArrX == 0) {
                        buffSx += 4;
                        ++lrObjCnt;
                    } else {
                        --lrMoveCnt;
                    }
                    isMapEvent = false;
                } else {
                    isMapEvent = true;
                }
            } else if (saveTypeLoc == 5 || saveTypeLoc == 54) {
                chrMoveType = 3;
                if ((eCheckFlag & 8) != 8) {
                    if (((eCheck & 8) != 8) && card.lcdArrX == 0) {
                        buffSx -= 4;
                        --lrObjCnt;
                    } else {
                        ++lrMoveCnt;
                    }
                    isMapEvent = false;
                } else {
                    isMapEvent = true;
                }
            }
            ++card.mapMoveCnt;
            // a step is finished after four frames
            if ((card.mapMoveCnt == 4) || ((lrMoveCnt == 4) || (lrMoveCnt == -4)) || ((udMoveCnt == 4) || (udMoveCnt == -4))) {
                if (saveTypeLoc == 1 || saveTypeLoc == 50) {
                    if ((eCheckFlag & 1) != 1) {
                        if (((eCheck & 1) != 1) && card.lcdArrY == 0) {
                            --mArrSy;
                            ++mlcdArrSy;
                            --card.chrArrY;
                        } else {
                            --card.lcdArrY;
                        }
                        isMapEvent = false;
                    } else {
                        isMapEvent = true;
                    }
                } else if (saveTypeLoc == 6 || saveTypeLoc == 56) {
                    if ((eCheckFlag & 2) != 2) {
                        if (((eCheck & 2) != 2) && card.lcdArrY == 0) {
                            ++mArrSy;
                            --mlcdArrSy;
                            ++card.chrArrY;
                        } else {
                            ++card.lcdArrY;
                        }
                        isMapEvent = false;
                    } else {
                        isMapEvent = true;
                    }
                } else if (saveTypeLoc == 2 || saveTypeLoc == 52) {
                    if ((eCheckFlag & 4) != 4) {
                        if (((eCheck & 4) != 4) && card.lcdArrX == 0) {
                            --mArrSx;
                            ++mlcdArrSx;
                            --card.chrArrX;
                        } else {
                            --card.lcdArrX;
                        }
                        isMapEvent = false;
                    } else {
                        isMapEvent = true;
                    }
                } else if (saveTypeLoc == 5 || saveTypeLoc == 54) {
                    if ((eCheckFlag & 8) != 8) {
                        if (((eCheck & 8) != 8) && card.lcdArrX == 0) {
                            ++mArrSx;
                            --mlcdArrSx;
                            ++card.chrArrX;
                        } else {
                            ++card.lcdArrX;
                        }
                        isMapEvent = false;
                    } else {
                        isMapEvent = true;
                    }
                }
                // All partial counters reset together, so the next step starts from a zero offset.
                lrObjCnt = udObjCnt = udMoveCnt = lrMoveCnt = 0;
                card.mapMoveCnt = 0;
                card.isMoveOk = false;
            }
        }
    }

    boolean isDrawHpGage = true;

    public void Draw_Bar(Graphics g) {

        // Fills the top bar between the fixed end pieces with 13-pixel slices. For example,
        // w_center 88 gives (88-26-32)/13+2 = 4 slices starting at x 26.
        for (int idx = 0; idx < (card.w_center - 26 - 32) / 13 + 2; ++idx) {
            card.bm.Draw_Clip(iUiBar[0], 26 + idx * 13, 0, 13, 0, 13, 32, g);
        }
        for (int idx = 0; idx < (card.lcd_width - 26 - (card.w_center + 14 + 13)) / 13 + 1; ++idx) {
            card.bm.Draw_Clip(iUiBar[0], (card.w_center + 14) + 13 + idx * 13, 0, 66, 0, 13, 32, g);
        }

        card.bm.Draw_Clip(iUiBar[0], 0, 0, 0, 0, 26, 32, g);
        if (!card.isDay) {
            card.bm.Draw_Image(iUiBar[2], card.w_center - 13, 0, g);
        } else {
            card.bm.Draw_Clip(iUiBar[0], card.w_center - 13, 0, 39, 0, 27, 32, g);
        }
        card.bm.Draw_Clip(iUiBar[0], card.w_center - 26, 0, 26, 0, 13, 32, g);
        card.bm.Draw_Clip(iUiBar[0], card.w_center + 14, 0, 26, 0, 13, 32, g);
        card.bm.Draw_Clip(iUiBar[0], card.lcd_width - 26, 0, 66, 0, 26, 32, g);

        for (int idx = 30; idx < card.lcd_width / 2 - 15; idx += 9) {
            card.bm.Draw_Clip(iUiBar[0], idx, card.lcd_height - 32, 30, 32, 9, 32, g);
        }
        for (int idx = (card.lcd_width / 2) + 16; idx < card.lcd_width - 31; idx += 9) {
            card.bm.Draw_Clip(iUiBar[0], idx, card.lcd_height - 32, 52, 32, 9, 32, g);
        }
        card.bm.Draw_Clip(iUiBar[0], 0, card.lcd_height - 32, 0, 32, 30, 32, g);
        card.bm.Draw_Clip(iUiBar[0], card.lcd_width - 31, card.lcd_height - 32, 61, 32, 31, 32, g);
        card.bm.Draw_Clip(iUiBar[0], (card.lcd_width / 2) - 15, card.lcd_height - 32, 30, 32, 31, 32, g);

        int tmpLineWidth[] = {0, 0};
        // The HP bar is 51 pixels wide at 176 and grows by half of any extra width. At 240 it is
        // 51+32 = 83, so 50 HP draws 41 pixels.
        if (card.lcd_width == 176) {
            tmpLineWidth[0] = 51;
        } else {
            tmpLineWidth[0] = 51 + (byte) ((card.lcd_width - 176) / 2);
        }
        tmpLineWidth[1] = tmpLineWidth[0] * card.myHp / 100;
        card.bm.Draw_Rect((card.lcd_width / 2) + 7, card.lcd_height - 21, tmpLineWidth[1], 10, 0xac0000, g);

        if (isDrawHpGage) {
        }
        card.bm.Draw_Num(iUiBar[1], (byte) 1, card.myMoney, 1, (card.lcd_width / 2) - 13, card.lcd_height - 20, 6, 8, g);

        // tmpLineWidth is reused as the clock and date x offsets. At 240 the clock moves 20 pixels
        // and the date 50.
        if (card.lcd_width == 240) {
            tmpLineWidth[0] = 20;
            tmpLineWidth[1] = 50;
        } else if (card.lcd_width == 180) {
            tmpLineWidth[0] = 0;
            tmpLineWidth[1] = 0;
        }

        // The clock uses 12-hour form. Hours before 12 or after 23 use the first icon. Hour 12 is
        // drawn as 12 with two digits from x 28. Hours 13 to 23 are drawn minus 12, so 15 shows 3.
        if ((card.myTime < 12) || (card.myTime > 23)) {
            card.bm.Draw_Clip(iUiBar[3], 7 + tmpLineWidth[0], 10, 0, 0, 20, 11, g);
            card.bm.Draw_Num(iUiBar[5], (byte) 3, card.myTime, 1, 36 + tmpLineWidth[0], 11, 7, 9, g);
        } else {
            card.bm.Draw_Clip(iUiBar[3], 7 + tmpLineWidth[0], 10, 20, 0, 20, 11, g);
            if (card.myTime == 12) {
                card.bm.Draw_Num(iUiBar[5], (byte) 2, card.myTime, 1, 28 + tmpLineWidth[0], 11, 7, 9, g);
            } else {
                card.bm.Draw_Num(iUiBar[5], (byte) 3, card.myTime - 12, 1, 36 + tmpLineWidth[0], 11, 7, 9, g);
            }
        }
        // The colon blinks: it is drawn only when myTimeCnt is a multiple of 10.
        if (card.myTimeCnt % 10 == 0) {
            card.bm.Draw_Rect(44 + tmpLineWidth[0], 13, 1, 1, 0, g);
            card.bm.Draw_Rect(44 + tmpLineWidth[0], 17, 1, 1, 0, g);
        }
        // The minutes are always drawn as two zero digits.
        card.bm.Draw_Num(iUiBar[5], (byte) 3, 0, 1, 46 + tmpLineWidth[0], 11, 7, 9, g);
        card.bm.Draw_Num(iUiBar[5], (byte) 3, 0, 1, 54 + tmpLineWidth[0], 11, 7, 9, g);

        // The year and its icon are drawn only when myYear is nonzero. The day is always drawn.
        if (card.myYear != 0) {
            card.bm.Draw_Clip(iUiBar[3], 123 + tmpLineWidth[1], 9, 40, 0, 11, 13, g);
            card.bm.Draw_Num(iUiBar[4], (byte) 3, card.myYear, 0, 115 + tmpLineWidth[1], 11, 7, 9, g);
        }
        card.bm.Draw_Clip(iUiBar[3], 157 + tmpLineWidth[1], 9, 51, 0, 11, 13, g);
        card.bm.Draw_Num(iUiBar[4], (byte) 3, card.myDay, 0, 149 + tmpLineWidth[1], 11, 7, 9, g);
    }

    byte secTimeLimit = 110;
    boolean isRest = false;
    Image iHorseBar;

}
