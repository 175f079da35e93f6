/*
 * Loads the current account's business profile through a presenter, shows it in editable fields,
 * validates edits and sends them back as an update. onViewCreated binds the views, registers
 * handlers with the host MainActivity and asks for the account details. showAccountMeta stores
 * them and fills the fields. On the first load it then chains loadCountries, showCountries,
 * loadTimeZones and showTimeZones, which finally notifies the listener. Country and time zone are
 * chosen in CategoriesActivity and applied in onActivityResult. The loaded accountDetails is the
 * baseline for unsaved-change detection and for the discard dialog's restore, while the static
 * isUpdating flag can force that dialog.
 */
package app.brand.videos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.businessprofile.BusinessProfileModel;
import app.businessprofile.BusinessProfilePresenter;
import app.share.callback.AccountEditListener;
import app.share.callback.ItemActionListener;
import app.share.callback.VisibilityListener;
import app.view.BusinessProfileView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.KeyboardUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.activities.CategoriesActivity;
import com.pack.rallio.activities.MainActivity;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;
import com.welleren.mvp.mvp.model.BusinessProfile.BusinessProfileRequestPojo;
import com.welleren.mvp.mvp.model.BusinessProfile.Countries;
import com.welleren.mvp.mvp.model.BusinessProfile.SubCategories;
import com.welleren.mvp.mvp.model.BusinessProfile.TimeZones;
import com.welleren.mvp.mvp.model.BusinessProfile.ViewListings;
import com.welleren.mvp.mvp.model.CreateImage.CloudinaryImageResponse;
import com.welleren.mvp.mvp.model.CreateVideo.UploadSignedRequest;
import com.welleren.mvp.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A simple {@link Fragment} subclass.
 */
public class BusinessProfileFragment extends BaseFragment implements BusinessProfileView, ItemActionListener,
        View.OnClickListener
{
    /**
     * Static, so it is shared by every instance. It is cleared by showAccountMeta and onStop, and
     * while true the response handler shows the discard dialog even if no field differs.
     */
    public static boolean isUpdating = false;

    private View rootView;
    private EditText nameInput;
    private EditText storeCodeInput;
    private EditText phoneInput;
    private EditText websiteInput;
    private EditText managerInput;
    private TextView nameLabel;
    private TextView cityLabel;
    private TextView addressLabel;
    private TextView phoneLabel;
    private TextView stateLabel;
    private TextView zipLabel;
    private TextView countryText;
    private TextView timeZoneText;

    private BusinessProfilePresenter presenter;

    /**
     * The last account snapshot received from the presenter or the host, null until the first
     * load. It is the reference for hasUnsavedChanges and the source the discard dialog restores
     * from.
     */
    public AccountMetaDetailsPojo accountDetails;

    /**
     * Set in onAttach from the host context. It is told about the account once the first load
     * chain ends in showTimeZones, and again after every saved edit.
     */
    private AccountEditListener listener;

    private EditText streetInput;
    private EditText cityInput;
    private EditText zipInput;
    private EditText stateInput;
    private EditText jobPageUrlInput;
    private EditText customField1Input;
    private EditText customField2Input;
    private EditText customField3Input;
    private EditText customField4Input;

    /**
     * Filled by addAll in showCountries, searched by selectCountryFor, and sent as JSON to the
     * country picker.
     */
    private final List<Countries> countries = new ArrayList<>();
    /**
     * Filled by addAll in showTimeZones and sent as JSON to the time zone picker.
     */
    private final List<TimeZones> timeZones = new ArrayList<>();

    /**
     * The code sent with every update, independent of the text shown in countryText. It is
     * overwritten by showAccountMeta, by selectCountryFor on a match, and by the country picker
     * result.
     */
    private String countryCode = "US";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu is enabled only when MainActivity holds a non-zero account id, so
        // onPrepareOptionsMenu and onOptionsItemSelected run only in that case.
        if (MainActivity.accountId != 0)
            setHasOptionsMenu(true);
        // A builder with no detections or penalties set produces an empty VM policy, which
        // replaces any VM policy installed earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The window resizes above the soft keyboard, so the lower fields of the form can still be
        // scrolled into view while typing.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept because onViewCreated looks up every view through it rather
        // than through its view parameter.
        rootView = inflater.inflate(R.layout.fragment_business_profile, container, false);

        return rootView;
    }

    /**
     * Shows a non-cancelable confirmation, so the user must pick one of the two buttons. "No"
     * moves the settings pager to item 0 and keeps the typed values. "Yes" rewrites the fields
     * from accountDetails and reselects the country. The fields are cleared first, so a field whose
     * stored value is null, and which fillFields therefore skips, ends up empty.
     */
    private void showDiscardDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity());
        alertDialogBuilder.setMessage("Are you sure, Do you want to discard changes?");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setNegativeButton(getString(R.string.no), (dialog, which) -> {
            SettingsFragment.viewPager.setCurrentItem(0);
            dialog.dismiss();
        });

        alertDialogBuilder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
            // The country is reselected after the fields are refilled because fillFields never
            // touches countryText or countryCode.
            nameInput.setText("");
            storeCodeInput.setText("");
            phoneInput.setText("");
            websiteInput.setText("");
            managerInput.setText("");
            streetInput.setText("");
            cityInput.setText("");
            zipInput.setText("");
            stateInput.setText("");
            jobPageUrlInput.setText("");
            timeZoneText.setText("");
            customField1Input.setText("");
            customField2Input.setText("");
            customField3Input.setText("");
            customField4Input.setText("");
            fillFields(accountDetails);
            selectCountryFor(accountDetails);
            dialog.dismiss();
        });

        alertDialogBuilder.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameInput = rootView.findViewById(R.id.et_location_name);
        storeCodeInput = rootView.findViewById(R.id.et_store_code);
        phoneInput = rootView.findViewById(R.id.et_phone_number1);
        websiteInput = rootView.findViewById(R.id.et_website);
        managerInput = rootView.findViewById(R.id.et_manager);
        ImageView infoIcon = rootView.findViewById(R.id.iv_info);
        nameLabel = rootView.findViewById(R.id.tv_label_location_name);
        cityLabel = rootView.findViewById(R.id.tv_label_city_name);
        addressLabel = rootView.findViewById(R.id.tv_label_address_name);
        phoneLabel = rootView.findViewById(R.id.tv_label_phone_no);
        stateLabel = rootView.findViewById(R.id.tv_label_state);
        zipLabel = rootView.findViewById(R.id.tv_label_zip_code);
        countryText = rootView.findViewById(R.id.tv_country);
        timeZoneText = rootView.findViewById(R.id.tv_time_zone);
        TextView update = rootView.findViewById(R.id.tv_update_directory_listings);

        streetInput = rootView.findViewById(R.id.et_address_street);
        cityInput = rootView.findViewById(R.id.et_city);
        zipInput = rootView.findViewById(R.id.et_zip_code);
        stateInput = rootView.findViewById(R.id.et_state);
        jobPageUrlInput = rootView.findViewById(R.id.et_job_page_url);
        customField1Input = rootView.findViewById(R.id.et_custom_field_1);
        customField2Input = rootView.findViewById(R.id.et_custom_field_2);
        customField3Input = rootView.findViewById(R.id.et_custom_field_3);
        customField4Input = rootView.findViewById(R.id.et_custom_field_4);

        RelativeLayout countryLayout = rootView.findViewById(R.id.rt_country);
        RelativeLayout timeZoneLayout = rootView.findViewById(R.id.rt_time_zone);
        timeZoneLayout.setOnClickListener(this);
        countryLayout.setOnClickListener(this);
        update.setOnClickListener(this);

        infoIcon.setOnClickListener(this);

        // The presenter reports back through this fragment's BusinessProfileView methods. The load
        // started on the next line answers through showAccountMeta with isEdited false.
        presenter = new BusinessProfileModel(getActivity(), this);

        presenter.loadAccountMetaDetails(String.valueOf(MainActivity.accountId));

        // The watchers are attached before the fields are cleared, so each setText("") fires
        // onTextChanged with empty text and hides the matching floating label from the start.
        addTextWatchers();
        nameInput.setText("");
        cityInput.setText("");
        streetInput.setText("");
        phoneInput.setText("");
        zipInput.setText("");
        stateInput.setText("");

        ((MainActivity) requireActivity()).setResponseHandler((code, message) -> {
            // The host reports a code and a message. Only a message equal to the business profile
            // title string, case-insensitively, is handled. Requiring accountDetails means no
            // dialog can appear before the first load has finished.
            if (message != null) {
                if (message.equalsIgnoreCase(getString(R.string.business_profile))) {
                    if (accountDetails != null) {
                        boolean hasChanged = hasUnsavedChanges();
                        if (hasChanged || BusinessProfileFragment.isUpdating)
                            showDiscardDialog();
                    }
                }
            }
        });

        ((MainActivity) requireActivity()).setAccountHandler((pojo, isEdited) -> {
            // Host-supplied details replace the current snapshot. If isEdited is false, additional
            // categories are requested. If it is true, the country is reselected from the existing
            // list. The fields are filled at once in both cases, without waiting for that request
            // to return.
            accountDetails = pojo;
            if (!isEdited)
                presenter.loadAdditionalCategories(true);
            else
                selectCountryFor(accountDetails);

            fillFields(accountDetails);
        });

        KeyboardUtils.setKeyboardVisibilityListener(getActivity(), isOpen -> {
            // When the keyboard closes, every input gives up focus, so no field stays highlighted
            // with a hidden cursor.
            if (!isOpen) {
                nameInput.clearFocus();
                phoneInput.clearFocus();
                cityInput.clearFocus();
                streetInput.clearFocus();
                stateInput.clearFocus();
                zipInput.clearFocus();
                websiteInput.clearFocus();
                storeCodeInput.clearFocus();
                websiteInput.clearFocus();
                customField1Input.clearFocus();
                customField2Input.clearFocus();
                customField3Input.clearFocus();
                customField4Input.clearFocus();
                jobPageUrlInput.clearFocus();
                managerInput.clearFocus();
            }
        });
    }

    /**
     * Returns true as soon as one field differs from accountDetails. When the stored value is
     * non-null, the trimmed input is compared to the trimmed stored value, ignoring case. When the
     * stored value is null, any non-blank input counts as a change. For example, a stored city
     * "Austin" against input " austin " counts as no change, while a null stored zip against input
     * "78701" counts as a change.
     */
    private boolean hasUnsavedChanges() {
        if (accountDetails != null) {
            AccountMetaDetailsPojo.AccountPojo account = accountDetails.getAccount();
            if (account.getName() != null)
                if (!nameInput.getText().toString().trim().equalsIgnoreCase(account.getName().trim()))
                    return true;

            if (account.getName() == null)
                if (nameInput.getText().toString().trim().length() > 0)
                    return true;

            if (account.getPhone() != null && !account.getPhone().equalsIgnoreCase("N/A"))
                if (!phoneInput.getText().toString().trim().equalsIgnoreCase(account.getPhone().trim()))
                    return true;

            if (account.getPhone() == null || account.getPhone().equalsIgnoreCase("N/A"))
                if (phoneInput.getText().toString().trim().length() > 0)
                    return true;

            if (account.getUrl() != null)
                if (!websiteInput.getText().toString().trim().equalsIgnoreCase(account.getUrl().trim()))
                    return true;

            if (account.getUrl() == null)
                if (websiteInput.getText().toString().trim().length() > 0)
                    return true;

            if (account.getCity() != null)
                if (!cityInput.getText().toString().trim().equalsIgnoreCase(account.getCity().trim()))
                    return true;

            if (account.getCity() == null)
                if (cityInput.getText().toString().trim().length() > 0)
                    return true;

            if (account.getJobPageUrl() != null)
                if (!jobPageUrlInput.getText().toString().trim().equalsIgnoreCase(account.getJobPageUrl().trim()))
                    return true;

            if (account.getJobPageUrl() == null)
                if (jobPageUrlInput.getText().toString().trim().length() > 0)
                    return true;

            if (account.getShortName() != null && !account.getShortName().equalsIgnoreCase("Unknown"))
                if (!storeCodeInput.getText().toString().trim().equalsIgnoreCase(account.getShortName()))
                    return true;

            if (account.getShortName() == null || account.getShortName().equalsIgnoreCase("Unknown"))
                if (storeCodeInput.getText().toString().trim().length() > 0)
                    return true;

            if (account.getPersonToReach() != null)
                if (!managerInput.getText().toString().trim().equalsIgnoreCase(account.getPersonToReach().trim()))
                    return true;

            if (account.getPersonToReach() == null)
                if (managerInput.getText().toString().trim().length() > 0)
                    return true;

            if (account.getStreet() != null)
                if (!streetInput.getText().toString().trim().equalsIgnoreCase(account.getStreet().trim()))
                    return true;

            if (account.getStreet() == null)
                if (streetInput.getText().toString().trim().length() > 0)
                    return true;

            if (account.getCity() != null)
                if (!cityInput.getText().toString().trim().equalsIgnoreCase(account.getCity().trim()))
                    return true;

            if (account.getCity() == null)
                if (cityInput.getText().toString().trim().length() > 0)
                    return true;

            if (account.getState() != null)
                if (!stateInput.getText().toString().trim().equalsIgnoreCase(account.getState().trim()))
                    return true;

            if (account.getState() == null)
                if (stateInput.getText().toString().trim().length() > 0)
                    return true;

            if (account.getZip() != null)
                if (!zipInput.getText().toString().trim().equalsIgnoreCase(account.getZip().trim()))
                    return true;

            if (account.getZip() == null)
                if (zipInput.getText().toString().trim().length() > 0)
                    return true;

            // The time zone is compared using the label shown in timeZoneText, which fillFields or
            // the time zone picker set.
            if (account.getTimeZone() != null)
                if (!timeZoneText.getText().toString().trim().equalsIgnoreCase(account.getTimeZone().trim()))
                    return true;

            if (account.getTimeZone() == null)
                if (timeZoneText.getText().toString().trim().length() > 0)
                    return true;

            if (account.getCustomFields() != null && account.getCustomFields().getCustomField1() != null)
                if (!customField1Input.getText().toString().trim().equalsIgnoreCase(account.getCustomFields().getCustomField1().trim()))
                    return true;

            if (account.getCustomFields() == null || account.getCustomFields().getCustomField1() == null)
                if (customField1Input.getText().toString().trim().length() > 0)
                    return true;

            if (account.getCustomFields() != null && account.getCustomFields().getCustomField2() != null)
                if (!customField2Input.getText().toString().trim().equalsIgnoreCase(account.getCustomFields().getCustomField2().trim()))
                    return true;

            if (account.getCustomFields() == null || account.getCustomFields().getCustomField2() == null)
                if (customField2Input.getText().toString().trim().length() > 0)
                    return true;

            if (account.getCustomFields() != null && account.getCustomFields().getCustomField3() != null)
                if (!customField3Input.getText().toString().trim().equalsIgnoreCase(account.getCustomFields().getCustomField3().trim()))
                    return true;

            if (account.getCustomFields() == null || account.getCustomFields().getCustomField3() == null)
                if (customField3Input.getText().toString().trim().length() > 0)
                    return true;

            if (account.getCustomFields() != null && account.getCustomFields().getCustomField4() != null)
                if (!customField4Input.getText().toString().trim().equalsIgnoreCase(account.getCustomFields().getCustomField4().trim()))
                    return true;

            // The fourth custom field's null case is folded into the return value, so reaching
            // this point with every field matching yields false.
            return (account.getCustomFields() == null || account.getCustomFields().getCustomField4() == null) && customField4Input.getText().toString().trim().length() > 0;
        }

        // Without loaded details there is nothing to compare against, so the form never counts as
        // changed.
        return false;
    }

    /**
     * Each of the six required fields shows its floating label only while it holds at least one
     * character. Optional fields such as website or manager have no label watcher.
     */
    private void addTextWatchers() {
        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0)
                    nameLabel.setVisibility(View.VISIBLE);
                else
                    nameLabel.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        streetInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0)
                    addressLabel.setVisibility(View.VISIBLE);
                else
                    addressLabel.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        cityInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0)
                    cityLabel.setVisibility(View.VISIBLE);
                else
                    cityLabel.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        stateInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0)
                    stateLabel.setVisibility(View.VISIBLE);
                else
                    stateLabel.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        zipInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0)
                    zipLabel.setVisibility(View.VISIBLE);
                else
                    zipLabel.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0)
                    phoneLabel.setVisibility(View.VISIBLE);
                else
                    phoneLabel.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Validates in a fixed order: name, city, street, state, phone, zip, time zone, country. Only
     * the first blank one, after trimming, produces a toast, and nothing is sent. For example, a
     * filled name with a blank city shows only the city message. Once every check passes, the
     * request is built from the raw, untrimmed field text and handed to the presenter.
     */
    private void submitProfile() {
        if (nameInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter the lumora profile name", Toast.LENGTH_SHORT).show();
        }
        else if (cityInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter the city", Toast.LENGTH_SHORT).show();
        }
        else if (streetInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter the address", Toast.LENGTH_SHORT).show();
        }
        else if (stateInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter the state", Toast.LENGTH_SHORT).show();
        }
        else if (phoneInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter the phone number", Toast.LENGTH_SHORT).show();
        }
        else if (zipInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter the zip code", Toast.LENGTH_SHORT).show();
        }
        else if (timeZoneText.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter the time zone", Toast.LENGTH_SHORT).show();
        }
        else if (countryText.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter the country", Toast.LENGTH_SHORT).show();
        }
        else {
            // The outer request object is only the enclosing instance needed to create the inner
            // AccountPojo. The presenter receives accountPojo, not request.
            BusinessProfileRequestPojo request = new BusinessProfileRequestPojo();
            BusinessProfileRequestPojo.AccountPojo accountPojo = request.new AccountPojo();
            accountPojo.setName(nameInput.getText().toString());
            accountPojo.setShortName(storeCodeInput.getText().toString());
            accountPojo.setPhone(phoneInput.getText().toString());

            // The website is set only when non-empty, and then passed through
            // MediaHelper.addHttpsScheme. An empty field leaves the url unset on the pojo.
            if (!websiteInput.getText().toString().isEmpty())
                accountPojo.setUrl(MediaHelper.addHttpsScheme(websiteInput.getText().toString()));

            accountPojo.setPersonToReach(managerInput.getText().toString());
            // The same street text fills both the address and the street properties of the
            // request.
            accountPojo.setAddress(streetInput.getText().toString());
            accountPojo.setStreet(streetInput.getText().toString());
            accountPojo.setCity(cityInput.getText().toString());
            accountPojo.setState(stateInput.getText().toString());
            accountPojo.setZip(zipInput.getText().toString());

            // The code comes from the countryCode field, not from the visible countryText, so the
            // two agree only when they were last set together.
            accountPojo.setCountryCode(countryCode);

            if (!jobPageUrlInput.getText().toString().isEmpty())
                accountPojo.setJobPageUrl(MediaHelper.addHttpsScheme(jobPageUrlInput.getText().toString()));

            accountPojo.setTimeZone(timeZoneText.getText().toString());

            // CustomFields is an inner class of AccountMetaDetailsPojo, so this throwaway instance
            // exists only to construct it. All four values are sent even when empty.
            AccountMetaDetailsPojo accountDetailsPojo = new AccountMetaDetailsPojo();
            AccountMetaDetailsPojo.CustomFields customFields = accountDetailsPojo.new CustomFields();
            customFields.setCustomField1(customField1Input.getText().toString());
            customFields.setCustomField2(customField2Input.getText().toString());
            customFields.setCustomField3(customField3Input.getText().toString());
            customFields.setCustomField4(customField4Input.getText().toString());

            accountPojo.setCustomFields(customFields);

            presenter.updateBusinessProfile(accountPojo, String.valueOf(MainActivity.accountId));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_info:
                DialogUtils.showBusinessProfileInfo(getActivity(), getString(R.string.welleren_profile_info),
                        getString(R.string.welleren_profile)).show();
                break;

            case R.id.tv_update_directory_listings:
                submitProfile();
                break;

            case R.id.rt_country:
                Intent countries = new Intent(getActivity(), CategoriesActivity.class);
                countries.putExtra("CategoryType", getString(R.string.countries_label));
                // An empty JSON list is sent if countries have not loaded yet.
                countries.putExtra("Countries", new Gson().toJson(this.countries));
                requireActivity().startActivityForResult(countries, AppConstants.MODE_20);
                break;

            case R.id.rt_time_zone:
                Intent timeZones = new Intent(getActivity(), CategoriesActivity.class);
                timeZones.putExtra("CategoryType", getString(R.string.time_zone_label));
                timeZones.putExtra("Time Zones", new Gson().toJson(this.timeZones));
                requireActivity().startActivityForResult(timeZones, AppConstants.MODE_20);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data, 15, false);

        if (resultCode == AppConstants.MODE_20 && data != null)
            switch (Objects.requireNonNull(data.getStringExtra("CategoryType"))) {
                case "Additional Categories":
                case "Countries":
                    // The first returned country sets both the shown name and countryCode. For
                    // example, a returned list whose first entry has code "CA" makes the next
                    // submit send "CA".
                    List<Countries> countries = new Gson().fromJson(data.getStringExtra("Countries"),
                            new TypeToken<List<Countries>>() {
                            }.getType());
                    this.countryText.setText(countries.get(0).getName());
                    this.countryCode = countries.get(0).getCode();
                    break;

                case "Time Zones":
                    // Only the label of the first returned time zone is kept. That label is what
                    // submitProfile sends and what hasUnsavedChanges compares.
                    List<TimeZones> timeZones = new Gson().fromJson(data.getStringExtra("Time Zones"),
                            new TypeToken<List<TimeZones>>() {
                            }.getType());
                    this.timeZoneText.setText(timeZones.get(0).getLabel());
                    break;

            }
    }

    /**
     * Required by BusinessProfileView. This screen does not use sub-categories, listings, uploads,
     * save results or field errors, so these callbacks do nothing.
     */
    @Override
    public void showSubCategories(SubCategories subCategories, boolean isEdited) {
    }

    @Override
    public void showListings(List<ViewListings.Listing> listings) {
    }

    @Override
    public void showErrorMessage(String error) {
        // Presenter errors are shown as a short toast and do not change any field.
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {
        // Guarded by isShowing so that repeated presenter calls never dismiss the inherited
        // loadingDialog twice.
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void showLoading() {
        // Guarded so that overlapping requests do not call show on a dialog that is already
        // visible.
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public void showUploadedImage(CloudinaryImageResponse response, String fieldName) {
    }

    @Override
    public void showUploadSignature(UploadSignedRequest request, String fieldName) {

    }

    @Override
    public void showUploadProgress(String progress, long percentage, long speed, String fileName) {
    }

    @Override
    public void showSaveResult(String status, String message) {

    }

    @Override
    public void showFieldError(String description, String fieldName) {

    }

    @Override
    public void showAccountMeta(AccountMetaDetailsPojo accountDetails, boolean isEdited) {
        BusinessProfileFragment.isUpdating = false;

        if (isEdited)
            Toast.makeText(getActivity(), "Lumora profile updated successfully!", Toast.LENGTH_SHORT).show();

        this.accountDetails = accountDetails;

        if (this.accountDetails.getAccount().getCountryCode() == null)
            this.countryCode = "US";
        else
            this.countryCode = accountDetails.getAccount().getCountryCode();

        if (MainActivity.stateFlag && isEdited) {
            SettingsFragment.viewPager.setCurrentItem(1);
        }

        fillFields(accountDetails);

        if (!isEdited)
            presenter.loadCountries();
        else {
            selectCountryFor(accountDetails);
            // After a save, the listener is told right away because the country and time zone
            // lists are already loaded and no further loading step follows.
            listener.onAccountEdited(accountDetails, isEdited);
        }
    }

    @Override
    public void showCountries(List<Countries> countries) {
        this.countries.addAll(countries);

        selectCountryFor(accountDetails);

        presenter.loadTimeZones();
    }

    @SuppressLint("SetTextI18n")
    private void fillFields(AccountMetaDetailsPojo accountDetails) {
        if (accountDetails.getAccount().getName() != null) {
            nameInput.setText(accountDetails.getAccount().getName());
        }

        if (accountDetails.getAccount().getShortName() != null && !accountDetails.getAccount().getShortName().equalsIgnoreCase("Unknown")) {
            storeCodeInput.setText(accountDetails.getAccount().getShortName());
        }

        if (accountDetails.getAccount().getPhone() != null && !accountDetails.getAccount().getPhone().equalsIgnoreCase("N/A")) {
            phoneInput.setText(accountDetails.getAccount().getPhone());
        }

        if (accountDetails.getAccount().getUrl() != null) {
            websiteInput.setText(accountDetails.getAccount().getUrl());
        }

        if (accountDetails.getAccount().getPersonToReach() != null) {
            managerInput.setText(accountDetails.getAccount().getPersonToReach());
        }

        if (accountDetails.getAccount().getStreet() != null) {
            streetInput.setText(accountDetails.getAccount().getStreet());
        }

        if (accountDetails.getAccount().getCity() != null) {
            cityInput.setText(accountDetails.getAccount().getCity());
        }

        if (accountDetails.getAccount().getZip() != null) {
            zipInput.setText(accountDetails.getAccount().getZip());
        }

        if (accountDetails.getAccount().getState() != null) {
            stateInput.setText(accountDetails.getAccount().getState());
        }

        if (accountDetails.getAccount().getJobPageUrl() != null) {
            jobPageUrlInput.setText(accountDetails.getAccount().getJobPageUrl());
        }

        if (accountDetails.getAccount().getTimeZone() != null) {
            timeZoneText.setText(accountDetails.getAccount().getTimeZone());
        }

        if (accountDetails.getAccount().getCustomFields() != null) {

            if (accountDetails.getAccount().getCustomFields().getCustomField1() != null)
                customField1Input.setText(accountDetails.getAccount().getCustomFields().getCustomField1());
            if (accountDetails.getAccount().getCustomFields().getCustomField2() != null)
                customField2Input.setText(accountDetails.getAccount().getCustomFields().getCustomField2());
            if (accountDetails.getAccount().getCustomFields().getCustomField3() != null)
                customField3Input.setText(accountDetails.getAccount().getCustomFields().getCustomField3());
            if (accountDetails.getAccount().getCustomFields().getCustomField4() != null)
                customField4Input.setText(accountDetails.getAccount().getCustomFields().getCustomField4());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (AccountEditListener) context;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem createPost, openPicker;
        createPost = menu.findItem(R.id.m_create_post);
        openPicker = menu.findItem(R.id.m_open_photo_picker);
        createPost.setVisible(false);

        if (!AppConstants.STANDARD_ADMIN_ROLE.equals(AppConstants.STANDARD_ADMIN_ROLE_ALT))
            if (!MainActivity.mediaUploadEnabled)
                openPicker.setVisible(false);
            else
                openPicker.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.m_open_photo_picker:
                if (!AppConstants.STANDARD_ADMIN_ROLE.equals(AppConstants.STANDARD_ADMIN_ROLE_ALT)) {
                    if (MainActivity.mediaUploadEnabled)
                        showPicker(getActivity(), this, false, false, 2);
                }
                else
                    showPicker(getActivity(), this, false, false, 2);
                return true;

            case R.id.m_create_post:
                openCreatePost();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCopy(String action) {
        if (action.equalsIgnoreCase("ALERT_INTENT_GALLERY")) {
            if (MediaHelper.hasStoragePermissions(getContext())) {
                pickMedia();
            }
            else {
                requestStoragePermissions(() -> BusinessProfileFragment.this.pickMedia());
            }
        }
        else if (action.equalsIgnoreCase("ALERT_INTENT_CAMERA")) {
            if (MediaHelper.hasStoragePermissions(getContext())) {
                takePhoto();
            } else {
                requestStoragePermissions(() -> BusinessProfileFragment.this.takePhoto());
            }
        }
    }

    @Override
    public void onRemove(String success) {
        if (success.equalsIgnoreCase("ALERT_NEED_CAM_PERMISSION")) {
            requestCameraPermission(() -> {
                if (MediaHelper.hasStoragePermissions(getContext())) {
                    takePhoto();
                } else {
                    requestStoragePermissions(() -> BusinessProfileFragment.this.takePhoto());
                }
            });
        }
        else if (success.equalsIgnoreCase("ALERT_NEED_GALLERY_PERMISSION")) {
            requestLibraryPermission(() -> {
                if (MediaHelper.hasStoragePermissions(getContext())) {
                    pickMedia();
                } else {
                    requestStoragePermissions(() -> BusinessProfileFragment.this.pickMedia());
                }
            });
        }
    }

    private void takePhoto() {
        // Asks whether to record a video or take a photo and starts the matching capture.
        DialogUtils.showCameraActionDialog(getActivity(), new VisibilityListener()
        {
            @Override public void onShow() { captureVideoSilently(); }

            @Override public void onHide() { captureImageSilently(); }
        });
    }

    @Override
    public void showTimeZones(List<TimeZones> timeZones) {
        this.timeZones.addAll(timeZones);
        listener.onAccountEdited(accountDetails, false);
    }

    @Override
    public void onEdit(String status) {
    }

    private void selectCountryFor(AccountMetaDetailsPojo accountDetails) {
        // Accounts without a country code keep the default selection
        if (accountDetails != null && accountDetails.getAccount().getCountryCode() != null)
            for (int i = 0; i < countries.size(); i++)
                if (accountDetails.getAccount().getCountryCode().equalsIgnoreCase(countries.get(i).getCode())) {
                    countryText.setText(countries.get(i).getName());
                    countryCode = countries.get(i).getCode();
                    break;
                }
    }

    @Override
    public void onStop() {
        // Leaving the screen clears the shared flag, so a stale true value cannot force the
        // discard dialog the next time the screen is shown.
        super.onStop();
        BusinessProfileFragment.isUpdating = false;
    }
}
