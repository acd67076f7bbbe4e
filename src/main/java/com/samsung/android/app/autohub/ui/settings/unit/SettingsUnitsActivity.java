/*
 * Shows the unit settings screen: four rows for fuel capacity, fuel cost currency, distance and
 * fuel economy, each with a secondary text view holding the unit stored in SettingModel. onCreate
 * binds the views and lets the presenter set up the action bar. onResume reloads all four units,
 * and their ordinals into selectedOptions, each time the screen returns. Tapping a row opens a
 * PopupWindow of options anchored on that row's text view; choosing one updates the text, the
 * selected slot and SettingModel, then saves and notifies two dashboard items. At most one popup
 * is held in popupWindow, and onDestroy dismisses it.
 */
package com.samsung.android.app.autohub.ui.settings.unit;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.common.entity.CurrencyUnit;
import com.samsung.android.app.autohub.common.entity.DistanceUnit;
import com.samsung.android.app.autohub.common.entity.FuelCapacityUnit;
import com.samsung.android.app.autohub.common.entity.FuelEconomyUnit;
import com.samsung.android.app.autohub.common.entity.SettingModel;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.dashboard.DashboardViewType;

/**
 * Passed to its presenter as the SettingsUnitsView, so the presenter drives the action bar through
 * this activity.
 */
public class SettingsUnitsActivity extends BaseActivity implements SettingsUnitsView {

    /**
     * Created in onCreate; null before that.
     */
    private SettingsUnitsPresenter presenter = null;
    private PopupWindow popupWindow;
    /**
     * Selected option per setting, indexed by the four *_INDEX constants. onResume fills each slot
     * with the stored enum's ordinal and a popup click with the tapped child's position, so both
     * must follow the same order.
     */
    private int[] selectedOptions = new int[4];

    /**
     * Fixed slots into selectedOptions; each row click passes one as the popup index.
     */
    private static final int FUEL_INDEX = 0;
    private static final int FUEL_COST_INDEX = 1;
    private static final int DISTANCE_INDEX = 2;
    private static final int FUEL_ECONOMY_INDEX = 3;
    /**
     * Slot of the popup opened last, -1 until the first. The option listeners read it when tapped
     * rather than capturing it.
     */
    private int popupIndex = -1;

    /**
     * Bound by ButterKnife.bind in onCreate; the four row layouts are the click targets.
     */
    @Bind(R.id.settingunitfuel_layout)
    LinearLayout settingUnitFuelLinearLayout;

    @Bind(R.id.settingunitfuelcost_layout)
    LinearLayout settingUnitFuelCostLinearLayout;

    @Bind(R.id.settingunitdistance_layout)
    LinearLayout settingUnitDistanceLinearLayout;

    @Bind(R.id.settingunitpotentialfuel_layout)
    LinearLayout settingUnitPotentialFuelLinearLayout;

    /**
     * Secondary text views show the current unit, anchor the popup and are rewritten when an
     * option is chosen.
     */
    @Bind(R.id.setting_unit_fuel_second_textview)
    TextView settingUnitFuelSecondTextView;

    @Bind(R.id.setting_unit_fuel_cost_second_textview)
    TextView settingUnitFuelCostSecondTextview;

    @Bind(R.id.setting_unit_distance_secondary)
    TextView settingUnitDistanceSecondTextView;

    @Bind(R.id.setting_unit_potential_fuel_second_textview)
    TextView settingUnitPotentialFuelSecondTextview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding finds every @Bind view
        // in it and fails if one is missing.
        setContentView(R.layout.activity_setting_unit);
        ButterKnife.bind(this);

        // getManagerGroup comes from BaseActivity. presenter.onCreate then shows the action bar
        // with a back button and the title.
        presenter = new SettingsUnitsPresenterImpl(this, getManagerGroup());
        presenter.onCreate();
    }

    @Override
    protected void onResume() {
        // Runs each time the screen comes to the front, so units changed while it was hidden show
        // again. Each block stores the enum's ordinal as the selected popup slot, then sets the
        // row's text.
        super.onResume();
        ///////////////////////////////
        //// Show distance setting ////
        ///////////////////////////////
        //set default unit
        selectedOptions[DISTANCE_INDEX] = SettingModel.getDistanceUnit().ordinal();
        DistanceUnit distanceUnit = SettingModel.getDistanceUnit();
        // Only KILOMETER and MILE set a text; any other value leaves the text the layout gave it.
        if(distanceUnit == DistanceUnit.KILOMETER) {
            settingUnitDistanceSecondTextView.setText(R.string.setting_unit_distance_description_kilometer);
        } else if(distanceUnit == DistanceUnit.MILE) {
            settingUnitDistanceSecondTextView.setText(R.string.setting_unit_distance_description_mile);
        }

        //////////////////////////////
        //// Show currency setting ////
        //////////////////////////////
        //set default unit
        selectedOptions[FUEL_COST_INDEX] = SettingModel.getCurrencyUnit().ordinal();
        CurrencyUnit currencyUnit = SettingModel.getCurrencyUnit();
        // Any currency without its own case shows the dollars text.
        switch(currencyUnit) {
            case US_DOLLAR :
                settingUnitFuelCostSecondTextview.setText(R.string.popup_setting_unit_cost_dollars);
                break;
            case POUND :
                settingUnitFuelCostSecondTextview.setText(R.string.popup_setting_unit_cost_pound);
                break;
            case EURO :
                settingUnitFuelCostSecondTextview.setText(R.string.popup_setting_unit_cost_euro);
                break;
            default :
                settingUnitFuelCostSecondTextview.setText(R.string.popup_setting_unit_cost_dollars);
                break;
        }

        //////////////////////////////
        //// Show fuel capacity setting ////
        //////////////////////////////
        //set default unit
        selectedOptions[FUEL_INDEX] = SettingModel.getFuelCapacityUnit().ordinal();
        FuelCapacityUnit fuelCapacityUnit = SettingModel.getFuelCapacityUnit();

        // Any capacity unit without its own case shows the US gallons text.
        switch (fuelCapacityUnit){
            case US_GALLON :
                settingUnitFuelSecondTextView.setText(R.string.popup_setting_unit_fuel_gallons_us);
                break;
            case UK_GALLON :
                settingUnitFuelSecondTextView.setText(R.string.popup_setting_unit_fuel_gallons_imperial);
                break;
            case LITER :
                settingUnitFuelSecondTextView.setText(R.string.popup_setting_unit_fuel_litres);
                break;
            default :
                settingUnitFuelSecondTextView.setText(R.string.popup_setting_unit_fuel_gallons_us);
                break;
        }

        //////////////////////////////
        //// Show fuel economy setting ////
        //////////////////////////////
        //set default unit
        selectedOptions[FUEL_ECONOMY_INDEX] = SettingModel.getFuelEconomyUnit().ordinal();
        FuelEconomyUnit fuelEconomyUnit = SettingModel.getFuelEconomyUnit();
        // Each of the seven cases has its own text; anything else shows the US mpg text.
        switch (fuelEconomyUnit){
            case US_MILE_PER_GALLON :
                settingUnitPotentialFuelSecondTextview.setText(R.string.popup_setting_unit_fuel_economy_mpg_us);
                break;
            case UK_MILE_PER_GALLON :
                settingUnitPotentialFuelSecondTextview.setText(R.string.popup_setting_unit_fuel_economy_mpg_uk);
                break;
            case KILOMETER_PER_LITER :
                settingUnitPotentialFuelSecondTextview.setText(R.string.popup_setting_unit_fuel_economy_kilometres_litre);
                break;
            case KILOMETER_PER_US_GALLON :
                settingUnitPotentialFuelSecondTextview.setText(R.string.popup_setting_unit_fuel_economy_kilometres_per_us_gallon);
                break;
            case KILOMETER_PER_UK_GALLON :
                settingUnitPotentialFuelSecondTextview.setText(R.string.popup_setting_unit_fuel_economy_kilometres_per_uk_gallon);
                break;
            case MILE_PER_LITER :
                settingUnitPotentialFuelSecondTextview.setText(R.string.popup_setting_unit_fuel_economy_miles_per_litre);
                break;
            case LITER_PER_100_KILOMETER :
                settingUnitPotentialFuelSecondTextview.setText(R.string.popup_setting_unit_fuel_economy_liter_per_100_kilometer);
                break;
            default :
                settingUnitPotentialFuelSecondTextview.setText(R.string.popup_setting_unit_fuel_economy_mpg_us);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing a showing popup before the activity is destroyed keeps its window from
        // staying attached. Clearing the field drops the reference.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // The home arrow, enabled by the presenter, closes the screen; other items go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Each row passes its secondary text view id and its selectedOptions slot. The id picks the
     * popup layout, anchors the popup and receives the chosen text.
     */
    @OnClick(R.id.settingunitfuel_layout)
    void onClickShowSettingFuel() {
        showResetDataPopup(R.id.setting_unit_fuel_second_textview, FUEL_INDEX);
    }

    @OnClick(R.id.settingunitfuelcost_layout)
    void onClickShowSettingFuelCost() {
        showResetDataPopup(R.id.setting_unit_fuel_cost_second_textview, FUEL_COST_INDEX);
    }

    @OnClick(R.id.settingunitdistance_layout)
    void onClickShowSettingDistance() {
        showResetDataPopup(R.id.setting_unit_distance_secondary, DISTANCE_INDEX);
    }

    @OnClick(R.id.settingunitpotentialfuel_layout)
    void onClickShowSettingFuelEconomy() {
        showResetDataPopup(R.id.setting_unit_potential_fuel_second_textview, FUEL_ECONOMY_INDEX);
    }

    /**
     * Replaces any open popup, inflates the layout for viewId, highlights the current option,
     * wires the option clicks, then shows the popup just over the anchor.
     */
    @Override
    public void showResetDataPopup(final int viewId, final int index) {
        if (popupIndex != index) {
            popupIndex = index;
        }

        // Only one popup is kept: any previous one is dismissed and dropped before the new one is
        // built.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }

        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        int popupResId = 0;
        // viewId must be one of the four secondary text view ids, and each maps to its own popup
        // layout.
        switch (viewId) {
            case R.id.setting_unit_fuel_second_textview:
                popupResId = R.layout.setting_unit_popup_fuel;
                break;
            case R.id.setting_unit_fuel_cost_second_textview:
                popupResId = R.layout.setting_unit_popup_cost;
                break;
            case R.id.setting_unit_distance_secondary:
                popupResId = R.layout.setting_unit_popup_distance;
                break;
            case R.id.setting_unit_potential_fuel_second_textview:
                popupResId = R.layout.setting_unit_popup_fuel_economy;
                break;
        }
        View popUpView = layoutInflater.inflate(popupResId, null);
        // Every child of this container is cast to a TextView option, so the popup layouts may
        // hold nothing else there.
        LinearLayout parentLayout = (LinearLayout) popUpView.findViewById(R.id.popupsettingunit_layout);

        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            final TextView option = (TextView) parentLayout.getChildAt(i);
            // Example: with the distance unit stored as ordinal 1, the second child of the
            // distance popup gets the selected color. This is correct only while the popup lists
            // its options in the enum's order.
            if (i == selectedOptions[popupIndex]) {
                option.setTextColor(getResources().getColor(R.color.color_settingunitpopupitem_select));
            }

            // Copied to a final local so each listener keeps its own loop position.
            final int optionIndex = i;
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looked up again at click time; the chosen option's text becomes the row's
                    // secondary text.
                    TextView runTextView = (TextView) findViewById(viewId);
                    runTextView.setText(((TextView) v).getText().toString());
                    // popupIndex is read at click time, not when the listener was made. It still
                    // matches this popup, because opening another popup replaces this one.
                    selectedOptions[popupIndex] = optionIndex;
                    if (popupWindow != null) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                    // The option's view id, not its position, decides which enum value is stored.
                    // An id matching no case stores nothing, but the code below still saves and
                    // notifies.
                    switch (option.getId()) {
                        case R.id.popupsettingunitcost_us_textview:
                            SettingModel.setCurrencyUnit(CurrencyUnit.US_DOLLAR);
                            break;
                        case R.id.popupsettingunitcost_pound_textview:
                            SettingModel.setCurrencyUnit(CurrencyUnit.POUND);
                            break;
                        case R.id.popupsettingunitcost_euro_textview:
                            SettingModel.setCurrencyUnit(CurrencyUnit.EURO);
                            break;
                        case R.id.popupsettingunitdistance_mile_textview:
                            SettingModel.setDistanceUnit(DistanceUnit.MILE);
                            break;
                        case R.id.popupsettingunitdistance_kilometres_textview:
                            SettingModel.setDistanceUnit(DistanceUnit.KILOMETER);
                            break;
                        case R.id.popupsettingunitfuelgallons_us_textview:
                            SettingModel.setFuelCapacityUnit(FuelCapacityUnit.US_GALLON);
                            break;
                        case R.id.popupsettingunitfuelgallons_imperial_textview:
                            SettingModel.setFuelCapacityUnit(FuelCapacityUnit.UK_GALLON);
                            break;
                        case R.id.popupsettingunitfuelgallons_litres_textview:
                            SettingModel.setFuelCapacityUnit(FuelCapacityUnit.LITER);
                            break;
                        case R.id.popup_setting_unit_fuel_economy_mpg_us_textview:
                            SettingModel.setFuelEconomyUnit(FuelEconomyUnit.US_MILE_PER_GALLON);
                            break;
                        case R.id.popup_setting_unit_fuel_economy_mpg_uk_textview:
                            SettingModel.setFuelEconomyUnit(FuelEconomyUnit.UK_MILE_PER_GALLON);
                            break;
                        case R.id.popup_setting_unit_fuel_economy_kilometres_litre_textview:
                            SettingModel.setFuelEconomyUnit(FuelEconomyUnit.KILOMETER_PER_LITER);
                            break;
                        case R.id.popup_setting_unit_fuel_economy_kilometres_per_us_gallon_textview:
                            SettingModel.setFuelEconomyUnit(FuelEconomyUnit.KILOMETER_PER_US_GALLON);
                            break;
                        case R.id.popup_setting_unit_fuel_economy_kilometres_per_uk_gallon_textview:
                            SettingModel.setFuelEconomyUnit(FuelEconomyUnit.KILOMETER_PER_UK_GALLON);
                            break;
                        case R.id.popup_setting_unit_fuel_economy_miles_per_litre_textview:
                            SettingModel.setFuelEconomyUnit(FuelEconomyUnit.MILE_PER_LITER);
                            break;
                        case R.id.popup_setting_unit_fuel_economy_liter_per_100_kilometer:
                            SettingModel.setFuelEconomyUnit(FuelEconomyUnit.LITER_PER_100_KILOMETER);
                            break;
                    }
                    //Persist the changed settings and notify listeners
                    SettingModel.save(SettingsUnitsActivity.this);
                    // Sent after every choice, whichever unit changed, to both the
                    // FUEL_ECONOMY_ECO and JOURNEYS dashboard items.
                    getManagerGroup().getEventManager().notifyListeners(ManagerEvent.ON_CHANGED_DASH_BOARD_ITEM, DashboardViewType.FUEL_ECONOMY_ECO);
                    getManagerGroup().getEventManager().notifyListeners(ManagerEvent.ON_CHANGED_DASH_BOARD_ITEM, DashboardViewType.JOURNEYS);

                }
            });
        }
        // The true flag makes the popup focusable so it receives key events, which the key
        // listener below relies on.
        popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The content view must be focusable in touch mode to receive those key events.
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any key, including back, closes the popup. Returning false leaves the event
                // unconsumed.
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                return false;
            }
        });

        popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches that reach the content view itself close the popup; returning false
                // leaves them unconsumed.
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                return false;
            }
        });

        popupWindow.setFocusable(true);
        // With outside touches enabled, tapping elsewhere also closes the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(getResources().getDimension(R.dimen.common_dialog_elevation));
        popupWindow.setTouchable(true);
        View anchorView = findViewById(viewId);
        // Example: an anchor height of 50 px, text size of 42 px and padding of 24 px give y =
        // 116. The popup then opens 116 px above the anchor's bottom edge, 66 px above its top,
        // and covers the row.
        int y = anchorView.getHeight() + getResources().getDimensionPixelSize(R.dimen.common_multilinelistitem_textsize) + getResources().getDimensionPixelSize(R.dimen.common_multilinelistitem_topbottom_padding);
        popupWindow.showAsDropDown(anchorView, 0, -y, Gravity.NO_GRAVITY);
    }
}
