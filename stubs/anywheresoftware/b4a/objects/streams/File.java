// Stand-in for the runtime library's File; only its stream and text reader wrappers are used.
package anywheresoftware.b4a.objects.streams;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.IOException;

/**
 * TextReaderWrapper must get Initialize2 before ReadAll, which reads the stream to its end in
 * 4096-char chunks.
 */
public class File {
    public static class InputStreamWrapper {
        private InputStream in;

        public InputStreamWrapper(InputStream in) {
            this.in = in;
        }

        public InputStream getObject() {
            return in;
        }

        public void Close() throws IOException {
            in.close();
        }
    }

    public static class TextReaderWrapper {
        private BufferedReader reader;

        public void Initialize2(InputStream in, String charset) throws IOException {
            reader = new BufferedReader(new InputStreamReader(in, charset));
        }

        public String ReadAll() throws IOException {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            for (int n; (n = reader.read(buf)) != -1;)
                sb.append(buf, 0, n);
            return sb.toString();
        }

        public void Close() throws IOException {
            reader.close();
        }
    }
}
