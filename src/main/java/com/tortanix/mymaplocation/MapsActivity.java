package com.tortanix.mymaplocation;

import android.support.v7.app.AppCompatActivity;

/**
 * The map screen that the splash and the guide open.
 */
public class MapsActivity extends AppCompatActivity {
}
