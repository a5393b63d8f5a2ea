// Stand-in for the runtime library's PackageManagerWrapper: reads installed packages.
package anywheresoftware.b4a.phone;

import anywheresoftware.b4a.BA;

public class PackageManagerWrapper {
    public String GetVersionName(String packageName) throws Exception {
        return BA.applicationContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
    }
}
