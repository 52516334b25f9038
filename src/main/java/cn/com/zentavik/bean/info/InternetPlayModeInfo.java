/*
 * Wraps one AaDataBean, a single object rather than a list, holding three String values with plain
 * accessors.
 */
package cn.com.zentavik.bean.info;

public class InternetPlayModeInfo {

    private AaDataBean aaData;

    public AaDataBean getAaData() {
        return aaData;
    }

    public void setAaData(AaDataBean aaData) {
        this.aaData = aaData;
    }

    public static class AaDataBean {

        private String playMode;
        private String dClass;
        /**
         * Capitalised field name; the setter parameter has the same name, so it must assign
         * through this. or it would only overwrite the parameter.
         */
        private String MacIpAddress;

        public String getDClass() {
            return dClass;
        }

        public void setDClass(String dClass) {
            this.dClass = dClass;
        }

        public String getMacIpAddress() {
            return MacIpAddress;
        }

        public void setMacIpAddress(String MacIpAddress) {
            this.MacIpAddress = MacIpAddress;
        }


        public String getPlayMode() {
            return playMode;
        }

        public void setPlayMode(String playMode) {
            this.playMode = playMode;
        }
    }
}
