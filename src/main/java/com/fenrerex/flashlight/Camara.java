/*
 * Wraps one android.hardware.Camera handle to drive the torch, keeping the handle and its
 * Parameters between calls. The handle is opened lazily by OpenCamara or turnOnFlash and released
 * by StopCamara; a failure to turn the torch on is reported through the context's
 * CallBackInterface.
 */
package com.fenrerex.flashlight;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.fenrerex.flashlight.callbacks.CallBackInterface;

public class Camara {
	private Camera camera = null;
	private boolean isFlashOn = false;
	private boolean isFlashOpen = false;
	private Camera.Parameters parameters;
	private CallBackInterface callback;
	private Context ctx;

	public Camara(Context ctx) {
		// The context must also implement CallBackInterface, or this cast throws
		// ClassCastException when the object is built.
		callback = (CallBackInterface) ctx;
		this.ctx = ctx;
	}

	public void OpenCamara() {

		// Opens only when no handle is held, so repeated calls reuse the same camera.
		if (camera == null) {
			camera = Camera.open();
			parameters = camera.getParameters();
		}
	}

	public void StopCamara() {
		if ((camera != null) && (parameters != null)) {
			camera.release();
			camera = null;
		}
	}

	public boolean getFlashOn() {
		return isFlashOn;
	}

	public boolean getFlashOpen() {

		// The open flag is refreshed from the handle first, so it is true exactly while a camera
		// is held.
		setFlashOpen();
		return isFlashOpen;
	}

	public boolean hasCamera() {
		return ctx.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA);
	}

	public void setFlashOn(boolean is) {

		isFlashOn = is;
	}

	public void setFlashOpen() {
		if (camera != null) {
			isFlashOpen = true;
		} else {

			isFlashOpen = false;
		}
	}

	public void turnOffFlash() {
		if ((camera != null) && (parameters != null)) {
			try {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(parameters);
				isFlashOn = false;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void turnOnFlash() {
		try {

			// Reopens after StopCamara; if opening or setting torch mode throws, the catch below
			// notifies the callback.
			if ((camera == null) || (parameters == null)) {

				OpenCamara();

			}

			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

			camera.setParameters(parameters);

			camera.startPreview();

			isFlashOn = true;

		} catch (Exception e) {

			e.printStackTrace();
			callback.onExceptionFlashNotFoundException();
		}
	}
}
