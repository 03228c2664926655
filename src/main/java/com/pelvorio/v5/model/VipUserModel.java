/*
 * ViewModel holding a VipUser; unlike the other models it hands out the MutableLiveData itself, so
 * callers can also set values directly, not only through the posting setter.
 */
package com.pelvorio.v5.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelvorio.v5.entity.work.vip.VipUser;

public class VipUserModel extends ViewModel {
    private MutableLiveData<VipUser> mutableLiveData = new MutableLiveData<>();

    public MutableLiveData<VipUser> getMutableLiveData() {
        return mutableLiveData;
    }

    public void setMutableLiveData(VipUser user) {
        mutableLiveData.postValue(user);
    }
}
