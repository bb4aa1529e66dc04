// Facebook SDK stand-in (com.a.a.*): the listener that hears how a sign-in dialog ended.
package com.a.a;

import android.os.Bundle;

public interface d {
	/** The dialog was cancelled. */
	void a();

	/** Signed in; the values hold "access_token". */
	void a(Bundle values);

	/** The dialog failed. */
	void a(a_2 error);

	/** Facebook answered with an error. */
	void a(e error);
}
