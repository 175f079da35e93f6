/*
 * Stand-in for the support library's android.support.v4.view.MotionEventCompat, which no registry
 * here serves; the old swipy library calls it. Holds only the members it calls, each forwarding to
 * androidx.core.view.MotionEventCompat.
 */
package android.support.v4.view;

import android.view.MotionEvent;

public class MotionEventCompat {
    public static int getActionMasked(MotionEvent event) { return androidx.core.view.MotionEventCompat.getActionMasked(event); }
    public static int getActionIndex(MotionEvent event) { return androidx.core.view.MotionEventCompat.getActionIndex(event); }
    public static int findPointerIndex(MotionEvent event, int pointerId) { return androidx.core.view.MotionEventCompat.findPointerIndex(event, pointerId); }
    public static int getPointerId(MotionEvent event, int pointerIndex) { return androidx.core.view.MotionEventCompat.getPointerId(event, pointerIndex); }
    public static float getY(MotionEvent event, int pointerIndex) { return androidx.core.view.MotionEventCompat.getY(event, pointerIndex); }
}
