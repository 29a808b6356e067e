/*
 * Builds the contacts screen list from two sections, recommended friends and local phone contacts,
 * each headed by a header row when it is non-empty. getCount, getItemViewType and getView share
 * one position layout: a header at 0, recommended friends at 1..R, a second header at R+1, then
 * contacts; with no recommended friends the contacts header is row 0 and the contacts start at 1.
 * Rows read the ContactsActivity's edit mode, and their buttons hand taps to AddFriendListener,
 * InviteFriendListener and InviteAllClickListener. getPositionForSection lets a letter index jump
 * to the first contact whose initial matches.
 */
package com.obnolix.zhongchou.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.ContactsActivity;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.FriendVo;
import com.obnolix.zhongchou.widget.CircleImageView;

import java.util.List;
import java.util.Locale;

public class FriendListAdapter3 extends BaseAdapter implements SectionIndexer {

    public FriendListAdapter3(ContactsActivity activity, List<FriendVo> recommendedFriend, List<FriendVo> cantact) {
        this.activity = activity;
        this.recommendedFriends = recommendedFriend;
        this.localContacts = cantact;
        // Avatars show the default header icon while loading and on failure, and are cached on
        // disk.
        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_header_ico).showImageOnFail(R.drawable.default_header_ico).cacheOnDisc(true).build();
        // The array is static, so all instances share it and each constructor rewrites it; index 0
        // heads the recommended friends and index 1 the local contacts.
        sectionTitles = (new String[] {
            activity.getString(R.string.recommended_friend), activity.getString(R.string.local_contact)
        });
    }

    public int getCount() {
        // Example: 3 recommended friends and 5 contacts give 4 + 6 = 10 rows; an empty section
        // adds nothing, header included.
        return getSectionSize(recommendedFriends.size()) + getSectionSize(localContacts.size());
    }

    // a non-empty section takes one extra row for its header
    private int getSectionSize(int size) {
        return size <= 0 ? 0 : size + 1;
    }

    public Object getItem(int position) {
        // Rows carry no item object; getView finds the FriendVo from the position itself.
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        // Header rows are position 0 and, when both sections exist, R+1; e.g. R=3 makes rows 0 and
        // 4 headers.
        if (position == 0 || recommendedFriends.size() > 0 && localContacts.size() > 0 && position == recommendedFriends.size() + 1)
            return 0;
        else
            return 1;
    }

    public int getViewTypeCount() {
        // The list recycles views by type, so the getTag casts in getView always get the holder
        // class that matches the row.
        return 2;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        int type;
        HeaderViewHolder headerViewHolder;
        ContactViewHolder contactViewHolder;
        view = convertView;
        type = getItemViewType(position);
        headerViewHolder = null;
        contactViewHolder = null;
        // A fresh row is inflated for its type and its holder stored in the tag; a recycled row
        // already has the right type, so its holder is just read back.
        if (view == null) {
            switch (type) {
            case 0:
                view = View.inflate(activity, R.layout.dynamic_home_head, null);
                headerViewHolder = new HeaderViewHolder();
                headerViewHolder.iconView = (ImageView)view.findViewById(R.id.dynamic_title_ic);
                headerViewHolder.titleView = (TextView)view.findViewById(R.id.dynamic_title_text);
                headerViewHolder.inviteAllView = (TextView)view.findViewById(R.id.invite_all);
                view.setTag(headerViewHolder);
                break;

            case 1:
                view = View.inflate(activity, R.layout.contact_item, null);
                contactViewHolder = new ContactViewHolder();
                contactViewHolder.avatarView = (CircleImageView)view.findViewById(R.id.friend_item_img);
                contactViewHolder.nameView = (TextView)view.findViewById(R.id.friend_item_name);
                contactViewHolder.subtitleView = (TextView)view.findViewById(R.id.friend_item_tv);
                contactViewHolder.dividerView = view.findViewById(R.id.friend_item_devider);
                contactViewHolder.addView = (TextView)view.findViewById(R.id.friend_item_add);
                contactViewHolder.checkBox = (CheckBox)view.findViewById(R.id.contact_check);
                view.setTag(contactViewHolder);
                break;
            }
        } else {
            switch (type) {
            case 0:
                headerViewHolder = (HeaderViewHolder)view.getTag();
                break;

            case 1:
                contactViewHolder = (ContactViewHolder)view.getTag();
                break;
            }
        }
        switch (type) {
        case 0:
            // index picks the title: 0 only for the row at position 0 when recommended friends
            // exist, otherwise 1 for the local contacts header.
            int index = 1;
            if (recommendedFriends.size() > 0 && position == 0)
                index = 0;
            // Invite-all shows only on the contacts header and only outside edit mode.
            if (index == 1 && !activity.getEditMode()) {
                headerViewHolder.inviteAllView.setVisibility(View.VISIBLE);
                headerViewHolder.inviteAllView.setOnClickListener(new InviteAllClickListener(this));
            } else {
                headerViewHolder.inviteAllView.setVisibility(View.GONE);
            }
            headerViewHolder.iconView.setVisibility(View.GONE);
            headerViewHolder.titleView.setText(sectionTitles[index]);
            break;

        case 1:
            FriendVo friend;
            Resources resources;
            // Maps the position to a list entry, skipping the headers: with R=3, position 2 is
            // recommended friend 1 and position 5 is contact 5-3-2 = 0; with no recommended
            // friends, position 1 is contact 0.
            if (recommendedFriends.size() > 0) {
                if (position > recommendedFriends.size())
                    friend = localContacts.get(position - recommendedFriends.size() - 2);
                else
                    friend = recommendedFriends.get(position - 1);
            } else {
                friend = localContacts.get(position - 1);
            }
            resources = activity.getResources();
            // Positions past R are local contacts; with R=0 every non-header row lands here.
            if (position > recommendedFriends.size()) {
            	String contact_name = friend.getContact_name();
                contactViewHolder.nameView.setText(contact_name);
                // Cancelling the pending load stops an avatar requested for the row's previous
                // recommended friend from landing on this contact, which always shows the default
                // icon.
                ImageLoader.getInstance().cancelDisplayTask(contactViewHolder.avatarView);
                contactViewHolder.avatarView.setImageResource(R.drawable.default_header_ico);
                contactViewHolder.subtitleView.setVisibility(View.GONE);
                // In edit mode a checkbox showing the contact's checked flag replaces the invite
                // button.
                if (activity.getEditMode()) {
                    contactViewHolder.checkBox.setVisibility(View.VISIBLE);
                    contactViewHolder.checkBox.setChecked(friend.getChecked());
                    contactViewHolder.addView.setVisibility(View.GONE);
                } else {
                    contactViewHolder.checkBox.setVisibility(View.GONE);
                    contactViewHolder.addView.setVisibility(View.VISIBLE);
                    contactViewHolder.addView.setText(R.string.invite);
                    contactViewHolder.addView.setTextColor(resources.getColor(R.color.navi_text_blue));
                }
                // The invite listener is attached in both modes; in edit mode the button is GONE,
                // so it gets no taps.
                contactViewHolder.addView.setOnClickListener(new InviteFriendListener(this, friend));
            } else {
                contactViewHolder.checkBox.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(friend.getHeaderUrl(), contactViewHolder.avatarView, displayOptions);
                contactViewHolder.nameView.setText(friend.getName());
                contactViewHolder.subtitleView.setVisibility(View.VISIBLE);
                contactViewHolder.subtitleView.setText(friend.getContact_name());
                String accept_status = friend.getAccept_status();
                contactViewHolder.addView.setVisibility(View.VISIBLE);
                // Status 2 offers add-friend; status 3 shows the grey already-added text and
                // removes the click listener, and 3 is what AddFriendCallback2 sets after a
                // successful request.
                if ("2".equals(accept_status)) {
                    contactViewHolder.addView.setText(R.string.add_friend);
                    contactViewHolder.addView.setTextColor(resources.getColor(R.color.navi_text_blue));
                    contactViewHolder.addView.setOnClickListener(new AddFriendListener(this, friend));
                } else
                    if ("3".equals(accept_status)) {
                        contactViewHolder.addView.setText(R.string.initiate_added);
                        contactViewHolder.addView.setTextColor(resources.getColor(R.color.dynamic_gray2));
                        contactViewHolder.addView.setOnClickListener(null);
                    }
            }
            // The last recommended friend, at position R, hides its divider because the contacts
            // header or the end of the list comes next.
            if (recommendedFriends.size() > 0 && position == recommendedFriends.size()) {
                contactViewHolder.dividerView.setVisibility(View.GONE);
                break;
            } else {
                contactViewHolder.dividerView.setVisibility(View.VISIBLE);
            }
            break;
        }
        return view;
    }

    public int getPositionForSection(int section) {
        // The loop stops at the first contact with a null or empty name, so contacts after it are
        // never matched.
        for (int i = 0; i < localContacts.size() && localContacts.get(i).getContact_name() != null && !localContacts.get(i).getContact_name().equals(""); i++) {
            if (localContacts.get(i).getContact_name().substring(0, 1) != null) {
                String firstLetter;
                // Uses the stored initial when present, else the pinyin initial of the name's first character.
                if (localContacts.get(i).getFristPY() != null && localContacts.get(i).getFristPY().length() > 0) {
                    firstLetter = localContacts.get(i).getFristPY();
                } else if (AppUtils.getPinyin(localContacts.get(i).getContact_name().substring(0, 1)) != null) {
                    firstLetter = AppUtils.getPinyin(localContacts.get(i).getContact_name().substring(0, 1));
                } else {
                    firstLetter = "#";
                }
                // section is a character code compared with the uppercased first letter of the
                // initial; a match returns the contact's row, counting R friends and two headers,
                // e.g. R=3 and i=0 give 5. A '#' lookup is settled at the first checked contact:
                // that contact's row if its initial is '#', otherwise -1.
                if (firstLetter.toUpperCase(Locale.getDefault()).charAt(0) == section)
                    return recommendedFriends.size() + i + 2;
                // 35 is '#'
                if (35 == section)
                    return -1;
            }
        }
        // Reached when no checked contact matches the letter.
        return -1;
    }

    public int getSectionForPosition(int position) {
        // Every position reports section 0, and getSections returns null; only the
        // letter-to-position lookup carries data.
        return 0;
    }

    public Object[] getSections() {
        return null;
    }

    private DisplayImageOptions displayOptions;
    /**
     * Package-visible so the click listeners can reach the activity for analytics, edit mode and
     * SMS.
     */
    ContactsActivity activity;
    private List<FriendVo> localContacts;
    private static String sectionTitles[];
    private List<FriendVo> recommendedFriends;


    /**
     * Views of a contact row, kept in the row's tag for reuse.
     */
    private static class ContactViewHolder
    {

        public View dividerView;
        public CircleImageView avatarView;
        public TextView nameView;
        public TextView addView;
        public TextView subtitleView;
        public CheckBox checkBox;

        private ContactViewHolder() {
        }

    }

    /**
     * Views of a section header row; getView always hides iconView.
     */
    private static class HeaderViewHolder
    {

        public ImageView iconView;
        public TextView inviteAllView;
        public TextView titleView;

        private HeaderViewHolder() {
        }

    }

}
