/*
 * A vertical slider view whose position runs from 0 at the top end to 255 at the bottom end.
 * onSizeChanged records the bounds and end-circle radius, and onDraw and onTouchEvent both map
 * between values and y pixels using them. Touches and callers both go through setPosition, which
 * clamps the value, redraws and notifies the listener.
 */
package com.fenrerex.flashlight.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SmartSeekBar extends View {

	public interface OnSmartSeekBarChangeListener {
		public void onChange(int value);
	}

	private static final int mMin = 1;
    private static final int mMax = 255;

	private static final int COLOR_BG = 0x40000000;
	private static final int COLOR_LIMITS = 0x80000000;
	private static final int COLOR_POSITION = 0xFFFFFFFF;

	public static int getMax() {
		return mMax;
	}

	public static int getMin() {
		return 0;
	}

	private RectF mVisibleRect;
	private float mRadius;
	private int mPosition;

	private OnSmartSeekBarChangeListener mListener;

	private Paint mPaint;

	public SmartSeekBar(Context context) {
		this(context, null);
	}

	public SmartSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		setFocusable(true);
		setFocusableInTouchMode(true);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mVisibleRect = new RectF();
	}

	public int getPosition() {
		return this.mPosition;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// draw container
		mPaint.setColor(COLOR_BG);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(mVisibleRect, mVisibleRect.width() / 2,
				mVisibleRect.width() / 2, mPaint);

		// draw limit top
		mPaint.setColor(COLOR_LIMITS);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(3);
		canvas.drawCircle(mRadius, mRadius, mRadius - 3, mPaint);

		// draw limit bottom
		canvas.drawCircle(mRadius, mVisibleRect.bottom - mRadius, mRadius - 3,
				mPaint);

		// draw position
		mPaint.setColor(COLOR_POSITION);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(3);
		float yMin = mRadius;
		float yMax = mVisibleRect.bottom - mRadius;
		// The travel runs between the centres of the two end circles. For example, w=40 and h=300
		// give yMin=20, yMax=280 and about 1.02 px per value.
		float pxPerValue = (yMax - yMin) / mMax;
		float y = yMin + pxPerValue * mPosition;
		canvas.drawCircle(mRadius, y, mRadius - 3, mPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		mVisibleRect.set(0, 0, w, h);
		// Integer division happens before the float is stored, so w=41 gives a radius of 20.
		mRadius = w / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;

		// Only down and move events are consumed, so an up event returns false.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {

			float yMin = mRadius;
			float yMax = mVisibleRect.bottom - mRadius;
			float pxPerValue = (yMax - yMin) / mMax;
			float y = event.getY();
			// Inverts the onDraw mapping. In the 40x300 example, y=150 gives 130/1.0196, which
			// rounds to 128. A touch outside the track gives a value past either end, and
			// setPosition clamps it.
			int value = Math.round((y - yMin) / pxPerValue);
			setPosition(value);

			handled = true;
		}

		return handled;
	}

	public void setOnSmartSeekBarChangeListener(OnSmartSeekBarChangeListener l) {
		this.mListener = l;
	}

	public void setPosition(int position) {
        // Clamps to 0..mMax, matching getMin rather than mMin.
        int newPos = clamp(position, 0, mMax);
        // Redraw and callback happen only on a real change, so repeated move events at one value
        // notify once.
        if (mPosition != newPos) {
            mPosition = newPos;
            invalidate();

            if (mListener != null) {
                mListener.onChange(mPosition);
            }
        }
	}

	public static double clamp(double val, double min, double max) {
		return Math.min(Math.max(min, val), max);
	}

	public static int clamp(int val, int min, int max) {
		return Math.min(Math.max(min, val), max);
	}

}
