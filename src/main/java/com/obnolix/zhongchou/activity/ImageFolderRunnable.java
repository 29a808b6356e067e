/*
 * When run, shows the loading dialog of the task's activity, but only while the folder load is
 * still in progress.
 */
package com.obnolix.zhongchou.activity;

class ImageFolderRunnable implements Runnable {
	
	final ImageFolderLoadTask task;
	
	ImageFolderRunnable(ImageFolderLoadTask task){
		this.task = task;
	}

	@Override
	public void run() {
		if(task.activity.isLoaded){
			task.activity.showLoadingDialog();
		}
	}
}
