/*
 * Main menu of an image editor. When created, it shows each tool button whose feature flag is true
 * in the fragment arguments and gives that button this fragment as its click listener. A tap moves
 * the pager held statically in BaseActivity to the tool's page and calls that tool fragment's
 * onShow. onCreateView must run before onActivityCreated, because the latter reads the rootView
 * and arguments captured there, and the BaseActivity pager and tool fragments must be set before
 * any tap.
 */
package editimage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import iamutkarshtiwari.github.io.ananas.R;

public class EditImageMenuFragment extends BaseFragment
        implements View.OnClickListener {
    private View rootView;
    private View stickersButton;
    private View filterButton;
    private View cropButton;
    private View rotateButton;
    private View textButton;
    private View paintButton;
    private View beautyButton;
    private View brightnessButton;
    private View contrastButton;
    /**
     * Taken from getArguments() in onCreateView. It must be non-null, since onActivityCreated
     * calls getBoolean on it without a check.
     */
    private Bundle arguments;

    public static EditImageMenuFragment newInstance() {
        EditImageMenuFragment fragment = new EditImageMenuFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        stickersButton = rootView.findViewById(R.id.btn_stickers);
        filterButton = rootView.findViewById(R.id.btn_filter);
        cropButton = rootView.findViewById(R.id.btn_crop);
        rotateButton = rootView.findViewById(R.id.btn_rotate);
        textButton = rootView.findViewById(R.id.btn_text);
        paintButton = rootView.findViewById(R.id.btn_paint);
        beautyButton = rootView.findViewById(R.id.btn_beauty);
        brightnessButton = rootView.findViewById(R.id.btn_brightness);
        contrastButton = rootView.findViewById(R.id.btn_contrast);

        // Flags only turn buttons on. A false or missing flag leaves the button at the layout's
        // visibility and with no click listener.
        if (arguments.getBoolean("sticker_feature", false)) {
            stickersButton.setVisibility(View.VISIBLE);
            stickersButton.setOnClickListener(this);
        }

        if (arguments.getBoolean("filter_feature", false)) {
            filterButton.setVisibility(View.VISIBLE);
            filterButton.setOnClickListener(this);
        }

        if (arguments.getBoolean("crop_feature", false)) {
            cropButton.setVisibility(View.VISIBLE);
            cropButton.setOnClickListener(this);
        }

        if (arguments.getBoolean("rotate_feature", false)) {
            rotateButton.setVisibility(View.VISIBLE);
            rotateButton.setOnClickListener(this);
        }

        if (arguments.getBoolean("add_text_feature", false)) {
            textButton.setVisibility(View.VISIBLE);
            textButton.setOnClickListener(this);
        }

        if (arguments.getBoolean("paint_feature", false)) {
            paintButton.setVisibility(View.VISIBLE);
            paintButton.setOnClickListener(this);
        }

        if (arguments.getBoolean("beauty_feature", false)) {
            beautyButton.setVisibility(View.VISIBLE);
            beautyButton.setOnClickListener(this);
        }

        if (arguments.getBoolean("brightness_feature", false)) {
            brightnessButton.setVisibility(View.VISIBLE);
            brightnessButton.setOnClickListener(this);
        }

        // The "saturation_feature" flag is what controls contrastButton.
        if (arguments.getBoolean("saturation_feature", false)) {
            contrastButton.setVisibility(View.VISIBLE);
            contrastButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Matches by view identity, so a view is routed only if it is one of the stored button
        // references.
        if (v == stickersButton) {
            openStickers();
        } else if (v == filterButton) {
            openFilter();
        } else if (v == cropButton) {
            openCrop();
        } else if (v == rotateButton) {
            openRotate();
        } else if (v == textButton) {
            openText();
        } else if (v == paintButton) {
            openPaint();
        } else if (v == beautyButton) {
            openBeauty();
        } else if (v == brightnessButton) {
            openBrightness();
        } else if (v == contrastButton) {
            openContrast();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent and returned to the framework to attach.
        rootView = inflater.inflate(R.layout.fragment_edit_image_main_menu, null);
        arguments = getArguments();
        return rootView;
    }

    /**
     * Page positions used by these methods: stickers 1, filter 2, crop 3, rotate 4, text 5, paint
     * 6, beauty 7, brightness 8 and contrast 9. Each page number must agree with the pager order
     * set up in BaseActivity.
     */
    private void openStickers() {
        BaseActivity.viewPager.setCurrentItem(1);
        BaseActivity.stickerFragment.onShow();
    }

    private void openBeauty() {
        BaseActivity.viewPager.setCurrentItem(7);
        BaseActivity.beautyFragment.onShow();
    }

    private void openBrightness() {
        BaseActivity.viewPager.setCurrentItem(8);
        BaseActivity.brightnessFragment.onShow();
    }

    private void openContrast() {
        BaseActivity.viewPager.setCurrentItem(9);
        BaseActivity.contrastFragment.onShow();
    }

    private void openCrop() {
        BaseActivity.viewPager.setCurrentItem(3);
        BaseActivity.cropFragment.onShow();
    }

    private void openFilter() {
        BaseActivity.viewPager.setCurrentItem(2);
        BaseActivity.filterFragment.onShow();
    }

    private void openPaint() {
        BaseActivity.viewPager.setCurrentItem(6);
        BaseActivity.paintFragment.onShow();
    }

    private void openRotate() {
        BaseActivity.viewPager.setCurrentItem(4);
        BaseActivity.rotateFragment.onShow();
    }

    private void openText() {
        BaseActivity.viewPager.setCurrentItem(5);
        BaseActivity.textFragment.onShow();
    }

}
