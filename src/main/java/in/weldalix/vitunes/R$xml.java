/*
 * Five fixed int ids named after xml entries. Values jump from 0x7f160000 to 0x7f160005, so no
 * field here holds 0x7f160001 through 0x7f160004.
 */
package in.weldalix.vitunes;

public final class R$xml {
  public static final int backup_rules = 0x7f160000;
  public static final int data_extraction_rules = 0x7f160005;
  public static final int global_tracker = 0x7f160006;
  public static final int network_security_config = 0x7f160007;
  public static final int provider_paths = 0x7f160008;

  private R$xml() {}
}
