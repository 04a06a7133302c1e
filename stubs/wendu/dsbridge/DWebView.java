package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;

import m.a.ResponseHandler;

import org.json.JSONObject;

/**
 * Stand-in for DSBridge's DWebView, which no registry serves: a WebView through which the page
 * calls the public methods of registered Java objects by name. The page calls
 * _dsbridge.call("namespace.method", jsonArgument, "callbackName"); the method takes (JSONObject)
 * or (JSONObject, ResponseHandler), and a handler's answer reaches callbackName(data) in the page.
 */
public class DWebView extends WebView {
    private final HashMap<String, Object> javascriptObjects = new HashMap<>();

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void setIsDebug(boolean debug) {
        setWebContentsDebuggingEnabled(debug);
    }

    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /** What the page calls, as _dsbridge. */
    public class Bridge {
        @JavascriptInterface
        public void call(String method, String argument, String callback) {
            int dot = method.lastIndexOf('.');
            Object target = javascriptObjects.get(dot < 0 ? "" : method.substring(0, dot));
            String name = method.substring(dot + 1);
            // Run on the UI thread, as the page's view and the app's screens need
            post(() -> {
                try {
                    JSONObject json = new JSONObject(argument == null || argument.isEmpty() ? "{}" : argument);
                    ResponseHandler handler = data -> post(() -> evaluateJavascript(callback + "(" + JSONObject.quote(data) + ")", null));
                    for (Method m : target == null ? new Method[0] : target.getClass().getMethods()) {
                        if (!m.getName().equals(name) || m.getParameterCount() == 0
                                || m.getParameterTypes()[0] != JSONObject.class) {
                            continue;
                        }
                        if (m.getParameterTypes().length == 1) {
                            m.invoke(target, json);
                        } else {
                            m.invoke(target, json, handler);
                        }
                        return;
                    }
                    Log.e("DWebView", "no method " + method);
                } catch (Exception e) {
                    Log.e("DWebView", "call " + method + " failed", e);
                }
            });
        }
    }
}
