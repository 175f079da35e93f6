package com.welleren.mvp.mvp.model;

public class FriendResponse {
}
