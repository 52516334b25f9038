/*
 * Plain data holder for one effect resource: advertiser code and name, a bin URL, an image count,
 * a list of image URLs, a number, a resource name, a UI code and an upload date, plus a selection
 * flag for the UI. Every value except the flag and the image list is a String stored exactly as
 * set, without parsing or validation. Each getter returns the same reference that its setter
 * stored.
 */
package cn.com.zentavik.pojo;

import java.util.LinkedList;

public class EffectResource {

    private String advertisersCode;

    private String advertisersName;

    private String binUrl;

    /**
     * The count is kept as text, and nothing here checks it against the size of imgsUrl.
     */
    private String imagesCount;

    /**
     * The list is held by reference, so any changes made through getImgsUrl are seen by every
     * holder of this object.
     */
    private LinkedList<String> imgsUrl;

    private String number;

    private String resourcesName;

    private String uiCode;

    private String uplodDate;

    /**
     * Starts unchecked and changes only through setChecked.
     */
    private boolean isChecked=false;

    public void setAdvertisersCode(String advertisersCode){
        this.advertisersCode = advertisersCode;
    }

    public String getAdvertisersCode(){
        return this.advertisersCode;
    }

    public void setAdvertisersName(String advertisersName){
        this.advertisersName = advertisersName;
    }

    public String getAdvertisersName(){
        return this.advertisersName;
    }

    public void setBinUrl(String binUrl){
        this.binUrl = binUrl;
    }

    public String getBinUrl(){
        return this.binUrl;
    }

    public void setImagesCount(String imagesCount){
        this.imagesCount = imagesCount;
    }

    public String getImagesCount(){
        return this.imagesCount;
    }

    public void setImgsUrl(LinkedList<String> imgsUrl){
        this.imgsUrl = imgsUrl;
    }

    public LinkedList<String> getImgsUrl(){
        return this.imgsUrl;
    }

    public void setNumber(String number){
        this.number = number;
    }

    public String getNumber(){
        return this.number;
    }

    public void setResourcesName(String resourcesName){
        this.resourcesName = resourcesName;
    }

    public String getResourcesName(){
        return this.resourcesName;
    }

    public void setUiCode(String uiCode){
        this.uiCode = uiCode;
    }

    public String getUiCode(){
        return this.uiCode;
    }

    public void setUplodDate(String uplodDate){
        this.uplodDate = uplodDate;
    }

    public String getUplodDate(){
        return this.uplodDate;
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
