/*
 * Server endpoint, overridable through the saga.server.host and saga.server.port system
 * properties.
 */
package app.network;

public final class ServerConfig {
	public static String host = System.getProperty("saga.server.host", "203.0.113.10");
	public static int port = Integer.getInteger("saga.server.port", 10000);
}
