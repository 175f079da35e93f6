package com.welleren.mvp.mvp.model.Inbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentsIDPojo {

    @SerializedName("comment_ids")
    @Expose
    private List<Integer> commentIds = null;

    public void setCommentIds(List<Integer> commentIds) {
        this.commentIds = commentIds;
    }
}
