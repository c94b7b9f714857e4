/*
 * Reads the ads part of the remote config held by IFConfigManager. Each call reads the config
 * again, so results change once it arrives. Before then, every weight list is empty and every
 * channel's switch is open.
 */
package com.garlavel.config;

import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsType;
import com.garlavel.config.model.WeightInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the ads part of the remote config: {"weights": {"BANNER": {"TOUTIAO": 60, ...}, ...},
 * "switches": {"TOUTIAO": true, ...}}.
 */
public class IFAdsConfigManager {
    protected static IFAdsConfigManager instance = null;

    /**
     * Lazy singleton; synchronized so two threads can't create two instances.
     */
    public static synchronized IFAdsConfigManager getInstance() {
        if (instance == null) {
            instance = new IFAdsConfigManager();
        }
        return instance;
    }

    /**
     * The channels of an ad type, highest weight first; empty while the config has none.
     */
    public List<WeightInfo> getAdsWeightList(AdsType type) {
        List<WeightInfo> list = new ArrayList<>();
        JSONObject config = IFConfigManager.getInstance().getConfig();
        // A missing config, type or weights object, or a type absent from weights, all give an
        // empty list.
        JSONObject weights = config == null || type == null ? null : config.optJSONObject("weights");
        JSONObject channels = weights == null ? null : weights.optJSONObject(type.name());
        if (channels == null) {
            return list;
        }
        for (Iterator<String> keys = channels.keys(); keys.hasNext(); ) {
            String name = keys.next();
            // A channel name that matches none becomes UNkNOW, and a non-numeric weight becomes 0.
            list.add(new WeightInfo(channelByName(name), channels.optInt(name)));
        }
        Collections.sort(list, new Comparator<WeightInfo>() {
            @Override
            public int compare(WeightInfo a, WeightInfo b) {
                // Sorts by weight, highest first: {"TOUTIAO": 60, "VIVO": 40} gives TOUTIAO then
                // VIVO. Equal weights keep the keys' iteration order, since Collections.sort is
                // stable.
                return Integer.compare(b.getWeight(), a.getWeight());
            }
        });
        return list;
    }

    private static AdsChannel channelByName(String name) {
        for (AdsChannel channel : AdsChannel.values()) {
            // Exact, case-sensitive match on the enum name.
            if (channel.name().equals(name)) {
                return channel;
            }
        }
        return AdsChannel.UNkNOW;
    }

    /**
     * A channel's switch is open unless the config closes it.
     */
    public boolean isAdSwitchOpen(AdsChannel channel) {
        JSONObject config = IFConfigManager.getInstance().getConfig();
        JSONObject switches = config == null ? null : config.optJSONObject("switches");
        // Open when there is no config, no switches object or no entry for the channel; e.g.
        // {"VIVO": false} closes only VIVO.
        return switches == null || switches.optBoolean(channel.name(), true);
    }
}
