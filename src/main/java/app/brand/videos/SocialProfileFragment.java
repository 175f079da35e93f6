package app.brand.videos;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.AccountModelImpl;
import app.view.AccountView;

import com.pack.rallio.R;
import com.pack.rallio.activities.ActualPostActivity;
import com.pack.rallio.activities.MainActivity;
import com.welleren.mvp.mvp.model.Accounts.AccountMetaDetailsPojo;
import com.welleren.mvp.mvp.model.login.SignInResponse;

public class SocialProfileFragment extends BaseFragment implements AccountView {

    private LinearLayout profilesLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_social_profile, container, false);
        profilesLayout = rootView.findViewById(R.id.lt_social_profiles);
        new AccountModelImpl(getActivity(), this).getAccountMetaDetails(String.valueOf(MainActivity.accountId));
        return rootView;
    }

    @Override
    public void showAccountMeta(AccountMetaDetailsPojo account) {
        AccountMetaDetailsPojo.MetaPojo meta = account.getMeta();
        String[] names = getResources().getStringArray(R.array.social_networks);
        String[] providers = {"facebook", "twitter", "linked", "instagram", "google", "yelp"};
        Boolean[] has = {meta.getHasFacebook(), meta.getHasTwitter(), meta.getHasLinkedin(), meta.getHasInstagram(), meta.getHasGooglePlaces(), meta.getHasYelp()};
        int[] icons = {R.drawable.ic_facebook, R.drawable.ic_twitter, R.drawable.ic_linkedin, R.drawable.ic_instagram, R.drawable.ic_googlebusiness, R.mipmap.yelp};
        profilesLayout.removeAllViews();
        for (int i = 0; i < names.length; i++) {
            AccountMetaDetailsPojo.SocialMedia profile = null;
            if (account.getSocialMediaList() != null)
                for (AccountMetaDetailsPojo.SocialMedia media : account.getSocialMediaList())
                    if (media.getProviderName() != null && media.getProviderName().toLowerCase().contains(providers[i]))
                        profile = media;
            boolean connected = profile != null || Boolean.TRUE.equals(has[i]);

            View row = getLayoutInflater().inflate(R.layout.item_view_listings, profilesLayout, false);
            ((ImageView) row.findViewById(R.id.iv_listings)).setImageResource(icons[i]);
            ((TextView) row.findViewById(R.id.tv_name_of_listing)).setText(profile != null && profile.getProfileName() != null
                    ? names[i] + ": " + profile.getProfileName() : names[i]);
            ((ImageView) row.findViewById(R.id.iv_status)).setImageResource(connected ? R.drawable.connected : R.drawable.not_connected);
            ((TextView) row.findViewById(R.id.tv_status_of_listings)).setText(connected ? R.string.connected : R.string.not_connected);
            if (profile != null && profile.getProfileUrl() != null) {
                String url = profile.getProfileUrl();
                row.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), ActualPostActivity.class);
                    intent.putExtra("web", url);
                    intent.putExtra("PageType", getString(R.string.settings));
                    startActivity(intent);
                    requireActivity().overridePendingTransition(R.anim.anim_right_left_enter, R.anim.anim_right_left_exit);
                });
            }
            profilesLayout.addView(row);
        }
    }

    @Override
    public void onRefresh2() {
        loadingDialog.show();
    }

    @Override
    public void onInit() {
        loadingDialog.dismiss();
    }

    @Override
    public void showSignIn(SignInResponse signIn) {
    }

    @Override
    public void onLogout() {
    }
}
