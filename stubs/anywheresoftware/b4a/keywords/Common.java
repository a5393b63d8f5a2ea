// Stand-in for the runtime library's Common: the keywords that main.java calls.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class Common {
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static Regex Regex = new Regex();

    public static void Log(String message) {
        android.util.Log.i("B4A", message);
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static String NumberFormat(double number, int minIntegers, int maxFractions) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance(BA.cul);
        f.setMinimumIntegerDigits(minIntegers);
        f.setMaximumFractionDigits(maxFractions);
        return f.format(number);
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * BALayout.getDeviceScale());
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * ba.vg.getWidth());
    }

    /**
     * Only Scale and Width are filled in here. The library's LayoutValues also reports the
     * screen's Height.
     */
    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
        LayoutValues lv = new LayoutValues();
        lv.Scale = dm.density;
        lv.Width = dm.widthPixels;
        return lv;
    }

    /**
     * Only an Intent works here. The library's StartActivity also accepts an activity module's
     * name or the module itself, and this cast fails with a ClassCastException for those.
     */
    public static void StartActivity(BA ba, Object intent) {
        ba.context.startActivity((Intent) intent);
    }

    // Runs the messages that are already due on the main thread, then returns.
    public static void DoEvents() throws Exception {
        while (!Looper.myQueue().isIdle())
            dispatchNextMessage();
    }

    // Shows a modal message box (an empty text means no such button) and returns the DialogResponse
    // of the button pressed, running the main thread's messages until then.
    public static int Msgbox2(Object message, Object title, String positive, String cancel, String negative,
            Bitmap icon, BA ba) throws Exception {
        if (Msgbox.isDismissing)
            return DialogResponse.CANCEL;
        DialogInterface.OnClickListener onClick = (d, which) -> {
            Msgbox.result = which;
            Msgbox.dialog = null;
        };
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setCancelable(false)
                .setTitle(String.valueOf(title)).setMessage(String.valueOf(message));
        if (positive.length() > 0)
            b.setPositiveButton(positive, onClick);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, onClick);
        if (negative.length() > 0)
            b.setNegativeButton(negative, onClick);
        if (icon != null)
            b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        Msgbox.result = null;
        Msgbox.dialog = b.show();
        while (Msgbox.result == null)
            dispatchNextMessage();
        return Msgbox.result;
    }

    private static Method next;

    private static void dispatchNextMessage() throws Exception {
        if (next == null) {
            next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
        }
        Message m = (Message) next.invoke(Looper.myQueue());
        m.getTarget().dispatchMessage(m);
    }
}
