/*
 * Shows the result of an identity check held in a CheckUserAuth, which the caller passes in
 * through setCheckUserAuth. The layout is inflated first, onViewCreated then looks up the views,
 * and onActivityCreated fills in the name, card number, card label and result icon. That order
 * matters because showAuthInfo writes into views that bindViews must already have found.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.CheckUserAuth;

public class IdentityResultFragment extends Fragment{
	
	private TextView nameText;
	private TextView cardText;
	private TextView cardLabelText;
	private ImageView resultImage;
	private Activity activity;
	 /**
	  * Must be set before onActivityCreated, because showAuthInfo reads it without a null check.
	  */
	 private CheckUserAuth checkUserAuth;
	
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
		return inflater.inflate(R.layout.fragment_identity_result, container,
				false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showAuthInfo();
	}
	
	private void bindViews(View view) {
		nameText = (TextView) view.findViewById(R.id.name_tv);
		cardText = (TextView) view.findViewById(R.id.card_tv);
		cardLabelText = (TextView) view.findViewById(R.id.card_label_tv);
		resultImage = (ImageView) view.findViewById(R.id.result_img);
	}
	
	private void showAuthInfo() {
		// A missing or non-numeric status is swallowed and leaves 0, which matches no case in the
		// switch below.
		int status = 0;
		try {
			status = Integer.parseInt(checkUserAuth.getStatus());
		} catch (Exception e) {
		}
		
		CheckUserAuth.AuthInfo auth = checkUserAuth.getAuth_info();
		if (auth != null) {
			nameText.setText(auth.getTrue_name() + "");
			cardText.setText(auth.getCard() + "");
		}
		
		// Type "0" selects id_card_label, and any other value, including null, selects
		// hk_id_card_label.
		if ("0".equals(checkUserAuth.getType())) {
			cardLabelText.setText(R.string.id_card_label);
		} else {
			cardLabelText.setText(R.string.hk_id_card_label);
		}
		
		// Only status 1 or 3 changes the icon; 0, 2 and any other value leave the image the layout
		// set.
		switch (status) {
		case 1:
			resultImage.setImageResource(R.drawable.icon_verify_success);
			break;
		case 3:
			resultImage.setImageResource(R.drawable.icon_verifying);
			break;
		}
	}
}
