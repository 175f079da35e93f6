/*
 * Runs the post composer screen. The message box edits one text per platform; those texts live in
 * socialTexts and are swapped into the box whenever the checked platform radio changes. Photos,
 * one video or gif (cloudinaryId), tags, page mentions and a lock flag are gathered by submitPost
 * into a CreatePostRequestPojo. onCreate reads the screen mode and builds the presenters, then
 * onViewCreated runs initViews and fills the form from a scheduled post, a sandbox text or a saved
 * post. Save, schedule, approve, update and post-now actions set pendingAction first, and the
 * presenter callbacks read it to pick the follow-up request, the result dialog and whether to
 * reset.
 */
package app.brand.videos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PageTagAdapter;
import app.adapters.PhotoAdapter;
import app.adapters.TagSuggestionAdapter;
import app.share.callback.ActionListener;
import app.share.callback.ItemActionListener;
import app.share.callback.ViewClickListener;
import app.share.callback.VisibilityListener;
import app.account.AccountModel;
import app.account.AccountModelImpl;
import app.createpost.CreatePostModel;
import app.createpost.CreatePostModelImpl;
import app.media.library.MediaLibraryService;
import app.view.AccountView;
import app.view.ImageLibraryView;
import app.view.SchedulePostView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pack.rallio.R;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.KeyboardUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.activities.BrandPhotosListActivity;
import com.pack.rallio.activities.BrandVideoListActivity;
import com.pack.rallio.activities.CreatePostActivity;
import com.pack.rallio.activities.ImageLibraryDetailsActivity;
import com.pack.rallio.activities.ImageLibraryPhotoListActivity;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.MyVideosListActivity;
import com.pack.rallio.activities.PhotoDetailsActivity;
import com.pack.rallio.activities.SavedPostDetailsActivity;
import com.pack.rallio.activities.SharingPostActivity;
import com.pack.rallio.activities.SplashScreenActivity;
import com.pack.rallio.activities.VideoDetailsActivity;
import com.pack.rallio.activities.VideoLibraryDetailsActivity;
import com.pack.rallio.activities.VideoPlayerActivity;
import com.pack.rallio.receivers.NetworkReceiver;
import com.pack.rallio.views.DelayAutoCompleteTextView;
import com.pack.rallio.views.PostPreviewAllMediaView;
import com.pack.rallio.views.RButton;
import com.pack.rallio.views.RCheckBox;
import com.pack.rallio.views.TagChip;
import com.pack.rallio.views.TagCloudLinkView;
import com.twitter.twittertext.Range;
import com.twitter.twittertext.TwitterTextParser;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;
import com.welleren.mvp.mvp.model.CreateImage.ImageLibraryResponse;
import com.welleren.mvp.mvp.model.CreatePost.CreatePostRequestPojo;
import com.welleren.mvp.mvp.model.CreatePost.CreatePostResponsePojo;
import com.welleren.mvp.mvp.model.CreateVideo.VideoListPojo;
import com.welleren.mvp.mvp.model.FacebookBusinessPage;
import com.welleren.mvp.mvp.model.MultiImagePojo;
import com.welleren.mvp.mvp.model.Sandbox.SandboxPojo;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPost;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPostDetailPojo;
import com.welleren.mvp.mvp.model.ScheduleTimePojo;
import com.welleren.mvp.mvp.model.Tags;
import com.welleren.mvp.mvp.model.login.SchedulePostDetails;
import com.welleren.mvp.mvp.model.login.SchedulePosts;
import com.welleren.mvp.mvp.model.login.SignInResponse;
import com.welleren.mvp.utils.AppConstants;
import com.welleren.mvp.utils.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for creating, editing, scheduling and sharing posts with photos, videos and tags
 * for the supported social platforms (Facebook, Twitter, Instagram, LinkedIn, Google).
 */
public class CreatePostFragment extends BaseFragment implements View.OnClickListener, ItemActionListener, View.OnTouchListener, SchedulePostView, AccountView, ActionListener {

    /**
     * Bundle keys for the newInstance arguments, which cross over. ARG_PARAM1 holds the screen
     * mode and ARG_PARAM2 the single media type or path (newInstance param3). ARG_PARAM3 holds the
     * media path list (param2) and ARG_PARAM4 the extra string. That extra string is a post id in
     * queue-details mode, saved post JSON in edit-saved mode, and message text otherwise.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    /**
     * Static, so it holds the view found by the latest initViews call and outlives the fragment
     * that set it; onDestroy only hides it.
     */
    public static ImageView captionImage;
    /**
     * Static like captionImage. clearCheck on it fires its change listener with -1, which that
     * listener ignores because findViewById returns null for that id.
     */
    public static RadioGroup socialPlatformGroup;
    public static int postCount = 0;
    public static int defaultFlag = 0;
    /**
     * Tags attached to the post, in the same order as the chips in tagCloudView, so a chip's
     * delete position indexes this list directly. Names are unique because setupTagViews refuses
     * duplicates, and submitPost sends only the names.
     */
    private final List<Tags.Tag> selectedTags = new ArrayList<>();
    /**
     * Maps a Facebook page id to its name for each page mentioned as "@[id]". Entries are never
     * pruned while editing; submitPost sends only the ids still found in the message box text.
     */
    private final HashMap<String, String> pageNames = new HashMap<>();
    /**
     * Attached photos. setupPhotoAdapter greys out the add-photo button at 4 entries, and
     * submitPost sends these URLs in preference to the video whenever the list is non-empty.
     */
    private final List<MultiImagePojo> photos = new ArrayList<>();
    /**
     * Instagram pad or crop versions of the photos returned by fetchInstagramPreview;
     * refreshPhotoViews hands their URLs to the preview through setMedia.
     */
    private final List<MultiImagePojo> transformedPhotos = new ArrayList<>();
    DelayAutoCompleteTextView tagPrefixInput;
    /**
     * Index of the last '@' in the message text, written by checkMentionTrigger and
     * updateTagSuggestions and -1 when there is none. The page picker cuts the text at this index
     * before inserting the mention.
     */
    int atSignIndex = -1;
    /**
     * Radio id of the checked platform, captured by updateSelectedPlatform at the start of each
     * click. It is still valid after resetSocialSelection has unchecked everything, so
     * showSchedulePost and openSharingScreen read it instead of the radios.
     */
    private int selectedPlatformId = R.id.rbFacebook;
    /**
     * Set by the personal-post button when a draft must be saved first. showCreatePostResult then
     * opens the sharing screen with the new id instead of running the normal result flow.
     */
    private boolean saveRequested = false;
    /**
     * True in the two edit modes. It makes the per-platform alpha updaters run even for unchecked
     * radios.
     */
    private boolean isEditing = false;
    /**
     * Both formats are written into dateText and timeText, then read back together as "date time"
     * by MediaHelper.formatDateIso8601 when scheduling. The date picker and time picker in onClick
     * are given the same patterns.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm aa", Locale.getDefault());
    private final PageTagAdapter taggedPagesAdapter = new PageTagAdapter(getActivity(), new ArrayList<>(), new ViewClickListener() {
        @Override
        public void onViewClick(View view, int position) {
            FacebookBusinessPage selectedPage = taggedPagesAdapter.pages.get(position);
            previewView.setBusinessPage(selectedPage);
            tooltipLayout.setVisibility(View.GONE);
            String currentText = messageBox.getText().toString().trim();
            // atSignIndex is -1 when there is no '@' and can point past the trimmed text once
            // trailing characters are gone; this check keeps the substring in range.
            if (atSignIndex >= 0 && currentText.length() > atSignIndex) {
                String newText = currentText.substring(0, atSignIndex) + "@[" + selectedPage.getId() + "] ";
                messageBox.setText(highlightMentions(newText) + " ");
                messageBox.setSelection(messageBox.getText().toString().length() - 1);
            }
            // The name is recorded even when the text was not rewritten, so submitPost can later
            // match the id against the message box.
            pageNames.put(selectedPage.getId(), selectedPage.getName());
        }
    });
    private TextView fromMediaText, updateButton, titleText, selectedTagsText, timeText;
    private TextView dateText, saveDraftButton, newContentText, postNowButton, scheduleButton, saveButton;
    private ProgressBar videoProgressBar;
    private SwitchCompat lockSwitch;
    private RecyclerView imageRecycler, tooltipRecycler;
    private RadioButton padImageRadio, cropImageRadio;
    private RelativeLayout videoStatusLayout, addPhotoLayout, addReleaseLayout, imageLayout, socialProfilesLayout;
    private RelativeLayout videoIconLayout, lockCheckLayout, downloadLayout, lockAboveLayout, lockBelowLayout, lockSocialLayout, tooltipLayout;
    private LinearLayout postParentLayout, imageContainer, padCropLayout, personalLayout, tagLayout;
    private LinearLayout bottomLayout, scheduleLayout, approveLayout;
    private NestedScrollView scrollView;
    private ImageView closeImage, videoImage, playIcon, addVideoIcon, addPhotoIcon, photoImage, videoReleaseIcon;
    private TextView addVideoText, addPhotoText;
    private RCheckBox dialogCheckBox;
    private RadioButton facebookRadio, twitterRadio, linkedInRadio, instagramRadio, googleRadio;
    private RButton moreInfoButton;
    private PostPreviewAllMediaView previewView;
    private TagCloudLinkView tagCloudView;
    /**
     * Per-platform tap counters. The first tap checks the radio and counts 1. A second tap on the
     * already checked radio reaches 2, clears that platform's stored text and deselects it through
     * disablePlatformInput. Unchecking resets the count to 0.
     */
    private int facebookClicks = 0;
    private int twitterClicks = 0;
    private int linkedInClicks = 0;
    private int instagramClicks = 0;
    private int googleClicks = 0;
    private EditText messageBox;
    private ConstraintLayout askSourceLayout;
    /**
     * Library id of the chosen video or gif, 0 when none. A non-zero value enables the video
     * release screen and keeps platforms at full alpha.
     */
    private int selectedVideoId = 0;
    /**
     * Starts as MainActivity.accountMetaDetails in onCreate and may be null until showAccountMeta
     * replaces it. Several methods return early or catch exceptions when it is missing.
     */
    private AccountMetaDetailsPojo accountMeta;
    private View photoLineView, addReleaseLineView;
    /**
     * queuePresenter handles post create, update, schedule, saved-post and page lookups;
     * postPresenter handles account meta only. Both report back through the SchedulePostView and
     * AccountView callbacks below.
     */
    private CreatePostModel queuePresenter;
    private AccountModel postPresenter;
    /**
     * Copy of ARG_PARAM4, used as sandbox text, saved-post JSON or message text depending on
     * screenMode.
     */
    private String extraParam;

    /**
     * Read from ARG_PARAM1 in onCreate. Actions reassign it: to SCREEN_NEW_POST after most saves
     * and updates, and to CreatePostActivity.activityType when a saved post is opened for editing.
     * The schedule and post-now branches in onClick test that value.
     */
    private String screenMode;
    /**
     * Id of a draft saved only to open the sharing screen. It is empty until then and cleared
     * again by openSharingScreen, so each personal share saves a fresh draft unless
     * CreatePostActivity.savedPost is set.
     */
    private String savedPostIdText;
    /**
     * Last bitmap reported by PhotoAdapter; shareCurrentMedia writes it to the pictures folder and
     * shares that file.
     */
    private Bitmap bitmap;
    /**
     * Saved post parsed from extraParam in edit-saved mode; the more-info button reads its id,
     * status and preview fields.
     */
    private SavedPost.SavedPostPojo savedPostPojo;
    /**
     * Reminder dialog built in onCreate. initViews wires its post button and checkbox to onClick,
     * so onCreate must run first.
     */
    private Dialog progressDialog;
    private AlertDialog alertDialog;
    private Handler progressHandler;
    /**
     * Names of platforms whose stored text is non-empty. collectSocialTexts rebuilds it and
     * putSocialText appends to it; the "Add Content From" panel and its popup read it.
     */
    private List<String> availablePlatforms;
    private Calendar calendar;
    /**
     * Request body for updateScheduleTime. Only its scheduled-for value is set here, to the picked
     * date and time or "now".
     */
    private ScheduleTimePojo.ScheduledPost scheduledPost;
    /**
     * Number of photos when an existing post was loaded. scheduleOrPost compares it with the
     * current count to decide whether only the schedule changed.
     */
    private int initialPhotoCount = 0;
    /**
     * Makes submitPost send status id 2 instead of null; only the send-for-approval button sets
     * it.
     */
    private boolean isApprovalRequest = false;
    /**
     * Routes submitPost to updateCreatedPost instead of saveCreatedPost. submitPost clears it
     * after the update call.
     */
    private boolean postAfterEdit = false;
    private String pendingPhotoUrl;
    private String currentPhotoUrl;
    /**
     * Id of the attached video or gif; an empty string means none. Preview and video URLs are
     * built by concatenating it with constant prefixes and extensions.
     */
    private String cloudinaryId = "";
    private String mediaPath;
    /**
     * One of "jpg", "mp4" or "gif". It picks the preview target, the share MIME type, the request
     * resource type and the LinkedIn block in onClick.
     */
    private String mediaType = "jpg";
    /**
     * Action code that selects the result message and follow-up: 1 draft, 2 schedule, 3 post now,
     * 4 update, 5 approval, 6 schedule and 7 post now for an edited post, 10 Instagram without
     * media. Any other value gives a dialog without a message.
     */
    private int pendingAction = 0;
    /**
     * Download started by shareCurrentMedia when a video has no local file. It reports through
     * onFirst, selectItems, onJump and onQuit, and the cancel dialog stops it.
     */
    private MediaHelper.VideoDownloadTask sharingTask;

    /**
     * 1 when the reminder dialog's checkbox is ticked, else 0. It is saved to prefs as
     * "dialogStatus", and any non-zero value there makes later Instagram posts skip the reminder
     * and share at once.
     */
    private int dialogStatusValue;
    /**
     * True after a photo source was chosen and false after a video source. onActivityResult uses
     * it to pass request code 16 or 26 to handleActivityResult.
     */
    private boolean fromLibraryPicker = false;
    /**
     * Set when photos are removed. It makes scheduleOrPost resend the whole post even if the photo
     * count matches initialPhotoCount again.
     */
    private boolean photosChanged = false;

    /**
     * Registered in onResume and unregistered in onStop. It refetches the account meta whenever
     * the UI update broadcast arrives.
     */
    private final BroadcastReceiver uiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pack.rallio.action.UI_UPDATE".equals(intent.getAction())) {
                // The reply comes back through showAccountMeta, which refreshes the platform
                // radios and send buttons.
                postPresenter.getAccountMetaDetails(String.valueOf(MainActivity.accountId));
            }
        }
    };
    /**
     * Pages returned by the last page lookup; updateTagSuggestions copies them into the tooltip
     * adapter.
     */
    private List<FacebookBusinessPage> businessPagesList = new ArrayList<>();
    private View rootView;
    /**
     * Holds the post text of each social platform, keyed by the platform name.
     */
    private JSONObject socialTexts;

    /**
     * Debounce state for the preview text. updatePreviewText replaces both on each change, and
     * cancelPendingUpdate drops whatever is queued.
     */
    Handler delayHandler = null;
    Runnable pendingRunnable = null;

    private void showResultDialog() {
        // Not cancelable, so each caller keeps the returned dialog in alertDialog and cancels it
        // from progressHandler after 2000 ms. The showInstagramInstallDialog button also dismisses
        // it through that field.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.MyDialogTheme);
        builder.setCancelable(false);
        // The message comes from pendingAction, which must be set before this call; an unlisted
        // code shows the dialog with no message.
        switch (pendingAction) {
            case 1:
                builder.setMessage(R.string.saved_post_success_alert);
                break;
            case 2:
                builder.setMessage(R.string.schedule_post_sucess_alert);
                break;
            case 3:
                builder.setMessage(R.string.post_now_success_alert);
                break;
            case 4:
                builder.setMessage(R.string.update_post_success_alert);
                break;
            case 5:
                builder.setMessage(R.string.sent_for_approval);
                break;
            case 6:
                builder.setMessage(R.string.current_post_schedule);
                break;
            case 7:
                builder.setMessage(R.string.current_post_post_now);
                break;
            case 10:
                builder.setMessage(R.string.instagram_with_out_image);
                break;

            default:
                break;
        }
        alertDialog = builder.show();
        alertDialog.show();
    }

    // Update the selectedPlatformId based on the checked radio button
    private void updateSelectedPlatform() {
        // Runs at the start of each onClick while no download is shown. The first checked radio in
        // the order Facebook, Twitter, Instagram, LinkedIn, Google wins. If none is checked the
        // previous id stays.
        if (facebookRadio.isChecked()) {
            selectedPlatformId = R.id.rbFacebook;
        } else if (twitterRadio.isChecked()) {
            selectedPlatformId = R.id.rbTwitter;
        } else if (instagramRadio.isChecked()) {
            selectedPlatformId = R.id.rbInstagram;
        } else if (linkedInRadio.isChecked()) {
            selectedPlatformId = R.id.rbLinkedIn;
        } else if (googleRadio.isChecked()) {
            selectedPlatformId = R.id.rbGoogle;
        }
    }

    /**
     * Resets the calendar to the current date and time, shows them formatted and
     * calls {@link #updatePlatformVisibility()}.
     */
    private void resetDateTime() {
        calendar = Calendar.getInstance();
        dateText.setText(dateFormat.format(calendar.getTime()));
        timeText.setText(timeFormat.format(calendar.getTime()));
        // resetPostState unchecks every radio just before calling this, so this call also
        // re-selects a default platform through updatePlatformVisibility.
        updatePlatformVisibility();
    }

    /**
     * @return whether any of the platform radio buttons is checked.
     */
    private boolean isAnyPlatformSelected() {
        return facebookRadio.isChecked() || twitterRadio.isChecked() || instagramRadio.isChecked() ||
                linkedInRadio.isChecked() || googleRadio.isChecked();
    }

    /**
     * Clears the message box and all social texts, clears the platform selection
     * and selects a platform based on the available social profiles.
     */
    private void clearForm() {
        messageBox.setText("");

        // Each empty put also recomputes that platform's alpha through its update method.
        putSocialText(getString(R.string.txt_facebook), "");
        putSocialText(getString(R.string.txt_twitter), "");
        putSocialText(getString(R.string.txt_linkedin), "");
        putSocialText(getString(R.string.txt_instagram), "");
        putSocialText(getString(R.string.txt_google), "");

        // Leaves the message box empty and disabled until a radio is checked again;
        // fillPlatformText re-enables it.
        resetSocialSelection();

        //Clear selection.
        socialPlatformGroup.clearCheck();

        /* Return condition if account details not available */
        if (accountMeta == null) {
            return;
        }

        /*
         * Set radio based on platform priority and select social profile.
         * 1.Facebook
         * 2.Twitter
         * 3.LinkedIn
         * 4.Instagram
         * 5.Google
         */
        if (accountMeta.getMeta().getHasFacebook()) {
            // Checking a radio fires the group listener, which loads that platform's stored text
            // (empty after the clears above) into the box.
            facebookRadio.setChecked(true);
        } else if (!isAnyPlatformSelected() && accountMeta.getMeta().getHasTwitter()) {
            twitterRadio.setChecked(true);
        } else if (!isAnyPlatformSelected() && accountMeta.getMeta().getHasLinkedin()) {
            linkedInRadio.setChecked(true);
        } else if (!isAnyPlatformSelected() && accountMeta.getMeta().getHasInstagram()) {
            instagramRadio.setChecked(true);
        } else if (!isAnyPlatformSelected() && accountMeta.getMeta().getHasGooglePlaces()) {
            googleRadio.setChecked(true);
        }
    }

    /**
     * Asks for confirmation to cancel the download. On "Yes" the download task is cancelled,
     * the progress bar is reset and the download layout is hidden.
     */
    private void showCancelDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // Only reachable from onClick while downloadLayout is visible, which is when sharingTask
        // has been started.
        builder.setMessage("Are you cancel the download?");
        builder.setPositiveButton(getString(R.string.Yes), (dialog, which) -> {
            // Cancelling the task and hiding the layout lets onClick handle normal clicks again,
            // since it checks downloadLayout visibility first.
            sharingTask.cancel(true);
            videoProgressBar.setProgress(0);
            downloadLayout.setVisibility(View.GONE);
        });
        builder.setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * Dims the Facebook radio button when there is no media and no Facebook text.
     */
    private void updateFacebookAlpha() {
        try {
            // Skipped for an unchecked radio outside edit mode, which keeps its current alpha.
            // Otherwise the radio drops to 0.5 only when there is no video id, no library video,
            // no photo and no Facebook text.
            if (isEditing || facebookRadio.isChecked()) {
                if (cloudinaryId.isEmpty() && selectedVideoId <= 0 && photos.size() <= 0 && getSocialText(getString(R.string.txt_facebook)).isEmpty()) {
                    facebookRadio.setAlpha(0.5f);
                } else {
                    facebookRadio.setAlpha(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the media preview and the photo related views
     * based on the number of photos.
     */
    private void refreshPhotoViews() {
        // Re-reads the personal-profile feature flag first because this can run before
        // showAccountMeta has stored it.
        updatePersonalProfileVisibility();
        ArrayList<String> photoUrls = new ArrayList<>();
        for (MultiImagePojo photo : photos) {
            photoUrls.add(photo.getPhotoUrl());
        }
        // The preview gets the original photo URLs through applyMedia and the Instagram pad or
        // crop URLs separately through setMedia.
        previewView.applyMedia(photoUrls, true);

        ArrayList<String> transformedUrls = new ArrayList<>();
        for (MultiImagePojo transformed : transformedPhotos) {
            transformedUrls.add(transformed.getPhotoUrl());
        }
        previewView.setMedia(transformedUrls, true);
        // With photos, the single image is replaced by the recycler, whose adapter is rebuilt so
        // removals and the 4-photo limit show.
        if (photos.size() > 0) {
            photoImage.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.load));
            imageLayout.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.VISIBLE);
            setupPhotoAdapter();
            addPhotoText.setText(R.string.add_another_photo);
            updateInstagramLayout();
        } else {
            // With no photos the media state is reset, which also clears cloudinaryId and
            // selectedVideoId. Callers therefore run this only for photo posts, as initViews and
            // populateScheduledPost check.
            hidePadCropLayout();
            videoIconLayout.setVisibility(View.GONE);
            photoImage.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
            if (pendingPhotoUrl == null) {
                loadPreviewImages();
            }
            imageRecycler.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);

            addPhotoText.setText(R.string.add_photo);
            resetMediaState();
        }
        if (photos.size() > 0) {
            addPhotoText.setText(R.string.add_another_photo);
        }
    }

    /**
     * Shows the radio buttons of the platforms the account has, and selects a
     * default platform if none is currently selected.
     */
    private void updatePlatformVisibility() {
        // Each preview flag is first switched off and then switched on only for the platform that
        // is both available and checked. With accountMeta null the radios keep the GONE state
        // initViews gave them.
        if (accountMeta != null) {
            previewView.setShowFacebook(false);
            previewView.setShowTwitter(false);
            previewView.setShowInstagram(false);
            previewView.setShowLinkedIn(false);
            previewView.setShowGoogle(false);
            if (accountMeta.getMeta().getHasFacebook() != null && accountMeta.getMeta().getHasFacebook()) {
                facebookRadio.setVisibility(View.VISIBLE);
                if (facebookRadio.isChecked()) {
                    previewView.setShowFacebook(true);
                }
            } else {
                facebookRadio.setVisibility(View.GONE);
            }
            if (accountMeta.getMeta().getHasTwitter() != null && accountMeta.getMeta().getHasTwitter()) {
                twitterRadio.setVisibility(View.VISIBLE);
                if (twitterRadio.isChecked()) {
                    previewView.setShowTwitter(true);
                }
            } else {
                twitterRadio.setVisibility(View.GONE);
            }
            if (accountMeta.getMeta().getHasLinkedin() != null && accountMeta.getMeta().getHasLinkedin()) {
                linkedInRadio.setVisibility(View.VISIBLE);
                if (linkedInRadio.isChecked()) {
                    previewView.setShowLinkedIn(true);
                }
            } else {
                linkedInRadio.setVisibility(View.GONE);
            }
            if (accountMeta.getMeta().getHasInstagram() != null && accountMeta.getMeta().getHasInstagram()) {
                instagramRadio.setVisibility(View.VISIBLE);
                if (instagramRadio.isChecked()) {
                    previewView.setShowInstagram(true);
                }
            } else {
                instagramRadio.setVisibility(View.GONE);
            }
            // Google needs both the account feature flag and a connected Google profile. An
            // exception from the feature lookup is caught and leaves the Google radio's visibility
            // as it was.
            try {
                if (accountMeta.getAccount().getFeatures().getGmbFeatureEnabled()) {
                    if (accountMeta.getMeta().getHasGooglePlaces() != null && accountMeta.getMeta().getHasGooglePlaces()) {
                        googleRadio.setVisibility(View.VISIBLE);
                        if (googleRadio.isChecked()) {
                            previewView.setShowGoogle(true);
                        }
                    } else {
                        googleRadio.setVisibility(View.GONE);
                    }
                } else {
                    googleRadio.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Default selection when nothing is checked: Facebook, Instagram, Twitter, LinkedIn,
            // then Google. Checking here fires the group listener, which loads that platform's
            // text.
            if (!isAnyPlatformSelected() && accountMeta.getMeta().getHasFacebook()) {
                facebookRadio.setChecked(true);
            } else if (!isAnyPlatformSelected() && accountMeta.getMeta().getHasInstagram()) {
                instagramRadio.setChecked(true);
            } else if (!isAnyPlatformSelected() && accountMeta.getMeta().getHasTwitter()) {
                twitterRadio.setChecked(true);
            } else if (!isAnyPlatformSelected() && accountMeta.getMeta().getHasLinkedin()) {
                linkedInRadio.setChecked(true);
            } else if (!isAnyPlatformSelected() && accountMeta.getMeta().getHasGooglePlaces()) {
                googleRadio.setChecked(true);
            }
        } else {
            photoImage.setVisibility(View.GONE);
        }
    }

    /**
     * Dims the Google radio button when there is no media and no Google text.
     */
    private void updateGoogleAlpha() {
        try {
            if (isEditing || googleRadio.isChecked()) {
                // Same rule as updateFacebookAlpha, applied to the Google radio and the Google
                // text.
                if (cloudinaryId.isEmpty() && selectedVideoId <= 0 && photos.size() <= 0 && getSocialText(getString(R.string.txt_google)).isEmpty()) {
                    googleRadio.setAlpha(0.5f);
                } else {
                    googleRadio.setAlpha(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures the toolbar based on the current screen mode.
     */
    private void configureToolbarMode() {
        // Quick-post mode hides the host activity's toolbar and never calls setupActionBar, so
        // titleText stays null in that mode. Every other mode uses the fragment's own toolbar.
        if (screenMode.equalsIgnoreCase(AppConstants.SCREEN_QUICK_POST)) {
            RelativeLayout toolbar = requireActivity().findViewById(R.id.RToolbar);
            toolbar.setVisibility(View.GONE);
        } else if (screenMode.equalsIgnoreCase(AppConstants.SANDBOX_SOCIAL_KEY)) {
            setupActionBar();
        } else {
            setupActionBar();
        }
    }

    /**
     * Hides the "Pad/Crop" layout.
     */
    private void hidePadCropLayout() {
        // INVISIBLE rather than GONE, so the pad/crop row keeps its space and the layout below
        // does not jump when Instagram is toggled.
        padCropLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the virtual keyboard.
     */
    private void hideKeyboard() {
        try {
            // Without a focused view there is no window token to hide the keyboard from, so
            // nothing is done.
            if (requireActivity().getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the UI update receiver.
     */
    private void registerUiReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.pack.rallio.action.UI_UPDATE");
        // Registration uses the activity-level LocalBroadcastManager instance;
        // unregisterUiReceiver must use the same instance to remove it.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(uiReceiver, intentFilter);
    }

    /**
     * Sets up the tag views: picking a suggested tag adds it, deleting a chip removes it.
     */
    private void setupTagViews() {
        selectedTagsText = rootView.findViewById(R.id.tv_selected_tags);
        tagCloudView = rootView.findViewById(R.id.tagLayout);
        tagPrefixInput = rootView.findViewById(R.id.et_tags_prefix);
        // A threshold of 1 starts suggestions after the first typed character.
        tagPrefixInput.setThreshold(1);
        tagPrefixInput.setAdapter(new TagSuggestionAdapter(getActivity(), tagPrefixInput));
        tagPrefixInput.setLoadingIndicator(rootView.findViewById(R.id.pb_loading_indicator));

        tagPrefixInput.setOnItemClickListener((parent, view1, position, id) -> {
            Tags.Tag selected = (Tags.Tag) parent.getItemAtPosition(position);
            // Duplicates are detected by name through MediaHelper.containsTag. A repeated pick
            // only shows a toast and leaves the list and chips unchanged.
            if (!MediaHelper.containsTag(selectedTags, selected.getName())) {
                selectedTags.add(selected);
                tagCloudView.addChip(new TagChip(selected.getId(), selected.getName()));
                tagCloudView.refresh();

                tagPrefixInput.setText("");
                // The counter text is rebuilt from the list size after every add or delete so it
                // always matches selectedTags.
                selectedTagsText.setText("Selected Tags(" + selectedTags.size() + ")");
            } else {
                Toast.makeText(getActivity(), "Tag already selected", Toast.LENGTH_SHORT).show();

            }
            tagPrefixInput.post(new DropdownShowRunnable(this));
            tagPrefixInput.clearFocus();
            tagPrefixInput.isFocusableInTouchMode();
            InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard after a pick so the chip cloud is visible.
            inputMethodManager.hideSoftInputFromWindow(tagPrefixInput.getWindowToken(), 0);
        });
        tagCloudView.setOnTagDeleteListener((chip, position) -> {
            // Relies on chips and selectedTags being in the same order: the chip's position is
            // used as the list index.
            selectedTags.remove(position);
            selectedTagsText.setText("Selected Tags(" + selectedTags.size() + ")");
            tagPrefixInput.clearFocus();
        });
    }

    /**
     * Initializes the views, listeners and the media passed in the arguments.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Needs screenMode, which onCreate reads from the arguments.
        configureToolbarMode();
        savedPostIdText = "";
        socialTexts = new JSONObject();
        postPresenter = new AccountModelImpl(getActivity(), this);
        // Account meta is requested again on every view creation; the reply in showAccountMeta
        // refreshes the radios and send buttons.
        postPresenter.getAccountMetaDetails(String.valueOf(MainActivity.accountId));
        SplashScreenActivity.deepLinkFlag = 0;
        calendar = Calendar.getInstance();
        // Clearing the picked video URI keeps a file picked in an earlier session from being
        // shared by shareCurrentMedia or onJump.
        pickedVideoUri = null;
        // ScheduledPost is an inner class, so it is created through an outer ScheduleTimePojo
        // instance.
        scheduledPost = new ScheduleTimePojo().new ScheduledPost();
        previewView = rootView.findViewById(R.id.allSocialMediaPreview);
        messageBox = rootView.findViewById(R.id.etBox);
        dateText = rootView.findViewById(R.id.tvDate);
        dateText.setText(dateFormat.format(calendar.getTime()));
        timeText = rootView.findViewById(R.id.tvTime);
        timeText.setText(timeFormat.format(calendar.getTime()));
        TextView tzText = rootView.findViewById(R.id.tvTimeFormat);
        tzText.setText(MediaHelper.getTimeZoneAbbreviation());
        photoLineView = rootView.findViewById(R.id.photo_below_line);
        addReleaseLineView = rootView.findViewById(R.id.v_add_release_above_line);
        postNowButton = rootView.findViewById(R.id.tvPostNow);
        addVideoText = rootView.findViewById(R.id.tv_addVideo);
        addReleaseLayout = rootView.findViewById(R.id.rt_add_release);
        lockAboveLayout = rootView.findViewById(R.id.rt_lock_post_above);
        lockBelowLayout = rootView.findViewById(R.id.rt_lock_post_below);
        addVideoIcon = rootView.findViewById(R.id.iv_add_video);
        addPhotoIcon = rootView.findViewById(R.id.iv_add_photo);
        scrollView = rootView.findViewById(R.id.nsw_create_post);
        lockCheckLayout = rootView.findViewById(R.id.lt_lock_check);
        LinearLayout addMediaLayout = rootView.findViewById(R.id.lt_add_media_post);
        imageContainer = rootView.findViewById(R.id.lt_image_post);
        postParentLayout = rootView.findViewById(R.id.lt_post_parent);
        lockSwitch = rootView.findViewById(R.id.swt_lock_post);
        padCropLayout = rootView.findViewById(R.id.llPadCropImage);
        RelativeLayout playVideoLayout = rootView.findViewById(R.id.rt_play_video);
        saveButton = rootView.findViewById(R.id.tvSaveToDataBase);
        scheduleButton = rootView.findViewById(R.id.tvSchedulePost);
        captionImage = rootView.findViewById(R.id.ivCaptionImage);
        approveLayout = rootView.findViewById(R.id.lt_send_for_approve);
        TextView sendForApproveText = rootView.findViewById(R.id.tv_send_for_approve);
        saveDraftButton = rootView.findViewById(R.id.tvSaveToDataBase1);
        updateButton = rootView.findViewById(R.id.tvUpdateDataBase);
        imageLayout = rootView.findViewById(R.id.rlt_image);
        playIcon = rootView.findViewById(R.id.iv_play_icon);
        moreInfoButton = rootView.findViewById(R.id.btn_more_info);
        padImageRadio = rootView.findViewById(R.id.rbPadImage);
        socialPlatformGroup = rootView.findViewById(R.id.rbSocialPlatform);
        cropImageRadio = rootView.findViewById(R.id.rbCropImage);
        hidePadCropLayout();
        socialProfilesLayout = rootView.findViewById(R.id.rt_social_profiles);
        imageRecycler = rootView.findViewById(R.id.rv_image);
        addPhotoText = rootView.findViewById(R.id.tv_addPhoto);
        lockSocialLayout = rootView.findViewById(R.id.rt_lock_social_profiles);
        ImageView downloadCloseIcon = rootView.findViewById(R.id.iv_download_close);
        videoProgressBar = rootView.findViewById(R.id.pb_video_progress_bar);
        downloadLayout = rootView.findViewById(R.id.rt_download_progress);
        scheduleLayout = rootView.findViewById(R.id.lt_Schedule);
        bottomLayout = rootView.findViewById(R.id.LBottom);
        LinearLayout dateLayout = rootView.findViewById(R.id.LDate);
        LinearLayout timeLayout = rootView.findViewById(R.id.LTime);
        RelativeLayout boostLayout = rootView.findViewById(R.id.rl_fb_boost);
        tooltipLayout = rootView.findViewById(R.id.contentToolTip);
        tooltipRecycler = rootView.findViewById(R.id.rvToolTip);
        videoStatusLayout = rootView.findViewById(R.id.rt_video_release_status_icon);
        ImageView closeVideoIcon = rootView.findViewById(R.id.iv_close_video);
        videoReleaseIcon = rootView.findViewById(R.id.iv_video_release_complete);
        photoImage = rootView.findViewById(R.id.iv_image);
        closeImage = rootView.findViewById(R.id.iv_close);
        tagLayout = rootView.findViewById(R.id.ll_add_tag);
        videoIconLayout = rootView.findViewById(R.id.rt_video_icon);
        videoImage = rootView.findViewById(R.id.iv_video_image);
        RelativeLayout showTagLayout = rootView.findViewById(R.id.rl_show_tagview);
        addPhotoLayout = rootView.findViewById(R.id.rl_add_photo);
        RelativeLayout addVideoLayout = rootView.findViewById(R.id.rt_add_video);
        personalLayout = rootView.findViewById(R.id.lt_post_personal);
        messageBox.setHorizontallyScrolling(false);
        // setRawInputType only changes the keyboard's content type. It leaves the wrapping set by
        // setHorizontallyScrolling(false) above in place.
        messageBox.setRawInputType(InputType.TYPE_CLASS_TEXT);
        facebookRadio = rootView.findViewById(R.id.rbFacebook);
        // All five radios start hidden; updatePlatformVisibility shows those the account has once
        // accountMeta is known.
        facebookRadio.setVisibility(View.GONE);

        twitterRadio = rootView.findViewById(R.id.rbTwitter);
        twitterRadio.setVisibility(View.GONE);

        linkedInRadio = rootView.findViewById(R.id.rbLinkedIn);
        linkedInRadio.setVisibility(View.GONE);

        instagramRadio = rootView.findViewById(R.id.rbInstagram);
        instagramRadio.setVisibility(View.GONE);

        googleRadio = rootView.findViewById(R.id.rbGoogle);
        googleRadio.setVisibility(View.GONE);

        askSourceLayout = rootView.findViewById(R.id.cvAskContentSource);
        fromMediaText = rootView.findViewById(R.id.tvFromMedia);
        // With exactly one other platform holding text, its text is copied straight in; otherwise
        // a popup lists the platforms that have text.
        fromMediaText.setOnClickListener(v -> {
            if (availablePlatforms.size() == 1) {
                messageBox.setText(getSocialText(availablePlatforms.get(0)));
                askSourceLayout.setVisibility(View.GONE);
                messageBox.setVisibility(View.VISIBLE);
            } else {
                showContentMenu(v);
            }
        });
        newContentText = rootView.findViewById(R.id.tvNewContent);
        newContentText.setOnClickListener(v -> {
            // An empty box is shown for fresh text. The watcher stores the empty text under the
            // checked platform.
            messageBox.setText("");
            askSourceLayout.setVisibility(View.GONE);
            messageBox.setVisibility(View.VISIBLE);
        });
        RadioGroup radioGroup = rootView.findViewById(R.id.rgPadCrop);
        // Changing pad or crop refetches the Instagram previews, but only when there are photos to
        // transform.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (photos == null)
                return;
            if (photos.size() == 0)
                return;
            fetchInstagramPreviews();
        });
        // A second tap on an already checked Facebook radio clears the Facebook text and deselects
        // it. The first tap, the one that checks it, counts 1.
        facebookRadio.setOnClickListener(view -> {
            if (facebookRadio.isChecked()) {
                facebookClicks++;
                if (facebookClicks == 2) {
                    facebookClicks = 0;
                    putSocialText(getString(R.string.txt_facebook), "");
                    disablePlatformInput(getString(R.string.txt_facebook));
                }
            }
        });
        facebookRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecking, including through clearCheck, resets the counter so the next selection
            // starts counting from zero.
            if (!isChecked)
                facebookClicks = 0;
        });
        twitterRadio.setOnClickListener(view -> {
            if (twitterRadio.isChecked()) {
                twitterClicks++;
                if (twitterClicks == 2) {
                    twitterClicks = 0;
                    putSocialText(getString(R.string.txt_twitter), "");
                    disablePlatformInput(getString(R.string.txt_twitter));
                }
            }
        });
        twitterRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked)
                twitterClicks = 0;
        });
        linkedInRadio.setOnClickListener(view -> {
            if (linkedInRadio.isChecked()) {
                linkedInClicks++;
                if (linkedInClicks == 2) {
                    linkedInClicks = 0;
                    putSocialText(getString(R.string.txt_linkedin), "");
                    disablePlatformInput(getString(R.string.txt_linkedin));
                }
            }
        });
        linkedInRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked)
                linkedInClicks = 0;
        });
        instagramRadio.setOnClickListener(view -> {
            if (instagramRadio.isChecked()) {
                instagramClicks++;
                if (instagramClicks == 2) {
                    instagramClicks = 0;
                    putSocialText(getString(R.string.txt_instagram), "");
                    disablePlatformInput(getString(R.string.txt_instagram));
                }
            }
        });
        instagramRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked)
                instagramClicks = 0;
        });
        googleRadio.setOnClickListener(view -> {
            if (googleRadio.isChecked()) {
                googleClicks++;
                if (googleClicks == 2) {
                    googleClicks = 0;
                    putSocialText(getString(R.string.txt_google), "");
                    disablePlatformInput(getString(R.string.txt_google));
                }
            }
        });
        googleRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked)
                googleClicks = 0;
        });
        // Runs on every check change. clearCheck and unchecking pass -1 or an id whose
        // findViewById result is skipped, so only real selections reach the switch.
        socialPlatformGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = socialPlatformGroup.findViewById(checkedId);
            if (radioButton != null) {
                if (checkedId > -1) {
                    previewView.setShowFacebook(false);
                    previewView.setShowTwitter(false);
                    previewView.setShowInstagram(false);
                    previewView.setShowLinkedIn(false);
                    previewView.setShowGoogle(false);
                    // The caption icon stays hidden while no platform is checked;
                    // resetSocialSelection and disablePlatformInput hide it.
                    if (isAnyPlatformSelected())
                        captionImage.setVisibility(View.VISIBLE);
                    hidePadCropLayout();
                    hideKeyboard();
                    // Each selection first resets the limit to 2000 characters; Twitter then
                    // lowers it to 280. Filters also apply to setText, so a stored Twitter text
                    // over 280 characters is shortened when loaded, and the watcher stores the
                    // shortened text back.
                    messageBox.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)});
                    switch (checkedId) {
                        case R.id.rbFacebook:
                            if (facebookRadio.isChecked()) {
                                captionImage.setImageResource(R.drawable.ic_facebook);
                            }
                            previewView.setShowFacebook(true);
                            // The radio is already checked when fillPlatformText sets the box
                            // text, so the TextWatcher stores that text under this platform's key
                            // rather than the previous one.
                            fillPlatformText(getString(R.string.txt_facebook));
                            break;
                        case R.id.rbTwitter:
                            if (twitterRadio.isChecked()) {
                                messageBox.setFilters(new InputFilter[]{new InputFilter.LengthFilter(280)});
                            }
                            captionImage.setImageResource(R.drawable.ic_twitter);
                            previewView.setShowTwitter(true);
                            fillPlatformText(getString(R.string.txt_twitter));
                            break;
                        case R.id.rbLinkedIn:
                            if (linkedInRadio.isChecked()) {
                                captionImage.setImageResource(R.drawable.ic_linkedin);
                            }
                            previewView.setShowLinkedIn(true);
                            fillPlatformText(getString(R.string.txt_linkedin));
                            break;
                        case R.id.rbInstagram:
                            if (instagramRadio.isChecked()) {
                                captionImage.setImageResource(R.drawable.ic_instagram);
                            }
                            previewView.setShowInstagram(true);
                            fillPlatformText(getString(R.string.txt_instagram));
                            // The pad/crop choice is shown only for Instagram and only when there
                            // are photos to transform.
                            if (photos.size() > 0) {
                                padCropLayout.setVisibility(View.VISIBLE);
                            }
                            break;
                        case R.id.rbGoogle:
                            if (googleRadio.isChecked()) {
                                captionImage.setImageResource(R.drawable.ic_googlebusiness);
                            }
                            fillPlatformText(getString(R.string.txt_google));
                            previewView.setShowGoogle(true);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // init dialog here
        Button postDialogButton = progressDialog.findViewById(R.id.bt_dialogPost);
        dialogCheckBox = progressDialog.findViewById(R.id.cb_dialog);
        dialogCheckBox.setOnClickListener(this);
        postDialogButton.setOnClickListener(this);

        hidePadCropLayout();
        dateLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        boostLayout.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        postNowButton.setOnClickListener(this);
        messageBox.setOnTouchListener(this);
        updateButton.setOnClickListener(this);
        moreInfoButton.setOnClickListener(this);
        lockCheckLayout.setOnClickListener(this);
        playVideoLayout.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        downloadCloseIcon.setOnClickListener(this);
        videoImage.setOnClickListener(this);
        personalLayout.setOnClickListener(this);
        videoStatusLayout.setOnClickListener(this);
        sendForApproveText.setOnClickListener(this);
        addReleaseLayout.setOnClickListener(this);
        saveDraftButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        scheduleButton.setOnClickListener(this);

        showTagLayout.setOnClickListener(this);
        closeVideoIcon.setOnClickListener(this);
        addPhotoLayout.setOnClickListener(this);
        addVideoLayout.setOnClickListener(this);

        // Scrolling hides the page tooltip, which would otherwise stay put while the message box
        // moves away.
        scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (tooltipLayout.getVisibility() == View.VISIBLE)
                tooltipLayout.setVisibility(View.GONE);
        });
        // Builds the photo list with the photos held at this point, which is usually none yet; the
        // media blocks below rebuild it after filling photos.
        setupPhotoAdapter();

        loadPreviewImages();
        setupTagViews();
        setupTooltipList();
        // One second after setup, whatever text the box holds is pushed to the preview once.
        new Handler().postDelayed(() -> {
            try {
                if (!messageBox.getText().toString().trim().isEmpty())
                    updatePreviewText(messageBox.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, 1000);
        // Connects the box to the stored texts and the preview. Every change is written under the
        // checked platform's key, and the preview is updated after a 500 ms pause in typing.
        messageBox.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Goes through the debounce in updatePreviewText, so a burst of typing
                        // updates the preview only once.
                        updatePreviewText(editable.toString());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        try {
                            // Only Facebook supports page mentions: the tooltip pages are cleared
                            // and the '@' check runs on each change.
                            if (facebookRadio.isChecked()) {
                                taggedPagesAdapter.updatePages(getActivity(), new ArrayList<>());
                                checkMentionTrigger(charSequence.toString());
                                putSocialText(getString(R.string.txt_facebook), charSequence.toString());
                            } else if (twitterRadio.isChecked()) {
                                // With no platform checked, the text changes without being stored
                                // under any key.
                                putSocialText(getString(R.string.txt_twitter), messageBox.getText().toString());
                            } else if (linkedInRadio.isChecked()) {
                                putSocialText(getString(R.string.txt_linkedin), charSequence.toString());
                            } else if (instagramRadio.isChecked()) {
                                putSocialText(getString(R.string.txt_instagram), charSequence.toString());
                            } else if (googleRadio.isChecked()) {
                                putSocialText(getString(R.string.txt_google), charSequence.toString());
                            }
                            // When the box becomes empty, refreshContentSources may hide it and
                            // offer the texts of other platforms instead.
                            if (charSequence.toString().isEmpty())
                                refreshContentSources();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        // Shows the radios the account has and, if nothing is checked yet, checks a default. That
        // loads its text and enables the box.
        updatePlatformVisibility();

        /*
         * Read the media type and media paths from the arguments.
         */
        if (getArguments().getString(ARG_PARAM2) != null) {
            if (requireArguments().getString(ARG_PARAM2).equalsIgnoreCase("jpg")) {
                mediaType = "jpg";
                if (getArguments().getStringArrayList(ARG_PARAM3) != null) {
                    for (int i = 0; i < requireArguments().getStringArrayList(ARG_PARAM3).size(); i++) {
                        photos.add(new MultiImagePojo(requireArguments().getStringArrayList(ARG_PARAM3).get(i), getString(R.string.nullValue)));
                    }
                }
            } else if (requireArguments().getString(ARG_PARAM2).equalsIgnoreCase("mp4")) {
                mediaType = "mp4";
                // A video or gif disables both add buttons, since a post carries one video or gif
                // and no photos next to it.
                refreshAddButtons(true);
                if (requireArguments().getStringArrayList(ARG_PARAM3).size() > 0) {
                    cloudinaryId = requireArguments().getStringArrayList(ARG_PARAM3).get(0);
                }
                showMediaPreview(cloudinaryId);
            } else if (requireArguments().getString(ARG_PARAM2).equalsIgnoreCase("gif")) {
                refreshAddButtons(true);
                mediaType = "gif";
                if (requireArguments().getStringArrayList(ARG_PARAM3).size() > 0) {
                    cloudinaryId = requireArguments().getStringArrayList(ARG_PARAM3).get(0);
                }
                showMediaPreview(cloudinaryId);
            }
        }

        /*
         * A single media path: load the photo into the photo list, or show the video/gif
         * and its media release state when it came from the library details screen.
         */
        if (getArguments().getStringArrayList(ARG_PARAM3) == null && getArguments().getString(ARG_PARAM2) != null) {
            if (!requireArguments().getString(ARG_PARAM2).equalsIgnoreCase(AppConstants.SOURCE_LINK)) {
                mediaPath = getArguments().getString(ARG_PARAM2);
                mediaType = mediaPath.substring(mediaPath.length() - 3);
                if (!mediaType.equalsIgnoreCase("mp4") && !mediaType.equalsIgnoreCase("gif")) {
                    mediaType = "jpg";
                    // PhotoDetailsActivity.selectedPhotoId is a static handoff; a non-zero value
                    // means the photo came from the library with a known id and release state. It
                    // is reset to 0 after use so the next screen does not inherit it.
                    if (PhotoDetailsActivity.selectedPhotoId != 0) {
                        if (PhotoDetailsActivity.selectedPhoto.getMediaReleases().size() > 0) {
                            photos.add(new MultiImagePojo(mediaPath, getString(R.string.releaseComplete), PhotoDetailsActivity.selectedPhoto.getId()));
                        } else {
                            photos.add(new MultiImagePojo(mediaPath, getString(R.string.addrelease), PhotoDetailsActivity.selectedPhoto.getId()));
                        }
                        PhotoDetailsActivity.selectedPhotoId = 0;
                    } else {
                        photos.add(new MultiImagePojo(mediaPath, getString(R.string.nullValue)));
                    }
                    refreshAddButtons(false);
                } else if (mediaType.equalsIgnoreCase("gif")) {
                    // Cutting 4 characters removes the ".gif" extension, leaving the id used to
                    // build the preview URL.
                    cloudinaryId = mediaPath.substring(0, mediaPath.length() - 4);
                    showMediaPreview(cloudinaryId);
                    if (PhotoDetailsActivity.selectedPhotoId != 0) {
                        selectedVideoId = VideoDetailsActivity.sharedLibraryVideo.getId();
                        PhotoDetailsActivity.selectedPhotoId = 0;
                    }
                } else if (mediaType.equalsIgnoreCase("mp4")) {
                    cloudinaryId = mediaPath.substring(0, mediaPath.length() - 4);
                    showMediaPreview(cloudinaryId);
                    // The video's release state is shown only for a library video; other videos
                    // hide the release status icon.
                    if (PhotoDetailsActivity.selectedPhotoId != 0) {
                        selectedVideoId = VideoDetailsActivity.sharedLibraryVideo.getId();
                        if (VideoDetailsActivity.sharedLibraryVideo.getMediaReleases().size() > 0) {
                            videoStatusLayout.setVisibility(View.VISIBLE);
                            videoReleaseIcon.setVisibility(View.VISIBLE);
                        } else {
                            videoStatusLayout.setVisibility(View.VISIBLE);
                            videoReleaseIcon.setVisibility(View.GONE);
                        }
                        PhotoDetailsActivity.selectedPhotoId = 0;
                    } else {
                        videoStatusLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Photo previews are drawn now except in the queue-details mode and when screenMode equals
        // CreatePostActivity.activityType. Those modes fill their media later, and
        // refreshPhotoViews with no photos would reset the media state.
        if (!screenMode.equalsIgnoreCase(CreatePostActivity.activityType) && !screenMode.equalsIgnoreCase("IS_FROM_QUEUE_DETAILS") && mediaType.equalsIgnoreCase("jpg")) {
            refreshPhotoViews();
        }
    }

    /**
     * Shows an alert asking the user to install the Instagram app.
     */
    private void showInstagramInstallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.MyDialogTheme);
        builder.setCancelable(false);
        builder.setTitle(R.string.instagram_install);
        builder.setMessage(R.string.instagram_install_message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses through the alertDialog field, which holds this dialog because it is
                // assigned from builder.show() below.
                alertDialog.dismiss();
            }
        });
        alertDialog = builder.show();
        alertDialog.show();
    }

    /**
     * Dims the Instagram radio button when there is no media and no Instagram text.
     */
    private void updateInstagramAlpha() {
        try {
            // Same rule as updateFacebookAlpha, for Instagram.
            if (isEditing || instagramRadio.isChecked()) {
                if (cloudinaryId.isEmpty() && selectedVideoId <= 0 && photos.size() <= 0 && getSocialText(getString(R.string.txt_instagram)).isEmpty()) {
                    instagramRadio.setAlpha(0.5f);
                } else {
                    instagramRadio.setAlpha(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the current image or video to Instagram; a video without a local file
     * is downloaded first.
     */
    private void shareCurrentMedia() {
        // Shares only when a photo or video preview is showing; otherwise the form is just reset.
        if (imageLayout.getVisibility() == View.VISIBLE || imageRecycler.getVisibility() == View.VISIBLE) {
            if (cloudinaryId.equalsIgnoreCase("")) {
                if (photos.size() > 0) {
                    // The bitmap last reported by the photo adapter is written as a file under the
                    // pictures folder, and that file URI is shared.
                    String path = MediaHelper.getPicturesSubPath(requireContext(), AppConstants.INSTAGRAM_PHOTO_DIR);
                    Uri filePath = MediaHelper.saveBitmapToPicturesDir(requireContext(), path, AppConstants.INSTAGRAM_IMAGE_FILE, bitmap);
                    Log.e("ImagePath :", Objects.requireNonNull(filePath.getPath()));
                    shareMedia(bitmap, messageBox, filePath);
                    // The photos are cleared here, and shareMedia resets the rest of the form
                    // after starting the share.
                    photos.clear();
                }
            } else {
                // A locally picked video is shared at once. Otherwise the video is downloaded
                // first, and onJump shares it when the download finishes.
                if (pickedVideoUri != null) {
                    Log.e("GifUri :", Objects.requireNonNull(pickedVideoUri.getPath()));
                    shareMedia(MainActivity.logoBitmap, messageBox, pickedVideoUri);
                } else {
                    // The download task reads the id from this static field, so it must be set
                    // before execute.
                    VideoDetailsActivity.sharedCloudinaryId = cloudinaryId;
                    sharingTask = new MediaHelper.VideoDownloadTask(requireContext(), "Sharing", mediaType, null);
                    sharingTask.setCallback(this);
                    sharingTask.execute();
                }
            }
        } else {
            resetPostState();
        }
    }

    /**
     * Dims the LinkedIn radio button when there is no media and no LinkedIn text.
     */
    private void updateLinkedInAlpha() {
        try {
            // Same rule as updateFacebookAlpha, for LinkedIn.
            if (isEditing || linkedInRadio.isChecked()) {
                if (cloudinaryId.isEmpty() && selectedVideoId <= 0 && photos.size() <= 0 && getSocialText(getString(R.string.txt_linkedin)).isEmpty()) {
                    linkedInRadio.setAlpha(0.5f);
                } else {
                    linkedInRadio.setAlpha(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the photo adapter with photo removal, bitmap handling and opening the photo details.
     */
    private void setupPhotoAdapter() {
        // The add-photo button goes grey at 4 photos. Example: 3 photos keep it active, the 4th
        // disables it, and a removal re-enables it on the next call.
        setAddPhotoEnabled(photos.size() < 4);
        // A new adapter is built on every call. The listeners below are attached to it, so they
        // always act on the current photos list.
        PhotoAdapter adapter = new PhotoAdapter(getActivity(), photos, false);
        imageRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() > 1) {
            // Scrolls to the last photo so a newly added one is in view.
            imageRecycler.scrollToPosition(adapter.getItemCount() - 1);
        }
        adapter.setDeleteListener(pos -> {
            // Removal marks photosChanged, so scheduleOrPost resends the whole post even if the
            // count later matches again.
            photos.remove(pos);
            photosChanged = true;
            // Removing the last photo returns to the single-image layout and empties the media
            // preview before refreshPhotoViews resets the rest.
            if (photos.size() == 0) {
                instagramRadio.setAlpha(0.5f);
                currentPhotoUrl = null;
                loadPreviewImages();
                imageRecycler.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);
                addPhotoText.setText(R.string.add_another_photo);
                previewView.applyMedia(new ArrayList<>(), true);
            }
            refreshPhotoViews();
        });
        // Keeps the bitmap most recently reported by the adapter for Instagram sharing.
        adapter.setBitmapListener(bitmap -> this.bitmap = bitmap);
        adapter.setReleaseListener(pos -> {
            Intent intent = new Intent(getActivity(), ImageLibraryDetailsActivity.class);
            intent.putExtra("FLAG", "IS_FROM_CP");
            intent.putExtra("getPos", pos);
            intent.putExtra("photoId", String.valueOf(photos.get(pos).getId()));
            // Request code 15; onActivityResult marks the photo at the returned position as
            // release complete.
            startActivityForResult(intent, 15);
            requireActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
        });
    }

    /**
     * Shows the dialog to choose between capturing a video or an image.
     */
    private void requestMediaPermissions() {
        // The dialog reuses VisibilityListener: onShow means video capture and onHide means image
        // capture.
        DialogUtils.showCameraActionDialog(getActivity(), new VisibilityListener() {
            @Override
            public void onShow() {
                captureVideo();
            }

            @Override
            public void onHide() {
                captureImage();
            }
        });
    }

    /**
     * Updates the visibility of UI components related to personal profiles.
     */
    private void updatePersonalProfileVisibility() {
        try {
            // Writes the shared static flag from the account features. An exception, for example
            // with accountMeta still null, leaves the views as they were.
            MainActivity.personalProfilesEnabled = accountMeta.getAccount().getFeatures().getPersonalProfiles();
            // Personal posting is offered only when the feature is on and custom posts are not
            // locked. The button labels change to the business wording while it is offered.
            if (!MainActivity.personalProfilesEnabled || accountMeta.getMeta().getCustomPostsLocked()) {
                personalLayout.setVisibility(View.GONE);
                postNowButton.setText(getString(R.string.post_now));
                scheduleButton.setText(getString(R.string.schedule_post));
            } else {
                personalLayout.setVisibility(View.VISIBLE);
                postNowButton.setText(getString(R.string.post_to_business));
                scheduleButton.setText(getString(R.string.schedule_to_business));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Fetches Instagram previews of the photos, padded or cropped.
     */
    private void fetchInstagramPreviews() {
        // Skips the request for accounts without Instagram. Otherwise every photo URL is sent with
        // "pad" or "crop" depending on the pad radio.
        if (accountMeta.getMeta().getHasInstagram() != null && accountMeta.getMeta().getHasInstagram()) {
            List<String> photoUrls = new ArrayList<>();
            for (int i = 0; i < photos.size(); i++) {
                photoUrls.add(photos.get(i).getPhotoUrl());
            }
            fetchInstagramPreview(photoUrls, padImageRadio.isChecked() ? "pad" : "crop");
        }
    }

    /**
     * Resets the post to its initial state.
     */
    @SuppressLint("SetTextI18n")
    private void resetPostState() {
        // Order matters: the radios are unchecked first, media is cleared next, and resetDateTime
        // at the end re-selects a default platform through updatePlatformVisibility.
        resetSocialSelection();
        photos.clear();
        hidePadCropLayout();
        imageRecycler.setVisibility(View.GONE);
        imageLayout.setVisibility(View.VISIBLE);
        photoImage.setVisibility(View.GONE);
        photoImage.setImageResource(R.drawable.load);
        closeImage.setVisibility(View.GONE);
        messageBox.setText("");
        messageBox.clearFocus();
        addPhotoText.requestFocus();
        addPhotoText.setText(R.string.add_photo);
        moreInfoButton.setVisibility(View.INVISIBLE);
        addReleaseLayout.setVisibility(View.GONE);
        videoStatusLayout.setVisibility(View.GONE);
        videoReleaseIcon.setVisibility(View.GONE);
        addReleaseLineView.setVisibility(View.GONE);

        currentPhotoUrl = null;
        pickedVideoUri = null;
        cloudinaryId = "";
        // Clears the shared bitmap, so shareCurrentMedia and onJump have no stale image to send.
        MainActivity.logoBitmap = null;
        resetMediaState();

        lockSwitch.setChecked(false);
        // false skips the layout wait, so the lock overlays are hidden immediately.
        setLayoutExpanded(false, false);
        resetDateTime();
        // Tags are cleared only when present, so an empty tag section is left collapsed or
        // expanded as it was.
        if (selectedTags.size() > 0) {
            selectedTags.clear();
            tagCloudView.clear();
            selectedTagsText.setText("Selected Tags(0)");
            if (tagLayout.isShown())
                MediaHelper.collapseView(tagLayout);

        }
    }

    /**
     * Unchecks and dims all platform radio buttons and clears and disables the message box.
     */
    private void resetSocialSelection() {
        // Each radio is unchecked individually, which fires their own listeners and resets the tap
        // counters.
        facebookRadio.setChecked(false);
        twitterRadio.setChecked(false);
        linkedInRadio.setChecked(false);
        instagramRadio.setChecked(false);
        googleRadio.setChecked(false);
        facebookRadio.setAlpha(0.5f);
        twitterRadio.setAlpha(0.5f);
        linkedInRadio.setAlpha(0.5f);
        instagramRadio.setAlpha(0.5f);
        googleRadio.setAlpha(0.5f);
        captionImage.setVisibility(View.GONE);
        messageBox.setText("");
        messageBox.clearFocus();
        // The box stays disabled until fillPlatformText re-enables it on the next selection.
        messageBox.setEnabled(false);
    }

    /**
     * Updates the visibility of the save, schedule and approval buttons depending on
     * whether custom posts are locked.
     */
    private void updateSaveButtons() {
        // Locked custom posts can only be saved as drafts or sent for approval, so scheduling is
        // hidden. Unlocked accounts get schedule and save, and the business-specific labels are
        // restored.
        if (MainActivity.customPostsLocked) {
            approveLayout.setVisibility(View.VISIBLE);
            saveDraftButton.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);
            scheduleButton.setVisibility(View.GONE);
            scheduleLayout.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);
            approveLayout.setVisibility(View.GONE);
            saveDraftButton.setVisibility(View.GONE);
            scheduleButton.setVisibility(View.VISIBLE);
            scheduleLayout.setVisibility(View.VISIBLE);
            // The personal-post row and business wording are hidden after a save in unlocked mode;
            // updatePersonalProfileVisibility can bring them back.
            if (personalLayout.getVisibility() == View.VISIBLE) {
                personalLayout.setVisibility(View.GONE);
            }
            if (scheduleButton.getText().equals(getString(R.string.schedule_to_business))) {
                scheduleButton.setText(getString(R.string.schedule_post));
            }
            if (postNowButton.getText().equals(getString(R.string.post_to_business))) {
                postNowButton.setText(getString(R.string.post_now));
            }
        }
    }

    /**
     * Saves the post as a draft.
     */
    private void saveDraft() {
        // The static testMode flag is set before the platform check, so it is set even when the
        // save is refused.
        CreatePostActivity.testMode = true;
        // A draft needs at least one checked platform.
        if (!facebookRadio.isChecked() && !twitterRadio.isChecked() && !instagramRadio.isChecked() && !linkedInRadio.isChecked() && !googleRadio.isChecked()) {
            Toast.makeText(getActivity(), "Please select minimum one social profile", Toast.LENGTH_SHORT).show();
        } else {
            isApprovalRequest = false;
            postAfterEdit = false;
            if (!screenMode.equalsIgnoreCase(AppConstants.SCREEN_QUICK_POST)) {
                // Quick-post mode keeps its mode; others switch to new-post so
                // showCreatePostResult treats the save as a new post.
                screenMode = AppConstants.SCREEN_NEW_POST;
            }
            pendingAction = 1;
            // Code 1 makes showCreatePostResult show the saved dialog and reset the form.
            submitPost();

        }
    }

    /**
     * Builds the post request from texts, media, tags and settings, and creates or
     * updates the post depending on the context.
     */
    private void submitPost() {
        AtomicInteger platformCount = new AtomicInteger();
        // Called for its side effect: it rebuilds availablePlatforms from the stored texts before
        // the request is built.
        collectSocialTexts(pages -> {
            platformCount.set(pages.size());
        });
        // Offline, only the network dialog is shown. Its settings choice comes back through
        // onCopy("ALERT_NETWORK_SETTINGS").
        if (NetworkReceiver.isConnected) {
            List<String> socialMediaTagNames = new ArrayList<>();
            CreatePostRequestPojo createPostPOJO = new CreatePostRequestPojo();
            CreatePostRequestPojo.SavedPost savedPostPOJO = createPostPOJO.new SavedPost();
            List<CreatePostRequestPojo.SavedPost.PageTagDetails.Facebook> facebookTags = new ArrayList<>();
            // Only pages whose id still appears in the message box are sent; the match is a plain
            // substring check on the box text, not on other platforms' texts.
            for (String key : pageNames.keySet()) {
                if (messageBox.getText().toString().contains(key)) {
                    CreatePostRequestPojo.SavedPost.PageTagDetails.Facebook facebookTag = savedPostPOJO.new PageTagDetails().new Facebook();
                    facebookTag.setId(key);
                    facebookTag.setName(pageNames.get(key));
                    facebookTags.add(facebookTag);
                }
            }
            CreatePostRequestPojo.SavedPost.PageTagDetails pageTagDetails = savedPostPOJO.new PageTagDetails();
            pageTagDetails.setFacebook(facebookTags);
            savedPostPOJO.setPageTagDetails(pageTagDetails);

            savedPostPOJO.setFacebookText(getSocialText(getString(R.string.txt_facebook)));
            savedPostPOJO.setTwitterText(getSocialText(getString(R.string.txt_twitter)));
            savedPostPOJO.setLinkedInText(getSocialText(getString(R.string.txt_linkedin)));
            savedPostPOJO.setInstagramText(getSocialText(getString(R.string.txt_instagram)));
            savedPostPOJO.setGoogleText(getSocialText(getString(R.string.txt_google)));

            // A platform is used when its stored text is longer than one character or its radio is
            // checked. Example: Twitter text "ok" with Facebook checked sends both; a one-letter
            // Twitter text alone does not count.
            savedPostPOJO.setUseFacebook(savedPostPOJO.getFacebookText().length() > 1 || facebookRadio.isChecked());
            savedPostPOJO.setUseTwitter(savedPostPOJO.getTwitterText().length() > 1 || twitterRadio.isChecked());
            savedPostPOJO.setUseLinkedin(savedPostPOJO.getLinkedInText().length() > 1 || linkedInRadio.isChecked());
            savedPostPOJO.setUseInstagram(savedPostPOJO.getInstagramText().length() > 1 || instagramRadio.isChecked());
            savedPostPOJO.setUseGoogle(savedPostPOJO.getGoogleText().length() > 1 || googleRadio.isChecked());

            savedPostPOJO.setLocked(lockSwitch.isChecked());

            // A video id is sent with resource type "video" for mp4 and "image" for gif.
            if (!cloudinaryId.equalsIgnoreCase("")) {
                savedPostPOJO.setCloudinaryVideoId(cloudinaryId);

                if (mediaType.equalsIgnoreCase("mp4")) {
                    savedPostPOJO.setCloudinaryResourceType("video");
                } else { //gif
                    savedPostPOJO.setCloudinaryResourceType("image");
                }
            }
            savedPostPOJO.setPadInstagramPhotos(padImageRadio.isChecked());

            List<String> photoUrl = new ArrayList<>();

            // Photos win over the video: videoUrl is set only when the photo list is empty and
            // cloudinaryId is non-empty, built as the video URL constant plus the id plus ".mp4".
            if (photos.size() > 0) {
                for (int i = 0; i < photos.size(); i++) {
                    photoUrl.add(photos.get(i).getPhotoUrl());
                    savedPostPOJO.setPhotoUrls(photoUrl);
                }
            } else if (!TextUtils.isEmpty(cloudinaryId)) {
                savedPostPOJO.setVideoUrl(AppConstants.CLOUDINARY_VIDEO_URL + cloudinaryId + ".mp4");
                savedPostPOJO.setPhotoUrls(photoUrl);
            }

            if (socialMediaTagNames.size() > 0) {
                socialMediaTagNames.clear();
            }

            /*
             * Add the selected tag names. The same tags are used for all social media.
             */
            if (selectedTags.size() > 0) {
                for (int i = 0; i < selectedTags.size(); i++) {
                    socialMediaTagNames.add(selectedTags.get(i).getName());
                }
                savedPostPOJO.setTagNames(socialMediaTagNames);
            }

            // Status 2 marks an approval request; null leaves the status to the server.
            if (isApprovalRequest) {
                savedPostPOJO.setStatusId(2);
            } else {
                savedPostPOJO.setStatusId(null);
            }
            createPostPOJO.setSavedPost(savedPostPOJO);
            Log.e("LockPostRequest :", new Gson().toJson(createPostPOJO));
            // An edited post is updated rather than created. In queue-details mode the id comes
            // from ARG_PARAM4; otherwise it is the static CreatePostActivity.savedPost's id, which
            // must be set.
            if (postAfterEdit) {
                if (screenMode.equalsIgnoreCase("IS_FROM_QUEUE_DETAILS")) {
                    queuePresenter.updateCreatedPost(getArguments().getString(ARG_PARAM4), createPostPOJO);
                    screenMode = AppConstants.SCREEN_NEW_POST;
                    postAfterEdit = false;
                } else {
                    queuePresenter.updateCreatedPost(String.valueOf(CreatePostActivity.savedPost.getSavedPost().getId()), createPostPOJO);
                    postAfterEdit = false;
                }
            } else {
                // New posts are created under the current account; the reply arrives in
                // showCreatePostResult.
                queuePresenter.saveCreatedPost(MainActivity.accountId, createPostPOJO);
            }
        } else {
            DialogUtils.showNetworkInfoDialog(getActivity(), this);
        }
    }

    /**
     * Loads the pending and current photo urls into the preview image.
     */
    private void loadPreviewImages() {
        // Both URLs are loaded into the same ImageView, so when both are set the later load is the
        // one that remains.
        if (pendingPhotoUrl != null) {
            loadImagePreview(pendingPhotoUrl);
        }
        if (currentPhotoUrl != null) {
            loadImagePreview(currentPhotoUrl);
        }
    }

    /**
     * Shows the schedule or the approval layout depending on whether custom posts are locked.
     */
    private void updateScheduleLayout() {
        // Locked custom posts replace scheduling with the approval row. The platform radios are
        // refreshed afterwards.
        if (MainActivity.customPostsLocked) {
            scheduleLayout.setVisibility(View.GONE);
            approveLayout.setVisibility(View.VISIBLE);
        } else {
            scheduleLayout.setVisibility(View.VISIBLE);
            approveLayout.setVisibility(View.GONE);
        }
        updatePlatformVisibility();
    }

    /**
     * Sets up the action bar with the fragment's toolbar.
     */
    @SuppressLint("RestrictedApi")
    private void setupActionBar() {
        // Uses the fragment's own toolbar as the support action bar, so the up arrow and title
        // belong to this screen.
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
        ActionBar supportActionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowHomeEnabled(true);
        titleText = rootView.findViewById(R.id.tvTitle);
        TextView titleTextLatest = rootView.findViewById(R.id.tvLocationTitle);
        titleText.setText(R.string.create_post);
        // The account name appears only once MainActivity holds account meta; otherwise the
        // secondary title keeps its layout text.
        if (MainActivity.accountMetaDetails != null) {
            titleTextLatest.setText(MainActivity.accountMetaDetails.getAccount().getName());
        }
        titleText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white));
        titleText.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.ivLogo).setVisibility(View.GONE);
    }

    /**
     * Offers the texts already written for other platforms as content sources.
     */
    private void refreshContentSources() {
        // Called when the box becomes empty. If any platform has text, the box is swapped for the
        // source panel.
        collectSocialTexts(strings -> {
            if (strings.size() > 0) {
                messageBox.setVisibility(View.GONE);
                askSourceLayout.setVisibility(View.VISIBLE);
            }
            // One source gives a bordered "Add Content From <name>" button that copies directly;
            // several give a spinner-style button that opens the popup.
            if (strings.size() == 1) {
                fromMediaText.setText("Add Content From " + strings.get(0));
                fromMediaText.setBackgroundResource(R.drawable.text_border);
            } else {
                fromMediaText.setText("Add Content From ");
                fromMediaText.setBackgroundResource(R.drawable.bg_spinner);
            }
        });
    }

    /**
     * Returns the part of the text that fits in a tweet.
     */
    private String extractPlainText(String text) {
        // Returns "" for null or empty input, so callers always get a string.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Uses the twitter-text parser's valid range, whose end index is inclusive, hence the +1
        // in substring.
        Range range = TwitterTextParser.parseTweet(text).validTextRange;
        return text.substring(range.start, range.end + 1);
    }

    /**
     * Shows the pad/crop layout when Instagram is selected and there are photos.
     */
    private void updateInstagramLayout() {
        // The null check comes first so the unboxing of getHasInstagram in the next condition
        // cannot fail.
        if (accountMeta.getMeta().getHasInstagram() != null)
            if (instagramRadio.isChecked() && accountMeta.getMeta().getHasInstagram() && photos.size() > 0)
                padCropLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Dims the Twitter radio button when there is no media and no Twitter text.
     */
    private void updateTwitterAlpha() {
        try {
            // Same rule as updateFacebookAlpha, for Twitter.
            if (isEditing || twitterRadio.isChecked()) {
                if (cloudinaryId.isEmpty() && selectedVideoId <= 0 && photos.size() <= 0 && getSocialText(getString(R.string.txt_twitter)).isEmpty()) {
                    twitterRadio.setAlpha(0.5f);
                } else {
                    twitterRadio.setAlpha(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the UI receiver.
     */
    private void unregisterUiReceiver() {
        // Undoes registerUiReceiver from onResume, so no account reloads arrive while the fragment
        // is stopped.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(uiReceiver);
    }

    /**
     * Resets the media state in the UI.
     */
    private void resetMediaState() {
        // Clears only the video or gif state and re-enables both add buttons; the photos list is
        // left untouched.
        photoImage.setVisibility(View.GONE);
        videoIconLayout.setVisibility(View.GONE);
        setAddPhotoEnabled(true);
        setAddVideoEnabled(true);
        cloudinaryId = "";
        selectedVideoId = 0;
        // All five alphas are recomputed because a platform with no media and no text goes back to
        // 0.5 once the video is gone.
        updateFacebookAlpha();
        updateTwitterAlpha();
        updateLinkedInAlpha();
        updateInstagramAlpha();
        updateGoogleAlpha();
        // Empties the media preview because the video or gif it showed was just dropped.
        previewView.applyMedia(new ArrayList<>(), true);
    }

    /**
     * Shows the add photo and save views after a post is done.
     */
    private void showVideoPostState() {
        // Restores the add-photo row, save button and divider after a post leaves the video layout
        // behind.
        videoIconLayout.setVisibility(View.GONE);
        addPhotoLayout.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        photoLineView.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels any pending preview text update.
     */
    void cancelPendingUpdate() {
        if (delayHandler != null) {
            // removeCallbacksAndMessages(null) also drops anything else queued on this handler,
            // not just pendingRunnable.
            delayHandler.removeCallbacks(pendingRunnable);
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Sets up the tooltip list for Facebook page tagging.
     */
    void setupTooltipList() {
        // The tooltip shares taggedPagesAdapter with the page picker, so updatePages on that
        // adapter refreshes this list.
        tooltipRecycler.setAdapter(taggedPagesAdapter);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) tooltipRecycler.getLayoutManager();
        tooltipRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (linearLayoutManager != null) {
                    linearLayoutManager.findLastVisibleItemPosition();
                    taggedPagesAdapter.pages.size();
                }
            }
        });
        // Hidden until checkMentionTrigger or updateTagSuggestions finds a mention.
        tooltipLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // handleActivityResult gets 16 after a photo source and 26 after a video source; those
            // are the codes whose library results the branches below parse.
            if (fromLibraryPicker) {
                handleActivityResult(requestCode, resultCode, data, 16, true);
            } else {
                handleActivityResult(requestCode, resultCode, data, 26, true);
            }

            // Each request code is checked independently below. REQUEST_501 to REQUEST_504 match
            // the brand photos, image library, brand videos and my videos screens launched in
            // onCopy.
            if (requestCode == AppConstants.REQUEST_501 && data != null) {
                mediaType = "jpg";
                // A brand photo has no release status. It is appended, Instagram previews are
                // refetched and the add buttons are refreshed.
                photos.add(new MultiImagePojo(data.getStringExtra("KEY_URI"), getString(R.string.nullValue)));
                fetchInstagramPreviews();
                refreshPhotoViews();
                refreshAddButtons(false);
            }

            if (requestCode == AppConstants.REQUEST_503) {
                // A brand video replaces any locally picked video, so sharing uses the downloaded
                // copy.
                pickedVideoUri = null;
                if (data != null) {
                    cloudinaryId = data.getStringExtra("KEY_URI");
                    mediaType = "mp4";
                    showMediaPreview(cloudinaryId);
                }
            }
            if (requestCode == AppConstants.REQUEST_502 && data != null) {
                mediaType = "jpg";
                // The "media release" extra tells whether the photo still needs a release ("add
                // release") or already has one.
                if (Objects.requireNonNull(data.getStringExtra("media release")).equalsIgnoreCase(getString(R.string.nullValue))) {
                    photos.add(new MultiImagePojo(data.getStringExtra("KEY_URI"), getString(R.string.addrelease), (Integer) data.getSerializableExtra("photoId")));
                } else {
                    photos.add(new MultiImagePojo(data.getStringExtra("KEY_URI"), getString(R.string.releaseComplete), (Integer) data.getSerializableExtra("photoId")));
                }
                fetchInstagramPreviews();
                refreshPhotoViews();
                refreshAddButtons(false);
            }
            if (requestCode == AppConstants.REQUEST_504 && data != null) {
                cloudinaryId = data.getStringExtra("KEY_URI");
                if (Objects.requireNonNull(data.getStringExtra("FType")).equalsIgnoreCase("video")) {
                    mediaType = "mp4";
                    showMediaPreview(cloudinaryId);
                    selectedVideoId = (Integer) data.getSerializableExtra("photoId");
                    // A positive release count shows the completed-release icon; the status row is
                    // shown either way for library videos.
                    if (data.getIntExtra("media release", 0) > 0) {
                        videoStatusLayout.setVisibility(View.VISIBLE);
                        videoReleaseIcon.setVisibility(View.VISIBLE);
                    } else {
                        videoStatusLayout.setVisibility(View.VISIBLE);
                        videoReleaseIcon.setVisibility(View.GONE);
                    }
                } else {
                    mediaType = "gif";
                    showMediaPreview(cloudinaryId);
                    selectedVideoId = (Integer) data.getSerializableExtra("photoId");
                }
            }
            // Request 15 comes from the photo release screens. A changed image marks that
            // position, default 0, as release complete and rebuilds the adapter.
            if (requestCode == 15 && resultCode == Activity.RESULT_OK && data != null) {
                if (Objects.requireNonNull(data.getExtras()).getBoolean(AppConstants.EXTRA_IMAGE_CHANGED)) {
                    MultiImagePojo photoPOJO = photos.get(data.getIntExtra(getString(R.string.image_pos), 0));
                    photoPOJO.setReleaseStatus(getString(R.string.releaseComplete));
                    photos.set(data.getIntExtra(getString(R.string.image_pos), 0), photoPOJO);
                    setupPhotoAdapter();
                }
            }
            // Request 18 comes from the video release screen; an added release shows the completed
            // icon.
            if (requestCode == 18 && resultCode == Activity.RESULT_OK && data != null) {
                if (Objects.requireNonNull(data.getExtras()).getBoolean(AppConstants.EXTRA_RELEASE_ADDED)) {
                    if (Objects.requireNonNull(data.getStringExtra("FType")).equalsIgnoreCase("video")) {
                        videoStatusLayout.setVisibility(View.VISIBLE);
                        videoReleaseIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Request 16 carries the picked library photo as JSON. A null media release means the
            // photo still needs one.
            if (requestCode == 16 && resultCode == Activity.RESULT_OK && data != null) {
                CreatePostActivity.testMode = true;
                mediaType = "jpg";
                Gson gson = new Gson();
                ImageLibraryResponse photoResponse = gson.fromJson(data.getStringExtra("PhotoResponse"), ImageLibraryResponse.class);
                if (photoResponse.getPhoto().getMediaRelease() == null) {
                    photos.add(new MultiImagePojo(photoResponse.getPhoto().getUrl(), getString(R.string.addrelease), photoResponse.getPhoto().getId()));
                } else {
                    photos.add(new MultiImagePojo(photoResponse.getPhoto().getUrl(), getString(R.string.releaseComplete), photoResponse.getPhoto().getId()));
                }
                fetchInstagramPreviews();
                refreshPhotoViews();
            }
            // Request 26 carries the picked library video as JSON. "FType" chooses mp4 or gif, and
            // the video's id and cloudinaryId replace the current ones.
            if (requestCode == 26 && resultCode == Activity.RESULT_OK && data != null) {
                cloudinaryId = null;
                CreatePostActivity.testMode = true;
                Gson gson = new Gson();
                VideoListPojo.Video videoLibraryPOJO = gson.fromJson(data.getStringExtra(AppConstants.EXTRA_VIDEO_JSON), VideoListPojo.Video.class);
                if (Objects.requireNonNull(data.getStringExtra("FType")).equalsIgnoreCase("video")) {
                    mediaType = "mp4";
                } else {
                    mediaType = "gif";
                }
                if (videoLibraryPOJO.getMediaReleases().size() > 0) {
                    videoStatusLayout.setVisibility(View.VISIBLE);
                    videoReleaseIcon.setVisibility(View.VISIBLE);
                    closeImage.setVisibility(View.VISIBLE);
                } else {
                    videoStatusLayout.setVisibility(View.VISIBLE);
                    videoReleaseIcon.setVisibility(View.GONE);
                    closeImage.setVisibility(View.VISIBLE);
                }
                selectedVideoId = videoLibraryPOJO.getId();
                cloudinaryId = videoLibraryPOJO.getCloudinaryId();
                // Both add buttons are disabled once a video or gif is attached.
                refreshAddButtons(true);
                showMediaPreview(cloudinaryId);
            }
            // Alphas are recomputed after every result because media presence changes whether an
            // empty-text platform is dimmed.
            updateFacebookAlpha();
            updateTwitterAlpha();
            updateLinkedInAlpha();
            updateGoogleAlpha();
            updateInstagramAlpha();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // While downloadLayout is visible, every click except the download close icon is
            // ignored, so the form cannot change during a share download.
            if (downloadLayout.getVisibility() == View.GONE) {
                // Captures the checked platform before any handler below can reset the radios.
                updateSelectedPlatform();

                switch (view.getId()) {
                    case R.id.LDate:
                        // The picker writes into dateText using the same pattern as dateFormat,
                        // which formatDateIso8601 reads later.
                        DialogUtils.showDatePicker(getActivity(), dateText, "IS_FROM_CP", null, null, null, "MMM dd, yyyy");
                        break;
                    case R.id.LTime:
                        DialogUtils.showTimePicker(getActivity(), "h:mm aa", timeText, null);
                        timeText.setTextSize(14f);
                        break;

                    case R.id.bt_dialogPost:
                        // The reminder's post button shares right away and stores the checkbox
                        // choice, so a stored 1 skips the reminder next time.
                        shareCurrentMedia();
                        PrefsHelper.getInstance(getActivity()).setInt("dialogStatus", dialogStatusValue);
                        progressDialog.dismiss();
                        break;

                    case R.id.cb_dialog:
                        if (dialogCheckBox.isChecked()) {
                            dialogStatusValue = 1;
                        } else {
                            dialogStatusValue = 0;
                        }
                        break;

                    case R.id.btn_more_info:
                        // Opens the details of the saved post being edited; nothing happens
                        // outside edit-saved mode because savedPostPojo is null there.
                        if (savedPostPojo != null) {
                            Intent intent = new Intent(getActivity(), SavedPostDetailsActivity.class);
                            intent.putExtra("image_url", savedPostPojo.getPhotoPreviewUrl());
                            intent.putExtra("desc", savedPostPojo.getCopyPlatformText());
                            intent.putExtra("tab", "details");
                            intent.putExtra("getStatus", savedPostPojo.getStatusId());
                            // The unread comment count is handed over through SavedPostFragment's
                            // static field before the screen opens.
                            SavedPostFragment.instanceCount = savedPostPojo.getUnreadCommentsCount();
                            intent.putExtra("id", savedPostPojo.getSavedPostId());
                            requireActivity().startActivityForResult(intent, AppConstants.REQUEST_CODE_CREATE_POST);
                            getActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);

                        }
                        break;

                    case R.id.rt_release_status_icon:
                        if (mediaType.equalsIgnoreCase("jpg")) {
                            Intent intent = new Intent(getActivity(), ImageLibraryDetailsActivity.class);
                            intent.putExtra("FLAG", "IS_FROM_CP");
                            intent.putExtra(AppConstants.EXTRA_FROM_POST, true);
                            intent.putExtra("getPos", 0);
                            intent.putExtra("photoId", String.valueOf(photos.get(0).getId()));
                            startActivityForResult(intent, 15);
                            requireActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
                        } else if (mediaType.equalsIgnoreCase("gif")) {
                            if (selectedVideoId != 0) {
                                Intent intent = new Intent(getActivity(), VideoLibraryDetailsActivity.class);
                                intent.putExtra("FLAG", "IS_FROM_CP");
                                intent.putExtra("getPos", 0);
                                intent.putExtra(AppConstants.EXTRA_FROM_POST, true);
                                intent.putExtra("photoId", String.valueOf(selectedVideoId));
                                startActivityForResult(intent, 18);
                                requireActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
                            }
                        }
                        break;

                    case R.id.rt_video_release_status_icon:
                        // The release screen opens only for a library video, which has a non-zero
                        // id.
                        if (selectedVideoId != 0) {
                            Intent intent = new Intent(getActivity(), VideoLibraryDetailsActivity.class);
                            intent.putExtra("FLAG", "IS_FROM_CP");
                            intent.putExtra("getPos", 0);
                            intent.putExtra(AppConstants.EXTRA_FROM_POST, true);
                            intent.putExtra("photoId", String.valueOf(selectedVideoId));
                            startActivityForResult(intent, 18);
                            requireActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
                        }
                        break;

                    case R.id.tv_send_for_approve:
                        CreatePostActivity.testMode = true;
                        // Approval needs at least one checked platform, like a draft.
                        if (!facebookRadio.isChecked() && !twitterRadio.isChecked() && !instagramRadio.isChecked() && !linkedInRadio.isChecked() && !googleRadio.isChecked()) {
                            Toast.makeText(getActivity(), "Please select minimum one social profile", Toast.LENGTH_SHORT).show();
                        } else {
                            isApprovalRequest = true;
                            pendingAction = 5;
                            // Code 5 shows the approval message and resets the form in
                            // showCreatePostResult.
                            submitPost();

                        }
                        break;
                    case R.id.tvUpdateDataBase:
                        CreatePostActivity.testMode = true;
                        if (!facebookRadio.isChecked() && !twitterRadio.isChecked() && !instagramRadio.isChecked() && !linkedInRadio.isChecked() && !googleRadio.isChecked()) {
                            Toast.makeText(getActivity(), "Please select minimum one social profile", Toast.LENGTH_SHORT).show();
                        } else {
                            // Routes submitPost to updateCreatedPost; code 4 shows the update
                            // message.
                            postAfterEdit = true;
                            if (!screenMode.equalsIgnoreCase(AppConstants.SCREEN_QUICK_POST)) {
                                screenMode = AppConstants.SCREEN_NEW_POST;

                            }
                            pendingAction = 4;
                            submitPost();
                        }
                        break;
                    case R.id.tvSaveToDataBase:
                    case R.id.tvSaveToDataBase1:
                        saveDraft();
                        break;

                    case R.id.tvSchedulePost:
                        CreatePostActivity.testMode = true;
                        if (!facebookRadio.isChecked() && !twitterRadio.isChecked() && !instagramRadio.isChecked() && !linkedInRadio.isChecked() && !googleRadio.isChecked()) {
                            Toast.makeText(getActivity(), "Please select minimum one social profile", Toast.LENGTH_SHORT).show();
                        } else if (mediaType.equalsIgnoreCase("mp4") && linkedInRadio.isChecked()) {
                            Toast.makeText(getActivity(), "Video/Gif cannot be posted to LinkedIn. Please uncheck and try again.",
                                    Toast.LENGTH_SHORT).show();
                        } else if (mediaType.equalsIgnoreCase("gif") && linkedInRadio.isChecked()) {
                            Toast.makeText(getActivity(), "Video/Gif cannot be posted to LinkedIn. Please uncheck and try again.",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // An edited saved post is updated and then scheduled (code 6). A
                            // queued post goes through scheduleOrPost. A new post is created and
                            // then scheduled (code 2).
                            if (screenMode.equalsIgnoreCase(CreatePostActivity.activityType)) {
                                postAfterEdit = true;
                                screenMode = AppConstants.SCREEN_NEW_POST;
                                pendingAction = 6;
                                submitPost();
                            } else if (screenMode.equalsIgnoreCase("IS_FROM_QUEUE_DETAILS")) {
                                scheduleOrPost(CreatePostActivity.scheduledPost, 6);
                            } else {
                                pendingAction = 2;
                                submitPost();
                            }
                        }
                        break;

                    case R.id.tvPostNow:
                        CreatePostActivity.testMode = true;
                        // The checks run only after storage permission is granted, since Instagram
                        // sharing afterwards writes files.
                        requestStoragePermissions(() -> {
                            if (!facebookRadio.isChecked() && !twitterRadio.isChecked() && !instagramRadio.isChecked() && !linkedInRadio.isChecked() && !googleRadio.isChecked()) {
                                Toast.makeText(getActivity(), "Please select minimum one social profile", Toast.LENGTH_SHORT).show();
                            } else if (mediaType.equalsIgnoreCase("mp4") && linkedInRadio.isChecked()) {
                                Toast.makeText(getActivity(), "Video/Gif cannot be posted to LinkedIn. Please uncheck and try again.",
                                        Toast.LENGTH_SHORT).show();
                            } else if (mediaType.equalsIgnoreCase("gif") && linkedInRadio.isChecked()) {
                                Toast.makeText(getActivity(), "Video/Gif cannot be posted to LinkedIn. Please uncheck and try again.",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                // Same routing as scheduling, with codes 7 and 3, which schedule
                                // for "now".
                                if (screenMode.equalsIgnoreCase(CreatePostActivity.activityType)) {
                                    postAfterEdit = true;
                                    screenMode = AppConstants.SCREEN_NEW_POST;
                                    pendingAction = 7;
                                    submitPost();
                                } else if (screenMode.equalsIgnoreCase("IS_FROM_QUEUE_DETAILS")) {
                                    scheduleOrPost(CreatePostActivity.scheduledPost, 7);
                                } else {
                                    pendingAction = 3;
                                    submitPost();
                                }
                            }
                        });
                        break;

                    case R.id.rt_add_video:

                        // The grey text colour doubles as the enabled flag set by
                        // setAddVideoEnabled; the divider colour means disabled and the tap is
                        // ignored.
                        if (addVideoText.getCurrentTextColor() == ContextCompat.getColor(requireActivity(), R.color.grey))
                            showPicker(getActivity(), this, false, true, 2);
                        break;

                    case R.id.iv_play_icon:
                        // Plays from the video URL constant plus the id, without an extension.
                        if (!cloudinaryId.equalsIgnoreCase("")) {
                            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                            intent.putExtra("videoId", AppConstants.CLOUDINARY_VIDEO_URL + cloudinaryId);
                            startActivity(intent);
                        }
                        break;

                    case R.id.rt_play_video:

                        // The container tap plays only when the play icon shows, which
                        // showMediaPreview does for mp4 only.
                        if (playIcon.getVisibility() == View.VISIBLE) {
                            if (!cloudinaryId.equalsIgnoreCase("")) {
                                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                                intent.putExtra("videoId", AppConstants.CLOUDINARY_VIDEO_URL + cloudinaryId);
                                startActivity(intent);
                            }
                        }
                        break;

                    case R.id.lt_lock_check:
                        // Flips the lock switch and shows or hides the lock overlays immediately.
                        if (lockSwitch.isChecked()) {
                            lockSwitch.setChecked(false);
                            setLayoutExpanded(false, false);
                        } else {
                            lockSwitch.setChecked(true);
                            setLayoutExpanded(true, false);
                        }
                        break;

                    case R.id.lt_post_personal:
                        saveRequested = false;
                        // An existing saved post shares directly. Otherwise a draft is saved first
                        // with saveRequested set, and showCreatePostResult opens sharing with the
                        // new id; an id left from an earlier save is reused.
                        if (CreatePostActivity.savedPost != null) {
                            openSharingScreen(String.valueOf(CreatePostActivity.savedPost.getSavedPost().getId())); //here get the  edited post id
                        } else {
                            saveRequested = true;
                            if (savedPostIdText.isEmpty()) {
                                saveDraft();
                            } else {
                                openSharingScreen(savedPostIdText);
                            }
                        }
                        break;

                    case R.id.iv_close_video:
                        // Drops the video or gif but keeps any photos.
                        resetMediaState();
                        break;
                    case R.id.rl_show_tagview:
                        if (tagLayout.isShown()) {
                            MediaHelper.collapseView(tagLayout);
                        } else {
                            MediaHelper.expandView(tagLayout);
                        }

                        break;
                    case R.id.rl_add_photo:
                        // Same colour-as-enabled rule as the add-video button; grey means photos
                        // can still be added.
                        if (addPhotoText.getCurrentTextColor() == ContextCompat.getColor(requireActivity(), R.color.grey))
                            showPicker(getActivity(), this, true, false, 2);
                        break;

                    case R.id.iv_close:
                        // Clears every photo and the video, and marks photosChanged so an edited
                        // queued post is resent in full.
                        closeImage.setVisibility(View.INVISIBLE);
                        if (photos.size() > 0) {
                            photos.clear();
                            hidePadCropLayout();
                        }
                        addPhotoText.setText(R.string.add_photo);
                        addReleaseLayout.setVisibility(View.GONE);
                        addReleaseLineView.setVisibility(View.GONE);
                        resetMediaState();
                        pendingPhotoUrl = null;
                        mediaPath = null;
                        photosChanged = true;
                        currentPhotoUrl = null;
                        MainActivity.logoBitmap = null;
                        photoImage.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.load));
                        break;

                    default:
                        break;
                }
            } else {
                // During a download only the close icon responds, and it asks before cancelling.
                if (view.getId() == R.id.iv_download_close) {
                    showCancelDownloadDialog();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Installs a VmPolicy built with no detections, replacing the process-wide VM policy.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Created here so initViews can wire its button and checkbox.
        progressDialog = DialogUtils.createReminderDialog(getActivity(), AppConstants.INSTAGRAM_OPEN_MESSAGE, AppConstants.CLIPBOARD_COPIED_MESSAGE);

        accountMeta = MainActivity.accountMetaDetails;
        // Pan mode moves the window instead of resizing it when the keyboard opens.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        queuePresenter = new CreatePostModelImpl(getActivity(), MainActivity.accessToken, this);
        // Without arguments screenMode stays null; initViews and onViewCreated call
        // equalsIgnoreCase on it.
        if (getArguments() != null) {
            screenMode = getArguments().getString(ARG_PARAM1);
            if (getArguments().getString(ARG_PARAM4) != null)
                extraParam = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in rootView because every lookup in initViews and setupActionBar goes through it.
        rootView = inflater.inflate(R.layout.fragment_new_create_post, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forgets the page names so a new instance starts without mentions.
        pageNames.clear();
        captionImage.setVisibility(View.GONE);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the host menu's create-post and photo-picker items while this screen is showing.
        MenuItem createPost = menu.findItem(R.id.m_create_post);
        MenuItem openPhotoPicker = menu.findItem(R.id.m_open_photo_picker);
        createPost.setVisible(false);
        openPhotoPicker.setVisible(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Request 2 is the camera permission. DialogUtils' static flag decides whether video
            // or image capture starts, and fromLibraryPicker follows that choice.
            case 2: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (DialogUtils.isCameraVideo) {
                        fromLibraryPicker = false;
                        captureVideo();
                    } else {
                        fromLibraryPicker = true;
                        captureImage();
                    }
                } else {
                    Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Storage permission continues to the gallery, again choosing video or image from
            // DialogUtils' static flag.
            case READ_WRITE_STORAGE: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (DialogUtils.isGalleryVideo) {
                        pickVideo();
                    } else {
                        pickImage();
                    }
                } else {
                    Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onStop, so account reloads are received only while the fragment is visible.
        registerUiReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterUiReceiver();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // For Facebook texts over 140 characters, the touch is kept from the grandparent view so
        // the box can scroll its own text.
        if (v.getId() == R.id.etBox) {
            if (facebookRadio.isChecked()) {
                if (messageBox.getText().length() > 140) {
                    messageBox.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    // On finger up, interception is allowed again and a keyboard listener clears
                    // the box's focus when the keyboard hides.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        messageBox.performClick();
                        messageBox.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        clearFocusOnKeyboardHide(messageBox);

                    }
                }
            }
        }
        // Returning false lets the EditText handle the touch normally as well.
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // initViews runs first; the mode-specific filling below needs its views and the
            // TextWatcher attached.
            initViews();
            isEditing = false;
            availablePlatforms = new ArrayList<>();
            // Queue-details mode edits a scheduled post held in the static
            // CreatePostActivity.scheduledPost, with its id in ARG_PARAM4.
            if (screenMode.equalsIgnoreCase("IS_FROM_QUEUE_DETAILS")) {
                if (getArguments().getString(ARG_PARAM4) != null) {
                    populateScheduledPost(CreatePostActivity.scheduledPost);
                }
                titleText.setText(R.string.editPost);
                isEditing = true;
                bottomLayout.setVisibility(View.VISIBLE);
                // Editing a scheduled post offers update rather than save.
                saveButton.setVisibility(View.GONE);

                /*
                 * Restore the tagged business pages of the scheduled post.
                 */
                if (CreatePostActivity.scheduledPost.getPageTagDetails() != null && CreatePostActivity.scheduledPost.getPageTagDetails().getFacebook() != null)
                for (int i = 0; i < CreatePostActivity.scheduledPost.getPageTagDetails().getFacebook().size(); i++) {
                    FacebookBusinessPage pageItem = new FacebookBusinessPage();
                    SchedulePosts.ScheduledPost.PageTagDetails.Facebook facebookPage = CreatePostActivity.scheduledPost.getPageTagDetails().getFacebook().get(i);
                    pageItem.setId(facebookPage.getId());
                    pageItem.setName(facebookPage.getName());
                    pageNames.put(facebookPage.getId(), facebookPage.getName());
                    previewView.setBusinessPage(pageItem);
                }
            } else if (screenMode.equalsIgnoreCase(AppConstants.SANDBOX_SOCIAL_KEY)) {

                /*
                 * Put the passed text to the platform given by CreatePostActivity and select it.
                 */
                if (!CreatePostActivity.platformType.isEmpty()) {
                    // An exception anywhere in this block is caught, so the radio selection made
                    // before it remains.
                    try {
                        String platformCode = CreatePostActivity.platformType;
                        if (getArguments().getString(ARG_PARAM4) != null)
                            extraParam = getArguments().getString(ARG_PARAM4);
                        // Maps the sandbox platform code to a platform; any unknown code is
                        // treated as Google. Storing the text before checking the radio lets the
                        // group listener load it.
                        if (platformCode.equals("facebook_post")) {
                            putSocialText(getString(R.string.txt_facebook), extraParam);
                            facebookRadio.setChecked(true);
                        } else if (platformCode.equals("instagram_post")) {
                            putSocialText(getString(R.string.txt_instagram), extraParam);
                            instagramRadio.setChecked(true);
                        } else if (platformCode.equals("tweet")) {
                            putSocialText(getString(R.string.txt_twitter), extraParam);
                            twitterRadio.setChecked(true);
                        } else if (platformCode.equals("linkedin_post")) {
                            putSocialText(getString(R.string.txt_linkedin), extraParam);
                            linkedInRadio.setChecked(true);
                        } else {
                            putSocialText(getString(R.string.txt_google), extraParam);
                            googleRadio.setChecked(true);
                        }

                        /*
                         * Adds each tagged page to the page names map and to the preview.
                         */
                        for (int i = 0; i < CreatePostActivity.pageTagDetails.getFacebook().size(); i++) {
                            FacebookBusinessPage pageItem = new FacebookBusinessPage();
                            SandboxPojo.ActivityFeedEntry.PageTagDetails.Facebook facebookPage = CreatePostActivity.pageTagDetails.getFacebook().get(i);
                            pageItem.setId(facebookPage.getId());
                            pageItem.setName(facebookPage.getName());
                            pageNames.put(facebookPage.getId(), facebookPage.getName());
                            previewView.setBusinessPage(pageItem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Locked custom posts show draft and approval instead of scheduling.
                setSendButtonsVisible(MainActivity.customPostsLocked);
            } else {
                setSendButtonsVisible(MainActivity.customPostsLocked);
            }

            if (screenMode.equalsIgnoreCase(AppConstants.SCHEDULE_POST_KEY)) {
                updateScheduleLayout();
            }
            // ARG_PARAM4 outside queue mode is either saved-post JSON (edit-saved) or plain text
            // for the box.
            if (getArguments().getString(ARG_PARAM4) != null && !screenMode.equalsIgnoreCase("IS_FROM_QUEUE_DETAILS"))
                if (screenMode.equalsIgnoreCase(AppConstants.SCREEN_EDIT_SAVED)) {
                    // screenMode becomes CreatePostActivity.activityType, which makes the schedule
                    // and post-now buttons update this post.
                    screenMode = CreatePostActivity.activityType;
                    isEditing = true;
                    titleText.setText(R.string.editPost);
                    // The JSON in extraParam becomes the saved post being edited.
                    savedPostPojo = new Gson().fromJson(extraParam, SavedPost.SavedPostPojo.class);
                    if (savedPostPojo.getPageTagDetails() != null && savedPostPojo.getPageTagDetails().getFacebook() != null)
                        for (int i = 0; i < savedPostPojo.getPageTagDetails().getFacebook().size(); i++) {
                            pageNames.put(savedPostPojo.getPageTagDetails().getFacebook().get(i).getId(), savedPostPojo.getPageTagDetails().getFacebook().get(i).getName());
                        }
                    if (savedPostPojo != null) {
                        int savedPostId = savedPostPojo.getSavedPostId();
                        if (MainActivity.personalProfilesEnabled) {
                            personalLayout.setVisibility(View.VISIBLE);
                            postNowButton.setText(getString(R.string.post_to_business));
                            scheduleButton.setText(getString(R.string.schedule_to_business));
                        } else {
                            personalLayout.setVisibility(View.GONE);
                            postNowButton.setText(getString(R.string.post_now));
                            scheduleButton.setText(getString(R.string.schedule_post));
                        }

                        /*
                         * Locked custom posts with a status other than 3 go to approval;
                         * otherwise scheduling is shown.
                         */
                        if (MainActivity.customPostsLocked && savedPostPojo.getStatusId() != 3) {
                            scheduleLayout.setVisibility(View.GONE);
                            approveLayout.setVisibility(View.VISIBLE);
                            scheduleButton.setVisibility(View.GONE);
                            saveDraftButton.setVisibility(View.VISIBLE);
                            personalLayout.setVisibility(View.GONE);
                        } else if (MainActivity.customPostsLocked && savedPostPojo.getStatusId() == 3) {
                            scheduleLayout.setVisibility(View.VISIBLE);
                            approveLayout.setVisibility(View.GONE);
                            scheduleButton.setVisibility(View.VISIBLE);
                            saveDraftButton.setVisibility(View.GONE);
                        } else {
                            scheduleLayout.setVisibility(View.VISIBLE);
                            approveLayout.setVisibility(View.GONE);
                            scheduleButton.setVisibility(View.VISIBLE);
                            saveDraftButton.setVisibility(View.GONE);
                        }
                        moreInfoButton.setVisibility(View.VISIBLE);
                        // Loads the full post; the reply in showSavedPost fills the form and
                        // stores CreatePostActivity.savedPost.
                        queuePresenter.getSavedPostDetail(savedPostId);
                    }
                } else if (extraParam != null) {
                    // Plain text goes through the TextWatcher and is stored under whichever
                    // platform updatePlatformVisibility checked; with no account meta yet, none is
                    // checked and the text is not stored.
                    messageBox.setText(highlightMentions(extraParam));
                    messageBox.setSelection(messageBox.getText().length());
                }
            if (titleText != null) {
                // Pad is the default when the title equals the literal "Create Post", and also
                // when titleText is null, as in quick-post mode where setupActionBar never ran.
                if (titleText.getText().toString().equals("Create Post")) {
                    padImageRadio.setChecked(true);
                }
            } else {
                padImageRadio.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dims the post layouts and shows the lock overlays over them.
     */
    public void showPostingLayout() {
        // Uses measured heights, so it needs a completed layout; setLayoutExpanded with animate
        // true waits for the next global layout before calling it.
        postParentLayout.setAlpha(0.5f);
        imageContainer.setAlpha(0.5f);
        lockBelowLayout.setVisibility(View.VISIBLE);
        lockAboveLayout.setVisibility(View.VISIBLE);
        lockSocialLayout.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams lockSocialParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, socialProfilesLayout.getMeasuredHeight());
        // The social overlay starts after the more-info button and matches the social profiles
        // row's height.
        lockSocialParams.addRule(RelativeLayout.END_OF, R.id.btn_more_info);
        lockSocialLayout.setLayoutParams(lockSocialParams);

        RelativeLayout.LayoutParams belowParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, scrollView.getMeasuredHeight());
        belowParams.addRule(RelativeLayout.BELOW, R.id.lt_Schedule_post);
        lockBelowLayout.setLayoutParams(belowParams);

        RelativeLayout.LayoutParams abovePostParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        abovePostParams.addRule(RelativeLayout.ABOVE, R.id.lt_Schedule_post);
        abovePostParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The top overlay starts below the social profiles row and ends above the schedule
        // section.
        abovePostParams.topMargin = socialProfilesLayout.getMeasuredHeight();
        lockAboveLayout.setLayoutParams(abovePostParams);
    }

    /**
     * Restores the post layouts and hides the lock overlays.
     */
    public void hidePostingLayout() {
        try {
            // Exceptions are caught, so a call before the views exist does nothing.
            postParentLayout.setAlpha(1);
            imageContainer.setAlpha(1);
            lockBelowLayout.setVisibility(View.GONE);
            lockAboveLayout.setVisibility(View.GONE);
            lockSocialLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the focus of the view when the keyboard is hidden.
     *
     * @param view The view from which focus is to be cleared.
     */
    private void clearFocusOnKeyboardHide(View view) {
        // A new listener is registered on each call; any of them clears the view's focus when the
        // keyboard hides.
        KeyboardUtils.setKeyboardVisibilityListener(getActivity(), visible -> {
            if (!visible) {
                view.clearFocus();
            }
        });
    }

    /**
     * Clears the platform selection and the message box and dims the given platform's radio button.
     */
    private void disablePlatformInput(String text) {
        // The caller clears the stored text first.
        captionImage.setVisibility(View.GONE);
        // Fires the group listener with no selection, which it ignores.
        socialPlatformGroup.clearCheck();
        // With no radio checked the watcher stores nothing, but the empty text triggers
        // refreshContentSources, which may show the source panel.
        messageBox.setText("");
        messageBox.setEnabled(false);
        if (text.equals(getString(R.string.txt_facebook))) {
            facebookRadio.setAlpha(0.5f);
        } else if (text.equals(getString(R.string.txt_twitter))) {
            twitterRadio.setAlpha(0.5f);
        } else if (text.equals(getString(R.string.txt_instagram))) {
            instagramRadio.setAlpha(0.5f);
        } else if (text.equals(getString(R.string.txt_linkedin))) {
            linkedInRadio.setAlpha(0.5f);
        } else if (text.equals(getString(R.string.txt_google))) {
            googleRadio.setAlpha(0.5f);
        }
    }

    /**
     * Collects the platforms that already have a text and passes them to the callback.
     */
    private void collectSocialTexts(ContentSourceCallback callback) {
        // Rebuilds availablePlatforms in the order Facebook, Twitter, LinkedIn, Instagram, Google.
        // The callback runs synchronously with that same list before this method returns.
        String facebookText = getSocialText(getString(R.string.txt_facebook));
        String twitterText = getSocialText(getString(R.string.txt_twitter));
        String linkedinText = getSocialText(getString(R.string.txt_linkedin));
        String instagramText = getSocialText(getString(R.string.txt_instagram));
        String googleText = getSocialText(getString(R.string.txt_google));
        availablePlatforms = new ArrayList<>();
        if (!facebookText.isEmpty()) {
            availablePlatforms.add(getString(R.string.txt_facebook));
        }
        if (!twitterText.isEmpty()) {
            availablePlatforms.add(getString(R.string.txt_twitter));
        }
        if (!linkedinText.isEmpty()) {
            availablePlatforms.add(getString(R.string.txt_linkedin));
        }
        if (!instagramText.isEmpty()) {
            availablePlatforms.add(getString(R.string.txt_instagram));
        }
        if (!googleText.isEmpty()) {
            availablePlatforms.add(getString(R.string.txt_google));
        }
        callback.onItemsReady(availablePlatforms);
    }

    /**
     * true means locked custom posts: scheduling hidden, draft and approval shown. false is the
     * opposite.
     */
    private void setSendButtonsVisible(boolean makePostNowButtonVisible) {
        if (makePostNowButtonVisible) {
            scheduleLayout.setVisibility(View.GONE);
            scheduleButton.setVisibility(View.GONE);
            saveDraftButton.setVisibility(View.VISIBLE);
            approveLayout.setVisibility(View.VISIBLE);
        } else {
            scheduleLayout.setVisibility(View.VISIBLE);
            scheduleButton.setVisibility(View.VISIBLE);
            saveDraftButton.setVisibility(View.GONE);
            approveLayout.setVisibility(View.GONE);
        }
    }

    private void setLayoutExpanded(final boolean isExpanded, boolean animate) {
        // With animate, the overlay change waits for the next global layout, when measured heights
        // are ready, and the listener then removes itself so it runs once.
        if (animate) {
            final ViewTreeObserver viewTreeObserver = scrollView.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (isExpanded) {
                        showPostingLayout();
                    } else {
                        hidePostingLayout();
                    }
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            if (isExpanded) {
                showPostingLayout();
            } else {
                hidePostingLayout();
            }
        }
    }

    /**
     * Sets the enabled look of the "Add Photo" button.
     */
    public void setAddPhotoEnabled(boolean isEnabled) {
        // The colour set here is also the enabled flag: onClick lets the add-photo tap through
        // only when the text is grey.
        if (isEnabled) {
            addPhotoText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.grey));
            addPhotoIcon.setImageTintList(ContextCompat.getColorStateList(requireActivity(), R.color.grey));
        } else {
            addPhotoText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.divider3));
            addPhotoIcon.setImageTintList(ContextCompat.getColorStateList(requireActivity(), R.color.divider3));
        }
    }

    /**
     * Fills the screen with the given scheduled post: media, texts and the selected platform.
     */
    private void populateScheduledPost(SchedulePosts.ScheduledPost post) {
        // The lock overlays are hidden outright; a scheduled post's lock state is not restored
        // here.
        lockBelowLayout.setVisibility(View.GONE);
        lockAboveLayout.setVisibility(View.GONE);
        lockSocialLayout.setVisibility(View.GONE);
        // A post with a video hides the save button and shrinks the update button.
        if (post.getCloudinaryVideoId() != null && !post.getCloudinaryVideoId().equals("")) {
            saveButton.setVisibility(View.GONE);
            addPhotoLayout.setVisibility(View.VISIBLE);
            photoLineView.setVisibility(View.GONE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            param.setMargins(0, 0, 0, 0);
            param.height = 100;
            updateButton.setLayoutParams(param);
        }

        if (post.getPhotoUrls().size() > 0) {
            // Photos are appended to any already in the list, such as those from the arguments.
            for (int i = 0; i < post.getPhotoUrls().size(); i++) {
                photos.add(new MultiImagePojo(post.getPhotoUrls().get(i), getString(R.string.nullValue)));
            }
        }
        // Recorded for scheduleOrPost, which treats a different count as an edit.
        initialPhotoCount = photos.size();

        setupPhotoAdapter();
        // A null video id means a photo post. An empty id changes nothing, and any other id shows
        // the video or gif.
        if (post.getCloudinaryVideoId() == null) {
            refreshAddButtons(false);
            refreshPhotoViews();
            mediaType = "jpg";
        } else if (!post.getCloudinaryVideoId().equals("")) {
            if (post.getCloudinaryResourceType().equalsIgnoreCase("video")) {
                mediaType = "mp4";
            } else if (post.getCloudinaryResourceType().equalsIgnoreCase("image")) {
                mediaType = "gif";
            }
            showMediaPreview(String.valueOf(post.getCloudinaryVideoId()));
            cloudinaryId = String.valueOf(post.getCloudinaryVideoId());
        }
        // May check a default platform before the texts below are stored, in which case the group
        // listener loads an empty text.
        updatePlatformVisibility();
        try {
            // A null text removes that key, and the exception handler skips the alpha update; the
            // platforms after it are still stored.
            putSocialText(getString(R.string.txt_facebook), post.getFacebookText());
            putSocialText(getString(R.string.txt_twitter), post.getTwitterText());
            putSocialText(getString(R.string.txt_linkedin), post.getLinkedinText());
            putSocialText(getString(R.string.txt_instagram), post.getInstagramText());
            putSocialText(getString(R.string.txt_google), post.getGooglePlusText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only Facebook or Twitter is selected from the post here. Facebook text is set directly
        // because the radio may already be checked, and re-checking fires no change listener.
        if (post.getUseFacebook()) {
            if (!post.getFacebookText().isEmpty()) {
                facebookRadio.setChecked(true);
                try {
                    messageBox.setText(highlightMentions(post.getFacebookText()));
                    messageBox.setSelection(messageBox.getText().length());
                    // The preview gets the raw Facebook text one second later.
                    new Handler().postDelayed(() -> previewView.setPpvPostText(post.getFacebookText()), 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (!post.getUseFacebook()) {
            if (post.getUseTwitter()) {
                if (!post.getTwitterText().isEmpty()) {
                    twitterRadio.setChecked(true);
                    try {
                        // Twitter text is cut to its valid tweet range before being shown.
                        messageBox.setText(extractPlainText(post.getTwitterText()));
                        messageBox.setSelection(messageBox.getText().length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Updates the schedule of the post directly when nothing changed, otherwise saves it again.
     */
    private void scheduleOrPost(SchedulePosts.ScheduledPost post, int ActionType) {
        // Nothing is resent when every stored text matches the original (null counts as ""), the
        // photo count is unchanged, each radio matches its use flag (a null Google flag counts as
        // false) and no photo was removed.
        if (getSocialText(getString(R.string.txt_facebook)).equals(Objects.toString(CreatePostActivity.scheduledPost.getFacebookText(), ""))
                && getSocialText(getString(R.string.txt_twitter)).equals(Objects.toString(CreatePostActivity.scheduledPost.getTwitterText(), ""))
                && getSocialText(getString(R.string.txt_linkedin)).equals(Objects.toString(CreatePostActivity.scheduledPost.getLinkedinText(), ""))
                && getSocialText(getString(R.string.txt_instagram)).equals(Objects.toString(CreatePostActivity.scheduledPost.getInstagramText(), ""))
                && getSocialText(getString(R.string.txt_google)).equals(Objects.toString(CreatePostActivity.scheduledPost.getGooglePlusText(), ""))
                && photos.size() == initialPhotoCount && facebookRadio.isChecked() == CreatePostActivity.scheduledPost.getUseFacebook()
                && twitterRadio.isChecked() == CreatePostActivity.scheduledPost.getUseTwitter() && instagramRadio.isChecked() == CreatePostActivity.scheduledPost.getUseInstagram()
                && linkedInRadio.isChecked() == CreatePostActivity.scheduledPost.getUseLinkedin()
                && googleRadio.isChecked() == Boolean.TRUE.equals(CreatePostActivity.scheduledPost.getUseGooglePlus())
                && !photosChanged
        ) {
            pendingAction = ActionType;
            if (ActionType == 7) {
                // Code 7 posts immediately by scheduling "now"; otherwise the picked date and time
                // are converted with formatDateIso8601.
                post.setScheduledFor("now");
            } else {
                post.setScheduledFor(MediaHelper.formatDateIso8601(dateText.getText().toString() + " " + timeText.getText().toString()));
            }
            post.setDraft(false);
            post.setPadInstagramPhotos(padImageRadio.isChecked());
            // Only the schedule, the draft flag and the pad option are sent for the unchanged
            // post; the reply arrives in showScheduledPost.
            queuePresenter.updateSchedulePost(post, String.valueOf(post.getId()), getString(R.string.timeStatus));
        } else {
            // Any change resends the whole post as an update, and the result flow then applies the
            // schedule for this code.
            postAfterEdit = true;
            pendingAction = ActionType;
            submitPost();
        }
    }

    private void shareMedia(Bitmap bitmap, EditText caption, Uri uri) {

        if (getActivity() != null) {
            // The preview text is put on the clipboard before the share starts.
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("caption", previewView.getPostPreviewText());
            clipboard.setPrimaryClip(clip);
            // Shares when there is a bitmap or the media is a video or gif; a photo without a
            // loaded bitmap only shows a toast. The form is reset in both cases.
            if (bitmap != null || mediaType.equalsIgnoreCase("gif") || mediaType.equalsIgnoreCase("mp4")) {
                // Targets the Instagram app directly when its package has a launch intent;
                // otherwise an install prompt is shown.
                if (getActivity().getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setPackage("com.instagram.android");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    // Photos share as image/jpeg; both mp4 and gif share as video/mp4.
                    if (photos.size() > 0) {
                        share.setType("image/jpeg");
                    } else {
                        if (mediaType.equalsIgnoreCase("mp4")) {
                            share.setType("video/mp4");
                        } else {
                            share.setType("video/mp4");
                        }
                    }
                    startActivity(Intent.createChooser(share, "Share to"));
                } else {
                    showInstagramInstallDialog();
                }
                resetPostState();
            } else {
                Toast.makeText(getActivity(), "Please choose the image and try again!", Toast.LENGTH_SHORT).show();
                resetPostState();
            }
        }
    }

    /**
     * Sets the enabled look of the "Add Video" button.
     */
    public void setAddVideoEnabled(boolean isEnabled) {
        // Same colour-as-enabled rule as setAddPhotoEnabled, for the add-video button.
        if (isEnabled) {
            addVideoText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.grey));
            addVideoIcon.setImageTintList(ContextCompat.getColorStateList(requireActivity(), R.color.grey));
        } else {
            addVideoText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.divider3));
            addVideoIcon.setImageTintList(ContextCompat.getColorStateList(requireActivity(), R.color.divider3));
        }
    }

    @Override
    public void showCreatePostResult(CreatePostResponsePojo createdPost) {
        hidePadCropLayout();
        // Normal flow. saveRequested with a created post takes the else branch below and opens
        // sharing instead.
        if (createdPost == null || !saveRequested) {

            // Clears texts and selection first; photos and video stay until the branch below, so
            // post-now can still share them.
            clearForm();
            // Drafts (1), approvals (5) and updates (4) are finished here: dialog, cancel after
            // 2000 ms, photos cleared.
            if (pendingAction == 1) {
                showResultDialog();
                progressHandler = new Handler();
                progressHandler.postDelayed(() -> {
                    alertDialog.cancel();
                    if (!screenMode.equalsIgnoreCase(AppConstants.SCREEN_QUICK_POST)) {
                        titleText.setText(R.string.create_post);
                    }
                }, 2000);
                photos.clear();
            } else if (pendingAction == 5) {
                showResultDialog();
                progressHandler = new Handler();
                progressHandler.postDelayed(() -> {
                    alertDialog.cancel();
                    if (!screenMode.equalsIgnoreCase(AppConstants.SCREEN_QUICK_POST)) {
                        titleText.setText(R.string.create_post);

                    }
                }, 2000);
                photos.clear();
            } else {
                if (pendingAction == 4) {
                    showResultDialog();
                    progressHandler = new Handler();
                    progressHandler.postDelayed(() -> {
                        alertDialog.cancel();
                        if (!screenMode.equalsIgnoreCase(AppConstants.SCREEN_QUICK_POST)) {
                            titleText.setText(R.string.create_post);
                        }
                    }, 2000);

                    photos.clear();
                } else {
                    // Schedules (2, 6) and post-now (3, 7) need a second request with the new
                    // post's id. Its reply arrives in showSchedulePost, which shows the dialog.
                    if (pendingAction == 2 || pendingAction == 6) {
                        scheduledPost.setScheduledFor(MediaHelper.formatDateIso8601(dateText.getText().toString() + " " + timeText.getText().toString()));
                        queuePresenter.updateScheduleTime(String.valueOf(createdPost.getSavedPost().getId()), scheduledPost);
                    } else {
                        if (pendingAction == 3 || pendingAction == 7) {
                            scheduledPost.setScheduledFor("now");
                            queuePresenter.updateScheduleTime(String.valueOf(createdPost.getSavedPost().getId()), scheduledPost);
                            // Post-now only drops the selection and any pending preview update
                            // here; the media stays so showSchedulePost can decide on Instagram
                            // sharing.
                            resetSocialSelection();
                            cancelPendingUpdate();
                        }
                    }
                }

            }

            // New and edited posts get the default buttons and video layout back.
            if (screenMode.equalsIgnoreCase(CreatePostActivity.activityType) || screenMode.equalsIgnoreCase(AppConstants.SCREEN_NEW_POST)) {
                updateSaveButtons();
                showVideoPostState();
            }
            // Post-now keeps the photos and video until showSchedulePost has used them.
            if (pendingAction != 3 && pendingAction != 7) {
                resetPostState();
            }
        } else {
            if (pendingAction == 1) {
                Toast.makeText(requireContext(), R.string.saved_post_success_alert, Toast.LENGTH_SHORT).show();
            }
            saveRequested = false;
            // The new draft's id opens the sharing screen, and openSharingScreen clears
            // savedPostIdText again.
            savedPostIdText = String.valueOf(createdPost.getSavedPost().getId());
            openSharingScreen(savedPostIdText);
            try {
                updateSaveButtons();
                resetPostState();
                clearForm();
                messageBox.setVisibility(View.VISIBLE);
                askSourceLayout.setVisibility(View.GONE);
                updatePersonalProfileVisibility();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showFacebookPages(List<FacebookBusinessPage> pages, String text) {
        // Pages from the lookup started by checkMentionTrigger; the suggestions are recomputed
        // from the current box text.
        businessPagesList = pages;
        updateTagSuggestions(text);
    }

    @Override
    public void showSchedulePost(SchedulePostDetails schedule) {
        showResultDialog();
        progressHandler = new Handler();
        // Runs 2000 ms after the dialog: schedules are reset, while post-now may first share to
        // Instagram.
        progressHandler.postDelayed(() -> {
            alertDialog.cancel();
            if (pendingAction != 3 && pendingAction != 7) {
                resetPostState();
            } else if (selectedPlatformId == R.id.rbInstagram && photos.size() > 0) {
                if (PrefsHelper.getInstance(getActivity()).getInt("dialogStatus") == 0) {
                    progressDialog.show();
                } else {
                    shareCurrentMedia();
                }
            } else if (selectedPlatformId == R.id.rbInstagram && photos.size() == 0 && cloudinaryId.equalsIgnoreCase("")) {
                // Instagram with neither photo nor video shows message 10 and resets without
                // sharing.
                pendingAction = 10;
                showResultDialog();
                progressHandler = new Handler();
                progressHandler.postDelayed(() -> alertDialog.cancel(), 2000);
                resetPostState();
            } else if (selectedPlatformId == R.id.rbInstagram && photos.size() == 0 && !cloudinaryId.equalsIgnoreCase("")) {
                if (PrefsHelper.getInstance(getActivity()).getInt("dialogStatus") == 0) {
                    progressDialog.show();
                } else {
                    shareCurrentMedia();
                }
            } else {
                resetPostState();
            }
            if (!screenMode.equalsIgnoreCase(AppConstants.SCREEN_QUICK_POST)) {
                titleText.setText(R.string.create_post);
            }
        }, 2000);
    }

    @Override
    public void showSavedPost(SavedPostDetailPojo mSavedPost) {
        // Fills the form before storing the static, and then counts the saved post's photos for
        // later change checks.
        populateSavedPost(mSavedPost);
        CreatePostActivity.savedPost = mSavedPost;
        initialPhotoCount = CreatePostActivity.savedPost.getSavedPost().getPhotoUrls().size();
    }

    @Override
    public void showScheduledPost(SchedulePostDetails.ScheduledPost schedule) {
        // Final step after scheduleOrPost's schedule-only update: message dialog, default buttons
        // and a full reset.
        showResultDialog();
        progressHandler = new Handler();
        progressHandler.postDelayed(() -> {
            alertDialog.cancel();
            titleText.setText(R.string.create_post);
        }, 2000);
        updateSaveButtons();
        showVideoPostState();
        resetPostState();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showAccountMeta(AccountMetaDetailsPojo accountMetaPojo) {
        // The account name goes into MainActivity's location title only when that activity hosts
        // the fragment.
        if (requireActivity() instanceof MainActivity) ((MainActivity) requireActivity()).locationTitle.setText("( " + accountMetaPojo.getAccount().getName() + " )");
        MainActivity.accountMetaDetails = accountMetaPojo;
        accountMeta = accountMetaPojo;
        updatePersonalProfileVisibility();

        // Caches the meta flags in MainActivity's static fields for other screens and the button
        // logic here.
        MainActivity.customPostsLocked = accountMeta.getMeta().getCustomPostsLocked();
        MainActivity.corporatePostsAutoApproved = accountMeta.getMeta().getCorporatePostsAutoApproved();
        MainActivity.mediaReleaseText = accountMeta.getMeta().getMediaReleaseText();
        MainActivity.inboxResponsesLocked = accountMeta.getMeta().getInboxResponsesLocked();
        MainActivity.directoryListingEnabled = accountMeta.getAccount().getFeatures().getDirectoryListings();
        MainActivity.directoryListingsVisible = accountMeta.getAccount().getFeatures().getDirectoryListingsVisible();
        MainActivity.activateEnabled = accountMeta.getAccount().getFeatures().getActivate();

        previewView.setSocialMediaList(accountMetaPojo.getSocialMediaList());

        // With meta available, the radios can now be shown and a default platform checked.
        updatePlatformVisibility();
        setSendButtonsVisible(MainActivity.customPostsLocked);
    }

    private void fetchInstagramPreview(List<String> photos, String type) {
        // The photos parameter here is the URL list and hides the field of the same name.
        if (photos == null)
            return;
        if (photos.size() == 0)
            return;
        MediaLibraryService mediaPresenter = new MediaLibraryService(getContext(), MainActivity.accessToken, new ImageLibraryView.ImageUploadCallback() {
            @Override
            public void showUploadError(String error) {
                Log.e("error", String.valueOf(error));
            }

            @Override
            public void showJsonResult(JsonObject response) {
                if (response == null)
                    return;
                try {
                    JSONObject cropJson = new JSONObject(response.toString());
                    // Reads instagram_photo_preview.transformed_urls. The previous list is cleared
                    // only when the reply has URLs, so an empty reply keeps the last previews.
                    JSONObject instagramPhotoObject = cropJson.optJSONObject("instagram_photo_preview");
                    JSONArray transformedJsonArray = instagramPhotoObject.optJSONArray("transformed_urls");
                    if (transformedJsonArray.length() > 0) {
                        transformedPhotos.clear();
                    }
                    for (int i = 0; i < transformedJsonArray.length(); i++) {
                        String transformedImageUrl = transformedJsonArray.get(i).toString();
                        Log.e("transformedImage", transformedImageUrl);
                        transformedPhotos.add(new MultiImagePojo(transformedImageUrl, getString(R.string.nullValue)));
                    }
                    // refreshPhotoViews does not fetch previews itself, so this callback does not
                    // start another request.
                    refreshPhotoViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mediaPresenter.cropInstagramImages(photos, type);
    }

    @Override
    public void showLoading() {
        // loadingDialog is shared by the post and account loading callbacks.
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showSignIn(SignInResponse loginResponse) {

    }

    /**
     * Shows a popup menu to select the social media source.
     */
    private void showContentMenu(View v) {
        PopupMenu popup = new PopupMenu(requireActivity(), v);
        Menu menu = popup.getMenu();
        // Hides each menu item whose platform is not in availablePlatforms, so only platforms with
        // text are offered.
        popup.getMenuInflater().inflate(R.menu.menu_media, menu);

        // The texts are read once when the menu opens; a pick copies the text as it was at that
        // moment.
        String facebookText = getSocialText(getString(R.string.txt_facebook));
        String twitterText = getSocialText(getString(R.string.txt_twitter));
        String linkedInText = getSocialText(getString(R.string.txt_linkedin));
        String instagramText = getSocialText(getString(R.string.txt_instagram));
        String googleText = getSocialText(getString(R.string.txt_google));

        MenuItem facebookMenu = menu.findItem(R.id.menuFacebook);
        MenuItem twitterMenu = menu.findItem(R.id.menuTwitter);
        MenuItem linkedInMenu = menu.findItem(R.id.menuLinkedIn);
        MenuItem instagramMenu = menu.findItem(R.id.menuInstagram);
        MenuItem googleMenu = menu.findItem(R.id.menuGoogle);

        if (!availablePlatforms.contains(getString(R.string.txt_facebook))) {
            facebookMenu.setVisible(false);
        }
        if (!availablePlatforms.contains(getString(R.string.txt_twitter))) {
            twitterMenu.setVisible(false);
        }
        if (!availablePlatforms.contains(getString(R.string.txt_linkedin))) {
            linkedInMenu.setVisible(false);
        }
        if (!availablePlatforms.contains(getString(R.string.txt_instagram))) {
            instagramMenu.setVisible(false);
        }
        if (!availablePlatforms.contains(getString(R.string.txt_google))) {
            googleMenu.setVisible(false);
        }
        popup.setOnMenuItemClickListener(item -> {
            askSourceLayout.setVisibility(View.GONE);
            messageBox.setVisibility(View.VISIBLE);
            // The pick is matched by comparing the item title with the platform name strings.
            if (item.getTitle().equals(getString(R.string.txt_facebook))) {
                messageBox.setText(facebookText);
            } else if (item.getTitle().equals(getString(R.string.txt_twitter))) {
                messageBox.setText(twitterText);
            } else if (item.getTitle().equals(getString(R.string.txt_linkedin))) {
                messageBox.setText(linkedInText);
            } else if (item.getTitle().equals(getString(R.string.txt_instagram))) {
                messageBox.setText(instagramText);
            } else if (item.getTitle().equals(getString(R.string.txt_google))) {
                messageBox.setText(googleText);
            }
            return true;
        });
        popup.show();
    }

    @SuppressLint("SetTextI18n")
    private void populateSavedPost(SavedPostDetailPojo mSavedPost) {
        // An opened saved post can always be updated.
        updateButton.setVisibility(View.VISIBLE);
        //Set caption text to preview
        if (mSavedPost.getSavedPost().getUseFacebook() && !mSavedPost.getSavedPost().getFbText().isEmpty()) {
            // Texts are stored only for used platforms with non-empty text.
            putSocialText(getString(R.string.txt_facebook), mSavedPost.getSavedPost().getFbText());
        }
        if (mSavedPost.getSavedPost().getUseTwitter() && !mSavedPost.getSavedPost().getTwitterText().isEmpty()) {
            putSocialText(getString(R.string.txt_twitter), mSavedPost.getSavedPost().getTwitterText());
        }
        if (mSavedPost.getSavedPost().getUseLinkedin() && !mSavedPost.getSavedPost().getLinkedInText().isEmpty()) {
            putSocialText(getString(R.string.txt_linkedin), mSavedPost.getSavedPost().getLinkedInText());
        }
        if (mSavedPost.getSavedPost().getUseInstagram() && !mSavedPost.getSavedPost().getInstagramText().isEmpty()) {
            putSocialText(getString(R.string.txt_instagram), mSavedPost.getSavedPost().getInstagramText());
        }
        if (mSavedPost.getSavedPost().getUseGoogle() && !mSavedPost.getSavedPost().getGoogleText().isEmpty()) {
            putSocialText(getString(R.string.txt_google), mSavedPost.getSavedPost().getGoogleText());
        }
        socialPlatformGroup.clearCheck();

        /*
         * Select the first platform that has a text or is used.
         */
        if (mSavedPost.getSavedPost().getFbText().isEmpty() && !mSavedPost.getSavedPost().getUseFacebook()) {
            if (mSavedPost.getSavedPost().getInstagramText().isEmpty() && !mSavedPost.getSavedPost().getUseInstagram()) {
                if (mSavedPost.getSavedPost().getTwitterText().isEmpty() && !mSavedPost.getSavedPost().getUseTwitter()) {
                    if (mSavedPost.getSavedPost().getLinkedInText().isEmpty() && !mSavedPost.getSavedPost().getUseLinkedin()) {
                        if (!mSavedPost.getSavedPost().getGoogleText().isEmpty() || mSavedPost.getSavedPost().getUseGoogle()) {
                            googleRadio.setChecked(true);
                        }
                    } else {
                        linkedInRadio.setChecked(true);
                    }
                } else {
                    twitterRadio.setChecked(true);
                }
            } else {
                instagramRadio.setChecked(true);
            }
        } else {
            facebookRadio.setChecked(true);
        }
        // The pad/crop choice is offered only for photo posts.
        if (mSavedPost.getSavedPost().getCloudinaryVideoId() == null) {
            updateInstagramLayout();
        }
        if (mSavedPost.getSavedPost().getPageTagDetails() != null) {
            if (mSavedPost.getSavedPost().getPageTagDetails().getFacebook() != null) {

                /*
                 * Show the tagged pages in the preview.
                 */
                for (int i = 0; i < mSavedPost.getSavedPost().getPageTagDetails().getFacebook().size(); i++) {
                    FacebookBusinessPage pageItem = new FacebookBusinessPage();
                    SavedPostDetailPojo.SavedPost.PageTagDetails.Facebook facebookPage = mSavedPost.getSavedPost().getPageTagDetails().getFacebook().get(i);
                    pageItem.setId(facebookPage.getId());
                    pageItem.setName(facebookPage.getName());
                    previewView.setBusinessPage(pageItem);
                }
            }
        }
        //Clear tags selected in previous operations.
        if (selectedTags.size() > 0) {
            selectedTags.clear();
        }

        // Status 1 makes the next submit update this post instead of creating a new one.
        if (mSavedPost.getSavedPost().getStatusId() == 1) {
            postAfterEdit = true;
        }
        // Unlike populateScheduledPost, existing photos are replaced. Without saved photos, the
        // link preview image is used when link preview choices exist.
        photos.clear();
        //Use the saved photos, or else the link preview image.
        if (mSavedPost.getSavedPost().getPhotoUrls().size() > 0) {
            for (int i = 0; i < mSavedPost.getSavedPost().getPhotoUrls().size(); i++) {
                photos.add(new MultiImagePojo(mSavedPost.getSavedPost().getPhotoUrls().get(i), getString(R.string.nullValue)));
            }
        } else {
            if (mSavedPost.getSavedPost().getLinkPreviewImageUrlChoices().size() > 0) {
                photos.add(new MultiImagePojo(mSavedPost.getSavedPost().getLinkPreviewImageUrl(), getString(R.string.nullValue)));
            }
        }
        setupPhotoAdapter();
        if (mSavedPost.getSavedPost().getPadInstagramPhotos()) {
            padImageRadio.setChecked(true);
        } else {
            cropImageRadio.setChecked(true);
        }

        //A saved post with a cloudinary id shows the video or gif.
        if (mSavedPost.getSavedPost().getCloudinaryVideoId() != null && !mSavedPost.getSavedPost().getCloudinaryVideoId().equals("")) {
            // Shows the saved video or gif and keeps its id for resubmission.
            if (!mSavedPost.getSavedPost().getCloudinaryVideoId().equals("")) {
                if (mSavedPost.getSavedPost().getCloudinaryResourceType().equalsIgnoreCase("video")) {
                    mediaType = "mp4";
                } else {
                    mediaType = "gif";
                }
                videoIconLayout.setVisibility(View.VISIBLE);
                photoImage.setVisibility(View.GONE);
                showMediaPreview(String.valueOf(mSavedPost.getSavedPost().getCloudinaryVideoId()));
                cloudinaryId = String.valueOf(mSavedPost.getSavedPost().getCloudinaryVideoId());
            }
        } else {
            refreshPhotoViews();
        }
        if (mSavedPost.getSavedPost().getTagNames().size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            // Restored tags get their index as chip id; only the names are sent again.
            for (int i = 0; i < mSavedPost.getSavedPost().getTagNames().size(); i++) {
                Tags.Tag tag = new Tags().new Tag();
                tag.setName(mSavedPost.getSavedPost().getTagNames().get(i));
                selectedTags.add(tag);
                tagCloudView.addChip(new TagChip(i, tag.getName()));
                tagCloudView.refresh();
            }
            selectedTagsText.setText("Selected Tags" + "(" + String.valueOf(selectedTags.size()) + ")");
        }
        updatePlatformVisibility();
        lockSwitch.setChecked(mSavedPost.getSavedPost().getLocked());

        // A locked post shows the overlays once laid out. If it was syndicated, the lock toggle
        // cannot be tapped.
        if (mSavedPost.getSavedPost().getLocked() && mSavedPost.getSavedPost().getSyndicatedFromContentId() != null) {
            // Locked and syndicated
            lockCheckLayout.setClickable(false);
            setLayoutExpanded(true, true);
        } else if (mSavedPost.getSavedPost().getLocked() && mSavedPost.getSavedPost().getSyndicatedFromContentId() == null) {
            // Locked, not syndicated
            lockCheckLayout.setClickable(true);
            setLayoutExpanded(true, true);
        } else {
            // Not locked
            lockCheckLayout.setClickable(true);
            setLayoutExpanded(false, true);
        }
    }

    @Override
    public void onAccountLoading() {
        // Shares loadingDialog with showLoading; onInit dismisses it.
        loadingDialog.show();
    }

    @Override
    public void onInit() {
        loadingDialog.dismiss();
    }

    @Override
    public void onEdit(String id) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onRemove(String callback) {
        // Camera capture first asks for camera permission, then storage if it is missing, and then
        // shows the capture choice.
        if (callback.equalsIgnoreCase("ALERT_NEED_CAM_PERMISSION")) {
            requestCameraPermission(() -> {
                if (MediaHelper.hasStoragePermissions(getContext())) {
                    requestMediaPermissions();
                } else {
                    requestStoragePermissions(this::requestMediaPermissions);
                }
            });
        } else if (callback.equalsIgnoreCase("ALERT_NEED_GALLERY_PERMISSION")) {
            // Gallery access asks for library permission, then storage if needed, before
            // pickMedia.
            requestLibraryPermission(() -> {
                if (MediaHelper.hasStoragePermissions(getContext())) {
                    pickMedia();
                } else {
                    requestStoragePermissions(this::pickMedia);
                }
            });
        }
    }

    @Override
    public void onFirst() {
        // Showing this layout also makes onClick ignore other taps until the download ends.
        downloadLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onQuit() {
        // Error message
        requireActivity().runOnUiThread(() -> {
            downloadLayout.setVisibility(View.GONE);
            videoProgressBar.setProgress(0);
            resetPostState();
            Toast.makeText(getActivity(), "Downloading Error, Please try again.", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onJump() {
        try {
            downloadLayout.setVisibility(View.GONE);
            // The downloaded file is expected in pickedVideoUri; if it is still null, only a toast
            // is shown.
            if (pickedVideoUri != null) {
                shareMedia(MainActivity.logoBitmap, messageBox, pickedVideoUri);
            } else {
                Toast.makeText(getActivity(), "Video file is empty.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("CreatePost :", Objects.requireNonNull(e.getLocalizedMessage()));
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void selectItems(Integer... values) {
        // The first value is the download progress given to the bar.
        videoProgressBar.setProgress(values[0]);
    }

    /**
     * Saves the text of a social media platform and updates the platform's radio button.
     */
    private void putSocialText(String key, String text) {
        try {
            // Every text is stored before the alpha logic, so a failure below still keeps the
            // text.
            socialTexts.put(key, text);
            // Empty text defers to the update methods, which dim the radio only when there is also
            // no media.
            if (text.isEmpty()) {
                if (key.equals(getString(R.string.txt_facebook))) {
                    updateFacebookAlpha();
                } else if (key.equals(getString(R.string.txt_twitter))) {
                    updateTwitterAlpha();
                } else if (key.equals(getString(R.string.txt_linkedin))) {
                    updateLinkedInAlpha();
                } else if (key.equals(getString(R.string.txt_instagram))) {
                    updateInstagramAlpha();
                } else if (key.equals(getString(R.string.txt_google))) {
                    updateGoogleAlpha();
                }

            } else {
                // Non-empty text sets full alpha and lists the platform as a content source. The
                // update call that follows keeps the alpha at 1 when it runs.
                if (key.equals(getString(R.string.txt_facebook))) {
                    if (!text.isEmpty())
                        facebookRadio.setAlpha(1);
                    else
                        facebookRadio.setAlpha(0.5f);
                    if (availablePlatforms != null) {
                        if (!availablePlatforms.contains(getString(R.string.txt_facebook))) {
                            availablePlatforms.add(getString(R.string.txt_facebook));
                        }
                    }
                    updateFacebookAlpha();
                } else if (key.equals(getString(R.string.txt_twitter))) {
                    if (!text.isEmpty())
                        twitterRadio.setAlpha(1);
                    else
                        twitterRadio.setAlpha(0.5f);
                    if (availablePlatforms != null) {
                        if (!availablePlatforms.contains(getString(R.string.txt_twitter))) {
                            availablePlatforms.add(getString(R.string.txt_twitter));
                        }
                    }
                    updateTwitterAlpha();

                } else if (key.equals(getString(R.string.txt_linkedin))) {
                    if (!text.isEmpty())
                        linkedInRadio.setAlpha(1);
                    else
                        linkedInRadio.setAlpha(0.5f);
                    if (availablePlatforms != null) {
                        if (!availablePlatforms.contains(getString(R.string.txt_linkedin))) {
                            availablePlatforms.add(getString(R.string.txt_linkedin));
                        }
                    }
                    updateLinkedInAlpha();

                } else if (key.equals(getString(R.string.txt_instagram))) {
                    // Instagram is special: text alone does not light the radio or list it as a
                    // source; photos are required. Example: text "hi" with no photos leaves it at
                    // 0.5 unless it is checked or being edited.
                    if (photos != null && photos.size() > 0)
                        instagramRadio.setAlpha(1);
                    else
                        instagramRadio.setAlpha(0.5f);
                    if (availablePlatforms != null) {
                        if (!availablePlatforms.contains(getString(R.string.txt_instagram)) && photos.size() > 0) {
                            availablePlatforms.add(getString(R.string.txt_instagram));
                        }
                    }
                    updateInstagramAlpha();

                } else if (key.equals(getString(R.string.txt_google))) {
                    if (!text.isEmpty())
                        googleRadio.setAlpha(1);
                    else
                        googleRadio.setAlpha(0.5f);
                    if (availablePlatforms != null) {
                        if (!availablePlatforms.contains(getString(R.string.txt_google))) {
                            availablePlatforms.add(getString(R.string.txt_google));
                        }
                    }
                    updateGoogleAlpha();

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCopy(String callback) {

        // Network settings is handled on its own; the chain below covers the media source choices.
        if (callback.equalsIgnoreCase("ALERT_NETWORK_SETTINGS")) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
        if (callback.equalsIgnoreCase("ALERT_INTENT_GALLERY")) {
            // Photo sources set fromLibraryPicker true, so onActivityResult passes 16 to
            // handleActivityResult; video sources set it false for 26.
            fromLibraryPicker = true;
            pickImage();
        } else if (callback.equalsIgnoreCase("ALERT_INTENT_CAMERA")) {
            fromLibraryPicker = true;
            captureImage();
        } else if (callback.equalsIgnoreCase("ALERT_INTENT_CAMERA_VIDEO")) {
            fromLibraryPicker = false;
            captureVideo();
        } else if (callback.equalsIgnoreCase("ALERT_INTENT_GALLERY_VIDEO")) {
            fromLibraryPicker = false;
            pickVideo();
        } else if (callback.equalsIgnoreCase("ALERT_OPEN_BRAND_IMAGES")) {
            // Each library screen opens with its own request code, and onActivityResult parses the
            // matching result.
            fromLibraryPicker = true;
            Intent intent = new Intent(getActivity(), BrandPhotosListActivity.class);
            startActivityForResult(intent, AppConstants.REQUEST_501);
            requireActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
        } else if (callback.equalsIgnoreCase("ALERT_IMAGE_LIBRARY_PHOTOS")) {
            fromLibraryPicker = true;
            Intent intent = new Intent(getActivity(), ImageLibraryPhotoListActivity.class);
            startActivityForResult(intent, AppConstants.REQUEST_502);
            requireActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
        } else if (callback.equalsIgnoreCase("ALERT_OPEN_BRAND_VIDEOS")) {
            fromLibraryPicker = false;
            Intent intent = new Intent(getActivity(), BrandVideoListActivity.class);
            startActivityForResult(intent, AppConstants.REQUEST_503);
            requireActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
        } else if (callback.equalsIgnoreCase("ALERT_OPEN_MY_VIDEOS")) {
            fromLibraryPicker = false;
            Intent intent = new Intent(getActivity(), MyVideosListActivity.class);
            startActivityForResult(intent, AppConstants.REQUEST_504);
            requireActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
        }
    }

    /**
     * Creates the fragment with the screen mode, media paths, media type or path, and an extra parameter.
     */
    public static CreatePostFragment newInstance(String param1, ArrayList<String> param2, String param3,
                                                 String param4) {
        // Null arguments are left out of the bundle, so getString returns null for them and the
        // null checks in initViews and onViewCreated apply.
        CreatePostFragment fragment = new CreatePostFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        if (param2 != null) {
            args.putStringArrayList(ARG_PARAM3, param2);
        }
        if (param3 != null) {
            args.putString(ARG_PARAM2, param3);
        }
        if (param4 != null) {
            args.putString(ARG_PARAM4, param4);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Refreshes the state of the add photo and add video buttons.
     */
    private void refreshAddButtons(boolean isVideoAdded) {
        // Photos stay addable only without a video and under 4 photos. Example: 3 photos and no
        // video keep the button active. The video button is always disabled here.
        boolean isPhotoEnabled = !isVideoAdded && photos.size() < 4;
        setAddPhotoEnabled(isPhotoEnabled);
        setAddVideoEnabled(false);
    }

    /**
     * Returns the saved text of a platform, or an empty string.
     */
    private String getSocialText(String key) {
        // optString returns "" for a missing key, so callers can call isEmpty without a null
        // check.
        JSONObject texts = this.socialTexts;
        if (texts == null) {
            return "";
        }
        return texts.optString(key);
    }

    /**
     * Shows the video thumbnail or the gif of the given cloudinary id.
     */
    private void showMediaPreview(String url) {
        // Attaching a video or gif disables both add buttons before the preview loads.
        updatePersonalProfileVisibility();
        refreshAddButtons(true);
        DrawableImageViewTarget target = new DrawableImageViewTarget(photoImage);
        // mp4 shows a jpg thumbnail from the crop URL in videoImage. Example: id "abc" loads the
        // crop URL constant followed by "abc.jpg". gif loads the image URL constant plus ".gif"
        // into photoImage; other types load the raw value there.
        if (mediaType.equalsIgnoreCase("mp4")) {
            videoIconLayout.setVisibility(View.VISIBLE);
            photoImage.setVisibility(View.GONE);
            closeImage.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            url = AppConstants.CLOUDINARY_VIDEO_CROP_URL + url + ".jpg";
            target = new DrawableImageViewTarget(videoImage);
        } else if (mediaType.equalsIgnoreCase("gif")) {
            videoIconLayout.setVisibility(View.GONE);
            photoImage.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
            url = AppConstants.CLOUDINARY_IMAGE_URL + url + ".gif";
            target = new DrawableImageViewTarget(photoImage);
        }
        ArrayList<String> mediaUrls = new ArrayList<>();
        mediaUrls.add(url);
        // The preview gets the same built URL; false marks it as not a photo list.
        previewView.applyMedia(mediaUrls, false);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.video_cam).error(R.drawable.video_cam)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestBuilder<Drawable> request = Glide.with(requireActivity()).load(url);
        request.thumbnail(0.1f);
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide put the result or the error drawable into the target.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });
        request.apply(options).into(target);
    }

    /**
     * Loads a photo url into the preview image and keeps its bitmap for sharing.
     */
    private void loadImagePreview(String url) {
        // centerCrop with the loading drawable as placeholder and error image.
        DrawableImageViewTarget target = new DrawableImageViewTarget(photoImage);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.load).centerCrop().error(R.drawable.load)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestBuilder<Drawable> request = Glide.with(requireActivity()).load(url);
        request.thumbnail(0.1f);
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // Once an image is ready the close button appears. Non-gif images store their
                // bitmap in the shared logoBitmap that Instagram sharing uses.
                closeImage.setVisibility(View.VISIBLE);
                // Gifs are skipped because Glide delivers them as GifDrawable, not BitmapDrawable,
                // so the cast would fail.
                if (!mediaType.equalsIgnoreCase("gif")) {
                    MainActivity.logoBitmap = ((BitmapDrawable) drawable).getBitmap();
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });
        request.apply(options).into(target);
    }

    /**
     * Shows the loaded Facebook pages as suggestions when the text ends with an @ mention.
     */
    private void updateTagSuggestions(String text) {
        // Tooltip rule: the text after the last '@' must be over 2 characters when trimmed and
        // must not already be an "@[" mention or contain "/n". Example: "Hello @ab" shows the
        // pages, while "Hello @a" hides them.
        String currentText = messageBox.getText().toString().trim();
        if (!currentText.isEmpty()) {
            this.atSignIndex = currentText.lastIndexOf('@');
            int index = this.atSignIndex;
            if (index != -1) {
                String mention = currentText.substring(index);
                if (!mention.isEmpty() && mention.trim().length() > 2 && !mention.contains("@[") && !mention.contains("/n")) {
                    // The loaded pages are copied before the adapter gets them, so a later lookup
                    // result does not change what is shown.
                    ArrayList<FacebookBusinessPage> pages = new ArrayList<>(businessPagesList);
                    taggedPagesAdapter.updatePages(getActivity(), pages);
                    if (pages.size() > 0) {
                        tooltipLayout.setVisibility(View.VISIBLE);
                    } else {
                        tooltipLayout.setVisibility(View.GONE);
                    }
                } else {
                    tooltipLayout.setVisibility(View.GONE);
                }
            } else {
                tooltipLayout.setVisibility(View.GONE);
            }
        } else {
            tooltipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the sharing screen for the saved post.
     */
    private void openSharingScreen(String id) {
        Intent intent = new Intent(getActivity(), SharingPostActivity.class);
        // The platform id comes from selectedPlatformId, captured at the last click.
        intent.putExtra("id", id);
        intent.putExtra("selected_platform", selectedPlatformId);
        requireActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
        // Clearing the id means the next personal share without a savedPost saves a new draft.
        savedPostIdText = "";
    }

    /**
     * Puts the platform's text into the message box, or offers other platforms' texts when it is empty.
     */
    private void fillPlatformText(String key) {
        // setText goes through the TextWatcher, which stores the text back under this platform,
        // already the checked one.
        String text = getSocialText(key);
        messageBox.setText(text);
        messageBox.setSelection(messageBox.getText().length());
        messageBox.setEnabled(true);
        List<String> platforms = availablePlatforms;
        // Parsed as (platforms present and non-empty) or text present. With text the box shows;
        // with no text but other sources the panel shows instead; with neither the box shows.
        if (platforms != null && platforms.size() != 0 || !text.isEmpty()) {
            messageBox.setVisibility(!text.isEmpty() ? View.VISIBLE : View.GONE);
            askSourceLayout.setVisibility(text.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            messageBox.setVisibility(View.VISIBLE);
            askSourceLayout.setVisibility(View.GONE);
        }
        if (text.isEmpty()) {
            // The source list is rebuilt for the empty case. With no sources the box comes back;
            // one source gives a direct button and more give a popup.
            collectSocialTexts(strings -> {
                if (strings.size() == 0) {
                    messageBox.setVisibility(View.VISIBLE);
                    askSourceLayout.setVisibility(View.GONE);
                }
                if (strings.size() == 1) {
                    fromMediaText.setText("Add Content From " + strings.get(0));
                    fromMediaText.setBackgroundResource(R.drawable.text_border);
                } else {
                    fromMediaText.setText("Add Content From ");
                    fromMediaText.setBackgroundResource(R.drawable.bg_spinner);
                }
            });
        }
    }

    /**
     * Updates the preview text after a short delay, dropping earlier pending updates.
     */
    private void updatePreviewText(String text) {
        // Each change cancels the queued update, so only the last text within 500 ms reaches the
        // preview. Example: three keystrokes 100 ms apart update it once, 500 ms after the last.
        cancelPendingUpdate();
        delayHandler = new Handler(Looper.getMainLooper());
        pendingRunnable = () -> {
            // Clears the handler before updating, dropping anything else still queued on it.
            cancelPendingUpdate();
            previewView.setPpvPostText(text);
        };
        delayHandler.postDelayed(pendingRunnable, 500);
    }

    /**
     * Makes the "@[...]" page mentions of the text bold.
     */
    SpannableStringBuilder highlightMentions(String text) {
        // Splits on single spaces and appends a space after every word, so the result always ends
        // with a space; inner runs of spaces are kept, trailing ones dropped.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!text.isEmpty()) {
            for (String word : text.split(" ")) {
                // Bolds from the first '@' through the last ']' of the word. Example: "@[12],"
                // bolds "@[12]" and leaves the comma plain.
                if (word.contains("@[") && word.contains("]")) {
                    int start = word.indexOf('@');
                    int end = word.lastIndexOf(']') + 1;
                    StyleSpan span = new StyleSpan(Typeface.BOLD);
                    SpannableString spannable = new SpannableString(word);
                    spannable.setSpan(span, start, end, 0);
                    builder.append(spannable);
                } else {
                    builder.append(word);
                }
                builder.append(" ");
            }
        }
        return builder;
    }

    /**
     * Looks up Facebook pages when the text ends with an @ mention that starts a word.
     */
    void checkMentionTrigger(String text) {
        // Empty text leaves the tooltip as it is.
        if (!text.isEmpty()) {
            atSignIndex = text.lastIndexOf('@');
            if (atSignIndex != -1) {
                // Newlines become spaces so an '@' at the start of a line counts as starting a
                // word.
                String singleLine = text.replace("\n", " ");
                int lastIndexOf = singleLine.lastIndexOf('@');
                String mention = singleLine.substring(atSignIndex);
                if (lastIndexOf != 0 && (singleLine.charAt(lastIndexOf - 1) != ' ' || mention.isEmpty() || mention.trim().length() <= 2
                        || mention.contains("@[") || mention.contains("/n"))) {
                    tooltipLayout.setVisibility(View.GONE);
                } else {
                    tooltipLayout.setVisibility(View.VISIBLE);
                    // The query drops the '@' and surrounding spaces; the result arrives in
                    // showFacebookPages.
                    fetchFacebookPages(mention.substring(1).trim());
                }
            } else {
                tooltipLayout.setVisibility(View.GONE);
            }
        }
    }

    void fetchFacebookPages(String query) {
        // Async page search; showFacebookPages receives the result.
        queuePresenter.getFacebookBusinessPages(query);
    }

    /**
     * Called synchronously by collectSocialTexts with the rebuilt availablePlatforms list, in
     * fixed platform order.
     */
    public interface ContentSourceCallback {
        void onItemsReady(List<String> items);
    }

}
