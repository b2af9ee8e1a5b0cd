package unnamed;

import java.util.List;

/**
 * Converts a {@link List} into a {@link Serializer}.
 */
public abstract class ListConverter {

  /**
   * Create  {@link Serializer} from the specified {@link List}
   *
   * @param sourceList The source list
   */
  public abstract Serializer convert(List sourceList);
}
