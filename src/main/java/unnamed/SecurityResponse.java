package unnamed;

import java.util.List;

/** The security update answer: its status code (0 is valid), whether an update is out, and the updates. */
public final class SecurityResponse {
    public int statusCode;
    public boolean updateAvailable;
    public List<Object> items;
}
