// Stand-in for the ad SDK (com.qq.e): the button answer of the install/open reminder dialog.
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {
    void onButtonClick(int which);
}
