/*
 * Checks that vertical accuracy comes back null for a fix that has none and as the set value, 2.5,
 * once the location carries it; the first argument is null in both calls.
 */
package bo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilsTest {

    @Test
    public void verticalAccuracyIsNullUntilTheFixHasOne() {
        Location location = new Location("gps");
        assertNull(LocationUtils.getVerticalAccuracyMeters(null, location));
        location.setVerticalAccuracyMeters(2.5f);
        assertEquals(2.5, LocationUtils.getVerticalAccuracyMeters(null, location), 0.0);
    }
}
