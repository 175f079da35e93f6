/*
 * Holds review summary figures from JSON: an average, a count and a replied percentage. Each is
 * boxed, so a missing key leaves null instead of 0.
 */
package com.welleren.mvp.mvp.model.Review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewStatsPojo {

    @SerializedName("average")
    @Expose
    private Double average;
    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * Stored as delivered; nothing here checks its range or recomputes it from count.
     */
    @SerializedName("replied_percentage")
    @Expose
    private Double repliedPercentage;

    public Double getAverage() {
        return average;
    }

    public Integer getCount() {
        return count;
    }

    public Double getRepliedPercentage() {
        return repliedPercentage;
    }

    public void setAverage(Double average) {
        this.average = average;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setRepliedPercentage(Double repliedPercentage) {
        this.repliedPercentage = repliedPercentage;
    }

}
