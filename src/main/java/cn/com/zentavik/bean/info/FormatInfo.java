/*
 * Holds a result string and one nested record whose single value Gson reads from a fixed JSON key.
 */
package cn.com.zentavik.bean.info;

import com.google.gson.annotations.SerializedName;

public class FormatInfo {

    private DeviceResultBean DeviceResult;
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public DeviceResultBean getDeviceResult() {
        return DeviceResult;
    }

    public void setDeviceResult(DeviceResultBean deviceResult) {
        DeviceResult = deviceResult;
    }

    public static class DeviceResultBean {

        /**
         * Gson fills this field from the key named in the annotation, so the Java field can stay
         * named value; the accessor names repeat that key text.
         */
        @SerializedName("146b9c985189")
        private String value;

        public String get_$146b9c985189() {
            return value;
        }

        public void set_$146b9c985189(String value) {
            this.value = value;
        }
    }
}
