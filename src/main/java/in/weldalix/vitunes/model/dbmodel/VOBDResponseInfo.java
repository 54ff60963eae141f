/*
 * Table and column name for one stored VOBD response.
 */
package in.weldalix.vitunes.model.dbmodel;

public class VOBDResponseInfo {

    public static final String TABLE_NAME = "VOBDResponseInfo";
    public static final String VOBD_RESPONSE = "VOBD_response";
}
