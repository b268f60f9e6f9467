package com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Robo.idle;
import static testsupport.Robo.resumedAfterItsStop;

import android.app.Application;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteBackKeyTest {
    private static void back(main remote) {
        remote.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void theFirstBackStartsTheServiceTheSecondIsConsumedTheThirdCloses() {
        Application app = RuntimeEnvironment.getApplication();
        main remote = resumedAfterItsStop(main.class);
        // Drop the services started while the activity was brought up, so the next started service
        // can only come from the back key.
        shadowOf(app).clearStartedServices();
        // Both flags start true so the first back is seen to clear them.
        cppeanek._active = true;
        cpstartneak._launchsuppressed = true;

        // The first back requests exit and relaunches cpstartneak with the single rule and ad type
        // 1, but the activity stays open.
        back(remote);
        assertTrue(main._exitrequested);
        assertFalse(cppeanek._active);
        assertFalse(cpstartneak._launchsuppressed);
        assertTrue(cpstartneak._usesinglerule);
        assertEquals(1, cpstartneak._adtype);
        assertEquals(cpstartneak.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(remote.isFinishing());

        // The second back only marks the exit as pending and starts nothing.
        back(remote);
        assertTrue(main._exitpending);
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(remote.isFinishing());

        // Only the third back finishes the activity.
        back(remote);
        assertTrue(remote.isFinishing());
    }
}
