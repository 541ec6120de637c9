/*
 * Runs a single-canvas horse-farm game. A background thread repaints on a fixed interval, and each
 * paint does four things in order: it swaps scenes through ExLoad when isExLoad is set, lets Key()
 * consume the last key for any open popup, draws the scene object picked by currState, and then
 * overlays the text box, the popups and the pause banner. Keys arrive through keyPressed/keyNotify
 * and taps through pointerPressed/Touch. Both funnel into the shared popup state: isRunCPop,
 * isRunRPop, isUpgradePop, shop_cType, shop_rType, popBit, popStrBit and shopSlt. Handlers change
 * popups by setting those type fields and raising isPopupResLoad, so that PopRes rebuilds strings,
 * prices and images on the next frame. NewGame resets the progress arrays, and short-lived RmsData
 * instances save and load both settings and progress.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A MIDP Canvas that is also the thread body. run() only sleeps and calls repaint, so every game
 * step happens inside paint and the input callbacks.
 */
public class BRCard extends Canvas implements Runnable, Variable {

    // [common member]

    int myMoney = 0;

    //스레드 변수
    Thread thread = null;

    //메인 클래스
    public static FarmTycoon jlet_br = null;		//어플리케이션 메인 클래스
    /**
     * At most one of these scene objects is normally alive. ExLoad nulls the one named by
     * freeState and builds the one named by loadState, and paint and pointerNotify call whichever
     * one currState selects.
     */
    BR_Map brmap = null;				    //지도 클래스
    Mini_4 mini_4 = null;				    //미니게임 클래스
    Mini_3 mini_3 = null;				    //미니게임 클래스
    Mini_2 mini_2 = null;				    //미니게임 클래스
    Mini_1 mini_1 = null;				    //미니게임 클래스
    Race race = null;					    //경기 클래스
    BasicPopup bp = null;				    //팝업 클래스
    Game_Info_Money game_info_money = null;
    Game_Title game_title = null;			    //타이틀 클래스
    Main_Menu main_menu = null;			    //메인메뉴 클래스

    //서브클래스
    GameSound sound = null;				    //사운드 클래스
    /**
     * Built with the 180-wide, 320-high canvas size. It loads images, draws clips and numbers, and
     * pages the dialog text.
     */
    BasicModule bm = null;
    /**
     * Each save or load helper replaces this field. DataCheck leaves its instance in place, and
     * the constructor, the language prompt in keyNotify and pointerNotify all call openRecord on
     * it to read or store mLangId. The other helpers set it back to null after use.
     */
    RmsData rms = null;					    //RMS 클래스
    Runtime rt = null;					    //GC 클래스
    /**
     * This is the speaker label drawn on the dialog box. Draw_TrsBg picks it from currTrsPage, and
     * pages outside every range keep the previous name.
     */
    String trsName = " ";

    //언어 설정
    public static int mLangId = 0;

    //★common var
    boolean		isPTime		= false;
    byte		pTimeCnt	= 0;

    //★quest var
    byte		questState	= 0;
    byte		questType	= 0;
    int			questMoney	= 0;  

    //현재 모드
    byte		currState	= 4;					//현재 모드
    /**
     * While this is true, the next paint calls ExLoad(loadState, freeState). Handlers set it
     * together with both state fields so that the scene switch happens at a frame boundary and not
     * in the middle of input handling.
     */
    boolean		isExLoad	= true;					//장면 로드 대기

    //현재 스크린의 모드
    byte		loadState		= 10;					//로드될 장면모드
    /**
     * A value of 0 frees only the language arrow image, and 10 frees nothing.
     */
    byte		freeState		= 0;					//해제될 장면모드


    //배경지도(GameCanvas)를 그리기 위한 변수들	
    int 	lcd_width		= 180;									//화면 가로
    int 	lcd_height		= 240;									//화면 세로
    int 	rLcdH			= 320;
    /**
     * 180 >> 1 = 90 and 240 >> 1 = 120.
     *
     * These are computed once at construction from the defaults, giving 90 and 120. Changing
     * lcd_width or lcd_height later does not move them.
     *
     * Half the screen size is used as the centre. For example, a width of 240 gives 120.
     */
    int 	w_center		= lcd_width >> 1;						//가로 중점
    int 	h_center		= lcd_height >> 1;						//세로 중점

    //키변수
    int 	curr_KeyValue 	= 0;									//현재 적용중인 키값
    /**
     * 1 for pressed and 3 for released, as passed to keyNotify. Key() and Touch() set it to -99
     * after they dispatch.
     */
    int 	curr_KeyType	= 0;
    boolean	isMoveOk		= false;
    //이동 카운트
    int 	mapMoveCnt		= 0;

    //환경설정관련
    byte 	config_select	= 0;				//환경설정 선택위치
    /**
     * These track the key held down. keyPressed sets them; keyReleased and hideNotify clear them.
     */
    boolean bContinueKey = false;
    int continueKey = -99;

    //★미니게임으로 사용
    byte[]	gameLv		= {1,1,1,1};
    /**
     * NewGame rebuilds this as i*10 for i from 0 to 10, giving 0, 10 and so on up to 100.
     */
    byte[] 	miniLvUpLimit= {0, 10, 20, 30, 40, 50, 60, 70, 100, 110, 120};			//미니게임 레벨 업 리미트
    byte[]	miniRunCnt	= {0, 0, 0, 0};					//미니게임 실행횟수
    byte axeLv = 1, hamLv = 1, sicLv = 1; //도구별 레벨
    /**
     * NewGame rebuilds it with the same six thresholds: 0, 100, 300, 600, 1200 and 3000.
     */
    int[] equipLvUpLimit={0, 100, 300, 600, 1200, 3000};	//장비 레벨 업 리미트
    int[] equipCnt={0, 0, 0};
    /**
     * -99 means no mini-game. It must hold an index from 0 to 3 whenever Draw_MiniBg runs, because
     * it indexes gameLv.
     */
    byte		currMiniGame= -99;					//현재 미니게임


    //시간
    byte 	myTime			= 6;						//내시간(하루 24시간)
    int 	myDay			= 1;						//지금 며칠째??
    byte 	myYear 			= 1;						//지금 몇 년째??
    /**
     * Obj_ImgLoad picks image variants from this value. Season 3 either has its own images or
     * returns null for many object types, and NewGame starts a game in season 3.
     */
    byte 		currSeason 		= 0;						//현재 계절
    byte 	myTimeCnt		= 0;						//시간카운트
    /**
     * Obj_ImgLoad uses this to choose day or night images for type 11 and type 100.
     */
    boolean isDay			= true;

    //경기 여부 파악
    boolean isEndRace		= false;

    //캐릭터 위치
    int 	chrArrX		= 7;						//캐릭터 좌우 중점
    int 	chrArrY		= 7;						//캐릭터 위아래 중점
    int 	lcdArrX		= 0;						//LCD 맵배열 좌우
    int 	lcdArrY		= 0; 						//LCD 배열 위아래

    //키 패드 변수
    static final int KEY_PRESSED	= 1;
    static final int KEY_REPEATED	= 2;
    static final int KEY_RELEASED	= 3;

    //팝업 변수
    int			textPopSy	= lcd_height - 71;
    /**
     * 180 - 16 = 164. paint passes it once to bm.xTrsSetting as the text width.
     */
    int			textPopW	= lcd_width - 16;

    //자판&폰트정보
    boolean		isTrsSet	= false;
    /**
     * The frame sheet for the dialog box. Draw_TrsBg clips its edges, corners and tab pieces from
     * it.
     */
    Image 		iTrsPop		= null;	//자판배경
    /**
     * While this is true, Draw_Trs paints the dialog box, and OK (key 8 or 53, or a tap on x 91 to
     * 130, y 240 to 265) turns the page.
     */
    boolean		isRunTrs	= false;
    /**
     * There are three popup layers. C is a four-row choice menu, R is a list, shop or system
     * screen, and the upgrade layer is the stable fixture picker. PopRes creates a BasicPopup
     * whenever any of the three is true.
     */
    boolean		isRunCPop	= false;
    boolean		isRunRPop	= false;
    boolean		isUpgradePop= false;	
    /**
     * This is the highlighted row in the choice menus and the stable menu, from 0 to 3.
     */
    byte		popSlt		= 0;						//각종 팝업토글

    //자판정보 저장장소
    String 		trsString 	= " ";					//보이는글씨 저장
    /**
     * Dialog page id. It selects the speaker name, and cTrsEnd uses it to decide what opens after
     * the last page.
     */
    int 		currTrsPage	= -99;					//보이는 페이지 번호 저장

    //상점 정보
    byte shop_rType = 0, shop_cType = 0, shopSlt = 0;

    //★미니게임용
    Image  iMiniBg		= null;
    Image[] iMiniTitle =null;
    Image  iMiniFace	= null;
    Image  iMiniLv		= null;
    Image[] iMiniNum 	=null;
    Image  i240Bg		= null;
    Image iBuyItem = null;

    /**
     * Holds the left and right arrow pair for the language prompt. It is loaded when loadState is
     * 0 and dropped when freeState is 0.
     */
    private Image	mImgArrowmenu		= null;

    int[] timeCnt = null, runTimeCnt = null;
    /**
     * This is the top-left origin of the 176-wide mini-game frame. Draw_MiniBg reads both entries,
     * so it has to be set before that call.
     */
    int[] bgSLoc = null;

    /**
     * This is the system menu row, from 0 to 5: close, save, settings, how to play, return to main
     * menu, exit.
     */
    byte 	sysSysSlt	= 0,sysPopBit = 0;
    /**
     * While this is true, the next paint calls PopRes to free the popup resources and load the
     * ones for the current popup types. PopRes then clears the flag.
     */
    boolean isPopupResLoad = false;
    /**
     * Holds the popup frame images. It is two images for the choice menus and eight for the list
     * popups, as filled by PopRes.
     */
    Image[] iPopup = null;
    /**
     * This is the popup origin. PopRes sets it to (35, 65) for the choice menus. For list popups
     * on a 180-wide screen it is (2, 18), which centres the 176 by 204 frame: (180 - 176) / 2 = 2
     * and (240 - 204) / 2 = 18.
     */
    int pop_cSx = 0, pop_cSy = 0;
    /**
     * This is the visible window over a list of rows of five, with start inclusive and end
     * exclusive. SetLine opens it at 0 to min(count, 15), and scrolling moves both ends by 5.
     */
    byte itemShowStart = 0,itemShowEnd = 0;
    byte myHp = 100;
    /**
     * These are indexed by stable (three stables). Each entry is an index into the matching
     * item-count table.
     *
     * These hold owned counts per type. The length sets the wrap bound used for shopSlt.
     */
    byte[] myStableFlat={0,0,0}, myItemFlat={0,1,0,1};
    /**
     * myStableFence holds, for each stable, the fence index installed there, and myItemFence
     * counts the owned fences of each index. The upgrade popup swaps one between the two tables.
     */
    byte[] myStableFence={0,0,0}, myItemFence={2,2,2};
    /**
     * This is set to 1 per stable, for feed slot 0 or 1, once that feed has been put out. The
     * stable popup then reports the slot as already fed.
     */
    byte[][] myStableFeed ={{0,0},{0,0},{0,0}};
    /**
     * myItemFeed counts the two owned feed items, which are bought at mock slots 8 and 9.
     * myStableItem is set by mock slots 3 to 5.
     */
    byte[] myItemFeed={3,0}, myStableItem={1,1};
    boolean isSltShow = false;
    //상점 아이템!!!!
    String[] mockShopStr = null, shopStr = null;
    /**
     * This is the price per stable-goods slot from 0 to 9. PopRes fills it in the same order as
     * mockShopStr.
     */
    int[]  mockShopMoney = null;
    String[][] mockShopDetail = null;
    /**
     * This is the remaining stock per stable-goods slot. Each purchase decrements it, and a slot
     * at 0 shows the sold-out notice (popStrBit bit 1) instead of the buy prompt.
     */
    byte[] mockShopItemLimit = {3,3,3,1,1,1,3,3,3,3};
    //의원 아이템
    String[] sickShopStr = null;
    String[][] sickShopDetail = null;
    String[] itemGatherStr = null;
    /**
     * This is the buy price per sick-shop slot (15 entries). sickList maps each slot to the item
     * id it adds.
     */
    int[] sickShopMoney = null;
    /**
     * This is the sell price per sick item id (20 entries), used with itemSort entries in the sell
     * list.
     */
    int[] sickSellShop = null;

    /**
     * Holds the buy and sell prices per gear id from 0 to 29. The buy list reaches them through
     * jopList and the sell list through itemSort.
     */
    int[] GatherMoney = null;
    int[] GatherSellMoney = null;
    byte[][] gatherDetail = null;
    /**
     * This is true when the sick-item list was opened from the stable menu to use an item on a
     * horse. OK then consumes one item instead of selling, and backing out returns to the stable
     * menu (cType 5) instead of the sick shop.
     */
    boolean isNoSellType = false;

    /**
     * Maps each buy slot to an index into GatherMoney and myGatherItem. The values run up to 29,
     * inside myGatherItem's 30 entries.
     *
     * Job display order. Each value indexes GatherMoney and myGatherItem, so values must stay
     * below 30, the size of myGatherItem.
     */
    byte[] jopList = {0,1,8,9,12,13,20,21,10,11,22,23,6,7,2,3,14,15,24,25,28,29,4,5};
    /**
     * This is the stock per sick-shop slot, parallel to sickShopMoney and sickList. A purchase
     * decrements it, and 0 shows the sold-out notice.
     */
    byte[] sickShopItemLimit={30,30,30,15,15,15,5,5,5,3,3,3,99,1,1};
    /**
     * Maps a sick-shop slot to an index in mySickItem, so every value must stay below
     * mySickItem.length (20).
     *
     * Maps each item shop slot to its index in mySickItem. Every value is below 20, the length of
     * mySickItem.
     */
    byte[] sickList = {14,12,13, 2, 3, 8, 7, 9,11, 5, 1,10,19, 4,18};
    /**
     * Holds the owned count per sick item id. The sell and use lists show only the nonzero
     * entries, through Item_Sort.
     */
    byte[] mySickItem=new byte[20];
    /**
     * Holds the owned count per gear id. Even ids are the first item of each pair in itemGatherStr
     * and odd ids the second. Item_Sort types 1 and 2 filter on exactly this parity for the two
     * equipment columns.
     */
    byte[] myGatherItem=new byte[30];
    /**
     * This is the current list view: the indices of the nonzero entries of an inventory array,
     * built by Item_Sort. shopSlt indexes it, so every list handler clamps shopSlt below
     * itemSort.length.
     */
    byte[] itemSort=null;
    /**
     * Bit 0 marks the list view, or the empty-items notice in the basic popup. Bit 1 (value 2)
     * marks the confirm or notice window.
     *
     * popStrBit picks the message inside the popups: 1 no stock, 2 not enough money, 4 purchase
     * done, 8 quantity choice, 16 sell confirm, 32 sold notice, 64 nothing-left notice.
     */
    byte popBit=0;
    /**
     * Popup flags: 1 no items to feed, 2 feed confirm, 4 fed, 8 exit confirm, 0x10 reload confirm,
     * 0x20 how to play, 0x40 settings, 0x80 save confirm, 0x100 saved, 0x200 empty horse slot.
     *
     * In the buy popups a sale only goes through while this is exactly 0, so any leftover bit
     * blocks buying.
     */
    int popStrBit=0;
    byte[][] gatherFace={ {21,6},{21,8},{21,6},{21,7},
            {11,-5},{11,-3},{11,-4},{11,-4},
            {15,0},{15,2},{15,0},{15,1}};
    byte[][] gatherAnjang={{9,15},{9,16},{9,15},{9,15},{8,15},{8,16},{8,15},{8,15}};
    byte[][] gatherType={{0,0},{0,0},{1,1},{0,0},{0,0},{0,0},{0,0},{0,1},
            {2,0},{2,0},{0,0},{0,1},{0,1},{2,0},
            {2,1}};
    /**
     * Holds one row per stable. Column 0 is the horse kind, and -99 marks an empty slot. The equip
     * code adds gear bonuses to columns 4, 5, 6 and 11 and then caps columns 1, 2 and 3 at columns
     * 5, 6 and 11. Column 9 holds the equipped even gear id and column 10 the equipped odd id
     * minus one. Columns 12 and 13 are changed by sick items, and column 14 is set to 0 on
     * release.
     */
    byte[][] myHorseInfo = {{0,70,0,70,50,70,70,4,12,0,0,70,0,0,1},
            {-99,70,0,70,50,70,70,0,0,0,0,70,0,0,1},
            {-99,70,0,70,50,70,70,0,0,0,0,70,0,0,1}};
    /**
     * Holds the 14 values copied into columns 1 to 14 when the horse shop fills an empty row.
     */
    byte[] BasicHorseInfo={70,0,70,50,70,70,4,12,0,0,70,0,0,1};
    byte[] skillInfo = {-99,-99,-99,-99};

    /**
     * This is the system popup tab from 0 to 3. Tab 1 is the horse grid, 2 the sick-item list and
     * 3 the system menu. Left and right wrap through the tabs while isSysJoinTab is false.
     */
    byte sysTopTab=0;
    /**
     * False while the cursor is on the tab bar, true once OK has entered the tab body. Most
     * navigation inside the system popup checks this flag first.
     */
    boolean isSysJoinTab=false;
    /**
     * sysHorseSlt is a 3 by 3 grid from 0 to 8. The row (slot / 3) is the horse, and the column
     * (slot % 3) is 0 for even gear, 1 for odd gear and 2 for the info view. sysHorseType is that
     * column + 1 once the column is opened, and 0 while the cursor is in the grid.
     */
    byte sysHorseSlt = 0, sysHorseType = 0;

    byte currMap=0;

    boolean		isJoinRace	= false;

    //도움말 관련
    public String[][] str_tbl;
    /**
     * LoadFile_SaveString resets and counts these. view_line becomes total lines divided by (pages
     * + 1), the number of lines the draw helpers print.
     */
    int total_string_page	= 0;
    int total_string_line	= 0;
    int view_line			= 0;
    //폰트
    int char_height			= 0;

    /**
     * Runs from 0 to 5 and wraps in the settings page. CfgDataLoad restores it before the
     * constructor applies it.
     */
    byte sound_vol			= 0;				//게임 볼륨
    /**
     * This is static because the static vibrate() reads it. 1 enables vibration.
     */
    static byte vib_on				= 0;				//진동
    /**
     * Runs from 0 to 4. run() sleeps 100 - now_speed * 20 ms between repaints, so 0 gives 100 ms
     * and 4 gives 20 ms.
     */
    byte now_speed			= 1;				//게임 스피드
    /**
     * This is the how-to-play page, which wraps 1 to 11 and 11 to 1. Each change reloads the page
     * file for the current language.
     */
    byte howplay_page		= 1;				//도움말 페이지

    /**
     * While this is true, keyPressed drops every key except 35 (#), and DrawPause draws the
     * banner. hideNotify and the # key or pause icon set or clear it.
     */
    boolean isPause = false;

    /**
     * Holds one flag per mini-game entry in the choice menus. The gear menu reads [0], the
     * stable-goods menu [1] and the sick menu [2]. A set flag shows the 0x800 notice instead of
     * starting the game.
     */
    boolean[] todayJobState = {false,false,false,false};

    /**
     * Holds the key-hint sheets for English, French and Spanish. Draw_TrsBg picks one by mLangId.
     */
    public Image[] iKeyInfo=null;

    /**
     * This is set in the constructor from DataCheck, which reports whether saved progress exists.
     */
    boolean isCallPauseSave = false;
    boolean isBeSaveData = false;

    private FontCustom customFont;
    protected FarmTycoon farmtycoon;

    // [함수 영역 start]
    public void showNotify() 
    {
        // Only the title scene (currState 2) has music that restarts when the canvas is shown
        // again. Every other scene stays silent until its own code plays sound.
        if(currState == 2) sound.Play("title", true);
        else sound.Stop();
    }


    /**
     * Besides stopping sound, this pauses the game when the canvas is hidden during play (not in
     * states 0, 10, 1, 2 or 3, and not while the system popup is open). It also sends a synthetic
     * release so that a key held at that moment does not stay active.
     */
    public void hideNotify()
    {
        sound.Stop();
        if(currState != 0 && currState != 10 && currState != 1 && currState != 2 && currState != 3 && isRunRPop == false)
            isPause = true;
        bContinueKey = false;
        continueKey = -99;
        keyNotify(KEY_RELEASED, continueKey);
    }


    //★canvas constructor ★★★★★★★★★★
    public BRCard(FarmTycoon jlet_br) 
    {
        // The static MIDlet reference is set first because the later steps and vibrate() depend on
        // it.
        this.jlet_br = jlet_br;
        FarmTycoon farmtycoon = this.farmtycoon;
        // The MIDlet's static instance is pointed at the same object.
        FarmTycoon.instance = this.jlet_br;
        rt = Runtime.getRuntime();	
        thread = new Thread(this);	

        // The helper gets the full 320-pixel canvas height, not lcd_height, so that drawing can
        // reach the touch strip.
        bm = new BasicModule(lcd_width, rLcdH);
        sound = new GameSound();	    //소리 클래스

        customFont = new FontCustom(lcd_width, lcd_height);

        currMap=4;

        // This runs before any image is loaded or any record is read.
        jlet_br.firstTimeInit();

        // The dialog-box frame is loaded once here and kept for the life of the canvas.
        iTrsPop = bm.Create_Image("POP_03");

        iKeyInfo = new Image[3];
        iKeyInfo[0] = bm.Create_Image("keyinfo");
        iKeyInfo[1] = bm.Create_Image("keyinfo_fr");
        iKeyInfo[2] = bm.Create_Image("keyinfo_es");

        isRunTrs = false;

        // The order matters here. CfgDataLoad must restore sound_vol before SetVolume, and
        // DataCheck leaves rms open for use so that openRecord can read the saved language id.
        CfgDataLoad();
        isBeSaveData = DataCheck();		//저장 데이터 확인⊙
        sound.SetVolume(sound_vol, false);
        rms.openRecord();
        mLangId = rms.getLanId();
        rms.closeRecordStore();

        // With no stored language the first ExLoad builds the language prompt (state 0). Otherwise
        // loadState 10 makes ExLoad create no object and land on the sound prompt, which this
        // canvas draws itself.
        if(mLangId == 0) loadState = 0;		//초기로드
        else if(mLangId != 0) loadState = 10;		//초기로드

        // The thread starts last, so the first repaint finds bm, sound, rms and the images in
        // place.
        thread.start();	//스레드 시작
    }

    /**
     * Unlike the other RmsData helpers this keeps the instance in rms, which the constructor and
     * the language prompt then reuse. data_load(true) is asked only whether saved progress is
     * present.
     */
    public boolean DataCheck()
    {
        boolean isBeData	= false;
        rms = new RmsData(this);		//저장 데이터 확인⊙
        isBeData = rms.data_load(true);
        return isBeData;
    }


    /**
     * Each of these helpers builds a fresh RmsData bound to this canvas, runs one operation, nulls
     * the field and asks the runtime to collect.
     */
    public void CfgDataLoad()
    {
        rms = new RmsData(this);		//게임 환경 데이터 로드⊙
        rms.cfg_load();
        rms = null;
        rt.gc();
    }


    public void CfgDataSave()
    {
        rms = new RmsData(this);		//게임 환경 데이터 세이브⊙
        rms.cfg_save();
        rms = null;
        rt.gc();
    }


    /**
     * Writes the current progress fields. The system menu calls it after the save confirmation.
     */
    public void DataSave()
    {
        rms = new RmsData(this);		//게임 데이터 세이브⊙
        rms.data_save();
        rms = null;
        rt.gc();
    }



    /**
     * Returns what data_load(false) reports, which tells the caller whether a saved game existed
     * to restore.
     */
    public boolean DataLoad()
    {
        boolean isBeData	= false;
        rms = new RmsData(this);		//게임 데이터 로드⊙
        isBeData = rms.data_load(false);
        rms = null;
        rt.gc();

        return isBeData;
    }

    /**
     * This is the pause banner's half-growth value. It doubles every frame and is reset to 1 on
     * resume.
     */
    short pauseCnt = 1;

    /**
     * The banner rectangle starts at w_center - pauseCnt and is pauseCnt << 2 wide. Doubling gives
     * widths of 4, 8, 16 and so on, and once the width would pass 320 the value is set to 320.
     */
    public void DrawPause(Graphics g)
    {
        if(isPause)
        {
            String pause = " P A U S E";
            // Spanish (id 3) has its own word, and every other id shows the English text.
            if(mLangId == 3) pause = " P A U S A";

            bm.Draw_Rect(w_center-pauseCnt, h_center-4, pauseCnt << 2, 20, 0x000000, g);
            customFont.drawString(g, pause, w_center-45,  h_center-3);
            pauseCnt += pauseCnt;

            if((pauseCnt << 2) > 320) pauseCnt = 320;

        }
    }
    //★game New 로드


    public void NewGame()
    {

        // Every progress array is dropped and reallocated, not cleared in place, so all fields end
        // at the values set below however the previous game left them.
        gameLv = null;
        miniLvUpLimit = null;
        miniRunCnt = null;
        equipLvUpLimit = null;
        equipCnt = null;
        timeCnt = null;
        runTimeCnt = null;
        bgSLoc = null;
        myStableFlat = null;
        myItemFlat = null;
        myStableFence = null;
        myItemFence= null;
        myStableFeed = null;
        myItemFeed = null;
        myStableItem = null;
        mockShopItemLimit = null;
        mySickItem = null;
        myGatherItem = null;
        myHorseInfo = null;
        todayJobState = null;

        todayJobState = new boolean[4];
        gameLv = new byte[4];
        gameLv[0] = 1;
        gameLv[1] = 1;
        gameLv[2] = 1;
        gameLv[3] = 1;
        miniLvUpLimit = new byte[11];
        // This gives the thresholds 0, 10, 20, up to 100 for i from 0 to 10.
        for(int i = 0; i<11; i++) miniLvUpLimit[i]=(byte)(i*10);
        miniRunCnt = new byte[4];

        axeLv = 1;
        hamLv = 1;
        sicLv = 1;
        equipLvUpLimit = new int[6];				//장비 레벨 업 리미트
        equipLvUpLimit[1]=100;
        equipLvUpLimit[2] = 300;
        equipLvUpLimit[3] = 600;
        equipLvUpLimit[4] = 1200;
        equipLvUpLimit[5] = 3000;
        equipCnt = new int[3];
        currMiniGame= -99;  						//현재 미니게임

        //내시간(하루 24시간)
        myTime =6;
        myDay = 1;
        myYear = 1;
        myTimeCnt= 0;
        isDay=true;

        isEndRace = false;	//경기 여부 파악

        //캐릭터 위치
        chrArrX	= 7;
        chrArrY	= 7;
        lcdArrX = 0;
        lcdArrY = 0;

        isTrsSet	= false;
        isRunTrs	= false;
        isRunCPop	= false;
        isRunRPop	= false;
        isUpgradePop= false;
        popSlt		= 0;				//각종 팝업토글

        //자판정보 저장장소
        trsString	= " ";				//보이는글씨 저장
        currTrsPage	= -99;				//보이는 페이지 번호 저장

        //상점 정보
        shop_rType = 0;
        shop_cType = 0;
        sysSysSlt = 0; sysPopBit = 0;
        isPopupResLoad = false;
        itemShowStart = 0;
        itemShowEnd = 0;
        // 퀘스트 타입 설정
        questState = 0;
        questType = 0;
        questMoney = 0;

        myHp = 100;
        myStableFlat = new byte[3];
        myItemFlat=new byte[4];
        myStableFence = new byte[3];
        myItemFence=new byte[3];
        myStableFeed =new byte[3][2];
        myItemFeed = new byte[2];
        myStableItem = new byte[2];
        shopSlt = 0;
        isSltShow = false;
        mockShopItemLimit = new byte[10];
        mockShopItemLimit[0] =3;
        mockShopItemLimit[1] =3;
        mockShopItemLimit[2]=3;
        mockShopItemLimit[3] =1;
        mockShopItemLimit[4] =1;
        mockShopItemLimit[5]=1;
        mockShopItemLimit[6] =3;
        mockShopItemLimit[7] =3;
        mockShopItemLimit[8]=3;
        mockShopItemLimit[9]=3;
        isNoSellType = false;
        mySickItem=new byte[20];
        myGatherItem=new byte[30];
        popBit=0;
        popStrBit=0;
        // A new game owns one horse of kind 0 in row 0. Rows 1 and 2 start empty (-99) with the
        // same base stats.
        myHorseInfo = new byte[][] {{0,70,0,70,50,70,70,4,12,8,8,70,0,0,1},
                {-99,70,0,70,50,70,70,0,0,8,8,70,0,0,1},
                {-99,70,0,70,50,70,70,0,0,8,8,70,0,0,1}};
        sysTopTab=0;
        isSysJoinTab=false;
        sysHorseSlt = 0; sysHorseType = 0;
        currMap=4;
        isJoinRace	= false;

        howplay_page	= 1;
        // A new game starts with 5000 money in season 3.
        myMoney = 5000;
        currSeason = 3;
        isNewGame = true;
    }
    /**
     * NewGame sets this to mark that progress was reset rather than loaded.
     */
    boolean isNewGame = false;
    static long currentTime;

    //장면 리소스 해제 후 새 장면 로드
    public void ExLoad(byte loadState, byte freeState)
    {
        // Teardown runs before creation, with a collection between them, so the old scene's memory
        // is released before the new one is built.
        sound.saveLoof = false;
        // All four mini-games share the frame, title, face, level, number and tile images, so
        // freeing any of them drops the whole set. iMiniNum must be non-null at that point.
        if(freeState == 5 || freeState == 6 || freeState == 7 || freeState == 8)
        {
            iMiniBg = null;
            iMiniTitle = null;
            iMiniFace = null;
            iMiniLv = null;
            for(int i = 0; i < iMiniNum.length; i++) iMiniNum[i] = null;
            iMiniNum = null;
            i240Bg = null;
        }

        // Scene 0 owns no object, only the arrow image, so freeing it nulls that image. A
        // freeState of 10 means there is nothing to free.
        if(freeState == 0) mImgArrowmenu = null;
        else if(freeState != 10)
        {
            if(freeState == 1) game_info_money = null;
            else if(freeState == 2) game_title = null;
            else if(freeState == 3) main_menu = null;
            else if(freeState == 4) brmap = null;
            else if(freeState == 5) mini_1 = null;
            else if(freeState == 6) mini_2 = null;
            else if(freeState == 7) mini_3 = null;
            else if(freeState == 8) mini_4 = null;
            else if(freeState == 9) race = null;
        }
        rt.gc();

        if(loadState == 0)
        {
            try
            {
                // A load failure is ignored, and drawLangSelectScreen skips the arrows when this
                // image is null.
                mImgArrowmenu = bm.Create_Image("menu_option");
            }catch(Exception e) {}
        }
        if(loadState != 10)
        {
            if(loadState == 1) game_info_money = new Game_Info_Money(this);
            else if(loadState == 2) game_title = new Game_Title(this);
            else if(loadState == 3)
            {
                // The main menu is entered from several places, so any music still playing is
                // stopped here.
                sound.Stop();
                main_menu = new Main_Menu(this);
            }
            else if(loadState == 4) brmap = new BR_Map(this);
            else if(loadState == 5) mini_1 = new Mini_1(this);
            else if(loadState == 6) mini_2 = new Mini_2(this);
            else if(loadState == 7) mini_3 = new Mini_3(this);
            else if(loadState == 8) mini_4 = new Mini_4(this);
            else if(loadState == 9) race = new Race(this, (byte)0, choiceHorse);
        }
        rt.gc();
        // currState changes only after the new object exists, so the next dispatch in paint never
        // reaches a null scene. keyNotify and pointerNotify also call this directly for the two
        // prompt screens.
        currState = loadState;
        isExLoad = false;
    }

    /**
     * Holds the time of the previous frame, compared in paint to detect a long stall.
     */
    long prevTime = System.currentTimeMillis();
    /**
     * Holds the stable row passed to the Race constructor when scene 9 is built.
     */
    byte choiceHorse=0;

    /**
     * Each frame first completes any pending scene swap. It then lets Key() act on the last key
     * for open popups, draws the scene, draws the dialog box and popups on top, and finally checks
     * how long it has been since the previous frame.
     */
    public void paint(Graphics g)
    {
        currentTime = System.currentTimeMillis();
        long timePause = currentTime - prevTime;
        if(isExLoad)
        {
            // The font height is copied before ExLoad so that the new scene sees the current line
            // spacing.
            char_height = bm.fontHeight;
            ExLoad(loadState, freeState);
        }
        if(!isTrsSet)
        {
            bm.xTrsSetting(textPopW, g);
            isTrsSet = true;
        }
        // Input for popups and the dialog box is applied before drawing, so the result of a key
        // press shows on the same frame.
        Key();

        if(currState == 0) drawLangSelectScreen(g);
        else if(currState == 10) drawSndSelectScreen(g);
        else if(currState == 1) game_info_money.Game_Info_Money_Main(g);
        else if(currState == 2) game_title.Game_Title_Main(g);
        else if(currState == 3)
        {
            isRunTrs = false;
            main_menu.Main_Menu(g);
        }
        else if(currState == 4)
        {
            brmap.Draw_All(g);
            brmap.Draw_virtualKeypad(g);
        }
        else if(currState == 5) mini_1.Draw_All(g);
        else if(currState == 6) mini_2.Draw_All(g);
        else if(currState == 7) mini_3.Draw_All(g);
        else if(currState == 8) mini_4.Draw_All(g);
        else if(currState == 9) race.Draw_All(g);

        Draw_Trs(g);
        // Clearing the key after drawing makes a single press act for one frame only.
        curr_KeyValue = -99;

        // Resources are rebuilt before any popup is drawn, so bp and the images always match the
        // popup types set by the handlers.
        if(isPopupResLoad) PopRes();
        if(isRunCPop) bp.Draw_cPopup(g);
        if(isRunRPop) bp.Draw_rPopup(g);
        if(isUpgradePop) bp.Draw_uPopup(g);

        // The notice uses the English text for id 1, French for id 2 and Spanish for every other
        // id, drawn 17 pixels apart at mid-height.
        if(isPTime)
        {
            customFont.drawString(g,
                    mLangId == 1 ? "Owing to a lack of treatment, you"
                    : mLangId == 2 ? "Par manque de traitement, vous " : "Por falta de tratamiento, no ", 10,
                    getHeight() / 2);
            customFont.drawString(g,
                    mLangId == 1 ? "are unable to act for two days"
                    : mLangId == 2 ? "ne pouvez agir pendant deux jours." : "puedes actuar durante dos d\u00edas.", 10,
                    getHeight() / 2 + 17);
        }
        DrawPause(g);

        //프레임 간격이 3초를 넘으면 멈췄다 돌아온 것으로 보고 일시정지 처리
        if(timePause > 3000L)
        {
            prevTime = currentTime;
            hideNotify();
            showNotify();
        }
        else prevTime = currentTime;
    }

    /**
     * The three language rows are 30 pixels apart from h_center + 10, and the arrows follow
     * config_select at h_center + 13 + 30 * config_select. With h_center 120 that gives 133, 163
     * and 193, inside the tap bands that pointerNotify tests.
     */
    public void drawLangSelectScreen(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, lcd_width, rLcdH);
        g.setColor(16777215);
        // The font is face 0, style 1, size 0, which is FACE_SYSTEM, STYLE_BOLD and SIZE_MEDIUM.
        // Anchor 17 is TOP | HCENTER.
        g.setFont(Font.getFont(0, 1, 0));
        g.drawString("ENGLISH", w_center, h_center + 10, 17);
        g.drawString("FRENCH", w_center, h_center + 40, 17);
        g.drawString("SPANISH", w_center, h_center + 70, 17);
        if(mImgArrowmenu != null)
        {
            bm.Draw_Clip(mImgArrowmenu, w_center - 50, h_center - 27 + 40 + config_select * 30, 0, 0, 4, 8, g);
            bm.Draw_Clip(mImgArrowmenu, w_center + 45, h_center - 27 + 40 + config_select * 30, 4, 0, 4, 8, g);
        }
    }

    /**
     * The prompt is centred, with Yes drawn at the bottom-left corner (anchor 36, BOTTOM | LEFT)
     * and No at the bottom-right (anchor 40, BOTTOM | RIGHT). These match the tap zones x 0 to 35
     * and x 150 to 180 at y 295 to 315 in pointerNotify.
     */
    public void drawSndSelectScreen(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, lcd_width, rLcdH);
        g.setColor(16777215);
        g.setFont(Font.getFont(0, 1, 0));
        g.drawString(mLangId == 1 ? "Enable Sound?" : mLangId == 2 ? "Activer le son?" : "Activar sonido?", w_center,
                h_center - 30 + 40, 17);
        g.drawString(mLangId == 1 ? "Yes" : mLangId == 2 ? "Oui" : "S\u00ed", 5, rLcdH - 5, 36);
        g.drawString(mLangId == 1 ? "No" : mLangId == 2 ? "Non" : "No", lcd_width - 5, rLcdH - 5, 40);
    }

    /**
     * These are filled by PopRes. iPopupR holds the shop or gear icons, iSysHorse the horse
     * portraits indexed by horse kind, and iSys the system popup sheets.
     */
    Image[] iPopupR = null;
    Image[] iSysHorse = null;
    Image[] iSys = null;

	/*指標*/
	/*各語系ID註記*/
	
	//各種小遊戲資源與參數
	
	
		
	
	
	//小遊戲Popup共用資源

	//吃的商品/採集商品
	
	//改名popup部分資源
	//狀態popup部分資源 
		
	//Release popup resources and load the ones needed by the current shop
	public void PopRes()
	{
		// Everything from the previous popup is released first. Only what the current shop_rType
		// and shop_cType need is then rebuilt, so a popup never sees another popup's strings or
		// prices.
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
		rt.gc(); 

		//...Initiate popup
		if (isRunCPop || isRunRPop || isUpgradePop) {
			// The popup renderer is recreated only while a popup is open, so closing all popups
			// leaves bp null.
			bp=new BasicPopup(this);
		}

		if(shop_rType==4 || shop_rType==8 || shop_rType==7){
//... Mock shop string
			if(mLangId==1){
					 // These ten names, and the details and prices below, are all indexed by
					 // stable-goods slot 0 to 9. The upgrade popups 7 and 8 reuse them for their
					 // names.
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
			// Holds one short stat list per stable-goods slot, in the same order as the names.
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

		// Holds the price per slot. The buy handlers compare it with myMoney before showing the
		// buy prompt.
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
			
			// This block serves the sick buy list (1), the sick sell and use list (5) and the
			// system popup (10). Names and sell prices are indexed by item id from 0 to 19, while
			// the 15 buy prices are per shop slot and reach an item id through sickList. For
			// example, slot 0 costs 100 and adds item sickList[0] = 14.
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

		// Holds one detail list per sick item id, in the same order as sickShopStr.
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
		
			// This block serves the gear buy list (2), the gear sell list (6) and the system popup
			// (10). Names, gatherDetail, GatherMoney and GatherSellMoney all share one index: gear
			// id 0 to 29. gatherDetail holds the four values that equipping adds to horse columns
			// 4, 5, 6 and 11.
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
			// Choice menus sit at w_center - 55 and h_center - 55, which is (35, 65) on the
			// default screen.
			pop_cSx=w_center-55;
			pop_cSy=h_center-55;
			
			iPopup=new Image[2];
			iPopup[0]=bm.Create_Image("POP_04");
			iPopup[1]=bm.Create_Image("POP_04C");
		}
	
//...shop popup attribute
		if(shop_rType==4 || shop_rType==7 || shop_rType==8 || shop_rType==1 || shop_rType==5 || shop_rType==2 || shop_rType==6 || shop_rType==10 || shop_rType==20){
			
			// On the 180 by 240 screen the 176 by 204 list frame is centred at (2, 18).
			if(lcd_width==180){
				pop_cSx=(lcd_width-176)/2;
				pop_cSy=(lcd_height-204)/2;
			}else{
				pop_cSx=0;
				pop_cSy=1;
			}
			
			// The eight list-popup images are loaded for every list type. Slot 5 is the number
			// sheet and slot 7 the scroll arrows.
			iPopup=new Image[8];
			iPopup[0]=bm.Create_Image("POP_05");
			iPopup[1]=bm.Create_Image("POP_06");
			iPopup[2]=bm.Create_Image("POP_07");
			iPopup[3]=bm.Create_Image("POP_01");
			iPopup[4]=bm.Create_Image("POP_08");
			iPopup[5]=bm.Create_Image("MINI2_NUM");
			iPopup[6]=bm.Create_Image("POP_09");
			iPopup[7]=bm.Create_Image("UDARROW");
			
			// The floor upgrade builds a 64 by 16 strip of four 16-pixel icons, one per floor slot
			// 0 to 3, so the picker draws slot n at x = 16 * n.
			if(shop_rType==7){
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
				iBuyItem=Image.createImage(16*3, 16);
				Graphics buffg=iBuyItem.getGraphics();
				Image iTmp=bm.Create_Image("ADD_02");
				bm.Draw_Clip(iTmp, 0, 0, 32, 0, 16, 16, buffg);
				bm.Draw_Clip(iTmp, 16, 0, 80, 0, 16, 16, buffg);					
				bm.Draw_Clip(iTmp, 32, 0, 128, 0, 16, 16, buffg);
				buffg=null;
				iTmp=null;
			}	
			// The stable-goods shop builds a 160 by 32 sheet. Row 0 holds the icons for slots 0 to
			// 4 and row 1 the icons for slots 5 to 9, matching the two rows of five that the
			// cursor moves through.
			if(shop_rType==4){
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
				// Both sick lists draw their item icons from a single sheet.
				iPopupR=new Image[1];
				iPopupR[0]=bm.Create_Image("MINI_01");
			}else if(shop_rType==2 || shop_rType==6){
				// Gear lists load one image per gear id, G0 to G29, so iPopupR is indexed by the
				// same id as myGatherItem.
				iPopupR=new Image[30];
				for(int i=0; i<30; ++i)
					iPopupR[i]=bm.Create_Image("G"+i);					
			}else if(shop_rType==10){
				// Slots 0 to 9 hold the shared system art. Slots 6 to 8 and 10 to 13 are the
				// per-language variants of the settings, title and stats sheets.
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

				// Portraits are indexed by horse kind, so kinds must be 0 to 3. Each distinct kind
				// owned is loaded once, and empty rows (-99) are skipped.
				iSysHorse=new Image[4];		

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
					// The horse shop shows all four kinds bh0 to bh3, one per 2 by 2 grid cell
					// (shopSlt 0 to 3).
					iPopupR=new Image[4];
					for(int i=0; i<4; ++i)
						iPopupR[i]=bm.Create_Image("bh"+i);								
			}
		}
		// Clearing the flag makes this rebuild happen once per popup change instead of every
		// frame.
		isPopupResLoad=false;
	}//...end of PopRes	

	/**
	 * This is the quantity in the sell dialogs. It is kept between 1 and the owned count, or set
	 * to the full count by the max button.
	 */
	byte sellCnt=0;
	/**
	 * Bit 0 shows the up arrow and bit 1 the down arrow of a scrolled list. SetLine and
	 * LineArrowCheck maintain it.
	 */
	byte lineArrowType=0;					//小遊戲換行箭頭類型
	
	//畫小遊戲背景
	public void Draw_MiniBg(byte type,Graphics g)
	{
		// On the 180-wide screen (and not for type 2) this tiles i240Bg in 10 rows of 23 pixels.
		// Odd rows start at x 0 and even rows at x -32, so each row is offset by half a 64-pixel
		// tile.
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
		// The 176-wide frame is stacked as a 21-pixel header, seven 21-pixel body rows plus a
		// 15-pixel filler at y + 168, and a 21-pixel footer at y + 183, for 204 in total. The body
		// strip comes from source y 21, 42 or 84 for types 0, 1 and 2.
		bm.Draw_Clip(iMiniBg, bgSLoc[0], bgSLoc[1], 0, 0, 176, 21, g);		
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
		// Language id 1 uses title 0, id 2 the French title 1, and every other id title 2.
		bm.Draw_Image( (mLangId==1)?iMiniTitle[0]:(mLangId==2)?iMiniTitle[1]:iMiniTitle[2], bgSLoc[0]+31, bgSLoc[1]+2, g);
		bm.Draw_Image(iMiniFace,bgSLoc[0]+7, bgSLoc[1]+1, g);
		bm.Draw_Image(iMiniLv,bgSLoc[0]+140, bgSLoc[1]+2, g);		
		// Prints the current mini-game's level from gameLv at the right of the header, so
		// currMiniGame must be a valid index.
		bm.Draw_Num(iMiniNum[3], (byte)3, gameLv[currMiniGame], 1, bgSLoc[0]+161, bgSLoc[1]+8, 5, 5, g);					
	}	


    /*=======================================================
                                TEXT Pop 部分 
    =======================================================*/
    
    
    /*=====================================================
                                 文字繪圖設定 
    =====================================================*/
    
    
   
  int trsState=0;
  int trsPageIdx=0;
  
  /**
   * Builds the dialog box from iTrsPop pieces. It draws a filled body with shaded side bars, tiled
   * top and bottom edges, four corners, a key-hint box at the right and a name tab at the left,
   * and then writes trsName in the tab.
   */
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
    // (180 - 12) / 20 = 8 tiles of 20 cover x 6 to 166 on the default width. The branch below
    // fills the remaining 8 pixels up to x 174.
    bm.Draw_Clip(iTrsPop,6+i*20,textPopSy+2,6,2,20,7,g);
    bm.Draw_Clip(iTrsPop,6+i*20,textPopSy+68,6,23,20,7,g);
   }
   //補滿右側剩餘的邊界
   if(lcd_width==180)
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
   // The right box spans x lcd_width - 62 to lcd_width - 4, built from 16-pixel corners and two
   // 13-pixel middles.
   bm.Draw_Clip(iTrsPop,lcd_width-20,lcd_height-91,16,0,16,16,g);        //sr
   bm.Draw_Clip(iTrsPop,lcd_width-62,lcd_height-76,0,16,16,16,g);             //sl
   bm.Draw_Clip(iTrsPop,lcd_width-20,lcd_height-76,16,16,16,16,g);             //sr

   bm.Draw_Clip(iTrsPop,lcd_width-46,lcd_height-91,6,0,13,16,g);        //自訂
   bm.Draw_Clip(iTrsPop,lcd_width-33,lcd_height-91,6,0,13,16,g); 
   bm.Draw_Clip(iTrsPop,lcd_width-46,lcd_height-76,6,16,13,16,g);        //
   bm.Draw_Clip(iTrsPop,lcd_width-33,lcd_height-76,6,16,13,16,g);

   
   // The hint clips are taken from the sheet for the current language. Only ids 1 to 3 draw a
   // hint.
   if(mLangId==1)
   {
      bm.Draw_Clip(iKeyInfo[0],lcd_width-56,lcd_height-82,7*7,0,21,13,g);
      bm.Draw_Clip(iKeyInfo[0],lcd_width-33,lcd_height-82,93,0,23,13,g);
   }else if(mLangId==2)
   {
      bm.Draw_Clip(iKeyInfo[1],lcd_width-56,lcd_height-82,7*7,0,21,13,g);
      bm.Draw_Clip(iKeyInfo[1],lcd_width-33,lcd_height-82,97,0,19,13,g);
   }else if(mLangId==3)
   {
      bm.Draw_Clip(iKeyInfo[2],lcd_width-56,lcd_height-82,7*7,0,21,13,g);
      bm.Draw_Clip(iKeyInfo[2],lcd_width-33,lcd_height-82,93,0,21,13,g);
   }  
    // The name tab's right corner sits at 42 + 39 + 26 = 107, which is 16 + 7 * 13, so it meets
    // the seven 13-pixel middle pieces drawn by the loop.
    int dx=39;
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
  if(currTrsPage==19 || currTrsPage==20)
  {
  	// Speaker names that differ by language are picked here, and the other ranges below set a
  	// fixed name.
  	if(mLangId==1)
  	  trsName="VillageChief";	
  	else if(mLangId==2)
  	  trsName="Chef du village";
  	else 
  	  trsName="Jefe de la ciudad";
  }
  else if(currTrsPage>=23 && currTrsPage<=25)   trsName="Daisy";  
  else if(currTrsPage>=52 && currTrsPage<=54)   trsName="Ahuen";  	
  else if(currTrsPage>=41 && currTrsPage<=43)
  {
    if(mLangId==1)
  	  trsName="Grandmother";	
  	else if(mLangId==2)
  	  trsName="Grand-mère";
  	else 
  	  trsName="Abuela";
  }
  else if(currTrsPage==44 || currTrsPage==45)
  {
  	trsName="Chuli";
  }
  else if(currTrsPage==26 || currTrsPage==27)
  	trsName="Lucy ";
  else if(currTrsPage==37)  	
    trsName="Rio";
  else if(currTrsPage==36)	
  	trsName="Rui";
  else if(currTrsPage==35)	
  	trsName="Paul";
  else if(currTrsPage==38)	
  	trsName="Jeahi";
  else if(currTrsPage>=30 && currTrsPage<=34)	
  	trsName="Tom";
  else if(currTrsPage==28 || currTrsPage==29)	
  	trsName="Capri";
  else if(currTrsPage>=56 && currTrsPage<=58)	
  {
  	trsName="Darer";
  	if(mLangId==3)
  	  trsName="Atrevido";
  }
  else if(currTrsPage>=59 && currTrsPage<=61)
  {
  	if(mLangId==1)
  	  trsName="Poor man";	
  	else if(mLangId==2)
  	  trsName="Homme pauvre";
  	else 
  	  trsName="Hombre pobre";
  }
  else if(currTrsPage==40)	
  {
  	trsName="Densi";
  }
  else if(currTrsPage==55)
  {
  	trsName="Manager";
  	if(mLangId==3)
  	  trsName="Gestor";
  }
  else if(currTrsPage==62)	trsName="Yeonwoo";	
  else if(currTrsPage>=63 && currTrsPage<=68)	
  {
  	trsName="Digger";
  	if(mLangId==3)
  	    trsName="Excavadora";
  }
  // The name is drawn inside the tab that the loop above built.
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
  // The first pass counts the nonzero entries into tmpVariable[0] and sizes the result, and the
  // second pass writes their indices in order using tmpVariable[1] as the cursor. With
  // {0,2,0,1,3}, type 0 gives {1,3,4}, type 1 checks only even indices and gives {4}, and type 2
  // checks only odd indices and gives {1,3}.
  byte [] tmpVariable=new byte[2];
  //tmpVariable[0] 不為0的總數目 ,tmpVariable[1] index
  for(int i=0;i<item.length;i++)
  {
   if(type==0)
   {
    if(item[i]!=0)
     tmpVariable[0]++;  
   }else if(type==1)
   {
    if(item[i]!=0)
     tmpVariable[0]++;   
    i++;
   }else if(type==2)  //檢查奇數位置
   {
    // Type 2 reads item[i + 1] while stepping i by two from 0, so the input length must be even.
    // The 30-entry myGatherItem meets this.
    if(i==item.length)
     break;
    if(item[i+1]!=0)
     tmpVariable[0]++;   
    i++;
   }
  }
  byte [] sortComplete=new byte[tmpVariable[0]];
  for(int i=0;i<item.length;i++)
  {
   if(type==0)
   {
    if(item[i]!=0)
    { 
     sortComplete[tmpVariable[1]++]=(byte)i;   
    }   
   }else if(type==1)
   {
    if(item[i]!=0)
    {
     sortComplete[tmpVariable[1]++]=(byte)i;     
    }   
    i++;
   }else if(type==2) //檢查奇數位置
   {
    if(i==item.length)
     break;  
    if(item[i+1]!=0)
    {
     sortComplete[tmpVariable[1]++]=(byte)(i+1);   
    }     
    i++;
   }
  }
  // Every new list also resets the visible window and arrows for its length, so callers get a
  // fresh scroll state.
  SetLine((byte)tmpVariable[0] );
  return sortComplete;
 }
 /*
  *此部分是設置 是否需要劃線的調度與數值
  *@param byte arrleng [要show出商品的項目數量]
  */
 public void SetLine(byte arrleng)
 {
  // Both arrow bits are cleared here; bit 1, the lower-edge arrow, is set again for long lists.
  itemShowStart=0;
  lineArrowType&=0xfc;
  // Up to 15 items (three rows of five) fit. A longer list shows the first 15 with the down arrow
  // set, so 24 items give an end of 15 and bit 1 set.
  if(arrleng<=15)
  {
   itemShowEnd=arrleng;     
  }else
  {
   itemShowEnd=15;
   lineArrowType|=0x02;
  }
 }
 /**
  * Set when a sale or use leaves the list empty. The next confirmation then shows the nothing-left
  * notice and leaves the list.
  */
 boolean isNoMoreSell=false;
 byte upPopBit=0;
 /**
  * These are the upgrade picker message bits. 1 means none owned, 2 means already installed, 4
  * asks to confirm, 8 reports it done, and 0x10 toggles the buy detail view.
  */
 byte upStrBit=0;
 
 /**
  * Taps reach this after the scene has handled them in pointerNotify. Nothing happens unless a
  * dialog or popup is open, and it then dispatches to the same handler families as Key(), but by
  * coordinates.
  */
 public void Touch(int x,int y)
 {
  System.out.println("XXXXX == "+x+" yyyyyyy == "+y);
  if(!isRunTrs && !isRunCPop && !isRunRPop && !isUpgradePop)
  { 
   return;
  }
  // The system popup (shop_rType 10) takes precedence over the dialog box, and nothing reacts
  // while paused.
  if((isRunTrs && shop_rType!=10) && !isPause)
  {
   if(x>91 && x<130 && y>240 && y<265)     //TEXTPOP ok
   {        
    // trsState is the page Draw_Trs reported last. A value of -99 means the final page was shown,
    // so the box closes and cTrsEnd opens whatever follows that page.
    trsPageIdx=trsState;
    if(trsPageIdx==-99)            //已經沒有下一頁文字
    {
     isRunTrs=false;
     trsString=null;
     trsPageIdx=0;      
     trsState =0;
     cTrsEnd(currTrsPage);
    }
   }
  }else if(isRunCPop && shop_rType!=10 && !isPause)
  {
   if(shop_cType==4 || shop_cType==1 || shop_cType==2)
   {
    System.out.println("POP_CSHOP_MOCK--POP_CSHOP_SICK----POP_CSHOP_JOP "); 
    Touch_BasicCShop(x,y);
   }else if(shop_cType==5)
   {
    System.out.println("POP_CSTABLE333 ");
    Touch_CStable(x,y);
   }
  }else if(isRunRPop && !isPause)
  {
   if(shop_rType==4)            //buy mock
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
  // Clearing both key fields stops a pending key from also acting through Key() on the next frame.
  curr_KeyValue=-99;
 }
 /**
  * paint calls this every frame before drawing. It returns at once unless the dialog box or a
  * popup is open, and otherwise routes curr_KeyValue to the handler for the open popup type, which
  * is -99 on frames without a key.
  */
 public void Key()
 {
  if(!isRunTrs && !isRunCPop && !isRunRPop && !isUpgradePop)
  {
   return;
  }
  // The key type is set to pressed here, so the dispatch below always runs while a popup is open.
  curr_KeyType=1;       //pressed
  if(curr_KeyType==1)
  {
  if((isRunTrs && shop_rType!=10) && !isPause)          //TEXT POP
  {
   // 8 is the FIRE game action and 53 is KEY_NUM5. Both advance the dialog.
   if(curr_KeyValue==8 || curr_KeyValue==53 )     //TEXTPOP ok
   {       
      
    trsPageIdx=trsState;
    if(trsPageIdx==-99)            //已經沒有下一頁文字
    {
     isRunTrs=false;
     trsString=null;
     trsPageIdx=0;      
     trsState =0;
     cTrsEnd(currTrsPage);
    }
   }
  }else if(isRunCPop && shop_rType!=10 && !isPause)
  {
   // Choice popups: types 1, 2 and 4 are the shop menus, type 5 the stable table.
   if(shop_cType==4 || shop_cType==1 || shop_cType==2)
   {
    Key_BasicCShop();
   }else if(shop_cType==5)
   {
    Key_CStable();
   }
  }else if(isRunRPop && !isPause)
  {
   if(shop_rType==4)            //buy mock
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
   // The horse shop is a 2 by 2 grid, shopSlt 0 to 3, one cell per horse kind. Up and down always
   // toggle the row (plus or minus 2), and left and right always toggle the column (plus or minus
   // 1), so every arrow wraps.
   if(x>48 && x<88 && y>240 && y<266)
   {
        if(popBit==0)
        {
          if(shopSlt==0 || shopSlt==1)  shopSlt+=2;
          else                                    shopSlt-=2;
        }
   }else if(x>48 && x<88 && y>269 && y<292)   
   {
        if(popBit==0)
        {
          if(shopSlt==2 || shopSlt==3)  shopSlt-=2;
          else                                    shopSlt+=2;
        }
   }else if(x>3 && x<42 && y>269 && y<292)
   {
        if(popBit==0)
        {
          if(shopSlt==0 || shopSlt==2)  shopSlt++;
          else                                    shopSlt--;
        }
   }else if(x>92 && x<130 && y>269 && y<292)
   {
        if(popBit==0)
        {
          if(shopSlt==1 || shopSlt==3)  shopSlt--;
          else                                    shopSlt++;
        }
   }else if((x>92 && x<130 && y>240 && y<266) ||
              (x>3 && x<42 && y>240 && y<266))       // OK
   {
    if(popBit==0)
    {
      // Money is checked before capacity. Below 20000 the not-enough-money notice (0x02) shows,
      // with all three rows full the limit notice (0x10) shows, and otherwise popStrBit 0 shows
      // the buy prompt.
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
    }else if((popBit&0x02)==0x02)
    {
        // A second OK on the prompt buys. It takes 20000, writes the kind into the first empty row
        // and copies BasicHorseInfo into columns 1 to 14. The purchased notice (0x20) stays until
        // the next OK or cancel.
        if(popStrBit==0x00)
        {
          //Purchase
          popStrBit|=0x20;
          myMoney-=20000;
       	 for(int i=0;i<3;i++)
       	 {
         	if(myHorseInfo[i][0]==-99)
         	{
         		myHorseInfo[i][0]=shopSlt;
          		for(int j=0;j<BasicHorseInfo.length;j++)
          			myHorseInfo[i][j+1]=BasicHorseInfo[j];
          		break;
        		 }
         	}//Purchase segment
        }else if((popStrBit&0x02)==0x02)                      //金額不足
        {
          popStrBit&=~0x02;
          popBit&=0xfd;
        }else if((popStrBit&0x10)==0x10)                    //顯示最多只能3隻
        {
         popStrBit&=~0x10;
         popBit&=0xfd;
        }else if((popStrBit&0x20)==0x20)                    //已購買
        {
          popStrBit&=~0x20;
          popBit&=0xfd;
        }
     }
   }else if( (x>135 && x<175 && y>240 && y<266) )  //cancel  商店 ok
   { 
    if(popBit==0)
    {
  
      // Cancel with no dialog open leaves the shop entirely.
      PopResCancel();
    }else if((popBit&0x02)==0x02)
    {
            if((popStrBit&0x02)==0x02)                            //金額不足
            {
              popStrBit&=~0x02;
              popBit&=0xfd;
            }else if((popStrBit&0x10)==0x10)                    //顯示最多只能3隻
            {
                popStrBit&=~0x10;
                popBit&=0xfd;
            }else if(popStrBit==0x00)                            //確定是否購買
            {                    
              popBit&=0xfd;       
            }else if((popStrBit&0x20)==0x20)                    //已購買
            {
                popStrBit&=~0x20;
                popBit&=0xfd;  
            } 
    }
   }       
   // The yes and no buttons in the lower strip (y 297 to 320) act on the buy prompt independently
   // of the arrow and OK bands above.
   if((x>22 && x<32 && y>297 && y<320))  //OK
   {  
    if(popBit!=0 )
    {                  
      if((popBit&0x02)==0x02)
      {
        if(popStrBit==0x00)                    //還沒確定購買
        {
              //Purchase
              popStrBit|=0x20;
              myMoney-=20000;
        	 for(int i=0;i<3;i++)
        	 {
          	if(myHorseInfo[i][0]==-99)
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
        if((popBit&0x02)==0x02)
        {
         if(popStrBit==0x00)                            //確定是否購買              
         {                    
            popBit&=0xfd;       
         } 
        }
   }     
 }
 /**
  * This mirrors Touch_BuyAva for keys: UP/2, DOWN/8, LEFT/4 and RIGHT/6 move, FIRE/5 is OK and 99
  * cancels. The second block then handles 49 (KEY_NUM1) as yes and 50 as no, so 50 moves the
  * cursor when no dialog is open and declines the prompt when one is.
  */
 public void Key_BuyAva()
 {
  if (curr_KeyValue==1 || curr_KeyValue==50)
  {
     if(popBit==0)
      {
        if(shopSlt==0 || shopSlt==1)  shopSlt+=2;
        else                                    shopSlt-=2;
      }
  }else if (curr_KeyValue==6  ||   curr_KeyValue==56)
  {
    if(popBit==0)
      {
        if(shopSlt==2 || shopSlt==3)  shopSlt-=2;
        else                                    shopSlt+=2;
      }
  }else if (curr_KeyValue==2  ||   curr_KeyValue==52)
  {
    if(popBit==0)
       {
          if(shopSlt==0 || shopSlt==2)  shopSlt++;
          else                                    shopSlt--;
       }
  }else if (curr_KeyValue==5   ||   curr_KeyValue==54)
  {
     if(popBit==0)
      {
          if(shopSlt==1 || shopSlt==3)  shopSlt--;
          else                                    shopSlt++;
      }
  }else if (curr_KeyValue==8   ||   curr_KeyValue==53)     // OK
  {
     if(popBit==0)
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
      }else if((popBit&0x02)==0x02)
      {
          if(popStrBit==0x00)
          {
            popStrBit|=0x20;
            myMoney-=20000;
        	 for(int i=0;i<3;i++)
        	 {
          	if(myHorseInfo[i][0]==-99)
          	{
          		myHorseInfo[i][0]=shopSlt;
            		for(int j=0;j<BasicHorseInfo.length;j++)
              			myHorseInfo[i][j+1]=BasicHorseInfo[j];
            		break;
          	}
          }//Purchase segment
          }else if((popStrBit&0x02)==0x02)                      //金額不足
          {
            popStrBit&=~0x02;
            popBit&=0xfd;
          }else if((popStrBit&0x10)==0x10)                    //顯示最多只能3隻
          {
            popStrBit&=~0x10;
            popBit&=0xfd;
          }else if((popStrBit&0x20)==0x20)                    //已購買
          {
            popStrBit&=~0x20;
            popBit&=0xfd;
          }
       }
  }else if(  curr_KeyValue==99 )  //cancel  商店
  {
    if(popBit==0)
    {
  
      PopResCancel();
    }else if((popBit&0x02)==0x02)
    {
            if((popStrBit&0x02)==0x02)                            //金額不足
            {
              popStrBit&=~0x02;
              popBit&=0xfd;
            }else if((popStrBit&0x10)==0x10)                    //顯示最多只能3隻
            {
                popStrBit&=~0x10;
                popBit&=0xfd;
            }else if(popStrBit==0x00)                           //確定是否購買
            {                    
              popBit&=0xfd;       
            }else if((popStrBit&0x20)==0x20)                    //已購買
            {
                popStrBit&=~0x20;
                popBit&=0xfd;    
            } 
    }
   }
   if( curr_KeyValue==49 )     //确认
   {
    if(popBit!=0 )
    {                           
      if((popBit&0x02)==0x02)
      {
          if(popStrBit==0x00)                   //還沒確定購買
          {
                //Purchase
                popStrBit|=0x20;
                myMoney-=20000;
          	 for(int i=0;i<3;i++)
          	 {
            	if(myHorseInfo[i][0]==-99)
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
         if((popBit&0x02)==0x02)
           {
             if(popStrBit==0x00)                            //確定是否購買
             {
              popBit&=0xfd;  
             }     
         }      
   }
 }


	
	
	
	
	/**
	 * This gates downward scrolling of list windows. A scroll either clears it or moves the window
	 * so that the row test fails again, and moving up or leaving the list sets it back to true.
	 */
	boolean isDownOk = true;

	/**
	 * This is the system popup's touch map. Up, down, left and right use the same bands as the
	 * shops, OK and cancel sit at y 240 to 266, yes and no at x 22 to 35 and 41 to 50 in the lower
	 * strip, and the info button at x 2 to 16. The action depends on sysTopTab, isSysJoinTab,
	 * sysHorseType and the popBit and popStrBit flags.
	 */
	public void Touch_Sys(int TouchX, int TouchY)
	{
		if( TouchX>48 && TouchX<88 && TouchY>240 && TouchY<266 )
		{
			if( isSysJoinTab )
			{
				// The horse grid moves up by one row of three. From the top row it jumps to the
				// bottom row, so slot 1 goes to 7.
				if( sysTopTab==1 && sysHorseType==0 && (popBit&1)!=1 && popStrBit==0 )
				{
					if( sysHorseSlt<=2 )
						sysHorseSlt += 6;
					else sysHorseSlt -= 3;
				}
				else if( sysTopTab==1 && (sysHorseType==1 || sysHorseType==2) && popStrBit==0 && popBit==0 )
				{	
					// The gear list has rows of five. Up from the top row jumps down a row when
					// more than five items exist, clamped to the last item: with 7 items, slot 3
					// goes to 8 and then to 6.
					if( shopSlt < 5 && itemSort.length>5)
					{
						shopSlt+=5;
						if( shopSlt>itemSort.length-1 ) shopSlt = (byte)(itemSort.length-1);
					}
					else if( shopSlt>=5 ) shopSlt-=5;
				}
				else if( sysTopTab==2 && popBit==0 )
				{
					if( shopSlt>=5 )
					{
						shopSlt-=5;
						// When the cursor moves above the window, the window scrolls up one row
						// and the end is pulled back to a row boundary. An end of 22 becomes 20,
						// and an end of 20 becomes 15.
						if( itemShowStart/5>shopSlt/5 )
						{
							itemShowStart -= 5;
							isDownOk = true;
							if( itemShowEnd%5==0 )
								itemShowEnd -= 5;
							else
								itemShowEnd -= itemShowEnd%5;	
						}
					}
					LineArrowCheck((byte)itemSort.length);
				}
				else if( sysTopTab==3 )
				{									
					// Without a dialog this moves through system rows 0 to 5. With the settings
					// page open (64) it moves through config rows 0 to 2 instead.
					if( popStrBit==0 )
					{
						sysSysSlt--;
						if( sysSysSlt<0 ) sysSysSlt = 5;
					}
					else if( popStrBit==64 )
					{
						if( config_select==0 )
							config_select=2;
						else config_select--;
					}
				}
			}
		}
		else if( TouchX>48 && TouchX<88 && TouchY>269 && TouchY<292 )
		{
			if( isSysJoinTab )
			{
				if( sysTopTab==1 && sysHorseType==0 && (popBit&1)!=1 && popStrBit==0 )
				{
					// Down on the horse grid wraps the bottom row back to the top, so slot 7 goes
					// to 1.
					if( sysHorseSlt>=6 )
						sysHorseSlt -= 6;
					else sysHorseSlt += 3;
				}
				else if( sysTopTab==1 && (sysHorseType==1 || sysHorseType==2) && popStrBit==0 && popBit==0 )
				{	
					// Moving down past the last gear item wraps to the same column in the first
					// row.
					shopSlt+=5;
					if( shopSlt>itemSort.length-1 )
					{
						shopSlt = (byte)(shopSlt%5);
					}
				}
				else if( sysTopTab==2 && popBit==0 )
				{
					// Down on the item list clamps to the last item. With more than 15 items,
					// reaching the row of itemShowEnd scrolls the window one row and clears
					// isDownOk.
					shopSlt+=5;
					if( shopSlt>itemSort.length-1 )
					{
						if( shopSlt>itemSort.length-1 )
							shopSlt = (byte)(itemSort.length-1);
					}
					if( itemSort.length>15 )
					{
						if( shopSlt/5>=itemShowEnd/5 && isDownOk )
						{							
							isDownOk = false;
							itemShowStart += 5;
							itemShowEnd += 5;
							if( itemShowEnd>itemSort.length ) itemShowEnd = (byte)(itemSort.length);	
						}						
					}					
					LineArrowCheck((byte)itemSort.length);
				}
				else if( sysTopTab==3 )
				{
					if( popStrBit==0 )
					{						
						sysSysSlt++;
						if( sysSysSlt>5 ) sysSysSlt = 0;
					}
					else if( popStrBit==64 )
					{
						if( config_select==2 )
							config_select=0;
						else config_select++;
					}
				}
			}
		}
		else if( TouchX>3 && TouchX<40 && TouchY>269 && TouchY<292 )
		{
			if( !isSysJoinTab )
			{
				// On the tab bar, left steps back through tabs 3, 2, 1, 0 and wraps. Arriving on
				// tab 2 rebuilds the sick-item list so the tab shows current counts.
				sysTopTab--;
				shopSlt = 0;
				lineArrowType = 0;
				if( sysTopTab==2 ) itemSort = Item_Sort(mySickItem,(byte)0);
				if( sysTopTab<0 ) sysTopTab=3;
			}
			else
			{
				if( sysTopTab==1 && sysHorseType==0 && (popBit&1)!=1 && popStrBit==0 )
				{
					// Left wraps within a grid row, so slots 0, 3 and 6 jump to the right column.
					if( sysHorseSlt==0 || sysHorseSlt==3 || sysHorseSlt==6 )
					{
						sysHorseSlt+=2;
					}
					else sysHorseSlt--;
				}
				else if( sysTopTab==1 && (sysHorseType==1 || sysHorseType==2) && popStrBit==0 && popBit==0 )
				{	
					// Left from the first column jumps to the end of that row, clamped to the last
					// item of a short final row.
					if( shopSlt%5==0 )
					{
						shopSlt+=4;
						if( shopSlt>itemSort.length-1 )
							shopSlt = (byte)(itemSort.length-1);
					}
					else shopSlt--;
				}
				else if( sysTopTab==2 && popBit==0 )
				{
					// Left on the item list wraps inside its row of five, and the result is
					// clamped below the list length.
					if( shopSlt==0 ) shopSlt=4;
					else if( shopSlt==5 ) shopSlt=9;
					else if( shopSlt==10 ) shopSlt=14;
					else if( shopSlt==15 ) shopSlt=19;
					else shopSlt--;
					if( shopSlt>=itemSort.length ) shopSlt = (byte)(itemSort.length-1); 
				}
				else if( sysTopTab==3 )
				{					
					if( (popStrBit&0x20)==32 )	// 게임 방법
					{
						// Pages wrap between 1 and 11. Each turn rereads the page file for the
						// current language, and the French files are read with 13 lines per page
						// instead of 10.
						if( howplay_page==1 ) howplay_page = 11;
						else howplay_page--;
						str_tbl = null;
						str_tbl = new String[1][10];
						if( mLangId == 1 ) str_tbl = LoadFile_SaveString("/howtoplay_en/howtoplay" + howplay_page + ".dat", 1, 10);
						else if( mLangId == 2 ) str_tbl = LoadFile_SaveString("/howtoplay_fr/howtoplay" + howplay_page + ".dat", 1, 13);	// 프랑스어					
						else if( mLangId == 3 ) str_tbl = LoadFile_SaveString("/howtoplay_es/howtoplay" + howplay_page + ".dat", 1, 10);	// 스페인어												
					}
					else if( (popStrBit&0x40)==64 )	// 환경 설정
					{
						// Left lowers the setting. Volume wraps 0 to 5 and plays a sample at the
						// new level, speed wraps 0 to 4, and vibration simply toggles, vibrating
						// once when switched on.
						if( config_select==0 )	// 사운드 조절
						{
							if(sound_vol==0)	sound_vol = 5;
							else sound_vol--;
							
							sound.SetVolume(sound_vol, true);
							sound.Play("itemmove", false);
						}
						else if( config_select==1 )
						{
							if( now_speed == 0 )	now_speed = 4;
							else now_speed--;
						}
						else if( config_select==2 )	// 진동
						{
							if( vib_on==0 )
							{
								vib_on = 1;
								vibrate(300);
							}
							else
								vib_on = 0;
						}
					}					
				}
			}
		}
		else if( TouchX>92 && TouchX<130 && TouchY>269 && TouchY<292 )
		{
			if( !isSysJoinTab )
			{
				sysTopTab++;
				shopSlt = 0;
				lineArrowType = 0;
				if( sysTopTab==2 ) itemSort = Item_Sort(mySickItem,(byte)0);
				if( sysTopTab>3 ) sysTopTab=0;
			}
			else
			{
				if( sysTopTab==1 && sysHorseType==0 && (popBit&1)!=1 && popStrBit==0 )
				{
					// Right wraps within a grid row, so slots 2, 5 and 8 go back to the left
					// column.
					if( sysHorseSlt==2 || sysHorseSlt==5 || sysHorseSlt==8 )
						sysHorseSlt-=2;
					else sysHorseSlt++;
				}
				else if( sysTopTab==1 && (sysHorseType==1 || sysHorseType==2) && popStrBit==0 && popBit==0 )
				{	
					// Right wraps within the row, and a step past the end of a short final row
					// returns to that row's start. With 7 items, slot 6 goes to 7 and then to 5.
					if( shopSlt%5==4 ) shopSlt-=4;
					else shopSlt++;
				
					if( shopSlt>itemSort.length-1 )
						shopSlt -= (byte)(shopSlt%5);
				}
				else if( sysTopTab==2 && popBit==0 )
				{
					// Right wraps within the row, and stepping past the end lands on the first
					// slot of the last row, (length / 5) * 5. With 12 items, slot 11 goes to 12
					// and then to 10.
					if( shopSlt==4 ) shopSlt=0;
					else if( shopSlt==9 ) shopSlt=5;
					else if( shopSlt==14 ) shopSlt=10;
					else if( shopSlt==19 ) shopSlt=15;
					else shopSlt++;
					if( shopSlt>=itemSort.length )
					{
						shopSlt--;
						shopSlt = (byte)(itemSort.length/5*5);
					}
				}
				else if( sysTopTab==3 )
				{					
					if( (popStrBit&0x20)==32 )	// 게임 방법
					{
						if( howplay_page==11 ) howplay_page = 1;
						else howplay_page++;
						str_tbl = null;
						str_tbl = new String[1][10];
						if( mLangId == 1 ) str_tbl = LoadFile_SaveString("/howtoplay_en/howtoplay" + howplay_page + ".dat", 1, 10);
						else if( mLangId == 2 ) str_tbl = LoadFile_SaveString("/howtoplay_fr/howtoplay" + howplay_page + ".dat", 1, 13);	// 프랑스어					
						else if( mLangId == 3 ) str_tbl = LoadFile_SaveString("/howtoplay_es/howtoplay" + howplay_page + ".dat", 1, 10);	// 스페인어						
					}
					else if( (popStrBit&0x40)==64 )	// 환경 설정
					{
						if( config_select==0 )	// 사운드 조절
						{
							if(sound_vol==5)	sound_vol = 0;
							else sound_vol++;
							
							sound.SetVolume(sound_vol, true);
							sound.Play("itemmove", false);
						}
						else if( config_select==1 )
						{
							if( now_speed == 4 )	now_speed = 0;
							else now_speed++;
						}
						else if( config_select==2 )	// 진동
						{
							if( vib_on==0 )
							{
								vib_on = 1;								
								vibrate(300);
							}
							else
								vib_on = 0;
						}
					}																				
				}			
			}
		}
		else if( TouchX>22 && TouchX<35 && TouchY>297 && TouchY<320 )
		{
			// 먹이 주기 확인
			if( (popStrBit&2)==2 )
			{
				// Confirming a gear change first subtracts the old gear's gatherDetail values from
				// columns 4, 5, 6 and 11, returns the old gear to the inventory, takes one of the
				// new gear out and adds its values. For example, swapping gear id 8 (all zeros)
				// for id 0 (2, 2, 0, 0) raises columns 4 and 5 by 2 and puts id 8 back into
				// myGatherItem.
				popStrBit &= ~2;
				popStrBit |= 4;
				
				if( sysHorseType==1 )
				{
					myHorseInfo[sysHorseSlt/3][4]-=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][0];
					myHorseInfo[sysHorseSlt/3][5]-=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][1];
					myHorseInfo[sysHorseSlt/3][6]-=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][2];
					myHorseInfo[sysHorseSlt/3][11]-=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][3];
					
					myGatherItem[myHorseInfo[sysHorseSlt/3][9]]++;
					myHorseInfo[sysHorseSlt/3][9]=itemSort[shopSlt];
					myGatherItem[itemSort[shopSlt]]--;
					
					myHorseInfo[sysHorseSlt/3][4]+=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][0];
					myHorseInfo[sysHorseSlt/3][5]+=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][1];	
					myHorseInfo[sysHorseSlt/3][6]+=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][2];
					myHorseInfo[sysHorseSlt/3][11]+=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][3];
				}
				else if( sysHorseType==2 )
				{
					// Odd gear is stored in column 10 as id - 1 and read back with + 1, so
					// selecting gear id 3 stores 2.
					myHorseInfo[sysHorseSlt/3][4]-=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][0];
					myHorseInfo[sysHorseSlt/3][5]-=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][1];
					myHorseInfo[sysHorseSlt/3][6]-=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][2];
					myHorseInfo[sysHorseSlt/3][11]-=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][3];
					
					myGatherItem[myHorseInfo[sysHorseSlt/3][10]+1]++;
					myHorseInfo[sysHorseSlt/3][10]=(byte)(itemSort[shopSlt]-1);
					myGatherItem[itemSort[shopSlt]]--;
					
					myHorseInfo[sysHorseSlt/3][4]+=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][0];
					myHorseInfo[sysHorseSlt/3][5]+=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][1];	
					myHorseInfo[sysHorseSlt/3][6]+=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][2];
					myHorseInfo[sysHorseSlt/3][11]+=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][3];
				}

				// After the swap the current values in columns 1, 2 and 3 may not exceed their new
				// limits in 5, 6 and 11, so gear that lowers a limit also lowers the value.
				if( myHorseInfo[sysHorseSlt/3][5]<myHorseInfo[sysHorseSlt/3][1] )
				{
					myHorseInfo[sysHorseSlt/3][1]=myHorseInfo[sysHorseSlt/3][5];
				}
				if( myHorseInfo[sysHorseSlt/3][6]<myHorseInfo[sysHorseSlt/3][2] )
					myHorseInfo[sysHorseSlt/3][2]=myHorseInfo[sysHorseSlt/3][6];
				if( myHorseInfo[sysHorseSlt/3][11]<myHorseInfo[sysHorseSlt/3][3] )
					myHorseInfo[sysHorseSlt/3][3]=myHorseInfo[sysHorseSlt/3][11];
			}
			// 종료 확인
			else if( (popStrBit&8)==8 )
			{
				// Yes on the exit confirmation ends the MIDlet at once.
				jlet_br.exit();
			}
			else if( (popStrBit&0x10)==16 )
			{
				// Yes on the return-to-menu confirmation stops sound, closes every popup and
				// schedules main menu loading (state 3). The current scene is freed on the next
				// frame.
				sound.Stop();
				PopResCancel();
				isExLoad = true;
				loadState = 3;
				freeState = currState;
			}
			else if( popStrBit == 128 )	// 저장 확인
			{
				// Yes on the save prompt writes the game and switches to the saved notice (256).
				DataSave();
				popStrBit = 256;
			}
		}

		if( TouchX>41 && TouchX<50 && TouchY>297 && TouchY<320 )
		{
			// No clears just the pending confirmation, returning to the list or system menu
			// underneath.
			if( (popStrBit&2)==2 )
			{
				popStrBit &= ~2;
			}
			else if( (popStrBit&8)==8 )
			{
				popStrBit = 0;
			}
			else if( (popStrBit&0x10)==16 )
			{	
				popStrBit = 0;
			}
			else if( popStrBit == 128 )
				popStrBit = 0;		// 팝업 취소
		}

		if( (TouchX>92 && TouchX<130 && TouchY>240 && TouchY<266) || 
				( TouchX>3 && TouchX<40 && TouchY>240 && TouchY<266 ) )
		{
			// While an info overlay (popBit bit 0) is open, OK only closes the horse info view and
			// does nothing else.
			if( (popBit&1)==1 )
			{
				if( isSysJoinTab && sysTopTab==1 && sysHorseType==0 && popStrBit==0 )
					popBit&=~1;				
			}
			else
			{
				if( sysTopTab==1 )
				{
					if( !isSysJoinTab )
						isSysJoinTab = true;
					else if( sysHorseType==0 && (popBit&1)!=1 && popStrBit==0 )
					{
						// Columns 0 and 1 open the gear list for an occupied horse, filtered to
						// even or odd gear ids. An empty list raises the nothing-to-equip notice
						// (1), and an empty horse row raises 0x200. Column 2 opens the info view
						// as type 3.
						if( sysHorseSlt%3<2 )
						{
							if( myHorseInfo[sysHorseSlt/3][0]!=-99 )
							{
								itemSort = Item_Sort(myGatherItem,(byte)(sysHorseSlt%3+1));
								if( itemSort.length==0 )
									popStrBit |= 1;
								else sysHorseType = (byte)(sysHorseSlt%3+1);
							}
							else
								popStrBit |= 0x200;
						}
						else
						{
							sysHorseType = (byte)(sysHorseSlt%3+1);
							popBit|=1;
						}
					}
					else if( (popStrBit&1)!=1 && (popStrBit&0x200)!=512 )
					{
						// In the gear list OK goes through three steps. The first asks to confirm
						// (bit 2), the second applies the swap and shows done (bit 4), and the
						// third closes the list and returns the cursor to the grid.
						if( ((sysHorseType==1 || sysHorseType==2) && popStrBit==0 && popBit==0) )
						{
							popStrBit |= 2;
						}
						// 먹이 주기 확인
						else if( ((sysHorseType==1 || sysHorseType==2) && (popStrBit&2)==2) )
						{
							popStrBit &= ~2;
							popStrBit |= 4;
							
							if( sysHorseType==1 )
							{
								myHorseInfo[sysHorseSlt/3][4]-=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][0];
								myHorseInfo[sysHorseSlt/3][5]-=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][1];
								myHorseInfo[sysHorseSlt/3][6]-=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][2];
								myHorseInfo[sysHorseSlt/3][11]-=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][3];
								
								myGatherItem[myHorseInfo[sysHorseSlt/3][9]]++;
								myHorseInfo[sysHorseSlt/3][9]=itemSort[shopSlt];
								myGatherItem[itemSort[shopSlt]]--;
								
								myHorseInfo[sysHorseSlt/3][4]+=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][0];
								myHorseInfo[sysHorseSlt/3][5]+=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][1];	
								myHorseInfo[sysHorseSlt/3][6]+=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][2];
								myHorseInfo[sysHorseSlt/3][11]+=gatherDetail[myHorseInfo[sysHorseSlt/3][9]][3];
							}
							else if( sysHorseType==2 )
							{
								myHorseInfo[sysHorseSlt/3][4]-=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][0];
								myHorseInfo[sysHorseSlt/3][5]-=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][1];
								myHorseInfo[sysHorseSlt/3][6]-=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][2];
								myHorseInfo[sysHorseSlt/3][11]-=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][3];
								
								myGatherItem[myHorseInfo[sysHorseSlt/3][10]+1]++;
								myHorseInfo[sysHorseSlt/3][10]=(byte)(itemSort[shopSlt]-1);
								myGatherItem[itemSort[shopSlt]]--;
								
								myHorseInfo[sysHorseSlt/3][4]+=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][0];
								myHorseInfo[sysHorseSlt/3][5]+=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][1];	
								myHorseInfo[sysHorseSlt/3][6]+=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][2];
								myHorseInfo[sysHorseSlt/3][11]+=gatherDetail[myHorseInfo[sysHorseSlt/3][10]+1][3];
							}	
							if( myHorseInfo[sysHorseSlt/3][5]<myHorseInfo[sysHorseSlt/3][1] )
								myHorseInfo[sysHorseSlt/3][1]=myHorseInfo[sysHorseSlt/3][5];
							if( myHorseInfo[sysHorseSlt/3][6]<myHorseInfo[sysHorseSlt/3][2] )
								myHorseInfo[sysHorseSlt/3][2]=myHorseInfo[sysHorseSlt/3][6];
							if( myHorseInfo[sysHorseSlt/3][11]<myHorseInfo[sysHorseSlt/3][3] )
								myHorseInfo[sysHorseSlt/3][3]=myHorseInfo[sysHorseSlt/3][11];
						}
						else if( ((sysHorseType==1 || sysHorseType==2) && (popStrBit&4)==4) )
						{
							popStrBit = 0;
							shopSlt = 0;
							sysHorseType = 0;
						}
						else if( sysHorseType==3 )
						{
							popBit&=~1;
							sysHorseType=0;
						}
					}
					else
					{
						// OK on a notice clears both the nothing-to-equip and the empty-horse
						// messages.
						popStrBit&=~1;
						popStrBit&=~0x200;
					}
				}
				else if( sysTopTab==2 )
				{
					// Tab 2 can be entered only when at least one sick item is owned. With an
					// overlay open, OK just closes it.
					if( popBit==0 )
					{
						if( !isSysJoinTab)
						{
							if( itemSort.length!=0 )
								isSysJoinTab = true;	
						}
						
					}
					else popBit&=~1;
				}
				else if( sysTopTab==3 )
				{
					// The first OK enters the menu. Each row then toggles its own popStrBit page:
					// 0x80 or 0x100 for save, 0x40 for settings, 0x20 for how to play, 0x10 for
					// reset and 8 for exit.
					if( !isSysJoinTab )
						isSysJoinTab = true;
					else if( sysSysSlt==0 )
						PopResCancel();
					else if( sysSysSlt==1 )	// 저장
					{
						if( popStrBit==0?true:false )
						{
							popStrBit|=0x80;
						}
						else if( (popStrBit&0x80)==128 )
						{
							popStrBit&=~0x80;
							popStrBit|=0x100;
							DataSave();
						}
						else if( (popStrBit&0x100)==256 ) 
						{
							popStrBit = 0;
						}
						
					}
					else if( sysSysSlt==2 )		//환경 설정
					{
						if( popStrBit==0?true:false )
						{
							popStrBit|=0x40;
						}
						else if( popStrBit == 64 )
						{
							if( config_select==0 )	// 사운드 조절
							{
								if(sound_vol==5)	sound_vol = 0;
								else sound_vol++;
								
								sound.SetVolume(sound_vol, true);
								sound.Play("itemmove", false);
							}
							else if( config_select==1 )
							{
								if( now_speed == 4 )	now_speed = 0;
								else now_speed++;
							}
							else if( config_select==2 )	// 진동
							{
								if( vib_on==0 )
								{
									vib_on = 1;
									vibrate(300);
								}
								else
									vib_on = 0;
							}
						}						
					}
					else if( sysSysSlt==3 )	// 게임 방법
					{
						if( popStrBit==0?true:false )
						{
							// Opening the how-to-play page always starts at page 1 and loads it
							// before the page flag is set.
							howplay_page = 1;
							str_tbl = null;
							str_tbl = new String[1][10];
							if( mLangId == 1 ) str_tbl = LoadFile_SaveString("/howtoplay_en/howtoplay" + howplay_page + ".dat", 1, 10);
							else if( mLangId == 2 ) str_tbl = LoadFile_SaveString("/howtoplay_fr/howtoplay" + howplay_page + ".dat", 1, 13);	// 프랑스어					
							else if( mLangId == 3 ) str_tbl = LoadFile_SaveString("/howtoplay_es/howtoplay" + howplay_page + ".dat", 1, 10);	// 스페인어
							popStrBit|=0x20;
						}
					}
					else if( sysSysSlt==4 )
					{
						if( popStrBit==0?true:false )
						{
							popStrBit|=0x10;
						}
						else if( (popStrBit&0x10)==16 )
						{
							sound.Stop();		//sound stop
							
							PopResCancel();
							
							isExLoad = true;
							loadState = 3;
							freeState = currState;
						}
					
					}
					else if( sysSysSlt==5 )	// 종료 확인
					{
						if( popStrBit==0?true:false )
						{
							popStrBit|=8;
						}
						else if( (popStrBit&8)==8 )
						{
							jlet_br.exit();
						}
					}
				}
			}
		}
		else if( TouchX>135 && TouchX<177 && TouchY>240 && TouchY<266 )
		{
			// Cancel from the tab bar closes the whole popup. Inside a tab it backs out one level
			// at a time.
			if( !isSysJoinTab )
				PopResCancel();
			else
			{
				if( sysTopTab==1 )
				{
					if( isSysJoinTab && (popBit&1)!=1 && popStrBit==0 && sysHorseType==0 )
						isSysJoinTab = false;
					else if( isSysJoinTab && (popBit&1)==1 )
					{
						popBit&=~1;
						if( sysHorseType==3 ) sysHorseType=0;
					}
					else if( (popStrBit&1)!=1 && (popStrBit&0x200)!=512 )
					{
						if( (popStrBit&2)==2 )
						{
							popStrBit &= ~2;
						}
						else if( (popStrBit&4)==4 )
						{
							popStrBit=0;
							shopSlt = 0;
							sysHorseType=0;
						}
						else if( isSysJoinTab && popBit==0 && popStrBit==0 )
						{
							if( sysHorseType!=0 )
							{
								sysHorseType=0;
								shopSlt=0;
							}
						}
					}
					else
					{
						popStrBit&=~1;
						popStrBit&=~0x200;
					}
				}
				else if( sysTopTab==2 )
				{
					if( popBit==0 )
					{	
						if( isSysJoinTab )
						{
							// Leaving the item list resets the cursor and window to the top of the
							// list.
							shopSlt = 0;
							isDownOk = true;
							isSysJoinTab = false;
							SetLine((byte)itemSort.length);
						}
						
					}
					else popBit&=~1;
				}
				else if( sysTopTab==3 )
				{
					if( isSysJoinTab)
					{
						if( popStrBit==0 )
							isSysJoinTab=false;
						else if( (popStrBit&8)==8 )
							popStrBit = 0;	
						else if( (popStrBit&0x10)==16 )
							popStrBit = 0;
						else if( (popStrBit&0x20)==32 )
						{
							popStrBit = 0;
							howplay_page = 1;
						}
						else if( (popStrBit&0x40)==64 )
						{
							// Closing the settings page stores the new settings through
							// CfgDataSave.
							popStrBit = 0;
							config_select=0;
							CfgDataSave();
						}
						else if( popStrBit==128 || popStrBit==256 )
							popStrBit = 0;
					}
				}

			}
		}
		else if( TouchX>2 && TouchX<16 && TouchY>297 && TouchY<320 )
			if( isSysJoinTab && sysTopTab==1 && sysHorseType==0 && popStrBit==0 )
				if( (popBit&1)!=1 )
				{
					// The first else pairs with the overlay test, and the else-if chain below
					// pairs with the horse-grid test. On the grid the info button toggles the
					// horse view for an occupied gear column. In the gear list or on tab 2 it
					// toggles the item details overlay.
					if( sysHorseSlt%3<2 )
					{
						if( myHorseInfo[sysHorseSlt/3][0]!=-99 )
							popBit|=1;
						else
							popStrBit|=0x200;	
					}
				}
				else popBit&=~1;
			else if( (sysHorseType==1 || sysHorseType==2) && popStrBit==0 )
			{
				if( (popBit&1)==1 )
					popBit&=~1;
				else
				{
					popBit|=1;
				}
			
			}
			else if( sysTopTab==2 && isSysJoinTab )
			{
				if( itemSort.length!=0 )
				{
					if( (popBit&1)==1 )
						popBit&=~1;
					else
					{
						popBit|=1;
					
					}
				}
			}
	}

 
 











	/**
	 * This is the key twin of Touch_Sys, and the two must change together. UP/2, DOWN/8, LEFT/4
	 * and RIGHT/6 move the cursor, 49 means yes, 50 means no, 99 backs out, 48 toggles the info
	 * overlay and FIRE/5 is OK. Because the yes and no checks are separate ifs, 50 can both move
	 * the cursor and decline a pending confirmation in one press.
	 */
	public void Key_Sys() {

		if (curr_KeyValue == 1 || curr_KeyValue == 50) { // up
			if (isSysJoinTab) {
				if (sysTopTab == 1 && sysHorseType == 0
						&& (popBit & 1) != 1
						&& popStrBit == 0) {
					if (sysHorseSlt <= 2)
						sysHorseSlt += 6;
					else
						sysHorseSlt -= 3;
				} else if (sysTopTab == 1
						&& (sysHorseType == 1 || sysHorseType == 2)
						&& popStrBit == 0 && popBit == 0) {
					// Same up step as the touch version: from the top row jump one row down,
					// clamped to the last gear item.
					if (shopSlt < 5 && itemSort.length > 5) {
						shopSlt += 5;
						if (shopSlt > itemSort.length - 1)
							shopSlt = (byte) (itemSort.length - 1);
					} else if (shopSlt >= 5) {
						shopSlt -= 5;
					}
				} //
				else if (sysTopTab == 2 && popBit == 0) {
					if (shopSlt >= 5) {
						shopSlt -= 5;
						// scroll the visible item rows up
						if (itemShowStart / 5 > shopSlt / 5) {
							itemShowStart -= 5;
							isDownOk = true;
							if (itemShowEnd % 5 == 0) {
								itemShowEnd -= 5;
							} else {
								itemShowEnd -= itemShowEnd % 5;
							}
						}

					}

					LineArrowCheck((byte) itemSort.length);
				} else if (sysTopTab == 3) {
					if (popStrBit == 0) {
						sysSysSlt--;
						if (sysSysSlt < 0)
							sysSysSlt = 5;
					} else if (popStrBit == 0x40) {
						if (config_select == 0) {
							config_select = 2;
						} else {
							config_select--;
						}
					}
				}

			}

		} //
		else if (curr_KeyValue == 6 || curr_KeyValue == 56) { // down
			if (isSysJoinTab) {
				if (sysTopTab == 1 && sysHorseType == 0
						&& (popBit & 1) != 1
						&& popStrBit == 0) {
					if (sysHorseSlt >= 6)
						sysHorseSlt -= 6;
					else
						sysHorseSlt += 3;
				} else if (sysTopTab == 1
						&& (sysHorseType == 1 || sysHorseType == 2)
						&& popStrBit == 0 && popBit == 0) {
					// shopSlt %= 5 wraps to the same column of the first row when the next row
					// does not exist.
					shopSlt += 5;
					if (shopSlt > itemSort.length - 1)
						shopSlt %= 5;
				} //
				else if (sysTopTab == 2 && popBit == 0) {
					shopSlt += 5;
					if (shopSlt > (itemSort.length - 1)
							&& shopSlt > (itemSort.length - 1))
						shopSlt = (byte) (itemSort.length - 1);

					// scroll the visible item rows down
					if (itemSort.length > 15) {
						// The window scrolls one row when the cursor reaches the row that
						// itemShowEnd starts, then waits for isDownOk to be restored before
						// scrolling again.
						if ((shopSlt / 5) >= (itemShowEnd / 5)) {

							if (isDownOk) {
								isDownOk = false;
								itemShowStart += 5;
								itemShowEnd += 5;

								if (itemShowEnd > itemSort.length)
									itemShowEnd = (byte) itemSort.length;
							}
						}
					}
					LineArrowCheck((byte) itemSort.length);
				} else if (sysTopTab == 3) {
					if (popStrBit == 0) {
						sysSysSlt++;
						if (sysSysSlt > 5)
							sysSysSlt = 0;
					} else if (popStrBit == 0x40) {
						if (config_select == 2) {
							config_select = 0;
						} else {
							config_select++;
						}
					}

				}

			}
		} //
		else if (curr_KeyValue == 2 || curr_KeyValue == 52) { // left

			if (!isSysJoinTab) { // switch to the previous tab
				sysTopTab--;
				shopSlt = 0;
				lineArrowType = 0;
				if (sysTopTab == 2)
					itemSort = Item_Sort(mySickItem, (byte) 0);
				if (sysTopTab < 0)
					sysTopTab = 3;
			} else if (sysTopTab == 1 && sysHorseType == 0
					&& (popBit & 1) != 1
					&& popStrBit == 0) { // 말 선택 중
				// Slots 0, 3 and 6 wrap to the right column, and every other slot steps left.
				if (sysHorseSlt != 0 && sysHorseSlt != 3 && sysHorseSlt != 6)
					sysHorseSlt--;
				else
					sysHorseSlt += 2;
			} else if (sysTopTab == 1
					&& (sysHorseType == 1 || sysHorseType == 2)
					&& popStrBit == 0 && popBit == 0) { // 축우 급이 창 중
				if (shopSlt % 5 == 0) {
					shopSlt += 4;
					if (shopSlt > itemSort.length - 1)
						shopSlt = (byte) (itemSort.length - 1);
				} else
					shopSlt--;
			} //
			else if (sysTopTab == 2 && popBit == 0) { // 상점 선택 중

				if (shopSlt == 0)
					shopSlt = 4;
				else if (shopSlt == 5)
					shopSlt = 9;
				else if (shopSlt == 10)
					shopSlt = 14;
				else if (shopSlt == 15)
					shopSlt = 19;
				else
					shopSlt--;

				if (shopSlt >= itemSort.length) {
					shopSlt = (byte) (itemSort.length - 1);
				}
			} else if (sysTopTab == 3) {
				if ((popStrBit & 0x20) == 0x20) {
					if (howplay_page == 1)
						howplay_page = 11;
					else
						howplay_page--;

					str_tbl = null;
					str_tbl = new String[1][10];
					if (mLangId == 1) {
						str_tbl = LoadFile_SaveString("/howtoplay_en/howtoplay"
								+ howplay_page + ".dat", 1, 10);
					} else if (mLangId == 2) {
						str_tbl = LoadFile_SaveString("/howtoplay_fr/howtoplay"
								+ howplay_page + ".dat", 1, 13);
					} else if (mLangId == 3) {
						str_tbl = LoadFile_SaveString("/howtoplay_es/howtoplay"
								+ howplay_page + ".dat", 1, 10);
					}
				} else if ((popStrBit & 0x40) == 0x40) {
					if (config_select == 0) {
						if (sound_vol == 0)
							sound_vol = 5;
						else
							sound_vol--;
						sound.SetVolume(sound_vol, true);
						sound.Play("itemmove", false);
					} else if (config_select == 1) {
						if (now_speed == 0)
							now_speed = 4;
						else
							now_speed--;
					} else if (config_select == 2) {
						if (vib_on == 0) {
							vib_on = 1;
							vibrate(300);
						} else
							vib_on = 0;
					}
				}
			}

		} //
		else if (curr_KeyValue == 5 || curr_KeyValue == 54) { // right
			if (!isSysJoinTab) { // switch to the next tab
				sysTopTab++;
				shopSlt = 0;
				lineArrowType = 0;
				if (sysTopTab == 2)
					itemSort = Item_Sort(mySickItem, (byte) 0);
				if (sysTopTab > 3)
					sysTopTab = 0;
			} else if (sysTopTab == 1 && sysHorseType == 0
					&& (popBit & 1) != 1
					&& popStrBit == 0) {
				// Stepping right from the last column (which gives 3, 6 or 9) wraps back three to
				// the row's first column.
				sysHorseSlt++;
				if (sysHorseSlt == 3 || sysHorseSlt == 6
						|| sysHorseSlt == 9) {
					sysHorseSlt -= 3;
				}
			} else if (sysTopTab == 1
					&& (sysHorseType == 1 || sysHorseType == 2)
					&& popStrBit == 0 && popBit == 0) {

				if (shopSlt % 5 == 4)
					shopSlt -= 4;
				else {
					shopSlt++;
					if (shopSlt > itemSort.length - 1)
						shopSlt -= shopSlt % 5;
				}
			} //
			else if (sysTopTab == 2 && popBit == 0) {
				if (shopSlt == 4)
					shopSlt = 0;
				else if (shopSlt == 9)
					shopSlt = 5;
				else if (shopSlt == 14)
					shopSlt = 10;
				else if (shopSlt == 19)
					shopSlt = 15;
				else
					shopSlt++;

				// An overshoot past a short final row lands on that row's first slot, (length / 5)
				// * 5.
				if (shopSlt >= itemSort.length) {
					shopSlt--;
					shopSlt = (byte) ((itemSort.length / 5) * 5);
				}
			} else if (sysTopTab == 3) {

				if ((popStrBit & 0x20) == 0x20) {
					if (howplay_page == 11)
						howplay_page = 1;
					else
						howplay_page++;

					str_tbl = null;
					str_tbl = new String[1][10];

					// /// 언어에 맞는거 load !!
					if (mLangId == 1) {
						str_tbl = LoadFile_SaveString("/howtoplay_en/howtoplay"
								+ howplay_page + ".dat", 1, 10);

					} else if (mLangId == 2) {
						str_tbl = LoadFile_SaveString("/howtoplay_fr/howtoplay"
								+ howplay_page + ".dat", 1, 13);
					} else if (mLangId == 3) {
						str_tbl = LoadFile_SaveString("/howtoplay_es/howtoplay"
								+ howplay_page + ".dat", 1, 10);
					}
				} else if ((popStrBit & 0x40) == 0x40) {
					if (config_select == 0) {
						if (sound_vol == 5)
							sound_vol = 0;
						else
							sound_vol++;
						sound.SetVolume(sound_vol, true);
						sound.Play("itemmove", false);
					} else if (config_select == 1) {
						if (now_speed == 4)
							now_speed = 0;
						else
							now_speed++;
					} else if (config_select == 2) {
						if (vib_on == 0) {
							vib_on = 1;
							vibrate(300);
						} else
							vib_on = 0;
					}
				}

			}

		} //
		else if (curr_KeyValue == 49) {
			if ((popStrBit & 2) == 2) { // confirm the feed change
				popStrBit &= ~2;
				popStrBit |= 4;

				if (sysHorseType == 1) {
					myHorseInfo[sysHorseSlt / 3][4] = (byte) (myHorseInfo[sysHorseSlt / 3][4] - gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][0]);
					myHorseInfo[sysHorseSlt / 3][5] = (byte) (myHorseInfo[sysHorseSlt / 3][5] - gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][1]);
					myHorseInfo[sysHorseSlt / 3][6] = (byte) (myHorseInfo[sysHorseSlt / 3][6] - gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][2]);
					myHorseInfo[sysHorseSlt / 3][11] = (byte) (myHorseInfo[sysHorseSlt / 3][11] - gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][3]);

					myGatherItem[myHorseInfo[sysHorseSlt / 3][9]]++;

					myHorseInfo[sysHorseSlt / 3][9] = itemSort[shopSlt];

					myGatherItem[itemSort[shopSlt]]--;
					myHorseInfo[sysHorseSlt / 3][4] = (byte) (myHorseInfo[sysHorseSlt / 3][4] + gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][0]);
					myHorseInfo[sysHorseSlt / 3][5] = (byte) (myHorseInfo[sysHorseSlt / 3][5] + gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][1]);
					myHorseInfo[sysHorseSlt / 3][6] = (byte) (myHorseInfo[sysHorseSlt / 3][6] + gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][2]);
					myHorseInfo[sysHorseSlt / 3][11] = (byte) (myHorseInfo[sysHorseSlt / 3][11] + gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][3]);
				} else if (sysHorseType == 2) {
					myHorseInfo[sysHorseSlt / 3][4] = (byte) (myHorseInfo[sysHorseSlt / 3][4] - gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][0]);
					myHorseInfo[sysHorseSlt / 3][5] = (byte) (myHorseInfo[sysHorseSlt / 3][5] - gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][1]);
					myHorseInfo[sysHorseSlt / 3][6] = (byte) (myHorseInfo[sysHorseSlt / 3][6] - gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][2]);
					myHorseInfo[sysHorseSlt / 3][11] = (byte) (myHorseInfo[sysHorseSlt / 3][11] - gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][3]);

					myGatherItem[myHorseInfo[sysHorseSlt / 3][10] + 1]++;

					myHorseInfo[sysHorseSlt / 3][10] = (byte) (itemSort[shopSlt] - 1);

					myGatherItem[itemSort[shopSlt]]--;
					myHorseInfo[sysHorseSlt / 3][4] = (byte) (myHorseInfo[sysHorseSlt / 3][4] + gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][0]);
					myHorseInfo[sysHorseSlt / 3][5] = (byte) (myHorseInfo[sysHorseSlt / 3][5] + gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][1]);
					myHorseInfo[sysHorseSlt / 3][6] = (byte) (myHorseInfo[sysHorseSlt / 3][6] + gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][2]);
					myHorseInfo[sysHorseSlt / 3][11] = (byte) (myHorseInfo[sysHorseSlt / 3][11] + gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][3]);
				}

				// After the swap, column 1 is capped at column 5, column 2 at column 6 and column 3
				// at column 11. A feed with lower limits pulls the current values down.
				if (myHorseInfo[sysHorseSlt / 3][5] < myHorseInfo[sysHorseSlt / 3][1])
					myHorseInfo[sysHorseSlt / 3][1] = myHorseInfo[sysHorseSlt / 3][5];
				if (myHorseInfo[sysHorseSlt / 3][6] < myHorseInfo[sysHorseSlt / 3][2])
					myHorseInfo[sysHorseSlt / 3][2] = myHorseInfo[sysHorseSlt / 3][6];
				if (myHorseInfo[sysHorseSlt / 3][11] < myHorseInfo[sysHorseSlt / 3][3])
					myHorseInfo[sysHorseSlt / 3][3] = myHorseInfo[sysHorseSlt / 3][11];
			} else if ((popStrBit & 8) == 8) {
				// Yes on the exit confirmation ends the MIDlet.
				jlet_br.exit();
			} else if ((popStrBit & 0x10) == 0x10) {
				// Yes on the reset confirmation returns to the main menu on the next frame.
				sound.Stop();
				PopResCancel();
				isExLoad = true;
				loadState = 3;
				freeState = currState;
			} else if (popStrBit == 0x80) {
				DataSave();
				popStrBit = 0x100;
			}
		}

		// No closes only the confirmation dialogs (feed, exit, reset, save), leaving the menu
		// itself open.
		if (curr_KeyValue == 50) {
			if ((popStrBit & 2) == 2) {
				popStrBit &= ~2;
			} else if ((popStrBit & 8) == 8) {
				popStrBit = 0;
			} else if ((popStrBit & 0x10) == 0x10) {
				popStrBit = 0;
			} else if (popStrBit == 0x80) {
				popStrBit = 0;
			}
		}

		if (curr_KeyValue == 99) { // cancel
			if (!isSysJoinTab) {
				PopResCancel();
			} else {

				if (sysTopTab == 1) {

					// Cancel backs out one level. It leaves the grid for the tab bar, closes an
					// overlay, declines a confirmation, or leaves the gear list.
					if (isSysJoinTab
							&& (popBit & 1) != 1
							&& popStrBit == 0 && sysHorseType == 0) {
						isSysJoinTab = false;
					} //
					else if (isSysJoinTab
							&& (popBit & 1) == 1) {
						// 팝업창 닫기
						popBit &= ~1;

						if (sysHorseType == 3) {
							sysHorseType = 0;

						}
					} //
					else if ((popStrBit & 1) != 1
							&& (popStrBit & 0x200) != 0x200) {
						if ((popStrBit & 2) == 2) {
							popStrBit &= ~2;
						} else if ((popStrBit & 4) == 4) {
							popStrBit = 0;
							shopSlt = 0;
							sysHorseType = 0;
						} //
						else if (isSysJoinTab && popBit == 0 && popStrBit == 0
								&& sysHorseType != 0)
						{
							sysHorseType = 0;
							shopSlt = 0;
						}
					} //
					else {
						popStrBit &= ~1;
						popStrBit &= ~0x200;
					}
				} //
				else if (sysTopTab == 2) {
					if (popBit == 0) {
						if (isSysJoinTab) {
							shopSlt = 0;
							isDownOk = true;
							isSysJoinTab = false;
							SetLine((byte) itemSort.length);
						}
					} //
					else {
						popBit &= ~1;
					}

				} else if (sysTopTab == 3) {
					if (isSysJoinTab) {
						if (popStrBit == 0)
							isSysJoinTab = false;
						else if ((popStrBit & 8) == 8) {
							popStrBit = 0;
						} else if ((popStrBit & 0x10) == 0x10) {
							popStrBit = 0;
						} else if ((popStrBit & 0x20) == 0x20) {
							popStrBit = 0;
							howplay_page = 1;
						} else if ((popStrBit & 0x40) == 0x40) {
							popStrBit = 0;
							config_select = 0;
							CfgDataSave();
						} else if (popStrBit == 0x80
								|| popStrBit == 0x100) {
							popStrBit = 0;
						}
					}

				}
			}

		} //
		else if (curr_KeyValue == 48) {
			// KEY_NUM0 toggles the info overlay: the horse view on an occupied gear column, or the
			// item details in the tab 2 list or the gear list.
			if (isSysJoinTab && sysTopTab == 1 && sysHorseType == 0
					&& popStrBit == 0) {
				if ((popBit & 1) != 1) {
					if (sysHorseSlt % 3 < 2) {
						if (myHorseInfo[sysHorseSlt / 3][0] != -99)
							popBit |= 1;
						else
							popStrBit |= 0x200;
					}
				} else
					popBit &= ~1;
			} else if ((sysHorseType != 1 && sysHorseType != 2)
					|| popStrBit != 0) {
				if (sysTopTab == 2 && isSysJoinTab && itemSort.length != 0) {
					if ((popBit & 1) != 1)
						popBit |= 1;
					else
						popBit &= ~1;
				}
			} else if ((popBit & 1) != 1) {
				popBit |= 1;
			} else {
				popBit &= ~1;
			}
		} //
		else if (curr_KeyValue == 8 || curr_KeyValue == 53) { // select
			// FIRE or 5 follows the same OK steps as the touch OK band.
			if ((popBit & 1) == 1) {
				if (isSysJoinTab && sysTopTab == 1
						&& sysHorseType == 0 && popStrBit == 0)
					popBit &= ~1;
			} else {
				if (sysTopTab == 1) {

					if (!isSysJoinTab) {
						isSysJoinTab = true;
					} else if (sysHorseType == 0
							&& (popBit & 1) != 1
							&& popStrBit == 0) {
						if (sysHorseSlt % 3 < 2) {
							if (myHorseInfo[sysHorseSlt / 3][0] != -99) {
								itemSort = Item_Sort(myGatherItem,
										(byte) (sysHorseSlt % 3 + 1));

								// An empty filtered list shows notice 1 and the cursor stays in
								// the grid.
								if (itemSort.length == 0) {
									popStrBit |= 1;
								} else {
									sysHorseType = (byte) (sysHorseSlt % 3 + 1);
								}
							} else {
								popStrBit |= 0x200;
							}
						} else {
							sysHorseType = (byte) (sysHorseSlt % 3 + 1);
							popBit |= 1;
						}

					} //
					else if ((popStrBit & 1) != 1
							&& (popStrBit & 0x200) != 0x200) {

						// The first OK on a gear item only raises the confirmation (bit 2). The
						// swap happens on the next OK or on 49.
						if ((sysHorseType == 1 || sysHorseType == 2)
								&& popStrBit == 0 && popBit == 0) { // 가축 먹이를 선택했을때

							popStrBit |= 2;
						} //
						else if ((sysHorseType == 1 || sysHorseType == 2)
								&& (popStrBit & 2) == 2) {
							popStrBit &= ~2;
							popStrBit |= 4;

							if (sysHorseType == 1) {
								// This is the same swap order as for key 49.
								myHorseInfo[sysHorseSlt / 3][4] = (byte) (myHorseInfo[sysHorseSlt / 3][4] - gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][0]);
								myHorseInfo[sysHorseSlt / 3][5] = (byte) (myHorseInfo[sysHorseSlt / 3][5] - gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][1]);
								myHorseInfo[sysHorseSlt / 3][6] = (byte) (myHorseInfo[sysHorseSlt / 3][6] - gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][2]);
								myHorseInfo[sysHorseSlt / 3][11] = (byte) (myHorseInfo[sysHorseSlt / 3][11] - gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][3]);

								myGatherItem[myHorseInfo[sysHorseSlt / 3][9]]++;

								myHorseInfo[sysHorseSlt / 3][9] = itemSort[shopSlt];

								myGatherItem[itemSort[shopSlt]]--;
								myHorseInfo[sysHorseSlt / 3][4] = (byte) (myHorseInfo[sysHorseSlt / 3][4] + gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][0]);
								myHorseInfo[sysHorseSlt / 3][5] = (byte) (myHorseInfo[sysHorseSlt / 3][5] + gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][1]);
								myHorseInfo[sysHorseSlt / 3][6] = (byte) (myHorseInfo[sysHorseSlt / 3][6] + gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][2]);
								myHorseInfo[sysHorseSlt / 3][11] = (byte) (myHorseInfo[sysHorseSlt / 3][11] + gatherDetail[myHorseInfo[sysHorseSlt / 3][9]][3]);
							} else if (sysHorseType == 2) {

								myHorseInfo[sysHorseSlt / 3][4] = (byte) (myHorseInfo[sysHorseSlt / 3][4] - gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][0]);
								myHorseInfo[sysHorseSlt / 3][5] = (byte) (myHorseInfo[sysHorseSlt / 3][5] - gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][1]);
								myHorseInfo[sysHorseSlt / 3][6] = (byte) (myHorseInfo[sysHorseSlt / 3][6] - gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][2]);
								myHorseInfo[sysHorseSlt / 3][11] = (byte) (myHorseInfo[sysHorseSlt / 3][11] - gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][3]);

								myGatherItem[myHorseInfo[sysHorseSlt / 3][10] + 1]++;

								myHorseInfo[sysHorseSlt / 3][10] = (byte) (itemSort[shopSlt] - 1);

								myGatherItem[itemSort[shopSlt]]--;
								myHorseInfo[sysHorseSlt / 3][4] = (byte) (myHorseInfo[sysHorseSlt / 3][4] + gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][0]);
								myHorseInfo[sysHorseSlt / 3][5] = (byte) (myHorseInfo[sysHorseSlt / 3][5] + gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][1]);
								myHorseInfo[sysHorseSlt / 3][6] = (byte) (myHorseInfo[sysHorseSlt / 3][6] + gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][2]);
								myHorseInfo[sysHorseSlt / 3][11] = (byte) (myHorseInfo[sysHorseSlt / 3][11] + gatherDetail[myHorseInfo[sysHorseSlt / 3][10] + 1][3]);
							}

							// These are the same caps as for key 49.
							if (myHorseInfo[sysHorseSlt / 3][5] < myHorseInfo[sysHorseSlt / 3][1])
								myHorseInfo[sysHorseSlt / 3][1] = myHorseInfo[sysHorseSlt / 3][5];
							if (myHorseInfo[sysHorseSlt / 3][6] < myHorseInfo[sysHorseSlt / 3][2])
								myHorseInfo[sysHorseSlt / 3][2] = myHorseInfo[sysHorseSlt / 3][6];
							if (myHorseInfo[sysHorseSlt / 3][11] < myHorseInfo[sysHorseSlt / 3][3])
								myHorseInfo[sysHorseSlt / 3][3] = myHorseInfo[sysHorseSlt / 3][11];

						} else if ((sysHorseType == 1 || sysHorseType == 2)
								&& (popStrBit & 4) == 4) {
							// OK on the done notice resets the gear view and returns to the horse
							// grid.
							popStrBit = 0;
							shopSlt = 0;
							sysHorseType = 0;
						} else if (sysHorseType == 3) {
							popBit &= ~1;
							sysHorseType = 0;
						}
					} //
					else {
						popStrBit &= ~1;
						popStrBit &= ~0x200;
					}
				} //
				else if (sysTopTab == 2) {
					if (popBit == 0) {
						if (!isSysJoinTab && itemSort.length != 0)
							isSysJoinTab = true;
					} else {
						popBit &= ~1;
					}

				} //
				else if (sysTopTab == 3) {
					if (!isSysJoinTab) {
						isSysJoinTab = true;
					} else if (sysSysSlt == 0)
						PopResCancel();
					else if (sysSysSlt == 1) { // save
						// Save goes through a prompt (0x80), then writes and shows the saved
						// notice (0x100), and a third OK clears it.
						if (popStrBit == 0) {
							popStrBit |= 0x80;
						} else if ((popStrBit & 0x80) == 0x80) {
							popStrBit &= ~0x80;
							popStrBit |= 0x100;
							DataSave();
						} else if ((popStrBit & 0x100) == 0x100) {
							popStrBit = 0;
						}
					} else if (sysSysSlt == 2) { // config

						if (popStrBit == 0) {
							popStrBit |= 0x40;
						} else if (popStrBit == 0x40) {
							if (config_select == 0) {
								if (sound_vol == 5)
									sound_vol = 0;
								else
									sound_vol++;
								sound.SetVolume(sound_vol, true);
								sound.Play("itemmove", false);
							} else if (config_select == 1) {
								if (now_speed == 4)
									now_speed = 0;
								else
									now_speed++;
							} else if (config_select == 2) {
								if (vib_on == 0) {
									vib_on = 1;
									vibrate(300);
								} else
									vib_on = 0;
							}
						}
					} else if (sysSysSlt == 3) { // how to play
						if (popStrBit == 0) {
							howplay_page = 1;
							str_tbl = null;
							str_tbl = new String[1][10];
							if (mLangId == 1) {
								str_tbl = LoadFile_SaveString("/howtoplay_en/howtoplay"
										+ howplay_page + ".dat", 1, 10);
							} else if (mLangId == 2) {
								str_tbl = LoadFile_SaveString("/howtoplay_fr/howtoplay"
										+ howplay_page + ".dat", 1, 13);
							} else if (mLangId == 3) {
								str_tbl = LoadFile_SaveString("/howtoplay_es/howtoplay"
										+ howplay_page + ".dat", 1, 10);
							}
							popStrBit |= 0x20;
						}
					} else if (sysSysSlt == 4) { // Reset
						// Reset asks once (0x10). The second OK stops sound, closes the popup and
						// schedules the main menu.
						if (popStrBit == 0) {
							popStrBit |= 0x10;
						} else if ((popStrBit & 0x10) == 0x10) {
							sound.Stop();
							PopResCancel();
							isExLoad = true;
							loadState = 3;
							freeState = currState;
						}
					} else if (sysSysSlt == 5) { // exit
						if (popStrBit == 0) {
							popStrBit |= 8;
						} else if ((popStrBit & 8) == 8) {
							jlet_br.exit();
						}
					}

				}
			}

		}

	} // KEY_SYS








	/**
	 * This is the stable row the menu acts on. It indexes myHorseInfo, myStableFlat,
	 * myStableFence, myStableFeed and the map's per-stable arrays.
	 */
	byte choiceStable = 0;

	/**
	 * This handles both the stable menu (isRunCPop with cType 5, rows popSlt 0 release, 1 upgrade
	 * and feed, 2 medicine, 3 leave) and the fixture picker (isUpgradePop with rType 7 for floors
	 * or 8 for fences). The second if-chain serves the yes, no, feed, buy, OK and cancel buttons.
	 */
	public void Touch_CStable( int x , int y ){
		boolean isUseNum5 = false;
		// Row moves wrap 0 to 3 and act only while no menu dialog is open.
		if(x > 48&&x < 88&&y > 242&&y < 265){					//위로
			if(popBit == 0){
				popSlt -= 1;
				if(popSlt < 0){popSlt = 3;}
			}
		}else if(x > 48&&x < 88&&y > 270&&y < 290){				//아래로
			if(popBit == 0){
				popSlt += 1;
				if(popSlt > 3){popSlt = 0;}
			}
		}else if(x > 3&&x < 42&&y > 270&&y < 290){				//이전으로
			// The picker cursor moves only while no message shows, but the wrap checks always run.
			// Floors wrap 0 to 3 and fences 0 to 2.
			if(isUpgradePop) {
				if (upStrBit == 0) {shopSlt--;}

					if( shop_rType == 7 ){
						if(shopSlt < 0){shopSlt = 3;}
					}else if( shop_rType == 8){
						if(shopSlt < 0){shopSlt = 2;}
					}
			}
		}else if(x > 90&&x < 130&&y > 270&&y < 290){			//다음으로
			if(isUpgradePop){
				if(upStrBit == 0){shopSlt++;}

					if( shop_rType == 7 ){
						if(shopSlt > 3){shopSlt = 0;}
					}else if( shop_rType == 8){
						if(shopSlt > 2){shopSlt = 0;}
					}
				}
		}

		if(x > 26&&x < 37&&y > 297&&y < 315){					//예 버튼 터치
			// Confirming an upgrade swaps fixtures. The chosen item's owned count drops by one,
			// the old fixture returns to the owned counts and the stable records the new index.
			// For example, with myItemFlat {0,1,0,1} and stable floor 0, choosing 1 leaves
			// {1,0,0,1} and floor 1, and the map is flagged to redraw the stable.
			if(isUpgradePop&&(upStrBit&0x04) == 0x04){			//마구간 업그레이드
				upStrBit &= ~0x04;
				upStrBit |= 0x08;
					if( shop_rType == 7 ){
						myItemFlat[shopSlt]--;
						myItemFlat[myStableFlat[choiceStable]]++;
						myStableFlat[choiceStable] = shopSlt;
						brmap.isStableUpgrade = true;
					}else if( shop_rType == 8 ){
						myItemFence[shopSlt]--;
						myItemFence[myStableFence[choiceStable]]++;
						myStableFence[choiceStable] = shopSlt;
						brmap.isStableUpgrade = true;	
					}
			}else if(!isUpgradePop){
				// Yes on the release prompt zeroes column 14, moves the horse's map object
				// off-grid by setting its x to -99, and shows the released notice (bit 0).
				if((popBit&0x02) == 0x02&&popSlt == 0&&(popStrBit&0x01) != 0x01){
					myHorseInfo[choiceStable][14] = 0;
					
					brmap.add_obj_xy[choiceStable][0] = -99;
					
					popStrBit |= 0x01;
				}else if((popBit&0x02) == 0x02&&popSlt == 1&&(popStrBit&0x02) == 0x02){
						shop_rType = 7;
						shop_cType = 0;
						isPopupResLoad = true;
						isUpgradePop = true;
						isRunCPop = false;
				}else if((popBit&0x02) == 0x02&&popSlt == 1&&((popStrBit&0x10) == 0x10 || (popStrBit&0x100) == 0x100)){//아이템줌
					if((popStrBit&0x10) == 0x10){
						myStableFeed[choiceStable][0] = 1;
						myItemFeed[0]--;
						popStrBit &= ~0x10;
						popStrBit |= 0x20;
					}else if((popStrBit&0x100) == 0x100){
						myStableFeed[choiceStable][1] = 1;
						myItemFeed[1]--;
						popStrBit &= ~0x100;
						popStrBit |= 0x200;
					}
				}
			}
		}else if(x > 40&&x < 50&&y > 297&&y < 315){				//아니요 버튼 터치
			if(isUpgradePop&&(upStrBit&0x04) == 0x04){			
				upStrBit = 0;
			}else if(!isUpgradePop){									//팝업일때
				// No on the release prompt closes it without changing the horse.
				if((popBit&0x02) == 0x02&&popSlt == 0&&(popStrBit&0x01) != 0x01){//아니요
					popBit &= ~0x02;
				}else if((popBit&0x02) == 0x02&&popSlt == 1&&(popStrBit&0x02) == 0x02){
					
						shop_rType = 8;
						shop_cType = 0;
						isPopupResLoad = true;
						isUpgradePop = true;
						isRunCPop = false;
				}else if((popBit&0x02) == 0x02&&popSlt == 1&&((popStrBit&0x10) == 0x10 || (popStrBit&0x100) == 0x100)){
					if((popStrBit&0x10) == 0x10){
						popStrBit &= ~0x10;
					}else if((popStrBit&0x100) == 0x100){
						popStrBit &= ~0x100;	
					}
					popStrBit |= 0x02;
				}
			}
		}else if(x > 55&&x < 70&&y > 297&&y < 315){				//줌 버튼 터치
			// The two feed buttons test the stable first. Already fed gives 0x08 or 0x80, none
			// owned gives 0x04 or 0x40, and otherwise the confirmation 0x10 or 0x100 shows.
			if((popBit&0x02) == 0x02&&popSlt == 1&&(popStrBit&0x02) == 0x02){
				popStrBit &= ~0x02;
				if(myStableFeed[choiceStable][0] != 0){
					popStrBit |= 0x08;
				}else if(myItemFeed[0] == 0){
					popStrBit |= 0x04;
				}else{
					popStrBit |= 0x10;
				}
			}
		}else if(x > 73&&x < 88&&y > 297&&y < 315){
			if((popBit&0x02) == 0x02&&popSlt == 1&&(popStrBit&0x02) == 0x02){
				popStrBit &= ~0x02;
				if(myStableFeed[choiceStable][1] != 0){
					popStrBit |= 0x80;
				}else if(myItemFeed[1] == 0){
					popStrBit |= 0x40;
				}else{
					popStrBit |= 0x100;
				}
			}
		}else if(x > 5&&x < 18&&y > 297&&y < 315){				//구입 버튼 터치
			// The buy button toggles the detail view (0x10) of the picker, but only while no other
			// upgrade message is showing.
			if(isUpgradePop&&upStrBit == 0){
				upStrBit |= 0x10;//구입확인클래스
			}else if(isUpgradePop&&(upStrBit&0x10) == 0x10){
				upStrBit &= ~0x10;
			}
		}

		// OK matches the top OK band or the lower-strip button. It closes an open notice, advances
		// the current dialog, or starts the action of the highlighted row.
		if((x > 91&&x < 130&&y > 240&&y < 265)||(x > 90&&x < 105&&y > 297&&y < 315) ){
			if((popBit&0x01) == 0x01){
				popBit &= ~0x01;
			}else if((popBit&0x02) == 0x02){
				if(popSlt == 0){
					if((popStrBit&0x01) != 0x01){//방출
						myHorseInfo[choiceStable][14] = 0;

						brmap.add_obj_xy[choiceStable][0] = -99;
						
						popStrBit |= 0x01;
					}else{
						popStrBit &= ~0x01;
						popBit &= ~0x02;
					}
				}else if(popSlt == 1){
					// Done or not-owned feed notices return to the upgrade and feed chooser (bit
					// 2).
					if(((popStrBit&0x04) != 0x04&&(popStrBit&0x08) != 0x08)){
						if((popStrBit&0x20) == 0x20){
							popStrBit &= ~0x20;
							popStrBit |= 0x02;
						}else if((popStrBit&0x40) == 0x40||(popStrBit&0x80) == 0x80){
							popStrBit &= ~0x40;
							popStrBit &= ~0x80;
							popStrBit |= 0x02;
						}else if((popStrBit&0x200) == 0x200){
							popStrBit &= ~0x200;
							popStrBit |= 0x02;
						}else if(upStrBit == 0){
								if( shop_rType == 7 ){
									if(myItemFlat[shopSlt] == 0){
										upStrBit |= 0x01;
									}else if(myStableFlat[choiceStable] == shopSlt){
										upStrBit |= 0x02;
									}else{
										upStrBit |= 0x04;
									}
								}else if( shop_rType == 8 ){
									if(myItemFence[shopSlt] == 0){
										upStrBit |= 0x01;
									}else if(myStableFence[choiceStable] == shopSlt){
										upStrBit |= 0x02;
									}else{
										upStrBit |= 0x04;
									}
								}
						}else if((upStrBit&0x01) == 0x01||(upStrBit&0x02) == 0x02||(upStrBit&0x08) == 0x08){
							upStrBit = 0;
						}else if((upStrBit&0x04) == 0x04){
							upStrBit &= ~0x04;
							upStrBit |= 0x08;
							if( shop_rType == 7 ){
								myItemFlat[shopSlt]--;
								myItemFlat[myStableFlat[choiceStable]]++;
								myStableFlat[choiceStable] = shopSlt;
								brmap.isStableUpgrade = true;
							}else if( shop_rType == 8 ){
								myItemFence[shopSlt]--;
								myItemFence[myStableFence[choiceStable]]++;
								myStableFence[choiceStable] = shopSlt;
								brmap.isStableUpgrade = true;
							}
						}
					}else{
						popStrBit &= ~0x04;
						popStrBit &= ~0x08;
						popStrBit |= 0x02;
					}
				}else if(popSlt == 2){
					// Notice 0x400 (no medicine owned) or 0x1000 (no horse to treat) closes back
					// to the menu.
					if((popStrBit&0x400) == 0x400){
						popBit = 0;
						popStrBit &= ~0x0400;
						
					}else if((popStrBit&0x1000) == 0x1000){
						popBit = 0;
						popStrBit &= ~0x1000;
					}
				}
			}else{
				if(popSlt == 0){//방출
					// Release is offered only for an occupied row whose column 14 is nonzero.
					// Otherwise notice bit 0 shows.
					if((myHorseInfo[choiceStable][14] != 0&&myHorseInfo[choiceStable][0] != -99)){
						popBit |= 0x02;
					}else{
						popBit |= 0x01;
					}
				}else if(popSlt == 1){
					if((popBit&0x02) != 0x02){
						popBit |= 0x02;
						popStrBit |= 0x02;
					}
				}else if(popSlt == 2){//회복제
					// Medicine builds the owned sick-item list, shows 0x400 if it is empty and
					// 0x1000 if the stable has no horse to treat. Otherwise it opens the sick list
					// in use mode (rType 5 with isNoSellType), so OK applies an item to this
					// stable's horse.
					shopSlt = 0;
					isDownOk = true;
					itemSort = Item_Sort(mySickItem,(byte)0);
					LineArrowCheck((byte)itemSort.length);
					if(itemSort.length == 0){
						popBit |= 0x02;
						popStrBit |= 0x0400;
					}else if(myHorseInfo[choiceStable][0] != -99&&myHorseInfo[choiceStable][14] != 0){
						popSlt = 0;
						shop_cType = 0;
						shop_rType = 5;
						isRunRPop = true;
						isRunCPop = false;
						isPopupResLoad = true;
						isNoSellType = true;
					}else{
						popBit |= 0x02;
						popStrBit |= 0x1000;
					}
				}else if(popSlt == 3){//밖으로
					PopResCancel();
				}
			}
		}else if(x > 136&&x < 176&&y > 243&&y < 266){//cancel button
			// Cancel in the picker with no message goes back to the stable menu (cType 5), and
			// with a message only clears it.
			if(isUpgradePop){
				if(upStrBit == 0){
					isRunCPop = true;
					isUpgradePop = false;
					isPopupResLoad = true;
					shop_cType = 5;
					shop_rType = 0;
					shopSlt = 0;
				}else{
					upStrBit = 0;
				}
				if((upStrBit&0x10) == 0x10)upStrBit &= ~0x10;
			}else{
				if(popBit == 0){
					PopResCancel();
				}else{
					// The overlay test and the dialog test are separate ifs, so one cancel can
					// close an overlay and also unwind the dialog under it.
					if((popBit&0x01) == 0x01){
						popBit &= ~0x01;
					}if((popBit&0x02) == 0x02){
						if((popStrBit&0x02) == 0x02){
							popBit &= ~0x02;
							popStrBit &= ~0x02;
						}else if((popStrBit&0x04) == 0x04||(popStrBit&0x08) == 0x08){
							popStrBit &= ~0x04;
							popStrBit &= ~0x08;
							popStrBit |= 0x02;
						}else if((popStrBit&0x40) == 0x40||(popStrBit&0x80) == 0x80){
							popStrBit &= ~0x40;
							popStrBit &= ~0x80;
							popStrBit |= 0x02;
						}else if((popStrBit&0x0400) == 0x0400){
							popBit = 0;
							popStrBit &= ~0x0400;
						}else if((popStrBit&0x1000) == 0x1000){
							popBit = 0;
							popStrBit &= ~0x1000;
						}else{
							popStrBit &= ~0x01;
							popBit &= ~0x02;
						}
					}
				}
			}
		}
	}
	
	/**
	 * This is the key twin of Touch_CStable. UP/2, DOWN/8, LEFT/4 and RIGHT/6 move, 49 means yes,
	 * 50 means no, 51 and 52 pick feed slots 0 and 1, 48 toggles the buy detail, FIRE/5 is OK and
	 * 99 cancels. Keys 50 and 52 appear in both chains, so one press may move the cursor and also
	 * answer a dialog, each only in the state that allows it.
	 */
	public void Key_CStable(){
		boolean isUseNum5 = false;
		if(curr_KeyValue == 1||curr_KeyValue == 50){//위로
			if(popBit == 0){
				popSlt--;
				if(popSlt < 0){popSlt = 3;}
			}
		}else if(curr_KeyValue == 6||curr_KeyValue == 56){//아래로
			if(popBit == 0){
				popSlt++;
				if(popSlt > 3){popSlt = 0;}
			}
		}else if(curr_KeyValue == 52||curr_KeyValue == 2){//이전
			if(isUpgradePop){
				if(upStrBit == 0){shopSlt--;}

					if( shop_rType == 7 ){
						if(shopSlt < 0){shopSlt = 3;}
					}else if( shop_rType == 8){
						if(shopSlt < 0){shopSlt = 2;}
					}
				
			}
		}else if(curr_KeyValue == 54||curr_KeyValue == 5){//다음
			
			if(isUpgradePop){
				if(upStrBit == 0){shopSlt++;}

					if( shop_rType == 7 ){
						if(shopSlt > 3){shopSlt = 0;}
					}else if( shop_rType == 8){
						if(shopSlt > 2){shopSlt = 0;}
					}
				}
		}
		
		if(curr_KeyValue == 49){//예
			if(isUpgradePop&&(upStrBit&0x04) == 0x04){			//마구간 업그레이드
				upStrBit &= ~0x04;
				upStrBit |= 0x08;
				
					if( shop_rType == 7 ){
						myItemFlat[shopSlt]--;
						myItemFlat[myStableFlat[choiceStable]]++;
						myStableFlat[choiceStable] = shopSlt;
						brmap.isStableUpgrade = true;
					}else if( shop_rType == 8 ){
						myItemFence[shopSlt]--;
						myItemFence[myStableFence[choiceStable]]++;
						myStableFence[choiceStable] = shopSlt;
						brmap.isStableUpgrade = true;	
					}
				
			}else if(!isUpgradePop){
				if((popBit&0x02) == 0x02&&popSlt == 0&&(popStrBit&0x01) != 0x01){
					myHorseInfo[choiceStable][14] = 0;
					
					brmap.add_obj_xy[choiceStable][0] = -99;
					
					popStrBit |= 0x01;
				}else if((popBit&0x02) == 0x02&&popSlt == 1&&(popStrBit&0x02) == 0x02){
						shop_rType = 7;
						shop_cType = 0;
						isPopupResLoad = true;
						isUpgradePop = true;
						isRunCPop = false;
				}else if((popBit&0x02) == 0x02&&popSlt == 1&&((popStrBit&0x10) == 0x10 || (popStrBit&0x100) == 0x100)){//아이템줌
					if((popStrBit&0x10) == 0x10){
						myStableFeed[choiceStable][0] = 1;
						myItemFeed[0]--;
						popStrBit &= ~0x10;
						popStrBit |= 0x20;
					}else if((popStrBit&0x100) == 0x100){
						myStableFeed[choiceStable][1] = 1;
						myItemFeed[1]--;
						popStrBit &= ~0x100;
						popStrBit |= 0x200;
					}
				}
			}
		}else if(curr_KeyValue == 50){//아니요
			if(isUpgradePop&&(upStrBit&0x04) == 0x04){			
				upStrBit = 0;
			}else if(!isUpgradePop){									//팝업일때
				if((popBit&0x02) == 0x02&&popSlt == 0&&(popStrBit&0x01) != 0x01){//아니요
					popBit &= ~0x02;
				}else if((popBit&0x02) == 0x02&&popSlt == 1&&(popStrBit&0x02) == 0x02){
						shop_rType = 8;
						shop_cType = 0;
						isPopupResLoad = true;
						isUpgradePop = true;
						isRunCPop = false;
				}else if((popBit&0x02) == 0x02&&popSlt == 1&&((popStrBit&0x10) == 0x10 || (popStrBit&0x100) == 0x100)){
					if((popStrBit&0x10) == 0x10){
						popStrBit &= ~0x10;
					}else if((popStrBit&0x100) == 0x100){
						popStrBit &= ~0x100;	
					}
					popStrBit |= 0x02;
				}
			}
		}else if(curr_KeyValue == 51){//줌
			// KEY_NUM3 picks feed slot 0, with the same checks as the touch feed button.
			if((popBit&0x02) == 0x02&&popSlt == 1&&(popStrBit&0x02) == 0x02){
				popStrBit &= ~0x02;
				if(myStableFeed[choiceStable][0] != 0){
					popStrBit |= 0x08;
				}else if(myItemFeed[0] == 0){
					popStrBit |= 0x04;
				}else{
					popStrBit |= 0x10;
				}
			}
		}else if(curr_KeyValue == 52){
			// KEY_NUM4 picks feed slot 1 in the chooser. The same key also moves the picker cursor
			// left, but only while the upgrade layer is open.
			if((popBit&0x02) == 0x02&&popSlt == 1&&(popStrBit&0x02) == 0x02){
				popStrBit &= ~0x02;
				if(myStableFeed[choiceStable][1] != 0){
					popStrBit |= 0x80;
				}else if(myItemFeed[1] == 0){
					popStrBit |= 0x40;
				}else{
					popStrBit |= 0x100;
				}
			}
		}else if(curr_KeyValue == 48){//구입
			if(isUpgradePop&&upStrBit == 0){
				upStrBit |= 0x10;//구입확인클래스
			}else if(isUpgradePop&&(upStrBit&0x10) == 0x10){
				upStrBit &= ~0x10;
			}
		}

		// OK follows the same steps as the touch OK band.
		if(curr_KeyValue == 8||curr_KeyValue == 53){
			if((popBit&0x01) == 0x01){
				popBit &= ~0x01;
			}else if((popBit&0x02) == 0x02){
				if(popSlt == 0){
					if((popStrBit&0x01) != 0x01){//방출
						myHorseInfo[choiceStable][14] = 0;

						brmap.add_obj_xy[choiceStable][0] = -99;
						
						popStrBit |= 0x01;
					}else{
						popStrBit &= ~0x01;
						popBit &= ~0x02;
					}
				}else if(popSlt == 1){
					if(((popStrBit&0x04) != 0x04&&(popStrBit&0x08) != 0x08)){
						if((popStrBit&0x20) == 0x20){
							popStrBit &= ~0x20;
							popStrBit |= 0x02;
						}else if((popStrBit&0x40) == 0x40||(popStrBit&0x80) == 0x80){
							popStrBit &= ~0x40;
							popStrBit &= ~0x80;
							popStrBit |= 0x02;
						}else if((popStrBit&0x200) == 0x200){
							popStrBit &= ~0x200;
							popStrBit |= 0x02;
						}else if(upStrBit == 0){
								if( shop_rType == 7 ){
									if(myItemFlat[shopSlt] == 0){
										upStrBit |= 0x01;
									}else if(myStableFlat[choiceStable] == shopSlt){
										upStrBit |= 0x02;
									}else{
										upStrBit |= 0x04;
									}
								}else if( shop_rType == 8 ){
									if(myItemFence[shopSlt] == 0){
										upStrBit |= 0x01;
									}else if(myStableFence[choiceStable] == shopSlt){
										upStrBit |= 0x02;
									}else{
										upStrBit |= 0x04;
									}
								}
						}else if((upStrBit&0x01) == 0x01||(upStrBit&0x02) == 0x02||(upStrBit&0x08) == 0x08){
							upStrBit = 0;
						}else if((upStrBit&0x04) == 0x04){
							upStrBit &= ~0x04;
							upStrBit |= 0x08;
							if( shop_rType == 7 ){
								myItemFlat[shopSlt]--;
								myItemFlat[myStableFlat[choiceStable]]++;
								myStableFlat[choiceStable] = shopSlt;
								brmap.isStableUpgrade = true;
							}else if( shop_rType == 8 ){
								myItemFence[shopSlt]--;
								myItemFence[myStableFence[choiceStable]]++;
								myStableFence[choiceStable] = shopSlt;
								brmap.isStableUpgrade = true;
							}
						}
					}else{
						popStrBit &= ~0x04;
						popStrBit &= ~0x08;
						popStrBit |= 0x02;
					}
				}else if(popSlt == 2){
					if((popStrBit&0x400) == 0x400){
						popBit = 0;
						popStrBit &= ~0x0400;
						
					}else if((popStrBit&0x1000) == 0x1000){
						popBit = 0;
						popStrBit &= ~0x1000;
					}
				}
			}else{
				if(popSlt == 0){//방출
					if((myHorseInfo[choiceStable][14] != 0&&myHorseInfo[choiceStable][0] != -99)){
						popBit |= 0x02;
					}else{
						popBit |= 0x01;
					}
				}else if(popSlt == 1){
					if((popBit&0x02) != 0x02){
						popBit |= 0x02;
						popStrBit |= 0x02;
					}
				}else if(popSlt == 2){//회복제
					shopSlt = 0;
					isDownOk = true;
					itemSort = Item_Sort(mySickItem,(byte)0);
					LineArrowCheck((byte)itemSort.length);
					if(itemSort.length == 0){
						popBit |= 0x02;
						popStrBit |= 0x0400;
					}else if(myHorseInfo[choiceStable][0] != -99&&myHorseInfo[choiceStable][14] != 0){
						popSlt = 0;
						shop_cType = 0;
						shop_rType = 5;
						isRunRPop = true;
						isRunCPop = false;
						isPopupResLoad = true;
						isNoSellType = true;
					}else{
						popBit |= 0x02;
						popStrBit |= 0x1000;
					}
				}else if(popSlt == 3){//밖으로
					PopResCancel();
				}
			}
		}else if(curr_KeyValue == 99){//cancel button
			if(isUpgradePop){
				if(upStrBit == 0){
					isRunCPop = true;
					isUpgradePop = false;
					isPopupResLoad = true;
					shop_cType = 5;
					shop_rType = 0;
					shopSlt = 0;
				}else{
					upStrBit = 0;
				}
				if((upStrBit&0x10) == 0x10)upStrBit &= ~0x10;
			}else{
				if(popBit == 0){
					PopResCancel();
				}else{
					if((popBit&0x01) == 0x01){
						popBit &= ~0x01;
					}if((popBit&0x02) == 0x02){
						if((popStrBit&0x02) == 0x02){
							popBit &= ~0x02;
							popStrBit &= ~0x02;
						}else if((popStrBit&0x04) == 0x04||(popStrBit&0x08) == 0x08){
							popStrBit &= ~0x04;
							popStrBit &= ~0x08;
							popStrBit |= 0x02;
						}else if((popStrBit&0x40) == 0x40||(popStrBit&0x80) == 0x80){
							popStrBit &= ~0x40;
							popStrBit &= ~0x80;
							popStrBit |= 0x02;
						}else if((popStrBit&0x0400) == 0x0400){
							popBit = 0;
							popStrBit &= ~0x0400;
						}else if((popStrBit&0x1000) == 0x1000){
							popBit = 0;
							popStrBit &= ~0x1000;
						}else{
							popStrBit &= ~0x01;
							popBit &= ~0x02;
						}
					}
				}
			}
		}
	}
		

    /**
     * Touch_ and Key_ handlers come in pairs that must change together. Key codes follow the MIDP
     * Canvas values: 1/6/2/5/8 are the UP/DOWN/LEFT/RIGHT/FIRE game actions, and 50/56/52/54/53/48/49
     * are KEY_NUM2/8/4/6/5/0/1.
     */
	// 상점



	// 1번이 뚫린면 2번 확장 2번이 뚫린면 3번 확장가능 상태


	// 조건 구매 상점

	// 아픈 동물 상점
											// / 2번째 값)
											// 0,1 은 무조건 초보지만 1을 배웠을 경우 2로 바뀐다.
	/*
	 * jobweg |초보|성숙호빗|성숙오크|예비|성숙진|예비사|사|시청대원|견습집행관자격|경찰견습생|경찰관|경찰서장
	 * |약사|잡화점마담|대장장이|종자상점여주인 |소금상인|피라미드상인| 14예비관| 15견습관|24|25|28|29
	 */
	// 아픈 동물 남은 갯수




	public void Touch_BasicCShop(int x, int y) { // 팝업시 터치
		// This is the four-row choice menu of the sick (cType 1), gear (2) and stable-goods (4)
		// shops. Row 0 sells, row 1 buys, row 2 starts the shop's mini-game and row 3 closes. The
		// stable-goods menu has no selling, so its cursor cycles only rows 1 to 3.
		System.out.println("Touch_BasicCShopTouch_BasicCShopTouch_BasicCShopTouch_BasicCShopTouch_BasicCShop");
		if (x > 48 && x < 88 && y > 240 && y < 266) {
			System.out.println("dddddddddddaaaaaaaaaaaaaaa");
			// The cursor moves only when no notice is open.
			if (popStrBit == 0 && popBit == 0) {
				popSlt--;
				if (shop_cType != 4) { // 동물
					if (popSlt < 0)
						popSlt = 3;
				} else { // 아기
					if (popSlt < 1)
						popSlt = 3;
				}
			}
		} else if (x > 48 && x < 88 && y > 270 && y < 290) {
			if (popStrBit == 0 && popBit == 0) {
				popSlt++;
				if (shop_cType != 4) { // 동물
					if (popSlt > 3)
						popSlt = 0;
				} else { // 아기
					if (popSlt > 3)
						popSlt = 1;
				}
			}
		} else if ((x > 92 && x < 128 && y > 240 && y < 266)
				|| (x > 3 && x < 41 && y > 240 && y < 266)) { // 선택
			// An open notice (bit 0, nothing to sell) takes the OK and closes first.
			if ((popBit & 1) == 1) {
				popBit &= ~1;
			} else if (popSlt == 0) { // 수거
				// Selling first collects the owned items. An empty inventory shows notice bit 0,
				// and otherwise the sell list for that shop opens (rType 5 or 6).
				if (shop_cType == 1) {
					itemSort = Item_Sort(mySickItem, (byte) 0);
				} else if (shop_cType == 2) {
					itemSort = Item_Sort(myGatherItem, (byte) 0);
				}
				if (itemSort.length == 0) {
					popBit |= 1;
				} else {
					if (shop_cType == 1) {
						shop_rType = 5;
					} else if (shop_cType == 2) {
						shop_rType = 6;
					}
					popSlt = 0;
					shop_cType = 0;
					isPopupResLoad = true;
					isRunRPop = true;
					isRunCPop = false;
				}
			} else if (popSlt == 1) { // 응급처치 | 아픈 동물 구매 |
				// Buying opens the shop's buy list. The gear list is fixed at 24 entries, so its
				// scroll window is set up here from jopList rather than by Item_Sort.
				if (shop_cType == 4) { // 응급처치
					shop_rType = 4; // 응급처치
					popSlt = 1;
				} else if (shop_cType == 1) { // 아픈동물 구매
					shop_rType = 1;
					popSlt = 0;
				} else {
					if (shop_cType == 2) { // 채집
						shop_rType = 2;
						SetLine((byte) jopList.length);
						popSlt = 0;
					}
				}
				shop_cType = 0;
				isPopupResLoad = true;
				isRunRPop = true;
				isRunCPop = false;
			} else if (popSlt == 2) { // 포션 치료 | 해고
				if (shop_cType == 4) {
					// A mini-game already played today (its todayJobState flag) only toggles the
					// 0x800 notice. Otherwise mini-game scene 6, 7 or 5 is scheduled with the map
					// (state 4) freed, and the popup closes.
					if (todayJobState[1] == true) {
						if ((popStrBit & 0x800) == 2048) {
							popStrBit &= ~0x800;
							popBit &= ~2;
						} else {
							popStrBit |= 0x800;
							popBit |= 2;
						}
					} else {
						isExLoad = true;
						loadState = 6;
						freeState = 4;
						PopResCancel();
					}
				} else if (shop_cType == 1) {
					if (todayJobState[2] == true) {
						if ((popStrBit & 0x800) == 2048) {
							popStrBit &= ~0x800;
							popBit &= ~2;
						} else {
							popStrBit |= 0x800;
							popBit |= 2;
						}
					} else {
						isExLoad = true;
						loadState = 7;
						freeState = 4;
						PopResCancel();
					}
				} else if (shop_cType == 2) {
					if (todayJobState[0] == true) {
						if ((popStrBit & 0x800) == 2048) {
							popStrBit &= ~0x800;
							popBit &= ~2;
						} else {
							popStrBit |= 0x800;
							popBit |= 2;
						}
					} else {
						isExLoad = true;
						loadState = 5;
						freeState = 4;
						PopResCancel();
					}
				}
			} else if (popSlt == 3) { // 취소
				// Row 3 and the cancel band both close the menu.
				PopResCancel();
			}
		} else if (x > 135 && x < 175 && y > 240 && y < 266) {
			PopResCancel();
		}
	}

	
	/**
	 * This is the key twin of Touch_BasicCShop: UP/2 and DOWN/8 move, FIRE/5 selects and 99
	 * closes.
	 */
	public void Key_BasicCShop() { // 팝업시 키보드
		if (curr_KeyValue == 1 || curr_KeyValue == 50) { // 상
			if (popStrBit == 0 && popBit == 0) {
				popSlt--;
				if (shop_cType != 4) { // 동물
					if (popSlt < 0)
						popSlt = 3;
				} else { // 아기
					if (popSlt < 1)
						popSlt = 3;
				}
			}
		} else if (curr_KeyValue == 6 || curr_KeyValue == 56) { // 하
			if (popStrBit == 0 && popBit == 0) {
				popSlt++;
				if (shop_cType != 4) { // 동물
					if (popSlt > 3)
						popSlt = 0;
				} else { // 아기
					if (popSlt > 3)
						popSlt = 1;
				}
			}
		} else if (curr_KeyValue == 8 || curr_KeyValue == 53) { // 선택
			if ((popBit & 1) == 1) {
				popBit &= ~1;
			} else if (popSlt == 0) { // 수거
				if (shop_cType == 1) {
					itemSort = Item_Sort(mySickItem, (byte) 0);
				} else if (shop_cType == 2) {
					itemSort = Item_Sort(myGatherItem, (byte) 0);
				}
				if (itemSort.length == 0) {
					popBit |= 1;
				} else {
					if (shop_cType == 1) {
						shop_rType = 5;
					} else if (shop_cType == 2) {
						shop_rType = 6;
					}
					popSlt = 0;
					shop_cType = 0;
					isPopupResLoad = true;
					isRunRPop = true;
					isRunCPop = false;
				}
			} else if (popSlt == 1) { // 응급처치 | 아픈 동물 구매 |
				if (shop_cType == 4) { // 응급처치
					shop_rType = 4; // 응급처치
					popSlt = 1;
				} else if (shop_cType == 1) { // 아픈동물 구매
					shop_rType = 1;
					popSlt = 0;
				} else {
					if (shop_cType == 2) { // 채집
						shop_rType = 2;
						SetLine((byte) jopList.length);
						popSlt = 0;
					}
				}
				shop_cType = 0;
				isPopupResLoad = true;
				isRunRPop = true;
				isRunCPop = false;
			} else if (popSlt == 2) { // 포션 치료 | 해고
				if (shop_cType == 4) {
					if (todayJobState[1] == true) {
						if ((popStrBit & 0x800) == 2048) {
							popStrBit &= ~0x800;
							popBit &= ~2;
						} else {
							popStrBit |= 0x800;
							popBit |= 2;
						}
					} else {
						isExLoad = true;
						loadState = 6;
						freeState = 4;
						PopResCancel();
					}
				} else if (shop_cType == 1) {
					if (todayJobState[2] == true) {
						if ((popStrBit & 0x800) == 2048) {
							popStrBit &= ~0x800;
							popBit &= ~2;
						} else {
							popStrBit |= 0x800;
							popBit |= 2;
						}
					} else {
						isExLoad = true;
						loadState = 7;
						freeState = 4;
						PopResCancel();
					}
				} else if (shop_cType == 2) {
					if (todayJobState[0] == true) {
						if ((popStrBit & 0x800) == 2048) {
							popStrBit &= ~0x800;
							popBit &= ~2;
						} else {
							popStrBit |= 0x800;
							popBit |= 2;
						}
					} else {
						isExLoad = true;
						loadState = 5;
						freeState = 4;
						PopResCancel();
					}
				}
			} else if (popSlt == 3) { // 취소
				PopResCancel();
			}
		} else if (curr_KeyValue == 99) {
			PopResCancel();
		}
	}

	// 조건 상점
	public void Touch_BuyMock(int x, int y) {
		// The stable-goods list has two rows of five slots. Up and down both toggle between the
		// rows, and left and right wrap within a row.
		if (popBit == 0) {
			if (x > 48 && x < 88 && y > 240 && y < 266) { // 상
				if (shopSlt < 5) {
					shopSlt += 5;
				} else if (shopSlt >= 5) {
					shopSlt -= 5;
				}
			} else if (x > 48 && x < 88 && y > 269 && y < 292) { // 하
				if (shopSlt < 5) {
					shopSlt += 5;
				} else if (shopSlt >= 5) {
					shopSlt -= 5;
				}
			} else if (x > 3 && x < 40 && y > 269 && y < 292) { // 좌
				if (shopSlt == 0) {
					shopSlt = 4;
				} else if (shopSlt == 5) {
					shopSlt = 9;
				} else {
					shopSlt--;
				}
			} else if (x > 92 && x < 130 && y > 269 && y < 292) { // 우
				if (shopSlt == 4) {
					shopSlt = 0;
				} else if (shopSlt == 9) {
					shopSlt = 5;
				} else {
					shopSlt++;
				}
			} else if ((x > 92 && x < 130 && y > 240 && y < 266)
					|| (x > 3 && x < 40 && y > 240 && y < 266)) { // 선택
				// Selecting always opens the dialog. Sold out (bit 1) is checked before price (bit
				// 2), and if neither applies popStrBit stays 0, which means the buy prompt.
				popBit |= 2;
				if (mockShopItemLimit[shopSlt] == 0) {// 남은 상품 없음
					popStrBit |= 1;
				} else if (mockShopMoney[shopSlt] > myMoney) {
					popStrBit |= 2;
				}
			} else if (x > 2 && x < 16 && y > 297 && y < 320) {
				// The info button opens the detail overlay (popBit bit 0) while the cursor stays
				// usable for selecting.
				if ((popBit & 1) != 1) {
					popBit |= 1;
				}
			} else if (x > 134 && x < 175 && y > 240 && y < 266) {
				// Backing out returns to the stable-goods menu with the cursor on row 1, its first
				// usable row.
				ReturnCShop((byte) 4);
				popSlt = 1;
			}
		} else if ((popBit & 1) == 1 && (popBit & 2) != 2) { //목록 보기 출력되 있을때
			if (x > 2 && x < 16 && y > 297 && y < 320) {
				popBit &= ~1;
			} else if ((x > 92 && x < 130 && y > 240 && y < 266)
					|| (x > 3 && x < 40 && y > 240 && y < 266)) {
				popBit |= 2;
				if (mockShopItemLimit[shopSlt] == 0) {// 남은 상품 없음
					popStrBit |= 1;
				} else if (mockShopMoney[shopSlt] > myMoney) {
					popStrBit |= 2;
				}
			}
		} else if ((popBit & 2) == 2) {
			if ((popStrBit & 1) != 1 && (popStrBit & 2) != 2) {
				// After a purchase, OK or cancel closes the purchased notice and returns to the
				// list.
				if ((popStrBit & 4) == 4) { //구매완료 창일때
					if ((x > 92 && x < 130 && y > 240 && y < 266)
							|| (x > 135 && x < 175 && y > 240 && y < 266)) {
						popStrBit &= ~4;
						popBit &= ~2;
					}
				} else if (popStrBit == 0) { //구매가능 창일때
					if ((x > 92 && x < 130 && y > 240 && y < 266)
							|| (x > 22 && x < 35 && y > 297 && y < 320)) {
						// The purchase takes the price, uses one unit of stock and adds what the
						// slot stands for. Slots 0 to 2 add floors 1 to 3, slots 3 to 5 set
						// myStableItem entries, slots 6 and 7 add fences 1 and 2, and slots 8 and
						// 9 add feed items 0 and 1.
						popStrBit |= 4;
						myMoney -= mockShopMoney[shopSlt];
						mockShopItemLimit[shopSlt]--;

						if (shopSlt == 0) { // 닭뚜껑
							myItemFlat[1]++;
						} else if (shopSlt == 1) { // 돼지 뚜깽
							myItemFlat[2]++;
						} else if (shopSlt == 2) { // 소 뚜깽
							myItemFlat[3]++;
						} else if (shopSlt == 3) { // 돼지 퇴비장
							myStableItem[1] = 1;
						} else if (shopSlt == 4) { // 닭 횃대
							myStableItem[0] = 1;
						} else if (shopSlt == 5) { // 닭 둥지
							myStableItem[0] = 2;
						} else if (shopSlt == 6) {
							myItemFence[1]++;
						} else if (shopSlt == 7) {
							myItemFence[2]++;
						} else if (shopSlt == 8) { // 무료 사과
							myItemFeed[0]++;
						} else if (shopSlt == 9) { // 당근
							myItemFeed[1]++;
						}
					} else if ((x > 135 && x < 175 && y > 240 && y < 266)
							|| (x > 40 && x < 51 && y > 296 && y < 320)) {
						popBit &= ~2;
					}
				}
			} else if ((x > 92 && x < 130 && y > 240 && y < 266)
					|| (x > 3 && x < 40 && y > 240 && y < 266)) {
				// OK on a sold-out or no-money notice clears both bits and returns to the list.
				popBit &= ~2;
				popStrBit &= ~1;
				popStrBit &= ~2;
			}
		}
	}

	/**
	 * This is the key twin of Touch_BuyMock. FIRE/5 and 49 buy, 50 and 99 decline or back out, and
	 * 48 toggles the overlay.
	 */
	public void Key_BuyMock() {
		if (popBit == 0) {
			if (curr_KeyValue == 1 || curr_KeyValue == 50) { // 상
				if (shopSlt < 5) {
					shopSlt += 5;
				} else if (shopSlt >= 5) {
					shopSlt -= 5;
				}
			} else if (curr_KeyValue == 6 || curr_KeyValue == 56) { // 하
				if (shopSlt < 5) {
					shopSlt += 5;
				} else if (shopSlt >= 5) {
					shopSlt -= 5;
				}
			} else if (curr_KeyValue == 2 || curr_KeyValue == 52) { // 좌
				if (shopSlt == 0) {
					shopSlt = 4;
				} else if (shopSlt == 5) {
					shopSlt = 9;
				} else {
					shopSlt--;
				}
			} else if (curr_KeyValue == 5 || curr_KeyValue == 54) { // 우
				if (shopSlt == 4) {
					shopSlt = 0;
				} else if (shopSlt == 9) {
					shopSlt = 5;
				} else {
					shopSlt++;
				}
			} else if (curr_KeyValue == 8 || curr_KeyValue == 53) { // 선택
				popBit |= 2;
				if (mockShopItemLimit[shopSlt] == 0) {// 남은 상품 없음
					popStrBit |= 1;
				} else if (mockShopMoney[shopSlt] > myMoney) {
					popStrBit |= 2;
				}
			} else if (curr_KeyValue == 48) {
				if ((popBit & 1) != 1) {
					popBit |= 1;
				}
			} else if (curr_KeyValue == 99) {
				ReturnCShop((byte) 4);
				popSlt = 1;
			}
		} else if ((popBit & 1) == 1 && (popBit & 2) != 2) { //목록보기 버튼 클릭되 있을때
			if (curr_KeyValue == 48) {
				popBit &= ~1;
			} else if (curr_KeyValue == 8 || curr_KeyValue == 53) {
				popBit |= 2;
				if (mockShopItemLimit[shopSlt] == 0) {// 남은 상품 없음
					popStrBit |= 1;
				} else if (mockShopMoney[shopSlt] > myMoney) {
					popStrBit |= 2;
				}
			}
		} else if ((popBit & 2) == 2) {
			if ((popStrBit & 1) != 1 && (popStrBit & 2) != 2) { // 구매창일때
				if ((popStrBit & 4) == 4) { // 구매 완료창 일때
					if (curr_KeyValue == 8 || curr_KeyValue == 53
							|| curr_KeyValue == 99) {
						popStrBit &= ~4;
						popBit &= ~2;
					}
				} else if (popStrBit == 0) { // 구매 창 일때
					if (curr_KeyValue == 49 || curr_KeyValue == 8
							|| curr_KeyValue == 53) {
						popStrBit |= 4;
						myMoney -= mockShopMoney[shopSlt];
						mockShopItemLimit[shopSlt]--;

						if (shopSlt == 0) { // 닭뚜껑
							myItemFlat[1]++;
						} else if (shopSlt == 1) { // 돼지 뚜깽
							myItemFlat[2]++;
						} else if (shopSlt == 2) { // 소 뚜깽
							myItemFlat[3]++;
						} else if (shopSlt == 3) { // 돼지 퇴비장
							myStableItem[1] = 1;
						} else if (shopSlt == 4) { // 닭 횃대
							myStableItem[0] = 1;
						} else if (shopSlt == 5) { // 닭 둥지
							myStableItem[0] = 2;
						} else if (shopSlt == 6) {
							myItemFence[1]++;
						} else if (shopSlt == 7) {
							myItemFence[2]++;
						} else if (shopSlt == 8) { // 무료 사과
							myItemFeed[0]++;
						} else if (shopSlt == 9) { // 당근
							myItemFeed[1]++;
						}
					} else if (curr_KeyValue == 50 || curr_KeyValue == 99) {
						popBit &= ~2;
					}
				}
			} else if (curr_KeyValue == 8 || curr_KeyValue == 53) {
				popBit &= ~2;
				popStrBit &= ~1;
				popStrBit &= ~2;
			}
		}
	}

	// 아픈 동물 상점
	public void Touch_BuySick(int x, int y) {
		// The sick shop has three rows of five slots (0 to 14). Up from the top row adds 10 and
		// down from the bottom row subtracts 10, so both directions wrap.
		if (popBit == 0) {
			System.out.println("8888888888888888888888888888888888888888888888888888888888888");
			if (x > 48 && x < 88 && y > 240 && y < 265) { // 상
				if (shopSlt < 5) {
					shopSlt += 10;
				} else if (shopSlt >= 5) {
					shopSlt -= 5;
				}
			} else if (x > 48 && x < 88 && y > 270 && y < 290) { // 하
				if (shopSlt < 10) {
					shopSlt += 5;
				} else if (shopSlt >= 10) {
					shopSlt -= 10;
				}
			} else if (x > 3 && x < 40 && y > 270 && y < 290) { // 좌
				if (shopSlt == 0) {
					shopSlt = 4;
				} else if (shopSlt == 5) {
					shopSlt = 9;
				} else if (shopSlt == 10) {
					shopSlt = 14;
				} else {
					shopSlt--;
				}
			} else if (x > 93 && x < 130 && y > 270 && y < 290) { // 우
				if (shopSlt == 4) {
					shopSlt = 0;
				} else if (shopSlt == 9) {
					shopSlt = 5;
				} else if (shopSlt == 14) {
					shopSlt = 10;
				} else {
					shopSlt++;
				}
			} else if ((x > 92 && x < 130 && y > 240 && y < 265)
					|| (x > 3 && x < 40 && y > 240 && y < 265)) { // 선택
				// The same sold-out-then-price check applies, using per-slot stock and price.
				popBit |= 2;
				if (sickShopItemLimit[shopSlt] == 0) {// 남은 상품 없음
					popStrBit |= 1;
				} else if (sickShopMoney[shopSlt] > myMoney) {
					popStrBit |= 2;
				}
			} else if (x > 2 && x < 16 && y > 298 && y < 320) {
				if ((popBit & 1) != 1) {
					popBit |= 1;
				}
			} else if (x > 135 && x < 175 && y > 240 && y < 266) {
				ReturnCShop((byte) 1); // 아픈 동물 상점으로
			}
		} else if ((popBit & 1) == 1 && (popBit & 2) != 2) { //목록보기 클릭 된상태일 때
			if (x > 2 && x < 16 && y > 298 && y < 320) {
				popBit &= ~1;
			} else if ((x > 92 && x < 130 && y > 240 && y < 266)
					|| (x > 3 && x < 42 && y > 240 && y < 266)) {
				popBit |= 2;
				if (sickShopItemLimit[shopSlt] == 0) {// 남은 상품 없음
					popStrBit |= 1;
				} else if (sickShopMoney[shopSlt] > myMoney) {
					popStrBit |= 2;
				}
			}
		} else if ((popBit & 2) == 2) {
			if ((popStrBit & 1) != 1 && (popStrBit & 2) != 2) { // 구매창일 때
				if ((popStrBit & 4) == 4) { // 구매 완료 창 일때
					if ((x > 92 && x < 130 && y > 240 && y < 266)
							|| (x > 135 && x < 175 && y > 240 && y < 266)) {
						popStrBit &= ~4;
						popBit &= ~2;
					}
				} else if (popStrBit == 0) { // 구매 창 일때
					if ((x > 92 && x < 130 && y > 240 && y < 266)
							|| (x > 23 && x < 34 && y > 298 && y < 320)) {
						// A purchase takes the slot's price, uses one unit of slot stock and adds
						// one of item sickList[slot]. For example, slot 0 costs 100 and adds item
						// 14.
						popStrBit |= 4;
						myMoney -= sickShopMoney[shopSlt];
						sickShopItemLimit[shopSlt]--;
						mySickItem[sickList[shopSlt]]++;
					} else if ((x > 135 && x < 175 && y > 240 && y < 266)
							|| (x > 39 && x < 52 && y > 298 && y < 320)) {
						popBit &= ~2;
					}
				}
			} else if ((x > 92 && x < 130 && y > 240 && y < 266)
					|| (x > 3 && x < 42 && y > 240 && y < 266)) {
				popBit &= ~2;
				popStrBit &= ~1;
				popStrBit &= ~2;
			}
		}
	}



    /*
        0:상점
        1:미니맵
        2:팝업창
        4:판매 확인창
     */






    public void Key_BuySick() {
        // This is the key twin of Touch_BuySick. KEY_NUM2, 4, 5, 6 and 8 are Canvas constants with
        // the same codes the touch comments use.
        if (popBit == 0) {
            if (curr_KeyValue == 1 || curr_KeyValue == KEY_NUM2) {
                if (shopSlt < 5) {
                    shopSlt += 10;
                } else if (shopSlt >= 5) {
                    shopSlt -= 5;
                }
            } else if (curr_KeyValue == 6 || curr_KeyValue == KEY_NUM8) {
                if (shopSlt < 10) {
                    shopSlt += 5;
                } else if (shopSlt >= 10) {
                    shopSlt -= 10;
                }
            } else if (curr_KeyValue == 2 || curr_KeyValue == KEY_NUM4) {
                if (shopSlt == 0) {
                    shopSlt = 4;
                } else if (shopSlt == 5) {
                    shopSlt = 9;
                } else if (shopSlt == 10) {
                    shopSlt = 14;
                } else {
                    shopSlt--;
                }
            } else if (curr_KeyValue == 5 || curr_KeyValue == KEY_NUM6) {
                if (shopSlt == 4) {
                    shopSlt = 0;
                } else if (shopSlt == 9) {
                    shopSlt = 5;
                } else if (shopSlt == 14) {
                    shopSlt = 10;
                } else {
                    shopSlt++;
                }
            } else if (curr_KeyValue == 8 || curr_KeyValue == KEY_NUM5) {
                popBit |= 2;
                if (sickShopItemLimit[shopSlt] == 0) {
                    popStrBit |= 1;
                } else {
                    if (sickShopMoney[shopSlt] > myMoney) {
                        popStrBit |= 2;
                    }
                }
            } else if (curr_KeyValue == 48) {
                if ((popBit & 1) != 1) {
                    popBit |= 1;
                }
            } else if (curr_KeyValue == 99) {
                ReturnCShop((byte) 1);
            }

        } else if ((popBit & 1) == 1 && (popBit & 2) != 2) {
            if (curr_KeyValue == 48) {
                popBit &= ~1;
            } else if (curr_KeyValue == 8 || curr_KeyValue == KEY_NUM5) {
                popBit |= 2;
                if (sickShopItemLimit[shopSlt] == 0) {
                    popStrBit |= 1;
                } else {
                    if (sickShopMoney[shopSlt] > myMoney) {
                        popStrBit |= 2;
                    }
                }
            }

        } else if ((popBit & 2) == 2) {

            // A sold-out or no-money notice closes only on FIRE or 5.
            if ((popStrBit & 1) == 1 || ((popStrBit & 2) == 2)) {
                if (curr_KeyValue == 8 || curr_KeyValue == KEY_NUM5) {
                    popBit &= ~2;
                    popStrBit &= ~1;
                    popStrBit &= ~2;
                }
            } else {
                if ((popStrBit & 4) == 4) {
                    if (curr_KeyValue == 8 || curr_KeyValue == KEY_NUM5
                            || curr_KeyValue == 99) {
                        popStrBit &= ~4;
                        popBit &= ~2;
                    }
                } else if (popStrBit == 0) {
                    // FIRE, 5 or 49 buys exactly as the touch version does. 50 and 99 decline.
                    if (curr_KeyValue == 49 || curr_KeyValue == 8
                            || curr_KeyValue == KEY_NUM5) {

                        popStrBit |= 4;
                        myMoney -= sickShopMoney[shopSlt];
                        sickShopItemLimit[shopSlt]--;
                        mySickItem[sickList[shopSlt]]++;
                    } else if (curr_KeyValue == 50 || curr_KeyValue == 99) {
                        popBit &= ~2;
                    }
                }
            }
        }
    }

    /**
     * This sells owned gear. The list is itemSort over myGatherItem in rows of five with a 15-item
     * window, and a sale goes list, then quantity (popStrBit 8), then confirm (16), then sold
     * (32), then optionally nothing left (64).
     */
    public void Touch_SellJop(int _x, int _y) {
        if (popBit == 0) {
            // Moving up scrolls the window back a row when the cursor leaves it, then refreshes
            // the arrows.
            if (_x > 48 && _x < 88 && _y > 240 && _y < 266) {
                if (shopSlt >= 5) {
                    shopSlt -= 5;
                    if ((itemShowStart / 5) > (shopSlt / 5)) {
                        itemShowStart -= 5;
                        isDownOk = true;
                        if (itemShowEnd % 5 == 0) {
                            itemShowEnd -= 5;
                        } else {
                            itemShowEnd -= (itemShowEnd % 5);
                        }
                    }
                }
                LineArrowCheck((byte) itemSort.length);
            } else if (_x > 48 && _x < 88 && _y > 269 && _y < 292) {
                shopSlt += 5;
                if (shopSlt > itemSort.length - 1) {
                    if (shopSlt > itemSort.length - 1) {
                        shopSlt = (byte) (itemSort.length - 1);
                    }
                }
                if (itemSort.length > 15) {
                    // The window of 15 slots (three rows) scrolls down one row when there are more
                    // than 15 items and the cursor has reached the row holding itemShowEnd. As in
                    // the job list, isDownOk is cleared only once the end passes the list length.
                    if (shopSlt / 5 >= itemShowEnd / 5 && isDownOk) {
                        itemShowStart += 5;
                        itemShowEnd += 5;
                        if (itemShowEnd > itemSort.length) {
                            isDownOk = false;
                            itemShowEnd = (byte) itemSort.length;
                        }
                    }
                }
                LineArrowCheck((byte) itemSort.length);
            } else if (_x > 3 && _x < 42 && _y > 269 && _y < 292) { // 왼쪽 화살표
                // Left and right wrap within rows of five for up to six rows (30 gear ids). Left
                // clamps to the last item and right overshoot lands on the final row's first slot.
                if (shopSlt == 0) {
                    shopSlt = 4;
                } else if (shopSlt == 5) {
                    shopSlt = 9;
                } else if (shopSlt == 10) {
                    shopSlt = 14;
                } else if (shopSlt == 15) {
                    shopSlt = 19;
                } else if (shopSlt == 20) {
                    shopSlt = 24;
                }else if (shopSlt == 25) {
                    shopSlt = 29;
                } else {
                    shopSlt--;
                }
                if (shopSlt >= itemSort.length) {
                    shopSlt = (byte) (itemSort.length - 1);
                }
            } else if (_x > 92 && _x < 130 && _y > 269 && _y < 292) { // 오른쪽 화살표
                if (shopSlt == 4) {
                    shopSlt = 0;
                } else if (shopSlt == 9) {
                    shopSlt = 5;
                } else if (shopSlt == 14) {
                    shopSlt = 10;
                } else if (shopSlt == 19) {
                    shopSlt = 15;
                } else if (shopSlt == 24) {
                    shopSlt = 20;
                } else if (shopSlt == 29) {
                    shopSlt = 25;
                } else {
                    shopSlt++;
                }
                if (shopSlt >= itemSort.length) {
                    shopSlt--;
                    shopSlt = (byte) ((itemSort.length / 5) * 5);
                }
            } else if ((_x > 92 && _x < 130 && _y > 240 && _y < 266)
                    || (_x > 3 && _x < 42 && _y > 240 && _y < 266)) {
                // Selecting opens the quantity dialog starting at 1.
                popBit |= 2;
                popStrBit |= 8;
                sellCnt = 1;
            } else if (_x > 2 && _x < 16 && _y > 295 && _y < 320) {
                if ((popBit & 1) != 1) {
                    popBit |= 1;
                }
            }
            // 취소
            else if (_x > 135 && _x < 175 && _y > 240 && _y < 266) {
                ReturnCShop((byte) 2);
            }
        } else if ((popBit & 1) == 1 && (popBit & 2) != 2 && (popBit & 4) != 4) {
            // 미니맵 안에서의 이벤트
            if (_x > 2 && _x < 16 && _y > 295 && _y < 320) {
                popBit &= ~1;
            } else if ((_x > 92 && _x < 130 && _y > 240 && _y < 266)
                    || (_x > 3 && _x < 42 && _y > 240 && _y < 266)) {
                popBit |= 2;
                popStrBit |= 8;
                sellCnt = 1;
            }
        } else if ((popBit & 2) == 2) {
            if ((popStrBit & 8) == 8) {
                // 수량 증감 화살표
                if (_x > 48 && _x < 88 && _y > 240 && _y < 266) {
                    // The quantity is capped at the owned count of the selected id and never drops
                    // below 1.
                    sellCnt++;
                    if (myGatherItem[itemSort[shopSlt]] < sellCnt) {
                        sellCnt = myGatherItem[itemSort[shopSlt]];
                    }
                } else if (_x > 48 && _x < 88 && _y > 269 && _y < 293) {
                    sellCnt--;
                    if (sellCnt == 0) {
                        sellCnt = 1;
                    }
                }
                // 확인
                else if ((_x > 92 && _x < 130 && _y > 240 && _y < 266)
                        || (_x > 22 && _x < 34 && _y > 297 && _y < 320)) {
                    // OK carries the chosen quantity to the confirmation. The max button first
                    // sets it to everything owned.
                    popBit &= ~2;
                    popStrBit &= ~8;
                    popBit |= 4;
                    popStrBit |= 16;
                }
                // 맥스 버튼
                else if (_x > 40 && _x < 52 && _y > 240 && _y < 266) {
                    popBit &= ~2;
                    popStrBit &= ~8;
                    popBit |= 4;
                    popStrBit |= 16;
                    sellCnt = myGatherItem[itemSort[shopSlt]];
                }
                // 취소
                else if (_x > 135 && _x < 175 && _y > 240 && _y < 266) {

                    // Cancel in the quantity dialog clears all popup bits and returns to the list.
                    popStrBit = 0;
                    popBit = 0;
                }
            }
        } else if ((popBit & 4) == 4) {
            // 판매 확인
            if ((popStrBit & 16) == 16) {

                if ((_x > 92 && _x < 130 && _y > 240 && _y < 266)
                        || (_x > 22 && _x < 34 && _y > 295 && _y < 320)) {
                    popStrBit &= ~16;
                    popStrBit |= 32;
                    // The sale pays GatherSellMoney[id] * sellCnt and removes that many. For
                    // example, selling 2 of id 2 pays 2 * 1300 = 2600.
                    myMoney += (GatherSellMoney[itemSort[shopSlt]] * sellCnt);
                    myGatherItem[itemSort[shopSlt]] -= sellCnt;

                    // When the sold id runs out, the list is rebuilt and the cursor and window
                    // reset, since itemSort no longer contains that id.
                    if (myGatherItem[itemSort[shopSlt]] == 0) {
                        popBit &= ~1;
                        shopSlt = 0;
                        isDownOk = true;
                        itemSort = Item_Sort(myGatherItem, (byte) 0);
                        LineArrowCheck((byte) itemSort.length);
                    }
                    // An empty list after the sale routes the next OK to the nothing-left notice.
                    if (itemSort.length == 0) {
                        isNoMoreSell = true;
                    }
                }
                // 취소
                else if ((_x > 135 && _x < 175 && _y > 240 && _y < 266)
                        || (_x > 42 && _x < 52 && _y > 240 && _y < 268)) {
                    popStrBit &= ~16;
                    popBit &= ~4;
                }

            } else if ((popStrBit & 32) == 32) {
                // 예
                if (_x > 135 && _x < 175 && _y > 240 && _y < 266
                        || (_x > 92 && _x < 130 && _y > 240 && _y < 268)) {
                    // 팔 아이템이 더 없으면 마지막 안내창으로, 아니면 창을 닫음
                    if (isNoMoreSell) {
                        // With nothing left the sold notice leads to the final notice. Otherwise
                        // it closes back to the list.
                        popStrBit &= ~32;
                        popStrBit |= 64;
                    } else {
                        popStrBit &= ~32;
                        popBit &= ~4;
                    }
                }
            } else if ((popStrBit & 64) == 64) {
                // 예
                if (_x > 135 && _x < 173 && _y > 240 && _y < 266
                        || (_x > 92 && _x < 130 && _y > 240 && _y < 268)) {
                    // 완전히 초기화고 닫음
                    popBit &= ~4;
                    popStrBit &= ~64;
                    // After the final notice the player returns to the gear menu (cType 2).
                    ReturnCShop((byte) 2);
                }
            }
        }
    }

    /**
     * This is the key twin of Touch_SellJop. In the quantity dialog only the UP and DOWN game
     * actions (1 and 6) change the count, KEY_NUM2 sells the maximum, and FIRE/5 or 49 confirms.
     */
    public void Key_SellJop() {
        if (popBit == 0) {
            if (curr_KeyValue == 1 || curr_KeyValue == KEY_NUM2) {
                if (shopSlt >= 5) {
                    shopSlt -= 5;
                    if ((itemShowStart / 5) > (shopSlt / 5)) {
                        itemShowStart -= 5;
                        isDownOk = true;
                        if (itemShowEnd % 5 == 0) {
                            itemShowEnd -= 5;
                        } else {
                            itemShowEnd -= (itemShowEnd % 5);
                        }
                    }
                }
                LineArrowCheck((byte) itemSort.length);
            } else if (curr_KeyValue == 6 || curr_KeyValue == KEY_NUM8) {
                shopSlt += 5;
                if (shopSlt > itemSort.length - 1) {
                    if (shopSlt > itemSort.length - 1) {
                        shopSlt = (byte) (itemSort.length - 1);
                    }
                }
                if (itemSort.length > 15) {
                    {
                        if (shopSlt / 5 >= itemShowEnd / 5 && isDownOk) {
                            itemShowStart += 5;
                            itemShowEnd += 5;
                            if (itemShowEnd > itemSort.length) {
                                isDownOk = false;
                                itemShowEnd = (byte) itemSort.length;
                            }
                        }
                    }
                }
                LineArrowCheck((byte) itemSort.length);
            } else if (curr_KeyValue == 2 || curr_KeyValue == KEY_NUM4) {
                if (shopSlt == 0) {
                    shopSlt = 4;
                } else if (shopSlt == 5) {
                    shopSlt = 9;
                } else if (shopSlt == 10) {
                    shopSlt = 14;
                } else if (shopSlt == 15) {
                    shopSlt = 19;
                } else if (shopSlt == 20) {
                    shopSlt = 24;
                }else if (shopSlt == 25) {
                    shopSlt = 29;
                } else {
                    shopSlt--;
                }
                if (shopSlt >= itemSort.length) {
                    shopSlt = (byte) (itemSort.length - 1);
                }
            } else if (curr_KeyValue == 5 || curr_KeyValue == KEY_NUM6) {
                if (shopSlt == 4) {
                    shopSlt = 0;
                } else if (shopSlt == 9) {
                    shopSlt = 5;
                } else if (shopSlt == 14) {
                    shopSlt = 10;
                } else if (shopSlt == 19) {
                    shopSlt = 15;
                } else if (shopSlt == 24) {
                    shopSlt = 20;
                } else if (shopSlt == 29) {
                    shopSlt = 25;
                } else {
                    shopSlt++;
                }
                if (shopSlt >= itemSort.length) {
                    shopSlt--;
                    shopSlt = (byte) ((itemSort.length / 5) * 5);
                }
            } else if (curr_KeyValue == 8 || curr_KeyValue == KEY_NUM5) {
                popBit |= 2;
                popStrBit |= 8;
                sellCnt = 1;
            } else if (curr_KeyValue == 48) {
                if ((popBit & 1) != 1) {
                    popBit |= 1;
                }
            } else if (curr_KeyValue == 99) {
                ReturnCShop((byte) 2);
            }
        } else if ((popBit & 1) == 1 && (popBit & 2) != 2 && (popBit & 4) != 4) {
            // 미니맵 안에서의 이벤트
            if (curr_KeyValue == 48) {
                popBit &= ~1;
            } else if (curr_KeyValue == 8 || curr_KeyValue == KEY_NUM5) {
                popBit |= 2;
                popStrBit |= 8;
                sellCnt = 1;
            }

        }
        // 수량 선택 팝업창
        else if ((popBit & 2) == 2) {
            if ((popStrBit & 8) == 8) {
                // 수량 증감 화살표
                if (curr_KeyValue == 1) {
                    sellCnt++;
                    if (myGatherItem[itemSort[shopSlt]] < sellCnt) {
                        sellCnt = myGatherItem[itemSort[shopSlt]];
                    }
                } else if (curr_KeyValue == 6) {
                    sellCnt--;
                    if (sellCnt == 0) {
                        sellCnt = 1;
                    }
                }
                // 확인
                else if (curr_KeyValue == 49 || curr_KeyValue == 8
                        || curr_KeyValue == KEY_NUM5) {
                    popBit &= ~2;
                    popStrBit &= ~8;
                    popBit |= 4;
                    popStrBit |= 16;
                }
                // 맥스 버튼
                else if (curr_KeyValue == KEY_NUM2) {
                    // KEY_NUM2 jumps straight to confirming the whole owned count.
                    popBit &= ~2;
                    popStrBit &= ~8;
                    popBit |= 4;
                    popStrBit |= 16;
                    sellCnt = myGatherItem[itemSort[shopSlt]];
                }
                // 취소
                else if (curr_KeyValue == 99) {
                    popStrBit = 0;
                    popBit = 0;
                }
            }
        }

        // 진짜 판매 확인
        else if ((popBit & 4) == 4) {
            // 판매 확인
            if ((popStrBit & 16) == 16) {

                if (curr_KeyValue == 49 || curr_KeyValue == 8
                        || curr_KeyValue == KEY_NUM5) {
                    popStrBit &= ~16;
                    popStrBit |= 32;
                    myMoney += (GatherSellMoney[itemSort[shopSlt]] * sellCnt);
                    myGatherItem[itemSort[shopSlt]] -= sellCnt;

                    if (myGatherItem[itemSort[shopSlt]] == 0) {
                        popBit &= ~1;
                        shopSlt = 0;
                        isDownOk = true;
                        itemSort = Item_Sort(myGatherItem, (byte) 0);
                        LineArrowCheck((byte) itemSort.length);
                    }
                    if (itemSort.length == 0) {
                        isNoMoreSell = true;
                    }
                }
                // 취소
                else if (curr_KeyValue == KEY_NUM2
                        || curr_KeyValue == 99) {
                    // KEY_NUM2 or 99 declines the confirmation, returning to the list with the
                    // quantity unchanged.
                    popStrBit &= ~16;
                    popBit &= ~4;
                }
            } else if ((popStrBit & 32) == 32) {
                // 예
                if (curr_KeyValue == 8 || curr_KeyValue == 99
                        || curr_KeyValue == KEY_NUM5) {
                    // 팔 아이템이 더 없으면 마지막 안내창으로, 아니면 창을 닫음
                    if (isNoMoreSell) {
                        popStrBit &= ~32;
                        popStrBit |= 64;
                    } else {
                        popStrBit &= ~32;
                        popBit &= ~4;
                    }
                }
            } else if ((popStrBit & 64) == 64) {
                // 예
                if (curr_KeyValue == 8 || curr_KeyValue == 99
                        || curr_KeyValue == KEY_NUM5) {
                    // 완전히 초기화고 닫음
                    popBit &= ~4;
                    popStrBit &= ~64;
                    ReturnCShop((byte) 2);
                }
            }
        }
    }

    public void Touch_BuyJop(int _x, int _y) {
        // This buys gear from the fixed 24-entry jopList. The price and the item added come from
        // GatherMoney and myGatherItem at jopList[slot], and the list omits the six ids whose
        // price is 0 (16 to 19, 26 and 27).
        if (popBit == 0) {

            if (_x > 48 && _x < 88 && _y > 240 && _y < 266) {
                if (shopSlt >= 5) {
                    shopSlt -= 5;
                    if ((itemShowStart / 5) > (shopSlt / 5)) {
                        itemShowStart -= 5;
                        isDownOk = true;
                        if (itemShowEnd % 5 == 0) {
                            itemShowEnd -= 5;
                        } else {
                            itemShowEnd -= (itemShowEnd % 5);
                        }
                    }
                }
                LineArrowCheck((byte) jopList.length);
            } else if (_x > 48 && _x < 88 && _y > 269 && _y < 292) {
                // Down clamps to slot 23 and scrolls at the window's last row. From slot 12, down
                // gives 17, which is row 3 and at least 15 / 5 = 3, so the window becomes 5 to 20.
                shopSlt += 5;
                if (shopSlt > jopList.length - 1) {
                    if (shopSlt > jopList.length - 1) {
                        shopSlt = (byte) (jopList.length - 1);
                    }
                }
                if (jopList.length > 15) {
                    if (shopSlt / 5 >= itemShowEnd / 5 && isDownOk) {
                        itemShowStart += 5;
                        itemShowEnd += 5;
                        if (itemShowEnd > jopList.length) {
                            isDownOk = false;
                            itemShowEnd = (byte) jopList.length;
                        }
                    }
                }
                LineArrowCheck((byte) jopList.length);
            } else if (_x > 3 && _x < 42 && _y > 269 && _y < 292) { // 왼쪽 화살표
                if (shopSlt == 0) {
                    shopSlt = 4;
                } else if (shopSlt == 5) {
                    shopSlt = 9;
                } else if (shopSlt == 10) {
                    shopSlt = 14;
                } else if (shopSlt == 15) {
                    shopSlt = 19;
                } else if (shopSlt == 20) {
                    shopSlt = 24;
                }else if (shopSlt == 25) {
                    shopSlt = 29;
                } else {
                    shopSlt--;
                }
                if (shopSlt >= jopList.length) {
                    shopSlt = (byte) (jopList.length - 1);
                }
            } else if (_x > 92 && _x < 130 && _y > 269 && _y < 292) { // 오른쪽 화살표
                if (shopSlt == 4) {
                    shopSlt = 0;
                } else if (shopSlt == 9) {
                    shopSlt = 5;
                } else if (shopSlt == 14) {
                    shopSlt = 10;
                } else if (shopSlt == 19) {
                    shopSlt = 15;
                } else if (shopSlt == 24) {
                    shopSlt = 20;
                } else if (shopSlt == 29) {
                    shopSlt = 25;
                } else {
                    shopSlt++;
                }
                // Right overshoot lands on (24 / 5) * 5 = 20, the first slot of the partial last
                // row.
                if (shopSlt >= jopList.length) {
                    shopSlt--;
                    shopSlt = (byte) ((jopList.length / 5) * 5);
                }
            } else if ((_x > 92 && _x < 130 && _y > 240 && _y < 266)
                    || (_x > 3 && _x < 45 && _y > 240 && _y < 266)) {
                // Only the price is checked, since gear has no stock limit. Bit 2 shows the
                // no-money notice, and popStrBit 0 shows the buy prompt.
                popBit |= 2;

                if (GatherMoney[jopList[shopSlt]] > myMoney) {
                    popStrBit |= 2;
                }
            } else if (_x > 2 && _x < 16 && _y > 297 && _y < 320) {
                if ((popBit & 1) != 1) {
                    popBit |= 1;
                }
            }
            // 취소
            else if (_x > 135 && _x < 175 && _y > 240 && _y < 266) {
                // Cancel returns to the gear menu (cType 2).
                ReturnCShop((byte) 2);
            }
        } else if ((popBit & 1) == 1 && (popBit & 2) != 2) {
            // 미니맵 안에서의 이벤트
            if (_x > 2 && _x < 16 && _y > 296 && _y < 320) {
                popBit &= ~1;
            } else if ((_x > 92 && _x < 130 && _y > 240 && _y < 266)
                    || (_x > 3 && _x < 45 && _y > 240 && _y < 266)) {
                popBit |= 2;

                if (GatherMoney[jopList[shopSlt]] > myMoney) {
                    popStrBit |= 2;
                }
            }

        } else if ((popBit & 2) == 2) {

            // Either notice closes back to the list on OK or cancel.
            if ((popStrBit & 1) == 1 || ((popStrBit & 2) == 2)) {
                if ((_x > 92 && _x < 130 && _y > 240 && _y < 266)
                        || (_x > 135 && _x < 175 && _y > 240 && _y < 266)) {
                    popBit &= ~2;
                    popStrBit &= ~1;
                    popStrBit &= ~2;
                }
            } else {
                if ((popStrBit & 4) == 4) {
                    if ((_x > 92 && _x < 130 && _y > 240 && _y < 266)
                            || (_x > 135 && _x < 175 && _y > 240 && _y < 266)) {
                        popStrBit &= ~4;
                        popBit &= ~2;
                    }
                } else if (popStrBit == 0) {
                    if ((_x > 92 && _x < 130 && _y > 240 && _y < 266)
                            || (_x > 22 && _x < 34 && _y > 296 && _y < 320)) {
                        // Buying takes GatherMoney[jopList[slot]] and adds one of that gear id.
                        // For example, slot 2 maps to id 8 and costs 1000.
                        popStrBit |= 4;
                        myMoney -= GatherMoney[jopList[shopSlt]];
                        myGatherItem[jopList[shopSlt]]++;
                    } else if ((_x > 135 && _x < 175 && _y > 240 && _y < 266)
                            || (_x > 39 && _x < 51 && _y > 296 && _y < 320)) {
                        popBit &= ~2;
                    }
                }

            }

        }


    }

    /**
     * Canvas holding the cabinet and station shop popups; their fields are reset by ReturnCShop and
     * PopResCancel.
     */
    // // 키입력
    // // 팝업 관련
    // //매매 관련


    /* 팝업창의 콘 상태 */





    public void Key_BuyJop() {
        // This is the key twin of Touch_BuyJop. FIRE/5 and 49 buy, 50 and 99 decline, 48 toggles
        // the overlay and 99 backs out of the list.
        if (popBit == 0) {
            if (curr_KeyValue == 1 || curr_KeyValue == 50) {
                if (shopSlt >= 5) {
                    shopSlt -= 5;
                    if ((itemShowStart / 5) > (shopSlt / 5)) {
                        itemShowStart -= 5;
                        isDownOk = true;
                        if ((itemShowEnd % 5) == 0) {
                            itemShowEnd -= 5;
                        } else {
                            itemShowEnd -= (itemShowEnd % 5);
                        }
                    }
                }
                LineArrowCheck((byte) jopList.length);
            } else if (curr_KeyValue == 6 || curr_KeyValue == 56) {
                shopSlt += 5;
                // Down clamps to the last slot. The window then scrolls one row when the cursor
                // reaches its last row, and isDownOk is cleared only once the end passes the list
                // length.
                if (shopSlt > jopList.length - 1 && shopSlt > jopList.length - 1) {
                    shopSlt = (byte) (jopList.length - 1);
                }
                if (jopList.length > 15 && (shopSlt / 5) >= (itemShowEnd / 5) && isDownOk) {
                    itemShowStart += 5;
                    itemShowEnd += 5;
                    if (itemShowEnd > jopList.length) {
                        isDownOk = false;
                        itemShowEnd = (byte) jopList.length;
                    }
                }
                LineArrowCheck((byte) jopList.length);
            } else if (curr_KeyValue == 5 || curr_KeyValue == 54) {
                if (shopSlt == 4) {
                    shopSlt = 0;
                } else if (shopSlt == 9) {
                    shopSlt = 5;
                } else if (shopSlt == 14) {
                    shopSlt = 10;
                } else if (shopSlt == 19) {
                    shopSlt = 15;
                } else if (shopSlt == 24) {
                    shopSlt = 20;
                } else if (shopSlt == 29) {
                    shopSlt = 25;
                } else
                    shopSlt++;
                if (shopSlt >= jopList.length) {
                    shopSlt--;
                    shopSlt = (byte) ((jopList.length / 5) * 5);
                }
            } else if (curr_KeyValue == 2 || curr_KeyValue == 52) {
                if (shopSlt == 0) {
                    shopSlt = 4;
                } else if (shopSlt == 5) {
                    shopSlt = 9;
                } else if (shopSlt == 10) {
                    shopSlt = 14;
                } else if (shopSlt == 15) {
                    shopSlt = 19;
                } else if (shopSlt == 20) {
                    shopSlt = 24;
                } else if (shopSlt == 25) {
                    shopSlt = 29;
                } else
                    shopSlt--;
                if (shopSlt >= jopList.length) {
                    shopSlt = (byte) (jopList.length - 1);
                }
            } else if (curr_KeyValue == 48) {
                if ((popBit & 0x01) != 0x01) {
                    popBit |= 0x01;
                }
            } else if (curr_KeyValue == 99) {
                ReturnCShop((byte) 2);
            } else if (curr_KeyValue == 8 || curr_KeyValue == 53) {
                popBit |= 0x02;
                if (GatherMoney[jopList[shopSlt]] > myMoney) {
                    popStrBit |= 0x02;
                }
            }
        } else if ((popBit & 0x01) == 0x01 && (popBit & 0x02) != 0x02) {
            if (curr_KeyValue == 48) {
                popBit &= ~0x01;
            } else if (curr_KeyValue == 8 || curr_KeyValue == 53) {
                popBit |= 0x02;// 팝업 Bit set ShowMessage
                // 구입하기 설정
                if (GatherMoney[jopList[shopSlt]] > myMoney) {
                    popStrBit |= 0x02;
                }
            }
        } else if ((popBit & 0x02) == 0x02) {
            // No-money and purchased notices close on FIRE, 5 or 99.
            if ((popStrBit & 0x01) == 0x01 || ((popStrBit & 0x02) == 0x02)) {
                if (curr_KeyValue == 8 || curr_KeyValue == 53 || curr_KeyValue == 99) {
                    popBit &= ~0x02;// 초기화
                    popStrBit &= ~0x01;
                    popStrBit &= ~0x02;
                }
            } else if ((popStrBit & 0x04) == 0x04) {
                if (curr_KeyValue == 8 || curr_KeyValue == 53 || curr_KeyValue == 99) {
                    popStrBit &= ~0x04;// 초기화
                    popBit &= ~0x02;
                }
                // 선택창 사라지고
            } else if (popStrBit == 0) {
                if (curr_KeyValue == 50 || curr_KeyValue == 99) {
                    popBit &= ~0x02;
                } else if (curr_KeyValue == 8 || curr_KeyValue == 49 || curr_KeyValue == 53) {
                    popStrBit |= 0x04;
                    myMoney -= GatherMoney[jopList[shopSlt]];
                    myGatherItem[jopList[shopSlt]]++;
                }
            }
        }
    }// Key_BuyJop

    /**
     * This sells owned sick items, or in use mode (isNoSellType) applies one to the chosen
     * stable's horse. The list is itemSort over mySickItem in up to four rows of five.
     */
    public void Touch_SellSick(int touchX, int touchY) {
        if (popBit == 0) {
            if (touchX > 48 && touchX < 88 && touchY > 240 && touchY < 266) {
                if (shopSlt >= 5) {
                    shopSlt -= 5;
                    if ((itemShowStart / 5) > (shopSlt / 5)) {
                        itemShowStart -= 5;
                        isDownOk = true;
                        if ((itemShowEnd % 5) == 0) {
                            itemShowEnd -= 5;
                        } else {
                            itemShowEnd -= (itemShowEnd % 5);
                        }
                    }
                }
                LineArrowCheck((byte) itemSort.length);
            } else if (touchX > 48 && touchX < 88 && touchY > 269 && touchY < 290) {
                shopSlt += 5;
                if (shopSlt > itemSort.length - 1 && shopSlt > itemSort.length - 1) {
                    shopSlt = (byte) (itemSort.length - 1);
                }
                // Scrolling down clears isDownOk on the first scroll, so the window moves at most
                // one row until moving up restores it.
                if (itemSort.length > 15 && (shopSlt / 5) >= (itemShowEnd / 5) && isDownOk) {
                    isDownOk = false;
                    itemShowStart += 5;
                    itemShowEnd += 5;
                    if (itemShowEnd > itemSort.length) {
                        itemShowEnd = (byte) itemSort.length;
                    }
                }
                LineArrowCheck((byte) itemSort.length);
            } else if (touchX > 3 && touchX < 40 && touchY > 269 && touchY < 290) {// 좌
                if (shopSlt == 0) {
                    shopSlt = 4;
                } else if (shopSlt == 5) {
                    shopSlt = 9;
                } else if (shopSlt == 10) {
                    shopSlt = 14;
                } else if (shopSlt == 15) {
                    shopSlt = 19;
                } else
                    shopSlt--;
                if (shopSlt >= itemSort.length) {
                    shopSlt = (byte) (itemSort.length - 1);
                }
            } else if (touchX > 92 && touchX < 130 && touchY > 269 && touchY < 290) {// 우
                if (shopSlt == 4) {
                    shopSlt = 0;
                } else if (shopSlt == 9) {
                    shopSlt = 5;
                } else if (shopSlt == 14) {
                    shopSlt = 10;
                } else if (shopSlt == 19) {
                    shopSlt = 15;
                } else
                    shopSlt++;
                if (shopSlt >= itemSort.length) {
                    shopSlt--;
                    shopSlt = (byte) ((itemSort.length / 5) * 5);
                }
            } else if ((touchX > 92 && touchX < 130 && touchY > 240 && touchY < 266)   // 키 5번
                    || touchX > 3 && touchX < 45 && touchY > 243 && touchY < 267
                    || touchX > 90 && touchX < 102 && touchY > 296 && touchY < 320) {
                // OK has three tap zones, including the lower-strip button at x 90 to 102. Each
                // opens the quantity or use dialog at 1.
                popBit |= 0x02;
                popStrBit |= 0x08;
                sellCnt = 1;
            } else if (touchX > 2 && touchX < 16 && touchY > 296 && touchY < 320) {
                if ((popBit & 0x01) != 0x01) {
                    popBit |= 0x01;
                }
            } else if (touchX > 135 && touchX < 175 && touchY > 240 && touchY < 266) {// esc
                // Cancel returns to the sick menu, or in use mode back to the stable menu.
                if (!isNoSellType) {
                    ReturnCShop((byte) 1);
                } else {
                    ReturnCShop((byte) 5);
                }
            }
        }
        else if ((popBit & 0x01) == 0x01 && (popBit & 0x02) != 0x02 && (popBit & 0x04) != 0x04) {
            if (touchX > 2 && touchX < 16 && touchY > 296 && touchY < 320) {
                popBit &= ~0x01;
            } else if ((touchX > 92 && touchX < 130 && touchY > 296 && touchY < 320)   // 키 5번
                    || touchX > 3 && touchX < 40 && touchY > 240 && touchY < 266) {// 선택하기
                popBit |= 0x02;// 팝업 Bit set ShowMessage
                popStrBit |= 0x08;
                sellCnt = 1;
            }
        } else if ((popBit & 0x02) == 0x02) {
            if ((popStrBit & 0x08) == 0x08) {// 판매창
                // In sell mode the arrows adjust the quantity between 1 and the owned count, and
                // the max button goes straight to confirmation. In use mode the only choice here
                // is cancel or no.
                if (!isNoSellType) {
                    if (touchX > 48 && touchX < 88 && touchY > 240 && touchY < 266) {// 수량증가
                        sellCnt++;
                        if (mySickItem[itemSort[shopSlt]] < sellCnt) {
                            sellCnt = mySickItem[itemSort[shopSlt]];
                        }
                    } else if (touchX > 48 && touchX < 88 && touchY > 269 && touchY < 295) {// 수량감소
                        sellCnt--;
                        if (sellCnt == 0) {
                            sellCnt = 1;
                        }
                    } else if (touchX > 42 && touchX < 52 && touchY > 296 && touchY < 320) {// 전체 수량 선택
                        popBit &= ~0x02;
                        popStrBit &= ~0x08;
                        popBit |= 0x04;
                        popStrBit |= 0x10;
                        sellCnt = mySickItem[itemSort[shopSlt]];
                    } else if (touchX > 135 && touchX < 175 && touchY > 240 && touchY < 266) {// esc
                        popStrBit = 0; // popStrBit 전체 초기화
                        popBit = 0;
                    }
                } else if (isNoSellType) {
                    if ((touchX > 135 && touchX < 175 && touchY > 240 && touchY < 266)
                            || (touchX > 42 && touchX < 52 && touchY > 296 && touchY < 320)) {
                        popBit &= ~0x02;
                    }
                }
                // OK leaves the quantity dialog. In sell mode it shows the confirmation (0x10),
                // and in use mode it applies the item at once.
                if (touchX > 92 && touchX < 130 && touchY > 240 && touchY < 266
                        || touchX > 22 && touchX < 34 && touchY > 296 && touchY < 320) {
                    popBit &= ~0x02;// 초기화
                    popStrBit &= ~0x08;// 초기화
                    popBit |= 0x04;
                    if (!isNoSellType) {
                        popStrBit |= 0x10;// 판매창
                    } else {
                        // 선택한 마구간의 말에 아이템을 바로 사용
                        mySickItem[itemSort[shopSlt]]--;
                        // The used item id is written into the map's state for this stable. Id 0
                        // sets horse column 13 to 1, ids 15 and 18 clear columns 12 and 13, 16
                        // clears 13 and 17 clears 12.
                        brmap.horseState[choiceStable][3] = itemSort[shopSlt];
                        if (brmap.horseState[choiceStable][3] == 0) {
                            myHorseInfo[choiceStable][13] = 1;
                        } else if (brmap.horseState[choiceStable][3] == 15) {
                            myHorseInfo[choiceStable][13] = 0;
                            myHorseInfo[choiceStable][12] = 0;
                        } else if (brmap.horseState[choiceStable][3] == 16) {
                            myHorseInfo[choiceStable][13] = 0;
                        } else if (brmap.horseState[choiceStable][3] == 17) {
                            myHorseInfo[choiceStable][12] = 0;
                        } else if (brmap.horseState[choiceStable][3] == 18) {
                            myHorseInfo[choiceStable][13] = 0;
                            myHorseInfo[choiceStable][12] = 0;
                        }
                        // The used notice (0x20) shows next, and an item that has run out rebuilds
                        // the list as after a sale.
                        popStrBit |= 0x20;
                        if (mySickItem[itemSort[shopSlt]] == 0) {
                            popBit &= ~0x01;// 초기화.
                            shopSlt = 0;
                            isDownOk = true;
                            
                            itemSort = Item_Sort(mySickItem, (byte) 0);// 환약
                            LineArrowCheck((byte) itemSort.length);
                        }
                        if (itemSort.length == 0) {
                            isNoMoreSell = true;
                        }
                    }
                }
            }
        } else if ((popBit & 0x04) == 0x04) {
            if ((popStrBit & 0x10) == 0x10) {
                if ((touchX > 92 && touchX < 130 && touchY > 240 && touchY < 266)
                        || touchX > 22 && touchX < 34 && touchY > 296 && touchY < 320) {

                    popStrBit &= ~0x10;// 초기화
                    popStrBit |= 0x20;
                    // The sale pays sickSellShop[id] * sellCnt. For example, 3 of id 1 pay 3 * 160
                    // = 480.
                    myMoney += sickSellShop[itemSort[shopSlt]] * sellCnt;
                    mySickItem[itemSort[shopSlt]] -= sellCnt;
                    // 남은 수량이 0이면 목록을 다시 정렬
                    if (mySickItem[itemSort[shopSlt]] == 0) {
                        popBit &= ~0x01;// 초기화.
                        shopSlt = 0;
                        itemSort = Item_Sort(mySickItem, (byte) 0);// 환약
                    }
                    // An empty list makes the sold notice lead to the nothing-left notice.
                    if (itemSort.length == 0) {
                        isNoMoreSell = true;
                    }
                } else if ((touchX > 135 && touchX < 175 && touchY > 240 && touchY < 266)   // esc
                        || touchX > 42 && touchX < 52 && touchY > 296 && touchY < 320) {
                    // 창 닫힘
                    popStrBit &= ~0x10;// 초기화
                    popBit &= ~0x04;
                }
            } else if ((popStrBit & 0x20) == 0x20) {
                if ((touchX > 92 && touchX < 130 && touchY > 240 && touchY < 266)
                        || (touchX > 135 && touchX < 175 && touchY > 240 && touchY < 266)) {// esc
                    if (isNoMoreSell) {
                        popStrBit &= ~0x20;
                        popStrBit |= 0x40;
                    } else {
                        popStrBit &= ~0x20;
                        popBit &= ~0x04;
                    }
                }
            } else if ((popStrBit & 0x40) == 0x40) {
                if ((touchX > 92 && touchX < 130 && touchY > 240 && touchY < 266)   // 종료
                        || (touchX > 135 && touchX < 175 && touchY > 240 && touchY < 266)) {// esc
                    popBit &= ~0x04;
                    popStrBit &= ~0x40;
                    // After the final notice the player returns to the sick menu, or to the stable
                    // menu in use mode.
                    if (!isNoSellType) {
                        ReturnCShop((byte) 1);
                    } else {
                        ReturnCShop((byte) 5);
                    }
                }
            }
        }

    }

    /**
     * This is the key twin of Touch_SellSick. UP and DOWN adjust the quantity, 50 takes the full
     * count, FIRE/5 or 49 confirms, and 99 or 50 declines.
     */
    public void Key_SellSick() {
        if (popBit == 0) {
            if (curr_KeyValue == 1 || curr_KeyValue == 50) {
                if (shopSlt >= 5) {
                    shopSlt -= 5;
                    if ((itemShowStart / 5) > (shopSlt / 5)) {
                        itemShowStart -= 5;
                        isDownOk = true;
                        if ((itemShowEnd % 5) == 0) {
                            itemShowEnd -= 5;
                        } else {
                            itemShowEnd -= (itemShowEnd % 5);
                        }
                    }
                }
                LineArrowCheck((byte) itemSort.length);
            } else if (curr_KeyValue == 6 || curr_KeyValue == 56) {
                shopSlt += 5;
                if (shopSlt > itemSort.length - 1 && shopSlt > itemSort.length - 1) {
                    shopSlt = (byte) (itemSort.length - 1);
                }
                if (itemSort.length > 15 && (shopSlt / 5) >= (itemShowEnd / 5) && isDownOk) {
                    isDownOk = false;
                    itemShowStart += 5;
                    itemShowEnd += 5;
                    if (itemShowEnd > itemSort.length) {
                        itemShowEnd = (byte) itemSort.length;
                    }
                }
                LineArrowCheck((byte) itemSort.length);
            } else if (curr_KeyValue == 5 || curr_KeyValue == 54) {
                if (shopSlt == 4) {
                    shopSlt = 0;
                } else if (shopSlt == 9) {
                    shopSlt = 5;
                } else if (shopSlt == 14) {
                    shopSlt = 10;
                } else if (shopSlt == 19) {
                    shopSlt = 15;
                } else
                    shopSlt++;
                if (shopSlt >= itemSort.length) {
                    shopSlt--;
                    shopSlt = (byte) ((itemSort.length / 5) * 5);
                }
            } else if (curr_KeyValue == 2 || curr_KeyValue == 52) {
                if (shopSlt == 0) {
                    shopSlt = 4;
                } else if (shopSlt == 5) {
                    shopSlt = 9;
                } else if (shopSlt == 10) {
                    shopSlt = 14;
                } else if (shopSlt == 15) {
                    shopSlt = 19;
                } else
                    shopSlt--;
                if (shopSlt >= itemSort.length) {
                    shopSlt = (byte) (itemSort.length - 1);
                }
            } else if (curr_KeyValue == 99) {
                if (!isNoSellType) {
                    ReturnCShop((byte) 1);
                } else {
                    ReturnCShop((byte) 5);
                }
            } else if (curr_KeyValue == 8 || curr_KeyValue == 53) {
                popBit |= 0x02;
                popStrBit |= 0x08;
                sellCnt = 1;
            } else if (curr_KeyValue == 48) {
                if ((popBit & 0x01) != 0x01) {
                    popBit |= 0x01;
                }
            }
        } else if ((popBit & 0x01) == 0x01 && (popBit & 0x02) != 0x02 && (popBit & 0x04) != 0x04) {
            if (curr_KeyValue == 48) {
                popBit &= ~0x01;
            } else if (curr_KeyValue == 8 || curr_KeyValue == 53) {
                popBit |= 0x02;// 팝업 Bit set ShowMessage
                popStrBit |= 0x08;
                sellCnt = 1;
            }
        } else if ((popBit & 0x02) == 0x02) {
            if ((popStrBit & 0x08) == 0x08) {// 판매창
                if (!isNoSellType) {
                    if (curr_KeyValue == 1) {// 수량증가
                        sellCnt++;
                        if (mySickItem[itemSort[shopSlt]] < sellCnt) {
                            sellCnt = mySickItem[itemSort[shopSlt]];
                        }
                    } else if (curr_KeyValue == 6) {// 수량감소
                        sellCnt--;
                        if (sellCnt == 0) {
                            sellCnt = 1;
                        }
                    } else if (curr_KeyValue == 50) {// 전체 수량 선택
                        popBit &= ~0x02;
                        popStrBit &= ~0x08;
                        popBit |= 0x04;
                        popStrBit |= 0x10;
                        sellCnt = mySickItem[itemSort[shopSlt]];
                    } else if (curr_KeyValue == 99) {// esc
                        popStrBit = 0; // popStrBit 전체 초기화
                        popBit = 0;
                    }
                } else if (isNoSellType) {
                    // In use mode no quantity is chosen, so 50 or 99 simply closes the dialog.
                    if (curr_KeyValue == 50 || curr_KeyValue == 99) {
                        popBit &= ~0x02;
                    }
                }
                if (curr_KeyValue == 8 || curr_KeyValue == 49 || curr_KeyValue == 53) {
                    popBit &= ~0x02;
                    popStrBit &= ~0x08;
                    popBit |= 0x04;
                    if (!isNoSellType) {
                        popStrBit |= 0x10;// 판매창
                    } else {
                        // 선택한 마구간의 말에 아이템을 바로 사용
                        mySickItem[itemSort[shopSlt]]--;
                        // In use mode one unit is consumed and its item id is written to the
                        // chosen stable's horseState entry. Ids 0 and 15 to 18 also set or clear
                        // columns 12 and 13 of myHorseInfo.
                        brmap.horseState[choiceStable][3] = itemSort[shopSlt];
                        if (brmap.horseState[choiceStable][3] == 0) {
                            myHorseInfo[choiceStable][13] = 1;
                        } else if (brmap.horseState[choiceStable][3] == 15) {
                            myHorseInfo[choiceStable][13] = 0;
                            myHorseInfo[choiceStable][12] = 0;
                        } else if (brmap.horseState[choiceStable][3] == 16) {
                            myHorseInfo[choiceStable][13] = 0;
                        } else if (brmap.horseState[choiceStable][3] == 17) {
                            myHorseInfo[choiceStable][12] = 0;
                        } else if (brmap.horseState[choiceStable][3] == 18) {
                            myHorseInfo[choiceStable][13] = 0;
                            myHorseInfo[choiceStable][12] = 0;
                        }
                        popStrBit |= 0x20;
                        if (mySickItem[itemSort[shopSlt]] == 0) {
                            popBit &= ~0x01;// 초기화.
                            shopSlt = 0;
                            isDownOk = true;
                            
                            itemSort = Item_Sort(mySickItem, (byte) 0);// 환약
                            LineArrowCheck((byte) itemSort.length);
                        }
                        if (itemSort.length == 0) {
                            isNoMoreSell = true;
                        }
                    }
                }
            }
        } else if ((popBit & 0x04) == 0x04) {
            if ((popStrBit & 0x10) == 0x10) {// 판매창
                if (curr_KeyValue == 8 || curr_KeyValue == 49 || curr_KeyValue == 53) {

                    popStrBit &= ~0x10;// 초기화
                    popStrBit |= 0x20;
                    // The payment is the per-id sell price times the quantity, as in the touch
                    // version.
                    myMoney += sickSellShop[itemSort[shopSlt]] * sellCnt;
                    mySickItem[itemSort[shopSlt]] -= sellCnt;
                    // 남은 수량이 0이면 목록을 다시 정렬
                    if (mySickItem[itemSort[shopSlt]] == 0) {
                        popBit &= ~0x01;// 초기화.
                        shopSlt = 0;
                        itemSort = Item_Sort(mySickItem, (byte) 0);// 환약
                    }
                    if (itemSort.length == 0) {
                        isNoMoreSell = true;
                    }
                } else if (curr_KeyValue == 50 || curr_KeyValue == 99) {
                    popStrBit &= ~0x10;// 초기화
                    popBit &= ~0x04;
                }
            } else if ((popStrBit & 0x20) == 0x20) {// 판매내역
                if (curr_KeyValue == 8 || curr_KeyValue == 99 || curr_KeyValue == 53) {
                    // FIRE, 5 or 99 advance from the sold notice, the same as the touch handler.
                    if (isNoMoreSell) {
                        popStrBit &= ~0x20;
                        popStrBit |= 0x40;
                    } else {
                        popStrBit &= ~0x20;
                        popBit &= ~0x04;
                    }
                }
            } else if ((popStrBit & 0x40) == 0x40) {// 더 이상 판매할 아이템 없음
                if (curr_KeyValue == 8 || curr_KeyValue == 99 || curr_KeyValue == 53) {
                    popBit &= ~0x04;
                    popStrBit &= ~0x40;
                    if (!isNoSellType) {
                        ReturnCShop((byte) 1);
                    } else {
                        ReturnCShop((byte) 5);
                    }
                }
            }
        }
    }

    public void LineArrowCheck(byte arrLeng) {
        // Lists of up to 14 items never scroll, so their arrow bits are left alone.
        if (arrLeng <= 14)
            return;
        // 한줄에 5개씩. 위로 넘긴 줄이 있으면 위 화살표, 아래에 남은 아이템이 있으면 아래 화살표 표시
        if ((itemShowStart / 5) >= 1) {
            // With rows of five, a window starting at 5 or later has rows above it, and an end
            // short of the list length has items below. For 24 items shown 5 to 20, both bits are
            // set (0x03).
            lineArrowType |= 0x01;
        } else {
            lineArrowType &= ~0x01;
        }
        if (itemShowEnd < arrLeng) {
            lineArrowType |= 0x02;
        } else {
            lineArrowType &= ~0x02;
        }
    }


    /**
     * This leaves a list popup for the choice menu of the given type. It resets the cursor, scroll
     * state and sell flags, and asks PopRes to swap resources on the next frame.
     */
    public void ReturnCShop(byte cType) {
        popBit &= ~0x02;
        isRunRPop = false;
        shop_rType = 0;
        isRunCPop = true;
        shop_cType = cType;
        shopSlt = 0;
        isPopupResLoad = true;
        isNoMoreSell = false;
        lineArrowType = 0;
        isDownOk = true;
        isNoSellType = false;
    }

    /**
     * This closes every popup layer and resets all popup cursors and flags. Raising isPopupResLoad
     * makes the next PopRes free the resources, and with no popup open it leaves bp null.
     */
    public void PopResCancel() {
        itemSort = null;
        popBit = 0;
        isRunRPop = false;// 역 팝업 여부
        shop_rType = 0;
        isRunCPop = false;// 케비넷 팝업 여부
        shop_cType = 0;
        shopSlt = 0;
        popSlt = 0;
        sysSysSlt = 0;// 시스템 팝업 선택
        isPopupResLoad = true;
        isDownOk = true;
        lineArrowType = 0;
        sysTopTab = 0;
        isSysJoinTab = false;
        sysPopBit = 0;
        popStrBit = 0;
        // The how-to-play page is reset to 0, and opening the guide sets it to 1 again before
        // loading.
        howplay_page = 0;
        isNoSellType = false;
        // Closing a popup during a running race (currRaceState 2) resumes the race music that
        // opening the popup stopped.
        if (currState == 9) {
            if (race != null) {
                if (race.currRaceState == 2) {
                    sound.Play("race", true);
                }
            }
        }
    }






	/**
	 * This runs when a dialog's last page is dismissed and opens what that page leads to. A page
	 * with no case simply ends the dialog.
	 */
	public void cTrsEnd(int page) {
		switch (page) {
		// Pages 23 to 25 open the sick shop menu.
		case 23:
		case 24:
		case 25:
			isRunCPop = true;
			shop_cType = 1;
			shop_rType = 0;
			isPopupResLoad = true;
			break;
		// Page 35 opens the stable-goods menu with the cursor on row 1, since that menu has no row
		// 0.
		case 35:
			isRunCPop = true;
			shop_cType = 4;
			shop_rType = 0;
			popSlt = 1;
			isPopupResLoad = true;
			break;
		// Page 38 opens the gear shop menu.
		case 38:
			isRunCPop = true;
			shop_cType = 2;
			shop_rType = 0;
			isPopupResLoad = true;
			break;
		// Page 40 opens the horse shop list directly.
		case 40:
			isRunRPop = true;
			shop_rType = 20;
			isPopupResLoad = true;
			break;
		// Page 63 shows a map popup of type 11 plus bm.Rand(0, 2). Pages 64 to 66 always show type
		// 14.
		case 63:
			brmap.isDrawMapPop = true;
			brmap.popType = (byte) (11 + bm.Rand(0, 2));
			break;
		case 64:
		case 65:
		case 66:
			brmap.isDrawMapPop = true;
			brmap.popType = 14;
			break;

		}
	}

	/**
	 * Nothing is drawn unless the dialog box is open.
	 */
	public void Draw_Trs(Graphics g) {
		if (!isRunTrs) {
			return;
		}

		Draw_TrsBg(g);
		// Draws the current page and stores the next page index, or -99 after the last one, which
		// an OK press then reads.
		trsState = bm.Draw_Trs(trsString, trsPageIdx, 8, textPopSy + 10, 0x000000, g);
	}


	/**
	 * Returns the map image for an object type and the current season and time of day, and null
	 * where that object has no image. For example, type 0 in season 2 loads "0_2_0".
	 */
	public Image Obj_ImgLoad(byte type) {
		if (type == 0) {
			return bm.Create_Image("0_" + currSeason + "_0");
		}

		else if (type == 4) {
			// Season 3 has its own image for several types, and all other seasons share the _0
			// image.
			if (currSeason == 3) {
				return bm.Create_Image("4_3");
			} else {
				return bm.Create_Image("4_0");
			}
		}

		else if (type == 7) {
			return bm.Create_Image("7");
		}

		else if (type == 11) {
			if (currSeason == 3) {
				if (isDay) {
					return bm.Create_Image("11_3_0");
				} else {
					return bm.Create_Image("11_3_1");
				}
			} else {
				if (isDay) {
					return bm.Create_Image("11_0_0");
				} else {
					return bm.Create_Image("11_0_1");
				}
			}
		}

		else if (type == 8) {
			return bm.Create_Image("8_" + currSeason);
		}

		else if (type == 12) {
			// Types 12, 16, 17 to 20 and 22 return null in season 3, and types 19, 20, 17 and 18
			// select variants _0 to _3 of the "17_<season>" set.
			if (currSeason == 3) {
				return null;
			} else {
				return bm.Create_Image("12_0");
			}
		}

		else if (type == 5) {
			if (currSeason == 3) {
				return bm.Create_Image("5_3");
			} else {
				return bm.Create_Image("5_0");
			}
		}

		else if (type == 9) {
			return bm.Create_Image("9");
		}

		else if (type == 1) {
			return bm.Create_Image("1_" + currSeason);
		}

		else if (type == 13) {
			return bm.Create_Image("13_0");
		}

		else if (type == 3) {
			if (currSeason == 3) {
				return bm.Create_Image("3_3");
			} else {
				return bm.Create_Image("3_0");
			}
		}

		else if (type == 10) {
			if (currSeason == 3) {
				return bm.Create_Image("10_3");
			} else {
				return bm.Create_Image("10_0");
			}
		}

		else if (type == 2) {
			if (currSeason == 3) {
				return bm.Create_Image("2_3");
			} else {
				return bm.Create_Image("2_0");
			}
		}

		else if (type == 19) {
			if (currSeason == 3) {
				return null;
			} else {
				return bm.Create_Image("17_" + currSeason + "_0");
			}
		}

		else if (type == 20) {
			if (currSeason == 3) {
				return null;
			} else {
				return bm.Create_Image("17_" + currSeason + "_1");
			}
		}

		else if (type == 6) {
			if (currSeason == 3) {
				return bm.Create_Image("6_3");
			} else {
				return bm.Create_Image("6_0");
			}
		}

		else if (type == 14) {
			// Types 14 and 21 load only in seasons 0 to 2 and fall through to null in season 3.
			if (currSeason == 0 || currSeason == 1) {
				return bm.Create_Image("14_0_0");
			} else if (currSeason == 2) {
				return bm.Create_Image("14_2_0");
			}
		}

		else if (type == 21) {
			if (currSeason == 0 || currSeason == 1) {
				return bm.Create_Image("14_0_1");
			} else if (currSeason == 2) {
				return bm.Create_Image("14_2_1");
			}
		}

		else if (type == 17) {
			if (currSeason == 3) {
				return null;
			} else {
				return bm.Create_Image("17_" + currSeason + "_2");
			}
		}

		else if (type == 18) {
			if (currSeason == 3) {
				return null;
			} else {
				return bm.Create_Image("17_" + currSeason + "_3");
			}

		}

		else if (type == 16) {
			if (currSeason == 3) {
				return null;
			} else {
				return bm.Create_Image("16_0");
			}
		}

		else if (type == 22) {
			if (currSeason == 3) {
				return null;
			} else {
				if (currSeason == 0 || currSeason == 1) {
					return bm.Create_Image("16_1");
				} else {
					return bm.Create_Image("16_2");
				}

			}
		}

		else if (type == 15) {
			// Types 15 and 23 have an image only in season 2.
			if (currSeason == 2) {
				return bm.Create_Image("15_0");
			}
		}

		else if (type == 23) {
			if (currSeason == 2) {
				return bm.Create_Image("15_1");
			}
		}

		else if (type == 100) {
			// At night one image serves every season. By day each season picks its own.
			if (!isDay) {
				return bm.Create_Image("ow10");
			} else {
				if (currSeason == 0 || currSeason == 1) {
					return bm.Create_Image("ow0");
				} else if (currSeason == 2) {
					return bm.Create_Image("ow2");
				} else if (currSeason == 3) {
					return bm.Create_Image("ow3");
				}
			}
		}

		return null;
	}

	public void DrawError(Graphics g) {
	}

	/**
	 * This loop drives the game: each pass sleeps 100 - now_speed * 20 ms and requests a repaint.
	 * An exception ends the loop after it is logged, which stops all further frames.
	 */
	public void run() {
		try {
			while (true) {
				Thread thread = this.thread;
				Thread.sleep(100 - (now_speed * 20));
				repaint();
			}

		} catch (Exception e) {
			System.err.println(e + " : se ");
		}
	}



	// index//

	// state//

	protected void keyPressed(int keyCode) {

		// While paused, only 35 (the # key) gets through so that it can resume.
		if (isPause && keyCode != 35)//#
			return;

		System.out.println("keyPressed = " + keyCode);

		// These two raw codes are dropped before any mapping.
		if (keyCode == -36) {
			return;
		}
		if (keyCode == -37) {
			return;
		}

		// The left soft key becomes 8 (FIRE) outside the language prompt. The right soft key and
		// the back key become 99, the cancel code every popup handler tests.
		int KEY_LEFTSOFT = -6;
		int KEY_RIGHTSOFT = -7;
		int KEY_BACK = -8;

		if (keyCode == KEY_LEFTSOFT) {
			if (currState != 0) {
				keyCode = 8;
			}
		} else if (keyCode == KEY_RIGHTSOFT || keyCode == KEY_BACK) {
			keyCode = 99;
		}

		// The mapped key is recorded as held and passed on as a press.
		bContinueKey = true;
		continueKey = keyCode;
		keyNotify(1, keyCode);
	}

	/**
	 * Release clears the held key and notifies a release with the raw code.
	 */
	protected void keyReleased(int keyCode) {
		bContinueKey = false;
		continueKey = keyCode;
		continueKey = -99;

		keyNotify(3, keyCode);
	}

	protected void keyRepeated(int keyCode) {
	}

	/**
	 * Turns a raw code into curr_KeyValue. It also handles keys that act outside popups: the
	 * language and sound prompts, 42 (*) for the system popup and 35 (#) for pause.
	 */
	protected boolean keyNotify(int type, int val) {
		// A raw code of -5 is treated as 53 (KEY_NUM5) and -8 as -7, before the sign test below.
		if (val == -5) {
			val = 53;
		}

		if (val == -8) {
			val = -7;
		}

		if (type == 1) {
			// Negative device codes become game actions, and positive codes pass through
			// unchanged.
			if (val < 0) {
				curr_KeyValue = getGameAction(val);
			} else {
				curr_KeyValue = val;
			}

			// 로딩화면 키 입력
			if (currState == 0) {
				// On the language prompt, FIRE or 5 stores the highlighted language and moves to
				// the sound prompt. ExLoad(10, 0) frees the arrow image and creates no scene.
				if (curr_KeyValue == 8 || curr_KeyValue == 53) {
					if (config_select == 0) {
						mLangId = 1;
					} else if (config_select == 1) {
						mLangId = 2;
					} else if (config_select == 2) {
						mLangId = 3;
					}
					rms.openRecord();
					rms.lanId_save(mLangId);
					rms.closeRecordStore();
					ExLoad((byte) 10, (byte) 0);
				}

				// Down and up wrap the highlighted language row from 0 to 2.
				if (curr_KeyValue == 6 || curr_KeyValue == 56) {
					System.out.println("1111111111111111 ");
					if (config_select == 2) {
						config_select = 0;
					} else {
						config_select += 1;
					}
				}
				if (curr_KeyValue == 1 || curr_KeyValue == 50) {
					System.out.println("222222222222222222 ");
					if (config_select == 0) {
						config_select = 2;
					} else {
						config_select -= 1;
					}
				}
			}

			// 사운드 환경 변경
			else if (currState == 10) {
				// Yes sets volume 3 and No sets volume 0, and either one loads scene 1 while
				// freeing nothing (freeState 10). Any other key returns false without changing
				// state.
				if (curr_KeyValue == 8 || curr_KeyValue == 53 || curr_KeyValue == -6) {
					sound_vol = 3;
					sound.SetVolume(sound_vol, true);
				} else if (curr_KeyValue == -7 || curr_KeyValue == 99) {
					sound_vol = 0;
					sound.SetVolume(sound_vol, false);
				} else {
					return false;
				}

				// After the sound prompt the game moves to scene 1.
				ExLoad((byte) 1, (byte) 10);
			} else if (curr_KeyValue == 42) {
				// 팝업창 일경우 키 무시
				if ((popBit & 2) == 2)
					return false;

				// The * key opens the system popup only in play states, when no other popup or
				// confirm dialog is open and the game is not paused. It also stops sound.
				if (!isRunCPop && !isRunRPop && !isUpgradePop) {
					System.out.println("K_ASTERISK ");
					System.out.println("currState## ==  " + currState);
					if (currState != 1 && currState != 2 && currState != 3) {

						if (!isRunRPop && !isPause) {
							isPopupResLoad = true;
							isRunRPop = true;
							shop_rType = 10;
							val = -99;
							sound.Stop();
						}
					}
				} else {
					return false;
				}
			} else if (curr_KeyValue == 35) {
				System.out.println("K_SHARP ");
				System.out.println("currState** ==  " + currState);
				// The # key toggles pause in play states. Pausing is refused while the system
				// popup is open, and resuming a running race restarts its music.
				if (currState != 1 && currState != 2 && currState != 3) {
					if (isPause) {
						isPause = false;
						pauseCnt = 1;

						if (currState == 9) {
							if (race != null) {
								if (race.currRaceState == 2) {
									sound.Play("race", true);
								}
							}
						}
					} else {
						if (!isRunRPop) {
							System.out.println("isRunRPop = " + !isRunRPop);
							isPause = true;
							sound.Stop();
						}
					}

				}
				val = -99;

			}
		} else if (type == 3) {
			if (curr_KeyType == type)
				curr_KeyType = 0;
		}

		// The type of the last event is always recorded, so curr_KeyType ends as 1 or 3 after a
		// key.
		curr_KeyType = type;

		return true;
	}

	/**
	 * Vibration happens only when enabled in settings, through the static MIDlet reference.
	 */
	public static void vibrate(int time) {
		if (vib_on == 1) {
			Display.getDisplay(jlet_br).vibrate(time);
		}
	}

	/**
	 * Ends the MIDlet through the stored reference.
	 */
	public void Game_Exit() {
		jlet_br.exit();
	}


	/**
	 * Reads a whole resource into a page-by-line table. '/' ends a line, and CR (13) ends a page
	 * and skips two bytes. Once array0_length pages are filled the scan stops, so callers passing
	 * 1 get only the first page.
	 */
	public String[][] LoadFile_SaveString(String file_name, int array0_length, int array1_length) {
		String[][] return_str = new String[array0_length][array1_length];
		byte[] text_b = new byte[1];

		int len = 0;

		// The counters are reset on every call, since view_line is computed from them below.
		total_string_page = 0;
		total_string_line = 0;

		try {
			// available() gives the byte count of the resource. If opening or reading fails, len
			// stays 0 and an empty table is returned.
			DataInputStream is = new DataInputStream(this.getClass().getResourceAsStream(file_name));
			len = is.available();
			text_b = new byte[len];
			is.read(text_b, 0, len);
			is.close();
			is = null;
		} catch (Exception e) {
			System.err.println("e : " + e);
		}

		int array0 = 0; // 첫번째 인덱스
		int array1 = 0; // 두번째 인덱스
		int start_index = 0;
		int num_index = 0;

		byte[] printf_text = new byte[len];
		for (int i = 0; i < len; i++) {
			// 한라인끝
			if (text_b[i] == (byte) '/') {
				// Each line copies num_index bytes from start_index. For "AB/CD/" the cuts are
				// "AB" (bytes 0 to 1) and "CD" (bytes 3 to 4).
				printf_text = new byte[num_index];
				System.arraycopy(text_b, start_index, printf_text, 0, num_index);
				String test_str = new String(printf_text);
				printf_text = null;

				// The next line starts just after the slash, with a fresh count.
				start_index = i + 1;
				num_index = 0;
				return_str[array0][array1] = test_str;
				array1++;
				total_string_line++;
			}
			// 한페이지끝
			else if (text_b[i] == (byte) (13)) {
				// 문자열 값이 고정되어 있어 2씩 더함...문자열 값이 변경될 때 수정해야 함..
				i += 2;

				// After CR and the byte after it, i points at the first byte of the next page.
				// num_index starts at 1 because the loop's own i++ skips that byte before counting
				// resumes.
				start_index = i;
				num_index = 1;
				array0++;
				array1 = 0;
				total_string_page++;

				// Once array0 reaches array0_length, i jumps to the end to leave the scan before
				// return_str is indexed past its first dimension.
				if (array0_length == array0) {
					i = len;
				}
			} else {
				num_index++;
			}
		}

		// For a file without a page break, this is simply the total line count, for example 10 /
		// (0 + 1) = 10.
		view_line = total_string_line / (total_string_page + 1);

		return return_str;
	}

	/**
	 * Prints view_line lines of page 0, offset from the screen centre and spaced by char_height.
	 */
	public void Draw_Text(Graphics g, String[][] data, int start_x, int start_y, int color_r, int color_g, int color_b) {
		int i = 0;
		g.setColor(color_r, color_g, color_b);

		for (i = 0; i < view_line; i++) {
			customFont.drawString(g,	data[0][i], w_center + start_x, h_center + start_y + (i * char_height) + 1);
		}
	}

	/**
	 * The same as Draw_Text but with the helper's small font, centring each line horizontally on
	 * w_center.
	 */
	public void Draw_TextHC(Graphics g, String[][] data, int start_x, int start_y, int color_r, int color_g,
			int color_b) {
		g.setFont(bm.sf);
		int i = 0;
		g.setColor(color_r, color_g, color_b);
		for (i = 0; i < view_line; i++) {
			g.drawString(data[0][i], w_center, h_center + start_y + (i * char_height) + 1, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * These are the type values pointerNotify receives for press, release and drag.
	 */
	static final int POINT_PRESSED = 0;
	static final int POINT_RELEASED = 1;
	static final int POINT_DRAGGED = 2;

	protected void pointerPressed(int x, int y) {
		// The scene handles the tap first, then Touch handles it for any open popup or dialog.
		pointerNotify(POINT_PRESSED, x, y);
		Touch(x, y);
	}

	protected void pointerReleased(int x, int y) {
		pointerNotify(POINT_RELEASED, x, y);
	}

	protected void pointerDragged(int x, int y) {

		pointerNotify(POINT_DRAGGED, x, y);
	}

	/**
	 * Routes taps to the prompts and the current scene, and handles the two on-screen icons for
	 * settings and pause. Release and drag go only to the map and menu scenes.
	 */
	public boolean pointerNotify(int Type, int x, int y) {
		if (Type == POINT_PRESSED) {
			if (currState == 0) {
				// Each language row has a 30-pixel tap band starting at h_center + 10, matching
				// the rows drawn by drawLangSelectScreen.
				if (y > h_center + 10 && y < h_center + 40) {
					config_select = 0;

					curr_KeyValue = 8;
					// keyNotify is called here with type 0, which matches neither its press branch
					// nor its release branch, so it only records curr_KeyType. The language is
					// saved directly below.
					keyNotify(Type, 53);

					mLangId = 1;
					rms.openRecord();
					rms.lanId_save(mLangId);
					rms.closeRecordStore();
					ExLoad((byte) 10, (byte) 0);
				} else if (y > h_center + 40 && y < h_center + 70) {
					config_select = 1;

					curr_KeyValue = 8;
					keyNotify(Type, 53);

					mLangId = 2;
					rms.openRecord();
					rms.lanId_save(mLangId);
					rms.closeRecordStore();
					ExLoad((byte) 10, (byte) 0);
				} else if (y > h_center + 70 && y < h_center + 100) {
					config_select = 2;

					curr_KeyValue = 8;
					keyNotify(Type, 53);

					mLangId = 3;
					rms.openRecord();
					rms.lanId_save(mLangId);
					rms.closeRecordStore();
					ExLoad((byte) 10, (byte) 0);
				}
			}

			if (currState == 10) {
				// On the sound prompt, taps at the bottom-left (Yes) and bottom-right (No) corners
				// act like the matching keys and load scene 1.
				if (y > 295 && y < 315) {
					if (x > 0 && x < 35) {
						sound_vol = 3;
						sound.SetVolume(sound_vol, true);

						curr_KeyValue = 8;
						keyNotify(Type, 53);
						ExLoad((byte) 1, (byte) 10);
					} else if (x > 150 && x < 180) {
						sound_vol = 0;
						sound.SetVolume(sound_vol, false);

						curr_KeyValue = 99;
						keyNotify(Type, 99);
						ExLoad((byte) 1, (byte) 10);
					}
				}
			}
			if (currState == 2) { // 게임 타이틀//
				game_title.pointerPressGT(x, y);
			} else if (currState == 3) { // 메인 메뉴
				main_menu.pointerPressed(x, y);

			} else if (currState == 4) { // 히스토리
				// Map taps are ignored while the system popup is open, so they cannot act under
				// it.
				if(shop_rType != 10)
					brmap.Touch_BRmap_Pressed(x, y);
			} else if (currState == 5) {
				mini_1.pointerPressedGame1(Type, x, y);
			} else if (currState == 6) {
				mini_2.pointerPressedGame2(Type, x, y);
			} else if (currState == 7) {
				// This mini-game consumes the tap here, so the key fields are cleared and Key()
				// does not act on them too.
				mini_3.pointerPressedGame33(x, y);
				curr_KeyType = -99;
				curr_KeyValue = -99;
			} else if (currState == 8) {
				mini_4.pointerPressedGame4(Type, x, y);
			}

			else if (currState == 9) {
				race.Touch_race(x, y);
			}

			// 설정 //일시멈춤
			if (x > 134 && x < 152 && y > 270 && y < 290) {
				// The settings icon (x 134 to 152, y 270 to 290) opens the system popup in play
				// states, under the same conditions as the * key.
				if (currState != 1 && currState != 2 && currState != 3 && currState != 10 && currState != 0) {
					if (!isRunRPop && !isPause) {
						isPopupResLoad = true;
						isRunRPop = true;
						shop_rType = 10;
						sound.Stop();
					}
				}
			} else if (x > 155 && y > 270 && y < 290) {
				// The pause icon (x above 155 in the same band) toggles pause just as # does.
				if (currState != 1 && currState != 2 && currState != 3 && currState != 10 && currState != 0) {
					if (isPause) {
						isPause = false;
						pauseCnt = 1;

						if (currState == 9) {
							if (race != null) {
								if (race.currRaceState == 2) {
									sound.Play("race", true);
								}
							}
						}
					} else {
						if (!isRunRPop) {
							System.out.println("PPisRunRPop = " + !isRunRPop);
							isPause = true;
							sound.Stop();
						}
					}
				}
			}

		}

		else if (Type == POINT_RELEASED) {
			// Only the map reacts to release.
			if (currState == 4) {
				brmap.Touch_BRmap_Released(x, y);
			}

		} else if (Type == POINT_DRAGGED) {
			// Drag scrolls the main menu and moves on the map.
			if (currState == 3) {
				main_menu.pointerDragMM(x, y);

			}

			if (currState == 4) {
				brmap.Touch_BRmap_Repeated(x, y);
			}
		}

		return true;
	}

}
