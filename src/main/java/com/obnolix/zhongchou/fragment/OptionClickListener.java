/*
 * Serves both the area picker and the gender picker of an IdentityFragment, and writes the chosen
 * index, label and code straight into that fragment's fields.
 */
package com.obnolix.zhongchou.fragment;

import android.view.View;

import com.obnolix.zhongchou.R;

      class OptionClickListener implements View.OnClickListener {

    final IdentityFragment fragment;
    /**
     * Chooses whether clicks update area or gender. It is unboxed in each branch, so it must not
     * be null.
     */
    private final Boolean isArea;

    OptionClickListener(IdentityFragment fragment, Boolean isArea) {

        this.fragment = fragment;
        this.isArea = isArea;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The first option maps to index 0. It sets areaCode to "1" for area, or genderCode to
            // "1" for gender.
            case R.id.ll_first:

                if (isArea) {
                    fragment.areaIndex = 0;
                    fragment.areaText.setText(fragment.regions[fragment.areaIndex]);
                    fragment.areaCode = "1";
                } else {
                    fragment.genderIndex = 0;
                    fragment.genderText.setText(fragment.genders[fragment.genderIndex]);
                    fragment.genderCode = "1";
                }

                break;

            // The second option maps to index 1. Here the codes differ from the index pattern:
            // area gets "2" while gender gets "0".
            case R.id.ll_second:


                if (isArea) {
                    fragment.areaIndex = 1;
                    fragment.areaText.setText(fragment.regions[fragment.areaIndex]);
                    fragment.areaCode = "2";
                } else {
                    fragment.genderIndex = 1;
                    fragment.genderText.setText(fragment.genders[fragment.genderIndex]);
                    fragment.genderCode = "0";
                }

                break;

            // Only the area picker has a third option, index 2 with code "3"; in gender mode this
            // click changes nothing.
            case R.id.ll_third:

                if (isArea) {
                    fragment.areaIndex = 2;
                    fragment.areaText.setText(fragment.regions[fragment.areaIndex]);
                    fragment.areaCode = "3";
                }

                break;

            default:
                break;

        }
    }

}
