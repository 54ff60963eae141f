/*
 * Lists eleven effect kinds. all() returns them in declaration order as a fixed-size list backed
 * by a fresh array from values().
 */
package filters;

import java.util.Arrays;
import java.util.List;

/**
 * The kinds of effect the story editor offers.
 */
public enum FilterType {
    NONE,
    HUE,
    BRIGHTNESS,
    CONTRAST,
    GAMMA,
    BLUR,
    SHARPNESS,
    WHITE_BALANCE,
    TEMPERATURE,
    SATURATION,
    VIGNETTE;

    public static List<FilterType> all() {
        return Arrays.asList(values());
    }
}
