/*
 * Four fixed int ids named after fonts, read only statically because the final class cannot be
 * instantiated.
 */
package in.weldalix.vitunes;

public final class R$font {
  public static final int roboto_regular = 0x7f090001;
  public static final int roboto_right = 0x7f090002;
  public static final int sf_pro_regular = 0x7f090003;
  public static final int sf_pro_semibold = 0x7f090004;

  private R$font() {}
}
