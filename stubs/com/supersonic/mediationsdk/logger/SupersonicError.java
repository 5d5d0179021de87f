// Stand-in for the Supersonic ad SDK's error.
package com.supersonic.mediationsdk.logger;

public class SupersonicError {
}
