/*
 * Models a list result: a result string, a record count kept as text and a list of per-device
 * records, each record a flat set of String fields with getters and setters and no logic. Both the
 * outer class and the nested record implement Serializable, so a whole instance including its list
 * can go through Java serialization. The count and the list are set independently, so they agree
 * only if the caller makes them agree.
 */
package cn.com.zentavik.bean.info;

import java.io.Serializable;
import java.util.List;

public class DeviceListInfo implements Serializable {

    /**
     * Stored as a String, so comparing it with the list size requires the caller to parse it and
     * handle null or non-numeric text.
     */
    private String iTotalRecords;
    private String result;
    /**
     * Null until setAaData runs; for the outer object to serialize, the list object and every
     * element in it must be serializable, which AaDataBean is.
     */
    private List<AaDataBean> aaData;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Accessor names use a capital I, so bean introspection reports the property as ITotalRecords,
     * not iTotalRecords.
     */
    public String getITotalRecords() {
        return iTotalRecords;
    }

    public void setITotalRecords(String iTotalRecords) {
        this.iTotalRecords = iTotalRecords;
    }

    /**
     * Hands back the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<AaDataBean> getAaData() {
        return aaData;
    }

    /**
     * Keeps the reference as passed, with no copy; later changes to the caller's list are visible
     * here, and passing null clears the records.
     */
    public void setAaData(List<AaDataBean> aaData) {
        this.aaData = aaData;
    }

    /**
     * Static so records can be created without an outer instance; Serializable because the outer
     * class holds them in its list and Java serialization fails on any element that is not.
     */
    public static class AaDataBean implements Serializable {
        /**
         * Every field is a String, including speed and progress, so code doing arithmetic on a
         * value must parse it and cope with null.
         */
        private String speed;
        private String progress;

        private String isCheck;//是否是已分享的上屏控制权
        private String playings;//设备是否处于播放详情
        private String cronJobClass;
        private String idDevice;
        private String devicePower;
        private String advertisersCode;
        private String hardVersion;
        private String displayImageId;
        private String macIpAddress;
        private String deviceName;
        private String model;
        private String fileDelects;
        private String needUpdateSystem;
        /**
         * The unsuffixed fields and their 1-suffixed twins, here and for mcuSoftVersion and
         * needUpdateMcuSystem, are independent values; setting one never touches the other.
         */
        private String mcuHardVersion;
        private String mcuHardVersion1;
        private String mcuSoftVersion;
        private String mcuSoftVersion1;
        private String lastHeartDate;
        private String needFormatSd;
        private String advertisersName;
        private String sysVersion;
        private String needUpdateMcuSystem;
        private String runStatus;
        private String needUpdateMcuSystem1;
        private String productDate;
        private String workTime;
        private String updateImageStatus;
        private String resetFactory;
        private String currentShowImageIndex;
        private String playList;

        /**
         * isCheck is a String, not a boolean, so any test on it is a text comparison done by the
         * caller.
         */
        public String getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(String isCheck) {
            this.isCheck = isCheck;
        }

        public String getPlayings() {
            return playings;
        }

        public void setPlayings(String playings) {
            this.playings = playings;
        }


        /**
         * Accessors are not in field order; each still maps one to one onto the field of the same
         * name.
         */
        public String getMcuSoftVersion1() {
            return mcuSoftVersion1;
        }

        public void setMcuSoftVersion1(String mcuSoftVersion1) {
            this.mcuSoftVersion1 = mcuSoftVersion1;
        }

        public String getMcuHardVersion() {
            return mcuHardVersion;
        }

        public void setMcuHardVersion(String mcuHardVersion) {
            this.mcuHardVersion = mcuHardVersion;
        }

        public String getResetFactory() {
            return resetFactory;
        }

        public void setResetFactory(String resetFactory) {
            this.resetFactory = resetFactory;
        }

        public String getPlayList() {
            return playList;
        }

        /**
         * playList is held as one String, not a List, so any splitting into items happens outside
         * this class.
         */
        public void setPlayList(String playList) {
            this.playList = playList;
        }

        public String getCurrentShowImageIndex() {
            return currentShowImageIndex;
        }

        public void setCurrentShowImageIndex(String currentShowImageIndex) {
            this.currentShowImageIndex = currentShowImageIndex;
        }

        public String getMcuHardVersion1() {
            return mcuHardVersion1;
        }

        public void setMcuHardVersion1(String mcuHardVersion1) {
            this.mcuHardVersion1 = mcuHardVersion1;
        }

        public String getIdDevice() {
            return idDevice;
        }

        public void setIdDevice(String idDevice) {
            this.idDevice = idDevice;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getNeedUpdateMcuSystem() {
            return needUpdateMcuSystem;
        }

        public void setNeedUpdateMcuSystem(String needUpdateMcuSystem) {
            this.needUpdateMcuSystem = needUpdateMcuSystem;
        }

        public String getUpdateImageStatus() {
            return updateImageStatus;
        }

        public void setUpdateImageStatus(String updateImageStatus) {
            this.updateImageStatus = updateImageStatus;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        /**
         * The name stays fileDelects; renaming the field or accessors changes the property name
         * that any name-based mapper or caller relies on.
         */
        public String getFileDelects() {
            return fileDelects;
        }

        public void setFileDelects(String fileDelects) {
            this.fileDelects = fileDelects;
        }

        public String getAdvertisersCode() {
            return advertisersCode;
        }

        public void setAdvertisersCode(String advertisersCode) {
            this.advertisersCode = advertisersCode;
        }

        public String getRunStatus() {
            return runStatus;
        }

        public void setRunStatus(String runStatus) {
            this.runStatus = runStatus;
        }

        public String getNeedUpdateMcuSystem1() {
            return needUpdateMcuSystem1;
        }

        public void setNeedUpdateMcuSystem1(String needUpdateMcuSystem1) {
            this.needUpdateMcuSystem1 = needUpdateMcuSystem1;
        }

        public String getSysVersion() {
            return sysVersion;
        }

        public void setSysVersion(String sysVersion) {
            this.sysVersion = sysVersion;
        }

        public String getAdvertisersName() {
            return advertisersName;
        }

        public void setAdvertisersName(String advertisersName) {
            this.advertisersName = advertisersName;
        }

        /**
         * lastHeartDate is stored as raw text with no parsing, so its format is whatever the
         * setter received.
         */
        public String getLastHeartDate() {
            return lastHeartDate;
        }

        public void setLastHeartDate(String lastHeartDate) {
            this.lastHeartDate = lastHeartDate;
        }

        public String getMcuSoftVersion() {
            return mcuSoftVersion;
        }

        public void setMcuSoftVersion(String mcuSoftVersion) {
            this.mcuSoftVersion = mcuSoftVersion;
        }

        public String getProductDate() {
            return productDate;
        }

        public void setProductDate(String productDate) {
            this.productDate = productDate;
        }

        public String getWorkTime() {
            return workTime;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }

        public String getHardVersion() {
            return hardVersion;
        }

        public void setHardVersion(String hardVersion) {
            this.hardVersion = hardVersion;
        }

        public String getDisplayImageId() {
            return displayImageId;
        }

        public void setDisplayImageId(String displayImageId) {
            this.displayImageId = displayImageId;
        }

        public String getMacIpAddress() {
            return macIpAddress;
        }

        public void setMacIpAddress(String macIpAddress) {
            this.macIpAddress = macIpAddress;
        }

        public String getNeedUpdateSystem() {
            return needUpdateSystem;
        }

        public void setNeedUpdateSystem(String needUpdateSystem) {
            this.needUpdateSystem = needUpdateSystem;
        }

        public String getDevicePower() {
            return devicePower;
        }

        public void setDevicePower(String devicePower) {
            this.devicePower = devicePower;
        }

        public String getCronJobClass() {
            return cronJobClass;
        }

        public void setCronJobClass(String cronJobClass) {
            this.cronJobClass = cronJobClass;
        }

        /**
         * needFormatSd, like the other need fields, is text; no boolean form of it exists in this
         * class.
         */
        public String getNeedFormatSd() {
            return needFormatSd;
        }

        public void setNeedFormatSd(String needFormatSd) {
            this.needFormatSd = needFormatSd;
        }

        /**
         * No range or format check is applied to speed or progress, so any value, including empty
         * text, is stored as given.
         */
        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }
    }
}
