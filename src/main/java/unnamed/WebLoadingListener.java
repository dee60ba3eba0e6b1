package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Told by a JLWebView how its page loads.
 */
public interface WebLoadingListener {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onLoadComplete();

    void onProgressChanged(WebView view, int progress);
}
