/*
 * Models a result string plus a list of item records, each record a flat set of ten String fields
 * with getters and setters and no logic or validation. Unlike the device and mission beans, it is
 * not Serializable.
 */
package cn.com.zentavik.bean.info;

import java.util.List;

public class MaterialMallInfo {

    private String result;
    /**
     * Null until setAaData runs; the getter returns the stored list itself, so changes a caller
     * makes to it affect this object.
     */
    private List<AaDataBean> aaData;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<AaDataBean> getAaData() {
        return aaData;
    }

    public void setAaData(List<AaDataBean> aaData) {
        this.aaData = aaData;
    }

    /**
     * Static so each record can be created without an outer MaterialMallInfo instance.
     */
    public static class AaDataBean {

        /**
         * Fields keep their capitalised names, so each setter shares its parameter's name and
         * needs this. to assign the field.
         */
        private String EMPImgsUrl;
        private String EMType;
        private String EffectMarketID;
        private String EMName;
        private String EMPVideoUrl;
        private String EMFileSize;
        private String EMFileDpi;
        private String EMCode;
        /**
         * Values such as EMPrice, EMFileSize and EMPlayTime are text, so sorting or summing them
         * needs parsing by the caller, and any of them is null when unset.
         */
        private String EMPrice;
        private String EMPlayTime;

        public String getEMPImgsUrl() {
            return EMPImgsUrl;
        }

        public void setEMPImgsUrl(String EMPImgsUrl) {
            this.EMPImgsUrl = EMPImgsUrl;
        }

        public String getEMType() {
            return EMType;
        }

        public void setEMType(String EMType) {
            this.EMType = EMType;
        }

        public String getEffectMarketID() {
            return EffectMarketID;
        }

        public void setEffectMarketID(String EffectMarketID) {
            this.EffectMarketID = EffectMarketID;
        }

        public String getEMName() {
            return EMName;
        }

        public void setEMName(String EMName) {
            this.EMName = EMName;
        }

        public String getEMPVideoUrl() {
            return EMPVideoUrl;
        }

        public void setEMPVideoUrl(String EMPVideoUrl) {
            this.EMPVideoUrl = EMPVideoUrl;
        }

        public String getEMFileSize() {
            return EMFileSize;
        }

        public void setEMFileSize(String EMFileSize) {
            this.EMFileSize = EMFileSize;
        }

        public String getEMFileDpi() {
            return EMFileDpi;
        }

        public void setEMFileDpi(String EMFileDpi) {
            this.EMFileDpi = EMFileDpi;
        }

        public String getEMCode() {
            return EMCode;
        }

        public void setEMCode(String EMCode) {
            this.EMCode = EMCode;
        }

        public String getEMPrice() {
            return EMPrice;
        }

        public void setEMPrice(String EMPrice) {
            this.EMPrice = EMPrice;
        }

        public String getEMPlayTime() {
            return EMPlayTime;
        }

        public void setEMPlayTime(String EMPlayTime) {
            this.EMPlayTime = EMPlayTime;
        }
    }
}
