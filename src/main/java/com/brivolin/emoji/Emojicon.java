package com.brivolin.emoji;

/*
 * Stands in for the Emojicon class of the emojicon library (rockerhieu/emojicon), of which
 * Symbols.java is the data file: only the factories Symbols calls.
 */

/**
 * One emoji, held as the string that draws it.
 */
public class Emojicon {

    private String emoji;

    private Emojicon() {
    }

    public static Emojicon fromCodePoint(int codePoint) {
        Emojicon emojicon = new Emojicon();
        emojicon.emoji = new String(Character.toChars(codePoint));
        return emojicon;
    }

    public static Emojicon fromChar(char ch) {
        Emojicon emojicon = new Emojicon();
        emojicon.emoji = Character.toString(ch);
        return emojicon;
    }

    public static Emojicon fromChars(String chars) {
        Emojicon emojicon = new Emojicon();
        emojicon.emoji = chars;
        return emojicon;
    }
}
