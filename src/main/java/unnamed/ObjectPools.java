/*
 * Holds two shared static instances, each constructed with the argument 10.
 */
package unnamed;

public final class ObjectPools {

    public static final AppLog objectPool = new AppLog(10);
    public static final SchemaBuilderE intPool = new SchemaBuilderE(10);

}
