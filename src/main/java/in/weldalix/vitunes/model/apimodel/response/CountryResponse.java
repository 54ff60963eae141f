package in.weldalix.vitunes.model.apimodel.response;

import java.util.List;

/**
 * Country list for the phone-number picker, parsed from the JSON text stored by
 * AppSettings.setCountryList. data is null when that text has no "data" object.
 */
public class CountryResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<CountryListBean> country_list;

        public List<CountryListBean> getCountry_list() {
            return country_list;
        }

        public void setCountry_list(List<CountryListBean> country_list) {
            this.country_list = country_list;
        }

        /**
         * country_code is the numeric dialling code (shown via String.valueOf); country_short_code
         * is the ISO letter code. min_digit and max_digit bound the local number length and read 0
         * when missing.
         */
        public static class CountryListBean {

            private int country_code;
            private String country_name;
            private String country_short_code;
            private int min_digit;
            private int max_digit;

            public int getCountry_code() {
                return country_code;
            }

            public String getCountry_name() {
                return country_name;
            }

            public String getCountry_short_code() {
                return country_short_code;
            }

            public int getMin_digit() {
                return min_digit;
            }

            public int getMax_digit() {
                return max_digit;
            }

            public void setCountry_code(int country_code) {
                this.country_code = country_code;
            }

            public void setCountry_name(String country_name) {
                this.country_name = country_name;
            }

            public void setCountry_short_code(String country_short_code) {
                this.country_short_code = country_short_code;
            }

            public void setMin_digit(int min_digit) {
                this.min_digit = min_digit;
            }

            public void setMax_digit(int max_digit) {
                this.max_digit = max_digit;
            }
        }
    }
}
