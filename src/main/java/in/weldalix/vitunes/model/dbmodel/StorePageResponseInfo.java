/*
 * Table and column names for stored store page responses, keyed by a store key.
 */
package in.weldalix.vitunes.model.dbmodel;

public class StorePageResponseInfo {

    public static final String TABLE_NAME = "StorePageResponseInfo";
    public static final String STORE_KEY = "store_key";
    public static final String STORE_PAGE_RESPONSE = "store_page_response";
}
