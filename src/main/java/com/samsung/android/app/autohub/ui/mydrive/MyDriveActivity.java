package com.samsung.android.app.autohub.ui.mydrive;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.mydrive.drivingscore.DrivingScoreFragment;
import com.samsung.android.app.autohub.ui.mydrive.fuel.FuelFragment;
import com.samsung.android.app.autohub.ui.mydrive.journeys.JourneysFragment;

/**
 * Hosts the journeys, driving score and fuel screens as three tabs. The tab shown first comes from
 * the SHOW_MY_DRIVE_POSITION extra: 0 journeys, 1 driving score, 2 fuel; without it the journeys
 * tab opens. A tab's fragment is made on its first selection and is then only hidden, so each
 * fragment loads its data once per visit to this screen.
 */
public class MyDriveActivity extends BaseActivity {

    private static final String TAG = MyDriveActivity.class.getSimpleName();
    public static final String EXTRA_POSITION = "com.samsung.android.app.autohub.SHOW_MY_DRIVE_POSITION";
    private static final String STATE_POSITION = "my_drive_position";
    private static final int[] TAB_IDS = {R.id.my_drive_tab_journeys, R.id.my_drive_tab_driving_score,
            R.id.my_drive_tab_fuel};

    /**
     * -1 until the first tab is selected.
     */
    private int currentPosition = -1;

    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == v.getId()) {
                    selectTab(i);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_drive);

        setActionBarBackButton(true);
        setActionBarTitle(R.string.my_drive);
        setActionBarElevation(0);

        for (int tabId : TAB_IDS) {
            findViewById(tabId).setOnClickListener(tabClickListener);
        }

        // BaseActivity has already sent the user to the splash screen when no one is signed in,
        // so no tab is opened then.
        if (getManagerGroup().getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
            if (savedInstanceState != null) {
                position = savedInstanceState.getInt(STATE_POSITION, position);
            }
            selectTab(position);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, currentPosition);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows the tab at position, making its fragment the first time. A position out of range opens
     * the journeys tab.
     */
    private void selectTab(int position) {
        if (position < 0 || position >= TAB_IDS.length) {
            position = 0;
        }
        Log.d(TAG, "selectTab() " + position);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(getTabTag(i));
            if (i == position) {
                if (fragment == null) {
                    transaction.add(R.id.my_drive_fragment_container, createFragment(i), getTabTag(i));
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            findViewById(TAB_IDS[i]).setSelected(i == position);
        }
        transaction.commit();
        currentPosition = position;
    }

    private String getTabTag(int position) {
        return TAG + position;
    }

    private Fragment createFragment(int position) {
        switch (position) {
            case 1:
                return new DrivingScoreFragment();
            case 2:
                return new FuelFragment();
            default:
                return new JourneysFragment();
        }
    }

    /**
     * Height in pixels of the area the tabs' fragments fill. Before the first layout it falls back
     * to the display height less the tab bar.
     */
    public int getFragmentLayoutHeight(Context context) {
        View container = findViewById(R.id.my_drive_fragment_container);
        if (container != null && container.getHeight() > 0) {
            return container.getHeight();
        }
        int height = context.getResources().getDisplayMetrics().heightPixels;
        View tabs = findViewById(R.id.my_drive_tabs);
        if (tabs != null) {
            height -= tabs.getHeight();
        }
        return height;
    }

    /**
     * Called by the tabs when their data source reports that no one is signed in.
     */
    public void isAutoInfoManagerIsNotAvailable() {
        Log.d(TAG, "isAutoInfoManagerIsNotAvailable()");
        onNotYetSignedIn();
    }
}
