/*
 * Declares the single callback through which the SDK reports agreement answers and ad states as
 * plain ints.
 */
package com.misaza.api;

/**
 * Receives the states of the user agreement (0 agreed, 1 not agreed) and of an ad.
 */
public interface IHeroAdsListener {
    int AD_LOADED = 2;

    int AD_SHOWN = 3;

    int AD_DISMISSED = 4;

    int AD_CLOSED = 5;

    int AD_LOAD_FAILED = 6;

    void onAdsCurrentState(int state);
}
