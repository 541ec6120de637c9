import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class BR_Map implements Variable
{
	// 캐릭, 가상키패드 이미지
	Image iChar = null, virtual_Keypad[] = null;

	// 아이템 이미지
	Image iUiBar[] = null;

	// 본 클래스
	BRCard card = null;

	// 로딩
	ResLoad rl = null;

	// 현재 맵 번호
	byte currMap = 0;

	// 로딩을 할것인가?
	boolean isLoadOk = false;

	// 로딩 후 비울곳
	int resFreePlace = -1;

	// 로드할 장소
	byte resLoadPlace = 0;

	// 이동하는 캐릭 정보들
	byte chrSickleInfo[][] = null;

	// 이동하는 캐릭 정보들
	byte chrAxeInfo[][] = null;

	// 이동하는 캐릭 정보들
	byte chrHamInfo[][] = null;

	// 당근 카운트
	byte carrotCnt = 0, delayCarrot = 0;

	// 당근 그릴것인가?
	boolean isDrawCarrot = false;

	// 아이템 얻었나?
	boolean isGetItem = false;

	// 로딩형태
	byte loadType = 0;

	// 캐릭 액션
	byte actionType = -99;

	// 캐릭 리로드
	boolean isChrReLoad = false;

	// 경고깜빡임
	boolean isDrawHpGage = true;

	// 들어오길 몇초만에 한번씩
	byte secTimeLimit = 111 - 1;

	// 휴식중인가?
	boolean isRest = false;

	// 말 상태
	byte horseState[][] = new byte[3][5];

	public void HorseCheck()
	{
		// process
		for (int i = 0; i < 3; i++)
		{
			// Only the three delta slots are cleared each check; slot 3 (care code) persists until
			// the day ends, and slot 4 is reset per horse below.
			horseState[i][0] = horseState[i][1] = horseState[i][2] = 0;
		}

		for (int i = 0; i < 3; i++)
		{
			if (card.myHorseInfo[i][0] != -99)
			{
				// Slot 4 records the first penalty that applied (2 fracture, 3 illness or outdoors
				// at night, 1 no care); any nonzero value blocks every bonus below.
				horseState[i][4] = 0;

				if (card.myHorseInfo[i][12] == 1)
				{
					// 골절
					if (horseState[i][4] == 0)
						horseState[i][4] = 2;

					// Row i of horseState holds per-tick deltas: [0] goes to myHorseInfo[i][1],
					// [2] to myHorseInfo[i][3], [1] is computed but never applied here, [3] is
					// today's care code, [4] the first penalty reason.
					horseState[i][0] -= 2;
					horseState[i][1] -= 2;
					horseState[i][2] -= 2;
				}

				if (card.myHorseInfo[i][13] == 1)
				{
					// 질병
					if (horseState[i][4] == 0)
						horseState[i][4] = 3;

					horseState[i][0] -= 1;
					horseState[i][1] -= 1;
					horseState[i][2] -= 1;
				}

				// 오늘 관리 안 받음
				if (horseState[i][3] == 0)
				{
					if (horseState[i][4] == 0)
						horseState[i][4] = 1;

					horseState[i][0] -= 1;
					horseState[i][1] -= 1;
					horseState[i][2] -= 1;
				}

				// 야외
				if (card.myHorseInfo[i][14] == 0 && !card.isDay)
				{
					if (horseState[i][4] == 0)
						horseState[i][4] = 3;

					horseState[i][0] -= 1;
					horseState[i][1] -= 1;
					horseState[i][2] -= 2;
				}

				// 집에서 잘 쉬었나?
				if (horseState[i][4] == 0)
				{
					if (card.myStableFlat[i] == 1)
					{
						horseState[i][0] += 1;
						horseState[i][1] += 1;
					}
					else if (card.myStableFlat[i] == 2)
					{
						horseState[i][0] += 1;
						horseState[i][1] += 2;
						horseState[i][2] += 1;
					}
					else if (card.myStableFlat[i] == 3)
					{
						horseState[i][0] += 1;
						horseState[i][1] += 3;
						horseState[i][2] += 3;
					}

					// 외양간 아이템 0
					if (card.myStableItem[0] == 1)
					{
						horseState[i][1] += 2;
						horseState[i][2] += 1;
					}
					else if (card.myStableItem[0] == 2)
					{
						horseState[i][1] += 3;
						horseState[i][2] += 1;
					}

					// 외양간 아이템 1
					if (card.myStableItem[1] == 1)
					{
						horseState[i][0] += 1;
					}

					// 외양간 울타리
					if (card.myStableFence[i] == 1)
					{
						horseState[i][0] += 1;
						horseState[i][2] += 1;
					}
					else if (card.myStableFence[i] == 2)
					{
						horseState[i][0] += 3;
						horseState[i][2] += 2;
					}

					// 당근 먹었음
					if (card.myStableFeed[i][0] == 1)
						horseState[i][0] += 1;

					// 사과 먹었음
					if (card.myStableFeed[i][1] == 1)
						horseState[i][2] += 1;

					// 오늘 받은 관리에 따른 보너스
					if (horseState[i][3] != 0)
					{
						// Care codes can match several rows; code 4 adds 1 to slot 0 and 1 to slot
						// 1, code 6 adds 2 to slot 0 and 1 to slot 2.
						if (horseState[i][3] == 1 || horseState[i][3] == 4 || horseState[i][3] == 7 || horseState[i][3] == 9)
							horseState[i][0] += 1;

						if (horseState[i][3] == 3 || horseState[i][3] == 6 || horseState[i][3] == 11 || horseState[i][3] == 12 || horseState[i][3] == 13)
							horseState[i][0] += 2;

						if (horseState[i][3] == 2 || horseState[i][3] == 4 || horseState[i][3] == 8)
							horseState[i][1] += 1;

						if (horseState[i][3] == 5 || horseState[i][3] == 6 || horseState[i][3] == 8 || horseState[i][3] == 12)
							horseState[i][2] += 1;

						if (horseState[i][3] == 9 || horseState[i][3] == 13)
							horseState[i][1] += 2;

						if (horseState[i][3] == 10)
							horseState[i][0] += 3;

						if (horseState[i][3] == 14)
							horseState[i][0] += 5;

						if (horseState[i][3] == 15)
						{
							horseState[i][0] += 5;
							horseState[i][1] += 5;
							horseState[i][2] += 5;
						}
					}
				}

				// 수치 적용
				card.myHorseInfo[i][1] = card.myHorseInfo[i][1] + horseState[i][0];
				// Example: a horse with a fracture and no care today gets delta -3 on
				// myHorseInfo[i][1] and -3 on [3], and no stable bonuses.
				card.myHorseInfo[i][3] = card.myHorseInfo[i][3] + horseState[i][2];

				// check
				if (card.myHorseInfo[i][1] > card.myHorseInfo[i][5]) card.myHorseInfo[i][1] = card.myHorseInfo[i][5];
				if (card.myHorseInfo[i][3] > card.myHorseInfo[i][11]) card.myHorseInfo[i][3] = card.myHorseInfo[i][11];
				// Upper clamp to [5] and [11] runs before the zero floor, so a negative cap would
				// still end at 0.
				if (card.myHorseInfo[i][1] < 0) card.myHorseInfo[i][1] = 0;
				if (card.myHorseInfo[i][3] < 0) card.myHorseInfo[i][3] = 0;
			}
		}

	}

	// 깜빡이 하나?
	boolean isNoDrawGage = false;

	public void TimeSystem()
	{
		// 깜빡임
		if (card.myHp < 20) isDrawHpGage = !isDrawHpGage;
		else isDrawHpGage = true;

		// 당근 그리기
		isDrawCarrot = false;

		for (int i = 0; i < 3; i++)
		{
			if (card.myHorseInfo[i][0] != -99)
			{
				if (card.myHorseInfo[i][1] < 20)
				{
					isDrawCarrot = true;
				}
			}
		}

		if (isDrawCarrot)
		{
			// Carrot frame advances every 5 ticks and cycles 0..3 while any horse's
			// myHorseInfo[i][1] is below 20.
			delayCarrot++;
			if (delayCarrot == 5)
			{
				carrotCnt++;
				if (carrotCnt > 3) carrotCnt = 0;
				delayCarrot = 0;
			}
		}

		// 스톱
		if (isGetItem
			|| card.isRunCPop
			|| card.isRunRPop
			|| card.isUpgradePop
			|| isDrawMapPop
			|| card.isRunTrs
			|| card.isPause) return;

		// The tick counter and game clock freeze while any popup, transfer or pause is active; the
		// HP blink and carrot animation above still run.
		card.myTimeCnt++;

		// Premium time shortens an hour to 3 ticks instead of 110; 48 premium hours later it is
		// switched off and the limit restored.
		if (card.isPTime)
			secTimeLimit = 3;

		// 시간 경과
		if (card.myTimeCnt >= secTimeLimit)
		{
			// 진행 시간
			card.myTime++;

			// 말 상태 체크(2시간마다)
			if (card.myTime % 2 == 0) HorseCheck();

			// 휴식중일때 - 힐링
			if (isRest)
			{
				card.myHp += 10;
				if (card.myHp >= 100) card.myHp = 100;
			}
			else
			{
				// 프리미엄 타임
				if (card.isPTime)
				{
					secTimeLimit = 3;
					card.pTimeCnt++;
					if (card.pTimeCnt >= 48)
					{
						card.pTimeCnt = 0;
						card.isPTime = false;
						secTimeLimit = 110;
					}
				}

				// 체력 감소
				if (currMap != 4) card.myHp--;
				if (card.myHp < 0)
				{
					isDrawMapPop = true;
					popType = 2;
				}
			}

			// 밤 (18시 ~ 6시 전)
			if ((card.myTime >= 18 && card.myTime <= 24)
				|| (card.myTime >= 0 && card.myTime < 6))
			{
				card.isDay = false;
				if (card.myTime == 18)
				{
					// Reaching hour 18 or 6 queues a reload of the current map with load type 1,
					// so night and day graphics swap.
					resFreePlace = -1;
					resLoadPlace = currMap;
					isLoadOk = true;
					loadType = 1;
					isNoDrawGage = true;
				}
			}
			else
			{
				card.isDay = true;
				if (card.myTime == 6)
				{
					secTimeLimit = 110;

					// 아침
					isRest = false;
					resFreePlace = -1;
					resLoadPlace = currMap;
					isLoadOk = true;
					loadType = 1;
					isNoDrawGage = true;
				}
			}

			// 하루 끝
			if (card.myTime == 24)
			{
				// 말 관리 상태 초기화
		for (int i = 0; i < 3; i++)
		{
			// Care codes are cleared only at day end, so no-care penalties use the whole day's
			// state.
			horseState[i][3] = 0;
		}

				// 당일 작업 상태 초기화
				for (int i = 0; i < 4; i++) card.todayJobState[i] = false;

				// 상점 제한 리셋
				card.sickShopItemLimit[0] = 30;
				card.sickShopItemLimit[1] = 30;
				card.sickShopItemLimit[2] = 30;
				card.sickShopItemLimit[3] = 15;
				card.sickShopItemLimit[4] = 15;
				card.sickShopItemLimit[5] = 15;
				card.sickShopItemLimit[6] = 5;
				card.sickShopItemLimit[7] = 5;
				card.sickShopItemLimit[8] = 5;
				card.sickShopItemLimit[9] = 3;
				card.sickShopItemLimit[10] = 3;
				card.sickShopItemLimit[11] = 3;
				card.sickShopItemLimit[12] = 99;
				card.sickShopItemLimit[13] = 1;
				card.sickShopItemLimit[14] = 1;

				// 시간 초기화
				card.isEndRace = false;
				card.myTime = 0;
				card.myDay++;

				// 경주 참가 기간
				if ((card.myDay >= 20 && card.myDay < 40)
					|| (card.myDay >= 60 && card.myDay < 80)
					|| (card.myDay >= 100 && card.myDay < 120)
					|| (card.myDay >= 140 && card.myDay < 160)
					|| (card.myDay >= 180 && card.myDay < 200)
					|| (card.myDay >= 220 && card.myDay < 240)
					|| (card.myDay >= 260 && card.myDay < 280)
					|| (card.myDay >= 300 && card.myDay < 320))
					card.isJoinRace = true;
				else
					card.isJoinRace = false;

				// 봄
				if (card.myDay == 61) card.currSeason = 0;
				// 여름
				else if (card.myDay == 151) card.currSeason = 1;
				// 가을
				else if (card.myDay == 241) card.currSeason = 2;
				// 겨울
				else if (card.myDay == 331) card.currSeason = 3;

				// The season changes only on exactly these days, and triggers the same current-map
				// reload as dawn and dusk.
				if (card.myDay == 61 || card.myDay == 151 || card.myDay == 241 || card.myDay == 331)
				{
					resFreePlace = -1;
					resLoadPlace = currMap;
					isLoadOk = true;
					loadType = 1;
				}

				// 1년 끝남
				if (card.myDay == 365)
				{
					// 날수 및 연수 변경
					card.myDay = 1;
					// Day 365 becomes day 1 of the next year, so a year here has 364 numbered
					// days.
					card.myYear++;

					// 2년이 지났나?
					if (card.myYear == 2)
					{
					}
				}
			}

			// 첨부터 다시
			card.myTimeCnt = 0;
		}
	}

	public void ReChrLoad()
	{
		// Runs only when a reload was requested, and clears the flag at the end so it happens
		// once.
		if (!isChrReLoad) return;

		// 다 날리기
		chrAxeInfo = null;
		chrSickleInfo = null;
		chrHamInfo = null;
		iChar = null;

		// Action -99 uses the plain sprite with no frame table; other action values leave iChar
		// null.
		if (actionType == -99)
			iChar = card.bm.Create_Image("CHR_MA");
		else if (actionType == 1)
		{
			iChar = card.bm.Create_Image("CHR_AXE");
			// Each row is one frame: source x, y, width, height in the sprite sheet, then x and y
			// draw offsets.
			byte chrAxeInfo[][] = {
					{0, 19, 32, 26, -2, -10},
					{32, 9, 21, 36, -2, -20},
					{53, 0, 21, 45, -2, -29},
					{74, 5, 21, 40, -2, -24},
					{95, 19, 21, 26, -2, -10},
					{0, 54, 28, 26, -9, -10},
					{28, 49, 21, 31, -2, -15},
					{49, 47, 21, 33, -2, -17},
					{70, 45, 21, 35, -2, -19},
					{91, 45, 21, 35, -2, -10},
					{0, 85, 28, 26, -10, -10},
					{28, 80, 18, 31, 0, -15},
					{46, 80, 31, 31, -13, -15},
					{77, 80, 35, 31, -17, -15},
					{112, 83, 27, 28, -9, -10},
					{0, 116, 28, 26, 0, -10},
					{28, 111, 18, 31, 0, -15},
					{46, 111, 31, 31, 0, -15},
					{77, 111, 35, 31, 0, -15},
					{112, 114, 27, 28, 0, -10}
			};
			this.chrAxeInfo = chrAxeInfo;
		}
		// 낫
		else if (actionType == 2)
		{
			iChar = card.bm.Create_Image("CHR_SICKLE");
			byte chrSickleInfo[][] = {
					{0, 0, 31, 26, -2, -10},
					{31, 0, 28, 26, -2, -10},
					{59, 1, 24, 25, -2, -9},
					{83, 2, 26, 24, -2, -8},
					{0, 26, 30, 26, -11, -10},
					{30, 26, 30, 27, -11, -9},
					{60, 26, 21, 27, -1, -8},
					{81, 26, 26, 28, -6, -10},
					{0, 54, 24, 26, -6, -10},
					{24, 54, 24, 26, -6, -10},
					{48, 54, 23, 26, -6, -8},
					{71, 54, 26, 26, -9, -8},
					{0, 80, 24, 26, 0, -10},
					{24, 80, 24, 26, 0, -10},
					{48, 80, 23, 26, 1, -8},
					{71, 80, 26, 26, 1, -8}
			};
			this.chrSickleInfo = chrSickleInfo;
		}
		// 해머
		else if (actionType == 4)
		{
			iChar = card.bm.Create_Image("CHR_HAM");
			byte[][] chrHamInfo = {
					{0, 12, 31, 26, -2, -10},
					{31, 2, 21, 36, -2, -20},
					{52, 0, 21, 38, -2, -22},
					{73, 5, 21, 33, -2, -17},
					{94, 12, 21, 26, -2, -10},
					{0, 43, 30, 26, -11, -10},
					{30, 38, 21, 31, -2, -15},
					{51, 41, 21, 28, -2, -12},
					{72, 44, 21, 25, -2, -8},
					{93, 39, 21, 30, -2, -10},
					{0, 72, 27, 26, -9, -10},
					{27, 69, 18, 29, 0, -13},
					{45, 71, 27, 27, -9, -11},
					{72, 73, 30, 25, -12, -9},
					{102, 71, 28, 27, -9, -10},
					{2, 100, 26, 27, 0, -10},
					{28, 98, 18, 29, 0, -13},
					{46, 100, 27, 27, 0, -11},
					{73, 102, 30, 25, 0, -9},
					{103, 100, 27, 27, 0, -10}
			};
			this.chrHamInfo = chrHamInfo;
		}

		isChrReLoad = false;
	}

	// 외양간 변화
	boolean isStableUpgrade = false;

	// 말 체크
	public void TimeCheck()
	{
		// Horse death checks are skipped in the cheat build and while paused.
		if (isCheatVer) return;
		if (card.isPause) return;

		for (int i = 0; i < 3; i++)
		{
			if (card.myHorseInfo[i][0] != -99)
			{
				// popType != 8 keeps a second horse from overwriting an open death popup; no death
				// is raised during premium time.
				if (card.myHorseInfo[i][1] <= 0
					&& popType != 8
					&& !card.isPTime)
				{
					// Stored 1-based so 0 can mean no dead horse.
					deadHorseIdx = (byte) (i + 1);
					isDrawMapPop = true;
					popType = 8;

					// 사운드
					card.sound.Play("deadhorse", false);
				}
			}
		}
	}

	// 치트 버전인가?
	boolean isCheatVer = false;

	// 모든거 그리기
	public void Draw_All(Graphics g)
	{
		// 외양간 다시 그리기
		if (isStableUpgrade) Stable_reDraw();

		// 로드?
		if (isLoadOk)
		{
			// While loading, only the gauge is drawn and the game logic does not run this frame.
			Draw_Gage(0, g);

			// The loader is created once per load and reused every frame until isLoadOk turns
			// false.
			if (rl == null)
				rl = new ResLoad(this,
								 this.resLoadPlace,
								 this.resFreePlace);

			rl.Res(resLoadPlace, resFreePlace);
			return;
		}
		else if (rl != null)
		{
			// Dropping the loader and collecting garbage after loading frees its memory before
			// normal play resumes.
			rl = null;
			card.rt.gc();
		}

		// 시간 진행
		TimeSystem();

		// 말 체력 체크
		TimeCheck();

		// 키입력
		Key(card.curr_KeyType, card.curr_KeyValue);

		// 캐릭 리로드 로드
		ReChrLoad();

		// Order matters: time, horse checks, input and sprite reload run before movement and
		// drawing so a frame reflects this tick's state.
		ecCheck();

		// 이동
		Move_Map();

		Map_Move_Cqs();

		// 맵
		Draw_Map(g);

		// 오브젝트 - 캐릭 아래
		Draw_Object(0, g);

		// 인물 처리, 그리기
		Char_Sys();
		Draw_Char(g);

		// 오브젝트 - 캐릭 위
		Draw_Object(1, g);

		// 말 처리
		Draw_Horse(g);

		// 막대바
		Draw_Bar(g);

		// 키 안내
		Draw_KeyInfo(g);

		mCheck();

		// 아이템 얻음
		Draw_GetItem(g);

		// 맵 팝업
		Draw_MapPop(g);

		// 아이콘들
		Draw_Icon(g);
	}

	// 키 안내 그리기
	public void Draw_KeyInfo(Graphics g)
	{
		card.bm.Draw_Image(iUiBar[7], 1, card.lcd_height - 46, g);
		// Language id 3 selects alternate key-info images.
		card.bm.Draw_Image(BRCard.mLangId == 3 ? iUiBar[10] : iUiBar[8],
							card.lcd_width - 46, card.lcd_height - 46, g);

		if (card.questType != 0)
		{
			// Centering uses the width of iUiBar[9] even when iUiBar[11] is drawn.
			card.bm.Draw_Image(BRCard.mLangId == 3 ? iUiBar[11] : iUiBar[9],
								card.w_center - iUiBar[9].getWidth() / 2, card.lcd_height - 47, g);
		}
	}

	// 가상키패드
	public void Draw_virtualKeypad(Graphics g)
	{
		if (virtual_Keypad[0] != null)
		{
			// Clip to the full physical screen height so the keypad can draw below the game area.
			g.setClip(0, 0, card.lcd_width, card.rLcdH);
			g.drawImage(virtual_Keypad[0], 0, card.rLcdH - virtual_Keypad[0].getHeight(), 0);
		}
	}

	// 경마 아이콘 그리기
	public void Draw_Icon(Graphics g)
	{
		if (!card.isJoinRace) return;

		{
			card.bm.Draw_Image(iUiBar[6], card.lcd_width - 21, 33, g);
			g.setColor(0);
			g.drawRect(card.lcd_width - 21, 33, 19, 19);
		}
	}

	// 휴식 블라인드
	public void Draw_BlackScr(Graphics g)
	{
		if (isRest || card.isPTime)
			card.bm.Draw_Rect(0, 32, card.lcd_width, card.lcd_height, 0, g);
	}

	// 맵 팝업 그릴것인가
	boolean isDrawMapPop = false;

	// 팝업 타입, 말식별자
	byte popType = 0, deadHorseIdx = 0;

}
