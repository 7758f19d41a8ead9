// Stand-in for the ShareTrace attribution SDK: the answer of an install-trace request.
package cn.net.shoot.sharetracesdk;

public interface ShareTraceInstallListener {
    void onInstall(AppData data);

    void onError(int code, String msg);
}
