package com.samsung.android.sdk.connectedcar.services.data;

/**
 * Service disclaimers. tnc and pp are exposed as getTermsCondition and getPrivacyPolicy.
 */
public class Disclaimers {

    /**
     *  Code of the service
     */
    private String code;

    /**
     * Terms and conditions
     */
    private String tnc;

    /**
     * Privacy policy
     */
    private String pp;

    /**
     * Returns the code of the service
     * <p>
     * The code of service
     * </p>
     */
    public String getCode() {
        return this.code;
    }

    /**
     * Returns the terms and conditions
     * <p>
     * Terms and conditions of service
     * </p>
     */
    public String getTermsCondition() {
        return this.tnc;
    }

    /**
     * Returns the privacy policy
     * <p>
     * Privacy policy of service
     * </p>
     */
    public String getPrivacyPolicy() {
        return this.pp;
    }

    /**
     * The output uses the raw field names tnc and pp, not the getter names.
     */
    @Override
    public String toString() {
        return "Fault{" +
                "\ncode="           + code          +
                ",\ntnc='"          + tnc           +
                ",\npp='"           + pp            +
                "\n}\n";
    }
}
