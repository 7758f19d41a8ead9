// Stand-in for the ad SDK (com.qq.e): the manager behind the install/open reminder.
package com.qq.e.comm.managers;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

public interface IGDTAdManager {
    /** 0: no app to install or open, 1: install reminder shown, 2: open reminder shown. */
    int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener);
}
