/*
 * Stand-in for the support library's android.support.v4.view.ViewCompat, which no registry here
 * serves; the old swipy, android-week-view and swipelayout libraries call it. Holds only the members
 * they call, each forwarding to androidx.core.view.ViewCompat.
 */
package android.support.v4.view;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

public class ViewCompat {
    public static boolean canScrollVertically(View v, int direction) { return androidx.core.view.ViewCompat.canScrollVertically(v, direction); }
    public static float getScaleX(View view) { return androidx.core.view.ViewCompat.getScaleX(view); }
    public static void setScaleX(View view, float value) { androidx.core.view.ViewCompat.setScaleX(view, value); }
    public static void setScaleY(View view, float value) { androidx.core.view.ViewCompat.setScaleY(view, value); }
    public static void setElevation(View view, float elevation) { androidx.core.view.ViewCompat.setElevation(view, elevation); }
    public static void setLayerType(View view, int layerType, Paint paint) { androidx.core.view.ViewCompat.setLayerType(view, layerType, paint); }
    public static void setChildrenDrawingOrderEnabled(ViewGroup viewGroup, boolean enabled) { androidx.core.view.ViewCompat.setChildrenDrawingOrderEnabled(viewGroup, enabled); }
    public static void postInvalidateOnAnimation(View view) { androidx.core.view.ViewCompat.postInvalidateOnAnimation(view); }
    public static int getLayoutDirection(View view) { return androidx.core.view.ViewCompat.getLayoutDirection(view); }
}
