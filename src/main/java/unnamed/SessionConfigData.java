/*
 * Holds the settings of a session: type, input and output configurations, callback executor, state
 * callback, template id and parameters. equals and hashCode are built from these fields, and
 * toString also prints a color space that is always null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class SessionConfigData {
    public final int sessionType;

    public final List inputConfigurations;
    public final ArrayList outputConfigurations;
    public final Executor executor;
    public final CloseableResource stateCallback;
    public final int sessionTemplateId;
    public final Map sessionParameters;

    public SessionConfigData(int sessionType, ArrayList inputConfigurations, ArrayList outputConfigurations, Executor executor, CloseableResource stateCallback, int sessionTemplateId, Map sessionParameters) {
        // Touching the executor makes a null executor fail here with a NullPointerException
        // instead of later.
        executor.getClass();
        this.sessionType = sessionType;
        this.inputConfigurations = inputConfigurations;
        this.outputConfigurations = outputConfigurations;
        this.executor = executor;
        this.stateCallback = stateCallback;
        this.sessionTemplateId = sessionTemplateId;
        this.sessionParameters = sessionParameters;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other instanceof SessionConfigData) {
            SessionConfigData that = (SessionConfigData) other;
            // stateCallback is compared by identity and the other objects by equality.
            // outputConfigurations and sessionParameters are dereferenced directly, so this
            // object's values must be non-null.
            return this.sessionType == that.sessionType &&
                    Objects2.equal(this.inputConfigurations, that.inputConfigurations) &&
                    this.outputConfigurations.equals(that.outputConfigurations) &&
                    Objects2.equal(this.executor, that.executor) &&
                    this.stateCallback == that.stateCallback &&
                    this.sessionTemplateId == that.sessionTemplateId &&
                    this.sessionParameters.equals(that.sessionParameters);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int i = this.sessionType;
        // Each step adds a field and then multiplies by 31, so sessionType 2 gives 62 before the
        // input list is added.
        int result = (31 * i);

        List list = this.inputConfigurations;
        // A null input list contributes 0 to the hash.
        result = (31 * (result + (list == null ? 0 : list.hashCode())));

        result = (31 * (result + this.outputConfigurations.hashCode()));
        result = (31 * (result + this.executor.hashCode()));
        result = (31 * (result + this.stateCallback.hashCode()));
        result = (31 * (result + this.sessionTemplateId));

        // The trailing factor accounts for the always-null color space
        return (31 * (result + this.sessionParameters.hashCode()));
    }

    @Override
    public final String toString() {
        // The color space is not a field, so it is always printed as null.
        return "SessionConfigData(sessionType=" + this.sessionType + ", inputConfiguration=" + this.inputConfigurations +
                ", outputConfigurations=" + this.outputConfigurations + ", executor=" + this.executor +
                ", stateCallback=" + this.stateCallback + ", sessionTemplateId=" + this.sessionTemplateId +
                ", sessionParameters=" + this.sessionParameters + ", sessionColorSpace=null)";
    }
}
