/*
 * Six fixed int menu ids in the 0x7f0f range. The values skip 0x7f0f0003, jumping from
 * contact_item_menu to menu_main.
 */
package in.weldalix.vitunes;

public final class R$menu {
  public static final int activity_main_drawer = 0x7f0f0000;
  public static final int bottom_nav_menu = 0x7f0f0001;
  public static final int contact_item_menu = 0x7f0f0002;
  public static final int menu_main = 0x7f0f0004;
  public static final int new_contact_item_menu = 0x7f0f0005;
  public static final int story_player_menu = 0x7f0f0006;

  private R$menu() {}
}
