// Stand-in for the card top-up gateway (not the real one): an HTTP endpoint on this machine that
// refuses every card, answering "0|<refusal>" (no coins), as an unpaid gateway would.
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class CardGateway {
    private HttpServer server;
    /** The query string of the last card it was sent (what the game asked for). */
    public volatile String lastQuery;

    /** Starts answering on http://127.0.0.1:port/card (0 picks a free port) and returns the port. */
    public int start(int port) throws IOException {
	server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
	server.createContext("/card", exchange -> {
	    lastQuery = exchange.getRequestURI().getRawQuery();
	    byte[] body = "0|Thẻ không hợp lệ hoặc đã được sử dụng".getBytes(StandardCharsets.UTF_8);
	    exchange.sendResponseHeaders(200, body.length);
	    try (OutputStream out = exchange.getResponseBody()) {
		out.write(body);
	    }
	});
	server.start();
	return server.getAddress().getPort();
    }

    public void stop() {
	server.stop(0);
    }
}
