/*
 * Carries one content item's details, every field nullable, as a Parcelable data class so the item
 * can travel inside an Android Parcel.
 */
package `in`.weldalix.vitunes.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcel code from the constructor properties; the counts and isViLiked are
 * var, so they can change on an existing instance.
 */
@Parcelize
data class ContentListBean(
    val _id: String?,
    val userCode: String?,
    val contentDescription: String?,
    val musicTitle: String?,
    val contentURL: String?,
    val thumbnailURL: String?,
    val videoHeight: String?,
    val videoWidth: String?,
    val hashTags: List<String>?,
    val tagUsers: String?,
    val category: ArrayList<String>?,
    val subCategory: ArrayList<String>?,
    val language: String?,
    var viewCount: String?,
    var likeCount: String?,
    var shareCount: String?,
    val status: Int?,
    var viLikeCount: String?,
    val name: String?,
    val isPremium: String?,
    val profilePhoto: String?,
    val userName: String?,
    var isViLiked: String?,
    val content_sequence_no: Int?,
    val userTag: String?
    ) : Parcelable
