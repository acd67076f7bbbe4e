/*
 * Builds a horizontal strip of user icons, with the owner first, then followed members, then a
 * trailing plus item. Each added VehicleLocationInfo is recorded in locationInfos, and its device
 * id is stored as the view tag. Clicks map back to the record through that tag, and removeUserItem
 * matches on it. Clicks reach the hosting activity through UserInfoIconListener, but only after
 * setEnableButton(true).
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomFollowLinearLayout extends LinearLayout {
    /**
     * While false, every click on a user icon or the plus item is ignored.
     */
    private boolean buttonEnabled = false;
    private LinearLayout userListContainer;
    private UserInfoIconListener listener;
    private List<VehicleLocationInfo> locationInfos;

    public CustomFollowLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public CustomFollowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomFollowLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called from every constructor. The null checks only assign fields that are still unset.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_vehicle_location_user_list, this, true);
        if (userListContainer == null) {
            userListContainer = findViewById(R.id.user_list_container);
        }

        if (listener == null) {
            // The context must be a WhereIsMyVehicleActivity, or this cast throws
            // ClassCastException. That activity also serves as the click listener.
            listener = (WhereIsMyVehicleActivity) context;
        }

        if (locationInfos == null) {
            locationInfos = new ArrayList<>();
        }

    }

    private void addPlusItem() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each item is inflated into its own wrapper LinearLayout. The container's children are
        // therefore wrappers, and ids are looked up inside them.
        LinearLayout plusItem = new LinearLayout(getContext());
        inflater.inflate(R.layout.item_user_location_plus, plusItem, true);
        userListContainer.addView(plusItem);
        final View plusView = plusItem.findViewById(R.id.plusIcon_view);
        plusView.setOnClickListener(clickListener);
    }

    private void removeItemAt(int position) {
        // The position is a child count, so position - 1 is the last child, which addFollowItem
        // uses to drop the trailing plus item. getChildAt returns null for an empty container, so
        // nothing is removed then.
        View existingUser = userListContainer.getChildAt((position - 1));
        if (existingUser != null) {
            userListContainer.removeView(existingUser);
        }
    }

    private void addUserItem(VehicleLocationInfo locationInfo) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout memberItem = new LinearLayout(getContext());
        inflater.inflate(R.layout.item_user_location_info, memberItem, true);
        userListContainer.addView(memberItem);
        final View userInfoView = memberItem.findViewById(R.id.userInfoView);
        userInfoView.setOnClickListener(clickListener);
        // The device id tag is what the click handler and removeUserItem use to identify this
        // user.
        userInfoView.setTag(locationInfo.getDeviceId());
        TextView userNameTxtView = memberItem.findViewById(R.id.user_name_txtview);
        userNameTxtView.setText(locationInfo.getUserName());
        TextView vehicleNameTxtView = memberItem.findViewById(R.id.user_vehicle_name_txtview);
        vehicleNameTxtView.setText(locationInfo.getManufacturer() + " " + locationInfo.getModelName());
        TextView initialTxtView = memberItem.findViewById(R.id.initail_name_txtview);
        // A null or empty name leaves the initial blank. Otherwise the first character is shown,
        // for example "abc" gives "a".
        if (TextUtils.isEmpty(locationInfo.getUserName())) {
            initialTxtView.setText("");
        } else {
            initialTxtView.setText(locationInfo.getUserName().substring(0, 1));
        }
        View background = memberItem.findViewById(R.id.circle_icon_view);
        // The ME type gets the own-icon background, and every other following type gets the follow
        // background.
        if (locationInfo.getFollowingType() == VehicleLocationInfo.FollowingType.ME) {
            background.setBackgroundResource(R.drawable.circle_my_icon_item);
        } else {
            background.setBackgroundResource(R.drawable.circle_follow_icon_item);
        }

        if (locationInfos != null) {
            locationInfos.add(locationInfo);
        }
        // Appending a plus item after each user keeps the plus item last, which addFollowItem
        // relies on.
        addPlusItem();
    }

    public void addMyItem(VehicleLocationInfo locationInfo) {
        if (userListContainer != null) {
            // The owner is added only to an empty container and only if the device id is not yet
            // recorded. Otherwise the call does nothing.
            if (!containsDeviceId(locationInfo.getDeviceId()) && userListContainer.getChildCount() == 0) {
                addUserItem(locationInfo);
            }
        }
    }

    public void addFollowItem(VehicleLocationInfo locationInfo) {
        if (userListContainer != null) {
            if (!containsDeviceId(locationInfo.getDeviceId())) {
                int childCount = userListContainer.getChildCount();
                // For example, a container holding [me, plus] has childCount 2. removeItemAt(2)
                // removes child 1, the plus item, and addUserItem then gives [me, follow, plus].
                removeItemAt(childCount);
                addUserItem(locationInfo);
            }
        }
    }

    public void removeAllUserItem() {
        if (userListContainer != null && userListContainer.getChildCount() != 0) {
            // The records are cleared only when views exist, so an empty container leaves
            // locationInfos untouched.
            locationInfos.clear();
            userListContainer.removeAllViews();
        }
    }

    public void removeUserItem(VehicleLocationInfo locationInfo) {
        if ((userListContainer != null) && (userListContainer.getChildCount() != 0)) {
            if (locationInfos != null) {
                // List.remove drops the first record equal to the given one, by its equals method.
                locationInfos.remove(locationInfo);
            }
            for (int i = 0; i < userListContainer.getChildCount(); i++) {
                // The device id tag sits on the inner user info view, not on the wrapping item
                View userInfoView = userListContainer.getChildAt(i).findViewById(R.id.userInfoView);
                Object tag = userInfoView != null ? userInfoView.getTag() : null;
                // The tag is compared with equals against the device id, so a wrapper without a
                // userInfoView, such as the plus item, is never removed.
                if (tag != null && tag.equals(locationInfo.getDeviceId())) {
                    View view = userListContainer.getChildAt(i);
                    userListContainer.removeView(view);
                }
            }
        }
    }

    public void setEnableButton(boolean enable) {
        this.buttonEnabled = enable;
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (buttonEnabled) {
                switch (view.getId()) {
                    case R.id.plusIcon_view:
                        listener.onClickStartAddMemberActivity();
                        break;
                    case R.id.userInfoView:
                        // This is the device id string set in addUserItem.
                        final Object tagObj = view.getTag();
                        if (tagObj == null) {
                            Log.d("VehicleLocation", "Tag is null...");
                            return;
                        }
                        // findLocationInfo returns null when no record matches the tag, and that
                        // null is passed to the listener unchanged.
                        listener.onClickLocationIcon(
                                findLocationInfo(String.valueOf(tagObj)));
                        break;
                }
            }
        }
    };

    private VehicleLocationInfo findLocationInfo(String tag) {
        if ((locationInfos != null) && (locationInfos.size() != 0)) {
            Iterator<VehicleLocationInfo> iterator = locationInfos.iterator();
            while (iterator.hasNext()) {
                VehicleLocationInfo info = iterator.next();
                // TextUtils.equals also treats two null ids as equal.
                if (TextUtils.equals(info.getDeviceId(), tag)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Guards both add methods against adding the same device id twice.
     */
    private boolean containsDeviceId(String deviceId) {
        if ((locationInfos != null) && (locationInfos.size() != 0)) {
            Iterator<VehicleLocationInfo> iterator = locationInfos.iterator();
            while (iterator.hasNext()) {
                VehicleLocationInfo info = iterator.next();
                if (TextUtils.equals(info.getDeviceId(), deviceId)) {
                    return true;
                }
            }
        }
        return false;
    }

}
