/*
 * Row click handler for OtherProjectDialogFragment: it reports the position to the dialog's
 * listener and then dismisses the dialog, but only when the row's project is non-null and a
 * listener is set.
 */
package com.obnolix.zhongchou.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.vo.OwnProject;

class OtherProjectItemClickListener implements AdapterView.OnItemClickListener {

    final OtherProjectDialogFragment dialog;

    OtherProjectItemClickListener(OtherProjectDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OwnProject op = dialog.projects.get(position);
        if (op != null && dialog.listener != null) {
            dialog.listener.onItemSelected(position);
            dialog.dismiss();
        }
    }
}
