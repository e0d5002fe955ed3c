/*
 * Stand-in for the analytics events (com.ss.android.common.lib), not the real one: it sends nothing and records
 * each event as one line.
 */
package com.ss.android.common.lib;

import java.util.ArrayList;
import java.util.List;

public class EventUtils {

    /** "register <method> <success>" and "purchase <the eight values>", in the order told. */
    public static final List<String> events = new ArrayList<>();

    public static void setRegister(String method, boolean isSuccess) {
        events.add("register " + method + " " + isSuccess);
    }

    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                   String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        events.add("purchase " + contentType + " " + contentName + " " + contentId + " " + contentNumber + " "
                + paymentChannel + " " + currency + " " + isSuccess + " " + currencyAmount);
    }
}
