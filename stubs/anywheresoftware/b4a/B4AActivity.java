// Stand-in for the runtime library's activity interface: an activity that can hold menu items.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
