/*
 * Checks that both method pairs of Base64Utils encode and decode the same text, including one
 * non-ASCII character taken as UTF-8.
 */
package com.evlevio.ca.enterprise.java.utility.cryptology;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Base64UtilsTest {

	@Test
	public void utf8TextToAndFromBase64() throws Exception {
		assertEquals("TWFu", Base64Utils.encode("Man"));
		assertEquals("Man", Base64Utils.decode("TWFu"));
		assertEquals("w6k=", Base64Utils.Base64Encode("\u00e9"));
		assertEquals("\u00e9", Base64Utils.Base64Decode("w6k="));
	}
}
