/*
 * Shows the account web sign-in page in a WebView and returns the resulting token to the activity
 * that launched it. onCreate takes the service id from the launching intent, loads the address
 * built by getRequestURL and watches navigation. When a URL containing the success marker is
 * reached, its access_token and api_server_url query values become result extras, or the result is
 * cancelled if either is missing, and the activity finishes. The sign-in host is chosen from the
 * network operator's mobile country code, and the SIM country and locale language go into the
 * query.
 */
package com.samsung.android.sdk.connectedcar.account;

import android.content.Context;
import android.content.Intent;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.samsung.android.sdk.connectedcar.R;
import com.samsung.android.sdk.connectedcar.utils.MLog;

public class HybridAuthorizeActivity extends AppCompatActivity {

    /**
     * These names serve both as query parameter keys and as result extra keys;
     * NativeAuthorizeActivity reads the result back under the same names.
     */
    private static final String ACCESS_TOKEN = "access_token";
    private static final String API_SERVER_URL = "api_server_url";

    private static final String SAMSUNG_ACCOUNT_GLB_WEB_SIGNIN_URL = "https://account.samsung.com/mobile/account/check.do?";
    private static final String SAMSUNG_ACCOUNT_CHN_WEB_SIGNIN_URL = "https://chn.account.samsung.com/mobile/account/check.do?";

    private static final int CHINA_MCC_CODE = 460;

    private static final String SAMSUNG_ACCOUNT_SIGN_IN_SUCCESS = "signInSuccessOAuth2";

    private WebView webView;

    /**
     * Stays empty unless the launching intent carries a service_id extra.
     */
    private String SERVICE_ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hybrid_authorize);

        if (getIntent() != null && getIntent().hasExtra("service_id")) {
            SERVICE_ID = getIntent().getStringExtra("service_id");
        }

        webView = (WebView) findViewById(R.id.authorize_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL containing the marker anywhere counts as success. The view is stopped,
                // its cache cleared and hidden before the parameters are read.
                if (url.contains(SAMSUNG_ACCOUNT_SIGN_IN_SUCCESS)) {
                    view.stopLoading();
                    view.clearCache(true);
                    view.setVisibility(View.INVISIBLE);

                    UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
                    // No parameters are registered with the sanitizer, so without this setting
                    // getValue would not return the token values.
                    sanitizer.setAllowUnregisteredParamaters(true);
                    sanitizer.parseUrl(url);

                    String accessToken = sanitizer.getValue(ACCESS_TOKEN);
                    String apiServerUrl = sanitizer.getValue(API_SERVER_URL);

                    // Both values are required; if either is missing, the caller gets
                    // RESULT_CANCELED with no data.
                    if (accessToken != null && apiServerUrl != null) {
                        Intent result = new Intent();
                        result.putExtra(ACCESS_TOKEN, accessToken);
                        result.putExtra(API_SERVER_URL, apiServerUrl);
                        setResult(RESULT_OK, result);
                    } else {
                        setResult(RESULT_CANCELED);
                    }

                    // finish runs after setResult, so the caller's onActivityResult receives the
                    // result chosen above.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });

                } else {
                    // Any other URL goes to the default handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Returning true keeps the WebView from loading the success URL itself.
                return true;
            }
        });

        webView.loadUrl(getRequestURL());
    }

    /**
     * For example, on a network outside the Chinese country code with service id abc, SIM country
     * us and language en, the global address gets
     * "serviceID=abc&actionID=StartOAuth2&countryCode=us&languageCode=en&accessToken=Y" appended.
     */
    private String getRequestURL() {
        StringBuffer buffer = new StringBuffer();
        if (isChina()) {
            buffer.append(SAMSUNG_ACCOUNT_CHN_WEB_SIGNIN_URL);
        } else {
            buffer.append(SAMSUNG_ACCOUNT_GLB_WEB_SIGNIN_URL);
        }
        buffer.append("serviceID=").append(SERVICE_ID);
        buffer.append("&actionID=StartOAuth2");
        String countryCode = getCountryCode();
        // An empty or null SIM country, as when no SIM is present, leaves countryCode out.
        if (countryCode != null && !countryCode.isEmpty()) {
            buffer.append("&countryCode=").append(countryCode);
        }
        buffer.append("&languageCode=").append(getLanguageCode());
        buffer.append("&accessToken=Y");
        return buffer.toString();
    }

    /**
     * The first three digits of the operator string are the mobile country code; for example,
     * "46001" gives 460 and returns true. Strings shorter than three characters return false, and
     * so do non-numeric ones after the exception is logged.
     */
    private boolean isChina() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String networkOperator = telephonyManager.getNetworkOperator();
        if (networkOperator != null && networkOperator.length() >= 3) {
            try {
                if (Integer.parseInt(networkOperator.substring(0, 3)) == CHINA_MCC_CODE) {
                    return true;
                }
            } catch (Exception e) {
                MLog.e(e.getMessage());
            }
        }
        return false;
    }

    private String getCountryCode() {
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getSimCountryIso();
    }

    private String getLanguageCode() {
        return getResources().getConfiguration().locale.getLanguage();
    }
}
