/*
 * Runs the deal screens end to end against an ApiServer that setUp starts and tearDown stops,
 * logged in as user 10001 unless a test logs in 10004 before opening the deal. Each test reaches
 * the next screen by following the intent the previous activity started. It waits for rows or text
 * to show, then checks both the screens and the records in the server's store. The last three
 * helpers read the advisory thread, an expandable list whose groups are the questions, by having
 * its adapter draw each group view.
 */
package com.obnolix.zhongchou.ysh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.ProjectListActivity;
import com.obnolix.zhongchou.activity.YSHAdvisoryActivity;
import com.obnolix.zhongchou.activity.YSHDetailActivity;
import com.obnolix.zhongchou.activity.YSHDynamicListActivity;
import com.obnolix.zhongchou.activity.YSHInvestorsActivity;
import com.obnolix.zhongchou.activity.YSHTeamMembersActivity;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshExpandableListView2;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

/** View an equity deal from the equity list, its team, investors and growth notes, and ask it a question. */
@RunWith(RobolectricTestRunner.class)
public class DealTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		Harness.logIn(server, "10001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aDealFromTheEquityListShowsItsFiguresTeamAndInvestors() {
		// The extras pick the equity list (isReward false) at process value 0, where the test
		// expects exactly two deal cards.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectListActivity.class)
				.putExtra("isReward", false).putExtra("processValue", "0");
		ProjectListActivity equity = Robolectric.buildActivity(ProjectListActivity.class, intent).setup().get();
		ListView cards = Screens.list(equity.getWindow().getDecorView(), R.id.reward_project_list);
		// Gives the first page three seconds, and triggers the pull-down refresh only if two cards
		// are not shown by then.
		if (!Screens.within(3000, () -> Screens.rows(cards, R.id.project_title).size() == 2)) {
			// The list can ask for a next page before its first page is in, which drops the first
			// page; a user then pulls the list down.
			equity.onRefresh((PullToRefreshListView) equity.findViewById(R.id.reward_project_list));
		}
		Harness.await(() -> Screens.rows(cards, R.id.project_title).size() == 2);
		assertTrue(Screens.rows(cards, R.id.project_title).get(0).endsWith("仓储分拣机器人"));
		// The position adds the header count because performItemClick counts header rows, while
		// Screens.row counts data rows only.
		cards.performItemClick(Screens.row(cards, 0), cards.getHeaderViewsCount(), 0);
		YSHDetailActivity detail = Screens.follow(equity, YSHDetailActivity.class);
		Harness.await(() -> Harness.shows(detail, "两家仓库试点，分拣效率提升三倍"));
		// Each text is its own assertion message, so a failure names what is missing; the two
		// counts here match the two growth notes and the one question that the later screens list.
		for (String shown : new String[] {"仓储分拣机器人", "天使轮", "浙江-杭州", "智能硬件", "5", "500", "300000", "10%", "2位投资人",
				"项目动态（2）", "项目咨询（1）", "一台机器人多少钱？", "陈立"}) {
			assertTrue(shown, Harness.shows(detail, shown));
		}

		// Uses tapDeal rather than tap because the deal page drops taps within two seconds of the
		// last one, so Screens sleeps out that gap before the second tap on the same page.
		Screens.tapDeal(detail, R.id.ysh_look_team_member_layout);
		YSHTeamMembersActivity team = Screens.follow(detail, YSHTeamMembersActivity.class);
		ListView members = Screens.list(team.getWindow().getDecorView(), R.id.ptr_lv);
		Harness.await(() -> Screens.rows(members, R.id.team_member_name_tv).equals(Arrays.asList("陈立-CEO", "周敏-CTO")));

		Screens.tapDeal(detail, R.id.investors_layout);
		YSHInvestorsActivity investors = Screens.follow(detail, YSHInvestorsActivity.class);
		ListView people = Screens.list(investors.getWindow().getDecorView(), R.id.ptr_lv);
		Harness.await(() -> Screens.rows(people, R.id.user_name_tv).equals(Arrays.asList("李华", "张小明")));
		// Amounts are shown in 万, ten thousand yuan, so 20万 is 200,000.
		assertEquals(Arrays.asList("20万", "10万"), Screens.rows(people, R.id.inverst_money_tv));
		// Each investor shows the head the server gave, not the default one.
		ImageView head = (ImageView) Screens.row(people, 0).findViewById(R.id.investor_head_iv);
		// Waited on rather than checked once, since the row may still show the default head when
		// it is first drawn.
		Harness.await(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.ysh_head_default);
	}

	@Test
	public void aQuestionAskedIsStoredAndShownOnTheDeal() {
		YSHDetailActivity detail = Screens.deal("301", "仓储分拣机器人");
		Screens.tapDeal(detail, R.id.ysh_look_all_advisory_layout);
		// Peeked, not taken, before follow consumes it, so the same intent can later be handed
		// back as the request that the detail's result answers.
		Intent asked = shadowOf(detail).peekNextStartedActivity();
		YSHAdvisoryActivity advisory = Screens.follow(detail, YSHAdvisoryActivity.class);
		Harness.await(() -> questions(advisory).equals(Arrays.asList("一台机器人多少钱？")));

		Screens.type(advisory, R.id.emoji_et, "可以先租一台试用吗？");
		Screens.tap(advisory, R.id.emoji_send);
		Harness.await(() -> questions(advisory).size() == 2);
		assertEquals(Arrays.asList("可以先租一台试用吗？", "一台机器人多少钱？"), questions(advisory));
		List<JSONObject> stored = server.store.where("ysh_comments", "content", "可以先租一台试用吗？");
		assertEquals(1, stored.size());
		assertEquals("10001", stored.get(0).getString("userID"));
		// pid 0 is also what the starter's post after an answer gets further down, so a plain
		// question carries it.
		assertEquals("0", stored.get(0).getString("pid"));

		advisory.onBackPressed();
		// Activities built one by one get no results from each other, so the result is delivered
		// by hand, after which the detail shows the raised count.
		shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, null);
		Harness.await(() -> Harness.shows(detail, "项目咨询（2）"));
		assertTrue(Harness.shows(detail, "可以先租一台试用吗？"));
	}

	@Test
	public void onlyTheStarterMayAnswerAQuestion() {
		YSHDetailActivity detail = Screens.deal("301", "仓储分拣机器人");
		Screens.tapDeal(detail, R.id.ysh_look_all_advisory_layout);
		YSHAdvisoryActivity advisory = Screens.follow(detail, YSHAdvisoryActivity.class);
		Harness.await(() -> questions(advisory).size() == 1);
		question(advisory, 0).findViewById(R.id.reply_tv).performClick();
		// As user 10001, the reply tap is refused with this toast.
		assertEquals("只有项目发起人可以回复", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void afterAnAnswerTheStartersNextPostIsAQuestion() {
		// This second login, after setUp's 10001, is the user that the screens opened next act as.
		Harness.logIn(server, "10004");
		YSHDetailActivity detail = Screens.deal("301", "仓储分拣机器人");
		Screens.tapDeal(detail, R.id.ysh_look_all_advisory_layout);
		YSHAdvisoryActivity advisory = Screens.follow(detail, YSHAdvisoryActivity.class);
		Harness.await(() -> questions(advisory).size() == 1);
		// Unlike for 10001, this reply tap is not refused, so the text sent next is the answer.
		question(advisory, 0).findViewById(R.id.reply_tv).performClick();
		Screens.type(advisory, R.id.emoji_et, "整机八万元");
		Screens.tap(advisory, R.id.emoji_send);
		Harness.await(() -> ((EditText) advisory.findViewById(R.id.emoji_et)).length() == 0);
		assertTrue(server.store.find("ysh_comments", "content", "整机八万元") != null);

		Screens.type(advisory, R.id.emoji_et, "下月开放预约");
		Screens.tap(advisory, R.id.emoji_send);
		Harness.await(() -> server.store.find("ysh_comments", "content", "下月开放预约") != null);
		// A second send with no reply tapped is stored with pid 0, like the new question in the
		// earlier test.
		assertEquals("0", server.store.find("ysh_comments", "content", "下月开放预约").getString("pid"));
	}

	@Test
	public void theStarterPostsAGrowthNoteAndItIsListedFirst() {
		Harness.logIn(server, "10004");
		YSHDetailActivity detail = Screens.deal("301", "仓储分拣机器人");
		Screens.tapDeal(detail, R.id.ysh_look_all_dynamic_layout);
		YSHDynamicListActivity growth = Screens.follow(detail, YSHDynamicListActivity.class);
		ListView notes = Screens.list(growth.getWindow().getDecorView(), R.id.list_view);
		Harness.await(() -> Screens.rows(notes, R.id.content_tv).equals(Arrays.asList("第二家试点仓库签约", "第一家试点仓库上线")));

		// The post button opens a dialog, and the note is typed and sent from the dialog's own
		// views, not the activity's.
		Screens.tap(growth, R.id.func_img);
		Dialog post = ShadowDialog.getLatestDialog();
		((EditText) post.findViewById(R.id.content_edit)).setText("第三家仓库开始安装");
		post.findViewById(R.id.send_tv).performClick();
		Harness.await(() -> Screens.rows(notes, R.id.content_tv).size() == 3);
		assertEquals("第三家仓库开始安装", Screens.rows(notes, R.id.content_tv).get(0));
		assertEquals(1, server.store.where("ysh_growth", "content", "第三家仓库开始安装").size());
	}

	private static ExpandableListView thread(YSHAdvisoryActivity advisory) {
		return ((PullToRefreshExpandableListView2) advisory.findViewById(R.id.ptr_lv)).getRefreshableView();
	}

	private static View question(YSHAdvisoryActivity advisory, int index) {
		// Draws a new group view from the adapter instead of reading what is on screen, so it
		// works before layout; true draws the group as expanded.
		return thread(advisory).getExpandableListAdapter().getGroupView(index, true, null, thread(advisory));
	}

	/** The questions the thread lists, top to bottom. */
	private static List<String> questions(YSHAdvisoryActivity advisory) {
		ExpandableListAdapter adapter = thread(advisory).getExpandableListAdapter();
		// No adapter yet counts as no questions, so the waits can poll before the thread has
		// loaded.
		String[] out = new String[adapter == null ? 0 : adapter.getGroupCount()];
		for (int i = 0; i < out.length; i++) {
			out[i] = String.valueOf(((android.widget.TextView) question(advisory, i).findViewById(R.id.advisory_content_tv)).getText());
		}
		return Arrays.asList(out);
	}
}
