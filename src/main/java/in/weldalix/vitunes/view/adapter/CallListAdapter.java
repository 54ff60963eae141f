/*
 * Shows the current telecom calls as rows in a RecyclerView, one AvatarItemBinding per call, and
 * disconnects a call when its row title is tapped. Each row looks up the call handle's number in
 * the contacts provider. A matched name gets an initials badge; otherwise the raw number and a
 * generic avatar image are shown. The adapter holds the caller's list by reference: removeCall
 * changes that list and then calls listener.onCallsChanged, while setCalls swaps in a new list and
 * redraws every row.
 */
package in.weldalix.vitunes.view.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.AvatarItemBinding;
import app.callback.CallActionListener;
import app.common.AppLogger;
import in.weldalix.vitunes.R;
import in.weldalix.vitunes.util.AppUtils;

import java.util.List;

public class CallListAdapter extends RecyclerView.Adapter<CallListAdapter.CallViewHolder> {

    private Context context;
    List<Call> calls;
    CallActionListener listener;

    public CallListAdapter(Context context, List<Call> calls, CallActionListener listener) {
        this.context = context;
        this.calls = calls;
        this.listener = listener;
    }

    /**
     * Disconnects the call at the position and removes it from the shared list, then notifies the
     * listener, which happens even when the list was null or empty. Any exception, such as an
     * out-of-range position, is logged rather than thrown.
     */
    private void removeCall(int position, View view) {
        try {
            if (calls != null && calls.size() > 0) {
                calls.get(position).disconnect();
                calls.remove(position);
            }
            listener.onCallsChanged();
        } catch (Exception e) {
            AppLogger.logException("CallManageAdapter", e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return calls != null ? calls.size() : 0;
    }

    /**
     * Returns the first matching contact's display name, or the number itself when READ_CONTACTS
     * is not granted or no contact matches. Any exception during lookup returns "Unknown Number".
     * onBindViewHolder relies on the number-equals-result case to mean "no contact found".
     */
    public String getContactName(Context context, String number) {

        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                return number;
            }

            // The number is URI-encoded before being appended as a path segment, so characters
            // like '+' or '#' stay part of the lookup key.
            Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME};
            // An empty name marks "no match" so the check below can fall back to the number.
            String name = "";
            Cursor cursor = context.getContentResolver().query(contactUri, projection, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }

                cursor.close();
            }

            try {
                if (name.equals("")) {
                    return number;
                }
            } catch (Exception e) {
                AppLogger.logException("CallManageAdapter", e);
            }

            return name;
        } catch (Exception e) {
            AppLogger.logError("CallManageAdapter", "getContactDisplayNameByNumber: ", e);
            return "Unknown Number";

        }
    }

    /**
     * Views are set in every branch because a recycled holder keeps the visibility and text of the
     * call it last showed.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull CallViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            Call call = calls.get(position);
            if (call.getDetails().getHandle() != null) {
                String name = getContactName(context, call.getDetails().getHandle().getSchemeSpecificPart());
                holder.binding.subtitleText.setText(name);
                // A result that differs from the number means a contact matched, e.g. "5551234"
                // resolving to "Ann Lee", so the initials badge replaces the avatar.
                if (!name.equals(call.getDetails().getHandle().getSchemeSpecificPart())) {
                    holder.binding.container.setVisibility(View.VISIBLE);
                    holder.binding.avatar.setVisibility(View.GONE);
                    final String badgeInitial = AppUtils.getInitials(name);
                    holder.binding.badgeText.setText(badgeInitial);
                } else {
                    holder.binding.container.setVisibility(View.GONE);
                    holder.binding.avatar.setVisibility(View.VISIBLE);
                    holder.binding.avatar.setImageResource(R.drawable.g_undraw_profile_2_tepc);

                }
            } else {
                // A call with no handle gets the default avatar and a label built from its row
                // position, e.g. "Conference Caller 2".
                holder.binding.container.setVisibility(View.GONE);
                holder.binding.avatar.setVisibility(View.VISIBLE);
                holder.binding.avatar.setImageResource(R.drawable.g_undraw_profile_2_tepc);
                holder.binding.subtitleText.setText("Conference Caller " + position);
            }
            // The position bound here is what removeCall disconnects and removes when the title is
            // tapped.
            holder.binding.titleText.setOnClickListener(view -> removeCall(position, view));
        } catch (Exception e) {
            AppLogger.logException("CallManageAdapter", e);
        }
    }

    @NonNull
    @Override
    public CallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches row views itself.
        AvatarItemBinding binb = AvatarItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CallViewHolder(binb);
    }

    /**
     * Replaces the list reference rather than copying, then redraws all rows.
     */
    public void setCalls(List<Call> calls) {
        this.calls = calls;
        notifyDataSetChanged();
    }

    class CallViewHolder extends RecyclerView.ViewHolder {

        AvatarItemBinding binding;

        public CallViewHolder(@NonNull AvatarItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
