/*
 * Binds FollowInfo rows for the member list and turns the list's checked positions back into
 * connection ids for deletion. getView takes each row's checkbox state and tint from the ListView
 * itself, picks which name to show, and adds a status line for pending requests. Item ids are
 * positions, and the fragment builds a new adapter on every load, so positions hold only for the
 * list this adapter was made with.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.managingmember;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.FollowInfo;
import com.samsung.android.sdk.connectedcar.services.data.Follow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Rows are FollowInfo items. Check state is the list's, kept by position, so it stays with the
 * item when row views are recycled.
 */
public class ManagingMemberListAdapter extends BaseAdapter {
    private Context context;
    private List<FollowInfo> followInfoList;
    private int itemLayoutResId;
    /**
     * Position to the wrapper last bound for it; getView overwrites the entry whenever that
     * position is rebound.
     */
    private HashMap<Integer, MemberItemWrapper> wrapperMap;

    public ManagingMemberListAdapter(Context context, int layoutResId, List<FollowInfo> followInfoList) {
        this.context = context;
        this.itemLayoutResId = layoutResId;
        this.followInfoList = followInfoList;
        this.wrapperMap = new HashMap<Integer, MemberItemWrapper>();
    }

    /**
     * checkedPositions is the list's check state. Each checked position maps back to
     * followInfoList for its connection id.
     */
    public List<Long> getSelectedConnectionId(SparseBooleanArray checkedPositions) {
        List<Long> connectionIdList = new ArrayList<>();

        // Walks the item list, so checked positions past its end are skipped. With 3 items and
        // positions 0 and 2 checked, the ids of items 0 and 2 come back in that order.
        for (int position = 0; position < followInfoList.size(); position++) {
            if (checkedPositions.get(position)) {
                connectionIdList.add(followInfoList.get(position).getConnnectId());
            }
        }

        return connectionIdList;
    }

    /**
     * Looks up each child view on first use and keeps it; a new wrapper is made on every getView
     * call, so the cache lasts only for one bind.
     */
    public class MemberItemWrapper {
        private View itemView;
        private LinearLayout contentsLayout;
        private CheckBox itemCheckBox;
        private TextView userNameView;
        private TextView userExtraView;

        public MemberItemWrapper(View view) {
            itemView = view;
        }

        public LinearLayout getContentsLayout() {
            if (contentsLayout == null) {
                contentsLayout = ((LinearLayout) itemView.findViewById(R.id.memberItemLayout));
            }

            return contentsLayout;
        }

        public CheckBox getItemCheckBox() {
            if (itemCheckBox == null) {
                itemCheckBox = ((CheckBox) itemView.findViewById(R.id.itemCheckBox));
            }

            return itemCheckBox;
        }

        public TextView getItemUserName() {
            if (userNameView == null) {
                userNameView = ((TextView) itemView.findViewById(R.id.itemUserName));
            }

            return userNameView;
        }

        public TextView getItemUserExtra() {
            if (userExtraView == null) {
                userExtraView = ((TextView) itemView.findViewById(R.id.itemUserExtra));
            }

            return userExtraView;
        }
    }

    @Override
    public int getCount() {
        return followInfoList.size();
    }

    @Override
    public FollowInfo getItem(int position) {
        return followInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow its item when the list is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Recycles convertView when the list offers one and inflates only otherwise.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(itemLayoutResId, parent, false);
        } else view = convertView;

        MemberItemWrapper item = new MemberItemWrapper(view);

        item.getContentsLayout().setTag(position);
        // The checkbox takes the list's state for this position, and the tint matches that state.
        if (((ListView) parent).isItemChecked(position)) {
            item.getItemCheckBox().setChecked(true);
            item.getItemCheckBox().setButtonTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.colorCommonCheckBoxEnabledCheckedTint)));
        } else {
            item.getItemCheckBox().setChecked(false);
            item.getItemCheckBox().setButtonTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.colorCommonCheckBoxTint)));
        }

        // For a request this user sent that is still pending, the row shows the owner account
        // instead of the username.
        if (followInfoList.get(position).getFollowType() == FollowInfo.FollowType.FOLLOWING &&
                followInfoList.get(position).getFollowStatus() == Follow.Status.PENDING) {
            item.getItemUserName().setText(followInfoList.get(position).getOwnerAccount());
        } else {
            item.getItemUserName().setText(followInfoList.get(position).getUsername());
        }

        // A null text hides the extra line, so a recycled row does not keep an old status.
        String extraText = getStatusText(followInfoList.get(position));

        if (!TextUtils.isEmpty(extraText)) {
            item.getItemUserExtra().setText(extraText);
            item.getItemUserExtra().setVisibility(View.VISIBLE);
        } else {
            item.getItemUserExtra().setVisibility(View.GONE);
        }

        wrapperMap.put(position, item);
        return view;
    }

    private String getStatusText (FollowInfo item) {
        String extraText = null;

        // Only a status whose value is "PENDING" gets text: "Request sent" on a following row,
        // "Request received" on a follower row. Any other status gives null.
        if (TextUtils.equals(item.getFollowStatus().getValue(), "PENDING")) {
            if (item.getFollowType() == FollowInfo.FollowType.FOLLOWING) {
                extraText = "Request sent";
            } else {
                extraText = "Request received";
            }
        }

        return extraText;
    }
}
