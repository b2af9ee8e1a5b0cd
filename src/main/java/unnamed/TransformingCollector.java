/*
 * Wraps an upstream source. Each execute call wraps the given collector in a FoldStateCollector
 * built from the transform and processor, then runs the upstream with it.
 */
package unnamed;

public final class TransformingCollector implements SuspendCallback {
    public final SuspendCallback upstream;
    public final Transform transform;
    public final Processor processor;

    public TransformingCollector(SuspendCallback upstream, Transform transform, Processor processor) {
        this.upstream = upstream;
        this.transform = transform;
        this.processor = processor;
    }

    @Override
    public final Object execute(Mapper collector, ne0 continuation) {
        FoldStateCollector foldStateCollector = new FoldStateCollector(collector, transform, processor);
        Object obj = upstream.execute(foldStateCollector, continuation);
        // The marker returned by ir1.e() is handed back unchanged; any other upstream result is
        // replaced by or3.a.
        if (obj == ir1.e()) {
            return obj;
        }

        return or3.a;
    }
}
