// Stand-in for the ad SDK's error: it carries a message.
package com.hbsdk.ad;

public class HbAdError {
    private final String message;

    public HbAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
