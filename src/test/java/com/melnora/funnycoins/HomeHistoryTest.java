/*
 * Checks what the home screen and the history tabs show, under Robolectric, against the test
 * server each test starts. Each test reaches MainActivity by login or by registration. It then
 * waits for the views that fill from asynchronous server replies before asserting, because those
 * views are empty until the replies land. Home checks read the text and visibility of fixed line
 * views, and history checks go through assertRow.
 */
package com.melnora.funnycoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnora.funnycoins.activity.MainActivity;
import com.melnora.funnycoins.activity.RegisterActivity;
import com.melnora.funnycoins.history.fragment.HistoryConversationFragment;
import com.melnora.funnycoins.history.fragment.HistoryGetGiftFragment;

import org.junit.Test;

public class HomeHistoryTest extends AppTestCase {

    /**
     * Passed to startServer as a pair: an empty requests list, and a list with one Visa request
     * for 15000 coins in Pending status. Both the home line "Convert 15000 by Visa" and the gift
     * tab row come from that one request.
     */
    private static final String[] ONE_REQUEST = {"\"requests\": []",
            "\"requests\": [{\"user_id\": \"1\", \"gift\": \"Visa\", \"time\": \"2026-12-05 10-00-00\", \"coins\": \"15000\", \"status\": \"Pending\"}]"};

    /**
     * findViewById gives null for an id absent from the current layout, so the isShown and getText
     * calls made on the result would then throw.
     */
    private TextView view(MainActivity main, int id) {
        return (TextView) main.findViewById(id);
    }

    @Test
    public void homeShowsCoinsLatestThreeEarningsAndGiftRequestsFromServer() throws Exception {
        startServer(ONE_REQUEST);
        MainActivity main = login("ann@example.com", "ann-pass");
        // Waits on the gift request line, which fills from a server reply; the assertions below
        // run only once it is visible.
        waitUntil(() -> view(main, R.id.home_hisory_coins_tv_line_1).isShown());
        assertEquals("26000", view(main, R.id.home_payment_tv_coinnumber).getText().toString());
        assertShown("Get 300 From ADSCEND", view(main, R.id.home_conversation_tv_line_1));
        assertShown("Get 2500 From SUPERSONIC", view(main, R.id.home_conversation_tv_line_2));
        assertShown("Get 500 From WOOBI", view(main, R.id.home_conversation_tv_line_3));
        assertFalse(view(main, R.id.home_tv_conversation_norecord).isShown());
        assertShown("Convert 15000 by Visa", view(main, R.id.home_hisory_coins_tv_line_1));
        assertFalse(view(main, R.id.home_hisory_coins_tv_line_2).isShown());
        assertFalse(view(main, R.id.home_tv_hisory_coins_norecord).isShown());
    }

    @Test
    public void homeWithNoRecordsShowsBothNoRecordLabels() throws Exception {
        startServer();
        // Registers a new account instead of logging in, so the test meets the case with no
        // earnings and no gift requests, where both no-record labels must show.
        RegisterActivity register = launch(RegisterActivity.class, new Intent());
        submitRegister(register, "dan@example.com", "dan-pass", "dan-pass");
        MainActivity main = follow(MainActivity.class);
        waitUntil(() -> view(main, R.id.home_tv_conversation_norecord).isShown()
                && view(main, R.id.home_tv_hisory_coins_norecord).isShown());
        assertFalse(view(main, R.id.home_conversation_tv_line_1).isShown());
        assertFalse(view(main, R.id.home_hisory_coins_tv_line_1).isShown());
    }

    @Test
    public void historyTabsListEarningsAndGiftRequestsWithTheirIcons() throws Exception {
        startServer(ONE_REQUEST);
        MainActivity main = login("ann@example.com", "ann-pass");
        // The history tab opens on HistoryConversationFragment. Clicking
        // history_layout_conversation switches to HistoryGetGiftFragment, and
        // history_layout_history switches back, as the three assertRow calls check.
        main.findViewById(R.id.main_layout_history).performClick();
        assertRow(main, HistoryConversationFragment.class, 4, "Answer a survey", "2026-12-04 08:45", "300", "coins", R.mipmap.ic_adsenced);

        main.findViewById(R.id.history_layout_conversation).performClick();
        assertRow(main, HistoryGetGiftFragment.class, 1, "Visa", "2026-12-05 10-00-00", "15000", "Pending", R.mipmap.ic_hoicham);

        main.findViewById(R.id.history_layout_history).performClick();
        assertRow(main, HistoryConversationFragment.class, 4, "Answer a survey", "2026-12-04 08:45", "300", "coins", R.mipmap.ic_adsenced);
    }

    /**
     * Waits until the fragment in history_layout_content has the given class and the list has an
     * adapter. Both fragments use the same list id, so without the class check the previous
     * fragment's list could be read. Only row 0 is built, with no recycled view. Its icon is
     * compared through the Robolectric shadow's source resource id.
     */
    private void assertRow(MainActivity main, Class<?> fragment, int count, String name, String time, String coins, String status, int icon) {
        waitUntil(() -> fragment.isInstance(main.getFragmentManager().findFragmentById(R.id.history_layout_content))
                && ((ListView) main.findViewById(R.id.history_get_gift_lv)).getAdapter() != null);
        ListView list = (ListView) main.findViewById(R.id.history_get_gift_lv);
        assertEquals(count, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.history_tv_history_name)).getText().toString());
        assertEquals(time, ((TextView) row.findViewById(R.id.history_tv_history_time)).getText().toString());
        assertEquals(coins, ((TextView) row.findViewById(R.id.history_tv_history_coins)).getText().toString());
        assertEquals(status, ((TextView) row.findViewById(R.id.history_tv_history)).getText().toString());
        assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.history_iv_type)).getDrawable()).getCreatedFromResId());
    }
}
