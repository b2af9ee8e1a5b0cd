/*
 * Declares four callback methods and one shared SchemaBuilderB instance built from 24.
 */
package unnamed;

public interface Callbacks {
    public static final SchemaBuilderB BUFFER_POOL = new SchemaBuilderB(24);

    void onEvent(ErrorWrapper arg1);

    void onError(ButtonHolder arg1);

    void onRequest(MediaBuffer arg1) throws Exception;

    void onStart();
}
