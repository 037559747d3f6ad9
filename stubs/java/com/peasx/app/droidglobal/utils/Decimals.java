package com.peasx.app.droidglobal.utils;

import java.util.Locale;

/**
 * Stand-in for the droidglobal library's Decimals, which no registry serves: amounts as text.
 */
public class Decimals {

    /** The amount with two decimals, for example 1234.5 gives "1234.50". */
    public static String get2(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
