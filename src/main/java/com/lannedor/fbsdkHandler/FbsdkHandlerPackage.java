/*
 * Registers the SDK module with React Native: each call supplies one new module bound to the given
 * context and no view managers.
 */
package com.lannedor.fbsdkHandler;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FbsdkHandlerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The explicit type argument makes the fixed-size list List<NativeModule> rather than
        // List<FbsdkHandlerModule>.
        return Arrays.<NativeModule>asList(
                new FbsdkHandlerModule(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No native UI components are provided.
        return Collections.emptyList();
    }
}
