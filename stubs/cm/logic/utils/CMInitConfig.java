// Stand-in for the outside CM SDK's cm.logic.utils.CMInitConfig: the SDK's start-up settings, kept as given.
// The field names are guessed from the values the app passes; the app does not show what the last switch means.
package cm.logic.utils;

public class CMInitConfig {

    public final boolean debug;
    public final String serverDomain;
    public final String appSecret;
    public final String channel;
    public final String campaign;
    public final String productCode;
    public final boolean option;

    public CMInitConfig(boolean debug, String serverDomain, String appSecret, String channel, String campaign,
                        String productCode, boolean option) {
        this.debug = debug;
        this.serverDomain = serverDomain;
        this.appSecret = appSecret;
        this.channel = channel;
        this.campaign = campaign;
        this.productCode = productCode;
        this.option = option;
    }
}
