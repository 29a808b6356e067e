/*
 * Lets the user choose one of two identity document rows and shows the current verification state
 * beside the row matching the stored type. initViews, an override of BaseFragment, finds both rows
 * and their status labels and makes this fragment their click handler. refreshStatus runs from
 * onActivityCreated, so checkUserAuth must be set before then. A tap on a row asks the host, which
 * must be an IdentityActivity, to show that row's entry fragment.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.IdentityActivity;
import com.obnolix.zhongchou.vo.CheckUserAuth;

public class IdentityTypeFragment extends BaseFragment implements
		View.OnClickListener {

	private LinearLayout mainlandLayout;
	private LinearLayout hkLayout;
	private TextView mainlandStatus;
	private TextView hkStatus;
	/**
	 * Indexed by the parsed status and covering 0 to 3 only: verified, failed with a retry prompt,
	 * and under review; index 0 is empty.
	 */
	private String[] statusTexts = { "", "已认证", "认证失败，重新认证", "审核中" };
	private CheckUserAuth checkUserAuth;
	private Activity activity;

	public void setCheckUserAuth(CheckUserAuth checkUserAuth) {
		this.checkUserAuth = checkUserAuth;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_identity_type, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refreshStatus();
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		mainlandLayout = (LinearLayout) view.findViewById(R.id.mainland_layout);
		mainlandStatus = (TextView) view.findViewById(R.id.mainland_status_tv);
		hkLayout = (LinearLayout) view.findViewById(R.id.hk_layout);
		hkStatus = (TextView) view.findViewById(R.id.hk_status_tv);
		bindClickListeners();
	}

	private void bindClickListeners() {
		mainlandLayout.setOnClickListener(this);
		hkLayout.setOnClickListener(this);
	}

	private void refreshStatus() {
		String type = checkUserAuth.getType();
		int status = 0;
		try {
			status = Integer.parseInt(checkUserAuth.getStatus());
		} catch (Exception e) {
		}
		
		// A zero or unparsable status blanks both labels, and the branch below then writes an
		// empty text into one of them again.
		if (status == 0) {
			mainlandStatus.setText("");
			hkStatus.setText("");
		}
		
		// Only the label of the stored type gets the status text: type "0" is the mainland row and
		// anything else is the hk row.
		if ("0".equals(type)) {
			setStatusText(mainlandStatus);
		} else {
			setStatusText(hkStatus);
		}

	}

	private String currentStatusText() {
		if (checkUserAuth == null) {
			return "";
		}
		
		int status = 0;
		try {
			status = Integer.parseInt(checkUserAuth.getStatus());
		} catch (Exception e) {
		}

		// A status of 0, which is also what a failed parse gives, maps to an empty text; for
		// example, status "3" returns statusTexts[3].
		if (status == 0)
			return "";

		return statusTexts[status];
	}
	
	private void setStatusText(TextView view) {
		view.setText(currentStatusText());
	}

	@Override
	public void onClick(View v) {
		// The clicked view's id picks the fragment to show, and the cast needs the host to be an
		// IdentityActivity.
		switch (v.getId()) {
		case R.id.mainland_layout:
			((IdentityActivity) activity).showMainlandIdFragment();
			break;
		case R.id.hk_layout:
			((IdentityActivity) activity).showHkMacaoIdFragment();
			break;
		}
	}
}
