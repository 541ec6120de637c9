import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BRCard extends Canvas implements Runnable,Variable 
{
	/*指標*/
	BasicPopup bp = null;
	BasicModule bm = null;
	Runtime rt = null;      
	/*各語系ID註記*/
	public static int mLangId=0;
	
	//各種小遊戲資源與參數
	int lcd_width=180;//判斷螢幕
	int lcd_height=240;//判斷螢幕
	
	/**
	 * These are computed once at construction from the defaults, giving 90 and 120. Changing
	 * lcd_width or lcd_height later does not move them.
	 */
	int w_center=lcd_width>>1;
	int h_center=lcd_height>>1;
	
	/**
	 * One level per mini game; currMiniGame indexes it, so it must be 0..3.
	 */
	byte[] gameLv=new byte[]{1, 1, 1, 1};	
	byte currMiniGame=-99;				
	boolean isRunCPop=false;			//判斷所購買項目
	boolean isRunRPop=false;			//是否在執行改名popup
	boolean isUpgradePop=false;			//判斷是否在執行升級popup
		
	byte shop_rType=0;					//進入商店的類型
	byte shop_cType=0;					//進入轉蛋機的類型
	
	Image iMiniBg=null;					//小遊戲背景圖
	Image []iMiniTitle=null;			//小遊戲標題
	Image iMiniFace=null;				//標題Icon(變數目的)
	Image iMiniLv=null;					//等級Icon(變數目的)
	Image []iMiniNum=null;				//小號數字Icon(變數目的)
	Image i240Bg=null;					//LCD_240背景圖 
	Image iBuyItem=null;				//購買項目
	int []bgSLoc=null;					//背景座標
	
	//小遊戲Popup共用資源
	boolean isPopupResLoad=false;		
	Image []iPopup=null;				
	int pop_cSx=0;						
	int pop_cSy=0;						
	String []mockShopStr=null;			//紀錄假象商品字串
	int []mockShopMoney=null;			//紀錄假象商品金額 
	String [][]mockShopDetail=null;		//紀錄假象商品詳細資訊 

	//吃的商品/採集商品
	String []sickShopStr=null;			//紀錄特效商品字串
	String [][]sickShopDetail=null;		//紀錄特效商品詳細資訊 
	String []itemGatherStr=null;		//紀錄採集裝置字串
	int []sickShopMoney=null;			//紀錄特效商品金額 
	int []sickSellShop=null;			//紀錄飼料販賣金額 
	int []GatherMoney=null;				//特效裝備採集
	int []GatherSellMoney=null;			//特效裝備販賣
	byte[][] gatherDetail=null;			//紀錄採集特效內容
	
	//改名popup部分資源
	Image []iPopupR=null;				
	//狀態popup部分資源 
	Image []iSysHorse=null;				
	Image []iSys=null;	
		
	//Release popup resources and load the ones needed by the current shop
	public void PopRes()
	{
		// bp is cleared first and rebuilt only when one of the popup flags is set, so otherwise it
		// stays null.
		bp=null;
		if(iPopup != null)
			iPopup=null;
		if(iPopupR != null)
			iPopupR=null;
		if(iBuyItem != null)
			iBuyItem=null;	
		if(iSysHorse != null)
			iSysHorse=null;
		if(iSys != null)
			iSys=null;	
		mockShopStr=null;
		sickShopStr=null;	
		mockShopDetail=null;
		sickShopDetail=null;
		itemGatherStr=null;
		gatherDetail=null;
		// Every popup reference is dropped before the collector runs, so the old images can be
		// reclaimed before the new set is loaded. rt must be set before this is called.
		rt.gc(); 

		//...Initiate popup
		if (isRunCPop || isRunRPop || isUpgradePop) {
			bp=new BasicPopup(this);
		}

		// Types 4, 7 and 8 share one table. mockShopStr, mockShopDetail and mockShopMoney are read
		// by the same index and each holds 10 items in the same order, so keep them aligned when
		// adding an item.
		if(shop_rType==4 || shop_rType==8 || shop_rType==7){
//... Mock shop string
			if(mLangId==1){
					 mockShopStr=new String[]{
				"Floor"//床板
				,"Advanced Floor"//高級床板
			    ,"High-end Floor"//最高級床板
		    	, "Clocks"//掛鐘
	    	     ,"Gramophone"//留聲機
	    	     ,"Audio"//音響
		         ,"Fence"//欄杆
		         ,"High Fence"//高級欄杆
		         ,"Feed Through"//放飼料的那個特別的洞
				 ,"Bucket"//桶子
			 	};
			}else if(mLangId==2){
					 mockShopStr=new String[]{
				"\u00c9tage"//床板
				, "\u00c9tage sup\u00e9rieur"//高級床板
			    , "Dernier \u00e9tage"//最高級床板
		    	, "Horloges"//掛鐘
	    	    , "Gramophone"//留聲機
	    	     , "Audio"//音響
		         , "Barri\u00e8re"//欄杆
		         , "Barri\u00e8re haute"//高級欄杆
		         , "Nourrir avec"//放飼料的那個特別的洞
				 , "Seau"//桶子
			 	};
			}	else{
					mockShopStr=new String[]{
				"Suelo"//床板
				, "Suelo avanzado"//高級床板
			    , "Suelo superior"//最高級床板
		    	, "Relojes"//掛鐘
	    	     , "Gram\u00f3fono"//留聲機
	    	     , "Audio"//音響
		         , "Valla"//欄杆
		         , "Valla alta"//高級欄杆
		         , "Alimentar a tra."//放飼料的那個特別的洞
				 , "Cubo"//桶子
			 	};	
			}
			mockShopDetail=new String[][]{
					{"HP +1","MP +1"}//床板
					,{"HP +1","MP +2","SP +1"}//高級床板
					,{"HP +2","MP +3","SP +3"}//最高級床板
					,{"HP +1"}//掛鐘
					,{"MP +2","SP +1"}//留聲機
					,{"MP +3","SP +1"}//音響
					,{"HP +1","SP +1"}//欄杆
					,{"HP +3","SP +2"}//高級欄杆
					,{"HP +1"}//放飼料的那個特別的洞
					,{"HP +1"}//桶子
			 	};			

		mockShopMoney=new int[]{
			 	 5000
			 	, 10000
			 	, 30000
			 	, 3000
			 	, 20000
			 	, 50000
			 	, 13000
			 	, 40000
			 	, 10000
			 	, 10000
			 	};			
		}

		//... Sick & Non-Sick shop string	
		if(shop_rType==1 || shop_rType==5 || shop_rType==10){
			
			// sickShopStr, sickShopDetail and sickSellShop list the same 20 items in the same
			// order.
			if(mLangId==1){
				sickShopStr=new String[]{
					"Toadstool"//毒蘑菇
					, "Carrot"//紅蘿蔔
			    	, "Sweet"//甜甜圈
		    		, "Potato"//馬鈴薯
	    	    	 , "Shiitake"//香菇
	    	     	, "Cucumber"//小黃瓜
		        	 , "Mushroom"//種菇
		         	, "Apple"//蘋果
		         	, "Radish"//蘿蔔 
		         	, "Strawberry"//草莓
		         	, "Lump"//內塊
		         	, "Honey"//蜂蜜
		         	, "Barley"//大麥
		         	, "Wheat"//小麥
		         	, "Rice"//米
		         	, "Red Herb"//紅藥草
		         	, "White herb"//白藥草
		         	, "Blue herb"//藍藥草
		         	, "Green herbs"//綠藥草
		         	, "Feed"//飼料
					 }; 
				}else if(mLangId==2){
					sickShopStr=new String[]{
						"Champignon v\u00e9n\u00e9neux"//毒蘑菇
						, "Carotte"//紅蘿蔔
				    	, "Douceur"//甜甜圈
			    		, "Patate"//馬鈴薯
		    	    	 , "Shiitake"//香菇
		    	     	, "Concombre"//小黃瓜
			        	 , "Champignon"//種菇
			         	, "Pomme"//蘋果
			         	, "Radis"//蘿蔔
			         	, "Fraise"//草莓
			         	, "Morceau"//內塊
			         	, "Miel"//蜂蜜
			         	, "Orge"//大麥
			         	, "Bl\u00e9"//小麥
			         	, "Riz"//米
			         	, "Herbe rouge"//紅藥草
			         	, "Herbe blanche"//白藥草
			         	, "Herbe bleue"//藍藥草
			         	, "Herbes vertes"//綠藥草
			         	, "Nourrir"//飼料
						 } ;
					} else {
					sickShopStr=new String[]{
					"Seta venenosa"//毒蘑菇	
				    , "Zanahoria"//紅蘿蔔
			    	, "Dulce"//甜甜圈
					, "Patata"//馬鈴薯
	    	    	, "Hongo del \u00e1rbol shii"// 香菇
	    	     	, "Pepino"//小黃瓜
			        , "Seta"//種菇
			        , "Manzana"//蘋果
			        , "R\u00e1bano"//蘿蔔
			        , "Fresa"//草莓
			        , "Bulto"//內塊
			        , "Miel"//蜂蜜
			        , "Cebada"//大麥
			        , "Trigo"//小麥
			        , "Arroz"//米
			        , "Hierbas rojas"//紅藥草
			        , "Hierbas blancas"//白藥草
			        , "Hierbas azules"//藍藥草
			        , "Hierbas verdes"//綠藥草
			        , "Alimentar"//飼料	
							 }; 
						}

		sickShopDetail=new String[][]{
				{"Developing","No"}//毒蘑菇
				, {"HP+1","Satiety"}//紅蘿蔔
				, {"MP+1","Satiety"}//甜甜圈
				, {"HP+2","Satiety"}//馬鈴薯
				, {"HP+1","MP+1","Satiety"}//香菇
				, {"SP+1","Satiety"}//小黃瓜
				, {"HP+2","SP+1","Satiety"}//種菇
				, {"HP+1","fullness"}//蘋果
				, {"EP+1","MP+1","Satiety"}//蘿蔔
				, {"HP+1","MP+2","Satiety"}//草莓
				, {"SP+3","Satiety"}//內塊
				, {"HP+2","fullness"}//蜂蜜
				, {"HP+2","SP+1","Satiety"}//大麥
				, {"HP+2","SP+2","satiety"}//小麥
				, {"HP+5"}//米
				, {"All+5","diseases","wound care","Satiety"}//紅藥草
				, {"Diseases","Satiety"}//白藥草
				, {"Wound care","Satiety"}//藍藥草
				, {"Diseases","Satiety"}//綠藥草
				, {"Normal diet","Satiety"}//飼料
	 	};			
		
		//Sick & Non-Sick shop monery
		sickShopMoney=new int[]{
			 	100
				, 150
				, 200
				, 300
				, 500
				, 550
				, 600
				, 900
				, 1000
				, 1200
				, 1600
				, 2000
				, 50
				, 3000
				, 1000 };		
		
		//Sick & Non-Sick sellshop monery
		sickSellShop=new int[]{
			 	1
				, 160
				, 30
				, 50
				, 300
				, 120
				, 500
				, 60
				, 55
				, 90
				, 200
				, 100
				, 15
				, 20
				, 10
				, 1000
				, 100
				, 300
				, 10
				, 5 };		
		}
	//... Gather shop string	
		if(shop_rType==2 || shop_rType==6 || shop_rType==10){
		
			// shop_rType 10 also matches the previous block, so it loads the food and gear tables
			// together. Items come in mask and saddle pairs, a mask at each even index and its
			// saddle at the next odd one. itemGatherStr, gatherDetail (four bytes per item),
			// GatherMoney and GatherSellMoney each hold 30 entries in this order.
			if(mLangId==1){
				itemGatherStr=new String[]{
					"Leather mask"//牛皮面具
					, "Leather saddle"//牛皮馬鞍
			    	, "Steel mask"//鋼鐵面具
		    		, "Steel saddles"//鋼鐵馬鞍
	    	    	 , "Princess mask"//湛藍面具
	    	     	, "Princess saddles"//湛藍馬鞍
		        	, "Copper mask"//紫金面具
		        	, "Copper saddle"//紫金馬鞍
		        	, "Old mask"//舊馬頭套
		        	, "Old saddle"//舊馬鞍
		        	, "Carrots mask"//胡蘿蔔護眼罩
		        	, "Carrots saddle"//胡蘿蔔馬鞍
		        	, "Red mask"//紅馬面具
		        	, "Red saddle"//紅馬馬鞍
		        	, "Zebra mask"//斑馬面具
		        	, "Zebra saddle"//斑馬馬鞍
		        	, "Ice mask"//冰砂面具
		        	, "Ice saddle"//冰砂馬鞍
		        	, "Silver mask"//銀灰面具
		        	, "Silver saddle"//銀灰馬鞍
		        	, "Blue mask"//天空馬面具
		        	, "Blue saddle"//天空馬馬鞍
		        	, "Heart mask"//砵石面具
		        	, "Heart saddle"//砵石馬鞍
		        	, "Tiger skin mask"//虎皮面具
		        	, "Tiger skin saddle"//虎皮馬鞍
		        	, "Golden mask"//黃金面具
		        	, "Golden Saddle"//黃金馬鞍
					, "Black Knight mask" //腹黑盔甲馬面具
					, "Black Knight saddle" // 腹黑盔甲馬馬鞍
					 }; 
				}else if(mLangId==2){
					itemGatherStr=new String[]{
						"masque de cuir"//牛皮面具
						, "selle de cuir"//牛皮馬鞍
				    	, "masque d'acier"//鋼鐵面具
			    		, "selle d'acier"//鋼鐵馬鞍
		    	    	 , "masque de princesse"//湛藍面具
		    	     	, "selles de princesse"//湛藍馬鞍
			        	, "masque de cuivre"//紫金面具
			        	, "selle de cuivre"//紫金馬鞍
			        	, "masque ancien"//舊馬頭套
			        	, "selle ancienne"//舊馬鞍
			        	, "masque de carotte"//胡蘿蔔護眼罩
			        	, "selle de carotte"//胡蘿蔔馬鞍
			        	, "masque rouge"//紅馬面具
			        	, "selle rouge"//紅馬馬鞍
			        	, "masque z\u00e9br\u00e9"//斑馬面具
			        	, "selle z\u00e9br\u00e9e"//斑馬馬鞍
			        	, "masque de glace"//冰砂面具
			        	, "selle de glace"//冰砂馬鞍
			        	, "masque d'argent"//銀灰面具
			        	, "selle d'argent"//銀灰馬鞍
			        	, "masque bleu"//天空馬面具
			        	, "selle bleue"//天空馬馬鞍
			        	, "masque c\u0153ur"//砵石面具
			        	, "selle c\u0153ur"//砵石馬鞍
			        	, "masque tigr\u00e9"//虎皮面具
			        	, "selle tigr\u00e9e"//虎皮馬鞍
			        	, "masque dor\u00e9"//黃金面具
			        	, "selle dor\u00e9e"//黃金馬鞍
						, "chevalier noir" //腹黑盔甲馬面具
						, "selle chevalier noir" // 腹黑盔甲馬馬鞍
						 };
					} else {
						itemGatherStr=new String[]{
							"M\u00e1scara de piel"//牛皮面具
							, "Montura de cuero"//牛皮馬鞍
					    	, "M\u00e1scara de acero"//鋼鐵面具
				    		, "Monturas de acero"//鋼鐵馬鞍
			    	    	 , "M\u00e1scara de princesa"//湛藍面具
			    	     	, "Monturas de princesa"//湛藍馬鞍
				        	, "M\u00e1scara de cobre"//紫金面具
				        	, "Montura de cobre"//紫金馬鞍
				        	, "M\u00e1scara antigua"//舊馬頭套
				        	, "Montura antigua"//舊馬鞍
				        	, "zanahorias"//胡蘿蔔護眼罩
				        	, "zanahorias"//胡蘿蔔馬鞍
				        	, "M\u00e1scara roja"//紅馬面具
				        	, "Montura roja"//紅馬馬鞍
				        	, "M\u00e1scara de cebra"//斑馬面具
				        	, "Montura de cebra"//斑馬馬鞍
				        	, "M\u00e1scara de hielo"//冰砂面具
				        	, "Montura de hielo"//冰砂馬鞍
				        	, "M\u00e1scara de plata"//銀灰面具
				        	, "Montura de plata"//銀灰馬鞍
				        	, "M\u00e1scara azul"//天空馬面具
				        	, "Montura azul"//天空馬馬鞍
				        	, "M\u00e1scara de coraz\u00f3n"//砵石面具
				        	, "Montura de coraz\u00f3n"//砵石馬鞍
				        	, "piel de tigre"//虎皮面具
				        	, "piel de tigre"//虎皮馬鞍
				        	, "M\u00e1scara dorada"//黃金面具
				        	, "Montura dorada"//黃金馬鞍
							, " guerrero negro" //腹黑盔甲馬面具
							, " guerrero negro"
							 };
						}

					/*裝備對性格崩壞的狀態記錄*/
					gatherDetail= new byte[][]{
							{2, 2, 0, 0}//牛皮面具
							, {0, 0, 2, 2}//牛皮馬鞍
							, {2, 7, 2, 7}//鋼鐵面具
							, {2, 7, 2, 7}//鋼鐵馬鞍
							, {9, 8, 9, 8}//湛藍面具
							, {9, 8, 9, 8}//湛藍馬鞍
							, {3, 3, 4, 3}//紫金面具
							, {3, 4, 3, 3}//紫金馬鞍
							, {0, 0, 0, 0}//舊馬頭套
							, {0, 0, 0, 0}//舊馬鞍
							, {2, 2, 3, 3}//胡蘿蔔護眼罩
							, {3, 3, 2, 2}//胡蘿蔔馬鞍
							, {3, 3, 1, 0}//紅馬面具
							, {0, 1, 3, 3}//紅馬馬鞍
							, {6, 3, 3, 8}//斑馬面具
							, {4, 4, 4, 4}//斑馬馬鞍
							, {10, 10, 10, 10}//冰砂面具
							, {10, 10, 10, 10}//冰砂馬鞍
							, {10, 10, 10, 10}//銀灰面具
							, {10, 10, 10, 10}//銀灰馬鞍
							, {3, 3, 0, 2}//天空馬面具
							, {2, 0, 3, 3}//天空馬馬鞍
							, {1, 1, 5, 5}//砵石面具
							, {5, 5, 1, 1}//砵石馬鞍
							, {6, 7, 7, 6}//虎皮面具
							, {7, 6, 6, 7}//虎皮馬鞍
							, {10, 10, 10, 10}//黃金面具
							, {10, 10, 10, 10}//黃金馬鞍
							, {8, 9, 8, 9}//腹黑盔甲馬面具
							, {8, 9, 8, 9}//腹黑盔甲馬馬鞍
				 	};			

		//Gather shop monery
		GatherMoney=new int[]{
				 	 3000
			 		, 3000
			 		, 13000
			 		, 13000
			 		, 50000
			 		, 50000
			 		, 10000
			 		, 10000
			 		, 1000
			 		, 1000
			 		, 7000
			 		, 7000
			 		, 5000
			 		, 5000
			 		, 17000
			 		, 17000
			 		, 0
			 		, 0
			 		, 0
			 		, 0
			 		, 6500
			 		, 6500
			 		, 8500
			 		, 8500
			 		, 20000
			 		, 20000
			 		, 0
			 		, 0
			 		, 50000
			 		, 50000  };		

		//Gather sell shop monery
		GatherSellMoney=new int[]{
			 	 300
			 	, 300
			 	, 1300
			 	, 1300
			 	, 5000
			 	, 5000
			 	, 1000
			 	, 1000
			 	, 1
			 	, 1
			 	, 700
			 	, 700
			 	, 500
			 	, 500
			 	, 1700
			 	, 1700
			 	, 0
			 	, 0
			 	, 0
			 	, 0
			 	, 650
			 	, 650
			 	, 850
			 	, 850
			 	, 2000
			 	, 2000
			 	, 0
			 	, 0
			 	, 5000
			 	, 5000 };		
		}				
//...shop popup attribute
		if(shop_cType==4 || shop_cType==1 || shop_cType==2 || shop_cType==5 ){
			// With the 180x240 defaults this gives 35,65. If shop_rType also matches the next
			// block, that block runs later and replaces both the offsets and iPopup.
			pop_cSx=w_center-55;
			pop_cSy=h_center-55;
			
			iPopup=new Image[2];
			iPopup[0]=bm.Create_Image("POP_04");
			iPopup[1]=bm.Create_Image("POP_04C");
		}
	
//...shop popup attribute
		if(shop_rType==4 || shop_rType==7 || shop_rType==8 || shop_rType==1 || shop_rType==5 || shop_rType==2 || shop_rType==6 || shop_rType==10 || shop_rType==20){
			
			// Centres a 176x204 popup, giving (180-176)/2=2 and (240-204)/2=18. Any other width
			// pins it at 0,1.
			if(lcd_width==180){
				pop_cSx=(lcd_width-176)/2;
				pop_cSy=(lcd_height-204)/2;
			}else{
				pop_cSx=0;
				pop_cSy=1;
			}
			
			iPopup=new Image[8];
			iPopup[0]=bm.Create_Image("POP_05");
			iPopup[1]=bm.Create_Image("POP_06");
			iPopup[2]=bm.Create_Image("POP_07");
			iPopup[3]=bm.Create_Image("POP_01");
			iPopup[4]=bm.Create_Image("POP_08");
			iPopup[5]=bm.Create_Image("MINI2_NUM");
			iPopup[6]=bm.Create_Image("POP_09");
			iPopup[7]=bm.Create_Image("UDARROW");
			
			if(shop_rType==7){
				// Four 16x16 cells cut from ADD_01 are drawn into one 64x16 buffer. The temporary
				// references are dropped afterwards, so only the buffer stays referenced.
				iBuyItem=Image.createImage(16*4, 16);
				Graphics buffg=iBuyItem.getGraphics();
				Image iTmp=bm.Create_Image("ADD_01");
				bm.Draw_Clip(iTmp, 0, 0, 16, 8, 16, 16, buffg);
				bm.Draw_Clip(iTmp, 16, 0, 16, 40, 16, 16, buffg);
				bm.Draw_Clip(iTmp, 32, 0, 16, 72, 16, 16, buffg);
				bm.Draw_Clip(iTmp, 48, 0, 16, 103, 16, 16, buffg);
				buffg=null;
				iTmp=null;
			}else if(shop_rType==8){
				// Three 16x16 cells from ADD_02 fill a 48x16 buffer.
				iBuyItem=Image.createImage(16*3, 16);
				Graphics buffg=iBuyItem.getGraphics();
				Image iTmp=bm.Create_Image("ADD_02");
				bm.Draw_Clip(iTmp, 0, 0, 32, 0, 16, 16, buffg);
				bm.Draw_Clip(iTmp, 16, 0, 80, 0, 16, 16, buffg);					
				bm.Draw_Clip(iTmp, 32, 0, 128, 0, 16, 16, buffg);
				buffg=null;
				iTmp=null;
			}	
			if(shop_rType==4){
			// Ten 16x16 cells are laid out in two rows of five, the same count as the mockShopStr
			// entries.
			iBuyItem=Image.createImage(16*10, 16*2);
			Graphics buffg=iBuyItem.getGraphics();
				
			Image iTmp=bm.Create_Image("ADD_01");
			bm.Draw_Clip(iTmp, 0, 0, 16, 40, 16, 16, buffg);
			bm.Draw_Clip(iTmp, 16, 0, 16, 72, 16, 16, buffg);
			bm.Draw_Clip(iTmp, 32, 0, 16, 103, 16, 16, buffg);
			iTmp=null;
			iTmp=bm.Create_Image("OBJ_6");
			bm.Draw_Clip(iTmp, 48, 0, 0, 3, 16, 16, buffg);
			iTmp=null;
			iTmp=bm.Create_Image("OBJ_21");
			bm.Draw_Clip(iTmp, 64, 0, 9, 13, 16, 16, buffg);
			iTmp=null;
			iTmp=bm.Create_Image("OBJ_20");
			bm.Draw_Clip(iTmp, 0, 16, 16, 16, 16, 16, buffg);
			iTmp=null;
			iTmp=bm.Create_Image("ADD_02");
			bm.Draw_Clip(iTmp, 16, 16, 80, 0, 16, 16, buffg);
			bm.Draw_Clip(iTmp, 32, 16, 128, 0, 16, 16, buffg);
			iTmp=null;
			iTmp=bm.Create_Image("FEED_01");
			bm.Draw_Clip(iTmp, 48, 16, 0, 0, 16, 16, buffg);
			iTmp=null;
			iTmp=bm.Create_Image("FEED_02");
			bm.Draw_Clip(iTmp, 64, 16, 0, 0, 16, 16, buffg);
			iTmp=null;
			}else if(shop_rType==1 || shop_rType==5){
				iPopupR=new Image[1];
				iPopupR[0]=bm.Create_Image("MINI_01");
			}else if(shop_rType==2 || shop_rType==6){
				// One image per gear item, G0 to G29, matching the 30 entries of itemGatherStr.
				iPopupR=new Image[30];
				for(int i=0; i<30; ++i)
					iPopupR[i]=bm.Create_Image("G"+i);					
			}else if(shop_rType==10){
				// Language variants sit at fixed indexes (cfg_name at 6 to 8, systitle at 2, 10
				// and 11, systats at 3, 12 and 13), so readers must use these positions.
				iSys=new Image[14];				
				iSys[0]=bm.Create_Image("MINI_01");
				iSys[1]=bm.Create_Image("TITLE_FACE");
				iSys[2]=bm.Create_Image("systitle");
				iSys[3]=bm.Create_Image("systats");
				iSys[4]=bm.Create_Image("lock");
				iSys[5]=bm.Create_Image("bnum");
				iSys[6]=bm.Create_Image("cfg_name");
				iSys[7]=bm.Create_Image("cfg_name_fr");
				iSys[8]=bm.Create_Image("cfg_name_es");
				iSys[9]=bm.Create_Image("menu_option");
				//Add for system tile and stats language
				iSys[10]=bm.Create_Image("systitle_fr");
				iSys[11]=bm.Create_Image("systitle_es");
				iSys[12]=bm.Create_Image("systats_fr");
				iSys[13]=bm.Create_Image("systats_es");

				iPopupR=new Image[30];
				for(int i=0; i<30; ++i)
					iPopupR[i]=bm.Create_Image("G"+i);					

				iSysHorse=new Image[4];		

				// Each of up to three horse slots keeps a horse id in column 0, with -99 for an
				// empty slot, and ids must be 0 to 3 to fit iSysHorse. The checks below load each
				// distinct id only once, so two slots holding the same horse share one image.
				if(myHorseInfo[0][0]!=-99)
					iSysHorse[myHorseInfo[0][0]]=bm.Create_Image("bh"+myHorseInfo[0][0]);	
				
				if(myHorseInfo[1][0]!=myHorseInfo[0][0])							
					if(myHorseInfo[1][0]!=-99) 
						iSysHorse[myHorseInfo[1][0]]=bm.Create_Image("bh"+myHorseInfo[1][0]);
				
				if(myHorseInfo[2][0]!=myHorseInfo[1][0])															
					if(myHorseInfo[2][0]!=myHorseInfo[0][0])
						if(myHorseInfo[2][0]!=-99) 
							iSysHorse[myHorseInfo[2][0]]=bm.Create_Image("bh"+myHorseInfo[2][0]);
				}else if(shop_rType==20){
					// Type 20 loads all four horse images, bh0 to bh3, whatever myHorseInfo holds.
					iPopupR=new Image[4];
					for(int i=0; i<4; ++i)
						iPopupR[i]=bm.Create_Image("bh"+i);								
			}
		}
		isPopupResLoad=false;
	}//...end of PopRes	

	byte sellCnt=0;
	byte lineArrowType=0;					//小遊戲換行箭頭類型
	
	//畫小遊戲背景
	public void Draw_MiniBg(byte type,Graphics g)
	{
		// The staggered wallpaper is drawn only on the 180-wide screen and never for type 2. It
		// has 10 rows 23 pixels apart and 5 tiles 64 apart, with even rows shifted left by 32.
		if(type!=2 && lcd_width==180)
			for(int i=0;i<10;i++)
			{
				for(int j=0;j<5;j++)
				{
					if(i%2==1)
						bm.Draw_Image(i240Bg, j*64, i*23, g); 
					else 
						bm.Draw_Image(i240Bg, j*64-32, i*23, g);
				}//j
			}//i 
		// The frame is 204 pixels high: a 21-pixel header, seven 21-pixel body rows covering +21
		// to +168, a 15-pixel row at +168 and a 21-pixel footer at +183. This matches the 176x204
		// area PopRes centres the popup in.
		bm.Draw_Clip(iMiniBg, bgSLoc[0], bgSLoc[1], 0, 0, 176, 21, g);		
		// type picks the source band for the body rows: 0 uses y=21, 1 uses y=42 and 2 uses y=84.
		// The header always comes from y=0 and the footer from y=63.
		if(type==0)
		{
			for(int i=0;i<7;i++)
			{
				bm.Draw_Clip(iMiniBg, bgSLoc[0], bgSLoc[1]+21+i*21, 0, 21, 176, 21, g);
			}
			bm.Draw_Clip(iMiniBg, bgSLoc[0], bgSLoc[1]+168, 0, 21, 176, 15, g);
		}
		else if(type==1)
		{
			for(int i=0;i<7;i++)
			{
				bm.Draw_Clip(iMiniBg, bgSLoc[0], bgSLoc[1]+21+i*21, 0, 42, 176, 21, g);
			}
			bm.Draw_Clip(iMiniBg, bgSLoc[0], bgSLoc[1]+168, 0, 42, 176, 15, g);
		}
		else if(type==2)
		{
			for(int i=0;i<7;i++)
			{
				bm.Draw_Clip(iMiniBg, bgSLoc[0], bgSLoc[1]+21+i*21, 0, 84, 176, 21, g);
			}
			bm.Draw_Clip(iMiniBg, bgSLoc[0], bgSLoc[1]+168, 0, 84, 176, 15, g);
		}
		bm.Draw_Clip(iMiniBg, bgSLoc[0], bgSLoc[1]+183, 0, 63, 176, 21, g);
		// Language ids 1 and 2 both use title 0, and every other id uses title 2.
		bm.Draw_Image( (mLangId==1)?iMiniTitle[0]:(mLangId==2)?iMiniTitle[0]:iMiniTitle[2], bgSLoc[0]+31, bgSLoc[1]+2, g);
		bm.Draw_Image(iMiniFace,bgSLoc[0]+7, bgSLoc[1]+1, g);
		bm.Draw_Image(iMiniLv,bgSLoc[0]+140, bgSLoc[1]+2, g);		
		// currMiniGame starts at -99, so it must be set to 0..3 before this draws, or gameLv
		// throws ArrayIndexOutOfBoundsException.
		bm.Draw_Num(iMiniNum[3], (byte)3, gameLv[currMiniGame], 1, bgSLoc[0]+161, bgSLoc[1]+8, 5, 5, g);					
	}	

}
