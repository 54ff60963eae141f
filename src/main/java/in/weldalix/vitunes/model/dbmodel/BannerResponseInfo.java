/*
 * Names the table and its single column used to store the banner response.
 */
package in.weldalix.vitunes.model.dbmodel;

public class BannerResponseInfo {
    public static final String TABLE_NAME = "BannerResponseInfo";
    public static final String BANNER_RESPONSE = "banner_response";
}
