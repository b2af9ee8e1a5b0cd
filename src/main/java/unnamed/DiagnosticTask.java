/*
 * Declares a subinterface of BaseTask that adds no members of its own.
 */
package unnamed;

public interface DiagnosticTask extends BaseTask {
}
