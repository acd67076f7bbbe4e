/*
 * Holds one mobile data connection profile as a mutable bean: an APN with its protocols and type,
 * carrier codes, MVNO match, authentication details, proxy, server and port. Callers fill it
 * through the eighteen-argument constructor and can later replace any single value through its
 * setter. Each getter returns the field exactly as last stored, with no validation, trimming or
 * defaulting. toString renders every field on its own line.
 */
package com.samsung.android.sdk.connectedcar.services.data;

public class NetworkSettings {
    /** The APN/Name of the APN to connect to. */
    private String apn;
    /** APN protocol */
    private String apnProtocol;
    /** APN roaming protocol */
    private String apnRoamingProtocol;
    /** APN type */
    private String apnType;
    /** Mobile country code. */
    private String mcc;
    /** MMSC */
    private String mmsc;
    /** Mobile network code */
    private String mnc;
    /** MVNO type */
    private String mvnoType;
    /** MVNO value */
    private String mvnoValue;
    /** The authentication required for the APN */
    private String authType;
    /** Network Bearer */
    private String bearer;
    /** Enable allow APN */
    private boolean enableAllowAPN;
    /** Name */
    private String name;
    /** Password used to authenticate with, if required */
    private String password;
    /** APN port */
    private int port;
    /** APN proxy */
    private String proxy;
    /** APN server */
    private String server;
    /** Username used to authenticate with */
    private String userName;

    /**
     * Arguments are stored as given with no checks, so null strings, an empty APN or a port of 0
     * or below are kept. Sixteen of the parameters are Strings, so swapping two of them still
     * compiles and only shows up later as wrong values; match each argument against the parameter
     * names.
     */
    public NetworkSettings(String apn, String apnProtocol, String apnRoamingProtocol,
                           String apnType, String mcc, String mmsc, String mnc,
                           String mvnoType, String mvnoValue, String authType,
                           String bearer, boolean enableAllowAPN, String name,
                           String password, int port, String proxy,
                           String server, String userName) {
        this.apn = apn;
        this.apnProtocol = apnProtocol;
        this.apnRoamingProtocol = apnRoamingProtocol;
        this.apnType = apnType;
        this.mcc = mcc;
        this.mmsc = mmsc;
        this.mnc = mnc;
        this.mvnoType = mvnoType;
        this.mvnoValue = mvnoValue;
        this.authType = authType;
        this.bearer = bearer;
        this.enableAllowAPN = enableAllowAPN;
        this.name = name;
        this.password = password;
        this.port = port;
        this.proxy = proxy;
        this.server = server;
        this.userName = userName;
    }

    /**
     * Accessors spell the acronyms in capitals (getAPN, getMCC, setMVNOType) while fields use
     * lower camel case, so when tracing a value, search by the accessor name rather than the field
     * name.
     */
    public String getAPN() {
        return apn;
    }

    /**
     * Each setter replaces one field with no validation and returns void, so changes cannot be
     * chained; a null passed here is kept, returned by the getter and printed as null by toString.
     */
    public void setAPN(String apn) {
        this.apn = apn;
    }

    public String getAPNProtocol() {
        return apnProtocol;
    }

    public void setAPNProtocol(String apnProtocol) {
        this.apnProtocol = apnProtocol;
    }

    public String getAPNRoamingProtocol() {
        return apnRoamingProtocol;
    }

    public void setAPNRoamingProtocol(String apnRoamingProtocol) {
        this.apnRoamingProtocol = apnRoamingProtocol;
    }

    public String getAPNType() {
        return apnType;
    }

    public void setAPNType(String apnType) {
        this.apnType = apnType;
    }

    public String getMCC() {
        return mcc;
    }

    public void setMCC(String mcc) {
        this.mcc = mcc;
    }

    public String getMMSC() {
        return mmsc;
    }

    public void setMMSC(String mmsc) {
        this.mmsc = mmsc;
    }

    public String getMNC() {
        return mnc;
    }

    public void setMNC(String mnc) {
        this.mnc = mnc;
    }

    public String getMVNOType() {
        return mvnoType;
    }

    public void setMVNOType(String mvnoType) {
        this.mvnoType = mvnoType;
    }

    public String getMVNOValue() {
        return mvnoValue;
    }

    public void setMVNOValue(String mvnoValue) {
        this.mvnoValue = mvnoValue;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getBearer() {
        return bearer;
    }

    public void setBearer(String bearer) {
        this.bearer = bearer;
    }

    /**
     * Uses the is- prefix because the value is a primitive boolean, which cannot be null and is
     * false unless true was passed in.
     */
    public boolean isEnableAllowAPN() {
        return enableAllowAPN;
    }

    public void setEnableAllowAPN(boolean enableAllowAPN) {
        this.enableAllowAPN = enableAllowAPN;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPort() {
        return port;
    }

    /**
     * No range check is made: 0, negative numbers and values above 65535 are stored and returned
     * unchanged.
     */
    public void setPort(int port) {
        this.port = port;
    }

    public String getProxy() {
        return proxy;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Builds one line per field, each indented by a space and ended by a newline, except
        // proxy, which runs straight into the closing brace. The order differs from the
        // constructor: password comes before name and proxy comes last. Every field, password
        // included, is printed verbatim, and null strings appear as the word null.
        return "NetworkSettings{\n" +
                " apn : " + apn + "\n" +
                " apnProtocol : " + apnProtocol + "\n" +
                " apnRoalingProtocol : " + apnRoamingProtocol + "\n" +
                " apnType : " + apnType + "\n" +
                " mcc : " + mcc + "\n" +
                " mmsc : " + mmsc + "\n" +
                " mnc : " + mnc + "\n" +
                " mvnoType : " + mvnoType + "\n" +
                " mvnoValue : " + mvnoValue + "\n" +
                " authType : " + authType + "\n" +
                " bearer : " + bearer + "\n" +
                " enableAllowAPN : " + enableAllowAPN + "\n" +
                " password : " + password + "\n" +
                " name : " + name + "\n" +
                " port : " + port + "\n" +
                " server : " + server + "\n" +
                " userName : " + userName + "\n" +
                " proxy : " + proxy +
                "}\n";
    }

}
