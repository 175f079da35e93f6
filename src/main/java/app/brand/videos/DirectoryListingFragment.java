package app.brand.videos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BusinessHoursAdapter;
import app.adapters.ListingsAdapter;
import app.adapters.SpecialHoursAdapter;
import app.businessprofile.BusinessProfileModel;
import app.businessprofile.BusinessProfilePresenter;
import app.share.callback.ShareErrorListener;
import app.share.callback.ShareStatusListener;
import app.view.BusinessProfileView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.MainActivity;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;
import com.welleren.mvp.mvp.model.BusinessProfile.BusinessProfileRequestPojo;
import com.welleren.mvp.mvp.model.BusinessProfile.Countries;
import com.welleren.mvp.mvp.model.BusinessProfile.SubCategories;
import com.welleren.mvp.mvp.model.BusinessProfile.TimeZones;
import com.welleren.mvp.mvp.model.BusinessProfile.ViewListings;
import com.welleren.mvp.mvp.model.CreateImage.CloudinaryImageResponse;
import com.welleren.mvp.mvp.model.CreateVideo.UploadSignedRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DirectoryListingFragment extends BaseFragment implements BusinessProfileView, ShareErrorListener, ShareStatusListener {

    private final List<AccountMetaDetailsPojo.BusinessHour> businessHours = new ArrayList<>();
    private final List<AccountMetaDetailsPojo.BusinessHour> specialHours = new ArrayList<>();
    private BusinessProfilePresenter presenter;
    private AccountMetaDetailsPojo accountDetails;
    private RecyclerView listingsView;
    private BusinessHoursAdapter businessHoursAdapter;
    private SpecialHoursAdapter specialHoursAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_directory_listing, container, false);
        listingsView = rootView.findViewById(R.id.rv_listings);
        RecyclerView businessHoursView = rootView.findViewById(R.id.rv_business_hours);
        RecyclerView specialHoursView = rootView.findViewById(R.id.rv_special_hours);
        listingsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        businessHoursView.setLayoutManager(new LinearLayoutManager(getActivity()));
        specialHoursView.setLayoutManager(new LinearLayoutManager(getActivity()));

        businessHoursAdapter = new BusinessHoursAdapter(businessHours, getActivity());
        businessHoursAdapter.setListener(this);
        businessHoursView.setAdapter(businessHoursAdapter);
        specialHoursAdapter = new SpecialHoursAdapter(specialHours, getActivity());
        specialHoursAdapter.setListener(this);
        specialHoursView.setAdapter(specialHoursAdapter);

        rootView.findViewById(R.id.tv_add_special_hours).setOnClickListener(v -> {
            if (accountDetails == null) return;
            AccountMetaDetailsPojo.BusinessHour hour = accountDetails.new BusinessHour();
            hour.setSpecialDate(MediaHelper.formatDate("yyyy-MM-dd", new Date()));
            setType(hour, "closed");
            specialHours.add(hour);
            BusinessProfileFragment.isUpdating = true;
            specialHoursAdapter.notifyItemInserted(specialHours.size() - 1);
        });
        rootView.findViewById(R.id.tv_update_hours).setOnClickListener(v -> {
            BusinessProfileRequestPojo.AccountPojo accountPojo = new BusinessProfileRequestPojo().new AccountPojo();
            List<AccountMetaDetailsPojo.BusinessHour> hours = new ArrayList<>(businessHours);
            hours.addAll(specialHours);
            accountPojo.setBusinessHours(hours);
            presenter.updateBusinessProfile(accountPojo, String.valueOf(MainActivity.accountId));
        });

        presenter = new BusinessProfileModel(getActivity(), this);
        presenter.loadViewListings(MainActivity.accountId);
        presenter.loadAccountMetaDetails(String.valueOf(MainActivity.accountId));

        ((MainActivity) requireActivity()).setStatusHandler((index, label) -> {
            if (accountDetails != null && BusinessProfileFragment.isUpdating)
                showDiscardDialog();
        });
        return rootView;
    }

    private void showDiscardDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity());
        alertDialogBuilder.setMessage("Are you sure, Do you want to discard changes?");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setNegativeButton(getString(R.string.no), (dialog, which) -> SettingsFragment.viewPager.setCurrentItem(1));
        alertDialogBuilder.setPositiveButton(getString(R.string.yes), (dialog, which) -> showHours(accountDetails));
        alertDialogBuilder.show();
    }

    private void showHours(AccountMetaDetailsPojo details) {
        accountDetails = details;
        BusinessProfileFragment.isUpdating = false;
        businessHours.clear();
        specialHours.clear();
        Gson gson = new Gson();
        List<AccountMetaDetailsPojo.BusinessHour> hours = gson.fromJson(gson.toJson(details.getAccount().getBusinessHours()),
                new TypeToken<List<AccountMetaDetailsPojo.BusinessHour>>() {
                }.getType());
        if (hours != null)
            for (AccountMetaDetailsPojo.BusinessHour hour : hours) {
                hour.setSetDisplayDay(hour.getDay());
                setType(hour, hour.getType());
                (hour.getSpecialDate() == null ? businessHours : specialHours).add(hour);
            }
        businessHoursAdapter.notifyDataSetChanged();
        specialHoursAdapter.notifyDataSetChanged();
    }

    private void setType(AccountMetaDetailsPojo.BusinessHour hour, String type) {
        hour.setType(type);
        if (hour.getSlots() == null) hour.setSlots(new ArrayList<>());
        if ("open".equals(type) && hour.getSlots().isEmpty()) addSlot(hour, 0);
        for (AccountMetaDetailsPojo.BusinessHour.Slot slot : hour.getSlots()) slot.setClosed(!"open".equals(type));
    }

    private void addSlot(AccountMetaDetailsPojo.BusinessHour hour, int position) {
        AccountMetaDetailsPojo.BusinessHour.Slot slot = hour.new Slot();
        slot.setStart("09:00AM");
        slot.setEnd("05:00PM");
        hour.getSlots().add(position, slot);
    }

    private void pickType(List<AccountMetaDetailsPojo.BusinessHour> hours, RecyclerView.Adapter<?> adapter, String label, int position) {
        String type = label.equalsIgnoreCase("OPEN 24H") ? "open_24x7" : label.toLowerCase(Locale.US);
        if (position >= hours.size() || type.equals(hours.get(position).getType())) return;
        setType(hours.get(position), type);
        BusinessProfileFragment.isUpdating = true;
        adapter.notifyItemChanged(position);
    }

    private AccountMetaDetailsPojo.BusinessHour.Slot editSlot(List<AccountMetaDetailsPojo.BusinessHour> hours, int hour, int slot) {
        BusinessProfileFragment.isUpdating = true;
        return hours.get(hour).getSlots().get(slot);
    }

    @Override
    public void onShareError(String label, int position) {
        pickType(businessHours, businessHoursAdapter, label, position);
    }

    @Override
    public void onShareCancelDetails(String time, String oldStart, int slot, int hour) {
        editSlot(businessHours, hour, slot).setStart(time);
    }

    @Override
    public void onShareErrorDetails(String time, String oldEnd, int slot, int hour) {
        editSlot(businessHours, hour, slot).setEnd(time);
    }

    @Override
    public void onShareCancel(int slot, int hour) {
        BusinessProfileFragment.isUpdating = true;
        businessHours.get(hour).getSlots().remove(slot);
        businessHoursAdapter.notifyItemChanged(hour);
    }

    @Override
    public void onShareSuccess(int slot, int hour) {
        BusinessProfileFragment.isUpdating = true;
        addSlot(businessHours.get(hour), slot + 1);
        businessHoursAdapter.notifyItemChanged(hour);
    }

    @Override
    public void notifyMessage(String label, int position) {
        pickType(specialHours, specialHoursAdapter, label, position);
    }

    @Override
    public void notifyCode(int position) {
        BusinessProfileFragment.isUpdating = true;
        specialHours.remove(position);
        specialHoursAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyFailure(String date, int position) {
        BusinessProfileFragment.isUpdating = true;
        specialHours.get(position).setSpecialDate(date);
    }

    @Override
    public void notifyDetails(String time, String oldStart, int slot, int hour) {
        editSlot(specialHours, hour, slot).setStart(time);
    }

    @Override
    public void notifyFailureDetails(String time, String oldEnd, int slot, int hour) {
        editSlot(specialHours, hour, slot).setEnd(time);
    }

    @Override
    public void showListings(List<ViewListings.Listing> listings) {
        listingsView.setAdapter(new ListingsAdapter(listings, requireActivity()));
    }

    @Override
    public void showAccountMeta(AccountMetaDetailsPojo accountDetails, boolean isEdited) {
        if (isEdited)
            Toast.makeText(getActivity(), getString(R.string.hours_updated), Toast.LENGTH_SHORT).show();
        showHours(accountDetails);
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
    public void showUploadSignature(UploadSignedRequest request, String fieldName) {
    }

    @Override
    public void showUploadProgress(String requestId, long bytes, long totalBytes, String fieldName) {
    }

    @Override
    public void showUploadedImage(CloudinaryImageResponse response, String fieldName) {
    }

    @Override
    public void showSaveResult(String status, String message) {
    }

    @Override
    public void showCountries(List<Countries> countries) {
    }

    @Override
    public void showTimeZones(List<TimeZones> timeZones) {
    }

    @Override
    public void showFieldError(String description, String fieldName) {
    }
}
