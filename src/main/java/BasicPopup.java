/*
 * Paints the game's popup windows through MIDP Graphics and takes coordinates, mode codes,
 * selections and language from the BRCard it was built with. The only BRCard field it writes back
 * is the cursor-blink flag isSltShow. Draw_cPopup renders the small four-row menu, Draw_rPopup the
 * large list window for shop, gathering, horse shop and system tabs, and Draw_uPopup the floor or
 * fence exchange window; drawIngameOption fills the options page inside the system tab. Each
 * method paints a frame, then content picked by a type code, then dialogs picked by bit flags, so
 * later layers cover earlier ones.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Holds no popup state of its own: every draw call reads positions, selections and flags from card
 * at the moment it runs, so callers change what appears by updating those BRCard fields before
 * drawing.
 */
public class BasicPopup implements Variable {
  /**
   * Set by the constructor; because the constructor reads parent.lcd_width, a null parent fails
   * there with a NullPointerException rather than later inside a draw call.
   */
  BRCard card = null;
  /**
   * Renders every text label in this class; built once from the screen size, so all the draw
   * methods share this one instance.
   */
  private FontCustom customFont;
  /**
   * The parent's lcd_width and lcd_height must already hold their final values, since they are
   * handed to FontCustom here and the font is never rebuilt afterwards.
   */
  public BasicPopup(BRCard parent) {
     card = parent;
     customFont = new FontCustom(parent.lcd_width, parent.lcd_height);
  }
  /**
   * Draws the compact menu: frame, four item rows, the highlight for popSlt, labels chosen by
   * shop_cType, key hints, and then the overlays for popBit bits 0 and 1. Frame and rows are
   * offsets from pop_cSx/pop_cSy, but the row labels and key hints are placed from w_center, so
   * they follow the screen centre even when pop_cSx moves.
   */
  public void Draw_cPopup(Graphics g) {
     // 팝업창을 그리는 메소드. pop_cSx, pop_cSy 좌표를 팝업의 왼쪽 상단 기준으로 그린다.
     card.bm.Draw_Rect(card.pop_cSx - 14, card.pop_cSy + 7, 132, 96, 0xf0c189, g); // 팝업의 기초 색상
     
     // Corners are 22x22 tiles cut from iPopup[0]: source offsets (0,0), (0,22), (22,22) and
     // (22,0) pick top-left, bottom-left, bottom-right and top-right, and the destination x values
     // -20 and +103 sit 123 px apart.
     card.bm.Draw_Clip(card.iPopup[0], card.pop_cSx - 20, card.pop_cSy, 0, 0, 22, 22, g); // 팝업의 왼쪽 상단 모퉁이
     card.bm.Draw_Clip(card.iPopup[0], card.pop_cSx - 20, card.pop_cSy + 88, 0, 22, 22, 22, g); // 팝업의 왼쪽 하단 모퉁이
     card.bm.Draw_Clip(card.iPopup[0], card.pop_cSx + 103, card.pop_cSy + 88, 22, 22, 22, 22, g); // 팝업의 오른쪽 하단 모퉁이
     card.bm.Draw_Clip(card.iPopup[0], card.pop_cSx + 103, card.pop_cSy, 22, 0, 22, 22, g); // 팝업의 오른쪽 상단 모퉁이

     card.bm.Draw_Clip(card.iPopup[0], card.pop_cSx - 20, card.pop_cSy + 88, 0, 22, 22, 22, g); // 팝업의 좌측 하단 귀퉁이 부분
     card.bm.Draw_Clip(card.iPopup[0], card.pop_cSx + 103, card.pop_cSy + 88, 22, 22, 22, 22, g); // 팝업의 우측 하단 귀퉁이 부분

     // Each border is four 1-px stripes in a mirrored colour order: the top runs outer to inner
     // from pop_cSy+3 to +6, the bottom inner to outer from +103 to +106, so both edges put the
     // 0x693a02 stripe outermost.
     card.bm.Draw_Rect(card.pop_cSx + 2, card.pop_cSy + 3, 110, 1, 0x693a02, g); // 상단 테두리
     card.bm.Draw_Rect(card.pop_cSx + 2, card.pop_cSy + 4, 110, 1, 0xbc7c24, g); // 상단 테두리
     card.bm.Draw_Rect(card.pop_cSx + 2, card.pop_cSy + 5, 110, 1, 0x985a07, g); // 상단 테두리
     card.bm.Draw_Rect(card.pop_cSx + 2, card.pop_cSy + 6, 110, 1, 0xeed9bc, g); // 상단 테두리

     card.bm.Draw_Rect(card.pop_cSx + 2, card.pop_cSy + 103, 110, 1, 0xeed9bc, g); // 하단 테두리
     card.bm.Draw_Rect(card.pop_cSx + 2, card.pop_cSy + 104, 110, 1, 0x985a07, g); // 하단 테두리
     card.bm.Draw_Rect(card.pop_cSx + 2, card.pop_cSy + 105, 110, 1, 0xbc7c24, g); // 하단 테두리
     card.bm.Draw_Rect(card.pop_cSx + 2, card.pop_cSy + 106, 110, 1, 0x693a02, g); // 하단 테두리

     // Side borders are 66 px tall starting at pop_cSy+22, which leaves room for the 22-px corner
     // tiles above and ends at +88 where the bottom corners begin; the left strip runs from x-17
     // to x-14 and the right mirrors it from x+121 down to x+118.
     card.bm.Draw_Rect(card.pop_cSx - 17, card.pop_cSy + 22, 1, 66, 0x693a02, g); // 좌측 테두리
     card.bm.Draw_Rect(card.pop_cSx - 16, card.pop_cSy + 22, 1, 66, 0xbc7c24, g); // 좌측 테두리
     card.bm.Draw_Rect(card.pop_cSx - 15, card.pop_cSy + 22, 1, 66, 0x985a07, g); // 좌측 테두리
     card.bm.Draw_Rect(card.pop_cSx - 14, card.pop_cSy + 22, 1, 66, 0xeed9bc, g); // 좌측 테두리

     card.bm.Draw_Rect(card.pop_cSx + 121, card.pop_cSy + 22, 1, 66, 0x693a02, g); // 우측 테두리
     card.bm.Draw_Rect(card.pop_cSx + 120, card.pop_cSy + 22, 1, 66, 0xbc7c24, g); // 우측 테두리
     card.bm.Draw_Rect(card.pop_cSx + 119, card.pop_cSy + 22, 1, 66, 0x985a07, g); // 우측 테두리
     card.bm.Draw_Rect(card.pop_cSx + 118, card.pop_cSy + 22, 1, 66, 0xeed9bc, g); // 우측 테두리

     // With shop_cType 4 the first row gets neither this background nor the SELL label further
     // down, so that row stays blank.
     if (card.shop_cType != 4) {
       card.bm.Draw_Image(card.iPopup[1], card.pop_cSx - 8, card.pop_cSy + 12, g); // 첫번째 항목 배경
     }
     // Row backgrounds step 19 px: row n sits at pop_cSy+12+19n, which gives +12, +31, +50 and +69
     // for the four rows.
     card.bm.Draw_Image(card.iPopup[1], card.pop_cSx - 8, card.pop_cSy + 12 + 19, g); // 두번째 항목 배경
     card.bm.Draw_Image(card.iPopup[1], card.pop_cSx - 8, card.pop_cSy + 12 + 38, g); // 세번째 항목 배경
     card.bm.Draw_Image(card.iPopup[1], card.pop_cSx - 8, card.pop_cSy + 12 + 57, g); // 네번째 항목 배경

     // The highlight uses the same 19-px pitch, two pixels below the row image; popSlt 2 puts it
     // at pop_cSy+14+38 = +52, so popSlt 0 to 3 keeps it on one of the four rows.
     card.bm.Draw_Rect(card.pop_cSx - 5, card.pop_cSy + 14 + card.popSlt * 19, 115, 14, 0x603f11, g); // 선택된 항목 표시
     // Types 1, 2 and 4 share the shop labels and type 5 gets the pasture labels; any other
     // shop_cType leaves the rows without text.
     if (card.shop_cType == 4 || card.shop_cType == 1 || card.shop_cType == 2) { // 상점 팝업 창 일때
       if (card.shop_cType != 4) {
         // Label y is one pixel below each row image (pop_cSy+13 against +12), and the label x of
         // w_center-55 is tied to the screen centre rather than to pop_cSx.
         customFont.drawString(g, BRCard.mLangId == 1 ? "SELL" : BRCard.mLangId == 2 ? "VENDRE" : "VENDER", card.w_center - 55, card.pop_cSy + 13); // 첫번째 창
       }
       customFont.drawString(g, BRCard.mLangId == 1 ? "BUY" : BRCard.mLangId == 2 ? "ACHETER" : "COMPRAR", card.w_center - 55, card.pop_cSy + 13 + 19); // 두번째 창
       customFont.drawString(g, BRCard.mLangId == 1 ? "SIDE JOB" : BRCard.mLangId == 2 ? "JOB D'APPOINT" : "TRABAJO TEMPO.", card.w_center - 55,
           card.pop_cSy + 13 + 38); // 세번째 창
       customFont.drawString(g, BRCard.mLangId == 1 ? "CANCEL" : BRCard.mLangId == 2 ? "ANNULER" : "CANCELAR", card.w_center - 55, card.pop_cSy + 13 + 57); // 네번째 창
     } else if (card.shop_cType == 5) { // 목장 팝업 창일때
       customFont.drawString(g, BRCard.mLangId == 1 ? "PASTURE" : BRCard.mLangId == 2 ? "PÂTURE" : "PASTAR", card.w_center - 55, card.pop_cSy + 13); // 첫번째 창
       customFont.drawString(g, BRCard.mLangId == 1 ? "UPGRADE" : BRCard.mLangId == 2 ? "AMÉLIORER" : "MEJORAR", card.w_center - 55, card.pop_cSy + 13 + 19); // 두번째 창
       customFont.drawString(g, BRCard.mLangId == 1 ? "FEED" : BRCard.mLangId == 2 ? "NOURRIR" : "ALIMENTAR", card.w_center - 55, card.pop_cSy + 13 + 38); // 세번째 창
       customFont.drawString(g, BRCard.mLangId == 1 ? "CANCEL" : BRCard.mLangId == 2 ? "ANNULER" : "CANCELAR", card.w_center - 55, card.pop_cSy + 13 + 57); // 네번째 창
     }
     // Key hints are four clips from the language's iKeyInfo strip: two 7x10 glyphs from source x
     // 0 and 7, then two 13-px-tall labels from source x 49 and 70. French uses a 28-px last label
     // instead of 23, and an mLangId outside 1 to 3 draws no hints.
     if (BRCard.mLangId == 1) {
       card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center - 35, card.pop_cSy + 90, 0, 0, 7, 10, g);
       card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center - 28, card.pop_cSy + 90, 7, 0, 7, 10, g);
       card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center - 17, card.pop_cSy + 89, 49, 0, 21, 13, g);
       card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center + 5, card.pop_cSy + 89, 70, 0, 23, 13, g);
     } else if (BRCard.mLangId == 2) {
       card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center - 35, card.pop_cSy + 90, 0, 0, 7, 10, g);
       card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center - 28, card.pop_cSy + 90, 7, 0, 7, 10, g);
       card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center - 17, card.pop_cSy + 89, 49, 0, 21, 13, g);
       card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center + 5, card.pop_cSy + 89, 70, 0, 28, 13, g);
     } else if (BRCard.mLangId == 3) {
       card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center - 35, card.pop_cSy + 90, 0, 0, 7, 10, g);
       card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center - 28, card.pop_cSy + 90, 7, 0, 7, 10, g);
       card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center - 17, card.pop_cSy + 89, 49, 0, 21, 13, g);
       card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center + 5, card.pop_cSy + 89, 70, 0, 23, 13, g);
     }
     // popBit bit 0 adds the NOTE overlay over the lower part of the menu. Bit 1 is tested
     // separately afterwards, so with both bits set both overlays are painted and the bit 1 dialog
     // ends up on top.
     if ((card.popBit & 1) == 1) {
       // 서브 팝업창 그리는 부분
       card.bm.Draw_Rect(card.pop_cSx - 13, card.pop_cSy + 32, 135, 88, 0x4f3819, g);
       // Five nested rectangles, each stepping one pixel inward on the left and top and shrinking
       // in size, build the bevelled frame; the same five-step pattern is reused for the other
       // dialogs below.
       card.bm.Draw_Rect(card.pop_cSx - 12, card.pop_cSy + 33, 133, 86, 0xfad4af, g);
       card.bm.Draw_Rect(card.pop_cSx - 11, card.pop_cSy + 34, 131, 84, 0x685141, g);
       card.bm.Draw_Rect(card.pop_cSx - 11, card.pop_cSy + 34, 130, 83, 0xa58471, g);
       card.bm.Draw_Rect(card.pop_cSx - 10, card.pop_cSy + 35, 129, 82, 0xad7d5a, g);

       card.bm.Draw_Rect(card.pop_cSx - 7, card.pop_cSy + 52, 122, 47, 0xf8d7b6, g);
       customFont.drawString(g, BRCard.mLangId == 3 ? "NOTA" : "NOTE", card.pop_cSx + 26 - 33, card.pop_cSy + 36);
       // The empty-list message depends on shop_cType: 5 reports no horse, every other type
       // reports no item.
       if (card.shop_cType == 5) {
         customFont.drawString(g, BRCard.mLangId == 1 ? "No horse" : BRCard.mLangId == 2 ? "Pas de cheval" : "Sin caballo ", card.pop_cSx - 5, card.pop_cSy + 54);
       } else {
         customFont.drawString(g, BRCard.mLangId == 1 ? "No item" : BRCard.mLangId == 2 ? "Pas d'objet" : "Sin artículo", card.pop_cSx - 5, card.pop_cSy + 54);
       }
       customFont.drawString(g, "", card.pop_cSx - 5, card.pop_cSy + 69);
       // The OK hint y works out to pop_cSy+100 (154-54), inside the overlay frame that ends at
       // pop_cSy+120.
       customFont.drawString(g, BRCard.mLangId == 3 ? "(Aceptar)" : "(OK)", card.w_center - 10, card.pop_cSy + 154 - 54);
     }
     // popBit bit 1 opens the pasture action dialog: its title comes from popSlt, its body from
     // the lowest set bit of popStrBit, and its footer from the tmpColor[1] value that the body
     // branch picks.
     if ((card.popBit & 2) == 2) {
       String[] tmpStr = new String[3];
       int[] tmpColor = new int[2];
       // Coordinates are written as base minus 33 and minus 75, e.g. pop_cSx+20-33 = pop_cSx-13
       // and pop_cSy+86-75 = pop_cSy+11, so this 155x88 frame starts just below the menu's top
       // border.
       card.bm.Draw_Rect(card.pop_cSx + 20 - 33, card.pop_cSy + 86 - 75, 155, 88, 0x4f3819, g);
       card.bm.Draw_Rect(card.pop_cSx + 21 - 33, card.pop_cSy + 87 - 75, 153, 86, 0xfad4af, g);
       card.bm.Draw_Rect(card.pop_cSx + 22 - 33, card.pop_cSy + 88 - 75, 151, 84, 0x685141, g);
       card.bm.Draw_Rect(card.pop_cSx + 22 - 33, card.pop_cSy + 88 - 75, 150, 83, 0xa58471, g);
       card.bm.Draw_Rect(card.pop_cSx + 23 - 33, card.pop_cSy + 89 - 75, 149, 82, 0xad7d5a, g);

       card.bm.Draw_Rect(card.pop_cSx + 26 - 33, card.pop_cSy + 106 - 75, 142, 47, 0xf8d7b6, g);
       // popSlt 0, 1 and 2 set the title; for any other value tmpStr[0] keeps its initial null.
       if (card.popSlt == 0) {
         tmpStr[0] = BRCard.mLangId == 1 ? "PASTURE" : BRCard.mLangId == 2 ? "PÂTURE" : "PASTAR";
       } else if (card.popSlt == 1) {
         tmpStr[0] = BRCard.mLangId == 1 ? "UPGRADE" : BRCard.mLangId == 2 ? "AMÉLIORER" : "MEJORAR";
       } else if (card.popSlt == 2) {
         // For popSlt 2 the title reads SIDE JOB when popStrBit bit 11 (0b100000000000) is set and
         // FEED otherwise, so the third menu entry serves both actions.
         if ((card.popStrBit & 0b100000000000) == 0b100000000000) {
           tmpStr[0] = BRCard.mLangId == 1 ? "SIDE JOB" : BRCard.mLangId == 2 ? "JOB D'APPOINT" : "TRABAJO TEMPORAL";
         } else {
           tmpStr[0] = BRCard.mLangId == 1 ? "FEED" : BRCard.mLangId == 2 ? "NOURRIR" : "ALIMENTAR";
         }
       }
       customFont.drawString(g, tmpStr[0], card.pop_cSx + 26 - 33, card.pop_cSy + 14);
       if (card.popStrBit == 0
           || (card.popStrBit & 0b10) == 0b10 || (card.popStrBit & 0b10000) == 0b10000 || (card.popStrBit & 0b100000000) == 0b100000000) {
         tmpColor[0] = 0;
       } else if ((card.popStrBit & 0b1) == 0b1 && (card.popStrBit & 0b100000) == 0b100000 && (card.popStrBit & 0b1000000000) == 0b1000000000
           && (card.popStrBit & 0b100000000000) == 0b100000000000) {
         tmpColor[0] = 0xff;
       } else {
         tmpColor[0] = 0xff0000;
       }

       // Branches run from popStrBit 0 upward through bit 12, so when several bits are set the
       // lowest one decides; e.g. 0b110 shows the upgrade list of bit 1, not the feeder message of
       // bit 2. tmpColor[1] 0 marks a question with both keys, 1 a notice closed with OK. If no
       // listed bit is set, tmpStr keeps the title in slot 0 and nulls in slots 1 and 2, and
       // tmpColor[1] stays at its zero default.
       if (card.popStrBit == 0) {
         tmpStr[0] = BRCard.mLangId == 1 ? "Are you sure?" : BRCard.mLangId == 2 ? "Êtes-vous sûr?" : "¿Seguro?";
         tmpStr[1] = BRCard.mLangId == 1 ? "1. Yes" : BRCard.mLangId == 2 ? "1. oui" : "1. Sí";
         tmpStr[2] = BRCard.mLangId == 2 ? "2. Non" : "2. No";
         tmpColor[1] = 0;
       } else if ((card.popStrBit & 0b1) == 0b1) {
         tmpStr[0] = BRCard.mLangId == 1 ? "Grazed" : BRCard.mLangId == 2 ? "En pâturage" : "Pastado";
         tmpStr[1] = " ";
         tmpStr[2] = " ";
         tmpColor[1] = 1;
       } else if ((card.popStrBit & 0b10) == 0b10) {
         // Bit 1 lists the four upgrade targets as numbered choices and keeps tmpColor[1] at 0,
         // but the footer code below shows only the CLR hint for this bit.
         tmpStr[0] = BRCard.mLangId == 1 ? "1.Floor/2.Fence" : BRCard.mLangId == 2 ? "1.Sol/2.Barrière" : "1.Suelo/2.Valla";
         tmpStr[1] = BRCard.mLangId == 1 ? "3.Feeder/4.Bucket" : BRCard.mLangId == 2 ? "3.Mangeoire/4.Seau" : "3.Alimentador/4.Cubo";
         tmpStr[2] = " ";
         tmpColor[1] = 0;
       } else if ((card.popStrBit & 0b100) == 0b100) {
         tmpStr[0] = BRCard.mLangId == 1 ? "There are no" : BRCard.mLangId == 2 ? " Il n'ya pas de" : "No hay";
         tmpStr[1] = BRCard.mLangId == 1 ? "feeders." : BRCard.mLangId == 2 ? "mangeoires." : "alimentadores.";
         tmpStr[2] = " ";
         tmpColor[1] = 1;
       } else if ((card.popStrBit & 0b1000) == 0b1000) {
         tmpStr[0] = BRCard.mLangId == 1 ? "Already exists." : BRCard.mLangId == 2 ? "Existe déjà." : "Ya existe.";
         tmpStr[1] = " ";
         tmpStr[2] = " ";
         tmpColor[1] = 1;
       } else if ((card.popStrBit & 0b10000) == 0b10000) {
         tmpStr[0] = BRCard.mLangId == 1 ? "Are you sure?" : BRCard.mLangId == 2 ? "Êtes-vous sûr?" : "¿Seguro?";
         tmpStr[1] = BRCard.mLangId == 1 ? "1. Yes" : BRCard.mLangId == 2 ? "1. oui" : "1. Sí";
         tmpStr[2] = BRCard.mLangId == 2 ? "2. Non" : "2. No";
         tmpColor[1] = 0;
       } else if ((card.popStrBit & 0b100000) == 0b100000) {
         tmpStr[0] = BRCard.mLangId == 1 ? "installed." : BRCard.mLangId == 2 ? "installé." : "instalado..";
         tmpStr[1] = " ";
         tmpStr[2] = " ";
         tmpColor[1] = 1;
       } else if ((card.popStrBit & 0b1000000) == 0b1000000) {
         tmpStr[0] = BRCard.mLangId == 1 ? "There are no" : BRCard.mLangId == 2 ? " Il n'ya pas de" : "No hay";
         tmpStr[1] = BRCard.mLangId == 1 ? "buckets." : BRCard.mLangId == 2 ? "Seau." : "Cubo.";
         tmpStr[2] = " ";
         tmpColor[1] = 1;
       } else if ((card.popStrBit & 0b10000000) == 0b10000000) {
         tmpStr[0] = BRCard.mLangId == 1 ? "Already exists." : BRCard.mLangId == 2 ? "Existe déjà." : "Ya existe.";
         tmpStr[1] = " ";
         tmpStr[2] = " ";
         tmpColor[1] = 1;
       } else if ((card.popStrBit & 0b100000000) == 0b100000000) {
         tmpStr[0] = BRCard.mLangId == 1 ? "Are you sure?" : BRCard.mLangId == 2 ? "Êtes-vous sûr?" : "¿Seguro?";
         tmpStr[1] = BRCard.mLangId == 1 ? "1. Yes" : BRCard.mLangId == 2 ? "1. oui" : "1. Sí";
         tmpStr[2] = BRCard.mLangId == 2 ? "2. Non" : "2. No";
         tmpColor[1] = 0;
       } else if ((card.popStrBit & 0b1000000000) == 0b1000000000) {
         tmpStr[0] = BRCard.mLangId == 1 ? "installed." : BRCard.mLangId == 2 ? "installé." : "instalado.";
         tmpStr[1] = " ";
         tmpStr[2] = " ";
         tmpColor[1] = 1;
       } else if ((card.popStrBit & 0b10000000000) == 0b10000000000) {
         tmpStr[0] = BRCard.mLangId == 1 ? "no food." : BRCard.mLangId == 2 ? "pas de nourriture." : "sin alimento.";
         tmpStr[1] = " ";
         tmpStr[2] = " ";
         tmpColor[1] = 1;
       } else if ((card.popStrBit & 0b100000000000) == 0b100000000000) {
         tmpStr[0] = BRCard.mLangId == 1 ? "Already finished." : BRCard.mLangId == 2 ? "Déjà fini." : "Ya está terminado.";
         tmpStr[1] = " ";
         tmpStr[2] = " ";
         tmpColor[1] = 1;
       } else if ((card.popStrBit & 0b1000000000000) == 0b1000000000000) {
         tmpStr[0] = tmpStr[0] = BRCard.mLangId == 1 ? "There are no" : BRCard.mLangId == 2 ? "Il n'y a aucun" : "No hay";
         tmpStr[1] = BRCard.mLangId == 1 ? "horses." : BRCard.mLangId == 2 ? "cheval." : "caballos.";
         tmpStr[2] = " ";
         tmpColor[1] = 1;
       }
       // The three body lines sit 15 px apart at pop_cSy+30, +45 and +60 (written as 108-78,
       // 123-78 and 138-78), all at pop_cSx-5.
       customFont.drawString(g, tmpStr[0], card.pop_cSx + 28 - 33, card.pop_cSy + 108 - 78);
       customFont.drawString(g, tmpStr[1], card.pop_cSx + 28 - 33, card.pop_cSy + 123 - 78);
       customFont.drawString(g, tmpStr[2], card.pop_cSx + 28 - 33, card.pop_cSy + 138 - 78);

       // Questions (tmpColor[1] 0) offer both keys unless bit 1 is set, where only the CLR hint is
       // shown; notices (1) show the single OK hint.
       if (tmpColor[1] == 0) {
         if ((card.popStrBit & 0b10) == 0b10) {
           tmpStr[0] = BRCard.mLangId == 3 ? " <CTRL.>" : "<CLR>";
         } else {
           tmpStr[0] = BRCard.mLangId == 3 ? "<Aceptar>/<CTRL.>" : "<OK>/<CLR>";
         }
       } else if (tmpColor[1] == 1) {
         tmpStr[0] = BRCard.mLangId == 3 ? "(Aceptar)" : "(OK)";
       }
       // The footer starts at w_center-50 whichever hint was chosen and lies at pop_cSy+79, below
       // the body lines.
       customFont.drawString(g, tmpStr[0], card.w_center - 50, card.pop_cSy + 154 - 75); // 하단의 OK를 그린다.

     }
  }

  /**
   * Draws the large window for shop_rType 1, 2, 4, 5, 6, 10 and 20; any other value draws nothing.
   * The order is frame, title, money box or system tabs, key hints, info box and list for the
   * type, scroll arrows, the cursor-blink update, and last the overlays: popBit bit 0, the system
   * note dialog, then popBit bits 1 and 2.
   */
  public void Draw_rPopup(Graphics g) {
    // 상점/시스템 팝업창을 그리는 메소드
     if (card.shop_rType == 4 || card.shop_rType == 1 || card.shop_rType == 5 || card.shop_rType == 2 || card.shop_rType == 6 || card.shop_rType == 10 || card.shop_rType == 20) {
       // The frame is a 16-px top, ten 17-px middle strips and a 16-px bottom: 16 + 10 × 17 = 186,
       // which is why the bottom strip goes at pop_cSy+186, for a total height of 202 px and a
       // width of 176.
       card.bm.Draw_Clip(card.iPopup[0], card.pop_cSx, card.pop_cSy, 0, 0, 176, 16, g); // 팝업의 상단부 출력
       for (int i = 0; i < 10; i++) {
         card.bm.Draw_Clip(card.iPopup[0], card.pop_cSx, card.pop_cSy + 16 + i * 17, 0, 16, 176, 17, g); // 팝업의 중간부 출력, 10번 반복
       }
       card.bm.Draw_Clip(card.iPopup[0], card.pop_cSx, card.pop_cSy + 186, 0, 33, 176, 16, g); // 팝업의 가장 아래 부분 출력
       if (card.shop_rType != 10) { // 시스템 팝업일때는 제목 칸을 표시 안 한다.
         // The extension copies a 72x20 slice starting at source x 10, not 0, and places it at
         // +50, over the right part of the first plate image.
         card.bm.Draw_Image(card.iPopup[2], card.pop_cSx + 1, card.pop_cSy + 7, g); // 팝업창 상단 제목 칸
         card.bm.Draw_Clip(card.iPopup[2], card.pop_cSx + 50, card.pop_cSy + 7, 0 + 10, 0, 72, 20, g); // 팝업창 상단 제목 칸 연장
       }
       // Types 1, 2, 4 and 20 all show BUY; 5 and 6 show FEED when isNoSellType is set and SELL
       // otherwise; type 10 gets no title here.
       if (card.shop_rType == 4) {
         customFont.drawString(g, BRCard.mLangId == 1 ? "BUY" : BRCard.mLangId == 2 ? "ACHETER" : "COMPRAR", card.pop_cSx + 5, card.pop_cSy + 8);
       } else if (card.shop_rType == 1) {
         customFont.drawString(g, BRCard.mLangId == 1 ? "BUY" : BRCard.mLangId == 2 ? "ACHETER" : "COMPRAR", card.pop_cSx + 5, card.pop_cSy + 8);
       } else if (card.shop_rType == 5) { // sell 상태일때 나타나는 제목
         if (card.isNoSellType) {
           customFont.drawString(g, BRCard.mLangId == 1 ? "FEED" : BRCard.mLangId == 2 ? "NOURRIR" : "ALIMENTAR", card.pop_cSx + 5, card.pop_cSy + 8);
         } else {
           customFont.drawString(g, BRCard.mLangId == 1 ? "SELL" : BRCard.mLangId == 2 ? "VENDRE" : "VENDER", card.pop_cSx + 5, card.pop_cSy + 8);
         }
       } else if (card.shop_rType == 2) {
         customFont.drawString(g, BRCard.mLangId == 1 ? "BUY" : BRCard.mLangId == 2 ? "ACHETER" : "COMPRAR", card.pop_cSx + 5, card.pop_cSy + 8);
       } else if (card.shop_rType == 6) { // sell
         if (card.isNoSellType) {
           customFont.drawString(g, BRCard.mLangId == 1 ? "FEED" : BRCard.mLangId == 2 ? "NOURRIR" : "ALIMENTAR", card.pop_cSx + 5, card.pop_cSy + 8);
         } else {
           customFont.drawString(g, BRCard.mLangId == 1 ? "SELL" : BRCard.mLangId == 2 ? "VENDRE" : "VENDER", card.pop_cSx + 5, card.pop_cSy + 8);
         }
       } else if (card.shop_rType == 20) {
         customFont.drawString(g, BRCard.mLangId == 1 ? "BUY" : BRCard.mLangId == 2 ? "ACHETER" : "COMPRAR", card.pop_cSx + 5, card.pop_cSy + 8);
       }
       // 스크롤된 줄 수만큼 아이템 목록을 위로 올린다.
       byte[] addLineY = new byte[1];
       // Each list row is 27 px high and holds five items, so the offset is the number of rows
       // scrolled past times 27; e.g. itemShowStart 10 gives 2 × 27 = 54. Every list and the
       // cursor subtract it so the first visible row lands at the top of the list area.
       addLineY[0] = (byte) ((card.itemShowStart / 5) * 27);

       // The money box is drawn for every non-system type unless isNoSellType is set; myMoney is
       // rendered with the iPopup[5] digit image.
       if (card.shop_rType != 10) {
         if (!card.isNoSellType) {
           card.bm.Draw_Rect(card.pop_cSx + 73, card.pop_cSy + 12, 91, 14, 0x4f3819, g); // 돈 표시 틀의 바깥 테두리
           card.bm.Draw_Rect(card.pop_cSx + 74, card.pop_cSy + 13, 89, 12, 0xfad4af, g); // 돈 표시 틀의 두번째 테두리
           card.bm.Draw_Rect(card.pop_cSx + 75, card.pop_cSy + 14, 87, 10, 0x685141, g); // 돈 표시 틀의 세번째 테두리
           card.bm.Draw_Rect(card.pop_cSx + 75, card.pop_cSy + 14, 86, 9, 0xa58471, g); // 돈 표시 틀의 네번째 테두리
           card.bm.Draw_Rect(card.pop_cSx + 76, card.pop_cSy + 15, 85, 8, 0xad7d5a, g); // 돈 숫자 넣어주는 틀안의 색상
           card.bm.Draw_Num(card.iPopup[5], (byte) 1, card.myMoney, 1, card.pop_cSx + 155, card.pop_cSy + 15, 6, 8, g); // 돈의 숫자 출력
         }
       } else if (card.shop_rType == 10) {
         // Four 44-px tabs fill the window width exactly (4 × 44 = 176); each gets a four-step
         // bevel, and sysTopTab's tab gets an extra fill drawn after the bevel so it covers the
         // inner area.
         for(int i = 0 ; i < 4 ; i++){
           card.bm.Draw_Rect(card.pop_cSx+(i*44), card.pop_cSy, 44, 20, 0x4f3819, g); // 탭의 바깥 테두리
           card.bm.Draw_Rect(card.pop_cSx+(i*44)+1, card.pop_cSy + 1, 42, 18, 0xfad4af, g); // 두번째 테두리
           card.bm.Draw_Rect(card.pop_cSx+(i*44)+2, card.pop_cSy + 2, 40, 16, 0x685141, g); // 세번째 테두리
           card.bm.Draw_Rect(card.pop_cSx+(i*44)+2, card.pop_cSy + 2, 39, 15, 0xa58471, g); // 네번째 테두리
           if(card.sysTopTab == i){
             card.bm.Draw_Rect(card.pop_cSx+(i*44)+3, card.pop_cSy + 3, 38, 14, 0x713d17, g); // 선택된 탭 표시
           }
           // Tab captions are clips from a per-language sheet (iSys[2], iSys[10] or iSys[11]) with
           // widths and offsets that differ by language, so changing one sheet means updating its
           // offsets in all four tab branches.
           if(i == 0){
             if(BRCard.mLangId == 1){
               card.bm.Draw_Clip(card.iSys[2], card.pop_cSx+12, card.pop_cSy+5, 0, 0, 19, 20, g);
             }else if(BRCard.mLangId == 2){
               card.bm.Draw_Clip(card.iSys[10], card.pop_cSx+12, card.pop_cSy+5, 0, 0, 15, 20, g);
             }else{
               card.bm.Draw_Clip(card.iSys[11], card.pop_cSx+12, card.pop_cSy+5, 0, 0, 15, 20, g);
             }
           }else if(i == 1){
             if(BRCard.mLangId == 1){
               card.bm.Draw_Clip(card.iSys[2], card.pop_cSx+51, card.pop_cSy+5, 19, 0, 30, 9, g);
             }else if(BRCard.mLangId == 2){
               card.bm.Draw_Clip(card.iSys[10], card.pop_cSx+51, card.pop_cSy+5, 18, 0, 30, 9, g);
             }else{
               card.bm.Draw_Clip(card.iSys[11], card.pop_cSx+51, card.pop_cSy+5, 15, 0, 29, 9, g);
             }
           }else if(i == 2){
             if(BRCard.mLangId == 1){
               card.bm.Draw_Clip(card.iSys[2], card.pop_cSx+99, card.pop_cSy+5, 49, 0, 22, 9, g);
             }else if(BRCard.mLangId == 2){
               card.bm.Draw_Clip(card.iSys[10], card.pop_cSx+95, card.pop_cSy+5, 77, 0, 32, 11, g);
             }else{
               card.bm.Draw_Clip(card.iSys[11], card.pop_cSx+95, card.pop_cSy+5, 71, 0, 32, 11, g);
             }
           }else if(i == 3){
             if(BRCard.mLangId == 1){
               card.bm.Draw_Clip(card.iSys[2], card.pop_cSx+138, card.pop_cSy+5, 71, 0, 32, 11, g);
             }else if(BRCard.mLangId == 2){
               card.bm.Draw_Clip(card.iSys[10], card.pop_cSx+138, card.pop_cSy+5, 49, 0, 30, 11, g);
             }else{
               card.bm.Draw_Clip(card.iSys[11], card.pop_cSx+138, card.pop_cSy+5, 43, 0, 28, 11, g);
             }
           }
         } // end 0~3번 반복

         // 선택한 탭에 따라 다른 정보를 그려준다.
         if(card.sysTopTab == 0){
           // Tab 0 shows six level values: gameLv[0] to gameLv[3] down the left column, 15 to 16
           // px apart, and sicLv and hamLv on the right, each after a label clip and a small icon.
           card.bm.Draw_Image(card.iPopup[1], card.pop_cSx+67, card.pop_cSy+23, g);
           card.bm.Draw_Image(card.iSys[1], card.pop_cSx+77, card.pop_cSy+33, g);
           if(BRCard.mLangId == 1){
             card.bm.Draw_Clip(card.iSys[3], card.pop_cSx+17, card.pop_cSy+69, 0, 0, 38, 13, g);
             card.bm.Draw_Clip(card.iSys[3], card.pop_cSx+17, card.pop_cSy+85, 0, 13, 36, 13, g);
             card.bm.Draw_Clip(card.iSys[3], card.pop_cSx+17, card.pop_cSy+101, 0, 26, 36, 13, g);
             card.bm.Draw_Clip(card.iSys[3], card.pop_cSx+17, card.pop_cSy+117, 0, 39, 46, 14, g);

             card.bm.Draw_Clip(card.iSys[3], card.pop_cSx+102, card.pop_cSy+69, 37, 0, 27, 13, g);
             card.bm.Draw_Clip(card.iSys[3], card.pop_cSx+98, card.pop_cSy+85, 36, 26, 27, 14, g);
           }else if(BRCard.mLangId == 2){
             card.bm.Draw_Clip(card.iSys[12], card.pop_cSx+17, card.pop_cSy+69, 0, 0, 37, 13, g);
             card.bm.Draw_Clip(card.iSys[12], card.pop_cSx+17, card.pop_cSy+85, 0, 13, 38, 13, g);
             card.bm.Draw_Clip(card.iSys[12], card.pop_cSx+17, card.pop_cSy+101, 0, 26, 36, 13, g);
             card.bm.Draw_Clip(card.iSys[12], card.pop_cSx+17, card.pop_cSy+117, 0, 39, 48, 14, g);

             card.bm.Draw_Clip(card.iSys[12], card.pop_cSx+102, card.pop_cSy+69, 37, 0, 28, 13, g);
             card.bm.Draw_Clip(card.iSys[12], card.pop_cSx+98, card.pop_cSy+85, 36, 26, 27, 14, g);
           }else{
             card.bm.Draw_Clip(card.iSys[13], card.pop_cSx+17, card.pop_cSy+69, 0, 0, 48, 13, g);
             card.bm.Draw_Clip(card.iSys[13], card.pop_cSx+17, card.pop_cSy+85, 0, 13, 38, 13, g);
             card.bm.Draw_Clip(card.iSys[13], card.pop_cSx+17, card.pop_cSy+101, 0, 26, 38, 13, g);
             card.bm.Draw_Clip(card.iSys[13], card.pop_cSx+17, card.pop_cSy+117, 0, 39, 53, 14, g);

             card.bm.Draw_Clip(card.iSys[13], card.pop_cSx+102, card.pop_cSy+69, 47, 0, 28, 13, g);
             card.bm.Draw_Clip(card.iSys[13], card.pop_cSx+98, card.pop_cSy+85, 36, 26, 30, 14, g);
           }
           // The small icon comes from source x 55 of a sheet picked by language: iSys[12] for
           // English, iSys[13] for French and iSys[3] otherwise.
           card.bm.Draw_Clip(BRCard.mLangId == 1 ? card.iSys[12] : BRCard.mLangId == 2 ? card.iSys[13] : card.iSys[3], card.pop_cSx+78, card.pop_cSy+71, 55, 0, 10, 10, g); // 레벨 앞 표시 아이콘
           card.bm.Draw_Clip(BRCard.mLangId == 1 ? card.iSys[12] : BRCard.mLangId == 2 ? card.iSys[13] : card.iSys[3], card.pop_cSx+78, card.pop_cSy+86, 55, 0, 10, 10, g); // 레벨 앞 표시 아이콘
           card.bm.Draw_Clip(BRCard.mLangId == 1 ? card.iSys[12] : BRCard.mLangId == 2 ? card.iSys[13] : card.iSys[3], card.pop_cSx+78, card.pop_cSy+102, 55, 0, 10, 10, g); // 레벨 앞 표시 아이콘
           card.bm.Draw_Clip(BRCard.mLangId == 1 ? card.iSys[12] : BRCard.mLangId == 2 ? card.iSys[13] : card.iSys[3], card.pop_cSx+78, card.pop_cSy+118, 55, 0, 10, 10, g); // 레벨 앞 표시 아이콘
           card.bm.Draw_Clip(BRCard.mLangId == 1 ? card.iSys[12] : BRCard.mLangId == 2 ? card.iSys[13] : card.iSys[3], card.pop_cSx+149, card.pop_cSy+71, 55, 0, 10, 10, g); // 레벨 앞 표시 아이콘
           card.bm.Draw_Clip(BRCard.mLangId == 1 ? card.iSys[12] : BRCard.mLangId == 2 ? card.iSys[13] : card.iSys[3], card.pop_cSx+149, card.pop_cSy+86, 55, 0, 10, 10, g); // 레벨 앞 표시 아이콘
           //실제 레벨 숫자를 그려 주는 부분
           card.bm.Draw_Num(card.iSys[5], (byte)3, card.gameLv[0], 1, card.pop_cSx+70, card.pop_cSy+70, 7, 9, g);
           card.bm.Draw_Num(card.iSys[5], (byte)3, card.gameLv[1], 1, card.pop_cSx+70, card.pop_cSy+85, 7, 9, g);
           card.bm.Draw_Num(card.iSys[5], (byte)3, card.gameLv[2], 1, card.pop_cSx+70, card.pop_cSy+101, 7, 9, g);
           card.bm.Draw_Num(card.iSys[5], (byte)3, card.gameLv[3], 1, card.pop_cSx+70, card.pop_cSy+117, 7, 9, g);
           card.bm.Draw_Num(card.iSys[5], (byte)3, card.sicLv, 1, card.pop_cSx+141, card.pop_cSy+70, 7, 9, g);
           card.bm.Draw_Num(card.iSys[5], (byte)3, card.hamLv, 1, card.pop_cSx+141, card.pop_cSy+85, 7, 9, g);
         }else if(card.sysTopTab == 1){ // HORSE탭일때
           // Each column header is drawn twice, one pixel apart vertically, which thickens the
           // text.
           customFont.drawString(g, BRCard.mLangId == 3 ? "MÚS." : "MSK", card.w_center-27, card.pop_cSy+29);
           customFont.drawString(g, BRCard.mLangId == 3 ? "MÚS." : "MSK", card.w_center-27, card.pop_cSy+28);
           customFont.drawString(g, BRCard.mLangId == 3 ? "SON." : "SD", card.w_center+11, card.pop_cSy+29);
           customFont.drawString(g, BRCard.mLangId == 3 ? "SON." : "SD", card.w_center+11, card.pop_cSy+28);
           customFont.drawString(g, "INFO", card.w_center+40, card.pop_cSy+29);
           customFont.drawString(g, "INFO", card.w_center+40, card.pop_cSy+28);
           // Three horse rows, 40 px apart. myHorseInfo[i][0] equal to -99 marks an empty slot;
           // otherwise it indexes the iSysHorse image. Columns 9 and 10 hold equipment image
           // indexes, or -99 for nothing equipped.
           for(int i = 0 ; i < 3 ; i++){
             // 말이 들어가는 칸 그리는 부분
             card.bm.Draw_Image(card.iPopup[1], card.pop_cSx+12, card.pop_cSy+38+(i*40), g);
             if(card.myHorseInfo[i][0] != -99){ // 해당 칸에 말이 등록되어 있을 때
               card.bm.Draw_Clip(card.iSysHorse[card.myHorseInfo[i][0]], card.pop_cSx+13, card.pop_cSy+40+i*40, 0, 0, 41, 34, g);
               if(card.myHorseInfo[i][9] != -99){
                 // The overlay offset uses a two-step lookup: the equipment index is halved to
                 // pick a gatherType row, and that row's first entry times 4 selects the
                 // gatherFace entry holding x and y. E.g. index 6 reads gatherType[3][0], and a
                 // value 2 there reads gatherFace[8].
                 card.bm.Draw_Image(card.iPopupR[card.myHorseInfo[i][9]], card.pop_cSx+13+card.gatherFace[card.gatherType[card.myHorseInfo[i][9]/2][0]*4][0]
                     , card.pop_cSy+40+i*40+card.gatherFace[card.gatherType[card.myHorseInfo[i][9]/2][0]*4][1], g);
               }
               if(card.myHorseInfo[i][10] != -99){
                 // The offset for this overlay is looked up through the column 10 entry, as the
                 // race does.
                 card.bm.Draw_Image(card.iPopupR[card.myHorseInfo[i][10]+1], card.pop_cSx+13+card.gatherAnjang[card.gatherType[card.myHorseInfo[i][10]/2][1]*4][0]
                     , card.pop_cSy+40+i*40+card.gatherAnjang[card.gatherType[card.myHorseInfo[i][10]/2][1]*4][1], g);
               }
             }
             // Three equipment slots per row, 33 px apart. sysHorseSlt encodes row*3+slot, so
             // sysHorseSlt 5 is row 1, slot 2; the highlight appears only once the tab has been
             // entered (isSysJoinTab).
             for(int j = 0 ; j < 3 ; j++){
               // 장비 칸 그리는 부분
               card.bm.Draw_Image(card.iPopup[3], card.pop_cSx+66+(j*33), card.pop_cSy+45+i*40, g);
               if(card.isSysJoinTab && j == card.sysHorseSlt%3 && i == card.sysHorseSlt/3){
                 card.bm.Draw_Rect(card.pop_cSx+69+(j*33), card.pop_cSy+48+i*40, 20, 20, 0x733c10, g);
               }
               if(j == 0){
                 if(card.myHorseInfo[i][0] != -99 && card.myHorseInfo[i][9] != -99){
                   // Slot 0 shows the bottom-right 20x20 of the equipped image, taking width-20
                   // and height-20 as the source offset.
                   card.bm.Draw_Clip(card.iPopupR[card.myHorseInfo[i][9]], card.pop_cSx+69+(j*33), card.pop_cSy+48+i*40, card.iPopupR[card.myHorseInfo[i][9]].getWidth()-20, card.iPopupR[card.myHorseInfo[i][9]].getHeight()-20, 20, 20, g);
                 }
               }else if(j == 1){
                 if(card.myHorseInfo[i][0] != -99 && card.myHorseInfo[i][10] != -99){
                   // Slot 1 draws the whole image at index myHorseInfo[i][10]+1, the same +1 shift
                   // used for the portrait overlay above, moved 5 px right and 3 px down; slot 2
                   // gets no item image.
                   card.bm.Draw_Image(card.iPopupR[card.myHorseInfo[i][10]+1], card.pop_cSx+69+(j*33)+5, card.pop_cSy+48+i*40+3, g);
                 }
               }

             }
           }
           // sysHorseType 1 or 2 opens a list area over the lower rows; its items are drawn
           // further down by the gather-sell branch, which also covers this case.
           if(card.sysHorseType == 1 || card.sysHorseType == 2){
             // 아래에 정보 칸 그리기.
             card.bm.Draw_Rect(card.pop_cSx+9, card.pop_cSy+90, 158, 98, 0x4a3818, g);
             card.bm.Draw_Rect(card.pop_cSx+11, card.pop_cSy+92, 154, 94, 0xffd4ad, g);
           }
         }else if(card.sysTopTab == 2){
           // 아래에 정보 칸 그리기.
           card.bm.Draw_Rect(card.pop_cSx+9, card.pop_cSy+90, 158, 98, 0x4a3818, g);
           card.bm.Draw_Rect(card.pop_cSx+11, card.pop_cSy+92, 154, 94, 0xffd4ad, g);
         }else if(card.sysTopTab == 3){
           // Tab 3 is the six-entry system menu: boxes sit 25 px apart starting at pop_cSy+28, and
           // the sysSysSlt box gets the selection fill once isSysJoinTab is set.
           String[] menuStr = new String[6];
           menuStr[0] = BRCard.mLangId == 1 ? "Resume" : BRCard.mLangId == 2 ? "Reprendre" : "Reanudar";
           menuStr[1] = BRCard.mLangId == 1 ? "Save" : BRCard.mLangId == 2 ? "Sauvegarder" : "Guardar";
           menuStr[2] = BRCard.mLangId == 3 ? "Opción" : "Option";
           menuStr[3] = BRCard.mLangId == 1 ? "Help" : BRCard.mLangId == 2 ? "Aide" : "Ayuda";
           menuStr[4] = BRCard.mLangId == 3 ? "Menú" : "Menu";
           menuStr[5] = BRCard.mLangId == 1 ? "Quit" : BRCard.mLangId == 2 ? "Quitter" : "Salir";
           for(int i = 0 ; i < 6 ; i++){
             // 사각형 그리기
             card.bm.Draw_Rect(card.pop_cSx+43, card.pop_cSy+28+i*25, 90, 20, 0x4a3818, g);
             card.bm.Draw_Rect(card.pop_cSx+43+1, card.pop_cSy+28+i*25+1, 88, 18, 0xffd4ad, g);
             card.bm.Draw_Rect(card.pop_cSx+43+2, card.pop_cSy+28+i*25+2, 86, 16, 0x6b5042, g);
             card.bm.Draw_Rect(card.pop_cSx+43+2, card.pop_cSy+28+i*25+2, 85, 15, 0xa58473, g);
             card.bm.Draw_Rect(card.pop_cSx+43+3, card.pop_cSy+28+i*25+3, 84, 14, 0xa58473, g);
             if(card.isSysJoinTab && i == card.sysSysSlt){
               card.bm.Draw_Rect(card.pop_cSx+43+3, card.pop_cSy+28+i*25+3, 84, 14, 0x733c10, g);
             }
             // 방금 막 그린 사각형에 해당하는 기능 이름 출력
             customFont.drawString(g, menuStr[i], card.w_center-40, card.pop_cSy+28+i*25+2);
           }
           // popStrBit bit 5 (help) or bit 6 (options) adds a 155x156 frame centred on the whole
           // screen instead of on pop_cSx/pop_cSy; on a 240x320 screen it starts at (120-77,
           // 160-78) = (43, 82), since 155/2 and 156/2 truncate to 77 and 78.
           if((card.popStrBit & 0b100000) == 0b100000 || (card.popStrBit & 0b1000000) == 0b1000000){
             int[] tmpLoc = new int[2];
             int pop_width = 155;
             int pop_hight = 156;

             tmpLoc[0] = card.lcd_width/2-(pop_width/2);
             tmpLoc[1] = card.lcd_height/2-(pop_hight/2);

             card.bm.Draw_Rect(tmpLoc[0], tmpLoc[1], pop_width, pop_hight, 0x4f3819, g);
             card.bm.Draw_Rect(tmpLoc[0]+1, tmpLoc[1]+1, pop_width-1, pop_hight-2, 0xfad4af, g);
             card.bm.Draw_Rect(tmpLoc[0]+2, tmpLoc[1]+2, pop_width-3, pop_hight-4, 0x685141, g);
             card.bm.Draw_Rect(tmpLoc[0]+2, tmpLoc[1]+2, pop_width-4, pop_hight-5, 0xa58471, g);
             card.bm.Draw_Rect(tmpLoc[0]+3, tmpLoc[1]+3, pop_width-5, pop_hight-6, 0xad7d5a, g);
             card.bm.Draw_Rect(tmpLoc[0]+6, tmpLoc[1]+5, pop_width-6-6, pop_hight-6-15, 0xf8d7b6, g);
             // On howplay_page 12 the inner panel is painted again with a different fill.
             if(card.howplay_page == 12){
               card.bm.Draw_Rect(tmpLoc[0]+6, tmpLoc[1]+5, pop_width-6-6, pop_hight-6-15, 0x00ff00, g);
             }
           }

           // The help page draws a full-width panel 50 px taller over the centred frame, then the
           // text from str_tbl, a page counter against a fixed total of 11, and the navigation
           // hint. The Graphics font set here stays on g after this method returns.
           if((card.popStrBit & 0b100000) == 0b100000){
             int[] tmpLoc = new int[2];
             int pop_width = 155;
             int pop_hight = 156;

             tmpLoc[0] = card.lcd_width/2-(pop_width/2);
             tmpLoc[1] = card.lcd_height/2-(pop_hight/2);

             card.bm.Draw_Rect(0, tmpLoc[1], card.lcd_width-0, pop_hight+50, 0x4f3819, g);
             card.bm.Draw_Rect(0+1, tmpLoc[1]+1, card.lcd_width-1, pop_hight+50-2, 0xfad4af, g);
             card.bm.Draw_Rect(0+2, tmpLoc[1]+2, card.lcd_width-3, pop_hight+50-4, 0x685141, g);
             card.bm.Draw_Rect(0+2, tmpLoc[1]+2, card.lcd_width-4, pop_hight+50-5, 0xa58471, g);
             card.bm.Draw_Rect(0+3, tmpLoc[1]+3, card.lcd_width-5, pop_hight+50-6, 0xad7d5a, g);
             card.bm.Draw_Rect(0+6, tmpLoc[1]+5, card.lcd_width-6-6, pop_hight+50-6-5, 0xf8d7b6, g);

             // 도움말 내용을 그리기 위해 설정한 폰트를 등록해 준다.
             g.setFont(card.bm.sf);
             // 실제 도움말 내용을 그려 준다.
             card.Draw_TextHC(g, card.str_tbl, -65, -75, 0, 0, 0);
             // The counter's x moves right by half the length of str_tbl[0][0], so a longer first
             // line shifts it further.
             customFont.drawString(g, "("+card.howplay_page+"/11)", card.w_center - 15+(card.str_tbl[0][0].length()/2), card.h_center+90);
             customFont.drawString(g, BRCard.mLangId == 1 ? "<Prev  Close  Next>" : BRCard.mLangId == 2 ? "<Préc.  Fermer  Suiv.>" : "<Anter.  Cerrar  Sigu.>", card.w_center - 66, card.h_center + 75);
           }else if(((card.popStrBit & 0b1000000) == 0b1000000)){ // 옵션 화면
             drawIngameOption(g);
           }
         }
           // Key hints for the system window. Outside a tab, tab 0 gets one layout and tabs 1 to 3
           // another, lowered 8 px on tab 2. Inside a tab, tab 3 draws no key clips, and tabs 1
           // and 2 get arrow pairs.
           if(!card.isSysJoinTab){
             if(card.sysTopTab == 0){
               if(BRCard.mLangId == 1){
                 card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center-44, card.pop_cSy+181, 14, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center+36, card.pop_cSy+181, 21, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center-25, card.pop_cSy+180, 28, 0, 21, 13, g);
                 card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center-1, card.pop_cSy+180, 115, 0, 27, 13, g);
               }else if(BRCard.mLangId == 2){
                 card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center-44, card.pop_cSy+181, 14, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center+36, card.pop_cSy+181, 21, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center-25, card.pop_cSy+180, 28, 0, 21, 13, g);
                 card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center-1, card.pop_cSy+180, 116, 0, 31, 13, g);
               }else if(BRCard.mLangId == 3){
                 card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center-44, card.pop_cSy+181, 14, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center+36, card.pop_cSy+181, 21, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center-25, card.pop_cSy+180, 28, 0, 21, 13, g);
                 card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center-1, card.pop_cSy+180, 116, 0, 27, 13, g);
               }
             }else{
               int[] tmp = new int[1];
               // tmp[0] lowers this hint row by 8 px on tab 2 and leaves it in place on tabs 1 and
               // 3.
               tmp[0] = (card.sysTopTab == 2) ? 8 : 0;
               if(BRCard.mLangId == 1){
                 card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center-70, card.pop_cSy+181+tmp[0], 14, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center+63, card.pop_cSy+181+tmp[0], 21, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center+2, card.pop_cSy+180+tmp[0], 28, 0, 21, 13, g);
                 card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center+25, card.pop_cSy+180+tmp[0], 114, 0, 28, 13, g);

                 card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center-48, card.pop_cSy+180+tmp[0], 49, 0, 21, 13, g);
                 card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center-26, card.pop_cSy+180+tmp[0], 69, 0, 25, 13, g);
               }else if(BRCard.mLangId == 2){
                 card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center-70, card.pop_cSy+181+tmp[0], 14, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center+63, card.pop_cSy+181+tmp[0], 21, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center+4, card.pop_cSy+180+tmp[0], 28, 0, 21, 13, g);
                 card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center+25, card.pop_cSy+180+tmp[0], 116, 0, 31, 13, g);

                 card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center-48, card.pop_cSy+180+tmp[0], 49, 0, 21, 13, g);
                 card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center-26, card.pop_cSy+180+tmp[0], 70, 0, 32, 13, g);
               }else if(BRCard.mLangId == 3){
                 card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center-70, card.pop_cSy+181+tmp[0], 14, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center+63, card.pop_cSy+181+tmp[0], 21, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center+2, card.pop_cSy+180+tmp[0], 28, 0, 21, 13, g);
                 card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center+25, card.pop_cSy+180+tmp[0], 116, 0, 27, 13, g);

                 card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center-48, card.pop_cSy+180+tmp[0], 49, 0, 21, 13, g);
                 card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center-26, card.pop_cSy+180+tmp[0], 70, 0, 23, 13, g);
               }
             }
           }else{ // 탭 안으로 들어갔을 때의 키 안내
             // tmp[0] stays 0 for tab 0 because a new int array is zero-filled, becomes 8 for tabs
             // 1 and 2, and 28 for tab 3.
             int[] tmp = new int[1];
             if(card.sysTopTab == 1 || card.sysTopTab == 2){
               tmp[0] = 8;
             }
             if(card.sysTopTab == 3){
               tmp[0] = 28;
             }
             if(card.sysTopTab != 3){
               if(BRCard.mLangId == 1){
                 card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center-50+40, card.pop_cSy+181+tmp[0], 14, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center-42+40, card.pop_cSy+181+tmp[0], 21, 0, 7, 10, g);
               }else if(BRCard.mLangId == 2){
                 card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center-50+40, card.pop_cSy+181+tmp[0], 14, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center-42+40, card.pop_cSy+181+tmp[0], 21, 0, 7, 10, g);
               }else if(BRCard.mLangId == 3){
                 card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center-50+40, card.pop_cSy+181+tmp[0], 14, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center-42+40, card.pop_cSy+181+tmp[0], 21, 0, 7, 10, g);
               }
             }
             if(card.sysTopTab != 2){
             }
             if(card.sysTopTab == 2){
               if(BRCard.mLangId == 1){
                 card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center-64+30, card.pop_cSy+181+tmp[0], 0, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center-57+30, card.pop_cSy+181+tmp[0], 7, 0, 7, 10, g);
               }else if(BRCard.mLangId == 2){
                 card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center-64+30, card.pop_cSy+181+tmp[0], 0, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center-57+30, card.pop_cSy+181+tmp[0], 7, 0, 7, 10, g);
               }else if(BRCard.mLangId == 3){
                 card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center-64+30, card.pop_cSy+181+tmp[0], 0, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center-57+30, card.pop_cSy+181+tmp[0], 7, 0, 7, 10, g);
               }
             }
             // On tab 1 the same arrow pair is drawn whatever the slot column, since the branch
             // for column 2 and the one for columns 0 and 1 use identical clips; columns 0 and 1
             // also get the view hint.
             if(card.sysTopTab == 1 && card.sysHorseSlt%3 == 2){
               if(BRCard.mLangId == 1){
                 card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center-64+40, card.pop_cSy+181+tmp[0], 0, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center-57+40, card.pop_cSy+181+tmp[0], 7, 0, 7, 10, g);
               }else if(BRCard.mLangId == 2){
                 card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center-64+40, card.pop_cSy+181+tmp[0], 0, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center-57+40, card.pop_cSy+181+tmp[0], 7, 0, 7, 10, g);
               }else if(BRCard.mLangId == 3){
                 card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center-64+40, card.pop_cSy+181+tmp[0], 0, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center-57+40, card.pop_cSy+181+tmp[0], 7, 0, 7, 10, g);
               }
             }
             if(card.sysTopTab == 1 && (card.sysHorseSlt%3 == 0 || card.sysHorseSlt%3 == 1)){
               if(BRCard.mLangId == 1){
                 card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center-64+40, card.pop_cSy+181+tmp[0], 0, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center-57+40, card.pop_cSy+181+tmp[0], 7, 0, 7, 10, g);
               }else if(BRCard.mLangId == 2){
                 card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center-64+40, card.pop_cSy+181+tmp[0], 0, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center-57+40, card.pop_cSy+181+tmp[0], 7, 0, 7, 10, g);
               }else if(BRCard.mLangId == 3){
                 card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center-64+40, card.pop_cSy+181+tmp[0], 0, 0, 7, 10, g);
                 card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center-57+40, card.pop_cSy+181+tmp[0], 7, 0, 7, 10, g);
               }
               // The view hint sits at pop_cSy+161, above the key-hint row.
               customFont.drawString(g, BRCard.mLangId == 1 ? "0 key:view" : BRCard.mLangId == 2 ? "Touche 0 : voir" : "Tecla 0: Ver", card.w_center-30, card.pop_cSy+161);
             }
           }
       }
       // The info box appears for the shop types 1, 2, 4, 5, 6 and 20, for system tab 1 with
       // sysHorseType 1 or 2, and whenever sysTopTab is 2.
       if (card.shop_rType == 4 || card.shop_rType == 1 || card.shop_rType == 5 || card.shop_rType == 2 || card.shop_rType == 6 || ((card.shop_rType == 10 && card.sysTopTab == 1) && (card.sysHorseType == 1 || card.sysHorseType == 2)) || card.sysTopTab == 2
           || card.shop_rType == 20) {

       // 선택한 항목의 정보 상자를 그리는 부분
       card.bm.Draw_Rect(card.pop_cSx + 12, card.pop_cSy + 37, 155, 43, 0xf8d7b6, g); // 정보 상자 바탕
       // The box spans x+12 to x+167, with 12x14 corner clips from iPopup[4] and five-stripe
       // borders: top stripes from +31 to +36, bottom from +80 to +86, sides from +45 to +71.
       card.bm.Draw_Clip(card.iPopup[4], card.pop_cSx + 12, card.pop_cSy + 31, 0, 0, 12, 14, g); // 상단 좌측 모퉁이
       card.bm.Draw_Clip(card.iPopup[4], card.pop_cSx + 152, card.pop_cSy + 31, 12, 0, 12, 14, g); // 상단 우측 모퉁이
       card.bm.Draw_Clip(card.iPopup[4], card.pop_cSx + 12, card.pop_cSy + 72, 0, 14, 12, 14, g); // 하단 좌측 모퉁이
       card.bm.Draw_Clip(card.iPopup[4], card.pop_cSx + 152, card.pop_cSy + 72, 12, 14, 12, 14, g); // 하단 우측 모퉁이

       card.bm.Draw_Rect(card.pop_cSx + 24, card.pop_cSy + 31, 131, 1, 0x310700, g);
       card.bm.Draw_Rect(card.pop_cSx + 24, card.pop_cSy + 32, 131, 1, 0x966b4b, g);
       card.bm.Draw_Rect(card.pop_cSx + 24, card.pop_cSy + 33, 131, 2, 0xcda27f, g);
       card.bm.Draw_Rect(card.pop_cSx + 24, card.pop_cSy + 35, 131, 1, 0x966b4b, g);
       card.bm.Draw_Rect(card.pop_cSx + 24, card.pop_cSy + 36, 131, 1, 0xcda27f, g);

       card.bm.Draw_Rect(card.pop_cSx + 24, card.pop_cSy + 80, 131, 1, 0xcda27f, g);
       card.bm.Draw_Rect(card.pop_cSx + 24, card.pop_cSy + 81, 131, 1, 0x966b4b, g);
       card.bm.Draw_Rect(card.pop_cSx + 24, card.pop_cSy + 82, 131, 2, 0xcda27f, g);
       card.bm.Draw_Rect(card.pop_cSx + 24, card.pop_cSy + 85, 131, 1, 0x966b4b, g);
       card.bm.Draw_Rect(card.pop_cSx + 24, card.pop_cSy + 86, 131, 1, 0x310700, g);

       card.bm.Draw_Rect(card.pop_cSx + 12, card.pop_cSy + 45, 1, 27, 0x310700, g);
       card.bm.Draw_Rect(card.pop_cSx + 13, card.pop_cSy + 45, 1, 27, 0x966b4b, g);
       card.bm.Draw_Rect(card.pop_cSx + 14, card.pop_cSy + 45, 2, 27, 0xcda27f, g);
       card.bm.Draw_Rect(card.pop_cSx + 15, card.pop_cSy + 45, 1, 27, 0x966b4b, g);
       card.bm.Draw_Rect(card.pop_cSx + 16, card.pop_cSy + 45, 1, 27, 0xcda27f, g);

       card.bm.Draw_Rect(card.pop_cSx + 159, card.pop_cSy + 45, 1, 27, 0xcda27f, g);
       card.bm.Draw_Rect(card.pop_cSx + 160, card.pop_cSy + 45, 1, 27, 0x966b4b, g);
       card.bm.Draw_Rect(card.pop_cSx + 161, card.pop_cSy + 45, 2, 27, 0xcda27f, g);
       card.bm.Draw_Rect(card.pop_cSx + 163, card.pop_cSy + 45, 1, 27, 0x966b4b, g);
       card.bm.Draw_Rect(card.pop_cSx + 164, card.pop_cSy + 45, 1, 27, 0x310700, g);

       card.bm.Draw_Image(card.iPopup[1], card.pop_cSx + 11, card.pop_cSy + 50, g); // 정보 상자 안의 아이콘 칸
       // Grid views use a black cursor: shopSlt maps to column shopSlt % 5 (32 px each) and row
       // shopSlt / 5 (27 px each), minus the scroll offset; shopSlt 7 with no scroll lands at
       // (x+10+64, y+97+27). It is drawn only while isSltShow is set, and that flag is updated
       // after this point.
       if (card.shop_rType == 4 || card.shop_rType == 1 || card.shop_rType == 5 || card.shop_rType == 2 || card.shop_rType == 6
           || ((card.shop_rType == 10 && card.sysTopTab == 1) && (card.sysHorseType == 1 || card.sysHorseType == 2)) || (card.shop_rType == 10 && card.isSysJoinTab && card.sysTopTab == 2)) {
         if (card.isSltShow) {
           card.bm.Draw_Rect(card.pop_cSx + 10 + ((card.shopSlt % 5) * 32), card.pop_cSy + 97 + ((card.shopSlt / 5) * 27) - addLineY[0], 28, 28, 0x000000, g); // 선택 커서
         }
       } else {
        // The horse shop instead frames one cell of a 2x2 grid, 59 px apart across and 44 px down;
        // shopSlt 3 gives column 1, row 1, at (x+36+59, y+92+44).
        if (card.shop_rType == 20) {
         card.bm.Draw_Rect(card.pop_cSx + 36+(card.shopSlt%2)*59, card.pop_cSy + 92+(card.shopSlt/2)*44, 46, 40, 0x733c10, g);
         card.bm.Draw_Rect(card.pop_cSx +37+(card.shopSlt%2)*59, card.pop_cSy + 93+(card.shopSlt/2)*44, 44, 38, 0xf2c4a4, g);
         card.bm.Draw_Rect(card.pop_cSx + 37+(card.shopSlt%2)*59, card.pop_cSy +94+(card.shopSlt/2)*44, 43, 37, 0x9a6b45, g);
         card.bm.Draw_Rect(card.pop_cSx + 38+(card.shopSlt%2)*59, card.pop_cSy + 94+(card.shopSlt/2)*44, 42, 36, 0x9a6b45, g);
        }
       }
       }
       // Buy list: ten fixed items in two rows of five. iBuyItem is read as a grid of 16x16 icons,
       // five per row, indexed the same way as the slots, and mockShopItemLimit supplies the count
       // drawn under each.
       if (card.shop_rType == 4) { // buy를 눌렀을때 동작하는 팝업창
         card.bm.Draw_Clip(card.iBuyItem, card.pop_cSx + 24, card.pop_cSy + 58, (card.shopSlt % 5) * 16, (card.shopSlt / 5) * 16, 16, 16, g); // 팝업창 왼쪽 상단 아이템 표시
         for (int i = 0; i < 10; i++) { // 팝업창 중간에 나타나는 아이콘 10개 그리는 부분
           card.bm.Draw_Image(card.iPopup[3], card.pop_cSx + 11 + ((i % 5) * 32), card.pop_cSy + 98 + (i / 5) * 27, g);
           card.bm.Draw_Clip(card.iBuyItem, card.pop_cSx + 16 + ((i % 5) * 32), card.pop_cSy + 103 + (i / 5) * 27, ((i % 5) * 16), ((i / 5) * 16), 16, 16, g);
           card.bm.Draw_Num(card.iPopup[5], (byte) 3, card.mockShopItemLimit[i], 0, card.pop_cSx + 27 + ((i % 5) * 32), card.pop_cSy + 112 + (i / 5) * 27, 6,
               8, g); // 아이템 수 표시
         }
         // Name and price both index by shopSlt directly, so mockShopStr and mockShopMoney need at
         // least as many entries as the ten-slot grid.
         customFont.drawString(g, "" + card.mockShopStr[card.shopSlt], card.pop_cSx + 20, card.pop_cSy + 36); // 지금 선택한 아이템 이름 표시
         // 아래는 첫번째 항목
         customFont.drawString(g, "" + (BRCard.mLangId == 1 ? "Price:" : BRCard.mLangId == 2 ? "Prix:" : "Precio:") + card.mockShopMoney[card.shopSlt] + " G", card.pop_cSx + 55,
             card.pop_cSy + 49);
         // 아래는 두번째 항목
         customFont.drawString(g, BRCard.mLangId == 1 ? "0 key:view" : BRCard.mLangId == 2 ? "Touche 0 : voir" : "Tecla 0: Ver", card.pop_cSx + 55, card.pop_cSy + 60);
       } else if (card.shop_rType == 1) { // sick 아이템 상점
         // Type 1 list: fifteen slots in three rows. sickList maps a slot to the icon column in
         // iPopupR[0] (20 px per icon); the name also goes through sickList, while the price and
         // count use the slot index.
         card.bm.Draw_Clip(card.iPopupR[0], card.pop_cSx + 22, card.pop_cSy + 58, card.sickList[card.shopSlt] * 20, 0, 20, 20, g); // 팝업창 왼쪽 상단에 아이콘 그려주는 부분
         for (int i = 0; i < 15; i++) {
           card.bm.Draw_Image(card.iPopup[3], card.pop_cSx + 11 + ((i % 5) * 32), card.pop_cSy + 98 + (i / 5) * 27, g);
           card.bm.Draw_Clip(card.iPopupR[0], card.pop_cSx + 14 + ((i % 5) * 32), card.pop_cSy + 101 + (i / 5) * 27, card.sickList[i] * 20, 0, 20, 20, g);
           card.bm.Draw_Num(card.iPopup[5], (byte) 3, card.sickShopItemLimit[i], 0, card.pop_cSx + 27 + ((i % 5) * 32), card.pop_cSy + 112 + (i / 5) * 27, 6,
               8, g); // 아이템 수 표시
         }
         customFont.drawString(g, "" + card.sickShopStr[card.sickList[card.shopSlt]], card.pop_cSx + 20, card.pop_cSy + 36); // 첫번째 항목 위치에 텍스트 그려주는 부분
         customFont.drawString(g, "" + (BRCard.mLangId == 1 ? "Price:" : BRCard.mLangId == 2 ? "Prix:" : "Precio:") + card.sickShopMoney[card.shopSlt] + " G", card.pop_cSx + 55, card.pop_cSy + 49); // 두번째 항목 위치에 텍스트 그려주는 부분
         customFont.drawString(g, BRCard.mLangId == 1 ? "0 key:view" : BRCard.mLangId == 2 ? "Touche 0 : voir" : "Tecla 0: Ver", card.pop_cSx + 55, card.pop_cSy + 60); // 세번째 항목 위치에 텍스트 그려주는 부분

       } else if (card.shop_rType == 5 || (card.shop_rType == 10 && card.sysTopTab == 2)) { // sell창일때 그려주는 부분
         // Only entries from itemShowStart to itemShowEnd-1 are drawn. Each is placed by its
         // absolute index and moved up by addLineY; with itemShowStart 5, item 5 is row 1 at
         // y+98+27-27 = y+98. itemSort maps list position to item id, which picks the icon column
         // and the mySickItem count.
         for (int i = card.itemShowStart; i < card.itemShowEnd; i++) {
           card.bm.Draw_Image(card.iPopup[3], card.pop_cSx + 11 + ((i % 5) * 32), card.pop_cSy + 98 + (i / 5) * 27 - addLineY[0], g);
           // Type 5 takes icons from iPopupR[0]; system tab 2 also reaches this branch and takes
           // them from iSys[0].
           if (card.shop_rType == 5) {
             card.bm.Draw_Clip(card.iPopupR[0], card.pop_cSx + 14 + ((i % 5) * 32), card.pop_cSy + 101 + (i / 5) * 27 - addLineY[0], card.itemSort[i] * 20, 0, 20, 20, g);
           } else {
             card.bm.Draw_Clip(card.iSys[0], card.pop_cSx + 14 + ((i % 5) * 32), card.pop_cSy + 101 + (i / 5) * 27 - addLineY[0], card.itemSort[i] * 20, 0, 20, 20, g);
           }
           card.bm.Draw_Num(card.iPopup[5], (byte)3, card.mySickItem[card.itemSort[i]], 0, card.pop_cSx + 27+((i%5)*32), card.pop_cSy+112+(i/5)*27 - addLineY[0], 6, 8, g);
         }
         // With an empty itemSort the selected item's icon, name and price are skipped, since each
         // of them indexes itemSort[shopSlt].
         if(card.itemSort.length != 0){ //내 아이템중에 항목이 한개이상 있을때 나타나는 부분
           if (card.shop_rType == 5) { // SellTab
             card.bm.Draw_Clip(card.iPopupR[0], card.pop_cSx + 22, card.pop_cSy + 58, card.itemSort[card.shopSlt] * 20, 0, 20, 20, g); // 팝업창 왼쪽 상단에 아이콘 그려주는 부분
           } else {
             card.bm.Draw_Clip(card.iSys[0], card.pop_cSx + 22, card.pop_cSy + 58, card.itemSort[card.shopSlt] * 20, 0, 20, 20, g);
           }
           customFont.drawString(g, "" + card.sickShopStr[card.itemSort[card.shopSlt]], card.pop_cSx + 20, card.pop_cSy + 36); // 선택한 아이템 이름을 그리는 부분
           // The price appears in sell mode outside the system window; feed mode and system tab 2
           // show just the name and the view hint.
           if(!card.isNoSellType && card.shop_rType != 10){ // sell
             customFont.drawString(g, "" + (BRCard.mLangId == 1 ? "Price:" : BRCard.mLangId == 2 ? "Prix:" : "Precio:") + card.sickSellShop[card.itemSort[card.shopSlt]] + " G", card.pop_cSx + 55, card.pop_cSy + 49); // 두번째 항목 위치에 텍스트 그려주는 부분

           }
           customFont.drawString(g, BRCard.mLangId == 1 ? "0 key:view" : BRCard.mLangId == 2 ? "Touche 0 : voir" : "Tecla 0: Ver", card.pop_cSx + 55, card.pop_cSy + 60); // 세번째 항목 위치에 텍스트 그려주는 부분
         }
       } else if (card.shop_rType == 2) { // gather 루틴
         // jopList maps a slot to an iPopupR image. The source offset takes the image's
         // bottom-right 20x20, clamped at 0: a 41x34 image gives (21, 14) and a 16x16 one gives
         // (0, 0). Odd image indexes are moved 4 px right and 2 px down.
         int[] tmpXy = new int[2];
         tmpXy[0] = (card.iPopupR[card.jopList[card.shopSlt]].getWidth() > 20) ? card.iPopupR[card.jopList[card.shopSlt]].getWidth() - 20 : 0;
         tmpXy[1] = (card.iPopupR[card.jopList[card.shopSlt]].getHeight() > 20) ? card.iPopupR[card.jopList[card.shopSlt]].getHeight() - 20 : 0;
         card.bm.Draw_Clip(card.iPopupR[card.jopList[card.shopSlt]], card.pop_cSx + 22 + ((card.jopList[card.shopSlt]%2 == 1) ? 4 : 0),
             card.pop_cSy + 58 + ((card.jopList[card.shopSlt]%2 == 1) ? 2 : 0), tmpXy[0], tmpXy[1], 20, 20, g);
         for (int i = card.itemShowStart; i < card.itemShowEnd; i++) {
           tmpXy[0] = (card.iPopupR[card.jopList[i]].getWidth() > 20) ? card.iPopupR[card.jopList[i]].getWidth() - 20 : 0;
           tmpXy[1] = (card.iPopupR[card.jopList[i]].getHeight() > 20) ? card.iPopupR[card.jopList[i]].getHeight() - 20 : 0;
           card.bm.Draw_Image(card.iPopup[3], card.pop_cSx + 11 + ((i % 5) * 32), card.pop_cSy + 98 + ((i / 5) * 27) - addLineY[0], g);
           card.bm.Draw_Clip(card.iPopupR[card.jopList[i]], card.pop_cSx + 14 + ((i % 5) * 32)+((card.jopList[i]%2 == 1) ? 4 : 0), card.pop_cSy + 101 + ((i / 5) * 27)+((card.jopList[i]%2 == 1) ? 2 : 0)
                   - addLineY[0], tmpXy[0], tmpXy[1], 20, 20, g);
         }
         // Name, price and, in the detail overlay, the stats all go through jopList[shopSlt].
         customFont.drawString(g, "" + card.itemGatherStr[card.jopList[card.shopSlt]], card.pop_cSx + 20, card.pop_cSy + 36);
         customFont.drawString(g, "" + (BRCard.mLangId == 1 ? "Price:" : BRCard.mLangId == 2 ? "Prix:" : "Precio:") + card.GatherMoney[card.jopList[card.shopSlt]] + " G", card.pop_cSx + 55, card.pop_cSy + 49);
         customFont.drawString(g, BRCard.mLangId == 1 ? "0 key:view" : BRCard.mLangId == 2 ? "Touche 0 : voir" : "Tecla 0: Ver", card.pop_cSx + 55, card.pop_cSy + 60);
       } else if (card.shop_rType == 6 || (card.shop_rType == 10 && card.sysTopTab == 1 && (card.sysHorseType == 1 || card.sysHorseType == 2))) { // gather sell
         int[] tmpXy = new int[2];
         for (int i = card.itemShowStart; i < card.itemShowEnd; i++) {
           tmpXy[0] = (card.iPopupR[card.itemSort[i]].getWidth() > 20) ? card.iPopupR[card.itemSort[i]].getWidth() - 20 : 0;
           tmpXy[1] = (card.iPopupR[card.itemSort[i]].getHeight() > 20) ? card.iPopupR[card.itemSort[i]].getHeight() - 20 : 0;
           card.bm.Draw_Image(card.iPopup[3], card.pop_cSx + 11 + ((i % 5) * 32), card.pop_cSy + 98 + (i / 5) * 27 - addLineY[0], g);
           card.bm.Draw_Clip(card.iPopupR[card.itemSort[i]], card.pop_cSx + 14 + ((i % 5) * 32)+((card.itemSort[i]%2 == 1) ? 4 : 0), card.pop_cSy + 101 + (i / 5) * 27+((card.itemSort[i]%2 == 1) ? 2 : 0) - addLineY[0], tmpXy[0], tmpXy[1], 20,
               20, g);
           card.bm.Draw_Num(card.iPopup[5], (byte)3, card.myGatherItem[card.itemSort[i]], 0, card.pop_cSx + 27+((i%5)*32), card.pop_cSy+112+(i/5)*27 - addLineY[0], 6, 8, g);
         }
         if(card.itemSort.length != 0){
           tmpXy[0] = (card.iPopupR[card.itemSort[card.shopSlt]].getWidth() > 20) ? card.iPopupR[card.itemSort[card.shopSlt]].getWidth() - 20 : 0;
           tmpXy[1] = (card.iPopupR[card.itemSort[card.shopSlt]].getHeight() > 20) ? card.iPopupR[card.itemSort[card.shopSlt]].getHeight() - 20 : 0;
           card.bm.Draw_Clip(card.iPopupR[card.itemSort[card.shopSlt]], card.pop_cSx + 22 + ((card.itemSort[card.shopSlt]%2 == 1) ? 4 : 0), card.pop_cSy
               + 48+((card.itemSort[card.shopSlt]%2 == 1) ? 2 : 0), tmpXy[0], tmpXy[1], 20, 20, g);
           customFont.drawString(g, "" + card.itemGatherStr[card.itemSort[card.shopSlt]], card.pop_cSx + 20, card.pop_cSy + 36);
           customFont.drawString(g, "" + (BRCard.mLangId == 1 ? "Price:" : BRCard.mLangId == 2 ? "Prix:" : "Precio:") + card.GatherSellMoney[card.itemSort[card.shopSlt]] + " G", card.pop_cSx + 55, card.pop_cSy + 49);
           customFont.drawString(g, BRCard.mLangId == 1 ? "0 key:view" : BRCard.mLangId == 2 ? "Touche 0 : voir" : "Tecla 0: Ver", card.pop_cSx + 55, card.pop_cSy + 60);
         }
       }else if(card.shop_rType == 20){// 말 상점 정보창
         // Horse shop: four fixed portraits in a 2x2 grid, with the selected one repeated in the
         // info box. shopSlt 0 to 3 picks the two-line name, and the price is a fixed string.
         card.bm.Draw_Clip(card.iPopupR[0], card.pop_cSx + 38, card.pop_cSy + 94, 0, 0 , 41, 34, g);
         card.bm.Draw_Clip(card.iPopupR[1], card.pop_cSx + 97, card.pop_cSy + 94, 0, 0 , 41, 34, g);
         card.bm.Draw_Clip(card.iPopupR[2], card.pop_cSx + 38, card.pop_cSy + 138, 0, 0 , 41, 34, g);
         card.bm.Draw_Clip(card.iPopupR[3], card.pop_cSx + 97, card.pop_cSy + 138, 0, 0 , 41, 34, g);
         card.bm.Draw_Clip(card.iPopupR[card.shopSlt], card.pop_cSx+11, card.pop_cSy+41, 0, 0, 41, 34, g); // 상단측 아이콘
         if(card.shopSlt == 0){
           customFont.drawString(g, BRCard.mLangId == 1 ? "Brown basic" : BRCard.mLangId == 2 ? "Cheval de base" : "Caballo marrón", card.pop_cSx+55, card.pop_cSy+37);
           customFont.drawString(g, BRCard.mLangId == 1 ? "horse" : BRCard.mLangId == 2 ? "marron" : "básico", card.pop_cSx+55, card.pop_cSy+49);
         }else if(card.shopSlt == 1){
           customFont.drawString(g, BRCard.mLangId == 1 ? "White basic" : BRCard.mLangId == 2 ? "Cheval de base" : "Caballo blanco", card.pop_cSx+55, card.pop_cSy+37);
           customFont.drawString(g, BRCard.mLangId == 1 ? "horse" : BRCard.mLangId == 2 ? "blanc" : " básico", card.pop_cSx+55, card.pop_cSy+49);
         }else if(card.shopSlt == 2){
           customFont.drawString(g, BRCard.mLangId == 1 ? "Gray basic" : BRCard.mLangId == 2 ? "Cheval de base" : "Caballo gris", card.pop_cSx+55, card.pop_cSy+37);
           customFont.drawString(g, BRCard.mLangId == 1 ? "horse" : BRCard.mLangId == 2 ? "gris" : " básico", card.pop_cSx+55, card.pop_cSy+49);
         }else if(card.shopSlt == 3){
           customFont.drawString(g, BRCard.mLangId == 1 ? "Black basic" : BRCard.mLangId == 2 ? "Cheval de base" : "Caballo negro", card.pop_cSx+55, card.pop_cSy+37);
           customFont.drawString(g, BRCard.mLangId == 1 ? "horse" : BRCard.mLangId == 2 ? "noir" : " básico", card.pop_cSx+55, card.pop_cSy+49);
         }
         customFont.drawString(g, BRCard.mLangId == 1 ? "Price: 20,000G" : BRCard.mLangId == 2 ? "Prix: 20,000G" : "Precio: 20,000G", card.pop_cSx+55, card.pop_cSy+64);
       }

       // Non-system windows get an eight-part key strip at pop_cSy+188 and the up arrow when
       // lineArrowType bit 0 is set; the down arrow uses bit 1 and is drawn for every type of this
       // window. Both arrows move up one pixel on calls where isSltShow is false, so they move in
       // step with the cursor blink.
       if (card.shop_rType != 10) {
         if (BRCard.mLangId == 1) {
           card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center - 65, card.pop_cSy + 189, 0, 0, 7, 10, g);
           card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center - 58, card.pop_cSy + 189, 7, 0, 7, 10, g);
           card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center - 51, card.pop_cSy + 189, 14, 0, 7, 10, g);
           card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center - 43, card.pop_cSy + 189, 21, 0, 7, 10, g);
           card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center + 20, card.pop_cSy + 188, 28, 0, 21, 13, g);
           card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center + 42, card.pop_cSy + 188, 116, 0, 23, 13, g);
           card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center - 31, card.pop_cSy + 188, 49, 0, 21, 13, g);
           card.bm.Draw_Clip(card.iKeyInfo[0], card.w_center - 9, card.pop_cSy + 188, 70, 0, 23, 13, g);
         } else if (BRCard.mLangId == 2) {
           card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center - 65, card.pop_cSy + 189, 0, 0, 7, 10, g);
           card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center - 58, card.pop_cSy + 189, 7, 0, 7, 10, g);
           card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center - 51, card.pop_cSy + 189, 14, 0, 7, 10, g);
           card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center - 43, card.pop_cSy + 189, 21, 0, 7, 10, g);
           card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center + 20, card.pop_cSy + 188, 28, 0, 21, 13, g);
           card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center + 42, card.pop_cSy + 188, 116, 0, 31, 13, g);
           card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center - 31, card.pop_cSy + 188, 49, 0, 21, 13, g);
           card.bm.Draw_Clip(card.iKeyInfo[1], card.w_center - 9, card.pop_cSy + 188, 70, 0, 28, 13, g);
         } else if (BRCard.mLangId == 3) {
           card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center - 65, card.pop_cSy + 189, 0, 0, 7, 10, g);
           card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center - 58, card.pop_cSy + 189, 7, 0, 7, 10, g);
           card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center - 51, card.pop_cSy + 189, 14, 0, 7, 10, g);
           card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center - 43, card.pop_cSy + 189, 21, 0, 7, 10, g);
           card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center + 20, card.pop_cSy + 188, 28, 0, 21, 13, g);
           card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center + 42, card.pop_cSy + 188, 116, 0, 28, 13, g);
           card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center - 31, card.pop_cSy + 188, 49, 0, 21, 13, g);
           card.bm.Draw_Clip(card.iKeyInfo[2], card.w_center - 9, card.pop_cSy + 188, 70, 0, 23, 13, g);
         }
         if ((card.lineArrowType & 0b1) == 0b1) {
           card.bm.Draw_Clip(card.iPopup[7], card.pop_cSx + 82, card.pop_cSy + 90 - (card.isSltShow ? 0 : 1), 0, 0, 11, 6, g); // 위쪽 스크롤 화살표
         }
       }
       if ((card.lineArrowType & 0b10) == 0b10) {
         card.bm.Draw_Clip(card.iPopup[7], card.pop_cSx + 82, card.pop_cSy + 180 - (card.isSltShow ? 0 : 1), 0, 6, 11, 6, g); // 아래쪽 스크롤 화살표
       }

       // This runs after the cursor was drawn, so the new value applies to the next call: with no
       // overlay (popBit 0) the flag flips each call and the cursor blinks, while any overlay
       // keeps it visible.
       if (card.popBit == 0) {
         card.isSltShow = !card.isSltShow;
       } else {
         card.isSltShow = true;
       }

       // 서브 팝업창을 그려주는 부분.
       if ((card.popBit & 1) == 1) {
         // popBit bit 0 opens the detail overlay over the list. The heading is EFFECT for the shop
         // types, for system tab 2 and for horse modes below 3, and INFO otherwise; detail rows
         // are 15 px apart starting at pop_cSy+55.
         card.bm.Draw_Rect(card.pop_cSx + 20, card.pop_cSy + 33, 135, 130, 0x4f3819, g);
         card.bm.Draw_Rect(card.pop_cSx + 21, card.pop_cSy + 34, 133, 128, 0xfad4af, g);
         card.bm.Draw_Rect(card.pop_cSx + 22, card.pop_cSy + 35, 131, 126, 0x685141, g);
         card.bm.Draw_Rect(card.pop_cSx + 22, card.pop_cSy + 35, 130, 125, 0xa58471, g);
         card.bm.Draw_Rect(card.pop_cSx + 23, card.pop_cSy + 36, 129, 124, 0xad7d5a, g);

         card.bm.Draw_Rect(card.pop_cSx + 26, card.pop_cSy + 53, 122, 93, 0xf8d7b6, g);

         if (card.shop_rType == 4 || card.shop_rType == 1 || card.shop_rType == 5 || card.shop_rType == 2 || card.shop_rType == 6 || (card.shop_rType == 10 && card.sysHorseType < 3)
             || (card.shop_rType == 10 && card.sysTopTab == 2)) {
           customFont.drawString(g, BRCard.mLangId == 1 ? "EFFECT" : BRCard.mLangId == 2 ? "EFFET" : "EFECTO", card.pop_cSx + 26, card.pop_cSy + 38);
         } else {
           customFont.drawString(g, "INFO", card.pop_cSx + 26, card.pop_cSy + 38);
         }
         if (card.shop_rType == 4) { // buy
           // The number of detail rows equals the length of that item's string array; a seventh
           // row would start at +145, next to the close hint at +146.
           for (int i = 0; i < card.mockShopDetail[card.shopSlt].length; i++) {
             customFont.drawString(g, card.mockShopDetail[card.shopSlt][i], card.pop_cSx + 28, card.pop_cSy + 55 + (i * 15));
           }
         } else if (card.shop_rType == 1) { //create
           for (int i = 0; i < card.sickShopDetail[card.sickList[card.shopSlt]].length; i++) {
             customFont.drawString(g, card.sickShopDetail[card.sickList[card.shopSlt]][i], card.pop_cSx + 28, card.pop_cSy + 55 + (i * 15));
           }
         } else if (card.shop_rType == 5 || (card.shop_rType == 10 && card.sysTopTab == 2)) { // sell
           for (int i = 0; i < card.sickShopDetail[card.itemSort[card.shopSlt]].length; i++) {
             customFont.drawString(g, card.sickShopDetail[card.itemSort[card.shopSlt]][i], card.pop_cSx + 28, card.pop_cSy + 55 + (i * 15));
           }
         } else if (card.shop_rType == 2) { // gather
           String tmpStr = " ";
           // Gather details print three stats from gatherDetail: entry 0 as speed, 1 as HP and 2
           // as MP, each with a plus sign.
           for (int i = 0; i < 3; i++) {
             if (i == 0) {
               tmpStr = "" + (BRCard.mLangId == 1 ? "Speed +" : BRCard.mLangId == 2 ? "Vitesse +" : "Velocidad +") + card.gatherDetail[card.jopList[card.shopSlt]][i];
             } else if (i == 1) {
               tmpStr = "" + (BRCard.mLangId == 1 ? "Hp +" : BRCard.mLangId == 2 ? "Pv +" : "PS +") + card.gatherDetail[card.jopList[card.shopSlt]][i];
             } else if (i == 2) {
               tmpStr = "" + (BRCard.mLangId == 1 ? "Mp +" : BRCard.mLangId == 2 ? "Pm +" : "PM +") + card.gatherDetail[card.jopList[card.shopSlt]][i];
             }
             customFont.drawString(g, tmpStr, card.pop_cSx + 28, card.pop_cSy + 55 + (i * 15));
           }
         } else if (card.shop_rType == 6) { // gather sell
           String tmpStr = " ";
           for (int i = 0; i < 3; i++) {
             if (i == 0) {
               tmpStr = "" + (BRCard.mLangId == 1 ? "Speed +" : BRCard.mLangId == 2 ? "Vitesse +" : "Velocidad +") + card.gatherDetail[card.itemSort[card.shopSlt]][i];
             } else if (i == 1) {
               tmpStr = "" + (BRCard.mLangId == 1 ? "Hp +" : BRCard.mLangId == 2 ? "Pv +" : "PS +") + card.gatherDetail[card.itemSort[card.shopSlt]][i];
             } else if (i == 2) {
               tmpStr = "" + (BRCard.mLangId == 1 ? "Mp +" : BRCard.mLangId == 2 ? "Pm +" : "PM +") + card.gatherDetail[card.itemSort[card.shopSlt]][i];
             }
             customFont.drawString(g, tmpStr, card.pop_cSx + 28, card.pop_cSy + 55 + (i * 15));
           }
         } else if (card.shop_rType == 10) { // system
           // The equipped item index is myHorseInfo[row][9+slot] plus slot, with row sysHorseSlt/3
           // and slot sysHorseSlt%3; sysHorseSlt 4 reads myHorseInfo[1][10] + 1, the same +1 used
           // when that slot's image was drawn. The first text row is the item name and the next
           // three are gatherDetail[index][0] to [2].
           if (card.sysTopTab == 1 && card.sysHorseType == 0 && card.isSysJoinTab) { // 장착 장비 정보
             String tmpStr = " ";
             for (int i = 0; i < 4; i++) {
               if(i == 0){
                 customFont.drawString(g, "" + card.itemGatherStr[card.myHorseInfo[card.sysHorseSlt/3][9+card.sysHorseSlt%3]+card.sysHorseSlt%3], card.pop_cSx + 28, card.pop_cSy + 55 + (i * 15));
               }else{
                 if(i == 1){
                   tmpStr = "" + (BRCard.mLangId == 1 ? "Speed +" : BRCard.mLangId == 2 ? "Vitesse +" : "Velocidad +") + card.gatherDetail[card.myHorseInfo[card.sysHorseSlt/3][9+card.sysHorseSlt%3]+card.sysHorseSlt%3][i-1];
                 }else if(i == 2){
                   tmpStr = "" + (BRCard.mLangId == 1 ? "Hp +" : BRCard.mLangId == 2 ? "Pv +" : "PS +") + card.gatherDetail[card.myHorseInfo[card.sysHorseSlt/3][9+card.sysHorseSlt%3]+card.sysHorseSlt%3][i-1];
                 }else if(i == 3){
                   tmpStr = "" + (BRCard.mLangId == 1 ? "Mp +" : BRCard.mLangId == 2 ? "Pm +" : "PM +") + card.gatherDetail[card.myHorseInfo[card.sysHorseSlt/3][9+card.sysHorseSlt%3]+card.sysHorseSlt%3][i-1];
                 }
                 customFont.drawString(g, tmpStr, card.pop_cSx + 28, card.pop_cSy + 55 + (i * 15));
               }
             }
           } else if (card.sysTopTab == 1 && card.isSysJoinTab && (card.sysHorseType == 1 || card.sysHorseType == 2)) {
             String tmpStr = " ";
             for (int i = 0; i < 3; i++) {
               if (i == 0) {
                 tmpStr = "" + (BRCard.mLangId == 1 ? "Speed +" : BRCard.mLangId == 2 ? "Vitesse +" : "Velocidad +") + card.gatherDetail[card.itemSort[card.shopSlt]][i];
               } else if (i == 1) {
                 tmpStr = "" + (BRCard.mLangId == 1 ? "Hp +" : BRCard.mLangId == 2 ? "Pv +" : "PS +") + card.gatherDetail[card.itemSort[card.shopSlt]][i];
               } else if (i == 2) {
                 tmpStr = "" + (BRCard.mLangId == 1 ? "Mp +" : BRCard.mLangId == 2 ? "Pm +" : "PM +") + card.gatherDetail[card.itemSort[card.shopSlt]][i];
               }
               customFont.drawString(g, tmpStr, card.pop_cSx + 28, card.pop_cSy + 55 + (i * 15));
             }
           }else if(card.sysTopTab == 1 && card.isSysJoinTab && card.sysHorseType == 3){
             // 말 상세 정보를 그려 주는 부분.
             if((card.sysHorseSlt/3)+1 == 1){
               // The heading ordinal is sysHorseSlt/3 + 1, so 1 to 3. For a filled slot, HP shows
               // columns 1 and 5, MP columns 3 and 11, speed column 4, and column 13 reads 0 for
               // no disease.
               customFont.drawString(g, BRCard.mLangId == 1 ? "1-st horse" : BRCard.mLangId == 2 ? "1-le cheval" : "1-el caballo", card.pop_cSx + 28, card.pop_cSy + 55);
             }
             if((card.sysHorseSlt/3)+1 == 2){
               customFont.drawString(g, BRCard.mLangId == 1 ? "2-nd horse" : BRCard.mLangId == 2 ? "2-le cheval" : "2-el caballo", card.pop_cSx + 28, card.pop_cSy + 55);
             }
             if((card.sysHorseSlt/3)+1 == 3){
               customFont.drawString(g, BRCard.mLangId == 1 ? "3-rd horse" : BRCard.mLangId == 2 ? "3-le cheval" : "3-el caballo", card.pop_cSx + 28, card.pop_cSy + 55);
             }
             if(card.myHorseInfo[card.sysHorseSlt/3][0] != -99){
               customFont.drawString(g, "" + (BRCard.mLangId == 1 ? "H P : " : BRCard.mLangId == 2 ? "P V : " : "P S : ") + card.myHorseInfo[card.sysHorseSlt/3][1] + "/" + card.myHorseInfo[card.sysHorseSlt/3][5], card.pop_cSx + 28, card.pop_cSy + 55 + 15);
               customFont.drawString(g, "" + (BRCard.mLangId == 1 ? "M P : " : BRCard.mLangId == 2 ? "P M : " : "P M : ") + card.myHorseInfo[card.sysHorseSlt/3][3] + "/" + card.myHorseInfo[card.sysHorseSlt/3][11], card.pop_cSx + 28, card.pop_cSy + 55 + 30);
               customFont.drawString(g, "" + (BRCard.mLangId == 1 ? "SPEED : " : BRCard.mLangId == 2 ? "VITESSE : " : "VELOCIDAD : ") + card.myHorseInfo[card.sysHorseSlt/3][4], card.pop_cSx + 28, card.pop_cSy + 55 + 45);
               customFont.drawString(g, (BRCard.mLangId == 1 ? "DISEASE : " + (card.myHorseInfo[card.sysHorseSlt / 3][13] == 0 ? "NO" : "YES") : BRCard.mLangId == 2 ? "MALADIE : " + (card.myHorseInfo[card.sysHorseSlt / 3][13] == 0 ? "NON" : "OUI") : "ENFERMEDAD : " + (card.myHorseInfo[card.sysHorseSlt / 3][13] == 0 ? "NO" : "Sí")), card.pop_cSx + 28, card.pop_cSy + 55 + 60);
               customFont.drawString(g, (BRCard.mLangId == 1 ? "WIN : " : BRCard.mLangId == 2 ? "VICTOIRE : " : "PREMIO : "), card.pop_cSx + 28, card.pop_cSy + 55 + 75);
             }else{
               customFont.drawString(g, BRCard.mLangId == 1 ? "- No horse -" : BRCard.mLangId == 2 ? "- Pas de cheval -" : "- Sin caballo -", card.pop_cSx + 28, card.pop_cSy + 55 + 15);
             }
           }
         }
         // Tab 1 closes with CLR; every other detail overlay shows the 0-key close hint.
         if (card.shop_rType == 10 && card.sysTopTab == 1) {
           customFont.drawString(g, BRCard.mLangId == 1 ? "CLOSE(CLR)" : BRCard.mLangId == 2 ? "FERMER(CLR)" : "CERRAR(CTRL.)", card.w_center - 65, card.pop_cSy + 146);
         } else {
           customFont.drawString(g, BRCard.mLangId == 1 ? "0 KEY(CLOSE)" : BRCard.mLangId == 2 ? "TOUCHE 0-FERMER" : "TECLA 0-CERRAR", card.w_center - 65, card.pop_cSy + 146);
         }
       }
     // System note dialog, independent of popBit. Its branches run from popStrBit bit 0 upward and
     // set uiBit bit 0 for yes/no questions or bit 1 for notices; with no matching bit nothing
     // extra is drawn.
     if (card.shop_rType == 10) { // 시스템 확인 팝업
       byte[] uiBit = new byte[1];
       // The frame is skipped for popStrBit 0 and for exactly bit 5 or bit 6, the values that show
       // the help and option screens in tab 3.
       if(card.popStrBit != 0 && card.popStrBit != 0b100000 && card.popStrBit != 0b1000000){
         card.bm.Draw_Rect(card.pop_cSx + 20-5, card.pop_cSy + 86, 170, 88, 0x4f3819, g);
         card.bm.Draw_Rect(card.pop_cSx + 21-5, card.pop_cSy + 87, 168, 86, 0xfad4af, g);
         card.bm.Draw_Rect(card.pop_cSx + 22-5, card.pop_cSy + 88, 166, 84, 0x685141, g);
         card.bm.Draw_Rect(card.pop_cSx + 22-5, card.pop_cSy + 88, 165, 83, 0xa58471, g);
         card.bm.Draw_Rect(card.pop_cSx + 23-5, card.pop_cSy + 89, 164, 82, 0xad7d5a, g);

         card.bm.Draw_Rect(card.pop_cSx + 26-5, card.pop_cSy + 106, 157, 47, 0xf8d7b6, g);
         customFont.drawString(g, BRCard.mLangId == 3 ? "NOTA" : "NOTE", card.pop_cSx + 26, card.pop_cSy + 89);
       }
       if ((card.popStrBit & 0b1) == 0b1) {
         customFont.drawString(g, BRCard.mLangId == 1 ? "no replacement or" : BRCard.mLangId == 2 ? "pas de remplacement" : "sin cambio o", card.pop_cSx + 26, card.pop_cSy + 108);
         customFont.drawString(g,BRCard.mLangId == 1 ? "wearable items." : BRCard.mLangId == 2 ? "ou d'objets portables." : "objetos que poner.", card.pop_cSx + 26, card.pop_cSy + 123);
         uiBit[0] |= 0b10;
       } else if ((card.popStrBit & 0b10) == 0b10) {
         customFont.drawString(g, BRCard.mLangId == 1 ? "Are you sure?" : BRCard.mLangId == 2 ? "Êtes-vous sûr?" : "¿Seguro?", card.pop_cSx + 28, card.pop_cSy + 108);
         customFont.drawString(g, BRCard.mLangId == 1 ? "1. Yes" : BRCard.mLangId == 2 ? "1. oui" : "1. Sí", card.pop_cSx + 28, card.pop_cSy + 123);
         customFont.drawString(g, BRCard.mLangId == 2 ? "2. Non" : "2. No", card.pop_cSx + 28, card.pop_cSy + 138);
         uiBit[0] |= 0b01;
       } else if ((card.popStrBit & 0b100) == 0b100) {
         customFont.drawString(g, BRCard.mLangId == 1 ? "has been " : BRCard.mLangId == 2 ? "a été " : "ha sido ", card.pop_cSx + 28, card.pop_cSy + 108);
         customFont.drawString(g, BRCard.mLangId == 1 ? "completed." : BRCard.mLangId == 2 ? "terminé." : "completado.", card.pop_cSx + 28, card.pop_cSy + 123);
         uiBit[0] |= 0b10;
       } else if ((card.popStrBit & 0b1000) == 0b1000) {
         customFont.drawString(g, BRCard.mLangId == 1 ? "Quit the game?" : BRCard.mLangId == 2 ? "Quitter la partie?" : "¿Abandonar la ", card.pop_cSx + 28, card.pop_cSy + 107);
         customFont.drawString(g, BRCard.mLangId == 1 ? " " : BRCard.mLangId == 2 ? " " : "partida?", card.pop_cSx + 28, card.pop_cSy + 121);
         customFont.drawString(g, BRCard.mLangId == 1 ? "1.Yes/2.No." : BRCard.mLangId == 2 ? "1.Oui/2.Non." : "1.Sí/2.No.", card.pop_cSx + 28, card.pop_cSy + 133);
         uiBit[0] |= 0b01;
       } else if ((card.popStrBit & 0b10000) == 0b10000) {
         customFont.drawString(g, BRCard.mLangId == 1 ? "Go to the main" : BRCard.mLangId == 2 ? "Revenir au menu" : "¿Volver al menú", card.pop_cSx + 28, card.pop_cSy + 107);
         customFont.drawString(g, BRCard.mLangId == 1 ? "menu?" : BRCard.mLangId == 2 ? "principal ?" : "principal?", card.pop_cSx + 28, card.pop_cSy + 121);
         customFont.drawString(g, BRCard.mLangId == 1 ? "1.Yes/2.No." : BRCard.mLangId == 2 ? "1.Oui/2.Non." : "1.Sí/2.No.", card.pop_cSx + 28, card.pop_cSy + 133);
         uiBit[0] |= 0b01;
       } else if ((card.popStrBit & 0b10000000) == 0b10000000) {
         customFont.drawString(g, BRCard.mLangId == 1 ? "Do you want to" : BRCard.mLangId == 2 ? "Voulez-vous" : "¿Quieres guardar ", card.pop_cSx + 28, card.pop_cSy + 107);
         customFont.drawString(g, BRCard.mLangId == 1 ? "save?" :  BRCard.mLangId == 2 ? "sauvegarder?" : "la partida?", card.pop_cSx + 28, card.pop_cSy + 121);
         customFont.drawString(g, BRCard.mLangId == 1 ? "1.Yes/2.No." : BRCard.mLangId == 2 ? "1.Oui/2.Non." : "1.Sí/2.No.", card.pop_cSx + 28, card.pop_cSy + 133);
         uiBit[0] |= 0b01;
       } else if ((card.popStrBit & 0b100000000) == 0b100000000) {
         customFont.drawString(g, BRCard.mLangId == 1 ? "Completed." : BRCard.mLangId == 2 ? "terminé." : "Completado.", card.pop_cSx + 28, card.pop_cSy + 108);
         customFont.drawString(g, " ", card.pop_cSx + 28, card.pop_cSy + 123);
         uiBit[0] |= 0b10;
       } else if ((card.popStrBit & 0b1000000000) == 0b1000000000) {
         customFont.drawString(g, BRCard.mLangId == 1 ? "No horse." : BRCard.mLangId == 2 ? "Pas de cheval." : "Sin caballo.", card.pop_cSx + 28, card.pop_cSy + 108);
         uiBit[0] |= 0b10;
       }

       // The two-key hint wins when uiBit bit 0 is set; the one-key hint starts 10 px left of
       // lcd_width/2.
       if ((uiBit[0] & 0b1) == 0b1) {
         customFont.drawString(g, BRCard.mLangId == 3 ? "<Aceptar>/<CTRL.>" : "<OK>/<CLR>", (card.lcd_width >> 1) - 60, card.pop_cSy + 156);
       } else if ((uiBit[0] & 0b10) == 0b10) {
         customFont.drawString(g, BRCard.mLangId == 3 ? "(Aceptar)" : "(OK)", (card.lcd_width >> 1) - 10, card.pop_cSy + 156);
       }
     }
     // popBit bit 1 is the buy or sell dialog. The heading reads SELL or FEED when popStrBit has a
     // bit set other than bits 0 to 2 and the window is not the horse shop; otherwise it reads
     // BUY. E.g. popStrBit 0b1000 in sell mode shows SELL, while 0b100 shows BUY.
     if ((card.popBit & 2) == 2) {
       byte[] uiBit = new byte[1];
       card.bm.Draw_Rect(card.pop_cSx + 20, card.pop_cSy + 86, 155, 108, 0x4f3819, g);
       card.bm.Draw_Rect(card.pop_cSx + 21, card.pop_cSy + 87, 153, 106, 0xfad4af, g);
       card.bm.Draw_Rect(card.pop_cSx + 22, card.pop_cSy + 88, 151, 104, 0x685141, g);
       card.bm.Draw_Rect(card.pop_cSx + 22, card.pop_cSy + 88, 150, 103, 0xa58471, g);
       card.bm.Draw_Rect(card.pop_cSx + 23, card.pop_cSy + 89, 149, 102, 0xad7d5a, g);

       card.bm.Draw_Rect(card.pop_cSx + 26, card.pop_cSy + 106, 142, 67, 0xf8d7b6, g);
       if (card.popStrBit != 0 && (card.popStrBit & 0b1) != 0b1 && (card.popStrBit & 0b10) != 0b10 && (card.popStrBit & 0b100) != 0b100
           && card.shop_rType != 20) { // sell
         if( !card.isNoSellType ){
           customFont.drawString(g, BRCard.mLangId == 1 ? "SELL" : BRCard.mLangId == 2 ? "VENDRE" : "VENDER", card.pop_cSx + 26, card.pop_cSy + 89);
         }else if(card.isNoSellType){
           customFont.drawString(g, BRCard.mLangId == 1 ? "FEED" : BRCard.mLangId == 2 ? "NOURRIR" : "ALIMENTAR", card.pop_cSx + 26, card.pop_cSy + 89);
         }
       }else{
        customFont.drawString(g, BRCard.mLangId == 1 ? "BUY" : BRCard.mLangId == 2 ? "ACHETER" : "COMPRAR", card.pop_cSx + 26, card.pop_cSy + 89);
       }
       // popStrBit 0 asks to buy, bits 0 to 2 report stock, money and success, bit 3 asks how many
       // to sell (or whether to feed), and bits 4 and 5 report no space and completion; the first
       // match from bit 0 upward wins.
       if (card.popStrBit == 0) {
         customFont.drawString(g, BRCard.mLangId == 1 ? "want to buy?" : BRCard.mLangId == 2 ? "acheter ?" : "¿Quieres comprar?", card.pop_cSx + 28, card.pop_cSy + 108);
         customFont.drawString(g, BRCard.mLangId == 1 ? "1. Yes" : BRCard.mLangId == 2 ? "1. Oui" : "1. Sí", card.pop_cSx + 28, card.pop_cSy + 123);
         customFont.drawString(g, BRCard.mLangId == 2 ? "2. Non" : "2. No", card.pop_cSx + 28, card.pop_cSy + 138);
         uiBit[0] |= 0b01;
       } else if ((card.popStrBit & 0b1) == 0b1) {
         customFont.drawString(g, BRCard.mLangId == 1 ? "Lack of product." : BRCard.mLangId == 2 ? "Produit en rupture" : "No está el producto.", card.pop_cSx + 28, card.pop_cSy + 108);
         customFont.drawString(g, BRCard.mLangId == 1 ? "" : BRCard.mLangId == 2 ? "de stock." : "", card.pop_cSx + 28, card.pop_cSy + 118);
         uiBit[0] |= 0b10;
       } else if ((card.popStrBit & 0b10) == 0b10) {
         customFont.drawString(g, BRCard.mLangId == 1 ? "Not enough" : BRCard.mLangId == 2 ? "Pas assez " : "No tienes ", card.pop_cSx + 28, card.pop_cSy + 108);
         customFont.drawString(g, BRCard.mLangId == 1 ? "money." : BRCard.mLangId == 2 ? "d'argent." : "suficiente dinero.", card.pop_cSx + 28, card.pop_cSy + 123);
         uiBit[0] |= 0b10;
       } else if ((card.popStrBit & 0b100) == 0b100) {
         customFont.drawString(g, BRCard.mLangId == 1 ? "bought." : BRCard.mLangId == 2 ? "acheté." : "comprado.", card.pop_cSx + 28, card.pop_cSy + 108);
         uiBit[0] |= 0b10;
       } else if ((card.popStrBit & 0b1000) == 0b1000) {
         if(!card.isNoSellType){
           customFont.drawString(g, BRCard.mLangId == 1 ? "How many do you " : BRCard.mLangId == 2 ? "Combien voulez-" : "¿Cuántos quieres ", card.pop_cSx + 28, card.pop_cSy + 108);
           customFont.drawString(g, BRCard.mLangId == 1 ? "want to sell?" : BRCard.mLangId == 2 ? "vous en vendre?" : "vender?", card.pop_cSx + 28, card.pop_cSy + 123);
           // The first choice prints card.sellCnt as it stands, so the count shown is whatever the
           // caller last stored there.
           customFont.drawString(g, BRCard.mLangId == 1 ? "1. " + card.sellCnt + " for sale." : BRCard.mLangId == 2 ? "1. " + card.sellCnt + "à vendre." : "1. " + card.sellCnt + " en venta.", card.pop_cSx + 28, card.pop_cSy + 138); // 팔려는 아이템 개수
           customFont.drawString(g, BRCard.mLangId == 1 ? "2. All sales." : BRCard.mLangId == 2 ? "2. Toutes les ventes." : "2. Todas las ventas.", card.pop_cSx + 28, card.pop_cSy + 153); // 모든 아이템 판매
         }else{
           customFont.drawString(g, BRCard.mLangId == 1 ? "Want to feed the" : BRCard.mLangId == 2 ? "Nourrir les " : "¿Quieres alimentar", card.pop_cSx + 28, card.pop_cSy + 108);
           customFont.drawString(g, BRCard.mLangId == 1 ? "horses?" : BRCard.mLangId == 2 ? "chevaux?" : " a los caballos?", card.pop_cSx + 28, card.pop_cSy + 123);
           customFont.drawString(g, BRCard.mLangId == 1 ? "1.Yes/2.No." : BRCard.mLangId == 2 ? "1.Oui/2.Non." : "1.Sí/2.No.", card.pop_cSx + 28, card.pop_cSy + 138);
         }
         uiBit[0] |= 0b01;
       } else if ((card.popStrBit & 0b10000) == 0b10000) {
         customFont.drawString(g, BRCard.mLangId == 1 ? "no space." : BRCard.mLangId == 2 ? "aucun espace." : "no hay espacio.", card.pop_cSx + 28, card.pop_cSy + 108);
         customFont.drawString(g, " ", card.pop_cSx + 28, card.pop_cSy + 123);
         uiBit[0] |= 0b10;
       } else if ((card.popStrBit & 0b100000) == 0b100000) {
         customFont.drawString(g, BRCard.mLangId == 1 ? "Complete!!" : BRCard.mLangId == 2 ? "Terminé!!" : "¡¡Completado!!", card.pop_cSx + 28, card.pop_cSy + 108);
         customFont.drawString(g, " ", card.pop_cSx + 28, card.pop_cSy + 123);
         uiBit[0] |= 0b10;
       }

       if ((uiBit[0] & 0b1) == 0b1) {
         customFont.drawString(g, BRCard.mLangId == 3 ? "<Aceptar>/<CTRL.>" : "<OK>/<CLR>", (card.lcd_width >> 1) - 60, card.pop_cSy + 173);
       } else if ((uiBit[0] & 0b10) == 0b10) {
         customFont.drawString(g, BRCard.mLangId == 3 ? "(Aceptar)" : "(OK)", (card.lcd_width >> 1) - 10, card.pop_cSy + 173);
       }
     }
     // popBit bit 2 is the sell or feed confirmation: bit 4 asks with the total price, bit 5
     // reports completion and bit 6 reports nothing left, with wording switched by isNoSellType.
     if ((card.popBit & 4) == 4) {
       byte[] uiBit = new byte[1];
       card.bm.Draw_Rect(card.pop_cSx + 20, card.pop_cSy + 86, 135, 88, 0x4f3819, g);
       card.bm.Draw_Rect(card.pop_cSx + 21, card.pop_cSy + 87, 133, 86, 0xfad4af, g);
       card.bm.Draw_Rect(card.pop_cSx + 22, card.pop_cSy + 88, 131, 84, 0x685141, g);
       card.bm.Draw_Rect(card.pop_cSx + 22, card.pop_cSy + 88, 130, 83, 0xa58471, g);
       card.bm.Draw_Rect(card.pop_cSx + 23, card.pop_cSy + 89, 129, 82, 0xad7d5a, g);

       card.bm.Draw_Rect(card.pop_cSx + 26, card.pop_cSy + 106, 122, 47, 0xf8d7b6, g);
       if( !card.isNoSellType ){
         customFont.drawString(g, BRCard.mLangId == 1 ? "SELL" : BRCard.mLangId == 2 ? "VENDRE" : "VENDER", card.pop_cSx + 26, card.pop_cSy + 91);
       }else if(card.isNoSellType){
         customFont.drawString(g, BRCard.mLangId == 1 ? "FEED" : BRCard.mLangId == 2 ? "NOURRIR" : "ALIMENTAR", card.pop_cSx + 26, card.pop_cSy + 91);
       }

       if ((card.popStrBit & 0b10000) == 0b10000) {
         // The total is unit price × sellCnt, by type: a unit price of 30 with sellCnt 4 shows
         // 120G. Any other type leaves the zero-filled value, so it shows 0G.
         int[] tmpTotal = new int[1];
         if (card.shop_rType == 5) {
           tmpTotal[0] = card.sickSellShop[card.itemSort[card.shopSlt]] * card.sellCnt;
         } else if (card.shop_rType == 6) {
           tmpTotal[0] = card.GatherSellMoney[card.itemSort[card.shopSlt]] * card.sellCnt;
         }
         customFont.drawString(g, BRCard.mLangId == 1 ? "Are you sure?" : BRCard.mLangId == 2 ? "Êtes-vous sûr?" : "¿Seguro?", card.pop_cSx + 28, card.pop_cSy + 108);
         customFont.drawString(g, BRCard.mLangId == 1 ? "Price : " + tmpTotal[0] + "G" : BRCard.mLangId == 2 ? "Prix : " + tmpTotal[0] + "G" : "Precio : " + tmpTotal[0] + "G", card.pop_cSx + 28, card.pop_cSy + 123);
         customFont.drawString(g, BRCard.mLangId == 1 ? "1.Yes/2.No." : BRCard.mLangId == 2 ? "1.Oui/2.Non." : "1.Sí/2.No.", card.pop_cSx + 28, card.pop_cSy + 138);
         uiBit[0] |= 0b01;
       } else if ((card.popStrBit & 0b100000) == 0b100000) {
         if( !card.isNoSellType ){
           customFont.drawString(g, BRCard.mLangId == 1 ? "Complete." : BRCard.mLangId == 2 ? "Terminé." : "Completado.", card.pop_cSx + 28, card.pop_cSy + 108);
         }else{
           customFont.drawString(g, BRCard.mLangId == 1 ? "Finished feeding." : BRCard.mLangId == 2 ? "Alimentation" : "Has terminado ", card.pop_cSx + 28, card.pop_cSy + 108);
           customFont.drawString(g, BRCard.mLangId == 1 ?  " " : BRCard.mLangId == 2 ? "terminée." : "de dar de comer.", card.pop_cSx + 28, card.pop_cSy + 122);
         }
         uiBit[0] |= 0b10;
       } else if ((card.popStrBit & 0b1000000) == 0b1000000) {
         if( !card.isNoSellType ){
           customFont.drawString(g, BRCard.mLangId == 1 ? "There are no " : BRCard.mLangId == 2 ? "Aucun objet" : "No hay objetos", card.pop_cSx + 28, card.pop_cSy + 108);
           customFont.drawString(g, BRCard.mLangId == 1 ? "items to sell." : BRCard.mLangId == 2 ? " à vendre." : "que vender.", card.pop_cSx + 28, card.pop_cSy + 123);
         }else{
           customFont.drawString(g, BRCard.mLangId == 1 ? "There is no" : BRCard.mLangId == 2 ? "Aucune" : "No hay ", card.pop_cSx + 28, card.pop_cSy + 108);
           customFont.drawString(g, BRCard.mLangId == 1 ? " food." : BRCard.mLangId == 2 ? " nourriture." : "comida.", card.pop_cSx + 28, card.pop_cSy + 123);
         }
         uiBit[0] |= 0b10;
       }

       if ((uiBit[0] & 0b1) == 0b1) {
         customFont.drawString(g, BRCard.mLangId == 3 ? "<Aceptar>/<CTRL.>" : "<OK>/<CLR>", (card.lcd_width >> 1) - 65, card.pop_cSy + 155);
       } else if ((uiBit[0] & 0b10) == 0b10) {
         customFont.drawString(g, BRCard.mLangId == 3 ? "(Aceptar)" : "(OK)", (card.lcd_width >> 1) - 10, card.pop_cSy + 155);
       }
     }
     } // shop에 관한 팝업 전부
  }
  /**
   * Draws the options page that system tab 3 shows when popStrBit bit 6 is set: the language's
   * label image, the selected row's highlight, the sound, speed and vibration gauges, and the
   * cursor arrows. Everything is placed from the screen centre except the back hint, which follows
   * pop_cSy.
   */
  public void drawIngameOption(Graphics g){
    // 인게임 옵션 화면을 그려 주는 부분. 항목 이름 이미지 3줄
    for (int i = 0; i < 3; i++) {
      // Label sheets are iSys[6], iSys[7] and iSys[8] for mLangId 1, 2 and 3; any other id draws
      // no labels.
      if(BRCard.mLangId == i+1){
        card.bm.Draw_Clip(card.iSys[6+i], card.w_center - 50, card.h_center - 35, 0, 0, 37, 54, g);
      }
    }

    // 선택된 항목 강조
    for (int i = 0; i < 3; i++) {
      // Highlight row y offsets are -35, -20 and -5 for config_select 0, 1 and 2, cut from source
      // y 0, 15 and 30 at source x 37, so only the selected row is painted over.
      if(BRCard.mLangId==1){ // English일때
        if (card.config_select == i) {
          card.bm.Draw_Clip(card.iSys[6], card.w_center - 49, card.h_center + (i == 0 ? -35 : i == 1 ? -20 : -5), 37, i * 15, 37, 17, g);
        }
      }else if(BRCard.mLangId==2){ // French일때
        if (card.config_select == i) {
          card.bm.Draw_Clip(card.iSys[7], card.w_center - 49, card.h_center + (i == 0 ? -35 : i == 1 ? -20 : -5), 37, i * 15, 37, 17, g);
        }
      }else if(BRCard.mLangId==3){ // Spanish일때
        if (card.config_select == i) {
          card.bm.Draw_Clip(card.iSys[8], card.w_center - 49, card.h_center + (i == 0 ? -35 : i == 1 ? -20 : -5), 37, i * 15, 37, 17, g);
        }
      }
    }

    //sound 설정 표시
    if (card.sound_vol == 0) {
      // Sound 0 shows a fixed 20-px clip from the second row of iSys[9]; otherwise the bar is 5 px
      // per level from source x 8, so sound_vol 3 gives 15 px.
      card.bm.Draw_Clip(card.iSys[9], card.w_center + 17, card.h_center - 33, 0, 8, 20, 8, g);
    } else {
      card.bm.Draw_Clip(card.iSys[9], card.w_center + 14, card.h_center - 33, 8, 0, 5 * card.sound_vol, 8, g);
    }
    //vibrate 설정 표시
    card.bm.Draw_Clip(card.iSys[9], card.w_center + 17, card.h_center + 5, card.vib_on * 20, 8, 20, 8, g);
    //speed 설정 표시
    card.bm.Draw_Clip(card.iSys[9], card.w_center + 15, card.h_center - 14, 8, 0, 5 * (card.now_speed + 1), 8, g);

    // 커서 그리는 부분
    card.bm.Draw_Clip(card.iSys[9], card.w_center + 8, card.h_center - 33 + card.config_select * 19, 0, 0, 4, 8, g); // '▶'
    // Both arrows move 19 px per config_select, matching the gauge rows at -33, -14 and +5. The
    // speed bar is 5 px per level with now_speed counted from 0, so 0 already shows 5 px, and
    // vib_on picks the 20-px clip at source x 0 or 20.
    card.bm.Draw_Clip(card.iSys[9], card.w_center + 42, card.h_center - 33 + card.config_select * 19, 4, 0, 4, 8, g); // '◀'

    // 아랫부분 뒤로가기 안내 문구
    customFont.drawString(g, BRCard.mLangId == 1 ? "<CLR:BACK>" : BRCard.mLangId == 2 ? "<CLR:RETOUR>" : "<CTRL:ATRÁS>", (card.lcd_width >> 1) - 50, card.pop_cSy + 163);
  }
  /**
   * Draws the 196-px-wide floor (shop_rType 7) or fence (8) exchange window: the item installed at
   * stable choiceStable, the candidate shopSlt, the owned counts, and then either the exchange
   * dialog or the effect overlay chosen by upStrBit. Any other type draws nothing.
   */
  public void Draw_uPopup(Graphics g){
    if (card.shop_rType == 7 || card.shop_rType == 8) {
      // Same strip layout as the large window, 16 + 10 × 17 + 16 = 202 px tall, but cut 196 px
      // wide.
      card.bm.Draw_Clip(card.iPopup[0], card.pop_cSx, card.pop_cSy, 0, 0, 196, 16, g);
      for (int i = 0; i < 10; i++) {
        card.bm.Draw_Clip(card.iPopup[0], card.pop_cSx, card.pop_cSy + 16 + i * 17, 0, 16, 196, 17, g);
      }
      card.bm.Draw_Clip(card.iPopup[0], card.pop_cSx, card.pop_cSy + 186, 0, 33, 196, 16, g);
      card.bm.Draw_Image(card.iPopup[2], card.pop_cSx + 9, card.pop_cSy + 7, g);
      if (card.shop_rType == 8) {
        customFont.drawString(g, BRCard.mLangId == 1 ? "Fence" : BRCard.mLangId == 2 ? "Barrière" : "Valla", card.pop_cSx + 15, card.pop_cSy + 9);
      } else {
        customFont.drawString(g, BRCard.mLangId == 1 ? "Floor" : BRCard.mLangId == 2 ? "Sol" : "Suelo", card.pop_cSx + 15, card.pop_cSy + 9);
      }
      customFont.drawString(g, BRCard.mLangId == 1 ? "Installed items" : BRCard.mLangId == 2 ? "Objets installés" : "Artículos instalados", card.pop_cSx + 11,
          card.pop_cSy + 30);
      customFont.drawString(g, BRCard.mLangId == 1 ? "Items to be exchanged." : BRCard.mLangId == 2 ? "Objets à échanger." : "Objetos que pueden",
          card.pop_cSx + 11, card.pop_cSy + 71);
      customFont.drawString(g, BRCard.mLangId == 1 ? "" : BRCard.mLangId == 2 ? "" : "intercambiarse.",
          card.pop_cSx + 11, card.pop_cSy + 84);
      // 설치된 아이템 아이콘 칸
      card.bm.Draw_Image(card.iPopup[3], card.pop_cSx + 10, card.pop_cSy + 45, g);
      // 설치 장비 아이콘 표시
      if (card.shop_rType == 8) {
        // The stored value is the column in the first row of iBuyItem, 16 px per icon; fence 2
        // reads source x 32.
        card.bm.Draw_Clip(card.iBuyItem, card.pop_cSx + 15, card.pop_cSy + 50, card.myStableFence[card.choiceStable] * 16, 0, 16, 16, g);
      } else {
        card.bm.Draw_Clip(card.iBuyItem, card.pop_cSx + 15, card.pop_cSy + 50, card.myStableFlat[card.choiceStable] * 16, 0, 16, 16, g);
      }
      card.bm.Draw_Rect(card.pop_cSx + 39, card.pop_cSy + 45, 130, 26, 0x4a3418, g); // 첫번째 이름 상자
      card.bm.Draw_Rect(card.pop_cSx + 40, card.pop_cSy + 46, 128, 24, 0xffd4ad, g); // 첫번째 이름 상자

      // Names map stored values to mockShopStr differently: fences use value+5 and floors value-1,
      // so fence 1 reads mockShopStr[6] and floor 1 reads mockShopStr[0].
      if (card.shop_rType == 8) { // 현재 설치된 울타리 이름
        if (card.myStableFence[card.choiceStable] == 0) { // 0이면 기본 울타리
          customFont.drawString(g, BRCard.mLangId == 1 ? "Old fence" : BRCard.mLangId == 2 ? "Ancienne Barrière" : "Valla antigua", card.pop_cSx + 44, card.pop_cSy + 52);
        } else {
          customFont.drawString(g, card.mockShopStr[card.myStableFence[card.choiceStable] + 5], card.pop_cSx + 44, card.pop_cSy + 55);
        }
      } else {
        if (card.myStableFlat[card.choiceStable] == 0) { // 0이면 기본 바닥
          customFont.drawString(g, BRCard.mLangId == 1 ? "Old floor" : BRCard.mLangId == 2 ? "Ancien sol" : "Suelo antiguo", card.pop_cSx + 44, card.pop_cSy + 49);
        } else {
           customFont.drawString(g, card.mockShopStr[card.myStableFlat[card.choiceStable] - 1], card.pop_cSx + 43, card.pop_cSy + 55);
        }
      }
      // 교환할 아이템 표시
      card.bm.Draw_Image(card.iPopup[3], card.pop_cSx + 10, card.pop_cSy + 100, g);
      card.bm.Draw_Rect(card.pop_cSx + 39, card.pop_cSy + 100, 130, 26, 0x4a3418, g); // 두번째 이름 상자
      card.bm.Draw_Rect(card.pop_cSx + 40, card.pop_cSy + 101, 128, 24, 0xffd4ad, g); // 두번째 이름 상자
      // The candidate icon uses shopSlt as the iBuyItem column, and its name follows the same +5
      // and -1 mapping as the installed item.
      card.bm.Draw_Clip(card.iBuyItem, card.pop_cSx + 15, card.pop_cSy + 106, card.shopSlt * 16, 0, 16, 16, g);

      if (card.shop_rType == 8) {
        if (card.shopSlt == 0) {
          customFont.drawString(g, BRCard.mLangId == 1 ? "Old fence" : BRCard.mLangId == 2 ? "Ancienne Barrière" : "Valla antigua", card.pop_cSx + 44, card.pop_cSy + 102);
        } else {
          customFont.drawString(g, card.mockShopStr[card.shopSlt + 5], card.pop_cSx + 44, card.pop_cSy + 102);
        }
      } else {
        if (card.shopSlt == 0) {
          customFont.drawString(g, BRCard.mLangId == 1 ? "Old floor" : BRCard.mLangId == 2 ? "Ancien sol" : "Suelo antiguo", card.pop_cSx + 44, card.pop_cSy + 102);
        } else {
           customFont.drawString(g, card.mockShopStr[card.shopSlt - 1], card.pop_cSx + 44, card.pop_cSy + 102);
        }
      }
      // 보유 아이템 목록의 선택 커서
      if (card.isSltShow) {
        // The cursor steps 32 px per shopSlt and sits one pixel left of and above each owned-item
        // slot: slots at x+18, +50, +82, +114, cursor at +17, +49, +81, +113.
        card.bm.Draw_Rect(card.pop_cSx + 17 + (card.shopSlt * 32), card.pop_cSy + 142, 28, 28, 0x000000, g);
      }

      // Counts are copied into one array so the drawing below can be shared: four floor counts or
      // three fence counts. The outer check guarantees one of the two types, and the fourth slot
      // is read only for floors, where the array has four entries.
      byte[] tempItemValue = null;
      if (card.shop_rType == 7) {
        tempItemValue = new byte[4];
        for (int i = 0; i < 4; i++) {
          tempItemValue[i] = card.myItemFlat[i];
        }
      } else if (card.shop_rType == 8) {
        tempItemValue = new byte[3];
        for (int i = 0; i < 3; i++) {
          tempItemValue[i] = card.myItemFence[i];
        }
      }
      // Each slot shows the iBuyItem icon from source x 0, 16, 32 or 48 with its count beneath.
      card.bm.Draw_Image(card.iPopup[3], card.pop_cSx + 18, card.pop_cSy + 143, g);
      card.bm.Draw_Clip(card.iBuyItem, card.pop_cSx + 23, card.pop_cSy + 148, 0, 0, 16, 16, g);
      card.bm.Draw_Num(card.iPopup[5], (byte) 3, tempItemValue[0], 0, card.pop_cSx + 33, card.pop_cSy + 156, 6, 8, g);

      card.bm.Draw_Image(card.iPopup[3], card.pop_cSx + 50, card.pop_cSy + 143, g);
      card.bm.Draw_Clip(card.iBuyItem, card.pop_cSx + 55, card.pop_cSy + 148, 16, 0, 16, 16, g);
      card.bm.Draw_Num(card.iPopup[5], (byte) 3, tempItemValue[1], 0, card.pop_cSx + 65, card.pop_cSy + 156, 6, 8, g);

      card.bm.Draw_Image(card.iPopup[3], card.pop_cSx + 82, card.pop_cSy + 143, g);
      card.bm.Draw_Clip(card.iBuyItem, card.pop_cSx + 87, card.pop_cSy + 148, 32, 0, 16, 16, g);
      card.bm.Draw_Num(card.iPopup[5], (byte) 3, tempItemValue[2], 0, card.pop_cSx + 97, card.pop_cSy + 156, 6, 8, g);

      if(card.shop_rType != 8){
        card.bm.Draw_Image(card.iPopup[3], card.pop_cSx + 114, card.pop_cSy + 143, g);
        card.bm.Draw_Clip(card.iBuyItem, card.pop_cSx + 119, card.pop_cSy + 148, 48, 0, 16, 16, g);
        card.bm.Draw_Num(card.iPopup[5], (byte) 3, tempItemValue[3], 0, card.pop_cSx + 129, card.pop_cSy + 156, 6, 8, g);
      }
      // Unlike Draw_rPopup, this flips the cursor flag on every call that draws the window, even
      // while a dialog is open.
      card.isSltShow = !card.isSltShow;

      // upStrBit bit 4 shows the effect overlay; any other nonzero value shows the exchange
      // dialog, whose body comes from the lowest of bits 0 to 3 that is set.
      if (card.upStrBit != 0 && (card.upStrBit & 0b10000) != 0b10000) {
        // 교환 확인/결과 팝업창 그리는 부분
        byte[] uiBit = new byte[1];
        String[] tmpStr = new String[3];
        int[] tmpColor = new int[1];
        card.bm.Draw_Rect(card.pop_cSx + 20, card.pop_cSy + 86, 155, 88, 0x4f3819, g);
        card.bm.Draw_Rect(card.pop_cSx + 21, card.pop_cSy + 87, 153, 86, 0xfad4af, g);
        card.bm.Draw_Rect(card.pop_cSx + 22, card.pop_cSy + 88, 151, 84, 0x685141, g);
        card.bm.Draw_Rect(card.pop_cSx + 22, card.pop_cSy + 88, 150, 83, 0xa58471, g);
        card.bm.Draw_Rect(card.pop_cSx + 23, card.pop_cSy + 89, 149, 82, 0xad7d5a, g);

        card.bm.Draw_Rect(card.pop_cSx + 26, card.pop_cSy + 106, 142, 47, 0xf8d7b6, g);
        // 바닥인가 울타리인가에 따라서 바닥 교환, 울타리 교환으로 나눈다.
        if (card.shop_rType == 8) {
          tmpStr[0] = BRCard.mLangId == 1 ? "Exchange fence" : BRCard.mLangId == 2 ? "Échanger la barrière" : "Cambiar valla";
        } else {
          tmpStr[0] = BRCard.mLangId == 1 ? "Exchange floor" : BRCard.mLangId == 2 ? "Échanger le sol" : "Cambiar suelo";
        }
        customFont.drawString(g, tmpStr[0], card.pop_cSx + 26, card.pop_cSy + 91);
        customFont.drawString(g, tmpStr[0], card.pop_cSx + 27, card.pop_cSy + 92); // 겹쳐 그려 굵게 표시
        // Bits 0 and 1 are refusals and bit 3 the result, each closed with OK; bit 2 is the yes/no
        // question.
        if ((card.upStrBit & 0b1) == 0b1) {
          tmpStr[0] = BRCard.mLangId == 1 ? "Insufficient" : BRCard.mLangId == 2 ? "Nombre  " : "Número";
          tmpStr[1] = BRCard.mLangId == 1 ? "number of" : BRCard.mLangId == 2 ? "d'objets" : "de objetos";
          tmpStr[2] = BRCard.mLangId == 1 ? "items. " : BRCard.mLangId == 2 ? "insuffisant." : "insuficiente.";
          tmpColor[0] = 0xff0000;
          uiBit[0] |= 0b10;
        } else if ((card.upStrBit & 0b10) == 0b10) {
          tmpStr[0] = BRCard.mLangId == 1 ? "The same item" : BRCard.mLangId == 2 ? "Le même objet " : "El mismo ";
          tmpStr[1] = BRCard.mLangId == 1 ? "cannot be" : BRCard.mLangId == 2 ? " ne peut pas " : "artículo no puede ";
          tmpStr[2] = BRCard.mLangId == 1 ? "exchanged." : BRCard.mLangId == 2 ? "être échangé." : "intercambiarse.";
          tmpColor[0] = 0xff0000;
          uiBit[0] |= 0b10;
        } else if ((card.upStrBit & 0b100) == 0b100) {
          tmpStr[0] = BRCard.mLangId == 1 ? "want to" : BRCard.mLangId == 2 ? "échanger?" : "¿quieres ";
          tmpStr[1] = BRCard.mLangId == 1 ? "exchange?" : BRCard.mLangId == 2 ? " " : "intercambiar?";
          tmpStr[2] = BRCard.mLangId == 1 ? "1.Yes/2.No." : BRCard.mLangId == 2 ? "1.Oui/2.Non." : "1.Sí/2.No.";
          tmpColor[0] = 0;
          uiBit[0] |= 0b1;
        } else if ((card.upStrBit & 0b1000) == 0b1000) {
          tmpStr[0] = BRCard.mLangId == 1 ? "Exchange has" : BRCard.mLangId == 2 ? "Échange a été" : "El intercambio ";
          tmpStr[1] = BRCard.mLangId == 1 ? "been completed." : BRCard.mLangId == 2 ? "terminé." : "ha sido completado.";
          tmpStr[2] = " ";
          tmpColor[0] = 0x0000ff;
          uiBit[0] |= 0b10;
        }
        customFont.drawString(g, tmpStr[0], card.pop_cSx + 28, card.pop_cSy + 108);
        customFont.drawString(g, tmpStr[1], card.pop_cSx + 28, card.pop_cSy + 123);
        customFont.drawString(g, tmpStr[2], card.pop_cSx + 28, card.pop_cSy + 138);

        if ((uiBit[0] & 0b1) == 0b1) {
          customFont.drawString(g, BRCard.mLangId == 3 ? "<Aceptar>/<CTRL.>" : "<OK>/<CLR>", (card.lcd_width >> 1) - 50, card.pop_cSy + 156);
        } else if ((uiBit[0] & 0b10) == 0b10) {
          customFont.drawString(g, BRCard.mLangId == 3 ? "(Aceptar)" : "(OK)", (card.lcd_width >> 1) - 10, card.pop_cSy + 155);
        }
      } else if ((card.upStrBit & 0b10000) == 0b10000) {
        // 선택한 아이템의 효과 팝업
        card.bm.Draw_Rect(card.pop_cSx + 20, card.pop_cSy + 33, 135, 127, 0x4f3819, g);
        card.bm.Draw_Rect(card.pop_cSx + 21, card.pop_cSy + 34, 133, 125, 0xfad4af, g);
        card.bm.Draw_Rect(card.pop_cSx + 22, card.pop_cSy + 35, 131, 123, 0x685141, g);
        card.bm.Draw_Rect(card.pop_cSx + 22, card.pop_cSy + 35, 130, 122, 0xa58471, g);
        card.bm.Draw_Rect(card.pop_cSx + 23, card.pop_cSy + 36, 129, 121, 0xad7d5a, g);

        card.bm.Draw_Rect(card.pop_cSx + 26, card.pop_cSy + 53, 122, 93, 0xf8d7b6, g);

        customFont.drawString(g, BRCard.mLangId == 1 ? "EFFECT" : BRCard.mLangId == 2 ? "EFFET" : "EFECTO", card.pop_cSx + 26, card.pop_cSy + 38);
        customFont.drawString(g, BRCard.mLangId == 1 ? "EFFECT" : BRCard.mLangId == 2 ? "EFFET" : "EFECTO", card.pop_cSx + 27, card.pop_cSy + 39);
        // Floor details read mockShopDetail[shopSlt-1] and fence details [shopSlt+5], the same
        // offsets as the names; slot 0 shows fixed basic-item text instead.
        if (card.shop_rType == 7) {
          if (card.shopSlt == 0) { // 0번이 기본 바닥이다.
            customFont.drawString(g, BRCard.mLangId == 1 ? "Basic item" : BRCard.mLangId == 2 ? "Objet basique" : "Objeto básico.", card.pop_cSx + 28, card.pop_cSy + 55);
            customFont.drawString(g, BRCard.mLangId == 1 ? "- No effect" : BRCard.mLangId == 2 ? "- Aucun effet" : "- Sin efecto", card.pop_cSx + 28,
                card.pop_cSy + 70);
            customFont.drawString(g, BRCard.mLangId == 1 ? "0 KEY(CLOSE)" : BRCard.mLangId == 2 ? "TOUCHE 0-FERMER" : "TECLA 0-CERRAR", card.w_center - 64, card.pop_cSy + 146);
          } else {
            for (int i = 0; i < card.mockShopDetail[card.shopSlt - 1].length; i++) {
              customFont.drawString(g, card.mockShopDetail[card.shopSlt - 1][i], card.pop_cSx + 28, card.pop_cSy + 55 + (i * 15));
              customFont.drawString(g, BRCard.mLangId == 1 ? "0 KEY(CLOSE)" : BRCard.mLangId == 2 ? "TOUCHE 0-FERMER" : "TECLA 0-CERRAR", card.w_center - 64, card.pop_cSy + 146);
            }
          }
        } else if (card.shop_rType == 8) {
          if (card.shopSlt == 0) {
            customFont.drawString(g, BRCard.mLangId == 1 ? "Basic item" : BRCard.mLangId == 2 ? "Objet basique" : "Objeto básico.", card.pop_cSx + 28, card.pop_cSy + 55);
            customFont.drawString(g, BRCard.mLangId == 1 ? "- No effect" : BRCard.mLangId == 2 ? "- Aucun effet" : "- Sin efecto", card.pop_cSx + 28,
                card.pop_cSy + 70);
            customFont.drawString(g, BRCard.mLangId == 1 ? "0 KEY(CLOSE)" : BRCard.mLangId == 2 ? "TOUCHE 0-FERMER" : "TECLA 0-CERRAR", card.w_center - 64, card.pop_cSy + 146);
          } else {
            for (int i = 0; i < card.mockShopDetail[card.shopSlt + 5].length; i++) {
              customFont.drawString(g, card.mockShopDetail[card.shopSlt + 5][i], card.pop_cSx + 28, card.pop_cSy + 55 + (i * 15));
              customFont.drawString(g, BRCard.mLangId == 1 ? "0 KEY(CLOSE)" : BRCard.mLangId == 2 ? "TOUCHE 0-FERMER" : "TECLA 0-CERRAR", card.w_center - 64, card.pop_cSy + 146);
            }
          }
        }
      }
    }
  }
}
