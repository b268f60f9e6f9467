/*
 * Builds two grid cells tagged "9,5" and "9,30" on the main activity's grid sheet, then creates
 * button 5 with its drag handle. It drags the handle and checks three things: the button follows
 * the finger, and the cell under it turns yellow. On release, the button and handle snap to that
 * cell's centre, and the cell tag is saved under "btn5" as JSON in neang.db on external storage.
 */
package com.obrelor.startappdemo1;

import static org.junit.Assert.assertEquals;
import static testsupport.Robo.find;
import static testsupport.Robo.resumedAfterItsStop;
import static testsupport.Robo.tagged;
import static testsupport.Robo.touch;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.streams.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteDragTest {
    @Test
    public void aDraggedButtonSnapsToTheCentreOfTheCellItIsDroppedOn() throws Exception {
        main remote = resumedAfterItsStop(main.class);
        // two cells of the grid that activity_create lays out past its first line
        remote._grid_sheet_bg.Initialize(remote.activityBA, "");
        remote._grid_sheet.Initialize(remote.activityBA, "");
        PanelWrapper cell = null;
        // Each cell is placed at left 150, top 50 or 300, with a size of 20 by 20, so the cell
        // centres are at (160, 60) and (160, 310); the loop leaves cell pointing at "9,30".
        for (String tag : new String[]{"9,5", "9,30"}) {
            cell = new PanelWrapper();
            cell.Initialize(remote.activityBA, "");
            cell.setTag(tag);
            remote._grid_sheet.AddView(cell.getObject(), 150, tag.equals("9,5") ? 50 : 300, 20, 20);
        }
        main._create_button(5, 5, 60, 60, 10, 10, false, true);
        View button = tagged(remote, "btn5");
        // The drag handle is the BALayout whose tag is empty and which is not the button itself.
        View drag = find(remote.layout, BALayout.class, v -> "".equals(v.getTag()) && v != button);

        touch(drag, MotionEvent.ACTION_DOWN, 5, 5);
        // The finger moves 150 right and 300 down from (5, 5), so a button left of 160 means it
        // started at 10 and follows the move one to one, ending over cell "9,30".
        touch(drag, MotionEvent.ACTION_MOVE, 5 + 150, 5 + 300);
        assertEquals(160, ((BALayout.LayoutParams) button.getLayoutParams()).left);
        assertEquals(Colors.Yellow, ((ColorDrawable) cell.getObject().getBackground()).getColor());
        touch(drag, MotionEvent.ACTION_UP, 5, 5);

        BALayout.LayoutParams snapped = (BALayout.LayoutParams) button.getLayoutParams();
        // The snapped left is the cell left plus half the cell width minus half the 60-wide
        // button: 150 + 10 - 30 = 130. The top follows the same rule using the button's own
        // height.
        assertEquals(150 + 10 - 30, snapped.left);
        assertEquals(300 + 10 - snapped.height / 2, snapped.top);
        // The handle is moved to the button's new left as well, so the next drag starts from where
        // the button now sits.
        assertEquals(snapped.left, ((BALayout.LayoutParams) drag.getLayoutParams()).left);
        assertEquals("9,30", new JSONObject(File.ReadString(File.getDirRootExternal(), "neang.db")).getString("btn5"));
    }
}
