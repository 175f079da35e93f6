/*
 * Shows one inbox feed entry with its post text, network icon and attachment images, along with a
 * paged list of its comments and replies, and lets the user reply, like, delete and hide them.
 * initViews reads the entry from intent extras, builds the image pager once layout sizes are
 * known, and asks the presenter for page 1. The presenter answers through the view callbacks,
 * chiefly showComments, which passes each page to processComments. processComments folds replies
 * under their parents by social media id, then either builds a new adapter or appends to the
 * shared comments list, and advances page. User actions go to the presenter, and its callbacks
 * show a timed dialog through showActionDialog, which then updates flags, marks likes or reloads.
 */
package com.pack.rallio.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.adapters.CommentsAdapter;
import app.brand.videos.InboxFragment;
import app.inbox.comments.InboxCommentsPresenter;
import app.inbox.comments.InboxCommentsPresenterImpl;
import app.share.callback.ItemActionListener;
import app.view.InboxCommentsView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.R;
import com.pack.rallio.AppUtils.CustomViewPager;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.receivers.NetworkReceiver;
import com.welleren.mvp.mvp.model.Inbox.CommentsIDPojo;
import com.welleren.mvp.mvp.model.Inbox.InboxCommentsPojo;
import com.welleren.mvp.mvp.model.Inbox.InboxPageRequestMessagePojo;
import com.welleren.mvp.mvp.model.Inbox.InboxPojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Serves as the presenter's InboxCommentsView and as the listener for pager changes, arrow clicks,
 * pulls in both directions and comment item actions, so every callback below runs on this one
 * instance and shares its fields.
 */
public class InboxCommentsActivity extends BaseActivity implements InboxCommentsView, ViewPager.OnPageChangeListener, View.OnClickListener, SwipyRefreshLayout.OnRefreshListener,
        ItemActionListener, CommentsAdapter.CommentListener {

    /**
     * Post id, re-read from INBOX_POST_ID_EXTRA on every loadComments call. It is matched against
     * InboxFragment entries to find selectedIndex and is the target of initial replies and read
     * marks.
     */
    private String feedId;
    /**
     * Raw type string from INBOX_POST_TYPE_EXTRA. Only a case-insensitive "tweet" changes
     * behaviour, turning on the 280-character limit in the reply dialog. It must be non-null by
     * the time that dialog opens.
     */
    private String feedType;
    /**
     * True when the opener asked for INBOX_POST_TEXT_EXTRA to be posted as a reply.
     * postInitialMessage(true) sends it while this stays true, and onCommentLiked clears it so
     * later loads stop sending it.
     */
    private boolean postInitialMessage = false;
    /**
     * onCommentFlagged sets this to true and hideCommentRange sets it to false. onCommentLiked and
     * onScrollTop pass it to showActionDialog, but only tag 3 reads that argument.
     */
    private boolean isChildAction = false;
    /**
     * Set by onCommentLiked. The next non-refresh processComments appends a local copy of the
     * posted text if the last loaded comment differs from it, and clears the flag when it does so.
     */
    private boolean awaitingPostedComment = false;
    /**
     * Next 1-based page to request. processComments increments it after each page it handles, so
     * after the first load it is 2.
     */
    private int page = 1;
    /**
     * Index of this entry in InboxFragment.activityFeedEntries, or -1 if not found. goBack returns
     * it to the caller.
     */
    private int selectedIndex = -1;
    /**
     * Index in comments of the top-level comment being replied to. It is set before the reply
     * dialog opens and read by onScrollTop to attach the local reply.
     */
    private int parentPosition = -1;
    /**
     * Flag from the latest showComments call. processComments uses it to choose between appending
     * to the existing adapter and building a new one.
     */
    private boolean isRefreshing;
    /**
     * Page last requested by a bottom pull. A second bottom pull while page still equals it only
     * stops the spinner, so one page is never requested twice. reloadComments resets it to 0.
     */
    private int lastRequestedPage;
    /**
     * Server total from the latest meta, plus one for each local reply added in onScrollTop until
     * the next load resets it.
     */
    private int commentCount = 0;
    /**
     * Number last written to the label. The removal callbacks count down from this value rather
     * than from commentCount.
     */
    private int displayedCount = 0;

    /**
     * Latest dialog from showActionDialog. The delayed cancel reads this field, so it cancels
     * whichever dialog was stored last when the delay ends.
     */
    private AlertDialog messageDialog;
    private InboxCommentsPresenter presenter;

    private CommentsAdapter commentsAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * The single list backing the adapter. It holds top-level comments only, each carrying its
     * replies in childComments. Being final, the same instance survives clear and addAll and is
     * the one each new adapter receives.
     */
    private final List<InboxCommentsPojo.Comment> comments = new ArrayList<>();
    /**
     * Attachment image urls gathered in initViews. When it is empty the pager and both arrows are
     * hidden.
     */
    private List<String> imageUrls = new ArrayList<>();

    private RecyclerView commentsList;
    private FrameLayout leftArrow, rightArrow;
    private RelativeLayout imageDetailsLayout;
    private LinearLayout imageDetailsContainer;
    private SwipyRefreshLayout refreshLayout;
    private TextView postText;
    private ImageView socialIcon;
    private TextView emptyView, commentsCountLabel;
    private CustomViewPager imagePager;
    private EditText replyInput;

    /**
     * Paging and count data from the most recent showComments. It stays null until the first
     * answer arrives; goBack, processComments and the tag 1 follow-up read it.
     */
    private InboxCommentsPojo.Meta meta;

    /**
     * Navigate to previous page
     */
    private void goBack() {

        // With no meta yet, the activity just closes with the slide transition and sets no result.
        if (meta != null && meta.getTotalPages() != null) {
            // page is incremented after every handled page, so page - 1 equals totalPages once all
            // pages are loaded. For example, with 3 total pages, page 4 qualifies. Only then is
            // the all-read result, carrying selectedIndex, set for the caller.
            if (meta.getTotalPages() == page - 1) {

                Intent returnIntent = new Intent();
                returnIntent.putExtra(AppConstants.ALL_COMMENTS_READ_EXTRA, 0);
                returnIntent.putExtra(AppConstants.INBOX_SELECT_POS_EXTRA, selectedIndex);
                setResult(AppConstants.RESULT_CODE, returnIntent);
                finish();
                overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
            } else {

                finish();
                overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
            }
        } else {
            finish();
            overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);
        }
    }

    /**
     * Scroll to bottom
     */
    private void scrollToBottom() {

        // Waits for a pre-draw pass that has at least one child before scrolling the layout
        // manager to the last index with offset 0. Passes without children draw as usual. The
        // listener removes itself on the first pass that has them.
        commentsList.getViewTreeObserver().addOnPreDrawListener(

                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (commentsList.getChildCount() > 0) {

                            commentsList.getViewTreeObserver().removeOnPreDrawListener(this);
                            layoutManager.scrollToPositionWithOffset(comments.size() - 1, 0);
                            return true;
                        }

                        return true;
                    }
                }
        );
    }

    /**
     * Find the position of this feed entry in the inbox list
     */
    private void findSelectedIndex() {
        // Scans the whole shared list without breaking, so if the id occurs twice the last match
        // wins. In initViews this runs after loadComments, which is where feedId is assigned, and
        // ids are compared as strings.
        for (int i = 0; i < InboxFragment.activityFeedEntries.size(); i++) {
            if (feedId.equals(String.valueOf(InboxFragment.activityFeedEntries.get(i).getId()))) {
                selectedIndex = i;
            }
        }
    }

    /**
     * Set toolbar title
     */
    @SuppressLint("RestrictedApi")
    private void setupToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.tvTitle);
        ImageView logo = findViewById(R.id.ivLogo);
        title.setTextColor(ContextCompat.getColor(this, R.color.white));

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);

        title.setVisibility(View.VISIBLE);
        title.setTextSize(18);
        logo.setVisibility(View.GONE);

        // The same title extra is reused as the author name on locally added comments and is
        // passed to the adapter.
        if (getIntent() != null) {
            title.setText(getIntent().getStringExtra(AppConstants.INBOX_ITEM_TITLE_EXTRA));
        }
    }

    /**
     * Initialize views
     */
    private void initViews() {

        commentsList = findViewById(R.id.rv_comments_ib);
        commentsCountLabel = findViewById(R.id.tv_label_comment);
        emptyView = findViewById(R.id.empty_view_ib_comment);
        refreshLayout = findViewById(R.id.swipyrefreshlayout_ib_comment);
        postText = findViewById(R.id.tv_post_text);

        imagePager = findViewById(R.id.vp_images);
        imageDetailsLayout = findViewById(R.id.rt_image_details);
        imageDetailsContainer = findViewById(R.id.lt_image_Details);
        socialIcon = findViewById(R.id.iv_social_images);
        leftArrow = findViewById(R.id.ft_left_arrow);
        rightArrow = findViewById(R.id.ft_right_errow);

        leftArrow.setVisibility(View.GONE);
        rightArrow.setVisibility(View.VISIBLE);

        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);

        commentsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        commentsList.setLayoutManager(layoutManager);

        // The presenter is created before any extras are read. It gets the access token held by
        // MainActivity and this activity in both remaining arguments, so its results return to the
        // callbacks below.
        presenter = new InboxCommentsPresenterImpl(MainActivity.accessToken, this, this);

        setupToolbar();

        if (getIntent() != null) {

            postInitialMessage = getIntent().getBooleanExtra(AppConstants.INBOX_POST_REPLY_EXTRA, false);

            feedType = getIntent().getStringExtra(AppConstants.INBOX_POST_TYPE_EXTRA);

            // The entry arrives as a JSON string and is parsed with Gson. If the extra is missing,
            // Gson returns null and the following lines throw into the catch in onCreate.
            InboxPojo.ActivityFeedEntry activityFeedEntry = new Gson().fromJson(
                    getIntent().getStringExtra(AppConstants.INBOX_ITEM_DETAILS_EXTRA), InboxPojo.ActivityFeedEntry.class);

            bindFeedEntry(activityFeedEntry);

            // The attachment type decides the images. A photos attachment adds all its urls, while
            // link and video attachments add one preview or thumbnail url. Any other type, or no
            // attachment, leaves imageUrls empty.
            if (activityFeedEntry.getEntry().getPost() != null && activityFeedEntry.getEntry().getPost().getAttachment() != null) {
                if (activityFeedEntry.getEntry().getPost().getAttachment().getType().equalsIgnoreCase("photos_attachment")) {
                    imageUrls.addAll(activityFeedEntry.getEntry().getPost().getAttachment().getUrls());
                } else if (activityFeedEntry.getEntry().getPost().getAttachment().getType().equalsIgnoreCase("link_attachment")) {
                    imageUrls.add(activityFeedEntry.getEntry().getPost().getAttachment().getPreviewImageUrl());
                } else if (activityFeedEntry.getEntry().getPost().getAttachment().getType().equalsIgnoreCase("video_attachment")) {
                    imageUrls.add(activityFeedEntry.getEntry().getPost().getAttachment().getThumbnailUrl());
                }
            }
        }

        // Pager setup waits for a global layout so the measured size of imageDetailsLayout is
        // known. The listener removes itself after its first pass, with or without images.
        imageDetailsLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        if (imageUrls.size() > 0) {
                            ImagePagerAdapter adapter = new ImagePagerAdapter(imageUrls,
                                    imageDetailsLayout.getMeasuredHeight(), imageDetailsLayout.getMeasuredWidth());

                            // Swipe paging is turned off, so the arrow frames in onClick are the
                            // only way to change images.
                            imagePager.setOffscreenPageLimit(1);
                            imagePager.setAdapter(adapter);
                            imagePager.setPagingEnabled(false);

                            imageDetailsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {

                            imagePager.setVisibility(View.GONE);
                            rightArrow.setVisibility(View.GONE);
                            leftArrow.setVisibility(View.GONE);

                            // With no images the container gets height 0 and weight 0.3, so its
                            // share of the parent LinearLayout comes from the weight alone.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    0,
                                    0.3f
                            );

                            imageDetailsContainer.setLayoutParams(params);
                            imageDetailsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });

        imagePager.addOnPageChangeListener(this);

        // Requests page 1 as a first load. The presenter's answer comes back through showComments.
        loadComments(false);

        findSelectedIndex();
    }

    /**
     * Restarts paging from page 1 and clears the bottom-pull guard. Emptying comments lets the
     * refresh path in processComments append page 1 to an empty list.
     */
    private void reloadComments() {
        page = 1;
        lastRequestedPage = 0;
        if (comments.size() > 0) {
            comments.clear();
        }

        loadComments(true);
    }

    @Override
    public void showEmptyState() {
        // Closes the screen first, then shows the error toast half a second later through a
        // Handler, using this finishing activity as the context.
        finish();
        overridePendingTransition(R.anim.animation_left_right_enter, R.anim.animation_left_right_exit);

        new android.os.Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                Toast.makeText(InboxCommentsActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
            }
        },
                500);
    }

    @Override
    public void showCommentsEnd() {

        // Only shows an error toast. Paging state and the list stay as they are.
        Toast.makeText(this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCommentLiked() {
        // postInitialMessage(false) sends nothing. Clearing the field stops later loads from
        // posting the intent text again. Tag 1 shows the comment-added dialog, which after a
        // second reloads the last page. awaitingPostedComment makes that load add the text locally
        // if the server list does not end with it.
        postInitialMessage(false);
        postInitialMessage=false;
        showActionDialog(1,isChildAction,-1,-1);
        awaitingPostedComment = true;
    }

    @Override
    public void onCommentDeleted() {

        // Hides the empty view if it is showing and dismisses progressDialog, which onScrollBottom
        // and the tag 1 follow-up show. The comments list is not changed here.
        if(emptyView.getVisibility()==View.VISIBLE) {

            emptyView.setVisibility(View.GONE);
        }
        progressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {

        // Each arrow passes the current item minus or plus one to the pager, with true. Once the
        // pager reports a position, updateArrows hides the arrow at either end.
        switch (v.getId()) {
            case R.id.ft_left_arrow:
                imagePager.setCurrentItem(imagePager.getCurrentItem() - 1, true);
                break;

            case R.id.ft_right_errow:
                imagePager.setCurrentItem(imagePager.getCurrentItem() + 1, true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_comments);
        // Exceptions from initViews, such as a missing extra, are logged and swallowed. The
        // activity stays open with whatever setup finished before the throw.
        try {

            initViews();

        } catch (Exception ex) {
            Log.e("InboxCommentsPage :", ex.getLocalizedMessage());
        }
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )  {
        // Back runs goBack, which finishes with the slide transition and may set a result, and the
        // key event is still handed to super.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {

            goBack();
        }
        return super.onKeyDown( keyCode, event );
    }

    /**
     * If toolbar title icon was clicked => Go back to previous page
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home runs goBack and returns the superclass result. Any other item is reported as
        // handled without action.
        switch (item.getItemId()) {
            case android.R.id.home:

                goBack();

                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Scroll and select callbacks both post updateArrows with the callback's position.
        // runOnUiThread runs the block at once when already on the main thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (imageUrls.size() > 0) {
                    updateArrows(position);
                }
            }
        });
    }

    @Override
    public void onPageSelected(int position) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (imageUrls.size() > 0) {
                    updateArrows(position);
                }
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onScrollTop() {

        // Shows the reply-added dialog and appends a local reply to comments[parentPosition]. The
        // reply is built from the dialog text and the current time formatted with the ISO-style
        // pattern. It has no id, canLike and canReply are false, and the author is the title plus
        // a space.
        postInitialMessage(false);
        showActionDialog(2,isChildAction,-1,-1);

        InboxCommentsPojo.Comment.ChildComment childComment=new InboxCommentsPojo().new Comment().new ChildComment();

        childComment.setLiked(false);
        childComment.setCreatedTime(MediaHelper.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", new Date()));
        childComment.setFrom(getIntent().getStringExtra(AppConstants.INBOX_ITEM_TITLE_EXTRA)+" ");
        childComment.setMessage(replyInput.getText().toString());
        childComment.setCanLike(false);
        childComment.setCanReply(false);

        // parentPosition must still index the comment chosen in onReplySubmitted or
        // onChildReplyClicked. A load that clears or reorders comments in between would shift it.
        comments.get(parentPosition).getChildComments().add(childComment);

        commentsAdapter.enableReplyIcon();
        // The input is cleared only after its text has been copied into the reply.
        replyInput.getText().clear();
        // Counts the new reply locally, so 9 becomes 10 and the label changes from "Comments (09)"
        // to "Comments (10)".
        commentCount++;
        updateCommentCount(commentCount);
    }

    @Override
    public void onScrollBottom() {

        // Only shows progressDialog. onCommentDeleted is where it is dismissed.
        progressDialog.show();
    }

    /**
     * Update comment count
     *
     * @param count Total count
     */
    @SuppressLint("SetTextI18n")
    private void updateCommentCount(int count) {

        // Counts from 1 to 9 get a leading zero: 7 shows "Comments (07)" and 12 shows "Comments
        // (12)". displayedCount mirrors the number shown in every branch.
        if (count == 0) {

            commentsCountLabel.setText("Comments (0)");
            displayedCount=0;
        } else if (count <= 9) {
            displayedCount=count;
            commentsCountLabel.setText("Comments (0" + count + ")");
        } else {
            displayedCount=count;
            commentsCountLabel.setText("Comments (" + count + ")");
        }
    }

    /**
     * Reload the comments after a delay
     *
     * @param pageNumber Page to load
     */
    private void retryLoad(int pageNumber) {

        // After two seconds, if comments is non-empty, clears it and sets page to pageNumber, then
        // makes a first-load request. If the list is already empty, page keeps its current value.
        // Because the request is not a refresh, processComments builds a new adapter around the
        // refilled list.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {

                        if (comments.size() > 0) {

                            comments.clear();

                            page = pageNumber;
                        }

                        loadComments(false);
                    }
                }, 2000);
    }

    /**
     * Show comment reply dialog
     *
     * @param postId Post id
     */
    @SuppressLint("SetTextI18n")
    private void openUrl(final String postId) {

        // Builds and shows a full-width dialog with a transparent background for writing a reply
        // to postId. Tapping outside or pressing back cancels it.
        final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
        dialog.setContentView(R.layout.message_dialog);
        dialog.setCanceledOnTouchOutside(true);

        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        Objects.requireNonNull(dialog.getWindow()).setLayout(MediaHelper.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);

        final TextView sendButton = dialog.findViewById(R.id.tv_send_reply);
        final TextView countLabel = dialog.findViewById(R.id.tv_text_count);
        // Stored in the field so onScrollTop can read the sent text after the dialog closes. Each
        // opening replaces it with the new dialog's empty input.
        replyInput = dialog.findViewById(R.id.et_postComments_ib);

        replyInput.setHorizontallyScrolling(false);

        replyInput.setMaxLines(20);
        replyInput.setFocusable(true);
        replyInput.setSelection(replyInput.getText().length());

        // The counter always counts down from 280, even for types without the filter, where the
        // label is merely invisible.
        countLabel.setText((280 - replyInput.getText().length()) + " character(s) left.");

        // Only tweets get a 280-character LengthFilter and a visible counter. Other types get an
        // empty filter array, which drops any earlier filter.
        if (feedType.equalsIgnoreCase("tweet")) {

            countLabel.setVisibility(View.VISIBLE);
            replyInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(280)});
        } else {

            countLabel.setVisibility(View.INVISIBLE);
            replyInput.setFilters(new InputFilter[]{});
        }

        replyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            @SuppressLint("SetTextI18n")
            public void afterTextChanged(Editable s) {

                // For example, 30 typed characters show "250 character(s) left."
                int count = 280 - s.toString().length();
                countLabel.setText(count + " character(s) left.");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });

        sendButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Empty text shows a toast and sends nothing. In both cases the dialog is
                        // then cancelled, which fires the cancel listener below.
                        if (TextUtils.isEmpty(replyInput.getText().toString())) {

                            Toast.makeText(InboxCommentsActivity.this, "Comment is empty.", Toast.LENGTH_SHORT).show();
                        } else {

                            InboxPageRequestMessagePojo messageRequest = new InboxPageRequestMessagePojo();

                            messageRequest.setMessage(replyInput.getText().toString());

                            presenter.replyToComment(postId, messageRequest);
                        }

                        dialog.cancel();
                    }
                }
        );

        dialog.show();
        // The cancel listener is attached right after show, before any user input. It therefore
        // fires for the send button's cancel as well as back and outside taps, and each time it
        // re-enables the reply icon in the adapter.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {


                commentsAdapter.enableReplyIcon();
            }
        });
    }

    @Override
    public void onDeleteClicked(int position, String id) {

        // A top-level delete passes -1 as childPoint, meaning there is no parent index.
        confirmDeleteComment(id, position, -1);
    }

    @Override
    public void onCommentEdited(int position) {

        // Removes the top-level comment at position, and its replies with it, then counts the
        // label down by one from displayedCount, so 12 becomes 11. enableReplyIcon is the only
        // adapter call made afterwards.
        comments.remove(position);

        commentsAdapter.enableReplyIcon();

        updateCommentCount(displayedCount-1);
    }

    @Override
    public void onCommentFlagged(int position) {
        // Tag 3 with isFor true marks comments[position] as liked once the dialog closes.
        isChildAction=true;
        showActionDialog(3,true,position,-1);
    }

    /**
     * Change arrow visibility according to image details page position
     *
     * @param position Position
     */
    public void updateArrows(int position) {

        // With several images, the first page shows only the right arrow, the last page only the
        // left, and middle pages both. With 3 images: position 0 shows right, 1 shows both, 2
        // shows left. A single image falls through to the final branch and hides both.
        if (position == 0 && imageUrls.size() > 1) {

            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
        } else if ((position == imageUrls.size() - 1) && imageUrls.size() > 1) {

            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
        } else if (position != imageUrls.size() - 1) {

            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        } else {

            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Reply to the post with the text passed in the intent, if that was requested
     *
     * @param selected Mark true to send the reply
     */
    private void postInitialMessage(boolean selected) {

        // Sends INBOX_POST_TEXT_EXTRA as a reply to feedId only when both the argument and the
        // field are true. Called with false it does nothing; callers pass true after a first load
        // and on the empty state.
        if (selected) {

            if (postInitialMessage) {

                InboxPageRequestMessagePojo messageRequest = new InboxPageRequestMessagePojo();

                messageRequest.setMessage(getIntent().getStringExtra(AppConstants.INBOX_POST_TEXT_EXTRA));

                presenter.replyToPost(feedId, messageRequest);
            }
        }
    }

    /**
     * Show that the comment cannot be deleted
     *
     * @param position Position
     */
    @Override
    public void onCommentPosted(int position) {

        // Tag 4 only shows the cannot-delete message. position is passed along, but that tag does
        // not read it.
        showActionDialog(4,false,position,-1);
    }

    /**
     * Show the network icon and text of the feed entry
     *
     * @param feedItem Feed
     */
    private void bindFeedEntry(InboxPojo.ActivityFeedEntry feedItem) {

        // This local shadows the feedType field, which stays unchanged. Each known type string
        // maps to 0–5, and the switch then gives pairs of indexes a shared icon. Unknown types
        // keep -1 and leave the icon as it is.
        int feedType = -1;

        if (feedItem.getEntry().getType().equals("facebook_post")) {

            feedType = 0;
        } else if (feedItem.getEntry().getType().equals("facebook_message")) {

            feedType = 1;
        } else if (feedItem.getEntry().getType().equals("tweet")) {

            feedType = 2;
        } else if (feedItem.getEntry().getType().equals("twitter_message")) {

            feedType = 3;
        } else if (feedItem.getEntry().getType().equals("linkedin_post")) {

            feedType = 4;
        } else if (feedItem.getEntry().getType().equals("instagram_post")) {

            feedType = 5;
        }

        switch (feedType) {
            case 0:

                socialIcon.setImageResource(R.mipmap.facebook);
                break;

            case 1:

                socialIcon.setImageResource(R.mipmap.facebook);
                break;

            case 2:

                socialIcon.setImageResource(R.mipmap.twitter);
                break;

            case 3:

                socialIcon.setImageResource(R.mipmap.twitter);
                break;

            case 4:

                socialIcon.setImageResource(R.mipmap.linkedin);
                break;

            case 5:

                socialIcon.setImageResource(R.mipmap.instagram_new_icon);
                break;
        }

        if (feedItem.getEntry().getPost() != null) {

            if (feedItem.getEntry().getPost().getMessage() != null) {

                postText.setText(feedItem.getEntry().getPost().getMessage());
            }
        }

        // A direct message body, when present, is set after the post text and so replaces it.
        if (feedItem.getEntry().getMessage() != null) {

            if (feedItem.getEntry().getMessage().getMessage() != null) {

                postText.setText(feedItem.getEntry().getMessage().getMessage());
            }
        }
    }

    /**
     * Show empty screen
     *
     * @param flag Mark true if comments list item count is 0
     */
    private void showEmptyState(boolean flag) {

        // The true branch also tries the pending initial reply, since an empty first load never
        // reaches the send in processComments.
        if (flag) {

            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.no_commentsfound);
            refreshLayout.setVisibility(View.GONE);
            postInitialMessage(true);
        } else {

            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideCommentRange(int childPosition, int commentPosition) {
        // Tag 3 with isFor false marks the reply at childComments[childPosition] of
        // comments[commentPosition] as liked once the dialog closes.
        isChildAction=false;
        showActionDialog(3,false,childPosition,commentPosition);
    }

    /**
     * Update on comment like
     *
     * @param commentPosition Position
     * @param commentId       Id
     */
    @Override
    public void onLikeClicked(int commentPosition, String commentId) {

        // -1 in the last argument marks a top-level comment. onChildLikeClicked puts the parent
        // index there.
        presenter.likeComment(commentId, commentPosition, -1);
    }

    /**
     * Update on reply like
     *
     * @param childPosition Position
     * @param commentId     Id
     */
    @Override
    public void onChildLikeClicked(int childPosition, int commentPosition, String commentId) {

        presenter.likeComment(commentId, childPosition, commentPosition);
    }

    @Override
    public void onCopy(String type) {

        // Opens the system settings screen only for the type "ALERT_NETWORK_SETTINGS". Every other
        // type is ignored.
        if (type.equalsIgnoreCase("ALERT_NETWORK_SETTINGS")) {

            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * Load comments
     *
     * @param isRefreshing Mark true if refreshing top or bottom
     */
    private void loadComments(boolean isRefreshing) {

        if (getIntent() != null) {

            // feedId is refreshed from the intent before each request, and page is sent as a
            // string.
            feedId = getIntent().getStringExtra(AppConstants.INBOX_POST_ID_EXTRA);

            presenter.loadComments(feedId, String.valueOf(page), isRefreshing);
        }
    }

    /**
     * Process comments list response
     *
     * @param commentList Comments list
     */
    private void processComments(List<InboxCommentsPojo.Comment> commentList) {

       // The whole body is wrapped in a try. Any exception, such as a null field on meta, drops the
       // page, is logged and shown, and leaves page unchanged.
       try{
           CommentsIDPojo commentsIDPojo = new CommentsIDPojo();


           // Comments with no id are dropped first, so every id collected below is non-null.
           Iterator<InboxCommentsPojo.Comment> itemIterator = commentList.iterator();

           while (itemIterator.hasNext()) {

               InboxCommentsPojo.Comment item = itemIterator.next();

               if (item.getId()==null) {

                   itemIterator.remove();
               }
           }

           // Collect the ids to mark as read if any comment is undismissed
           if (meta.getUndismissedCommentsCount() != 0) {

               // Ids are gathered before grouping, so they include replies as well as top-level
               // comments. commentsIDPojo gets no id list when nothing is undismissed.
               List<Integer> commentsId = new ArrayList<>();

               for (int i = 0; i < commentList.size(); i++) {

                   commentsId.add(commentList.get(i).getId());
               }

               commentsIDPojo.setCommentIds(commentsId);
           }

           // A shallow copy, so replies can still be scanned while top-level items receive child
           // lists. Both lists hold the same comment objects.
           List<InboxCommentsPojo.Comment> childCommentList = new ArrayList<>(commentList);

           // Each comment without a parent id gets a fresh childComments list holding copies of
           // every comment in this page whose parent id equals its social media id. For example, A
           // with social id 10 and B with parent 10 leave A with one ChildComment copied from B.
           // Replies whose parent is not in this page join it below if an earlier page brought it.
           for (int i = 0; i < commentList.size(); i++) {

               if (commentList.get(i).getParentSocialMediaId() == null) {

                   List<InboxCommentsPojo.Comment.ChildComment> childComments = new ArrayList<>();

                   commentList.get(i).setChildComments(childComments);

                   for (int j = 0; j < childCommentList.size(); j++) {

                       if (childCommentList.get(j).getParentSocialMediaId() != null) {

                           if (commentList.get(i).getSocialMediaId()
                                   .equals(childCommentList.get(j).getParentSocialMediaId())) {

                               // ChildComment is an inner class of Comment, which is itself inner
                               // to InboxCommentsPojo, so throwaway outer instances are needed to
                               // construct it.
                               InboxCommentsPojo.Comment.ChildComment childComment = new InboxCommentsPojo().new Comment().new ChildComment();

                               childComment.setId(childCommentList.get(j).getId());
                               childComment.setMessage(childCommentList.get(j).getMessage());
                               childComment.setCreatedTime(childCommentList.get(j).getCreatedTime());
                               childComment.setSocialMediaId(childCommentList.get(j).getSocialMediaId());
                               childComment.setParentSocialMediaId(childCommentList.get(j).getParentSocialMediaId());
                               childComment.setFromProfilePictureUrl(childCommentList.get(j).getFromProfilePictureUrl());
                               childComment.setFrom(childCommentList.get(j).getFrom());
                               childComment.setFromId(childCommentList.get(j).getFromId());
                               childComment.setDismissed(childCommentList.get(j).getDismissed());
                               childComment.setSocialContentId(childCommentList.get(j).getSocialContentId());
                               childComment.setSocialContentFeedType(childCommentList.get(j).getSocialContentFeedType());
                               childComment.setLiked(childCommentList.get(j).getLiked());
                               childComment.setCanLike(childCommentList.get(j).getCanLike());
                               childComment.setCanReply(childCommentList.get(j).getCanReply());

                               childComments.add(childComment);

                               commentList.get(i).setChildComments(childComments);
                           }

                           if (!commentList.get(i).getSocialMediaId()
                                   .equals(childCommentList.get(j).getParentSocialMediaId())) {

                               commentList.get(i).setChildComments(childComments);
                           }
                       }
                   }
               }
           }

           // Removing every item that has a parent id leaves only top-level comments in
           // commentList.
           Iterator<InboxCommentsPojo.Comment> itemIterator1 = commentList.iterator();

           while (itemIterator1.hasNext()) {

               InboxCommentsPojo.Comment item = itemIterator1.next();

               if (item.getParentSocialMediaId() != null) {

                   for (InboxCommentsPojo.Comment parent : comments) {
                       if (item.getParentSocialMediaId().equals(parent.getSocialMediaId())) {
                           parent.getChildComments().add(new Gson().fromJson(new Gson().toJson(item), InboxCommentsPojo.Comment.ChildComment.class));
                       }
                   }
                   itemIterator1.remove();
               }
           }

           // The label shows the server's total count, not the size of commentList.
           updateCommentCount(meta.getTotalCommentsCount());

           // Refresh path: append to the list the existing adapter already holds and notify it.
           // Read marks are sent only when something was appended, and the spinner stops either
           // way.
           if (isRefreshing) {
               if (commentList.size() > 0) {
                   comments.addAll(commentList);

                   // Mark comments as read if any are undismissed
                   if (meta.getUndismissedCommentsCount() != 0) {
                       presenter.markCommentsAsRead(feedId, commentsIDPojo);
                   }
               }
               commentsAdapter.notifyDataSetChanged();

               refreshLayout.setRefreshing(false);

               scrollToBottom();
           } else {
               // First-load path, also used by retryLoad: append, then build a new adapter around
               // comments and reattach the refresh and item listeners.
               comments.addAll(commentList);

               if (awaitingPostedComment) {
                   // If the last loaded message differs from the posted text, a local comment with
                   // that text and the current time is appended and the label shows total + 1; for
                   // example, 5 becomes "Comments (06)". If they match, awaitingPostedComment
                   // stays true.
                   if (!comments.get(comments.size() - 1).getMessage().equals(getIntent().getStringExtra(AppConstants.INBOX_POST_TEXT_EXTRA))) {
                       InboxCommentsPojo.Comment comment = new InboxCommentsPojo().new Comment();
                       comment.setLiked(false);
                       comment.setCreatedTime(MediaHelper.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", new Date()));
                       comment.setFrom(getIntent().getStringExtra(AppConstants.INBOX_ITEM_TITLE_EXTRA) + " ");
                       comment.setMessage(getIntent().getStringExtra(AppConstants.INBOX_POST_TEXT_EXTRA));
                       comment.setCanLike(false);
                       comment.setCanReply(false);

                       comments.add(comment);
                       awaitingPostedComment = false;
                       updateCommentCount(meta.getTotalCommentsCount() + 1);
                   }
               }
               commentsAdapter = new CommentsAdapter(comments, this, getIntent().getStringExtra(AppConstants.INBOX_ITEM_TITLE_EXTRA));

               commentsList.setHasFixedSize(true);
               commentsList.setAdapter(commentsAdapter);

               refreshLayout.setOnRefreshListener(this);
               commentsAdapter.setListener(this);

               // Tries the initial reply on every first load for as long as the field is still
               // true.
               postInitialMessage(true);

               scrollToBottom();
               // Mark comments as read if any are undismissed
               if (meta.getUndismissedCommentsCount() != 0) {
                   presenter.markCommentsAsRead(feedId, commentsIDPojo);
               }
           }

           // page advances only after a page has been handled without an exception.
           page++;
       }catch (Exception e){
           Log.e("InboxCommentsPage :", String.valueOf(e.getLocalizedMessage()));
           refreshLayout.setRefreshing(false);
           showCommentsEnd();
       }
    }

    @Override
    public void showComments(List<InboxCommentsPojo.Comment> commentList, InboxCommentsPojo.Meta meta, boolean isRefreshing) {

        // Stores meta and resets commentCount to the server total before branching, so local reply
        // increments are replaced on every answer.
        this.meta = meta;
        this.commentCount = this.meta.getTotalCommentsCount();
        this.isRefreshing = isRefreshing;

        if (commentList.size() > 0) {

            showEmptyState(false);

            processComments(commentList);
        } else {

            // An empty page after a pull shows a toast and stops the spinner. An empty first load
            // switches to the empty view instead.
            if (this.isRefreshing) {

                Toast.makeText(this, "No more data available", Toast.LENGTH_SHORT).show();
                refreshLayout.setRefreshing(false);
            } else {

                showEmptyState(true);
            }
        }
    }

    /**
     * Show action dialog when comment/reply is liked. Process the data
     *
     * @param requestTag Return tag
     * @param isFor      Mark true if request is for comment
     * @param position   Position
     * @param commentPos Position
     */
    private void showActionDialog(final int requestTag, final boolean isFor, final int position, final int commentPos) {

        // Non-cancelable dialog whose message depends on requestTag: 1 comment added, 2 reply
        // added, 3 like added, 4 cannot delete. Any other tag shows no message. After one second
        // the dialog is cancelled and the tag's follow-up runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);

        builder.setCancelable(false);

        switch (requestTag) {
            case 1:

                builder.setMessage(R.string.comment_added);
                break;

            case 2:

                builder.setMessage(R.string.reply_added);
                break;

            case 3:
                builder.setMessage(R.string.like_added);
                break;
            case 4:
                builder.setMessage(R.string.cannot_delete);
        }
        messageDialog = builder.show();
        messageDialog.show();
        final AlertDialog shownDialog = messageDialog;

        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {

                        shownDialog.cancel();

                        // Tag 3 sets liked on a reply when isFor is false, where position is the
                        // child index and commentPos the parent, or on a top-level comment when it
                        // is true, and then calls enableReplyIcon. Tag 1 shows progressDialog and
                        // reloads from meta's total pages, the last page. Tags 2 and 4 do nothing
                        // more.
                        if(requestTag==3) {
                            if (!isFor) {

                                comments.get(commentPos).getChildComments().get(position).setLiked(true);
                                commentsAdapter.enableReplyIcon();
                            } else {

                                comments.get(position).setLiked(true);
                                commentsAdapter.enableReplyIcon();
                            }
                        }
                        else if(requestTag==1 || requestTag==2){

                            if(requestTag==1){

                                progressDialog.show();
                                retryLoad(meta.getTotalPages());
                            }
                        }
                    }
                },
                1000
        );
    }

    @Override
    public void showCommentRange(int childPosition, int commentPosition) {
        // Removes one reply from its parent and counts the label down by one from displayedCount.
        comments.get(commentPosition).getChildComments().remove(childPosition);

        commentsAdapter.enableReplyIcon();

        updateCommentCount(displayedCount-1);
    }


    /**
     * Comment delete confirm dialog
     *
     * @param id         Comment id
     * @param position   Position
     * @param childPoint Position
     */
    private void confirmDeleteComment(final String id, final int position, final int childPoint) {

        // childPoint is the parent comment index for replies and -1 for top-level comments. The
        // presenter receives id, position and childPoint only after OK is tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure, Do you want to delete?");

        builder.setPositiveButton(
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteComment(id, position, childPoint);
                    }
                });

        builder.setNegativeButton(
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        builder.show();
    }

    @Override
    public void onRefresh(final SwipyRefreshLayoutDirection direction) {

        // The work is posted to commentsList's queue and runs only while
        // NetworkReceiver.isConnected. Otherwise the network dialog is shown, and the spinner is
        // not stopped here.
        commentsList.post(
                new Runnable() {
                    @Override
                    public void run() {

                        if (NetworkReceiver.isConnected)   {

                            if (direction == SwipyRefreshLayoutDirection.BOTTOM) {

                                // page advances only when a page is handled. A second bottom pull
                                // before that sees lastRequestedPage equal to page and only stops
                                // the spinner. For example, after page 3 is requested,
                                // lastRequestedPage is 3, and pulling again before the answer
                                // sends nothing.
                                if (lastRequestedPage != page) {

                                    loadComments(true);

                                    lastRequestedPage = page;
                                } else {

                                    refreshLayout.setRefreshing(false);
                                }
                            } else if (direction == SwipyRefreshLayoutDirection.TOP) {

                                // A top pull empties the list and notifies the adapter at once, so
                                // the old rows vanish. reloadComments then starts over from page 1
                                // as a refresh.
                                if (comments.size() > 0) {

                                    comments.clear();
                                }

                                commentsAdapter.notifyDataSetChanged();

                                reloadComments();
                            }
                        } else {

                            DialogUtils.showNetworkInfoDialog(InboxCommentsActivity.this, InboxCommentsActivity.this);
                        }
                    }
                }
        );
    }

    @Override
    public void onReplySubmitted(int commentPosition,String feedId, String postId) {
        // Records the parent index for onScrollTop, then opens the reply dialog for postId.
        parentPosition=commentPosition;
        openUrl(postId);
    }

    @Override
    public void onChildReplyClicked(int childPosition,String feedId, int commentPosition, String postId) {
        // A reply to a reply records the parent comment's index, so the local copy is appended
        // under the parent and not after the child.
        parentPosition=commentPosition;
        openUrl(postId);

    }

    @Override
    public void onChildDeleteClicked(int childPosition, int commentPosition, String id) {
        // Passes the child index as position and the parent index as childPoint.
        confirmDeleteComment(id, childPosition, commentPosition);
    }

    @Override
    public void onCommentReplied() {

    }


    @Override
    public void onEdit(String data) {

    }

    @Override
    public void onRemove(String data) {

    }

    /**
     * Pager adapter for image details page
     */
    private static class ImagePagerAdapter extends PagerAdapter {

        /**
         * The same list instance the activity holds, not a copy, so getCount follows imageUrls.
         */
        private List<String> urls;

        /**
         * Height and width are only logged; pages are not sized from them.
         */
        ImagePagerAdapter(List<String> urls, int imageHeight, int imageWidth) {

            this.urls = urls;
            Log.e("ImageHeight :", "" + imageHeight);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Clears the image before removing the view, so the discarded page no longer holds its
            // drawable.
            View inflatedView = (View) object;
            ((ImageView) inflatedView.findViewById(R.id.iv_image)).setImageResource(0);

            container.removeView(inflatedView);
        }

        @Override
        public int getCount() {

            return urls.size();
        }

        @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            View inflatedView;

            // Inflated with a null root, so the root's layout_ attributes are not applied. addView
            // then gives the page the container's default params.
            inflatedView = inflater.inflate(R.layout.viewpager_image_details_without_center_crop, null);

            container.addView(inflatedView);

            final AppCompatImageView imageView = inflatedView.findViewById(R.id.iv_image);

            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.load)
                    .error(R.drawable.load)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

            // The loaded drawable, a bitmap or an animated image, is set on the page's image view.
            Glide.with(context).load(urls.get(position)).apply(options).into(
                    new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {

                            imageView.setImageDrawable(resource);
                        }
                    }
            );

            return inflatedView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as stale on notifyDataSetChanged and
            // recreate them all.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own root view, which is the object instantiateItem returns.
            return (view == object);
        }
    }
}
