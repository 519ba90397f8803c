/*
 * Callback with one method for each answer to the exit prompt.
 */
package com.fenvabex.libiap;

/**
 * Answer of the store's exit confirmation.
 */
public interface IExitCallBack {
    void onExit();

    void onCancel();
}
