/*
 * Shows a ruler image as a 1600×300 rectangle that finger touches can drag or rotate.
 * setScreenSize centers the rectangle once, onTouchEvent changes mRect and mRotate, and onDraw
 * paints the image turned by mRotate about the rectangle's center. After drawing, onDraw posts an
 * UPDATE message whose handler invalidates the view, so drawing repeats while the ruler is shown.
 * getProjectionInfo maps a touch to its distance from the line through the rotated top edge and to
 * the nearest point on that line. close nulls the rectangle, paint, tool map and image helper, so
 * no drawing, touch or projection call should follow it.
 */
package com.samsung.android.sdk.pen.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EdgeEffect;

import com.samsung.android.sdk.pen.util.SPenUtilImage;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

class SpenRuler extends View {
    private static final String TAG = "SpenRuler";
    /**
     * Ruler size in pixels; setScreenSize centers a rectangle of this size, e.g. on a 1080×1920
     * screen it spans left -260, top 810, right 1340, bottom 1110.
     */
    private static final int RULER_WIDTH = 1600;
    private static final int RULER_HEIGHT = 300;
    private static final int INVALID_POINTER_ID = -1;
    /**
     * Width of the band at each end of the unrotated rectangle where ACTION_DOWN starts an edge
     * rotation instead of a move; with RULER_WIDTH 1600 only the middle 1200 pixels drag the
     * ruler.
     */
    private static final int EDGE_ROTATE_REGION_WIDTH = 200;
    private Drawable              mBgImage;
    private UpdateHandler         mHandler;
    private boolean               mShow = false;
    private int                   mScreenW = 0;
    private int                   mScreenH = 0;
    private Paint                 mPaint;
    private Rect                  mRect;
    private boolean               mEnable = false;
    /**
     * Clockwise turn in degrees about the rectangle center; each touch rotation stores a whole
     * number from 0 up to 359.
     */
    private float                 mRotate = 0;
    /**
     * The two points whose connecting line sets mRotate: findRotatePoint stores both fingers
     * ordered along the ruler, and the edge branches store one finger plus the rectangle center.
     */
    private int                   prevX1 = 0;
    private int                   prevX2 = 0;
    private int                   prevY1 = 0;
    private int                   prevY2 = 0;
    private SPenUtilImage mDrawableImg;
    
    private int                   mRatioBitmapW;
    private int                   mRatioBitmapH;
    private int                   mRtoCvsItstFrmWidth;
    private int                   mRtoCvsItstFrmHeight;
    private int                   mFrameStartX;
    private int                   mFrameStartY;

    /**
     * Rotated top-left corner A, rotated top-right corner B, center C and edge length AB;
     * getProjectionInfo recomputes all of them on each call and setScreenSize seeds them for the
     * unrotated rectangle.
     */
    private double mAX;
    private double mAY;
    private double mBX;
    private double mBY;
    private double mCX;
    private double mCY;
    private double mLength;
    
    /**
     * Last position of the active pointer; a move shifts mRect by the change from this point.
     */
    private float mLastTouchX;
    private float mLastTouchY;
    private int mActivePointerId = INVALID_POINTER_ID;
    private float mDeltaX;
    private float mDeltaY;
    private float mMaxDeltaX;
    private float mMaxDeltaY;
    
    /**
     * Maps a tool type to a touch action type; init puts key 5 to MOVE and setToolTypeAction adds
     * or replaces entries. SparseIntArray.get returns 0, which equals TOUCH_ACTION_TYPE_NORMAL,
     * for an absent key.
     */
    private SparseIntArray mToolAndActionMap = new SparseIntArray(10); 
    private static final int TOUCH_ACTION_TYPE_NORMAL = 0;
    private static final int TOUCH_ACTION_TYPE_MOVE = 1;
    private static final int TOUCH_ACTION_TYPE_TWO_FINGER_ROTATE= 2;
    private static final int TOUCH_ACTION_TYPE_LEFT_EDGE_ROTATE = 3;
    private static final int TOUCH_ACTION_TYPE_RIGHT_EDGE_ROTATE = 4;
    /**
     * Chosen at ACTION_DOWN and changed by pointer down and up; ACTION_MOVE branches on it, and
     * NORMAL, set by up or cancel, makes moves do nothing.
     */
    private int mTouchActionType = TOUCH_ACTION_TYPE_NORMAL;
    
    public SpenRuler(Context context) {
        super(context);
        init(context);
    }
    
    public SpenRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public SpenRuler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    // find point to rotate rectangle
    private boolean findRotatePoint(MotionEvent event) {
        
        // Needs exactly two pointers; on false the caller leaves two-finger rotation.
        if(event.getPointerCount() != 2 ) {
            return false;
        }
        
        float point1X = event.getX(0);
        float point1Y = event.getY(0);
        float point2X = event.getX(1);
        float point2Y = event.getY(1);
        // Both touches are turned by -mRotate about the center, so only their positions along the
        // ruler's own axis are compared. Point 1 becomes the one further toward the ruler's left
        // end, which keeps the later atan2 angle close to the current rotation instead of jumping
        // 180 degrees when the fingers' order swaps.
        double cosA = Math.cos(Math.toRadians(-mRotate));
        double sinA = Math.sin(Math.toRadians(-mRotate));
        int middleX =  mRect.centerX();
        int middleY =  mRect.centerY();
        double rotateFirst= cosA*(point1X-middleX) - sinA*(point1Y-middleY) + middleX;
        double rotateSecond= cosA*(point2X-middleX) - sinA*(point2Y-middleY) + middleX;
        if (rotateFirst < rotateSecond){
            prevX1 = (int) point1X;
            prevY1 = (int) point1Y;
            prevX2 = (int) point2X;
            prevY2 = (int) point2Y;
        }else{
            prevX1 = (int) point2X;
            prevY1 = (int) point2Y;
            prevX2 = (int) point1X;
            prevY2 = (int) point1Y;
        }
        return true;
    }
    
    // find point rotated by -rotate degrees around (centerX, centerY)
    private PointF getRotatePoint(float inX,float inY, float rotate, float centerX, float centerY){
        double cosA = Math.cos(Math.toRadians(-rotate));
        double sinA = Math.sin(Math.toRadians(-rotate));
        
        double rotateX= cosA*(inX-centerX) - sinA*(inY-centerY);
        double rotateY= sinA*(inX-centerX) + cosA*(inY-centerY);

        // Offsets are truncated to int before the center is added back; e.g. with rotate 90 a
        // point 100 pixels right of center maps to 100 pixels above it.
        return new PointF((int)rotateX + centerX, (int)rotateY + centerY);
    }

    private void init(Context context) {
        Log.d(TAG, " !!! !!! init() Called");
        mEnable = false;
        // Starts shown, so onDraw paints the image as soon as the rectangle has a size.
        mShow = true;
        mRect = new Rect();
        mRotate = 0;
        
        mPaint = new Paint();
        mPaint.setColor(0x80A1A3A5);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mDrawableImg = new SPenUtilImage(context, "", 1);
        // If no drawable is returned, onDraw paints nothing and posts no update.
        mBgImage = mDrawableImg.setDrawableImg("tool_ruler");
        // The handler holds the view through a WeakReference and redraws it on UPDATE.
        mHandler = new UpdateHandler(this);
        
        mToolAndActionMap.put(5, TOUCH_ACTION_TYPE_MOVE);
    }
    
    /**
     * Undoes the ruler's rotation on the point about the rectangle center, then tests the
     * unrotated rectangle. With mRotate 90, a point 700 pixels above center maps to 700 pixels
     * left of it, inside the 800-pixel half width. Rect.contains leaves out the right and bottom
     * edges.
     */
    private boolean isPointinRuler(int x, int y){
        double angle= -mRotate;
        
        int middleX =  mRect.centerX();
        int middleY =  mRect.centerY();
        double cosA = Math.cos(Math.toRadians(angle));
        double sinA = Math.sin(Math.toRadians(angle));
        double rotateX= cosA*(x-middleX) - sinA*(y-middleY);
        double rotateY= sinA*(x-middleX) + cosA*(y-middleY);
        
        x = (int) rotateX + middleX;
        y = (int) rotateY + middleY;

        if (mRect.contains( x, y)){
            return true;
        }
        return false;
    }
    
    public void close() {
        mRect = null;
        mPaint = null;
        if (mToolAndActionMap != null){
            mToolAndActionMap.clear();
            mToolAndActionMap = null;
        }
        if ( mDrawableImg != null ) {
            mDrawableImg.close();
            mDrawableImg = null;
        }
    }
    
    public void enableRuler(boolean enable) {
        mEnable = enable;
    }
    
    /**
     * Perpendicular distance from a touch to the line through the ruler's top edge, and the foot
     * of that perpendicular in view coordinates.
     */
    public static class ProjectionInfo { 
        float distance;
        float x;
        float y;
    }
    
    public ProjectionInfo getProjectionInfo(MotionEvent event) {
         float px = event.getX();
         float py = event.getY();
         
         // Uses +mRotate, the same direction canvas.rotate applies in onDraw, to turn the corners
         // forward.
         double sinA = Math.sin(Math.toRadians(mRotate));
         double cosA = Math.cos(Math.toRadians(mRotate));

         mCX = (mRect.right + mRect.left)/2f;
         mCY = (mRect.bottom + mRect.top)/2f;
         
         mAX = cosA*(mRect.left-mCX) - sinA*(mRect.top-mCY) + mCX;
         mAY = sinA*(mRect.left-mCX) + cosA*(mRect.top-mCY) + mCY;

         mBX = cosA*(mRect.right-mCX) - sinA*(mRect.top-mCY) + mCX;
         mBY = sinA*(mRect.right-mCX) + cosA*(mRect.top-mCY) + mCY;
         
         // For an unrotated ruler this is 1600; a zero-width rectangle gives 0, and the unit
         // vector below then becomes NaN.
         mLength = Math.sqrt((mAX - mBX)*(mAX - mBX) + (mAY - mBY)*(mAY - mBY));

         double ab_x = (mBX - mAX)/mLength;
         double ab_y = (mBY - mAY)/mLength;

         //calc distance & nearest point
         double ap_x = px - mAX;
         double ap_y = py - mAY;
        
         // Signed distance from A along AB, not clamped, so touches past either end project onto
         // the line's extension.
         double projection = ap_x * ab_x + ap_y * ab_y;

         double x = mAX + projection * ab_x;
         double y = mAY + projection * ab_y;
         
         // Magnitude of the cross product with the unit vector; e.g. unrotated with left -260 and
         // top 810, touch (500, 850) gives projection 760, point (500, 810) and distance 40.
         double distance = Math.abs(ap_x * (-ab_y) + ap_y * (ab_x));
         
         ProjectionInfo info = new ProjectionInfo();
         info.distance = (float)distance;
         info.x = (float)x;
         info.y = (float)y;
         return info;
     }

    public boolean isEnable() {
        return mEnable;
    }

    public boolean isWorking() {
        return mShow;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRotate != 0){
            canvas.save();
            // Same center and angle that isPointinRuler and getProjectionInfo undo, so hit tests
            // match what is drawn.
            canvas.rotate(mRotate, (mRect.left + mRect.right) / 2f, (mRect.top + mRect.bottom) / 2f);
        }
        
        boolean needUpdate = false;
        if (mBgImage != null && mShow == true) {
            // Bounds follow mRect on every draw, so moves show on the next frame.
            mBgImage.setBounds(mRect.left, mRect.top, mRect.right, mRect.bottom);
            mBgImage.draw(canvas);
            needUpdate = true;
        }
        // Restores only when save was called above, keeping the pair balanced.
        if (mRotate != 0f) canvas.restore();
        if (needUpdate) {
            // The handler invalidates the view, which draws again and posts again, so redrawing
            // continues while the ruler is shown.
            mHandler.sendEmptyMessage(UpdateHandler.UPDATE);
        }
    }
    
    public void onTouch(MotionEvent event){
        int toolType= event.getToolType(0);
        float x= event.getX();
        float y= event.getY();
        int actionType = TOUCH_ACTION_TYPE_NORMAL;
        if (toolType == MotionEvent.TOOL_TYPE_FINGER && mToolAndActionMap.get(toolType) == TOUCH_ACTION_TYPE_MOVE){
        }else if (toolType == MotionEvent.TOOL_TYPE_FINGER){
            actionType = mToolAndActionMap.get(5);
        }
        invalidate();
        
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionType = event.getToolType(0);
        
            // Non-finger tools are not consumed, so they reach views beneath.
            if (actionType != MotionEvent.TOOL_TYPE_FINGER){
                return false;
            }
        
        final int action = event.getAction();
        // Index of the pointer that went down or up in this event.
        final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int pointerId = event.getPointerId(pointerIndex);
        
        final float touchX = event.getX();
        final float touchY = event.getY();
        // Every action, moves and ups included, is tested with the first pointer's position;
        // outside the rectangle the event is left unconsumed and no state changes.
        if (isPointinRuler((int)touchX, (int)touchY) == false) {
            return false;
        }
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN: {
            final float x = event.getX();
            final float y = event.getY();
            PointF pF = null;
            // The touch is unrotated into the ruler's frame so the end bands are measured along
            // the ruler, not along the screen.
            if (mRotate != 0) {
                pF = getRotatePoint(x, y, mRotate, mRect.centerX(), mRect.centerY());
            } else {
                pF = new PointF(x, y);
            }
            // With left -260 the left band covers x from -260 to -60 in the ruler's frame.
            if( mRect.left <= pF.x && pF.x <= mRect.left + EDGE_ROTATE_REGION_WIDTH) {
                mTouchActionType = TOUCH_ACTION_TYPE_LEFT_EDGE_ROTATE;
            } else if (mRect.right - EDGE_ROTATE_REGION_WIDTH <= pF.x && pF.x <= mRect.right) {
                mTouchActionType = TOUCH_ACTION_TYPE_RIGHT_EDGE_ROTATE;
            } else {
                mTouchActionType = TOUCH_ACTION_TYPE_MOVE;
            }
            
            mLastTouchX = x;
            mLastTouchY = y;
            // The MOVE branches look this id up again each event, since pointer indices can shift.
            mActivePointerId = event.getPointerId(0);
            
            break;
        }
        case MotionEvent.ACTION_POINTER_DOWN: {
            // the pointer id is used as the index here
            float x = 0;
            float y = 0;
            // When the new pointer's id equals the active one, the hit test below uses (0, 0).
            if (pointerId != mActivePointerId) {
                x = event.getX(pointerId);
                y = event.getY(pointerId);
            }
            if (isPointinRuler((int)x, (int)y)) {

                mTouchActionType = TOUCH_ACTION_TYPE_TWO_FINGER_ROTATE;
            }
            break;
        }
        case MotionEvent.ACTION_POINTER_UP: {
            final int pointerIndex_ = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                    >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            final int pointerId_ = event.getPointerId(pointerIndex_);
            if (pointerId_ == mActivePointerId) {
                // This was our active pointer going up. Choose a new
                // active pointer and adjust accordingly.
                final int newPointerIndex = pointerIndex_ == 0 ? 1 : 0;
                mLastTouchX = event.getX(newPointerIndex);
                mLastTouchY = event.getY(newPointerIndex);
                mActivePointerId = event.getPointerId(newPointerIndex);
            }
            // After any finger lifts, the remaining finger drags the ruler.
            mTouchActionType = TOUCH_ACTION_TYPE_MOVE;
            break;
        }

        case MotionEvent.ACTION_MOVE: {
            if( mTouchActionType == TOUCH_ACTION_TYPE_MOVE ) {
                // view moving
                final int pointerIndex_ = event.findPointerIndex(mActivePointerId);
                final float x = event.getX(pointerIndex_);
                final float y = event.getY(pointerIndex_);
                mDeltaX = x - mLastTouchX;
                mDeltaY = y - mLastTouchY;
    
                // Deltas are truncated to whole pixels while mLastTouchX keeps the exact position,
                // so any fraction of a pixel in each event is dropped.
                mRect.left += (int) mDeltaX;
                mRect.top += (int) mDeltaY;
                mRect.right += (int) mDeltaX;
                mRect.bottom += (int) mDeltaY;
    
                mLastTouchX = x;
                mLastTouchY = y;
            } else if( mTouchActionType == TOUCH_ACTION_TYPE_TWO_FINGER_ROTATE ) {
                // two finger rotating
                if (!findRotatePoint(event)) {
                    mTouchActionType = TOUCH_ACTION_TYPE_NORMAL;
                    break;
                }
                // Angle of the line from finger 1 to finger 2, truncated to whole degrees; e.g.
                // (100, 100) to (200, 200) gives 45.
                float tmp = (int) Math.toDegrees(Math.atan2(prevY2-prevY1, prevX2-prevX1));
                Log.e(TAG, " !!! !!! onTouchEvent() - KEYACTION - ROTATE - " + tmp);
                // atan2 yields -180 to 180, so negatives shift into 0 to 359.
                if ( tmp < 0 ){
                    tmp += 360;
                    Log.e(TAG, " !!! !!! onTouchEvent() - KEYACTION - ROTATE EEEE - " + tmp);
                }
                Log.e(TAG, " !!! !!! onTouchEvent() - KEYACTION - ROTATE - " + tmp);
                mRotate = tmp;
            } else if (mTouchActionType == TOUCH_ACTION_TYPE_LEFT_EDGE_ROTATE ) {
                int pointerIndex_ = event.findPointerIndex(mActivePointerId);
                prevX1 = (int) event.getX(pointerIndex_);
                prevY1 = (int) event.getY(pointerIndex_);
                Log.e(TAG , " !!! !!! edge 111111111  00 r1 "+ mRotate);
                Log.e(TAG , " !!! !!! edge 111111111  00 " + getRotatePoint(mRect.right, (mRect.top+mRect.bottom)/2 , mRotate, mRect.centerX(), mRect.centerY()));
                prevX2 = (int) mRect.centerX();
                prevY2 = (int) mRect.centerY();
                // Angle from the finger to the center, so the left end follows the finger; a
                // finger straight left of center gives 0, one straight above gives 90.
                int tmp = (int) Math.toDegrees(Math.atan2(prevY2-prevY1, prevX2-prevX1));
                if ( tmp < 0 ){
                    tmp += 360;
                }
                mRotate = tmp;                
            } else if (mTouchActionType == TOUCH_ACTION_TYPE_RIGHT_EDGE_ROTATE) {
                int pointerIndex_ = event.findPointerIndex(mActivePointerId);
                prevX1 = (int) mRect.centerX();
                prevY1 = (int) mRect.centerY();
                Log.e(TAG , " !!! !!! edge 111111111  00 r1 "+ mRotate);
                Log.e(TAG , " !!! !!! edge 111111111  00 " + getRotatePoint(mRect.right, (mRect.top+mRect.bottom)/2 , mRotate, mRect.centerX(), mRect.centerY()));
                prevX2 = (int) event.getX(pointerIndex_);
                prevY2 = (int) event.getY(pointerIndex_);
                // Angle from the center to the finger, so the right end follows it; a finger
                // straight below center gives 90.
                int tmp = (int) Math.toDegrees(Math.atan2(prevY2-prevY1, prevX2-prevX1));
                if ( tmp < 0 ){
                    tmp += 360;
                }
                mRotate = tmp;                
            }
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
            // No pointer is tracked until the next ACTION_DOWN, and moves are ignored.
            mActivePointerId = INVALID_POINTER_ID;
            mTouchActionType = TOUCH_ACTION_TYPE_NORMAL;
            break;
        }
        }

        return true;
    }
    
    public void setRatioBitmapSize(int w, int h) {
        mRatioBitmapW = w;
        mRatioBitmapH = h;
    }

    public void setScreenInfo(int initWidth, int initHeight, int startX, int startY) {
        Log.d(TAG, "setScreenInfo mRtoCvsItstFrmWidth=" +initWidth+ ", mRtoCvsItstFrmHeight=" + initHeight 
        		+ ", startX="+startX + ", startY=" + startY);
        mRtoCvsItstFrmWidth = initWidth;
        mRtoCvsItstFrmHeight = initHeight;
        mFrameStartX = startX;
        mFrameStartY = startY;
    }

    public void setScreenSize(int w, int h) {
        mScreenW = w;
        mScreenH = h;

        // Places the rectangle only while it is still the empty Rect from init, so later size
        // changes keep the user's position.
        if (mRect.left == 0 && mRect.top == 0 && mRect.right == 0 && mRect.bottom == 0){
            mRect.set(mScreenW / 2 - RULER_WIDTH/2, mScreenH / 2 - RULER_HEIGHT/2,
                    mScreenW / 2 + RULER_WIDTH/2, mScreenH / 2 + RULER_HEIGHT/2);
            // Seeds A and B at the unrotated top corners, making mLength 1600.
            mAX = mRect.left;
            mAY = mRect.top;
            mBX = mRect.right; 
            mBY = mRect.top;
            mLength = mBX - mAX;
        }
    }
    
    public void setToolTypeAction(int toolType, int action){
        // Replaces any action already stored for that tool type.
        mToolAndActionMap.put(toolType, action);
    }
    
    private enum DirectionTB  {
        NONE,
        TOP,
        BOTTOM
    }
    
    
    /**
     * Adds a top or bottom side, starting at NONE, and a start y of 0 to the wrapped edge effect.
     */
    private class EdgeEffectTB extends EdgeEffect2 {
        
        public DirectionTB direction;
        public float startY;
        
        public EdgeEffectTB(Context context) {
            super(context);
            direction = DirectionTB.NONE;
            startY = 0;
        }
        
        @Override
        public void close() {
            super.close();
        }
    };
    
    private enum DirectionLR  {
        NONE,
        LEFT,
        RIGHT
    }
    
    /**
     * Adds a left or right side, starting at NONE, and a start x of 0 to the wrapped edge effect.
     */
    private class EdgeEffectLR extends EdgeEffect2 {
        public DirectionLR direction;
        public float startX;
        
        public EdgeEffectLR(Context context) {
            super(context);
            direction = DirectionLR.NONE;
            startX = 0;
        }
        
        @Override
        public void close() {
            super.close();
        }
    };
    
    /**
     * Wraps a platform EdgeEffect with an enable flag, starting false.
     */
    private class EdgeEffect2 {
        public EdgeEffect effect;
        public boolean enable;
        
        public EdgeEffect2(Context context) {
            effect = new EdgeEffect(context);
            enable = false;

            try {
                // Reads EdgeEffect's private mPaint field through reflection and sets SRC_OVER
                // blending; if any caught exception occurs, it is printed and the effect keeps its
                // own paint.
                Class<?> classz = Class.forName("android.widget.EdgeEffect");
                Field f = classz.getDeclaredField("mPaint");
                f.setAccessible(true);
                Paint p = (Paint)f.get(effect);
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        
        public void close() {
            // Drops the wrapped effect.
            effect = null;
        }
    };
    
    @SuppressLint("HandlerLeak")
    private class UpdateHandler extends Handler {
        private WeakReference<View>  mView;
        
        public static final int DISMISS     = 0;
        public static final int UPDATE      = 1;

        public UpdateHandler (SpenRuler view) {
            mView = new WeakReference<View>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            WeakReference<View> viewRef = mView;
            // With no reference set, messages are ignored.
            if (viewRef == null) {
                return;
            }
            View v = viewRef.get();
            switch (msg.what) {
                case DISMISS: {
                    // Fades from fully opaque to transparent over 200 milliseconds.
                    AlphaAnimation animation = new AlphaAnimation(1, 0);
                    animation.setDuration(200);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Log.d(TAG, "onAnimationEnd");
                            // After the fade, onDraw stops drawing the image and stops posting
                            // updates.
                            mShow = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}

                        @Override
                        public void onAnimationStart(Animation animation) {}
                    });
                    v.startAnimation(animation);
                    break;
                }
                case UPDATE: {
                    v.invalidate();
                    break;
                }
            }
        }
    };
}
