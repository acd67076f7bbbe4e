/*
 * Shows the initial-setup screen shown before the user starts, with an animated engine-off header
 * made of needle, hand and button images, and a Next button. A Next press goes through
 * BeforeYouStartPresenter back to moveToNextStep, which opens the vehicle-information screen and
 * finishes this one. Back is overridden to navigate explicitly. It opens the sign-in screen when
 * AccountManager has no account of the sign-in type, or the agreement screen otherwise. The header
 * animations start once, just before the first draw.
 */
package com.samsung.android.app.autohub.ui.initialsetup.beforeyoustart;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

public class BeforeYouStartActivity extends BaseActivity implements View.OnClickListener, BeforeYouStartView {

    private BeforeYouStartPresenter presenter;

    private Button nextButton;
    private ImageView engineOffButton;
    private ImageView engineOffNeedle;
    private ImageView engineOffHand;
    /**
     * The hand and button animations are cached in fields and loaded only while null; the needle
     * animation is loaded fresh on each call.
     */
    private Animation handAnimation;
    private Animation buttonAnimation;
    private TextView titleText;
    private Context context;
    /**
     * Account type checked on Back to choose between the sign-in screen and the agreement screen.
     */
    private final String accountType = "com.osp.app.signin";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_before_you_start);

        context = this;
        presenter = new BeforeYouStartPresenterImpl(this, getManagerGroup());

        nextButton = (Button) findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);

        engineOffNeedle = (ImageView) findViewById(R.id.engine_off_header_niddle);
        engineOffButton = (ImageView) findViewById(R.id.engine_off_button);
        engineOffHand = (ImageView) findViewById(R.id.engine_off_hand);

        startAnimationsOnPreDraw();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onNotYetSignedIn() { /* do nothing */ }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this activity, and the explicit intent below then
        // still opens the chosen earlier screen.
        super.onBackPressed();

        if (!hasSignedInAccount()) {
            Intent nextIntent = new Intent("com.samsung.android.app.autohub.SET_UP_SIGN_IN_SCREEN");
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(nextIntent);
            // The platform's slide-in-left and slide-out-right animations make this move look like
            // going backward, the reverse of the forward transition in moveToNextStep.
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            finish();
        } else {
            Intent nextIntent = new Intent("com.samsung.android.app.autohub.SET_UP_AGREEMENT");
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(nextIntent);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            finish();
        }
    }

    private boolean hasSignedInAccount() {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(accountType);

        // A null array or an empty array both mean not signed in.
        return !((accounts == null) || (accounts.length == 0));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_button:
                presenter.onNextButtonPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void moveToNextStep() {
        Intent nextIntent = new Intent("com.samsung.android.app.autohub.SET_UP_VEHICLE_INFORMATION");
        // setFlags replaces all flags with SINGLE_TOP, so if the vehicle-information screen is
        // already at the top of the task, that instance is reused instead of a second one being
        // created.
        nextIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(nextIntent);
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
        finish();
    }

    private void startAnimationsOnPreDraw() {
        engineOffNeedle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener unregisters itself before starting, so the animations start only on
                // the first pre-draw.
                engineOffNeedle.getViewTreeObserver().removeOnPreDrawListener(this);
                startAnimations();
                return true;
            }
        });
    }

    private void startAnimations() {
        Animation needle_animation = AnimationUtils.loadAnimation(this, R.anim.is_header_niddle);
        if (handAnimation == null) {
            handAnimation = AnimationUtils.loadAnimation(this, R.anim.is_header_hand);
        }
        if (buttonAnimation == null) {
            buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.is_header_button);
        }
        engineOffNeedle.startAnimation(needle_animation);
        engineOffHand.startAnimation(handAnimation);
        engineOffButton.startAnimation(buttonAnimation);
    }
}
