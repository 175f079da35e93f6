/*
 * Stand-in for the support library's android.support.v4.view.GravityCompat, which no registry here
 * serves; the old swipelayout library calls it. Forwards to androidx.core.view.GravityCompat.
 */
package android.support.v4.view;

public final class GravityCompat {
    public static int getAbsoluteGravity(int gravity, int layoutDirection) { return androidx.core.view.GravityCompat.getAbsoluteGravity(gravity, layoutDirection); }
}
