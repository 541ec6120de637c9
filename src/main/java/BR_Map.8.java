import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class BR_Map implements Variable{
    BRCard card = null;

    /* Map Variable Zone */
    short[] _mapData = null;
    int mArrSx = 0, mArrSy = 0;           // 맵의 전체 어레이 중, 타일들이 담고 있어야 하는 어레이의 시작점
    int mlcdArrSx = 0, mlcdArrSy = 0;     // 맵의 총 목표 어레이 중, 현재 맵이 담고 있는 어레이의 시작점
    int mapBit = 0;                       // 2^mapBit = 맵의 한 줄 최대 길이

    /* Buffer Zone */
    byte[] buff_order = null;             // 3x3 버퍼 위치별 i_buff 인덱스 (없으면 -1)
    int buffWidthNum = 0, buffHeightNum = 0;
    int buffWidthSize = 0, buffHeightSize = 0;
    int buffSx = 0, buffSy = 0;
    int lineLimit = 0;
         
    /* Model Map Array Zone */
    Image iMap = null;
    Image[] i_buff = null;                // 현재 맵용 Image
    boolean isLoadOk = false;             // 모든 리소스(맵 포함) 로딩이 끝났나요?
    boolean isStableUpgrade = false;

    public void mBuff_Check()
    {
        // When the right column is still held and the view has come back to buffSx >= 0, that
        // column and its corner are released before any new shift.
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
        else if (buff_order[6] != -1 && buffSy >= 0)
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
            // Each step moves by exactly one buffer, so buffSx stays within one buffer width of
            // the anchor and mlcdArrSx tracks the same step in tiles.
            buffSx -= buffWidthSize; 
            mlcdArrSx -= buffWidthNum;
                    
            // A third row is shifted only when the bottom row exists; otherwise only rows 0 and 1
            // move.
            if(buff_order[6] ==-1 ) lineLimit = 2;
            else lineLimit = 3;
            for (int i = 0; i < lineLimit; i++)
            {
                // Columns shift right from the right edge inward so no index is overwritten before
                // it is copied; column 0 is then rebuilt for the newly exposed area.
                buff_order[2+i*3] = buff_order[1+i*3];
                buff_order[1+i*3] = buff_order[i*3];
                buff_order[i*3] = mBuff_Make(i*3);                           
            }
        }else if (buffSy > 0){  // 좌표를 향해 가야하는 곳이 아래쪽일 때	
            buffSy -= buffHeightSize; 
            mlcdArrSy -= buffHeightNum;
            if(buff_order[2] == -1) lineLimit = 2;
            else lineLimit = 3;
            for (int i = 0; i < lineLimit; i++)
            {
                // Same order as the horizontal shift, moving rows down from the bottom so row 0
                // can be regenerated.
                buff_order[6+i] = buff_order[3+i];
                buff_order[3+i] = buff_order[i];
                buff_order[i] = mBuff_Make(i);                
            }
        }else if ( buff_order[2] == -1 && buffSx + card.lcd_width < card.lcd_width)
        {
            if(buff_order[6] ==-1 ) lineLimit = 2;
            else lineLimit = 3;
            buff_order[2] = mBuff_Make(2);
            buff_order[5] = mBuff_Make(5);
            // The bottom-right corner is built only when the bottom row is already present.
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
            buffSx += buffWidthSize; 
            mlcdArrSx += buffWidthNum;
            if ( buff_order[7] ==-1 ) lineLimit = 2;
            else lineLimit = 3;
            for (int i = 0; i < lineLimit; i++)
            {
                // The dropped buffer's slot is freed before its index is overwritten, so the slot
                // can be reused by mBuff_Make.
                mBuff_Null(buff_order[i*3]);
                buff_order[i*3] =  buff_order[1+i*3];
                buff_order[1+i*3] =  buff_order[2+i*3];
                buff_order[2+i*3] =  -1;
                            
            }        
        }
        else if ( -buffHeightSize > buffSy)
        {   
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
        // If no slot is free the result stays 0, so slot 0 is reused in buff_order without being
        // redrawn.
        byte rtnNum = 0;

            // i_buff is scanned for its first null slot, so at most nine buffers exist at once and
            // freed slots are reused.
            for (int i = 0; i < 9; i++) {
                if (i_buff[i] == null) {
                    rtnNum = (byte)i;
                    mBuff_Draw(arrIdx, rtnNum);
                    break;
                }
            }

        return rtnNum;
    }	
        
    /**
     * Frees one i_buff slot and asks for garbage collection so the image memory can be reclaimed
     * before a new buffer is created.
     */
    public void mBuff_Null(int null_idx)
    {
        i_buff[null_idx] = null;
        card.rt.gc();
    }
        
    public void Clip_Char(Image src, int la_x, int la_y, int ox, int oy, int w, int h, Graphics g)
    {
        // The clip is reset to the full screen afterwards, so later drawing is not limited to this
        // rectangle.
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
    Graphics bg = null;
    public void mBuff_Draw(int idx,int num)
    {
        int rIdx = 0;

        // A new image is created every time; any earlier image in this slot is replaced.
        i_buff[num] = Image.createImage(buffWidthSize,buffHeightSize);
        bg = i_buff[num].getGraphics();
                
            for(int i = 0; i < buffHeightNum;i++){
                for(int j = 0; j < buffWidthNum;j++){
                    rIdx = Idx_Cal(idx, j,i);
                    // Tiles outside the map data are filled black instead of being drawn from the
                    // tileset.
                    if ( rIdx == -99) {
						bg.setColor(0);
						bg.fillRect(j*16, i*16, 16,16);
                    } else {
						// The tileset is read as 6 tiles per row of 16 px: tile 14 comes from
						// column 14 % 6 = 2, row 14 / 6 = 2, i.e. source (32, 32).
						card.bm.Draw_Clip(iMap,j<<4, i<<4 ,(rIdx%6)<<4,(rIdx/6)<<4 ,16,16,bg);
                    }
                }			
            }
            
        bg = null;
    }
        
    byte[][] obj_xy = null;
    Image[] iObj = null;
    public void Stable_reDraw()
    {
        // Entries with a first value of -99 are placeholders; some of the last eight are filled
        // below depending on owned items and feed.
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
		iObj = new Image[51];

			// Images 0 to 2 are 64x32, made from a 32 px piece followed by two 16 px pieces of the
			// same row.
			iObj[0] = Image.createImage(64,32);
			iObj[1] = Image.createImage(64,32);
			iObj[2] = Image.createImage(64,32);
			Image iTmp = card.bm.Create_Image("ADD_01");
			Graphics buffg = iObj[0].getGraphics();
			// myStableFlat selects a 32 px tall row of ADD_01 for each image.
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
			for ( int i = 3; i < 24; i++)
			{

				iObj[i] = Image.createImage(16,16);
				buffg = iObj[i].getGraphics();
	             // Slots 3 to 23 form three groups of seven fence tiles, one group each for
	             // myStableFence[0], [1] and [2]; each fence style occupies a 48 px wide block of
	             // ADD_02.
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
	            
	            if ( card.myStableItem[1] == 1) {
	                // Entries 39 to 46 are overwritten only when the matching item or feed is
	                // present; otherwise they keep -99.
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


				// After an upgrade, isLoadOk is cleared so that loading runs again.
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

        // The buffer column (idx % 3) shifts the start by whole buffer widths in tiles; idx 5 is
        // column 2, row 1.
        int rX = mArrSx + mlcdArrSx + (idx % 3) * buffWidthNum;  // x좌표 결정
        int rY = mArrSy + mlcdArrSy + (idx / 3) * buffHeightNum;  // y좌표 결정
          
        // The flat index is x + (y << mapBit), so each map row is 2^mapBit entries long; with
        // mapBit 6, tile (3, 2) sits at 3 + 128 = 131. Only the flat range is checked, so an x
        // past the row end reads into the next row instead of returning -99.
        if ((rX + x + ((rY + y) << mapBit)) >= 0 && (rX + x + ((rY + y) << mapBit)) < _mapData.length)
        {
            returnValue = _mapData[rX + x + ((rY + y) << mapBit)] ;
            // Bit 0x80 is a flag on the tile entry; it is cleared so the result indexes the
            // tileset directly, e.g. 0x85 becomes 5.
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
