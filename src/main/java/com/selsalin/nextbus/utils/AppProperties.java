/*
 * Loads app-wide settings once from the main.properties asset into a lazily created singleton,
 * then serves them through plain getters. The Context overload of getInstance must run first,
 * since it is what reads the file and parses the agent and direction id-to-name lists, database
 * file name, default coordinates, display flags and optional class names. The agent icon map is
 * filled by MapAdapterFactory rather than by the file.
 */
package com.selsalin.nextbus.utils;

import android.content.Context;

import com.selsalin.nextbus.adapters.IIntKeyMapAdapter;
import com.selsalin.nextbus.adapters.MapAdapterFactory;
import com.selsalin.nextbus.data.GeoCoordinate;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppProperties {
	private GeoCoordinate defaultLoc;
	private String dbName;
	private MapAdapterFactory factory = new MapAdapterFactory();
	/**
	 * The agent name and direction maps start empty and are filled by loadIdNameMap during
	 * getInstance(Context).
	 */
	private IIntKeyMapAdapter<String> agentNameMap = factory.createAgentNameMap();
	private IIntKeyMapAdapter<Integer> agentIconMap = factory.createIconMap();
	private IIntKeyMapAdapter<String> directionIdMap = factory.createDirectionMap();
	private static AppProperties instance = null;
	private boolean displayAgent;
	private String routeDisplayClass = "";
	private String stopDisplayClass = "";
	private String dataAccessLayerClass = "";
	private boolean showTripHeadSign = true;
	
	private AppProperties() {
		
	}
	
	/**
	 * Synchronized, so concurrent first calls create and load only one instance; later calls
	 * return it without reading the asset again.
	 */
	public synchronized static AppProperties getInstance(Context context) {
		if (instance == null) {
			instance = new AppProperties();
			try (InputStream in = context.getAssets().open("main.properties")) {
				Properties props = new Properties();
				props.load(in);
				instance.loadAgentNameMap(props.getProperty("agent.name.map"));
				instance.loadDirectionMap(props.getProperty("direction.name.map"));
				// A prefix such as " transit " becomes "transit.db".
				instance.dbName = props.getProperty("db.name.prefix").trim() + ".db";
				// A missing key counts as true, and any value other than "true" (ignoring case)
				// gives false.
				instance.displayAgent = props.getProperty("agent.display", "true").equalsIgnoreCase("true");
				double lat = Double.parseDouble(props.getProperty("default.loc.lat"));
				double lon = Double.parseDouble(props.getProperty("default.loc.lon"));
				instance.defaultLoc = new GeoCoordinate(lat, lon);
				System.out.println("default location: " + instance.defaultLoc.toString());
				instance.showTripHeadSign = props.getProperty("show.trip_headsign", "true").equalsIgnoreCase("true");
				instance.routeDisplayClass = props.getProperty("route.display.class", "");
				instance.stopDisplayClass = props.getProperty("stop.display.class", "");
				instance.dataAccessLayerClass = props.getProperty("dal.class", "");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	/**
	 * Returns null until getInstance(Context) has run at least once.
	 */
	public static AppProperties getInstance() {
		return instance;
	}
	
	public String getAgentName(int agentId) {
		return agentNameMap.get(agentId);
	}
	
	public int getAgentIcon(int agentId) {
		Integer resId = agentIconMap.get(agentId);
		
		// Unmapped agents yield 0 instead of a resource id.
		return resId == null ? 0 : resId.intValue();
	}
	
	public GeoCoordinate getDefaultLocation() {
		return defaultLoc;
	}
	
	public String getDBName() {
		return dbName;
	}
	
	public String getDirection(int id) {
		return directionIdMap.get(id);
	}
	
	private void loadAgentNameMap(String props) {
		loadIdNameMap(props, agentNameMap);
	}
	
	private void loadDirectionMap(String props) {
		loadIdNameMap(props, directionIdMap);
	}
	
	/**
	 * Parses comma-separated id:name pairs. For example, "1:Metro,2: Bus" maps 1 to "Metro" and 2
	 * to "Bus". Only the name is trimmed, so each id must have no surrounding spaces to parse. A
	 * null or empty value leaves the map unchanged.
	 */
	private void loadIdNameMap(String props, IIntKeyMapAdapter<String> idNameMap) {
		if (props == null || props.isEmpty()) {
			return;
		}
		
		String[] nameIds = props.split(",");
		
		for (String line : nameIds) {
			String[] parts = line.split(":");
			idNameMap.put(Integer.parseInt(parts[0]), parts[1].trim());
		}
	}

	public boolean displayAgent() {
		return displayAgent;
	}
	
	public boolean showTripHeadSign() {
		return showTripHeadSign;
	}
	
	public String getRouteDisplayClass() {
		return routeDisplayClass;
	}
	
	public String getDataAccessLayerClass() {
		return dataAccessLayerClass;
	}

	public String getStopDisplayClass() {
		return stopDisplayClass;
	}
}
