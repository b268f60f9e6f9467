package com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Robo.logged;
import static testsupport.Robo.run;
import static testsupport.Robo.start;
import static testsupport.Robo.writeEncrypted;

import android.view.View;
import android.view.ViewGroup;

import com.heyzap.sdk.ads.BannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsAdRulesTest {
    /**
     * The settings screen reads this encrypted file; the single entry and the rule for all apps
     * choose opposite networks.
     */
    private static void rules(String groups) throws Exception {
        writeEncrypted(new File(RuntimeEnvironment.getApplication().getFilesDir(), ".teleda/luck.bin"), "aaaaaaaaaaa",
                "{\"networkmgr\": {\"single\": [{\"groups\": [" + groups + "], \"p3\": {\"hz\": \"on\", \"sa\": \"off\"}}],"
                        + " \"all\": {\"p3\": {\"hz\": \"off\", \"sa\": \"on\"}}}}");
    }

    @Test
    public void theAppsGroupOrAllDecidesWhichNetworkShows() throws Exception {
        // The package is listed in upper case and still has to match, so group matching ignores
        // case.
        rules("\"other.app\", \"COM.DRABEVIA.FREEUNIVERSALREMOTEFORALLTV.BESTSMARTTVREMOTE\"");
        tvsetting screen = start(tvsetting.class).get();
        View loading = screen.loadingPanel.getObject();
        ViewGroup banner = (ViewGroup) screen.bannerView.getObject();

        assertTrue(loading.isShown());
        assertTrue(tvsetting.heyZapRetryPending);
        assertFalse(logged("== Show StartApp"));
        // The banner comes only after more than 5 s: none at 5000 ms, one by 5500 ms, and the
        // loading panel shows until then.
        run(5000);
        assertTrue(loading.isShown());
        assertEquals(0, banner.getChildCount());
        run(500);
        assertFalse(loading.isShown());
        assertTrue(banner.getChildAt(0) instanceof BannerAdView);

        ShadowLog.clear();
        // Without this package among the groups the rule for all apps applies; its network fails
        // to load here, as the logged messages confirm.
        rules("\"other.app\"");
        screen = start(tvsetting.class).get();
        // opened again in the same process: the HeyZap bridge is set up on this screen
        assertEquals("00000000000000000000000000000000", screen.HeyZapID);
        assertFalse(screen.loadingPanel.getObject().isShown());
        assertTrue(logged("StartApp Interstitial Ad Failed To Receive!"));
        assertTrue(logged("Ad Not Displayed: "));
    }
}
