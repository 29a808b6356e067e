package com.obnolix.zhongchou.fragment;

import android.view.View;

import com.obnolix.zhongchou.R;

      /**
       * One listener serves both pickers. isArea selects whether the area fields or the sex fields
       * are written, and a null isArea throws on unboxing.
       */
      class OptionClickListener implements View.OnClickListener {

    final IdentityFragment fragment;
    private final Boolean isArea;

    OptionClickListener(IdentityFragment fragment, Boolean isArea) {

        this.fragment = fragment;
        this.isArea = isArea;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_first:

                if (isArea) {
                    fragment.area_option = 0;
                    fragment.tv_area.setText(fragment.regions[fragment.area_option]);
                    fragment.organArea = "1";
                } else {
                    fragment.sex_option = 0;
                    fragment.tv_sex.setText(fragment.sexs[fragment.sex_option]);
                    // The stored code does not follow the row index. The first row gives "1" and
                    // the second gives "0", unlike the area codes "1" to "3".
                    fragment.userSex = "1";
                }

                break;

            case R.id.ll_second:


                if (isArea) {
                    fragment.area_option = 1;
                    fragment.tv_area.setText(fragment.regions[fragment.area_option]);
                    fragment.organArea = "2";
                } else {
                    fragment.sex_option = 1;
                    fragment.tv_sex.setText(fragment.sexs[fragment.sex_option]);
                    fragment.userSex = "0";
                }

                break;

            // The third row applies only to area mode. In sex mode it is ignored, so sexs needs
            // just two entries while regions needs three.
            case R.id.ll_third:

                if (isArea) {
                    fragment.area_option = 2;
                    fragment.tv_area.setText(fragment.regions[fragment.area_option]);
                    fragment.organArea = "3";
                }

                break;

            default:
                break;

        }
    }

}
