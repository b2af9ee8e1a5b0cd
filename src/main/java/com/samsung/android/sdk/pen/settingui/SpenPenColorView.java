/*
 * Shows a palette of ten round color buttons between two arrow buttons, lets the user pick one by
 * touch, keyboard or accessibility focus, and reports the pick to a registered listener. The
 * constructor inflates a layout whose children sit at fixed indexes, loads one table of nine
 * colors and their names from resources, wires the listeners and then selects the starting color.
 * setColor, performColorClick and setColorTable share the displayed table, the selected table and
 * the selected item index. Together these decide where the selection cursor sits, which color each
 * button is tinted with and what accessibility text each button carries. The tenth button has no
 * table color and is drawn with a gradient image; any color missing from the table selects it.
 * close drops the tables, buttons and helpers.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SPenUtilText;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;
import com.samsung.android.sdk.pen.util.SpenUtilTypedArray;

import java.util.HashMap;
import java.util.Locale;

class SpenPenColorView extends RelativeLayout {
	private static final String COLOR_PALETTE_LAYOUT_VERSION = "setting_handwriting_color_selection_view";
	private static final int SDK_VERSION = Build.VERSION.SDK_INT;
	/**
	 * One color table of nine colors; the ten buttons (COLOR_BUTTON_MAX) are one more than the
	 * colors, because the last button is the gradient one and has no entry in the color table.
	 */
	private static final int COLOR_TABLE_NUM = 1;
	private static final int COLOR_ITEM_NUM_MAX = 9;
	private static final int COLOR_SELECTOR = 0xfffafafa;
	private static final int EXCEPT_COLOR_SELECTOR = 0xfffafafa;
	private static final String mPreviousStringPath = "snote_color_palette_arrow_previous";
	private static final String mNextStringPath = "snote_color_palette_arrow_next";
	private static final String mColorGradientStringPath = "note_handwriting_setting_color_selected_custmize";
	private static final int BUTTON_COLOR_NORMAL = 0xff888888;
	private static final int BUTTON_COLOR_DIM = 0x4d888888;
	/**
	 * Color buttons get consecutive ids starting at IB_COLOR_BUTTON_ID, so button i has id
	 * IB_COLOR_BUTTON_ID + i; the focus wiring in initView relies on this.
	 */
	private static final int IB_PREVIOUS_COLOR_BUTTON_ID = 12071001;
	private static final int IB_NEXT_COLOR_BUTTON_ID = 12071002;
	private static final int IB_COLOR_BUTTON_ID = 12071003;
	private static final int COLOR_BUTTON_MAX = 10;
	private final String mCustom_imagepath;
	private Button mBackButton;
	private Button mNextButton;
	private ImageView mBackButtonImage;
	private ImageView mNextButtonImage;
	private RelativeLayout[] mColorButtons;
	private ImageView mColorSelectedCursor;
	private View mColorFocusedCursor;
	private RelativeLayout mTotalLayout;
	private int[][] mColorTableSet = null; 
	private String[][] mColorTableSetStringName = null;
	protected String[][] mColorContentDescritionTableSet = null;
	private OnColorChangedListener mColorChangedListener;
	private HashMap<Integer, String> mColorDescriptionMap;
	/**
	 * mCurrentTable is the table whose colors are shown, and mSelectedTable is the table that
	 * holds the chosen color; setColorTable hides the cursor when they differ.
	 */
	private int mCurrentTable = 0;
	private int mSelectedTable = 0;
	/**
	 * Index of the chosen button, 0 to 9; it is 9 (COLOR_ITEM_NUM_MAX) when the color is not in
	 * the table.
	 */
	private int mSelectedItemIndex = 0;
	private int mCurrentColor = Color.BLACK;
	private String mCurrentColorDescrition = "";
	private boolean isTalkbackEnable = false;
	private SpenUtilLayout mUtilLayout;
	private SPenUtilText mUtilText;
	private SPenUtilImage mUtilImage;
	private SpenUtilTypedArray mUtilTypedArray;
	private int ARROW_SIZE;

	/**
	 * The order matters: initView needs ARROW_SIZE and the helpers, setListener needs the buttons
	 * that initView creates, and setColor needs the loaded color table and the cursor view.
	 */
	public SpenPenColorView(Context context, String Custom_imagepath, int color) {
		super(context);
		mCustom_imagepath = Custom_imagepath;
		mUtilImage = new SPenUtilImage(context, mCustom_imagepath, (float) 1);
		mUtilLayout = new SpenUtilLayout(context);
		mUtilText = new SPenUtilText(context);
		mUtilTypedArray = new SpenUtilTypedArray(context);
		ARROW_SIZE = mUtilLayout.getInteger("handwriting_color_setting_arrow_size");
		initView();
		setListener();
		setColor(color);
	}

	/**
	 * Grows the view from 10% to full size around its own centre over 300 ms, while it fades in
	 * from transparent over 200 ms; used to pop the selection cursor onto a newly picked button.
	 */
	private void colorSelectAnimation(View v) {
		Animation scalling = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, v.getWidth() / 2.0f, v.getHeight()/2.0f);
		scalling.setDuration(300);
		
		Animation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(200);
		if(Build.VERSION.SDK_INT >= 21) {
			PathInterpolator interpolator = new PathInterpolator(0.09f, 0.91f, 0.46f, 1.34f); 
			scalling.setInterpolator(interpolator);
		} else {
			LinearInterpolator i = new LinearInterpolator();
			i.getInterpolation(0.09f);
			scalling.setInterpolator(i);
		}
		AnimationSet as = new AnimationSet(true);
		as.addAnimation(scalling);
		as.addAnimation(alpha);
		
		v.startAnimation(as);
	}

	/**
	 * Fills the color table and the name-key table from typed-array resources whose names end in
	 * the table number (1 for the only table). It then maps each color to its localized name for
	 * getColorDescription; if two entries share a color, the later name wins.
	 */
	private void initColorTable() {
		mColorTableSet = new int[COLOR_TABLE_NUM][COLOR_ITEM_NUM_MAX];

		for(int i=0; i<mColorTableSet.length; i++) {
			mUtilTypedArray.setColorArray(mColorTableSet[i], 
				"spen_setting_handwriting_color_table_" + (Integer.valueOf(i+1)).toString()
				);
		}

		// The name and description arrays hold ten entries, one per button including the gradient
		// button, while the color array holds only nine.
		mColorTableSetStringName = new String[COLOR_TABLE_NUM][COLOR_BUTTON_MAX];
		mColorContentDescritionTableSet = new String[COLOR_TABLE_NUM][COLOR_BUTTON_MAX];

		for(int i=0; i<mColorTableSetStringName.length; i++) {
			mUtilTypedArray.setStringArray(mColorTableSetStringName[i], 
				"spen_setting_handwriting_color_table_string_" + (Integer.valueOf(i+1)).toString()
				);
		}

		mColorDescriptionMap = new HashMap<Integer, String>();
		for(int i=0; i<COLOR_TABLE_NUM;i++) {
			for(int j=0; j<COLOR_ITEM_NUM_MAX; j++) {
				mColorDescriptionMap.put(
					mColorTableSet[i][j], mUtilText.setString(mColorTableSetStringName[i][j])
					);
			}
		}
		// The buttons already exist here because initView fills mColorButtons before calling
		// initColorTable. The description entries are still null at this point and are filled
		// later, when setColor calls setColorContentDescritionTableSet.
		setColorTable();
	}

	/**
	 * Relies on the inflated layout's child order: 0 is the left arrow, 1 to 10 are the color
	 * buttons, 11 is the right arrow, 12 is the selection cursor and 13 is the focus cursor. A
	 * different order would make these casts fail or attach to the wrong views.
	 */
	private void initView() {
		mTotalLayout = (RelativeLayout) mUtilLayout.getLayout(COLOR_PALETTE_LAYOUT_VERSION);
		mTotalLayout.setBackgroundColor(Color.TRANSPARENT);
		// The palette is always laid out left to right, so the margins copied between buttons and
		// cursors mean the same side in every locale.
		if (SDK_VERSION >= 17) {
			this.setLayoutDirection(LAYOUT_DIRECTION_LTR);
		}

		mColorButtons = new RelativeLayout[COLOR_BUTTON_MAX];

		ShapeDrawable circle = new ShapeDrawable(new OvalShape());
		Paint paint = circle.getPaint();
		paint.setColor(Color.TRANSPARENT);

		RelativeLayout leftArrowLayout = (RelativeLayout) mTotalLayout.getChildAt(0);
		mBackButtonImage = (ImageView)leftArrowLayout.getChildAt(0);

		mBackButton = (Button)leftArrowLayout.getChildAt(1);
		// The back arrow starts disabled and dimmed, because the first table is the one shown at
		// start.
		mBackButton.setEnabled(false);
		mBackButtonImage.setImageDrawable(
			mUtilImage.setDrawableImg(mPreviousStringPath, ARROW_SIZE, ARROW_SIZE));
		if(SDK_VERSION > 19) {
			mBackButton.setBackground(
				new RippleDrawable(mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)),
					null, null
					));
			leftArrowLayout.setBackground(circle);
		} 
		
		mBackButtonImage.setColorFilter(
			BUTTON_COLOR_DIM , android.graphics.PorterDuff.Mode.SRC_ATOP);
        // For right-to-left locales the three words of the arrow's spoken label are put in reverse
        // order; before API 18 the left-to-right order is always used.
        Locale locale = getResources().getConfiguration().locale;
        if (SDK_VERSION > 17) {
	        if (android.text.TextUtils.getLayoutDirectionFromLocale(locale) == android.util.LayoutDirection.RTL) {
				mBackButton.setContentDescription(
					mUtilText.setString("pen_string_color_set") + " " + mUtilText.setString("pen_string_color") +" " + mUtilText.setString("pen_string_previous")
					);
	        } else {
				mBackButton.setContentDescription(
					mUtilText.setString("pen_string_previous") + " " + mUtilText.setString("pen_string_color") +" " + mUtilText.setString("pen_string_color_set")
					);
	        }
        } else {
			mBackButton.setContentDescription(
				mUtilText.setString("pen_string_previous") + " " + mUtilText.setString("pen_string_color") +" " + mUtilText.setString("pen_string_color_set")
				);
        }
		mBackButton.setId(IB_PREVIOUS_COLOR_BUTTON_ID);
        // Moving right from the back arrow lands on the first color button (id base + 0); the next
        // arrow's left target is base + 4, the last button of the top row.
        mBackButton.setNextFocusRightId(IB_COLOR_BUTTON_ID);


		RelativeLayout rightArrowLayout = (RelativeLayout) mTotalLayout.getChildAt(11);
		mNextButtonImage = (ImageView)rightArrowLayout.getChildAt(0);
		mNextButton = (Button)rightArrowLayout.getChildAt(1);
		mNextButtonImage.setImageDrawable(
			mUtilImage.setDrawableImg(mNextStringPath, ARROW_SIZE, ARROW_SIZE));
		if(SDK_VERSION > 19) {
			mNextButton.setBackground(
				new RippleDrawable(mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)),
					null, null
					));
			rightArrowLayout.setBackground(circle);
		} 

		mNextButtonImage.setColorFilter(
			BUTTON_COLOR_NORMAL, android.graphics.PorterDuff.Mode.SRC_ATOP);
        if (SDK_VERSION > 17) {
	        if (android.text.TextUtils.getLayoutDirectionFromLocale(locale) == android.util.LayoutDirection.RTL) {
				mNextButton.setContentDescription(
					mUtilText.setString("pen_string_color_set") + " " + mUtilText.setString("pen_string_color") +" " + mUtilText.setString("pen_string_next")
					);
				} else {
				mNextButton.setContentDescription(
					mUtilText.setString("pen_string_next") + " " + mUtilText.setString("pen_string_color") +" " + mUtilText.setString("pen_string_color_set")
					);
				}
		} else {
			mNextButton.setContentDescription(
				mUtilText.setString("pen_string_next") + " " + mUtilText.setString("pen_string_color") +" " + mUtilText.setString("pen_string_color_set")
				);
		}
		mNextButton.setId(IB_NEXT_COLOR_BUTTON_ID);
        mNextButton.setNextFocusLeftId(IB_COLOR_BUTTON_ID + 4);


		mColorSelectedCursor = (ImageView)mTotalLayout.getChildAt(12);
		mColorSelectedCursor.setImageDrawable(
			mUtilImage.setDrawableImg("note_handwriting_setting_color_selected"));
		mColorSelectedCursor.setColorFilter(
			COLOR_SELECTOR, android.graphics.PorterDuff.Mode.SRC_ATOP
			);

		mColorFocusedCursor = (View)mTotalLayout.getChildAt(13);

		// Each pass takes layout child i + 1, gives it its id and focus neighbours, and sets the
		// circle background that setColorTable later tints.
		for(int i=0; i < COLOR_BUTTON_MAX  ; i++) {
			RelativeLayout innerLayout = (RelativeLayout) mTotalLayout.getChildAt(i+1);

			innerLayout.setId(IB_COLOR_BUTTON_ID + i);

			// Buttons are laid out in two rows of five
			if(i == 0 || i == 5) {
				// Buttons 0 and 5 start a row and buttons 4 and 9 end one; pointing focus at the
				// button itself stops D-pad movement from leaving the row at that edge.
				innerLayout.setNextFocusLeftId(innerLayout.getId());
				innerLayout.setNextFocusRightId(IB_COLOR_BUTTON_ID + i + 1);
			} else if( i == 4 || i == 9) {
				innerLayout.setNextFocusLeftId(IB_COLOR_BUTTON_ID + i - 1);
				innerLayout.setNextFocusRightId(innerLayout.getId());
			} else {
				innerLayout.setNextFocusLeftId(IB_COLOR_BUTTON_ID + i - 1);
				innerLayout.setNextFocusRightId(IB_COLOR_BUTTON_ID + i + 1);
			} 

			// The top row (0 to 4) moves down to the button five places later; the bottom row
			// moves up five places, and its down target is itself.
			if(i < 5) {
				innerLayout.setNextFocusDownId(IB_COLOR_BUTTON_ID + i + 5);
			} else {
				innerLayout.setNextFocusUpId(IB_COLOR_BUTTON_ID + i - 5);
				innerLayout.setNextFocusDownId(innerLayout.getId());
			}

			// On API 20 and later the inner circle's drawable is the content layer of a
			// RippleDrawable, so setColorTable has to read layer 0 instead of the background
			// itself. Button 9 gets the gradient image in place of the plain circle.
			if(SDK_VERSION > 19) {
				innerLayout.setBackground(
					new RippleDrawable(mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)),
						null, new ShapeDrawable(new OvalShape())
						));
				if(i == 9) {
					innerLayout.getChildAt(0).setBackground(
						new RippleDrawable(mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)),
							mUtilImage.setDrawableImg(mColorGradientStringPath), null
							));
				} else {
					innerLayout.getChildAt(0).setBackground(
						new RippleDrawable(mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)),
							mUtilImage.setDrawableImg("color_circle_shape"), null
							));
				}

			} else {
				if(i == 9) {
					mUtilImage.setViewBackground(
						innerLayout.getChildAt(0), 
						mUtilImage.setDrawableImg(mColorGradientStringPath)
						);
				} else {
					mUtilImage.setViewBackground(
						innerLayout.getChildAt(0), 
						mUtilImage.setDrawableImg("color_circle_shape")
						);
				}
			}

			mColorButtons[i] = innerLayout;
		}
		initColorTable();
		addView(mTotalLayout);
	}

	/**
	 * Moves the selection cursor onto button itemIndex by copying that button's start and top
	 * margins, and records the index. itemIndex must lie within 0 to 9, or the array access
	 * throws.
	 */
	private void setColorSelected(int itemIndex) {
       
		mSelectedItemIndex = itemIndex;
		RelativeLayout.LayoutParams params = 
			(RelativeLayout.LayoutParams) mColorButtons[itemIndex].getLayoutParams();

		RelativeLayout.LayoutParams params1 = 
			(RelativeLayout.LayoutParams) mColorSelectedCursor.getLayoutParams();

		params1.setMarginStart(params.getMarginStart());
		params1.topMargin = params.topMargin;

		mColorSelectedCursor.setVisibility(View.VISIBLE);
		mColorSelectedCursor.setLayoutParams(params1);
	}

	/**
	 * Tints the nine color circles of the displayed table and sets the buttons' spoken labels.
	 * Each circle drawable must be a GradientDrawable, because setColor is cast onto it; button 9
	 * is left untouched, so its gradient stays.
	 */
	private void setColorTable() {
     
		// Example: with item 3 picked in table 0 while table 1 is shown, the cursor hides. When
		// item 9 (the gradient button) is picked, the cursor stays visible whatever table is
		// shown.
		if(mSelectedItemIndex < COLOR_ITEM_NUM_MAX && mSelectedTable != mCurrentTable) {
			mColorSelectedCursor.setVisibility(View.GONE);
		} else {
			mColorSelectedCursor.setVisibility(View.VISIBLE);
		}

		GradientDrawable gd;
		for(int i=0; i<COLOR_ITEM_NUM_MAX; i++) {
			if (SDK_VERSION > 19) {
				gd = (GradientDrawable) ((RippleDrawable)(mColorButtons[i].getChildAt(0).getBackground())).getDrawable(0);
			} else {
				gd = (GradientDrawable) (mColorButtons[i].getChildAt(0).getBackground());
			}

			gd.setColor(mColorTableSet[mCurrentTable][i]);
		}
		for(int i=0; i< COLOR_BUTTON_MAX; i++) {
			mColorButtons[i].setContentDescription(mColorContentDescritionTableSet[mCurrentTable][i]);
		}
	}

	/**
	 * Lets D-pad centre and Enter pick the focused button; only key-down is consumed, so key-up
	 * and other keys fall through to default handling.
	 */
	private final View.OnKeyListener mColorKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER:
		         
					performColorClick(v);

					return true;
				}
			}
			return false;
		}
	};

	/**
	 * Returns true for every event, so the view's own click handling never runs and picks go only
	 * through performColorClick. On down, the focus cursor is moved under the button but not
	 * shown. A move outside the bounds hides it. An up or cancel whose point lies strictly inside
	 * the button's bounds picks the button.
	 */
	private final View.OnTouchListener mColorTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mColorFocusedCursor.getLayoutParams();
				params1.leftMargin = params.leftMargin;
				params1.topMargin = params.topMargin;
				mColorFocusedCursor.setLayoutParams(params1);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) { 
				if (event.getX() < 0 || event.getX() > v.getWidth() || event.getY() < 0 || event.getY() > v.getHeight()) {
					mColorFocusedCursor.setVisibility(View.GONE);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP ||
				event.getAction() == MotionEvent.ACTION_CANCEL) {
				
				mColorFocusedCursor.setVisibility(View.GONE);

				if ((event.getX() > 0) && (event.getX() < v.getWidth())
					&& (event.getY() > 0) && (event.getY() < v.getHeight())) {
					
					performColorClick(v);
					// Clearing and then resending accessibility focus makes the screen reader
					// announce the button again with its updated selected or not-selected label.
					v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
					v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);                
				}
			}

			return true;
		}
	};

	/**
	 * Only when talkback is on does the focus cursor follow the hovering pointer. It returns false
	 * so the hover event still reaches the view's normal accessibility handling.
	 */
	private final View.OnHoverListener mColorButtonHoverListener = new View.OnHoverListener() { 
		@Override
		public boolean onHover(View v, MotionEvent mv) {
			if (isTalkbackEnable == false) {
				return false;
			} else if (mColorFocusedCursor == null) {
				return false;
			}

			if(mv.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mColorFocusedCursor.getLayoutParams();
				params1.leftMargin = params.leftMargin;
				params1.topMargin = params.topMargin;
				mColorFocusedCursor.setVisibility(View.VISIBLE);
				mColorFocusedCursor.setLayoutParams(params1);
			} else if(mv.getAction() == MotionEvent.ACTION_HOVER_EXIT){
				mColorFocusedCursor.setVisibility(View.GONE);
			}

			return false;
		}
	};

	/**
	 * Keeps the focus cursor over whichever color button holds keyboard focus, and hides it when
	 * focus leaves.
	 */
	private final View.OnFocusChangeListener mColorFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (mColorFocusedCursor == null) {
				return;
			}
			
			if (hasFocus) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();

				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mColorFocusedCursor.getLayoutParams();

				params1.leftMargin = params.leftMargin;
				params1.topMargin = params.topMargin;

				mColorFocusedCursor.setVisibility(View.VISIBLE);
				mColorFocusedCursor.setLayoutParams(params1);
			} else {
				mColorFocusedCursor.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Paging forward: on the last table the next arrow is dimmed and disabled, and leaving the
	 * first table enables the back arrow. Then the new table is shown.
	 */
	private final View.OnClickListener mNextPalletButtonClickListenter = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
         
			// With a single color table, paging never takes place.
			if (mCurrentTable < 0) {
				if(mCurrentTable == 0) {
					mBackButton.setEnabled(true);
					mBackButtonImage.setColorFilter(
					BUTTON_COLOR_NORMAL , android.graphics.PorterDuff.Mode.SRC_ATOP);
				}

				if(mCurrentTable == -1 ) {
					mNextButton.setEnabled(false);
					mNextButtonImage.setColorFilter(
					BUTTON_COLOR_DIM, android.graphics.PorterDuff.Mode.SRC_ATOP);
				}
				mCurrentTable++;
				setColorTable();
			}
		}
	};

	/**
	 * Paging backward mirrors the next listener: returning to table 0 dims and disables the back
	 * arrow before the displayed table changes.
	 */
	private final View.OnClickListener mBackPalletButtonClickListenter = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
         
			if (mCurrentTable > 0) {

				if(mCurrentTable == 0) {
					mNextButton.setEnabled(true);
					mNextButtonImage.setColorFilter(
					BUTTON_COLOR_NORMAL, android.graphics.PorterDuff.Mode.SRC_ATOP);
				}

				if(mCurrentTable == 1 ) {
					mBackButton.setEnabled(false);
					mBackButtonImage.setColorFilter(
					BUTTON_COLOR_DIM , android.graphics.PorterDuff.Mode.SRC_ATOP);
				}
				mCurrentTable--;
				setColorTable();
			}
		}
	};

	/**
	 * The null checks make this a no-op for any button or arrow that initView did not create.
	 */
	private void setListener() {
		if (null != mNextButton) {
			mNextButton.setOnClickListener(mNextPalletButtonClickListenter);
		}

		if (null != mBackButton) {
			mBackButton.setOnClickListener(mBackPalletButtonClickListenter);
		}

		for(int i=0; i<COLOR_BUTTON_MAX ; i++) {
			if(null != mColorButtons[i]) {
				mColorButtons[i].setOnKeyListener(mColorKeyListener);
				mColorButtons[i].setOnTouchListener(mColorTouchListener);
				mColorButtons[i].setOnFocusChangeListener(mColorFocusChangeListener);
				mColorButtons[i].setOnHoverListener(mColorButtonHoverListener);
			}
		}
	}

	/**
	 * Because mUtilImage is nulled last, a second call returns at once. Afterwards the tables, the
	 * map and the buttons are null, so the view should not be used again.
	 */
	protected void close() {
     
		if (mUtilImage == null) {
			return;
		}
		mColorTableSet = null;
		mColorTableSetStringName = null;
		mColorContentDescritionTableSet = null;
		if(mColorButtons != null) {
			for(int i=0; i<mColorButtons.length; i++) {
				mUtilImage.unbindDrawables(mColorButtons[i]);
				mColorButtons[i] = null;
			}
			mColorButtons = null;
		}
		mColorDescriptionMap.clear();
		mColorDescriptionMap = null;
		mUtilLayout= null;
		mUtilText = null;
		mUtilTypedArray = null;
		mColorChangedListener = null;
		mUtilImage.unbindDrawables(this);
		mUtilImage = null;
	}

	/**
	 * The key must match a table color exactly, including its alpha byte; HashMap.get returns null
	 * for any other color.
	 */
	public String getColorDescription(int color) {
     
		return mColorDescriptionMap.get(color);
	}

	interface OnColorChangedListener {
		void colorChanged(int color, int colorIndex, String description);
	}

	/**
	 * Returns the internal array itself, so changes made by the caller alter the palette's colors.
	 */
	protected int[][] getColorTable() {
     
		return mColorTableSet;
	}

	/**
	 * Turns on the hover tracking in mColorButtonHoverListener.
	 */
	protected void setColorFocusOnTalkback(boolean talkbackEnable) {
     
		isTalkbackEnable = talkbackEnable;
	}

	/**
	 * Forces full opacity and then searches the single table. Example: 0x00FF0000 becomes
	 * 0xFFFF0000; if that equals entry 4, the cursor moves to button 4 and table 0 is shown. If no
	 * entry matches, tableIndex stays -1 and the cursor goes to button 9, the gradient button.
	 */
	public void setColor(int color) {
     
		boolean colorSelect = false;
		int itemIndex = -1, tableIndex = -1;
		mCurrentColor = (color | 0xFF000000); 

		for (int tableIdx=0; tableIdx<COLOR_TABLE_NUM; tableIdx++) {
			for (int itemIdx=0; itemIdx<COLOR_ITEM_NUM_MAX; itemIdx++) {
				if( mCurrentColor == mColorTableSet[tableIdx][itemIdx] ) {
					colorSelect = true;
					itemIndex = itemIdx;
					tableIndex = tableIdx;
					break;
				}
			}

			// The inner break only leaves the item loop, so this check is what stops the table
			// loop once a match is found.
			if (colorSelect == true) {
				mCurrentTable = tableIdx;
				if(tableIdx == 0 && itemIndex == 2) {
					mColorSelectedCursor.setColorFilter(
					COLOR_SELECTOR , android.graphics.PorterDuff.Mode.SRC_ATOP);
				} else {
					mColorSelectedCursor.setColorFilter(
  						COLOR_SELECTOR, android.graphics.PorterDuff.Mode.SRC_ATOP);
				}

				break;
			}
		}
		// When there is no match, mSelectedTable and the button tints are left as they were; only
		// the cursor and the spoken labels change.
		if (tableIndex == -1) {
			setColorSelected(COLOR_ITEM_NUM_MAX);
		} else {
			setColorSelected(itemIndex);          
			mSelectedTable = tableIndex;
			setColorTable();
		}
		setColorContentDescritionTableSet();
	}

	/**
	 * Finds which button v is by comparing it against the array. For buttons 0 to 8 it takes the
	 * color from the displayed table, updates the name and cursor, and animates the cursor. For
	 * button 9 nothing is taken from the table, so the listener gets the previous color and
	 * description together with index 9.
	 */
	private void performColorClick(View v) {
     
		Log.d("SpenPenColorView", "performColorClick()");
		v.playSoundEffect(SoundEffectConstants.CLICK);
        
		for(int i=0; i<COLOR_BUTTON_MAX; i++) {
			if (v.equals(mColorButtons[i])) {
				if (i < COLOR_ITEM_NUM_MAX) {
					mSelectedTable = mCurrentTable;
					mCurrentColor = mColorTableSet[mCurrentTable][i];
               
                    if(mColorTableSetStringName != null) {
                        mCurrentColorDescrition = mUtilText.setString(mColorTableSetStringName[mCurrentTable][i]);
                    }
					setColorSelected(i);
					colorSelectAnimation(mColorSelectedCursor);
				}
				if(mCurrentTable == 0 && i == 2) {
						mColorSelectedCursor.setColorFilter(
						COLOR_SELECTOR, android.graphics.PorterDuff.Mode.SRC_ATOP);
				}
				if (mColorChangedListener != null) {
					mColorChangedListener.colorChanged(mCurrentColor, i, mCurrentColorDescrition);
				}

				break;
			}
		}
		// Runs even when v is not a color button, so the spoken labels are rebuilt on every call.
		setColorContentDescritionTableSet();
	}

	protected void setColorPickerSelected() {
     
		colorSelectAnimation(mColorSelectedCursor);
	}

	public void setColorChangeListener(OnColorChangedListener colorChangedListener) {
     
		mColorChangedListener = colorChangedListener;
	}

	/**
	 * Builds each button's spoken label as its color name followed by "selected" or "not
	 * selected", according to mSelectedItemIndex. After close, one of the checked fields is null
	 * and the method returns without doing anything.
	 */
	private void setColorContentDescritionTableSet() {
     
		if (mUtilText == null ||
			mColorContentDescritionTableSet == null ||
			mColorTableSetStringName == null) {
			
			return;
		}

		String selectedString, notSelectedString;
		selectedString = mUtilText.setString("pen_string_selected");
		notSelectedString = mUtilText.setString("pen_string_not_selected");

		for(int i=0; i<COLOR_TABLE_NUM; i++) {
			for(int j=0; j<COLOR_BUTTON_MAX;j++) {
				if(j == mSelectedItemIndex) {
					mColorContentDescritionTableSet[i][j] =  mUtilText.setString(mColorTableSetStringName[i][j]) + " " + selectedString;
				} else {
					mColorContentDescritionTableSet[i][j] =  mUtilText.setString(mColorTableSetStringName[i][j]) + " " + notSelectedString;
				}
			}
		}

		for(int i=0; i<COLOR_BUTTON_MAX; i++){
			mColorButtons[i].setContentDescription(
				mColorContentDescritionTableSet[mCurrentTable][i]);
		}
	}
	
	/**
	 * Links button 9, the end of the bottom row, to a view outside the palette for both right and
	 * down moves. It returns button 9's id so the caller can link back to it, or -1 after close.
	 */
	public int setNextFocus(int nextFocusId) {
     
		Log.d("SpenPenColorView", "setNextFocus id=" + nextFocusId );
		if ( mColorButtons == null) {
			return -1;
		} 

		mColorButtons[9].setNextFocusRightId(nextFocusId);
		mColorButtons[9].setNextFocusDownId(nextFocusId);
                
		return mColorButtons[9].getId();
	}

	public void setMontblancColorPalette(boolean enable) {
     
		return;
	}
}
