/*
 * AutoCloseable source that produces an SqlStatement for a given SQL string.
 */
package unnamed;

public interface SessionOpener extends AutoCloseable {
  SqlStatement openSession(String sql);
}
