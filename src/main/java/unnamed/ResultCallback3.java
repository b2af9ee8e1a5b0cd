/*
 * Callback reporting either a success value or a failure Throwable.
 */
package unnamed;

public interface ResultCallback3 {

    void onSuccess(Object any);
    void onFailure(Throwable error);
}
