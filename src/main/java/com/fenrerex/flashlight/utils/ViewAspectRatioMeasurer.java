/*
 * Works out a width and height that keep a fixed width-to-height ratio inside Android measure
 * specs. A side given EXACTLY is kept, and the other side is derived from it and capped by its own
 * limit. When no side is exact, the code picks the larger box that fits both limits. Results stay
 * null until measure has run, so the getters throw before the first call.
 */
package com.fenrerex.flashlight.utils;

import android.view.View;

public class ViewAspectRatioMeasurer {
	/**
	 * Width divided by height, so width = height * aspectRatio.
	 */
	private double aspectRatio;
	private Integer measuredWidth = null;
	private Integer measuredHeight = null;

	public ViewAspectRatioMeasurer(double aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

	public void measure(int widthMeasureSpec, int heightMeasureSpec) {
		measure(widthMeasureSpec, heightMeasureSpec, aspectRatio);
	}

	public void measure(int widthMeasureSpec, int heightMeasureSpec, double aspectRatio) {
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int widthSize;
		if (widthMode == View.MeasureSpec.UNSPECIFIED) {
			// UNSPECIFIED means there is no limit, so MAX_VALUE lets the other side decide.
			widthSize = Integer.MAX_VALUE;
		} else {
			widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		}

		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int heightSize;
		if (heightMode == View.MeasureSpec.UNSPECIFIED) {
			heightSize = Integer.MAX_VALUE;
		} else {
			heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
		}

		// When both sides are exact, the spec wins even if the ratio is broken.
		if(heightMode == View.MeasureSpec.EXACTLY && widthMode == View.MeasureSpec.EXACTLY) {
			measuredWidth = widthSize;
			measuredHeight = heightSize;
		}
		else if(heightMode == View.MeasureSpec.EXACTLY) {
			// Example: ratio 2.0, exact height 100 and width at most 150 give width min(150, 200)
			// = 150 and height 75, which is below the exact height.
			measuredWidth = (int) Math.min(widthSize, (double)heightSize * aspectRatio);
			measuredHeight = (int) ((double)measuredWidth / aspectRatio);
		}
		else if(widthMode == View.MeasureSpec.EXACTLY) {
			measuredHeight = (int) Math.min(heightSize, (double)widthSize / aspectRatio);
			measuredWidth = (int) ((double) measuredHeight * aspectRatio);
		}
		else{
			// Example: limits 300 by 100 with ratio 2.0. Since 300 > 200, the height is 100 and
			// the width is 200. The product is a double, so MAX_VALUE cannot overflow here.
			if(widthSize > heightSize * aspectRatio){
				measuredHeight = heightSize;
				measuredWidth = (int) ((double)measuredHeight * aspectRatio);
			}else{
				measuredWidth = widthSize;
				measuredHeight = (int) ((double)measuredWidth / aspectRatio);
			}
		}
	}

	public int getMeasuredWidth() {
		// Still null if measure has never run.
		if(measuredWidth == null) {
			throw new IllegalStateException("You need to run measure() before trying to get measured dimensions");
		} else {
			return measuredWidth;
		}
	}

	public int getMeasuredHeight() {
		if(measuredHeight == null) {
			throw new IllegalStateException("You need to run measure() before trying to get measured dimensions");
		} else {
			return measuredHeight;
		}
	}
}
