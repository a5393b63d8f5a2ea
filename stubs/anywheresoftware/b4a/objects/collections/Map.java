// Stand-in for the runtime library's Map: a HashMap.
package anywheresoftware.b4a.objects.collections;

import java.util.HashMap;

public class Map {
    final HashMap<Object, Object> map = new HashMap<Object, Object>();

    public Object Get(Object key) {
        return map.get(key);
    }
}
