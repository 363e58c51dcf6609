package com.fenrinia.familysafety.base.google.play;

/**
 * The state of a purchase as the market reports it.
 */
public enum PurchaseState {
    PURCHASED, CANCELED, REFUNDED
}
