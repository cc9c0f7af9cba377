/*
 * Runs one HTTPS GET request. execute merges params into the URL through appendQuery and logs the
 * final URL when verbose logging is on. It then opens the connection with 10-second timeouts, adds
 * each header, and reads the whole body as UTF-8 text. The stream and connection are released on
 * both the success and failure paths, and the status code and body are returned in an e_2.
 */
package crashlytics.network;

import android.util.Log;

import androidx.fragment.app.v0_2;

import com.google.android.gms.internal.firebase_auth_api.n2_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import q2.e_2;

public final class HttpGetRequest {

    /**
     * Starts empty and is read only inside execute, so headers must be put here before execute is
     * called.
     */
    public final HashMap headers;

    public final Map<String, String> params;
    public final String url;

    public HttpGetRequest(String url, HashMap params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    /**
     * Appends the URL-encoded parameters to the given URL as a query string.
     */
    public static String appendQuery(String str, Map map) throws UnsupportedEncodingException {
        // Keys are appended raw and only values are URL-encoded; a null value becomes an empty
        // value. For example, {a: "x y", b: null} yields "a=x+y&b=", in the map's iteration order,
        // which a HashMap does not fix.
        StringBuilder sb = new StringBuilder();
        Iterator it = map.entrySet().iterator();
        if (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            sb.append((String) entry.getKey());
            sb.append("=");
            sb.append(entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");
            while (it.hasNext()) {
                Map.Entry entry2 = (Map.Entry) it.next();
                sb.append("&");
                sb.append((String) entry2.getKey());
                sb.append("=");
                sb.append(entry2.getValue() != null ? URLEncoder.encode((String) entry2.getValue(), "UTF-8") : "");
            }
        }
        String sb2 = sb.toString();
        if (sb2.isEmpty()) {
            return str;
        }
        if (str.contains("?")) {
            if (!str.endsWith("&")) {
                sb2 = "&".concat(sb2);
            }
            return n2_2.b(str, sb2);
        }
        return v0_2.c(str, "?", sb2);
    }

    public final e_2 execute() throws IOException {
        String str;
        int responseCode;
        InputStream inputStream = null;
        HttpsURLConnection httpsURLConnection = null;
        try {
            String appendQuery = appendQuery(this.url, this.params);
            StringBuilder sb = new StringBuilder("GET Request URL: ");
            sb.append(appendQuery);
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", sb.toString(), null);
            }
            // The cast requires an https URL; an http URL yields a connection that is not an
            // HttpsURLConnection, and the cast throws ClassCastException.
            httpsURLConnection = (HttpsURLConnection) new URL(appendQuery).openConnection();
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
                httpsURLConnection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            httpsURLConnection.connect();
            responseCode = httpsURLConnection.getResponseCode();
            // With the standard HttpURLConnection, an error status such as 404 makes
            // getInputStream throw, so those responses are rethrown from the catch block rather
            // than returned.
            inputStream = httpsURLConnection.getInputStream();
            if (inputStream != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                char[] cArr = new char[8192];
                StringBuilder sb2 = new StringBuilder();
                while (true) {
                    int read = bufferedReader.read(cArr);
                    if (read == -1) {
                        break;
                    }
                    sb2.append(cArr, 0, read);
                }
                str = sb2.toString();
            } else {
                str = null;
            }
        } catch (Throwable th) {
            // Closes the stream and disconnects as the success path does, then rethrows the
            // original throwable unchanged.
            if (inputStream != null) {
                inputStream.close();
            }
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
            throw th;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        // No null check is needed, because reaching this point means openConnection succeeded.
        httpsURLConnection.disconnect();
        return new e_2(responseCode, str);
    }
}
