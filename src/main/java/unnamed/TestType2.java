/*
 * Three test kinds; declaration order fixes each constant's ordinal.
 */
package unnamed;

public enum TestType2 {
   MISSING_INQUIRY,
   HOVER_TEST,
   DRAWING_TEST;
}
