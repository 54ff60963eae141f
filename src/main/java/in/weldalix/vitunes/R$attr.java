/*
 * Int ids for attributes, written in hex with the shared prefix 0x7f04; each names an attribute a
 * layout or style can set, and the value set there is read at runtime from a TypedArray, not from
 * these numbers.
 */
package in.weldalix.vitunes;

public final class R$attr {
    public static final int allowSpaceInTag = 0x7f040031;
    public static final int cursorVisible = 0x7f040187;
    public static final int forceKeyboard = 0x7f040237;
    public static final int hint = 0x7f04024e;
    public static final int inputType = 0x7f040273;
    public static final int mhl_HeightDimen = 0x7f04035b;
    public static final int mhl_HeightRatio = 0x7f04035c;
    public static final int password = 0x7f0403b7;
    public static final int pinBackground = 0x7f0403c4;
    public static final int pinHeight = 0x7f0403c5;
    public static final int pinLength = 0x7f0403c6;
    /**
     * pinLength (0x7f0403c6) and pinWidth (0x7f0403c8) are not adjacent, as no field here uses
     * 0x7f0403c7, so each id must be taken by name rather than by offset.
     */
    public static final int pinWidth = 0x7f0403c8;
    public static final int progressCount = 0x7f0403e7;
    public static final int splitWidth = 0x7f040479;
    public static final int tagsBackground = 0x7f0404c9;
    public static final int tagsCloseImageLeft = 0x7f0404ca;
    public static final int tagsCloseImagePadding = 0x7f0404cb;
    public static final int tagsCloseImageRight = 0x7f0404cc;
    public static final int tagsPaddingBottom = 0x7f0404cd;
    public static final int tagsPaddingLeft = 0x7f0404ce;
    public static final int tagsPaddingRight = 0x7f0404cf;
    public static final int tagsPaddingTop = 0x7f0404d0;
    public static final int tagsTextColor = 0x7f0404d1;
    public static final int tagsTextSize = 0x7f0404d2;
    public static final int textSize = 0x7f040514;

    private R$attr() {
    }
}
