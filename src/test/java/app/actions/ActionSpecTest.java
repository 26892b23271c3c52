/*
 * Checks that ActionSpec parses a semicolon-separated "name" string into typed actions with quoted
 * arguments, and that handleTidAction stores a tid only for well-formed setResult actions.
 * Robolectric's application supplies real shared preferences.
 */
package app.actions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import global.ApplicationHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionSpecTest {
    @Test
    public void parsesEachPrefixAndArguments() throws Exception {
        // Empty, "none" and unknown items give no action; quotes and spaces after commas are
        // stripped, and parentheses inside quotes stay.
        ArrayList<ActionSpec> actions = ActionSpec.parseActions(new JSONObject().put("name",
                "js://wappay('a', 'b');none;;loc:openweb('x(1)',  '\"y\"', '');bogus;loc:exit;js://update)x(;"
                        + "js://localWebPay;loc:setResult('tid','T')"));
        List<String> seen = new ArrayList<>();
        for (ActionSpec action : actions) {
            seen.add(action.type + (action.args == null ? "" : String.join("|", action.args)));
        }
        // Each entry is the type number followed by its arguments joined with "|", e.g. "5tid|T"
        // for setResult.
        assertEquals(List.of("2a|b", "4x(1)|y|", "6", "3", "7", "5tid|T"), seen);
        assertTrue(ActionSpec.parseActions(null).isEmpty());
        assertTrue(ActionSpec.parseActions(new JSONObject()).isEmpty());
    }

    @Test
    public void tidIsSavedOnlyWithThreeNonEmptyArguments() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The global holder gets the Robolectric application before any action is handled.
        ApplicationHolder.getInstance().context = app;
        SharedPreferences prefs = app.getSharedPreferences("tid_storage", Context.MODE_PRIVATE);
        for (ActionSpec action : ActionSpec.parseActions(new JSONObject().put("name",
                "loc:setResult('tid', 'T1', 'K1');loc:setResult('tid', 'T2', '');loc:setResult('id', 'T3', 'K3');loc:setResult"))) {
            ActionSpec.handleTidAction(action);
        }
        // Only the first action is kept: the later ones have an empty key, a first argument other
        // than "tid", or no arguments, and none of them overwrites it.
        assertArrayEquals(new String[] {"T1", "K1"}, new String[] {prefs.getString("tid", null), prefs.getString("key", null)});
    }
}
