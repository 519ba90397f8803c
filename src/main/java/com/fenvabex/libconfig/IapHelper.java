/*
 * Holds early purchases in one static mutable list shared across the process; the tests clear it
 * between runs.
 */
package com.fenvabex.libconfig;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchases (product id, transaction) that succeeded before the game screen existed.
 */
public class IapHelper {
    public static List<Pair<String, String>> iapCodes = new ArrayList<>();
}
