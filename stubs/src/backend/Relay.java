// Stands in for the app's backend: its Socket.IO server (netty-socketio, which speaks the Socket.IO v4
// protocol of io.socket:socket.io-client 2.x). Each "purchased" event from one client goes to every
// other connected client as "purchased_emitted" with the same argument. Not part of the app.
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;

final class Relay {
    final int port;
    private final SocketIOServer server;

    Relay(String host, int port) {
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname(host);
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        server.addEventListener("purchased", Object.class, (client, data, ack) ->
                server.getBroadcastOperations().sendEvent("purchased_emitted", client, data));
    }

    void start() { server.start(); }

    void stop() { server.stop(); }
}
