package com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceReceiverTest {
    @Test
    public void theReceiverStartsTheServiceWithTheIntentItGot() {
        Application app = RuntimeEnvironment.getApplication();
        Intent received = new Intent("some.action");

        // The service must get the broadcast intent itself, the same instance, under the extra key
        // its start handling looks for.
        new cpstartneak.cpstartneak_BR().onReceive(app, received);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(cpstartneak.class.getName(), started.getComponent().getClassName());
        assertSame(received, started.getParcelableExtra("b4a_internal_intent"));
    }
}
