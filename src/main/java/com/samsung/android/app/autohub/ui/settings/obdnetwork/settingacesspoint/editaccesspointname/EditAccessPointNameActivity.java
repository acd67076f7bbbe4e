/*
 * Shows one cellular APN profile as a list of tappable rows and lets the user edit, save, discard
 * or remove it through a presenter. onCreate reads the profile id and an editable flag from the
 * intent, creates EditAccessPointNamePresenterImpl, then tags each row with its ProfileItems value
 * and builds the option popup. The presenter feeds data in through the EditAccessPointNameView
 * methods, such as bindAccessPointNameItem and the dialog openers. Dialog edits change only the
 * row TextViews, and buildProfileFromScreen turns those texts back into a CellularApnProfile when
 * a menu option or the home button is chosen.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint.editaccesspointname;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.common.winset.Switch.SwitchDelta;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint.editaccesspointname.EditAccessPointNamePresenter.OptionMenu;
import com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint.editaccesspointname.EditAccessPointNamePresenter.ProfileItems;
import com.samsung.android.sdk.connectedcar.services.data.CellularApnProfile;

/**
 * Acts as the passive view for EditAccessPointNamePresenter. It keeps no profile object of its
 * own, only the on-screen texts plus profileId and profileEditable taken from the intent.
 */
public class EditAccessPointNameActivity extends BaseActivity implements EditAccessPointNameView {

    /**
     * Used only by showDialogSafely when a dialog fails to show.
     */
    private static final String logTag4 = EditAccessPointNameActivity.class.getSimpleName();
    @Bind(R.id.editaccesspointname_name_textview)
    TextView editAccessPointNameProfileName;
    @Bind(R.id.editaccesspointname_apn_textview)
    TextView editAccessPointNameApn;
    @Bind(R.id.editaccesspointname_proxy_textview)
    TextView editAccessPointNameProxy;
    @Bind(R.id.editaccesspointname_username_textview)
    TextView editAccessPointNameUserName;
    @Bind(R.id.editaccesspointname_password_textview)
    TextView editAccessPointNamePassword;
    @Bind(R.id.editaccesspointname_server_textview)
    TextView editAccessPointNameServer;
    @Bind(R.id.editaccesspointname_authtype_textview)
    TextView editAccessPointNameAuthType;
    @Bind(R.id.editaccesspointname_iptype_textview)
    TextView editAccessPointNameIptype;
    @Bind(R.id.editaccesspointname_status_textview)
    TextView editAccessPointNameStatusText;
    @Bind(R.id.editaccesspointname_status_switch)
    SwitchDelta editAccessPointNameStatusSwitch;
    /**
     * Created in onCreate. Every lifecycle call and click path goes through it, so nothing may use
     * it before onCreate has run.
     */
    EditAccessPointNamePresenter presenter;
    /**
     * Built once in initItemRowsAndOptionMenu and reused by showOptionMenuPopup and
     * dismissOptionMenuPopup for the life of the activity.
     */
    PopupWindow optionMenuPopup;
    /**
     * These nine popupApn fields are reassigned on each openRadioButtonDialog call, so they always
     * point at the views of the most recently opened choice dialog.
     */
    LinearLayout popupApnLayout1;
    LinearLayout popupApnLayout2;
    LinearLayout popupApnLayout3;
    TextView popupApnTextView1;
    TextView popupApnTextView2;
    TextView popupApnTextView3;
    RadioButton popupApnRadioButton1;
    RadioButton popupApnRadioButton2;
    RadioButton popupApnRadioButton3;
    /**
     * Defaults to true when the intent lacks the extra. It decides which option-menu entries are
     * hidden and whether the row views are enabled.
     */
    boolean profileEditable;
    /**
     * An empty id means a new profile, which hides Remove. The value is copied unchanged into
     * every profile built from the screen.
     */
    String profileId;
    /**
     * Created lazily on first use and then reused; each showSettingsDialog call replaces only its
     * title and message.
     */
    private AlertDialog settingsDialog;
    /**
     * Shared by the text and password dialogs and assigned only after the dialog is shown. It is
     * read only when OK is pressed, by which time it holds that dialog's field.
     */
    private EditText inputEditText;
    /**
     * Null whenever no loading dialog is up; both the back-key handler and closeLoadingDialog
     * reset it after dismissing.
     */
    private android.app.AlertDialog loadingDialog = null;
    /**
     * Holds the last text or password dialog, so the button listeners can dismiss that same
     * dialog.
     */
    private AlertDialog inputDialog;
    private AlertDialog attentionDialog;

    /**
     * Shared by every field row. Each row's tag is set to its ProfileItems value in
     * initItemRowsAndOptionMenu, and rows without a tag are ignored.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        // Rows are tagged in initItemRowsAndOptionMenu, so the clicked view's tag names the field
        // being edited.
        @Override
        public void onClick(View v) {
            // The cast holds because this listener is attached only to the LinearLayout rows set
            // up in initItemRowsAndOptionMenu.
            LinearLayout group = (LinearLayout) v;
            TextView valueTextView = findValueView(group);
            ProfileItems profileItem = (ProfileItems) group.getTag();
            if (profileItem != null) {
                // The presenter receives the item and its displayed text; a row without a "value"
                // TextView sends an empty string instead.
                presenter.accessPointNameItemEdit(profileItem, valueTextView != null ? valueTextView.getText().toString() : "");
            }
        }

        // Finds the first TextView tagged "value" in the item layout, searching nested layouts
        private TextView findValueView(LinearLayout group) {
            TextView valueTextView = null;
            // The search is depth-first in child order, so the first match wins. For example, a
            // value TextView inside a nested layout is returned before a value TextView that is a
            // later sibling of that layout.
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof TextView) {
                    if (child.getTag() != null && child.getTag().equals("value")) {
                        valueTextView = (TextView) child;
                        break;
                    }
                } else if (child instanceof LinearLayout) {
                    // A nested layout with no match returns null, and the loop then goes on to the
                    // next sibling.
                    valueTextView = findValueView((LinearLayout) child);
                    if (valueTextView != null) {
                        break;
                    }
                }
            }
            // Null means no "value" child was found anywhere under the group.
            return valueTextView;
        }
    };
    private View.OnClickListener optionMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The three popup entries carry their OptionMenu value as a tag, set in
            // initItemRowsAndOptionMenu.
            OptionMenu optionMenu = (OptionMenu) v.getTag();
            if (optionMenu != null) {
                // The profile is rebuilt from the current screen text at the moment of the click,
                // so every edit made so far goes to the presenter with the chosen option.
                presenter.optionMenuSelect(optionMenu, buildProfileFromScreen());
                dismissOptionMenuPopup();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_edit_access_point_name);
        // Must come after setContentView and before anything reads a bound field, because it fills
        // all the @Bind fields and attaches the switch listener.
        ButterKnife.bind(this);

        // getExtras returns null when the intent has no extras, so this activity has to be started
        // with an extras bundle.
        Bundle bundle = getIntent().getExtras();
        profileEditable = bundle.getBoolean("PROFILE_EDITABLE", true);
        profileId = bundle.getString("PROFILE_ID", "");
        // The presenter is built before initItemRowsAndOptionMenu. Any callback it makes during
        // onCreate reaches views that are already bound.
        presenter = new EditAccessPointNamePresenterImpl(this, getManagerGroup(), profileId, getApplicationContext());
        presenter.onCreate();

        // Reads profileId and profileEditable, so it must follow the two extras reads above.
        initItemRowsAndOptionMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    private void initItemRowsAndOptionMenu() {
        LinearLayout apnNameLayout = (LinearLayout) findViewById(R.id.accesspointname_layout);
        LinearLayout apnApnLayout = (LinearLayout) findViewById(R.id.accesspointapn_layout);
        LinearLayout apnProxyLayout = (LinearLayout) findViewById(R.id.accesspointproxy_layout);
        LinearLayout apnUserNameLayout = (LinearLayout) findViewById(R.id.accesspointusername_layout);
        LinearLayout apnPasswordLayout = (LinearLayout) findViewById(R.id.accesspointpassword_layout);
        LinearLayout apnServerLayout = (LinearLayout) findViewById(R.id.accesspointserver_layout);
        LinearLayout apnAuthTypeLayout = (LinearLayout) findViewById(R.id.accesspointauthtype_layout);
        LinearLayout apnIpTypeLayout = (LinearLayout) findViewById(R.id.accesspointiptype_layout);

        // Each row gets the shared click listener plus a ProfileItems tag. A row with a listener
        // but no tag would be ignored on click.
        apnNameLayout.setOnClickListener(itemClickListener);
        apnNameLayout.setTag(ProfileItems.PROFILE_NAME);
        apnApnLayout.setOnClickListener(itemClickListener);
        apnApnLayout.setTag(ProfileItems.PROFILE_APN);
        apnProxyLayout.setOnClickListener(itemClickListener);
        apnProxyLayout.setTag(ProfileItems.PROFILE_PROXY);
        apnUserNameLayout.setOnClickListener(itemClickListener);
        apnUserNameLayout.setTag(ProfileItems.PROFILE_USERNAME);
        apnPasswordLayout.setOnClickListener(itemClickListener);
        apnPasswordLayout.setTag(ProfileItems.PROFILE_PASSWORD);
        apnServerLayout.setOnClickListener(itemClickListener);
        apnServerLayout.setTag(ProfileItems.PROFILE_SERVER);
        apnAuthTypeLayout.setOnClickListener(itemClickListener);
        apnAuthTypeLayout.setTag(ProfileItems.PROFILE_AUTHTYPE);
        apnIpTypeLayout.setOnClickListener(itemClickListener);
        apnIpTypeLayout.setTag(ProfileItems.PROFILE_IPTYPE);

        // Inflated without a parent because the view becomes the content of a PopupWindow, not
        // part of the activity layout.
        View optionMenu = getLayoutInflater().inflate(R.layout.popup_edit_access_point_name_more, null);
        TextView popupSettingEditAccessPointRemoveTextView = (TextView) optionMenu.findViewById(R.id.popupsettingeditaccesspoint_remove_textview);
        TextView popupSettingEditAccessPointSaveTextView = (TextView) optionMenu.findViewById(R.id.popupsettingeditaccesspoint_save_textview);
        TextView popupSettingEditAccessPointDiscardTextView = (TextView) optionMenu.findViewById(R.id.popupsettingeditaccesspoint_discard_textview);
        popupSettingEditAccessPointRemoveTextView.setTag(OptionMenu.REMOVE);
        popupSettingEditAccessPointSaveTextView.setTag(OptionMenu.SAVE);
        popupSettingEditAccessPointDiscardTextView.setTag(OptionMenu.DISCARD);
        // A new profile has nothing to remove, so only Save and Discard remain.
        if (profileId.isEmpty()) {
            popupSettingEditAccessPointRemoveTextView.setVisibility(View.GONE);
        } else if (!profileEditable) {
            popupSettingEditAccessPointRemoveTextView.setVisibility(View.GONE);
            popupSettingEditAccessPointSaveTextView.setVisibility(View.GONE);
        }
        popupSettingEditAccessPointRemoveTextView.setOnClickListener(optionMenuClickListener);
        popupSettingEditAccessPointSaveTextView.setOnClickListener(optionMenuClickListener);
        popupSettingEditAccessPointDiscardTextView.setOnClickListener(optionMenuClickListener);
        // The popup is created focusable so that it can take the back key handled below.
        optionMenuPopup = new PopupWindow(optionMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Focusable-in-touch-mode lets the content view hold focus and receive key events while
        // the popup is open.
        optionMenuPopup.getContentView().setFocusableInTouchMode(true);
        optionMenuPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Back is consumed even when the popup is already gone, so it never reaches the
                // activity through this listener.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (optionMenuPopup != null && optionMenuPopup.isShowing()) {
                        optionMenuPopup.dismiss();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        // Touches that no clickable entry consumes reach this listener and close the popup.
        optionMenuPopup.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (optionMenuPopup != null && optionMenuPopup.isShowing()) {
                    optionMenuPopup.dismiss();
                }
                // Returns false so that the touch is not marked as handled.
                return false;
            }
        });
        optionMenuPopup.setFocusable(true);
        optionMenuPopup.setOutsideTouchable(true);
        optionMenuPopup.setElevation(getResources().getDimension(R.dimen.common_dialog_elevation));
        optionMenuPopup.setTouchable(true);

        // Applies profileEditable to every row under the list layout. When the flag is false, the
        // rows stop responding to taps.
        setChildrenEnabled((LinearLayout) findViewById(R.id.editaccesspointname_list_layout));
    }

    /**
     * Every string getter on the profile must return non-null, because isEmpty is called on each
     * one.
     */
    @Override
    public void bindAccessPointNameItem(CellularApnProfile cellularApnProfile) {
        // An empty value leaves the view's current text as it was. That text is what
        // buildProfileFromScreen reads back on save.
        if (!cellularApnProfile.getName().isEmpty()) {
            editAccessPointNameProfileName.setText(cellularApnProfile.getName());
        }
        if (!cellularApnProfile.getApn().isEmpty()) {
            editAccessPointNameApn.setText(cellularApnProfile.getApn());
        }
        if (!cellularApnProfile.getProxyAddress().isEmpty()) {
            editAccessPointNameProxy.setText(cellularApnProfile.getProxyAddress());
        }
        if (!cellularApnProfile.getUserName().isEmpty()) {
            editAccessPointNameUserName.setText(cellularApnProfile.getUserName());
        }
        if (!cellularApnProfile.getPassword().isEmpty()) {
            editAccessPointNamePassword.setText(cellularApnProfile.getPassword());
        }
        if (!cellularApnProfile.getHomeUrl().isEmpty()) {
            editAccessPointNameServer.setText(cellularApnProfile.getHomeUrl());
        }
        // These labels must be the same strings buildProfileFromScreen matches against, or the
        // type is lost on the way back. An enum value without a case keeps the previous text.
        switch (cellularApnProfile.getAuthType()) {
            case NONE:
                editAccessPointNameAuthType.setText(getResources().getString(R.string.edit_accesspointauthtype_none));
                break;
            case PAP:
                editAccessPointNameAuthType.setText(getResources().getString(R.string.edit_accesspointauthtype_pap));
                break;
            case CHAP:
                editAccessPointNameAuthType.setText(getResources().getString(R.string.edit_accesspointauthtype_chap));
                break;
            default:
                break;
        }
        switch (cellularApnProfile.getIpType()) {
            case UNKNOWN:
                editAccessPointNameIptype.setText(getResources().getString(R.string.edit_accesspointiptype_unknown));
                break;
            case IP:
                editAccessPointNameIptype.setText(getResources().getString(R.string.edit_accesspointiptype_ip));
                break;
            case IPV6:
                editAccessPointNameIptype.setText(getResources().getString(R.string.edit_accesspointiptype_ipv6));
                break;
            case IPV4V6:
                editAccessPointNameIptype.setText(getResources().getString(R.string.edit_accesspointiptype_ipv4v6));
                break;
            default:
                break;
        }
        // setChecked calls onItemSelectedEditAccessPointNameStatus only when the checked state
        // actually changes.
        editAccessPointNameStatusSwitch.setChecked(cellularApnProfile.getStatus());
    }

    /**
     * Keeps the status label in step with the switch: checked shows the enable text and unchecked
     * shows the disable text.
     */
    @OnCheckedChanged(R.id.editaccesspointname_status_switch)
    void onItemSelectedEditAccessPointNameStatus(boolean isChecked) {
        if (isChecked) {
            editAccessPointNameStatusText.setText(getResources().getString(R.string.edit_accesspointapnstatus_enable));
        } else {
            editAccessPointNameStatusText.setText(getResources().getString(R.string.edit_accesspointapnstatus_disable));
        }
    }

    @Override
    public void showLoadingDialog() {
        // Inflated with a null parent because the view is handed to the dialog builder.
        View dialog_progress_circle = getLayoutInflater().inflate(R.layout.dialog_progress_circle, null);
        TextView textView = (TextView) dialog_progress_circle.findViewById(R.id.body_textview);
        textView.setText(getString(R.string.setting_accesspointname_loading));
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setView(dialog_progress_circle);
        loadingDialog = builder.create();
        // Outside touches are ignored, so only the back key or closeLoadingDialog removes it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // Returns true for every key, so keys other than back do nothing while the dialog
                // is up.
                return true;
            }
        });
        loadingDialog.show();
    }

    @Override
    public void closeLoadingDialog() {
        // Safe to call when no dialog exists or it has already been dismissed; in both cases it
        // does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showAttentionDialog(EditAccessPointNamePresenter.ProfileItems profileItems) {
        // A fresh dialog is built on each call, so the isShowing check below always finds it not
        // yet shown.
        attentionDialog = new AlertDialog(this);
        attentionDialog.setTitle(getString(R.string.edit_accesspoint_attention));
        // Only the name and APN items have a message. For any other item the dialog shows just the
        // title and buttons.
        if (profileItems.equals(ProfileItems.PROFILE_NAME)) {
            attentionDialog.setMessage(getString(R.string.edit_accesspoint_attention_empty_name_field));
        } else if (profileItems.equals(ProfileItems.PROFILE_APN)) {
            attentionDialog.setMessage(getString(R.string.edit_accesspoint_attention_empty_apn_field));
        }
        // Discard closes the activity without handing any profile to the presenter.
        attentionDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.edit_accesspointdiscard), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                attentionDialog.dismiss();
                finish();
            }
        });
        // OK only closes the dialog and leaves the user on the edit screen to fill in the field.
        attentionDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                attentionDialog.dismiss();
            }
        });

        if (!attentionDialog.isShowing()) {
            attentionDialog.show();
        }
    }

    @Override
    public void showBluetoothDisconnectedDialog() {
        // runOnUiThread lets the presenter call this from any thread. On the UI thread it runs at
        // once; otherwise it is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSettingsDialog(getString(R.string.settings_bt_enable_popup_title), getString(R.string.settings_bt_disconnected_popup_body));
            }
        });
    }

    @Override
    public void showBluetoothDisconnectedDistanceDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSettingsDialog(getString(R.string.settings_bt_disconnected_distance_popup_title), getString(R.string.settings_bt_disconnected_distance_poup_body));
            }
        });
    }

    @Override
    public void showBluetoothDisconnectedUnBondedDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSettingsDialog(getString(R.string.settings_bt_disconnected_unbonded_popup_title), getString(R.string.settings_bt_disconnected_unbonded_popup_body));
            }
        });
    }

    @Override
    public void openInputPasswordDialog(final EditAccessPointNamePresenter.ProfileItems profileItems, String value) {
        inputDialog = new AlertDialog(this);
        // The item's getValue is used as a string resource id for the title.
        inputDialog.setTitle(getResources().getString(profileItems.getValue()));
        inputDialog.inflateBodyView(R.layout.popup_setting_networksetting_edittext);
        // Asks for the soft keyboard to be visible as soon as the dialog window gets focus.
        inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                inputDialog.dismiss();
            }
        });
        inputDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The typed text goes only into the row's TextView. Nothing is sent to the
                // presenter until an option or the home button builds a profile from the screen.
                setProfileItemText(profileItems, inputEditText.getText().toString());
                inputDialog.dismiss();
            }
        });
        if (!inputDialog.isShowing()) {
            inputDialog.show();
        }
        // The lookup runs after show(), once the dialog's body layout is in place.
        inputEditText = (EditText) inputDialog.findViewById(R.id.popup_setting_networksetting_edittext);
        inputEditText.setText(value);
        // Puts the cursor after the existing text; value must not be null.
        inputEditText.setSelection(value.length());
        // The password variation combined with the text class masks the characters as they are
        // typed.
        inputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Same flow as openInputPasswordDialog, except that the input type is left as the layout
     * defines it, so the text is not masked.
     */
    @Override
    public void openInputTextDialog(final EditAccessPointNamePresenter.ProfileItems profileItems, String value) {
        inputDialog = new AlertDialog(this);
        inputDialog.setTitle(getResources().getString(profileItems.getValue()));
        inputDialog.inflateBodyView(R.layout.popup_setting_networksetting_edittext);
        inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                inputDialog.dismiss();
            }
        });
        inputDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setProfileItemText(profileItems, inputEditText.getText().toString());
                inputDialog.dismiss();
            }
        });
        if (!inputDialog.isShowing()) {
            inputDialog.show();
        }
        inputEditText = (EditText) inputDialog.findViewById(R.id.popup_setting_networksetting_edittext);
        inputEditText.setText(value);
        inputEditText.setSelection(value.length());
    }

    @Override
    public void openRadioButtonDialog(final EditAccessPointNamePresenter.ProfileItems profileItems, String value) {
        // A local final dialog is used here, so the radio listeners close this exact instance
        // rather than a shared field.
        final AlertDialog dialog = new AlertDialog(this);
        dialog.setTitle(getResources().getString(profileItems.getValue()));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.inflateBodyView(R.layout.popup_setting_networksetting_radiobtn);
        // create() builds the dialog's views so that the findViewById calls below can reach the
        // inflated body.
        dialog.create();

        popupApnLayout1 = (LinearLayout) dialog.findViewById(R.id.popup_apn_layout1);
        popupApnLayout2 = (LinearLayout) dialog.findViewById(R.id.popup_apn_layout2);
        popupApnLayout3 = (LinearLayout) dialog.findViewById(R.id.popup_apn_layout3);

        popupApnTextView1 = (TextView) dialog.findViewById(R.id.popup_apn_tv1);
        popupApnTextView2 = (TextView) dialog.findViewById(R.id.popup_apn_tv2);
        popupApnTextView3 = (TextView) dialog.findViewById(R.id.popup_apn_tv3);

        popupApnRadioButton1 = (RadioButton) dialog.findViewById(R.id.popup_apn_radiobtn1);
        popupApnRadioButton2 = (RadioButton) dialog.findViewById(R.id.popup_apn_radiobtn2);
        popupApnRadioButton3 = (RadioButton) dialog.findViewById(R.id.popup_apn_radiobtn3);

        // callOnClick runs the radio button's own listener, so tapping anywhere on a row acts like
        // tapping its radio.
        popupApnLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupApnRadioButton1.callOnClick();
            }
        });
        popupApnLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupApnRadioButton2.callOnClick();
            }
        });
        popupApnLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupApnRadioButton3.callOnClick();
            }
        });
        // Choosing an entry writes that label into the row and closes the dialog at once; there is
        // no OK step.
        popupApnRadioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setProfileItemText(profileItems, popupApnTextView1.getText().toString());
                dialog.dismiss();
            }
        });
        popupApnRadioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setProfileItemText(profileItems, popupApnTextView2.getText().toString());
                dialog.dismiss();
            }
        });
        popupApnRadioButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setProfileItemText(profileItems, popupApnTextView3.getText().toString());
                dialog.dismiss();
            }
        });

        // The option labels are the same resources that bindAccessPointNameItem and
        // buildProfileFromScreen use. For IP type only IP, IPv6 and IPv4v6 are offered, so a row
        // that shows the unknown label gets no radio checked.
        if (profileItems.equals(ProfileItems.PROFILE_AUTHTYPE)) {
            popupApnTextView1.setText(R.string.edit_accesspointauthtype_none);
            popupApnTextView2.setText(R.string.edit_accesspointauthtype_pap);
            popupApnTextView3.setText(R.string.edit_accesspointauthtype_chap);
        } else if (profileItems.equals(ProfileItems.PROFILE_IPTYPE)) {
            popupApnTextView1.setText(R.string.edit_accesspointiptype_ip);
            popupApnTextView2.setText(R.string.edit_accesspointiptype_ipv6);
            popupApnTextView3.setText(R.string.edit_accesspointiptype_ipv4v6);
        }

        // getProfileItemText returns null for every item except auth type and IP type, and calling
        // equals on that null would throw.
        String selectedValue = getProfileItemText(profileItems);
        if (selectedValue.equals(popupApnTextView1.getText())) {
            popupApnRadioButton1.setChecked(true);
        } else if (selectedValue.equals(popupApnTextView2.getText())) {
            popupApnRadioButton2.setChecked(true);
        } else if (selectedValue.equals(popupApnTextView3.getText())) {
            popupApnRadioButton3.setChecked(true);
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_show_accesspointname, menu);

        MenuItem more = menu.findItem(R.id.more);
        // The more entry uses a custom action view, so its button gets its own click listener in
        // addition to the R.id.more case in onOptionsItemSelected.
        TextView moreButton = (TextView) more.getActionView().findViewById(R.id.more_button);

        // Builds the spoken description from two strings, for example "More options" followed by
        // "Button".
        moreButton.setContentDescription(getString(R.string.tts_more_options) + " " + getString(R.string.tts_button));
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOptionMenuPopup();
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = true;
        switch (item.getItemId()) {
            // The home/up button saves. It sends SAVE with the on-screen profile to the presenter
            // instead of simply closing.
            case android.R.id.home:
                presenter.optionMenuSelect(OptionMenu.SAVE, buildProfileFromScreen());
                break;
            case R.id.more:
                showOptionMenuPopup();
                break;
            default:
                // Ids not handled here fall back to the base activity's handling.
                isHandled = super.onOptionsItemSelected(item);
                break;
        }
        return isHandled;
    }

    /**
     * Only the on-screen text changes. Items without a case leave every row untouched.
     */
    private void setProfileItemText(ProfileItems profileItems, String text) {
        switch (profileItems) {
            case PROFILE_NAME:
                editAccessPointNameProfileName.setText(text);
                break;
            case PROFILE_APN:
                editAccessPointNameApn.setText(text);
                break;
            case PROFILE_PROXY:
                editAccessPointNameProxy.setText(text);
                break;
            case PROFILE_USERNAME:
                editAccessPointNameUserName.setText(text);
                break;
            case PROFILE_PASSWORD:
                editAccessPointNamePassword.setText(text);
                break;
            case PROFILE_SERVER:
                editAccessPointNameServer.setText(text);
                break;
            case PROFILE_AUTHTYPE:
                editAccessPointNameAuthType.setText(text);
                break;
            case PROFILE_IPTYPE:
                editAccessPointNameIptype.setText(text);
                break;
            default:
                break;
        }
    }

    /**
     * Only auth type and IP type have a case here; every other item returns null.
     */
    private String getProfileItemText(ProfileItems profileItems) {
        String result = null;
        switch (profileItems) {
            case PROFILE_AUTHTYPE:
                result = editAccessPointNameAuthType.getText().toString();
                break;
            case PROFILE_IPTYPE:
                result = editAccessPointNameIptype.getText().toString();
                break;
            default:
                break;
        }
        return result;
    }

    // Builds a profile from the values currently shown on screen
    private CellularApnProfile buildProfileFromScreen() {
        // Reverses bindAccessPointNameItem. For example, an auth row showing the PAP label becomes
        // AuthType.PAP. Text matching no label calls no setter, so that field keeps whatever a new
        // CellularApnProfile holds.
        CellularApnProfile cellularApnProfile = new CellularApnProfile();
        cellularApnProfile.setId(profileId);
        cellularApnProfile.setName(editAccessPointNameProfileName.getText().toString());
        cellularApnProfile.setApn(editAccessPointNameApn.getText().toString());
        cellularApnProfile.setProxyAddress(editAccessPointNameProxy.getText().toString());
        cellularApnProfile.setUserName(editAccessPointNameUserName.getText().toString());
        cellularApnProfile.setPassword(editAccessPointNamePassword.getText().toString());
        cellularApnProfile.setHomeUrl(editAccessPointNameServer.getText().toString());
        String authType = editAccessPointNameAuthType.getText().toString();
        if (authType.equals(getResources().getString(R.string.edit_accesspointauthtype_none))) {
            cellularApnProfile.setAuthType(CellularApnProfile.AuthType.NONE);
        } else if (authType.equals(getResources().getString(R.string.edit_accesspointauthtype_pap))) {
            cellularApnProfile.setAuthType(CellularApnProfile.AuthType.PAP);
        } else if (authType.equals(getResources().getString(R.string.edit_accesspointauthtype_chap))) {
            cellularApnProfile.setAuthType(CellularApnProfile.AuthType.CHAP);
        }
        String ipType = editAccessPointNameIptype.getText().toString();
        if (ipType.equals(getResources().getString(R.string.edit_accesspointiptype_unknown))) {
            cellularApnProfile.setIpType(CellularApnProfile.IpType.UNKNOWN);
        } else if (ipType.equals(getResources().getString(R.string.edit_accesspointiptype_ip))) {
            cellularApnProfile.setIpType(CellularApnProfile.IpType.IP);
        } else if (ipType.equals(getResources().getString(R.string.edit_accesspointiptype_ipv6))) {
            cellularApnProfile.setIpType(CellularApnProfile.IpType.IPV6);
        } else if (ipType.equals(getResources().getString(R.string.edit_accesspointiptype_ipv4v6))) {
            cellularApnProfile.setIpType(CellularApnProfile.IpType.IPV4V6);
        }
        // The status comes from the switch itself, not from the status label.
        cellularApnProfile.setStatus(editAccessPointNameStatusSwitch.isChecked());
        return cellularApnProfile;
    }

    /**
     * Recurses only into LinearLayout children. Children of any other kind of ViewGroup keep their
     * own enabled state.
     */
    private void setChildrenEnabled(LinearLayout group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof LinearLayout) {
                setChildrenEnabled((LinearLayout) v);
            }
            // A disabled row still takes touches but does not call its click listener, so no edit
            // dialog opens for a read-only profile.
            v.setEnabled(profileEditable);
        }
    }

    // Dismisses the option menu popup if it is showing
    private void dismissOptionMenuPopup() {
        if (optionMenuPopup != null && optionMenuPopup.isShowing()) {
            optionMenuPopup.dismiss();
        }
    }

    // Shows the option menu popup at the top right of the screen
    private void showOptionMenuPopup() {
        LinearLayout rootView = (LinearLayout) findViewById(R.id.editaccesspointname_root_layout);
        // Anchors the popup to the window's top-right corner, offset 32 pixels in from the right
        // and 32 down from the top.
        optionMenuPopup.showAtLocation(rootView, Gravity.TOP | Gravity.RIGHT, 32, 32);
    }

    private void openSettingsPage(String action) {
        // Starts an activity for the given action and plays a slide-in-from-right transition.
        Intent intent = new Intent(action);
        startActivity(intent);
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
    }

    private void showDialogSafely(AlertDialog dialog) {
        if (!dialog.isShowing()) {
            // Any exception from show() is logged and swallowed, so a failed dialog does not end
            // the activity.
            try {
                dialog.show();
            } catch (Exception e) {
                Log.e(logTag4, "fail to show dialog : " + e);
            }
        }
    }

    private void showSettingsDialog(String title, String body) {
        // The buttons and cancel handler are attached once, when the dialog is first created;
        // later calls only change the texts.
        if (settingsDialog == null) {
            settingsDialog = new AlertDialog(this);
            settingsDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_SETTINGS");
                    // CLEAR_TOP with SINGLE_TOP returns to an existing settings activity in the
                    // task, closing the activities above it, rather than stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            });
            settingsDialog.setCanceledOnTouchOutside(false);
            // Cancelling, for example with back, leads to the same settings screen as OK, because
            // outside touches are disabled.
            settingsDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            });
        }
        settingsDialog.setTitle(title);
        settingsDialog.setMessage(body);
        showDialogSafely(settingsDialog);
    }
}
