/*
 * Holds the departure times of one route at one stop in a TreeSet, so iteration follows
 * StopDepartureTime's natural order and entries that compare equal are kept once. It converts to
 * and from a compact big-endian byte layout: a 4-byte count, then 10 bytes per entry (short
 * service id, int trip id, int departure second). Every filter method builds and returns a new
 * instance with the same route and stop ids, leaving this one unchanged.
 */
package com.selsalin.nextbus.data;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class RouteDepartureTimes implements Iterable<StopDepartureTime> {
    private final int routeId;
    private final int stopId;

    private final SortedSet<StopDepartureTime> _list = new TreeSet<StopDepartureTime>();
    
    public RouteDepartureTimes(int routeId, int stopId) {
        this.routeId = routeId;
        this.stopId = stopId;
    }
    
    /**
     * Reads the layout written by toByteArray, field for field in the same order; a buffer shorter
     * than the leading count implies makes ByteBuffer throw BufferUnderflowException.
     */
    public RouteDepartureTimes(int routeId, int stopId, byte[] buffer) {
        this.routeId = routeId;
        this.stopId = stopId;
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        int listSize = byteBuffer.getInt();
        for (int index = 0; index < listSize; index++) {
            short serviceId = byteBuffer.getShort();
            int tripId = byteBuffer.getInt();
            int departureTimeSecond = byteBuffer.getInt();
            _list.add(new StopDepartureTime(tripId, serviceId, departureTimeSecond));
        }
    }
    
    public void add(StopDepartureTime data) {
        _list.add(data);
    }

    public byte[] toByteArray() {
        // 4 bytes for the count plus 2+4+4 per entry, so 3 entries need 4 + 30 = 34 bytes, exactly
        // what the puts below fill.
        ByteBuffer buffer = ByteBuffer.allocate(4 + 10 * size());
        buffer.putInt(size());
        for (StopDepartureTime data : _list) {
            buffer.putShort(data.getServiceId());
            buffer.putInt(data.getTripId());
            buffer.putInt(data.getDepartureSecond());
        }
        return buffer.array();
    }
    
    public int size() {
        return _list.size();
    }
    
    /**
     * Keeps only entries whose service runs on localTime according to the schedule; the time of
     * day is not compared here.
     */
    public RouteDepartureTimes getAvailableStops(Date localTime, ServiceSchedule schedule) {
        RouteDepartureTimes list = new RouteDepartureTimes(routeId, stopId);
        for(StopDepartureTime data : _list) {
            if (schedule.isAvailable(data.getServiceId(), localTime)) {
                list.add(data);
            }
        }
        return list;
    }
    
    public RouteDepartureTimes getDepartureTimeAfterDate(Date date, ServiceSchedule schedule) {
    	RouteDepartureTimes list = new RouteDepartureTimes(routeId, stopId);
        for(StopDepartureTime data : _list) {
        	if (!schedule.isAvailable(data.getServiceId(), date))
        		continue;
            // Only the hours, minutes and seconds of date, read in the default time zone, go into
            // the comparison, so entries are kept when that time of day is before their departure
            // time.
            Time time = new Time(date.getHours(), date.getMinutes(), date.getSeconds());
            if (time.before(data.getDepartureTime())) {
                list.add(data);
            }
        }
        return list;
    }
    
    /**
     * Shallow copy: a new set holding the same StopDepartureTime objects.
     */
    public RouteDepartureTimes getDepartureTimes() {
        RouteDepartureTimes list = new RouteDepartureTimes(routeId, stopId);
        for(StopDepartureTime data : _list) {
            list.add(data);
        }
        return list;
    }

	@Override
	public Iterator<StopDepartureTime> iterator() {
		return _list.iterator();
	}
	
	public Set<Integer> getTripIdSet() {
	    Set<Integer> set = new HashSet<>();
	    for (StopDepartureTime time : _list) {
	        set.add(time.getTripId());
	    }
	    return set;
	}
    
	/**
	 * Takes the first max entries in sorted order: with max 2 the third pass sees count 2 and
	 * stops; max 0 or less yields an empty result.
	 */
	public RouteDepartureTimes getMax(int max) {
	    RouteDepartureTimes list = new RouteDepartureTimes(routeId, stopId);
	    int count = 0;
        for(StopDepartureTime data : _list) {
            if (count++ >= max) {
                break;
            } 
            list.add(data);
        }
        return list;
	}
	
	public String toString() {
	    return _list.toString();
	}
}
