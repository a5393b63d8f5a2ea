// Stand-in for the runtime library's LabelWrapper: a text view whose text is read and written.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class LabelWrapper extends ViewWrapper<TextView> {
    public void setText(Object text) {
        view.setText(String.valueOf(text));
    }

    public String getText() {
        return view.getText().toString();
    }
}
