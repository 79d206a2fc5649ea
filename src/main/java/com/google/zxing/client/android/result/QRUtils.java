package com.google.zxing.client.android.result;

/**
 * Text helpers for scan results.
 */
final class QRUtils {

	private QRUtils() {
	}

	/**
	 * Full-width characters to half-width: the ideographic space becomes a space, and U+FF01 to
	 * U+FF5E become U+0021 to U+007E. Other characters are kept.
	 */
	static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}
}
