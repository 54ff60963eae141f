/*
 * Lists plain strings in a RecyclerView and reports the tapped string to an optional listener.
 * Each holder keeps the string from its latest bind, and a tap on a row passes that string to the
 * listener.
 */
package in.weldalix.vitunes.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemStringBinding;

import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringViewHolder> {

    /**
     * Held by reference, so the caller's later changes appear once a notify method is called.
     */
    private List<String> items;
    private OnStringSelectListener listener;

    public StringListAdapter(List<String> items, OnStringSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Reports zero for a null list as well as an empty one.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(StringViewHolder stringViewHolder, int i) {
        stringViewHolder.bind(items.get(i));
    }


    @Override
    public StringViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ItemStringBinding binding = ItemStringBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new StringViewHolder(binding);
    }

    /**
     * The click listener is attached once per holder and reads the text saved by the latest bind,
     * so a recycled row reports the string it currently shows. With a null listener, taps are
     * ignored.
     */
    class StringViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ItemStringBinding binding;
        String text;

        StringViewHolder(ItemStringBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
            binding.getRoot().setOnClickListener(this);
        }

        void bind(String text) {
            this.text = text;
            binding.label.setText(text);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onSelect(text);
            }
        }
    }


    public interface OnStringSelectListener {
        void onSelect(String text);
    }
}
