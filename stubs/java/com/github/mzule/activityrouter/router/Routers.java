// Stand-in for the mzule ActivityRouter Routers (not served), written from this app's callers:
// open() matches a URI against the @Router patterns of the activities declared in the app's
// manifest and starts the one that matches.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Routers {

    /**
     * Extra holding the whole URI that opened the activity.
     */
    public static final String KEY_RAW_URL = "router_raw_url";

    private static final String TAG = "Routers";

    private static List<Route> routes;

    private Routers() {
    }

    /**
     * The URI's host and path segments are matched (its scheme is not): "x://a/7?k=v" matches
     * the pattern "a/:id" and starts that activity with the extras id=7, k=v and KEY_RAW_URL.
     * Returns false when no pattern matches or the activity cannot be started.
     */
    public static boolean open(Context context, Uri uri) {
        if (context == null || uri == null || uri.getHost() == null) {
            return false;
        }
        List<String> segments = new ArrayList<>();
        segments.add(uri.getHost());
        segments.addAll(uri.getPathSegments());
        for (Route route : routes(context)) {
            Map<String, String> values = route.match(segments);
            if (values == null) {
                continue;
            }
            Intent intent = new Intent(context, route.activity);
            for (Map.Entry<String, String> value : values.entrySet()) {
                intent.putExtra(value.getKey(), value.getValue());
            }
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    intent.putExtra(name, uri.getQueryParameter(name));
                }
            }
            intent.putExtra(KEY_RAW_URL, uri.toString());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                Log.w(TAG, "cannot start " + route.activity.getName(), e);
                return false;
            }
        }
        return false;
    }

    /**
     * Read once from the manifest: every declared activity class that carries @Router.
     */
    private static synchronized List<Route> routes(Context context) {
        if (routes != null) {
            return routes;
        }
        List<Route> found = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    Class<?> cls;
                    try {
                        cls = Class.forName(activity.name, false, context.getClassLoader());
                    } catch (ClassNotFoundException e) {
                        continue;
                    }
                    Router router = cls.getAnnotation(Router.class);
                    if (router == null) {
                        continue;
                    }
                    for (String pattern : router.value()) {
                        found.add(new Route(pattern, cls));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "cannot read the manifest", e);
        }
        routes = found;
        return routes;
    }

    private static final class Route {
        private final String[] segments;
        private final Class<?> activity;

        Route(String pattern, Class<?> activity) {
            List<String> parts = new ArrayList<>();
            for (String part : pattern.split("/")) {
                if (!part.isEmpty()) {
                    parts.add(part);
                }
            }
            this.segments = parts.toArray(new String[parts.size()]);
            this.activity = activity;
        }

        /**
         * The values of the ":name" segments, or null when the URI does not fit this pattern.
         */
        Map<String, String> match(List<String> uriSegments) {
            if (uriSegments.size() != segments.length) {
                return null;
            }
            Map<String, String> values = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String part = segments[i];
                String given = uriSegments.get(i);
                if (part.startsWith(":")) {
                    values.put(part.substring(1), given);
                } else if (!part.equals(given)) {
                    return null;
                }
            }
            return values;
        }
    }
}
