// Stand-in for libGDX 0.9.9 com.badlogic.gdx.net.HttpStatus (project-local replacement, not the real library).
package com.badlogic.gdx.net;

public class HttpStatus {
	private final int statusCode;

	public HttpStatus(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
