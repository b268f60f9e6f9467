package com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Robo.resumedAfterItsStop;
import static testsupport.Robo.run;
import static testsupport.Robo.text;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteLoadingTest {
    @Test
    public void theLoadingPanelHidesAfterElevenTicksAndLetsTheServiceLaunch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        main remote = resumedAfterItsStop(main.class);
        // Forget earlier service starts so the one checked below comes from hiding the panel.
        shadowOf(app).clearStartedServices();
        cpstartneak._launchsuppressed = true;

        main._showloadingpanel();
        View panel = remote.loadingPanel.getObject();
        assertTrue(text(remote, "Loading...").isShown());
        // Ten 500 ms ticks are not enough. The eleventh, at 5500 ms, hides the panel and lifts the
        // launch suppression.
        run(5000);
        assertTrue(panel.isShown());
        assertTrue(cpstartneak._launchsuppressed);

        run(500);
        assertFalse(panel.isShown());
        assertFalse(cpstartneak._launchsuppressed);
        assertEquals(cpstartneak.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
