package in.weldalix.vitunes.model;

import java.util.ArrayList;

/**
 * A device contact read from the Contacts provider, with all its numbers; not the tune-per-contact
 * row model.dbmodel.ContactInfo. Java so that name and imagePath keep the provider's nullable
 * values while Kotlin callers can still pass name where a String is expected.
 */
public class ContactInfo {

    private final long contactId;
    private final String name;
    private final String imagePath;
    private final ArrayList<PhoneNumber> phoneNumbers;
    private final String type;
    /**
     * The same three contact flags the contact table keeps (verified, updateFlagServer,
     * updateFlag), as ints; every caller builds device contacts with 0, 0, 0.
     */
    private final int isVerified;
    private final int updateFlagServer;
    private final int updateFlag;

    public ContactInfo(long contactId, String name, String imagePath, ArrayList<PhoneNumber> phoneNumbers,
                       String type, int isVerified, int updateFlagServer, int updateFlag) {
        this.contactId = contactId;
        this.name = name;
        this.imagePath = imagePath;
        this.phoneNumbers = phoneNumbers;
        this.type = type;
        this.isVerified = isVerified;
        this.updateFlagServer = updateFlagServer;
        this.updateFlag = updateFlag;
    }

    public long getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public ArrayList<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }

    public String getType() {
        return type;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public int getUpdateFlagServer() {
        return updateFlagServer;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }
}
