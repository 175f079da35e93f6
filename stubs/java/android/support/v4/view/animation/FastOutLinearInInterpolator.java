/*
 * Stand-in for the support library's android.support.v4.view.animation.FastOutLinearInInterpolator,
 * which no registry here serves; the old android-week-view library creates it. It is
 * androidx.interpolator's FastOutLinearInInterpolator under the old name.
 */
package android.support.v4.view.animation;

public class FastOutLinearInInterpolator extends androidx.interpolator.view.animation.FastOutLinearInInterpolator {
}
