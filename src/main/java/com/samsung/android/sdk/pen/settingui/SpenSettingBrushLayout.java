/*
 * Runs a brush settings palette laid over a canvas layout: a strip of pen types beside a color
 * view, with popups for pen settings, eraser settings and a color-picker spoid that are built on
 * demand. The current pen is held in mSettingInfo and found in mPenPluginInfoList through
 * mPenNameIndex. A pen picked in the strip or the pen list goes through penSelection, which fills
 * in stored or plugin values and clamps the size. It then goes through setInfo, which writes the
 * plugin, the canvas and the views. setCanvasView links the canvas, savePreferences stores pen
 * data, and close saves and then releases everything.
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.plugin.framework.SpenPluginManager;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface;
import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SpenUtilImageLoader;
import com.samsung.android.spen.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Lint's ViewConstructor check is silenced because both constructors take a canvas layout. Neither
 * has the (Context, AttributeSet) form that XML inflation calls, so this view can only be built in
 * code.
 */
@SuppressLint({"ViewConstructor"})
public class SpenSettingBrushLayout extends RelativeLayout {
    // Types for setChildLayoutParams: 1 keeps the params for the pen settings popup and 2 keeps
    // them for the eraser popup. Any other type is logged and then ignored.
    public static final int CHILD_TYPE_ERASER = 2;
    public static final int CHILD_TYPE_SETTINGS = 1;
    public static final int SETTING_POPUP_CLOSE_BUTTON = 0;
    public static final int SETTING_POPUP_CLOSE_OTHER = 2;
    public static final int SETTING_POPUP_TOUCH_CANVAS = 1;
    private static final String TAG = "SpenSettingBrushLayout";
    public static final int TYPE_COLOR_PICKER = 1;
    public static final int TYPE_COLOR_SELECTOR = 0;
    // Keys into the settings-status preferences. The page status is read once for the color view's
    // start page, and savePreferences writes it as 1 when the color table index is 1, else 0. The
    // color status is read in setCanvasView, where -1 means nothing is stored.
    private static final String PALETTE_COLOR_STATUS_KEY = "color_status";
    private static final String PALETTE_PAGE_STATUS_KEY = "page_status";
    // Alpha that setInfo and penSelection keep in mPenAlpha for any Pencil2 pen, in place of the
    // alpha taken from the pen color.
    private static final int PENCIL2_ALPHA_VALUE = 50;
    // One of the shorter display sides that every canvas-size computation replaces with 1440,
    // together with 0 and 1520.
    private static final int SCREEN_WIDTH_WQHD_TB_SPECIAL = 1532;
    // construct decides which context is which. mPenContext is the application context used for
    // views, plugins, resources and preferences. mActivityContext is the other one, and it is
    // taken from the canvas layout when an application context is passed in.
    private Context mActivityContext;
    private Context mPenContext;
    private RelativeLayout mBodyLayout;
    private SpenBrushColorView mBrushColorView;
    private SpenBrushPenEraserLayout mBrushPenEraserLayout;
    private SpenBrushPenSettingLayout mBrushPenSettingLayout;
    // Whichever popup is shown, either mBrushPenSettingLayout or mBrushPenEraserLayout, or null.
    // The strip click, setEraserPen, setAdditionalPen and onInterceptTouchEvent read a non-null
    // value as "a popup is open".
    private SpenBrushPenBaseLayout mBrushPenSettingPopup;
    private View mColorPickerColorImage;
    private View mColorPickerCurrentColor;
    private SpenColorSpoidLayout mColorPickerSetting;
    private View mColorPickerSettingExitButton;
    private Configuration mConfig;
    private Display mDisplay;
    private DisplayMetrics mDisplayMetrics;
    private SPenUtilImage mDrawableImg;
    private SpenUtilImageLoader mImageLoader;
    // Screen-space area the palette may use: the canvas's on-screen rect with its left and top
    // pushed in by mLeftMargin and mTopMargin (see getMovableRect). The layout change listener
    // copies it into mOldMovableRect before each update, and onConfigurationChanged uses
    // mTempMovableRect as scratch.
    private Rect mMovableRect;
    private List<SpenSettingPenInfo> mPenDataList;
    private ArrayList<SpenPenPluginInfo> mPenPluginInfoList;
    private SpenPenPluginManager mPenPluginManager;
    private SpenSharedPreferencesManager mPenSharedPreferencesManager;
    private SpenBrushPenTypeLayout mPenTypeLayout;
    private Rect mPenTypeLayoutArea;
    private RelativeLayout mPenTypeSettingLayoutTalkback;
    private SpenPluginManager mPluginManager;
    private SpenSharedPreferencesManager mSettingStatusSharedPreferencesManager;
    private SpenShowButtonBgObserver mSpenSettingObserver;
    private RelativeLayout mTotalLayout;
    private TransitionSet mTransitionSet;
    // Snapshot of the last applied pen. setInfo always writes it, and penSelection writes it only
    // while mIsSetPenList is set. onVisibilityChanged copies it back into mSettingInfo when this
    // layout hides while movable.
    private SpenSettingPenInfo mTempSettingInfo;
    // Canvas tool-type actions for tool types 2, 1 and 3, saved by showColorPicker before it
    // overrides them. The exit button, hideColorPicker and dismissColorPicker write them back.
    private int mPreCanvasFingerAction;
    private int mPreCanvasMouseAction;
    private int mPreCanvasPenAction;
    // Pixel sizes read in initView by the resource names below. The strip is
    // PALETTE_PEN_TYPE_LAYOUT_WIDTH minus PALETTE_PEN_TYPE_LAYOUT_MARGIN_START_CLOSE wide, and
    // that margin becomes its start margin, so for 300 and 40 the strip is 260 wide and starts 40
    // in.
    private int PALETTE_PEN_TYPE_BUTTON_WIDTH;
    private int PALETTE_PEN_TYPE_LAYOUT_MARGIN_START_CLOSE;
    private int PALETTE_PEN_TYPE_LAYOUT_WIDTH;
    // Plugin size values are scaled to pixels as value × mCanvasSize / 360. A maximum of 20 allows
    // at most 80 on a 1440 canvas and at most 60 on a 1080 canvas.
    private static final float SCREEN_UNIT = 360.0f;
    private static final int SMALLEST_WIDTH_TABLET = 768;
    // Order of the pens in the strip. penTypeLayout walks this array and adds each name it finds
    // among the plugins, so the plugin list's order does not matter. Entry 0 is also
    // loadPreferences' default pen when no current pen is stored.
    private static final String[] mPenNameList = {"com.samsung.android.sdk.pen.pen.preload.WaterColorBrush", "com.samsung.android.sdk.pen.pen.preload.OilBrush3", "com.samsung.android.sdk.pen.pen.preload.BrushPen", "com.samsung.android.sdk.pen.pen.preload.Pencil3", "com.samsung.android.sdk.pen.pen.preload.Crayon2", "com.samsung.android.sdk.pen.pen.preload.AirBrushPen", "com.samsung.android.sdk.pen.pen.preload.Marker"};
    // Set by close, and cleared by construct and initialize.
    private boolean mIsClose = false;
    // Set by dismissBrushPenSettingPopup. While it is set, penSelectByName does not reopen the
    // settings popup when the current pen is picked again; initialize clears it.
    private boolean mIsDismissPopupCalled = false;
    private String mPalettePenTypeButtonWidthPath = "drawing_brush_type_button_width";
    private String mPalettePenTypeLayoutWidthPath = "drawing_brush_type_view_width";
    private String mPalettePenTypeLayoutMarginStartClosePath = "drawing_brush_type_view_margin_start_close";
    // onConfigurationChanged flips this on each configuration change that happens while the
    // palette is hidden after a first show. On the next movable show, onVisibilityChanged rebuilds
    // both movable rects from getMovableRect and clears the flag, and it also clears it on hide.
    // An even number of hidden changes therefore leaves the rects alone.
    private boolean mNeedRecalculateRotate = false;
    // True until this layout is first shown while movable. After that, onConfigurationChanged
    // starts tracking changes made while the palette is hidden.
    private boolean mIsFirstShown = true;
    private SpenSettingViewInterface mSettingViewInterface = null;
    private SpenSettingViewPenInterface mSettingViewPenInterface = null;
    private SpenSettingPenInfo mSettingInfo = null;
    private RelativeLayout mCanvasLayout = null;
    // Alpha that onColorChanged keeps on a picked color for pens whose plugin reports attribute 1.
    // setInfo and penSelection take it from the pen color, or use PENCIL2_ALPHA_VALUE for Pencil2.
    private int mPenAlpha = 255;
    // Canvas size in pixels used to scale plugin size limits. It stays 1440 until setDisplaySize
    // fixes it or a selection derives it from the shorter display side.
    private int mCanvasSize = 1440;
    // initView starts it false for DEVICE_TYPE 0 and true otherwise, and the transition end
    // listener clears it. penSelectByName reopens the popup on a repeat pick only while it is
    // false and no transition runs, or when DEVICE_TYPE is 1.
    private boolean mIsPenExpanded = false;
    private boolean mColorPickerSettingShown = false;
    // When true, the next requestLayout call is skipped. requestLayout clears it after every call,
    // so it suppresses at most one request.
    private boolean requestLayoutDisable = false;
    private int mCurrentTopMargin = 0;
    // Index of the current pen in mPenPluginInfoList, set by penSelection, setInfo and
    // setAdditionalPen. setPenInfoList uses it as a loop cursor and then sets it back from
    // mSettingInfo.name.
    private int mPenNameIndex = 0;
    // Integer resource read in initView. Value 0 selects strip layout mode 1, the closed strip
    // width and a pen list view inside the settings popup; other values select layout mode 2.
    private int DEVICE_TYPE = 0;
    // Set by setPenInfoList. It stops setCanvasView from loading stored preferences, and it stops
    // close from clearing the list, which the caller owns.
    private boolean mIsUserDataSet = false;
    private EventListener mEraserListener = null;
    private GSIMLoggingListener mGSIMLoggingListener = null;
    // Static, so every instance shares it. While it is false, the canvas layout change listener
    // and the movable part of onVisibilityChanged return early.
    private static boolean mIsMovable = false;
    private Rect mOldMovableRect = null;
    private Rect mTempMovableRect = null;
    // Offsets of this layout from the canvas origin. They are measured on the first visible show
    // while mNeedCalculateMargin is true, and getMovableRect uses them afterwards.
    private int[] mOldLocation = null;
    private int mLeftMargin = 0;
    private int mTopMargin = 0;
    private boolean mNeedCalculateMargin = true;
    private boolean mIsRotated2 = false;
    private int mOrientation = 1;
    private int mEraserPopupIndicatorPositionX = 0;
    private int mEraserPopupIndicatorPositionY = 0;
    // Set when the color view starts a palette transition and cleared by the transition end
    // listener. While it is set, penSelectByName does not open the popup for a repeat pick.
    private boolean isTransitionStart = false;
    // Last selected pen that is not an Eraser. It is used to leave the Eraser or Smudge when a
    // color is picked, to restore that pen on a strip tap, and it is saved as the current pen when
    // an Eraser is active at save time.
    private String mPreviousSelectedPenName = "";
    // A color picked while an Eraser stays current is kept here. The next penSelection of a
    // non-eraser pen applies it and clears the flag.
    private int mChangedColorWithEraser = 0;
    private boolean isColorChangedWithEraser = false;
    private boolean mIsTabletMode = false;
    // -1 until setDisplaySize is called. Any other value replaces the display-derived mCanvasSize
    // in every size computation.
    private int mIsUsedDisplaySize = -1;
    private static final String BRUSH_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.Brush";
    private static final String FOUNTAIN_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.FountainPen";
    private static final String ERASER_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.Eraser";
    private static final String SMUDGE_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.Smudge";
    private static final String HIGHRIGHT_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.Marker";
    private static final String CHINESE_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.ChineseBrush";
    private SpenBrushPenTypeListView mPenListView = null;
    private final View.OnFocusChangeListener mPenFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (SpenSettingBrushLayout.this.mIsClose || view == null) {
                return;
            }
            if (hasFocus) {
                ((RelativeLayout) view).getChildAt(2).setBackgroundColor(536870912);
            } else {
                ((RelativeLayout) view).getChildAt(2).setBackgroundColor(0);
            }
        }
    };
    // Strip tap handler; any open popup is closed first. With an Eraser current, tapping the pen
    // used before restores it through penSelectByName, and any other pen is selected in full.
    // Otherwise a tap on the already selected pen opens the settings popup, and a tap on another
    // pen selects it.
    private final SpenBrushPenTypeLayout.OnPenClickListener mPenTypeLayoutClickListenter = new SpenBrushPenTypeLayout.OnPenClickListener() {
        @Override
        public void onPenClicked(String name, boolean isSelected) {
            // Records that this tap closed a popup. A repeat tap on the selected pen then acts as
            // a toggle: one tap opens the popup and the next only closes it.
            boolean isClosed = false;
            Log.d(SpenSettingBrushLayout.TAG, "onPenClicked() Name=" + name + " selected=" + isSelected);
            if (SpenSettingBrushLayout.this.mBrushPenSettingPopup != null) {
                SpenSettingBrushLayout.this.closeSettingPopup();
                isClosed = true;
            }
            if (SpenSettingBrushLayout.this.mSettingInfo.name.contains("Eraser")) {
                if (SpenSettingBrushLayout.this.mPreviousSelectedPenName.equals(name)) {
                    Log.d(SpenSettingBrushLayout.TAG, "restorePen : " + name);
                    SpenSettingBrushLayout.this.penSelectByName(name);
                } else {
                    Log.d(SpenSettingBrushLayout.TAG, "onPenSelected : " + name);
                    // penSelection fills mSettingInfo from stored or plugin values. setInfo then
                    // pushes it to the plugin, the canvas and the color view, and the strip is
                    // given the new name and color.
                    SpenSettingBrushLayout.this.penSelection(name);
                    SpenSettingBrushLayout.this.setInfo(SpenSettingBrushLayout.this.mSettingInfo);
                    SpenSettingBrushLayout.this.mPenTypeLayout.setPenInfo(SpenSettingBrushLayout.this.mSettingInfo.name, SpenSettingBrushLayout.this.mSettingInfo.color);
                }
            } else if (isSelected && !isClosed) {
                SpenSettingBrushLayout.this.showBrushSettingDialog();
            } else if (!isSelected) {
                Log.d(SpenSettingBrushLayout.TAG, "onPenSelected : " + name);
                SpenSettingBrushLayout.this.penSelection(name);
                SpenSettingBrushLayout.this.setInfo(SpenSettingBrushLayout.this.mSettingInfo);
                SpenSettingBrushLayout.this.mPenTypeLayout.setPenInfo(SpenSettingBrushLayout.this.mSettingInfo.name, SpenSettingBrushLayout.this.mSettingInfo.color);
            }
        }
    };
    private float mMinPensize = 0.0f;
    private float mMaxPensize = 0.0f;
    // Swallows every touch on the palette body and asks the parent chain not to intercept, so
    // strokes do not fall through to the canvas beneath.
    private final View.OnTouchListener mOnConsumedTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            SpenSettingBrushLayout.this.requestDisallowInterceptTouchEvent(true);
            return true;
        }
    };
    // Consumes hover events on the body and on the consume layout in the same way as touches.
    private final View.OnHoverListener mOnConsumedHoverListener = new View.OnHoverListener() {
        @Override
        public boolean onHover(View v, MotionEvent event) {
            return true;
        }
    };
    // Names of the strip's pens in mPenNameList order, filled by penTypeLayout without the plain
    // Brush pen. setInfo swaps Brush for the fountain pen when Brush is missing from this list.
    private final ArrayList<String> mPenList = new ArrayList<>();
    private boolean mIsSetPenList = false;
    private boolean isPenImageChanged = false;
    // Set from the size of mPenList at the end of construct.
    int mNumberOfPenExist = 7;
    // Drawables paired with pen names; close closes each entry and then drops the list.
    ArrayList<PenDrawable> mPenImageStoreList = new ArrayList<>();
    // Listener given to both popups. Settings changes are applied through setInfo, seek bar and
    // close events are forwarded to the logging listener, and a close request removes the popup.
    SpenBrushPenBaseLayout.ActionListener mBrushPenSettingChangedListener = new SpenBrushPenBaseLayout.ActionListener() {
        @Override
        public void onChanged(SpenSettingPenInfo settingInfo) {
            // Pencil2 always uses a fixed alpha
            if (settingInfo.name.contains("Pencil2")) {
                // Example: 0xFF112233 becomes 0x33112233. The RGB bits are kept and the alpha byte
                // comes from 855638016.
                settingInfo.color = (settingInfo.color & 16777215) | 855638016;
            }
            SpenSettingBrushLayout.this.setInfo(settingInfo);
        }

        @Override
        public void onSeekbarChanged(int sizePosition, int sizeSeekbarRange) {
            if (SpenSettingBrushLayout.this.mGSIMLoggingListener != null) {
                SpenSettingBrushLayout.this.mGSIMLoggingListener.onSeekbarChanged(sizePosition, sizeSeekbarRange);
            }
        }

        @Override
        public void onSettingClose(int cause) {
            if (SpenSettingBrushLayout.this.mGSIMLoggingListener != null) {
                SpenSettingBrushLayout.this.mGSIMLoggingListener.onSettingClose(cause);
            }
            // closeSettingPopup also detaches the popup from the canvas and drops it, so the next
            // open builds a fresh one.
            SpenSettingBrushLayout.this.closeSettingPopup();
        }
    };
    // Clear-all from the eraser popup goes to the listener set by setEraserListener, and it is
    // dropped when none was set.
    SpenBrushPenEraserLayout.EventListener mBrushPenSettingClearAllListener = new SpenBrushPenEraserLayout.EventListener() {
        @Override
        public void onClearAll() {
            if (SpenSettingBrushLayout.this.mEraserListener != null) {
                SpenSettingBrushLayout.this.mEraserListener.onClearAll();
            }
        }
    };
    // Spoid events are only forwarded to the logging listener.
    SpenColorSpoidLayout.ActionListener mSpuitListener = new SpenColorSpoidLayout.ActionListener() {
        @Override
        public void onSpoidClosed() {
            if (SpenSettingBrushLayout.this.mGSIMLoggingListener != null) {
                SpenSettingBrushLayout.this.mGSIMLoggingListener.onSpuitClosed();
            }
        }

        @Override
        public void onHandlerTapped() {
            if (SpenSettingBrushLayout.this.mGSIMLoggingListener != null) {
                SpenSettingBrushLayout.this.mGSIMLoggingListener.onHandlerTapped();
            }
        }
    };
    // Listener for the color view. A new color is applied to the current pen's plugin and canvas
    // info. Most other callbacks only forward to the logging listener, and the spoid callbacks
    // show or dismiss the color picker.
    SpenBrushColorView.ActionListener mBrushColorViewChangedListener = new SpenBrushColorView.ActionListener() {
        @Override
        public void onColorChanged(int color) {
            // After close, mSettingInfo is null, so late color events are ignored.
            if (SpenSettingBrushLayout.this.mSettingInfo == null) {
                return;
            }
            // Any open popup is closed so it does not keep showing the old color.
            SpenSettingBrushLayout.this.closeSettingPopup();
            int index = SpenSettingBrushLayout.this.mPenPluginManager.getPenPluginIndexByPenName(SpenSettingBrushLayout.this.mSettingInfo.name);
            // The color is dropped when the current pen's name has no plugin index, or when that
            // index differs from mPenNameIndex.
            if (index != -1 && SpenSettingBrushLayout.this.mPenNameIndex == index) {
                if (((SpenPenPluginInfo) SpenSettingBrushLayout.this.mPenPluginInfoList.get(index)).getPenPluginObject() == null) {
                    return;
                }
                if (SpenSettingBrushLayout.this.mSettingInfo.name.contains("Pencil2")) {
                    color = (color & 16777215) | 855638016;
                }
                // Picking a color while the Eraser or Smudge pen is current switches back to the
                // last drawing pen first. penSelectByName updates mSettingInfo and mPenNameIndex,
                // so the steps below apply the color to that pen.
                if (SpenSettingBrushLayout.this.mSettingInfo.name.contains("Eraser") || SpenSettingBrushLayout.this.mSettingInfo.name.contains("Smudge")) {
                    SpenSettingBrushLayout.this.penSelectByName(SpenSettingBrushLayout.this.mPreviousSelectedPenName);
                }
                if (SpenSettingBrushLayout.this.mSettingViewPenInterface != null) {
                    SpenSettingPenInfo tempSettingInfo = SpenSettingBrushLayout.this.mSettingViewPenInterface.getPenSettingInfo();
                    if (tempSettingInfo != null) {
                        // Attribute-1 pens keep their own alpha: with mPenAlpha 0x80, a pick of
                        // 0xFF00FF00 becomes 0x8000FF00. Pencil2 gets its fixed alpha instead, and
                        // other pens take the picked color with the alpha it came with.
                        if (((SpenPenPluginInfo) SpenSettingBrushLayout.this.mPenPluginInfoList.get(SpenSettingBrushLayout.this.mPenNameIndex)).getPenPluginObject().getPenAttribute(1)) {
                            if (tempSettingInfo.name.contains("Pencil2")) {
                                tempSettingInfo.color = (color & 16777215) | 855638016;
                            } else {
                                tempSettingInfo.color = ((SpenSettingBrushLayout.this.mPenAlpha << 24) & (-16777216)) | (16777215 & color);
                            }
                        } else {
                            tempSettingInfo.color = color;
                        }
                        SpenSettingBrushLayout.this.mSettingInfo.color = tempSettingInfo.color;
                        if (!SpenSettingBrushLayout.this.mSettingInfo.name.contains("Eraser")) {
                            ((SpenPenPluginInfo) SpenSettingBrushLayout.this.mPenPluginInfoList.get(SpenSettingBrushLayout.this.mPenNameIndex)).getPenPluginObject().setEraserEnabled(tempSettingInfo.isEraserEnabled);
                        } else {
                            // If the name still holds Eraser, the color is parked for the next
                            // penSelection of a drawing pen, and the plugin's eraser flag is not
                            // touched.
                            SpenSettingBrushLayout.this.isColorChangedWithEraser = true;
                            SpenSettingBrushLayout.this.mChangedColorWithEraser = tempSettingInfo.color;
                        }
                        ((SpenPenPluginInfo) SpenSettingBrushLayout.this.mPenPluginInfoList.get(SpenSettingBrushLayout.this.mPenNameIndex)).getPenPluginObject().setColor(tempSettingInfo.color);
                        SpenSettingBrushLayout.this.mSettingViewPenInterface.setPenSettingInfo(tempSettingInfo);
                        SpenSettingPenInfo tempSettingInfo2 = SpenSettingBrushLayout.this.mSettingViewPenInterface.getPenSettingInfo();
                        SpenSettingBrushLayout.this.mSettingViewPenInterface.setPenSettingInfo(tempSettingInfo2);
                    }
                }
                // Clearing the flag lets the requestLayout below go through.
                SpenSettingBrushLayout.this.requestLayoutDisable = false;
                if (!SpenSettingBrushLayout.this.mSettingInfo.name.contains("Eraser")) {
                    SpenSettingBrushLayout.this.updatePenMenu();
                }
                if (SpenSettingBrushLayout.this.mColorPickerSetting != null) {
                    // ORing the alpha mask makes the spoid always show the color fully opaque.
                    SpenSettingBrushLayout.this.mColorPickerSetting.setColorSpoidColor((-16777216) | color);
                }
                SpenSettingBrushLayout.this.requestLayout();
            }
        }

        @Override
        public void onPalleteChanged(boolean isRight) {
            if (SpenSettingBrushLayout.this.mColorPickerSetting != null && SpenSettingBrushLayout.this.mColorPickerSettingShown) {
                SpenSettingBrushLayout.this.mColorPickerSetting.setColorSpoidColor(SpenSettingBrushLayout.this.mSettingInfo.color | (-16777216));
            }
            // Flags a transition so penSelectByName will not open the popup while the palette
            // animates; the transition end listener clears it. Both branches start the same
            // delayed transition on the strip, which animates the next layout change with
            // mTransitionSet.
            SpenSettingBrushLayout.this.isTransitionStart = true;
            if (!isRight) {
                TransitionManager.beginDelayedTransition(SpenSettingBrushLayout.this.mPenTypeLayout, SpenSettingBrushLayout.this.mTransitionSet);
            } else {
                TransitionManager.beginDelayedTransition(SpenSettingBrushLayout.this.mPenTypeLayout, SpenSettingBrushLayout.this.mTransitionSet);
            }
        }

        @Override
        public void onMixerChanged() {
        }

        @Override
        public void onColorPickerSelected() {
            if (SpenSettingBrushLayout.this.mGSIMLoggingListener != null) {
                SpenSettingBrushLayout.this.mGSIMLoggingListener.onColorPickerSelected();
            }
        }

        @Override
        public void onColorPickerUsage(int usage) {
            if (SpenSettingBrushLayout.this.mGSIMLoggingListener != null) {
                SpenSettingBrushLayout.this.mGSIMLoggingListener.onColorPickerUsage(usage);
            }
        }

        @Override
        public void onColorPickerSpuit() {
            if (SpenSettingBrushLayout.this.mGSIMLoggingListener != null) {
                SpenSettingBrushLayout.this.mGSIMLoggingListener.onColorPickerSpuit();
            }
            // The Eraser is left for the last drawing pen before the picker opens, so the picked
            // color lands on a pen that uses color.
            if (SpenSettingBrushLayout.this.mSettingInfo.name.contains("Eraser")) {
                SpenSettingBrushLayout.this.penSelectByName(SpenSettingBrushLayout.this.mPreviousSelectedPenName);
            }
            SpenSettingBrushLayout.this.showColorPicker();
        }

        @Override
        public void onDismissColorPickerSpuit() {
            SpenSettingBrushLayout.this.dismissColorPicker();
        }

        @Override
        public void onColorSeekBarPressed() {
            if (SpenSettingBrushLayout.this.mGSIMLoggingListener != null) {
                SpenSettingBrushLayout.this.mGSIMLoggingListener.onColorSeekBarPressed();
            }
        }

        @Override
        public void onRecentColorSelected() {
            if (SpenSettingBrushLayout.this.mGSIMLoggingListener != null) {
                SpenSettingBrushLayout.this.mGSIMLoggingListener.onRecentColorSelected();
            }
        }

        @Override
        public void onColorSwipe() {
            if (SpenSettingBrushLayout.this.mGSIMLoggingListener != null) {
                SpenSettingBrushLayout.this.mGSIMLoggingListener.onColorSwipe();
            }
        }

        @Override
        public void onColorCirclePressed() {
            if (SpenSettingBrushLayout.this.mGSIMLoggingListener != null) {
                SpenSettingBrushLayout.this.mGSIMLoggingListener.onColorCirclePressed();
            }
        }

        @Override
        public void onColorSelectType(int type) {
            if (SpenSettingBrushLayout.this.mGSIMLoggingListener != null) {
                SpenSettingBrushLayout.this.mGSIMLoggingListener.onColorSelectType(type);
            }
        }

        @Override
        public void onColorSelected(int color) {
            if (SpenSettingBrushLayout.this.mGSIMLoggingListener != null) {
                SpenSettingBrushLayout.this.mGSIMLoggingListener.onColorSelected(color);
            }
        }

        @Override
        public void onEraserEnabled(boolean enable) {
            Log.d(SpenSettingBrushLayout.TAG, "onEraserEnabled=" + enable);
            if (SpenSettingBrushLayout.this.mSettingInfo.name.contains("Eraser")) {
                return;
            }
            int index = SpenSettingBrushLayout.this.mPenPluginManager.getPenPluginIndexByPenName(SpenSettingBrushLayout.this.mSettingInfo.name);
            if (((SpenPenPluginInfo) SpenSettingBrushLayout.this.mPenPluginInfoList.get(index)).getPenPluginObject() == null) {
                SpenSettingBrushLayout.this.mPenPluginManager.loadPenPlugin(SpenSettingBrushLayout.this.mPenContext, SpenSettingBrushLayout.this.mSettingInfo.name);
                if (((SpenPenPluginInfo) SpenSettingBrushLayout.this.mPenPluginInfoList.get(index)).getPenPluginObject() == null) {
                    return;
                }
            }
            if (enable) {
                SpenSettingBrushLayout.this.mSettingInfo.isEraserEnabled = true;
            } else {
                SpenSettingBrushLayout.this.mSettingInfo.isEraserEnabled = false;
            }
            ((SpenPenPluginInfo) SpenSettingBrushLayout.this.mPenPluginInfoList.get(index)).getPenPluginObject().setEraserEnabled(SpenSettingBrushLayout.this.mSettingInfo.isEraserEnabled);
            Log.d(SpenSettingBrushLayout.TAG, "onEraserMode pen name=" + SpenSettingBrushLayout.this.mSettingInfo.name);
            if (SpenSettingBrushLayout.this.mSettingViewPenInterface != null) {
                SpenSettingPenInfo tempSettingInfo = SpenSettingBrushLayout.this.mSettingViewPenInterface.getPenSettingInfo();
                if (tempSettingInfo != null) {
                    if (enable) {
                        Log.d(SpenSettingBrushLayout.TAG, "onEraserEnabled - enable Eraser mode !!!!!!");
                        tempSettingInfo.isEraserEnabled = true;
                        SpenSettingBrushLayout.this.mSettingViewPenInterface.setPenSettingInfo(tempSettingInfo);
                        SpenSettingPenInfo tempSettingInfo2 = SpenSettingBrushLayout.this.mSettingViewPenInterface.getPenSettingInfo();
                        SpenSettingBrushLayout.this.mSettingViewPenInterface.setPenSettingInfo(tempSettingInfo2);
                    } else {
                        Log.d(SpenSettingBrushLayout.TAG, "onEraserEnabled - disable Eraser mode !!!!!!");
                        tempSettingInfo.isEraserEnabled = false;
                        SpenSettingBrushLayout.this.mSettingInfo.isEraserEnabled = false;
                        SpenSettingBrushLayout.this.mSettingViewPenInterface.setPenSettingInfo(tempSettingInfo);
                        SpenSettingPenInfo tempSettingInfo22 = SpenSettingBrushLayout.this.mSettingViewPenInterface.getPenSettingInfo();
                        SpenSettingBrushLayout.this.mSettingViewPenInterface.setPenSettingInfo(tempSettingInfo22);
                    }
                }
            }
        }
    };
    private int mNextDownFocusId = -1;
    // Exit button of the spoid; it acts only while the spoid settings report VISIBLE (0). When a
    // canvas is linked and the pen color is not 0, the saved tool-type actions are restored and
    // the current color is written into the canvas pen info. The spoid is then hidden and the
    // color view is told.
    private final View.OnClickListener mExitButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (SpenSettingBrushLayout.this.mColorPickerSetting.getColorSpoidSettingVisible() == 0) {
                if (SpenSettingBrushLayout.this.mSettingInfo.color != 0 && SpenSettingBrushLayout.this.mSettingViewInterface != null && SpenSettingBrushLayout.this.mSettingViewPenInterface != null) {
                    SpenSettingBrushLayout.this.mSettingViewInterface.setToolTypeAction(2, SpenSettingBrushLayout.this.mPreCanvasPenAction);
                    SpenSettingBrushLayout.this.mSettingViewInterface.setToolTypeAction(1, SpenSettingBrushLayout.this.mPreCanvasFingerAction);
                    SpenSettingBrushLayout.this.mSettingViewInterface.setToolTypeAction(3, SpenSettingBrushLayout.this.mPreCanvasMouseAction);
                    SpenSettingPenInfo tempSettingInfo = SpenSettingBrushLayout.this.mSettingViewPenInterface.getPenSettingInfo();
                    tempSettingInfo.color = SpenSettingBrushLayout.this.mSettingInfo.color;
                    SpenSettingBrushLayout.this.mSettingViewPenInterface.setPenSettingInfo(tempSettingInfo);
                }
                SpenSettingBrushLayout.this.mColorPickerSetting.hide();
                SpenSettingBrushLayout.this.mColorPickerSettingShown = false;
                SpenSettingBrushLayout.this.mBrushColorView.setColorPickerSettingShown(SpenSettingBrushLayout.this.mColorPickerSettingShown);
            }
        }
    };
    // Params passed to setChildLayoutParams before the popups exist. showBrushSettingDialog
    // applies them when it builds each popup.
    private RelativeLayout.LayoutParams mSettingLayoutParams = null;
    private RelativeLayout.LayoutParams mEraserLayoutParams = null;

    // Receives the eraser popup's clear-all request; see setEraserListener.
    public interface EventListener {
        void onClearAll();
    }

    // Callbacks forwarded from the color view, the spoid and the popups. Every call site checks
    // for null, so this listener is optional.
    public interface GSIMLoggingListener {
        void onBrushSettingOpen();

        void onColorCirclePressed();

        void onColorPickerSelected();

        void onColorPickerSpuit();

        void onColorPickerUsage(int i);

        void onColorSeekBarPressed();

        void onColorSelectType(int i);

        void onColorSelected(int i);

        void onColorSwipe();

        void onHandlerTapped();

        void onRecentColorSelected();

        void onSeekbarChanged(int i, int i2);

        void onSettingClose(int i);

        void onSpuitClosed();

        void onToolbarArrow(int i);
    }

    // Uses an empty plugin path.
    public SpenSettingBrushLayout(Context context, RelativeLayout canvasLayout) {
        super(context);
        construct(context, "", canvasLayout);
    }

    public SpenSettingBrushLayout(Context context, String pluginPath, RelativeLayout canvasLayout) {
        super(context);
        construct(context, pluginPath, canvasLayout);
    }

    // Pairs a drawable with a name; close drops both references.
    protected static class PenDrawable {
        private Drawable mDrawable;
        private String mName;

        protected PenDrawable(Drawable drawable, String name) {
            this.mDrawable = drawable;
            this.mName = name;
        }

        protected Drawable getImageDrawable() {
            return this.mDrawable;
        }

        protected String getName() {
            return this.mName;
        }

        protected void close() {
            this.mDrawable = null;
            this.mName = null;
        }
    }

    // Refreshes the strip through updatePenMenu once the plugin at penName's index is loaded. It
    // returns without refreshing when the manager or the list is missing, when the name has no
    // index, or when loading fails.
    private void drawExpendImage(String penName) {
        if (this.mPenPluginManager == null) {
            return;
        }
        if (this.mPenPluginInfoList == null) {
            return;
        }
        int penIndex = this.mPenPluginManager.getPenPluginIndexByPenName(penName);
        if (penIndex == -1) {
            return;
        }
        if (this.mPenPluginInfoList.get(penIndex).getPenPluginObject() == null) {
            this.mPenPluginManager.loadPenPlugin(this.mPenContext, this.mSettingInfo.name);
            if (this.mPenPluginInfoList.get(penIndex).getPenPluginObject() == null) {
                return;
            }
        }
        updatePenMenu();
    }

    private boolean isChinesePen(String penName) {
        return penName != null && CHINESE_PEN_NAME.equals(penName);
    }

    private SpenPenPluginInfo getDrawingPenPluginInfo(String name) {
        if (this.mPenPluginManager == null) {
            return null;
        }
        int index = this.mPenPluginManager.getPenPluginIndexByPenName(name);
        if (index < 0) {
            return null;
        }
        return this.mPenPluginInfoList.get(index);
    }

    // Set-up order matters. The contexts come first, then the plugin manager, whose info list
    // initView passes to both preference managers. initView builds every view before setListener
    // wires the color view and the spoid, and the rects are allocated last. The canvas layout gets
    // mLayoutChangeListener so the movable rect can follow the canvas.
    private void construct(Context context, String pluginPath, RelativeLayout canvasLayout) {
        Log.d(TAG, "construct 1");
        this.mIsClose = false;
        this.mIsDismissPopupCalled = false;
        this.requestLayoutDisable = false;
        this.mDrawableImg = new SPenUtilImage(context, pluginPath, 1.0f);
        this.mImageLoader = new SpenUtilImageLoader(this.mDrawableImg);
        this.mSpenSettingObserver = new SpenShowButtonBgObserver(context, this.mDrawableImg);
        // When the given context is the application context, the activity context is taken from
        // the canvas layout's own context.
        if (context.equals(context.getApplicationContext())) {
            Log.d(TAG, "Input context is application context.");
            this.mPenContext = context;
            this.mActivityContext = canvasLayout.getContext();
        } else {
            Log.d(TAG, "Input context is activity context.");
            this.mActivityContext = context;
            this.mPenContext = context.getApplicationContext();
        }
        this.mCanvasLayout = canvasLayout;
        canvasLayout.addOnLayoutChangeListener(this.mLayoutChangeListener);
        this.mPluginManager = SpenPluginManager.getInstance(context);
        if (this.mPluginManager != null) {
            initPenPlugin(context);
        }
        this.mDisplayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        Log.d(TAG, "dpi: " + this.mDisplayMetrics.density);
        this.mConfig = getResources().getConfiguration();
        this.mSettingInfo = new SpenSettingPenInfo();
        this.mTempSettingInfo = new SpenSettingPenInfo();
        initView(pluginPath);
        setListener();
        // For DEVICE_TYPE 0 the strip starts closed, and loadPreferences applies the same width
        // and margin again.
        if (this.DEVICE_TYPE == 0) {
            Log.d(TAG, "construct - pen is not expanded");
            RelativeLayout.LayoutParams penTypeLayoutParam = (RelativeLayout.LayoutParams) this.mPenTypeLayout.getLayoutParams();
            penTypeLayoutParam.width = this.PALETTE_PEN_TYPE_LAYOUT_WIDTH - this.PALETTE_PEN_TYPE_LAYOUT_MARGIN_START_CLOSE;
            penTypeLayoutParam.setMarginStart(this.PALETTE_PEN_TYPE_LAYOUT_MARGIN_START_CLOSE);
            this.mPenTypeLayout.setLayoutParams(penTypeLayoutParam);
            if (this.mPenTypeSettingLayoutTalkback != null) {
                this.mPenTypeSettingLayoutTalkback.setVisibility(0);
            }
        }
        this.mMovableRect = new Rect();
        this.mOldMovableRect = new Rect();
        this.mOldLocation = new int[2];
        this.mTempMovableRect = new Rect();
        Log.d(TAG, "language: " + Locale.getDefault().getLanguage() + "&" + Locale.getDefault().getCountry());
        // Counts only the strip's pens, which penTypeLayout filled during initView.
        this.mNumberOfPenExist = getPenList().size();
        setTransition();
        this.mPenTypeLayoutArea = new Rect();
    }

    // Builds the transition used for palette changes: a bounds change, a fade out (Fade 2) and a
    // fade in (Fade 1), each lasting 400 ms on the same path interpolator. When it ends, an
    // expanded strip is collapsed, focus is handed between the strip and the color view, and
    // isTransitionStart is cleared.
    @TargetApi(19)
    private void setTransition() {
        this.mTransitionSet = new TransitionSet();
        this.mTransitionSet.addTransition(new ChangeBounds().setDuration(400L).setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.2f, 1.0f)));
        this.mTransitionSet.addTransition(new Fade(2).setDuration(400L).setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.2f, 1.0f)));
        this.mTransitionSet.addTransition(new Fade(1).setDuration(400L).setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.2f, 1.0f)));
        this.mTransitionSet.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // The color view is null after close, so a transition that ends later does
                // nothing.
                if (SpenSettingBrushLayout.this.mBrushColorView == null) {
                    return;
                }
                // The talkback overlay comes back unless an Eraser is current, and the color view
                // gets the strip's focus view for the new collapsed state.
                if (SpenSettingBrushLayout.this.mIsPenExpanded) {
                    if (!SpenSettingBrushLayout.this.mSettingInfo.name.contains("Eraser")) {
                        SpenSettingBrushLayout.this.mPenTypeSettingLayoutTalkback.setVisibility(0);
                    }
                    SpenSettingBrushLayout.this.mIsPenExpanded = false;
                    SpenSettingBrushLayout.this.mBrushColorView.setBrushColorFocusWhenExpand(SpenSettingBrushLayout.this.mPenTypeLayout.getFocusView(SpenSettingBrushLayout.this.mOrientation), SpenSettingBrushLayout.this.mIsPenExpanded, SpenSettingBrushLayout.this.mOrientation);
                } else {
                    SpenSettingBrushLayout.this.mBrushColorView.setBrushColorFocusWhenExpand(SpenSettingBrushLayout.this.mPenTypeLayout.getFocusView(SpenSettingBrushLayout.this.mOrientation), SpenSettingBrushLayout.this.mIsPenExpanded, SpenSettingBrushLayout.this.mOrientation);
                    SpenSettingBrushLayout.this.setFocusForBrushLayout(SpenSettingBrushLayout.this.mOrientation);
                }
                SpenSettingBrushLayout.this.isTransitionStart = false;
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }

            @Override
            public void onTransitionStart(Transition transition) {
            }
        });
    }

    // Builds the pen strip. The outer loop over mPenNameList fixes the order and the inner loop
    // finds each name's plugin. Found names are added to mPenList, and any plugin that is not yet
    // loaded is loaded at once. The strip gets a generated id so the color view can be laid out
    // after it.
    @TargetApi(16)
    private void penTypeLayout() {
        this.mPenPluginInfoList = this.mPenPluginManager.getPenPluginInfoList();
        for (String penName : mPenNameList) {
            for (SpenPenPluginInfo penPluginInfo : this.mPenPluginInfoList) {
                if (penPluginInfo.getPenName().equals(penName)) {
                    if (!penPluginInfo.getPenName().equals("com.samsung.android.sdk.pen.pen.preload.Brush")) {
                        this.mPenList.add(penPluginInfo.getPenName());
                    }
                    if (!penPluginInfo.getPenName().equals("com.samsung.android.sdk.pen.pen.preload.Brush") && penPluginInfo.getPenPluginObject() == null) {
                        Log.i(TAG, "pen is not loaded : " + penPluginInfo.getPenName());
                        this.mPenPluginManager.loadPenPlugin(this.mPenContext, penPluginInfo.getPenName());
                        if (penPluginInfo.getPenPluginObject() != null) {
                            int penColor = penPluginInfo.getPenPluginObject().getColor();
                            Log.i(TAG, "color=" + penColor + " : " + penPluginInfo.getPenName());
                            Log.d(TAG, "penTypeLayout setColorFilter=" + penColor + ", name=" + penPluginInfo.getPenName());
                        }
                    }
                }
            }
        }
        View emptyView = new View(this.mPenContext);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(this.PALETTE_PEN_TYPE_BUTTON_WIDTH, -1));
        emptyView.setBackgroundResource(R.drawable.snote_popup_pensetting_focused);
        emptyView.setVisibility(8);
        LayoutInflater inflate = (LayoutInflater) this.mPenContext.getSystemService("layout_inflater");
        this.mPenTypeLayout = new SpenBrushPenTypeLayout(this.mPenContext);
        this.mPenTypeLayout.setId(View.generateViewId());
        this.mPenTypeLayout.setPlugInManager(this.mPenPluginManager);
        this.mPenTypeLayout.setOnPenClickListener(this.mPenTypeLayoutClickListenter);
        // Layout mode 1 for DEVICE_TYPE 0 and mode 2 otherwise; both start with the closed width
        // and margin.
        if (this.DEVICE_TYPE == 0) {
            this.mPenTypeLayout.setLayout(1);
        } else {
            this.mPenTypeLayout.setLayout(2);
        }
        RelativeLayout.LayoutParams penTypeLayoutParam = new RelativeLayout.LayoutParams(this.PALETTE_PEN_TYPE_LAYOUT_WIDTH - this.PALETTE_PEN_TYPE_LAYOUT_MARGIN_START_CLOSE, -1);
        penTypeLayoutParam.setMarginStart(this.PALETTE_PEN_TYPE_LAYOUT_MARGIN_START_CLOSE);
        this.mPenTypeLayout.setLayoutParams(penTypeLayoutParam);
        // The talkback overlay sits on top of the strip. The airview button under it is kept out
        // of focus, clicks and accessibility (mode 2), and the overlay itself is not clickable.
        this.mPenTypeSettingLayoutTalkback = (RelativeLayout) this.mPenTypeLayout.findViewById(R.id.drawing_brush_type_setting_layout_talkback);
        ImageButton airview_object = (ImageButton) this.mPenTypeLayout.findViewById(R.id.drawing_brush_type_setting_layout_airview);
        airview_object.setImportantForAccessibility(2);
        airview_object.setFocusable(false);
        airview_object.setFocusableInTouchMode(false);
        airview_object.setClickable(false);
        this.mPenTypeSettingLayoutTalkback.setClickable(false);
        this.mPenTypeSettingLayoutTalkback.bringToFront();
        // Hidden only on DEVICE_TYPE 0 while the strip is expanded; initView sets mIsPenExpanded
        // before this runs.
        if (this.mIsPenExpanded && this.DEVICE_TYPE == 0) {
            this.mPenTypeSettingLayoutTalkback.setVisibility(8);
        } else {
            this.mPenTypeSettingLayoutTalkback.setVisibility(0);
        }
    }

    // Assembles the body. Touch and hover are consumed so they never reach the canvas, and the
    // empty click listener makes the consume layout clickable so it absorbs taps. penTypeLayout
    // must run before the rule is added, because it creates the strip whose id the color view is
    // placed after (END_OF, 17).
    private void bodyLayout() {
        this.mBodyLayout = (RelativeLayout) this.mTotalLayout.findViewById(R.id.drawing_brush_body_layout);
        this.mBodyLayout.setOnTouchListener(this.mOnConsumedTouchListener);
        this.mBodyLayout.setOnHoverListener(this.mOnConsumedHoverListener);
        RelativeLayout bodyable_layout = (RelativeLayout) this.mTotalLayout.findViewById(R.id.drawing_brush_consume_layout);
        bodyable_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        bodyable_layout.setOnHoverListener(this.mOnConsumedHoverListener);
        penTypeLayout();
        RelativeLayout.LayoutParams brush_color_param = (RelativeLayout.LayoutParams) this.mBrushColorView.getLayoutParams();
        brush_color_param.addRule(17, this.mPenTypeLayout.getId());
        this.mBodyLayout.addView(this.mPenTypeLayout);
        this.mBodyLayout.addView(this.mBrushColorView);
    }

    private int getLayoutWidth(float multiple) {
        int SMALLER_PIXELS_PIXELS = 0;
        if (this.mDisplayMetrics != null) {
            int WIDTH_PIXELS = this.mDisplayMetrics.widthPixels;
            int HEIGHT_PIXELS = this.mDisplayMetrics.heightPixels;
            SMALLER_PIXELS_PIXELS = WIDTH_PIXELS < HEIGHT_PIXELS ? WIDTH_PIXELS : HEIGHT_PIXELS;
        }
        return (int) (SMALLER_PIXELS_PIXELS * multiple * 0.001d);
    }

    private void setBrushHandleContentDescription(View view, boolean isColorPickerLayout, boolean isTalkback) {
        String contentDescription = "";
        boolean isTalkbackOn = isTalkback;
        if (isColorPickerLayout) {
            String showColorHandler = this.mPenContext.getResources().getString(R.string.pen_string_handler_show_color);
            String toggleSwitch = this.mPenContext.getResources().getString(R.string.pen_string_handler_toggle_switch);
            String doubleTap = this.mPenContext.getResources().getString(R.string.pen_string_handler_show_color_double_tap);
            contentDescription = contentDescription + showColorHandler;
            if (isTalkbackOn) {
                contentDescription = contentDescription + ", " + toggleSwitch + ", " + doubleTap;
            }
        } else {
            String showBrushHandler = this.mPenContext.getResources().getString(R.string.pen_string_handler_show_brush);
            String toggleSwitch2 = this.mPenContext.getResources().getString(R.string.pen_string_handler_toggle_switch);
            String doubleTap2 = this.mPenContext.getResources().getString(R.string.pen_string_handler_show_color_double_tap);
            contentDescription = contentDescription + showBrushHandler;
            if (isTalkbackOn) {
                contentDescription = contentDescription + ", " + toggleSwitch2 + ", " + doubleTap2;
            }
        }
        Log.d(TAG, "setBrushHandleContentDescription = " + contentDescription + ", isTalkback=" + isTalkbackOn);
        view.setContentDescription(contentDescription);
    }

    private boolean isDexModeInPhone() {
        int display_type = this.mActivityContext.getResources().getInteger(R.integer.common_device_type);
        int device_type = this.mPenContext.getResources().getInteger(R.integer.common_device_type);
        Log.d(TAG, "display_type = " + display_type + " device_type=" + device_type);
        if (device_type == 0 && display_type == 1) {
            return true;
        }
        return false;
    }

    // Returns the canvas's on-screen rect with its left and top moved in by the measured margins;
    // right and bottom stay at the canvas edges. For example, a canvas at (0, 100) sized 1080×1800
    // with margins 20 and 30 gives (20, 130, 1080, 1900). Without a canvas the rect is empty.
    private Rect getMovableRect() {
        int[] mViewPos = new int[2];
        Rect movableRect = new Rect();
        if (this.mCanvasLayout != null) {
            this.mCanvasLayout.getLocationOnScreen(mViewPos);
            movableRect.left = mViewPos[0] + this.mLeftMargin;
            movableRect.top = mViewPos[1] + this.mTopMargin;
            movableRect.right = mViewPos[0] + this.mCanvasLayout.getWidth();
            movableRect.bottom = mViewPos[1] + this.mCanvasLayout.getHeight();
        }
        return movableRect;
    }

    // Reuses mPenTypeLayoutArea for the strip's rect. The rect is in window coordinates, so the
    // touch, local to this layout, is moved by this layout's place in the window before the test.
    // After close() mPenTypeLayout is null, so this returns false before the null rect is touched.
    private boolean isPenTypeLayoutArea(MotionEvent e) {
        if (this.mPenTypeLayout != null) {
            int[] viewPos = new int[2];
            getLocationInWindow(viewPos);
            this.mPenTypeLayout.getGlobalVisibleRect(this.mPenTypeLayoutArea);
            if (this.mPenTypeLayoutArea.contains((int) e.getX() + viewPos[0], (int) e.getY() + viewPos[1])) {
                return true;
            }
            return false;
        }
        return false;
    }

    // Wraps the shared plugin manager. mPenPluginInfoList is the wrapper's info list, and every
    // later index lookup points into it.
    private void initPenPlugin(Context context) {
        this.mPenPluginManager = new SpenPenPluginManager(this.mPluginManager);
        this.mPenPluginInfoList = this.mPenPluginManager.getPenPluginInfoList();
    }

    // Reads the device type and dimensions, opens the pen and settings-status preferences, and
    // builds the color view with its stored page. It then lays out the views and the spoid and
    // leaves the palette hidden. The popups start null, and showBrushSettingDialog builds them on
    // first use.
    @TargetApi(17)
    private void initView(String pluginPath) {
        this.DEVICE_TYPE = this.mPenContext.getResources().getInteger(R.integer.common_device_type);
        this.mDisplay = ((WindowManager) this.mPenContext.getSystemService("window")).getDefaultDisplay();
        if (this.DEVICE_TYPE == 0) {
            this.mIsPenExpanded = false;
        } else {
            this.mIsPenExpanded = true;
        }
        Log.d(TAG, "initView() - isTabletMode=" + this.mIsTabletMode + " DEVICE_TYPE=" + this.DEVICE_TYPE + "mIsPenExpended=" + this.mIsPenExpanded);
        Resources resources = this.mPenContext.getResources();
        String packageName = this.mPenContext.getPackageName();
        this.PALETTE_PEN_TYPE_BUTTON_WIDTH = resources.getDimensionPixelSize(resources.getIdentifier(this.mPalettePenTypeButtonWidthPath, "dimen", packageName));
        this.PALETTE_PEN_TYPE_LAYOUT_WIDTH = resources.getDimensionPixelSize(resources.getIdentifier(this.mPalettePenTypeLayoutWidthPath, "dimen", packageName));
        this.PALETTE_PEN_TYPE_LAYOUT_MARGIN_START_CLOSE = resources.getDimensionPixelSize(resources.getIdentifier(this.mPalettePenTypeLayoutMarginStartClosePath, "dimen", packageName));
        // Both managers share the plugin list and differ only in the last argument. The first one
        // supplies mPenDataList, the per-pen values penSelection reads the first time a pen is
        // chosen.
        this.mPenSharedPreferencesManager = new SpenSharedPreferencesManager(this.mPenContext, this.mPenPluginInfoList, 1.0f, 2);
        this.mSettingStatusSharedPreferencesManager = new SpenSharedPreferencesManager(this.mPenContext, this.mPenPluginInfoList, 1.0f, 3);
        this.mPenDataList = this.mPenSharedPreferencesManager.getPenDataList();
        this.mBrushColorView = new SpenBrushColorView(this.mPenContext, pluginPath, this.mCanvasLayout, this.mSettingStatusSharedPreferencesManager.getSettingStatusData(PALETTE_PAGE_STATUS_KEY));
        totalLayout();
        this.isPenImageChanged = false;
        initColorPickerSetting();
        // Hidden through the override, which skips image loading because the visibility is not
        // VISIBLE.
        setVisibility(8);
        updatePenMenu();
        // No pen has been selected yet, so the previous-pen name starts as mSettingInfo's default
        // name.
        this.mPreviousSelectedPenName = this.mSettingInfo.name;
        this.mBrushPenSettingPopup = null;
        this.mBrushPenSettingLayout = null;
        this.mBrushPenEraserLayout = null;
    }

    // Builds a spoid at position 0,0 and wires its exit button. showColorPicker calls this again
    // and then restores the old position.
    private void initColorPickerSetting() {
        this.mColorPickerSetting = new SpenColorSpoidLayout(this.mPenContext, this.mCanvasLayout, 0, 0);
        this.mColorPickerSettingExitButton = this.mColorPickerSetting.mColorSpoidExitBtn;
        this.mColorPickerSettingExitButton.setOnClickListener(this.mExitButtonListener);
    }

    // Selects a pen by name. With the exact Eraser or Smudge pen current, the strip is put in
    // eraser mode and the pen is selected directly. Otherwise the plain Brush is refused when it
    // is absent from the strip. A repeat pick of the current pen opens the popup when the strip is
    // collapsed and not animating, or on DEVICE_TYPE 1, unless dismissBrushPenSettingPopup has
    // run.
    private void penSelectByName(String penName) {
        Log.d(TAG, "penSelectByName name=" + penName);
        if (this.mSettingInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.Eraser") || this.mSettingInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.Smudge")) {
            this.requestLayoutDisable = false;
            this.mPenTypeLayout.setEraserMode();
            penSelection(penName);
            requestLayout();
            return;
        }
        try {
            if (penName.equals("com.samsung.android.sdk.pen.pen.preload.Brush") && !this.mPenList.contains("com.samsung.android.sdk.pen.pen.preload.Brush")) {
                return;
            }
            if (penName.equals(this.mSettingInfo.name) && ((!this.mIsPenExpanded && !this.isTransitionStart) || this.DEVICE_TYPE == 1)) {
                if (this.mIsDismissPopupCalled) {
                    Log.d(TAG, "penSelectIndex - Not show mBrushPenSettingPopup");
                    return;
                }
                Log.d(TAG, "penSelectIndex - show mBrushPenSettingPopup visible");
                showBrushSettingDialog();
            }
            this.requestLayoutDisable = false;
            penSelection(penName);
            requestLayout();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    // Hides, closes and detaches whichever popup is shown, then drops the reference so the next
    // open builds a new one. Returns true when a popup was open. dismissBrushPenSettingPopup and
    // onInterceptTouchEvent only hide the popup and keep the object.
    public boolean closeSettingPopup() {
        if (this.mBrushPenSettingPopup != null) {
            this.mBrushPenSettingPopup.setVisibility(8);
            if (this.mBrushPenSettingPopup == this.mBrushPenSettingLayout) {
                this.mBrushPenSettingLayout.close();
                this.mCanvasLayout.removeView(this.mBrushPenSettingLayout);
                this.mBrushPenSettingLayout = null;
            } else if (this.mBrushPenSettingPopup == this.mBrushPenEraserLayout) {
                this.mBrushPenEraserLayout.close();
                this.mCanvasLayout.removeView(this.mBrushPenEraserLayout);
                this.mBrushPenEraserLayout = null;
            }
            this.mBrushPenSettingPopup = null;
            return true;
        }
        return false;
    }

    // A null listener is ignored, so an existing listener cannot be cleared this way.
    public void setEraserListener(EventListener listener) {
        if (listener != null) {
            this.mEraserListener = listener;
        }
    }

    private int getPenNameIndex(String name) {
        return -1;
    }

    // Applies a pen. It fixes alpha-0 and Pencil2 colors, maps the name to a plugin index, copies
    // the values into mSettingInfo, loads the plugin, clamps the size to the plugin range for
    // mCanvasSize, and writes size, resolution, color and flags to the plugin. The result goes to
    // the canvas, the strip and the color view; for the exact Eraser or Smudge the strip is put in
    // eraser mode instead.
    public void setInfo(SpenSettingPenInfo penInfo) {
        if (penInfo == null || penInfo.name == null) {
            throw new IllegalArgumentException("E_INVALID_ARG : parameter 'settingInfo' is null.");
        }
        // With no plugins the call does nothing.
        if (this.mPenPluginInfoList == null || this.mPenPluginInfoList.size() == 0) {
            return;
        }
        // A color with alpha 0 is replaced: the Marker keeps its RGB with alpha 1, and every other
        // pen becomes opaque black. For example, 0x00FF0000 becomes 0x01FF0000 for the Marker and
        // 0xFF000000 for any other pen.
        if ((penInfo.color & (-16777216)) >> 24 == 0) {
            if (HIGHRIGHT_PEN_NAME.equals(penInfo.name)) {
                penInfo.color = Color.argb(1, Color.red(penInfo.color), Color.green(penInfo.color), Color.blue(penInfo.color));
            } else {
                penInfo.color = Color.rgb(0, 0, 0);
            }
        }
        if (penInfo.name.contains("Pencil2")) {
            penInfo.color = (penInfo.color & 16777215) | 855638016;
        }
        int index = this.mPenPluginManager.getPenPluginIndexByPenName(penInfo.name);
        int smartPad = this.mPenPluginManager.getPenPluginIndexByPenName("com.samsung.android.sdk.pen.pen.preload.Brush");
        // Brush is not offered in the pen list, so fall back to the fountain pen
        if (index == smartPad && !this.mPenList.contains("com.samsung.android.sdk.pen.pen.preload.Brush")) {
            index = this.mPenPluginManager.getPenPluginIndexByPenName("com.samsung.android.sdk.pen.pen.preload.FountainPen");
            if (this.mPenPluginInfoList != null) {
                penInfo.name = this.mPenPluginInfoList.get(index).getPenName();
            }
        }
        // No index even after the Brush fallback means an unknown name, which is reported as a bad
        // argument.
        if (index < 0 || this.mSettingInfo == null || this.mPenPluginInfoList == null) {
            throw new IllegalArgumentException("E_INVALID_ARG : parameter 'SettingPenInfo.name' is incorrect.");
        }
        // Values are copied into mSettingInfo field by field, so the caller's object is not kept.
        this.mSettingInfo.color = penInfo.color;
        this.mSettingInfo.isCurvable = penInfo.isCurvable;
        this.mSettingInfo.name = penInfo.name;
        this.mSettingInfo.size = penInfo.size;
        this.mSettingInfo.advancedSetting = penInfo.advancedSetting;
        this.mSettingInfo.isEraserEnabled = penInfo.isEraserEnabled;
        Log.d(TAG, "setInfo: name:" + penInfo.name + " color:" + penInfo.color + " size:" + penInfo.size + ", isEraserMode:" + penInfo.isEraserEnabled);
        if (this.mTempSettingInfo != null) {
            this.mTempSettingInfo.name = this.mSettingInfo.name;
            this.mTempSettingInfo.color = this.mSettingInfo.color;
            this.mTempSettingInfo.size = this.mSettingInfo.size;
            this.mTempSettingInfo.isCurvable = this.mSettingInfo.isCurvable;
            this.mTempSettingInfo.isEraserEnabled = this.mSettingInfo.isEraserEnabled;
        }
        // If the plugin cannot be loaded, mSettingInfo keeps the new values but nothing is sent to
        // the plugin, the canvas or the views.
        this.mPenNameIndex = index;
        if (this.mPenPluginInfoList.get(index).getPenPluginObject() == null) {
            this.mPenPluginManager.loadPenPlugin(this.mPenContext, penInfo.name);
            if (this.mPenPluginInfoList.get(index).getPenPluginObject() == null) {
                return;
            }
        }
        float minStrokeSize = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getMinSettingValue();
        float maxStrokeSize = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getMaxSettingValue();
        this.mMinPensize = minStrokeSize;
        this.mMaxPensize = maxStrokeSize;
        // Canvas size comes from setDisplaySize when that was called. Otherwise, once a canvas is
        // linked, it is the shorter display side (1080×2220 gives 1080), with 0, 1520 and 1532
        // replaced by 1440; without a canvas it is 1440. setCanvasView, setEraserInfoToCanvas,
        // setAdditionalPen and penSelection repeat the same choice.
        if (this.mIsUsedDisplaySize != -1) {
            this.mCanvasSize = this.mIsUsedDisplaySize;
        } else if (this.mSettingViewInterface != null) {
            if (this.mDisplayMetrics != null) {
                int WIDTH_PIXELS = this.mDisplayMetrics.widthPixels;
                int HEIGHT_PIXELS = this.mDisplayMetrics.heightPixels;
                this.mCanvasSize = WIDTH_PIXELS < HEIGHT_PIXELS ? WIDTH_PIXELS : HEIGHT_PIXELS;
                if (this.mCanvasSize == 0 || this.mCanvasSize == 1520 || this.mCanvasSize == SCREEN_WIDTH_WQHD_TB_SPECIAL) {
                    this.mCanvasSize = 1440;
                }
            } else {
                this.mCanvasSize = 1440;
            }
        } else {
            this.mCanvasSize = 1440;
        }
        Log.i(TAG, "setInfo canvas width = " + this.mCanvasSize);
        // Clamp in pixels. With min 1, max 20 and a 1440 canvas the range is 4 to 80, so a size of
        // 100 becomes 80 and a size of 2 becomes 4. Both sides are rounded before they are
        // compared.
        if (Math.round((this.mCanvasSize * maxStrokeSize) / SCREEN_UNIT) < Math.round(this.mSettingInfo.size)) {
            this.mSettingInfo.size = Math.round((maxStrokeSize * this.mCanvasSize) / SCREEN_UNIT);
        }
        if (Math.round((this.mCanvasSize * minStrokeSize) / SCREEN_UNIT) > Math.round(this.mSettingInfo.size)) {
            this.mSettingInfo.size = Math.round((minStrokeSize * this.mCanvasSize) / SCREEN_UNIT);
        }
        this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setSize(this.mSettingInfo.size);
        this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setScreenResolution(this.mCanvasSize, this.mCanvasSize);
        this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setColor(this.mSettingInfo.color);
        if (!this.mSettingInfo.name.contains("Eraser")) {
            this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setEraserEnabled(this.mSettingInfo.isEraserEnabled);
        }
        // Attribute-1 pens record their alpha for later color picks, so 0xCC000000 gives 204.
        // Pencil2 always records 50.
        if (this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getPenAttribute(1)) {
            this.mPenAlpha = (penInfo.color >> 24) & 255;
            if (this.mSettingInfo.name.contains("Pencil2")) {
                this.mPenAlpha = PENCIL2_ALPHA_VALUE;
            }
        }
        if (this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getPenAttribute(4)) {
            this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setAdvancedSetting(this.mSettingInfo.advancedSetting);
        }
        // Marking the plugin loaded stops penSelection from applying stored mPenDataList values to
        // this pen again.
        if (!this.mPenPluginInfoList.get(this.mPenNameIndex).isLoaded()) {
            this.mPenPluginInfoList.get(this.mPenNameIndex).setLoaded(true);
        }
        // For pens other than the exact Eraser and Smudge, the previous-pen name is updated unless
        // the name contains Eraser, and a copy is sent to the canvas. mSettingInfo is then
        // replaced by the object the canvas returns, so later edits go to that object.
        if (!this.mSettingInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.Eraser") && !this.mSettingInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.Smudge")) {
            if (!this.mSettingInfo.name.contains("Eraser")) {
                this.mPreviousSelectedPenName = this.mSettingInfo.name;
            }
            if (this.mSettingViewPenInterface != null) {
                SpenSettingPenInfo tempSettingInfo = new SpenSettingPenInfo();
                tempSettingInfo.color = this.mSettingInfo.color;
                tempSettingInfo.isCurvable = this.mSettingInfo.isCurvable;
                tempSettingInfo.name = this.mSettingInfo.name;
                tempSettingInfo.size = this.mSettingInfo.size;
                tempSettingInfo.isEraserEnabled = this.mSettingInfo.isEraserEnabled;
                tempSettingInfo.advancedSetting = this.mSettingInfo.advancedSetting;
                this.mSettingViewPenInterface.setPenSettingInfo(tempSettingInfo);
                this.mSettingInfo = this.mSettingViewPenInterface.getPenSettingInfo();
            }
            updatePenMenu();
            // The color view is set only when its color differs.
            int CurrentColor = this.mBrushColorView.getColor();
            if (CurrentColor != this.mSettingInfo.color) {
                this.mBrushColorView.setColor(this.mSettingInfo.color);
            }
        } else {
            // For the exact Eraser or Smudge only the canvas and the strip's eraser mode are
            // updated. The strip's pen info, the color view and mPreviousSelectedPenName stay
            // unchanged.
            this.mPenTypeLayout.setEraserMode();
            if (this.mSettingViewPenInterface != null) {
                SpenSettingPenInfo tempSettingInfo2 = new SpenSettingPenInfo();
                tempSettingInfo2.color = this.mSettingInfo.color;
                tempSettingInfo2.isCurvable = this.mSettingInfo.isCurvable;
                tempSettingInfo2.name = this.mSettingInfo.name;
                tempSettingInfo2.size = this.mSettingInfo.size;
                tempSettingInfo2.isEraserEnabled = this.mSettingInfo.isEraserEnabled;
                tempSettingInfo2.advancedSetting = this.mSettingInfo.advancedSetting;
                this.mSettingViewPenInterface.setPenSettingInfo(tempSettingInfo2);
            }
        }
        if (this.mColorPickerSetting != null) {
            this.mColorPickerSetting.setColorSpoidColor((-16777216) | this.mSettingInfo.color);
        }
    }

    // Applies caller data only to plugins already loaded. Entries for unloaded pens stay in
    // mPenDataList and are read when the pen is first selected. Also stops setCanvasView from
    // calling loadPreferences. mPenNameIndex is set back to the current pen's index afterwards. A
    // null list is ignored.
    public void setPenInfoList(List<SpenSettingPenInfo> penInfoList) {
        Log.d(TAG, "setPenInfoList");
        if (penInfoList == null) {
            return;
        }
        this.mPenDataList = penInfoList;
        this.mIsUserDataSet = true;
        for (int j = 0; j < this.mPenDataList.size(); j++) {
            // mPenNameIndex serves as the loop cursor. Names without a plugin index are skipped,
            // and the last statement of the method sets the cursor back.
            this.mPenNameIndex = this.mPenPluginManager.getPenPluginIndexByPenName(this.mPenDataList.get(j).name);
            if (this.mPenNameIndex >= 0) {
                SpenPenInterface tempPen = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject();
                // Unloaded plugins are skipped here; their entries stay in mPenDataList for
                // penSelection.
                if (tempPen != null) {
                    try {
                        if (this.mPenDataList.get(j).name.contains("Pencil2")) {
                            tempPen.setColor((this.mPenDataList.get(j).color & 16777215) | 855638016);
                        } else {
                            tempPen.setColor(this.mPenDataList.get(j).color);
                        }
                        tempPen.setSize(this.mPenDataList.get(j).size);
                        tempPen.setScreenResolution(this.mCanvasSize, this.mCanvasSize);
                        if (tempPen.getPenAttribute(4)) {
                            tempPen.setAdvancedSetting(this.mPenDataList.get(j).advancedSetting);
                        }
                        if (tempPen.getPenAttribute(3)) {
                            tempPen.setCurveEnabled(this.mPenDataList.get(j).isCurvable);
                        }
                        if (!this.mPenDataList.get(j).name.contains("Eraser")) {
                            tempPen.setEraserEnabled(this.mPenDataList.get(j).isEraserEnabled);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.i(TAG, "setPenInfoList Pendata --- name: " + this.mPenDataList.get(j).name + ", color: " + this.mPenDataList.get(j).color + ", size: " + this.mPenDataList.get(j).size + ", isEraserMode=" + this.mPenDataList.get(j).isEraserEnabled);
            }
        }
        this.mPenNameIndex = this.mPenPluginManager.getPenPluginIndexByPenName(this.mSettingInfo.name);
    }

    // Stores layout params for a popup and forces width and height to WRAP_CONTENT (-2) on the
    // caller's own object. A popup that already exists gets them now; a popup built later gets
    // them in showBrushSettingDialog.
    public void setChildLayoutParams(int type, RelativeLayout.LayoutParams param) {
        Log.d(TAG, "setChildLayoutParams() type=" + (type == 1 ? "SETTING" : "ERASER"));
        Log.d(TAG, "layoutParams[" + param.width + "," + param.height + "," + (param.isMarginRelative() ? " MARGIN_RELATIVE" : " NOT_MARGIN_RELATIVE"));
        Log.d(TAG, "layoutParams[ start=" + param.getMarginStart() + ", end=" + param.getMarginEnd() + ", top=" + param.topMargin + ", bottom=" + param.bottomMargin + "]");
        if (param.width != -2) {
            param.width = -2;
        }
        if (param.height != -2) {
            param.height = -2;
        }
        if (type == 1) {
            this.mSettingLayoutParams = param;
            if (this.mBrushPenSettingLayout != null) {
                this.mBrushPenSettingLayout.setLayoutParams(param);
            }
        } else if (type == 2) {
            this.mEraserLayoutParams = param;
            if (this.mBrushPenEraserLayout != null) {
                this.mBrushPenEraserLayout.setLayoutParams(param);
            }
        }
    }

    // Links the canvas. The first call stores it and works out mCanvasSize, and later calls swap
    // it in and push the current pen to it. Stored preferences are then loaded unless
    // setPenInfoList ran, the eraser settings are sent, and the current pen is sent last.
    public void setCanvasView(SpenSettingViewInterface settingViewInterface) {
        Log.d(TAG, "setCanvasView");
        if (settingViewInterface == null) {
            return;
        }
        // The interface must also implement the pen interface, or this cast throws
        // ClassCastException.
        SpenSettingViewPenInterface settingViewPenInterface = (SpenSettingViewPenInterface) settingViewInterface;
        // Registers a background color listener whose callback does nothing.
        settingViewPenInterface.setBackgroundColorChangeListener(this, new SpenSettingViewPenInterface.SpenBackgroundColorChangeListener() {
            @Override
            public void onChanged(boolean isWhiteBackgroundColor) {
            }
        });
        if (this.mSettingViewInterface == null) {
            this.mSettingViewInterface = settingViewInterface;
            this.mSettingViewPenInterface = settingViewPenInterface;
            if (this.mIsUsedDisplaySize != -1) {
                this.mCanvasSize = this.mIsUsedDisplaySize;
            } else if (this.mDisplayMetrics != null) {
                int WIDTH_PIXELS = this.mDisplayMetrics.widthPixels;
                int HEIGHT_PIXELS = this.mDisplayMetrics.heightPixels;
                this.mCanvasSize = WIDTH_PIXELS < HEIGHT_PIXELS ? WIDTH_PIXELS : HEIGHT_PIXELS;
                if (this.mCanvasSize == 0 || this.mCanvasSize == 1520 || this.mCanvasSize == SCREEN_WIDTH_WQHD_TB_SPECIAL) {
                    this.mCanvasSize = 1440;
                }
            } else {
                this.mCanvasSize = 1440;
            }
            Log.i(TAG, "setCanvasView canvas width = " + this.mCanvasSize);
        } else {
            this.mSettingViewInterface = settingViewInterface;
            this.mSettingViewPenInterface = settingViewPenInterface;
            if (this.mSettingInfo != null) {
                // Pencil2's fixed alpha is set before the info is pushed to the new canvas.
                if (this.mSettingInfo.name.contains("Pencil2")) {
                    this.mSettingInfo.color = (this.mSettingInfo.color & 16777215) | 855638016;
                }
                this.mSettingViewPenInterface.setPenSettingInfo(this.mSettingInfo);
            }
        }
        if (!this.mIsUserDataSet) {
            loadPreferences();
        } else {
            Log.d(TAG, "user data is set - not loadPreferences");
        }
        if (this.mSettingViewPenInterface != null && this.mSettingInfo != null) {
            // The eraser info is sent first, so mSettingInfo is the last info the canvas receives.
            setEraserInfoToCanvas();
            this.mSettingViewPenInterface.setPenSettingInfo(this.mSettingInfo);
            SpenSettingPenInfo invertColor = new SpenSettingPenInfo();
            if (this.mSettingStatusSharedPreferencesManager != null && this.mSettingStatusSharedPreferencesManager.getSettingStatusData(PALETTE_COLOR_STATUS_KEY) != -1) {
                invertColor.color = this.mSettingStatusSharedPreferencesManager.getSettingStatusData(PALETTE_COLOR_STATUS_KEY);
            } else {
                invertColor.color = -1245184;
            }
        }
    }

    // Builds the Eraser's settings and sends them to its plugin and to the canvas. On its first
    // use it takes the stored mPenDataList values if an entry matches, otherwise the plugin's own
    // values, and the size is clamped to the plugin range for mCanvasSize.
    private void setEraserInfoToCanvas() {
        Log.d(TAG, "setEraserInfoToCanvas");
        SpenSettingPenInfo eraserInfo = new SpenSettingPenInfo();
        int index = this.mPenPluginManager.getPenPluginIndexByPenName("com.samsung.android.sdk.pen.pen.preload.Eraser");
        // The name is taken from the plugin list entry found for the Eraser.
        eraserInfo.name = this.mPenPluginInfoList.get(index).getPenName();
        if (this.mPenPluginInfoList.get(index).getPenPluginObject() == null) {
            this.mPenPluginManager.loadPenPlugin(this.mPenContext, eraserInfo.name);
        }
        // Stored values are read only while the plugin is not yet marked loaded and has a
        // non-empty name; after that, the plugin's current values are used.
        if (this.mPenDataList != null && !this.mPenPluginInfoList.get(index).isLoaded() && !this.mPenPluginInfoList.get(index).getPenName().equals("")) {
            boolean isExistPenData = false;
            int i = 0;
            // Linear search for the first entry with the same name; a match is copied and the
            // search stops.
            while (true) {
                if (i < this.mPenDataList.size()) {
                    if (!eraserInfo.name.equals(this.mPenDataList.get(i).name)) {
                        i++;
                    } else {
                        eraserInfo.color = this.mPenDataList.get(i).color;
                        eraserInfo.isCurvable = this.mPenDataList.get(i).isCurvable;
                        eraserInfo.size = this.mPenDataList.get(i).size;
                        eraserInfo.advancedSetting = this.mPenDataList.get(i).advancedSetting;
                        eraserInfo.isEraserEnabled = this.mPenDataList.get(i).isEraserEnabled;
                        isExistPenData = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!isExistPenData) {
                eraserInfo.color = this.mPenPluginInfoList.get(index).getPenPluginObject().getColor();
                eraserInfo.size = this.mPenPluginInfoList.get(index).getPenPluginObject().getSize();
                eraserInfo.isEraserEnabled = this.mPenPluginInfoList.get(index).getPenPluginObject().isEraserEnabled();
                if (this.mPenPluginInfoList.get(index).getPenPluginObject().getPenAttribute(4)) {
                    eraserInfo.advancedSetting = this.mPenPluginInfoList.get(index).getPenPluginObject().getAdvancedSetting();
                } else {
                    eraserInfo.advancedSetting = "";
                }
            }
        } else {
            eraserInfo.color = this.mPenPluginInfoList.get(index).getPenPluginObject().getColor();
            eraserInfo.size = this.mPenPluginInfoList.get(index).getPenPluginObject().getSize();
            eraserInfo.isEraserEnabled = this.mPenPluginInfoList.get(index).getPenPluginObject().isEraserEnabled();
            if (this.mPenPluginInfoList.get(index).getPenPluginObject().getPenAttribute(4)) {
                eraserInfo.advancedSetting = this.mPenPluginInfoList.get(index).getPenPluginObject().getAdvancedSetting();
            } else {
                eraserInfo.advancedSetting = "";
            }
        }
        // Once the plugin is marked loaded, later calls read the plugin's values rather than the
        // stored ones.
        if (!this.mPenPluginInfoList.get(index).isLoaded()) {
            this.mPenPluginInfoList.get(index).setLoaded(true);
        }
        if (this.mIsUsedDisplaySize != -1) {
            this.mCanvasSize = this.mIsUsedDisplaySize;
        } else if (this.mSettingViewInterface == null) {
            this.mCanvasSize = 1440;
        } else if (this.mDisplayMetrics != null) {
            int WIDTH_PIXELS = this.mDisplayMetrics.widthPixels;
            int HEIGHT_PIXELS = this.mDisplayMetrics.heightPixels;
            this.mCanvasSize = WIDTH_PIXELS < HEIGHT_PIXELS ? WIDTH_PIXELS : HEIGHT_PIXELS;
            if (this.mCanvasSize == 0 || this.mCanvasSize == 1520 || this.mCanvasSize == SCREEN_WIDTH_WQHD_TB_SPECIAL) {
                this.mCanvasSize = 1440;
            }
        } else {
            this.mCanvasSize = 1440;
        }
        float minSettingValue = this.mPenPluginInfoList.get(index).getPenPluginObject().getMinSettingValue();
        float maxSettingValue = this.mPenPluginInfoList.get(index).getPenPluginObject().getMaxSettingValue();
        // Same clamp as in setInfo, but here the size is written to the plugin in every case. For
        // example, a max of 50 on a 1440 canvas caps the size at 200.
        if (Math.round((this.mCanvasSize * maxSettingValue) / SCREEN_UNIT) < Math.round(eraserInfo.size)) {
            eraserInfo.size = Math.round((maxSettingValue * this.mCanvasSize) / SCREEN_UNIT);
            this.mPenPluginInfoList.get(index).getPenPluginObject().setSize(eraserInfo.size);
        } else if (Math.round((this.mCanvasSize * minSettingValue) / SCREEN_UNIT) > Math.round(eraserInfo.size)) {
            eraserInfo.size = Math.round((minSettingValue * this.mCanvasSize) / SCREEN_UNIT);
            this.mPenPluginInfoList.get(index).getPenPluginObject().setSize(eraserInfo.size);
        } else {
            this.mPenPluginInfoList.get(index).getPenPluginObject().setSize(eraserInfo.size);
        }
        this.mPenPluginInfoList.get(index).getPenPluginObject().setScreenResolution(this.mCanvasSize, this.mCanvasSize);
        this.mPenPluginInfoList.get(index).getPenPluginObject().setColor(eraserInfo.color);
        if (!eraserInfo.name.contains("Eraser")) {
            this.mPenPluginInfoList.get(index).getPenPluginObject().setEraserEnabled(eraserInfo.isEraserEnabled);
        }
        // This leaves the canvas on the Eraser; setCanvasView sends mSettingInfo straight after.
        if (this.mSettingViewPenInterface != null) {
            this.mSettingViewPenInterface.setPenSettingInfo(eraserInfo);
        }
    }

    public void setGSIMLoggingListener(GSIMLoggingListener listener) {
        if (listener != null) {
            this.mGSIMLoggingListener = listener;
        }
    }

    // Eraser toggle. Any color picker is dismissed. With the Eraser current, its popup is opened
    // or closed; otherwise any popup is closed and the Eraser is selected through
    // setAdditionalPen.
    public void setEraserPen() {
        dismissColorPicker();
        if (this.mSettingInfo == null) {
            return;
        }
        boolean hasEraser = this.mSettingInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.Eraser");
        if (hasEraser) {
            if (this.mBrushPenSettingPopup == null) {
                showBrushPenSettingPopup();
                return;
            } else {
                closeSettingPopup();
                return;
            }
        }
        if (this.mBrushPenSettingPopup != null) {
            closeSettingPopup();
        }
        setAdditionalPen("com.samsung.android.sdk.pen.pen.preload.Eraser");
    }

    // Selects an extra pen such as the Eraser by name. If it is already current and no popup is
    // open, the popup opens instead. Otherwise mSettingInfo is filled the way penSelection fills
    // it, the plugin and the canvas get the values, and setInfo applies the whole.
    private void setAdditionalPen(String penName) {
        if (this.mSettingInfo == null) {
            return;
        }
        if (this.mSettingInfo.name.equals(penName) && this.mBrushPenSettingPopup == null) {
            showBrushPenSettingPopup();
            return;
        }
        this.mPenNameIndex = this.mPenPluginManager.getPenPluginIndexByPenName(penName);
        this.mSettingInfo.name = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenName();
        if (this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject() == null) {
            this.mPenPluginManager.loadPenPlugin(this.mPenContext, this.mSettingInfo.name);
        }
        // Stored values apply only on the pen's first use, as in penSelection.
        if (this.mPenDataList != null && !this.mPenPluginInfoList.get(this.mPenNameIndex).isLoaded() && !this.mPenPluginInfoList.get(this.mPenNameIndex).getPenName().equals("")) {
            boolean isExistPenData = false;
            int i = 0;
            while (true) {
                if (i < this.mPenDataList.size()) {
                    if (!this.mSettingInfo.name.equals(this.mPenDataList.get(i).name)) {
                        i++;
                    } else {
                        this.mSettingInfo.color = this.mPenDataList.get(i).color;
                        if (this.mSettingInfo.name.contains("Pencil2")) {
                            this.mSettingInfo.color = (this.mSettingInfo.color & 16777215) | 855638016;
                        }
                        this.mSettingInfo.isCurvable = this.mPenDataList.get(i).isCurvable;
                        this.mSettingInfo.size = this.mPenDataList.get(i).size;
                        this.mSettingInfo.advancedSetting = this.mPenDataList.get(i).advancedSetting;
                        this.mSettingInfo.isEraserEnabled = this.mPenDataList.get(i).isEraserEnabled;
                        isExistPenData = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!isExistPenData) {
                this.mSettingInfo.color = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getColor();
                if (this.mSettingInfo.name.contains("Pencil2")) {
                    this.mSettingInfo.color = (this.mSettingInfo.color & 16777215) | 855638016;
                }
                this.mSettingInfo.size = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getSize();
                this.mSettingInfo.isEraserEnabled = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().isEraserEnabled();
                if (this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getPenAttribute(4)) {
                    this.mSettingInfo.advancedSetting = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getAdvancedSetting();
                } else {
                    this.mSettingInfo.advancedSetting = "";
                }
            }
        } else {
            this.mSettingInfo.color = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getColor();
            if (this.mSettingInfo.name.contains("Pencil2")) {
                this.mSettingInfo.color = (this.mSettingInfo.color & 16777215) | 855638016;
            }
            this.mSettingInfo.size = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getSize();
            this.mSettingInfo.isEraserEnabled = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().isEraserEnabled();
            if (this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getPenAttribute(4)) {
                this.mSettingInfo.advancedSetting = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getAdvancedSetting();
            } else {
                this.mSettingInfo.advancedSetting = "";
            }
        }
        if (!this.mPenPluginInfoList.get(this.mPenNameIndex).isLoaded()) {
            this.mPenPluginInfoList.get(this.mPenNameIndex).setLoaded(true);
        }
        // Same canvas-size choice as in setInfo.
        if (this.mIsUsedDisplaySize != -1) {
            this.mCanvasSize = this.mIsUsedDisplaySize;
        } else if (this.mSettingViewInterface != null) {
            if (this.mDisplayMetrics != null) {
                int WIDTH_PIXELS = this.mDisplayMetrics.widthPixels;
                int HEIGHT_PIXELS = this.mDisplayMetrics.heightPixels;
                this.mCanvasSize = WIDTH_PIXELS < HEIGHT_PIXELS ? WIDTH_PIXELS : HEIGHT_PIXELS;
                if (this.mCanvasSize == 0 || this.mCanvasSize == 1520 || this.mCanvasSize == SCREEN_WIDTH_WQHD_TB_SPECIAL) {
                    this.mCanvasSize = 1440;
                }
            } else {
                this.mCanvasSize = 1440;
            }
        } else {
            this.mCanvasSize = 1440;
        }
        Log.i(TAG, "setAdditionalPen canvas width = " + this.mCanvasSize);
        float minStrokeSize = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getMinSettingValue();
        float maxStrokeSize = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getMaxSettingValue();
        // Here, unlike in penSelection, size and resolution reach the plugin only when a clamp
        // fires; setInfo then writes both again.
        if (Math.round((this.mCanvasSize * maxStrokeSize) / SCREEN_UNIT) < Math.round(this.mSettingInfo.size)) {
            this.mSettingInfo.size = Math.round((maxStrokeSize * this.mCanvasSize) / SCREEN_UNIT);
            this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setSize(this.mSettingInfo.size);
            this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setScreenResolution(this.mCanvasSize, this.mCanvasSize);
        }
        if (Math.round((this.mCanvasSize * minStrokeSize) / SCREEN_UNIT) > Math.round(this.mSettingInfo.size)) {
            this.mSettingInfo.size = Math.round((minStrokeSize * this.mCanvasSize) / SCREEN_UNIT);
            this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setSize(this.mSettingInfo.size);
            this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setScreenResolution(this.mCanvasSize, this.mCanvasSize);
        }
        // Color and eraser flag go to the plugin, and the canvas gets mSettingInfo itself rather
        // than a copy.
        this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setColor(this.mSettingInfo.color);
        if (!this.mSettingInfo.name.contains("Eraser")) {
            this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setEraserEnabled(this.mSettingInfo.isEraserEnabled);
        }
        if (this.mSettingViewPenInterface != null) {
            this.mSettingViewPenInterface.setPenSettingInfo(this.mSettingInfo);
        }
        if (!this.mSettingInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.Eraser")) {
            this.mSettingInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.Smudge");
        }
        setInfo(this.mSettingInfo);
    }

    // Fixes the canvas size for every later size computation. Plugins that are already set keep
    // their values until the next selection or setInfo. For example, a value of 1080 turns a
    // plugin maximum of 20 into a 60-pixel cap.
    public void setDisplaySize(int canvasSize) {
        Log.d(TAG, "setDisplaySize =" + canvasSize);
        this.mCanvasSize = canvasSize;
        this.mIsUsedDisplaySize = canvasSize;
    }

    // Returns the current mCanvasSize, whether it was set here or derived from the display.
    public int getDisplaySize() {
        Log.d(TAG, "getDisplaySize =" + this.mCanvasSize);
        return this.mCanvasSize;
    }

    private void setPenMaskColor(String name, int color) {
    }

    // Flips the strip about its X axis. Only 0 and 180 are accepted; false means nothing changed
    // or there is no strip.
    public boolean setPenDegree(int degree) {
        if (this.mPenTypeLayout != null && (degree == 0 || degree == 180)) {
            this.mPenTypeLayout.setRotationX(degree);
            return true;
        }
        return false;
    }

    // Maps 0 to color view mode 1 and 90 to mode 2. Other angles, or a missing color view, return
    // false.
    public boolean setSelectorDegree(int degree) {
        if (this.mBrushColorView != null && (degree == 0 || degree == 90)) {
            this.mBrushColorView.setOrientationMode(degree == 0 ? 1 : 2);
            return true;
        }
        return false;
    }

    public void setNextFocus(int type) {
        Log.d(TAG, "setNextFocus id=" + type);
        this.mBrushColorView.setNextFocus(type);
    }

    // The id is also kept for setOrientationMode, which passes it on to the strip.
    public void setNextDownFocus(int id) {
        Log.d(TAG, "setNextDownFocus id=" + id);
        this.mNextDownFocusId = id;
        this.mBrushColorView.setBrushColorDownFocus(id);
    }

    // Hides a visible popup without closing or detaching it, and sets mIsDismissPopupCalled so a
    // repeat pick does not reopen it until initialize. It also closes the color view's dialog if
    // that is showing.
    public void dismissBrushPenSettingPopup() {
        Log.d(TAG, "dismissBrushPenSettingPopup");
        if (this.mBrushPenSettingPopup != null && this.mBrushPenSettingPopup.getVisibility() == 0) {
            this.mIsDismissPopupCalled = true;
            this.mBrushPenSettingPopup.setVisibility(8);
            this.mBrushPenSettingPopup = null;
        }
        if (this.mBrushColorView != null && this.mBrushColorView.isDialogShowing()) {
            this.mBrushColorView.dismissDialog();
        }
    }

    // Clears only the three state flags; views and plugins released by close are not rebuilt.
    public void initialize() {
        Log.d(TAG, "initialize");
        this.mIsClose = false;
        this.mIsDismissPopupCalled = false;
        this.requestLayoutDisable = false;
    }

    // Restores the pen stored as current through penSelection and setInfo. When none is stored, it
    // uses the first mPenNameList pen and removes the current-pen data. It then sets the color
    // view and clears the shared pen data through the manager, and on DEVICE_TYPE 0 the strip
    // returns to its closed width.
    public void loadPreferences() {
        Log.d(TAG, "loadPreferences");
        if (this.mPenSharedPreferencesManager == null || this.mPenPluginManager == null || this.mSettingInfo == null) {
            return;
        }
        List<SpenSettingPenInfo> tempList = this.mPenSharedPreferencesManager.getPenDataList();
        for (SpenSettingPenInfo penInfo : tempList) {
            getPenNameIndex(penInfo.name);
        }
        String currentPen = this.mPenSharedPreferencesManager.getCurrentPenName();
        if (currentPen == null) {
            currentPen = mPenNameList[0];
            this.mPenSharedPreferencesManager.removeCurrentPenData();
        }
        Log.i(TAG, "loadPreference current pen: " + currentPen);
        penSelection(currentPen);
        setInfo(this.mSettingInfo);
        // The color view is set directly, even when setInfo already matched it.
        this.mBrushColorView.setColor(this.mSettingInfo.color);
        this.mPenSharedPreferencesManager.clearSharedPenData();
        if (this.DEVICE_TYPE == 0) {
            RelativeLayout.LayoutParams penTypeLayoutParam = (RelativeLayout.LayoutParams) this.mPenTypeLayout.getLayoutParams();
            penTypeLayoutParam.width = this.PALETTE_PEN_TYPE_LAYOUT_WIDTH - this.PALETTE_PEN_TYPE_LAYOUT_MARGIN_START_CLOSE;
            penTypeLayoutParam.setMarginStart(this.PALETTE_PEN_TYPE_LAYOUT_MARGIN_START_CLOSE);
            this.mPenTypeLayout.setLayoutParams(penTypeLayoutParam);
            this.mPenTypeSettingLayoutTalkback.setVisibility(0);
        }
    }

    // Makes name the current pen and fills mSettingInfo. On a pen's first selection a matching
    // stored mPenDataList entry is used, otherwise the plugin's values. It then derives
    // mCanvasSize, clamps the size, writes size, resolution, eraser flag and color to the plugin,
    // sends the info to the canvas, records the alpha and refreshes the strip.
    private void penSelection(String name) {
        Log.d(TAG, "penSelection " + name);
        if (this.mSettingInfo == null) {
            return;
        }
        this.mPenNameIndex = this.mPenPluginManager.getPenPluginIndexByPenName(name);
        // The stored name is taken from the plugin list, so mSettingInfo holds the plugin's own
        // name.
        this.mSettingInfo.name = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenName();
        // If loading fails, mSettingInfo.name and mPenNameIndex already point at the new pen while
        // the other fields keep the old pen's values.
        if (this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject() == null) {
            this.mPenPluginManager.loadPenPlugin(this.mPenContext, this.mSettingInfo.name);
            if (this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject() == null) {
                return;
            }
        }
        // On a pen's first selection, before it is marked loaded, a matching stored entry wins,
        // otherwise the plugin's values are used. Later selections read the plugin, which setInfo
        // keeps up to date.
        if (this.mPenDataList != null && !this.mPenPluginInfoList.get(this.mPenNameIndex).isLoaded() && !this.mPenPluginInfoList.get(this.mPenNameIndex).getPenName().equals("")) {
            boolean isExistPenData = false;
            int index = 0;
            while (true) {
                if (index < this.mPenDataList.size()) {
                    if (!this.mSettingInfo.name.equals(this.mPenDataList.get(index).name)) {
                        index++;
                    } else {
                        this.mSettingInfo.color = this.mPenDataList.get(index).color;
                        if (this.mSettingInfo.name.contains("Pencil2")) {
                            this.mSettingInfo.color = (this.mSettingInfo.color & 16777215) | 855638016;
                        }
                        this.mSettingInfo.isCurvable = this.mPenDataList.get(index).isCurvable;
                        this.mSettingInfo.size = this.mPenDataList.get(index).size;
                        this.mSettingInfo.advancedSetting = this.mPenDataList.get(index).advancedSetting;
                        this.mSettingInfo.isEraserEnabled = this.mPenDataList.get(index).isEraserEnabled;
                        isExistPenData = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!isExistPenData) {
                this.mSettingInfo.color = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getColor();
                if (this.mSettingInfo.name.contains("Pencil2")) {
                    this.mSettingInfo.color = (this.mSettingInfo.color & 16777215) | 855638016;
                    // Pencil2's plugin color is also rewritten so the fixed alpha stays in the
                    // plugin.
                    this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setColor(this.mSettingInfo.color);
                }
                this.mSettingInfo.size = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getSize();
                this.mSettingInfo.isEraserEnabled = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().isEraserEnabled();
                if (this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getPenAttribute(4)) {
                    this.mSettingInfo.advancedSetting = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getAdvancedSetting();
                } else {
                    this.mSettingInfo.advancedSetting = "";
                }
            }
        } else {
            this.mSettingInfo.color = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getColor();
            if (this.mSettingInfo.name.contains("Pencil2")) {
                this.mSettingInfo.color = (this.mSettingInfo.color & 16777215) | 855638016;
                this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setColor(this.mSettingInfo.color);
            }
            this.mSettingInfo.size = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getSize();
            this.mSettingInfo.isEraserEnabled = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().isEraserEnabled();
            if (this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getPenAttribute(4)) {
                this.mSettingInfo.advancedSetting = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getAdvancedSetting();
            } else {
                this.mSettingInfo.advancedSetting = "";
            }
        }
        if (!this.mPenPluginInfoList.get(this.mPenNameIndex).isLoaded()) {
            this.mPenPluginInfoList.get(this.mPenNameIndex).setLoaded(true);
        }
        if (this.mIsUsedDisplaySize != -1) {
            this.mCanvasSize = this.mIsUsedDisplaySize;
        } else if (this.mSettingViewInterface != null) {
            if (this.mDisplayMetrics != null) {
                int WIDTH_PIXELS = this.mDisplayMetrics.widthPixels;
                int HEIGHT_PIXELS = this.mDisplayMetrics.heightPixels;
                this.mCanvasSize = WIDTH_PIXELS < HEIGHT_PIXELS ? WIDTH_PIXELS : HEIGHT_PIXELS;
                if (this.mCanvasSize == 0 || this.mCanvasSize == 1520 || this.mCanvasSize == SCREEN_WIDTH_WQHD_TB_SPECIAL) {
                    this.mCanvasSize = 1440;
                }
            } else {
                this.mCanvasSize = 1440;
            }
        } else {
            this.mCanvasSize = 1440;
        }
        float minStrokeSize = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getMinSettingValue();
        float maxStrokeSize = this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getMaxSettingValue();
        this.mMinPensize = minStrokeSize;
        this.mMaxPensize = maxStrokeSize;
        Log.i(TAG, "penSelection canvas width = " + this.mCanvasSize + " : min / max = " + minStrokeSize + " / " + maxStrokeSize);
        // index3 records whether a clamp has already written size and resolution; if neither clamp
        // fired, both are written once at the end. For example, with a range of 4 to 80, a size of
        // 100 is clamped to 80 by the first test, and the second test leaves it alone.
        int index3 = 0;
        if (Math.round((this.mCanvasSize * maxStrokeSize) / SCREEN_UNIT) < Math.round(this.mSettingInfo.size)) {
            this.mSettingInfo.size = Math.round((maxStrokeSize * this.mCanvasSize) / SCREEN_UNIT);
            this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setSize(this.mSettingInfo.size);
            this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setScreenResolution(this.mCanvasSize, this.mCanvasSize);
            index3 = 1;
        }
        if (Math.round((this.mCanvasSize * minStrokeSize) / SCREEN_UNIT) > Math.round(this.mSettingInfo.size)) {
            this.mSettingInfo.size = Math.round((minStrokeSize * this.mCanvasSize) / SCREEN_UNIT);
            this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setSize(this.mSettingInfo.size);
            this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setScreenResolution(this.mCanvasSize, this.mCanvasSize);
            index3 = 1;
        }
        if (index3 == 0) {
            this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setSize(this.mSettingInfo.size);
            this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setScreenResolution(this.mCanvasSize, this.mCanvasSize);
        }
        // For drawing pens, the eraser flag goes to the plugin and a color parked while an Eraser
        // was current replaces the loaded color. The requested name becomes the previous-pen name.
        if (!this.mSettingInfo.name.contains("Eraser")) {
            this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setEraserEnabled(this.mSettingInfo.isEraserEnabled);
            if (this.isColorChangedWithEraser) {
                this.isColorChangedWithEraser = false;
                this.mSettingInfo.color = this.mChangedColorWithEraser;
            }
            if (!this.mSettingInfo.name.contains("Eraser")) {
                Log.e(TAG, "backup previous selected pen name " + name);
                this.mPreviousSelectedPenName = name;
            }
        }
        this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().setColor(this.mSettingInfo.color);
        if (this.mSettingViewPenInterface != null && this.mSettingInfo != null && this.mTempSettingInfo != null && this.mIsSetPenList) {
            this.mTempSettingInfo.name = this.mSettingInfo.name;
            this.mTempSettingInfo.color = this.mSettingInfo.color;
            this.mTempSettingInfo.size = this.mSettingInfo.size;
            this.mTempSettingInfo.isCurvable = this.mSettingInfo.isCurvable;
            this.mTempSettingInfo.isEraserEnabled = this.mSettingInfo.isEraserEnabled;
        }
        if (this.mSettingViewPenInterface != null) {
            this.mSettingViewPenInterface.setPenSettingInfo(this.mSettingInfo);
        }
        // Same alpha rule as in setInfo: attribute-1 pens take the color's alpha, and Pencil2
        // takes the fixed 50.
        if (this.mPenPluginInfoList.get(this.mPenNameIndex).getPenPluginObject().getPenAttribute(1)) {
            if (this.mSettingInfo.name.contains("Pencil2")) {
                this.mPenAlpha = PENCIL2_ALPHA_VALUE;
            } else {
                this.mPenAlpha = (this.mSettingInfo.color >> 24) & 255;
            }
        }
        if (this.mColorPickerSetting != null && this.mColorPickerSettingShown) {
            this.mColorPickerSetting.setColorSpoidColor(this.mSettingInfo.color | (-16777216));
        }
        drawExpendImage(this.mSettingInfo.name);
    }

    // Shows mSettingInfo in the strip; callers run it after each change of pen, color or size.
    private void updatePenMenu() {
        this.mPenTypeLayout.setPenInfo(this.mSettingInfo);
    }

    // Id of the strip's first focusable view, or -1 when there is no strip or no such view.
    public int getFirstFocusId() {
        View focusView = null;
        if (this.mPenTypeLayout != null) {
            focusView = this.mPenTypeLayout.getFirstFocusView();
        }
        if (focusView != null) {
            return focusView.getId();
        }
        return -1;
    }

    public int getLastFocusId() {
        return this.mBrushColorView != null ? this.mBrushColorView.getPickerButtonId() : -1;
    }

    // Returns a copy, so callers cannot change mPenList.
    public ArrayList<String> getPenList() {
        ArrayList<String> penList = new ArrayList<>();
        for (int j = 0; j < this.mPenList.size(); j++) {
            penList.add(this.mPenList.get(j));
        }
        return penList;
    }

    // Returns the live object. Changes made to it reach plugins or the canvas only through
    // setInfo, and it is null after close.
    public SpenSettingPenInfo getInfo() {
        return this.mSettingInfo;
    }

    // Stores the name, size and color of every plugin's pen, loading unloaded plugins to read them
    // and skipping any that fail; curve, eraser flag and advanced settings are not stored. While
    // an Eraser is current, the previous drawing pen is stored as the current pen, so the next
    // load starts on a drawing pen.
    public void savePreferences() {
        Log.d(TAG, "savePreferences");
        if (this.mPenSharedPreferencesManager == null || this.mSettingInfo == null || this.mPenPluginInfoList == null || this.mPenPluginManager == null) {
            return;
        }
        ArrayList<SpenSettingPenInfo> penList = new ArrayList<>();
        Iterator<SpenPenPluginInfo> itr = this.mPenPluginInfoList.iterator();
        // The counter and the iterator walk the list together, and either bound ends the loop.
        for (int j = 0; j < this.mPenPluginInfoList.size() && itr.hasNext(); j++) {
            SpenPenPluginInfo penPluginInfo = itr.next();
            if (penPluginInfo.getPenPluginObject() == null) {
                this.mPenPluginManager.loadPenPlugin(this.mPenContext, penPluginInfo.getPenName());
                if (penPluginInfo.getPenPluginObject() == null) {
                    continue;
                }
            }
            SpenSettingPenInfo penSettingInfo = new SpenSettingPenInfo();
            penSettingInfo.name = penPluginInfo.getPenName();
            penSettingInfo.size = penPluginInfo.getPenPluginObject().getSize();
            penSettingInfo.color = penPluginInfo.getPenPluginObject().getColor();
            penList.add(penSettingInfo);
        }
        if (this.mSettingInfo != null) {
            this.mPenSharedPreferencesManager.setPenDataList(penList);
            if (!this.mSettingInfo.name.contains("Eraser")) {
                this.mPenSharedPreferencesManager.setCurrentPenName(this.mSettingInfo.name);
            } else {
                this.mPenSharedPreferencesManager.setCurrentPenName(this.mPreviousSelectedPenName);
            }
        }
        if (this.mSettingStatusSharedPreferencesManager != null) {
            // Any color table index other than 1 is saved as 0.
            int status = this.mBrushColorView.getColorTableIndex() == 1 ? 1 : 0;
            this.mSettingStatusSharedPreferencesManager.setSettingStatusData(status, PALETTE_PAGE_STATUS_KEY);
        }
    }

    // Shows the spoid. The old exit button's drawables are released, the old spoid is closed, and
    // a new one is built at the same position with the spoid listener. Without a linked canvas it
    // returns without showing it. Otherwise the canvas's three tool-type actions are saved before
    // they are overridden, and the spoid gets the current color, fully opaque.
    public void showColorPicker() {
        Log.d(TAG, "showColorPicker");
        // When the spoid is already shown, nothing happens, so the saved tool-type actions are not
        // overwritten by the spoid's own.
        if (this.mColorPickerSetting == null || this.mColorPickerSettingShown) {
            return;
        }
        int settingPosX = this.mColorPickerSetting.getPositionX();
        int settingPosY = this.mColorPickerSetting.getPositionY();
        this.mDrawableImg.unbindDrawables(this.mColorPickerSettingExitButton);
        this.mColorPickerSettingExitButton = null;
        this.mColorPickerSetting.close();
        initColorPickerSetting();
        this.mColorPickerSetting.setSpoidListener(this.mSpuitListener);
        this.mColorPickerSetting.setPosition(settingPosX, settingPosY);
        if (this.mSettingViewInterface == null) {
            return;
        }
        // Saved before the override below; dismissColorPicker, hideColorPicker and the exit button
        // write them back.
        this.mPreCanvasPenAction = this.mSettingViewInterface.getToolTypeAction(2);
        this.mPreCanvasFingerAction = this.mSettingViewInterface.getToolTypeAction(1);
        this.mPreCanvasMouseAction = this.mSettingViewInterface.getToolTypeAction(3);
        this.mColorPickerSetting.show();
        this.mColorPickerSettingShown = true;
        this.mBrushColorView.setColorPickerSettingShown(this.mColorPickerSettingShown);
        // The spoid takes over every tool type while it is shown
        this.mSettingViewInterface.setToolTypeAction(2, 5);
        this.mSettingViewInterface.setToolTypeAction(1, 5);
        this.mSettingViewInterface.setToolTypeAction(3, 5);
        this.mColorPickerSetting.setColorSpoidColor(this.mSettingInfo.color | (-16777216));
    }

    // Acts only while the spoid settings report VISIBLE. When a canvas is linked and the color is
    // not 0, it restores the tool-type actions and writes the current color into the canvas pen
    // info; then it hides the spoid. Unlike the exit button and dismissColorPicker, it does not
    // call mBrushColorView.
    public void hideColorPicker() {
        Log.d(TAG, "hideColorPicker");
        if (this.mColorPickerSetting.getColorSpoidSettingVisible() == 0) {
            if (this.mSettingInfo != null && this.mSettingInfo.color != 0 && this.mSettingViewInterface != null && this.mSettingViewPenInterface != null) {
                this.mSettingViewInterface.setToolTypeAction(2, this.mPreCanvasPenAction);
                this.mSettingViewInterface.setToolTypeAction(1, this.mPreCanvasFingerAction);
                this.mSettingViewInterface.setToolTypeAction(3, this.mPreCanvasMouseAction);
                SpenSettingPenInfo tempSettingInfo = this.mSettingViewPenInterface.getPenSettingInfo();
                tempSettingInfo.color = this.mSettingInfo.color;
                this.mSettingViewPenInterface.setPenSettingInfo(tempSettingInfo);
            }
            this.mColorPickerSetting.hide();
            this.mColorPickerSettingShown = false;
        }
    }

    // Restores the saved tool-type actions when a canvas is linked, hides the spoid and tells the
    // color view. It does nothing while the picker is not shown, and setVisibility calls it on
    // every visibility change.
    public void dismissColorPicker() {
        Log.d(TAG, "dismissColorPicker");
        if (this.mColorPickerSetting != null && this.mColorPickerSettingShown) {
            if (this.mSettingViewInterface != null) {
                this.mSettingViewInterface.setToolTypeAction(2, this.mPreCanvasPenAction);
                this.mSettingViewInterface.setToolTypeAction(1, this.mPreCanvasFingerAction);
                this.mSettingViewInterface.setToolTypeAction(3, this.mPreCanvasMouseAction);
            }
            this.mColorPickerSetting.hide();
            this.mColorPickerSettingShown = false;
            this.mBrushColorView.setColorPickerSettingShown(this.mColorPickerSettingShown);
        }
    }

    public void showColorGradationPopup() {
        Log.d(TAG, "showColorGradationPopup");
        if (this.mBrushColorView != null) {
            this.mBrushColorView.showDialog();
        }
    }

    public boolean isColorPickerVisible() {
        return this.mColorPickerSettingShown;
    }

    // Gives the color view the strip's focus view for mOrientation, together with the expanded
    // state.
    private void setFocusForBrushLayout(int orientation) {
        Log.d(TAG, "setFocusForBrushLayout : " + orientation);
        View focusView = this.mPenTypeLayout.getFocusView(this.mOrientation);
        this.mBrushColorView.setBrushColorFocusWhenExpand(focusView, this.mIsPenExpanded, this.mOrientation);
    }

    // Stores the orientation and passes it to the strip and the color view for focus. Value 1
    // keeps the strip upright and 2 flips it 180 degrees about the X axis; other values leave the
    // rotation as it was.
    public void setOrientationMode(int orientation) {
        Log.d(TAG, "setOrientationMode=" + orientation);
        this.mOrientation = orientation;
        this.mPenTypeLayout.setPenTypeLayoutFocus(orientation, -1, this.mNextDownFocusId);
        if (this.mBrushColorView != null) {
            this.mBrushColorView.setOrientationMode(orientation);
            this.mBrushColorView.setBrushColorFocusWhenExpand(this.mPenTypeLayout.getFocusView(this.mOrientation), this.mIsPenExpanded, orientation);
        }
        if (this.mOrientation == 1) {
            this.mPenTypeLayout.setRotationX(0.0f);
        } else if (this.mOrientation == 2) {
            this.mPenTypeLayout.setRotationX(180.0f);
        }
        setFocusForBrushLayout(orientation);
    }

    // Saves preferences first, because savePreferences reads the plugins and the color view. It
    // then releases plugins, views, drawables and listeners and sets most fields to null. A second
    // call only runs savePreferences, which returns on the null mSettingInfo, and then stops at
    // the null mDrawableImg.
    public void close() {
        Log.d(TAG, "close");
        this.mIsClose = true;
        savePreferences();
        if (this.mDrawableImg == null) {
            return;
        }
        if (this.mPenPluginInfoList != null) {
            if (this.mSettingInfo != null && this.mPluginManager != null) {
                // Each loaded plugin's bitmap is cleared before the plugin is unloaded from the
                // shared plugin manager.
                for (int j = 0; j < this.mPenPluginInfoList.size(); j++) {
                    this.mSettingInfo.name = this.mPenPluginInfoList.get(j).getPenName();
                    if (this.mPenPluginInfoList.get(j).getPenPluginObject() != null) {
                        this.mPenPluginInfoList.get(j).getPenPluginObject().setBitmap(null);
                        this.mPluginManager.unloadPlugin(this.mPenPluginInfoList.get(j).getPenPluginObject());
                    }
                }
            }
            Iterator<SpenPenPluginInfo> it = this.mPenPluginInfoList.iterator();
            while (it.hasNext()) {
                SpenPenPluginInfo penPluginInfo = it.next();
                penPluginInfo.close();
            }
            this.mPenPluginInfoList.clear();
            this.mPenPluginInfoList = null;
        }
        // A list given through setPenInfoList is the caller's own, so it is not cleared here.
        if (this.mPenDataList != null && !this.mIsUserDataSet) {
            this.mPenDataList.clear();
            this.mPenDataList = null;
        }
        if (this.mPenTypeLayout != null) {
            this.mPenTypeLayout.setOnPenClickListener(null);
            this.mPenTypeLayout.close();
            this.mDrawableImg.unbindDrawables(this.mPenTypeLayout);
            this.mPenTypeLayout = null;
        }
        if (this.mBrushColorView != null) {
            this.mBrushColorView.setColorChangedListener(null);
            this.mBrushColorView.clearAnimation();
            this.mBrushColorView.close();
            this.mDrawableImg.unbindDrawables(this.mBrushColorView);
            this.mBrushColorView = null;
        }
        this.mDrawableImg.unbindDrawables(this.mColorPickerSettingExitButton);
        this.mColorPickerSettingExitButton = null;
        if (this.mColorPickerSetting != null) {
            this.mColorPickerSetting.close();
            this.mColorPickerSetting = null;
        }
        if (this.mPenImageStoreList != null) {
            for (int i = 0; i < this.mPenImageStoreList.size(); i++) {
                this.mPenImageStoreList.get(i).close();
            }
            this.mPenImageStoreList.clear();
            this.mPenImageStoreList = null;
        }
        this.mDrawableImg.unbindDrawables(this.mColorPickerColorImage);
        this.mColorPickerColorImage = null;
        this.mDrawableImg.unbindDrawables(this.mColorPickerCurrentColor);
        this.mColorPickerCurrentColor = null;
        try {
            this.mDrawableImg.unbindDrawables(this.mBodyLayout);
            this.mBodyLayout = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mEraserListener = null;
        this.mGSIMLoggingListener = null;
        this.mSettingInfo = null;
        this.mCanvasLayout = null;
        this.mSettingViewInterface = null;
        this.mSettingViewPenInterface = null;
        this.mSettingLayoutParams = null;
        this.mEraserLayoutParams = null;
        this.mPenTypeLayoutArea = null;
        this.mBrushPenSettingPopup = null;
        if (this.mBrushPenSettingLayout != null) {
            this.mBrushPenSettingLayout.close();
            this.mBrushPenSettingLayout = null;
        }
        if (this.mBrushPenEraserLayout != null) {
            this.mBrushPenEraserLayout.close();
            this.mBrushPenEraserLayout = null;
        }
        if (this.mPenListView != null) {
            this.mPenListView.close();
            this.mPenListView = null;
        }
        try {
            // The whole view tree's drawables are unbound before the image helper is closed. A
            // failure here is printed, and the rest of close still runs.
            this.mDrawableImg.unbindDrawables(this);
            this.mDrawableImg.close();
            this.mDrawableImg = null;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (this.mSpenSettingObserver != null) {
            this.mSpenSettingObserver.close();
            this.mSpenSettingObserver = null;
        }
        this.mImageLoader.close();
        this.mImageLoader = null;
        this.mPenContext = null;
        this.mActivityContext = null;
    }

    // Wires the color view and spoid listeners; construct calls it after initView has built both.
    private void setListener() {
        if (this.mBrushColorView != null) {
            this.mBrushColorView.setColorChangedListener(this.mBrushColorViewChangedListener);
        }
        if (this.mColorPickerSetting != null) {
            this.mColorPickerSetting.setSpoidListener(this.mSpuitListener);
        }
    }

    // Loads the palette images the first time the palette becomes VISIBLE (0), dismisses the color
    // picker on every call, then applies the visibility. A NullPointerException is caught and
    // printed.
    @Override
    public void setVisibility(int visibility) {
        Log.d(TAG, "setVisibility: " + visibility);
        try {
            if (visibility == 0 && !this.mImageLoader.mLoaded) {
                this.mImageLoader.loadImage();
                if (this.isPenImageChanged) {
                    this.isPenImageChanged = false;
                }
            }
            dismissColorPicker();
            super.setVisibility(visibility);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void showBrushPenSettingPopup() {
        showBrushSettingDialog();
    }

    // Opens the popup for the current pen when none is visible. The exact Eraser gets the eraser
    // popup and any other pen the settings popup, each built on first use with the stored params.
    // The popup then gets the pen info, size range, canvas size and orientation, is added to the
    // canvas if detached, and is shown.
    private void showBrushSettingDialog() {
        if (this.mSettingInfo != null) {
            if (this.mBrushPenSettingPopup == null || this.mBrushPenSettingPopup.getVisibility() != 0) {
                dismissColorPicker();
                if (this.mSettingInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.Eraser")) {
                    if (this.mBrushPenEraserLayout == null) {
                        this.mBrushPenEraserLayout = new SpenBrushPenEraserLayout(this.mCanvasLayout.getContext(), this.mSettingViewPenInterface, this.mPenPluginManager);
                        this.mBrushPenEraserLayout.setOnChangedListener(this.mBrushPenSettingChangedListener);
                        this.mBrushPenEraserLayout.setEraserListener(this.mBrushPenSettingClearAllListener);
                        if (this.mEraserLayoutParams != null) {
                            this.mBrushPenEraserLayout.setLayoutParams(this.mEraserLayoutParams);
                        }
                    }
                    this.mBrushPenSettingPopup = this.mBrushPenEraserLayout;
                } else {
                    if (this.mBrushPenSettingLayout == null) {
                        this.mBrushPenSettingLayout = new SpenBrushPenSettingLayout(this.mCanvasLayout.getContext(), this.mSettingViewPenInterface, this.mPenPluginManager);
                        this.mBrushPenSettingLayout.setOnChangedListener(this.mBrushPenSettingChangedListener);
                        if (this.mSettingLayoutParams != null) {
                            this.mBrushPenSettingLayout.setLayoutParams(this.mSettingLayoutParams);
                        }
                        // On DEVICE_TYPE 0 one pen list view is created and reused. It is removed
                        // from any previous parent before it joins a new settings popup, because a
                        // view can have only one parent.
                        if (this.DEVICE_TYPE == 0) {
                            if (this.mPenListView == null) {
                                this.mPenListView = new SpenBrushPenTypeListView(this.mCanvasLayout.getContext(), this.mPenPluginManager);
                                this.mPenListView.addOnPenSelectionListener(new SpenBrushPenTypeListView.OnPenSelectionListener() {
                                    // A pick in the list selects and applies the pen, then
                                    // refreshes the list and the open popup with the new range and
                                    // canvas size.
                                    @Override
                                    public void onPenSelected(String name, int penType) {
                                        Log.d(SpenSettingBrushLayout.TAG, "onPenSelected : " + name);
                                        SpenSettingBrushLayout.this.penSelection(name);
                                        SpenSettingBrushLayout.this.setInfo(SpenSettingBrushLayout.this.mSettingInfo);
                                        SpenSettingBrushLayout.this.mPenListView.setPenType(SpenSettingBrushLayout.this.mSettingInfo.name, SpenSettingBrushLayout.this.mSettingInfo.color);
                                        if (SpenSettingBrushLayout.this.mBrushPenSettingPopup != null) {
                                            SpenSettingBrushLayout.this.mBrushPenSettingPopup.setPenInfo(SpenSettingBrushLayout.this.mSettingInfo, SpenSettingBrushLayout.this.mPenNameIndex, SpenSettingBrushLayout.this.mMaxPensize, SpenSettingBrushLayout.this.mMinPensize, SpenSettingBrushLayout.this.mCanvasSize);
                                        }
                                    }
                                });
                            } else if (this.mPenListView.getParent() != null) {
                                ((ViewGroup) this.mPenListView.getParent()).removeView(this.mPenListView);
                            }
                            this.mBrushPenSettingLayout.addPenListView(this.mPenListView);
                        }
                    }
                    this.mBrushPenSettingPopup = this.mBrushPenSettingLayout;
                }
                // The popup builds its size range from mMaxPensize and mMinPensize, last set by
                // setInfo or penSelection, together with mCanvasSize.
                this.mBrushPenSettingPopup.setPenInfo(this.mSettingInfo, this.mPenNameIndex, this.mMaxPensize, this.mMinPensize, this.mCanvasSize);
                if (this.DEVICE_TYPE == 0 && this.mBrushPenSettingPopup == this.mBrushPenSettingLayout && this.mPenListView != null) {
                    this.mPenListView.setPenType(this.mSettingInfo.name, this.mSettingInfo.color);
                }
                this.mBrushPenSettingPopup.setOrientationMode(this.mOrientation);
                // Added only when detached, because adding a view that already has a parent
                // throws.
                if (this.mBrushPenSettingPopup.getParent() == null) {
                    this.mCanvasLayout.addView(this.mBrushPenSettingPopup);
                }
                this.mBrushPenSettingPopup.setVisibility(0);
                // Opening is logged only for pens whose name does not contain Eraser.
                if (!this.mSettingInfo.name.contains("Eraser") && this.mGSIMLoggingListener != null) {
                    this.mGSIMLoggingListener.onBrushSettingOpen();
                }
            }
        }
    }

    public boolean isBrushPenSettingPopupShowing() {
        return this.mBrushPenSettingPopup != null && this.mBrushPenSettingPopup.getVisibility() == 0;
    }

    // Fills the parent's width and wraps its height. The palette layout is inflated without a
    // parent, filled by bodyLayout, then added to this view.
    private void totalLayout() {
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        this.mDisplay = ((WindowManager) this.mPenContext.getSystemService("window")).getDefaultDisplay();
        LayoutInflater inflate = (LayoutInflater) this.mPenContext.getSystemService("layout_inflater");
        this.mTotalLayout = (RelativeLayout) inflate.inflate(R.layout.drawing_setting_brush_layout, (ViewGroup) null);
        bodyLayout();
        addView(this.mTotalLayout);
    }

    // Acts only while VISIBLE. After a rotation flag it calls itself again with the movable rect's
    // height. Otherwise it posts requestLayout to a handler, so the relayout runs after the
    // current size change, and passes the size on to the superclass.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        try {
            if (getVisibility() != 0) {
                return;
            }
            if (this.mIsRotated2) {
                this.mIsRotated2 = false;
                onSizeChanged(w, this.mMovableRect.height(), oldw, oldh);
                requestLayout();
                return;
            }
            this.requestLayoutDisable = false;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    SpenSettingBrushLayout.this.requestLayout();
                }
            });
            super.onSizeChanged(w, h, oldw, oldh);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    // Resets the top margin while margins still have to be measured, refreshes the spoid's
    // rotation and passes the change on. When mOldMovableRect differs from mMovableRect, the
    // on-screen location is stored in mOldLocation. While hidden after a first show, each change
    // also flips mNeedRecalculateRotate.
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfig pen " + getVisibility());
        try {
            if (this.mNeedCalculateMargin && this.mCanvasLayout != null) {
                this.mCurrentTopMargin = 0;
            }
            this.mTempMovableRect.set(this.mOldMovableRect.left, this.mOldMovableRect.top, this.mOldMovableRect.right, this.mOldMovableRect.bottom);
            if (getVisibility() == 0) {
                if (this.mOldMovableRect.left == this.mMovableRect.left && this.mOldMovableRect.top == this.mMovableRect.top && this.mOldMovableRect.right == this.mMovableRect.right && this.mOldMovableRect.bottom == this.mMovableRect.bottom) {
                    this.mOldMovableRect.set(this.mTempMovableRect.left, this.mTempMovableRect.top, this.mTempMovableRect.right, this.mTempMovableRect.bottom);
                    Log.d(TAG, "resote old moveable rect");
                } else {
                    getLocationOnScreen(this.mOldLocation);
                }
            } else if (!this.mIsFirstShown) {
                this.mNeedRecalculateRotate = this.mNeedRecalculateRotate ? false : true;
                if (this.mOldMovableRect.left == this.mMovableRect.left && this.mOldMovableRect.top == this.mMovableRect.top && this.mOldMovableRect.right == this.mMovableRect.right && this.mOldMovableRect.bottom == this.mMovableRect.bottom) {
                    this.mOldMovableRect.set(this.mTempMovableRect.left, this.mTempMovableRect.top, this.mTempMovableRect.right, this.mTempMovableRect.bottom);
                    Log.d(TAG, "resote old moveable rect");
                } else {
                    getLocationOnScreen(this.mOldLocation);
                }
            }
            if (this.mColorPickerSetting != null) {
                this.mColorPickerSetting.setRotation();
            }
            super.onConfigurationChanged(newConfig);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    // A touch anywhere outside the pen strip hides an open popup without closing or detaching it.
    // Taps on the strip are left to its click handler, which toggles the popup, and the event is
    // then handled as usual.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (this.mBrushPenSettingPopup != null && this.mBrushPenSettingPopup.getVisibility() == 0 && !isPenTypeLayoutArea(e)) {
            this.mBrushPenSettingPopup.setVisibility(8);
            this.mBrushPenSettingPopup = null;
        }
        return super.onInterceptTouchEvent(e);
    }

    // Registered on the canvas layout. When the bounds really change and the palette is movable,
    // it saves the old movable rect, rebuilds the new one and posts a relayout. Unchanged bounds
    // or a palette that is not movable are ignored.
    View.OnLayoutChangeListener mLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (left == oldLeft && right == oldRight && top == oldTop && bottom == oldBottom) {
                return;
            }
            if (!SpenSettingBrushLayout.mIsMovable) {
                return;
            }
            try {
                SpenSettingBrushLayout.this.mOldMovableRect.set(SpenSettingBrushLayout.this.mMovableRect);
                SpenSettingBrushLayout.this.mMovableRect.set(SpenSettingBrushLayout.this.getMovableRect());
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        SpenSettingBrushLayout.this.requestLayout();
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    // On show, focus is rewired. The rest runs only while movable: after hidden rotations both
    // rects are rebuilt, and otherwise the margins are measured once and the rect is rebuilt. On
    // hide, mSettingInfo is rolled back to mTempSettingInfo and applied again through setInfo.
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        if (visibility == 0) {
            setFocusForBrushLayout(this.mOrientation);
        }
        if (!mIsMovable) {
            return;
        }
        try {
            Log.d(TAG, "visibility change  view:  " + visibility);
            if (changedView == this && visibility == 0) {
                int[] mViewPos = new int[2];
                getLocationOnScreen(mViewPos);
                if (this.mIsFirstShown) {
                    View parentView = (View) getParent();
                    ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) parentView.getLayoutParams();
                    Log.d(TAG, "parent margin left: " + param.leftMargin + ", top: " + param.topMargin);
                    this.mIsFirstShown = false;
                }
                if (this.mNeedRecalculateRotate) {
                    this.mMovableRect.set(getMovableRect());
                    this.mOldMovableRect.set(getMovableRect());
                    this.mNeedRecalculateRotate = false;
                } else {
                    if (this.mNeedCalculateMargin) {
                        int[] mCanvasViewPos = new int[2];
                        this.mCanvasLayout.getLocationOnScreen(mCanvasViewPos);
                        // The margins are this layout's on-screen offset from the canvas origin; a
                        // palette at (40, 260) over a canvas at (0, 200) gives 40 and 60.
                        this.mLeftMargin = mViewPos[0] - mCanvasViewPos[0];
                        this.mTopMargin = mViewPos[1] - mCanvasViewPos[1];
                        int[] rootViewPos = new int[2];
                        getRootView().getLocationOnScreen(rootViewPos);
                        this.mNeedCalculateMargin = false;
                    }
                    this.mMovableRect.set(getMovableRect());
                }
                Log.d(TAG, "onVisi-Change: mCurrentTopMargin" + this.mCurrentTopMargin);
            } else {
                this.mNeedRecalculateRotate = false;
            }
            if (changedView == this && visibility != 0 && this.mSettingInfo != null && this.mTempSettingInfo != null) {
                this.mSettingInfo.name = this.mTempSettingInfo.name;
                this.mSettingInfo.color = this.mTempSettingInfo.color;
                this.mSettingInfo.size = this.mTempSettingInfo.size;
                this.mSettingInfo.isCurvable = this.mTempSettingInfo.isCurvable;
                this.mSettingInfo.isEraserEnabled = this.mTempSettingInfo.isEraserEnabled;
                setInfo(this.mSettingInfo);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    // Skips one request while requestLayoutDisable is set and then clears the flag, so the next
    // call goes through.
    @Override
    public void requestLayout() {
        if (!this.requestLayoutDisable) {
            super.requestLayout();
        }
        this.requestLayoutDisable = false;
    }
}
