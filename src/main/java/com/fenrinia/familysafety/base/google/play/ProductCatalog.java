/*
 * Maps billing product ids to string codes, and purchase states to status words. getProductCode
 * scans productTable in order, ignoring case, and returns null for a null or unknown id.
 * getPurchaseStatus reduces any state to purchased, refunded or canceled.
 */
package com.fenrinia.familysafety.base.google.play;

public final class ProductCatalog {
    /**
     * Each row is {product id, code}, and the first matching row wins.
     */
    public static final String[][] productTable;
    
    static {
        productTable = new String[][] { { "android.test.purchased", "35" }, { "android.test.canceled", "35" }, { "android.test.refunded", "35" }, { "com.fenrinia.base.family.premium.1.month", "35" }, { "com.fenrinia.base.family.premium.monthly.subscription", "35" }, { "com.fenrinia.base.family.bmac.monthly.subscription", "35" }, { "com.fenrinia.base.family.6.months", "26" }, { "com.fenrinia.base.family.3.months.unmanaged", "28" }, { "com.fenrinia.base.family.1.months", "32" } };
    }

    public static String getProductCode(final String productId) {
        String productCode = null;
        if (productId != null) {
            final String[][] productTable = ProductCatalog.productTable;
            final int length = productTable.length;
            int n = 0;
            while (true) {
                // Reset on each pass so that running off the end returns null.
                productCode = null;
                if (n >= length) {
                    break;
                }
                // For example, "ANDROID.TEST.CANCELED" matches the second row and returns "35".
                if (productId.equalsIgnoreCase(productTable[n][0])) {
                    productCode = productTable[n][1];
                    break;
                }
                ++n;
            }
        }
        return productCode;
    }

    public static String getPurchaseStatus(final PurchaseState state) {
        // A null state yields "canceled", and so does any state whose name is not one of the three
        // checked below.
        String s = "canceled";
        if (state != null) {
            s = state.toString();
            if (s.equalsIgnoreCase("purchased")) {
                s = "purchased";
            }
            else if (s.equalsIgnoreCase("refunded")) {
                s = "refunded";
            }
            else if (s.equalsIgnoreCase("canceled")) {
                s = "canceled";
            }
            else {
                s = "canceled";
            }
        }
        return s;
    }
}
