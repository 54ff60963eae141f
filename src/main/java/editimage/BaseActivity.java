/*
 * Static fields hold the editor's pager and one page object per tool, so any code can move the
 * pager or reach a tool page through the class itself rather than through an activity instance.
 * Each field is null until something assigns it.
 */
package editimage;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

/**
 * Host of the image editor: the tool pager (page 0 is the menu) and the tool pages the menu opens.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static ViewPager viewPager;
    public static BaseFragment stickerFragment;
    public static BaseFragment filterFragment;
    public static BaseFragment cropFragment;
    public static BaseFragment rotateFragment;
    public static BaseFragment textFragment;
    public static BaseFragment paintFragment;
    public static BaseFragment beautyFragment;
    public static BaseFragment brightnessFragment;
    public static BaseFragment contrastFragment;
}
