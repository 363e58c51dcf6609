package com.fenrinia.familysafety.base.google.play;

/**
 * The state of a purchase as the market reports it.
 */
public enum PurchaseState {
    PURCHASED, CANCELED, REFUNDED;

    public static PurchaseState valueOf(int index) {
        PurchaseState[] values = PurchaseState.values();
        return index >= 0 && index < values.length ? values[index] : CANCELED;
    }
}
