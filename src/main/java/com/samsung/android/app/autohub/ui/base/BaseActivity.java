/*
 * Abstract base for the app's activities: it wraps each screen's layout in a shared frame and
 * renders the action bar variants (single- or two-line title, back button, spinner title,
 * select-all checkbox, edit bar). It also handles app-wide events from the event manager, which it
 * joins in onCreate and leaves in onDestroy. Sign-in failures from the account agent and from the
 * platform lead to a restart, the agreement screen, a maintenance notice or an error dialog. It
 * also runs the dongle checks: error dialogs, firmware version polling with timed retries, and an
 * app-store version check. The updateCheckDeferred, firmwareUpdateNeeded and forceUpdateNeeded
 * flags decide whether the app-update prompt or the firmware-update prompt appears first.
 */
package com.samsung.android.app.autohub.ui.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.common.entity.Device;
import com.samsung.android.app.autohub.common.interfaces.ApplicationEventListener;
import com.samsung.android.app.autohub.common.interfaces.AutoHubApplicationInterface;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoPlatformSigninListener;
import com.samsung.android.app.autohub.common.interfaces.DeviceStateResponseListener;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.interfaces.PlayStoreVersionCehckCallbackListener;
import com.samsung.android.app.autohub.common.interfaces.SamsungAccountSigninListener;
import com.samsung.android.app.autohub.common.utils.VersionControl;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.core.AutoHubApplication;
import com.samsung.android.app.autohub.core.manager.AutoHubActivityLifecycleCallback;
import com.samsung.android.app.autohub.ui.settings.about.app.PlayStoreVersionCheckTask;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Fota;
import com.samsung.android.sdk.connectedcar.services.data.NotificationMessage;
import com.samsung.android.sdk.connectedcar.services.data.User;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;
import com.samsung.android.sdk.connectedcar.services.unit.DeviceManagingService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

import java.util.Locale;
import java.util.StringTokenizer;

/**
 * The activity is its own event, platform sign-in and account sign-in listener, so each subclass
 * receives these callbacks once onCreate has registered it. A subclass that overrides onCreate or
 * onDestroy must call super to keep that registration paired.
 */
public abstract class BaseActivity extends AppCompatActivity implements ApplicationEventListener,
        ConnectAutoPlatformSigninListener, SamsungAccountSigninListener, BaseView {


    /**
     * Upper bound on scheduled retries of the firmware version query; with the 5000 ms gap below,
     * 12 retries span about 60 seconds after the first incomplete or failed answer.
     */
    public static final int NUMBER_OF_TIMES_TO_CHECK_DONGLE_VERSION = 12;
    /**
     * Delay before each retry that retryDongleVersionCheck posts on retryHandler.
     */
    public static final long TIME_INTERVAL_OF_RETRYING_FOTA_UPDATE_CHECK = 5000; //ms
    /**
     * 86,400,000 ms, which is 24 hours.
     */
    public static final long UPDATE_REQUEST_TIMEOUT = 86400000L;
    /**
     * Static, so all instances share one tag; onCreate overwrites it with the concrete subclass
     * name so log lines show which screen produced them.
     */
    private static String logTag = BaseActivity.class.getSimpleName() + "(BaseActivity)";
    /**
     * The sign-in and device error dialogs are rebuilt only when no earlier one is still showing.
     * The error-check and update prompts are built once and then reshown. The update-failed dialog
     * is rebuilt on every call, and the detached-dongle field is cleared whenever that dialog
     * closes.
     */
    private AlertDialog signInErrorDialog;
    private AlertDialog deviceErrorDialog;
    private AlertDialog detachedDongleDialog;
    private AlertDialog updateAvailableAppDialog;
    private AlertDialog updateDeviceDialog;
    private AlertDialog forceUpdateDeviceDialog;
    private AlertDialog dongleUpdateFailedDialog;
    private AlertDialog obdInterfaceErrorDialog;
    private AlertDialog accSensorErrorDialog;
    private AlertDialog attestationFailDialog;
    private AlertDialog coolDownDialog;
    /**
     * Counts scheduled version-check retries for this instance; nothing in this class resets it,
     * so one activity schedules at most NUMBER_OF_TIMES_TO_CHECK_DONGLE_VERSION retries over its
     * life.
     */
    private int dongleVersionRetryCount = 0;
    /**
     * Created with the thread of the activity's constructor, so retries run there; onDestroy drops
     * every pending post.
     */
    private final Handler retryHandler = new Handler();
    /**
     * Set when the app version check has finished and left the firmware prompt free to appear, so
     * a firmware answer arriving later shows its dialog at once; that answer clears it again.
     */
    private boolean updateCheckDeferred = false;
    /**
     * Reset at the start of every firmware answer and set when new, not yet reserved firmware is
     * reported; resumeFirmwareUpdatePrompt consumes it once the app check is done.
     */
    private boolean firmwareUpdateNeeded = false;
    /**
     * Chooses the non-cancelable forced dialog over the optional one when the pending prompt is
     * finally shown.
     */
    private boolean forceUpdateNeeded = false;
    /**
     * Assigned in dongleVersionCheck and used by updateFirmware, so a firmware update can be
     * requested only after this instance has run at least one version check.
     */
    protected DeviceManagingService deviceManagingService;

    /**
     * Request code passed with the main menu intent and matched in onActivityResult.
     */
    protected static final int REQUEST_CODE_MAIN_MENU = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the shared tag with the subclass name, e.g. a subclass named X logs as
        // "X(BaseActivity)".
        logTag = getClass().getSimpleName() + "(BaseActivity)";

        Log.d(logTag, "onCreate()");

        // Keep layout size independent of the system font scale.
        Configuration config = getResources().getConfiguration();
        config.fontScale = 1.0f;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        getResources().updateConfiguration(config, metrics);
        // Registers for app-wide events before any check below can trigger a dialog; onDestroy
        // removes the same listener.
        getManagerGroup().getEventManager().addEventListener(this);

        // Without platform info the screen cannot show account data, so it redirects to the splash
        // screen and finishes; onResume skips the state check in the same condition.
        if (!getManagerGroup().getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            onNotYetSignedIn();
        }
    }

    @Override
    public ManagerGroup getManagerGroup() {
        return ((AutoHubApplicationInterface) getApplication()).getManagerGroup();
    }

    @Override
    public Context getCurrentApplicationContext() {
        return getApplicationContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(logTag, "onResume()");

        // Rechecks connectivity and device state on every return to the foreground, because either
        // may have changed while another screen was on top.
        if (getManagerGroup().getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            checkNetworkConnectedAndDeviceState();
        }
    }

    @Override
    protected void onPause() {
        Log.d(logTag, "onPause()");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.d(logTag, "onDestroy()");
        // Without this, a retry posted up to 5 seconds earlier could still run dongleVersionCheck
        // on a destroyed activity.
        retryHandler.removeCallbacksAndMessages(null);
        // Stops events from reaching this instance after destruction; pairs with the registration
        // in onCreate.
        getManagerGroup().getEventManager().removeEventListener(this);
        super.onDestroy();
    }

    @Override
    public void showActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            // Reapplies the standard elevation each time the bar reappears, since other bar modes
            // may have changed it.
            setActionBarElevation(getResources().getDimensionPixelSize(R.dimen.action_bar_elevation));
        }
    }

    @Override
    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Uses the back button layout when home-as-up is enabled.
     */
    @Override
    public void setActionBarTitle(int textId) {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Bitmask test on the display options: when DISPLAY_HOME_AS_UP is clear the plain
            // single-line layout is used, otherwise the layout with the back-button styling.
            if ((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == 0) {
                showSingleLineTitle(getString(textId));
            } else {
                showBackButtonTitle(getString(textId));
            }
        }
    }

    @Override
    public void setActionBarTwoLineTitle(int mainTitleTextId, CharSequence subTitleText) {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Same bitmask choice as the single-line case; a null subtitle or title leaves the bar
            // unchanged because both two-line helpers require non-null text.
            if ((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == 0) {
                showTwoLineTitle(getString(mainTitleTextId), subTitleText);
            } else {
                showTwoLineBackButtonTitle(getString(mainTitleTextId), subTitleText);
            }
        }
    }

    /**
     * Uses the back button layout when home-as-up is enabled.
     */
    @Override
    public void setActionBarTitle(CharSequence text) {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if ((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == 0) {
                showSingleLineTitle(text);
            } else {
                showBackButtonTitle(text);
            }
        }
    }

    @Override
    public void setActionBarBackButton(boolean showBackButton) {
        // Toggles the up arrow and rerenders the title stored earlier by setTitle in one of the
        // show helpers, so the visible layout matches the arrow.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showBackButton);
            if (showBackButton) {
                CharSequence title = actionBar.getTitle();
                showBackButtonTitle(title);
            } else {
                // These two calls restore the native title, but showSingleLineTitle turns the
                // custom view back on whenever a title exists; only with a null title does the
                // native title stay.
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayShowCustomEnabled(false);
                CharSequence title = actionBar.getTitle();
                if (title != null) {
                    showSingleLineTitle(title);
                }
            }
        }
    }

    /**
     * Each show helper also stores the text via setTitle so setActionBarBackButton can read it
     * back with getTitle and rerender it in the other layout; null text makes the helper a no-op.
     */
    private void showSingleLineTitle(CharSequence title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && title != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            // A new view is inflated on every call and replaces the previous custom view; with a
            // null parent the root's layout attributes are not applied.
            LinearLayout customTitle = (LinearLayout) getLayoutInflater().inflate(R.layout.actionbar_custom_text, null);
            TextView actionBarTitle = (TextView) customTitle.findViewById(R.id.actionbar_title_text);
            actionBarTitle.setText(title);

            actionBar.setCustomView(customTitle);
        }
    }

    private void showBackButtonTitle(CharSequence title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && title != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            /** layout used while the back button (setActionBarBackButton) is showing **/
            LinearLayout customTitle = (LinearLayout) getLayoutInflater().inflate(R.layout.actionbar_custom_backbutton, null);
            TextView actionBarTitle = (TextView) customTitle.findViewById(R.id.backbutton_actionbar_title);
            actionBarTitle.setText(title);

            actionBar.setCustomView(customTitle);
        }
    }

    private void showTwoLineTitle(CharSequence mainTitle, CharSequence subTitle) {
        ActionBar actionBar = getSupportActionBar();
        // Requires both strings to be non-null; a missing subtitle leaves the existing bar
        // untouched.
        if (actionBar != null && mainTitle != null && subTitle != null) {
            actionBar.setTitle(mainTitle);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            LinearLayout customTitle = (LinearLayout) getLayoutInflater().inflate(R.layout.actionbar_twoline_custom_text, null);
            TextView actionBarMainTitle = (TextView) customTitle.findViewById(R.id.actionbar_main_title_text);
            TextView actionBarSubTitle = (TextView) customTitle.findViewById(R.id.actionbar_sub_title_text);

            actionBarMainTitle.setText(mainTitle);
            actionBarSubTitle.setText(subTitle);
            actionBar.setCustomView(customTitle);
        }
    }

    private void showTwoLineBackButtonTitle(CharSequence mainTitle, CharSequence subTitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && mainTitle != null && subTitle != null) {
            actionBar.setTitle(mainTitle);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            // Back-button two-line layout; its ids differ from the plain two-line layout, so the
            // lookups are separate.
            LinearLayout customTitle = (LinearLayout) getLayoutInflater().inflate(R.layout.actionbar_twoline_custom_backbutton, null);
            TextView actionBarMainTitle = (TextView) customTitle.findViewById(R.id.backbutton_actionbar_main_title);
            TextView actionBarSubTitle = (TextView) customTitle.findViewById(R.id.backbutton_actionbar_sub_title);

            actionBarMainTitle.setText(mainTitle);
            actionBarSubTitle.setText(subTitle);
            actionBar.setCustomView(customTitle);
        }
    }

    @Override
    public void setSpinnerActionBarTitle(int textId, final OnTitleClickListener titleClickListener) {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Unlike the title helpers, this does not call setTitle, so a later
            // setActionBarBackButton rerenders whatever title was stored before.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            LinearLayout customTitle = (LinearLayout) getLayoutInflater().inflate(R.layout.actionbar_custom_title_text_spinner, null);
            TextView actionBarTitle = (TextView) customTitle.findViewById(R.id.actionbar_custom_title_text);

            actionBarTitle.setText(getString(textId));

            // Gives screen readers the menu title, the dropdown hint and the screen title as one
            // spoken label.
            setSpinnerContentDescription(textId, customTitle);
            actionBar.setCustomView(customTitle);
            // The whole title row is clickable; the listener is called without a null check, so
            // callers must pass one.
            customTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleClickListener.onTitleClicked();
                }
            });
        }
    }

    @Override
    public void setCheckBoxActionBarTitle(CharSequence text) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Assumes the current custom view is the checkbox layout installed by
            // showCheckBoxActionBar; with any other custom view the id lookup finds no such child.
            View customView = actionBar.getCustomView();
            TextView selectedText = (TextView) customView.findViewById(R.id.selected_text);
            selectedText.setText(text);
        }
    }

    @Override
    public void setCheckBoxActionBarChecked(boolean checked) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Same assumption as setCheckBoxActionBarTitle: works only while the checkbox layout
            // is the custom view.
            View customView = actionBar.getCustomView();
            CheckBox selectAllCheckBox = (CheckBox) customView.findViewById(R.id.checkbox_select_all);
            selectAllCheckBox.setChecked(checked);
        }
    }

    /**
     * Undoes the flags showCheckBoxActionBar switched off: custom view off, native title, home
     * icon and up arrow back on.
     */
    public void disableCheckBoxActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void hideCheckBoxActionBar(final int titleId, boolean animation) {
        // With animation, the counter text fades and the checkbox slides out, and the normal bar
        // with the given title is restored only when the slide ends; without animation it is
        // restored at once.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (animation) {
                View customView = actionBar.getCustomView();
                final LinearLayout checkboxLayout = (LinearLayout) customView.findViewById(R.id.checkbox_layout);
                TextView selectedText = (TextView) customView.findViewById(R.id.selected_text);
                // Fade and slide both last 300 ms with the same interpolator, so the text and
                // checkbox disappear together.
                selectedText.animate().alpha(0).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator())
                        .start();
                // The restore runs as the end action, so the checkbox layout stays in the bar
                // until its slide-out has finished.
                showCheckBoxAnimation(false, checkboxLayout, new Runnable() {
                    @Override
                    public void run() {
                        disableCheckBoxActionBar();
                        showActionBar();
                        setActionBarTitle(titleId);
                    }
                });
            } else {
                disableCheckBoxActionBar();
                showActionBar();
                setActionBarTitle(titleId);
            }
        }
    }

    @Override
    public void hideCheckBoxActionBarTwoLine(final int mainTitleId, final CharSequence subTitle, boolean animation) {
        // Two-line counterpart of hideCheckBoxActionBar; the subtitle is captured as final so the
        // delayed end action can still use it.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (animation) {
                View customView = actionBar.getCustomView();
                final LinearLayout checkboxLayout = (LinearLayout) customView.findViewById(R.id.checkbox_layout);
                TextView selectedText = (TextView) customView.findViewById(R.id.selected_text);
                selectedText.animate().alpha(0).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator())
                        .start();
                showCheckBoxAnimation(false, checkboxLayout, new Runnable() {
                    @Override
                    public void run() {
                        disableCheckBoxActionBar();
                        showActionBar();
                        setActionBarTwoLineTitle(mainTitleId, subTitle);
                    }
                });
            } else {
                disableCheckBoxActionBar();
                showActionBar();
                setActionBarTwoLineTitle(mainTitleId, subTitle);
            }
        }
    }

    @Override
    public void showCheckBoxActionBar(final View.OnClickListener listener, boolean animation) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Hides the native title, home icon and up arrow so the checkbox row is the only
            // content of the bar.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);

            LinearLayout customCheckBoxLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.actionbar_custom_checkbox, null);
            actionBar.setCustomView(customCheckBoxLayout);
            ((Toolbar) customCheckBoxLayout.getParent()).setContentInsetsAbsolute(0, 0);
            final LinearLayout checkboxLayout = (LinearLayout) customCheckBoxLayout.findViewById(R.id.checkbox_layout);
            final CheckBox selectAllCheckBox = (CheckBox) customCheckBoxLayout.findViewById(R.id.checkbox_select_all);
            checkboxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the box before notifying, so the listener reads the new checked
                    // state when it calls isChecked.
                    selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
                    listener.onClick(v);
                }
            });
            if (animation) {
                // Slides the whole custom layout in; no end action is needed for showing.
                showCheckBoxAnimation(true, customCheckBoxLayout, null);
            }
        }
    }

    /**
     * Slides by the checkbox width. For a width of 56 px, showing starts at translationX -56 and
     * alpha 0 and animates to 0 and 1 over 300 ms; hiding goes from 0 and 1 to -56 and 0, then
     * runs the runnable.
     */
    public void showCheckBoxAnimation(boolean show, View checkboxLayout, Runnable runnable) {
        int width = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.common_select_all_checkbox_width);
        if (show) {
            checkboxLayout.setTranslationX(-width);
            checkboxLayout.setAlpha(0);
        } else {
            checkboxLayout.setTranslationX(0);
            checkboxLayout.setAlpha(1);
        }
        // ViewPropertyAnimator starts on its own at the next frame, so no explicit start() call is
        // needed.
        ViewPropertyAnimator animation = checkboxLayout.animate();
        if (show) {
            animation.translationX(0).alpha(1).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300);
        } else {
            // Only the hide path attaches the runnable; when showing, a passed runnable would be
            // ignored.
            animation.translationX(-width).alpha(0).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300)
                    .withEndAction(runnable);
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showMainMenu() {

        // Looks up the main menu's active flag in the lifecycle map and unboxes it, so the map
        // must hold an entry for that name; the menu opens only when the flag is false.
        if (!((AutoHubApplication) getApplication()).getAutoHubActivityLifecycleCallback().getActivityStateHashMap()
                .get("com.samsung.android.app.autohub.ui.mainmenu.MainMenuActivity")) {
            Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_MAIN_MENU");
            // Launched for a result so that onActivityResult can close this screen when the menu
            // reports RESULT_OK.
            startActivityForResult(intent, REQUEST_CODE_MAIN_MENU);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.v(getClass().getSimpleName(), "onActivityResult() " + "requestCode:" + requestCode + ", resultCode:" + resultCode);
        switch (requestCode) {
            case REQUEST_CODE_MAIN_MENU:
                // RESULT_OK from the main menu also finishes this screen; any other result keeps
                // it open.
                if (resultCode == RESULT_OK) {
                    finishActivity();
                }
                break;
            default:
                // Other request codes go to the framework so subclasses and fragments still
                // receive their results.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void setActionBarElevation(int value) {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(value);
        }
    }

    @Override
    public TextView setEditActionBar(int saveRes, View.OnClickListener OnClickListener) {
        // Stays null when there is no action bar, so callers must check the returned save button.
        TextView btnSave = null;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);

            View customTitle = getLayoutInflater().inflate(R.layout.actionbar_custom_edit, null);

            // Full width with centred gravity, so the cancel and save buttons sit across the whole
            // bar.
            android.app.ActionBar.LayoutParams layout = new android.app.ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
            );
            customTitle.setLayoutParams(layout);

            btnSave = (TextView) customTitle.findViewById(R.id.actionbar_right_button);
            TextView btnCancel = (TextView) customTitle.findViewById(R.id.actionbar_cancel_button);

            actionBar.setCustomView(customTitle);
            // After setCustomView the layout's parent is the Toolbar; zero insets remove the
            // default left gap.
            Toolbar parent = (Toolbar)customTitle.getParent();
            parent.setContentInsetsAbsolute(0, 0);

            setActionBarElevation(this.getResources().getDimensionPixelSize(R.dimen.action_bar_elevation));

            btnSave.setText(saveRes);
            btnSave.setOnClickListener(OnClickListener);

            // Cancel finishes the screen without calling the save listener.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        return btnSave;
    }

    @Override
    public void handleEvent(int event, Object... objects) {

        // Events may carry extra values in objects; each case below checks the length before it
        // reads them.
        Log.d(logTag, "handleEvent() " + event);

        switch (event) {
            // A network change reruns the same panel selection as onResume.
            case ManagerEvent.ON_CHANGED_NETWORK_STATE:
                checkNetworkConnectedAndDeviceState();
                break;
            case ManagerEvent.ON_CHANGED_CONFIGURATION:
            // These events end every registered activity, including this one; the dialogs in this
            // class broadcast the restart event to close the whole stack.
            case ManagerEvent.ON_RESTART_CONNECT_AUTO_HUB:
                finishActivity();
                break;
            case ManagerEvent.ON_REMOVE_USER_ACCOUNT:
                // Clears the cached user before finishing so the next screen has to sign in again.
                getManagerGroup().getConnectAutoInfoManager().setUser(null);
                finishActivity();
                break;
            case ManagerEvent.ON_DEVICE_DETACHED:
                // objects[0] is unboxed as the alert row id. hasWindowFocus limits the dialog to
                // the focused activity, so screens further down the stack, which also receive this
                // event, stay quiet.
                if (objects != null && objects.length > 0 && hasWindowFocus()) {
                    showDetachedDongleDialog((long) objects[0]);
                }
                break;
            case ManagerEvent.ON_ERROR_DEVICE_STATUS_RESPONSE:
                // objects[0] is treated as an ErrorResponse and goes through the same mapping as a
                // failed platform sign-in.
                if (objects != null && objects.length > 0) {
                    onFailedToSigninConnectAutoPlatform((ErrorResponse) objects[0]);
                }
                break;
            case ManagerEvent.ON_DEVICE_DELETED:
                handleDeviceStateEvent(objects);
                break;
            case ManagerEvent.ON_RESET_DATA:
                // Defaults to enabled when no flag is passed; a false flag skips the dialog and
                // restarts straight to the splash screen.
                boolean isEnabled = true;
                if ((objects != null) && (objects.length > 0)) {
                    isEnabled = (boolean) objects[0];
                }
                if (isEnabled) {
                    // With two or more vehicles a null name selects the generic dialog; with one
                    // vehicle, e.g. make "M" and model "N", the message names "M N"; with no
                    // current vehicle nothing is shown.
                    if (hasMultipleVehicles()) {
                        showDeviceNotFoundDialog(null);
                        return;
                    }
                    Vehicle vehicle = getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle();
                    if (vehicle != null) {
                        showDeviceNotFoundDialog(vehicle.getMake() + " " + vehicle.getModel());
                    }
                } else {
                    restartToSplash();
                }
                break;
        }
    }

    /**
     * True only for a non-null user with a non-null vehicle list of size 2 or more.
     */
    private boolean hasMultipleVehicles() {
        User user = getManagerGroup().getConnectAutoInfoManager().getUser();
        return (user != null && user.getVehicles() != null && user.getVehicles().size() > 1);
    }

    /**
     * objects[0] is the affected device id and objects[1] an optional display name; nothing
     * happens without an id or while platform info is unavailable.
     */
    private void handleDeviceStateEvent(Object[] objects) {
        if (objects != null && objects.length > 0) {
            if (getManagerGroup().getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
                String deviceId = (String) objects[0];
                // Deletion of the current vehicle's device shows the not-found dialog; deletion of
                // any other device only refreshes the cached user.
                if (deviceId.equals(getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle().getDeviceId())) {
                    String deviceName;
                    // Falls back to the generic device name string when no name or a null name was
                    // sent.
                    if(objects.length > 1 && objects[1] != null){
                        deviceName = (String) objects[1];
                    }else {
                        deviceName = getString(R.string.device_name);
                    }

                    showDeviceNotFoundDialog(deviceName);
                } else {
                    getManagerGroup().getConnectAutoInfoManager().refreshUser();
                }
            }
        }
    }

    @Override
    public void onSuccess_SamsungAccountSignedIn(String newUid, String token, String server_url, String rest_api_server_url) {
        Log.d(logTag, "onSamsungAccountSignedIn");
        getManagerGroup().getConnectAutoInfoManager().requestSigninToConnectAutoPlatform(this);
    }

    @Override
    public void onFail_SamsungAccountSignIn(final SAMSUNGACCOUNT_ERROR_CODE errorCode) {

        // Permission and network errors just close the screen; every other account error sends the
        // user to the agreement flow.
        switch (errorCode) {
            case PERMISSION_ERROR:
            case NETWORK_ERROR:
                finish();
                break;
            default:
                moveToAgreement2();
                break;
        }
    }

    protected void requestSignin() {
        // Uses the application context for the agent request, so the request does not hold on to
        // this activity.
        getManagerGroup().getConnectAutoInfoManager().requestSigninToSamsungAccountAgent(getApplicationContext(), this);
    }

    protected void onNotYetSignedIn() {
        // CLEAR_TOP brings an existing splash instance forward and closes the activities above it
        // in the same task.
        Intent intent = new Intent("com.samsung.android.app.autohub.SPLASH");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void showProgressBody(boolean progress) {
        // Both views come from the base layout installed by setContentView; if either is missing,
        // e.g. a subclass built its own view tree, nothing changes.
        View vgProgress = findViewById(R.id.sign_in_progress);
        View vgBody = findViewById(R.id.body);
        if (vgBody == null || vgProgress == null)
            return;
        if (progress) {
            vgBody.setVisibility(View.GONE);
            vgProgress.setVisibility(View.VISIBLE);
        } else {
            vgBody.setVisibility(View.VISIBLE);
            vgProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSignedInConnectAutoPlatform() {
        // Success needs no UI change here; subclasses override it to react.
        Log.d(logTag, "onSignedInConnectAutoPlatform");
    }

    @Override
    public void onFailedToSigninConnectAutoPlatform(ErrorResponse errorResponse) {

        // Maps each platform error type to one recovery path: agreement flow, device cleanup
        // dialog, network or server error dialog, maintenance notice, or a new account sign-in.
        Log.d(logTag, "onFailed : getMessage() =" + errorResponse.getMessage() + " getCode=" + errorResponse.getCode());
        ErrorResponse.ResponseType responseType = errorResponse.getCode();

        switch (responseType) {
            case UNAUTHORIZED:
            case USER_NOT_FOUND:
                moveToAgreement2();
                break;
            case DEVICE_NOT_FOUND:
            case NOTFOUND:
                // The local device info is deleted first, and the error dialog appears from the
                // completion callback whatever error that deletion reports.
                getManagerGroup().getConnectAutoInfoManager()
                        .deleteDeviceInfo(new DeviceStateResponseListener() {
                            @Override
                            public void onCompleted(ErrorResponse errorResponse) {
                                showDeviceErrorDialog();
                            }
                        });
                break;
            case NETWORKERROR:
                showSignInErrorDialog(getString(R.string.check_network_connection_try_again));
                break;
            case IN_MAINTENANCE:
                onMaintenanceError();
                break;
            case AUTHENTICATION_FAIL:
                // Starts account sign-in again, which chains back into platform sign-in through
                // onSuccess_SamsungAccountSignedIn.
                requestSignin();
                break;
            default:
                // Appends the type's value in parentheses, so a value V yields "<server error
                // text>(V)".
                String errorMessage = getString(R.string.server_error_try_later) + "(" + responseType.getValue() + ")";
                Log.d(logTag, "onFailedToSigninConnectAutoPlatform, responseType : " + responseType.toString());
                showSignInErrorDialog(errorMessage);
                break;
        }
    }

    protected void onMaintenanceError() {
        // Requests notification id 0 in the device language, e.g. "en" from
        // Locale.getDefault().getLanguage(); both outcomes show a dialog titled with the
        // announcements string.
        getManagerGroup().getConnectedCarSDKManager().getObservationService().getServerNotificationById(new CallResultListener() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Object o) {
                handleNotificationResponse(errorResponse, (NotificationMessage) o);
            }

            public void handleNotificationResponse(ErrorResponse errorResponse, NotificationMessage notificationMessage) {
                Log.d(logTag, "onResponsed() called with: " + "errorResponse = [" + errorResponse + "], notificationMessage = [" + notificationMessage + "]");
                // On success the server text with its date range is shown; otherwise the local
                // maintenance message, with the app name filled in, is used.
                if (errorResponse.isSuccess()) {
                    showSignInErrorDialog(makeNotificationMessage(notificationMessage), getString(R.string.noti_title_announcements));
                } else {
                    String defaultMessage = String.format(getString(R.string.server_under_maintenance), getString(R.string.app_name));
                    showSignInErrorDialog(defaultMessage, getString(R.string.noti_title_announcements));
                }
            }
        }, 0L, Locale.getDefault().getLanguage());
    }

    @NonNull
    protected String makeNotificationMessage(NotificationMessage notificationMessage) {
        // With message "M" and a date range "R" the result is "M", a blank line, then "R"; with no
        // range the message stays unchanged.
        String message = notificationMessage.getMessage();
        String dateRange = formatNotificationDateRange(notificationMessage);
        if (!TextUtils.isEmpty(dateRange)) {
            message += "\n\n" + dateRange;
        }
        return message;
    }

    private String formatNotificationDateRange(NotificationMessage notificationMessage) {
        // Needs both start and end dates; FORMAT_SHOW_TIME adds clock times and
        // FORMAT_ABBREV_MONTH shortens month names. Otherwise it returns null, which
        // makeNotificationMessage treats as no range.
        if (notificationMessage.getStartDateTime() != null && notificationMessage.getEndDateTime() != null) {
            return DateUtils.formatDateRange(this, notificationMessage.getStartDateTime().getTime(), notificationMessage.getEndDateTime().getTime(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_MONTH);
        }
        return null;
    }

    protected void showSignInErrorDialog(final String message, String title) {
        // Skips showing on a closing activity and avoids stacking a second dialog while one is
        // still visible.
        if (!isFinishing() && !isDestroyed() && (signInErrorDialog == null || !signInErrorDialog.isShowing())) {
            signInErrorDialog = new AlertDialog(this);
            if (!TextUtils.isEmpty(title)) signInErrorDialog.setTitle(title);
            signInErrorDialog.setMessage(message);
            signInErrorDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, getString(R.string.button_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK broadcasts the restart, which finishes every registered activity,
                            // then clears the cached user and finishes this screen as well.
                            getManagerGroup().getEventManager().notifyListeners(ManagerEvent.ON_RESTART_CONNECT_AUTO_HUB);
                            getManagerGroup().getConnectAutoInfoManager().setUser(null);
                            finish();
                        }
                    });
            // Not cancelable, so OK is the only way out and the restart always follows.
            signInErrorDialog.setCancelable(false);
            signInErrorDialog.show();
        }
    }

    protected void showSignInErrorDialog(String message) {
        // An empty title makes the two-argument overload skip setTitle.
        showSignInErrorDialog(message, "");
    }

    protected void showDeviceErrorDialog() {

        // Same guard as the sign-in dialog; with no current vehicle no dialog is built.
        if (!isFinishing() && !isDestroyed() && (deviceErrorDialog == null || !deviceErrorDialog.isShowing())) {

            if (getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle() != null) {
                deviceErrorDialog = new AlertDialog(BaseActivity.this);
                deviceErrorDialog.setTitle(getApplicationContext().getResources().getString(R.string.device_not_found_dialog_title));

                String make = getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle().getMake();
                String model = getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle().getModel();
                String deviceName = make + " " + model;
                // If either part is empty, e.g. a make with an empty model, the generic
                // vehicle-information string replaces "make model".
                if(TextUtils.isEmpty(make) || TextUtils.isEmpty(model)){
                    deviceName = getApplicationContext().getResources().getString(R.string.vehicle_information);
                }

                String message = String.format(getApplicationContext().getResources().getString(R.string.device_not_found_dialog_message), deviceName);
                deviceErrorDialog.setMessage(message);
                deviceErrorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the user and broadcasts the restart, then launches the splash
                        // screen; NEW_TASK is set because the broadcast finishes the current
                        // activity stack.
                        getManagerGroup().getConnectAutoInfoManager().setUser(null);
                        getManagerGroup().getEventManager().notifyListeners(ManagerEvent.ON_RESTART_CONNECT_AUTO_HUB);
                        Intent intent = new Intent("com.samsung.android.app.autohub.SPLASH");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });

                // Not cancelable, so the user can only leave through OK and the restart.
                deviceErrorDialog.setCancelable(false);
                deviceErrorDialog.show();
            }
        }
    }

    private void moveToAgreement2(){
        Log.d(logTag,"moveToAgreement()");
        Intent i = new Intent("com.samsung.android.app.autohub.SET_UP_AGREEMENT");
        startActivity(i);
        // Slide animation for the move to the agreement screen, then this screen closes so Back
        // cannot return to it.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Subclass layouts are placed inside the body frame of the shared base layout, so views
        // that other methods look up by id, such as body, are present.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_base_layout, null, false);
        FrameLayout frameLayout = (FrameLayout) viewGroup.findViewById(R.id.body);

        View view = getLayoutInflater().inflate(layoutResID, null);
        frameLayout.addView(view);

        // Calls the framework with the wrapper, not the subclass layout, so findViewById sees
        // both.
        super.setContentView(viewGroup);
    }

    @Override
    public void checkNetworkConnectedAndDeviceState() {

        Log.d(logTag, "checkNetworkConnectedAndDeviceState");
        // Looked up on every call because subclasses may replace the content view; all three ids
        // come from the base layout.
        View vgNetworkError = findViewById(R.id.unable_to_connect);
        View vgNotRegistered = findViewById(R.id.not_registered);
        View vgBody = findViewById(R.id.body);

        // The offline panel appears only while the action bar is showing; screens with a hidden
        // bar always keep their body visible.
        if (!isNetworkConnected() && getSupportActionBar() != null && getSupportActionBar().isShowing()) {
            vgNetworkError.setVisibility(View.VISIBLE);
            vgBody.setVisibility(View.GONE);
            vgNotRegistered.setVisibility(View.GONE);
        } else {
            vgNetworkError.setVisibility(View.GONE);
            vgBody.setVisibility(View.VISIBLE);
            vgNotRegistered.setVisibility(View.GONE);
        }

        AutoHubActivityLifecycleCallback lifecycleCallback = ((AutoHubApplication) getApplication()).getAutoHubActivityLifecycleCallback();

        // This overrides the step above. When the device state is REGISTERED and the lifecycle map
        // marks DashboardActivity as true, only the not-registered panel shows. The map must have
        // an entry for that name, or the unboxing fails. A null device counts as not
        // registered.
        if (isDeviceRegisteredState() && lifecycleCallback.getActivityStateHashMap()
                .get("com.samsung.android.app.autohub.ui.dashboard.DashboardActivity")) {
            vgNetworkError.setVisibility(View.GONE);
            vgBody.setVisibility(View.GONE);
            vgNotRegistered.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps an error type string to its check; both cool-down types run the same check, which shows
     * or dismisses the dialog from the current device flags. Unknown types do nothing.
     */
    protected void dongleErrorCheck(String deviceErrorType) {
        /**
         * Runs the check matching the given dongle error type
         */
        if("ACC_SENSOR_ERROR".equals(deviceErrorType)){
            dongleAccSensorErrorCheck();
        } else if ("OBD_INTERFACE_ERROR".equals(deviceErrorType)) {
            dongleOBDInterfaceErrorCheck();
        } else if ("ATTESTATION_FAILED".equals(deviceErrorType)) {
            dongleAttestationErrorCheck();
        } else if ("COOL_DOWN_IN_PROGRESS".equals(deviceErrorType)) {
            dongleCoolDownErrorCheck();
        } else if ("COOL_DOWN_UPDATE_FINISHED".equals(deviceErrorType)) {
            dongleCoolDownErrorCheck();
        } else if ("FIRMWARE_UPDATE_IN_PROGRESS".equals(deviceErrorType)) {
            dismissFirmwareDialogs();
        }
    }

    /**
     * Runs every check in turn; each one reads the current device flags, so it is safe to repeat
     * and only shows what is currently set.
     */
    protected void dongleErrorCheck() {
        /**
         * Runs every dongle error check
         */
        Log.d(logTag, "dongleErrorCheck() called");
        dongleOBDInterfaceErrorCheck();
        dongleAccSensorErrorCheck();
        dongleAttestationErrorCheck();
        dongleCoolDownErrorCheck();
        dismissFirmwareDialogs();
    }

    protected void dongleCoolDownErrorCheck() {
        // Without a device nothing changes; with a device the dialog follows the cool-down and
        // hotspot state in both directions.
        Device device = getManagerGroup().getConnectAutoInfoManager().getDevice();
        if(device != null) {
            boolean hotspotStatus = false;
            String deviceId;

            if (getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle() != null) {
                deviceId = getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
                // The hotspot flag is stored per device id and defaults to false; with no current
                // vehicle it stays false, so a showing dialog is dismissed.
                hotspotStatus = getManagerGroup().getConnectAutoDBManager().getDBPreferences().getBoolean("hotspot_status", false, deviceId);
            }
            if (device.isCoolDownStarted() && hotspotStatus) {
                // Built once on first need and reshown afterwards, so repeated checks never stack
                // copies.
                if (coolDownDialog == null) {
                    coolDownDialog = new AlertDialog(BaseActivity.this);
                    showConfiguredDialog(coolDownDialog, R.string.dialog_hotspot_disabled, R.string.dashboard_description_cool_down);
                } else if (!coolDownDialog.isShowing()) {
                    showDialog(coolDownDialog);
                }
            } else if (coolDownDialog != null && coolDownDialog.isShowing()) {
                coolDownDialog.dismiss();
            }
        }
    }

    protected void dongleAttestationErrorCheck() {
        Device device = getManagerGroup().getConnectAutoInfoManager().getDevice();
        // Shown while the flag is set; this check never dismisses the dialog when the flag clears.
        if (device != null && device.isAttestationFailed()) {
            if (attestationFailDialog == null) {
                attestationFailDialog = new AlertDialog(BaseActivity.this);
                showConfiguredDialog(attestationFailDialog, R.string.dashboard_attestation_fail, R.string.dashboard_description_attestation_fail);
            } else if (!attestationFailDialog.isShowing()) {
                showDialog(attestationFailDialog);
            }
        }
    }

    protected void dongleAccSensorErrorCheck() {
        Device device = getManagerGroup().getConnectAutoInfoManager().getDevice();
        // Same lazy build and reshow pattern as the attestation check, for the accelerometer
        // sensor flag.
        if (device != null && device.isAccSensorErrorOccurred()) {
            if (accSensorErrorDialog == null) {
                accSensorErrorDialog = new AlertDialog(BaseActivity.this);
                showConfiguredDialog(accSensorErrorDialog, R.string.dashboard_accelerometer_sensor_error, R.string.dashboard_description_acc_sensor_error);
            } else if (!accSensorErrorDialog.isShowing()) {
                showDialog(accSensorErrorDialog);
            }
        }
    }

    protected void dongleOBDInterfaceErrorCheck() {
        Device device = getManagerGroup().getConnectAutoInfoManager().getDevice();
        // Same pattern for the OBD interface flag; no dismissal when the flag clears.
        if (device != null && device.isOBDInterfaceErrorOccurred()) {
            if (obdInterfaceErrorDialog == null) {
                obdInterfaceErrorDialog = new AlertDialog(BaseActivity.this);
                showConfiguredDialog(obdInterfaceErrorDialog, R.string.dashboard_obd_interface_error, R.string.dashboard_description_obd_interface_error);
            } else if (!obdInterfaceErrorDialog.isShowing()) {
                showDialog(obdInterfaceErrorDialog);
            }
        }
    }

    /**
     * Builds a title, message and plain OK dialog with no listener and no negative button that
     * ignores outside touches, then shows it through the guarded showDialog.
     */
    private void showConfiguredDialog(AlertDialog alertDialog, int title, int message) {
        buildDialog(alertDialog, getString(title), getString(message), getString(R.string.button_ok), null, null, null, false);
        showDialog(alertDialog);
    }

    /**
     * Delegates to the network manager, the same source checkNetworkConnectedAndDeviceState uses
     * for the offline panel.
     */
    protected boolean isNetworkConnected() {
        return getManagerGroup().getNetworkManager().isNetworkConnected();
    }

    protected boolean isDeviceRegisteredState() {
        Device device = getManagerGroup().getConnectAutoInfoManager().getDevice();
        // Exact, case-sensitive match on the state string; a null device or null state counts as
        // not registered.
        return (device != null && device.getDeviceState() != null
                && device.getDeviceState().equals("REGISTERED"));
    }

    /**
     * Sets the spoken description of the spinner title layout.
     */
    private void setSpinnerContentDescription(int title, LinearLayout titleLayout) {
        // Joins three strings with commas: menu title, dropdown hint, then the screen title for
        // the given id.
        String titleString = new StringBuilder()
                .append(getString(R.string.menu_activity_title) + ", "
                        + getString(R.string.tts_dropdownlist))
                .append(", " + getString(title)).toString();
        titleLayout.setContentDescription(titleString);
    }

    private void showDetachedDongleDialog(final long rowId) {
        // While the field is non-null, further detach events are ignored, so only one such dialog
        // exists at a time.
        if (detachedDongleDialog == null) {
            detachedDongleDialog = new AlertDialog(BaseActivity.this);
            detachedDongleDialog.setTitle(getString(R.string.dashboard_connecting_not_inserted_dialog));
            detachedDongleDialog.setMessage(getString(R.string.dashboard_connecting_detached_dongle_dialog_description));
            detachedDongleDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_ALERT_DETAIL");
                    // The alert row id from the event goes to the detail screen; the device id is
                    // empty when platform info is unavailable.
                    intent.putExtra("ALERT_ID", rowId);

                    if (getManagerGroup().getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
                        intent.putExtra("DEVICE_ID", getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle().getDeviceId());
                    } else {
                        intent.putExtra("DEVICE_ID", "");
                    }
                    startActivity(intent);
                    // Cleared on OK and again in the dismiss listener, so the next detach event
                    // can build a fresh dialog.
                    detachedDongleDialog = null;
                }
            });

            detachedDongleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    detachedDongleDialog = null;
                }
            });
            detachedDongleDialog.show();
        }

    }

    public void dongleVersionCheck() {

        // Stays null when there is no current vehicle; the query is still sent with that null id.
        String deviceId = null;

        if (getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle() != null) {
            deviceId = getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
        }

        Log.d(logTag, "BaseActivity, dongleVersionCheck, deviceId = " + deviceId);
        // Stores the service in the field so updateFirmware can reuse it later.
        deviceManagingService = getManagerGroup().getConnectedCarSDKManager().getDeviceManagingService();
        deviceManagingService.getDeviceFota(new CallResultListener() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Object data) {
                handleDeviceFotaResponse(errorResponse, (Fota) data);
            }

            public void handleDeviceFotaResponse(ErrorResponse errorResponse, Fota fota) {
                Log.d(logTag, "BaseActivity, getDeviceFota, onResponsed = " + errorResponse.toString());
                // Cleared first so a stale positive answer from an earlier call cannot trigger a
                // prompt.
                firmwareUpdateNeeded = false;


                // Without a current vehicle the answer is ignored entirely, with no retry.
                if (getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle() != null) {

                    if (errorResponse.isSuccess() && fota != null) {

                        getManagerGroup().getConnectAutoInfoManager().setFota(fota);

                        // Only the part before the first "/" is stored as the current version
                        // shown in settings, keyed by the vehicle's device id.
                        if (fota.getDeviceVersion() != null && !fota.getDeviceVersion().isEmpty()) {
                            getManagerGroup().getConnectAutoDBManager().getDBPreferences().edit(getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle().getDeviceId())
                                    .putString("setting_about_device_current_version", extractVersion(fota.getDeviceVersion()));
                        }

                        // Only logged here; the detach state is checked again when the user taps
                        // Update.
                        boolean isDeviceDetached = false;
                        if (getManagerGroup().getConnectAutoInfoManager().getDevice() != null) {
                            isDeviceDetached = getManagerGroup().getConnectAutoInfoManager().getDevice().isDeviceDetached();
                        }

                        Log.d(logTag, "BaseActivity, dongleVersionCheck, isDeviceDetached: " + isDeviceDetached + ", version: " + fota.getDeviceVersion() + ", fota.hasNewFirmware: " + fota.isHasNewFirmware()
                                + ", fota.isForce: " + fota.getIsForce() + ", fota.isScheduled: " + fota.isFirmwareUpdateReserved() + ", fota.isUpdateFromDevice: " + fota.isUpdateFromDevice());

                        // An answer not yet based on device data is retried; one from the device
                        // decides whether to prompt.
                        if (!fota.isUpdateFromDevice()) {
                            retryDongleVersionCheck();
                        } else {
                            // A forced update with no known device version is also retried, since
                            // there is no version yet to compare against.
                            if (fota.getDeviceVersion() == null && fota.getIsForce()) {
                                retryDongleVersionCheck();
                            } else if (fota.isHasNewFirmware() && !fota.isFirmwareUpdateReserved()) {
                                firmwareUpdateNeeded = true;
                                forceUpdateNeeded = fota.getIsForce();
                                if (updateCheckDeferred) {
                                    updateCheckDeferred = false;
                                    if (fota.getIsForce()) {
                                        showForceFirmwareUpdateDialog();
                                    } else {
                                        showFirmwareUpdateDialog();
                                    }
                                }
                            }
                        }
                    } else {
                        // Failed calls and empty results use the same bounded retry.
                        retryDongleVersionCheck();
                    }
                }
            }

        }, deviceId);
    }

    /**
     * The count is incremented before the test: calls 1 through 12 schedule a new check 5000 ms
     * later and call 13 schedules nothing, so retries end about 60 seconds after the first.
     */
    private void retryDongleVersionCheck() {

        ++dongleVersionRetryCount;
        Log.d(logTag, "BaseActivity, retryDongleVersionCheck, numberOfRetryDongleVersionCheck: " + dongleVersionRetryCount);

        if (dongleVersionRetryCount <= NUMBER_OF_TIMES_TO_CHECK_DONGLE_VERSION) {

            retryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(logTag, "BaseActivity,  retryDongleVersionCheck, call dongleVersionCheck");
                    // Reruns the whole query, which may call back into retryDongleVersionCheck and
                    // advance the shared count.
                    dongleVersionCheck();
                }
            }, TIME_INTERVAL_OF_RETRYING_FOTA_UPDATE_CHECK);

        }

    }

    /**
     * Returns the first token before "/", e.g. "1.0.5/x" gives "1.0.5"; a leading slash is
     * skipped, so "/1.0" gives "1.0"; null or a string without a slash is returned as given.
     */
    private String extractVersion(String version) {
        if (version != null && version.contains("/")) {
            return new StringTokenizer(version, "/").nextToken();
        }
        return version;
    }

    public void appVersionCheck() {
        // Queries the store with this app's package name and forwards the result, null included,
        // to onGetAppLatestVersion.
        new PlayStoreVersionCheckTask(this.getPackageName(), new PlayStoreVersionCehckCallbackListener() {
            @Override
            public void onGetPlayStoreAppLatestVersion(String appLatestVersion) {
                if (appLatestVersion != null) {
                    onGetAppLatestVersion(appLatestVersion);
                } else {
                    onGetAppLatestVersion(null);
                }
            }
        }).execute();
    }

    public void onGetAppLatestVersion(String appLatestVersion) {

        Log.d(logTag, "BaseActivity, onGetAppLatestVersion, appLatestVersion = " + appLatestVersion);
        String appCurrentVersion = getCurrentAppVersion();

        // An unknown current or latest version counts as no app update, so the firmware prompt is
        // not blocked by a failed lookup.
        if (appCurrentVersion != null && appLatestVersion != null && VersionControl.hasNewVersion(appCurrentVersion, appLatestVersion)) {
            showAppUpdateDialog();
        } else {
            resumeFirmwareUpdatePrompt();
        }
    }

    private void resumeFirmwareUpdatePrompt() {
        // Shows any firmware prompt remembered while the app check was pending, forced variant
        // first, and clears the flags it uses.
        if (firmwareUpdateNeeded) {
            firmwareUpdateNeeded = false;
            if (forceUpdateNeeded) {
                forceUpdateNeeded = false;
                showForceFirmwareUpdateDialog();
            } else {
                showFirmwareUpdateDialog();
            }
        }
        // Set on every call, so firmware answers that arrive later show their dialog immediately
        // instead of waiting.
        updateCheckDeferred = true;
    }

    private String getCurrentAppVersion() {
        // Returns null on any lookup failure, which onGetAppLatestVersion treats as no update.
        PackageInfo packageInfo = null;
        String currentAppVersion = null;

        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (packageInfo != null) {
            currentAppVersion = packageInfo.versionName;
        }

        return currentAppVersion;
    }

    private void showAppUpdateDialog() {
        // Built once; later calls close any showing firmware dialog so the app update takes
        // precedence, then reshow it.
        if (updateAvailableAppDialog == null) {
            updateAvailableAppDialog = new AlertDialog(BaseActivity.this);
            updateAvailableAppDialog.setTitle(R.string.title_update_available_app);
            updateAvailableAppDialog.setMessage(getString(R.string.content_update_available));
            updateAvailableAppDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_update), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW);

                    // The market scheme targets this package's store page; the flags start it as a
                    // separate task on top of any existing one.
                    goToMarket.setData(Uri.parse("market://details?id=" + BaseActivity.this.getPackageName()));

                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // No app handles the store link here; the firmware prompt still follows.
                    }
                    // After one second the pending firmware prompt is resumed, so the firmware
                    // question still follows the trip to the store.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resumeFirmwareUpdatePrompt();
                        }
                    }, 1000);

                }
            });
            // Later, Back and the store button all end in resumeFirmwareUpdatePrompt, so the
            // firmware prompt is never lost.
            updateAvailableAppDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_later), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    resumeFirmwareUpdatePrompt();
                }
            });
            updateAvailableAppDialog.setCanceledOnTouchOutside(false);
            updateAvailableAppDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    resumeFirmwareUpdatePrompt();
                }
            });

            showDialog(updateAvailableAppDialog);
        } else {

            if (updateDeviceDialog != null && updateDeviceDialog.isShowing()) {
                updateDeviceDialog.dismiss();
            }

            if (forceUpdateDeviceDialog != null && forceUpdateDeviceDialog.isShowing()) {
                forceUpdateDeviceDialog.dismiss();
            }

            if (!updateAvailableAppDialog.isShowing()) {
                showDialog(updateAvailableAppDialog);
            }
        }
    }

    private void showFirmwareUpdateDialog() {

        Log.d(logTag, "BaseActivity, onNeedUpdateFirmware");
        // No prompt while the device already reports an update in progress.
        if (isFirmwareUpdateStarted()) {
            return;
        }
        // Built once; later calls close the app-update and forced dialogs before reshowing, so
        // only one update prompt is visible.
        if (updateDeviceDialog == null) {
            updateDeviceDialog = new AlertDialog(BaseActivity.this);
            updateDeviceDialog.setTitle(R.string.title_update_available_device);
            updateDeviceDialog.setMessage(getString(R.string.content_update_available_device));
            updateDeviceDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_update), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    boolean isDeviceDetached = false;
                    if (getManagerGroup().getConnectAutoInfoManager().getDevice() != null) {
                        isDeviceDetached = getManagerGroup().getConnectAutoInfoManager().getDevice().isDeviceDetached();
                    }

                    Log.d(logTag, "BaseActivity, onNeedUpdateFirmware, isDeviceDetached: " + isDeviceDetached);

                    // A detached dongle cannot be updated, so the optional-update variant of the
                    // unable dialog is shown instead of sending the request.
                    if (isDeviceDetached) {
                        showUnableToUpdateDialog(false);
                    } else {
                        updateFirmware(false, false);
                    }
                }
            });
            // Later and Back only close the dialog; the prompt returns on the next check that
            // reports new firmware.
            updateDeviceDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_later), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            updateDeviceDialog.setCanceledOnTouchOutside(false);
            updateDeviceDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                }
            });
            showDialog(updateDeviceDialog);
        } else {

            if (updateAvailableAppDialog != null && updateAvailableAppDialog.isShowing()) {
                updateAvailableAppDialog.dismiss();
            }

            if (forceUpdateDeviceDialog != null && forceUpdateDeviceDialog.isShowing()) {
                forceUpdateDeviceDialog.dismiss();
            }

            if (!updateDeviceDialog.isShowing()) {
                showDialog(updateDeviceDialog);
            }
        }
    }

    private void showForceFirmwareUpdateDialog() {

        Log.d(logTag, "BaseActivity, onNeedForceUpdateFirmware");
        // Same in-progress guard and single-prompt rule as the optional dialog, but this one
        // offers no Later button.
        if (isFirmwareUpdateStarted()) {
            return;
        }

        if (forceUpdateDeviceDialog == null) {
            forceUpdateDeviceDialog = new AlertDialog(BaseActivity.this);
            forceUpdateDeviceDialog.setTitle(R.string.title_update_available_device);
            forceUpdateDeviceDialog.setMessage(getString(R.string.content_update_available_device));
            forceUpdateDeviceDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_update), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    boolean isDeviceDetached = false;
                    if (getManagerGroup().getConnectAutoInfoManager().getDevice() != null) {
                        isDeviceDetached = getManagerGroup().getConnectAutoInfoManager().getDevice().isDeviceDetached();
                    }

                    Log.d(logTag, "BaseActivity, onNeedForceUpdateFirmware, isDeviceDetached: " + isDeviceDetached);

                    if (isDeviceDetached) {
                        showUnableToUpdateDialog(true);
                    } else {
                        updateFirmware(true, false);
                    }
                }
            });
            forceUpdateDeviceDialog.setCanceledOnTouchOutside(false);
            // setCancelable(false) keeps Back from cancelling, so this listener runs only when the
            // dialog is cancelled from code; it then shows a toast and ends the app stack.
            forceUpdateDeviceDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    exitForFirmwareUpdate();
                }
            });
            forceUpdateDeviceDialog.setCancelable(false);
            showDialog(forceUpdateDeviceDialog);
        } else {

            if (updateAvailableAppDialog != null && updateAvailableAppDialog.isShowing()) {
                updateAvailableAppDialog.dismiss();
            }

            if (updateDeviceDialog != null && updateDeviceDialog.isShowing()) {
                updateDeviceDialog.dismiss();
            }

            if (!forceUpdateDeviceDialog.isShowing()) {
                showDialog(forceUpdateDeviceDialog);
            }
        }
    }

    private void showUnableToUpdateDialog(final boolean isForce) {
        // A new dialog every call; with isForce the OK button finishes the screen, because a
        // forced update cannot be skipped, otherwise OK only closes it.
        AlertDialog alert = new AlertDialog(BaseActivity.this);
        alert.setTitle(R.string.title_unable_to_update_firmware);
        alert.setMessage(getString(R.string.body_unable_to_update_firmware_due_to_not_inserted));
        alert.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isForce) {
                    finishActivity();
                }
            }
        });
        alert.setCanceledOnTouchOutside(false);
        alert.setCancelable(false);

        showDialog(alert);
    }

    public void showDongleUpdateFailedDialog(final boolean isForced) {

        Log.d(logTag, "BaseActivity, showDongleUpdateFailedDialog, isForced: " + isForced);
        // Nothing is shown while an update is already running; any showing failure dialog is
        // replaced by a new one.
        if (isFirmwareUpdateStarted()) {
            return;
        }

        if (dongleUpdateFailedDialog != null && dongleUpdateFailedDialog.isShowing()) {
            dongleUpdateFailedDialog.dismiss();
        }

        dongleUpdateFailedDialog = new AlertDialog(BaseActivity.this);
        dongleUpdateFailedDialog.setTitle(R.string.title_failed_to_update_firwmare);
        dongleUpdateFailedDialog.setMessage(getString(R.string.content_failed_to_update_firwmare));
        // The label is uppercased with the default locale. Retry reads the device without a null
        // check and reruns the update with isRetry true, which changes the toast text.
        dongleUpdateFailedDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_retry).toUpperCase(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                boolean isDeviceDetached = getManagerGroup().getConnectAutoInfoManager().getDevice().isDeviceDetached();
                Log.d(logTag, "BaseActivity, showDongleUpdateFailedDialog, updateClicked, isDeviceDetached: " + isDeviceDetached);

                if (isDeviceDetached) {
                    showUnableToUpdateDialog(isForced);
                } else {
                    updateFirmware(isForced, true);
                }
            }
        });

        // A forced failure leaves Retry as the only button and cannot be cancelled; an optional
        // one adds Cancel and allows Back, both without further action.
        if (isForced) {
            dongleUpdateFailedDialog.setCancelable(false);
        } else {
            dongleUpdateFailedDialog.setCancelable(true);
            dongleUpdateFailedDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dongleUpdateFailedDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {

                }
            });
        }
        dongleUpdateFailedDialog.setCanceledOnTouchOutside(false);
        showDialog(dongleUpdateFailedDialog);
    }

    private void exitForFirmwareUpdate() {
        // Shows the reason, then broadcasts the restart so every registered activity finishes,
        // including this one.
        Toast.makeText(BaseActivity.this, getString(R.string.update_firmware_to_use_app_toast_msg), Toast.LENGTH_LONG).show();
        getManagerGroup().getEventManager().notifyListeners(ManagerEvent.ON_RESTART_CONNECT_AUTO_HUB);
        finishActivity();
    }

    private void updateFirmware(final boolean isForced, final boolean isRetry) {

        Log.d(logTag, "BaseActivity, updateFirmware");

        // Requires the service set by dongleVersionCheck and a current vehicle; without a vehicle
        // it only logs.
        if (getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle() != null) {
            deviceManagingService.createDeviceFotaPolicy(
                    new CallResultListener() {
                        @Override
                        public void onResponsed(final ErrorResponse errorResponse, Object o) {
                            handleFotaPolicyResponse(errorResponse, (Void) o);
                        }

                        public void handleFotaPolicyResponse(final ErrorResponse errorResponse, Void aVoid) {
                            Log.d(logTag, "BaseActivity, onFotaPolicyTimeUpdated() : " +
                                    errorResponse.getCode() + ", state: " +
                                    getManagerGroup().getConnectAutoInfoManager().getDevice().getDeviceState());

                            // The callback may arrive off the main thread, so toasts and dialogs
                            // are posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (errorResponse.isSuccess()) {
                                        // On success, a sleeping or unreachable device gets a
                                        // reserved-update toast with retry wording when isRetry is
                                        // set; other states get no feedback here.
                                        if ("SLEEP".equals(getManagerGroup().getConnectAutoInfoManager().getDevice().getDeviceState()) ||
                                                "UNREACHABLE".equals(getManagerGroup().getConnectAutoInfoManager().getDevice().getDeviceState())) {
                                            if (isRetry) {
                                                Toast.makeText(BaseActivity.this,
                                                        getString(R.string.update_firmware_retry_reserved_toast_msg), Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(BaseActivity.this,
                                                        getString(R.string.update_firmware_reserved_toast_msg), Toast.LENGTH_LONG).show();
                                            }
                                        }

                                    } else if (errorResponse.getCode() == ErrorResponse.ResponseType.FIRMWARE_ALREADY_LATEST) {
                                        // Already-latest firmware is reported as updated instead
                                        // of as a failure.
                                        Toast.makeText(BaseActivity.this,
                                                getString(R.string.title_firmware_updated), Toast.LENGTH_LONG).show();

                                    } else {
                                        // Errors the info manager classes as common go through the
                                        // sign-in error mapping; any other failure shows the retry
                                        // dialog with the same forced flag.
                                        boolean isCommonErrorHandled = getManagerGroup().getConnectAutoInfoManager()
                                                .isCommonError(errorResponse);
                                        if (isCommonErrorHandled) {
                                            onFailedToSigninConnectAutoPlatform(errorResponse);
                                        } else {
                                            showDongleUpdateFailedDialog(isForced);
                                        }
                                    }
                                }
                            });
                        }
                    }, getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle().getDeviceId());
        } else {
            Log.e(logTag, "BaseActivity, updateFirmware, getCurrentVehicle: null");
        }
    }

    private void dismissFirmwareDialogs() {
        // Runs only when the device reports an update in progress, then closes the optional,
        // forced and failure dialogs; the app-update dialog stays.
        Device device = getManagerGroup().getConnectAutoInfoManager().getDevice();
        if (device != null && device.isFirmwareUpdateStarted()) {
            if (updateDeviceDialog != null && updateDeviceDialog.isShowing()) {
                updateDeviceDialog.dismiss();
            }
            if (forceUpdateDeviceDialog != null && forceUpdateDeviceDialog.isShowing()) {
                forceUpdateDeviceDialog.dismiss();
            }
            if (dongleUpdateFailedDialog != null && dongleUpdateFailedDialog.isShowing()) {
                dongleUpdateFailedDialog.dismiss();
            }
        }
    }

    protected void buildDialog(AlertDialog alert, String title, String message, String positive, DialogInterface.OnClickListener positiveListener, String negative,
                               DialogInterface.OnClickListener negativeListener, boolean canceledOntouchOutSide) {
        // An empty title leaves the dialog untitled, and the negative button is added only when
        // its label is non-empty.
        if (!TextUtils.isEmpty(title)) {
            alert.setTitle(title);
        }
        alert.setMessage(message);
        alert.setButton(android.app.AlertDialog.BUTTON_POSITIVE, positive, positiveListener);

        if (!TextUtils.isEmpty(negative)) {
            alert.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, negative, negativeListener);
        }

        alert.setCanceledOnTouchOutside(canceledOntouchOutSide);
    }

    protected void showDialog(AlertDialog dialog) {
        // Failures while showing, such as a window-token error when the activity is no longer
        // running, are logged instead of thrown.
        try {
            dialog.show();
        } catch (Exception e) {
            Log.e(logTag, "fail to show dialog : " + e);
        }
    }

    private void showDeviceNotFoundDialog(final String vehicleName) {
        // Posts to the UI thread, so events delivered on another thread can still open the dialog;
        // every call builds a new dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog alertDialog = new AlertDialog(BaseActivity.this);
                // A null name selects the all-devices-deleted text; otherwise the name is
                // formatted into the not-found message.
                if (vehicleName == null) {
                    alertDialog.setTitle(getString(R.string.all_device_deleted_dialog_title));
                    alertDialog.setMessage(getString(R.string.all_device_deleted_dialog_message));
                } else {
                    alertDialog.setTitle(getString(R.string.device_not_found_dialog_title));
                    alertDialog.setMessage(String.format(getString(R.string.device_not_found_dialog_message), vehicleName));
                }
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restartToSplash();
                    }
                });

                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            }
        });
    }

    private void restartToSplash(){
        // Clears the user and broadcasts the restart, which finishes registered activities, then
        // opens the splash screen in a new task so launching it does not depend on the closing
        // stack.
        getManagerGroup().getConnectAutoInfoManager().setUser(null);
        getManagerGroup().getEventManager().notifyListeners(ManagerEvent.ON_RESTART_CONNECT_AUTO_HUB);
        Intent intent = new Intent("com.samsung.android.app.autohub.SPLASH");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public boolean isFromNotification() {
        // True only when the launching intent carries the from_notification extra set to true; a
        // missing extra counts as false.
        return getIntent() != null && getIntent().getBooleanExtra("from_notification", false);
    }

    private boolean isFirmwareUpdateStarted() {

        boolean isFirmwareUpdateStarted = false;
        // True only for a non-null device that reports an update in progress; the update dialogs
        // check this first.
        Device device = getManagerGroup().getConnectAutoInfoManager().getDevice();

        if (device != null && device.isFirmwareUpdateStarted()) {
            Log.d(logTag, "firmware update is already started");
            return true;
        }

        return isFirmwareUpdateStarted;
    }
}
