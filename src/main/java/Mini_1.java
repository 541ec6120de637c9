/*
 * Runs a timed color-matching mini-game in which colored boxes fall down five columns and the
 * player rotates a five-slot bottom bar so that the slot under each box matches its color.
 * Draw_All is the per-frame entry point: it applies the current key, then, unless the game is
 * paused or shop_rType is 10, it rotates the bar, moves the boxes, scores landings, ticks the
 * timers and spawns boxes, and finally draws everything. mini1State sets the order of play: 0 is
 * the instructions popup, 1 a three-step countdown, 2 the timed play and 3 the result popup.
 * Confirming the result adds currectCnt*5 to card.myMoney, updates level progress on the shared
 * BRCard and hands control back through its load flags. Timers, images and the layout origin live
 * on the BRCard instance, which Init and Res fill and Free_Res clears.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Mini_1 implements Variable{

    BRCard card = null;

    /**
     * Top-left corner of the 176x176 play box, centered on the screen by Init.
     */
    int boxSx = 0;
    int boxSy = 0;

    /**
     * Origin of the inner area, 7 px inside the box, where boxes, the bar and the popups are
     * drawn.
     */
    int rSx = 0;
    int rSy = 0;

    /**
     * Color of each bar slot from left to right. Only BarMove writes it, and it only rotates the
     * array, so the array stays a permutation of 0..4.
     */
    byte _bottomBar[] = {0,1,2,3,4};
    /**
     * Up to 32 falling boxes, each stored as {color, pixels per step, column, steps fallen}. A
     * color of -99 marks a free slot, and a box's screen y is rSy + steps*speed.
     */
    byte _boxItem[][] = new byte[32][4];
    /**
     * One row per level holding {updates between spawns, fall speed in px}. Make_Box indexes it
     * with card.gameLv[0]-1, so level 1 spawns a box every 50 updates at 2 px and level 10 spawns
     * one every 5 updates at 5 px.
     */
    byte gameLv[][] = {
                            {50,2},
                            {45,2},
                            {40,2},
                            {35,3},
                            {30,3},
                            {25,4},
                            {20,4},
                            {15,5},
                            {10,5},
                            {5,5}};
    /**
     * Per-column hit flash frame from 0 to 3, or -99 when the flash is idle. cCheck advances it,
     * and Draw_BBar uses it to pick a row of effectImgInfo.
     */
    byte effectCnt[] = {-99,-99,-99,-99,-99};
    /**
     * One row per flash frame: {clip x, clip y, width, height, x offset, y offset} within iEff.
     */
    byte effectImgInfo[][] = { {0,5,20,20,5,5},
                               {20,2,26,26,2,2},
                               {46,3,24,24,3,3},
                               {70,0,30,30,0,0}};

    Image iMini = null;
    Image iEff = null;

    int currectCnt = 0;
    int wrongCnt = 0;

    byte mini1State = 0;

    private final FontCustom customFont;
    
    public Mini_1(BRCard card){
        this.card = card;
        customFont = new FontCustom(card.lcd_width,  card.lcd_height);
        Init();
        Res();
    }

    public void Init(){
        // Creates fresh arrays, where index 0 is the remaining count and index 1 is the update
        // tick toward the next decrement.
        card.timeCnt = new int[2];
        card.runTimeCnt = new int[2];
        card.bgSLoc = new int[2];
        card.timeCnt[0] = 60;
        card.runTimeCnt[0] = 3;
        // Centers the 176 box. For example, a 240x320 screen gives boxSx 32 and boxSy 72.
        boxSx = (card.lcd_width-176)>>1;
        boxSy = (card.lcd_height-176)>>1;
        card.bgSLoc[0] = boxSx;
        // bgSLoc sits 14 px above the box and is the anchor Draw_Num uses to place the timer and
        // score.
        card.bgSLoc[1] = boxSy-14;
        rSx = boxSx+7;
        rSy = boxSy+7;
        for(int i=0 ; i<32 ; i++) _boxItem[i][0] = -99;
        card.currMiniGame = 0;
    }

    public void Res(){
        card.iMiniTitle = new Image[3];
        card.iMiniTitle[0] = card.bm.Create_Image("TITLE_MINI1");
        card.iMiniTitle[1] = card.bm.Create_Image("TITLE_MINI1_fr");
        card.iMiniTitle[2] = card.bm.Create_Image("TITLE_MINI1_es");
        iMini = card.bm.Create_Image("MINI_03");
        iEff = card.bm.Create_Image("MINI1_EFF0");
        card.iMiniBg = card.bm.Create_Image("MINI_TE");
        card.iMiniFace = card.bm.Create_Image("TITLE_FACE");
        card.iMiniLv = card.bm.Create_Image("MINI_LV");
        card.iMiniNum = new Image[4];
        card.iMiniNum[0] = card.bm.Create_Image("RUN_CNT");
        card.iMiniNum[1] = card.bm.Create_Image("MINI2_NUM");
        card.iMiniNum[2] = card.bm.Create_Image("CNT_NUM");
        card.iMiniNum[3] = card.bm.Create_Image("LV_NUM");
        if(card.lcd_width==180) card.i240Bg = card.bm.Create_Image("240_"+card.bm.Rand(1,4));
    }

    /**
     * Pending bar rotation: 0 for none, or 1 or 2. Input sets it and BarMove consumes it.
     */
    int barCheckType = 0;
    /**
     * Acts only on events of type 1. Codes 8 or 53 confirm, codes 2 or 52 request rotation 1, and
     * codes 5 or 54 request rotation 2.
     */
    public void Key(int type,int kCode){
        if(type==1){
            if(mini1State==0){
                if(kCode==8||kCode==53) mini1State = 1;
            }else if(mini1State==2){
                if(kCode==1||kCode==6){
                    // up / down keys do nothing here
                }else if(kCode==2||kCode==52){
                    barCheckType = 1;
                    card.sound.Play("ddi",false);
                }else if(kCode==5||kCode==54){
                    barCheckType = 2;
                    card.sound.Play("ddi",false);
                }
            }else if(mini1State==3){
                if(kCode==8||kCode==53){
                    // Pays the reward, so 12 correct boxes add 60. miniRunCnt counts plays at the
                    // current level and stops counting at level 10; once it reaches miniLvUpLimit
                    // for the level, it resets to 0 and the level rises.
                    card.myMoney += currectCnt*5;
                    if(card.gameLv[0]<10) card.miniRunCnt[0]++;
                    if(card.miniLvUpLimit[card.gameLv[0]]<=card.miniRunCnt[0]) {
                        card.miniRunCnt[0] = 0;
                        card.gameLv[0]++;
                    }
                    // Marks today's job as done and sets the load flags that hand control back to
                    // BRCard, then stops the sound.
                    card.todayJobState[0] = true;
                    card.isExLoad = true;
                    card.loadState = 4;
                    card.freeState = 5;
                    card.sound.Stop();
                }
            }
        }
    }

    /**
     * Touches count only when 0<x<180 and 240<y<320. Each action accepts either of two rectangles
     * and does what the matching key does in Key.
     */
    public void pointerPressedGame1(int type,int x,int y){
        type = 0;
        if(x>0&&x<180&&y>240&&y<320){
            if(mini1State==0){
                if((x>92&&x<131&&y>240&&y<264)||(x>90&&x<105&&y>298&&y<315)){
                    mini1State = 1;
                }
            }else if(mini1State==2){
                // The first pair of rectangles matches codes 2/52 (rotation 1), and the second
                // pair matches codes 5/54 (rotation 2).
                if((x>2&&x<43&&y>270&&y<291)||(x>73&&x<89&&y>297&&y<316)){
                    barCheckType = 1;
                    card.sound.Play("ddi",false);
                }else if((x>92&&x<132&&y>270&&y<291)||(x>109&&x<123&&y>297&&y<316)){
                    barCheckType = 2;
                    card.sound.Play("ddi",false);
                }
            }else if(mini1State==3){
                // Uses the same rectangles as the start button in state 0, with the same payout
                // and level logic as Key.
                if((x>92&&x<131&&y>240&&y<264)||(x>90&&x<105&&y>298&&y<315)) {
                    card.myMoney += currectCnt*5;
                    if(card.gameLv[0]<10) card.miniRunCnt[0]++;
                    if(card.miniLvUpLimit[card.gameLv[0]]<=card.miniRunCnt[0]) {
                        card.miniRunCnt[0] = 0;
                        card.gameLv[0]++;
                    }
                    card.todayJobState[0] = true;
                    card.isExLoad = true;
                    card.loadState = 4;
                    card.freeState = 5;
                    card.sound.Stop();
                }
            }
        }
    }

    byte tmpA = 0;
    /**
     * Rotates the bar by one slot. Type 1 shifts left, so {0,1,2,3,4} becomes {1,2,3,4,0}; type 2
     * shifts right, so it becomes {4,0,1,2,3}.
     */
    public void BarMove(int type){
        if(type==0) return;
        if(type==1){
            tmpA = 0;
            for(int i=0 ; i<5 ; i++){
                if(i==0) {
                    tmpA = _bottomBar[0];
                }else{
                    _bottomBar[i-1] = _bottomBar[i];
                }
            }
            _bottomBar[4] = tmpA;
        }else if(type==2){
            tmpA = 0;
            for(int i=4 ; i>=0 ; i--){
                if(i==4) {
                    tmpA = _bottomBar[4];
                }else{
                    _bottomBar[i+1] = _bottomBar[i];
                }
            }
            _bottomBar[0] = tmpA;
        }
        // Clearing the request makes one press rotate the bar once. While the game is paused
        // BarMove is not called, so a pending request waits.
        barCheckType = 0;
    }

    public void Draw_All(Graphics g){
        // Key runs before the updates, so a press made this frame is applied in the same frame.
        Key(card.curr_KeyType,card.curr_KeyValue);
        if(!card.isPause&&card.shop_rType!=10){
            // The bar rotates before cCheck, so a rotation counts for boxes landing in this
            // update. Make_Box runs last, so a new box starts at step 0.
            BarMove(barCheckType);
            BoxCqs();
            cCheck();
            Sys_Num();
            Make_Box();
        }
        // Draws back to front: the background, then the boxes, then the bar over them, then the
        // numbers, and finally the popup on top.
        card.Draw_MiniBg((byte)0, g);
        System.out.println("ssssssssssssssssssssssssssssssssssssssssdddddddddddddd");
        Draw_Box(g);
        Draw_BBar(g);
        Draw_Num(g);
        if(mini1State==0||mini1State==3) Draw_Pop(g);
    }
    
    /**
     * Five stacked rectangles form the popup frame. The title is drawn twice, 1 px apart, to
     * thicken it, and the seven text lines follow at 15 px spacing from rSy+22. mLangId 1 selects
     * English, 2 French, and any other value Spanish.
     */
    public void Draw_Pop(Graphics g){
        card.bm.Draw_Rect(rSx, rSy, 160, 160, 0x4F3819, g);
        card.bm.Draw_Rect(rSx+1, rSy+1, 158, 158, 0xFAD4AF, g);
        card.bm.Draw_Rect(rSx+2, rSy+2, 156, 156, 0x685141, g);
        card.bm.Draw_Rect(rSx+2, rSy+2,155, 155, 0xA58471, g);
        card.bm.Draw_Rect(rSx+3, rSy+3, 154, 154,0xAD7D5A, g);
        String tmpStr[] = new String[7];
        if(mini1State==0){
            card.bm.Draw_Rect(rSx+6, rSy+20, 147, 119, 0xF8D7B6, g);
            customFont.drawString(g, (BRCard.mLangId==1) ? "How to play" : ((BRCard.mLangId==2) ? "Comment jouer" : "Cómo jugar"), rSx+4, rSy);
            customFont.drawString(g, (BRCard.mLangId==1) ? "How to play" : ((BRCard.mLangId==2) ? "Comment jouer" : "Cómo jugar"), rSx+5, rSy);
            tmpStr[0] = (BRCard.mLangId==1) ? "Make the same color " : ((BRCard.mLangId==2) ? "Apparier les couleurs" : "Haz que coincida");
            tmpStr[1] = (BRCard.mLangId==1) ? "between the falling" : ((BRCard.mLangId==2) ? "des boîtes tombant" : "el color de la");
            tmpStr[2] = (BRCard.mLangId==1) ? "box and bottom by" : ((BRCard.mLangId==2) ? "  du haut en les" : "caja que cae y el");
            tmpStr[3] = (BRCard.mLangId==1) ? "moving left and " : ((BRCard.mLangId==2) ? "déplaçant à gauche" : "suelo moviendo a");
            tmpStr[4] = (BRCard.mLangId==1) ? "right." : ((BRCard.mLangId==2) ? "ou à droite." : "izquierda y derecha.");
            tmpStr[5] = (BRCard.mLangId==1) ? "1 Point = 5 Gold" : ((BRCard.mLangId==2) ? "1 point = 5 Or" : "1 Punto = 5 Oro");
            tmpStr[6] = (BRCard.mLangId==1) ? "START(OK)" : ((BRCard.mLangId==2) ? "COMMENCER(OK)" : "INICIO(Aceptar)");
        }else if(mini1State==3){
            card.bm.Draw_Rect(rSx+6, rSy+29, 147, 119, 0xF8D7B6, g);
            customFont.drawString(g, (BRCard.mLangId==1) ? "Side Job Result" : ((BRCard.mLangId==2) ? "Résultat du job à" : "Resultado de trabajo"), rSx+4, rSy+2);
            customFont.drawString(g, (BRCard.mLangId==1) ? " " : ((BRCard.mLangId==2) ? "mi-temps" : "temporal"), rSx+4, rSy+13);
            tmpStr[0] = " ";
            tmpStr[1] = (BRCard.mLangId==1) ? ("Number : "+currectCnt) : ((BRCard.mLangId==2) ? ("Nombre : "+currectCnt) : ("Número : "+currectCnt));
            tmpStr[2] = " ";
            tmpStr[3] = (BRCard.mLangId==1) ? "Total amount : " : ((BRCard.mLangId==2) ? "Montant total :" : "Cantidad total:");
            tmpStr[4] = ""+(currectCnt*5)+"G";
            tmpStr[5] = " ";
            tmpStr[6] = (BRCard.mLangId==1) ? "BACK(OK)" : ((BRCard.mLangId==2) ? "RETOUR(OK)" : "ATRÁS(Aceptar)");
        }
        for(int i=0 ; i<tmpStr.length ; i++){
            customFont.drawString(g, tmpStr[i], card.lcd_width/2-70, rSy+22+(i*15));
        }
    }

    /**
     * Draws the correct and wrong counts and the level's speed and spawn values in white at the
     * top-left corner.
     */
    public void _tmpStr(Graphics g){
        g.setColor(0xffffff);
        customFont.drawString(g, (BRCard.mLangId==1) ? ("number correct : "+currectCnt) : ((BRCard.mLangId==2) ? ("nombre exact : "+currectCnt) : ("nÃºmero correcto: "+currectCnt)), 0, 0);
        customFont.drawString(g, (BRCard.mLangId==1) ? ("number incorrect : "+wrongCnt) : ((BRCard.mLangId==2) ? ("nombre faux : "+wrongCnt) : ("nÃºmero incorrecto: "+wrongCnt)), 0, 15);
        customFont.drawString(g, (BRCard.mLangId==1) ? ("Speed PX(Up,Down) : "+gameLv[card.gameLv[0]][1]) : ((BRCard.mLangId==2) ? ("Vitesse PX (Haut, Bas) : "+gameLv[card.gameLv[0]][1]) : ("Acelerar PX (Arriba, Abajo): "+gameLv[card.gameLv[0]][1])), 0, 30);
        customFont.drawString(g, (BRCard.mLangId==1) ? ("Coming term(1,2) : "+gameLv[card.gameLv[0]-1][0]) : ((BRCard.mLangId==2) ? ("Ã€ venir (1,2) : "+gameLv[card.gameLv[0]-1][0]) : ("Siguiente tÃ©rmino (1, 2): "+gameLv[card.gameLv[0]-1][0])), 0, 45);
    }

    /**
     * Runs only during play. It ages the hit flashes, then scores and frees every box that has
     * reached the bar.
     */
    public void cCheck(){
        if(mini1State==0||mini1State==1||mini1State==3) return;
        for(int i=0 ; i<5 ; i++){
            if(effectCnt[i]==-99) continue;
            effectCnt[i]++;
            // A flash shows frames 0..3 over four updates, then goes idle again.
            if(effectCnt[i]>=4) effectCnt[i]=-99;
        }
        // a box that reached the bottom bar scores if its color matches the bar slot below it
        for(int i=0 ; i<32 ; i++){
            if(_boxItem[i][0]==-99) continue;
            // A box has landed when its bottom passes the bar top at rSy+151, which means
            // steps*speed > 121. At speed 2 this happens on step 61 (122 px).
            if(rSy+(_boxItem[i][3]*_boxItem[i][1])+30>rSy+151){
                // Compares the box color with the bar slot in the box's column. A match starts
                // that column's flash, counts a point, vibrates when vib_on is 1 and plays a
                // sound; a mismatch counts as wrong.
                if(_bottomBar[_boxItem[i][2]]==_boxItem[i][0]){
                    effectCnt[_boxItem[i][2]]=0;
                    currectCnt++;
                    if(BRCard.vib_on==1) BRCard.vibrate(300);
                    card.sound.Play("getitem",false);
                }else{
                    wrongCnt++;
                    card.sound.Play("wrong",false);
                }
                // The slot is freed whether the box matched or not.
                _boxItem[i][0] = -99;
            }
        }

    }

    /**
     * Columns are 33 px apart. Box sprites come from row 0 of iMini at x = color*30 and are 30x30.
     */
    public void Draw_Box(Graphics g){
        for(int i=0 ; i<32 ; i++){
            card.bm.Draw_Clip(iMini, rSx+(_boxItem[i][2]*33), rSy+(_boxItem[i][3]*_boxItem[i][1]), _boxItem[i][0]*30, 0, 30, 30, g);
        }
    }

    /**
     * Advances each live box by one step; the pixel distance per step comes from its stored speed.
     */
    public void BoxCqs(){
        for(int i=0 ; i<32 ; i++){
            if(_boxItem[i][0]==-99) continue;
            _boxItem[i][3]++;
        }
    }

    public void Draw_Num(Graphics g){
        // The countdown digit is drawn at the screen center only during state 1.
        if(mini1State==1)card.bm.Draw_Num(card.iMiniNum[0],(byte)2,card.runTimeCnt[0],0,(card.lcd_width/2)-6,(card.lcd_height/2)-5,13,10, g);
        // Once the time drops to a single digit, it is drawn further right (x 102 instead of 85).
        if(card.timeCnt[0]>9){
            card.bm.Draw_Num(card.iMiniNum[1],(byte)2,card.timeCnt[0],11,card.bgSLoc[0]+85,card.bgSLoc[1]+190,6,8, g);
        }else{
            card.bm.Draw_Num(card.iMiniNum[1],(byte)2,card.timeCnt[0],11,card.bgSLoc[0]+102,card.bgSLoc[1]+190,6,8, g);
        }
        card.bm.Draw_Num(card.iMiniNum[2],(byte)3,currectCnt,0,card.bgSLoc[0]+131,card.bgSLoc[1]+189,9,9, g);
    }

    /**
     * The countdown takes 3 steps of 10 updates each, and play takes 60 steps of 20 updates each,
     * or 1200 updates. Both blocks run in the same call, so play starts ticking in the same update
     * that the countdown ends.
     */
    public void Sys_Num(){
        if(mini1State==1){
            card.runTimeCnt[1]++;
            if(card.runTimeCnt[1]>=10){
                card.runTimeCnt[0]--;
                card.runTimeCnt[1]=0;
                if(card.runTimeCnt[0]==0){
                    mini1State = 2;
                }
            }
        }
        if(mini1State==2){
            card.timeCnt[1]++;
            if(card.timeCnt[1]>=20){
                card.timeCnt[0]--;
                card.timeCnt[1]=0;
                if(card.timeCnt[0]==0){
                    mini1State = 3;
                    // When time runs out, leftover boxes are dropped unscored and reset.
                    for(int i=0 ; i<32 ; i++){
                        if(_boxItem[i][0]!=-99){
                            _boxItem[i][3] = 0;
                            _boxItem[i][0] = -99;
                        }
                    }
                    card.sound.Play("albaend",false);
                }
            }
        }
    }
    
    int moveCnt = 0;
    /**
     * Spawns at most one box each time the counter reaches the level's interval. For example,
     * level 3 uses row 2, which gives one box every 40 updates falling at 2 px.
     */
    public void Make_Box(){
        if(mini1State!=2) return;
        moveCnt++;
        if(moveCnt>=gameLv[card.gameLv[0]-1][0]){
            // Fills the first free slot. If all 32 slots are in use, nothing spawns, but the
            // counter still resets.
            for(int i=0 ; i<32 ; i++){
                if(_boxItem[i][0]!=-99) continue;
                _boxItem[i][0] = (byte)card.bm.Rand(0,4);
                _boxItem[i][1] = gameLv[card.gameLv[0]-1][1];
                _boxItem[i][2] = (byte)card.bm.Rand(0,4);
                _boxItem[i][3] = 0;
                break;
            }
            moveCnt = 0;
        }
    }
    
    /**
     * Bar slots come from iMini at clip y 30 and x = color*30, size 30x11, drawn at rSy+151. A
     * column's flash is drawn from rSy+136 plus the frame's offsets.
     */
    public void Draw_BBar(Graphics g){
        for(int i=0 ; i<5 ; i++){
            card.bm.Draw_Clip(iMini, rSx+(i*33), rSy+151, _bottomBar[i]*30, 30, 30, 11, g);
            if(effectCnt[i]!=-99){
                card.bm.Draw_Clip(iEff, rSx+(i*33)+effectImgInfo[effectCnt[i]][4], rSy+136+effectImgInfo[effectCnt[i]][5], effectImgInfo[effectCnt[i]][0], effectImgInfo[effectCnt[i]][1], effectImgInfo[effectCnt[i]][2], effectImgInfo[effectCnt[i]][3], g);
            }
        }
    }

    /**
     * Paints the screen in red and, on screens wider than 176 px, the centered 176 box in black.
     */
    public void _drect(Graphics g){
        card.bm.Draw_Rect(0, 0, card.lcd_width, card.lcd_height, 0xff0000, g);
        if(card.lcd_width>176){
            card.bm.Draw_Rect(boxSx, boxSy, 176, 176, 0x000000, g);
        }
    }

    /**
     * Draws 11 horizontal and 11 vertical white 1 px lines every 20 px, starting from rSx and rSy.
     */
    public void _dline(Graphics g){
        for(int i=0 ; i<11 ; i++){
            card.bm.Draw_Rect(rSx, rSy+(i*20), 160, 1, 0xffffff, g);
        }
        for(int i=0 ; i<11 ; i++){
            card.bm.Draw_Rect(rSx+(i*20), rSy, 1, 160, 0xffffff, g);
        }
    }

    /**
     * Drops the shared images and timer arrays, then asks for garbage collection. Draw_Num reads
     * timeCnt, so Init must run again before Draw_All is called.
     */
    public void Free_Res(){
        card.iMiniBg = null;
        card.iMiniTitle = null;
        card.iMiniFace = null;
        card.iMiniNum = null;
        card.timeCnt = null;
        card.runTimeCnt = null;
        card.bgSLoc = null;
        card.rt.gc();
    }
}
