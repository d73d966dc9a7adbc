package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Version check and the package download. */
public class UpdateApi implements Backend.Api {
    @Override
    public void register(Backend b) {
        // The latest version as data.json's "version" holds it now; a relative apkUrl is served here.
        b.on("version/getversioninfo", null, req -> {
            JsonObject v = b.data.getAsJsonObject("version");
            Map<String, Object> r = new LinkedHashMap<>();
            for (String k : v.keySet()) {
                r.put(k, b.gson.fromJson(v.get(k), Object.class));
            }
            String url = v.has("apkUrl") ? v.get("apkUrl").getAsString() : "";
            if (!url.isEmpty() && !url.startsWith("http")) {
                r.put("apkUrl", "http://127.0.0.1:" + b.port() + Backend.API_PATH + url);
            }
            r.put("latestVersion", v.get("latestVersion").getAsInt());
            return Backend.ok(r);
        });
        // The package: a small file of the version's own bytes.
        b.on("version/download", null, req -> {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < 2000; i++) {
                s.append("package version ").append(b.data.getAsJsonObject("version").get("latestVersion")).append('\n');
            }
            return s.toString().getBytes(StandardCharsets.UTF_8);
        });
    }
}
