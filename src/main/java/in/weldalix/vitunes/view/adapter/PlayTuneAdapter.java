/*
 * Shows the tunes available to one contact as RecyclerView rows and lets the user assign, remove
 * or delete them, or switch the channel mode on and off. The constructor moves the contact's
 * current tune to just below the first entry, and below the channel entry when there is one.
 * onBindViewHolder then works out each row's selected or unselected look from the contacts map,
 * the channel preference and the active ringtone id. A row click goes through onChannelClick's
 * permission and default-dialer checks into onTuneToggle, which either assigns the tune directly
 * or opens a confirm dialog. The dialog confirms in confirmChannelEnable and confirmDisable update
 * AppSettings, the DBManager tables and the shared contacts map, then refresh every row.
 * activeVideoId and currentVideoId are re-read on every bind, so the dialog and delete paths
 * compare against the value from the latest bind.
 */
package in.weldalix.vitunes.view.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import api.AppState;

import app.binding.DialogTuneBinding;
import app.binding.LottieItemBinding;
import app.callback.ConfirmDialogListener;
import app.callback.ContactActionListener;
import app.callback.ContactActionListener2;
import app.callback.ContactItemCallback;
import app.callback.PermissionCallback;
import app.common.AppDialogUtils;
import app.common.AppLogger;
import app.config.DBManager;
import com.bumptech.glide.load.DecodeFormat;
import app.prefs.AppSettings;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.model.SingleTuneDownloadModle;
import in.weldalix.vitunes.model.dbmodel.ContactInfo;
import in.weldalix.vitunes.model.dbmodel.DownloadedChannelSong;
import in.weldalix.vitunes.model.dbmodel.MergeVideoInfo;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.activity.CallTestDisplayActivity;
import in.weldalix.vitunes.view.activity.ContactSearchActivity;
import in.weldalix.vitunes.view.activity.MainActivity;
import in.weldalix.vitunes.view.activity.MainDialerActivity;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayTuneAdapter extends RecyclerView.Adapter<PlayTuneAdapter.TuneViewHolder> {
    /**
     * Held by reference, so the constructor's swaps and confirmDelete's removals also change the
     * list the caller passed in.
     */
    private List<MergeVideoInfo> tunes;
    /**
     * Tune assignments keyed by phone number. An entry for phoneNumber overrides the ringtone-path
     * and ringtone-id matching, both in the constructor's reordering and in onBindViewHolder.
     */
    private Map<String, ContactInfo> contacts;
    private AppSettings prefs;
    private ContactActionListener2 callback;
    private ContactActionListener tuneListener;
    private ContactItemCallback nameListener;
    private boolean busy = false;
    /**
     * The one contact whose tune this adapter edits. Every assignment, removal and channel reset
     * builds its ContactInfo from this number and contactName.
     */
    private String phoneNumber = "";
    private String contactName = "";
    /**
     * Ringtone file path from AppState. It is compared with each tune's local URL to find the
     * ringtone when the contact has no entry of its own.
     */
    private String savedLocalUrl = "";
    DBManager dbHelper;
    private HashMap<Integer, String> indexNames = new HashMap<Integer, String>();
    /**
     * Set when index 1 holds a channel tune. The slot for the assigned tune then moves from index
     * 1 to index 2.
     */
    private boolean channelAtTop = false;
    /**
     * Views outside this list, passed in by the caller; onTuneToggle writes to them directly after
     * assigning a tune.
     */
    private LottieItemBinding itemBinding;
    private TextView titleView;
    /**
     * Ringtone id refreshed on every bind. resetChannel falls back to the default tune id from
     * prefs when it is empty, and confirmDelete uses it to detect deletion of the current
     * ringtone.
     */
    String currentVideoId;
    private Context context;
    private String userId;
    /**
     * Time of the previous tap on a selected row. A second tap less than clickIntervalMs later
     * triggers removal.
     */
    private long lastClickTime = 0;
    private long clickIntervalMs = 300; // milliseconds
    /**
     * Read in the constructor for the reordering, then re-read at the start of every bind, so row
     * state follows the latest ringtone id in AppState.
     */
    String activeVideoId;
    boolean dirty;

    /**
     * Stores the collaborators and reads the saved ringtone path and id, then reorders tunes in
     * place. Any exception is logged and ends the reordering at the index it reached.
     */
    public PlayTuneAdapter(Context ctx,
                           List<MergeVideoInfo> tunes,
                           Map<String, ContactInfo> contacts,
                           String number,
                           String strName,
                           ContactActionListener2 callback,
                           ContactActionListener listener,
                           ContactItemCallback nameListener,
                           LottieItemBinding itemBinding,
                           TextView titleView) {
        try {
            this.context = ctx;
            this.tuneListener = listener;
            this.nameListener = nameListener;
            this.dbHelper = DBManager.getInstance(ctx);
            prefs = new AppSettings(context);
            this.tunes = tunes;
            this.contacts = contacts;
            this.phoneNumber = number;
            this.savedLocalUrl = AppState.Companion.getInstance().getRingtonePath(context);

            this.contactName = strName;
            this.callback = callback;
            this.itemBinding = itemBinding;
            this.titleView = titleView;

            userId = prefs.getUserNumber();
            activeVideoId = AppState.Companion.getInstance().getRingtoneId(context);
            dirty = false;
            // Move the tune assigned to this contact right after the default (and channel) entries
            for (int i = 0; i < this.tunes.size(); i++) {
                MergeVideoInfo tune = this.tunes.get(i);
                // The ternary's condition is the whole && expression, because ?: binds more
                // loosely than &&. With a contact entry, only a matching video id counts. Without
                // one, a tune counts if its local URL equals the saved ringtone path or its id
                // matches the non-empty active ringtone id, ignoring case.
                boolean isAssigned =
                        contacts != null &&
                                contacts.containsKey(phoneNumber)
                                ?
                                tune.getVideoId().equals(contacts.get(phoneNumber).getVideoId())
                                :
                                (tune.getLocalUrl().equals(savedLocalUrl) || (!activeVideoId.isEmpty() && activeVideoId.equalsIgnoreCase(tunes.get(i).getVideoId())));

                    // This is only checked at i == 1, which the loop reaches before any i > 1, so
                    // the later swap target is fixed before it is used.
                    if (i == 1 && tune.getIs_channel() == 1) {
                        channelAtTop = true;
                    }
                    if (channelAtTop) {
                        // Example: [default, channel, A, B, C] with C assigned at i = 4 becomes
                        // [default, channel, C, B, A] after swap(2, 4). The loop stops at the
                        // first match.
                        if (isAssigned && i > 1) {
                            Collections.swap(this.tunes, 2, i);
                            break;
                        }
                    } else {
                        // Example: [default, A, B, C] with C assigned at i = 3 becomes [default,
                        // C, B, A]. A match at i = 1 swaps index 1 with itself and stops, and
                        // index 0 never moves.
                        if (isAssigned && i > 0) {
                            Collections.swap(this.tunes, 1, i);
                            break;
                        }
                    }

            }

        } catch (Exception e) {
            AppLogger.logException("PlayTuneAdapter", e);
        }
    }

    /**
     * Handles a click on a row's frame. Only with the required permissions, and with
     * default-dialer status on API 23 and later, does it reach onTuneToggle; otherwise it asks the
     * hosting activity to request what is missing.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void onChannelClick(MergeVideoInfo model, int position, TuneViewHolder holder, View v) {
        try {
            if (busy) {
                return;
            }
            // Describes the clicked channel for the hosting activity's permission or dialer-role
            // request. moreSong is false because this is a single channel entry.
            SingleTuneDownloadModle channelModel = new SingleTuneDownloadModle();
            channelModel.setChannel(true);
            channelModel.setPortletId(model.getPortlet_id());
            channelModel.setChannelCategoryName(model.getVideoCategoryName());
            channelModel.setMoreSong(false);
            // Below API 23 there is no default-dialer role to check, so permissions alone are
            // enough to toggle.
            if (AppUtils.hasRequiredPermissions(context)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (AppUtils.isDefaultDialer(context)) {
                        onTuneToggle(model, position, holder);
                    } else {
                        // The dialer-role request is only made from MainActivity. Under any other
                        // host the click does nothing here.
                        if (context instanceof MainActivity) {
                            ((MainActivity) context).requestDefaultDialerRole(channelModel);
                        }
                    }
                } else {
                    onTuneToggle(model, position, holder);
                }
            } else {
                // A missing permission sends the channel description to whichever of the two main
                // activities is hosting. Other hosts ignore the click.
                if (context instanceof MainActivity) {
                    ((MainActivity) context).requestContactsWithDownload(channelModel);
                }else if (context instanceof MainDialerActivity) {
                    ((MainDialerActivity) context).requestContactsWithDownload(channelModel);
                }
            }
        } catch (Exception e) {
            AppLogger.logException("PlayTuneAdapter", e);
        }
    }
    /**
     * Opens the call preview for this contact only when the host can show it. On API 23 and later
     * that means being the default dialer; below that it means the overlay-permission preference
     * is enabled. ContactSearchActivity opens the preview with no checks.
     */
    private void onAddClick(View v) {
        try {
            if (context instanceof MainDialerActivity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (AppUtils.isDefaultDialer(context)) {
                        afterAllPermissionGrantWork(phoneNumber, contactName);
                    } else {
                        if (context instanceof MainActivity) {
                            ((MainActivity) context).requestDialerRole("");
                        }else if ( context instanceof MainDialerActivity) {
                            ((MainDialerActivity) context).requestDialerRole("");
                        }else {
                            BasePermissionActivity.showRationaleDialog((MainDialerActivity) context, new PermissionCallback() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {

                                }
                            },    "", ((MainDialerActivity) context).overlayMessage, "Got it");
                        }


                    }
                } else {
                    {
                        // Below API 23 the stored overlay-permission flag decides. When it is off,
                        // the rationale dialog's confirm button starts the overlay permission
                        // request on the host.
                        if (prefs.getOverlayPermissionEnabled()) {
                            afterAllPermissionGrantWork(phoneNumber, contactName);
                        } else {
                            BasePermissionActivity.showRationaleDialog((MainDialerActivity) context, new PermissionCallback() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {
                                    ((MainDialerActivity) context).requestOverlayPermission();
                                }
                            },    "", ((MainDialerActivity) context).overlayMessage, "Got it");
                        }
                    }
                }

            } else if (context instanceof ContactSearchActivity) {
                // This host skips the dialer and overlay checks entirely.
                afterAllPermissionGrantWork(phoneNumber, contactName);
            }
        } catch (Exception e) {
            AppLogger.logException("PlayTuneAdapter", e);
        }
    }
    /**
     * Bound to secondRow, which is visible only on row 0. Passes this contact's number and name to
     * MainActivity, with isExplore set.
     */
    private void openExplore(View v) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("contactName", contactName);
        intent.putExtra("isExplore", true);
        context.startActivity(intent);
    }


    private static void dismissDialog(
            Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Wraps the generated binding so onBindViewHolder and onTuneToggle can reach the row's views.
     */
    public static class TuneViewHolder extends RecyclerView.ViewHolder {
        LottieItemBinding binding;

        public TuneViewHolder(LottieItemBinding binding, Context context) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Confirm handler for showChannelDialog. s is true for a channel tune and false for the
     * default tune at row 0. The true path drops the contact's own assignment from the database
     * and the map, clears any active channel preference, and hands number → name to
     * onChannelEnable. The false path defers to resetChannel.
     */
    private void confirmChannelEnable(boolean s, String number,
                                         String name,
                                         MergeVideoInfo model,
                                         Dialog dialog, View v) {
        try {
            if (s) {
                HashMap<String, String> contactsToSave = new HashMap<>();
                contactsToSave.put(number, name);
                ContactInfo modle = new ContactInfo(name, number, "", model.getVideoId(), model.getLocalUrl(), 0,userId);
                // Deleted by phone so the contact no longer overrides with a personal tune,
                // letting the channel take effect.
                dbHelper.deleteContactByMatcher(modle.getPhone());
                if (contacts.containsKey(number)) {
                    contacts.remove(number);
                }
                // Turning one channel on clears the stored channel name and index first, so prefs
                // do not keep a previously enabled channel.
                if(prefs.getChannelEnabled()){
                    prefs.setChannelEnabled(false);
                    prefs.setChannelIndex(0);
                    prefs.setChannelName("");
                }

                tuneListener.onChannelEnable(model, contactsToSave);
                dialog.dismiss();
                notifyDataSetChanged();
                // notifyDataSetChanged rebinds every row, which re-reads the ringtone id and
                // redraws the icons for the new state.
                dirty = false;
            } else {
                resetChannel(model);
                dialog.dismiss();
            }
        } catch (Exception e) {
            AppLogger.logException("PlayTuneAdapter", e);
        }
    }

    private static void cancelDialog( Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Confirm handler for showRemoveDialog. For a channel it resets the channel prefs and deletes
     * the contact's rows. For any other tune it drops the map entry, updates the tune's records
     * through reserved(), and lets tuneListener.removeTune finish the removal at position.
     */
    private void confirmDisable(MergeVideoInfo model, String number,
                                   String name,
                                   int position, Dialog dialog, View v) {
        try {
            if (model.getIs_channel() == 1) {
                prefs.setChannelEnabled(false);
                prefs.setChannelIndex(0);
                prefs.setChannelName("");
                if (contacts.containsKey(number)) {
                    contacts.remove(number);
                }
                ContactInfo modle = new ContactInfo(name, number, "", model.getVideoId(), model.getLocalUrl(), 0,userId);
                dbHelper.deleteContactByMatcher(modle.getPhone());

                notifyDataSetChanged();
                dirty = false;
            } else {
                HashMap<String, String> contactsToSave = new HashMap<>();
                contactsToSave.put(number, name);
                if (contacts.containsKey(number)) {
                    contacts.remove(number);
                }
                ContactInfo modle = new ContactInfo(name, number, "", model.getVideoId(), model.getLocalUrl(), 0,userId);
                // When the tune being removed is the active ringtone, the default ringtone record
                // is rewritten with empty fields before reserved() runs.
                if (activeVideoId.equalsIgnoreCase(model.getVideoId())) {
                    dbHelper.insertDefaultRingtone(prefs.getUserNumber(), "","","");
                    dbHelper.reserved(model.getVideoId(), prefs.getUserNumber());

                } else {
                    dbHelper.reserved(model.getVideoId(), prefs.getUserNumber());
                }
                 tuneListener.removeTune(position, modle);
                notifyDataSetChanged();
                dirty = false;
            }
            dialog.dismiss();
        } catch (Exception e) {
            AppLogger.logException("PlayTuneAdapter", e);
        }
    }
    /**
     * Loads a remote thumbnail URL. The placeholder is shown while loading and on failure.
     * DiskCacheStrategy.DATA caches the downloaded source, and RGB_565 decodes at 2 bytes per
     * pixel instead of 4, with no alpha channel.
     */
    private void loadThumbnail(ImageView iv, String model) {
        try {

            BaseRequestOptions<RequestOptions> myOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_placholder)
                    .error(R.drawable.ic_placholder)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .format(DecodeFormat.PREFER_RGB_565);
            Glide.with(context)
                    .load(model)
                    .apply(myOptions)
                    .thumbnail(0.0F)
                    .into(iv);
        } catch (Exception e) {
            AppLogger.logException("PlayTuneAdapter", e);
        }
    }
    /**
     * Same options as loadThumbnail, but the source is a file URI built from the tune's local
     * path. An empty or bad path ends in the error placeholder or a logged exception.
     */
    private void loadLocalThumbnail(ImageView iv, String path) {
        try {
            BaseRequestOptions<RequestOptions> myOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_placholder)
                    .error(R.drawable.ic_placholder)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .format(DecodeFormat.PREFER_RGB_565);
            Uri imgUri = Uri.fromFile(new File(path));
            Glide.with(context)
                    .load(imgUri)
                    .apply(myOptions)
                    .thumbnail(0.0F)
                    .into(iv);
        } catch (Exception e) {
            AppLogger.logException("PlayTuneAdapter", e);
        }
    }

    /**
     * Returns true on every call, so each isSelectable() check in onBindViewHolder takes its
     * first, selected-looking branch.
     */
    private boolean isSelectable() {
       return true;
    }


    /**
     * Builds a non-cancelable dialog, so only the close or confirm button can dismiss it. s picks
     * the channel message or the default-live-tune message and is passed unchanged to
     * confirmChannelEnable.
     */
    private void showChannelDialog(String number,
                                   String name,
                                   boolean s,
                                   MergeVideoInfo model) {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DialogTuneBinding dialogBinding = DialogTuneBinding.inflate(LayoutInflater.from(context));

            dialog.setContentView(dialogBinding.getRoot());
            dialog.setCancelable(false);
            if (s) {
                String dis = context.getResources().getString(R.string.this_is_default_one_channel_tune);
                dialogBinding.messageText.setText(dis);
            } else {
                String dis = context.getResources().getString(R.string.this_is_default_live_tune);
                dialogBinding.messageText.setText(dis);
            }
            dialogBinding.closeButton.setOnClickListener(v -> dismissDialog(dialog, v));
            // The listener captures the number, name and model at dialog creation, so confirming
            // acts on that tune even if the list changes meanwhile.
            dialogBinding.confirmButton.setOnClickListener(v -> confirmChannelEnable(s, number, name, model, dialog, v));

            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();
        } catch (Exception e) {
            AppLogger.logException("PlayTuneAdapter", e);
        }
    }

    /**
     * Non-cancelable remove-confirmation dialog. Confirm passes the captured position on to
     * confirmDisable and then to tuneListener.removeTune.
     */
    private void showRemoveDialog(String number, String name, MergeVideoInfo model, int position) {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            DialogTuneBinding dialogBinding = DialogTuneBinding.inflate(LayoutInflater.from(context));
            dialog.setContentView(dialogBinding.getRoot());
            dialog.setCancelable(false);

            String dis = context.getResources().getString(R.string.remove_this_tune_from_ringtone);
            dialogBinding.messageText.setText(dis);

            dialogBinding.closeButton.setOnClickListener(v -> cancelDialog(dialog, v));
            dialogBinding.confirmButton.setOnClickListener(v -> confirmDisable(model, number, name, position, dialog, v));

            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();
        } catch (Exception e) {
            AppLogger.logException("PlayTuneAdapter", e);
        }
    }

    /**
     * Turns the channel off for this contact: clears the channel prefs, drops the contact's map
     * entry and database rows, then updates the tune's records. If the tune is the current
     * ringtone, the default ringtone is also reset to empty fields.
     */
    private void resetChannel(MergeVideoInfo model) {
        try {

            HashMap<String, String> contactsToSave = new HashMap<>();
            contactsToSave.put(phoneNumber, contactName);
            prefs.setChannelEnabled(false);
            prefs.setChannelIndex(0);
            prefs.setChannelName("");
            if (contacts.containsKey(phoneNumber)) {
                contacts.remove(phoneNumber);
            }
            ContactInfo modle = new ContactInfo(contactName, phoneNumber, "", model.getVideoId(), model.getLocalUrl(), 0,userId);
            dbHelper.deleteContactByMatcher(modle.getPhone());

            // currentVideoId is filled in onBindViewHolder. If no bind has set it, or the ringtone
            // id was empty, the default tune id from prefs is used for the comparison below.
            if (TextUtils.isEmpty(currentVideoId)&&prefs!=null) {
                currentVideoId=prefs.getDefaultTuneId();
            }
            if (currentVideoId.equalsIgnoreCase(model.getVideoId())) {
                // Here reserved() runs before insertDefaultRingtone, the reverse of the order used
                // in confirmDisable and onTuneToggle.
                dbHelper.reserved(model.getVideoId(), new AppSettings(context).getUserNumber());
                dbHelper.insertDefaultRingtone(new AppSettings(context).getUserNumber(), "","","");
                notifyDataSetChanged();
                dirty = false;
            } else {
                dbHelper.reserved(model.getVideoId(), prefs.getUserNumber());
                notifyDataSetChanged();
                dirty = false;
            }

        } catch (Exception e) {
            AppLogger.logException("PlayTuneAdapter", e);
        }
    }

    /**
     * Toggles one row. icon6 visibility, set by onBindViewHolder, marks the state: GONE for
     * unselected (check circle), VISIBLE for selected (green play icon). An unselected row is
     * assigned or confirmed through showChannelDialog. A selected one is removed after a dialog or
     * a quick double tap, except row 0, which cannot be turned off.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void onTuneToggle(MergeVideoInfo model, int position, TuneViewHolder holder) {
        try {
            long currentTime = System.currentTimeMillis();
            if (holder.binding.icon6.getVisibility() == View.GONE) {
                // Channel tunes and the default tune at row 0 need a confirm dialog; any other
                // tune is assigned to the contact at once.
                if (model.getIs_channel() == 1) {
                    showChannelDialog(phoneNumber, contactName, true, model);
                } else if (position == 0) {
                    showChannelDialog(phoneNumber, contactName, false, model);
                } else {
                    HashMap<String, String> contactsToSave = new HashMap<>();
                    contactsToSave.put(phoneNumber, contactName);
                    if (contacts.containsKey(phoneNumber)) {
                        contacts.remove(phoneNumber);
                    }
                    // Replaces the contact's map entry with one pointing at this tune's id and
                    // local file. onEnableDisableTune gets the number → name pair to persist.
                    ContactInfo modle = new ContactInfo(contactName, phoneNumber, "", model.getVideoId(), model.getLocalUrl(), 0,userId);
                    contacts.put(phoneNumber, modle);
                    tuneListener.onEnableDisableTune(model, contactsToSave);
                    dirty = false;
                    // Failures while refreshing the header item are ignored
                    try {
                        itemBinding.icon6.setVisibility(View.GONE);
                        itemBinding.icon2.setImageResource(R.drawable.ic_check_circle);
                        itemBinding.labelThree.setVisibility(View.VISIBLE);
                        itemBinding.labelTwo.setVisibility(View.GONE);
                        titleView.setText(model.videoTitle);
                    } catch (Exception e) {
                    }
                }
            } else {
                // Row 0 is the default tune; it can only be replaced by selecting another row, so
                // a toast is shown instead.
                if (position == 0) {
                    AppUtils.showToast(context, "Default Vi-Tune can not be turn off. It can only be replaced by other Vi-Tune.");
                } else if (position != 0 && model.getIs_channel() == 1) {
                    showRemoveDialog(phoneNumber, contactName, model, position);
                } else {
                    // handle more than one click
                    if (currentTime - lastClickTime < clickIntervalMs) {
                        // Reached on the second of two taps less than 300 ms apart. Example: taps
                        // at 1000 ms and 1200 ms act (200 < 300); taps at 1000 ms and 1400 ms do
                        // not. The active ringtone still needs the remove dialog; any other tune
                        // is removed right away.
                        if (!activeVideoId.isEmpty() && model.getVideoId().equalsIgnoreCase(activeVideoId)) {
                            showRemoveDialog(phoneNumber, contactName, model, position);
                        } else {
                            HashMap<String, String> contactsToSave = new HashMap<>();
                            contactsToSave.put(phoneNumber, contactName);
                            if (contacts.containsKey(phoneNumber)) {
                                contacts.remove(phoneNumber);
                            }
                            ContactInfo modle = new ContactInfo(contactName, phoneNumber, "", model.getVideoId(), model.getLocalUrl(), 0,userId);
                            if (activeVideoId.equalsIgnoreCase(model.getVideoId())) {
                                dbHelper.insertDefaultRingtone(prefs.getUserNumber(), "","","");
                                dbHelper.reserved(model.getVideoId(), prefs.getUserNumber());

                            } else {
                                // For a tune that is not the active ringtone, the contact's
                                // database rows are deleted directly before the listener removes
                                // the row.
                                dbHelper.reserved(model.getVideoId(), prefs.getUserNumber());
                                dbHelper.deleteContactByMatcher(modle.getPhone());
                                notifyDataSetChanged();
                            }
                            tuneListener.removeTune(position, modle);
                            notifyDataSetChanged();
                            dirty = false;
                        }
                    }
                    // Updated on every tap of a selected non-channel row, including the one that
                    // triggered removal, so a third quick tap counts as a new pair.
                    lastClickTime = currentTime;
                }
            }
        } catch (Exception e) {

            AppLogger.logException("PlayTuneAdapter", e);

        }
    }

    /**
     * Records a call-preview analytics event, remembers number as the last calling number, then
     * opens CallTestDisplayActivity with the name and number. A failure in the analytics call is
     * logged and does not stop the preview.
     */
    private void afterAllPermissionGrantWork(String number, String name) {
        try {
           {
               AppUtils.callWithDetails(context,"Page Visit","Call_Preview","","",
                     "","","SCR_Contacts","","Call Preview seen","","",
                       "","","",
                       prefs.getSegmentId(),"241");
             }
        } catch (Exception e) {
            AppLogger.logError("PlayTuneAdapter", "onBindViewHolder: ", e);
        }
        prefs.setLastCallingNumber(number);
        Intent intent = new Intent(context, CallTestDisplayActivity.class);
        intent.putExtra("test_call_phone_name", name);
        intent.putExtra("test_call_phone_number", number);
        context.startActivity(intent);

    }


    /**
     * Asks before permanently deleting the tune at position. Position is the value captured when
     * the listener was bound, so it indexes tunes as they are when the user confirms.
     */
    private void confirmDelete(int position) {
        AppDialogUtils.showActionDialog(context, context.getString(R.string.delete_playtune),
                context.getString(R.string.will_be_permanently), context.getString(R.string.delete),
                context.getString(R.string.cancel), new ConfirmDialogListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onPositiveClick() {

                        try {
                            // Deleting the current ringtone first resets the default ringtone
                            // record. In both branches the contact rows and the video record for
                            // this user are deleted.
                            if (currentVideoId.equalsIgnoreCase(tunes.get(position).getVideoId())) {
                                dbHelper.insertDefaultRingtone(new AppSettings(context).getUserNumber(), "","","");
                                dbHelper.deleteContactsByVideoAndUser(tunes.get(position).getVideoId(), new AppSettings(context).getUserNumber(), true);
                                dbHelper.deleteVideoInfoByStatus(tunes.get(position).getVideoId(), new AppSettings(context).getUserNumber(), 1, true);

                            } else {
                                dbHelper.deleteContactsByVideoAndUser(tunes.get(position).getVideoId(), new AppSettings(context).getUserNumber(), true);
                                dbHelper.deleteVideoInfoByStatus(tunes.get(position).getVideoId(), new AppSettings(context).getUserNumber(), 1, true);
                            }
                            try {
                                AppUtils.callWithDetails(context, "Interaction", "PlayTune_Deleted", "", "" + tunes.get(position).getVideoTitle(), "", "", "SCR_MyPlayTunes","","Saved  PlayTune Removed","","","","","", new AppSettings(context).getSegmentId(),String.valueOf(241));
                            } catch (Exception e) {
                                AppLogger.logException("PlayTuneAdapter", e);
                            }
                            // The local file path is read before removal from tunes, because
                            // afterwards position points at the next tune.
                            String file = tunes.get(position).getLocalUrl();
                            deleteFile(file);
                            tunes.remove(position);
                            // The full refresh after notifyItemRemoved rebinds every row, so the
                            // positions captured in click listeners match the shortened list.
                            notifyItemRemoved(position);
                            notifyDataSetChanged();

                        } catch (Exception e) {
                            AppLogger.logException("PlayTuneAdapter", e);
                        }
                    }
                });


    }

    /**
     * Deletes the file only if it exists. The boolean result of delete() is not checked, and
     * exceptions are only logged.
     */
    private void deleteFile(String strPath) {
        try {
            File fdelete = new File(strPath);
            if (fdelete.exists()) {
                fdelete.delete();
            }
        } catch (Exception exception) {
            AppLogger.logException("PlayTuneAdapter", exception);
        }
    }


    private void onDeleteClick(int position, View v) {
        confirmDelete(position);
    }

    /**
     * Removes the entry keyed by the given string from the shared contacts map. No rows are
     * refreshed.
     */
    public void removeContact(String name) {
        if (contacts.containsKey(name)) {
            contacts.remove(name);
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        return tunes != null && tunes.size() > 0 ? tunes.size() : 0;
    }

    /**
     * Replaces any existing entry for number, then rebinds every row so the icons reflect the new
     * assignment.
     */
    public void addContact(String number, ContactInfo modle) {
         contacts.put(number, modle);
        notifyDataSetChanged();
    }

    public String getContactName() {
        return contactName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Redraws one row from scratch, because holders are reused. It sets the title and thumbnail,
     * rebinds click listeners with this position, resets visibility, then picks selected or
     * unselected icons. Row 0 is finally turned into the explore entry.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull TuneViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            MergeVideoInfo model = tunes.get(position);
            activeVideoId = AppState.Companion.getInstance().getRingtoneId(context);
            holder.binding.labelOne.setText(model.getVideoTitle());

            // A UGC status of 0 means a remote thumbnail, except row 0, which always shows a fixed
            // drawable. Status 1 loads from the tune's local file. Other values leave the image as
            // it is.
            if (model.getVideoUGCStatus() == 0) {
                if (position == 0) {
                    holder.binding.icon1.setImageResource(R.drawable.ic_default_live_red);
                } else {
                    loadThumbnail(holder.binding.icon1, model.getVideoThumbImage());
                }
            } else if (model.getVideoUGCStatus() == 1) {
                try {
                    loadLocalThumbnail(holder.binding.icon1, model.getLocalUrl());
                } catch (IllegalArgumentException e) {
                    AppLogger.logException("PlayTuneAdapter", e);
                } catch (SecurityException e) {
                    AppLogger.logException("PlayTuneAdapter", e);
                } catch (Exception e) {
                    AppLogger.logException("PlayTuneAdapter", e);
                }
            }
            // Refreshed on every bind so resetChannel and confirmDelete compare against the latest
            // ringtone id.
            currentVideoId = AppState.Companion.getInstance().getRingtoneId(context);
            // The lambdas capture this bind's position and holder. They stay correct only because
            // every list change ends in notifyDataSetChanged.
            holder.binding.icon5.setOnClickListener(v -> onDeleteClick(position, v));
            holder.binding.frame.setOnClickListener(v -> onChannelClick(model, position, holder, v));
            holder.binding.labelTwo.setOnClickListener(v -> onAddClick(v));
            // Defaults restored before the state logic, since a reused holder may still show
            // another row's labels.
            holder.binding.labelThree.setVisibility(View.GONE);
            holder.binding.firstRow.setVisibility(View.GONE);
            holder.binding.icon1.setBackgroundResource(R.color.colorTransparent);
            holder.binding.icon1.setBackground(context.getDrawable(R.drawable.bg_globe_circle));
            holder.binding.frame.setEnabled(true);

            // Queried on every bind. An empty result means no channel songs exist for this user,
            // which the channel branches treat as channel off.
            List<DownloadedChannelSong> models = dbHelper.getChannelSongs(prefs.getUserNumber());
            boolean onoff = prefs.getChannelEnabled();

            holder.binding.labelTwo.setVisibility(View.INVISIBLE);
            if (model.getIs_channel() == 1) {
                AppLogger.logDebug("PlayTuneAdapter",prefs.getDownloadingChannelName()+ " "+model.getVideoTitle());
                boolean s = prefs.getChannelEnabled();
                // firstRow is shown only on the channel whose title matches the downloading
                // channel name, ignoring case.
                if (models.size() > 0 && s) {


                    if (!TextUtils.isEmpty(prefs.getDownloadingChannelName())&& prefs.getDownloadingChannelName().equalsIgnoreCase(model.getVideoTitle())) {
                        holder.binding.firstRow.setVisibility(View.VISIBLE);

                    }else {
                        holder.binding.firstRow.setVisibility(View.GONE);
                    }

                }
            }
            // A contact entry decides on its own: only the row whose video id matches it looks
            // selected. A matching channel row also needs the channel preference on; otherwise it
            // shows the download row check and looks unselected.
            if (contacts != null && contacts.containsKey(phoneNumber)) {
                boolean isExist = model.getVideoId().equals(contacts.get(phoneNumber).getVideoId());
                if (isExist) {
                    if (model.getIs_channel() == 1) {
                        if (onoff) {
                            holder.binding.icon6.setVisibility(View.VISIBLE);
                            holder.binding.icon2.setImageResource(R.drawable.ic_play_green);
                            holder.binding.labelTwo.setVisibility(View.VISIBLE);
                            holder.binding.icon5.setVisibility(View.GONE);
                        } else {
                            if (!TextUtils.isEmpty(prefs.getDownloadingChannelName())&& prefs.getDownloadingChannelName().equalsIgnoreCase(model.getVideoTitle())) {
                                holder.binding.firstRow.setVisibility(View.VISIBLE);

                            }else {
                                holder.binding.firstRow.setVisibility(View.GONE);
                            }
                            holder.binding.icon6.setVisibility(View.GONE);
                            holder.binding.icon2.setImageResource(R.drawable.ic_check_circle);
                            holder.binding.labelTwo.setVisibility(View.INVISIBLE);
                            holder.binding.icon5.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.binding.icon6.setVisibility(View.VISIBLE);
                        holder.binding.icon2.setImageResource(R.drawable.ic_play_green);
                        holder.binding.labelTwo.setVisibility(View.VISIBLE);
                        holder.binding.icon5.setVisibility(View.GONE);
                    }
                } else {
                    holder.binding.icon6.setVisibility(View.GONE);
                    holder.binding.icon2.setImageResource(R.drawable.ic_check_circle);
                    holder.binding.labelTwo.setVisibility(View.INVISIBLE);
                    holder.binding.icon5.setVisibility(View.VISIBLE);
                }
            } else if (position == 0) {
                // Parsed as (onoff && models.size() > 0) || active id not empty. The default row
                // looks selected only when neither a channel nor another ringtone is in effect.
                if (onoff && models.size() > 0 || !activeVideoId.isEmpty()) {
                    holder.binding.icon6.setVisibility(View.GONE);
                    holder.binding.icon2.setImageResource(R.drawable.ic_check_circle);
                    holder.binding.labelTwo.setVisibility(View.INVISIBLE);
                    holder.binding.icon5.setVisibility(View.VISIBLE);
                } else if (isSelectable()) {
                    holder.binding.icon6.setVisibility(View.VISIBLE);
                    holder.binding.icon2.setImageResource(R.drawable.ic_play_green);
                    holder.binding.labelTwo.setVisibility(View.VISIBLE);
                    holder.binding.icon5.setVisibility(View.GONE);
                } else {
                    holder.binding.icon6.setVisibility(View.GONE);
                    holder.binding.icon2.setImageResource(R.drawable.ic_check_circle);
                    holder.binding.labelTwo.setVisibility(View.INVISIBLE);
                    holder.binding.icon5.setVisibility(View.VISIBLE);
                }
            } else if (model.getIs_channel() == 1) {

                // A channel row with no stored songs, or with the preference off, also clears the
                // channel preferences here. Binding can therefore change prefs.
                boolean s = prefs.getChannelEnabled();
                if (models.size() > 0 && s) {
                    holder.binding.firstRow.setVisibility(View.GONE);
                    if (isSelectable()) {
                        holder.binding.icon6.setVisibility(View.VISIBLE);
                        holder.binding.icon2.setImageResource(R.drawable.ic_play_green);
                        holder.binding.labelTwo.setVisibility(View.VISIBLE);
                        holder.binding.icon5.setVisibility(View.GONE);
                    } else {
                        holder.binding.icon6.setVisibility(View.GONE);
                        holder.binding.icon2.setImageResource(R.drawable.ic_check_circle);
                        holder.binding.labelTwo.setVisibility(View.INVISIBLE);
                        holder.binding.icon5.setVisibility(View.VISIBLE);
                    }
                } else {
                    prefs.setChannelEnabled(false);
                    prefs.setChannelIndex(0);
                    prefs.setChannelName("");
                    holder.binding.icon6.setVisibility(View.GONE);
                    holder.binding.icon2.setImageResource(R.drawable.ic_check_circle);
                    holder.binding.labelTwo.setVisibility(View.INVISIBLE);
                    holder.binding.icon5.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(prefs.getDownloadingChannelName())&& prefs.getDownloadingChannelName().equalsIgnoreCase(model.getVideoTitle())) {
                        holder.binding.firstRow.setVisibility(View.VISIBLE);

                    }else {
                        holder.binding.firstRow.setVisibility(View.GONE);
                    }


                }
            } else if (!model.getLocalUrl().equals("")
                    && model.getLocalUrl().equals(savedLocalUrl)) {
                // The saved ringtone file alone is not enough; the row looks selected only when
                // its id also matches the active ringtone id.
                if (!activeVideoId.isEmpty()
                        && model.getVideoId().equalsIgnoreCase(activeVideoId)) {
                    if (isSelectable()) {
                        holder.binding.icon6.setVisibility(View.VISIBLE);
                        holder.binding.icon2.setImageResource(R.drawable.ic_play_green);
                        holder.binding.labelTwo.setVisibility(View.VISIBLE);
                        holder.binding.icon5.setVisibility(View.GONE);
                    } else {
                        holder.binding.icon6.setVisibility(View.GONE);
                        holder.binding.icon2.setImageResource(R.drawable.ic_check_circle);
                        holder.binding.labelTwo.setVisibility(View.INVISIBLE);
                        holder.binding.icon5.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.binding.icon6.setVisibility(View.GONE);
                    holder.binding.icon2.setImageResource(R.drawable.ic_check_circle);
                    holder.binding.labelTwo.setVisibility(View.INVISIBLE);
                    holder.binding.icon5.setVisibility(View.VISIBLE);
                }
            } else if (!activeVideoId.isEmpty()
                    && model.getVideoId().equalsIgnoreCase(activeVideoId)) {
                // No local-file match but the id matches the active ringtone, so this row looks
                // selected.
                if (isSelectable()) {
                    holder.binding.icon6.setVisibility(View.VISIBLE);
                    holder.binding.icon2.setImageResource(R.drawable.ic_play_green);
                    holder.binding.labelTwo.setVisibility(View.VISIBLE);
                    holder.binding.icon5.setVisibility(View.GONE);
                } else {
                    holder.binding.icon6.setVisibility(View.GONE);
                    holder.binding.icon2.setImageResource(R.drawable.ic_check_circle);
                    holder.binding.labelTwo.setVisibility(View.INVISIBLE);
                    holder.binding.icon5.setVisibility(View.VISIBLE);
                }
            } else {
                // Default for all other rows: unselected, with the delete icon shown.
                holder.binding.icon6.setVisibility(View.GONE);
                holder.binding.icon2.setImageResource(R.drawable.ic_check_circle);
                holder.binding.labelTwo.setVisibility(View.INVISIBLE);
                holder.binding.icon5.setVisibility(View.VISIBLE);
            }
            holder.binding.secondRow.setOnClickListener(v -> openExplore(v));
            // Row 0 always ends as the explore entry, overriding the state chosen above. The frame
            // is hidden and the title cleared, and labelTwo ends INVISIBLE because that is its
            // last assignment.
            if (position == 0) {
                holder.binding.secondRow.setVisibility(View.VISIBLE);
                holder.binding.frame.setVisibility(View.GONE);
                holder.binding.labelThree.setVisibility(View.GONE);
                holder.binding.labelThree.setVisibility(View.GONE);
                holder.binding.labelTwo.setVisibility(View.GONE);
                holder.binding.labelTwo.setVisibility(View.INVISIBLE);
                holder.binding.icon6.setVisibility(View.GONE);
                holder.binding.icon6.setVisibility(View.GONE);
                holder.binding.labelOne.setText("");

            } else {
                holder.binding.secondRow.setVisibility(View.GONE);
                holder.binding.frame.setVisibility(View.VISIBLE);

            }
            // Called after each bind, even when nothing in this row changed.
            if (nameListener != null) {
                nameListener.updateTuneName();
            }

        } catch (Exception e) {
            AppLogger.logException("PlayTuneAdapter", e);
        }
    }

    @NonNull
    @Override
    public TuneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent. The holder wraps the binding root, and the adapter's context
        // is passed in for every holder.
        LottieItemBinding binding = LottieItemBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new TuneViewHolder(binding, context);
    }
}
