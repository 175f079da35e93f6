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

import com.bumptech.glide.r.f_2;
import com.bumptech.glide.r.j.e_2;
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
    private View rootView;
    private TextView dateText,timeText,nameText,statusText,timeFormatText;
    private ImageView queueImage,playIcon;
    private TextListener callback;
    private EditText messageEdit;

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
        bindViews();
        loadDetails();
    }

    private void loadDetails() {
        try{
            PrefsHelper prefsHelper=PrefsHelper.getInstance(getActivity());
            nameText.setText(prefsHelper.getString("KEY_LOCATION"));
            messageEdit.setText(QueueDetailsActivity.postText);

            QueueDetailsActivity.viewPager.a(new ViewPager.j() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    String textMessage = "";
                    Log.e("New Position", i + "");
                    try {
                        if (null != QueueDetailsActivity.socialNetworks
                                && QueueDetailsActivity.socialNetworks.size() > 0) {
                            if (QueueDetailsActivity.socialNetworks.get(i)
                                    .equals("fb")) {
                                textMessage = MediaHelper.replacePageTags(
                                        QueueDetailsActivity.scheduledPost.getFacebookText(),
                                        new Gson().toJson(
                                                QueueDetailsActivity.scheduledPost
                                                        .getPageTagDetails()));
                            } else if (QueueDetailsActivity.socialNetworks.get(i)
                                    .equals(AppConstants.TWITTER)) {
                                textMessage=QueueDetailsActivity.scheduledPost.getTwitterText();
                            } else if (QueueDetailsActivity.socialNetworks.get(i)
                                    .equals(AppConstants.LINKEDIN)) {
                                textMessage=QueueDetailsActivity.scheduledPost.getLinkedinText();
                            } else if (QueueDetailsActivity.socialNetworks.get(i)
                                    .equals(AppConstants.INSTAGRAM)) {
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
            });

            dateText.setText(QueueDetailsActivity.scheduledDate);
            timeText.setText(QueueDetailsActivity.scheduledTime);
            statusText.setText(QueueDetailsActivity.queueStatus);
            timeFormatText.setText(QueueDetailsActivity.timeZoneAbbreviation);
            e_2 imageTarget=new e_2(queueImage);
            if(QueueDetailsActivity.cloudinaryVideoId==null){
                f_2 options = new f_2()
                        .b(R.drawable.load)
                        .a(R.drawable.load)
                        .a(com.bumptech.glide.load.o.j.a);
                com.bumptech.glide.j<Drawable> thumbnailRequest = com.bumptech.glide.b_2.a(this).a(QueueDetailsActivity.imageUrl);
                thumbnailRequest.b(0.5f);
                thumbnailRequest
                        .a(options)
                        .a(imageTarget);
            }else if(!QueueDetailsActivity.cloudinaryVideoId.equals("")) {
                String thumbURL;
                if(QueueDetailsActivity.cloudinaryResourceType.equalsIgnoreCase("video")){
                    thumbURL = AppConstants.VIDEO_THUMBNAIL_BASE_URL + QueueDetailsActivity.cloudinaryVideoId + ".jpg";
                    playIcon.setVisibility(View.VISIBLE);
                }else {
                    playIcon.setVisibility(View.GONE);
                    thumbURL = AppConstants.GIF_BASE_URL + QueueDetailsActivity.cloudinaryVideoId + ".gif";
                }
                f_2 options = new f_2()
                        .b(R.drawable.video_cam)
                        .a(R.drawable.video_cam)
                        .a(com.bumptech.glide.load.o.j.a);
                com.bumptech.glide.j<Drawable> thumbnailRequest = com.bumptech.glide.b_2.a(this).a(thumbURL);
                thumbnailRequest.b(0.5f);
                thumbnailRequest
                        .a(options)
                        .a(imageTarget);
            }

        }catch (Exception e){e.getMessage();}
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
        callback=(TextListener)activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_queue_image: {
                if (null!=QueueDetailsActivity.cloudinaryVideoId) {
                    if (null!=QueueDetailsActivity.cloudinaryVideoId && !
                            QueueDetailsActivity.cloudinaryVideoId.equals("")) {
                        if (playIcon.getVisibility() == View.VISIBLE) {
                            Intent videoplayer = new Intent(getActivity(), VideoPlayerActivity.class);
                            videoplayer.putExtra("videoId", AppConstants.VIDEO_BASE_URL + QueueDetailsActivity.cloudinaryVideoId);
                            startActivity(videoplayer);
                        }
                    }
                }
            }
            break;
            case R.id.iv_play_icon: {
                if (null!=QueueDetailsActivity.cloudinaryVideoId) {
                    Intent videoplayer = new Intent(getActivity(), VideoPlayerActivity.class);
                    videoplayer.putExtra("videoId", AppConstants.VIDEO_BASE_URL + QueueDetailsActivity.cloudinaryVideoId);
                    startActivity(videoplayer);
                }
            }
            break;
            case R.id.tv_time: {
                DialogUtils.showTimePicker(getActivity(), "h:mm aa", timeText, callback);
            }
            break;
            case R.id.tv_date: {
                DialogUtils.showDatePicker(getActivity(), dateText, "IS_FROM_QP", callback, String.valueOf(dateText.getText()), null, "MMM dd, yyyy");
            }
            break;
        }
    }
}
