/*
 * Reads header lines from the source until a blank line, adding each as a name/value pair. A
 * 262144-character budget is passed to each readLine and shrinks by each line's length. A line
 * with no colon gets an empty name and keeps the whole line as its value; a leading colon is
 * stripped.
 */
package unnamed;

import java.io.EOFException;

public final class HeaderReader {
    public final BufferedSourceImpl source;
    public long headerLimit;

    public HeaderReader(BufferedSourceImpl source) {
        this.source = source;
        this.headerLimit = 262144;
    }

    public final Headers readHeaders() throws EOFException {
        HeadersBuilder builder = new HeadersBuilder(0);
        while (true) {
            String line = this.source.readLine(this.headerLimit);
            this.headerLimit -= line.length();
            if (line.length() == 0) {
                return Lists.build(builder);
            }
            int colon = StringUtils.indexOfChar(line, ':', 1, 4);
            if (colon != -1) {
                String substring = line.substring(0, colon);
                String substring2 = line.substring(colon + 1);
                Lists.add(builder, substring, substring2);
            } else if (line.charAt(0) == ':') {
                String substring3 = line.substring(1);
                Lists.add(builder, "", substring3);
            } else {
                Lists.add(builder, "", line);
            }
        }
    }
}
