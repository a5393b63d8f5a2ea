// Stand-in for the runtime library's IME: raises eventName_heightchanged(oldHeight, newHeight) when
// the height that the activity's content has changes, as when the soft keyboard opens or closes.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;

public class IME {
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public void AddHeightChangedEvent(BA ba) {
        View content = ba.activity.findViewById(android.R.id.content);
        content.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> {
            if (b - t != oldB - oldT)
                ba.raiseEvent(null, eventName + "_heightchanged", oldB - oldT, b - t);
        });
    }
}
