/*
 * Lets WJUtils reach the host activity and learn which engine is hosting it.
 */
package wj.utils;

import android.app.Activity;

/**
 * Implemented by the game activity that starts WJUtils.
 */
public interface WJUtilsInterface {
    Activity getActivity();

    boolean isUnity();
}
