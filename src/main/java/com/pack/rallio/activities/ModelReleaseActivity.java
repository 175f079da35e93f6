/*
 * Collects one or more model-release signatures for an image and returns them to the caller as
 * JSON. The screen shows the image named by the KEY_URI extra, the release text, a name field and
 * a finger-drawn SignatureView. Once a name and a drawing exist, the drawing is rendered to a
 * file, decoded again, compressed to PNG bytes and handed to a MediaLibraryCallback upload.
 * Results come back through the ImageLibraryView callbacks: showImageUpload builds the multipart
 * form and sends imageBytes, and showPostResponse turns the returned location into a MediaRelease
 * in mediaReleases. fromSignatureScreen decides whether that first release finishes the activity
 * or opens AddMultiSignaturesDialogActivity, and onActivityResult feeds each further signer back
 * through the same upload path.
 */
package com.pack.rallio.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ReleaseAdapter;
import app.media.library.MediaLibraryCallback;
import app.media.library.MediaLibraryService;
import app.view.ImageLibraryView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.Gson;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.AppUtils.PermissionUtils;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.CreateImage.ImageLibraryDetailsPojo;
import com.welleren.mvp.mvp.model.CreateImage.ImageLibraryRequestPojo;
import com.welleren.mvp.mvp.model.CreateImage.ImageLibraryResponse;
import com.welleren.mvp.mvp.model.CreateImage.ImageUploadPojo;
import com.welleren.mvp.mvp.model.PostResponse;
import com.welleren.mvp.utils.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as its own click listener, name-field watcher, upload view and adapter remove listener, so
 * every UI and network callback lands on the shared fields below.
 */
public class ModelReleaseActivity extends BaseActivity implements View.OnClickListener,
        ImageLibraryView, TextWatcher, ReleaseAdapter.ReleaseRemoveListener {
    /**
     * Static, so the counter survives across instances of this activity; it numbers the saved
     * signature files and is reset to 1 only when Done is tapped.
     */
    public static int signatureCount = 1;
    private RecyclerView signatureList;
    /**
     * Holds the PNG-compressed signature; each new signature replaces it with a fresh stream
     * before imageBytes is taken from it.
     */
    private ByteArrayOutputStream imageStream;
    private TextView clearButton;
    private TextView releaseText;
    private EditText nameField;
    private Bitmap signatureBitmap;
    private LinearLayout formLayout;
    //Result intent
    private Intent resultIntent;
    private ReleaseAdapter adapter;
    private TextView addAnotherButton;
    /**
     * PNG bytes of the signature currently being uploaded; showImageUpload sends whatever is here,
     * so it must be set before the upload flow reaches that callback.
     */
    private byte[] imageBytes;
    private String imageFileName;
    /**
     * Signer name recorded into the next MediaRelease built in showPostResponse; it is set from
     * the name field or from the dialog result before each upload starts.
     */
    private String signerName;
    private LinearLayoutManager layoutManager;
    private String fileName;
    private SignatureView signatureView;
    private View signatureContainer;
    private MediaLibraryCallback uploader;
    /**
     * The releases uploaded so far, in upload order; the same list is given to the adapter in
     * initViews, and each change here is followed by notifyDataSetChanged.
     */
    private final List<ImageLibraryRequestPojo.MediaRelease> mediaReleases = new ArrayList<>();
    /**
     * Set only by validateAndSaveSignature (the Done path); when true, the first successful upload
     * ends the activity instead of asking for more signers.
     */
    private boolean fromSignatureScreen = false;
    /**
     * Insertion-ordered, so the multipart parts are sent in the order they are put; the same keys
     * are overwritten on every upload rather than accumulating.
     */
    private final LinkedHashMap<String, RequestBody> uploadParts = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty VmPolicy.Builder enables no checks, so this replaces the process-wide VM policy
        // with one that detects nothing.
        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy);
        setContentView(R.layout.activity_model_release);
        setupToolbar();
        initViews();
    }

    @SuppressLint("RestrictedApi")
    private void setupToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView logo = findViewById(R.id.ivLogo);
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.white));

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // Hides the built-in title so the custom tvTitle in the toolbar is the only title shown,
        // with the up arrow kept for onOptionsItemSelected.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        tvTitle.setText(R.string.model_release);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextSize(18);
        logo.setVisibility(View.GONE);
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    //Init views
    @SuppressLint("SetTextI18n")
    private void initViews() {
        try {
            ImageView imageView = findViewById(R.id.iv_image_release);
            TextView doneButton = findViewById(R.id.tv_done);
            clearButton = findViewById(R.id.tv_clear);
            releaseText = findViewById(R.id.tv_release_text);
            nameField = findViewById(R.id.et_type_name);
            TextView addNoteText = findViewById(R.id.tv_add_note);
            ImageView imageView2 = findViewById(R.id.iv_close_item);
            addAnotherButton = findViewById(R.id.tv_add_another_name);
            signatureList = findViewById(R.id.rv_signature);

            // Add-another starts dimmed and disabled; onTouchEvent and afterTextChanged enable it
            // only once there is both a name and a drawing.
            addAnotherButton.setAlpha(0.2f);
            addAnotherButton.setEnabled(false);
            formLayout = findViewById(R.id.lt_release_form);

            releaseText.setText(MainActivity.mediaReleaseText);
            addNoteText.setText(getString(R.string.slow_down_celebrity_we_want_to_show_n_you_off_but_we_need_yout_permission) + getEmoji());
            nameField.setImeOptions(EditorInfo.IME_ACTION_DONE);
            nameField.setRawInputType(InputType.TYPE_CLASS_TEXT);
            nameField.addTextChangedListener(this);
            clearButton.setOnClickListener(this);
            doneButton.setOnClickListener(this);
            imageView2.setOnClickListener(this);
            addAnotherButton.setOnClickListener(this);
            // The clear button doubles as the "something has been drawn" flag: SignatureView shows
            // it on touch, and the validation and text checks read its visibility.
            clearButton.setVisibility(View.GONE);
            resultIntent = new Intent();
            // The activity is passed in as the view, so the upload results are delivered to the
            // show* callbacks further down.
            uploader = new MediaLibraryService(this, MainActivity.accessToken,
                    this, String.valueOf(MainActivity.accountId));
            adapter = new ReleaseAdapter(this, mediaReleases);
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            signatureList.setLayoutManager(layoutManager);
            signatureList.setAdapter(adapter);
            adapter.setOnSignatureClickListener(this);

            // With checkUpdate set, KEY_URI is loaded through Glide; otherwise it is decoded
            // locally. A missing extras bundle makes requireNonNull throw, and the outer catch
            // logs it, skipping the rest of the setup.
            if (!Objects.requireNonNull(getIntent().getExtras()).getBoolean("checkUpdate")) {
                try {
                    if (getIntent().getExtras().getBoolean("FROM")) {
                        // URIs from this content provider are read through the content resolver
                        // and decoded at full size with no orientation fix; all other picked URIs
                        // are sampled and rotated using the file path resolved from the URI.
                        if (Objects.requireNonNull(getIntent().getStringExtra("KEY_URI")).startsWith("content://com.google.android.apps.photos.content")) {
                            try (InputStream inputStream = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("KEY_URI")))) {
                                if (inputStream != null) {
                                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                    imageView.setImageBitmap(bitmap);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            imageView.setImageBitmap(MediaHelper.fixOrientation(MediaHelper.decodeSampledBitmap(ModelReleaseActivity.this
                                    , Uri.parse(getIntent().getStringExtra("KEY_URI")), 500), MediaHelper.getPathFromUri(this,
                                    Uri.parse(getIntent().getStringExtra("KEY_URI")))));
                        }
                    } else {
                        // When FROM is false, KEY_URI is treated as a file URI, and its path is
                        // used directly for the orientation lookup.
                        imageView.setImageBitmap(MediaHelper.fixOrientation(MediaHelper.decodeSampledBitmap(ModelReleaseActivity.this
                                , Uri.parse(getIntent().getStringExtra("KEY_URI")), 500),
                                Uri.parse(getIntent().getStringExtra("KEY_URI")).getPath()));
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                DrawableImageViewTarget target = new DrawableImageViewTarget(imageView);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.load)
                        .error(R.drawable.load)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(getIntent().getStringExtra("KEY_URI"));
                // Shows a half-size thumbnail first while the full image loads, with the load
                // drawable as placeholder and error image.
                requestBuilder.thumbnail(0.5f);
                requestBuilder.apply(options)
                        .into(target);
            }

            LinearLayout linearLayout = findViewById(R.id.linearLayout);
            // The arguments map to drawingView = linearLayout (the area later rendered to a
            // bitmap), hintView = clearButton, enableView = addAnotherButton and nameEditText =
            // nameField; the bitmap is null so saveToFile creates one sized to the container.
            signatureView = new SignatureView(this, null, null, linearLayout, clearButton, addAnotherButton, nameField);
            signatureView.setBackgroundColor(Color.WHITE);
            linearLayout.addView(signatureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The container, not the SignatureView alone, is what validateAndSaveSignature and
            // saveSignature render into the saved image.
            signatureContainer = linearLayout;
        } catch (Exception e) {
            Log.e("ModelReleaseActivity :", String.valueOf(e.getLocalizedMessage()));
        }
    }


    @SuppressLint("ViewConstructor")
    public static class SignatureView extends View {
        private final Paint paint;
        private final Path path;
        private final RectF bounds;
        private float lastX;
        private float lastY;
        Bitmap bitmap;
        final View hintView;
        final View drawingView;
        final View enableView;
        final EditText nameEditText;

        /**
         * nameEditText is cast to EditText, so any other view type passed here throws
         * ClassCastException.
         */
        public SignatureView(Context context, AttributeSet attributeSet, Bitmap bitmap, View drawingView, View hintView, View enableView, View nameEditText) {
            super(context, attributeSet);
            this.paint = new Paint();
            this.path = new Path();
            this.bounds = new RectF();
            this.paint.setAntiAlias(true);
            this.paint.setColor(Color.BLACK);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeJoin(Paint.Join.ROUND);
            this.paint.setStrokeWidth(5.0f);
            this.bitmap = bitmap;
            this.hintView = hintView;
            this.drawingView = drawingView;
            this.enableView = enableView;
            this.nameEditText = (EditText) nameEditText;
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            // Any touch shows the clear button, which the activity reads as proof that a signature
            // was drawn, even for a single tap.
            this.hintView.setVisibility(VISIBLE);
            // Enables add-another only when a name is already typed; if the name comes later,
            // afterTextChanged does the enabling instead.
            if (this.enableView != null && this.nameEditText.getText().length() > 0) {
                this.enableView.setAlpha(1.0f);
                this.enableView.setEnabled(true);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.path.moveTo(x, y);
                    this.lastX = x;
                    this.lastY = y;
                    return true;
                case MotionEvent.ACTION_MOVE:
                // UP is handled like MOVE so the final point of the stroke is joined to the path.
                case MotionEvent.ACTION_UP:
                    // The dirty rect starts as the segment from the last point to this one and
                    // grows to cover the batched historical points, so only that area is redrawn.
                    updateBounds(x, y);
                    int historySize = event.getHistorySize();
                    for (int i = 0; i < historySize; i++) {
                        float historicalX = event.getHistoricalX(i);
                        float historicalY = event.getHistoricalY(i);
                        expandBounds(historicalX, historicalY);
                        this.path.lineTo(historicalX, historicalY);
                    }
                    this.path.lineTo(x, y);
                    // The 2.5px margin is half the 5px stroke width, keeping the stroke edges
                    // inside the redraw. Example: last (10,20) to (30,15) gives bounds 10..30 by
                    // 15..20, invalidated as (7,12,32,22) after the int casts truncate.
                    invalidate((int) (this.bounds.left - 2.5f), (int) (this.bounds.top - 2.5f), (int) (this.bounds.right + 2.5f), (int) (this.bounds.bottom + 2.5f));
                    this.lastX = x;
                    this.lastY = y;
                    return true;
                default:
                    logMessage("Ignored touch event: " + event.toString());
                    return false;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(this.path, this.paint);
        }

        public void clearDrawing() {
            this.path.reset();
            invalidate();
        }

        private void logMessage(String sbuilder) {
            Log.v("log_tag", sbuilder);
        }

        /**
         * else-if is enough because left never exceeds right (and top never exceeds bottom), so a
         * coordinate can push out only one side per axis.
         */
        private void expandBounds(float xAxis, float yAxis) {
            if (xAxis < this.bounds.left) {
                this.bounds.left = xAxis;
            } else if (xAxis > this.bounds.right) {
                this.bounds.right = xAxis;
            }
            if (yAxis < this.bounds.top) {
                this.bounds.top = yAxis;
            } else if (yAxis > this.bounds.bottom) {
                this.bounds.bottom = yAxis;
            }
        }

        private void updateBounds(float x, float y) {
            this.bounds.left = Math.min(this.lastX, x);
            this.bounds.right = Math.max(this.lastX, x);
            this.bounds.top = Math.min(this.lastY, y);
            this.bounds.bottom = Math.max(this.lastY, y);
        }

        /**
         * Returns null on any failure, including a zero-width or zero-height drawing area, where
         * createBitmap throws and the exception is caught. The RGB_565 bitmap is created once on
         * the first save and reused for later saves.
         */
        public Uri saveToFile(Context context, View view, String relativePath, String signatureImage) {
            Uri imageFile = null;
            try {
                if (this.bitmap == null) {
                    this.bitmap = Bitmap.createBitmap(this.drawingView.getWidth(), this.drawingView.getHeight(), Bitmap.Config.RGB_565);
                }
                Canvas canvas = new Canvas(this.bitmap);
                String dirPath = MediaHelper.getPicturesSubPath(context, AppConstants.SIGNATURE_DIR);
                Log.e("imageDirectory", dirPath);
                try {
                    // Draws the given view (the whole signature container with its white
                    // background) onto the bitmap before it is written to the signature pictures
                    // subdirectory.
                    view.draw(canvas);
                    imageFile = MediaHelper.saveBitmapToPicturesDir(context, dirPath, signatureImage, this.bitmap);
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            } catch (Exception ex3) {
                ex3.printStackTrace();
            }
            return imageFile;
        }

    }

    /**
     * Defers the scroll until the RecyclerView has laid out children; returning false skips each
     * frame before that, and the listener removes itself after it scrolls once to the last
     * release.
     */
    private void scrollToLastOnPreDraw() {
        signatureList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (signatureList.getChildCount() > 0) {
                    signatureList.getViewTreeObserver().removeOnPreDrawListener(this);
                    layoutManager.scrollToPositionWithOffset(mediaReleases.size() - 1, 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Done-button path for the first signer: requires a non-empty name and a visible clear button,
     * renders the drawing, and starts the upload. The result is handled in showPostResponse, where
     * fromSignatureScreen makes it finish the activity.
     */
    private void validateAndSaveSignature() {
        if (!TextUtils.isEmpty(nameField.getText().toString()) && clearButton.getVisibility() != View.GONE) {
            fromSignatureScreen = true;
            fileName = "sign" + signatureCount + ".jpg";
            signerName = nameField.getText().toString();
            // Drawing cache is turned on for the container before it is drawn into the bitmap by
            // saveToFile.
            signatureContainer.setDrawingCacheEnabled(true);
            String imagePath = null;
            signatureBitmap = null;
            try {
                Uri uri = signatureView.saveToFile(this, signatureContainer, "/ExampleApp/Signature/", fileName);
                // Stops without a message if the image could not be written; the user can tap Done
                // again.
                if (uri == null) {
                    return;
                }
                imagePath = uri.getPath();
                // The saved file is decoded again and orientation-fixed, and the result is what
                // gets uploaded, not the in-memory bitmap.
                signatureBitmap = MediaHelper.decodeSampledBitmap(this, Uri.fromFile(new File(imagePath)), 500);
                signatureBitmap = MediaHelper.fixOrientation(signatureBitmap, imagePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (signatureBitmap == null) {
                return;
            }
            imageStream = new ByteArrayOutputStream();
            signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, imageStream);
            imageBytes = imageStream.toByteArray();
            imageFileName = nameField.getText().toString() + ".png";
            uploader.uploadImageUrl(imageFileName);
        } else {
            // Both checks run, so an empty name shows only the name toast, while a typed name with
            // no drawing shows the signature toast.
            if (TextUtils.isEmpty(nameField.getText().toString())) {
                Toast.makeText(this, "Please enter your name.", Toast.LENGTH_SHORT).show();
            }
            if (!TextUtils.isEmpty(nameField.getText().toString()) && clearButton.getVisibility() == View.GONE) {
                Toast.makeText(this, "Please write your signature.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Uploads the first signature, or asks for another one once a release exists
    private void saveSignature() {
        // With no releases yet, this uploads the current drawing without setting
        // fromSignatureScreen, so showPostResponse opens the multi-signature dialog after the
        // upload. It relies on the button being enabled only with a name and drawing present.
        if (mediaReleases.size() == 0) {
            signerName = nameField.getText().toString();
            signatureContainer.setDrawingCacheEnabled(true);
            fileName = "sign" + signatureCount + ".jpg";
            signatureBitmap = null;
            try {
                Uri uri = signatureView.saveToFile(ModelReleaseActivity.this, signatureContainer, "/ExampleApp/Signature/", fileName);
                if (uri != null) {
                    String imagePath = uri.getPath();
                    signatureBitmap = MediaHelper.decodeSampledBitmap(ModelReleaseActivity.this, Uri.fromFile(new File(imagePath)), 500);
                    signatureBitmap = MediaHelper.fixOrientation(signatureBitmap, imagePath);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (signatureBitmap == null) {
                return;
            }
            imageStream = new ByteArrayOutputStream();
            signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, imageStream);
            imageBytes = imageStream.toByteArray();
            imageFileName = nameField.getText().toString() + ".png";
            uploader.uploadImageUrl(imageFileName);
            // The counter moves to the next file name, and the form is reset so the next signer
            // starts with a blank name and canvas.
            signatureCount++;
            signatureView.clearDrawing();
            nameField.getText().clear();
            clearButton.setVisibility(View.GONE);
        } else {
            // Once a release exists, further signers are collected in
            // AddMultiSignaturesDialogActivity, and its result arrives in onActivityResult.
            startActivityForResult(new Intent(ModelReleaseActivity.this, AddMultiSignaturesDialogActivity.class), AppConstants.REQUEST_ADD_SIGNATURE);
        }
    }

    // Get emoji by unicode
    private String getEmoji() {
        return new String(Character.toChars(0x1F603));
    }

    /**
     * Click ids are compared at runtime in a switch, so any id not listed falls through to the
     * no-op default.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_another_name:
                // Both upload entry points need storage permission for writing the signature
                // image, and ask for it instead of proceeding when it is missing.
                if (PermissionUtils.hasStoragePermission(ModelReleaseActivity.this)) {
                    saveSignature();
                } else {
                    requestStoragePermission();
                }
                break;
            // Close resets name, drawing and the drawn flag, then dims add-another, because
            // neither condition for enabling it holds any more.
            case R.id.iv_close_item:
                nameField.getText().clear();
                signatureView.clearDrawing();
                if (clearButton.getVisibility() == View.VISIBLE)
                    clearButton.setVisibility(View.GONE);
                addAnotherButton.setEnabled(false);
                addAnotherButton.setAlpha(0.2f);
                break;
            case R.id.tv_clear:
                signatureView.clearDrawing();
                clearButton.setVisibility(View.GONE);
                addAnotherButton.setEnabled(false);
                addAnotherButton.setAlpha(0.2f);
                break;
            case R.id.tv_done:
                // Done resets the static counter so the next release session starts file names at
                // sign1 again.
                signatureCount = 1;
                if (mediaReleases.size() == 0) {
                    if (PermissionUtils.hasStoragePermission(ModelReleaseActivity.this)) {
                        validateAndSaveSignature();
                    } else {
                        requestStoragePermission();
                    }
                } else {
                    // With releases already uploaded, Done returns them at once: the release text,
                    // the current name field and the releases wrapped in a Photo serialised to
                    // JSON.
                    resultIntent.putExtra(AppConstants.RELEASE_TEXT_EXTRA, releaseText.getText().toString());
                    resultIntent.putExtra(AppConstants.RELEASE_NAME_EXTRA, nameField.getText().toString());
                    ImageLibraryRequestPojo imageLibraryRequestPojo = new ImageLibraryRequestPojo();
                    ImageLibraryRequestPojo.Photo photo = imageLibraryRequestPojo.new Photo();
                    photo.setMediaReleases(mediaReleases);
                    resultIntent.putExtra(AppConstants.RELEASE_UPDATE_EXTRA, new Gson().toJson(photo));
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelling the multi-signature dialog closes this screen too; no setResult is called on
        // that path.
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == AppConstants.REQUEST_ADD_SIGNATURE) {
                finish();
                overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
            }
        }
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == AppConstants.REQUEST_ADD_SIGNATURE) {
                signatureBitmap = null;
                try {
                    signatureBitmap = MediaHelper.decodeSampledBitmap(this, Uri
                            .parse("file://" + (data.getStringExtra(AppConstants.RELEASE_SIGN_EXTRA))), 500);
                    signatureBitmap = MediaHelper.fixOrientation(signatureBitmap, Uri
                            .parse("file://" + (data.getStringExtra(AppConstants.RELEASE_SIGN_EXTRA))).getPath());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (signatureBitmap == null) {
                    return;
                }
                imageStream = new ByteArrayOutputStream();
                signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, imageStream);
                imageBytes = imageStream.toByteArray();
                signerName = data.getStringExtra(AppConstants.RELEASE_NAME_EXTRA);
                // The upload file name is the signer name plus .png, so the name in the extra
                // becomes part of the uploaded object name.
                imageFileName = data.getStringExtra(AppConstants.RELEASE_NAME_EXTRA) + ".png";
                uploader.uploadImageUrl(imageFileName);
                // Once an extra signer is being uploaded, the form gives way to the list of
                // releases, and add-another stays available for the next signer.
                formLayout.setVisibility(View.GONE);
                signatureList.setVisibility(View.VISIBLE);
                addAnotherButton.setAlpha(1f);
                addAnotherButton.setEnabled(true);
            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_ADD_SIGNATURE) {
                if (mediaReleases.size() == 1) {
                    formLayout.setVisibility(View.GONE);
                    signatureList.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
                addAnotherButton.setAlpha(1f);
                addAnotherButton.setEnabled(true);
            }
        }
    }

    @Override
    public void showImageLibrary(ImageLibraryResponse response) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 34 is checked; a denial shows a toast and nothing is retried
        // automatically.
        if (requestCode == 34) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showImageDetails(ImageLibraryDetailsPojo details) {

    }

    /**
     * Wraps a plain string as a form-data part body.
     */
    private RequestBody openUrl(String value) {
        return RequestBody.create(MultipartBody.FORM, value);
    }

    /**
     * Turns the upload parameters returned by the service into multipart form fields, adds a fixed
     * image/png content type, and uploads the current imageBytes over a TLS 1.2 socket factory.
     */
    @Override
    public void showImageUpload(ImageUploadPojo imageUpload) {
        RequestBody key = openUrl(imageUpload.getKey());
        RequestBody AWSAccessKeyId = openUrl(imageUpload.getAWSAccessKeyId());
        RequestBody Policy = openUrl(imageUpload.getPolicy());
        RequestBody Signature = openUrl(imageUpload.getSignature());
        RequestBody acl = openUrl(imageUpload.getAcl());
        RequestBody successActionStatus = openUrl(imageUpload.getSuccessActionStatus());
        RequestBody contentType = openUrl("image/png");

        uploadParts.put("key", key);
        uploadParts.put("AWSAccessKeyId", AWSAccessKeyId);
        uploadParts.put("policy", Policy);
        uploadParts.put("signature", Signature);
        uploadParts.put("acl", acl);
        uploadParts.put("success_action_status", successActionStatus);
        uploadParts.put("Content-Type", contentType);
        // imageBytes is read here, so a second signature that overwrote it before this callback
        // ran would be the one sent.
        uploader.uploadImageFile(uploadParts, imageBytes, MediaHelper.createTls12SocketFactory(), "image/png");
    }

    @Override
    public void showLibraryError(String error) {

    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    /**
     * The response location becomes the signature URL of a new MediaRelease that pairs the current
     * release text with signerName.
     */
    @Override
    public void showPostResponse(PostResponse response) {
        String signatureUrl = response.getLocation();
        ImageLibraryRequestPojo imageLibraryRequestPojo = new ImageLibraryRequestPojo();
        ImageLibraryRequestPojo.MediaRelease mediaRelease = imageLibraryRequestPojo.new MediaRelease();
        mediaRelease.setText(releaseText.getText().toString());
        mediaRelease.setName(signerName);
        mediaRelease.setSignatureUrl(signatureUrl);
        mediaReleases.add(mediaRelease);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // With a single release the list is just shown; from the second onward it scrolls to
            // the newest entry after layout.
            if (mediaReleases.size() > 1)
                scrollToLastOnPreDraw();
        }
        // After the first release, the Done path returns the result and finishes; the add-another
        // path opens the dialog for more signers; later releases only update the list.
        if (fromSignatureScreen && mediaReleases.size() == 1) {
            resultIntent.putExtra(AppConstants.RELEASE_TEXT_EXTRA, releaseText.getText().toString());
            resultIntent.putExtra(AppConstants.RELEASE_NAME_EXTRA, nameField.getText().toString());
            ImageLibraryRequestPojo imageLibraryRequestPojo1 = new ImageLibraryRequestPojo();
            ImageLibraryRequestPojo.Photo photo = imageLibraryRequestPojo1.new Photo();
            photo.setMediaReleases(mediaReleases);
            resultIntent.putExtra(AppConstants.RELEASE_UPDATE_EXTRA, new Gson().toJson(photo));
            setResult(RESULT_OK, resultIntent);
            finish();
            overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
        } else if (!fromSignatureScreen && mediaReleases.size() == 1) {
            startActivityForResult(new Intent(ModelReleaseActivity.this, AddMultiSignaturesDialogActivity.class), AppConstants.REQUEST_ADD_SIGNATURE);
        }
    }


    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only while a drawing exists does the name field drive add-another: a non-empty name enables
     * it, and clearing the name disables and dims it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (clearButton.getVisibility() == View.VISIBLE) {
            if (s.length() > 0) {
                addAnotherButton.setEnabled(true);
                addAnotherButton.setAlpha(1f);
            } else {
                addAnotherButton.setEnabled(false);
                addAnotherButton.setAlpha(0.2f);
            }
        }
    }


    /**
     * Removes the tapped release; when none remain, the entry form returns and add-another is
     * disabled until a new name and drawing are entered.
     */
    @Override
    public void onSignatureClick(int position) {
        mediaReleases.remove(position);
        adapter.notifyDataSetChanged();
        if (mediaReleases.size() == 0) {
            formLayout.setVisibility(View.VISIBLE);
            signatureList.setVisibility(View.GONE);
            addAnotherButton.setEnabled(false);
            addAnotherButton.setAlpha(0.2f);
        }
    }
}
