/*
 * Lists the comments on one saved post, posts new comments, and offers edit and approve actions.
 * onCreate builds the presenter and reads the post id, so it must run before initViews asks the
 * presenter for comments. Results come back through the view callbacks: showComments replaces the
 * list and marks it read, and showSavedPostComment reloads after a post. Approval sends the loaded
 * post back with status 1, and showCreatePostResult then stores the returned status, toggles the
 * approve button and rebuilds the host activity's tabs. Much of this state is static and shared
 * with other screens: SavedPostDetailsActivity.status, CreatePostFragment.defaultFlag and
 * SavedPostDetailFragment.savedPostDetail.
 */
package app.brand.videos;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CommentsAdapter2;
import app.share.callback.CheckedListener;
import app.share.callback.ItemActionListener;
import app.view.CreatePostView;
import savedpost.comment.presenter.CommentContract;
import savedpost.comment.presenter.CommentPresenter;

import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.KeyboardUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.CreatePostActivity;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.SavedPostDetailsActivity;
import com.pack.rallio.receivers.NetworkReceiver;
import com.pack.rallio.views.REditText;
import com.pack.rallio.views.RTextView;
import com.welleren.mvp.mvp.model.CreatePost.CreatePostRequestPojo;
import com.welleren.mvp.mvp.model.CreatePost.CreatePostResponsePojo;
import com.welleren.mvp.mvp.model.SavedPostContent.SavedPostDetailPojo;
import com.welleren.mvp.mvp.model.login.CommentsPojo;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SavedPostCommentsFragment extends BaseFragment implements View.OnClickListener,CreatePostView,ItemActionListener {

    /**
     * newInstance writes both keys, and onCreate reads ARG_PARAM1 as the post id.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * It is static, so the value is shared by all instances and outlives this fragment.
     * showCreatePostResult sets it to 1.
     */
    public static int postSaved = 0;
    private int postId;
    /**
     * One object is reused for every post: onClick overwrites its body and sends the same instance
     * each time.
     */
    private CommentsPojo.SavedPostComment newComment;
    private View rootView;
    private RecyclerView commentsList;
    private REditText commentInput;
    private RTextView commentCountView;
    private Button approveButton;
    private CommentContract presenter;
    /**
     * The list starts empty and is replaced, not appended to, by each showComments call.
     */
    private List<CommentsPojo.SavedPostComment> comments = new ArrayList<>();

    public static SavedPostCommentsFragment newInstance(int param1, String param2) {
        SavedPostCommentsFragment fragment = new SavedPostCommentsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @SuppressLint("SetTextI18n")
    private void updateCommentCount() {
        // The count is padded to two digits: 0 gives "0", 5 gives "05", and 12 gives "12".
        if (comments.size() == 0) {
            commentCountView.setText("0");
        }
        else if(comments.size() <= 9){
            commentCountView.setText("0"+comments.size());
        }
        else commentCountView.setText(String.valueOf(comments.size()));
        // A fresh adapter is built on every update, so the RecyclerView always shows the current
        // list reference.
        CommentsAdapter2 adapter = new CommentsAdapter2(comments);
        commentsList.setAdapter(adapter);
    }

    private void initViews(){
        Button editButton = rootView.findViewById(R.id.btn_ESP);
        approveButton = rootView.findViewById(R.id.btn_cApprove);
        LinearLayout postComment = rootView.findViewById(R.id.llt_postComment);
        commentCountView = rootView.findViewById(R.id.tvCount);
        commentInput = rootView.findViewById(R.id.et_postComments);
        commentsList = rootView.findViewById(R.id.rvComments);


        // Turning off horizontal scrolling makes long text wrap, and the input can grow to 20
        // lines.
        commentInput.setHorizontallyScrolling(false);
        commentInput.setMaxLines(20);

        commentsList.setHasFixedSize(true);

        // This refreshes the shared connectivity flag that publishSavedPost reads. requireNonNull
        // throws if the fragment is detached.
        NetworkReceiver.isConnected = MediaHelper.isNetworkAvailable(Objects.requireNonNull(getActivity()));

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        commentsList.setLayoutManager(mLayoutManager);
        editButton.setOnClickListener(this);
        approveButton.setOnClickListener(this);
        postComment.setOnClickListener(this);

        // SavedPostComment is an inner class, so it needs an enclosing CommentsPojo instance.
        newComment = (new CommentsPojo()).new SavedPostComment();
        presenter.loadComments(String.valueOf(postId));

        KeyboardUtils.setKeyboardVisibilityListener(getActivity(), new CheckedListener() {
            @Override
            public void onCheckedChange(boolean checked) {
                // When the keyboard is reported hidden (checked is false), focus leaves the input.
                if (!checked){
                    commentInput.clearFocus();
                }
            }
        });

        // The approve button is visible only when the status is 2 or defaultFlag is 2.
        // showCreatePostResult repeats this rule after a publish.
        if (SavedPostDetailsActivity.status ==2 || CreatePostFragment.defaultFlag ==2){
            approveButton.setVisibility(View.VISIBLE);
        }else{
            approveButton.setVisibility(View.GONE);
        }
    }

    @Override
    public  void onCopy(String tag) {
        // Only the ALERT_NETWORK_SETTINGS tag is acted on, and it opens the device's settings
        // screen.
        if (tag.equalsIgnoreCase("ALERT_NETWORK_SETTINGS")) {
            startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
        }
    }

    private void publishSavedPost(SavedPostDetailPojo pojo) {
        // This relies on NetworkReceiver.isConnected as last set in initViews, not on a fresh
        // check like the comment path makes.
        if (NetworkReceiver.isConnected) {
            // The request copies the platform flags, photos and tags from the loaded post detail
            // and sets status id 1. It is then sent with the post's own id.
            CreatePostRequestPojo p = new CreatePostRequestPojo();
            CreatePostRequestPojo.SavedPost sP = p.new SavedPost();
            sP.setUseFacebook(pojo.getSavedPost().getUseFacebook());
            sP.setUseTwitter(pojo.getSavedPost().getUseTwitter());
            sP.setUseInstagram(pojo.getSavedPost().getUseInstagram());
            sP.setUseLinkedin(pojo.getSavedPost().getUseLinkedin());
            sP.setPhotoUrls(pojo.getSavedPost().getPhotoUrls());
            sP.setTagNames(pojo.getSavedPost().getTagNames());
            sP.setStatusId(1);
            p.setSavedPost(sP);
            presenter.cancelAwaitingApproval(String.valueOf(pojo.getSavedPost().getId()), p);
        } else {
            DialogUtils.showNetworkInfoDialog(getActivity(), this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ESP: {
                SavedPostDetailsActivity.detailsTabSelected = true;
                Intent intent = new Intent(getActivity(), CreatePostActivity.class);
                intent.putExtra(AppConstants.CREATE_POST_FOR_KEY,1);
                // This passes the static post detail shared with SavedPostDetailFragment. The
                // result comes back under request code MODE_5.
                intent.putExtra("SAVED_POST_POJO", SavedPostDetailFragment.savedPostDetail);
                startActivityForResult(intent,AppConstants.MODE_5);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_right_left_enter,R.anim.anim_right_left_exit);
                break;
            }
            case R.id.btn_cApprove:
                SavedPostDetailsActivity.detailsTabSelected = true;
                // Clearing defaultFlag means that after this approval the button stays visible
                // only if the returned status is 2.
                CreatePostFragment.defaultFlag = 0;
                publishSavedPost(SavedPostDetailFragment.savedPostDetail);
                break;
            case R.id.llt_postComment: {
                // getText() can be null, hence requireNonNull. Blank input only shows a toast.
                if(!TextUtils.isEmpty(Objects.requireNonNull(commentInput.getText()).toString())) {
                    if (MediaHelper.isNetworkAvailable(Objects.requireNonNull(getActivity()))) {
                        newComment.setBody(commentInput.getText().toString());
                        presenter.postComment(newComment, String.valueOf(postId));
                        // The input is cleared as soon as the request is handed to the presenter,
                        // whatever its outcome.
                        commentInput.setText("");
                    } else {
                        DialogUtils.showNetworkInfoDialog(getActivity(), this);
                    }
                }else{
                    Toast.makeText(getActivity(),"comment field empty!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the presenter, post id and comments across configuration
        // changes.
        setRetainInstance(true);

        // The presenter takes the static access token from MainActivity, read at creation time.
        presenter = new CommentPresenter(MainActivity.accessToken, this, getActivity());
        // Without arguments, postId stays 0.
        if (getArguments() != null) {
            postId = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_saved_post_comments, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onEdit(String tag) {
    }

    @Override
    public void onRemove(String tag) {
    }

    @Override
    public void onPostCleared() {
        // loadingDialog is inherited from BaseFragment. It is shown here and dismissed in
        // onPostPublished.
        loadingDialog.show();
    }

    @Override
    public void onPostDiscarded() {
    }

    @Override
    public void onPostPublished() {
        loadingDialog.dismiss();
    }

    @Override
    public void showComments(CommentsPojo response) {
        comments = response.getSavedPostComments();
        updateCommentCount();
        // After each load the post's comments are marked read by post id.
        presenter.readComment(postId);
    }

    @Override
    public void showSavedPostComment(CommentsPojo.SavedPostComment comment) {
        // After a post, the whole list is reloaded rather than the returned comment being
        // appended.
        presenter.loadComments(String.valueOf(postId));
    }

    @Override
    public void showCreatePostResult(CreatePostResponsePojo pojo) {
        // The status from the response drives the approve button's visibility below.
        SavedPostDetailsActivity.status = pojo.getSavedPost().getStatusId();
        if (SavedPostDetailsActivity.status ==2 || CreatePostFragment.defaultFlag ==2){
            approveButton.setVisibility(View.VISIBLE);
        }else{
            approveButton.setVisibility(View.GONE);
        }
        // The cast requires the host to be SavedPostDetailsActivity; any other host throws
        // ClassCastException.
        postSaved=1;
        ((SavedPostDetailsActivity) Objects.requireNonNull(getActivity())).setupTabs();
    }
}
