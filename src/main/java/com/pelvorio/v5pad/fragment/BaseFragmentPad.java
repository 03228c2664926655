package com.pelvorio.v5pad.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the pad fragments: inflates the root view, binds it with ButterKnife, then runs
 * initView, initListener and initData in that order.
 */
public abstract class BaseFragmentPad extends Fragment {

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setRootView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initListener();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public abstract View setRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView(View view);

    public abstract void initListener();

    public abstract void initData();
}
