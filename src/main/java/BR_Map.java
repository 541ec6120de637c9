/*
 * Runs one scrolling tile-map screen of the game. Draw_All drives each frame: while isLoadOk is
 * set it only draws the load gauge and steps rl; otherwise it advances the game clock (TimeSystem,
 * TimeCheck), feeds card's latched key to Key, swaps the character sheet (ReChrLoad), computes
 * blocking bits (ecCheck), advances a step (Move_Map), shifts the 3x3 back-buffer grid
 * (mBuff_Check), then draws map, objects, character, horses, bars and popups. The touch handlers
 * turn screen rectangles into the key codes Key reads, and Key starts steps and actions that later
 * frames carry out. mCheck turns a blocked step into place changes, dialogs and popups through
 * resLoadPlace, resFreePlace and isLoadOk. Most state lives in fields shared with card, so the
 * order of calls inside Draw_All matters.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class BR_Map implements Variable{

	/**
	 * Number of TimeSystem ticks per game hour: card.myTimeCnt counts up to it, then card.myTime
	 * advances by one. It starts at 110, drops to 5 after the rest popup is confirmed and to 3
	 * while card.isPTime is set, and goes back to 110 at 6 o'clock or when isPTime ends.
	 */
	byte secTimeLimit = 110;	// 들어오길 몇초만에 한번씩
	/**
	 * Set by confirming popup type 1 and cleared by TimeSystem at 6 o'clock; while set, each game
	 * hour adds 10 HP instead of draining one, and Draw_BlackScr blacks out the area below the top
	 * bar.
	 */
	boolean isRest = false;	// 휴식중인가?
	
	
	/**
	 * While true, Draw_MapPop draws the popup chosen by popType, Key and the touch handler send
	 * input to it, and TimeSystem stops counting ticks.
	 */
	boolean  isDrawMapPop = false;	// 맵 팝업 그릴것인가
	/**
	 * Chooses the popup text and which confirm or cancel branch runs. Values 0 to 15 are handled:
	 * e.g. 1 offers rest, 2 follows HP exhaustion, 6 picks a racehorse, 8 reports a dead horse, 14
	 * pays a quest reward and 15 shows quest progress.
	 */
	byte    popType  = 0;	// 팝업 타입, 말식별자
	/**
	 * One-based index of the horse that TimeCheck found with no stat left; it stores i + 1, and
	 * the popType 8 handlers subtract 1 again to clear that slot in myHorseInfo and add_obj_xy.
	 */
	byte deadHorseIdx = 0;

	/**
	 * Tile numbers of the loaded map, row-major with each row 2^mapBit entries long. Bit 0x80
	 * marks a blocked tile: ChangeMapData sets it, cCheck tests it and Idx_Cal strips it before
	 * drawing.
	 */
	short _mapData[] = null;
	Image iMap = null;
	Image iChar = null;	// 캐릭, 가상키패드 이미지
	Image iObj_01 = null;
	Image virtual_Keypad[] = null;	// 캐릭, 가상키패드 이미지
	/**
	 * Twelve UI images loaded once in Init. Index 0 is the bar sheet that Draw_Bar cuts into
	 * pieces, 1, 4 and 5 are digit sheets for Draw_Num, 2 is drawn at night, 3 holds the clock and
	 * date labels, 6 is the race icon, 7 to 11 are key-guide images, and 10 and 11 replace 8 and 9
	 * when mLangId is 3.
	 */
	Image iUiBar[] = null;	// 아이템 이미지
	Image iHorseItem[] = null;
	
	/**
	 * Pool of up to nine back-buffer images, each buffWidthSize by buffHeightSize pixels. A null
	 * slot is free; mBuff_Make takes the first null one and mBuff_Null frees one.
	 */
	Image i_buff[] = null;
	/**
	 * Nine cells of the 3x3 buffer layout, row by row; each holds an i_buff index or -1 when
	 * empty. Draw_Map draws cell i at column i%3 and row i/3 from the grid origin buffSx, buffSy.
	 */
	byte buff_order[] = null;
	/**
	 * Graphics of the buffer image mBuff_Draw is filling; it is set back to null when that buffer
	 * is done.
	 */
	Graphics bg = null;
	BRCard card = null;	// 본 클래스
	ResLoad rl = null;	// 로딩
	/**
	 * Init fills these four from the screen size. tileWidthNum is half the screen width in
	 * 16-pixel tiles rounded up, buffWidthNum is that rounded up to even, and buffWidthSize is
	 * buffWidthNum in pixels; e.g. a 240-wide screen gives 15 tiles, half rounded up 8, even 8, so
	 * 128 pixels.
	 */
	int tileWidthNum = 0;
	/**
	 * Same rule for height; e.g. a 320-high screen gives 20 tiles, half 10, even 10, so
	 * buffHeightSize is 160.
	 */
	int tileHeightNum = 0;
	int buffWidthNum = 0;
	int buffHeightNum = 0;
	int buffWidthSize = 0;
	int buffHeightSize = 0;
	private FontCustom customFont;


	/**
	 * Pixel position of the buffer grid's top-left cell on screen. Move_Map changes it by 4 each
	 * scrolling frame, and mBuff_Check shifts the grid by one whole buffer when it moves outside
	 * the range from minus one buffer size to 0.
	 */
	int buffSx = 0;
	int buffSy = 0;
	/**
	 * Per-frame offsets, in 4-pixel units, used when the view does not scroll and the character
	 * walks across the screen instead; Draw_Char adds four times these and Move_Map ends the step
	 * at plus or minus 4.
	 */
	int udMoveCnt = 0; 
	int lrMoveCnt = 0; 
	/**
	 * Per-frame scroll offsets in 4-pixel units; Draw_Object and Draw_Horse add four times these
	 * so objects slide with the map during a step, and Move_Map resets them when the step
	 * completes.
	 */
	int lrObjCnt = 0;
	int udObjCnt = 0;
	/**
	 * Map tile at the view's left and top edge. Init_Map centres it on the character and each
	 * completed scroll step moves it by one tile.
	 */
	int mArrSx = 0;
	int mArrSy = 0;
	/**
	 * Correction added to mArrSx and mArrSy in Idx_Cal. A completed scroll step moves these
	 * opposite to mArrSx/mArrSy, so the sum stays the same during steps, and mBuff_Check changes
	 * them by a whole buffer when the grid shifts, so the sum tracks the tiles the buffers hold.
	 */
	int mlcdArrSx = 0;
	int mlcdArrSy = 0;
	int arrIdxS_xy[][] = null;
	/**
	 * Log2 of the map row length in the flat index x + (y << mapBit). Init and every OtherMapLoad
	 * branch set it to 4, which gives 16-entry rows and also turns pixels into 16-pixel tiles in
	 * Init.
	 */
	int mapBit = 0;
	/**
	 * Map width in tiles; every place OtherMapLoad sets up uses 16. It bounds x in ecCheck,
	 * Idx_Cal and Init_Map.
	 */
	int mapArrWidth = 0;
	/**
	 * Map height in tiles, set in Init_Map as _mapData.length >> mapBit; e.g. 256 entries with
	 * mapBit 4 give 16 rows.
	 */
	int mapArrDevide = 0;
	
	byte currMap = 0;	// 현재 맵 번호
	
	/**
	 * mCheck sets this to true when a transition is ready; ResLoad clears it when the place is
	 * loaded.
	 */
	boolean isLoadOk = false;	// 로딩을 할것인가?
	int loadCnt = 0;
	/**
	 * Object images, indexed by the first entry of each obj_xy row.
	 */
	Image iObj[] = null;
	Image iHorse[] = null;
	Image iImoticon[] = null;
	/**
	 * Object rows {image index, tile x, tile y, ...}. A -99 image index hides the row; in rows of
	 * four or more entries the fourth is a type where 0 and 4 mean ground objects drawn under the
	 * character, and gcCheck reads the fifth and sixth entries.
	 */
	byte obj_xy[][] = null;
	/**
	 * Horse rows, one per stable slot: {horse image index or -99, tile x, tile y, 99}.
	 * OtherMapLoad builds them from myHorseInfo, and popups 0 and 8 hide a horse by setting its
	 * first entry to -99.
	 */
	byte add_obj_xy[][] =null;
	boolean isBlackScr = false;
	/**
	 * Set by Move_Map when the step direction is blocked, so the character is pushing against a
	 * wall, edge or event tile; mCheck acts only while it is set and clears it at its end.
	 */
	boolean isMapEvent = false;
	/**
	 * -1 means there is nothing to free; mCheck sets it to the place being left.
	 */
	int resFreePlace = -1;	// 로딩 후 비울곳
	/**
	 * mCheck copies this into card.currMap at its end, also when no event tile matched.
	 */
	byte resLoadPlace = 0;	// 로드할 장소
	
	/**
	 * Direction of the step in progress, which Move_Map reads: 1 or 50 up, 6 or 56 down, 2 or 52
	 * left, 5 or 54 right; -99 means no held direction to repeat.
	 */
	int saveTypeLoc = 0;
	int saveKeyType = 0;
	int realWidthNum = 0;
	int realHeightNum = 0;
	/**
	 * Animation frame counter. While walking, Move_Map wraps it through 0 to 11 to index moveArr;
	 * during an action, Char_Sys counts the frames of one swing with it.
	 */
	int chrMoveCnt = 0;
	/**
	 * Facing: 0 up, 1 down, 2 left, 3 right. It selects the sprite row in Char_Sys and, in
	 * gcCheck, which neighbouring tile an action hits; Init sets 1 for a new game.
	 */
	int chrMoveType = 0;
	/**
	 * Walk cycle as column indexes into a 7-column sprite row: 0,1,2,3,2,1,0 then 4,5,6,5,4, so
	 * twelve frames swing out and back.
	 */
	int moveArr[] = {0, 1, 2, 3, 2, 1, 0, 4, 5, 6, 5, 4};
	int chrIdx = 0;
	int chr_i = 0;
	int chr_j = 0;
	/**
	 * Pixel offset of the sprite cell from the character's tile position: -2 and -12 while
	 * walking, and the last two table entries during an action.
	 */
	int sp_x = 0;
	int sp_y = 0;
	/**
	 * View-edge bits set by ecCheck: 1 top, 2 bottom, 4 left, 8 right. When a bit is set, Move_Map
	 * moves the character on screen in that direction instead of scrolling the map.
	 */
	int eCheck = 0;
	/**
	 * Blocked-neighbour bits with the same layout: a set bit means the next tile that way is
	 * outside the map or blocked, so Move_Map does not move and raises isMapEvent.
	 */
	int eCheckFlag = 0;
	/**
	 * Tile the character stands on, card.chrArrX + card.lcdArrX, recomputed by ecCheck each frame
	 * and read by mCheck and gcCheck.
	 */
	int currArrX = 0;
	int currArrY = 0;
	/**
	 * How many rows or columns mBuff_Check shifts or fills: 3 when the third row or column of
	 * buffers is present, otherwise 2.
	 */
	int lineLimit = 0;
	/**
	 * Frame table of the current action; ReChrLoad fills the one matching actionType and nulls the
	 * other two.
	 */
	byte chrSickleInfo[][] = null;	// 이동하는 캐릭 정보들
	byte chrAxeInfo[][] = null;	// 이동하는 캐릭 정보들
	byte chrHamInfo[][] = null;	// 이동하는 캐릭 정보들
	Image iCarrot = null;
	/**
	 * Carrot icon frame, 0 to 3, advanced every 5 TimeSystem calls while a horse is low; Draw_Char
	 * cuts 17-pixel columns with it.
	 */
	byte carrotCnt = 0;	// 당근 카운트
	byte delayCarrot = 0;	// 당근 카운트
	boolean isDrawCarrot = false;	// 당근 그릴것인가?
	

	/**
	 * Stores the card, builds the text renderer for the screen size and runs Init. Init reads and
	 * changes card's fields, so card must be fully set up before this constructor runs.
	 */
	public BR_Map(BRCard card) { 
		this.card = card;
		customFont = new FontCustom(card.lcd_width, card.lcd_height);
		Init();
	}
	
	/**
	 * Marks map tiles as blocked by setting bit 0x80 on each entry whose value appears in the list
	 * for mapType; 0 and 1 each have a list and 2 returns without change. The array is changed in
	 * place. E.g. with mapType 1 a tile 25 becomes 25 | 0x80 = 153, which cCheck then treats as a
	 * wall and Idx_Cal draws as tile 25 again.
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
			byte chgIdx[] = {18, 19,20,21,22,23,24,25,26,27,29,33,30,31,32, 34, 35, 54, 55, 56, 60, 62, 66,66, 67,68,63,64,65,69,70,71,72,73,78,79};
			cIdx = chgIdx;
		}
		
		// Every listed value is below 128, so an entry that is already marked no longer equals any
		// of them and is not changed twice.
		for(int i = 0; i<_chgMap.length ; i++){
			for(int j = 0; j<cIdx.length ; j++){
				if(_chgMap[i] == cIdx[j]){
					_chgMap[i] |= 0x80;
				}
			}
			
		}
		
	}

	/**
	 * Extra blocked-tile flags, indexed like _mapData. OtherMapLoad sets tiles under objects and
	 * NPCs, and gcCheck clears a tile when an action removes its object; it must be allocated for
	 * the map before OtherMapLoad runs.
	 */
	boolean cMapArr[] = null;
	/**
	 * Set by isEquipLvCheck when an action resolves. While set, Draw_GetItem shows the result, Key
	 * swallows input until 8, 99 or 53 closes it, and TimeSystem stops the clock.
	 */
	boolean isGetItem = false;	// 아이템 얻었나?
	int popSx = 0;
	int popSy = 0;
	Image iSickItem = null;
	/**
	 * 0 shows the acquired item in Draw_GetItem, 1 the failure text; a failed roll sets 1 and
	 * closing the popup resets it to 0.
	 */
	byte mapPopType = 0;
	/**
	 * Item index into card.mySickItem and into the name and icon tables of Draw_GetItem;
	 * getItemValue is the amount granted.
	 */
	byte getItemType = 0;
	byte getItemValue = 0;
	/**
	 * Draws the item result popup while isGetItem is set. With mapPopType 0 it shows the item
	 * icon, its name and getItemValue; with 1 a failure text. The language follows mLangId, 1
	 * English, 2 French and otherwise Spanish, but the closing label checks for 3 instead.
	 */
	public void Draw_GetItem(Graphics bg){
		if(!isGetItem){
			return ;
		}
		
		// Name tables indexed by getItemType; isEquipLvCheck only produces values from 0 to 17,
		// all within these 20-entry lists, and the index is the same one used for the icon column.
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
			// The popup is centred for a 135-pixel content width and placed 55 pixels above the
			// vertical centre; on a 240-wide screen popSx = (240 - 135) / 2 = 52.
			popSx = (card.lcd_width -135)/2;
			popSy = card.h_center -55;
			
			
			// Layered rectangles form the frame from the dark outline inward; the last one at
			// popSy + 26 is the light panel behind the item line.
			card.bm.Draw_Rect(popSx-6, popSy + 6, 170, 88, 0x4F3819, bg);
			card.bm.Draw_Rect(popSx-5, popSy + 7, 170, 86, 0xFAD4AF, bg);
			card.bm.Draw_Rect(popSx-4, popSy + 8, 170, 84, 0x685141, bg);
			card.bm.Draw_Rect(popSx-4, popSy + 8, 170, 83, 0xA58471, bg);
			card.bm.Draw_Rect(popSx-5, popSy + 9, 170, 82, 0xAD7D5A, bg);
			card.bm.Draw_Rect(popSx-2, popSy + 26, 155, 47, 0xF8D7B6, bg);
			if(mapPopType == 0){
				
				customFont.drawString(bg, BRCard.mLangId == 1 ? "Items acquired!" : 
					BRCard.mLangId == 2 ? "Objets acquis !" : "¡Artículos adquiridos!", popSx-4, popSy + 7);
				// Each item icon is a 20x20 cell in one row, so the source x is getItemType * 20;
				// item 13 starts at x 260.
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
		// Drawn after the type branches, below the panel at popSy + 75.
		customFont.drawString(bg, BRCard.mLangId == 3 ? "(Aceptar)" : "(OK)", card.w_center-10, popSy + 75);
	}
	
	/**
	 * Set to 1 by TimeSystem for the day, night and season reloads of the current place.
	 */
	byte loadType = 0;	// 로딩형태
	
	/**
	 * Computes tile and buffer sizes from the screen, queues the first place load (isLoadOk with
	 * resLoadPlace = card.currMap and nothing to free) and loads the images kept for the whole
	 * screen. On the next frame Draw_All sees isLoadOk and runs the loader instead of the game.
	 */
	public void Init() {
		
		// Folds the screen-relative part into chrArrX and chrArrY so they hold a plain map tile;
		// Init_Map resets lcdArrX and lcdArrY to 0 and splits the position again for the new map.
		card.chrArrX += card.lcdArrX;
		card.chrArrY += card.lcdArrY;
		
		mapBit = 4;
		// E.g. a 176-wide screen has 176 >> 4 = 11 tiles; 11 is odd, so (11 >> 1) + 1 = 6,
		// buffWidthNum stays 6 and buffWidthSize is 96.
		tileWidthNum = card.lcd_width >> mapBit;
		tileWidthNum = tileWidthNum % 2 == 0 ? tileWidthNum >> 1
				: (tileWidthNum >> 1) + 1;
		// E.g. a 208-high screen has 13 tiles, half rounded up 7, rounded to even 8, so
		// buffHeightSize is 128.
		tileHeightNum = card.lcd_height >> mapBit;
		tileHeightNum = tileHeightNum % 2 == 0 ? tileHeightNum >> 1
				: (tileHeightNum >> 1) + 1;
		buffWidthNum = tileWidthNum % 2 == 0 ? tileWidthNum : tileWidthNum + 1;
		buffHeightNum = tileHeightNum % 2 == 0 ? tileHeightNum
				: tileHeightNum + 1;
		buffWidthSize = buffWidthNum << mapBit;
		buffHeightSize = buffHeightNum << mapBit;
		
		// Queues the initial load; until it finishes Draw_All shows only the gauge.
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
			iSickItem = card.bm.Create_Image("MINI_01");
		
		// A new game starts with the character facing down.
		if(card.isNewGame ) {
			chrMoveType = 1;
		}
	}

	/**
	 * True from the action key until Char_Sys finishes the third swing; while set, Key ignores
	 * other input and Move_Map does not move.
	 */
	boolean isActionKey = false;
	/**
	 * -99 means walking. Key sets 2 for code 49 and 4 for code 51; ReChrLoad and Char_Sys also
	 * handle 1 with the axe table.
	 */
	byte actionType = -99;	// 캐릭 액션
	/**
	 * Tells ReChrLoad to swap the sprite sheet; Key sets it when an action starts and Char_Sys
	 * sets it when the action ends.
	 */
	boolean isChrReLoad = false;	// 캐릭 리로드
	/**
	 * Set with an action so that, once it has ended, Key waits for any step in flight and then
	 * treats the next input as held.
	 */
	boolean isActionStart = false;
	/**
	 * Direction remembered from a release or from a step start; -99 together with no current key
	 * means the character is idle.
	 */
	byte saveKey = -99;
	
	/**
	 * Maps a touch to the key codes Key understands, then always calls Key with card's current key
	 * type and value. The direction pad and quest button work only when no popup, dialog or pause
	 * is active; the OK and cancel rectangles act only while a popup is open. All areas are fixed
	 * pixel rectangles.
	 */
	public void Touch_BRmap_Pressed(int x, int y) {
		
		if(!isGetItem && !card.isRunCPop && !card.isRunRPop 
				 && !card.isUpgradePop && !isDrawMapPop  && !card.isRunTrs && !card.isPause){
			System.out.println("isMapEvent==== " + isMapEvent);
			
			
			// Direction codes are 1 up, 6 down, 2 left and 5 right, all with key type 1;
			// Touch_BRmap_Released turns type 1 into 3.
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
				// 48 is the quest-info code, which Key turns into popup 15; the key type is left
				// as it was.
				if(x > 2 && x < 15 && y >  300 && y < 318){//QUEST INFO
					card.curr_KeyValue = 48;
				}
			}
		}
		
		if(isGetItem){
			System.out.println("XXXXXXXXXXXXXXX");
			// Either rectangle sends 8, the code Key uses to close the item popup.
			if((x > 90 && x < 130 && y >  240 && y < 265) || (x > 5 && x < 43 && y >  240 && y < 265)){//OK
				System.out.println("XXXXXXXXXXXXXXX");
				card.curr_KeyValue = 8;
			}
		}
		
		if(isDrawMapPop){// retry, cancel, yes, no
			
			
			// Two areas count as OK: a button left of the popup's centre line and a spot at x
			// 26..47 along the bottom. The branches below repeat Key's confirm branch for each
			// popType, acting on the state directly.
			if((x > 92 && x < 130 && y >  240 && y < 266) || (x > 26 && x < 47 && y >  297 && y < 320)){//OK
				if(popType == 0 ){
					isDrawMapPop = false;
					// Entry 14 set to 1 makes OtherMapLoad list this horse at place 13 instead of
					// place 1, and marking its add_obj_xy row -99 removes it from the current map
					// at once.
					card.myHorseInfo[card.choiceStable][14] = 1;
					add_obj_xy[card.choiceStable][0] = -99;
				}else if(popType == 1 ){//회복할래?
					isDrawMapPop = false;
					// Resting makes TimeSystem add 10 HP per game hour, and an hour now lasts 5
					// ticks instead of 110.
					isRest =true;
					secTimeLimit = 5;
				}else if(popType == 2){
					// With at least 1000 money the treatment is paid; otherwise card.isPTime is
					// set, which blocks Key and makes hours last 3 ticks. Either way HP is
					// restored to 100, card.isExLoad is raised with load and free state 4, and the
					// character is placed at tile (6, 6) of place 4.
					if(card.myMoney >=1000){
						card.myMoney -=1000;
					}else{
						card.isPTime = true;
						secTimeLimit = 3;
					}
					// Floors money at 0.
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
					// A race costs 1000: with less, popup 5 reports the lack of money; otherwise
					// popup 6 lets the player pick a horse. Money is taken only when a horse is
					// picked.
					if(card.myMoney < 1000){
						popType = 5;
					}else{
						popType = 6;
					}
					
				}else if(popType == 5){ 
					isDrawMapPop = false;
					popType = 0;
				}else if(popType == 6){
					// OK picks horse 0. An empty slot (-99) switches to popup 7, and the next
					// press returns to popup 6.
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
					// deadHorseIdx is one-based, so 1 clears slot 0. The horse is removed from
					// myHorseInfo and, if a horse list is loaded, from the map.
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
		
		// The two bottom spots act only when no action is loaded or pending, and only on the
		// listed gathering maps and MAP_TOWN_2. They send 49 and 51, which Key turns into action
		// types 2 and 4 when no popup is open.
		if(!isChrReLoad && actionType == -99){
			System.out.println("DAAAAAAAAAAAAAA");
			
			if( (x > 22 && x < 34 && y >  297 && y < 318)// OPT MENU
					){
				if(currMap == MAP_GATHER_0 || currMap == MAP_GATHER_1 || currMap == MAP_GATHER_2 || currMap == MAP_GATHER_3
						|| currMap == MAP_GATHER_4 || currMap == MAP_GATHER_5 || currMap == MAP_GATHER_6 || 
						currMap == MAP_GATHER_7 || currMap == MAP_GATHER_8 || currMap == MAP_TOWN_2){
					card.curr_KeyValue = 49;
				}
			}else if((x > 55 && x < 68 && y >  300 && y < 318)  // pause
					){
				System.out.println("SSSSSSSSSSS");
				if(currMap == MAP_GATHER_0 || currMap == MAP_GATHER_1 || currMap == MAP_GATHER_2 || currMap == MAP_GATHER_3
						|| currMap == MAP_GATHER_4 || currMap == MAP_GATHER_5 || currMap == MAP_GATHER_6 || 
						currMap == MAP_GATHER_7|| currMap == MAP_GATHER_8 || currMap == MAP_TOWN_2){
					card.curr_KeyValue = 51;
				}
			}
		}
		// Key runs even when no area matched, so the current key value is processed again.
		Key(card.curr_KeyType, card.curr_KeyValue);
	}

	/**
	 * A pressed key (type 1) becomes type 3 before Key runs; Key turns type 3 back into 1 and
	 * records the value in saveKey.
	 */
	public void Touch_BRmap_Released(int x, int y) {
		if (card.curr_KeyType == 1) {
			card.curr_KeyType = 3;
			System.out.println("POINT_RELEASEDPOINT_RELEASED123 ");
		}
		Key(card.curr_KeyType, card.curr_KeyValue);
	}

	/**
	 * Resends the current key unchanged; in Key, type 2 is also handled as type 1.
	 */
	public void Touch_BRmap_Repeated(int x, int y) {
		if (card.curr_KeyType == 2) {
			card.curr_KeyType = 2;
			System.out.println("POINT_DRAGGED-POINT_DRAGGED-POINT_DRAGGED ");
		}
		Key(card.curr_KeyType, card.curr_KeyValue);
	}



    /**
     * Central input handler, called by the touch handlers and once per frame by Draw_All with
     * card's latched key. In order of priority it ignores input during pause or card.isPTime,
     * opens the quest popup, closes the item popup, drives the map popup by popType, starts a tool
     * action for 49 or 51, and otherwise starts a one-tile step by setting card.isMoveOk and
     * saveTypeLoc, which Move_Map completes over four frames. On popups, 8, 49 and 53 confirm, 99
     * and 50 cancel, and on popup 6 the codes 50 and 51 pick horses 1 and 2.
     */
    public void Key(int keyType, int keyValue) {
        if (card.isPause) {
            return;
        }
        if (card.isPTime) {
            return;
        }
        // Key 48 opens the quest popup (type 15) while a quest is active and no other popup is
        // open, so a second press does not reopen it and no open popup loses its type.
        if ((card.questType != 0) && (keyValue == 48) && !isDrawMapPop) {
            isDrawMapPop = true;
            popType = 15;
            return;
        }

        // Every key is swallowed while the item popup is up; only 8, 99 or 53 close it and reset
        // the item fields. The saved step is cleared so no walk resumes afterwards.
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
            // The confirm branch mirrors the touch handler's OK branch, one case per popType.
            if ((keyValue == 8) || (keyValue == 49) || (keyValue == 53)) {
                if (popType == 0) {
                    isDrawMapPop = false;
                    card.myHorseInfo[card.choiceStable][14] = 1;
                    add_obj_xy[card.choiceStable][0] = -99;
                } else if (popType == 1) {
                    isDrawMapPop = false;
                    isRest = true;
                    secTimeLimit = 5;
                } else if (popType == 2) {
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
                    if (card.myMoney < 1000) {
                        popType = 5;
                    } else {
                        popType = 6;
                    }
                } else if (popType == 5) {
                    isDrawMapPop = false;
                    popType = 0;
                } else if (popType == 6) {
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
            // Each popup key clears the saved step, so walking does not resume when a popup
            // closes.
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
            // ReChrLoad reads this flag, loads the frame table and clears it.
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

        // Types 2 and 3 are both folded into type 1; a release also records the value in saveKey.
        if (keyType == 2) {
            keyType = 1;
        }
        if (keyType == 3) {
            keyType = 1;
            saveKey = (byte) keyValue;
        }

        // No key now and none remembered: the walk frame returns to 0 and, between steps, the held
        // direction is forgotten.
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
            // With no new key but a remembered direction between steps, the same step starts
            // again, so the character keeps walking in saveTypeLoc's direction.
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
                // A new direction is accepted only between steps, so a step always finishes before
                // the direction changes.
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
     * Advances the step Key started by one frame. For the direction in saveTypeLoc it either
     * scrolls the map 4 pixels (buffSx or buffSy and the object offsets), when the view is not at
     * that edge and the character sits at the view centre (lcdArr 0), or moves the character 4
     * pixels on screen. A blocked neighbour moves nothing and sets isMapEvent. After 16 pixels the
     * tile counters are updated and card.isMoveOk is cleared.
     */
    public void Move_Map() {
        if (card.isMoveOk) {
            if (isActionKey) {
                return;
            }
            ++chrMoveCnt;
            // Wraps the walk frame within moveArr's 12 entries.
            if (chrMoveCnt > 11) {
                chrMoveCnt = 0;
            }
            if (saveTypeLoc == 1 || saveTypeLoc == 50) {
                chrMoveType = 0;
                if ((eCheckFlag & 1) != 1) {
                    if (((eCheck & 1) != 1) && card.lcdArrY == 0) {
                        // Walking up scrolls the map content down, so the grid origin grows.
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
            // In the scrolling case card.mapMoveCnt reaches 4 after four frames; in the on-screen
            // case lrMoveCnt or udMoveCnt reaches plus or minus 4. Either way 16 pixels, one tile,
            // have been covered.
            ++card.mapMoveCnt;
            // a step is finished after four frames
            if ((card.mapMoveCnt == 4) || ((lrMoveCnt == 4) || (lrMoveCnt == -4)) || ((udMoveCnt == 4) || (udMoveCnt == -4))) {
                if (saveTypeLoc == 1 || saveTypeLoc == 50) {
                    if ((eCheckFlag & 1) != 1) {
                        if (((eCheck & 1) != 1) && card.lcdArrY == 0) {
                            // A finished scroll moves the view origin one row up and the
                            // character's map row with it; mlcdArrSy moves the other way, so the
                            // sum Idx_Cal uses is unchanged.
                            --mArrSy;
                            ++mlcdArrSy;
                            --card.chrArrY;
                        } else {
                            // A finished on-screen step changes only lcdArrY, the character's row
                            // relative to the view.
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
                // The per-frame offsets are cleared together with the tile update, so drawn
                // positions stay continuous: the 16 pixels now come from the tile counters.
                lrObjCnt = udObjCnt = udMoveCnt = lrMoveCnt = 0;
                card.mapMoveCnt = 0;
                // Ending the step lets Key accept the next direction.
                card.isMoveOk = false;
            }
        }
    }

    /**
     * Flipped each TimeSystem call while HP is below 20, otherwise kept true.
     */
    boolean isDrawHpGage = true;	// 경고깜빡임

    /**
     * Draws the top and bottom status bars from slices of iUiBar[0]: tiled 13-pixel and 9-pixel
     * middle pieces, fixed end and centre caps, the HP bar, money, a 12-hour clock and the year
     * and day counters. The tiling loops run before the caps are drawn, so the caps cover any
     * overrun.
     */
    public void Draw_Bar(Graphics g) {

        // Enough 13-pixel pieces to fill from x 26 to the centre; e.g. width 240 gives (120 - 26 -
        // 32) / 13 + 2 = 6 pieces spanning x 26 to 104.
        for (int idx = 0; idx < (card.w_center - 26 - 32) / 13 + 2; ++idx) {
            card.bm.Draw_Clip(iUiBar[0], 26 + idx * 13, 0, 13, 0, 13, 32, g);
        }
        for (int idx = 0; idx < (card.lcd_width - 26 - (card.w_center + 14 + 13)) / 13 + 1; ++idx) {
            card.bm.Draw_Clip(iUiBar[0], (card.w_center + 14) + 13 + idx * 13, 0, 66, 0, 13, 32, g);
        }

        card.bm.Draw_Clip(iUiBar[0], 0, 0, 0, 0, 26, 32, g);
        // At night the centre cap is the moon image; by day it is a 27-pixel slice of the bar
        // sheet.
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
        // Full HP bar width is 51 pixels at width 176 and grows by half the extra width: at 240 it
        // is 51 + 32 = 83, so HP 50 fills 83 * 50 / 100 = 41 pixels.
        if (card.lcd_width == 176) {
            tmpLineWidth[0] = 51;
        } else {
            tmpLineWidth[0] = 51 + (byte) ((card.lcd_width - 176) / 2);
        }
        tmpLineWidth[1] = tmpLineWidth[0] * card.myHp / 100;
        card.bm.Draw_Rect((card.lcd_width / 2) + 7, card.lcd_height - 21, tmpLineWidth[1], 10, 0xac0000, g);

        if (isDrawHpGage) {
        }
        // Money is drawn with the small digit sheet left of the centre cap.
        card.bm.Draw_Num(iUiBar[1], (byte) 1, card.myMoney, 1, (card.lcd_width / 2) - 13, card.lcd_height - 20, 6, 8, g);

        // tmpLineWidth is reused as the clock and date x offsets. At 240 the clock moves 20 pixels
        // and the date 50; other widths keep them in place.
        if (card.lcd_width == 240) {
            tmpLineWidth[0] = 20;
            tmpLineWidth[1] = 50;
        } else {
            tmpLineWidth[0] = 0;
            tmpLineWidth[1] = 0;
        }

        // 12-hour display: hours 0 to 11 use the first label and show the hour as it is; 12 uses
        // the second label and shows 12; 13 to 23 subtract 12, so 15 shows 3.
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
        // The colon dots appear only when myTimeCnt is a multiple of 10, so they blink as ticks
        // pass.
        if (card.myTimeCnt % 10 == 0) {
            card.bm.Draw_Rect(44 + tmpLineWidth[0], 13, 1, 1, 0, g);
            card.bm.Draw_Rect(44 + tmpLineWidth[0], 17, 1, 1, 0, g);
        }
        // Minutes are always two zeros; the clock shows whole hours only.
        card.bm.Draw_Num(iUiBar[5], (byte) 3, 0, 1, 46 + tmpLineWidth[0], 11, 7, 9, g);
        card.bm.Draw_Num(iUiBar[5], (byte) 3, 0, 1, 54 + tmpLineWidth[0], 11, 7, 9, g);

        // The year counter appears only once the year is not 0; the day counter is always drawn.
        if (card.myYear != 0) {
            card.bm.Draw_Clip(iUiBar[3], 123 + tmpLineWidth[1], 9, 40, 0, 11, 13, g);
            card.bm.Draw_Num(iUiBar[4], (byte) 3, card.myYear, 0, 115 + tmpLineWidth[1], 11, 7, 9, g);
        }
        card.bm.Draw_Clip(iUiBar[3], 157 + tmpLineWidth[1], 9, 51, 0, 11, 13, g);
        card.bm.Draw_Num(iUiBar[4], (byte) 3, card.myDay, 0, 149 + tmpLineWidth[1], 11, 7, 9, g);
    }

    /**
     * Frame image drawn over the two horse bars in Draw_Horse.
     */
    Image iHorseBar;




	// blocked tiles, indexed by x + (y << mapBit)

	 public byte OtherMapLoad(int loadPlace){
			// Loads the images and object table for one place and marks tiles blocked by its
			// objects in cMapArr, which must already be allocated for the new map. Places 3 and 1
			// return 0, places 4 to 10 return 1 and place 13 returns 2; any other place loads
			// nothing and returns 0. Each branch sets mapArrWidth to 16 and mapBit to 4, and the
			// walking sheet is reloaded only when no action is active.
			byte returnValue[]=new byte[1];

			if(loadPlace==3){
				iObj=new Image[8];
				iMap=card.bm.Create_Image("MT0"+card.currSeason);
				// At night the season map goes through Night_Img.
				if(!(card.isDay)){
					iMap=Night_Img(iMap); 	
				}

				// With an action active, iChar is left to ReChrLoad.
				if(actionType==-99){iChar=card.bm.Create_Image("CHR_MA");}

				iObj[0]=card.Obj_ImgLoad((byte)1);
				iObj[1]=card.Obj_ImgLoad((byte)4);
				iObj[2]=card.Obj_ImgLoad((byte)11);
				iObj[3]=card.Obj_ImgLoad((byte)0);
				
				iObj[4]=card.bm.Create_Image("bhorse");
				iObj[5]=card.bm.Create_Image("NPC03");
				iObj[6]=card.bm.Create_Image("NPC02");
				iObj[7]=card.bm.Create_Image("NPC23");

				byte horse_obj_xy[][]={
						{2,4,13},{2,8,12},
						{0,0,13},{0,1,13},{0,2,13},{0,3,13},{0,8,13},{0,8,14},{0,8,15},
						{0,9,12},{0,10,12},{0,11,12},{0,12,12},{0,13,12},{0,14,12},				
						{3,9,13,0},{3,10,13,0},{3,11,13,0},{3,12,13,0},{3,13,13,0},{3,14,13,0},
						{3,9,14,0},{3,10,14,0},{3,11,14,0},{3,12,14,0},{3,13,14,0},{3,14,14,0},
						{3,9,15,0},{3,10,15,0},{3,11,15,0},{3,12,15,0},{3,13,15,0},{3,14,15,0},
						{4,10,2},{5,5,2},{6,2,4},{7,5,8},
				};
				// Rows of type 0 and 2 block their tile; e.g. {2,4,13} blocks index 4 + (13 << 4)
				// = 212.
				for(int i=0;i<horse_obj_xy.length;i++){
					if(horse_obj_xy[i][0]==0 || horse_obj_xy[i][0]==2){
						cMapArr[horse_obj_xy[i][1]+(horse_obj_xy[i][2]<<mapBit)]=true;
					}
				}				

				mapArrWidth = 16;
				mapBit = 4;
				obj_xy=horse_obj_xy;
				returnValue[0]=0;
				// The tiles of the image 5, 6 and 7 rows, at (5,2), (2,4) and (5,8), are blocked
				// separately.
				cMapArr[5+(2<<mapBit)]=true;
				cMapArr[2+(4<<mapBit)]=true;
				cMapArr[5+(8<<mapBit)]=true;
			
			}else if(loadPlace==4){
				iObj = new Image[6];				
				iMap=card.bm.Create_Image("MT10");

				if(actionType==-99){iChar=card.bm.Create_Image("CHR_MA");}

				iObj[0]=card.bm.Create_Image("OBJ_1");
				iObj[1]=card.bm.Create_Image("OBJ_2");
				iObj[2]=card.bm.Create_Image("OBJ_3");
				iObj[3]=card.Obj_ImgLoad((byte)100);
				iObj[4]=card.bm.Create_Image("OBJ_5");
				iObj[5]=card.bm.Create_Image("OBJ_6");
				

				byte hero_obj_xy[][]={
											{0,7,5},
											{4,10,9},
											{1,13,5},
											{2,5,6},
											{3,10,3},
											{5,2,3},
				};

				mapArrWidth = 16;
	  		mapBit = 4;
				obj_xy=hero_obj_xy;
	  		returnValue[0]=1;
			}else if(loadPlace==5){
				iObj = new Image[10];
				iObj[0]=card.bm.Create_Image("OBJ_2");
				iObj[1]=card.Obj_ImgLoad((byte)100);
				iObj[2]=card.bm.Create_Image("OBJ_5");
				iObj[3]=card.bm.Create_Image("OBJ_6");
				iObj[4]=card.bm.Create_Image("OBJ_10");
				iObj[5]=card.bm.Create_Image("OBJ_12");
				iObj[6]=card.bm.Create_Image("OBJ_13");
				iObj[7]=card.bm.Create_Image("OBJ_14");
				iObj[8]=card.bm.Create_Image("OBJ_15");
				iObj[9]=card.bm.Create_Image("NPC21");
				
				iMap=card.bm.Create_Image("MT10");

				if(actionType==-99){iChar=card.bm.Create_Image("CHR_MA");}

				byte chon_obj_xy[][]={
											 {0,13,5},{0,13,7},{0,13,9},
											 {1,4,3},{1,9,3},
								  		 {2,4,10},

								  		 {3,2,3},
								  		 {4,2,5},
								  		 {4,3,5},
								  		 {4,4,5},

								  		 {5,10,5},
								  		 {6,9,10},
								  		 {7,3,7},
								  		 {8,6,5},
								  		 {9,8,6},
				};

				mapArrWidth = 16;
	  		mapBit = 4;
				obj_xy=chon_obj_xy;
	  		returnValue[0]=1;
				// Only the tile of the image 9 row, (8,6), is blocked.
				cMapArr[8+(6<<mapBit)]=true;
				
				
			}else if(loadPlace==6){
				iObj = new Image[8];
				iObj[0]=card.bm.Create_Image("OBJ_2");
				iObj[1]=card.bm.Create_Image("OBJ_8");
				iObj[2]=card.bm.Create_Image("OBJ_9");
				iObj[3]=card.bm.Create_Image("OBJ_12");
				iObj[4]=card.bm.Create_Image("OBJ_13");
				iObj[5]=card.bm.Create_Image("OBJ_7");
				iObj[6]=card.Obj_ImgLoad((byte)100);
				iObj[7]=card.bm.Create_Image("NPC16");
				
				byte girl_obj_xy[][]={
											 {5,3,6},
											 {0,6,5},
											 {1,2,7},
											 {1,3,7},
									  	{2,8,5},
									  	{2,9,5},
									  	{3,11,5},
									  	{4,8,10},
									  	{6,9,3},
									  	{7,5,9},
				};				

	  		iMap=card.bm.Create_Image("MT10");

	  		if(actionType==-99){iChar=card.bm.Create_Image("CHR_MA");}

	  		mapArrWidth = 16;
	  		mapBit = 4;
	  		obj_xy=girl_obj_xy;
	  		returnValue[0]=1; 
	  		// Blocks the tile of the image 7 row at (5,9).
	  		cMapArr[5+(9<<mapBit)]=true;
  			
	  	}else if(loadPlace==7){
				iObj = new Image[6];
				iObj[0]=card.bm.Create_Image("OBJ_8");
				iObj[1]=card.bm.Create_Image("OBJ_16");
				iObj[2]=card.bm.Create_Image("OBJ_17");
				iObj[3]=card.Obj_ImgLoad((byte)100);
				iObj[4]=card.bm.Create_Image("NPC14");
				iObj[5]=card.bm.Create_Image("sicryo");

				iMap=card.bm.Create_Image("MT10");
				
				if(actionType==-99){iChar=card.bm.Create_Image("CHR_MA");}

				 byte sickryo_obj_xy[][]={
				 							{0,10,10},{0,13,10},
				 							{1,4,6,0},{1,4,9,0},{1,4,12,0},
				 							{5,4,5},{5,4,8},{5,4,11},
				 							{4,12,5},
				 							{2,12,6},
				 							{3,8,3},
				};
				 
				mapArrWidth = 16;
	  		mapBit = 4;
				obj_xy=sickryo_obj_xy;
	  		returnValue[0]=1;
	  		
			}else if(loadPlace==8){
				iObj = new Image[8];
				iObj[0]=card.Obj_ImgLoad((byte)100);
				iObj[1]=card.bm.Create_Image("OBJ_19");
				iObj[2]=card.bm.Create_Image("OBJ_6");
				iObj[3]=card.bm.Create_Image("OBJ_2");
				iObj[4]=card.bm.Create_Image("OBJ_9");
				iObj[5]=card.bm.Create_Image("OBJ_17");
				iObj[6]=card.bm.Create_Image("NPC08");
				iObj[7]=card.bm.Create_Image("NPC10");
			
				byte mockkong_obj_xy[][]={
						                       {0,3,3},{0,6,3},
															 {1,11,6},{1,11,7},{1,11,8},{1,11,9},{1,11,10},
						                       {1,13,6},{1,13,7},{1,13,8},{1,13,9},{1,13,10},
						                       {2,9,3},
						                       {3,3,8},
						                       {4,2,5},
						                       {4,3,5},
						                       {4,4,5},
						                       {6,8,5},
						                       {5,8,6},
						                       {7,5,10},
				};
				
				iMap=card.bm.Create_Image("MT10");
				
				if(actionType==-99){iChar=card.bm.Create_Image("CHR_MA");}

				mapArrWidth = 16;
	  		mapBit = 4;
				obj_xy=mockkong_obj_xy;
	  		returnValue[0]=1;
				// Blocks the tile of the image 7 row at (5,10).
				cMapArr[5+(10<<mapBit)]=true;
				
			}else if(loadPlace==9){
				iObj = new Image[5];
				iObj[0]=card.bm.Create_Image("OBJ_10");
				iObj[1]=card.bm.Create_Image("OBJ_17");

				iObj[2]=card.Obj_ImgLoad((byte)100);
				iObj[3]=card.bm.Create_Image("NPC18");
				iObj[4]=card.bm.Create_Image("mani");
				
				iMap=card.bm.Create_Image("MT10");

				if(actionType==-99){iChar=card.bm.Create_Image("CHR_MA");}

				byte jopwha_obj_xy[][]={
											 {0,10,10},
											 {0,13,10},
											 {3,12,5},
											 {1,12,6},
											 {2,8,3},
											 {4,4,7},
											 {4,4,9},
											 {4,4,11},
				};

	  		mapArrWidth = 16;
	  		mapBit = 4;
				obj_xy=jopwha_obj_xy;
	  		returnValue[0]=1;

	  		// Blocks the three image 4 rows at column 4, rows 7, 9 and 11.
	  		cMapArr[4+(7<<mapBit)]=true;
	  		cMapArr[4+(9<<mapBit)]=true;
	  		cMapArr[4+(11<<mapBit)]=true;
	  		
			}else if(loadPlace==10){
				iObj = new Image[9];
				iObj[0]=card.Obj_ImgLoad((byte)100);
				iObj[1]=card.bm.Create_Image("OBJ_6");
				iObj[2]=card.bm.Create_Image("OBJ_9");
				iObj[3]=card.bm.Create_Image("OBJ_15");
				iObj[4]=card.bm.Create_Image("OBJ_17");
				iObj[5]=card.bm.Create_Image("OBJ_18");
				iObj[6]=card.bm.Create_Image("NPC19");
				iObj[7]=card.bm.Create_Image("NPC20");
				iObj[8]=card.bm.Create_Image("NPC02");
				

				byte hoff_obj_xy[][]={
											{0,5,3},
											{1,3,3},
										{2,6,5},
										{2,6,6},
										{2,6,7},
										{2,6,9},
										{2,6,10},
										{2,6,11},
										{2,9,9},
										{2,9,10},
										{2,9,11},
										{3,9,5},
										{6,12,5},
										{4,12,6},
										{5,4,7},
										{5,4,11},
										{5,12,11},
										{7,7,6},
										{8,9,6},
				};
	  		iMap=card.bm.Create_Image("MT10");

	  		if(actionType==-99){iChar=card.bm.Create_Image("CHR_MA");}

	  		mapArrWidth = 16;
	  		mapBit = 4;
	  		obj_xy=hoff_obj_xy;
	  		returnValue[0]=1;
	  		
	  		// Blocks the tiles of the image 7 and 8 rows at (7,6) and (9,6).
	  		cMapArr[7+(6<<mapBit)]=true;
	  		cMapArr[9+(6<<mapBit)]=true;
	  		
			}else if(loadPlace==1){
				iObj=new Image[6];
				iHorse=new Image[4];
				for(int i=0;i<4;i++){iHorse[i]=card.bm.Create_Image("bh_"+i);}

				// A horse is listed here only while its entry 14 is 0, otherwise its row holds
				// -99; place 13 lists it when entry 14 is 1, so a horse with 0 or 1 appears in one
				// of the two places.
				byte horse_obj_xy[][]={
											{card.myHorseInfo[0][14]==0?card.myHorseInfo[0][0]:(byte)-99,2,4,99},
											{card.myHorseInfo[1][14]==0?card.myHorseInfo[1][0]:(byte)-99,2,6,99},
											{card.myHorseInfo[2][14]==0?card.myHorseInfo[2][0]:(byte)-99,2,8,99},
				};
				
				// Two equipment images per horse at 2i and 2i+1: the first named from entry 9, the
				// second from entry 10 plus one. Slots of empty horses stay null.
				iHorseItem=new Image[6];
				if(card.myHorseInfo[0][0]!=-99){
					iHorseItem[0]=card.bm.Create_Image("G"+card.myHorseInfo[0][9]);
					iHorseItem[1]=card.bm.Create_Image("G"+(card.myHorseInfo[0][10]+1));
				}
				if(card.myHorseInfo[1][0]!=-99){
					iHorseItem[2]=card.bm.Create_Image("G"+card.myHorseInfo[1][9]);
					iHorseItem[3]=card.bm.Create_Image("G"+(card.myHorseInfo[1][10]+1));
				}
				if(card.myHorseInfo[2][0]!=-99){
					iHorseItem[4]=card.bm.Create_Image("G"+card.myHorseInfo[2][9]);
					iHorseItem[5]=card.bm.Create_Image("G"+(card.myHorseInfo[2][10]+1));
				}
				iObj[0]=card.bm.Create_Image("H7");
				iObj[1]=card.bm.Create_Image("H3");
				iObj[2]=card.Obj_ImgLoad((byte)1);
				iObj[3]=card.Obj_ImgLoad((byte)12);
				iObj[4]=card.Obj_ImgLoad((byte)4);
				iObj[5]=card.Obj_ImgLoad((byte)11);
				
					iMap=card.bm.Create_Image("MT0"+card.currSeason);
					if(!(card.isDay)){
						iMap=Night_Img(iMap); 	
					}

					if(actionType==-99){iChar=card.bm.Create_Image("CHR_MA");}

					iImoticon = new Image[4];
					for(int i=0;i<4;i++){iImoticon[i]=card.bm.Create_Image("i" + i);}
					iHorseBar=card.bm.Create_Image("horsebar");
			
					byte home_obj_xy[][]={
											{0,11,10},												
											{1,5,3},
											{2,0,15},{2,1,15},{2,2,15},{2,3,15},{2,4,15},{2,5,15,},{2,6,15},{2,7,15},
											{2,8,15},{2,9,15},{2,10,15},{2,11,15},{2,12,15},{2,13,15},{2,14,15},{2,15,15},
											{2,0,11},{2,1,11},{2,2,11},{2,3,11},{2,4,11},{2,5,11,},{2,6,11},{2,7,11},
											{5,8,11},
									};
					mapArrWidth = 16;
			  		mapBit = 4;
			  		add_obj_xy=horse_obj_xy;
					obj_xy=home_obj_xy;
					returnValue[0]=0;
					// Blocks the whole of row 15 and columns 0 to 8 of row 11.
					for(int i=0;i<16;i++){cMapArr[i+(15<<mapBit)]=true;}
					for(int i=0;i<8;i++){cMapArr[i+(11<<mapBit)]=true;}
					cMapArr[8+(11<<mapBit)]=true;
					
			}else if(loadPlace==(byte)13){
					// Place 13 has no fixed object table; Stable_reDraw builds iObj and obj_xy
					// from the stable state.
					iMap=card.bm.Create_Image("MT20");
					
					if(actionType==-99){iChar=card.bm.Create_Image("CHR_MA");}

					iHorse=new Image[4];
					for(int i=0;i<4;i++){iHorse[i]=card.bm.Create_Image("bh_"+i);}
					
					iHorseItem=new Image[6];
					iImoticon = new Image[4];
					for(int i=0;i<4;i++){iImoticon[i]=card.bm.Create_Image("i" + i);}
					iHorseBar=card.bm.Create_Image("horsebar");
					byte horse_obj_xy[][]={
											{(card.myHorseInfo[0][14]==1?card.myHorseInfo[0][0]:(byte)-99),4,6,99},
											{(card.myHorseInfo[1][14]==1?card.myHorseInfo[1][0]:(byte)-99),4,9,99},
											{(card.myHorseInfo[2][14]==1?card.myHorseInfo[2][0]:(byte)-99),4,12,99},
											};
					if(card.myHorseInfo[0][0]!=-99){
						iHorseItem[0]=card.bm.Create_Image("G"+card.myHorseInfo[0][9]);
						iHorseItem[1]=card.bm.Create_Image("G"+(card.myHorseInfo[0][10]+1));
					}
					if(card.myHorseInfo[1][0]!=-99){
						iHorseItem[2]=card.bm.Create_Image("G"+card.myHorseInfo[1][9]);
						iHorseItem[3]=card.bm.Create_Image("G"+(card.myHorseInfo[1][10]+1));
					}
					if(card.myHorseInfo[2][0]!=-99){
						iHorseItem[4]=card.bm.Create_Image("G"+card.myHorseInfo[2][9]);
						iHorseItem[5]=card.bm.Create_Image("G"+(card.myHorseInfo[2][10]+1));
					}
					Stable_reDraw();
					
					add_obj_xy=horse_obj_xy;
					mapArrWidth = 16;
			  		mapBit = 4;
					returnValue[0]=2;
			}
			return returnValue[0];
		}
	
	/**
	 * Per horse: [0], [1] and [2] are the changes one HorseCheck computes for three stats, [3] is
	 * the day's care code, which TimeSystem clears at day end, and [4] is the emoticon index
	 * Draw_Horse shows.
	 */
	byte horseState[][]=new byte[3][5];	// 말 상태

	/**
	 * Runs every even game hour. For each owned horse it sums penalties (entry 12 set, entry 13
	 * set, no care today, outdoors at night) and, only if none applied, bonuses from stable floor,
	 * items, fence, feed and the day's care code. Change [0] is then added to entry 1 and change
	 * [2] to entry 3, clamped to 0..entry 5 and 0..entry 11.
	 */
	public void HorseCheck()
	{
		// process
		for (int i = 0; i < 3; i++)
		{
			horseState[i][0] = horseState[i][1] = horseState[i][2] = 0;
		}

		for (int i = 0; i < 3; i++)
		{
			if (card.myHorseInfo[i][0] != -99)
			{
				// [4] keeps the first penalty found: 2 for entry 12, 3 for entry 13 or outdoors at
				// night, 1 for no care; 0 means no penalty and enables the bonus block.
				horseState[i][4] = 0;

				if (card.myHorseInfo[i][12] == 1)
				{
					// 골절
					if (horseState[i][4] == 0)
						horseState[i][4] = 2;

					horseState[i][0] -= 2;
					horseState[i][1] -= 2;
					horseState[i][2] -= 2;
				}

				if (card.myHorseInfo[i][13] == 1)
				{
					// 질병
					if (horseState[i][4] == 0)
						horseState[i][4] = 3;

					horseState[i][0] -= 1;
					horseState[i][1] -= 1;
					horseState[i][2] -= 1;
				}

				// 오늘 관리 안 받음
				if (horseState[i][3] == 0)
				{
					if (horseState[i][4] == 0)
						horseState[i][4] = 1;

					horseState[i][0] -= 1;
					horseState[i][1] -= 1;
					horseState[i][2] -= 1;
				}

				// 야외
				if (card.myHorseInfo[i][14] == 0 && !card.isDay)
				{
					if (horseState[i][4] == 0)
						horseState[i][4] = 3;

					horseState[i][0] -= 1;
					horseState[i][1] -= 1;
					horseState[i][2] -= 2;
				}

				// 집에서 잘 쉬었나?
				if (horseState[i][4] == 0)
				{
					// E.g. no penalty, care code 1, floor level 2, fence level 1, feed 0 eaten and
					// no stable item 1: [0] = 1 (floor) + 1 (fence) + 1 (feed) + 1 (care) = 4
					// added to entry 1.
					if (card.myStableFlat[i] == 1)
					{
						horseState[i][0] += 1;
						horseState[i][1] += 1;
					}
					else if (card.myStableFlat[i] == 2)
					{
						horseState[i][0] += 1;
						horseState[i][1] += 2;
						horseState[i][2] += 1;
					}
					else if (card.myStableFlat[i] == 3)
					{
						horseState[i][0] += 1;
						horseState[i][1] += 3;
						horseState[i][2] += 3;
					}

					// 외양간 아이템 0
					if (card.myStableItem[0] == 1)
					{
						horseState[i][1] += 2;
						horseState[i][2] += 1;
					}
					else if (card.myStableItem[0] == 2)
					{
						horseState[i][1] += 3;
						horseState[i][2] += 1;
					}

					// 외양간 아이템 1
					if (card.myStableItem[1] == 1)
					{
						horseState[i][0] += 1;
					}

					// 외양간 울타리
					if (card.myStableFence[i] == 1)
					{
						horseState[i][0] += 1;
						horseState[i][2] += 1;
					}
					else if (card.myStableFence[i] == 2)
					{
						horseState[i][0] += 3;
						horseState[i][2] += 2;
					}

					// 당근 먹었음
					if (card.myStableFeed[i][0] == 1)
						horseState[i][0] += 1;

					// 사과 먹었음
					if (card.myStableFeed[i][1] == 1)
						horseState[i][2] += 1;

					// 오늘 받은 관리에 따른 보너스
					if (horseState[i][3] != 0)
					{
						if (horseState[i][3] == 1 || horseState[i][3] == 4 || horseState[i][3] == 7 || horseState[i][3] == 9)
							horseState[i][0] += 1;

						if (horseState[i][3] == 3 || horseState[i][3] == 6 || horseState[i][3] == 11 || horseState[i][3] == 12 || horseState[i][3] == 13)
							horseState[i][0] += 2;

						if (horseState[i][3] == 2 || horseState[i][3] == 4 || horseState[i][3] == 8)
							horseState[i][1] += 1;

						if (horseState[i][3] == 5 || horseState[i][3] == 6 || horseState[i][3] == 8 || horseState[i][3] == 12)
							horseState[i][2] += 1;

						if (horseState[i][3] == 9 || horseState[i][3] == 13)
							horseState[i][1] += 2;

						if (horseState[i][3] == 10)
							horseState[i][0] += 3;

						if (horseState[i][3] == 14)
							horseState[i][0] += 5;

						if (horseState[i][3] == 15)
						{
							horseState[i][0] += 5;
							horseState[i][1] += 5;
							horseState[i][2] += 5;
						}
					}
				}

				// 수치 적용
				card.myHorseInfo[i][1] = (byte) (card.myHorseInfo[i][1] + horseState[i][0]);
				card.myHorseInfo[i][3] = (byte) (card.myHorseInfo[i][3] + horseState[i][2]);

				// check
				if (card.myHorseInfo[i][1] > card.myHorseInfo[i][5]) card.myHorseInfo[i][1] = card.myHorseInfo[i][5];
				if (card.myHorseInfo[i][3] > card.myHorseInfo[i][11]) card.myHorseInfo[i][3] = card.myHorseInfo[i][11];
				if (card.myHorseInfo[i][1] < 0) card.myHorseInfo[i][1] = 0;
				if (card.myHorseInfo[i][3] < 0) card.myHorseInfo[i][3] = 0;
			}
		}

	}

	// 깜빡이 하나?
	boolean isNoDrawGage = false;

	/**
	 * Called once per frame by Draw_All. It toggles the HP blink and the carrot animation on every
	 * call; then, unless a popup, dialog or pause is up, it counts ticks, and every secTimeLimit
	 * ticks one game hour passes. The hour runs horse checks on even hours, healing or HP drain,
	 * the isPTime countdown, day and night switches at 18 and 6, and at 24 the day rollover with
	 * care, job and shop resets, race period, season and year.
	 */
	public void TimeSystem()
	{
		// 깜빡임
		if (card.myHp < 20) isDrawHpGage = !isDrawHpGage;
		else isDrawHpGage = true;

		// 당근 그리기
		isDrawCarrot = false;

		for (int i = 0; i < 3; i++)
		{
			if (card.myHorseInfo[i][0] != -99)
			{
				// The carrot warning shows while any owned horse has entry 1 below 20.
				if (card.myHorseInfo[i][1] < 20)
				{
					isDrawCarrot = true;
				}
			}
		}

		if (isDrawCarrot)
		{
			delayCarrot++;
			// The frame advances every 5 calls and cycles 0 to 3.
			if (delayCarrot == 5)
			{
				carrotCnt++;
				if (carrotCnt > 3) carrotCnt = 0;
				delayCarrot = 0;
			}
		}

		// 스톱
		if (isGetItem
			|| card.isRunCPop
			|| card.isRunRPop
			|| card.isUpgradePop
			|| isDrawMapPop
			|| card.isRunTrs
			|| card.isPause) return;

		card.myTimeCnt++;

		// isPTime forces 3 ticks per hour even before the hour passes.
		if (card.isPTime)
			secTimeLimit = 3;

		// 시간 경과
		if (card.myTimeCnt >= secTimeLimit)
		{
			// 진행 시간
			card.myTime++;

			// 말 상태 체크(2시간마다)
			if (card.myTime % 2 == 0) HorseCheck();

			// 휴식중일때 - 힐링
			if (isRest)
			{
				// Resting heals 10 HP per hour up to 100, and HP does not drain.
				card.myHp += 10;
				if (card.myHp >= 100) card.myHp = 100;
			}
			else
			{
				// 프리미엄 타임
				if (card.isPTime)
				{
					secTimeLimit = 3;
					// isPTime lasts 48 game hours at 3 ticks each; then secTimeLimit returns to
					// 110.
					card.pTimeCnt++;
					if (card.pTimeCnt >= 48)
					{
						card.pTimeCnt = 0;
						card.isPTime = false;
						secTimeLimit = 110;
					}
				}

				// 체력 감소
				if (currMap != 4) card.myHp--;
				// HP drains one per hour everywhere except place 4; going below 0 opens popup 2,
				// which also stops the clock.
				if (card.myHp < 0)
				{
					isDrawMapPop = true;
					popType = 2;
				}
			}

			// 밤 (18시 ~ 6시 전)
			if ((card.myTime >= 18 && card.myTime <= 24)
				|| (card.myTime >= 0 && card.myTime < 6))
			{
				// Night is from 18 to 24 and from 0 to 5. Only the switch hours 18 and 6 reload
				// the current place, so places that test isDay load their day or night map;
				// isNoDrawGage hides the load gauge for these reloads.
				card.isDay = false;
				if (card.myTime == 18)
				{
					resFreePlace = -1;
					resLoadPlace = currMap;
					isLoadOk = true;
					loadType = 1;
					isNoDrawGage = true;
				}
			}
			else
			{
				card.isDay = true;
				if (card.myTime == 6)
				{
					secTimeLimit = 110;

					// 아침
					isRest = false;
					resFreePlace = -1;
					resLoadPlace = currMap;
					isLoadOk = true;
					loadType = 1;
					isNoDrawGage = true;
				}
			}

			// 하루 끝
			if (card.myTime == 24)
			{
				// 말 관리 상태 초기화
		for (int i = 0; i < 3; i++)
		{
			// Clears every horse's care code for the new day.
			horseState[i][3] = 0;
		}

				// 당일 작업 상태 초기화
				for (int i = 0; i < 4; i++) card.todayJobState[i] = false;

				// 상점 제한 리셋
				card.sickShopItemLimit[0] = 30;
				// Daily shop limits per item index are restored.
				card.sickShopItemLimit[1] = 30;
				card.sickShopItemLimit[2] = 30;
				card.sickShopItemLimit[3] = 15;
				card.sickShopItemLimit[4] = 15;
				card.sickShopItemLimit[5] = 15;
				card.sickShopItemLimit[6] = 5;
				card.sickShopItemLimit[7] = 5;
				card.sickShopItemLimit[8] = 5;
				card.sickShopItemLimit[9] = 3;
				card.sickShopItemLimit[10] = 3;
				card.sickShopItemLimit[11] = 3;
				card.sickShopItemLimit[12] = 99;
				card.sickShopItemLimit[13] = 1;
				card.sickShopItemLimit[14] = 1;

				// 시간 초기화
				card.isEndRace = false;
				// The day rolls over within the same hour, so myTime never stays at 24.
				card.myTime = 0;
				card.myDay++;

				// 경주 참가 기간
				if ((card.myDay >= 20 && card.myDay < 40)
					|| (card.myDay >= 60 && card.myDay < 80)
					|| (card.myDay >= 100 && card.myDay < 120)
					|| (card.myDay >= 140 && card.myDay < 160)
					|| (card.myDay >= 180 && card.myDay < 200)
					|| (card.myDay >= 220 && card.myDay < 240)
					|| (card.myDay >= 260 && card.myDay < 280)
					|| (card.myDay >= 300 && card.myDay < 320))
					card.isJoinRace = true;
				else
					card.isJoinRace = false;

				// 봄
				if (card.myDay == 61) card.currSeason = 0;
				// 여름
				else if (card.myDay == 151) card.currSeason = 1;
				// 가을
				else if (card.myDay == 241) card.currSeason = 2;
				// 겨울
				else if (card.myDay == 331) card.currSeason = 3;

				// Season changes fall on days 61, 151, 241 and 331; each reloads the current place
				// so the season map is used.
				if (card.myDay == 61 || card.myDay == 151 || card.myDay == 241 || card.myDay == 331)
				{
					resFreePlace = -1;
					resLoadPlace = currMap;
					isLoadOk = true;
					loadType = 1;
				}

				// 1년 끝남
				if (card.myDay == 365)
				{
					// 날수 및 연수 변경
					card.myDay = 1;
					// Day 365 becomes day 1 of the next year, so a year runs from day 1 to day
					// 364.
					card.myYear++;

					// 2년이 지났나?
					if (card.myYear == 2)
					{
					}
				}
			}

			// 첨부터 다시
			card.myTimeCnt = 0;
		}
	}

	/**
	 * Acts only when isChrReLoad is set: it drops all three action tables, then loads the sprite
	 * sheet and frame table for actionType (-99 walking, 1 axe, 2 sickle, 4 hammer) and clears the
	 * flag. Each table row is {source x, source y, width, height, draw offset x, draw offset y}.
	 */
	public void ReChrLoad()
	{
		if (!isChrReLoad) return;

		// 다 날리기
		chrAxeInfo = null;
		chrSickleInfo = null;
		chrHamInfo = null;
		iChar = null;

		if (actionType == -99)
			iChar = card.bm.Create_Image("CHR_MA");
		else if (actionType == 1)
		{
			iChar = card.bm.Create_Image("CHR_AXE");
			// 20 frames, 5 per facing; Char_Sys reads row chrMoveCnt + chrMoveType * 5.
			byte chrAxeInfo[][] = {
					{0, 19, 32, 26, -2, -10},
					{32, 9, 21, 36, -2, -20},
					{53, 0, 21, 45, -2, -29},
					{74, 5, 21, 40, -2, -24},
					{95, 19, 21, 26, -2, -10},
					{0, 54, 28, 26, -9, -10},
					{28, 49, 21, 31, -2, -15},
					{49, 47, 21, 33, -2, -17},
					{70, 45, 21, 35, -2, -19},
					{91, 45, 21, 35, -2, -10},
					{0, 85, 28, 26, -10, -10},
					{28, 80, 18, 31, 0, -15},
					{46, 80, 31, 31, -13, -15},
					{77, 80, 35, 31, -17, -15},
					{112, 83, 27, 28, -9, -10},
					{0, 116, 28, 26, 0, -10},
					{28, 111, 18, 31, 0, -15},
					{46, 111, 31, 31, 0, -15},
					{77, 111, 35, 31, 0, -15},
					{112, 114, 27, 28, 0, -10}
			};
			this.chrAxeInfo = chrAxeInfo;
		}
		// 낫
		else if (actionType == 2)
		{
			iChar = card.bm.Create_Image("CHR_SICKLE");
			// 16 frames, 4 per facing; Char_Sys reads row chrMoveCnt + chrMoveType * 4.
			byte chrSickleInfo[][] = {
					{0, 0, 31, 26, -2, -10},
					{31, 0, 28, 26, -2, -10},
					{59, 1, 24, 25, -2, -9},
					{83, 2, 26, 24, -2, -8},
					{0, 26, 30, 26, -11, -10},
					{30, 26, 30, 27, -11, -9},
					{60, 26, 21, 27, -1, -8},
					{81, 26, 26, 28, -6, -10},
					{0, 54, 24, 26, -6, -10},
					{24, 54, 24, 26, -6, -10},
					{48, 54, 23, 26, -6, -8},
					{71, 54, 26, 26, -9, -8},
					{0, 80, 24, 26, 0, -10},
					{24, 80, 24, 26, 0, -10},
					{48, 80, 23, 26, 1, -8},
					{71, 80, 26, 26, 1, -8}
			};
			this.chrSickleInfo = chrSickleInfo;
		}
		// 해머
		else if (actionType == 4)
		{
			iChar = card.bm.Create_Image("CHR_HAM");
			// 20 frames, 5 per facing, read the same way as the axe table.
			byte[][] chrHamInfo = {
					{0, 12, 31, 26, -2, -10},
					{31, 2, 21, 36, -2, -20},
					{52, 0, 21, 38, -2, -22},
					{73, 5, 21, 33, -2, -17},
					{94, 12, 21, 26, -2, -10},
					{0, 43, 30, 26, -11, -10},
					{30, 38, 21, 31, -2, -15},
					{51, 41, 21, 28, -2, -12},
					{72, 44, 21, 25, -2, -8},
					{93, 39, 21, 30, -2, -10},
					{0, 72, 27, 26, -9, -10},
					{27, 69, 18, 29, 0, -13},
					{45, 71, 27, 27, -9, -11},
					{72, 73, 30, 25, -12, -9},
					{102, 71, 28, 27, -9, -10},
					{2, 100, 26, 27, 0, -10},
					{28, 98, 18, 29, 0, -13},
					{46, 100, 27, 27, 0, -11},
					{73, 102, 30, 25, 0, -9},
					{103, 100, 27, 27, 0, -10}
			};
			this.chrHamInfo = chrHamInfo;
		}

		// Clearing the flag keeps the sheet from being reloaded every frame.
		isChrReLoad = false;
	}

	// 외양간 변화
	boolean isStableUpgrade = false;

	// 말 체크
	public void TimeCheck()
	{
		// Opens the dead-horse popup for an owned horse whose entry 1 is 0 or less, unless that
		// popup is already up or card.isPTime is set. Once popType is 8 the later horses no longer
		// match, so only the first such horse is named; another is found after the popup has
		// cleared the first one.
		if (isCheatVer) return;
		if (card.isPause) return;

		for (int i = 0; i < 3; i++)
		{
			if (card.myHorseInfo[i][0] != -99)
			{
				if (card.myHorseInfo[i][1] <= 0
					&& popType != 8
					&& !card.isPTime)
				{
					// One-based so the popup can print 1, 2 or 3 and 0 is never a valid index.
					deadHorseIdx = (byte) (i + 1);
					isDrawMapPop = true;
					popType = 8;

					// 사운드
					card.sound.Play("deadhorse", false);
				}
			}
		}
	}

	// 치트 버전인가?
	boolean isCheatVer = false;

	// 모든거 그리기
	public void Draw_All(Graphics g)
	{
		// 외양간 다시 그리기
		if (isStableUpgrade) Stable_reDraw();

		// 로드?
		if (isLoadOk)
		{
			// While isLoadOk is set, the frame only draws the gauge and advances the loader: rl is
			// built once with the place to load and free, and each frame calls Res with the
			// current values.
			Draw_Gage(0, g);

			if (rl == null)
				rl = new ResLoad(this,
								 this.resLoadPlace,
								 this.resFreePlace);

			rl.Res(resLoadPlace, resFreePlace);
			return;
		}
		else if (rl != null)
		{
			// The first frame after loading drops the loader before the game runs.
			rl = null;
			card.rt.gc();
		}

		// 시간 진행
		TimeSystem();

		// 말 체력 체크
		TimeCheck();

		// 키입력
		Key(card.curr_KeyType, card.curr_KeyValue);

		// 캐릭 리로드 로드
		ReChrLoad();

		// Runs after Key and ReChrLoad and before Move_Map, so the blocking bits match the tile
		// the step starts from.
		ecCheck();

		// 이동
		Move_Map();

		// Buffer shifts follow the move and come before Draw_Map, so the grid covers the new
		// offsets.
		Map_Move_Cqs();

		// 맵
		Draw_Map(g);

		// 오브젝트 - 캐릭 아래
		Draw_Object(0, g);

		// 인물 처리, 그리기
		Char_Sys();
		// Char_Sys has just picked the frame; objects are drawn in two passes around the character
		// to layer them by row.
		Draw_Char(g);

		// 오브젝트 - 캐릭 위
		Draw_Object(1, g);

		// 말 처리
		Draw_Horse(g);

		// 막대바
		Draw_Bar(g);

		// 키 안내
		Draw_KeyInfo(g);

		// Runs after drawing and may queue a load, which takes over from the next frame.
		mCheck();

		// 아이템 얻음
		Draw_GetItem(g);

		// 맵 팝업
		Draw_MapPop(g);

		// 아이콘들
		Draw_Icon(g);
	}

	// 키 안내 그리기
	public void Draw_KeyInfo(Graphics g)
	{
		// Key guides sit in the bottom corners and, while a quest runs, the quest guide at the
		// centre; mLangId 3 uses its own images.
		card.bm.Draw_Image(iUiBar[7], 1, card.lcd_height - 46, g);
		card.bm.Draw_Image(BRCard.mLangId == 3 ? iUiBar[10] : iUiBar[8],
							card.lcd_width - 46, card.lcd_height - 46, g);

		if (card.questType != 0)
		{
			card.bm.Draw_Image(BRCard.mLangId == 3 ? iUiBar[11] : iUiBar[9],
								card.w_center - iUiBar[9].getWidth() / 2, card.lcd_height - 47, g);
		}
	}

	// 가상키패드
	public void Draw_virtualKeypad(Graphics g)
	{
		// Draws the keypad image against the bottom of card.rLcdH, clipped to that height.
		if (virtual_Keypad[0] != null)
		{
			g.setClip(0, 0, card.lcd_width, card.rLcdH);
			g.drawImage(virtual_Keypad[0], 0, card.rLcdH - virtual_Keypad[0].getHeight(), 0);
		}
	}

	// 경마 아이콘 그리기
	public void Draw_Icon(Graphics g)
	{
		// The race icon and its 20-pixel frame appear at the top right only while race entry is
		// open.
		if (!card.isJoinRace) return;

		{
			card.bm.Draw_Image(iUiBar[6], card.lcd_width - 21, 33, g);
			g.setColor(0);
			g.drawRect(card.lcd_width - 21, 33, 19, 19);
		}
	}

	// 휴식 블라인드
	public void Draw_BlackScr(Graphics g)
	{
		// Covers everything below the 32-pixel top bar with black while resting or while
		// card.isPTime is set.
		if (isRest || card.isPTime)
			card.bm.Draw_Rect(0, 32, card.lcd_width, card.lcd_height, 0, g);
	}




    /**
     * Draws one frame of the popup when `isDrawMapPop` is set. Language choice follows `mLangId`:
     * 1 gives English, 2 gives French, and any other value gives the Spanish text in most lines.
     * The `NOTA`/`NOTE`, `beneficio.`/`gain.` and key-guide lines test for 3 instead, so
     * on those lines every id except 3 gets the English text.
     */
    public void Draw_MapPop(Graphics g) {
        // Popups 8, 9 and 10 draw no title; 11 to 15 all share the mushroom title.
        if (isDrawMapPop == false) {
            return;
        }
        final int POPUP_PRINT_MOVE = 15;
        int[] tmpLoc = new int[2];//0=x, 1=y of the popup
        byte[] uiBit = new byte[1];//bit 0=(OK)/(CLR), bit 1=(OK), bit 2=(CLR)

        //Popup origin, centred on the screen
        tmpLoc[0] = card.lcd_width / 2 - 77;
        tmpLoc[1] = card.lcd_height / 2 - 44;

        //Popup frame and body
        card.bm.Draw_Rect(tmpLoc[0] - 20, tmpLoc[1], 203, 128, 0x4F3819, g);
        card.bm.Draw_Rect(tmpLoc[0] - 19, tmpLoc[1] + 1, 201, 126, 0xFAD4AF, g);
        card.bm.Draw_Rect(tmpLoc[0] - 18, tmpLoc[1] + 2, 198, 124, 0x685141, g);
        card.bm.Draw_Rect(tmpLoc[0] - 17, tmpLoc[1] + 2, 197, 123, 0xA58471, g);
        card.bm.Draw_Rect(tmpLoc[0] - 16, tmpLoc[1] + 3, 196, 122, 0xAD7D5A, g);
        card.bm.Draw_Rect(tmpLoc[0] - 15, tmpLoc[1] + 28, 187, 82, 0xF8D7B6, g);
        //Title
        if (popType == 0 || popType == 1 || popType == 2 || popType == 7) {
            customFont.drawString(g, ((BRCard.mLangId == 3) ? "NOTA" : "NOTE"), tmpLoc[0] - POPUP_PRINT_MOVE + 2, tmpLoc[1] + 2);
        } else if (popType == 3) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Drunks" : (BRCard.mLangId == 2) ? "Ivrognes" : "Borrachos", tmpLoc[0] - POPUP_PRINT_MOVE + 2, tmpLoc[1] + 4);
        } else if (popType == 4 || popType == 5) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Racing Manager" : (BRCard.mLangId == 2) ? "Directeur de la course" : "Gestor de carreras", tmpLoc[0] - POPUP_PRINT_MOVE + 2, tmpLoc[1] + 4);
        } else if (popType == 6) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Select racehorse" : (BRCard.mLangId == 2) ? "Choisir une course" : "Seleccionar caballo de", tmpLoc[0] - POPUP_PRINT_MOVE + 2, tmpLoc[1] + 4);
            customFont.drawString(g, (BRCard.mLangId == 1) ? " " : (BRCard.mLangId == 2) ? " " : "carreras", tmpLoc[0] - POPUP_PRINT_MOVE + 2, tmpLoc[1] + 17);
        } else if (popType >= 11) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Getting mushrooms" : (BRCard.mLangId == 2) ? "Trouver des champignons" : "Conseguir setas", tmpLoc[0] - POPUP_PRINT_MOVE + 2, tmpLoc[1] + 2);
        }
        //Message body
        if (popType == 0) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Send into the" : (BRCard.mLangId == 2) ? "Envoyer sur le" : "¿Enviar al establo?", tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "stall?" : (BRCard.mLangId == 2) ? "stand ?" : "    ", tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "1.Yes/2.No." : (BRCard.mLangId == 2) ? "1.Oui/2.Non." : "1.Sí/2.No.", tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
            uiBit[0] |= 0x01 << 0;

        } else if (popType == 1) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Want to rest?" : ((BRCard.mLangId == 2) ? "Se reposer ?" : "¿Quieres descansar?"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "1.Yes." : ((BRCard.mLangId == 2) ? "1.Oui." : "1.Sí. "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            customFont.drawString(g, (BRCard.mLangId == 2) ? "2.Non." : "2.No.", tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
            uiBit[0] |= 0x01 << 0;

        } else if (popType == 2) {
            //Not enough money for treatment
            if (card.myMoney < 1000) {
                // The text follows the same 1000 threshold the confirm handler uses to charge or
                // to set isPTime.
                customFont.drawString(g, (BRCard.mLangId == 1) ? "no stamina." : ((BRCard.mLangId == 2) ? "pas d'endurance." : "sin energía. "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "Insufficient treatment!" : ((BRCard.mLangId == 2) ? "Traitement insuffisant !" : "¡Tratamiento insuficiente!"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "Two days will pass." : ((BRCard.mLangId == 2) ? "Deux jours seront " : "Pasarán dos días."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? " " : ((BRCard.mLangId == 2) ? "nécessaires." : " "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 49 + 28);
            } //treated cases
            else {
                customFont.drawString(g, (BRCard.mLangId == 1) ? "Because of low stamina," : ((BRCard.mLangId == 2) ? "En raison d'une endurance" : "Debido a la poca energía,"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? " " : ((BRCard.mLangId == 2) ? " faible," : " "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "you have to go home." : ((BRCard.mLangId == 2) ? "il faut rentrer à la maison." : "debes volver a casa. "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "Treatment : 1000G" : ((BRCard.mLangId == 2) ? " Traitement : 1000G " : "Tratamiento : 1000G"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 49 + 28);
            }
            uiBit[0] |= 0x01 << 1;

        } //drunk
        else if (popType == 3) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Oh~ do you want" : ((BRCard.mLangId == 2) ? "Oh~ vous voulez" : "Vaya, ¿quieres"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "a game?" : ((BRCard.mLangId == 2) ? " jouer ? " : " jugar?"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "1.Yes. / 2.No." : ((BRCard.mLangId == 2) ? " 1.Oui./ 2.Non. " : " 1.Sí/ 2.No."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
            uiBit[0] |= 0x01 << 0;

        } //horse racing
        else if (popType == 4) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Want a race?" : ((BRCard.mLangId == 2) ? " Une course ?" : "¿Preparado para una "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "cost : 1000G" : ((BRCard.mLangId == 2) ? "coût : 1000G " : "carrera? coste: 1000G "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "1.Yes. / 2.No." : ((BRCard.mLangId == 2) ? " 1.Oui./ 2.Non. " : " 1.Sí/ 2.No."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
            uiBit[0] |= 0x01 << 0;

        } else if (popType == 5) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Lack of money to parti" : ((BRCard.mLangId == 2) ? " Manque d'argent pour" : "Falta dinero para  "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "-cipate in the race." : ((BRCard.mLangId == 2) ? "participer  la course." : "participar en la carrera."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            uiBit[0] |= 0x01 << 1;

        } else if (popType == 6) {
            // Each line appends (No) or (exist) from the slot's first entry, in every language.
            customFont.drawString(g, ((BRCard.mLangId == 1) ? "1.No.1 horse" : ((BRCard.mLangId == 2) ? "1.No.1 cheval" : "1.No.1 caballo"))
                    + ((card.myHorseInfo[0][0] == -99) ? "(No)" : "(exist)"),
                    tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, ((BRCard.mLangId == 1) ? "2.No.2 horse" : ((BRCard.mLangId == 2) ? "2.No.2 cheval" : "2.No.2 caballo"))
                    + ((card.myHorseInfo[1][0] == -99) ? "(No)" : "(exist)"),
                    tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            customFont.drawString(g, ((BRCard.mLangId == 1) ? "3.No.3 horse" : ((BRCard.mLangId == 2) ? "3.No.3 cheval" : "3.No.3 caballo"))
                    + ((card.myHorseInfo[2][0] == -99) ? "(No)" : "(exist)"),
                    tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
            uiBit[0] |= 0x01 << 2;

        } //There are no horses.
        else if (popType == 7) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "No horse in" : ((BRCard.mLangId == 2) ? "Pas de cheval dans" : "No hay caballos"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "stall." : ((BRCard.mLangId == 2) ? " le stand." : "en el establo."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            uiBit[0] |= 0x01 << 1;

        } else if (popType == 8) {
            // TimeCheck only produces 1 to 3; the fourth branch keeps the English suffix th for
            // anything higher.
            if (deadHorseIdx == 1) {
                customFont.drawString(g, deadHorseIdx + ((BRCard.mLangId == 1) ? "st racehorse." : ((BRCard.mLangId == 2) ? "la course de chevaux." : "el caballo de carreras.")), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "died." : ((BRCard.mLangId == 2) ? "mort." : "ha muerto."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            }
            if (deadHorseIdx == 2) {
                customFont.drawString(g, deadHorseIdx + ((BRCard.mLangId == 1) ? "nd racehorse." : ((BRCard.mLangId == 2) ? "la course de chevaux." : "el caballo de carreras.")), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "died." : ((BRCard.mLangId == 2) ? "mort." : "ha muerto."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            }
            if (deadHorseIdx == 3) {
                customFont.drawString(g, deadHorseIdx + ((BRCard.mLangId == 1) ? "rd racehorse." : ((BRCard.mLangId == 2) ? "la course de chevaux." : "el caballo de carreras.")), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "died." : ((BRCard.mLangId == 2) ? "mort." : "ha muerto."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            }
            if (deadHorseIdx >= 4) {
                customFont.drawString(g, deadHorseIdx + ((BRCard.mLangId == 1) ? "th racehorse." : ((BRCard.mLangId == 2) ? " la course de chevaux." : "el caballo de carreras.")), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "died." : ((BRCard.mLangId == 2) ? "mort." : "ha muerto."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            }
            uiBit[0] |= 0x01 << 1;

        } else if (popType == 9) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Today's race was" : ((BRCard.mLangId == 2) ? "La course du jour " : "La carrera de "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "terminated." : ((BRCard.mLangId == 2) ? "est terminée." : "hoy ha terminado."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            uiBit[0] |= 0x01 << 1;

        } else if (popType == 10) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Come back" : ((BRCard.mLangId == 2) ? "Revenez" : "Vuelve"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "tomorrow." : ((BRCard.mLangId == 2) ? "demain." : "mañana."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            uiBit[0] |= 0x01 << 1;

        } //shiitake
        else if (popType == 11) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Want to go picking " : ((BRCard.mLangId == 2) ? "Vous voulez aller cueillir" : "¿Quieres recoger "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "10 shiitake?" : ((BRCard.mLangId == 2) ? "10 des shiitake ?" : "10 hongos del árbol shii?"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "1.Yes. / 2.No." : ((BRCard.mLangId == 2) ? " 1.Oui./ 2.Non. " : " 1.Si/ 2.No."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
            customFont.drawString(g, " ", tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 24 + 28);
            uiBit[0] |= 0x01 << 0;

        } //mushroom
        else if (popType == 12) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Want to go picking " : ((BRCard.mLangId == 2) ? "Vous voulez aller cueillir" : "¿Quieres recoger "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "10 mushrooms?" : ((BRCard.mLangId == 2) ? "10 des champignons ?" : "10 setas?"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "1.Yes. / 2.No." : ((BRCard.mLangId == 2) ? " 1.Oui./ 2.Non. " : " 1.Si/ 2.No."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
            uiBit[0] |= 0x01 << 0;

        } //toadstool
        else if (popType == 13) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Want to go picking " : ((BRCard.mLangId == 2) ? "Vous voulez aller cueillir" : "¿Quieres recoger "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "20 Toadstools?" : ((BRCard.mLangId == 2) ? "20 des champignons" : "20 setas venenosas?"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? " " : ((BRCard.mLangId == 2) ? "vénéneux?" : " "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "1.Yes. / 2.No." : ((BRCard.mLangId == 2) ? " 1.Oui./ 2.Non. " : " 1.Si/ 2.No."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 49 + 28);
            uiBit[0] |= 0x01 << 0;

        } else if (popType == 14) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "handling costs : " : ((BRCard.mLangId == 2) ? "coûts de prise en charge : " : " costes de tratamiento:"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            // questMoney is set by mCheck when the items are counted: 500, 3000 or 1500 for quest
            // types 1, 2 and 3.
            customFont.drawString(g, ((BRCard.mLangId == 1) ? " " : ((BRCard.mLangId == 2) ? " " : " ")) + card.questMoney + "G", tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            customFont.drawString(g, (BRCard.mLangId == 3 ? "beneficio." : "gain."), tmpLoc[0] + 30, tmpLoc[1] + 19 + 28);
            uiBit[0] |= 0x01 << 1;

        } else if (popType == 15) {
            if (card.questType == 1) {
                customFont.drawString(g, (BRCard.mLangId == 1) ? "Toadstool picking!" : ((BRCard.mLangId == 2) ? "Cueillette de champignons" : "¡Recogiendo setas"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "" : ((BRCard.mLangId == 2) ? "vénéneux ! " : "venenosas!"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "goals : 20" : ((BRCard.mLangId == 2) ? " objectifs : 20 " : " objetivos: 20"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
                customFont.drawString(g, ((BRCard.mLangId == 1) ? "picking : " : ((BRCard.mLangId == 2) ? " cueillette : " : " recogiendo:")) + card.mySickItem[0], tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 49 + 28);
            } else if (card.questType == 2) {
                customFont.drawString(g, (BRCard.mLangId == 1) ? "Picking mushrooms!" : ((BRCard.mLangId == 2) ? "Cueillette de champignons!" : "¡Recogiendo setas!"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "goals : 10" : ((BRCard.mLangId == 2) ? " objectifs : 10 " : " objetivos: 10"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
                customFont.drawString(g, ((BRCard.mLangId == 1) ? "picking : " : ((BRCard.mLangId == 2) ? " cueillette : " : " recogiendo:")) + card.mySickItem[6], tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
            } else if (card.questType == 3) {
                customFont.drawString(g, (BRCard.mLangId == 1) ? "Shiitake picking!" : ((BRCard.mLangId == 2) ? "Cueillette de shiitake!" : "¡Recogiendo hongos del"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
                customFont.drawString(g, ((BRCard.mLangId == 1) ? " " : ((BRCard.mLangId == 2) ? " " : "árbol shii!")), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "goals : 10" : ((BRCard.mLangId == 2) ? " objectifs : 10 " : " objetivos: 10"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
                customFont.drawString(g, ((BRCard.mLangId == 1) ? "picking : " : ((BRCard.mLangId == 2) ? " cueillette : " : " recogiendo:")) + card.mySickItem[4], tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 49 + 28);
            }
            uiBit[0] |= 0x01 << 1;
        }
        //Key guide chosen by the bits set above
        if ((uiBit[0] & 1 << 0) == 1 << 0) {
            // Bit 0 wins over bit 1 and bit 1 over bit 2; each type sets just one bit.
            customFont.drawString(g, (BRCard.mLangId == 3 ? "(ACEPTAR)/(CTRL.)" : "(OK)/(CLR)"), (card.lcd_width >> 1) - 60, tmpLoc[1] + 100 + 10);
        } else if ((uiBit[0] & 1 << 1) == 1 << 1) {
            customFont.drawString(g, (BRCard.mLangId == 3 ? "(ACEPTAR)" : "(OK)"), (card.lcd_width >> 1) - 50, tmpLoc[1] + 100 + 10);
        } else if ((uiBit[0] & 1 << 2) == 1 << 2) {
            customFont.drawString(g, (BRCard.mLangId == 3 ? "(CTRL.)" : "(CLR)"), (card.lcd_width >> 1) - 50, tmpLoc[1] + 100 + 10);
        }
    }

	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Returns a new mutable image of the same size with iBlend drawn at its origin; a null input
	 * gives null.
	 */
	public Image Night_Img(Image iBlend)
	{
		if(iBlend == null)	return null;
		
		//원본 이미지를 새 가변 이미지에 복사
		Image tmp = Image.createImage(iBlend.getWidth(),iBlend.getHeight());
		Graphics bg = tmp.getGraphics();
	
		bg.setColor(0x000000);
		bg.drawImage(iBlend,0,0,0);
		
		return tmp;
	}
	
	/**
	 * Prints the blocking bits, facing and current tile as text at fixed positions.
	 */
	public void _Check_Flag_Draw(Graphics g)
	{
		customFont.drawString(g, "Check_Flag : "+eCheckFlag, 50, 50);
		customFont.drawString(g, "eCheck : "+eCheck, 50, 65);
		customFont.drawString(g, "chrMoveType : "+chrMoveType, 50, 80);
		customFont.drawString(g, "currArrX : "+currArrX, 50, 95);
		customFont.drawString(g, "currArrY : "+currArrY, 50, 110);
	}
	
	

	/**
	 * Type 0 draws the load gauge: a 102x16 black frame at the screen centre, a red fill loadCnt
	 * pixels wide and the percentage, skipped while isNoDrawGage is set. Other types draw nothing.
	 */
	public void Draw_Gage(int type,Graphics g)
	{
		System.out.println("Draw_GageDraw_GageDraw_Gage");
		
		if(type ==0)
		{
			if(isNoDrawGage)	return;
			g.setColor(0x000000);
			
			g.fillRect(card.w_center-51,card.h_center-8,102,16);
			g.setColor(0xff0000);
			g.fillRect(card.w_center-50,card.h_center-7,(loadCnt),14);
			g.setColor(0xffffff);
			g.setFont(card.bm.sf);
			g.drawString(""+loadCnt+"%",card.w_center,card.h_center-6,g.HCENTER | g.TOP);
		}
	}
	
	
	//맵 이벤트 체크
	public void mCheck()
	{
		// Acts only after Move_Map reported a blocked step. For the current place it matches the
		// character's tile: edge tiles queue a load of the neighbouring place with the entry tile
		// preset in chrArrX and chrArrY, door tiles do the same and play a sound, and NPC tiles
		// start a dialog page, a popup or a shop. At the end it copies resLoadPlace into
		// card.currMap and clears isMapEvent.
		if(isMapEvent == false)	return;
		
		if(currMap == MAP_TOWN_0)
		{
			// Leaving by the right edge at rows 8 to 11 enters MAP_TOWN_1 at column 0 on the same
			// row; paired edges keep the row or column the character crossed at.
			if(currArrX == 15 && (currArrY>=8&&currArrY<=11))
			{
				card.chrArrX = 0;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_TOWN_1;
			
				isLoadOk =true;
			}
			else if((currArrX>=6&&currArrX<=7) && currArrY==15)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 0;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_TOWN_3;
			
				isLoadOk =true;
			}
			else if(currArrX==12 && currArrY==6)
			{
				resFreePlace = currMap;
				resLoadPlace = 5;
				card.chrArrX = 7;
				card.chrArrY = 13;
			
				isLoadOk =true;
				
				card.sound.Play("door",false);
			}
			else if(currArrX==3 && currArrY==10)
			{
				resFreePlace = currMap;
				resLoadPlace = 6;
				card.chrArrX = 7;
				card.chrArrY = 13;
			
				isLoadOk =true;
				
				card.sound.Play("door",false);
			}
			else if(currArrX == 0 && (currArrY>=13&&currArrY<=14))
			{
				resFreePlace = currMap;
				resLoadPlace = 1;
				card.chrArrX = 15;
				card.chrArrY = currArrY;
							
				isLoadOk =true;
			}
			else if((currArrX>=2&&currArrX<=3) && currArrY==0)
			{
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_6;
				card.chrArrX = currArrX;
				card.chrArrY = 15;
						
				isLoadOk =true;
			}
		}
		else if(currMap == MAP_TOWN_1)
		{
			if(currArrX == 0 && (currArrY>=8&&currArrY<=11))
			{
				card.chrArrX = 15;
				card.chrArrY = currArrY;

				resFreePlace = currMap;
				resLoadPlace = MAP_TOWN_0;

				isLoadOk =true;
			}
			else if((currArrX==15&&(currArrY>=6&&currArrY<=8)) || (currArrX==15&&(currArrY>=14&&currArrY<=15)))
			{
				// This exit works only while facing right, so bumping that edge while walking
				// another way does nothing.
				if(chrMoveType ==3)
				{
					card.chrArrX = 0;
					card.chrArrY = currArrY;

					resFreePlace = currMap;
					resLoadPlace = MAP_TOWN_2;

					isLoadOk =true;
				}
			}
			else if(currArrX==4 && currArrY==8)
			{
				resFreePlace = currMap;
				resLoadPlace = 7;
				card.chrArrX = 7;
				card.chrArrY = 13;

				isLoadOk =true;
				
				card.sound.Play("door",false);
			}
			else if(currArrX==11 && currArrY==7)
			{
				resFreePlace = currMap;
				resLoadPlace = 8;
				card.chrArrX = 7;
				card.chrArrY = 13;

				isLoadOk =true;
				
				card.sound.Play("door",false);
			}
			else if((currArrX>=7&&currArrX<=8) && currArrY==0)
			{
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_7;
				card.chrArrX = currArrX;
				card.chrArrY = 15;

				isLoadOk =true;
			}
			else if((currArrX==5 && currArrY==9) || (currArrX==5 && currArrY==11) || (currArrX==4 && currArrY==10) || (currArrX==6 && currArrY==10))
			{
				// A dialog starts only when none is running; isRunTrs also stops the clock in
				// TimeSystem.
				if(card.isRunTrs==false)
				{
					card.currTrsPage = 26+card.bm.Rand(0,1);
					card.isRunTrs = true;
					card.trsString = card.bm.ReadTxtData(card.currTrsPage);
				}
			}
			else if((currArrX==13 && currArrY==6) || (currArrX==13 && currArrY==8) || (currArrX==12 && currArrY==7) || (currArrX==14 && currArrY==7))
			{
				if(card.isRunTrs==false)
				{
					card.currTrsPage = 37;
					card.isRunTrs = true;
					card.trsString = card.bm.ReadTxtData(card.currTrsPage);
				}
			}
		}
		else if(currMap == MAP_TOWN_2)
		{
			if((currArrX == 0 && (currArrY>=6&&currArrY<=8)) || (currArrX==0 && (currArrY>=14&&currArrY<=15)))
			{
				card.chrArrX = 15;
				card.chrArrY = currArrY;
							
				resFreePlace = currMap;
				resLoadPlace = MAP_TOWN_1;
											
				isLoadOk =true;
			}
			else if(currArrX==2 && currArrY==13)
			{
				resFreePlace = currMap;
				resLoadPlace = 9;
				card.chrArrX = 7;
				card.chrArrY = 13;
						
				isLoadOk =true;
				
				card.sound.Play("door",false);
			}
			else if(currArrX==12 && currArrY==12)
			{
				resFreePlace = currMap;
				resLoadPlace = 10;
				card.chrArrX = 7;
				card.chrArrY = 13;
						
				isLoadOk =true;
				
				card.sound.Play("door",false);
			}
			else if(currArrX==15 && (currArrY>=14&&currArrY<=15))
			{
				resFreePlace = currMap;
				resLoadPlace = 3;
				card.chrArrX = 0;
				card.chrArrY = currArrY;
						
				isLoadOk =true;
			}
			else if((currArrX>=7&&currArrX<=10) && currArrY==0)
			{
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_8;
				card.chrArrX = currArrX;
				card.chrArrY = 15;
						
				isLoadOk =true;
			}
		}
		else if(currMap == MAP_TOWN_3)
		{
			if((currArrX>=6&&currArrX<=7) && currArrY==0)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 15;

				resFreePlace = currMap;
				resLoadPlace = MAP_TOWN_0;

				isLoadOk =true;
			}
			else if((currArrX==5 && currArrY==5) || (currArrX==5 && currArrY==7) || (currArrX==4 && currArrY==6) || (currArrX==6 && currArrY==6))
			{
				if(card.isRunTrs==false)
				{
					card.currTrsPage = 41+card.bm.Rand(0,2);
					card.isRunTrs = true;
					card.trsString = card.bm.ReadTxtData(card.currTrsPage);
				}
			}
			else if((currArrX==11 && currArrY==4) || (currArrX==12 && currArrY==5))
			{
				if(card.isRunTrs==false)
				{
					card.currTrsPage = 44+card.bm.Rand(0,1);
					card.isRunTrs = true;
					card.trsString = card.bm.ReadTxtData(card.currTrsPage);
				}
			}
			else if(currArrX==13 && currArrY==4)
			{
				if(card.isRunTrs==false)
				{
					card.currTrsPage = 46+card.bm.Rand(0,1);
					card.isRunTrs = true;
					card.trsString = card.bm.ReadTxtData(card.currTrsPage);
				}
			}
		}
		else if(currMap == MAP_GATHER_0)
		{
			if(currArrX == 15 && (currArrY>=9&&currArrY<=10))
			{
				card.chrArrX = 0;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_1;
			
				isLoadOk =true;
			}
			else if((currArrX>=8&&currArrX<=10) && currArrY==15)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 0;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_3;
			
				isLoadOk =true;
			}
		}
		else if(currMap == MAP_GATHER_1)
		{
			if(currArrX == 15 && ((currArrY>=7&&currArrY<=8) || (currArrY>=10&&currArrY<=12)))
			{
				card.chrArrX = 0;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_2;
			
				isLoadOk =true;
			}
			else if((currArrX>=5&&currArrX<=7) && currArrY==15)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 0;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_4;
			
				isLoadOk =true;
			}
			else if(currArrX == 0 && (currArrY>=9&&currArrY<=10))
			{
				card.chrArrX = 15;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_0;
			
				isLoadOk =true;
			}
		}
		else if(currMap == MAP_GATHER_2)
		{
			if((currArrX>=6&&currArrX<=10) && currArrY==15)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 0;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_5;
			
				isLoadOk =true;
			}
			else if(currArrX == 0 && ((currArrY>=7&&currArrY<=8) || (currArrY>=10&&currArrY<=12)))
			{
				card.chrArrX = 15;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_1;
			
				isLoadOk =true;
			}
		}
		else if(currMap == MAP_GATHER_3)
		{
			if((currArrX>=8&&currArrX<=10) && currArrY==0)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 15;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_0;
			
				isLoadOk =true;
			}
			else if((currArrX>=6&&currArrX<=7) && currArrY==15)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 0;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_6;
			
				isLoadOk =true;
			}
			else if(currArrX == 15 && (currArrY>=6&&currArrY<=7))
			{
				card.chrArrX = 0;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_4;
			
				isLoadOk =true;
			}
		}
		else if(currMap == MAP_GATHER_4)
		{
			if(currArrX==15 && (currArrY>=6&&currArrY<=7))
			{
				card.chrArrX = 0;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_5;
			
				isLoadOk =true;
			}
			else if((currArrX>=5&&currArrX<=7) && currArrY==15)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 0;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_7;
			
				isLoadOk =true;
			}
			else if(currArrX == 0 && (currArrY>=6&&currArrY<=7))
			{
				card.chrArrX = 15;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_3;
			
				isLoadOk =true;
			}
			else if((currArrX>=5&&currArrX<=7) && currArrY==0)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 15;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_1;
			
				isLoadOk =true;
			}
			else if((currArrX==6 && currArrY==8) || (currArrX==5 && currArrY==7) || (currArrX==6 && currArrY==6) || (currArrX==7 && currArrY==7))//ES아가씨 퀘스트
			{
				//5,7/6,6/6,8/7,7
				boolean isComplete = false;
				
				// Quest NPC: while a quest runs (state 1) and enough items are held, it completes
				// here with state 2, the reward page, questMoney and popType 14.
				if(card.questState == 1)
				{
					if(card.questType == 3)		//월경대 확인	
					{
						if(card.mySickItem[4]>=10)
						{
							card.questState = 2;
							isComplete = true;
							card.currTrsPage = 64;
							card.questMoney = 1500;
							
							popType = 14;
						}
					}
					else if(card.questType == 2)	//생리대 확인	
					{
						if(card.mySickItem[6]>=10)
						{
							card.questState = 2;
							isComplete = true;
							card.currTrsPage = 66;
							card.questMoney = 3000;
							
							popType = 14;
						}
					}
					else if(card.questType == 1)	//물티슈 확인	
					{
						if(card.mySickItem[0]>=20)
						{
							card.questState = 2;
							isComplete = true;
							card.currTrsPage = 65;
							card.questMoney = 500;
							
							popType = 14;
						}
					}
				}
								
				// Otherwise a dialog page is chosen from questState: 63 before a quest, 67 plus a
				// random offset while one runs, and for state 2 the reward page with questMoney
				// set.
				if(card.isRunTrs==false && isComplete ==false)
				{
					if(card.questState == 0)	//퀘스트 시작 전이면
					{
						card.currTrsPage = 63;
					}
					else if(card.questState == 1)	//퀘스트 진행중이면
					{
						card.currTrsPage = 67+card.bm.Rand(0,1);
					}
					else if(card.questState == 2)	//이 상태면 아이템팔면됨
					{
						if(card.questType == 1)	//물티슈
						{
							card.currTrsPage = 65;
							card.questMoney = 500;
						}
						else if(card.questType == 2)
						{
							card.currTrsPage = 66;
							card.questMoney = 3000;
						}
						else if(card.questType == 3)
						{
							card.currTrsPage = 64;
							card.questMoney = 1500;
						}
					}
				
					card.isRunTrs = true;
					card.trsString = card.bm.ReadTxtData(card.currTrsPage);
				}
			}
		}
		else if(currMap == MAP_GATHER_5)
		{
			if((currArrX>=7&&currArrX<=8) && currArrY==15)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 0;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_8;
			
				isLoadOk =true;
			}
			else if(currArrX == 0 && (currArrY>=6&&currArrY<=7))
			{
				card.chrArrX = 15;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_4;
			
				isLoadOk =true;
			}
			else if((currArrX>=6&&currArrX<=10) && currArrY==0)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 15;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_2;
			
				isLoadOk =true;
			}
		}
		else if(currMap == MAP_GATHER_6)
		{
			if(currArrX==15 && (currArrY>=5&&currArrY<=7))
			{
				card.chrArrX = 0;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_7;
			
				isLoadOk =true;
			}
			else if((currArrX>=6&&currArrX<=7) && currArrY==0)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 15;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_3;
			
				isLoadOk =true;
			}
			else if((currArrX>=2&&currArrX<=3) && currArrY==15)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 0;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_TOWN_0;
			
				isLoadOk =true;
			}
		}
		else if(currMap == MAP_GATHER_7)
		{
			if((currArrX>=5&&currArrX<=7) && currArrY==0)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 15;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_4;
			
				isLoadOk =true;
			}
			else if(currArrX == 0 && (currArrY>=5&&currArrY<=7))
			{
				card.chrArrX = 15;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_6;
			
				isLoadOk =true;
			}
			else if(currArrX==15 && ((currArrY>=5&&currArrY<=7) || (currArrY>=10&&currArrY<=12)))
			{
				card.chrArrX = 0;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_8;
			
				isLoadOk =true;
			}
			else if((currArrX>=7&&currArrX<=8) && currArrY==15)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 0;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_TOWN_1;
			
				isLoadOk =true;
			}
		}
		else if(currMap == MAP_GATHER_8)
		{
			if((currArrX>=7&&currArrX<=8) && currArrY==0)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 15;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_5;
			
				isLoadOk =true;
			}
			else if(currArrX == 0 && ((currArrY>=5&&currArrY<=7) || (currArrY>=10&&currArrY<=12)))
			{
				card.chrArrX = 15;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_GATHER_7;
			
				isLoadOk =true;
			}
			else if((currArrX>=7&&currArrX<=10) && currArrY==15)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 0;
	
				resFreePlace = currMap;
				resLoadPlace = MAP_TOWN_2;
			
				isLoadOk =true;
			}
		}
		else if(currMap == 3)
		{
			if(currArrX==0 && (currArrY<=15&&currArrY>=14))
			{
				resFreePlace = 3;
				resLoadPlace = MAP_TOWN_2;
				card.chrArrX = 15;
				card.chrArrY = currArrY;

				isLoadOk =true;
			}
			else if((currArrX==9 || currArrX==10 || currArrX==11) && currArrY==3)
			{
				if(card.isRunTrs==false && card.isRunCPop == false)
				{
					card.currTrsPage = 40;
					card.isRunTrs = true;
					card.trsString = card.bm.ReadTxtData(card.currTrsPage);
				}
			}
			else if((currArrX==5 && currArrY==1) || (currArrX==5 && currArrY==3) || (currArrX==4 && currArrY==2) || (currArrX==6 && currArrY==2))//물어보고 축하할것
			{
				// The race NPC opens popup 4 to enter, or 9 once today's race is over; outside
				// race periods it talks instead.
				if(card.isJoinRace)
				{
					isDrawMapPop = true;
					if(card.isEndRace)
						popType = 9;
					else
						popType = 4;
				}
				else
				{
					if(card.isRunTrs==false)
					{
						card.currTrsPage = 55;	//너구리 얘기
						card.isRunTrs = true;
						card.trsString = card.bm.ReadTxtData(card.currTrsPage);
					}
				}
			}
			else if((currArrX==2 && currArrY==3) || (currArrX==2 && currArrY==5) || (currArrX==1 && currArrY==4) || (currArrX==3 && currArrY==4))
			{
				if(card.isRunTrs==false)
				{
					card.currTrsPage = 56+card.bm.Rand(0,2);
					card.isRunTrs = true;
					card.trsString = card.bm.ReadTxtData(card.currTrsPage);
				}
			}
			else if((currArrX==5 && currArrY==9) || (currArrX==6 && currArrY==8))
			{
				if(card.isRunTrs==false)
				{
					card.currTrsPage = 59+card.bm.Rand(0,2);
					card.isRunTrs = true;
					card.trsString = card.bm.ReadTxtData(card.currTrsPage);
				}
			}
		}
		else if(currMap ==4)
		{
			if((currArrX==6 || currArrX==7 || currArrX==8) && currArrY==13)
			{
				resFreePlace = 4;
				resLoadPlace = 1;
				card.chrArrX = 11;
				card.chrArrY = 11;
			
				isLoadOk =true;
				
				card.sound.Play("door",false);
			}
			else if(((currArrX==6&&currArrY==6) || (currArrX==5&&currArrY==7) || (currArrX==4&&currArrY==7) || (currArrX==3&&currArrY==6) || (currArrX==3&&currArrY==5)) && ((card.myTime>=21 && card.myTime<=24) || (card.myTime>=0 & card.myTime<=5)))
			{
				
					// Rest is offered on the bed tiles from hour 21 to hour 5.
					isDrawMapPop = true;
					popType = 1;
				
			}
		}
		else if(currMap ==5)
		{
			if((currArrX==6 || currArrX==7 || currArrX==8) && currArrY==13)
			{
				resFreePlace = 5;
				resLoadPlace = MAP_TOWN_0;
				card.chrArrX = 12;
				card.chrArrY = 6;
			
				isLoadOk =true;
				
				card.sound.Play("door",false);
			}
			else if((currArrX==8 && currArrY==7) || (currArrX==8 && currArrY==5) || (currArrX==7 && currArrY==6) || (currArrX==9 && currArrY==6))
			{
				if(card.isRunTrs==false)
				{
					card.currTrsPage = 19+card.bm.Rand(0,1);
					card.isRunTrs = true;
					card.trsString = card.bm.ReadTxtData(card.currTrsPage);
				}
			}
		}
		else if(currMap ==6)
		{
			if((currArrX==6 || currArrX==7 || currArrX==8) && currArrY==13)
			{
				resFreePlace = 6;
				resLoadPlace = MAP_TOWN_0;
				card.chrArrX = 3;
				card.chrArrY = 10;
			
				isLoadOk =true;
				
				card.sound.Play("door",false);
			}
			else if((currArrX==5 && currArrY==8) || (currArrX==5 && currArrY==10) || (currArrX==4 && currArrY==9) || (currArrX==6 && currArrY==9))
			{
				if(card.isRunTrs==false)
				{
					card.currTrsPage = 52+card.bm.Rand(0,2);
					card.isRunTrs = true;
					card.trsString = card.bm.ReadTxtData(card.currTrsPage);
				}
			}
		}
		else if(currMap ==7)
		{
			if((currArrX==6 || currArrX==7 || currArrX==8) && currArrY==13)
			{
				resFreePlace = 7;
				resLoadPlace = MAP_TOWN_1;
				card.chrArrX = 4;
				card.chrArrY = 8;
			
				isLoadOk =true;
				
				card.sound.Play("door",false);
			}
			else if((currArrX==11 || currArrX==12) && currArrY==7)
			{
				if(card.isRunTrs==false && card.isRunCPop == false)
				{
					card.currTrsPage = 23+card.bm.Rand(0,2);
					card.isRunTrs = true;
					card.trsString = card.bm.ReadTxtData(card.currTrsPage);
				}
			}
		}
		else if(currMap ==8)
		{
			if((currArrX==6 || currArrX==7 || currArrX==8) && currArrY==13)
			{
				resFreePlace = 8;
				resLoadPlace = MAP_TOWN_1;
				card.chrArrX = 11;
				card.chrArrY = 7;
			
				isLoadOk =true;
				
				card.sound.Play("door",false);
			}
			else if((currArrX==7 || currArrX==8) && currArrY==7)
			{
				if(card.isRunTrs==false && card.isRunCPop == false)
				{
					card.currTrsPage = 35;
					card.isRunTrs = true;
					card.trsString = card.bm.ReadTxtData(card.currTrsPage);
				}
			}
			else if((currArrX==5 && currArrY==9) || (currArrX==5 && currArrY==11) || (currArrX==4 && currArrY==10) || (currArrX==6 && currArrY==10))
			{
				if(card.isRunTrs==false)
				{
					card.currTrsPage = 36;
					card.isRunTrs = true;
					card.trsString = card.bm.ReadTxtData(card.currTrsPage);
				}
			}
		}
		else if(currMap ==9)
		{
			if((currArrX==6 || currArrX==7 || currArrX==8) && currArrY==13)
			{
				resFreePlace = 9;
				resLoadPlace = MAP_TOWN_2;
				card.chrArrX = 2;
				card.chrArrY = 13;
			
				isLoadOk =true;
				
				card.sound.Play("door",false);
			}
			else if((currArrX==11 || currArrX==12) && currArrY==7)
			{
				if(card.isRunTrs==false && card.isRunCPop == false)
				{
					card.currTrsPage = 38;
					card.isRunTrs = true;
					card.trsString = card.bm.ReadTxtData(card.currTrsPage);
				}
			}
		}
		else if(currMap ==10)
		{
			if((currArrX==6 || currArrX==7 || currArrX==8) && currArrY==13)
			{
				resFreePlace = 10;
				resLoadPlace = MAP_TOWN_2;
				card.chrArrX = 12;
				card.chrArrY = 12;
			
				isLoadOk =true;
				
				card.sound.Play("door",false);
			}
			else if((currArrX>=11&&currArrX<=13) && currArrY==7)
			{
				if(card.isRunTrs==false)
				{
					card.currTrsPage = 28+card.bm.Rand(0,1);
					card.isRunTrs = true;
					card.trsString = card.bm.ReadTxtData(card.currTrsPage);
				}
			}
			else if((currArrX==7&&currArrY==7) || (currArrX==8&&currArrY==6))
			{
				if(card.isRunTrs==false)
				{
					card.currTrsPage = 30+card.bm.Rand(0,4);
					card.isRunTrs = true;
					card.trsString = card.bm.ReadTxtData(card.currTrsPage);
				}
			}
			else if(((currArrX==8&&currArrY==6) || (currArrX==9&&currArrY==7)) && isDrawMapPop == false)
			{
				isDrawMapPop = true;
				// Shows popup 10 once job 3 is done today, otherwise popup 3.
				if(card.todayJobState[3])
				{
					popType = 10;
				}
				else
				{
					popType = 3;
				}
			}
		}
		else if(currMap ==13)
		{
			if(currArrX==15 && (currArrY>=11&&currArrY<=13))
			{
				resFreePlace = 13;
				resLoadPlace = 1;
				card.chrArrX = 8;
				card.chrArrY = 2;
			
				isLoadOk =true;
			}
			else if((currArrX==7 || currArrX==8 || currArrX==9) && currArrY==15)
			{
				resFreePlace = 13;
				resLoadPlace = 1;
				card.chrArrX = 5;
				card.chrArrY = 4;
			
				isLoadOk =true;
			}
			else if(currArrX==6 && currArrY==7)	//대장간 진입
			{
				// Column 6 at rows 7, 10 and 13 opens the shop popup for stable 0, 1 or 2.
				card.isRunCPop = true;
				card.shop_cType = 5;
				card.shop_rType = 0;
				card.isPopupResLoad = true;
				card.choiceStable = 0;
			}
			else if(currArrX==6 && currArrY==10)	//대장간 진입
			{
				card.isRunCPop = true;
				card.shop_cType = 5;
				card.shop_rType = 0;
				card.isPopupResLoad = true;
				card.choiceStable = 1;
			}
			else if(currArrX==6 && currArrY==13)	//대장간 진입
			{
				card.isRunCPop = true;
				card.shop_cType = 5;
				card.shop_rType = 0;
				card.isPopupResLoad = true;
				card.choiceStable = 2;
			}
		}
		else if(currMap ==1)
		{
			if(currArrX==15 && (currArrY>=13&&currArrY<=14))
			{
				resFreePlace = currMap;
				resLoadPlace = MAP_TOWN_0;
				card.chrArrX = 0;
				card.chrArrY = currArrY;
			
				isLoadOk =true;
			}
			else if(currArrX==11 && currArrY==11)
			{
				resFreePlace = 1;
				resLoadPlace = 4;
				card.chrArrX = 7;
				card.chrArrY = 13;
			
				isLoadOk =true;
			}
			else if(currArrX==8 && currArrY==2)
			{
				resFreePlace = 1;
				resLoadPlace = 13;
				card.chrArrX = 15;
				card.chrArrY = 12;
			
				isLoadOk =true;
			}
			else if(currArrX==5 && currArrY==4)
			{
				resFreePlace = 1;
				resLoadPlace = 13;
				card.chrArrX = 7;
				card.chrArrY = 15;
			
				isLoadOk =true;
			}
			else if(currArrX==4 && currArrY==4)
			{
				//1번마굿간 체크
				if(card.myHorseInfo[0][0] != -99 && card.myHorseInfo[0][14] ==0)
				{
					// Column 4 at rows 4, 6 and 8 offers to send horse 0, 1 or 2 to the stall when
					// it is owned and has entry 14 at 0; choiceStable is set either way, which the
					// popup handlers read.
					isDrawMapPop = true;
					popType = 0;
				}
				card.choiceStable = 0;
			}
			else if(currArrX==4 && currArrY==6)
			{
				//2번마굿간 체크
				if(card.myHorseInfo[1][0] != -99 && card.myHorseInfo[1][14] ==0)
				{
					isDrawMapPop = true;
					popType = 0;
				}
				card.choiceStable = 1;
			}
			else if(currArrX==4 && currArrY==8)
			{
				//3번마굿간 체크
				if(card.myHorseInfo[2][0] != -99 && card.myHorseInfo[2][14] ==0)
				{
					isDrawMapPop = true;
					popType = 0;
				}
				card.choiceStable = 2;
			}
		}
		
		// Runs on every event, so card.currMap takes resLoadPlace even when no tile matched.
		card.currMap = resLoadPlace;
		isMapEvent = false;
	}

   // =========================================== . 图片 . =========================================== //
   // ========== _mapData

      // ========== iChar
      
      // 말 장비 이미지

   // =========================================== . 버퍼 . =========================================== //

   // ========== i_buff ======> 독립적으로 들고 있어야 하는 것 ( back buffer )

   

   // =========================================== . 버퍼변수 . =========================================== //

   // ========== buff ===> 독립적으로 들고 있어야 하는 것 ( back buffer )

    // ==============
    // obj ====> 애니메이션 효과를 주기 위함  


   // =========================================== . 마스킹 . =========================================== //

   // ========== Map
    // ===== Map_Draw
    
   // ========== Obj
                // = { { obj종류(실제 iObj[]를 가리킴), x(arr), y(arr), 행동 타입, 바뀔 obj종류, 얻는 아이템 종류 }, ....... }
   
   
   // =========================================== . 캐릭터 . =========================================== //
   // ===== sys

    // ===== gc_Check
    // == == gc_action
    // ==========
    // ==========
    // ==========
    // carrot

    // ==== fng

    // ====== horse state
    
   // ======= cheat ver


    public void Init_Map(int chrSx,int chrSy){

        // Map 관련 초기화
        currArrX = 0;
        // Sets up the view for a freshly loaded map with the character at (chrSx, chrSy): clears
        // buffer offsets and lcdArr, centres mArrSx and mArrSy on the character, then moves any
        // part of the position that would need scrolling past a map edge into lcdArrX and lcdArrY,
        // so the character is drawn off-centre there. _mapData, mapBit and mapArrWidth must
        // already describe the new map.
        currArrY = 0;
        buffSx   = 0;
        buffSy   = 0;

        mlcdArrSx = 0;
        mlcdArrSy = 0;
        card.lcdArrX = 0;  
        card.lcdArrY = 0;

        realWidthNum = card.lcd_width>>4;
        realHeightNum = card.lcd_height>>4;
        // The height in tiles is rounded up to even: 320 gives 20, and 208 gives 13, then 14.
        realHeightNum = (realHeightNum % 2 == 0) ? realHeightNum : realHeightNum + 1;
        mArrSx = chrSx - (realWidthNum>>1);
        mArrSy = chrSy - (realHeightNum>>1);
        mapArrDevide = (_mapData.length >> mapBit); // 맵 데이터가 총 길이를 맵 Width로 나눈다면  본래의 맵의 HeightArray 갯수가 나온다.  
                             
        int tmpA = 0;
        
        // X 좌표 체크
        if(card.chrArrX < tileWidthNum) {
            // Near the left edge the column is raised to tileWidthNum and the difference goes into
            // lcdArrX; e.g. tileWidthNum 8 and chrArrX 3 give chrArrX 8 and lcdArrX -5, so the
            // tile chrArrX + lcdArrX stays 3.
            tmpA = tileWidthNum - card.chrArrX;
            card.chrArrX += tmpA;
            card.lcdArrX -= tmpA;
        }

        // Y 좌표 체크
        if(card.chrArrY <= (realHeightNum/2)) {
            // At the top edge only half the gap moves; e.g. realHeightNum 20 and chrArrY 2 give
            // (10 - 2) >> 1 = 4, so chrArrY becomes 6 and lcdArrY -4.
            tmpA = ((realHeightNum/2) - card.chrArrY)>>1;
            card.chrArrY += tmpA;
            card.lcdArrY -= tmpA;
        }

        if(card.chrArrY > (mapArrDevide - (realHeightNum>>1))) {
            // At the bottom edge the whole overshoot moves into lcdArrY.
            tmpA = card.chrArrY - (mapArrDevide - (realHeightNum>>1));
            card.chrArrY -= tmpA;
            card.lcdArrY += tmpA;
        }
        
        // X 좌표 체크 ( 오른쪽 끝을 넘은 만큼 lcdArrX 로 옮긴다 )
        if(card.chrArrX > (mapArrWidth - 1 - tileWidthNum)) {
            tmpA = card.chrArrX - (mapArrWidth - 1 - tileWidthNum);
            card.chrArrX -= tmpA;
            card.lcdArrX += tmpA;
        }            
        
        // Finally the origin is clamped: mArrSy not above -2, mArrSx not below 0, and the view
        // kept within the map's height and width.
        if(mArrSy < -2) mArrSy = -2;
        if(mArrSx < 0) mArrSx = 0;
        if(mArrSy + realHeightNum + 1 >= mapArrDevide) mArrSy = mapArrDevide - realHeightNum + 1;    
        if(mArrSx + realWidthNum >= mapArrWidth) mArrSx = mapArrWidth - realWidthNum;
    }
    
    /**
     * Draws each visible obj_xy row at its tile relative to the view origin plus the scroll
     * offsets. Call with order 0 before the character and 1 after: order 0 draws ground rows
     * (fourth entry 0 or 4) and rows above the character's row, and order 1 draws the other rows
     * at or below it, so nearer objects cover the character.
     */
    public void Draw_Object(int order, Graphics g) {
        int add_x = 0;
        for(int i = 0; i < obj_xy.length; i++) {
            if(obj_xy[i][0] != -99 && iObj[obj_xy[i][0]] != null) { // 存在 object
                // 바닥 오브젝트 ( 타입 0, 4 ) 는 order 0 에서 출력
                if(order == 0 && obj_xy[i].length >= 4 && ( obj_xy[i][3] == 0 || obj_xy[i][3] == 4)) {
                    // Images are centred on their tile and stand on its bottom edge: x = tile * 16
                    // - (width / 2 - add_x), where add_x is 8 when the width has an odd number of
                    // 16-pixel units. E.g. a 48-pixel image at tile 5 with mArrSx 0 draws at 80 -
                    // (24 - 8) = 64, centred at 88.
                    add_x = ((iObj[obj_xy[i][0]].getWidth()>>4) % 2 == 0) ? 0 : 8;
                    g.drawImage(iObj[obj_xy[i][0]], (((obj_xy[i][1]-mArrSx)<<4) - ((iObj[obj_xy[i][0]].getWidth()>>1)-add_x) + lrObjCnt*4)
                        , ((obj_xy[i][2]-mArrSy)<<4) - iObj[obj_xy[i][0]].getHeight() + 16 + udObjCnt*4, 0);
                }

                // 캐릭터 위치에 따라 앞/뒤로 출력
                if((order == 0 && obj_xy[i][2] < card.chrArrY + card.lcdArrY 
                    || order == 1 && obj_xy[i][2] >= card.chrArrY + card.lcdArrY)
                    && (order != 1 || obj_xy[i].length < 4 || ( obj_xy[i][3] != 0 && obj_xy[i][3] != 4) )) {
                    add_x = ((iObj[obj_xy[i][0]].getWidth()>>4) % 2 == 0) ? 0 : 8;
                    g.drawImage(iObj[obj_xy[i][0]], (((obj_xy[i][1]-mArrSx)<<4) - ((iObj[obj_xy[i][0]].getWidth()>>1)-add_x) + lrObjCnt*4)
                        , ((obj_xy[i][2]-mArrSy)<<4) - iObj[obj_xy[i][0]].getHeight() + 16 + udObjCnt*4, 0);
                }
            }
        }
    }

    /**
     * Draws each horse in add_obj_xy at its tile like Draw_Object but 8 pixels higher, then its
     * two equipment images offset by card.gatherFace and card.gatherAnjang, the emoticon from
     * horseState[i][4], and two 41-pixel bars for entry 1 over entry 5 and entry 3 over entry 11.
     * Row i is stable slot i, so equipment and stats come from myHorseInfo[i].
     */
    public void Draw_Horse(Graphics g) {
        if(add_obj_xy != null && iHorse != null) {
            int [] tmpV = new int[4];            
            
            for (int i = 0; i < add_obj_xy.length; i++) {

                if (add_obj_xy[i][0] != -99) {
                    // 말 이미지 출력
                    tmpV[0] = ((iHorse[add_obj_xy[i][0]].getWidth() >> 4) % 2 == 0) ? 0 : 8;

                    // Same centring rule as Draw_Object, with the horse image's width.
                    tmpV[1] = (((add_obj_xy[i][1] - mArrSx) << 4) - ((iHorse[add_obj_xy[i][0]].getWidth() >> 1) - tmpV[0]) + lrObjCnt * 4);

                    tmpV[2] = ((add_obj_xy[i][2] - mArrSy) << 4) - iHorse[add_obj_xy[i][0]].getHeight() + 16 + udObjCnt * 4;
                    
                    g.drawImage(iHorse[add_obj_xy[i][0]], tmpV[1], tmpV[2] - 8, 0);

                    // 말장비 출력
                    card.bm.Draw_Image(iHorseItem[i*2], tmpV[1] 
                       + card.gatherFace[card.gatherType[card.myHorseInfo[i][9]/2][0]*4][0]
                       , tmpV[2] + card.gatherFace[card.gatherType[card.myHorseInfo[i][9]/2][0]*4][1] - 8, g);
                    
                    card.bm.Draw_Image(iHorseItem[i*2+1], tmpV[1] 
                                    + card.gatherAnjang[card.gatherType[card.myHorseInfo[i][10]/2][1]*4][0]
                                    , tmpV[2] + card.gatherAnjang[card.gatherType[card.myHorseInfo[i][10]/2][1]*4][1] - 8, g);

                    // 상태 이모티콘 출력
                    card.bm.Draw_Image(iImoticon[horseState[i][4]], tmpV[1] + 15, tmpV[2] - 15, g);                     
                    
                    // 바 출력
                    card.bm.Draw_Rect(tmpV[1], tmpV[2]+30,41, 7, 0xcecce, g);
                    // E.g. entry 1 = 30 with a maximum of 60 fills 41 * 30 / 60 = 20 pixels.
                    tmpV[3] = (41 * card.myHorseInfo[i][1]) / card.myHorseInfo[i][5];
                    
                    card.bm.Draw_Rect(tmpV[1], tmpV[2]+30, tmpV[3], 1, 0xff4545, g);                    
                    card.bm.Draw_Rect(tmpV[1], tmpV[2]+31, tmpV[3], 1, 0xff1313, g);
                    card.bm.Draw_Rect(tmpV[1], tmpV[2]+32, tmpV[3], 1, 0xb20000, g);
                    
                    
                    // 두 번째 바
                    tmpV[3] = (41 * card.myHorseInfo[i][3]) / card.myHorseInfo[i][11];
                    card.bm.Draw_Rect(tmpV[1], tmpV[2]+34, tmpV[3], 1, 0xc0c0c0, g);
                    card.bm.Draw_Rect(tmpV[1], tmpV[2]+35, tmpV[3], 1, 0x828282, g);
                    card.bm.Draw_Rect(tmpV[1], tmpV[2]+36, tmpV[3], 1, 0x484848, g);                    
                    
                    card.bm.Draw_Image(iHorseBar, tmpV[1] - 1, tmpV[2] + 29, g);             
                    
                }
            }
        }
    }        

    
    int chr_w = 0;
    int chr_h = 0;
    /**
     * Swings left in the current action; Char_Sys counts it down from 3 and restores it when the
     * action ends.
     */
    byte actionNumTime = 3;

   /**
    * Picks the sprite cell for this frame. Walking uses cell moveArr[chrMoveCnt] + 7 * facing in a
    * sheet of 21x28 cells, 7 per row. An action uses frame chrMoveCnt of the facing's block in its
    * table, one frame per call; after three swings gcCheck applies it, actionType returns to -99
    * and the walking sheet is reloaded.
    */
   public void Char_Sys(){

        if(actionType == -99) { //  3개의 행동을 제외하고
            // E.g. facing left (2) at walk frame 8: moveArr[8] = 5, chrIdx = 19, source (5 * 21, 2
            // * 28) = (105, 56).
            chrIdx = moveArr[chrMoveCnt] + (chrMoveType * 7);
            chr_i = (chrIdx%7) * 21;
            chr_j = (chrIdx/7) * 28;
            chr_w = 21;
            chr_h = 28;
            
            sp_x = -2;
            sp_y = -12;
        } else if (actionType == 1) {  // 도끼질
            chrIdx  = chrMoveCnt + (chrMoveType * 5);
            chr_i = chrAxeInfo[chrIdx][0];
            chr_j = chrAxeInfo[chrIdx][1];
            chr_w = chrAxeInfo[chrIdx][2];
            chr_h = chrAxeInfo[chrIdx][3];
            sp_x  = chrAxeInfo[chrIdx][4];
            sp_y  = chrAxeInfo[chrIdx][5];
            
            chrMoveCnt++;
            
            if(chrMoveCnt >= 5) {
                // Three swings of 5 frames mean the axe resolves on the 15th call.
                actionNumTime--;
                chrMoveCnt = 0;
               
                if(actionNumTime <= 0) {
                    // gcCheck runs before actionType is reset, because it needs the type.
                    gcCheck(actionType);
                    actionType = -99;
                    actionNumTime = 3;
                    isChrReLoad = true;
                    isActionKey = false;
                    card.vibrate(300);
                }
            }
        } else if (actionType == 2) { // 낫질
            chrIdx  = chrMoveCnt + (chrMoveType * 4);
            System.out.println(" chrMoveCnt : "+chrMoveCnt);
            chr_i = chrSickleInfo[chrIdx][0];
            chr_j = chrSickleInfo[chrIdx][1];
            chr_w = chrSickleInfo[chrIdx][2];
            chr_h = chrSickleInfo[chrIdx][3];
            sp_x  = chrSickleInfo[chrIdx][4];
            sp_y  = chrSickleInfo[chrIdx][5];
            
            chrMoveCnt++;
            
            if(chrMoveCnt >= 4) {
                actionNumTime--;
                chrMoveCnt = 0;

                if(actionNumTime <= 0) {
                    gcCheck(actionType);
                    actionType = -99;
                    actionNumTime = 3;
                    isChrReLoad = true;
                    isActionKey = false;
                    card.vibrate(300);
                }
            }
            
        } else if(actionType == 4) { // 해머질
            chrIdx  = chrMoveCnt + (chrMoveType * 5);
            chr_i = chrHamInfo[chrIdx][0];
            chr_j = chrHamInfo[chrIdx][1];
            chr_w = chrHamInfo[chrIdx][2];
            chr_h = chrHamInfo[chrIdx][3];
            sp_x  = chrHamInfo[chrIdx][4];
            sp_y  = chrHamInfo[chrIdx][5];
            
            chrMoveCnt++;
            
            if(chrMoveCnt >= 5) {
                actionNumTime--;
                chrMoveCnt = 0;
               
                if(actionNumTime <= 0) {
                    gcCheck(actionType);
                    actionType = -99;
                    actionNumTime = 3;
                    isChrReLoad = true;
                    isActionKey = false;
                    card.vibrate(300);
                }
            }
        }
    }
   
   /**
    * Applies a finished action to the tile the character faces. Rows of at least five entries at
    * that tile whose fourth entry equals the action type change to their replacement image (fifth
    * entry), become ground type 0 and unblock the tile, when isEquipLvCheck grants the item. A
    * hammer does nothing in season 3.
    */
   public void gcCheck(byte type) {        
      if(type == 4 && card.currSeason == 3) return;
      
      if(chrMoveType == 0) {
         for(int i = 0; i < obj_xy.length; i++) {
            // isEquipLvCheck runs only after position and type match, so tool counters and the
            // item popup change only on a hit.
            if(obj_xy[i].length >= 5 && obj_xy[i][1] == currArrX && obj_xy[i][2] == currArrY - 1 && obj_xy[i][3] == type 
                  && isEquipLvCheck(type,obj_xy[i][5])) {
               obj_xy[i][0] = obj_xy[i][4];
               obj_xy[i][3] = 0;
               cMapArr[currArrX + ((currArrY-1)<<mapBit)]   = false;
            }
         }
      } else if(chrMoveType == 1) {
         for(int i = 0; i < obj_xy.length; i++) {
            if(obj_xy[i].length >= 5 && obj_xy[i][1] == currArrX && obj_xy[i][2] == currArrY + 1 && obj_xy[i][3] == type
                  && isEquipLvCheck(type,obj_xy[i][5])) {
               obj_xy[i][0] = obj_xy[i][4];
               obj_xy[i][3] = 0;
               cMapArr[currArrX + ((currArrY+1)<<mapBit)]   = false;
            }
         }
      } else if(chrMoveType == 2) {
         for(int i = 0; i < obj_xy.length; i++) {
            if(obj_xy[i].length >= 5 && obj_xy[i][1] == currArrX - 1 && obj_xy[i][2] == currArrY && obj_xy[i][3] == type
                  && isEquipLvCheck(type,obj_xy[i][5])) {
               obj_xy[i][0] = obj_xy[i][4];
               obj_xy[i][3] = 0;
               cMapArr[(currArrX-1) + (currArrY<<mapBit)]   = false;
            }
         }
      } else if(chrMoveType == 3) {
         for(int i = 0; i < obj_xy.length; i++) {
            if(obj_xy[i].length >= 5 && obj_xy[i][1] == currArrX + 1 && obj_xy[i][2] == currArrY && obj_xy[i][3] == type
                  && isEquipLvCheck(type,obj_xy[i][5])) {
               obj_xy[i][0] = obj_xy[i][4];
               obj_xy[i][3] = 0;
               cMapArr[(currArrX+1) + (currArrY<<mapBit)]   = false;
            }
         }
      }
   }
   
    /**
     * Levels the tool, rolls for success and grants items. Hammer and sickle each add one use to
     * equipCnt; reaching equipLvUpLimit for the current level raises the level, up to 5. Success
     * needs level * 30 at least the roll Rand(1, 100), so with rolls up to 100 level 1 succeeds on
     * 30 or less and levels 4 and 5 always succeed. The amount is Rand(1, 1 + level / 2).
     */
    public boolean isEquipLvCheck(byte actType, byte getType) {      
        
        // The item popup is raised before the roll unless the HP popup is up, so a failed roll
        // still shows it, with mapPopType 1.
        if(popType != 2) isGetItem = true;
        
        
        if(actType == 1) { // 도끼질에는 장비 레벨 체크와 실패 확률이 없음
        } else if(actType == 4) { // 장비 레벨 체크 1 ( 해머 )        

            // Level 5 stops counting uses.
            if(card.hamLv != 5) {
                card.equipCnt[1]++;
                if(card.equipLvUpLimit[card.hamLv] <= card.equipCnt[1]) {
                    card.hamLv++;
                    card.equipCnt[1] = 0;
                }
            }

            if(!isCheatVer && card.hamLv * 30 < card.bm.Rand(1, 100)) {
               mapPopType = 1;
                return false;
            }

        } else if(actType == 2) {// 장비 레벨 체크 2 ( 낫 )
            if(card.sicLv != 5) {
                card.equipCnt[2]++;
                if(card.equipLvUpLimit[card.sicLv] <= card.equipCnt[2]) {
                    card.sicLv++;
                    card.equipCnt[2] = 0;
                }
            }

            if(!isCheatVer && card.sicLv * 30 < card.bm.Rand(1, 100)) {
               mapPopType = 1;
                return false;
            }
        }
        
        // getType 5 uses the hammer level for the amount; the others use the sickle level.
        if(getType == 5) {
            byte [] tmpArr = {1, 2, 3, 5};
            getItemType = tmpArr[card.bm.Rand(0, 3)];
            getItemValue = (byte)card.bm.Rand(1, 1 + (card.hamLv/2));
        } else if (getType == 0) {
            getItemType = 13;
            getItemValue = (byte)card.bm.Rand(1, 1 + (card.sicLv/2));
        } else if (getType == 1) {
            getItemType  = 14;
            getItemValue = (byte)card.bm.Rand(1, 1 + (card.sicLv/2));            
        } else if (getType == 2) {
            getItemType  = 12;
            getItemValue = (byte)card.bm.Rand(1, 1 + (card.sicLv/2));            
        } else if(getType == 4) {
            byte [] tmpArr = {15, 16, 17};
            // Item 15 needs a roll of exactly 100; otherwise item 16 or 17.
            if(card.bm.Rand(0, 100) == 100) getItemType = tmpArr[0];
            else getItemType = tmpArr[card.bm.Rand(1, 2)];
            getItemValue = (byte)card.bm.Rand(1, 1 + (card.sicLv/2));            
        } else if(getType == 3) {
            byte [] tmpArr = {0, 4, 6};
            // Item 0 when the roll is above 40, otherwise item 4 or 6.
            if(card.bm.Rand(0, 100) > 40) getItemType = tmpArr[0];
            else getItemType = tmpArr[card.bm.Rand(1, 2)];
            getItemValue = (byte)card.bm.Rand(1, 1 + (card.sicLv/2));            
        }
        
        // Stock grows only while it is below 120; at 120 or more it is set to 120.
        if(card.mySickItem[getItemType] < 120) { // 최대 120
            card.mySickItem[getItemType] += getItemValue;
        } else if(card.mySickItem[getItemType] >= 120) {
            card.mySickItem[getItemType] = 120;
        }
        
        return true;
    }

    
    /**
     * Draws the current sprite cell at the character's screen position: the tile offset from the
     * view origin times 16, plus the on-screen step pixels and the cell's offset. Nothing is drawn
     * while card.isExLoad is set.
     */
    public void Draw_Char(Graphics g) {

        if(card.isExLoad) return;

        int [] locXy = {
            (((card.chrArrX - mArrSx + card.lcdArrX)<<4) + (lrMoveCnt*4)) + sp_x
            , (((card.chrArrY - mArrSy + card.lcdArrY)<<4) + (udMoveCnt*4)) + sp_y  }; // chr move 회수만큼 16/4로 나눈 값을 곱해줘야 함.        
        int [] addX = new int[1];
        
        // Past the left screen edge the cut is trimmed by the overhang; e.g. x -3 draws at 0 from
        // source x chr_i + 3 with width chr_w - 3.
        if(locXy[0] < 0) {
            addX[0] = locXy[0];
            addX[0] *= -1;
        }

        Clip_Char(iChar, locXy[0] + addX[0], locXy[1], chr_i + addX[0], chr_j, chr_w - addX[0], chr_h, g);
        
        // The carrot warning is drawn above the character's head.
        if(isDrawCarrot) {
            card.bm.Draw_Clip(iCarrot,locXy[0]+3,locXy[1] - 20, carrotCnt*17,0,17,16,g);
        }
    }

    public void Draw_EffectChar(Graphics g) {
    } 

   /**
    * Recomputes the character's tile and both bit sets Move_Map reads. eCheck marks view edges: 1
    * when mArrSy < -1, 2 when the view's bottom passes the map height, 4 when mArrSx < 1, 8 when
    * the right edge reaches the last column. eCheckFlag bits are set when the neighbour is outside
    * the map or cCheck reports it blocked.
    */
   public void ecCheck() {
        currArrX = card.chrArrX + card.lcdArrX;
        currArrY = card.chrArrY + card.lcdArrY;
        
        if(mArrSy < -1) eCheck |= 0x01;
      else eCheck &= ~0x01;
        if(mArrSy + realHeightNum > mapArrDevide) eCheck |= 0x02;
      else eCheck &= ~0x02;
        if(mArrSx < 1) eCheck |= 0x04;
      else eCheck &= ~0x04;
        if(mArrSx + realWidthNum > mapArrWidth - 1) eCheck |= 0x08;
      else eCheck &= ~0x08;
      
    // The bounds test comes first, so cCheck only runs for neighbours inside the map.
    if(currArrY > 0 && !cCheck((byte)1, currArrX, currArrY)) eCheckFlag &= ~(1<<0);
      else eCheckFlag |= (1<<0);
    if(currArrY < mapArrDevide - 1 && !cCheck((byte)2, currArrX, currArrY)) eCheckFlag &= ~(1<<1);
      else eCheckFlag |= (1<<1);
    if(currArrX > 0 && !cCheck((byte)4, currArrX, currArrY)) eCheckFlag &= ~(1<<2);
      else eCheckFlag |= (1<<2);
    if(currArrX < mapArrWidth - 1 && !cCheck((byte)8, currArrX, currArrY)) eCheckFlag &= ~(1<<3);
      else eCheckFlag |= (1<<3);
    }

   /**
    * Reports whether the neighbour in direction arrow (1 up, 2 down, 4 left, 8 right) is blocked,
    * either by the 0x80 tile bit or by cMapArr; ecCheck calls it only for neighbours inside the
    * map.
    */
   public boolean cCheck(byte arrow, int x, int y) {
    if(arrow == 1) {
        if((x + (y-1<<mapBit) >= 0) && (_mapData[x + ((y-1)<<mapBit)] & 0x80) == 0x80
            || cMapArr[x + ((y-1)<<mapBit)] & true) return true;
    } else if(arrow == 2) {
        if((x + ((y+1)<<mapBit) <= _mapData.length) && (_mapData[x + ((y+1)<<mapBit)] & 0x80) == 0x80
            || cMapArr[x + ((y+1)<<mapBit)] & true) return true;
    } else if(arrow == 4) {
        if((_mapData[(x-1) + (y<<mapBit)] & 0x80) == 0x80
                || cMapArr[(x-1) + (y<<mapBit)] & true) return true;
    } else if(arrow == 8) {
        if((_mapData[(x+1) + (y<<mapBit)] & 0x80) == 0x80
                || cMapArr[(x+1) + (y<<mapBit)] & true) return true;
    }
    
    return false;
  }

    
    // map ====> in back buffer
   public void Draw_Map(Graphics g) {
       // Draws the occupied grid cells; cell i lands at (buffSx + (i % 3) * buffWidthSize, buffSy
       // + (i / 3) * buffHeightSize).
       g.setColor(0xffffff);

       for(int i = 0; i < 9; i++) {
           if(buff_order[i] != -1) {
               g.drawImage(i_buff[buff_order[i]], buffSx + (i%3) * buffWidthSize
                       , buffSy + (i/3) * buffHeightSize, Graphics.TOP | Graphics.LEFT);
            }
       }       
   }

   public void Map_Move_Cqs() { 
       
      // buff sys
      mBuff_Check();
   } 
    
   


    /* Map Variable Zone */

    /* Buffer Zone */
         
    /* Model Map Array Zone */

    public void mBuff_Check()
    {
        // When the right column is still held and the view has come back to buffSx >= 0, that
        // column and its corner are released before any new shift; the bottom row likewise when
        // buffSy >= 0.
        if (buff_order[2] != -1 && buffSx >= 0 )
        {
            mBuff_Null(buff_order[2]);
            mBuff_Null(buff_order[5]);
            if (buff_order[8] != -1 )                       // 오른쪽에 삭제 이미지가 존재할 경우
            {
                mBuff_Null(buff_order[8]);
                buff_order[8] = -1;
            }
            buff_order[2] = -1;
            buff_order[5] = -1;
        }
        if (buff_order[6] != -1 && buffSy >= 0)
        {
            mBuff_Null(buff_order[6]);
            mBuff_Null(buff_order[7]);
            if (buff_order[8] != -1 )                       // 아래쪽에 삭제 이미지가 존재할 경우
            {
                mBuff_Null(buff_order[8]);
                buff_order[8] = -1;
            }
            buff_order[6] = -1;
            buff_order[7] = -1;
        }

        /*
         *  맵 버퍼의 제어
         *
         *  buff_order 배열은 3x3 버퍼 배치(0~8, 가로 우선)의 각 칸에
         *  해당하는 i_buff 인덱스를 담고, 비어 있는 칸은 -1로 표현
         */
        if (buffSx > 0){  // 좌표를 향해 가야하는 곳이 우측일 때
            // Walking left makes buffSx positive, so the grid shifts one buffer right: columns
            // move 0 to 1 to 2, a new column 0 is drawn and mlcdArrSx drops by buffWidthNum so
            // Idx_Cal reads tiles one buffer further left. E.g. with buffWidthSize 128, buffSx 4
            // becomes -124.
            buffSx -= buffWidthSize; 
            mlcdArrSx -= buffWidthNum;
                    
            if(buff_order[6] ==-1 ) lineLimit = 2;
            else lineLimit = 3;
            for (int i = 0; i < lineLimit; i++)
            {
                buff_order[2+i*3] = buff_order[1+i*3];
                buff_order[1+i*3] = buff_order[i*3];
                buff_order[i*3] = mBuff_Make(i*3);                           
            }
        }else if (buffSy > 0){  // 좌표를 향해 가야하는 곳이 아래쪽일 때	
            // Same shift downward for rows when buffSy turns positive.
            buffSy -= buffHeightSize; 
            mlcdArrSy -= buffHeightNum;
            if(buff_order[2] == -1) lineLimit = 2;
            else lineLimit = 3;
            for (int i = 0; i < lineLimit; i++)
            {
                buff_order[6+i] = buff_order[3+i];
                buff_order[3+i] = buff_order[i];
                buff_order[i] = mBuff_Make(i);                
            }
        }else if ( buff_order[2] == -1 && buffSx + card.lcd_width < card.lcd_width)
        {
            // Once the grid is left of its origin and the right column is empty, that column, plus
            // the corner when a bottom row exists, is filled so the screen's right side stays
            // covered.
            if(buff_order[6] ==-1 ) lineLimit = 2;
            else lineLimit = 3;
            buff_order[2] = mBuff_Make(2);
            buff_order[5] = mBuff_Make(5);
            if(lineLimit == 3) buff_order[8] = mBuff_Make(8);            
        }
        else if ( buff_order[6] == -1 && buffSy + card.lcd_height < card.lcd_height)
        {
            if(buff_order[2] == -1) lineLimit = 2;
            else lineLimit = 3;
            buff_order[6] = mBuff_Make(6);                
            buff_order[7] = mBuff_Make(7);
            if(lineLimit == 3) buff_order[8] = mBuff_Make(8);
            
        }
        else if ( -buffWidthSize > buffSx)
        {   
            // When the grid has moved a whole buffer left, column 0 is freed and the others move
            // one column left, leaving column 2 empty for refilling.
            buffSx += buffWidthSize; 
            mlcdArrSx += buffWidthNum;
            if ( buff_order[7] ==-1 ) lineLimit = 2;
            else lineLimit = 3;
            for (int i = 0; i < lineLimit; i++)
            {
                mBuff_Null(buff_order[i*3]);
                buff_order[i*3] =  buff_order[1+i*3];
                buff_order[1+i*3] =  buff_order[2+i*3];
                buff_order[2+i*3] =  -1;
                            
            }        
        }
        else if ( -buffHeightSize > buffSy)
        {   
            // Same for rows when the grid has moved a whole buffer up.
            buffSy += buffHeightSize; 
            mlcdArrSy += buffHeightNum;
            if(buff_order[2] == -1) lineLimit = 2;
            else lineLimit = 3;
            for (int i = 0; i < lineLimit; i++)
            {
                mBuff_Null(buff_order[i]);
                buff_order[i] =  buff_order[3+i];
                buff_order[3+i] =  buff_order[6+i];
                buff_order[6+i] =  -1;
            }     
        }        
    }

 /*
     func : mBuff_Make
     description : 비어 있는 i_buff 슬롯을 찾아 해당 위치의 맵 버퍼를 생성
                   mBuff_Draw()참조
                   
     param : int arrIdx / 3x3 버퍼 배치 위치 (0~8)
       
     return : byte / 사용한 i_buff 인덱스 (빈 슬롯이 없으면 0)
  */
    public byte mBuff_Make( int arrIdx)
    {
        byte rtnNum = 0;

            // With all nine slots in use nothing is drawn, and the cell points at slot 0's
            // existing image.
            for (int i = 0; i < 9; i++) {
                if (i_buff[i] == null) {
                    rtnNum = (byte)i;
                    mBuff_Draw(arrIdx, rtnNum);
                    break;
                }
            }

        return rtnNum;
    }	
        
    public void mBuff_Null(int null_idx)
    {
        // Frees the pool slot so mBuff_Make can reuse it.
        i_buff[null_idx] = null;
        card.rt.gc();
    }
        
    public void Clip_Char(Image src, int la_x, int la_y, int ox, int oy, int w, int h, Graphics g)
    {
        // Draws the w x h region at (ox, oy) of src at (la_x, la_y) by clipping and offsetting the
        // whole image, then restores a full-screen clip.
        g.setClip(la_x, la_y, w, h);
        g.drawImage(src, la_x - (ox), la_y - (oy), Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, card.lcd_width, card.lcd_height);
    }
        
     /*
     func : mBuff_Draw
     description : 메인 게임 화면의 버퍼 이미지를 생성 (buff width, height size)
     param : int idx / 3x3 버퍼 배치 위치 (0~8)
                    int num 버퍼 이미지 그릴 위치 (i_buff [0~8] )
     return : void
  */
    public void mBuff_Draw(int idx,int num)
    {
        int rIdx = 0;

        i_buff[num] = Image.createImage(buffWidthSize,buffHeightSize);
        bg = i_buff[num].getGraphics();
                
            // Each 16-pixel cell takes its tile from Idx_Cal; cells outside the map are filled
            // black.
            for(int i = 0; i < buffHeightNum;i++){
                for(int j = 0; j < buffWidthNum;j++){
                    rIdx = Idx_Cal(idx, j,i);
                    if ( rIdx == -99) {
						bg.setColor(0);
						bg.fillRect(j*16, i*16, 16,16);
                    } else {
						// Tile n is cut from iMap's six-column sheet at ((n % 6) * 16, (n / 6) *
						// 16); e.g. tile 14 comes from (32, 32).
						card.bm.Draw_Clip(iMap,j<<4, i<<4 ,(rIdx%6)<<4,(rIdx/6)<<4 ,16,16,bg);
                    }
                }			
            }
            
        bg = null;
    }
        
    public void Stable_reDraw()
    {
        // Rebuilds place 13's objects from card's stable state: three 64x32 floor strips cut from
        // ADD_01 at each stall's floor level, 21 fence pieces from ADD_02, feed and item images,
        // and a fixed object table whose last eight rows start hidden (-99) and are filled in for
        // owned items and feed.
        byte[][] stable_obj_xy = new byte[][] {
			   { 0, 4, 7,0}, {1, 4,10,0},  { 2, 4, 13,0},	{ 4,1, 5}, 
			   { 8, 2, 5}, { 8, 3, 5}, {8,4,5} , {8,5,5}, { 6, 6, 5,0},
			   { 5,1, 6},  { 3, 6, 6,0},
			   { 5,1, 7}, { 11,1,8}, { 15,2, 8}, { 15,3, 8}, {15,4,8}, {15,5,8}, {13, 6, 8,0},
			   {12,1,9}, {10,6,9,0},
			   {12,1,10},{18,1,11}, { 22,2,11}, { 22,3,11}, {22,4,11}, {22,5,11}, {20,6,11,0},
			   {19,1,12}, {17,6,12,0},
			   {19,1,13},{21,1,14}, { 22,2,14}, { 22,3,14}, {22,4,14}, {22,5,14}, {23, 6, 14,0},
			   {26,4,3}, {26,9,3},{27,13,7,0},
			   {-99,0,0},{-99,0,0},{-99,0,0},{-99,0,0},{-99,0,0},{-99,0,0},{-99,0,0},{-99,0,0}
			   
		   };    
        if (iObj != null)iObj = null;
        if (obj_xy != null)obj_xy = null;
		// 51 slots; indexes 0 to 29 are filled below.
		iObj = new Image[51];

			iObj[0] = Image.createImage(64,32);
			iObj[1] = Image.createImage(64,32);
			iObj[2] = Image.createImage(64,32);
			Image iTmp = card.bm.Create_Image("ADD_01");
			Graphics buffg = iObj[0].getGraphics();
			// Each floor strip joins a 32-pixel piece and two 16-pixel pieces from row
			// myStableFlat * 32; e.g. floor level 2 reads y 64.
			card.bm.Draw_Clip(iTmp, 0,0,0,card.myStableFlat[0]*32,32,32,buffg);
			card.bm.Draw_Clip(iTmp,32,0,16, card.myStableFlat[0]*32,16,32,buffg);
			card.bm.Draw_Clip(iTmp,48,0,32, card.myStableFlat[0]*32,16,32,buffg);
			buffg = iObj[1].getGraphics();
			card.bm.Draw_Clip(iTmp, 0,0,0,card.myStableFlat[1]*32,32,32,buffg);
			card.bm.Draw_Clip(iTmp,32,0,16, card.myStableFlat[1]*32,16,32,buffg);
			card.bm.Draw_Clip(iTmp,48,0,32, card.myStableFlat[1]*32,16,32,buffg);
			buffg = iObj[2].getGraphics();
			card.bm.Draw_Clip(iTmp, 0,0,0,card.myStableFlat[2]*32,32,32,buffg);
			card.bm.Draw_Clip(iTmp,32,0,16, card.myStableFlat[2]*32,16,32,buffg);
			card.bm.Draw_Clip(iTmp,48,0,32, card.myStableFlat[2]*32,16,32,buffg);            
			iTmp = card.bm.Create_Image("ADD_02");
			// Indexes 3 to 9, 10 to 16 and 17 to 23 are the same seven fence pieces for stalls 0,
			// 1 and 2; each fence level is a 48-pixel-wide block, so level 1 at index 3 cuts x 32
			// + 48 = 80, y 0.
			for ( int i = 3; i < 24; i++)
			{

				iObj[i] = Image.createImage(16,16);
				buffg = iObj[i].getGraphics();
	             if  (i == 3) card.bm.Draw_Clip(iTmp, 0,0,32+ (card.myStableFence[0]*48), 0,16,16,buffg);
	             else if (i == 10) card.bm.Draw_Clip(iTmp, 0,0,32+ card.myStableFence[1]*48, 0,16,16,buffg);
	             else if (i == 17) card.bm.Draw_Clip(iTmp, 0,0,32+ card.myStableFence[2]*48, 0,16,16,buffg);

	             else if (i == 4) card.bm.Draw_Clip(iTmp, 0,0,  card.myStableFence[0]*48,16,16,16,buffg);
	             else if (i == 11) card.bm.Draw_Clip(iTmp, 0,0,  card.myStableFence[1]*48,16,16,16,buffg);
	             else if (i == 18) card.bm.Draw_Clip(iTmp, 0,0,  card.myStableFence[2]*48,16,16,16,buffg);

	             else if (i == 5) card.bm.Draw_Clip(iTmp, 0,0,  16+card.myStableFence[0]*48,16,16,16,buffg);
	             else if (i == 12) card.bm.Draw_Clip(iTmp, 0,0,  16+card.myStableFence[1]*48,16,16,16,buffg);
	             else if (i == 19) card.bm.Draw_Clip(iTmp, 0,0,  16+card.myStableFence[2]*48,16,16,16,buffg);

	             else if (i == 6) card.bm.Draw_Clip(iTmp, 0,0,  32+card.myStableFence[0]*48,16,16,16,buffg);
	             else if (i == 13) card.bm.Draw_Clip(iTmp, 0,0,  32+card.myStableFence[1]*48,16,16,16,buffg);
	             else if (i == 20) card.bm.Draw_Clip(iTmp, 0,0,  32+card.myStableFence[2]*48,16,16,16,buffg);

	             else if (i == 7) card.bm.Draw_Clip(iTmp, 0,0,  card.myStableFence[0]*48,32,16,16,buffg);
	             else if (i == 14) card.bm.Draw_Clip(iTmp, 0,0,  card.myStableFence[1]*48,32,16,16,buffg);
	             else if (i == 21) card.bm.Draw_Clip(iTmp, 0,0,  card.myStableFence[2]*48,32,16,16,buffg);

	             else if (i == 8) card.bm.Draw_Clip(iTmp, 0,0,  16+card.myStableFence[0]*48,32,16,16,buffg);
	             else if (i == 15) card.bm.Draw_Clip(iTmp, 0,0,  16+card.myStableFence[1]*48,32,16,16,buffg);
	             else if (i == 22) card.bm.Draw_Clip(iTmp, 0,0,  16+card.myStableFence[2]*48,32,16,16,buffg);

	             else if (i == 9) card.bm.Draw_Clip(iTmp, 0,0,32+  card.myStableFence[0]*48,32,16,16,buffg);
	             else if (i == 16) card.bm.Draw_Clip(iTmp, 0,0,32+  card.myStableFence[1]*48,32,16,16,buffg);
	             else if (i == 23) card.bm.Draw_Clip(iTmp, 0,0,32+  card.myStableFence[2]*48,32,16,16,buffg);
				
			}

                iObj[24] = card.bm.Create_Image("FEED_01");
				iObj[25] = card.bm.Create_Image("FEED_02");
				iObj[26] = card.Obj_ImgLoad((byte)100);
				iObj[27] = card.bm.Create_Image("OBJ_16");
	            if ( card.myStableItem[0] == 1) iObj[28] = card.bm.Create_Image("OBJ_21");
	            else if ( card.myStableItem[0] == 2) iObj[28] = card.bm.Create_Image("OBJ_20");
	            if ( card.myStableItem[1] == 1) iObj[29] = card.bm.Create_Image("OBJ_6");
	            
	            // Rows 39 and 40 show the stable items, rows 41 to 43 feed 0 and rows 44 to 46
	            // feed 1 for stalls 0 to 2; rows left at -99 stay hidden.
	            if ( card.myStableItem[1] == 1) {
	                stable_obj_xy[39][0] = 29; stable_obj_xy[39][1] = 11; stable_obj_xy[39][2] = 3;
	            }
	            if ( card.myStableItem[0] == 1){
	                stable_obj_xy[40][0] = 28; stable_obj_xy[40][1] = 13; stable_obj_xy[40][2] = 5;
	            }
	            else if ( card.myStableItem[0] == 2) {
	                stable_obj_xy[40][0] = 28; stable_obj_xy[40][1] = 13; stable_obj_xy[40][2] = 5;
	            }

	            if ( card.myStableFeed[0][0] == 1) {
	                stable_obj_xy[41][0] = 24; stable_obj_xy[41][1] = 5; stable_obj_xy[41][2] = 6;
	            }
	            if ( card.myStableFeed[0][1] == 1) {
	                stable_obj_xy[44][0] = 25; stable_obj_xy[44][1] = 5; stable_obj_xy[44][2] = 7;
	            }
	            if ( card.myStableFeed[1][0] == 1) {
	                stable_obj_xy[42][0] = 24; stable_obj_xy[42][1] = 5; stable_obj_xy[42][2] = 9;
	            }
	            if ( card.myStableFeed[1][1] == 1) {
	                stable_obj_xy[45][0] = 25; stable_obj_xy[45][1] = 5; stable_obj_xy[45][2] = 10;
	            }
	            if ( card.myStableFeed[2][0] == 1) {
	                stable_obj_xy[43][0] = 24; stable_obj_xy[43][1] = 5; stable_obj_xy[43][2] = 12;
	            }
	            if ( card.myStableFeed[2][1] == 1) {
	                stable_obj_xy[46][0] = 25; stable_obj_xy[46][1] = 5; stable_obj_xy[46][2] = 13;
	            }
	            obj_xy = stable_obj_xy;


				// When the call came from an upgrade, clearing isLoadOk lets the same Draw_All
				// frame continue with the game.
				if ( isStableUpgrade ) {
					isStableUpgrade = false;
					isLoadOk = false;
				}
			       
     }        
    /*
     func : Idx_Cal
     description : 버퍼 위치와 버퍼 안의 타일 좌표로 맵 데이터의 타일 번호를 구함
                   
     param : int idx 3x3 버퍼 배치 위치 (0~8), int x, y 버퍼 안의 타일 좌표
     return : int 타일 번호 (맵 범위를 벗어나면 -99)

     */
    public int Idx_Cal(int idx, int x,int y)
    {
        int returnValue = 0;

        // rX and rY are the map tile of the buffer's top-left cell: the view origin, plus the
        // mlcdArr correction, plus the cell's column or row times the buffer size in tiles.
        int rX = mArrSx + mlcdArrSx + (idx % 3) * buffWidthNum;  // x좌표 결정
        int rY = mArrSy + mlcdArrSy + (idx / 3) * buffHeightNum;  // y좌표 결정
          
        // The flat index is x + (y << mapBit), so each map row is 2^mapBit entries long; with
        // mapBit 6, tile (3, 2) sits at 3 + 128 = 131. An x outside the row returns -99 too.
        if (rX + x >= 0 && rX + x < mapArrWidth
                && (rX + x + ((rY + y) << mapBit)) >= 0 && (rX + x + ((rY + y) << mapBit)) < _mapData.length)
        {
            returnValue = _mapData[rX + x + ((rY + y) << mapBit)] ;
            // Strips the blocked bit so the returned value is the plain tile number; e.g. 153
            // becomes 25.
            if ((returnValue & 0x80) == (128))
            {
                returnValue -= 128;
              
            }
            return returnValue;
        }
        else
        {
            return -99;
        }
	}

}
