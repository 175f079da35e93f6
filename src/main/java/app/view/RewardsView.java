/*
 * Callbacks for rewards: a list that carries a deleted-item flag, an update that carries an
 * insert-item flag, stats and stats updates, and errors, plus the loading pair.
 */
package app.view;

import com.welleren.mvp.mvp.model.Rewards.RewardsPojo;
import com.welleren.mvp.mvp.model.Rewards.RewardsStatsPojo;

public interface RewardsView extends BaseView {

    void showRewards(RewardsPojo rewardsPojo, boolean deletedItem);

    void showRewardsUpdate(RewardsPojo rewardsPojo, boolean insertItem);

    void showRewardsStats(RewardsStatsPojo rewardsStatsPojo);

    void showRewardsStatsUpdate(RewardsStatsPojo rewardsStatsPojo);

    void showRewardsError(String message);

}
