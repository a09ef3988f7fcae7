/*
 * Exposes a root check to React Native JavaScript as the constant isJailBroken, and offers exitApp
 * to end the app's process. The check runs each time the bridge reads this module's constants.
 */
package com.lannedor.jailbreakHandler;

import android.os.Process;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

public class JailbreakHandlerModule extends ReactContextBaseJavaModule {
    public JailbreakHandlerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks this module up under this name in NativeModules.
        return "JailbreakHandler";
    }

    @Override
    public Map<String, Object> getConstants() {
        RootedCheck rootedCheck = new RootedCheck(getReactApplicationContext());
        final Map<String, Object> constants = new HashMap<>();
        constants.put("isJailBroken", rootedCheck.isJailBroken());
        return constants;
    }

    @ReactMethod
    public void exitApp() {
        // Kills this app's own process by its pid instead of finishing activities.
        Process.killProcess(Process.myPid());
    }
}
