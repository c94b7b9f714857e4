package com.garlavel.config;

/**
 * Hears when the remote config arrives, or why it did not.
 */
public interface IFRemoteConfigListener {
    void onResponse();

    void onError(String type);
}
