/*
 * Callback interface that receives a clicked EffectCategory with its list position.
 */
package app.effects;

import filters.EffectCategory;

public interface EffectItemClickListener {
    void onEffectItemClick(EffectCategory item, int position);
}
