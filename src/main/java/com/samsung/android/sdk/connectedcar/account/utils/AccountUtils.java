/*
 * Static helpers for account sign-in. They detect whether the account package is installed and
 * whether an account exists, pick the region from the network's mobile country code, build the web
 * check URL, and keep a small private file named hybridinfo. writeHybridInfo stores five
 * comma-separated fields in that file, getHybridInfo reads them back in the same order, and
 * updateHybridInfo reads the file and rewrites it with new tokens, so an update has effect only
 * once the file exists. The class holds no state: values live in the file or come from system
 * services.
 */
package com.samsung.android.sdk.connectedcar.account.utils;

import static com.samsung.android.sdk.connectedcar.account.unit.AccountData.CHINA_MCC_CODE;
import static com.samsung.android.sdk.connectedcar.account.unit.AccountData.SAMSUNG_ACCOUNT_TYPE;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.samsung.android.sdk.connectedcar.account.unit.AccountData;
import com.samsung.android.sdk.connectedcar.utils.MLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class AccountUtils {

    /**
     * Returns true only when the package manager finds a package named SAMSUNG_ACCOUNT_TYPE. Any
     * exception, such as NameNotFoundException when the package is absent, yields false.
     */
    public static boolean hasSamsungAccountManager(Context context) {
        boolean hasAccountManager = false;
        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(
                            SAMSUNG_ACCOUNT_TYPE, PackageManager.GET_META_DATA);

            if (packageInfo != null) {
                hasAccountManager = true;
            }
        } catch (Exception e) {
        }
        return hasAccountManager;
    }

    /**
     * The network operator string begins with the three-digit mobile country code. "46000" gives
     * 460 and returns true, while "31026" gives 310 and returns false. A null string, one shorter
     * than three characters, or one that does not parse returns false.
     */
    public static boolean isChina(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String simOperator = tm.getNetworkOperator();
        if (simOperator != null && simOperator.length() >= 3) {
            try {
                int mccCode = Integer.parseInt(simOperator.substring(0, 3));
                if (mccCode == CHINA_MCC_CODE) {
                    return true;
                }
            } catch (Exception e) {
                MLog.e(e.getMessage());
                return false;
            }
        }
        return false;
    }

    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimCountryIso();
    }

    public static String getLanguageCode(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Appends query parameters to the regional base URL. With valid true it asks for a password
     * check and carries tokenValue; otherwise it starts sign-in with a fixed actionID and
     * accessToken=Y. Values are appended as given, without URL encoding.
     */
    public static String getRequestURL(Context context, boolean valid,
            String serviceId, String tokenValue) {
        StringBuffer sb = new StringBuffer();
        if (valid) {
            if (isChina(context)) {
                sb.append(AccountData.Url.VALI_CHN);
            } else {
                sb.append(AccountData.Url.VALI_GLB);
            }
            sb.append("serviceID=");
            sb.append(serviceId);
            sb.append("&actionID=");
            sb.append(AccountData.Valid.ACTION_ID);
            sb.append("&countryCode=");
            sb.append(AccountUtils.getCountryCode(context));
            sb.append("&languageCode=");
            sb.append(AccountUtils.getLanguageCode(context));
            sb.append("&tokenValue=");
            sb.append(tokenValue);

        } else {
            if (isChina(context)) {
                sb.append(AccountData.Url.AUTH_CHN);
            } else {
                sb.append(AccountData.Url.AUTH_GLB);
            }
            sb.append("serviceID=");
            sb.append(serviceId);
            sb.append("&actionID=");
            sb.append("StartOAuth2");
            sb.append("&countryCode=");
            sb.append(AccountUtils.getCountryCode(context));
            sb.append("&languageCode=");
            sb.append(AccountUtils.getLanguageCode(context));
            sb.append("&accessToken=Y");
        }
        String url = sb.toString();
        // Keep the token value out of the log
        int tokenIndex = valid ? url.indexOf("&tokenValue=") : -1;
        MLog.d("getRequestURL : " + (tokenIndex >= 0 ? url.substring(0, tokenIndex) : url));
        return url;
    }

    /**
     * True when at least one account of the SAMSUNG_ACCOUNT_TYPE type exists; tokens are not
     * checked.
     */
    public static boolean isSignedIn(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(SAMSUNG_ACCOUNT_TYPE);
        if (accounts == null || accounts.length <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns the five fields in write order: accessToken, apiServerUrl, refreshToken, appId,
     * appSecret. Returns null when the file is absent or unreadable.
     */
    public static String[] getHybridInfo(Context context) {
        FileInputStream fis = null;
        File mHybridFile = new File(context.getFilesDir() + "/hybridinfo");
        // Slots that get no token stay null. A file with only three tokens therefore yields nulls
        // at indices 3 and 4.
        String[] hybridInfo = new String[5];
        try {
            fis = new FileInputStream(mHybridFile);
            if (fis != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                String readString;
                StringBuffer strBuffer = new StringBuffer();
                // Lines are joined with no separator, so a line break inside the file disappears
                // instead of splitting a field.
                while ((readString = reader.readLine()) != null) {
                    strBuffer.append(readString);
                }

                // The tokenizer skips the leading comma and merges adjacent commas. An empty field
                // therefore shifts later fields left, and a comma inside a field splits it. Tokens
                // beyond the fifth are ignored.
                StringTokenizer st = new StringTokenizer(strBuffer.toString(), ",");
                int index = 0;
                while (st.hasMoreTokens() && index < hybridInfo.length) {
                    hybridInfo[index++] = st.nextToken();
                }
                fis.close();
                return hybridInfo;
            }
        } catch (FileNotFoundException ex) {
        } catch (IOException exe) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached only when opening or reading the file throws.
        return null;
    }

    /**
     * After deletion, hasHybridInfo returns false and getHybridInfo returns null.
     */
    public static void deleteHybridInfo(Context context) {
        context.deleteFile("hybridinfo");
    }

    /**
     * Overwrites the whole file with the five values joined by commas. A null argument is appended
     * as the text "null" and is read back as that string. Write failures are only printed.
     */
    public static void writeHybridInfo(Context context, String accessToken, String apiServerUrl,
            String refreshToken, String appId, String appSecret) {
        StringBuffer sb = new StringBuffer();
        // The leading comma yields no token when read back, so indices start at 0 for accessToken.
        sb.append(",");
        sb.append(accessToken);
        sb.append(",");
        sb.append(apiServerUrl);
        sb.append(",");
        sb.append(refreshToken);
        sb.append(",");
        sb.append(appId);
        sb.append(",");
        sb.append(appSecret);

        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput("hybridinfo", Context.MODE_PRIVATE);
            // getBytes uses the platform default charset, the same one the InputStreamReader in
            // getHybridInfo uses when reading.
            fos.write(sb.toString().getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps apiServerUrl, appId and appSecret from indices 1, 3 and 4 and replaces the two tokens.
     * When the file is missing, nothing is written.
     */
    public static void updateHybridInfo(Context context, String accessToken, String refreshToken) {
        String[] hybridInfo = getHybridInfo(context);
        if (hybridInfo != null) {
            writeHybridInfo(context, accessToken, hybridInfo[1], refreshToken, hybridInfo[3], hybridInfo[4]);
        }
    }

    /**
     * Tests existence by opening the file; any failure to open counts as absent.
     */
    public static boolean hasHybridInfo(Context context) {
        FileInputStream fis;
        File mHybridFile = new File(context.getFilesDir() + "/hybridinfo");
        try {
            fis = new FileInputStream(mHybridFile);
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
                return true;
            }
        } catch (FileNotFoundException ex) {
        }
        return false;
    }
}
