import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game canvas: one scene object is active at a time, chosen by currState and swapped by
 * ExLoad.
 */
public class BRCard extends Canvas implements Runnable, Variable {

    // [common member]

    int myMoney = 0;

    //스레드 변수
    Thread thread = null;

    //메인 클래스
    public static FarmTycoon jlet_br = null;		//어플리케이션 메인 클래스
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
    BasicModule bm = null;
    RmsData rms = null;					    //RMS 클래스
    Runtime rt = null;					    //GC 클래스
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
    boolean		isExLoad	= true;					//장면 로드 대기

    //현재 스크린의 모드
    byte		loadState		= 10;					//로드될 장면모드
    byte		freeState		= 0;					//해제될 장면모드


    //배경지도(GameCanvas)를 그리기 위한 변수들	
    int 	lcd_width		= 180;									//화면 가로
    int 	lcd_height		= 240;									//화면 세로
    /**
     * Screens clear and draw to 320 px high, while the centre points use the 240 px height.
     */
    int 	rLcdH			= 320;
    /**
     * 180 >> 1 = 90 and 240 >> 1 = 120.
     */
    int 	w_center		= lcd_width >> 1;						//가로 중점
    int 	h_center		= lcd_height >> 1;						//세로 중점

    //키변수
    int 	curr_KeyValue 	= 0;									//현재 적용중인 키값
    int 	curr_KeyType	= 0;
    boolean	isMoveOk		= false;
    //이동 카운트
    int 	mapMoveCnt		= 0;

    //환경설정관련
    byte 	config_select	= 0;				//환경설정 선택위치
    boolean bContinueKey = false;
    int continueKey = -99;

    //★미니게임으로 사용
    byte[]	gameLv		= {1,1,1,1};
    byte[] 	miniLvUpLimit= {0, 10, 20, 30, 40, 50, 60, 70, 100, 110, 120};			//미니게임 레벨 업 리미트
    byte[]	miniRunCnt	= {0, 0, 0, 0};					//미니게임 실행횟수
    byte axeLv = 1, hamLv = 1, sicLv = 1; //도구별 레벨
    int[] equipLvUpLimit={0, 100, 300, 600, 1200, 3000};	//장비 레벨 업 리미트
    int[] equipCnt={0, 0, 0};
    /**
     * -99 marks that no mini game is running, the same value used for no key and no page.
     */
    byte		currMiniGame= -99;					//현재 미니게임


    //시간
    byte 	myTime			= 6;						//내시간(하루 24시간)
    int 	myDay			= 1;						//지금 며칠째??
    byte 	myYear 			= 1;						//지금 몇 년째??
    byte 		currSeason 		= 0;						//현재 계절
    byte 	myTimeCnt		= 0;						//시간카운트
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
    int			textPopW	= lcd_width - 16;

    //자판&폰트정보
    boolean		isTrsSet	= false;
    Image 		iTrsPop		= null;	//자판배경
    boolean		isRunTrs	= false;
    boolean		isRunCPop	= false;
    boolean		isRunRPop	= false;
    boolean		isUpgradePop= false;	
    byte		popSlt		= 0;						//각종 팝업토글

    //자판정보 저장장소
    String 		trsString 	= " ";					//보이는글씨 저장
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

    private Image	mImgArrowmenu		= null;

    int[] timeCnt = null, runTimeCnt = null;
    int[] bgSLoc = null;

    byte 	sysSysSlt	= 0,sysPopBit = 0;
    boolean isPopupResLoad = false;
    Image[] iPopup = null;
    int pop_cSx = 0, pop_cSy = 0;
    byte itemShowStart = 0,itemShowEnd = 0;
    byte myHp = 100;
    byte[] myStableFlat={0,0,0}, myItemFlat={0,1,0,1};
    byte[] myStableFence={0,0,0}, myItemFence={2,2,2};
    byte[][] myStableFeed ={{0,0},{0,0},{0,0}};
    byte[] myItemFeed={3,0}, myStableItem={1,1};
    boolean isSltShow = false;
    //상점 아이템!!!!
    String[] mockShopStr = null, shopStr = null;
    int[]  mockShopMoney = null;
    String[][] mockShopDetail = null;
    byte[] mockShopItemLimit = {3,3,3,1,1,1,3,3,3,3};
    //의원 아이템
    String[] sickShopStr = null;
    String[][] sickShopDetail = null;
    String[] itemGatherStr = null;
    int[] sickShopMoney = null;
    int[] sickSellShop = null;

    int[] GatherMoney = null;
    int[] GatherSellMoney = null;
    byte[][] gatherDetail = null;
    boolean isNoSellType = false;

    byte[] jopList = {0,1,8,9,12,13,20,21,10,11,22,23,6,7,2,3,14,15,24,25,28,29,4,5};
    byte[] sickShopItemLimit={30,30,30,15,15,15,5,5,5,3,3,3,99,1,1};
    byte[] sickList = {14,12,13, 2, 3, 8, 7, 9,11, 5, 1,10,19, 4,18};
    byte[] mySickItem=new byte[20];
    byte[] myGatherItem=new byte[30];
    byte[] itemSort=null;
    byte popBit=0;
    int popStrBit=0;
    byte[][] gatherFace={ {21,6},{21,8},{21,6},{21,7},
            {11,-5},{11,-3},{11,-4},{11,-4},
            {15,0},{15,2},{15,0},{15,1}};
    byte[][] gatherAnjang={{9,15},{9,16},{9,15},{9,15},{8,15},{8,16},{8,15},{8,15}};
    byte[][] gatherType={{0,0},{0,0},{1,1},{0,0},{0,0},{0,0},{0,0},{0,1},
            {2,0},{2,0},{0,0},{0,1},{0,1},{2,0},
            {2,1}};
    byte[][] myHorseInfo = {{0,70,0,70,50,70,70,4,12,0,0,70,0,0,1},
            {-99,70,0,70,50,70,70,0,0,0,0,70,0,0,1},
            {-99,70,0,70,50,70,70,0,0,0,0,70,0,0,1}};
    byte[] BasicHorseInfo={70,0,70,50,70,70,4,12,0,0,70,0,0,1};
    byte[] skillInfo = {-99,-99,-99,-99};

    byte sysTopTab=0;
    boolean isSysJoinTab=false;
    byte sysHorseSlt = 0, sysHorseType = 0;

    byte currMap=0;

    boolean		isJoinRace	= false;

    //도움말 관련
    public String[][] str_tbl;
    int total_string_page	= 0;
    int total_string_line	= 0;
    int view_line			= 0;
    //폰트
    int char_height			= 0;

    byte sound_vol			= 0;				//게임 볼륨
    static byte vib_on				= 0;				//진동
    byte now_speed			= 1;				//게임 스피드
    byte howplay_page		= 1;				//도움말 페이지

    boolean isPause = false;

    boolean[] todayJobState = {false,false,false,false};

    public Image[] iKeyInfo=null;

    boolean isCallPauseSave = false;
    boolean isBeSaveData = false;

    private FontCustom customFont;
    protected FarmTycoon farmtycoon;

    // [함수 영역 start]
    public void showNotify() 
    {
        if(currState == 2) sound.Play("title", true);
        else sound.Stop();
    }


    public void hideNotify()
    {
        sound.Stop();
        // Title, menu, language and sound screens (0 to 3 and 10) never pause, nor does an open
        // rPopup.
        if(currState != 0 && currState != 10 && currState != 1 && currState != 2 && currState != 3 && isRunRPop == false)
            isPause = true;
        // A held key is dropped and a release is sent, so input does not keep repeating after the
        // canvas returns.
        bContinueKey = false;
        continueKey = -99;
        keyNotify(KEY_RELEASED, continueKey);
    }


    //★canvas constructor ★★★★★★★★★★
    public BRCard(FarmTycoon jlet_br) 
    {
        this.jlet_br = jlet_br;
        FarmTycoon farmtycoon = this.farmtycoon;
        FarmTycoon.instance = this.jlet_br;
        rt = Runtime.getRuntime();	
        thread = new Thread(this);	

        bm = new BasicModule(lcd_width, rLcdH);
        sound = new GameSound();	    //소리 클래스

        customFont = new FontCustom(lcd_width, lcd_height);

        currMap=4;

        jlet_br.firstTimeInit();

        iTrsPop = bm.Create_Image("POP_03");

        iKeyInfo = new Image[3];
        iKeyInfo[0] = bm.Create_Image("keyinfo");
        iKeyInfo[1] = bm.Create_Image("keyinfo_fr");
        iKeyInfo[2] = bm.Create_Image("keyinfo_es");

        isRunTrs = false;

        CfgDataLoad();
        isBeSaveData = DataCheck();		//저장 데이터 확인⊙
        // SetVolume runs after CfgDataLoad, so any volume that cfg_load places in sound_vol is the
        // one applied.
        sound.SetVolume(sound_vol, false);
        // rms is still the object DataCheck created, because CfgDataLoad sets rms to null;
        // DataCheck must stay before this call or openRecord would run on null.
        rms.openRecord();
        mLangId = rms.getLanId();
        rms.closeRecordStore();

        // With no language stored yet (0), start at the language screen (state 0); otherwise skip
        // straight to the sound screen (state 10).
        if(mLangId == 0) loadState = 0;		//초기로드
        else if(mLangId != 0) loadState = 10;		//초기로드

        // The thread starts last, after every field above is set.
        thread.start();	//스레드 시작
    }

    /**
     * Unlike the other RMS helpers, this leaves rms set, because the constructor uses it right
     * after.
     */
    public boolean DataCheck()
    {
        boolean isBeData	= false;
        rms = new RmsData(this);		//저장 데이터 확인⊙
        isBeData = rms.data_load(true);
        return isBeData;
    }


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


    public void DataSave()
    {
        // Each load and save builds a fresh RmsData, then drops it and collects garbage so its
        // memory is freed at once.
        rms = new RmsData(this);		//게임 데이터 세이브⊙
        rms.data_save();
        rms = null;
        rt.gc();
    }



    public boolean DataLoad()
    {
        boolean isBeData	= false;
        rms = new RmsData(this);		//게임 데이터 로드⊙
        isBeData = rms.data_load(false);
        rms = null;
        rt.gc();

        return isBeData;
    }

    short pauseCnt = 1;

    public void DrawPause(Graphics g)
    {
        if(isPause)
        {
            String pause = " P A U S E";
            // Language id 3 uses the Spanish text; every other id uses the English text.
            if(mLangId == 3) pause = " P A U S A";

            bm.Draw_Rect(w_center-pauseCnt, h_center-4, pauseCnt << 2, 20, 0x000000, g);
            customFont.drawString(g, pause, w_center-45,  h_center-3);
            // pauseCnt doubles each frame: 1, 2, 4 ... 64, then 128 gives a width of 512 > 320, so
            // it is held at 320; 640 clamps back to 320 on later frames.
            pauseCnt += pauseCnt;

            if((pauseCnt << 2) > 320) pauseCnt = 320;

        }
    }
    //★game New 로드


    public void NewGame()
    {

        // Every array is rebuilt below, so nothing from an earlier session or load survives a new
        // game.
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
        // Limits become 0, 10, 20 ... 100; the highest value must stay within the byte range of
        // 127.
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
        // This local table replaces the field, so a new game always starts from these values
        // rather than from the field initializer.
        byte[][] myHorseInfo = {{(byte)0,(byte)70,(byte)0,(byte)70,(byte)50,(byte)70,(byte)70,(byte)4,(byte)12,(byte)8,(byte)8,(byte)70,(byte)0,(byte)0,(byte)1},
                {(byte)-99,(byte)70,(byte)0,(byte)70,(byte)50,(byte)70,(byte)70,(byte)0,(byte)0,(byte)8,(byte)8,(byte)70,(byte)0,(byte)0,(byte)1},
                {(byte)-99,(byte)70,(byte)0,(byte)70,(byte)50,(byte)70,(byte)70,(byte)0,(byte)0,(byte)8,(byte)8,(byte)70,(byte)0,(byte)0,(byte)1}};
        this.myHorseInfo = myHorseInfo;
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
    boolean isNewGame = false;
    static long currentTime;

    //장면 리소스 해제 후 새 장면 로드
    public void ExLoad(byte loadState, byte freeState)
    {
        sound.saveLoof = false;
        // States 5 to 8 are the four mini games; they share the iMini* images, so those are
        // released for any of them.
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

        // State 0 owns only the arrow image; state 10 has no scene object, so neither state frees
        // an object here.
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
        // Collect garbage between freeing the old scene and building the new one, so both are
        // never held at the same time.
        rt.gc();

        if(loadState == 0)
        {
            try
            {
                mImgArrowmenu = bm.Create_Image("menu_option");
            }catch(Exception e) {}
        }
        if(loadState != 10)
        {
            if(loadState == 1) game_info_money = new Game_Info_Money(this);
            else if(loadState == 2) game_title = new Game_Title(this);
            else if(loadState == 3)
            {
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
        // currState changes only after the new scene exists, so paint never dispatches to a null
        // scene.
        currState = loadState;
        isExLoad = false;
    }

    long prevTime = System.currentTimeMillis();
    byte choiceHorse=0;

    public void paint(Graphics g)
    {
        currentTime = System.currentTimeMillis();
        long timePause = currentTime - prevTime;
        if(isExLoad)
        {
            char_height = bm.fontHeight;
            // Scene switching happens here, on the paint thread, before the new scene is drawn;
            // ExLoad sets currState itself.
            ExLoad(loadState, freeState);
        }
        if(!isTrsSet)
        {
            bm.xTrsSetting(textPopW, g);
            isTrsSet = true;
        }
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
        // The key value is cleared after the frame is drawn, so each key is acted on in one frame
        // only.
        curr_KeyValue = -99;

        if(isPopupResLoad) PopRes();
        // Popups are drawn after the scene so they sit on top; the pause box is drawn after them.
        if(isRunCPop) bp.Draw_cPopup(g);
        if(isRunRPop) bp.Draw_rPopup(g);
        if(isUpgradePop) bp.Draw_uPopup(g);

        if(isPTime)
        {
            // Language 1 is English and 2 is French; any other id gets Spanish.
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

    public void drawLangSelectScreen(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, lcd_width, rLcdH);
        g.setColor(16777215);
        // Face 0, style 1, size 0 are FACE_SYSTEM, STYLE_BOLD and SIZE_MEDIUM; anchor 17 is
        // HCENTER | TOP.
        g.setFont(Font.getFont(0, 1, 0));
        g.drawString("ENGLISH", w_center, h_center + 10, 17);
        g.drawString("FRENCH", w_center, h_center + 40, 17);
        g.drawString("SPANISH", w_center, h_center + 70, 17);
        if(mImgArrowmenu != null)
        {
            // Arrow rows are 30 px apart, matching the three labels at +10, +40 and +70; row y =
            // h_center + 13 + 30 * config_select, e.g. 133 for the first row. The left 4x8 cell of
            // the image goes on the left and the right cell on the right.
            bm.Draw_Clip(mImgArrowmenu, w_center - 50, h_center - 27 + 40 + config_select * 30, 0, 0, 4, 8, g);
            bm.Draw_Clip(mImgArrowmenu, w_center + 45, h_center - 27 + 40 + config_select * 30, 4, 0, 4, 8, g);
        }
    }

    public void drawSndSelectScreen(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, lcd_width, rLcdH);
        g.setColor(16777215);
        g.setFont(Font.getFont(0, 1, 0));
        g.drawString(mLangId == 1 ? "Enable Sound?" : mLangId == 2 ? "Activer le son?" : "Activar sonido?", w_center,
                h_center - 30 + 40, 17);
        // Anchor 36 is BOTTOM | LEFT and 40 is BOTTOM | RIGHT, placing Yes and No in the bottom
        // corners of the full 320 px height.
        g.drawString(mLangId == 1 ? "Yes" : mLangId == 2 ? "Oui" : "S\u00ed", 5, rLcdH - 5, 36);
        g.drawString(mLangId == 1 ? "No" : mLangId == 2 ? "Non" : "No", lcd_width - 5, rLcdH - 5, 40);
    }

    Image[] iPopupR = null;
    Image[] iSysHorse = null;
    Image[] iSys = null;
}
