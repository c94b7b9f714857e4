package com.garlavel.config.model;

import com.garlavel.ads.util.AdsChannel;

/**
 * One ad channel and its weight for an ad type.
 */
public class WeightInfo {
    private final AdsChannel channel;
    private final int weight;

    public WeightInfo(AdsChannel channel, int weight) {
        this.channel = channel;
        this.weight = weight;
    }

    public AdsChannel getChannel() {
        return channel;
    }

    public int getWeight() {
        return weight;
    }
}
