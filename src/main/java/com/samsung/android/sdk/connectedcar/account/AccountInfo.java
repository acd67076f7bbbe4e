/*
 * Holds the state of one sign-in: two server URLs, access and refresh tokens, app id and secret,
 * and flags for authorized and validated. Fields start as null and false. resetAccountInfo sets
 * every string to an empty string instead, and toString then still prints the tokens and secret as
 * masked, because its mask depends only on a value being non-null.
 */
package com.samsung.android.sdk.connectedcar.account;

/**
 * A single instance is shared. AccountManager.createInstance creates it, and AccountActivity and
 * the refresh callback change it directly through these setters.
 */
class AccountInfo {
    private String authServerUrl;
    private String apiServerUrl;
    private String accessToken;
    private String refreshToken;
    private String appId;
    private String appSecret;
    /**
     * Every success path in AccountActivity sets both flags together, while a successful refresh
     * in AccountManager sets only authorized.
     */
    private boolean authorized = false;
    private boolean validated = false;

    AccountInfo() {
    }

    public String getAuthServerUrl() {
        return this.authServerUrl;
    }

    public void setAuthServerUrl(String authServerUrl) {
        this.authServerUrl = authServerUrl;
    }

    public String getApiServerUrl() {
        return this.apiServerUrl;
    }

    public void setApiServerUrl(String apiServerUrl) {
        this.apiServerUrl = apiServerUrl;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public boolean getAuthorized() {
        return this.authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public boolean getValidated() {
        return this.validated;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
    }

    /**
     * Uses empty strings rather than null, so every getter returns "" after a reset.
     */
    public void resetAccountInfo() {
        this.authServerUrl = "";
        this.apiServerUrl = "";
        this.accessToken = "";
        this.refreshToken = "";
        this.appId = "";
        this.appSecret = "";
        this.authorized = false;
        this.validated = false;
    }

    // Tokens and the app secret are masked, since this text ends up in logs.
    public String toString() {
        return "AccountInfo{\nauthServerUrl=" + this.authServerUrl + ",\napiServerUrl=" + this.apiServerUrl + ",\naccessToken=" + (this.accessToken != null ? "***" : null) + ",\nrefreshToken=" + (this.refreshToken != null ? "***" : null) + ",\nappId=" + this.appId + ",\nappSecret=" + (this.appSecret != null ? "***" : null) + ",\nauthorized=" + this.authorized + ",\nvalidated=" + this.validated;
    }
}
