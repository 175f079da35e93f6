/*
 * Binds saved posts into cards, picks a preview source for each post and wires four tap targets
 * that open other screens. A post with no cloud media id shows its photo preview. Otherwise its
 * resource type picks a video image with a play badge or an image with a gif badge. Each tap
 * handler reads the post from the list at the bound position when clicked. It copies the post's
 * status and unread comment count into static fields of two fragments. It then starts the details,
 * editor or sharing screen with a slide-in animation. The login type decides which handlers act
 * and whether the post button shows.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.brand.videos.CreatePostFragment;
import app.brand.videos.SavedPostFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.CreatePostActivity;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.SavedPostDetailsActivity;
import com.pack.rallio.activities.SharingPostActivity;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPost;
import com.welleren.mvp.utils.AppConstants;

import java.util.List;

public class SavedPostAdapter extends BaseMediaAdapter {
    /**
     * Used as the Glide lifecycle owner, as the inflater context and to start the other screens.
     */
    private final Activity activity;
    private final List<SavedPost.SavedPostPojo> savedPosts;

    public SavedPostAdapter(Activity activity, List<SavedPost.SavedPostPojo> savedPosts) {
        this.activity = activity;
        this.savedPosts = savedPosts;
    }

    @Override
    public int getItemCount() {
        return savedPosts.size();
    }

    @Override
    public void onBindViewHolder(BaseMediaViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final SavedPost.SavedPostPojo postPojo = savedPosts.get(position);
        // Every holder made by onCreateViewHolder is a SavedPostViewHolder, so this cast holds for
        // holders from this adapter.
        SavedPostViewHolder holder = (SavedPostViewHolder) viewHolder;
        // A post whose media id is null or empty shows its photo preview, centre-cropped, with
        // both badges hidden.
        if (postPojo.getCloudinaryVideoId() == null || postPojo.getCloudinaryVideoId().equals("")) {
            // override(400, 300) combined with sizeMultiplier(0.6) makes Glide decode at 240×180.
            // The load drawable is both placeholder and error image.
            RequestOptions placeHolder = new RequestOptions()
                    .placeholder(R.drawable.load)
                    .centerCrop()
                    .error(R.drawable.load)
                    .sizeMultiplier(0.6f)
                    .override(400, 300)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            RequestBuilder<Drawable> thumbnailRequest = Glide.with(activity).load(postPojo.getPhotoPreviewUrl());
            // Also requests a 40% thumbnail of the same URL to show while the main request
            // finishes.
            thumbnailRequest.thumbnail(0.4f);
            thumbnailRequest.apply(placeHolder).into(holder.gridImage);
            holder.playIcon.setVisibility(View.GONE);
            holder.gifIcon.setVisibility(View.GONE);
        }
            // With a media id, the resource type, compared ignoring case, chooses the URL base and
            // the badge. Any other type loads nothing and leaves the image and both badges as they
            // were.
            if (postPojo.getCloudinaryVideoId() != null && !postPojo.getCloudinaryVideoId().equals("")) {
                if (postPojo.getCloudinaryResourceType().equalsIgnoreCase("video")) {
                    RequestOptions placeHolder = new RequestOptions()
                            .placeholder(R.drawable.video_cam)
                            .error(R.drawable.video_cam)
                            .sizeMultiplier(0.6f)
                            .override(400, 300)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Joins the video crop base constant, the id and ".jpg", so an image is
                    // requested. The camera drawable shows until it arrives or if it fails.
                    RequestBuilder<Drawable> thumbnailRequest = Glide.with(activity)
                            .load(AppConstants.CLOUDINARY_VIDEO_CROP_URL + postPojo.getCloudinaryVideoId() + ".jpg");
                    thumbnailRequest.thumbnail(0.4f);
                    thumbnailRequest.apply(placeHolder).into(holder.gridImage);
                    holder.playIcon.setVisibility(View.VISIBLE);
                    holder.gifIcon.setVisibility(View.GONE);
                } else if (postPojo.getCloudinaryResourceType().equalsIgnoreCase("image")) {
                    RequestOptions placeHolder = new RequestOptions()
                            .placeholder(R.drawable.load)
                            .error(R.drawable.load)
                            .override(400, 300)
                            .sizeMultiplier(0.6f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Image ids use the image base constant instead and get the gif badge rather
                    // than the play badge.
                    RequestBuilder<Drawable> thumbnailRequest = Glide.with(activity)
                            .load(AppConstants.CLOUDINARY_IMAGE_URL + postPojo.getCloudinaryVideoId() + ".jpg");
                    thumbnailRequest.thumbnail(0.4f);
                    thumbnailRequest.apply(placeHolder).into(holder.gridImage);
                    holder.playIcon.setVisibility(View.GONE);
                    holder.gifIcon.setVisibility(View.VISIBLE);
                }
            }

        // Replaces mentions in the post text with names, using the page tag details passed in
        // their Gson JSON form.
        String draft = MediaHelper.replaceMentionsWithNames(postPojo.getCopyPlatformText(), new Gson().toJson(postPojo.getPageTagDetails()));
        holder.descText.setText(draft);
        // Reformats the creation time from a pattern with five fraction digits into
        // month/day/two-digit-year.
        holder.dateText.setText(MediaHelper.convertDateFormatWithZone(postPojo.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSSSS", "MM/dd/yy"));
        // Stores the preview URL as the row layout's tag.
        holder.mainLayout.setTag(postPojo.getPhotoPreviewUrl());
        holder.countText.setText(String.valueOf(postPojo.getCommentsCount()));
        updateStatusIcon(postPojo.getStatusId(), holder.statusIcon);

        // A tap on the row does something only for client logins. For other login types it does
        // nothing.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
                    // status 2 opens the read-only details screen, the others open the editor
                    if (savedPosts.get(position).getStatusId() == 2) {
                        // Status and unread count go into static fields, not the intent. They are
                        // shared across the app and stay set until the next tap overwrites them.
                        CreatePostFragment.defaultFlag = savedPosts.get(position).getStatusId();
                        Intent intent = new Intent(activity, SavedPostDetailsActivity.class);
                        intent.putExtra("image_url", savedPosts.get(position).getPhotoPreviewUrl());
                        intent.putExtra("desc", savedPosts.get(position).getCopyPlatformText());
                        intent.putExtra("tab", "details");
                        intent.putExtra("getStatus", savedPosts.get(position).getStatusId());
                        SavedPostFragment.instanceCount = savedPosts.get(position).getUnreadCommentsCount();
                        intent.putExtra("id", savedPosts.get(position).getSavedPostId());
                        // Started for a result with the create-post request code, so the
                        // activity's result handler sees the return from the details screen and
                        // from the editor alike.
                        activity.startActivityForResult(intent, AppConstants.REQUEST_CODE_CREATE_POST);
                        activity.overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
                    } else {
                        CreatePostFragment.defaultFlag = savedPosts.get(position).getStatusId();
                        Intent intent = new Intent(activity, CreatePostActivity.class);
                        // Editor mode 6, given the whole post serialized by Gson, so the editor
                        // gets every field and not only the id.
                        intent.putExtra(AppConstants.CREATE_POST_FOR_KEY, 6);
                        intent.putExtra("SavedPostSummary", new Gson().toJson(savedPosts.get(position)));
                        intent.putExtra("id", savedPosts.get(position).getSavedPostId());
                        SavedPostFragment.instanceCount = savedPosts.get(position).getUnreadCommentsCount();
                        activity.startActivityForResult(intent, AppConstants.REQUEST_CODE_CREATE_POST);
                        activity.overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
                    }
                }
            }
        });

        // The date/time area opens the same details screen for any status, but on the comments
        // tab. Like the row tap, it acts only for client logins.
        holder.timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
                    CreatePostFragment.defaultFlag = savedPosts.get(position).getStatusId();
                    Intent intent = new Intent(activity, SavedPostDetailsActivity.class);
                    intent.putExtra("image_url", savedPosts.get(position).getPhotoPreviewUrl());
                    intent.putExtra("desc", savedPosts.get(position).getCopyPlatformText());
                    intent.putExtra("tab", "comments");
                    intent.putExtra("getStatus", savedPosts.get(position).getStatusId());
                    SavedPostFragment.instanceCount = savedPosts.get(position).getUnreadCommentsCount();
                    intent.putExtra("id", savedPosts.get(position).getSavedPostId());
                    activity.startActivityForResult(intent, AppConstants.REQUEST_CODE_CREATE_POST);
                    activity.overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
                }
            }
        });

        // The edit button works for every login type. It opens the editor the same way as a
        // non-status-2 row tap, but also passes the rbFacebook radio button id as the selected
        // platform.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreatePostFragment.defaultFlag = savedPosts.get(position).getStatusId();
                Intent intent = new Intent(activity, CreatePostActivity.class);
                intent.putExtra(AppConstants.CREATE_POST_FOR_KEY, 6);
                intent.putExtra("id", savedPosts.get(position).getSavedPostId());
                intent.putExtra("SavedPostSummary", new Gson().toJson(savedPosts.get(position)));
                intent.putExtra("selected_platform", R.id.rbFacebook);
                SavedPostFragment.instanceCount = savedPosts.get(position).getUnreadCommentsCount();
                activity.startActivityForResult(intent, AppConstants.REQUEST_CODE_CREATE_POST);
                activity.overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
            }
        });

        // The post button uses plain startActivity, so no result comes back. It sends the id as a
        // String, while the other handlers send it unconverted.
        holder.postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SharingPostActivity.class);
                intent.putExtra("id", String.valueOf(savedPosts.get(position).getSavedPostId()));
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
            }
        });
    }

    @Override
    public BaseMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_saved_post, parent, false);
        return new SavedPostViewHolder(view);
    }

    // 1 = draft, 2 = waiting for approval, 3 = approved
    private void updateStatusIcon(int statusId, ImageView statusIcon) {
        // Any id other than 1, 2 or 3 matches no case and leaves the icon's current image
        // unchanged.
        switch (statusId) {
            case 1:
                statusIcon.setImageResource(R.mipmap.ic_draft);
                break;
            case 2:
                statusIcon.setImageResource(R.mipmap.ic_waiting_approval);
                break;
            case 3:
                statusIcon.setImageResource(R.mipmap.ic_tick_mark);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the row at
        // the same position. onCreateViewHolder ignores the type and always builds the same
        // holder.
        return position;
    }

    /**
     * Looks up the card's views once per holder. Its super constructor hooks up the base adapter's
     * click and long-click forwarding on the root view.
     */
    private class SavedPostViewHolder extends BaseMediaViewHolder {
        private final TextView dateText;
        private final TextView descText;
        private final ImageView gridImage;
        private final LinearLayout timeLayout;
        private final RelativeLayout mainLayout;
        private final TextView countText;
        private final ImageView statusIcon;
        private final ImageView gifIcon;
        private final ImageView playIcon;
        private final Button editButton;
        private final Button postButton;

        SavedPostViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.tvDate);
            descText = view.findViewById(R.id.tvDesc);
            gridImage = view.findViewById(R.id.ivItemGridImage);
            mainLayout = view.findViewById(R.id.RMain);
            timeLayout = view.findViewById(R.id.LTime);
            countText = view.findViewById(R.id.tvCount);
            editButton = view.findViewById(R.id.btnEdit);
            postButton = view.findViewById(R.id.btnPost);
            statusIcon = view.findViewById(R.id.ivStatus);
            playIcon = view.findViewById(R.id.iv_play_icon);
            gifIcon = view.findViewById(R.id.iv_gif_icon);

            // Client logins keep the layout's default visibility for the post button. Other logins
            // show it only when the static personal-profiles flag is set. That flag is read once,
            // when the holder is built, so later changes do not reach existing holders.
            if (!AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
                if (!MainActivity.personalProfilesEnabled) {
                    postButton.setVisibility(View.GONE);
                } else {
                    postButton.setVisibility(View.VISIBLE);
                }

            }
        }
    }


}
