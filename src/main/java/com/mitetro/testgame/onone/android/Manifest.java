/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.mitetro.testgame.onone.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.mitetro.testgame.onone.android.permission.C2D_MESSAGE";
    }
}
