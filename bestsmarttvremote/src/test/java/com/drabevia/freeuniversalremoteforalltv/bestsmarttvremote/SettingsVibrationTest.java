package com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Robo.start;
import static testsupport.Robo.tagged;
import static testsupport.Robo.tap;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsVibrationTest {
    @Test
    public void tappingTheRowTogglesAndStoresVibration() throws Exception {
        ActivityController<tvsetting> controller = start(tvsetting.class);

        // Vibration starts on, so the first tap turns it off in the checkbox, the stored setting
        // and main's flag.
        tap(tagged(controller.get(), "vibrate_toggle"));
        assertFalse(((CheckBox) controller.get()._chk_vibrate.getObject()).isChecked());
        assertEquals("false", tvsetting._read_config("vibrate", "teknom.db"));
        assertFalse(main._vibrateenabled);

        // A new screen must take the checkbox state from the stored setting.
        controller.pause().stop().destroy();
        tvsetting again = start(tvsetting.class).get();
        assertFalse(((CheckBox) again._chk_vibrate.getObject()).isChecked());
        tap(tagged(again, "vibrate_toggle"));
        assertTrue(((CheckBox) again._chk_vibrate.getObject()).isChecked());
        assertEquals("true", tvsetting._read_config("vibrate", "teknom.db"));
        assertTrue(main._vibrateenabled);
    }
}
