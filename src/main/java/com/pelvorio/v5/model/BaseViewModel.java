/*
 * Holds one observable value of type T; the setter posts it from any thread, and observers get a
 * read-only LiveData view.
 */
package com.pelvorio.v5.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class BaseViewModel<T> {
    private MutableLiveData<T> mutableLiveData = new MutableLiveData<>();

    public LiveData<T> getMutableLiveData() {
        return mutableLiveData;
    }

    public void setMutableLiveData(T t) {
        mutableLiveData.postValue(t);
    }
}
