/*
 * Holds static screen-scaling state that every auto view reads: initData measures the display in
 * portrait terms and derives one scale factor from the width against 1080 pixels, plus a text
 * factor that also divides by the font scale. autofitX, autofitY and autofitText multiply sizes by
 * these factors, and getAutoFitLayoutParams rewrites a layout params object in place. Until
 * initData runs, the factors are 1 and sizes pass through unchanged.
 */
package com.nortetia.controller.autofit;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

/**
 * 
 * 屏幕适配核心代码
 * 
 * 获得自适配后的各种尺寸
 * 提供 px   字体 自适配工具类
 */
public class GetScreenSizeInfo {

	public static final String TAG = "GetScreenSizeInfo";
	/**
	 * 当前手机的像素，宽 
	 */
	public static int widthPixels = 1080;
	/**
	 * 当前手机的像素，高
	 */
	public static int heightPixels = 1920;

	/**
	 * 按照UI最终比例计算出的x方向的放大比例
	 */
	public static float scaleX = 1f;
	/**
	 * 按照UI最终比例计算出的y方向的放大比例
	 */
	public static float scaleY = 1f;
	/**
	 * 字体缩放比例，受系统字体设置（scaledDensity）的影响
	 */
	public static float scaleText = 1f;
	
	/**
	 * 初始化数据
	 * @param context
	 */
	public static void initData(Context context) {
		// scaledDensity includes the user's system font-size setting, so scaleText shrinks when
		// that setting grows.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float densityDpi = dm.scaledDensity;
		
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int sum;
		// Swapping makes width the shorter side in landscape too; for 1920 by 1080, sum is 3000,
		// height becomes 1920 and width becomes 1080.
		if (width > height) { // 如果width>height，交换width、height的值
			sum = width + height;
			height = sum - height;
			width = sum - height;
		}
		 
		widthPixels = width;
		heightPixels = height;
		
		//初始化缩放比例
		scaleX = (widthPixels / 1080f) * 1f;
		// scaleY copies scaleX, so vertical sizes follow the width ratio and heightPixels takes no
		// part in any scaling.
		scaleY = scaleX;
		Log.i("aaa", "scale----" + scaleX);
		Log.i("aaa", "scale----" + scaleY);
		// Dividing by scaledDensity lets sp sizes come out in proportion to the 1080-pixel design;
		// on a 720-pixel-wide screen with scaledDensity 2, scaleText is 0.667 / 2, about 0.333, so
		// 36 becomes 12.
		scaleText = scaleX / densityDpi;
	}
	
	/**
	 * 字体自适应
	 * 
	 * @param size
	 * @return
	 */
	public static float autofitText(float size) {
		return size * scaleText;
	}
	
	/**
	 * 字体缩放比例
	 * 
	 * @return
	 */
	public static float getScaleText() {
		return scaleText;
	}


	/**
	 * 按x方面缩放。
	 * 
	 * @param pixels
	 * @return
	 */
	public static int autofitX(int pixels) {
		// The cast truncates toward zero; with scaleX 0.667, 10 becomes 6.
		return (int) (scaleX * pixels);
	}

	/**
	 * 按y方面缩放。
	 * 
	 * @param pixels
	 * @return
	 */
	public static int autofitY(int pixels) {
		return (int) (scaleY * pixels);
	}

	/**
	 * 按x方面缩放。
	 * 
	 * @param pixels
	 * @return
	 */
	public static float autofitX(float pixels) {
		return scaleX * pixels;
	}

	/**
	 * 按y方面缩放。
	 * 
	 * @param pixels
	 * @return
	 */
	public static float autofitY(float pixels) {
		return scaleY * pixels;
	}
	
	/**
	 * Modifies the passed object and returns that same object; null params cause a
	 * NullPointerException on the first field read.
	 */
	public static ViewGroup.LayoutParams getAutoFitLayoutParams(
			ViewGroup.LayoutParams params) {

		int width = params.width;
		int height = params.height;

		// FILL_PARENT and MATCH_PARENT are both -1 and WRAP_CONTENT is -2, so only explicit sizes
		// are scaled.
		if (width != ViewGroup.LayoutParams.FILL_PARENT && width != ViewGroup.LayoutParams.MATCH_PARENT && width != ViewGroup.LayoutParams.WRAP_CONTENT) {
			params.width = (int) (params.width * scaleX);
		}
		if (height != ViewGroup.LayoutParams.FILL_PARENT && height != ViewGroup.LayoutParams.MATCH_PARENT && height != ViewGroup.LayoutParams.WRAP_CONTENT) {
			params.height = (int) (params.height * scaleY);
		}
		// Keeps a positive size from vanishing: width 1 with scaleX 0.667 truncates to 0 and is
		// raised back to 1.
		if (width >= 1 && params.width == 0) {
			params.width = 1;
		}
		if (height >= 1 && params.height == 0) {
			params.height = 1;
		}
		// Start and end margins use scaleX and top and bottom margins use scaleY; each is
		// truncated to int.
		if(params instanceof ViewGroup.MarginLayoutParams){
			((ViewGroup.MarginLayoutParams)params).setMarginStart((int) (scaleX * ((ViewGroup.MarginLayoutParams) params).getMarginStart()));
			((ViewGroup.MarginLayoutParams)params).setMarginEnd((int) (scaleX * ((ViewGroup.MarginLayoutParams) params).getMarginEnd()));
			((ViewGroup.MarginLayoutParams)params).topMargin = (int) (scaleY * ((ViewGroup.MarginLayoutParams) params).topMargin);
			((ViewGroup.MarginLayoutParams)params).bottomMargin = (int) (scaleY * ((ViewGroup.MarginLayoutParams) params).bottomMargin);
		}
		// Each call multiplies whatever it receives, so an object passed in twice is scaled twice.
		return params;
	}
}
