/*
 * Shows the logo screen: the first key press starts a frame counter, and from then on each frame
 * draws a white background with the centred logo. Once the counter passes logo_max_time, it sets
 * the BRCard load flags. Game_Info_Money_Main runs key, system and draw in that order each frame.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Game_Info_Money implements Variable{ 
	  BRCard brcard;
	  Image logo_img;
	  BasicModule bm;
	  boolean logo_count=false;
	  int logo_max_time = 10;
	  int logo_next_count;
	  
	  public Game_Info_Money(BRCard mcanvas){
		  brcard = mcanvas;     
		  bm = new BasicModule(brcard.lcd_width,brcard.rLcdH);
		  logo_img = bm.Create_Image("logo");
	  }
	  
	  public void Game_Info_Money_Main(Graphics g) {//메인함수
		  Game_Info_Money_Key();
		  Info_Money_System();
	      Game_Info_Money_Draw(g);
	  }
	  
	  public void Game_Info_Money_Draw(Graphics g) {  //그리는 함수

		  if(logo_count){   //로고가 보여질 타이밍
			  g.setColor(255, 255, 255);
			  g.fillRect(0, 0, brcard.lcd_width, brcard.lcd_height+100);
			  bm.Draw_Image_Jh(g, logo_img, brcard.w_center, brcard.h_center+50, Graphics.HCENTER | Graphics.VCENTER);
		  }

	  }
	  
	  public void Game_Info_Money_Key() {	   //  키 입력 받는 함수
		 
		  // -99 means no key this frame; any other value starts the logo timer.
		  if(brcard.curr_KeyValue != -99){
				
			  if(!logo_count){
				 logo_count=true;
		      }
		  }
	  }
	  
	  public void Info_Money_System(){   //  시스템 처리하는 함수
		  if(logo_count){
			  logo_next_count++;
			  // With logo_max_time 10, the flags are first set on the 11th counted frame and again
			  // on every frame after that.
			  if(logo_max_time<logo_next_count){
				brcard.isExLoad = true;                                                                               
				brcard.loadState = 2;                                   
				brcard.freeState = 1;                                   

			  }
		  }
	  }
	  
	  public void game_info_money_Null(){ //해제시키는 함수
	  	logo_img = null;
	  }
	  
}
