/*
 * Runs an 8x8 match-three minigame that Draw_All steps and draws once per frame, keeping one item
 * value per cell in _bgArr, where -99 marks an empty cell. Key, fed by pointerPressedGame33 or the
 * key fields stored on card, either moves a cursor or queues a swap. Game_Cqs animates the swap,
 * then dCheck marks every run of three or more. A match then passes through DelayCqs (a 5-frame
 * pause), DelItem (cells emptied), DelItemSystem (3 effect frames) and SortCqs/MoveCqs, which drop
 * columns one row per step and refill the top until no cell is empty and no run remains.
 * mini3State orders the screens (instructions, countdown, timed play, result), and timers, images
 * and rewards are shared through card.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Mini_3 
implements Variable {
	BRCard card=null;
	//-------------------------------------------------------
	//箱子的坐标
	int  boxSx=0;
	int  boxSy=0;
	//棋盘起点坐标
	int rSx=0;
	int rSy=0;
	
	//小箭头的x y
	int arrX=0;
	int arrY=0;
	//选择框的颜色
	int  sltColor=0x00ffffff;
	//标志选择框的状态：白色时移动选择框，蓝色时交换图标
	boolean  isArrMoveOk=true;
	//移动标志
	boolean  isChange=false;                              //是否可以移动
	//移动情况
	int  moveLoc=0;                                     //移动位置
	//物品结构====================================
	Image iItem=null;                    //图标
	Image iEffect=null;                  //消除效果
	//选择框暂停显示标志
	boolean  isSltShow=false;
	
	//按键操作相关变量===========================================================
	int   reLocSave=0;                                          //键值临时记录
	/**
	 * True while a swap that matched nothing is being swapped back; Key ignores input meanwhile,
	 * and Game_Cqs clears it when the reverse swap also matches nothing.
	 */
	boolean   isReMoving=false;                            //需要回归原位的判断
	//动画移动相关变量=========================================
	//结构 图（x+x*8=目标图）      中转图=移动图
	int  moveCnt=0;
	//图标结构====================
	int  targetIdx=0;
	/**
	 * Pixel offsets of the swap animation: t_ values move the cell under the cursor (targetIdx)
	 * and m_ values move its neighbour (moveIdx), stepping 10 per frame until they reach ±20, one
	 * cell width.
	 */
	int  t_ud_Cnt=0;
	int  t_rl_Cnt=0;
	int  moveIdx=0;
	int  m_ud_Cnt=0;
	int  m_rl_Cnt=0;
	int  tmpIdx=0;
	////////////====消除效果帧 /////////////
	byte[]  effectDelay=new byte[1];
	/**
	 * True while the clear effect plays: DelItem sets it, DelItemEffect draws with effectDelay[0]
	 * as the frame index, and DelItemSystem ends it after three frames.
	 */
	boolean  isFrameOk=false;
	//////////////===========================/////////
	//状态切换
	int  currState=1;                                      //当前状态
	/**
	 * 0 instructions popup, 1 countdown, 2 timed play, 3 result popup; Key, Sys_Num and Draw_All
	 * each branch on it. currState is the inner stage: 0 idle cursor, 1 match found, 3 falling, 4
	 * swap matched nothing, 5 swap running.
	 */
	byte  mini3State=0;                                     //小游戏状态
	//需要下落的格子===============================
	boolean  _c2Line[]=new boolean[64];
	/**
	 * Set by SortCqs; true only when its scan found no empty cell, which is when MoveCqs stops
	 * dropping and calls dCheck again.
	 */
	boolean   isCheckEnd=true;                                //下落检测是否结束
	//////消除时间延迟 =============////////////
	boolean   isDelDelay=false;
	/**
	 * Frames counted by DelayCqs, up to 5.
	 */
	int  delayTime=0;
	//连接数统计===========================
	int   delCnt=0;
	//是否有移动判断，没有移动重新检测
	boolean   isNoMove=false;
	/////////////////消除结构//////////////
	///////////////////=================////////////
	boolean   isDelOk=false;
	////当前命中数
	int   currectCnt=0;
	//地图结构===========================================
	int[]  _bgArr=new int[64];                //存储背景数组
	/**
	 * One pending item per column, drawn one row above the board while falling; ReSort moves it
	 * into row 0 and puts -99 back.
	 */
	int[]  _newArr={-99,-99,-99,-99,-99,-99,-99,-99};//新生产的一排

	/**
	 * Cells belonging to a run found by the last dCheck call; DelItem empties them.
	 */
	boolean[] _isDel=new boolean [64];
	/////////////////////////////////////////////////////////
	private final FontCustom customFont;
	//构造函数
	public Mini_3(BRCard card_){
		card=card_;
				customFont = new FontCustom(card.lcd_width, card.lcd_height);
		//初始化函数
		Init();
		//资源加载函数
		Res();
	}
	
	//初始化函数///////////////////////////////////////////////
	public void Init(){	
		//初始化图片坐标
		//时间
		card.timeCnt=new int[2];
		//运行时间
		card.runTimeCnt=new int[2];
		//画布位置
		card.bgSLoc=new int[2];
		// Play time units; Sys_Num removes one every 20 frames, so at level 2 this is 66 units, or
		// 1320 frames.
		card.timeCnt[0]=60+card.gameLv[2]*3;
		card.runTimeCnt[0]=10;
		// Centres a 176x176 box, e.g. a width of 240 gives (240-176)>>1 = 32; the 8x8 grid of
		// 20-pixel cells (160 px) sits 8 px inside it via rSx/rSy.
		boxSx=((card.lcd_width-176)>>1);
		boxSy=((card.lcd_height-176)>>1);
		card.bgSLoc[0]=boxSx;
		card.bgSLoc[1]=boxSy-14;
		rSx=boxSx+8;
		rSy=boxSy+8;
		arrX=0;
		arrY=0;
//生成数组
		for(int i=0;i<_bgArr.length;i++){
			// The random board may already hold runs; they are first checked when the countdown
			// ends.
			_bgArr[i]=card.bm.Rand(0,8);
		}

		// Used as the index in card.gameLv[card.currMiniGame] for the level number drawn by
		// Draw_All.
		card.currMiniGame=2;
	}	
		
	//资源加载函数/////////////////////////
	public void Res(){
		//标题
		card.iMiniTitle=new Image[3];
		card.iMiniTitle[0]=card.bm.Create_Image("TITLE_MINI3");
		card.iMiniTitle[1]=card.bm.Create_Image("TITLE_MINI3_fr");
		card.iMiniTitle[2]=card.bm.Create_Image("TITLE_MINI3_es");
		//物品图
		iItem=card.bm.Create_Image("MINI_01");
		//背景图
		card.iMiniBg=card.bm.Create_Image("MINI_TE");
		//唐唐面图
		card.iMiniFace=card.bm.Create_Image("TITLE_FACE");
		//Lv图
		card.iMiniLv=card.bm.Create_Image("MINI_LV");
		//数字   精灵时间，小游戏显示时间，连击数，Lv数
		card.iMiniNum=new Image[4];
		// Digit sheets in the order Draw_Num and Draw_All use them: countdown, play time, matched
		// count, level.
		card.iMiniNum[0]=card.bm.Create_Image("RUN_CNT");
		card.iMiniNum[1]=card.bm.Create_Image("MINI2_NUM");
		card.iMiniNum[2]=card.bm.Create_Image("CNT_NUM");
		card.iMiniNum[3]=card.bm.Create_Image("LV_NUM");
		//宽度180时加载背景
		if(card.lcd_width==180){
			// The background is picked at random only when the width is 180.
			card.i240Bg=card.bm.Create_Image("240_"+card.bm.Rand(1,4));
		}
		iEffect=card.bm.Create_Image("delframe");
	}
	
	public void Draw_Num(Graphics g){
		//画 演示时间数字
		if(mini3State==1){
			card.bm.Draw_Num(card.iMiniNum[0],(byte)2,card.runTimeCnt[0],0,(card.lcd_width>>1)-6,(card.lcd_height>>1)-5,13,10,g);
		}

		//画游戏时间数字
		if(card.timeCnt[0]>9){
		    // With a single digit the time is drawn from x offset 102 instead of 85.
		    card.bm.Draw_Num(card.iMiniNum[1],(byte)2,card.timeCnt[0],11,card.bgSLoc[0]+85,card.bgSLoc[1]+190,6,8,g);
		}else{
			card.bm.Draw_Num(card.iMiniNum[1],(byte)2,card.timeCnt[0],11,card.bgSLoc[0]+102,card.bgSLoc[1]+190,6,8,g);
		}
		//连击数字
		card.bm.Draw_Num(card.iMiniNum[2],(byte)3,currectCnt,0,card.bgSLoc[0]+131,card.bgSLoc[1]+189,9,9,g);
	}
	public void  Sys_Num(){


		//======演示子===========================
		if(mini3State==1){
			// runTimeCnt[1] counts frames, and every 10th frame takes one from runTimeCnt[0],
			// which Init sets to 10.
			card.runTimeCnt[1]++;
			if(card.runTimeCnt[1]>=10){
				card.runTimeCnt[0]--;card.runTimeCnt[1]=0;
				if(card.runTimeCnt[0]==0){//时间0
					try{
					// Play begins here: dCheck marks any runs in the starting board and adds them
					// to currectCnt, and both branches then block the calling thread for 2 seconds
					// before currState goes back to 0.
					mini3State=2;
					if(dCheck()){
						Thread.sleep(2000);
						currState=0;
					}else{
						Thread.sleep(2000);
						currState=0;
					}
					}catch(Exception e){}
				}
			}
		}
		//--------------------------------------------------
		
		if(mini3State==2){
			card.timeCnt[1]++;
			// One time unit passes every 20 frames; at zero the result popup (state 3) appears.
			if(card.timeCnt[1]>=20){
				card.timeCnt[0]--;card.timeCnt[1]=0;
				if(card.timeCnt[0]==0){
					mini3State=3;
					card.sound.Play("albaend",false);
				}					
			}
		}
	}
	//分数奖罚幕===========舞台
	//============================================================
	//按键操作==============================================
	public void pointerPressedGame33(int x,int y){
		// Touch rectangles map to keypad values: 1 up, 6 down, 2 left, 5 right, 8 OK, and 99,
		// which Key ignores. A touch outside every rectangle leaves curr_KeyType/Value unchanged,
		// so Key then sees the previous values.
		if(x>48&&x<88&&y>245&&y<265){//up
			card.curr_KeyType=1;
			card.curr_KeyValue=1;
		}
		if(x>48&&x<88&&y>270&&y<291){//down		
			card.curr_KeyType=1;
			card.curr_KeyValue=6;
		}
		if(x>3&&x<42&&y>270&&y<291){//left
			card.curr_KeyType=1;
			card.curr_KeyValue=2;
		}
		
		if(x>90&&x<130&&y>270&&y<291){//right
			card.curr_KeyType=1;
			card.curr_KeyValue=5;
		}
		if(x>90&&x<130&&y>245&&y<265){//ok
			card.curr_KeyType=1;
			card.curr_KeyValue=8;
		}
		if(x>135&&x<175&&y>244&&y<265){//btn
			card.curr_KeyType=1;
			card.curr_KeyValue=99;
		}
		Key(card.curr_KeyType,card.curr_KeyValue);
	}
	public void Key(int keyType,int keyValue){
		 // The passed type is overwritten, so every call takes the keyType==1 branch.
		 keyType=1;
		 // Input is also dropped while a swap is being undone or during the pause after a match.
		 if(keyValue==99) return;
		///动画移动中,不需要键盘操作
		if(isReMoving||isDelDelay) return;
		//回位 (only while playing: after time-up the board is left as it is)
		if(currState==4&&mini3State==2){
		  System.out.println("K_LEFT");
		  if(reLocSave==1||reLocSave==50){
			 keyValue=6;
		  }
		  else if(reLocSave==6||reLocSave==56){
			 keyValue=1;
		  }
		  else if(reLocSave==2||reLocSave==52){
			 keyValue=5;
		  }
		  else if(reLocSave==5||reLocSave==54){
			 keyValue=2;
		  }
		  isReMoving=true; 
		}
		//如果是回位回来的键不在执行操作//////////////////////
		if(keyValue==-99) return;
		/////////////////
		if(keyType==1){
			/////////开始演示 ///////////
			if(mini3State==0){
				// OK, or its alternate value 53, leaves the instructions for the countdown.
				if(keyValue==8||keyValue==53){
					mini3State=1;                          //演示开启
				}
			}
			//////开始===========================
			else if(mini3State==2){
				// While a swap is animating the key becomes -99, which no case matches.
				System.out.println("MINI_PLAY");
				//图标在移动中请停止移动
				if(moveLoc!=0)  keyValue=-99;
				//储存上次按键数值
                 if(currState!=5) reLocSave=keyValue;
				// Except during a running swap (currState 5), the key is first saved in reLocSave
				// for a possible undo.
				switch(keyValue){
				   case 1:
				   case 50:
					   // No move past the board edge. In cursor mode the cursor moves; in swap
					   // mode moveLoc (1 up, 2 down, 3 left, 4 right) queues a swap with the
					   // neighbour, but only when no swap (5), match (1) or fall (3) is in
					   // progress.
					   if(arrY!=0){
						   if(isArrMoveOk){
							   arrY--;                     //选择框自动移动
							   card.sound.Play("itemmove",false);
						   }else{                           //可以移动状态，否则播放回到原位的得==========
//							 如果不是在变化中  可以执行操作=====================
							   if(currState!=5&&currState!=1&&currState!=3){
								   moveLoc=1;
								   currState=5;
							   }							   						
						   }
					   }
						break;
					case 6:
					case 56:
						 if(arrY!=7){
							 if(isArrMoveOk){
								 arrY++;
								 card.sound.Play("itemmove",false);
							 }else{
//								 如果不是在变化中  可以执行操作=====================
								 if(currState!=5&&currState!=1&&currState!=3){
									 moveLoc=2;
									 currState=5;
								 }
							 }
						 }break;
					case 2:
					case 52:
						if(arrX!=0){
							if(isArrMoveOk){
								arrX--;
								card.sound.Play("itemmove",false);
							}else{
//								如果不是在变化中  可以执行操作=====================
								if(currState!=5&&currState!=1&&currState!=3){
									moveLoc=3;
									currState=5;
								}
							}
						}break;
					case 5:
					case 54:
						if(arrX!=7){
							if(isArrMoveOk){
								arrX++;
								card.sound.Play("itemmove",false);
							}else{
//								如果不是在变化中  可以执行操作=====================
								if(currState!=5&&currState!=1&&currState!=3){
									moveLoc=4;
									currState=5;
								}
							}
						}break;
					case 8:                  ////确定
					case 53:
						// OK switches between cursor mode and swap mode.
						isArrMoveOk=!isArrMoveOk;          //切换选择框移动和图标交换
						sltColor=0x00ffffff;
						break;
				}
			}else if(mini3State==3){
				// Pays 5 per matched cell, the same amount the result popup shows.
				if(keyValue==8||keyValue==53){
					//////////////命中数*5
					card.myMoney+=currectCnt*5;
					// The run count grows only below level 10; reaching miniLvUpLimit for the
					// current level raises the level and resets the count.
					if(card.gameLv[2]<10)
					card.miniRunCnt[2]++;
					//升级============
					if(card.miniLvUpLimit[card.gameLv[2]]<=card.miniRunCnt[2]){
						card.miniRunCnt[2]=0;
						card.gameLv[2]++;
					}
					//现在为本日、
					card.todayJobState[2]=true;
					// Marks today's job as done and sets card's load and free states so the game
					// leaves the minigame.
					card.isExLoad=true;
					card.loadState=4;
					//跳转主页
					card.freeState=7;
					card.sound.Stop();
				}
			}
		}
	}
	//屏幕汇总=====================================
	public void Draw_All(Graphics g){
		// Runs every frame with the last stored key, which is how a pending undo (currState 4)
		// starts without new input.
		Key(card.curr_KeyType,card.curr_KeyValue);
		card.Draw_MiniBg((byte)1,g);
		//画物品===============
		Draw_Item(g);
			//画数字层
			Draw_Num(g);
			Draw_Add(g);
			DelItemEffect(g);
				//画选择框====
				if(currState==0&&mini3State!=0&&mini3State!=3) Draw_Slt(g);
				//逻辑
				//暂停不可交换，商店状态和暂停都无法交换图标
				if(!card.isPause&&card.shop_rType!=10){
				// Logic steps run only when not paused and shop_rType is not 10, in this order: a
				// 5-frame pause that ends lets DelItem empty the cells in the same frame.
				Game_Cqs();
				//检查停顿时间
				DelayCqs();
				//消除
				DelItem();
				//系统支援
				DelItemSystem();
				//计时器
				Sys_Num();}
				// The popup is drawn only on the instructions and result screens.
				if(mini3State==0||mini3State==3)Draw_Pop(g);            //演示幕
				card.bm.Draw_Num(card.iMiniNum[3],(byte)3,card.gameLv[card.currMiniGame],1,card.bgSLoc[0]+161,card.bgSLoc[1]+8,5,5,g);
	}
	public void Draw_Pop(Graphics g){
		// Five nested rectangles form the popup frame over the grid.
		card.bm.Draw_Rect(rSx,rSy,160,160,0x4F3819,g);
		card.bm.Draw_Rect(rSx+1,rSy+1,158,158,0xFAD4AF,g);
		card.bm.Draw_Rect(rSx+2,rSy+2,156,156,0x685141,g);
		card.bm.Draw_Rect(rSx+2,rSy+2,155,155,0xA58471,g);
		card.bm.Draw_Rect(rSx+3,rSy+3,154,154,0xAD7D5A,g);
		String tmpStr[]=new String[7];
		if(mini3State==0){			
			card.bm.Draw_Rect(rSx+6,rSy+20,147,119,0xF8D7B6,g);
			// The title is drawn twice, one pixel apart, as a shadow. mLangId 1 and 2 pick English
			// and French; any other value picks Spanish.
			customFont.drawString(g, BRCard.mLangId==1?"How to play":BRCard.mLangId==2?"Comment jouer":"Cómo jugar", rSx+5,rSy+1);
			customFont.drawString(g, BRCard.mLangId==1?"How to play":BRCard.mLangId==2?"Comment jouer":"Cómo jugar", rSx+6,rSy+2);
			tmpStr[0]=(BRCard.mLangId==1?"Place three or ":BRCard.mLangId==2?"Placez trois ":"Pon tres figuras ");
			tmpStr[1]=(BRCard.mLangId==1?"more of the same":BRCard.mLangId==2?"morceaux ou plus de":"o más del mismo tipo ");
			tmpStr[2]=(BRCard.mLangId==1?"shape of food side":BRCard.mLangId==2?"nourriture de la même ":"de comida una ");
			tmpStr[3]=( BRCard.mLangId==1?"by side.":BRCard.mLangId==2?"forme côte à côte.":"junto a la otra.");
			tmpStr[4]=BRCard.mLangId==1?"1 Point = 2 Gold":BRCard.mLangId==2?"1 point = 2 Or":"1 Punto = 2 Oro";
			tmpStr[5]= " ";
			tmpStr[6]=(BRCard.mLangId==1?"START(OK)":BRCard.mLangId==2?"COMMENCER(OK)":"INICIO(Aceptar)");
		
		}else if(mini3State==3){
			card.bm.Draw_Rect(rSx+6,rSy+29,147,119,0xF8D7B6,g);
			customFont.drawString(g, (BRCard.mLangId==1?"Side Job Result":BRCard.mLangId==2?"Résultat du job à ":"Resultado de trabajo "), rSx+4,rSy+2);
			customFont.drawString(g, BRCard.mLangId==1?" ":(BRCard.mLangId==2?"mi-temps":"temporal"), rSx+4,rSy+13);
			
			tmpStr[0]=" ";
			tmpStr[1]=(BRCard.mLangId==1?"Number : "+currectCnt:BRCard.mLangId==2?"Nombre : "+currectCnt:"Número : "+currectCnt);tmpStr[2]=" ";
			tmpStr[3]=(BRCard.mLangId==1?"Total amount : ":BRCard.mLangId==2?"Montant total :":"Cantidad total:");
			tmpStr[4]=currectCnt*5+"G"; 
			tmpStr[5]=" ";
			tmpStr[6]=(BRCard.mLangId==1?"BACK(OK)":BRCard.mLangId==2?"RETOUR(OK)":"ATRÁS(Aceptar)");
		}
		// Seven lines, 15 px apart, starting 22 px below the frame top.
		for(int i=0;i<tmpStr.length;i++){
			customFont.drawString(g, tmpStr[i], card.lcd_width/2-70,rSy+22+i*15);
		}
	}
	//画顶部标题栏=====
	public void Draw_Add(Graphics g){		
//	画背景=====
		card.bm.Draw_Clip(card.iMiniBg,card.bgSLoc[0],card.bgSLoc[1],0,0,176,21,g);
		//标题(各国)				
		card.bm.Draw_Image(BRCard.mLangId==1?card.iMiniTitle[0]:BRCard.mLangId==2?card.iMiniTitle[1]:card.iMiniTitle[2],card.bgSLoc[0]+31,card.bgSLoc[1]+2,g);
		//脸
		card.bm.Draw_Image(card.iMiniFace,card.bgSLoc[0]+7,card.bgSLoc[1]+1,g);
		//Lv
		card.bm.Draw_Image(card.iMiniLv,card.bgSLoc[0]+140,card.bgSLoc[1]+2,g);
	}
	public void Draw_Item(Graphics g){
		//绘制背景物品
		for(int i=0;i<_bgArr.length;i++){
			// Empty (-99) cells are skipped. The source x passed is item*20, so each item value
			// selects a 20-pixel column of iItem. Cell i sits at column i%8, row i/8. During a
			// swap the two cells carry the t_ and m_ offsets, which are zero again once the swap
			// ends. While falling (currState 3), cells marked in _c2Line are drawn moveCnt pixels
			// lower.
			if(_bgArr[i]>-99){        
//			绘制目标图片
				if(i==targetIdx&&currState!=3)
					card.bm.Draw_Clip(iItem,rSx+i%8*20+t_rl_Cnt, rSy+i/8*20+t_ud_Cnt, _bgArr[i]*20,0,20,20,g);
//				绘制移动图片
				else if(i==moveIdx && currState!=3)
					card.bm.Draw_Clip(iItem,rSx+i%8*20+m_rl_Cnt,rSy+i/8*20+m_ud_Cnt,_bgArr[i]*20,0,20,20,g);
				else if(currState==3){ 
					//移动好
					//_c2Line[i] 需要移动
					//再绘制图标
					if(_c2Line[i]&&i<_bgArr.length-8)
						card.bm.Draw_Clip(iItem,rSx+i%8*20, rSy+i/8*20+moveCnt,_bgArr[i]*20,0,20,20,g);
					else 
//						绘制静止图标
						card.bm.Draw_Clip(iItem,rSx+i%8*20, rSy+i/8*20,_bgArr[i]*20,0,20,20,g);

					
				}else{
//					绘制静止图标
					card.bm.Draw_Clip(iItem,rSx+i%8*20, rSy+i/8*20,_bgArr[i]*20,0,20,20,g);
				}
			}
		}
		//上方几行的物品，
		if(currState==3){
			// Pending new items start one row above the board and slide down by the same moveCnt.
			for(int i=0;i<8;i++){
				if(_newArr[i]!=-99){            //移动绘制
					card.bm.Draw_Clip(iItem,rSx+i%8*20,rSy+i/8*20-20+moveCnt,_newArr[i]*20,0,20,20,g);
				}
			}
			// The fall advances only from here, once per drawn frame.
			MoveCqs();
		}
	}
//	移动动画=====
	public void MoveCqs(){
		// A one-row drop takes two frames: 0, 10, then 20 commits the step.
		moveCnt+=10;
		// After the shift and rescan, once no cell is empty, dCheck decides: a new run restarts
		// the clear chain, and none hands control back to the cursor.
		if(moveCnt==20){
			moveCnt=0;
//			转换========
			ReSort();
//			检测，重新计数
			SortCqs();
//			是否检测完毕
			if(isCheckEnd){
				//是否可消除
				if(dCheck())
				currState=1;                                //可消除
				else{
					currState=0;
					isArrMoveOk=true;
				}
			}
		}
	}
	
	//消除数字转换
//	重新设置图标
	public void ReSort(){
		int arrLeng=_bgArr.length-1;
		// Runs bottom-up so each marked cell copies the one above it before that one is
		// overwritten. For example, with cell 16 emptied in column 0: 16 takes 8, 8 takes 0, and 0
		// takes _newArr[0], which is then reset to -99.
		for(int i=arrLeng;i>=0;i--){
			if(_c2Line[i]){                             //需要移动
				if(i<8){                         //第一排
					_bgArr[i]=_newArr[i%8];
					_newArr[i%8]=-99;
				}else{
					_bgArr[i]=_bgArr[i-8];        //该图标的中心移到底
				}
			}
		}
	} 
	//检测方块是否需要移动
	public void SortCqs(){
		_c2Line=null;
		_c2Line=new boolean[64];
		int tmpA=0;
		int totalLeng=_bgArr.length-1;
		boolean isNewArr=false;
		isCheckEnd=true;
		//从64~0 检测,
		for(int i=totalLeng;i>=0;i--){
			// Each empty cell, scanning from 63 down, marks itself and every cell above it in its
			// column, and gives the column a new random item. A second empty cell in the same
			// column overwrites that item. For example, empties at 43 and 51 both mark 51, 43, …,
			// 3; after one step 51 holds the -99 from 43, so the scan finds it again.
			if(_bgArr[i]==-99){
				while((i+tmpA)>=0){
					_c2Line[i+tmpA]=true;
					tmpA-=8;
					isNewArr=true;
					//检测未结束
					isCheckEnd=false;
				}
				if(isNewArr){
					_newArr[i%8]=card.bm.Rand(0,8);
					isNewArr=false;
				}
				tmpA=0;                                  //重新计数
			}		
		}
		// Always enters the fall state; MoveCqs leaves it once isCheckEnd is true.
		currState=3;
	}
	//消除延迟
	public void DelayCqs(){
		if(!isDelDelay)       return;
		if(isDelDelay){
			// Counts 5 frames after dCheck finds a match before DelItem may empty the cells.
			delayTime++;
			//反应延迟没有消除了
			if(delayTime==5){
				delayTime=0;
				isDelDelay=false;
				isDelOk=true;
			}
		}
	}
	//消除图标播放Frame动画效果
	public void DelItem(){
		if(!isDelOk) return;
		int leng= _bgArr.length;	
		for(int i=0;i<leng;i++){
			// Marked cells become empty, and the effect starts.
			if(_isDel[i]){
				_bgArr[i]=-99;
			}
		}
		isDelOk=false;
		isFrameOk=true;
	}
	///消除Effect
	public void DelItemEffect(Graphics g){
		if(!isFrameOk) return;
		for(int i=0;i<_isDel.length;i++){
			if(_isDel[i]){
				// effectDelay[0] selects the 20-pixel effect frame. It is drawn before
				// DelItemSystem advances it, so frames 0, 1 and 2 each show once.
				card.bm.Draw_Clip(iEffect,rSx+i%8*20+t_rl_Cnt, rSy+i/8*20+t_ud_Cnt, effectDelay[0]*20,0,20,20,g);
			}
		}
	}
	//消除效果播放工作系统控制
	public void DelItemSystem(){
		if(!isFrameOk) return;
		effectDelay[0]++;
		// After the third frame, SortCqs starts the emptied cells falling.
		if(effectDelay[0]>=3){
			effectDelay[0]=0;
			SortCqs();                                                  //检测         
			isFrameOk=false;
		}
	}
	public void Draw_Slt(Graphics g){
		// Game_Cqs flips isSltShow every frame, so the frame blinks. It is white in cursor mode
		// and blue in swap mode, and it follows the t_ offsets with the moving item.
		if(isSltShow){
			//白色可以移动，蓝色不可移动，回归原位
			if(isArrMoveOk) 	sltColor=0x00ffffff;
			else sltColor=0x000000ff;
			//长宽，不同的图标要改19//////////////
			card.bm.dRect(rSx+arrX*20+t_rl_Cnt,rSy+arrY*20+t_ud_Cnt,19,19,sltColor,g);
		}
	}
	//三连检测，有可消除的返回true
	public boolean  dCheck(){
		// A fresh _isDel is built on each call, so only runs on the current board are marked.
		_isDel=null;
		_isDel=new boolean[64];
		delCnt=0;
		isNoMove=true;
		for(int i=0;i<_bgArr.length;i++){                       //依次检测全部========

			// From row 2 on, counts equal cells going up from i itself (j=0) until a mismatch or
			// row 0 ends the run.
			if(i>=16){
				for(int j=0;j<=(i>>3);j++){
					if(_bgArr[i]==_bgArr[i-j*8]) delCnt++;
					else break;
				}
				// A run of 3 or more adds its length to currectCnt, marks its cells, starts the
				// delay and vibrates if enabled. A longer run is counted again at each later cell,
				// so a vertical run of 4 adds 3 and then 4.
				if(delCnt>=3){
					currectCnt+=delCnt;                                //积分
					isDelDelay=true;
					for(int j=0;j<delCnt;j++){
						_isDel[i-j*8]=true;
					}
					isNoMove=false;
					if(BRCard.vib_on==1) BRCard.vibrate(300);
					card.sound.Play("delitem",false);
				}
				delCnt=0;
			}
//			左右形被从右开始计数=========
			if((i%8)>1){
				for(int j=i;(j%8)>=0;j--){
					if(_bgArr[i]==_bgArr[j]) delCnt++;
					else break;
					if((j%8)==0) break;
				}					
				if(delCnt>=3){
					currectCnt+=delCnt;                         //图标连续消除数
					isDelDelay=true;
					for(int j=0;j<delCnt;j++){
						_isDel[i-j]=true;
					}
					isNoMove=false;
					if(BRCard.vib_on==1) BRCard.vibrate(300);
					card.sound.Play("delitem",false);
				}
				delCnt=0;
			}
		}
		// Returns false only when no run was found.
		if(isNoMove){
			isNoMove=false;
			return false;
		}
		return true;
	}
	/**
	 * Flips the selector blink each frame, and while moveLoc is set animates the swap between the
	 * cursor cell and its neighbour.
	 */
	public void Game_Cqs(){
		//选择框闪烁
		isSltShow=!isSltShow;
		//图标移动判断
		if(moveLoc!=0){
//			当前坐标=====
			targetIdx=arrX+arrY*8;
			// Both cells move toward each other 10 px per frame and cross in two frames; e.g. with
			// the cursor at column 3, row 2 and moveLoc 2 (down), targetIdx is 19 and moveIdx is
			// 27.
			if(moveLoc==1){
				moveIdx=targetIdx-8;
				t_ud_Cnt-=10;
				m_ud_Cnt+=10;
			}else if(moveLoc==2){
				moveIdx=targetIdx+8;
				t_ud_Cnt+=10;
				m_ud_Cnt-=10;
			}else if(moveLoc==3){
				moveIdx=targetIdx-1;
				t_rl_Cnt-=10;
				m_rl_Cnt+=10;
			}else if(moveLoc==4){
				moveIdx=targetIdx+1;
				t_rl_Cnt+=10;
				m_rl_Cnt-=10;
			}
			if(t_ud_Cnt==20||t_ud_Cnt==-20||t_rl_Cnt==20||t_rl_Cnt==-20){
				// The cursor follows the moved item, so an undo uses the opposite direction from
				// the new position.
				if(t_ud_Cnt==20) arrY++;
				if(t_ud_Cnt==-20) arrY--;
				if(t_rl_Cnt==20) arrX++;
				if(t_rl_Cnt==-20) arrX--;
				moveLoc=0;
//				中转换坐标
				tmpIdx=_bgArr[targetIdx];
				_bgArr[targetIdx]=_bgArr[moveIdx];
				_bgArr[moveIdx]=tmpIdx;
				//交换后检测=======
				if(dCheck()){
					// A match starts the clear chain. With no match, an undo returns to cursor
					// mode, and a normal swap sets currState 4, which Key then reverses.
					currState=1;                                //可消除
				}else{
					//如果是回归原位进行的
					if(isReMoving){
						currState=0;
						isReMoving=false;
						isArrMoveOk=true;
					}else if(isCheckEnd&&currState==5){
						currState=4;
					}					
				}
				// Offsets reset so Draw_Item draws every cell at rest.
				t_ud_Cnt=0;
				t_rl_Cnt=0;
				m_ud_Cnt=0;
				m_rl_Cnt=0;
			}
		}		
	}
	//画底板
	public void _drect(Graphics g){
		// Fills the screen red and, on screens wider than 176, draws a black 176x176 box at
		// boxSx/boxSy.
		card.bm.Draw_Rect(0, 0, card.lcd_width, card.lcd_height, 0x00ff0000, g);
		if(card.lcd_width>176){
			card.bm.Draw_Rect(boxSx, boxSy, 176, 176, 0x00000000, g);
		}			
	}
	//画网格线
	public void _dline(Graphics g){
		//横线
		for(int i=0;i<11;i++){
			// Lines every 20 px from the grid origin, 11 in each direction.
			card.bm.Draw_Rect(rSx,rSy+i*20,160,1,0xffffff,g);
		}
		//竖线
		for(int i=0;i<11;i++){
			card.bm.Draw_Rect(rSx+i*20,rSy,1,160,0xffffff,g);
		}
	}
	public void Free_Res(){
		// Drops the images and timer arrays that Init and Res put on card. timeCnt, runTimeCnt and
		// bgSLoc are null afterwards, so Draw_Num and Sys_Num must not run again without Init.
		card.iMiniBg=null;                   //背景
		card.iMiniTitle=null;                     //标题======
		card.iMiniFace=null;           //面
		card.iMiniNum=null;            //各种数字
		

		//------------------------------------
		card.timeCnt=null;                             //游戏时间===
		card.runTimeCnt=null;
		card.bgSLoc=null;	
		card.rt.gc();
	}
}
