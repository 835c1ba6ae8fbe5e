/*
 * Holds a route's agent id and its short and long names from the routes table; displays join them,
 * and joining routes compares short names.
 */
package com.selsalin.nextbus.data;

public class Route {
    private final int agentId;
    private final String shortName;
    private final String longName;

    public Route(int agentId, String shortName, String longName) {
        this.agentId = agentId;
        this.shortName = shortName;
        this.longName = longName;
    }

    public int getAgentId() {
        return agentId;
    }

    public String getShortName() {
        return shortName;
    }

    public String getLongName() {
        return longName;
    }
}
