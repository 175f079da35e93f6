package com.pack.rallio.AppUtils;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import app.brand.videos.BaseFragment;
import app.share.callback.ActionListener;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pack.rallio.activities.VideoDetailsActivity;
import com.welleren.mvp.mvp.model.Tags;
import com.welleren.mvp.utils.AppConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class MediaHelper {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showSnackbar(String message, View view) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void hideKeyboardDelayed(Activity activity, int delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }, delayMillis);
    }

    public static boolean hasStoragePermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    public static Point getRealScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static float scaleByDensityDpi(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().densityDpi / 160f;
    }

    public static void dimOverlay(ViewGroup parent, float amount) {
        Drawable dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        dim.setAlpha((int) (255 * amount));
        parent.getOverlay().add(dim);
    }

    public static void clearOverlay(ViewGroup parent) {
        parent.getOverlay().clear();
    }

    public static void expandView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        animateHeight(view, 0, view.getMeasuredHeight(), View.VISIBLE);
    }

    public static void collapseView(View view) {
        animateHeight(view, view.getHeight(), 0, View.GONE);
    }

    private static void animateHeight(View view, int from, int to, int endVisibility) {
        view.getLayoutParams().height = from;
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(300);
        animator.addUpdateListener(animation -> {
            view.getLayoutParams().height = (int) animation.getAnimatedValue();
            view.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setVisibility(endVisibility);
            }
        });
        animator.start();
    }

    private static SimpleDateFormat dateFormat(String pattern, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(zone);
        return format;
    }

    /**
     * Reads a UTC date in one pattern and writes it in another, in the device's time zone.
     * A zone written in the date itself wins over UTC; text that does not parse comes back as it is.
     */
    public static String convertDateFormatWithZone(String date, String inputPattern, String outputPattern) {
        if (date == null) return "";
        try {
            return dateFormat(outputPattern, TimeZone.getDefault())
                    .format(dateFormat(inputPattern, TimeZone.getTimeZone("UTC")).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static String formatDate(String pattern, Date date) {
        return dateFormat(pattern, TimeZone.getTimeZone("UTC")).format(date);
    }

    /**
     * Turns the date and time the user picked ("MMM d, yyyy h:mm aa", device time) into the
     * ISO-8601 UTC text the backend stores.
     */
    public static String formatDateIso8601(String localDateTime) {
        try {
            return formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    dateFormat("MMM d, yyyy h:mm aa", TimeZone.getDefault()).parse(localDateTime));
        } catch (ParseException e) {
            return localDateTime;
        }
    }

    public static Date parseDate(String date, String pattern) {
        try {
            return dateFormat(pattern, TimeZone.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Calendar parseDateToCalendar(String date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        Date parsed = parseDate(date, pattern);
        if (parsed != null) calendar.setTime(parsed);
        return calendar;
    }

    public static boolean isDateInFuture(String date, String pattern) {
        Date parsed = parseDate(date, pattern);
        return parsed != null && parsed.after(new Date());
    }

    public static long toUnixTimestamp(String date) throws ParseException {
        return dateFormat("MM/dd/yyyy", TimeZone.getDefault()).parse(date).getTime() / 1000L;
    }

    public static String getTimeZoneAbbreviation() {
        TimeZone zone = TimeZone.getDefault();
        return zone.getDisplayName(zone.inDaylightTime(new Date()), TimeZone.SHORT);
    }

    /**
     * Replaces each "@[page id]" mention of the text with the page name found in the post's
     * page-tag details ({"facebook":[{"id":..,"name":..}]}).
     */
    public static String replaceMentionsWithNames(String text, String pageTagsJson) {
        JsonElement tags = new Gson().fromJson(pageTagsJson, JsonElement.class);
        if (text == null || tags == null || !tags.isJsonObject() || !tags.getAsJsonObject().has("facebook")
                || !tags.getAsJsonObject().get("facebook").isJsonArray())
            return text;
        for (JsonElement page : tags.getAsJsonObject().getAsJsonArray("facebook")) {
            JsonObject tag = page.getAsJsonObject();
            text = text.replace("@[" + tag.get("id").getAsString() + "]", tag.get("name").getAsString());
        }
        return text;
    }

    public static boolean containsTag(List<Tags.Tag> tags, String name) {
        for (Tags.Tag tag : tags) {
            if (tag.getName().equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    public static int getColorFromHash(String text, TypedArray colors, int defaultColor) {
        return colors.getColor(Math.abs(text.hashCode() % colors.length()), defaultColor);
    }

    public static String addHttpsScheme(String url) {
        String lower = url.toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://") ? url : "https://" + url;
    }

    public static boolean isLegacyStorage(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /**
     * The Pictures sub-folder as a path relative to the shared storage root, the form that both
     * MediaStore's RELATIVE_PATH and saveBitmapToPicturesDir take.
     */
    public static String getPicturesSubPath(Context context, String subFolder) {
        return new File(Environment.DIRECTORY_PICTURES, subFolder).getPath();
    }

    public static Uri saveBitmapToPicturesDir(Context context, String relativePath, String fileName, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), relativePath);
        dir.mkdirs();
        return writeBitmap(new File(dir, fileName), bitmap);
    }

    public static Uri saveBitmapToExternalFiles(Context context, Bitmap bitmap, String fileName) {
        return writeBitmap(new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName), bitmap);
    }

    private static Uri writeBitmap(File file, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(compressFormat(file.getName()), 100, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap.CompressFormat compressFormat(String fileName) {
        return fileName.toLowerCase(Locale.ROOT).endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
    }

    public static Uri saveBitmapToMediaStore(Context context, String relativePath, String fileName, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, compressFormat(fileName) == Bitmap.CompressFormat.PNG ? "image/png" : "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return null;
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(compressFormat(fileName), 100, out);
            return uri;
        } catch (IOException e) {
            return null;
        }
    }

    public static String getVideoFile(Context context, String fileName) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), fileName).getPath();
    }

    public static void deleteVideoFile(Context context, String fileName) {
        new File(getVideoFile(context, fileName)).delete();
    }

    /**
     * Decodes the image scaled down by a power of two so that its longer side stays near reqSize.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int reqSize) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= reqSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
    }

    public static Bitmap fixOrientation(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) return bitmap;
        try {
            int degrees = new ExifInterface(path).getRotationDegrees();
            if (degrees == 0) return bitmap;
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            return bitmap;
        }
    }

    public static String getPathFromUri(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        }
        return new URI(uri.toString()).getPath();
    }

    public static SSLSocketFactory createTls12SocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            context.init(null, null, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Downloads a video (the given url, or else the Cloudinary video named by
     * VideoDetailsActivity.sharedCloudinaryId) to the share file, hands it on through
     * BaseFragment.pickedVideoUri and reports start, progress, success (onJump) or failure (onQuit).
     */
    public static class VideoDownloadTask extends AsyncTask<Void, Integer, Boolean> {
        private final Context context;
        private final String extension;
        private final String url;
        private ActionListener callback;

        public VideoDownloadTask(Context context, String label, String extension, String url) {
            this.context = context.getApplicationContext();
            this.extension = extension;
            this.url = url != null ? url
                    : AppConstants.CLOUDINARY_VIDEO_URL + VideoDetailsActivity.sharedCloudinaryId + "." + extension;
        }

        public void setCallback(ActionListener callback) {
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            callback.onFirst();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            File file = new File(getVideoFile(context, "share." + extension));
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
                long total = connection.getContentLength(), done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1 && !isCancelled(); done += read) {
                        out.write(buffer, 0, read);
                        if (total > 0) publishProgress((int) ((done + read) * 100 / total));
                    }
                }
                if (isCancelled()) return false;
                BaseFragment.pickedVideoUri = Uri.fromFile(file);
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            callback.selectItems(values);
        }

        @Override
        protected void onPostExecute(Boolean done) {
            if (done) callback.onJump();
            else callback.onQuit();
        }
    }
}
