/*
 * Single-method callback; implementers define how onExceptionFlashNotFoundException is handled.
 */
package com.fenrerex.flashlight.callbacks;

public interface CallBackInterface {
	
	void onExceptionFlashNotFoundException();
}
