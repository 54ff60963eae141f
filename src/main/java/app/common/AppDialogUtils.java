/*
 * Static helpers that build, size and show the app's Android dialogs and bottom sheets for
 * confirmations, info messages, muting, story options and story reporting, and that start story
 * upload and add-story calls. Most dialog methods inflate a view binding into a title-less Dialog,
 * wire each button to dismiss first and then call a listener, size and centre the window, and show
 * it. Exceptions during setup are caught; most methods log them and return null or nothing. The
 * report flow chains showStoryOptionsDialog into showReportDialog, which reads report categories
 * from ResponseHolder.INSTANCE and sends the report through ApiCallManager. The class holds no
 * state of its own.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import binding.ChoiceDialogBinding;
import app.binding.CheckRowBinding;
import binding.ConfirmCancelBinding;
import app.binding.DetailsPanelBinding2;
import binding.InfoDialogBinding;
import app.binding.SearchFormBinding;
import binding.SimpleDialogBinding;
import app.binding.TextCardBinding;
import app.binding.TextRowBinding;

import app.callback.PermissionCallback;
import app.callback.AddStoryListener;
import app.callback.ConfirmDialogListener;
import app.callback.ReportStoryListener;
import app.callback.StoryAddListener;
import app.callback.ScrollListener;
import app.callback.ToggleListener;

import api.ApiCallManager;
import api.ResponseHolder;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.model.apimodel.request.PostFileRequest;
import in.weldalix.vitunes.model.apimodel.response.ReportCategoryResponse;
import in.weldalix.vitunes.model.apimodel.response.ReportStoryResponse;
import in.weldalix.vitunes.model.apimodel.response.StoryUserListResponse;
import in.weldalix.vitunes.model.apimodel.response.UserStoryDetailsList;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.activity.StoryPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import sheet.StoryViewsBottomDialogFragment;

public class AppDialogUtils {
    /**
     * Shows a report form with one radio button per cached report category, and sends the chosen
     * reason to the server. isFollow and isMute are sent as 1 or 0 and echoed back to
     * toggleListener on success. Returns the shown dialog, or null if setup throws.
     */
    public static Dialog showReportDialog(final Context context, final String eventContentId, final String eventUserId, final String reportType, boolean isFollow, boolean isMute, PermissionCallback actionCallback, ToggleListener toggleListener) {
        final Dialog dialog;
        try {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            SearchFormBinding binding = SearchFormBinding.inflate(LayoutInflater.from(context));
            dialog.setContentView(binding.getRoot());

            // Radio button ids start at 1 and count up in list order, so three categories get ids
            // 1, 2 and 3 and id 1 starts checked. When no categories are cached, the group stays
            // empty.
            int placeValue = 1;
            if (ResponseHolder.INSTANCE.getReportCategory() != null && ResponseHolder.INSTANCE.getReportCategory().size() > 0) {
                // Iterates over a copy of the cached category list, not over the list the holder
                // returns.
                ArrayList<ReportCategoryResponse.ReportCategoryResponseItem> modelArrayList = new ArrayList<>(ResponseHolder.INSTANCE.getReportCategory());
                for (ReportCategoryResponse.ReportCategoryResponseItem bean : modelArrayList) {
                    RadioButton rb = new RadioButton(context); // dynamically creating RadioButton and adding to RadioGroup.
                    rb.setText(" " + bean.getName());
                    rb.setId(placeValue);
                    // Each button carries two tags: the category id under one key, used as the
                    // report id, and the category name under the other, used as the reason text
                    // and for the "Other" check.
                    rb.setTag(R.id.search_commission_type_tv, bean.get_id());
                    rb.setTag(R.id.search_commission_type, bean.getName());
                    // The first button is checked here, before the checked-change listener below
                    // is attached, so that listener does not run for this initial selection.
                    if (placeValue == 1) {
                        rb.setChecked(true);
                    }
                    placeValue++;
                    binding.filterGroup.addView(rb);
                }
            }
            final SearchFormBinding finalBinding = binding;
            // Shows the free-text input only while the checked category's name is "Other",
            // compared without regard to case; any other choice hides it again.
            binding.filterGroup.setOnCheckedChangeListener((group, checkedId) -> {
                int radioButtonID = finalBinding.filterGroup.getCheckedRadioButtonId();
                View radioButton = finalBinding.filterGroup.findViewById(radioButtonID);
                if (radioButton.getTag(R.id.search_commission_type).toString().equalsIgnoreCase("Other")) {
                    finalBinding.input.setVisibility(View.VISIBLE);
                } else {
                    finalBinding.input.setVisibility(View.GONE);
                }
            });

            binding.subtitleText.setOnClickListener(view -> {
                // With no categories there is no checked button, findViewById returns null, and
                // the tap is ignored.
                int selId = finalBinding.filterGroup.getCheckedRadioButtonId();
                View radioButton = finalBinding.filterGroup.findViewById(selId);
                if (radioButton == null) {
                    return;
                }
                String selectRadioId = radioButton.getTag(R.id.search_commission_type_tv).toString();
                String selectRadioText = radioButton.getTag(R.id.search_commission_type).toString();
                // For "Other" the typed text replaces the category name as the reason, while the
                // category id is still sent as the report id.
                if (radioButton.getTag(R.id.search_commission_type).toString().equalsIgnoreCase("Other")) {
                    selectRadioText = finalBinding.input.getText().toString();
                }
                // An empty reason keeps the dialog open and shows a prompt instead. This can only
                // happen for "Other" with blank input, unless a category name is itself empty.
                if (!TextUtils.isEmpty(selectRadioText)) {
                    dialog.dismiss();
                    // The dialog is dismissed before the request starts. The success toast and
                    // toggleListener call come later, from the async result.
                    ApiCallManager.Companion.getInstance(context).callReportStory(isFollow ? 1 : 0, isMute ? 1 : 0, selectRadioId, selectRadioText, reportType, eventContentId, eventUserId, new ReportStoryListener() {
                        @Override
                        public void onReportStorySuccess(@NonNull ReportStoryResponse reportStoryResponse, int resultCode) {
                            AppUtils.showToast(context, context.getString(R.string.storyreported));
                            if (toggleListener != null) {
                                toggleListener.onStatusChanged(reportType, isFollow, isMute);
                            }
                        }

                        @Override
                        public void onReportStoryFailure(@NonNull String message, int resultCode) {
                        }
                    });
                    // onConfirm runs right after the request is started, without waiting for its
                    // result, so it fires whether the report later succeeds or fails.
                    actionCallback.onConfirm();
                } else {
                    AppUtils.showToast(context, context.getString(R.string.please_enter_other_reason));
                }

            });

            // The title view acts as a close button and dismisses without calling any listener.
            binding.titleText.setOnClickListener(view -> dialog.dismiss());

            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            // Width is 7/9 of the default display width in pixels. For example, 1080 * 7 / 9 =
            // 840, and integer division drops any remainder.
            int width = display.getWidth();
            if (width < 0)
                width = width * 6 / 6;
            else
                width = width * 7 / 9;
            final Window window = dialog.getWindow();
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            // The decor view background is replaced with a colour resource, so the window frame
            // around the content takes that colour.
            window.getDecorView().setBackgroundResource(R.color.translucent);
            dialog.show();
            return dialog;
        } catch (Exception e) {
            AppLogger.error("AppDialogUtils", e);
        }
        return null;
    }

    /**
     * Shows a confirmation panel filled with the given name, days and amount; tapping the amount
     * view dismisses and then calls onConfirm. The currency argument is not read. Returns the
     * dialog, or null on failure.
     */
    public static Dialog showConfirmDialog(final Context context, String name, String days, String amount, String currency, ConfirmDialogListener actionCallback) {
        final Dialog dialog;
        try {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            DetailsPanelBinding2 binding = DetailsPanelBinding2.inflate(LayoutInflater.from(context));
            dialog.setContentView(binding.getRoot());
            binding.subtitleText.setText(name);
            binding.countText.setText(days);
            binding.priceText.setText(amount);
            // The price view doubles as the confirm button; the title view only closes. Closing by
            // outside touch or back calls no listener.
            binding.priceText.setOnClickListener(view -> {
                dialog.dismiss();
                actionCallback.onConfirm();
            });

            binding.titleText.setOnClickListener(view -> dialog.dismiss());
            final Window window = dialog.getWindow();

            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            // Same sizing as the report dialog: 7/9 of the display width, e.g. 1080 becomes 840.
            int width = display.getWidth();
            if (width < 0)
                width = width * 6 / 7;
            else
                width = width * 7 / 9;
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);

            window.getDecorView().setBackgroundResource(R.color.translucent);
            dialog.show();
            return dialog;
        } catch (Exception e) {
            AppLogger.error("AppDialogUtils", e);
        }
        return null;
    }

    /**
     * Two-button dialog: options1 labels the right button and maps to onPositiveClick, options2
     * labels the left button and maps to onDismiss.
     */
    public static void showChoiceDialog(Context context, String title, String message,
                                        String options1, String options2,
                                        ConfirmDialogListener dialogCallback) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // for hiding
            ChoiceDialogBinding binding = ChoiceDialogBinding.inflate(LayoutInflater.from(context));
            dialog.setContentView(binding.getRoot());

            binding.rightButton.setText(options1);
            binding.leftButton.setText(options2);
            binding.titleText.setText(title);
            binding.messageText.setText(message);

            binding.leftButton.setOnClickListener(view -> {
                dialog.dismiss();
                dialogCallback.onDismiss();
            });

            binding.rightButton.setOnClickListener(view -> {
                dialog.dismiss();
                dialogCallback.onPositiveClick();
            });

            // The key listener returns true for every key, so every key event is consumed. Back
            // dismisses and calls onDismiss only while the dialog is showing, and other keys are
            // swallowed with no effect.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialogCallback.onDismiss();
                }
                return true;
            });

            Window window = dialog.getWindow();
            // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout constants: full width, height
            // fitted to the content.
            window.setLayout(-1, -2);
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setBackgroundResource(R.color.translucent);
            dialog.show();
        } catch (Exception e) {
            AppLogger.error("AppDialogUtils", e);
        }
    }

    /**
     * Same layout as the choice dialog, with fixed logout and cancel labels. The right button maps
     * to onPositiveClick, the left one to onNegativeClick, and back (or any close) to onDismiss.
     */
    public static void showDismissableDialog(Context context, String title, String message,
                                             ConfirmDialogListener dialogCallback) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // for hiding
            ChoiceDialogBinding binding = ChoiceDialogBinding.inflate(LayoutInflater.from(context));
            dialog.setContentView(binding.getRoot());

            // Labels come from string resources here instead of parameters, so every caller gets
            // the same two labels.
            binding.rightButton.setText(R.string.logout);
            binding.leftButton.setText(R.string.cancel_1);
            binding.titleText.setText(title);
            binding.messageText.setText(message);

            binding.leftButton.setOnClickListener(view -> {
                dialog.dismiss();
                dialogCallback.onNegativeClick();
            });

            binding.rightButton.setOnClickListener(view -> {
                dialog.dismiss();
                dialogCallback.onPositiveClick();
            });

            // Back is consumed here and reported as onDismiss. Other keys are consumed and
            // ignored.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialogCallback.onDismiss();
                }
                return true;
            });

            // Runs on every dismissal, including the two button paths and the back key, so
            // onDismiss also reaches the callback after either button.
            dialog.setOnDismissListener(dialog12 -> {
                if (dialog != null) {
                    dialog.dismiss();
                    dialogCallback.onDismiss();
                }
            });

            Window window = dialog.getWindow();
            window.setLayout(-1, -2);
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setBackgroundResource(R.color.translucent);
            dialog.show();
        } catch (Exception e) {
            AppLogger.error("AppDialogUtils", e);
        }
    }

    /**
     * Shows a value with a hint under it and two text buttons. The update text confirms with
     * onPositiveClick; the cancel text, and the back key, close with onDismiss.
     */
    public static void showActionDialog(Context context, String value, String hint, String update, String cancel, ConfirmDialogListener dialogCallback) {
        Dialog dialog;
        try {

            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            TextRowBinding binding = TextRowBinding.inflate(LayoutInflater.from(context));
            dialog.setContentView(binding.getRoot());
            binding.actionText.setText(update);
            binding.titleText.setText(cancel);
            binding.valueText.setText(value);
            binding.subtitleText.setText(hint);

            // titleText holds the cancel label here, so tapping it is the cancel path rather than
            // a header.
            binding.titleText.setOnClickListener(v -> {
                dialog.dismiss();
                dialogCallback.onDismiss();
            });

            binding.actionText.setOnClickListener(v -> {
                dialog.dismiss();
                dialogCallback.onPositiveClick();
            });

            // Consumes every key. Only back acts, and only while the dialog is showing.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialogCallback.onDismiss();
                }
                return true;
            });

            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            // Width is 7/9 of the display width, e.g. 1440 * 7 / 9 = 1120.
            int width = display.getWidth();
            if (width < 0)
                width = width * 6 / 6;
            else
                width = width * 7 / 9;
            final Window window = dialog.getWindow();
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            // A transparent window background leaves only the layout's own drawing visible, unlike
            // the decor-view colour used by other dialogs.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } catch (Exception e) {
            AppLogger.error("AppDialogUtils", e);
        }
    }

    /**
     * One-button notice. The left button is hidden, so only the right button and the back key can
     * close it, and both report onPositiveClick.
     */
    public static void showSingleButtonDialog(Context context, String title, String message,
                                              String btnText, ConfirmDialogListener dialogCallback) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // for hiding
            ChoiceDialogBinding binding = ChoiceDialogBinding.inflate(LayoutInflater.from(context));
            dialog.setContentView(binding.getRoot());

            binding.rightButton.setText(btnText);
            binding.leftButton.setText(R.string.cancel_1);
            binding.leftButton.setVisibility(View.GONE);
            binding.titleText.setText(title);
            binding.messageText.setText(message);

            // This listener is wired but cannot be reached by touch while the button stays GONE.
            binding.leftButton.setOnClickListener(view -> {
                dialog.dismiss();
                dialogCallback.onDismiss();
            });

            binding.rightButton.setOnClickListener(view -> {
                dialog.dismiss();
                dialogCallback.onPositiveClick();
            });

            // Back is reported as onPositiveClick here, not onDismiss, so callers see one outcome
            // however the notice is closed.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialogCallback.onPositiveClick();
                }
                return true;
            });

            dialog.setOnDismissListener(dialog1 -> {
            });

            Window window = dialog.getWindow();
            window.setLayout(-1, -2);
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setBackgroundResource(R.color.translucent);
            // Not cancelable, so outside touches do not close it. Back is still handled through
            // the key listener above, which consumes it.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            AppLogger.error("AppDialogUtils", e);
        }
    }

    /**
     * Builds one PostFileRequest per story, copying its thumbnail, caption, media type and video
     * URL, and stamps each request with the same sourceid, isPrivate and is_Story values. The
     * batch is passed to the upload helper only when at least one story was given.
     */
    public static void uploadStoriesToPost(Activity context, String sourceid, List<UserStoryDetailsList.Story> stories, int isPrivate, int is_Story) {
        ArrayList<PostFileRequest> videoFiles = new ArrayList<>();
        for (UserStoryDetailsList.Story story : stories) {
            PostFileRequest postFileRequest = new PostFileRequest();
            postFileRequest.setUserCode(sourceid);
            postFileRequest.setThumbnailFile(story.getThumbnailUrl());
            postFileRequest.setCaption(story.getCaption());
            postFileRequest.setMediaType(story.getMediaType());
            postFileRequest.setShareWith(isPrivate);
            postFileRequest.setUploaded(is_Story);
            postFileRequest.setVideoFile(story.getVideoUrl());
            videoFiles.add(postFileRequest);
        }
        // An empty story list starts no upload, so callers need no check of their own.
        if (videoFiles.size() > 0) {
            AppUtils.startPostVideosUpload(context, videoFiles);
        }
    }

    /**
     * Asks the server to add a story from the given media and source values. The result arrives
     * through the listener below, so this method returns before the outcome is known.
     */
    public static void addStory(Context context, int mediaType, int sourceType, String sourcePath) {
        ApiCallManager.Companion.getInstance(context).callContent(new AddStoryListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, context.getString(R.string.story_added_success), Toast.LENGTH_LONG).show();
                // When the caller is the story player screen, that screen is closed after success;
                // any other context only gets the toast.
                if (context instanceof StoryPlayerActivity) {
                    ((StoryPlayerActivity) context).finish();
                }
            }

            @Override
            public void onFailure() {
                // The failure message is a literal string, not a string resource like the success
                // message.
                Toast.makeText(context, "Story adding failed!", Toast.LENGTH_LONG).show();
            }
        }, mediaType, sourceType, sourcePath);
    }

    /**
     * Shows a bottom sheet with three add-story choices, camera, gallery and text, each calling
     * its own listener method and then closing the sheet. Returns the sheet, or null if setup
     * throws; unlike the dialogs, the exception is not logged.
     */
    public static BottomSheetDialog showStoryOptionsSheet(Activity mActivity, StoryAddListener storyListener) {
        try {
            BottomSheetDialog modelDialog;
            modelDialog = new BottomSheetDialog(mActivity, R.style.TransparentDialogTheme);
            TextCardBinding binding = TextCardBinding.inflate(mActivity.getLayoutInflater());
            modelDialog.setContentView(binding.getRoot());
            // The listener is called before dismiss, so the sheet is still attached while the
            // caller reacts.
            binding.firstLayout.setOnClickListener(view -> {
                storyListener.onClickCameraLayoutToAddNewStory();
                modelDialog.dismiss();
            });
            binding.secondLayout.setOnClickListener(view -> {
                storyListener.onClickGalleryLayoutToAddNewStory();
                modelDialog.dismiss();
            });

            binding.thirdLayout.setOnClickListener(view -> {
                storyListener.onClickTextLayoutToAddNewStory();
                modelDialog.dismiss();
            });


            // The fourth text and the divider view both close the sheet without calling any
            // listener.
            binding.fourthText.setOnClickListener(view -> modelDialog.dismiss());


            binding.divider.setOnClickListener(view -> modelDialog.dismiss());

            modelDialog.show();
            return modelDialog;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates the share bottom sheet fragment, attaches the listener, and shows it on the
     * activity's support fragment manager under the tag "contentEngagementShare". Returns null
     * without logging if any step throws, for example when the fragment manager cannot show it.
     */
    public static StoryViewsBottomDialogFragment showContentShareSheet(AppCompatActivity context, ScrollListener shareStoryListener) {
        try {
            StoryViewsBottomDialogFragment storyViewsBottomDialogFragment = StoryViewsBottomDialogFragment.Companion.newInstance();
            // The listener is set before show, so it is already in place when the fragment is
            // added.
            storyViewsBottomDialogFragment.setShareStoryListener(shareStoryListener);
            storyViewsBottomDialogFragment.show(context.getSupportFragmentManager(), "contentEngagementShare");
            return storyViewsBottomDialogFragment;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Message dialog with a single button. The button and the back key both dismiss and report
     * onPositiveClick.
     */
    public static void showSimpleDialog(Context context, String message, String title, String btnText, ConfirmDialogListener dialogCallback) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // for hiding
            SimpleDialogBinding binding = SimpleDialogBinding.inflate(LayoutInflater.from(context));
            dialog.setContentView(binding.getRoot());

            binding.okButton.setText(btnText);
            binding.messageText.setText(message);
            binding.titleText.setText(title);

            binding.okButton.setOnClickListener(view -> {
                dialog.dismiss();
                dialogCallback.onPositiveClick();
            });
            // Consumes every key; back while showing is treated the same as tapping the button.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialogCallback.onPositiveClick();
                }
                return true;
            });
            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            int width = display.getWidth();
            if (width < 0)
                width = width * 6 / 6;
            else
                width = width * 6 / 9;
            final Window window = dialog.getWindow();
            // Both dimensions wrap the content, so the dialog's size comes from its layout, not
            // from the display width.
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } catch (Exception e) {
            AppLogger.error("AppDialogUtils", e);
        }
    }

    /**
     * Asks whether to mute or unmute a user's story, based on usersData.isMuted(): 1 shows the
     * unmute wording, any other value the mute wording. Confirming dismisses and calls onConfirm;
     * the caller does the actual mute or unmute.
     */
    public static Dialog showMuteStoryDialog(final Context context, StoryUserListResponse.UsersData usersData, final PermissionCallback actionCallback) {
        final Dialog dialog;
        try {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            DetailsPanelBinding2 binding = DetailsPanelBinding2.inflate(LayoutInflater.from(context));
            dialog.setContentView(binding.getRoot());
            // Mute texts are set first as the default and are fully overwritten below when the
            // user is already muted.
            binding.subtitleText.setText(context.getString(R.string.mute) + " " + usersData.getName() + "'s Story?");
            binding.countText.setText(context.getString(R.string.mute_description) + " " + usersData.getName());
            binding.priceText.setText(context.getString(R.string.mute));
            if (usersData.isMuted() == 1) {
                binding.priceText.setText(context.getString(R.string.unmute));
                binding.subtitleText.setText(context.getString(R.string.unmute) + " " + usersData.getName() + "'s Story?");
                // The unmute description is a format string filled with the user's name, while the
                // mute description above has the name appended after a space.
                binding.countText.setText(String.format(context.getString(R.string.unmute_description), usersData.getName()));
            }
            binding.priceText.setOnClickListener(view -> {
                dialog.dismiss();
                actionCallback.onConfirm();
            });
            // Cancel only dismisses. Outside touch and back also close it, because the dialog is
            // cancelable, and call no listener.
            binding.titleText.setOnClickListener(view -> dialog.dismiss());
            final Window window = dialog.getWindow();

            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            // This dialog is wider than the others: 8/9 of the display width, e.g. 1080 * 8 / 9 =
            // 960.
            int width = display.getWidth();
            if (width < 0)
                width = width * 6 / 6;
            else
                width = width * 8 / 9;
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);

            window.getDecorView().setBackgroundResource(R.color.translucent);
            dialog.show();
            return dialog;
        } catch (Exception e) {
            AppLogger.error("AppDialogUtils", e);
        }
        return null;
    }

    /**
     * OK/cancel dialog using a fixed layout: OK maps to onPositiveClick and cancel to
     * onNegativeClick. Returns the dialog, or null if setup throws.
     */
    public static Dialog showConfirmCancelDialog(final Context context, final ConfirmDialogListener dialogCallback) {
        final Dialog dialog;
        try {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            ConfirmCancelBinding binding = ConfirmCancelBinding.inflate(LayoutInflater.from(context));
            dialog.setContentView(binding.getRoot());
            // Each button dismisses before calling its listener, and that dismiss also fires the
            // dismiss listener below.
            binding.okButton.setOnClickListener(view -> {
                AppLogger.debug("AppDialogUtils", "Dialog Ok");
                dialog.dismiss();
                AppLogger.debug("AppDialogUtils", "Dialog Ok click");
                dialogCallback.onPositiveClick();
            });
            binding.cancelButton.setOnClickListener(view -> {
                AppLogger.debug("AppDialogUtils", "Dialog cancel");
                dialog.dismiss();
                AppLogger.debug("AppDialogUtils", "Dialog cancel click");
                dialogCallback.onNegativeClick();
            });
            // Fires on every way the dialog closes, including both buttons, the back key and an
            // outside touch, so a button tap reaches the caller as its button callback plus
            // onDismiss.
            dialog.setOnDismissListener(dialog1 -> {
                AppLogger.debug("AppDialogUtils", "Dialog dismiss");
                dialogCallback.onDismiss();
            });
            final Window window = dialog.getWindow();

            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            // Width is 7/9 of the display width, e.g. 720 * 7 / 9 = 560.
            int width = display.getWidth();
            if (width < 0)
                width = width * 6 / 7;
            else
                width = width * 7 / 9;
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);

            window.getDecorView().setBackgroundResource(R.color.translucent);
            dialog.show();
            return dialog;
        } catch (Exception e) {
            AppLogger.error("AppDialogUtils", e);
        }
        return null;
    }

    /**
     * First step of the report flow. Shows two check boxes, and its report action closes this
     * dialog and opens showReportDialog with the same ids and type, the box states becoming
     * isFollow and isMute. The callback and toggle listener are passed through unchanged.
     */
    public static Dialog showStoryOptionsDialog(final Context context, String eventContentId, String eventUserId, String reportType, final PermissionCallback actionCallback, ToggleListener toggleListener) {
        final Dialog dialog;
        try {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            CheckRowBinding binding = CheckRowBinding.inflate(LayoutInflater.from(context));
            dialog.setContentView(binding.getRoot());
            binding.subtitle.setOnClickListener(v -> {
                dialog.dismiss();
                // Check box states are read at tap time, not when the dialog is built, so they
                // reflect the user's final choice.
                showReportDialog(context, eventContentId, eventUserId, reportType, binding.checkPrimary.isChecked(), binding.checkSecondary.isChecked(), actionCallback, toggleListener);
            });

            // The title view closes without opening the report form.
            binding.title.setOnClickListener(view -> dialog.dismiss());
            final Window window = dialog.getWindow();

            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            int width = display.getWidth();
            if (width < 0)
                width = width * 6 / 6;
            else
                width = width * 7 / 9;
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);

            window.getDecorView().setBackgroundResource(R.color.translucent);
            dialog.show();
            return dialog;
        } catch (Exception e) {
            AppLogger.error("AppDialogUtils", e);
        }
        return null;
    }

    /**
     * Info dialog with one OK button. OK reports onPositiveClick, and every close path, OK
     * included, also reports onDismiss through the dismiss listener.
     */
    public static Dialog showInfoDialog(final Context context, String info, final ConfirmDialogListener dialogCallback) {
        final Dialog dialog;
        try {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            InfoDialogBinding binding = InfoDialogBinding.inflate(LayoutInflater.from(context));
            dialog.setContentView(binding.getRoot());
            // Null or empty info leaves the message text that the layout defines instead of
            // blanking it.
            if (!TextUtils.isEmpty(info)) {
                binding.messageText.setText(info);
            }
            binding.okButton.setOnClickListener(view -> {
                AppLogger.debug("AppDialogUtils", "Dialog Ok");
                dialog.dismiss();
                AppLogger.debug("AppDialogUtils", "Dialog Ok click");
                dialogCallback.onPositiveClick();
            });

            // Cancelable and closable by outside touch, so onDismiss can arrive without any
            // onPositiveClick.
            dialog.setOnDismissListener(dialog1 -> {
                AppLogger.debug("AppDialogUtils", "Dialog dismiss");
                dialogCallback.onDismiss();
            });
            final Window window = dialog.getWindow();
            // Full width and wrapped height, with a different background colour resource from the
            // other centred dialogs.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setBackgroundResource(R.color.transparent_black);
            dialog.show();
            return dialog;
        } catch (Exception e) {
            AppLogger.error("AppDialogUtils", e);
        }
        return null;
    }
}
