// Stand-in for the runtime library's SocketWrapper; only its server socket is used.
package anywheresoftware.b4a.objects;

import java.net.InetAddress;
import java.net.Inet4Address;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.util.Collections;

import anywheresoftware.b4a.BA;

public class SocketWrapper {
    public static class ServerSocketWrapper {
        private ServerSocket socket;

        public void Initialize(BA ba, int port, String eventName) throws Exception {
            if (socket != null)
                socket.close();
            socket = new ServerSocket(port);
        }

        // This device's IPv4 network address, or 127.0.0.1 when it has only loopback.
        public String GetMyIP() throws Exception {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
                for (InetAddress a : Collections.list(ni.getInetAddresses()))
                    if (a instanceof Inet4Address && !a.isLoopbackAddress())
                        return a.getHostAddress();
            return "127.0.0.1";
        }
    }
}
