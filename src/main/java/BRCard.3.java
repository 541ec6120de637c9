import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that draws the text popup and routes touch and key input to whichever shop or text popup
 * is open.
 */
public class BRCard extends Canvas implements Runnable,Variable
{
 BasicModule bm=null;
 String trsName=" ";
 public static int mLangId=0;             //標記 語言編號  1:英文 2:法文 3:西班牙文
 int lcd_width =180;
 int lcd_height=240;
 int curr_KeyValue=0;
 int curr_KeyType=0;

    /*=======================================================
                                TEXT Pop 部分 
    =======================================================*/
    int textPopSy=lcd_height-71;
    Image iTrsPop=null;
    boolean isRunTrs=false;      //執行 文字popup的動作(一直Run)
    boolean isRunCPop=false;
    boolean isRunRPop=false;
    boolean isUpgradePop=false;
    String trsString=" ";
    int currTrsPage=-99;       //目前的TEXT到第幾段 
    
    byte shop_rType=0;               //決定 商店選項 popup (Text or Choice)
    byte shop_cType=0;               
    byte itemShowStart=0;            //要顯示商店中的某個商品 
    byte itemShowEnd=0;
    byte shopSlt=0;
    byte popBit=0;
    int  popStrBit=0;
    /**
     * Template copied into elements 1 to 14 of a horse row when a horse is bought, so each
     * myHorseInfo row needs at least 15 entries.
     */
    byte [] BasicHorseInfo={70,0,70,50,70,70,(byte)4,(byte)12,0,0,70,0,0,1};
    boolean isPause=false;
    public Image [] iKeyInfo=null;
    
    /*=====================================================
                                 文字繪圖設定 
    =====================================================*/
    private FontCustom customFont;
    
    
    byte lineArrowType=0;                //0:沒有箭頭/邊界,1:有上邊界箭頭，2:有下邊界箭頭
   
  int trsState=0;
  int trsPageIdx=0;
  
  public void Draw_TrsBg(Graphics g)
  {
    //主要BG
   bm.Draw_Rect(5,textPopSy+2,lcd_width-10,67,0xE0D7D8,g);
   bm.Draw_Rect(2,textPopSy+16,1,39,0x000000,g);
   bm.Draw_Rect(3,textPopSy+16,1,39,0xC8C8C8,g);
   bm.Draw_Rect(4,textPopSy+16,1,39,0x50524F,g);
   bm.Draw_Rect(lcd_width-5,textPopSy+16,3,39,0x52504A,g);
   bm.Draw_Rect(lcd_width-4,textPopSy+16,1,39,0xCEC8CE,g);
   
   //上下邊界
 
   for(int i=0;i<(lcd_width-12)/20;i++)
   {
    bm.Draw_Clip(iTrsPop,6+i*20,textPopSy+2,6,2,20,7,g);
    bm.Draw_Clip(iTrsPop,6+i*20,textPopSy+68,6,23,20,7,g);
   }
   //補滿右側剩餘的邊界
   if((int)lcd_width==180)
   {
    bm.Draw_Clip(iTrsPop,lcd_width-14,textPopSy+2,6,2,8,7,g);
    bm.Draw_Clip(iTrsPop,lcd_width-14,textPopSy+68,6,23,8,7,g);
   }else
   {
    bm.Draw_Clip(iTrsPop,lcd_width-10,textPopSy+2,6,2,4,7,g);
    bm.Draw_Clip(iTrsPop,lcd_width-10,textPopSy+62,6,23,4,7,g);
   }
   bm.Draw_Clip(iTrsPop,0,textPopSy,0,0,6,16,g);                         //sl邊角
   bm.Draw_Clip(iTrsPop,0,lcd_height-16,0,16,6,16,g);                   //bl邊角
   bm.Draw_Clip(iTrsPop,lcd_width-6,textPopSy,26,0,6,16,g);               //sr邊角
   bm.Draw_Clip(iTrsPop,lcd_width-6,lcd_height-16,26,16,6,16,g);
   
   //任務邊界
   bm.Draw_Clip(iTrsPop,lcd_width-62,lcd_height-91,0,0,16,16,g);        //sl
   bm.Draw_Clip(iTrsPop,lcd_width-20,lcd_height-91,16,0,16,16,g);        //sr
   bm.Draw_Clip(iTrsPop,lcd_width-62,lcd_height-76,0,16,16,16,g);             //sl
   bm.Draw_Clip(iTrsPop,lcd_width-20,lcd_height-76,16,16,16,16,g);             //sr

   bm.Draw_Clip(iTrsPop,lcd_width-46,lcd_height-91,6,0,13,16,g);        //自訂
   bm.Draw_Clip(iTrsPop,lcd_width-33,lcd_height-91,6,0,13,16,g); 
   bm.Draw_Clip(iTrsPop,lcd_width-46,lcd_height-76,6,16,13,16,g);        //
   bm.Draw_Clip(iTrsPop,lcd_width-33,lcd_height-76,6,16,13,16,g);

   
   // Key hint images are drawn only for language ids 1 to 3, so id 0 shows none.
   if((int)mLangId==1)
   {
      bm.Draw_Clip(iKeyInfo[0],lcd_width-56,lcd_height-82,7*7,0,21,13,g);
      bm.Draw_Clip(iKeyInfo[0],lcd_width-33,lcd_height-82,93,0,23,13,g);
   }else if((int)mLangId==2)
   {
      bm.Draw_Clip(iKeyInfo[1],lcd_width-56,lcd_height-82,7*7,0,21,13,g);
      bm.Draw_Clip(iKeyInfo[1],lcd_width-33,lcd_height-82,97,0,19,13,g);
   }else if((int)mLangId==3)
   {
      bm.Draw_Clip(iKeyInfo[2],lcd_width-56,lcd_height-82,7*7,0,21,13,g);
      bm.Draw_Clip(iKeyInfo[2],lcd_width-33,lcd_height-82,93,0,21,13,g);
   }  
    int dx=39;
   // Left tab: seven 13 px tiles from x 16 end at 16+7*13 = 107, which is 42+dx+26, where the
   // right corner is drawn.
   bm.Draw_Clip(iTrsPop,0,lcd_height-91,0,0,16,16,g);        //sl
   bm.Draw_Clip(iTrsPop,42+dx+26,lcd_height-91,16,0,16,16,g);        //sr
   bm.Draw_Clip(iTrsPop,0,lcd_height-76,0,16,16,16,g);             //sl
   bm.Draw_Clip(iTrsPop,42+dx+26,lcd_height-76,16,16,16,16,g); 
   for(int i=0;i<7;i++)
   {
     bm.Draw_Clip(iTrsPop,16+i*13,lcd_height-91,6,0,13,16,g);     //自訂
     bm.Draw_Clip(iTrsPop,16+i*13,lcd_height-76,6,16,13,16,g);
   
   }
  
  //trsName
  if((int)currTrsPage==(int)19 || (int)currTrsPage==(int)20)
  {
  	if((int)mLangId==1)
  	  trsName="VillageChief";	
  	else if((int)mLangId==2)
  	  trsName="Chef du village";
  	else 
  	  trsName="Jefe de la ciudad";
  }
  else if((int)currTrsPage>=23 && (int)currTrsPage<=25)   trsName="Daisy";  
  else if((int)currTrsPage>=52 && (int)currTrsPage<=54)   trsName="Ahuen";  	
  else if((int)currTrsPage>=41 && (int)currTrsPage<=43)
  {
    if((int)mLangId==1)
  	  trsName="Grandmother";	
  	else if((int)mLangId==2)
  	  trsName="Grand-mère";
  	else 
  	  trsName="Abuela";
  }
  else if((int)currTrsPage==44 || (int)currTrsPage==45)
  {
  	trsName="Chuli";
  }
  else if((int)currTrsPage==26 || (int)currTrsPage==27)
  	trsName="Lucy ";
  else if((int)currTrsPage==37)  	
    trsName="Rio";
  else if((int)currTrsPage==36)	
  	trsName="Rui";
  else if((int)currTrsPage==35)	
  	trsName="Paul";
  else if((int)currTrsPage==38)	
  	trsName="Jeahi";
  else if((int)currTrsPage>=30 && (int)currTrsPage<=34)	
  	trsName="Tom";
  else if((int)currTrsPage==28 || (int)currTrsPage==29)	
  	trsName="Capri";
  else if((int)currTrsPage>=56 && (int)currTrsPage<=58)	
  {
  	trsName="Darer";
  	if((int)mLangId==3)
  	  trsName="Atrevido";
  }
  else if((int)currTrsPage>=59 && (int)currTrsPage<=61)
  {
  	if((int)mLangId==1)
  	  trsName="Poor man";	
  	else if((int)mLangId==2)
  	  trsName="Homme pauvre";
  	else 
  	  trsName="Hombre pobre";
  }
  else if((int)currTrsPage==40)	
  {
  	trsName="Densi";
  }
  else if((int)currTrsPage==55)
  {
  	trsName="Manager";
  	if((int)mLangId==3)
  	  trsName="Gestor";
  }
  else if((int)currTrsPage==62)	trsName="Yeonwoo";	
  else if((int)currTrsPage>=63 && (int)currTrsPage<=68)	
  {
  	trsName="Digger";
  	if((int)mLangId==3)
  	    trsName="Excavadora";
  }
  customFont.drawString(g,trsName,7,lcd_height-83);
  } 
/*
 *傳入一個項目陣列  return 不為0的項目index (為0的部分不列入)
 *type的用途:
 *      0:檢查每個位置
 *      1:只檢查偶數位置
 *      2:只檢查奇數位置
 */
 public byte [] Item_Sort(byte [] item,byte type)
 {
  // tmpVariable[0] counts non-zero entries in the first pass and sizes the result. tmpVariable[1]
  // is the write position in the second pass.
  byte [] tmpVariable=new byte[2];
  //tmpVariable[0] 不為0的總數目 ,tmpVariable[1] index
  for(int i=0;i<item.length;i++)
  {
   if((int)type==(int)0)
   {
    if((int)item[i]!=(int)0)
     tmpVariable[0]++;  
   }else if((int)type==(int)1)
   {
    if((int)item[i]!=(int)0)
     tmpVariable[0]++;   
    // Together with the loop increment this moves by 2, so only even positions are tested.
    i++;
   }else if((int)type==(int)2)  //檢查奇數位置
   {
    if((int)i==(int)item.length)
     break;
    // Tests the odd neighbour i+1 but records i+1, so the result holds odd indices. For {0,5,0,7},
    // type 2 gives {1,3} and type 1 gives an empty array.
    if((int)item[i+1]!=(int)0)
     tmpVariable[0]++;   
    i++;
   }
  }
  byte [] sortComplete=new byte[tmpVariable[0]];
  for(int i=0;i<item.length;i++)
  {
   if((int)type==(int)0)
   {
    if((int)item[i]!=(int)0)
    { 
     sortComplete[tmpVariable[1]++]=(byte)i;   
    }   
   }else if((int)type==(int)1)
   {
    if((int)item[i]!=(int)0)
    {
     sortComplete[tmpVariable[1]++]=(byte)i;     
    }   
    i++;
   }else if((int)type==(int)2) //檢查奇數位置
   {
    if((int)i==(int)item.length)
     break;  
    if((int)item[i+1]!=(int)0)
    {
     sortComplete[tmpVariable[1]++]=(byte)(i+1);   
    }     
    i++;
   }
  }
  // The list window is reset to the number of non-zero items found.
  SetLine((byte)tmpVariable[0] );
  return sortComplete;
 }
 /*
  *此部分是設置 是否需要劃線的調度與數值
  *@param byte arrleng [要show出商品的項目數量]
  */
 public void SetLine(byte arrleng)
 {
  // Only bit 0 of lineArrowType is cleared here. Bit 1, the lower-edge arrow, is only ever set.
  itemShowStart=0;
  lineArrowType&=0xfe;
  if((int)arrleng<=15)
  {
   itemShowEnd=arrleng;     
  }else
  {
   itemShowEnd=15;
   // At most 15 items are shown at once. For 20 items, itemShowEnd is 15 and the lower arrow bit
   // is set.
   lineArrowType|=0x02;
  }
 }
 int myMoney=0;
 boolean isNoMoreSell=false;
 byte upPopBit=0;
 byte upStrBit=0;
 
 public void Touch(int x,int y)
 {
  System.out.println("XXXXX == "+x+" yyyyyyy == "+y);
  // Input is ignored unless some popup is open.
  if(!isRunTrs && !isRunCPop && !isRunRPop && !isUpgradePop)
  { 
   return;
  }
  // The text popup takes input first, except when shop_rType is 10 (system). In that case input
  // goes on to the shop branches. While isPause is set, no popup reacts.
  if((isRunTrs && (int)shop_rType!=10) && !isPause)
  {
   if(x>91 && x<130 && y>240 && y<265)     //TEXTPOP ok
   {        
    // trsState holds the next page, and -99 means there is none. The popup then closes and cTrsEnd
    // gets the segment that just ended.
    trsPageIdx=trsState;
    if((int)trsPageIdx==(int)-99)            //已經沒有下一頁文字
    {
     isRunTrs=false;
     trsString=null;
     trsPageIdx=0;      
     trsState =0;
     cTrsEnd(currTrsPage);
    }
   }
  }else if(isRunCPop && (int)shop_rType!=10 && !isPause)
  {
   if((int)shop_cType==4 || (int)shop_cType==1 || (int)shop_cType==2)
   {
    System.out.println("POP_CSHOP_MOCK--POP_CSHOP_SICK----POP_CSHOP_JOP "); 
    Touch_BasicCShop(x,y);
   }else if((int)shop_cType==5)
   {
    System.out.println("POP_CSTABLE333 ");
    Touch_CStable(x,y);
   }
  }else if(isRunRPop && !isPause)
  {
   if((int)shop_rType==4)            //buy mock
   {
    System.out.println("POP_RSHOP_MOCK ");
    Touch_BuyMock(x,y);
   }else if(shop_rType==1)       //buy sick
   {
    System.out.println("POP_RBUYSHOP_SICK ");
    Touch_BuySick(x,y);  
   }else if(shop_rType==5)        //sell sick
   {
    System.out.println("POP_RSELLSHOP_SICK ");
    Touch_SellSick(x,y);
   }else if(shop_rType==2)       //buy Jop
   {
    System.out.println("POP_RBUYSHOP_JOP ");
    Touch_BuyJop(x,y);
   }else if(shop_rType==6)        //sell jop
   {
    System.out.println("POP_RSELLSHOP_JOP ");
    Touch_SellJop(x,y);
   }else if(shop_rType==10)        //system
   {
    System.out.println("POP_RSYSTEM ");
    Touch_Sys(x,y);
   }
   else if(shop_rType==20)        //avatar buy.
   {
    System.out.println("POP_RSHOP_AVATAR ");
    Touch_BuyAva(x,y);
   }   
  }else if(isUpgradePop && !isPause)
  {
   System.out.println("Touch_CStable1111 ");
   Touch_CStable(x,y);
  }
  //清空鍵直
  curr_KeyType=-99;
  curr_KeyValue=-99;
 }
 public void Key()
 {
  if(!isRunTrs && !isRunCPop && !isRunRPop && !isUpgradePop)
  {
   return;
  }
  curr_KeyType=1;       //pressed
  // curr_KeyType was just set to 1, so this block always runs.
  if((int)curr_KeyType==1)
  {
  if((isRunTrs && (int)shop_rType!=10) && !isPause)          //TEXT POP
  {
   if(curr_KeyValue==8 || curr_KeyValue==53 )     //TEXTPOP ok
   {       
      
    trsPageIdx=trsState;
    if((int)trsPageIdx==(int)-99)            //已經沒有下一頁文字
    {
     isRunTrs=false;
     trsString=null;
     trsPageIdx=0;      
     trsState =0;
     cTrsEnd(currTrsPage);
    }
   }
  }else if(isRunCPop && (int)shop_rType!=10 && !isPause)
  {
   // For choice popups, keys only reach the type 5 table. Touch also handles types 1, 2 and 4.
   if((int)shop_cType==5)
   {
    Key_CStable();
   }
  }else if(isRunRPop && !isPause)
  {
   if((int)shop_rType==4)            //buy mock
   {
    Key_BuyMock();
   }else if(shop_rType==1)       //buy sick
   {
    Key_BuySick();  
   }else if(shop_rType==5)        //sell sick
   {
    Key_SellSick();
   }else if(shop_rType==2)       //buy Jop
   {
    Key_BuyJop();
   }else if(shop_rType==6)        //sell jop
   {
    Key_SellJop();
   }else if(shop_rType==10)        //system
   {
    Key_Sys();
   }
   else if(shop_rType==20)        //avatar buy.
   {
	Key_BuyAva();
   }  
  }else if(isUpgradePop && !isPause)
  {
   Key_CStable();
  }
  }
  //清空鍵直
  curr_KeyType=-99;
  curr_KeyValue=-99;
 }
 //=======================================================================
 //                   Avatar Buy 
 //=======================================================================
 public void Touch_BuyAva(int x,int y)
 {
   // shopSlt is a 2x2 grid: 0 and 1 on the top row, 2 and 3 below. Up and down switch rows with
   // ±2, and left and right switch columns with ±1, so moving off an edge wraps around. Moving
   // only works while no message is shown (popBit 0).
   if(x>48 && x<88 && y>240 && y<266)
   {
        if((int)popBit==(int)0)
        {
          if((int)shopSlt==0 || (int)shopSlt==1)  shopSlt+=2;
          else                                    shopSlt-=2;
        }
   }else if(x>48 && x<88 && y>269 && y<292)   
   {
        if((int)popBit==(int)0)
        {
          if((int)shopSlt==2 ||(int) shopSlt==3)  shopSlt-=2;
          else                                    shopSlt+=2;
        }
   }else if(x>3 && x<42 && y>269 && y<292)
   {
        if((int)popBit==(int)0)
        {
          if((int)shopSlt==0 || (int)shopSlt==2)  shopSlt++;
          else                                    shopSlt--;
        }
   }else if(x>92 && x<130 && y>269 && y<292)
   {
        if((int)popBit==(int)0)
        {
          if((int)shopSlt==1 || (int)shopSlt==3)  shopSlt--;
          else                                    shopSlt++;
        }
   }else if((x>92 && x<130 && y>240 && y<266) ||
              (x>3 && x<42 && y>240 && y<266))       // OK
   {
    if((int)popBit==(int)0)
    {
      // Money is checked before the three-horse limit, so with too little money the shortfall
      // message is shown even if all slots are full. Each avatar costs 20000.
      if(myMoney<20000)
      {             
      	popBit|=2;
      	popStrBit|=0x02;                     //金額不足
      }else if(myHorseInfo[0][0]!=-99 && myHorseInfo[1][0]!=-99 && myHorseInfo[2][0]!=-99)
      {          //最多只能3隻
        popBit|=2;
      	popStrBit|=0x10;
      } 
      else
      {      
      	popBit|=2;
      	// popStrBit 0 with bit 0x02 of popBit set means the "confirm purchase?" prompt is showing.
      	popStrBit=0;
      }
    }else if((int)(popBit&0x02)==0x02)
    {
        // A second OK on the prompt buys the horse. popBit keeps 0x02 and popStrBit becomes 0x20,
        // so the next OK or cancel dismisses the "purchased" message.
        if((int)popStrBit==0x00)
        {
          //Purchase
          popStrBit|=0x20;
          myMoney-=20000;
       	 for(int i=0;i<3;i++)
       	 {
         	// A row whose first entry is -99 is free. The first free row gets the selected slot in
         	// element 0 and the template after it.
         	if((int)myHorseInfo[i][0]==(int)-99)
         	{
         		myHorseInfo[i][0]=shopSlt;
          		for(int j=0;j<BasicHorseInfo.length;j++)
          			myHorseInfo[i][j+1]=BasicHorseInfo[j];
          		break;
        		 }
         	}//Purchase segment
        }else if((int)(popStrBit&0x02)==0x02)                      //金額不足
        {
          popStrBit&=~0x02;
          popBit&=0xfd;
        }else if((int)(popStrBit&0x10)==0x10)                    //顯示最多只能3隻
        {
         popStrBit&=~0x10;
         popBit&=0xfd;
        }else if((int)(popStrBit&0x20)==0x20)                    //已購買
        {
          popStrBit&=~0x20;
          popBit&=0xfd;
        }
     }
   }else if( (x>135 && x<175 && y>240 && y<266) )  //cancel  商店 ok
   { 
    if((int)popBit==(int)0)
    {
  
      PopResCancel();
    }else if((int)(popBit&0x02)==0x02)
    {
            if((int)(popStrBit&0x02)==0x02)                            //金額不足
            {
              popStrBit&=~0x02;
              popBit&=0xfd;
            }else if((int)(popStrBit&0x10)==0x10)                    //顯示最多只能3隻
            {
                popStrBit&=~0x10;
                popBit&=0xfd;
            }else if((int)popStrBit==0x00)                            //確定是否購買
            {                    
              popBit&=0xfd;       
            }else if((int)(popStrBit&0x20)==0x20)                    //已購買
            {
                popStrBit&=~0x20;
                popBit&=0xfd;  
            } 
    }
   }       
   // Separate from the chain above, so this small confirm button is checked on every touch. It
   // only buys while the prompt (popStrBit 0) is showing.
   if((x>22 && x<32 && y>297 && y<320))  //OK
   {  
    if((int)popBit!=(int)0 )
    {                  
      if((int)(popBit&0x02)==0x02)
      {
        if((int)popStrBit==0x00)                    //還沒確定購買
        {
              //Purchase
              popStrBit|=0x20;
              myMoney-=20000;
        	 for(int i=0;i<3;i++)
        	 {
          	if((int)myHorseInfo[i][0]==-99)
          	{
          		myHorseInfo[i][0]=shopSlt;
            		for(int j=0;j<BasicHorseInfo.length;j++)
              			myHorseInfo[i][j+1]=BasicHorseInfo[j];
            		break;
          	}
         }           //Purchase segment
        }
      }
    }
   }else if(x>42 && x<52 && y>297 && y<320)  //CANCEL
   {
        if((int)(popBit&0x02)==0x02)
        {
         if((int)popStrBit==0x00)                            //確定是否購買              
         {                    
            popBit&=0xfd;       
         } 
        }
   }     
 }
 public void Key_BuyAva()
 {
  // Key 50 is both "up" here and "cancel" below. With popBit 0 it only moves the cursor. While the
  // prompt is showing it only closes the prompt.
  if (curr_KeyValue==1 || curr_KeyValue==50)
  {
     if((int)popBit==(int)0)
      {
        if((int)shopSlt==0 || (int)shopSlt==1)  shopSlt+=2;
        else                                    shopSlt-=2;
      }
  }else if (curr_KeyValue==6  ||   curr_KeyValue==56)
  {
    if((int)popBit==(int)0)
      {
        if((int)shopSlt==2 ||(int) shopSlt==3)  shopSlt-=2;
        else                                    shopSlt+=2;
      }
  }else if (curr_KeyValue==2  ||   curr_KeyValue==52)
  {
    if((int)popBit==(int)0)
       {
          if((int)shopSlt==0 || (int)shopSlt==2)  shopSlt++;
          else                                    shopSlt--;
       }
  }else if (curr_KeyValue==5   ||   curr_KeyValue==54)
  {
     if((int)popBit==(int)0)
      {
          if((int)shopSlt==1 || (int)shopSlt==3)  shopSlt--;
          else                                    shopSlt++;
      }
  }else if (curr_KeyValue==8   ||   curr_KeyValue==53)     // OK
  {
     if((int)popBit==(int)0)
      {
            if(myMoney<20000)
        {             
        	popBit|=2;
        	popStrBit|=0x02;                     //金額不足
        }else if(myHorseInfo[0][0]!=-99 && myHorseInfo[1][0]!=-99 && myHorseInfo[2][0]!=-99)
        {          //最多只能3隻
          popBit|=2;
        	popStrBit|=0x10;
        } 
        else
        {      
        	popBit|=2;
        	popStrBit=0;
        }
      }else if((int)(popBit&0x02)==0x02)
      {
          if((int)popStrBit==0x00)
          {
            popStrBit|=0x20;
            myMoney-=20000;
        	 for(int i=0;i<3;i++)
        	 {
          	if((int)myHorseInfo[i][0]==(int)-99)
          	{
          		myHorseInfo[i][0]=shopSlt;
            		for(int j=0;j<BasicHorseInfo.length;j++)
              			myHorseInfo[i][j+1]=BasicHorseInfo[j];
            		break;
          	}
          }//Purchase segment
          }else if((int)(popStrBit&0x02)==0x02)                      //金額不足
          {
            popStrBit&=~0x02;
            popBit&=0xfd;
          }else if((int)(popStrBit&0x10)==0x10)                    //顯示最多只能3隻
          {
            popStrBit&=~0x10;
            popBit&=0xfd;
          }else if((int)(popStrBit&0x20)==0x20)                    //已購買
          {
            popStrBit&=~0x20;
            popBit&=0xfd;
          }
       }
  }else if(  curr_KeyValue==99 )  //cancel  商店
  {
    if((int)popBit==(int)0)
    {
  
      PopResCancel();
    }else if((int)(popBit&0x02)==0x02)
    {
            if((int)(popStrBit&0x02)==0x02)                            //金額不足
            {
              popStrBit&=~0x02;
              popBit&=0xfd;
            }else if((int)(popStrBit&0x10)==0x10)                    //顯示最多只能3隻
            {
                popStrBit&=~0x10;
                popBit&=0xfd;
            }else if((int)popStrBit==0x00)                           //確定是否購買
            {                    
              popBit&=0xfd;       
            }else if((int)(popStrBit&0x20)==0x20)                    //已購買
            {
                popStrBit&=~0x20;
                popBit&=0xfd;    
            } 
    }
   }
   // Second chain, checked even when a branch above already ran. For key 49 it repeats the
   // purchase path, and only while the prompt is showing.
   if( curr_KeyValue==49 )     //确认
   {
    if((int)popBit!=(int)0 )
    {                           
      if((int)(popBit&0x02)==0x02)
      {
          if((int)popStrBit==0x00)                   //還沒確定購買
          {
                //Purchase
                popStrBit|=0x20;
                myMoney-=20000;
          	 for(int i=0;i<3;i++)
          	 {
            	if((int)myHorseInfo[i][0]==-99)
            	{
            		myHorseInfo[i][0]=shopSlt;
              		for(int j=0;j<BasicHorseInfo.length;j++)
                			myHorseInfo[i][j+1]=BasicHorseInfo[j];
              		break;
            	}
           }           //Purchase segment
            }
          }
    }
   }else if(curr_KeyValue==50 )     //取消
   {
         if((int)(popBit&0x02)==0x02)
           {
             if((int)popStrBit==0x00)                            //確定是否購買
             {
              popBit&=0xfd;  
             }     
         }      
   }
 }

}
