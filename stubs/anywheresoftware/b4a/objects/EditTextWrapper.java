// Stand-in for the runtime library's EditTextWrapper: a text box that raises
// eventName_textchanged(old, new) on each change of its text.
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends LabelWrapper {
    @Override
    public void innerInitialize(BA ba, String eventName, TextView view) {
        super.innerInitialize(ba, eventName, view);
        view.addTextChangedListener(new TextWatcher() {
            private String old;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                old = s.toString();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                ba.raiseEvent(view, eventName + "_textchanged", old, s.toString());
            }
        });
    }
}
