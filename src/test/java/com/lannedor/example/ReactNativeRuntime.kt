package com.lannedor.example

import com.facebook.react.ReactApplication
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod

/**
 * Plays React Native's part and no more: takes the app's packages, creates their modules, and
 * lets "JavaScript" call them by name (NativeModules.<module>.<method>) and hear their events.
 */
class ReactNativeRuntime(app: ReactApplication) {
    val context = ReactApplicationContext(app as android.app.Application)
    val events = mutableListOf<String>()
    val modules: Map<String, NativeModule>

    init {
        context.setJavaScriptSide { _, _, args ->
            events += "${args[0]} ${args[1]}"
            println("JS event: ${args[0]} ${args[1]}")
        }
        modules = app.reactNativeHost.createNativeModules(context).associateBy { it.name }
    }

    /** NativeModules.<module>.<method>(args): only @ReactMethod methods are reachable from JS. */
    fun call(module: String, method: String, vararg args: Any?) {
        val target = modules.getValue(module)
        target.javaClass.methods.single { it.name == method && it.isAnnotationPresent(ReactMethod::class.java) }
            .invoke(target, *args)
    }

    /** A JavaScript promise; its outcome is kept and printed. */
    class JsPromise(private val label: String) : Promise {
        var outcome: String? = null
        private fun settle(text: String) {
            outcome = text
            println("JS $label -> $text")
        }
        override fun resolve(value: Any?) = settle("resolved $value")
        override fun reject(code: String, message: String?) = settle("rejected $code: $message")
        override fun reject(code: String, message: String?, throwable: Throwable?) = settle("rejected $code: $message")
    }
}
