/*
 * Maps the album pick dialog's choice to an action on the certificate upload screen. Index 0 opens
 * the camera, 1 opens the album, and any other index does nothing.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.view.AlbumPickDialog;

class UploadCertificateChoiceListener implements AlbumPickDialog.OnPickListener {
    private final YSHUploadCertificateActivity activity;

    UploadCertificateChoiceListener(YSHUploadCertificateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPick(int index) {
        switch (index) {
            case 0:
                activity.openCamera();
                break;

            case 1:
                activity.openAlbum();
                break;
        }
    }
}
