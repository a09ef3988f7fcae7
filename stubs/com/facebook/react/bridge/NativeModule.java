// Stand-in for React Native's NativeModule; see README.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
