/*
 * Opens the timetable database, builds it on first open from a semicolon-separated SQL script in
 * assets, and reads schedules from it. getFullRouteSchedule runs four queries on one readable
 * connection: the stop, the route, the route's trip head signs and the departures blob. It then
 * closes the connection and passes the blob and head signs to RouteDepatureTimes, which groups
 * them. getServiceSchedule loads every calendar row into a ServiceSchedule. Both methods open and
 * close the database on each call, so no connection is held between calls.
 */
package com.selsalin.nextbus.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selsalin.nextbus.adapters.IIntKeyMapAdapter;
import com.selsalin.nextbus.adapters.SparseArrayMapAdapter;
import com.selsalin.nextbus.utils.AppProperties;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the timetable from the SQLite database named by AppProperties.getDBName(). The database is
 * created from the SQL script in assets on first open.
 */
public class DataAccessLayer extends SQLiteOpenHelper {
    private static final String SCRIPT = "nextbus.sql";
    private final Context ctx;

    public DataAccessLayer(Context ctx) {
        // Schema version 1 with a null cursor factory; a higher version would call onUpgrade,
        // which leaves the tables as they are.
        super(ctx, AppProperties.getInstance(ctx).getDBName(), null, 1);
        this.ctx = ctx;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = ctx.getAssets().open(SCRIPT)) {
            // Splitting on every semicolon means no statement may hold a semicolon inside a string
            // literal, or it is cut in two.
            for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                // Skips the blank piece after the last semicolon and any gaps between statements.
                if (!sql.trim().isEmpty()) {
                    db.execSQL(sql);
                }
            }
        } catch (IOException e) {
            // Turns an unreadable script into an unchecked exception, so the call that opened the
            // database throws instead of returning it.
            throw new IllegalStateException("cannot read " + SCRIPT, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every departure of the route at the stop, grouped by service and head sign. Ids that are not
     * there give a null stop or route and no groups.
     */
    public RouteDepatureTimes getFullRouteSchedule(int routeId, int stopId) {
        // The route id as a query argument, shared by the routes, trips and departures queries.
        String[] routeArg = { String.valueOf(routeId) };
        Stop stop = null;
        Route route = null;
        // Trip id to head sign for every trip on the route, used later to split departures by head
        // sign.
        IIntKeyMapAdapter<String> headSigns = new SparseArrayMapAdapter<>();
        byte[] departures = null;
        // Closing here is fine because all results are already copied into the locals above.
        try (SQLiteDatabase db = getReadableDatabase()) {
            try (Cursor c = db.rawQuery("SELECT id, stop_id, code, name, description, lat, lon FROM stops WHERE id = ?",
                    new String[] { String.valueOf(stopId) })) {
                if (c.moveToFirst()) {
                    stop = new Stop(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getInt(5), c.getInt(6));
                }
            }
            try (Cursor c = db.rawQuery("SELECT agent_id, short_name, long_name FROM routes WHERE id = ?", routeArg)) {
                if (c.moveToFirst()) {
                    route = new Route(c.getInt(0), c.getString(1), c.getString(2));
                }
            }
            try (Cursor c = db.rawQuery("SELECT id, head_sign FROM trips WHERE route_id = ?", routeArg)) {
                while (c.moveToNext()) {
                    headSigns.put(c.getInt(0), c.getString(1));
                }
            }
            try (Cursor c = db.rawQuery("SELECT times FROM departures WHERE route_id = ? AND stop_id = ?",
                    new String[] { routeArg[0], String.valueOf(stopId) })) {
                if (c.moveToFirst()) {
                    // Only the first matching row is read; its blob holds all of the route's
                    // departures at the stop, in the byte layout RouteDepartureTimes reads.
                    departures = c.getBlob(0);
                }
            }
        }
        // Built even when the stop or route is null, so callers always get an object, possibly
        // with no groups.
        RouteDepatureTimes times = new RouteDepatureTimes(stop, route);
        if (departures != null) {
            // Integer.MAX_VALUE puts no limit on times per group, and a null date and schedule
            // skip the service-day filter, so the whole timetable is kept.
            times.setStopDepaureTime(new RouteDepartureTimes(routeId, stopId, departures), Integer.MAX_VALUE, null, null, headSigns);
        }
        return times;
    }

    /**
     * An empty calendar table gives an empty schedule, under which isAvailable is false for every
     * service.
     */
    public ServiceSchedule getServiceSchedule() {
        ServiceSchedule schedule = new ServiceSchedule();
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor c = db.rawQuery("SELECT id, days, start_date, end_date FROM calendar", null)) {
            while (c.moveToNext()) {
                schedule.put(c.getInt(0), new ServiceSchedule.ServiceCalendar(c.getString(1), c.getInt(2), c.getInt(3)));
            }
        }
        return schedule;
    }
}
