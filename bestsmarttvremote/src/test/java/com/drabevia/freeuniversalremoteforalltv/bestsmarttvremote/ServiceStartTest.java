package com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Robo.idle;
import static testsupport.Robo.logged;

import anywheresoftware.b4a.samples.httputils2.httputils2service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ServiceStartTest {
    @Test
    public void withNoReadableCacheItAsksForTheRulesAndReleasesTheFailedJob() throws Exception {
        // A fresh test has no readable cache, so the service logs the corrupted-cache path and
        // starts downloading the rules.
        Robolectric.buildService(cpstartneak.class).create().startCommand(0, 1);

        assertTrue(logged("Corrupted note file, downloading a new file"));
        // Waits up to 30 s, 3000 checks 10 ms apart, for the download job to report failure.
        for (int i = 0; i < 3000 && !logged("Job firstjob failed"); i++) {
            Thread.sleep(10);
        }
        File downloads = new File(httputils2service._tempfolder);
        // Then up to about 1 s for the download folder to empty once the failed job is released.
        for (int i = 0; i < 100 && downloads.listFiles().length > 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(logged("Job firstjob failed"));
        assertArrayEquals(new File[0], downloads.listFiles());
        // A failed download opens no page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
