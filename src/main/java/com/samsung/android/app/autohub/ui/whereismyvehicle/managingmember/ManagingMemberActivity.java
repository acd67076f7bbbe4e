/*
 * Hosts the two member lists and keeps the menu and the checkbox action bar in step with them.
 * currentTab picks the fragment that the menu, delete mode and select-all act on. deleteMode
 * controls tab switching, the back key and the handling of fragment callbacks. Fragments report
 * check counts and list changes through OnListItemStatusListener, and these reports end in
 * invalidateOptionsMenu, after which onPrepareOptionsMenu recomputes the add and delete items from
 * the current fragment. Entering and leaving delete mode go through changeView with the STATE
 * constants, and rows are deleted only when delete mode is left from the Delete item.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.managingmember;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.FollowInfo;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

/**
 * Member management (SHOW_MANAGING_MEMBER): two tabs, the members this user follows and the
 * members following this user, each a ManagingMemberFragment. "Delete" switches the shown list to
 * a multi-select delete mode; "Add" opens the add-member screen while fewer than the maximum are
 * followed.
 */
public class ManagingMemberActivity extends BaseActivity implements OnListItemStatusListener {

    private static final String TAG = ManagingMemberActivity.class.getSimpleName();

    /**
     * Tab indices stored in currentTab.
     */
    private static final int TAB_FOLLOWING = 0;
    private static final int TAB_FOLLOWERS = 1;
    /**
     * Limit on members followed; it is checked before the add screen opens and inserted into the
     * limit dialog's message.
     */
    private static final int MAX_FOLLOWING_NUMBER = 3;
    /**
     * changeView states of ManagingMemberFragment.
     */
    private static final int STATE_SELECT = 0;
    private static final int STATE_VIEW = 1;

    /**
     * These tags let onCreate find the fragments the FragmentManager restored after recreation
     * instead of adding a second pair.
     */
    private static final String TAG_FOLLOWING = "following";
    private static final String TAG_FOLLOWERS = "followers";

    private ManagingMemberFragment followingFragment;
    private ManagingMemberFragment followerFragment;
    private TextView followingTab;
    private TextView followersTab;
    private View followingContainer;
    private View followersContainer;

    private int currentTab = TAB_FOLLOWING;
    /**
     * True while the shown list is in multi-select delete mode; the menu, back handling, tab
     * clicks and the check callbacks all depend on it.
     */
    private boolean deleteMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managing_member);

        setActionBarBackButton(true);
        setActionBarTitle(R.string.vehicle_location_managing_member);

        followingTab = (TextView) findViewById(R.id.managing_member_tab_following);
        followersTab = (TextView) findViewById(R.id.managing_member_tab_followers);
        followingContainer = findViewById(R.id.managing_member_following_container);
        followersContainer = findViewById(R.id.managing_member_followers_container);
        followingTab.setOnClickListener(tabClickListener);
        followersTab.setOnClickListener(tabClickListener);

        // The type must be set before the fragment creates its view, so restored fragments get it
        // here too.
        FragmentManager fragmentManager = getFragmentManager();
        followingFragment = (ManagingMemberFragment) fragmentManager.findFragmentByTag(TAG_FOLLOWING);
        followerFragment = (ManagingMemberFragment) fragmentManager.findFragmentByTag(TAG_FOLLOWERS);
        // The restored pair is reused only when both fragments are found; otherwise a new pair is
        // created and added.
        if (followingFragment == null || followerFragment == null) {
            followingFragment = new ManagingMemberFragment();
            followerFragment = new ManagingMemberFragment();
            followingFragment.setFollowingType(FollowInfo.FollowType.FOLLOWING);
            followerFragment.setFollowingType(FollowInfo.FollowType.FOLLOWER);
            fragmentManager.beginTransaction()
                    .add(R.id.managing_member_following_container, followingFragment, TAG_FOLLOWING)
                    .add(R.id.managing_member_followers_container, followerFragment, TAG_FOLLOWERS)
                    .commit();
        } else {
            followingFragment.setFollowingType(FollowInfo.FollowType.FOLLOWING);
            followerFragment.setFollowingType(FollowInfo.FollowType.FOLLOWER);
        }

        // Every onCreate, restored or not, starts on the following tab.
        selectTab(TAB_FOLLOWING);
    }

    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tabs stay put while rows are being selected for deletion.
            if (!deleteMode) {
                // Any view other than the followers tab selects the following tab.
                selectTab(v.getId() == R.id.managing_member_tab_followers ? TAB_FOLLOWERS : TAB_FOLLOWING);
            }
        }
    };

    /**
     * Shows one container and hides the other, marks the matching tab as selected, then refreshes
     * the menu because add and delete visibility depend on the tab.
     */
    private void selectTab(int tab) {
        currentTab = tab;
        followingContainer.setVisibility(tab == TAB_FOLLOWING ? View.VISIBLE : View.GONE);
        followersContainer.setVisibility(tab == TAB_FOLLOWERS ? View.VISIBLE : View.GONE);
        followingTab.setSelected(tab == TAB_FOLLOWING);
        followersTab.setSelected(tab == TAB_FOLLOWERS);
        invalidateOptionsMenu();
    }

    private ManagingMemberFragment getCurrentFragment() {
        return currentTab == TAB_FOLLOWERS ? followerFragment : followingFragment;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_managing_member, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        ManagingMemberFragment fragment = getCurrentFragment();
        // Add shows only outside delete mode and only on the following tab.
        menu.findItem(R.id.menu_managing_member_add).setVisible(!deleteMode && currentTab == TAB_FOLLOWING);
        // Outside delete mode, Delete needs a non-empty list. Inside delete mode it also confirms
        // the deletion and needs at least one checked row; for example, 4 rows with 0 checked hide
        // it.
        menu.findItem(R.id.menu_managing_member_delete).setVisible(deleteMode
                ? fragment.getCheckedItemCount() > 0 : fragment.getListItemSize() > 0);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The back arrow takes the same path as the back key, so in delete mode it cancels
                // the selection instead of closing the screen.
                onBackPressed();
                return true;
            case R.id.menu_managing_member_add:
                startAddMember();
                return true;
            case R.id.menu_managing_member_delete:
                // The same item enters delete mode and, pressed again, confirms deletion of the
                // checked rows.
                if (deleteMode) {
                    leaveDeleteMode(true);
                } else {
                    enterDeleteMode();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        if (deleteMode) {
            leaveDeleteMode(false);
        } else {
            finishActivity();
        }
    }

    private void startAddMember() {
        // At 3 or more followed members a dialog states the limit and the add screen is not
        // opened.
        if (followingFragment.getFollowingMemberCnt() >= MAX_FOLLOWING_NUMBER) {
            AlertDialog dialog = new AlertDialog(this);
            dialog.setMessage(String.format(getString(R.string.follow_maximum_number_dialog), MAX_FOLLOWING_NUMBER));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // The add screen is opened by an implicit action string rather than by class.
            startActivity(new Intent("com.samsung.android.app.autohub.SHOW_ADD_MEMBER"));
        }
    }

    private void enterDeleteMode() {
        // Set before changeView, so check-count callbacks the fragment makes during the switch
        // already pass the deleteMode checks.
        deleteMode = true;
        getCurrentFragment().changeView(STATE_SELECT, false);
        showCheckBoxActionBar(selectAllListener, true);
        // Shows the number of rows already checked, or the select-members prompt when none are
        // checked.
        updateCheckedTitle(getCurrentFragment().getCheckedItemCount());
        invalidateOptionsMenu();
    }

    /**
     * With isDelete the checked members are deleted as the list leaves selection mode.
     */
    private void leaveDeleteMode(boolean isDelete) {
        Log.d(TAG, "leaveDeleteMode : " + isDelete);
        // changeView runs while deleteMode is still true, and with isDelete the checked rows are
        // removed; the flag is cleared only afterwards.
        getCurrentFragment().changeView(STATE_VIEW, isDelete);
        deleteMode = false;
        // Puts the normal title back in place of the checkbox bar.
        hideCheckBoxActionBar(R.string.vehicle_location_managing_member, true);
        invalidateOptionsMenu();
    }

    private final View.OnClickListener selectAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The fragment reports back through onAllCheckedItem, which refreshes the title and
            // the menu.
            getCurrentFragment().allCheckedCheckBox();
        }
    };

    /**
     * The title shows the number checked, or a prompt at zero. The select-all box is ticked only
     * when every row is checked: 3 of 3 ticks it, while 2 of 3 or 0 of 0 leave it clear.
     */
    private void updateCheckedTitle(int checkedCount) {
        int size = getCurrentFragment().getListItemSize();
        setCheckBoxActionBarTitle(checkedCount > 0 ? String.valueOf(checkedCount) : getString(R.string.vehicle_location_select_members));
        setCheckBoxActionBarChecked(checkedCount > 0 && checkedCount == size);
    }

    @Override
    public void onAllCheckedItem() {
        // Ignored outside delete mode; the count is read back from the fragment because this
        // callback carries none.
        if (deleteMode) {
            updateCheckedTitle(getCurrentFragment().getCheckedItemCount());
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onCheckedItem(int checkedItem) {
        // Uses the count passed in rather than asking the fragment.
        if (deleteMode) {
            updateCheckedTitle(checkedItem);
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onCurrentListUpdated() {
        // A changed list can change whether Delete should show, so the menu is rebuilt.
        invalidateOptionsMenu();
    }
}
