/*
 * Checks the network actions against the in-process RewardsServer, which records every request and
 * keeps a per-device account that the tests read back through the NetTestBase helpers (requests(),
 * device(), the keys and secrets). failure() runs an action that must throw, and consume() builds
 * a consume request; the tests then check request signing, the server error codes each action
 * turns into an ActionException, the goods filter by redeem way, pending settlements sent ahead of
 * a consume, and the wallet sync sent once before the first request.
 */
package net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.File;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import app.action.ActionException;
import app.action.ClaimAction;
import app.action.ConsumeAction;
import app.action.GoodsAction;
import app.action.ImgUploadAction;
import app.action.RaffleAction;
import app.action.RedeemActionV2;
import app.action.UserInfoAction;
import dalnetro.core.data.repo.EventRepository;
import dalnetro.core.data.repo.RepositoryManager;
import dalnetro.core.data.repo.UserRepository;
import net.ellazo.BaseApiCall;
import net.ellazo.bean.ConsumeRequest;
import net.ellazo.bean.Goods;
import net.ellazo.bean.RedeemRequest;
import net.ellazo.bean.SlotInfo;
import rewards.RewardsServer;

/**
 * The rules the jobs rest on: signing, the error codes each action maps, the goods filter,
 * settlement and sync.
 */
public class ServerRulesTest extends NetTestBase {

    /**
     * Returns the ActionException that fetch throws; if fetch returns normally, fail() throws an
     * AssertionError, so the trailing return null is never reached.
     */
    static ActionException failure(BaseApiCall<?> action) throws Exception {
        try {
            action.fetch();
        } catch (ActionException e) {
            return e;
        }
        fail("expected ActionException from " + action.tag);
        return null;
    }

    /**
     * priceType is 1 in every test here, and price stays a decimal string because the request
     * field is a String.
     */
    static ConsumeAction consume(String order, String price, int type) {
        ConsumeRequest request = new ConsumeRequest();
        request.orderId = order;
        request.price = price;
        request.priceType = type;
        return new ConsumeAction(request);
    }

    @Test
    public void requestsAreSignedWithTheSecretsOverMethodPathHostAndBody() throws Exception {
        new UserInfoAction().fetch();
        RewardsServer.Req get = requests("/api/v2/user").get(0);
        // The signed text is method, path, host and body joined by newlines; a GET has no body, so
        // the text ends with the newline after the host.
        assertEquals(RewardsServer.sign(SECRET, "GET\n/api/v2/user\n127.0.0.1\n"), get.authorization);
        // The api key travels in the query and is not part of the signed text.
        assertTrue(get.query.contains("api_key=" + KEY));

        // A claim needs the SlotInfo of a drawn play, so a raffle is fetched first.
        SlotInfo play = new RaffleAction(true, new int[]{1}).fetch();
        new ClaimAction(play).fetch();
        RewardsServer.Req post = requests("/api/v2/claim").get(0);
        assertEquals("{}", post.body);
        // Here the body "{}" is the last part of the signed text.
        assertEquals(RewardsServer.sign(SECRET, "POST\n/api/v2/claim\n127.0.0.1\n{}"), post.authorization);

        File image = File.createTempFile("shot", ".png");
        new ImgUploadAction(image).fetch();
        RewardsServer.Req upload = requests("/api/v1/upload").get(0);
        // An upload is signed with the upload secret and sent in authToken, and the authorization
        // header is left unset.
        assertEquals(RewardsServer.sign(UP_SECRET, "POST\n/api/v1/upload\n127.0.0.1\n"), upload.authToken);
        assertNull(upload.authorization);

        // A request signed with another secret is refused.
        RewardsServer.setKeys(KEY, "other-secret", UP_KEY, UP_SECRET);
        // The server now checks with "other-secret" while the client still signs with SECRET, so
        // the server answers 10002 and it surfaces as mErr.
        assertEquals(10002, failure(new UserInfoAction()).mErr);
    }

    @Test
    public void errorCodesBecomeTheActionsExceptions() throws Exception {
        RewardsServer.putGoods(5, "Sold out", "1.00", 1, 1, 0);
        RedeemRequest redeem = new RedeemRequest();
        redeem.goodsId = 5;
        // The server refuses goods 5, and both its code 10013 and its message text reach the
        // exception unchanged.
        ActionException outOfStock = failure(new RedeemActionV2(redeem));
        assertEquals(10013, outOfStock.mErr);
        assertEquals("Out of stock back here tomorrow!", outOfStock.getMessage());

        device().cash = new BigDecimal("1.00");
        // With 1.00 in cash, a 2.00 consume gets 10016; a 1.00 consume of o-2 succeeds, and
        // repeating order o-2 gets 10017.
        assertEquals(10016, failure(consume("o-1", "2.00", 1)).mErr);
        consume("o-2", "1.00", 1).fetch();
        assertEquals(10017, failure(consume("o-2", "1.00", 1)).mErr);

        // 10003 (the play drawn before, not claimed yet) is taken as the result.
        SlotInfo first = new RaffleAction(true, new int[]{2}).fetch();
        SlotInfo again = new RaffleAction(true, new int[]{2}).fetch();
        // Both draws return the same play_id because the second one is answered with 10003 and the
        // earlier play.
        assertEquals(first.play_id, again.play_id);

        new ClaimAction(first).fetch();
        // Once the play is claimed, a second claim of it fails with the error that
        // isDuplicatedClaim() recognises.
        assertTrue(failure(new ClaimAction(first)).isDuplicatedClaim());

        // Event 2 is replaced with new settings, after which the next raffle on it fails with the
        // error isEventExpired() recognises.
        RewardsServer.putEvent(2, 2, 2, 1000, 2, 4, "0.10");
        assertTrue(failure(new RaffleAction(true, new int[]{2})).isEventExpired());
    }

    @Test
    public void goodsAreFilteredByRedeemWayAndCarryTheServerCurrency() throws Exception {
        // Goods 1 and 3 are redeemed one way, goods 2 the other.
        assertEquals(3, new GoodsAction(0).fetch().size());
        // Redeem way 0 lists all three goods, and way 1 lists only goods 2, which carries the
        // server's currency symbol USD.
        List<Goods> way2 = new GoodsAction(1).fetch();
        assertEquals(1, way2.size());
        assertEquals(2, way2.get(0).id);
        assertEquals("USD", way2.get(0).mCurrencySymbol);

        RewardsServer.goods.remove(2);
        // With goods 2 removed, way 1 has nothing to list, and the action reports mErr -10001
        // instead of returning an empty list.
        assertEquals(-10001, failure(new GoodsAction(1)).mErr);
    }

    @Test
    public void pendingSettlementGoesFirstAndBlocksOnlyAConsumeWhenItFails() throws Exception {
        EventRepository repo = RepositoryManager.getInstance(app).getEventRepository();
        SlotInfo play = new RaffleAction(true, new int[]{3}).fetch();
        // The drawn play is marked pending, so the next request must settle it first.
        repo.setPendingSettlements(Collections.singletonList(play));

        consume("o-1", "0.05", 1).fetch();
        List<RewardsServer.Req> settle = requests("/api/v2/settlement");
        assertEquals(1, settle.size());
        // The settlement request is recorded before the consume request.
        assertTrue(RewardsServer.requests.indexOf(settle.get(0)) < RewardsServer.requests.indexOf(requests("/api/v2/consume").get(0)));
        // compareTo is used rather than equals so that the check ignores the scale of the
        // BigDecimal.
        assertEquals(0, new BigDecimal("0.05").compareTo(device().cash));
        // A settlement the server accepts is removed from the pending list.
        assertTrue(repo.getPendingSettlements().isEmpty());

        // A settlement the server refuses stays pending: a user info request still goes through,
        // a consume does not.
        SlotInfo unknown = new SlotInfo();
        unknown.play_id = 999;
        repo.setPendingSettlements(Collections.singletonList(unknown));
        new UserInfoAction().fetch();
        assertEquals(1, repo.getPendingSettlements().size());
        // The failed settlement blocks the consume with mErr -1, and the server never records
        // order o-2.
        assertEquals(-1, failure(consume("o-2", "0.01", 1)).mErr);
        assertFalse(device().consumed.contains("o-2"));
    }

    @Test
    public void theWalletIsUploadedOnceBeforeTheFirstRequest() throws Exception {
        UserRepository users = RepositoryManager.getInstance(app).getUserRepository();
        // Clearing the flag makes the next action upload the wallet before its own request.
        users.preferences.putBoolean("data_synced", false);

        new UserInfoAction().fetch();
        RewardsServer.Req sync = requests("/api/v2/user/sync").get(0);
        // The wallet holds nothing, so both balances are sent as zero.
        assertEquals("{\"coins\":\"0\",\"dollars\":0}", sync.body);
        // The sync request is recorded before the user request it came ahead of.
        assertTrue(RewardsServer.requests.indexOf(sync) < RewardsServer.requests.indexOf(requests("/api/v2/user").get(0)));
        assertTrue(users.isDataSynced());

        new UserInfoAction().fetch();
        // The flag is now set, so a second fetch sends no further sync.
        assertEquals(1, requests("/api/v2/user/sync").size());

        // Synced before on the server (10009): the flag is set and the request goes on.
        users.preferences.putBoolean("data_synced", false);
        new UserInfoAction().fetch();
        // The server answers this second sync with 10009, which still sets the flag and lets the
        // user request go through.
        assertEquals(2, requests("/api/v2/user/sync").size());
        assertTrue(users.isDataSynced());
    }
}
