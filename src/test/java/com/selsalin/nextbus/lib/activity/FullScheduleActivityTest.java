/*
 * Drives FullScheduleActivity against the bundled sample database and checks what it shows. The
 * activity's AsyncTask work goes to a paused executor. start() runs those tasks and then idles the
 * main looper, so the results reach the views before any assert. The tests cover a known route and
 * stop, an unknown stop, menu and map navigation with the ad bar, and a database that cannot be
 * opened.
 */
package com.selsalin.nextbus.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.selsalin.nextbus.lib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FullScheduleActivityTest {
    /**
     * Holds background tasks until runAll, so the load happens at a known point.
     */
    private final PausedExecutorService executor = new PausedExecutorService();

    @Before
    public void setUp() {
        // Must run before any activity is built, or its task would go to the default executor.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void tearDown() {
        // Shuts the executor down so no queued task carries over into the next test.
        executor.shutdown();
    }

    private FullScheduleActivity start(int routeId, int stopId) {
        // The ids go in as int extras named ROUTE_ID and STOP_ID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScheduleActivity.class)
                .putExtra("ROUTE_ID", routeId).putExtra("STOP_ID", stopId);
        FullScheduleActivity activity = Robolectric.buildActivity(FullScheduleActivity.class, intent).setup().get();
        // Runs the background load; idling the looper then delivers the result to the UI thread.
        // Both are needed before any view is read.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void showsTheSampleScheduleOfRouteAtStop() {
        FullScheduleActivity activity = start(1, 1);
        assertEquals("Full Schedule", activity.getTitle().toString());
        assertEquals("Main St & 1st Ave", text(activity.findViewById(R.id.txtStop)));
        // Agent name, short name and long name, since the shipped properties turn agent display
        // on.
        assertEquals("Sample Transit 10 Downtown - Airport", text(activity.findViewById(R.id.txtRoute)));
        ListView list = activity.findViewById(R.id.fullScheduleList);
        // Route 1 at stop 1 in the sample data gives four service and head-sign groups.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Airport", text(row.findViewById(R.id.txtTripHeadSign)));
        // Three spaces follow every time, the last one included.
        assertEquals("07:00   08:00   ", text(row.findViewById(R.id.txtSchedule)));
        assertEquals("Mon Tue Wed Thu Fri", text(row.findViewById(R.id.txtServiceName)));
        // The yyyymmdd range dates are split into year, month and day and shown through the
        // serviceRange string.
        assertEquals("2026-01-01 to 2026-12-31", text(row.findViewById(R.id.txtServiceRange)));
        // Passes the first row back as the view to reuse, so the fourth group's text has to
        // replace what row 0 showed.
        row = list.getAdapter().getView(3, row, list);
        assertEquals("Downtown", text(row.findViewById(R.id.txtTripHeadSign)));
        assertEquals("09:30   ", text(row.findViewById(R.id.txtSchedule)));
        // The days string starts with Sunday, so a weekend service lists Sun before Sat.
        assertEquals("Sun Sat", text(row.findViewById(R.id.txtServiceName)));
    }

    @Test
    public void unknownStopShowsNoStopAndAnEmptyList() {
        FullScheduleActivity activity = start(1, 99);
        // Stop 99 is not in the sample data, so the stop text is empty, and with no departures row
        // no group is built.
        assertEquals("", text(activity.findViewById(R.id.txtStop)));
        assertEquals(0, ((ListView) activity.findViewById(R.id.fullScheduleList)).getAdapter().getCount());
    }

    @Test
    public void menuAndMapControlStartTheirScreensAndTheAdBarHoldsTheAd() {
        FullScheduleActivity activity = start(1, 1);
        int[] items = { R.id.itemSearch, R.id.itemFav, R.id.itemMap, R.id.itemNearby };
        Class<?>[] screens = { SearchActivity.class, FavStopsActivity.class, GoogleMapView.class, NearbyActivity.class };
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem is true when the item is handled; getNextStartedActivity takes the
            // started intent off the queue, so each pass sees only its own.
            assertTrue(shadowOf(activity).clickMenuItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.btnMap).performClick();
        assertEquals(GoogleMapView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The first child of ad_bar must be the banner view.
        assertTrue(((FrameLayout) activity.findViewById(R.id.ad_bar)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void aLoadThatFailsShowsTheErrorDialog() {
        // A folder where the database file should be cannot be opened as a database.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("sample_transit.db").mkdirs());
        start(1, 1);
        // The newest platform dialog, which should be the AlertDialog that ErrorMessageDialog
        // builds.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Checks only that some message is shown, because the wording comes from the thrown
        // exception.
        assertTrue(shadowOf(dialog).getMessage().length() > 0);
    }
}
