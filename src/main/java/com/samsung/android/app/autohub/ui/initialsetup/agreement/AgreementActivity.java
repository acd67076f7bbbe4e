/*
 * Shows the initial-setup screen where the user agrees to the terms and the privacy policy. It has
 * two check boxes, underlined links that open the full texts, and a Next button that stays
 * disabled until the presenter sees both boxes checked. Each check change goes to
 * AgreementPresenter, which calls back setNextButtonEnabled. A Next press goes through the
 * presenter back to moveToNextStep. That step asks AccountManager for an account of the sign-in
 * type and opens the sign-in screen if none exists, or the keep-engine-off screen otherwise;
 * either way it finishes this activity. The header pen animation starts once, just before the
 * first draw.
 */
package com.samsung.android.app.autohub.ui.initialsetup.agreement;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

public class AgreementActivity extends BaseActivity implements View.OnClickListener, AgreementView {

    AgreementPresenter presenter;

    CheckBox termCheckBox;
    CheckBox policyCheckBox;
    Button nextButton;

    private ImageView headerPen;
    private ScrollView scrollView;
    private Context context;
    /**
     * Account type whose presence in AccountManager decides whether the user counts as already
     * signed in when leaving this screen.
     */
    private final String accountType = "com.osp.app.signin";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_agreement);

        context = this;
        // The presenter must exist before the check listeners below can fire and before
        // presenter.onCreate runs at the end of this method.
        presenter = new AgreementPresenterImpl(this, getManagerGroup());

        headerPen = (ImageView) findViewById(R.id.agreement_header_pen);
        scrollView = (ScrollView) findViewById(R.id.agreement_scrollview);
        termCheckBox = (CheckBox) findViewById(R.id.chbAgreementTerm);
        policyCheckBox = (CheckBox) findViewById(R.id.chbAgreementPolicy);

        nextButton = (Button) findViewById(R.id.btnAgreementNext);
        nextButton.setOnClickListener(this);

        setupLinks();

        termCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (presenter != null) {
                    // The presenter recalculates whether both boxes are checked and enables or
                    // disables Next through setNextButtonEnabled.
                    presenter.saveTermAgreeValue(termCheckBox.isChecked());
                }
                // The screen scrolls only when the term box becomes checked, not when it is
                // cleared; ScrollView clamps the requested offset to its content, so an oversized
                // value stops at the end.
                if (b) {
                    scrollView.scrollTo(0, scrollView.getBottom());
                }
            }
        });

        policyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (presenter != null) {
                    presenter.savePolicyAgreeValue(policyCheckBox.isChecked());
                }
            }
        });
        // Registered here so the animation waits until the layout is measured and about to be
        // drawn.
        startHeaderAnimationOnPreDraw();
        // This runs after the listeners are attached, so any setChecked call that changes a box
        // state also goes back through the listener to the presenter.
        presenter.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    /**
     * Left empty so this screen takes no action when the base activity reports that no account is
     * signed in.
     */
    @Override
    protected void onNotYetSignedIn() { /* do nothing */
    }

    /**
     * Each link layout gets a click listener only if it exists in the current layout; the two link
     * TextViews are used without a null check, so the layout must contain them. Clicks launch
     * implicit intents by action string.
     */
    private void setupLinks() {
        View termsLayout = findViewById(R.id.terms_link_layout);
        if (termsLayout != null) {
            termsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_TERM_AND_CONDITION");
                    startActivity(intent);
                }
            });
        }
        TextView termLink = (TextView) findViewById(R.id.tvLinkTerm);
        // The resource string is wrapped in u tags and parsed with Html.fromHtml to underline it,
        // so any markup characters inside the string are parsed too.
        termLink.setText(Html.fromHtml("<u>" + getString(R.string.term_and_conditions) + "</u>"));
        // Adding the button word to the content description makes screen readers announce the link
        // as a button.
        termLink.setContentDescription(termLink.getText() + ", " + getString(R.string.tts_button));

        View privacyPolicyLayout = findViewById(R.id.privacy_link_layout);
        if (privacyPolicyLayout != null) {
            privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_PRIVACY_NOTICE");
                    startActivity(intent);
                }
            });
        }
        TextView privacyLink = (TextView) findViewById(R.id.tvLinkPrivacy);
        privacyLink.setText(Html.fromHtml("<u>" + getString(R.string.privacy_policy) + "</u>"));
        privacyLink.setContentDescription(privacyLink.getText() + ", " + getString(R.string.tts_button));
    }

    @Override
    public void setAgreeToTerm(boolean agree) {
        if (termCheckBox != null) {
            termCheckBox.setChecked(agree);
        }
    }

    @Override
    public void setAgreeToPolicy(boolean agree) {
        if (policyCheckBox != null) {
            policyCheckBox.setChecked(agree);
        }
    }

    @Override
    public void setNextButtonEnabled(boolean enabled) {
        // This looks the button up by id again instead of using nextButton; both refer to the same
        // view.
        findViewById(R.id.btnAgreementNext).setEnabled(enabled);
    }

    @Override
    public void onClick(View view) {
        // Only the Next button is registered with this listener; any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.btnAgreementNext:
                presenter.onNextButtonPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void moveToNextStep() {
        if (!hasSignedInAccount()) {
            Intent nextIntent = new Intent("com.samsung.android.app.autohub.SET_UP_SIGN_IN_SCREEN");
            // CLEAR_TOP removes any activities above an existing instance of the target in the
            // task, and finish() then takes this screen off the back stack.
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(nextIntent);
            overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
            finish();
        } else {
            Intent nextIntent = new Intent("com.samsung.android.app.autohub.SET_UP_KEEP_ENGINE_OFF");
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(nextIntent);
            overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
            finish();
        }
    }

    private boolean hasSignedInAccount() {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(accountType);

        // A null array or an empty array both mean not signed in.
        return !((accounts == null) || (accounts.length == 0));
    }

    private void startHeaderAnimationOnPreDraw() {
        headerPen.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the animation starts only on the first
                // pre-draw; returning true lets that draw proceed.
                headerPen.getViewTreeObserver().removeOnPreDrawListener(this);
                startHeaderAnimation();
                return true;
            }
        });
    }

    private void startHeaderAnimation() {
        Animation pen_animation = AnimationUtils.loadAnimation(this, R.anim.is_header_pen);
        headerPen.startAnimation(pen_animation);
    }
}
