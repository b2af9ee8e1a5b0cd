package unnamed;

import java.io.IOException;

/**
 * A host command handler: reads the request payload from the reader, writes its reply to the
 * writer and returns the result code that precedes the reply.
 */
public interface Command {
    int execute(ByteReader reader, TlvWriter writer) throws IOException;
}
