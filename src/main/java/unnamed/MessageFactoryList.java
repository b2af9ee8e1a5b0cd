/*
 * Resolves message metadata by asking an ordered array of providers and using the first one that
 * supports the requested type.
 */
package unnamed;

public final class MessageFactoryList
    implements MessageInfoProvider {

    /**
     * The constructor leaves this unset, so it must be assigned before either method is called.
     * Its order decides which provider wins when several support a type.
     */
    public MessageInfoProvider factories[];

    public MessageFactoryList() {
    }

    @Override
    public final MessageInfo2 messageInfoFor(Class messageType) {
        MessageInfoProvider aMessageInfoProvider[] = factories;
        int i = aMessageInfoProvider.length;
        for (int j = 0; j < i; j++) {
            MessageInfoProvider aMessageInfoProvider1 = aMessageInfoProvider[j];
            if (aMessageInfoProvider1.supports(messageType)) {
                return aMessageInfoProvider1.messageInfoFor(messageType);
            }
        }

        // Reached only when no provider matches; the message includes the type's name. The null
        // return below is used only if this call returns normally.
        TaggedCallbacks.throwUnsupported((new StringBuilder()).append("No factory is available for message type: ").append(messageType.getName()).toString());
        return null;
    }

    /**
     * Uses the same first-match scan as messageInfoFor, so it is true exactly when that method
     * would find a provider.
     */
    @Override
    public final boolean supports(Class messageType) {
        MessageInfoProvider aMessageInfoProvider[] = factories;
        int i = aMessageInfoProvider.length;
        for (int j = 0; j < i; j++)
            if (aMessageInfoProvider[j].supports(messageType))
                return true;

        return false;
    }
}
