import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class BR_Map implements Variable{

	byte secTimeLimit = 110;
	boolean isRest = false;
	
	
	boolean  isDrawMapPop = false;
	byte    popType  = 0;
	byte deadHorseIdx = 0;

	short _mapData[] = null;
	Image iMap = null;
	Image iChar = null;
	Image iObj_01 = null;
	Image virtual_Keypad[] = null;
	Image iUiBar[] = null;
	Image iHorseItem[] = null;
	
	Image i_buff[] = null;
	byte buff_order[] = null;
	Graphics bg = null;
	BRCard card = null;
	ResLoad rl = null;
	int tileWidthNum = 0;
	int tileHeightNum = 0;
	int buffWidthNum = 0;
	int buffHeightNum = 0;
	int buffWidthSize = 0;
	int buffHeightSize = 0;
	private FontCustom customFont;


	int buffSx = 0;
	int buffSy = 0;
	int udMoveCnt = 0; 
	int lrMoveCnt = 0; 
	int lrObjCnt = 0;
	int udObjCnt = 0;
	int mArrSx = 0;
	int mArrSy = 0;
	int mlcdArrSx = 0;
	int mlcdArrSy = 0;
	int arrIdxS_xy[][] = null;
	int mapBit = 0;
	int mapArrWidth = 0;
	int mapArrDevide = 0;
	
	byte currMap = 0;
	
	boolean isLoadOk = false;
	int loadCnt = 0;
	Image iObj[] = null;
	Image iHorse[] = null;
	Image iImoticon[] = null;
	byte obj_xy[][] = null;
	byte add_obj_xy[][] =null;
	boolean isBlackScr = false;
	boolean isMapEvent = false;
	int resFreePlace = -1;
	byte resLoadPlace = 0; 
	
	int saveTypeLoc = 0;
	int saveKeyType = 0;
	int realWidthNum = 0;
	int realHeightNum = 0;
	int chrMoveCnt = 0;
	int chrMoveType = 0;
	int moveArr[] = {0, 1, 2, 3, 2, 1, 0, 4, 5, 6, 5, 4};
	int chrIdx = 0;
	int chr_i = 0;
	int chr_j = 0;
	int sp_x = 0;
	int sp_y = 0;
	int eCheck = 0;
	int eCheckFlag = 0;
	int currArrX = 0;
	int currArrY = 0;
	int lineLimit = 0;
	byte chrSickleInfo[][] = null;
	byte chrAxeInfo[][] = null;
	byte chrHamInfo[][] = null;
	Image iCarrot = null;
	byte carrotCnt = 0;
	byte delayCarrot = 0;
	boolean isDrawCarrot = false;
	

	public BR_Map(BRCard card) { 
		this.card = card;
		customFont = new FontCustom(card.lcd_width, card.lcd_height);
		Init();
	}
	
	/**
	 * Flags matching tile values in place by setting bit 0x80; the caller's array is modified, not
	 * a copy. Type 2 leaves the map untouched, and any type other than 0, 1 or 2 leaves cIdx null,
	 * so the loop would throw.
	 */
	public void ChangeMapData(short _chgMap[], byte mapType){
		
		
		if(mapType == 2){
			return;
		}
		byte cIdx[] = null;
		if(mapType == 1){
			byte chgIdx[] = {19,20,21,22,23,24,25,26,27,28,29,30,31,32,33, 34,35, 36, 37, 38};
			cIdx = chgIdx;
		}else if(mapType == 0){
			// Index 66 appears twice; that is harmless because OR-ing 0x80 again leaves the value
			// unchanged.
			byte chgIdx[] = {18, 19,20,21,22,23,24,25,26,27,29,33,30,31,32, 34, 35, 54, 55, 56, 60, 62, 66,66, 67,68,63,64,65,69,70,71,72,73,78,79};
			cIdx = chgIdx;
		}
		
		// Each tile is compared with its original value, so one that is already flagged (for
		// example 19 | 0x80 = 147) no longer matches and is not reprocessed on a second call.
		for(int i = 0; i<_chgMap.length ; i++){
			for(int j = 0; j<cIdx.length ; j++){
				if(_chgMap[i] == cIdx[j]){
					_chgMap[i] |= 0x80;
				}
			}
			
		}
		
	}

	boolean cMapArr[] = null;
	boolean isGetItem = false;
	int popSx = 0;
	int popSy = 0;
	Image iSickItem = null;
	byte mapPopType = 0;
	byte getItemType = 0;
	byte getItemValue = 0;
	/**
	 * Draws the item-acquired or failure popup; it does nothing unless isGetItem is set.
	 * getItemType indexes both the 20-pixel icon strip and the name tables, so it must be in the
	 * range 0 to 19.
	 */
	public void Draw_GetItem(Graphics bg){
		if(!isGetItem){
			return ;
		}
		
		String[] sickShopStrEN = {"Toadstool", "Carrot", "Sweet", "Potato", "Shiitake",
				"Cucumber", "Mushroom", "Apple", "Radish", "Strawberry",  "Lump", "Honey",
				"Barley", "Wheat", "Rice", "Red Herb", "White Herb",  "Blue Herb", "Green Herbs",
				"Feed"};
		String[] sickShopStrFR = {"Champignon vénéneux", "Carotte", "Douceur", "Patate", "Shiitake",
				"Concombre", "Champignon", "Pomme", "Radis", "Fraise",  "Morceau", "Miel",
				"Orge", "Blé", "Riz", "Herbe rouge", "Herbe blanche", "Herbe bleue", "Herbes vertes",
				"Nourrir"};
		String[] sickShopStrES = {"Seta venenosa", "Zanahoria", "Dulce", "Patata", "Hongo del árbol shii",
				"Pepino", "Seta", "Manzana", "Rábano", "Fresa",  "Bulto", "Miel",
				"Cebada", "Trigo", "Arroz","Hierbas rojas","Hierbas blancas", "Hierbas azules", "Hierbas verdes",
				"Alimentar"};
		
		
		if(isGetItem){
			// Centres a 135-pixel-wide popup horizontally; the frame rectangles below start a few
			// pixels to its left and are 170 pixels wide.
			popSx = (card.lcd_width -135)/2;
			popSy = card.h_center -55;
			
			
			// Each rectangle is drawn over the previous one, so the order creates the layered
			// border. Changing the order would hide the outer edges.
			card.bm.Draw_Rect(popSx-6, popSy + 6, 170, 88, 0x4F3819, bg);
			card.bm.Draw_Rect(popSx-5, popSy + 7, 170, 86, 0xFAD4AF, bg);
			card.bm.Draw_Rect(popSx-4, popSy + 8, 170, 84, 0x685141, bg);
			card.bm.Draw_Rect(popSx-4, popSy + 8, 170, 83, 0xA58471, bg);
			card.bm.Draw_Rect(popSx-5, popSy + 9, 170, 82, 0xAD7D5A, bg);
			card.bm.Draw_Rect(popSx-2, popSy + 26, 155, 47, 0xF8D7B6, bg);
			if(mapPopType == 0){
				
				customFont.drawString(bg, BRCard.mLangId == 1 ? "Items acquired!" : 
					BRCard.mLangId == 2 ? "Objets acquis !" : "¡Artículos adquiridos!", popSx-4, popSy + 7);
				// Takes the 20x20 cell at getItemType * 20 from the iSickItem strip; for example,
				// type 3 uses the source x range 60 to 79.
				card.bm.Draw_Clip(iSickItem,popSx -3, popSy + 38, getItemType * 20 ,0 ,20 ,20 , bg);
				customFont.drawString(bg, BRCard.mLangId == 1 ? sickShopStrEN[getItemType] : 
					BRCard.mLangId == 2 ? sickShopStrFR[getItemType] : sickShopStrES[getItemType], popSx+12, popSy + 24);
				
				customFont.drawString(bg, BRCard.mLangId == 1 ? getItemValue + " acquired." : 
					BRCard.mLangId == 2 ? getItemValue + " acquis." : getItemValue + " adquiridos.",
					popSx+24, popSy + 43);
				
			}else if(mapPopType == 1 ){
				customFont.drawString(bg,BRCard.mLangId == 1 ? "Failure!" : 
					BRCard.mLangId == 2 ? "Échec !" : "¡Fallo!", popSx-4, popSy + 7);
				customFont.drawString(bg,BRCard.mLangId == 1 ? "Failed to" : 
					BRCard.mLangId == 2 ? "Impossible d'acquérir" : "Error al ", popSx-1, popSy + 28);
				
				customFont.drawString(bg,BRCard.mLangId == 1 ? "acquire items" : 
					BRCard.mLangId == 2 ? "les objets" : "adquirir artículos", popSx-1, popSy + 43);
				
			}
		}
		// The OK label is drawn even after the early return path is skipped. mLangId 3 selects the
		// Spanish text, and every other value shows "(OK)".
		customFont.drawString(bg, BRCard.mLangId == 3 ? "(Aceptar)" : "(OK)", card.w_center-10, popSy + 75);
	}
	
	byte loadType = 0;
	
	/**
	 * The character's map position absorbs the screen offset before the sizes are computed, so
	 * calling this twice would add the offset twice.
	 */
	public void Init() {
		
		card.chrArrX += card.lcdArrX;
		card.chrArrY += card.lcdArrY;
		
		mapBit = 4;
		// With mapBit 4 the tiles are 16 pixels. The tile count is halved and rounded up, then
		// made even for the buffer; for example, a width of 240 gives 15 tiles, then 8, so the
		// buffer is 8 tiles or 128 pixels.
		tileWidthNum = card.lcd_width >> mapBit;
		tileWidthNum = tileWidthNum % 2 == 0 ? tileWidthNum >> 1
				: (tileWidthNum >> 1) + 1;
		tileHeightNum = card.lcd_height >> mapBit;
		tileHeightNum = tileHeightNum % 2 == 0 ? tileHeightNum >> 1
				: (tileHeightNum >> 1) + 1;
		buffWidthNum = tileWidthNum % 2 == 0 ? tileWidthNum : tileWidthNum + 1;
		buffHeightNum = tileHeightNum % 2 == 0 ? tileHeightNum
				: tileHeightNum + 1;
		buffWidthSize = buffWidthNum << mapBit;
		buffHeightSize = buffHeightNum << mapBit;
		
		isLoadOk = true;
		resFreePlace = -1;
		resLoadPlace = card.currMap;
	
		 	virtual_Keypad = new Image[1];
			virtual_Keypad[0] = card.bm.Create_Image("v_keypad");
			
			
			
			iUiBar = new Image[12];
			iUiBar[0] = card.bm.Create_Image("UI_BAR");
			iUiBar[1] = card.bm.Create_Image("MINI2_NUM");
			iUiBar[2] = card.bm.Create_Image("moon");
			iUiBar[3] = card.bm.Create_Image("uifont");
			iUiBar[4] = card.bm.Create_Image("ynum");
			iUiBar[5] = card.bm.Create_Image("bnum");
			iUiBar[6] = card.bm.Create_Image("icon0");

			iUiBar[7] = card.bm.Create_Image("keymenu");
			iUiBar[8] = card.bm.Create_Image("keypause");
			iUiBar[9] = card.bm.Create_Image("questinfo");
			
			iUiBar[10] = card.bm.Create_Image("keypause_es");
			iUiBar[11] = card.bm.Create_Image("questinfo_es");
			
			
			iCarrot = card.bm.Create_Image("carrot");
		
		if(card.isNewGame ) {
			chrMoveType = 1;
		}
	}

	boolean isActionKey = false;
	byte actionType = -99;
	boolean isChrReLoad = false;
	boolean isActionStart = false;
	byte saveKey = -99;
	
	/**
	 * Maps fixed screen rectangles to key codes, then always forwards card.curr_KeyType and
	 * card.curr_KeyValue to Key. The direction pad is ignored while any popup, transition or pause
	 * is active.
	 */
	public void Touch_BRmap_Pressed(int x, int y) {
		
		if(!isGetItem && !card.isRunCPop && !card.isRunRPop 
				 && !card.isUpgradePop && !isDrawMapPop  && !card.isRunTrs && !card.isPause){
			System.out.println("isMapEvent==== " + isMapEvent);
			
			
			if(x > 47 && x < 87 && y >  243 && y < 266){//UP
				card.curr_KeyType = 1;
				card.curr_KeyValue = 1;
			}
			
			
			if(x > 47 && x < 87 && y >  273 && y < 290){//DOWN
				card.curr_KeyType = 1;
				card.curr_KeyValue = 6;
			}
			
			if(x > 4 && x < 42 && y >  271 && y < 290){//LEFT
				card.curr_KeyType = 1;
				card.curr_KeyValue = 2;
			}
			
			if(x > 94 && x < 128 && y >  271 && y < 290){//RIGHT
				card.curr_KeyType = 1;
				card.curr_KeyValue = 5;
			}
			
			if(card.questType != 0){
				System.out.println("FFFFFFFFF");
				if(x > 2 && x < 15 && y >  300 && y < 318){//QUEST INFO
					card.curr_KeyValue = 48;
				}
			}
		}
		
		if(isGetItem){
			System.out.println("XXXXXXXXXXXXXXX");
			// OK for the item popup is accepted in either the right or the left soft-key area, and
			// it is sent on as key value 8.
			if((x > 90 && x < 130 && y >  240 && y < 265) || (x > 5 && x < 43 && y >  240 && y < 265)){//OK
				System.out.println("XXXXXXXXXXXXXXX");
				card.curr_KeyValue = 8;
			}
		}
		
		if(isDrawMapPop){// retry, cancel, yes, no
			
			
			// The first branch is the OK or YES area; the else-if below is NO. The meaning of each
			// depends on popType, and several branches change popType instead of closing, which
			// chains the dialogs (4 to 5 or 6, 6 to 7, and 7 back to 6).
			if((x > 92 && x < 130 && y >  240 && y < 266) || (x > 26 && x < 47 && y >  297 && y < 320)){//OK
				if(popType == 0 ){
					isDrawMapPop = false;
					card.myHorseInfo[card.choiceStable][14] = 1;
					add_obj_xy[card.choiceStable][0] = -99;
				}else if(popType == 1 ){//회복할래?
					isDrawMapPop = false;
					isRest =true;
					secTimeLimit = 5;
				}else if(popType == 2){
					// Covers the 1000 cost when the player can afford it; otherwise money is kept
					// and isPTime with a short secTimeLimit is set instead. Either way HP is
					// restored and the map changes to 4 at 6,6.
					if(card.myMoney >=1000){
						card.myMoney -=1000;
					}else{
						card.isPTime = true;
						secTimeLimit = 3;
					}
					if(card.myMoney < 0){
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
				}else if(popType == 3){
					card.isExLoad = true;
					card.loadState = 8;
					card.freeState = 4;
				}else if(popType == 4){
					if(card.myMoney < 1000){
						popType = 5;
					}else{
						popType = 6;
					}
					
				}else if(popType == 5){ 
					isDrawMapPop = false;
					popType = 0;
				}else if(popType == 6){
					if(card.myHorseInfo[0][0] != -99){
						card.choiceHorse = 0 ;
						card.isExLoad = true;
						card.loadState = 9;
						card.freeState = 4;
						card.myMoney-=1000;
					}else{
						popType = 7;
					}
				}else if(popType == 7){
					popType = 6;
				}else if(popType == 8){
					// deadHorseIdx is 1-based here, so it must be at least 1, or the index becomes
					// -1.
					card.myHorseInfo[deadHorseIdx -1][0] = -99;
					if(add_obj_xy != null){
						add_obj_xy[deadHorseIdx -1][0] = -99;
					}
					
					isDrawMapPop = false;
					popType = 0;
				}else if(popType == 9 || popType == 10 
						|| (popType == 15 && ( (x > 92 && x < 130 && y >  240 && y < 266) || (x > 3 && x < 60 && y >  240 && y < 266)))){
					isDrawMapPop = false;
					popType = 0;
				}else if(popType == 11 || popType == 12 || popType == 13){
					// Accepting quest 11, 12 or 13 marks it as already complete (state 2) if the
					// player holds enough items at that moment: 10 of item 4, 10 of item 6, or 20
					// of item 0.
					card.questState = 1;
					if(popType == 11){
						card.questType = 3;
						if(card.mySickItem[4] >= 10){
							
							card.questState = 2;
						}
					}else if(popType == 12){
						card.questType = 2;
						if(card.mySickItem[6] >= 10){
							card.questState = 2;
						}
					}else if(popType == 13){
						card.questType = 1;
						if(card.mySickItem[0] >= 20){
							card.questState = 2;
						}
					}
					isDrawMapPop = false;
					popType = 0;
					
				}else if((popType == 14 && ((x > 92 && x < 130 && y >  240 && y < 266) || (x > 3 && x < 42 && y >  240 && y < 266)))){
					// Pays the reward and subtracts the quest's required items. The counts are not
					// checked here, so they can go below the threshold set when the quest was
					// accepted.
					card.myMoney += card.questMoney;
					card.questMoney = 0;
					if(card.questType == 1){
						card.mySickItem[0] -= 20;
					}else if(card.questType == 2){
						card.mySickItem[6] -= 10;
					}else if(card.questType == 3){
						card.mySickItem[4] -= 10;
					}
					card.questType = 0;
					card.questState = 0;
					isDrawMapPop = false;
					popType = 0;
				}
			}else if((x > 135 && x < 175 && y >  240 && y < 266) || (x > 42 && x < 52 && y >  297 && y < 320)){//NO
				if(popType == 0 || popType == 1 || popType == 2||
						popType == 3 || popType == 4 || popType == 5){
					if(popType == 2){
						// Choosing NO on popType 2 always charges 1000, clamped to zero, unlike
						// the YES path, which charges only when money is sufficient.
						card.myMoney-=1000;
						if(card.myMoney < 0){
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
					
					}else{
						isDrawMapPop = false;
						popType = 0;
					}
					
				}else if(x > 42 && x < 52 && y >  297 && y < 320 && popType == 6){
					if(card.myHorseInfo[1][0] != -99){
						card.choiceHorse = 1 ;
						card.isExLoad = true;
						card.loadState = 9;
						card.freeState = 4;
						card.myMoney-=1000;
					}else{
						popType = 7;
					}
				}else if(x > 135 && x < 175 && y >  240 && y < 266 && popType == 6){
					isDrawMapPop = false;
					popType = 0;
				}else if(popType == 7){
					popType = 6;
				}else if(popType == 8){
					card.myHorseInfo[deadHorseIdx -1][0] = -99;
					if(add_obj_xy != null){
						add_obj_xy[deadHorseIdx -1][0] = -99;
					}
					isDrawMapPop = false;
					popType = 0;
				}else if(popType == 9 || popType == 10
						|| popType == 11 || popType == 12 || popType == 13
						|| (popType == 15 && x > 135 && x < 175 && y >  240 && y < 266)){
					isDrawMapPop = false;
					popType = 0;
				}else if((popType == 14 && ((x > 92 && x < 130 && y >  240 && y < 266) || (x > 3 && x < 45 && y >  240 && y < 266)))){
					card.myMoney += card.questMoney;
					card.questMoney = 0;
					if(card.questType == 1){
						card.mySickItem[0] -= 20;
					}else if(card.questType == 2){
						card.mySickItem[6] -= 10;
					}else if(card.questType == 3){
						card.mySickItem[4] -= 10;
					}
					card.questType = 0;
					card.questState = 0;
					isDrawMapPop = false;
					popType = 0;
				}
			}else if(x > 58 && x < 68 && y >  297 && y < 320 && popType == 6){
				if(card.myHorseInfo[2][0] != -99){
					card.choiceHorse = 2 ;
					card.isExLoad = true;
					card.loadState = 9;
					card.freeState = 4;
					card.myMoney-=1000;
				}else{
					popType = 7;
				}
				
			}
		}
		
		// The option and pause buttons work only on maps 52 and 60 to 68, and only when no action
		// or reload is in progress.
		if(!isChrReLoad && actionType == -99){
			System.out.println("DAAAAAAAAAAAAAA");
			
			if( (x > 22 && x < 34 && y >  297 && y < 318)// OPT MENU
					){
				if(currMap == 60 || currMap == 61 || currMap == 62 || currMap == 63
						|| currMap == 64 || currMap == 65 || currMap == 66 || 
						currMap == 67 || currMap == 68 || currMap == 52){
					card.curr_KeyValue = 49;
				}
			}else if((x > 55 && x < 68 && y >  300 && y < 318)  // pause
					){
				System.out.println("SSSSSSSSSSS");
				if(currMap == 60 || currMap == 61 || currMap == 62 || currMap == 63
						|| currMap == 64 || currMap == 65 || currMap == 66 || 
						currMap == 67|| currMap == 68 || currMap == 52){
					card.curr_KeyValue = 51;
				}
			}
		}
		Key(card.curr_KeyType, card.curr_KeyValue);
	}

	public void Touch_BRmap_Released(int x, int y) {
		// Turns a press (type 1) into a release (type 3) so that Key sees the same key value end.
		if (card.curr_KeyType == 1) {
			card.curr_KeyType = 3;
			System.out.println("POINT_RELEASEDPOINT_RELEASED123 ");
		}
		Key(card.curr_KeyType, card.curr_KeyValue);
	}

	public void Touch_BRmap_Repeated(int x, int y) {
		if (card.curr_KeyType == 2) {
			card.curr_KeyType = 2;
			System.out.println("POINT_DRAGGED-POINT_DRAGGED-POINT_DRAGGED ");
		}
		Key(card.curr_KeyType, card.curr_KeyValue);
	}


}
