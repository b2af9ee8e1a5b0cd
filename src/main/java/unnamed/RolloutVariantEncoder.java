package unnamed;

import java.io.IOException;

/**
 * Writes a rollout entry's variant, parameter key, parameter value and template version under
 * fixed field names.
 */
public final class RolloutVariantEncoder implements Encoder2 {

    public static final RolloutVariantEncoder INSTANCE = new RolloutVariantEncoder();
    public static final FieldKey ROLLOUT_VARIANT_KEY = FieldKey.ofName("rolloutVariant");
    public static final FieldKey PARAMETER_KEY_KEY = FieldKey.ofName("parameterKey");
    public static final FieldKey PARAMETER_VALUE_KEY = FieldKey.ofName("parameterValue");
    public static final FieldKey TEMPLATE_VERSION_KEY = FieldKey.ofName("templateVersion");

    @Override
    public void encode(Object obj, Object obj2) throws IOException {
        // The casts require RolloutEntryImpl; any other RolloutEntry fails here.
        RolloutEntry rolloutEntry = (RolloutEntry) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        RolloutVariant rolloutVariant = ((RolloutEntryImpl) rolloutEntry).rolloutVariant;
        encoderContext.add(ROLLOUT_VARIANT_KEY, rolloutVariant);
        RolloutEntryImpl entry = (RolloutEntryImpl) rolloutEntry;
        String parameterKey = entry.parameterKey;
        encoderContext.add(PARAMETER_KEY_KEY, parameterKey);
        encoderContext.add(PARAMETER_VALUE_KEY, entry.parameterValue);
        encoderContext.add(TEMPLATE_VERSION_KEY, entry.templateVersion);
    }
}
