// Stand-in for the ShareTrace attribution SDK: the install parameters of this install.
package cn.net.shoot.sharetracesdk;

public class AppData {
    /** parameters the install was shared with, null when there are none */
    public String paramsData;

    public AppData(String paramsData) {
        this.paramsData = paramsData;
    }
}
