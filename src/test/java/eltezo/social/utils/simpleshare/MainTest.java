/*
 * Robolectric tests that drive the share app's main activity through its lifecycle, layout, text
 * box and share button. Each test starts main with start, which builds and resumes the activity
 * and then idles the main looper; before that, freshText resets static state and the system
 * property that names the URL shortener. A share test queues its dialog answer with answer before
 * it clicks, because the click blocks inside a modal message box that runs the main queue itself.
 * It then calls sharedText, which polls through waitFor until the chooser intent appears. The
 * shortener tests point main at a local HTTP server, at a port nothing listens on, or at a socket
 * that never replies.
 */
package eltezo.social.utils.simpleshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import anywheresoftware.b4a.BA;
import urlshortener.UrlShortener;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    ActivityController<main> controller;

    @Before
    public void freshText() {
        // Static state on main outlives each activity instance, so every test clears the text main
        // keeps in _atext, debug mode and the shortener property; otherwise the text or settings
        // of one test would leak into the next.
        main._atext = "";
        BA.debugMode = false;
        System.clearProperty("simpleshare.shortener");
    }

    // Starts main as Android does, then runs the main looper until activity_create and
    // activity_resume have run.
    main start(Intent intent) {
        controller = Robolectric.buildActivity(main.class, intent).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        // idleFor moves the looper clock forward by 100 ms, so messages posted with a delay up to
        // that also run, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static int dip(int d) {
        // Converts dp to pixels with the display density, truncating; at density 2, dip(50) is 100
        // and dip(60) is 120.
        return (int) (d * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    @Test
    public void startShowsCaptionTextBoxAndAd() {
        main m = start(null);
        int width = m.layout.getWidth(), height = m.layout.getHeight();
        assertEquals("SimpleShare v1.0", m._lblversion.getText());
        assertEquals("Share", m._sharebtn.getText());
        // The button's left edge sits 100 dp from the right edge; with a 320 px wide layout at
        // density 1 that is 220.
        assertEquals(width - dip(100), m._sharebtn.getObject().getLeft());
        assertNotNull(((ImageView) m.layout.findViewWithTag("imglogo")).getDrawable());
        View box = m._socialmessage.getObject();
        // The text box runs from 50 dp below the top to 60 dp above the bottom; the ad starts at
        // that same line, is 50 dp high and leaves 10 dp free below it.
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
        // A send intent like one another app would deliver; start makes it the activity's starting
        // intent, and its EXTRA_TEXT should land in the box.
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
        // Pause and resume the same instance; idle lets any work posted by resume run before the
        // text is read.
        controller.pause().resume();
        idle();
        assertEquals("typed", m._socialmessage.getText());
        // Full teardown, then a fresh instance; the typed text can only come back from state kept
        // outside the destroyed instance.
        controller.pause().stop().destroy();
        assertEquals("typed", start(null)._socialmessage.getText());
    }

    @Test
    public void keyboardShrinksTextBoxAndLiftsAd() {
        main m = start(null);
        int boxHeight = m._socialmessage.getHeight(), adTop = m._anadview.getTop();
        View content = m.findViewById(android.R.id.content);
        // Laying out the content view 300 px shorter imitates an opening keyboard; the height
        // change on android.R.id.content must shrink the box and move the ad up by the same 300
        // px.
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

    // Answers the message box that the next click opens with the given button; gives its title and
    // message.
    static String[] answer(int button) {
        String[] asked = new String[2];
        // Posted before the click, this message runs inside the loop that the modal message box
        // spins while it waits, so the dialog is already shown when it runs. The returned array
        // stays empty until then and is filled once the click returns.
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            asked[0] = shadowOf(dialog).getTitle().toString();
            asked[1] = shadowOf(dialog).getMessage().toString();
            // Clicking sets the box's result and ends its wait; the button argument is a
            // DialogInterface constant, matching the POSITIVE, NEUTRAL or NEGATIVE button that the
            // box shows.
            dialog.getButton(button).performClick();
        });
        return asked;
    }

    // Runs the main looper until the condition holds, while replies arrive from other threads.
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 600 rounds of 25 ms sleep give the 15 s limit in the message. Each round also idles the
        // looper, so events that HTTP threads post to the main handler get dispatched.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("waited 15 s in vain", i < 600);
            Thread.sleep(25);
            idle();
        }
    }

    // The text of the share sheet that main opened: a chooser around ACTION_SEND, text/plain.
    static String sharedText(main m) throws InterruptedException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity gives null until main starts an activity, and it takes that
        // intent off the list. The array lets the lambda hand the intent out, since a lambda
        // cannot assign a local.
        waitFor(() -> (started[0] = shadowOf(m).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        assertEquals("Share text via", started[0].getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    main startWith(String text) {
        main m = start(null);
        m._socialmessage.getObject().setText(text);
        return m;
    }

    @Test
    public void shareWithoutLinksOpensShareSheetAtOnce() throws Exception {
        main m = startWith("no links here");
        m._sharebtn.getObject().performClick();
        assertEquals("no links here", sharedText(m));
    }

    @Test
    public void answeringNoSharesTextUnchangedAndGooGlLinksAreNotCounted() throws Exception {
        main m = startWith("see http://goo.gl/abc and http://example.com/a");
        // Two links, yet the title is the singular "Url found" rather than "2 Urls found" as in
        // the next test, so the goo.gl link is left out of the count.
        String[] asked = answer(DialogInterface.BUTTON_NEUTRAL);
        m._sharebtn.getObject().performClick();
        assertEquals("Url found in text...", asked[0]);
        assertEquals("Shorten URL?", asked[1]);
        assertEquals("see http://goo.gl/abc and http://example.com/a", sharedText(m));
    }

    @Test
    public void answeringYesShortensEachLinkThroughTheShortener() throws Exception {
        HttpServer shortener = UrlShortener.start(0);
        try {
            // Points main at the local server on the port it actually got; freshText clears this
            // again before the next test.
            System.setProperty("simpleshare.shortener", "http://127.0.0.1:" + shortener.getAddress().getPort() + "/urlshortener/v1/url");
            main m = startWith("a http://www.facebook.com b http://blog.example/x");
            String[] asked = answer(DialogInterface.BUTTON_POSITIVE);
            m._sharebtn.getObject().performClick();
            assertEquals("2 Urls found in text...", asked[0]);
            assertEquals("Shorten 2 URLs?", asked[1]);
            // Both links must become goo.gl links in their original order, with the words around
            // them kept.
            Matcher shortened = Pattern.compile("a (http://goo\\.gl/\\w+) b (http://goo\\.gl/\\w+)").matcher(sharedText(m));
            assertTrue(shortened.matches());
            assertNotEquals(shortened.group(1), shortened.group(2));
            // group(0) is the whole shared text, since matches() spans it all, so the box must now
            // show the shortened text too.
            assertEquals(shortened.group(0), m._socialmessage.getText());
        } finally {
            shortener.stop(0);
        }
    }

    @Test
    public void shortenerDownSharesTextUnchangedAndAppGoesOn() throws Exception {
        int closedPort;
        // Opening and closing a socket yields a port that nothing listens on afterwards, so the
        // connection fails and the request ends in an error rather than a reply.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        System.setProperty("simpleshare.shortener", "http://127.0.0.1:" + closedPort + "/urlshortener/v1/url");
        main m = startWith("one http://example.com/a two http://example.com/b");
        answer(DialogInterface.BUTTON_POSITIVE);
        m._sharebtn.getObject().performClick();
        assertEquals("one http://example.com/a two http://example.com/b", sharedText(m));
        m._socialmessage.getObject().setText("still typing");
        // "still typing" has 12 characters, so the counter still updates after the failed
        // shortening.
        assertEquals("12 Chars", m._lblchars.getText());
    }

    @Test
    public void shortenerThatNeverAnswersTimesOutAndTextIsShared() throws Exception {
        // The socket stays open for the whole test, so connections are accepted but never
        // answered; the read times out, and main's timeout must fall within waitFor's 15 s for the
        // text to be shared.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("simpleshare.shortener", "http://127.0.0.1:" + silent.getLocalPort() + "/urlshortener/v1/url");
            main m = startWith("one http://example.com/a");
            answer(DialogInterface.BUTTON_POSITIVE);
            m._sharebtn.getObject().performClick();
            assertEquals("one http://example.com/a", sharedText(m));
        }
    }
}
