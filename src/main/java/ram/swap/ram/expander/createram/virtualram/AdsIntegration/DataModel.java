/*
 * Holds a serializable record of per-app ad settings: an id, an app name, three flags for
 * interstitial, banner and native ads, and two counters. The outer class carries no state and only
 * scopes the nested Data type; @Keep on both stops code shrinking from removing or renaming them,
 * so the field names stay as written.
 */
package ram.swap.ram.expander.createram.virtualram.AdsIntegration;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DataModel implements Serializable {


    @Keep
    public static class Data implements Serializable {
        public int dataId;
        public String appName;
        public boolean isShowInterstitial;
        public boolean isShowBanner;
        public boolean isShowNative;
        public int interstitialCount;
        public int installCount;

        /**
         * Leaves the numbers at 0, appName null and every flag false until setters or direct field
         * writes fill them.
         */
        public Data() {

        }

        /**
         * Arguments map one to one onto the public fields, in declaration order.
         */
        public Data(int dataId, String appName, boolean isShowInterstitial, boolean isShowBanner, boolean isShowNative, int interstitialCount, int installCount) {
            this.dataId = dataId;
            this.appName = appName;
            this.isShowInterstitial = isShowInterstitial;
            this.isShowBanner = isShowBanner;
            this.isShowNative = isShowNative;
            this.interstitialCount = interstitialCount;
            this.installCount = installCount;
        }

        public String getAppName() {
            return appName;
        }

        public int getDataId() {
            return dataId;
        }

        public int getInstallCount() {
            return installCount;
        }

        public int getInterstitialCount() {
            return interstitialCount;
        }

        public boolean isShowBanner() {
            return isShowBanner;
        }

        public boolean isShowInterstitial() {
            return isShowInterstitial;
        }

        public boolean isShowNative() {
            return isShowNative;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setDataId(int dataId) {
            this.dataId = dataId;
        }

        public void setInstallCount(int installCount) {
            this.installCount = installCount;
        }

        public void setInterstitialCount(int interstitialCount) {
            this.interstitialCount = interstitialCount;
        }

        /**
         * Setter names drop the is prefix while the fields they write keep it, e.g.
         * setShowBanner(true) sets isShowBanner.
         */
        public void setShowBanner(boolean showBanner) {
            isShowBanner = showBanner;
        }

        public void setShowInterstitial(boolean showInterstitial) {
            isShowInterstitial = showInterstitial;
        }

        public void setShowNative(boolean showNative) {
            isShowNative = showNative;
        }
    }
}
