// Stand-in for the runtime library's IntentWrapper: an android.content.Intent to read or to send.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

public class IntentWrapper {
    Intent intent;

    public void Initialize(String action, String uri) {
        intent = new Intent(action);
        if (uri.length() > 0)
            intent.setData(Uri.parse(uri));
    }

    public void SetType(String type) {
        intent.setDataAndType(intent.getData(), type);
    }

    public void PutExtra(String name, String value) {
        intent.putExtra(name, value);
    }

    public void WrapAsIntentChooser(String title) {
        intent = Intent.createChooser(intent, title);
    }

    public Intent getObject() {
        return intent;
    }

    public boolean IsInitialized() {
        return intent != null;
    }

    public String GetData() {
        return intent.getDataString();
    }

    public boolean HasExtra(String name) {
        return intent.hasExtra(name);
    }

    public Object GetExtra(String name) {
        return intent.getExtras().get(name);
    }
}
