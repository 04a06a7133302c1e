/*
 * Runnable that hands a user-info result to a stored add-coin callback: run reads the callback out
 * of the holder and passes the UserInfoBean to its onSuccess.
 */
package unnamed;

import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.common.UserService$AddCoinCallbackHolder;

public final class CoinCallbackRunner implements Runnable {
    public final CallbackHolder callbackHolder;
    public final UserInfoBean userInfo;

    @Override // java.lang.Runnable
    public final void run() {
        CallbackHolder callbackHolder2 = this.callbackHolder;
        UserInfoBean userInfoBean = this.userInfo;
        // The holder must be a UserService$AddCoinCallbackHolder or this cast throws
        // ClassCastException; a null callback makes run do nothing.
        IUserService.IAddCoinCallback iAddCoinCallback = ((UserService$AddCoinCallbackHolder) callbackHolder2).callback;
        if (iAddCoinCallback != null) {
            iAddCoinCallback.onSuccess(userInfoBean);
        }
    }

    public CoinCallbackRunner(CallbackHolder callbackHolder2, UserInfoBean userInfoBean) {
        this.callbackHolder = callbackHolder2;
        this.userInfo = userInfoBean;
    }
}
