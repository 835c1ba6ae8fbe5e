package com.selsalin.nextbus.utils;

import android.content.Context;
import android.util.Log;

import com.selsalin.nextbus.ui.DefaultStopDisplay;
import com.selsalin.nextbus.ui.IStopDisplay;

public class StopDisplayFactory {
	private static final String TAG = "StopDisplayFactory";
	public static IStopDisplay createStopDisplay(Context ctx) {
		String className = AppProperties.getInstance(ctx).getStopDisplayClass();
		
		// A null or empty class name falls back to the built-in display.
		if (className == null || className.isEmpty()) {
			return new DefaultStopDisplay();
		}
		
		// The configured class needs a public constructor taking Context. On any reflection
		// failure this method returns null.
		try {
			return (IStopDisplay) Class.forName(className).getConstructor(Context.class).newInstance(ctx);
		} catch (ReflectiveOperationException e) {
			Log.e(TAG, "createStopDisplay: failed", e);
		}
		return null;
	}
}
