/*
 * Sends the clicked row's request record over the network. If GameController reports a connection,
 * the record's id is packed into a byte array and sent with code 42 from the current access user
 * to the record's name.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.gamelogic.GameController;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import app.network.NetworkClient;
import tofu.saga.model.PlayerRecord;
import tofu.saga.net.Address;

final class BuyClickListener extends ClickListener {
	/**
	 * The row whose request record is sent; set once by the constructor and never reassigned.
	 */
	final RequestRow dialog;

	BuyClickListener(RequestRow row) {
		this.dialog = row;
	}

	@Override
	public final void clicked(InputEvent event, float inputx, float inputy) {
		super.clicked(event, inputx, inputy);

		PlayerRecord record = this.dialog.request;
		RequestRow row = this.dialog;
		if (GameController.checkConnection() == true) {
			// busy-wait until the flag is set before sending
			while (!GameController.clientRunning) {
			}
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				// DataOutputStream writes the int big-endian, so the payload is exactly four
				// bytes; for example, id 7 becomes 00 00 00 07.
				dos.writeInt(record.id);
				Address source = new Address();
				source.name = GameController.accessUser;
				Address destination = new Address();
				destination.name = record.name;
				NetworkClient.getInstance().send(42, baos.toByteArray(),
						source, destination);
				row.d(row.itemIcon);
			} catch (Exception e) {
				e.printStackTrace();
		}
	}
}
}
