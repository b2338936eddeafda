package net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.action.ClaimAction;
import app.action.ConsumeAction;
import app.action.CurrencyAction;
import app.action.EventsAction;
import app.action.FileUploadTask;
import app.action.GoodsAction;
import app.action.GoodsRecoveryAction;
import app.action.RaffleAction;
import app.action.RaffleSlotAction;
import app.action.RedeemActionV2;
import app.action.RedeemRecordAction;
import app.action.UserInfoAction;
import dalnetro.core.data.repo.RepositoryManager;
import net.ellazo.bean.ApiResult;
import net.ellazo.bean.ClaimResult;
import net.ellazo.bean.ConsumeRequest;
import net.ellazo.bean.ConsumeResult;
import net.ellazo.bean.CurrencyInfo;
import net.ellazo.bean.Events;
import net.ellazo.bean.Goods;
import net.ellazo.bean.GoodsRecovery;
import net.ellazo.bean.RedeemRequest;
import net.ellazo.bean.RedeemResult;
import net.ellazo.bean.SlotInfo;
import net.ellazo.bean.UserInfo;
import rewards.RewardsServer;

/** One call per server action family the jobs use, checked against the stand-in's state. */
public class ServerActionsTest extends NetTestBase {

    @Test
    public void userInfoAndCurrencyComeFromTheDevicesState() throws Exception {
        RewardsServer.setCurrency("EUR", 0.92);
        device().points = 30;
        device().cash = new BigDecimal("12.5");

        UserInfo user = new UserInfoAction().fetch();
        assertEquals(30, user.point);
        assertEquals("12.50", user.cash);
        assertEquals("EUR", user.currency);
        assertTrue(user.getTimestamp() > 0);

        CurrencyInfo currency = new CurrencyAction().fetch();
        assertEquals(0.92, currency.dollar_currency_rate, 1e-9);
    }

    @Test
    public void eventsGoodsAndRecovery() throws Exception {
        Events events = new EventsAction().fetch();
        assertEquals(1, events.getEvents().get(1).id);
        assertEquals(100, events.getSlot().id);
        assertTrue(events.getTimestamp() > 0);

        List<Goods> way2 = new GoodsAction(1).fetch();
        assertEquals(1, way2.size());
        assertEquals(2, way2.get(0).id);
        assertEquals("USD", way2.get(0).mCurrencySymbol);
        assertEquals(3, new GoodsAction(0).fetch().size());

        RewardsServer.putGoods(4, "Sold out", "2.00", 1, 1, 0);
        GoodsRecovery recovery = new GoodsRecoveryAction().fetch();
        assertArrayEquals(new int[]{4}, recovery.goodsIds);
        assertTrue(recovery.recoveryTime > recovery.getTimestamp());
    }

    @Test
    public void raffleThenClaimCreditsTheAwardAndRecordsTheClaim() throws Exception {
        SlotInfo play = new RaffleAction(true, new int[]{1}).fetch();
        assertEquals("0.10", play.getReward().content);
        assertArrayEquals(new int[]{1}, play.eventIds);

        ClaimResult claim = new ClaimAction(play).fetch();
        assertTrue(claim.success);
        assertEquals(0, new BigDecimal("0.10").compareTo(device().cash));
        assertEquals(1, (int) RepositoryManager.getInstance(app).getEventRepository()
                .getClaimCount(claim.getTimestamp(), 1).second);

        // A claim made from event ids (launchSingle) draws and claims in one go.
        ClaimResult direct = new ClaimAction(true, new int[]{19}).fetch();
        assertTrue(direct.success);
        assertEquals(19, (int) direct.getLottery().lottery_id);
        assertEquals(100, device().points);
    }

    @Test
    public void slotRaffleDrawsTheRunningSlotEvent() throws Exception {
        SlotInfo slot = (SlotInfo) new RaffleSlotAction().fetch();
        assertTrue(slot.isValid());
        assertEquals(100, (int) slot.getLottery().lottery_id);
        assertEquals(5, slot.getEvent().countLimitation);
    }

    @Test
    public void redeemTakesStockAndShowsInTheRecords() throws Exception {
        device().cash = new BigDecimal("6");
        RedeemRequest request = new RedeemRequest();
        request.goodsId = 1;
        request.costType = 1;
        request.payAccount = "me@example.com";

        RedeemResult result = new RedeemActionV2(request).fetch();
        assertEquals("1.00", result.cash);
        assertEquals(9, RewardsServer.goods.get(1).stock);

        List<Object> records = new RedeemRecordAction().fetch();
        assertEquals(1, records.size());
        assertEquals(result.orderId, ((Map<?, ?>) records.get(0)).get("order_id"));
    }

    @Test
    public void consumePaysFromTheBalanceOfItsPriceType() throws Exception {
        device().points = 500;
        ConsumeRequest request = new ConsumeRequest();
        request.orderId = "order-1";
        request.price = "120";
        request.priceType = 2;

        ConsumeResult result = new ConsumeAction(request).fetch();
        assertEquals("380", result.balance);
        assertEquals(380, device().points);
    }

    @Test
    public void feedbackSendsTheUploadedImageUrls() throws Exception {
        File image = File.createTempFile("shot", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        FileUploadTask.UploadParams params =
                new FileUploadTask.UploadParams(Collections.singletonList(image), "It broke", "me@example.com");

        ApiResult result = (ApiResult) new FileUploadTask().exec(params);
        assertEquals(10000, result.code);
        assertEquals(1, device().uploads.size());
        assertTrue(device().uploads.get(0).endsWith(image.getName()));
        JSONObject feedback = new JSONObject(device().feedbacks.get(0));
        assertEquals(device().uploads.get(0), feedback.getJSONArray("feedback_image").getString(0));
        assertEquals("It broke", feedback.getString("feedback_content"));
    }
}
