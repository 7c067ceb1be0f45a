package ad.adapter;

import android.content.Context;

import com.duapps.ad.download.StreamUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Loads the Adjust event tokens the app ships in assets/adjust_tokens.json, a JSON object of
 * "&lt;page&gt;_&lt;adType&gt;_&lt;gesture|adUrl&gt;_&lt;action&gt;" keys to token strings, e.g.
 * {"0_banner_x_show": "abc123"}; the file shipped here holds none ({}), the app adds its own.
 * tokenMap stays null until a load succeeds; a missing or bad file only logs.
 */
public class TokenConfig {

    private static final String ASSET_NAME = "adjust_tokens.json";

    /**
     * Static, so every instance shares it. Assigned only after every key has been read.
     */
    public static Map<String, String> tokenMap;

    private final Context context;

    public TokenConfig(Context context) {
        this.context = context;
    }

    public void load() {
        InputStream in = null;
        try {
            in = context.getAssets().open(ASSET_NAME);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StreamUtils.copyStream(in, out, null, 4096);
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            Map<String, String> map = new HashMap<String, String>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Any exception here aborts the whole load. No partial map is kept, and the
                // earlier map, or null, stays.
                map.put(key, json.getString(key));
            }
            tokenMap = map;
            AdLogger.info("TokenConfig loaded " + map.size() + " tokens");
        } catch (Exception e) {
            AdLogger.error("TokenConfig load " + ASSET_NAME + " error: " + e);
        } finally {
            if (in != null) {
                // Runs on failure too; a close error is ignored because the map is already set or
                // the load has already failed.
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
