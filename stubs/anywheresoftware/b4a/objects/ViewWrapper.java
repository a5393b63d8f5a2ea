// Stand-in for the runtime library's ViewWrapper: a view placed in a BALayout, whose position and
// size are read and written through its BALayout.LayoutParams.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> {
    public static int lastId;
    protected T view;

    // Wraps a view and hooks up the events that it raises as eventName_...; each view gets a new id.
    public void innerInitialize(BA ba, String eventName, T view) {
        this.view = view;
        view.setId(++lastId);
    }

    public T getObject() {
        return view;
    }

    public boolean IsInitialized() {
        return view != null;
    }

    private BALayout.LayoutParams params() {
        return (BALayout.LayoutParams) view.getLayoutParams();
    }

    public void setLeft(int left) {
        params().left = left;
        view.requestLayout();
    }

    public void setTop(int top) {
        params().top = top;
        view.requestLayout();
    }

    public int getTop() {
        return params().top;
    }

    public void setWidth(int width) {
        params().width = width;
        view.requestLayout();
    }

    public void setHeight(int height) {
        params().height = height;
        view.requestLayout();
    }

    public int getHeight() {
        return params().height;
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
