/*
 * Immutable value made of a stream id, a surface and a graph, with equality, hashing and a string
 * form built over all three fields.
 */
package unnamed;

public final class ConfiguredOutput {
    public final int streamId;
    public final vn0 deferrableSurface;
    public final ky graph;

    public ConfiguredOutput(int streamId, vn0 deferrableSurface, ky graph) {
        this.streamId = streamId;
        this.deferrableSurface = deferrableSurface;
        this.graph = graph;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ConfiguredOutput)) return false;

        ConfiguredOutput other = (ConfiguredOutput) obj;
        // The surface is compared through Objects2.a but the graph only by reference, so two
        // distinct graph objects make outputs unequal even if they would compare equal.
        return streamId == other.streamId
                && Objects2.a(deferrableSurface, other.deferrableSurface)
                && graph == other.graph;
    }

    public final int hashCode() {
        int result = streamId * 31;
        // Hash is (streamId*31 + surfaceHash)*31 + graphHash, e.g. id 2 gives (62 + s)*31 + g; a
        // null surface or graph throws NullPointerException here.
        result = (result + deferrableSurface.hashCode()) * 31;
        return result + graph.hashCode();
    }

    public final String toString() {
        return "ConfiguredOutput(streamId=" + w83.a(streamId) + ", deferrableSurface=" + deferrableSurface + ", graph=" + graph + ")";
    }
}
