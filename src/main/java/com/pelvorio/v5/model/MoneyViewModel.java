/*
 * Holds an observable money amount; a null passed to the setter is posted as BigDecimal.ZERO, so
 * the setter never posts null.
 */
package com.pelvorio.v5.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.math.BigDecimal;

public class MoneyViewModel {
    private MutableLiveData<BigDecimal> mutableLiveData = new MutableLiveData<>();

    public LiveData<BigDecimal> getMutableLiveData() {
        return mutableLiveData;
    }

    public void setMutableLiveData(BigDecimal money) {
        if(money==null){
            mutableLiveData.postValue(BigDecimal.ZERO);
        }else{
            mutableLiveData.postValue(money);
        }
    }
}
