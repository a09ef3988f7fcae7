/*
 * Supplies two fixed lookup tables, each built as a new HashMap on every call: one maps fully
 * qualified class names to an availability flag, the other maps manifest metadata keys to their
 * values.
 */
package io.sentry.android.core;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public final class SentryGeneratedBuildTimeOptions {
  /**
   * The private constructor prevents instantiation, since every member is static.
   */
  private SentryGeneratedBuildTimeOptions() {}

  /**
   * A class name not listed here makes get return null rather than false, so callers must handle
   * missing keys separately.
   */
  public static Map<String, Boolean> getClassAvailability() {
    final Map<String, Boolean> map = new HashMap<>();
    map.put("androidx.compose.ui.node.Owner", false);
    map.put("androidx.core.view.ScrollingView", true);
    map.put("androidx.fragment.app.FragmentManager$FragmentLifecycleCallbacks", true);
    map.put("androidx.lifecycle.Lifecycle", true);
    map.put("io.sentry.android.distribution.DistributionIntegration", false);
    map.put("io.sentry.android.fragment.FragmentLifecycleIntegration", false);
    map.put("io.sentry.android.replay.ReplayIntegration", true);
    map.put("io.sentry.android.timber.SentryTimberIntegration", false);
    map.put("io.sentry.compose.gestures.ComposeGestureTargetLocator", false);
    map.put("io.sentry.compose.viewhierarchy.ComposeViewHierarchyExporter", false);
    map.put("timber.log.Timber", false);
    return map;
  }

  public static Map<String, Object> getManifestMetadata() {
    final Map<String, Object> map = new HashMap<>();
    // Values in this map are typed Object, so this entry is a Boolean while the next is a String.
    map.put("io.sentry.auto-init", false);
    // This is one comma-separated string, not a list; splitting it on commas gives four names.
    map.put("io.sentry.gradle-plugin-integrations", "AppStartInstrumentation,DatabaseInstrumentation,FileIOInstrumentation,LogcatInstrumentation");
    return map;
  }
}
