/*
 * Runs a single-screen Android activity where the user edits text and shares it as plain text. The
 * text can come from the intent that started the activity, and before sharing, each http link in
 * it can be swapped for a shortened one. The lifecycle methods at the top build a process-wide BA
 * once and wait for the layout to get a size. They then raise named events such as globals,
 * activity_create, activity_resume and activity_pause, which match the underscore-prefixed static
 * methods further down. Those methods reach the views through mostCurrent and keep the text across
 * pauses in the static _atext. Shortening runs as a chain: each HTTP reply or timeout counts one
 * link as done and either requests the next link or opens the share chooser.
 */
package eltezo.social.utils.simpleshare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.http.HttpClientWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;

/**
 * The instance is registered with the B4A runtime as a B4AActivity, so addMenuItem can receive
 * menu items before onCreateOptionsMenu builds the menu.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. onCreate and onResume set it and onPause clears it, so
	 * static handlers that run while paused find it null.
	 */
	static main mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a size, so afterFirstLayout runs once per onCreate.
	 * onCreate resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout in the process finishes. It decides whether onCreate
	 * builds processBA and is passed to activity_create as its firstTime argument.
	 */
	static boolean isFirst = true;
    /**
     * Makes sure _process_globals runs only once per process, even when the activity is created
     * again.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = false;
    /**
     * Holds an instance that was paused without finishing. The next onCreate finishes it, and
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Caches whether an activity_keypress handler exists. Null means it has not been looked up
     * yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only the first creation builds processBA, and it uses the application context so it can
		// outlive this activity. The display density is stored once for BALayout scaling.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "eltezo.social.utils.simpleshare", "main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// Finishes an older instance that was only paused, so just one main activity stays
			// alive. The p != this check keeps the current instance from finishing itself.
			if (p != null && p != this) {
                Common.Log("Killing previous instance (main).");
				p.finish();
			}
		}
		// Android only accepts requestFeature before content is set, so this call has to come
		// before setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        // Until afterFirstLayout builds the new activity BA, processBA points to no activity.
        processBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
		afterFirstLayout = false;
        // The layout has no size straight after setContentView, so WaitForLayout polls every 5 ms
        // before the activity BA and the events are set up.
        WaitForLayout wl = new WaitForLayout();
        BA.handler.postDelayed(wl, 5);
	}
private void afterFirstLayout() {
		activityBA =new BA(this, layout, processBA, "eltezo.social.utils.simpleshare", "main");
        // The process BA holds the activity BA only through a weak reference, so it does not keep
        // a finished activity in memory.
        processBA.activityBA = new  java.lang.ref.WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
		anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Process globals, then activity globals, are set up before activity_create is raised, so
        // the view wrappers exist when the handler uses them.
        initializeProcessGlobals();		
        initializeGlobals();
        ViewWrapper.lastId = 0;
        Common.Log("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared only after the event, so activity_create sees true only on the first creation in
        // the process.
        isFirst = false;
        // If the activity was paused or replaced during activity_create, resuming is left to
        // onResume, which posts a ResumeMessage because activityBA is no longer null.
        if (mostCurrent == null || mostCurrent != this)
            return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        // Returning false shows no menu when addMenuItem was never called.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            // The event name is lowercased with BA.cul, and a click raises "<name>_click" with the
            // item title as the sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }
    
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new java.util.ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
	public static Class<?> getObject() {
		return main.class;
	}
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;
        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        // A handler result of null or true consumes the key. Only an explicit false passes the key
        // to the default handling, where for example Back closes the activity.
        if (onKeySubExist) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyDown(keyCode, event);			
	}
    @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                    return true;
        }
		return super.onKeyUp(keyCode, event);			
	}
	@Override
	public void onNewIntent(Intent intent) {
		// Only replaces what getIntent returns. No event is raised for the new intent.
		this.setIntent(intent);
    }
	@Override 
	public void onPause() {
		super.onPause();

		// A pause that comes before afterFirstLayout ran has no activity wrapper and raises no
		// event.
		if (_activity == null)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);     
        Common.Log("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
		mostCurrent = null;
		// Only a pause that is not a finish is remembered, so that a later onCreate can finish
		// this instance.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        
	}

	@Override
	public void onDestroy() {
        
        super.onDestroy();
		previousOne = null;
	}
	@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
		if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resuming is posted rather than run here, and ResumeMessage drops it if the instance
        	// has stopped being current by the time it runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
		}
	}
    
     @Override
        protected void onActivityResult(int requestCode, int resultCode, 
            android.content.Intent data) {
// Every activity result goes to processBA.
processBA.onActivityResult(requestCode, resultCode, data);
        }
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
            
			// A resume message for an instance that was paused or replaced before the message ran
			// does nothing.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            Common.Log("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;		
            // A width of 0 means the layout has not been measured yet, so the check repeats in 5
            // ms.
            if (mostCurrent.layout.getWidth() == 0) {
    			BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params at the measured height and width before the activity BA and
			// views are created.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblversion = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnointernet = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _anadview = null;
public anywheresoftware.b4a.objects.EditTextWrapper _socialmessage = null;
public anywheresoftware.b4a.objects.ButtonWrapper _sharebtn = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblchars = null;
public static anywheresoftware.b4a.keywords.LayoutValues _layoutval = null;
/**
 * Holds the message text across pauses. Being static, it also survives a new instance within the
 * same process.
 */
public static String _atext = "";
/**
 * activity_resume recomputes this from the device IP, and _sharebtn_click offers shortening only
 * when it is true.
 */
public static boolean _hasinternet = false;
public static anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _server = null;
public anywheresoftware.b4a.objects.IME _anime = null;
public static String _googleshortenurl = "";
/**
 * The links being shortened, read by _shortenurl at index _currenturl.
 */
public anywheresoftware.b4a.objects.collections.List _urlsglobal = null;
/**
 * The number of links still waiting for a reply. When it falls to 0 the share chooser opens.
 */
public static int _stopaturls = 0;
public static boolean _debugmode = false;
public static String _newtext = "";
public static int _currenturl = 0;
public static String  _activity_create(boolean _firsttime) throws Exception{

        _hasinternet = true;
        
                // In the shown code, _server is used only for GetMyIP in activity_resume.
                _server.Initialize(processBA, 0, "");
        		
        mostCurrent._activity.LoadLayout("layoutMain",mostCurrent.activityBA);
        
        anywheresoftware.b4a.objects.IntentWrapper _start = new anywheresoftware.b4a.objects.IntentWrapper();
        anywheresoftware.b4a.phone.PackageManagerWrapper _pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
        
        _start = mostCurrent._activity.GetStartingIntent();
        
        // Reads BA's static debugMode field by reflection. In debug mode the text starts with
        // three sample links for trying out shortening.
        _debugmode = anywheresoftware.b4a.BA.ObjectToBoolean(new anywheresoftware.b4a.agraham.reflection.Reflection().GetStaticField("anywheresoftware.b4a.BA","debugMode"));
             				
        if(_debugmode) {
	            _atext = "http://www.facebook.com"+anywheresoftware.b4a.keywords.Common.CRLF+"http://blog.example/2012/05/blog-post_8204.html"+anywheresoftware.b4a.keywords.Common.CRLF+"http://www.facebook.com/sampleuser";
        }
		        
		        // When the intent carries both, EXTRA_TEXT wins because it is set second. What is set
		        // here is copied into _atext, as activity_resume always rewrites the field from _atext.
		        if (_start.IsInitialized()){
		        	
	        	// A view intent's data string is used as the message, and a later EXTRA_TEXT
	        	// replaces it.
	        	if (anywheresoftware.b4a.keywords.Common.Not(_start.GetData()==null)) {
	        		mostCurrent._socialmessage.setText(_start.GetData());
	        		_atext = mostCurrent._socialmessage.getText();
	        	}

				if (_start.HasExtra("android.intent.extra.TEXT")) {

					mostCurrent._socialmessage.setText(_start.GetExtra("android.intent.extra.TEXT"));
					_atext = mostCurrent._socialmessage.getText();

				}	
		        
		        }
		        
		        // The version label shows the installed package's version name from the package
		        // manager.
		        mostCurrent._lblversion.setText("SimpleShare v" + _pm.GetVersionName("eltezo.social.utils.simpleshare"));
		        
		        _layoutval = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA);
		       
		       // The "anIME" prefix sends keyboard height changes to _anime_heightchanged.
		       mostCurrent._anime.Initialize("anIME");
		      mostCurrent._anime.AddHeightChangedEvent(mostCurrent.activityBA);
		      
		      _initad();
		   
		   // The system property simpleshare.shortener points the app at another shortening service.
		   _googleshortenurl = System.getProperty("simpleshare.shortener", "https://www.googleapis.com/urlshortener/v1/url?key=YOUR_API_KEY");
        
        return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{

	//To Save Text
	_atext = mostCurrent._socialmessage.getText();
        
        return "";
}
public static String  _activity_resume() throws Exception{
       
        _hasinternet = true;
        
        if(_server.GetMyIP().equals("127.0.0.1")) {
            _hasinternet = false;
        }
                _layoutval = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA);
	    // _initad adds the ad view only once, and _initviews then moves it to 60 dip above the
	    // bottom on every resume.
	    _initad();
	    _initviews();
		mostCurrent._anadview.LoadAd();
             mostCurrent._anadview.setVisible(true);
        
        mostCurrent._socialmessage.setText(_atext);
        
        return "";
}
public static String  _anime_heightchanged(int _oldheight,int _newheight) throws Exception{

     // Both views follow the height change. With an old height of 800 and a new one of 500 the
     // change is -300, so the text box shrinks by 300 and the ad moves up by 300.
     mostCurrent._socialmessage.setHeight(mostCurrent._socialmessage.getHeight() + (_newheight - _oldheight));
     
     // The ad's top moves by the same amount, so it stays just above the keyboard.
     mostCurrent._anadview.setTop(mostCurrent._anadview.getTop() + (_newheight - _oldheight));

    return "";
}
public static String  _dointent() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent2 = null;

_intent2 = new anywheresoftware.b4a.objects.IntentWrapper();

        // A SEND intent of type text/plain carries the current box text, whether or not it was
        // shortened, and is wrapped in a chooser titled "Share text via".
        _intent2.Initialize("android.intent.action.SEND", "");
        _intent2.SetType("text/plain");
        _intent2.PutExtra("android.intent.extra.TEXT", mostCurrent._socialmessage.getText());
  
        _intent2.WrapAsIntentChooser("Share text via");
        
   anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA, (_intent2.getObject()));
        
 return "";
}
public static void initializeProcessGlobals() {
                // The flag is set before _process_globals runs. Any exception is rethrown
                // unchecked, because the caller declares none.
                if (main.processGlobalsRun == false) {
                    main.processGlobalsRun = true;
                    try {
                		main._process_globals();
            } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
        }public static String  _globals() throws Exception{

    // Runs on every creation through the globals event, so each new instance gets fresh wrappers.
    // _urlsglobal is later replaced by _shortenurls.
    mostCurrent._lblversion = new anywheresoftware.b4a.objects.LabelWrapper();

    mostCurrent._lblnointernet = new anywheresoftware.b4a.objects.LabelWrapper();
     
    mostCurrent._anadview = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
	
	mostCurrent._socialmessage = new anywheresoftware.b4a.objects.EditTextWrapper();
    
    mostCurrent._sharebtn = new anywheresoftware.b4a.objects.ButtonWrapper();
        
    mostCurrent._lblchars = new anywheresoftware.b4a.objects.LabelWrapper();
                
    mostCurrent._anime = new anywheresoftware.b4a.objects.IME();

    _googleshortenurl = "";
    mostCurrent._urlsglobal = new anywheresoftware.b4a.objects.collections.List();
        
        _stopaturls = 0;
    
    		 // activity_create, which runs after globals, sets this again from BA.debugMode.
    		 _debugmode = false;
        
            _newtext = "";

_currenturl = 0;
            
    return "";
}public static String  _httpclient1_responseerror(HttpClientWrapper.HttpResponeWrapper _response,String _reason,int _statuscode,int _taskid) throws Exception{

		 // A failed request counts as handled, and its link stays unchanged in the text.
		 _stopaturls = _stopaturls - 1;
	 if(_stopaturls == 0)  {
	 _dointent();
	 }
	  else
	 {
	 _currenturl = _currenturl + 1;
	 _shortenurl(_currenturl);
	 }
	
    return "";
}
public static String  _httpclient1_responsesuccess(HttpClientWrapper.HttpResponeWrapper _response,int _taskid) throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _reader = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _result = null;
String _id = "";
String _returnedlongurl = "";
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
int _shift = 0;

_reader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();

// The whole reply is read as UTF-8 and parsed as one JSON object. In it, "id" is the short link
// and "longUrl" is the link that was sent.
_in = _response.GetInputStream();

_reader.Initialize2(_in.getObject(), "utf-8");
_parser.Initialize(_reader.ReadAll());

_result = _parser.NextObject();

_id = BA.ObjectToString(_result.Get("id"));
_returnedlongurl = BA.ObjectToString(_result.Get("longUrl"));

// the service may append a trailing path segment to the URL it echoes back
if(mostCurrent._urlsglobal.IndexOf(_returnedlongurl) == -1) {

	_returnedlongurl = _returnedlongurl.substring(0,_returnedlongurl.lastIndexOf("/"));	

}							
   
   // Uses the same pattern as _sharebtn_click, so the matches line up with the links that were
   // collected.
   _m = anywheresoftware.b4a.keywords.Common.Regex.Matcher("\\(?\\bhttp://[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]", mostCurrent._socialmessage.getText());
           

   // Every occurrence of the returned link is replaced, not only the first.
   while (_m.Find()){
    
        String _mat = _m.getMatch();
		 if(_mat.equals(_returnedlongurl)) {
		
			int _length = mostCurrent._socialmessage.getText().length();
		
			// The matcher runs over the text as it was before any replacement, so its positions are
			// moved by what earlier replacements added or removed.
			int _matchstart = _m.GetStart(0) + _shift;
				int _matchend = _m.GetEnd(0) + _shift;
		mostCurrent._socialmessage.setText(mostCurrent._socialmessage.getText().substring(0,_matchstart) + _id + mostCurrent._socialmessage.getText().substring(_matchend,_length));
		// If a 30-char link is replaced by a 20-char id, shift becomes -10, so the next match's
		// start of 50 is used as 40.
		_shift = _shift + _id.length() - (_matchend - _matchstart);

    }
	
	}
       
     // The stream and the response are released before the next request is made.
     _reader.Close();

_in.Close();

_response.Release();

		 // Counts this link as done. Once the count reaches 0 the shortened text is shared, and
		 // otherwise the next index is requested.
		 _stopaturls = _stopaturls - 1;
	 if(_stopaturls == 0)  {
	 _dointent();
	 }
	  else
	 {
	 _currenturl = _currenturl + 1;
	 _shortenurl(_currenturl);
	 
	 }
    return "";
}
public static String  _httpclient1_timeout() throws Exception{
   _stopaturls = _stopaturls - 1;
	 if(_stopaturls == 0)  {
	 _dointent();
	 }
	  else
	 {
	 _currenturl = _currenturl + 1;
	 _shortenurl(_currenturl);
	 }
	
    return "";
}
public static String  _initad() throws Exception{
	if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._anadview.IsInitialized())) {
		mostCurrent._anadview.Initialize(mostCurrent.activityBA, "Ad", "YOUR_ADMOB_PUBLISHER_ID");

// The ad is full width along the bottom edge, 50 scaled units tall. With a Scale of 2 and an
// activity height of 1000, its top is at 900 and its height is 100.
mostCurrent._activity.AddView(mostCurrent._anadview.getObject(), 0,(int) (mostCurrent._activity.getHeight()-_layoutval.Scale*50), _layoutval.Width,(int) (_layoutval.Scale*50)); 
}return "";
}
public static String  _initviews() throws Exception{

if ((mostCurrent._anadview.IsInitialized())) {
		mostCurrent._anadview.setLeft((int) (0));
		// A top of 60 dip above the bottom with a height of 50 dip leaves a 10 dip gap under the
		// ad.
		mostCurrent._anadview.setTop(mostCurrent._activity.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent(60));
		mostCurrent._anadview.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA)); 
		mostCurrent._anadview.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent(50)); 
 
}

return "";
}
public static String  _process_globals() throws Exception{

    _layoutval = new anywheresoftware.b4a.keywords.LayoutValues();

  //Assume no internet until checked..
      _atext = "";
        
      _hasinternet = false;
           
        _server = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
  
         return "";
}
public static String  _sharebtn_click() throws Exception{

anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
anywheresoftware.b4a.objects.collections.List _urls = null;
int _count = 0;
String _mat = "";

_m = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_urls = new anywheresoftware.b4a.objects.collections.List();

_urls.Initialize();
   _m = anywheresoftware.b4a.keywords.Common.Regex.Matcher("\\(?\\bhttp://[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]",mostCurrent._socialmessage.getText()); 
         
   //Link Shortening automator

   _count = 0;
  
   while (_m.Find()){
   
                _mat = _m.getMatch();
               
                // Links that contain the short-link host checked here are neither counted nor
                // sent.
                if(anywheresoftware.b4a.keywords.Common.Not((_mat.contains("http://goo.gl/")))) {

                    _urls.Add(_mat);

                    _count = _count + 1;
                }

   }
  
	  // With no links, or when offline, the text is shared straight away without asking.
	  if(_count >0 && _hasinternet) {

            int _answer = 0;
            if(_count == 1) {
       
                _answer = anywheresoftware.b4a.keywords.Common.Msgbox2("Shorten URL?", "Url found in text...", "Yes", "No", "", (Bitmap)(anywheresoftware.b4a.keywords.Common.Null), mostCurrent.activityBA);
                }
                else
                {
  
                _answer = anywheresoftware.b4a.keywords.Common.Msgbox2("Shorten " + anywheresoftware.b4a.keywords.Common.NumberFormat(_count,1,1) + " URLs?", anywheresoftware.b4a.keywords.Common.NumberFormat(_count,1,1) + " Urls found in text...", "Yes", "No", "", (Bitmap)(anywheresoftware.b4a.keywords.Common.Null), mostCurrent.activityBA);
}
  
 // Any answer other than Yes shares the text unchanged.
 if (_answer ==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) {
  
	  _shortenurls(_count,_urls);

 }
		else
		{

    _dointent();

		}
    
   }
    
    else
    
    {
    
    _dointent();
        
}
    
 return "";
}
public static String  _shortenurl(int _index) throws Exception{
HttpClientWrapper _client = null;
HttpClientWrapper.HttpUriRequestWrapper _request = null;

_client = new HttpClientWrapper();
     
     // The "HttpClient1" prefix sends replies and timeouts to the _httpclient1_ handlers. Every
     // request uses task id 1.
     _client.Initialize("HttpClient1");
    
     _request = new HttpClientWrapper.HttpUriRequestWrapper();

	String _body = "{'longUrl': '" + BA.ObjectToString(mostCurrent._urlsglobal.Get(_index)) + "'}";
   
      _request.InitializePost2(_googleshortenurl,_body.getBytes("UTF8"));
       
     _request.SetHeader("Content-Type", "application/json");

    // Sets a 10000 ms timeout on the request.
    _request.setTimeout(10000);
        
         _client.Execute(processBA, _request, 1);
    
 return"";

}
public static String  _shortenurls(int _total,anywheresoftware.b4a.objects.collections.List _urls) throws Exception{

// Requests go out one at a time. With three links the counter starts at 3, indices 0, 1 and 2 are
// requested in turn, and the third reply takes it to 0 and opens the chooser.
_stopaturls = _total;
mostCurrent._urlsglobal = _urls;
_currenturl = 0;

_shortenurl(_currenturl);

     return "";
}
public static String  _socialmessage_textchanged(String _oldtext,String _newtext) throws Exception{
    
    // Shows the length of the new text, for example "42 Chars".
    mostCurrent._lblchars.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(_newtext.length(),1,0) + " Chars");
    
    return"";
}
public static String  _wait(int _waitformessage,int _countid) throws Exception{
// Loops, handling pending events through DoEvents, until _stopaturls equals _countid.
while (!(_stopaturls ==_countid)){
Common.DoEvents();
}
 return "";
}
}
