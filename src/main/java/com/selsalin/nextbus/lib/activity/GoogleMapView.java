/*
 * Screen started by the itemMap menu item and the btnMap button.
 */
package com.selsalin.nextbus.lib.activity;

import androidx.appcompat.app.AppCompatActivity;

public class GoogleMapView extends AppCompatActivity {
}
