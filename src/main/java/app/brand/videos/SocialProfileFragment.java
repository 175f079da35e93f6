package app.brand.videos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PhotoAdapter2;
import app.businessprofile.BusinessProfileModel;
import app.businessprofile.BusinessProfilePresenter;
import app.share.callback.AccountSelectionListener;
import app.share.callback.ShareTarget;
import app.view.BusinessProfileView;

import com.pack.rallio.R;
import com.pack.rallio.activities.ActualPostActivity;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.application.MyApplication;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;
import com.welleren.mvp.mvp.model.BusinessProfile.BusinessProfileRequestPojo;
import com.welleren.mvp.mvp.model.BusinessProfile.Countries;
import com.welleren.mvp.mvp.model.BusinessProfile.SubCategories;
import com.welleren.mvp.mvp.model.BusinessProfile.TimeZones;
import com.welleren.mvp.mvp.model.BusinessProfile.ViewListings;
import com.welleren.mvp.mvp.model.CreateImage.CloudinaryImageResponse;
import com.welleren.mvp.mvp.model.CreateVideo.UploadSignedRequest;

import java.util.ArrayList;
import java.util.List;

public class SocialProfileFragment extends BaseFragment implements BusinessProfileView, ShareTarget {

    private LinearLayout profilesLayout;
    private final List<AccountMetaDetailsPojo.BusinessPhoto> photos = new ArrayList<>();
    private PhotoAdapter2 photoAdapter;
    private BusinessProfilePresenter presenter;
    private AccountMetaDetailsPojo.BusinessPhoto uploading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_social_profile, container, false);
        profilesLayout = rootView.findViewById(R.id.lt_social_profiles);
        RecyclerView photosView = rootView.findViewById(R.id.rv_business_photos);
        photosView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        photoAdapter = new PhotoAdapter2(photos, getActivity());
        photoAdapter.setListener(this);
        photosView.setAdapter(photoAdapter);
        presenter = new BusinessProfileModel(getActivity(), this);
        ((MainActivity) requireActivity()).setPojoHandler((account, isUpdate) -> showAccountMeta(account, false));
        return rootView;
    }

    @Override
    public void showAccountMeta(AccountMetaDetailsPojo account, boolean isEdited) {
        if (isEdited)
            ((AccountSelectionListener) requireActivity()).onAccountSelected(account, true);
        showPhotos(account);
        AccountMetaDetailsPojo.MetaPojo meta = account.getMeta();
        String[] names = getResources().getStringArray(R.array.social_networks);
        String[] providers = {"facebook", "twitter", "linked", "instagram", "google", "yelp"};
        Boolean[] has = {meta.getHasFacebook(), meta.getHasTwitter(), meta.getHasLinkedin(), meta.getHasInstagram(), meta.getHasGooglePlaces(), meta.getHasYelp()};
        int[] icons = {R.drawable.ic_facebook, R.drawable.ic_twitter, R.drawable.ic_linkedin, R.drawable.ic_instagram, R.drawable.ic_googlebusiness, R.mipmap.yelp};
        profilesLayout.removeAllViews();
        for (int i = 0; i < names.length; i++) {
            AccountMetaDetailsPojo.SocialMedia profile = null;
            if (account.getSocialMediaList() != null)
                for (AccountMetaDetailsPojo.SocialMedia media : account.getSocialMediaList())
                    if (media.getProviderName() != null && media.getProviderName().toLowerCase().contains(providers[i]))
                        profile = media;
            boolean connected = profile != null || Boolean.TRUE.equals(has[i]);

            View row = getLayoutInflater().inflate(R.layout.item_view_listings, profilesLayout, false);
            ((ImageView) row.findViewById(R.id.iv_listings)).setImageResource(icons[i]);
            ((TextView) row.findViewById(R.id.tv_name_of_listing)).setText(profile != null && profile.getProfileName() != null
                    ? names[i] + ": " + profile.getProfileName() : names[i]);
            ((ImageView) row.findViewById(R.id.iv_status)).setImageResource(connected ? R.drawable.connected : R.drawable.not_connected);
            ((TextView) row.findViewById(R.id.tv_status_of_listings)).setText(connected ? R.string.connected : R.string.not_connected);
            if (profile != null && profile.getProfileUrl() != null) {
                String url = profile.getProfileUrl();
                row.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), ActualPostActivity.class);
                    intent.putExtra("web", url);
                    intent.putExtra("PageType", getString(R.string.settings));
                    startActivity(intent);
                    requireActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
                });
            }
            profilesLayout.addView(row);
        }
    }

    private void showPhotos(AccountMetaDetailsPojo account) {
        photos.clear();
        if (account.getAccount().getBusinessPhotos() != null)
            photos.addAll(account.getAccount().getBusinessPhotos());
        AccountMetaDetailsPojo.BusinessPhoto add = account.new BusinessPhoto();
        add.setType("empty_photo");
        photos.add(add);
        uploading = null;
        photoAdapter.notifyDataSetChanged();
    }

    private void savePhotos() {
        List<AccountMetaDetailsPojo.BusinessPhoto> saved = new ArrayList<>();
        for (AccountMetaDetailsPojo.BusinessPhoto photo : photos)
            if (photo.getPhoto() != null) saved.add(photo);
        BusinessProfileRequestPojo.AccountPojo accountPojo = new BusinessProfileRequestPojo().new AccountPojo();
        accountPojo.setBusinessPhotos(saved);
        presenter.updateBusinessProfile(accountPojo, String.valueOf(MainActivity.accountId));
    }

    @Override
    public void setTotal(int position) {
        pickImage();
    }

    @Override
    public void setCount(int position) {
        photos.remove(position);
        savePhotos();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == APP_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            pickedImageUri = data.getData();
            presenter.requestVideoSignature(String.valueOf(MainActivity.accountId), getFileExtension(requireActivity(), pickedImageUri), "business_photos");
        }
    }

    @Override
    public void showUploadSignature(UploadSignedRequest request, String fieldName) {
        presenter.uploadVideo(request, pickedImageUri.toString(), MyApplication.hasUploaded, fieldName);
        MyApplication.hasUploaded = true;
    }

    @Override
    public void showSaveResult(String requestId, String fieldName) {
        uploading = photos.get(photos.size() - 1);
        uploading.setType("additional");
        uploading.setProgress(1);
        photoAdapter.notifyItemChanged(photos.size() - 1);
    }

    @Override
    public void showUploadProgress(String requestId, long bytes, long totalBytes, String fieldName) {
        uploading.setProgress((int) Math.max(1, bytes * 100 / totalBytes));
        photoAdapter.notifyItemChanged(photos.indexOf(uploading));
    }

    @Override
    public void showUploadedImage(CloudinaryImageResponse response, String fieldName) {
        uploading.setPhoto(response.getSecureUrl());
        uploading.setProgress(0);
        savePhotos();
    }

    @Override
    public void showFieldError(String description, String fieldName) {
        Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
        uploading.setType("empty_photo");
        uploading.setProgress(0);
        uploading = null;
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(String error) {
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void showSubCategories(SubCategories subCategories, boolean isAdditional) {
    }

    @Override
    public void showCountries(List<Countries> countries) {
    }

    @Override
    public void showTimeZones(List<TimeZones> timeZones) {
    }

    @Override
    public void showListings(List<ViewListings.Listing> listings) {
    }
}
