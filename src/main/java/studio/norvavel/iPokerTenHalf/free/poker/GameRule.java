package studio.norvavel.iPokerTenHalf.free.poker;

/**
 * Shared game settings. Fields without final can be reassigned from anywhere. The photo prefix
 * starts with a dot, so those files stay hidden from ordinary directory listings.
 */
public class GameRule {
	// Scoring type
	public static int gScoreType = 0;
	// Game Menu type
	public static final int gMenuType = 1;
	// Game Score user card effect apply score
	public static int gCardEffectApplyScore = 50;
	// Game picture unlock score
	public static int gDefinePictureUnlockScore = 6000;
	// Game player auto unlock score
	public static int gDefinePlayerAutoUnlockScore = 3000;
	// Game general unlock score
	public static int gGeneralUnlockScore = 600;
	
	// Does support voice
	public static final boolean gVoiceSupportFlag = true;  // true 支持語音  false 不支持語音

	// Defined player unlocked flag
	public static int gDefinePlayerUnlocked = 0;
	
	// AdMob keyword url
	public static final String gAdMobKeywordUrl = "";
	
	// Cut Photo File prefix
	public static final String photoCutPrefix = ".pokerTen";
	
}
