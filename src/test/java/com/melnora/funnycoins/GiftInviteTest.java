/*
 * Drives the Gift and Invite tabs after logging in as the data's user, who has 26000 coins. The
 * gift tests choose a card type from the dropdown and redeem rewards from the list. They then
 * check the coins on the main bar, the toast and the request line on Home. A failed send and a
 * reward costing more than the balance both leave the coins at 26000. The invite tests send codes
 * and check the refusals, the 200-coin bonus and the view shown when a code was entered before.
 */
package com.melnora.funnycoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melnora.funnycoins.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GiftInviteTest extends AppTestCase {

    private MainActivity main;

    private void openTab(int layout) throws Exception {
        startServer();
        main = login("ann@example.com", "ann-pass");
        main.findViewById(layout).performClick();
    }

    /**
     * Builds the row view straight from the adapter, so the row need not be laid out on screen.
     */
    private View reward(int position) {
        ListView list = (ListView) main.findViewById(R.id.gift_lv_reward);
        return list.getAdapter().getView(position, null, list);
    }

    private void redeem(int position) {
        // Presses the row's points button, which starts the redeem for that reward.
        reward(position).findViewById(R.id.item_card_btn_point).performClick();
    }

    /** Opens the Home tab, waits for its first gift request line and checks it. */
    private void assertFirstRequestOnHome(String line) {
        main.findViewById(R.id.main_layout_home).performClick();
        // The line appears only after Home's history request returns, so the test waits for it.
        waitUntil(() -> ((TextView) main.findViewById(R.id.home_hisory_coins_tv_line_1)).isShown());
        assertShown(line, (TextView) main.findViewById(R.id.home_hisory_coins_tv_line_1));
    }

    @Test
    public void redeemDeductsCoinsPostsRequestAndHomeShowsIt() throws Exception {
        openTab(R.id.main_layout_gift);
        AutoCompleteTextView type = (AutoCompleteTextView) main.findViewById(R.id.gift_act_type);
        main.findViewById(R.id.gift_iv_drop_down).performClick();
        // This data has three card types in the dropdown.
        assertEquals(3, type.getAdapter().getCount());
        // Runs the work posted by the click before an entry is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the second entry, Visa, reloads the reward list with Visa's four cards.
        type.setListSelection(1);
        type.performCompletion();
        assertEquals("Visa", type.getText().toString());
        assertEquals(4, ((ListView) main.findViewById(R.id.gift_lv_reward)).getAdapter().getCount());
        assertEquals("Visa Gift Card", ((TextView) reward(0).findViewById(R.id.item_card_tv_name_card)).getText().toString());

        redeem(0);
        // 26000 minus the 15000 reward gives 11000, shown right after the click and before the
        // reply is awaited.
        assertEquals("11000", text(main, R.id.main_point));
        assertEquals("Your request has been sent", awaitToast());

        // Home lists the request with its amount and card type.
        assertFirstRequestOnHome("Convert 15000 by Visa");
        assertEquals("11000", text(main, R.id.home_payment_tv_coinnumber));
    }

    @Test
    public void redeemWithoutPickingAsksForTheAmazonCardShown() throws Exception {
        openTab(R.id.main_layout_gift);
        // No type was chosen, so the list still holds the first type's cards, and row 0 is an
        // Amazon.com card.
        redeem(0);
        assertEquals("Your request has been sent", awaitToast());
        assertFirstRequestOnHome("Convert 15000 by Amazon.com");
    }

    @Test
    public void redeemThatFailsToSendGivesTheCoinsBackAndSaysSo() throws Exception {
        openTab(R.id.main_layout_gift);
        // With the server stopped the post fails, and the 15000 taken on the click is added back,
        // giving 26000 again.
        server.stop();
        redeem(0);
        assertEquals("Your request has not been sent", awaitToast());
        assertEquals("26000", text(main, R.id.main_point));
    }

    @Test
    public void rewardWorthMoreThanTheCoinsIsRefusedAndNotPosted() throws Exception {
        openTab(R.id.main_layout_gift);
        // Row 3 costs more than 26000, so the toast is already there without waiting, and Home's
        // history stays empty.
        redeem(3);
        assertEquals("Your point not enough", ShadowToast.getTextOfLatestToast());
        assertEquals("26000", text(main, R.id.main_point));
        main.findViewById(R.id.main_layout_home).performClick();
        waitUntil(() -> ((TextView) main.findViewById(R.id.home_tv_hisory_coins_norecord)).isShown());
    }

    private EditText inviteField() {
        return (EditText) main.findViewById(R.id.invite_edt_invite_code);
    }

    private void sendInvite(String code) {
        inviteField().setText(code);
        main.findViewById(R.id.invite_btn_update_code).performClick();
    }

    @Test
    public void friendsCodeAddsTwoHundredCoinsAndHidesTheField() throws Exception {
        openTab(R.id.main_layout_invite);
        // The field and button show once the invite reply says that no code was entered yet.
        waitUntil(() -> inviteField().isShown() && main.findViewById(R.id.invite_btn_update_code).isShown());
        // Another user's unique code in the data; 26000 plus 200 gives 26200.
        sendInvite("1700000000002");
        assertEquals("You got 200 coins", awaitToast());
        assertEquals("26200", text(main, R.id.main_point));
        assertFalse(inviteField().isShown());
        assertFalse(main.findViewById(R.id.invite_btn_update_code).isShown());
        main.findViewById(R.id.main_layout_home).performClick();
        // Home shows the same updated balance.
        assertEquals("26200", text(main, R.id.home_payment_tv_coinnumber));
    }

    @Test
    public void emptyOwnAndUnknownCodesAreRefused() throws Exception {
        openTab(R.id.main_layout_invite);
        waitUntil(() -> inviteField().isShown());
        // A blank code is refused with an error on the field.
        sendInvite(" ");
        assertEquals(main.getString(R.string.check_invite_code), inviteField().getError());
        // The user's own unique code gets a different error.
        sendInvite("1700000000001");
        assertEquals(main.getString(R.string.check_invite_code_1), inviteField().getError());
        // An unknown code is refused with a toast, and the coins stay unchanged.
        sendInvite("42");
        assertEquals("This invite code does not exist", awaitToast());
        assertEquals("26000", text(main, R.id.main_point));
        assertTrue(inviteField().isShown());
    }

    @Test
    public void codeEnteredBeforeIsShownInsteadOfTheField() throws Exception {
        // Edits the logged-in user's record so an invite code is already set, in place of "0".
        startServer("\"unique_code\": \"1700000000001\", \"invite_code\": \"0\"",
                "\"unique_code\": \"1700000000001\", \"invite_code\": \"1700000000003\"");
        main = login("ann@example.com", "ann-pass");
        main.findViewById(R.id.main_layout_invite).performClick();
        waitUntil(() -> main.findViewById(R.id.invite_tv).isShown());
        assertEquals("1700000000003", text(main, R.id.invite_tv));
        assertFalse(inviteField().isShown());
    }
}
