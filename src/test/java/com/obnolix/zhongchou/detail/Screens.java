package com.obnolix.zhongchou.detail;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opening a project's detail as a tap on a project list does, and reading what it shows. */
final class Screens {

	private Screens() {
	}

	/** The detail of the project, opened with the intent the lists build, once its head is shown. */
	static ProductDetailsActivity openDetail(String projectId, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
				.putExtra("pid", projectId);
		ProductDetailsActivity detail = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
		Harness.await(() -> title.equals(text(detail, R.id.productTitle)));
		return detail;
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		TextView view = (TextView) root.findViewById(id);
		return view == null ? null : String.valueOf(view.getText());
	}

	/** The screen the activity started last; fails when it started none. */
	static Intent started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		return intent;
	}
}
