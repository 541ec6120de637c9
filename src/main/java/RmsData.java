/*
 * Saves the game state held by a BRCard object into MIDP record stores and restores it from them.
 * Settings (three bytes) go to "brconfig" and the main save (a fixed 187-byte layout) goes to
 * "brdata". Each store keeps one record, added on the first save and overwritten after that, and
 * loads read the newest record id. Four-byte ints are packed big-endian by intToByteArr and read
 * back by byteToint, so data_save and data_load must use the same offsets. A separate "LanId"
 * store holds a number as decimal text, and openRecord must run before lanId_save, getLanId or
 * delete_lanId, which share the rsLanId handle.
 */
import javax.microedition.rms.RecordStore;

class RmsData {
	/**
	 * In_File and Out_File are reopened by each load or save call and closed at its end, while
	 * rsLanId stays open from openRecord until closeRecordStore or delete_lanId.
	 */
	RecordStore In_File  = null;
	RecordStore Out_File = null;
	RecordStore rsLanId  = null;

	BRCard card;

	public RmsData(BRCard card)
	{
		this.card = card;
	}

	public void cfg_save()//提交设置
	{
		// Byte layout: index 0 is sound volume, 1 is speed, 2 is the vibration flag, read back in
		// the same order by cfg_load.
		byte[] cfg_data = new byte[3];
		cfg_data[0] = card.sound_vol;
		cfg_data[1] = card.now_speed;
		cfg_data[2] = card.vib_on;

		try {
			Out_File = RecordStore.openRecordStore("brconfig", true);

			// getNextRecordID() - 1 is the id of the newest record: after one add to a fresh store
			// the record has id 1 and the next id is 2, so record 1 is overwritten on every later
			// save.
			if (Out_File.getNumRecords() == 0) {
				Out_File.addRecord(cfg_data, 0, cfg_data.length);
			} else {
				// 覆盖最后一条记录
				Out_File.setRecord(Out_File.getNextRecordID() - 1, cfg_data, 0, cfg_data.length);
			}
			Out_File.closeRecordStore();//关闭
		} catch (Exception e) {
		}
	}

	public boolean cfg_load() //读取设置
	{
		System.out.println("cfg_load()");
		byte[] cfg_data = new byte[3];

		try {
			// With createIfNecessary false, opening throws when settings were never saved, and
			// that path applies the defaults 3, 3 and 1.
			In_File = RecordStore.openRecordStore("brconfig", false);
		} catch (Exception e1) {
			System.out.println(" e1:" + e1);
			card.sound_vol = 3;
			card.now_speed = 3;
			card.vib_on = 1;
			return false; //异常了
		}
		try {
			// Uses the same newest-record id rule as cfg_save.
			cfg_data = In_File.getRecord(In_File.getNextRecordID() - 1);
			In_File.closeRecordStore();
		} catch (Exception e2) {
			System.out.println("\u00ef\u00bf\u00bd\u00d0\u00b1\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd e2:" + e2);
		}

		card.sound_vol = cfg_data[0];
		card.now_speed = cfg_data[1];
		card.vib_on = cfg_data[2];
		System.out.println("card.sound_vol:" + card.sound_vol);
		System.out.println("card.now_speed:" + card.now_speed);
		System.out.println("card.vib_on:" + card.vib_on);
		return true;
	}

	public void data_save()//提交
	{
		// The last field written is index 186, so a layout change must also change this size, the
		// size in data_load and every offset there.
		byte[] data_save = new byte[187];

		try {
			Out_File = RecordStore.openRecordStore("brdata", true);
		} catch (Exception e) {
			System.out.println("data_save().e:" + e);
		}

		data_save[0] = card.gameLv[0];
		data_save[1] = card.gameLv[1];
		data_save[2] = card.gameLv[2];
		data_save[3] = card.gameLv[3];
		data_save[4] = card.miniRunCnt[0];
		data_save[5] = card.miniRunCnt[1];
		data_save[6] = card.miniRunCnt[2];
		data_save[7] = card.miniRunCnt[3];
		data_save[8] = card.axeLv;
		data_save[9] = card.hamLv;
		data_save[10] = card.sicLv;

		// Each int takes four bytes, so the three counts fill 11-14, 15-18 and 19-22, and the next
		// single byte lands at 23.
		intToByteArr(card.equipCnt[0], data_save, 11);
		intToByteArr(card.equipCnt[1], data_save, 15);
		intToByteArr(card.equipCnt[2], data_save, 19);

		data_save[23] = card.myTime;
		intToByteArr(card.myDay, data_save, 24);

		data_save[28] = card.myYear;
		data_save[29] = card.currSeason;
		// Booleans are stored as 1 or 0, and data_load treats only 1 as true.
		data_save[30] = card.isDay ? (byte) 1 : (byte) 0;

		intToByteArr(card.chrArrX, data_save, 31);
		intToByteArr(card.chrArrY, data_save, 35);

		data_save[39] = card.myHp;

		data_save[40] = card.myStableFlat[0];
		data_save[41] = card.myStableFlat[1];
		data_save[42] = card.myStableFlat[2];

		data_save[43] = card.myItemFlat[0];
		data_save[44] = card.myItemFlat[1];
		data_save[45] = card.myItemFlat[2];
		data_save[46] = card.myItemFlat[3];

		data_save[47] = card.myStableFence[0];
		data_save[48] = card.myStableFence[1];
		data_save[49] = card.myStableFence[2];

		data_save[50] = card.myItemFence[0];
		data_save[51] = card.myItemFence[1];
		data_save[52] = card.myItemFence[2];

		data_save[53] = card.myStableFeed[0][0];
		data_save[54] = card.myStableFeed[0][1];

		data_save[55] = card.myStableFeed[1][0];
		data_save[56] = card.myStableFeed[1][1];

		data_save[57] = card.myStableFeed[2][0];
		data_save[58] = card.myStableFeed[2][1];

		data_save[59] = card.myItemFeed[0];
		data_save[60] = card.myItemFeed[1];

		data_save[61] = card.myStableItem[0];
		data_save[62] = card.myStableItem[1];

		// The arrays sit back to back: mockShopItemLimit at 63-72, mySickItem at 73-92,
		// myGatherItem at 93-122, currMap at 123, then three 15-byte horse blocks at 124, 139 and
		// 154, ending at 168.
		for (int i = 0; i < 10; i++) {
			data_save[63 + i] = card.mockShopItemLimit[i];
		}
		for (int i = 0; i < 20; i++) {
			data_save[73 + i] = card.mySickItem[i];
		}
		for (int i = 0; i < 30; i++) {
			data_save[93 + i] = card.myGatherItem[i];
		}
		data_save[123] = card.currMap;
		for (int i = 0; i < 15; i++) {
			data_save[124 + i] = card.myHorseInfo[0][i];
		}
		for (int i = 0; i < 15; i++) {
			data_save[139 + i] = card.myHorseInfo[1][i];
		}
		for (int i = 0; i < 15; i++) {
			data_save[154 + i] = card.myHorseInfo[2][i];
		}

		// Three ints at 169, 173 and 177 end at 180, followed by the quest bytes at 181-182 and
		// four job flags at 183-186.
		intToByteArr(card.lcdArrX, data_save, 169);
		intToByteArr(card.lcdArrY, data_save, 173);
		intToByteArr(card.myMoney, data_save, 177);
		data_save[181] = card.questType;
		data_save[182] = card.questState;

		data_save[183] = card.todayJobState[0] ? (byte) 1 : (byte) 0;
		data_save[184] = card.todayJobState[1] ? (byte) 1 : (byte) 0;
		data_save[185] = card.todayJobState[2] ? (byte) 1 : (byte) 0;
		data_save[186] = card.todayJobState[3] ? (byte) 1 : (byte) 0;

		try {
			if (Out_File.getNumRecords() == 0) {
				Out_File.addRecord(data_save, 0, data_save.length);
			} else {
				// 覆盖最后一条记录
				Out_File.setRecord(Out_File.getNextRecordID() - 1, data_save, 0, data_save.length);
			}
			Out_File.closeRecordStore();//关闭
		} catch (Exception e) {
			System.out.println("e:" + e);
		}
	}

	/**
	 * With isDataCheck true this only reports whether "brdata" exists; it closes the store again
	 * right after opening it. A record that cannot be read loads nothing and returns false.
	 */
	public boolean data_load(boolean isDataCheck)//读取数据
	{
		byte[] data_load = new byte[187];

		try {
			In_File = RecordStore.openRecordStore("brdata", false);
		} catch (Exception e1) {
			System.out.println("data_load() Error:" + e1);
			return false;
		}
		if (isDataCheck) {
			try {
				In_File.closeRecordStore();
			} catch (Exception e3) {
			}
			return true;
		}
		try {
			// The returned array has the stored record's length, and the indexing below expects
			// the 187 bytes written by data_save.
			data_load = In_File.getRecord(In_File.getNextRecordID() - 1);
			In_File.closeRecordStore();
		} catch (Exception e2) {
			return false;
		}

		card.gameLv[0] = data_load[0];
		card.gameLv[1] = data_load[1];
		card.gameLv[2] = data_load[2];
		card.gameLv[3] = data_load[3];

		card.miniRunCnt[0] = data_load[4];
		card.miniRunCnt[1] = data_load[5];
		card.miniRunCnt[2] = data_load[6];
		card.miniRunCnt[3] = data_load[7];

		card.axeLv = data_load[8];
		card.hamLv = data_load[9];
		card.sicLv = data_load[10];

		// Reverses intToByteArr at the same offsets.
		card.equipCnt[0] = byteToint(data_load, 11);
		card.equipCnt[1] = byteToint(data_load, 15);
		card.equipCnt[2] = byteToint(data_load, 19);

		card.myTime = data_load[23];
		card.myDay = byteToint(data_load, 24);
		card.myYear = data_load[28];
		card.currSeason = data_load[29];
		card.isDay = data_load[30] == 1 ? true : false;
		card.chrArrX = byteToint(data_load, 31);
		card.chrArrY = byteToint(data_load, 35);
		card.myHp = data_load[39];

		card.myStableFlat[0] = data_load[40];
		card.myStableFlat[1] = data_load[41];
		card.myStableFlat[2] = data_load[42];

		card.myItemFlat[0] = data_load[43];
		card.myItemFlat[1] = data_load[44];
		card.myItemFlat[2] = data_load[45];
		card.myItemFlat[3] = data_load[46];

		card.myStableFence[0] = data_load[47];
		card.myStableFence[1] = data_load[48];
		card.myStableFence[2] = data_load[49];

		card.myItemFence[0] = data_load[50];
		card.myItemFence[1] = data_load[51];
		card.myItemFence[2] = data_load[52];

		card.myStableFeed[0][0] = data_load[53];
		card.myStableFeed[0][1] = data_load[54];

		card.myStableFeed[1][0] = data_load[55];
		card.myStableFeed[1][1] = data_load[56];

		card.myStableFeed[2][0] = data_load[57];
		card.myStableFeed[2][1] = data_load[58];

		card.myItemFeed[0] = data_load[59];
		card.myItemFeed[1] = data_load[60];

		card.myStableItem[0] = data_load[61];
		card.myStableItem[1] = data_load[62];

		for (int i = 0; i < 10; i++) {
			card.mockShopItemLimit[i] = data_load[63 + i];
		}
		for (int i = 0; i < 20; i++) {
			card.mySickItem[i] = data_load[73 + i];
		}
		for (int i = 0; i < 30; i++) {
			card.myGatherItem[i] = data_load[93 + i];
		}
		card.currMap = data_load[123];
		for (int i = 0; i < 15; i++) {
			card.myHorseInfo[0][i] = data_load[124 + i];
		}
		for (int i = 0; i < 15; i++) {
			card.myHorseInfo[1][i] = data_load[139 + i];
		}
		for (int i = 0; i < 15; i++) {
			card.myHorseInfo[2][i] = data_load[154 + i];
		}

		card.lcdArrX = byteToint(data_load, 169);
		card.lcdArrY = byteToint(data_load, 173);
		card.myMoney = byteToint(data_load, 177);
		card.questType = data_load[181];
		card.questState = data_load[182];

		card.todayJobState[0] = data_load[183] == 1 ? true : false;
		card.todayJobState[1] = data_load[184] == 1 ? true : false;
		card.todayJobState[2] = data_load[185] == 1 ? true : false;
		card.todayJobState[3] = data_load[186] == 1 ? true : false;
		return true;
	}

	/**
	 * Writes value big-endian into arr[offset..offset+3], and each cast keeps only the low 8 bits
	 * of the shift. For example, 300 (0x0000012C) becomes 0, 0, 1, 44.
	 */
	public void intToByteArr(int value, byte[] arr, int offset) {
		arr[offset] = (byte)(
			(value >> 24)
		);
		arr[offset + 1] = (byte)(
			(value >> 16)
		);
		arr[offset + 2] = (byte)(
			(value >> 8)
		);
		arr[offset + 3] = (byte)(
			(value)
		);
	}

	/**
	 * Masking with 0xff undoes byte sign extension, so four 0xFF bytes give 255 each and the sum
	 * 0xFFFFFFFF wraps to -1, which lets negative ints round-trip. Using + here gives the same
	 * result as | because the shifted parts never overlap.
	 */
	public int byteToint(byte[] arr, int offset) {
		return ( 
			((arr[offset] & 0xff) << 24) + 
			((arr[offset + 1] & 0xff) << 16) + 
			((arr[offset + 2] & 0xff) << 8) + 
			(arr[offset + 3] & 0xff)
		);
	}

	public void openRecord() {
		try {
			// Creates the store if it is absent, and rsLanId stays null if opening fails.
			rsLanId = RecordStore.openRecordStore("LanId", true);
		} catch (Exception e) {
			System.out.println("openRecord() : " + e.toString());
		}
	}

	public void lanId_save(int id)
	{
		try {
			String strId = Integer.toString(id);
			// The id is stored as the text of its decimal digits in the platform default encoding,
			// so 42 becomes the two bytes of "42".
			byte[] lanId = strId.getBytes();
			// addRecord appends a new record each time, but getLanId reads only record 1, so a
			// later save without delete_lanId does not change the id it returns.
			rsLanId.addRecord(lanId, 0, lanId.length);
		} catch (Exception e) {
			System.out.println("lanId_save() : " + e.toString());
		}
	}

	public void delete_lanId()
	{
		try {
			// The store is closed first because MIDP's deleteRecordStore throws while the store is
			// still open. Deleting then only proceeds when listRecordStores returns non-null,
			// which it does when this suite owns at least one store.
			rsLanId.closeRecordStore();
			String strRecord[] = RecordStore.listRecordStores(); //获得记录存储的列表
			if (strRecord != null) {
				RecordStore.deleteRecordStore("LanId"); //删除用户数据
			}
		} catch (Exception e) {
			System.out.println("delete_lanId() : " + e.toString());
		}
	}

	public void closeRecordStore() //关闭存储过的文件
	{
		try {
			if (rsLanId != null) {
				// The null check covers openRecord never running or failing.
				rsLanId.closeRecordStore();
			}
		} catch (Exception e) {
			System.out.println("closeRecordStore() : " + e.toString());
		}
	}

	public int getLanId() //获取Id
	{
		try {
			byte[] byteInputData = new byte[1];
			String strInputData = "";
			int length = 0;

			// Record ids in a fresh store start at 1, so record 1 is the first saved id, and a
			// store with zero records yields 0.
			int i = 1;
			if (i > rsLanId.getNumRecords()) {
				return 0; //没有记录就返回0
			}

			// The buffer is grown to the record size first because getRecord throws when the
			// target buffer is too small.
			if (rsLanId.getRecordSize(i) > byteInputData.length) {
				byteInputData = new byte[rsLanId.getRecordSize(i)];
			}
			length = rsLanId.getRecord(i, byteInputData, 0);
			strInputData = new String(byteInputData, 0, length);
			// Text that is not a valid integer throws NumberFormatException, which is caught
			// below, so a return of 0 means either no record or a failed read.
			int id = Integer.parseInt(strInputData);
			return id;
		} catch (Exception e) {
			System.out.println("getLanId() : " + e.toString());
		}
		return 0;
	}
}
