/*
 * Holds three public-key strings, pubexponent, pubmodules and pubmodules_base64, exactly as they
 * are set and without decoding them, and prints them in toString.
 */
package cn.com.zentavik.pojo;

public class JsonRootBean {

    private String pubexponent;
    private String pubmodules;
    private String pubmodules_base64;

    public void setPubexponent(String pubexponent){
        this.pubexponent = pubexponent;
    }
    public String getPubexponent(){
        return this.pubexponent;
    }
    public void setPubmodules(String pubmodules){
        this.pubmodules = pubmodules;
    }
    public String getPubmodules(){
        return this.pubmodules;
    }
    public void setPubmodules_base64(String pubmodules_base64){
        this.pubmodules_base64 = pubmodules_base64;
    }
    public String getPubmodules_base64(){
        return this.pubmodules_base64;
    }

    @Override
    public String toString() {
        // A null field shows as 'null' inside the quotes, because string concatenation turns null
        // into the text null.
        return "JsonRootBean{" +
                "pubexponent='" + pubexponent + '\'' +
                ", pubmodules='" + pubmodules + '\'' +
                ", pubmodules_base64='" + pubmodules_base64 + '\'' +
                '}';
    }
}
