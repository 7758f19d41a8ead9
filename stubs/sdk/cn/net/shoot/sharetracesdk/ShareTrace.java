// Stand-in for the ShareTrace attribution SDK: there is no attribution service here, so an install
// carries no parameters unless a run supplies them in the system property "sharetrace.params".
// The answer arrives on the main looper.
package cn.net.shoot.sharetracesdk;

import android.os.Handler;
import android.os.Looper;

public final class ShareTrace {
    private ShareTrace() {
    }

    public static void getInstallTrace(final ShareTraceInstallListener listener) {
        final String params = System.getProperty("sharetrace.params");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInstall(new AppData(params));
            }
        });
    }
}
