/*
 * Stand-in for the browser engine behind the web pay dialog's WebView (Robolectric's WebView does
 * not navigate), for the tests.
 */
package stand;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Robolectric's WebView does not navigate; this one does what a browser does for the web pay
 * dialog: it fetches what the dialog loads (GET, or POST of its data) over HTTP, tells the view's
 * WebViewClient the page started and finished, and follows a link the way a browser does: the
 * client may take the address over, a redirect is followed, anything else is loaded.
 */
@Implements(WebView.class)
public class PayBrowser extends ShadowWebView {
    @RealObject
    WebView view;
    /** What the last load sent ("GET" or the POST body) and the page it got. */
    public String sent, page;
    private boolean stopped;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        open(url, postData);
    }

    @Override
    @Implementation
    protected void loadUrl(String url) {
        open(url, null);
    }

    @Implementation
    protected void stopLoading() {
        // This only makes navigate() skip its fetch, while WebView's stopLoading halts a load
        // already under way.
        stopped = true;
    }

    /** The pay order the page is for. */
    public String orderId() {
        return page.replaceAll("(?s).*<p>Order (S\\d+).*", "$1");
    }

    /** Taps the page's link whose text is label. */
    public void click(String label) throws IOException {
        Matcher link = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(label) + "</a>").matcher(page);
        if (!link.find())
            throw new AssertionError("no link " + label + " on " + page);
        navigate(link.group(1).replace("&amp;", "&"));
    }

    private void navigate(String url) throws IOException {
        stopped = false;
        if (getWebViewClient().shouldOverrideUrlLoading(view, url) || stopped)
            return;
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setInstanceFollowRedirects(false);
        if (http.getResponseCode() / 100 == 3)
            navigate(http.getHeaderField("Location"));
        else
            open(url, null);
    }

    private void open(String url, byte[] postData) {
        super.loadUrl(url);
        try {
            // The page is fetched on the calling thread before loadUrl or postUrl returns, while a
            // WebView loads asynchronously.
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            if (postData != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(postData);
                }
            }
            sent = postData == null ? "GET" : new String(postData, "UTF-8");
            try (InputStream in = http.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                page = bytes.toString("UTF-8");
            }
        } catch (IOException e) {
            // An HTTP error status or failed fetch only leaves page null, while WebView calls
            // onReceivedError or onReceivedHttpError.
            page = null;
        }
        // as a browser does, the client hears of the page after the call that loads it
        new Handler(Looper.getMainLooper()).post(() -> {
            getWebViewClient().onPageStarted(view, url, null);
            getWebViewClient().onPageFinished(view, url);
        });
    }
}
