package com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest {
    /** Rules whose first entry names the given groups; a rule value of "" accepts. */
    private static String rules(String groups) {
        // In these rules ad type 1 is accepted for the listed groups and refused for all apps, and
        // type 2 the reverse; "no" refuses.
        return "{\"\": {\"status\": \"1\", \"adtype\": \"1\", \"\": {"
                + "\"single\": [{\"rule\": {\"1\": \"\", \"2\": \"no\"}, \"groups\": [" + groups + "]}],"
                + " \"all\": {\"1\": \"no\", \"2\": \"\"}}}, \"pkay\": {\"status\": \"1\"}}";
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theAppsGroupDecidesOtherwiseAllAndAnAcceptedLaunchShowsThePage() throws Exception {
        Robolectric.buildService(cpstartneak.class).create();

        // The listed group is this package, so its own rule decides and type 1 opens the page.
        cpstartneak._handleresponse(rules("\"com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote\""), false, 1);
        Intent page = next();
        assertEquals(cppeanek.class.getName(), page.getComponent().getClassName());
        Robolectric.buildActivity(cppeanek.class, page).setup();
        assertTrue(main.isAnyActivityVisible());
        // The matching group refuses type 2 even though the rule for all apps accepts it.
        cpstartneak._handleresponse(rules("\"com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote\""), false, 2);
        assertNull(next());

        // For another app's group the rule for all apps decides: type 1 refused, type 2 accepted.
        cpstartneak._handleresponse(rules("\"other.app\""), false, 1);
        assertNull(next());
        cpstartneak._handleresponse(rules("\"other.app\""), false, 2);
        assertEquals(cppeanek.class.getName(), next().getComponent().getClassName());

        // Suppression holds back a launch the rules accept.
        cpstartneak._launchsuppressed = true;
        cpstartneak._handleresponse(rules("\"other.app\""), false, 2);
        assertNull(next());
    }
}
