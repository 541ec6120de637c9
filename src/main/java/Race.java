/*
 * Runs one horse race as a rhythm minigame. Arrows slide in from the right in two rows, and a
 * matching direction input inside a fixed window scores a hit that grows the combo and speeds up
 * the player's horse, while late or wrong inputs reset the combo and lower values in the hero's
 * shared card.myHorseInfo entry. Draw_All is the per-frame entry: it applies the pending key,
 * advances map scroll, horses, arrows, clouds, effects, the finish check and skills only while
 * racing and not paused, then draws the layers back to front. currRaceState sequences the screen
 * as 0 instructions, 1 gate opening, 2 racing, 3 result box, 4 podium, and Key and Touch_race move
 * it forward on OK.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Race implements Variable {
	BRCard card = null;
	/**
	 * Tile indices in rows 64 entries wide (MakeBuff shifts the row left by 6); -99 marks a cell
	 * painted black instead of a tile.
	 */
	short _mapArr[] = null;		
	
	/**
	 * Height of the scrolling play area: the screen minus the 40-pixel bottom bar, set in
	 * ModeInit.
	 */
	int rLcdHeight = 0;
	int rLcdWidth = 0;
	int hTileNum = 0;
	/**
	 * hNum is the number of 16-pixel tile rows needed to cover rLcdHeight, rounded up; hMinus is
	 * the matching zero or negative y offset that pushes the partial row above the top edge.
	 */
	int hNum = 0;
	int hMinus = 0; 
	/**
	 * mSx is the x of the leftmost buffer slot, moved left every frame and wrapped by
	 * MapMoveSystem; mSy is the first map row read into the buffers.
	 */
	int mSx = 0;
	int mSy = 0;
	int mLx = 0;
	int mLy = 0; 	
	/**
	 * Width of one map buffer in tiles: half the screen's tile count, rounded up, so two buffers
	 * always span the screen.
	 */
	int buffWNum = 0;
	/**
	 * Number of 20-pixel middle pieces of the bottom bar drawn between its two 20-pixel end caps.
	 */
	int btmMidNum = 0;	

	/**
	 * Maps the three on-screen slots, left to right, to indices in iBuff; -99 means the slot has
	 * no buffer yet.
	 */
	int buffOrder [] = { 0, 1, -99 };	
	Image iBuff [] = new Image[3];	 
	Image iMap;
	Image iHorse;
	Image iComp[] = new Image[4];
	Horse horse [] = null;	
	Image iArrow;
	Image iArrowBg;
	Image iPoint[];
	Image iFace = null;
	Image iAnjang = null;	
	
	/**
	 * Distance to the finish in pixels, measured in screen x; HorseSystem lowers it by the scroll
	 * speed each frame, and the top bar shows it divided by 100, so 102 at the start.
	 */
	int finishLineX = 10240;
	
	byte myHorseCntLimit = 0;		
	byte myHorseSpdLimit = 0;
	/**
	 * Thirteen arrow slots: [0] direction 0-3, or -99 when free; [1] screen x; [2] which of the
	 * two rows; [3] whole 16-pixel cells moved in from the right edge; [4] the sprite column,
	 * stepped after the arrow passes the hit window.
	 */
	int arrowFifo[][] = 
		{
		{ -99, 0, 0, 0, 0, 0 },
		{ -99, 0, 0, 0, 0, 0 },
		{ -99, 0, 0, 0, 0, 0 },
		{ -99, 0, 0, 0, 0, 0 },
		{ -99, 0, 0, 0, 0, 0 },	
		{ -99, 0, 0, 0, 0, 0 },	
		{ -99, 0, 0, 0, 0, 0 },	
		{ -99, 0, 0, 0, 0, 0 },	
		{ -99, 0, 0, 0, 0, 0 },	
		{ -99, 0, 0, 0, 0, 0 },	
		{ -99, 0, 0, 0, 0, 0 },
		{ -99, 0, 0, 0, 0, 0 },		
		{ -99, 0, 0, 0, 0, 0 }		
		};	 
	 
	/**
	 * Ten cloud slots: [0] shape index into iCloudInfo, or -99 when free; [1] x; [2] y; [3]
	 * leftward speed in pixels per frame.
	 */
	int cloudInfo[][] = 
		{
			{ -99, 0, 0, 0 },
			{ -99, 0, 0, 0 },
			{ -99, 0, 0, 0 },
			{ -99, 0, 0, 0 },
			{ -99, 0, 0, 0 },
			{ -99, 0, 0, 0 },	
			{ -99, 0, 0, 0 },	
			{ -99, 0, 0, 0 },	
			{ -99, 0, 0, 0 },	
			{ -99, 0, 0, 0 }		
		};
	
	Image testHorse[] = new Image[4];
	Image iBPop[] = new Image[3];
	Image iStart[] = new Image[2];
	
	
	int horseNum = 0;
	/**
	 * Screen x of the hero horse; rivals are placed relative to it by their heroGapX, and the
	 * finish test adds 41 to it.
	 */
	int heroLcdX = 0;

	int choiceHeroHorse = 0;
	Image iObj[] = null;
	Image iLock = null;
	byte myHorseIdx = 0;
	/**
	 * Top-left of the instruction box, centred for a 176-pixel area and then nudged 7 pixels right
	 * and 7 up.
	 */
	int rSx, rSy;
	Image iSEffect[] = null;
	Image iSIcon[] = null;
	Image iSnum = null;
	
	Image iTopBar [] = null;
	
	
	/**
	 * stageType and myHorseIdx must be set before ModeInit, because it loads the hero's images by
	 * myHorseIdx and CreateHorse branches on stageType; the -99 field initializer has already run
	 * by this point and is replaced here.
	 */
	public Race ( BRCard card, byte stageType, byte horseIdx )
	{
		this.card = card;
		this.stageType = stageType;
		this.myHorseIdx = horseIdx;
		customFont = new FontCustom(card.lcd_width, card.lcd_height);
		ModeInit ( );
	}
	
	public void ModeInit ( )
	{
		iPoint = new Image[3];
		// Centres a 176x176 area: on a 240-wide screen rSx is (240 - 176) / 2 + 7 = 39.
		rSx = ( card.lcd_width - 176 ) >> 1; 
		rSx += 7;
		
		rSy = ( card.lcd_height - 176 ) >> 1;
		rSy -= 7;
		// The hero stands further left on the narrowest screen: x 10 at width 176, and x 74
		// otherwise.
		if (card.lcd_width == 176) {
			heroLcdX = 10;
		} else {
			heroLcdX = 74;
		}
		rLcdWidth = card.lcd_width;
		rLcdHeight = card.lcd_height - 40;
		// Example with height 220: rLcdHeight is 180, 180 / 16 gives 11 rows and 180 & 15 leaves
		// 4, so hMinus becomes -12 and hNum 12. Twelve rows are 192 pixels, drawn from y -12 down
		// to 180. An exact multiple of 16 leaves hMinus at 0 and adds no extra row.
		hNum = rLcdHeight / 16;
		
		hMinus = rLcdHeight & 0x0f;
		hMinus -= 16;
		if ( hMinus == -16 )
		{
			hMinus = 0;
		}
		else
		{
			hNum++;
		}			
		
		// Width 176 gives 11 tiles, which is odd, so buffWNum is 6 (96 pixels per buffer); width
		// 240 gives 15 and so 8.
		buffWNum = card.lcd_width >> 4;
		buffWNum = (buffWNum % 2 == 0 ) ? (buffWNum >> 1) : (buffWNum >> 1) + 1;		
		
		mSx = 0;
		// 18 - hNum selects the bottom hNum rows of the map, so the last row any buffer reads is
		// row 17.
		mSy = 17 - hNum + 1;

		// Clouds are loaded only on a 180-pixel-wide screen; CloudSystem and DrawCloud test the
		// same width before touching iCloud.
		if ( card.lcd_width == 180 )
		{
			iCloud = card.bm.Create_Image ( "CLOUD" );
		}
		iMap = card.bm.Create_Image ( "MT0" +  card.currSeason );
		
		iHorse = card.bm.Create_Image ( "bh" + card.myHorseInfo[myHorseIdx][0] );
		iBPop[0] = card.bm.Create_Image ( "POP_00" );
		iBPop[1] = card.bm.Create_Image ( "POP_01" );
		iBPop[2] = card.bm.Create_Image ( "POP_02" ); 
		iArrow = card.bm.Create_Image ( "ARROW" );
		iArrowBg = card.bm.Create_Image ( "ARROWBG" ); 
		iEffect = card.bm.Create_Image ( "ARROWEFFECT00" );
		iEffectBar = card.bm.Create_Image ( "ARROWEFFECT01" );
		
		
		iPoint[0] = card.bm.Create_Image ( "POINT" );  
		iPoint[1] = card.bm.Create_Image ( "POINT_fr" );
		iPoint[2] = card.bm.Create_Image ( "POINT_es" );
		iStart[0] = card.bm.Create_Image ( "START_0" );
		iStart[1] = card.bm.Create_Image ( "START_1" ); 
		
		iLock = card.bm.Create_Image ( "lock" );
		
		if ( card.lcd_width != 176 )
		{
			iObj = new Image[4];
			iObj[0] = card.Obj_ImgLoad ( (byte) 8 );
			iObj[1] = card.Obj_ImgLoad ( (byte) 3 );
			iObj[2] = card.Obj_ImgLoad ( (byte) 5 );
			iObj[3] = card.Obj_ImgLoad ( (byte) 2 ); 
		}		
		// _mapArr must be read before MakeBuff uses it. Slots 0 and 1 cover the screen at the
		// start, while slot 2 stays empty until scrolling begins.
		_mapArr = card.bm.ReadMapData ( 100 );	
		CreateHorse ( 1 );
		MakeBuff ( 0, 0 );		
		MakeBuff ( 1, 1 );	
		// Width 176: (176 - 40) / 20 is 6, which is not a multiple of 20, so 7 pieces are drawn
		// from x 20 to 160 and the right cap at 156 overlaps the last one. The test adds one for
		// any count from 1 to 19.
		btmMidNum = ( rLcdWidth - 20 - 20 ) / 20;
		btmMidNum = ( ( btmMidNum % 20 ) == 0 ) ? btmMidNum : btmMidNum + 1;  

		// iFace uses the number stored at index 9, and iAnjang the number one above the value at
		// index 10.
		iFace = card.bm.Create_Image ( "G" + card.myHorseInfo[myHorseIdx][9] );
		iAnjang = card.bm.Create_Image ( "G" + ( card.myHorseInfo[myHorseIdx][10] + 1 ) );	
		iSEffect = new Image[4];
		iSIcon = new Image[4];
		for ( int i = 0; i < 4; i++ )
		{
			iSEffect[i] = card.bm.Create_Image ( "re" + i );
		}
		iSIcon[0] = card.bm.Create_Image ( "icon1" );
		iSIcon[1] = card.bm.Create_Image ( "icon0" );
		iSIcon[2] = card.bm.Create_Image ( "icon2" );
		iSIcon[3] = card.bm.Create_Image ( "icon3" );
		
		iSnum = card.bm.Create_Image ( "CNT_NUM" );
		iTopBar = new Image[3];
		iTopBar[0] = card.bm.Create_Image ( "MINI2_NUM" );
		iTopBar[1] = card.bm.Create_Image ( "rbar" );
		iTopBar[2] = card.bm.Create_Image ( "rbartxt" );
	} 
	
	int objWoodSx = 0; 
	/**
	 * Tiles the first object image in two rows, at y 27 and at y 36 shifted 16 pixels left, nine
	 * copies each starting at objWoodSx, which HorseSystem scrolls; 176-wide screens skip this
	 * because iObj is never loaded there.
	 */
	public void DrawObj ( Graphics g )
	{ 
		if ( card.lcd_width != 176 )
		{
			for ( int i = 0; i < 9; i++ )
			{			
				card.bm.Draw_Image ( iObj[0], objWoodSx + i * iObj[0].getWidth(), 27, g );
				card.bm.Draw_Image ( iObj[0], objWoodSx - 16 + i * iObj[0].getWidth(), 36, g );			
			}
		}
	}
	
	byte stageType = -99;
	/**
	 * Builds the four rivals only for stageType 0; for other types horse stays null, and the rival
	 * update and draw methods return early for types 2, 3 and 4. Any exception while building is
	 * printed, and the rivals not yet built are left unset.
	 */
	public void CreateHorse ( int Stage )
	{ 
		if ( stageType == 0 )
		{				
			iComp[0] = card.bm.Create_Image ( "bh0" );
			iComp[1] = card.bm.Create_Image ( "bh1" );
			iComp[2] = card.bm.Create_Image ( "bh2" );
			iComp[3] = card.bm.Create_Image ( "bh3" );			
			horseNum = 4;
			horse = new Horse [ horseNum ];
			if ( Stage == 1 )
			{ 
				try
				{
					for ( int i = 0; i < horseNum; i++ )
					{
						horse[i] = new Horse ( );		
						horse[i].iIdx = card.bm.Rand ( 0, 3 );
						horse[i].gatherFace = (byte)card.bm.Rand ( 0, 28 );
						// Faces come in pairs: an odd roll is pushed to the next even number and
						// iAnjang uses that number plus one, so a roll of 7 loads G8 and G9.
						if ( ( horse[i].gatherFace % 2 ) != 0 )
						{
							horse[i].gatherFace++;
						}
						horse[i].gatherAnjang = horse[i].gatherFace;
						horse[i].iFace = card.bm.Create_Image ( "G" + horse[i].gatherFace  );
						horse[i].iAnjang = card.bm.Create_Image ( "G" + ( horse[i].gatherAnjang + 1 ) );
						// Rival pacing is rolled near the player's own values: stepCntLimit, the
						// frames between rival steps, from index 8 minus 4 up to index 8, and its
						// floor stepSpeedLimit from index 7 up to index 7 plus 3.
						horse[i].stepCntLimit = (byte)card.bm.Rand ( card.myHorseInfo[myHorseIdx][8] - 4, card.myHorseInfo[myHorseIdx][8] );
						horse[i].stepSpeedLimit = (byte)card.bm.Rand ( card.myHorseInfo[myHorseIdx][7], card.myHorseInfo[myHorseIdx][7] + 3 ); 
					}					
				} catch ( Exception e ) {
					System.err.println ( " \u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd : " + e );	
				}
				// The hero starts scrolling index 7 pixels per frame and advancing its animation
				// every index 8 frames.
				mapMoveCnt = card.myHorseInfo[myHorseIdx][7];
				chrMoveCnt = card.myHorseInfo[myHorseIdx][8];
			}
		} 
		else if ( stageType == 2 )
		{
		}
	}
	
	/**
	 * Renders one buffer image hNum tiles high and buffWNum tiles wide from map columns starting
	 * at arrIdx * buffWNum, and records buffIdx in slot arrIdx. A tile index picks a 16x16 cell
	 * from iMap, laid out six cells per row: index 14 is column 2, row 2, source (32, 32).
	 */
	public void MakeBuff ( int arrIdx, int buffIdx )
	{
		int rIdx = 0;
		iBuff[buffIdx] = Image.createImage ( buffWNum << 4, hNum << 4 );
		Graphics bg = iBuff[buffIdx].getGraphics ( );			
		buffOrder[arrIdx] = buffIdx; 
		for ( int i = 0; i < hNum; i++ )
		{
			for ( int j = 0; j < buffWNum; j++ )
			{ 
				rIdx = _mapArr[( arrIdx * buffWNum ) + j + ( ( i + mSy ) << 6 )];
				if ( rIdx != -99 )
				{
					card.bm.Draw_Clip ( iMap, j << 4, i << 4, 
							( rIdx % 6 ) << 4, ( rIdx / 6 ) << 4, 16, 16, bg );					
				}
				else
				{
					bg.setColor ( 0 );
					bg.fillRect ( j * 16, i * 16, 16, 16 );
				}
			}
		}
		bg = null;
	}
	int mapMovePx = 0;
	int tmpBuffIdx = 0;

	public void MapMoveSystem ( )
	{
		// Once the leftmost buffer has scrolled fully off screen, it is dropped and the order
		// shifts left, so mSx moves on by one buffer width, keeping the overshoot, relative to the
		// new first buffer. Slot 2 becomes -99 until MakeBuff refills it below.
		if ( ( mSx + ( buffWNum << 4 ) ) <= 0 )   
		{
			mSx += buffWNum << 4;
			iBuff[buffOrder[0]] = null;
			buffOrder[0] = buffOrder[1];
			buffOrder[1] = buffOrder[2];
			buffOrder[2] = -99; 
			card.rt.gc();			
		}
		
		if (  mSx < 0 && buffOrder[2] == -99 )
		{		
			for ( int i = 0; i < 3; i++ )
			{
				if ( iBuff[i] == null )
				{
					// Refills always pass slot 2, so each new right-hand buffer reads map columns
					// from 2 * buffWNum and repeats the same strip. At most one iBuff entry is
					// null here: index 2 at the start, later the one just dropped.
					MakeBuff ( 2, i );
				}
			}
		}
	}
	int currRaceState = 0;

	private final FontCustom customFont;
	public void Draw_StandBy ( Graphics g )
	{
		if ( currRaceState != 0 ) 
			return;
		
		card.bm.Draw_Rect ( rSx, rSy, 180, 160, 0x4f3819, g );
		card.bm.Draw_Rect ( rSx + 1, rSy + 1, 178, 158, 0xfad4af, g );
		card.bm.Draw_Rect ( rSx + 2, rSy + 2, 176, 156, 0x685141, g );			
		card.bm.Draw_Rect ( rSx + 2, rSy + 2, 175, 155, 0xa58471, g );					
		card.bm.Draw_Rect ( rSx + 3, rSy + 3, 174, 154, 0xad7d5a, g );	
		card.bm.Draw_Rect ( ( rSx + 6 ), ( rSy + 20 ), 167, 119, 0xf8d7b6, g );
		String tmpStr[] = new String[9];
		customFont.drawString(g, ( card.mLangId == 1 ) ? "Racing game" : ( card.mLangId == 2 ) ? "Jeu de course" : "Juego de carreras", ( rSx + 6 ), ( rSy + 4 ));
		if(card.mLangId == 1){
			tmpStr[0] = "When the arrow is ";
			tmpStr[1] = "shown at the bottom,";
			tmpStr[2] = "press the arrow keys";
			tmpStr[3] = "at the right time.";
			tmpStr[4] = " ";
			tmpStr[5] = " ";
			tmpStr[6] = " ";
			tmpStr[7] = " ";
			tmpStr[8] = "START(OK)";			
		}else if(card.mLangId == 2){
			tmpStr[0] = "Appuyez sur les";
			tmpStr[1] = "touches de fl\u00e8ches";
			tmpStr[2] = "au m\u00eame moment o\u00f9";
			tmpStr[3] = "appara\u00eet la fl\u00e8che";
			tmpStr[4] = "correspondante en bas.";
			tmpStr[5] = " ";
			tmpStr[6] = " ";
			tmpStr[7] = " ";
			tmpStr[8] = "COMMENCER(OK)";			
		}else{
			tmpStr[0] = "Cuando est\u00e9 la flecha ";
			tmpStr[1] = "en la parte inferior,";
			tmpStr[2] = " pulsa las teclas ";
			tmpStr[3] = "direccionales en el ";
			tmpStr[4] = "momento adecuado.";
			tmpStr[5] = " ";
			tmpStr[6] = " ";
			tmpStr[7] = " ";
			tmpStr[8] = "INICIO(Aceptar)";					
		}		
		
		for ( int i = 0; i < tmpStr.length; i++ )
		{
			customFont.drawString(g,tmpStr[i], (card.lcd_width/2)-70, rSy+22+(i*15));
		}
		
	}	
	
	/**
	 * Order matters. Key runs first, so a press seen this frame reaches ArrowSystem, which clears
	 * getKeyValue at its end. AddRes must load iWinner before DrawWinner uses it. StartLineSystem
	 * runs outside the racing guard so the gate can open in state 1. In state 4 only the
	 * background, clouds, objects and podium are drawn.
	 */
	public void Draw_All ( Graphics g )
	{	
		Key(card.curr_KeyType, card.curr_KeyValue);
		AddRes ( );
		if ( currRaceState == 2 && card.isPause == false )
		{
			 MapMoveSystem ( );
			 HorseSystem ( );
			 CompHorseSystem ( );
			 ArrowSystem ( );	 
			 CloudSystem ( );
			 ArrowEffectSystem ( );
			 FinishLineCheck ( );
			 SkillSystem ( );
		}
		StartLineSystem ( );
		DrawMap ( g );
		DrawCloud ( g );
		DrawObj ( g );
		DrawWinner ( g );		
		if ( currRaceState != 4 )
		{
			DrawFinishLine ( g );	
			DrawArrow ( g );
			DrawHorse ( g );
			DrawHeroHorse ( g );
			DrawBottomBar ( g ); 	
			DrawArrowEffect ( g ); 
			DrawStartLine ( g );
			DrawPop ( g );		
		}
		Draw_StandBy ( g ); 	
	}	
	boolean isAddRes = false;
	/**
	 * Deferred work for entering state 4: Key or Touch_race only sets isAddRes, and the next frame
	 * loads the podium image and fills realRank once.
	 */
	public void AddRes ( )
	{		
		if(!isAddRes) return;
		iWinner = card.bm.Create_Image ( "winner" );
		CheckRank ( );
		isAddRes = false;
	}	
	byte finishRank = 0;
	int finishMoney = 0;
	/**
	 * Result box for state 3, showing finishRank and finishMoney, with No or Non in place of a
	 * zero prize. On a 180-wide screen the box is centred in a 176 by 204 area; otherwise it sits
	 * at (0, 1).
	 */
	public void DrawPop ( Graphics g )
	{		
		if ( currRaceState != 3 ) return;
		int tmpLoc[] = new int[2];
		if ( card.lcd_width == 180 )
		{
			tmpLoc[0] = (card.lcd_width - 176)/2;
			tmpLoc[1] = (card.lcd_height - 204)/2;
		}
		else
		{
			tmpLoc[0] = 0;
			tmpLoc[1] = 1;		
		}

		card.bm.Draw_Rect ( tmpLoc[0] + 0, tmpLoc[1] + 33, 180, 127, 0x4f3819, g );
		card.bm.Draw_Rect ( tmpLoc[0] + 1, tmpLoc[1] + 34, 178, 125, 0xfad4af, g );
		card.bm.Draw_Rect ( tmpLoc[0] + 2, tmpLoc[1] + 35, 176, 123, 0x685141, g );			
		card.bm.Draw_Rect ( tmpLoc[0] + 2, tmpLoc[1] + 35, 175, 122, 0xa58471, g );					
		card.bm.Draw_Rect ( tmpLoc[0] + 3, tmpLoc[1] + 36, 174, 121, 0xad7d5a, g );	
		card.bm.Draw_Rect ( tmpLoc[0] + 6, tmpLoc[1] + 53, 167, 93, 0xf8d7b6, g );
		customFont.drawString(g, ( card.mLangId == 1 ) ? "The race has ended" : ( card.mLangId == 2 ) ? "La course est finie" : "La carrera ha terminado", (tmpLoc[0] + 6), (tmpLoc[1] + 38));
		customFont.drawString(g, ( card.mLangId == 1 ) ? "Rank " + finishRank : card.mLangId == 2 ? "Classement" + finishRank : "Clasificaci\u00f3n" + finishRank , (card.w_center - 50), tmpLoc[1] + 70);
		customFont.drawString(g, ( card.mLangId == 1 ) ? " Prize money " + ( ( finishMoney == 0 ) ? "No" : finishMoney + "G" ) : ( card.mLangId == 2 ) ? " Prix en argent " + ( ( finishMoney == 0 ) ? "Non" : finishMoney + "G" ) : " Dinero ganado " + ( ( finishMoney == 0 ) ? "No" : finishMoney + "G" ), (card.w_center - 50), tmpLoc[1] + 85);
		customFont.drawString(g, ( card.mLangId == 1 ) ? "Awards(OK)" : ( card.mLangId == 2 ) ? "R\u00e9compenses(OK)" : "Premios(Aceptar)", (card.w_center - 50), tmpLoc[1] + 144);
	}
	
	/**
	 * Ends the race when the hero's front, 41 pixels past heroLcdX, passes finishLineX. The rank
	 * is one plus the number of rivals with a positive heroGapX: two rivals ahead give rank 3 and
	 * no prize, rank 1 pays 10000 and rank 2 pays 5000 into card.myMoney. It fires once, because
	 * Draw_All stops the racing systems in state 3.
	 */
	public void FinishLineCheck ( )
	{
		if ( heroLcdX + 41 > finishLineX )
		{
			currRaceState = 3;
			
			for ( int i = 0; i < 4; i++ )
			{
				if ( horse[i].heroGapX > 0 )
					finishRank++;
			}
			finishRank++;
			if ( finishRank == 1 )
			{
				finishMoney = 10000;
			}
			else if ( finishRank == 2 )
			{
				finishMoney = 5000;
			}
			card.myMoney += finishMoney;
		}
	}
	/**
	 * Drawn only once finishLineX has come within the screen width, as a white bar 60 pixels left
	 * of it spanning the lanes.
	 */
	public void DrawFinishLine ( Graphics g )
	{		
		if ( finishLineX > card.lcd_width )
		{
			return;
		}
		card.bm.Draw_Rect ( finishLineX - 60, card.lcd_height - 168, 6, 127, 0xffffff, g );
	}
	
	int startLineMove = 0;
	int startLineX = 0;
	/**
	 * Draws the gate posts at startLineX - 166 in lanes 25 pixels apart: all five lanes normally,
	 * and only the last lane for stage types 2 and 3. doorOpenCnt 0 shows the whole door, 1 and 2
	 * show narrower clips, 3 a one-pixel sliver, and from 4 on nothing.
	 */
	public void DrawStartLine ( Graphics g )
	{
		if ( stageType == 4 )
		{			
			return;
		}
		int tmpA = 0;
		
		if ( stageType == 2 || stageType == 3 )
		{
			tmpA = 4;
		}
		else
		{
			tmpA = 0;			 
		}
		 
		for ( int i = tmpA; i < 5; i++ )
		{
			card.bm.Draw_Image ( iStart[0], startLineX -166, ( rLcdHeight - 159 ) + ( i * 25 ), g );
		
			if ( doorOpenCnt == 0 )
			{
				card.bm.Draw_Image ( iStart[1], startLineX -127, ( rLcdHeight - 159 ) + ( i * 25 ) + 2, g );
			}
			else if ( doorOpenCnt == 1 )
			{
				card.bm.Draw_Clip ( iStart[1], startLineX -127, ( rLcdHeight - 159 ) + ( i * 25 ) + 2, 0, 0, 9, 36, g );
			}
			else if ( doorOpenCnt == 2 )
			{
				card.bm.Draw_Clip ( iStart[1], startLineX -127, ( rLcdHeight - 159 ) + ( i * 25 ) + 2, 0, 0, 5, 34, g );
			}
			else if ( doorOpenCnt == 3 )
			{
				card.bm.Draw_Clip ( iStart[1], startLineX -127, ( rLcdHeight - 159 ) + ( i * 25 ) + 10, 4, 3, 1, 16, g );
			}
		}
	}	
	int doorOpenCnt = 0;
	/**
	 * Keeps the gate tied to the scroll even outside the race, since startLineMove drops by the
	 * same amount as the map. In state 1 doorOpenCnt rises once per frame, so on the fourth frame
	 * the race moves to state 2 and the race sound starts.
	 */
	public void StartLineSystem ( )
	{
		if(card.isPause) return;
		startLineX = rLcdWidth + startLineMove;
		if ( currRaceState != 1 ) return;
		
		doorOpenCnt++;
		if ( doorOpenCnt > 3 )
		{
			currRaceState = 2;
			card.sound.Play("race", true);
		}
	}
	Image iWinner;
	/**
	 * Podium for state 4: first place at the top middle, second on the left, third on the right,
	 * each drawn from frame 0 of the body image with face and iAnjang offsets from card's tables.
	 * A realRank of -99 draws the player's horse; any other value indexes horse.
	 */
	public void DrawWinner ( Graphics g )
	{		
		if ( currRaceState != 4 ) return;
		
		int tmpLoc[] = new int[4];
		tmpLoc[0] = card.w_center - ( iWinner.getWidth() / 2 );
		tmpLoc[1] = card.lcd_height - 148;
		card.bm.Draw_Image ( iWinner, tmpLoc[0], tmpLoc[1], g );
		
		for ( int i = 0; i < 3; i++ )
		{
			if ( i == 0 )
			{
				tmpLoc[2] = tmpLoc[0] + 49;
				tmpLoc[3] = tmpLoc[1] - 20;				
			}
			else if ( i == 1 )
			{
				tmpLoc[2] = tmpLoc[0] + 7;
				tmpLoc[3] = tmpLoc[1] + 24;						
			}
			else if ( i == 2 )
			{
				tmpLoc[2] = tmpLoc[0] + 84;
				tmpLoc[3] = tmpLoc[1] + 24;						
			}
			if ( realRank[i] != -99 )
			{		
				card.bm.Draw_Clip ( iComp [horse[realRank[i]].iIdx], tmpLoc[2], tmpLoc[3], 0, 0, 41, 34, g );
				card.bm.Draw_Image ( horse[realRank[i]].iFace, tmpLoc[2] + card.gatherFace[card.gatherType[horse[realRank[i]].gatherFace/2][0]*4][0], tmpLoc[3] + card.gatherFace[card.gatherType[horse[realRank[i]].gatherFace/2][0]*4][1], g );		
				card.bm.Draw_Image ( horse[realRank[i]].iAnjang, tmpLoc[2] + card.gatherAnjang[card.gatherType[horse[realRank[i]].gatherAnjang/2][1]*4][0], tmpLoc[3] + card.gatherAnjang[card.gatherType[horse[realRank[i]].gatherAnjang/2][1]*4][1], g );	
			}
			else
			{
				card.bm.Draw_Clip ( iHorse, tmpLoc[2], tmpLoc[3], 0, 0, 41, 34, g );
				card.bm.Draw_Image ( iFace, tmpLoc[2] + card.gatherFace[card.gatherType[card.myHorseInfo[myHorseIdx][9]/2][0]*4][0], tmpLoc[3] + card.gatherFace[card.gatherType[card.myHorseInfo[myHorseIdx][9]/2][0]*4][1], g );		
				card.bm.Draw_Image ( iAnjang, tmpLoc[2] + card.gatherAnjang[card.gatherType[card.myHorseInfo[myHorseIdx][10]/2][1]*4][0], tmpLoc[3] + card.gatherAnjang[card.gatherType[card.myHorseInfo[myHorseIdx][10]/2][1]*4][1], g );	
			}
		}
	}
	byte realRank[] = new byte[3];
	/**
	 * Fills realRank for the podium, using the finishRank already set by FinishLineCheck. Only
	 * positions 0 to 3 of rankHorseIdx take part, one per rival.
	 */
	public void CheckRank ( )
	{
		byte rankHorseIdx[] = { 0, 1, 2, 3, 4 };
		byte tmp[] = new byte[1];
		// sort by gap, restarting from the front after every swap
		for ( int i = 0; i < 4; i++ )
		{
			if ( i <= 2 )
			{
				if ( horse[rankHorseIdx[i]].heroGapX < horse[rankHorseIdx[i + 1]].heroGapX )
				{
					tmp[0] = rankHorseIdx[i];
					rankHorseIdx[i] = rankHorseIdx[i + 1];
					rankHorseIdx[i + 1] = tmp[0];
					// Setting i to -1 lets the loop's increment restart it at 0, so passes repeat
					// until no neighbours are out of order; the highest heroGapX ends first and
					// ties keep their order.
					i = -1;
				}			
			}			
		}
		// -99 marks the player's own horse on the podium
		for ( int i = 0; i < 3; i++ )
		{
			// Example: finishRank 2 gives realRank {best rival, -99, second rival}; finishRank 4
			// gives the three best rivals in order.
			if ( i + 1 == finishRank )
			{
				realRank[i] = -99;
			}
			else
			{
				// below the player's place the rivals move down by one
				realRank[i] = rankHorseIdx[i + 1 > finishRank ? i - 1 : i];
			}
		}	
	}
	
	public void _testDraw ( Graphics g )
	{		
		g.setColor ( 0x00ff00 );
		g.fillRect ( 0, rLcdHeight, rLcdWidth, 40 ); 
		g.setColor ( 0xffff00 );
		for ( int i = 0; i < hNum; i++ )
		{
			g.fillRect ( 0, ( i * 16 ) - hMinus, 16, 16 ); 		
		}
		g.setColor ( 0x00ff00 );
		g.fillRect ( 0, rLcdHeight, rLcdWidth, 40 );  
	}
	
	/**
	 * Draws the filled slots side by side from mSx, one buffer width apart, at y hMinus, so the
	 * bottom of the map meets the bottom bar.
	 */
	public void DrawMap ( Graphics g )
	{		
		for ( int i = 0; i < 3; i ++ )
		{
			if ( buffOrder[i] != -99 )
			{
				g.drawImage ( iBuff[ buffOrder[i] ], ( i * ( buffWNum << 4 ) ) + mSx, hMinus, ( Graphics.TOP | Graphics.LEFT ) );
			}			
		}
	}	
	
	/**
	 * Each shape's source rectangle comes from iCloudInfo as x, y, width and height inside iCloud.
	 */
	public void DrawCloud ( Graphics g )
	{
		if ( card.lcd_width != 180 )
		{
			return;
		}
		
		for ( int i = 0; i < 10; i++ )
		{	
			if ( cloudInfo[i][0] != -99 )
			{
				card.bm.Draw_Clip ( iCloud, 	cloudInfo[i][1], cloudInfo[i][2], 
												iCloudInfo[cloudInfo[i][0]][0], iCloudInfo[cloudInfo[i][0]][1], iCloudInfo[cloudInfo[i][0]][2], iCloudInfo[cloudInfo[i][0]][3], g );
						
			}
		}		
	}	
	byte iCloudInfo[][] = { { 0, 0, 39, 24 }, { 39, 0, 32, 31 },
							{ 0, 31, 45, 36 }, { 45, 31, 38, 30 } };
	Image iCloud = null;
	int cloudCnt = 0;	

	/**
	 * Once 100 frames have passed since the last spawn, one cloud enters the first free slot at x
	 * 300 with a random shape, height and speed. If all ten slots are busy the counter keeps
	 * rising and the spawn is retried every frame. Every cloud then drifts left by its speed and
	 * frees its slot once x falls below -50.
	 */
	public void CloudSystem ( )
	{
		if ( card.lcd_width != 180 )
		{
			return;
		}
		if ( cloudCnt >= 100 )
		{
			for ( int i = 0; i < 10; i++ )
			{
				if ( cloudInfo[i][0] == -99 )
				{
					cloudInfo[i][0] = card.bm.Rand ( 0, 3 );
					cloudInfo[i][1] = 300;
					cloudInfo[i][2] = card.bm.Rand ( 0, 30 );
					cloudInfo[i][3] = card.bm.Rand ( 1, 3 );
					cloudCnt = 0;
					break;
				}	
			}
		}
		cloudCnt++;
		for ( int i = 0; i < 10; i++ )
		{
			if ( cloudInfo[i][0] != -99 )
			{
				cloudInfo[i][1] -= cloudInfo[i][3];
				
				if ( cloudInfo[i][1] < -50 )
				{
					cloudInfo[i][0] = -99;
					cloudInfo[i][1] = 0;
					cloudInfo[i][2] = 0;
					cloudInfo[i][3] = 0;
				}
			}        		
		}		
	}
	
	/**
	 * Draws the arrow track background at the bottom right of the play area, then each slot, with
	 * the two rows 15 pixels apart. The source cell is column [4] times 16 and direction times 14,
	 * so an arrow that has passed the window switches to later columns of the sprite sheet.
	 */
	public void DrawArrow ( Graphics g )
	{				
		if ( stageType == 3 || stageType == 4 )
		{			
			return;
		}
		card.bm.Draw_Image ( iArrowBg, card.lcd_width - iArrowBg.getWidth(),  rLcdHeight - iArrowBg.getHeight(), g );
		
		for ( int i = 0; i < arrowFifo.length; i++ )
		{
			card.bm.Draw_Clip ( iArrow, arrowFifo[i][1], ( rLcdHeight - iArrowBg.getHeight() + 1) + ( arrowFifo[i][2] * 15 ),
		arrowFifo[i][4] * 16, arrowFifo[i][0] * 14, 16, 14, g );
		} 
	}	 
	
	/**
	 * Each row's hit effect plays over seven frames. The burst shows for frames 0 to 3, while the
	 * bar and score label follow barEffectOrder and pointOrder, which rise and fall so the label
	 * opens from 8 to 48 pixels wide and closes again. The label image is picked by mLangId 1 to
	 * 3, and its source row is the effect column times 26 plus getPointType times 13.
	 */
	public void DrawArrowEffect ( Graphics g )
	{		
		if ( stageType == 3 || stageType == 4 )
		{			
			return;
		}
		if ( aEffectCnt[0][0] != -99 )    
		{
			if ( aEffectCnt[0][0] < 4 )
			{
				card.bm.Draw_Clip ( iEffect, rLcdWidth - 132, rLcdHeight - 39, aEffectCnt[0][0] * 31, aEffectCnt[0][1] * 29, 31, 29, g );		
			}
			card.bm.Draw_Clip ( iEffectBar, rLcdWidth - 112, rLcdHeight - 31, aEffectCnt[0][1] * 55, barEffectOrder[aEffectCnt[0][0]] * 14, 55, 14, g );

			for ( int i = 0; i < 3; i++ )
			{
				if ( card.mLangId == i + 1 )	{
					card.bm.Draw_Clip ( iPoint[i], rLcdWidth - 111, rLcdHeight- 30, 0, ( aEffectCnt[0][1] * 26 ) + ( getPointType * 13 ), pointOrder[aEffectCnt[0][0]], 13, g );

				}
			}
			
		}
		if ( aEffectCnt[1][0] != -99 )   
		{
			if ( aEffectCnt[1][0] < 4 )
			{
				card.bm.Draw_Clip ( iEffect, rLcdWidth - 132, rLcdHeight - 24, aEffectCnt[1][0] * 31, aEffectCnt[1][1] * 29, 31, 29, g );		
			}
			
			card.bm.Draw_Clip ( iEffectBar, rLcdWidth - 112, rLcdHeight - 16, aEffectCnt[1][1] * 55, barEffectOrder[aEffectCnt[1][0]] * 14, 55, 14, g );
			for ( int i = 0; i < 3; i++ )
			{
				if ( card.mLangId == i + 1 )
				{
					
					card.bm.Draw_Clip ( iPoint[i], rLcdWidth - 111, rLcdHeight - 15, 0,   ( aEffectCnt[1][1] * 26 ) + ( getPointType * 13 ), pointOrder[aEffectCnt[1][0]], 13, g );
					 
					
				}
			}
			
		}
	}
	byte barEffectOrder[] = { 0, 1, 2, 3, 2, 1, 0 };
	byte pointOrder[] = { 8, 18, 36, 48, 36, 18, 8};
	Image iEffect;
	Image iEffectBar;
	/**
	 * Advances each row's effect counter once per frame; past 6 it frees the row and clears
	 * getPointType, which both rows share.
	 */
	public void ArrowEffectSystem ( )
	{
		if ( stageType == 3 || stageType == 4 )
		{			
			return;
		}
		if ( aEffectCnt[0][0] != -99 )
		{
			aEffectCnt[0][0]++;
			
			if ( aEffectCnt[0][0] > 6 )
			{
				aEffectCnt[0][0] = -99;
				aEffectCnt[0][1] = -99;
				getPointType = -99;
			}
		}
		if ( aEffectCnt[1][0] != -99 )
		{
			aEffectCnt[1][0]++;
			
			if ( aEffectCnt[1][0] > 6 )
			{
				aEffectCnt[1][0] = -99;
				aEffectCnt[1][1] = -99;
				getPointType = -99;
			}
		}
	}
	/**
	 * One entry per arrow row: [0] is the effect frame, or -99 when idle; [1] is the sprite
	 * column, 1 for directions 2 and 3 and 0 otherwise.
	 */
	byte aEffectCnt[][] = { 
							{ -99, -99 },
							{ -99, -99 }				
						};
						
	/**
	 * Arrow speed in pixels per frame, frames between spawns, and frames waited since the last
	 * spawn.
	 */
	byte arrowMovePx = 1;
	byte arrowTurm = 30;
	byte arrowCnt = 0;
	/**
	 * Spawns, judges and moves arrows. arrowCnt counts up to arrowTurm, then the next frame places
	 * one arrow at the right edge in the first free slot and resets the count, so with arrowTurm
	 * 30 a new arrow appears every 31 frames; with no free slot it retries next frame. Each spawn
	 * also adds one to every rival's stepCnt, which CompHorseProc2 uses to speed rivals up.
	 */
	public void ArrowSystem ( )
	{
		if ( stageType == 3 || stageType == 4 )
		{			
			return;
		}
		if ( arrowCnt >= arrowTurm )
		{
			if ( card.bm.Rand( 0, 100 ) < 100 )
			{
				for ( int i = 0; i < arrowFifo.length; i++ )
				{
					if ( arrowFifo[i][0] == -99 )
					{
						arrowFifo[i][0] = card.bm.Rand ( 0, 3 );
						arrowFifo[i][1] = card.lcd_width;
						arrowFifo[i][2] = card.bm.Rand ( 0, 1 ); 
						for ( int h = 0; h < 4; h++ )
						{
							horse[h].stepCnt++;
						}
						arrowCnt = 0;
						break;
					}
				} 
			}
		}
		else
		{
			arrowCnt++;
		}
		for ( int i = 0; i < arrowFifo.length; i++ )
		{
			if ( arrowFifo[i][0] != -99 )
			{
				// Judging before the move compares a key press with the cell the arrow occupied in
				// the frame just drawn.
				CheckArrow ( i );
				arrowFifo[i][1] -= arrowMovePx;
				// Example at width 240: x 112 is 128 pixels in, which is cell 8. Cells 7 and 8,
				// from 112 to 143 pixels in from the right edge, form the hit window CheckArrow
				// tests.
				arrowFifo[i][3] = ( card.lcd_width - arrowFifo[i][1] ) / 16;
				// The % 16 < arrowMovePx test fires in the frame the arrow reaches or crosses a
				// boundary, also for an arrow that is off the boundaries after arrowMovePx grew.
				if ( arrowFifo[i][3] >= 9 && ( ( card.lcd_width - arrowFifo[i][1] ) % 16 ) < arrowMovePx )
				{
					// The column steps at 144, 160 and 176 pixels in; the third step, which takes
					// it past 2, counts as a miss.
					arrowFifo[i][4]++;			
					if ( arrowFifo[i][4] > 2 )
					{					
						if ( skillType != 2 )
						{	
							comboCnt = 0;
							isSkillUse = new boolean[4];	// a miss also takes the skills back
							speedUpLimit = 0;
							
							card.myHorseInfo[myHorseIdx][1] -= 4;
							if ( card.myHorseInfo[myHorseIdx][1] < 0 )
							{
								card.myHorseInfo[myHorseIdx][1] = 0;
							}
						}
						DelArrow ( i );						
					}
				}
			}
		}
		// An input lasts one frame: it is tested against every live arrow in the loop above and
		// then dropped.
		getKeyValue = -99;
	}
	int getKeyValue = -99;
	int getPointType = -99;
	boolean checkCool = false;
	/**
	 * Frees a slot by resetting all five fields, so the next spawn finds [0] at -99 and starts the
	 * arrow from column 0.
	 */
	public void DelArrow ( int idx )
	{
		arrowFifo[idx][0] = -99;
		arrowFifo[idx][1] = 0;
		arrowFifo[idx][2] = 0;
		arrowFifo[idx][3] = 0;
		arrowFifo[idx][4] = 0; 				
	}	
	
	/**
	 * Judges the pending input against one arrow, and only while that arrow is in cell 7 or 8.
	 * Inputs 1, 6, 2 and 5 match directions 0 to 3; Touch_race lays them out with 1 above 6, 2 to
	 * the left and 5 to the right. A wrong input leaves the arrow in place, so it can still be hit
	 * on a later frame.
	 */
	public void CheckArrow ( int idx )
	{		
		if ( stageType == 3 || stageType == 4 )
		{			
			return;
		}
		if ( getKeyValue != -99 )
		{
			if ( arrowFifo[idx][3] == 7 || arrowFifo[idx][3] == 8 )
			{
				if ( 
					( ( getKeyValue == 1 && arrowFifo[idx][0] == 0 ) || 
					( getKeyValue == 6 && arrowFifo[idx][0] == 1 ) || 
					( getKeyValue == 2 && arrowFifo[idx][0] == 2 ) || 
					( getKeyValue == 5 && arrowFifo[idx][0] == 3 ) ) )
				{
					checkCool = true;
				}
				else
				{
					// Unless skill 2 is running, a wrong input takes 4 from the hero's index 1
					// value (floored at 0), resets the combo and speed points, and slows the hero
					// by one step: chrMoveCnt rises to at most 10 and mapMoveCnt falls to no less
					// than 1.
					if ( skillType != 2 )
					{							
						getPointType = 2;
						speedUpLimit = 0;
						card.myHorseInfo[myHorseIdx][1] -= 4;
						if ( card.myHorseInfo[myHorseIdx][1] < 0 )
						{
							card.myHorseInfo[myHorseIdx][1] = 0;
						}
						comboCnt = 0;
						isSkillUse = new boolean[4];	// a miss also takes the skills back
						chrMoveCnt++;
						if ( chrMoveCnt > 10 )
							chrMoveCnt = 10;
						
						mapMoveCnt--;
						if ( mapMoveCnt <= 0 ) mapMoveCnt = 1;
					}					
				}
				if ( checkCool )
				{
					// A perfect hit needs cell 8 and an exact 16-pixel boundary, 128 pixels in; at
					// 1 pixel per frame that is a single frame. It scores point type 0 and two
					// speed points, while any other hit in the window scores type 1 and one point.
					// Speed points count only when no skill is running.
					if (    arrowFifo[idx][3] == 8 && 
							( ( card.lcd_width - arrowFifo[idx][1] ) % 16 ) == 0 )
					{					 
						getPointType = 0;
						aEffectCnt[arrowFifo[idx][2]][0] = 0;
						aEffectCnt[arrowFifo[idx][2]][1] = ( arrowFifo[idx][0] > 1 ) ? (byte) 1 : (byte) 0;					
						DelArrow ( idx );
						if ( skillType == 0 )
						{
							speedUpLimit += 2;
						}
						
						comboCnt++;
						card.vibrate (300);
					}
					else
					{ 
						getPointType = 1;
						aEffectCnt[arrowFifo[idx][2]][0] = 0;
						aEffectCnt[arrowFifo[idx][2]][1] = ( arrowFifo[idx][0] > 1 ) ? (byte) 1 : (byte) 0;					
						DelArrow ( idx );
						if ( skillType == 0 )
						{
							speedUpLimit++;
						}
						
						comboCnt++;
						card.vibrate (300);
					} 
					// Combos of 10, 20, 40 and 80 unlock skills 1 to 4. These lines only set
					// flags; a miss locks the skills again, and Key and Touch_race recompute them.
					if ( comboCnt >= 10 )
					{
						isSkillUse[0] = true;
					}
					if ( comboCnt >= 20 )
					{
						isSkillUse[1] = true;
					}
					if ( comboCnt >= 40 )
					{
						isSkillUse[2] = true;
					}
					if ( comboCnt >= 80 )
					{
						isSkillUse[3] = true;
					}						
					// Speed points equal to the hero's index 8 value buy one speed step: arrows
					// spawn 3 frames sooner, the hero animates faster and scrolls one more pixel
					// per frame. Arrow speed follows chrMoveCnt: 5 gives 2, 3 or 4 give 4, 1 or 2
					// give 8, and any other value gives 1.
					if ( skillType == 0 && speedUpLimit >= card.myHorseInfo[myHorseIdx][8] )
					{		
						arrowTurm -= 3;
						speedUpLimit = 0;
						chrMoveCnt--;
						mapMoveCnt++;
						
						if ( chrMoveCnt == 0 )
						{
							chrMoveCnt = 1;
						}
						arrowMovePx = 1;
						if ( chrMoveCnt > 4 && chrMoveCnt < 6 )
						{
							arrowMovePx = 2;
						}
						else if ( chrMoveCnt == 4 || chrMoveCnt == 3 )
						{
							arrowMovePx = 4;
						}
						else if ( chrMoveCnt == 2 || chrMoveCnt == 1 )
						{
							arrowMovePx = 8;
						}			
						// Once chrMoveCnt reaches the hero's index 7 value it is held there and
						// the extra scroll pixel is taken back. Example with index 7 at 3,
						// chrMoveCnt 4 and mapMoveCnt 6: the step gives 3 and 7 with arrowMovePx
						// 4, then the clamp leaves 3 and 6. arrowMovePx is chosen before this
						// clamp, and arrowTurm is floored at 10 only here.
						if ( card.myHorseInfo[myHorseIdx][7] >= chrMoveCnt )
						{
							chrMoveCnt = card.myHorseInfo[myHorseIdx][7];
							mapMoveCnt--;
							
							if ( arrowTurm < 10 )
							{
								arrowTurm = 10;
							}
						}
					}
					checkCool = false;	
				}
			}
		}		
	}
	/**
	 * Draws the bottom bar and the top status bar. setSize holds one layout for width 176 and one
	 * for other widths: [0]-[3] skill slot x, [4] gauge track width, [5]-[7] divider x, [8] and
	 * [9] gauge x for index 1 and index 3, [10] full gauge width. At 176 the two gauges run from
	 * 28 to 81 and from 94 to 147, meeting the dividers at 81 and 147.
	 */
	public void DrawBottomBar ( Graphics g )
	{ 
		int setSize[] = new int[11];
		
		if ( rLcdWidth == 176 )
		{
			setSize[0] = 28;
			setSize[1] = 55;
			setSize[2] = 94;
			setSize[3] = 121;
			setSize[4] = 119;
			setSize[5] = 15;
			setSize[6] = 81;
			setSize[7] = 147;
			setSize[8] = 28;
			setSize[9] = 94;	
			setSize[10] = 53;
		}
		else
		{
			setSize[0] = 39;
			setSize[1] = 80;
			setSize[2] = 125;
			setSize[3] = 166;
			setSize[4] = 159;
			setSize[5] = 23;
			setSize[6] = 109;
			setSize[7] = 195;	
			setSize[8] = 36;
			setSize[9] = 122;	
			setSize[10] = 73;			
		}
		
		card.bm.Draw_Clip ( iBPop[0], 0, rLcdHeight, 0, 0, 20, 40, g);
		
		for ( int i = 0; i < btmMidNum; i++ )
		{
			card.bm.Draw_Clip ( iBPop[0], 20 + ( i  * 20 ), rLcdHeight, 20, 0, 20, 40, g);
		}
		
		card.bm.Draw_Clip ( iBPop[0], rLcdWidth - 20, rLcdHeight, 40, 0, 20, 40, g);
		
		for ( int i = 0; i < 4; i++ )
		{
			card.bm.Draw_Image ( iBPop[1], setSize[i], rLcdHeight + 1 , g );
			
			if ( isSkillUse[i] == false )
			{
				card.bm.Draw_Image ( iLock, setSize[i] + 9, rLcdHeight + 9, g );
				// A locked slot shows the combo still needed: with comboCnt 7, the first slot
				// shows 10 - 7 = 3.
				card.bm.Draw_Num ( iTopBar[0], (byte) 3, skillLimitCnt[i] - comboCnt, 0, setSize[i] + 19, rLcdHeight + 19, 6, 8, g );
			}
			else
			{
				card.bm.Draw_Image ( iSIcon[i], setSize[i] + 3, rLcdHeight + 4, g );
				card.bm.Draw_Num ( iSnum, (byte) 2, i + 1, 0, setSize[i] + 14, rLcdHeight + 15, 9, 9, g );
			}
		}
		
		card.bm.Draw_Rect ( setSize[8], rLcdHeight + 27, setSize[4], 3, 0, g );		
		card.bm.Draw_Rect ( setSize[8], rLcdHeight + 28, setSize[4], 1, 13619151, g );
		card.bm.Draw_Rect ( setSize[8], rLcdHeight + 30, setSize[4], 5, 7171437, g );
		card.bm.Draw_Rect ( setSize[8], rLcdHeight + 35, setSize[4], 3, 0, g );		
		card.bm.Draw_Rect ( setSize[8], rLcdHeight + 36, setSize[4], 1, 13619151, g );
			
		// Gauge fill is proportional: at width 176, index 1 at 30 with a maximum of 60 at index 5
		// gives 53 * 30 / 60 = 26 pixels.
		int gageHpW = ( setSize[10] * card.myHorseInfo[card.choiceHorse][1] ) / card.myHorseInfo[card.choiceHorse][5];
		int gageMpW = ( setSize[10] * card.myHorseInfo[card.choiceHorse][3] ) / card.myHorseInfo[card.choiceHorse][11]; 
		card.bm.Draw_Rect ( setSize[8], rLcdHeight + 30, gageHpW, 5, 0xc70000, g );
		card.bm.Draw_Rect ( setSize[8], rLcdHeight + 31, gageHpW, 1, 0xffc1c1, g );
		card.bm.Draw_Rect ( setSize[8], rLcdHeight + 32, gageHpW, 1, 0xfd8989, g );
		card.bm.Draw_Rect ( setSize[8], rLcdHeight + 33, gageHpW, 1, 0xff5151, g );
		card.bm.Draw_Rect ( setSize[9], rLcdHeight + 30, gageMpW, 5, 9671571, g );
		card.bm.Draw_Rect ( setSize[9], rLcdHeight + 31, gageMpW, 1, 13553358, g );
		card.bm.Draw_Rect ( setSize[9], rLcdHeight + 32, gageMpW, 1, 11842743, g );
		card.bm.Draw_Rect ( setSize[9], rLcdHeight + 33, gageMpW, 1, 10329501, g );
														
		card.bm.Draw_Image ( iBPop[2], setSize[5], rLcdHeight + 9, g );
		card.bm.Draw_Image ( iBPop[2], setSize[6], rLcdHeight + 9, g );
		card.bm.Draw_Image ( iBPop[2], setSize[7], rLcdHeight + 9, g );

		card.bm.Draw_Image_Jh ( g, iTopBar[1], card.w_center - 67, 0, 17 );
		card.bm.Draw_Image_Jh ( g, iTopBar[1], card.w_center - 23, 0, 17 );
		card.bm.Draw_Image_Jh ( g, iTopBar[1], card.w_center + 22, 0, 17 );
		card.bm.Draw_Image_Jh ( g, iTopBar[1], card.w_center + 66, 0, 17 );
		
		card.bm.Draw_Clip ( iTopBar[2], card.w_center - 81, 3, 0, 0, 26, 6, g );
		card.bm.Draw_Clip ( iTopBar[2], card.w_center - 36, 3, 0, 6, 26, 6, g );
		card.bm.Draw_Clip ( iTopBar[2], card.w_center + 9, 3, 0, 12, 26, 6, g );
		card.bm.Draw_Clip ( iTopBar[2], card.w_center + 53, 3, 0, 18, 26, 6, g );
		
		
		
		// Top bar values: remaining distance in hundreds of pixels, the elapsed count from
		// HorseSystem, the current combo, and finishRank, which stays 0 until the race ends.
		card.bm.Draw_Num ( iTopBar[0], (byte) 3, finishLineX / 100, 1, card.w_center - 62, 10, 6, 8, g );
		
		card.bm.Draw_Num ( iTopBar[0], (byte) 3, currMin, 1, card.w_center - 18, 10, 6, 8, g );
		
		card.bm.Draw_Num ( iTopBar[0], (byte) 3, comboCnt, 1, card.w_center + 27, 10, 6, 8, g );
		
		card.bm.Draw_Num ( iTopBar[0], (byte) 3, finishRank, 1, card.w_center + 71, 10, 6, 8, g );
	}
	
	/**
	 * Draws rivals from the last lane down to the first, so lower lanes, drawn later, overlap the
	 * lanes above them; lane i sits 25 pixels above lane i - 1, at x heroLcdX plus heroGapX minus
	 * 60. Face and iAnjang offsets come from card's tables at gatherType row times 4 plus the
	 * animation frame.
	 */
	public void DrawHorse ( Graphics g )
	{  
		if ( stageType == 2 || stageType == 3 || stageType == 4 )
		{			
			return;
		}
		int tmpLoc[] = new int[2];
		for ( int i = horseNum - 1; i >= 0; i-- )
		{					
			tmpLoc[0] = heroLcdX + horse[i].heroGapX;
			tmpLoc[1] = ( rLcdHeight - 15 -  ( ( i + 1 ) * 25 ) ) - 34;
			
			card.bm.Draw_Clip ( iComp [horse[i].iIdx], tmpLoc[0] - 60, tmpLoc[1], ( horse[i].idxCnt * 41 ), 0, 41, 34, g );
			card.bm.Draw_Image ( horse[i].iFace, tmpLoc[0] - 60 + card.gatherFace[card.gatherType[horse[i].gatherFace/2][0]*4+horse[i].idxCnt][0], tmpLoc[1] + card.gatherFace[card.gatherType[horse[i].gatherFace/2][0]*4+horse[i].idxCnt][1], g );		
			card.bm.Draw_Image ( horse[i].iAnjang, tmpLoc[0] - 60 + card.gatherAnjang[card.gatherType[horse[i].gatherAnjang/2][1]*4+horse[i].idxCnt][0], tmpLoc[1] + card.gatherAnjang[card.gatherType[horse[i].gatherAnjang/2][1]*4+horse[i].idxCnt][1], g );	
		}	
	}
	
	/**
	 * Each rival takes a step every stepCntLimit frames and compares that pace with the hero's
	 * chrMoveCnt: a larger limit moves it one pixel back relative to the hero, a smaller one moves
	 * it one pixel forward. For example, a limit of 6 against chrMoveCnt 7 gains a pixel every 6
	 * frames. idxCnt then cycles 1 to 3, so frame 0 is shown only before the first step.
	 */
	public void CompHorseSystem ( )   
	{
		if ( stageType == 2 || stageType == 3 || stageType == 4 ) 
		{		
			return;
		}
		CompHorseProc2 ( );
		for ( int i = 0; i < horseNum; i++ ) 
		{ 
			horse[i].delayCnt++;
			if ( horse[i].delayCnt >= horse[i].stepCntLimit  )
			{
				horse[i].idxCnt++;	
				horse[i].delayCnt = 0;
				
				if ( horse[i].stepCntLimit != chrMoveCnt  )  
				{
					if ( horse[i].stepCntLimit > chrMoveCnt )
					{							
						horse[i].heroGapX--;				
					}
					else if ( horse[i].stepCntLimit != chrMoveCnt )
					{							
						horse[i].heroGapX++;				
					}
				}
			}
			if ( horse[i].idxCnt > 3 )
			{
				horse[i].idxCnt = 1;
			}				
		}
	}	
	
	/**
	 * Speeds rivals up as arrows spawn: when stepCnt reaches stepCntLimit it resets and the limit
	 * drops by one, never below stepSpeedLimit. A limit of 8 with a floor of 5 becomes 7 after 8
	 * spawns, 6 after 7 more and 5 after 6 more, then stays there.
	 */
	public void CompHorseProc2 ( )
	{
		for ( int h = 0; h < 4; h++ )
		{
			if ( horse[h].stepCnt >= horse[h].stepCntLimit )
			{
				horse[h].stepCnt = 0;
				horse[h].stepCntLimit--;
				if ( horse[h].stepCntLimit <= horse[h].stepSpeedLimit )	
				{
					horse[h].stepCntLimit = horse[h].stepSpeedLimit;
				}	
			}	
		}
	}
	
	int idxCnt = 0;			
	int delayCnt = 0;	
	byte speedUpLimit = 0;
	/**
	 * Draws the hero in the bottom lane, 49 pixels above the bar, with the same body, face and
	 * iAnjang layout as the rivals but using the frame 0 offsets whatever the body frame; the
	 * active skill effect is drawn over it.
	 */
	public void DrawHeroHorse ( Graphics g )
	{ 
		int tmpLoc[] = new int[1];
		tmpLoc[0] = ( rLcdHeight - 15 ) - 34;
		card.bm.Draw_Clip ( iHorse, heroLcdX - 60, tmpLoc[0], ( idxCnt * 41 ), 0, 41, 34, g );
		card.bm.Draw_Image ( iFace, heroLcdX - 60 + card.gatherFace[card.gatherType[card.myHorseInfo[myHorseIdx][9]/2][0]*4][0], tmpLoc[0] + card.gatherFace[card.gatherType[card.myHorseInfo[myHorseIdx][9]/2][0]*4][1], g );		
		card.bm.Draw_Image ( iAnjang, heroLcdX - 60 + card.gatherAnjang[card.gatherType[card.myHorseInfo[myHorseIdx][10]/2][1]*4][0], tmpLoc[0] + card.gatherAnjang[card.gatherType[card.myHorseInfo[myHorseIdx][10]/2][1]*4][1], g );				
		
		DrawSkill ( heroLcdX, tmpLoc[0], g );
	}	
	/**
	 * chrMoveCnt is the number of frames per hero animation step, so lower is faster, and rivals
	 * gain or lose against it; mapMoveCnt is the pixels scrolled per frame. CreateHorse replaces
	 * both for stageType 0.
	 */
	int chrMoveCnt = 7;  
	int mapMoveCnt = 3;
	
	/**
	 * Advances the hero by one frame: it steps the animation, scrolls the map, finish line, start
	 * gate and wood objects by mapMoveCnt, and updates the elapsed counter and stamina.
	 */
	public void HorseSystem ( )
	{
		delayCnt++;
		if ( delayCnt >= chrMoveCnt )
		{
			idxCnt++;	
			delayCnt = 0;
		}
		if ( idxCnt > 3 )
		{
			idxCnt = 1;
		}
		
		mSx -= mapMoveCnt;
		
		finishLineX -= mapMoveCnt;
		startLineMove -= mapMoveCnt;
		objWoodSx -= mapMoveCnt;
		// Adding 32 back keeps the wood offset within one wrap step of -32 however long the race
		// runs.
		if ( objWoodSx < -32 )
		{
			objWoodSx += 32;
		}
		currMinCnt++;
		
		if ( skillType != 1 )
		{
			staminaCnt++;
		}
		// currMin rises once every 30 frames.
		if ( currMinCnt == 30  )
		{ 
			currMin++;
			currMinCnt = 0;
		}		
		// Every 10 frames without skill 1, the index 3 value drops by one; when it runs out it
		// refills to the maximum at index 11 and index 1 loses one, floored at 0.
		if ( staminaCnt == 10 )
		{
			card.myHorseInfo[card.choiceHorse][3]--;
			staminaCnt = 0;
			if ( card.myHorseInfo[card.choiceHorse][3] <= 0 )
			{
				card.myHorseInfo[card.choiceHorse][3] = card.myHorseInfo[card.choiceHorse][11];
				card.myHorseInfo[card.choiceHorse][1]--;
				if ( card.myHorseInfo[card.choiceHorse][1] <= 0 )
				{
					card.myHorseInfo[card.choiceHorse][1] = 0;
				}
			}
		} 		
	}
	int currMin = 0;	
	byte currMinCnt = 0;
	byte skillLimit[] = { 10, 20, 40, 80 };
	boolean isSkillUse[] = { false, false, false, false };	
	int comboCnt = 0;
	byte skillCnt = 0; 
	/**
	 * 0 means no skill is active; 1 to 4 name the running skill, which lasts 120 frames.
	 */
	byte skillType = 0;
	byte staminaCnt = 0;
	byte skillRunCnt = 0;
	byte skillLimitCnt [] = { 10, 20, 40, 80 };
 	/**
 	 * While a skill runs, skillCnt cycles 0 to 5 as its animation frame and skillRunCnt counts
 	 * frames. At 120 the skill ends: skill 2 gives back one speed step and skill 4 two, and
 	 * skillType returns to 0, so speed points count again.
 	 */
 	public void SkillSystem ( ) 
 	{
 		if ( skillType != 0 )
 		{
	 		skillCnt++;
	 		if ( skillCnt > 5 )
	 		{
	 			skillCnt = 0;
	 		}
	 		skillRunCnt++;
 		}
 		if ( skillRunCnt >= 120 )
 		{
 			if ( skillType == 2 )
 			{
 				chrMoveCnt++;
				mapMoveCnt--;
 			}
 			else if ( skillType == 4 )
 			{
 				chrMoveCnt += 2;
				mapMoveCnt -= 2;
 			}	 			
 			skillType = 0;
 			skillCnt = 0;
 			skillRunCnt = 0;
 		}

 		// Skill 4 drains 2 HP every frame while it runs, down to 0.
 		if ( skillType == 4 )
 		{
 			card.myHorseInfo[myHorseIdx][1] -= 2;
 			if ( card.myHorseInfo[myHorseIdx][1] < 0 ) card.myHorseInfo[myHorseIdx][1] = 0;
 		}
 	}
 	/**
 	 * Each skill has its own effect sheet with frames stacked vertically; skill 1 uses iSEffect[1]
 	 * and skill 2 uses iSEffect[0], so sheet order differs from skill order.
 	 */
 	public void DrawSkill ( int hx, int hy, Graphics g )
 	{
 		if ( skillType == 1 )
 		{
 			card.bm.Draw_Clip ( iSEffect[1], hx - 10, hy, 0, skillCnt * 34, 55, 34, g );
 		}
 		else if ( skillType == 2 )
 		{
 			card.bm.Draw_Clip ( iSEffect[0], hx - 13, hy, 0, skillCnt * 34, 41, 34, g );
 		}
 		else if ( skillType == 3 )
 		{
 			card.bm.Draw_Clip ( iSEffect[2], hx, hy - 4, 0, skillCnt * 26, 65, 26, g );
 		}
 		else if ( skillType == 4 )
 		{
 			card.bm.Draw_Clip ( iSEffect[3], hx - 8, hy, 0, skillCnt * 38, 51, 38, g );
 		}
 	}

	/**
	 * Maps fixed screen rectangles to the same actions as Key: four direction areas that work only
	 * in state 2, an OK area that advances the state, and four skill areas. The bottom corners at
	 * x 2-24 and 214-235 are tested first and do nothing, so touches at x 21 to 23 never reach
	 * skill 1.
	 */
	public void Touch_race ( int x, int y )
	{	 
		if(card.isPause) return;
		if ( x > 48 && x < 88 && y > 244 && y < 265 ) 
		{ 
			if ( currRaceState == 2 )
			{
				getKeyValue = 1; 
			}
		}	
		else if ( x > 48 && x < 88 && y > 270 && y < 290 ) 
		{ 
			if ( currRaceState == 2 )
			{				
				getKeyValue = 6; 
			}
		}
		else if ( x > 3 && x < 42 && y > 270 && y < 290 ) 
		{ 
			if ( currRaceState == 2 )
			{
				getKeyValue = 2;
			}
		}
		else if ( x > 91 && x < 129 && y > 270 && y < 290 ) 
		{ 
			if ( currRaceState == 2 )
			{
				getKeyValue = 5;
			}
		}
		else if ( x > 91 && x < 130 && y > 244 && y < 265 ) 
		{
			// OK advances state 0 to 1 and state 3 to 4 (queuing the podium for AddRes); from
			// state 4 it leaves the race, first adding one to the hero's index 2 value if it
			// finished first.
			if ( currRaceState == 0 )
			{
				currRaceState = 1;
			}
			else if ( currRaceState == 3 )
			{
				currRaceState = 4;
				isAddRes = true;
				card.sound.Play("winner", false);
			}
			else if ( currRaceState == 4 )
			{			
				if ( finishRank == 1 )
	    		{
	 				card.myHorseInfo[myHorseIdx][2] ++;
	    		}
				card.isExLoad = true;
	  			card.loadState = 4;
	  			card.freeState = 9;
	  			card.isEndRace = true;
	  			card.sound.Stop();
			}
		}
		else if (    x > 2 && x < 24 && y > 295 && y < 320 ||
					 x > 214 && x < 235 && y > 295 && y < 320 )
		{		
		}
		else if ( x > 20 && x < 35 && y > 295 && y < 320 )
		{
			if ( isSkillUse[0] == true )
			{
				skillType = 1;
				comboCnt -= 10;
			}
		}
		else if ( x > 40 && x < 51 && y > 295 && y < 320 )
		{
			if ( isSkillUse[1] == true )
			{
				// Skill 2 speeds the hero up one step at once; SkillSystem undoes this after 120
				// frames.
				skillType = 2;
				comboCnt -= 20;
				
				chrMoveCnt--;
				mapMoveCnt ++;
			}			
		}
		else if ( x > 56 && x < 68 && y > 295 && y < 320 )
		{
			if ( isSkillUse[2] == true )
			{
				skillType = 3;
				comboCnt -= 40;
			}			
		}
		else if ( x > 74 && x < 85 && y > 295 && y < 320)
		{
			if ( isSkillUse[3] == true )
			{
				skillType = 4;
				comboCnt -= 80; 
				// Skill 4 adds two steps, with chrMoveCnt held at 1 or more.
				chrMoveCnt -= 2;
				if ( chrMoveCnt < 1) chrMoveCnt = 1;
				mapMoveCnt += 2;
			}			
		}
		// The skill flags are recomputed from the combo left after spending: a comboCnt of 25 less
		// 20 for skill 2 leaves 5 and locks all four.
		if ( comboCnt >= 10 )
		{
			isSkillUse[0] = true;
		}
		else
		{
			isSkillUse[0] = false;
		}
		if ( comboCnt >= 20 )
		{
			isSkillUse[1] = true;
		}
		else
		{
			isSkillUse[1] = false;
		}
		if ( comboCnt >= 40 )
		{
			isSkillUse[2] = true;
		}
		else
		{
			isSkillUse[2] = false;
		}
		if ( comboCnt >= 80 )
		{
			isSkillUse[3] = true;
		}
		else
		{
			isSkillUse[3] = false;
		}
	}
	/**
	 * Handles only pressed keys (keyType 1) and ignores them while paused. Values 1, 6, 2 and 5
	 * are direction inputs, stored for ArrowSystem only while racing; 8 or the character '5' is
	 * OK; '1' to '4' fire skills. The numeric value 5 and the character '5' (code 53) are separate
	 * inputs.
	 */
	public void Key ( int keyType, int keyValue )
	{		
		if(keyType == 1)
		{
			if(card.isPause) return;		
			if ( keyValue == 1 )
			{ 
				if ( currRaceState == 2 )
				{
					getKeyValue = keyValue;
				}	
			}	
			else if ( keyValue == 6 )
			{ 
				if ( currRaceState == 2 )
				{				
					getKeyValue = keyValue;
				}
			}
			else if ( keyValue == 2 )
			{ 
				if ( currRaceState == 2 )
				{
					getKeyValue = keyValue;
				}
			}
			else if ( keyValue == 5 )
			{ 
				if ( currRaceState == 2 )
				{
					getKeyValue = keyValue;
				}
			}
			else if ( keyValue == 8
						|| keyValue == '5'
						) 
			{
				if ( currRaceState == 0 )
				{
					currRaceState = 1;
				}
				else if ( currRaceState == 3 )
				{
					currRaceState = 4;
					isAddRes = true;
					card.sound.Play("winner", false);
				}
				else if ( currRaceState == 4 )
				{			
					if ( finishRank == 1 )
			    	{
			 			card.myHorseInfo[myHorseIdx][2] ++;
			    	}
					card.isExLoad = true;
		  			card.loadState = 4;
		  			card.freeState = 9;
		  			card.isEndRace = true;
		  			card.sound.Stop();
				}
			}
			else if (    keyValue == '0' ||
						 keyValue == '9'  )
			{		
			}
			else if ( keyValue == '1' )
			{
				if ( isSkillUse[0] == true )
				{
					skillType = 1;
					comboCnt -= 10;
				}
			}
			else if ( keyValue == '2' )
			{
				if ( isSkillUse[1] == true )
				{
					skillType = 2;
					comboCnt -= 20;
					
						chrMoveCnt--;
					mapMoveCnt ++;
				}			
			}
			else if ( keyValue == '3' )
			{
				if ( isSkillUse[2] == true )
				{
					skillType = 3;
					comboCnt -= 40;
				}			
			}
			else if ( keyValue == '4' )
			{
				if ( isSkillUse[3] == true )
				{
					skillType = 4;
					comboCnt -= 80; 
						chrMoveCnt -= 2;
					if ( chrMoveCnt < 1) chrMoveCnt = 1;
					mapMoveCnt += 2;
				}			
			}
			if ( comboCnt >= 10 )
			{
				isSkillUse[0] = true;
			}
			else
			{
				isSkillUse[0] = false;
			}
			if ( comboCnt >= 20 )
			{
				isSkillUse[1] = true;
			}
			else
			{
				isSkillUse[1] = false;
			}
			if ( comboCnt >= 40 )
			{
				isSkillUse[2] = true;
			}
			else
			{
				isSkillUse[2] = false;
			}
			if ( comboCnt >= 80 )
			{
				isSkillUse[3] = true;
			}
			else
			{
				isSkillUse[3] = false;
			}
		}
	}
}
