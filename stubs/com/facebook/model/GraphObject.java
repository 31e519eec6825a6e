/*
 * Builds JSON-backed graph objects from reflection proxies whose handler answers each call from
 * the wrapped JSONObject.
 */
package com.facebook.model;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook Android SDK 3.x graph object: a view of a JSON object. Typed views
 * (cast) read a getter getFirstName() as the property "first_name".
 */
public interface GraphObject {
	Object getProperty(String name);

	<T extends GraphObject> T cast(Class<T> type);

	JSONObject getInnerJSONObject();

	final class Factory {
		private Factory() {
		}

		public static GraphObject create(JSONObject json) {
			return create(json, GraphObject.class);
		}

		public static <T extends GraphObject> T create(final JSONObject json, final Class<T> type) {
			return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
					new InvocationHandler() {
						@Override
						public Object invoke(Object proxy, Method method, Object[] args) {
							String name = method.getName();
							if (name.equals("getProperty")) {
								return json.opt((String) args[0]);
							} else if (name.equals("cast")) {
								return create(json, (Class<? extends GraphObject>) args[0]);
							} else if (name.equals("getInnerJSONObject")) {
								return json;
							} else if (name.equals("equals")) {
								return proxy == args[0];
							} else if (name.equals("hashCode")) {
								return System.identityHashCode(proxy);
							} else if (name.equals("toString")) {
								return json.toString();
							} else if (name.startsWith("get") && (args == null || args.length == 0)) {
								return json.opt(name.substring(3).replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase());
							}
							// Unlike the SDK's proxies, setters here throw
							// UnsupportedOperationException.
							throw new UnsupportedOperationException(name);
						}
					}));
		}
	}
}
