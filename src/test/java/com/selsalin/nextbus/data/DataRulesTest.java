/*
 * Checks the timetable rules on a small fixed data set: the byte form of a route's departures,
 * filtering by service day and time, the service calendars, grouping by service and head sign,
 * joining routes and dropping duplicate head signs. schedule() and departures() build fresh
 * objects on each call, so no test sees another's changes. departures() holds trips 1 and 3 at
 * 07:00 (services 1 and 2), trip 4 at 07:30 and trip 2 at 08:00, both service 1.
 */
package com.selsalin.nextbus.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selsalin.nextbus.adapters.IIntKeyMapAdapter;
import com.selsalin.nextbus.adapters.SparseArrayMapAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Runs under Robolectric so the Android SparseArray behind the head-sign maps works on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
    // 2026-01-05 is a Monday, 2026-01-04 a Sunday.
    private static final Date MONDAY_7_15 = new Date(126, 0, 5, 7, 15);
    private static final Date SUNDAY = new Date(126, 0, 4, 12, 0);

    private static ServiceSchedule schedule() {
        ServiceSchedule schedule = new ServiceSchedule();
        // Service 1 runs Monday to Friday through 2026; the days string starts with Sunday, so
        // "0111110" leaves out Sunday and Saturday.
        schedule.put(1, new ServiceSchedule.ServiceCalendar("0111110", 20260101, 20261231));
        // Service 2 runs only on Sunday and Saturday.
        schedule.put(2, new ServiceSchedule.ServiceCalendar("1000001", 20260101, 20261231));
        // Service 3 has service 1's weekdays but starts on 20260601, so January dates fall outside
        // its range.
        schedule.put(3, new ServiceSchedule.ServiceCalendar("0111110", 20260601, 20261231));
        return schedule;
    }

    private static RouteDepartureTimes departures() {
        RouteDepartureTimes times = new RouteDepartureTimes(1, 1);
        // Added out of order so the tests show that the list sorts by time, then by trip id.
        times.add(new StopDepartureTime(2, (short) 1, 8 * 3600));
        times.add(new StopDepartureTime(1, (short) 1, 7 * 3600));
        times.add(new StopDepartureTime(3, (short) 2, 7 * 3600));
        times.add(new StopDepartureTime(4, (short) 1, 7 * 3600 + 30 * 60));
        return times;
    }

    private static List<Integer> tripIds(RouteDepartureTimes times) {
        List<Integer> ids = new ArrayList<>();
        for (StopDepartureTime time : times) {
            ids.add(time.getTripId());
        }
        return ids;
    }

    @Test
    public void byteLayoutReadsBackEveryDepartureInOrderKeepingSameTimeTrips() {
        byte[] bytes = departures().toByteArray();
        // 44 bytes: a 4-byte head plus 10 bytes for each of the four departures.
        assertEquals(4 + 10 * 4, bytes.length);
        RouteDepartureTimes read = new RouteDepartureTimes(1, 1, bytes);
        // Trips 1 and 3 both leave at 07:00, both survive and are ordered by trip id; trip 4
        // follows at 07:30 and trip 2 at 08:00.
        assertEquals(Arrays.asList(1, 3, 4, 2), tripIds(read));
        StopDepartureTime first = read.iterator().next();
        assertEquals(1, first.getServiceId());
        assertEquals("07:00", first.getDepartureTime().toString());
        // Writing the read-back list gives the same bytes, so the layout round-trips.
        assertArrayEquals(bytes, read.toByteArray());
    }

    @Test
    public void departuresAreFilteredByServiceDayAndTimeOfDay() {
        RouteDepartureTimes times = departures();
        // On Monday all service-1 trips stay whatever their time, and trip 3 drops out because
        // service 2 runs only at weekends.
        assertEquals(Arrays.asList(1, 4, 2), tripIds(times.getAvailableStops(MONDAY_7_15, schedule())));
        assertEquals(Arrays.asList(3), tripIds(times.getAvailableStops(SUNDAY, schedule())));
        // After 07:15 on Monday, trip 1 at 07:00 is gone as well, which leaves 07:30 and 08:00.
        assertEquals(Arrays.asList(4, 2), tripIds(times.getDepartureTimeAfterDate(MONDAY_7_15, schedule())));
        // getMax takes the first n in sorted order; 0 gives an empty list.
        assertEquals(Arrays.asList(1, 3), tripIds(times.getMax(2)));
        assertEquals(0, times.getMax(0).size());
        assertEquals(4, times.getTripIdSet().size());
    }

    @Test
    public void serviceRunsOnItsDaysInsideItsRange() {
        ServiceSchedule schedule = schedule();
        assertTrue(schedule.isAvailable(1, MONDAY_7_15));
        assertFalse(schedule.isAvailable(1, SUNDAY));
        // Monday 2026-01-05 comes before service 3's 20260601 start, so a set day flag alone is
        // not enough.
        assertFalse(schedule.isAvailable(3, MONDAY_7_15));
        // 2027-01-04 is a weekday after service 1's 20261231 end.
        assertFalse(schedule.isAvailable(1, new Date(127, 0, 4)));
        // Service 9 has no calendar, so it never runs.
        assertFalse(schedule.isAvailable(9, MONDAY_7_15));
    }

    private static RouteDepatureTimes groups(String shortName, int maxTrips, Date localTime) {
        // Trips 1 and 2 share Airport and trip 4 is Downtown; trip 3 gets no head sign.
        IIntKeyMapAdapter<String> headSigns = new SparseArrayMapAdapter<>();
        headSigns.put(1, "Airport");
        headSigns.put(2, "Airport");
        headSigns.put(4, "Downtown");
        RouteDepatureTimes groups = new RouteDepatureTimes(new Stop(), new Route(1, shortName, "Line"));
        groups.setStopDepaureTime(departures(), maxTrips, localTime, schedule(), headSigns);
        return groups;
    }

    private static List<String> keys(RouteDepatureTimes groups) {
        List<String> keys = new ArrayList<>();
        for (TripDepatureTimes times : groups.getDepartureTimes()) {
            // The key is service id, head sign and times joined together, e.g. "1Airport[07:00,
            // 08:00]".
            keys.add(times.getServiceId() + times.getTripHeadSign() + times.getDepartureTimes());
        }
        return keys;
    }

    @Test
    public void departuresGroupByServiceAndHeadSignUpToTheLimit() {
        // With a limit of 1 and no date every service stays, but each group keeps one time:
        // Airport keeps 07:00 and drops 08:00, and trip 3's group has an empty head sign.
        assertEquals(Arrays.asList("1Airport[07:00]", "2[07:00]", "1Downtown[07:30]"), keys(groups("10", 1, null)));
        // On Monday service 2 drops out, yet trip 1 at 07:00 stays although it is before 07:15:
        // grouping filters by service day, not by time.
        assertEquals(Arrays.asList("1Airport[07:00, 08:00]", "1Downtown[07:30]"), keys(groups("10", 5, MONDAY_7_15)));
        // getTripSize counts groups, here two.
        assertEquals(2, groups("10", 5, MONDAY_7_15).getTripSize());
    }

    @Test
    public void routesJoinOnlyWithTheSameShortName() {
        RouteDepatureTimes route = groups("10", 5, MONDAY_7_15);
        // Short names 10 and 20 differ, so nothing is added.
        route.joinWithAnotherRoute(groups("20", 5, SUNDAY));
        assertEquals(2, route.getDepartureTimes().size());
        // The same short name adds the single Sunday group of service 2, which makes three.
        route.joinWithAnotherRoute(groups("10", 5, SUNDAY));
        assertEquals(3, route.getDepartureTimes().size());
        // The prefix, " - ", then the short and long names.
        assertEquals("Main - 10 Line", route.getDisplayString("Main"));
    }

    @Test
    public void duplicateHeadSignKeepsTheLaterServiceOrTheOneRunningOnTheDate() {
        TripDepatureTimes early = new TripDepatureTimes((short) 1, "Airport");
        TripDepatureTimes late = new TripDepatureTimes((short) 3, "Airport");
        TripDepatureTimes downtown = new TripDepatureTimes((short) 1, "Downtown");
        RouteDepatureTimes groups = new RouteDepatureTimes(new Stop(), new Route(1, "10", "Line"));
        groups.setTripDepartureTime(new ArrayList<>(Arrays.asList(early, late, downtown)));
        // With no date, the Airport duplicate keeps service 3, whose range starts later, over
        // service 1; Downtown is untouched.
        groups.removeDuplicateTripService(null, schedule());
        assertEquals(Arrays.asList("3Airport[]", "1Downtown[]"), keys(groups));
        groups.setTripDepartureTime(new ArrayList<>(Arrays.asList(late, early, downtown)));
        // Only service 1's range holds 2026-03-01, so service 1 wins even though service 3 is
        // listed first.
        groups.removeDuplicateTripService(new Date(126, 2, 1), schedule());
        assertEquals(Arrays.asList("1Airport[]", "1Downtown[]"), keys(groups));
    }
}
