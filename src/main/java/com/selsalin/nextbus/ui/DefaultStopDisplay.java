/*
 * Shows a stop by its name; the fallback when no stop display class is configured.
 */
package com.selsalin.nextbus.ui;

import com.selsalin.nextbus.data.Stop;

public class DefaultStopDisplay implements IStopDisplay {
    @Override
    public String getDisplay(Stop stop) {
        return stop.getName();
    }
}
