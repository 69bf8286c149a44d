/*
 * A checked exception built from either a message or another exception; the wrapping form also
 * copies that cause's stack trace onto itself.
 */
package com.beltatro.core.framework.exception;

public class ShopinException extends Exception {
	private static final long serialVersionUID = 8710396445793589764L;

	public ShopinException(Exception e) {
		super(e);
		this.setStackTrace(e.getStackTrace());
	}

	public ShopinException(String msg) {
		super(msg);
	}
}
