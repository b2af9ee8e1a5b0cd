/*
 * Value object holding application identity fields, each tagged with a JSON name for
 * serialization. Three fields are fixed in the constructor and only language and name come from
 * the caller, so two instances built with the same language and name are equal and share a hash.
 * equals, hashCode and toString each walk all five fields in declaration order.
 */
package unnamed;

public final class ApplicationData {

    @JsonName("applicationId")
    private final String applicationId;
    @JsonName("language")
    private final String language;
    @JsonName("name")
    private final String name;
    @JsonName("version")
    private final String version;
    @JsonName("type")
    private final String type;

    /**
     * Sets applicationId, version and type to constants; language and name are stored as given,
     * nulls included.
     */
    public ApplicationData(String language, String name) {
        this.applicationId = "com.example.fieldapp.enterprise";
        this.language = language;
        this.name = name;
        this.version = "2026.10.1 (57411)";
        this.type = "enterpriseGeneric";
    }

    @Override
    public final boolean equals(Object other) {
        // The same object is equal at once; any other object must be an ApplicationData with every
        // one of the five fields matching.
        if (this != other) {
            if (other instanceof ApplicationData) {
                ApplicationData that = (ApplicationData)other;
                if (Objects2.equal(this.applicationId, that.applicationId)
                        && Objects2.equal(this.language, that.language)
                        && Objects2.equal(this.name, that.name)
                        && Objects2.equal(this.version, that.version)
                        && Objects2.equal(this.type, that.type)) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // A null field contributes 0, so a null value and a value whose hash is 0 count alike.
        String value = this.applicationId;
        int typeHash = 0;
        int idHash;
        if (value == null) {
            idHash = 0;
        } else {
            idHash = value.hashCode();
        }

        value = this.language;
        int languageHash;
        if (value == null) {
            languageHash = 0;
        } else {
            languageHash = value.hashCode();
        }

        value = this.name;
        int nameHash;
        if (value == null) {
            nameHash = 0;
        } else {
            nameHash = value.hashCode();
        }

        value = this.version;
        int versionHash;
        if (value == null) {
            versionHash = 0;
        } else {
            versionHash = value.hashCode();
        }

        value = this.type;
        if (value != null) {
            typeHash = value.hashCode();
        }

        // Combines the five hashes with multiplier 31, applicationId as the highest term, and int
        // overflow simply wraps. With all five hashes 1 this gives 32, 993, 30784 and finally
        // 954305.
        return (((idHash * 31 + languageHash) * 31 + nameHash) * 31 + versionHash) * 31 + typeHash;
    }

    @Override
    public final String toString() {
        String applicationId = this.applicationId;
        String language = this.language;
        String name = this.name;
        String version = this.version;
        String type = this.type;
        // Builds text of the form ApplicationData(applicationId=..., language=..., name=...,
        // version=..., type=...), with the helpers alternating values and the next field's label.
        StringBuilder builder = DebugLog.builderOf("ApplicationData(applicationId=", applicationId, ", language=", language, ", name=");
        DebugLog2.appendPairs(builder, name, ", version=", version, ", type=");
        return Strings.finish(type, ")", builder);
    }
}
