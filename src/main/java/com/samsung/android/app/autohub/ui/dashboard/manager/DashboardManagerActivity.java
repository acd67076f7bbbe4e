/*
 * Screen that lets the user switch dashboard tiles on and off for the current vehicle. onCreate
 * builds the presenter with the manager group and asks it to load the tiles. The presenter answers
 * through setDashboardItemState, which wraps the list in a new adapter bound to the same
 * presenter. The presenter keeps the edited states and writes them out from onPause and again from
 * onDestroy.
 */
package com.samsung.android.app.autohub.ui.dashboard.manager;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.DashboardItemState;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

import java.util.List;

public class DashboardManagerActivity extends BaseActivity implements DashboardManagerView {
    private ListView listView;
    private DashboardManagerAdapter adapter;
    private DashboardManagerPresenter presenter;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dashboard_manager);
        setActionBarBackButton(true);
        setActionBarTitle(R.string.edit_dashboard);
        setActionBarElevation(getResources().getDimensionPixelSize(R.dimen.action_bar_elevation));

        // Kept for the adapter, which uses it to inflate rows and read title strings.
        context = getApplicationContext();
        listView = (ListView) findViewById(R.id.dashboard_manager_list);
        presenter = new DashboardManagerPresenterImpl(this, getManagerGroup());
        // The presenter field must be assigned before this call, because loading calls back into
        // setDashboardItemState, which hands the presenter to the adapter.
        presenter.setDashboardManagerItemList();
        presenter.onCreate();
    }

    @Override
    protected void onDestroy() {
        presenter.saveDashboardItemState();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        presenter.saveDashboardItemState();
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                isConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return isConsumed;
    }

    @Override
    public void setDashboardItemState(List<DashboardItemState> itemList) {
        adapter = new DashboardManagerAdapter(context,presenter,itemList);
        listView.setAdapter(adapter);
    }
}
