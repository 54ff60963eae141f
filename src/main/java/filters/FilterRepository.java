/*
 * Two fixed key arrays drive two builders that fill LinkedHashMaps, so entries keep the arrays'
 * order. Every entry comes from getCommonFilterModel, which creates a fresh effect object on each
 * call. Two calls therefore never share GL objects, and each map's effects need their own setup
 * and release.
 */
package filters;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the editor's effect entries by key: filters F0 (none), F3 hue, F4 brightness, F5 contrast, F6 gamma, F9 blur, F10 sharpness, F12 white balance; adjustments S0 (none), S1 temperature, S2 saturation, S3 vignette. Each call gives new entries with their own effect.
 */
public class FilterRepository {

    /**
     * A key added here without a matching case would put a null entry into the map.
     */
    private static final String[] FILTER_KEYS = {"F0", "F3", "F4", "F5", "F6", "F9", "F10", "F12"};
    private static final String[] SETTING_KEYS = {"S0", "S1", "S2", "S3"};

    public static Map<String, EffectItem> getAllFilters() {
        Map<String, EffectItem> filters = new LinkedHashMap<>();
        for (String key : FILTER_KEYS) {
            filters.put(key, getCommonFilterModel(key));
        }
        return filters;
    }

    public static Map<String, EffectItem> getSettingFilters() {
        Map<String, EffectItem> filters = new LinkedHashMap<>();
        for (String key : SETTING_KEYS) {
            filters.put(key, getCommonFilterModel(key));
        }
        return filters;
    }

    /** A new entry for the key; an unknown key gives null. */
    public static EffectItem getCommonFilterModel(String type) {
        // A switch on a null String throws NullPointerException.
        switch (type) {
            case "F0": return new EffectItem(type, "None", new EffectCategory());
            case "F3": return new EffectItem(type, "Hue", new HueFilter());
            case "F4": return new EffectItem(type, "Brightness", new BrightnessFilter());
            case "F5": return new EffectItem(type, "Contrast", new ContrastFilter());
            case "F6": return new EffectItem(type, "Gamma", new GammaFilter());
            case "F9": return new EffectItem(type, "Blur", new BlurFilter());
            case "F10": return new EffectItem(type, "Sharpen", new SharpnessFilter());
            case "F12": return new EffectItem(type, "White balance", new WhiteBalanceFilter());
            // S0 has its own pass-through effect, so the settings list has a None separate from
            // F0.
            case "S0": return new EffectItem(type, "None", new EffectCategory());
            case "S1": return new EffectItem(type, "Temperature", new TemperatureFilter());
            case "S2": return new EffectItem(type, "Saturation", new SaturationFilter());
            case "S3": return new EffectItem(type, "Vignette", new VignetteFilter());
            default: return null;
        }
    }
}
