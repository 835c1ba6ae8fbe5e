package com.selsalin.nextbus.data;

/**
 * One trip's departure from a stop, as seconds after the start of its service day. Ordered by
 * departure, then by trip id, so that trips leaving at the same time stay apart.
 */
public class StopDepartureTime implements Comparable<StopDepartureTime> {
    private final int tripId;
    private final short serviceId;
    private final int departureSecond;

    public StopDepartureTime(int tripId, short serviceId, int departureSecond) {
        this.tripId = tripId;
        this.serviceId = serviceId;
        this.departureSecond = departureSecond;
    }

    public int getTripId() {
        return tripId;
    }

    public short getServiceId() {
        return serviceId;
    }

    public int getDepartureSecond() {
        return departureSecond;
    }

    public Time getDepartureTime() {
        return new Time(departureSecond / 3600, departureSecond / 60 % 60, departureSecond % 60);
    }

    @Override
    public int compareTo(StopDepartureTime o) {
        int diff = Integer.compare(departureSecond, o.departureSecond);
        return diff != 0 ? diff : Integer.compare(tripId, o.tripId);
    }
}
