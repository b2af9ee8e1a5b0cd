/*
 * A view that previews a pen stroke: it sends a synthetic touch gesture through a pen plugin into
 * an offscreen bitmap, then draws that bitmap. The setters store color, alpha, size, pen type,
 * eraser state and an advanced-setting string, and onDraw pushes them into the plugin on every
 * draw. setPenPlugin must be called before the first draw, because onDraw uses the manager and its
 * info list without a null check. onLayout and onSizeChanged build the sample points and the
 * bitmap from the view bounds, and onDraw chooses the gesture shape by substrings of the pen name.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface;
import com.samsung.android.spen.R;

import java.util.ArrayList;

class SpenBrushPreview extends View {

	private static final String TAG = "SpenBrushPreview";

	/**
	 * Divisor that turns the plugin's maximum size into pixels relative to the shorter display
	 * side, as width * max / 360.
	 */
	private static final float SCREEN_UNIT = 360;
	/**
	 * Threshold for setScale: screen sizes below it get their padding multiplied by 1.7.
	 */
	private static final int TABLET_MIN_DP = 457;
	/**
	 * Static, and construct overwrites it from a dimension resource, so every instance shares the
	 * last value read.
	 */
	private static int PREVIEW_STROKE_PADDING = 35;
	private static int INIT_NUM_POINTS = 20;
	/**
	 * Fixed count of gesture samples for most pen types; the oil brush array holds one extra
	 * point.
	 */
	private static int NUM_POINTS = INIT_NUM_POINTS;
	private static int OILBRUSH2_NUM_POINTS = INIT_NUM_POINTS + 1;

	/**
	 * Set by setStrokeSize so the next water color draw resamples its path for the new width.
	 */
	private boolean mStrokeWidthChanged = false;

	private float mStrokeWidth = 20;
	private int mColor = 0xff000000;
	private boolean mIsEraserEnabled = false;

	/**
	 * View bounds recorded in onLayout; height and width are taken as differences of these.
	 */
	private int mleft = 0;
	private int mright = 0;
	private int mtop = 0;
	private int mbottom = 0;
	private String mAdvancedSetting;

	private int mPreviewStrokePadding = PREVIEW_STROKE_PADDING;

	private int mWaterColorPointCount = 20;

	private Context mContext;
	private SpenPenPluginManager mPenPluginManager;
	private ArrayList<SpenPenPluginInfo> mPenPluginInfoList;
	private String mPenType;
	private Paint mBitmapPaint;
	private Bitmap mBitmap;
	private float[] mPoints;
	private float[] mPressures;
	/**
	 * Water color samples are cached here and rebuilt only on first use or after a size change.
	 */
	private float[] mWaterColorPoints;
	private float[] mOilBrush2Points;

	private RectF mRect;

	/**
	 * Shorter side of the display in pixels, passed to the plugin as both screen dimensions.
	 */
	private int mCanvasWidth;

	public SpenBrushPreview(Context context) {
		super(context);
		construct(context);
	}

	public SpenBrushPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		construct(context);
	}

	public SpenBrushPreview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		construct(context);
	}

	private void checkResolution() {
		makePoints();
	}

	/**
	 * The resource value is rounded to whole pixels and then widened back to float.
	 */
	private float getDimensionPixelSize(int id){
		return mContext.getResources().getDimensionPixelSize(id);
	}

	/**
	 * Example: width 500 and padding 35 give pad (int)87.5 = 87, preview_w 326 and step 16.3, so
	 * points 0..18 sit at 87 + i*16.3 (point 18 at 380.4). The last point is pinned to 413, which
	 * leaves a wider final gap.
	 */
	private void makePoints() {
		final int padding = (int)(mPreviewStrokePadding*2.5f);

		// <--- padding --->|<--- padding --->
		float preview_w = getWidth() - padding*2;

		float step = preview_w / NUM_POINTS;
		int v_h = mbottom - mtop;

		mPoints[(NUM_POINTS - 1) * 2] = padding + preview_w;
		mPoints[(NUM_POINTS - 1) * 2 + 1] = v_h / 2.0f;

		mOilBrush2Points[(NUM_POINTS - 1) * 2] = padding + preview_w;
		mOilBrush2Points[(NUM_POINTS - 1) * 2 + 1] = v_h / 2.0f;

		for (int i = 0; i < NUM_POINTS - 1; i++) {
			mPoints[i * 2] = padding + i * step;
			mPoints[i * 2 + 1] = v_h / 2.0f;
			mOilBrush2Points[i * 2] = padding + i * step;
			mOilBrush2Points[i * 2 + 1] = v_h / 2.0f;
		}

		// The extra oil brush point lies 12 px right of and 7 px above the last point.
		mOilBrush2Points[(NUM_POINTS) * 2] = mOilBrush2Points[(NUM_POINTS -1) * 2] + 12;
		mOilBrush2Points[(NUM_POINTS) * 2 + 1] = mOilBrush2Points[(NUM_POINTS -1) * 2 + 1]  - 7;


		// Pressure falls linearly by 0.3/20 = 0.015 per point, from 0.7 at the start to 0.415 at
		// the last point.
		mPressures[0] = 0.7f;
		float decrease = 0.3f/NUM_POINTS;
		for (int i = 1; i < NUM_POINTS; i++) {
			mPressures[i] = mPressures[i - 1] - decrease;
		}
	}

	/**
	 * Guarded by mContext, so a second call returns at once, and a closed view skips onLayout.
	 */
	public void close(){
		if (mContext == null) {
			return;
		}

		mPoints = null;
		mPressures = null;
		mWaterColorPoints = null;
		mOilBrush2Points   = null;
		mPenType = null;

		if(mBitmap != null){
			mBitmap.recycle();
			mBitmap = null;
		}

		mRect = null;
		mBitmapPaint = null;
		mContext = null;
	}

	/**
	 * Arrays get their fixed sizes here; mWaterColorPoints stays null until the first water color
	 * draw builds it.
	 */
	public void construct(Context context) {
		mContext = context;
		mPoints = new float[INIT_NUM_POINTS * 2];
		mPressures = new float[INIT_NUM_POINTS];
		mOilBrush2Points = new float[OILBRUSH2_NUM_POINTS * 2];

		mRect = new RectF();

		mBitmapPaint = new Paint(Paint.DITHER_FLAG);

		DisplayMetrics metrics = mContext.getApplicationContext().getResources().getDisplayMetrics();
		int w = metrics.widthPixels;
		int h = metrics.heightPixels;
		// Taking the shorter side keeps the value the same in portrait and landscape.
		if(w < h){
			mCanvasWidth = w;
		}else{
			mCanvasWidth = h;
		}

		// Writes the shared static, so setScale scales the resource value rather than the default
		// of 35.
		PREVIEW_STROKE_PADDING = Math.round(getDimensionPixelSize(R.dimen.brush_pen_preview_padding));
		mPreviewStrokePadding = PREVIEW_STROKE_PADDING;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// A pen name the manager does not know draws nothing beyond the base view.
		int index = mPenPluginManager.getPenPluginIndexByPenName(mPenType);
		if(index == -1){
			return;
		}

		// The plugin object is created lazily; after loading, it is read again from the list, and
		// the draw is abandoned if it is still missing.
		SpenPenInterface penInterface = mPenPluginInfoList.get(index).getPenPluginObject();
		if(penInterface == null){
		    mPenPluginManager.loadPenPlugin(mContext, mPenType);
		    penInterface = mPenPluginInfoList.get(index).getPenPluginObject();
		    if (penInterface == null) {
				return;
			}
		}

		penInterface.setBitmap(mBitmap);
		// The advanced setting is applied only when the plugin reports attribute 4 and a setting
		// string has been given.
		if (penInterface.getPenAttribute(4)) {
			if(mAdvancedSetting != null){
				penInterface.setAdvancedSetting(mAdvancedSetting);
			}
		}

		//stroke maximum size
		float canvasVS = penInterface.getMaxSettingValue();

		float scale = 1.0f;
		// Example: shorter side 1080 and max 40 give 120 px; a view 100 px high allows 95, so
		// scale is about 0.79 and a width of 20 is drawn at about 15.8.
		canvasVS = mCanvasWidth * canvasVS / SCREEN_UNIT ;
		float viewVS = getHeight()*0.95f;

		if(canvasVS>viewVS){
			scale = viewVS/canvasVS;
		}

		float strokeScale = mStrokeWidth*scale;
		Log.d(TAG, "stroke scale : " + scale + ", " + canvasVS + ", " + viewVS );

		penInterface.setSize(strokeScale);
		penInterface.setScreenResolution(mCanvasWidth, mCanvasWidth);
		penInterface.setColor(mColor);
		// The eraser is switched off for the preview so that ink shows, and it is switched back on
		// after drawing.
		if (mIsEraserEnabled && penInterface.isEraserEnabled()) {
			penInterface.setEraserEnabled(false);
		}

		// Clears the previous preview, because the plugin draws on top of the existing pixels.
		mBitmap.eraseColor(Color.TRANSPARENT);

		// Points are rebuilt each draw from the current width and bounds.
		checkResolution();

		long startTime = 0;
		long eventTime = 0;
		MotionEvent temp = null;
		MotionEvent pluginEvent;
		int offsetX = 0;
		// OilBrush3 gets exactly three events: a down, one move batching points 1..18 at a single
		// timestamp, and an up 380 ms later.
		if (mPenType.contains("OilBrush3")) {
			eventTime = System.currentTimeMillis();
			pluginEvent = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_DOWN, mPoints[0] + offsetX, mPoints[1], mPressures[0], strokeScale, 0, 0, 0, 0, 0);
			pluginEvent.addBatch(eventTime, mPoints[0] + offsetX, mPoints[1], mPressures[0], strokeScale, 0);
			penInterface.draw(pluginEvent, mRect);
			pluginEvent.recycle();
			pluginEvent = null;

			startTime = eventTime + (0 * 20);
			pluginEvent = MotionEvent.obtain(eventTime, startTime, MotionEvent.ACTION_MOVE, mPoints[0], mPoints[1], mPressures[0], strokeScale, 0, 0, 0, 0, 0);
			for (int i = 1; i < NUM_POINTS - 1; i++) {
				pluginEvent.addBatch(startTime, mPoints[i * 2], mPoints[i * 2 + 1], mPressures[i], strokeScale, 0);
			}
			penInterface.draw(pluginEvent, mRect);
			pluginEvent.recycle();
			pluginEvent = null;

			startTime = eventTime + (NUM_POINTS - 1) * 20;
			pluginEvent = MotionEvent.obtain(eventTime, startTime, MotionEvent.ACTION_UP, mPoints[(NUM_POINTS - 1) * 2] - offsetX, mPoints[(NUM_POINTS - 1) * 2 + 1], mPressures[NUM_POINTS - 1], strokeScale, 0, 0, 0, 0, 0);
			pluginEvent.addBatch(startTime, mPoints[(NUM_POINTS - 1) * 2] - offsetX, mPoints[(NUM_POINTS - 1) * 2 + 1], mPressures[NUM_POINTS - 1], strokeScale, 0);
			penInterface.draw(pluginEvent, mRect);
			pluginEvent.recycle();
		} else if (mPenType.contains("BrushPen")) {
			for (int i = 0; i < NUM_POINTS; i++) {
				if (i == 0) {
					eventTime = System.currentTimeMillis();
					pluginEvent = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_DOWN, mPoints[i * 2] + 0, mPoints[i * 2 + 1], mPressures[i], strokeScale, 0, 0, 0, 0, 0);
					temp = SpenSettingUtil.createEvent(pluginEvent, -1.57f, 0);
					pluginEvent.recycle();
					pluginEvent = null;
					penInterface.draw(temp, mRect);
					temp.recycle();
					temp=null;
				} else if (i == NUM_POINTS - 1) {
					startTime += (NUM_POINTS - i);
					pluginEvent = MotionEvent.obtain(eventTime, eventTime + startTime, MotionEvent.ACTION_UP, mPoints[i * 2] - 0, mPoints[i * 2 + 1], mPressures[i], strokeScale, 0, 0, 0, 0, 0);
					temp = SpenSettingUtil.createEvent(pluginEvent, -1.57f, 0);
					pluginEvent.recycle();
					pluginEvent = null;
					penInterface.draw(temp, mRect);
					temp.recycle();
					temp=null;
				} else {
					startTime += (NUM_POINTS - i);
					pluginEvent = MotionEvent.obtain(eventTime, eventTime + startTime, MotionEvent.ACTION_MOVE, mPoints[i * 2], mPoints[i * 2 + 1], mPressures[i], strokeScale, 0, 0, 0, 0, 0);
					temp = SpenSettingUtil.createEvent(pluginEvent, -1.57f, 0);
					pluginEvent.recycle();
					pluginEvent = null;
					penInterface.draw(temp, mRect);
					temp.recycle();
					temp = null;
				}
			}
		} else {
			//WaterColor
			if(mPenType.contains("WaterColorBrush")){
				// The path is resampled only on a size change or when there is no cache; a new
				// layout alone reuses the old points.
				if (mStrokeWidthChanged || mWaterColorPoints == null)
				{
					// Water color uses double padding instead of the 2.5 factor in makePoints.
					int padding = mPreviewStrokePadding*2;
					int v_w = (mright - mleft) - (padding * 2);
					int v_h = mbottom - mtop;

					// make path
					int startX = 0 + padding;
					float startY = v_h / 2.0f;
					int endX = v_w + startX;
					float endY = startY;
					Path path = new Path();
					path.moveTo(startX, startY);
					// Both control points lie on the start line, so the cubic is straight; it is
					// used for PathMeasure sampling.
					path.cubicTo(startX + (v_w / 4.0f), startY, startX + (v_w / 4.0f) * 3, startY, endX, endY);
					PathMeasure pathMeasure = new PathMeasure(path, false);

					// About ten samples per stroke width: a 300 px path at strokeScale 15 gives
					// 200 points.
					mWaterColorPointCount = (int) (pathMeasure.getLength()/strokeScale*10);
					mWaterColorPoints = new float[mWaterColorPointCount*2];
					
					mWaterColorPoints[(mWaterColorPointCount - 1) * 2] = endX;
					mWaterColorPoints[(mWaterColorPointCount - 1) * 2 + 1] = endY;
					float[] pos = {0, 0};
					// Sample i lies at fraction i/count of the length, and the final slot holds
					// the exact endpoint instead.
					for (int i = 0; i < mWaterColorPointCount - 1; i++ ) {
						pathMeasure.getPosTan(pathMeasure.getLength() * ((1.0f / mWaterColorPointCount) * i), pos, null);
						mWaterColorPoints[i * 2]= pos[0];
						mWaterColorPoints[i * 2 + 1]= pos[1];
					}

					mStrokeWidthChanged = false;
				}

				// Each event carries a fixed pressure of 0.5 and is spaced 20 ms apart, with each
				// position also added as one batch sample.
				for (int i = 0; i < mWaterColorPointCount; i++)
				{
					if (i == 0) {
						eventTime = System.currentTimeMillis();

						pluginEvent = MotionEvent.obtain(eventTime,eventTime, MotionEvent.ACTION_DOWN, mWaterColorPoints[i * 2] + 0, mWaterColorPoints[i * 2 + 1], 0.5f, strokeScale,0, 0, 0,0,0);
						pluginEvent.addBatch(eventTime, mWaterColorPoints[i * 2] + 0, mWaterColorPoints[i * 2 + 1], 0.5f, strokeScale, 0);
						penInterface.draw(pluginEvent, mRect);
						pluginEvent.recycle();
						pluginEvent = null;
					}
					else if (i == mWaterColorPointCount - 1) {
						startTime = eventTime + 20 * (i);
						pluginEvent = MotionEvent.obtain(eventTime, startTime, MotionEvent.ACTION_UP, mWaterColorPoints[i * 2] - 0, mWaterColorPoints[i * 2 + 1], 0.5f, strokeScale, 0, 0, 0,0,0);
						pluginEvent.addBatch(startTime, mWaterColorPoints[i * 2] - 0, mWaterColorPoints[i * 2 + 1], 0.5f, strokeScale, 0);
						penInterface.draw(pluginEvent, mRect);
						pluginEvent.recycle();
						pluginEvent = null;
					}
					else
					{
						startTime = eventTime + 20 * (i);
						pluginEvent = MotionEvent.obtain(eventTime,startTime, MotionEvent.ACTION_MOVE, mWaterColorPoints[i * 2],mWaterColorPoints[i * 2 + 1], 0.5f, strokeScale, 0, 0, 0, 0, 0);
						pluginEvent.addBatch(startTime, mWaterColorPoints[i * 2], mWaterColorPoints[i * 2 + 1], 0.5f, strokeScale, 0);
						penInterface.draw(pluginEvent, mRect);
						pluginEvent.recycle();
						pluginEvent = null;
					}
				}
			}else{
				// Default pens: the down has no batch sample, while the moves and the up each add
				// one, 20 ms apart, using the decreasing pressures.
				for (int i = 0; i < NUM_POINTS; i++) {
					if (i == 0) {
						eventTime = System.currentTimeMillis();

						pluginEvent = MotionEvent.obtain(eventTime,eventTime, MotionEvent.ACTION_DOWN, mPoints[i * 2] + 0, mPoints[i * 2 + 1], mPressures[i], strokeScale,0, 0, 0,0,0);
						penInterface.draw(pluginEvent, mRect);
						pluginEvent.recycle();
						pluginEvent = null;
					}
					else if (i == NUM_POINTS - 1) {
						startTime = eventTime + 20 * (i);
						pluginEvent = MotionEvent.obtain(eventTime, startTime, MotionEvent.ACTION_UP, mPoints[i * 2] - 0, mPoints[i * 2 + 1], mPressures[i], strokeScale, 0, 0, 0,0,0);
						pluginEvent.addBatch(startTime, mPoints[i * 2] - 0, mPoints[i * 2 + 1], mPressures[i], strokeScale, 0);
						penInterface.draw(pluginEvent, mRect);
						pluginEvent.recycle();
						pluginEvent = null;
					}
					else
					{
						startTime = eventTime + 20 * (i);
						pluginEvent = MotionEvent.obtain(eventTime,startTime, MotionEvent.ACTION_MOVE, mPoints[i * 2],mPoints[i * 2 + 1], mPressures[i], strokeScale, 0, 0, 0, 0, 0);
						pluginEvent.addBatch(startTime, mPoints[i * 2], mPoints[i * 2 + 1], mPressures[i], strokeScale, 0);
						penInterface.draw(pluginEvent, mRect);
						pluginEvent.recycle();
						pluginEvent = null;
					}
				}
			}
		}
		// The bitmap is detached so the plugin holds no reference to this view's buffer after the
		// draw.
		penInterface.setBitmap(null);
		if(mIsEraserEnabled){
			penInterface.setEraserEnabled(true);
		}
		canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);

		// Gives the plugin back the unscaled width after the preview used the reduced one.
		if(scale != 1.0f){
			penInterface.setSize(mStrokeWidth);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		if (mContext == null) {
			return;
		}
		if (changed) {
			mleft = l;
			mtop = t;
			mright = r;
			mbottom = b;
			makePoints();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Zero-size changes keep the old bitmap; otherwise it is replaced with one matching the
		// new view size.
		if (w > 0 && h > 0) {
			if (mBitmap != null && !mBitmap.isRecycled()) {
				mBitmap.recycle();
			}
			mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}
	}

	public void setEraserEnabled(boolean enabled){
	    mIsEraserEnabled = enabled;
	}

	public void setPenPlugin(SpenPenPluginManager penPluginManager) {
		mPenPluginManager = penPluginManager;
		mPenPluginInfoList = mPenPluginManager.getPenPluginInfoList();
	}

	public void setPenType(String penType) {
		mPenType = penType;
	}

	public void setScale(float screenSize){
		// The 1.7 factor applies only below the threshold; the padding is derived from the shared
		// static.
		float scale = (screenSize<TABLET_MIN_DP)?1.7f:1.0f;
		mPreviewStrokePadding = (int)(PREVIEW_STROKE_PADDING*scale);
	}

	public void setStrokeAdvancedSetting(String advancedSetting) {
		mAdvancedSetting = advancedSetting;
	}

	public void setStrokeAlpha(int alpha) {
		// Keeps the RGB bits and replaces the top byte: alpha 0x80 on 0xff112233 gives 0x80112233.
		mColor = (alpha << 24) | (mColor & 0xFFFFFF);
	}

	public void setStrokeColor(int color) {
		mColor = color;
	}

	public void setStrokeSize(float strokeSize) {
		// Also marks the water color samples stale, because their density depends on the width.
		mStrokeWidth = strokeSize;
		mStrokeWidthChanged = true;
	}
}
