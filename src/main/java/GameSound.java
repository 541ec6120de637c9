/*
 * Plays one WAV clip at a time through a MIDP media Player, closing any clip already playing
 * first. Play records the clip name and loop flag before starting, so FarmTycoon.resumeApp can
 * replay the same music after a pause. Stop releases the current player and clears isRun.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

class GameSound implements Runnable,PlayerListener {        //음악쓰는 예제  
	// 멤버 변수
	Player sndPlayer; // 음악 플레이어
	Manager sndManager;
	
	boolean isRun = false;   //음악실행
	boolean isLoop = false;
	int volume;
	Thread thread;
	int maxSound;
	/**
	 * Name and loop flag of the last Play call stay set after Stop, so a resume can restart the
	 * same clip.
	 */
	String saveMusicStr = " ";
	boolean saveLoof = false;
	
	/*******************************************************************
	 * 생성자
	 *******************************************************************/
	public GameSound() {
		thread = new Thread(this);
		
		// Three steps of 20 give a starting level of 60.
		SetVolume(3,false);
	}

	/*******************************************************************
	 * Thread
	 *******************************************************************/
	public void run() {
		while (isRun) {
			try {
				isRun = false;
			} catch (Exception e) { 
			}
		}
	}

	/*******************************************************************
	 * Sound를 틀어주는 부분.
	 *******************************************************************/
	public void Play(String s, boolean loof) {

		isRun = true;
		saveLoof = loof;
		saveMusicStr = s;
		try {
			 // The old player is released before a new one is made, so only one clip holds audio
			 // resources.
			 Stop();
			sndPlayer = Manager.createPlayer(this.getClass().
			getResourceAsStream("snd/" + s + ".wav"), "audio/x-wav");
			sndPlayer.prefetch();
			sndPlayer.realize();
			VolumeControl volumecontrol = (VolumeControl) sndPlayer
					.getControl("VolumeControl");
			volumecontrol.setLevel(volume);
			if (loof) {
				// A count of -1 repeats without end; 1 plays the clip once.
				sndPlayer.setLoopCount(-1);
			} else {
				sndPlayer.setLoopCount(1);
			}
			sndPlayer.start();
		} catch (Exception e) {
			System.out.println("sundPlay.Error:" + e);
		}
	}
	 
	/*******************************************************************
	 * 사운드 재생 중에 멈추기
	 *******************************************************************/
	public void Stop() {
		try {
			if (sndPlayer != null) {
				// Only a started player needs stop; deallocate and close run whatever its state.
				if (sndPlayer.getState() == Player.STARTED) {
					sndPlayer.stop();
				}
				sndPlayer.deallocate();
				sndPlayer.close();
				sndPlayer = null;
			}
			isRun = false;
		} catch (Exception e) {
		}
	}
	/*******************************************************************
	 * 볼륨 20, 40, 60, 80, 100 순서로 주어짐 가능.
	 *******************************************************************/
	public void SetVolume(int i, boolean isRunSnd) {

		// Each step is 20 points, clamped to 0..100: 5 gives 100, 7 gives 140 and then 100, and -1
		// gives 0.
		volume = i * 20;
		if(volume<0){
			volume = 0;
		}else if(volume>100){
			volume = 100;
		}
	}
		
	public void playerUpdate(Player mPlayer, String event,Object eventData) {  
		if(event.equals(PlayerListener.END_OF_MEDIA) || event.equals(PlayerListener.STOPPED)) {
			if(saveLoof){
			}
		}
			
	}
	
}
