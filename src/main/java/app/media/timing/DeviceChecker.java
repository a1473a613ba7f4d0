/*
 * Decides whether the current device is supported by comparing the build's manufacturer and device
 * name against a static list of device profiles. Listed devices and those below API 16 are then
 * allowed only if they are Amazon devices in television UI mode or on API 21 or later. A profile
 * built with only a manufacturer is a wildcard that matches every device of that maker.
 */
package app.media.timing;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.LinkedList;
import java.util.List;

public class DeviceChecker {


    /**
     * Shared by every instance; the static block fills it with one wildcard Amazon profile, so any
     * Amazon device counts as listed.
     */
    protected static final List<DeviceProfile> isKnownDevice = new LinkedList<DeviceProfile>();

    static {
        isKnownDevice.add(new DeviceProfile("Amazon"));
    }

    public DeviceChecker() {
    }

    /**
     * Returns true at the first profile whose manufacturer equals Build.MANUFACTURER, ignoring
     * case, and which is either a wildcard or names Build.DEVICE; an empty list gives false.
     */
    public boolean matchesAny(List<DeviceProfile> deviceProfileList) {
        String manufacturer = Build.MANUFACTURER;
        for (DeviceProfile deviceProfile : deviceProfileList) {
            if (manufacturer.equalsIgnoreCase(deviceProfile.getManufacturer())) {
                if (deviceProfile.isWildcard()) {
                    return true;
                } else if (Build.DEVICE.equalsIgnoreCase(deviceProfile.getDevice())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isDeviceSupported(Context context) {
        // Listed devices and pre-16 devices are only supported on Amazon in TV mode or on API 21+
        if (Build.VERSION.SDK_INT < 16 || matchesAny(isKnownDevice)) {
            // Example: an Amazon device on API 19 needs television mode, which isTelevisionMode
            // reports as false below 21, so it gets false; on API 22 it gets true.
            return Build.MANUFACTURER.equalsIgnoreCase("Amazon")
                    && (isTelevisionMode(context) || Build.VERSION.SDK_INT >= 21);
        }
        return true;
    }

    public boolean isTelevisionMode(Context context) {
        // Below API 21 the UI mode service is not queried and the device always counts as
        // non-television.
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }
        UiModeManager modeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return modeManager != null && modeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static class DeviceProfile {

        private final String manufacturer;
        private final String device;
        private boolean wildcard;

        public DeviceProfile(String manufacturer) {
            this.manufacturer = manufacturer;
            this.device = null;
            this.wildcard = true;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public String getDevice() {
            return device;
        }

        public boolean isWildcard() {
            return wildcard;
        }

    }

}
