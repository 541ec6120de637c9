import javax.microedition.lcdui.Canvas;

public class BRCard extends Canvas implements Runnable, Variable {
	public static int mLangId = 0;

	public static FarmTycoon jlet_br = null;
	GameSound sound = null;
	
	byte config_select = 0;
	byte sysSysSlt=0;
	byte itemShowStart = 0;
	byte itemShowEnd = 0;
	byte shopSlt = 0;
	byte[][] gatherDetail = null;
	byte[] mySickItem = new byte[20];
	byte[] myGatherItem = new byte[30];
	byte[] itemSort = null;
	byte popBit=0;
	/**
	 * Popup flags: 1 no items to feed, 2 feed confirm, 4 fed, 8 exit confirm, 0x10 reload confirm,
	 * 0x20 how to play, 0x40 settings, 0x80 save confirm, 0x100 saved, 0x200 empty horse slot.
	 */
	int popStrBit=0;
	byte sysTopTab=0;
	boolean isSysJoinTab=false;
	byte sysHorseSlt=0;
	byte sysHorseType=0;
	
	public String[][] str_tbl;
	byte sound_vol = 0;	//0 ~ 5
	static byte vib_on = 0;	//0 == off / 1 == on
	
	byte now_speed = 1;
	byte howplay_page = 1;
	byte currState = 4;
	boolean isExLoad = true;
	byte loadState = 10;
	byte freeState = 0;
	byte lineArrowType = 0;
	
	boolean isDownOk = true;

	/**
	 * Maps a touch in the system menu to an action by fixed pixel boxes with exclusive bounds.
	 * Horse slots form a 3 by 3 grid in sysHorseSlt (row is /3, column is %3). Item lists use rows
	 * of five in shopSlt.
	 */
	public void Touch_Sys(int TouchX, int TouchY)
	{
		if( TouchX>48 && TouchX<88 && TouchY>240 && TouchY<266 )
		{
			if( isSysJoinTab )
			{
				if( sysTopTab==1 && sysHorseType==0 && (popBit&1)!=1 && popStrBit==0 )
				{
					// Up from the top row wraps to the bottom row, for example slot 1 becomes 7.
					if( sysHorseSlt<=2 )
						sysHorseSlt += 6;
					else sysHorseSlt -= 3;
				}
				else if( sysTopTab==1 && (sysHorseType==1 || sysHorseType==2) && popStrBit==0 && popBit==0 )
				{	
					// Up from the first row goes to the row below only when there are more than
					// five items, clamped to the last item. For example, 9 items and slot 4 gives
					// 9, then 8.
					if( shopSlt < 5 && itemSort.length>5)
					{
						shopSlt+=5;
						if( shopSlt>itemSort.length-1 ) shopSlt = (byte)(itemSort.length-1);
					}
					else if( shopSlt>=5 ) shopSlt-=5;
				}
				else if( sysTopTab==2 && popBit==0 )
				{
					if( shopSlt>=5 )
					{
						shopSlt-=5;
						// Selection moved above the visible window, so scroll back one row.
						// itemShowEnd drops to the previous row boundary: 17 becomes 15, and 15
						// becomes 10.
						if( itemShowStart/5>shopSlt/5 )
						{
							itemShowStart -= 5;
							isDownOk = true;
							if( itemShowEnd%5==0 )
								itemShowEnd -= 5;
							else
								itemShowEnd -= itemShowEnd%5;	
						}
					}
					LineArrowCheck((byte)itemSort.length);
				}
				else if( sysTopTab==3 )
				{									
					if( popStrBit==0 )
					{
						sysSysSlt--;
						if( sysSysSlt<0 ) sysSysSlt = 5;
					}
					else if( popStrBit==64 )
					{
						if( config_select==0 )
							config_select=2;
						else config_select--;
					}
				}
			}
		}
		else if( TouchX>48 && TouchX<88 && TouchY>269 && TouchY<292 )
		{
			if( isSysJoinTab )
			{
				if( sysTopTab==1 && sysHorseType==0 && (popBit&1)!=1 && popStrBit==0 )
				{
					if( sysHorseSlt>=6 )
						sysHorseSlt -= 6;
					else sysHorseSlt += 3;
				}
				else if( sysTopTab==1 && (sysHorseType==1 || sysHorseType==2) && popStrBit==0 && popBit==0 )
				{	
					shopSlt+=5;
					if( shopSlt>itemSort.length-1 )
					{
						// Down past the end wraps to the same column of the first row. For
						// example, 7 items and slot 3 gives 8, then 3.
						shopSlt = (byte)(shopSlt%5);
					}
				}
				else if( sysTopTab==2 && popBit==0 )
				{
					shopSlt+=5;
					if( shopSlt>itemSort.length-1 )
					{
						if( shopSlt>itemSort.length-1 )
							shopSlt = (byte)(itemSort.length-1);
					}
					// Only lists longer than 15 items scroll. isDownOk allows one downward scroll
					// step until an upward scroll or leaving the tab sets it again.
					if( itemSort.length>15 )
					{
						if( shopSlt/5>=itemShowEnd/5 && isDownOk )
						{							
							isDownOk = false;
							itemShowStart += 5;
							itemShowEnd += 5;
							// For example, 17 items with end 15 gives 20, capped to 17.
							if( itemShowEnd>itemSort.length ) itemShowEnd = (byte)(itemSort.length);	
						}						
					}					
					LineArrowCheck((byte)itemSort.length);
				}
				else if( sysTopTab==3 )
				{
					if( popStrBit==0 )
					{						
						sysSysSlt++;
						if( sysSysSlt>5 ) sysSysSlt = 0;
					}
					else if( popStrBit==64 )
					{
						if( config_select==2 )
							config_select=0;
						else config_select++;
					}
				}
			}
		}
		else if( TouchX>3 && TouchX<40 && TouchY>269 && TouchY<292 )
		{
			if( !isSysJoinTab )
			{
				sysTopTab--;
				shopSlt = 0;
				lineArrowType = 0;
				// The list is rebuilt before the wrap check, so stepping from 0 to 3 does not
				// rebuild it.
				if( sysTopTab==2 ) itemSort = Item_Sort(mySickItem,(byte)0);
				if( sysTopTab<0 ) sysTopTab=3;
			}
			else
			{
				if( sysTopTab==1 && sysHorseType==0 && (popBit&1)!=1 && popStrBit==0 )
				{
					// Left from the left column wraps to the right column of the same row.
					if( sysHorseSlt==0 || sysHorseSlt==3 || sysHorseSlt==6 )
					{
						sysHorseSlt+=2;
					}
					else sysHorseSlt--;
				}
				else if( sysTopTab==1 && (sysHorseType==1 || sysHorseType==2) && popStrBit==0 && popBit==0 )
				{	
					if( shopSlt%5==0 )
					{
						shopSlt+=4;
						if( shopSlt>itemSort.length-1 )
							shopSlt = (byte)(itemSort.length-1);
					}
					else shopSlt--;
				}
				else if( sysTopTab==2 && popBit==0 )
				{
					// Wraps within the row for slots 0 to 19, then clamps. For example, 7 items
					// and slot 5 gives 9, then 6.
					if( shopSlt==0 ) shopSlt=4;
					else if( shopSlt==5 ) shopSlt=9;
					else if( shopSlt==10 ) shopSlt=14;
					else if( shopSlt==15 ) shopSlt=19;
					else shopSlt--;
					if( shopSlt>=itemSort.length ) shopSlt = (byte)(itemSort.length-1); 
				}
				else if( sysTopTab==3 )
				{					
					if( (popStrBit&0x20)==32 )	// 게임 방법
					{
						// Pages run 1 to 11 and wrap.
						if( howplay_page==1 ) howplay_page = 11;
						else howplay_page--;
						// Placeholder table, replaced only for mLangId 1 to 3. French passes 13
						// instead of 10.
						str_tbl = null;
						str_tbl = new String[1][10];
						if( mLangId == 1 ) str_tbl = LoadFile_SaveString("/howtoplay_en/howtoplay" + howplay_page + ".dat", 1, 10);
						else if( mLangId == 2 ) str_tbl = LoadFile_SaveString("/howtoplay_fr/howtoplay" + howplay_page + ".dat", 1, 13);	// 프랑스어					
						else if( mLangId == 3 ) str_tbl = LoadFile_SaveString("/howtoplay_es/howtoplay" + howplay_page + ".dat", 1, 10);	// 스페인어												
					}
					else if( (popStrBit&0x40)==64 )	// 환경 설정
					{
						if( config_select==0 )	// 사운드 조절
						{
							// Volume cycles 0 to 5, then plays a sample so the change is heard.
							if(sound_vol==0)	sound_vol = 5;
							else sound_vol--;
							
							sound.SetVolume(sound_vol, true);
							sound.Play("itemmove", false);
						}
						else if( config_select==1 )
						{
							// Speed cycles 0 to 4.
							if( now_speed == 0 )	now_speed = 4;
							else now_speed--;
						}
						else if( config_select==2 )	// 진동
						{
							// Turning vibration on vibrates once as feedback.
							if( vib_on==0 )
							{
								vib_on = 1;
								vibrate(300);
							}
							else
								vib_on = 0;
						}
					}					
				}
			}
		}
		else if( TouchX>92 && TouchX<130 && TouchY>269 && TouchY<292 )
		{
			if( !isSysJoinTab )
			{
				sysTopTab++;
				shopSlt = 0;
				lineArrowType = 0;
				if( sysTopTab==2 ) itemSort = Item_Sort(mySickItem,(byte)0);
				// Tab index cycles 0 to 3.
				if( sysTopTab>3 ) sysTopTab=0;
			}
			else
			{
				if( sysTopTab==1 && sysHorseType==0 && (popBit&1)!=1 && popStrBit==0 )
				{
					if( sysHorseSlt==2 || sysHorseSlt==5 || sysHorseSlt==8 )
						sysHorseSlt-=2;
					else sysHorseSlt++;
				}
				else if( sysTopTab==1 && (sysHorseType==1 || sysHorseType==2) && popStrBit==0 && popBit==0 )
				{	
					// Right from column 4 wraps to column 0. Past the end it snaps to the row
					// start, for example 7 items and slot 6 gives 7, then 5.
					if( shopSlt%5==4 ) shopSlt-=4;
					else shopSlt++;
				
					if( shopSlt>itemSort.length-1 )
						shopSlt -= (byte)(shopSlt%5);
				}
				else if( sysTopTab==2 && popBit==0 )
				{
					if( shopSlt==4 ) shopSlt=0;
					else if( shopSlt==9 ) shopSlt=5;
					else if( shopSlt==14 ) shopSlt=10;
					else if( shopSlt==19 ) shopSlt=15;
					else shopSlt++;
					if( shopSlt>=itemSort.length )
					{
						shopSlt--;
						// Moves to the start of the last row, for example 7 items gives 5.
						shopSlt = (byte)(itemSort.length/5*5);
					}
				}
				else if( sysTopTab==3 )
				{					
					if( (popStrBit&0x20)==32 )	// 게임 방법
					{
						if( howplay_page==11 ) howplay_page = 1;
						else howplay_page++;
						str_tbl = null;
						str_tbl = new String[1][10];
						if( mLangId == 1 ) str_tbl = LoadFile_SaveString("/howtoplay_en/howtoplay" + howplay_page + ".dat", 1, 10);
						else if( mLangId == 2 ) str_tbl = LoadFile_SaveString("/howtoplay_fr/howtoplay" + howplay_page + ".dat", 1, 13);	// 프랑스어					
						else if( mLangId == 3 ) str_tbl = LoadFile_SaveString("/howtoplay_es/howtoplay" + howplay_page + ".dat", 1, 10);	// 스페인어						
					}
					else if( (popStrBit&0x40)==64 )	// 환경 설정
					{
						if( config_select==0 )	// 사운드 조절
						{
							if(sound_vol==5)	sound_vol = 0;
							else sound_vol++;
							
							sound.SetVolume(sound_vol, true);
							sound.Play("itemmove", false);
						}
						else if( config_select==1 )
						{
							if( now_speed == 4 )	now_speed = 0;
							else now_speed++;
						}
						else if( config_select==2 )	// 진동
						{
							if( vib_on==0 )
							{
								vib_on = 1;								
								vibrate(300);
							}
							else
								vib_on = 0;
						}
					}																				
				}			
			}
		}
		else if( TouchX>22 && TouchX<35 && TouchY>297 && TouchY<320 )
		{
			// 먹이 주기 확인
			if( (popStrBit&2)==2 )
			{
				// Confirm box for the open popup. Feeding moves from confirm (2) to result (4).
				popStrBit &= ~2;
				popStrBit |= 4;
				
				if( sysHorseType==1 )
				{
					// Swap order matters: the old item's stats are removed and the old item
					// returned to stock before index 9 is overwritten. Reordering would subtract
					// the new item's stats or leak the old item.
					myHorseInfo[sysHorseSlt/3][4]-=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][0];
					myHorseInfo[sysHorseSlt/3][5]-=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][1];
					myHorseInfo[sysHorseSlt/3][6]-=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][2];
					myHorseInfo[sysHorseSlt/3][11]-=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][3];
					
					myGatherItem[myHorseInfo[sysHorseSlt/3][9]]++;
					myHorseInfo[sysHorseSlt/3][9]=itemSort[shopSlt];
					myGatherItem[itemSort[shopSlt]]--;
					
					myHorseInfo[sysHorseSlt/3][4]+=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][0];
					myHorseInfo[sysHorseSlt/3][5]+=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][1];	
					myHorseInfo[sysHorseSlt/3][6]+=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][2];
					myHorseInfo[sysHorseSlt/3][11]+=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][3];
				}
				else if( sysHorseType==2 )
				{
					// Index 10 stores the item number minus one, so every lookup adds one back.
					// For example, choosing item 5 stores 4.
					myHorseInfo[sysHorseSlt/3][4]-=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][0];
					myHorseInfo[sysHorseSlt/3][5]-=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][1];
					myHorseInfo[sysHorseSlt/3][6]-=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][2];
					myHorseInfo[sysHorseSlt/3][11]-=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][3];
					
					myGatherItem[myHorseInfo[sysHorseSlt/3][10]+1]++;
					myHorseInfo[sysHorseSlt/3][10]=(byte)(itemSort[shopSlt]-1);
					myGatherItem[itemSort[shopSlt]]--;
					
					myHorseInfo[sysHorseSlt/3][4]+=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][0];
					myHorseInfo[sysHorseSlt/3][5]+=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][1];	
					myHorseInfo[sysHorseSlt/3][6]+=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][2];
					myHorseInfo[sysHorseSlt/3][11]+=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][3];
				}

				// Values 1, 2 and 3 are capped by maxima 5, 6 and 11, so a weaker item lowers the
				// current values to the new limits.
				if( myHorseInfo[sysHorseSlt/3][5]<myHorseInfo[sysHorseSlt/3][1] )
				{
					myHorseInfo[sysHorseSlt/3][1]=myHorseInfo[sysHorseSlt/3][5];
				}
				if( myHorseInfo[sysHorseSlt/3][6]<myHorseInfo[sysHorseSlt/3][2] )
					myHorseInfo[sysHorseSlt/3][2]=myHorseInfo[sysHorseSlt/3][6];
				if( myHorseInfo[sysHorseSlt/3][11]<myHorseInfo[sysHorseSlt/3][3] )
					myHorseInfo[sysHorseSlt/3][3]=myHorseInfo[sysHorseSlt/3][11];
			}
			// 종료 확인
			else if( (popStrBit&8)==8 )
			{
				jlet_br.exit();
			}
			else if( (popStrBit&0x10)==16 )
			{
				// Stops sound, releases popup resources and schedules load state 3, keeping the
				// current state in freeState.
				sound.Stop();
				PopResCancel();
				isExLoad = true;
				loadState = 3;
				freeState = currState;
			}
			else if( popStrBit == 128 )	// 저장 확인
			{
				DataSave();
				// Shows the saved notice.
				popStrBit = 256;
			}
		}

		// Separate if, not part of the chain above, so it is checked after any earlier region.
		// Clears the open confirm popup.
		if( TouchX>41 && TouchX<50 && TouchY>297 && TouchY<320 )
		{
			if( (popStrBit&2)==2 )
			{
				popStrBit &= ~2;
			}
			else if( (popStrBit&8)==8 )
			{
				popStrBit = 0;
			}
			else if( (popStrBit&0x10)==16 )
			{	
				popStrBit = 0;
			}
			else if( popStrBit == 128 )
				popStrBit = 0;		// 팝업 취소
		}

		// OK region, made of two boxes.
		if( (TouchX>92 && TouchX<130 && TouchY>240 && TouchY<266) || 
				( TouchX>3 && TouchX<40 && TouchY>240 && TouchY<266 ) )
		{
			if( (popBit&1)==1 )
			{
				// Closes the info popup only on the horse grid with no other popup.
				if( isSysJoinTab && sysTopTab==1 && sysHorseType==0 && popStrBit==0 )
					popBit&=~1;				
			}
			else
			{
				if( sysTopTab==1 )
				{
					if( !isSysJoinTab )
						isSysJoinTab = true;
					else if( sysHorseType==0 && (popBit&1)!=1 && popStrBit==0 )
					{
						// Columns 0 and 1 need a horse present (not -99) and a non-empty item
						// list. Otherwise notice 0x200 or 1 is set. Column 2 opens popup type 3
						// without checks.
						if( sysHorseSlt%3<2 )
						{
							if( myHorseInfo[sysHorseSlt/3][0]!=-99 )
							{
								itemSort = Item_Sort(myGatherItem,(byte)(sysHorseSlt%3+1));
								if( itemSort.length==0 )
									popStrBit |= 1;
								else sysHorseType = (byte)(sysHorseSlt%3+1);
							}
							else
								popStrBit |= 0x200;
						}
						else
						{
							sysHorseType = (byte)(sysHorseSlt%3+1);
							popBit|=1;
						}
					}
					else if( (popStrBit&1)!=1 && (popStrBit&0x200)!=512 )
					{
						// First OK asks to confirm, second applies the same swap as the confirm
						// box, third resets.
						if( ((sysHorseType==1 || sysHorseType==2) && popStrBit==0 && popBit==0) )
						{
							popStrBit |= 2;
						}
						// 먹이 주기 확인
						else if( ((sysHorseType==1 || sysHorseType==2) && (popStrBit&2)==2) )
						{
							popStrBit &= ~2;
							popStrBit |= 4;
							
							if( sysHorseType==1 )
							{
								myHorseInfo[sysHorseSlt/3][4]-=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][0];
								myHorseInfo[sysHorseSlt/3][5]-=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][1];
								myHorseInfo[sysHorseSlt/3][6]-=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][2];
								myHorseInfo[sysHorseSlt/3][11]-=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][3];
								
								myGatherItem[myHorseInfo[sysHorseSlt/3][9]]++;
								myHorseInfo[sysHorseSlt/3][9]=itemSort[shopSlt];
								myGatherItem[itemSort[shopSlt]]--;
								
								myHorseInfo[sysHorseSlt/3][4]+=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][0];
								myHorseInfo[sysHorseSlt/3][5]+=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][1];	
								myHorseInfo[sysHorseSlt/3][6]+=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][2];
								myHorseInfo[sysHorseSlt/3][11]+=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][3];
							}
							else if( sysHorseType==2 )
							{
								myHorseInfo[sysHorseSlt/3][4]-=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][0];
								myHorseInfo[sysHorseSlt/3][5]-=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][1];
								myHorseInfo[sysHorseSlt/3][6]-=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][2];
								myHorseInfo[sysHorseSlt/3][11]-=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][3];
								
								myGatherItem[myHorseInfo[sysHorseSlt/3][10]+1]++;
								myHorseInfo[sysHorseSlt/3][10]=(byte)(itemSort[shopSlt]-1);
								myGatherItem[itemSort[shopSlt]]--;
								
								myHorseInfo[sysHorseSlt/3][4]+=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][0];
								myHorseInfo[sysHorseSlt/3][5]+=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][1];	
								myHorseInfo[sysHorseSlt/3][6]+=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][2];
								myHorseInfo[sysHorseSlt/3][11]+=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][3];
							}	
							if( myHorseInfo[sysHorseSlt/3][5]<myHorseInfo[sysHorseSlt/3][1] )
								myHorseInfo[sysHorseSlt/3][1]=myHorseInfo[sysHorseSlt/3][5];
							if( myHorseInfo[sysHorseSlt/3][6]<myHorseInfo[sysHorseSlt/3][2] )
								myHorseInfo[sysHorseSlt/3][2]=myHorseInfo[sysHorseSlt/3][6];
							if( myHorseInfo[sysHorseSlt/3][11]<myHorseInfo[sysHorseSlt/3][3] )
								myHorseInfo[sysHorseSlt/3][3]=myHorseInfo[sysHorseSlt/3][11];
						}
						else if( ((sysHorseType==1 || sysHorseType==2) && (popStrBit&4)==4) )
						{
							popStrBit = 0;
							shopSlt = 0;
							sysHorseType = 0;
						}
						else if( sysHorseType==3 )
						{
							popBit&=~1;
							sysHorseType=0;
						}
					}
					else
					{
						// OK dismisses the no-item and empty-slot notices.
						popStrBit&=~1;
						popStrBit&=~0x200;
					}
				}
				else if( sysTopTab==2 )
				{
					if( popBit==0 )
					{
						if( !isSysJoinTab)
						{
							// The item tab is entered only when the list is non-empty.
							if( itemSort.length!=0 )
								isSysJoinTab = true;	
						}
						
					}
					else popBit&=~1;
				}
				else if( sysTopTab==3 )
				{
					if( !isSysJoinTab )
						isSysJoinTab = true;
					else if( sysSysSlt==0 )
						PopResCancel();
					else if( sysSysSlt==1 )	// 저장
					{
						// The same as popStrBit==0. Save runs as ask, then save and show 0x100,
						// then close.
						if( popStrBit==0?true:false )
						{
							popStrBit|=0x80;
						}
						else if( (popStrBit&0x80)==128 )
						{
							popStrBit&=~0x80;
							popStrBit|=0x100;
							DataSave();
						}
						else if( (popStrBit&0x100)==256 ) 
						{
							popStrBit = 0;
						}
						
					}
					else if( sysSysSlt==2 )		//환경 설정
					{
						if( popStrBit==0?true:false )
						{
							popStrBit|=0x40;
						}
						else if( popStrBit == 64 )
						{
							// OK in settings cycles the value the same way as right.
							if( config_select==0 )	// 사운드 조절
							{
								if(sound_vol==5)	sound_vol = 0;
								else sound_vol++;
								
								sound.SetVolume(sound_vol, true);
								sound.Play("itemmove", false);
							}
							else if( config_select==1 )
							{
								if( now_speed == 4 )	now_speed = 0;
								else now_speed++;
							}
							else if( config_select==2 )	// 진동
							{
								if( vib_on==0 )
								{
									vib_on = 1;
									vibrate(300);
								}
								else
									vib_on = 0;
							}
						}						
					}
					else if( sysSysSlt==3 )	// 게임 방법
					{
						if( popStrBit==0?true:false )
						{
							// How to play always opens at page 1.
							howplay_page = 1;
							str_tbl = null;
							str_tbl = new String[1][10];
							if( mLangId == 1 ) str_tbl = LoadFile_SaveString("/howtoplay_en/howtoplay" + howplay_page + ".dat", 1, 10);
							else if( mLangId == 2 ) str_tbl = LoadFile_SaveString("/howtoplay_fr/howtoplay" + howplay_page + ".dat", 1, 13);	// 프랑스어					
							else if( mLangId == 3 ) str_tbl = LoadFile_SaveString("/howtoplay_es/howtoplay" + howplay_page + ".dat", 1, 10);	// 스페인어
							popStrBit|=0x20;
						}
					}
					else if( sysSysSlt==4 )
					{
						if( popStrBit==0?true:false )
						{
							popStrBit|=0x10;
						}
						else if( (popStrBit&0x10)==16 )
						{
							sound.Stop();		//sound stop
							
							PopResCancel();
							
							isExLoad = true;
							loadState = 3;
							freeState = currState;
						}
					
					}
					else if( sysSysSlt==5 )	// 종료 확인
					{
						if( popStrBit==0?true:false )
						{
							popStrBit|=8;
						}
						else if( (popStrBit&8)==8 )
						{
							jlet_br.exit();
						}
					}
				}
			}
		}
		else if( TouchX>135 && TouchX<177 && TouchY>240 && TouchY<266 )
		{
			// Back outside a tab closes the menu.
			if( !isSysJoinTab )
				PopResCancel();
			else
			{
				if( sysTopTab==1 )
				{
					if( isSysJoinTab && (popBit&1)!=1 && popStrBit==0 && sysHorseType==0 )
						isSysJoinTab = false;
					else if( isSysJoinTab && (popBit&1)==1 )
					{
						popBit&=~1;
						if( sysHorseType==3 ) sysHorseType=0;
					}
					else if( (popStrBit&1)!=1 && (popStrBit&0x200)!=512 )
					{
						if( (popStrBit&2)==2 )
						{
							popStrBit &= ~2;
						}
						else if( (popStrBit&4)==4 )
						{
							popStrBit=0;
							shopSlt = 0;
							sysHorseType=0;
						}
						else if( isSysJoinTab && popBit==0 && popStrBit==0 )
						{
							if( sysHorseType!=0 )
							{
								sysHorseType=0;
								shopSlt=0;
							}
						}
					}
					else
					{
						popStrBit&=~1;
						popStrBit&=~0x200;
					}
				}
				else if( sysTopTab==2 )
				{
					if( popBit==0 )
					{	
						if( isSysJoinTab )
						{
							shopSlt = 0;
							isDownOk = true;
							isSysJoinTab = false;
							// Leaving the item tab resets selection and scroll state.
							SetLine((byte)itemSort.length);
						}
						
					}
					else popBit&=~1;
				}
				else if( sysTopTab==3 )
				{
					if( isSysJoinTab)
					{
						if( popStrBit==0 )
							isSysJoinTab=false;
						else if( (popStrBit&8)==8 )
							popStrBit = 0;	
						else if( (popStrBit&0x10)==16 )
							popStrBit = 0;
						else if( (popStrBit&0x20)==32 )
						{
							popStrBit = 0;
							howplay_page = 1;
						}
						else if( (popStrBit&0x40)==64 )
						{
							popStrBit = 0;
							config_select=0;
							// Settings are saved when the settings popup closes.
							CfgDataSave();
						}
						else if( popStrBit==128 || popStrBit==256 )
							popStrBit = 0;
					}
				}

			}
		}
		else if( TouchX>2 && TouchX<16 && TouchY>297 && TouchY<320 )
			if( isSysJoinTab && sysTopTab==1 && sysHorseType==0 && popStrBit==0 )
				if( (popBit&1)!=1 )
				{
					if( sysHorseSlt%3<2 )
					{
						if( myHorseInfo[sysHorseSlt/3][0]!=-99 )
							popBit|=1;
						else
							popStrBit|=0x200;	
					}
				}
				else popBit&=~1;
			else if( (sysHorseType==1 || sysHorseType==2) && popStrBit==0 )
			{
				// Each else binds to the nearest unmatched if. This branch runs when the
				// horse-grid condition fails, not when the info popup is open.
				if( (popBit&1)==1 )
					popBit&=~1;
				else
				{
					popBit|=1;
				}
			
			}
			else if( sysTopTab==2 && isSysJoinTab )
			{
				if( itemSort.length!=0 )
				{
					if( (popBit&1)==1 )
						popBit&=~1;
					else
					{
						popBit|=1;
					
					}
				}
			}
	}
}
