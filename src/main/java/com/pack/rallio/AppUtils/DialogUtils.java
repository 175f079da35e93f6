/*
 * Builds and shows the app's dialogs. There are date and time pickers that write the picked value
 * into a TextView, and bottom-anchored chooser sheets that report the tapped option to a
 * caller-supplied listener as a fixed action string. There are also full-screen progress overlays,
 * info popups with HTML links, and a phone prompt that formats input as "(123) 456-7890". Every
 * method is static and builds a fresh Dialog per call; some show it themselves, while the create
 * and info methods return it unshown so the caller controls show and dismiss. Two static Dialog
 * fields and two static media flags are shared state that the chooser methods overwrite on each
 * call and that click handlers set before invoking the listener.
 */
package com.pack.rallio.AppUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.share.callback.ItemActionListener;
import app.share.callback.ScrollListener;
import app.share.callback.TextListener;
import app.share.callback.VisibilityListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.pack.rallio.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Holds only static helpers and keeps no per-instance state.
 */
public class DialogUtils {
    /**
     * The most recent chooser and more-options dialogs. Each showPhotoChooser or showMoreOptions
     * call replaces the matching field, and the click handlers read the field at click time, so
     * they dismiss whichever dialog the field holds at that moment.
     */
    public static Dialog photoChooserDialog, moreOptionsDialog;
    /**
     * Set by the photo chooser's detailed library rows just before the listener runs: true for the
     * video library row, false for the photo library row. Other rows leave it unchanged.
     */
    public static boolean isGalleryVideo = false;
    /**
     * Set by the take-photo row (false) and take-video row (true) before the listener runs. The
     * value stays until the next tap on one of those two rows.
     */
    public static boolean isCameraVideo = false;

    /**
     * Opens a date picker whose bounds and preset depend on type, matched ignoring case.
     * "IS_FROM_CP" and "IS_FROM_QP" forbid past days, "IS_FROM_SB" caps at endDate and presets
     * startDate, and "IS_FROM_SB1" floors at startDate and presets endDate. The picked date is
     * written into textView, and only the CP and QP cases also call listener.onTextChanged, with
     * code 1. Any other type opens an unbounded picker whose pick changes nothing.
     */
    public static void showDatePicker(Context context,
                                      TextView textView,
                                      String type,
                                      TextListener listener,
                                      String startDate, String endDate,
                                      String dateFormat) {
        // Used both to parse startDate in the QP case and to format the picked date in the CP and
        // QP cases, so dateFormat must match the format of the startDate string passed for QP.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        // Starts at the current moment; its fields give the default preset. The selection callback
        // later overwrites the date on this same object, keeping the current time of day.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dpd;


        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // calendar1 holds the parsed start date, calendar12 the parsed end date for the SB cases,
        // and calendar11 the parsed QP start date. Each stays at the current moment when it is not
        // parsed.
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar11 = Calendar.getInstance();
        Calendar calendar12 = Calendar.getInstance();

        // Preset fields for the SB cases (the ...1 names) and the QP case (the ...11 names). They
        // remain 0 when parsing is skipped or fails.
        int mYear1 = 0, mYear11 = 0, mMonth1 = 0, mMonth11 = 0,
                mDay1 = 0, mDay11 = 0;

        // Both SB cases parse with the fixed MM/dd/yyyy pattern, independent of the caller's
        // dateFormat.
        if (type.equalsIgnoreCase("IS_FROM_SB") || type.equalsIgnoreCase("IS_FROM_SB1")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            try {
                // startDate is parsed first; if it fails, endDate is never parsed and both
                // calendars stay at the current moment.
                Date date = simpleDateFormat.parse(startDate);
                Date date1 = simpleDateFormat.parse(endDate);


                calendar1.setTime(date);
                // SB presets the picker to the start date while SB1 presets it to the end date.
                // Both cases keep the end date in calendar12.
                if (type.equalsIgnoreCase("IS_FROM_SB")) {
                    calendar12.setTime(date1);
                    mYear1 = calendar1.get(Calendar.YEAR);
                    mMonth1 = calendar1.get(Calendar.MONTH);
                    mDay1 = calendar1.get(Calendar.DAY_OF_MONTH);
                }
                if (type.equalsIgnoreCase("IS_FROM_SB1")) {
                    calendar12.setTime(date1);
                    mYear1 = calendar12.get(Calendar.YEAR);
                    mMonth1 = calendar12.get(Calendar.MONTH);
                    mDay1 = calendar12.get(Calendar.DAY_OF_MONTH);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // QP parses startDate with the caller's dateFormat rather than the fixed SB pattern.
        if (type.equalsIgnoreCase("IS_FROM_QP")) {
            try {
                calendar11.setTime(sdf.parse(startDate));
                mYear11 = calendar11.get(Calendar.YEAR);
                mMonth11 = calendar11.get(Calendar.MONTH);
                mDay11 = calendar11.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The flags are copied into final locals below because the anonymous listener may only
        // capture effectively final variables.
        boolean isFromCP = false, isFromQP = false, isFromSB = false, isFromSB1 = false;

        if (type.equalsIgnoreCase("IS_FROM_CP"))
            isFromCP = true;
        if (type.equalsIgnoreCase("IS_FROM_QP"))
            isFromQP = true;
        if (type.equalsIgnoreCase("IS_FROM_SB"))
            isFromSB = true;

        if (type.equalsIgnoreCase("IS_FROM_SB1"))
            isFromSB1 = true;

        final boolean finalIsFromCP = isFromCP;
        final boolean finalIsFromQP = isFromQP;
        final boolean finalIsFromSB = isFromSB;
        final boolean finalIsFromSB1 = isFromSB1;
        dpd = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based like Calendar.MONTH, so it passes straight
                        // into calendar.set without adjustment.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        // CP and QP write and report the value in dateFormat. The listener
                        // receives code 1, which distinguishes a date from the code 2 that
                        // showTimePicker sends.
                        if (finalIsFromCP || finalIsFromQP) {
                            textView.setText(sdf.format(calendar.getTime()));
                            if (listener != null)
                                listener.onTextChanged(sdf.format(calendar.getTime()), 1);
                        } else if (finalIsFromSB || finalIsFromSB1) {
                            // The SB cases format with the same fixed MM/dd/yyyy pattern their
                            // bounds were parsed with, and do not notify the listener. This local
                            // sdf shadows the outer one.
                            String format = "MM/dd/yyyy";
                            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
                            textView.setText(sdf.format(calendar.getTime()));
                        }

                    }
                }, mYear, mMonth, mDay);
        if (finalIsFromCP) {
            // The minimum is one second before now, so today itself stays pickable and only
            // earlier days are disabled.
            dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }

        if (finalIsFromQP) {
            dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            // Presets to the parsed QP start date while still forbidding past days.
            dpd.updateDate(mYear11, mMonth11, mDay11);
        }

        if (finalIsFromSB) {
            // The maximum is the end date's parsed timestamp, which for a date-only pattern is
            // midnight at the start of that day in the default time zone.
            dpd.getDatePicker().setMaxDate(calendar12.getTimeInMillis());
            dpd.updateDate(mYear1, mMonth1, mDay1);
        }

        if (finalIsFromSB1) {
            // Days before the parsed start date are disabled.
            dpd.getDatePicker().setMinDate(calendar1.getTimeInMillis());
            dpd.updateDate(mYear1, mMonth1, mDay1);
        }

        // Only the dialog is shown here; the result arrives later through onDateSet.
        dpd.show();
    }

    /**
     * Builds an unshown, full-screen, non-cancelable overlay with the same dialog_window layout as
     * createProgressDialog, but with the spinner tinted R.color.transparent. The caller must show
     * and dismiss it.
     */
    public static Dialog createTransparentProgressDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        // requestFeature must run before setContentView; the window rejects feature requests once
        // content has been added.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_window);
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.transparent)));
        // Match-parent size, together with the transparent background and zero dim below, makes
        // the overlay cover the whole screen without darkening it.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor on the next line to
        // take effect.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0);
        // Not cancelable, so back presses and outside taps do not close it; only a dismiss call
        // from code does.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Fills the two captions of the reminder layout with login and caption, then returns the
     * dialog unshown and non-cancelable. This method attaches no close handler, so closing is left
     * to the caller.
     */
    public static Dialog createReminderDialog(Activity activity, String login, String caption) {
        Dialog dialog = new Dialog(activity);
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_instagram_reminder);
        TextView tvAppLogin = dialog.findViewById(R.id.tvAppLogin);
        TextView tvCaption = dialog.findViewById(R.id.tvAppCaption);
        tvAppLogin.setText(login);
        tvCaption.setText(caption);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
        dialog.getWindow().setDimAmount(0);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Opens a 12-hour time picker preset to the current hour and minute. The picked time is
     * formatted with timeFormat, written into textView, and passed to listener with code 2.
     */
    public static void showTimePicker(Context context, String timeFormat, TextView textView, TextListener listener) {
        TimePickerDialog mTimePicker;
        Calendar mCurrentTime = Calendar.getInstance();
        int hour = mCurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mCurrentTime.get(Calendar.MINUTE);

        mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minutes) {
                // Only hour and minute change; the date and seconds stay those of the moment the
                // picker was opened, which shows if timeFormat includes them.
                mCurrentTime.set(Calendar.HOUR_OF_DAY, hour);
                mCurrentTime.set(Calendar.MINUTE, minutes);
                textView.setText(new SimpleDateFormat(timeFormat, Locale.getDefault()).format(mCurrentTime.getTime()));
                if (listener != null)
                    listener.onTextChanged(new SimpleDateFormat(timeFormat, Locale.getDefault()).format(mCurrentTime.getTime()), 2);
            }
        }, hour, minute, false);
        // Only shows the dialog; the value is delivered through onTimeSet.
        mTimePicker.show();
    }


    /**
     * Shows a bottom sheet of media sources; the listener must be an ItemActionListener. A tap
     * reports an action string through onCopy, or a permission-needed string through onRemove when
     * the permission is missing. isShowWellerenImage shows the photo rows; otherwise
     * isShowWellerenVideo shows the video rows; otherwise only the compact library/camera layout
     * appears.
     */
    public static void showPhotoChooser(Activity activity, Object listener, boolean isShowWellerenImage, boolean isShowWellerenVideo, int showWellerenPhotoAndVideo) {
        ItemActionListener dialogListener;
        // A listener of the wrong type is rethrown with its toString in the message, so the
        // failure happens when the sheet opens rather than on the first tap.
        try {
            dialogListener = (ItemActionListener) listener;
        } catch (ClassCastException e) {
            throw new ClassCastException(listener.toString()
                    + " must implement DialogListener");
        }
        // Replaces the shared static reference; every handler below dismisses through it.
        photoChooserDialog = null;
        photoChooserDialog = new Dialog(activity);
        photoChooserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        photoChooserDialog.setContentView(R.layout.dialog_photo_chooser);
        // The slide animation style, bottom gravity, and full width with wrapped height make the
        // dialog behave as a bottom sheet.
        Objects.requireNonNull(photoChooserDialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        photoChooserDialog.setCanceledOnTouchOutside(true);
        photoChooserDialog.setCancelable(true);
        photoChooserDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        photoChooserDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        photoChooserDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;

        TextView tvPhotoLib = photoChooserDialog.findViewById(R.id.tvPhotoLib);
        TextView tvVideoLib = photoChooserDialog.findViewById(R.id.tvVideoLib);
        TextView tvTakeVideo = photoChooserDialog.findViewById(R.id.tvTakeVideo);

        TextView tvTakePhoto = photoChooserDialog.findViewById(R.id.tvTakePhoto);
        TextView tvBrandVideos = photoChooserDialog.findViewById(R.id.tvBrandVideos);
        TextView tvMyVideos = photoChooserDialog.findViewById(R.id.tvMyVideos);
        TextView tvBrandPhoto = photoChooserDialog.findViewById(R.id.tvBrandPhoto);
        TextView tvImageLibrary = photoChooserDialog.findViewById(R.id.tvImageLibrary);

        View brandImageLine = photoChooserDialog.findViewById(R.id.brandImageLine);
        View brandVideosLine = photoChooserDialog.findViewById(R.id.brandVideosLine);
        View imageLibraryLine = photoChooserDialog.findViewById(R.id.imageLibraryLine);
        View videoLibraryLine = photoChooserDialog.findViewById(R.id.videoLibraryLine);
        View takeVideoLine = photoChooserDialog.findViewById(R.id.takeVideoLine);
        View photoLibraryLine = photoChooserDialog.findViewById(R.id.photoLibraryLine);

        Button btnCancel = photoChooserDialog.findViewById(R.id.btnCancel);
        TextView tvLibrary = photoChooserDialog.findViewById(R.id.tvLibrary);
        TextView tvCamera = photoChooserDialog.findViewById(R.id.tvCamera);

        final LinearLayout lyt_singleAction = photoChooserDialog.findViewById(R.id.ltSingleAction);
        final LinearLayout lyt_bothAction = photoChooserDialog.findViewById(R.id.ltBothAction);

        tvPhotoLib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the permission check, so it changes even when the gallery
                // cannot be opened.
                isGalleryVideo = false;
                boolean r = MediaHelper.hasStoragePermissions(activity);
                if (r) {
                    // Storage permission is checked at tap time, and both branches then close the
                    // sheet.
                    dialogListener.onCopy("ALERT_INTENT_GALLERY");
                } else {
                    dialogListener.onRemove("ALERT_NEED_GALLERY_PERMISSION");
                }
                photoChooserDialog.dismiss();
            }
        });

        tvVideoLib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGalleryVideo = true;
                boolean r = MediaHelper.hasStoragePermissions(activity);
                if (r) {
                    dialogListener.onCopy("ALERT_INTENT_GALLERY_VIDEO");
                } else {
                    dialogListener.onRemove("ALERT_NEED_GALLERY_PERMISSION");
                }
                photoChooserDialog.dismiss();
            }
        });

        // Image mode has priority: if both flags are true, the video rows stay hidden.
        if (isShowWellerenImage) {
            lyt_bothAction.setVisibility(View.VISIBLE);
            lyt_singleAction.setVisibility(View.GONE);
            tvBrandPhoto.setVisibility(View.VISIBLE);
            tvImageLibrary.setVisibility(View.VISIBLE);
            tvTakePhoto.setVisibility(View.VISIBLE);
            tvPhotoLib.setVisibility(View.VISIBLE);
            imageLibraryLine.setVisibility(View.VISIBLE);
            photoLibraryLine.setVisibility(View.VISIBLE);
            brandImageLine.setVisibility(View.VISIBLE);

            // Divider lines are toggled together with their rows, so no separator is left without
            // its row.
            brandVideosLine.setVisibility(View.GONE);
            videoLibraryLine.setVisibility(View.GONE);
            takeVideoLine.setVisibility(View.GONE);

            tvVideoLib.setVisibility(View.GONE);
            tvTakeVideo.setVisibility(View.GONE);
            tvBrandVideos.setVisibility(View.GONE);
            tvMyVideos.setVisibility(View.GONE);

        } else if (isShowWellerenVideo) {
            lyt_bothAction.setVisibility(View.VISIBLE);
            lyt_singleAction.setVisibility(View.GONE);
            tvBrandPhoto.setVisibility(View.GONE);
            tvImageLibrary.setVisibility(View.GONE);
            tvTakePhoto.setVisibility(View.GONE);
            tvPhotoLib.setVisibility(View.GONE);
            imageLibraryLine.setVisibility(View.GONE);
            photoLibraryLine.setVisibility(View.GONE);
            brandImageLine.setVisibility(View.GONE);

            brandVideosLine.setVisibility(View.VISIBLE);
            videoLibraryLine.setVisibility(View.VISIBLE);
            takeVideoLine.setVisibility(View.VISIBLE);

            tvVideoLib.setVisibility(View.VISIBLE);
            tvTakeVideo.setVisibility(View.VISIBLE);
            tvBrandVideos.setVisibility(View.VISIBLE);
            tvMyVideos.setVisibility(View.VISIBLE);

        } else {
            // Neither mode is set: the detailed rows are not touched, and only the compact layout
            // holding tvLibrary and tvCamera is visible.
            lyt_bothAction.setVisibility(View.GONE);
            lyt_singleAction.setVisibility(View.VISIBLE);

        }

        // The brand and library rows need no permission check and always report through onCopy
        // before closing.
        tvBrandPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onCopy("ALERT_OPEN_BRAND_IMAGES");
                photoChooserDialog.dismiss();
            }
        });

        tvImageLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onCopy("ALERT_IMAGE_LIBRARY_PHOTOS");
                photoChooserDialog.dismiss();
            }
        });
        tvBrandVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onCopy("ALERT_OPEN_BRAND_VIDEOS");
                photoChooserDialog.dismiss();
            }
        });
        tvMyVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onCopy("ALERT_OPEN_MY_VIDEOS");
                photoChooserDialog.dismiss();
            }
        });

        // The compact layout's library row reports the same strings as tvPhotoLib but leaves
        // isGalleryVideo unchanged.
        tvLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean r = MediaHelper.hasStoragePermissions(activity);
                if (r) {
                    dialogListener.onCopy("ALERT_INTENT_GALLERY");
                    photoChooserDialog.dismiss();
                } else {
                    dialogListener.onRemove("ALERT_NEED_GALLERY_PERMISSION");
                }
                photoChooserDialog.dismiss();
            }
        });

        // The compact layout's camera row checks camera permission and, unlike tvTakePhoto, leaves
        // isCameraVideo unchanged.
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean r = PermissionUtils.hasCameraPermission(activity);
                if (r) {
                    dialogListener.onCopy("ALERT_INTENT_CAMERA");
                    photoChooserDialog.dismiss();
                } else {
                    dialogListener.onRemove("ALERT_NEED_CAM_PERMISSION");
                }
                photoChooserDialog.dismiss();
            }
        });

        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCameraVideo = false;
                boolean r = PermissionUtils.hasCameraPermission(activity);
                if (r) {
                    dialogListener.onCopy("ALERT_INTENT_CAMERA");
                } else {
                    dialogListener.onRemove("ALERT_NEED_CAM_PERMISSION");
                }
                photoChooserDialog.dismiss();
            }
        });

        // Video capture sets isCameraVideo to true and reports a distinct video action, but shares
        // the permission-needed string with photo capture.
        tvTakeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCameraVideo = true;
                boolean r = PermissionUtils.hasCameraPermission(activity);
                if (r) {
                    dialogListener.onCopy("ALERT_INTENT_CAMERA_VIDEO");
                } else {
                    dialogListener.onRemove("ALERT_NEED_CAM_PERMISSION");
                }
                photoChooserDialog.dismiss();
            }
        });
        // Cancel reports nothing to the listener; it closes the sheet and calls
        // MediaHelper.hideKeyboardDelayed with a delay argument of 60.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoChooserDialog.dismiss();
                MediaHelper.hideKeyboardDelayed(activity, 60);
            }
        });
        photoChooserDialog.show();
    }

    /**
     * A bottom sheet with two choices, each offered as both a label and an icon. The photo pair
     * calls listener.onHide, the recorder pair calls listener.onShow, and each choice then
     * dismisses the sheet. Closing by back press or an outside tap reports nothing.
     */
    public static void showCameraActionDialog(Activity context, VisibilityListener listener) {
        Dialog dialog  =new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_camera_action);
        // Uses the same bottom-sheet window setup as the chooser dialogs.
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;

        TextView tvCameraPhoto = dialog.findViewById(R.id.tvCameraPhoto);
        ImageView cameraPhoto = dialog.findViewById(R.id.ivCameraPhoto);
        TextView tvCameraRecorder = dialog.findViewById(R.id.tvCameraRecorder);
        ImageView cameraRecorder = dialog.findViewById(R.id.ivCameraRecorder);
        tvCameraPhoto.setOnClickListener(v -> {
            listener.onHide();
            dialog.dismiss();
        });

        cameraPhoto.setOnClickListener(v -> {
            listener.onHide();
            dialog.dismiss();
        });

        tvCameraRecorder.setOnClickListener(v -> {
            listener.onShow();
            dialog.dismiss();
        });

        cameraRecorder.setOnClickListener(v -> {
            listener.onShow();
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Shows a non-cancelable network notice; the listener must be an ItemActionListener. Both
     * buttons report the same string, "ALERT_NETWORK_SETTINGS", so the receiver tells them apart
     * by method: onEdit for OK and onCopy for settings.
     */
    public static void showNetworkInfoDialog(Activity activity, Object listener) {
        ItemActionListener dialogListener;
        try {
            dialogListener = (ItemActionListener) listener;
        } catch (ClassCastException e) {
            throw new ClassCastException(listener.toString()
                    + " must implement DialogListener");
        }
        Dialog dialog = new Dialog(activity);
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps leave it open; it closes through the OK
        // button.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_network_info);
        Button dialog_ok = dialog.findViewById(R.id.btn_dialog_ok);
        Button dialog_setting = dialog.findViewById(R.id.btn_dialog_setting);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p1) {
                // The dialog is cancelled before the listener runs, so the listener sees it
                // already closed.
                dialog.cancel();
                dialogListener.onEdit("ALERT_NETWORK_SETTINGS");
            }
        });

        dialog_setting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p1) {
                // The settings button leaves the dialog open, and because it is non-cancelable it
                // stays until OK is tapped.
                dialogListener.onCopy("ALERT_NETWORK_SETTINGS");
            }
        });

        dialog.show();
    }

    /**
     * The same full-screen, undimmed, non-cancelable overlay as createTransparentProgressDialog,
     * but with the spinner tinted colorPrimary. It is returned unshown.
     */
    public static Dialog createProgressDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_window);
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.colorPrimary)));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Shows a bottom sheet of actions for the item at position; the listener must be a
     * ScrollListener and gets position back unchanged. The mark-as row calls onScrollDown and the
     * social-link row calls onScrollUp, each then dismissing the sheet. message becomes the social
     * row's label.
     */
    public static void showMoreOptions(Activity activity, Object listener, int position, String message, boolean isCmtAccepted) {
        ScrollListener dialogListener;
        try {
            dialogListener = (ScrollListener) listener;
        } catch (ClassCastException e) {
            throw new ClassCastException(listener.toString()
                    + " must implement DialogListener");
        }

        // Replaces the shared static reference that both handlers below dismiss through.
        moreOptionsDialog = null;
        moreOptionsDialog = new Dialog(activity);
        moreOptionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        moreOptionsDialog.setContentView(R.layout.dialog_more_option_chooser);
        Objects.requireNonNull(moreOptionsDialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
        moreOptionsDialog.setCanceledOnTouchOutside(true);
        moreOptionsDialog.setCancelable(true);
        moreOptionsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        moreOptionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        moreOptionsDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        final LinearLayout lt_mark_as = moreOptionsDialog.findViewById(R.id.lt_mark_as);
        final LinearLayout lt_closed = moreOptionsDialog.findViewById(R.id.lt_closed);
        ImageView ivClosed = moreOptionsDialog.findViewById(R.id.iv_closed);
        RelativeLayout rt_review_closed = moreOptionsDialog.findViewById(R.id.rt_review_closed);
        // An accepted comment hides the closed row, shows the review-closed block, and uses the
        // accept icon; otherwise the reverse applies. The two click handlers below are attached in
        // both states.
        if (isCmtAccepted) {
            lt_closed.setVisibility(View.GONE);
            rt_review_closed.setVisibility(View.VISIBLE);
            ivClosed.setImageResource(R.mipmap.accept_cmt);
        } else {
            lt_closed.setVisibility(View.VISIBLE);
            rt_review_closed.setVisibility(View.GONE);
            ivClosed.setImageResource(R.mipmap.closed);
        }
        final LinearLayout social_link = moreOptionsDialog.findViewById(R.id.lt_social_link);
        TextView tvLabel = moreOptionsDialog.findViewById(R.id.tvLabelSocial);
        tvLabel.setText(message);
        lt_mark_as.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onScrollDown(position);
                moreOptionsDialog.dismiss();
            }
        });

        social_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onScrollUp(position);
                moreOptionsDialog.dismiss();
            }
        });
        moreOptionsDialog.show();
    }

    /**
     * Returns an unshown, non-cancelable info dialog titled loginapp, with changeWhat as its
     * caption. Only tapping the close text dismisses it.
     */
    public static Dialog showBusinessProfileInfo(Activity activity, String changeWhat, String loginapp) {
        Dialog dialog = new Dialog(activity);
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_business_profile_info);
        TextView closeText = dialog.findViewById(R.id.tv_close);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvBracket = dialog.findViewById(R.id.tv_bracket);
        TextView tvAppCaption = dialog.findViewById(R.id.tvAppCaption);
        tvTitle.setText(loginapp);
        tvAppCaption.setText(changeWhat);
        // The bracket label is hidden only when the title equals the directory_listings string,
        // ignoring case.
        if (loginapp.equalsIgnoreCase(activity.getString(R.string.directory_listings)))
            tvBracket.setVisibility(View.GONE);
        else
            tvBracket.setVisibility(View.VISIBLE);
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Returns an unshown info dialog whose body is one of two fixed HTML texts chosen by
     * isGoogleBusiness; the false case also retitles the dialog "Message". An outside tap, a back
     * press, or the close icon dismisses it.
     */
    @SuppressLint("SetTextI18n")
    public static Dialog showGoogleBusinessInfo(Activity activity, boolean isGoogleBusiness) {
        Dialog dialog;
        // The AppCompat dialog theme supplies the frame, and the width is then stretched to match
        // the screen.
        dialog = new Dialog(activity, R.style.Theme_AppCompat_Dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_google_business_info);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvInfo = dialog.findViewById(R.id.tv_info);
        TextView tvTitleDialog = dialog.findViewById(R.id.tvTitle);
        if (isGoogleBusiness) {
            String text = "Google My Business (GMB) functionality is currently limited due to COVID-19 and Google’s resulting reduction in on-site support staff. As a result, you may not be able to respond to GMB reviews in Acme. " +
                    "Please reach out to <a href='mailto:support@acme.example'>support@acme.example</a> for additional assistance, and refer to " +
                    "<a href='https://support.google.com/business/answer/9792336?p=covid_LF&amp;visit_id=637205749547100870-3905812791&amp;rd=1'>this page</a> from Google for more information. We will share further updates with our users as information becomes available. Thank you for your patience.";
            // The two-argument fromHtml exists from API 24. Flag 0 is its legacy mode, which
            // matches what the one-argument form does on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvInfo.setText(Html.fromHtml(text, 0));
            } else {
                tvInfo.setText(Html.fromHtml(text));
            }
        } else {
            String tText = "Your response window has expired. Respond directly through Facebook. <a href='https://help.acme.example/support/solutions/articles/44001931534-why-can-t-i-respond-to-facebook-messages-'>Learn More</a>.";
            tvTitleDialog.setText("Message");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvInfo.setText(Html.fromHtml(tText, 0));
            } else {
                tvInfo.setText(Html.fromHtml(tText));
            }
        }
        // Lets the parsed anchors respond to taps; without it they render styled but do nothing.
        tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> dialog.dismiss());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    // ALERT DIALOG METHOD
    public static void showAlertDialog(Context context,
                                       String message,
                                       String cancelText,
                                       String okText,
                                       DialogInterface.OnClickListener negtiveClick,
                                       DialogInterface.OnClickListener positiveClick) {
        // Shows a non-cancelable message dialog. okText with positiveClick goes into the negative
        // button slot, and cancelText with negtiveClick into the positive slot. Each label stays
        // paired with the handler passed beside it, while the slot decides where the button sits.
        ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.MaterialDialog);
        MaterialAlertDialogBuilder materialDialogBuilder = new MaterialAlertDialogBuilder(ctw);
        AlertDialog dialog;
        materialDialogBuilder
                .setMessage(message)
                .setNegativeButton(okText, positiveClick)
                .setPositiveButton(cancelText, negtiveClick)
                .setCancelable(false);

        // show() both creates and displays the dialog. The message view exists only after that,
        // which is why it is looked up afterwards and null-checked.
        dialog = materialDialogBuilder.show();
        TextView textView = dialog.findViewById(android.R.id.message);
        if (textView != null) {
            // The value is in sp, the TextView default unit.
            textView.setTextSize(18);
        }
    }

    public static void showPhoneNumberDialog(Context context,
                                             String message,
                                             String cancelText,
                                             String okText,
                                             ItemActionListener listener) {

        // Prompts for a phone number, prefilled from message when it has exactly 10 characters.
        // The okText button passes the raw field text to listener.onEdit and closes. The
        // cancelText button is overridden once shown to require a 14-character formatted number
        // before passing it to listener.onCopy.
        ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.MaterialDialog);
        LayoutInflater inflater = (LayoutInflater) ctw
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(ctw);
        AlertDialog dialog;

        // Inflated with a null parent because the AlertDialog supplies the container when the view
        // is set.
        View view = inflater.inflate(R.layout.dialog_get_phone_number, null);
        EditText etPhoneNumber = view.findViewById(R.id.enterPhoneNumberTextInputEditText);
        if (etPhoneNumber != null) {
            etPhoneNumber.setTextSize(18);
        }
        // For example, "1234567890" becomes "(123) 456-7890", 14 characters, the length the
        // validation below requires. The text watcher is attached only afterwards, so this prefill
        // is not reformatted.
        if (message.length() == 10) {
            message = "("+message.substring(0,3)+") "+message.substring(3,6)+"-"+message.substring(6);
            etPhoneNumber.setText( message);
        }

        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. formatPhoneField's own setText re-enters this callback, and
                // the re-entry stops because each rewritten length matches none of its cases.
                formatPhoneField(s.toString(), etPhoneNumber);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        builder.setView(view);
        // After reporting, this button closes the dialog through AlertDialog's default behavior,
        // with no length check.
        builder.setNegativeButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String phone = etPhoneNumber.getText().toString();
                listener.onEdit(phone);
            }
        }).setPositiveButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCancelable(false);

        // create() is used rather than show(), so the show listener can be attached before the
        // dialog appears.
        dialog = builder.create();

        AlertDialog finalDialog = dialog;
        // getButton only returns a button once the dialog is shown, which is why the override
        // happens in this callback.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // the positive button validates before closing the dialog
                Button button = ((AlertDialog) dialogInterface)
                        .getButton(DialogInterface.BUTTON_POSITIVE);
                // Replacing the button's own click listener bypasses the builder's automatic
                // dismiss, so an invalid entry keeps the dialog open and shows a toast.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String phone = etPhoneNumber.getText().toString();
                        // 14 is the length of the full "(123) 456-7890" format; any other length
                        // is rejected.
                        if (phone.length() == 14) {
                            listener.onCopy(phone);
                            finalDialog.dismiss();
                        } else {
                            Toast.makeText(ctw,
                                    "Please enter valid phone number", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        dialog.show();

    }

    /**
     * Inserts phone punctuation as the user types, driven purely by the current text length and
     * moving the cursor to the end after each rewrite. Lengths other than 3, 5 and 10 are left
     * alone. Example: typing "123" becomes "(123) " (6 characters), and later "(123) 4567" (10)
     * becomes "(123) 456-7". Further typing reaches "(123) 456-7890" with no more rewrites.
     */
    public static void formatPhoneField(String inputText, EditText finalEtPhoneNumber) {
        // Text of two characters or fewer is never changed.
        if (!inputText.isEmpty() && inputText.length() > 2) {

            // add (
            if (inputText.length() == 3) {
                String phone = "(" + inputText + ") ";
                finalEtPhoneNumber.setText(phone);
                // set the cursor at the end of the text
                finalEtPhoneNumber.setSelection(phone.length());
            } else if (inputText.length() == 5) {
                String phone = inputText.substring(1,3);
                finalEtPhoneNumber.setText(phone);
                // set the cursor at the end of the text
                finalEtPhoneNumber.setSelection(phone.length());
            } else if (inputText.length() == 10) {
                String phone = "";
                // A 10-character text that already contains a dash, such as "(123) 456-", is cut
                // to its first 9 characters, "(123) 456", which removes the trailing dash.
                if (inputText.contains("-")) {
                    phone = inputText.substring(0, 9);
                } else {

                    // Without a dash, one is inserted after the ninth character: "(123) 4567"
                    // becomes "(123) 456-7" (11 characters, which no case matches).
                    phone = inputText.substring(0, 9)
                            + "-" + inputText.substring(9);
                }
                finalEtPhoneNumber.setText(phone);
                // set the cursor at the end of the text
                finalEtPhoneNumber.setSelection(phone.length());
            }
        }
    }

    /**
     * The same length-driven formatting as formatPhoneField, applied to a TextInputEditText; the
     * lengths, examples and stop rule there hold here too.
     */
    public static void formatPhoneInput(String inputText, TextInputEditText finalEtPhoneNumber) {
        if (!inputText.isEmpty() && inputText.length() > 2) {

            // add (
            if (inputText.length() == 3) {
                String phone = "(" + inputText + ") ";
                finalEtPhoneNumber.setText(phone);
                // set the cursor at the end of the text
                finalEtPhoneNumber.setSelection(phone.length());
            } else if (inputText.length() == 5) {
                String phone = inputText.substring(1,3);
                finalEtPhoneNumber.setText(phone);
                // set the cursor at the end of the text
                finalEtPhoneNumber.setSelection(phone.length());
            } else if (inputText.length() == 10) {
                        String phone = "";
                // As above, a dash-containing 10-character text is cut to 9 characters, and
                // otherwise a dash is inserted after the ninth.
                if (inputText.contains("-")) {
                     phone = inputText.substring(0, 9);
                } else {

                    phone = inputText.substring(0, 9)
                            + "-" + inputText.substring(9);
                }
                finalEtPhoneNumber.setText(phone);
                // set the cursor at the end of the text
                finalEtPhoneNumber.setSelection(phone.length());
            }
        }
    }
}
