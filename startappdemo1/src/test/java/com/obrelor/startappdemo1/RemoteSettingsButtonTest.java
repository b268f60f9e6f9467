/*
 * Creates button 20 and button 5 on the main activity, with _activebtnindex set to 20, then taps
 * each one. Tapping button 20 starts the tvsetting activity. Tapping button 5 starts no activity
 * and leaves the vibrator idle.
 */
package com.obrelor.startappdemo1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Robo.resumedAfterItsStop;
import static testsupport.Robo.tagged;
import static testsupport.Robo.tap;

import android.app.Application;
import android.os.Vibrator;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsButtonTest {
    @Test
    public void theSettingsButtonOpensTheSettingsAndAnotherDoesNothingWithoutVibration() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        main remote = resumedAfterItsStop(main.class);
        // the settings button that activity_create names past its first line
        main._activebtnindex = 20;
        main._create_button(20, 20, Common.DipToCurrent(75), 100, 0, 0, false, false);
        // Button 5 is given a narrower width of DipToCurrent(55) and a position of 200, so it does
        // not overlap button 20.
        main._create_button(5, 5, Common.DipToCurrent(55), 100, 0, 200, false, false);

        tap(tagged(remote, "btn20"));
        assertEquals(tvsetting.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        tap(tagged(remote, "btn5"));
        // getNextStartedActivity already returned the settings launch above, so null means the
        // second tap started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }
}
