package app.brand.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cloudinary.android.MediaManager;
import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pack.rallio.R;
import com.pack.rallio.activities.ActualPostActivity;
import com.pack.rallio.activities.CategoriesActivity;
import com.pack.rallio.activities.LoginActivity;
import com.pack.rallio.activities.MainActivity;
import com.pack.rallio.application.MyApplication;
import com.welleren.mvp.utils.AppConstants;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MainScreen {

    private static View tab(Activity main, int position) throws Exception {
        until(() -> SettingsFragment.viewPager != null && SettingsFragment.viewPager == main.findViewById(R.id.viewpager) && SettingsFragment.viewPager.getAdapter() != null && SettingsFragment.viewPager.getAdapter().getCount() > position
                && ((SettingsFragment.TabPagerAdapter) SettingsFragment.viewPager.getAdapter()).getItem(position).getView() != null);
        return ((SettingsFragment.TabPagerAdapter) SettingsFragment.viewPager.getAdapter()).getItem(position).getView();
    }

    private static String tabs(Activity main) {
        TabLayout layout = main.findViewById(R.id.tabs);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < layout.getTabCount(); i++) out.append(layout.getTabAt(i).getText()).append('|');
        return out.toString();
    }

    private static void answerDiscard(int button) throws InterruptedException {
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject record(String table) {
        return Backend.table(table).get(0).getAsJsonObject();
    }

    @Test
    public void aClientSeesFourTabsAnEmployeeOnlyTheUserProfileSavedWithoutAPhoneAndLeavingEditsAsksToDiscard() throws Exception {
        MainActivity main = open(R.id.nav_settings);
        TextView city = tab(main, 0).findViewById(R.id.et_city);
        until(() -> city.getText().toString().equals("Springfield"));
        assertEquals("Business Profile|Directory Listing|Social Profiles|User Profile|", tabs(main));

        city.setText("Chicago");
        TextView jobPage = tab(main, 0).findViewById(R.id.et_job_page_url);
        jobPage.setText("https://brightway.example/jobs");
        SettingsFragment.viewPager.setCurrentItem(2);
        answerDiscard(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Springfield", city.getText().toString());
        assertEquals("", jobPage.getText().toString());

        TextView lastName = tab(main, 3).findViewById(R.id.lastNameTextInputEditText);
        SettingsFragment.viewPager.setCurrentItem(3);
        lastName.setText("Smith");
        SettingsFragment.viewPager.setCurrentItem(0);
        answerDiscard(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, SettingsFragment.viewPager.getCurrentItem());
        assertEquals("Smith", lastName.getText().toString());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.etEmail)).setText("employee@example.com");
        ((TextView) login.findViewById(R.id.etPwd)).setText("employee123");
        login.findViewById(R.id.ivSign_in).performClick();
        MainActivity employee = Robolectric.buildActivity(MainActivity.class, started(login)).setup().get();
        until(() -> employee.getSupportFragmentManager().findFragmentById(R.id.FLContainer) != null);
        MainActivity.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        until(() -> employee.findViewById(R.id.firstNameTextInputEditText) != null
                && ((TextView) employee.findViewById(R.id.firstNameTextInputEditText)).getText().toString().equals("Bob"));
        assertEquals("User Profile|", tabs(employee));
        ((TextView) employee.findViewById(R.id.firstNameTextInputEditText)).setText("Robert");
        employee.findViewById(R.id.btnSave).performClick();
        until(() -> Backend.table("users").get(1).getAsJsonObject().get("first_name").getAsString().equals("Robert"));
    }

    @Test
    public void afterSwitchingToAnAccountWithFewerTabsEachTabShowsItsOwnScreen() throws Exception {
        MainActivity main = open(R.id.nav_settings);
        tab(main, 3);
        row(main.findViewById(R.id.rvBranchList), 1).performClick();
        until(() -> tabs(main).equals("Business Profile|Social Profiles|User Profile|"));
        SettingsFragment.viewPager.setCurrentItem(2);
        View user = tab(main, 2);
        assertEquals(SettingsFragment.viewPager, user.getParent());
        assertTrue(user.findViewById(R.id.firstNameTextInputEditText) != null);
    }

    @Test
    public void theBusinessProfileChecksRequiredFieldsAndSavesThePickedCountryAndTimeZone() throws Exception {
        MainActivity main = open(R.id.nav_settings);
        View profile = tab(main, 0);
        TextView country = profile.findViewById(R.id.tv_country);
        until(() -> country.getText().toString().equals("United States"));
        ((TextView) profile.findViewById(R.id.et_city)).setText("Chicago");
        ((TextView) profile.findViewById(R.id.et_address_street)).setText(" ");
        ((TextView) profile.findViewById(R.id.et_zip_code)).setText("");
        profile.findViewById(R.id.tv_update_directory_listings).performClick();
        assertEquals("Please enter the address", ShadowToast.getTextOfLatestToast());
        ((TextView) profile.findViewById(R.id.et_address_street)).setText("1 Lake St");
        ((TextView) profile.findViewById(R.id.et_zip_code)).setText("60601");

        profile.findViewById(R.id.rt_country).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CategoriesActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertTrue(picker.intent.getStringExtra("Countries").contains("\"name\":\"Canada\""));
        shadowOf(main).receiveResult(picker.intent, AppConstants.MODE_20, new Intent().putExtra("CategoryType", "Countries")
                .putExtra("Countries", "[{\"code\":\"CA\",\"name\":\"Canada\"}]"));
        profile.findViewById(R.id.rt_time_zone).performClick();
        picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AppConstants.MODE_20, picker.requestCode);
        shadowOf(main).receiveResult(picker.intent, AppConstants.MODE_20, new Intent().putExtra("CategoryType", "Time Zones")
                .putExtra("Time Zones", "[{\"label\":\"(GMT-05:00) Eastern Time (US & Canada)\"}]"));
        assertEquals("Canada", country.getText().toString());

        profile.findViewById(R.id.tv_update_directory_listings).performClick();
        until(() -> "Lumora profile updated successfully!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject account = record("accounts");
        assertEquals("Chicago 1 Lake St 60601 CA (GMT-05:00) Eastern Time (US & Canada)", account.get("city").getAsString() + " " + account.get("street").getAsString()
                + " " + account.get("zip").getAsString() + " " + account.get("country_code").getAsString() + " " + account.get("time_zone").getAsString());
    }

    /** Runs the upload jobs the app scheduled, as the platform's job service would. */
    private static void runJobs() throws InterruptedException {
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        until(() -> scheduler.getAllPendingJobs().stream().anyMatch(j -> j.getService().getClassName().endsWith("PlatformJobService")));
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            JobProxy.Common common = new JobProxy.Common(RuntimeEnvironment.getApplication(), new JobCat("jobs"), job.getId());
            JobRequest request = common.getPendingRequest(true, true);
            scheduler.cancel(job.getId());
            if (request != null) new Thread(() -> common.executeJobRequest(request, null)).start();
        }
    }

    @Test
    public void aBusinessPhotoIsUploadedThroughTheSignedUploadAndCanBeDeleted() throws Exception {
        MyApplication.hasUploaded = false;
        ReflectionHelpers.setStaticField(MediaManager.class, "_instance", null);
        ReflectionHelpers.setStaticField(JobManager.class, "instance", null);
        for (JobApi api : JobApi.values()) api.invalidateCachedProxy();
        MainActivity main = open(R.id.nav_settings);
        RecyclerView photos = tab(main, 2).findViewById(R.id.rv_business_photos);
        SettingsFragment.viewPager.setCurrentItem(2);
        until(() -> photos.getAdapter().getItemCount() == 1);
        row(photos, 0).findViewById(R.id.iv_additional_photo_add).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("src/main/res/drawable/ic_add.png").getAbsoluteFile())));
        runJobs();
        until(() -> record("accounts").getAsJsonArray("business_photos").size() == 1 && photos.getAdapter().getItemCount() == 2);
        String url = record("accounts").getAsJsonArray("business_photos").get(0).getAsJsonObject().get("photo").getAsString();
        assertTrue(url, url.startsWith(Backend.cloudinaryUrl()));
        BusinessProfileFragment business = (BusinessProfileFragment) ((SettingsFragment.TabPagerAdapter) SettingsFragment.viewPager.getAdapter()).getItem(0);
        assertEquals(url, business.accountDetails.getAccount().getBusinessPhotos().get(0).getPhoto());

        row(photos, 0).findViewById(R.id.iv_delete_additional_photo).performClick();
        until(() -> record("accounts").getAsJsonArray("business_photos").size() == 0 && photos.getAdapter().getItemCount() == 1);
    }

    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.performClick();
    }

    @Test
    public void theUserProfileSavesNamesAndCheckedUrlsTheTextSwitchEnrolsAndPasswordOpensTheWebPage() throws Exception {
        MainActivity main = open(R.id.nav_settings);
        View profile = tab(main, 3);
        SettingsFragment.viewPager.setCurrentItem(3);
        TextView phone = profile.findViewById(R.id.enterPhoneNumberTextInputEditText);
        until(() -> phone.getText().toString().equals("(555) 010-1010"));

        View notifications = profile.findViewById(R.id.switchOnOff);
        tap(notifications);
        until(() -> !record("users").get("welleren_local_assets_notification_enrolled_at").isJsonNull()
                && "Profile updated successfully!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(record("users").get("welleren_local_assets_notification_enrolled_at").getAsString().startsWith("0001"));
        ShadowToast.reset();
        tap(notifications);
        until(() -> "0001-01-01T00:00:00.000Z".equals(record("users").get("welleren_local_assets_notification_enrolled_at").getAsString())
                && "Profile updated successfully!".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) profile.findViewById(R.id.firstNameTextInputEditText)).setText("Alicia");
        TextView twitter = profile.findViewById(R.id.twrProfileTextInputEditText);
        twitter.setText("not a url");
        profile.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter a valid URL", twitter.getError().toString());
        twitter.setText("https://twitter.example/alicia");
        ShadowToast.reset();
        profile.findViewById(R.id.btnSave).performClick();
        until(() -> "Profile updated successfully!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = record("users");
        assertEquals("Alicia https://twitter.example/alicia 5550101010", user.get("first_name").getAsString() + " "
                + user.get("twitter_profile_url").getAsString() + " " + user.get("mobile_phone").getAsString());
        assertEquals("0001-01-01T00:00:00.000Z", user.get("welleren_local_assets_notification_enrolled_at").getAsString());

        profile.findViewById(R.id.btn_changePwd).performClick();
        Intent web = started(main);
        assertEquals(ActualPostActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.profilehub.example/users/password/new", web.getStringExtra("web"));
    }
}
