/*
 * Wraps a locale in a request that can travel through Android Parcels and through Gson, whose
 * @SerializedName keys here match the field names. Parceling writes the outer object and then its
 * nested LocaleBean through writeParcelable; each class's CREATOR rebuilds it through the
 * protected Parcel constructor, which must read values in the same order writeToParcel wrote them.
 */
package in.weldalix.vitunes.model.apimodel.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LMDRequest implements Parcelable {

    /**
     * locale
     */
    @SerializedName("locale")
    private LocaleBean locale;

    /**
     * No-argument constructor for callers and for Gson; the Parcel constructor is protected, so
     * outside code rebuilds from a Parcel only through CREATOR.
     */
    public LMDRequest() {
    }

    public LocaleBean getLocale() {
        return locale;
    }

    public void setLocale(LocaleBean locale) {
        this.locale = locale;
    }

    /**
     * Five locale strings, parcelled in the fixed order version, platform, country, language,
     * segment.
     */
    public static class LocaleBean implements Parcelable {
        /**
         * version
         */
        @SerializedName("version")
        private String version;
        /**
         * platform
         */
        @SerializedName("platform")
        private String platform;
        /**
         * country
         */
        @SerializedName("country")
        private String country;
        /**
         * language
         */
        @SerializedName("language")
        private String language;
        /**
         * segment
         */
        @SerializedName("segment")
        private String segment;

        public LocaleBean() {
        }

        public String getCountry() {
            return country;
        }

        public String getLanguage() {
            return language;
        }

        public String getPlatform() {
            return platform;
        }

        public String getSegment() {
            return segment;
        }

        public String getVersion() {
            return version;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setSegment(String segment) {
            this.segment = segment;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcelled data holds only strings and no file descriptors.
            return 0;
        }

        /**
         * Writes the five strings in a fixed order; writeString accepts null and readString
         * returns it as null, so unset fields survive the round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.version);
            dest.writeString(this.platform);
            dest.writeString(this.country);
            dest.writeString(this.language);
            dest.writeString(this.segment);
        }

        /**
         * Reads in exactly the write order; swapping two lines would, for example, put the
         * platform value into version with no error raised.
         */
        protected LocaleBean(Parcel in) {
            this.version = in.readString();
            this.platform = in.readString();
            this.country = in.readString();
            this.language = in.readString();
            this.segment = in.readString();
        }

        /**
         * Required by Parcelable so readParcelable can create LocaleBean instances; newArray only
         * allocates an array whose slots are null.
         */
        public static final Parcelable.Creator<LocaleBean> CREATOR = new Parcelable.Creator<LocaleBean>() {
            @Override
            public LocaleBean createFromParcel(Parcel source) {
                return new LocaleBean(source);
            }

            @Override
            public LocaleBean[] newArray(int size) {
                return new LocaleBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the locale's class name before its data and also accepts a null
        // locale, so an LMDRequest without a locale still parcels.
        dest.writeParcelable(this.locale, flags);
    }

    protected LMDRequest(Parcel in) {
        // Passes LocaleBean's class loader so the class name written by writeParcelable can be
        // resolved; a null locale comes back as null.
        this.locale = in.readParcelable(LocaleBean.class.getClassLoader());
    }

    /**
     * Lets Android rebuild an LMDRequest from a Parcel through the protected constructor; newArray
     * only allocates empty slots.
     */
    public static final Parcelable.Creator<LMDRequest> CREATOR = new Parcelable.Creator<LMDRequest>() {
        @Override
        public LMDRequest createFromParcel(Parcel source) {
            return new LMDRequest(source);
        }

        @Override
        public LMDRequest[] newArray(int size) {
            return new LMDRequest[size];
        }
    };
}
