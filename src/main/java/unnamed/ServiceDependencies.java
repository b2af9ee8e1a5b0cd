/*
 * Rejects null for all four constructor arguments by calling getClass, which throws on null, then
 * stores only the zoom controller as dependency.
 */
package unnamed;

public final class ServiceDependencies {
    public final ZoomController2 dependency;


    public ServiceDependencies(ZoomController2 zoomController, Settings3 settings, EventBus eventBus,
                               DeviceTask task) {
        zoomController.getClass();
        settings.getClass();
        eventBus.getClass();
        task.getClass();

        this.dependency = zoomController;

    }
}
