/*
 * Runs the sign-in or password-check screen and reports its outcome to the caller through
 * setResult, storing tokens in the AccountInfo shared through AccountManager. onCreate takes one
 * of three paths: the device account app, launched by delayed intents whose replies arrive in
 * onActivityResult; a WebView login, whose final page body reaches getSamsungTokenInfoFromJson
 * through a JavaScript bridge; or tokens already saved as hybrid info, which are returned at once.
 * The request type "Validate" switches the first two paths from obtaining tokens to confirming the
 * password. AccountManager.createInstance must have run before this activity starts, because
 * onCreate reads the instance and its AccountInfo.
 */
package com.samsung.android.sdk.connectedcar.account;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.samsung.android.sdk.connectedcar.R;
import com.samsung.android.sdk.connectedcar.account.unit.AccountData;
import com.samsung.android.sdk.connectedcar.account.utils.AccountUtils;
import com.samsung.android.sdk.connectedcar.utils.MLog;

import java.util.WeakHashMap;

import org.json.JSONObject;

public class AccountActivity extends Activity {
    /**
     * Set only in onActivityResult, and only when the launching intent carried unit_test_mode, so
     * otherwise it stays null.
     */
    public static String accessTokenForUnitTest = null;
    private Context context;
    private WebView webView;
    private AccountInfo accountInfo = null;
    private AccountManager accountManager = null;

    private String serviceId = "";
    private String accessToken = "";
    private String serviceSecret = "";
    /**
     * True when request_type is "Validate". It makes both the account-app path and the WebView
     * path confirm the password instead of fetching tokens. It also forces the WebView path even
     * when hybrid info is saved.
     */
    private boolean validateCheck = false;
    /**
     * Milliseconds that requestSamsungAccount waits before launching the account app. The delay_ms
     * extra overrides the default of 2500.
     */
    private int delayMS = 2500;
    private final int REQUEST_PERMISSIONS = 1;
    /**
     * Parsed form of the WebView request URL, which isAuthorizePage compares against. It stays
     * null when no request URL was built, and then no page passes that check.
     */
    private Uri authorizeUri = null;
    /**
     * Raised in onPageFinished just before the page body is sent to the bridge, and cleared by
     * processJson. A bridge call with no matching page load before it is therefore ignored. It is
     * volatile because bridge methods run on a WebView background thread, not the UI thread.
     */
    private volatile boolean jsonRequested = false;

    public WeakHashMap<Integer, Dialog> dialogTest = new WeakHashMap<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;

        this.accountManager = AccountManager.getInstance();
        this.accountInfo = AccountManager.getAccountInfo();
        MLog.d(" accountInfo " + this.accountInfo);

        createDialogForUnitTest(1);

        // In unit_test_mode only client_id and client_secret are read. The token request goes
        // straight to the account app with no delay, no permission check and no layout.
        if (getIntent() != null && getIntent().getBooleanExtra("unit_test_mode", false)) {
            requestSamsungAccountOnlyForUnitTest();
        } else {
            if (getIntent() != null) {
                if ("Validate".equals(getIntent().getStringExtra("request_type"))) { // unit_test가 아닐 때 동작
                    this.validateCheck = true;
                } else {
                    // Any request other than validation clears AccountInfo first. Fields this
                    // sign-in does not refresh then read as empty strings rather than earlier
                    // values. Validation keeps the existing access token, which getRequestURL
                    // receives below.
                    this.validateCheck = false;
                    this.accountInfo.resetAccountInfo();
                }

                // The id and secret are copied into the shared AccountInfo because the later steps
                // read them from there, not from these fields.
                if (getIntent().hasExtra("client_id")) {
                    this.serviceId = getIntent().getStringExtra("client_id");
                    this.accountInfo.setAppId(this.serviceId);
                }

                if (getIntent().hasExtra("client_secret")) {
                    this.serviceSecret = getIntent().getStringExtra("client_secret");
                    this.accountInfo.setAppSecret(this.serviceSecret);
                }

                if (getIntent().hasExtra("delay_ms")) {
                    this.delayMS = getIntent().getIntExtra("delay_ms", 2500);
                }
            }

            // On failure the check has already set PERMISSION_ERROR and called finish, so nothing
            // below runs.
            if (arePermissionsGranted()) {
                // The account app is used only when it is installed and this bit of the
                // application flags is clear. With the bit set, saved hybrid info is deleted
                // before it is read back.
                if (AccountUtils.hasSamsungAccountManager(this.context) && (this.context.getApplicationInfo().flags & 67108864) == 0) {
                    requestSamsungAccount(this.validateCheck);
                    // requestSamsungAccount only posts a delayed task, so this layout is shown
                    // while the launch waits delayMS.
                    setContentView(R.layout.activity_samsung_account_view);
                } else {
                    if ((this.context.getApplicationInfo().flags & 67108864) != 0) {
                        AccountUtils.deleteHybridInfo(this.context);
                    }
                    String[] hybridInfo = AccountUtils.getHybridInfo(this);

                    // The WebView path runs when nothing is saved or when validation is requested.
                    // Otherwise the five saved values are returned without any network step.
                    if (hybridInfo == null || this.validateCheck) {
                        MLog.d("Call WebView for Samsung Account.");
                        setContentView(R.layout.activity_samsung_account_webview);
                        this.webView = (WebView) findViewById(R.id.authorize_webview);
                        WebSettings webSettings = this.webView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        // Exposes JsonInterface to page scripts as window.JSONOUT, which the
                        // script injected in onPageFinished calls with the page body.
                        this.webView.addJavascriptInterface(new JsonInterface(), "JSONOUT");
                        this.webView.setWebViewClient(new WebViewClient() {
                            // Every navigation is loaded inside this WebView instead of being
                            // handed to another app.
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                MLog.d("WebContentView::shouldOverrideUrlLoading URL = " + url);
                                view.loadUrl(url);
                                return true;
                            }

                            public void onPageFinished(WebView view, String url) {
                                MLog.d("WebContentView::onPageFinished URL = " + url);

                                try {
                                    // Extraction is triggered only by the two completion pages,
                                    // and only when they are on the same host and scheme as the
                                    // request URL. The flag is set before the script runs, so
                                    // processJson accepts one body per trigger.
                                    if ((url.contains("/mobile/account/signInSuccessOAuth2.do") || url.contains("/mobile/account/deviceInterfaceCloseOAuth2.do")) && isAuthorizePage(url)) {
                                        AccountActivity.this.jsonRequested = true;
                                        view.loadUrl("javascript:window.JSONOUT.processJson(document.getElementsByTagName('body')[0].innerHTML);");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                super.onPageFinished(view, url);
                            }

                            public void onLoadResource(WebView view, String url) {
                                MLog.d("WebViewClientClass::onLoadResource URL = " + url);
                                super.onLoadResource(view, url);
                            }
                        });
                        // The URL depends on validateCheck and carries the current app id and
                        // access token. When it is null, authorizeUri stays null and no page
                        // passes isAuthorizePage.
                        String requestUrl = AccountUtils.getRequestURL(this, this.validateCheck, AccountManager.getAccountInfo().getAppId(), AccountManager.getAccountInfo().getAccessToken());
                        this.authorizeUri = requestUrl != null ? Uri.parse(requestUrl) : null;
                        this.webView.loadUrl(requestUrl);
                    } else {
                        // hybridInfo is read as access token, API server URL, refresh token, app
                        // id and app secret, in that order. This matches the argument order of
                        // writeHybridInfo.
                        this.accountInfo.setAccessToken(hybridInfo[0]);
                        this.accountInfo.setApiServerUrl(hybridInfo[1]);
                        this.accountInfo.setRefreshToken(hybridInfo[2]);
                        this.accountInfo.setAppId(hybridInfo[3]);
                        this.accountInfo.setAppSecret(hybridInfo[4]);
                        this.accountInfo.setAuthorized(true);
                        this.accountInfo.setValidated(true);
                        // The caller receives only the access token and the API server URL; the
                        // other values stay in the shared AccountInfo.
                        Intent intent = new Intent();
                        intent.putExtra("access_token", this.accountInfo.getAccessToken());
                        intent.putExtra("api_server_url", this.accountInfo.getApiServerUrl());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Posts a task on a Handler created on the calling main thread. After delayMS it looks up
     * accounts of the account-app type and launches one of three screens for a result: password
     * confirmation when validating, a token request when an account exists, or a sign-in popup
     * that adds an account.
     */
    private void requestSamsungAccount(final boolean isValidateCheck) {
        MLog.d("requestSamsungAccount: isValidateCheck " + isValidateCheck);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                android.accounts.AccountManager am = android.accounts.AccountManager.get(AccountActivity.this.context);
                // Default request code. It switches to REQUEST_ADD_ACCOUNT only when tokens are
                // wanted and no account exists.
                int requestCode = AccountData.Request.REQUEST_SA_ACCESS_TOKEN;
                try {
                    Account[] accountList;
                    accountList = am.getAccountsByType("com.osp.app.signin");
                    Intent intent = new Intent();
                    if (isValidateCheck) {
                        // Validation needs an existing account. With none, the activity ends with
                        // FAILED and no screen is launched.
                        if (accountList.length > 0) {
                            intent.setAction("com.msc.action.samsungaccount.CONFIRM_PASSWORD_POPUP");
                            intent.putExtra("client_id", accountInfo.getAppId());
                            intent.putExtra("client_secret", accountInfo.getAppSecret());
                            startActivityForResult(intent, AccountData.Request.REQUEST_SA_VALIDATE);
                        } else {
                            MLog.e("no account to validation check for requestSamsungAccount");
                            setResult(AccountData.Result.FAILED);
                            finish();
                        }
                    } else {
                        if (accountList != null && accountList.length != 0) {
                            // Asks the account app for these extra fields along with the token,
                            // although onActivityResult reads only access_token and api_server_url
                            // from the reply.
                            String[] additional = new String[]{"user_id", "login_id", "login_id_type", "api_server_url", "auth_server_url", "cc", "refresh_token"};
                            intent.setAction("com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN");
                            intent.putExtra("additional", additional);
                            intent.putExtra("progress_theme", "invisible");
                        } else {
                            // After this sign-in succeeds, onActivityResult calls
                            // requestSamsungAccount(false) again. That call now finds the account
                            // and asks for the token.
                            requestCode = AccountData.Request.REQUEST_ADD_ACCOUNT;
                            intent.setAction("com.msc.action.samsungaccount.SIGNIN_POPUP");
                            intent.putExtra("mypackage", getPackageName());
                            intent.putExtra("OSP_VER", "OSP_02");
                            intent.putExtra("MODE", "ADD_ACCOUNT");
                        }

                        intent.putExtra("client_id", accountInfo.getAppId());
                        intent.putExtra("client_secret", accountInfo.getAppSecret());
                        startActivityForResult(intent, requestCode);
                        // Passing 0 for both animations turns off the transition into the launched
                        // screen.
                        overridePendingTransition(0, 0);
                    }


                } catch (Exception e) {
                    // Any exception here, such as no activity handling the intent, ends the
                    // activity with FAILED.
                    e.printStackTrace();
                    setResult(AccountData.Result.FAILED);
                    finish();
                }
            }
        }, delayMS);
    }

    /**
     * Maps each account-app reply to this activity's own result. Token replies fill AccountInfo
     * and are passed on, a successful add-account starts the token request, and validation replies
     * pass their result code through unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A request code not listed here sets no result and does not finish.
        switch (requestCode) {
            case AccountData.Request.REQUEST_SA_ACCESS_TOKEN:
                // On success both values are stored in AccountInfo and also forwarded in the
                // result Intent.
                if (resultCode == RESULT_OK) {
                    String accessToken = data.getStringExtra("access_token");
                    String apiServerUrl = data.getStringExtra("api_server_url");
                    this.accountInfo.setAccessToken(accessToken);
                    this.accountInfo.setApiServerUrl(apiServerUrl);
                    this.accountInfo.setAuthorized(true);
                    this.accountInfo.setValidated(true);
                    Intent intent = new Intent();
                    intent.putExtra("access_token", accessToken);
                    intent.putExtra("api_server_url", apiServerUrl);
                    setResult(RESULT_OK, intent);

                    if (getIntent().getBooleanExtra("unit_test_mode", false)) {
                        accessTokenForUnitTest = accessToken;
                    }

                } else {
                    // data may be null on failure, so error_message defaults to an empty string.
                    // If data is present but lacks the extra, it becomes null.
                    String error_message = "";
                    if (data != null)
                        error_message = data.getStringExtra("error_message");
                    Intent intent = new Intent();
                    intent.putExtra("error_message", error_message);
                    setResult(AccountData.Result.FAILED, intent);
                }

                finish();
                break;
            case AccountData.Request.REQUEST_ADD_ACCOUNT:
                if (resultCode == RESULT_OK) {
                    // The activity stays open here. RESULT_OK is set for now, and the follow-up
                    // token request's reply replaces it in the REQUEST_SA_ACCESS_TOKEN branch.
                    setResult(resultCode);
                    this.requestSamsungAccount(false);
                } else if (resultCode == RESULT_CANCELED) {
                    // Cancellation returns an empty Intent with RESULT_CANCELED instead of FAILED
                    // with an error message.
                    setResult(RESULT_CANCELED, new Intent());
                    finish();
                } else {
                    String error_message = "";
                    if (data != null)
                        error_message = data.getStringExtra("error_message");
                    Intent intent = new Intent();
                    intent.putExtra("error_message", error_message);
                    setResult(AccountData.Result.FAILED, intent);

                    finish();
                }

                break;
            case AccountData.Request.REQUEST_SA_VALIDATE:
                setResult(resultCode);
                finish();
                break;
        }

    }

    /**
     * A page counts as part of the authorization flow when its host equals the request host,
     * ignoring case. Its scheme must also match unless the request URL had none. For example, a
     * request host "a.b" with scheme https accepts a page at "A.B" over HTTPS but rejects one over
     * http.
     */
    private boolean isAuthorizePage(String url) {
        if (url == null || this.authorizeUri == null || this.authorizeUri.getHost() == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = this.authorizeUri.getScheme();
        return this.authorizeUri.getHost().equalsIgnoreCase(uri.getHost())
                && (scheme == null || scheme.equalsIgnoreCase(uri.getScheme()));
    }

    /**
     * Reports a failure only on API 23 or later, when the accounts permission is not granted and
     * the system says a rationale should be shown. It then finishes with PERMISSION_ERROR and the
     * permission's group name. In every other case, including a denied permission with no
     * rationale due, it returns true, and it never requests the permission itself.
     */
    private boolean arePermissionsGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && this.checkSelfPermission("android.permission.GET_ACCOUNTS") != PackageManager.PERMISSION_GRANTED
                && this.shouldShowRequestPermissionRationale("android.permission.GET_ACCOUNTS")) {
            String permissionName = "";

            try {
                // If the package manager does not know the permission, the message stays an empty
                // string.
                permissionName = this.context.getPackageManager().getPermissionInfo("android.permission.GET_ACCOUNTS", 0).group;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent();
            intent.putExtra("error_message", permissionName);
            setResult(AccountData.Result.PERMISSION_ERROR, intent);
            finish();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Parses the page body from the bridge as JSON and acts only when it has a "close" key. Any
     * other body, or one that fails to parse, leaves the activity open with no result set.
     */
    public void getSamsungTokenInfoFromJson(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.has("close")) {
                String api_server_url;
                // In validation mode only closedAction decides the result. "passwordCheckSuccess"
                // gives RESULT_OK and any other value gives FAILED; without closedAction the
                // result is RESULT_CANCELED.
                if (this.validateCheck) {
                    if (jsonObj.has("closedAction") && jsonObj.has("close")) {
                        String closedAction = jsonObj.getString("closedAction");
                        if ("passwordCheckSuccess".equals(closedAction)) {
                            setResult(RESULT_OK);
                        } else {
                            setResult(AccountData.Result.FAILED);
                        }
                    } else if (jsonObj.has("close")) {
                        setResult(RESULT_CANCELED);
                    } else {
                        setResult(AccountData.Result.FAILED);
                    }
                } else if (jsonObj.has("error_code")) {
                    Intent intent = new Intent();
                    intent.putExtra("error_code", jsonObj.getString("error_code"));
                    intent.putExtra("error_message", jsonObj.getString("error_description"));
                    setResult(AccountData.Result.FAILED, intent);

                } else {
                    String refresh_token;
                    // Each token field is optional. A missing one keeps what AccountInfo already
                    // held, which after a non-validation onCreate is an empty string.
                    if (jsonObj.has("access_token")) {
                        String access_token = jsonObj.getString("access_token");
                        this.accountInfo.setAccessToken(access_token);
                    }

                    if (jsonObj.has("refresh_token")) {
                        refresh_token = jsonObj.getString("refresh_token");
                        this.accountInfo.setRefreshToken(refresh_token);
                    }

                    if (jsonObj.has("auth_server_url")) {
                        String auth_server_url = jsonObj.getString("auth_server_url");
                        this.accountInfo.setAuthServerUrl(auth_server_url);
                    }

                    if (jsonObj.has("api_server_url")) {
                        api_server_url = jsonObj.getString("api_server_url");
                        this.accountInfo.setApiServerUrl(api_server_url);
                    }

                    this.accountInfo.setAuthorized(true);
                    this.accountInfo.setValidated(true);
                    // The merged values are saved as hybrid info so a later onCreate can return
                    // them without the WebView. The argument order must match the way onCreate
                    // reads hybridInfo back.
                    AccountUtils.writeHybridInfo(this, this.accountInfo.getAccessToken(), this.accountInfo.getApiServerUrl(), this.accountInfo.getRefreshToken(), this.accountInfo.getAppId(), this.accountInfo.getAppSecret());
                    MLog.d("getSamsungTokenInfoFromJson for auth :" + this.accountInfo.toString());

                    Intent intent = new Intent();
                    intent.putExtra("access_token", this.accountInfo.getAccessToken());
                    intent.putExtra("api_server_url", this.accountInfo.getApiServerUrl());
                    MLog.d("getSamsungTokenInfoFromJson for Intent :" + intent.toString());
                    setResult(RESULT_OK, intent);
                }

                // finish runs for every body with a "close" key, whichever result was set.
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the shared AccountInfo, so it returns the token stored by the last flow, not
     * accessTokenForUnitTest.
     */
    public static String getAccessTokenForOnlyUnitTest() {
        AccountInfo accountInfo = AccountManager.getAccountInfo();
        return accountInfo.getAccessToken();
    }

    /**
     * Requests a token directly with the caller's client id and secret, with no delay and without
     * resetting AccountInfo. The reply is handled by the REQUEST_SA_ACCESS_TOKEN branch of
     * onActivityResult.
     */
    private void requestSamsungAccountOnlyForUnitTest() {
        Intent intent = new Intent();
        String[] additional = new String[]{"user_id", "login_id", "login_id_type", "api_server_url", "auth_server_url", "cc", "refresh_token"};
        intent.setAction("com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN");
        intent.putExtra("additional", additional);
        intent.putExtra("progress_theme", "invisible");
        String clientID = getIntent().getStringExtra("client_id");
        String clientSecret = getIntent().getStringExtra("client_secret");


        intent.putExtra("client_id", clientID);
        intent.putExtra("client_secret", clientSecret);
        intent.putExtra("unit_test_mode", true);
        startActivityForResult(intent, AccountData.Request.REQUEST_SA_ACCESS_TOKEN);
    }

    /**
     * Only processJson is callable from page scripts, since it alone carries the
     * JavascriptInterface annotation.
     */
    private class JsonInterface {
        private JsonInterface() {
        }

        @JavascriptInterface
        public void processJson(String html) {
            // Drops any call that onPageFinished did not prepare, so only a body requested after a
            // completion page reaches the parser.
            if (!AccountActivity.this.jsonRequested) {
                return;
            }
            AccountActivity.this.jsonRequested = false;
            // The page body carries tokens, so only its size is logged.
            MLog.d("JsonInterface Web Page html length :" + (html != null ? html.length() : 0));
            AccountActivity.this.getSamsungTokenInfoFromJson(html);
        }
    }

    private void createDialogForUnitTest(int requestPinCode) {

        EditText edit1 = new EditText(context);
        edit1.setText("kang kang kang");

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("pin code")
                .setMessage("insert pin code kang")
                .setView(edit1)
                .setCancelable(true);

        AlertDialog dialog1 = builder1.create();
        dialogTest.put(1, dialog1);

        EditText edit2 = new EditText(context);
        edit2.setText("kang kang kang");

        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setTitle("pin code")
                .setMessage("insert pin code kang")
                .setView(edit1)
                .setCancelable(true);

        AlertDialog dialog2 = builder2.create();
        dialogTest.put(2, dialog2);


    }

}
