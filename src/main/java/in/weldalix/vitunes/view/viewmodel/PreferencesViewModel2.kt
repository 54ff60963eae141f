/*
 * On construction, writes fixed default tune settings into the inherited mPrefs, fills in gender
 * and app hashes only when they are missing, then requests the report category list.
 */
package `in`.weldalix.vitunes.view.viewmodel

import android.text.TextUtils

import app.common.AppSignatureHelper
import app.common.CallLogConstants

import api.ApiCallManager

import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BaseViewModel

import app.data.ContactDao

class PreferencesViewModel2(
    private val dbHelper: ContactDao,
) : BaseViewModel(dbHelper) {

    private val TAG = "PreferencesViewModel2"

    init {

        // These six setters run on every construction, so they overwrite stored defaults each
        // time, while gender and hash below are written only when empty.
        mPrefs.setDefaultContentType(CallLogConstants.emptyString)
        mPrefs.setDefaultTuneName("Resurrection")
        mPrefs.setDefaultTuneId("13596")
        mPrefs.setDefaultTuneThumb("https://media.example/13596_thumb_1200_1600.jpg")
        mPrefs.setDefaultTuneStoreId(239)
        mPrefs.setDefaultTunePageId(421)

        if (TextUtils.isEmpty(mPrefs.getGender())) {
            mPrefs.setGender("D")
        }

        if (TextUtils.isEmpty(mPrefs.getEncryptedHash())) {
            AppSignatureHelper(ViTunesApplication.getInstance().applicationContext).saveAppHashes()
        }

        initDefaults()

       ApiCallManager.getInstance(ViTunesApplication.getInstance().applicationContext)!!
            .callReportCategoryList(null)
    }

    private fun initDefaults() {}


}
