/*
 * Holds one Gson-parsed advocacy-posts leaderboard: a brand ranking, a total post count and score,
 * and a list of per-employee rows. The list is declared as List<LeaderBoard>, so each row and its
 * employee parse into LeaderBoard and LeaderBoard.Employee, not into the nested AdvocacyPost and
 * Employee types declared here. Every field is a boxed Integer or a reference, so any key missing
 * from the JSON leaves that field null.
 */
package com.welleren.mvp.mvp.model.LeaderBoards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdvocacyPostsPojo {

    @SerializedName("brand_ranking")
    @Expose
    private Integer brandRanking;
    @SerializedName("total_advocacy_posts_count")
    @Expose
    private Integer totalAdvocacyPostsCount;
    @SerializedName("total_advocacy_posts_score")
    @Expose
    private Integer totalAdvocacyPostsScore;
    @SerializedName("advocacy_posts")
    @Expose
    private List<LeaderBoard> advocacyPosts = null;

    public List<LeaderBoard> getAdvocacyPosts() {
        return advocacyPosts;
    }

    /**
     * Returns null when the response had no brand_ranking, and unboxing that null to an int throws
     * NullPointerException.
     */
    public Integer getBrandRanking() {
        return brandRanking;
    }

    public Integer getTotalAdvocacyPostsCount() {
        return totalAdvocacyPostsCount;
    }

    public Integer getTotalAdvocacyPostsScore() {
        return totalAdvocacyPostsScore;
    }

    /**
     * Stores the given list reference itself, so later changes to that list are seen through
     * getAdvocacyPosts.
     */
    public void setAdvocacyPosts(List<LeaderBoard> advocacyPosts) {
        this.advocacyPosts = advocacyPosts;
    }

    public void setBrandRanking(Integer brandRanking) {
        this.brandRanking = brandRanking;
    }

    public void setTotalAdvocacyPostsCount(Integer totalAdvocacyPostsCount) {
        this.totalAdvocacyPostsCount = totalAdvocacyPostsCount;
    }

    public void setTotalAdvocacyPostsScore(Integer totalAdvocacyPostsScore) {
        this.totalAdvocacyPostsScore = totalAdvocacyPostsScore;
    }

    /**
     * Carries the same five JSON keys as LeaderBoard; as a non-static inner class, each instance
     * is bound to an enclosing AdvocacyPostsPojo.
     */
    public class AdvocacyPost {

        @SerializedName("brand_ranking")
        @Expose
        private Integer brandRanking;
        @SerializedName("count")
        @Expose
        private Integer count;
        @SerializedName("employee")
        @Expose
        private Employee employee;
        @SerializedName("location_ranking")
        @Expose
        private Integer locationRanking;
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
     * Because it is nested here, this is AdvocacyPostsPojo.Employee, a separate type from
     * LeaderBoard.Employee even though the JSON keys match.
     */
    public class Employee {

        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        /**
         * Typed Object, so Gson keeps a JSON string as a String, a number as a Double, null as
         * null, and an object or array as a map or list; callers must check the type before using
         * the value as a URL.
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
