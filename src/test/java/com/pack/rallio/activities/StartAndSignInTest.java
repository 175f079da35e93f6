package com.pack.rallio.activities;

import static app.brand.videos.MainScreen.started;
import static app.brand.videos.MainScreen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.pack.rallio.R;
import com.pack.rallio.receivers.StatusReceiver;
import com.welleren.mvp.utils.PrefsHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {

    private PrefsHelper prefs;
    private LoginActivity login;

    @Before
    public void setUp() {
        Backend.start();
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.setString("KEY_WELLEREN_ACCESS_TOKEN", null);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private String opensAfterSplash() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    private String signIn(String email, String password) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ((TextView) login.findViewById(R.id.etEmail)).setText(email);
        ((TextView) login.findViewById(R.id.etPwd)).setText(password);
        login.findViewById(R.id.ivSign_in).performClick();
        TextView[] message = new TextView[1];
        until(() -> (message[0] = login.findViewById(com.google.android.material.R.id.snackbar_text)) != null);
        return message[0].getText().toString();
    }

    @Test
    public void theAppOpensSignInWithoutAStoredTokenAndTheMainScreenWithOne() {
        assertEquals(LoginActivity.class.getName(), opensAfterSplash());
        prefs.setString("KEY_WELLEREN_ACCESS_TOKEN", "stored");
        assertEquals(MainActivity.class.getName(), opensAfterSplash());
    }

    @Test
    public void signInShowsWhatIsWrongWithTheForm() throws Exception {
        assertEquals(login.getString(R.string.username_error), signIn("", "admin123"));
        assertEquals(login.getString(R.string.username_error), signIn("admin@example", "admin123"));
        assertEquals(login.getString(R.string.password_error), signIn("admin@example.com", ""));
        assertEquals("Invalid email or password", signIn("admin@example.com", "wrong"));
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(login.getString(R.string.title_nw_connection_error), signIn("admin@example.com", "admin123"));
        shadowOf(cm).setActiveNetworkInfo(online);
        assertTrue(login.findViewById(R.id.etEmail).isEnabled());
        assertEquals(null, prefs.getString("KEY_WELLEREN_ACCESS_TOKEN"));
    }

    @Test
    public void signInRegistersTheDeviceSubscribesTheWebhookAndOpensTheMainScreen() throws Exception {
        ((TextView) login.findViewById(R.id.etEmail)).setText("admin@example.com");
        ((TextView) login.findViewById(R.id.etPwd)).setText("admin123");
        login.findViewById(R.id.ivSign_in).performClick();

        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        String token = prefs.getString("KEY_WELLEREN_ACCESS_TOKEN");
        JsonElement device = Backend.table("devices").get(0);
        assertEquals(token, device.getAsJsonObject().get("token").getAsString());
        assertEquals("android", device.getAsJsonObject().get("device_type").getAsString());
        assertTrue(Backend.table("users").get(0).getAsJsonObject().get("webhook_subscribed").getAsBoolean());
    }

    private AlertDialog status(boolean force) {
        LocalBroadcastManager.getInstance(login).sendBroadcast(new Intent(StatusReceiver.ACTION_APP_STATUS)
                .putExtra(StatusReceiver.EXTRA_LINK, "https://store.example/app").putExtra(StatusReceiver.EXTRA_FORCE_UPDATE, force));
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theUpdatePromptIsForcedOrCanBeDeclinedWithAWarning() {
        AlertDialog forced = status(true);
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/app", store.getDataString());

        status(false).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView warning = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(warning.getText().toString().startsWith("By not updating"));
    }
}
