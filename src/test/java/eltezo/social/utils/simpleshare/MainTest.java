package eltezo.social.utils.simpleshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import anywheresoftware.b4a.BA;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    ActivityController<main> controller;

    @Before
    public void freshText() {
        main._atext = "";
        BA.debugMode = false;
    }

    // Starts main as Android does, then runs the main looper until activity_create and
    // activity_resume have run.
    main start(Intent intent) {
        controller = Robolectric.buildActivity(main.class, intent).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static int dip(int d) {
        return (int) (d * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    @Test
    public void startShowsCaptionTextBoxAndAd() {
        main m = start(null);
        int width = m.layout.getWidth(), height = m.layout.getHeight();
        assertEquals("SimpleShare v1.0", m._lblversion.getText());
        assertEquals("Share", m._sharebtn.getText());
        assertEquals(width - dip(100), m._sharebtn.getObject().getLeft());
        assertNotNull(((ImageView) m.layout.findViewWithTag("imglogo")).getDrawable());
        View box = m._socialmessage.getObject();
        assertEquals(dip(50), box.getTop());
        assertEquals(height - dip(60), box.getBottom());
        View ad = m._anadview.getObject();
        assertEquals(height - dip(60), ad.getTop());
        assertEquals(dip(50), ad.getHeight());
        assertEquals(width, ad.getWidth());
        assertEquals(View.VISIBLE, ad.getVisibility());
    }

    @Test
    public void sharedTextFillsTheTextBox() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared words");
        assertEquals("shared words", start(send)._socialmessage.getText());
    }

    @Test
    public void typingCountsCharacters() {
        main m = start(null);
        m._socialmessage.getObject().setText("hello");
        assertEquals("5 Chars", m._lblchars.getText());
    }

    @Test
    public void pauseAndResumeKeepTypedText() {
        main m = start(null);
        m._socialmessage.getObject().setText("typed");
        controller.pause().resume();
        idle();
        assertEquals("typed", m._socialmessage.getText());
        controller.pause().stop().destroy();
        assertEquals("typed", start(null)._socialmessage.getText());
    }

    @Test
    public void keyboardShrinksTextBoxAndLiftsAd() {
        main m = start(null);
        int boxHeight = m._socialmessage.getHeight(), adTop = m._anadview.getTop();
        View content = m.findViewById(android.R.id.content);
        content.layout(0, 0, content.getWidth(), content.getHeight() - 300);
        assertEquals(boxHeight - 300, m._socialmessage.getHeight());
        assertEquals(adTop - 300, m._anadview.getTop());
    }

    @Test
    public void debugModeStartsWithSampleLinks() {
        BA.debugMode = true;
        assertEquals("http://www.facebook.com\nhttp://blog.example/2012/05/blog-post_8204.html\nhttp://www.facebook.com/sampleuser",
                start(null)._socialmessage.getText());
    }
}
