package com.pack.rallio.AppUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AccountViewModel extends ViewModel {
    private final MutableLiveData<Integer> accountChange = new MutableLiveData<>();

    public MutableLiveData<Integer> getAccountChange() {
        return accountChange;
    }
}
