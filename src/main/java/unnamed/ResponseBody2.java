/*
 * HTTP body over a ByteContent. Its length is the content's size, its media type is the one given,
 * and writeTo passes the whole content to the sink in one write call.
 */
package unnamed;

public final class ResponseBody2 extends HttpBody {
    public final MediaTypeInfo contentType;
    public final ByteContent source;



    public ResponseBody2(MediaTypeInfo contentType, ByteContent source) {
        this.contentType = contentType;
        this.source = source;
    }

    @Override
    public long contentLength() {
        // size() is widened to long as contentLength requires.
        return (long)this.source.size();
    }

    @Override
    public MediaTypeInfo contentType() {
        return this.contentType;
    }

    @Override
    public void writeTo(ByteSink sink) {
        sink.write(this.source);
    }
}
