// Stand-in for the buy-channel SDK's change listener (commerce.buychannel.BuyChannelCallback).
package commerce.buychannel;

public interface BuyChannelCallback {
    void onBuyChannelChanged(String buyChannelName);
}
