/*
 * Gives screens a shared base for picking and capturing photos and videos, asking for camera and
 * storage permissions, and sending the chosen media on to a details screen. The pick and capture
 * methods launch system intents through the host activity, so their results arrive at that
 * activity, which is expected to pass them to handleActivityResult. That method copies camera
 * output into app-private files or keeps the picked content URI, stores it in static fields, and
 * opens an image or video details activity. Each permission request stores a listener first and
 * calls it once access is granted. onCreate must run before requestStoragePermissions, because it
 * registers the launcher that method uses.
 */
package app.brand.videos;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.share.callback.ClickListener;
import app.share.callback.DismissListener;
import app.share.callback.ResetListener;

import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.CreatePostActivity;
import com.pack.rallio.activities.ImageLibraryDetailsActivity;
import com.pack.rallio.activities.VideoLibraryDetailsActivity;
import com.pack.rallio.receivers.NetworkReceiver;
import com.welleren.mvp.utils.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BaseFragment extends Fragment {

    /**
     * Latest answers from the multi-permission launcher. They persist across rounds because a
     * round that asks for only one permission leaves the other flag as it was.
     */
    private boolean readGranted = false, writeGranted = false;
    /**
     * Both are built once in onCreate; nothing in this class shows or dismisses them.
     */
    public Dialog loadingDialog, uploadDialog;
    protected void showToast(String errMsg){
        Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
    }
    /**
     * Request codes that handleActivityResult compares against. The silent capture methods use
     * 2001 and 2002 instead of the camera codes below.
     */
    public static final int APP_IMAGE_REQUEST_CODE = 201;
    public static final int APP_VIDEO_REQUEST_CODE = 202;
    public static final int APP_PICK_MEDIA = 204;
    public static final int CAMERA_PIC_REQUEST = 101;
    public static final int CAMERA_VIDEO_REQUEST = 102;

    /**
     * Used for every WRITE_EXTERNAL_STORAGE request made through requestPermissions and matched in
     * onRequestPermissionsResult.
     */
    public static final int READ_WRITE_STORAGE = 34;

    /**
     * Each request method overwrites its listener before asking, so only the most recent caller is
     * notified when the grant arrives.
     */
    private DismissListener libraryCallback ;
    private ResetListener storageCallback;
    private ClickListener cameraCallback;
    /**
     * Static, so one value is shared by every instance and outlives the fragment.
     * handleActivityResult writes it on each pick. For a mixed media pick, pickedImageUri is set
     * even when the item turns out to be a video.
     */
    public static Uri pickedImageUri=null;
    public static Uri pickedVideoUri = null;
    /**
     * Opens the camera in video mode with CAMERA_VIDEO_REQUEST. If no app can handle the intent,
     * the stack trace is printed and nothing else happens.
     */
    public void captureVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        try {
            startActivityForResult(intent, CAMERA_VIDEO_REQUEST);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("IntentReset")
    public void pickMedia() {

        // From O onward the type is left open and EXTRA_MIME_TYPES narrows the choice to images
        // and videos. Older versions get a single space-separated type string instead.
        Intent intent = new Intent(Intent.ACTION_PICK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setType("*/*");
        }
        else {
            intent.setType("image/* video/*");
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});

        startActivityForResult(intent, APP_PICK_MEDIA);
    }

    @SuppressLint("IntentReset")
    public void pickImage() {

        // setType replaces the collection URI given to the constructor, so only the MIME type
        // selects the picker. The IntentReset lint suppression above covers this.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, APP_IMAGE_REQUEST_CODE);
    }

    @SuppressLint("IntentReset")
    public void pickVideo() {

        // Same pattern as pickImage, for the video collection and the video request code.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        startActivityForResult(intent, APP_VIDEO_REQUEST_CODE);
    }


    /**
     * Asks for write storage when it is not held, first showing an explanation dialog if the
     * system says a rationale is due. Unlike requestLibraryPermission, it stores no listener and
     * does nothing when access is already granted. A later grant reaches whichever libraryCallback
     * was stored last, if any.
     */
    public void checkLibraryPermission(){
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(true);
                builder.setTitle("Access Denied!");
                builder.setMessage("This feature requires access to your library. Please enable, and try again.");
                builder.setNegativeButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Checked again on click because the permission may have changed while the
                        // dialog was open.
                        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_WRITE_STORAGE);
                        }
                    }
                });
                builder.create().show();
            }
            else {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_WRITE_STORAGE);
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = DialogUtils.createProgressDialog(getActivity());
        uploadDialog = DialogUtils.createTransparentProgressDialog(getActivity());
        // Seeds the shared connectivity flag with the state at creation time.
        NetworkReceiver.isConnected = MediaHelper.isNetworkAvailable(requireActivity());
        // Registration happens in onCreate because the launcher must exist before the fragment
        // starts. The result map holds only the permissions asked in that launch, and get returns
        // null for the others, so the null checks keep the earlier flag for a permission that was
        // not asked.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {

            if (result.get(Manifest.permission.READ_EXTERNAL_STORAGE) != null) {
                readGranted = result.get(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (result.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != null) {
                writeGranted = result.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // Example on Q and above: only READ is asked, so writeGranted stays false even after a
            // grant. The call then goes through requestStoragePermissions again, which finds
            // nothing missing and calls onReset. On a denial, it shows a toast and stops.
            if (readGranted && writeGranted) {
                storageCallback.onReset();
            } else if (!result.isEmpty() && !result.containsValue(false)) {
                requestStoragePermissions(storageCallback);
            } else {
                showToast("Permission denied");
            }
        });
    }
    /**
     * Null until onCreate registers it.
     */
    ActivityResultLauncher<String[]> permissionLauncher;
    public void requestStoragePermissions(ResetListener mCallback) {
        this.storageCallback = mCallback;
        // Despite the name, the check is against Q (API 29). From that level on, write access
        // counts as granted and is never requested.
        boolean isSAndAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

        boolean readStoragePermissionAlreadyGranted = (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

        boolean writeStoragePermissionAlreadyGranted = (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) || isSAndAbove;

        // Only the missing permissions are asked for. If both are held, the listener runs at once,
        // synchronously, without any dialog.
        List<String> permissionRequest = new ArrayList<>();
        if (!readStoragePermissionAlreadyGranted) {
            permissionRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!writeStoragePermissionAlreadyGranted) {
            permissionRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissionRequest.isEmpty()) {
            permissionLauncher.launch(permissionRequest.toArray(new String[0]));
        } else {
            this.storageCallback.onReset();
        }
    }
    /**
     * Passes straight through to the shared chooser dialog with the given activity, target object
     * and options.
     */
    public void showPicker(Activity activity, Object object, boolean isFrontCamera, boolean openMusic, int pickerType) {
        DialogUtils.showPhotoChooser(activity, object, isFrontCamera,openMusic, pickerType);
    }
    /**
     * Runs the listener immediately when CAMERA is already held. Otherwise it asks with request
     * code 2, optionally after a rationale dialog, and onRequestPermissionsResult calls the stored
     * listener on grant.
     */
    public void requestCameraPermission(ClickListener mCallback) {
        this.cameraCallback = mCallback;
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(true);
                builder.setTitle("Access Denied!");
                builder.setMessage("This feature requires access to your camera. Please enable, and try again.");
                builder.setNegativeButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
                        }
                    }
                });
                builder.create().show();
            }
            else {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
                }
            }
        }
        else {
            this.cameraCallback.onClick();
        }
    }
    /**
     * Same flow as requestCameraPermission, but for write storage under READ_WRITE_STORAGE,
     * notifying through onDismiss.
     */
    public void requestLibraryPermission(DismissListener mCallback){
        this.libraryCallback = mCallback;
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(true);
                builder.setTitle("Access Denied!");
                builder.setMessage("This feature requires access to your library. Please enable, and try again.");
                builder.setNegativeButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_WRITE_STORAGE);
                        }
                    }
                });
                builder.create().show();
            }
            else {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_WRITE_STORAGE);
                }
            }
        }
        else {
            this.libraryCallback.onDismiss();
        }
    }

    /**
     * Only the first grant result is read, since each request here asks for a single permission.
     * An empty array, as from a cancelled request, counts as a denial and shows the toast. A null
     * listener is skipped. Other codes, including those from the launcher, are ignored here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(cameraCallback != null){
                        cameraCallback.onClick();
                    }
                }
                else {
                    Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case READ_WRITE_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(libraryCallback != null){
                        libraryCallback.onDismiss();
                    }
                }
                else {
                    Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Shows the shared chooser targeting this fragment, with front camera and music off and picker
     * type 2.
     */
    public void openPicker() {
        DialogUtils.showPhotoChooser(getActivity(), this, false,false,2);
    }

    /**
     * Uses 2001, which handleActivityResult treats as a camera photo whatever the result code. A
     * missing camera app is ignored without any output.
     */
    public void captureImageSilently() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            startActivityForResult(intent, 2001);

        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Launches from the host activity, so every result, including those of the details screens
     * opened below, goes to the activity's onActivityResult with the request code unchanged, not
     * to this fragment. This is why the activity must forward results to handleActivityResult.
     */
    @Override
    public void startActivityForResult(Intent intent, int startIntentsRequestCode) {
        requireActivity().startActivityForResult(intent, startIntentsRequestCode);

    }

    /**
     * Video counterpart of captureImageSilently, using code 2002.
     */
    public void captureVideoSilently() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        try {
            startActivityForResult(intent, 2002);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Post type 2 is passed as-is to the create screen, which then slides in with the
     * right-to-left animation.
     */
    public void openCreatePost(){
        Intent intent = new Intent(getActivity(), CreatePostActivity.class);
        intent.putExtra(AppConstants.CREATE_POST_FOR_KEY, 2);
        startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
    }

    // ----------------- image capture from camera (SINGLE) with intent -------------
    public void captureImage() {

        // Without an output URI extra, the camera returns its picture as a bitmap in the result's
        // "data" extra, which handleActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            startActivityForResult(intent, CAMERA_PIC_REQUEST);

        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Writes the bitmap into an app-private pictures directory under a fixed name. It returns the
     * directory path, not the file path, so callers rebuild the file with "captured.jpg". Every
     * capture overwrites the previous one.
     */
    public String saveBitmap(Bitmap bitmap) {
        ContextWrapper cw = new ContextWrapper(getActivity().getApplicationContext());
        File directory = cw.getDir(Environment.DIRECTORY_PICTURES, Context.MODE_PRIVATE);
        File mypath = new File(directory, "captured.jpg");


        // The old file is removed first so the stream starts from an empty file.
        if(mypath.exists())
            mypath.delete();

        FileOutputStream fos = null;
        try {

            fos = new FileOutputStream(mypath);

            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    /**
     * Copies the content behind the result's URI into videoDir/captured.mp4 and returns the
     * directory path. Like saveBitmap, it reuses a single fixed file, so each capture replaces the
     * last.
     */
    private String saveVideo(Intent data) {

        AssetFileDescriptor videoAsset = null;
        FileInputStream in = null;

        FileOutputStream out = null;
        try {
            videoAsset = getActivity().getContentResolver().openAssetFileDescriptor(data.getData(), "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            in = videoAsset.createInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ContextWrapper cw = new ContextWrapper(getActivity().getApplicationContext());
        // getDir creates the directory if needed, so the exists check below normally finds it
        // already present.
        File videoDir = cw.getDir("videoDir", Context.MODE_PRIVATE);

        // Create videoDir
        if(!videoDir.exists()){
            videoDir.mkdirs();
        }
        File mypath = new File(videoDir, "captured.mp4");
        if(mypath.exists())
            mypath.delete();

        try {

            out = new FileOutputStream(mypath);
            // Write File
            byte[] buff = new byte[1024];
            int read = 0;

            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            try {
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return videoDir.getAbsolutePath();
    }

    // ------------- handle activity result ------------------------
    public void handleActivityResult(int requestCode, int resultCode, Intent data, int requestCode1, boolean postVideo) {
        // The silent code 2001 enters whatever resultCode is; a cancelled capture with no data
        // then throws inside the try and is dropped.
        if(requestCode == 2001 || (requestCode == CAMERA_PIC_REQUEST && resultCode == Activity.RESULT_OK)) {
            try {
                // The bitmap is the thumbnail the camera put in the "data" extra.
                String locPath = saveBitmap((Bitmap) data.getExtras().get("data"));

                try{
                    // Rebuilds the file path from the directory returned above and the fixed name
                    // used by saveBitmap.
                    File mFile = new File(locPath,"captured.jpg");
                    Uri uri = Uri.fromFile(mFile);
                    Intent intent = new Intent(getActivity(), ImageLibraryDetailsActivity.class);
                        intent.putExtra("FLAG", "FROM_CAMERA");
                        intent.putExtra(AppConstants.EXTRA_FROM_PICKER,true);
                        intent.putExtra("KEY_URI", uri.toString());
                        startActivityForResult(intent,requestCode1);
                        requireActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
             }catch (Exception e) {
            }
        }

        // ---------------- video capture from camera (SINGLE) with intent----------------
        else if(requestCode == 2002 || (requestCode == CAMERA_VIDEO_REQUEST && resultCode == Activity.RESULT_OK)) {
            try {
                Uri uriVideo = data.getData();
                // The captured video is copied into private storage first, and the details screen
                // gets a file URI to that copy rather than the camera's URI.
                String path = saveVideo(data);
                Uri uri = Uri.fromFile(new File(path, "captured.mp4"));
                Log.e("uri",uri.toString());
                    Intent intent = new Intent(getActivity(), VideoLibraryDetailsActivity.class);
                    intent.putExtra("FLAG", "FROM_CAMERA");
                    intent.putExtra(AppConstants.EXTRA_FROM_PICKER,true);
                    intent.putExtra("KEY_URI", uri.toString());
                    Log.e("Send URI",uri.toString());
                    startActivityForResult(intent,requestCode1);
                    requireActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                }
            }
        }
        // ---------------- MEDIA PICKER (IMAGE OR VIDEO) ---------------------
        else if(requestCode == APP_PICK_MEDIA && resultCode == Activity.RESULT_OK && null != data) {
            try {
                // The type is taken from the content's extension, not from which picker was used.
                pickedImageUri =data.getData();

                // Extensions mp4, gif, mpeg, mov and mkv go to the video details screen, and
                // everything else to the image screen. For example, a content URI typed
                // "image/gif" yields "gif", which opens the video screen with FType "image". If no
                // extension can be found, equalsIgnoreCase throws on null and the catch ends
                // handling without opening anything.
                if (getFileExtension(getActivity(), pickedImageUri).equalsIgnoreCase("mp4")||
                        getFileExtension(getActivity(), pickedImageUri).equalsIgnoreCase("gif")||
                        getFileExtension(getActivity(), pickedImageUri).equalsIgnoreCase("mpeg")||
                        getFileExtension(getActivity(), pickedImageUri).equalsIgnoreCase("mov")||
                        getFileExtension(getActivity(), pickedImageUri).equalsIgnoreCase("mkv")) {

                    pickedVideoUri = data.getData();
                    Intent intent = new Intent(getActivity(), VideoLibraryDetailsActivity.class);
                    intent.putExtra("FLAG", "FROM_GALLERY");
                    intent.putExtra(AppConstants.EXTRA_FROM_PICKER,true);
                    if(getFileExtension(getActivity(), pickedImageUri).equalsIgnoreCase("gif")){
                        intent.putExtra("FType", "image");
                    }else{
                    intent.putExtra("FType", "video");
                    }
                    intent.putExtra("KEY_URI", pickedVideoUri.toString());
                    startActivityForResult(intent,requestCode1);
                    requireActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
                }
                else {
                    pickedImageUri = data.getData();
                    Intent intent = new Intent(getActivity(), ImageLibraryDetailsActivity.class);
                    intent.putExtra("FLAG", "FROM_GALLERY");
                    intent.putExtra(AppConstants.EXTRA_FROM_PICKER,true);
                    intent.putExtra("KEY_URI", pickedImageUri.toString());
                    startActivityForResult(intent,requestCode1);
                    requireActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
                }
            } catch (Exception e) {
            }
        }
        // ---------------- IMAGE PICKER (SINGLE) ---------------------
        else if(requestCode == APP_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK && null != data) {
            try {
                pickedImageUri =data.getData();

                // Even from the image picker, a GIF is shown on the video details screen, flagged
                // as an image.
                if(getFileExtension(getActivity(),pickedImageUri).equalsIgnoreCase("gif")){
                    pickedVideoUri = data.getData();
                    Intent intent = new Intent(getActivity(), VideoLibraryDetailsActivity.class);
                    intent.putExtra("FLAG", "FROM_GALLERY");
                    intent.putExtra(AppConstants.EXTRA_FROM_PICKER,true);
                    intent.putExtra("FType", "image");
                    intent.putExtra("KEY_URI", pickedVideoUri.toString());
                    // This branch uses the fixed code 26 instead of requestCode1, so the caller's
                    // result handling must expect 26 for GIFs.
                    startActivityForResult(intent,26);
                    requireActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
                }else {
                    Intent intent = new Intent(getActivity(), ImageLibraryDetailsActivity.class);
                    intent.putExtra("FLAG", "FROM_GALLERY");
                    intent.putExtra(AppConstants.EXTRA_FROM_PICKER, true);
                    intent.putExtra("KEY_URI", pickedImageUri.toString());
                    startActivityForResult(intent, requestCode1);
                    requireActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
                }

            } catch (Exception e) {
            }
        }
        // ---------------- VIDEO PICKER (SINGLE) ----------------
        else if (requestCode == APP_VIDEO_REQUEST_CODE && resultCode == Activity.RESULT_OK && null != data) {

            try {
                // Unlike the other picker branches, this one sets no EXTRA_FROM_PICKER extra.
                pickedVideoUri = data.getData();
                Intent intent = new Intent(getActivity(), VideoLibraryDetailsActivity.class);
                intent.putExtra("FLAG", "FROM_GALLERY");
                intent.putExtra("FType", "video");
                intent.putExtra("KEY_URI", pickedVideoUri.toString());
                startActivityForResult(intent,requestCode1);
                requireActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
            } catch (Exception e) {
            }
        }

    }

    /**
     * For content URIs, the resolver's MIME type is mapped to an extension, so "video/mp4" gives
     * "mp4". Any other scheme uses the text after the last dot in the path. The result can be null
     * when the type is unknown, and a URI with no scheme or path throws NullPointerException
     * through requireNonNull.
     */
    public static String getFileExtension(Context context, Uri uri) {
        String extension;
        if (Objects.requireNonNull(uri.getScheme()).equals(ContentResolver.SCHEME_CONTENT)) {
            final MimeTypeMap mime = MimeTypeMap.getSingleton();
            extension = mime.getExtensionFromMimeType(context.getContentResolver().getType(uri));
        } else {
            extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(Objects.requireNonNull(uri.getPath()))).toString());
        }
        return extension;
    }


    /**
     * Puts the fragment into the given container through the host activity's support fragment
     * manager. Any exception from the transaction is printed and not rethrown, so callers get no
     * signal that the replace failed.
     */
    public void replaceFragment(Fragment fragment, int container){

        try{
            @SuppressLint("CommitTransaction") FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(container, fragment);
            ft.disallowAddToBackStack();
            ft.commit();
        } catch (Exception e){
        e. printStackTrace();
    }


    }
}
