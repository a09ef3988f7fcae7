// Stand-in for React Native's ReactApplicationContext; see README. It tracks the resumed
// activity itself, and hands calls on JavaScript modules to the JavaScript side that the host sets.
package com.facebook.react.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;

public class ReactApplicationContext extends ContextWrapper {

    /** Whatever plays JavaScript: receives each call that native code makes on a JS module. */
    public interface JavaScriptSide {
        void invoke(String module, String method, Object[] args);
    }

    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private JavaScriptSide javaScriptSide;

    public ReactApplicationContext(Context context) {
        super(context);
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }
            @Override public void onActivityPaused(Activity activity) {
                // Unlike React Native, whose context keeps its current activity through a pause
                // until the host is destroyed, this stub drops it when that activity pauses, so
                // getCurrentActivity gives null while paused.
                if (currentActivity.get() == activity) currentActivity = new WeakReference<>(null);
            }
            @Override public void onActivityCreated(Activity activity, Bundle state) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public void setJavaScriptSide(JavaScriptSide side) {
        javaScriptSide = side;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(),
                new Class<?>[] {jsInterface}, (proxy, method, args) -> {
                    if (javaScriptSide == null) {
                        throw new IllegalStateException("No JavaScript side is running");
                    }
                    javaScriptSide.invoke(jsInterface.getSimpleName(), method.getName(), args);
                    return null;
                }));
    }
}
