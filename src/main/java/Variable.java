/**
 * GAME VARIABLES
 */
interface Variable {
	/**
	 * Every field here is implicitly public, static and final, and each value is a compile-time
	 * constant that javac copies into the classes that read it, so changing a value means
	 * recompiling those classes too. NONE is -99, a negative marker outside the 0-based id ranges
	 * below; TRS_END near the end holds the same -99.
	 */
	public static final byte NONE              = -99;
	/**
	 * GAME SETTING
	 */
	public static final byte MAP_OUTDOOR = 0;
	/**
	 * MAP_OUTDOOR, MAP_ROOM and MAP_NOCHECK run 0, 1, 2, a numbering separate from the map
	 * background ids that also start at 0 further down, so a value only has meaning next to the
	 * field that holds it.
	 */
	public static final byte MAP_ROOM = 1;
	public static final byte MAP_NOCHECK = 2;
	
	public static final int BASIC_MONEY = 5000;
	public static final int BASIC_SEC = 110;
	public static final int BASIC_HEROHPMINUS = 1;
	
	/**
	 * Because ISCHEAT is the constant false, javac leaves out the body of any if statement guarded
	 * by it, so turning it on needs a rebuild of every class that tests it.
	 */
	public static final boolean ISCHEAT = false;
	
	 
	/**
	 * Screen ids run 0 to 10 without gaps, so each can index an eleven-entry table. S_MINI1 to
	 * S_MINI4 are 5 to 8, exactly 5 above GAME_MINI1 to GAME_MINI4 further down, so the two sets
	 * are not interchangeable.
	 */
	public static final byte S_LOGO = 0;
	public static final byte S_USER = 1;
	public static final byte S_TITLE = 2;
	public static final byte S_MENU = 3;
	public static final byte S_MAP = 4;
	public static final byte S_MINI1 = 5;
	public static final byte S_MINI2 = 6;
	public static final byte S_MINI3 = 7;
	public static final byte S_MINI4 = 8;
	public static final byte S_RACE = 9;
	public static final byte S_ISOUND = 10;

		//화살표 x좌표값
		public static final int tl = 20;
		/**
		 * Within each of the three letter groups the r value is the l value plus 4 and the c value
		 * is the l value minus 3, e.g. 20, 24, 17; the l values step from 6 to 20 to 36 between
		 * groups.
		 */
		public static final int tr = 24;
		public static final int tc = 17;
		public static final int cl = 6;
		public static final int cr = 10;
		public static final int cc = 3;
		public static final int bl = 36;
		public static final int br = 40;
		public static final int bc = 33;
		
		
		/**
		 * The direction values 1, 6, 2, 5 and 8 equal the game-action numbers of the MIDP Canvas
		 * class, and none of them collides with the K_NUM codes 48 to 57 or with K_CLR at 99.
		 */
		public static final int K_UP = 1;
		public static final int K_DOWN = 6;
		public static final int K_LEFT = 2;
		public static final int K_RIGHT = 5;
		public static final int K_CENTER = 8;
		
		public static final int K_CLR = 99;
		/**
		 * K_NUM0 to K_NUM9 are 48 to 57, the character codes of the digits '0' to '9', so
		 * subtracting K_NUM0 turns a digit key into its number, e.g. K_NUM7 gives 55 - 48 = 7;
		 * K_ASTERISK 42 and K_SHARP 35 are likewise the codes of '*' and '#'.
		 */
		public static final int K_NUM0 = 48;
		public static final int K_NUM1 = 49;
		public static final int K_NUM2 = 50;
		public static final int K_NUM3 = 51;
		public static final int K_NUM4 = 52;
		public static final int K_NUM5 = 53;
		public static final int K_NUM6 = 54;
		public static final int K_NUM7 = 55;
		public static final int K_NUM8 = 56;
		public static final int K_NUM9 = 57;
		public static final int K_ASTERISK = 42;
		public static final int K_SHARP = 35;

		/**
		 * The soft keys and volume keys use negative codes, -6, -7, -36 and -37, which cannot
		 * clash with the positive character codes above.
		 */
		public static final int KEY_LEFTSOFT = -6;
		public static final int KEY_RIGHTSOFT = -7;

		public static final int VOLUME_UP = -36;
		public static final int VOLUME_DOWN = -37;
		
		/**
		 * KEY_PRESSED and KEY_RELEASED are two distinct event states, 1 and 3; no field here takes
		 * the value 2.
		 */
		public static final int KEY_PRESSED = 1;
		public static final int KEY_RELEASED = 3;

		/**
		 * Seasons run 0 to 3 in order, so they fit a four-entry table, and (SEASON_WINTER + 1) % 4
		 * gives SEASON_SPRING.
		 */
		public static final byte SEASON_SPRING = 0;
		public static final byte SEASON_SUMMER = 1;
		public static final byte SEASON_FALL = 2;
		public static final byte SEASON_WINTER = 3;

		public static final int RES_LOAD = 0;
		
		public static final int MOVE_PX = 4;
		/***********맵 타일 정보******************/
		public static final int MAP_TOWN_ARR_WIDTH = 64;
		/**
		 * Each ARR_WIDTH is 1 shifted left by its BIT partner, e.g. 1 << 6 = 64 for the town and 1
		 * << 4 = 16 for most rooms, so a shift by BIT equals a multiply or divide by the width:
		 * index 130 in the 64-wide town gives row 130 >> 6 = 2 and column 130 & 63 = 2. That
		 * equality holds only while each pair stays in step.
		 */
		public static final int MAP_TOWN_BIT = 6;
		public static final int MAP_HERO_ARR_WIDTH = 16;
		public static final int MAP_HERO_BIT = 4;
		public static final int MAP_COURSE_ARR_WIDTH = 32;
		public static final int MAP_COURSE_BIT = 5;
		public static final int MAP_HORSE_ARR_WIDTH = 16;
		public static final int MAP_HORSE_BIT = 4;
		public static final int MAP_HOME_ARR_WIDTH = 16;
		public static final int MAP_HOME_BIT = 4;
		public static final int MAP_CHON_ARR_WIDTH = 16;
		public static final int MAP_CHON_BIT = 4;
		public static final int MAP_GIRL_ARR_WIDTH = 16;
		public static final int MAP_GIRL_BIT = 4;
		public static final int MAP_SICKRYO_ARR_WIDTH = 16;
		public static final int MAP_SICKRYO_BIT = 4;
		public static final int MAP_MOCKKONG_ARR_WIDTH = 16;
		public static final int MAP_MOCKKONG_BIT = 4;
		public static final int MAP_JOPWHA_ARR_WIDTH = 16;
		public static final int MAP_JOPWHA_BIT = 4;
		public static final int MAP_HOFF_ARR_WIDTH = 16;
		public static final int MAP_HOFF_BIT = 4;
		public static final int MAP_HOSP_ARR_WIDTH = 16;
		public static final int MAP_HOSP_BIT = 4;
		
		
		
		/**
		 * The mountain map pairs 32 with 5, like the course map, while the stable, NTOWN and
		 * generic MAP_WIDTH entries keep 16 with 4.
		 */
		public static final int MAP_MOUNT_ARR_WIDTH = 32;
		public static final int MAP_MOUNT_BIT = 5;
		public static final int MAP_STABLE_ARR_WIDTH = 16;
		public static final int MAP_STABLE_BIT = 4;
		public static final int MAP_NTOWN_ARR_WIDTH = 16;
		public static final int MAP_NTOWN_BIT = 4;
		public static final byte MAP_WIDTH = 16;
		public static final byte MAP_BIT = 4;
		/**********아이템 인벤토리 정보*****************/
		
		public static final byte SORT_BASIC = 0;
		public static final byte SORT_FACE = 1;
		public static final byte SORT_ANJANG = 2;
		
		/********맵 배경 유형*************************/
		public static final byte MAP_TOWN = 0;
		/**
		 * The background ids run 0 to 13 without gaps, in the same order as the width and bit
		 * pairs above; the NTOWN pair has no matching id in this list.
		 */
		public static final byte MAP_HERO = 1;
		public static final byte MAP_COURSE = 2;
		public static final byte MAP_HORSE = 3;
		public static final byte MAP_HOME = 4;
		public static final byte MAP_CHON = 5;
		public static final byte MAP_GIRL = 6;
		public static final byte MAP_SICKRYO = 7;
		public static final byte MAP_MOCKKONG = 8;
		public static final byte MAP_JOPWHA = 9;
		public static final byte MAP_HOFF = 10;
		public static final byte MAP_HOSP = 11;
		
		public static final byte MAP_MOUNT = 12;
		public static final byte MAP_STABLE = 13;
		
		/**
		 * Numbered town maps start at 50 and gather maps at 60, so MAP_TOWN_0 + n and MAP_GATHER_0
		 * + n give the n-th entry, e.g. MAP_GATHER_0 + 8 = 68. Both bands and MAP_RACE at 100 stay
		 * clear of the 0 to 13 background ids.
		 */
		public static final byte MAP_TOWN_0 = 50;
		public static final byte MAP_TOWN_1 = 51;
		public static final byte MAP_TOWN_2 = 52;
		public static final byte MAP_TOWN_3 = 53;
		public static final byte MAP_GATHER_0 = 60;
		public static final byte MAP_GATHER_1 = 61;
		public static final byte MAP_GATHER_2 = 62;
		public static final byte MAP_GATHER_3 = 63;
		public static final byte MAP_GATHER_4 = 64;
		public static final byte MAP_GATHER_5 = 65;
		public static final byte MAP_GATHER_6 = 66;
		public static final byte MAP_GATHER_7 = 67;
		public static final byte MAP_GATHER_8 = 68;
		
		public static final byte MAP_RACE = 100;
		
		/**
		 * Object ids restart at 0 per map, as the trailing comments mark, so OBJ_MOK, OBJ_COURSE
		 * and OBJ_WHABUN all hold 0. An object id only has meaning together with the current map.
		 */
		public static final int OBJ_MOK        = 0;
		public static final int OBJ_CHON       = 1;
		public static final int OBJ_HOFF       = 2;
		public static final int OBJ_JAP        = 3;
		public static final int OBJ_SICK  	   = 3;
		public static final int OBJ_YUCHIN     = 4;
		public static final int OBJ_HOSP       = 5;
		
		public static final int OBJ_COURSE     = 0;//MAP_COURSE
		
		public static final int OBJ_WHABUN     = 0;//MAP_HOME
		public static final int OBJ_CHACKJANG  = 1;//MAP_HOME
		public static final int OBJ_YBED       = 2;//MAP_HOME
		public static final int OBJ_SWINDOW    = 3;//MAP_HOME
		public static final int OBJ_CIRCLETABLE = 4;
		public static final int OBJ_SCLOCK     = 5;//MAP_HOME
		public static final int OBJ_PBED       = 6;//MAP_HOME
		public static final int OBJ_POT0       = 7;
		public static final int OBJ_POT1       = 8;//MAP_CHON
		public static final int OBJ_POT2       = 9;//MAP_CHON
		public static final int OBJ_POT3       = 10;
		
		
		public static final byte GATHER_MIL = 0;
		public static final byte GATHER_SAL = 1;
		public static final byte GATHER_BORI = 2;
		public static final byte GATHER_FUNGUS = 3;
		public static final byte GATHER_FLOWER = 4;
		public static final byte GATHER_HOMI = 5;
		
		/**
		 * Colours are 24-bit 0xRRGGBB values with no alpha byte; red, for example, sets only the
		 * top eight of the 24 bits.
		 */
		public static final int COLOR_WHITE     = 0xFFFFFF;
		public static final int COLOR_BLACK     = 0x000000;
		public static final int COLOR_RED       = 0xFF0000;
		public static final int COLOR_BLUE   	= 0x0000FF;
		
		public static final int BG_SIZE_W  = 176;
		public static final int BG_SIZE_H  = 176;
	
		
		public static final int ITEM_SIZE = 20;
		public static final int ITEM_WH = 8;
		public static final int IT_MOVE_PX = 10;

		public static final int NUM_RESET = 0;
		public static final int BOX_LIMIT = 3;
		
		public static final int UI_TOP_H = 32;
		
		/**
		 * TOP, BOTTOM, LEFT and RIGHT are the single bits 1, 2, 4 and 8, so they combine with |
		 * and test with &, e.g. TOP | LEFT is 5, and 5 & LEFT is non-zero.
		 */
		public static final byte TOP = 0x1;
		public static final byte BOTTOM = 0x2;
		public static final byte LEFT = 0x4;
		public static final byte RIGHT = 0x8;
		public static final int BOTTOM_BAR_H = 40;
		/**
		 * R_H / R_H_DEVIDE is 128 / 8 = 16. MAP_RACE_ARR_WIDTH and MAP_RACE_BIT keep the same 1 <<
		 * 6 = 64 relation as the map pairs above.
		 */
		public static final int R_H = 128;
		public static final int R_H_DEVIDE = 8;
		public static final int MAP_RACE_ARR_WIDTH = 64;
		public static final int MAP_RACE_BIT = 6;
		public static final int MAP_H_SIZE = 17;
		public static final int HORSE_HGAP = 27;
		public static final int HORSE_IMG_HEIGHT = 34;
		public static final int HORSE_IMG_WIDTH = 41;
		public static final int CLOUD_CREATE = 100;
		/**
		 * COOL, GOOD, MISS and BAD run 0 to 3 in listed order, so a four-entry table can be
		 * indexed by them directly.
		 */
		public static final int COOL = 0;
		public static final int GOOD = 1;
		public static final int MISS = 2;
		public static final int BAD = 3;
		
		public static final int OBJ_HOME = 0;//OBJ_RACEDEST
		public static final int OBJ_MAGU = 1;//OBJ_RACEDEST
		
		/**
		 * Race steps follow the listed order from RACE_STANDBY 0 to RACE_WINNER 4, so a later step
		 * always compares greater than an earlier one.
		 */
		public static final int RACE_STANDBY = 0;
		public static final int RACE_READY = 1;//RACESTEP
		public static final int RACE_PLAY = 2;//RACESTEP
		public static final int RACE_GOAL = 3;//RACESTEP
		public static final int RACE_WINNER = 4;
		
		/**
		 * The YABA states run 0 to 7 as bytes in listed order, from YABA_STANDBY to YABA_RESULT.
		 */
		public static final byte YABA_STANDBY = 0;
		public static final byte YABA_SHOWFRAME = 1;
		public static final byte YABA_READY = 2;
		public static final byte YABA_PLAY = 3;
		public static final byte YABA_CHOICE = 4;
		public static final byte YABA_POINT = 5;
		public static final byte YABA_INIT = 6;
		public static final byte YABA_RESULT = 7;
		
		/**
		 * ACTION_AXE, ACTION_SICKLE and ACTION_HAMMER are the bits 1, 2 and 4, the same values as
		 * CRASH_AXE, CRASH_SIC and CRASH_HAM below, so a mask built from one set tests the same
		 * against the other, e.g. ACTION_AXE | ACTION_HAMMER is 5.
		 */
		public static final byte ACTION_AXE = 1;
		public static final byte ACTION_SICKLE = 2;
		public static final byte ACTION_HAMMER = 4;
		
		public static final byte GAME_MINI1 = 0;
		public static final byte GAME_MINI2 = 1;
		public static final byte GAME_MINI3 = 2;
		public static final byte GAME_MINI4 = 3;
		
		public static final byte BOX_TERM = 0;
		public static final byte BOX_SPD = 1;

		/**
		 * Race modes run 0 to 4 and share those numbers with the race steps RACE_STANDBY to
		 * RACE_WINNER, so a mode and a step can only be told apart by the field that stores them.
		 */
		public static final byte RACE_SEASON = 0;
		public static final byte RACE_1VS1 = 1;
		public static final byte RACE_TIMEATTACK = 2;
		public static final byte RACE_DEX = 3;
		public static final byte RACE_YABAWI = 4;

		public static final int TRS_END = -99;
		
		public static final byte MINI_STANDBY = 0;
		public static final byte MINI_PLAYCNT = 1;
		public static final byte MINI_PLAY = 2;
		public static final byte MINI_RESULT = 3;
		public static final byte MINI_RESET = 4;
		
		public static final byte ALIGN_LEFT = 2;
		public static final byte ALIGN_RIGHT = 3;
		public static final byte ALIGN_GOLD = 1;

		/**
		 * WAIT_ORDER to ORDER_MOVE run 0 to 5 in listed order, and TYPE_LINE to TYPE_INVI form a
		 * separate 0 to 2 set held in bytes.
		 */
		public static final int WAIT_ORDER = 0;
		public static final int CHECK_ITEM = 1;
		public static final int SORT_ITEM = 2;
		public static final int MOVE_ITEM = 3;
		public static final int RE_MOVE = 4;
		public static final int ORDER_MOVE = 5;
		public static final byte TYPE_LINE = 0;
		public static final byte TYPE_BLANK = 1;
		public static final byte TYPE_INVI = 2;
		public static final byte MINI_SEC = 20;
		
		public static final byte POP_CHOICE01 = 0;
		/**
		 * POP_NONE and POP_CHOICE01 are both 0, so a popup step left at 0 compares equal to
		 * either; POP_STEP1 to POP_STEP6 follow as 1 to 6.
		 */
		public static final byte POP_NONE = 0;
		public static final byte POP_STEP1 = 1;
		public static final byte POP_STEP2 = 2;
		public static final byte POP_STEP3 = 3;
		public static final byte POP_STEP4 = 4;
		public static final byte POP_STEP5 = 5;
		public static final byte POP_STEP6 = 6;
		
		/**
		 * Popup shop codes reuse small numbers across groups: POP_CSHOP_TYPE1 and POP_CSHOP_SICK
		 * are both 1, and POP_RSHOP, POP_CSHOP_JOP and POP_RBUYSHOP_JOP are all 2. Each code
		 * therefore only has meaning together with the group it was read from.
		 */
		public static final byte POP_CSHOP_TYPE1 = 1;
		public static final byte POP_RSHOP = 2;
		public static final byte POP_CSHOP_SICK = 1;
		public static final byte POP_CSHOP_JOP  = 2;
		public static final byte POP_CSHOP_AVARTA = 3;
		public static final byte POP_CSHOP_MOCK = 4;
		public static final byte POP_CSTABLE = 5;
		
		public static final byte POP_RBUYSHOP_SICK = 1;
		public static final byte POP_RBUYSHOP_JOP  = 2;
		public static final byte POP_RSHOP_AVARTA = 3;
		public static final byte POP_RSHOP_MOCK = 4;
		public static final byte POP_RSELLSHOP_SICK = 5;
		public static final byte POP_RSELLSHOP_JOP = 6;
		public static final byte POP_RSTABLE_BADAK = 7;
		public static final byte POP_RSTABLE_ULTARI = 8;
		/**
		 * POP_RSYSTEM at 10 and POP_RSHOP_AVATAR at 20 sit apart from the 1 to 8 shop codes before
		 * them.
		 */
		public static final byte POP_RSYSTEM = 10;
		
		public static final byte POP_RSHOP_AVATAR = 20;
		
		/**
		 * ARROW_BOTH is its own value, 4, not the 3 that ARROW_UP | ARROW_DOWN would give.
		 */
		public static final byte ARROW_NONE = 0;
		public static final byte ARROW_UP = 1;
		public static final byte ARROW_DOWN = 2;
		public static final byte ARROW_BOTH = 4;
		
		public static final boolean CRASH_TRUE = true;
		public static final byte CRASH_AXE = 1;
		public static final byte CRASH_SIC = 2;
		public static final byte CRASH_HAM = 4;
		
		/**
		 * OBJ_HORSE at 99 and CRASH_NONE at 32 lie outside the crash bits 1, 2 and 4, so
		 * CRASH_NONE & CRASH_AXE, CRASH_NONE & CRASH_SIC and CRASH_NONE & CRASH_HAM are all 0.
		 */
		public static final byte OBJ_HORSE  = 99;
		public static final byte CRASH_NONE = 32;
		
		/**
		 * Object type ids cover 0 to 23 with each value used once, but not in listed order: MIL_1,
		 * BORI_1 and SAL_1 take 21, 22 and 23, after the gather ids 17 to 20, and OBJ_TYPE_WINDOW
		 * sits apart at 100. A new type that must not clash takes 24 or above.
		 */
		public static final byte OBJ_TYPE_JAPCHO  = 0;
		public static final byte OBJ_TYPE_SWOOD    = 1;
		public static final byte OBJ_TYPE_KIDUNG   = 2;
		public static final byte OBJ_TYPE_BIGSTONE  =3;
		public static final byte OBJ_TYPE_MSTONE0   = 4;//돌
		public static final byte OBJ_TYPE_MSTONE1   = 5;//돌조각
		public static final byte OBJ_TYPE_AWOOD     = 6;
		public static final byte OBJ_TYPE_JANSTONE   = 7;
		public static final byte OBJ_TYPE_BIGWOOD   = 8;
		public static final byte OBJ_TYPE_JANHAE    = 9;
		public static final byte OBJ_TYPE_MOCKJAE   = 10;
		public static final byte OBJ_TYPE_KARO      = 11;
		public static final byte OBJ_TYPE_FLOWER    = 12;
		public static final byte OBJ_TYPE_FUNGUS    = 13;
		public static final byte OBJ_TYPE_MIL_0      = 14;
		public static final byte OBJ_TYPE_WINDOW    = 100;
		public static final byte OBJ_TYPE_SAL_0    = 15;
		public static final byte OBJ_TYPE_SAL_1      = 23;
		public static final byte OBJ_TYPE_BORI_0    = 16;
		public static final byte OBJ_TYPE_BORI_1    = 22;
		public static final byte OBJ_TYPE_GATHER0_0 = 17;
		public static final byte OBJ_TYPE_GATHER0_1 = 18;
		public static final byte OBJ_TYPE_GATHER1_0 = 19;
		public static final byte OBJ_TYPE_GATHER1_1 = 20;
		public static final byte OBJ_TYPE_MIL_1     = 21;
		
		/**버튼 명칭**/
		public static final int MENU_GAME_START       = 1;
		/**
		 * MENU_GAME_START to MENU_GAME_END run 1 to 8, so no menu entry takes 0.
		 */
		public static final int MENU_GAME_LOAD        = 2;
		public static final int MENU_GAME_HOWTOPLAY   = 3;
		public static final int MENU_GAME_CONFIG      = 4;
		public static final int MENU_GAME_ASK         = 5;
		public static final int MENU_GAME_GMG         = 6;
		public static final int MENU_GAME_LANG        = 7;
		public static final int MENU_GAME_END         = 8;
		
		/**
		 * Each KEY_ group holds four numbers, and its 1 value is always 0. Each group's 0 value
		 * equals the previous group's 0 value plus that group's 2 value, e.g. 0 + 7 = 7 for DOWN,
		 * 49 + 21 = 70 for SLT and 116 + 23 = 139 for CANCEL. Read as x, y, width and height, the
		 * regions sit side by side in one row without gaps.
		 */
		public static final int KEY_UP0 = 0;
		public static final int KEY_UP1 = 0;
		public static final int KEY_UP2 = 7;
		/**
		 * The 3 value is 10 for the four arrow groups and 13 for every group after them.
		 */
		public static final int KEY_UP3 = 10;
		
		public static final int KEY_DOWN0 = 7;
		public static final int KEY_DOWN1 = 0;
		public static final int KEY_DOWN2 = 7;
		public static final int KEY_DOWN3 = 10;
		
		public static final int KEY_LEFT0 = 14;
		public static final int KEY_LEFT1 = 0;
		public static final int KEY_LEFT2 = 7;
		public static final int KEY_LEFT3 = 10;
		
		public static final int KEY_RIGHT0 = 21;
		public static final int KEY_RIGHT1 = 0;
		public static final int KEY_RIGHT2 = 7;
		public static final int KEY_RIGHT3 = 10;
		
		public static final int KEY_CLR0 = 28;
		public static final int KEY_CLR1 = 0;
		public static final int KEY_CLR2 = 21;
		public static final int KEY_CLR3 = 13;
		
		public static final int KEY_OK0 = 49;
		public static final int KEY_OK1 = 0;
		public static final int KEY_OK2 = 21;
		public static final int KEY_OK3 = 13;
		
		public static final int KEY_SLT0 = 70;
		public static final int KEY_SLT1 = 0;
		public static final int KEY_SLT2 = 23;
		public static final int KEY_SLT3 = 13;
		
		public static final int KEY_CHECK0 = 93;
		public static final int KEY_CHECK1 = 0;
		public static final int KEY_CHECK2 = 23;
		public static final int KEY_CHECK3 = 13;
		
		public static final int KEY_BACK0 = 116;
		public static final int KEY_BACK1 = 0;
		public static final int KEY_BACK2 = 23;
		public static final int KEY_BACK3 = 13;
		
		/**
		 * The last group starts at 139 and, with its width of 24, ends at 163.
		 */
		public static final int KEY_CANCEL0 = 139;
		public static final int KEY_CANCEL1 = 0;
		public static final int KEY_CANCEL2 = 24;
		public static final int KEY_CANCEL3 = 13;
}
