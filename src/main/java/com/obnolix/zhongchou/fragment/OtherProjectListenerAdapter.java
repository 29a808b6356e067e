/*
 * Routes dialog taps into PublishFragment: a profile tap switches to the home tab, and a row tap
 * shows progress and then the chosen project.
 */
package com.obnolix.zhongchou.fragment;

import com.obnolix.zhongchou.vo.OwnProject;

class OtherProjectListenerAdapter implements OtherProjectDialogFragment.OtherProjectListener {

    final PublishFragment fragment;

    OtherProjectListenerAdapter(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProfileClick() {
        fragment.switchToHomeTab();
    }

    @Override
    public void onItemSelected(int position) {
        fragment.showProgress();
        // Maps the dialog row to an index in ownProjects that skips currentPosition: with
        // currentPosition 2, row 1 stays 1 and row 2 becomes 3.
        if (position >= fragment.currentPosition){
            fragment.currentPosition = position + 1;
        }else{
            fragment.currentPosition = position;
        }
        OwnProject ownProject = fragment.ownProjects.get(fragment.currentPosition);
        fragment.showProject(ownProject);
    }
}
