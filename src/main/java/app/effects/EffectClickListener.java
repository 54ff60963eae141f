/*
 * Callback interface that receives a clicked EffectItem with its list position.
 */
package app.effects;

import filters.EffectItem;

public interface EffectClickListener {

    void onEffectClick(EffectItem item, int position);
}
