/*
 * Wires SettingsUnitsActivity's views through ButterKnife. bind looks up eight views in the source
 * by resource id, casts each into the matching activity field, and gives the four row layouts
 * click listeners that call the activity's matching onClickShowSetting method. unbind clears the
 * same eight fields so the activity stops holding those views. The description strings only name
 * the field and method, for the message raised when a required view is absent.
 */
package com.samsung.android.app.autohub.ui.settings.unit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.samsung.android.app.autohub.R;

/**
 * Works for any subclass T of the activity and writes its package-private fields directly, which
 * only works from the same package.
 */
public class SettingsUnitsActivity$$ViewBinder<T extends SettingsUnitsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view follows the same order: find the required view, then store it cast in its field,
   * then attach a click listener for the four layouts. findRequiredView fails with the given
   * description if the id is not in source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.settingunitfuel_layout, "field 'settingUnitFuelLinearLayout' and method 'onClickShowSettingFuel'");
    target.settingUnitFuelLinearLayout = finder.castView(view, R.id.settingunitfuel_layout, "field 'settingUnitFuelLinearLayout'");
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // quick double tap opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowSettingFuel();
      }
    });
    view = finder.findRequiredView(source, R.id.settingunitfuelcost_layout, "field 'settingUnitFuelCostLinearLayout' and method 'onClickShowSettingFuelCost'");
    target.settingUnitFuelCostLinearLayout = finder.castView(view, R.id.settingunitfuelcost_layout, "field 'settingUnitFuelCostLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowSettingFuelCost();
      }
    });
    view = finder.findRequiredView(source, R.id.settingunitdistance_layout, "field 'settingUnitDistanceLinearLayout' and method 'onClickShowSettingDistance'");
    target.settingUnitDistanceLinearLayout = finder.castView(view, R.id.settingunitdistance_layout, "field 'settingUnitDistanceLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowSettingDistance();
      }
    });
    view = finder.findRequiredView(source, R.id.settingunitpotentialfuel_layout, "field 'settingUnitPotentialFuelLinearLayout' and method 'onClickShowSettingFuelEconomy'");
    target.settingUnitPotentialFuelLinearLayout = finder.castView(view, R.id.settingunitpotentialfuel_layout, "field 'settingUnitPotentialFuelLinearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowSettingFuelEconomy();
      }
    });
    // The four secondary text views get no listeners. They show the current unit, anchor the
    // popups and receive the chosen option text in the activity.
    view = finder.findRequiredView(source, R.id.setting_unit_fuel_second_textview, "field 'settingUnitFuelSecondTextView'");
    target.settingUnitFuelSecondTextView = finder.castView(view, R.id.setting_unit_fuel_second_textview, "field 'settingUnitFuelSecondTextView'");
    view = finder.findRequiredView(source, R.id.setting_unit_fuel_cost_second_textview, "field 'settingUnitFuelCostSecondTextview'");
    target.settingUnitFuelCostSecondTextview = finder.castView(view, R.id.setting_unit_fuel_cost_second_textview, "field 'settingUnitFuelCostSecondTextview'");
    view = finder.findRequiredView(source, R.id.setting_unit_distance_secondary, "field 'settingUnitDistanceSecondTextView'");
    target.settingUnitDistanceSecondTextView = finder.castView(view, R.id.setting_unit_distance_secondary, "field 'settingUnitDistanceSecondTextView'");
    view = finder.findRequiredView(source, R.id.setting_unit_potential_fuel_second_textview, "field 'settingUnitPotentialFuelSecondTextview'");
    target.settingUnitPotentialFuelSecondTextview = finder.castView(view, R.id.setting_unit_potential_fuel_second_textview, "field 'settingUnitPotentialFuelSecondTextview'");
  }

  /**
   * Nulls the same eight fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.settingUnitFuelLinearLayout = null;
    target.settingUnitFuelCostLinearLayout = null;
    target.settingUnitDistanceLinearLayout = null;
    target.settingUnitPotentialFuelLinearLayout = null;
    target.settingUnitFuelSecondTextView = null;
    target.settingUnitFuelCostSecondTextview = null;
    target.settingUnitDistanceSecondTextView = null;
    target.settingUnitPotentialFuelSecondTextview = null;
  }
}
