package unnamed;

public abstract class BaseFilter {
    static {
        // Reading both instances makes sure their classes are initialized first.
        Object defaults = FilterDefaults.INSTANCE;
        Object extras = FilterExtras.INSTANCE;
    }

    public abstract FilterResult build();

    /**
     * Accepts every target unless a subclass narrows it.
     */
    public boolean accepts(FilterTarget target, FilterContext context) {
        return true;
    }
}
