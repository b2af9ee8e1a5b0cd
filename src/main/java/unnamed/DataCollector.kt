package unnamed

// Collects the data flow into the shared reference held by the source.
suspend fun collectInto(source: CollectorSource) {
    source.dataHolder.getData().execute(AtomicReferenceCollector(source.ref))
}

/**
 * Unlike collectInto, this leaves source.ref untouched and returns the value directly.
 */
suspend fun awaitData(source: CollectorSource): Any? {
    return firstValue(source.dataHolder.getData())
}
