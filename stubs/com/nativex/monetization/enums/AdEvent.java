// Stand-in for the NativeX ad SDK's ad events.
package com.nativex.monetization.enums;

public enum AdEvent { ALREADY_FETCHED, ERROR }
