/*
 * Holds int ids for animation resources, one static final constant per name; a caller hands an id
 * to a resource loader to get the animation, since the number itself is only a key.
 */
package in.weldalix.vitunes;

public final class R$anim {
    public static final int activity_back_in = 2130771980;
    public static final int activity_back_out = 2130771981;
    public static final int activity_in = 2130771982;
    public static final int activity_out = 2130771983;
    public static final int animation_enter = 2130771984;
    public static final int animation_leave = 2130771985;
    public static final int bounce = 2130771986;
    /**
     * Ids rise in name order but are not contiguous: bounce is 2130771986 and fade_in is
     * 2130772003, a step of 17, so an id cannot be worked out from its neighbour.
     */
    public static final int fade_in = 2130772003;
    public static final int fade_out = 2130772004;
    public static final int from_middle = 2130772006;
    public static final int player_component_fade_in = 2130772026;
    public static final int player_component_fade_out = 2130772027;
    public static final int rotate_backward = 2130772028;
    public static final int rotate_forward = 2130772029;
    public static final int scale = 2130772030;
    public static final int shake = 2130772031;
    public static final int slide_down_animation = 2130772032;
    public static final int slide_in_down = 2130772033;
    /**
     * slide_in_up here (2130772034) and slide_in_up in R$animator (2130837537) are different ids,
     * so the class named picks the resource.
     */
    public static final int slide_in_up = 2130772034;
    public static final int slide_out_down = 2130772035;
    public static final int slide_out_up = 2130772036;
    public static final int slide_up_animation = 2130772037;
    public static final int stay = 2130772038;
    public static final int time_duration_layout_hide = 2130772039;
    public static final int time_duration_layout_show = 2130772040;
    public static final int to_middle = 2130772041;
    public static final int translate_down_side = 2130772042;
    public static final int translate_up_side = 2130772043;
    public static final int zoom_in = 2130772044;
    public static final int zoom_out = 2130772045;

    private R$anim() {
    }
}
