import javax.microedition.lcdui.Image;

/**
 * Loads a place into BR_Map in steps, one step a frame, while BR_Map.Draw_All shows the gauge
 * (loadCnt 0..100). The last step clears isLoadOk.
 */
class ResLoad implements Variable {

	BR_Map map = null;
	BRCard card = null;
	byte step = 0;

	public ResLoad(BR_Map map, byte loadPlace, int freePlace) {
		this.map = map;
		this.card = map.card;
		map.loadCnt = 0;
	}

	/**
	 * One step runs per call. Steps 0 to 3 raise loadCnt to 25, 50, 75 and 100. The call after
	 * that finishes the load without advancing step.
	 */
	public void Res(byte loadPlace, int freePlace) {
		if (step == 0) {
			// free what the old place holds
			map._mapData = null;
			map.cMapArr = null;
			map.iMap = null;
			map.i_buff = null;
			map.buff_order = null;
			map.iObj = null;
			map.obj_xy = null;
			map.add_obj_xy = null;
			map.iHorse = null;
			map.iHorseItem = null;
			map.iImoticon = null;
			map.iHorseBar = null;
			// References to the old place are dropped first, so the collector can free them before
			// the new place loads.
			card.rt.gc();
		} else if (step == 1) {
			// every place is 16x16
			map._mapData = card.bm.ReadMapData(loadPlace);
			map.mapArrWidth = MAP_WIDTH;
			map.mapBit = MAP_BIT;
			// One blocked flag per tile, as long as the map data. FieldLoad sets the tiles that
			// hold targets.
			map.cMapArr = new boolean[map._mapData.length];
		} else if (step == 2) {
			byte mapType;
			if (loadPlace >= MAP_TOWN_0) {
				mapType = MAP_OUTDOOR;
				FieldLoad(loadPlace);
			} else {
				mapType = map.OtherMapLoad(loadPlace);
			}
			map.ChangeMapData(map._mapData, mapType);
		} else if (step == 3) {
			// a reload of the same place keeps the character where it stands
			if (map.loadType == 1 && freePlace == -1) {
				// Folds the screen offset into the character position, since the tile stood on is
				// chrArr plus lcdArr.
				card.chrArrX += card.lcdArrX;
				card.chrArrY += card.lcdArrY;
			}
			map.Init_Map(card.chrArrX, card.chrArrY);
			map.i_buff = new Image[9];
			map.buff_order = new byte[] {-1, -1, -1, -1, -1, -1, -1, -1, -1};
			// Only slots 0, 1, 3 and 4 are built now; the others stay -1.
			map.buff_order[0] = map.mBuff_Make(0);
			map.buff_order[1] = map.mBuff_Make(1);
			map.buff_order[3] = map.mBuff_Make(3);
			map.buff_order[4] = map.mBuff_Make(4);
		} else {
			map.currMap = loadPlace;
			card.currMap = loadPlace;
			// stop the step in progress
			card.isMoveOk = false;
			card.mapMoveCnt = 0;
			map.lrObjCnt = map.udObjCnt = map.udMoveCnt = map.lrMoveCnt = 0;
			map.isMapEvent = false;
			map.loadType = 0;
			map.isNoDrawGage = false;
			map.loadCnt = 100;
			map.isLoadOk = false;
			return;
		}
		step++;
		map.loadCnt = step * 25;
	}

	/**
	 * Towns (50-53) and gathering grounds (60-68), which OtherMapLoad has no branch for: the
	 * outdoor tileset, the character and, on the grounds, the gathering targets.
	 */
	void FieldLoad(byte loadPlace) {
		map.iMap = card.bm.Create_Image("MT0" + card.currSeason);
		if (!card.isDay) map.iMap = map.Night_Img(map.iMap);
		if (map.actionType == -99) map.iChar = card.bm.Create_Image("CHR_MA");

		if (loadPlace < MAP_GATHER_0) {
			map.iObj = new Image[0];
			map.obj_xy = new byte[0][];
			return;
		}

		// image types: target, what is left after the hit
		byte types[] = {OBJ_TYPE_MSTONE0, OBJ_TYPE_MSTONE1, OBJ_TYPE_MIL_0, OBJ_TYPE_MIL_1,
				OBJ_TYPE_SAL_0, OBJ_TYPE_SAL_1, OBJ_TYPE_BORI_0, OBJ_TYPE_BORI_1,
				OBJ_TYPE_FUNGUS, OBJ_TYPE_FLOWER};
		map.iObj = new Image[types.length];
		for (int i = 0; i < types.length; i++) map.iObj[i] = card.Obj_ImgLoad(types[i]);

		// { iObj index, x, y, action (2 sickle, 4 hammer), iObj index after the hit, GATHER_* }
		byte rows[][] = {
				{0, 4, 4, 4, 1, GATHER_HOMI},
				{0, 11, 11, 4, 1, GATHER_HOMI},
				{2, 6, 4, 2, 3, GATHER_MIL},
				{4, 8, 4, 2, 5, GATHER_SAL},
				{6, 10, 4, 2, 7, GATHER_BORI},
				{8, 4, 11, 2, -99, GATHER_FUNGUS},
				{8, 6, 11, 2, -99, GATHER_FUNGUS},
				{9, 8, 11, 2, -99, GATHER_FLOWER},
		};
		int n = 0;
		for (int i = 0; i < rows.length; i++) {
			// The first pass counts the rows whose image loaded, so obj_xy has no gaps. Rows
			// without an image are left out, and their tiles stay free.
			if (map.iObj[rows[i][0]] != null) n++;
		}
		map.obj_xy = new byte[n][];
		n = 0;
		for (int i = 0; i < rows.length; i++) {
			if (map.iObj[rows[i][0]] != null) {
				map.obj_xy[n++] = rows[i];
				// For a place 16 tiles wide (mapBit 4), tile (4, 11) gives 4 + 176 = 180.
				map.cMapArr[rows[i][1] + (rows[i][2] << map.mapBit)] = true;
			}
		}
	}
}
