/*
 * Carries three String values with plain getters and setters; no conversion happens here, so
 * pubmodules and pubmodules_base64 are independent fields and setting one leaves the other
 * unchanged.
 */
package cn.com.zentavik.bean.info;

public class GetLoginKeyInfo {
    private String pubexponent;
    private String pubmodules;
    private String pubmodules_base64;

    public String getPubexponent() {
        return pubexponent;
    }

    public void setPubexponent(String pubexponent) {
        this.pubexponent = pubexponent;
    }

    public String getPubmodules() {
        return pubmodules;
    }

    public void setPubmodules(String pubmodules) {
        this.pubmodules = pubmodules;
    }

    public String getPubmodules_base64() {
        return pubmodules_base64;
    }

    public void setPubmodules_base64(String pubmodules_base64) {
        this.pubmodules_base64 = pubmodules_base64;
    }
}
