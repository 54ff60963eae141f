/*
 * Callbacks for the tune rows of one contact.
 */
package app.callback

import `in`.weldalix.vitunes.model.dbmodel.ContactInfo
import `in`.weldalix.vitunes.model.dbmodel.MergeVideoInfo

import java.util.HashMap

/**
 * Tune actions on a contact's play-tune list: channel toggle, tune enable/disable and removal.
 */
interface ContactActionListener {
    /**
     * map is nullable only here; onEnableDisableTune always receives one, and removeTune may get a
     * null contact.
     */
    fun onChannelEnable(mergeVideoInfo: MergeVideoInfo, map: HashMap<String, String>?)
    fun onEnableDisableTune(mergeVideoInfo: MergeVideoInfo, map: HashMap<String, String>)
    fun removeTune(position: Int, contactInfo: ContactInfo?)
}
