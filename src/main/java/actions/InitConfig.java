/*
 * Plain holder for the server's init config, with its fields filled from short JSON keys.
 */
package actions;

import org.json.JSONObject;

public final class InitConfig {

    public String appCode;
    public String channel;
    public String channelPartnerId;
    public String appId;
    public String clientId;
    public String content;

    public static InitConfig fromJson(JSONObject jsonObject) {

        InitConfig initConfig = new InitConfig();

        // Keys map as ma to appCode, channel to channel, cpid to channelPartnerId, aid to appId,
        // cid to clientId and content to content. optString returns "" for a missing key, so no
        // field is null after this.
        initConfig.appCode = jsonObject.optString("ma");
        initConfig.channel = jsonObject.optString("channel");
        initConfig.channelPartnerId = jsonObject.optString("cpid");
        initConfig.appId = jsonObject.optString("aid");
        initConfig.clientId = jsonObject.optString("cid");
        initConfig.content = jsonObject.optString("content");

        return initConfig;
    }

}
