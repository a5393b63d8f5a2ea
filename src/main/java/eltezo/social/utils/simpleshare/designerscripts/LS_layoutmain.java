/*
 * Positions a caption panel's child views and a message view below it, using the screen width,
 * height and scale, all in one pass.
 */
package eltezo.social.utils.simpleshare.designerscripts;

import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class LS_layoutmain {

//This code will be applied to the base (100%x100%) layout before other rules.
public static void LS_general(HashMap<String, ViewWrapper<?>> views, int width, int height, float scale) {
views.get("pnlcaption").setTop((int)(0d*scale));
views.get("pnlcaption").setLeft((int)(0d*scale));
views.get("pnlcaption").setWidth((int)(1d*width));
views.get("lblchars").setTop((int)(5d*scale));
// Anchors the label 140 scaled units from the right edge, e.g. width 480 and scale 1.5 give left
// 270.
views.get("lblchars").setLeft((int)(1d*width-140d*scale));
views.get("lblversion").setTop((int)(5d*scale));
views.get("lblversion").setLeft((int)(50d*scale));
views.get("imglogo").setTop((int)(1d*scale));
views.get("imglogo").setLeft((int)(0d*scale));
// Reads the panel's top and height after its top was set above, so this order matters.
views.get("socialmessage").setTop(views.get("pnlcaption").getTop()+views.get("pnlcaption").getHeight());
views.get("socialmessage").setLeft((int)(0d*scale));
views.get("socialmessage").setWidth((int)(1d*width));
// Fills the space down to 60 scaled units above the bottom.
views.get("socialmessage").setHeight((int)(1d*height-(views.get("pnlcaption").getTop()+views.get("pnlcaption").getHeight())-60d*scale));
views.get("sharebtn").setTop((int)(1d*scale));
views.get("sharebtn").setLeft((int)(width*1d-100d*scale));
}
}
