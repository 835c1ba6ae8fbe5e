/*
 * Screen started by the full-schedule menu's itemNearby; AppCompatActivity supplies its behavior.
 */
package com.selsalin.nextbus.lib.activity;

import androidx.appcompat.app.AppCompatActivity;

public class NearbyActivity extends AppCompatActivity {
}
