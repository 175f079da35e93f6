package com.pack.rallio.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.share.callback.ItemActionListener;

import com.pack.rallio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    private final String[] saved = new String[1];
    private final String[] back = new String[1];

    private AlertDialog showPhoneDialog(String phone) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogUtils.showPhoneNumberDialog(activity, phone, "SAVE", "BACK", new ItemActionListener() {
            @Override public void onEdit(String local) { back[0] = local; }
            @Override public void onCopy(String local) { saved[0] = local; }
            @Override public void onRemove(String local) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void storedTenDigitNumberIsShownFormattedAndSaved() {
        AlertDialog dialog = showPhoneDialog("5551234567");
        EditText input = dialog.findViewById(R.id.enterPhoneNumberTextInputEditText);
        assertEquals("(555) 123-4567", input.getText().toString());
        assertEquals("SAVE", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("(555) 123-4567", saved[0]);
    }

    @Test
    public void backLeavesWithoutSaving() {
        AlertDialog dialog = showPhoneDialog("5551234567");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("(555) 123-4567", back[0]);
        assertNull(saved[0]);
    }

    @Test
    public void typedDigitsAreFormattedAndAShortNumberIsRefused() {
        AlertDialog dialog = showPhoneDialog("");
        EditText input = dialog.findViewById(R.id.enterPhoneNumberTextInputEditText);
        for (char digit : "555123456".toCharArray()) input.append(String.valueOf(digit));
        assertEquals("(555) 123-456", input.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(saved[0]);
        assertTrue(dialog.isShowing());
        assertEquals("Please enter valid phone number", ShadowToast.getTextOfLatestToast());
        input.append("7");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("(555) 123-4567", saved[0]);
    }
}
