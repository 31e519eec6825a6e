/*
 * Typed view of a graph object that exposes a single string value through getValue.
 */
package tofu.tayduky.saga.v2;

import com.facebook.model.GraphObject;

interface StringGraphObject extends GraphObject {
	public String getValue();
}
