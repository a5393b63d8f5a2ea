// Stand-in for the runtime library's ButtonWrapper: a button that raises eventName_click.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends LabelWrapper {
    @Override
    public void innerInitialize(BA ba, String eventName, TextView view) {
        super.innerInitialize(ba, eventName, view);
        view.setOnClickListener(v -> ba.raiseEvent(v, eventName + "_click"));
    }
}
