// Stand-in for Cloud Functions (not served): the backend of the store search, over a small app
// catalogue shipped here. Each icon is a PNG given as a data URI.
package com.google.firebase.functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StoreCatalogue {
    private static final String ICON = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    private static final String[][] APPS = {
            {"com.instagram.android", "Instagram"},
            {"com.facebook.katana", "Facebook"},
            {"com.zhiliaoapp.musically", "TikTok"},
            {"com.snapchat.android", "Snapchat"},
            {"com.reddit.frontpage", "Reddit"},
            {"com.twitter.android", "X"},
            {"com.king.candycrushsaga", "Candy Crush Saga"},
            {"com.supercell.clashofclans", "Clash of Clans"},
    };

    /** The apps whose name or package contains the query, ignoring case: packageName, name, icon. */
    static List<Map<String, Object>> search(String query) {
        String needle = query.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (String[] app : APPS) {
            if (app[0].contains(needle) || app[1].toLowerCase(Locale.ROOT).contains(needle)) {
                Map<String, Object> result = new HashMap<>();
                result.put("packageName", app[0]);
                result.put("name", app[1]);
                result.put("icon", ICON);
                found.add(result);
            }
        }
        return found;
    }
}
