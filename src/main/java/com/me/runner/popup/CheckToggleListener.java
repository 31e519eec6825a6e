/*
 * Click listener for a CheckableTaskRow: each click flips the row's checked field, passes the new
 * value to setChecked, then runs the ClickListener base handling.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CheckToggleListener extends ClickListener {
	final CheckableTaskRow row;

	CheckToggleListener(final CheckableTaskRow row) {
		this.row = row;
	}

	@Override
	public final void clicked(final InputEvent event1, final float x,
			final float y) {
		row.checked = !row.checked;
		if (row.checked) {
			row.setChecked(true);
		} else {
			row.setChecked(false);
		}
		super.clicked(event1, x, y);
	}
}
