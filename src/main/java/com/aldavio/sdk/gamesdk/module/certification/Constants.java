/*
 * Time spans in seconds: LIMIT_SECONDS is fifteen days, 1,296,000.
 */
package com.aldavio.sdk.gamesdk.module.certification;

public class Constants {
    public static int LIMIT_SECONDS = 15 * 24 * 60 * 60;
    public static int ONE_HOUR_SECONDS = 60 * 60;
}
