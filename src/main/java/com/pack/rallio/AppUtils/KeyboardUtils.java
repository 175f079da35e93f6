package com.pack.rallio.AppUtils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.share.callback.CheckedListener;

public class KeyboardUtils {

    /**
     * Tells the listener each time the soft keyboard opens (true) or closes (false), judged by
     * how much of the activity's content the keyboard covers.
     */
    public static void setKeyboardVisibilityListener(Activity activity, CheckedListener listener) {
        View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean wasOpen;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int height = content.getRootView().getHeight();
                boolean isOpen = height - visible.bottom > height * 0.15;
                if (isOpen != wasOpen) {
                    wasOpen = isOpen;
                    listener.onCheckedChange(isOpen);
                }
            }
        });
    }
}
