package app.brand.videos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pack.rallio.R;
import com.pack.rallio.activities.LoginActivity;
import com.pack.rallio.activities.MainActivity;
import com.welleren.mvp.utils.PrefsHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.Backend;

/** Base of the screen tests: signs in on the sign-in screen against the backend stand-in and opens a drawer section. */
public abstract class MainScreen {

    static {
        Backend.start(); // before a test class's fields load app classes: AppConstants reads the stand-in's address as it loads
    }

    @After
    public void signOut() {
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).setString("KEY_WELLEREN_ACCESS_TOKEN", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    public static MainActivity open(int navId) throws Exception {
        Backend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.etEmail)).setText("admin@example.com");
        ((TextView) login.findViewById(R.id.etPwd)).setText("admin123");
        login.findViewById(R.id.ivSign_in).performClick();
        Intent next = started(login);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        until(() -> MainActivity.accountMetaDetails.getAccount() != null
                && main.getSupportFragmentManager().findFragmentById(R.id.FLContainer) != null);
        MainActivity.navigationView.getMenu().performIdentifierAction(navId, 0);
        return main;
    }

    public static Intent started(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static int icon(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
