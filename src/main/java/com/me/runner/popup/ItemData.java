/*
 * Holds an item's icon path, three texts and a checked flag.
 */
package com.me.runner.popup;

public final class ItemData {
    public String iconPath;
    public String title;
    public String subtitle;
    public String detail;
    public boolean checked = false;
}
