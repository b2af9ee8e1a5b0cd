/*
 * Holds the suspended state of BrandedEnums.writeFile between resumptions: the resumed result, the
 * state label, a saved long and the open output stream. invokeSuspend stores the result, sets the
 * label's sign bit and re-enters writeFile with itself.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;

public final class FileSaveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BrandedEnums owner;
    public long savedLong;
    public FileOutputStream outputStream;

    public FileSaveContinuation(BrandedEnums brandedEnums, ContinuationImpl completion) {
        super(completion);
        this.owner = brandedEnums;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.writeFile(null, this);
    }
}
