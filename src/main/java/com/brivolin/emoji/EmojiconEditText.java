package com.brivolin.emoji;

/*
 * EmojiconEditText of the emojicon library (rockerhieu/emojicon), with what the sounding-board
 * threads and the group chat use of it: the reply box, read with getText and cleared with
 * setText(""). Emoji typed on the keyboard stay in the text as characters and are drawn by the
 * system font, as in the library's "use system default" mode; the library's emoji images are not
 * in the app, so there is nothing to swap in.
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
