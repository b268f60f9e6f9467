/*
 * Replacement of the Dialogs add-on library's InputDialog (written from its callers): a modal
 * dialog with one line of text to edit.
 */
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
    private String input = "";

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    /**
     * Shows the dialog and waits for its answer: -1 for the positive button, -2 for the negative
     * one, and -3 for cancel or when the dialog is closed. A button with no text is not shown.
     */
    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        final int[] result = {DialogInterface.BUTTON_NEUTRAL};
        final EditText edit = new EditText(ba.context);
        edit.setText(input);
        DialogInterface.OnClickListener answer = (dialog, which) -> result[0] = which;
        AlertDialog.Builder builder = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setView(edit);
        if (!positive.isEmpty()) {
            builder.setPositiveButton(positive, answer);
        }
        if (!cancel.isEmpty()) {
            builder.setNeutralButton(cancel, answer);
        }
        if (!negative.isEmpty()) {
            builder.setNegativeButton(negative, answer);
        }
        if (icon != null) {
            builder.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        }
        Msgbox.showModal(builder.create());
        input = edit.getText().toString();
        return result[0];
    }
}
