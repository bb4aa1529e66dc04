// Facebook SDK stand-in (com.a.a.*): the error a sign-in dialog reports.
package com.a.a;

public class a_2 extends Exception {
	public a_2(String message) {
		super(message);
	}
}
