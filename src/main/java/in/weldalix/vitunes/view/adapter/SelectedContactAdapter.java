/*
 * Lists the contacts a user has picked, each shown with a photo, a generic icon or initials.
 * Tapping a row can show the name in a tooltip or remove the contact after a Yes/No dialog. The
 * list given to the constructor or to setContacts is kept by reference. A confirmed removal first
 * tells the ContactRemoveListener, then deletes the contact from that same list and redraws.
 * Photos come from the device contacts provider through getContactPhoto, which looks up the
 * contact by phone number on every bind. A single TooltipHelper field keeps at most one tooltip
 * open at a time.
 */
package in.weldalix.vitunes.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privomex.videotrim.R;

import app.common.AppLogger;

import in.weldalix.vitunes.model.dbmodel.ContactInfo;
import in.weldalix.vitunes.util.AppUtils;

import java.util.List;

import app.callback.ContactRemoveListener;

import tooltip.TooltipHelper;

public class SelectedContactAdapter extends RecyclerView.Adapter<SelectedContactAdapter.ContactViewHolder> {
    private List<ContactInfo> contacts;
    private ContactRemoveListener removeListener;
    private Context context;
    /**
     * Holds the tooltip shown last, so that showTooltip can dismiss it before opening another. It
     * is null until the first tooltip.
     */
    private TooltipHelper tooltipHelper;

    public SelectedContactAdapter(Context context, List<ContactInfo> contacts, ContactRemoveListener listener) {
        this.context = context;
        this.contacts = contacts;
        removeListener = listener;
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        RelativeLayout initialsContainer, infoAnchor;
        TextView nameText;
        ImageView removeButton;

        public ContactViewHolder(View view, Context context) {
            super(view);
            avatar = view.findViewById(R.id.iv_avatar);
            initialsContainer = view.findViewById(R.id.rl_initial_container);
            removeButton = view.findViewById(R.id.iv_remove_button);
            nameText = view.findViewById(R.id.tv_name);
            infoAnchor = view.findViewById(R.id.rl_info_anchor);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null before the RecyclerView asks for a count.
        return contacts.size();
    }

    // Looks up the contact with the given phone number and returns its photo bytes, or null.
    public static byte[] getContactPhoto(Context context, String inputNumber) {
        try {
            String contactId = null;
            // The first step is a phone lookup that resolves the number to a contact id. Only the
            // _ID column of its result is read.
            Cursor cur = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(inputNumber)), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);
            if (cur != null) {
                // When several contacts match, each row overwrites contactId, so the last matching
                // row's id is used.
                while (cur.moveToNext()) {
                    contactId = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                }
                cur.close();
            }

            if (contactId != null) {
                long contactIdLong = Long.parseLong(contactId);
                Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactIdLong);
                // The photo blob is read from the contact's photo subdirectory, taking the first
                // row's only column.
                Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
                Cursor cursor = context.getContentResolver().query(photoUri, new String[]{ContactsContract.Contacts.Photo.PHOTO}, null, null, null);
                if (cursor == null) {
                    return null;
                }
                try {
                    // An empty cursor or a null blob falls through to the null return. The finally
                    // block closes the cursor on both paths.
                    if (cursor.moveToFirst()) {
                        byte[] data = cursor.getBlob(0);
                        if (data != null) {
                            return data;
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            AppLogger.logException("SelectedContactAdapter", e);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        try {
            final ContactInfo contact = contacts.get(position);
            holder.nameText.setText(contact.getName());

            // Each bind runs the two provider queries for this row's number.
            byte[] contactImage = getContactPhoto(context, contact.getPhone());
            if (contactImage != null) {
                holder.avatar.setVisibility(View.VISIBLE);
                holder.initialsContainer.setVisibility(View.GONE);
                holder.avatar.setImageBitmap(AppUtils.decodeBitmap(contactImage));
            } else if (contact.getName().replaceAll("\\s", "").contains(contact.getPhone())) {
                holder.avatar.setVisibility(View.VISIBLE);
                holder.initialsContainer.setVisibility(View.GONE);
                holder.avatar.setImageResource(R.drawable.ic_gray_user);
            } else {
                // INVISIBLE rather than GONE keeps the avatar's space in the layout while the
                // initials are shown.
                holder.avatar.setVisibility(View.INVISIBLE);
                holder.initialsContainer.setVisibility(View.VISIBLE);
                String nameVal = contact.getName();
                String initials = AppUtils.getInitials(nameVal);
                // The initials text must be the container's first child. Otherwise the cast fails
                // and the outer handler logs it.
                TextView initialsTextView = (TextView) holder.initialsContainer.getChildAt(0);
                initialsTextView.setText(initials);
            }

            holder.infoAnchor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the info anchor shows the contact's name in a tooltip placed above
                    // that anchor.
                    showTooltip(holder.infoAnchor, contact.getName());
                }
            });

            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The dialog reuses the permission-denied layout and overwrites its title,
                        // message and button texts for the removal prompt.
                        dialog.setContentView(R.layout.dialog_permission_denied);
                        // The dialog is not cancelable, so a back press or an outside tap does not
                        // close it; only No or Yes does.
                        dialog.setCancelable(false);

                        TextView cancelTV = dialog.findViewById(R.id.tv_cancel);
                        TextView titleTV = dialog.findViewById(R.id.tv_title);
                        TextView infoTextView = dialog.findViewById(R.id.tv_info_text);
                        TextView okTextView = dialog.findViewById(R.id.tv_ok_text);

                        okTextView.setText("Yes");
                        cancelTV.setText("No");
                        infoTextView.setText(context.getString(R.string.message_remove_contact));
                        titleTV.setText("Remove Contact");

                        cancelTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed only when the context is an Activity
                                // that is not finishing. Otherwise it is left as it is.
                                if (context != null && context instanceof Activity) {
                                    if (!((Activity) context).isFinishing()) {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                }
                            }
                        });
                        okTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener hears of the removal before the contact leaves the
                                // list. The remove call matches by equals, so the first equal
                                // contact is dropped.
                                removeListener.onContactRemoved(contact);
                                contacts.remove(contact);
                                // A full refresh rebinds every row, which also renews the
                                // positions and contacts captured by the click listeners.
                                notifyDataSetChanged();

                                if (context != null && context instanceof Activity) {
                                    if (!((Activity) context).isFinishing()) {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                }
                            }
                        });
                        Window window = dialog.getWindow();
                        window.setGravity(Gravity.CENTER);
                        dialog.show();
                    } catch (Exception e) {
                        AppLogger.logException("SelectedContactAdapter", e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.logException("SelectedContactAdapter", e);
        }
    }

    private void showTooltip(View anchorView, String message) {
        if (tooltipHelper != null) {
            tooltipHelper.dismiss();
        }

        // The builder anchors the tooltip to the tapped view and dismisses it on any touch outside
        // it.
        tooltipHelper = new TooltipHelper.TooltipBuilder(anchorView)
                .text(message)
                .backgroundColor(context.getResources().getColor(R.color.genre_Text))
                .textColor(context.getResources().getColor(R.color.white))
                .dismissOnOutsideTouch(true)
                .margin(2131165364)
                .padding(2131165433)
                .arrowColor(R.color.red_complete_point)
                .arrowHeight(R.dimen.dp10)
                .animated(true)
                .gravity(Gravity.TOP)
                .arrowWidth(R.dimen.dp5)
                .build();
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_contact, parent, false);
        return new ContactViewHolder(view, context);
    }

    public void setContacts(List<ContactInfo> contacts){
        // Replaces the list reference and redraws. Later removals act on this new list.
        this.contacts=contacts;
        notifyDataSetChanged();
    }
}
