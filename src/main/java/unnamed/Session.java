/*
 * Immutable record of one session: generator, identifier, optional quality-session id, start and
 * optional end times, crash flag, app, user, OS, device, event list and generator type. provide()
 * copies all of these into a fresh SessionBuilder, so an existing session can be rebuilt with
 * changes. equals and hashCode cover the same twelve fields and tolerate null in the optional
 * ones. generator, identifier and app are dereferenced directly, so they must not be null.
 */
package unnamed;

import java.util.List;

public final class Session extends Provider2 {
    public final AppInfo app;
    public final String appQualitySessionId;
    public final boolean crashed;
    public final DeviceInfo device;
    public final Long endedAt;
    public final List events;
    public final int generatorType;
    public final String identifier;
    public final String generator;
    public final OperatingSystemBase os;
    public final long startedAt;
    public final UserInfo user;

    public Session(String generator2, String identifier2, String appQualitySessionId2, long startedAt2, Long endedAt2, boolean crashed2, AppInfo app2, UserInfo user2, OperatingSystemBase os2, DeviceInfo device2, List events2, int generatorType2) {
        this.generator = generator2;
        this.identifier = identifier2;
        this.appQualitySessionId = appQualitySessionId2;
        this.startedAt = startedAt2;
        this.endedAt = endedAt2;
        this.crashed = crashed2;
        this.app = app2;
        this.user = user2;
        this.os = os2;
        this.device = device2;
        this.events = events2;
        this.generatorType = generatorType2;
    }

    @Override
    public final SessionBuilder provide() {
        // Each call returns a new builder, so changes made to it never touch this session; the
        // list and nested objects are shared by reference, not copied.
        SessionBuilder b = new SessionBuilder();
        b.generator = this.generator;
        b.identifier = this.identifier;
        b.appQualitySessionId = this.appQualitySessionId;
        b.startedAt = this.startedAt;
        b.endedAt = this.endedAt;
        b.crashed = this.crashed;
        b.app = this.app;
        b.user = this.user;
        b.os = this.os;
        b.device = this.device;
        b.events = this.events;
        b.generatorType = this.generatorType;
        b.setMask = 7;
        return b;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Session{generator=").append(this.generator).append(", identifier=").append(this.identifier)
                .append(", appQualitySessionId=").append(this.appQualitySessionId).append(", startedAt=").append(this.startedAt).append(", endedAt=")
                .append(this.endedAt).append(", crashed=").append(this.crashed).append(", app=").append(this.app).append(", user=").append(this.user)
                .append(", os=").append(this.os).append(", device=").append(this.device).append(", events=").append(this.events)
                .append(", generatorType=");
        return TextBuilders.appendAndClose(this.generatorType, "}", builder);
    }

    @Override
    public final boolean equals(Object o) {
        String str;
        UserInfo userInfo;
        OperatingSystemBase osInfo;
        DeviceInfo deviceInfo;
        if (o == this) {
            return true;
        }
        if (!(o instanceof Session)) {
            return false;
        }
        Session that = (Session) ((Provider2) o);
        // Comparison stops at the first mismatch; each nullable field counts as equal when both
        // sides are null and otherwise uses its own equals.
        if (!this.generator.equals(that.generator) || !this.identifier.equals(that.identifier) || ((str = this.appQualitySessionId) != null ? !str.equals(that.appQualitySessionId) : that.appQualitySessionId != null) || this.startedAt != that.startedAt) {
            return false;
        }
        Long l = this.endedAt;
        if ((l != null ? !l.equals(that.endedAt) : that.endedAt != null) || this.crashed != that.crashed || !this.app.equals(that.app) || ((userInfo = this.user) != null ? !userInfo.equals(that.user) : that.user != null) || ((osInfo = this.os) != null ? !osInfo.equals(that.os) : that.os != null) || ((deviceInfo = this.device) != null ? !deviceInfo.equals(that.device) : that.device != null)) {
            return false;
        }
        List list = this.events;
        if ((list != null ? !list.equals(that.events) : that.events != null) || this.generatorType != that.generatorType) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Same folding scheme as in equals order: XOR in the next field's hash, then multiply by
        // 1000003, with 0 for each absent nullable field.
        int h = ((this.generator.hashCode() ^ 1000003) * 1000003 ^ this.identifier.hashCode()) * 1000003;
        int hashCode = 0;
        String str = this.appQualitySessionId;
        int h2 = (h ^ (str == null ? 0 : str.hashCode())) * 1000003;
        long j = this.startedAt;
        Long l = this.endedAt;
        // startedAt is reduced to an int by XOR of its high and low 32-bit halves, as
        // Long.hashCode does; for example 0x0000000100000001 folds to 1 ^ 1 = 0. crashed adds 1231
        // or 1237.
        int h3 = ((((h2 ^ (int) (j ^ (j >>> 32))) * 1000003 ^ (l == null ? 0 : l.hashCode())) * 1000003
                ^ (this.crashed ? 1231 : 1237)) * 1000003 ^ this.app.hashCode()) * 1000003;
        UserInfo userInfo = this.user;
        int h4 = (h3 ^ (userInfo == null ? 0 : userInfo.hashCode())) * 1000003;
        OperatingSystemBase osInfo = this.os;
        int h5 = (h4 ^ (osInfo == null ? 0 : osInfo.hashCode())) * 1000003;
        DeviceInfo deviceInfo = this.device;
        int h6 = (h5 ^ (deviceInfo == null ? 0 : deviceInfo.hashCode())) * 1000003;
        List list = this.events;
        // hashCode is still 0 here, so a null event list adds 0 like the other absent fields.
        int h7 = (h6 ^ (list != null ? list.hashCode() : hashCode)) * 1000003;
        // generatorType is XORed in last, with no further multiply.
        return this.generatorType ^ h7;
    }
}
