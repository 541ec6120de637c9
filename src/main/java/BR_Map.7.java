import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class BR_Map implements Variable {

   // =========================================== . 图片 . =========================================== //
   // ========== _mapData
   short _mapData[] = null; // 맵 정보

      // ========== iChar
      Image  iChar = null;   // 캐릭터 이미지
      
      // 말 장비 이미지
      Image [] iHorseItem = null;

   // =========================================== . 버퍼 . =========================================== //

   // ========== i_buff ======> 독립적으로 들고 있어야 하는 것 ( back buffer )
   Image  [] i_buff = null;   // 버퍼 이미지
   byte buff_order[] = null;  // 버퍼에 뿌릴 순서 관리 배열

   BRCard card = null;
   
   int tileWidthNum = 0; // 캐릭터 X 좌표의 최소 여백

   // =========================================== . 버퍼변수 . =========================================== //

   // ========== buff ===> 독립적으로 들고 있어야 하는 것 ( back buffer )
   int buffWidthSize  = 0; // 버퍼 출력할 가로 크기
   int buffHeightSize = 0; // 버퍼 출력할 세로 크기
   int buffSx = 0;   // 버퍼 x 좌표
   int buffSy = 0;   // 버퍼 y 좌표

    int udMoveCnt = 0; 
    int lrMoveCnt = 0;
    // ==============
    // obj ====> 애니메이션 효과를 주기 위함  
   int lrObjCnt = 0;
   int udObjCnt = 0;


   // =========================================== . 마스킹 . =========================================== //

   // ========== Map
    int mArrSx = 0;
    int mArrSy = 0;
    int mlcdArrSx = 0; // 지도		
    int mlcdArrSy = 0;
    // ===== Map_Draw
    int mapBit = 0;
    int mapArrWidth = 0;    // 실제 맵 WidthArray 갯수   
   int mapArrDevide = 0;  // 맵 데이터 총길이 / 그 줄의 맵 WidthArray 갯수
    
   // ========== Obj
   Image iObj[] = null;    // 장식물 이미지
   Image iHorse[] = null;  // horse 이미지
   Image iImoticon[] = null;        // 말 상태 이모티콘 이미지
   byte obj_xy[] [] = null; // 장식물 위치 정보 
                // = { { obj종류(실제 iObj[]를 가리킴), x(arr), y(arr), 행동 타입, 바뀔 obj종류, 얻는 아이템 종류 }, ....... }
   byte add_obj_xy[] [] = null; // horse의 위치와 type을 관리하는 배열.
   
   
   // =========================================== . 캐릭터 . =========================================== //
   int realWidthNum  = 0;        //실제 한 화면에 나타나는 x수 (on_width)   
   int realHeightNum = 0;         //실제 한 화면에 나타나는 y수 (on_height)
   // ===== sys
   int chrMoveCnt = 0;          // 캐릭터 애니메이션 프레임
   int chrMoveType = 0;         // 캐릭터 방향
   int moveArr[] = { 0, 1, 2, 3, 2, 1, 0, 4, 5, 6, 5, 4 }; // 캐릭터의 스프라이트를 뽑아내는 부분.

   int chrIdx = 0;
   int chr_i = 0;
   int chr_j = 0;
   int sp_x  = 0;    // 캐릭터 출력 위치 보정
   int sp_y  = 0;
    // ===== gc_Check
   int eCheck = 0;
   int eCheckFlag = 0;
   int currArrX = 0;
   int currArrY = 0;
    // == == gc_action
   byte chrSickleInfo[] [] = null; // { i, j, width, height, cx, cy(캐릭터 좌표값에서 출력될 x, y 위치) }
    // ==========
   byte chrAxeInfo[] [] = null; // { i, j, width, height, cx, cy(캐릭터 좌표값에서 출력될 x, y 위치) }
    // ==========
    byte chrHamInfo[] [] = null; // { i, j, width, height, cx, cy(캐릭터 좌표값에서 출력될 x, y 위치) }
    // ==========
    // carrot
   Image iCarrot      = null;
   byte carrotCnt     = 0;
   boolean isDrawCarrot   = false;

   boolean cMapArr [] = null; // 충돌 맵 데이터
   boolean isGetItem = false; 
   byte mapPopType = 0; // 맵 팝업 종류 ( 1 => 실패 )
   byte getItemType = 0;
    byte getItemValue = 0;
    // ==== fng
   boolean isActionKey = false;
   byte actionType = -99;
   boolean isChrReLoad = false;

    // ====== horse state
    Image iHorseBar;
    byte [] [] horseState = new byte [3] [5];
    
   // ======= cheat ver
   boolean isCheatVer = false;
   byte popType = 0;


    public void Init_Map(int chrSx,int chrSy){

        // Map 관련 초기화
        currArrX = 0;
        currArrY = 0;
        buffSx   = 0;
        buffSy   = 0;

        mlcdArrSx = 0;
        mlcdArrSy = 0;
        card.lcdArrX = 0;  
        card.lcdArrY = 0;

        // Tiles are 16 pixels, so dividing the screen size by 16 gives how many tiles fit; a
        // 176-pixel width gives 11 columns.
        realWidthNum = card.lcd_width>>4;
        realHeightNum = card.lcd_height>>4;
        // An odd row count is rounded up to even so that half of it splits the screen evenly
        // around the character; a 180-pixel screen gives 11 rows, which becomes 12.
        realHeightNum = (realHeightNum % 2 == 0) ? realHeightNum : realHeightNum + 1;
        // The view origin is set so that the requested start tile sits in the middle of the
        // screen; it is clamped to the map edges further down.
        mArrSx = chrSx - (realWidthNum>>1);
        mArrSy = chrSy - (realHeightNum>>1);
        // mapArrDevide is the row count: the map is stored row-major with 1<<mapBit cells per row,
        // so a 4096-cell map with mapBit 6 has 64 rows.
        mapArrDevide = (_mapData.length >> mapBit); // 맵 데이터가 총 길이를 맵 Width로 나눈다면  본래의 맵의 HeightArray 갯수가 나온다.  
                             
        int tmpA = 0;
        
        // X 좌표 체크
        if(card.chrArrX < tileWidthNum) {
            tmpA = tileWidthNum - card.chrArrX;
            card.chrArrX += tmpA;
            card.lcdArrX -= tmpA;
        }

        // Y 좌표 체크
        if(card.chrArrY <= (realHeightNum/2)) {
            // Only half of the shortfall is moved into lcdArrY, which keeps the sum chrArrY +
            // lcdArrY unchanged while shifting the view.
            tmpA = ((realHeightNum/2) - card.chrArrY)>>1;
            card.chrArrY += tmpA;
            card.lcdArrY -= tmpA;
        }

        // Near the bottom of the map the excess row count goes into lcdArrY so that chrArrY never
        // passes the last half screen of rows.
        if(card.chrArrY > (mapArrDevide - (realHeightNum>>1))) {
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
        
        // The view may start up to two rows above the map, which leaves space for sprites drawn
        // above their tile; the clamps that follow keep the right and bottom edges inside the map.
        if(mArrSy < -2) mArrSy = -2;
        if(mArrSx < 0) mArrSx = 0;
        if(mArrSy + realHeightNum + 1 >= mapArrDevide) mArrSy = mapArrDevide - realHeightNum + 1;    
        if(mArrSx + realWidthNum >= mapArrWidth) mArrSx = mapArrWidth - realWidthNum;
    }
    
    /**
     * order 0 draws ground objects and everything behind the character, and order 1 draws
     * everything in front of it. The caller must draw the character between the two passes so that
     * the depth comes out right.
     */
    public void Draw_Object(int order, Graphics g) {
        int add_x = 0;
        for(int i = 0; i < obj_xy.length; i++) {
            // A kind of -99 marks an empty or removed slot; objects whose image is not loaded are
            // skipped too.
            if(obj_xy[i][0] != -99 && iObj[obj_xy[i][0]] != null) { // 存在 object
                // 바닥 오브젝트 ( 타입 0, 4 ) 는 order 0 에서 출력
                if(order == 0 && obj_xy[i].length >= 4 && ( obj_xy[i][3] == 0 || obj_xy[i][3] == 4)) {
                    // Objects are centred on their tile. When the image width is an odd number of
                    // tiles, an 8-pixel shift keeps it lined up with the grid; a 48-pixel image is
                    // 3 tiles, so add_x is 8.
                    add_x = ((iObj[obj_xy[i][0]].getWidth()>>4) % 2 == 0) ? 0 : 8;
                    // The image bottom is placed on the bottom of its tile (+16 - height), and
                    // lrObjCnt and udObjCnt add 4-pixel scroll steps while the map is moving.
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

    public void Draw_Horse(Graphics g) {
        if(add_obj_xy != null && iHorse != null) {
            int [] tmpV = new int[4];            
            
            for (int i = 0; i < add_obj_xy.length; i++) {

                // Row i of add_obj_xy is paired with row i of myHorseInfo and horseState, and with
                // images i*2 and i*2+1 of iHorseItem, so all of these must keep the same order.
                if (add_obj_xy[i][0] != -99) {
                    // 말 이미지 출력
                    tmpV[0] = ((iHorse[add_obj_xy[i][0]].getWidth() >> 4) % 2 == 0) ? 0 : 8;

                    tmpV[1] = (((add_obj_xy[i][1] - mArrSx) << 4) - ((iHorse[add_obj_xy[i][0]].getWidth() >> 1) - tmpV[0]) + lrObjCnt * 4);

                    tmpV[2] = ((add_obj_xy[i][2] - mArrSy) << 4) - iHorse[add_obj_xy[i][0]].getHeight() + 16 + udObjCnt * 4;
                    
                    // The horse sprite sits 8 pixels higher than objects placed the same way, and
                    // its equipment is lifted by the same 8 pixels so the two stay aligned.
                    g.drawImage(iHorse[add_obj_xy[i][0]], tmpV[1], tmpV[2] - 8, 0);

                    // 말장비 출력
                    card.bm.Draw_Image(iHorseItem[i*2], tmpV[1] 
                       + card.gatherFace[card.gatherType[card.myHorseInfo[i][9]/2][0]*4][0]
                       , tmpV[2] + card.gatherFace[card.gatherType[card.myHorseInfo[i][9]/2][0]*4][1] - 8, g);
                    
                    card.bm.Draw_Image(iHorseItem[i*2+1], tmpV[1] 
                                    + card.gatherAnjang[card.gatherType[card.myHorseInfo[i][9]/2][1]*4][0]
                                    , tmpV[2] + card.gatherAnjang[card.gatherType[card.myHorseInfo[i][9]/2][1]*4][1] - 8, g);

                    // 상태 이모티콘 출력
                    card.bm.Draw_Image(iImoticon[horseState[i][4]], tmpV[1] + 15, tmpV[2] - 15, g);                     
                    
                    // 바 출력
                    card.bm.Draw_Rect(tmpV[1], tmpV[2]+30,41, 7, 0xcecce, g);
                    // The bar is 41 pixels at full; a value of 30 out of 60 fills 20 pixels. A
                    // zero in column 5 or 11 of myHorseInfo throws an ArithmeticException.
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
    byte actionNumTime = 3;

   public void Char_Sys(){

        if(actionType == -99) { //  3개의 행동을 제외하고
            // A walk sheet has 7 frames per direction in 21x28 cells. moveArr steps the frames
            // back and forth (0,1,2,3,2,1,0 and then 4,5,6,5,4), and chrMoveCnt has to stay below
            // 12.
            chrIdx = moveArr[chrMoveCnt] + (chrMoveType * 7);
            chr_i = (chrIdx%7) * 21;
            chr_j = (chrIdx/7) * 28;
            chr_w = 21;
            chr_h = 28;
            
            sp_x = -2;
            sp_y = -12;
        } else if (actionType == 1) {  // 도끼질
            // Each action plays its frames actionNumTime times, 3 by default. Only after the last
            // loop does the hit resolve, and then control goes back to walking.
            chrIdx  = chrMoveCnt + (chrMoveType * 5);
            chr_i = chrAxeInfo[chrIdx][0];
            chr_j = chrAxeInfo[chrIdx][1];
            chr_w = chrAxeInfo[chrIdx][2];
            chr_h = chrAxeInfo[chrIdx][3];
            sp_x  = chrAxeInfo[chrIdx][4];
            sp_y  = chrAxeInfo[chrIdx][5];
            
            chrMoveCnt++;
            
            // The axe and the hammer have 5 frames per direction and the sickle has 4, so the info
            // tables need at least 4*frames rows.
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
        } else if (actionType == 2) { // 낫질
            // The sickle table has 4 rows per direction, unlike the 5 rows of the axe and the
            // hammer.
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
   
   public void gcCheck(byte type) {        
      // Hammer actions in season 3 do nothing.
      if(type == 4 && card.currSeason == 3) return;
      
      // chrMoveType gives the facing: 0 is up, 1 is down, 2 is left and 3 is right. Only the
      // object on the tile being faced, with an action type that matches, is affected.
      if(chrMoveType == 0) {
         for(int i = 0; i < obj_xy.length; i++) {
            // Rows must hold at least 6 entries, because index 5 is read even though the length
            // check is 5.
            if(obj_xy[i].length >= 5 && obj_xy[i][1] == currArrX && obj_xy[i][2] == currArrY - 1 && obj_xy[i][3] == type 
                  && isEquipLvCheck(type,obj_xy[i][5])) {
               // A hit object turns into its replacement kind with type 0, which makes it ground,
               // and its tile becomes passable again.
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
   
    public boolean isEquipLvCheck(byte actType, byte getType) {      
        
        // The item popup flag is raised before the success roll. On a failed roll mapPopType
        // becomes 1 as well.
        if(popType != 2) isGetItem = true;
        
        
        if(actType == 1) { // 도끼질에는 장비 레벨 체크와 실패 확률이 없음
        } else if(actType == 4) { // 장비 레벨 체크 1 ( 해머 )        

            if(card.hamLv != 5) {
                card.equipCnt[1]++;
                // Every use counts toward the tool's next level. Level 5 is the cap, and at the
                // cap the counter stops.
                if(card.equipLvUpLimit[card.hamLv] <= card.equipCnt[1]) {
                    card.hamLv++;
                    card.equipCnt[1] = 0;
                }
            }

            // The success chance is 30% per level, so level 1 succeeds when the roll of 1 to 100
            // is 30 or less; from level 4 up it always succeeds.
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
            // Item 15 comes only on a roll of exactly 100 out of 0 to 100; otherwise it is 16 or
            // 17.
            if(card.bm.Rand(0, 100) == 100) getItemType = tmpArr[0];
            else getItemType = tmpArr[card.bm.Rand(1, 2)];
            getItemValue = (byte)card.bm.Rand(1, 1 + (card.sicLv/2));            
        } else if(getType == 3) {
            byte [] tmpArr = {0, 4, 6};
            if(card.bm.Rand(0, 100) > 40) getItemType = tmpArr[0];
            else getItemType = tmpArr[card.bm.Rand(1, 2)];
            getItemValue = (byte)card.bm.Rand(1, 1 + (card.sicLv/2));            
        }
        
        // The count is capped near 120, but one add can take it past that (for example 119 plus
        // 3), and the next call then trims it back to 120.
        if(card.mySickItem[getItemType] < 120) { // 최대 120
            card.mySickItem[getItemType] += getItemValue;
        } else if(card.mySickItem[getItemType] >= 120) {
            card.mySickItem[getItemType] = 120;
        }
        
        return true;
    }

    
    public void Draw_Char(Graphics g) {

        if(card.isExLoad) return;

        // The character is drawn relative to the view origin, and the move counters add 4 pixels
        // per step, so four steps cross one 16-pixel tile.
        int [] locXy = {
            (((card.chrArrX - mArrSx + card.lcdArrX)<<4) + (lrMoveCnt*4)) + sp_x
            , (((card.chrArrY - mArrSy + card.lcdArrY)<<4) + (udMoveCnt*4)) + sp_y  }; // chr move 회수만큼 16/4로 나눈 값을 곱해줘야 함.        
        int [] addX = new int[1];
        
        // When the sprite runs off the left edge, the hidden pixels are trimmed from the clip
        // source and width, so the visible part starts at x 0.
        if(locXy[0] < 0) {
            addX[0] = locXy[0];
            addX[0] *= -1;
        }

        Clip_Char(iChar, locXy[0] + addX[0], locXy[1], chr_i + addX[0], chr_j, chr_w - addX[0], chr_h, g);
        
        if(isDrawCarrot) {
            card.bm.Draw_Clip(iCarrot,locXy[0]+3,locXy[1] - 20, carrotCnt*17,0,17,16,g);
        }
    }

    public void Draw_EffectChar(Graphics g) {
    } 

   public void ecCheck() {
        currArrX = card.chrArrX + card.lcdArrX;
        currArrY = card.chrArrY + card.lcdArrY;
        
        // eCheck bits tell which map edge the view is at: 1 is top, 2 is bottom, 4 is left and 8
        // is right.
        if(mArrSy < -1) eCheck |= 0x01;
      else eCheck &= ~0x01;
        if(mArrSy + realHeightNum > mapArrDevide) eCheck |= 0x02;
      else eCheck &= ~0x02;
        if(mArrSx < 1) eCheck |= 0x04;
      else eCheck &= ~0x04;
        if(mArrSx + realWidthNum > mapArrWidth - 1) eCheck |= 0x08;
      else eCheck &= ~0x08;
      
    // In eCheckFlag a set bit means the move is blocked (bit 0 up, bit 1 down, bit 2 left, bit 3
    // right), either by the map border or by collision.
    if(currArrY > 0 && !cCheck((byte)1, currArrX, currArrY)) eCheckFlag &= ~(1<<0);
      else eCheckFlag |= (1<<0);
    if(currArrY < mapArrDevide - 1 && !cCheck((byte)2, currArrX, currArrY)) eCheckFlag &= ~(1<<1);
      else eCheckFlag |= (1<<1);
    if(currArrX > 0 && !cCheck((byte)4, currArrX, currArrY)) eCheckFlag &= ~(1<<2);
      else eCheckFlag |= (1<<2);
    if(currArrX < mapArrWidth - 1 && !cCheck((byte)8, currArrX, currArrY)) eCheckFlag &= ~(1<<3);
      else eCheckFlag |= (1<<3);
    }

   public boolean cCheck(byte arrow, int x, int y) {
    if(arrow == 1) {
        // A tile blocks when its high 0x80 bit is set in _mapData or when cMapArr marks it.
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
       g.setColor(0xffffff);

       // The back buffer is a 3x3 grid of images laid out by buff_order; -1 means an empty cell.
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
    
   
}
