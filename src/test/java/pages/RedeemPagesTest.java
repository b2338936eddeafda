/*
 * Runs the cash, gift card and cash-out pages through their RedeemView and RedeemPresenter
 * modules. openCash() gives the device 10 in cash, opens the detail page through the bridge and
 * taps the credit bar's cash. choose() taps a product row and returns the redeem form, and fill()
 * and addPhoto() complete it. The tests check a redeem the server records, the form checks that
 * send no request, a product that sold out meanwhile, a gift card redeemed for tokens, and the
 * cash-out page opened from the bridge.
 */
package pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.slot.dialog.GiftCardDetailDialog;
import com.cs.bd.dalnetro.core.activity.slot.dialog.RedeemDialog;
import com.cs.bd.dalnetro.core.service.DalneTroService;
import com.cs.bd.dalnetro.core.ui.cashout.CashOutActivity;
import com.cs.bd.dalnetro.core.ui.giftcard.GiftCardActivity;
import com.pribenia.fruitmaster.unityevent.UnityEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import app.slot.detail.presenter.CashActivity;
import app.slot.detail.presenter.RedeemPresenter;
import app.slot.detail.presenter.RedeemView;
import app.slot.detail.view.SlotDetailActivity;
import app.slot.detail.view.SlotDetailView;
import framework.host.BaseActivity;
import rewards.RewardsServer;
import testutil.AppHost;

/** The cash, cash-out and token pages, and the redeem rules. */
@RunWith(RobolectricTestRunner.class)
public class RedeemPagesTest extends PagesTest {

    /** The cash page as the detail page's credit bar opens it. */
    CashActivity openCash() {
        start();
        // The cash is set before any page opens, so the pages show 10.00.
        device().cash = new BigDecimal("10");
        UnityEventHandler.getInstance().ShowDalneTroDetailBridge();
        idle();
        SlotDetailActivity detail = open(SlotDetailActivity.class);
        // Tapping the cash in the detail page's credit bar is what starts CashActivity.
        detail.host.getModule(SlotDetailView.class).creditBar.cashView.performClick();
        return open(CashActivity.class);
    }

    static RedeemView view(BaseActivity page) {
        return page.host.getModule(RedeemView.class);
    }

    /** Chooses the product of the row and gives the redeem form that opens. */
    static RedeemDialog choose(BaseActivity page, int row) {
        view(page).productList.getChildAt(row).performClick();
        idle();
        // The result is null when the tap opened no form, as with a sold-out product.
        return page.host.getModule(RedeemPresenter.class).redeemDialog;
    }

    static void fill(RedeemDialog form, String email) {
        form.firstNameEdit.setText("Ann");
        form.lastNameEdit.setText("Lee");
        form.emailEdit.setText(email);
        form.paypalEdit.setText("ann@paypal.test");
    }

    static void addPhoto(BaseActivity page, RedeemDialog form) throws Exception {
        form.addPhotoButton.performClick();
        pickImage(page);
    }

    @Test
    public void cashPageRedeemsAProductInStockAndTheServerRecordsIt() throws Exception {
        CashActivity page = openCash();
        assertEquals(Arrays.asList("Gift card 5", "PayPal 1"), texts(view(page).productList, R.id.tv_name));
        assertEquals("USD 10.00", view(page).creditBar.cashView.getText().toString());

        // Row 1 is "PayPal 1", which the server records as goods 2.
        RedeemDialog form = choose(page, 1);
        assertTrue(form.isShowing());
        fill(form, "ann@example.com");
        addPhoto(page, form);
        // The picked image adds one photo file to the form.
        assertEquals(1, form.photoFiles.size());
        form.submitButton.performClick();
        idle();

        assertEquals(1, device().redeems.size());
        assertEquals(2, device().redeems.get(0).get("goods_id").getAsInt());
        assertEquals("ann@paypal.test", device().redeems.get(0).get("pay_account").getAsString());
        List<String> sent = calls(null);
        sent.retainAll(Arrays.asList("POST /api/v1/upload", "POST /api/v2/redeem"));
        // The photo is uploaded first, then the redeem is sent.
        assertEquals(Arrays.asList("POST /api/v1/upload", "POST /api/v2/redeem"), sent);
        assertFalse(form.isShowing());
        assertEquals(page.getString(R.string.dalnetro_redeem_success), ShadowToast.getTextOfLatestToast());
        // 10.00 - 1.00 = 9.00, so this redeem takes 1.00 from the cash.
        assertEquals("USD 9.00", view(page).creditBar.cashView.getText().toString());
    }

    @Test
    public void theFormIsRefusedWithoutARequest() throws Exception {
        CashActivity page = openCash();
        RedeemDialog form = choose(page, 0);

        // The form checks in this order: an empty field, then a missing photo, then an email in
        // the wrong shape; each check shows its toast and keeps the form open.
        fill(form, "");
        form.submitButton.performClick();
        assertEquals(page.getString(R.string.dalnetro_information_empty), ShadowToast.getTextOfLatestToast());

        fill(form, "ann@example.com");
        form.submitButton.performClick();
        assertEquals(page.getString(R.string.dalnetro_redeem_photo_missing_tips), ShadowToast.getTextOfLatestToast());

        addPhoto(page, form);
        // fill() writes every field again, so only the email changes between attempts.
        fill(form, "not-an-email");
        form.submitButton.performClick();
        idle();
        assertEquals(page.getString(R.string.dalnetro_invalid_email), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        // None of the failed checks sent a redeem or an upload.
        assertTrue(calls("/api/v2/redeem").isEmpty());
        assertTrue(calls("/api/v1/upload").isEmpty());
    }

    @Test
    public void aProductSoldOutMeanwhileOpensNoFormAndTheListReloads() {
        CashActivity page = openCash();
        // The stocks are 10 and 5; goods 2 then sells out on the server only.
        assertEquals(Arrays.asList("10", "5"), texts(view(page).productList, R.id.tv_stock));
        RewardsServer.goods.get(2).stock = 0;

        // The tap opens no form and reloads the list, which now shows a stock of 0 with the
        // loading view hidden.
        assertNull(choose(page, 1));
        assertEquals(Arrays.asList("10", "0"), texts(view(page).productList, R.id.tv_stock));
        assertEquals(View.GONE, view(page).getLoading().getVisibility());
    }

    @Test
    public void tokenPageShowsAGiftCardsDetailAndRedeemsItForTokens() throws Exception {
        start();
        device().points = 5000;
        // The service command with KEY_CMD 4 starts the gift card page directly.
        AppHost.service.onStartCommand(new Intent(AppHost.application, DalneTroService.class)
                .putExtra(DalneTroService.KEY_CMD, 4), 0, 100);
        GiftCardActivity page = open(GiftCardActivity.class);
        assertEquals(Arrays.asList("Coupon"), texts(view(page).productList, R.id.tv_name));
        assertEquals("5000", view(page).creditBar.tokenView.getText().toString());

        view(page).productList.getChildAt(0).performClick();
        GiftCardDetailDialog detail = view(page).giftCardDialog;
        assertTrue(detail.isShowing());
        // The token cost is shown with a thousands separator.
        assertEquals("1,000", ((android.widget.TextView) detail.findViewById(R.id.tv_total_token)).getText().toString());
        assertEquals(View.VISIBLE, detail.redeemButton.getVisibility());
        detail.redeemButton.performClick();
        idle();

        RedeemDialog form = page.host.getModule(RedeemPresenter.class).redeemDialog;
        fill(form, "ann@example.com");
        addPhoto(page, form);
        form.submitButton.performClick();
        idle();
        assertEquals(3, device().redeems.get(0).get("goods_id").getAsInt());
        // 5000 - 1000 = 4000 tokens, both on the server and in the credit bar.
        assertEquals(4000, device().points);
        assertEquals("4000", view(page).creditBar.tokenView.getText().toString());
    }

    @Test
    public void cashOutPageOpensFromTheBridge() {
        start();
        UnityEventHandler.getInstance().ShowDalneTroCashOutBridge();
        idle();
        // peek leaves the start in place, so open() can still take it below.
        Intent started = Shadows.shadowOf(AppHost.application).peekNextStartedActivity();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        CashOutActivity page = open(CashOutActivity.class);
        assertEquals(Arrays.asList("Gift card 5", "PayPal 1"), texts(view(page).productList, R.id.tv_name));
        // This test never sets the cash, so the page shows 0.00.
        assertEquals("USD 0.00", view(page).creditBar.cashView.getText().toString());
    }
}
