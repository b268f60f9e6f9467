package com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.Robo.launch;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Starts main from the app's own launch intent and checks both where its create step stops and
 * what it had already set up by then.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteStartTest {
    @Test
    public void createStopsAtItsFirstLineOnTheFileWhoseNameIsHidden() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<main> controller = Robolectric.buildActivity(main.class, launcher);

        Throwable stop = launch(controller).getCause();

        // The setting's path resolves to the files directory itself, so opening it as a file fails
        // with this message.
        assertTrue(stop instanceof FileNotFoundException);
        assertEquals(app.getFilesDir() + " (Is a directory)", stop.getMessage());
        // Only main's own frames count, innermost first: the setting read, then the create step
        // that called it.
        assertEquals(Arrays.asList("_readencryptedsetting", "_activity_create"), Arrays.stream(stop.getStackTrace())
                .filter(frame -> frame.getClassName().equals(main.class.getName()))
                .map(StackTraceElement::getMethodName).limit(2).collect(Collectors.toList()));
        // These were set before the stop; no views had been added to the layout yet.
        main remote = controller.get();
        assertSame(remote, main.mostCurrent);
        assertNotNull(remote.activityBA);
        assertSame(remote.activityBA, main.processBA.sharedProcessBA.activityBA.get());
        assertEquals(10, main._time_to_wait);
        assertEquals("neang.db", main._dbfilename);
        assertEquals(0, remote.layout.getChildCount());
    }
}
