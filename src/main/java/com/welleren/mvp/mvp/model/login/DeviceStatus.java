package com.welleren.mvp.mvp.model.login;

public class DeviceStatus {
}
