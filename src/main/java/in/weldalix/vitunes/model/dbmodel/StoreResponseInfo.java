/*
 * Table and column name for one stored store response.
 */
package in.weldalix.vitunes.model.dbmodel;

public class StoreResponseInfo {

    public static final String TABLE_NAME = "StoreResponseInfo";
    public static final String STORE_RESPONSE = "store_response";
}
