/*
 * Runs a shell-game mini game: a carrot hides under one of three baskets, the baskets swap places
 * ten times, and the player picks a basket by key or touch before a 60-second clock runs out.
 * Draw_All is the per-frame entry point. It feeds the current key to Key, advances the state
 * machine in mini4State through Tong_System, Tong_StartSys, Sys_Num, Currect_Sys and NewGame, then
 * draws everything. The states run: instructions (0), lids rise (1), countdown (2), swapping (3),
 * choosing (4), judging (5), next round (6), results (7). Timers, shared images and progress
 * counters live on the BRCard object, which the constructor requires before Init and Res run.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Mini_4 implements Variable{
	BRCard card = null;//语柄
	Image iTong = null;//桶图
	Image iTongFrame = null;//桶边框
	Image iCarrot = null;//萝卜
	Image iNum = null;
	Image iO = null,iX= null;//对错动画
	
	boolean isFirstRun = false;//游戏状态 刚进入游戏
	
	/**
	 * Source rectangles {x, y, width, height} in iTong for the three slices drawn per basket:
	 * back, front and the board that lifts.
	 */
	byte[][] tongInfo = {{0,0,28,19},{28,0,30,30},{58,0,32,33}}; //0背一边盖 1上盖1 2木板
	/**
	 * Source rectangles {x, y, width, height} in iTongFrame for the eight swap-animation sprites;
	 * frameOrder and frameGap index this by sprite number.
	 */
	short[][] frameInfo = {{0,0,55,53},{55,0,112,69},{167,0,69,70},{236,0,130,72},				{0,72,55,51},   {55,72,112,71},{167,72,69,68},{236,72,123,71}};
	/**
	 * Per-sprite {dx, dy} offsets from the basket's slot position, indexed like frameInfo.
	 */
	byte[][] frameGap = {{-5,17},{-11,10},{7,4},{21,3},{-21,-22},{-56,-37},{-46,-47},{-117,-48}};
	/**
	 * Sprite sequences: rows 0 and 1 move the left basket of a pair (short and long swap), rows 2
	 * and 3 move the right basket. Row lengths 2 and 3 must match the frameCnt end test in
	 * Tong_System.
	 */
	byte[][] frameOrder = {{0,1},{0,2,3},{4,5},{4,6,7}};
	
	/**
	 * A basket is hidden while its swap sprite is drawn, so it never shows twice.
	 */
	boolean[] isBasicTongShow = {true,true,true};//基本的桶状态
	short[][] tongSloc = new short[3][2];//坐标
	/**
	 * Index into the active frameOrder row; it advances once per update frame during a swap.
	 */
	byte frameCnt = 0;//移动
	/**
	 * Idle update frames counted before the next swap starts; it is compared against levelLimit.
	 */
	byte levelCnt = 0;
	
	/**
	 * Slot index 0..2 holding the carrot; Tong_System moves it with each swap so it always matches
	 * what is drawn.
	 */
	byte currCarrot = 0;//萝卜所在的桶
	/**
	 * Set when the 3-2-1 countdown ends; from then on the 60-second clock in Sys_Num keeps ticking
	 * through every later round until it reaches zero.
	 */
	boolean isGameTimeStart = false;
	
	//-----------------------------------------------------------	
	public Mini_4(BRCard card){
		this.card = card;
		customFont = new FontCustom(card.lcd_width, card.lcd_height);
		Init();//初始化数组
		Res();//装载资源
	}
	
	int boxSx = 0;
	int boxSy = 0;
	int rSx = 0;
	int rSy = 0;
	/**初始化*/
	public void Init(){
		// Both arrays are {value, frame counter}: the value changes once the counter reaches its
		// limit in Sys_Num.
		card.timeCnt = new int[2];	//倒计时 [0]剩余时间 [1]帧计数
		card.runTimeCnt = new int[2];
		card.bgSLoc = new int[2];
		
		card.timeCnt[0] = 60;
		card.runTimeCnt[0] = 3;//开始倒数
		// Centres a 176-pixel background box, lifted 14 pixels; with lcd_width 180 this gives x =
		// 2.
		card.bgSLoc[0] = (card.lcd_width-176)>>1;
		card.bgSLoc[1] = ((card.lcd_height-176)>>1)-14;
		
		boxSx = (card.lcd_width-176)>>1;
		boxSy = ((card.lcd_height)-176)>>1;
		// The popup's 160x160 frame sits 8 pixels inside the 176 box, leaving an 8-pixel margin on
		// each side.
		rSx = boxSx+8;
		rSy = boxSy+8;
		
		// Three slots 61 pixels apart across a 152-pixel span; with lcd_width 180 the x values are
		// 14, 75 and 136.
		tongSloc[0][0] = (short) ((card.lcd_width-152)/2);
		tongSloc[0][1] = (short) ((card.lcd_height-30)/2);
		tongSloc[1][0] = (short) (tongSloc[0][0]+61);
		tongSloc[2][0] = (short) (tongSloc[1][0]+61);
		tongSloc[1][1] = tongSloc[0][1];
		tongSloc[2][1] = tongSloc[1][1];
		
		// Also resets mini4State to 0, so a fresh Init always starts on the instruction popup.
		GetCurrCarrot();
		card.currMiniGame = 3;
		// Higher difficulty means fewer idle frames between swaps: level 0–2 waits 3 frames, 3–5
		// waits 2, and 6 or more waits 1.
		if (card.gameLv[3]<3) {
			levelLimit = 3;
		}else if (card.gameLv[3]<6) {
			levelLimit = 2;
		}else {
			levelLimit = 1;
		}
	}
	
	
	public void GetCurrCarrot(){//拿萝卜
		// Chooses the starting basket for a round and returns to state 0, where the popup waits
		// for OK.
		currCarrot = (byte) card.bm.Rand(0, 2);
		mini4State = 0;
	}
	
	public void NewGame(){
		//下一次游戏
		if (mini4State != 6) {
			return;
		}
		GetCurrCarrot();
	}
	
	/**装载资源*/
	public void Res(){
		card.iMiniTitle = new Image[3];
		card.iMiniTitle[0] = card.bm.Create_Image("TITLE_MINI4");
		card.iMiniTitle[1] = card.bm.Create_Image("TITLE_MINI4_fr");
		card.iMiniTitle[2] = card.bm.Create_Image("TITLE_MINI4_es");
		
		iTong = card.bm.Create_Image("MINI4_TONG");
		iTongFrame =card.bm.Create_Image("MINI4_FRAME");
		iCarrot = card.bm.Create_Image("MINI_01");
		iNum = card.bm.Create_Image("CNT_NUM");
		iO = card.bm.Create_Image("O");
		iX = card.bm.Create_Image("X");
		
		card.iMiniBg = card.bm.Create_Image("MINI_TE"); 	//游戏背景
		card.iMiniFace = card.bm.Create_Image("TITLE_FACE"); //头像
		card.iMiniLv = card.bm.Create_Image("MINI_LV");	//难度
		
		card.iMiniNum = new Image[4];
		card.iMiniNum[0] = card.bm.Create_Image("RUN_CNT");
		card.iMiniNum[1] = card.bm.Create_Image("MINI2_NUM"); //时间数字
		card.iMiniNum[2] = card.bm.Create_Image("CNT_NUM"); //得分
		card.iMiniNum[3] = card.bm.Create_Image("LV_NUM"); //当前游戏难度数
		
		// At a screen width of 180, an extra background is picked at random from the numbered
		// "240_" images.
		if(card.lcd_width == 180) card.i240Bg = card.bm.Create_Image("240_"+card.bm.Rand(1, 4));	//240背景
		
	}

	//--------------------------------------------------------
	boolean isCurrect = false;
	/**
	 * Only keyType 1 is handled. Codes 49, 50 and 51 are the MIDP number keys 1–3 and select
	 * basket 0, 1 or 2. Code 53 (key 5) and 8 act as OK.
	 */
	public void Key(int keyType,int key){
		if(keyType==1) {
			// These codes are ignored outright, so they can never reach a branch below.
			if(key == 1 || key == 6 || key == 2 || key == 5) return;
			
			if(key == 8 || key == 53){
				if (mini4State == 0) {
					mini4State = 1;
					isFirstRun = true;//接下游戏
				}else if (mini4State == 7) {
					card.myMoney += currectCnt*5;
					if (card.gameLv[3]<10) {
						card.miniRunCnt[3]++;
					}
					// A level-up clears the run count. Runs stop counting at level 10, but this
					// threshold check still runs.
					if (card.miniLvUpLimit[card.gameLv[3]] <= card.miniRunCnt[3]) {
						card.miniRunCnt[3] = 0;
						card.gameLv[3]++;
					}
					
					card.todayJobState[3] = true;
					card.isExLoad  = true;
					card.loadState = 4;
					card.freeState = 8;
					card.sound.Stop();
				}
			}else if (key == 49) {
				// A pick counts only in state 4. Either outcome moves to state 5, where
				// Tong_StartSys lifts the lids again to reveal the carrot.
				if (mini4State == 4) {
					if (currCarrot == 0) {
						isCurrect = true;
						currectCnt++;
						card.sound.Play("currect", false);
					}else {
						isCurrect = false;//错
						card.sound.Play("wrong", false);
					}
					//继续游戏
					mini4State = 5;
					isNumShow = false;
				}
			}else if (key == 50) {
				if (mini4State == 4) {
					if (currCarrot == 1) {
						isCurrect = true;
						currectCnt++;
						card.sound.Play("currect", false);
					}else {
						isCurrect = false;//错
						card.sound.Play("wrong", false);
					}
					//继续游戏
					mini4State = 5;
					isNumShow = false;
				}
			}else if (key == 51) {
				if (mini4State == 4) {
					if (currCarrot == 2) {
						isCurrect = true;
						currectCnt++;
						card.sound.Play("currect", false);
					}else {
						isCurrect = false;//错
						card.sound.Play("wrong", false);
					}
					//继续游戏
					mini4State = 5;
					isNumShow = false;
				}
			}
		}
	}
	
	//触屏
	public void pointerPressedGame4(int type,int x,int y){
		System.out.println("iiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiii");
		// The type argument is overwritten, so any touch type is handled the same way.
		type = 0;
		// Only touches in the strip below the 180x240 play area are considered. The branches
		// repeat Key's logic for the same states.
		if(x>0 && x<180 && y>240 && y<320){
			// Either of two soft-button rectangles acts as OK.
			if((x>92 && x<130 && y>242 && y<265) || (x>4 && x<43 && y>242 && y<265)){
				System.out.println("ok");
				if (mini4State == 0) {
					mini4State = 1;
					isFirstRun = true;//接下游戏
				}else if (mini4State == 7) {
					card.myMoney += currectCnt*5;
					if (card.gameLv[3]<10) {
						card.miniRunCnt[3]++;
					}
					if (card.miniLvUpLimit[card.gameLv[3]] <= card.miniRunCnt[3]) {
						card.miniRunCnt[3] = 0;
						card.gameLv[3]++;
					}
					
					card.todayJobState[3] = true;
					card.isExLoad  = true;
					card.loadState = 4;
					card.freeState = 8;
					card.sound.Stop();
				}
			}else if (x>21 && x<34 && y>298 && y<320) {
				System.out.println("1111");
				if (mini4State == 4) {
					if (currCarrot == 0) {
						isCurrect = true;
						currectCnt++;
						card.sound.Play("currect", false);
					}else {
						isCurrect = false;//错
						card.sound.Play("wrong", false);
					}
					//继续游戏
					mini4State = 5;
					isNumShow = false;
				}
			}else if (x>38 && x<50 && y>298 && y<320) {
				System.out.println("2");
				if (mini4State == 4) {
					if (currCarrot == 1) {
						isCurrect = true;
						currectCnt++;
						card.sound.Play("currect", false);
					}else {
						isCurrect = false;//错
						card.sound.Play("wrong", false);
					}
					//继续游戏
					mini4State = 5;
					isNumShow = false;
				}
			}else if (x>57 && x<69 && y>298 && y<320) {
				System.out.println("3");
				if (mini4State == 4) {
					if (currCarrot == 2) {
						isCurrect = true;
						currectCnt++;
						card.sound.Play("currect", false);
					}else {
						isCurrect = false;//错
						card.sound.Play("wrong", false);
					}
					//继续游戏
					mini4State = 5;
					isNumShow = false;
				}
			}			
			}
	}
	int currectCnt = 0;
	/**
	 * Order of states: 0 instructions, 1 lids open, 2 countdown, 3 swapping, 4 choosing, 5
	 * judging, 6 next round, 7 results.
	 */
	byte mini4State = 0;//0说明 1开盖 2倒数 3交换 4选择 5判定 6下一局 7结算
	public void Draw_Num(Graphics g){
		if (mini4State == 2) {
			// Shows the 3-2-1 pre-round countdown in the screen centre only during state 2.
			card.bm.Draw_Num(card.iMiniNum[0], (byte)2, card.runTimeCnt[0], 0, (card.lcd_width/2)-6, (card.lcd_height/2)-5, 13, 10, g);
		}
		
		// A single-digit time is drawn further right, so the number stays in the same right-hand
		// place.
		if (card.timeCnt[0] > 9) {
			card.bm.Draw_Num(card.iMiniNum[1], (byte)2, card.timeCnt[0], 11, card.bgSLoc[0]+85, card.bgSLoc[1]+190, (6), (8), g);
		}else {
			card.bm.Draw_Num(card.iMiniNum[1], (byte)2, card.timeCnt[0], 11, card.bgSLoc[0]+102, card.bgSLoc[1]+190, (6), (8), g);
		}
		card.bm.Draw_Num(card.iMiniNum[2], (byte)3, currectCnt,  0, card.bgSLoc[0]+131, card.bgSLoc[1]+189, (9), (9), g);
	}
	
	public void Sys_Num(){//播游戏时运行的
		// Every 10 update frames the countdown drops by one. At zero it resets to 3 for the next
		// round, starts swapping and starts the game clock.
		if (mini4State == 2) {
			card.runTimeCnt[1]++;
			if (card.runTimeCnt[1]>=10) {
				card.runTimeCnt[0]--;
				card.runTimeCnt[1] = 0;
				if (card.runTimeCnt[0] == 0) {
					card.runTimeCnt[0] = 3;
					mini4State = 3;
					isGameTimeStart = true;
				}
			}
		}
		if (isGameTimeStart) {
			card.timeCnt[1]++;
			// The game clock loses one second every 20 update frames, so 60 seconds lasts 1200
			// frames. At zero, the game jumps to results from whatever state it was in.
			if (card.timeCnt[1]>=20) {
				card.timeCnt[0]--;
				card.timeCnt[1] = 0;
				if (card.timeCnt[0] == 0) {
					mini4State = 7;
					isGameTimeStart = false;
					isFirstRun = false;
					
					card.sound.Play("albaend", false);
				}
			}
		}
	}
	//主体
	public void Draw_All(Graphics g){
		// Clears the 180x240 play area before drawing.
		g.fillRect(0, 0, 180, 240);
		// Input is read every frame from the key state stored on card.
		Key(card.curr_KeyType,card.curr_KeyValue);
		
		// Game logic freezes while paused or while shop_rType is 10, but drawing continues, so the
		// frozen scene stays on screen.
		if(!card.isPause && card.shop_rType != 10) {
			Tong_System(); //运动系统
			Tong_StartSys(); //杯子沉下
			Sys_Num(); //计时
			Currect_Sys(); //显示对号
			NewGame(); //增加新游戏
		}
		
		// Draw order sets layering: background, baskets, swap sprites, numbers, the correct/wrong
		// mark, and finally the popup on top.
		card.Draw_MiniBg((byte)1, g);
		Draw_Tong(g);	//出现杯子
		Draw_MoveTong(g); //交换
		Draw_Num(g);
		Draw_Currect(g); //对号
		
		if (mini4State == 0) {
			Draw_Pop(g);
		}else if (mini4State == 7) {
			Draw_Pop(g);
		}
	}
	
	//-------------------------------------------------------
	/**说明窗口*/
	///若一局游戏结束，显示总分...TEXT 弹出
	private final FontCustom customFont;
	public void Draw_Pop(Graphics g){
		// Overlapping filled rectangles, each inset by a pixel or so, build a bevelled border with
		// a light text panel inside.
		card.bm.Draw_Rect(rSx, rSy, 160, 160, 0x4F3819, g);
		card.bm.Draw_Rect(rSx+1, rSy+1, 158, 158, 0xFAD4AF, g);
		card.bm.Draw_Rect(rSx+2, rSy+2, 156, 156, 0x685141, g);
		card.bm.Draw_Rect(rSx+2, rSy+2, 155, 155, 0xA58471, g);
		card.bm.Draw_Rect(rSx+3, rSy+3, 154, 154, 0xAD7D5A, g);
		card.bm.Draw_Rect(rSx+6, rSy+20, 147, 119, 0xF8D7B6, g);
		
		String[] tmpStr = new String[7];
		if (mini4State == 0) {//已经显示说明
			if (!isFirstRun) {//第一次
				// Language choice: mLangId 1 gives English, 2 gives French, anything else gives
				// Spanish. The heading is drawn twice, one pixel apart.
				customFont.drawString(g,card.mLangId==1?"How to play":(card.mLangId==2?"Comment jouer":"Cómo jugar"), rSx+4,rSy+3);
				customFont.drawString(g,card.mLangId==1?"How to play":(card.mLangId==2?"Comment jouer":"Cómo jugar"), rSx+5,rSy+4);
				
				tmpStr[0] = card.mLangId==1?"Find the carrot ":(card.mLangId==2?"Trouver la carotte ":"Encuentra la ");
				tmpStr[1] = card.mLangId==1?"in the three ":(card.mLangId==2?"dans les trois":"zanahoria en las");
				tmpStr[2] = card.mLangId==1?"baskets.":(card.mLangId==2?"paniers.":"tres canastas.");
				tmpStr[3] = " ";
				tmpStr[4] =card.mLangId==1?"1 Point = 5 Gold":(card.mLangId==2?"1 point = 5 Or":"1 Punto = 5 Oro");
				tmpStr[5] = " ";
				tmpStr[6] = card.mLangId==1?"START(OK)":(card.mLangId==2?"COMMENCER(OK)":"INICIO(Aceptar)");
			}else{
				tmpStr[0] = " ";
				tmpStr[1] = " ";
				// When returning between rounds, this line shows the remaining clock value from
				// timeCnt[0], padded with spaces.
				tmpStr[2] = "         "+card.timeCnt[0];
				tmpStr[3] =card.mLangId==1?" game(s) left.":(card.mLangId==2?"partie(s) restante(s)":"partida(s) restantes.");
				tmpStr[4] = " ";
				tmpStr[5] = " ";
				tmpStr[6] =card.mLangId==1?"GO(OK)":(card.mLangId==2?"Aller(OK)":"Ir(Aceptar)");
			}
			
		}else if (mini4State == 7) {
			customFont.drawString(g,card.mLangId==1?"Game result":(card.mLangId==2?"Résultat du jeu":"Resultados del juego"), rSx+4,rSy+4);
			
			tmpStr[0] = " ";
			tmpStr[1] =card.mLangId==1?"Number : "+currectCnt:(card.mLangId==2?"Nombre : "+currectCnt:"Número : "+currectCnt);
			tmpStr[2] = " ";
			tmpStr[3] =card.mLangId==1?"Total amount : ":(card.mLangId==2?"Montant total :":"Cantidad total:");
			tmpStr[4] = ""+(currectCnt*5)+"G";
			tmpStr[5] = " ";
			tmpStr[6] = card.mLangId==1?"BACK(OK)":(card.mLangId==2?"RETOUR(OK)":"ATRÁS(Aceptar)");
		}
		// All seven lines are drawn 15 pixels apart. Blank entries are single spaces, so no entry
		// is null in either popup state.
		for (int i = 0; i < tmpStr.length; i++) {
			 customFont.drawString(g, tmpStr[i], card.lcd_width/2-70, rSy+22+i*15);
		}
	}
	
	//绘制桶
	public void Draw_Tong(Graphics g){
		// Only baskets flagged in isBasicTongShow are drawn, so the two baskets being swapped come
		// only from Draw_MoveTong.
		for (int i = 0; i < 3; i++) {
			if (isBasicTongShow[i]) {
				card.bm.Draw_Clip(iTong, tongSloc[i][0]+1, tongSloc[i][1]+8, tongInfo[0][0], tongInfo[0][1], tongInfo[0][2], tongInfo[0][3], g);
				// The carrot is drawn after the back slice and before the front slice, so it
				// appears inside the basket.
				if (i == currCarrot) {
					card.bm.Draw_Clip(iCarrot, tongSloc[i][0]+5, tongSloc[i][1]+10, 20, 0, 20, 20, g);
				}
				
				card.bm.Draw_Clip(iTong, tongSloc[i][0], tongSloc[i][1]+17, tongInfo[1][0], tongInfo[1][1], tongInfo[1][2], tongInfo[1][3], g);
				// This slice shifts by tongSlocAddY, which runs from 0 to -40 and back, lifting it
				// to uncover the carrot.
				card.bm.Draw_Clip(iTong, tongSloc[i][0]-1, tongSloc[i][1]+tongSlocAddY, tongInfo[2][0], tongInfo[2][1], tongInfo[2][2], tongInfo[2][3], g);
				
				// Basket numbers 1–3 appear only while the player must choose.
				if (isNumShow) {
					card.bm.Draw_Num(card.iMiniNum[0], (byte)2, (i+1), 0, tongSloc[i][0]+8, tongSloc[i][1]+8, (13), (10), g);
				}
			}
		}
	}
	
	byte tongSlocAddY = 0;
	boolean isShowEnd = false;
	public void Tong_StartSys(){
		// Lid lifting runs in state 1 (before a round) and state 5 (the reveal). Each lift takes
		// 20 frames up and 20 frames down, at 2 pixels per frame.
		if (!(mini4State == 1|| mini4State == 5)) {
			return;
		}
		if (!isShowEnd) {
			tongSlocAddY -= 2;
			if (tongSlocAddY <= -40) {
				isShowEnd = true;
			}
		}else {
			tongSlocAddY += 2;
			if (tongSlocAddY >= 0) {
				tongSlocAddY = 0;
				isShowEnd = false;
				
				// After a reveal the round moves to state 6, which NewGame picks up. After the
				// first lift it moves to the countdown.
				if (mini4State == 5) {//用于选择桶
					mini4State = 6;
					currFrameCnt = 0;
				}else {//初次则用于进入游戏
					mini4State = 2;
				}
				
			}
		}
	}
	
	byte numCntLimit = 0;
	byte cntNum = 5;//倒数振数字
	byte currFrameCnt = 0;
	public void Draw_Currect(Graphics g){//对错返回
		if (mini4State != 5) {
			return;
		}
		// The correct/wrong animation plays only while the lids are coming back down.
		if (isShowEnd) {
			if (isCurrect) {
				card.bm.Draw_Clip(iO, card.lcd_width/2-35, (card.lcd_height/2)-33, currFrameCnt*70, 0, 70, 66, g);
			}else {
				card.bm.Draw_Clip(iX, card.lcd_width/2-47, (card.lcd_height/2)-52, currFrameCnt*94, 0, 94, 104, g);
			}
		}
	}
	
	public void Currect_Sys(){
		if (mini4State != 5) {
			return;
		}
		// Advances the mark animation during the lowering phase. The correct mark stops on frame 2
		// and the wrong mark on frame 3, matching the clip offsets in Draw_Currect.
		if (isShowEnd) {
			currFrameCnt++;
			if (isCurrect) {
				if (currFrameCnt >=3) {
					currFrameCnt = 2;
				}
			}else {
				if (currFrameCnt >3) {
					currFrameCnt = 3;
				}
			}
		}
	}
	
	/**
	 * In state 2, draws cntNum centred using iNum's full image size.
	 */
	public void Draw_CntNum(Graphics g){//游戏开始时居中的数字
		if (mini4State != 2) {
			return;
		}
		
		card.bm.Draw_Num(iNum, (byte)2, cntNum, 2, (card.lcd_width/2)-(iNum.getWidth()/2), (card.lcd_height/2)-(iNum.getHeight()/2), (9), (9), g);//显示屏幕中央的数字
	}
	
	//交换动画
	public void Draw_MoveTong(Graphics g){
		// tmpM holds {left slot, left sprite row, right slot, right sprite row}. Adjacent pairs
		// use the short rows 0 and 2; the outer pair 0–2 uses the long rows 1 and 3.
		if (!isFrameStart) {
			return;
		}
		int[] tmpM = new int[4];
		if ((tmpA[0] == 0 && tmpA[1] == 1)||(tmpA[0] == 1 && tmpA[1] == 0)) {
			tmpM[0] = 0;
			tmpM[1] = 0;
			tmpM[2] = 1;
			tmpM[3] = 2;
		}else if ((tmpA[0] == 0 && tmpA[1] == 2)||(tmpA[0] == 2 && tmpA[1] == 0)) {
			tmpM[0] = 0;
			tmpM[1] = 1;
			tmpM[2] = 2;
			tmpM[3] = 3;
		}else if ((tmpA[0] == 1 && tmpA[1] == 2)||(tmpA[0] == 2 && tmpA[1] == 1)) {
			tmpM[0] = 1;
			tmpM[1] = 0;
			tmpM[2] = 2;
			tmpM[3] = 2;
		}
		
		// frameOrder turns frameCnt into a sprite number, which selects both the clip rectangle in
		// frameInfo and the offset in frameGap.
		card.bm.Draw_Clip(iTongFrame, tongSloc[tmpM[0]][0]+frameGap[frameOrder[tmpM[1]][frameCnt]][0], tongSloc[tmpM[0]][1]+frameGap[frameOrder[tmpM[1]][frameCnt]][1], frameInfo[frameOrder[tmpM[1]][frameCnt]][0], frameInfo[frameOrder[tmpM[1]][frameCnt]][1], frameInfo[frameOrder[tmpM[1]][frameCnt]][2], frameInfo[frameOrder[tmpM[1]][frameCnt]][3], g);
		card.bm.Draw_Clip(iTongFrame, tongSloc[tmpM[2]][0]+frameGap[frameOrder[tmpM[3]][frameCnt]][0], tongSloc[tmpM[2]][1]+frameGap[frameOrder[tmpM[3]][frameCnt]][1], frameInfo[frameOrder[tmpM[3]][frameCnt]][0], frameInfo[frameOrder[tmpM[3]][frameCnt]][1], frameInfo[frameOrder[tmpM[3]][frameCnt]][2], frameInfo[frameOrder[tmpM[3]][frameCnt]][3], g);
	}
	
	/**
	 * Holds {first basket, second basket, long-swap flag}. The flag is 1 only for the outer pair 0
	 * and 2, whose animation runs three frames instead of two.
	 */
	int[] tmpA = new int[3];
	boolean isFrameStart = false;
	int levelLimit = 0;
	byte boxMoveCnt = 0;//杯子移动的次数
	boolean isNumShow = false;
	public void Tong_System(){//桶距离交换
		if (mini4State != 3) {
			return;
		}
		// No swap starts until levelCnt idle frames reach levelLimit. levelCnt then stays put
		// until the swap ends and resets it.
		if (levelCnt >= levelLimit) {
			if (!isFrameStart) {//开始交换
				// For slot 0 the partner is 1 or 2. For slot 1 the partner is 0 or 2, and the flag
				// stays 0 because both pairs are adjacent.
				tmpA[0] = card.bm.Rand(0, 2);//随机序列号1 上位
				if (tmpA[0] == 0) {//按序列号跟下位交换
					tmpA[1] = card.bm.Rand(1, 2);
					tmpA[2] = tmpA[1] == 1?0:1;
				}else if (tmpA[0] == 1) {
					tmpA[1] = card.bm.Rand(0, 1);
					tmpA[1] = tmpA[1] ==1?2:0;
					tmpA[2] = 0;
				}else if (tmpA[0] == 2) {
					// For slot 2, a random 1 gives an adjacent swap with 1, and a random 0 gives
					// the long swap with 0.
					tmpA[1] = card.bm.Rand(0, 1);
					tmpA[2] = tmpA[1]==1?0:1;
				}
				
				// Hides both chosen baskets so only their swap sprites are drawn during the
				// animation.
				isBasicTongShow[tmpA[0]] = false;
				isBasicTongShow[tmpA[1]] = false;
				isFrameStart = true;
				
				card.sound.Play("whic", false);
			}else {
				frameCnt++;
				// The end test runs right after the increment, so the last frame drawn is index 1
				// or 2. frameCnt is reset before Draw_MoveTong could read past its row.
				if (((tmpA[2] == 1)&& frameCnt ==3)||((tmpA[2] == 0)&& frameCnt ==2)) {	//动画结束
					// The carrot follows its basket; if neither swapped slot held it, it stays
					// where it is.
					if (tmpA[0] == currCarrot) {//萝卜随桶交换
						currCarrot = (byte) tmpA[1];
					}else if (tmpA[1] == currCarrot) {
						currCarrot = (byte) tmpA[0];
					}
					//结束交换
					isFrameStart = false;//移动结束
					levelCnt = 0;
					tmpA = null;
					tmpA = new int[3];
					
					frameCnt = 0;//动画重置
					isBasicTongShow[0] = true;//持续显示
					isBasicTongShow[1] = true;
					isBasicTongShow[2] = true;
					
					boxMoveCnt++;
				}
			}
		}else {
			//等候swap一次
			levelCnt++;
		}
		// After ten completed swaps the round waits for a pick. The counters are cleared so the
		// next round starts from zero.
		if (boxMoveCnt == 10) {//杯子已交换10次 我们取出界面，让玩家挑
			mini4State = 4;
			boxMoveCnt = 0;
			levelCnt = 0;
			isNumShow = true;
		}
	}
	
}
