/*
 * Lets JavaScript trigger full Facebook SDK initialization on demand through a React Native native
 * module that holds its application context.
 */
package com.lannedor.fbsdkHandler;

import com.facebook.FacebookSdk;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class FbsdkHandlerModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    public FbsdkHandlerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void enableSdk() {
        FacebookSdk.fullyInitialize();
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this name, as NativeModules.FbsdkHandler.
        return "FbsdkHandler";
    }
}
