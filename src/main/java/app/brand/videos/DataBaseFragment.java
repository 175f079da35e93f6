package app.brand.videos;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.pack.rallio.R;
import com.pack.rallio.activities.SplashScreenActivity;

public class DataBaseFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    private static final int[] CONTAINERS = {R.id.ft_saved_posts_container, R.id.ft_images_container, R.id.ft_videos_container};
    private View rootView;
    private TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_data_base, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = rootView.findViewById(R.id.tabs);
        tabLayout.addOnTabSelectedListener(this);
        if (savedInstanceState == null) {
            int first = SplashScreenActivity.deepLinkFlag == 1 ? 1 : 0;
            Fragment[] sections = {new SavedPostFragment(), new BothImagesFragment(), new MyVideosFragment()};
            for (int i = 0; i < CONTAINERS.length; i++) {
                sections[i].setMenuVisibility(i == first);
                replaceFragment(sections[i], CONTAINERS[i]);
            }
            tabLayout.getTabAt(first).select();
        }
    }

    private Fragment shownIn(int index) {
        return requireActivity().getSupportFragmentManager().findFragmentById(CONTAINERS[index]);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        for (int i = 0; i < CONTAINERS.length; i++) {
            boolean selected = i == tab.getPosition();
            Fragment section = shownIn(i);
            rootView.findViewById(CONTAINERS[i]).setVisibility(selected ? View.VISIBLE : View.GONE);
            if (section != null) {
                section.setMenuVisibility(selected);
                section.setUserVisibleHint(selected);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment shown = shownIn(tabLayout.getSelectedTabPosition());
        if (shown != null) {
            shown.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isRemoving()) {
            FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < CONTAINERS.length; i++) {
                Fragment section = shownIn(i);
                if (section != null) {
                    ft.remove(section);
                }
            }
            ft.commitAllowingStateLoss();
        }
    }
}
