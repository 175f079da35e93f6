/*
 * Shows one saved post's details and lets the user edit it, approve it or play its video. onCreate
 * builds the presenter and reads the post id. onViewCreated binds the views and asks the presenter
 * for that post. The presenter answers through showSavedPostDetail, which stores the result in the
 * static savedPostDetail and calls populate to fill the text, network icons, status, tags and
 * media. The approve click sends a request with status 1 and sets refreshOnLoad, and
 * showCreatePostResult reloads the detail when a response arrives. Statics on
 * SavedPostDetailsActivity and CreatePostFragment are read and written here, so other screens
 * share that state.
 */
package app.brand.videos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PhotoAdapter;
import savedpost.presenter.SavedPostContract;
import savedpost.presenter.SavedPostPresenter;
import app.view.SavedPostView;
import app.share.callback.ItemActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.Gson;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.CreatePostActivity;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.SavedPostDetailsActivity;
import com.pack.rallio.activities.VideoPlayerActivity;
import com.pack.rallio.receivers.NetworkReceiver;
import com.pack.rallio.views.TagLayout;
import com.welleren.mvp.mvp.model.CreatePost.CreatePostRequestPojo;
import com.welleren.mvp.mvp.model.CreatePost.CreatePostResponsePojo;
import com.welleren.mvp.mvp.model.MultiImagePojo;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPost;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPostDetailPojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SavedPostDetailFragment extends BaseFragment implements View.OnClickListener, SavedPostView, ItemActionListener {

    /**
     * Bundle key for the post id that onCreate reads back into postId.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so it holds the most recently delivered detail across all instances; onClick reads
     * it for edit, approve and video playback.
     */
    public static SavedPostDetailPojo savedPostDetail;
    private TextView packageIdText;
    private Button editButton;
    private Button approveButton;
    private TextView statusText;
    private TextView dateText;
    private TextView timeText;
    /**
     * Stays 0 when the fragment was created without arguments, and that 0 is still passed to
     * fetchPost.
     */
    private int postId;
    private ImageView thumbnailView;
    private ImageView statusIcon;
    private ImageView facebookIcon;
    private ImageView instagramIcon;
    private ImageView twitterIcon;
    private ImageView playIcon;
    private ImageView linkedinIcon;
    private RecyclerView imageRecycler;
    private TextView tagsText;
    private TextView descriptionText;
    private View rootView;
    private SavedPostContract presenter;
    private LinearLayout detailsLayout;
    private TagLayout tagLayout;
    private LayoutInflater layoutInflater;
    /**
     * Rebuilt on every populate call and handed to PhotoAdapter as the same list object, so
     * clearing it here empties the grid's data too.
     */
    private final List<MultiImagePojo> multiImages = new ArrayList<>();
    /**
     * Set by the approve click and consumed once by the next populate call, which rebuilds the
     * host activity's tabs and clears it again.
     */
    private boolean refreshOnLoad = false;

    /**
     * Builds a request that copies the four network flags, photo URLs and tag names from the
     * loaded post, then passes it with the post id as a string to the presenter; when offline, a
     * network dialog is shown instead.
     */
    private void approvePost(SavedPostDetailPojo response) {
        if (NetworkReceiver.isConnected) {
            CreatePostRequestPojo createPostRequest = new CreatePostRequestPojo();
            CreatePostRequestPojo.SavedPost savedPost = createPostRequest.new SavedPost();
            savedPost.setUseFacebook(response.getSavedPost().getUseFacebook());
            savedPost.setUseTwitter(response.getSavedPost().getUseTwitter());
            savedPost.setUseInstagram(response.getSavedPost().getUseInstagram());
            savedPost.setUseLinkedin(response.getSavedPost().getUseLinkedin());
            savedPost.setPhotoUrls(response.getSavedPost().getPhotoUrls());
            savedPost.setTagNames(response.getSavedPost().getTagNames());
            // Status 1 is the value setStatus displays as draft.
            savedPost.setStatusId(1);
            createPostRequest.setSavedPost(savedPost);
            presenter.cancelAwaitingApproval(String.valueOf(response.getSavedPost().getId()), createPostRequest);
        } else {
            // This fragment is passed as the dialog's callback; onCopy below opens system settings
            // when it receives ALERT_NETWORK_SETTINGS.
            DialogUtils.showNetworkInfoDialog(getActivity(), this);
        }
    }

    @SuppressLint("SetTextI18n")
    private void populate(SavedPostDetailPojo response) {

        // Any exception stops population where it happened and is only printed, so views set
        // before the failure keep their new values.
        try {

            packageIdText.setText("Package ID : " + response.getSavedPost().getId());
            // The long text wins whenever it is non-empty, otherwise the short text is used; for
            // example, long "" with short "Hi" gives "Hi".
            String longText;
            if (response.getSavedPost().getLongText() == null || response.getSavedPost().getLongText().equalsIgnoreCase("")) {
                longText = response.getSavedPost().getShortText();
            } else {
                if (response.getSavedPost().getShortText() == null || response.getSavedPost().getShortText().equalsIgnoreCase("")) {
                    longText = response.getSavedPost().getLongText();
                } else {
                    longText = response.getSavedPost().getLongText();
                }
            }
            // Both texts absent leaves null here, so it becomes "" to keep the contains and
            // concatenation calls below from throwing.
            if (longText == null) {
                longText = "";
            }
            // Icons are only switched on, never hidden, so after a reload any icon already shown
            // stays visible.
            if (response.getSavedPost().getUseFacebook()) {
                facebookIcon.setVisibility(View.VISIBLE);
            }
            if (response.getSavedPost().getUseTwitter()) {
                twitterIcon.setVisibility(View.VISIBLE);
            }
            if (response.getSavedPost().getUseLinkedin()) {
                linkedinIcon.setVisibility(View.VISIBLE);
            }
            if (response.getSavedPost().getUseInstagram()) {
                instagramIcon.setVisibility(View.VISIBLE);
            }

            // The link preview is appended only when both title and URL are non-empty and the text
            // contains neither; text "See this", title "Guide", URL "u" gives "See
            // this\nGuide\nu", plus a description line if one exists.
            if (response.getSavedPost().getLinkPreviewTitle() != null && !response.getSavedPost().getLinkPreviewTitle().isEmpty()) {
                if (response.getSavedPost().getUrl() != null && !response.getSavedPost().getUrl().isEmpty()) {
                    if (!longText.contains(response.getSavedPost().getUrl()) && !longText.contains(response.getSavedPost().getLinkPreviewTitle())) {
                        longText += "\n" + response.getSavedPost().getLinkPreviewTitle() + "\n" + response.getSavedPost().getUrl();
                        if (response.getSavedPost().getLinkPreviewDescription() != null && !response.getSavedPost().getLinkPreviewDescription().isEmpty()) {
                            longText += "\n" + response.getSavedPost().getLinkPreviewDescription();
                        }
                    }
                }
            }

            try {
                // The page-tag details are serialized to JSON with Gson for the mention
                // replacement; if this throws, the description keeps its previous text but
                // population continues.
                String newText = MediaHelper.replaceMentionsWithNames(longText, new Gson().toJson(response.getSavedPost().getPageTagDetails()));
                descriptionText.setText(newText);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The same creation timestamp is parsed with one input pattern and formatted twice,
            // once as a month-day-year date and once as a 12-hour time with AM/PM marker.
            dateText.setText(MediaHelper.convertDateFormatWithZone(response.getSavedPost().getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS", "MMM dd, yyyy"));
            timeText.setText(MediaHelper.convertDateFormatWithZone(response.getSavedPost().getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS", "h:mm aa"));
            setStatus(response.getSavedPost().getStatusId());
            // A null tag list skips showTags entirely, so the tag views from a previous load
            // remain.
            if (response.getSavedPost().getTagNames() != null) {
                showTags(response.getSavedPost());
            }

            // Cleared first so a reload does not append the same photos a second time.
            multiImages.clear();
            if (response.getSavedPost().getPhotoUrls() != null && response.getSavedPost().getPhotoUrls().size() > 0) {
                for (int j = 0; j < response.getSavedPost().getPhotoUrls().size(); j++) {
                    multiImages.add(new MultiImagePojo(response.getSavedPost().getPhotoUrls().get(j), "null"));
                }
            } else {
                // The fallback loads getLinkPreviewImageUrl, but only when the list of preview
                // image choices is non-empty.
                if (response.getSavedPost().getLinkPreviewImageUrlChoices() != null && response.getSavedPost().getLinkPreviewImageUrlChoices().size() > 0) {
                    multiImages.add(new MultiImagePojo(response.getSavedPost().getLinkPreviewImageUrl(), "null"));
                }
            }

            // 2 is the value setStatus shows as awaiting approval; either the activity's status or
            // the create-post flag being 2 shows the button.
            if (SavedPostDetailsActivity.status == 2 || CreatePostFragment.defaultFlag == 2) {
                approveButton.setVisibility(View.VISIBLE);
            } else {
                approveButton.setVisibility(View.GONE);
            }

            // The cast requires the host to be SavedPostDetailsActivity, and requireNonNull throws
            // if the fragment is detached; the outer catch would then swallow it.
            if (refreshOnLoad) {
                ((SavedPostDetailsActivity) Objects.requireNonNull(getActivity())).setupTabs();
                refreshOnLoad = false;
            }
            // The photo grid or single image is shown only when there is no video id (null or
            // empty); otherwise the thumbnail block below takes over the image view.
            if(response.getSavedPost().getCloudinaryVideoId()==null)
            {
                showMedia();
            }else if(response.getSavedPost().getCloudinaryVideoId().equals(""))
            {
                showMedia();
            }

            // Video thumbnail: a still image for videos, an animated GIF otherwise
            if (response.getSavedPost().getCloudinaryVideoId() != null && !response.getSavedPost().getCloudinaryVideoId().equals("")) {
                thumbnailView.setVisibility(View.VISIBLE);
                DrawableImageViewTarget imageTarget = new DrawableImageViewTarget(thumbnailView);
                // A video resource loads a .jpg still from the video base URL and shows the play
                // icon; any other resource type loads a .gif from the image base URL and hides the
                // play icon.
                if ("video".equalsIgnoreCase(response.getSavedPost().getCloudinaryResourceType())) {
                    String getIMage=AppConstants.CLOUDINARY_VIDEO_URL+response.getSavedPost().getCloudinaryVideoId()+".jpg";
                    playIcon.setVisibility(View.VISIBLE);
                    // Both branches use the video camera drawable while loading and on error, and
                    // Glide caches both source and transformed data on disk.
                    RequestOptions imageOptions = new RequestOptions()
                            .placeholder(R.drawable.video_cam)
                            .error(R.drawable.video_cam)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    RequestBuilder<Drawable> glideRequest = Glide.with(this).load(getIMage);
                    glideRequest.thumbnail(0.5f);
                    glideRequest.apply(imageOptions).into(imageTarget);
                } else {
                    playIcon.setVisibility(View.GONE);
                    String getIMagenew=AppConstants.CLOUDINARY_IMAGE_URL+response.getSavedPost().getCloudinaryVideoId()+".gif";
                    RequestOptions imageOptions = new RequestOptions()
                            .placeholder(R.drawable.video_cam)
                            .error(R.drawable.video_cam)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    RequestBuilder<Drawable> glideRequest = Glide.with(this).load(getIMagenew);
                    glideRequest.thumbnail(0.5f);
                    glideRequest.apply(imageOptions).into(imageTarget);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only param1 is read back (in onCreate, as the post id).
     */
    public static SavedPostDetailFragment newInstance(int param1, String param2) {
        SavedPostDetailFragment fragment = new SavedPostDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The edit button stays disabled until showSavedPostDetail re-enables it, so editing cannot
     * start without a loaded savedPostDetail.
     */
    private void fetchPost(int postId) {
        editButton.setEnabled(false);
        presenter.loadSavedPostDetail(postId);
    }

    /**
     * Status values other than 1, 2 and 3 leave the label and icon as they were.
     */
    private void setStatus(int statusId) {
        switch (statusId) {
            case 1:
                statusText.setText(R.string.status_draft);
                statusIcon.setImageResource(R.mipmap.ic_draft);
                break;

            case 2:
                statusText.setText(R.string.status_awaiting_approval);
                statusIcon.setImageResource(R.mipmap.ic_waiting_approval);
                break;

            case 3:
                statusText.setText(R.string.status_approved);
                statusIcon.setImageResource(R.mipmap.ic_tick_mark);
                break;
        }
    }

    /**
     * With more than one image the two-column grid replaces the thumbnail, with exactly one the
     * first URL is loaded into the thumbnail, and with none the loading drawable is shown as a
     * still image.
     */
    private void showMedia() {
        if (multiImages.size() > 1) {
            imageRecycler.setVisibility(View.VISIBLE);
            thumbnailView.setVisibility(View.GONE);
            setupImageGrid();
        } else if (multiImages.size() != 0) {
            imageRecycler.setVisibility(View.GONE);
            thumbnailView.setVisibility(View.VISIBLE);
            DrawableImageViewTarget imageTarget = new DrawableImageViewTarget(thumbnailView);
            RequestOptions imageOptions = new RequestOptions()
                    .placeholder(R.drawable.load)
                    .error(R.drawable.load)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            RequestBuilder<Drawable> glideRequest = Glide.with(this).load(multiImages.get(0).getPhotoUrl());
            glideRequest.thumbnail(0.5f);
            glideRequest.apply(imageOptions).into(imageTarget);
        } else {
            thumbnailView.setVisibility(View.VISIBLE);
            thumbnailView.setImageResource(R.drawable.load);
        }
    }

    /**
     * A new adapter and layout manager are created on each call, so repeated loads replace rather
     * than update the grid.
     */
    private void setupImageGrid() {
        RecyclerView.Adapter imageAdapter = new PhotoAdapter(getActivity(), multiImages, true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        imageRecycler.setLayoutManager(layoutManager);
        imageRecycler.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Must run after onCreateView has set rootView; the inflater comes from the activity and is
     * used later by showTags to inflate tag chips.
     */
    private void bindViews() {
        editButton = rootView.findViewById(R.id.btn_ESP);
        approveButton = rootView.findViewById(R.id.btn_cApprove);
        packageIdText = rootView.findViewById(R.id.tv_package);
        TextView thumbnailText = rootView.findViewById(R.id.tv_thumbnail);
        statusText = rootView.findViewById(R.id.tv_status_info);
        dateText = rootView.findViewById(R.id.tv_date);
        timeText = rootView.findViewById(R.id.tv_timeformat);
        imageRecycler = rootView.findViewById(R.id.rv_image);
        tagsText = rootView.findViewById(R.id.tv_tags);
        thumbnailView = rootView.findViewById(R.id.iv_image);
        descriptionText = rootView.findViewById(R.id.tv_discp);
        facebookIcon = rootView.findViewById(R.id.iv_fb);
        twitterIcon = rootView.findViewById(R.id.iv_twtr);
        instagramIcon = rootView.findViewById(R.id.iv_ins);
        playIcon = rootView.findViewById(R.id.iv_play_icon);
        linkedinIcon = rootView.findViewById(R.id.iv_ll);
        statusIcon = rootView.findViewById(R.id.ivStatus);

        editButton.setOnClickListener(this);
        approveButton.setOnClickListener(this);
        thumbnailView.setOnClickListener(this);
        // The thumbnail caption gets the click listener too, but only ids handled by the switch in
        // onClick have any effect.
        thumbnailText.setOnClickListener(this);
        playIcon.setOnClickListener(this);

        detailsLayout = rootView.findViewById(R.id.LLSavedPostDetails);
        tagLayout = rootView.findViewById(R.id.tagLayout);
        layoutInflater = (LayoutInflater) Objects.requireNonNull(getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Case 2 hides the details and shows the loading dialog inherited from BaseFragment;
     * showSavedPostDetail makes the details visible again and onPostRemoved(2) dismisses the
     * dialog.
     */
    @Override
    public void onPostSelected(int fragment) {
        switch (fragment) {
            case 1:
                break;
            case 2:
                detailsLayout.setVisibility(View.GONE);
                loadingDialog.show();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ESP:
                // Marks on the activity that the details tab was the one in use before leaving the
                // screen.
                SavedPostDetailsActivity.detailsTabSelected = true;
                Intent intent = new Intent(getActivity(), CreatePostActivity.class);
                intent.putExtra(AppConstants.CREATE_POST_FOR_KEY, 1);
                // The statically held detail is passed as an extra, so it must have loaded first,
                // which fetchPost guarantees by keeping this button disabled.
                intent.putExtra("SAVED_POST_POJO", savedPostDetail);
                startActivityForResult(intent, AppConstants.MODE_5);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
                break;

            case R.id.btn_cApprove:
                SavedPostDetailsActivity.detailsTabSelected = true;
                // Resetting the flag to 0 means the approve button's visibility after the reload
                // depends only on SavedPostDetailsActivity.status.
                CreatePostFragment.defaultFlag = 0;
                refreshOnLoad = true;
                approvePost(savedPostDetail);
                break;

            case R.id.iv_image:
                // A tap on the image plays the video only while the play icon is visible and the
                // video id is non-empty; the play icon itself checks only for non-null.
                if (playIcon.getVisibility() == View.VISIBLE) {
                    if (savedPostDetail.getSavedPost().getCloudinaryVideoId() != null && !savedPostDetail.getSavedPost().getCloudinaryVideoId().equals("")) {
                        Intent intentVideo = new Intent(getActivity(), VideoPlayerActivity.class);
                        // The player receives the full URL, built as the video base URL followed
                        // by the id, with no file extension.
                        intentVideo.putExtra("videoId", AppConstants.CLOUDINARY_VIDEO_URL + savedPostDetail.getSavedPost().getCloudinaryVideoId());
                        startActivity(intentVideo);
                    }
                }
                break;

            case R.id.iv_play_icon:

                if (savedPostDetail.getSavedPost().getCloudinaryVideoId() != null) {
                    Intent intentVideo = new Intent(getActivity(), VideoPlayerActivity.class);
                    intentVideo.putExtra("videoId", AppConstants.CLOUDINARY_VIDEO_URL + savedPostDetail.getSavedPost().getCloudinaryVideoId());
                    startActivity(intentVideo);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onViewCreated calls fetchPost; this fragment is its view
        // for all result callbacks.
        presenter = new SavedPostPresenter(MainActivity.accessToken, this, getActivity());
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            postId = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_saved_post_detail, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before fetchPost, which touches editButton.
        bindViews();
        fetchPost(postId);
    }

    @Override
    public void showCreatePostResult(CreatePostResponsePojo response) {
        // The returned status is stored where populate reads it for the approve button, then the
        // detail is reloaded by the returned id, which leads back into showSavedPostDetail.
        SavedPostDetailsActivity.status = response.getSavedPost().getStatusId();
        presenter.loadSavedPostDetail(response.getSavedPost().getId());
    }

    @Override
    public void showSavedPost(SavedPost response, boolean fromCache, boolean morePosts, boolean isFreePageToken) {

    }

    @Override
    public void showSavedPostDetail(SavedPostDetailPojo response) {
        editButton.setEnabled(true);
        detailsLayout.setVisibility(View.VISIBLE);
        // Stored before populating so the click handlers see the same detail that is on screen.
        savedPostDetail = response;
        populate(savedPostDetail);
    }

    @SuppressLint("SetTextI18n")
    private void showTags(SavedPostDetailPojo.SavedPost savedPost) {
        // The header shows the count, for example three tags give "Tags(3)"; removing all views
        // first keeps a reload from duplicating the chips.
        tagsText.setText("Tags(" + savedPost.getTagNames().size() + ")");
        tagLayout.removeAllViews();
        if (savedPost.getTagNames().size() > 0) {
            for (int i = 0; i < savedPost.getTagNames().size(); i++) {
                View view = layoutInflater.inflate(R.layout.item_tag, null, false);
                TextView tagName = view.findViewById(R.id.tv_tag_name);
                tagName.setText(savedPost.getTagNames().get(i));
                tagLayout.addView(view);
            }
        }
    }

    @Override
    public void showSavedPostError(String error) {
    }

    @Override
    public void onPostShared() {

    }

    @Override
    public void onEdit(String videoId) {

    }

    /**
     * Case 2 closes the loading dialog that onPostSelected(2) opened.
     */
    @Override
    public void onPostRemoved(int fragment) {
        switch (fragment) {
            case 1:
                break;
            case 2:
                loadingDialog.dismiss();
                break;
        }
    }

    @Override
    public void onRemove(String postId) {

    }

    @Override
    public void onPostTagged() {

    }

    /**
     * Only the exact string ALERT_NETWORK_SETTINGS, matched ignoring case, opens the system
     * settings screen; any other value is ignored.
     */
    @Override
    public void onCopy(String index) {
        if (index.equalsIgnoreCase("ALERT_NETWORK_SETTINGS")) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }
}
