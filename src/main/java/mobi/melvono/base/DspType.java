/*
 * Names each ad source and format pair with a string that toString returns instead of the constant
 * name. BannerAdH compares AdData.platform against TOUTIAO_BANNER's string.
 */
package mobi.melvono.base;

/**
 * Dsp类型
 */
public enum DspType {
    ADMOB_REWARD("AdmobReward"),
    ADMOB_INTERSTITIAL("AdmobInterstitial"),
    ADMOB_BANNER("AdmobBanner"),

    MOPUB_REWARD("MopubReward"),
    MOPUB_INTERSTITIAL("MopubInterstitial"),
    MOPUB_BANNER("MopubBanner"),

    FACEBOOK_REWARD("FacebookReward"),
    FACEBOOK_INTERSTITIAL("FacebookInterstitial"),
    FACEBOOK_BANNER("FacebookBanner"),

    VUNGLE_REWARD("VungleReward"),
    VUNGLE_INTERSTITIAL("VungleInterstitial"),
    VUNGLE_BANNER("VungleBanner"),

    UNITY_REWARD("UnityReward"),
    UNITY_INTERSTITIAL("UnityInterstitial"),
    UNITY_BANNER("UnityBanner"),

    IRONSOURCE_REWARD("IronsourceReward"),
    IRONSOURCE_INTERSTITIAL("IronsourceInterstitial"),
    IRONSOURCE_BANNER("IronsourceBanner"),

    APPLOVIN_REWARD("ApplovinReward"),
    APPLOVIN_INTERSTITIAL("ApplovinInterstitial"),
    APPLOVIN_BANNER("ApplovinBanner"),

    TOUTIAO_REWARD("ToutiaoReward"),
    TOUTIAO_INTERSTITIAL("ToutiaoInterstitial"),
    TOUTIAO_BANNER("ToutiaoBanner"),

    GUANGDIANTONG_REWARD("GuangdiantongReward"),
    GUANGDIANTONG_INTERSTITIAL("GuangdiantongInterstitial"),
    GUANGDIANTONG_BANNER("GuangdiantongBanner"),

    /**
     * ADCOLONY has reward and interstitial entries but no banner entry.
     */
    ADCOLONY_REWARD("AdcolonyReward"),
    ADCOLONY_INTERSTITIAL("AdcolonyInterstitial"),

    FYBER_REWARD("FyberReward"),
    FYBER_INTERSTITIAL("FyberInterstitial"),
    FYBER_BANNER("FyberBanner"),

    /**
     * UNSPECIFIED is the only entry not tied to a source and format.
     */
    UNSPECIFIED("Unspecified");

    private final String mName;

    DspType(String name) {
        this.mName = name;
    }

    /**
     * Enum.valueOf and name still use constant names, so a string such as "ToutiaoBanner" cannot
     * be passed to valueOf to get the constant back.
     */
    @Override
    public String toString() {
        return mName;
    }
}
