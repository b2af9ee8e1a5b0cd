/*
 * Holds a workflow configuration read by a serializer and turns it into ready-to-use parts inside
 * its constructor. The constructor fills each field from its argument or a default, using two
 * presence bitmasks, and takes the flow type from input or derives it from type. Depending on the
 * flow type it then validates the webflow URL or runs parseApiFlow, which picks localized sections
 * and decodes them. parseOperations then scans the operation entries for questions, trade-in,
 * verify and diagnostics setups. For flows other than ONLINE_FLOW, applySessionConfiguration
 * copies the results into the DiagnosticsSession built from the session id, and any exception in
 * this stage is logged and rethrown as IllegalArgumentException.
 */
package unnamed;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class OnlineConfig {
    public static final LocaleTags Companion = new LocaleTags();
    /**
     * Lazily created per-field serializers, indexed by the constructor's field order starting at
     * type; the static block shows which slots are filled.
     */
    public static final Lazy[] $childSerializers;
    /**
     * Set only by parseApiFlow when the completion section's type is "keywords"; otherwise it
     * stays null.
     */
    public List keywords;
    public final String type;
    public final String bootstrapUrl;
    /**
     * These ids are not final because construction may rewrite them: parseApiFlow touches
     * workflowId, validateWebflowUrl replaces connectionId, and productId and customerId are
     * normalized for flows other than ONLINE_FLOW.
     */
    public String workflowId;
    public String connectionId;
    public String productId;
    public String customerId;
    public final List requiredDeviceIdentifiers;
    public final String language;
    public final String piceaOneReturnUrl;
    /**
     * False on input makes the constructor issue a fresh session id; it is set to true after
     * applySessionConfiguration runs for flows other than ONLINE_FLOW.
     */
    public boolean finalized;
    public String sessionId;
    public final String emailTemplateUrl;
    public final boolean completionEmailOptional;
    public final String webflowURL;
    public final String workflowName;
    /**
     * An absent channel type becomes -1 rather than null.
     */
    public final Integer channelType;
    public final SiteConfig site;
    public final AttributeMap welcome;
    public final AttributeMap tradeIn;
    public final AttributeMap completion;
    public final AttributeMap failureCompletion;
    public final AttributeMap userIdentification;
    public final UserInformation userInformation;
    public final LicenseConfigCredentials licApiCredentials;
    public final ConfigCredentials deviceApiCredentials;
    public final ConfigCredentials reportingApiCredentials;
    public final ConfigCredentials tradeInApiCredentials;
    public final ConfigCredentials graphApiCredentials;
    public final ManualDeviceIdentifiers manualDeviceIdentifiers;
    public final List operations;
    public final List operation;
    /**
     * Taken from input when present, otherwise derived from type by parseFlowType; it decides
     * which parsing step the constructor runs.
     */
    public final ConfigFlowType flowType;
    public WelcomeConfig welcomeConfig;
    public StepConfig completionConfig;
    public StepConfig failureCompletionConfig;
    public UserIdentificationConfig userIdentificationConfig;
    public TradeInConfig tradeInConfig;
    /**
     * Both start null in the constructor and are filled by parseOperations from the first matching
     * entry that carries the needed sub-config.
     */
    public CameraSession diagnosticsOperation;
    public CameraSession verifyOperation;
    /**
     * Comes from input and is overwritten by every "tradein" entry that parseOperations sees.
     * Whether it is set decides if the trade-in section is decoded and which flow label a STATIC
     * session gets.
     */
    public OperationConfig tradeInOperation;
    /**
     * Answers built from a "questions" entry; it is filled only while empty, so a repeated
     * parseOperations call does not add duplicates.
     */
    public final ArrayList questionList;
    /**
     * Built once from the final session id; applySessionConfiguration writes into it.
     */
    public final DiagnosticsSession sessionConfiguration;

    static {
        // one entry per field in declaration order; null where no special serializer is needed
        SerializerLambdas requiredIdentifiersSerializer = new SerializerLambdas(23);
        // PUBLICATION mode lets concurrent first callers each run the factory, while a single
        // resulting value is published.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        // Slot 6 (requiredDeviceIdentifiers), slots 17 to 21 (the five section maps from welcome
        // to userIdentification) and slots 29 to 31 (operations, operation and flowType) hold lazy
        // serializers.
        $childSerializers = new Lazy[]{null, null, null, null, null, null, CoroutineUtils.lazy(mode, requiredIdentifiersSerializer), null, null, null, null, null, null, null,
                null, null, null, CoroutineUtils.lazy(mode, new SerializerLambdas(24)), CoroutineUtils.lazy(mode, new SerializerLambdas(25)), CoroutineUtils.lazy(mode, new SerializerLambdas(26)),
                CoroutineUtils.lazy(mode, new SerializerLambdas(27)), CoroutineUtils.lazy(mode, new SerializerLambdas(28)), null, null, null, null, null, null, null,
                CoroutineUtils.lazy(mode, new SerializerLambdas(29)), CoroutineUtils.lazy(mode, new OnlineConfigSerializerLambdas(0)), CoroutineUtils.lazy(mode, new OnlineConfigSerializerLambdas(1)), null, null, null, null, null, null};
    }

    /**
     * Bit n of seenFields, counting from bit 0, marks the nth argument from type through flowType
     * as present. Bits 0 to 5 of seenFields2 cover welcomeConfig through tradeInOperation. A clear
     * bit means the argument is ignored and a default is used. Example: seenFields 0x5 keeps type
     * and workflowId, while bootstrapUrl becomes null, the other strings become "",
     * requiredDeviceIdentifiers becomes an empty list and sessionId becomes a random UUID.
     */
    public OnlineConfig(int seenFields, int seenFields2, String type, String bootstrapUrl, String workflowId,
            String connectionId, String productId, String customerId, List requiredDeviceIdentifiers, String language,
            String piceaOneReturnUrl, boolean finalized, String sessionId, String emailTemplateUrl,
            boolean completionEmailOptional, String webflowURL, String workflowName, Integer channelType,
            SiteConfig site, AttributeMap welcome, AttributeMap tradeIn, AttributeMap completion,
            AttributeMap failureCompletion, AttributeMap userIdentification, UserInformation userInformation,
            LicenseConfigCredentials licApiCredentials, ConfigCredentials deviceApiCredentials,
            ConfigCredentials reportingApiCredentials, ConfigCredentials tradeInApiCredentials,
            ConfigCredentials graphApiCredentials, ManualDeviceIdentifiers manualDeviceIdentifiers, List operations,
            List operation, ConfigFlowType flowType, WelcomeConfig welcomeConfig, StepConfig completionConfig,
            StepConfig failureCompletionConfig, UserIdentificationConfig userIdentificationConfig,
            TradeInConfig tradeInConfig, OperationConfig tradeInOperation) {
        // Absent string fields default to "", except bootstrapUrl, which defaults to null.
        if ((seenFields & 1) == 0) {
            this.type = "";
        } else {
            this.type = type;
        }
        if ((seenFields & 2) == 0) {
            this.bootstrapUrl = null;
        } else {
            this.bootstrapUrl = bootstrapUrl;
        }
        if ((seenFields & 4) == 0) {
            this.workflowId = "";
        } else {
            this.workflowId = workflowId;
        }
        if ((seenFields & 8) == 0) {
            this.connectionId = "";
        } else {
            this.connectionId = connectionId;
        }
        if ((seenFields & 0x10) == 0) {
            this.productId = "";
        } else {
            this.productId = productId;
        }
        if ((seenFields & 0x20) == 0) {
            this.customerId = "";
        } else {
            this.customerId = customerId;
        }
        if ((seenFields & 0x40) == 0) {
            this.requiredDeviceIdentifiers = new ArrayList<>();
        } else {
            this.requiredDeviceIdentifiers = requiredDeviceIdentifiers;
        }
        if ((seenFields & 0x80) == 0) {
            this.language = "";
        } else {
            this.language = language;
        }
        if ((seenFields & 0x100) == 0) {
            this.piceaOneReturnUrl = "";
        } else {
            this.piceaOneReturnUrl = piceaOneReturnUrl;
        }
        if ((seenFields & 0x200) == 0) {
            this.finalized = false;
            // The local parameter is cleared as well because the session id check further down
            // reads the parameter, not the field.
            finalized = false;
        } else {
            this.finalized = finalized;
        }
        // Tracks the id that is finally handed to DiagnosticsSession.
        String sessionIdValue;
        if ((seenFields & 0x400) == 0) {
            // An absent id gets a random UUID, which may be replaced again below if the config is
            // not finalized.
            sessionIdValue = UUID.randomUUID().toString();
            this.sessionId = sessionIdValue;
        } else {
            this.sessionId = sessionId;
            sessionIdValue = sessionId;
        }
        if ((seenFields & 0x800) == 0) {
            this.emailTemplateUrl = "";
        } else {
            this.emailTemplateUrl = emailTemplateUrl;
        }
        this.completionEmailOptional = (seenFields & 0x1000) != 0 ? completionEmailOptional : false;
        if ((seenFields & 0x2000) == 0) {
            this.webflowURL = "";
        } else {
            this.webflowURL = webflowURL;
        }
        if ((seenFields & 0x4000) == 0) {
            this.workflowName = "";
        } else {
            this.workflowName = workflowName;
        }
        this.channelType = (0x8000 & seenFields) == 0 ? Integer.valueOf(-1) : channelType;
        if ((0x10000 & seenFields) == 0) {
            this.site = null;
        } else {
            this.site = site;
        }
        if ((0x20000 & seenFields) == 0) {
            this.welcome = null;
        } else {
            this.welcome = welcome;
        }
        if ((0x40000 & seenFields) == 0) {
            this.tradeIn = null;
        } else {
            this.tradeIn = tradeIn;
        }
        if ((0x80000 & seenFields) == 0) {
            this.completion = null;
        } else {
            this.completion = completion;
        }
        if ((0x100000 & seenFields) == 0) {
            this.failureCompletion = null;
        } else {
            this.failureCompletion = failureCompletion;
        }
        if ((0x200000 & seenFields) == 0) {
            this.userIdentification = null;
        } else {
            this.userIdentification = userIdentification;
        }
        // Kept in a local for the id normalization step further down.
        UserInformation information;
        if ((0x400000 & seenFields) == 0) {
            this.userInformation = null;
            information = null;
        } else {
            information = userInformation;
            this.userInformation = userInformation;
        }
        if ((0x800000 & seenFields) == 0) {
            this.licApiCredentials = null;
        } else {
            this.licApiCredentials = licApiCredentials;
        }
        if ((0x1000000 & seenFields) == 0) {
            this.deviceApiCredentials = null;
        } else {
            this.deviceApiCredentials = deviceApiCredentials;
        }
        if ((0x2000000 & seenFields) == 0) {
            this.reportingApiCredentials = null;
        } else {
            this.reportingApiCredentials = reportingApiCredentials;
        }
        if ((0x4000000 & seenFields) == 0) {
            this.tradeInApiCredentials = null;
        } else {
            this.tradeInApiCredentials = tradeInApiCredentials;
        }
        if ((0x8000000 & seenFields) == 0) {
            this.graphApiCredentials = null;
        } else {
            this.graphApiCredentials = graphApiCredentials;
        }
        if ((0x10000000 & seenFields) == 0) {
            this.manualDeviceIdentifiers = null;
        } else {
            this.manualDeviceIdentifiers = manualDeviceIdentifiers;
        }
        if ((0x20000000 & seenFields) == 0) {
            this.operations = null;
        } else {
            this.operations = operations;
        }
        if ((0x40000000 & seenFields) == 0) {
            this.operation = null;
        } else {
            this.operation = operation;
        }
        // Bit 31 is the int sign bit, 0x80000000. When it is clear the flow type is derived from
        // type, so an absent type ("") reaches the failure path in parseFlowType.
        this.flowType = (seenFields & 0x80000000) == 0 ? parseFlowType() : flowType;
        // allocated but never stored
        new HashMap<>();
        // The second mask starts over at bit 0 for the six decoded step and operation arguments.
        if ((seenFields2 & 1) == 0) {
            this.welcomeConfig = null;
        } else {
            this.welcomeConfig = welcomeConfig;
        }
        if ((seenFields2 & 2) == 0) {
            this.completionConfig = null;
        } else {
            this.completionConfig = completionConfig;
        }
        if ((seenFields2 & 4) == 0) {
            this.failureCompletionConfig = null;
        } else {
            this.failureCompletionConfig = failureCompletionConfig;
        }
        if ((seenFields2 & 8) == 0) {
            this.userIdentificationConfig = null;
        } else {
            this.userIdentificationConfig = userIdentificationConfig;
        }
        if ((seenFields2 & 0x10) == 0) {
            this.tradeInConfig = null;
        } else {
            this.tradeInConfig = tradeInConfig;
        }
        // Never taken from input; only parseOperations sets these.
        this.diagnosticsOperation = null;
        this.verifyOperation = null;
        if ((seenFields2 & 0x20) == 0) {
            this.tradeInOperation = null;
        } else {
            this.tradeInOperation = tradeInOperation;
        }
        // Starts empty here, so the first parseOperations call may fill it.
        this.questionList = new ArrayList<>();
        // Unless the input said finalized, any given or generated id is replaced by a new UUID.
        // For example, finalized false with a supplied sessionId still ends with a fresh random
        // id.
        if (!finalized) {
            sessionIdValue = UUID.randomUUID().toString();
            this.sessionId = sessionIdValue;
        }
        // Built with the final id, so sessionConfiguration and sessionId agree at this point.
        this.sessionConfiguration = new DiagnosticsSession(sessionIdValue);
        try {
            // Dispatches by enum ordinal: 0 validates the webflow URL, 1 runs parseApiFlow, 2 runs
            // neither and any other ordinal throws. Which constant has which ordinal follows
            // ConfigFlowType's declaration order.
            int ordinal = this.flowType.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    this.parseApiFlow();
                }
            } else {
                this.validateWebflowUrl();
            }
            // Runs for every flow type; after parseApiFlow it runs a second time with the same
            // results. Questions fill only when the list is empty, verify and diagnostics only
            // when unset, and tradein just reassigns the same last entry.
            this.parseOperations();
            // For flows other than ONLINE_FLOW, the ids are normalized, the session is populated
            // and the config is marked finalized; ONLINE_FLOW leaves finalized as given.
            if (this.flowType != ConfigFlowType.ONLINE_FLOW) {
                this.productId = LocaleTags.normalizeUuid(this.productId);
                this.customerId = LocaleTags.normalizeUuid(this.customerId);
                // userInformation must be present on this path; when it is null, the dereference
                // throws and the catch below turns that into IllegalArgumentException.
                String primaryId = information.getPrimaryId();
                LocaleTags.normalizeUuid(primaryId);
                LocaleTags.normalizeUuid(information.getSecondaryId());
                // Must follow parseOperations, because the STATIC flow label depends on
                // tradeInOperation.
                this.applySessionConfiguration();
                this.finalized = true;
            }
            return;
        } catch (Exception e) {
            Logger2.logError("OnlineConfig", "init()", "InterruptedException: " + e);
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Returns the session built in the constructor. The null branch reports the field name through
     * Objects2.fail and then throws, but the constructor assigns the field before any call to this
     * method.
     */
    public final DiagnosticsSession getSessionConfiguration() {
        DiagnosticsSession diagnosticsSession = this.sessionConfiguration;
        if (diagnosticsSession == null) {
            Objects2.fail("sessionConfiguration");
            throw null;
        } else {
            return diagnosticsSession;
        }
    }

    /**
     * Copies identifiers, language, user data, site, product and credentials into the session. For
     * STATIC flows the label is "tradein" when parseOperations found a trade-in operation and
     * "custom" otherwise; other flow types leave the label untouched.
     */
    public final void applySessionConfiguration() {
        this.getSessionConfiguration().setSessionId(this.sessionId);
        this.getSessionConfiguration().setWorkflowId(this.workflowId);
        this.getSessionConfiguration().setWorkflowName(this.workflowName);
        this.getSessionConfiguration().setLanguage(this.language);
        this.getSessionConfiguration().setUserInformation(this.userInformation);
        this.getSessionConfiguration().setSite(this.site);
        if (this.flowType == ConfigFlowType.STATIC) {
            if (this.tradeInOperation == null) {
                this.getSessionConfiguration().setFlowType("custom");
            } else {
                this.getSessionConfiguration().setFlowType("tradein");
            }
        }

        // The product config receives productId twice, then customerId, then a placeholder tag
        // chosen by whether the flow is API.
        String flowType = this.flowType == ConfigFlowType.API ? "<API_FLOW_PRODUCT_ID>" : "<DEFAULT_FLOW_PRODUCT_ID>";
        this.getSessionConfiguration().setProductConfig(new ProductConfig(this.productId, this.productId, this.customerId, flowType));
        this.getSessionConfiguration().setReportingApiCredentials(this.reportingApiCredentials);
        this.getSessionConfiguration().setDeviceApiCredentials(this.deviceApiCredentials);
        this.getSessionConfiguration().setGraphApiCredentials(this.graphApiCredentials);
        // Trade-in credentials are passed only when present, reduced to key and client id.
        ConfigCredentials tradeInCredentials = this.tradeInApiCredentials;
        if (tradeInCredentials != null) {
            this.getSessionConfiguration().setCredentials(new Credentials(tradeInCredentials.getKey(), tradeInCredentials.getClientId()));
        }

    }

    /**
     * Maps type case-sensitively to "static", "online_flow" or "api". Anything else, such as "API"
     * or the default "", goes to Assertions.fail and yields null if that call returns. The case
     * values are the String hash codes of the literals, and the equals checks reject other strings
     * that happen to share a hash.
     */
    public final ConfigFlowType parseFlowType() {
        String type = this.type;
        ConfigFlowType result;
        switch (type.hashCode()) {
            case -892481938:
                if (type.equals("static")) {
                    result = ConfigFlowType.STATIC;
                    return result;
                }
                break;
            case 463732634:
                if (type.equals("online_flow")) {
                    result = ConfigFlowType.ONLINE_FLOW;
                    return result;
                }
                break;
            case 96794:
                if (type.equals("api")) {
                    result = ConfigFlowType.API;
                    return result;
                }
        }

        Assertions.fail("Invalid type: " + type);
        return null;
    }

    /**
     * Decodes the localized entry of each section that is present: welcome, completion, failure
     * completion, user identification and trade-in. Each section is keyed by language tag, and the
     * config language wins, then LocaleTags.languageTag(), then "default". Example: with language
     * "de", keys {"en","default"} and device tag "en", the "en" entry is used; with device tag
     * "fr" the "default" entry is used.
     */
    public final void parseApiFlow() throws JSONException {
        // Only an empty workflowId is passed through normalizeUuid; a non-empty one is kept as is.
        if (this.workflowId.length() == 0) {
            this.workflowId = LocaleTags.normalizeUuid(this.workflowId);
        }

        String language = this.language;
        FieldMap fields;
        Digest content;
        AttributeMap welcome = this.welcome;
        if (welcome != null) {
            fields = welcome.fields;
            String defaultLocalization = LocaleTags.languageTag();
            if (fields.containsKey(language)) {
                content = welcome.get(language);
            } else if (fields.containsKey(defaultLocalization)) {
                content = welcome.get(defaultLocalization);
            } else {
                content = welcome.get("default");
            }

            // When no entry is found, the welcome config keeps its current value.
            if (content != null) {
                this.welcomeConfig = (WelcomeConfig) JsonUtil.decode(content, WelcomeConfig.class);
            }
        }

        AttributeMap completion = this.completion;
        if (completion != null) {
            fields = completion.fields;
            String defaultLocalization = LocaleTags.languageTag();
            if (fields.containsKey("email_template_name")) {
                completion.get("email_template_name").asString();
            }

            // The "type" key is read without a presence check, so the completion section must
            // contain it.
            String completionType = completion.get("type").asString();
            // Keywords are replaced only for this type. A missing "keywords" array gives an empty
            // list, and each element is stored as its string content.
            if (completionType.equals("keywords")) {
                Digest keywordsElement = completion.get("keywords");
                List keywordList;
                if (keywordsElement != null) {
                    JsonArrayWrapper keysArray = keywordsElement.asArray();
                    ArrayList destination = new ArrayList<>(CollectionUtils.withCapacity(keysArray, 10));
                    keywordList = destination;
                    ArrayList items = keysArray.items;
                    int size = items.size();
                    int index = 0;
                    while (index < size) {
                        Object item = items.get(index);
                        index++;
                        destination.add(((Digest) item).asString());
                    }
                } else {
                    keywordList = EmptyList.INSTANCE;
                }

                this.keywords = keywordList;
            }

            // Same language, device tag, "default" order as the welcome section.
            if (fields.containsKey(language)) {
                content = completion.get(language);
            } else if (fields.containsKey(defaultLocalization)) {
                content = completion.get(defaultLocalization);
            } else {
                content = completion.get("default");
            }

            if (content != null) {
                this.completionConfig = (StepConfig) JsonUtil.decode(content, StepConfig.class);
            }

            // fetch_offer is applied only when a completion step config exists; a missing key sets
            // it to false.
            StepConfig stepConfig = this.completionConfig;
            if (stepConfig != null) {
                Digest fetchOffer = completion.get("fetch_offer");
                if (fetchOffer != null) {
                    stepConfig.setFetchOffer(fetchOffer.asBoolean());
                } else {
                    stepConfig.setFetchOffer(false);
                }
            }
        }

        String identificationType = null;
        AttributeMap failureCompletion = this.failureCompletion;
        if (failureCompletion != null) {
            fields = failureCompletion.fields;
            String defaultLocalization = LocaleTags.languageTag();
            // Read with a null check, unlike the completion section, so this key is optional here.
            Digest maybeString = failureCompletion.get("email_template_name");
            if (maybeString != null) {
                // An EmptyValue entry counts as absent.
                if (maybeString instanceof EmptyValue) {
                    maybeString = null;
                }
                if (maybeString != null) {
                    maybeString.asString();
                }
            }

            if (fields.containsKey(language)) {
                content = failureCompletion.get(language);
            } else if (fields.containsKey(defaultLocalization)) {
                content = failureCompletion.get(defaultLocalization);
            } else {
                content = failureCompletion.get("default");
            }

            if (content != null) {
                this.failureCompletionConfig = (StepConfig) JsonUtil.decode(content, StepConfig.class);
            }
        }

        AttributeMap userIdentification = this.userIdentification;
        if (userIdentification != null) {
            fields = userIdentification.fields;
            String defaultLocalization = LocaleTags.languageTag();
            if (fields.containsKey(language)) {
                content = userIdentification.get(language);
            } else if (fields.containsKey(defaultLocalization)) {
                content = userIdentification.get(defaultLocalization);
            } else {
                content = userIdentification.get("default");
            }

            if (content != null) {
                // The localized entry becomes the value, while the whole section map is decoded as
                // the config, so the type and other top-level keys come from the section itself.
                UserIdentificationValue userIdentificationValue = (UserIdentificationValue) JsonUtil.decode(content, UserIdentificationValue.class);
                UserIdentificationConfig identificationConfig = (UserIdentificationConfig) JsonUtil.decode(userIdentification, UserIdentificationConfig.class);
                this.userIdentificationConfig = identificationConfig;
                if (identificationConfig != null) {
                    identificationConfig.setValue(userIdentificationValue);
                }
            }

            // Reads the type from whatever config exists, including one that came from input when
            // no localized entry was decoded.
            UserIdentificationConfig identificationConfig = this.userIdentificationConfig;
            if (identificationConfig != null) {
                identificationType = identificationConfig.getType();
            }
            // Only "email" and "phone_number" pass, and a missing config gives a null type, which
            // fails too. If Assertions.fail returns, the method stops here and skips
            // parseOperations and the trade-in section.
            if (!Objects2.areEqual(identificationType, "email") && !Objects2.areEqual(identificationType, "phone_number")) {
                Assertions.fail("Unknown user identification type provided.");
                return;
            }
        }

        // Must come before the trade-in section, which is decoded only after a "tradein" operation
        // has set tradeInOperation.
        this.parseOperations();
        AttributeMap tradeIn = this.tradeIn;
        if (tradeIn != null) {
            fields = tradeIn.fields;
            // Without a trade-in operation, the trade-in section is ignored entirely.
            if (this.tradeInOperation == null) {
                return;
            }

            String defaultLocalization = LocaleTags.languageTag();
            if (fields.containsKey(language)) {
                content = tradeIn.get(language);
            } else if (fields.containsKey(defaultLocalization)) {
                content = tradeIn.get(defaultLocalization);
            } else {
                content = tradeIn.get("default");
            }

            if (content != null) {
                this.tradeInConfig = (TradeInConfig) JsonUtil.decode(content, TradeInConfig.class);
            }
        }

    }

    /**
     * Acts only while the config is not finalized and the URL is non-empty. A URL that
     * java.net.URL accepts gives the config a new random connectionId. A malformed one, for
     * example text with no protocol, is logged, reported through Assertions.fail and leaves
     * connectionId unchanged.
     */
    public final void validateWebflowUrl() {
        if (!this.finalized) {
            String webflowURL = this.webflowURL;
            if (webflowURL.length() > 0) {
                try {
                    new URL(webflowURL);
                } catch (Exception e) {
                    Logger2.logError("OnlineConfig", "parseOnlineApiLink()", "InterruptedException: " + e);
                    Assertions.fail("Webflow does not contain valid URL");
                    return;
                }

                this.connectionId = UUID.randomUUID().toString();
            }
        }

    }

    /**
     * Compares the input fields from type through operation. flowType, keywords, the decoded step
     * configs, the operations found, questionList and sessionConfiguration take no part.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OnlineConfig)) {
            return false;
        } else {
            OnlineConfig config = (OnlineConfig) other;
            if (!Objects2.areEqual(this.type, config.type)) {
                return false;
            } else if (!Objects2.areEqual(this.bootstrapUrl, config.bootstrapUrl)) {
                return false;
            } else if (!Objects2.areEqual(this.workflowId, config.workflowId)) {
                return false;
            } else if (!Objects2.areEqual(this.connectionId, config.connectionId)) {
                return false;
            } else if (!Objects2.areEqual(this.productId, config.productId)) {
                return false;
            } else if (!Objects2.areEqual(this.customerId, config.customerId)) {
                return false;
            } else if (!Objects2.areEqual(this.requiredDeviceIdentifiers, config.requiredDeviceIdentifiers)) {
                return false;
            } else if (!Objects2.areEqual(this.language, config.language)) {
                return false;
            } else if (!Objects2.areEqual(this.piceaOneReturnUrl, config.piceaOneReturnUrl)) {
                return false;
            } else if (this.finalized != config.finalized) {
                return false;
            } else if (!Objects2.areEqual(this.sessionId, config.sessionId)) {
                return false;
            } else if (!Objects2.areEqual(this.emailTemplateUrl, config.emailTemplateUrl)) {
                return false;
            } else if (this.completionEmailOptional != config.completionEmailOptional) {
                return false;
            } else if (!Objects2.areEqual(this.webflowURL, config.webflowURL)) {
                return false;
            } else if (!Objects2.areEqual(this.workflowName, config.workflowName)) {
                return false;
            } else if (!Objects2.areEqual(this.channelType, config.channelType)) {
                return false;
            } else if (!Objects2.areEqual(this.site, config.site)) {
                return false;
            } else if (!Objects2.areEqual(this.welcome, config.welcome)) {
                return false;
            } else if (!Objects2.areEqual(this.tradeIn, config.tradeIn)) {
                return false;
            } else if (!Objects2.areEqual(this.completion, config.completion)) {
                return false;
            } else if (!Objects2.areEqual(this.failureCompletion, config.failureCompletion)) {
                return false;
            } else if (!Objects2.areEqual(this.userIdentification, config.userIdentification)) {
                return false;
            } else if (!Objects2.areEqual(this.userInformation, config.userInformation)) {
                return false;
            } else if (!Objects2.areEqual(this.licApiCredentials, config.licApiCredentials)) {
                return false;
            } else if (!Objects2.areEqual(this.deviceApiCredentials, config.deviceApiCredentials)) {
                return false;
            } else if (!Objects2.areEqual(this.reportingApiCredentials, config.reportingApiCredentials)) {
                return false;
            } else if (!Objects2.areEqual(this.tradeInApiCredentials, config.tradeInApiCredentials)) {
                return false;
            } else if (!Objects2.areEqual(this.graphApiCredentials, config.graphApiCredentials)) {
                return false;
            } else if (!Objects2.areEqual(this.manualDeviceIdentifiers, config.manualDeviceIdentifiers)) {
                return false;
            } else if (!Objects2.areEqual(this.operations, config.operations)) {
                return false;
            } else {
                return Objects2.areEqual(this.operation, config.operation);
            }
        }
    }

    /**
     * Scans the operation list when present, otherwise operations, and never both. Each entry is
     * dispatched on its type string by hash code plus equals; unknown types are skipped.
     */
    public final void parseOperations() throws JSONException {
        List ops = this.operation;
        if (ops == null) {
            ops = this.operations;
        }
        if (ops != null) {
            for (OperationEntry entry : (List<OperationEntry>) ops) {
                String type = entry.getType();
                OperationConfig config = entry.getConfig();
                switch (type.hashCode()) {
                    case -1782234803: {
                        if (!type.equals("questions")) {
                            continue;
                        }
                        ArrayList questions = this.questionList;
                        // Questions are built once; this step is skipped when answers already
                        // exist or the entry has no options.
                        if (questions.isEmpty() && config.getOptions() != null) {
                            JsonArrayWrapper items = config.getItems();
                            String language = this.language;
                            // The items give localized values. The item flagged default is
                            // remembered, and other items are kept only when their locale equals
                            // the config language or the device tag. Example: with language "de"
                            // and device tag "en", items for "de", "fr" and a default keep only
                            // "de" in the map and record the default.
                            if (items != null) {
                                String currentLocale = MiscHelper.getLanguageTag();
                                HashMap<String, String> localized = new HashMap<>();
                                Iterator itemIterator = items.items.iterator();
                                String defaultValue = null;
                                while (itemIterator.hasNext()) {
                                    AttributeMap item = ((Digest) itemIterator.next()).asObject();
                                    // A null value or locale is read as "".
                                    String value = item.get("value").asString();
                                    String locale = "";
                                    if (value == null) {
                                        value = "";
                                    }
                                    String itemLocale = item.get("locale").asString();
                                    if (itemLocale != null) {
                                        locale = itemLocale;
                                    }
                                    // The default item is not also stored in the localized map.
                                    if (item.get("default").asBoolean()) {
                                        defaultValue = value;
                                        continue;
                                    }
                                    if (!locale.equals(language) && !locale.equals(currentLocale)) {
                                        continue;
                                    }
                                    localized.put(locale, value);
                                }
                                // The items must include a default entry; otherwise the
                                // JSONException thrown here reaches the constructor's catch and
                                // becomes IllegalArgumentException.
                                if (defaultValue == null) {
                                    throw new JSONException("Default value is missing");
                                }
                                // the localized value is looked up but not used further
                                if (localized.containsKey(language)) {
                                    String selected = localized.get(language);
                                } else if (localized.containsKey(currentLocale)) {
                                    String selected = localized.get(currentLocale);
                                }
                            }
                            // Each option is re-parsed from its JSON text into an Answer with the
                            // config language, and only answers whose scopes include "android" are
                            // kept.
                            Iterator optionIterator = config.getOptions().items.iterator();
                            while (optionIterator.hasNext()) {
                                Digest option = (Digest) optionIterator.next();
                                Answer answer = new Answer(new JSONObject(option.toString()), language, new HashMap());
                                if (((ArrayList) answer.scopes).contains("android")) {
                                    questions.add(answer);
                                }
                            }
                        }
                        continue;
                    }
                    case -1067371127:
                        if (!type.equals("tradein")) {
                            continue;
                        }
                        // Each "tradein" entry overwrites the previous one, so the last entry
                        // wins.
                        this.tradeInOperation = config;
                        continue;
                    case -819951495:
                        // The first "verify" entry that has a verify config wins; later ones are
                        // skipped.
                        if (!type.equals("verify") || this.verifyOperation != null || config.getVerifyConfig() == null) {
                            continue;
                        }
                        this.verifyOperation = new CameraSession(4, config);
                        continue;
                    case -740386388:
                        if (!type.equals("diagnostics")) {
                            continue;
                        }
                        // Logged for every diagnostics entry, even when the entry is skipped
                        // because an operation is already set.
                        Logger2.logInfo("initializeDiagnosticsOperationConfiguration");
                        if (this.diagnosticsOperation == null && config.getDiagnosticsConfig() != null) {
                            this.diagnosticsOperation = new CameraSession(3, config);
                        }
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Uses the usual multiply-by-31 pattern over the same fields as equals, with booleans adding
     * 1231 for true and 1237 for false, as Boolean.hashCode does. The five section maps contribute
     * the hash of their fields map, and a constant 1237 is added last. Example step: finalized
     * true with a running value of 10 gives (10 + 1231) * 31 = 38471.
     */
    @Override
    public final int hashCode() {
        int result = this.type.hashCode() * 31;
        String bootstrapUrl = this.bootstrapUrl;
        int combined = DebugLog2.combine(DebugLog2.combine(DebugLog2.combine(DebugLog2.combine((result + (bootstrapUrl == null ? 0 : bootstrapUrl.hashCode())) * 31, 31, this.workflowId), 31, this.connectionId), 31, this.productId), 31, this.customerId);
        combined = DebugLog2.combine(DebugLog2.combine((this.requiredDeviceIdentifiers.hashCode() + combined) * 31, 31, this.language), 31, this.piceaOneReturnUrl);
        combined = (combined + (this.finalized ? 1231 : 1237)) * 31;
        combined = DebugLog2.combine(DebugLog2.combine(combined, 31, this.sessionId), 31, this.emailTemplateUrl);
        combined = (combined + (!this.completionEmailOptional ? 1237 : 1231)) * 31;
        combined = DebugLog2.combine(DebugLog2.combine(combined, 31, this.webflowURL), 31, this.workflowName);
        result = (combined + (this.channelType == null ? 0 : this.channelType.hashCode())) * 31;
        result = (result + (this.site == null ? 0 : this.site.hashCode())) * 31;
        result = (result + (this.welcome == null ? 0 : this.welcome.fields.hashCode())) * 31;
        result = (result + (this.tradeIn == null ? 0 : this.tradeIn.fields.hashCode())) * 31;
        result = (result + (this.completion == null ? 0 : this.completion.fields.hashCode())) * 31;
        result = (result + (this.failureCompletion == null ? 0 : this.failureCompletion.fields.hashCode())) * 31;
        result = (result + (this.userIdentification == null ? 0 : this.userIdentification.fields.hashCode())) * 31;
        result = (result + (this.userInformation == null ? 0 : this.userInformation.hashCode())) * 31;
        result = (result + (this.licApiCredentials == null ? 0 : this.licApiCredentials.hashCode())) * 31;
        result = (result + (this.deviceApiCredentials == null ? 0 : this.deviceApiCredentials.hashCode())) * 31;
        result = (result + (this.reportingApiCredentials == null ? 0 : this.reportingApiCredentials.hashCode())) * 31;
        result = (result + (this.tradeInApiCredentials == null ? 0 : this.tradeInApiCredentials.hashCode())) * 31;
        result = (result + (this.graphApiCredentials == null ? 0 : this.graphApiCredentials.hashCode())) * 31;
        result = (result + (this.manualDeviceIdentifiers == null ? 0 : this.manualDeviceIdentifiers.hashCode())) * 31;
        result = (result + (this.operations == null ? 0 : this.operations.hashCode())) * 31;
        return (result + (this.operation == null ? 0 : this.operation.hashCode())) * 31 + 1237;
    }

    @Override
    public final String toString() {
        // restoredFromStorage is printed as false in every case; keywords, the decoded configs and
        // the session are not printed.
        return "OnlineConfig(type=" + this.type + ", bootstrapUrl=" + this.bootstrapUrl + ", workflowId=" + this.workflowId + ", connectionId=" + this.connectionId + ", productId=" + this.productId + ", customerId=" + this.customerId + ", requiredDeviceIdentifiers=" + this.requiredDeviceIdentifiers + ", language=" + this.language + ", piceaOneReturnUrl=" + this.piceaOneReturnUrl + ", finalized=" + this.finalized + ", sessionId=" + this.sessionId + ", emailTemplateUrl=" + this.emailTemplateUrl + ", completionEmailOptional=" + this.completionEmailOptional + ", webflowURL=" + this.webflowURL + ", workflowName=" + this.workflowName + ", channelType=" + this.channelType + ", site=" + this.site + ", welcome=" + this.welcome + ", tradeIn=" + this.tradeIn + ", completion=" + this.completion + ", failureCompletion=" + this.failureCompletion + ", userIdentification=" + this.userIdentification + ", userInformation=" + this.userInformation + ", licApiCredentials=" + this.licApiCredentials + ", deviceApiCredentials=" + this.deviceApiCredentials + ", reportingApiCredentials=" + this.reportingApiCredentials + ", tradeInApiCredentials=" + this.tradeInApiCredentials + ", graphApiCredentials=" + this.graphApiCredentials + ", manualDeviceIdentifiers=" + this.manualDeviceIdentifiers + ", operations=" + this.operations + ", operation=" + this.operation + ", restoredFromStorage=" + false + ")";
    }


}
