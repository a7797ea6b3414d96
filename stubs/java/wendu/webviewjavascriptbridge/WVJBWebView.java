// Stands in for WVJBWebView of the WebViewJavascriptBridge library (package
// wendu.webviewjavascriptbridge), which is not served. The app uses it only as a WebView, so it
// adds no JavaScript bridge.
package wendu.webviewjavascriptbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WVJBWebView extends WebView {

    public WVJBWebView(Context context) {
        super(context);
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
