// Stand-in for libGDX 0.9.9 com.badlogic.gdx.backends.android.AndroidNet (project-local replacement, not the real
// library). HTTP through java.net on a background thread (a GET's content is sent as the query string, as libGDX
// does); openURI starts an ACTION_VIEW Intent from the Activity.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpStatus;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class AndroidNet implements Net {
	private final Activity activity;

	AndroidNet(Activity activity) {
		this.activity = activity;
	}

	public void sendHttpRequest(final HttpRequest request, final HttpResponseListener listener) {
		new Thread(() -> {
			try {
				String content = request.getContent();
				// Content goes into the URL whatever the method; libGDX sends it as the body for
				// methods other than GET.
				URL url = new URL(request.getUrl() + (content != null && !content.isEmpty() ? "?" + content : ""));
				final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod(request.getMethod());
				final int status = connection.getResponseCode();
				listener.handleHttpResponse(new HttpResponse() {
					public HttpStatus getStatus() {
						return new HttpStatus(status);
					}

					public InputStream getResultAsStream() {
						try {
							return status >= 400 ? connection.getErrorStream() : connection.getInputStream();
						} catch (IOException e) {
							throw new RuntimeException(e);
						}
					}
				});
				connection.disconnect();
			} catch (Exception e) {
				listener.failed(e);
			}
		}, "GdxNet").start();
	}

	public void openURI(final String uri) {
		activity.runOnUiThread(() -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri))));
	}
}
