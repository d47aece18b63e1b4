package com.melmero.Models;

/** One ad setting: type 2 is the interstitial unit id, type 3 the banner's with its size 1 to 5. */
public final class AdsObject {
    private int type;
    private String key;
    private int size;

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public int getSize() {
        return size;
    }
}
