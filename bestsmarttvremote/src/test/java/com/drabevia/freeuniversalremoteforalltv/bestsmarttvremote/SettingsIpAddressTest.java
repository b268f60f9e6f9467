package com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote;

import static org.junit.Assert.assertEquals;
import static testsupport.Robo.answer;
import static testsupport.Robo.find;
import static testsupport.Robo.start;
import static testsupport.Robo.tagged;
import static testsupport.Robo.tap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsIpAddressTest {
    private String shown;

    /**
     * Records what the field showed when the dialog opened, then types the address and presses the
     * given button.
     */
    private void type(AlertDialog dialog, String address, int button) {
        EditText field = find(dialog.getWindow().getDecorView(), EditText.class, v -> true);
        shown = field.getText().toString();
        field.setText(address);
        dialog.getButton(button).performClick();
    }

    @Test
    public void okStoresTheTypedAddressAndCancelStoresNothing() throws Exception {
        tvsetting screen = start(tvsetting.class).get();

        answer(dialog -> type(dialog, "127.0.0.1", DialogInterface.BUTTON_POSITIVE));
        tap(tagged(screen, "setip"));
        // The field is empty before any address is stored.
        assertEquals("", shown);
        assertEquals("127.0.0.1", tvsetting._read_config("ip_address", "teknom.db"));

        // The neutral button closes without storing: the field showed the stored address, and it
        // stays.
        answer(dialog -> type(dialog, "127.0.0.2", DialogInterface.BUTTON_NEUTRAL));
        tap(tagged(screen, "setip"));
        assertEquals("127.0.0.1", shown);
        assertEquals("127.0.0.1", tvsetting._read_config("ip_address", "teknom.db"));
    }
}
