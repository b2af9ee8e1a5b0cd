package unnamed;

/** One resolved brand colour (ARGB). */
public final class SingleColor {
    public final Integer value;

    public SingleColor(Integer value) {
        this.value = value;
    }
}
