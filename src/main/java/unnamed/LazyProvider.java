/*
 * Returns one of three values computed from a ClassDescriptorBuilder, chosen by kind. Kind 0 gives
 * the element source's elements, or a shared empty array if there is no source. Kind 1 compacts an
 * empty list when a source exists, and null otherwise. Any other kind hashes the builder together
 * with its resolved element descriptors.
 */
package unnamed;

import java.util.ArrayList;

public final class LazyProvider implements LazySupplier {
    public final int kind;
    public final ClassDescriptorBuilder builder;

    public LazyProvider(ClassDescriptorBuilder builder2, int kind2) {
        this.kind = kind2;
        this.builder = builder2;
    }

    @Override
    public final Object get() {
        int kind2 = this.kind;
        ClassDescriptorBuilder builder2 = this.builder;
        switch (kind2) {
            case 0:
                ElementSource source = builder2.elementSource;
                return source != null ? source.elements() : EmptyArrays.ELEMENTS;
            case 1:
                return ArrayUtils.compact(builder2.elementSource != null ? new ArrayList<>(0) : null);
            default:
                return DescriptorHashing.hash(builder2, (ElementDescriptor[]) builder2.elementDescriptors.getValue());
        }
    }
}
