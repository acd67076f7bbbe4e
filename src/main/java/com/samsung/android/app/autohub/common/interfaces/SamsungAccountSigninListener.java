package com.samsung.android.app.autohub.common.interfaces;

public interface SamsungAccountSigninListener {
    /**
     * The three failure kinds that onFail_SamsungAccountSignIn can report. A single network error
     * value covers every network failure.
     */
    enum SAMSUNGACCOUNT_ERROR_CODE {
        PERMISSION_ERROR,
        NO_SAMSUNGACCOUNT,
        NETWORK_ERROR
    }

    /**
     * It calls when samsung account is signed in.
     *
     * @param userId         samsung account user id
     * @param authCode       samsung account auth code
     * @param apiServerUrl   api server url
     * @param serviceId      samsung account service id
     */
    void onSuccess_SamsungAccountSignedIn(String userId, String authCode, String apiServerUrl, String serviceId);

    /**
     * It calls when the samsung account not permitted or no samsung account exist on device. or when network failed.
     *
     * @param errCode error code
     */
    void onFail_SamsungAccountSignIn(SAMSUNGACCOUNT_ERROR_CODE errCode);
}
