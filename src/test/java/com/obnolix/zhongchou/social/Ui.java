package com.obnolix.zhongchou.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.SendPrivateMessageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Opening the social screens as the app does and acting on their lists and dialogs. */
final class Ui {

	private Ui() {
	}

	/** The screen started with the extras of the given intent, set up and shown. */
	static <T extends Activity> T open(Class<T> screen, Intent extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen the activity started last, opened with that intent. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The conversation with a user, as SendPrivateMessageActivity.start opens it. */
	static SendPrivateMessageActivity chat(String uid, String name) {
		return open(SendPrivateMessageActivity.class, new Intent().putExtra("uid", uid).putExtra("name", name));
	}

	/** A tap on the row at the list position (header rows count). */
	static void clickRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** A tap on "OK" of the dialog shown last. */
	static void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", dialog);
		dialog.findViewById(R.id.standard_yes).performClick();
	}
}
