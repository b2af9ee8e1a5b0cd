/*
 * Packs several unrelated one-argument functions into one class, and the t chosen at construction
 * selects which one apply runs. The functions map trigger file names to integer codes, read a file
 * into an Optional, wrap lists read-only, turn nodes into text, and create fresh maps or wrapper
 * objects. Each branch casts its argument to the type it needs, so passing the wrong type for a
 * given t throws ClassCastException.
 */
package unnamed;

import android.util.JsonReader;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public final class SwitchFunction implements Function {
    public final int t;

    public SwitchFunction(int t) {
        this.t = t;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.t) {
            case 0: {
                File file = (File) obj;
                String pathname = file.getName();

                // Only whole names match: trigger-type-oom gives 7, trigger-type-anomaly gives 8,
                // and anything else gives 0.
                switch (pathname) {
                    case "trigger-type-anomaly":
                        return Integer.valueOf(8);
                    case "trigger-type-oom":
                        return Integer.valueOf(7);
                    default:
                        return Integer.valueOf(0);
                }
            }

            case 1: {
                File file = (File) obj;
                Optional optional;
                try {
                    String fileContents = zh0.f(file);

                    di info;
                    // A parse IllegalStateException is turned into IOException, so the one handler
                    // below logs both read and parse failures and returns Optional.empty().
                    try (JsonReader reader = new JsonReader(new StringReader(fileContents))) {
                        info = xh0.h(reader);
                    } catch (IllegalStateException exception) {
                        throw new IOException(exception);
                    }

                    optional = a80.i(info);
                } catch (IOException exception) {
                    Log.w("FirebaseCrashlytics", "Unable to read the Profiling Manager file ", exception);
                    optional = Optional.empty();
                }

                return optional;
            }

            case 2: {
                List list = (List) obj;
                // A read-only view; later changes to the backing list still show through.
                return Collections.unmodifiableList(list);
            }

            case 3: {
                Node child = (Node) obj;
                // Text nodes give their whole text, br elements a newline, and all other nodes an
                // empty string.
                return (Object) (child instanceof TextNode
                        ? ((TextNode) child).getWholeText()
                        : child.nameIs("br") ? "\n" : "");
            }

            case 4:
                // The argument is ignored; each call gets a new map that compares keys by
                // identity.
                return new IdentityHashMap();

            case 5:
                return ((Node) obj).v();

            case 6:
                return new da3((lz0) obj, 1);

            case 7:
                return new ea3((lz0) obj);

            case 8: {
                StringJoiner tokenHolder = (StringJoiner) obj;
                String firstToken = StringUtil.releaseBuilder(tokenHolder.sb);
                // Clears the holder's reference to the builder handed to releaseBuilder above.
                tokenHolder.sb = null;
                return (Object) firstToken;
            }

            default: {
                // The cast still fails for a non-String argument, even though the value is unused
                // and a new empty HashMap is returned.
                String name = (String) obj;
                HashMap newMap = new HashMap();
                return (Object) newMap;
            }
        }
    }
}
