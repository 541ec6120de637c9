import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class BR_Map implements Variable
{
	
	BRCard card = null;
	
	private FontCustom  customFont;
	
	byte currMap = 0;
	
	/**
	 * mCheck sets this to true when a transition is ready; this class never clears it.
	 */
	boolean isLoadOk = false;						//로딩 체크
	int loadCnt = 0;								//로딩 카운트
	
	boolean isMapEvent = false;							//맵 이벤트 체크
	
	/**
	 * Starts at -1 so a map number (0 and up) here means a map's resources are waiting to be
	 * freed; mCheck sets it to the map being left.
	 */
	int resFreePlace = -1;							//-1로 초기화 해야함.
	/**
	 * The map to load next; mCheck sets it together with resFreePlace and isLoadOk when a
	 * transition tile is hit.
	 */
	byte resLoadPlace = 0;
	
	int chrMoveType = 0;
	
	int eCheck = 0;								//체크파일 체크 0이면 검사 안함
	int eCheckFlag = 0;							//체크
	
	int currArrX = 0;
	int currArrY = 0;
	
	boolean isDrawMapPop = false;
	byte popType = 0;
	
	/**
	 * Returns a new mutable image of the same size with iBlend drawn at the origin; returns null
	 * when iBlend is null.
	 */
	public Image Night_Img(Image iBlend)
	{
		if(iBlend == null)	return null;
		
		//원본 이미지를 새 가변 이미지에 복사
		Image tmp = Image.createImage(iBlend.getWidth(),iBlend.getHeight());
		Graphics bg = tmp.getGraphics();
	
		// This colour is set, but only drawImage follows, so nothing is filled with it.
		bg.setColor(0x000000);
		bg.drawImage(iBlend,0,0,0);
		
		return tmp;
	}
	
	public void _Check_Flag_Draw(Graphics g)
	{
		customFont.drawString(g, "Check_Flag : "+eCheckFlag, 50, 50);
		customFont.drawString(g, "eCheck : "+eCheck, 50, 65);
		customFont.drawString(g, "chrMoveType : "+chrMoveType, 50, 80);
		customFont.drawString(g, "currArrX : "+currArrX, 50, 95);
		customFont.drawString(g, "currArrY : "+currArrY, 50, 110);
	}
	
	
	boolean isNoDrawGage = false;

	/**
	 * Only type 0 draws anything; other values do nothing apart from the console print.
	 */
	public void Draw_Gage(int type,Graphics g)
	{
		System.out.println("Draw_GageDraw_GageDraw_Gage");
		
		if(type ==0)
		{
			if(isNoDrawGage)	return;
			g.setColor(0x000000);
			
			// The black frame is 102x16, one pixel wider than the red bar on every side, so a
			// loadCnt of 100 fills the inside exactly: it starts at w_center-50 and is 100 pixels
			// wide.
			g.fillRect(card.w_center-51,card.h_center-8,102,16);
			g.setColor(0xff0000);
			// loadCnt is used directly as a pixel width; a value above 100 runs past the frame,
			// and a negative one draws nothing.
			g.fillRect(card.w_center-50,card.h_center-7,(loadCnt),14);
			g.setColor(0xffffff);
			g.setFont(card.bm.sf);
			g.drawString(""+loadCnt+"%",card.w_center,card.h_center-6,g.HCENTER | g.TOP);
		}
	}
	
	
	//맵 이벤트 체크
	public void mCheck()
	{
		if(isMapEvent == false)	return;
		
		if(currMap == 50)
		{
			if(currArrX == 15 && (currArrY>=8&&currArrY<=11))
			{
				// Exits across the right edge (x 15) enter the next map at x 0 on the same row,
				// and vice versa; bottom (y 15) and top (y 0) edges keep the column the same way.
				// Each range has to match the range on the destination map's opposite edge, or the
				// character arrives somewhere the return trigger does not cover.
				card.chrArrX = 0;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = 51;
			
				isLoadOk =true;
			}
			else if((currArrX>=6&&currArrX<=7) && currArrY==15)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 0;
	
				resFreePlace = currMap;
				resLoadPlace = 53;
			
				isLoadOk =true;
			}
			else if(currArrX==12 && currArrY==6)
			{
				resFreePlace = currMap;
				resLoadPlace = 5;
				// Indoor maps are entered at tile (7,13). Their exit rows (x 6 to 8, y 13) send
				// the character back to the door tile it came from, for example (12,6) for map 5.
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
				resLoadPlace = 66;
				card.chrArrX = currArrX;
				card.chrArrY = 15;
						
				isLoadOk =true;
			}
		}
		else if(currMap == 51)
		{
			if(currArrX == 0 && (currArrY>=8&&currArrY<=11))
			{
				card.chrArrX = 15;
				card.chrArrY = currArrY;

				resFreePlace = currMap;
				resLoadPlace = 50;

				isLoadOk =true;
			}
			else if((currArrX==15&&(currArrY>=6&&currArrY<=8)) || (currArrX==15&&(currArrY>=14&&currArrY<=15)))
			{
				// This exit to map 52 only fires while chrMoveType is 3; with any other value the
				// tile does nothing.
				if(chrMoveType ==3)
				{
					card.chrArrX = 0;
					card.chrArrY = currArrY;

					resFreePlace = currMap;
					resLoadPlace = 52;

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
				resLoadPlace = 67;
				card.chrArrX = currArrX;
				card.chrArrY = 15;

				isLoadOk =true;
			}
			else if((currArrX==5 && currArrY==9) || (currArrX==5 && currArrY==11) || (currArrX==4 && currArrY==10) || (currArrX==6 && currArrY==10))
			{
				// A dialogue only starts when none is running, so standing on the tile does not
				// restart it every time.
				if(card.isRunTrs==false)
				{
					// Rand(0,1) adds an offset to the base page. The pages used here stay inside
					// 26 to 27 only if Rand's upper bound is inclusive; the same applies to the
					// other base+Rand pages.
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
		else if(currMap == 52)
		{
			if((currArrX == 0 && (currArrY>=6&&currArrY<=8)) || (currArrX==0 && (currArrY>=14&&currArrY<=15)))
			{
				card.chrArrX = 15;
				card.chrArrY = currArrY;
							
				resFreePlace = currMap;
				resLoadPlace = 51;
											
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
				resLoadPlace = 68;
				card.chrArrX = currArrX;
				card.chrArrY = 15;
						
				isLoadOk =true;
			}
		}
		else if(currMap == 53)
		{
			if((currArrX>=6&&currArrX<=7) && currArrY==0)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 15;

				resFreePlace = currMap;
				resLoadPlace = 50;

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
		else if(currMap == 60)
		{
			if(currArrX == 15 && (currArrY>=9&&currArrY<=10))
			{
				card.chrArrX = 0;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = 61;
			
				isLoadOk =true;
			}
			else if((currArrX>=8&&currArrX<=10) && currArrY==15)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 0;
	
				resFreePlace = currMap;
				resLoadPlace = 63;
			
				isLoadOk =true;
			}
		}
		else if(currMap == 61)
		{
			if(currArrX == 15 && ((currArrY>=7&&currArrY<=8) || (currArrY>=10&&currArrY<=12)))
			{
				card.chrArrX = 0;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = 62;
			
				isLoadOk =true;
			}
			else if((currArrX>=5&&currArrX<=7) && currArrY==15)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 0;
	
				resFreePlace = currMap;
				resLoadPlace = 64;
			
				isLoadOk =true;
			}
			else if(currArrX == 0 && (currArrY>=9&&currArrY<=10))
			{
				card.chrArrX = 15;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = 60;
			
				isLoadOk =true;
			}
		}
		else if(currMap == 62)
		{
			if((currArrX>=6&&currArrX<=10) && currArrY==15)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 0;
	
				resFreePlace = currMap;
				resLoadPlace = 65;
			
				isLoadOk =true;
			}
			else if(currArrX == 0 && ((currArrY>=7&&currArrY<=8) || (currArrY>=10&&currArrY<=12)))
			{
				card.chrArrX = 15;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = 61;
			
				isLoadOk =true;
			}
		}
		else if(currMap == 63)
		{
			if((currArrX>=8&&currArrX<=10) && currArrY==0)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 15;
	
				resFreePlace = currMap;
				resLoadPlace = 60;
			
				isLoadOk =true;
			}
			else if((currArrX>=6&&currArrX<=7) && currArrY==15)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 0;
	
				resFreePlace = currMap;
				resLoadPlace = 66;
			
				isLoadOk =true;
			}
			else if(currArrX == 15 && (currArrY>=6&&currArrY<=7))
			{
				card.chrArrX = 0;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = 64;
			
				isLoadOk =true;
			}
		}
		else if(currMap == 64)
		{
			if(currArrX==15 && (currArrY>=6&&currArrY<=7))
			{
				card.chrArrX = 0;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = 65;
			
				isLoadOk =true;
			}
			else if((currArrX>=5&&currArrX<=7) && currArrY==15)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 0;
	
				resFreePlace = currMap;
				resLoadPlace = 67;
			
				isLoadOk =true;
			}
			else if(currArrX == 0 && (currArrY>=6&&currArrY<=7))
			{
				card.chrArrX = 15;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = 63;
			
				isLoadOk =true;
			}
			else if((currArrX>=5&&currArrX<=7) && currArrY==0)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 15;
	
				resFreePlace = currMap;
				resLoadPlace = 61;
			
				isLoadOk =true;
			}
			else if((currArrX==6 && currArrY==8) || (currArrX==5 && currArrY==7) || (currArrX==6 && currArrY==6) || (currArrX==7 && currArrY==7))//ES아가씨 퀘스트
			{
				//5,7/6,6/6,8/7,7
				boolean isComplete = false;
				
				// Delivery is checked first. When questState is 1 and enough of the required item
				// is held (index 4 ≥ 10, index 6 ≥ 10, or index 0 ≥ 20, depending on questType),
				// the quest moves to state 2 and sets the reward page and money.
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
								
				// When delivery has just completed, isComplete skips this block. The reward page
				// is set but isRunTrs is not set here, so the dialogue for it does not start on
				// this pass.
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
		else if(currMap == 65)
		{
			if((currArrX>=7&&currArrX<=8) && currArrY==15)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 0;
	
				resFreePlace = currMap;
				resLoadPlace = 68;
			
				isLoadOk =true;
			}
			else if(currArrX == 0 && (currArrY>=6&&currArrY<=7))
			{
				card.chrArrX = 15;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = 64;
			
				isLoadOk =true;
			}
			else if((currArrX>=6&&currArrX<=10) && currArrY==0)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 15;
	
				resFreePlace = currMap;
				resLoadPlace = 62;
			
				isLoadOk =true;
			}
		}
		else if(currMap == 66)
		{
			if(currArrX==15 && (currArrY>=5&&currArrY<=7))
			{
				card.chrArrX = 0;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = 67;
			
				isLoadOk =true;
			}
			else if((currArrX>=6&&currArrX<=7) && currArrY==0)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 15;
	
				resFreePlace = currMap;
				resLoadPlace = 63;
			
				isLoadOk =true;
			}
			else if((currArrX>=2&&currArrX<=3) && currArrY==15)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 0;
	
				resFreePlace = currMap;
				resLoadPlace = 50;
			
				isLoadOk =true;
			}
		}
		else if(currMap == 67)
		{
			if((currArrX>=5&&currArrX<=7) && currArrY==0)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 15;
	
				resFreePlace = currMap;
				resLoadPlace = 64;
			
				isLoadOk =true;
			}
			else if(currArrX == 0 && (currArrY>=5&&currArrY<=7))
			{
				card.chrArrX = 15;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = 66;
			
				isLoadOk =true;
			}
			else if(currArrX==15 && ((currArrY>=5&&currArrY<=7) || (currArrY>=10&&currArrY<=12)))
			{
				card.chrArrX = 0;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = 68;
			
				isLoadOk =true;
			}
			else if((currArrX>=7&&currArrX<=8) && currArrY==15)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 0;
	
				resFreePlace = currMap;
				resLoadPlace = 51;
			
				isLoadOk =true;
			}
		}
		else if(currMap == 68)
		{
			if((currArrX>=7&&currArrX<=8) && currArrY==0)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 15;
	
				resFreePlace = currMap;
				resLoadPlace = 65;
			
				isLoadOk =true;
			}
			else if(currArrX == 0 && ((currArrY>=5&&currArrY<=7) || (currArrY>=10&&currArrY<=12)))
			{
				card.chrArrX = 15;
				card.chrArrY = currArrY;
	
				resFreePlace = currMap;
				resLoadPlace = 67;
			
				isLoadOk =true;
			}
			else if((currArrX>=7&&currArrX<=10) && currArrY==15)
			{
				card.chrArrX = currArrX;
				card.chrArrY = 0;
	
				resFreePlace = currMap;
				resLoadPlace = 52;
			
				isLoadOk =true;
			}
		}
		else if(currMap == 3)
		{
			if(currArrX==0 && (currArrY<=15&&currArrY>=14))
			{
				resFreePlace = 3;
				resLoadPlace = 52;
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
				// Only after joining the race does this open a popup (9 once it has ended, 4
				// before that); otherwise it shows a dialogue page.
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
				
					isDrawMapPop = true;
					popType = 1;
				
			}
		}
		else if(currMap ==5)
		{
			if((currArrX==6 || currArrX==7 || currArrX==8) && currArrY==13)
			{
				resFreePlace = 5;
				resLoadPlace = 50;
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
				resLoadPlace = 50;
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
				resLoadPlace = 51;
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
				resLoadPlace = 51;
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
				resLoadPlace = 52;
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
				resLoadPlace = 52;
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
				// These three tiles open the same shop popup and differ only in choiceStable (0, 1
				// or 2). They raise isRunCPop instead of changing map.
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
				resLoadPlace = 50;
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
		
		// This runs on every call that gets past the isMapEvent check, even when no branch
		// matched, so card.currMap is set from whatever resLoadPlace last held (initially 0)
		// rather than from currMap.
		card.currMap = resLoadPlace;
		// The flag is cleared after one pass, so each tile is tested once per event; whoever moves
		// the character has to set isMapEvent again for the next check.
		isMapEvent = false;
	}

}
