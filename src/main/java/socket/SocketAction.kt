package socket

import io.socket.client.Socket

/** Run on the socket's event thread: [action] 0 connects [socket], 1 disconnects it and drops its listeners. */
class SocketAction(private val socket: Socket, private val action: Int) : Runnable {
    override fun run() {
        if (action == 0) socket.connect() else socket.disconnect().off()
    }
}
