/*
 * Shared base for the app's screens: it supplies update-prompt dialogs, a storage-permission
 * request flow, an activity launcher with a slide transition, and a setContentView override. After
 * inflating the layout, that override builds a progress dialog and refreshes the static network
 * flag on NetworkReceiver. Subclasses must call setContentView before using progressDialog,
 * because the dialog is created only there. showUpdateDialog opens the update link through
 * openUrl, and its decline button, when present, chains into showUpdateRequiredDialog.
 */
package com.pack.rallio.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pack.rallio.AppUtils.DialogUtils;
import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.pack.rallio.receivers.NetworkReceiver;

public abstract class BaseActivity extends AppCompatActivity {


    /**
     * Null until setContentView runs, and replaced with a new dialog on every setContentView call.
     */
    public Dialog progressDialog;

    /**
     * Opens the url
     *
     * @param url String
     */
    private void openUrl(String url) {
        // Uri.parse does not validate the text; the system picks the handling app from the URL's
        // scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Cancelable notice shown after the user declines a non-forced update; its single button only
     * dismisses it.
     */
    public void showUpdateRequiredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("App Update!");
        builder.setMessage("By not updating, certain features may not work as intended.");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Does nothing when WRITE_EXTERNAL_STORAGE is already granted. Otherwise, if the system
     * reports that a rationale should be shown, an explanation dialog appears first and the
     * request is sent only when its button is pressed; if not, the request goes out at once. Both
     * paths use request code 34, so the grant result reaches onRequestPermissionsResult with that
     * code.
     */
    public void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(true);
                builder.setTitle("Access Denied!");
                builder.setMessage("This feature requires access to your library. Please enable, and try again.");
                builder.setNegativeButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Checks again at click time because the grant may have changed while the
                        // dialog was open; the SDK guard is needed because
                        // Activity.requestPermissions exists only from API 23.
                        if (ContextCompat.checkSelfPermission(BaseActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= 23) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 34);
                        }
                    }
                });

                builder.create().show();
            } else {
                if (ContextCompat.checkSelfPermission(BaseActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 34);
                }
            }
        }
    }

    /**
     * Show dialog for version upgrade, uses openUrl for opening the update link
     *
     * @param link String - update link
     */
    public void showUpdateDialog(final String link, boolean force_update) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so back presses and outside taps cannot dismiss it; with force_update
        // true, Update is the only way out.
        builder.setCancelable(false);
        builder.setTitle("App Update!");
        builder.setMessage("There\u2019s a newer version available now for download. Please update to access latest features and improvements.");
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                openUrl(link);
            }
        });
        // When force_update is false, declining dismisses this dialog and immediately shows the
        // warning from showUpdateRequiredDialog.
        if (!force_update)
            builder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showUpdateRequiredDialog();
                }
            });

        builder.create().show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Built here instead of in onCreate so the dialog exists as soon as any subclass sets its
        // layout.
        progressDialog = DialogUtils.createProgressDialog(this);

        // Seeds the receiver's static connectivity flag with the current state, so it holds a
        // value before any broadcast arrives.
        NetworkReceiver.isConnected = MediaHelper.isNetworkAvailable(this);
    }

    public void startActivityWithTransition(Intent intent) {
        startActivity(intent);
        // Must follow startActivity so the right-to-left enter and exit animations apply to that
        // launch.
        overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}
