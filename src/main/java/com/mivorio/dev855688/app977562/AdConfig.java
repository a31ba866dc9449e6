/*
 * Holds the banner placement enum, whose only value, CONTENT, is passed to showBanner.
 */
package com.mivorio.dev855688.app977562;

/**
 * Stand-in for an ad network's configuration, which this app lacks: the banner placements only.
 */
public final class AdConfig {
    private AdConfig() {
    }

    public enum Placement {
        CONTENT
    }
}
