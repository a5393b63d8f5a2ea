// Stand-in for the ad service's banner view: a plain grey box that shows where the banner goes.
// No ad service is reached and nothing is fetched.
package anywheresoftware.b4a.admobwrapper;

import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<TextView> {
    public void Initialize(BA ba, String eventName, String publisherId) {
        TextView v = new TextView(ba.context);
        v.setBackgroundColor(0xFFCCCCCC);
        v.setGravity(android.view.Gravity.CENTER);
        innerInitialize(ba, eventName, v);
    }

    // The stand-in only labels its place; no ad is requested.
    public void LoadAd() {
        view.setText("Ad");
    }
}
