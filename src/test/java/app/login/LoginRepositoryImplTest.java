package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.view.SignInView;

import com.welleren.mvp.utils.PrefsHelper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginRepositoryImplTest {

    private final List<String> viewCalls = new ArrayList<>();
    private LoginPresenterImpl presenter;
    private PrefsHelper prefs;

    @Before
    public void setUp() {
        Backend.start();
        SignInView view = (SignInView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SignInView.class}, (proxy, method, args) -> {
                    viewCalls.add(method.getName());
                    return null;
                });
        presenter = new LoginPresenterImpl(view, RuntimeEnvironment.getApplication());
        prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.setString("KEY_WELLEREN_ACCESS_TOKEN", null);
    }

    @After
    public void tearDown() {
        prefs.setString("KEY_WELLEREN_ACCESS_TOKEN", null);
    }

    @Test
    public void signInStoresTokenAndIntUserIdThenShowsResult() throws Exception {
        presenter.login("employee@example.com", "employee123");
        long deadline = System.currentTimeMillis() + 10000;
        while (!viewCalls.contains("showSignInResult") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(viewCalls.toString(), viewCalls.contains("showSignInResult"));
        assertNotNull(prefs.getString("KEY_WELLEREN_ACCESS_TOKEN"));
        assertEquals(2, prefs.getInt("KEY_WELLEREN_USER_ID"));
        assertTrue(prefs.getBoolean("KEY_EMPLOYEE_LOGIN"));
    }
}
