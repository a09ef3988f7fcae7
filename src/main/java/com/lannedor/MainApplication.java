/*
 * Hosts React Native for the app: the application object owns one ReactNativeHost, and React
 * Native asks that host for the packages whose native modules JavaScript may call. The test
 * runtime builds its module map from this same three-package list.
 */
package com.lannedor;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.lannedor.adaSdkLauncher.AdaSdkLauncherPackage;
import com.lannedor.fbsdkHandler.FbsdkHandlerPackage;
import com.lannedor.jailbreakHandler.JailbreakHandlerPackage;

import java.util.Arrays;
import java.util.List;

/**
 * The app's start: hands React Native the app's own native packages.
 */
public class MainApplication extends Application implements ReactApplication {

    /**
     * Made once with the application, so every caller of getReactNativeHost shares one host and
     * one package list.
     */
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(
                    new FbsdkHandlerPackage(),
                    new AdaSdkLauncherPackage(),
                    new JailbreakHandlerPackage()
            );
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }
}
