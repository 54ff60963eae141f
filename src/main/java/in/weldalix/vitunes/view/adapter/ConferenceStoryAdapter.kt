/*
 * Shows contacts' stories as round thumbnails in a carousel. setCarouselList copies the given list
 * into an internal list and redraws everything. onBindViewHolder then reads that list by position
 * to load each image, color the ring by viewed state and show the name. A tap hands the contact at
 * that position to the OnStoryClickListener passed to the constructor. Failures in setting data,
 * binding and image loading are logged instead of thrown.
 */
package `in`.weldalix.vitunes.view.adapter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.privomex.videotrim.R
import com.yarolegovich.discretescrollview.DiscreteScrollView
import app.common.AppLogger
import app.contacts.ContactEntity
import app.binding.ItemStoryBinding2
import de.hdodenhof.circleimageview.CircleImageView
import app.prefs.AppSettings
import java.io.File

class ConferenceStoryAdapter(private val context: Context,
                             private val itemClickListener: OnStoryClickListener) : RecyclerView.Adapter<ConferenceStoryAdapter.StoryViewHolder>() {
    val TAG = "ConferenceStoryAdapter"
    /**
     * The adapter's own list, replaced in full by setCarouselList, so changes to the caller's list
     * do not show until that list is passed in again.
     */
    private val carouselList: ArrayList<ContactEntity> = ArrayList()
    private var selectedItemPostition = -1
    private var mPrefs: AppSettings? = null
    private var carouselView: DiscreteScrollView? = null

    interface OnStoryClickListener {
        fun onStoryClicked(obj: ContactEntity, position: Int)
    }

    fun getContext(): Context {
        return context
    }

    /**
     * Loads path as a remote URL when it is http(s), else as a local file URI, decoded as RGB_565
     * at 2 bytes per pixel instead of 4. Load
     * errors are logged, not thrown.
     */
    private fun loadStoryImage(ivStoryView: ImageView, path: String) {
        try {
            val options: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                    .format(DecodeFormat.PREFER_RGB_565)
            val isRemote = path.startsWith("http://", true) || path.startsWith("https://", true)
            val source: Any = if (isRemote) path else Uri.fromFile(File(path))
            // The http and https prefix checks ignore case. The later NONE disk strategy takes
            // precedence over the DATA strategy from options, and with skipMemoryCache every bind
            // loads the image again.
            Glide.with(context).load(source)
                    .apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .thumbnail(0.0f)
                    .into(ivStoryView)
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        val itemBinding: ItemStoryBinding2 = ItemStoryBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return StoryViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        try {
            holder.bindStory(position)
            // The listener is set again on each bind, so it carries the position this holder
            // currently shows.
            holder.binding.getRoot().setOnClickListener { onItemClick(position, it) }
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }
    }

    override fun getItemCount(): Int {
        return carouselList.size
    }

    fun setCarouselList(carouselList: List<ContactEntity>) {
        try {
            this.carouselList.clear()
            this.carouselList.addAll(carouselList)
            // This is a full refresh: every visible holder is rebound, because no per-item change
            // is computed.
            notifyDataSetChanged()
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }
    }

    fun setCarouselView(rvCarouse: DiscreteScrollView) {
        try {
            carouselView = rvCarouse
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }
    }

    inner class StoryViewHolder(val binding: ItemStoryBinding2) : RecyclerView.ViewHolder(binding.getRoot()) {
        fun bindStory(position: Int) {
            try {
                // A position past the current list updates nothing, so the holder keeps its
                // previous image and name.
                if (position < carouselList.size) {
                    val contactEntity = carouselList[position]
                    var path = ""
                    // Prefer the downloaded local copy, fall back to the server URL
                    if (contactEntity.isStoryDownloaded == 1 && !TextUtils.isEmpty(contactEntity.storyLocalUrl)) path = contactEntity.storyLocalUrl!! else if (!TextUtils.isEmpty(contactEntity.storyServerUrl)) path = contactEntity.storyServerUrl!!
                    val ivStoryView: CircleImageView = binding.ivStoryView
                    loadStoryImage(ivStoryView, path)
                    // The ring has a single portion colored by viewed state: isStoryViewed == 1
                    // gives orange, and any other value gives orange_postcall.
                    binding.dpiCustom.setPortionsCount(1)
                    val orange = ContextCompat.getColor(getContext(), R.color.orange)
                    val orangePost = ContextCompat.getColor(getContext(), R.color.orange_postcall)
                    if (contactEntity.isStoryViewed == 1) binding.dpiCustom.setPortionsColor(orange) else binding.dpiCustom.setPortionsColor(orangePost)
                    binding.name.text = contactEntity.userName
                    // Names show only when there are at least two stories, so a lone story shows
                    // just its ring and image.
                    if (carouselList.size > 1) binding.name.visibility = View.VISIBLE else binding.name.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
            }
        }
    }

    /**
     * Looks up the contact at the position captured at bind time and passes it, with that
     * position, to the listener.
     */
    private fun onItemClick(mPosition: Int, view: View) {
        if (itemClickListener != null) {
            val mData = carouselList[mPosition]
            itemClickListener.onStoryClicked(mData, mPosition)
        }
    }

    init {
        mPrefs = AppSettings(context)
    }
}
