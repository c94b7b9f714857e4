/*
 * Downloads the remote config JSON from the URL stored under the manifest meta-data key
 * remote_config_url, and keeps it for the other managers. fetchConfig downloads and parses on a
 * new thread. It then posts to the main thread either the new config followed by each listener's
 * onResponse, or each listener's onError with "network" or "parse". The config changes only on the
 * main thread and stays null after a failure, so a later fetchConfig tries again.
 */
package com.garlavel.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garlavel.ads.util.IFUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that fetches the remote config document from the URL in the manifest meta-data and
 * tells its listeners on the main thread.
 */
public class IFConfigManager {
    public static final String KEY_CONFIG_URL = "remote_config_url";
    public static final String ERROR_NETWORK = "network";
    public static final String ERROR_PARSE = "parse";
    private static final String TAG = "IFConfigManager";

    protected static IFConfigManager instance = null;

    /**
     * addListener keeps duplicates out, so each listener hears each result once.
     */
    private final List<IFRemoteConfigListener> listeners = new ArrayList<>();
    private JSONObject config = null;

    public static synchronized IFConfigManager getInstance() {
        if (instance == null) {
            instance = new IFConfigManager();
        }
        return instance;
    }

    public boolean isConfigPrepared() {
        return config != null;
    }

    /**
     * Package-private: IFAdsConfigManager reads the document through it; null until a fetch
     * succeeds.
     */
    JSONObject getConfig() {
        return config;
    }

    public void addListener(IFRemoteConfigListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IFRemoteConfigListener listener) {
        listeners.remove(listener);
    }

    /**
     * Fetches on a background thread unless the config is already prepared.
     */
    public void fetchConfig(Context context) {
        // Only a config that has arrived stops a fetch; a fetch that is still running does not.
        if (isConfigPrepared()) {
            return;
        }
        // Read on the caller's thread before the background thread starts, so that thread needs no
        // Context.
        final String url = IFUtil.getMetaData(context, KEY_CONFIG_URL);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parsing also happens on the background thread, so a bad document fails there
                    // as ERROR_PARSE and config stays unchanged.
                    final JSONObject document = new JSONObject(download(url));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Set before the listeners run, so each onResponse already sees
                            // isConfigPrepared as true and can read the ads config.
                            config = document;
                            Log.i(TAG, "config arrived: " + document);
                            // A copy, since a listener may remove itself in onResponse.
                            for (IFRemoteConfigListener listener : new ArrayList<>(listeners)) {
                                listener.onResponse();
                            }
                        }
                    });
                } catch (IOException e) {
                    // Any IOException, including a URL that doesn't parse or an HTTP error status
                    // thrown by getInputStream, is reported as network.
                    postError(mainHandler, ERROR_NETWORK, e);
                } catch (JSONException e) {
                    postError(mainHandler, ERROR_PARSE, e);
                }
            }
        }).start();
    }

    private void postError(Handler mainHandler, final String type, Exception e) {
        // Logged on the background thread; the listeners hear it on the main thread.
        Log.e(TAG, "config failed: " + type, e);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Copied for the same reason as in the success path.
                for (IFRemoteConfigListener listener : new ArrayList<>(listeners)) {
                    listener.onError(type);
                }
            }
        });
    }

    private static String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoded only once all bytes are in, so a UTF-8 character split across two reads
            // still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            // Runs after the stream closes, on success and on failure.
            connection.disconnect();
        }
    }
}
