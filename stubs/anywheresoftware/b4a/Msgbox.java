// Stand-in for the runtime library's Msgbox: holds the open modal message box of Common.Msgbox2,
// so that a pausing activity can close it.
package anywheresoftware.b4a;

import android.app.Dialog;

import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class Msgbox {
    public static boolean isDismissing;
    public static Dialog dialog;
    public static Integer result;

    // Closes the open box, which then answers CANCEL; while isDismissing stays true no new box shows.
    public static void dismiss(boolean closing) {
        isDismissing = closing;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            result = DialogResponse.CANCEL;
        }
    }
}
