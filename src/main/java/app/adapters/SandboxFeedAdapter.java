/*
 * Shows sandbox activity-feed entries in a RecyclerView, one row per entry. Binding picks the
 * platform icon and counters from the entry type. It fills a horizontal media strip through the
 * row's own MediaPreviewAdapter and sets the sender label, message and formatted date. Tapping the
 * reuse area runs openCreatePost, which blocks non-reusable video or photo entries with a toast
 * and otherwise starts CreatePostActivity with the post text, a file-type tag and media URLs.
 * Tapping the web link opens ActualPostActivity with the entry URL. getItemViewType returns the
 * position, so RecyclerView pools holders per position. Binding also writes back into entries: a
 * null reuse flag becomes false.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.ActualPostActivity;
import com.pack.rallio.activities.CreatePostActivity;
import com.welleren.mvp.mvp.model.Inbox.MoreImageDetailsPojo;
import com.welleren.mvp.mvp.model.Sandbox.SandboxPojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class SandboxFeedAdapter extends RecyclerView.Adapter<SandboxFeedAdapter.SandboxViewHolder> {

    /**
     * Serves as the Context for toasts, colours and string lookups, starts the follow-up
     * activities, and is handed to each row's MediaPreviewAdapter.
     */
    private final Activity activity;
    /**
     * Kept by reference, so a caller that changes this list must call refresh() for rows to
     * update.
     */
    private List<SandboxPojo.ActivityFeedEntry> entries;


    public SandboxFeedAdapter(Activity activity, List<SandboxPojo.ActivityFeedEntry> entries, RecyclerView recyclerView) {
        this.activity = activity;
        this.entries = entries;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }


    @Override
    public SandboxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new SandboxViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sandbox, parent, false));

    }

    /**
     * Runs from the reuse click listener, so it reads the entry's flags as they stand at click
     * time. An entry whose reuse flag was null before binding has been set to false by
     * onBindViewHolder.
     */
    private void openCreatePost(SandboxPojo.ActivityFeedEntry entry) {
        Log.e("feed",new Gson().toJson(entry));
        boolean can_openCreatePost = true;
        // A null reuse flag skips both checks, so only an explicit false can block reuse. The
        // video check runs first, and the second check is guarded by can_openCreatePost. An entry
        // with both video and photo that cannot be reused therefore shows only the video toast.
        if (entry.getCanReuse() != null) {
            if (!entry.getCanReuse() && entry.getHasVideo() != null && entry.getHasVideo()) {
                Toast.makeText(activity, "Only videos posted through Welleren can be reused", Toast.LENGTH_SHORT).show();
                can_openCreatePost = false;
            }
        }
        if (can_openCreatePost && entry.getCanReuse() != null) {
            if (!entry.getCanReuse() && entry.getHasPhoto() != null && entry.getHasPhoto()) {
                Toast.makeText(activity, "Only photos posted through Welleren can be reused", Toast.LENGTH_SHORT).show();
                can_openCreatePost = false;
            }
        }
        if (can_openCreatePost) {
            Intent intent = new Intent(activity, CreatePostActivity.class);
            intent.putExtra(AppConstants.CREATE_POST_FOR_KEY, 4);
            // Page tag details go in as a JSON string built by Gson.
            intent.putExtra(AppConstants.PAGE_TAG_DETAILS, new Gson().toJson(entry.getPageTagDetails()));
            // The platform type is the entry's type string, the same value the bind switch
            // matches, such as "tweet" or "facebook_post".
            intent.putExtra("platform_type", entry.getEntry().getType());
            if (entry.getEntry().getPost().getMessage() != null)
                intent.putExtra("postText", entry.getEntry().getPost().getMessage());
            // Maps the attachment's resource type to a file tag. "video" gives "mp4" and "image"
            // gives "gif", both ignoring case. Any other type, a null type or no attachment gives
            // "jpg". This follows the same video/gif/image split the media strip uses.
            if (entry.getEntry().getPost().getAttachment() != null && entry.getEntry().getPost().getAttachment().getCloudinaryResourceType() != null && entry.getEntry().getPost().getAttachment().getCloudinaryResourceType().equalsIgnoreCase("video")) {
                intent.putExtra("FType", "mp4");
            }else if (entry.getEntry().getPost().getAttachment() != null && entry.getEntry().getPost().getAttachment().getCloudinaryResourceType() != null && entry.getEntry().getPost().getAttachment().getCloudinaryResourceType().equalsIgnoreCase("image"))
            {
                intent.putExtra("FType", "gif");
            } else {
                intent.putExtra("FType", "jpg");
            }
            if (entry.getEntry().getPost().getAttachment() != null) {
                if (entry.getEntry().getPost().getAttachment()!= null && entry.getEntry().getPost().getAttachment().getCloudinaryResourceType() == null || entry.getEntry().getPost().getAttachment().getCloudinaryResourceType().equals("")) {
                    if (entry.getEntry().getPost().getAttachment().getUrls() != null) {
                        // An empty URL list adds no postImageUrls extra at all.
                        if (entry.getEntry().getPost().getAttachment().getUrls().size() > 0) {
                            intent.putStringArrayListExtra("postImageUrls", (ArrayList<String>) entry.getEntry().getPost().getAttachment().getUrls());
                        }
                    } else {
                        // With no URL list, a list is built from the sender image URL, or left
                        // empty if that is null. The list is stored on the attachment, so the
                        // entry keeps it afterwards.
                        List<String> urls = new ArrayList<>();
                        if (entry.getFromImageUrl() != null)
                            urls.add(entry.getFromImageUrl());
                        entry.getEntry().getPost().getAttachment().setUrls(urls);
                        intent.putStringArrayListExtra("postImageUrls", (ArrayList<String>) entry.getEntry().getPost().getAttachment().getUrls());
                    }
                } else {
                    // A typed attachment sends its Cloudinary video id, turned into text, as the
                    // only element.
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(String.valueOf(entry.getEntry().getPost().getAttachment().getCloudinaryVideoId()));
                    intent.putStringArrayListExtra("postImageUrls", urls);
                }
            } else {
                // No attachment sends an empty list under the same key.
                intent.putStringArrayListExtra("postImageUrls", new ArrayList<String>());
            }
            activity.startActivity(intent);
            // Slides the new screen in from the right.
            activity.overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SandboxViewHolder holder, int position) {

        SandboxPojo.ActivityFeedEntry entry = entries.get(position);
        // Analytics are read once here and used both by the tweet case and by the counters further
        // down.
        SandboxPojo.Analytics analytics = entry.getEntry().getPost().getAnalytics();

        // The view's tag carries the raw entry type string.
        holder.socialIcon.setTag(entry.getEntry().getType());
        // A type string that matches none of these cases leaves the icon and both counter layouts
        // as they were.
        switch (entry.getEntry().getType()) {

            case "facebook_post":
                holder.socialIcon.setImageResource(R.mipmap.facebook);
                holder.retweetAndFavLayout.setVisibility(View.GONE);
                holder.likeAndCommentLayout.setVisibility(View.VISIBLE);
                // Only the tweet case hides the share area, so other platforms show it again here.
                if (holder.shareLayout.getVisibility() == View.GONE)
                    holder.shareLayout.setVisibility(View.VISIBLE);
                break;
            case "linkedin_post":
                holder.socialIcon.setImageResource(R.mipmap.linkedin);
                holder.retweetAndFavLayout.setVisibility(View.GONE);
                holder.likeAndCommentLayout.setVisibility(View.VISIBLE);
                if (holder.shareLayout.getVisibility() == View.GONE)
                    holder.shareLayout.setVisibility(View.VISIBLE);
                break;
            case "tweet":
                holder.socialIcon.setImageResource(R.mipmap.twitter);
                holder.likeAndCommentLayout.setVisibility(View.GONE);
                holder.retweetAndFavLayout.setVisibility(View.VISIBLE);
                holder.shareLayout.setVisibility(View.GONE);
                // On tweets, likes fill the favourite counter and shares fill the retweet counter.
                // A null count leaves the text as it was.
                if (analytics.getLikes() != null) {
                    holder.favoriteCount.setText(String.valueOf(analytics.getLikes()));
                }
                if (analytics.getShares() != null) {
                    holder.retweetCount.setText(String.valueOf(analytics.getShares()));
                }
                break;
            case "instagram_post":
                holder.socialIcon.setImageResource(R.mipmap.instagram_new_icon);
                holder.retweetAndFavLayout.setVisibility(View.GONE);
                holder.likeAndCommentLayout.setVisibility(View.VISIBLE);
                if (holder.shareLayout.getVisibility() == View.GONE)
                    holder.shareLayout.setVisibility(View.VISIBLE);
                break;
        }

        if (entry.getEntry().getPost() != null) {
            if (entry.getEntry().getPost().getAttachment() != null) {
                // Items for the row's horizontal media strip. This is filled only when the post
                // has an attachment.
                List<MoreImageDetailsPojo> moreImageDetailsPojos = new ArrayList<>();


                // Single fallback item that starts as "image". It is used when there is no URL
                // list, and for typed attachments.
                MoreImageDetailsPojo pojo = new MoreImageDetailsPojo();
                pojo.setMediaType("image");

                if (entry.getEntry().getPost().getAttachment() != null && entry.getEntry().getPost().getAttachment().getCloudinaryResourceType() != null) {
                    // "video" becomes a video item and "image" becomes a "gif" item, both carrying
                    // the Cloudinary video id. Any other non-null type stays "image". A null type
                    // skips this block and keeps the "image" default.
                    if (entry.getEntry().getPost().getAttachment() != null && entry.getEntry().getPost().getAttachment().getCloudinaryResourceType() != null && entry.getEntry().getPost().getAttachment().getCloudinaryResourceType().equalsIgnoreCase("video")) {
                        pojo.setMediaType("video");
                        pojo.setVideoId(entry.getEntry().getPost().getAttachment().getCloudinaryVideoId());
                    } else if (entry.getEntry().getPost().getAttachment() != null && entry.getEntry().getPost().getAttachment().getCloudinaryResourceType() != null && entry.getEntry().getPost().getAttachment().getCloudinaryResourceType().equalsIgnoreCase("image")) {
                        pojo.setMediaType("gif");
                        pojo.setVideoId(entry.getEntry().getPost().getAttachment().getCloudinaryVideoId());
                    } else {
                        pojo.setMediaType("image");
                    }
                }


                // Uses the same precedence as in openCreatePost. A null or empty resource type
                // selects URL-list mode. Any other type shows a single thumbnail in the else
                // branch below.
                if (entry.getEntry().getPost().getAttachment() != null && entry.getEntry().getPost().getAttachment().getCloudinaryResourceType() == null || entry.getEntry().getPost().getAttachment().getCloudinaryResourceType().equals("")) {
                    if (entry.getEntry().getPost().getAttachment().getUrls() != null) {
                        if (entry.getEntry().getPost().getAttachment().getUrls().size() > 0) {
                            // One strip item is built per URL, so three URLs give three items.
                            // Each item carries the entry's date, type, reuse flags, sender or
                            // account name, long text and Facebook tags.
                            for (int k = 0; k < entry.getEntry().getPost().getAttachment().getUrls().size(); k++) {
                                MoreImageDetailsPojo pojo_inner = new MoreImageDetailsPojo();
                                pojo_inner.setMediaType("image");
                                pojo_inner.setDate(entry.getPostedAt());
                                pojo_inner.setEntryType(entry.getEntry().getType());
                                // Reuse and media flags are copied only when set, so a null on the
                                // entry leaves the item's own default.
                                if (entry.getCanReuse() != null) {
                                    pojo_inner.setCanReUse(entry.getCanReuse());
                                }
                                if (entry.getHasPhoto() != null) {
                                    pojo_inner.setHasPhoto(entry.getHasPhoto());
                                }
                                if (entry.getHasVideo() != null) {
                                    pojo_inner.setHasVideo(entry.getHasVideo());
                                }
                                pojo_inner.setImageUrl(entry.getEntry().getPost().getAttachment().getUrls().get(k));
                                if (entry.getFromName() != null) {
                                    pojo_inner.setLocationName(entry.getFromName());
                                }
                                // When there is no sender name, the account name is used as the
                                // location.
                                if (entry.getFromName() == null) {
                                    pojo_inner.setLocationName(entry.getAccountName());
                                }
                                if (entry.getLongText() != null) {
                                    pojo_inner.setMessage(entry.getLongText());
                                }
                                if (entry.getPageTagDetails() != null) {
                                    if (entry.getPageTagDetails().getFacebook() != null) {
                                        List<MoreImageDetailsPojo.Facebook> facebooks = new ArrayList<>();
                                        for (int f = 0; f < entry.getPageTagDetails().getFacebook().size(); f++) {
                                            // Facebook is an inner class of MoreImageDetailsPojo,
                                            // so a new enclosing MoreImageDetailsPojo is created
                                            // just to build each tag.
                                            MoreImageDetailsPojo.Facebook facebook = new MoreImageDetailsPojo().new Facebook();
                                            facebook.setId(entry.getPageTagDetails().getFacebook().get(f).getId());
                                            facebook.setName(entry.getPageTagDetails().getFacebook().get(f).getName());
                                            facebooks.add(facebook);
                                        }
                                        pojo_inner.setFacebook(facebooks);
                                    }
                                }
                                if (entry.getEntry().getPost().getAttachment() != null && entry.getEntry().getPost().getAttachment().getCloudinaryResourceType() != null) {
                                    if (entry.getEntry().getPost().getAttachment() != null && entry.getEntry().getPost().getAttachment().getCloudinaryResourceType() != null && entry.getEntry().getPost().getAttachment().getCloudinaryResourceType().equalsIgnoreCase("video")) {
                                        pojo_inner.setMediaType("video");
                                        pojo_inner.setVideoId(entry.getEntry().getPost().getAttachment().getCloudinaryVideoId());
                                    } else if (entry.getEntry().getPost().getAttachment() != null && entry.getEntry().getPost().getAttachment().getCloudinaryResourceType() != null && entry.getEntry().getPost().getAttachment().getCloudinaryResourceType().equalsIgnoreCase("image")) {
                                        pojo_inner.setMediaType("gif");
                                        pojo_inner.setVideoId(entry.getEntry().getPost().getAttachment().getCloudinaryVideoId());
                                    } else {
                                        pojo_inner.setMediaType("image");
                                    }
                                }
                                moreImageDetailsPojos.add(pojo_inner);
                            }
                            // setImages is called only when the URL list is non-empty.
                            holder.mediaAdapter.setImages(moreImageDetailsPojos);
                        }
                    } else {
                        // With no URL list, the strip falls back to one item showing the sender
                        // image. If that is also null, no items are set.
                        if (entry.getFromImageUrl() != null) {
                            pojo.setDate(entry.getPostedAt());
                            pojo.setEntryType(entry.getEntry().getType());
                            pojo.setImageUrl(entry.getFromImageUrl());
                            if (entry.getCanReuse() != null) {
                                pojo.setCanReUse(entry.getCanReuse());
                            }
                            if (entry.getHasPhoto() != null) {
                                pojo.setHasPhoto(entry.getHasPhoto());
                            }
                            if (entry.getHasVideo() != null) {
                                pojo.setHasVideo(entry.getHasVideo());
                            }
                            if (entry.getFromName() != null) {
                                pojo.setLocationName(entry.getFromName());
                            }
                            if (entry.getFromName() == null) {
                                pojo.setLocationName(entry.getAccountName());
                            }
                            if (entry.getLongText() != null) {
                                pojo.setMessage(entry.getLongText());
                            }
                            if (entry.getPageTagDetails() != null) {
                                if (entry.getPageTagDetails().getFacebook() != null) {
                                    List<MoreImageDetailsPojo.Facebook> facebooks = new ArrayList<>();
                                    for (int f = 0; f < entry.getPageTagDetails().getFacebook().size(); f++) {
                                        MoreImageDetailsPojo.Facebook facebook = new MoreImageDetailsPojo().new Facebook();
                                        facebook.setId(entry.getPageTagDetails().getFacebook().get(f).getId());
                                        facebook.setName(entry.getPageTagDetails().getFacebook().get(f).getName());
                                        facebooks.add(facebook);
                                    }
                                    pojo.setFacebook(facebooks);
                                }
                            }
                            moreImageDetailsPojos.add(pojo);
                            holder.mediaAdapter.setImages(moreImageDetailsPojos);
                        }
                    }

                } else {
                    // Typed attachment: one item whose image is the attachment's thumbnail URL.
                    // The media type and video id were set on pojo above.
                    pojo.setDate(entry.getPostedAt());
                    pojo.setEntryType(entry.getEntry().getType());
                    if (entry.getCanReuse() != null) {
                        pojo.setCanReUse(entry.getCanReuse());
                    }
                    if (entry.getHasPhoto() != null) {
                        pojo.setHasPhoto(entry.getHasPhoto());
                    }
                    if (entry.getHasVideo() != null) {
                        pojo.setHasVideo(entry.getHasVideo());
                    }
                    pojo.setImageUrl(entry.getEntry().getPost().getAttachment().getThumbnailUrl());
                    if (entry.getFromName() != null) {
                        pojo.setLocationName(entry.getFromName());
                    }
                    if (entry.getFromName() == null) {
                        pojo.setLocationName(entry.getAccountName());
                    }
                    if (entry.getLongText() != null) {
                        pojo.setMessage(entry.getLongText());
                    }
                    if (entry.getPageTagDetails() != null) {
                        if (entry.getPageTagDetails().getFacebook() != null) {
                            List<MoreImageDetailsPojo.Facebook> facebooks = new ArrayList<>();
                            for (int f = 0; f < entry.getPageTagDetails().getFacebook().size(); f++) {
                                MoreImageDetailsPojo.Facebook facebook = new MoreImageDetailsPojo().new Facebook();
                                facebook.setId(entry.getPageTagDetails().getFacebook().get(f).getId());
                                facebook.setName(entry.getPageTagDetails().getFacebook().get(f).getName());
                                facebooks.add(facebook);
                            }
                            pojo.setFacebook(facebooks);
                        }
                    }
                    moreImageDetailsPojos.add(pojo);
                    holder.mediaAdapter.setImages(moreImageDetailsPojos);
                }
                // Runs for every attachment, even when setImages was not called because there were
                // no usable URLs.
                holder.mediaAdapter.notifyDataSetChanged();
            }
        }

        // Runs after the media items were built, so those items never received this value.
        // openCreatePost, which runs later on click, then treats the entry as not reusable.
        if (entry.getCanReuse() == null) {
            entry.setCanReuse(false);
        }

        if (entry.getFromName() != null) {
            // Builds the label "sender - account". The grey span covers characters 0 up to the
            // sender name's length, so for "Ann - Shop" only "Ann" (0 to 3) is grey.
            Spannable wordtoSpan = new SpannableString(entry.getFromName() + " - " + entry.getAccountName());
            // The sender name part is shown in grey
            wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.grey)), 0, entry.getFromName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.locationName.setText(wordtoSpan);
        }

        // Without a sender name the label is just the account name, with no colouring.
        if (entry.getFromName() == null) {
            holder.locationName.setText(entry.getAccountName());
        }

        // A null message leaves the text view unchanged. Visibility is decided from its current
        // text further down.
        if (entry.getEntry().getPost().getMessage() != null) {
            holder.messageText.setText(entry.getEntry().getPost().getMessage());
        }

        // Each counter is written only when the count is non-null.
        if (analytics.getLikes() != null) {
            holder.likeCount.setText(String.valueOf(analytics.getLikes()));
        }

        if (analytics.getShares() != null) {
            holder.shareCount.setText(String.valueOf(analytics.getShares()));
        }

        if (analytics.getComments() != null) {
            holder.commentCount.setText(String.valueOf(analytics.getComments()));
        }

        // Parses the timestamp twice with a pattern that has a literal 'Z'. The two results are
        // date "MMM d, yyyy" and time "h:mm a", joined by a space. Upper-casing the time makes the
        // marker read AM/PM.
        holder.dateText.setText(MediaHelper.convertDateFormatWithZone(entry.getPostedAt(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "MMM d, yyyy")
                + " " + MediaHelper.convertDateFormatWithZone(entry.getPostedAt(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "h:mm a").toUpperCase());

        // An empty message hides the text view rather than leaving a blank line.
        if (holder.messageText.getText().length() > 0) {
            holder.messageText.setVisibility(View.VISIBLE);
        } else {
            holder.messageText.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind and captures this position's entry object.
        holder.reuseDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCreatePost(entry);
            }
        });

        holder.webLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ActualPostActivity.class);
                // Passes the entry's web URL under "web" and the sandbox label string as PageType.
                intent.putExtra("web", entry.getUrl());
                intent.putExtra("PageType", activity.getString(R.string.sandbox));
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
            }
        });

    }

    /**
     * Redraws every row, for use after the shared entries list has changed.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Finds the row's views once and builds the row's own media strip.
     */
    class SandboxViewHolder extends RecyclerView.ViewHolder {

        final TextView locationName, messageText, dateText;
        final TextView retweetCount, favoriteCount, likeCount, commentCount, shareCount;
        final LinearLayout retweetAndFavLayout, likeAndCommentLayout, webLinkLayout, reuseDetailsLayout, shareLayout;
        final ImageView socialIcon;

        /**
         * Created once per holder and refilled on each bind through setImages and
         * notifyDataSetChanged.
         */
        private final MediaPreviewAdapter mediaAdapter;

        SandboxViewHolder(View view) {
            super(view);

            locationName = view.findViewById(R.id.tv_location_name);
            socialIcon = view.findViewById(R.id.ivSocial);
            messageText = view.findViewById(R.id.tv_msg);
            dateText = view.findViewById(R.id.tv_date);

            retweetCount = view.findViewById(R.id.tv_retweet_count);
            favoriteCount = view.findViewById(R.id.tv_fav_count);
            likeCount = view.findViewById(R.id.tv_like_count);
            commentCount = view.findViewById(R.id.tv_comments_count);
            shareCount = view.findViewById(R.id.tv_share_count);

            retweetAndFavLayout = view.findViewById(R.id.lt_retweet_and_fav);
            likeAndCommentLayout = view.findViewById(R.id.lt_like_and_comments);
            LinearLayout buttonLayout = view.findViewById(R.id.lt_web_link_and_share);
            webLinkLayout = view.findViewById(R.id.lt_web_link);
            reuseDetailsLayout = view.findViewById(R.id.lt_reuse_details);
            shareLayout = view.findViewById(R.id.lt_share);

            mediaAdapter = new MediaPreviewAdapter(activity);
            // Marks the strip's adapter as serving the sandbox page.
            mediaAdapter.setPageType("sandbox");
            RecyclerView rv_image = view.findViewById(R.id.rv_image);
            // Horizontal layout, not reversed, so media items scroll left to right in list order.
            LinearLayoutManager llm = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            rv_image.setLayoutManager(llm);
            // The strip's size may change as the number of media items changes.
            rv_image.setHasFixedSize(false);
            rv_image.setAdapter(mediaAdapter);

        }
    }
}
