/*
 * Serializable check setting that pairs an id with options and a category. The category defaults
 * to the one CheckCategories derives from the id. The four-argument constructor serves
 * deserialization, using a bitmask of present fields. write skips values equal to their defaults
 * unless the output asks for defaults. equals and hashCode ignore the category.
 */
package unnamed;

import java.io.Serializable;

public final class CheckConfig implements Serializable {

    public static final CheckConfigCompanion Companion = new CheckConfigCompanion();
    /**
     * Only the category slot at index 2 has a lazily created serializer; id and options stay null
     * because write handles them with writeIntElement and OptionsSerializer directly.
     */
    public static final LazyRef[] childSerializers = new LazyRef[]{
        null,
        null,
        CoroutineUtils.lazy(LazyMode.PUBLICATION, new SerializerLazyInit(4))
    };
    @JsonName("id")
    private final int checkId;
    @JsonName("options")
    private final Options options;
    public final CheckCategory category;

    /**
     * Bit 1 of seen0 marks id, bit 2 options and bit 4 category, and id is required. For example,
     * seen0=1 yields Options(0) and the category derived from checkId. Without the id,
     * throwMissingFields is called, and the throw is reached only if that call returns.
     */
    public CheckConfig(int seen0, int checkId, Options options, CheckCategory category) {
        if (1 == (seen0 & 1)) {
            this.checkId = checkId;
            if ((seen0 & 2) == 0) {
                this.options = new Options(0);
            } else {
                this.options = options;
            }

            if ((seen0 & 4) == 0) {
                this.category = CheckCategories.fromId(checkId);
            } else {
                this.category = category;
            }

        } else {
            RuntimeChecks.throwMissingFields(seen0, 1, CheckConfigSerializer.INSTANCE.getDescriptor());
            throw null;
        }
    }

    public CheckConfig(int checkId, Options options) {
        super();
        this.checkId = checkId;
        this.options = options;
        // Derived from the id, matching deserialization when the category field is absent.
        this.category = CheckCategories.fromId(this.checkId);
    }

    // Writes only the fields that differ from their defaults, unless defaults are requested.
    public static final void write(CheckConfig self, CompositeWriter output, TypeDescriptor descriptor) {
        int checkId = self.checkId;
        CheckCategory category = self.category;
        output.writeIntElement(0, checkId, descriptor);
        // Options equal to Options(0) are omitted unless defaults are requested, which relies on
        // Options implementing equals.
        if (output.shouldEncodeElementDefault(descriptor) || !Objects2.areEqual(self.options, new Options(0))) {
            output.writeSerializableElement(descriptor, 1, OptionsSerializer.INSTANCE, self.options);
        }

        // The category is written only when defaults are requested or it is not the same object
        // fromId returns, so a derived category is rebuilt by the constructor on read.
        if (!output.shouldEncodeElementDefault(descriptor)) {
            int id = self.checkId;
            if (category == CheckCategories.fromId(id)) {
                return;
            }
        }

        output.writeSerializableElement(descriptor, 2, (ValueSerializer) childSerializers[2].getValue(), category);
    }

    public final int getCheckId() {
        return checkId;
    }

    public final Options getOptions() {
        return this.options;
    }

    @Override
    public boolean equals(Object o) {
        // The category is not compared, so configs with the same id and options are equal even
        // with different categories; hashCode is consistent with this.
        if (this != o) {
            if (!(o instanceof CheckConfig)) {
                return false;
            } else if (this.checkId != ((CheckConfig) o).checkId) {
                return false;
            } else if (!Objects2.areEqual(this.options, ((CheckConfig) o).options)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        return this.options.hashCode() + this.checkId * 31;
    }

    @Override
    public String toString() {
        return "CheckConfig(id=" + this.checkId + ", options=" + this.options + ")";
    }
}
