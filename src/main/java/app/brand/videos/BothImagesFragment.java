/*
 * Shows the current account's photos in a paged, searchable staggered grid and lets the user open,
 * edit, delete or upload photos. initViews binds the views and starts the first load; resetPhotos
 * and loadPhotos ask the SearchCallback presenter for a page, and the presenter answers through
 * showBothImages, which either replaces or extends the shared photos list and then advances page.
 * The query typed in the SearchView is held in searchQuery and sent with every load. A swipe from
 * the bottom appends the next page, and a swipe from the top clears everything and starts again
 * from page 1. Tapping a photo opens one of two detail screens, and the result of the editable one
 * comes back through onActivityResult, which patches or removes that list entry.
 */
package app.brand.videos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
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

import app.search.SearchCallback;
import app.search.SearchService;
import app.view.BothMediaView;
import app.adapters.BaseMediaAdapter;
import app.adapters.PersonalPhotosAdapter;
import app.share.callback.CheckedListener;
import app.share.callback.ItemActionListener;
import app.share.callback.VisibilityListener;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.AppUtils.AccountViewModel;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.KeyboardUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.ImageLibraryDetailsActivity;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.activities.PhotoDetailsActivity;
import com.pack.rallio.activities.SplashScreenActivity;
import com.pack.rallio.receivers.NetworkReceiver;
import com.pack.rallio.views.ProgressLayout;
import com.pack.rallio.views.RRadioButton;
import com.pack.rallio.views.SpacingItemDecoration;
import com.welleren.mvp.mvp.model.Both.BothImagesPojo;
import com.welleren.mvp.mvp.model.Both.BothVideosPojo;
import com.welleren.mvp.mvp.model.Brand.CorporatePhotosPojo;
import com.welleren.mvp.mvp.model.CreateImage.ImageLibraryResponse;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the presenter's view (BothMediaView) and as the listener for dialogs (ItemActionListener
 * tags), clicks, swipe refresh and grid item clicks, so all of these callbacks land in this one
 * instance and share its fields.
 */
public class BothImagesFragment extends BaseFragment implements ItemActionListener,
        BothMediaView, View.OnClickListener, SwipyRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * Inflated in onCreateView; every findViewById here goes through it, so initViews can only run
     * after the view exists, which onViewCreated ensures.
     */
    private View rootView;
    private SearchView searchView;
    /**
     * Stays null until showPhotos builds it for the first non-empty result; showBothImages checks
     * it for null to decide between building a new adapter and only notifying the existing one.
     */
    private BaseMediaAdapter photoAdapter;
    private RecyclerView photoRecyclerView;
    private ProgressLayout progressLayout;
    private TextView emptyView;
    private ProgressBar progressBar;
    /**
     * Created in onViewCreated before initViews, because initViews already triggers the first load
     * through it.
     */
    private SearchCallback presenter;
    private RelativeLayout filterButtonLayout;
    private RelativeLayout searchLayout;
    private TextView filterLabel;
    private LinearLayout filterBox;
    private RRadioButton brandRadio, libraryRadio, allRadio;
    private SwipyRefreshLayout refreshLayout;
    /**
     * The list shown by the adapter. A fresh load replaces the reference with the presenter's
     * list, and showPhotos then builds a new adapter over it; paging adds to it in place and
     * notifies the adapter.
     */
    private List<BothImagesPojo.Photo> photos = new ArrayList<>();
    /**
     * Null until the user types, then the current SearchView text. It is passed unchanged with
     * every load, and refreshPhotos sets it to "".
     */
    private String searchQuery;
    /**
     * The next page to request, not the last one received. A reset sets it to 1 and every
     * presenter result adds 1; for example, the first response makes it 2, and a bottom swipe then
     * requests "2" and leaves it at 3.
     */
    private int page = 1;

    /**
     * Binds the views, selects "All" as the default filter, prepares the grid and search box,
     * starts the first load, and then chooses which header bar is visible for the login type.
     */
    private void initViews() {
        photoRecyclerView = rootView.findViewById(R.id.rvBothImages);
        progressBar = rootView.findViewById(R.id.mProgressBar);
        emptyView = rootView.findViewById(R.id.empty_view);
        refreshLayout = rootView.findViewById(R.id.swipyrefreshlayout);
        // requireNonNull throws if the fragment is not attached to an activity at this point.
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.green));
        filterButtonLayout = rootView.findViewById(R.id.rt_filter);
        searchLayout = rootView.findViewById(R.id.rt_search);
        filterLabel = rootView.findViewById(R.id.tv_filter_view);
        ImageView imageViewFilter = rootView.findViewById(R.id.iv_filter_click);
        ImageView closeSearch = rootView.findViewById(R.id.iv_search);
        ImageView chooseFilter = rootView.findViewById(R.id.iv_choose_filter);
        filterBox = rootView.findViewById(R.id.lt_filter_box);
        ImageView closeFilter = rootView.findViewById(R.id.iv_close_filter);
        allRadio = rootView.findViewById(R.id.rb_all);
        libraryRadio = rootView.findViewById(R.id.rb_my);
        brandRadio = rootView.findViewById(R.id.rb_brand);
        Button buttonFilter = rootView.findViewById(R.id.btn_filter_apply);

        buttonFilter.setOnClickListener(this);
        imageViewFilter.setOnClickListener(this);
        closeSearch.setOnClickListener(this);
        closeFilter.setOnClickListener(this);
        chooseFilter.setOnClickListener(this);
        buttonFilter.setOnClickListener(this);
        // "All" is checked before updateFilterLabel runs, so the label below starts as the "all"
        // string.
        allRadio.setChecked(true);
        brandRadio.setText(getString(R.string.brand_images));
        libraryRadio.setText(getString(R.string.image_library));
        allRadio.setText(getString(R.string.all));
        updateFilterLabel(allRadio, libraryRadio, brandRadio);
        setupLayoutManager();
        setupSearchView();
        checkNetworkAndLoad();
        // Non-client logins see only the search bar. Client logins start with the filter row and
        // its toggle icon, and the search bar is hidden until the search icon is tapped.
        if (!AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
            filterButtonLayout.setVisibility(View.GONE);
            imageViewFilter.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            filterButtonLayout.setVisibility(View.VISIBLE);
            imageViewFilter.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
        }
        // A flag value of 1 opens the upload picker 3000 ms later; onPause sets the flag back to
        // 0, so the delay fires only for the first view created after it was set.
        if (SplashScreenActivity.deepLinkFlag == 1) {
            new Handler().postDelayed(this::openPhotoPicker, 3000);
        }
    }

    /**
     * Turns a label text back into radio states, ignoring case, so that reopening the box shows
     * the last applied choice and drops any selection that was never applied. A tag that matches
     * none of the three strings leaves the radios as they are.
     */
    private void selectFilter(String tag) {
        if (tag.equalsIgnoreCase(getString(R.string.all))) {
            setFilterSelection(true, false, false);

        } else if (tag.equalsIgnoreCase(getString(R.string.image_library))) {
            setFilterSelection(false, true, false);

        } else if (tag.equalsIgnoreCase(getString(R.string.brand_images))) {
            setFilterSelection(false, false, true);

        }
    }

    /**
     * The first checked radio wins, in the order all, library, brand; if none is checked, the
     * label keeps its old text.
     */
    private void updateFilterLabel(RadioButton allRadio, RadioButton myRadio, RadioButton brandRadio) {
        if (allRadio.isChecked()) {
            filterLabel.setText(getString(R.string.all));

        } else if (myRadio.isChecked()) {
            filterLabel.setText(getString(R.string.image_library));

        } else if (brandRadio.isChecked()) {
            filterLabel.setText(getString(R.string.brand_images));

        }
    }

    /**
     * Sets all three radios explicitly, so exactly one stays checked whenever the caller passes a
     * single true.
     */
    private void setFilterSelection(boolean all, boolean my, boolean brand) {
        allRadio.setChecked(all);
        libraryRadio.setChecked(my);
        brandRadio.setChecked(brand);
    }

    /**
     * When offline, shows an error state whose RETRY action checks the connection again: still
     * offline stops the swipe spinner and opens the network dialog, whose tags come back to
     * onCopy; online hides the error and loads page 1. When online, it loads straight away.
     */
    private void checkNetworkAndLoad() {
        progressLayout = rootView.findViewById(R.id.progressLayout);
        if (!NetworkReceiver.isConnected) {
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout.showErrorState(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.mipmap.ic_no_internet),
                    getResources().getString(R.string.msg_no_internet), "RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetworkReceiver.isConnected) {
                                refreshLayout.setRefreshing(false);
                                DialogUtils.showNetworkInfoDialog(getActivity(), BothImagesFragment.this);
                            } else {
                                progressLayout.setVisibility(View.INVISIBLE);
                                resetPhotos();
                                setupSearchView();
                            }
                        }
                    });
        } else {
            resetPhotos();
            setupSearchView();
        }
    }

    /**
     * Styles the platform SearchView by looking up its internal child views by resource name, then
     * wires search, clearing and keyboard handling to the paging state.
     */
    @SuppressLint("RtlHardcoded")
    private void setupSearchView() {
        searchView = rootView.findViewById(R.id.searchView);
        searchView.setQueryHint("Search");
        searchView.setIconified(true);
        searchView.setFocusableInTouchMode(true);
        searchView.setFocusable(false);
        searchView.clearFocus();
        // getIdentifier returns 0 when no resource has that name; only the plate view is
        // null-checked before it is styled below.
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        int closeSearchId = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        View searchPlateView = searchView.findViewById(searchPlateId);
        ImageView closeSearch = searchView.findViewById(closeSearchId);
        closeSearch.setImageResource(R.drawable.close);
        // The custom close button expands the view again and clears the text with submit set to
        // true. The empty text reaches onQueryTextChange, which reloads the unfiltered list if a
        // search was active.
        closeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.onActionViewExpanded();
                if (searchView.getQuery().length() > 0) {
                    searchView.setQuery("", true);
                }
            }
        });

        if (searchPlateView != null) {
            searchPlateView.setBackgroundColor(Color.WHITE);
            int searchTextViewId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView searchTextView = searchView.findViewById(searchTextViewId);
            searchTextView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);

            searchTextView.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.grey));
            searchTextView.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.divider3));
            searchTextView.setTypeface(MainActivity.fontHelper.getTypeface());
            searchTextView.setTextSize(14);
        }

        int searchEditId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText searchEditText = searchView.findViewById(searchEditId);
        searchEditText.requestFocusFromTouch();
        searchEditText.clearFocus();
        // Loading happens on the keyboard's search action: page goes back to 1, the list is
        // emptied and a fresh (non-append) load is sent with the searchQuery that
        // onQueryTextChange has kept up to date.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if (NetworkReceiver.isConnected) {
                        if (photos.size() > 0)
                            photos.clear();
                        loadPhotos(false);
                        searchView.clearFocus();
                        searchEditText.clearFocus();
                        searchView.setEnabled(true);
                    } else {
                        DialogUtils.showNetworkInfoDialog(getActivity(), BothImagesFragment.this);
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                searchEditText.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The old value is read before it is overwritten, so only a change from non-empty
                // to empty reloads. For example, "logo" to "" reloads page 1 with an empty query,
                // while "" to "" does nothing.
                boolean wasSearching = !TextUtils.isEmpty(searchQuery);
                searchQuery = newText;
                if (TextUtils.isEmpty(newText) && wasSearching) {
                    searchView.clearFocus();
                    searchEditText.clearFocus();
                    onQueryTextSubmit("");
                    resetPhotos();
                }
                return false;
            }
        });
        // When the keyboard reports that it is hidden, focus leaves the search box so it does not
        // pop back up.
        KeyboardUtils.setKeyboardVisibilityListener(getActivity(), new CheckedListener() {
            @Override
            public void onCheckedChange(boolean isChecked) {
                if (!isChecked) {
                    searchView.clearFocus();
                    searchEditText.clearFocus();
                }
            }
        });
    }

    /**
     * Starts over with a non-append load from page 1; showBothImages then swaps in the returned
     * list.
     */
    private void resetPhotos() {
        if (photos.size() > 0)
            photos.clear();
        page = 1;
        loadPhotos(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_both_images, container, false);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
        // Installs a VM policy built with no checks enabled, which replaces any process-wide VM
        // policy that was set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initViews, which calls loadPhotos through this presenter.
        presenter = new SearchService(getActivity(), BothImagesFragment.this);
        initViews();
        // Collapse the open filter box whenever the observed account value changes
        ViewModelProviders.of(Objects.requireNonNull(getActivity())).get(AccountViewModel.class).getAccountChange().
                observe(getViewLifecycleOwner(), new Observer<Integer>() {
            // The observer is bound to the view's lifecycle owner, so it stops receiving changes
            // once this fragment's view is destroyed.
            @Override
            public void onChanged(Integer integer) {
                if (filterBox != null && filterBox.isShown()) {
                    MediaHelper.collapseView(filterBox);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The filter icon and the search icon swap the two header bars, and the other ids open,
        // close or apply the filter box.
        switch (view.getId()) {
            case R.id.iv_filter_click:
                searchLayout.setVisibility(View.GONE);
                filterButtonLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_search:
                searchLayout.setVisibility(View.VISIBLE);
                filterButtonLayout.setVisibility(View.GONE);
                break;

            case R.id.iv_choose_filter:
                // Syncing the radios to the label after expanding discards any choice left
                // unapplied the last time the box was open.
                MediaHelper.expandView(filterBox);
                selectFilter(filterLabel.getText().toString());
                break;

            case R.id.iv_close_filter:
                MediaHelper.collapseView(filterBox);
                break;

            // Brand or library replaces the images container with the matching fragment. "All"
            // only updates the label, since this fragment already shows that view. Any exception
            // here is swallowed, so a failed replace leaves the screen as it is.
            case R.id.btn_filter_apply:
                try {
                    MediaHelper.collapseView(filterBox);
                    updateFilterLabel(allRadio, libraryRadio, brandRadio);
                    if (brandRadio.isChecked()) {
                        replaceFragment(new BrandPhotosFragment(), R.id.ft_images_container);
                    } else if (libraryRadio.isChecked()) {
                        replaceFragment(new PersonalPhotosFragment(), R.id.ft_images_container);
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setupLayoutManager();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.m_open_photo_picker) {
            openPhotoPicker();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The create-post item is always hidden. For non-client logins the upload item follows
        // mediaUploadEnabled; for client logins its visibility is left as the menu defines it.
        MenuItem uploadItem = menu.findItem(R.id.m_open_photo_picker);
        menu.findItem(R.id.m_create_post).setVisible(false);
        if (!AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
            if (!MainActivity.mediaUploadEnabled) {
                uploadItem.setVisible(false);
            } else {
                uploadItem.setVisible(true);
            }
        }
    }

    /**
     * The dialog's onShow starts a video capture and onHide starts a photo capture.
     */
    private void requestCameraAccess() {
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

    @Override
    public void onCopy(String tag) {
        if (tag.equalsIgnoreCase("ALERT_NETWORK_SETTINGS"))
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        if (tag.equalsIgnoreCase("ALERT_INTENT_GALLERY")) {
            if (MediaHelper.hasStoragePermissions(getContext()))
                pickMedia();
            else
                requestStoragePermissions(() -> pickMedia());
        } else if (tag.equalsIgnoreCase("ALERT_INTENT_CAMERA")) {
            if (MediaHelper.hasStoragePermissions(getContext()))
                requestCameraAccess();
            else
                requestStoragePermissions(() -> requestCameraAccess());
        }
    }

    @Override
    public void onEdit(String tag) {

    }

    @Override
    public void onRemove(String tag) {
        if (tag.equalsIgnoreCase("ALERT_NEED_CAM_PERMISSION")) {
            requestCameraPermission(() -> {
                if (MediaHelper.hasStoragePermissions(getContext()))
                    requestCameraAccess();
                else
                    requestStoragePermissions(() -> requestCameraAccess());
            });
        } else if (tag.equalsIgnoreCase("ALERT_NEED_GALLERY_PERMISSION")) {
            requestLibraryPermission(() -> {
                if (MediaHelper.hasStoragePermissions(getContext()))
                    pickMedia();
                else
                    requestStoragePermissions(() -> pickMedia());
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the keyboard after a 60 ms delay each time the fragment resumes.
        MediaHelper.hideKeyboardDelayed(getActivity(), 60);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            handleActivityResult(requestCode, resultCode, data, 15, false);
            if (requestCode == 15 && resultCode == Activity.RESULT_OK && data != null) {
                page = 1;
                setupLayoutManager();
                resetPhotos();
            }

            if (requestCode == 16 && resultCode == Activity.RESULT_OK && data != null) {
                BothImagesPojo bothImagesPojo = new BothImagesPojo();
                // Photo is an inner class, so an outer BothImagesPojo instance is created only to
                // construct it; the same holds twice over for MediaRelease below.
                BothImagesPojo.Photo photo = bothImagesPojo.new Photo();
                Gson gson = new Gson();
                ImageLibraryResponse.Photo imgResponse = gson.fromJson(data.getStringExtra(AppConstants.EXTRA_IMAGE_LIB_PHOTO),
                        ImageLibraryResponse.Photo.class);
                // The edit screen's boolean, read under the key given by R.string.check_update,
                // decides between replacing the entry and the delete check below.
                boolean isUpdated = Objects.requireNonNull(data.getExtras()).getBoolean(getString(R.string.check_update));
                if (isUpdated) {
                    photo.setName(imgResponse.getName());
                    photo.setComments(imgResponse.getComments());
                    photo.setCreatedAt(imgResponse.getCreatedAt());
                    photo.setCreatedByUserId(imgResponse.getCreatedByUserId());
                    photo.setId(imgResponse.getId());
                    photo.setAccountName(imgResponse.getAccountName());
                    photo.setCreatedByUserName(imgResponse.getCreatedByUserName());
                    photo.setFranchisorId(imgResponse.getFranchisorId());
                    photo.setFranchisorName(imgResponse.getFranchisorName());
                    photo.setBrandId(imgResponse.getBrandId());
                    photo.setBrandName(imgResponse.getBrandName());
                    photo.setOriginalFranchisorId(imgResponse.getOriginalFranchisorId());
                    photo.setOriginalFranchisorName(imgResponse.getOriginalFranchisorName());
                    photo.setMediaRelease(imgResponse.getMediaRelease());
                    photo.setMediumSizeUrl(imgResponse.getMediumSizeUrl());
                    photo.setThumbnailUrl(imgResponse.getThumbnailUrl());
                    photo.setAccountId(imgResponse.getAccountId());
                    photo.setUsedCount(imgResponse.getUsedCount());

                    List<BothImagesPojo.Photo.MediaRelease> mediaReleases = new ArrayList<>();
                    for (int i = 0; i < imgResponse.getMediaReleases().size(); i++) {
                        BothImagesPojo mediaReleasesPojo = new BothImagesPojo();
                        BothImagesPojo.Photo.MediaRelease mediaRelease = mediaReleasesPojo.new Photo().new MediaRelease();
                        mediaRelease.setId(imgResponse.getMediaReleases().get(i).getId());
                        mediaRelease.setName(imgResponse.getMediaReleases().get(i).getName());
                        mediaRelease.setSignatureUrl(imgResponse.getMediaReleases().get(i).getSignatureUrl());
                        mediaRelease.setSignedAt(imgResponse.getMediaReleases().get(i).getSignedAt());
                        mediaRelease.setText(imgResponse.getMediaReleases().get(i).getText());
                        mediaReleases.add(mediaRelease);
                    }
                    photo.setMediaReleases(mediaReleases);
                    // The list index comes from the extra named by R.string.image_pos and falls
                    // back to 0 when that extra is missing.
                    photos.set(data.getIntExtra(getString(R.string.image_pos), 0), photo);

                    photoAdapter.notifyDataSetChanged();
                } else if (data.getExtras().getBoolean(getString(R.string.is_delete))) {
                    // The int argument selects List.remove(int), so the entry is removed by
                    // position, not by value.
                    photos.remove(data.getIntExtra(getString(R.string.image_pos), 0));
                    photoAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh(final SwipyRefreshLayoutDirection direction) {
        photoRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    if (NetworkReceiver.isConnected) {
                        loadPhotos(true);
                    } else {
                        refreshLayout.setRefreshing(false);
                        DialogUtils.showNetworkInfoDialog(getActivity(), BothImagesFragment.this);
                    }
                } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                    refreshPhotos();
                }
            }
        });
    }

    /**
     * Sends the account id held by MainActivity, the page number as a string and the current
     * query; isAppend is passed through so showBothImages knows whether to replace or extend the
     * list.
     */
    private void loadPhotos(boolean isAppend) {

        presenter.loadImages(MainActivity.accountId, String.valueOf(page), searchQuery,
                isAppend);
    }

    /**
     * searchQuery is cleared before setQuery, so the onQueryTextChange that setQuery triggers sees
     * no active search and does not start a second load. The load uses append mode, so results go
     * into the just-emptied list, and the append branch also stops the swipe spinner.
     */
    private void refreshPhotos() {
        if (photos.size() > 0) {
            photos.clear();
        }
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
        searchQuery = "";
        page = 1;
        searchView.setQuery("", false);
        searchView.clearFocus();
        loadPhotos(true);
    }

    /**
     * Non-client logins can open the picker only while mediaUploadEnabled is true; client logins
     * can always open it.
     */
    void openPhotoPicker() {
        if (!AppConstants.loginType.equals(AppConstants.TYPE_CLIENT)) {
            if (MainActivity.mediaUploadEnabled)
                showPicker(getActivity(), this, false, false, 0);
            else return;

        } else {
            showPicker(getActivity(), this, false, false, 0);
        }
    }

    @Override
    public void showBothImages(BothImagesPojo bothImagesPojo, boolean isAppend) {
        if (isAppend) {
            refreshLayout.setRefreshing(false);
            if (bothImagesPojo.getPhotos().size() > 0) {
                photos.addAll(bothImagesPojo.getPhotos());
                if (photoAdapter == null || photoRecyclerView.getVisibility() != View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                    showPhotos();
                } else {
                    photoAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(getActivity(), "No more data available", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (bothImagesPojo.getPhotos().size() > 0) {
                photos = bothImagesPojo.getPhotos();
                showPhotos();
            } else {
                progressBar.setVisibility(View.GONE);
                photoRecyclerView.setVisibility(View.GONE);
                showEmptyMessage(getString(R.string.no_data_found));
            }
            // Swipe refresh is connected only here, after a fresh load, so swipes do nothing until
            // the first result arrives.
            refreshLayout.setOnRefreshListener(this);
        }
        // Runs for every result, even an empty one: an append that returns no photos still moves
        // page from, say, 3 to 4.
        page = page + 1;
    }

    @Override
    public void showBothVideos(BothVideosPojo bothVideosPojo, boolean append) {

    }

    /**
     * A new adapter is built over the current photos list on each call, and only when that list
     * has items; an empty list leaves the grid visible with whatever adapter it had.
     */
    private void showPhotos() {
        progressBar.setVisibility(View.GONE);
        photoRecyclerView.setVisibility(View.VISIBLE);
        if (photos.size() > 0) {
            photoAdapter = new PersonalPhotosAdapter(getActivity(), photos, false);
            setupLayoutManager();
            photoRecyclerView.setAdapter(photoAdapter);
            photoAdapter.notifyDataSetChanged();
            photoAdapter.setOnItemClickListener(BothImagesFragment.this);
        }
    }

    /**
     * Uses 3 columns on large screens and 2 otherwise. The decoration is added only when none is
     * present, so repeated calls from showPhotos, configuration changes and activity results do
     * not stack the spacing.
     */
    private void setupLayoutManager() {
        photoRecyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager layoutManager = MediaHelper.isLargeScreen(Objects.requireNonNull(getActivity())) ?
                new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) :
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        photoRecyclerView.setLayoutManager(layoutManager);
        SpacingItemDecoration decoration = new SpacingItemDecoration(1);
        if (photoRecyclerView.getItemDecorationCount() == 0)
            photoRecyclerView.addItemDecoration(decoration);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        photoRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmptyMessage(String message) {
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        photoRecyclerView.setVisibility(View.GONE);
        emptyView.setText(message);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (photos.get(position).getAccountId() == null) {
            Intent intent = new Intent(getActivity(), PhotoDetailsActivity.class);
            CorporatePhotosPojo corporatePhotosPojo = new CorporatePhotosPojo();
            CorporatePhotosPojo.Photo corporatePhotos = corporatePhotosPojo.new Photo();
            corporatePhotos.setId(photos.get(position).getId());
            corporatePhotos.setAccountId(photos.get(position).getAccountId());
            corporatePhotos.setAccountName(photos.get(position).getAccountName());
            corporatePhotos.setCreatedByUserName(photos.get(position).getCreatedByUserName());
            corporatePhotos.setFranchisorId(photos.get(position).getFranchisorId());
            corporatePhotos.setFranchisorName(photos.get(position).getFranchisorName());
            corporatePhotos.setBrandId(photos.get(position).getBrandId());
            corporatePhotos.setBrandName(photos.get(position).getBrandName());
            corporatePhotos.setOriginalFranchisorId(photos.get(position).getOriginalFranchisorId());
            corporatePhotos.setOriginalFranchisorName(photos.get(position).getOriginalFranchisorName());
            corporatePhotos.setCreatedAt(photos.get(position).getCreatedAt());
            corporatePhotos.setMediumSizeUrl(photos.get(position).getMediumSizeUrl());
            corporatePhotos.setThumbnailUrl(photos.get(position).getThumbnailUrl());
            corporatePhotos.setName(photos.get(position).getName());
            corporatePhotos.setUrl(photos.get(position).getUrl());
            corporatePhotos.setTagsList(photos.get(position).getTagsList());
            corporatePhotos.setUsedCount(photos.get(position).getUsedCount());
            intent.putExtra("KEY_PHOTO_POJO", corporatePhotos);
            intent.putExtra("image_name", photos.get(position).getUrl());
            startActivity(intent);
            Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
        } else {
            ImageLibraryResponse imageLibraryResponse = new ImageLibraryResponse();
            ImageLibraryResponse.Photo personalPhotos = imageLibraryResponse.new Photo();
            personalPhotos.setId(photos.get(position).getId());
            personalPhotos.setAccountId(photos.get(position).getAccountId());
            personalPhotos.setAccountName(photos.get(position).getAccountName());
            personalPhotos.setCreatedByUserName(photos.get(position).getCreatedByUserName());
            personalPhotos.setFranchisorId(photos.get(position).getFranchisorId());
            personalPhotos.setFranchisorName(photos.get(position).getFranchisorName());
            personalPhotos.setBrandId(photos.get(position).getBrandId());
            personalPhotos.setBrandName(photos.get(position).getBrandName());
            personalPhotos.setOriginalFranchisorId(photos.get(position).getOriginalFranchisorId());
            personalPhotos.setOriginalFranchisorName(photos.get(position).getOriginalFranchisorName());
            personalPhotos.setCreatedAt(photos.get(position).getCreatedAt());
            personalPhotos.setMediumSizeUrl(photos.get(position).getMediumSizeUrl());
            personalPhotos.setThumbnailUrl(photos.get(position).getThumbnailUrl());
            personalPhotos.setName(photos.get(position).getName());
            personalPhotos.setUrl(photos.get(position).getUrl());
            personalPhotos.setUsedCount(photos.get(position).getUsedCount());
            personalPhotos.setCreatedByUserId(photos.get(position).getCreatedByUserId());
            personalPhotos.setComments(photos.get(position).getComments());
            personalPhotos.setTagsList(photos.get(position).getTagsList());

            List<ImageLibraryResponse.MediaRelease> releasesList = new ArrayList<>();
            for (int i = 0; i < photos.get(position).getMediaReleases().size(); i++) {
                ImageLibraryResponse.MediaRelease response = imageLibraryResponse.new MediaRelease();
                response.setId(photos.get(position).getMediaReleases().get(i).getId());
                response.setName(photos.get(position).getMediaReleases().get(i).getName());
                response.setSignatureUrl(photos.get(position).getMediaReleases().get(i).getSignatureUrl());
                response.setSignedAt(photos.get(position).getMediaReleases().get(i).getSignedAt());
                response.setText(photos.get(position).getMediaReleases().get(i).getText());
                // String.valueOf turns the user id into text, whatever its declared type.
                response.setUser_id(String.valueOf(photos.get(position).getMediaReleases().get(i).getUserId()));
                releasesList.add(response);
            }
            personalPhotos.setMediaReleases(releasesList);
            Intent intent = new Intent(getActivity(), ImageLibraryDetailsActivity.class);
            intent.putExtra("KEY_IMAGE_LIB_POJO", new Gson().toJson(personalPhotos));
            intent.putExtra("from", AppConstants.FROM_EDIT_IMAGE_LIBRARY);
            intent.putExtra("getPos", position);
            startActivityForResult(intent, 16);
            Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                MediaHelper.hideKeyboardDelayed(getActivity(), 0);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the deep-link flag so that creating the view again does not reopen the upload
        // picker.
        SplashScreenActivity.deepLinkFlag = 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pickedImageUri != null)
            outState.putParcelable("uri", pickedImageUri);
    }
}
