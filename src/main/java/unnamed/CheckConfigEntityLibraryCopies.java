package unnamed;

import com.syneto.helpermodule.database.model.onlineConfig.OptionsEntity;

import io.objectbox.relation.ToOne;

/**
 * Members moved out of CheckConfigEntity: its ObjectBox relation to the options and the
 * constructor that fills it from a CheckConfig. They need the renamed ObjectBox metadata
 * (CheckConfigEntityInfo, EntitySchemaRegistry), which stays out: nothing opens a store and
 * nothing on a job path makes a CheckConfigEntity from a CheckConfig. Not built.
 */
final class CheckConfigEntityLibraryCopies {
    /** The moved members of CheckConfigEntity. */
    static final class CheckConfigEntity {
        /**
         * The relation is left out of equals, hashCode and toString, so two entities with different
         * options still compare equal.
         */
        public ToOne<OptionsEntity> options = new ToOne<>(this, CheckConfigEntityInfo.options);

        /**
         * Starts with databaseId 0. A new OptionsEntity made from checkConfig.getOptions() is handed
         * to the options relation.
         */
        public CheckConfigEntity(CheckConfig checkConfig) {
            this(checkConfig.getCheckId(), 0);
            options.d(new OptionsEntity(checkConfig.getOptions()));
        }
    }
}
