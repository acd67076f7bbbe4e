/*
 * Shows the current vehicle's details and lets the user delete the vehicle profile, with the logic
 * delegated to a ProfilePresenterImpl. onCreate sets the layout, then builds the presenter and
 * asks it for the profile, which calls back into initializeVehicleInformationWidgets to add one
 * row per field. A delete tap picks one of two confirmation dialogs by profile count. Confirming
 * either one hands control to the presenter, which calls showLoadingDialog, then hideLoadingDialog
 * when the result arrives, and on success cancelNotification and restartApp. onDestroy lets the
 * presenter release its delete listener.
 */
package com.samsung.android.app.autohub.ui.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.core.AutoHubNotification;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.profile.logupload.LogUploadActivity;

public class ProfileActivity extends BaseActivity implements ProfileView {

  /**
   * Holds the dialog from the most recent showLoadingDialog call. A second call replaces the
   * reference, and hideLoadingDialog dismisses only the dialog held here.
   */
  private AlertDialog loadingDialog;

  private ProfilePresenter presenter;
  /**
   * The application context, used for string resources, for inflating info rows and for starting
   * the splash activity in restartApp.
   */
  private Context appContext;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appContext = getApplicationContext();
    // The content view must be set before requestProfile, because the presenter calls
    // initializeVehicleInformationWidgets right away and that method looks up vehicle_profile in
    // this layout.
    setContentView(R.layout.activity_profile);

    presenter = new ProfilePresenterImpl(this, getManagerGroup());
    // Nothing is shown when the presenter has no current vehicle.
    presenter.requestProfile();
  }

  @Override
  protected void onDestroy() {
    // The presenter unregisters its delete listener before the activity itself is torn down.
    presenter.onDestroy();
    super.onDestroy();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_vehicle_information, menu);

    MenuItem deleteItem = menu.findItem(R.id.menu_vehicle_information_delete);

    // The delete item is drawn through its action view, so the click listener set on that view
    // carries the delete logic, repeating the choice made in onOptionsItemSelected.
    TextView deleteText = (TextView) deleteItem.getActionView().findViewById(R.id.more_button);
    deleteText.setText(getString(R.string.delete));

    StringBuilder deleteButtonToTalkBack = new StringBuilder();
    // The TalkBack description is the delete string, a space, then the tts_button string.
    deleteButtonToTalkBack.append(getString(R.string.delete)).append(" ").append(getString(R.string.tts_button));
    deleteText.setContentDescription(deleteButtonToTalkBack.toString());
    deleteText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A count of 1, or 0, opens the last-profile dialog. A count of 3 opens the ordinary
        // delete dialog.
        if (presenter.getProfileCount() <= 1) {
          showLastProfileDeleteDialog();
        } else {
          showDeleteProfileDialog();
        }
      }
    });

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    switch (id) {
      case android.R.id.home: {
        finish();
        break;
      }
      case R.id.menu_vehicle_information_delete:
        if (presenter.getProfileCount() <= 1) {
          showLastProfileDeleteDialog();
        } else {
          showDeleteProfileDialog();
        }
        break;
      case R.id.menu_vehicle_information_log_upload:
        startActivity(new Intent(this, LogUploadActivity.class));
        break;
      default:
        break;
    }

    // Every item, handled or not, is also passed to the superclass, and that result is returned.
    return super.onOptionsItemSelected(item);
  }

  private void configureActionBar(String vehicleName, String model) {
    setActionBarBackButton(true);
    setActionBarElevation(getResources().getDimensionPixelSize(R.dimen.action_bar_elevation));
    // The title joins the name and model with one space. Java string concatenation turns a null
    // part into the text "null".
    setActionBarTitle(vehicleName + " " + model);
  }

  @Override
  public void initializeVehicleInformationWidgets(String registrationNumber, String vehicleName, String model, String yearOfManufacture, String engineType, String serialNumber) {
    configureActionBar(vehicleName, model);

    LinearLayout linearLayout = (LinearLayout) findViewById(R.id.vehicle_profile);

    // If the layout has no vehicle_profile, no rows are added. Each call appends rows and never
    // clears earlier ones, so rows appear in the order written below.
    if (linearLayout != null) {
      linearLayout.addView(createInfoItemView(appContext.getResources().getString(R.string.vehicle_name), vehicleName));
      linearLayout.addView(createInfoItemView(appContext.getResources().getString(R.string.model), model));
      linearLayout.addView(createInfoItemView(appContext.getResources().getString(R.string.year_of_manufacture), yearOfManufacture));
      linearLayout.addView(createInfoItemView(appContext.getResources().getString(R.string.engine_type), engineType));
      linearLayout.addView(createInfoItemView(appContext.getResources().getString(R.string.serial_number), serialNumber));

      // TextUtils.isEmpty is true for both null and "", so the registration row is left out in
      // either case.
      if (!TextUtils.isEmpty(registrationNumber)) {
        linearLayout.addView(createInfoItemView(appContext.getResources().getString(R.string.registered_vehicle_number),
                registrationNumber));
      }
    }
  }

  private View createInfoItemView(String title, String subTitle) {
    LayoutInflater layoutInflater = LayoutInflater.from(appContext);
    // The row is inflated with no parent and not attached. The caller adds it to the
    // vehicle_profile layout.
    View view = layoutInflater.inflate(R.layout.layout_multi_line_list_item, null, false);

    TextView titleView = (TextView) view.findViewById(R.id.common_multilinelistitem_title);
    TextView subTitleView = (TextView) view.findViewById(R.id.common_multilinelistitem_sub_title);

    titleView.setText(title);
    subTitleView.setText(subTitle);

    return view;
  }

  /**
   * Also called by the presenter's deleteProfile when the user has one vehicle or none. Confirming
   * goes to deleteLastProfile, while cancel only closes the dialog.
   */
  @Override
  public void showLastProfileDeleteDialog() {
    AlertDialog dialog = new AlertDialog(this);

    dialog.setMessage(getString(R.string.delete_last_profile));

    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.delete), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        presenter.deleteLastProfile();
      }
    });
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // do nothing
      }
    });

    dialog.show();
  }

  /**
   * Confirming goes to the presenter's deleteProfile, which checks the vehicle count again before
   * deleting.
   */
  private void showDeleteProfileDialog() {
    AlertDialog dialog = new AlertDialog(this);

    dialog.setMessage(getString(R.string.delete_profile));

    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.delete), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        presenter.deleteProfile();
      }
    });
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // do nothing
      }
    });

    dialog.show();
  }

  @Override
  public void showLoadingDialog() {
    // Each call builds a new dialog whose body text reads the delete-in-progress string.
    loadingDialog = new AlertDialog(this);
    loadingDialog.inflateBodyView(R.layout.dialog_progress_circle);
    loadingDialog.create();
    final TextView txtView = (TextView) loadingDialog.findViewById(R.id.body_textview);
    txtView.setText(appContext.getResources().getString(R.string.delete_profile_loading));
    loadingDialog.show();
  }

  @Override
  public void hideLoadingDialog() {
    // Calling this before any showLoadingDialog does nothing. The reference is not cleared, so a
    // later call dismisses the same dialog again.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void restartApp() {
    // Manager listeners are told about the restart before the splash activity is launched by its
    // intent action.
    getManagerGroup().getEventManager().notifyListeners(ManagerEvent.ON_RESTART_CONNECT_AUTO_HUB);

    Intent intent = new Intent("com.samsung.android.app.autohub.SPLASH");
    // Starting an activity from the application context rather than an activity requires
    // FLAG_ACTIVITY_NEW_TASK.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    appContext.startActivity(intent);
  }

  /**
   * The presenter calls this only after a successful device deletion, passing the current
   * vehicle's device id.
   */
  @Override
  public void cancelNotification(String vehicleId) {
    //Clear during delete profile.
    AutoHubNotification.cancelVehicleNotification(this, vehicleId);
  }
}
