// Stand-in for React Native's ReactContextBaseJavaModule; see README.
package com.facebook.react.bridge;

import java.util.Map;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        reactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactApplicationContext;
    }

    /** Constants that JavaScript reads on the module; none unless a module gives some. */
    public Map<String, Object> getConstants() {
        return null;
    }
}
