/*
 * Initialises Utils first, so utils calls in every process see a Context, then compares the
 * running process name with the package name to decide whether the hook runs.
 */
package wj.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Process;

import com.fenvabex.utils.Utils;

/**
 * Sets the utils' Context for every process; onCreateOnlyInMainProcess runs in the main process
 * only.
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // Secondary processes have names other than the package name and so skip the hook; an
        // unknown name (null) also skips it.
        if (getPackageName().equals(getProcessName(Process.myPid()))) {
            onCreateOnlyInMainProcess();
        }
    }

    /**
     * Empty hook for subclasses, meant for setup that must happen in the main process only.
     */
    public void onCreateOnlyInMainProcess() {
    }

    private String getProcessName(int pid) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
