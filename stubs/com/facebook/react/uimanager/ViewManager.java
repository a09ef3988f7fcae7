// Stand-in for React Native's ViewManager: no package of this project supplies native views.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
