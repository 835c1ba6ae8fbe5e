/*
 * Collects one group's departures as formatted "HH:mm" strings, in the order the caller adds them,
 * so the list shows them without converting again. The service text stays empty until
 * setServiceText fills it.
 */
package com.selsalin.nextbus.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The departures of one (service id, head sign) group, as display times, with the text of the
 * service's week and date range.
 */
public class TripDepatureTimes {
    private final short serviceId;
    private final String tripHeadSign;
    private final List<String> departureTimes = new ArrayList<>();
    /**
     * Empty until setServiceText runs, so a group shown before then has a blank week and range.
     */
    private String serviceWeek = "";
    private String serviceRange = "";

    public TripDepatureTimes(short serviceId, String tripHeadSign) {
        this.serviceId = serviceId;
        this.tripHeadSign = tripHeadSign;
    }

    public void addDepartureTime(StopDepartureTime time) {
        // Keeps only the formatted text and drops the seconds: 25245 seconds is 7 h 0 m 45 s and
        // is stored as "07:00".
        departureTimes.add(time.getDepartureTime().toString());
    }

    public int size() {
        return departureTimes.size();
    }

    public short getServiceId() {
        return serviceId;
    }

    public String getTripHeadSign() {
        return tripHeadSign;
    }

    /**
     * Returns the live list, so changes a caller makes alter this group.
     */
    public List<String> getDepartureTimes() {
        return departureTimes;
    }

    public void setServiceText(String week, String range) {
        serviceWeek = week;
        serviceRange = range;
    }

    public String getServiceWeek() {
        return serviceWeek;
    }

    public String getServiceRange() {
        return serviceRange;
    }
}
