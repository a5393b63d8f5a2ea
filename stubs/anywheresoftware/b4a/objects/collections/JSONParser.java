// Stand-in for the runtime library's JSONParser: reads a JSON object's members with org.json.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONObject;

import java.util.Iterator;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    public Map NextObject() throws Exception {
        JSONObject o = new JSONObject(text);
        Map m = new Map();
        for (Iterator<String> keys = o.keys(); keys.hasNext();) {
            String k = keys.next();
            m.map.put(k, o.get(k));
        }
        return m;
    }
}
