import javax.microedition.lcdui.Canvas;

/**
 * Stable screen state for a canvas. popBit marks open sub-popups (0x01 empty-stable notice, 0x02
 * dialog), popStrBit the dialog's step, and upStrBit the upgrade step.
 */
public class BRCard extends Canvas implements Runnable, Variable{

	BR_Map brmap = null;

	int curr_KeyValue = 0;

	boolean isRunCPop = false;
	boolean isRunRPop = false;
	boolean isUpgradePop = false;
	byte popSlt = 0;
	byte shop_rType = 0;
	byte shop_cType = 0;
	boolean isPopupResLoad = false;

	/**
	 * These are indexed by stable (three stables). Each entry is an index into the matching
	 * item-count table.
	 */
	byte[] myStableFlat = {0,0,0};
	/**
	 * These hold owned counts per type. The length sets the wrap bound used for shopSlt.
	 */
	byte[] myItemFlat = {0,1,0,1};
	byte[] myStableFence = {0,0,0};
	byte[] myItemFence = {2,2,2};
	byte[][]myStableFeed = {{0,0},{0,0},{0,0}};
	byte[] myItemFeed = {3,0};
	byte shopSlt = 0;
	boolean isNoSellType = false;
	byte[] mySickItem = new byte[20];
	byte[] itemSort = null;

	byte popBit = 0;
	int popStrBit = 0;
	byte upStrBit = 0;

	boolean isDownOk = true;

	byte choiceStable = 0;

	/**
	 * This is the touch version of Key_CStable, and each screen rectangle stands for one key. A
	 * change to one handler has to be repeated in the other.
	 */
	public void Touch_CStable( int x , int y ){
		boolean isUseNum5 = false;
		if(x > 48&&x < 88&&y > 242&&y < 265){					//위로
			// Up and down move the menu cursor only while no sub-popup is open. This keeps popSlt
			// fixed during a dialog, and the dialogs branch on it.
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
			if(isUpgradePop) {
				// The selection moves only while no upgrade message is shown (upStrBit == 0). The
				// wrap still runs, so shopSlt stays in range.
				if (upStrBit == 0) {shopSlt--;}

					if( shop_rType == 7 ){
						// The wrap bounds follow the table lengths: four flooring types
						// (myItemFlat) and three fence types (myItemFence). A larger bound would
						// index past the end.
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
			// The swap runs only while 0x04 is set, and the select handler sets 0x04 only after it
			// has checked for a stock of at least one and a type that is not already installed, so
			// the count never goes below zero here.
			if(isUpgradePop&&(upStrBit&0x04) == 0x04){			//마구간 업그레이드
				upStrBit &= ~0x04;
				upStrBit |= 0x08;
					if( shop_rType == 7 ){
						myItemFlat[shopSlt]--;
						// Order matters here: the count of the currently installed flooring is
						// given back before its slot is overwritten. With counts {0,1,0,1}, stable
						// 0 on type 0 and shopSlt 1, the counts become {1,0,0,1} and the stable
						// holds type 1.
						myItemFlat[myStableFlat[choiceStable]]++;
						myStableFlat[choiceStable] = shopSlt;
						brmap.isStableUpgrade = true;
					}else if( shop_rType == 8 ){
						// This does the same swap as the flooring branch, on the three fence
						// types.
						myItemFence[shopSlt]--;
						myItemFence[myStableFence[choiceStable]]++;
						myStableFence[choiceStable] = shopSlt;
						brmap.isStableUpgrade = true;	
					}
			}else if(!isUpgradePop){
				// Release is guarded by 0x01, so a second confirm on the same dialog cannot
				// release again. The -99 written into add_obj_xy is the same marker the presence
				// checks compare slot 0 against.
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
						// The stock is taken only after the 0x10 confirm state, and 0x10 is never
						// set while myItemFeed[0] is zero, so the count does not go negative.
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
				choiceStable = 0;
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
		}else if(x > 55&&x < 70&&y > 297&&y < 315){				//줌 버튼 터치
			// Feed item 0 bits: 0x08 means this stable already has it, 0x04 means none in stock,
			// and 0x10 asks to confirm. On a yes, 0x10 becomes 0x20 and the stock is taken off.
			// Bits 0x80, 0x40, 0x100 and 0x200 play the same roles for feed item 1.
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
			if(isUpgradePop&&upStrBit == 0){
				upStrBit |= 0x10;//구입확인클래스
			}else if(isUpgradePop&&(upStrBit&0x10) == 0x10){
				upStrBit &= ~0x10;
			}
		}

		// This is the select action, from the OK rectangle or the confirm button. An open notice
		// is closed first, before any dialog step is handled.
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
								// This is the check step of the upgrade. 0x01 means no stock of
								// that type, 0x02 means it is already installed, and 0x04 means it
								// waits for confirmation. Only the 0x04 state leads on to the
								// swap.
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
					// A stable counts as occupied only if field 14 is non-zero and field 0 is not
					// -99. Otherwise the 0x01 notice is shown instead of the release dialog.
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
					// When the sorted list is empty, the 0x400 notice is shown. A stable with no
					// horse gets the 0x1000 notice. Only an occupied stable switches to the list
					// popup (rType 5).
					itemSort = Item_Sort(mySickItem,(byte)0);
					LineArrowCheck((byte)itemSort.length);
					if(itemSort.length == 0){
						popBit |= 0x02;
						popStrBit |= 0x0400;
					}else if(myHorseInfo[choiceStable][0] != -99&&myHorseInfo[choiceStable][14] != 0){
						// popSlt and shopSlt are reset because the list popup reuses them as its
						// own cursors.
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
			// In the upgrade popup, cancel with no message shown goes back to the stable menu
			// (cType 5). Otherwise it only clears the message and stays in the upgrade screen.
			if(isUpgradePop){
				if(upStrBit == 0){
					isRunCPop = true;
					isUpgradePop = false;
					isPopupResLoad = true;
					shop_cType = 5;
					shop_rType = 0;
					shopSlt = 0;
				}else{
					choiceStable = 0;
					upStrBit = 0;
				}
				if((upStrBit&0x10) == 0x10)upStrBit &= ~0x10;
			}else{
				// Cancel closes the whole stable popup only when no sub-popup is open. Otherwise
				// it steps back one level, usually to the feed menu (0x02).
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
	 * Key codes 48 to 57 are the Canvas number keys, so 53 is the 5 key. The branches mirror
	 * Touch_CStable one for one.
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
				choiceStable = 0;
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

		// This is select, from key code 8 or the 5 key, with the same steps as the touch OK area.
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
					choiceStable = 0;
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
		
}
