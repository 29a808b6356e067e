/*
 * Mirrors the name box into BindIdentityFragment.name: each change copies the full current text,
 * so the field always matches what the box shows. The before and after hooks do nothing.
 */
package com.obnolix.zhongchou.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class NameTextWatcher implements TextWatcher {

    final BindIdentityFragment owner;

    NameTextWatcher(BindIdentityFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.name = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
