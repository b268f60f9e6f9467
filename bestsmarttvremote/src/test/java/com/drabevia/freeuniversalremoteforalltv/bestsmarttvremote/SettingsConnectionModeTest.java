package com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Robo.answer;
import static testsupport.Robo.start;
import static testsupport.Robo.tagged;
import static testsupport.Robo.tap;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsConnectionModeTest {
    private int checked;

    @Test
    public void thePickedModeIsStoredAndACancelStoresNothing() throws Exception {
        tvsetting screen = start(tvsetting.class).get();

        // The dialog opens with the stored choice checked, position 0 at first; picking position 2
        // stores "irport".
        answer(list -> {
            checked = list.getListView().getCheckedItemPosition();
            shadowOf(list).clickOnItem(2);
        });
        tap(tagged(screen, "connection_modes"));
        assertEquals(0, checked);
        assertEquals("irport", tvsetting._read_config("selectedmode", "teknom.db"));

        // Reopening checks position 2, the last pick; position 1 stores "irblaster".
        answer(list -> {
            checked = list.getListView().getCheckedItemPosition();
            shadowOf(list).clickOnItem(1);
        });
        tap(tagged(screen, "connection_modes"));
        assertEquals(2, checked);
        assertEquals("irblaster", tvsetting._read_config("selectedmode", "teknom.db"));

        // A cancelled dialog leaves the stored mode as it was.
        answer(AlertDialog::cancel);
        tap(tagged(screen, "connection_modes"));
        assertEquals("irblaster", tvsetting._read_config("selectedmode", "teknom.db"));
    }
}
