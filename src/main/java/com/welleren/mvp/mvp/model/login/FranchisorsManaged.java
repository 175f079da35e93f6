package com.welleren.mvp.mvp.model.login;

public class FranchisorsManaged {
}
