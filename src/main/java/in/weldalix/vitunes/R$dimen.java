/*
 * Holds dimension resource ids in hex, all sharing the prefix 0x7f07; each id is exchanged for a
 * size at runtime through calls such as Resources.getDimensionPixelSize or getDimension. The
 * numbers inside names like dp10 or sp14 are part of the names only, and no size can be read from
 * the constants themselves.
 */
package in.weldalix.vitunes;

/**
 * Passing a constant straight to a size parameter uses the id as the size: dp10 is 0x7f0700b6,
 * which is 2131165366, so padding by it directly would mean over two billion pixels instead of the
 * resolved dimension.
 */
public final class R$dimen {
    /**
     * _dp10 (0x7f070000) and _dp3 (0x7f070001) take the lowest ids because the underscore sorts
     * before lowercase letters; they are separate from dp10 (0x7f0700b6) and dp3 (0x7f0700ea).
     */
    public static final int _dp10 = 0x7f070000;
    public static final int _dp3 = 0x7f070001;
    /**
     * The ids jump from 0x7f070001 to 0x7f070057 here, a step of 86.
     */
    public static final int app_button_height = 0x7f070057;
    public static final int category_multi_screen = 0x7f07005f;
    public static final int defaultTagsCloseImagePadding = 0x7f070079;
    public static final int defaultTagsPadding = 0x7f07007a;
    public static final int defaultTagsTextSize = 0x7f07007b;
    /**
     * design_bottom_navigation_active_text_size (0x7f070084) and
     * design_bottom_navigation_text_size (0x7f07008d) are not adjacent; no field here uses the
     * eight values between them.
     */
    public static final int design_bottom_navigation_active_text_size = 0x7f070084;
    public static final int design_bottom_navigation_text_size = 0x7f07008d;
    /**
     * The dp ids follow text order, not size order: dp10 (0x7f0700b6) is followed by dp100 and
     * dp108 before dp11 (0x7f0700b9), so adding one to an id does not give the next larger size.
     */
    public static final int dp0 = 0x7f0700b4;
    public static final int dp1 = 0x7f0700b5;
    public static final int dp10 = 0x7f0700b6;
    public static final int dp100 = 0x7f0700b7;
    public static final int dp108 = 0x7f0700b8;
    public static final int dp11 = 0x7f0700b9;
    public static final int dp110 = 0x7f0700ba;
    public static final int dp115 = 0x7f0700bb;
    public static final int dp119 = 0x7f0700bc;
    public static final int dp12 = 0x7f0700bd;
    public static final int dp120 = 0x7f0700be;
    public static final int dp122 = 0x7f0700bf;
    public static final int dp124 = 0x7f0700c0;
    public static final int dp126 = 0x7f0700c1;
    public static final int dp128 = 0x7f0700c2;
    public static final int dp13 = 0x7f0700c3;
    public static final int dp130 = 0x7f0700c4;
    public static final int dp14 = 0x7f0700c5;
    public static final int dp140 = 0x7f0700c6;
    public static final int dp143 = 0x7f0700c7;
    public static final int dp144 = 0x7f0700c8;
    public static final int dp15 = 0x7f0700c9;
    public static final int dp150 = 0x7f0700ca;
    public static final int dp16 = 0x7f0700cb;
    public static final int dp160 = 0x7f0700cc;
    public static final int dp162 = 0x7f0700cd;
    public static final int dp17 = 0x7f0700ce;
    public static final int dp170 = 0x7f0700cf;
    public static final int dp175 = 0x7f0700d0;
    public static final int dp18 = 0x7f0700d1;
    public static final int dp180 = 0x7f0700d2;
    public static final int dp188 = 0x7f0700d3;
    public static final int dp19 = 0x7f0700d4;
    public static final int dp192 = 0x7f0700d5;
    /**
     * dp2 (0x7f0700d6) lands after dp192 and before dp20 by the same text ordering, so finding the
     * id for a size means using its name, not counting.
     */
    public static final int dp2 = 0x7f0700d6;
    public static final int dp20 = 0x7f0700d7;
    public static final int dp200 = 0x7f0700d8;
    public static final int dp21 = 0x7f0700d9;
    public static final int dp22 = 0x7f0700da;
    public static final int dp220 = 0x7f0700db;
    public static final int dp23 = 0x7f0700dc;
    public static final int dp230 = 0x7f0700dd;
    public static final int dp24 = 0x7f0700de;
    public static final int dp241 = 0x7f0700df;
    public static final int dp25 = 0x7f0700e0;
    public static final int dp250 = 0x7f0700e1;
    public static final int dp26 = 0x7f0700e2;
    public static final int dp260 = 0x7f0700e3;
    public static final int dp264 = 0x7f0700e4;
    public static final int dp268 = 0x7f0700e5;
    public static final int dp27 = 0x7f0700e6;
    public static final int dp28 = 0x7f0700e7;
    public static final int dp280 = 0x7f0700e8;
    public static final int dp29 = 0x7f0700e9;
    /**
     * dp3 at 0x7f0700ea sits between dp29 and dp30.
     */
    public static final int dp3 = 0x7f0700ea;
    public static final int dp30 = 0x7f0700eb;
    public static final int dp300 = 0x7f0700ec;
    public static final int dp31 = 0x7f0700ed;
    public static final int dp32 = 0x7f0700ee;
    public static final int dp320 = 0x7f0700ef;
    public static final int dp33 = 0x7f0700f0;
    public static final int dp34 = 0x7f0700f1;
    public static final int dp340 = 0x7f0700f2;
    public static final int dp35 = 0x7f0700f3;
    public static final int dp350 = 0x7f0700f4;
    public static final int dp36 = 0x7f0700f5;
    public static final int dp37 = 0x7f0700f6;
    public static final int dp38 = 0x7f0700f7;
    public static final int dp39 = 0x7f0700f8;
    /**
     * dp4 follows dp38 and dp39 in the same way, and further on dp5, dp6, dp7, dp8 and dp9 each
     * follow the last two-digit name that starts with their digit, for example dp5 right after
     * dp49.
     */
    public static final int dp4 = 0x7f0700f9;
    public static final int dp40 = 0x7f0700fa;
    public static final int dp42 = 0x7f0700fb;
    public static final int dp44 = 0x7f0700fc;
    public static final int dp45 = 0x7f0700fd;
    public static final int dp46 = 0x7f0700fe;
    public static final int dp48 = 0x7f0700ff;
    public static final int dp49 = 0x7f070100;
    public static final int dp5 = 0x7f070101;
    public static final int dp50 = 0x7f070102;
    public static final int dp52 = 0x7f070103;
    public static final int dp53 = 0x7f070104;
    public static final int dp54 = 0x7f070105;
    public static final int dp55 = 0x7f070106;
    public static final int dp56 = 0x7f070107;
    public static final int dp6 = 0x7f070108;
    public static final int dp60 = 0x7f070109;
    public static final int dp62 = 0x7f07010a;
    public static final int dp64 = 0x7f07010b;
    public static final int dp65 = 0x7f07010c;
    public static final int dp68 = 0x7f07010d;
    public static final int dp7 = 0x7f07010e;
    public static final int dp70 = 0x7f07010f;
    public static final int dp72 = 0x7f070110;
    public static final int dp75 = 0x7f070111;
    public static final int dp76 = 0x7f070112;
    public static final int dp78 = 0x7f070113;
    public static final int dp8 = 0x7f070114;
    public static final int dp80 = 0x7f070115;
    public static final int dp82 = 0x7f070116;
    public static final int dp84 = 0x7f070117;
    public static final int dp85 = 0x7f070118;
    public static final int dp86 = 0x7f070119;
    public static final int dp9 = 0x7f07011a;
    public static final int dp90 = 0x7f07011b;
    public static final int dp95 = 0x7f07011c;
    public static final int dp97 = 0x7f07011d;
    /**
     * fab_margin jumps to 0x7f070142 from dp97 at 0x7f07011d, a step of 37.
     */
    public static final int fab_margin = 0x7f070142;
    public static final int fastscroll_scrollbar_padding_end = 0x7f070146;
    public static final int focus_view_size = 0x7f070147;
    public static final int gallery_duration_textsize = 0x7f070149;
    public static final int gallery_item_textsize = 0x7f07014a;
    public static final int gallery_textsize = 0x7f07014b;
    /**
     * margin_28 (0x7f07027f) comes before margin_4 (0x7f070280) by text order, and margin_8 is at
     * 0x7f070282 since no field here uses 0x7f070281.
     */
    public static final int margin_28 = 0x7f07027f;
    public static final int margin_4 = 0x7f070280;
    public static final int margin_8 = 0x7f070282;
    /**
     * padding_4 and padding_8 are consecutive ids 0x7f0703fa and 0x7f0703fb, distinct from
     * margin_4 and margin_8.
     */
    public static final int padding_4 = 0x7f0703fa;
    public static final int padding_8 = 0x7f0703fb;
    public static final int player_desc_textsize = 0x7f0703fc;
    public static final int player_title_textsize = 0x7f0703fd;
    public static final int point_5_dp = 0x7f0703fe;
    public static final int progress_bar_height = 0x7f0703ff;
    /**
     * The sp ids repeat the text ordering: sp20 (0x7f070411) is followed by sp200 (0x7f070412) and
     * only then sp21 (0x7f070413).
     */
    public static final int sp10 = 0x7f070407;
    public static final int sp11 = 0x7f070408;
    public static final int sp12 = 0x7f070409;
    public static final int sp13 = 0x7f07040a;
    public static final int sp14 = 0x7f07040b;
    public static final int sp15 = 0x7f07040c;
    public static final int sp16 = 0x7f07040d;
    public static final int sp17 = 0x7f07040e;
    public static final int sp18 = 0x7f07040f;
    public static final int sp19 = 0x7f070410;
    public static final int sp20 = 0x7f070411;
    public static final int sp200 = 0x7f070412;
    public static final int sp21 = 0x7f070413;
    public static final int sp22 = 0x7f070414;
    public static final int sp23 = 0x7f070415;
    public static final int sp24 = 0x7f070416;
    public static final int sp25 = 0x7f070417;
    public static final int sp26 = 0x7f070418;
    public static final int sp27 = 0x7f070419;
    public static final int sp28 = 0x7f07041a;
    public static final int sp29 = 0x7f07041b;
    public static final int sp30 = 0x7f07041c;
    public static final int sp31 = 0x7f07041d;
    public static final int sp32 = 0x7f07041e;
    public static final int sp33 = 0x7f07041f;
    public static final int sp34 = 0x7f070420;
    public static final int sp35 = 0x7f070421;
    public static final int sp36 = 0x7f070422;
    public static final int sp37 = 0x7f070423;
    public static final int sp38 = 0x7f070424;
    public static final int sp39 = 0x7f070425;
    /**
     * sp4 (0x7f070426) comes after sp39, and sp5 (0x7f070429) after sp45, each ahead of the longer
     * names that share its first digit.
     */
    public static final int sp4 = 0x7f070426;
    public static final int sp40 = 0x7f070427;
    public static final int sp45 = 0x7f070428;
    public static final int sp5 = 0x7f070429;
    public static final int sp50 = 0x7f07042a;
    public static final int sp6 = 0x7f07042b;
    public static final int sp7 = 0x7f07042c;
    public static final int sp8 = 0x7f07042d;
    public static final int sp9 = 0x7f07042e;
    /**
     * The ids step from sp9 at 0x7f07042e to splash_textsize at 0x7f070436, a gap of 8.
     */
    public static final int splash_textsize = 0x7f070436;
    public static final int user_profile = 0x7f070443;
    /**
     * video_paayer_bottomview_height, named as it stands, holds 0x7f070444, the highest id in this
     * class.
     */
    public static final int video_paayer_bottomview_height = 0x7f070444;

    private R$dimen() {
    }
}
