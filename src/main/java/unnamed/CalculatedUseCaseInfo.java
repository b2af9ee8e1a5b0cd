/*
 * Immutable value record for one computed arrangement of use cases. It holds the app-level set,
 * the camera-level list, that list split into use cases to attach, keep and detach, optional
 * stream-sharing and placeholder objects, the per-use-case config map, and the primary and
 * optional secondary stream spec results. The constructor only stores the references it receives,
 * so the lists and the map stay shared with whoever passed them in. equals, hashCode and toString
 * each walk all ten fields in the same order, which keeps them consistent with one another.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

public final class CalculatedUseCaseInfo {
    public final ArrayList cameraUseCases;
    public final SettingItem placeholderForExtensions;
    public final StreamShare streamSharing;
    public final HashMap useCaseConfigs;
    public final StreamSpecQueryResult primaryStreamSpecResult;
    public final ArrayList cameraUseCasesToAttach;
    public final ArrayList cameraUseCasesToKeep;
    public final ArrayList cameraUseCasesToDetach;
    public final StreamSpecQueryResult secondaryStreamSpecResult;
    public final LinkedHashSet appUseCases;

    /**
     * Parameter order differs from field order: the set comes first, then the four lists in the
     * order all camera use cases, to attach, to keep, to detach, then the remaining objects.
     */
    public CalculatedUseCaseInfo(final LinkedHashSet useCase, final ArrayList list, final ArrayList list2, final ArrayList list3, final ArrayList list4, final StreamShare streamSharing, final SettingItem placeholderForExtensions, final HashMap useCaseConfigs, final StreamSpecQueryResult primaryStreamSpecResult, final StreamSpecQueryResult secondaryStreamSpecResult) {
        super();
        // Throws NullPointerException at once when the primary result is null. It is the only
        // argument checked here, and hashCode later calls its hashCode with no null guard.
        primaryStreamSpecResult.getClass();
        this.appUseCases = useCase;
        this.cameraUseCases = list;
        this.cameraUseCasesToAttach = list2;
        this.cameraUseCasesToKeep = list3;
        this.cameraUseCasesToDetach = list4;
        this.streamSharing = streamSharing;
        this.placeholderForExtensions = placeholderForExtensions;
        this.useCaseConfigs = useCaseConfigs;
        this.primaryStreamSpecResult = primaryStreamSpecResult;
        this.secondaryStreamSpecResult = secondaryStreamSpecResult;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalculatedUseCaseInfo)) {
            return false;
        }
        final CalculatedUseCaseInfo calculatedUseCaseInfo = (CalculatedUseCaseInfo)o;
        // The set, the lists and the map use their own equals, so two records built from distinct
        // but equal collections match, with list order counting. The four single-object fields go
        // through Objects2.areEqual.
        return this.appUseCases.equals(calculatedUseCaseInfo.appUseCases) && this.cameraUseCases.equals(calculatedUseCaseInfo.cameraUseCases) && this.cameraUseCasesToAttach.equals(calculatedUseCaseInfo.cameraUseCasesToAttach) && this.cameraUseCasesToKeep.equals(calculatedUseCaseInfo.cameraUseCasesToKeep) && this.cameraUseCasesToDetach.equals(calculatedUseCaseInfo.cameraUseCasesToDetach) && Objects2.areEqual(this.streamSharing, calculatedUseCaseInfo.streamSharing) && Objects2.areEqual(this.placeholderForExtensions, calculatedUseCaseInfo.placeholderForExtensions) && this.useCaseConfigs.equals(calculatedUseCaseInfo.useCaseConfigs) && Objects2.areEqual(this.primaryStreamSpecResult, calculatedUseCaseInfo.primaryStreamSpecResult) && Objects2.areEqual(this.secondaryStreamSpecResult, calculatedUseCaseInfo.secondaryStreamSpecResult);
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold over the fields in equals order, where each null optional field
        // counts as 0. For example, if appUseCases hashes to 1 and every other field to 0, the
        // result is 31 to the ninth power, wrapped into int range by overflow.
        final int n = (this.appUseCases.hashCode() * 31 + this.cameraUseCases.hashCode()) * 31 + this.cameraUseCasesToAttach.hashCode();
        final int n2 = this.cameraUseCasesToKeep.hashCode();
        final int n3 = (n * 31 + n2) * 31 + this.cameraUseCasesToDetach.hashCode();
        int hashCode;
        if (this.streamSharing == null) {
            hashCode = 0;
        }
        else {
            hashCode = this.streamSharing.hashCode();
        }
        final int n4 = (n3 * 31 + hashCode) * 31;
        int hashCode2;
        if (this.placeholderForExtensions == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = this.placeholderForExtensions.hashCode();
        }
        final int n5 = (n4 + hashCode2) * 31 + this.useCaseConfigs.hashCode();
        final int n6 = this.primaryStreamSpecResult.hashCode();
        final int n7 = (n5 * 31 + n6) * 31;
        int hashCode3;
        if (this.secondaryStreamSpecResult == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = this.secondaryStreamSpecResult.hashCode();
        }
        return n7 + hashCode3;
    }

    @Override
    public final String toString() {
        return "CalculatedUseCaseInfo(appUseCases=" + this.appUseCases + ", cameraUseCases=" + this.cameraUseCases + ", cameraUseCasesToAttach=" + this.cameraUseCasesToAttach + ", cameraUseCasesToKeep=" + this.cameraUseCasesToKeep + ", cameraUseCasesToDetach=" + this.cameraUseCasesToDetach + ", streamSharing=" + this.streamSharing + ", placeholderForExtensions=" + this.placeholderForExtensions + ", useCaseConfigs=" + this.useCaseConfigs + ", primaryStreamSpecResult=" + this.primaryStreamSpecResult + ", secondaryStreamSpecResult=" + this.secondaryStreamSpecResult + ')';
    }
}
