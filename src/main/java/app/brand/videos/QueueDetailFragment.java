/*
 * Shows a queued post's details inside QueueDetailsActivity, reading everything from that
 * activity's static fields rather than from fragment arguments. Those fields include the schedule,
 * status, post text, scheduledPost, socialNetworks and media ids, so they must be set before this
 * view is created. onViewCreated binds the views and then fills them in loadDetails. loadDetails
 * also registers a listener on the activity's static viewPager that swaps the message text for the
 * selected network, and onDestroyView removes it. Tapping the media opens the video player, and
 * tapping the date or time opens a picker that is handed the host activity's TextListener.
 */
package app.brand.videos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.Gson;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.QueueDetailsActivity;
import com.pack.rallio.activities.VideoPlayerActivity;
import com.welleren.mvp.utils.AppConstants;
import com.welleren.mvp.utils.PrefsHelper;
import app.share.callback.TextListener;

/**
 * Class which is use for display Details of selected Queue
 */


public class QueueDetailFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Set in onCreateView and used by bindViews to find every child view, so binding only works
     * after inflation.
     */
    private View rootView;
    private TextView dateText,timeText,nameText,statusText,timeFormatText;
    private ImageView queueImage,playIcon;
    /**
     * The host activity, cast in onAttach and passed to the date and time pickers.
     */
    private TextListener callback;
    private EditText messageEdit;
    /**
     * Kept so onDestroyView can remove this exact instance from the shared viewPager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_queue_detail, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before loadDetails writes to them. With the order reversed, the
        // first null field would throw inside loadDetails' try block and leave the page unfilled.
        bindViews();
        loadDetails();
    }

    @Override
    public void onDestroyView() {
        // The viewPager is static on the activity and can outlive this view. Removing the listener
        // stops it writing into a messageEdit that belongs to a destroyed view. The null check
        // covers a pager that has already been cleared.
        if (pageChangeListener != null && QueueDetailsActivity.viewPager != null) {
            QueueDetailsActivity.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = null;
        super.onDestroyView();
    }

    /**
     * Every step runs inside one try block, so an exception at any point, such as a null static
     * field, is logged and skips all later steps.
     */
    private void loadDetails() {
        try{
            PrefsHelper prefsHelper=PrefsHelper.getInstance(getActivity());
            nameText.setText(prefsHelper.getString("KEY_LOCATION"));
            // The first text shown is postText; it is replaced only when a page selection event
            // arrives.
            messageEdit.setText(QueueDetailsActivity.postText);

            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Stays empty when socialNetworks is null or empty, or when the key matches
                    // none of the four cases, which clears the message box.
                    String textMessage = "";
                    Log.e("New Position", i + "");
                    try {
                        if (null != QueueDetailsActivity.socialNetworks
                                && QueueDetailsActivity.socialNetworks.size() > 0) {
                            // Page position i indexes socialNetworks directly, so page order and
                            // list order must match. An index past the end throws, is caught
                            // below, and leaves the text unchanged.
                            if (QueueDetailsActivity.socialNetworks.get(i)
                                    .equals("fb")) {
                                // Only the "fb" text has its mentions rewritten: the page tag
                                // details are serialized to JSON with Gson and passed with the
                                // text to MediaHelper.replaceMentionsWithNames.
                                textMessage = MediaHelper.replaceMentionsWithNames(
                                        QueueDetailsActivity.scheduledPost.getFacebookText(),
                                        new Gson().toJson(
                                                QueueDetailsActivity.scheduledPost
                                                        .getPageTagDetails()));
                            } else if (QueueDetailsActivity.socialNetworks.get(i)
                                    .equals(AppConstants.TWITTER_TYPE)) {
                                textMessage=QueueDetailsActivity.scheduledPost.getTwitterText();
                            } else if (QueueDetailsActivity.socialNetworks.get(i)
                                    .equals(AppConstants.LINKEDIN_TYPE)) {
                                textMessage=QueueDetailsActivity.scheduledPost.getLinkedinText();
                            } else if (QueueDetailsActivity.socialNetworks.get(i)
                                    .equals(AppConstants.INSTAGRAM_TYPE)) {
                                textMessage=QueueDetailsActivity.scheduledPost.getInstagramText();
                            }
                        }
                        messageEdit.setText(textMessage);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            };
            // Adding the listener does not fire onPageSelected for the current page, so postText
            // stays visible until the user changes page.
            QueueDetailsActivity.viewPager.addOnPageChangeListener(pageChangeListener);

            dateText.setText(QueueDetailsActivity.scheduledDate);
            timeText.setText(QueueDetailsActivity.scheduledTime);
            statusText.setText(QueueDetailsActivity.queueStatus);
            timeFormatText.setText(QueueDetailsActivity.timeZoneAbbreviation);
            DrawableImageViewTarget imageTarget=new DrawableImageViewTarget(queueImage);
            // A null cloudinaryVideoId loads imageUrl with the load drawable as placeholder and
            // error image. An empty id loads nothing. Neither case changes playIcon's visibility.
            if(QueueDetailsActivity.cloudinaryVideoId==null){
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.load)
                        .error(R.drawable.load)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                RequestBuilder<Drawable> thumbnailRequest = Glide.with(this).load(QueueDetailsActivity.imageUrl);
                thumbnailRequest.thumbnail(0.5f);
                thumbnailRequest
                        .apply(options)
                        .into(imageTarget);
            }else if(!QueueDetailsActivity.cloudinaryVideoId.equals("")) {
                String thumbURL;
                // Example: resource type "Video" with id "abc" gives CLOUDINARY_VIDEO_CROP_URL +
                // "abc.jpg" and shows the play icon. Any other type gives CLOUDINARY_IMAGE_URL +
                // "abc.gif" and hides it. onClick later uses that visibility.
                if(QueueDetailsActivity.cloudinaryResourceType.equalsIgnoreCase("video")){
                    thumbURL = AppConstants.CLOUDINARY_VIDEO_CROP_URL + QueueDetailsActivity.cloudinaryVideoId + ".jpg";
                    playIcon.setVisibility(View.VISIBLE);
                }else {
                    playIcon.setVisibility(View.GONE);
                    thumbURL = AppConstants.CLOUDINARY_IMAGE_URL + QueueDetailsActivity.cloudinaryVideoId + ".gif";
                }
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.video_cam)
                        .error(R.drawable.video_cam)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                RequestBuilder<Drawable> thumbnailRequest = Glide.with(this).load(thumbURL);
                thumbnailRequest.thumbnail(0.5f);
                thumbnailRequest
                        .apply(options)
                        .into(imageTarget);
            }

        }catch (Exception e){Log.e("QueueDetailFragment", "Failed to load queue details", e);}
    }

    private void bindViews() {
        queueImage=rootView.findViewById(R.id.iv_queue_image);
        nameText=rootView.findViewById(R.id.tv_name);
        messageEdit=rootView.findViewById(R.id.etMsg);
        dateText=rootView.findViewById(R.id.tv_date);
        timeText=rootView.findViewById(R.id.tv_time);
        playIcon=rootView.findViewById(R.id.iv_play_icon);
        statusText=rootView.findViewById(R.id.tv_status);
        timeFormatText=rootView.findViewById(R.id.tv_timeformat);

        dateText.setOnClickListener(this);
        timeText.setOnClickListener(this);
        queueImage.setOnClickListener(this);
        playIcon.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement TextListener; any other activity makes this cast throw
        // ClassCastException at attach time.
        callback=(TextListener)activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_queue_image: {
                // An image tap opens the player only for a non-empty id whose resource type was
                // video, which loadDetails signals by leaving playIcon visible.
                if (null!=QueueDetailsActivity.cloudinaryVideoId) {
                    if (null!=QueueDetailsActivity.cloudinaryVideoId && !
                            QueueDetailsActivity.cloudinaryVideoId.equals("")) {
                        if (playIcon.getVisibility() == View.VISIBLE) {
                            Intent videoplayer = new Intent(getActivity(), VideoPlayerActivity.class);
                            videoplayer.putExtra("videoId", AppConstants.CLOUDINARY_VIDEO_URL + QueueDetailsActivity.cloudinaryVideoId);
                            startActivity(videoplayer);
                        }
                    }
                }
            }
            break;
            case R.id.iv_play_icon: {
                // Checks only for null and relies on the icon being visible just for video ids.
                // The player receives CLOUDINARY_VIDEO_URL plus the id under the "videoId" extra.
                if (null!=QueueDetailsActivity.cloudinaryVideoId) {
                    Intent videoplayer = new Intent(getActivity(), VideoPlayerActivity.class);
                    videoplayer.putExtra("videoId", AppConstants.CLOUDINARY_VIDEO_URL + QueueDetailsActivity.cloudinaryVideoId);
                    startActivity(videoplayer);
                }
            }
            break;
            case R.id.tv_time: {
                // The picker writes into timeText using the "h:mm aa" pattern, for example 3:05
                // PM.
                DialogUtils.showTimePicker(getActivity(), "h:mm aa", timeText, callback);
            }
            break;
            case R.id.tv_date: {
                // The date picker starts from dateText's current text, is tagged "IS_FROM_QP" and
                // formats with the "MMM dd, yyyy" pattern.
                DialogUtils.showDatePicker(getActivity(), dateText, "IS_FROM_QP", callback, String.valueOf(dateText.getText()), null, "MMM dd, yyyy");
            }
            break;
        }
    }
}
