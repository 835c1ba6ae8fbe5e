/*
 * Value holder for a transit stop: a numeric id, a string stop id, code, name, description, and
 * latitude and longitude stored as ints. Stops sort by the numeric id and display as their name,
 * which stays null when built with the no-argument constructor.
 */
package com.selsalin.nextbus.data;

public class Stop implements Comparable<Stop> {
	private int _id;
	private String _stopId;
	private String _code;
	private String _name;
	private String _desc;
	private int _latitude;
	private int _longitude;
	
	public Stop() {
	}

	public Stop(int id, String stopId, String code, String name, String desc, int latitude, int longitude) {
		this._id = id;
		this._stopId = stopId;
		this._code = code;
		this._name = name;
		this._desc = desc;
		this._latitude = latitude;
		this._longitude = longitude;
	}

	public int getId() {
		return _id;
	}

	public String getStopId() {
	    return _stopId;
	}
	
	public String getCode() {
		return _code;
	}

	public String getName() {
		return _name;
	}

	public String getDesc() {
		return _desc;
	}

	public int getLatitude() {
		return _latitude;
	}

	public int getLongtitude() {
		return _longitude;
	}
	
	@Override
	public String toString() {
		return _name;
	}

    @Override
    public int compareTo(Stop o) {
        // Orders by the numeric id, so the result is negative, zero or positive as this id is
        // below, equal to or above the other.
        return _id - o._id;
    }
}
