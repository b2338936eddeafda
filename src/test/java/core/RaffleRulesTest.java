/*
 * Checks the rules of the raffle table: used rows come back on a new server day, a server error on
 * one id moves the draw to the next row, and a table with no usable row draws nothing. Tests
 * either write the saved table and its last refresh time to prefs before start, or edit
 * DalneTroRaffle.table in place after it.
 */
package core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.config.PreferenceStore;
import app.dalnetro.DalneTroConstantTable;
import app.dalnetro.DalneTroRaffle;
import common.util.JsonUtils;
import rewards.RewardsServer;

/** The rules the raffle bridges rest on: the table's daily refresh, usable rows, server errors. */
@RunWith(RobolectricTestRunner.class)
public class RaffleRulesTest extends CoreTest {

    @Test
    public void usedRowsComeBackOnANewServerDay() {
        // Row 0 is used up with 5 draws left in total, row 1 for good.
        int[][] saved = new int[DalneTroConstantTable.defaultTable.length][];
        // Each default row is cloned, so the edits below never touch the shared default table.
        for (int i = 0; i < saved.length; i++) {
            saved[i] = DalneTroConstantTable.defaultTable[i].clone();
        }
        saved[0] = new int[]{0, 5};
        saved[1] = new int[]{0, 0};
        SharedPreferences prefs = PreferenceStore.getInstance().prefs;
        long today = RewardsServer.dayStart(RewardsServer.now());
        // The saved table and today's refresh time make the bridge treat the table as current.
        prefs.edit().putString("LUCKDOG_CONSTANT_TABLE", JsonUtils.toJson(saved))
                .putLong("LUCKDOG_CONSTANT_LAST_REFLUSH_TIME", today).apply();
        start();
        // Fetching credits keeps the server's time.
        bridge.GetCredits();
        idle();

        // Rows 0 and 1 are used up, so the first usable row is 2, giving 3.
        assertEquals(3, bridge.GetFaildIndex());

        // The game starts again the next day.
        DalneTroRaffle.table = null;
        // An hour before today's start falls on the day before, so the next read refreshes the
        // table.
        prefs.edit().putLong("LUCKDOG_CONSTANT_LAST_REFLUSH_TIME", today - 3600_000L).apply();
        assertEquals(1, bridge.GetFaildIndex());
        // Row 0 gets one draw back and keeps its 5; row 1, with 0 in its second column, stays at
        // zero.
        assertArrayEquals(new int[]{1, 5}, DalneTroRaffle.table[0]);
        assertArrayEquals(new int[]{0, 0}, DalneTroRaffle.table[1]);
    }

    @Test
    public void aServerErrorMovesOnToTheNextId() {
        start();
        // The server fails (HTTP 500) on a draw of lottery 1.
        RewardsServer.Ev broken = new RewardsServer.Ev();
        // These values make the server fail the draw of lottery 1.
        broken.id = -1;
        broken.status = 1;
        broken.limit = 1000;
        RewardsServer.events.put(1, broken);

        bridge.GetCashRewardBridge();
        idle();

        // The answer still comes, from row 1's raffle 2.
        assertEquals("104:1:USD0.10", lastResponse());
        assertEquals(Arrays.asList("1", "2"), draws());
        // Row 0 is given up; row 1 (raffle 2) has 5 of its 6 draws left.
        assertArrayEquals(new int[]{0, 1}, DalneTroRaffle.table[0]);
        assertArrayEquals(new int[]{5, 5}, DalneTroRaffle.table[1]);
    }

    @Test
    public void noUsableRowDrawsNothing() {
        start();
        // At start row 0 is usable, giving 1.
        assertEquals(1, bridge.GetFaildIndex());
        for (int[] row : DalneTroRaffle.table) {
            row[0] = 0;
        }
        // 0 means no usable row.
        assertEquals(0, bridge.GetFaildIndex());
        bridge.GetCashRewardBridge();
        idle();
        // 104 with kind and amount 0, and no draw reaches the server.
        assertEquals("104:0:0", lastResponse());
        assertEquals(0, draws().size());
    }
}
