/*
 * ViewModel holding the work index as LiveData, set either from a ready WorkIndex or from a JSON
 * reply.
 */
package com.pelvorio.v5.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.pelvorio.v5.entity.work.WorkIndex;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkIndexModel extends ViewModel {
    private MutableLiveData<WorkIndex> mWork = new MutableLiveData<>();

    public LiveData<WorkIndex> getWorkIndex() {
        return mWork;
    }

    public void setWorkIndex(WorkIndex workIndex) {
        mWork.postValue(workIndex);
    }

    public void setWorkIndex(String workIndexJson) {
        WorkIndex workIndex=new WorkIndex();
        try {
            JSONObject jsonObject = new JSONObject(workIndexJson);
            // Only the first element of the data array is mapped with Gson; a missing or empty
            // array throws JSONException, and the blank WorkIndex made above is posted instead.
            String data = jsonObject.getJSONArray("data").get(0).toString();
            workIndex = new Gson().fromJson(data, WorkIndex.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mWork.postValue(workIndex);
    }
}
