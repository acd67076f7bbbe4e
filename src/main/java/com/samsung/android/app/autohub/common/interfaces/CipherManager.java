/*
 * Declares string encryption and decryption, key settings (user authentication, randomized
 * encryption, key size, algorithm), initialization, and two notify calls for waiting threads.
 */
package com.samsung.android.app.autohub.common.interfaces;

/**
 * cipher manager interface
 */
public interface CipherManager {

    public String encryptString(String str);
    public String decryptString(String str);

    public void setIsUserAuthentication(boolean isUserAuthentication);
    public void setIsRandomizedEncryption(boolean isRandomizedEncryption);
    public void setKeySize(int size);
    public void setKeyAlgorithm(String algorithm);

    public void notifyThread();
    public void notifyGenerateKeyThread();

    public void initialize();
}
