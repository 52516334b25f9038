/*
 * Wraps a single nested AoDataBean record holding four text values, with plain getters and setters
 * and no logic; aoData stays null until setAoData runs.
 */
package cn.com.zentavik.bean.info;

public class AppSofewareBean {

    private AoDataBean aoData;

    public AoDataBean getAoData() {
        return aoData;
    }

    public void setAoData(AoDataBean aoData) {
        this.aoData = aoData;
    }

    /**
     * Declared static so it can be built without an enclosing AppSofewareBean instance, which
     * standalone or reflective construction needs.
     */
    public static class AoDataBean {

        /**
         * All four fields are Strings with no defaults or checks, so each stays null until its
         * setter runs.
         */
        private String softwareModels;
        private String softwareName;
        private String softwareVersionID;
        private String softwareVersions;

        public String getSoftwareModels() {
            return softwareModels;
        }

        public void setSoftwareModels(String softwareModels) {
            this.softwareModels = softwareModels;
        }

        public String getSoftwareName() {
            return softwareName;
        }

        public void setSoftwareName(String softwareName) {
            this.softwareName = softwareName;
        }

        public String getSoftwareVersionID() {
            return softwareVersionID;
        }

        public void setSoftwareVersionID(String softwareVersionID) {
            this.softwareVersionID = softwareVersionID;
        }

        public String getSoftwareVersions() {
            return softwareVersions;
        }

        public void setSoftwareVersions(String softwareVersions) {
            this.softwareVersions = softwareVersions;
        }
    }
}
