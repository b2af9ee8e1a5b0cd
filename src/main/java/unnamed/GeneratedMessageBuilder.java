/*
 * Copy-on-write builder over a message type: it keeps an immutable default instance and a working
 * instance. buildPartial freezes the working instance in place and returns it, so callers that
 * keep editing must call ensureMutableInstance first, which merges the frozen contents into a
 * fresh mutable copy. build adds an initialization check, and clone shares the frozen instance
 * with a new builder.
 */
package unnamed;

public abstract class GeneratedMessageBuilder implements Cloneable {
    public final GeneratedMessage defaultInstance;
    public GeneratedMessage instance;

    public GeneratedMessageBuilder(GeneratedMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        // Construction fails if the default is mutable; the working copy comes from
        // newMutableInstance.
        if(defaultInstance.isMutable()) {
            Assertions.illegalArgument("Default instance must be immutable.");
            throw null;
        }
        this.instance = defaultInstance.newMutableInstance();
    }

    public final GeneratedMessage build() {
        GeneratedMessage result = buildPartial();
        GeneratedMessage self = result;
        self.getClass();
        if(GeneratedMessage.isInitialized(self, true)) {
            return result;
        } else {
            throw new MessageNotInitializedException();
        }
    }

    public final GeneratedMessage buildPartial() {
        GeneratedMessage original = this.instance;
        boolean isMutable = original.isMutable();
        // Already frozen: repeated calls return the same object without freezing again.
        if(!isMutable) {
            return original;
        }

        GeneratedMessage self = original;
        self.getClass();
        SchemaRegistry instance = SchemaRegistry.INSTANCE;
        instance.getClass();
        instance.schemaFor(original.getClass()).makeImmutable(original);
        original.makeImmutable();

        return this.instance;
    }

    public final void ensureMutableInstance() {
        boolean isMutable = this.instance.isMutable();
        if(!isMutable) {
            GeneratedMessage fresh = this.defaultInstance.newMutableInstance();
            GeneratedMessage old = this.instance;
            SchemaRegistry instance = SchemaRegistry.INSTANCE;
            instance.getClass();
            instance.schemaFor(fresh.getClass()).mergeFrom(fresh, old);
            this.instance = fresh;
        }
    }

    @Override
    public final Object clone() {
        GeneratedMessageBuilder self = (GeneratedMessageBuilder) defaultInstance.dynamicMethod(5);
        // Both builders now point at one frozen instance, so neither may edit it without first
        // calling ensureMutableInstance.
        self.instance = buildPartial();
        GeneratedMessageBuilder result = self;
        return result;
    }
}
