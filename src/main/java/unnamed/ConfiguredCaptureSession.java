/*
 * Immutable grouping of a camera session with a capture processor and a capture sequence
 * processor. Equality compares the session with Objects2.areEqual but both processors by
 * reference.
 */
package unnamed;

public final class ConfiguredCaptureSession {

    public final CameraSession session;
    public final CaptureProcessor processor;
    public final CaptureSequenceProcessor captureSequenceProcessor;

    public ConfiguredCaptureSession(
        CameraSession session,
        CaptureProcessor processor,
        CaptureSequenceProcessor captureSequenceProcessor) {
        super();
        this.session = session;
        this.processor = processor;
        this.captureSequenceProcessor = captureSequenceProcessor;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ConfiguredCaptureSession) {
                if (Objects2.areEqual(this.session, ((ConfiguredCaptureSession) o).session)) {
                    // Processors are matched by identity, so two distinct processor objects that
                    // consider themselves equal still make the sessions unequal, although hashCode
                    // uses their hashCode.
                    if (this.processor != ((ConfiguredCaptureSession) o).processor) {
                        return false;
                    }

                    return this.captureSequenceProcessor == ((ConfiguredCaptureSession) o).captureSequenceProcessor;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds session, processor and sequence processor in that order with multiplier 31; a null
        // field throws NullPointerException here.
        return (this.processor.hashCode() + this.session.hashCode() * 31) * 31
               + this.captureSequenceProcessor.hashCode();
    }

    @Override
    public String toString() {
        // The label printed is ConfiguredCameraCaptureSession, not the class name.
        return "ConfiguredCameraCaptureSession(session="
               + this.session
               + ", processor="
               + this.processor
               + ", captureSequenceProcessor="
               + this.captureSequenceProcessor
               + ")";
    }
}
