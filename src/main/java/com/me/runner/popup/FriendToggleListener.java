/*
 * Toggles one friend card's selection on click. It keeps the popup's shared selectedCount and its
 * "item(count/max)" label in step with the card. A new selection is refused once three cards are
 * chosen, and that limit is the literal 3 rather than maxSelect.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class FriendToggleListener extends ClickListener {
  final GiftInvitePopup owner;
  private final TaskPopup card;
  
  FriendToggleListener(final GiftInvitePopup owner, final TaskPopup card) {
    this.owner = owner;
    this.card = card;
  }
  
  @Override
  public final void clicked(final InputEvent event, final float x, final float y) {
    // At most three friends can be selected
    if ((this.owner.selectedCount < 3 && !this.card.selected) || (this.owner.selectedCount > 0 && this.card.selected)) {
      // The field is flipped first, and the branch below then brings the card's visual state and
      // the shared counter in line with its new value.
      this.card.selected = !this.card.selected;
      if (this.card.selected) {
        this.card.setSelected(true);
        ++this.owner.selectedCount;
      }
      else {
        this.card.setSelected(false);
        --this.owner.selectedCount;
      }
      // The label is rebuilt from scratch, e.g. an item name followed by "(2/3)" after two
      // selections.
      this.owner.countLabel.setText(String.valueOf(this.owner.itemName) + "(" + this.owner.selectedCount + "/" + this.owner.maxSelect + ")");
    }
  }
}
