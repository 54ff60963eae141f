/*
 * Pairs each int array of attribute ids with int constants that index into it. For a prefix such
 * as Pinview, the field Pinview_x holds the position of x within the array Pinview. Every array is
 * in ascending value order, and each index set counts up from 0 to the array length minus one.
 * Inserting or moving an array entry without renumbering the matching indices would make them
 * select the wrong id.
 */
package in.weldalix.vitunes;

public final class R$styleable {
  public static final int MaxHeightLayout_mhl_HeightDimen = 0;
  public static final int MaxHeightLayout_mhl_HeightRatio = 1;
  /**
   * Two entries, matched by indices 0 and 1; mhl_HeightRatio, at index 1, selects 0x7f04035c.
   */
  public static final int[] MaxHeightLayout = {
      0x7f04035b, 0x7f04035c
  };
  public static final int Pinview_cursorVisible = 0;
  public static final int Pinview_forceKeyboard = 1;
  public static final int Pinview_hint = 2;
  public static final int Pinview_inputType = 3;
  public static final int Pinview_password = 4;
  public static final int Pinview_pinBackground = 5;
  public static final int Pinview_pinHeight = 6;
  /**
   * Worked example: Pinview_pinLength is 7, and Pinview[7] is 0x7f0403c6.
   */
  public static final int Pinview_pinLength = 7;
  public static final int Pinview_pinWidth = 8;
  public static final int Pinview_splitWidth = 9;
  public static final int Pinview_textSize = 10;
  /**
   * Eleven entries, matching the indices 0 through 10 above.
   */
  public static final int[] Pinview = {
      0x7f040187, 0x7f040237, 0x7f04024e, 0x7f040273,
      0x7f0403b7, 0x7f0403c4, 0x7f0403c5, 0x7f0403c6,
      0x7f0403c8, 0x7f040479, 0x7f040514
  };
  public static final int StoriesProgressView_progressCount = 0;
  /**
   * Single entry, so StoriesProgressView_progressCount is 0 and selects 0x7f0403e7.
   */
  public static final int[] StoriesProgressView = {
      0x7f0403e7
  };
  public static final int TagsEditText_allowSpaceInTag = 0;
  public static final int TagsEditText_tagsBackground = 1;
  public static final int TagsEditText_tagsCloseImageLeft = 2;
  public static final int TagsEditText_tagsCloseImagePadding = 3;
  public static final int TagsEditText_tagsCloseImageRight = 4;
  public static final int TagsEditText_tagsPaddingBottom = 5;
  public static final int TagsEditText_tagsPaddingLeft = 6;
  public static final int TagsEditText_tagsPaddingRight = 7;
  public static final int TagsEditText_tagsPaddingTop = 8;
  public static final int TagsEditText_tagsTextColor = 9;
  public static final int TagsEditText_tagsTextSize = 10;
  /**
   * Eleven entries in ascending order; TagsEditText_tagsTextSize, the last index at 10, selects
   * 0x7f0404d2.
   */
  public static final int[] TagsEditText = {
      0x7f040031, 0x7f0404c9, 0x7f0404ca, 0x7f0404cb,
      0x7f0404cc, 0x7f0404cd, 0x7f0404ce, 0x7f0404cf,
      0x7f0404d0, 0x7f0404d1, 0x7f0404d2
  };

  private R$styleable() {}
}
