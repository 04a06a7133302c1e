/*
 * Acts as a TTAdSdk ad source whose load step records a load failure at once and hands over to the
 * next source, while doShow does nothing. It can still supply a bidding token.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

public class PangleAdLoader extends BaseSdkAdLoader {


    public PangleAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams requestInfo, String positionId) {
        super(ctx, adSource, positionConfigItem, adListener, requestInfo, positionId);
    }

    @Override
    public String getBiddingToken() {
        // The token comes from TTAdSdk's ad manager for the slot built by buildAdSlot.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
        return biddingToken;
    }

    @Override
    public void doShow(Activity activity) {
    }

    @Override
    public void loadAdInternal() {
        loadFailStat(StringDecoder.decode(""));
        loadNext();
    }
}
