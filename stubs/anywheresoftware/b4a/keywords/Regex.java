// Stand-in for the runtime library's Regex: java.util.regex matches walked one at a time.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
    public MatcherWrapper Matcher(String pattern, String text) {
        MatcherWrapper m = new MatcherWrapper();
        m.matcher = Pattern.compile(pattern).matcher(text);
        return m;
    }

    public static class MatcherWrapper {
        private java.util.regex.Matcher matcher;

        public boolean Find() {
            return matcher.find();
        }

        public String getMatch() {
            return matcher.group();
        }

        public int GetStart(int group) {
            return matcher.start(group);
        }

        public int GetEnd(int group) {
            return matcher.end(group);
        }
    }
}
