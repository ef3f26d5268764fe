/*
 * Builds the request body that registers or invalidates a device push token for a Carma id. The
 * Builder collects the token, the id and the mode, and build wraps one DeviceInfo of the chosen
 * subclass in a single-element list; each subclass adds one fixed field next to devicetoken.
 */
package ca.telvero.orleansexpress.model.carma;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarmaPutToken {

    /**
     * It's not really the user Id,
     * it is the original Carma Id.
     */
    @SerializedName("originalId")
    String originalId;

    @SerializedName("deviceInfo")
    ArrayList<DeviceInfo> deviceInfos;

    public static class Builder {

        private String fcmToken;
        /**
         * Defaults to false, so build makes a registration entry unless invalidateToken was
         * called.
         */
        private boolean isInvalidate = false;
        private String originalId;

        /**
         * Setters may be called in any order; fields never set stay null, and each call returns a
         * new object with its own list.
         */
        public CarmaPutToken build() {

            CarmaPutToken putToken = new CarmaPutToken();

            DeviceInfo deviceInfo;

            if (isInvalidate)
                deviceInfo = new DeviceInfoInvalidate();
            else
                deviceInfo = new DeviceInfoRegiste();

            // Send the new token
            deviceInfo.deviceToken = fcmToken;

            putToken.deviceInfos = new ArrayList<>();

            putToken.deviceInfos.add(deviceInfo);

            putToken.originalId = originalId;

            return putToken;
        }

        /**
         * Builds an invalidation entry for the
         * token instead of a registration.
         */
        public Builder invalidateToken() {
            this.isInvalidate = true;
            return this;
        }

        public Builder setOriginalId(String originalId) {
            this.originalId = originalId;
            return this;
        }

        public Builder setToken(String token) {
            this.fcmToken = token;
            return this;
        }
    }

    static class DeviceInfo {

        @SerializedName("devicetoken")
        String deviceToken;
    }

    static class DeviceInfoInvalidate extends DeviceInfo {

        @SerializedName("invalidationType")
        String invalidationType = "1";
    }

    static class DeviceInfoRegiste extends DeviceInfo {

        @SerializedName("appInfoId")
        String appInfoId = "6";
    }

}
