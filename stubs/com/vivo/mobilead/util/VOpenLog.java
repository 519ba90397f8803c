// Stand-in for the VIVO ad SDK: its log switch (the stand-in only logs the setting).
package com.vivo.mobilead.util;

import com.fenvabex.utils.LogUtils;

public class VOpenLog {
    public static void setEnableLog(boolean enable) {
        LogUtils.D("VOpenLog enable " + enable);
    }
}
