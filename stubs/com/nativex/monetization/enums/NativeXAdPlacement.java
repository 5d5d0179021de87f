// Stand-in for the NativeX ad SDK's placements.
package com.nativex.monetization.enums;

public enum NativeXAdPlacement { Store_Open }
