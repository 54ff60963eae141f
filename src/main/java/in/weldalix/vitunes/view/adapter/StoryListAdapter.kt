/*
 * Shows a list of story entries with four kinds of row: an add-story slot at position 0, header
 * rows, unmuted stories and muted stories. `setStories` and `regroupStories` split entries on
 * `isMuted`. `resetItems` rebuilds the list as add-story, header, then the unmuted stories sorted
 * by `sortStories`. `appendMutedStories` must run after that, because it adds a muted header and
 * the time-sorted muted stories to the end of whatever `items` already holds. `getItemViewType`
 * and `onCreateViewHolder` map each slot of the mixed `items` list to a holder. The add-story
 * holder loads the user's own stories through `ApiCallManager` and gets the result back through
 * its `UserStoriesDetailsListener` callbacks.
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
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.StatusBinding
import app.binding.StatusBindingBase
import app.binding.StatusItemBinding2
import app.callback.StoryActionsListener
import app.callback.UserStoriesDetailsListener
import app.common.AppLogger
import app.data.ContactRepository
import app.data.DatabaseProvider
import app.prefs.AppSettings
import api.ApiCallManager
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse
import `in`.weldalix.vitunes.model.apimodel.response.UserStoryDetailsList
import `in`.weldalix.vitunes.room.AppDatabase
import `in`.weldalix.vitunes.util.AppUtils
import java.text.SimpleDateFormat
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * `context` has to be an `Activity` for the sizing in `init`, and binding reads it with `!!`. Taps
 * and long presses are forwarded to `storyListAdapterListener` together with the position captured
 * at bind time.
 */
class StoryListAdapter(
        val context: Context?,
        private val storyListAdapterListener: StoryActionsListener
) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Every log call goes through `getTag()`, except `onSuccessUserStoriesDetails`, which
         * reads `TAG` directly.
         */
        private var TAG = "StoryListAdapter"

        fun getTag(): String {
            return TAG
        }
    }

    /**
     * Assigned once in `init`. It is used only when binding an unmuted story with no
     * `deviceContactName`, to look the name up by phone number.
     */
    private val repository: ContactRepository
    /**
     * Width and height in pixels, computed once in `init` and applied by every `StoryViewHolder`
     * when it is created. Both stay 0 if the `Activity` cast or the display query throws.
     */
    private var itemWidth: Int = 0
    private var itemHeight: Int = 0
    /**
     * Holds marker objects (`AddStoryItem`, `StoriesHeaderItem`, `MutedHeaderItem`) mixed with
     * `UsersData`. `getItemViewType` treats position 0 as the add-story slot whatever object sits
     * there, which is why every full rebuild puts `AddStoryItem` first.
     */
    private var items: MutableList<Any>? = null
    private var darkMode = false
    /**
     * View-type codes returned by `getItemViewType` and switched on in `onCreateViewHolder` and
     * `onBindViewHolder`. `separatorType` is also the fallback for headers, out-of-range positions
     * and errors.
     */
    private var addStoryType = 0
    private val storyType = 1
    private val mutedStoryType = 2
    private val separatorType = 3

    // Newest story first
    class StoryTimeComparator : Comparator<StoryUserListResponse.UsersData> {

        /**
         * Each comparator instance has its own formatter, and `sortStories` creates a new
         * comparator on every call, so no two sorts share one formatter. The 'Z' is matched as a
         * literal, so both sides parse in the same default time zone and compare consistently.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

        /**
         * Compares `rhs` against `lhs` to give descending order: a later `storyTime` gives a
         * negative result and sorts first. It returns 0, meaning "equal", when either side is
         * null, has an empty time or fails to parse. A sort may then reject the ordering as
         * inconsistent and throw; `sortStories` catches that and goes on with the list as it
         * stands.
         */
        override fun compare(lhs: StoryUserListResponse.UsersData?, rhs: StoryUserListResponse.UsersData?): Int {

            try {
                if (lhs != null && !TextUtils.isEmpty(lhs.storyTime) && rhs != null && !TextUtils.isEmpty(rhs.storyTime)) {
                    val lhsTime = dateFormat.parse(lhs.storyTime)
                    val rhsTime = dateFormat.parse(rhs.storyTime)
                    return rhsTime.compareTo(lhsTime)
                }
            } catch (e: Exception) {
                AppLogger.logException(getTag(), e)
            }

            return 0
        }

    }

    /**
     * Story and muted rows both use this holder. Sizing happens here, once per created holder,
     * rather than on each bind.
     */
    inner class StoryViewHolder(val binding: StatusItemBinding2) : RecyclerView.ViewHolder(binding.root) {

        init {
            try {
                val params = RelativeLayout.LayoutParams(
                        itemWidth,
                        itemHeight)

                binding.contentLayout.layoutParams = params

                if (isDarkMode()) {
                    binding.nameText.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                }

            } catch (e: Exception) {
                AppLogger.logException(getTag(), e)
            }
        }

    }

    /**
     * Binds nothing. It backs both header markers, any unrecognised slot, and the fallback when
     * inflating another row type fails.
     */
    inner class LineSeparatorViewHolder(private val binding: StatusBindingBase) : RecyclerView.ViewHolder(binding.root) {

    }

    /**
     * The marker classes carry no data; only their runtime type matters. Away from position 0 they
     * are rendered as separator rows.
     */
    inner class AddStoryItem

    inner class StoriesHeaderItem

    inner class MutedHeaderItem

    init {
        // The database comes from the application context, so the repository does not depend on
        // the adapter's `context`.
        val db: AppDatabase = DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext)
        repository = ContactRepository(db)
        try {
            // Created before the `Activity` cast, so the list exists even when sizing throws.
            items = ArrayList()
            val display = (context as Activity).windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            itemWidth = size.x
            itemHeight = size.y
            // Item size is a share of the screen size
            itemWidth = 24 * itemWidth / 100
            itemHeight = 16 * itemHeight / 100
        } catch (e: Exception) {
            AppLogger.logException(getTag(), e)
        }

    }

    /**
     * Throws away everything in `items`, including any muted section, so callers must append muted
     * stories again afterwards. It ends with a full `notifyDataSetChanged`.
     */
    private fun resetItems(usersStoriesList: MutableList<StoryUserListResponse.UsersData>) {
        try {
            val itemsTmp = items
            if (itemsTmp != null) {

                itemsTmp.clear()
                itemsTmp.add(AddStoryItem())
                itemsTmp.add(StoriesHeaderItem())
                itemsTmp.addAll(sortStories(false, usersStoriesList))
                notifyDataSetChanged()

            }
        } catch (e: Exception) {
            AppLogger.logException(getTag(), e)
        }

    }

    // Sorts by time; unless muted, stories not fully seen come first
    private fun sortStories(isMuted: Boolean, usersStoriesList: MutableList<StoryUserListResponse.UsersData>): List<StoryUserListResponse.UsersData> {

        try {
            // Sorts the caller's list in place. `setStories` and `regroupStories` pass freshly
            // built lists, so no other list is reordered.
            Collections.sort(usersStoriesList, StoryTimeComparator())
        } catch (e: Exception) {
            AppLogger.logException(getTag(), e)
        }
        // Muted entries keep pure time order, and this returns the same list instance that was
        // passed in.
        if (isMuted) {
            return usersStoriesList
        }

        try {
            val pendingList = ArrayList<StoryUserListResponse.UsersData>()
            val seenList = ArrayList<StoryUserListResponse.UsersData>()
            // An entry counts as fully seen when `count` equals `isSeenCount`. The loop preserves
            // the time order inside each partition. For example, time-sorted [A 3/3, B 2/0, C 1/1]
            // splits into pending [B] and seen [A, C], giving [B, A, C].
            for (obj in usersStoriesList) {
                if (obj.count == obj.isSeenCount) {
                    seenList.add(obj)
                } else {
                    pendingList.add(obj)
                }
            }

            val sortedList = ArrayList<StoryUserListResponse.UsersData>()
            sortedList.addAll(pendingList)
            sortedList.addAll(seenList)

            return sortedList

        } catch (e: Exception) {
            AppLogger.logException(getTag(), e)
            // On failure the list is returned already time-sorted, but not partitioned.
            return usersStoriesList
        }

    }

    /**
     * Leaves only the add-story slot, with no header.
     */
    fun showAddStoryOnly() {
        try {
            val itemsTmp = items
            if (itemsTmp != null) {

                itemsTmp.clear()
                itemsTmp.add(AddStoryItem())
                notifyDataSetChanged()
            }
        } catch (e: Exception) {
            AppLogger.logException(getTag(), e)
        }

    }

    /**
     * Does not clear `items`: the muted section goes after whatever is already there. The inserted
     * range is the header plus the stories. For example, 5 existing rows and 2 muted stories give
     * `notifyItemRangeInserted(5, 3)`.
     */
    fun appendMutedStories(usersStoriesList: MutableList<StoryUserListResponse.UsersData>) {

        try {
            val itemsTmp = items
            if (itemsTmp != null) {

                val insertPos = itemsTmp.size
                itemsTmp.add(MutedHeaderItem())
                itemsTmp.addAll(sortStories(true, usersStoriesList))
                notifyItemRangeInserted(insertPos, itemsTmp.size - insertPos)

            }
        } catch (e: Exception) {
            AppLogger.logException(getTag(), e)
        }
    }

    /**
     * Any `isMuted` value other than 1 lands in the unmuted group. `getItemViewType` recognises
     * only 0 and 1, so any other value is drawn as a separator row.
     */
    fun setStories(usersStoriesList: MutableList<StoryUserListResponse.UsersData>) {
        try {
            val itemsTmp = items
            if (itemsTmp != null) {

                itemsTmp.clear()

                val unMuted = ArrayList<StoryUserListResponse.UsersData>()
                val muted = ArrayList<StoryUserListResponse.UsersData>()
                for (obj in usersStoriesList) {
                    if (obj is StoryUserListResponse.UsersData) {

                        if (obj.isMuted == 1) {
                            muted.add(obj)
                        } else {
                            unMuted.add(obj)
                        }

                    }
                }

                // With no unmuted stories, the list shrinks to the add-story slot alone, with no
                // stories header.
                if (unMuted.size > 0) {
                    resetItems(unMuted)
                } else {
                    val itemsTmp1 = items
                    if (itemsTmp1 != null) {
                        itemsTmp1.clear()
                        itemsTmp1.add(AddStoryItem())
                        notifyDataSetChanged()
                    }
                }

                // Must come after the reset above, which clears `items`.
                if (muted.size > 0) {
                    appendMutedStories(muted)
                }

            }
        } catch (e: Exception) {
            AppLogger.logException(getTag(), e)
        }

    }

    /**
     * Returns 0 when `items` is null.
     */
    override fun getItemCount(): Int {
        try {
            return if (items != null)
                items!!.size
            else
                0
        } catch (e: Exception) {
            AppLogger.logException(getTag(), e)
        }

        return 0
    }

    /**
     * Position 0 is always `addStoryType`. A `UsersData` maps to `storyType` when `isMuted` is 0
     * and to `mutedStoryType` when it is 1. Markers, other values and positions past the end fall
     * to `separatorType`, as do exceptions.
     */
    override fun getItemViewType(position: Int): Int {

        try {
            return if (position != 0) {

                if ((position < items!!.size) && items!![position] is StoryUserListResponse.UsersData && (items!![position] as StoryUserListResponse.UsersData).isMuted == 0) {
                    storyType
                } else if ((position < items!!.size) && items!![position] is StoryUserListResponse.UsersData && (items!![position] as StoryUserListResponse.UsersData).isMuted == 1) {
                    mutedStoryType
                } else {
                    separatorType
                }

            } else {
                addStoryType
            }
        } catch (e: Exception) {
            AppLogger.logException(getTag(), e)
        }

        return separatorType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        try {
            // Recomputed from the position so that the cast for each branch matches the holder
            // `onCreateViewHolder` built for the same code.
            val viewType = getItemViewType(position)
            if (viewType == addStoryType) {
                (holder as AddStoryViewHolder).bind(position)
            } else if (viewType == storyType) {

                val storyHolder = holder as StoryViewHolder

                storyHolder.binding.nameText.isSelected = true

                val contact = items!![position] as StoryUserListResponse.UsersData
                storyHolder.binding.photoView.setImageURI(Uri.parse(contact.thumbnailUrl))
                if (TextUtils.isEmpty(contact.deviceContactName)) {
                    // Look up the name saved in the device contacts
                    CoroutineScope(Dispatchers.Main).launch {
                        // The repository lookup key is the number after
                        // `AppUtils.stripPhoneFormatting`. `abc` is just a local name.
                        val abc = AppUtils.stripPhoneFormatting(contact.mobileNo)
                        val userContact = repository.getContactByNumber(abc)
                        if (userContact != null) {
                            contact.deviceContactName = userContact.userName!!
                            // By the time the lookup finishes, the holder may have been recycled
                            // for another row. The text is updated only if the item at the
                            // holder's current position is still this same object. `getOrNull`
                            // returns null when `adapterPosition` is `NO_POSITION`, so nothing is
                            // updated then.
                            if (items?.getOrNull(storyHolder.adapterPosition) === contact) {
                                storyHolder.binding.nameText.text = contact.deviceContactName
                            }
                        }
                    }
                    storyHolder.binding.nameText.text = contact.name
                } else {
                    val abc = contact.deviceContactName
                    storyHolder.binding.nameText.text = abc
                }
                if (contact.isVerifiedUser == 1)
                    storyHolder.binding.mediaFrame.visibility = View.VISIBLE
                else
                    storyHolder.binding.mediaFrame.visibility = View.GONE


                // One ring portion per story. Portions with an index below `isSeenCount` get
                // `seenColor` and the rest `notSeenColor`. For example, `count` 4 and
                // `isSeenCount` 1 colour index 0 seen and indexes 1 to 3 unseen.
                storyHolder.binding.statusRing.setPortionsCount(contact.count)
                val seenColor = context!!.resources.getColor(R.color.green)
                val notSeenColor = context!!.resources.getColor(com.privomex.videotrim.R.color.orange_postcall)

                try {
                    for (i in 0 until contact.count) {
                        if (i <= contact.isSeenCount - 1) {
                            storyHolder.binding.statusRing.setPortionColorForIndex(i, seenColor)
                        } else {
                            storyHolder.binding.statusRing.setPortionColorForIndex(i, notSeenColor)
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.logException(getTag(), e)
                }

                // Each listener captures the bind-time `position` and `contact`.
                storyHolder.binding.contentLayout.setOnClickListener {
                    storyListAdapterListener.onClickStoryContacts(position)
                }
                storyHolder.binding.contentLayout.setOnLongClickListener {
                    // For the entry whose `userCode` equals this fixed string, the handler returns
                    // false. No long-press action fires, and the press is left unconsumed.
                    if (contact.userCode.equals("xxxx-xxxxxxxxx", ignoreCase = false)) {
                        return@setOnLongClickListener false
                    }
                    storyListAdapterListener.onLongPressAction(contact, position)
                    // Consumed, so the tap that ends the long press does not also open the story.
                    true
                }
            } else if (viewType == mutedStoryType) {
                // Muted rows differ from unmuted ones in four ways: the name is greyed, only
                // `contact.name` is shown with no device-contact lookup, every ring portion takes
                // `seenColor` whatever `isSeenCount` is, and long press has no `userCode`
                // exception.
                val storyHolder = holder as StoryViewHolder

                storyHolder.binding.container.visibility = View.VISIBLE
                storyHolder.binding.nameText.setTextColor(context!!.resources.getColor(R.color.grey))
                storyHolder.binding.nameText.isSelected = true

                val contact = items!![position] as StoryUserListResponse.UsersData
                storyHolder.binding.photoView.setImageURI(Uri.parse(contact.thumbnailUrl))
                storyHolder.binding.nameText.text = contact.name
                if (contact.isVerifiedUser == 1)
                    storyHolder.binding.mediaFrame.visibility = View.VISIBLE
                else
                    storyHolder.binding.mediaFrame.visibility = View.GONE


                storyHolder.binding.statusRing.setPortionsCount(contact.count)
                val seenColor = context!!.resources.getColor(R.color.green)

                try {
                    for (i in 0 until contact.count) {
                        storyHolder.binding.statusRing.setPortionColorForIndex(i, seenColor)
                    }
                } catch (e: Exception) {
                    AppLogger.logException(getTag(), e)
                }

                storyHolder.binding.contentLayout.setOnClickListener {
                    storyListAdapterListener.onClickStoryContacts(position)
                }
                storyHolder.binding.contentLayout.setOnLongClickListener {
                    storyListAdapterListener.onLongPressAction(contact, position)
                    true
                }

            }
        } catch (e: Exception) {
            AppLogger.logException(getTag(), e)
        }

    }

    /**
     * Story and muted rows share the `item_story` layout and `StoryViewHolder`, and headers use
     * the separator layout. If inflation throws, the error is swallowed and a separator holder is
     * inflated and returned instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        try {

            return if (viewType == addStoryType) {
                val itemAddStoryBinding = DataBindingUtil.inflate<StatusBinding>(
                        LayoutInflater.from(parent.context), R.layout.item_add_story, parent, false)
                AddStoryViewHolder(itemAddStoryBinding)
            } else if (viewType == storyType) {
                val itemStoryBinding = DataBindingUtil.inflate<StatusItemBinding2>(
                        LayoutInflater.from(parent.context), R.layout.item_story, parent, false)
                StoryViewHolder(itemStoryBinding)
            } else if (viewType == mutedStoryType) {
                val itemStoryBinding = DataBindingUtil.inflate<StatusItemBinding2>(
                        LayoutInflater.from(parent.context), R.layout.item_story, parent, false)
                StoryViewHolder(itemStoryBinding)
            } else {
                val itemSeparatorBinding = DataBindingUtil.inflate<StatusBindingBase>(
                        LayoutInflater.from(parent.context), R.layout.line_saperator, parent, false)
                LineSeparatorViewHolder(itemSeparatorBinding)
            }

        } catch (e: Exception) {

        }

        val itemSeparatorBinding = DataBindingUtil.inflate<StatusBindingBase>(
                LayoutInflater.from(parent.context), R.layout.line_saperator, parent, false)
        return LineSeparatorViewHolder(itemSeparatorBinding)
    }

    /**
     * Acts as its own callback for `ApiCallManager.getUserStories`. `storyUser` stays null until
     * `onSuccessUserStoriesDetails` finds at least one story, and the container's tap uses it to
     * open the user's own story.
     */
    inner class AddStoryViewHolder(val itemAddStoryBinding: StatusBinding) : RecyclerView.ViewHolder(itemAddStoryBinding.getRoot()), UserStoriesDetailsListener {
        var storyUser: StoryUserListResponse.UsersData? = null


        fun bind(position: Int) {

            try {

                // The ring stays hidden until a result with stories arrives.
                itemAddStoryBinding.statusRing.setVisibility(View.GONE)

                // When `isLoginScreen()` is true, every bind sends a fresh request with the saved
                // `userCode`, position 0 and this holder as the callback. Otherwise the camera
                // placeholder is shown straight away.
                if (AppSettings(context).isLoginScreen()) {
                    ApiCallManager.getInstance(context)!!.getUserStories(AppSettings(context).userCode, 0, this)
                } else {
                    itemAddStoryBinding.statusRing.setPortionsCount(1)
                    itemAddStoryBinding.icAdd.setVisibility(View.VISIBLE)
                    itemAddStoryBinding.photo.setActualImageResource(R.drawable.camera)
                }

                itemAddStoryBinding.avatar.setOnClickListener {
                    AppUtils.disableTemporarily(itemAddStoryBinding.avatar)
                    storyListAdapterListener.onClickAddStory(position)
                }
                itemAddStoryBinding.container.setOnClickListener {
                    AppUtils.disableTemporarily(itemAddStoryBinding.container)
                    // A visible `icAdd` means no own stories are loaded, so the tap starts adding
                    // a story. Otherwise the tap opens `storyUser`, or does nothing while it is
                    // still null.
                    if (itemAddStoryBinding.icAdd.visibility == View.VISIBLE)
                        storyListAdapterListener.onClickAddStory(position)
                    else
                        storyUser?.let { storyListAdapterListener.onClickOwnStory(it) }
                }



                if (isDarkMode()) {
                    itemAddStoryBinding.nameText.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                }

            } catch (e: Exception) {
                AppLogger.logException(getTag(), e)
            }

        }

        /**
         * The placeholder state is restored before anything else, so a holder that showed an
         * earlier result starts clean. An empty story list returns with that state left in place.
         */
        override fun onSuccessUserStoriesDetails(userStoryDetailsList: UserStoryDetailsList, userCode: String, currentPos: Int, data: StoryUserListResponse.UsersData?) {

            try {

                AppLogger.logDebug(TAG, "onSuccessUserStoriesDetails " + userStoryDetailsList.stories.size)
                itemAddStoryBinding.statusRing.setVisibility(View.GONE)
                itemAddStoryBinding.statusRing.setPortionsCount(1)
                itemAddStoryBinding.icAdd.setVisibility(View.VISIBLE)
                itemAddStoryBinding.photo.setActualImageResource(R.drawable.camera)
                if (userStoryDetailsList.stories.isNullOrEmpty()) {
                    return
                }

                itemAddStoryBinding.icAdd.setVisibility(View.GONE)
                itemAddStoryBinding.statusRing.setVisibility(View.VISIBLE)


                val newUpdateStoryPos = updateStories(userStoryDetailsList)
                // The stories are copied into a new `ArrayList`, so `storyUser` keeps the order
                // `updateStories` just produced. The index `updateStories` returned is passed as
                // the last argument.
                storyUser = StoryUserListResponse.UsersData(userStoryDetailsList.userDetails._id!!,
                        userStoryDetailsList.stories.size, 0, 0, 0, userStoryDetailsList.userDetails.name,
                        userStoryDetailsList.userDetails.profilePhoto, "", userStoryDetailsList.userDetails.userCode,
                        540, 660, "",
                        ArrayList(userStoryDetailsList.stories), newUpdateStoryPos)
                val users = ArrayList<StoryUserListResponse.UsersData>()
                users.add(storyUser as StoryUserListResponse.UsersData)


                // After the viewed-first sort, `last()` is an unviewed story whenever any exist.
                val uri = Uri.parse(userStoryDetailsList.stories.last().thumbnailUrl)
                itemAddStoryBinding.photo.setImageURI(uri)
                itemAddStoryBinding.statusRing.setPortionsCount(userStoryDetailsList.stories.size)
                val seenColor = context!!.resources.getColor(R.color.green)
                context!!.resources.getColor(com.privomex.videotrim.R.color.orange_postcall)
                // Every portion of the user's own ring is drawn with `seenColor`.
                for (i in 0 until userStoryDetailsList.stories.size) {

                    itemAddStoryBinding.statusRing.setPortionColorForIndex(i, seenColor)

                }

            } catch (e: Exception) {
                AppLogger.logException(getTag(), e)
            }

        }

        /**
         * On failure the holder stays as `bind` left it.
         */
        override fun onFailureUserStoriesDetails(msg: String, posLocal: Int) {

        }

        // Viewed stories first
        inner class StoryViewedComparator : Comparator<UserStoryDetailsList.Story> {
            /**
             * Compares `rhs` against `lhs`, so a higher `isViewed` sorts first. For example, [0,
             * 1, 0, 1] becomes [1, 1, 0, 0], with equal values keeping their input order. A null
             * `isViewed` on either side counts as equal.
             */
            override fun compare(lhs: UserStoryDetailsList.Story?, rhs: UserStoryDetailsList.Story?): Int {

                try {
                    if (lhs != null && lhs.isViewed != null
                            && rhs != null && rhs.isViewed != null) {

                        return rhs.isViewed.compareTo(lhs.isViewed)
                    }
                } catch (e: Exception) {
                }

                return 0
            }

        }

        // Index of the first unviewed story after sorting, 0 if there is none
        private fun updateStories(userStoryDetailsList: UserStoryDetailsList?): Int {

            // Sorts `stories` in place and then scans for the first `isViewed == 0`. For example,
            // [1, 1, 0] gives 2. Both [0, 0] and [1, 1] give 0.
            var pos = 0

            try {
                if (userStoryDetailsList != null && userStoryDetailsList.stories != null) {
                    try {
                        Collections.sort(userStoryDetailsList.stories, StoryViewedComparator())
                        val size = userStoryDetailsList.stories.size
                        for (i in 0 until size) {
                            userStoryDetailsList.stories[i].isViewed
                            if (userStoryDetailsList.stories[i].isViewed == 0) {
                                pos = i
                                break

                            }
                        }
                    } catch (e: Exception) {
                        AppLogger.logException(getTag(), e)
                    }

                }
            } catch (e: Exception) {
                try {
                    AppLogger.logException(getTag(), e)
                } catch (e1: Exception) {
                    AppLogger.logException(getTag(), e1)
                }

            }

            return pos
        }

    }

    fun getListener(): StoryActionsListener {
        return storyListAdapterListener
    }

    /**
     * Returns the live list itself, so changes made through it reach the adapter without any
     * change notification.
     */
    fun getItems(): MutableList<Any>? {
        return items
    }

    fun isDarkMode(): Boolean {
        return darkMode
    }

    /**
     * Rebuilds the sections from the current rows. It collects every `UsersData`, drops the
     * markers and splits on `isMuted` exactly as `setStories` does.
     */
    fun regroupStories() {
        try {
            val unMuted = ArrayList<StoryUserListResponse.UsersData>()
            val muted = ArrayList<StoryUserListResponse.UsersData>()
            if (items != null) {
                val arrayList = items
                for (obj in arrayList!!) {
                    if (obj is StoryUserListResponse.UsersData) {

                        if (obj.isMuted == 1) {
                            muted.add(obj)
                        } else {
                            unMuted.add(obj)
                        }

                    }
                }
            }
            // Both groups are filled before `resetItems` clears `items`, which is why the loop has
            // to finish first.
            if (unMuted.size > 0) {
                resetItems(unMuted)
            } else {
                val itemsTmp1 = items
                if (itemsTmp1 != null) {
                    itemsTmp1.clear()
                    itemsTmp1.add(AddStoryItem())
                }
            }

            if (muted.size > 0) {
                appendMutedStories(muted)
            }

        } catch (e: Exception) {
            AppLogger.logException(getTag(), e)
        }

    }
}
