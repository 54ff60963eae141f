/*
 * Lists the users who viewed a story, with an avatar, a name, the time viewed and a badge for
 * those who liked it. Data enters only through addUsers, which appends to the list and never
 * clears it, so repeated calls add to the rows already shown.
 */
package `in`.weldalix.vitunes.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AvatarItemBinding2
import app.common.AppLogger
import app.common.DateFormatUtil
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.model.apimodel.response.UserData
import `in`.weldalix.vitunes.util.AppUtils

class StoryViewedAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG = "StoryViewedAdapter"
    private val users = ArrayList<UserData>()
    override fun getItemCount(): Int {
        return users.size
    }

    /**
     * A null list adds nothing but still notifies; exceptions are logged, not thrown.
     */
    fun addUsers(list: List<UserData>?) {
        try {
            if (list != null) users.addAll(list)
            notifyDataSetChanged()
        }catch (e: java.lang.Exception){
            AppLogger.logException(TAG,e)

        }
    }
    override fun onBindViewHolder(holderView: RecyclerView.ViewHolder, position: Int) {
        val holder = holderView as StoryViewedViewHolder
        val data = users.get(position)
        holder.binding.nameText.text = data.contactName
        // viewedAt is passed to formatServerTime as it comes from the user data.
        holder.binding.subtitleText.text = DateFormatUtil.formatServerTime(data.viewedAt)
        // Shows the placeholder drawable when the profile image is not available.
        AppUtils.loadImageWithPlaceholderTransform(
            context,
            holder.binding.avatarImage,
            data.profile,
            R.drawable.ic_profile_placeholder
        )
        // Only the value 1 shows the badge; any other value hides it.
        if (data.isLiked == 1)
            holder.binding.badgeImage.visibility = View.VISIBLE
        else
            holder.binding.badgeImage.visibility = View.GONE

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without a parent, so the row's layout params come from the RecyclerView.
        val binding = AvatarItemBinding2.inflate(LayoutInflater.from(parent.context))
        return StoryViewedViewHolder(binding)
    }

    class StoryViewedViewHolder(val binding: AvatarItemBinding2) :
        RecyclerView.ViewHolder(binding.root)
}
