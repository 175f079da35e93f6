/*
 * Shows a paged, staggered grid of photos for the current account, with text search, tag filtering
 * and a filter box that can swap in other image fragments. Every request goes through loadPhotos
 * to the presenter with the shared page, query and tags fields, and the results come back through
 * showCorporatePhotos. When its search flag is true the results are added to the list; when false
 * they replace it. The presenter must exist before the first load, so it is built in onCreate,
 * while loading starts from onViewCreated through bindViews. The search view is set up only once a
 * network check has passed.
 */
package app.brand.videos;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapters.BaseMediaAdapter;
import app.adapters.BrandPhotosAdapter;
import app.adapters.TagSuggestionAdapter;
import app.share.callback.CheckedListener;
import app.share.callback.ClickListener;
import app.share.callback.DismissListener;
import app.share.callback.ItemActionListener;
import app.share.callback.ResetListener;
import app.share.callback.VisibilityListener;
import app.brand.api.CorporatePhotosContract;
import app.brand.api.CorporatePhotosPresenter;
import app.view.CorporatePhotosView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.AppUtils.AccountViewModel;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.KeyboardUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.PhotoDetailsActivity;
import com.pack.rallio.receivers.NetworkReceiver;
import com.pack.rallio.views.DelayAutoCompleteTextView;
import com.pack.rallio.views.ProgressLayout;
import com.pack.rallio.views.RRadioButton;
import com.pack.rallio.views.SpacingItemDecoration;
import com.pack.rallio.views.TagChip;
import com.pack.rallio.views.TagCloudLinkView;
import com.welleren.mvp.mvp.model.Brand.CorporatePhotosPojo;
import com.welleren.mvp.mvp.model.Tags;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Serves as the presenter's view and as its own click, list-item, dialog-action and swipe-refresh
 * listener, so all of these callbacks share the fields below.
 */
public class BrandPhotosFragment extends BaseFragment implements CorporatePhotosView, AdapterView.OnItemClickListener, ItemActionListener,
        SwipyRefreshLayout.OnRefreshListener, View.OnClickListener {
    private View rootView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyView;
    /**
     * Backs the grid adapter and is indexed by adapter position in onItemClick, so it must match
     * what the adapter shows. An append load adds to this list, while a replace load swaps in the
     * presenter's list.
     */
    private List<CorporatePhotosPojo.Photo> photos = new ArrayList<>();
    private LinearLayout filterBox;
    private TextView filterView;
    private ImageView expandIndicator;

    private RRadioButton allRadio;
    private RRadioButton myRadio;
    private RRadioButton brandRadio;

    private SwipyRefreshLayout refreshLayout;
    /**
     * Text from the last onQueryTextChange, sent with every load. It stays null until the user
     * types, and resetSearch sets it to an empty string.
     */
    private String query;
    /**
     * Page number sent to the presenter as a string, increased after every response. Search,
     * reloadPhotos and resetSearch set it to 1. For example, the first load sends "1", the field
     * becomes 2, and a bottom swipe then sends "2".
     */
    private int page = 1;
    private TextView customTagView;
    private LinearLayout addTagLayout;
    private TagCloudLinkView tagLayout;
    private DelayAutoCompleteTextView tagPrefixView;
    /**
     * Tags sent with every load. Chips are added to the tag cloud in the same order, and onTagDeleted
     * depends on that order because it removes entries by position.
     */
    private final List<Tags.Tag> tags = new ArrayList<>();
    /**
     * Stays null until the first non-empty result arrives. showCorporatePhotos checks for null to
     * decide between notifying this adapter and building a new one.
     */
    private BaseMediaAdapter adapter;
    private RelativeLayout filterLayout;
    private RelativeLayout searchLayout;
    private SearchView searchView;
    private CorporatePhotosContract presenter;
    private ProgressLayout progressLayout;
    /**
     * Current angle of the expand indicator, always 0 or 180 after rotateIndicator runs.
     */
    private int rotation = 0;

    public BrandPhotosFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The options menu is enabled so that onPrepareOptionsMenu can hide or show items. The
        // presenter is created here with the access token, before any view callback can call
        // loadPhotos.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        presenter = new CorporatePhotosPresenter(MainActivity.accessToken, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the base-class handler with fixed arguments. Any exception it
        // throws is caught and ignored.
        try {
            handleActivityResult(requestCode, resultCode, data, 15, false);
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_brand_photos, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        // The view model is scoped to the activity, so selection changes from elsewhere in the
        // activity reach this fragment. Each change collapses the filter box if it is open, and
        // the observer stops with this fragment's lifecycle.
        AccountViewModel viewModel = ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(AccountViewModel.class);
        viewModel.getAccountChange().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (filterBox != null && filterBox.isShown()) {
                    MediaHelper.collapseView(filterBox);
                }
            }
        });
    }

    /**
     * Finds the views and wires click handling to onClick, then sets the filter defaults, tag
     * input, grid and first load. Finally the user type decides whether the filter bar or the
     * search bar is visible.
     */
    private void bindViews() {

        addTagLayout = rootView.findViewById(R.id.ll_add_tag);
        ImageView searchIcon;
        recyclerView = rootView.findViewById(R.id.rvBrandPhotos);
        progressBar = rootView.findViewById(R.id.mProgressBar);
        emptyView = rootView.findViewById(R.id.empty_view);
        expandIndicator = rootView.findViewById(R.id.iv_expand_indicator);
        LinearLayout addTag = rootView.findViewById(R.id.ll_customTag);
        refreshLayout = rootView.findViewById(R.id.swipyrefreshlayout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.green));
        addTag.setOnClickListener(this);
        filterLayout = rootView.findViewById(R.id.rt_filter);
        searchLayout = rootView.findViewById(R.id.rt_search);
        searchView = rootView.findViewById(R.id.searchView);
        filterView = rootView.findViewById(R.id.tv_filter_view);
        searchIcon = rootView.findViewById(R.id.iv_search);
        ImageView closeSearchBox = rootView.findViewById(R.id.iv_filter_click);
        ImageView chooseFilter = rootView.findViewById(R.id.iv_choose_filter);
        filterBox = rootView.findViewById(R.id.lt_filter_box);
        ImageView closeFilterBox = rootView.findViewById(R.id.iv_close_filter);
        allRadio = rootView.findViewById(R.id.rb_all);
        myRadio = rootView.findViewById(R.id.rb_my);
        brandRadio = rootView.findViewById(R.id.rb_brand);
        Button filterApply = rootView.findViewById(R.id.btn_filter_apply);

        filterApply.setOnClickListener(this);
        closeSearchBox.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        closeFilterBox.setOnClickListener(this);
        chooseFilter.setOnClickListener(this);
        filterApply.setOnClickListener(this);
        // The brand radio is checked before updateFilterLabel runs, so the label starts as the
        // brand-images text.
        brandRadio.setChecked(true);
        brandRadio.setText(getString(R.string.brand_images));
        myRadio.setText(getString(R.string.image_library));
        allRadio.setText(getString(R.string.all));
        updateFilterLabel(allRadio, myRadio, brandRadio);
        setupTagViews();
        setupRecyclerLayout();
        checkNetworkAndLoad();

        // Non-corporate users get only the search bar, and the close icon that would switch back
        // to the filter bar is hidden. Corporate users start on the filter bar.
        if (!AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
            filterLayout.setVisibility(View.GONE);
            closeSearchBox.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
            closeSearchBox.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When offline, a retry state is shown. Its button checks the connection again: if still
     * offline it shows the no-internet dialog, otherwise it hides the state and loads.
     * setupSearchView runs only on the load paths, so searchView is set up only once a load has
     * started.
     */
    private void checkNetworkAndLoad() {
        progressLayout = rootView.findViewById(R.id.progressLayout);
        if (!NetworkReceiver.isConnected) {
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout.showErrorState(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.mipmap.ic_no_internet), getResources().getString(R.string.msg_no_internet), "RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkReceiver.isConnected) {
                        refreshLayout.setRefreshing(false);
                        DialogUtils.showNetworkInfoDialog(getActivity(), BrandPhotosFragment.this);
                    } else {
                        progressLayout.setVisibility(View.INVISIBLE);
                        reloadPhotos();
                        setupSearchView();
                    }
                }
            });
        } else {
            reloadPhotos();
            setupSearchView();
        }
    }

    private void setupTagViews() {
        customTagView = rootView.findViewById(R.id.tvCustomTag);
        TextView tagTitle = rootView.findViewById(R.id.tv_selected_tags);
        tagTitle.setVisibility(View.GONE);
        tagLayout = rootView.findViewById(R.id.tagLayout);
        tagPrefixView = rootView.findViewById(R.id.et_tags_prefix);
        // Suggestions are requested after a single typed character.
        tagPrefixView.setThreshold(1);
        tagPrefixView.setAdapter(new TagSuggestionAdapter(getActivity(), tagPrefixView));
        tagPrefixView.setLoadingIndicator(rootView.findViewById(R.id.pb_loading_indicator));
        customTagView.setOnClickListener(this);

        tagPrefixView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reopens the suggestion list 100 ms after a pick, so several tags can be chosen
                // in a row.
                tagPrefixView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tagPrefixView.showDropDown();
                    }
                }, 100);

                Tags.Tag tag = (Tags.Tag) parent.getItemAtPosition(position);
                // Tags are compared by name, and a duplicate only shows a toast. A new tag goes
                // into both the list and the chip cloud, the input is cleared, and the label shows
                // the count, for example "Selected Tags(3)" after the third tag.
                if (!MediaHelper.containsTag(tags, tag.getName())) {
                    tags.add(tag);
                    tagLayout.addChip(new TagChip(tag.getId(), tag.getName()));
                    tagLayout.refresh();
                    tagPrefixView.setText("");
                    customTagView.setText("Selected Tags(" + tags.size() + ")");
                } else {
                    Toast.makeText(getActivity(), "Tag already selected", Toast.LENGTH_SHORT).show();
                }


                tagPrefixView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!tagPrefixView.isShown()) {
                            tagPrefixView.showDropDown();
                        }
                    }
                });

                tagPrefixView.clearFocus();
                tagPrefixView.isFocusableInTouchMode();
            }
        });

        tagLayout.setOnTagDeleteListener(new TagCloudLinkView.TagDeleteListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTagDeleted(TagChip tag, int position) {
                // Removes by chip position, which works because onItemClick always adds to the
                // list and the cloud together. When the last tag is removed, the label returns to
                // the default custom-tag string.
                tags.remove(position);
                if (tags.size() == 0) {
                    customTagView.setText(getString(R.string.custom_tag));
                } else {
                    customTagView.setText("Selected Tags(" + tags.size() + ")");
                }
                tagPrefixView.clearFocus();
            }
        });


        // Hiding the keyboard drops focus from the tag input.
        KeyboardUtils.setKeyboardVisibilityListener(getActivity(), new CheckedListener() {
            @Override
            public void onCheckedChange(boolean isShowing) {
                if (!isShowing) {
                    tagPrefixView.clearFocus();
                }
            }
        });
    }

    private void setupSearchView() {

        searchView = rootView.findViewById(R.id.searchView);
        searchView.setQueryHint("Search");
        searchView.setIconified(true);
        searchView.requestFocusFromTouch();
        searchView.clearFocus();
        // The platform SearchView's inner views are looked up by their framework ids to restyle them
        int searchPlateId = searchView.getContext().getResources().getIdentifier
                ("android:id/search_plate", null, null);
        int closeButtonId = searchView.getContext().getResources().getIdentifier
                ("android:id/search_close_btn", null, null);
        View searchPlate = searchView.findViewById(searchPlateId);
        ImageView closeButtonImage = searchView.findViewById(closeButtonId);
        closeButtonImage.setImageResource(R.drawable.close);

        // The close button expands the view and, if there is text, clears it with submit set to
        // true. That makes onQueryTextChange see an empty string and reload the full list.
        closeButtonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.onActionViewExpanded();
                if (searchView.getQuery().length() > 0) {
                    searchView.setQuery("", true);
                }
            }
        });

        // Restyling is applied only when the framework search plate is found, and the text field
        // inside it is looked up the same way.
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(Color.WHITE);
            int searchTextId = searchView.getContext().getResources().getIdentifier
                    ("android:id/search_src_text", null, null);
            TextView searchText = searchView.findViewById(searchTextId);
            searchText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            searchText.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.grey));
            searchText.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.divider3));
            searchText.setTypeface(MainActivity.fontHelper.getTypeface());
            searchText.setTextSize(14.0f);
        }

        // The text field is looked up again outside the plate check because the editor-action
        // listener below needs it.
        int searchTextId = searchView.getContext().getResources().getIdentifier
                ("android:id/search_src_text", null, null);
        final EditText searchTextView = searchView.findViewById(searchTextId);
        searchTextView.requestFocusFromTouch();
        searchTextView.clearFocus();
        // The keyboard search action resets page to 1, clears the list and loads in replace mode,
        // then closes the tag box and re-enables the search view. It returns false, so the action
        // is not marked as handled here.
        searchTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if (NetworkReceiver.isConnected) {
                        if (photos.size() > 0) {
                            photos.clear();
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        loadPhotos(false);
                        searchView.clearFocus();
                        searchTextView.clearFocus();
                        MediaHelper.collapseView(addTagLayout);
                        searchView.setEnabled(true);
                    } else {
                        DialogUtils.showNetworkInfoDialog(getActivity(), BrandPhotosFragment.this);
                    }
                }
                return false;
            }
        });

        // Submitting only drops focus, because loading on search is done by the editor-action
        // listener.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                searchTextView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                boolean wasSearching = !TextUtils.isEmpty(query);
                query = s;
                if (TextUtils.isEmpty(s) && wasSearching) {
                    searchView.clearFocus();
                    searchTextView.clearFocus();
                    onQueryTextSubmit("");
                    reloadPhotos();
                }
                return false;
            }
        });

        KeyboardUtils.setKeyboardVisibilityListener(getActivity(), new CheckedListener() {
            @Override
            public void onCheckedChange(boolean isShowing) {
                if (!isShowing) {
                    searchView.clearFocus();
                    searchTextView.clearFocus();
                }
            }
        });
    }

    /**
     * Clears the list and loads in replace mode, so showCorporatePhotos swaps the list and builds
     * a new adapter, starting again from page 1.
     */
    private void reloadPhotos() {
        if (photos.size() > 0) {
            photos.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        loadPhotos(false);
    }

    private void openCamera() {

        // The capture dialog reports its choice through the listener: onShow leads to video
        // capture and onHide to image capture.
        DialogUtils.showCameraActionDialog(getActivity(), new VisibilityListener() {
            @Override
            public void onShow() {
                captureVideoSilently();
            }

            @Override
            public void onHide() {
                captureImageSilently();
            }
        });
    }

    /**
     * Empties the list and tells the adapter first, so the grid never shows stale items. It then
     * clears the query, page and tags and loads in append mode, which fills the emptied list
     * through the existing adapter. For example, it sends page "1", after which page becomes 2.
     */
    private void resetSearch() {
        photos.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        this.query = "";
        page = 1;
        searchView.setQuery("", false);
        tags.clear();
        tagLayout.clear();
        customTagView.setText(getString(R.string.custom_tag));
        loadPhotos(true);
    }

    /**
     * A new adapter is created only when there are photos. Otherwise the grid is shown with
     * whatever adapter it already had.
     */
    private void showPhotoList() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (photos.size() > 0) {
            adapter = new BrandPhotosAdapter(getActivity(), photos);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    private void setupRecyclerLayout() {

        recyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager staggeredGridLayoutManager;
        // Tablets get three columns and other devices two. This runs again on configuration
        // change, so the column count follows the current device class.
        staggeredGridLayoutManager = MediaHelper.isLargeScreen(Objects.requireNonNull(getActivity())) ?
                new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) :
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        SpacingItemDecoration decoration = new SpacingItemDecoration(1);
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        setupRecyclerLayout();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The picker menu item opens the base-class media picker with fixed arguments.
        if (id == R.id.m_open_photo_picker) {
            showPicker(getActivity(), this, false, false, 2);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem createPost, openPhotoPicker;
        createPost = menu.findItem(R.id.m_create_post);
        openPhotoPicker = menu.findItem(R.id.m_open_photo_picker);
        // Create-post is always hidden. Picker visibility follows the media-upload switch only for
        // non-corporate users, and corporate users keep the menu's default.
        createPost.setVisible(false);
        if (!AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
            if (!MainActivity.mediaUploadEnabled) {
                openPhotoPicker.setVisible(false);
            } else {
                openPhotoPicker.setVisible(true);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the fragment becomes visible, it hides the keyboard and ignores any failure.
        if (isVisibleToUser) {
            try {
                MediaHelper.hideKeyboardDelayed(getActivity(), 0);
            } catch (Exception ex) {
            }
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_customTag:
            case R.id.tvCustomTag:
                toggleTagBox();
                break;

            // These two icons switch between the filter bar and the search bar.
            case R.id.iv_filter_click:
                searchLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_search:
                filterLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_choose_filter:
                // Opening the box resets the radios from the label. Radio changes that were never
                // applied are therefore dropped.
                MediaHelper.expandView(filterBox);
                selectFilter(filterView.getText().toString());
                break;
            case R.id.iv_close_filter:
                MediaHelper.collapseView(filterBox);
                break;

            case R.id.btn_filter_apply:
                try {
                    // The label is updated before switching. The "my" choice loads the
                    // personal-photos fragment and "all" loads the combined fragment into the
                    // container. The brand choice keeps this fragment and does not reload.
                    MediaHelper.collapseView(filterBox);
                    updateFilterLabel(allRadio, myRadio, brandRadio);
                    if (myRadio.isChecked()) {
                        replaceFragment(new PersonalPhotosFragment(), R.id.ft_images_container);
                    } else if (allRadio.isChecked()) {
                        replaceFragment(new BothImagesFragment(), R.id.ft_images_container);
                    }
                } catch (Exception ex) {
                }
                break;
        }
    }

    /**
     * Maps the visible label back to a radio by comparing it case-insensitively with the same
     * strings updateFilterLabel writes. An unknown label leaves the radios unchanged.
     */
    private void selectFilter(String status) {
        if (status.equalsIgnoreCase(getString(R.string.all))) {
            setFilterChecks(true, false, false);
        } else if (status.equalsIgnoreCase(getString(R.string.image_library))) {
            setFilterChecks(false, true, false);
        } else if (status.equalsIgnoreCase(getString(R.string.brand_images))) {
            setFilterChecks(false, false, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Passes the tapped photo object and its URL to the details screen, then applies a
        // right-to-left slide transition.
        Intent i = new Intent(getActivity(), PhotoDetailsActivity.class);
        i.putExtra("KEY_PHOTO_POJO", photos.get(position));
        i.putExtra("image_name", photos.get(position).getUrl());
        startActivity(i);
        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
    }

    /**
     * Replaces the grid and spinner with a text message.
     */
    private void showMessage(String message) {
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setText(message);
    }

    @Override
    public void onPhotoRemoved(int index) {
        // The spinner shown by onPhotoSelected is hidden here, but the grid is not made visible
        // again.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onEdit(String status) {

    }

    @Override
    public void onCopy(final String status) {

        // Dialog actions arrive as status strings. The network-settings action opens the system
        // settings screen and does not return early.
        if (status.equalsIgnoreCase("ALERT_NETWORK_SETTINGS")) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }

        // Gallery and camera actions need storage permission. If it is missing, it is requested
        // first and the same action runs from the reset callback.
        if (status.equalsIgnoreCase("ALERT_INTENT_GALLERY")) {
            if (MediaHelper.hasStoragePermissions(getContext())) {
                pickMedia();
            } else {
                requestStoragePermissions(new ResetListener() {
                    @Override
                    public void onReset() {
                        pickMedia();
                    }
                });
            }
        } else if (status.equalsIgnoreCase("ALERT_INTENT_CAMERA")) {
            if (MediaHelper.hasStoragePermissions(getContext())) {
                openCamera();
            } else {
                requestStoragePermissions(new ResetListener() {
                    @Override
                    public void onReset() {
                        openCamera();
                    }
                });
            }
        }
    }

    @Override
    public void onRemove(String status) {
        // The camera path asks for camera permission first, then checks storage permission before
        // opening the capture dialog.
        if (status.equalsIgnoreCase("ALERT_NEED_CAM_PERMISSION")) {
            requestCameraPermission(new ClickListener() {
                @Override
                public void onClick() {
                    if (MediaHelper.hasStoragePermissions(getContext())) {
                        openCamera();
                    } else {
                        requestStoragePermissions(new ResetListener() {
                            @Override
                            public void onReset() {
                                openCamera();
                            }
                        });
                    }
                }
            });
        } else if (status.equalsIgnoreCase("ALERT_NEED_GALLERY_PERMISSION")) {
            requestLibraryPermission(new DismissListener() {
                @Override
                public void onDismiss() {
                    if (MediaHelper.hasStoragePermissions(getContext())) {
                        pickMedia();
                    } else {
                        requestStoragePermissions(new ResetListener() {
                            @Override
                            public void onReset() {
                                pickMedia();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    private void loadPhotos(boolean search) {
        // Sends the account id, the current page as text, the query, the selected tags and the
        // mode flag. showCorporatePhotos handles the result as append when the flag is true and as
        // replace when it is false.
        presenter.loadCorporatePhotos(MainActivity.accountId, String.valueOf(page), query, tags, search);
    }

    @Override
    public void showCorporatePhotos(CorporatePhotosPojo photoList, boolean search) {

        // Append mode stops the refresh spinner and adds the results, either notifying the
        // existing adapter or building one if none exists yet. An empty result only shows a toast.
        // For example, 20 results grow the list by 20, and page moves from 2 to 3.
        if (search) {
            refreshLayout.setRefreshing(false);
            if (photoList.getPhotos().size() > 0) {
                photos.addAll(photoList.getPhotos());
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    showPhotoList();
                }
            } else {
                Toast.makeText(getActivity(), "No more data available", Toast.LENGTH_SHORT).show();
            }
        } else {

            // Replace mode takes the presenter's list as the new backing list and builds a fresh
            // adapter, or shows the no-results message when the list is empty. The swipe listener
            // is registered only here, so swipes have no effect until the first replace-mode
            // response.
            if (photoList.getPhotos().size() > 0) {
                photos = photoList.getPhotos();
                showPhotoList();
            } else {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                showMessage(getString(R.string.no_results_search));
            }
            refreshLayout.setOnRefreshListener(this);
        }
        // Page advances after every response, including an empty one.
        page++;
    }


    @Override
    public void onPhotoSelected(int index) {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(final SwipyRefreshLayoutDirection direction) {
        // Posted to the grid so it runs after the current frame. A bottom swipe loads the next
        // page in append mode when online, and a top swipe resets the whole search.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    if (NetworkReceiver.isConnected) {
                        loadPhotos(true);
                    } else {
                        refreshLayout.setRefreshing(false);
                        DialogUtils.showNetworkInfoDialog(getActivity(), BrandPhotosFragment.this);
                    }
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    resetSearch();
                }
            }
        });

    }

    private void toggleTagBox() {

        // Visibility decides the direction, and the indicator flips either way. The search view is
        // disabled while the tag box is open, so text and tag input are not both active.
        if (addTagLayout.isShown()) {
            rotateIndicator(expandIndicator);
            MediaHelper.collapseView(addTagLayout);
            searchView.setEnabled(true);
        } else {
            rotateIndicator(expandIndicator);
            MediaHelper.expandView(addTagLayout);
            searchView.setEnabled(false);
        }
    }

    private void rotateIndicator(View viewTag) {
        ObjectAnimator animator;
        animator = ObjectAnimator
                .ofFloat(viewTag, "rotation", rotation, rotation + 180);
        animator.setDuration(500);
        animator.start();
        rotation += 180;
        rotation = rotation % 360;
    }

    private void updateFilterLabel(RadioButton allRadio, RadioButton myRadio, RadioButton brandRadio) {
        // The first checked radio wins, and if none is checked the label keeps its text.
        if (allRadio.isChecked()) {
            filterView.setText(getString(R.string.all));
        } else if (myRadio.isChecked()) {
            filterView.setText(getString(R.string.image_library));
        } else if (brandRadio.isChecked()) {
            filterView.setText(getString(R.string.brand_images));
        }
    }

    private void setFilterChecks(boolean isAllChecked, boolean isPersonalChecked, boolean isBrandChecked) {
        // All three radios are set explicitly, so the state does not depend on group behaviour.
        allRadio.setChecked(isAllChecked);
        myRadio.setChecked(isPersonalChecked);
        brandRadio.setChecked(isBrandChecked);
    }
}
