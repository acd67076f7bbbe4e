/*
 * Produces a 12-character password of random letters and digits, chosen with a SecureRandom.
 */
package com.samsung.android.app.autohub.ui.hotspot;

import org.apache.commons.lang3.RandomStringUtils;

import java.security.SecureRandom;

public class RandomPassword {

    public static String create(){
        return RandomStringUtils.random(12, 0, 0, true, true, null, new SecureRandom());
    }
}
