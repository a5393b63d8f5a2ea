// Stand-in for the runtime library's LayoutValues: the device screen's scale and width in pixels.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public float Scale;
    public int Width;
}
