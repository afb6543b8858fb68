/*
 * Declares every call the game makes into its host platform, in three groups: store, ads and
 * analytics; game services; and online matches. The launcher hands an implementation to the game's
 * constructor, as the desktop launcher does with DesktopActionResolver. The online-match calls
 * pass listener objects for later callbacks: one when a match can start, one when it is left, and
 * one for the opponent's found words.
 */
package com.ralranex.game.carikata.interfaces;

/**
 * The platform's services (store, ads, analytics, game services, online matches, sharing),
 * handed in by the platform's launcher.
 */
public interface ActionResolver {

	//----------------------------------------------------------------------------------------------
	// Store, ads and analytics
	//----------------------------------------------------------------------------------------------
	void openUri(String uri);

	void LogEvent(String category, String action, String label, Integer value);

	void showAd();

	void hideAd();

	void showAppBrainInterstitial();

	void showInterstitial(int source);

	void tweet(String text);

	//----------------------------------------------------------------------------------------------
	// Game services
	//----------------------------------------------------------------------------------------------
	void getLeaderboardGPGS();

	void getAchievementsGPGS();

	void submitScoreGPGS(int score);

	void unlockAchievementGPGS(int wordCount);

	void submitTotalWordsFoundGPGS(int total);

	void submitBattleWonGPGS(int battles);

	//----------------------------------------------------------------------------------------------
	// Online matches
	//----------------------------------------------------------------------------------------------
	void startOnlineMatch(StartOnlineGameListener listener);

	void quitOnlineMatch();

	/**
	 * This only registers who is told when the match is left. quitOnlineMatch above is the game's
	 * own request to leave.
	 */
	void setQuitOnlineMatch(QuitOnlineGameListener listener);

	void setRealTimeGameListener(RealTimeGameListener listener);

	/**
	 * The opponent's found words arrive through RealTimeGameListener.opponentWordFound, and
	 * GameManager answers that by refreshing the score text.
	 */
	void broadcastWordFound();

	void broadcastRematch();
}
