package com.selsalin.nextbus.data;

import android.content.Context;
import android.util.Log;

import com.selsalin.nextbus.utils.AppProperties;

public class DataLayerFactory {
	private static final String TAG = "DataLayerFactory";
	public static DataAccessLayer getDataAccessLayer(Context ctx) {
		String className = AppProperties.getInstance(ctx).getDataAccessLayerClass();
		
		// A null or empty class name falls back to the built-in data layer.
		if (className == null || className.isEmpty()) {
			return new DataAccessLayer(ctx);
		}
		
		// The configured class needs a public constructor taking Context. On any reflection
		// failure this method returns null.
		try {
			return (DataAccessLayer) Class.forName(className).getConstructor(Context.class).newInstance(ctx);
		} catch (ReflectiveOperationException e) {
			Log.e(TAG, "getDataAccessLayer: failed", e);
		}
		return null;
	}
}
