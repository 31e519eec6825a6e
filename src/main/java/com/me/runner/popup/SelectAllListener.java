/*
 * Toggles the invite popup's select-all state on each click. On selecting, it passes selectAllTick
 * to the popup's c and checks every friendTable entry; on clearing, it passes the tick to d and
 * unchecks them.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class SelectAllListener extends ClickListener {
    final InvitePopup popup;

    SelectAllListener(InvitePopup invitePopup) {
        this.popup = invitePopup;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.popup.allSelected = !this.popup.allSelected;
        if (this.popup.allSelected) {
            this.popup.c(this.popup.selectAllTick);
            // Only friendTable's entries change, not rows held only in friendItems. Each entry is
            // cast, so an entry that is not a CheckableTaskRow would throw ClassCastException.
            for (int i = 0; i < this.popup.friendTable.B().b; i++) {
                ((CheckableTaskRow) this.popup.friendTable.B().a(i)).checked = true;
                ((CheckableTaskRow) this.popup.friendTable.B().a(i)).setChecked(true);
            }
            return;
        }
        this.popup.d(this.popup.selectAllTick);
        for (int i2 = 0; i2 < this.popup.friendTable.B().b; i2++) {
            ((CheckableTaskRow) this.popup.friendTable.B().a(i2)).checked = false;
            ((CheckableTaskRow) this.popup.friendTable.B().a(i2)).setChecked(false);
        }
    }
}
