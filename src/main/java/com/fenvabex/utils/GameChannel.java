/*
 * Classifies a distribution channel name against a fixed list, ignoring letter case.
 */
package com.fenvabex.utils;

public class GameChannel {

    /**
     * Channels of stores outside China.
     */
    private static final String[] FOREIGN_CHANNELS = {"GooglePlay", "Amazon", "Samsung"};

    public static boolean isForeignChannel(String channel) {
        // Null and any name not in the list return false.
        if (channel == null) {
            return false;
        }
        for (String foreign : FOREIGN_CHANNELS) {
            if (foreign.equalsIgnoreCase(channel)) {
                return true;
            }
        }
        return false;
    }
}
