/*
 * Shows a searchable list of contacts, sorted by name, in a RecyclerView and lets the user tick or
 * untick each one. setContacts fills two sorted copies: allContacts is what the filter searches,
 * and displayedContacts is what rows bind from; the Filter swaps displayedContacts for the
 * matching subset. Selection state is not kept in the adapter but in static maps on
 * ContactsActivity and ContactsSelectionActivity, keyed by phone number. Binding reads those maps,
 * toggleSelection writes them and then calls the listener. Numbers already stored when the screen
 * opened (initialNumbers) need a confirm dialog and a database delete before they can be removed.
 */
package in.weldalix.vitunes.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privomex.videotrim.R;

import app.callback.ContactActionListener4;
import app.common.AppLogger;
import app.common.DialogUtils;
import app.config.DBManager;
import app.prefs.AppSettings;

import de.hdodenhof.circleimageview.CircleImageView;

import in.weldalix.vitunes.model.datamodel.ContactDetail;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.activity.ContactsActivity;
import in.weldalix.vitunes.view.activity.ContactsSelectionActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * displayedContacts backs every row, allContacts is the unfiltered sorted copy the filter
     * searches, and filteredContacts holds the last filter result. allContacts stays null until
     * setContacts runs, so filtering must come after it.
     */
    private List<ContactDetail> displayedContacts, filteredContacts, allContacts;
    private Activity activity;
    private boolean isSelectable = false;
    private int selectedCount = 0;
    private ContactActionListener4 listener;
    private AppSettings preferences;

    public ContactsAdapter2(Activity activity, ContactActionListener4 listener) {
        this.activity = activity;
        this.listener = listener;
        displayedContacts = new ArrayList<>();
        // Settings are read once here, so isSelectable reflects the subscription state when the
        // adapter is built, not any later change.
        preferences = new AppSettings(this.activity);
        isSelectable = preferences.isSubscribed();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The third argument is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vi_item_contact2, parent, false);
        return new ContactViewHolder(view);
    }

    /**
     * Flips one contact's selection across three shared maps keyed by number: selectedNumbers
     * (number to name), addedNumbers (number to name) and the selection screen's contacts map
     * (number to ContactDetail). Every branch ends in listener.onSelectionChanged(). In the dialog
     * branch that call runs as soon as the dialog is shown, before the user answers, so the maps
     * are still unchanged at that moment.
     */
    private void toggleSelection(String contactNumber, ContactViewHolder holder, String name, ContactDetail contact, View view) {
        // The keyboard is hidden first so that a tap while searching also closes the search
        // keyboard.
        AppUtils.hideKeyboard(activity);
        // An already selected number means this tap deselects it. The toggle is forced to checked
        // first so the row still shows as selected while the dialog is open.
        if (ContactsActivity.selectedNumbers.containsKey(contactNumber)) {
            holder.selectToggle.setChecked(true);
            holder.selectToggle.setTag("true");
            // Removing a number that was stored when the screen opened deletes its database row,
            // so the user must confirm first. If they pick No, nothing changes.
            if (ContactsActivity.initialNumbers.containsKey(contactNumber)) {
                try {
                    DialogUtils.showAlertDialog(activity, "", "", activity.getResources().getString(R.string.remove_ringtone_from_preview_list), "Yes", "No", new DialogUtils.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Deletes the stored row, then clears the number from all four maps so
                            // a later bind shows it unticked, and only then tells the listener
                            // which number was removed.
                            DBManager.getInstance(activity).deleteContactByMatcher(contactNumber);
                            ContactsActivity.initialNumbers.remove(contactNumber);
                            ContactsActivity.selectedNumbers.remove(contactNumber);
                            ContactsActivity.addedNumbers.remove(contactNumber);
                            ContactsSelectionActivity.Companion.getContacts().remove(contactNumber);
                            holder.selectToggle.setTag("false");
                            holder.selectToggle.setChecked(false);
                            ContactsAdapter2.this.notifyDataSetChanged();
                            listener.onContactRemoved(contactNumber);
                        }
                    });
                } catch (Exception e) {
                    AppLogger.logException("ContactsAdapter", e);
                }
            } else {
                // A number selected only during this session has no database row yet, so it is
                // dropped from the maps at once without a dialog.
                ContactsActivity.selectedNumbers.remove(contactNumber);
                ContactsActivity.addedNumbers.remove(contactNumber);
                ContactsSelectionActivity.Companion.getContacts().remove(contactNumber);
                holder.selectToggle.setTag("false");
                holder.selectToggle.setChecked(false);
                ContactsAdapter2.this.notifyDataSetChanged();
            }
        } else {
            // Adds the number to all three maps. Because the keys are phone numbers, a second
            // contact with the same number overwrites the first entry rather than adding another.
            ContactsActivity.selectedNumbers.put(contactNumber, name);
            ContactsActivity.addedNumbers.put(contactNumber, name);
            ContactsSelectionActivity.Companion.getContacts().put(contactNumber, contact);
            holder.selectToggle.setChecked(true);
            holder.selectToggle.setTag("true");
            ContactsAdapter2.this.notifyDataSetChanged();
        }
        listener.onSelectionChanged();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. performFiltering runs off the main thread and writes
        // filteredContacts, then publishResults replaces displayedContacts on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                // An empty query restores the full list by reference, so the displayed list
                // becomes allContacts itself.
                if (query.isEmpty()) {
                    filteredContacts = allContacts;
                } else {
                    List<ContactDetail> matchedContacts = new ArrayList<>();
                    for (ContactDetail contact : allContacts) {
                        // A contact matches if its name contains the query, ignoring case, or if
                        // the formatting-stripped number contains the raw query. For example,
                        // query "987" matches a number only if its stripped form has those three
                        // digits in a row. The number test uses the query unchanged.
                        String cleanedNumber = AppUtils.stripPhoneFormatting(contact.getPhoneNumber());
                        if (contact.getName().toLowerCase().contains(query.toLowerCase()) || cleanedNumber.contains(charSequence)) {
                            matchedContacts.add(contact);
                        }
                    }
                    filteredContacts = matchedContacts;
                }
                FilterResults results = new FilterResults();
                results.values = filteredContacts;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                displayedContacts = (ArrayList<ContactDetail>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        try {
            // Returns zero while the list is null or empty, so nothing is drawn before setContacts
            // runs.
            return ((displayedContacts != null && displayedContacts.size() > 0)) ? displayedContacts.size() : 0;
        } catch (Exception e) {
            AppLogger.log("ContactsAdapter", "getItemCount: ", e);
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof ContactViewHolder) {
                ContactViewHolder viewHolder = (ContactViewHolder) holder;
                final ContactDetail contact = displayedContacts.get(position);
                // Reset to unchecked first because recycled holders keep the previous row's state.
                // The real state is set further down from selectedNumbers.
                viewHolder.selectToggle.setChecked(false);
                viewHolder.selectToggle.setTag("false");
                try {
                    // The added label shows only on the final row of the current list: in a list
                    // of 5, position 4 shows it and positions 0 to 3 hide it.
                    if (position == displayedContacts.size() - 1) {
                        ((ContactViewHolder) holder).addedLabel.setVisibility(View.VISIBLE);
                    } else {
                        ((ContactViewHolder) holder).addedLabel.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    AppLogger.logException("ContactsAdapter", e);
                }

                final String name = contact.getName();
                final String number = contact.getPhoneNumber();
                viewHolder.nameText.setText(name);
                viewHolder.phoneText.setText(number);

                // Avatar choice: a stored photo wins. Otherwise, if the name with whitespace
                // removed contains the number, the app icon is shown. For example, name "98765
                // 43210" becomes "9876543210", which contains the number "9876543210". In every
                // other case a letter badge with AppUtils.getInitials(name) is shown.
                if (!TextUtils.isEmpty(contact.getImagePath())) {
                    viewHolder.photoView.setVisibility(View.VISIBLE);
                    viewHolder.rootLayout.setVisibility(View.GONE);
                    AppUtils.loadImage(activity, viewHolder.photoView, contact.getImagePath());
                } else {
                    if (contact.getName().replaceAll("\\s", "").contains(contact.getPhoneNumber())) {
                        viewHolder.photoView.setVisibility(View.VISIBLE);
                        viewHolder.rootLayout.setVisibility(View.GONE);
                        viewHolder.photoView.setImageResource(R.drawable.vi_ic_launcher);
                    } else {
                        viewHolder.photoView.setVisibility(View.INVISIBLE);
                        viewHolder.rootLayout.setVisibility(View.VISIBLE);
                        // The badge text view is taken as the first child of rootLayout, so the
                        // layout must keep it at index 0.
                        TextView characterText = (TextView) viewHolder.rootLayout.getChildAt(0);
                        String firstLetter = AppUtils.getInitials(name);
                        characterText.setText(firstLetter);
                    }
                }

                // The listener captures this row's number, name and contact, so it is replaced on
                // every bind to match the recycled holder's new data.
                viewHolder.rowLayout.setOnClickListener(view -> {
                    toggleSelection(number, viewHolder, name, contact, view);
                });

                if (ContactsActivity.selectedNumbers.containsKey(number)) {
                    viewHolder.selectToggle.setChecked(true);
                    viewHolder.selectToggle.setTag("true");
                } else {
                    viewHolder.selectToggle.setChecked(false);
                    viewHolder.selectToggle.setTag("false");
                }

                // The listener decides the toggle's visibility and fills initialsText from the
                // number's status.
                listener.showHideAddButton(viewHolder.selectToggle);
                listener.bindContactStatus(viewHolder.initialsText, number);
            }
        } catch (Exception e) {
            AppLogger.log("ContactsAdapter", "onBindViewHolder: ", e);
        }
    }

    /**
     * Copies the input twice so both lists can be sorted and later swapped without touching the
     * caller's list. No notifyDataSetChanged is called here, so the caller must refresh the
     * adapter.
     */
    public void setContacts(List<ContactDetail> contacts) {
        displayedContacts = new ArrayList<>(contacts);
        allContacts = new ArrayList<>(contacts);
        Collections.sort(displayedContacts, new NameComparator());
        Collections.sort(allContacts, new NameComparator());
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        CircleImageView photoView;
        TextView nameText;
        TextView phoneText;
        TextView initialsText;
        ToggleButton selectToggle;
        RelativeLayout selectionLayout;
        RelativeLayout rowLayout;
        TextView addedLabel;

        public ContactViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            photoView = itemView.findViewById(R.id.imgContactThumb);
            nameText = itemView.findViewById(R.id.contactTitle);
            phoneText = itemView.findViewById(2131362200);
            initialsText = itemView.findViewById(R.id.txtContactName);
            selectToggle = itemView.findViewById(R.id.toggleContactSelection);
            selectionLayout = itemView.findViewById(R.id.set_layout);
            rowLayout = itemView.findViewById(R.id.contact_row_layout);
            addedLabel = itemView.findViewById(R.id.added_txt);
        }
    }

    /**
     * Sorts by name ignoring case, so "alice" comes before "Bob".
     */
    public class NameComparator implements Comparator<ContactDetail> {
        public int compare(ContactDetail left, ContactDetail right) {
            return left.getName().compareToIgnoreCase(right.getName());
        }
    }
}
