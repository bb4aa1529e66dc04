// Facebook SDK stand-in (com.a.a.*): an error answered by Facebook.
package com.a.a;

public class e extends RuntimeException {
	public e(String message) {
		super(message);
	}
}
