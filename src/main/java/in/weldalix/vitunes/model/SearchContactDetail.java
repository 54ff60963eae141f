/*
 * Wraps a call log entry and a contact detail together with display flags, so both kinds of record
 * can sit in one list. Either reference may be null; nothing here requires one to be set.
 */
package in.weldalix.vitunes.model;

import in.weldalix.vitunes.model.datamodel.ContactDetail;

public class SearchContactDetail {

    private CallLogs mCallLog;
    private ContactDetail mContactDetail;
    /**
     * Defaults to 0, and both flags default to false, so an item built with no setters uses view
     * type 0 and shows no header.
     */
    private int viewType=0;
    private boolean isShowHeader=false;
    private boolean isSuggestedData = false;

    public int getViewType() {
        return viewType;
    }

    public CallLogs getmCallLog() {
        return mCallLog;
    }

    public ContactDetail getmContactDetail() {
        return mContactDetail;
    }

    public boolean isShowHeader() {
        return isShowHeader;
    }

    public boolean isSuggestedData() {
        return isSuggestedData;
    }

    public void setShowHeader(boolean showHeader) {
        isShowHeader = showHeader;
    }

    public void setSuggestedData(boolean suggestedData) {
        isSuggestedData = suggestedData;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setmCallLog(CallLogs mCallLog) {
        this.mCallLog = mCallLog;
    }

    public void setmContactDetail(ContactDetail mContactDetail) {
        this.mContactDetail = mContactDetail;
    }
}
