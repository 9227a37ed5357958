package org.elvatro.mss.msau.sdk.model.config;

/**
 * Versions of the SDK the server asks for, per platform.
 */
public class UpdateParameters {
    private Version android;

    public Version getAndroid() {
        return android;
    }

    public static class Version {
        private String currentVersion;
        /**
         * Below this version the update is mandatory.
         */
        private String minVersion;
        /**
         * Below this version the update is optional.
         */
        private String lastVersion;
        private String displayMessage;
        /**
         * Where the update can be downloaded.
         */
        private String link;

        public String getCurrentVersion() {
            return currentVersion;
        }

        public void setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String getLastVersion() {
            return lastVersion;
        }

        public String getDisplayMessage() {
            return displayMessage;
        }

        public String getLink() {
            return link;
        }
    }
}
