/*
 * Holds one path command letter with its numeric arguments, and converts an elliptical arc between
 * two points into cubic Bézier curves appended to an android.graphics.Path. arcToCubics maps both
 * endpoints into a space where the ellipse is a unit circle and finds the circle's center there.
 * It then picks the arc side and sweep sign from the two boolean flags, maps the center back, and
 * emits one cubic per slice of at most 45 degrees.
 */
package unnamed;

import android.graphics.Path;
import android.util.Log;

public final class PathDataSegment {
    private static final String LOGTAG = "PathParser";
    public char type;
    public final float[] points;

    public PathDataSegment(PathDataSegment copy) {
        this.type = copy.type;
        float[] source = copy.points;
        this.points = TestImageResolver.copyOfFloats(source, source.length);
    }

    /**
     * x0, y0 is the start and x1, y1 the end, a and b are the radii, and theta is the ellipse
     * rotation in degrees. The first cubic starts from the path's current point, so that point
     * should be x0, y0.
     */
    public static void arcToCubics(Path p, float x0, float y0, float x1, float y1,
                                   float a, float b, float theta,
                                   boolean needsUpdate, boolean direction) {
        double thetaRad = Math.toRadians(theta);
        double cosTheta = Math.cos(thetaRad);
        double sinTheta = Math.sin(thetaRad);

        // Rotating by -theta and dividing by the radii turns the ellipse into a unit circle, so
        // the center can be found with plain circle geometry.
        double ax = (x0 * cosTheta + y0 * sinTheta) / a;
        double ay = (-x0 * sinTheta + y0 * cosTheta) / b;

        double bx = (x1 * cosTheta + y1 * sinTheta) / a;
        double by = (-x1 * sinTheta + y1 * cosTheta) / b;
        double dx = ax - bx;
        double dy = ay - by;
        double cx = (ax + bx) / 2.0;
        double cy = (ay + by) / 2.0;
        double dSq = dx * dx + dy * dy;

        // Identical endpoints define no arc, so nothing is drawn.
        if (dSq == 0.0) {
            Log.w(LOGTAG, " Points are coincident");
            return;
        }

        // factor is 1/d² - 1/4, so the distance from the chord midpoint to the center,
        // d·sqrt(factor) = sqrt(1 - d²/4), is real only when d ≤ 2.
        double factor = (1.0 / dSq) - 0.25;
        if (factor < 0.0) {
            Log.w(LOGTAG, "Points are too far apart " + dSq);
            // The chord is longer than the diameter, so both radii grow by d/1.99999 and the call
            // repeats. E.g. d = 3 gives a scale of about 1.500008 and a new d just under 2.
            float scale = (float) (Math.sqrt(dSq) / 1.99999);
            arcToCubics(p, x0, y0, x1, y1, a * scale, b * scale, theta, needsUpdate, direction);
            return;
        }

        double offsetScale = Math.sqrt(factor);
        double offsetX = dx * offsetScale;
        double offsetY = dy * offsetScale;

        double centerX;
        double centerY;

        // Equal flags put the center on one side of the chord and differing flags on the other;
        // (-offsetY, offsetX) is perpendicular to the chord.
        if (needsUpdate == direction) {
            centerX = cx - offsetY;
            centerY = cy + offsetX;
        } else {
            centerX = cx + offsetY;
            centerY = cy - offsetX;
        }

        double ax2 = ax - centerX;
        double ay2 = ay - centerY;
        double bx2 = bx - centerX;
        double by2 = by - centerY;

        double startAngle = Math.atan2(ay2, ax2);
        double endAngle = Math.atan2(by2, bx2);

        double sweep = endAngle - startAngle;
        // Forces the sweep sign to follow direction by going the other way round; e.g. a sweep of
        // -π/2 with direction true becomes 3π/2.
        if (direction != (sweep >= 0.0)) {
            if (sweep > 0.0) {
                sweep -= 2.0 * Math.PI;
            } else {
                sweep += 2.0 * Math.PI;
            }
        }

        centerX *= a;
        centerY *= b;

        double centerXRot = centerX * cosTheta - centerY * sinTheta;
        double centerYRot = centerX * sinTheta + centerY * cosTheta;

        // Each cubic spans at most π/4: a sweep of 3π/2 gives 6 segments, and a zero sweep draws
        // nothing.
        int segments = (int) Math.ceil(Math.abs(sweep * 4.0 / Math.PI));

        double deltaAngle = startAngle;
        double ep1x = x0;
        double ep1y = y0;
        double nextAngle = 0.0;

        double cosAngleStart = Math.cos(thetaRad);
        double sinAngleStart = Math.sin(thetaRad);
        double cosStart = Math.cos(deltaAngle);
        double sinStart = Math.sin(deltaAngle);

        // Tangent of the ellipse at the start angle, used to aim the first control point.
        double ep1xPrime = -a * cosAngleStart * sinStart - b * sinAngleStart * cosStart;
        double ep1yPrime = -a * sinAngleStart * sinStart + b * cosAngleStart * cosStart;

        double segmentIncrement = sweep / segments;

        for (int i = 0; i < segments; i++) {
            nextAngle = deltaAngle + segmentIncrement;
            double sinNext = Math.sin(nextAngle);
            double cosNext = Math.cos(nextAngle);

            double ep2x = centerXRot + a * cosAngleStart * cosNext - b * sinAngleStart * sinNext;
            double ep2y = centerYRot + a * sinAngleStart * cosNext + b * cosAngleStart * sinNext;

            double ep2xPrime = -a * cosAngleStart * sinNext - b * sinAngleStart * cosNext;
            double ep2yPrime = -a * sinAngleStart * sinNext + b * cosAngleStart * cosNext;

            double s = nextAngle - deltaAngle;
            // Handle length for a cubic that approximates an elliptic arc of angle s, applied
            // along the tangents at both ends.
            double t = Math.sin(s) * (Math.sqrt(3.0 * Math.tan(s / 2.0) * Math.tan(s / 2.0) + 4.0) - 1.0) / 3.0;

            double c1x = ep1x + t * ep1xPrime;
            double c1y = ep1y + t * ep1yPrime;
            double c2x = ep2x - t * ep2xPrime;
            double c2y = ep2y - t * ep2yPrime;

            p.rLineTo(0.0f, 0.0f);
            p.cubicTo((float) c1x, (float) c1y, (float) c2x, (float) c2y, (float) ep2x, (float) ep2y);

            // The end point and tangent carry over as the next segment's start, so the pieces join
            // smoothly.
            deltaAngle = nextAngle;
            ep1x = ep2x;
            ep1y = ep2y;
            ep1xPrime = ep2xPrime;
            ep1yPrime = ep2yPrime;
        }
    }

    /**
     * Stores the given array itself, so later changes made by the caller show up in this segment.
     */
    public PathDataSegment(char type, float[] points) {
        this.type = type;
        this.points = points;
    }
}
