/*
 * Stand-in for the old AdMob SDK's AdRequest and the reason a load fails.
 */
package com.google.ads;

public class AdRequest {
	/**
	 * Has no constants here; the SDK's ErrorCode includes NO_FILL and NETWORK_ERROR.
	 */
	public enum ErrorCode
	{
	}
}
