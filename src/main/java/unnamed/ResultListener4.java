/*
 * Single-method callback that receives a ServiceProvider when a result is ready.
 */
package unnamed;

public interface ResultListener4 {
    void onResult(ServiceProvider serviceProviderAll);
}
