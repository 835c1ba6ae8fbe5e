/*
 * Groups one route's departures at one stop into TripDepatureTimes by service id and head sign.
 * Each group is held twice, in a TwoKeyMap for lookup and in a list that keeps insertion order, so
 * every method that changes one also updates the other. setStopDepaureTime builds the groups,
 * joinWithAnotherRoute appends another route's groups, and removeDuplicateTripService thins them
 * to one per head sign. A RequestStatus field is stored for callers to read and set.
 */
package com.selsalin.nextbus.data;

import com.selsalin.nextbus.adapters.IIntKeyMapAdapter;
import com.selsalin.nextbus.utils.TwoKeyMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RouteDepatureTimes {
    private RequestStatus requestStatus = RequestStatus.NOT_REQUESTED;
    /**
     * Same group objects as in tripsDepatureTime, keyed by service id and head sign.
     */
    private TwoKeyMap<TripDepatureTimes> trips = new TwoKeyMap<TripDepatureTimes>();
	private List<TripDepatureTimes> tripsDepatureTime = new ArrayList<TripDepatureTimes>(1);
	private Stop stop;
	private Route route;
	
	public RouteDepatureTimes(Stop stop, Route route) {
	    this.stop = stop;
	    this.route = route;
	}
	
	/**
	 * With a null localTime every entry is used; otherwise only entries whose service runs that
	 * day. A trip with no head sign in tripNameMap goes under "", so such trips share one group
	 * per service. Each group is capped at maxTripNumber, keeping the first entries in the set's
	 * sorted order; with a cap of 0 groups are still created but stay empty.
	 */
	public void setStopDepaureTime(RouteDepartureTimes routeSchedule, int maxTripNumber, Date localTime, ServiceSchedule schedule, IIntKeyMapAdapter<String> tripNameMap) {
	    RouteDepartureTimes subset = routeSchedule;
		if (localTime != null) {
			subset = routeSchedule.getAvailableStops(localTime, schedule);
		}
		for (StopDepartureTime timeData : subset) {
	    	short serviceId = timeData.getServiceId();
	    	String headSign = tripNameMap.get(timeData.getTripId());
	    	if (headSign == null)
                headSign = "";
	    	TripDepatureTimes times = trips.get(serviceId, headSign);
	    	if (times == null) {
	            times = new TripDepatureTimes(serviceId, headSign);
	    		trips.put(serviceId, headSign, times);
	    		tripsDepatureTime.add(times);
	    	}
	    	if (times.size() < maxTripNumber) {
	    		times.addDepartureTime(timeData);
	    	}
	    }
	}
	
	public TwoKeyMap<TripDepatureTimes> getTripMap() {
		return trips;
	}
	
	public int getTripSize() {
		return trips.size();
	}
	
	/**
	 * Takes the given list itself as the new backing list and rebuilds the map from it, so both
	 * views match afterwards.
	 */
	public void setTripDepartureTime(List<TripDepatureTimes> list) {
		tripsDepatureTime = list;
		trips.clear();
		for (TripDepatureTimes times: tripsDepatureTime) {
			trips.put(times.getServiceId(), times.getTripHeadSign(), times);
		}
	}
	
	/**
	 * Merges only when both routes have the same short name; the other route's group objects are
	 * appended and then shared by both instances.
	 */
	public void joinWithAnotherRoute(RouteDepatureTimes other) {
		if (!other.getRoute().getShortName().equals(route.getShortName()))
			return;
		List<TripDepatureTimes> tripList = other.getDepartureTimes();
		tripsDepatureTime.addAll(tripList);
		for (TripDepatureTimes times : tripList) {
			trips.put(times.getServiceId(), times.getTripHeadSign(), times);
		}
	}
	
	public List<TripDepatureTimes> getDepartureTimes() {
		return this.tripsDepatureTime;
	}

	
    /**
     * For short name "10" and long name "Downtown" at stop "Main St" this gives "Main St - 10
     * Downtown"; with an empty short name, "Main St - Downtown".
     */
    public String getDisplayString(String stopName) {
    	String routeName = route.getShortName();
    	String routeDesc = route.getLongName();
    	if(routeName.length() > 0) {
    		return stopName + " - " + routeName + " " + routeDesc;
    	} else {
    	    return stopName + " - " + routeDesc;
    	}
    }

	public Stop getStop() {
		return stop;
	}
	
	public Route getRoute() {
	    return route;
	}
	
	public int getAgentId() {
	    return route.getAgentId();
	}

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(RequestStatus requestStatus) {
        this.requestStatus = requestStatus;
    }
    
    /**
     * Keeps one group per head sign, and the first one seen stays unless replaced. Without a date,
     * a group whose service calendar starts later replaces the kept one. With a date, a later
     * group replaces it when its calendar range contains the date, as yyyymmdd. A replacing
     * group moves to the end of the list.
     */
    public void removeDuplicateTripService(Date date, ServiceSchedule calendar) {
        List<TripDepatureTimes> newList = new ArrayList<>();
        for(TripDepatureTimes times : tripsDepatureTime) {
            ServiceSchedule.ServiceCalendar serviceCal = calendar.getCalendar(times.getServiceId());
            int index = find(times, newList);
            if (index != -1) {
                TripDepatureTimes newTimes = newList.get(index);
                if (date == null) {
                    ServiceSchedule.ServiceCalendar newServiceCal = calendar.getCalendar(newTimes.getServiceId()); 
                    // Strictly later start only; on equal start dates the group already kept
                    // stays.
                    if (serviceCal.startDate > newServiceCal.startDate) {
                        newList.remove(index);
                        newList.add(times);
                    }
                } else {
                    // Same yyyymmdd form as the calendar's startDate and endDate, so a plain
                    // integer range check works.
                    int dateValue = ServiceSchedule.toDateValue(date);
                    if (serviceCal.startDate <= dateValue && serviceCal.endDate >= dateValue) {
                        newList.remove(index);
                        newList.add(times);
                    }
                }
            } else {
                newList.add(times);
            }
        }
        // Rebuilds the map so it drops the groups removed from the list.
        setTripDepartureTime(newList);
    }
    
    /**
     * Matches on head sign alone, ignoring service id; returns the first matching index, or -1
     * when none matches.
     */
    private int find(TripDepatureTimes times, List<TripDepatureTimes> timeList) {
        for (int i = 0; i < timeList.size(); i++) {
            TripDepatureTimes t = timeList.get(i);
            if (t.getTripHeadSign().equals(times.getTripHeadSign()))
                return i;
        }
        return -1;
    }
	
	public enum RequestStatus {
	    NOT_REQUESTED,
	    REQUESTING,
	    RECEIVED_RESULT
	}
}
