/*
 * Represents one ranked employee row that all four leaderboard wrappers share, because each
 * declares its list as List<LeaderBoard>. A row carries brand and location rankings, a count, a
 * score and the employee. Unlike the wrappers' nested Employee types, this class types the photo
 * URL as a String.
 */
package com.welleren.mvp.mvp.model.LeaderBoards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaderBoard {

    /**
     * Brand ranking and the location ranking below are separate keys; neither is derived from
     * score here.
     */
    @SerializedName("brand_ranking")
    @Expose
    private Integer brandRanking;
    /**
     * A row whose JSON lacks "count" leaves this null, so getCount returns null rather than 0.
     */
    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * Parsed as LeaderBoard.Employee, the class nested below, in every wrapper that uses this row
     * type.
     */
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

    public void setBrandRanking(Integer brandRanking) {
        this.brandRanking = brandRanking;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public Integer getLocationRanking() {
        return locationRanking;
    }

    public void setLocationRanking(Integer locationRanking) {
        this.locationRanking = locationRanking;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }


    /**
     * Being a non-static inner class, each instance belongs to an enclosing LeaderBoard row.
     */
    public class Employee {

        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        /**
         * Because this is a String, a JSON string or null parses, but a JSON object or array at
         * this key makes Gson throw a JsonSyntaxException.
         */
        @SerializedName("profile_photo_url")
        @Expose
        private String profilePhotoUrl;
        @SerializedName("user_id")
        @Expose
        private Integer userId;

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getProfilePhotoUrl() {
            return profilePhotoUrl;
        }

        public void setProfilePhotoUrl(String profilePhotoUrl) {
            this.profilePhotoUrl = profilePhotoUrl;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

    }

}
