/*
 * Holds one device's descriptive values as mutable fields, each read and written through its own
 * getter and setter with no validation or derived logic. It implements Serializable so instances
 * can go through Java serialization, and toString joins the fields into one line for logging. Two
 * boolean flags sit beside the String fields and start as false.
 */
package cn.com.zentavik.bean.info;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the serialization identifier is computed from the class
 * shape, so adding, removing or retyping members changes it and older serialized forms no longer
 * read back.
 */
public class CommonDeviceInfo implements Serializable {
    /**
     * Most field names start with a capital letter, so the lower-case setter parameters do not
     * shadow them and those setters can assign without this.
     */
    private String DeviceId;
    private String Name;
    private String Version;
    private String HardVersion;
    private String BeingShown;
    private String mac;
    private String DisplayImageId;
    private String sdcard;
    private String Power;
    private String Original_Macname;
    //真实设备名称
    private String DeviceName;
    private String AdvertiserCod;
    private String DeviceMacAdd;
    private String SharedDeviceName;
    private String LocalHostIp;
    /**
     * Primitive booleans, so they are false on construction rather than null.
     */
    private boolean isCheck1;
    private boolean isNameRepeat;

    public String getDeviceMacAdd() {
        return DeviceMacAdd;
    }

    public void setDeviceMacAdd(String deviceMacAdd) {
        DeviceMacAdd = deviceMacAdd;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }


    public String getSharedDeviceName() {
        return SharedDeviceName;
    }

    public void setSharedDeviceName(String sharedDeviceName) {
        SharedDeviceName = sharedDeviceName;
    }


    public String getAdvertiserCod() {
        return AdvertiserCod;
    }

    public void setAdvertiserCod(String advertiserCod) {
        AdvertiserCod = advertiserCod;
    }


    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public String getLocalHostIp() {
        return LocalHostIp;
    }

    public void setLocalHostIp(String localHostIp) {
        LocalHostIp = localHostIp;
    }


    /**
     * Boolean getter in the is-form, so bean introspection pairs it with setCheck1 as a property
     * named check1.
     */
    public boolean isCheck1() {
        return isCheck1;
    }

    public void setCheck1(boolean check1) {
        isCheck1 = check1;
    }

    /**
     * Named get plus Is, so introspection sees a property called isNameRepeat rather than
     * nameRepeat, unlike the check1 pair above.
     */
    public boolean getIsNameRepeat() {
        return isNameRepeat;
    }

    public void setIsNameRepeat(boolean nameRepeat) {
        isNameRepeat = nameRepeat;
    }


    public String getOriginal_Macname() {
        return Original_Macname;
    }

    public void setOriginal_Macname(String original_Macname) {
        Original_Macname = original_Macname;
    }

    public String getDisplayImageId() {
        return DisplayImageId;
    }

    public void setDisplayImageId(String displayImageId) {
        DisplayImageId = displayImageId;
    }

    public String getMac() {
        return mac;
    }

    /**
     * mac and sdcard are lower-case like their parameters, so these two setters need this. to
     * reach the field instead of the parameter.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getBeingShown() {
        return BeingShown;
    }

    public void setBeingShown(String beingShown) {
        BeingShown = beingShown;
    }

    public String getSdcard() {
        return sdcard;
    }

    public void setSdcard(String sdcard) {
        this.sdcard = sdcard;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getPower() {
        return Power;
    }

    public void setPower(String power) {
        Power = power;
    }

    public String getHardVersion() {
        return HardVersion;
    }

    public void setHardVersion(String hardVersion) {
        HardVersion = hardVersion;
    }

    /**
     * Builds the text by concatenation with each String value in quotes; null fields print as the
     * word null, and isNameRepeat is left out of the output.
     */
    @Override
    public String toString() {
        return "CommonDeviceInfo{" +
                "DeviceId='" + DeviceId + '\'' +
                ", Name='" + Name + '\'' +
                ", Version='" + Version + '\'' +
                ", HardVersion='" + HardVersion + '\'' +
                ", BeingShown='" + BeingShown + '\'' +
                ", mac='" + mac + '\'' +
                ", DisplayImageId='" + DisplayImageId + '\'' +
                ", sdcard='" + sdcard + '\'' +
                ", Power='" + Power + '\'' +
                ", Original_Macname='" + Original_Macname + '\'' +
                ", DeviceName='" + DeviceName + '\'' +
                ", AdvertiserCod='" + AdvertiserCod + '\'' +
                ", DeviceMacAdd='" + DeviceMacAdd + '\'' +
                ", SharedDeviceName='" + SharedDeviceName + '\'' +
                ", LocalHostIp='" + LocalHostIp + '\'' +
                ", isCheck1=" + isCheck1 +
                '}';
    }
}
