/*
 * ViewModel that holds the current User as LiveData; setUser posts the value, so observers see it
 * on the main thread a little later, not at once.
 */
package com.pelvorio.v5.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelvorio.v5.entity.base.User;

public class UserModel extends ViewModel {
    private MutableLiveData<User> mutableLiveData = new MutableLiveData<>();

    public LiveData<User> getValue() {
        return mutableLiveData;
    }

    public void setUser(User user) {
        mutableLiveData.postValue(user);
    }
}
