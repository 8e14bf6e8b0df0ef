/*
 * Stand-in for the InMobi 4 SDK's reason an interstitial fails; this stand-in never fails.
 */
package com.inmobi.monetization;

/**
 * No constants here; the SDK's codes include NO_FILL.
 */
public enum IMErrorCode {
}
