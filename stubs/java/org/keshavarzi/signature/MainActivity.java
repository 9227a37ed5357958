package org.keshavarzi.signature;

import android.app.Activity;

/**
 * Stand-in for the host app's MainActivity (another app module, not in this repository) (not served). Only the members the glue classes under app/ use.
 */
public class MainActivity extends Activity {
    public static int G_3;

    public void onVersionIncompatible() {
    }
}
