/*
 * Android host of the libGDX game: it creates the GameController, lays a hidden web view and a
 * bottom ad banner over the game view, and answers the game's ScreenCallback calls by handing them
 * to FacebookMain, the billing helper or ProgressHandler. Calls that touch views or the session
 * are posted to the UI thread, and typed text goes back to the game thread through postRunnable.
 */
package tofu.tayduky.saga.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.ads.AdView;
import com.me.runner.gamelogic.GameController;
import com.me.runner.popup.ScreenCallback;

import java.io.File;
import java.util.ArrayList;

public final class MainActivity extends AndroidApplication implements ScreenCallback {

	/**
	 * Static, so it can be reached without the activity; each onCreate replaces it.
	 */
	public static GameController game;
	static AdView bottomAdView;
	static WebView webView;

	private FacebookMain facebookMain;
	private BillingHelperHolder billing;
	private ProgressHandler progressHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		game = new GameController(this);
		// initialize sets the game view as content first, so the layout added later by
		// addContentView lies on top of it.
		initialize(game, false);

		RelativeLayout layout = new RelativeLayout(this);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this view instead of opening a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setVisibility(View.GONE);
		layout.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		bottomAdView = new AdView(this);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(bottomAdView, adParams);
		addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		progressHandler = new ProgressHandler(this);
		// Built after the views exist; FacebookMain gets savedInstanceState, which is null on a
		// fresh start.
		facebookMain = new FacebookMain(this, savedInstanceState);
		billing = new BillingHelperHolder(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		facebookMain.registerCallback();
	}

	@Override
	protected void onResume() {
		super.onResume();
		facebookMain.onResume();
	}

	@Override
	protected void onPause() {
		// Teardown runs in the reverse order of setup: FacebookMain first, then the superclass.
		facebookMain.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		facebookMain.unregisterCallback();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		facebookMain.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		facebookMain.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		facebookMain.onActivityResult2(requestCode, resultCode, data);
	}

	@Override
	public void signIn() {
		// Both session calls are posted to the UI thread rather than run on the caller's thread.
		runOnUiThread(facebookMain::openSession);
	}

	@Override
	public void signOut() {
		runOnUiThread(FacebookMain::closeSession);
	}

	@Override
	public void record(int mode) {
		facebookMain.notifyState(mode);
	}

	@Override
	public void sendRequest(ArrayList<String> ids, int eventId, String[] recipients, int gameType, String message) {
		facebookMain.sendRequest(ids, eventId, recipients, message, gameType);
	}

	@Override
	public void onDialog(String name, String caption, String description, String link, String picture) {
		facebookMain.postStory(name, caption, description, link, picture);
	}

	@Override
	public void onDialogExtra(String link, String picture, String name, String caption, String description, String to) {
		facebookMain.postFeedDialog(link, picture, name, caption, description, to);
	}

	@Override
	public void notifyLevel(int index) {
		// Product ids count from 1, so index 0 buys money.1 and index 2 buys money.3; 10001 is the
		// request code given to the purchase flow.
		runOnUiThread(() -> billing.helper.launchPurchaseFlow(this, "money." + (index + 1), 10001,
				billing.inventoryListener));
	}

	@Override
	public void showTextInput(String title) {
		runOnUiThread(() -> {
			EditText input = new EditText(this);
			new AlertDialog.Builder(this).setTitle(title).setView(input)
					.setPositiveButton("OK", (dialog, which) -> {
						String text = input.getText().toString();
						// The text is read on the UI thread, then passed to the game on its render
						// thread.
						postRunnable(() -> game.onInputText(text));
					}).show();
		});
	}

	@Override
	public void open(String url) {
		runOnUiThread(() -> {
			GameController.musicEnabled = true;
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(url);
		});
	}

	@Override
	public void onBackPressed() {
		// Back never finishes the activity: super is not called, and only a HideViewRunnable is
		// posted to the UI thread.
		runOnUiThread(new HideViewRunnable(this));
	}

	@Override
	public boolean isNetworkAvailable() {
		NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// With no active network the manager returns null, which counts as offline.
		return network != null && network.isConnected();
	}

	@Override
	public void setStatus(int status) {
		// The status travels as the what of an empty message to ProgressHandler.
		progressHandler.sendEmptyMessage(status);
	}

	/** Wipes the saved game: the files in the app's files folder. */
	@Override
	public void resetData() {
		// listFiles gives null if the folder cannot be read, and then nothing is deleted; a
		// non-empty subfolder stays, since File.delete removes only empty folders.
		File[] files = getFilesDir().listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	@Override
	public void onStartEvent() {
		// These event hooks only log a tag and the event's name.
		Log.i("event", "start");
	}

	@Override
	public void onEndEvent() {
		Log.i("event", "end");
	}

	@Override
	public void onPauseEvent() {
		Log.i("event", "pause");
	}

	@Override
	public void onResumeEvent() {
		Log.i("event", "resume");
	}

	@Override
	public void onLevelEvent() {
		Log.i("event", "level");
	}

	@Override
	public void onScoreEvent() {
		Log.i("event", "score");
	}
}
