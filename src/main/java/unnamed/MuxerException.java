package unnamed;

/**
 * Thrown when an error occurs in the muxer.
 */
@SuppressWarnings("ExtendsErrorOrThrowable")
public final class MuxerException extends Exception {

  static {
    // Registers the module name once in the shared module list
    synchronized (MuxerTags.class) {
      if (MuxerTags.registeredModules.add("media3.muxer")) {
        MuxerTags.registeredModulesString = MuxerTags.registeredModulesString + ", media3.muxer";
      }
    }
  }

  /**
   * Creates an instance.
   *
   * @param message The detail message for this exception.
   * @param cause The cause of this exception, or {@code null} if the cause is unknown.
   */
  public MuxerException(String message, Throwable cause) {
    super(message, cause);
  }
}
