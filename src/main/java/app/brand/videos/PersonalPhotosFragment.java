package app.brand.videos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapters.BaseMediaAdapter;
import app.adapters.PersonalPhotosAdapter2;
import app.media.library.MediaLibraryCallback;
import app.media.library.MediaLibraryService;
import app.share.callback.ItemActionListener;
import app.share.callback.VisibilityListener;
import app.view.ImageLibraryView;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.ImageLibraryDetailsActivity;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.receivers.NetworkReceiver;
import com.pack.rallio.views.ProgressLayout;
import com.pack.rallio.views.RRadioButton;
import com.pack.rallio.views.SpacingItemDecoration;
import com.welleren.mvp.mvp.model.CreateImage.ImageLibraryResponse;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class PersonalPhotosFragment extends BaseFragment implements ImageLibraryView.ImageLibraryListView,
        ItemActionListener, View.OnClickListener, SwipyRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    private View rootView;
    private SearchView searchView;
    private RecyclerView recyclerView;
    private BaseMediaAdapter photoAdapter;
    private ProgressBar progressBar;
    private TextView emptyView;
    private View filterLayout, searchLayout, filterBox;
    private RRadioButton allRadio, libraryRadio, brandRadio;
    private SwipyRefreshLayout refreshLayout;
    private MediaLibraryCallback presenter;
    private List<ImageLibraryResponse.Photo> photos = new ArrayList<>();
    private String searchQuery;
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        presenter = new MediaLibraryService(getActivity(), MainActivity.accessToken, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_both_images, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = rootView.findViewById(R.id.rvBothImages);
        progressBar = rootView.findViewById(R.id.mProgressBar);
        emptyView = rootView.findViewById(R.id.empty_view);
        refreshLayout = rootView.findViewById(R.id.swipyrefreshlayout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(requireActivity(), R.color.green));
        filterLayout = rootView.findViewById(R.id.rt_filter);
        searchLayout = rootView.findViewById(R.id.rt_search);
        filterBox = rootView.findViewById(R.id.lt_filter_box);
        allRadio = rootView.findViewById(R.id.rb_all);
        libraryRadio = rootView.findViewById(R.id.rb_my);
        brandRadio = rootView.findViewById(R.id.rb_brand);
        for (int id : new int[]{R.id.iv_filter_click, R.id.iv_search, R.id.iv_choose_filter, R.id.iv_close_filter, R.id.btn_filter_apply}) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        allRadio.setText(getString(R.string.all));
        libraryRadio.setText(getString(R.string.image_library));
        brandRadio.setText(getString(R.string.brand_images));
        libraryRadio.setChecked(true);
        ((TextView) rootView.findViewById(R.id.tv_filter_view)).setText(getString(R.string.image_library));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(MediaHelper.isLargeScreen(requireActivity()) ? 3 : 2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new SpacingItemDecoration(1));
        setupSearchView();
        ProgressLayout progressLayout = rootView.findViewById(R.id.progressLayout);
        if (!NetworkReceiver.isConnected) {
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout.showErrorState(ContextCompat.getDrawable(requireActivity(), R.mipmap.ic_no_internet),
                    getString(R.string.msg_no_internet), "RETRY", v -> {
                        if (!NetworkReceiver.isConnected) {
                            DialogUtils.showNetworkInfoDialog(getActivity(), PersonalPhotosFragment.this);
                        } else {
                            progressLayout.setVisibility(View.INVISIBLE);
                            resetPhotos();
                        }
                    });
        } else {
            resetPhotos();
        }
    }

    private void setupSearchView() {
        searchView = rootView.findViewById(R.id.searchView);
        searchView.setQueryHint("Search");
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                if (NetworkReceiver.isConnected) {
                    resetPhotos();
                } else {
                    DialogUtils.showNetworkInfoDialog(getActivity(), PersonalPhotosFragment.this);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchQuery = newText;
                if (TextUtils.isEmpty(newText)) {
                    searchView.clearFocus();
                    resetPhotos();
                }
                return false;
            }
        });
    }

    private void resetPhotos() {
        photos.clear();
        page = 1;
        loadPhotos(false);
    }

    private void loadPhotos(boolean isLoadMore) {
        presenter.loadPhotos(MainActivity.accountId, String.valueOf(page), searchQuery, isLoadMore);
    }

    @Override
    public void showImageLibraryPage(ImageLibraryResponse response, boolean isLoadMore) {
        if (isLoadMore) {
            if (response.getPhotos().size() > 0) {
                photos.addAll(response.getPhotos());
                photoAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "No more data available", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (response.getPhotos().size() > 0) {
                photos = response.getPhotos();
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                photoAdapter = new PersonalPhotosAdapter2(getActivity(), photos, false);
                photoAdapter.setOnItemClickListener(this);
                recyclerView.setAdapter(photoAdapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(getString(R.string.no_results_search));
            }
            refreshLayout.setOnRefreshListener(this);
        }
        page++;
    }

    @Override
    public void showImageLibraryError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        recyclerView.post(() -> {
            if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                if (NetworkReceiver.isConnected) {
                    loadPhotos(true);
                } else {
                    refreshLayout.setRefreshing(false);
                    DialogUtils.showNetworkInfoDialog(getActivity(), PersonalPhotosFragment.this);
                }
            } else if (TextUtils.isEmpty(searchView.getQuery())) {
                resetPhotos();
            } else {
                searchView.setQuery("", false);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ImageLibraryDetailsActivity.class);
        intent.putExtra("KEY_IMAGE_LIB_POJO", new Gson().toJson(photos.get(position)));
        intent.putExtra("from", AppConstants.FROM_EDIT_IMAGE_LIBRARY);
        intent.putExtra("getPos", position);
        startActivityForResult(intent, 16);
        requireActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            handleActivityResult(requestCode, resultCode, data, 15, false);
            if (requestCode == 15 && resultCode == Activity.RESULT_OK && data != null) {
                resetPhotos();
            }
            if (requestCode == 16 && resultCode == Activity.RESULT_OK && data != null) {
                int position = data.getIntExtra(getString(R.string.image_pos), 0);
                if (data.getBooleanExtra(getString(R.string.check_update), false)) {
                    photos.set(position, new Gson().fromJson(data.getStringExtra(AppConstants.EXTRA_IMAGE_LIB_PHOTO), ImageLibraryResponse.Photo.class));
                } else if (data.getBooleanExtra(getString(R.string.is_delete), false)) {
                    photos.remove(position);
                }
                photoAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_filter_click:
                searchLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_search:
                searchLayout.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_choose_filter:
                libraryRadio.setChecked(true);
                MediaHelper.expandView(filterBox);
                break;
            case R.id.iv_close_filter:
                MediaHelper.collapseView(filterBox);
                break;
            case R.id.btn_filter_apply:
                MediaHelper.collapseView(filterBox);
                if (allRadio.isChecked()) {
                    replaceFragment(new BothImagesFragment(), R.id.ft_images_container);
                } else if (brandRadio.isChecked()) {
                    replaceFragment(new BrandPhotosFragment(), R.id.ft_images_container);
                }
                break;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.m_create_post).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.m_open_photo_picker) {
            showPicker(getActivity(), this, false, false, 0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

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
        if (tag.equalsIgnoreCase("ALERT_NETWORK_SETTINGS")) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else if (tag.equalsIgnoreCase("ALERT_INTENT_GALLERY")) {
            requestStoragePermissions(this::pickMedia);
        } else if (tag.equalsIgnoreCase("ALERT_INTENT_CAMERA")) {
            requestStoragePermissions(this::requestCameraAccess);
        }
    }

    @Override
    public void onRemove(String tag) {
        if (tag.equalsIgnoreCase("ALERT_NEED_CAM_PERMISSION")) {
            requestCameraPermission(() -> requestStoragePermissions(this::requestCameraAccess));
        } else if (tag.equalsIgnoreCase("ALERT_NEED_GALLERY_PERMISSION")) {
            requestLibraryPermission(() -> requestStoragePermissions(this::pickMedia));
        }
    }

    @Override
    public void onEdit(String tag) {
    }
}
