/*
 * Stand-in for the account app's screens (package com.osp.app.signin) that the app's intents
 * open: its sign-in, its account settings, and the requests it answers without a screen. Not
 * served; written from this project's callers.
 */
package com.msc.sa.ui;

import android.accounts.Account;
import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.msc.sa.service.RequestService;

/**
 * A request that the account app answers at once (a token, a popup with an account on the phone)
 * finishes with its result, invisibly; the sign-in without an account and the account settings
 * show a screen until the user signs in ({@link #signIn(String)}) or goes back.
 */
public class AccountAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Instrumentation.ActivityResult answer = RequestService.answer(this, getIntent());
        if (answer != null) {
            setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        }
        super.onCreate(savedInstanceState);
        if (answer != null) {
            setResult(answer.getResultCode(), answer.getResultData());
            finish();
            return;
        }
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        title.setText("Samsung account");
        title.setTextSize(24);
        screen.addView(title);
        TextView text = new TextView(this);
        Account account = RequestService.account(this);
        text.setText(account != null ? account.name : "Sign in with your Samsung account.");
        screen.addView(text);
        setContentView(screen);
    }

    /** The user signs in on the sign-in screen: the account is put on the phone and the caller told. */
    public void signIn(String loginId) {
        if (!RequestService.ACTION_SIGNIN_POPUP.equals(getIntent().getAction())) {
            throw new IllegalStateException("not the account app's sign-in");
        }
        RequestService.addAccount(this, loginId);
        setResult(RESULT_OK);
        finish();
    }
}
