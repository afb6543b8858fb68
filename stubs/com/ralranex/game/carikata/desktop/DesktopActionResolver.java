// Stand-in written for this project in place of the phone platform's services (ActionResolver).
package com.ralranex.game.carikata.desktop;

import com.badlogic.gdx.Gdx;
import com.ralranex.game.carikata.interfaces.ActionResolver;
import com.ralranex.game.carikata.interfaces.QuitOnlineGameListener;
import com.ralranex.game.carikata.interfaces.RealTimeGameListener;
import com.ralranex.game.carikata.interfaces.StartOnlineGameListener;

/**
 * Stand-in for the phone platform's services (game services sign-in, leaderboards, achievements,
 * real-time matches, ads, analytics, the store and sharing), which the desktop does not have.
 * Each call is logged. An online match starts at once, with no opponent: nothing ever arrives
 * through the real-time listener.
 */
public class DesktopActionResolver implements ActionResolver {

	private static final String TAG = "Platform";

	/*
	 * Fields
	 */
	StartOnlineGameListener startListener;
	QuitOnlineGameListener quitListener;
	RealTimeGameListener realTimeGameListener;

	private void log(String call) {
		Gdx.app.log(TAG, call);
	}

	@Override
	public void openUri(String uri) {
		log("openUri " + uri);
	}

	@Override
	public void LogEvent(String category, String action, String label, Integer value) {
		log("LogEvent " + category + " " + action + " " + label + " " + value);
	}

	@Override
	public void showAd() {
		log("showAd");
	}

	@Override
	public void hideAd() {
		log("hideAd");
	}

	@Override
	public void showAppBrainInterstitial() {
		log("showAppBrainInterstitial");
	}

	@Override
	public void showInterstitial(int source) {
		log("showInterstitial " + source);
	}

	@Override
	public void tweet(String text) {
		log("tweet " + text);
	}

	@Override
	public void getLeaderboardGPGS() {
		log("getLeaderboardGPGS");
	}

	@Override
	public void getAchievementsGPGS() {
		log("getAchievementsGPGS");
	}

	@Override
	public void submitScoreGPGS(int score) {
		log("submitScoreGPGS " + score);
	}

	@Override
	public void unlockAchievementGPGS(int wordCount) {
		log("unlockAchievementGPGS " + wordCount);
	}

	@Override
	public void submitTotalWordsFoundGPGS(int total) {
		log("submitTotalWordsFoundGPGS " + total);
	}

	@Override
	public void submitBattleWonGPGS(int battles) {
		log("submitBattleWonGPGS " + battles);
	}

	//----------------------------------------------------------------------------------------------
	@Override
	public void startOnlineMatch(StartOnlineGameListener listener) {
		log("startOnlineMatch");
		startListener = listener;
		listener.startOnlineMatch();
	}

	@Override
	public void broadcastRematch() {
		log("broadcastRematch");
		startListener.startOnlineMatch();
	}

	@Override
	public void quitOnlineMatch() {
		log("quitOnlineMatch");
		quitListener.quitOnlineMatch();
	}

	@Override
	public void setQuitOnlineMatch(QuitOnlineGameListener listener) {
		quitListener = listener;
	}

	@Override
	public void setRealTimeGameListener(RealTimeGameListener listener) {
		realTimeGameListener = listener;
	}

	@Override
	public void broadcastWordFound() {
		log("broadcastWordFound");
	}
}
