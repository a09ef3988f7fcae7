// Stand-in for React Native's DeviceEventManagerModule: only its event emitter is used.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    /** JavaScript's event emitter; calls reach the JavaScript side set on the context. */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
