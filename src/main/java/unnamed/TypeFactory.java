/*
 * A converter with a fixed Type. For each parser it creates a ResultHolder, registers a
 * ResultCallback on the parser that points at that holder, and returns the holder.
 */
package unnamed;

import java.lang.reflect.Type;

public final class TypeFactory implements Converter {
    public final int kind;
    public final Type type;

    public TypeFactory(int kind, Type type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public final Type getType() {
        int kind = this.kind;
        return type;
    }

    @Override
    public final Object createResult(Parser parser) {
        // kind 0 gives the callback the variant 0, and any other kind gives it 1, so only two
        // behaviors exist.
        switch (kind) {
            case 0:
                ResultHolder resultHolder = new ResultHolder(parser);
                parser.addCallback(new ResultCallback(resultHolder, 0));
                return resultHolder;
            default:
                ResultHolder resultHolder2 = new ResultHolder(parser);
                parser.addCallback(new ResultCallback(resultHolder2, 1));
                return resultHolder2;
        }
    }
}
