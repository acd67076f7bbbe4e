/*
 * Holds the constants that the account code shares: action names, extra keys, request and result
 * codes, server error codes and the regional base URLs that AccountUtils.getRequestURL extends
 * with query parameters. Nested classes group the constants by use. Nothing here is created or
 * changed at run time.
 */
package com.samsung.android.sdk.connectedcar.account.unit;

import android.app.Activity;

public class AccountData {

    /**
     * Action names for the sign-in popup, the password confirmation popup and the access-token
     * request.
     */
    public static class Action {
        public static final String ADD_SAMSUNG_ACCOUNT =
                "com.msc.action.samsungaccount.SIGNIN_POPUP";
        public static final String CONFIRM_PASSWORD_POPUP =
                "com.msc.action.samsungaccount.CONFIRM_PASSWORD_POPUP";
        public static final String REQUEST_ACCESSTOKEN =
                "com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN";
    }

    /**
     * Names of values sent with requests and read from replies. USER_ID, REFRESH_TOKEN and
     * API_SERVER_URL hold the same strings as the matching Option fields, so either constant
     * addresses the same entry.
     */
    public static class Key {
        public static final String ADDITIONAL = "additional";
        public static final String OSP_VER = "OSP_VER";
        public static final String MODE = "MODE";
        public static final String APP_ID = "client_id";
        public static final String APP_SECRET = "client_secret";
        public static final String MY_PACKAGE = "mypackage";
        public static final String USER_ID = "user_id";
        public static final String REFRESH_TOKEN = "refresh_token";
        public static final String PROGRESS_THEME = "progress_theme";
        public static final String API_SERVER_URL = "api_server_url";
        public static final String DELAY_MS = "delay_ms";
        public static final String ERROR_CODE = "error_code";
        public static final String ERROR_MSG = "error_message";
        public static final String ACCESS_TOKEN = "access_token";
    }

    /**
     * Base URLs for the web check page, chosen by AccountUtils.getRequestURL: the CHN pair when
     * isChina is true, otherwise GLB. AUTH and VALI hold the same URL for each region, so only the
     * actionID parameter tells a sign-in from a password check. Each ends in '?', so the first
     * parameter is appended with no separator.
     */
    public static class Url {
        public static final String AUTH_GLB =
                "https://us.account.samsung.com/mobile/account/check.do?";
        public static final String AUTH_CHN =
                "https://account.samsung.cn/mobile/account/check.do?";
        public static final String VALI_GLB =
                "https://us.account.samsung.com/mobile/account/check.do?";
        public static final String VALI_CHN =
                "https://account.samsung.cn/mobile/account/check.do?";
    }

    /**
     * CANCELED and OK reuse the Activity result constants, so these codes compare directly with an
     * activity result code; the other codes differ from both 0 and -1.
     */
    public static class Result {
        public static final int CANCELED = Activity.RESULT_CANCELED; //0
        public static final int FAILED = 1;
        public static final int NETWORK_ERROR = 3;
        public static final int UPGRADE = 10;
        public static final int PERMISSION_ERROR = 1000;
        public static final int OK = Activity.RESULT_OK; // -1
    }

    public static class Common {
        public static final String CLOSED_ACTION = "closedAction";
        public static final String CLOSE = "close";
    }

    public static class Auth {
        public static final String SUCCESS = "signInSuccess";
        public static final String AUTH = "Auth";
        /**
         * A path only, with no host part.
         */
        public static final String SIGN_IN_SUCCESS_URL =
                "/mobile/account/signInSuccessOAuth2.do";
    }

    public static class Valid {
        public static final String SUCCESS = "passwordCheckSuccess";
        public static final String VALIDATE = "Validate";
        /**
         * The actionID that getRequestURL sends for a password check, whereas sign-in sends the
         * literal StartOAuth2.
         */
        public static final String ACTION_ID= "PasswordCheckOAuth2";
        public static final String VALIDATE_SUCCESS_URL =
                "/mobile/account/deviceInterfaceCloseOAuth2.do";
    }

    public static class Option {
        public static final String LOGIN_TYPE = "login_id_type";
        public static final String LOGIN_ID = "login_id";
        public static final String USER_ID = "user_id";
        public static final String REFRESH_TOKEN = "refresh_token";
        public static final String CC = "cc";
        public static final String AUTH_SERVER_URL = "auth_server_url";
        public static final String API_SERVER_URL = "api_server_url";
    }

    /**
     * Four distinct codes, 1 to 4, one for each request kind.
     */
    public static class Request {
        public static final int REQUEST_SA_ACCESS_TOKEN = 1;
        public static final int REQUEST_ADD_ACCOUNT = 2;
        public static final int REQUEST_SA_VALIDATE = 3;
        public static final int REQUEST_SA_REFRESH = 4;
    }

    public static class ErrorMsg {
        public static final String NO_ACCOUNT = "SAC_0102";
        public static final String AUTH_TOKEN_EXPIRED = "SAC_0402";
        public static final String SA_INTENRAL_ERROR = "SAC_0401";
        public static final String NO_AUTH_CODE_IN_POOL = "LIC_4012";
        public static final String UNAVAILABLE_NETWORK = "SAC_0301";
    }

    /**
     * Field names in a JSON error body; ERROR_CODE equals Key.ERROR_CODE.
     */
    public static class Json {
        public static final String ERROR_CODE = "error_code";
        public static final String ERROR_DESCRIPTION = "error_description";
    }

    public static final String PROGRESS_INVISIBLE = "invisible";
    public static final String MODE_ADD_ACCOUNT = "ADD_ACCOUNT";
    public static final String REQUEST_TYPE = "request_type";
    public static final String OSP_VER_02 = "OSP_02";
    /**
     * Mobile country code that AccountUtils.isChina compares against the first three digits of the
     * network operator string.
     */
    public static final int CHINA_MCC_CODE = 460;
    /**
     * Used both as the package name that hasSamsungAccountManager looks up and as the account type
     * that isSignedIn queries.
     */
    public static final String SAMSUNG_ACCOUNT_TYPE = "com.osp.app.signin";
    public static final String ACCOUNT_PERMISSION = "android.permission.GET_ACCOUNTS";
}
