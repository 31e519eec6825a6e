/*
 * GameSprite button that shows one of two regions. setState picks a region without touching the
 * toggled flag, while toggle flips the flag and swaps the region.
 */
package com.me.runner.popup;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import vn.mtx.actors.GameSprite;

public final class ToggleButton extends GameSprite {
    private TextureRegion onRegion;
    private TextureRegion offRegion;
    private boolean toggled = false;

    public ToggleButton(float width, float height, boolean useFbo) {
        super(width, height, useFbo);
    }

    public final void setOnRegion(TextureRegion onRegion) {
        this.onRegion = onRegion;
    }

    public final void setOffRegion(TextureRegion offRegion) {
        this.offRegion = offRegion;
    }

    public final void attachClickListener() {
        a(new ButtonPressListener(this));
    }

    /**
     * Call setOnRegion and setOffRegion first, because setState hands the chosen field straight to
     * setRegion; it leaves toggled unchanged.
     */
    public final void setState(boolean isOn) {
        if (isOn) {
            showOnRegion();
        } else {
            showOffRegion();
        }
    }

    private void showOnRegion() {
        setRegion(this.onRegion, true);
    }

    private void showOffRegion() {
        setRegion(this.offRegion, true);
    }

    public final boolean isToggled() {
        return this.toggled;
    }

    /**
     * When toggled is true, it shows onRegion and clears the flag; when false, it shows offRegion
     * and sets it. After setState(true), toggled is still false, so the next toggle shows
     * offRegion.
     */
    public final void toggle() {
        if (this.toggled) {
            showOnRegion();
            this.toggled = false;
            return;
        }
        showOffRegion();
        this.toggled = true;
    }
}
