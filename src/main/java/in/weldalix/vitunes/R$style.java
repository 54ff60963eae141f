/*
 * Fixed int ids for named styles and themes, all in the 0x7f14 range, read only as static
 * constants because the final class has a private constructor. Here declaration order does not
 * follow value order, so code must not assume that a later field holds a larger id. As with any
 * static final int set from a constant, readers keep a copied value until they are recompiled.
 */
package in.weldalix.vitunes;

public final class R$style {
  public static final int ActionBarPopupThemeOverlay = 0x7f140000;
  public static final int ActionBarThemeOverlay = 0x7f140001;
  public static final int AppBottomSheetDialogTheme = 0x7f14000b;
  public static final int AppModalStyle = 0x7f14000c;
  public static final int AppNavigationViewItemTextAppearance = 0x7f14000d;
  public static final int AppNavigationViewStyle = 0x7f14000e;
  public static final int AppSearchView = 0x7f14000f;
  public static final int AppTheme = 0x7f140010;
  /**
   * Out of value order: this field is 0x7f140018, yet the seven AppTheme_ fields that follow run
   * from 0x7f140011 to 0x7f140017.
   */
  public static final int AppThemeCallDisplay = 0x7f140018;
  public static final int AppTheme_AdAttribution = 0x7f140011;
  public static final int AppTheme_AppBarOverlay = 0x7f140012;
  public static final int AppTheme_CallScreen = 0x7f140013;
  public static final int AppTheme_ExposedDropDownMenu = 0x7f140014;
  public static final int AppTheme_NoActionBar = 0x7f140015;
  public static final int AppTheme_OutlinedBox_Dense = 0x7f140016;
  public static final int AppTheme_PopupOverlay = 0x7f140017;
  /**
   * Values jump here from 0x7f140018 to 0x7f140129, so no field in this class holds an id between
   * them.
   */
  public static final int BottomNavigationView = 0x7f140129;
  public static final int BottomNavigationView_Active = 0x7f14012a;
  public static final int DialogStyle = 0x7f14012e;
  public static final int DialpadButtonStyle = 0x7f14012f;
  public static final int DialpadLetterStyle = 0x7f140130;
  public static final int DialpadNumberStyle = 0x7f140131;
  public static final int ExoMediaButton_Next = 0x7f140134;
  public static final int ExoMediaButton_Previous = 0x7f140137;
  public static final int Header = 0x7f140153;
  public static final int HeaderBar = 0x7f140154;
  public static final int MineCustomTabText = 0x7f140178;
  public static final int MyCustomTabLayout = 0x7f140195;
  public static final int MyCustomTextAppearance = 0x7f140196;
  public static final int MySeekBar = 0x7f140197;
  public static final int Progress = 0x7f1401a9;
  public static final int RatingBar = 0x7f1401aa;
  public static final int SCBSwitch = 0x7f1401bc;
  public static final int SeekBarWhite = 0x7f1401be;
  public static final int SheetDialog = 0x7f1401f4;
  public static final int Spinner = 0x7f1401f6;
  public static final int SplashTheme_NoActionBar = 0x7f1401f7;
  public static final int Subject = 0x7f1401f8;
  public static final int TabSelected = 0x7f1401f9;
  public static final int TabUnSelected = 0x7f1401fa;
  public static final int TextAppearance_App_TextInputLayout = 0x7f1401fb;
  public static final int TextLabel = 0x7f140279;
  /**
   * Also out of value order: 0x7f1402ef is higher than the three ThemeOverlay_App_ fields after it
   * (0x7f1402e3 to 0x7f1402e5). It is also higher than the two Theme_ fields after those,
   * 0x7f140290 and 0x7f1402e1.
   */
  public static final int ThemeOverlay_AppTheme_TextInputEditText_Outlined = 0x7f1402ef;
  public static final int ThemeOverlay_App_BottomNavigationView = 0x7f1402e3;
  public static final int ThemeOverlay_App_NavigationView = 0x7f1402e4;
  public static final int ThemeOverlay_App_Switch = 0x7f1402e5;
  public static final int Theme_AppCompat_Transparent_NoActionBar = 0x7f140290;
  public static final int Theme_NoWiredStrapInNavigationBar = 0x7f1402e1;
  public static final int Widget_App_BottomNavigationView = 0x7f140356;
  public static final int Widget_App_Switch = 0x7f140357;
  public static final int Widget_Button_Toggle = 0x7f1403a1;
  /**
   * The lowercase names come last and hold the highest ids in the class, 0x7f1404d5 to 0x7f1404e2,
   * with gaps among them.
   */
  public static final int customfontstyle = 0x7f1404d5;
  public static final int mySpinnerItemStyle = 0x7f1404d8;
  public static final int permissionSkipAnimation = 0x7f1404db;
  public static final int permission_skip = 0x7f1404dc;
  public static final int radioButton = 0x7f1404de;
  public static final int savedtabStyle = 0x7f1404df;
  public static final int tabStyle = 0x7f1404e1;
  public static final int toggleButton = 0x7f1404e2;

  private R$style() {}
}
