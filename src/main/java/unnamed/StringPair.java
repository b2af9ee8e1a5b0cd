package unnamed;

import java.util.Objects;

/**
 * Pair of a normalized name and a tag stored as given, with value equality over both fields.
 */
public final class StringPair {
  public final String name;
  public final String tag;

  static {
    StringNormalizer.register(0);
    StringNormalizer.register(1);
  }

  public StringPair(String str, String str1) {
    this.name = StringNormalizer.normalize(str);
    this.tag = str1;
  }

  @Override
  public final boolean equals(Object other) {
    if(this == other) {
      return true;
    }
    if(other != null && StringPair.class == other.getClass()) {
      StringPair pair = (StringPair)other;
      return Objects.equals(this.name, pair.name) && Objects.equals(this.tag, pair.tag);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // tag is used without a null check, so a null tag throws here; a null name adds 0.
    int v = this.tag.hashCode();
    String s = this.name;
    return (s == null ? 0 : s.hashCode()) + v * 0x1F;
  }
}
