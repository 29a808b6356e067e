/*
 * Handles a tap on the home notice banner. It logs an Umeng analytics event, then opens the
 * current notice's H5 page if it has a URL, and otherwise its project detail if it has a project
 * id.
 */
package com.obnolix.zhongchou.fragment;

import android.view.View;

import com.obnolix.zhongchou.vo.HomeGalleryProject;
import com.umeng.analytics.MobclickAgent;

class NoticeClickListener implements View.OnClickListener{

	final HomeFragment2 host;

	public NoticeClickListener(HomeFragment2 host) {
		super();
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(host.activity, "tabsmain_notice");
		if (null == host.newsList || host.newsList.isEmpty())
			return;
		
		// newsIndex must be below the list size, and an index past the end does nothing.
		if(null != host.newsList && host.newsList.size() > 0 && host.newsIndex < host.newsList.size())
		{
			String strurl = host.newsList.get(host.newsIndex).getH5Url();
			if(null != strurl && strurl.length() > 0)
			{
				host.openH5Page(host.newsList.get(host.newsIndex));
				return;
			}
			
			//进入项目详情
			String productid = host.newsList.get(host.newsIndex).getProjectID() ;
			if(productid  != null && productid.length() > 0)
			{
				host.openProductDetail(productid);
			}
			
		}
	}
}
