/*
 * Base fragment that gives subclasses two hooks and a shared loading dialog. initViews runs on the
 * new view before the framework's onViewCreated, and initData runs after the activity is created,
 * so views are in place before data is loaded. showProgress and hideProgress work on one
 * ProgressDialog, built on first use for the activity saved in onAttach.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnolix.zhongchou.util.LoadingDialogs;

public class BaseFragment extends Fragment {

    private Activity context;

    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The support Fragment returns null here, so a subclass must override this for
        // onViewCreated, and with it initViews, to run at all.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    protected void initData(){

    }

    protected void initViews(View view){

    }

    protected void showProgress(){
        if (progressDialog == null) {
            progressDialog = LoadingDialogs.createLoadingDialog(context);
        }
        progressDialog.show();
    }

    protected void hideProgress(){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
