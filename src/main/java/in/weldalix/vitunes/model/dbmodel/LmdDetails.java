/*
 * Records one value and one int flag per API name in the table_lmd_details table. The constants
 * name its three columns, and the class only holds and returns those values. It implements
 * Serializable so a record can be passed whole between components.
 */
package in.weldalix.vitunes.model.dbmodel;

import java.io.Serializable;

public class LmdDetails implements Serializable {
    public static final String TABLE_NAME = "table_lmd_details";
    public static final String API_NAME = "api_name";
    public static final String API_VALUE = "api_value";
    public static final String API_FLAG = "api_flag";
    private String apiName;
    /**
     * Held as a long and mapped to the API_VALUE column. It is 0 until set.
     */
    private long apiValue;
    /**
     * Int flag mapped to the API_FLAG column, 0 by default.
     */
    private int apiFlag;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public long getApiValue() {
        return apiValue;
    }

    public void setApiValue(long apiValue) {
        this.apiValue = apiValue;
    }

    public int getApiFlag() {
        return apiFlag;
    }

    public void setApiFlag(int apiFlag) {
        this.apiFlag = apiFlag;
    }
}
