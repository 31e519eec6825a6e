package com.me.runner.card;

import com.me.runner.gamelogic.GameController;
import com.me.runner.popup.ScreenCallback;

// Giữ thông tin hộp thoại nạp thẻ; nội dung dài hơn 40 ký tự bị cắt còn 39 ký tự.
public final class CardDialog{
	private GameController game;
	private String message = "";
	private String details = "";
	private String sessionKey = "";
	private String title = "";
	private String footer = "";
	String status = "";
	public ScreenCallback dialog;
	
	/**
	 * Only the message is shortened. The title, footer and session key are stored as given.
	 */
	public CardDialog(String sessionKey, ScreenCallback dialog, String title, String details, String footer, GameController game){
		this.game = game;
		this.dialog = dialog;
		this.message = details;
		this.sessionKey = sessionKey;
		this.title = title;
		this.footer = footer;
		if(message.length() > 40) message = message.substring(0, 39);

	}
}
