/*
 * Serializable holder for three strings from a version record: android, force_update and
 * update_text. force_update is a String, not a boolean, so any check on it is a string comparison;
 * all fields are null until set.
 */
package in.weldalix.vitunes.model.apimodel.response;

import java.io.Serializable;

public class VersionBean implements Serializable {

    private String android;
    private String force_update;
    private String update_text;

    public String getAndroid() {
        return android;
    }

    public String getForce_update() {
        return force_update;
    }

    public String getUpdate_text() {
        return update_text;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }

    public void setUpdate_text(String update_text) {
        this.update_text = update_text;
    }
}
