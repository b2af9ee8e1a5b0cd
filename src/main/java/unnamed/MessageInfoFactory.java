/*
 * Supplies message info for message classes, with behaviour chosen by kind. The shared INSTANCE
 * uses kind 0, which works only on GeneratedMessage subclasses; every other kind rejects the call.
 */
package unnamed;

public final class MessageInfoFactory implements MessageInfoProvider {
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory(0);
    public final int kind;

    public MessageInfoFactory(int kind) {
        this.kind = kind;
    }

    @Override // unnamed.MessageInfoProvider
    public final MessageInfo2 messageInfoFor(Class cls) {
        switch (this.kind) {
            case 0: {
                MessageInfo2 messageInfo = null;
                // Takes the class's default instance from GeneratedMessage.defaultInstance and
                // calls invokeMethod(3) on it. Any exception raised there is passed, together with
                // the class name, to CallbackAwaiter.throwRuntime.
                if (GeneratedMessage.class.isAssignableFrom(cls)) {
                    try {
                        messageInfo = (MessageInfo2) GeneratedMessage.defaultInstance(cls.asSubclass(GeneratedMessage.class)).invokeMethod(3);
                    } catch (Exception e) {
                        CallbackAwaiter.throwRuntime("Unable to get message info for ".concat(cls.getName()), e);
                    }
                } else {
                    // Classes not assignable to GeneratedMessage go to Assertions.fail with the
                    // class name.
                    Assertions.fail("Unsupported message type: ".concat(cls.getName()));
                }
                return messageInfo;
            }
            default:
                throw new IllegalStateException("This should never be called.");
        }
    }

    /**
     * Agrees with messageInfoFor: kind 0 accepts GeneratedMessage subclasses and every other kind
     * supports nothing.
     */
    @Override // unnamed.MessageInfoProvider
    public final boolean supports(Class cls) {
        switch (this.kind) {
            case 0:
                return GeneratedMessage.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }
}
