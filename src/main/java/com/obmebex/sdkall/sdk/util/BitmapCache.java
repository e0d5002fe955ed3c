/*
 * Supplies UI drawables. Images come from assets by file name through a shared MemoryCache, so a
 * repeat request can reuse a decoded bitmap. Two-state backgrounds are StateListDrawables, with
 * the pressed entry added before the catch-all one. Rounded and gradient shapes all go through
 * corner, which draws a top-to-bottom gradient.
 */
package com.obmebex.sdkall.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import java.io.InputStream;

/**
 * 按文件名从 assets 读取界面图片，位图缓存在 MemoryCache 中；并生成按下/正常两态的颜色背景
 */
public class BitmapCache {
	private static final String CLASS_NAME = BitmapCache.class.getSimpleName();

	private static BitmapCache instance;

	private static final int[] PRESSED = { android.R.attr.state_pressed };

	/**
	 * An empty state set matches every state. StateListDrawable uses the first entry that matches,
	 * so this entry must be added last, or it would hide the pressed one.
	 */
	private static final int[] NORMAL = {};

	/**
	 * Lazy singleton; synchronized, so two first calls at once still make one instance.
	 */
	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/**
	 * 图片不存在时返回 null
	 */
	public Drawable getDrawable(Context context, String file) {
		// The cache is keyed by the asset file name, so the same name always maps to the same
		// entry.
		MemoryCache cache = MemoryCache.getInstance(context);
		Bitmap bitmap = cache.getBitmapFromCache(file);
		if (bitmap == null) {
			try {
				InputStream in = context.getAssets().open(file);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				cache.addBitmaoToCache(file, bitmap);
			} catch (Exception e) {
				// A missing file or any failure while opening, decoding or caching ends here with
				// null, and callers must handle that.
				Logger.d(CLASS_NAME, "图片不存在：" + file);
				return null;
			}
		}
		// Passing Resources lets the BitmapDrawable scale to the screen density.
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * assets 中的 .9.png 未经 aapt 编译，没有点九信息，按普通图片拉伸
	 */
	public Drawable getNinePatchDrawable(Context context, String file) {
		return getDrawable(context, file);
	}

	public Drawable getStateListPatchDrawable(Context context, String pressedFile, String normalFile, boolean isNinePatch) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(PRESSED, getNinePatchDrawable(context, pressedFile));
		drawable.addState(NORMAL, getNinePatchDrawable(context, normalFile));
		return drawable;
	}

	/**
	 * Pressed shows pressedColor and every other state shows normalColor, with no corners or
	 * border.
	 */
	public Drawable getDrawableColor(int pressedColor, int normalColor) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(PRESSED, new ColorDrawable(pressedColor));
		drawable.addState(NORMAL, new ColorDrawable(normalColor));
		return drawable;
	}

	/**
	 * 圆角纯色背景，按下时换色；stroke 为描边宽度
	 */
	public static Drawable getStateListDrawableColor(int normalColor, int pressedColor, int radius, int stroke) {
		StateListDrawable drawable = new StateListDrawable();
		// Start and end colors are the same, so the gradient is a flat fill and any border has
		// that same color.
		drawable.addState(PRESSED, corner(pressedColor, pressedColor, radius, stroke));
		drawable.addState(NORMAL, corner(normalColor, normalColor, radius, stroke));
		return drawable;
	}

	/**
	 * 由上到下的渐变圆角背景
	 */
	public static Drawable getGradientCornerListDrawable(Context context, int startColor, int endColor, int radius) {
		// Stroke 0 leaves the shape without a border.
		return corner(startColor, endColor, radius, 0);
	}

	private static GradientDrawable corner(int startColor, int endColor, int radius, int stroke) {
		GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { startColor, endColor });
		// The radius is in pixels and is the same for all four corners.
		drawable.setCornerRadius(radius);
		// The border takes endColor, so on a gradient it matches the bottom color.
		if (stroke > 0) {
			drawable.setStroke(stroke, endColor);
		}
		return drawable;
	}
}
