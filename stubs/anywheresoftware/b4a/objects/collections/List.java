// Stand-in for the runtime library's List: an ArrayList.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

/**
 * Each method besides Initialize needs Initialize first.
 */
public class List {
    private ArrayList<Object> list;

    public void Initialize() {
        list = new ArrayList<Object>();
    }

    public void Add(Object item) {
        list.add(item);
    }

    public Object Get(int index) {
        return list.get(index);
    }

    public int IndexOf(Object item) {
        return list.indexOf(item);
    }
}
