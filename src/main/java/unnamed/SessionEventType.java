/*
 * Session event kinds encoded by number: getNumber returns the fixed code, 0 for
 * EVENT_TYPE_UNKNOWN and 1 for SESSION_START.
 */
package unnamed;

import com.google.firebase.encoders.json.NumberedEnum;

public enum SessionEventType implements NumberedEnum
{

    EVENT_TYPE_UNKNOWN(0), SESSION_START(1);
    
    public final int code;
    
    SessionEventType(int code)
    {
        this.code = code;
    }
    
    @Override
    public final int getNumber()
    {
        return code;
    }
}
