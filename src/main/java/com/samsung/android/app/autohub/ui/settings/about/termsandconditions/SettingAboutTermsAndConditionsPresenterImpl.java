/*
 * Backs the terms and conditions screen. onCreate sets the action bar title and back button
 * through the view. getTerms turns on the body progress indicator and requests the disclaimers
 * from the SDK registration service with a normalized language code. The callback turns the
 * indicator off and, when the response reports success, shows the terms part. The request and
 * language mapping match the privacy notice presenter, but a different field of the result is
 * read.
 */
package com.samsung.android.app.autohub.ui.settings.about.termsandconditions;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.sdk.connectedcar.services.data.Disclaimers;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

import java.util.Locale;

public class SettingAboutTermsAndConditionsPresenterImpl extends BasePresenterImpl implements
        SettingAboutTermsAndConditionsPresenter {

    private SettingAboutTermsAndConditionsView view;

    public SettingAboutTermsAndConditionsPresenterImpl(SettingAboutTermsAndConditionsView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
    }

    @Override
    public void onCreate() {
        view.showActionBar();
        view.setActionBarBackButton(true);
        view.setActionBarTitle(R.string.setting_about_termscondition_title);
    }

    
    @Override
    public void getTerms() {
        view.showProgressBody(true);

        // The service receives the device language reduced to a supported code, for example "fr"
        // as it is and "it" as "en".
        String locale = this.normalizeLanguage(Locale.getDefault().getLanguage());

        managerGroup.getConnectedCarSDKManager().getRegistrationService().getDisclaimers(new CallResultListener() {

            @Override
            public void onResponsed(ErrorResponse error, Object data) {
                // The SDK listener delivers its data untyped; it is cast to Disclaimers and handed
                // to the typed helper below.
                onDisclaimersResult(error, (Disclaimers)data);
            }

            public void onDisclaimersResult(ErrorResponse error, Disclaimers disclaimers) {
                // Runs on every reply, failed or not, so the indicator is not left on; only a
                // successful reply fills in the text.
                view.showProgressBody(false);
                if ( error.isSuccess() ) {
                    view.setView(disclaimers.getTermsCondition());
                }
            }

        }, locale);
    }
    
    
    /**
     * Returns the language code to request: Korean, English, Spanish and French codes unchanged;
     * Chinese as "zh-tw" or "zh-cn" when the default locale is exactly zh_TW or zh_CN; and "en"
     * for any other value.
     */
    private String normalizeLanguage(String locale){
        String lang = locale;
        switch (locale) {
            case "ko":
            case "en":
            case "es":
            case "fr":
                break;
            case "zh":
                // Only the language was passed in, so the full default locale is checked to pick
                // traditional or simplified.
                if (Locale.TRADITIONAL_CHINESE.equals(Locale.getDefault())) {
                    lang = "zh-tw";
                    break;
                } else if (Locale.SIMPLIFIED_CHINESE.equals(Locale.getDefault())) {
                    lang = "zh-cn";
                    break;
                }
                // other Chinese variants fall back to English
            default:
                lang = "en";
                break;
        }
        return lang;
    }
}
