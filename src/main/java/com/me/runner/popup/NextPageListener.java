/*
 * Advances an InvitePopup's friend list by one page of 15 rows, wrapping from the last page back
 * to the first, and refills friendTable with that page's rows from friendItems. It then writes the
 * page as current/total into backLabel and re-centres the label on backButton.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class NextPageListener extends ClickListener {
    final InvitePopup screen;

    NextPageListener(InvitePopup owner) {
        super();
        screen = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Pages hold 15 rows each.
        int lastPage = (screen.friendItems.size - 1) / 15;
        // With 31 rows, (31 - 1) / 15 = 2, giving pages 0 to 2; 15 rows or an empty list give 0,
        // so a single-page list ignores the click.
        if (lastPage > 0) {
            // retryCount serves as the zero-based page index and wraps to 0 once it passes
            // lastPage.
            ++screen.retryCount;
            if (screen.retryCount > lastPage) {
                screen.retryCount = 0;
            }
            screen.friendTable.z();
            // Rows left from this page's start drop below 15 only on the last page; 31 rows on
            // page 2 leave 1, so only that row is added.
            if (screen.friendItems.size - (screen.retryCount * 15) < 15) {
                int index;
                for (index = 0; index < (screen.friendItems.size - (screen.retryCount * 15)); index++) {
                    screen.friendTable.add(screen.friendItems.get((screen.retryCount * 15) + index)).a(2f, 0f, 2f, 0f).l();
                    screen.friendTable.G();
                    screen.friendTable.H();
                }
            } else {
                int index;
                for (index = 0; index < 15; index++) {
                    screen.friendTable.add(screen.friendItems.get((screen.retryCount * 15) + index)).a(2f, 0f, 2f, 0f).l();
                    screen.friendTable.G();
                    screen.friendTable.H();
                }
            }
            // The label shows a one-based page number, so page index 2 of 31 rows reads 3/3.
            screen.backLabel.setText(new StringBuilder(String.valueOf(screen.retryCount + 1)).append("/").append(lastPage + 1).toString());
            // The position uses the bounds of the new text, so it must follow setText.
            screen.backLabel.setPosition(
                    screen.backButton.getX() + screen.backButton.getWidth() * 0.5f - screen.smallFont.getBounds(screen.backLabel.getText()).width * 0.5f,
                    screen.backButton.getY() + screen.backButton.getHeight() * 0.5f + screen.smallFont.getBounds(screen.backLabel.getText()).height * 0.5f);
        }
    }
}
