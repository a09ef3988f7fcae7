package bo.app;

import android.location.Location;
import android.os.Build;

public final class LocationUtils {
  /**
   * Returns null, not a number, when the device or fix reports no vertical accuracy.
   */
  public static final Double getVerticalAccuracyMeters(LocationUtils locationUtils, Location location) {
     // Vertical accuracy is only available from API 26 on
     return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasVerticalAccuracy() ? (double)location.getVerticalAccuracyMeters() : null;
  }
}
