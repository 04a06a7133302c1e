package c.k.a;

import java.util.List;

/**
 * Stand-in (see PermissionRequester): the answer to a permission request.
 */
public interface PermissionResultListener {
    /** The granted permissions; all tells whether every asked permission is granted. */
    void onGranted(List<String> granted, boolean all);

    /** The refused permissions; never tells whether the system will not ask again. */
    void onDenied(List<String> denied, boolean never);
}
