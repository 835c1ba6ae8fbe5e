package com.selsalin.nextbus.data;

/**
 * A time of day; hours may pass 23 for trips that run past midnight.
 */
public class Time {
    private final int hours;
    private final int minutes;
    private final int seconds;

    public Time(int hours, int minutes, int seconds) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    private int toSeconds() {
        return hours * 3600 + minutes * 60 + seconds;
    }

    public boolean before(Time other) {
        return toSeconds() < other.toSeconds();
    }

    @Override
    public String toString() {
        return String.format("%02d:%02d", hours, minutes);
    }
}
