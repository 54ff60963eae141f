/*
 * Holds one int per named screen or feature, each read and written through its own getter and
 * setter pair with no logic between them. Every field starts at 0 when the object is built and
 * keeps that value until its setter runs, so a reader cannot tell an unset field from one set to
 * 0. The fields are independent: there is no range check, no derived value and no shared state
 * beyond the instance itself.
 */
package in.weldalix.vitunes.model.apimodel.response;

/**
 * Only the implicit no-argument constructor exists, so an instance is filled field by field after
 * creation; the accessors keep each snake_case field name after the get or set prefix, as in
 * getCall_display.
 */
public class PageAdzStatusBean {
    private int call_display;
    private int category;
    private int category_list;
    private int contacts;
    /**
     * The field and both of its accessors share the spelling continue_watch_intersitial, so
     * renaming one without the others breaks the match by name.
     */
    private int continue_watch_intersitial;
    private int dashboard_caller_profile;
    private int dashboard_vitune;
    private int dialler_reward_video;
    /**
     * Pairs such as dialler_view_all and dialler_view_all_list, home and home_list, or search and
     * search_list are separate values; setting one never changes the other.
     */
    private int dialler_view_all;
    private int dialler_view_all_list;
    private int faq;
    private int feedback;
    private int home;
    private int home_list;
    private int my_tune;
    private int notification;
    private int post_call;
    private int privacy_policy;
    private int profile;
    private int search;
    private int search_list;
    private int setting;
    private int slide_menu;
    private int terms;
    private int video_display;

    /**
     * Each getter returns the stored int unchanged with no default substituted, so a value that
     * was never set reads as 0.
     */
    public int getCall_display() {
        return call_display;
    }

    public int getCategory() {
        return category;
    }

    public int getCategory_list() {
        return category_list;
    }

    public int getContacts() {
        return contacts;
    }

    public int getContinue_watch_intersitial() {
        return continue_watch_intersitial;
    }

    public int getDashboard_caller_profile() {
        return dashboard_caller_profile;
    }

    public int getDashboard_vitune() {
        return dashboard_vitune;
    }

    public int getDialler_reward_video() {
        return dialler_reward_video;
    }

    public int getDialler_view_all() {
        return dialler_view_all;
    }

    public int getDialler_view_all_list() {
        return dialler_view_all_list;
    }

    public int getFaq() {
        return faq;
    }

    public int getFeedback() {
        return feedback;
    }

    public int getHome() {
        return home;
    }

    public int getHome_list() {
        return home_list;
    }

    public int getMy_tune() {
        return my_tune;
    }

    public int getNotification() {
        return notification;
    }

    public int getPost_call() {
        return post_call;
    }

    public int getPrivacy_policy() {
        return privacy_policy;
    }

    public int getProfile() {
        return profile;
    }

    public int getSearch() {
        return search;
    }

    public int getSearch_list() {
        return search_list;
    }

    public int getSetting() {
        return setting;
    }

    public int getSlide_menu() {
        return slide_menu;
    }

    public int getTerms() {
        return terms;
    }

    public int getVideo_display() {
        return video_display;
    }

    /**
     * Setters accept any int, negative or large, and store it without clamping; a later call
     * simply overwrites, e.g. setHome(1) then setHome(0) leaves getHome() at 0.
     */
    public void setCall_display(int call_display) {
        this.call_display = call_display;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCategory_list(int category_list) {
        this.category_list = category_list;
    }

    public void setContacts(int contacts) {
        this.contacts = contacts;
    }

    public void setContinue_watch_intersitial(int continue_watch_intersitial) {
        this.continue_watch_intersitial = continue_watch_intersitial;
    }

    public void setDashboard_caller_profile(int dashboard_caller_profile) {
        this.dashboard_caller_profile = dashboard_caller_profile;
    }

    public void setDashboard_vitune(int dashboard_vitune) {
        this.dashboard_vitune = dashboard_vitune;
    }

    public void setDialler_reward_video(int dialler_reward_video) {
        this.dialler_reward_video = dialler_reward_video;
    }

    public void setDialler_view_all(int dialler_view_all) {
        this.dialler_view_all = dialler_view_all;
    }

    public void setDialler_view_all_list(int dialler_view_all_list) {
        this.dialler_view_all_list = dialler_view_all_list;
    }

    public void setFaq(int faq) {
        this.faq = faq;
    }

    public void setFeedback(int feedback) {
        this.feedback = feedback;
    }

    public void setHome(int home) {
        this.home = home;
    }

    public void setHome_list(int home_list) {
        this.home_list = home_list;
    }

    public void setMy_tune(int my_tune) {
        this.my_tune = my_tune;
    }

    public void setNotification(int notification) {
        this.notification = notification;
    }

    public void setPost_call(int post_call) {
        this.post_call = post_call;
    }

    public void setPrivacy_policy(int privacy_policy) {
        this.privacy_policy = privacy_policy;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public void setSearch(int search) {
        this.search = search;
    }

    public void setSearch_list(int search_list) {
        this.search_list = search_list;
    }

    public void setSetting(int setting) {
        this.setting = setting;
    }

    public void setSlide_menu(int slide_menu) {
        this.slide_menu = slide_menu;
    }

    public void setTerms(int terms) {
        this.terms = terms;
    }

    /**
     * No listener is told of the change, so code that read getVideo_display earlier keeps the old
     * number until it reads again.
     */
    public void setVideo_display(int video_display) {
        this.video_display = video_display;
    }
}
