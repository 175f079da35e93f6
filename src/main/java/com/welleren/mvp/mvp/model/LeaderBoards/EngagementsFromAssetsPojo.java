/*
 * Represents the Gson-parsed leaderboard of engagement gained from assets: a brand ranking, a
 * total count and score, and per-employee rows read from the "engagement_from_assets" array. Each
 * row parses into LeaderBoard, whose element type is fixed by the list field, so the nested
 * EngagementFromAsset and Employee classes are separate models with matching keys. All values stay
 * null until a key is present in the JSON, and nothing is computed from them here.
 */
package com.welleren.mvp.mvp.model.LeaderBoards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EngagementsFromAssetsPojo {


    @SerializedName("brand_ranking")
    @Expose
    private Integer brandRanking;
    /**
     * The JSON key uses the singular "engagement", so a response keyed "engagements" would leave
     * this field null without any error.
     */
    @SerializedName("total_engagement_from_assets_count")
    @Expose
    private Integer totalEngagementFromAssetsCount;
    @SerializedName("total_engagement_from_assets_score")
    @Expose
    private Integer totalEngagementFromAssetsScore;
    /**
     * Gson builds one LeaderBoard for each element of the "engagement_from_assets" array; a
     * missing or null key leaves this field null.
     */
    @SerializedName("engagement_from_assets")
    @Expose
    private List<LeaderBoard> engagementFromAssets = null;

    public Integer getBrandRanking() {
        return brandRanking;
    }

    /**
     * Hands back the held list itself, not a copy, so callers that modify it change this object's
     * state.
     */
    public List<LeaderBoard> getEngagementFromAssets() {
        return engagementFromAssets;
    }

    public Integer getTotalEngagementFromAssetsCount() {
        return totalEngagementFromAssetsCount;
    }

    public Integer getTotalEngagementFromAssetsScore() {
        return totalEngagementFromAssetsScore;
    }

    public void setBrandRanking(Integer brandRanking) {
        this.brandRanking = brandRanking;
    }

    /**
     * Takes the caller's list as is; no null check or copy is made.
     */
    public void setEngagementFromAssets(List<LeaderBoard> engagementFromAssets) {
        this.engagementFromAssets = engagementFromAssets;
    }


    public void setTotalEngagementFromAssetsCount(Integer totalEngagementFromAssetsCount) {
        this.totalEngagementFromAssetsCount = totalEngagementFromAssetsCount;
    }

    /**
     * Accepts null, which later reads back as null from getTotalEngagementFromAssetsScore.
     */
    public void setTotalEngagementFromAssetsScore(Integer totalEngagementFromAssetsScore) {
        this.totalEngagementFromAssetsScore = totalEngagementFromAssetsScore;
    }

    /**
     * Holds brand and location rankings, a count, a score and an employee, the same keys as
     * LeaderBoard; as an inner class, each instance needs an enclosing EngagementsFromAssetsPojo.
     */
    public class EngagementFromAsset {

        @SerializedName("brand_ranking")
        @Expose
        private Integer brandRanking;
        @SerializedName("count")
        @Expose
        private Integer count;
        /**
         * Resolves to EngagementsFromAssetsPojo.Employee, the class nested below.
         */
        @SerializedName("employee")
        @Expose
        private Employee employee;
        @SerializedName("location_ranking")
        @Expose
        private Integer locationRanking;
        /**
         * Boxed, so a row without "score" reads as null rather than 0, and any arithmetic on it
         * must check for null first.
         */
        @SerializedName("score")
        @Expose
        private Integer score;

        public Integer getBrandRanking() {
            return brandRanking;
        }

        public Integer getCount() {
            return count;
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

        public void setCount(Integer count) {
            this.count = count;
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
     * This is another copy of the employee model with the same keys, nested here and separate from
     * LeaderBoard.Employee.
     */
    public class Employee {

        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        /**
         * An Object field takes whatever JSON value appears: a string as a String, a number as a
         * Double, or null.
         */
        @SerializedName("profile_photo_url")
        @Expose
        private Object profilePhotoUrl;
        /**
         * Boxed Integer, so a missing "user_id" is null; comparing two ids with == compares
         * references, not values, outside the small cached range.
         */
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
