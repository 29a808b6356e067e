/*
 * Routes a pick from AlbumPickDialog to the owning IdentityFragment: choice 0 launches the camera,
 * 1 the gallery, and any other value is ignored.
 */
package com.obnolix.zhongchou.fragment;

import com.obnolix.zhongchou.view.AlbumPickDialog;

class ChoiceListener implements AlbumPickDialog.OnPickListener {
    final IdentityFragment owner;

    ChoiceListener(IdentityFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPick(int choice) {
        switch (choice) {
            case 0:
                owner.launchCamera();
                break;
            case 1:
                owner.launchGallery();
                break;
        }
    }
}
