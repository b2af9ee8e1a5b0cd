package unnamed;

/**
 * A suggested fix listed with a test case result. Nothing in the app suggests one yet, so a
 * result's solutions list stays empty.
 */
public final class Solution {
}
