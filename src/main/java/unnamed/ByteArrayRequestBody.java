/*
 * Request body backed by a byte array. It reports the stored length as its content length,
 * declares no media type, and writes the array to the sink with that same count.
 */
package unnamed;

public final class ByteArrayRequestBody extends RequestPayload {
    public final int contentLength;
    public final byte[] content;

    public ByteArrayRequestBody(int i, byte[] bArr) {
        this.contentLength = i;
        this.content = bArr;
    }

    @Override // unnamed.RequestPayload
    public final long contentLength() {
        return (long) this.contentLength;
    }

    @Override // unnamed.RequestPayload
    public final MediaType contentType() {
        return null;
    }

    @Override // unnamed.RequestPayload
    public final void writeTo(ByteSink byteSink) {
        byteSink.write(this.contentLength, this.content);
    }
}
