/*
 * Gson-mapped device model record holding manufacturer, model name and RAM, with equals, hashCode
 * and toString built from those three fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class ModelInfo {

    @SerializedName("model_name")
    private final String modelName;

    @SerializedName("memory_ram")
    private final Integer memoryRam;

    @SerializedName("manufacturer")
    private final String manufacturer;

    /**
     * Only the manufacturer is given here; model name and RAM start as null.
     */
    public ModelInfo(String manufacturer) {
        this.manufacturer = manufacturer;
        this.modelName = null;
        this.memoryRam = null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ModelInfo)) {
            return false;
        } else {
            ModelInfo model = (ModelInfo) other;
            // Fields are compared in the order manufacturer, model name, RAM, stopping at the
            // first difference.
            if (!Equality.areEqual(this.manufacturer, model.manufacturer)) {
                return false;
            } else if (!Equality.areEqual(this.modelName, model.modelName)) {
                return false;
            } else if (!Equality.areEqual(this.memoryRam, model.memoryRam)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        Object obj = this.manufacturer;
        // A 31-multiplier fold with null counted as 0: (h(manufacturer) * 31 + h(modelName)) * 31
        // + h(memoryRam). For example, with only the manufacturer set the result is
        // h(manufacturer) * 961.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = this.modelName;
        int hashCode2 = (hashCode + (obj2 == null ? 0 : obj2.hashCode())) * 31;
        Object obj3 = this.memoryRam;
        int i2 = 0;
        if (obj3 != null) {
            i2 = obj3.hashCode();
        }
        return hashCode2 + i2;
    }

    @Override
    public final String toString() {
        Object obj = this.manufacturer;
        Object obj2 = this.modelName;
        Object obj3 = this.memoryRam;
        // The text is labeled Model, not ModelInfo.
        return "Model(manufacturer=" + obj + ", modelName=" + obj2 + ", memoryRam=" + obj3 + ")";
    }
}
