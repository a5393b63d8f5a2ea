// Stand-in for the runtime library's HTTP client: sends a request with java.net off the main thread
// and raises eventName_responsesuccess, _responseerror or _timeout on the main thread.
package anywheresoftware.b4a.http;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class HttpClientWrapper {
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public boolean Execute(BA ba, HttpUriRequestWrapper request, int taskId) {
        new Thread(() -> {
            Runnable event;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(request.url).openConnection();
                c.setConnectTimeout(request.timeout);
                c.setReadTimeout(request.timeout);
                for (Map.Entry<String, String> h : request.headers.entrySet())
                    c.setRequestProperty(h.getKey(), h.getValue());
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(request.body);
                }
                int status = c.getResponseCode();
                InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
                HttpResponeWrapper response = new HttpResponeWrapper(in == null ? new byte[0] : in.readAllBytes());
                c.disconnect();
                if (status / 100 == 2)
                    event = () -> ba.raiseEvent(response, eventName + "_responsesuccess", response, taskId);
                else
                    event = () -> ba.raiseEvent(response, eventName + "_responseerror", response,
                            "HTTP " + status, status, taskId);
            } catch (SocketTimeoutException e) {
                event = () -> ba.raiseEvent(null, eventName + "_timeout");
            } catch (Exception e) {
                event = () -> ba.raiseEvent(null, eventName + "_responseerror", null, e.toString(), -1, taskId);
            }
            BA.handler.post(event);
        }).start();
        // This stub always returns true. The library returns false when a task with the same id is
        // still running.
        return true;
    }

    public static class HttpUriRequestWrapper {
        private String url;
        private byte[] body;
        private int timeout;
        private final Map<String, String> headers = new LinkedHashMap<String, String>();

        public void InitializePost2(String url, byte[] body) {
            this.url = url;
            this.body = body;
        }

        public void SetHeader(String name, String value) {
            headers.put(name, value);
        }

        public void setTimeout(int milliseconds) {
            timeout = milliseconds;
        }
    }

    // The response, its body read in full on the background thread.
    public static class HttpResponeWrapper {
        private byte[] body;

        HttpResponeWrapper(byte[] body) {
            this.body = body;
        }

        public File.InputStreamWrapper GetInputStream() {
            return new File.InputStreamWrapper(new ByteArrayInputStream(body));
        }

        public void Release() {
            body = null;
        }
    }
}
