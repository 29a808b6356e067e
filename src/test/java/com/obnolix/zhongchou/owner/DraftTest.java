/*
 * Covers project drafts for logged-in user 10003. saveDraft types a title and amount, sets the
 * category and an optional reward straight on the application's draft state, saves, and clears
 * that state. resume reopens the draft from the owner's project list through DraftManager and
 * waits for the start data. The main test previews the draft, picks and crops a cover, creates the
 * project, checks the stored project and reward, and checks that the draft was removed. Other
 * tests cover the minimum target, previewing without rewards, and typing into the empty amount
 * field.
 */
package com.obnolix.zhongchou.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.InitiateProjectsForActivity;
import com.obnolix.zhongchou.activity.InitiateProjectsMoreActivity;
import com.obnolix.zhongchou.activity.InitiateProjectsPreViewActivity;
import com.obnolix.zhongchou.activity.InitiateProjectsReturnSettingActivity;
import com.obnolix.zhongchou.activity.InitiateProjectsSuccessActivity;
import com.obnolix.zhongchou.activity.MySponsorActivity;
import com.obnolix.zhongchou.activity.UserRelationProjectActivity;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.DraftManager;
import com.obnolix.zhongchou.vo.InitiateProjectsVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import apiserver.ApiServer;

/** An old-style project draft is saved, resumed from the owner's project list and created on the server. */
@RunWith(RobolectricTestRunner.class)
public class DraftTest {

	private ApiServer server;
	/**
	 * The application holds the draft being edited, as an InitiateProjectsVo and a map that the
	 * screens share.
	 */
	private MobileApplication app;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		// Drafts are kept under this user, as the initproj10003 lookup at the end shows.
		Harness.logIn(server, "10003");
		app = (MobileApplication) RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Title and amount typed on the first screen, then saved as a draft on the second; returns the draft's key. */
	private String saveDraft(boolean withReward) {
		InitiateProjectsForActivity first = Ui.open(InitiateProjectsForActivity.class, new Intent());
		((EditText) first.findViewById(R.id.initiate_for_edit)).setText("山间民宿改造计划");
		((EditText) first.findViewById(R.id.initiate_num_edit)).setText("¥5000");
		Ui.tap(first, R.id.func_text);
		InitiateProjectsMoreActivity more = Ui.next(first, InitiateProjectsMoreActivity.class);
		// what the category and reward screens leave in the draft
		InitiateProjectsVo vo = app.getInitiateProjectsVo();
		// Set directly rather than through the category and reward screens.
		vo.setCateID("2");
		app.getInitiateProjectsMap().put("categoryname", "设计");
		if (withReward) {
			HashMap<String, Object> reward = new HashMap<String, Object>();
			reward.put("supportAmount", "50");
			reward.put("limitUser", "0");
			reward.put("deliveryFee", "0");
			// A repaidDay of 15 is later found as dealDays 15 on the created project.
			reward.put("repaidDay", "15");
			reward.put("description", "民宿一晚住宿体验券");
			vo.setItems(new ArrayList<HashMap<String, Object>>(Collections.singletonList(reward)));
		}
		Ui.tap(more, R.id.func_text);
		// Saving from the second screen shows the saved-draft toast and leaves the draft's key in
		// the shared map.
		assertEquals(more.getString(R.string.saved_draft), ShadowToast.getTextOfLatestToast());
		String key = (String) app.getInitiateProjectsMap().get("savedraftkey");
		assertNotNull(key);
		// the app is left: the open draft is gone from memory
		app.clearInitiateProjects();
		return key;
	}

	/** The draft reopened from the owner's project list (push 7 → my launched projects), at its second screen. */
	private InitiateProjectsMoreActivity resume(String key) {
		UserRelationProjectActivity relation = Ui.open(UserRelationProjectActivity.class,
				new Intent().putExtra("user", "10003").putExtra("type", 0));
		MySponsorActivity sponsor = Ui.next(relation, MySponsorActivity.class);
		DraftManager.getInstance().openDraftActivities(sponsor, key);
		// the second screen on top of the first
		InitiateProjectsMoreActivity more = Ui.next(sponsor, InitiateProjectsMoreActivity.class);
		// Ui.next has already taken the second screen's intent, so the next started intent left is
		// the first screen's.
		assertEquals(InitiateProjectsForActivity.class.getName(),
				shadowOf(sponsor).getNextStartedActivity().getComponent().getClassName());
		assertTrue(Harness.shows(more, "设计"));
		// the start data (deal/predata) has set the dates, the summary and the payee
		Harness.await(() -> Harness.shows(more, "王芳")
				&& ((TextView) more.findViewById(R.id.initiate_end_time_text)).length() > 0);
		return more;
	}

	@Test
	public void aSavedDraftIsResumedAndCreatedOnTheServer() {
		String key = saveDraft(true);
		InitiateProjectsMoreActivity more = resume(key);
		Ui.tap(more, R.id.initiate_preview);
		InitiateProjectsPreViewActivity preview = Ui.next(more, InitiateProjectsPreViewActivity.class);
		assertEquals("山间民宿改造计划", ((TextView) preview.findViewById(R.id.title)).getText().toString());
		// scrolled to the reward, which draws
		ListView list = (ListView) preview.findViewById(R.id.initiate_preview_list);
		// Selecting the first row after the headers brings the reward into view; the list is then
		// drawn so the row's text exists.
		list.setSelection(list.getHeaderViewsCount());
		Harness.await(() -> list.getLastVisiblePosition() >= list.getHeaderViewsCount());
		Harness.draw(preview);
		assertTrue(Harness.shows(preview, "¥50"));

		// the cover: picked from the album, then cropped
		preview.findViewById(R.id.initiate_preview_image).performClick();
		// Row 1 of the choice dialog opens the album.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Intent pick = shadowOf(preview).getNextStartedActivity();
		// Returns a picked image URI, after which the preview starts the crop action.
		shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(preview).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		// A 400×300 bitmap is returned as the crop result. The imageID appears on the shared draft
		// only later, so it is polled.
		shadowOf(preview).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		Harness.await(() -> app.getInitiateProjectsVo().getImageID() != null);

		Ui.tap(preview, R.id.initiate_ensure_button);
		Harness.await(() -> shadowOf(preview).peekNextStartedActivity() != null);
		InitiateProjectsSuccessActivity success = Ui.next(preview, InitiateProjectsSuccessActivity.class);
		assertTrue(Harness.shows(success, "山间民宿改造计划"));

		JSONObject created = server.store.find("projects", "name", "山间民宿改造计划");
		assertEquals("10003", created.getString("ownerID"));
		assertEquals("5000", created.getString("target"));
		assertEquals("2", created.getString("categoryID"));
		assertEquals("15", created.getString("dealDays"));
		List<JSONObject> rewards = server.store.where("items", "projectID", created.getString("projectID"));
		// The reward's description is stored as repay on an item linked by projectID.
		assertEquals("民宿一晚住宿体验券", rewards.get(0).getString("repay"));
		// the draft is removed once the project is created
		assertNull(AppUtils.getString2(app, "initproj10003", key));
	}

	@Test
	public void aTargetBelowTheMinimumIsRefused() {
		InitiateProjectsForActivity first = Ui.open(InitiateProjectsForActivity.class, new Intent());
		((EditText) first.findViewById(R.id.initiate_for_edit)).setText("山间民宿改造计划");
		((EditText) first.findViewById(R.id.initiate_num_edit)).setText("¥300");
		Ui.tap(first, R.id.func_text);
		// 300 is below the 500 minimum, so a toast appears and nothing is started.
		assertEquals("筹资金额不能少于500元", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(first).getNextStartedActivity());
	}

	@Test
	public void aDraftWithoutRewardsIsNotPreviewed() {
		InitiateProjectsMoreActivity more = resume(saveDraft(false));
		Ui.tap(more, R.id.initiate_preview);
		// Without rewards the preview is refused with a toast and nothing is started.
		assertEquals(more.getString(R.string.set_backinfo), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(more).getNextStartedActivity());
		// its rewards screen opens with one blank reward to fill
		Ui.tap(more, R.id.initiate_return_layout);
		InitiateProjectsReturnSettingActivity rewards = Ui.next(more, InitiateProjectsReturnSettingActivity.class);
		// The rewards screen starts with a single empty reward row.
		assertEquals(1, ((ViewGroup) rewards.findViewById(R.id.initiate_returns_container)).getChildCount());
	}

	@Test
	public void aTargetTypedIntoTheEmptyFieldKeepsEveryDigit() {
		InitiateProjectsForActivity first = Ui.open(InitiateProjectsForActivity.class, new Intent());
		EditText amount = (EditText) first.findViewById(R.id.initiate_num_edit);
		// "8000" typed a key at a time, as the keyboard puts each at the cursor
		for (String key : new String[] {"8", "0", "0", "0"}) {
			// Each replace over the current selection acts like one key press at the cursor. The
			// expected ¥8000 shows the sign is added once and no digit is lost.
			amount.getText().replace(amount.getSelectionStart(), amount.getSelectionEnd(), key);
		}
		assertEquals("¥8000", amount.getText().toString());
	}
}
