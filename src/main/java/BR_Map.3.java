import javax.microedition.lcdui.Image;

/**
 * Holds the images and tile data for one loaded place, set by OtherMapLoad; the branch taken
 * decides which arrays are filled and which stay null.
 */
class BR_Map implements Variable
{
	Image iMap,iChar;
	Image iHorseItem[];

	BRCard card;
	int mapBit,mapArrWidth;
	Image iObj[],iHorse[],iImoticon[];

	byte obj_xy[][],add_obj_xy[][]; 

	// blocked tiles, indexed by x + (y << mapBit)
	boolean []cMapArr;
	/**
	 * -99 means no action is running; only then is the character image reloaded on each place
	 * load, so a running action keeps its current iChar.
	 */
	byte actionType = -99;
	Image iHorseBar;

	 /**
	  * Returns 0 for places 1 and 3, 1 for places 4 to 10, and 2 for place 13. Any other loadPlace
	  * loads nothing and returns 0.
	  */
	 public byte OtherMapLoad(int loadPlace){
			// One-element array holds the result; it starts at 0, which is what an unmatched
			// loadPlace returns.
			byte returnValue[]=new byte[1];

			if(loadPlace==3){
				iObj=new Image[8];
				iMap=card.bm.Create_Image("MT0"+card.currSeason);
				if(!(card.isDay)){
					// Night replaces the loaded map with a processed copy from Night_Img, so the
					// daytime image is not kept.
					iMap=Night_Img(iMap); 	
				}

				if(actionType==-99){iChar=card.bm.Create_Image("CHR_MA");}

				iObj[0]=card.Obj_ImgLoad((byte)1);
				iObj[1]=card.Obj_ImgLoad((byte)4);
				iObj[2]=card.Obj_ImgLoad((byte)11);
				iObj[3]=card.Obj_ImgLoad((byte)0);
				
				iObj[4]=card.bm.Create_Image("bhorse");
				iObj[5]=card.bm.Create_Image("NPC03");
				iObj[6]=card.bm.Create_Image("NPC02");
				iObj[7]=card.bm.Create_Image("NPC23");

				// Each row is {iObj index, x, y}; some rows carry a fourth value. The first value
				// must stay below iObj.length (8 here).
				byte horse_obj_xy[][]={
						{2,4,13},{2,8,12},
						{0,0,13},{0,1,13},{0,2,13},{0,3,13},{0,8,13},{0,8,14},{0,8,15},
						{0,9,12},{0,10,12},{0,11,12},{0,12,12},{0,13,12},{0,14,12},				
						{3,9,13,0},{3,10,13,0},{3,11,13,0},{3,12,13,0},{3,13,13,0},{3,14,13,0},
						{3,9,14,0},{3,10,14,0},{3,11,14,0},{3,12,14,0},{3,13,14,0},{3,14,14,0},
						{3,9,15,0},{3,10,15,0},{3,11,15,0},{3,12,15,0},{3,13,15,0},{3,14,15,0},
						{4,10,2},{5,5,2},{6,2,4},{7,5,8},
				};
				for(int i=0;i<horse_obj_xy.length;i++){
					// Only entries of type 0 or 2 block their tile here; other types are blocked
					// one by one below, or not at all.
					if(horse_obj_xy[i][0]==0 || horse_obj_xy[i][0]==2){
						cMapArr[horse_obj_xy[i][1]+(horse_obj_xy[i][2]<<mapBit)]=true;
					}
				}				

				mapArrWidth = 16;
				mapBit = 4;
				obj_xy=horse_obj_xy;
				returnValue[0]=0;
				// These three tiles match the rows for iObj 5, 6 and 7, so the player cannot walk
				// through those figures. Row {4,10,2} gets no blocking.
				cMapArr[5+(2<<mapBit)]=true;
				cMapArr[2+(4<<mapBit)]=true;
				cMapArr[5+(8<<mapBit)]=true;
			
			}else if(loadPlace==4){
				iObj = new Image[6];				
				iMap=card.bm.Create_Image("MT10");

				if(actionType==-99){iChar=card.bm.Create_Image("CHR_MA");}

				iObj[0]=card.bm.Create_Image("OBJ_1");
				iObj[1]=card.bm.Create_Image("OBJ_2");
				iObj[2]=card.bm.Create_Image("OBJ_3");
				iObj[3]=card.Obj_ImgLoad((byte)100);
				iObj[4]=card.bm.Create_Image("OBJ_5");
				iObj[5]=card.bm.Create_Image("OBJ_6");
				

				byte hero_obj_xy[][]={
											{0,7,5},
											{4,10,9},
											{1,13,5},
											{2,5,6},
											{3,10,3},
											{5,2,3},
				};

				mapArrWidth = 16;
	  		mapBit = 4;
				obj_xy=hero_obj_xy;
	  		returnValue[0]=1;
			}else if(loadPlace==5){
				iObj = new Image[10];
				iObj[0]=card.bm.Create_Image("OBJ_2");
				iObj[1]=card.Obj_ImgLoad((byte)100);
				iObj[2]=card.bm.Create_Image("OBJ_5");
				iObj[3]=card.bm.Create_Image("OBJ_6");
				iObj[4]=card.bm.Create_Image("OBJ_10");
				iObj[5]=card.bm.Create_Image("OBJ_12");
				iObj[6]=card.bm.Create_Image("OBJ_13");
				iObj[7]=card.bm.Create_Image("OBJ_14");
				iObj[8]=card.bm.Create_Image("OBJ_15");
				iObj[9]=card.bm.Create_Image("NPC21");
				
				iMap=card.bm.Create_Image("MT10");

				if(actionType==-99){iChar=card.bm.Create_Image("CHR_MA");}

				byte chon_obj_xy[][]={
											 {0,13,5},{0,13,7},{0,13,9},
											 {1,4,3},{1,9,3},
								  		 {2,4,10},

								  		 {3,2,3},
								  		 {4,2,5},
								  		 {4,3,5},
								  		 {4,4,5},

								  		 {5,10,5},
								  		 {6,9,10},
								  		 {7,3,7},
								  		 {8,6,5},
								  		 {9,8,6},
				};

				mapArrWidth = 16;
	  		mapBit = 4;
				obj_xy=chon_obj_xy;
	  		returnValue[0]=1;
				// Blocks the tile of row {9,8,6}, the figure drawn with iObj[9].
				cMapArr[8+(6<<mapBit)]=true;
				
				
			}else if(loadPlace==6){
				iObj = new Image[8];
				iObj[0]=card.bm.Create_Image("OBJ_2");
				iObj[1]=card.bm.Create_Image("OBJ_8");
				iObj[2]=card.bm.Create_Image("OBJ_9");
				iObj[3]=card.bm.Create_Image("OBJ_12");
				iObj[4]=card.bm.Create_Image("OBJ_13");
				iObj[5]=card.bm.Create_Image("OBJ_7");
				iObj[6]=card.Obj_ImgLoad((byte)100);
				iObj[7]=card.bm.Create_Image("NPC16");
				
				byte girl_obj_xy[][]={
											 {5,3,6},
											 {0,6,5},
											 {1,2,7},
											 {1,3,7},
									  	{2,8,5},
									  	{2,9,5},
									  	{3,11,5},
									  	{4,8,10},
									  	{6,9,3},
									  	{7,5,9},
				};				

	  		iMap=card.bm.Create_Image("MT10");

	  		if(actionType==-99){iChar=card.bm.Create_Image("CHR_MA");}

	  		mapArrWidth = 16;
	  		mapBit = 4;
	  		obj_xy=girl_obj_xy;
	  		returnValue[0]=1; 
	  		// Blocks the tile of row {7,5,9}, the figure drawn with iObj[7].
	  		cMapArr[5+(9<<mapBit)]=true;
  			
	  	}else if(loadPlace==7){
				iObj = new Image[6];
				iObj[0]=card.bm.Create_Image("OBJ_8");
				iObj[1]=card.bm.Create_Image("OBJ_16");
				iObj[2]=card.bm.Create_Image("OBJ_17");
				iObj[3]=card.Obj_ImgLoad((byte)100);
				iObj[4]=card.bm.Create_Image("NPC14");
				iObj[5]=card.bm.Create_Image("sicryo");

				iMap=card.bm.Create_Image("MT10");
				
				if(actionType==-99){iChar=card.bm.Create_Image("CHR_MA");}

				 byte sickryo_obj_xy[][]={
				 							{0,10,10},{0,13,10},
				 							{1,4,6,0},{1,4,9,0},{1,4,12,0},
				 							{5,4,5},{5,4,8},{5,4,11},
				 							{4,12,5},
				 							{2,12,6},
				 							{3,8,3},
				};
				 
				mapArrWidth = 16;
	  		mapBit = 4;
				obj_xy=sickryo_obj_xy;
	  		returnValue[0]=1;
	  		
			}else if(loadPlace==8){
				iObj = new Image[8];
				iObj[0]=card.Obj_ImgLoad((byte)100);
				iObj[1]=card.bm.Create_Image("OBJ_19");
				iObj[2]=card.bm.Create_Image("OBJ_6");
				iObj[3]=card.bm.Create_Image("OBJ_2");
				iObj[4]=card.bm.Create_Image("OBJ_9");
				iObj[5]=card.bm.Create_Image("OBJ_17");
				iObj[6]=card.bm.Create_Image("NPC08");
				iObj[7]=card.bm.Create_Image("NPC10");
			
				byte mockkong_obj_xy[][]={
						                       {0,3,3},{0,6,3},
															 {1,11,6},{1,11,7},{1,11,8},{1,11,9},{1,11,10},
						                       {1,13,6},{1,13,7},{1,13,8},{1,13,9},{1,13,10},
						                       {2,9,3},
						                       {3,3,8},
						                       {4,2,5},
						                       {4,3,5},
						                       {4,4,5},
						                       {6,8,5},
						                       {5,8,6},
						                       {7,5,10},
				};
				
				iMap=card.bm.Create_Image("MT10");
				
				if(actionType==-99){iChar=card.bm.Create_Image("CHR_MA");}

				mapArrWidth = 16;
	  		mapBit = 4;
				obj_xy=mockkong_obj_xy;
	  		returnValue[0]=1;
				// Blocks the tile of row {7,5,10}, the figure drawn with iObj[7].
				cMapArr[5+(10<<mapBit)]=true;
				
			}else if(loadPlace==9){
				iObj = new Image[5];
				iObj[0]=card.bm.Create_Image("OBJ_10");
				iObj[1]=card.bm.Create_Image("OBJ_17");

				iObj[2]=card.Obj_ImgLoad((byte)100);
				iObj[3]=card.bm.Create_Image("NPC18");
				iObj[4]=card.bm.Create_Image("mani");
				
				iMap=card.bm.Create_Image("MT10");

				if(actionType==-99){iChar=card.bm.Create_Image("CHR_MA");}

				byte jopwha_obj_xy[][]={
											 {0,10,10},
											 {0,13,10},
											 {3,12,5},
											 {1,12,6},
											 {2,8,3},
											 {4,4,7},
											 {4,4,9},
											 {4,4,11},
				};

	  		mapArrWidth = 16;
	  		mapBit = 4;
				obj_xy=jopwha_obj_xy;
	  		returnValue[0]=1;

	  		// Blocks the three tiles of the type 4 rows at x 4, y 7, 9 and 11.
	  		cMapArr[4+(7<<mapBit)]=true;
	  		cMapArr[4+(9<<mapBit)]=true;
	  		cMapArr[4+(11<<mapBit)]=true;
	  		
			}else if(loadPlace==10){
				iObj = new Image[9];
				iObj[0]=card.Obj_ImgLoad((byte)100);
				iObj[1]=card.bm.Create_Image("OBJ_6");
				iObj[2]=card.bm.Create_Image("OBJ_9");
				iObj[3]=card.bm.Create_Image("OBJ_15");
				iObj[4]=card.bm.Create_Image("OBJ_17");
				iObj[5]=card.bm.Create_Image("OBJ_18");
				iObj[6]=card.bm.Create_Image("NPC19");
				iObj[7]=card.bm.Create_Image("NPC20");
				iObj[8]=card.bm.Create_Image("NPC02");
				

				byte hoff_obj_xy[][]={
											{0,5,3},
											{1,3,3},
										{2,6,5},
										{2,6,6},
										{2,6,7},
										{2,6,9},
										{2,6,10},
										{2,6,11},
										{2,9,9},
										{2,9,10},
										{2,9,11},
										{3,9,5},
										{6,12,5},
										{4,12,6},
										{5,4,7},
										{5,4,11},
										{5,12,11},
										{7,7,6},
										{8,9,6},
				};
	  		iMap=card.bm.Create_Image("MT10");

	  		if(actionType==-99){iChar=card.bm.Create_Image("CHR_MA");}

	  		mapArrWidth = 16;
	  		mapBit = 4;
	  		obj_xy=hoff_obj_xy;
	  		returnValue[0]=1;
	  		
	  		// Blocks the tiles of rows {7,7,6} and {8,9,6}.
	  		cMapArr[7+(6<<mapBit)]=true;
	  		cMapArr[9+(6<<mapBit)]=true;
	  		
			}else if(loadPlace==1){
				iObj=new Image[6];
				iHorse=new Image[4];
				for(int i=0;i<4;i++){iHorse[i]=card.bm.Create_Image("bh_"+i);}

				// One row per horse slot: first value is the horse id when field 14 of that horse
				// is 0, else -99 so the slot is treated as empty. The fourth value is 99 in every
				// row.
				byte horse_obj_xy[][]={
											{card.myHorseInfo[0][14]==0?card.myHorseInfo[0][0]:(byte)-99,2,4,99},
											{card.myHorseInfo[1][14]==0?card.myHorseInfo[1][0]:(byte)-99,2,6,99},
											{card.myHorseInfo[2][14]==0?card.myHorseInfo[2][0]:(byte)-99,2,8,99},
				};
				
				iHorseItem=new Image[6];
				// Item images load only for slots whose id is not -99; the other entries of
				// iHorseItem stay null, so drawing code has to check each entry before use.
				if(card.myHorseInfo[0][0]!=-99){
					iHorseItem[0]=card.bm.Create_Image("G"+card.myHorseInfo[0][9]);
					// The second item image name is field 10 plus one, so a value of 2 loads "G3".
					iHorseItem[1]=card.bm.Create_Image("G"+(card.myHorseInfo[0][10]+1));
				}
				if(card.myHorseInfo[1][0]!=-99){
					iHorseItem[2]=card.bm.Create_Image("G"+card.myHorseInfo[1][9]);
					iHorseItem[3]=card.bm.Create_Image("G"+(card.myHorseInfo[1][10]+1));
				}
				if(card.myHorseInfo[2][0]!=-99){
					iHorseItem[4]=card.bm.Create_Image("G"+card.myHorseInfo[2][9]);
					iHorseItem[5]=card.bm.Create_Image("G"+(card.myHorseInfo[2][10]+1));
				}
				iObj[0]=card.bm.Create_Image("H7");
				iObj[1]=card.bm.Create_Image("H3");
				iObj[2]=card.Obj_ImgLoad((byte)1);
				iObj[3]=card.Obj_ImgLoad((byte)12);
				iObj[4]=card.Obj_ImgLoad((byte)4);
				iObj[5]=card.Obj_ImgLoad((byte)11);
				
					iMap=card.bm.Create_Image("MT0"+card.currSeason);
					if(!(card.isDay)){
						iMap=Night_Img(iMap); 	
					}

					if(actionType==-99){iChar=card.bm.Create_Image("CHR_MA");}

					iImoticon = new Image[4];
					for(int i=0;i<4;i++){iImoticon[i]=card.bm.Create_Image("i" + i);}
					iHorseBar=card.bm.Create_Image("horsebar");
			
					// Row 15 and columns 0 to 7 of row 11 hold type 2 entries; the loops below
					// block those same tiles.
					byte home_obj_xy[][]={
											{0,11,10},												
											{1,5,3},
											{2,0,15},{2,1,15},{2,2,15},{2,3,15},{2,4,15},{2,5,15,},{2,6,15},{2,7,15},
											{2,8,15},{2,9,15},{2,10,15},{2,11,15},{2,12,15},{2,13,15},{2,14,15},{2,15,15},
											{2,0,11},{2,1,11},{2,2,11},{2,3,11},{2,4,11},{2,5,11,},{2,6,11},{2,7,11},
											{5,8,11},
									};
					mapArrWidth = 16;
			  		mapBit = 4;
			  		add_obj_xy=horse_obj_xy;
					obj_xy=home_obj_xy;
					returnValue[0]=0;
					// Blocks all 16 tiles of row 15, indices 240 to 255.
					for(int i=0;i<16;i++){cMapArr[i+(15<<mapBit)]=true;}
					// Blocks columns 0 to 7 of row 11; the next line adds column 8 for row
					// {5,8,11}, index 8+176=184.
					for(int i=0;i<8;i++){cMapArr[i+(11<<mapBit)]=true;}
					cMapArr[8+(11<<mapBit)]=true;
					
			}else if(loadPlace==(byte)13){
					iMap=card.bm.Create_Image("MT20");
					
					if(actionType==-99){iChar=card.bm.Create_Image("CHR_MA");}

					iHorse=new Image[4];
					for(int i=0;i<4;i++){iHorse[i]=card.bm.Create_Image("bh_"+i);}
					
					iHorseItem=new Image[6];
					iImoticon = new Image[4];
					for(int i=0;i<4;i++){iImoticon[i]=card.bm.Create_Image("i" + i);}
					iHorseBar=card.bm.Create_Image("horsebar");
					byte horse_obj_xy[][]={
											{(card.myHorseInfo[0][14]==1?card.myHorseInfo[0][0]:(byte)-99),4,6,99},
											{(card.myHorseInfo[1][14]==1?card.myHorseInfo[1][0]:(byte)-99),4,9,99},
											{(card.myHorseInfo[2][14]==1?card.myHorseInfo[2][0]:(byte)-99),4,12,99},
											};
					if(card.myHorseInfo[0][0]!=-99){
						iHorseItem[0]=card.bm.Create_Image("G"+card.myHorseInfo[0][9]);
						iHorseItem[1]=card.bm.Create_Image("G"+(card.myHorseInfo[0][10]+1));
					}
					if(card.myHorseInfo[1][0]!=-99){
						iHorseItem[2]=card.bm.Create_Image("G"+card.myHorseInfo[1][9]);
						iHorseItem[3]=card.bm.Create_Image("G"+(card.myHorseInfo[1][10]+1));
					}
					if(card.myHorseInfo[2][0]!=-99){
						iHorseItem[4]=card.bm.Create_Image("G"+card.myHorseInfo[2][9]);
						iHorseItem[5]=card.bm.Create_Image("G"+(card.myHorseInfo[2][10]+1));
					}
					// Called after iHorse, iImoticon, iHorseBar and iHorseItem are loaded, so the
					// redraw can use them. add_obj_xy and the map width are set only after this
					// call.
					Stable_reDraw();
					
					add_obj_xy=horse_obj_xy;
					mapArrWidth = 16;
			  		mapBit = 4;
					returnValue[0]=2;
			}
			return returnValue[0];
		}
	
	/**
	 * One row of five state bytes for each of the three horse slots used by myHorseInfo.
	 */
	byte horseState[][]=new byte[3][5];
}
