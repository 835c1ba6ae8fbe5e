/*
 * Builds the route display named by AppProperties through reflection, and uses DefaultRouteDisplay
 * when no class name is configured.
 */
package com.selsalin.nextbus.utils;

import android.util.Log;

import com.selsalin.nextbus.ui.DefaultRouteDisplay;
import com.selsalin.nextbus.ui.IRouteDisplay;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class RouteDisplayFactory {
	private static final String TAG = "RouteDisplayFactory";
	public static IRouteDisplay createRouteDisplay(AppProperties appProps) {
		String className = appProps.getRouteDisplayClass();
		
		if (className == null || className.isEmpty()) {
			return new DefaultRouteDisplay(appProps);
		}
		
		try {
			Class<?> clazz = Class.forName(className);
			
			// The configured class needs a public constructor taking AppProperties, and it is cast
			// to IRouteDisplay.
			Constructor<?> ctor = clazz.getConstructor(AppProperties.class);
			
			return (IRouteDisplay) ctor.newInstance(appProps);
		} catch (ClassNotFoundException | IllegalAccessException | InstantiationException
				| NoSuchMethodException | InvocationTargetException e) {
			Log.e(TAG, "createRouteDisplay: failed", e);
		}
		
		// Reached only after a reflective failure, which is logged, so callers can receive null.
		return null;
	}
}
