/*
 * Pages through the gift popup's friend cards, 15 per page, on each click of the back button. It
 * rebuilds friendTable with the cards from pageIndex*15 onwards and wraps past the last page to
 * the first. It also rewrites the page label as "current/total" and re-positions it on the button.
 * All state it touches lives in package-visible fields of GiftInvitePopup.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import vn.mtx.ui.text.TextLabel;

final class FriendPageListener extends ClickListener {
  final GiftInvitePopup owner;
  
  FriendPageListener(final GiftInvitePopup owner) {
    this.owner = owner;
  }
  
  // Shows the next page of 15 friend cards, wrapping back to the first
  public final void clicked(final InputEvent event, final float x, final float y) {
    super.clicked(event, x, y);
    // maxPage is the last zero-based page: 15 cards give (15-1)/15 = 0 and 16 give 1. An empty
    // list also gives 0, because (0-1)/15 truncates to 0, so with one page or none a click changes
    // nothing.
    final int maxPage = (this.owner.friendCards.size - 1) / 15;
    if (maxPage > 0) {
      final GiftInvitePopup owner = this.owner;
      ++owner.pageIndex;
      if (this.owner.pageIndex > maxPage) {
        this.owner.pageIndex = 0;
      }
      this.owner.friendTable.z();
      // A full page is shown when at least 15 cards remain; with 40 cards, page 2 leaves 40 - 30 =
      // 10, so the else branch adds just those 10.
      if (this.owner.friendCards.size - this.owner.pageIndex * 15 >= 15) {
        for (int i = 0; i < 15; ++i) {
          this.owner.friendTable.e(this.owner.friendCards.get(this.owner.pageIndex * 15 + i)).a(this.owner.itemSpacing, 0.0f, this.owner.itemSpacing, 0.0f).l();
          this.owner.friendTable.G();
          this.owner.friendTable.H();
        }
      }
      else {
        for (int i = 0; i < this.owner.friendCards.size - this.owner.pageIndex * 15; ++i) {
          this.owner.friendTable.e(this.owner.friendCards.get(this.owner.pageIndex * 15 + i)).a(this.owner.itemSpacing, 0.0f, this.owner.itemSpacing, 0.0f).l();
          this.owner.friendTable.G();
          this.owner.friendTable.H();
        }
      }
      final TextLabel pageLabel = this.owner.pageLabel;
      // The label shows pageIndex + 1 over maxPage + 1; 40 cards on the first page read "1/3".
      final StringBuilder append = new StringBuilder(String.valueOf(this.owner.pageIndex + 1)).append("/");
      pageLabel.setText(append.append(maxPage + 1).toString());
      // The position is recomputed on every click because the text length can change, for example
      // from "9/10" to "10/10".
      this.owner.pageLabel.setPosition(this.owner.backButton.getX() + this.owner.backButton.getWidth() / 2.0f - this.owner.font.a(this.owner.pageLabel.getText()).a / 2.0f, this.owner.backButton.getY() + this.owner.backButton.getHeight() / 2.0f + this.owner.font.a(this.owner.pageLabel.getText()).b / 2.0f);
    }
  }
}
