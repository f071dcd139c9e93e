package com.brivolin.emoji;

/*
 * Stands in for EmojiconEditText of the emojicon library (rockerhieu/emojicon). The app only uses
 * it as an EditText (getText, setText), so it adds nothing.
 */

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Message input field of the chat and sounding board screens.
 */
public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
