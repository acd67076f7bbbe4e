/*
 * Lets the user type an email address or phone number and ask to follow that account. The search
 * button passes the raw text to the presenter. The presenter classifies it and sends it through
 * the interactor. The server's answer returns through onResponseSearchMember. A SUCCESS or CREATED
 * code sets RESULT_OK and closes the screen. Any other code shows a short toast. Toasts are posted
 * to the main looper, so they show on the UI thread whichever thread delivers the response.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.addmember;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.common.winset.view.EditTextLayout;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;

public class AddMemberActivity extends BaseActivity implements AddMemberView {
    private  EditTextLayout searchInput;
    /**
     * Holds this activity once onCreate has run; the toast and dialog runnables read it later, so
     * they must not run before onCreate.
     */
    private Context context;
    private AddMemberPresenter presenter;
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        initActionBar();
        context = this;
        // The presenter must exist before the search button can be clicked. Building it also
        // builds the interactor, which reads the registration service from the manager group.
        presenter = new AddMemberPresenterImpl(this, getManagerGroup());

        Button searchBtn = (Button) findViewById(R.id.btnRequestFollowing);
        searchBtn.setOnClickListener(searchClickListener);

        // Runs after setContentView because it looks the input view up by id; it also gives the
        // field focus, which raises the keyboard.
        initSearchInput();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The back arrow closes the screen; the item is still passed on to the superclass.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // If the layout has no input view, clicks do nothing. Otherwise the text is sent as
            // typed, an empty string included.
            if (searchInput != null) {
                String userId = searchInput.getEditText().getText().toString();
                presenter.requestSearchMember(userId);
            }
        }
    };

    @Override
    public void onResponseSearchMember(ErrorResponse response) {
        Handler handler = new Handler(Looper.getMainLooper());
        switch (response.getCode()) {
            case SUCCESS:
            case CREATED:
                // setResult comes before finish so the caller gets RESULT_OK for both SUCCESS and
                // CREATED.
                setResult(RESULT_OK);
                finish();
                break;
            case BADREQUEST:
                handler.post(makeToastRunnable("Already following or requested to follow this Samsung account."));
                break;
            case USER_NOT_FOUND:
                handler.post(makeToastRunnable("No Connect auto device registered to Samsung account or account cannot be found. Check and try again."));
                break;
            default:
                // For codes not listed above, the server's own message is shown unchanged.
                handler.post(makeToastRunnable(response.getMessage()));
        }
    }

    private void initSearchInput() {
        searchInput = (EditTextLayout) findViewById(R.id.addmemberuserid);
        if (searchInput != null) {
            EditText et = searchInput.getEditText();
            // The email-address variation gives a keyboard suited to typing an email address.
            et.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    | InputType.TYPE_TEXT_VARIATION_NORMAL);
            et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Forces the soft keyboard open whenever the field gains focus; the
                        // requestFocus call below triggers this when the screen opens.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            });
            et.requestFocus();
        }
    }

    private void initActionBar() {
        setActionBarBackButton(true);
        setActionBarTitle(R.string.vehicle_location_add_follow);
        setActionBarElevation(getResources().getDimensionPixelSize(R.dimen.action_bar_elevation));
    }

    /**
     * Builds a titled dialog with a single OK button that only dismisses it; it reads context, so
     * it needs onCreate to have run.
     */
    private Runnable showPopupRunnable = new Runnable() {
        @Override
        public void run() {
            alertDialog = new AlertDialog(context);
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.setTitle(R.string.vehicle_location_add_member_search_members);
            alertDialog.setMessage(context.getString(R.string.vehicle_location_add_member_popup_description));
            alertDialog.show();
        }
    };

    /**
     * The message is captured as final so the Runnable can show it later on the main thread.
     */
    private Runnable makeToastRunnable(final String message) {
        return new Runnable() {
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        };
    }
}
