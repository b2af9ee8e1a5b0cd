/*
 * Builds a two-page brush color palette panel: sixteen round color buttons split across two
 * flipper pages of eight, a pair of page indicators, selection and focus rings, and a button that
 * opens a gradient color picker popup. Taps, swipes and picker changes all update the shared state
 * mColor, mTableIndex (the visible page) and mSelectedItemIndex (the chosen button, or -1 for a
 * picker color). Each change then moves the rings, rewrites accessibility descriptions and reports
 * through ActionListener. Key focus links are rebuilt from the orientation, the visible page and
 * the neighbor ids the owner passes in. The constructor runs the setup steps in a fixed order, and
 * close() clears the fields that other methods rely on, so it must be the last call.
 */
package com.samsung.android.sdk.pen.settingui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SPenUtilText;
import com.samsung.android.sdk.pen.util.SpenUtilTypedArray;
import com.samsung.android.spen.R;
import com.samsung.android.spen.libwrapper.InputMethodManagerWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

import java.lang.reflect.Array;

/**
 * The view is only a host: initView inflates the real layout into mTotalLayout and adds it as this
 * view's single child, sized from dimension resources.
 */
class SpenBrushColorView extends RelativeLayout {
    /**
     * Fill colors for the two page indicators. The visible page's indicator gets ACTIVATION_COLOR
     * and the other gets DEACTIVATION_COLOR, and every page change sets both.
     */
    private static final int ACTIVATION_COLOR = -12361610;
    /**
     * Buttons per page. With COLOR_TABLE_NUM pages this gives sixteen buttons, indexed 0..7 on
     * page one and 8..15 on page two.
     */
    private static final int COLOR_ITEM_NUM_MAX = 8;
    /**
     * Rows per page. Each row holds COLOR_ITEM_NUM_MAX / 2 = 4 buttons, so a button's position
     * inside its page is row * 4 + column.
     */
    private static final int COLOR_ITEM_ROW_MAX = 2;
    /**
     * The index of the last button (15), not a count. The eraser-mode checks treat the button at
     * this index specially, and close() loops up to COLOR_NUM_MAX + 1 to reach all sixteen.
     */
    private static final int COLOR_NUM_MAX = 15;
    private static final int COLOR_TABLE_NUM = 2;
    private static final int DEACTIVATION_COLOR = -5589831;
    private static final int SMALLEST_WIDTH_TABLET = 768;
    private static final String TAG = "SpenBrushColorView";
    /**
     * Values passed to onColorSelectType: TYPE_COLOR_SELECTOR when a palette button is tapped,
     * TYPE_COLOR_PICKER when the picker popup changes the color.
     */
    private static final int TYPE_COLOR_PICKER = 1;
    private static final int TYPE_COLOR_SELECTOR = 0;
    /**
     * Static, so one value is shared by every instance. When true, button 15 is drawn with the
     * eraser drawable and gets no fill color, and a tap on it enables eraser mode instead of
     * reporting a color.
     */
    private static boolean isEraserPenMode = false;
    /**
     * Owner-supplied view that sits before the palette in focus order.
     * setBrushColorFocusWhenExpand sets it, and while mBtFocusLeftViewId is -1
     * setFocusColorButtonsViews skips every link to it.
     */
    private View mBtFocusLeftView;
    private int mBtFocusLeftViewId;
    private ActionListener mActionListener;
    /**
     * Current ARGB color of the panel. It starts as white and is replaced by taps, picker changes
     * and setColor.
     */
    private int mColor;
    /**
     * Focus rings, one per page. Only the visible page's ring is shown, over the focused button.
     */
    private View mColorFocusedCursor1;
    private View mColorFocusedCursor2;
    private SpenColorPickerPopup mColorGradationPopup;
    /**
     * Colors indexed [page][slot], loaded from typed-array resources in setColorTable. Button
     * index i maps to [i / 8][i % 8].
     */
    private int[][] mColorTableSet;
    private String[][] mColorTableSetStringName;
    /**
     * Selection rings, one per page. Every selection path ends with at most one of these and
     * mPickerSelectedCursor visible.
     */
    private View mColorSelectedCursor1;
    private View mColorSelectedCursor2;
    private GradientDrawable mIndicatorGradient1;
    private GradientDrawable mIndicatorGradient2;
    private RelativeLayout mPallete1;
    private RelativeLayout mPallete2;
    /**
     * One detector serves as the touch listener for both pages and every button, so a swipe that
     * starts on a button still flips pages.
     */
    private SpenSwipeDetector mPalleteSwipeDetector;
    private ViewFlipper mPalleteflipper;
    private View mPickerButton;
    private ImageView mPickerButtonFocus;
    private View mPickerSelectedCursor;
    private RelativeLayout mTotalLayout;
    /**
     * The sixteen buttons in palette order: 0..7 are the first eight children of mPallete1 and
     * 8..15 the first eight of mPallete2.
     */
    private RelativeLayout[] mColorButton;

    /**
     * Set by dismissDialog. Once true, showDialog returns without opening anything, and only the
     * constructor sets it back to false.
     */
    private boolean mIsDismissCalled = false;
    /**
     * When true, showDialog first asks the listener to dismiss the color picker spuit before
     * opening the popup.
     */
    private boolean mColorPickerSettingShown = false;
    private int mOrientation;
    private boolean mIsTabletMode;
    /**
     * Focus target below the bottom row and the picker button in portrait, or to their right in
     * landscape. -1 makes those keys keep focus where it is.
     */
    private int mNextFocusId;

    private SPenUtilText mUtilText;
    private SpenUtilTypedArray mUtilTypedArray;
    String[] mColorArray1;
    String[] mColorArray2;
    protected String[][] mColorContentDescritionTableSet;

    /**
     * Index 0..15 of the chosen palette button, or -1 when the color came from the picker or
     * matches no table entry. It decides which button's accessibility text says selected.
     */
    private int mSelectedItemIndex;
    /**
     * Visible page, 0 or 1. Swipes toggle it, and a color match switches it to the page that holds
     * the color.
     */
    private int mTableIndex;
    /**
     * Pixel sizes read from dimension resources in the constructor. They are the selection ring
     * side, the focus ring side, and the offset subtracted from a button's margins to place its
     * focus ring.
     */
    private int COLOR_SIZE;
    private int FOCUS_MARGIN;
    private int FOCUS_SIZE;
    private RelativeLayout mCanvasLayout;
    private Context mContext;
    private SPenUtilImage mUtilImage;
    /**
     * Notifies the listener first, then calls showDialog. showDialog itself refuses when a popup
     * is already showing or dismissDialog has been called.
     */
    private final View.OnClickListener mColorPickerClickListenter = new View.OnClickListener() {
        public void onClick(View view) {
            Log.d("SpenBrushColorView", "onClick colorPicker");
            if (mActionListener != null) {
                mActionListener.onColorPickerSelected();
            }
            showDialog();
        }
    };
    /**
     * Finds the tapped button by scanning all sixteen entries for the same view. A click from any
     * other view falls through the loop and does nothing.
     */
    private final View.OnClickListener mColorClickListenter = new View.OnClickListener() {
        public void onClick(View view) {

            String colorPickerStringName = getResources().getString(R.string.pen_string_color_picker);
            String selectedStringName = getResources().getString(R.string.pen_string_button);
            for (int i = 0; i < 16; i++) {
                if (view.equals(mColorButton[i])) {
                    if (mActionListener != null) {
                        // Listener indices are one-based: button 0 reports 1 and button 15 reports
                        // 16.
                        mActionListener.onColorSelected(i + 1);
                        mActionListener.onColorSelectType(TYPE_COLOR_SELECTOR);
                    }
                    // The ring is given the button's own LayoutParams object, so it takes the
                    // button's size, margins and rules and sits over it.
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // The ring is chosen by the visible page, not by i: page 0 uses ring 1 and
                    // page 1 uses ring 2.
                    if (mTableIndex == 0) {
                        mColorSelectedCursor1.setVisibility(View.VISIBLE);
                        mColorSelectedCursor2.setVisibility(View.GONE);
                        mPickerSelectedCursor.setVisibility(View.GONE);
                        String contentDescription = colorPickerStringName + " " + selectedStringName;
                        mPickerButton.setContentDescription(contentDescription);
                        mColorSelectedCursor1.setLayoutParams(layoutParams);
                        colorSelectAnimation(mColorSelectedCursor1);
                    } else if (mTableIndex == 1) {
                        mColorSelectedCursor2.setVisibility(View.VISIBLE);
                        mColorSelectedCursor1.setVisibility(View.GONE);
                        mPickerSelectedCursor.setVisibility(View.GONE);
                        String contentDescription = colorPickerStringName + " " + selectedStringName;
                        mPickerButton.setContentDescription(contentDescription);
                        mColorSelectedCursor2.setLayoutParams(layoutParams);
                        colorSelectAnimation(mColorSelectedCursor2);
                    } else {
                        mColorSelectedCursor1.setVisibility(View.GONE);
                        mColorSelectedCursor2.setVisibility(View.GONE);
                        mPickerSelectedCursor.setVisibility(View.VISIBLE);

                        String contentDescription =
                                colorPickerStringName + " " + getResources()
                                        .getString(R.string.drawing_string_selected);
                        mPickerButton.setContentDescription(contentDescription);
                    }

                    mSelectedItemIndex = i;
                    // Rebuilt after mSelectedItemIndex is updated, so the tapped button reads as
                    // selected and every other button as not selected.
                    setColorContentDescritionTableSet();
                    // Focus is cleared and resent on the tapped view only after its description
                    // has been rewritten, so the focus event carries the new text.
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);

                    Log.d("SpenBrushColorView", "color click index=" + i);
                    // Example: i = 10 reads mColorTableSet[1][2], the third color of page two.
                    mColor = mColorTableSet[i / 8][i % 8];
                    // Every button except the last reports its color here. The last one reports
                    // only outside eraser mode, because in eraser mode it stands for the eraser
                    // and carries no fill.
                    if (i < 15 || (i == 15 && !isEraserPenMode)) {
                        Log.d("SpenBrushColorView", "onClick color=" + mColor);
                        if (mActionListener != null) {
                            mActionListener.onColorChanged(mColor);
                        }
                    }
                    // In eraser mode, a tap on a color button turns the eraser off and then
                    // reports the color again, so the listener gets onColorChanged twice. A tap on
                    // the last button turns the eraser on instead.
                    if (isEraserPenMode) {
                        if (i < 15) {
                            Log.d("SpenBrushColorView", "color click - change to color mode");
                            Log.d("SpenBrushColorView", "onClick color=" + mColor);
                            if (mActionListener != null) {
                                mActionListener.onEraserEnabled(false);
                                mActionListener.onColorChanged(mColor);
                            }
                        } else {
                            Log.d("SpenBrushColorView", "color click - change to eraser mode");
                            if (mActionListener != null) {
                                mActionListener.onEraserEnabled(true);
                            }
                        }
                    }
                    // Stops at the first match, since each view appears only once in mColorButton.
                    return;
                }
            }
        }
    };
    /**
     * Receives colors from the picker popup and reports them with TYPE_COLOR_PICKER. It then looks
     * for the color among the sixteen table entries to move the selection ring and page, and falls
     * back to the picker cursor when nothing matches.
     */
    private final SpenColorPickerPopup.ColorPickerChangedListener mColorPickerGradientChangedListener =
            new SpenColorPickerPopup.ColorPickerChangedListener() {
                public void onColorChanged(int color) {
                    if (mActionListener != null) {
                        mActionListener.onColorSelectType(TYPE_COLOR_PICKER);
                    }
                    Log.d("SpenBrushColorView", "color picker changed color=" + color);
                    mColor = color;
                    if (isEraserPenMode) {
                        Log.d("SpenBrushColorView", "color picker - change to color mode");
                        if (mActionListener != null) {
                            mActionListener.onEraserEnabled(false);
                            mActionListener.onColorChanged(color);
                        }
                    } else {
                        if (mActionListener != null) {
                            mActionListener.onColorChanged(color);
                        }
                    }
                    // All rings are hidden first, so the branch that runs last in the scan decides
                    // which one ends up visible.
                    mColorSelectedCursor1.setVisibility(View.GONE);
                    mColorSelectedCursor2.setVisibility(View.GONE);
                    mPickerSelectedCursor.setVisibility(View.GONE);
                    String colorPickerStringName = getResources().getString(R.string.pen_string_color_picker);
                    String selectedStringName = getResources().getString(R.string.pen_string_button);
                    // The else branch runs for every non-matching index before a match: it shows
                    // the picker cursor and sets the index to -1. A later match overrides both and
                    // breaks, so the picker cursor stays shown only when no entry matches. The
                    // comparison is exact ARGB equality. Example: a color equal to
                    // mColorTableSet[1][3] goes through the else branch for indices 0..10 and
                    // stops at 11.
                    for (int i = 0; i < 16; ++i) {
                        if (i < COLOR_ITEM_NUM_MAX && mColor == mColorTableSet[0][i]) {
                            RelativeLayout.LayoutParams localLayoutParams =
                                    (RelativeLayout.LayoutParams) mColorButton[i].getLayoutParams();
                            mColorSelectedCursor1.setVisibility(View.VISIBLE);
                            mColorSelectedCursor2.setVisibility(View.GONE);
                            mPickerSelectedCursor.setVisibility(View.GONE);

                            String contentDescription = colorPickerStringName + " " + selectedStringName;
                            mPickerButton.setContentDescription(contentDescription);
                            mColorSelectedCursor1.setLayoutParams(localLayoutParams);
                            // A match on the hidden page slides the flipper to that page and swaps
                            // the indicator colors, so the chosen ring is on screen.
                            if (mTableIndex == 1) {
                                Animation animation = AnimationUtils.loadAnimation(mContext,
                                        R.anim.brush_color_slide_in_left_to_right);
                                mPalleteflipper.setInAnimation(animation);
                                mPalleteflipper.setOutAnimation(mContext, R.anim.brush_color_slide_out_left_to_right);
                                mPalleteflipper.showPrevious();
                                mTableIndex = 0;
                                mIndicatorGradient1.setColor(ACTIVATION_COLOR);
                                mIndicatorGradient2.setColor(DEACTIVATION_COLOR);
                            }

                            mSelectedItemIndex = i;
                            break;
                        } else if (i >= COLOR_ITEM_NUM_MAX && mColor == mColorTableSet[1][(i - COLOR_ITEM_NUM_MAX)]) {
                            RelativeLayout.LayoutParams localLayoutParams =
                                    (RelativeLayout.LayoutParams) mColorButton[i].getLayoutParams();
                            mColorSelectedCursor2.setVisibility(View.VISIBLE);
                            mColorSelectedCursor1.setVisibility(View.GONE);
                            mPickerSelectedCursor.setVisibility(View.GONE);

                            String contentDescription = colorPickerStringName + " " + selectedStringName;
                            mPickerButton.setContentDescription(contentDescription);

                            mColorSelectedCursor2.setLayoutParams(localLayoutParams);
                            if (mTableIndex == 0) {
                                Animation animation = AnimationUtils.loadAnimation(mContext,
                                        R.anim.brush_color_slide_in_right_to_left);
                                mPalleteflipper.setInAnimation(animation);
                                mPalleteflipper.setOutAnimation(mContext, R.anim.brush_color_slide_out_right_to_left);
                                mPalleteflipper.showNext();
                                mTableIndex = 1;
                                mIndicatorGradient1.setColor(DEACTIVATION_COLOR);
                                mIndicatorGradient2.setColor(ACTIVATION_COLOR);
                            }

                            mSelectedItemIndex = i;
                            break;
                        } else {
                            mColorSelectedCursor1.setVisibility(View.GONE);
                            mColorSelectedCursor2.setVisibility(View.GONE);
                            mPickerSelectedCursor.setVisibility(View.VISIBLE);

                            String contentDescription = colorPickerStringName + " " + getResources()
                                    .getString(R.string.drawing_string_selected);
                            mPickerButton.setContentDescription(contentDescription);
                            mSelectedItemIndex = -1;
                        }
                    }

                    // Descriptions are rebuilt once after the scan, so they reflect the final
                    // mSelectedItemIndex.
                    setColorContentDescritionTableSet();
                }
            };
    /**
     * Forwards each popup callback unchanged to mActionListener when one is set.
     */
    SpenColorPickerPopup.ColorPickerListener mColorPickerListener = new SpenColorPickerPopup.ColorPickerListener() {
        public void onColorCirclePressed() {
            if (mActionListener != null) {
                mActionListener.onColorCirclePressed();
            }
        }

        public void onColorPickerSpuit() {
            if (mActionListener != null) {
                mActionListener.onColorPickerSpuit();
            }
        }

        public void onColorPickerUsage(int usage) {
            if (mActionListener != null) {
                mActionListener.onColorPickerUsage(usage);
            }
        }

        public void onColorSeekBarPressed() {
            if (mActionListener != null) {
                mActionListener.onColorSeekBarPressed();
            }
        }

        public void onRecentColorSelected() {
            if (mActionListener != null) {
                mActionListener.onRecentColorSelected();
            }
        }
    };
    /**
     * With two pages, both directions toggle mTableIndex between 0 and 1, and ViewFlipper wraps
     * around, so showPrevious on page 0 lands on page 1. The indicators are swapped to match.
     * Focus links are rebuilt because the picker button links only to the visible page's edge
     * buttons.
     */
    private final SpenSwipeDetector.SwipeDetectListener mPalleteSwipeListener =
            new SpenSwipeDetector.SwipeDetectListener() {
                public void onSwipe(int direction) {
                    // Direction 0 shows the previous palette, direction 1 the next one.
                    if (direction == 0) {
                        if (mActionListener != null) {
                            mActionListener.onColorSwipe();
                        }
                        Animation localAnimation =
                                AnimationUtils.loadAnimation(mContext, R.anim.brush_color_slide_in_left_to_right);
                        mPalleteflipper.setInAnimation(localAnimation);
                        mPalleteflipper.setOutAnimation(mContext, R.anim.brush_color_slide_out_left_to_right);
                        mPalleteflipper.showPrevious();
                        if (mTableIndex == 1) {
                            Log.d("SpenBrushColorView", "mPalleteSwipeListener setFocus table 0");
                            mTableIndex = 0;
                            mIndicatorGradient1.setColor(ACTIVATION_COLOR);
                            mIndicatorGradient2.setColor(DEACTIVATION_COLOR);
                        } else {
                            Log.d("SpenBrushColorView", "mPalleteSwipeListener setFocus table 1");
                            mTableIndex = 1;
                            mIndicatorGradient1.setColor(DEACTIVATION_COLOR);
                            mIndicatorGradient2.setColor(ACTIVATION_COLOR);
                        }
                        // Relinks the left view as well. setBrushColorFocusWhenExpand reads
                        // mBtFocusLeftView.getId(), so the owner must have set that view before
                        // the first swipe.
                        setFocusColorButtonsViews(mOrientation);
                        setBrushColorFocusWhenExpand(mBtFocusLeftView, false, mOrientation);

                        // When an accessory keyboard is attached, or on one device model matched
                        // by name, focus moves from touch to the first button of the new page:
                        // button 0 or button 8.
                        if (isAccessoryKeyboardState() != 0 || Build.MODEL.contains("SM-W201")) {
                            if (mTableIndex == 0) {
                                mColorButton[0].requestFocusFromTouch();
                            } else {
                                mColorButton[8].requestFocusFromTouch();
                            }
                        }
                    }
                    if (direction == 1) {
                        if (mActionListener != null) {
                            mActionListener.onColorSwipe();
                        }
                        Animation localAnimation = AnimationUtils
                                .loadAnimation(mContext, R.anim.brush_color_slide_in_right_to_left);
                        mPalleteflipper.setInAnimation(localAnimation);
                        mPalleteflipper.setOutAnimation(mContext, R.anim.brush_color_slide_out_right_to_left);
                        mPalleteflipper.showNext();
                        if (mTableIndex == 1) {
                            Log.d("SpenBrushColorView", "mPalleteSwipeListener setFocus table 0");
                            mTableIndex = 0;
                            mIndicatorGradient1.setColor(ACTIVATION_COLOR);
                            mIndicatorGradient2.setColor(DEACTIVATION_COLOR);
                        } else {
                            Log.d("SpenBrushColorView", "mPalleteSwipeListener setFocus table 1");
                            mTableIndex = 1;
                            mIndicatorGradient1.setColor(DEACTIVATION_COLOR);
                            mIndicatorGradient2.setColor(ACTIVATION_COLOR);
                        }
                        setFocusColorButtonsViews(mOrientation);
                        setBrushColorFocusWhenExpand(mBtFocusLeftView, false, mOrientation);
                        if (isAccessoryKeyboardState() != 0 || Build.MODEL.contains("SM-W201")) {
                            if (mTableIndex == 0) {
                                mColorButton[0].requestFocusFromTouch();
                            } else {
                                mColorButton[8].requestFocusFromTouch();
                            }
                        }
                    }
                }
            };
    /**
     * Consumes every touch on the panel background and stops ancestors from intercepting the
     * gesture, so the event is not handed on to views behind the panel.
     */
    private final OnTouchListener mOnConsumedTouchListener = new OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            requestDisallowInterceptTouchEvent(true);
            return true;
        }
    };
    /**
     * Hover events on the panel background are consumed in the same way.
     */
    private final OnHoverListener mOnConsumedHoverListener = new OnHoverListener() {
        public boolean onHover(View v, MotionEvent event) {
            return true;
        }
    };
    /**
     * Id placed above the picker button in landscape, or to its right in portrait. While it is -1
     * that link is left as it is.
     */
    private int mColorPickerNextFocusId = -1;

    /**
     * Shows the separate focus image only while the picker button holds focus.
     */
    private final OnFocusChangeListener mPickerBtnFocusChangeListener = new OnFocusChangeListener() {
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                mPickerButtonFocus.setVisibility(View.VISIBLE);
            } else {
                mPickerButtonFocus.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Places a page's focus ring over the focused button by copying the button's start and top
     * margins minus FOCUS_MARGIN. Example: margins of 40 and 12 with FOCUS_MARGIN 4 put the ring
     * at 36 and 8. It returns early once close() has cleared the rings.
     */
    private OnFocusChangeListener mColorFocusChangeListener = new OnFocusChangeListener() {
        public void onFocusChange(View v, boolean hasFocus) {
            RelativeLayout.LayoutParams focusedCursorLayoutParams;
            if ((mColorFocusedCursor1 == null) || (mColorFocusedCursor2 == null)) {
                return;
            }

            if (hasFocus) {
                RelativeLayout.LayoutParams localLayoutParams =
                        (RelativeLayout.LayoutParams) v.getLayoutParams();
                if (mTableIndex == 0) {
                    focusedCursorLayoutParams =
                            (RelativeLayout.LayoutParams) mColorFocusedCursor1.getLayoutParams();
                } else {
                    focusedCursorLayoutParams =
                            (RelativeLayout.LayoutParams) mColorFocusedCursor2.getLayoutParams();
                }
                // Both rings were given one LayoutParams instance in setFocusCursor, so these
                // margin changes apply to the layout of both rings.
                focusedCursorLayoutParams.setMarginStart(localLayoutParams.getMarginStart() - FOCUS_MARGIN);
                focusedCursorLayoutParams.topMargin = localLayoutParams.topMargin - FOCUS_MARGIN;
                if (mTableIndex == 0) {
                    mColorFocusedCursor1.setVisibility(View.VISIBLE);
                    mColorFocusedCursor2.setVisibility(View.GONE);
                    mColorFocusedCursor1.setLayoutParams(focusedCursorLayoutParams);
                } else {
                    mColorFocusedCursor2.setVisibility(View.VISIBLE);
                    mColorFocusedCursor1.setVisibility(View.GONE);
                    mColorFocusedCursor2.setLayoutParams(focusedCursorLayoutParams);
                }
            } else {
                // Losing focus hides only the visible page's ring.
                if (mTableIndex == 0) {
                    mColorFocusedCursor1.setVisibility(View.GONE);
                } else {
                    mColorFocusedCursor2.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * A negative tableIndex is clamped to 0, and any other value is kept. The dimensions and
     * color-name arrays are read before initView, because setColorTable and the rings depend on
     * them.
     */
    public SpenBrushColorView(Context context, String iconPath, RelativeLayout canvasLayout, int tableIndex) {
        super(context);
        mColor = Color.WHITE;
        mColorTableSet = null;
        mColorTableSetStringName = null;
        mColorContentDescritionTableSet = null;
        mSelectedItemIndex = 0;
        mTableIndex = 0;
        mActionListener = null;
        mBtFocusLeftView = null;
        mBtFocusLeftViewId = -1;
        mNextFocusId = -1;
        mOrientation = Configuration.ORIENTATION_PORTRAIT;
        mContext = context;
        mUtilImage = new SPenUtilImage(context, iconPath, 1.0F);
        mUtilText = new SPenUtilText(context);
        mUtilTypedArray = new SpenUtilTypedArray(context);
        mCanvasLayout = canvasLayout;
        Log.d("SpenBrushColorView", "create DrawingBrushColorView : tabletIndex = " + tableIndex);
        if (tableIndex < 0) {
            mTableIndex = 0;
        } else {
            mTableIndex = tableIndex;
        }
        mIsDismissCalled = false;
        Resources resources = getResources();
        COLOR_SIZE =
                resources.getDimensionPixelSize(R.dimen.drawing_brush_color_setting_circle_size);
        FOCUS_SIZE =
                resources.getDimensionPixelSize(R.dimen.drawing_brush_color_setting_circle_focus_size);
        FOCUS_MARGIN =
                resources.getDimensionPixelSize(R.dimen.drawing_brush_color_setting_circle_focus_margin);
        mColorArray1 = getResources().getStringArray(R.array.spen_setting_brush_color_table_string_1);
        mColorArray2 = getResources().getStringArray(R.array.spen_setting_brush_color_table_string_2);
        initView();
    }

    /**
     * Pops a ring in by scaling it from 10% to full size while fading it in, both run together as
     * one set: the scale lasts 300 ms and the fade 200 ms. measure(0, 0) gives a measured width
     * before layout, and the pivot is half that width on both axes, the center of a square ring.
     * Returns on null.
     */
    private void colorSelectAnimation(View view) {
        if (view == null) {
            return;
        }
        view.measure(0, 0);
        Animation scaleAnimation = new ScaleAnimation(0.1F, 1.0F, 0.1F, 1.0F,
                view.getMeasuredWidth() / 2.0F, view.getMeasuredWidth() / 2.0F);
        scaleAnimation.setDuration(300L);
        Animation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(200L);
        scaleAnimation
                .setInterpolator(new PathInterpolator(0.09F, 0.91F, 0.46F, 1.34F));
        AnimationSet localAnimationSet = new AnimationSet(true);
        localAnimationSet.addAnimation(scaleAnimation);
        localAnimationSet.addAnimation(alphaAnimation);
        view.startAnimation(localAnimationSet);
    }

    /**
     * The order of the setup calls matters. setPalleteSwipe finds the flipper, the pages and the
     * swipe detector that setColorTable attaches to the buttons. The indicator drawables must
     * exist before the page-two branch recolors them. The rings are added to pages found earlier,
     * and mPickerButton must exist before the focus links are built.
     */
    private void initView() {
        LayoutInflater inflater = ((LayoutInflater) mContext.getSystemService("layout_inflater"));
        Resources resources = getResources();
        mTotalLayout = (RelativeLayout) inflater.inflate(R.layout.setting_brush_color_setting, null);
        RelativeLayout.LayoutParams localLayoutParams =
                new RelativeLayout.LayoutParams(
                        resources.getDimensionPixelSize(R.dimen.drawing_brush_color_setting_width), resources
                        .getDimensionPixelSize(R.dimen.drawing_brush_color_setting_height));
        Log.d("SpenBrushColorView",
                "initView() - width=" + resources.getDimensionPixelSize(
                        R.dimen.drawing_brush_color_setting_width)
                        + " height=" + resources.getDimensionPixelSize(
                        R.dimen.drawing_brush_color_setting_height));
        setLayoutParams(localLayoutParams);
        mTotalLayout.setOnTouchListener(mOnConsumedTouchListener);
        mTotalLayout.setOnHoverListener(mOnConsumedHoverListener);
        setColorPickerButton();
        setPalleteSwipe();
        setColorTable();
        setColorTableIndicator();
        setSelectedCursor();
        setFocusCursor();

        // Starting on page two jumps straight there, with animations cleared so no slide plays at
        // creation.
        if (mTableIndex == 1) {
            mPalleteflipper.setInAnimation(null);
            mPalleteflipper.setOutAnimation(null);
            mPalleteflipper.showNext();
            mIndicatorGradient1.setColor(DEACTIVATION_COLOR);
            mIndicatorGradient2.setColor(ACTIVATION_COLOR);
        }
        setFocusColorButtonsViews(mOrientation);
        // Right, up and down on the picker button are pointed at the button itself after the focus
        // pass above, overriding any down link that pass set.
        mPickerButton.setNextFocusRightId(mPickerButton.getId());
        mPickerButton.setNextFocusUpId(mPickerButton.getId());
        mPickerButton.setNextFocusDownId(mPickerButton.getId());
        addView(mTotalLayout);

    }

    /**
     * Returns 1 when the platform wrapper reports an accessory keyboard and 0 otherwise, including
     * when the wrapper throws PlatformException.
     */
    private int isAccessoryKeyboardState() {
        Log.d("SpenBrushColorView", "isAccessoryKeyboardState()");
        int isState = 0;
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService("input_method");
        try {
            isState = InputMethodManagerWrapper.create(getContext(),
                    inputMethodManager).isAccessoryKeyboardState()
                    ? 1
                    : 0;
        } catch (PlatformException e) {
            e.printStackTrace();
        }
        return isState;
    }

    /**
     * Rewrites every button's content description as its color name plus a selected or
     * not-selected string. The button at mSelectedItemIndex gets the selected text, so -1 marks
     * every button as not selected. Going by the values, mColorStringName holds the selected
     * string and mSelectedStringName the not-selected one. Returns early while the tables are
     * null, such as after close().
     */
    private void setColorContentDescritionTableSet() {
        if (mUtilText == null || mColorContentDescritionTableSet == null || mColorTableSetStringName == null) {
            return;
        }
        String mColorStringName = mContext.getResources().getString(R.string.drawing_string_selected);
        String mSelectedStringName = mContext.getResources().getString(R.string.drawing_string_not_selected);
        for (int i = 0; i < 16; i++) {
            // j is the page and i % 8 the slot. Example: button 13 reads mColorArray2[5].
            int j = i / 8;
            if (j == 0) {
                if (i == mSelectedItemIndex) {

                    mColorContentDescritionTableSet[j][(i % 8)] = (mColorArray1[(i % 8)] + " " + mColorStringName);
                } else {

                    mColorContentDescritionTableSet[j][(i % 8)] = (mColorArray1[(i % 8)] + " " + mSelectedStringName);
                }

            } else if (i == mSelectedItemIndex) {
                mColorContentDescritionTableSet[j][(i % 8)] = (mColorArray2[(i % 8)] + " " + mColorStringName);
            } else {
                mColorContentDescritionTableSet[j][(i % 8)] = (mColorArray2[(i % 8)] + " " + mSelectedStringName);
            }
        }
        for (int i = 0; i < 16; i++) {
            mColorButton[i].setContentDescription(mColorContentDescritionTableSet[(i / 8)][(i % 8)]);
        }
    }

    /**
     * Wires the picker button. mPickerSelectedCursor is added centered in the picker's frame and
     * stays hidden until a picker color is active. The air-view button is made non-focusable, so
     * key focus skips it.
     */
    private void setColorPickerButton() {
        FrameLayout localFrameLayout =
                (FrameLayout) mTotalLayout.findViewById(R.id.brush_color_picker_view);
        mPickerButton = mTotalLayout.findViewById(R.id.brush_color_picker_btn);
        mPickerButtonFocus =
                (ImageView) mTotalLayout.findViewById(R.id.brush_color_picker_btn_focus);
        mPickerButton.setOnFocusChangeListener(mPickerBtnFocusChangeListener);
        mPickerButton.setOnClickListener(mColorPickerClickListenter);
        ImageButton colorPickerAirView =
                (ImageButton) mTotalLayout.findViewById(R.id.brush_color_picker_btn_air_view);
        String colorPickerStringName = mContext.getResources().getString(R.string.pen_string_color_picker);
        mPickerButton.setContentDescription(colorPickerStringName + " " + mContext.getResources().getString(R.string.pen_string_button));
        colorPickerAirView.setContentDescription(colorPickerStringName);
        colorPickerAirView.setFocusable(false);

        FrameLayout.LayoutParams colorPickerSelectedCursorLayoutParams =
                new FrameLayout.LayoutParams(COLOR_SIZE, COLOR_SIZE);
        mPickerSelectedCursor = new View(mContext);
        colorPickerSelectedCursorLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        mPickerSelectedCursor.setLayoutParams(colorPickerSelectedCursorLayoutParams);
        mUtilImage.setSprViewBackground(mPickerSelectedCursor, "note_drawing_setting_color_selected");
        mPickerSelectedCursor.setVisibility(View.GONE);
        localFrameLayout.addView(mPickerSelectedCursor);
    }

    /**
     * Loads both color pages, copies the name arrays, and collects the buttons from each page's
     * first eight children. Each button gets a ripple over a circle shape, and the circle's color
     * is set from the table. mPallete1, mPallete2, mPalleteSwipeDetector, mColorArray1 and
     * mColorArray2 must already be set.
     */
    private void setColorTable() {
        int i = 0;
        mColorTableSet = new int[COLOR_TABLE_NUM][COLOR_ITEM_NUM_MAX];
        while (i < mColorTableSet.length) {
            // Resource names end in 1 and 2, so page i reads the array with suffix i + 1.
            mUtilTypedArray.setColorArray(mColorTableSet[i], "spen_setting_brush_color_table_" + Integer.valueOf(i + 1).toString());
            i++;
        }
        // Array.newInstance with two lengths creates a String[2][8].
        mColorTableSetStringName = ((String[][]) Array.newInstance(String.class, COLOR_TABLE_NUM, COLOR_ITEM_NUM_MAX));
        mColorContentDescritionTableSet = ((String[][]) Array.newInstance(String.class, COLOR_TABLE_NUM, COLOR_ITEM_NUM_MAX));
        for (int j = 0; j < COLOR_TABLE_NUM; j++) {
            for (int k = 0; k < COLOR_ITEM_NUM_MAX; k++) {
                if (j == 0) {
                    mColorTableSetStringName[j][k] = mColorArray1[k];
                } else {
                    mColorTableSetStringName[j][k] = mColorArray2[k];
                }
            }
        }
        mColorButton = new RelativeLayout[COLOR_ITEM_NUM_MAX * 2];
        for (i = 0; i < COLOR_ITEM_NUM_MAX; i++) {

            mColorButton[i] = ((RelativeLayout) mPallete1.getChildAt(i));
            mColorButton[i].setOnFocusChangeListener(mColorFocusChangeListener);
            mColorButton[(i + COLOR_ITEM_NUM_MAX)] = ((RelativeLayout) mPallete2.getChildAt(i));
            mColorButton[(i + COLOR_ITEM_NUM_MAX)].setOnFocusChangeListener(mColorFocusChangeListener);
            // The ripple uses a translucent black press color and no mask. Layer 0 is the circle
            // that receives the color.
            mColorButton[i]
                    .setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)),
                            mContext.getResources().getDrawable(R.drawable.brush_color_circle_shape, null), null));

            // On page two, slot 7 is button 15. In eraser mode it gets the eraser drawable, and it
            // gets neither the GradientDrawable cast nor a fill color.
            if (i + COLOR_ITEM_NUM_MAX < COLOR_NUM_MAX || i + COLOR_ITEM_NUM_MAX == COLOR_NUM_MAX && !isEraserPenMode) {
                mColorButton[(i + COLOR_ITEM_NUM_MAX)]
                        .setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)),
                                mContext.getResources().getDrawable(R.drawable.brush_color_circle_shape, null), null));
            } else {
                mColorButton[(i + COLOR_ITEM_NUM_MAX)]
                        .setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)),
                                mContext.getResources()
                                        .getDrawable(R.drawable.brush_color_circle_eraser, null), null));
            }

            // The cast requires the circle shape resource to inflate to a GradientDrawable.
            GradientDrawable localGradientDrawable1 = (GradientDrawable) ((RippleDrawable) mColorButton[i]
                    .getBackground()).getDrawable(0);

            GradientDrawable localGradientDrawable2 =
                    (i + COLOR_ITEM_NUM_MAX < COLOR_NUM_MAX || i + COLOR_ITEM_NUM_MAX == COLOR_NUM_MAX && !isEraserPenMode)
                            ? (GradientDrawable) ((RippleDrawable) mColorButton[(i + COLOR_ITEM_NUM_MAX)]
                            .getBackground()).getDrawable(0)
                            : null;
            localGradientDrawable1.setColor(mColorTableSet[0][i]);

            if (i + COLOR_ITEM_NUM_MAX < COLOR_NUM_MAX || i + COLOR_ITEM_NUM_MAX == COLOR_NUM_MAX && !isEraserPenMode) {
                if (localGradientDrawable2 != null) {
                    localGradientDrawable2.setColor(mColorTableSet[1][i]);
                }
            }
            mColorButton[i].setOnClickListener(mColorClickListenter);
            mColorButton[(i + COLOR_ITEM_NUM_MAX)].setOnClickListener(mColorClickListenter);
            // The swipe detector is set as the touch listener here as well, alongside the click
            // listener.
            mColorButton[i].setOnTouchListener(mPalleteSwipeDetector);
            mColorButton[(i + COLOR_ITEM_NUM_MAX)].setOnTouchListener(mPalleteSwipeDetector);
        }
    }

    /**
     * Gives each indicator a ripple and keeps its layer-0 gradient, so page changes can recolor
     * the indicator directly. Page one starts active.
     */
    private void setColorTableIndicator() {
        ImageView mColorIndicator1 =
                (ImageView) mTotalLayout.findViewById(R.id.brush_color_pallete_activation1);
        ImageView mColorIndicator2 =
                (ImageView) mTotalLayout.findViewById(R.id.brush_color_pallete_activation2);


        mColorIndicator1.setBackground(
                new RippleDrawable(mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)),
                        mContext.getResources()
                                .getDrawable(R.drawable.brush_color_pallete_activation_shape,
                                        getContext().getTheme()), null));
        mColorIndicator2.setBackground(
                new RippleDrawable(mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)),
                        mContext.getResources()
                                .getDrawable(R.drawable.brush_color_pallete_activation_shape,
                                        getContext().getTheme()), null));

        mIndicatorGradient1 = (GradientDrawable) ((RippleDrawable) mColorIndicator1.getBackground()).getDrawable(0);
        mIndicatorGradient2 = (GradientDrawable) ((RippleDrawable) mColorIndicator2.getBackground()).getDrawable(0);

        mIndicatorGradient1.setColor(ACTIVATION_COLOR);
        mIndicatorGradient2.setColor(DEACTIVATION_COLOR);
    }

    /**
     * Builds key focus links for all sixteen buttons from the orientation, the visible page,
     * mBtFocusLeftViewId and mNextFocusId. In portrait, left and right move along a row, down
     * moves from the top row to the bottom row, and down from the bottom row goes to mNextFocusId
     * or stays put. In landscape the axes turn: up and down move along a row (up is the next
     * column), right moves to the bottom row, and right from the bottom row goes to mNextFocusId
     * or stays put.
     */
    private void setFocusColorButtonsViews(int orientation) {
        Log.d("SpenBrushColorView", "setFocusColorButtonsViews :" + orientation);
        Log.d("SpenBrushColorView", "setFocusColorButtonsViews mTableIndex:" + mTableIndex);
        Log.d("SpenBrushColorView", "setFocusColorButtonsViews mLeftView=" + mBtFocusLeftViewId);

        for (int i = 0; i < COLOR_TABLE_NUM; i++) {
            for (int j = 0; j < COLOR_ITEM_ROW_MAX; j++) {
                for (int k = 0; k < COLOR_ITEM_NUM_MAX / 2; k++) {
                    // l is the button index for page i, row j, column k. Example: i = 1, j = 1, k
                    // = 2 gives 4 + 2 + 8 = 14.
                    int l = j * 4 + k + i * 8;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (j == 0) {
                            if (k == 0) {
                                // The first column links toward the left view only once its id is
                                // known, and the top-row button becomes the left view's up target.
                                mColorButton[l].setNextFocusUpId(mColorButton[(l + 1)].getId());
                                if (mBtFocusLeftViewId != -1) {
                                    mColorButton[l].setNextFocusDownId(mBtFocusLeftViewId);
                                    mBtFocusLeftView.setNextFocusUpId(mColorButton[l].getId());
                                }
                            } else if (k == 3) {
                                mColorButton[l].setNextFocusDownId(mColorButton[(l - 1)].getId());
                                // Only the last column of the visible page links to the picker
                                // button, so buttons on the hidden page never take that link. The
                                // top-row button also becomes the picker's down target.
                                if (((mTableIndex == 0) && (l < 8)) || ((mTableIndex == 1) && (l >= 8))) {
                                    mColorButton[l].setNextFocusUpId(mPickerButton.getId());
                                    mPickerButton.setNextFocusDownId(mColorButton[l].getId());
                                }
                            } else {
                                mColorButton[l].setNextFocusUpId(mColorButton[(l + 1)].getId());
                                mColorButton[l].setNextFocusDownId(mColorButton[(l - 1)].getId());
                            }

                            // Left from the top row points at the button itself, so that key does
                            // nothing there.
                            mColorButton[l].setNextFocusLeftId(mColorButton[l].getId());
                            mColorButton[l].setNextFocusRightId(mColorButton[(l + 4)].getId());

                        } else if(j == 1) {
                            if (k == 0) {
                                mColorButton[l].setNextFocusUpId(mColorButton[(l + 1)].getId());
                                if (mBtFocusLeftViewId != -1) {
                                    mColorButton[l].setNextFocusDownId(mBtFocusLeftViewId);
                                }
                            } else if (k == 3) {
                                mColorButton[l].setNextFocusDownId(mColorButton[(l - 1)].getId());
                                if (((mTableIndex == 0) && (l < 8)) || ((mTableIndex == 1) && (l >= 8))) {
                                    mColorButton[l].setNextFocusUpId(mPickerButton.getId());
                                }
                            } else {
                                mColorButton[l].setNextFocusUpId(mColorButton[(l + 1)].getId());
                                mColorButton[l].setNextFocusDownId(mColorButton[(l - 1)].getId());

                            }

                            // l - 4 is the same column in the top row.
                            mColorButton[l].setNextFocusLeftId(mColorButton[(l - 4)].getId());
                            if (mNextFocusId == -1) {
                                mColorButton[l].setNextFocusRightId(mColorButton[(l)].getId());
                            } else {
                                mColorButton[l].setNextFocusRightId(mNextFocusId);
                            }
                        }
                    } else {
                        if (j == 0) {
                            if (k == 0) {
                                mColorButton[l].setNextFocusRightId(mColorButton[(l + 1)].getId());
                                if (mBtFocusLeftViewId != -1) {
                                    mColorButton[l].setNextFocusLeftId(mBtFocusLeftViewId);
                                    mBtFocusLeftView.setNextFocusRightId(mColorButton[l].getId());
                                }
                            } else if (k == 3) {
                                mColorButton[l].setNextFocusLeftId(mColorButton[(l - 1)].getId());
                                if (((mTableIndex == 0) && (l < 8)) || ((mTableIndex == 1) && (l >= 8))) {
                                    mColorButton[l].setNextFocusRightId(mPickerButton.getId());
                                    mPickerButton.setNextFocusLeftId(mColorButton[l].getId());
                                }
                            } else {
                                mColorButton[l].setNextFocusRightId(mColorButton[(l + 1)].getId());
                                mColorButton[l].setNextFocusLeftId(mColorButton[(l - 1)].getId());
                            }

                            // In portrait, up from the top row points at the button itself, and
                            // down goes to the same column in the bottom row (l + 4).
                            mColorButton[l].setNextFocusUpId(mColorButton[l].getId());
                            mColorButton[l].setNextFocusDownId(mColorButton[(l + 4)].getId());
                        } else if(j == 1){
                            if (k == 0) {
                                mColorButton[l].setNextFocusRightId(mColorButton[(l + 1)].getId());
                                if (mBtFocusLeftViewId != -1) {
                                    mColorButton[l].setNextFocusLeftId(mBtFocusLeftViewId);
                                }
                            } else if(k == 3)
                            {
                                mColorButton[l].setNextFocusLeftId(mColorButton[l - 1].getId());
                                // As in landscape, only the visible page's last column links right
                                // to the picker.
                                if (((mTableIndex == 0) && (l < 8)) || ((mTableIndex == 1) && (l >= 8))) {
                                    mColorButton[l].setNextFocusRightId(mPickerButton.getId());
                                }
                            } else
                            {
                                mColorButton[l].setNextFocusRightId(mColorButton[(l + 1)].getId());
                                mColorButton[l].setNextFocusLeftId(mColorButton[(l - 1)].getId());
                            }

                            mColorButton[l].setNextFocusUpId(mColorButton[(l - 4)].getId());
                            if (mNextFocusId == -1) {
                                mColorButton[l].setNextFocusDownId(mColorButton[(l)].getId());
                            } else {
                                mColorButton[l].setNextFocusDownId(mNextFocusId);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the two hidden oval focus rings with a translucent black fill. Both share one
     * LayoutParams instance and one ShapeDrawable, and each is added as an extra child of its
     * page.
     */
    private void setFocusCursor() {
        RelativeLayout.LayoutParams localLayoutParams =
                new RelativeLayout.LayoutParams(FOCUS_SIZE, FOCUS_SIZE);
        mColorFocusedCursor1 = new View(mContext);
        mColorFocusedCursor1.setLayoutParams(localLayoutParams);
        ShapeDrawable localShapeDrawable = new ShapeDrawable(new OvalShape());
        localShapeDrawable.getPaint().setColor(0x20000000);
        mColorFocusedCursor1.setBackground(localShapeDrawable);
        mColorFocusedCursor1.setVisibility(View.GONE);
        mPallete1.addView(mColorFocusedCursor1);
        mColorFocusedCursor2 = new View(mContext);
        mColorFocusedCursor2.setLayoutParams(localLayoutParams);
        mColorFocusedCursor2.setBackground(localShapeDrawable);
        mColorFocusedCursor2.setVisibility(View.GONE);
        mPallete2.addView(mColorFocusedCursor2);
    }

    /**
     * Finds the flipper and the two pages and installs one swipe detector on both pages.
     */
    private void setPalleteSwipe() {
        mPalleteflipper =
                ((ViewFlipper) mTotalLayout.findViewById(R.id.brush_color_pallete_flipper));
        mPalleteSwipeDetector = new SpenSwipeDetector();
        mPalleteSwipeDetector.setSwipeDetectListener(mPalleteSwipeListener);
        mPallete1 = ((RelativeLayout) mTotalLayout.findViewById(R.id.brush_color_pallete_1));
        mPallete2 = ((RelativeLayout) mTotalLayout.findViewById(R.id.brush_color_pallete_2));
        mPallete1.setOnTouchListener(mPalleteSwipeDetector);
        mPallete2.setOnTouchListener(mPalleteSwipeDetector);
    }

    /**
     * Builds the hidden selection rings of COLOR_SIZE, one per page. They share one initial
     * LayoutParams until a selection replaces it with a button's.
     */
    private void setSelectedCursor() {
        RelativeLayout.LayoutParams localLayoutParams =
                new RelativeLayout.LayoutParams(COLOR_SIZE, COLOR_SIZE);
        mColorSelectedCursor1 = new View(mContext);
        mColorSelectedCursor1.setLayoutParams(localLayoutParams);
        mUtilImage.setSprViewBackground(mColorSelectedCursor1, "note_drawing_setting_color_selected");

        mColorSelectedCursor1.setVisibility(View.GONE);
        mPallete1.addView(mColorSelectedCursor1);
        mColorSelectedCursor2 = new View(mContext);
        mColorSelectedCursor2.setLayoutParams(localLayoutParams);
        mUtilImage.setSprViewBackground(mColorSelectedCursor2, "note_drawing_setting_color_selected");
        mColorSelectedCursor2.setVisibility(View.GONE);
        mPallete2.addView(mColorSelectedCursor2);
    }

    /**
     * Logs each button's id and its forward focus id, page by page. It changes nothing.
     */
    private void showNextFocus() {
        int i = 0;
        while (true) {
            if (i >= COLOR_TABLE_NUM) {
                return;
            }
            int j = i + 1;
            Log.d("SpenBrushColorView", "TableNo=" + j);

            for (int k = 0; k < COLOR_ITEM_NUM_MAX; k++) {
                int l = k + 1;
                Log.d("SpenBrushColorView", "Palette No" + j + "[" + l + "] CurrentId = "
                        + mColorButton[(i * COLOR_ITEM_NUM_MAX + k)].getId() + " NextId="
                        + mColorButton[(i * COLOR_ITEM_NUM_MAX + k)].getNextFocusForwardId());
            }
            i = j;
        }
    }

    /**
     * Dismisses the popup, then detaches listeners, unbinds drawables and nulls the references.
     * The mContext check makes a second call return at once, because the last step clears
     * mContext.
     */
    public void close() {
        Log.d("SpenBrushColorView", "close");
        if (mContext == null) {
            return;
        }

        if (mColorGradationPopup != null) {
            mColorGradationPopup.dismiss();
            mColorGradationPopup = null;
        }

        // COLOR_NUM_MAX + 1 covers all sixteen buttons.
        for (int i = 0; i < COLOR_NUM_MAX + 1; i++) {
            if (mColorButton[i] != null) {
                mColorButton[i].setOnClickListener(null);
                mColorButton[i].setOnTouchListener(null);
                mColorButton[i].setOnFocusChangeListener(null);
                mUtilImage.unbindDrawables(mColorButton[i]);
                mColorButton[i] = null;
            }
        }

        mUtilImage.unbindDrawables(mColorFocusedCursor1);
        mColorFocusedCursor1 = null;
        mUtilImage.unbindDrawables(mColorFocusedCursor2);
        mColorFocusedCursor2 = null;

        mUtilImage.unbindDrawables(mColorSelectedCursor1);
        mColorSelectedCursor1 = null;
        mUtilImage.unbindDrawables(mColorSelectedCursor2);
        mColorSelectedCursor2 = null;
        mUtilImage.unbindDrawables(mPickerSelectedCursor);
        mPickerSelectedCursor = null;

        mUtilImage.unbindDrawables(mPickerButtonFocus);
        mPickerButtonFocus = null;
        if (mPickerButton != null) {
            mPickerButton.setOnFocusChangeListener(null);
        }
        mUtilImage.unbindDrawables(mPickerButton);
        mPickerButton = null;

        if (mPalleteSwipeDetector != null) {
            mPalleteSwipeDetector.setSwipeDetectListener(null);
            mPalleteSwipeDetector = null;
        }
        mColorTableSet = null;
        mColorTableSetStringName = null;
        mColorContentDescritionTableSet = null;

        mColorButton = null;
        mColorArray1 = null;
        mColorArray2 = null;
        mUtilText = null;
        mUtilTypedArray = null;
        mBtFocusLeftView = null;


        mIndicatorGradient1 = null;
        mIndicatorGradient2 = null;

        if (mPalleteflipper != null) {
            mPalleteflipper.setInAnimation(null);
            mPalleteflipper.setOutAnimation(null);
            mPalleteflipper = null;
        }

        if (mPallete1 != null) {
            mPallete1.setOnTouchListener(null);
            mUtilImage.unbindDrawables(mPallete1);
            mPallete1 = null;
        }
        if (mPallete2 != null) {
            mPallete2.setOnTouchListener(null);
            mUtilImage.unbindDrawables(mPallete2);
            mPallete2 = null;
        }

        if (mTotalLayout != null) {
            mTotalLayout.setOnTouchListener(null);
            mTotalLayout.setOnHoverListener(null);
        }
        mUtilImage.unbindDrawables(mTotalLayout);
        mTotalLayout = null;
        mCanvasLayout = null;

        // The view's own drawables are unbound last, and only then is mUtilImage closed, because
        // every earlier step uses it.
        mUtilImage.unbindDrawables(this);
        mUtilImage.close();
        mUtilImage = null;

        mContext = null;
    }

    /**
     * Acts only on a showing popup. It sets mIsDismissCalled, which blocks every later showDialog
     * call.
     */
    public void dismissDialog() {
        Log.d("SpenBrushColorView", "dismissDialog");
        if (mColorGradationPopup != null && mColorGradationPopup.isShowing()) {
            mIsDismissCalled = true;
            mColorGradationPopup.dismiss();
            mColorGradationPopup = null;
        }
    }

    protected int getColor() {
        return mColor;
    }

    /**
     * getColorTableIndex and getPageIndex both return the visible page.
     */
    protected int getColorTableIndex() {
        return mTableIndex;
    }

    public int getPageIndex() {
        return mTableIndex;
    }

    /**
     * Valid only before close(), which sets mPickerButton to null.
     */
    protected int getPickerButtonId() {
        return mPickerButton.getId();
    }

    public boolean isDialogShowing() {
        return (mColorGradationPopup != null) && (mColorGradationPopup.isShowing());
    }

    /**
     * Only stores the id. It takes effect the next time the focus links are rebuilt.
     */
    protected void setBrushColorDownFocus(int DownId) {
        mNextFocusId = DownId;
    }

    /**
     * Records leftView, which must be non-null because its id is read at once, and rewires the
     * edge links. First-column buttons lead to leftView, last-column buttons lead to the picker,
     * the picker leads back to the visible page's last column, and the forward order is set.
     */
    protected void setBrushColorFocusWhenExpand(View leftView, boolean requestFocus, int orientation) {
        Log.d("SpenBrushColorView", "setBrushColorFocusWhenExpand() " + requestFocus + ", " + orientation);
        mBtFocusLeftView = leftView;
        mBtFocusLeftViewId = mBtFocusLeftView.getId();
        Log.d("SpenBrushColorView", "setBrushColorFocusWhenExpand Left=" + mBtFocusLeftViewId + " Next=" + mColorPickerNextFocusId);

        // Landscape: buttons 0, 4, 8 and 12 go down to leftView, and 3, 7, 11 and 15 go up to the
        // picker.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.mColorButton[0].setNextFocusDownId(leftView.getId());
            this.mColorButton[4].setNextFocusDownId(leftView.getId());
            this.mColorButton[3].setNextFocusUpId(this.mPickerButton.getId());
            this.mColorButton[7].setNextFocusUpId(this.mPickerButton.getId());
            this.mColorButton[8].setNextFocusDownId(leftView.getId());
            this.mColorButton[12].setNextFocusDownId(leftView.getId());
            this.mColorButton[11].setNextFocusUpId(this.mPickerButton.getId());
            this.mColorButton[15].setNextFocusUpId(this.mPickerButton.getId());

            if (this.mTableIndex == 0)
                this.mPickerButton.setNextFocusForwardId(this.mColorButton[0].getId());
            else if (this.mTableIndex == 1) {
                this.mPickerButton.setNextFocusForwardId(this.mColorButton[8].getId());
            }
            if (this.mTableIndex == 0) {
                this.mColorButton[3].setNextFocusForwardId(this.mColorButton[4].getId());
            } else if (this.mTableIndex == 1) {
                this.mColorButton[11].setNextFocusForwardId(this.mColorButton[12].getId());
            }
            // In landscape, forward from the last button of each page (7 and 15) goes to leftView.
            this.mColorButton[7].setNextFocusForwardId(leftView.getId());
            this.mColorButton[15].setNextFocusForwardId(leftView.getId());
            if (this.mTableIndex == 0) {
                leftView.setNextFocusUpId(this.mColorButton[0].getId());
                this.mPickerButton.setNextFocusDownId(this.mColorButton[3].getId());
            } else {
                leftView.setNextFocusUpId(this.mColorButton[8].getId());
                this.mPickerButton.setNextFocusDownId(this.mColorButton[11].getId());
            }
            // The picker's up link follows setNextFocus only when an id was given. Left always
            // stays on the picker, and right uses mNextFocusId or the picker itself.
            if (this.mColorPickerNextFocusId != -1) {
                this.mPickerButton.setNextFocusUpId(this.mColorPickerNextFocusId);
            }
            this.mPickerButton.setNextFocusLeftId(this.mPickerButton.getId());
            if (this.mNextFocusId == -1) {
                this.mPickerButton.setNextFocusRightId(this.mPickerButton.getId());
            } else {
                this.mPickerButton.setNextFocusRightId(this.mNextFocusId);
            }
        } else {
            // Portrait mirrors the landscape links: buttons 0, 4, 8 and 12 go left to leftView,
            // and 3, 7, 11 and 15 go right to the picker.
            this.mColorButton[0].setNextFocusLeftId(leftView.getId());
            this.mColorButton[4].setNextFocusLeftId(leftView.getId());

            this.mColorButton[3].setNextFocusRightId(this.mPickerButton.getId());
            this.mColorButton[7].setNextFocusRightId(this.mPickerButton.getId());

            this.mColorButton[8].setNextFocusLeftId(leftView.getId());
            this.mColorButton[12].setNextFocusLeftId(leftView.getId());
            this.mColorButton[11].setNextFocusRightId(this.mPickerButton.getId());
            this.mColorButton[15].setNextFocusRightId(this.mPickerButton.getId());
            if (this.mTableIndex == 0)
                this.mPickerButton.setNextFocusForwardId(this.mColorButton[4].getId());
            else if (this.mTableIndex == 1) {
                this.mPickerButton.setNextFocusForwardId(this.mColorButton[12].getId());
            }
            // Forward from buttons 7 and 15 goes to mNextFocusId. When that is -1 it equals
            // View.NO_ID, which leaves the forward search to the framework.
            this.mColorButton[7].setNextFocusForwardId(this.mNextFocusId);
            this.mColorButton[15].setNextFocusForwardId(this.mNextFocusId);
            this.mColorButton[3].setNextFocusForwardId(this.mPickerButton.getId());
            if (this.mTableIndex == 0) {
                leftView.setNextFocusRightId(this.mColorButton[0].getId());
                // leftView's forward target is a fixed resource id chosen by the visible page.
                leftView.setNextFocusForwardId(R.id.brush_color_1_1_1);
                this.mPickerButton.setNextFocusLeftId(this.mColorButton[3].getId());
            } else {
                leftView.setNextFocusRightId(this.mColorButton[8].getId());
                leftView.setNextFocusForwardId(R.id.brush_color_2_1_1);
                this.mPickerButton.setNextFocusLeftId(this.mColorButton[11].getId());
            }

            if (this.mColorPickerNextFocusId != -1) {
                this.mPickerButton.setNextFocusRightId(this.mColorPickerNextFocusId);
            }
            this.mPickerButton.setNextFocusUpId(this.mPickerButton.getId());
            if (this.mNextFocusId == -1)
                this.mPickerButton.setNextFocusDownId(this.mPickerButton.getId());
            else
                this.mPickerButton.setNextFocusDownId(this.mNextFocusId);
        }
    }

    /**
     * Forces full alpha, so 0x00FF0000 becomes 0xFFFF0000 before the exact comparison. It then
     * runs the same table match as the picker listener: on a match it shows the ring and flips to
     * that page, otherwise it shows the picker cursor with index -1. Nothing is reported to the
     * listener.
     */
    public void setColor(int color) {
        Log.d("SpenBrushColorView", "setColor = " + color);
        mColor = (0xFF000000 | color);
        mColorSelectedCursor1.setVisibility(View.GONE);
        mColorSelectedCursor2.setVisibility(View.GONE);
        mPickerSelectedCursor.setVisibility(View.GONE);
        String colorPickerStringName = getResources().getString(R.string.pen_string_color_picker);
        String selectedStringName = getResources().getString(R.string.pen_string_button);

        // Example: a color equal to mColorTableSet[0][5] stops at i = 5 and flips back to page one
        // if page two was showing.
        for (int i = 0; i < 16; i++) {
            if (i < COLOR_ITEM_NUM_MAX && mColor == mColorTableSet[0][i]) {
                RelativeLayout.LayoutParams pickerButtonLayoutParams =
                        (RelativeLayout.LayoutParams) mColorButton[i].getLayoutParams();
                mColorSelectedCursor1.setVisibility(View.VISIBLE);
                mColorSelectedCursor2.setVisibility(View.GONE);
                mPickerSelectedCursor.setVisibility(View.GONE);

                String contentDescription = colorPickerStringName + " " + selectedStringName;
                mPickerButton.setContentDescription(contentDescription);
                mColorSelectedCursor1.setLayoutParams(pickerButtonLayoutParams);
                if (mTableIndex == 1) {
                    Animation animation = AnimationUtils
                            .loadAnimation(mContext, R.anim.brush_color_slide_in_left_to_right);
                    mPalleteflipper.setInAnimation(animation);
                    mPalleteflipper.setOutAnimation(mContext, R.anim.brush_color_slide_out_left_to_right);
                    mPalleteflipper.showPrevious();
                    mTableIndex = 0;
                    mIndicatorGradient1.setColor(ACTIVATION_COLOR);
                    mIndicatorGradient2.setColor(DEACTIVATION_COLOR);
                }
                mSelectedItemIndex = i;
                break;
            } else if (i >= COLOR_ITEM_NUM_MAX && mColor == mColorTableSet[1][(i - COLOR_ITEM_NUM_MAX)]) {
                RelativeLayout.LayoutParams pickerButtonLayoutParams =
                        (RelativeLayout.LayoutParams) mColorButton[i].getLayoutParams();
                mColorSelectedCursor2.setVisibility(View.VISIBLE);
                mColorSelectedCursor1.setVisibility(View.GONE);
                mPickerSelectedCursor.setVisibility(View.GONE);

                String contentDescription = colorPickerStringName + " " + selectedStringName;
                mPickerButton.setContentDescription(contentDescription);
                mColorSelectedCursor2.setLayoutParams(pickerButtonLayoutParams);
                if (mTableIndex == 0) {
                    Animation animation =
                            AnimationUtils
                                    .loadAnimation(mContext, R.anim.brush_color_slide_in_right_to_left);
                    mPalleteflipper.setInAnimation(animation);
                    mPalleteflipper.setOutAnimation(mContext, R.anim.brush_color_slide_out_right_to_left);
                    mPalleteflipper.showNext();
                    mTableIndex = 1;
                    mIndicatorGradient1.setColor(DEACTIVATION_COLOR);
                    mIndicatorGradient2.setColor(ACTIVATION_COLOR);
                }
                mSelectedItemIndex = i;
                break;
            } else {
                mColorSelectedCursor1.setVisibility(View.GONE);
                mColorSelectedCursor2.setVisibility(View.GONE);
                mPickerSelectedCursor.setVisibility(View.VISIBLE);

                String contentDescription = colorPickerStringName + " " + getResources()
                        .getString(R.string.drawing_string_selected);
                mPickerButton.setContentDescription(contentDescription);
                mSelectedItemIndex = -1;
            }
        }
        // Focus is rebuilt because the page may have changed. The left view is relinked only when
        // one has been set.
        setFocusColorButtonsViews(mOrientation);
        if (mBtFocusLeftView != null) {
            setBrushColorFocusWhenExpand(mBtFocusLeftView, false, mOrientation);
        }

        setColorContentDescritionTableSet();
    }

    public void setColorChangedListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    protected void setColorPickerSettingShown(boolean isShown) {
        mColorPickerSettingShown = isShown;
    }

    protected void setNextFocus(int id) {
        mColorPickerNextFocusId = id;
    }

    /**
     * Stores the orientation, forwards it to the popup if one is showing, turns the rings 90
     * degrees when not portrait (-90 for right-to-left layouts), and rebuilds the focus links. Any
     * value other than portrait rotates the rings, yet setFocusColorButtonsViews uses portrait
     * rules for any value other than landscape.
     */
    public void setOrientationMode(int config) {
        mOrientation = config;
        Log.d("SpenBrushColorView", "setOrientationMode =" + config);
        if (mColorGradationPopup != null && mColorGradationPopup.isShowing()) {
            mColorGradationPopup.setOrientationMode(mOrientation);
        }

        // Skipped after close(), once the rings are null.
        if ((mColorSelectedCursor1 != null) && (mColorSelectedCursor2 != null)) {
            if (config == Configuration.ORIENTATION_PORTRAIT) {
                mColorSelectedCursor1.setRotation(0.0F);
                mColorSelectedCursor2.setRotation(0.0F);
                mPickerSelectedCursor.setRotation(0.0F);
            } else {
                int i = mContext.getResources().getConfiguration().getLayoutDirection();
                if (i == View.LAYOUT_DIRECTION_RTL) {
                    mColorSelectedCursor1.setRotation(-90.0F);
                    mColorSelectedCursor2.setRotation(-90.0F);
                    mPickerSelectedCursor.setRotation(-90.0F);
                } else {
                    mColorSelectedCursor1.setRotation(90.0F);
                    mColorSelectedCursor2.setRotation(90.0F);
                    mPickerSelectedCursor.setRotation(90.0F);
                }
            }
        }
        setFocusColorButtonsViews(mOrientation);
    }

    /**
     * Opens a new popup with the current color. The listeners are set before show, so the first
     * change reaches them. The dismiss listener posts a focus request to the picker button so it
     * runs after dismissal finishes, and it checks for null in case close() ran first.
     */
    public void showDialog() {
        if (((mColorGradationPopup != null) && (mColorGradationPopup.isShowing())) || (mIsDismissCalled)) {
            return;
        }
        if (mColorPickerSettingShown && mActionListener != null) {
            mActionListener.onDismissColorPickerSpuit();
        }

        // The popup uses the canvas layout's context and is shown on that layout.
        mColorGradationPopup = new SpenColorPickerPopup(mCanvasLayout.getContext(), mColor);
        mColorGradationPopup.setColorPickerChangeListener(mColorPickerGradientChangedListener);
        mColorGradationPopup.setColorPickerListener(mColorPickerListener);
        mColorGradationPopup.setOrientationMode(mOrientation);
        mColorGradationPopup.show(mCanvasLayout);
        mColorGradationPopup.setOnDismissListener(new Dialog.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                if (mPickerButton != null) {
                    mPickerButton.post(new Runnable() {
                        public void run() {
                            if (mPickerButton != null) {
                                mPickerButton.requestFocus();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Owner callbacks. Each call site checks mActionListener for null, so every callback is
     * optional until setColorChangedListener is called.
     */
    public static abstract interface ActionListener {
        public abstract void onColorChanged(int color);

        public abstract void onColorCirclePressed();

        public abstract void onColorPickerSelected();

        public abstract void onColorPickerSpuit();

        public abstract void onColorPickerUsage(int usage);

        public abstract void onColorSeekBarPressed();

        /**
         * type is TYPE_COLOR_SELECTOR for palette taps or TYPE_COLOR_PICKER for popup changes.
         */
        public abstract void onColorSelectType(int type);

        /**
         * index is one-based: button i reports i + 1.
         */
        public abstract void onColorSelected(int index);

        public abstract void onColorSwipe();

        public abstract void onDismissColorPickerSpuit();

        /**
         * true when the last button is tapped in eraser mode, false when a color is chosen while
         * in eraser mode.
         */
        public abstract void onEraserEnabled(boolean enabled);

        public abstract void onMixerChanged();

        public abstract void onPalleteChanged(boolean changed);

        public abstract void onRecentColorSelected();
    }
}
