/*
 * Lets the user choose which friends to remind about a project being initiated, and writes the
 * choice into the project object from UserConfig when submit is tapped. friendList starts as the
 * project's user list and is replaced by the server's friend list once it loads. Each FriendVo
 * holds its own selected flag, which select-all, row taps and submit read or write. selectedCount
 * tracks how many are selected and drives the count on the submit button.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.SelectFriendAdapter;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.FriendVo;
import com.obnolix.zhongchou.vo.InitiateProjectsVo;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.XListView;

import java.util.ArrayList;

public class SelectFriendActivity extends BaseActivity {
    LinearLayout noFriendLayout;
    XListView friendListView;
    SelectFriendAdapter friendAdapter;
    ArrayList<FriendVo> friendList;
    ArrayList<FriendVo> selectedFriends;
    InitiateProjectsVo projectVo;
    CheckBox selectAllBox;
    RelativeLayout bottomLayout;
    /**
     * Flipped on each tap of the select-all area; row taps change only the checkbox, not this
     * flag.
     */
    boolean selectAll;
    int selectedCount;
    private Button submitButton;
    private String submitText;

    @Override
    protected void initContentView() {
        submitText = getResources().getString(R.string.initiate_save);
        setContentView(R.layout.select_friend);
        // The shared project object that the submit handler fills with the selected friends.
        projectVo = UserConfig.getInitiateProjectsVo();
        friendList = projectVo.getUserList();
    }

    @Override
    protected void initViews() {
        View backView = findViewById(R.id.back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom);
        selectAllBox = (CheckBox) findViewById(R.id.select_all);
        // Turning on marks every friend selected and sets the count to the list size; turning off
        // clears every flag and resets the count to 0. selectedCount first counts the rows that
        // will change, so the adapter refreshes only when something changed. For example, 5
        // friends with 2 selected means 3 change, and the count then becomes 5.
        findViewById(R.id.click_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAll = !selectAll;
                selectedCount = 0;
                if (selectAll) {
                    for (FriendVo friend : friendList) {
                        if (!friend.isSelected()) {
                            selectedCount++;
                        }
                    }
                    if (selectedCount > 0) {
                        for (FriendVo friend : friendList) {
                            friend.setSelected(true);
                        }
                        friendAdapter.notifyDataSetChanged();
                    }
                    selectedCount = friendList.size();
                    selectAllBox.setChecked(true);
                    updateSubmitText();
                } else {
                    for (FriendVo friend : friendList) {
                        if (friend.isSelected()) {
                            selectedCount++;
                            friend.setSelected(false);
                        }
                    }
                    if (selectedCount > 0) {
                        friendAdapter.notifyDataSetChanged();
                    }
                    selectedCount = 0;
                    selectAllBox.setChecked(false);
                    updateSubmitText();
                }
            }
        });
        ((TextView) findViewById(R.id.title)).setText(R.string.remind_who);
        submitButton = (Button) findViewById(R.id.select_submit);
        submitButton.setText(submitText);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Collects flagged friends in list order, stores them on the project and closes;
                // with none selected, an empty list is stored.
                selectedFriends = new ArrayList<FriendVo>();
                for (FriendVo friend : friendList) {
                    if (friend.isSelected()) {
                        selectedFriends.add(friend);
                    }
                }
                projectVo.setSelectedFriends(selectedFriends);
                finish();
            }
        });
        noFriendLayout = (LinearLayout) findViewById(R.id.no_friend);
        friendListView = (XListView) findViewById(R.id.friend_list);
        // Both pull gestures are off; the list loads once.
        friendListView.setPullLoadEnable(false);
        friendListView.setPullRefreshEnable(false);
        friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The position indexes friendList directly. Unchecking any row clears the
                // checkbox, and checking the last unchecked row sets it; the flag is flipped after
                // the count is updated.
                FriendVo friend = friendList.get(arg2);
                if (friend.isSelected()) {
                    selectAllBox.setChecked(false);
                    selectedCount--;
                } else {
                    selectedCount++;
                    if (selectedCount == friendList.size()) {
                        selectAllBox.setChecked(true);
                    }
                }
                friend.setSelected(!friend.isSelected());
                friendAdapter.notifyDataSetChanged();
                updateSubmitText();
            }
        });
    }

    @Override
    protected void loadData() {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "user/getfriends?";
        requestVo.obj = FriendVo.class;
        requestVo.context = context;
        NetRequest.submitTask(requestVo, new ApiCallback<ArrayList<FriendVo>>() {

            @Override
            public void callback(ArrayList<FriendVo> vo) {
                // A null or empty result shows the no-friend layout; otherwise the bottom bar
                // appears and the list and adapter are replaced.
                if (vo == null || vo.isEmpty()) {
                    noFriendLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    friendList = vo;
                    friendAdapter = new SelectFriendAdapter(SelectFriendActivity.this, vo);
                    friendListView.setAdapter(friendAdapter);
                }
            }
        }, "get");
    }

    final void updateSubmitText() {
        // Appends the count in parentheses to the label; with 3 selected, the label is followed by
        // (3).
        submitButton.setText(new StringBuilder(String.valueOf(submitText)).append("(").append(selectedCount).append(")").toString());
    }
}
