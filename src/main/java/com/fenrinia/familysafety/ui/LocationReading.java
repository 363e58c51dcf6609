/*
 * Plain mutable holder for one location fix plus device state such as battery, signal and battery
 * state, all as public fields.
 */
package com.fenrinia.familysafety.ui;

public final class LocationReading {
    public double latitude;
    public double longitude;
    public float altitude;
    public float speed;
    public String address;
    public float bearing;
    public float accuracy;
    public int timestamp;
    public float battery;
    public float signal;
    public String batteryState;
}
