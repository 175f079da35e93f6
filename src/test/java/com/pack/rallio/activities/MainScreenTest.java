package com.pack.rallio.activities;

import static app.brand.videos.MainScreen.row;
import static app.brand.videos.MainScreen.started;
import static app.brand.videos.MainScreen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.brand.videos.CalendarFragment;
import app.brand.videos.CreatePostFragment;
import app.brand.videos.DataBaseFragment;
import app.brand.videos.InboxFragment;
import app.brand.videos.LeaderboardFragment;
import app.brand.videos.QueueFragment;
import app.brand.videos.ReviewsFragment;
import app.brand.videos.RewardsFragment;
import app.brand.videos.SandboxFragment;
import app.brand.videos.SettingsFragment;

import com.google.gson.JsonObject;
import com.pack.rallio.FcmNotify.MyFirebaseMessagingService;
import com.pack.rallio.R;
import com.welleren.mvp.network.ApiInterface;
import com.welleren.mvp.network.RetrofitClient;
import com.welleren.mvp.utils.PrefsHelper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private PrefsHelper prefs;

    @Before
    public void setUp() {
        Backend.start();
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        MyFirebaseMessagingService.notificationSection = null;
        MyFirebaseMessagingService.accountId = 0;
    }

    @After
    public void tearDown() {
        prefs.setString("KEY_WELLEREN_ACCESS_TOKEN", null);
        prefs.setInt("ACCOUNT_ID_MAPPING", -1);
        SplashScreenActivity.deepLinkFlag = 0;
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    private static Intent signIn(String email, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.etEmail)).setText(email);
        ((TextView) login.findViewById(R.id.etPwd)).setText(password);
        login.findViewById(R.id.ivSign_in).performClick();
        return started(login);
    }

    private static MainActivity open(Intent intent, Class<? extends Fragment> section) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        until(() -> section.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.FLContainer)));
        return main;
    }

    private static Intent afterSplash(Intent intent) {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(splash).getNextStartedActivity();
    }

    private static Menu drawer() {
        return MainActivity.navigationView.getMenu();
    }

    private static String title(MainActivity main) {
        return main.locationTitle.getText().toString();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void theFirstAccountOpensInTheStartSectionOfClientsAndEmployees() throws Exception {
        MainActivity client = open(signIn("admin@example.com", "admin123"), QueueFragment.class);
        assertEquals(101, MainActivity.accountId);
        assertEquals("( Brightway Downtown )", title(client));
        assertTrue(drawer().getItem(1).isChecked());

        open(signIn("employee@example.com", "employee123"), DataBaseFragment.class);
        assertTrue(drawer().getItem(5).isChecked());
        for (int i = 0; i < 5; i++) assertFalse(drawer().getItem(i).isVisible());
    }

    @Test
    public void withoutAnAccountForTheAppOnlySettingsIsOfferedWithTheNoAccountDialog() throws Exception {
        open(signIn("airport@example.com", "airport123"), SettingsFragment.class);
        assertEquals(0, MainActivity.accountId);
        for (int i = 0; i < 9; i++) assertFalse(drawer().getItem(i).isVisible());
        assertTrue(drawer().getItem(9).isVisible());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("does not have any account data"));
    }

    @Test
    public void aSearchedAccountReplacesTheOpenQueueAndIsKeptAfterARestart() throws Exception {
        Intent main = signIn("admin@example.com", "admin123");
        MainActivity first = open(main, QueueFragment.class);
        RecyclerView accounts = first.findViewById(R.id.rvBranchList);
        SearchView search = first.findViewById(R.id.searchView);
        search.setQuery("harb", true);
        until(() -> accounts.getAdapter().getItemCount() == 1);
        row(accounts, 0).performClick();

        until(() -> "( Brightway Harbor )".equals(title(first)) && shows(first.findViewById(R.id.rv_queue_post), "Harbor mornings"));
        assertEquals(102, MainActivity.accountId);
        assertFalse(drawer().getItem(6).isVisible());
        assertTrue(drawer().getItem(7).isVisible());
        search.setQuery("", true);
        until(() -> accounts.getAdapter().getItemCount() == 2);
        assertEquals(View.INVISIBLE, row(accounts, 0).findViewById(R.id.ivTick).getVisibility());
        assertEquals(View.VISIBLE, row(accounts, 1).findViewById(R.id.ivTick).getVisibility());

        MainActivity again = open(afterSplash(new Intent()), QueueFragment.class);
        until(() -> "( Brightway Harbor )".equals(title(again)));
        assertEquals(102, MainActivity.accountId);
    }

    @Test
    public void anAccountThatLostAppLoginSinceTheLastStartGivesWayToTheFirstOne() throws Exception {
        MainActivity first = open(signIn("admin@example.com", "admin123"), QueueFragment.class);
        row(first.findViewById(R.id.rvBranchList), 1).performClick();
        until(() -> "( Brightway Harbor )".equals(title(first)));
        for (int i = 0; i < Backend.table("accounts").size(); i++) {
            JsonObject account = Backend.table("accounts").get(i).getAsJsonObject();
            if (account.get("id").getAsInt() == 102) account.getAsJsonObject("features").addProperty("mobile_app_login", false);
        }

        MainActivity again = open(afterSplash(new Intent()), QueueFragment.class);
        until(() -> "( Brightway Downtown )".equals(title(again)));
        assertEquals(101, MainActivity.accountId);
    }

    @Test
    public void theDrawerOpensEverySectionAndHelpShowsTheHelpPage() throws Exception {
        MainActivity main = open(signIn("admin@example.com", "admin123"), QueueFragment.class);
        Class<?>[] sections = {CreatePostFragment.class, QueueFragment.class, InboxFragment.class, SandboxFragment.class,
                ReviewsFragment.class, DataBaseFragment.class, CalendarFragment.class, LeaderboardFragment.class,
                RewardsFragment.class, SettingsFragment.class};
        for (int i = 0; i < sections.length; i++) {
            assertTrue(drawer().getItem(i).isVisible());
            drawer().performIdentifierAction(drawer().getItem(i).getItemId(), 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(sections[i], main.getSupportFragmentManager().findFragmentById(R.id.FLContainer).getClass());
        }

        main.findViewById(R.id.LHelp).performClick();
        ActualPostActivity help = Robolectric.buildActivity(ActualPostActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Help", ((TextView) help.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("http://help.example/support/home", shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void logOutEndsTheSessionAtTheServerAndTheNextStartShowsSignIn() throws Exception {
        MainActivity main = open(signIn("admin@example.com", "admin123"), QueueFragment.class);
        String token = prefs.getString("KEY_WELLEREN_ACCESS_TOKEN");
        main.findViewById(R.id.LLogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        assertFalse(Backend.table("users").get(0).getAsJsonObject().get("webhook_subscribed").getAsBoolean());
        assertEquals(0, Backend.table("devices").size());
        assertEquals(401, RetrofitClient.getAppRetrofit().create(ApiInterface.class).getAccounts(token).execute().code());
        assertEquals(LoginActivity.class.getName(), afterSplash(new Intent()).getComponent().getClassName());
    }

    @Test
    public void aMessageLinkOpensTheDatabaseOfItsAccountAndReportsTheClick() throws Exception {
        signIn("admin@example.com", "admin123");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.service.example/open?account_id=102&message_id=78"));
        assertEquals(SplashScreenActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);

        MainActivity main = open(afterSplash(link), DataBaseFragment.class);
        assertEquals(102, MainActivity.accountId);
        until(() -> "( Brightway Harbor )".equals(title(main)));
        assertTrue(drawer().getItem(5).isChecked());
        JsonObject log = Backend.table("notification_logs").get(1).getAsJsonObject();
        until(() -> !log.get("read_receipt").isJsonNull());
    }
}
