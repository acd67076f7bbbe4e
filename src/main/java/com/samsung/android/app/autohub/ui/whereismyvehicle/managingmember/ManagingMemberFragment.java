/*
 * Shows the current user's followers or followed members in a list and lets the user delete
 * several at once. For a follower it also lets the user accept or reject a request, or change
 * which of the user's vehicles that follower can see. Lists are loaded from the local follow DB
 * through ManagingMemberPresenterImpl and come back through updateView or updateMemberListView,
 * which post to the main thread and rebuild the adapter. The fragment is registered as a listener
 * on the follow DB, so onUpdateFollowListDB reloads the list and hides the progress circle.
 * Selection mode is switched through changeView and allCheckedCheckBox, and its counts go back to
 * the host activity through OnListItemStatusListener.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.managingmember;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.FollowInfo;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.common.winset.listview.ListEditAnimation;
import com.samsung.android.app.autohub.ui.base.BaseFragment;
import com.samsung.android.app.autohub.ui.whereismyvehicle.listener.CheckedItemForVisibilityVehicle;
import com.samsung.android.app.autohub.ui.whereismyvehicle.listener.UpdateFollowListDBListener;
import com.samsung.android.app.autohub.ui.whereismyvehicle.managingmember.request.AddMemberDialogAdapter;
import com.samsung.android.sdk.connectedcar.services.data.Follow;
import com.samsung.android.sdk.connectedcar.services.data.User;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class ManagingMemberFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, CheckedItemForVisibilityVehicle, UpdateFollowListDBListener,
        ManagingMemberView {
    private View rootView;
    private Context context;
    private ListView memberListView;
    /**
     * The dialog open now; onCheckedItem turns its positive button on or off.
     */
    private AlertDialog dialog;
    /**
     * Which list this fragment shows; set it through setFollowingType before the view is created,
     * since onCreateView reads it for the first load and for the empty text.
     */
    private FollowInfo.FollowType followType;
    private RelativeLayout progressLayout;
    private ListEditAnimation listEditAnimation;
    private ManagingMemberPresenter presenter;
    private ManagingMemberListAdapter listAdapter;
    private AddMemberDialogAdapter vehicleAdapter;
    private OnListItemStatusListener statusListener;
    /**
     * The follower tapped last; the dialogs and popupClickListener read and change it.
     */
    private FollowInfo selectedFollowInfo;
    private ManagerGroup managerGroup;
    /**
     * Rows checked in delete mode, kept by hand alongside the ListView's own check state;
     * changeView resets it to zero on leaving that mode.
     */
    private int selectedCount = 0;

    private TextView emptyText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_managing_member_list, container, false);
        context = rootView.getContext();
        managerGroup = getManagerGorup();
        presenter = new ManagingMemberPresenterImpl(this, managerGroup);

        memberListView = (ListView) rootView.findViewById(R.id.memberListView);
        progressLayout = (RelativeLayout) rootView.findViewById(R.id.follow_list_progress_circle);

        // The host activity must be ManagingMemberActivity or this cast throws; it receives the
        // check counts and the list-updated events.
        statusListener = (ManagingMemberActivity) context;

        memberListView.setOnItemClickListener(this);
        memberListView.setDivider(context.getDrawable(R.drawable.list_view_divider));

        // The first load happens here, so followType must already be set.
        updateFollowInformation();

        // Paired with unRegisterUpdateDBListener in onDestroyView, so DB changes reach this
        // fragment only while its view exists.
        managerGroup.getConnectAutoDBManager()
                .getFollowInfoDB()
                .registerUpdateDBListener(this);

        setupEmptyView();

        return rootView;
    }

    private void setupEmptyView () {
        memberListView.setEmptyView(rootView.findViewById(R.id.emptyLayout));

        emptyText = (TextView) rootView.findViewById(R.id.empty);

        // A null followType falls through to the followers text.
        if (followType == FollowInfo.FollowType.FOLLOWING) {
            emptyText.setText(getString(R.string.vehicle_location_no_member_following));
        } else {
            emptyText.setText(getString(R.string.vehicle_location_no_member_followers));
        }
    }

    public void setFollowingType(FollowInfo.FollowType followingType) {
        followType = followingType;
    }

    protected void updateFollowInformation() {
        // Skips the load while the presenter or managerGroup is missing, or while the info manager
        // reports it is unavailable. Otherwise the presenter gets the type first, so a later
        // failed update reloads the same list.
        if(presenter != null && managerGroup != null && managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            presenter.setFollowType(followType);
            presenter.getFollowInfoByTypeFromDB(followType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        managerGroup.getConnectAutoDBManager()
                .getFollowInfoDB()
                .unRegisterUpdateDBListener(this);
    }

    @Override
    public void updateView(List<FollowInfo> followInfoList) {
        // Posted to the main looper so the ListView is touched on the UI thread, whatever thread
        // the presenter called from; a null list is dropped and the old rows stay.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (followInfoList != null) {
                    updateAdapter(followInfoList);
                }
            }
        });
    }

    @Override
    public void updateMemberListView(List<FollowInfo> followInfoList) {
        // Used after a failed visibility update: it hides the progress circle and turns the list
        // back on before rebinding.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                progressLayout.setVisibility(View.GONE);
                memberListView.setEnabled(true);
                updateAdapter(followInfoList);
            }
        });
    }

    private void updateAdapter(List<FollowInfo> followInfoList) {
        // A new adapter is built on each load rather than changing the old one's list, and the
        // activity is told through onCurrentListUpdated.
        listAdapter = new ManagingMemberListAdapter(context,
                R.layout.item_member_list_layout,
                followInfoList);

        memberListView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        statusListener.onCurrentListUpdated();
    }

    /**
     * State 0 enters selection: checkbox animation on, multiple choice, select divider. State 1
     * leaves it, and deletes the checked rows first if isDeleteButton is set and at least one row
     * is counted; this must come before clearChoices, which wipes the positions
     * deleteSelectedMembers reads. Any other state changes nothing, though the animation helper is
     * still created on the first call.
     */
    public void changeView(int state, boolean isDeleteButton) {
        if (listEditAnimation == null) {
            listEditAnimation = new ListEditAnimation(memberListView);
        }

        if (state == 0) /*SELECT*/ {
            listEditAnimation.setCheckBoxAnimation(true);
            memberListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            memberListView.setDivider(context.getDrawable(R.drawable.list_divider_geofence_select));
        } else if (1 == state) {
            listEditAnimation.setCheckBoxAnimation(false);
            memberListView.setDivider(context.getDrawable(R.drawable.list_divider_geofence));
            if (selectedCount > 0 && isDeleteButton) {
                deleteSelectedMembers();
            }
            memberListView.clearChoices();
            selectedCount = 0;
        }
    }

    public void allCheckedCheckBox() {
        if (listAdapter != null) {
            // Toggles all rows. With 5 rows and 2 checked, 2 < 5, so all 5 get checked and
            // selectedCount becomes 5; with 5 of 5 checked, every row is cleared and it becomes 0.
            // An empty list gives 0 < 0, so it clears.
            boolean isCheckAll = (memberListView.getCheckedItemCount()
                    < listAdapter.getCount()) ? true : false;

            if (isCheckAll) {
                selectedCount = listAdapter.getCount();
            } else {
                selectedCount = 0;
            }

            // The activity is told before the rows are checked.
            statusListener.onAllCheckedItem();
            for (int i = 0; i < listAdapter.getCount(); i++) {
                memberListView.setItemChecked(i, isCheckAll);
            }
        }
    }

    /**
     * Returns -1 while no list has loaded, which tells that apart from a loaded empty list, which
     * gives 0.
     */
    public int getListItemSize() {
        if (listAdapter == null) {
            return -1;
        } else {
            return listAdapter.getCount();
        }
    }

    public int getFollowingMemberCnt() {
        return presenter.getFollowingMemberCnt();
    }

    private void deleteSelectedMembers() {
        // Maps the list's checked positions to connection ids and asks the presenter to delete
        // them on the server. The list stays disabled under the progress circle until
        // onUpdateFollowListDB or updateMemberListView turns it back on.
        presenter.deleteSelectedMember(listAdapter.getSelectedConnectionId(memberListView.getCheckedItemPositions()));
        progressLayout.setVisibility(View.VISIBLE);
        memberListView.setEnabled(false);
    }

    private boolean isDeleteMode2() {
        return ((ManagingMemberActivity) getActivity()).isDeleteMode();
    }

    private void showFollowRequestDialog() {
        dialog = new AlertDialog(context);
        // Both buttons share popupClickListener: Reject sends REJECTED and removes the follow row,
        // Accept sends ACCEPTED.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.follow_reject), popupClickListener);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.follow_accept), popupClickListener);
        dialog.inflateBodyView(R.layout.popup_following_req_received);
        dialog.setTitle(R.string.vehicle_location_manage_follower_request_title);
        dialog.show();

        // Accept starts disabled; onCheckedItem enables it once at least one vehicle is checked in
        // the dialog list.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        setPopupMessage(String.format(getString(R.string.vehicle_location_manage_follower_request_description), selectedFollowInfo.getUsername()));
    }

    private void showVisibilityDialog() {
        dialog = new AlertDialog(context);
        // Cancel only dismisses, so the follow is left unchanged. Save goes through
        // popupClickListener as an accept with the checked vehicles, and starts enabled.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_save), popupClickListener);
        dialog.inflateBodyView(R.layout.popup_following_req_received);
        dialog.setTitle(R.string.vehicle_location_manage_follower_request_visibility);
        dialog.show();

        setPopupMessage(getString(R.string.vehicle_location_popup_follower_description));
    }

    private void setPopupMessage(String message) {
        // Fills the shared popup layout: hides its progress part and visibility text and shows the
        // message.
        dialog.findViewById(R.id.progress_layout).setVisibility(View.GONE);
        dialog.findViewById(R.id.popup_info_layout).setVisibility(View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.following_req_message_text)).setText(message);
        dialog.findViewById(R.id.visibility_text).setVisibility(View.GONE);

        ListView vehicleList = (ListView) dialog.findViewById(R.id.vehicle_list_to_accept);
        User user = managerGroup.getConnectAutoInfoManager().getUser();
        // The device ids this follower can already see, passed with all of the user's vehicles to
        // the dialog adapter, which gets this fragment for its check-count callbacks.
        List<String> visibleDeviceIdList = new ArrayList<>();
        for (Follow.Vehicle vehicle : selectedFollowInfo.getVehicleList()) {
            visibleDeviceIdList.add(vehicle.getDeviceId());
        }
        // With no user, no vehicle list is set on the dialog.
        if (user != null) {
            vehicleAdapter = new AddMemberDialogAdapter(this,
                    context,
                    user.getVehicles(),
                    visibleDeviceIdList);
            vehicleList.setAdapter(vehicleAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In delete mode a tap flips the row checkbox, updates selectedCount and reports it.
        // notifyDataSetChanged then rebinds the rows, and getView sets each checkbox from the
        // ListView's check state.
        if (isDeleteMode2()) {
            boolean checked = ((CheckBox) view.findViewById(R.id.itemCheckBox)).isChecked();
            ((CheckBox) view.findViewById(R.id.itemCheckBox)).setChecked(!checked);
            if (checked) {
                selectedCount++;
            } else {
                selectedCount--;
            }

            statusListener.onCheckedItem(selectedCount);

            listAdapter.notifyDataSetChanged();
        } else if (followType == FollowInfo.FollowType.FOLLOWER) {
            // Only followers open a dialog: a status whose value is "PENDING" gets accept or
            // reject, and any other status gets the visibility editor. clearChoices keeps taps
            // outside delete mode from leaving rows checked.
            selectedFollowInfo = listAdapter.getItem(position);

            if (TextUtils.equals(selectedFollowInfo.getFollowStatus().getValue(), "PENDING")) {
                showFollowRequestDialog();
            } else {
                showVisibilityDialog();
            }

            memberListView.clearChoices();
        } else if (followType == FollowInfo.FollowType.FOLLOWING) {
            memberListView.clearChoices();
        }
    }

    private DialogInterface.OnClickListener popupClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Read before the branch, so both the accept and the reject path send the vehicles
            // checked in the dialog.
            ArrayList<Vehicle> selectedVehicles = vehicleAdapter.getCheckedItem();

            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Changes the FollowInfo held in the adapter's list before the server answers; a
                // failed update reloads from the DB through updateMemberListView.
                selectedFollowInfo.setFollowStatus(Follow.Status.ACCEPTED);
            } else {
                selectedFollowInfo.setFollowStatus(Follow.Status.REJECTED);
            }

            progressLayout.setVisibility(View.VISIBLE);
            memberListView.setEnabled(false);

            // isRemove is true only for the negative button, so a rejected follow row is deleted
            // on success, while an accept or save rewrites it.
            presenter.updateVisibleSelectedMyVehicle(selectedFollowInfo,
                    selectedVehicles,
                    (which == DialogInterface.BUTTON_NEGATIVE) ? true : false);
            dialog.dismiss();
        }
    };

    @Override
    public void onUpdateFollowListDB() {
        // Reloads the type this fragment shows, treating null as following. It then clears the
        // progress state that a delete or update left on.
        if (followType == FollowInfo.FollowType.FOLLOWER) {
            presenter.getFollowInfoByTypeFromDB(FollowInfo.FollowType.FOLLOWER);
        } else {
            presenter.getFollowInfoByTypeFromDB(FollowInfo.FollowType.FOLLOWING);
        }

        progressLayout.setVisibility(View.GONE);
        memberListView.setEnabled(true);
    }

    @Override
    public void onCheckedItem(int count) {
        // Callback from the dialog's vehicle adapter with its checked count: the positive button
        // is on only while at least one vehicle is checked.
        if (count == 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
    }

    /**
     * Returns the hand-kept count, not the ListView's getCheckedItemCount.
     */
    public int getCheckedItemCount() {
        return selectedCount;
    }

}
