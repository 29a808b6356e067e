/*
 * Form for the account holder's name, ID card number and phone in a project set-up flow. The
 * project and shared extra data are taken from userConfig. When a BankInfo is stored under
 * "bankinfo", it fills the fields and is kept as the saved values; otherwise only the phone is
 * filled, from "mobile". The save action is handled by BankSaveClickListener. reportEdits sends
 * one analytics event for each field that had no saved value or now differs from it.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.BankInfo;
import com.obnolix.zhongchou.vo.InitiateProjectsVo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class BankActivity extends BaseActivity {
    /**
     * Static array, refilled with seven bank names from string resources each time initData runs.
     */
    static String[] bankNames;

    TextView bankSelectView;
    EditText accountNameEdit;
    EditText personIdEdit;
    EditText phoneEdit;
    private String savedName;
    private String savedIdCard;
    private String savedPhone;
    HashMap<String, Object> extraData;
    InitiateProjectsVo project;
    BankInfo bankInfo;
    /**
     * -1 means no bank has been chosen yet.
     */
    int selectedBank = -1;
    private TextView funcTextView;

    @Override
    protected void initData() {
        setContentView(R.layout.bank_activity);
        project = userConfig.getInitiateProject();
        // initViews reads extraData and calls get on it, so initData must run first and userConfig
        // must supply a non-null map.
        extraData = userConfig.getExtraData();
        bankNames = new String[7];
        bankNames[0] = getString(R.string.icbc);
        bankNames[1] = getString(R.string.ccb);
        bankNames[2] = getString(R.string.abchina);
        bankNames[3] = getString(R.string.boc);
        bankNames[4] = getString(R.string.cmbchina);
        bankNames[5] = getString(R.string.bankcomm);
        bankNames[6] = getString(R.string.ecitic);
    }

    @Override
    protected void initViews() {
        View back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new PositiveClickListener(this));
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.initiate_person_info_title);
        funcTextView = (TextView) findViewById(R.id.func_text);
        funcTextView.setText(R.string.initiate_save);
        funcTextView.setVisibility(View.VISIBLE);
        bankSelectView = (TextView) findViewById(R.id.select_bank);
        accountNameEdit = (EditText) findViewById(R.id.account_name);
        personIdEdit = (EditText) findViewById(R.id.person_id);
        phoneEdit = (EditText) findViewById(R.id.phone_number);
        bankInfo = (BankInfo) extraData.get("bankinfo");
        if (bankInfo != null) {
            phoneEdit.setText(bankInfo.getMobile());
            personIdEdit.setText(bankInfo.getIdCard());
            accountNameEdit.setText(bankInfo.getUserName());
            savedName = bankInfo.getUserName();
            savedIdCard = bankInfo.getIdCard();
            savedPhone = bankInfo.getMobile();
        } else {
            // Null saved values make reportEdits send an event for every field.
            savedName=null;
            savedIdCard=null;
            savedPhone=null;
            phoneEdit.setText((String) extraData.get("mobile"));
        }
        findViewById(R.id.bank).setOnClickListener(new LoginClickListener(this));
    }

    @Override
    protected void bindListeners() {
        funcTextView.setOnClickListener(new BankSaveClickListener(this));
    }

    @Override
    protected void onViewClick(View v) {
    }

    @Override
    protected void onResumeCallback() {
    }

    final void reportEdits() {
        // Example: a saved name "A" with "A" still in the field sends no name event, while an
        // edited "B" or an empty saved name sends one; the ID and phone checks work the same way.
        if(savedName==null || savedName.equals("") || !savedName.equals(accountNameEdit.getText().toString())){
            MobclickAgent.onEvent(BankActivity.this, "initproje_name");
        }
        if(savedIdCard==null || savedIdCard.equals("")|| !savedIdCard.equals(personIdEdit.getText().toString())){
            MobclickAgent.onEvent(BankActivity.this, "initproje_idcard");
        }
        if(savedPhone==null || savedPhone.equals("") || !savedPhone.equals(phoneEdit.getText().toString())){
            MobclickAgent.onEvent(BankActivity.this, "initproje_phonenumber");
        }
    }
}
