package unnamed;

import com.syneto.helpermodule.database.model.BranchData;
import com.syneto.helpermodule.database.model.ExtraInfoEntity;
import com.syneto.helpermodule.database.model.LayoutInfoEntity;
import com.syneto.helpermodule.database.model.SessionData;
import com.syneto.helpermodule.database.model.TestCaseDataDataEntity;
import com.syneto.helpermodule.database.model.TestCaseItemRowEntity;
import com.syneto.helpermodule.database.model.TestCaseSolutionEntity;
import com.syneto.helpermodule.database.model.TestSetItemRowEntity;
import com.syneto.helpermodule.database.model.TestSetStatusEntity;
import com.syneto.helpermodule.database.model.onlineConfig.ConfigCredentialsEntity;
import com.syneto.helpermodule.database.model.onlineConfig.CredentialsEntity;
import com.syneto.helpermodule.database.model.onlineConfig.LicenseConfigCredentialsEntity;
import com.syneto.helpermodule.database.model.onlineConfig.LicenseConfigurationEntity;
import com.syneto.helpermodule.database.model.onlineConfig.ManualDeviceIdentifiersEntity;
import com.syneto.helpermodule.database.model.onlineConfig.OptionsEntity;
import com.syneto.helpermodule.database.model.onlineConfig.SiteGroupDataEntity;
import com.syneto.helpermodule.database.model.onlineConfig.UserIdentificationPropertiesEntity;
import com.syneto.helpermodule.database.model.onlineConfig.UserInformationEntity;

/**
 * Describes one stored entity type, chosen by kind. Kinds 0 to 17 follow the alphabetical order of
 * the entity classes.
 */
public final class EntitySchemaRegistry implements EntitySchema
{
	/**
	 * Kind is not range-checked. Any value outside 0 to 16 behaves as kind 17 (user information).
	 */
	public EntitySchemaRegistry(int kind)
	{
		this.kind = kind;
	}

	@Override
	public final SchemaDescriptor descriptor()
	{
		// The three switches must stay in step. The same kind has to pick the descriptor, field
		// list and class of one entity. A new entity needs a case in all three, inserted before
		// the default.
		return switch (kind)
			{
				case 0  -> branchDataSchema;
				case 1  -> configCredentialsSchema;
				case 2  -> credentialsSchema;
				case 3  -> extraInfoSchema;
				case 4  -> layoutInfoSchema;
				case 5  -> licenseConfigCredentialsSchema;
				case 6  -> licenseConfigurationSchema;
				case 7  -> manualDeviceIdentifiersSchema;
				case 8  -> optionsSchema;
				case 9  -> sessionDataSchema;
				case 10 -> siteGroupDataSchema;
				case 11 -> testCaseDataSchema;
				case 12 -> testCaseItemRowSchema;
				case 13 -> testCaseSolutionSchema;
				case 14 -> testSetItemRowSchema;
				case 15 -> testSetStatusSchema;
				case 16 -> userIdentificationPropertiesSchema;
				// Kind 17 and every out-of-range kind land here, so a bad kind silently yields the
				// user-information schema.
				default -> userInformationSchema;
			};
	}

	@Override
	public final FieldInfo[] fields()
	{
		// The arrays are read when this is called, not when the object is built. A call made
		// during class initialisation, before a later array is assigned, would return null.
		return switch (kind)
			{
				case 0  -> branchDataFields;
				case 1  -> configCredentialsFields;
				case 2  -> credentialsFields;
				case 3  -> extraInfoFields;
				case 4  -> layoutInfoFields;
				case 5  -> licenseConfigCredentialsFields;
				case 6  -> licenseConfigurationFields;
				case 7  -> manualDeviceIdentifiersFields;
				case 8  -> optionsFields;
				case 9  -> sessionDataFields;
				case 10 -> siteGroupDataFields;
				case 11 -> testCaseDataFields;
				case 12 -> testCaseItemRowFields;
				case 13 -> testCaseSolutionFields;
				case 14 -> testSetItemRowFields;
				case 15 -> testSetStatusFields;
				case 16 -> userIdentificationPropertiesFields;
				default -> userInformationFields;
			};
	}

	@Override
	public final Class entityClass()
	{
		// Must return the class whose members the fields() entries for the same kind name.
		return switch (kind)
			{
				case 0  -> BranchData.class;
				case 1  -> ConfigCredentialsEntity.class;
				case 2  -> CredentialsEntity.class;
				case 3  -> ExtraInfoEntity.class;
				case 4  -> LayoutInfoEntity.class;
				case 5  -> LicenseConfigCredentialsEntity.class;
				case 6  -> LicenseConfigurationEntity.class;
				case 7  -> ManualDeviceIdentifiersEntity.class;
				case 8  -> OptionsEntity.class;
				case 9  -> SessionData.class;
				case 10 -> SiteGroupDataEntity.class;
				case 11 -> TestCaseDataDataEntity.class;
				case 12 -> TestCaseItemRowEntity.class;
				case 13 -> TestCaseSolutionEntity.class;
				case 14 -> TestSetItemRowEntity.class;
				case 15 -> TestSetStatusEntity.class;
				case 16 -> UserIdentificationPropertiesEntity.class;
				default -> UserInformationEntity.class;
			};
	}

	/**
	 * Picks the column of all three switches. It is fixed at construction.
	 */
	public final int kind;

	/**
	 * Each entity has three statics in this order: a descriptor, the shared registry instance for
	 * its kind, and its field list.
	 */
	public static final ImplementationFactory branchDataSchema = new ImplementationFactory(1);
	public static final EntitySchemaRegistry branchDataKind = new EntitySchemaRegistry(0);
	/**
	 * Each full entry repeats one property name as both strings, with a numeric id and false. The
	 * single-argument entry closing every list takes the id after the last of the 1, 2, 3… run.
	 * Here the run is 1 to 10 and the closing id is 11.
	 */
	public static final FieldInfo[] branchDataFields = {new FieldInfo("clickedBranchLink", "clickedBranchLink", 1, false),
			new FieldInfo("qr", "qr", 2, false), new FieldInfo("siteId", "siteId", 3, false),
			new FieldInfo("referringLink", "referringLink", 4, false), new FieldInfo("contentUrl", "contentUrl", 5, false),
			new FieldInfo("contentId", "contentId", 6, false), new FieldInfo("contentKey", "contentKey", 7, false),
			new FieldInfo("roomId", "roomId", 8, false), new FieldInfo("sessionId", "sessionId", 9, false),
			new FieldInfo("key", "key", 10, false), new FieldInfo(11)};

	public static final SchemaBuilderB configCredentialsSchema = new SchemaBuilderB(8);
	public static final EntitySchemaRegistry configCredentialsKind = new EntitySchemaRegistry(1);
	public static final FieldInfo[] configCredentialsFields = {new FieldInfo("key", "key", 1, false),
			new FieldInfo("clientId", "clientId", 2, false), new FieldInfo(3)};

	public static final ImplementationFactory credentialsSchema = new ImplementationFactory(12);
	public static final EntitySchemaRegistry credentialsKind = new EntitySchemaRegistry(2);
	public static final FieldInfo[] credentialsFields = {new FieldInfo("key", "key", 1, false),
			new FieldInfo("id", "id", 2, false), new FieldInfo(3)};

	public static final SchemaBuilderB extraInfoSchema = new SchemaBuilderB(26);
	public static final EntitySchemaRegistry extraInfoKind = new EntitySchemaRegistry(3);
	public static final FieldInfo[] extraInfoFields = {new FieldInfo("batteryPerformancePercentage", "batteryPerformancePercentage", 1, false),
			new FieldInfo("showGraph", "showGraph", 2, false), new FieldInfo(3)};

	public static final MiscHelper layoutInfoSchema = new MiscHelper(9);
	public static final EntitySchemaRegistry layoutInfoKind = new EntitySchemaRegistry(4);
	public static final FieldInfo[] layoutInfoFields = {new FieldInfo("screenResolution", "screenResolution", 1, false),
			new FieldInfo("state", "state", 2, false), new FieldInfo("orientation", "orientation", 3, false),
			new FieldInfo("occlusionType", "occlusionType", 4, false), new FieldInfo("isSeparating", "isSeparating", 5, false),
			new FieldInfo(6)};

	public static final MiscHelper licenseConfigCredentialsSchema = new MiscHelper(10);
	public static final EntitySchemaRegistry licenseConfigCredentialsKind = new EntitySchemaRegistry(5);
	public static final FieldInfo[] licenseConfigCredentialsFields = {new FieldInfo("key", "key", 1, false),
			new FieldInfo("clientId", "clientId", 2, false), new FieldInfo("productId", "productId", 3, false),
			new FieldInfo("customerId", "customerId", 4, false), new FieldInfo(5)};

	public static final MiscHelper licenseConfigurationSchema = new MiscHelper(11);
	public static final EntitySchemaRegistry licenseConfigurationKind = new EntitySchemaRegistry(6);
	public static final FieldInfo[] licenseConfigurationFields = {new FieldInfo("productId", "productId", 1, false),
			new FieldInfo("license", "license", 2, false), new FieldInfo("customerId", "customerId", 3, false),
			new FieldInfo("solutionId", "solutionId", 4, false), new FieldInfo(5)};

	public static final BrandedEnums manualDeviceIdentifiersSchema = new BrandedEnums(13);
	public static final EntitySchemaRegistry manualDeviceIdentifiersKind = new EntitySchemaRegistry(7);
	public static final FieldInfo[] manualDeviceIdentifiersFields = {new FieldInfo("imei", "imei", 1, false),
			new FieldInfo("imei2", "imei2", 2, false), new FieldInfo("sn", "sn", 3, false), new FieldInfo(4)};

	public static final BrandedEnums optionsSchema = new BrandedEnums(20);
	public static final EntitySchemaRegistry optionsKind = new EntitySchemaRegistry(8);
	/**
	 * touchPatternType uses id 22 and sits out of numeric order. Ids therefore need not be
	 * contiguous or sorted, and the closing entry (19) follows the 1–18 run rather than the
	 * highest id.
	 */
	public static final FieldInfo[] optionsFields = {new FieldInfo("isBlocking", "isBlocking", 1, false),
			new FieldInfo("stopOnFailure", "stopOnFailure", 2, false), new FieldInfo("client", "client", 3, false),
			new FieldInfo("executionType", "executionType", 4, false),
			new FieldInfo("touchPatternType", "touchPatternType", 22, false), new FieldInfo("isManual", "isManual", 5, false),
			new FieldInfo("phoneNumber", "phoneNumber", 6, false), new FieldInfo("levelDrop", "levelDrop", 7, false),
			new FieldInfo("failureLevel", "failureLevel", 8, false),
			new FieldInfo("dataSaveInterval", "dataSaveInterval", 9, false),
			new FieldInfo("minBatteryLevel", "minBatteryLevel", 10, false), new FieldInfo("cpuLoad", "cpuLoad", 11, false),
			new FieldInfo("skipAnalysis", "skipAnalysis", 12, false), new FieldInfo("allowCharger", "allowCharger", 13, false),
			new FieldInfo("showBatteryGraph", "showBatteryGraph", 14, false),
			new FieldInfo("grade2limit", "grade2limit", 15, false), new FieldInfo("grade3limit", "grade3limit", 16, false),
			new FieldInfo("grade4limit", "grade4limit", 17, false), new FieldInfo("grade5limit", "grade5limit", 18, false),
			new FieldInfo(19)};

	public static final SchemaBuilderE sessionDataSchema = new SchemaBuilderE(6);
	public static final EntitySchemaRegistry sessionDataKind = new EntitySchemaRegistry(9);
	public static final FieldInfo[] sessionDataFields = {new FieldInfo("sessionId", "sessionId", 1, false),
			new FieldInfo("roomId", "roomId", 2, false), new FieldInfo("key", "key", 3, false), new FieldInfo(4)};

	public static final AppLog siteGroupDataSchema = new AppLog(9);
	public static final EntitySchemaRegistry siteGroupDataKind = new EntitySchemaRegistry(10);
	public static final FieldInfo[] siteGroupDataFields = {new FieldInfo("groupUid", "groupUid", 1, false),
			new FieldInfo("type", "type", 2, false), new FieldInfo("name", "name", 3, false), new FieldInfo(4)};

	public static final SchemaBuilderE testCaseDataSchema = new SchemaBuilderE(16);
	public static final EntitySchemaRegistry testCaseDataKind = new EntitySchemaRegistry(11);
	public static final FieldInfo[] testCaseDataFields = {new FieldInfo("json", "json", 1, false),
			new FieldInfo("string", "string", 2, false), new FieldInfo(3)};

	public static final SchemaBuilderE testCaseItemRowSchema = new SchemaBuilderE(19);
	public static final EntitySchemaRegistry testCaseItemRowKind = new EntitySchemaRegistry(12);
	/**
	 * This list matches testSetItemRowFields in names and ids, but the two are separate arrays.
	 * Editing one leaves the other unchanged.
	 */
	public static final FieldInfo[] testCaseItemRowFields = {new FieldInfo("displayProgress", "displayProgress", 1, false),
			new FieldInfo("testIconResourceID", "testIconResourceID", 2, false),
			new FieldInfo("resultIconResourceID", "resultIconResourceID", 3, false),
			new FieldInfo("testName", "testName", 4, false), new FieldInfo("testSetId", "testSetId", 5, false),
			new FieldInfo("testCaseId", "testCaseId", 6, false), new FieldInfo("testSetResultId", "testSetResultId", 7, false),
			new FieldInfo("testCaseResultId", "testCaseResultId", 8, false),
			new FieldInfo("resultMessage", "resultMessage", 9, false), new FieldInfo(10)};

	public static final SchemaBuilderE testCaseSolutionSchema = new SchemaBuilderE(20);
	public static final EntitySchemaRegistry testCaseSolutionKind = new EntitySchemaRegistry(13);
	public static final FieldInfo[] testCaseSolutionFields = {new FieldInfo("issueId", "issueId", 1, false),
			new FieldInfo("description", "description", 2, false), new FieldInfo("localization", "localization", 3, false),
			new FieldInfo("solution", "solution", 4, false), new FieldInfo(5)};

	public static final SchemaBuilderE testSetItemRowSchema = new SchemaBuilderE(23);
	public static final EntitySchemaRegistry testSetItemRowKind = new EntitySchemaRegistry(14);
	public static final FieldInfo[] testSetItemRowFields = {new FieldInfo("displayProgress", "displayProgress", 1, false),
			new FieldInfo("testIconResourceID", "testIconResourceID", 2, false),
			new FieldInfo("resultIconResourceID", "resultIconResourceID", 3, false),
			new FieldInfo("testName", "testName", 4, false), new FieldInfo("testSetId", "testSetId", 5, false),
			new FieldInfo("testCaseId", "testCaseId", 6, false), new FieldInfo("testSetResultId", "testSetResultId", 7, false),
			new FieldInfo("testCaseResultId", "testCaseResultId", 8, false),
			new FieldInfo("resultMessage", "resultMessage", 9, false), new FieldInfo(10)};

	public static final SchemaBuilderE testSetStatusSchema = new SchemaBuilderE(25);
	public static final EntitySchemaRegistry testSetStatusKind = new EntitySchemaRegistry(15);
	/**
	 * The order of ids follows this list (1 to 5, then 6 closing). Inserting a property means
	 * renumbering the closing entry.
	 */
	public static final FieldInfo[] testSetStatusFields = {new FieldInfo("testSetId", "testSetId", 1, false),
			new FieldInfo("error", "error", 2, false), new FieldInfo("errorMessage", "errorMessage", 3, false),
			new FieldInfo("progress", "progress", 4, false), new FieldInfo("duration", "duration", 5, false),
			new FieldInfo(6)};

	public static final SchemaBuilderG userIdentificationPropertiesSchema = new SchemaBuilderG(2);
	public static final EntitySchemaRegistry userIdentificationPropertiesKind = new EntitySchemaRegistry(16);
	public static final FieldInfo[] userIdentificationPropertiesFields = {new FieldInfo("title", "title", 1, false),
			new FieldInfo("message", "message", 2, false),
			new FieldInfo("userIdInputTitle", "userIdInputTitle", 3, false),
			new FieldInfo("marketingConsentTitle", "marketingConsentTitle", 4, false),
			new FieldInfo("marketingConsentMessage", "marketingConsentMessage", 5, false),
			new FieldInfo("marketingConsentCheckbox", "marketingConsentCheckbox", 6, false),
			new FieldInfo("actionContinue", "actionContinue", 7, false), new FieldInfo("actionCancel", "actionCancel", 8, false),
			new FieldInfo(9)};

	public static final SchemaBuilderG userInformationSchema = new SchemaBuilderG(3);
	public static final EntitySchemaRegistry userInformationKind = new EntitySchemaRegistry(17);
	/**
	 * The last list in the registry. It is also what every unmatched kind gets through the default
	 * branches.
	 */
	public static final FieldInfo[] userInformationFields = {new FieldInfo("id", "id", 1, false),
			new FieldInfo("name", "name", 2, false), new FieldInfo("userId", "userId", 3, false),
			new FieldInfo("originalUserId", "originalUserId", 4, false), new FieldInfo("clientId", "clientId", 5, false),
			new FieldInfo(6)};
}
