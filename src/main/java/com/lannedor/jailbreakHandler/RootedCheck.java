/*
 * Reports whether the device shows signs of root by running three checks in turn and stopping at
 * the first hit. The tag and file checks need no context; only the package lookup uses the context
 * given to the constructor.
 */
package com.lannedor.jailbreakHandler;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

/**
 * Looks for signs that the device is rooted: a build signed with test keys, an su binary on the
 * usual paths, or an installed root manager app.
 */
public class RootedCheck {

    /**
     * Each path is checked for existence only, so a file that exists but cannot be run still
     * counts.
     */
    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
    };

    private static final String[] ROOT_PACKAGES = {
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su",
            "com.koushikdutta.superuser", "com.thirdparty.superuser"
    };

    private final Context context;

    public RootedCheck(Context context) {
        this.context = context;
    }

    public boolean isJailBroken() {
        // Short-circuits: the tag check runs first, and the package manager is queried only when
        // no su file was found.
        return hasTestKeys() || hasSuBinary() || hasRootPackage();
    }

    private boolean hasTestKeys() {
        // Null tags count as not rooted; a tag list such as release-keys,test-keys still matches,
        // because contains looks for a substring.
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    private boolean hasSuBinary() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasRootPackage() {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : ROOT_PACKAGES) {
            try {
                // Reaching the next line means the lookup found the package, so one installed name
                // is enough.
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
        return false;
    }
}
