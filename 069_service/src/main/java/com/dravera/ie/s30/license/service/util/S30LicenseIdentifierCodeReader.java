/*
 * Static constants and getters for the firm and product codes that the license handler uses to
 * open handles and to filter box entries.
 */
package com.dravera.ie.s30.license.service.util;

public final class S30LicenseIdentifierCodeReader {
    /**
     * Full products license code for the S30 Safety Designer
     */
    public static final long S30_PRODUCT_CODE_FULL = 2001;

    /**
     * Time limited product license codes S30 Safety Designer
     */
    public static final long S30_PRODUCT_CODE_TIME_LIMITED = 2002;

    private static final long DEFAULT_PILZ_DISK_FIRM_CODE = 5000080;

    /**
     * Declared as int, so the getter widens it to long before any comparison.
     */
    private static final int DEFAULT_PILZ_DONGLE_FIRM_CODE = 101492;

    public static final int TEST_DISK_FIRM_CODE = 5010;

    public static long getCmActDiskFirmCode() {
        return DEFAULT_PILZ_DISK_FIRM_CODE;
    }

    public static long getCmActDongleFirmCode() {
        return DEFAULT_PILZ_DONGLE_FIRM_CODE;
    }

    public static long getS30CmActFullProductCode() {
        return S30_PRODUCT_CODE_FULL;
    }

    public static long getS30CmActTimeLimitedProductCode() {
        return S30_PRODUCT_CODE_TIME_LIMITED;
    }

    /**
     * Accepts a firm code only if it equals the disk or the dongle firm code. For example,
     * TEST_DISK_FIRM_CODE matches neither, so it returns false.
     */
    public static boolean isPilzSuiteLicense(long firmCode) {
        return ((firmCode == getCmActDiskFirmCode()) || (firmCode == getCmActDongleFirmCode()));
    }

}
