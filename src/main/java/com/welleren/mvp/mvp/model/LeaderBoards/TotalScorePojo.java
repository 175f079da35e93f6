/*
 * Holds the Gson-parsed overall-score leaderboard: a brand ranking, a total overall score, and
 * per-employee rows under "overall_score". Unlike the other leaderboard wrappers, it has no total
 * count, only a total score. Its rows parse into LeaderBoard, so each row also exposes a count
 * field, which stays null when a row has none.
 */
package com.welleren.mvp.mvp.model.LeaderBoards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TotalScorePojo {

    @SerializedName("brand_ranking")
    @Expose
    private Integer brandRanking;
    /**
     * Filled from "total_overall_score" as sent; it is not summed from the rows here.
     */
    @SerializedName("total_overall_score")
    @Expose
    private Integer totalOverallScore;
    /**
     * Declared element type LeaderBoard, so Gson never builds OverallScore instances for these
     * entries.
     */
    @SerializedName("overall_score")
    @Expose
    private List<LeaderBoard> overallScore = null;

    public Integer getBrandRanking() {
        return brandRanking;
    }

    /**
     * Returns null when "overall_score" was absent or null, and an empty list when it was an empty
     * array.
     */
    public List<LeaderBoard> getOverallScore() {
        return overallScore;
    }

    public Integer getTotalOverallScore() {
        return totalOverallScore;
    }

    public void setBrandRanking(Integer brandRanking) {
        this.brandRanking = brandRanking;
    }

    /**
     * Keeps the passed reference, so later edits through it show up here.
     */
    public void setOverallScore(List<LeaderBoard> overallScore) {
        this.overallScore = overallScore;
    }

    public void setTotalOverallScore(Integer totalOverallScore) {
        this.totalOverallScore = totalOverallScore;
    }

    /**
     * Has four keys and no "count", unlike LeaderBoard and the other wrappers' row types; its
     * employee is TotalScorePojo.Employee.
     */
    public class OverallScore {

        @SerializedName("brand_ranking")
        @Expose
        private Integer brandRanking;
        @SerializedName("employee")
        @Expose
        private Employee employee;
        @SerializedName("location_ranking")
        @Expose
        private Integer locationRanking;
        /**
         * Boxed Integer, so a missing score is null, and sorting rows by it must handle nulls.
         */
        @SerializedName("score")
        @Expose
        private Integer score;

        public Integer getBrandRanking() {
            return brandRanking;
        }

        public Employee getEmployee() {
            return employee;
        }

        public Integer getLocationRanking() {
            return locationRanking;
        }

        public Integer getScore() {
            return score;
        }

        public void setBrandRanking(Integer brandRanking) {
            this.brandRanking = brandRanking;
        }

        public void setEmployee(Employee employee) {
            this.employee = employee;
        }

        public void setLocationRanking(Integer locationRanking) {
            this.locationRanking = locationRanking;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

    }

    /**
     * Same keys as the other leaderboard Employee models but a distinct nested type, so values
     * cannot be passed between them.
     */
    public class Employee {

        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        /**
         * Declared Object, so Gson stores a JSON string as a String and null as null; cast only
         * after an instanceof check.
         */
        @SerializedName("profile_photo_url")
        @Expose
        private Object profilePhotoUrl;
        @SerializedName("user_id")
        @Expose
        private Integer userId;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public Object getProfilePhotoUrl() {
            return profilePhotoUrl;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setProfilePhotoUrl(Object profilePhotoUrl) {
            this.profilePhotoUrl = profilePhotoUrl;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

    }

}
