/*
 * Calls each binder method in turn against RewardsServer and checks the answers and the device
 * balance they leave. Order matters, since the balance carries from step to step: it starts at 5,
 * launchSingle adds 0.10, the claim adds 0.20 more, the consume takes 1.00, and the redeem leaves
 * goods 0 out of stock.
 */
package core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cs.bd.dalnetro.core.aidl.DalneTroApi;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import common.util.JsonUtils;
import dalnetro.core.OrderInfo;
import net.ellazo.bean.ClaimResult;
import net.ellazo.bean.ConsumeResult;
import net.ellazo.bean.Events;
import net.ellazo.bean.GoodsRecovery;
import net.ellazo.bean.RedeemResult;
import net.ellazo.bean.SlotInfo;
import raffle.claim.RaffleResult;
import rewards.RewardsServer;

/** The binder's other calls, as the client's binder makes them. */
@RunWith(RobolectricTestRunner.class)
public class BinderJobsTest extends CoreTest {

    @Test
    public void binderAnswersFromTheServer() throws Exception {
        // onRedeem sends an all-zero request: goods 0 at price 0.
        RewardsServer.putGoods(0, "Free sample", "0", 1, 1, 1);
        // The goods are added before start, so the server already holds them when the service
        // comes up.
        start();
        DalneTroApi api = binder();
        // The balance is set after start, so the calls below begin from 5.
        device().cash = new BigDecimal("5");

        assertEquals(did(), api.getDid());
        // getGoods returns a JSON array; it has four entries here.
        assertEquals(4, new JSONArray(api.getGoods(0)).length());
        Events events = JsonUtils.fromJson(api.getEvents(), Events.class);
        // Cards 1..25, the slot and the small card.
        assertEquals(27, events.events.size());

        RaffleResult query = JsonUtils.fromJson(api.query(3), RaffleResult.class);
        assertTrue(query.isSuccess());
        assertEquals(3, query.events[0].id);

        // Draws lottery 5 and claims it at once: 5 + 0.10 = 5.10.
        RaffleResult single = JsonUtils.fromJson(api.launchSingle(5), RaffleResult.class);
        assertTrue(single.isSuccess());
        assertEquals(5, single.resp.getLottery().lottery_id.intValue());
        // launchSingle claims what it draws; the plain raffle below only draws.
        assertEquals(new BigDecimal("5.10"), device().cash);

        // raffle draws lotteries 3 and 7 and returns two awards without claiming them.
        SlotInfo play = JsonUtils.fromJson(api.raffle(true, "3,7"), SlotInfo.class);
        assertArrayEquals(new int[]{3, 7}, play.eventIds);
        assertEquals(2, play.awards.size());
        // claim takes the serialized play and adds its awards: 5.10 + 0.20 = 5.30.
        ClaimResult claimed = JsonUtils.fromJson(api.claim(play.toString()), ClaimResult.class);
        assertTrue(claimed.success);
        assertEquals(new BigDecimal("5.30"), device().cash);

        OrderInfo order = new OrderInfo();
        order.mOrderId = "order-1";
        order.mPrice = "1.00";
        order.mPriceType = 1;
        // A price of 1.00 with price type 1 comes off the balance: 5.30 - 1.00 = 4.30, returned as
        // a string.
        ConsumeResult consumed = JsonUtils.fromJson(api.consume(order.toString()), ConsumeResult.class);
        assertEquals("4.30", consumed.balance);

        // An empty JSON request redeems goods 0.
        RedeemResult redeemed = JsonUtils.fromJson(api.onRedeem("{}"), RedeemResult.class);
        assertEquals(0, redeemed.goodsId);
        // The redeem shows up in the records under the goods name.
        assertTrue(api.getRedeemRecords().contains("Free sample"));
        // The redeemed goods 0 is out of stock now.
        GoodsRecovery recovery = JsonUtils.fromJson(api.getGoodsRecovery(), GoodsRecovery.class);
        assertArrayEquals(new int[]{0}, recovery.goodsIds);
    }
}
