/*
 * Function that evaluates a fixed GraphVertex against each input node through the service's
 * evaluator.
 */
package unnamed;

import java.util.function.Function;

public final class ServiceFunction implements Function {

    public final BaseFilter service;
    public final GraphVertex argument;

    public ServiceFunction(BaseFilter service, GraphVertex argument) {
        this.service = service;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object value) {
        // The input must be a GraphNode; anything else throws ClassCastException.
        GraphNode node = (GraphNode) value;
        return this.service.evaluator.evaluate(this.argument, node);
    }
}
