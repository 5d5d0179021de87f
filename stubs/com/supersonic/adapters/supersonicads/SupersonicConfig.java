// Stand-in for the Supersonic ad SDK's config (an ad service that can't be had here): nothing to set up.
package com.supersonic.adapters.supersonicads;

import java.util.Map;

public class SupersonicConfig {
    private static final SupersonicConfig CONFIG = new SupersonicConfig();

    public static SupersonicConfig getConfigObj() {
        return CONFIG;
    }

    public void setOfferwallCustomParams(Map<String, String> params) {
    }

    public void setClientSideCallbacks(boolean clientSideCallbacks) {
    }
}
