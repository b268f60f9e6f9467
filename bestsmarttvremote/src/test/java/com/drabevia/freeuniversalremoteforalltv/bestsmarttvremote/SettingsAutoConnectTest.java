package com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Robo.start;
import static testsupport.Robo.tagged;
import static testsupport.Robo.tap;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsAutoConnectTest {
    @Test
    public void autoConnectDisablesTheManualRows() throws Exception {
        tvsetting screen = start(tvsetting.class).get();

        // Turning auto connect on stores "true" and disables the three manual rows; tapping a
        // disabled row opens no dialog.
        tap(tagged(screen, "autoconnect_toggle"));
        assertTrue(((CheckBox) screen._chk_autoconnect.getObject()).isChecked());
        assertEquals("true", tvsetting._read_config("automode", "teknom.db"));
        for (String row : new String[]{"connection_modes", "tv_models", "setip"}) {
            assertFalse(row, tagged(screen, row).isEnabled());
        }
        tap(tagged(screen, "connection_modes"));
        assertNull(ShadowDialog.getLatestDialog());

        // Turning it off stores "false" and enables the rows again.
        tap(tagged(screen, "autoconnect_toggle"));
        assertEquals("false", tvsetting._read_config("automode", "teknom.db"));
        for (String row : new String[]{"connection_modes", "tv_models", "setip"}) {
            assertTrue(row, tagged(screen, row).isEnabled());
        }
    }
}
