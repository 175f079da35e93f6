package app.brand.videos;

import com.pack.rallio.activities.MainActivity;

public class LeaderboardFragment extends BaseFragment {

    private MainActivity homeController;

    public void setHomeController(MainActivity homeController) {
        this.homeController = homeController;
    }
}
