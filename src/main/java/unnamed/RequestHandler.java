/*
 * Callback contract receiving a SourceData together with its ExecutionOutcome in one call.
 */
package unnamed;

public interface RequestHandler {

    void handle(SourceData source, ExecutionOutcome outcome);
}
