package unnamed;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads and writes one object type in file storage. create supplies a fresh value.
 */
public interface ObjectSerializer {

    Object create();

    /**
     * Throws CorruptedDataException when the stored bytes cannot be read back.
     */
    Object read(FileInputStream fileInputStream) throws CorruptedDataException;

    void write(Object obj, OutputSink output) throws IOException;
}
