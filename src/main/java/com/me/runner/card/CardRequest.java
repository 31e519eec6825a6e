/*
 * Builds a card top-up GET request from the pin, serial and carrier code plus the stored client
 * fields, and sends it through Gdx.net with this object as its listener. A 200 body is split on
 * '|' into a coin amount and a message. A nonzero amount updates counterA, settingsData, the
 * MapScreen money label and the saved state, and the message then appears in a popup. Non-200 and
 * failed requests show a connection popup instead. The three outcomes each hide the overlay and
 * re-enable touch on the current AppScreen's stage root.
 */
package com.me.runner.card;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.me.runner.codec.LevelCodec;
import com.me.runner.gamelogic.GameController;
import app.game.ui.MapScreen;
import vn.mtx.screen.AppScreen;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.Vector;

// Gửi yêu cầu nạp thẻ cào (Viettel/Mobifone/Vinaphone) lên API nạp thẻ và xử lý phản hồi.
public final class CardRequest implements HttpResponseListener{
	private GameController game;
	/**
	 * The saga.card.url system property overrides the endpoint; without it the default URL is
	 * used.
	 */
	private String apiUrl = System.getProperty("saga.card.url", "https://api.cardgate.example/card");
	private String gameCode = "YOUR_GAME_CODE";
	private String clientInfo = "";
	private String channelId = "";
	private String refCode = "";
	String userId = "";

	public CardRequest(String clientInfo, String channelId, String refCode, String userId, GameController game){
		this.game = game;
		this.clientInfo = clientInfo;
		this.channelId = channelId;
		this.refCode = refCode;
		this.userId = userId;
	}
	
	// Gửi request HTTP GET nạp thẻ (phân loại carrier theo số).
	public void submitCard(String pin, String serial, int carrier) {
		HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
		String type = "";
		// Carriers 0, 1 and 2 map to viettel, mobifone and vinaphone; any other value leaves type
		// empty and the request is still sent.
		switch (carrier){
			case 0:
				type = "viettel";
				break;
			case 1:
				type = "mobifone";
				break;
			case 2:
				type = "vinaphone";
				break;
		}
		// Only pin and serial pass through encode; the other fields are joined into the query as
		// stored.
		request.b("game="+gameCode+"&clientInfo="+clientInfo+"&type="+type+"&pin="+encode(pin)+"&serial="+encode(serial)+"&channelId="+channelId+"&refcode="+refCode+"&userId="+userId);
		request.a(apiUrl);
		Gdx.net.sendHttpRequest(request, this);
	}

	// Mã hóa giá trị người dùng nhập để đưa vào chuỗi truy vấn.
	private static String encode(String value) {
		if (value == null) return null;
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	// Phản hồi dạng "số xu|thông báo": cộng xu nếu khác 0, lưu lại, rồi hiện thông báo.
	@Override
	public void handleHttpResponse(HttpResponse httpResponse) {
		if(httpResponse.getStatus().getStatusCode() != 200){
			game.showPopup(null, "Không thể nạp thẻ. Bạn hãy kiểm tra lại kết nối internet, hoặc cài đặt kết nối mạng.", false, null);
			game.hideOverlay();
			((AppScreen)game.getScreen()).getStage().getRoot().setTouchable(Touchable.enabled);
			return;
		}
		InputStream returns = httpResponse.getResultAsStream();
		// The \\A delimiter makes the whole body a single token; an empty body yields "".
		Scanner s = new Scanner(returns).useDelimiter("\\A");
		String status = s.hasNext() ? s.next() : "";
		Vector<Object> callback ;
		try {
			// Example: "5000|OK" gives the amount "5000" at index 0 and the popup text "OK" at
			// index 1; any fields after index 1 are ignored.
			callback = LevelCodec.split(status, '|');
			
			for(int i = 0; i < callback.size(); i++){
				status = (String)callback.elementAt(i);
				switch(i){
					case 0:{
						try {
							int amount = Integer.parseInt(status);
							if(amount != 0){
								// Passes the current counterA total plus the amount, e.g. 1200 +
								// 5000 passes 6200; an amount of 0 skips crediting and saving.
								GameController.counterA.split(amount + GameController.counterA.total());
								game.settingsData.setBonus(GameController.counterA.toString());
								if(game.getScreen() instanceof MapScreen){
									((MapScreen) game.getScreen()).updateMoneyLabel(Long.toString(GameController.counterA.total()));
								}
								// Runs after counterA is updated, because saveGameState writes
								// counterA's total into the stored state.
								SettingsStore.saveGameState(game.settingsData);
							}
						}catch (Exception e){
							// A non-numeric first field shows this error, but the loop goes on and
							// the message field is still shown.
							game.showPopup(null, "Có lỗi đọc dữ liệu bạn hãy liên hệ với chúng tôi để giải quyết .", false, null);
						}
					}
					break;
					
					case 1:{
						game.showPopup(null, status, false, null);
					}
					break;
				}
			
			}
			game.hideOverlay();
			((AppScreen)game.getScreen()).getStage().getRoot().setTouchable(Touchable.enabled);
		} finally {
		    // The stream is closed even when parsing throws; if close fails, an error popup
		    // appears and input is restored again.
		    if (returns != null) {
		        try {
		            returns.close();
		        } catch (IOException e) {
					game.showPopup(null, "Có lỗi trong quá trình nạp thẻ, bạn hãy kiển tra, nếu có sai sót hãy liên lạc với chúng tôi!!!", false, null);
					game.hideOverlay();
					((AppScreen)game.getScreen()).getStage().getRoot().setTouchable(Touchable.enabled);
				}
		    }
		}
		
	}
	
	@Override
	public void failed(Throwable t) {
		// A transport failure gets the same message and recovery as a non-200 status.
		game.showPopup(null,"Không thể nạp thẻ. Bạn hãy kiểm tra lại kết nối internet, hoặc cài đặt kết nối mạng.", false, null);
		t.printStackTrace();
		game.hideOverlay();
		((AppScreen)game.getScreen()).getStage().getRoot().setTouchable(Touchable.enabled);
	}

}
