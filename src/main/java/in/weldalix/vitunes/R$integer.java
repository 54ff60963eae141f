package in.weldalix.vitunes;

public final class R$integer {
  /**
   * Each field holds a large fixed id in the 0x7f0b range, not the integer it is named after;
   * max_height, for example, reads as 0x7f0b002c rather than a height.
   */
  public static final int category_Margim = 0x7f0b0005;
  public static final int category_itemRatio = 0x7f0b0006;
  public static final int category_ratio = 0x7f0b0007;
  public static final int indicator_radius = 0x7f0b000f;
  public static final int max_height = 0x7f0b002c;
  public static final int text_story_max_length = 0x7f0b0046;
  public static final int text_story_max_line = 0x7f0b0047;

  private R$integer() {}
}
