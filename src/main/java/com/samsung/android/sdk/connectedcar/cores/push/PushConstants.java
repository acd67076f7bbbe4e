/*
 * Holds the string keys shared by the push services. They are the intent actions that route work
 * to PushIntentService, the action and extra keys under which received messages are rebroadcast
 * locally, and the action names for token-status local broadcasts.
 */
package com.samsung.android.sdk.connectedcar.cores.push;

public class PushConstants {
    public static final String PUSH_SEND = "com.samsung.android.sdk.connectedcar.PUSH_SEND";

    /**
     * Extra keys on a PUSH_SEND intent, holding the sender id and the message's data Bundle.
     */
    public static final String PUSH_FROM = "from";
    public static final String PUSH_RECEIVED_DATA = "push_data";

    // Push Service
    public static final String TOPIC_SUBSCRIBE = "com.samsung.android.sdk.connectedcar.SUBSCRIBE";
    public static final String TOPIC_UNSUBSCRIBE = "com.samsung.android.sdk.connectedcar.UNSUBSCRIBE";
    public static final String TOPIC_REFRESH = "com.samsung.android.sdk.connectedcar.REFRESH";
    public static final String GENERATING_TOKEN = "generatingToken";
    public static final String GENERATING_TOKEN_COMPLETE = "generatingTokenComplete";
    public static final String FAIL_TOKEN_REGISTRATION = "failRegistrationComplete";
    public static final String SUCCESS_TOKEN_REGISTRATION = "successRegistrationComplete";
}
