package network;

import io.socket.client.Socket;

/** Holds the one Socket.IO connection of the app; guard mSocket with {@link #INSTANCE}. */
public final class SocketHandler {
    public static final SocketHandler INSTANCE = new SocketHandler();
    public static Socket mSocket;

    private SocketHandler() {
    }
}
