// Stand-in for libGDX 0.9.9 com.badlogic.gdx.Net (project-local replacement, not the real library).
package com.badlogic.gdx;

import com.badlogic.gdx.net.HttpStatus;
import java.io.InputStream;

public interface Net {
	/**
	 * Only GET is defined here, whereas libGDX HttpMethods also has POST, PUT and DELETE.
	 */
	interface HttpMethods {
		String GET = "GET";
	}

	class HttpRequest {
		private final String method;
		private String url;
		private String content;

		public HttpRequest(String method) {
			this.method = method;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getMethod() {
			return method;
		}

		public String getUrl() {
			return url;
		}

		public String getContent() {
			return content;
		}

		/** setUrl */
		public void a(String url) { setUrl(url); }

		/** setContent */
		public void b(String content) { setContent(content); }
	}

	interface HttpResponse {
		HttpStatus getStatus();

		InputStream getResultAsStream();
	}

	interface HttpResponseListener {
		void handleHttpResponse(HttpResponse httpResponse);

		void failed(Throwable t);
	}

	void sendHttpRequest(HttpRequest httpRequest, HttpResponseListener listener);

	void openURI(String uri);

	/** openURI */
	default void a(String uri) { openURI(uri); }
}
