/*
 * Shows the logged-in user's phone contacts in a pull-to-refresh list with a side index bar, and
 * sends an SMS invite to the contacts checked in edit mode. initLayout reads a per-user "upload"
 * flag that initData needs. If the flag is set, initData starts ContactsLoadThread behind a
 * loading dialog; otherwise it hides the list and shows the empty view. Clicks, item taps, refresh
 * and network results go to listener, callback and thread classes, each built with this activity.
 * Edit mode swaps the func text and delete button for the cancel/submit bar and clears every
 * checkbox.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.FriendListAdapter3;
import com.obnolix.zhongchou.util.ContactsUtil;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.view.SideBar;
import com.obnolix.zhongchou.vo.AllFriendVo;
import com.obnolix.zhongchou.vo.FriendItemVo;
import com.obnolix.zhongchou.vo.FriendVo;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.List;

//联系人界面
public class ContactsActivity extends BaseActivity implements
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private Button cancelButton;
    private Button submitButton;
    private Button deleteButton;
    /**
     * Set only by enterEditMode and exitEditMode, and read through getEditMode.
     */
    boolean editMode;
    private View backView;
    TextView funcTextView;
    View noContactView;
    /**
     * Searched by findFriendByContact, so it must be assigned before that is called.
     */
    List<FriendVo> allFriends;
    PullToRefreshListView contactListView;
    FriendListAdapter3 contactAdapter;
    SideBar sideBar;
    private TextView positionView;
    private TextView titleView;
    private View contactBar;
    List<FriendVo> otherFriends;
    /**
     * Iterated by uploadSelectedContacts and enterEditMode, so it must be non-null before either
     * runs.
     */
    List<FriendVo> friendList;
    /**
     * Read once in initLayout; initData picks its branch from it.
     */
    boolean uploaded;
    /**
     * Keyed by user id so each account keeps its own upload flag; for example, user id 42 gives
     * "friend_42".
     */
    String friendPrefsName;


    @Override
    protected void initLayout() {
        friendPrefsName = "friend_" + application.getLoginUserId();
        // Defaults to false when the key is absent, so a user's first visit shows the empty view
        // and the upload label.
        uploaded = getSharedPreferences(friendPrefsName, Context.MODE_PRIVATE).getBoolean("upload", false);
        setContentView(R.layout.contact_list);
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.add_friends_search_title1);
        backView = findViewById(R.id.back);
        backView.setVisibility(View.VISIBLE);
        funcTextView = (TextView) findViewById(R.id.func_text);
        funcTextView.setVisibility(View.VISIBLE);
        contactBar = findViewById(R.id.contact_bar);
        cancelButton = (Button) findViewById(R.id.contact_cancel);
        submitButton = (Button) findViewById(R.id.contact_sumbit);

        noContactView = findViewById(R.id.no_contact);
        contactListView = (PullToRefreshListView) findViewById(R.id.contact_list);

        // The delete button lives in a footer on the inner ListView, so it sits below the last
        // contact row.
        RelativeLayout footView = (RelativeLayout) View.inflate(this, R.layout.contact_foot, null);
        deleteButton = (Button) footView.findViewById(R.id.contact_delete);

        contactListView.getRefreshableView().addFooterView(footView);

        contactListView.setLoadAvailable(false);

        sideBar = (SideBar) findViewById(R.id.side_bar);

        sideBar.setListView(contactListView.getRefreshableView());

        // The position label is added straight to the window manager rather than to the layout, so
        // it floats over the screen while the side bar drives it through setTextView.
        positionView = (TextView) getLayoutInflater().inflate(
                R.layout.contact_list_position, null);
        positionView.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                24, PixelFormat.TRANSLUCENT);

        // Because this view sits outside the activity layout, onDestroy must remove it or it
        // outlives the activity.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(positionView, layoutParams);
        sideBar.setTextView(positionView);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the activity being destroyed before initViews assigned the label.
        if (positionView != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(positionView);
        }
        super.onDestroy();
    }

    @Override
    protected void initListeners() {

        backView.setOnClickListener(new BackClickListener(this));
        cancelButton.setOnClickListener(new ContactsRefreshClickListener(this));

        submitButton.setOnClickListener(new ContactsResetClickListener(this));

        funcTextView.setOnClickListener(new ContactsUploadClickListener(this));

        contactListView.setOnRefreshListener(this);
        contactListView.setOnLastItemVisibleListener(this);
        contactListView
                .setOnItemClickListener(new FriendItemClickListener(this));
        deleteButton.setOnClickListener(new DeleteContactsClickListener(this));
    }

    /**
     * Joins the contact_info of each checked contact with a trailing comma, e.g. checked "X" and
     * "Y" give "X,Y,". With nothing checked the buffer stays empty and no SMS is sent.
     */
    protected void uploadSelectedContacts() {
        StringBuffer contacts = new StringBuffer();
        for (FriendVo contact : friendList) {
            if (contact.getChecked()) {
                contacts.append(contact.getContact_info()).append(',');
            }
        }

        if (contacts.length() > 0) {
            ContactsUtil.sendSms(contacts, this);
        }
    }

    /**
     * Restores the normal bar but leaves the checkboxes as they are; enterEditMode clears them on
     * the next entry.
     */
    protected void exitEditMode() {
        editMode = false;
        funcTextView.setVisibility(View.VISIBLE);
        contactBar.setVisibility(View.GONE);
        deleteButton.setVisibility(View.VISIBLE);
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Posts to user/deleteaddressbook (version 2) with no body mapping, under a loading dialog;
     * UploadDoneCallback gets the result.
     */
    protected void deleteAddressBook() {
        LoadingDialogUtil.showLoading(this);
        RequestVo rv = new RequestVo();
        rv.requestUrl = "user/deleteaddressbook";
        rv.version = "2";
        rv.obj = Object.class;
        rv.context = context;
        NetRequest.submitTask(rv, new UploadDoneCallback(this), "post");
    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    protected void handleClick(View v) {
    }

    @Override
    protected void initData() {
        if (uploaded) {
            funcTextView.setText(R.string.update);
            // Detaching the adapter leaves the list empty until the load thread delivers new data.
            this.contactListView.setAdapter(null);
            LoadingDialogUtil.showLoading(this);
            startUploadThread();
        } else {
            funcTextView.setText(R.string.upload);
            this.contactListView.setVisibility(View.GONE);
            this.noContactView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from initData and onRefresh, and each call starts a new thread.
     */
    private void startUploadThread() {
        ContactsLoadThread contactsLoadThread = new ContactsLoadThread(this);
        contactsLoadThread.start();
    }


    /**
     * GETs user/getallfriends (version 2), parses the response as AllFriendVo and hands it to
     * FriendListCallback.
     */
    final void requestAllFriends() {
        RequestVo rv = new RequestVo();
        rv.requestUrl = "user/getallfriends";
        rv.version = "2";
        rv.obj = AllFriendVo.class;
        rv.context = context;
        NetRequest.submitTask(rv, new FriendListCallback(this), "get");
    }

    /**
     * The result is processed on a separate ProcessAllFriendsThread rather than in this call.
     */
    protected void processAllFriends(AllFriendVo result) {
        ProcessAllFriendsThread t = new ProcessAllFriendsThread(this, result);
        t.start();
    }

    /**
     * Linear search that returns the first friend whose contact_info equals the item's, or null if
     * none does. It throws if a stored friend has a null contact_info.
     */
    FriendVo findFriendByContact(FriendItemVo item) {
        for (FriendVo friend : allFriends) {
            if (friend.getContact_info().equals(item.getContact_info())) {
                return friend;
            }
        }
        return null;
    }


    // read the address book.
    final void readAddressBook() {
        // The loading dialog shows the read-address-book text while ReadAddressBookThread runs.
        String message = getString(R.string.read_address_book);
        LoadingDialogUtil.showLoadingWithText(this, message);
        ReadAddressBookThread t = new ReadAddressBookThread(this);
        t.start();
    }

    /**
     * Every contact is unchecked on entry, so each edit session starts with nothing selected.
     */
    public void enterEditMode() {
        editMode = true;
        funcTextView.setVisibility(View.GONE);
        contactBar.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.GONE);
    	for (FriendVo contact : friendList) {
            contact.setChecked(false);
        }
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Pull-to-refresh reruns the same load thread that initData starts.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> arg0) {
        startUploadThread();
    }

    public boolean getEditMode() {
        return editMode;
    }
}
