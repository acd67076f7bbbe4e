/*
 * Encrypts and decrypts strings with one key held in the Android Keystore under a single alias,
 * and gives back Base64 text. initialize picks the cipher: AES/GCM with a 256-bit key on API 23
 * and later, or RSA/ECB/PKCS1 with 2048 bits below that. It then opens the keystore, and if no
 * usable key exists it starts a low-priority thread that waits 2.5 seconds, splits the
 * transformation into its three parts and generates the key. encryptString and decryptString lock
 * on the keystore object and return their input unchanged whenever a step fails. A record of the
 * API level and VERSION_CODE in shared preferences decides when an existing key is discarded and
 * the ConnectAuto.db database deleted with it.
 */
package com.samsung.android.app.autohub.core.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.CipherManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.security.auth.x500.X500Principal;

public class CipherManagerImpl implements CipherManager {
    private static final String LOG_TAG = "AndroidKeyStoreUsage";

    /**
     * Transformations use the "algorithm/mode/padding" form, which parseTransformation splits on
     * "/"; setKeyAlgorithm accepts only the two RSA forms.
     */
    public static final String KEY_ALGORITHM_RSA_ECB_NO = KeyProperties.KEY_ALGORITHM_RSA
            + "/" + KeyProperties.BLOCK_MODE_ECB
            + "/" + KeyProperties.ENCRYPTION_PADDING_NONE;  // Java & Android

    public static final String KEY_ALGORITHM_RSA_ECB_PKCS1 = KeyProperties.KEY_ALGORITHM_RSA
            + "/" + KeyProperties.BLOCK_MODE_ECB
            + "/" + KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1;  // Java & Android

    public static final String KEY_ALGORITHM_AES_GCM_NO = KeyProperties.KEY_ALGORITHM_AES
            + "/" + KeyProperties.BLOCK_MODE_GCM
            + "/" + KeyProperties.ENCRYPTION_PADDING_NONE;  // Java & Android

    /**
     * Key sizes in bits; setKeySize maps any value not listed here to 2048.
     */
    public static final int KEY_SIZE_AES_NORMAL = 256;

    public static final int KEY_SIZE_RSA_VERY_SHORT = 512;
    public static final int KEY_SIZE_RSA_SHORT = 1024;
    public static final int KEY_SIZE_RSA_NORMAL = 2048;
    public static final int KEY_SIZE_RSA_LONG = 4096;
    public static final int KEY_SIZE_RSA_VERY_LONG = 8192;

    /**
     * The one alias used for every lookup, encryption, decryption and deletion, so only one key
     * exists per app at a time.
     */
    private static final String KEY_ALIAS = "AutoHub";
    private KeyStore keyStore;
    private String keyStoreProvider;

    /**
     * Passed to KeyGenParameterSpec on API 23+ only; the older key-pair path ignores both flags.
     */
    private boolean randomizedEncryption = false;
    private boolean userAuthentication = false;

    /**
     * keySize is read by createNewKey after the thread's delay, so a setter call made during those
     * 2.5 seconds still takes effect; keyAlgorithm, blockMode and encryptionPadding are filled
     * only by parseTransformation on the key thread.
     */
    private int keySize;
    private String keyAlgorithm;
    private String blockMode;
    private String encryptionPadding;
    private String transformation;
    /**
     * Null when a key already existed at initialize; the two notify methods then return at once.
     */
    private KeyCreationThread keyCreationThread;
    private Context context;

    /**
     * Saved with the API level by saveCipherCheck; raising it makes isKeyOutdated true on the next
     * initialize, so the key is deleted and generated again.
     */
    public static final int VERSION_CODE = 1;

    public CipherManagerImpl(Context context) {
        this.context = context;
    }

    /**
     * Must run before encryptString or decryptString, because it sets keyStore, which both of them
     * synchronise on.
     */
    @Override
    public void initialize() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            transformation = KEY_ALGORITHM_AES_GCM_NO;
            keySize = KEY_SIZE_AES_NORMAL;
        } else {
            transformation = KEY_ALGORITHM_RSA_ECB_PKCS1;
            keySize = KEY_SIZE_RSA_NORMAL;
        }
        keyStoreProvider = "AndroidKeyStore";

        // If getInstance fails, keyStore stays null, hasKey's load throws inside its own try and
        // returns false, and a key thread is still started.
        try {
            keyStore = KeyStore.getInstance(keyStoreProvider);
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
        }

        // hasKey also loads the keystore and may delete a stale key first, so after an OS upgrade
        // this branch generates a fresh key.
        if (hasKey() == true) {
            Log.d(LOG_TAG, "Already generated Key Pair");
        } else {
            Log.d(LOG_TAG, "No exist Key Pair");
            // Generation is asynchronous; until it finishes, no key is stored under the alias, so
            // encrypt fails and encryptString returns its input unchanged.
            keyCreationThread = new KeyCreationThread(transformation, KEY_ALIAS);
            keyCreationThread.setPriority(Thread.MIN_PRIORITY);
            keyCreationThread.start();
        }
    }

    @Override
    public void notifyThread() {
        if (keyCreationThread == null) {
            return;
        }
        // notify may only be called while holding the thread object's monitor, otherwise
        // IllegalMonitorStateException is thrown.
        synchronized (keyCreationThread) {
            keyCreationThread.notify();
        }
    }

    /**
     * On success the result is Base64 of a 12-byte IV followed by the ciphertext; when encrypt
     * returns null, for example because no key exists yet, plainText itself is returned.
     */
    @Override
    public String encryptString(String plainText) {
        String cipherText = null;

        try {
            synchronized (keyStore) {
                cipherText = encrypt(keyStore, KEY_ALIAS, plainText);
            }
        } catch (Exception e) {
            Log.w(LOG_TAG, "Could not generate key", e);
        }

        return (cipherText != null) ? cipherText : plainText;
    }

    /**
     * Input that is not valid Base64, that is too short, or that decrypt cannot handle comes back
     * unchanged, so a value that never went through encryption passes through.
     */
    @Override
    public String decryptString(String cipherText) {
        // step 0. check exception
        Log.d(LOG_TAG, "cipherText:" + cipherText);
        byte[] cipherBytes;
        try {
            cipherBytes = Base64.decode(cipherText, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e(LOG_TAG, e.getMessage());
            return cipherText;
        }

        // step 1. exception handling
        if (cipherBytes.length <= 12) {
            return cipherText;
        }

        // Uses the same lock as encryptString, so calls on one instance never use the keystore at
        // the same time.
        synchronized (keyStore) {
            // step 2. decrypt
            String plainText = decrypt(keyStore, KEY_ALIAS, cipherText);

            // step 3. return plain text or cipher text(same as original)
            if (plainText != null) {
                return plainText;
            } else {
                return cipherText;
            }
        }
    }

    /*===========================*/
    /*      Setter Methods       */
    /*===========================*/

    @Override
    public void setKeySize(int provideKeySize) {
        switch (provideKeySize) {
            case KEY_SIZE_AES_NORMAL:
                keySize = KEY_SIZE_AES_NORMAL;
                break;
            case KEY_SIZE_RSA_VERY_SHORT:
                keySize = KEY_SIZE_RSA_VERY_SHORT;
                break;
            case KEY_SIZE_RSA_SHORT:
                keySize = KEY_SIZE_RSA_SHORT;
                break;
            case KEY_SIZE_RSA_NORMAL:
                keySize = KEY_SIZE_RSA_NORMAL;
                break;
            case KEY_SIZE_RSA_LONG:
                keySize = KEY_SIZE_RSA_LONG;
                break;
            case KEY_SIZE_RSA_VERY_LONG:
                keySize = KEY_SIZE_RSA_VERY_LONG;
                break;
            default:
                keySize = KEY_SIZE_RSA_NORMAL;
                break;
        }
    }

    @Override
    public void setKeyAlgorithm(String provideKeyAlgorithm) {
        switch (provideKeyAlgorithm) {
            case KEY_ALGORITHM_RSA_ECB_NO:
                transformation = KEY_ALGORITHM_RSA_ECB_NO;
                break;
            case KEY_ALGORITHM_RSA_ECB_PKCS1:
                transformation = KEY_ALGORITHM_RSA_ECB_PKCS1;
                break;
            default:
                transformation = KEY_ALGORITHM_RSA_ECB_NO;
                break;
        }
    }

    @Override
    public void setIsRandomizedEncryption(boolean provideStatus) {
        randomizedEncryption = provideStatus;
    }

    @Override
    public void setIsUserAuthentication(boolean provideStatus) {
        userAuthentication = provideStatus;
    }

    /**
     * Behaves exactly like notifyThread.
     */
    @Override
    public void notifyGenerateKeyThread() {
        if (keyCreationThread == null) {
            return;
        }
        synchronized (keyCreationThread) {
            keyCreationThread.notify();
        }
    }

    /*=========================================*/
    /*      For Android KeyStore Method        */
    /*=========================================*/
    private boolean hasKey() {
        try {
            keyStore.load(null);
            if (isKeyOutdated()) {
                Log.d(LOG_TAG, "Deleted Key & Iv File");
                deleteKey();
                context.deleteDatabase("ConnectAuto.db");
            }

            // Any exception, including one from a null keyStore, ends here with false, which makes
            // initialize start key generation.
            for (Enumeration<String> aliases = keyStore.aliases(); aliases.hasMoreElements(); ) {
                String alias = aliases.nextElement();
                if (alias.equals(KEY_ALIAS)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.w(LOG_TAG, e.toString());
        }

        return false;
    }

    /**
     * "AES/GCM/NoPadding" yields "AES", "GCM" and "NoPadding"; a string with fewer than three
     * parts throws NoSuchElementException.
     */
    private void parseTransformation(String transformation) {
        StringTokenizer parser = new StringTokenizer(transformation, "/");
        keyAlgorithm = parser.nextToken();
        blockMode = parser.nextToken();
        encryptionPadding = parser.nextToken();
    }

    /**
     * Missing values read as -1, so a first run gives true. For example, a saved API level of 28
     * on a device now at 29 gives true, while a saved 29 with saved version 1 gives false.
     */
    private boolean isKeyOutdated() {
        SharedPreferences prefs = context.getSharedPreferences("cipher_check", Context.MODE_PRIVATE);
        int savedOS = prefs.getInt("cipher_manager_os", -1);
        int dbVersion = prefs.getInt("cipher_manager_version", -1);
        return savedOS < Build.VERSION.SDK_INT || savedOS == -1 || dbVersion < VERSION_CODE || dbVersion == -1;
    }

    private void deleteKey() {
        try {
            keyStore.deleteEntry(KEY_ALIAS);
        } catch (KeyStoreException e) {
            Log.e(LOG_TAG, e.toString());
            e.printStackTrace();

        }
    }

    /**
     * Runs only after a key was generated, so the record describes the current key; commit writes
     * synchronously before returning.
     */
    private void saveCipherCheck() {
        SharedPreferences prefs = context.getSharedPreferences("cipher_check", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("cipher_manager_os", Build.VERSION.SDK_INT);
        editor.putInt("cipher_manager_version", VERSION_CODE);
        editor.commit();
    }

    /**
     * Needs parseTransformation to have set keyAlgorithm, blockMode and encryptionPadding. API 23+
     * makes a secret key with KeyGenerator; older builds make an RSA key pair with a self-signed
     * certificate valid for 100 years from now. On any of the three caught exceptions,
     * saveCipherCheck is skipped and a stack trace is printed.
     */
    private void createNewKey(String keyAlias) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d(LOG_TAG, "createNewKey >= 23");
            try {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(keyAlgorithm, keyStoreProvider);
                keyGenerator.init(new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(blockMode)
                        .setEncryptionPaddings(encryptionPadding)
                        .setRandomizedEncryptionRequired(randomizedEncryption)
                        .setUserAuthenticationRequired(userAuthentication)
                        .setKeySize(keySize)
                        .build());
                keyGenerator.generateKey();
                saveCipherCheck();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            }

        } else {
            Log.d(LOG_TAG, "createNewKey < 23");
            try {
                Calendar start = Calendar.getInstance();
                Date origStart = start.getTime();

                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 100);
                Date origEnd = end.getTime();
                KeyPairGenerator gen = KeyPairGenerator.getInstance(keyAlgorithm, keyStoreProvider);
                gen.initialize(new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(keyAlias)
                        .setKeySize(keySize)
                        .setSubject(new X500Principal("CN=myKey"))
                        .setSerialNumber(BigInteger.valueOf(1337))
                        .setStartDate(origStart)
                        .setEndDate(origEnd)
                        .build());
                gen.generateKeyPair();
                saveCipherCheck();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A random 12-byte IV is prepended on both paths, even for RSA, where the cipher does not use
     * it, so decrypt can always strip the first 12 bytes. API 23+ uses the stored SecretKey with
     * GCM; older builds use the certificate's public key. Any failure, including a missing key, is
     * logged and gives null.
     */
    private String encrypt(KeyStore keyStore, String keyAlias, String plainText) {
        String cipherText = null;

        Cipher cipher;

        try {
            byte[] iv = generateIv();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SecretKey secret = (SecretKey) keyStore.getKey(keyAlias, null);

                cipher = Cipher.getInstance(transformation);
                GCMParameterSpec ivSpec = createGcmSpec(iv);
                cipher.init(Cipher.ENCRYPT_MODE, secret, ivSpec);
            } else {
                PublicKey pubKey = keyStore.getCertificate(keyAlias).getPublicKey();

                cipher = Cipher.getInstance(transformation);
                cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            }

            // (2) encrypt
            ByteArrayOutputStream outputBytes = new ByteArrayOutputStream();
            CipherOutputStream cipherOuputStream = new CipherOutputStream(
                    outputBytes, cipher);
            cipherOuputStream.write(plainText.getBytes("UTF-8"));
            // close runs the cipher's final step, which for GCM appends the 16-byte authentication
            // tag; without it the output would be incomplete.
            cipherOuputStream.close();

            byte[] vals = outputBytes.toByteArray();

            // Prepend the IV to the encrypted bytes.
            byte[] dest = new byte[iv.length + vals.length];
            System.arraycopy(iv, 0, dest, 0, iv.length);
            System.arraycopy(vals, 0, dest, iv.length, vals.length);

            // Base64.DEFAULT adds line breaks, which Base64.decode with DEFAULT accepts in
            // decryptString and decrypt.
            cipherText = Base64.encodeToString(dest, Base64.DEFAULT);
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
            e.printStackTrace();
        }

        return cipherText;
    }


    /**
     * Reverses encrypt's layout. For example, 60 decoded bytes split into a 12-byte IV and 48
     * bytes of ciphertext, which with GCM is 32 data bytes plus the 16-byte tag. Returns null on
     * any failure.
     */
    private String decrypt(KeyStore keyStore, String keyAlias, String cipherText) {
        String plainText = null;

        try {
            byte[] cipherBytes = Base64.decode(cipherText, Base64.DEFAULT);
            byte[] iv = new byte[12];
            byte[] cipherTextOnly = new byte[cipherBytes.length - iv.length];
            System.arraycopy(cipherBytes, 0, iv, 0, iv.length);
            System.arraycopy(cipherBytes, iv.length, cipherTextOnly, 0, cipherTextOnly.length);

            Cipher cipher;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SecretKey secret = (SecretKey) keyStore.getKey(keyAlias, null);

                cipher = Cipher.getInstance(transformation);
                GCMParameterSpec ivSpec = createGcmSpec(iv);
                cipher.init(Cipher.DECRYPT_MODE, secret, ivSpec);
            } else {
                // On older builds the private half of the key pair is read with no password.
                PrivateKey privKey = (PrivateKey) keyStore.getKey(keyAlias, null);

                cipher = Cipher.getInstance(transformation);
                cipher.init(Cipher.DECRYPT_MODE, privKey);
            }

            // (2) decrypt
            CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(cipherTextOnly), cipher);
            ByteArrayOutputStream outputBytes = new ByteArrayOutputStream();

            int nextByte;
            // Bytes are read one at a time until the stream signals its end with -1.
            while ((nextByte = cipherInputStream.read()) != -1) {
                outputBytes.write(nextByte);
            }

            outputBytes.close();
            plainText = outputBytes.toString("UTF-8");
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
            e.printStackTrace();
        }

        // trim drops leading and trailing whitespace, so " a " decrypts to "a".
        return (plainText != null) ? plainText.trim() : plainText;
    }

    /**
     * Twelve bytes matches createGcmSpec and the fixed split in decrypt; a new SecureRandom is
     * made on each call.
     */
    private byte[] generateIv() {
        SecureRandom random = new SecureRandom();
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        return iv;
    }

    /**
     * Copies the first 12 bytes of iv, throwing ArrayIndexOutOfBoundsException if iv is shorter,
     * and uses a 128-bit tag length on both encrypt and decrypt so the tag can be verified.
     */
    private GCMParameterSpec createGcmSpec(byte[] iv) {
        byte[] shrink = new byte[12];
        for (int i = 0; i < shrink.length; i++) {
            shrink[i] = iv[i];
        }

        GCMParameterSpec ivSpec = new GCMParameterSpec(128, shrink);
        return ivSpec;
    }

    /**
     * An inner class, so run can call the outer parseTransformation and createNewKey, which write
     * the outer instance's fields.
     */
    private class KeyCreationThread extends Thread {
        private String transformation;
        private String alias;

        public KeyCreationThread(String transformation, String alias) {
            this.transformation = transformation;
            this.alias = alias;
        }

        @Override
        public void run() {
            try {
                // An interrupt ends the wait early; generation then proceeds anyway.
                Thread.sleep(2500);
            } catch (Exception e) {
                Log.w(LOG_TAG, e.toString());
            }
            parseTransformation(transformation);
            createNewKey(alias);
        }
    }
}
