package com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Robo.idle;
import static testsupport.Robo.start;

import android.app.Application;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsBackKeyTest {
    @Test
    public void backSetsTheServiceFlagsStartsItAndCloses() throws Exception {
        tvsetting screen = start(tvsetting.class).get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();

        // Back switches the service to single-rule mode with ad type 3 on service and page, marks
        // both pages inactive, starts the service and finishes the screen.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();

        assertTrue(cpstartneak._usesinglerule);
        assertEquals(3, cpstartneak._adtype);
        assertEquals(3, cppeanek._adtype);
        assertFalse(cppeanek._active);
        assertFalse(tvsetting.pageActive);
        assertEquals(cpstartneak.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
