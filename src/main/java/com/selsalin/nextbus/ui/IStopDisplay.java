/*
 * Turns a stop into its display text; StopDisplayFactory picks which implementation is used.
 */
package com.selsalin.nextbus.ui;

import com.selsalin.nextbus.data.Stop;

public interface IStopDisplay {
    String getDisplay(Stop stop);
}
