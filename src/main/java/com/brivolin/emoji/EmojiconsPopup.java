package com.brivolin.emoji;

/*
 * Stands in for EmojiconsPopup of the emojicon library (ankushsachdeva/emojicon fork). The app
 * only declares fields of this type and never creates or calls one, so it adds nothing.
 */

import android.widget.PopupWindow;

/**
 * Emoji keyboard popup.
 */
public class EmojiconsPopup extends PopupWindow {
}
