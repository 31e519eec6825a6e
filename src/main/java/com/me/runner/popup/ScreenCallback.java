package com.me.runner.popup;

import java.util.ArrayList;

/**
 * The platform (the Android activity) the game calls: events, Facebook, purchases, text input, network and the
 * charging page.
 */
public interface ScreenCallback
{
	public void onLevelEvent();
	public void notifyLevel(int index);
	public void onDialog(String name, String caption, String description, String link, String picture);
	public void onDialogExtra(String link, String picture, String name, String caption, String description, String to);
	/**
	 * ids and recipients hold the same friend ids; eventId and gameType go to the request dialog's listener.
	 */
	public void sendRequest(ArrayList<String> ids, int eventId, String[] recipients, int gameType, String message);
	public void open(String url);
	public void onStartEvent();
	public void setStatus(int status);
	public void showTextInput(String title);
	public void onPauseEvent();
	public void onResumeEvent();
	public void onEndEvent();
	public void signIn();
	/**
	 * Reports whether a network connection is available.
	 */
	public boolean isNetworkAvailable();
	public void onScoreEvent();
	public void resetData();
	public void onBackPressed();
	public void signOut();
	public void record(int mode);
}
