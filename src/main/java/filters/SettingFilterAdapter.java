/*
 * Reuses FilterAdapter as it is and only adapts the callback: the method reference turns each tap
 * into a call to the listener's onSettingEffectClick.
 */
package filters;

import android.content.Context;

import java.util.Map;

import app.effects.SettingEffectClickListener;

/**
 * Row list of the adjustment list: the filter list's rows, reporting the chosen entry to a
 * SettingEffectClickListener.
 */
public class SettingFilterAdapter extends FilterAdapter {

    public SettingFilterAdapter(Context context, SettingEffectClickListener listener, Map<String, EffectItem> filters) {
        super(context, listener::onSettingEffectClick, filters);
    }
}
