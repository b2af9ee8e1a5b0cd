package unnamed;

/** One open-source dependency listed on the licences screen. */
public final class OpenSourceDependency {
}
