/*
 * Holds a single fixed int id, 0x7f120001, under the name successful.
 */
package in.weldalix.vitunes;

public final class R$raw {
  public static final int successful = 0x7f120001;

  private R$raw() {}
}
