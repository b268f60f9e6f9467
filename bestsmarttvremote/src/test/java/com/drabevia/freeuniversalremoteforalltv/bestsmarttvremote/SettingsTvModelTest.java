package com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Robo.answer;
import static testsupport.Robo.start;
import static testsupport.Robo.tagged;
import static testsupport.Robo.tap;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTvModelTest {
    private ListView shown;
    private int checked;

    @Test
    public void theModelsAreListedAndThePickIsStoredOneBased() throws Exception {
        tvsetting screen = start(tvsetting.class).get();

        // Ten models are listed; positions are zero-based but the stored model is one-based, so
        // picking position 2 stores "3".
        answer(list -> {
            shown = list.getListView();
            checked = shown.getCheckedItemPosition();
            shadowOf(list).clickOnItem(2);
        });
        tap(tagged(screen, "tv_models"));
        assertEquals(10, shown.getCount());
        assertEquals("Samsung", shown.getItemAtPosition(0).toString());
        assertEquals(0, checked);
        assertEquals("3", tvsetting._read_config("selectedtvmodel", "teknom.db"));

        // Reopening checks the stored pick at position 2; cancelling keeps "3".
        answer(list -> {
            checked = list.getListView().getCheckedItemPosition();
            list.cancel();
        });
        tap(tagged(screen, "tv_models"));
        assertEquals(2, checked);
        assertEquals("3", tvsetting._read_config("selectedtvmodel", "teknom.db"));
    }
}
