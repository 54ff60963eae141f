/*
 * Holds one row of contacts_table. Room builds rows through the full constructor and reads them
 * back through the getters. The two shorter constructors create new device contacts and leave the
 * flag fields at their defaults. Boolean fields are stored as 0/1 integers, which is why
 * ContactDao filters them with numbers. The int fields are compared with 1 in queries: isBlock,
 * isExclude and isInclude. isFavouriteContact is the one field that never reaches the table.
 */
package app.contacts;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One row of contacts_table: a device contact number with its sync, story, mute, block and
 * story-privacy (exclude/include) flags.
 */
@Entity(tableName = "contacts_table", indices = {@Index(value = {"contactId", "userMobile"}, unique = true)})
public final class ContactEntity {

    // The key is supplied by the caller, not generated by Room, so two inserts with the same
    // contactId clash.
    @PrimaryKey
    private Long contactId;
    // Required: Room creates this column as NOT NULL.
    @NonNull
    private String userMobile;
    private String userName;
    private String userImagePath;
    private String userNormalisedNumber;
    private String matcherNumber;
    // Defaults to true, stored as 1; ContactRepository.updateLocalFlags clears it and
    // getUnsyncedLocalContacts reads rows where it is 0.
    private Boolean localFlag = true;
    // Stored as 0/1; getVerifiedContacts selects the rows where it is 1.
    private boolean verified = false;
    // Starts false, stored as 0, so a new contact is picked up by getServerUnsyncedContacts.
    private Boolean updateFlagServer = false;
    private Boolean updateFlag = false;
    private String numberType = "Mobile";
    // The key that getContactByUserCode looks up.
    private String userCode;
    private String storyLocalUrl;
    // A non-null value is what makes getContactsWithStory return this contact.
    private String storyServerUrl;
    private int isStoryDownloaded;
    private int isStoryViewed;
    @NonNull
    private String storyId = "";
    private int isLiked;
    @NonNull
    private String mediaType = "";
    private int isMute;
    // Set to 1 or 0 by updateBlockFlag through the contact's userMobile; getBlockedContacts keeps
    // the rows where it is 1.
    private int isBlock;
    // Set in bulk by updateExcludeFlag, and counted where it is 1 by getExcludeCount.
    private int isExclude;
    // Set in bulk by updateIncludeFlag, and counted where it is 1 by getIncludeCount.
    private int isInclude;
    /**
     * The STARRED value written back to the device contact; not a column.
     */
    @Ignore
    private int isFavouriteContact;

    // The one constructor Room may use, since the others are @Ignore. Its parameters match the
    // column fields by name; isFavouriteContact is left out because it is not stored.
    public ContactEntity(Long contactId, String userMobile, String userName, String userImagePath,
                         String userNormalisedNumber, String matcherNumber, Boolean localFlag, boolean verified,
                         Boolean updateFlagServer, Boolean updateFlag, String numberType, String userCode,
                         String storyLocalUrl, String storyServerUrl, int isStoryDownloaded, int isStoryViewed,
                         String storyId, int isLiked, String mediaType, int isMute, int isBlock,
                         int isExclude, int isInclude) {
        this.contactId = contactId;
        this.userMobile = userMobile;
        this.userName = userName;
        this.userImagePath = userImagePath;
        this.userNormalisedNumber = userNormalisedNumber;
        this.matcherNumber = matcherNumber;
        this.localFlag = localFlag;
        this.verified = verified;
        this.updateFlagServer = updateFlagServer;
        this.updateFlag = updateFlag;
        this.numberType = numberType;
        this.userCode = userCode;
        this.storyLocalUrl = storyLocalUrl;
        this.storyServerUrl = storyServerUrl;
        this.isStoryDownloaded = isStoryDownloaded;
        this.isStoryViewed = isStoryViewed;
        this.storyId = storyId;
        this.isLiked = isLiked;
        this.mediaType = mediaType;
        this.isMute = isMute;
        this.isBlock = isBlock;
        this.isExclude = isExclude;
        this.isInclude = isInclude;
    }

    /**
     * A contact read from the device: present locally, not yet verified or sent to the server.
     */
    @Ignore
    public ContactEntity(Long contactId, String userMobile, String userName, String userImagePath,
                         String userNormalisedNumber, String matcherNumber) {
        // Fields not set here keep their initial values: localFlag true, verified and both update
        // flags false, numberType "Mobile", and empty storyId and mediaType.
        this.contactId = contactId;
        this.userMobile = userMobile;
        this.userName = userName;
        this.userImagePath = userImagePath;
        this.userNormalisedNumber = userNormalisedNumber;
        this.matcherNumber = matcherNumber;
    }

    @Ignore
    public ContactEntity(Long contactId, String userMobile, String userName, String userImagePath,
                         String userNormalisedNumber, String matcherNumber, Boolean localFlag, boolean verified,
                         Boolean updateFlagServer, Boolean updateFlag, String numberType) {
        // Starts from the six-value constructor, then overrides the sync flags and number type
        // with the given values.
        this(contactId, userMobile, userName, userImagePath, userNormalisedNumber, matcherNumber);
        this.localFlag = localFlag;
        this.verified = verified;
        this.updateFlagServer = updateFlagServer;
        this.updateFlag = updateFlag;
        this.numberType = numberType;
    }

    public Long getContactId() {
        return contactId;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImagePath() {
        return userImagePath;
    }

    public void setUserImagePath(String userImagePath) {
        this.userImagePath = userImagePath;
    }

    public String getUserNormalisedNumber() {
        return userNormalisedNumber;
    }

    public void setUserNormalisedNumber(String userNormalisedNumber) {
        this.userNormalisedNumber = userNormalisedNumber;
    }

    public String getMatcherNumber() {
        return matcherNumber;
    }

    public void setMatcherNumber(String matcherNumber) {
        this.matcherNumber = matcherNumber;
    }

    // A boxed Boolean, so it can be null when a constructor or setter is given null.
    public Boolean getLocalFlag() {
        return localFlag;
    }

    public void setLocalFlag(Boolean localFlag) {
        this.localFlag = localFlag;
    }

    // Room reads this column through the is-prefixed getter of the primitive boolean.
    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public Boolean getUpdateFlagServer() {
        return updateFlagServer;
    }

    public void setUpdateFlagServer(Boolean updateFlagServer) {
        this.updateFlagServer = updateFlagServer;
    }

    public Boolean getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(Boolean updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getNumberType() {
        return numberType;
    }

    public void setNumberType(String numberType) {
        this.numberType = numberType;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getStoryLocalUrl() {
        return storyLocalUrl;
    }

    public void setStoryLocalUrl(String storyLocalUrl) {
        this.storyLocalUrl = storyLocalUrl;
    }

    public String getStoryServerUrl() {
        return storyServerUrl;
    }

    public void setStoryServerUrl(String storyServerUrl) {
        this.storyServerUrl = storyServerUrl;
    }

    public int getIsStoryDownloaded() {
        return isStoryDownloaded;
    }

    public void setIsStoryDownloaded(int isStoryDownloaded) {
        this.isStoryDownloaded = isStoryDownloaded;
    }

    public int getIsStoryViewed() {
        return isStoryViewed;
    }

    public void setIsStoryViewed(int isStoryViewed) {
        this.isStoryViewed = isStoryViewed;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public int getIsMute() {
        return isMute;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public int getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public int getIsExclude() {
        return isExclude;
    }

    public void setIsExclude(int isExclude) {
        this.isExclude = isExclude;
    }

    public int getIsInclude() {
        return isInclude;
    }

    public void setIsInclude(int isInclude) {
        this.isInclude = isInclude;
    }

    // Never filled from the table, so it stays 0 on every loaded row until it is set.
    public int getIsFavouriteContact() {
        return isFavouriteContact;
    }

    public void setIsFavouriteContact(int isFavouriteContact) {
        this.isFavouriteContact = isFavouriteContact;
    }
}
