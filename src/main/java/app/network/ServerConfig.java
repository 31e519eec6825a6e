package app.network;

/**
 * Connection target read once per connect in NetworkClient.run; change before starting the client.
 */
public final class ServerConfig {
	public static String host = "203.0.113.10";
	public static int port = 10000;
}
