/*
 * Shows the full schedule of one route at one stop, chosen by the ROUTE_ID and STOP_ID intent
 * extras. onCreate reads the extras and starts a background task that loads the schedule from the
 * data layer and fills each group's service text from its service calendar. Back on the UI thread
 * the task shows either an error dialog or the stop and route labels and a list with one row per
 * group. The stop reaches the UI step through the activity's stop field, which the worker sets.
 */
package com.selsalin.nextbus.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.selsalin.nextbus.data.DataAccessLayer;
import com.selsalin.nextbus.data.DataLayerFactory;
import com.selsalin.nextbus.data.Route;
import com.selsalin.nextbus.data.RouteDepatureTimes;
import com.selsalin.nextbus.data.ServiceSchedule;
import com.selsalin.nextbus.data.Stop;
import com.selsalin.nextbus.data.TripDepatureTimes;
import com.selsalin.nextbus.lib.R;
import com.selsalin.nextbus.ui.ErrorMessageDialog;
import com.selsalin.nextbus.ui.IRouteDisplay;
import com.selsalin.nextbus.ui.IStopDisplay;
import com.selsalin.nextbus.utils.AdMobHelper;
import com.selsalin.nextbus.utils.AnalyticsTracker;
import com.selsalin.nextbus.utils.AppProperties;
import com.selsalin.nextbus.utils.Logger;
import com.selsalin.nextbus.utils.RouteDisplayFactory;
import com.selsalin.nextbus.utils.StopDisplayFactory;

import java.util.ArrayList;
import java.util.List;

public class FullScheduleActivity extends AppCompatActivity {
	private static final String TAG = "FullScheduleActivity";
	/**
	 * 0 when the intent has no such extra, and that 0 is passed to the data layer as is.
	 */
	private int routeId = 0;
	private int stopId = 0;
	/**
	 * Set on the worker thread in doInBackground and read in onPostExecute; stays null if loading
	 * fails before it is set.
	 */
	private Stop stop = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscheduleactivity);
		setTitle(getResources().getString(R.string.fullSchedule));
		
		// The ad bar gets a view only when the helper returns one.
		AdView adView = AdMobHelper.createAdView(this);
		if (adView != null) {
			FrameLayout view = findViewById(R.id.ad_bar);
			view.addView(adView);
		}

		routeId = getIntent().getIntExtra("ROUTE_ID", 0);
		stopId = getIntent().getIntExtra("STOP_ID", 0);
		
		// The task does its data access with the application context.
		AsyncNearbyStopRequest task = new AsyncNearbyStopRequest(getApplicationContext());
		task.execute();
    }

    protected void onStart() {
    	super.onStart();
    	// Paired with the stop call in onStop so tracking follows the visible lifetime.
    	AnalyticsTracker.start(this, this);
    }
    
    protected void onStop() {
    	super.onStop();
    	AnalyticsTracker.stop(this, this);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    /**
     * Each known menu item opens its own activity and consumes the event; any other id goes to the
     * superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
        if (id == R.id.itemSearch) {
        	final Intent intent = new Intent(this, com.selsalin.nextbus.lib.activity.SearchActivity.class);
			startActivity(intent);
        	return true;
        } else if (id == R.id.itemFav) {
        	final Intent intent = new Intent(this, com.selsalin.nextbus.lib.activity.FavStopsActivity.class);
			startActivity(intent);
        	return true;
        } else if (id == R.id.itemMap) {
        	final Intent intent = new Intent(this, com.selsalin.nextbus.lib.activity.GoogleMapView.class);
			startActivity(intent);
        	return true;
        } else if (id == R.id.itemNearby) {
            final Intent intent = new Intent(this, com.selsalin.nextbus.lib.activity.NearbyActivity.class);
            startActivity(intent);
            return true;
    	} else {
    		return super.onOptionsItemSelected(item);
    	}
    }
    
    /**
     * Opens the map screen, the same as the menu's map item.
     */
    public void onSwtichToMap(View view) {
		final Intent intent = new Intent(this, com.selsalin.nextbus.lib.activity.GoogleMapView.class);
		startActivity(intent);
    }
    
    public void loadFullSchedule() {
    	
    }
    
    class AsyncNearbyStopRequest extends AsyncTask<Void, Void, RouteDepatureTimes> {
    	/**
    	 * Written by doInBackground and checked first in onPostExecute to choose between the error
    	 * dialog and the normal display.
    	 */
    	private Throwable error = null;
    	private final Context ctx;
    	
    	public AsyncNearbyStopRequest(final Context ctx) {
    		this.ctx = ctx;
    	}
    	/**
    	 * Starts the task without making callers pass the Void varargs.
    	 */
    	public void execute() {
    		execute((Void) null);
    	}
    	@Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    	@Override
        protected RouteDepatureTimes doInBackground(Void... dummy) {
            try {
                Logger.info(TAG, "execute AsyncNearbyStopScheduleRequests");
                DataAccessLayer dal = DataLayerFactory.getDataAccessLayer(ctx);
                // Any exception from here on, including a null schedule or calendar, is caught
                // below and reported instead of crashing.
                RouteDepatureTimes times = dal.getFullRouteSchedule(routeId, stopId);
                stop = times.getStop();
                ServiceSchedule scheduler = dal.getServiceSchedule();
                for(TripDepatureTimes trip : times.getDepartureTimes()) {
                    // The display strings are read as a pair, index 0 as the service week text and
                    // index 1 as the range text, so the array needs at least two elements.
                    String[] text = scheduler.getCalendar(trip.getServiceId()).toDisplayString(ctx);
                    trip.setServiceText(text[0], text[1]);
                }
                return times;
            } catch (Exception e) {
                // Recorded for onPostExecute, which shows it in ErrorMessageDialog.
                error = e;
                return null;
            }
        }

    	@Override
        protected void onPostExecute(RouteDepatureTimes times) {
            Logger.debug(TAG, "onPostExecute");
            // On failure times is null, so returning here keeps the code below from dereferencing
            // it.
            if (error != null) {
            	ErrorMessageDialog dialog = new ErrorMessageDialog();
            	dialog.setThrowable(error);
                dialog.show(getSupportFragmentManager(), "Error");
                return;
            }
            IStopDisplay display = StopDisplayFactory.createStopDisplay(FullScheduleActivity.this);
            if (stop != null) {
                TextView txtStop = findViewById(R.id.txtStop);
                txtStop.setText(display.getDisplay(stop));
            }
            
            Route route = times.getRoute();
            if (route != null) {
                TextView txtRoute = findViewById(R.id.txtRoute);
                IRouteDisplay routeDisplay = RouteDisplayFactory.createRouteDisplay(AppProperties.getInstance(getApplicationContext()));
                txtRoute.setText(routeDisplay.getDisplay(route));
            }
            
            ListView listView = findViewById(R.id.fullScheduleList);
            List<TripDepatureTimes> list = new ArrayList<>();
            // Copies the groups into a new list so the adapter holds its own list.
            list.addAll(times.getDepartureTimes());
            listView.setAdapter(new TripScheduleItemAdapter(ctx, list));
        }
    }
    
    /**
     * Feeds one row per departure group to the list; the row id is simply the position.
     */
    public class TripScheduleItemAdapter extends BaseAdapter {
        private List<TripDepatureTimes> listData = new ArrayList<>();

        private LayoutInflater layoutInflater;

        public TripScheduleItemAdapter(Context context, List<TripDepatureTimes> data) {
            this.listData = data;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A new row gets a fresh holder stored in its tag; a recycled row reuses the holder from
         * its tag, and both paths set all three fields so no stale text from an earlier row
         * remains.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TripDepatureTimes item = (TripDepatureTimes) getItem(position);
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.tripschedule_listitem, null);
                TripScheduleHolder holder = new TripScheduleHolder(convertView);
                holder.setTripHeadSign(item.getTripHeadSign());
                holder.setSchedule(item.getDepartureTimes());
                holder.setServiceText(item.getServiceWeek(), item.getServiceRange());
                convertView.setTag(holder);
            } else {
                TripScheduleHolder holder = (TripScheduleHolder) convertView.getTag();
                holder.setTripHeadSign(item.getTripHeadSign());
                holder.setSchedule(item.getDepartureTimes());
                holder.setServiceText(item.getServiceWeek(), item.getServiceRange());
            }
            return convertView;
        }
    }

    /**
     * Caches the row's four TextViews so a recycled row needs no further findViewById lookups.
     */
    class TripScheduleHolder {
        private TextView tripHeadSignView;
        private TextView tripScheduleView;
        private TextView serviceName;
        private TextView serviceRange;

        public TripScheduleHolder(View view) {
            tripHeadSignView = view.findViewById(R.id.txtTripHeadSign);
            tripScheduleView = view.findViewById(R.id.txtSchedule);
            serviceName = view.findViewById(R.id.txtServiceName);
            serviceRange = view.findViewById(R.id.txtServiceRange);
        }

        public void setTripHeadSign(String title) {
            tripHeadSignView.setText(title);
        }

        /**
         * Joins the times with three spaces after each one, trailing spaces included; an empty
         * list shows empty text.
         */
        public void setSchedule(List<String> list) {
            StringBuilder builder = new StringBuilder();
            for (String s : list) {
                builder.append(s);
                builder.append("   ");
            }
            tripScheduleView.setText(builder.toString());
        }
        
        public void setServiceText(String name, String range) {
            serviceName.setText(name);
            serviceRange.setText(range);
        }

    }
}
