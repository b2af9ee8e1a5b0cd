/*
 * Creates one of seven stores over the same WorkDatabase_Impl, chosen by typeIndex. Indexes 0 to 5
 * give the work spec, dependency, tag, system id, name and progress stores. Any other index,
 * negatives included, gives a PreferenceStore.
 */
package unnamed;

import androidx.work.impl.WorkDatabase_Impl;

public final class WorkDaoFactory implements Cancellable {
    public final int typeIndex;
    public final WorkDatabase_Impl database;
    public WorkDaoFactory(WorkDatabase_Impl workDatabase_Impl, int i){
        super();
        typeIndex = i;
        database = workDatabase_Impl;
    }

    @Override
    public final Object create() {
        switch(typeIndex){
            case 0: return new WorkSpecStore(database);
            case 1: return new DependencyStore(database);
            case 2: return new WorkTagStore(database);
            case 3: return new SystemIdInfoStore(database);
            case 4: return new WorkNameStore(database);
            case 5: return new WorkProgressStore(database);
            default: return new PreferenceStore(database);
        }
    }
}
