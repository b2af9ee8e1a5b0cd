/*
 * Copies each computed inset result into the platform insets builder, converting the type index
 * and the insets to their platform forms.
 */
package unnamed;

public class ResultSink extends PlatformInsetsBuilder {
    @Override
    public void onResult(int index, CompatInsets result) {
        WindowInsetsHelperApi30.setInsetsAt(platformBuilder, InsetsTypes.toPlatformType(index), result.toInsets());
    }

    public ResultSink(CompatWindowInsets delegate) {
        super(delegate);
    }

    public ResultSink() {}
}
