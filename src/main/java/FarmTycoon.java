import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class FarmTycoon extends MIDlet {
	public static FarmTycoon instance;// 그외다른 클래스에서 Midlet을 접근하기 위해..
	private Display display = null;
	private BRCard card = null;
	private boolean firstTimeInit = true;// 처음 사작에 대한 정보
	public static boolean GMG_Dinamic;// More_GAME
	public static boolean Enable_GMG;
	String[] url = null;// More_GAME URL 위치
	String[] gmg_srtEN =null;
	String[] gmg_srtFR =null;
	String[] gmg_srtES =null;
	public static String format;
	public static int count;// Midlet Count Num.값

	/**
	 * This is an ordinary method with a return type, not a constructor, so instance is set only
	 * when it is called.
	 */
	protected void FarmTycoon() {  //공통으로 쓰이는 FarmTycoon 한곳에서 불러오는 함수 MIDLET에있는 함수들 ,멤버변수
		instance = this;
	}

	public void firstTimeInit() {
		
		System.out.println("firstTimeInit() ");
		// Missing properties fall back to the defaults shown; a non-numeric count throws from
		// parseInt.
		Enable_GMG = checkBooleanProperty("MoreGames-Enabled", true);
		GMG_Dinamic = checkBooleanProperty("MoreGames-Dinamic", true);
		format = getProperty("MoreGames-Format");
		count = checkIntegerProperty("MoreGames-Count", 4);
		// All arrays are sized from count, and entries for missing properties are null.
		url = new String[count];

		for (int i = 0; i < count; i++) {
			url[i] = getProperty("MoreGames-App" + (i + 1));
		}
		
		gmg_srtEN = new String[count];
		for (int i = 0; i < count; i++) {
			gmg_srtEN[i] = getProperty("MORE_GAMES_APP" + (i + 1)+"_TEXT_EN" );
		}
		
		gmg_srtFR = new String[count];
		for (int i = 0; i < count; i++) {
			gmg_srtFR[i] = getProperty("MORE_GAMES_APP" + (i + 1)+"_TEXT_FR" );
		}
		
		gmg_srtES = new String[count];
		for (int i = 0; i < count; i++) {
			gmg_srtES[i] = getProperty("MORE_GAMES_APP" + (i + 1)+"_TEXT_ES" );
		}		

	}// END firstTimeInit

	public void startApp() {// 시작함수 오버라이딩
		System.out.println("startApp()111 ");

		// The canvas and display are set up once; later startApp calls resume from a pause.
		if (firstTimeInit) {// 처음 쓸때만 완전초기화
				System.out.println("startApp()222 ");
			card = new BRCard(this); // Canvas타입을 담는 변수
			card.setFullScreenMode(true);//풀스크린
			display = Display.getDisplay(this);// 기존 midlet
			display.setCurrent(card);// card-> midlet로 변경

			firstTimeInit = false;// 처음 초기화 끝남
		} else {
			resumeApp();// MIDP resumes a paused MIDlet through startApp
		}
	}// END startApp

	public boolean checkBooleanProperty(String propertyName, boolean _default) {
		String value = getProperty(propertyName);
		// Only the exact lowercase "true" counts as true.
		return ((value == null) ? _default : value.compareTo("true") == 0);
	}

	public int checkIntegerProperty(String propertyName, int _default) {
		String value = getProperty(propertyName);
		return ((value == null) ? _default : Integer.parseInt(value));	
	}

	private String getProperty(String propertyName) {
		try {
			return getAppProperty(propertyName);
		} catch (Exception e) {
			return null;
		}
	}

	public void pauseApp() {
	}// END pauseApp

	public void resumeApp() {// 일시정지에서 시작할때 재생되는 것들
		
		// A pause that saved state keeps the game paused; the flag is cleared either way.
		if (!card.isCallPauseSave){
			card.isPause = false;
		}
		card.isCallPauseSave = false;
		// Music that was looping when paused is restarted from the saved name.
		if(card.sound.saveLoof){
			card.sound.Play(card.sound.saveMusicStr, true);
		}
	}// END resumeApp

	public void destroyApp(boolean unconditional)       
			throws MIDletStateChangeException {
	}// END destroyApp

	public void exit() {
		// Clearing instance makes a second exit call do nothing.
		if (instance != null) {
			instance.notifyDestroyed();
			instance = null;
		}
	}// END exit
	
}// END FarmTycoon
