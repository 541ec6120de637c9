import javax.microedition.lcdui.Image;

/**
 * One rival horse of a race: Race.CreateHorse fills it and Race moves and draws it.
 */
class Horse {

	/**
	 * Every field starts at zero or null and means nothing until Race.CreateHorse fills it.
	 */
	int iIdx = 0;				// index into Race.iComp (body sprite)
	int heroGapX = 0;			// x distance to the hero's horse
	int idxCnt = 0;				// running animation frame
	int delayCnt = 0;			// frames since the last animation step
	int stepCnt = 0;			// frames since the last speed-up

	byte gatherFace = 0;		// mask item id
	byte gatherAnjang = 0;		// saddle item id
	byte stepCntLimit = 0;		// frames per step (lower is faster)
	byte stepSpeedLimit = 0;	// lowest stepCntLimit it reaches

	Image iFace = null;			// mask image
	Image iAnjang = null;		// saddle image
}
