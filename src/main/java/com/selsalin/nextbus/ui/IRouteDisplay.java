/*
 * Turns a route into the text shown for it; DefaultRouteDisplay puts the agent name first.
 */
package com.selsalin.nextbus.ui;

import com.selsalin.nextbus.data.Route;

public interface IRouteDisplay {
    String getDisplay(Route route);
}
