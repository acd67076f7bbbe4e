/*
 * Shows an incoming follow request in a dialog hosted by this activity and lets the user pick
 * which of their vehicles the follower may see. onCreate reads the FollowInfo extra and builds the
 * dialog. It then either fills the vehicle list at once or, with both buttons disabled, waits for
 * onSignedInConnectAutoPlatform to do it. The adapter reports the checked count back through
 * onCheckedItem, which turns ACCEPT on or off. Either button sets the follow status, hands the
 * checked vehicles to the presenter and closes the activity.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.managingmember.request;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.FollowInfo;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.whereismyvehicle.listener.CheckedItemForVisibilityVehicle;
import com.samsung.android.app.autohub.ui.whereismyvehicle.managingmember.ManagingMemberPresenter;
import com.samsung.android.app.autohub.ui.whereismyvehicle.managingmember.ManagingMemberPresenterImpl;
import com.samsung.android.app.autohub.ui.whereismyvehicle.managingmember.ManagingMemberView;
import com.samsung.android.sdk.connectedcar.services.data.Follow;
import com.samsung.android.sdk.connectedcar.services.data.User;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class AddMemberDialog extends BaseActivity implements CheckedItemForVisibilityVehicle, ManagingMemberView {

    private static final String logTag = AddMemberDialog.class.getSimpleName();

    /**
     * Created only in showVehicleSelection. The button listener calls it, so the buttons stay
     * disabled until that method has run.
     */
    private ManagingMemberPresenter presenter;

    private LinearLayout progressLayout;
    private LinearLayout popupInfoLayout;
    private ListView vehicleListView;
    private AddMemberDialogAdapter adapter;

    private FollowInfo followInfo;
    private AlertDialog dialog;

    private List<Vehicle> vehicles;

    /**
     * Shared by ACCEPT and REJECT; the `which` argument tells the two apart.
     */
    private DialogInterface.OnClickListener buttonClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // adapter is null when no user data was found, so an empty list is sent in that case.
            ArrayList<Vehicle> checkedItem = adapter != null ? adapter.getCheckedItem() : new ArrayList<Vehicle>();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                followInfo.setFollowStatus(Follow.Status.ACCEPTED);
            } else {
                followInfo.setFollowStatus(Follow.Status.REJECTED);
            }
            // The third argument is true only for REJECT; ACCEPT sends false with the same checked
            // list.
            presenter.updateVisibleSelectedMyVehicle(followInfo, checkedItem, which == DialogInterface.BUTTON_NEGATIVE);
            dialog.dismiss();
            // The dismiss listener set in showFollowRequestDialog also calls finish, so any way of
            // closing the dialog ends the activity.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot_limit);
        ButterKnife.bind(this);

        hideActionBar();

        // Read under the key "followerInfo" before showFollowRequestDialog, which puts its
        // username into the message.
        followInfo = (FollowInfo)getIntent().getSerializableExtra("followerInfo");

        // Must run before the branch below, because it assigns dialog and the layout and list
        // fields that showVehicleSelection and setDialogButtonsEnabled use.
        showFollowRequestDialog();

        if (getManagerGroup().getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            showVehicleSelection();
        } else {
            // Both buttons stay off until onSignedInConnectAutoPlatform runs showVehicleSelection.
            setDialogButtonsEnabled(false);
        }
    }

    @Override
    protected void onNotYetSignedIn() {
        getManagerGroup().getConnectAutoInfoManager().requestSigninToSamsungAccountAgent(getApplicationContext(), this);
    }

    @Override
    public void onSignedInConnectAutoPlatform() {
        Log.d(logTag, "onSignedInConnectAutoPlatform : Info arrived");
        showVehicleSelection();
    }

    /**
     * Swaps the progress layout for the vehicle list, enables both buttons and builds the
     * presenter. setUpVehicleList then turns ACCEPT back off until a vehicle is checked.
     */
    private void showVehicleSelection() {
        progressLayout.setVisibility(View.GONE);
        popupInfoLayout.setVisibility(View.VISIBLE);
        setDialogButtonsEnabled(true);
        presenter = new ManagingMemberPresenterImpl(this, getManagerGroup());

        setUpVehicleList();
    }

    private void setDialogButtonsEnabled(boolean enabled) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enabled);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(enabled);
    }

    private void showFollowRequestDialog() {
        dialog = new AlertDialog(this);
        dialog.setTitle("Following request received");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "ACCEPT", buttonClickListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "REJECT", buttonClickListener);
        // Outside taps do not close the dialog, so the user must answer with a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        dialog.setTitle(getString(R.string.vehicle_location_manage_follower_request_title));
        dialog.inflateBodyView(R.layout.popup_following_req_received);
        // The message view, layout views and buttons are looked up only after the body is inflated
        // and the dialog is shown.
        dialog.show();

        TextView message = (TextView) dialog.findViewById(R.id.following_req_message_text);
        // The localized description is a format string that receives the follower's username.
        message.setText(String.format(getString(R.string.vehicle_location_manage_follower_request_description), followInfo.getUsername()));
        // ACCEPT starts disabled; REJECT stays usable unless onCreate turns both buttons off.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        progressLayout = (LinearLayout) dialog.findViewById(R.id.progress_layout);
        popupInfoLayout = (LinearLayout) dialog.findViewById(R.id.popup_info_layout);
        vehicleListView = (ListView) dialog.findViewById(R.id.vehicle_list_to_accept);
    }

    private void setUpVehicleList() {
        User user = getManagerGroup().getConnectAutoInfoManager().getUser();

        // Disabled again before the adapter is built. Its constructor reports the initial
        // checked count, and with an empty member list nothing is pre-checked, so ACCEPT stays
        // off. Without user data there is no adapter, and ACCEPT stays off as well.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        if(user != null) {
            vehicles = user.getVehicles();
            // The activity is passed as both listener and context. The empty member list means no
            // vehicle starts checked.
            adapter = new AddMemberDialogAdapter(this, this, vehicles, new ArrayList<String>());
            vehicleListView.setAdapter(adapter);
        }
    }

    @Override
    public void updateView(List<FollowInfo> followInfos) {

    }

    @Override
    public void updateMemberListView(List<FollowInfo> followInfoList) {

    }

    @Override
    public void onCheckedItem(int checkedItemCount) {
        // ACCEPT needs at least one checked vehicle: a count of 0 disables it and 1 or more
        // enables it. REJECT is never changed here.
        if(checkedItemCount ==0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
    }
}
