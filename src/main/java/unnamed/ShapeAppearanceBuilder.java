/*
 * Collects four corner treatments, four corner sizes and four edge styles and copies them into a
 * new ShapeAppearance on build. The no-argument constructor fills every slot with a default: a
 * DefaultCorner, a zero FixedCornerSize and an EdgeStyle(0). The int constructor leaves all twelve
 * null. The fields are public, so callers customise a shape by assigning them before build.
 */
package unnamed;

public final class ShapeAppearanceBuilder
{
    //== CLASS_CONSTRUCTORS ======================================================================
    public ShapeAppearanceBuilder() {
        // Each slot gets its own new instance, so no two corners share a corner, size or edge
        // object.
        this.topLeftCorner = new DefaultCorner();
        this.topRightCorner = new DefaultCorner();
        this.bottomRightCorner = new DefaultCorner();
        this.bottomLeftCorner = new DefaultCorner();
        this.topLeftCornerSize = new FixedCornerSize(0.0F);
        this.topRightCornerSize = new FixedCornerSize(0.0F);
        this.bottomRightCornerSize = new FixedCornerSize(0.0F);
        this.bottomLeftCornerSize = new FixedCornerSize(0.0F);
        this.topLeftEdge = new EdgeStyle(0);
        this.topRightEdge = new EdgeStyle(0);
        this.bottomRightEdge = new EdgeStyle(0);
        this.bottomLeftEdge = new EdgeStyle(0);
    }

    // leaves every field unset
    public ShapeAppearanceBuilder(int ignored) {
    }
    //== OTHER_METHODS ===========================================================================
    public final ShapeAppearance build() {
        // build copies references, not objects. Two builds from one builder share the same part
        // instances, and reassigning a builder field later does not change an appearance already
        // built.
        ShapeAppearance versionShapeAppearanceParam = new ShapeAppearance(0);
        versionShapeAppearanceParam.topLeftCorner = this.topLeftCorner;
        versionShapeAppearanceParam.topRightCorner = this.topRightCorner;
        versionShapeAppearanceParam.bottomRightCorner = this.bottomRightCorner;
        versionShapeAppearanceParam.bottomLeftCorner = this.bottomLeftCorner;
        versionShapeAppearanceParam.topLeftCornerSize = this.topLeftCornerSize;
        versionShapeAppearanceParam.topRightCornerSize = this.topRightCornerSize;
        versionShapeAppearanceParam.bottomRightCornerSize = this.bottomRightCornerSize;
        versionShapeAppearanceParam.bottomLeftCornerSize = this.bottomLeftCornerSize;
        versionShapeAppearanceParam.topLeftEdge = this.topLeftEdge;
        versionShapeAppearanceParam.topRightEdge = this.topRightEdge;
        versionShapeAppearanceParam.bottomRightEdge = this.bottomRightEdge;
        versionShapeAppearanceParam.bottomLeftEdge = this.bottomLeftEdge;
        return versionShapeAppearanceParam;
    }
    
    //== FIELDS ==================================================================================
    public AbstractTask topLeftCorner;
    /**
     * Typed AbstractTask, so any subclass of it, ShapeBase included, can be assigned here.
     */
    public AbstractTask topRightCorner;
    public AbstractTask bottomRightCorner;
    public AbstractTask bottomLeftCorner;
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;
    public EdgeStyle topLeftEdge;
    public EdgeStyle topRightEdge;
    public EdgeStyle bottomRightEdge;
    public EdgeStyle bottomLeftEdge;
}
