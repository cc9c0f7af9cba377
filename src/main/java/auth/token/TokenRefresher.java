/*
 * Decides whether a token response needs refreshing, using a one-hour window measured in seconds
 * against the wall clock.
 */
package auth.token;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.firebase_auth_api.zb_2;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import xd.a_2;

public final class TokenRefresher {

    public final zb_2 tokenClient;

    public TokenRefresher(zb_2 tokenClient) {
        this.tokenClient = tokenClient;
    }

    // Refresh when there is no refresh token or the token expires within the refresh window
    public final boolean needsRefresh(@NonNull a_2 tokenResponse) {
        // TextUtils.isEmpty is true for null as well as for an empty string, so either case forces
        // a refresh.
        if (TextUtils.isEmpty(tokenResponse.d)) {
            return true;
        }
        long expirationTimeSeconds = tokenResponse.f + tokenResponse.g;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        long nowSeconds = timeUnit.toSeconds(System.currentTimeMillis());
        // With f + g equal to 10,000 and a current time of 7,000 seconds, 10,000 < 10,600 holds
        // and a refresh is due.
        return expirationTimeSeconds < nowSeconds + REFRESH_WINDOW_SECONDS;
    }

    public static final long REFRESH_WINDOW_SECONDS = TimeUnit.HOURS.toSeconds(1);

    public static final Pattern TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");

    public static TokenRefresher instance = null;
}
