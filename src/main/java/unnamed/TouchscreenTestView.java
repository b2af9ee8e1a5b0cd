/*
 * Draws a tap-target test into a bitmap owned by PixelTestActivity and grades the taps on it.
 * drawDots places three square dots at random, one per horizontal band, clear of display cutouts
 * and of each other. It paints them into activity.screenBitmap, which onDraw copies to the screen.
 * Each ACTION_DOWN is matched against the dots by distance: hits get a pass-colored ring, while
 * misses get a fail-colored ring and set activity flags. Once correctTouchPoints holds as many
 * taps as there are dots, a TaskRunnable4 is posted after 1500 ms; until then, each tap
 * reschedules the activity's retryRunnable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.syneto.diagnosticsservice.ui.PixelTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public final class TouchscreenTestView extends View {
    /**
     * Every dot drawDots has placed, stored by its top-left corner. Taps are measured against
     * these corners.
     */
    public final ArrayList<PixelPoint> dotCoordinates;
    /**
     * Receives each dot that a tap lands within cellRadius of.
     */
    public final HashSet<PixelPoint> matchedDots;
    /**
     * Every ACTION_DOWN position, except taps that hit a dot already credited. Its size is logged
     * as the tap count.
     */
    public final HashSet<PixelPoint> touchPoints;
    /**
     * Taps that were the first to hit a dot. When its size reaches the dot count, the finishing
     * task is posted.
     */
    public final HashSet<PixelPoint> correctTouchPoints;
    public final PixelTestActivity activity;
    public final Paint strokePaint;
    public final Paint fillPaint;
    public final Paint resultPaint;
    public int backgroundColor;
    /**
     * Canvas over activity.screenBitmap, recreated by drawDots. onTouchEvent draws result rings
     * through it, so drawDots must run first.
     */
    public Canvas canvas;

    public TouchscreenTestView(PixelTestActivity activity, Context context) {
        super(context);
        this.strokePaint = new Paint();
        this.fillPaint = new Paint();
        this.resultPaint = new Paint();
        this.activity = activity;
        AppLog.debug("PixelTestActivity", "TouchscreenTestView()", "");
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.resultPaint.setStyle(Paint.Style.STROKE);
        // Result rings are stroked unitSize wide.
        this.resultPaint.setStrokeWidth(PixelTestActivity.unitSize);
        this.resultPaint.setColor(-7829368);
        this.dotCoordinates = new ArrayList<>();
        this.matchedDots = new HashSet<>();
        this.touchPoints = new HashSet<>();
        this.correctTouchPoints = new HashSet<>();
        // Called after the paints and collections exist. drawDots later sizes its bitmap from
        // PixelTestActivity's static screenWidth and screenHeight.
        activity.initializeScreenSizeProperties();
    }

    /**
     * Returns a uniform value in [min, max], inclusive. For example, randInt(40, 42) calls
     * nextInt(3) and adds 40, giving 40, 41 or 42. If max < min, the bound is not positive and
     * nextInt throws IllegalArgumentException.
     */
    public static int randInt(int min, int max) {
        int result;
        result = new Random().nextInt((max - min) + 1) + min;
        DebugLog.logInt(result, "result = ", "PixelTestActivity", "randInt()");
        return result;
    }

    /**
     * Collects the display cutout rectangles, each grown by 5 px on every side so dots keep a
     * margin from them. Returns an empty list below API 29, or when no insets or no cutout are
     * available.
     */
    private final List<Rect> getCutoutExclusions() {
        AppLog.trace("PixelTestActivity", "getCutoutExclusions()");
        ArrayList<Rect> ret = new ArrayList<>(4);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 29) {
            View decorView = this.activity.getWindow().getDecorView();
            WindowInsetsCompat rootWindowInsetsCompat = ViewCompat.getRootWindowInsets(decorView);
            if (rootWindowInsetsCompat != null) {
                DisplayCutoutCompat displayCutout = rootWindowInsetsCompat.getDisplayCutout();
                if (displayCutout != null) {
                    List list;
                    // Inside the API 29 branch this check always holds, so the bounding rects are
                    // always used.
                    if (sdkInt >= 28) {
                        list = displayCutout.getBoundingRects();
                    } else {
                        list = Collections.emptyList();
                    }

                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Rect rect = (Rect) iterator.next();
                        if (!rect.isEmpty()) {
                            rect.bottom += 5;
                            rect.top  -= 5;
                            rect.left -= 5;
                            rect.right += 5;
                            ret.add(rect);
                        }
                    }
                }
            }
        }

        return ret;
    }

    public void drawDots(int backgroundColor) {
        AppLog.debug("PixelTestActivity", "drawBitmap()", "drawing bitmap");
        // The bitmap is stored on the activity because onDraw draws from activity.screenBitmap,
        // not from this view.
        this.activity.screenBitmap = Bitmap.createBitmap(PixelTestActivity.screenWidth, PixelTestActivity.screenHeight, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(Objects.requireNonNull(activity.screenBitmap));
        this.backgroundColor = backgroundColor;
        Paint paint = this.fillPaint;
        // Only the exact value -16777216 selects the first background and fill pair; every other
        // background color gets the second pair.
        if (backgroundColor == -16777216) {
            this.canvas.drawColor(-16777216);
            paint.setColor(-1);
        } else {
            this.canvas.drawColor(-1);
            paint.setColor(-16777216);
        }
        Canvas canvas = this.canvas;

        AppLog.trace("PixelTestActivity", "getRandomDotCoordinates()");
        ArrayList<PixelPoint> randomDotCoordinates = new ArrayList<>();
        List<Rect> cutoutExclusions = this.getCutoutExclusions();

        int randomX;
        int randomY;
        // Exactly three dots are placed. The loop runs until each one is accepted, with no cap on
        // rejected attempts.
        int remainingDots = 3;

        final int COORDINATE_OFFSET = 30;

        // each dot gets its own horizontal band of the usable screen height
        final int bandHeight = (PixelTestActivity.screenHeight - PixelTestActivity.focusMetric - 60) / 3;

        while (remainingDots > 0) {
            final int MIN_X = PixelTestActivity.unitSize + COORDINATE_OFFSET;
            // Keeps the whole dot square plus a 30 px margin inside the width. For example, width
            // 1080 and unitSize 50 give x in [80, 1000].
            final int MAX_X = PixelTestActivity.screenWidth - PixelTestActivity.unitSize - COORDINATE_OFFSET;
            randomX = randInt(MIN_X, MAX_X);

            // remainingDots counts down, so the first dot goes in the lowest band. With bandHeight
            // 600 and unitSize 50, remainingDots 3 gives y in [1230, 1720] and remainingDots 1
            // gives [30, 520].
            int min = (remainingDots - 1) * bandHeight + COORDINATE_OFFSET;
            // bandHeight must be at least unitSize + 60, or max falls below min and randInt
            // throws.
            int max = bandHeight * remainingDots - PixelTestActivity.unitSize - COORDINATE_OFFSET;

            randomY = randInt(min, max);
            AppLog.trace("PixelTestActivity", "isNotInCutoutExclusions()");
            boolean insideExclusion = false;
            Iterator<Rect> rectIt = cutoutExclusions.iterator();

            while (rectIt.hasNext()) {
                Rect rect = rectIt.next();
                // The whole dot square is tested against each cutout.
                if (rect.intersects(randomX, randomY, randomX + PixelTestActivity.unitSize, randomY + PixelTestActivity.unitSize)) {
                    insideExclusion = true;
                    break;
                }
            }

            // A rejected candidate leaves remainingDots unchanged, so a new x and y are drawn on
            // the next pass.
            if (!insideExclusion) {
                boolean thisJustFindNotOcruppied = true;
                if (randomDotCoordinates.size() == 0) {
                    thisJustFindNotOcruppied = true;
                } else {
                    Iterator<PixelPoint> iterator = randomDotCoordinates.iterator();
                    // Stops at the first placed dot that is too close; the flag ends true only if
                    // every distance exceeds cellWidth. For example, with cellWidth 100 a placed
                    // dot at (200, 300) rejects (260, 380), whose distance is exactly 100.
                    while (true) {
                        if (iterator.hasNext()) {
                            PixelPoint point = iterator.next();
                            double b = Math.pow(randomX - point.pixelX, 2.0d) + Math.pow(randomY - point.pixelY, 2.0d);
                            thisJustFindNotOcruppied = Math.sqrt(b) > PixelTestActivity.cellWidth;
                            if (thisJustFindNotOcruppied) {
                                continue;
                            }
                        }
                        break;
                    }
                }

                if (thisJustFindNotOcruppied) {
                    PixelPoint generateCoordinate = new PixelPoint();

                    AppLog.trace("PixelTestActivity", "Coordinate()");
                    generateCoordinate.pixelX = randomX;
                    generateCoordinate.pixelY = randomY;
                    randomDotCoordinates.add(generateCoordinate);
                    remainingDots -= 1;
                }
            }
        }

        // Dots are appended to dotCoordinates and painted only after all three are chosen.
        PixelPoint[] array = randomDotCoordinates.toArray(new PixelPoint[0]);
        if (array != null) {
            int N = array.length;
            for (int i = 0; i < N; ++i) {
                PixelPoint dotPoint = array[i];
                this.dotCoordinates.add(dotPoint);
                canvas.drawRect(dotPoint.pixelX, dotPoint.pixelY, dotPoint.pixelX + PixelTestActivity.unitSize, dotPoint.pixelY + PixelTestActivity.unitSize, paint);
            }
        }
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AppLog.trace("PixelTestActivity", "onDraw()");
        Bitmap bitmap = this.activity.screenBitmap;
        // getClass() throws NullPointerException if drawDots has not yet created the bitmap.
        bitmap.getClass();
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.strokePaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        PixelPoint coord = new PixelPoint();
        AppLog.trace("PixelTestActivity", "Coordinate()");
        coord.pixelX = (int) x;
        coord.pixelY = (int) y;
        View linearContainer = this.activity.linearContainer;
        Handler mainHandler2 = this.activity.mainHandler2;
        linearContainer.getClass();
        // 0 is View.VISIBLE: while linearContainer is shown, taps go to the default View handling
        // and are not graded.
        if (linearContainer.getVisibility() == 0) {
            return super.onTouchEvent(event);
        } else {
            switch (event.getAction()) {
                // ACTION_DOWN cancels the pending retryRunnable first. It is then either re-posted
                // below or, once scanning has begun, left cancelled.
                case 0:
                    PixelTestActivity pixelTestActivity = this.activity;
                    DelayedRunnable retryRunnable = pixelTestActivity.retryRunnable;
                    retryRunnable.getClass();
                    mainHandler2.removeCallbacks(retryRunnable);
                    HashSet<PixelPoint> touchPoints = this.touchPoints;
                    touchPoints.add(coord);
                    AppLog.debug("PixelTestActivity", "onTouchEvent()", "New touch point added");
                    ArrayList<PixelPoint> drawPoints = new ArrayList<>();
                    Iterator<PixelPoint> iterator = this.dotCoordinates.iterator();
                    boolean thisPointInCorrectList = false;
                    HashSet<PixelPoint> correctList = this.correctTouchPoints;
                    while (iterator.hasNext()) {
                        PixelPoint item = iterator.next();
                        double aX = item.pixelX, aY = item.pixelY;
                        // Distance is measured to the dot's top-left corner. For example, with
                        // cellRadius 60, a dot at (400, 900) is hit by a tap at (430, 940), which
                        // is 50 away.
                        double distance = Math.sqrt(Math.pow(coord.pixelX - aX, 2.0d) + Math.pow(coord.pixelY - aY, 2.0d));
                        if (distance < PixelTestActivity.cellRadius) {
                            this.matchedDots.add(item);
                            drawPoints.add(item);
                            Iterator<PixelPoint> correctListIterator = correctList.iterator();
                            // An earlier correct tap within cellRadius of this dot marks the tap
                            // as a repeat. The repeat is removed from touchPoints, so it does not
                            // raise the tap count.
                            while (correctListIterator.hasNext()) {
                                PixelPoint next = correctListIterator.next();
                                PixelPoint coord2 = next;
                                if (Math.sqrt(Math.pow(coord2.pixelX - aX, 2.0d) + Math.pow(coord2.pixelY - aY, 2.0d)) < PixelTestActivity.cellRadius) {
                                    thisPointInCorrectList = true;
                                    touchPoints.remove(coord);
                                }
                            }

                            if (!thisPointInCorrectList) {
                                AppLog.debug("PixelTestActivity", "onTouchEvent()", "mCorrectTouchPoints list doesn't contain coordinate yet -> add coordinate to list");
                                correctList.add(coord);
                            } else {
                                AppLog.debug("PixelTestActivity", "onTouchEvent()", "mCorrectTouchPoints list already contains coordinate -> do nothing");
                            }

                            // isScanning prevents a second post once the count is reached, and it
                            // also stops retryRunnable from being re-posted below.
                            if (correctList.size() == this.dotCoordinates.size() && !this.activity.isScanning) {
                                this.activity.isScanning = true;
                                Looper mainLooper = Looper.getMainLooper();
                                new Handler(mainLooper).postDelayed(new TaskRunnable4(this, 3), 1500);
                            }
                        }
                    }

                    // A miss has no dot to mark, so the tap position itself is drawn.
                    if (drawPoints.isEmpty()) {
                        AppLog.debug("PixelTestActivity", "onTouchEvent()", "drawPoints.size() == 0");
                        drawPoints.add(coord);
                    }

                    DebugLog.logInt(touchPoints.size(), "Total tap count: ", "PixelTestActivity", "onTouchEvent()");
                    Paint resultPaint;
                    // A tap fails only when it neither became a correct point nor repeated an
                    // earlier one. The fail branch also sets isPaused, and sets isDrawn or
                    // isCanceled depending on the background.
                    if (!correctList.contains(coord) && !thisPointInCorrectList) {
                        AppLog.debug("PixelTestActivity", "onTouchEvent()", "mCorrectTouchPoints.contains(coord) -> False");
                        resultPaint = this.resultPaint;
                        resultPaint.setColor(getContext().getColor(R.color.dgslibrary_test_result_failed));
                        this.activity.isPaused = true;
                        if (this.backgroundColor == -16777216) {
                            this.activity.isDrawn = true;
                        } else {
                            this.activity.isCanceled = true;
                        }
                    } else {
                        AppLog.debug("PixelTestActivity", "onTouchEvent()", "mCorrectTouchPoints.contains(coord) -> True");
                        resultPaint = this.resultPaint;
                        resultPaint.setColor(getContext().getColor(R.color.dgslibrary_test_result_passed));
                    }

                    Iterator<PixelPoint> drawPointsIt = drawPoints.iterator();

                    while (drawPointsIt.hasNext()) {
                        PixelPoint item2 = drawPointsIt.next();
                        Canvas canvas = this.canvas;
                        // Rings are centered half a unitSize in from each point, which is the
                        // center of the dot square for hits; their radius is cellInset.
                        canvas.drawCircle(item2.pixelX + (PixelTestActivity.unitSize / 2), item2.pixelY + (PixelTestActivity.unitSize / 2), PixelTestActivity.cellInset, resultPaint);
                    }

                    this.invalidate();
                    if (!this.activity.isScanning) {
                        pixelTestActivity = this.activity;
                        DelayedRunnable retryRunnable2 = pixelTestActivity.retryRunnable;
                        retryRunnable2.getClass();
                        // retryRunnable fires after gridSize seconds unless another ACTION_DOWN
                        // cancels it first.
                        mainHandler2.postDelayed(retryRunnable2, pixelTestActivity.gridSize * 1000);
                    }
                    return true;

                // 2 is ACTION_MOVE. Moves and all other actions are consumed without grading.
                case 2:
                    return true;

                default:
                    AppLog.debug("PixelTestActivity", "onTouchEvent()", "Switch statement -> default");
                    return true;
            }
        }
    }
}
