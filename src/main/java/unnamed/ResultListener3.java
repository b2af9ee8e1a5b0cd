/*
 * Callback contract that receives a TestCaseStatus through its single onResult method.
 */
package unnamed;

public interface ResultListener3 {
    void onResult(TestCaseStatus resultScreen);
}
