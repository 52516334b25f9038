/*
 * Response holder that pairs a list of EffectResource items with a result string, a cronJob string
 * and a check flag, with no logic beyond getters and setters.
 */
package cn.com.zentavik.pojo;

import java.util.List;

public class Picture {

    private List<EffectResource> aaData;

    private String cronJob;

    private boolean isCheck;

    private String result;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setResult(String result){
        this.result = result;
    }

    public String getResult(){
        return this.result;
    }


    public String getCronJob() {
        return cronJob;
    }

    public void setCronJob(String cronJob) {
        this.cronJob = cronJob;
    }

    /**
     * These accessors are named EffectResource but read and write the aaData field, and they store
     * the list by reference.
     */
    public void setEffectResource(List<EffectResource> EffectResource){
        this.aaData = EffectResource;
    }

    public List<EffectResource> getEffectResource(){
        return this.aaData;
    }





}
