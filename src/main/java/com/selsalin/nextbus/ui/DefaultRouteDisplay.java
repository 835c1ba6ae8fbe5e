package com.selsalin.nextbus.ui;

import com.selsalin.nextbus.data.Route;
import com.selsalin.nextbus.utils.AppProperties;

/**
 * Short and long name, after the agent's name when agent.display is on.
 */
public class DefaultRouteDisplay implements IRouteDisplay {
    private final AppProperties appProps;

    public DefaultRouteDisplay(AppProperties appProps) {
        this.appProps = appProps;
    }

    @Override
    public String getDisplay(Route route) {
        String text = route.getShortName() + " " + route.getLongName();
        return appProps.displayAgent() ? appProps.getAgentName(route.getAgentId()) + " " + text : text;
    }
}
