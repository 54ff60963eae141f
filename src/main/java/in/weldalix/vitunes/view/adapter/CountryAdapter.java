/*
 * Shows country entries in a RecyclerView, each row with its name and code, and reports a tapped
 * row to the listener given at construction. The adapter keeps two lists. Rows are drawn from
 * countries, while allCountries is a copy of the starting list that every search runs against.
 * getFilter matches a search text against that copy, swaps the matched list into countries, and
 * then redraws.
 */
package in.weldalix.vitunes.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privomex.videotrim.R;

import callback.CountryListener;
import app.common.AppLogger;

import in.weldalix.vitunes.model.apimodel.response.CountryResponse;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> implements Filterable {
    Context context;
    CountryListener listener;
    /**
     * The list rows are bound from. It starts as the caller's own list and is replaced by each
     * filter result.
     */
    List<CountryResponse.DataBean.CountryListBean> countries;
    /**
     * Copy taken at construction, so each search starts from the full set no matter what countries
     * holds at the time.
     */
    List<CountryResponse.DataBean.CountryListBean> allCountries;

    public CountryAdapter(Context context, List<CountryResponse.DataBean.CountryListBean> specialListBeans, CountryListener specialListener) {
        this.context = context;
        this.countries = specialListBeans;
        this.allCountries = new ArrayList<>(specialListBeans);
        this.listener = specialListener;
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_country_list, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            // Any exception while binding is only logged, so a recycled holder keeps whatever text
            // and listener it had before.
            final CountryResponse.DataBean.CountryListBean data = countries.get(position);
            holder.nameView.setText(data.getCountry_name());
            holder.codeView.setText(String.valueOf(data.getCountry_code()));
            // The lambda captures the position and item from this bind, so a tap reports those
            // values even if the list has been filtered since.
            holder.container.setOnClickListener(v -> onCountryClick(position, data,v));
        } catch (Exception e) {
            AppLogger.logMessage(TAG, "" + e);
        }
    }


    private void onCountryClick(int position,CountryResponse.DataBean.CountryListBean data,View v) {
        listener.onCountrySelected(position, data);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (countries != null && countries.size() > 0) {
            return countries.size();
        } else {
            return 0;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Starts as the list on screen, so if matching throws (for example on a null
                // constraint) the current rows stay as they are.
                List<CountryResponse.DataBean.CountryListBean> result = countries;
                try {
                    String searchString = constraint.toString();
                    if (searchString.isEmpty()) {
                        // An empty search restores the full list. After that, countries points at
                        // the same list object as allCountries.
                        result = allCountries;
                    } else {
                        List<CountryResponse.DataBean.CountryListBean> filteredList = new ArrayList<>();
                        for (CountryResponse.DataBean.CountryListBean row : allCountries) {
                            // Case-insensitive substring match on the name, or on the code turned
                            // into text. Searching "91" keeps a row whose code is 91, and "ind"
                            // keeps a row named "India".
                            if (row.getCountry_name().toLowerCase().contains(searchString.toLowerCase()) || (row.getCountry_code() + "").toLowerCase().contains(searchString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }
                        result = filteredList;
                    }
                } catch (Exception e) {
                    AppLogger.logMessage(getTag(), e + "");
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    // Filter runs performFiltering off the main thread and this method on it. The
                    // redraw is posted to the current thread's looper, so it runs after this call
                    // returns.
                    countries = (ArrayList) results.values;
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    AppLogger.logMessage(getTag(), e + "");
                }
            }
        };
    }

    /**
     * Lets the anonymous Filter log under the adapter's tag.
     */
    static String getTag(){
        return TAG;
    }
    private static String TAG= "CountryListAdapter";

    /**
     * Looks up the name, code and clickable body views once per inflated row, so binds can reuse
     * them.
     */
    class CountryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView,codeView;
        RelativeLayout container;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_name);
            codeView = itemView.findViewById(R.id.text_code);
            container = itemView.findViewById(R.id.layout_item_body);
        }
    }
}
