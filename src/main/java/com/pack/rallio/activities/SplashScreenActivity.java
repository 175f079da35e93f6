/*
 * Shows a splash layout for 2000 ms, then opens MainActivity when the stored user id is not -1 and
 * an access token is stored, otherwise LoginActivity. Pressing back during the wait cancels that
 * hand-off. Before the wait starts, the launch intent is checked for deep-link signals: a
 * "referrerId" extra of "fromDeepLink", or a VIEW intent with data, sets the static deepLinkFlag.
 * A VIEW link also stores its account_id in preferences and reports any message_id as read.
 */
package com.pack.rallio.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.login.MessageLinkUsageRepository;
import app.login.MessageLinkUsageRepositoryImpl;
import app.view.MessageLinkView;

import com.pack.rallio.AppUtils.MediaHelper;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.MessageLinkUsageModel;
import com.welleren.mvp.mvp.model.RequestMessageLinkUsageModel;
import com.welleren.mvp.utils.AppConstants;
import com.welleren.mvp.utils.PrefsHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SplashScreenActivity extends BaseActivity {

    private Intent nextIntent;
    /**
     * Checked by the delayed runnable, so leaving during the splash does not launch the next
     * screen afterwards.
     */
    private boolean backPressed;
    /**
     * Public and static, it is reset to 0 on every onCreate and set to 1 by either deep-link
     * signal.
     */
    public static int deepLinkFlag = 0;
    /**
     * Despite its name, this only reports link usage: the read receipt is the current time in
     * ISO-style format, sent with the message id and stored user id. Both view callbacks are
     * empty, so success and error have no visible effect, and any exception is printed and
     * swallowed.
     */
    private void openUrl(String messageId) {
        try {
            MessageLinkUsageRepository usageRepository=new MessageLinkUsageRepositoryImpl(new MessageLinkView() {
                @Override
                public void showMessageLinkUsage(MessageLinkUsageModel linkUsageModel) {

                }

                @Override
                public void showMessageLinkError(String messageError) {

                }
            });
            RequestMessageLinkUsageModel linkUsageModel=new RequestMessageLinkUsageModel();
            linkUsageModel.getWellerenLocalAssetsNotificationUserLog().setReadReceipt(MediaHelper.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",new Date()));
            int userId=PrefsHelper.getInstance(this).getInt("KEY_WELLEREN_USER_ID");
            Map<String,String> linkUsage=new HashMap<>();
            linkUsage.put("message_id",messageId);
            linkUsage.put("user_id",String.valueOf(userId));
            AppConstants.CACHED_STRING=PrefsHelper.getInstance(this).getString("KEY_WELLEREN_ACCESS_TOKEN");
            usageRepository.sendLinkUsage(linkUsage,linkUsageModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        deepLinkFlag=0;
        // Only an exact, case-sensitive "fromDeepLink" value sets the flag here.
        if(getIntent().getExtras()!=null && getIntent().getExtras().getString("referrerId")!=null){
            if(getIntent().getExtras().getString("referrerId").equals("fromDeepLink")){
                deepLinkFlag=1;
            }
        }
        handleIntent(getIntent());
        // The routing decision reads the preferences when the runnable fires, not when it is
        // posted, so values saved during the 2000 ms wait are seen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!backPressed) {
                    if (PrefsHelper.getInstance(SplashScreenActivity.this).getInt("KEY_WELLEREN_USER_ID") != -1 && PrefsHelper.getInstance(SplashScreenActivity.this).getString("KEY_WELLEREN_ACCESS_TOKEN") != null) {
                        nextIntent = new Intent(SplashScreenActivity.this, MainActivity.class);
                        startActivity(nextIntent);
                        finish();
                    } else {
                        nextIntent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                        startActivity(nextIntent);
                        finish();
                    }
                }
            }
        }, 2000);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
    /**
     * The account id is trimmed before parsing, so " 42 " becomes 42. Any intent that is not a
     * VIEW with data writes -1 to ACCOUNT_ID_MAPPING, replacing an earlier mapping.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        int account_id = -1;
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String accountId = getQueryParam(data, "account_id");
            if (accountId != null) {
                try {
                    account_id = Integer.parseInt(accountId.trim());
                } catch (NumberFormatException e) {
                    account_id = -1;
                }
            }
            deepLinkFlag=1;
            String messageId=getQueryParam(data,"message_id");
            // TextUtils.isEmpty treats both a null and an empty message_id as absent, so no usage
            // report is sent for either.
            if(!TextUtils.isEmpty(messageId)){
                openUrl(messageId);
            }
        }
        PrefsHelper.getInstance(this).setInt("ACCOUNT_ID_MAPPING", account_id);
    }

    /**
     * Returns null both for a missing key and when getQueryParameter throws, as it does for
     * non-hierarchical URIs.
     */
    private String getQueryParam(Uri uri, String key) {
        try {
            return uri.getQueryParameter(key);
        } catch (Exception e) {
            return null;
        }
    }
}
