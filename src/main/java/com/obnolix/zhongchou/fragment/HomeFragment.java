/*
 * Hosts two pages, a reward page and a friend page, in a ViewPager, with a tab bar above them and
 * a search entry. The tab styling and the pager position are kept in step in both directions. A
 * tab click restyles the tabs and moves the pager, and a swipe reaches selectTab through
 * HomePageChangeListener. Both page fragments are created in initViews and handed to the pager
 * adapter through the child fragment manager.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.NewSearchActivity;
import com.obnolix.zhongchou.adapter.SectionsPagerAdapter;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private Activity activity;
    private HomeFragment2 rewardFragment;
    private FriendFragment friendFragment;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    protected void initViews(View rootView) {
        // Every view looked up here must exist before selectTab(0) runs below, since selectTab
        // touches the lines and tab texts.
        viewPager = (ViewPager) rootView.findViewById(R.id.home_viewpager);
        searchView = rootView.findViewById(R.id.search);

        rewardLayout = rootView.findViewById(R.id.reward_layout);
        rewardTab = (CheckedTextView) rootView.findViewById(R.id.reward);
        rewardLine = rootView.findViewById(R.id.reward_line);
        friendLayout = rootView.findViewById(R.id.friend_layout);
        friendLine = rootView.findViewById(R.id.friend_line);
        friendTab = (CheckedTextView) rootView.findViewById(R.id.friend);

        ArrayList<BaseFragment> frags = new ArrayList<BaseFragment>();
        rewardFragment = new HomeFragment2();
        friendFragment = new FriendFragment();
        // The list order fixes the page indexes: reward is page 0 and friend is page 1, which
        // match the tab indexes used in onClick and selectTab.
        frags.add(rewardFragment);
        frags.add(friendFragment);
        viewPager.setAdapter(new SectionsPagerAdapter(getChildFragmentManager(),
                frags));
        selectTab(0);

        setListeners();
    }

    private void setListeners() {
        searchView.setOnClickListener(this);
        rewardLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                openSearch();
                break;
            case R.id.reward_layout:
                selectTab(0);
                // The tab is restyled right away; the pager's page-change callback then calls
                // selectTab again with the same index, which changes nothing.
                viewPager.setCurrentItem(0);
                break;
            case R.id.friend_layout:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    private void openSearch() {
        // Opens the search screen with the extra deal_kind set to "1".
        startActivity(new Intent(activity, NewSearchActivity.class).putExtra("deal_kind", "1"));
    }

    /**
     * Marks the active tab by showing its underline and setting its text to 18 while the other tab
     * gets 16. Index 0 and any index other than 1 give the reward styling.
     */
    void selectTab(int position) {
        switch (position) {
            case 0:
                rewardLine.setVisibility(View.VISIBLE);
                friendLine.setVisibility(View.GONE);
                rewardTab.setTextSize(18);
                friendTab.setTextSize(16);
                break;
            case 1:
                rewardLine.setVisibility(View.GONE);
                friendLine.setVisibility(View.VISIBLE);
                rewardTab.setTextSize(16);
                friendTab.setTextSize(18);
                break;
            default:
                rewardLine.setVisibility(View.VISIBLE);
                friendLine.setVisibility(View.GONE);
                rewardTab.setTextSize(18);
                friendTab.setTextSize(16);
                break;
        }
    }

    private ViewPager viewPager;
    private View searchView;

    private View rewardLayout;
    private View rewardLine;
    private CheckedTextView rewardTab;

    private View friendLayout;
    private View friendLine;
    private CheckedTextView friendTab;
}
