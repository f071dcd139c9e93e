package com.brivolin.emoji;

/*
 * EmojiconsPopup of the emojicon library (ankushsachdeva/emojicon fork), with what the
 * sounding-board threads and the group chat use of it: a field of this type, which they never
 * create, show or call. So it is a PopupWindow and no more.
 */

import android.widget.PopupWindow;

/**
 * Emoji keyboard popup.
 */
public class EmojiconsPopup extends PopupWindow {
}
