package com.me.runner.popup;

import java.util.ArrayList;

/**
 * Callbacks a screen receives for dialogs, lists, lifecycle changes and navigation.
 */
public interface ScreenCallback
{
	public void onRefresh();
	public void onOK(int action);
	public void onDialog(String title, String description, String yesText, String noText, String extra);
	public void onDialogExtra(String title, String description, String yesText, String noText, String extra, String execute);
	/**
	 * itemActions and count go along with items; activeIndex marks the current entry.
	 */
	public void onList(ArrayList<String> items, int activeIndex, String[] itemActions, int count, String execute);
	public void onError(String error);
	public void onStart();
	public void onSelect(int index);
	public void onTitle(String title);
	public void onPause();
	public void onResume();
	public void onFinish();
	public void onCancel();
	/**
	 * Reports whether the implementation is ready to take the other callbacks.
	 */
	public boolean isReady();
	public void onRetry();
	public void onReset();
	public void onBack();
	public void onClose();
}
