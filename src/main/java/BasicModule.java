import java.io.DataInputStream;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class BasicModule implements Variable {  //이모듈 안에서 알아서 Global 변수를 참조한다..
	
	Random rand = null;
	BRCard brCard = null;
	int Lwidth = 0;
	int Lheight = 0;
	int fontHeight= 0;
	public Font sf;		//파라매터나 시스템변수를 만들어야하는 변수들
	DataInputStream mDataInSrm;
	FontCustom customFont;
	
	/**
	 * Only this constructor sets the font and screen size. The BRCard constructor leaves sf null
	 * and Lwidth zero.
	 */
	public BasicModule(int Lwidth, int Lheight) { //생성자L
		rand = new Random();               //난수        
		this.Lwidth = Lwidth;
		this.Lheight = Lheight;
		
		sf = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,Font.SIZE_SMALL);
		fontHeight = sf.getHeight();
	}
	
	public BasicModule(BRCard card){  //생성자 BRCard를 받아들이는 변수
		this.brCard = card;
		customFont = new FontCustom(card.lcd_width,card.lcd_height);
	}

	public void Draw_Rect(int x, int y, int w, int h, int color,Graphics g) {  //사각형 그리기                                                                                                                 
		
		g.setColor(color);   //채워진 사각형
		g.fillRect(x, y, w, h);
	}

	public void dRect(int x, int y, int w, int h, int color, Graphics g) {  // 채워지지 않은 사각형  
		
		// The clip is one pixel larger than w and h, because drawRect covers w+1 by h+1 pixels. It
		// is reset to the full screen afterwards, as Draw_Clip does.
		g.setClip(x, y, (w + 1), (h + 1));    
		g.setColor(color);
		g.drawRect(x, y, w, h);                 
		g.setClip(0, 0, Lwidth, Lheight);
	}

	public Image Create_Image(String filename) {  //그래픽 불러오기  *png파일로 불러오기
		try {
			return Image.createImage("/img/" + filename + ".png");
		} catch (Exception e) {
			System.out.println("Create_Image Load Error : " + e);
			return null;
		}
	}
	
	public int Rand(int min, int max) {  //난수                         
		// Clears the sign bit so the remainder is never negative, giving a value in min..max
		// inclusive. For min 2 and max 5 the modulus is 4, so results run 2..5. A max below min
		// makes the modulus zero or negative.
		return ((rand.nextInt() >>> 1) % (max + 1 - min) + min);  
	}
	
	public void Draw_Clip(Image src, int x, int y, int srcX,
			int srcY, int w, int h, Graphics g) {  //clip을 이용해서 그림그리기
		
		// Shows only the w by h cell at srcX,srcY of a sprite sheet, then resets the clip to the
		// full screen.
		g.setClip(x, y, w, h); 
		g.drawImage(src, (x - srcX), (y - srcY), Graphics.TOP|Graphics.LEFT);      
		g.setClip(0, 0, Lwidth, Lheight);                                              
	}
	
	public void Draw_Str(String str, int x, int y, int color, int align,Graphics g) {  //스트링 그리는 함수
		
		g.setFont(sf);
		g.setColor(color);    
			g.drawString(str, x, y, align);      
	}
	public void Draw_Image(Image src, int x, int y, Graphics g) {  //Clip을 사용하지 않고 그냥 그림그리기
		g.drawImage(src, x,y,Graphics.TOP|Graphics.LEFT);      
	}

	public short[] ReadMapData(int mapIdx) {  //맵 데이터 short로 불러오기
		try {
			DataInputStream dis = new DataInputStream(getClass()
					.getResourceAsStream("/map/" + mapIdx + ".dat"));   
			byte[] lengthData = new byte[4];
			dis.read(lengthData, 0, 4);
			// The length prefix is little-endian, unlike the big-endian shorts read after it.
			int length = byteToInt(lengthData);
			short[] data = new short[length];

			for (int i = 0; i < length; i++) {
				data[i] = dis.readShort();
			}
			dis.close();
			dis = null;
			return data;

		} catch (Exception e) {

			e.printStackTrace();
			System.err.println(" Map Data Read Error : " + e);
		}
		return null;
	}
	
	public String ReadTxtData(int idx) {          //텍스트를 읽어오는 함수
		String str = null;
		String tmpStr ="";
		try {

			if(BRCard.mLangId==1){     //영어일때
				mDataInSrm = new DataInputStream(getClass().getResourceAsStream("/text_en.txt"));
			}else if(BRCard.mLangId==2){  //프랑스어일때
				mDataInSrm = new DataInputStream(getClass().getResourceAsStream("/text_fr.txt"));
			}else if(BRCard.mLangId==3){
				mDataInSrm = new DataInputStream(getClass().getResourceAsStream("/text_es.txt"));					
			}
			
			// available() is taken as the whole resource length. With a language id other than 1
			// to 3 the stream stays null and the catch returns an empty string.
			int dataLength = mDataInSrm.available();
			byte data[] = new byte[dataLength];

			int idxPass =0;
			// 데이터 읽어옴
			for (int i = 0; i < data.length; i++) {
					data[i] = mDataInSrm.readByte();				
			}
			// Bytes decode with the platform default encoding.
			str = new String(data, 0, data.length);
			data = null;
			
			int dataLeng = str.length();
			for(int i=0;i<dataLeng;i++){
				// Each '@' starts the next entry, and the two characters after it are skipped.
				// Text before the first '@' is entry 0; once past the requested entry the scan
				// stops.
				if((str.charAt(i)=='@')){
					idxPass++;
					i+=2;
				}else if(idxPass==idx){
					tmpStr+=str.charAt(i);
				}else if(idxPass>idx){
					break;
				}
			}
			mDataInSrm.close();
			mDataInSrm = null; 

			return tmpStr;

		} catch (Exception e) {
			System.err.println(" TXT Data Read Error : " + e);
		}
		return tmpStr;
	}
	
	int tmpA = 0;
	  /**
	   * Word-wraps from pageStart at trsLineWidth, backing up to the last space of the line before
	   * the overflow, or breaking at the overflow when the line holds none. Returns the index where
	   * the next page starts once limitLine lines are drawn, or -99 when the whole text fits.
	   * xTrsSetting must run first, or the width is zero.
	   */
	  public int Draw_Trs(String str, int pageStart,        int x, int y, int color,Graphics g) {    //자동 줄바꿈 출력
         g.setColor(color);
         g.setFont(sf);
         byte lineCnt = 0;
         int widthAdd=0;
         int subSi = pageStart;
         int subEcnt=0;
         for ( int i = pageStart ; i < str.length(); i++ ) {
                 widthAdd += g.getFont().stringWidth(str.substring(i, i+1));
                 if ( (widthAdd) >= trsLineWidth ) {
                     // Backs up to the last space of the line; with none, j is 0 and the line
                     // breaks before the character that overflows.
                     int j = 1;
                     for ( ; j < i-subSi; j++) {
                             if ( str.substring(i-j, i-j+1).equals(" ") ) {
                                     break;
                             }
                     }
                     if ( j >= i-subSi ) {
                             j = 0;
                     }
                     i -= j;
                     // Draws the current line without the j characters after the space.
                     g.drawSubstring(str, subSi, subEcnt-j, x, y+lineCnt*fontHeight,20);
                     lineCnt++;
                     if ( lineCnt >= limitLine ) {
                             return i;
                     }
                     subSi = i;
                     subEcnt = 0;
                     widthAdd = 0;
                     i--;
             }else {
            	 subEcnt++;
             }
         }
         
         	g.drawSubstring(str, subSi, subEcnt, x, y+lineCnt*fontHeight,20);
         
         return -99;
 }

 int lineTextValue = 0;
 int trsLineWidth = 0;
 /**
  * Sets the wrap width and line limit used by Draw_Trs. Fonts taller than 12 pixels get 3 lines,
  * others 4.
  */
 public void xTrsSetting ( int width ,Graphics g) {
     trsLineWidth = width;
     lineTextValue = width / g.getFont().stringWidth("\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd");
     fontHeight = sf.getHeight();
     if ( (fontHeight*4) > 48  ) {
             limitLine = 3;
     } else {      
        limitLine = 4;
     }
 }

 byte limitLine = 0;
	
	protected int byteToInt(byte[] buffer) {  //Byte를 Int형으로 바꿔주는 함수
		// Assembles four bytes little-endian; the masks drop sign extension from each byte. Bytes
		// {0x10,0x00,0x00,0x00} give 16.
		return (buffer[0] & 0x000000FF) | (buffer[1] << 8 & 0x0000FF00)
				| (buffer[2] << 16 & 0x00FF0000)
				| (buffer[3] << 24 & 0xFF000000);
	}
	
	protected void Draw_Image_Jh(Graphics g, Image img,        //정렬을 추가한 그림 그리기
			 int x, int y, int base_point) {                        
           g.drawImage(img,x,y,base_point);
	}

	public void Draw_Num(Image num_img, byte align, int value, int gap,     //숫자넣는곳
			int x, int y, int w, int h, Graphics g) {
		
		
		// -99 means no value to draw, matching the Draw_Trs end marker.
		if(value==-99){
			return;
		}
		g.setClip(0, 0, Lwidth,Lheight);
		String strValue = value+"";
		int strLeng = strValue.length();
		int catchNum = 0 , offset,gapAdd;
		
		if(align==3){
			for (int i = strLeng - 1; i >= 0; i--) {				
				catchNum = Integer.parseInt(strValue.substring(i, i + 1));
				offset = w * (strLeng -1- i);		
				// gap grows by one per digit, so spacing widens toward the left.
				gapAdd = ((strLeng - 1) == i) ? 0 : gap++;      //삼항연산자~
				Draw_Clip(num_img, x - (offset+gapAdd),y, catchNum * w, 0, w,h, g);
			}
			
		}else if(align==2){
			for (int i = 0; i < strLeng ; i++) {				
				catchNum = Integer.parseInt(strValue.substring(i, i + 1));
				Draw_Clip(num_img, x + w*i+((i==0)?0:gap),y, catchNum * w, 0, w,h, g);
			}
		}else if(align==1){  //거리값
			int  commaCnt = 0,commaAdd = 0;;
			
			for (int i = strLeng - 1; i >= 0; i--) {				
				if(commaCnt==3){
					offset = 1 * (strLeng -1- i);
					gapAdd = ((strLeng - 1) == i) ? 0 : gap++;      //삼항연산자~
					// Draws a one-pixel comma mark before every third digit, counting from the
					// right.
					Draw_Rect(x - (offset+gapAdd+commaAdd)-(10+commaAdd*15), y+7, 1, 1, 0, g);
					commaCnt=0;
					commaAdd++; 
				}
				catchNum = Integer.parseInt(strValue.substring(i, i + 1));
				offset = w * (strLeng -1- i);
				gapAdd = ((strLeng - 1) == i) ? 0 : gap++;      //삼항연산자~
				Draw_Clip(num_img, x - (offset+gapAdd+commaAdd),y, catchNum * w, 0, w,h, g);
				commaCnt++;

			}
		}
	}
}
