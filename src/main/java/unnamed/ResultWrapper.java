/*
 * A builder subtype that only hands the given message to its superclass.
 */
package unnamed;

public final class ResultWrapper extends GeneratedMessageBuilder {

    public ResultWrapper(GeneratedMessageBase generatedMessage) {
        super(generatedMessage);
    }

}
