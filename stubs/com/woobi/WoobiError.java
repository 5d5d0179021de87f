// Stand-in for the Woobi ad SDK's errors.
package com.woobi;

public enum WoobiError { NO_NETWORK }
