/*
 * View helpers for ad display. They find an activity's content frame, create or find one shared ad
 * layer over it, and load a nine-patch drawable by resource name.
 */
package com.fenvabex.fm.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class AdUtils {

    /**
     * Marks the ad layer. findViewWithTag compares tags with equals, so any RelativeLayout in the
     * content tree carrying this string is taken as the layer.
     */
    private static final String AD_FRAME_TAG = "ad_view_frame";

    /**
     * The activity's content FrameLayout (android.R.id.content).
     */
    public static FrameLayout getActivityRootViewGroup(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * The ad layer of the activity: a RelativeLayout laid full-size over its content, made on the
     * first call and found again by its tag, so every ad of the activity shares it.
     */
    public static RelativeLayout getActivityViewFrame(Activity activity) {
        FrameLayout content = getActivityRootViewGroup(activity);
        View frame = content.findViewWithTag(AD_FRAME_TAG);
        if (frame instanceof RelativeLayout) {
            return (RelativeLayout) frame;
        }
        RelativeLayout layer = new RelativeLayout(activity);
        layer.setTag(AD_FRAME_TAG);
        // Added as the content frame's last child, so the layer draws above the content views
        // already present; views added after it draw above it.
        content.addView(layer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layer;
    }

    /**
     * The nine-patch resource looked up by name and type in the context's package, or null when
     * there is none.
     */
    public static NinePatchDrawable res2NinePatchDrawable(Context context, String name, String type) {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        // getIdentifier returns 0 when no resource matches the name and type.
        if (id == 0) {
            return null;
        }
        Drawable drawable = context.getDrawable(id);
        if (drawable instanceof NinePatchDrawable) {
            return (NinePatchDrawable) drawable;
        }
        return null;
    }
}
