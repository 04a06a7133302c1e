package base.web.core.view.file.chooser;

import android.net.Uri;
import android.webkit.ValueCallback;

/** Chooses the files that a page's file input asks for. */
public interface FileChooserCallback {
    void showFileChooser(ValueCallback<Uri[]> uploadMsg);

    void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);
}
