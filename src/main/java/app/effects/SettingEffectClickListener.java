/*
 * Callback interface that receives an EffectItem clicked in settings, with its position.
 */
package app.effects;

import filters.EffectItem;

public interface SettingEffectClickListener {

    void onSettingEffectClick(EffectItem item, int position);
}
