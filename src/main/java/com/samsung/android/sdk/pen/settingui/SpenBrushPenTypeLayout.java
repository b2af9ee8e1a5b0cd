/*
 * Hosts the brush pen picker in one of two forms, chosen by setLayout: a single item showing the
 * current pen, or a SpenBrushPenTypeListView with one view per pen. Callers set the plugin manager
 * with setPlugInManager before setLayout, because the list form is built with that manager and
 * setPenInfo(SpenSettingPenInfo) returns early while it is null. Clicks from either form are
 * passed to the one OnPenClickListener set here. The focus methods set keyboard navigation across
 * whichever form is active, and close releases both forms and drops the context.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.spen.R;

class SpenBrushPenTypeLayout extends RelativeLayout {
    /**
     * Values passed to setLayout; any other value is stored but builds nothing, and the focus
     * getters then return null.
     */
    public static final int LAYOUT_TYPE_ITEM = 1;
    public static final int LAYOUT_TYPE_LIST = 2;

    /**
     * Held from construction until setLayout picks a form; while it is set, the focus getters
     * return null.
     */
    private static final int LAYOUT_TYPE_NONE = 0;

    private static final String TAG = "SpenBrushPenTypeLayout";
    /**
     * Name from the last setPenInfo call; setEraserMode uses it in list form to clear only that
     * pen's selection.
     */
    private String mCurrentPen;
    private Context mPenContext;
    private SpenPenPluginManager mPenPluginManager;
    private LinearLayout mPenTypeItemView;
    private SpenBrushPenView mMenuPenView;

    private OnPenClickListener mPenClickListener;
    private SpenBrushPenTypeListView mPenTypeListView;

    private int mLayoutType;

    /**
     * Passes the list's click callback on to this layout's own listener, so callers use one
     * interface in either form; clicks are dropped until setOnPenClickListener is called.
     */
    private SpenBrushPenTypeListView.OnPenClickListener mOnPenClickListener =
            new SpenBrushPenTypeListView.OnPenClickListener() {

                @Override
                public void onPenClicked(String name, boolean isSelected) {
                    Log.d(TAG, "onPenClicked() " + name + " isSelected=" + isSelected);
                    if (null != mPenClickListener) {
                        mPenClickListener.onPenClicked(name, isSelected);
                    }
                }
            };

    public SpenBrushPenTypeLayout(Context context) {
        super(context);
        construct(context);
    }

    /**
     * Shared by all constructors: it resets every field to the no-form state and inflates the
     * container layout into this view. The pen views are added later by setLayout.
     */
    private void construct(Context context) {
        mPenContext = context;
        mLayoutType = LAYOUT_TYPE_NONE;
        mPenTypeListView = null;
        mPenPluginManager = null;
        mMenuPenView = null;
        mPenTypeItemView = null;
        mCurrentPen = null;
        mPenClickListener = null;

        View.inflate(getContext(), R.layout.drawing_brush_pen_type_layout, SpenBrushPenTypeLayout.this);
    }

    /**
     * Builds the single-item form. The item is inserted at child index 0, so it is drawn before
     * any view from the container layout. The inner pen view is made non-focusable with its mask
     * enabled, so focus and clicks go to the outer item.
     */
    private void setPenTypeItem() {
        mPenTypeItemView = (LinearLayout) inflate(getContext(), R.layout.drawing_brush_pen_item_layout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(mPenTypeItemView, 0, params);
        mMenuPenView = (SpenBrushPenView) mPenTypeItemView.findViewById(R.id.menu_pen1);
        mMenuPenView.setFocusable(false);
        mMenuPenView.enablePenMask(true);

        Resources resources = getResources();
        mMenuPenView.setFixedContentDescription(resources.getString(R.string.pen_string_brush_settings));

        mPenTypeItemView.setBackground(SpenSettingUtil.setRippleSelected(getContext(),
                R.drawable.drawing_ripple_rect_pressed));


        mPenTypeItemView.setFocusable(true);
        // Default forward-focus target; setNextFocusId and setPenTypeLayoutFocus overwrite it.
        mPenTypeItemView.setNextFocusForwardId(R.id.brush_color_1_1_1);
        mPenTypeItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is ignored while the inner pen view has no tag. Otherwise the tag text
                // is reported as the pen name, and isSelected is always true.
                if (mPenClickListener != null && mMenuPenView.getTag() != null) {
                    mPenClickListener.onPenClicked(mMenuPenView.getTag().toString(), true);
                }
            }
        });

        mPenTypeItemView.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                // Hovering moves focus onto the item; returning false leaves the hover event to
                // normal handling.
                v.requestFocus();
                return false;
            }
        });
    }

    /**
     * Builds the list form with the manager from setPlugInManager, so that call must come first.
     * Menu mode keeps the list's selection when it is detached from the window. The list goes in
     * at index 0 and is anchored to the bottom.
     */
    private void setPenTypeList() {
        mPenTypeListView = new SpenBrushPenTypeListView(mPenContext, mPenPluginManager);
        mPenTypeListView.enableMenuMode(true);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mPenTypeListView, 0, params);
        mPenTypeListView.addOnPenClickListener(mOnPenClickListener);
    }

    public SpenBrushPenTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        construct(context);
    }

    public SpenBrushPenTypeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        construct(context);
    }

    public SpenBrushPenTypeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        construct(context);
    }

    /**
     * Each part is null-checked, so this works whichever form was built. It clears the listeners
     * on the item and then nulls every view field and the context.
     */
    public void close() {
        if (mPenTypeListView != null) {
            mPenTypeListView.setOnClickListener(null);
            mPenTypeListView.close();
            mPenTypeListView = null;
        }
        if (mMenuPenView != null) {
            mMenuPenView.close();
            mMenuPenView = null;
        }
        if (mPenTypeItemView != null) {
            mPenTypeItemView.setBackground(null);
            mPenTypeItemView.setOnClickListener(null);
            mPenTypeItemView.setOnHoverListener(null);
            mPenTypeItemView.setOnFocusChangeListener(null);
            mPenTypeItemView = null;
        }

        mCurrentPen = null;
        mPenContext = null;
    }

    /**
     * In item form the item is the only focus target; in list form it is the first pen child,
     * which is null if the list is empty.
     */
    View getFirstFocusView() {
        if (mLayoutType == LAYOUT_TYPE_ITEM) {
            return mPenTypeItemView;
        } else if (mPenTypeListView != null) {
            return mPenTypeListView.getChildAt(0);
        }
        return null;
    }

    /**
     * In list form, index 1 selects the first child and any other index selects the last; in item
     * form the index is ignored.
     */
    View getFocusView(int index) {
        if (mLayoutType == LAYOUT_TYPE_ITEM) {
            return mPenTypeItemView;
        } else if (mPenTypeListView != null) {
            if (index == 1) {
                return getFirstFocusView();
            } else {
                return getLastFocusView();
            }
        }
        return null;
    }

    /**
     * With an empty list, getChildAt(-1) is out of range and returns null.
     */
    View getLastFocusView() {
        if (mLayoutType == LAYOUT_TYPE_ITEM) {
            return mPenTypeItemView;
        } else if (mPenTypeListView != null) {
            int child = mPenTypeListView.getChildCount();
            return mPenTypeListView.getChildAt(child - 1);
        }
        return null;

    }

    /**
     * Item form turns off the item's pen mask. List form clears the selection only when
     * mCurrentPen is the pen currently selected.
     */
    void setEraserMode() {
        if (mLayoutType == LAYOUT_TYPE_ITEM) {
            mMenuPenView.enablePenMask(false);
        } else {
            mPenTypeListView.setUnselected(mCurrentPen);
        }

    }

    /**
     * The type is stored before the view is built, so the focus and pen methods follow the new
     * form.
     */
    void setLayout(int type) {
        mLayoutType = type;
        if (mLayoutType == LAYOUT_TYPE_ITEM) {
            setPenTypeItem();
        } else if (mLayoutType == LAYOUT_TYPE_LIST) {
            setPenTypeList();
        }
    }

    void setNextFocusId(int nextVId) {
        if (mLayoutType == LAYOUT_TYPE_ITEM) {
            if (mPenTypeItemView != null) {
                mPenTypeItemView.setNextFocusForwardId(nextVId);
            }
        } else if (mLayoutType == LAYOUT_TYPE_LIST) {
            if (mPenTypeListView != null) {
                // Only the last pen's forward target changes, so forward focus leaves the list
                // from its end.
                final int lastChild = mPenTypeListView.getChildCount() - 1;
                View child = mPenTypeListView.getChildAt(lastChild);
                child.setNextFocusForwardId(nextVId);
            }
        }
    }

    void setOnPenClickListener(OnPenClickListener listener) {
        mPenClickListener = listener;
    }

    /**
     * Unlike the (name, color) overload, this returns early while no plugin manager is set. In
     * item form, an unknown name (index below zero) leaves the item unchanged, although
     * mCurrentPen still takes the new name.
     */
    void setPenInfo(SpenSettingPenInfo penInfo) {
        if (mPenPluginManager == null) {
            return;
        }
        mCurrentPen = penInfo.name;
        if (mLayoutType == LAYOUT_TYPE_ITEM) {
            final int index = mPenPluginManager.getPenPluginIndexByPenName(penInfo.name);
            if (index < 0) {
                return;
            }
            SpenPenPluginInfo plInfo = mPenPluginManager.getPenPluginInfoList().get(index);
            if (plInfo != null) {
                mMenuPenView.setPenInfo(plInfo, mPenPluginManager);
                mMenuPenView.enablePenMask(true);
            }
        } else if (mLayoutType == LAYOUT_TYPE_LIST) {
            mPenTypeListView.setPenType(penInfo.name, penInfo.color);
        }
    }

    void setPenTypeLayoutFocus(int focusType, int nextFId, int nextBFId) {
        Log.d(TAG, "setOrientation()" + focusType + " nextFocusId=" + nextFId + " nextDownFocusId = " + nextBFId);
        if (mLayoutType == LAYOUT_TYPE_ITEM) {
            int myId = mPenTypeItemView.getId();
            // Item form: focusType 1 sends forward and right to nextFId and down to nextBFId, and
            // keeps left and up on the item. focusType 2 sends forward and right to nextBFId and
            // up to nextFId, and keeps left and down on the item. Any other focusType changes
            // nothing.
            if (focusType == 1) {
                mPenTypeItemView.setNextFocusForwardId(nextFId);
                mPenTypeItemView.setNextFocusLeftId(myId);
                mPenTypeItemView.setNextFocusUpId(myId);
                mPenTypeItemView.setNextFocusRightId(nextFId);
                mPenTypeItemView.setNextFocusDownId(nextBFId);
            } else if (focusType == 2) {
                mPenTypeItemView.setNextFocusForwardId(nextBFId);
                mPenTypeItemView.setNextFocusLeftId(myId);
                mPenTypeItemView.setNextFocusRightId(nextBFId);
                mPenTypeItemView.setNextFocusUpId(nextFId);
                mPenTypeItemView.setNextFocusDownId(myId);
            }
        } else if (null != mPenTypeListView) {
            final int childCount = mPenTypeListView.getChildCount();
            if (null != mPenTypeListView && childCount > 0) {

                final int lastIndex = childCount - 1;
                int focusId = nextFId;
                int backwardId = nextBFId;
                View prev = null;
                View now = null;
                View next = null;
                // Example: pens with ids 1000, 1001 and 1002, with nextFId 5 and nextBFId 6. 1000
                // gets forward and right 1001 and left 1000. 1001 gets forward and right 1002 and
                // left 1000. 1002 gets forward and right 5 and left 1001. Every pen gets down 6,
                // and up stays on itself.
                if (focusType == 1) {
                    // chain focus from the first child to the last, then out to nextFId
                    for (int index = 0; index <= lastIndex; index++) {
                        // now is null only on the first pass; after that it carries the view
                        // fetched as next on the previous pass, so each child is fetched once.
                        if (now == null) {
                            now = mPenTypeListView.getChildAt(index);
                        }

                        final int nowId = now.getId();

                        final int nextId;
                        if (index != lastIndex) {
                            next = mPenTypeListView.getChildAt(index + 1);
                            nextId = next.getId();
                        } else {
                            nextId = focusId;
                            next = null;
                        }
                        now.setNextFocusUpId(nowId);
                        now.setNextFocusDownId(backwardId);
                        now.setNextFocusForwardId(nextId);
                        now.setNextFocusRightId(nextId);
                        now.setNextFocusLeftId((null == prev) ? nowId : prev.getId());
                        prev = now;
                        now = next;
                    }
                } else if (focusType == 2) {
                    // chain focus from the last child to the first, then out to nextBFId
                    for (int index = lastIndex; index >= 0; index--) {
                        if (now == null) {
                            now = mPenTypeListView.getChildAt(index);
                        }
                        final int nowId = now.getId();
                        final int nextId;
                        if (index != 0) {
                            next = mPenTypeListView.getChildAt(index - 1);
                            nextId = next.getId();
                        } else {
                            nextId = backwardId;
                            next = null;
                        }

                        // Same three pens with focusType 2: 1002 gets up 5, forward and down 1001.
                        // 1001 gets up 1002, forward and down 1000. 1000 gets up 1001, forward 6
                        // and down itself. Every pen gets right 6, and left stays on itself.
                        now.setNextFocusUpId((null == prev) ? focusId : prev.getId());
                        now.setNextFocusForwardId(nextId);
                        now.setNextFocusDownId((null == next) ? nowId : nextId);
                        now.setNextFocusLeftId(nowId);
                        now.setNextFocusRightId(backwardId);
                        prev = now;
                        now = next;
                    }
                }
            }
        }
    }

    void setPlugInManager(SpenPenPluginManager penPluginManager) {
        mPenPluginManager = penPluginManager;
    }

    /**
     * Same as the SpenSettingPenInfo overload but with no early return for a missing plugin
     * manager, so in item form setPlugInManager must have been called first.
     */
    void setPenInfo(String name, int color) {
        mCurrentPen = name;
        if (mLayoutType == LAYOUT_TYPE_ITEM) {
            final int index = mPenPluginManager.getPenPluginIndexByPenName(name);
            if (index < 0) {
                return;
            }
            SpenPenPluginInfo plInfo = mPenPluginManager.getPenPluginInfoList().get(index);
            if (plInfo != null) {
                mMenuPenView.setPenInfo(plInfo, mPenPluginManager);
                mMenuPenView.enablePenMask(true);
            }
        } else if (mLayoutType == LAYOUT_TYPE_LIST) {
            mPenTypeListView.setPenType(name, color);
        }
    }

    /**
     * Receives the pen name and a selected flag: the item form always passes true, and the list
     * form passes the clicked view's current selected state.
     */
    interface OnPenClickListener {
        void onPenClicked(String name, boolean isSelected);
    }
}
