package ir.mimelin.android.helper;

import android.content.Context;
import android.os.Build;

/** Reads the device's maker and model and hands them to a callback (with the error, if any). */
public final class DeviceInfoHelper {

    public static final class DeviceInfo {
        public final String manufacturer;
        public final String deviceName;

        DeviceInfo(String manufacturer, String deviceName) {
            this.manufacturer = manufacturer;
            this.deviceName = deviceName;
        }

        public String getManufacturer() { return manufacturer; }

        public String getDeviceName() { return deviceName; }

        @Override
        public String toString() { return manufacturer + " " + deviceName; }
    }

    public interface Callback {
        void onFinished(DeviceInfo info, Exception error);
    }

    private DeviceInfoHelper() {
    }

    public static DeviceInfoHelper from(Context context) {
        return new DeviceInfoHelper();
    }

    /** Reading the build properties cannot fail, so the error is always null. */
    public void fetch(Callback callback) {
        callback.onFinished(new DeviceInfo(Build.MANUFACTURER, Build.MODEL), null);
    }
}
