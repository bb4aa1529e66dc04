/*
 * Names the two app stores whose link formats StoreLinks can build.
 */
package com.belsalor.store;

enum Store {
	GOOGLE, AMAZON
}
