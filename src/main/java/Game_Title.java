import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Game_Title{
	  BRCard brcard;
	  Image[] title_img=new Image[10];
	  BasicModule bm;
	  
	  // 구름 x, y, 딜레이
	  int[] cloude_x = new int[4];
	  int[] cloude_y = new int[4];
	  int[] cloude_delay_time = new int[4];
	  
	  // Press Any Key...
	  boolean press_any_key = false;
	  int any_key_count = 0;
	  
	  // 타이틀 게임에 나오는 구름들 delay
	  byte[] CLOUDE_DELAY = {4, 3, 2, 1};
	  
	  // 구름 들어오는 위치 시작점 x
	  int[] CLOUDE_START_X = {-93, -83, -39, -39};
	  
	  //타이틀 Constructor
	  public Game_Title(BRCard mcanvas){
		  brcard = mcanvas;    // brCard에 mCanvas객체를 대입
		  bm = new BasicModule(brcard.lcd_width,brcard.rLcdH);
		  
		  // 구름의 모양 및 출력 위치
		  cloude_x[0] = 148;
		  cloude_x[1] = 10;
		  cloude_x[2] = 100;
		  cloude_x[3] = 120;
		  
		  cloude_y[0] = 41;
		  cloude_y[1] = 10;
		  cloude_y[2] = 100;
		  cloude_y[3] = 130;
		  
		  Game_Title_Load();
	  }
	  
	  public void Game_Title_Main(Graphics g) {
		  Game_Title_Key();
		  Game_Title_System();
	      Game_Title_Draw(g); //그리는것
	  }
	  
	  public void Game_Title_Draw(Graphics g) {
		  // title bg
		  bm.Draw_Image_Jh(g, title_img[0], brcard.w_center, brcard.h_center + 50, Graphics.HCENTER  | Graphics.VCENTER);
		  // Big, Mid 구름 그리기
		  for(int i =0; i <3; i++){
			  bm.Draw_Image_Jh(g, title_img[2+i], cloude_x[i], cloude_y[i], Graphics.TOP | Graphics.LEFT);
		  }
		  // Small 구름 그리기
		  bm.Draw_Image_Jh(g, title_img[4], cloude_x[3], cloude_y[3], Graphics.TOP | Graphics.LEFT);
		  
		  // 말 그리기
		  bm.Draw_Image_Jh(g, title_img[5], (brcard.w_center-20), brcard.h_center + 50, Graphics.HCENTER | Graphics.VCENTER);
		  // Title name 그림
		  bm.Draw_Image_Jh(g, title_img[1], (brcard.w_center+47), brcard.h_center + 50, Graphics.HCENTER | Graphics.VCENTER);
		  // Press Any Key 그림
		  if(press_any_key){
			  // With a language id outside 1..3 the prompt is not drawn.
			  if(BRCard.mLangId==1){ //언어에 따른 그림
				  bm.Draw_Image_Jh(g, title_img[6], brcard.w_center, brcard.rLcdH -50, Graphics.HCENTER | Graphics.VCENTER);
			  }else if(BRCard.mLangId==2){
				  bm.Draw_Image_Jh(g, title_img[8], brcard.w_center, brcard.rLcdH -50, Graphics.HCENTER | Graphics.VCENTER);
			  }else if(BRCard.mLangId==3){
				  bm.Draw_Image_Jh(g, title_img[9], brcard.w_center, brcard.rLcdH -50, Graphics.HCENTER | Graphics.VCENTER);		          
		      }  
		  }
		  //버전 표시 그림
		  bm.Draw_Image_Jh(g, title_img[7], brcard.w_center, brcard.rLcdH - 30, Graphics.BOTTOM | Graphics.HCENTER);
	  }
	  
	  public void pointerPressGT(int x, int y) { //터치 눌렀을시 실행되는거
			// Touch does the same as a key press: it requests the next load state and stops the
			// title music.
			brcard.isExLoad = true;                                                                               
			brcard.loadState = 3;                            
			brcard.freeState = 2;  
			brcard.sound.Stop(); 
	  }
	  
	  //키값을 입력받았을시 변하는것
	  public void Game_Title_Key() {	 
		  if(brcard.curr_KeyValue != -99){  //어떤키값을 받으면 실행
			
				  brcard.isExLoad = true;                                                                               
				  brcard.loadState = 3;                            
				  brcard.freeState = 2;   
			     
			      brcard.sound.Stop();					// 사운드 스톱
		    
		  }
	  }
	  
	  //loadState 일때 초기화 할 거 초기화
	  public void Game_Title_Load() {                    //타이틀 이미지 로딩  //생성자에서 불려짐
		  title_img[0] = bm.Create_Image("title_bg240");
		  title_img[1] = bm.Create_Image("title_name240");
		  title_img[2] = bm.Create_Image("cloude_b");
		  title_img[3] = bm.Create_Image("cloude_m");
		  title_img[4] = bm.Create_Image("cloude_s");
		  title_img[5] = bm.Create_Image("title_horse");
		  title_img[6] = bm.Create_Image("press_key");
		  title_img[7] = bm.Create_Image("ver");
		  title_img[8] = bm.Create_Image("press_key_fr");
		  title_img[9] = bm.Create_Image("press_key_es");
		  
		  // The title music loops; it starts when images load in the constructor.
		  brcard.sound.Play("title", true);		
	  }
	  
	  //지속적으로 변하는것 --> 구름 및 Press Any Key 블링블링
	  public void Game_Title_System(){

		  // 구름 흐름 시스템 
			  for(int i = 0; i < 4; i++){
				  cloude_delay_time[i]++;
				  if(cloude_delay_time[i] > CLOUDE_DELAY[i]){
					  cloude_x[i] = cloude_x[i] + 2;
					  cloude_delay_time[i] = 0;
					  if(cloude_x[i] > brcard.lcd_width){
						  cloude_x[i] = CLOUDE_START_X[i];
					  }
				  }
			  }
		  
		  // Press Any key 깜빡이
			  any_key_count++;
			  // The prompt toggles every 3 frames, so it blinks.
			  if(any_key_count > 2){
				  if(press_any_key){
					  press_any_key = false;
				  }else{
					  press_any_key = true;
				  }
				  any_key_count = 0;
			  }
	  }
	  
	  public void Game_Title_Null(){

		  // Only images 0..6 are released; 7..9 stay referenced.
		  for (int i=0;i<7;i++){
			  title_img[i] = null;
		  }
	}
}
