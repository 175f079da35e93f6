/*
 * Collects a typed name and a drawn signature for a model release and returns them to the caller.
 * setupViews places a ModelReleaseActivity.SignatureView in the layout and wires Cancel, Clear and
 * OK to onClick. OK saves the pad through saveToFile under a .jpg name built from
 * ModelReleaseActivity.signatureCount, then returns the name and the saved file's path. Back
 * and the home button return RESULT_CANCELED.
 */
package com.pack.rallio.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.pack.rallio.R;
import com.welleren.mvp.utils.AppConstants;

public class AddMultiSignaturesDialogActivity extends AppCompatActivity implements View.OnClickListener {
    private ModelReleaseActivity.SignatureView signaturePad;
    private View signatureLayout;
    private EditText nameInput;
    /**
     * Its visibility doubles as the signature-present flag: Clear hides it, and OK accepts only
     * while it is not GONE. The pad receives this button in its constructor.
     */
    private TextView clearButton;
    private Intent resultIntent;

    @SuppressLint("RestrictedApi")
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTV = findViewById(R.id.tvTitle);
        ImageView ivLogo = findViewById(R.id.ivLogo);
        toolbarTV.setTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        toolbarTV.setText(R.string.model_release);
        toolbarTV.setVisibility(View.VISIBLE);
        toolbarTV.setTextSize(18f);
        ivLogo.setVisibility(View.GONE);
        toolbarTV.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    private void setupViews() {
        LinearLayout linearLayoutSign = findViewById(R.id.linearLayout);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        clearButton = findViewById(R.id.tv_clear);
        TextView tvOK = findViewById(R.id.tv_ok);
        nameInput = findViewById(R.id.et_type_name);
        tvOK.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // The pad gets this activity, the layout and the clear button; the other arguments are
        // null here.
        signaturePad = new ModelReleaseActivity.SignatureView(this, null, null, linearLayoutSign, clearButton, null, null);
        signaturePad.setBackgroundColor(Color.WHITE);
        linearLayoutSign.addView(signaturePad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        signatureLayout = linearLayoutSign;
        resultIntent = new Intent();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancel reports RESULT_OK with no data, unlike back and home, which report
                // RESULT_CANCELED, so callers must check for the extras.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_clear:
                signaturePad.clearDrawing();
                clearButton.setVisibility(View.GONE);
                break;
            case R.id.tv_ok:
                // Both a non-empty name and a visible clear button are required; otherwise the
                // toasts below say what is missing.
                if (!TextUtils.isEmpty(nameInput.getText().toString()) && clearButton.getVisibility() != View.GONE) {
                    signatureLayout.setDrawingCacheEnabled(true);
                    String signFile = "sign" + ModelReleaseActivity.signatureCount + ".jpg";
                    String filePath = signaturePad.saveToFile(this, signatureLayout, "/Postora/Signature/", signFile).getPath();
                    resultIntent = new Intent();
                    resultIntent.putExtra(AppConstants.RELEASE_NAME_EXTRA, nameInput.getText().toString());
                    if (filePath != null)
                        resultIntent.putExtra(AppConstants.RELEASE_SIGN_EXTRA, filePath);
                    setResult(RESULT_OK, resultIntent);
                    finish();

                } else {
                    // When both are missing only the name toast shows, because the signature toast
                    // needs a name to be present.
                    if (TextUtils.isEmpty(nameInput.getText().toString())) {
                        Toast.makeText(this, "Please enter your name.", Toast.LENGTH_SHORT).show();
                    }
                    if (!TextUtils.isEmpty(nameInput.getText().toString()) && clearButton.getVisibility() == View.GONE) {
                        Toast.makeText(this, "Please write your signature.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked on every API level except exactly 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_add_multi_signatures_dialog);
        setupToolbar();
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
