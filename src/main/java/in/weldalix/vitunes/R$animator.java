/*
 * Two animator resource ids, whose values differ from the same-named ids in R$anim.
 */
package in.weldalix.vitunes;

public final class R$animator {
    public static final int slide_in_up = 2130837537;
    public static final int slide_out_up = 2130837538;

    private R$animator() {
    }
}
