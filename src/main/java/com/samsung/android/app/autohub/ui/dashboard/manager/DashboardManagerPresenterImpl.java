/*
 * Loads the current vehicle's tile list from the dashboard database. It hands the view a copy
 * without the stationary tiles, then applies each switch change to the loaded list so that shown
 * tiles keep consecutive positions. saveDashboardItemState writes that same list back.
 * setDashboardManagerItemList must run first, because the other methods read itemStates, which
 * stays null until a load.
 */
package com.samsung.android.app.autohub.ui.dashboard.manager;

import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.common.entity.DashboardItemState;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class DashboardManagerPresenterImpl extends BasePresenterImpl implements DashboardManagerPresenter {
    private DashboardManagerView view;
    private List<DashboardItemState> itemStates;

    public DashboardManagerPresenterImpl(DashboardManagerView view,ManagerGroup mManagerGroup){
        super(mManagerGroup);
        this.view = view;
    }


    @Override
    public void saveDashboardItemState() {
        // Writes the whole list, including stationary items, for the current vehicle, then raises
        // ON_UPDATE_DASH_BOARD_ITEM_STATE to the event manager's listeners. Nothing is saved when no list was loaded.
        if (itemStates == null) {
            return;
        }
        String deviceUuid = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
        managerGroup.getConnectAutoDBManager().getDashboardDB().updateDashboardItemState(deviceUuid,itemStates);
        managerGroup.getEventManager().notifyListeners(ManagerEvent.ON_UPDATE_DASH_BOARD_ITEM_STATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void setDashboardManagerItemList() {
        // Tiles load only when the device state is not "REGISTERED"; otherwise itemStates stays
        // null, the view gets no list and saving does nothing.
        if(!"REGISTERED".equals(managerGroup.getConnectAutoInfoManager().getDevice().getDeviceState())){
            String deviceUuid = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
            itemStates = managerGroup.getConnectAutoDBManager().getDashboardDB().getDashboardItemStateList(deviceUuid);

            // An empty or missing list leaves the view untouched, so no adapter is set.
            if(itemStates != null && itemStates.size() > 0){
                List<DashboardItemState> displayItem = new ArrayList<>();
                for(DashboardItemState item : itemStates){
                    int dashBoardViewType = item.getDashboardViewType();
                    int state = getDashboardManagerItemValue(dashBoardViewType);
                    int position = item.getPosition();
                    if(!DashboardUtil.isStationaryItem(dashBoardViewType)) {
                        // New objects are built, so the view's list is separate from itemStates;
                        // edits come back through updateDashboardItemState by view type.
                        displayItem.add(new DashboardItemState(dashBoardViewType, state, position));
                    }
                }
                view.setDashboardItemState(displayItem);
            }
        }
    }

    /**
     * Returns 1 plus the number of shown non-stationary tiles, which is the last position those
     * tiles hold: with tiles on at 2 and 3 it returns 3.
     */
    private int countActiveItems(){
        int count = 1;

        for(DashboardItemState item : itemStates){
            if(!DashboardUtil.isStationaryItem(item.getDashboardViewType())) {
                if(item.getState() == 1){
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void updateDashboardItemState(int dashboardViewType, int state) {
        for(int i = 0; i < itemStates.size(); i++){
            if(itemStates.get(i).getDashboardViewType() == dashboardViewType) {
                if(state == 1){
                    // The tile's state is still 0 here, so it is not counted and goes right after
                    // the shown tiles: with two shown it gets 3 + 1 = 4. Setting the state before
                    // this call would skip a position.
                    int selectedItemPosition = countActiveItems() + 1;
                    itemStates.get(i).setPosition(selectedItemPosition);
                }else{
                    // Shown tiles after a switched-off one move up, so shown tiles keep positions
                    // 2, 3, ... and a tile switched on again gets a position of its own, after them.
                    for(DashboardItemState item : itemStates){
                        // Example: with tiles at 2, 3 and 4, switching off the one at 3 moves the
                        // tile at 4 to 3. Nothing shifts when the tile was already off.
                        if(itemStates.get(i).getState() == 1 && !DashboardUtil.isStationaryItem(item.getDashboardViewType())
                                && item.getPosition() > itemStates.get(i).getPosition()){
                            item.setPosition(item.getPosition() - 1);
                        }
                    }
                    // The position is cleared only after the shift, because the shift compares
                    // against the old value.
                    itemStates.get(i).setPosition(-1);
                }
                itemStates.get(i).setState(state);
            }
        }
    }

    public int getDashboardManagerItemValue(int dashboardViewType){
        // -1 is returned when no tile has that view type.
        int ret = -1;

        for(DashboardItemState item : itemStates){
            if(item.getDashboardViewType() == dashboardViewType){
                ret =  item.getState();
                break;
            }
        }
        return ret;
    }
}
