package com.samsung.android.app.autohub.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.app.autohub.common.interfaces.CipherManager;
import com.samsung.android.app.autohub.core.AutoHubApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The app's cipher manager on the host's AndroidKeyStore. */
@RunWith(RobolectricTestRunner.class)
public class CipherManagerImplTest {

    /** The app's cipher manager once its key thread (about 2.5 s after start) has made the key; waits 10 s at most. */
    public static CipherManager keyedCipher() throws InterruptedException {
        AutoHubApplication app = (AutoHubApplication) RuntimeEnvironment.getApplication();
        SharedPreferences check = app.getSharedPreferences("cipher_check", Context.MODE_PRIVATE);
        for (int i = 0; i < 100 && check.getInt("cipher_manager_os", -1) == -1; i++) {
            Thread.sleep(100);
        }
        assertTrue("no key made", check.getInt("cipher_manager_os", -1) != -1);
        return app.getManagerGroup().getCipherManager();
    }

    @Test
    public void encryptsWithTheKeyAndDecryptsBack() throws Exception {
        CipherManager cipher = keyedCipher();
        String plain = "driver@example.com 37.5665";
        String sealed = cipher.encryptString(plain);
        assertNotEquals(plain, sealed);
        assertNotEquals(sealed, cipher.encryptString(plain));
        assertEquals(plain, cipher.decryptString(sealed));
        // Text stored in plain before the key existed reads back as it is.
        assertEquals("user-1", cipher.decryptString("user-1"));
        assertEquals("HomeNetwork2024abcdefgh", cipher.decryptString("HomeNetwork2024abcdefgh"));
    }
}
