/*
 * Feeds a RecyclerView with a fixed first cell for the signed-in user's own story and one cell for
 * each other user who has stories. setStories and showUnmutedStories drop muted users, then
 * updateStoryList rebuilds the shared items list with the add-story placeholder at index 0
 * followed by the sorted users, and redraws the whole list. Views are chosen by position alone, so
 * index 0 must always hold the placeholder. The first cell can fetch the user's own stories
 * through ApiCallManager and redraw itself in the callback. Story cells can look up a device
 * contact name on a background coroutine and write it back only if the row still shows the same
 * user.
 */
package `in`.weldalix.vitunes.view.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import api.ApiCallManager
import app.binding.ItemDataBinding
import app.binding.StatusItemBinding5
import app.callback.StoryActionsListener
import app.callback.UserStoriesDetailsListener
import app.common.AppLogger
import app.data.ContactDao
import app.data.ContactRepository
import app.data.DatabaseProvider
import app.prefs.AppSettings
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse
import `in`.weldalix.vitunes.model.apimodel.response.UserStoryDetailsList
import `in`.weldalix.vitunes.util.AppUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Comparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Adapter class to show stories list
 *
 * @param context Activity context
 * @param storyListAdapterListener Instance of the backing listener
 */
class StoryListPostCallAdapter(
        context: Context?,
        storyListAdapterListener: StoryActionsListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val listener : StoryActionsListener = storyListAdapterListener
    val context : Context? = context
    /**
     * The two view types are decided only by position in getItemViewType: 0 for the first cell, 1
     * for every other cell.
     */
    private val addStoryViewType = 0
    private val storyViewType = 1
    /**
     * Read when a story holder is created and each time the first cell binds, so changing it
     * affects only rows created or bound afterwards.
     */
    var isStoriesHidden = false
    /**
     * Set once in init from the screen size; itemWidth caps the width of each story name.
     */
    private var itemWidth = 0
    private var itemHeight = 0
    /**
     * Typed Any so the AddStoryItem marker and the UsersData rows can share one list; the marker
     * is kept at index 0 by every method that rebuilds it.
     */
    val items: MutableList<Any>? = ArrayList()
    private val contactDao : ContactDao

    init {
        // Seeds the placeholder so the first cell shows even before any stories arrive.
        items?.add(AddStoryItem())

        // The context must be an Activity, because the display size is read through its window
        // manager.
        val display = (context as Activity).windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)

        val vTunesApplication = ViTunesApplication.getInstance()
        val database = DatabaseProvider.getDatabase(vTunesApplication.applicationContext)
        contactDao = ContactRepository(database)

        itemWidth = size.x
        itemHeight = size.y
        // Integer arithmetic: on a 1080x2340 screen, width becomes 1080*24/100 = 259 and height
        // becomes 2340*16/100 = 374.
        itemWidth = itemWidth * 24 / 100
        itemHeight = itemHeight * 16 / 100
    }

    // Newest first; unless muted, users with unseen stories come before fully seen ones
    private fun sortStories(isMuted: Boolean, usersStoriesList: MutableList<StoryUserListResponse.UsersData>): List<StoryUserListResponse.UsersData> {
        // Sorts the caller's list in place, newest story first.
        Collections.sort(usersStoriesList, StoryTimeComparator())
        if (isMuted) {
            return usersStoriesList
        }
        val unseenList: MutableList<StoryUserListResponse.UsersData> = ArrayList()
        val seenList: MutableList<StoryUserListResponse.UsersData> = ArrayList()
        for (user in usersStoriesList) {
            // A user counts as fully seen only when every story is seen. For example, count 3 with
            // isSeenCount 2 goes to the unseen group. Both groups are filled in sorted order, so
            // each keeps newest-first order.
            if (user.count == user.isSeenCount) {
                seenList.add(user)
            } else {
                unseenList.add(user)
            }
        }
        val sortedList: MutableList<StoryUserListResponse.UsersData> = ArrayList()
        sortedList.addAll(unseenList)
        sortedList.addAll(seenList)
        return sortedList
    }

    /**
     * Always passes isMuted false, so the seen and unseen grouping is always applied here.
     */
    private fun updateStoryList(usersStoriesList: MutableList<StoryUserListResponse.UsersData>) {
        items?.let {
            it.clear()
            it.add(AddStoryItem())
            it.addAll(sortStories(false, usersStoriesList))
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Relies on items keeping the placeholder at index 0. Any other item at position 0 would
        // be cast to AddStoryViewHolder.
        return if (position == 0) addStoryViewType else storyViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == addStoryViewType) {
            val addStoryHolder = holder as AddStoryViewHolder
            addStoryHolder.bind()
        } else if (viewType == storyViewType) {
            val storyHolder = holder as StoryViewHolder
            storyHolder.binding.nameText.isSelected = true
            val item = items?.get(position) as StoryUserListResponse.UsersData
            storyHolder.binding.photo.setImageURI(Uri.parse(item.thumbnailUrl))

            // With no cached device name, the server name shows at once while the contact is
            // looked up by stripped number on the IO dispatcher. A match is stored on the item, so
            // later binds of that user skip the lookup.
            if (TextUtils.isEmpty(item.deviceContactName)) {
                CoroutineScope(Dispatchers.IO).launch {
                    val contact = contactDao.getContactByNumber(AppUtils.stripPhoneFormatting(item.mobileNo))
                    if (contact != null) {
                        val name = contact.userName!!
                        item.deviceContactName = name
                        withContext(Dispatchers.Main) {
                            // The holder may have been recycled for another user before the lookup
                            // finishes. The identity check makes sure only a row that still shows
                            // this item is updated, and getOrNull yields null when the holder has
                            // no position.
                            if (items?.getOrNull(storyHolder.adapterPosition) === item) {
                                storyHolder.binding.nameText.text = item.deviceContactName
                            }
                        }
                    }
                }
                storyHolder.binding.nameText.text = item.name
            } else {
                storyHolder.binding.nameText.text = item.deviceContactName
            }

            if (item.isVerifiedUser==1){
                storyHolder.binding.verifiedIcon.visibility = View.VISIBLE
            }else{
                storyHolder.binding.verifiedIcon.visibility = View.GONE
            }
            // One ring portion is drawn for each story.
            storyHolder.binding.statusView.portionsCount = item.count

            val seenColor = context!!.resources.getColor(R.color.grey_postcall)
            val unseenColor = context.resources.getColor(com.privomex.videotrim.R.color.orange_postcall)

            try {
                for (i in 0 until item.count) {
                    // This equals i < isSeenCount, so the first isSeenCount portions use the seen
                    // colour. For example, count 4 with isSeenCount 1 gives portion 0 grey and
                    // portions 1 to 3 orange.
                    if (i <= item.isSeenCount - 1) {
                        storyHolder.binding.statusView.setPortionColorForIndex(i, seenColor)
                    } else {
                        storyHolder.binding.statusView.setPortionColorForIndex(i, unseenColor)
                    }
                }
            } catch (e: java.lang.Exception) {
                AppLogger.logError(tag, e)
            }

            // Passes the bind-time adapter position, which includes the placeholder, so the first
            // user is reported as 1.
            storyHolder.binding.row.setOnClickListener { listener.onClickStoryContacts(position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == addStoryViewType) {
            val binding = DataBindingUtil.inflate<StatusItemBinding5>(LayoutInflater.from(parent.context),
                    R.layout.item_add_story_post_call,
                    parent, false
            )

            holder = AddStoryViewHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<ItemDataBinding>(LayoutInflater.from(parent.context),
                    R.layout.item_story_post_call,
                    parent, false
            )

            holder = StoryViewHolder(binding)
        }
        return holder
    }

    /**
     * Filters the users already shown rather than fresh data, then rebuilds through
     * updateStoryList, which sorts them again. When none remain, only the placeholder is kept.
     */
    fun showUnmutedStories() {
        val unmutedList = ArrayList<StoryUserListResponse.UsersData>()
        items?.forEach {
            if (it is StoryUserListResponse.UsersData && it.isMuted==0) {
                unmutedList.add(it)
            }
        }
        if (unmutedList.size > 0) {
            updateStoryList(unmutedList)
        } else {
            items?.let {
                it.clear()
                it.add(AddStoryItem())
            }
        }
    }

    /**
     * A stateless marker; only its presence at index 0 matters.
     */
    private inner class AddStoryItem
    inner class StoryViewHolder(itemStoryBinding: ItemDataBinding) : RecyclerView.ViewHolder(itemStoryBinding.root) {
        val binding: ItemDataBinding

        /**
         * Applied once when the holder is created, so it persists across rebinds of the same
         * holder.
         */
        init {
            binding = itemStoryBinding
            binding.nameText.maxWidth = itemWidth
            if (isStoriesHidden) {
                binding.nameText.setTextColor(ContextCompat.getColor(context!!, R.color.grey_A5A5A5))
            }
        }
    }

    /**
     * Acts as its own callback, so the own-stories result is drawn straight into this cell.
     */
    inner class AddStoryViewHolder(val itemAddStoryBinding: StatusItemBinding5) : RecyclerView.ViewHolder(itemAddStoryBinding.root),
            UserStoriesDetailsListener {

        /**
         * Set only after a non-empty result; a row click opens the user's own story only once this
         * is set.
         */
        var storyUser: StoryUserListResponse.UsersData? = null

        fun bind() {
            // When the isLoginScreen setting is true, each bind requests page 0 of the user's own
            // stories and leaves drawing to the callback. Otherwise the cell shows the add-story
            // state with a single ring portion.
            if (AppSettings(context).isLoginScreen) {
                ApiCallManager.getInstance(context)!!.getUserStories(AppSettings(context).userCode,0, this)
            } else {
                itemAddStoryBinding.statusView.portionsCount=1
                itemAddStoryBinding.icAdd.visibility = View.VISIBLE
                itemAddStoryBinding.photo.setActualImageResource(2131231700)
            }

            // The avatar always starts the add-story flow. The row decides by whether the add icon
            // is visible, and onSuccessUserStoriesDetails hides that icon when stories exist.
            itemAddStoryBinding.avatar.setOnClickListener {
                AppUtils.disableTemporarily(itemAddStoryBinding.avatar)
                listener.onClickAddStory(position)
            }
            itemAddStoryBinding.row.setOnClickListener {
                AppUtils.disableTemporarily(itemAddStoryBinding.row)
                if (itemAddStoryBinding.icAdd.visibility == View.VISIBLE) {
                    listener.onClickAddStory(position)
                } else {
                    if (null != storyUser)
                        listener.onClickOwnStory(storyUser!!)
                }
            }

            if (isStoriesHidden) {
                itemAddStoryBinding.nameText.setTextColor(ContextCompat.getColor(context!!, R.color.grey_A5A5A5))
            }
        }


        override fun onSuccessUserStoriesDetails(userStoryDetailsList: UserStoryDetailsList, userCode: String, page: Int, data: StoryUserListResponse.UsersData?) {

            AppLogger.logInfo(tag, "onSuccessUserStoriesDetails ${userStoryDetailsList.stories.size}")

            // Resets to the empty add-story state first, so an empty result leaves that state in
            // place.
            itemAddStoryBinding.statusView.visibility = View.GONE
            itemAddStoryBinding.statusView.portionsCount = 1
            itemAddStoryBinding.icAdd.visibility = View.VISIBLE
            itemAddStoryBinding.photo.setActualImageResource(2131231700)

            if (userStoryDetailsList.stories == null || !userStoryDetailsList.stories.isNotEmpty()) {
                return
            }

            itemAddStoryBinding.icAdd.visibility = View.GONE
            itemAddStoryBinding.statusView.visibility = View.VISIBLE

            if (null != userStoryDetailsList.stories) {
                // Sorts the stories in place and gets the index of the first unviewed one. That
                // index is passed as the last constructor argument below.
                val index = updateStories(userStoryDetailsList)

                val storyUser = StoryUserListResponse.UsersData(
                        userStoryDetailsList.userDetails._id!!,
                        userStoryDetailsList.stories.size,
                        0, 0, 0,
                        userStoryDetailsList.userDetails.name,
                        userStoryDetailsList.userDetails.profilePhoto,
                        "", userStoryDetailsList.userDetails.userCode, 540, 660, "",
                        ArrayList(userStoryDetailsList.stories),
                        index)

                // Kept for the row click, which hands it to onClickOwnStory.
                this.storyUser = storyUser

                val finalList: MutableList<StoryUserListResponse.UsersData> = ArrayList()
                finalList.add(storyUser)

                // Uses the thumbnail of the last story after updateStories has sorted the list.
                itemAddStoryBinding.photo.setImageURI(Uri.parse(userStoryDetailsList.stories.last().thumbnailUrl))
                itemAddStoryBinding.statusView.portionsCount = userStoryDetailsList.stories.size

                val seenColor = context!!.resources.getColor(R.color.grey_postcall)
                val unseenColor = context.resources.getColor(com.privomex.videotrim.R.color.orange_postcall)

                try {
                    // Every portion of the user's own ring is drawn in the seen colour.
                    for (i in 0 until userStoryDetailsList.stories.size) {
                        itemAddStoryBinding.statusView.setPortionColorForIndex(i, seenColor)
                    }
                } catch (e: java.lang.Exception) {
                    AppLogger.logError(tag, e)
                }
            }
        }

        override fun onFailureUserStoriesDetails(msg: String, failedToken: Int) {
        }

        /**
         * Sorts with ViewedStoryComparator and returns the first index whose isViewed is 0. For
         * example, isViewed [0,1,0] sorts to [1,0,0] and returns 1. If every story is viewed, or
         * none is, the result stays 0.
         */
        private fun updateStories(userStoryDetailsList: UserStoryDetailsList?): Int {
            var index = 0
            userStoryDetailsList?.stories?.let { storiesList ->
                Collections.sort(storiesList, ViewedStoryComparator())
                for (i in storiesList.indices) {
                    storiesList[i].isViewed
                    if (storiesList[i].isViewed == 0) {
                        index = i
                        break
                    }
                }
            }
            return index
        }

        /**
         * Orders by isViewed descending, so viewed stories (1) come before unviewed ones (0). A
         * null on either side compares as equal.
         */
        private inner class ViewedStoryComparator : Comparator<UserStoryDetailsList.Story?> {
            override fun compare(lhs: UserStoryDetailsList.Story?, rhs: UserStoryDetailsList.Story?): Int {
                return try {
                    if (null == lhs) {
                        return 0
                    }
                    lhs.isViewed
                    if (null == rhs) {
                        return 0
                    }
                    rhs.isViewed
                    rhs.isViewed.compareTo(lhs.isViewed)
                } catch (parseException: ParseException) {
                    throw IllegalArgumentException(parseException)
                }
            }
        }
    }

    /**
     * Orders users newest first by comparing rhs to lhs after parsing storyTime.
     */
    private class StoryTimeComparator : Comparator<StoryUserListResponse.UsersData?> {
        /**
         * A new instance, with its own formatter, is created for each sortStories call. The quoted
         * 'Z' is a literal, so every time is parsed in the same default time zone and their
         * relative order is kept.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        override fun compare(lhs: StoryUserListResponse.UsersData?, rhs: StoryUserListResponse.UsersData?): Int {
            return try {
                // Users with no story time sort after all users that have one, and compare as
                // equal to each other, so the stable sort keeps their relative order.
                val lhsEmpty = null == lhs || TextUtils.isEmpty(lhs.storyTime)
                val rhsEmpty = null == rhs || TextUtils.isEmpty(rhs.storyTime)
                if (lhsEmpty || rhsEmpty) {
                    // Since false < true, users with a time sort ahead of users without one.
                    return lhsEmpty.compareTo(rhsEmpty)
                }
                // A storyTime that cannot be parsed is rethrown as IllegalArgumentException, which
                // aborts the whole sort.
                dateFormat.parse(rhs!!.storyTime).compareTo(dateFormat.parse(lhs!!.storyTime))
            } catch (parseException: ParseException) {
                throw IllegalArgumentException(parseException)
            }
        }
    }

    /**
     * Keeps only users whose isMuted is 0. If any remain, updateStoryList sorts them and redraws
     * the list; if none remain, the list is reset to the placeholder and redrawn.
     */
    fun setStories(usersStoriesList: List<StoryUserListResponse.UsersData>) {
        items?.let { listItems ->
            listItems.clear()
            val unmutedList = ArrayList<StoryUserListResponse.UsersData>()
            usersStoriesList.forEach {
                if (it is StoryUserListResponse.UsersData && it.isMuted==0) {
                    unmutedList.add(it)
                }
            }
            if (unmutedList.size > 0) {
                updateStoryList(unmutedList)
            } else {
                items?.let {
                    it.clear()
                    it.add(AddStoryItem())
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Resets to the placeholder alone, so the add-story cell stays visible.
     */
    fun clearStories() {
        items?.let {
            it.clear()
            it.add(AddStoryItem())
            notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Tag passed to every AppLogger call in this adapter.
         */
        var tag = "StoryListPastCallAdapter"
            private set
    }
}
