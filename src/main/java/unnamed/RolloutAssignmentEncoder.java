/*
 * Encodes rollout variant objects by writing two named fields, rolloutId then variantId, into the
 * encoder context it receives. The shared instance and both field descriptors are created once.
 */
package unnamed;

import java.io.IOException;

public final class RolloutAssignmentEncoder implements ObjectEncoder {

    public static final RolloutAssignmentEncoder INSTANCE = new RolloutAssignmentEncoder();

    public static final FieldDescriptor ROLLOUT_ID_KEY = FieldDescriptor.of("rolloutId");
    public static final FieldDescriptor VARIANT_ID_KEY = FieldDescriptor.of("variantId");

    @Override
    public final void encode(Object obj, Object writer) throws IOException {
        // Both casts require a RolloutVariant of the AutoValue class and an ObjectEncoderContext;
        // anything else throws ClassCastException.
        RolloutVariant rolloutAssignment = (RolloutVariant) obj;
        ObjectEncoderContext valueWriter = (ObjectEncoderContext) writer;
        String rolloutId =
                ((AutoValue_CrashlyticsReport_Session_Event_RolloutAssignment_RolloutVariant) rolloutAssignment).rolloutId;
        valueWriter.add(ROLLOUT_ID_KEY, rolloutId);
        String variantId =
                ((AutoValue_CrashlyticsReport_Session_Event_RolloutAssignment_RolloutVariant) rolloutAssignment).variantId;
        valueWriter.add(VARIANT_ID_KEY, variantId);
    }
}
