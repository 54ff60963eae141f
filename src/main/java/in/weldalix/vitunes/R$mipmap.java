/*
 * Four launcher icon ids numbered consecutively from 0x7f100000, reachable only as static
 * constants.
 */
package in.weldalix.vitunes;

public final class R$mipmap {
  public static final int ic_launcher = 0x7f100000;
  public static final int ic_launcher_background = 0x7f100001;
  public static final int ic_launcher_foreground = 0x7f100002;
  public static final int ic_launcher_round = 0x7f100003;

  private R$mipmap() {}
}
