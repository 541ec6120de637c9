import javax.microedition.lcdui.Graphics;

/**
 * Draws the modal popup shown over the map. The `card` field must be set before `Draw_MapPop` is
 * called, because every draw reads screen size, money, horse and quest data from it.
 */
class BR_Map implements Variable {

    BRCard card = null;
    private FontCustom customFont;

    /**
     * Drawing is gated by this flag. `popType` picks the title, the body and the key guide.
     * `deadHorseIdx` is read only when `popType` is 8.
     */
    boolean isDrawMapPop = false;
    byte popType = 0;
    byte deadHorseIdx = 0;

    /**
     * Draws one frame of the popup when `isDrawMapPop` is set. Language choice follows `mLangId`:
     * 1 gives English, 2 gives French, and any other value gives the Spanish text in most lines.
     * The `NOTA`/`NOTE`, `2.Non.`, `beneficio.`/`gain.` and key-guide lines test for 3 instead, so
     * on those lines every id except 3 gets the English text.
     */
    public void Draw_MapPop(Graphics g) {
        if (isDrawMapPop == false) {
            return;
        }
        // Every text line starts at popup x minus 15, which is the left edge of the inner body
        // rectangle (x - 15 in line 31). Text lines add a further 2 or 3.
        final int POPUP_PRINT_MOVE = 15;
        int[] tmpLoc = new int[2];//0=x, 1=y of the popup
        // Each body branch below sets exactly one bit. If a bit were never set, no key guide line
        // would be drawn.
        byte[] uiBit = new byte[1];//bit 0=(OK)/(CLR), bit 1=(OK), bit 2=(CLR)

        //Popup origin, centred on the screen
        tmpLoc[0] = card.lcd_width / 2 - 77;
        // With a 240x320 screen this gives x = 43 and y = 116. The frame then starts at x - 20 =
        // 23 and is 203 wide, so it ends at 226. The frame is 203 wide and not 154, so "centred"
        // holds only roughly.
        tmpLoc[1] = card.lcd_height / 2 - 44;

        //Popup frame and body
        card.bm.Draw_Rect(tmpLoc[0] - 20, tmpLoc[1], 203, 128, 0x4F3819, g);
        card.bm.Draw_Rect(tmpLoc[0] - 19, tmpLoc[1] + 1, 201, 126, 0xFAD4AF, g);
        card.bm.Draw_Rect(tmpLoc[0] - 18, tmpLoc[1] + 2, 198, 124, 0x685141, g);
        card.bm.Draw_Rect(tmpLoc[0] - 17, tmpLoc[1] + 2, 197, 123, 0xA58471, g);
        card.bm.Draw_Rect(tmpLoc[0] - 16, tmpLoc[1] + 3, 196, 122, 0xAD7D5A, g);
        // This is the light body area from y + 28 to y + 110. Body rows sit at y + 32, 47, 62 and
        // 77, which is 15 pixels apart, so at most four rows fit.
        card.bm.Draw_Rect(tmpLoc[0] - 15, tmpLoc[1] + 28, 187, 82, 0xF8D7B6, g);
        //Title
        if (popType == 0 || popType == 1 || popType == 2 || popType == 7) {
            customFont.drawString(g, ((BRCard.mLangId == 3) ? "NOTA" : "NOTE"), tmpLoc[0] - POPUP_PRINT_MOVE + 2, tmpLoc[1] + 2);
        } else if (popType == 3) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Drunks" : (BRCard.mLangId == 2) ? "Ivrognes" : "Borrachos", tmpLoc[0] - POPUP_PRINT_MOVE + 2, tmpLoc[1] + 4);
        } else if (popType == 4 || popType == 5) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Racing Manager" : (BRCard.mLangId == 2) ? "Directeur de la course" : "Gestor de carreras", tmpLoc[0] - POPUP_PRINT_MOVE + 2, tmpLoc[1] + 4);
        } else if (popType == 6) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Select racehorse" : (BRCard.mLangId == 2) ? "Choisir une course" : "Seleccionar caballo de", tmpLoc[0] - POPUP_PRINT_MOVE + 2, tmpLoc[1] + 4);
            customFont.drawString(g, (BRCard.mLangId == 1) ? " " : (BRCard.mLangId == 2) ? " " : "carreras", tmpLoc[0] - POPUP_PRINT_MOVE + 2, tmpLoc[1] + 17);
        } else if (popType >= 11) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Getting mushrooms" : (BRCard.mLangId == 2) ? "Trouver des champignons" : "Conseguir setas", tmpLoc[0] - POPUP_PRINT_MOVE + 2, tmpLoc[1] + 2);
        }
        //Message body
        if (popType == 0) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Send into the" : (BRCard.mLangId == 2) ? "Envoyer sur le" : "¿Enviar al establo?", tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "stall?" : (BRCard.mLangId == 2) ? "stand ?" : "    ", tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "1.Yes/2.No." : (BRCard.mLangId == 2) ? "1.Oui/2.Non." : "1.Sí/2.No.", tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
            uiBit[0] |= 0x01 << 0;

        } else if (popType == 1) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Want to rest?" : ((BRCard.mLangId == 2) ? "Se reposer ?" : "¿Quieres descansar?"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "1.Yes." : ((BRCard.mLangId == 2) ? "1.Oui." : "1.Sí. "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            customFont.drawString(g, (BRCard.mLangId == 3) ? "2.Non." : "2.No.", tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
            uiBit[0] |= 0x01 << 0;

        } else if (popType == 2) {
            //Not enough money for treatment
            if (card.myMoney < 1000) {
                customFont.drawString(g, (BRCard.mLangId == 1) ? "no stamina." : ((BRCard.mLangId == 2) ? "pas d'endurance." : "sin energía. "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "Insufficient treatment!" : ((BRCard.mLangId == 2) ? "Traitement insuffisant !" : "¡Tratamiento insuficiente!"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "Two days will pass." : ((BRCard.mLangId == 2) ? "Deux jours seront " : "Pasarán dos días."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? " " : ((BRCard.mLangId == 2) ? "nécessaires." : " "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 49 + 28);
            } //treated cases
            else {
                customFont.drawString(g, (BRCard.mLangId == 1) ? "Because of low stamina," : ((BRCard.mLangId == 2) ? "En raison d'une endurance" : "Debido a la poca energía,"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? " " : ((BRCard.mLangId == 2) ? " faible," : " "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "you have to go home." : ((BRCard.mLangId == 2) ? "il faut rentrer à la maison." : "debes volver a casa. "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "Treatment : 1000G" : ((BRCard.mLangId == 2) ? " Traitement : 1000G " : "Tratamiento : 1000G"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 49 + 28);
            }
            // Both money cases show only the OK guide, so this popup offers no choice.
            uiBit[0] |= 0x01 << 1;

        } //drunk
        else if (popType == 3) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Oh~ do you want" : ((BRCard.mLangId == 2) ? "Oh~ vous voulez" : "Vaya, ¿quieres"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "a game?" : ((BRCard.mLangId == 2) ? " jouer ? " : " jugar?"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "1.Yes. / 2.No." : ((BRCard.mLangId == 2) ? " 1.Oui./ 2.No. " : " 1.Sí/ 2.Non."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
            uiBit[0] |= 0x01 << 0;

        } //horse racing
        else if (popType == 4) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Want a race?" : ((BRCard.mLangId == 2) ? " Une course ?" : "¿Preparado para una "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "cost : 1000G" : ((BRCard.mLangId == 2) ? "coût : 1000G " : "carrera? coste: 1000G "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "1.Yes. / 2.No." : ((BRCard.mLangId == 2) ? " 1.Oui./ 2.No. " : " 1.Sí/ 2.Non."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
            uiBit[0] |= 0x01 << 0;

        } else if (popType == 5) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Lack of money to parti" : ((BRCard.mLangId == 2) ? " Manque d'argent pour" : "Falta dinero para  "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "-cipate in the race." : ((BRCard.mLangId == 2) ? "participer  la course." : "participar en la carrera."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            uiBit[0] |= 0x01 << 1;

        } else if (popType == 6) {
            // A first element of -99 marks an empty horse slot. Rows 0, 1 and 2 of `myHorseInfo`
            // are read, so the array must hold at least three rows.
            customFont.drawString(g, ((BRCard.mLangId == 1) ? "1.No.1 horse" : ((BRCard.mLangId == 2) ? "1.No.1 cheval" : "1.No.1 caballo"))
                    + ((card.myHorseInfo[0][0] == -99) ? "(No)" : "(exist)"),
                    tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, ((BRCard.mLangId == 1) ? "2.No.2 horse" : ((BRCard.mLangId == 2) ? "2.No.2 cheval" : "2.No.2 caballo"))
                    + ((card.myHorseInfo[1][0] == -99) ? "(No)" : "(exist)"),
                    tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            customFont.drawString(g, ((BRCard.mLangId == 1) ? "3.No.3 horse" : ((BRCard.mLangId == 2) ? "3.No.3 cheval" : "3.No.3 caballo"))
                    + ((card.myHorseInfo[2][0] == -99) ? "(No)" : "(exist)"),
                    tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
            // Bit 2 shows only "(CLR)". The number keys in the rows are the way to pick a horse
            // here.
            uiBit[0] |= 0x01 << 2;

        } //There are no horses.
        else if (popType == 7) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "No horse in" : ((BRCard.mLangId == 2) ? "Pas de cheval dans" : "No hay caballos"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "stall." : ((BRCard.mLangId == 2) ? " le stand." : "en el establo."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            uiBit[0] |= 0x01 << 1;

        } else if (popType == 8) {
            // Only the English text changes with the index, adding "st", "nd", "rd" or "th". For
            // example, 2 becomes "2nd racehorse." A `deadHorseIdx` of 0 or less draws no body but
            // still sets the OK bit.
            if (deadHorseIdx == 1) {
                customFont.drawString(g, deadHorseIdx + ((BRCard.mLangId == 1) ? "st racehorse." : ((BRCard.mLangId == 2) ? "la course de chevaux." : "el caballo de carreras.")), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "died." : ((BRCard.mLangId == 2) ? "mort." : "ha muerto."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            }
            if (deadHorseIdx == 2) {
                customFont.drawString(g, deadHorseIdx + ((BRCard.mLangId == 1) ? "nd racehorse." : ((BRCard.mLangId == 2) ? "la course de chevaux." : "el caballo de carreras.")), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "died." : ((BRCard.mLangId == 2) ? "mort." : "ha muerto."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            }
            if (deadHorseIdx == 3) {
                customFont.drawString(g, deadHorseIdx + ((BRCard.mLangId == 1) ? "rd racehorse." : ((BRCard.mLangId == 2) ? "la course de chevaux." : "el caballo de carreras.")), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "died." : ((BRCard.mLangId == 2) ? "mort." : "ha muerto."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            }
            if (deadHorseIdx >= 4) {
                customFont.drawString(g, deadHorseIdx + ((BRCard.mLangId == 1) ? "th racehorse." : ((BRCard.mLangId == 2) ? " la course de chevaux." : "el caballo de carreras.")), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "died." : ((BRCard.mLangId == 2) ? "mort." : "ha muerto."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            }
            uiBit[0] |= 0x01 << 1;

        } else if (popType == 9) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Today's race was" : ((BRCard.mLangId == 2) ? "La course du jour " : "La carrera de "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "terminated." : ((BRCard.mLangId == 2) ? "est terminée." : "hoy ha terminado."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            uiBit[0] |= 0x01 << 1;

        } else if (popType == 10) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Come back" : ((BRCard.mLangId == 2) ? "Revenez" : "Vuelve"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "tomorrow." : ((BRCard.mLangId == 2) ? "demain." : "mañana."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            uiBit[0] |= 0x01 << 1;

        } //shiitake
        else if (popType == 11) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Want to go picking " : ((BRCard.mLangId == 2) ? "Vous voulez aller cueillir" : "¿Quieres recoger "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "10 shiitake?" : ((BRCard.mLangId == 2) ? "10 des shiitake ?" : "10 hongos del árbol shii?"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "1.Yes. / 2.No." : ((BRCard.mLangId == 2) ? " 1.Oui./ 2.No. " : " 1.Si/ 2.Non."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
            // This blank string sits between rows 2 and 3 at y + 52 and adds nothing visible
            // unless the font draws a background.
            customFont.drawString(g, " ", tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 24 + 28);
            uiBit[0] |= 0x01 << 0;

        } //mushroom
        else if (popType == 12) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Want to go picking " : ((BRCard.mLangId == 2) ? "Vous voulez aller cueillir" : "¿Quieres recoger "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "10 mushrooms?" : ((BRCard.mLangId == 2) ? "10 des champignons ?" : "10 setas?"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "1.Yes. / 2.No." : ((BRCard.mLangId == 2) ? " 1.Oui./ 2.No. " : " 1.Si/ 2.Non."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
            uiBit[0] |= 0x01 << 0;

        } //toadstool
        else if (popType == 13) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "Want to go picking " : ((BRCard.mLangId == 2) ? "Vous voulez aller cueillir" : "¿Quieres recoger "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? "20 Toadstools?" : ((BRCard.mLangId == 2) ? "20 des champignons" : "20 setas venenosas?"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            customFont.drawString(g, (BRCard.mLangId == 1) ? " " : ((BRCard.mLangId == 2) ? "vénéneux?" : " "), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
            // The toadstool prompt uses a fourth row at y + 77 because the French text needs a
            // third row.
            customFont.drawString(g, (BRCard.mLangId == 1) ? "1.Yes. / 2.No." : ((BRCard.mLangId == 2) ? " 1.Oui./ 2.No. " : " 1.Si/ 2.Non."), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 49 + 28);
            uiBit[0] |= 0x01 << 0;

        } else if (popType == 14) {
            customFont.drawString(g, (BRCard.mLangId == 1) ? "handling costs : " : ((BRCard.mLangId == 2) ? "coûts de prise en charge : " : " costes de tratamiento:"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
            // `questMoney` is appended as a decimal followed by "G", so long amounts widen this
            // row.
            customFont.drawString(g, ((BRCard.mLangId == 1) ? " " : ((BRCard.mLangId == 2) ? " " : " ")) + card.questMoney + "G", tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
            // This word is placed at a fixed x + 30, not after the amount, so a wide amount can
            // overlap it.
            customFont.drawString(g, (BRCard.mLangId == 3 ? "beneficio." : "gain."), tmpLoc[0] + 30, tmpLoc[1] + 19 + 28);
            uiBit[0] |= 0x01 << 1;

        } else if (popType == 15) {
            // Each quest type reads a different counter: type 1 reads `mySickItem[0]` against a
            // goal of 20, type 2 reads index 6 against 10, and type 3 reads index 4 against 10.
            // Any other `questType` draws an empty body but still shows the OK guide.
            if (card.questType == 1) {
                customFont.drawString(g, (BRCard.mLangId == 1) ? "Toadstool picking!" : ((BRCard.mLangId == 2) ? "Cueillette de champignons" : "¡Recogiendo setas"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "" : ((BRCard.mLangId == 2) ? "vénéneux ! " : "venenosas!"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "goals : 20" : ((BRCard.mLangId == 2) ? " objectifs : 20 " : " objetivos: 20"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
                customFont.drawString(g, ((BRCard.mLangId == 1) ? "picking : " : ((BRCard.mLangId == 2) ? " cueillette : " : " recogiendo:")) + card.mySickItem[0], tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 49 + 28);
            } else if (card.questType == 2) {
                customFont.drawString(g, (BRCard.mLangId == 1) ? "Picking mushrooms!" : ((BRCard.mLangId == 2) ? "Cueillette de champignons!" : "¡Recogiendo setas!"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "goals : 10" : ((BRCard.mLangId == 2) ? " objectifs : 10 " : " objetivos: 10"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
                customFont.drawString(g, ((BRCard.mLangId == 1) ? "picking : " : ((BRCard.mLangId == 2) ? " cueillette : " : " recogiendo:")) + card.mySickItem[6], tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
            } else if (card.questType == 3) {
                customFont.drawString(g, (BRCard.mLangId == 1) ? "Shiitake picking!" : ((BRCard.mLangId == 2) ? "Cueillette de shiitake!" : "¡Recogiendo hongos del"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 4 + 28);
                customFont.drawString(g, ((BRCard.mLangId == 1) ? " " : ((BRCard.mLangId == 2) ? " " : "árbol shii!")), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 19 + 28);
                customFont.drawString(g, (BRCard.mLangId == 1) ? "goals : 10" : ((BRCard.mLangId == 2) ? " objectifs : 10 " : " objetivos: 10"), tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 34 + 28);
                customFont.drawString(g, ((BRCard.mLangId == 1) ? "picking : " : ((BRCard.mLangId == 2) ? " cueillette : " : " recogiendo:")) + card.mySickItem[4], tmpLoc[0] - POPUP_PRINT_MOVE + 3, tmpLoc[1] + 49 + 28);
            }
            uiBit[0] |= 0x01 << 1;
        }
        //Key guide chosen by the bits set above
        if ((uiBit[0] & 1 << 0) == 1 << 0) {
            customFont.drawString(g, (BRCard.mLangId == 3 ? "(ACEPTAR)/(CTRL.)" : "(OK)/(CLR)"), (card.lcd_width >> 1) - 60, tmpLoc[1] + 100 + 10);
        } else if ((uiBit[0] & 1 << 1) == 1 << 1) {
            customFont.drawString(g, (BRCard.mLangId == 3 ? "(ACEPTAR)" : "(OK)"), (card.lcd_width >> 1) - 50, tmpLoc[1] + 100 + 10);
        } else if ((uiBit[0] & 1 << 2) == 1 << 2) {
            customFont.drawString(g, (BRCard.mLangId == 3 ? "(CTRL.)" : "(CLR)"), (card.lcd_width >> 1) - 50, tmpLoc[1] + 100 + 10);
        }
    }

}
