// Stand-in for the runtime library's ActivityWrapper: the activity's BALayout, into which layouts
// are loaded and views added.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.HashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper {
    private final BA ba;

    public ActivityWrapper(BA ba, String name) {
        this.ba = ba;
    }

    public int getHeight() {
        return ba.vg.getHeight();
    }

    public IntentWrapper GetStartingIntent() {
        IntentWrapper i = new IntentWrapper();
        i.intent = ba.activity.getIntent();
        return i;
    }

    public void AddView(View view, int left, int top, int width, int height) {
        ba.vg.addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    // Creates the layout's views (res/layout/<name in lower case>.xml, each view named by its tag) in
    // the activity, puts each into the activity's field _<name> with its events, then runs the
    // layout's designer script LS_<name>.LS_general over all of them.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void LoadLayout(String layoutName, BA ba) throws Exception {
        String name = layoutName.toLowerCase(BA.cul);
        Context c = ba.context;
        FrameLayout holder = new FrameLayout(c);
        LayoutInflater.from(c).inflate(c.getResources().getIdentifier(name, "layout", ba.packageName), holder);
        ViewGroup root = (ViewGroup) holder.getChildAt(0);
        HashMap<String, ViewWrapper<?>> views = new HashMap<String, ViewWrapper<?>>();
        while (root.getChildCount() > 0) {
            View v = root.getChildAt(0);
            root.removeViewAt(0);
            String viewName = ((String) v.getTag()).toLowerCase(BA.cul);
            ViewWrapper w;
            Field f = null;
            try {
                f = ba.activity.getClass().getField("_" + viewName);
                w = (ViewWrapper) f.getType().getDeclaredConstructor().newInstance();
            } catch (NoSuchFieldException e) {
                w = new ViewWrapper();
            }
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            AddView(v, 0, 0, lp.width < 0 ? ba.vg.getWidth() : lp.width, lp.height < 0 ? ba.vg.getHeight() : lp.height);
            w.innerInitialize(ba, viewName, v);
            if (f != null)
                f.set(ba.activity, w);
            views.put(viewName, w);
        }
        Class.forName(ba.packageName + ".designerscripts.LS_" + name)
                .getMethod("LS_general", HashMap.class, int.class, int.class, float.class)
                .invoke(null, views, ba.vg.getWidth(), ba.vg.getHeight(), BALayout.getDeviceScale());
    }
}
