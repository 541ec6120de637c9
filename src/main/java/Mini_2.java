/*
 * Runs a three-lane reaction minigame. After an instructions popup and a three-step countdown,
 * circles shrink onto three numbered buttons. Pressing a button's number, by key or touch, once
 * its circle has fully shrunk scores a point, starts a chopping animation and shakes the
 * background. Draw_All is the per-frame entry: it feeds the current key to Key, advances
 * CharSystem, CircleSystem and Sys_Num unless play is frozen, then draws every layer back to
 * front. mini2State moves through 0 (instructions), 1 (countdown), 2 (play) and 3 (result), while
 * the per-lane arrays btnNum, circleCnt, circleStopCnt and charCnt are indexed 0..2 left to right
 * and shared by logic, input and drawing.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Mini_2 implements Variable {

  	/**
  	 * Shared game object that owns screen size, timers, level, money, sound and the drawing helper
  	 * bm that every draw call goes through.
  	 */
  	BRCard					card							= null;

  	/**
  	 * Top-left corner of a 176x176 play box centred on the screen; every lane position is measured
  	 * from here.
  	 */
  	int							boxSx							= 0;
  	int							boxSy							= 0;

  	/**
  	 * Popup origin, 8 px inside the box, so the 160 px popup leaves an equal 8 px margin on each
  	 * side.
  	 */
  	int							rSx								= 0;
  	int							rSy								= 0;

  	/**
  	 * Background tiles per row in MakeBuff: 11 tiles of 16 px fill the 176 px width.
  	 */
  	int							devideLcdWNum			= 0;

  	/**
  	 * Lane columns in 16 px cells are centerArrX - lcdGap, centerArrX and centerArrX + lcdGap,
  	 * which is 2, 5 and 8; centerArrY is the character row.
  	 */
  	int							centerArrX				= 0;
  	int							centerArrY				= 0;
  	int							lcdGap						= 0;

  	Image[]					iChar							= null;
  	Image						iWood							= null;
  	Image						iBtn							= null;
  	Image						iNum							= null;
  	Image						iCircle						= null;

  	byte						mini2State				= 0;

  	private final FontCustom	customFont;

  	/**
  	 * Init must run before Res, because Res calls MakeBuff, which divides by devideLcdWNum, and
  	 * Init is what sets it.
  	 */
  	public Mini_2(BRCard _card) {
    	card = _card;
    	customFont = new FontCustom(card.lcd_width, card.lcd_height);
    	Init();
    	Res();
  	}

  	// Init Data================================
  	public void Init() {
    	// Each timer pair holds the shown value in [0] and a sub-tick counter in [1] that Sys_Num
    	// advances.
    	card.timeCnt = new int[2];
    	card.runTimeCnt = new int[2];
    	card.bgSLoc = new int[2];

    	card.timeCnt[0] = 60;
    	card.runTimeCnt[0] = 3;

    	devideLcdWNum = 11;
    	// Centres the box, e.g. a 240 px wide screen gives (240 - 176) >> 1 = 32.
    	boxSx = (card.lcd_width - 176) >> 1;
    	boxSy = (card.lcd_height - 176) >> 1;

    	card.bgSLoc[0] = boxSx;
    	// Counters drawn by Draw_Num are placed relative to bgSLoc, 14 px above the box.
    	card.bgSLoc[1] = boxSy - 14;

    	rSx = boxSx + 8;
    	rSy = boxSy + 8;

    	centerArrX = 5;
    	centerArrY = 6;
    	lcdGap = 3;

    	card.currMiniGame = 1;

    	// Higher levels make circles vanish and spawn sooner, e.g. level 0 gives 40 and 30, level
    	// 5 gives 35 and 25.
    	delayLimit = 40 - card.gameLv[1];
    	circleMakeDelay = (byte) (30 - card.gameLv[1]);
  	}

  	int	w	= 40;
  	int	h	= 40;
  	int	sa;
  	int	aa;

  	public void Draw_All(Graphics g) {
    	// Input is applied before the logic step so a press counts in the same frame.
    	Key(card.curr_KeyType, card.curr_KeyValue);
    	// Logic freezes while paused or while shop_rType is 10, but drawing below still runs every
    	// frame.
    	if ((!card.isPause) && (card.shop_rType != 10)) {

      	CharSystem();
      	CircleSystem();
      	Sys_Num();
    	}

    	// Draw order sets layering: background, frame, characters, wood, buttons, then circles
    	// over the buttons, then counters.
    	Draw_Bg(g);
    	card.Draw_MiniBg((byte) 2, g);
    	Draw_Char(g);
    	Draw_Wood(g);
    	Draw_Btn(g);
    	Draw_Circle(g);
    	Draw_Num(g);
    	// The popup is drawn last so it covers the whole play area in the instruction and result
    	// phases.
    	if ((mini2State == 0) || (mini2State == 3)) {
      	Draw_Pop(g);
    	}

  	}

  	public void Draw_Pop(Graphics g) {

    	// Nested rectangles of alternating colours, each a pixel smaller, form a bevelled frame.
    	card.bm.Draw_Rect(rSx, rSy, 160, 160, 0x4f3819, g);
    	card.bm.Draw_Rect(rSx + 1, rSy + 1, 158, 158, 0xfad4af, g);
    	card.bm.Draw_Rect(rSx + 2, rSy + 2, 156, 156, 0x685141, g);
    	card.bm.Draw_Rect(rSx + 2, rSy + 2, 155, 155, 0xa58471, g);
    	card.bm.Draw_Rect(rSx + 3, rSy + 3, 154, 154, 0xad7d5a, g);

    	String[] tmpStr = new String[7];
    	if (mini2State == 0) {
      	card.bm.Draw_Rect(rSx + 6, rSy + 20, 147, 119, 0xf8d7b6, g);

      	// The title is drawn twice 1 px apart to thicken the text.
      	customFont.drawString(g, (card.mLangId == 1 ? "How to play" : card.mLangId == 2 ? "Comment jouer" : "Cómo jugar"), rSx + 4, rSy);
      	customFont.drawString(g, (card.mLangId == 1 ? "How to play" : card.mLangId == 2 ? "Comment jouer" : "Cómo jugar"), rSx + 5, rSy);

      	// mLangId 1 selects English, 2 French, any other value Spanish.
      	tmpStr[0] = (card.mLangId == 1 ? "If the circle " : card.mLangId == 2 ? "Si le cercle s'inscrit " : "Si el círculo ");
      	tmpStr[1] = (card.mLangId == 1 ? "comes inside " : card.mLangId == 2 ? "à l'intérieur de trois " : "entra entre tres");
      	tmpStr[2] = (card.mLangId == 1 ? "three buttons," : card.mLangId == 2 ? "boutons, appuyez sur " : "botones, pulsa");
      	tmpStr[3] = (card.mLangId == 1 ? "Press the " : card.mLangId == 2 ? "le nombre du " : "el número del ");
      	tmpStr[4] = (card.mLangId == 1 ? "button number." : card.mLangId == 2 ? "bouton." : "botón.");

      	tmpStr[5] = (card.mLangId == 1 ? "1 Point = 5 Gold" : card.mLangId == 2 ? "1 point = 5 Or" : "1 Punto = 5 Oro");
      	tmpStr[6] = (card.mLangId == 1 ? "START(OK)" : card.mLangId == 2 ? "COMMENCER(OK)" : "INICIO(Aceptar)");

    	} else if (mini2State == 3) {
      	card.bm.Draw_Rect(rSx + 6, rSy + 29, 147, 119, 0xf8d7b6, g);

      	customFont.drawString(g, (card.mLangId == 1 ? "Side Job Result" : card.mLangId == 2 ? "Résultat du job à " : "Resultado de trabajo"), rSx + 4, rSy + 2);
      	customFont.drawString(g, (card.mLangId == 1 ? " " : card.mLangId == 2 ? "mi-temps" : "temporal"), rSx + 4, rSy + 13);

      	tmpStr[0] = " ";
      	tmpStr[1] = (card.mLangId == 1 ? "Number : " + currectCnt : card.mLangId == 2 ? "Nombre : " + currectCnt : "Número : " + currectCnt);
      	tmpStr[2] = " ";
      	tmpStr[3] = (card.mLangId == 1 ? "Total amount : " : card.mLangId == 2 ? "Montant total :" : "Cantidad total:");
      	// The payout is 5 gold per point, e.g. 12 points show "60G", matching what the confirm
      	// paths add to myMoney.
      	tmpStr[4] = currectCnt * 5 + "G";

      	tmpStr[5] = " ";
      	tmpStr[6] = (card.mLangId == 1 ? "BACK(OK)" : card.mLangId == 2 ? "RETOUR(OK)" : "ATRÁS(Aceptar)");

    	}

    	// All seven rows are drawn 15 px apart whichever popup is showing.
    	for (int i = 0; i < tmpStr.length; i++) {
      	customFont.drawString(g, tmpStr[i], card.lcd_width / 2 - 70, rSy + 22 + i * 15);
    	}

  	}

  	public void Draw_Bg(Graphics g) {
    	// Only on 180 px wide screens, i240Bg is tiled in 10 rows 23 px apart; even rows shift 32
    	// px left, half a tile, for a staggered pattern.
    	if (card.lcd_width == 180) {
      	for (int i = 0; i < 10; i++) {
        	for (int j = 0; j < 5; j++) {
          	if ((i % 2) == 1) {
            	card.bm.Draw_Image(card.i240Bg, (j * 64), (i * 23), g);
          	} else {
            	card.bm.Draw_Image(card.i240Bg, (j * 64) - 32, (i * 23), g);
          	}
        	}
      	}

    	}
    	// The prebuilt background is offset by the quake jitter, so only this layer shakes.
    	card.bm.Draw_Image(iBgBuff, boxSx + quakeAdd[0], boxSy - 9 + quakeAdd[1], g);
  	}

  	public void Draw_Btn(Graphics g) {

    	// Buttons sit at x 32, 80 and 128 px into the box and at row centerArrX - 1, i.e. 64 px
    	// down; digits are inset 5 px right and 3 px down.
    	card.bm.Draw_Image(iBtn, boxSx + (centerArrX - lcdGap) * 16, boxSy + (centerArrX - 1) * 16, g);
    	card.bm.Draw_Num(iNum, (byte) 2, btnNum[0], 0, boxSx + (centerArrX - lcdGap) * 16 + 5, boxSy + (centerArrX - 1) * 16 + 3, 6, 8, g);

    	card.bm.Draw_Image(iBtn, boxSx + (centerArrX) * 16, boxSy + (centerArrX - 1) * 16, g);
    	card.bm.Draw_Num(iNum, (byte) 2, btnNum[1], 0, boxSx + (centerArrX) * 16 + 5, boxSy + (centerArrX - 1) * 16 + 3, 6, 8, g);

    	card.bm.Draw_Image(iBtn, boxSx + (centerArrX + lcdGap) * 16, boxSy + (centerArrX - 1) * 16, g);
    	card.bm.Draw_Num(iNum, (byte) 2, btnNum[2], 0, boxSx + (centerArrX + lcdGap) * 16 + 5, boxSy + (centerArrX - 1) * 16 + 3, 6, 8, g);
  	}

  	public void Draw_Circle(Graphics g) {
    	// -99 marks a lane with no circle. Frame n is a square of 48 - 4n px, and offsetting by 16
    	// - 2n keeps its centre fixed 8 px into the button cell: n = 0 draws 48 px at -16, n = 8
    	// draws 16 px at 0.
    	if (circleCnt[0] != -99) {
      	card.bm.Draw_Clip(iCircle,
            boxSx + (centerArrX - lcdGap) * 16 - (16 - (circleCnt[0] * 2)),
            boxSy + (centerArrX - 1) * 16 - (16 - (circleCnt[0] * 2)),
            circleInfo[circleCnt[0]][0],
            circleInfo[circleCnt[0]][1],
            circleInfo[circleCnt[0]][2],
            circleInfo[circleCnt[0]][3],
            g);
    	}
    	if (circleCnt[1] != -99) {
      	card.bm.Draw_Clip(iCircle,
            boxSx + (centerArrX) * 16 - (16 - (circleCnt[1] * 2)),
            boxSy + (centerArrX - 1) * 16 - (16 - (circleCnt[1] * 2)),
            circleInfo[circleCnt[1]][0],
            circleInfo[circleCnt[1]][1],
            circleInfo[circleCnt[1]][2],
            circleInfo[circleCnt[1]][3],
            g);
    	}
    	if (circleCnt[2] != -99) {
      	card.bm.Draw_Clip(iCircle,
            boxSx + (centerArrX + lcdGap) * 16 - (16 - (circleCnt[2] * 2)),
            boxSy + (centerArrX - 1) * 16 - (16 - (circleCnt[2] * 2)),
            circleInfo[circleCnt[2]][0],
            circleInfo[circleCnt[2]][1],
            circleInfo[circleCnt[2]][2],
            circleInfo[circleCnt[2]][3],
            g);
    	}
  	}

  	boolean		isCircleMake			= false;
  	/**
  	 * circleMakeDelay is the number of ticks between spawn attempts, set from the level in Init.
  	 */
  	byte			circleMakeDelay		= 0;
  	int				delayLimit;
  	/**
  	 * Ticks since the last spawn attempt.
  	 */
  	int				circleBasicCnt		= 0;
  	/**
  	 * Ticks each lane's fully shrunk circle has waited to be hit.
  	 */
  	byte[]		circleStopCnt			= new byte[3];

  	public void CircleSystem() {
    	if (mini2State != 2) {
      	return;
    	}
    	byte randValue = 0;

    	for (int i = 0; i < 3; i++) {
      	if (circleCnt[i] == -99) {
        	continue;
      	}
      	// A circle shrinks one frame per tick through frames 0..8 of circleInfo.
      	circleCnt[i]++;
      	// Past frame 8 the circle is held at 8 until its wait count equals delayLimit. At level 0
      	// it reaches frame 8 on tick 8 and is removed on tick 48, so it can be hit for 40 ticks.
      	if (circleCnt[i] >= 9) {
        	circleStopCnt[i]++;
        	if (circleStopCnt[i] == delayLimit) {
          	circleStopCnt[i] = 0;
          	circleCnt[i] = -99;
          	btnNum[i] = -99;
        	} else {
          	circleCnt[i] = 8;
        	}

      	}
    	}

    	// On each attempt a random lane is picked, and nothing spawns if that lane is occupied.
    	if (circleBasicCnt == circleMakeDelay) {
      	randValue = (byte) card.bm.Rand(0, 2);
      	if (circleCnt[randValue] == -99) {
        	btnNum[randValue] = card.bm.Rand(0, 9);
        	circleCnt[randValue] = 0;
        	isCircleMake = true;
      	}
      	circleBasicCnt = 0;
    	}

    	// After a spawn the counter stays at 0; after a failed attempt it becomes 1, so the next
    	// attempt comes one tick sooner.
    	if (!isCircleMake) {
      	circleBasicCnt++;
    	} else {
      	isCircleMake = false;
    	}

    	// cRight sets the counter to 1. Jitter is applied on the ticks that take it to 2, 3 and 4,
    	// and cleared when it reaches 5.
    	if (earthQuakeCnt != 0) {
      	earthQuakeCnt++;
      	quakeAdd[0] = (byte) card.bm.Rand(-1, 1);
      	quakeAdd[1] = (byte) card.bm.Rand(-4, 4);
      	if (earthQuakeCnt >= 5) {
        	earthQuakeCnt = 0;
        	quakeAdd[0] = 0;
        	quakeAdd[1] = 0;
      	}
    	}
  	}

  	public void Draw_Char(Graphics g) {
    	// Lane i uses charInfo rows 5i..5i+4, picked by its frame charCnt[i][1]; the anchor
    	// columns are subtracted from the lane point.
    	card.bm.Draw_Clip(iChar[0],
          boxSx + (centerArrX - lcdGap) * 16 - charInfo[charCnt[0][1]][4],
          boxSy + (centerArrY) * 16 - charInfo[charCnt[0][1]][5],
          charInfo[charCnt[0][1]][0],
          charInfo[charCnt[0][1]][1],
          charInfo[charCnt[0][1]][2],
          charInfo[charCnt[0][1]][3],
          g);

    	card.bm.Draw_Clip(iChar[1],
          boxSx + (centerArrX) * 16 - charInfo[charCnt[1][1] + 5][4],
          boxSy + (centerArrY) * 16 - charInfo[charCnt[1][1] + 5][5],
          charInfo[charCnt[1][1] + 5][0],
          charInfo[charCnt[1][1] + 5][1],
          charInfo[charCnt[1][1] + 5][2],
          charInfo[charCnt[1][1] + 5][3],
          g);

    	card.bm.Draw_Clip(iChar[2],
          boxSx + (centerArrX + lcdGap) * 16 - charInfo[charCnt[2][1] + 10][4],
          boxSy + (centerArrY) * 16 - charInfo[charCnt[2][1] + 10][5],
          charInfo[charCnt[2][1] + 10][0],
          charInfo[charCnt[2][1] + 10][1],
          charInfo[charCnt[2][1] + 10][2],
          charInfo[charCnt[2][1] + 10][3],
          g);

  	}

  	/**
  	 * Columns are source x, source y, width, height, then the anchor x and y subtracted from the
  	 * lane point, with five frames per lane.
  	 */
  	byte[][]	charInfo	= { { 0, 9, 26, 27, 9, 10 }, { 26, 3, 18, 33, 1, 17 }, { 44, 3, 18, 33, 1, 17 }, { 62, 0, 18, 36, 1, 17 }, { 80, 1, 18, 35, 1, 11 },
    { 0, 9, 27, 26, 9, 10 }, { 27, 4, 20, 31, 2, 15 }, { 47, 3, 20, 32, 2, 16 }, { 67, 0, 20, 35, 2, 10 }, { 87, 1, 20, 34, 2, 10 },
    { 0, 9, 28, 26, 8, 10 }, { 27, 4, 21, 31, 1, 15 }, { 49, 2, 21, 33, 1, 17 }, { 70, 0, 21, 35, 1, 19 }, { 91, 0, 21, 35, 1, 10 } };

  	/**
  	 * Same layout as charInfo, with three wood frames shared by all lanes.
  	 */
  	byte[][]	woodInfo		= { { 0, 6, 16, 20, 0, 4 }, { 16, 2, 44, 31, 14, 7 }, { 60, 0, 44, 31, 14, 10 } };

  	/**
  	 * Nine circle frames as source x, y, width, height, shrinking from 48 to 16 px in steps of 4.
  	 */
  	short[][]	circleInfo	= { { 0, 0, 48, 48 }, { 48, 0, 44, 44 }, { 92, 0, 40, 40 }, { 132, 0, 36, 36 }, { 168, 0, 32, 32 }, { 200, 0, 28, 28 },
  {		228,
		0,
		24,
		24 },
	{ 204, 28,	20, 20 },
  { 229,
	32,
	16, 16 } };

  	/**
  	 * Per lane: [0] animation running, [1] character frame 0..4, [2] wood frame 0..2.
  	 */
  	byte[][]	charCnt				= { { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 } };

  	public void Draw_Wood(Graphics g) {

    	// Wood is drawn one cell below the characters, row centerArrY + 1.
    	card.bm.Draw_Clip(iWood,
          boxSx + (centerArrX - lcdGap) * 16 - woodInfo[charCnt[0][2]][4],
          boxSy + (centerArrY + 1) * 16 - woodInfo[charCnt[0][2]][5],
          woodInfo[charCnt[0][2]][0],
          woodInfo[charCnt[0][2]][1],
          woodInfo[charCnt[0][2]][2],
          woodInfo[charCnt[0][2]][3],
          g);

    	card.bm.Draw_Clip(iWood,
          boxSx + (centerArrX) * 16 - woodInfo[charCnt[1][2]][4],
          boxSy + (centerArrY + 1) * 16 - woodInfo[charCnt[1][2]][5],
          woodInfo[charCnt[1][2]][0],
          woodInfo[charCnt[1][2]][1],
          woodInfo[charCnt[1][2]][2],
          woodInfo[charCnt[1][2]][3],
          g);

    	card.bm.Draw_Clip(iWood,
          boxSx + (centerArrX + lcdGap) * 16 - woodInfo[charCnt[2][2]][4],
          boxSy + (centerArrY + 1) * 16 - woodInfo[charCnt[2][2]][5],
          woodInfo[charCnt[2][2]][0],
          woodInfo[charCnt[2][2]][1],
          woodInfo[charCnt[2][2]][2],
          woodInfo[charCnt[2][2]][3],
          g);
  	}

  	public void CharSystem() {
    	if (mini2State != 2) {
      	return;
    	}

    	for (int i = 0; i < 3; i++) {
      	// Only lanes started by cRight animate.
      	if (charCnt[i][0] != 1) {
        	continue;
      	}

      	// Trace from 0,0,0: ticks give frames 1, 2, then 3 with wood 1, 4 with wood 2, then the
      	// frame clamps at 4 and wood reaches 3, which resets the lane, so the chop lasts five
      	// ticks.
      	charCnt[i][1]++;
      	if (charCnt[i][1] >= 3) {
        	if (charCnt[i][1] > 4) {
          	charCnt[i][1] = 4;
        	}
        	charCnt[i][2]++;
        	if (charCnt[i][2] > 2) {
          	charCnt[i][0] = 0;
          	charCnt[i][1] = 0;
          	charCnt[i][2] = 0;
        	}
      	}
    	}
  	}

  	short[]	_mapData	= null;
  	Image		iBgTile		= null;
  	Image		iBgBuff		= null;

  	public void Res() {

    	_mapData = card.bm.ReadMapData(176);
    	iBgTile = card.bm.Create_Image("MT00");
    	// MakeBuff needs _mapData and iBgTile loaded first.
    	MakeBuff();
    	iChar = new Image[3];

    	iChar[0] = card.bm.Create_Image("MINI2_CHAR0");
    	iChar[1] = card.bm.Create_Image("MINI2_CHAR1");
    	iChar[2] = card.bm.Create_Image("MINI2_CHAR2");

    	card.iMiniTitle = new Image[3];
    	card.iMiniTitle[0] = card.bm.Create_Image("TITLE_MINI2");
    	card.iMiniTitle[1] = card.bm.Create_Image("TITLE_MINI2_fr");
    	card.iMiniTitle[2] = card.bm.Create_Image("TITLE_MINI2_es");
    	iWood = card.bm.Create_Image("MINI2_WOOD");
    	iBtn = card.bm.Create_Image("MINI2_BTN");
    	iNum = card.bm.Create_Image("MINI2_NUM");
    	iCircle = card.bm.Create_Image("MINI2_CIRCLE");

    	card.iMiniBg = card.bm.Create_Image("MINI_TE");
    	card.iMiniFace = card.bm.Create_Image("TITLE_FACE");
    	card.iMiniLv = card.bm.Create_Image("MINI_LV");
    	card.iMiniNum = new Image[4];
    	card.iMiniNum[0] = card.bm.Create_Image("RUN_CNT");
    	card.iMiniNum[1] = card.bm.Create_Image("MINI2_NUM");
    	card.iMiniNum[2] = card.bm.Create_Image("CNT_NUM");
    	card.iMiniNum[3] = card.bm.Create_Image("LV_NUM");

    	if (card.lcd_width == 180) {
      	// Picks one of the numbered 240_ background images at random.
      	card.i240Bg = card.bm.Create_Image("240_" + card.bm.Rand(1, 4));
    	}
  	}

  	/**
  	 * Points scored in this round.
  	 */
  	int	currectCnt	= 0;

  	public void Draw_Num(Graphics g) {
    	if (mini2State == 1) {
      	// During the countdown its digit is drawn near the screen centre.
      	card.bm.Draw_Num(card.iMiniNum[0], (byte) 2, card.runTimeCnt[0], 0, card.lcd_width / 2 - 6, card.lcd_height / 2 - 5, 13, 10, g);
    	}

    	// The time readout moves to x + 102 once it drops to one digit.
    	if (card.timeCnt[0] > 9) {
      	card.bm.Draw_Num(card.iMiniNum[1], (byte) 2, card.timeCnt[0], 11, card.bgSLoc[0] + 85, card.bgSLoc[1] + 190, 6, 8, g);
    	} else {
      	card.bm.Draw_Num(card.iMiniNum[1], (byte) 2, card.timeCnt[0], 11, card.bgSLoc[0] + 102, card.bgSLoc[1] + 190, 6, 8, g);
    	}

    	card.bm.Draw_Num(card.iMiniNum[2], (byte) 3, currectCnt, 0, card.bgSLoc[0] + 131, card.bgSLoc[1] + 189, 9, 9, g);
  	}

  	public void Sys_Num() {
    	// The countdown steps 3, 2, 1, 0 every 10 ticks, so play starts after 30 ticks.
    	if (mini2State == 1) {
      	card.runTimeCnt[1]++;
      	if (card.runTimeCnt[1] >= 10) {
        	card.runTimeCnt[0]--;
        	card.runTimeCnt[1] = 0;
        	if (card.runTimeCnt[0] == 0) {
          	//run
          	mini2State = 2;
        	}
      	}
    	}

    	// This is checked after the countdown block, so the tick that starts play already counts
    	// toward the timer; 60 steps of 20 ticks last 1200 ticks.
    	if (mini2State == 2) {
      	card.timeCnt[1]++;

      	if (card.timeCnt[1] >= 20) {
        	card.timeCnt[0]--;
        	card.timeCnt[1] = 0;
        	if (card.timeCnt[0] == 0) {
          	mini2State = 3;
          	// The run count stops growing at level 10. When it reaches miniLvUpLimit for the
          	// level, the level rises and the count resets, e.g. a limit of 3 levels up on the
          	// third finished round.
          	if (card.gameLv[1] < 10) {
            	card.miniRunCnt[1]++;
          	}

          	if (card.miniLvUpLimit[card.gameLv[1]] <= card.miniRunCnt[1]) {
            	card.miniRunCnt[1] = 0;
            	card.gameLv[1]++;
          	}
          	//finish
          	card.sound.Play("albaend", false);
        	}
      	}
    	}
  	}

  	public void MakeBuff() {

    	// The 176x180 buffer is first filled magenta so any area not covered by tiles still has a
    	// colour.
    	iBgBuff = Image.createImage(176, 180);
    	Graphics bg = iBgBuff.getGraphics();

    	card.bm.Draw_Rect(0, 0, 176, 180, 0xFF00FF, bg);

    	for (int i = 0; i < _mapData.length; i++) {
      	// Map entry i goes to column i % 11, row i / 11; tile id picks sheet column id % 6, row id
      	// / 6, e.g. id 14 reads from (32, 32).
      	card.bm.Draw_Clip(iBgTile, i % devideLcdWNum * 16, i / devideLcdWNum * 16, ((_mapData[i] % 6) << 4), ((_mapData[i] / 6) << 4), 16, 16, bg);
    	}

    	// The tile sheet is released after baking, so MakeBuff cannot run again without reloading
    	// iBgTile.
    	iBgTile = null;

  	}

  	public void Key(int _ktype, int _kv) {

    	// Only key type 1 is handled; in state 0 any such key starts the countdown.
    	if (_ktype == 1) {
      	if (mini2State == 0) {
        	mini2State = 1;
      	} else if (mini2State == 2) {
        	// Values 1, 2, 5, 6 and 8 are filtered out before digit mapping.
        	if ((_kv != 1) && (_kv != 6) && (_kv != 2) && (_kv != 5) && (_kv != 8)) {
          	// key codes '0'..'9' pick the button showing that number
          	if (_kv == 48) {
            	cRight(0);
          	} else if (_kv == 49) {
            	cRight(1);
          	} else if (_kv == 50) {
            	cRight(2);
          	} else if (_kv == 51) {
            	cRight(3);
          	} else if (_kv == 52) {
            	cRight(4);
          	} else if (_kv == 53) {
            	cRight(5);
          	} else if (_kv == 54) {
            	cRight(6);
          	} else if (_kv == 55) {
            	cRight(7);
          	} else if (_kv == 56) {
            	cRight(8);
          	} else if (_kv == 57) {
            	cRight(9);
          	}
        	}
      	} else if (mini2State == 3) {
        	// Value 8 or '5' confirms the result screen.
        	if ((_kv == 8) || (_kv == 53)) {
          	// Pays out, checks level-up, marks job 1 done for today, sets the load fields and
          	// stops the sound.
          	card.myMoney += currectCnt * 5;

          	if (card.miniLvUpLimit[card.gameLv[1]] <= card.miniRunCnt[1]) {
            	card.miniRunCnt[1] = 0;
            	card.gameLv[1]++;
          	}
          	card.todayJobState[1] = true;

          	card.isExLoad = true;
          	card.loadState = 4;
          	card.freeState = 6;
          	card.sound.Stop();
        	}
      	}
    	}
  	}

  	public void pointerPressedGame2(int _ktype, int x, int y) {
    
    	_ktype = 0;
    	// Touches count only strictly inside x 0..180 and y 240..320.
    	if (x > 0 && x < 180 && y > 240 && y < 320) {
      	if (mini2State == 0) {
        	if ((x > 92 && x < 130 && y > 245 && y < 265) || (x > 122 && x < 142 && y > 245 && y < 398)) {
          	mini2State = 1;
        	}
        	System.out.println("pointerPressed");
      	} else if (mini2State == 2) {
        	// Digits are ten strips along y 300..320, 0 at the left to 9 at the right; touches in
        	// the gaps do nothing.
        	if (x > 3 && x < 18 && y > 300 && y < 320) {
          	System.out.println("0");
          	cRight(0);
        	} else if (x > 22 && x < 34 && y > 300 && y < 320) {
          	System.out.println("1");
          	cRight(1);
        	} else if (x > 40 && x < 51 && y > 300 && y < 320) {
          	System.out.println("2");
          	cRight(2);
        	} else if (x > 58 && x < 68 && y > 300 && y < 320) {
          	System.out.println("3");
          	cRight(3);
        	} else if (x > 75 && x < 86 && y > 300 && y < 320) {
          	System.out.println("4");
          	cRight(4);
        	} else if (x > 91 && x < 103 && y > 300 && y < 320) {
          	System.out.println("5");
          	cRight(5);
        	} else if (x > 108 && x < 120 && y > 300 && y < 320) {
          	System.out.println("6");
          	cRight(6);
        	} else if (x > 125 && x < 137 && y > 300 && y < 320) {
          	System.out.println("7");
          	cRight(7);
        	} else if (x > 143 && x < 155 && y > 300 && y < 320) {
          	System.out.println("8");
          	cRight(8);
        	} else if (x > 161 && x < 173 && y > 300 && y < 320) {
          	System.out.println("9");
          	cRight(9);
        	}
      	} else if (mini2State == 3) {
        	// Same confirm effects as the key path in Key.
        	if ((x > 93 && x < 130 && y > 240 && y < 265) || (x > 92 && x < 104 && y > 295 && y < 315)) {
          	card.myMoney += currectCnt * 5;

          	if (card.miniLvUpLimit[card.gameLv[1]] <= card.miniRunCnt[1]) {
            	card.miniRunCnt[1] = 0;
            	card.gameLv[1]++;
          	}
          	card.todayJobState[1] = true;

          	card.isExLoad = true;
          	card.loadState = 4;
          	card.freeState = 6;
          	card.sound.Stop();
        	}
      	}
    	}

  	}

  	public void cRight(int _v) {
    	// Every lane whose number matches and whose circle has fully shrunk scores, so two lanes
    	// both showing 3 give two points for one press. Empty lanes hold -99, which matches no
    	// digit and fails >= 8.
    	for (int i = 0; i < 3; i++) {
      	if ((btnNum[i] == _v) && (circleCnt[i] >= 8)) {
        	currectCnt++;
        	circleStopCnt[i] = 0;
        	circleCnt[i] = -99;
        	btnNum[i] = -99;
        	charCnt[i][0] = 1;
        	earthQuakeCnt = 1;
        	BRCard.vibrate(300);
        	card.sound.Play("useaxe", false);
      	}
    	}
  	}

  	/**
  	 * -99 marks an empty lane in both arrays.
  	 */
  	int		btnNum[]	= { -99, -99, -99 };
  	byte	circleCnt[]	= { -99, -99, -99 };
  	int		x;
  	int		y;

  	/**
  	 * 0 means no shake; quakeAdd holds the x and y jitter added to the background.
  	 */
  	byte	earthQuakeCnt	= 0;
  	byte	quakeAdd[]		= new byte[2];

  	public void _drect(Graphics g) {
    	// Covers the whole screen in red, then on screens wider than 176 px draws the play box in
    	// black.
    	card.bm.Draw_Rect(0, 0, card.lcd_width, card.lcd_height, 0xFF0000, g);
    	if (card.lcd_width > 176) {
      	card.bm.Draw_Rect(boxSx, boxSy, 176, 176, 0, g);
    	}
  	}

  	public void _dline(Graphics g) {

    	// Draws 11 horizontal and 11 vertical white 1 px lines, 20 px apart from the popup origin.
    	for (int i = 0; i < 11; i++) {
      	card.bm.Draw_Rect(rSx, rSy + i * 20, 160, 1, 0xFFFFFF, g);
    	}
    	for (int i = 0; i < 11; i++) {
      	card.bm.Draw_Rect(rSx + i * 20, rSy, 1, 160, 0xFFFFFF, g);
    	}

  	}
}
