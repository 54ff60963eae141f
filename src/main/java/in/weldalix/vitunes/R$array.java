/*
 * Int ids for array resources; each is resolved at runtime, for example with
 * Resources.getStringArray, and is itself neither an array nor an index into one.
 */
package in.weldalix.vitunes;

public final class R$array {
    public static final int array_gender = 2130903040;
    public static final int block_apps_list = 2130903042;
    public static final int permission_detail = 2130903054;
    public static final int permission_detail_while_phone_app = 2130903055;
    public static final int permission_name = 2130903056;
    public static final int permission_name_while_phone_app = 2130903057;
    public static final int walk_through_description = 2130903058;
    public static final int walk_through_title = 2130903059;

    private R$array() {
    }
}
