package filters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.effects.SettingEffectClickListener;
import in.weldalix.vitunes.R;

/**
 * Row list of the adjustment list; a tap marks the entry as the only chosen one and reports it.
 */
public class SettingFilterAdapter extends RecyclerView.Adapter<SettingFilterAdapter.ViewHolder> {
    private final Context context;
    private final SettingEffectClickListener listener;
    private final List<EffectItem> items = new ArrayList<>();

    public SettingFilterAdapter(Context context, SettingEffectClickListener listener, Map<String, EffectItem> filters) {
        this.context = context;
        this.listener = listener;
        if (filters != null) {
            items.addAll(filters.values());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.filter_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EffectItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.name.setTypeface(null, item.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
        holder.name.setAlpha(item.isSelected() ? 1f : 0.6f);
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            for (EffectItem other : items) {
                other.setSelected(false);
            }
            items.get(adapterPosition).setSelected(true);
            notifyDataSetChanged();
            listener.onSettingEffectClick(items.get(adapterPosition), adapterPosition);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.filter_name);
        }
    }
}
