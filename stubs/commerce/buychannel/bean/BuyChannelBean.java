// Stand-in for the buy-channel SDK's attribution bean (commerce.buychannel.bean.BuyChannelBean):
// the channel the install was attributed to.
package commerce.buychannel.bean;

public class BuyChannelBean {
    public String channel;
    public int userFrom;
    /** "organic", "userbuy", "apkbuy", ... */
    public String buyType;
    public String channelCode;
    public String channelName;
    public String userType;
}
