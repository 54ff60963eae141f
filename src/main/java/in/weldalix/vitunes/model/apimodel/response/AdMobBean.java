/*
 * Holds thirteen advertising identifier strings and one boolean switch, each exposed through a
 * getter and a setter that store or return the reference without checks. No constructor is
 * declared, so the implicit no-argument one leaves every string null and adsEnabled false, and
 * reading an id before it is set returns null. Nothing here ties the ids to adsEnabled, so an id
 * can be read even while the switch is false.
 */
package in.weldalix.vitunes.model.apimodel.response;

public class AdMobBean {
    /**
     * One declaration covers all thirteen String fields. They are private, so a new id added here
     * also needs its own getter and setter below. The names use both the spellings intersitial and
     * interstitial, and each accessor repeats its field's spelling as written, so any name-based
     * mapping must match that spelling exactly.
     */
    private String admob_appId, admob_intersitialId,
            continueWatch_IntersitialId,
            nativeAdId_Home_Rewarded,
            nativeAdId_List,
            nativeAdId_BannerInApp,
            nativeAdId_CallTop,
            nativeAdId_PostCallTop,
            nativeAdId_CallBottom,
            nativeAdId_PostCallBottom,
            interstitialAdId_Dashboard_callerProfile,
            interstitialAdId_Dashboard_vitune,
            nativeAdId_Rewarded;
    /**
     * Defaults to false; its getter is isAdsEnabled, the boolean form of a JavaBean accessor,
     * which still maps to the property name adsEnabled.
     */
    private boolean adsEnabled;

    public String getAdmob_appId() {
        return admob_appId;
    }

    public String getAdmob_intersitialId() {
        return admob_intersitialId;
    }

    public String getContinueWatch_IntersitialId() {
        return continueWatch_IntersitialId;
    }

    public String getInterstitialAdId_Dashboard_callerProfile() {
        return interstitialAdId_Dashboard_callerProfile;
    }

    public String getInterstitialAdId_Dashboard_vitune() {
        return interstitialAdId_Dashboard_vitune;
    }

    public String getNativeAdId_BannerInApp() {
        return nativeAdId_BannerInApp;
    }

    public String getNativeAdId_CallBottom() {
        return nativeAdId_CallBottom;
    }

    public String getNativeAdId_CallTop() {
        return nativeAdId_CallTop;
    }

    public String getNativeAdId_Home_Rewarded() {
        return nativeAdId_Home_Rewarded;
    }

    public String getNativeAdId_List() {
        return nativeAdId_List;
    }

    public String getNativeAdId_PostCallBottom() {
        return nativeAdId_PostCallBottom;
    }

    public String getNativeAdId_PostCallTop() {
        return nativeAdId_PostCallTop;
    }

    public String getNativeAdId_Rewarded() {
        return nativeAdId_Rewarded;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    /**
     * Setters are ordered alphabetically, not in declaration order; each stores its argument as
     * is, so null or an empty string replaces any earlier value.
     */
    public void setAdmob_appId(String admob_appId) {
        this.admob_appId = admob_appId;
    }

    public void setAdmob_intersitialId(String admob_intersitialId) {
        this.admob_intersitialId = admob_intersitialId;
    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    public void setContinueWatch_IntersitialId(String continueWatch_IntersitialId) {
        this.continueWatch_IntersitialId = continueWatch_IntersitialId;
    }

    public void setInterstitialAdId_Dashboard_callerProfile(String interstitialAdId_Dashboard_callerProfile) {
        this.interstitialAdId_Dashboard_callerProfile = interstitialAdId_Dashboard_callerProfile;
    }

    public void setInterstitialAdId_Dashboard_vitune(String interstitialAdId_Dashboard_vitune) {
        this.interstitialAdId_Dashboard_vitune = interstitialAdId_Dashboard_vitune;
    }

    public void setNativeAdId_BannerInApp(String nativeAdId_BannerInApp) {
        this.nativeAdId_BannerInApp = nativeAdId_BannerInApp;
    }

    public void setNativeAdId_CallBottom(String nativeAdId_CallBottom) {
        this.nativeAdId_CallBottom = nativeAdId_CallBottom;
    }

    public void setNativeAdId_CallTop(String nativeAdId_CallTop) {
        this.nativeAdId_CallTop = nativeAdId_CallTop;
    }

    public void setNativeAdId_Home_Rewarded(String nativeAdId_Home_Rewarded) {
        this.nativeAdId_Home_Rewarded = nativeAdId_Home_Rewarded;
    }

    public void setNativeAdId_List(String nativeAdId_List) {
        this.nativeAdId_List = nativeAdId_List;
    }

    public void setNativeAdId_PostCallBottom(String nativeAdId_PostCallBottom) {
        this.nativeAdId_PostCallBottom = nativeAdId_PostCallBottom;
    }

    public void setNativeAdId_PostCallTop(String nativeAdId_PostCallTop) {
        this.nativeAdId_PostCallTop = nativeAdId_PostCallTop;
    }

    /**
     * nativeAdId_Rewarded is a separate field from nativeAdId_Home_Rewarded, and setting one
     * leaves the other unchanged.
     */
    public void setNativeAdId_Rewarded(String nativeAdId_Rewarded) {
        this.nativeAdId_Rewarded = nativeAdId_Rewarded;
    }


}
