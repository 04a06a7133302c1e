/*
 * Loads and shows a Baidu splash ad as one source in the ad worker's chain. loadAfterInit builds
 * screen-sized request parameters, creates the SplashAd with a callback listener and starts
 * loading. The callbacks turn SDK events into IAdListener calls, and on failure they record the
 * message with loadFailStat before loadNext passes on to the next source. In bidding mode the ad's
 * ECPM level sets the source price, and wins and losses are reported back to the SDK. doShow needs
 * a banner container from params, and destroy releases the SDK ad after the base cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;

public class SplashAdLoader extends AbstractAdLoader {

    /**
     * Assigned in loadAfterInit and null before that, so doShow must run only after a load, while
     * the callbacks and destroy check it for null.
     */
    public SplashAd splashAd;

    public SplashAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String positionId) {
        super(context,adSource,positionConfigItem,listener,adWorkerParams,positionId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        AdSourceType type = AdSourceType.SPLASH;
        return type;
    }

    @Override
    public Object getInnerAdObject() throws Throwable {
        // Reads an inner object of the SDK splash ad through two reflected fields
        Object mProdFeedAdBase =
                ReflectUtils.reflect((Object) ReflectUtils.reflect(splashAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode(""))
                        .get();
        return mProdFeedAdBase;
    }

    @Override
    public void loadAfterInit() {
        // Width and height come from the current configuration in dp, so the request matches the
        // screen as it is now oriented.
        RequestParameters requestParameters = createRequestParametersBuilder()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .build();
        // The SDK receives the application context rather than whatever context the loader was
        // built with.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, requestParameters, new SplashInteractionListener() {

            @Override
            public void onADLoaded() {
            }

            @Override
            public void onAdCacheSuccess() {
                StringDecoder.decode("");
                // In bidding mode the ECPM level string is parsed into a price and stored as this
                // source's price before the listener hears of the load.
                if (isBiddingMode()) {
                    double price = parseEcpmPrice(splashAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                IAdListener adListener = SplashAdLoader.this.adListener;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdDismissed() {
                StringDecoder.decode("");
                if (SplashAdLoader.this.adListener != null) {
                    SplashAdLoader.this.adListener.onAdClosed();
                }
            }

            @Override
            public void onAdPresent() {
                StringDecoder.decode("");
                IAdListener adListener = SplashAdLoader.this.adListener;
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (SplashAdLoader.this.splashAd != null) {
                    StringDecoder.decode("");
                    getSource().getSourceType();
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    SplashAdLoader.this.splashAd.getECPMLevel();
                    // Once the ad is on screen, its own ECPM level is reported to the SDK as the
                    // winning bid price.
                    SplashAdLoader.this.splashAd.biddingSuccess(SplashAdLoader.this.splashAd.getECPMLevel());
                }
            }

            @Override
            public void onAdFailed(String msg) {
                StringDecoder.decode("");
                // The SDK's failure message is recorded, and then loadNext hands over to the
                // following source.
                loadFailStat(msg);
                loadNext();
            }

            @Override
            public void onLpClosed() {
                StringDecoder.decode("");
            }

            @Override
            public void onAdClick() {
                StringDecoder.decode("");
                IAdListener adListener = SplashAdLoader.this.adListener;
                if (adListener != null) {
                    SplashAdLoader.this.adListener.onAdClicked();
                }
            }

            @Override
            public void onAdCacheFailed() {
            }
        });
        splashAd.load();
    }

    @Override
    public void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if (splashAd != null) {
            // The loss reason and the extras built from the competing loader are forwarded to the
            // SDK, which happens only when an ad was created.
            String competitiveWin = getBiddingLossReason();
            HashMap<String, Object> extra = getBiddingFailExtras(adLoader);
            StringDecoder.decode("");
            getSource().getSourceType();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            extra.toString();
            splashAd.biddingFail(competitiveWin, extra);
        }
    }

    @Override
    public void doShow(Activity activity) {
        // Without a banner container there is nowhere to place the splash, so only a debug toast
        // is shown and no ad is displayed.
        if (params.getBannerContainer() != null) {
            splashAd.show(params.getBannerContainer());
        } else {
            debugToast(StringDecoder.decode(""));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // This check covers destroy being called before loadAfterInit created the ad.
        if (this.splashAd != null) {
            this.splashAd.destroy();
        }
    }
}
