package com.welleren.mvp.mvp.model.Inbox;

import com.welleren.mvp.mvp.model.Sandbox.SandboxPojo;

public class InboxPojo extends SandboxPojo {
}
