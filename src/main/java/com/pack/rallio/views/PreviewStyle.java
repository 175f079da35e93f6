package com.pack.rallio.views;

public enum PreviewStyle { FACEBOOK, LINKEDIN, GOOGLE, TWITTER, INSTAGRAM }
