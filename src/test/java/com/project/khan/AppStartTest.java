/*
 * Robolectric tests run once for each variant, complete and richindia, checking the start-up
 * screens. The launcher entry must resolve to the login activity, and pressing Login with nothing
 * typed must show the blank-number error. The menu activity must show its eighteen buttons, and
 * the home grid must list seventeen items starting with Recharge. View ids come from the complete
 * package's R for both variants.
 */
package com.project.khan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.project.khan.complete.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class AppStartTest {

    @Parameters(name = "{0}")
    public static List<Object[]> variants() {
        return Variant.ALL;
    }

    private final Variant variant;

    /**
     * Receives the string from one Variant.ALL entry and resolves it to that variant's three
     * activity classes.
     */
    public AppStartTest(String name) {
        variant = new Variant(name);
    }

    @Test
    public void launcherOpensLoginWhichRefusesBlankMobileNumber() {
        // Building with the launcher intent, not a bare one, shows that the login activity is the
        // package's launcher entry.
        Intent launch = Variant.launcher(variant.login);
        assertNotNull(launch);
        Activity login = Robolectric.buildActivity(variant.login, launch).setup().get();

        login.findViewById(R.id.btn_login).performClick();

        assertEquals("Mobile Number field is blank.",
                ((TextView) login.findViewById(R.id.tv_error)).getText().toString());
    }

    @Test
    public void mainMenuAndHomeGridOpenWithTheirTilesAndItems() {
        Activity menu = Robolectric.buildActivity(variant.maintest).setup().get();
        // Ids button1 to button18 are looked up by name at run time; getIdentifier returns 0 for a
        // name that has no id.
        for (int i = 1; i <= 18; i++) {
            int id = menu.getResources().getIdentifier("button" + i, "id", menu.getPackageName());
            assertEquals(android.view.View.VISIBLE, menu.findViewById(id).getVisibility());
        }

        Activity home = Robolectric.buildActivity(variant.home).setup().get();
        GridView grid = home.findViewById(R.id.gridView1);
        // Drains the main looper so any work posted during setup has run before the adapter is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Seventeen items means positions 0 to 16; HomeScreenTest uses position 16 as the exit
        // item.
        assertEquals(17, grid.getAdapter().getCount());
        assertEquals("Recharge", ((TextView) grid.getAdapter().getView(0, null, grid)
                .findViewById(R.id.textViewgrid)).getText().toString());
    }
}
