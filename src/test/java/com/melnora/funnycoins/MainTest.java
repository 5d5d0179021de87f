/*
 * Checks MainActivity after a login against the test server: the bottom bar, the double back press
 * needed to leave, and logout from the settings popup. The bottom-bar test walks five parallel
 * arrays by one index, so entry i of each array must belong to the same tab. The arrays must
 * therefore keep the same order and length. Logout is checked in three places: the activity
 * started, the saved user row, and the LoginResponse singleton.
 */
package com.melnora.funnycoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnora.funnycoins.activity.LoginActivity;
import com.melnora.funnycoins.activity.MainActivity;
import com.melnora.funnycoins.appdb.DBEntity;
import com.melnora.funnycoins.appdb.DatabaseHandler;
import com.melnora.funnycoins.event.fragment.EventFragment;
import com.melnora.funnycoins.giftz.fragment.GiftzFragment;
import com.melnora.funnycoins.history.fragment.HistoryFragment;
import com.melnora.funnycoins.home.fragment.HomeFragment;
import com.melnora.funnycoins.invite.fragment.InviteFragment;
import com.melnora.funnycoins.user.entity.LoginResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTestCase {

    @Test
    public void bottomBarShowsEachItemsFragmentIconColourAndTitle() throws Exception {
        startServer();
        MainActivity main = login("ann@example.com", "ann-pass");
        assertEquals("26000", text(main, R.id.main_point));
        int[] layouts = {R.id.main_layout_history, R.id.main_layout_event, R.id.main_layout_gift, R.id.main_layout_invite, R.id.main_layout_home};
        int[] icons = {R.id.main_iv_history, R.id.main_iv_event, R.id.main_iv_gift, R.id.main_iv_invite, R.id.main_iv_home};
        int[] orange = {R.mipmap.mg_ic_history_orange, R.mipmap.ic_even_orange, R.mipmap.mg_ic_gift_orange, R.mipmap.mg_ic_share_orange, R.mipmap.mg_ic_home_orange};
        int[] labels = {R.id.main_tv_history, R.id.main_tv_event, R.id.main_tv_gift, R.id.main_tv_invite, R.id.main_tv_home};
        String[] titles = {"History", "Event", "Gift", "Invite", "Home"};
        Class<?>[] fragments = {HistoryFragment.class, EventFragment.class, GiftzFragment.class, InviteFragment.class, HomeFragment.class};
        for (int i = 0; i < layouts.length; i++) {
            main.findViewById(layouts[i]).performClick();
            // Runs the main looper's pending work, so the fragment change from the click is
            // applied before findFragmentById reads it.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getFragmentManager().findFragmentById(R.id.main_layout_main);
            assertEquals(fragments[i], shown.getClass());
            assertEquals(titles[i], text(main, R.id.main_tv_title));
            assertEquals(orange[i], shadowOf(((ImageView) main.findViewById(icons[i])).getDrawable()).getCreatedFromResId());
            assertEquals(main.getResources().getColor(R.color.colorEzLemonYellow), ((TextView) main.findViewById(labels[i])).getCurrentTextColor());
            // Checks that the next tab's label is back to colorTextBottom. The modulo wraps on the
            // last pass, so at i = 4 (Home) it checks labels[0], the History label selected in the
            // first pass.
            assertEquals(main.getResources().getColor(R.color.colorTextBottom), ((TextView) main.findViewById(labels[(i + 1) % labels.length])).getCurrentTextColor());
        }
    }

    @Test
    public void backTwiceLeavesWithClickBackBetween() throws Exception {
        startServer();
        MainActivity main = login("ann@example.com", "ann-pass");
        main.onBackPressed();
        // The first press only shows click_back and leaves the activity running; the second press
        // right after it finishes the activity.
        assertEquals(main.getString(R.string.click_back), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutMarksUserUnavailableResetsLoginAndOpensLogin() throws Exception {
        startServer();
        MainActivity main = login("ann@example.com", "ann-pass");
        main.findViewById(R.id.main_rl_setting).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Takes the popup's first child as the logout entry and checks its text before clicking,
        // so a reordered menu fails here instead of clicking the wrong entry.
        TextView logout = (TextView) ((LinearLayout) popup.getContentView()).getChildAt(0);
        assertEquals(main.getString(R.string.logout), logout.getText().toString());
        logout.performClick();
        follow(LoginActivity.class);
        // Reads row 1 through a new handler; logout must have marked it unavailable and cleared
        // the record held by LoginResponse.
        DBEntity saved = new DatabaseHandler(main).getUser("1");
        assertFalse(saved.isAvailable());
        assertNull(LoginResponse.getInstance().getRecord());
    }
}
