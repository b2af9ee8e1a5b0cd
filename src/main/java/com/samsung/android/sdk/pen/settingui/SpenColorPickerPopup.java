/*
 * Shows a full-screen, dimmed dialog in which the user picks a color from a hue and saturation
 * wheel, a brightness seek bar and up to six recently used colors, and compares it with the color
 * passed in. The constructor loads sizes, builds the view tree through initView, then moves the
 * controls to the starting color with setColorForGradient. mHsv, mColors and mCurrentColor are
 * shared state that the wheel's touch handler, the seek bar listener and the recent-color buttons
 * all update. Pressing done reports the color, stores it at the front of the recent list in shared
 * preferences, then dismisses. close releases views and listeners on exit, and an orientation
 * change rebuilds the whole tree through initView.
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsSeekBar;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SPenUtilText;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;
import com.samsung.android.spen.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

@TargetApi(17)
public class SpenColorPickerPopup extends Dialog {

	private static String TAG = "SpenColorPickerPopup";

	private Context mContext;
	/**
	 * Tracks whether FLAG_FORCE_NOT_FULLSCREEN is set on the window, so the flag is added or
	 * cleared only when its state has to change.
	 */
	private boolean isFlagAdded = false;
	private ViewGroup totalLayout;
	private RelativeLayout pickerRound = null;
	private View pickedColorView = null;
	private TextView doneTextView = null;
	private ImageView mSpuitButtonView = null;

	/**
	 * Color being picked; the wheel, the seek bar, the recent buttons and setCurrentColor all
	 * write it, and done reports it.
	 */
	private int mCurrentColor = -1;
	private int mCurrenLayoutDirection = View.LAYOUT_DIRECTION_LTR;
	private SpenShowButtonBgObserver mSpenSettingObserver;

	private GradientView mGradientView;
	private GradientDrawable progressDrawable;
	/**
	 * These sizes are static, so each new popup's constructor overwrites the values that every
	 * other instance sees.
	 */
	protected static int CONTENT_POINT_SIZE;
	private static int COLOR_FOCUS_WHEEL_THICKNESS;
	private static int PORTRAIT_POINT_SIZE;

	/**
	 * Farthest the cursor center may be from the wheel center: mRadius less half the point size,
	 * so the whole cursor stays inside the wheel.
	 */
	private int ORBITAL_RADIUS;

	/**
	 * Hue in degrees, saturation and value of the picked color, shared by the wheel, the seek bar
	 * and setColorForGradient.
	 */
	private float[] mHsv = new float[3];
	/**
	 * The two end colors of the brightness track; index 1 is rewritten with the current hue and
	 * saturation at full value.
	 */
	private int[] mColors;

	private View mColorFocusedCursor;
	private static int PORTRAIT_POINT_SIZE_DP;

	private RelativeLayout mParentlayout;
	private static final String COLOR_PICKER_LAYOUT_VERSION = "setting_color_picker_layout_v41";

	/**
	 * Offset added to both cursor coordinates in GradientView.onDraw; the constructor adjusts it
	 * by screen density.
	 */
	protected static int PICKER_POINT_CORRECTION_VALUE;

	private RelativeLayout mRecentColorLayout;
	/**
	 * The six recent-color views, index-aligned with mColorTableSet.
	 */
	private View[] mColorButtons;
	/**
	 * Recent colors, newest first; a 0 entry marks an empty slot, and the array is null when
	 * nothing has been stored yet.
	 */
	private int[] mColorTableSet;
	/**
	 * Used both as the suffix of the shared preferences file name and as the key of the stored
	 * list.
	 */
	private static final String RECENT_COLORS = "RECENT_COLORS";
	private static int RECENT_COLOR_BUTTON_MAX = 6;
	private SeekBar mColorSeekBar;
	private TextView mCurrentColorTextView;
	private TextView mNewColorTextView;
	private static int TOTAL_LAYOUT_WIDTH;
	private static int TRACK_SEEK_HEIHT;
	private static int SEEKBAR_OFFSET;
	private static int RIPPLE_EFFECT_OPACITY;
	/**
	 * Half the layout width of the picker area: the wheel's center and outer radius in
	 * GradientView's coordinates.
	 */
	private int mRadius;

	private SPenUtilImage mUtilImage;
	private SPenUtilText mUtilText;
	private SpenUtilLayout mUtilLayout;
	private int mCurrentOrientation = 1;

	private static final String showDialogActionPath = "dialog_action_button";
	private static final String pointCircle = "color_picker_point_circle";

	/**
	 * Set by setOrientationMode and never reset; from then on mLayoutChangeListener no longer
	 * rebuilds the layout.
	 */
	private boolean mDisableOnLayoutChanged = false;
	private DisplayMetrics localDisplayMetrics;
	private Display mDisplay;
	/**
	 * Fill for recent-color slots that hold no color.
	 */
	private static final int DEFAULT_COLOR = 0xffe6e6e6;
	/**
	 * When true, the spuit button takes the place of the last recent-color slot; initView reads
	 * it, and show reads it again.
	 */
	private boolean mIsColorPickerSpuitEnabled = true;

	private ColorPickerListener mColorPickerListener = null;
	public interface ColorPickerListener {
		void onColorCirclePressed();
		void onColorSeekBarPressed();
		void onRecentColorSelected();
		void onColorPickerUsage(int type);
		void onColorPickerSpuit();
	}

	public interface ColorPickerChangedListener {
		void onColorChanged(int color);
	}

	private ColorPickerChangedListener mColorPickerChangedListener;
	private View mOrientationView = null;

	private final SharedPreferences mSharedPreferences;
	private final int SDK_VERSION = Build.VERSION.SDK_INT;

	/**
	 * Usage types that done passes to onColorPickerUsage, telling whether the last pick came from
	 * a recent color.
	 */
	private static final int TYPE_CUSTOMIZE = 0;
	private static final int TYPE_RECENT = 1;
	/**
	 * Starting color, shown unchanged in the old-color preview.
	 */
	private final int mOldColor;

	/**
	 * Order matters here: the static sizes are read before initView uses them, and initView
	 * creates the seek bar, mColors and GradientView that setColorForGradient then writes.
	 */
	public SpenColorPickerPopup(Context context, int color) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		this.mContext = context;
		this.mSharedPreferences = context.getSharedPreferences(context.getPackageName() + RECENT_COLORS,
				Context.MODE_PRIVATE);

		this.mUtilImage = new SPenUtilImage(context, "", 1.0f);
		this.mUtilText = new SPenUtilText(context);
		this.mUtilLayout = new SpenUtilLayout(context);
		this.mSpenSettingObserver = new SpenShowButtonBgObserver(context, this.mUtilImage);

		// Forces full opacity, so 0x00336699 becomes 0xFF336699; mOldColor keeps this opaque
		// value.
		this.mCurrentColor = 0xff000000 | color;
		mOldColor = this.mCurrentColor;
		mCurrentOrientation = context.getResources().getConfiguration().orientation;

		PORTRAIT_POINT_SIZE_DP = (int) mContext.getResources().getInteger(R.integer.color_picker_popup_point_circle_size);
		Log.i(TAG, "SpenColorPickerPopup - PORTRAIT_POINT_SIZE_DP=" + PORTRAIT_POINT_SIZE_DP);

		RIPPLE_EFFECT_OPACITY = (int) mContext.getResources().getInteger(R.integer.common_ripple_effect_opacity);
		// If density is 4.5 or higher, or lower than 2.5, this value is 0.
		PICKER_POINT_CORRECTION_VALUE = (int) mContext.getResources().getInteger(
				R.integer.color_picker_popup_content_point_correction_value);

		Log.i(TAG, "SpenColorPickerPopup - PICKER_POINT_CORRECTION_VALUE=" + PICKER_POINT_CORRECTION_VALUE);
		float density = context.getResources().getDisplayMetrics().density;
		int mDensityDpi = context.getResources().getDisplayMetrics().densityDpi;
		// A density of 2.0 gives 0 here; a density of 3.0 keeps the resource value; at 540 dpi
		// (density 3.375) a resource value of 0 becomes 5.
		if (density >= 4.5f || density < 2.5) {
			PICKER_POINT_CORRECTION_VALUE = 0;
			Log.i(TAG, "SpenColorPickerPopup - PICKER_POINT_CORRECTION_VALUE=0");
		} else {
			if (mDensityDpi == 540 && PICKER_POINT_CORRECTION_VALUE == 0) {
				PICKER_POINT_CORRECTION_VALUE = 5;
				Log.i(TAG,
						"SpenColorPickerPopup - PICKER_POINT_CORRECTION_VALUE=5  " + "densityDpi="
								+ mDensityDpi);
			}
		}

		SEEKBAR_OFFSET = (int) mContext.getResources().getDimensionPixelSize(
				R.dimen.color_picker_popup_seekbar_offset);

		TRACK_SEEK_HEIHT = (int) mContext.getResources().getDimensionPixelSize(
				R.dimen.color_picker_popup_seekbar_track_height);

		PORTRAIT_POINT_SIZE = (int) mContext.getResources().getDimensionPixelSize(
				R.dimen.color_picker_popup_point_size_v41);
		Log.d(TAG, "SpenColorPickerPopup - PORTRAIT_POINT_SIZE=" + PORTRAIT_POINT_SIZE);
		COLOR_FOCUS_WHEEL_THICKNESS=(int) mContext.getResources().getDimensionPixelSize(R.dimen.color_picker_popup_color_focus_wheel_thickness);

		CONTENT_POINT_SIZE = (int) mContext.getResources().getDimensionPixelSize(
				R.dimen.color_picker_popup_content_point_size_v41_2);
		Log.i(TAG, "SpenColorPickerPopup - CONTENT_POINT_SIZE=" + CONTENT_POINT_SIZE);

		initView();
		setContentView(mParentlayout);

		setColorForGradient(mOldColor);
		setListener();

		localDisplayMetrics = mContext.getResources().getDisplayMetrics();
		mDisplay = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		// Display.getRotation returns 0 to 3 for 0, 90, 180 and 270 degrees, so an even value
		// means 0 or 180; isFlagAdded starts false, so the else branch changes nothing here.
		if (mDisplay.getRotation() % 2 == 0) {
			if (!isFlagAdded) {
				getWindow().addFlags(
						android.view.WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				isFlagAdded = true;
			}
		} else {
			if (isFlagAdded) {
				getWindow().clearFlags(
						android.view.WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				isFlagAdded = false;
			}
		}

		// These flags and the transparent color let the dialog draw behind the navigation bar;
		// setOrientationMode applies them again after a rebuild.
		getWindow().clearFlags(
				android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		getWindow().setNavigationBarColor(Color.TRANSPARENT);
		getWindow().getAttributes().windowAnimations = R.style.ColorPickerDialogAnimation;
	}

	/**
	 * Shrinks both texts by one pixel at a time until their natural widths, measured with
	 * unspecified specs, add up to no more than minWidth. For example, widths of 200 and 150
	 * against 300 shrink both sizes step by step until the sum fits. Sizes stay in pixels, so the
	 * final setTextSize calls reapply the values already set.
	 */
	private void findMinValue(TextView title, TextView done, int minWidth) {
		float fTitle = title.getTextSize();
		float fDone = done.getTextSize();
		while (true) {
			title.measure(0, 0);
			done.measure(0, 0);

			if (title.getMeasuredWidth()
					+ done.getMeasuredWidth() > minWidth) {
				fTitle--;
				fDone--;

				title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, fTitle);
				done.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, fDone);
			} else {
				break;
			}
		}

		title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, fTitle);
		done.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, fDone);
	}

	/**
	 * Same one-pixel shrinking as findMinValue, for a single label against minWidth.
	 */
	private void findTextSize(TextView title, int minWidth) {
		float fTitle = title.getTextSize();
		while (true) {
			title.measure(0, 0);

			if (title.getMeasuredWidth() > minWidth) {
				fTitle--;

				title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, fTitle);
			} else {
				break;
			}
		}

		title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, fTitle);
	}

	/**
	 * Index of the recent-color button that holds focus, or -1 when none does or the buttons are
	 * not built; used to restore focus after a rebuild.
	 */
	private int getFocusedRecentColorIndex()
	{
		for (int i = 0; mColorButtons != null && i < mColorButtons.length; i++)
		{
			if (mColorButtons[i] != null
					&& mColorButtons[i].hasFocus())
			{
				return i;
			}
		}

		return -1;
	}

	/**
	 * Fills the recent-colors row, child 4 of totalLayout: child 0 is the label and children 1 to
	 * 6 are the color buttons; the focus ring and the spuit button are set up after them.
	 */
	private void initColorPalette() {
		mColorTableSet = loadRecentColors();

		mRecentColorLayout = (RelativeLayout) totalLayout.getChildAt(4);
		// The focus ring is the size of a color button grown by the ring thickness on every side,
		// and it is added last so the buttons keep indexes 1 to 6.
		mColorFocusedCursor=new View(mContext);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(mRecentColorLayout.getChildAt(1).getLayoutParams().width+2*COLOR_FOCUS_WHEEL_THICKNESS, mRecentColorLayout.getChildAt(1).getLayoutParams().height+2*COLOR_FOCUS_WHEEL_THICKNESS);
		mColorFocusedCursor.setLayoutParams(params);
		mColorFocusedCursor.setBackgroundResource(R.drawable.snote_popup_color_picker_focused);
		mColorFocusedCursor.setVisibility(View.GONE);
		mRecentColorLayout.addView(mColorFocusedCursor);

		TextView recentColor = (TextView) mRecentColorLayout.getChildAt(0);
		recentColor.setText(mContext.getResources().getString(R.string.pen_string_recent_color));
		recentColor.setSingleLine(true);
		recentColor.setContentDescription(mContext.getResources()
				.getString(R.string.pen_string_recent_color)
				+ ", "
				+ mContext.getResources().getString(R.string.pen_string_header));
		findTextSize(recentColor, mContext.getResources().getDimensionPixelSize(R.dimen.color_picker_popup_recent_color_text_width));
		// Uses the condensed bold face only when the last segment of the flip-font path is
		// "monotype", "default" or empty; if this throws, the label keeps the layout's typeface.
		try {
			String path = mUtilText.getFontPathFlipFont(mContext, 1);
			String[] fontName = null;
			String showFont = path;
			fontName = path.split("/");
			if (fontName != null && fontName.length - 1 > 0) {
				showFont = fontName[fontName.length - 1];
			}

			if ("monotype".equalsIgnoreCase(showFont)
					|| "default".equalsIgnoreCase(showFont)
					|| "".equals(showFont)) {
				recentColor.setTypeface(SPenUtilText.getTyface("/system/fonts/RobotoCondensed-Bold.ttf"));
			} else {
				recentColor.setTypeface(Typeface.DEFAULT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (NoSuchMethodError e) {
			e.printStackTrace();
		}
		mRecentColorLayout.setVisibility(View.VISIBLE);

		mColorButtons = new View[RECENT_COLOR_BUTTON_MAX];
		for (int i = 0; i < RECENT_COLOR_BUTTON_MAX; i++) {
			GradientDrawable shape;
			View recentColorView = mRecentColorLayout.getChildAt(i + 1);
			// Above KitKat the circle shape is wrapped in a ripple, and layer 0 of that ripple is
			// the shape tinted below.
			if(SDK_VERSION > Build.VERSION_CODES.KITKAT) {
				recentColorView.setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(61, 0, 0, 0)),
						(Drawable)mUtilImage.setDrawableImg("color_circle_shape"), null));
				RippleDrawable mRipple = (RippleDrawable)recentColorView.getBackground();
				shape = (GradientDrawable)mRipple.getDrawable(0);
			} else {
				mUtilImage.setViewBackground(recentColorView, mUtilImage.setDrawableImg("color_circle_shape"));
				shape = (GradientDrawable) recentColorView.getBackground();
			}

			// A null table or a 0 entry leaves the slot gray, disabled, unfocusable and hidden
			// from accessibility, so it takes no click and no focus.
			if (mColorTableSet == null || mColorTableSet[i] == 0) {
				shape.setColor(DEFAULT_COLOR);
				recentColorView.setEnabled(false);
				recentColorView.setFocusable(false);
				if(SDK_VERSION>=Build.VERSION_CODES.JELLY_BEAN)
					recentColorView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				else
					recentColorView.setContentDescription("\u00a0");
			}
			else {
				// Filled slots get the click and focus listeners; the click listener finds the
				// slot again by comparing the view against mColorButtons.
				shape.setColor(mColorTableSet[i]);
				recentColorView.setOnClickListener(mRecentColorClickListener);
				recentColorView.setFocusable(true);
				recentColorView.setOnFocusChangeListener(mColorFocusChangeListener);
				recentColorView.setContentDescription(mContext.getResources()
						.getString(R.string.pen_string_color)
						+ " "
						+ mContext.getResources()
						.getString(R.string.pen_string_color_double_tap_to_apply));
			}
			mColorButtons[i] = recentColorView;
		}

		mSpuitButtonView = (ImageView) mRecentColorLayout.findViewById(R.id.color_picker_spuitBtn_view);
		GradientDrawable shape;
		if(SDK_VERSION > Build.VERSION_CODES.KITKAT) {
			mSpuitButtonView.setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(61, 0, 0, 0)),
					(Drawable)mUtilImage.setDrawableImg("color_circle_shape"), null));
			RippleDrawable mRipple = (RippleDrawable)mSpuitButtonView.getBackground();
			shape = ((GradientDrawable)mRipple.getDrawable(0));
		} else {
			mUtilImage.setViewBackground(mSpuitButtonView, mUtilImage.setDrawableImg("color_circle_shape"));
			shape = (GradientDrawable)mSpuitButtonView.getBackground();
		}

		shape.setColor(0xFFFAFAFA);
		mSpuitButtonView.setFocusable(true);
		mSpuitButtonView.setContentDescription(mContext.getResources()
				.getString(R.string.pen_string_color_spuit));
		mSpuitButtonView.setOnFocusChangeListener(mColorFocusChangeListener);
		// The spuit click acts only when a listener is set: it calls onColorPickerSpuit, then
		// dismiss runs close, so the close after it returns at once.
		mSpuitButtonView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mColorPickerListener != null) {
					mColorPickerListener.onColorPickerSpuit();
					dismiss();
					close();
				}
			}
		});
		mUtilImage.setSprImageViewDrawable(mSpuitButtonView, "drawing_color_setting_ic_spoid");
	}

	/**
	 * Sets up the brightness row, child 3 of totalLayout: child 0 carries the spoken description
	 * and child 1 is the seek bar, whose progress of 0 to 255 stands for the HSV value.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void initColorSeekBar() {
		ViewGroup seekBarLayout = (ViewGroup) totalLayout.getChildAt(3);
		seekBarLayout.setClickable(true);
        seekBarLayout.getChildAt(0).setContentDescription(mContext.getResources()
						.getString(R.string.pen_string_select_color)
						+ " "
						+ mContext.getResources()
						.getString(R.string.pen_string_color_double_tap_to_apply));

		mColorSeekBar = (SeekBar) seekBarLayout.getChildAt(1);

		// setSplitTrack is called by reflection with false so the track is drawn whole under the
		// thumb; if the method cannot be found or invoked, the error is only printed.
		if (SDK_VERSION >= Build.VERSION_CODES.LOLLIPOP) {
			try {
				Method method = AbsSeekBar.class.getMethod("setSplitTrack", boolean.class);
				try {
					method.invoke(mColorSeekBar, false);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}

		// Seeds both track ends; setColorForGradient and the wheel later replace index 1.
		mColors = new int[] {-16777216, -1};
		progressDrawable = initProgressDrawable();
        mUtilImage.setViewBackground(mColorSeekBar, null);
		mColorSeekBar.setProgressDrawable(progressDrawable);
		Drawable thumb = mContext.getDrawable(R.drawable.color_picker_point_circle_2);
		mColorSeekBar.setThumb(thumb);

		mColorSeekBar.setThumbOffset(SEEKBAR_OFFSET);
		// The touch listener stops the parent scroll views from intercepting drags on the seek
		// bar.
		mColorSeekBar.setOnTouchListener(mColorSeekBarOnTouchListener);
		if(SDK_VERSION >= Build.VERSION_CODES.LOLLIPOP) {
			mColorSeekBar.setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(RIPPLE_EFFECT_OPACITY, 0, 0, 0)),
					null, null));
		}
		// The seek bar itself is hidden from accessibility; its label, child 0, speaks for the
		// row.
		if (SDK_VERSION >= Build.VERSION_CODES.JELLY_BEAN)
			mColorSeekBar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		else
			mColorSeekBar.setContentDescription("\u00a0");
	}

	/**
	 * Builds the track as a left-to-right gradient over mColors, rounded and twice the track
	 * height tall; the width of 0 leaves the length to the seek bar.
	 */
	private GradientDrawable initProgressDrawable() {
		GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mColors);
		drawable.setCornerRadius(TRACK_SEEK_HEIHT);
		drawable.setSize(0, TRACK_SEEK_HEIHT * 2);
		drawable.setStroke(1, -7500403);
		return drawable;
	}

	/**
	 * Builds the whole tree from the named layout and stores its views in fields.
	 * setOrientationMode and mLayoutChangeListener call it again, so each run puts new views in
	 * those fields, and setListener must follow it. totalLayout's children are read by index: 0
	 * title bar, 1 previews, 2 wheel, 3 seek bar, 4 recent colors.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void initView() {
		ViewGroup layout = (ViewGroup) mUtilLayout.getLayout(COLOR_PICKER_LAYOUT_VERSION);
		TOTAL_LAYOUT_WIDTH = (int) mContext.getResources().getDimensionPixelSize(R.dimen.color_picker_popup_width);

		totalLayout = (ViewGroup) layout.getChildAt(0);
		totalLayout.setBackgroundResource(R.drawable.color_picker_dialog_bg_shape);

		if (SDK_VERSION >= Build.VERSION_CODES.JELLY_BEAN)
			totalLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		else
			totalLayout.setContentDescription("\u00a0");

		// Example: a picker width of 600 px and a point size of 40 px give mRadius 300 and
		// ORBITAL_RADIUS 280. Both must be set before GradientView is built, because its shaders
		// use them.
		mRadius = (totalLayout.getChildAt(2).getLayoutParams().width / 2);
		ORBITAL_RADIUS = mRadius - (CONTENT_POINT_SIZE / 2);

		// Nesting the layout in horizontal and vertical scroll views lets the fixed-size popup
		// scroll when the window is smaller than it.
		HorizontalScrollView view = new HorizontalScrollView(mContext);
		view.addView(layout);
		view.setScrollBarSize(20);

		ScrollView scrollView = new ScrollView(mContext);
		scrollView.addView(view);
		scrollView.setScrollBarSize(20);

		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParam.alignWithParent = true;
		scrollView.setLayoutParams(layoutParam);

		// Full-window root with a translucent dark fill behind the centered popup.
		mParentlayout = new RelativeLayout(mContext);
		mParentlayout.setBackgroundColor(Color.argb(33,0,0,0));
		mParentlayout.addView(scrollView);

		RelativeLayout topLayout = (RelativeLayout) totalLayout.getChildAt(0);
		mUtilImage.setViewBackground(topLayout, mUtilImage.setDrawableImg("note_close_button_ripple_bg"));

		TextView colorPickerText = (TextView) topLayout.getChildAt(0);
		colorPickerText.setText(mContext.getResources().getString(R.string.pen_string_color_picker));

		doneTextView = (TextView) topLayout.getChildAt(1);
		// Pads the upper-cased label with a space on each side.
		String strName = " " + mContext.getString(R.string.pen_string_done).toUpperCase() + " ";
		doneTextView.setText(strName);

		try {
			String path = mUtilText.getFontPathFlipFont(mContext, 1);
			String[] fontName = null;
			String showFont = path;
			fontName = path.split("/");
			if (fontName != null && fontName.length - 1 > 0) {
				showFont = fontName[fontName.length - 1];
			}

			if ("monotype".equalsIgnoreCase(showFont)
					|| "default".equalsIgnoreCase(showFont)
					|| "".equals(showFont)) {
				colorPickerText.setTypeface(SPenUtilText.getTyface("/system/fonts/RobotoCondensed-Bold.ttf"));
				doneTextView.setTypeface(SPenUtilText.getTyface("/system/fonts/RobotoCondensed-Bold.ttf"));
			} else {
				colorPickerText.setTypeface(Typeface.DEFAULT);
				doneTextView.setTypeface(Typeface.DEFAULT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (NoSuchMethodError e) {
			e.printStackTrace();
		}
		doneTextView.setFocusable(true);
		doneTextView.setContentDescription(mContext.getResources().getString(
				R.string.pen_string_done)
				+ " "
				+ mContext.getResources().getString(R.string.pen_string_button));

		if (SDK_VERSION >= Build.VERSION_CODES.LOLLIPOP) {
			mSpenSettingObserver.addButtonBackground(doneTextView, showDialogActionPath, Color.BLACK,
					Color.argb(RIPPLE_EFFECT_OPACITY, 0, 0, 0));
		}

		// Shrinks the title and the done label until together they fit the popup width.
		findMinValue(colorPickerText, doneTextView, TOTAL_LAYOUT_WIDTH);

		RelativeLayout colorLayout = (RelativeLayout) totalLayout.getChildAt(1);
		LinearLayout colorPreviewLayout = (LinearLayout) colorLayout.getChildAt(0);
		mCurrentColorTextView = (TextView) colorLayout.getChildAt(1);
		mCurrentColorTextView.setText(mContext.getResources().getString(
				R.string.pen_string_color_current));
		mCurrentColorTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

		mNewColorTextView = (TextView) colorLayout.getChildAt(2);
		mNewColorTextView.setText(mContext.getResources().getString(
				R.string.pen_string_color_new));
		mNewColorTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

		View oldColorView = colorPreviewLayout.getChildAt(0);
		pickedColorView = colorPreviewLayout.getChildAt(1);
		// In right-to-left layouts, the two preview background drawables are swapped between the
		// views.
		if (mContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
			oldColorView.setBackgroundResource(R.drawable.note_color_picker_new_color_preview_bg);
			pickedColorView.setBackgroundResource(R.drawable.note_color_picker_current_color_preview_bg);
		}
		// SRC_ATOP tints only the opaque pixels of each preview background, so the drawable keeps
		// its shape.
		oldColorView.getBackground().setColorFilter(mOldColor, PorterDuff.Mode.SRC_ATOP);
		pickedColorView.getBackground().setColorFilter(mCurrentColor, PorterDuff.Mode.SRC_ATOP);

		RelativeLayout pickerLayout = (RelativeLayout) totalLayout.getChildAt(2);
		pickerRound = (RelativeLayout) pickerLayout.getChildAt(0);
		pickerRound.setSoundEffectsEnabled(true);
		pickerRound.setContentDescription(mContext.getResources()
				.getString(R.string.pen_string_select_color)
				+ " "
				+ mContext.getResources().getString(R.string.pen_string_color_double_tap_to_apply));
		mGradientView = new GradientView(mContext);
		pickerRound.addView(mGradientView);
		// GradientView is appended last, so child 0 is the layout's own first child; it is laid
		// out left to right in every locale.
		FrameLayout gradientLayout = (FrameLayout) pickerRound.getChildAt(0);
		if (SDK_VERSION >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			gradientLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		// The seek bar must exist before setColorForGradient runs, and the palette setup sets
		// mRecentColorLayout, which the spuit check below uses.
		initColorSeekBar();
		initColorPalette();

		// This uses the flag's value at build time; the constructor gets here before
		// setColorPickerSpuitEnable can be called, so show repeats the check.
		if (mIsColorPickerSpuitEnabled) {
			mRecentColorLayout.findViewById(R.id.color_picker_recent_color_last).setVisibility(View.GONE);
			mSpuitButtonView.setVisibility(View.VISIBLE);
		} else {
			mRecentColorLayout.findViewById(R.id.color_picker_recent_color_last).setVisibility(View.VISIBLE);
			mSpuitButtonView.setVisibility(View.GONE);
		}
	}

	/**
	 * Parses the space-separated stored list into six ints. With no stored key it returns null;
	 * fewer values are padded with 0, and values past the sixth are ignored. For example, "5 7 "
	 * gives 5, 7, 0, 0, 0, 0, since split drops the trailing empty string.
	 */
	private int[] loadRecentColors() {
		int[] colors = null;
		if (mSharedPreferences.contains(RECENT_COLORS)) {
			String rencentColorsStrings = mSharedPreferences.getString(RECENT_COLORS, "");
			String[] rencentColors = rencentColorsStrings.split(" ");
			colors = new int[RECENT_COLOR_BUTTON_MAX];
			if (rencentColors.length < RECENT_COLOR_BUTTON_MAX) {
				for (int i = 0; i < rencentColors.length; i++) {
					colors[i] = Integer.parseInt(rencentColors[i]);
				}
				for (int i = rencentColors.length; i < RECENT_COLOR_BUTTON_MAX; i++) {					
					colors[i] = 0;
				}	
			} else {
				for (int i = 0; i < RECENT_COLOR_BUTTON_MAX; i++) {
					colors[i] = Integer.parseInt(rencentColors[i]);
				}
			}
		}

		return colors;
	}

	/**
	 * Puts the current color at the front of the recent colors, shifting the
	 * others back, and stores the list.
	 */
	private void saveRecentColors() {
		if (mColorTableSet == null) {
			mColorTableSet = new int[RECENT_COLOR_BUTTON_MAX];
			Arrays.fill(mColorTableSet, 0);
		} else {
			int index = 0;

			/**
			 * Find the color if it is already in the list; otherwise the last
			 * entry is dropped.
			 */
			for (index = 0; index < RECENT_COLOR_BUTTON_MAX-1; index++) {
				if(mCurrentColor == mColorTableSet[index]) {
					break;
				}
			}

			// Shifts entries 0 to index-1 back by one, overwriting the slot at index. Example:
			// with A B C D E F and current color C, index is 2 and the table becomes C A B D E F.
			// With a new color X, index stops at 5 and the result is X A B C D E, dropping F.
			for(int i = index; i > 0; i--) {
				mColorTableSet[i] = mColorTableSet[i-1];
			}
		}
		mColorTableSet[0] = mCurrentColor;

		// Writes each entry followed by a space, the form loadRecentColors splits; commit writes
		// synchronously.
		StringBuffer colorTable = new StringBuffer();
		for (int i = 0; i < RECENT_COLOR_BUTTON_MAX; i++) {
			colorTable.append(mColorTableSet[i]);
			colorTable.append(" ");
		}

		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(RECENT_COLORS, colorTable.toString());
		editor.commit();
	}

	/**
	 * Moves every control to color: the seek bar to its value, the track's bright end to its hue
	 * and saturation at full value, and the wheel cursor to its hue and saturation. Example: a
	 * value of 0.5 sets progress (int) 127.5 = 127.
	 */
	private void setColorForGradient(int color) {
		Color.colorToHSV(color, mHsv);

		mColorSeekBar.setProgress((int) (mHsv[2] * 255.0f));

		mColors[1] = Color.HSVToColor(new float[] {
				mHsv[0],
				mHsv[1],
				1f
		});

		// Before Jelly Bean, the drawable is rebuilt and inset 6 px top and bottom when the seek
		// bar is shown. Later versions mutate the existing drawable before setting its colors, so
		// the change stays out of any shared drawable state.
		if (SDK_VERSION < Build.VERSION_CODES.JELLY_BEAN) {
			progressDrawable = initProgressDrawable();
			if (mColorSeekBar.isShown()) {
				LayerDrawable progressLayer = new LayerDrawable(
						new Drawable[] {
							progressDrawable
						});
				progressLayer.setLayerInset(0, 0, 6, 0, 6);
				mColorSeekBar.setProgressDrawable(progressLayer);
			} else {
				mColorSeekBar.setProgressDrawable(progressDrawable);
			}
		} else {
			progressDrawable.mutate();
			progressDrawable.setColors(mColors);
			mColorSeekBar.setProgressDrawable(progressDrawable);
		}

		mGradientView.updateCursorPosition();
	}

	/**
	 * Attaches the done and seek bar listeners to the views initView just created; it must follow
	 * each initView call.
	 */
	private void setListener() {
		if (doneTextView != null)
			doneTextView.setOnClickListener(mDoneButtonClickListener);

		if (mColorSeekBar != null)
			mColorSeekBar.setOnSeekBarChangeListener(mOnColorSeekBarChangeListener);
	}

	/**
	 * Moves the focus ring over the focused button by offsetting its margins by the ring
	 * thickness, centering it on the button: a button top margin of 10 with a thickness of 3 gives
	 * the ring a top margin of 7. The ring is hidden on focus loss, and nothing happens after
	 * close.
	 */
	private View.OnFocusChangeListener mColorFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(mColorFocusedCursor==null)
				return;
			if(hasFocus)
			{
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
				RelativeLayout.LayoutParams params2 =  (RelativeLayout.LayoutParams) mColorFocusedCursor.getLayoutParams();
				
				params2.topMargin = params.topMargin - COLOR_FOCUS_WHEEL_THICKNESS;
				if (SDK_VERSION >= Build.VERSION_CODES.JELLY_BEAN_MR1
						&& v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
				{
					// Once any focused view reports right-to-left, that is remembered; later views
					// that do not report it take the branch below, which uses their left margin as
					// the ring's right margin.
					mCurrenLayoutDirection = View.LAYOUT_DIRECTION_RTL;

					params2.rightMargin = params.rightMargin - COLOR_FOCUS_WHEEL_THICKNESS;
					params2.leftMargin = 0;
				}
				else if (mCurrenLayoutDirection == View.LAYOUT_DIRECTION_RTL)
				{
					params2.rightMargin = params.leftMargin - COLOR_FOCUS_WHEEL_THICKNESS;
					params2.leftMargin = 0;
				}
				else
				{
					params2.leftMargin = params.leftMargin - COLOR_FOCUS_WHEEL_THICKNESS;
					params2.rightMargin = 0;
				}
				mColorFocusedCursor.setLayoutParams(params2);
				
				mColorFocusedCursor.setVisibility(View.VISIBLE);
			}
			else
				mColorFocusedCursor.setVisibility(View.GONE);
		}
	};

	/**
	 * Finds the index of the clicked button and applies mColorTableSet at that index to the wheel,
	 * the seek bar and the preview, marking the pick as recent.
	 */
	private View.OnClickListener mRecentColorClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < RECENT_COLOR_BUTTON_MAX; i++) {

				if (v.equals(mColorButtons[i])) {
					if (mColorPickerListener != null) {
						mColorPickerListener.onRecentColorSelected();
					}
					mIsRecentColorSelected = true;
					setColorForGradient(mColorTableSet[i]);
					pickedColorView.getBackground().setColorFilter(mColorTableSet[i], PorterDuff.Mode.SRC_ATOP);
					mCurrentColor = mColorTableSet[i];
					break;
				}
			}
		}
	};

	/**
	 * Set by a recent-color click and cleared by wheel touches and by done; it decides which usage
	 * type done reports.
	 */
	private boolean mIsRecentColorSelected = false;

	/**
	 * Reports mCurrentColor, then the usage type, then saves the recent list before dismissing,
	 * because close clears mColorTableSet.
	 */
	private View.OnClickListener mDoneButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mColorPickerChangedListener != null) {
				mColorPickerChangedListener.onColorChanged(mCurrentColor);
			}

			if (mColorPickerListener != null) {
				if (mIsRecentColorSelected) {
					mColorPickerListener.onColorPickerUsage(TYPE_RECENT);
				} else {
					mColorPickerListener.onColorPickerUsage(TYPE_CUSTOMIZE);
				}
				mIsRecentColorSelected = false;
			}

			saveRecentColors();
			SpenColorPickerPopup.this.dismiss();
			close();
		}
	};

	/**
	 * Asks the parent not to intercept the gesture and consumes ACTION_DOWN, so that event does
	 * not reach the seek bar's own handler; later events return false and pass through.
	 */
	private View.OnTouchListener mColorSeekBarOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent ev) {
			ViewParent parent = v.getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}

			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				return true;
			}

			return false;
		}
	};

	private SeekBar.OnSeekBarChangeListener mOnColorSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		// Only moves made by the user recompute the color, from the stored hue and saturation with
		// value progress/255, so 191 gives about 0.749. Calls to setProgress from code only
		// repaint the preview with the current color.
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (fromUser) {
				mHsv[2] = progress / 255.0f;
				mCurrentColor = Color.HSVToColor(mHsv);
			}
			pickedColorView.getBackground().setColorFilter(mCurrentColor, PorterDuff.Mode.SRC_ATOP);
			pickedColorView.invalidate();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		// Tells the usage listener when a drag on the seek bar ends.
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (mColorPickerListener != null) {
				mColorPickerListener.onColorSeekBarPressed();
			}
		}
	};

	// Releases listeners, views and drawables.
	protected void close() {
		// Runs only once: mUtilImage is cleared at the end, so later calls from dismiss,
		// onBackPressed or the spuit button return at this check.
		Log.d(TAG, "Color picker close!");
		if (mUtilImage == null) {
			return;
		}

		// From here on, a null mContext makes GradientView touches and mLayoutChangeListener
		// return early.
		mContext = null;
		if (mOrientationView != null) {
			mOrientationView.removeOnLayoutChangeListener(mLayoutChangeListener);
			mOrientationView = null;
		}
		if (isFlagAdded) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			isFlagAdded = false;
		}

		if (mSpenSettingObserver != null) {
			mSpenSettingObserver.close();
			mSpenSettingObserver = null;
		}

		if (mColorFocusChangeListener != null) {
			mColorFocusChangeListener = null;
		}

		if (mDoneButtonClickListener != null) {
			mDoneButtonClickListener = null;
		}

		if (mColorPickerChangedListener != null) {
			mColorPickerChangedListener = null;
		}

		if (mColorPickerListener != null) {
			mColorPickerListener = null;
		}

		if (mRecentColorClickListener != null) {
			mRecentColorClickListener = null;
		}

		if (mColorSeekBarOnTouchListener != null) {
			mColorSeekBarOnTouchListener = null;
		}

		if (mOnColorSeekBarChangeListener != null) {
			mOnColorSeekBarChangeListener = null;
		}

		// Each view is unbound before its field is cleared; show and setCurrentColor rely on these
		// fields, so they must not be called after close.
		mUtilImage.unbindDrawables(mSpuitButtonView);
		mSpuitButtonView = null;
		mUtilImage.unbindDrawables(pickedColorView);
		pickedColorView = null;
		mUtilImage.unbindDrawables(doneTextView);
		doneTextView = null;
		mUtilImage.unbindDrawables(mRecentColorLayout);
		mRecentColorLayout = null;
		mUtilImage.unbindDrawables(pickerRound);
		pickerRound = null;
		mUtilImage.unbindDrawables(totalLayout);
		totalLayout = null;
		mUtilImage.unbindDrawables(mParentlayout);
		mParentlayout = null;

		if (mGradientView != null) {
			mGradientView.close();
			mGradientView = null;
		}

		if (mColorButtons != null) {
			for (int i = 0; i < mColorButtons.length; i++) {
				mUtilImage.unbindDrawables(mColorButtons[i]);
				mColorButtons[i] = null;
			}
			mColorButtons = null;
		}
		progressDrawable = null;
		mColorFocusedCursor = null;
		mColors = null;
		mHsv = null;
		mColorTableSet = null;

		mUtilLayout = null;
		mUtilText = null;
		mUtilImage = null;
	}

	/**
	 * Every dismissal, including the one from done, runs close after the window goes away.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		Log.d(TAG, "dismiss");
		close();
	}

	public int getCurrentColor() {
		return mCurrentColor;
	}

	/**
	 * This method returns a list of the recently used colors.
	 * @return The list of recently used colors
	 */
	public ArrayList<Integer> getRecentlyUsedColors() {
		ArrayList<Integer> recentColors = new ArrayList<Integer>();
		// Skips empty 0 slots; after close the table is null and the list is empty.
		if (mColorTableSet != null) {
			for (int i = 0; i < mColorTableSet.length; i++) {
				if (mColorTableSet[i] != 0) {
					recentColors.add(mColorTableSet[i]);
				}
			}
		}

		return recentColors;
	}

	/**
	 * The base handling can dismiss through dismiss, which already runs close; the second close
	 * then returns early.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		close();
	}

	public void setColorPickerChangeListener(ColorPickerChangedListener listener) {
		mColorPickerChangedListener = listener;
	}

	public void setColorPickerListener(ColorPickerListener listener) {
		mColorPickerListener = listener;
	}

	public void setColorPickerSpuitEnable(boolean enable) {
		mIsColorPickerSpuitEnabled = enable;
	}

	/**
	 * Unlike the constructor, this does not force full opacity, and the old-color preview stays
	 * unchanged.
	 */
	public void setCurrentColor(int color) {
		 mCurrentColor = color;
		setColorForGradient(mCurrentColor);

		pickedColorView.getBackground().setColorFilter(mCurrentColor, PorterDuff.Mode.SRC_ATOP);
	}

	/**
	 * Only true has an effect, clearing the flag; false leaves the window as it is.
	 */
	public void setFullscreenModeEnabled(boolean enable) {
		Log.d(TAG, "setFullscreenModeEnabled=" + enable);
		if (enable) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			isFlagAdded = false;
		}
	}

	/**
	 * Rebuilds the layout for orientation, keeping the current color and restoring focus to done
	 * or to the focused recent button. The window flag changes are posted to run after the current
	 * message on the calling thread's looper.
	 */
	public void setOrientationMode(int orientation) {
		Log.d(TAG, "setOrientationMode = " + orientation);
		// Keeps 'mLayoutChangeListener' from rebuilding the layout again.
		mDisableOnLayoutChanged = true;

		mCurrentOrientation = orientation;

		// Focus is read before removeAllViews, because the rebuild replaces doneTextView and
		// mColorButtons.
		boolean isDoneFocused = doneTextView.isFocused();
		int focusedRecentColorIndex = getFocusedRecentColorIndex();
		mParentlayout.removeAllViews();

		initView();
		setContentView(mParentlayout);
		setListener();

		setColorForGradient(mCurrentColor);
		if (isDoneFocused)
			doneTextView.requestFocus();
		if (!isDoneFocused && focusedRecentColorIndex != -1)
			mColorButtons[focusedRecentColorIndex].requestFocus();

		mParentlayout.invalidate();

		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// Portrait keeps the window out of full screen; other orientations drop that flag.
				if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
					if (!isFlagAdded) {
						getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
						isFlagAdded = true;
						Log.d(TAG, "setOrientationMode - isFlagAdded=" + isFlagAdded);
					}
				} else {
					if (isFlagAdded) {
						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
						isFlagAdded = false;
						Log.d(TAG, "setOrientationMode - isFlagAdded=" + isFlagAdded);
					}
				}

				getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

				getWindow().setNavigationBarColor(Color.TRANSPARENT);
			}
		});
	}

	/**
	 * Starts the popup at value 0.85, keeping the hue and saturation last written to mHsv, so the
	 * preview and seek bar start bright while the wheel cursor stays put; 0.85 gives progress
	 * (int) 216.75 = 216. The spuit check is repeated because setColorPickerSpuitEnable can only
	 * be called after the constructor's initView.
	 */
	@SuppressLint("InlinedApi")
	public void show(View orientationView) {
		if (mIsColorPickerSpuitEnabled) {
			mRecentColorLayout.findViewById(R.id.color_picker_recent_color_last).setVisibility(View.GONE);
			mSpuitButtonView.setVisibility(View.VISIBLE);
		} else {
			mRecentColorLayout.findViewById(R.id.color_picker_recent_color_last).setVisibility(View.VISIBLE);
			mSpuitButtonView.setVisibility(View.GONE);
		}

		mHsv[2] = 0.85f;
		mCurrentColor = Color.HSVToColor(new float[] {
				mHsv[0],
				mHsv[1],
				mHsv[2]
		});
		mColorSeekBar.setProgress((int) (mHsv[2] * 255.0f));
		pickedColorView.getBackground().setColorFilter(mCurrentColor, PorterDuff.Mode.SRC_ATOP);

		show();

		// The listener is removed in close(). mLayoutChangeListener returns early once
		// mContext is cleared.
		mOrientationView = orientationView;
		// orientationView must be non-null; its layout changes drive mLayoutChangeListener.
		orientationView.addOnLayoutChangeListener(mLayoutChangeListener);
	}

	/**
	 * Draws, in this order, a hue sweep filling mRadius, a white-to-transparent radial overlay
	 * over ORBITAL_RADIUS that makes saturation fall toward the center, the cursor bitmap and a
	 * border. Touches map a point to hue and saturation, and updateCursorPosition maps them back.
	 */
	public class GradientView extends View {
		/**
		 * Cursor center in view pixels, where (mRadius, mRadius) is the wheel center.
		 */
		private float mCurX;
		private float mCurY;

		private Paint mCursorPaint;
		private Paint mHuePaint;
		private Paint mSaturationPaint;
		private Paint mBorderPaint;

		private Bitmap mCursorBitmap = null;
		private int[] mHueColors = null;

		public GradientView(Context context) {
			super(context);

			mCursorPaint= new Paint();
			mCursorPaint.setAntiAlias(true);
			mCursorPaint.setFilterBitmap(true);
			mCursorPaint.setDither(true);

			// Seven stops that start and end on the same color close the sweep without a seam.
			mHueColors = new int[] {
					0xFFFF0000, 0xFFFF00FF,
					0xFF0000FF, 0xFF00FFFF,
					0xFF00FF00, 0xFFFFFF00,
					0xFFFF0000
			};
			SweepGradient sweepGradient = new SweepGradient(mRadius, mRadius, mHueColors, null);
			mHuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mHuePaint.setShader(sweepGradient);
			mHuePaint.setStyle(Paint.Style.FILL);

			RadialGradient radialGradient = new RadialGradient(mRadius, mRadius, ORBITAL_RADIUS, 0xFFFFFFFF, 0x00000000,
					Shader.TileMode.CLAMP);
			mSaturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mSaturationPaint.setShader(radialGradient);

			mBorderPaint = new Paint();
			mBorderPaint.setColor(-7500403);
			mBorderPaint.setStyle(Paint.Style.STROKE);
			mBorderPaint.setStrokeWidth(1);
			mBorderPaint.setAntiAlias(true);

			mCursorBitmap = ((BitmapDrawable) mUtilImage.setDrawableImg("color_picker_point_circle",
					PORTRAIT_POINT_SIZE_DP, PORTRAIT_POINT_SIZE_DP))
					.getBitmap();

			// Sized to the wheel's diameter, so view coordinates match mRadius.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					mRadius * 2,
					mRadius * 2);
			setLayoutParams(layoutParams);
		}

		/**
		 * Drops the paints and recycles the cursor bitmap; onDraw must not run afterwards.
		 */
		public void close() {
			mCursorPaint = null;
			mHueColors = null;
			mHuePaint = null;
			mSaturationPaint = null;
			mBorderPaint = null;

			mUtilImage.unbindDrawables(this);
			if (mCursorBitmap != null) {
				mCursorBitmap.recycle();
				mCursorBitmap = null;
			}
		}

		/**
		 * The bitmap's top-left corner sits half a point size up and left of the cursor center,
		 * shifted by the density correction.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			canvas.drawCircle(mRadius, mRadius, mRadius, mHuePaint);
			canvas.drawCircle(mRadius, mRadius, ORBITAL_RADIUS, mSaturationPaint);
			canvas.drawBitmap(mCursorBitmap, mCurX - PORTRAIT_POINT_SIZE / 2.0f
					+ PICKER_POINT_CORRECTION_VALUE, mCurY - PORTRAIT_POINT_SIZE / 2.0f
					+ PICKER_POINT_CORRECTION_VALUE, mCursorPaint);
			canvas.drawCircle(mRadius, mRadius, mRadius, mBorderPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// After close, touches are consumed without effect.
			if (mContext == null) {
				return true;
			}

			float x = event.getX() - mRadius;
			float y = event.getY() - mRadius;

			float distance = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
			// A press outside the wheel returns false, so the view gets no further events of that
			// gesture; moves that leave the wheel are still followed and clamped below.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (distance > mRadius) {
					return false;
				}
			}

			mCurX = event.getX();
			mCurY = event.getY();

			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			// Re-syncs the seek bar to the unchanged value before hue and saturation change.
			mColorSeekBar.setProgress((int) (mHsv[2] * 255.0f));

			// Keep the cursor inside the color circle.
			if (distance > ORBITAL_RADIUS) {
				// Scales the offset onto the ORBITAL_RADIUS circle in the same direction: with
				// mRadius 300 and ORBITAL_RADIUS 280, a touch at (600, 300) lands at (580, 300).
				mCurX = mRadius + ORBITAL_RADIUS * x / distance;
				mCurY = mRadius + ORBITAL_RADIUS * y / distance;
			}

			// The angle is measured so that hue matches updateCursorPosition: with mRadius 300 and
			// ORBITAL_RADIUS 280, a cursor at (300, 20) gives atan2(-280, 0) = -90 degrees, plus
			// 180 makes hue 90, and saturation is 280/280 = 1.
			mHsv[0] = (float) (Math.atan2(mCurY - mRadius, mRadius - mCurX) * 180D / Math.PI) + 180f;
			mHsv[1] = distance / ORBITAL_RADIUS;
			mCurrentColor = Color.HSVToColor(mHsv);

			mColors[1] = Color.HSVToColor(new float[] {
					mHsv[0],
					mHsv[1],
					1f
			});

			// Same track update as setColorForGradient, except that the old-version path always
			// uses the inset layer.
			if (SDK_VERSION < Build.VERSION_CODES.JELLY_BEAN) {
				progressDrawable = initProgressDrawable();
				LayerDrawable progressLayer = new LayerDrawable(
						new Drawable[] {
							progressDrawable
						});
				progressLayer.setLayerInset(0, 0, 6, 0, 6);
				mColorSeekBar.setProgressDrawable(progressLayer);
			} else {
				progressDrawable.mutate();
				progressDrawable.setColors(mColors);
				mColorSeekBar.setProgressDrawable(progressDrawable);
			}

			pickedColorView.getBackground().setColorFilter(mCurrentColor,
					PorterDuff.Mode.SRC_ATOP);
			pickedColorView.invalidate();

			// The click sound and the press callback come only with ACTION_DOWN, once per gesture.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				pickerRound.playSoundEffect(SoundEffectConstants.CLICK);

				if (mColorPickerListener != null) {
					mColorPickerListener.onColorCirclePressed();
				}
			}
			mIsRecentColorSelected = false;
			invalidate();

			return true;
		}

		/**
		 * Inverse of the touch mapping: hue 90 and saturation 1, with mRadius 300 and
		 * ORBITAL_RADIUS 280, give cos 0 and sin 1, so the cursor goes to (300, 20); the int casts
		 * drop fractions.
		 */
		protected void updateCursorPosition() {
			float rCircle = ORBITAL_RADIUS * mHsv[1];
			double theta = (double) mHsv[0] * Math.PI / 180D;
			mCurX = (int) ((double) mRadius + Math.cos(theta) * (double) rCircle);
			mCurY = (int) ((double) mRadius - (double) rCircle * Math.sin(theta));

			invalidate();
		}
	}

	/**
	 * Rebuilds the layout when orientationView lays out under a new orientation, like
	 * setOrientationMode but without touching the window flags. It returns early after close,
	 * after setOrientationMode has run, or when the orientation is unchanged.
	 */
	private final View.OnLayoutChangeListener mLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                int oldLeft, int oldTop, int oldRight, int oldBottom) {
        	 // If this listener fires after close(), the cleared mContext makes it return.
        	 if (mContext == null) {
                 return;
             }

        	 if (mDisableOnLayoutChanged) {
        		 return;
        	 }

        	 // Check only orientation changes.
        	 int newOrientation = mContext.getResources().getConfiguration().orientation;
        	 if (newOrientation == mCurrentOrientation) {
        		 return;
        	 }
        	 // Stored before the rebuild, so layout passes caused by the rebuild find the same
        	 // orientation and return.
        	 mCurrentOrientation = newOrientation;
        	 Log.d(TAG, "mLayoutChangeListener orientation changed to = " + mCurrentOrientation);

        	 if(mParentlayout == null){
        		 return;
        	 }

        	boolean isDoneFocused = doneTextView.isFocused();
        	int focusedRecentColorIndex = getFocusedRecentColorIndex();
             mParentlayout.removeAllViews();

             initView();
             setContentView(mParentlayout);
             setListener();
             setColorForGradient(mCurrentColor);
             if (isDoneFocused)
             	doneTextView.requestFocus();
             if (!isDoneFocused && focusedRecentColorIndex != -1)
             	mColorButtons[focusedRecentColorIndex].requestFocus();
        }
    };

	/**
	 * Returns true without adding any text, so the dialog reports the event as populated with no
	 * content from its views.
	 */
	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		return true;
	}
}
