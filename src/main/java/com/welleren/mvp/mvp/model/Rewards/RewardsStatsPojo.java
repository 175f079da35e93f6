/*
 * Gson model for a "reward_program_stats" object that carries two counts, the number of achieved
 * programs and the total number of reward programs. Callers read them through the getters, and
 * either count is null when its key is missing.
 */
package com.welleren.mvp.mvp.model.Rewards;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardsStatsPojo {

    @SerializedName("reward_program_stats")
    @Expose
    private RewardProgramStats rewardProgramStats;

    public RewardProgramStats getRewardProgramStats() {
        return rewardProgramStats;
    }

    public void setRewardProgramStats(RewardProgramStats rewardProgramStats) {
        this.rewardProgramStats = rewardProgramStats;
    }

    public static class RewardProgramStats {

        @SerializedName("achieved_program_count")
        @Expose
        @Keep
        private Integer achievedProgramCount;
        @SerializedName("reward_programs_count")
        @Expose
        @Keep
        private Integer rewardProgramsCount;

        public Integer getAchievedProgramCount() {
            return achievedProgramCount;
        }


        public Integer getRewardProgramsCount() {
            return rewardProgramsCount;
        }

        public void setAchievedProgramCount(Integer achievedProgramCount) {
            this.achievedProgramCount = achievedProgramCount;
        }


        public void setRewardProgramsCount(Integer rewardProgramsCount) {
            this.rewardProgramsCount = rewardProgramsCount;
        }
    }
}
