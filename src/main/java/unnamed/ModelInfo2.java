package unnamed;

/** The model information answer; a result code of 0 marks a valid one. */
public final class ModelInfo2 {
    public int resultCode;
}
