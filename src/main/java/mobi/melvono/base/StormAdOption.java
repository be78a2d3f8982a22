/*
 * Plain holder of four public strings filled through a builder. Nothing is checked, so any setter
 * not called leaves its field null.
 */
package mobi.melvono.base;

/**
 * Options for StormSdk.init: the ad host, the publisher id and the publisher's key and iv.
 */
public class StormAdOption {
    public String adHost;
    public String pubId;
    public String pubKey;
    public String pubIv;

    public static class Builder {
        private final StormAdOption option = new StormAdOption();

        public Builder setAdHost(String adHost) {
            option.adHost = adHost;
            return this;
        }

        public Builder setPubId(String pubId) {
            option.pubId = pubId;
            return this;
        }

        public Builder setPubKey(String pubKey) {
            option.pubKey = pubKey;
            return this;
        }

        public Builder setPubIv(String pubIv) {
            option.pubIv = pubIv;
            return this;
        }

        /**
         * Returns the builder's single instance, not a copy, so setters called after build still
         * change the returned option.
         */
        public StormAdOption build() {
            return option;
        }
    }
}
