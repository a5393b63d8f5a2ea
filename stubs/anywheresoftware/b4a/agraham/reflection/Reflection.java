// Stand-in for the reflection library: reads fields by name.
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
    public Object GetStaticField(String className, String fieldName) throws Exception {
        return Class.forName(className).getField(fieldName).get(null);
    }
}
