/*
 * Static throw helpers that each build an exception, usually with a message joined from their
 * arguments, and throw it, so none of them returns normally. Because they are declared void,
 * callers that must produce a value still need their own return or throw after the call, as
 * PrimitiveValue does with its return null. The class also serves as a small tagged object: five
 * shared instances carry tags 12 to 16, and the final int tag is the only instance state.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlinx.serialization.UnknownFieldException;

/**
 * Throw helpers shared by many classes, and tagged instances. The callback interfaces the merged
 * class served (Firebase transport and Crashlytics callbacks, a vendor pass listener) are kept in
 * TaggedCallbacksLibraryCopies: nothing the app runs uses them.
 */
public final class TaggedCallbacks {
    /**
     * Shared instances with tags 12 to 16; two instances with the same tag are still different
     * objects, since no equals is defined.
     */
    public static final TaggedCallbacks TAG_12 = new TaggedCallbacks(12);
    public static final TaggedCallbacks TAG_13 = new TaggedCallbacks(13);
    public static final TaggedCallbacks TAG_14 = new TaggedCallbacks(14);
    public static final TaggedCallbacks TAG_15 = new TaggedCallbacks(15);
    public static final TaggedCallbacks TAG_16 = new TaggedCallbacks(16);
    public final int tag;

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwUnknownFieldIndex(
            final int i
    ) {
        // The message text comes from Strings.withNumber with the index and this prefix.
        throw new UnknownFieldException(Strings.withNumber(i
                , "An unknown field for index "));
    }

    public static void throwNullPointer(
            final String string
    ) {
        throw new NullPointerException(
                string);
    }


    public static void throwIllegalArgumentWithValues(
            final String name,
            final Object methodName,
            final Object suffix,
            final Object signature
    ) {
        // Parts are joined with no separators through StringBuilder.append, which prints a null
        // argument as "null".
        throw new IllegalArgumentException(
                new StringBuilder(name).append(methodName)
                        .append(suffix).append(signature).toString());
    }


    public static void throwIllegalArgumentWithFourValues(
            final String name,
            final Object methodName,
            final Object fieldName,
            final Object valuesArraySuffix,
            final Object brace
    ) {
        // Same joining as the three-part form, with one extra trailing part.
        throw new IllegalArgumentException(
                new StringBuilder(name).append(methodName)
                        .append(fieldName).append(valuesArraySuffix).append(brace).toString());
    }

    public static void throwRuntimeWithCause(
            final String name,
            final Object methodName,
            final Throwable cause
    ) {
        // Only the name and methodName form the message; the cause is kept as the exception's
        // cause.
        throw new RuntimeException(new StringBuilder(
                name).append(methodName)
                .toString(), cause);
    }

    public static void throwRuntime(
            final String message,
            final Throwable cause
    ) {
        throw new RuntimeException(message, cause);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwUnsupported(
            final String message
    ) {
        throw new UnsupportedOperationException(message);
    }

    public static void throwIllegalArgumentPair(
            final String object,
            final Object objectArray,
            final Object isArrayObject
    ) {
        // Joins three parts with no separators into the message.
        throw new IllegalArgumentException(
                new StringBuilder(object).append(objectArray).append(isArrayObject).toString());
    }

    public static void throwIllegalState(
            final String string,
            final Object isArrayObject,
            final Object isObject,
            final Object isArrayMessageInfoObject,
            final Object messageInfoDefaultObject
    ) {
        // Joins five parts into the message, with no separators.
        throw new IllegalStateException(
                new StringBuilder(string).append(isArrayObject).append(isObject)
                        .append(isArrayMessageInfoObject).append(messageInfoDefaultObject).toString());
    }



    public TaggedCallbacks(final int tag) {
        super();
        this.tag = tag;
    }

    /**
     * Only the tag is stored; the first argument has no effect on the instance.
     */
    public TaggedCallbacks(final Object owner, final int tag) {
        this.tag = tag;
    }

}
