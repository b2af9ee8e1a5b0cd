/*
 * Holds the texts shown for user identification as an ObjectBox entity: a title, a message, an
 * input title, marketing consent title, message and checkbox text, continue and cancel labels,
 * plus a database id. Every text is final and fixed at construction; only databaseId can change.
 * The nine-argument constructor stores values as given, and the mask constructor can default the
 * five later texts to null and the id to 0. Equality covers all nine fields.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Intrinsics;

public final class UserIdentificationPropertiesEntity {
    private final String actionCancel;
    private final String actionContinue;
    private final String marketingConsentCheckbox;
    /**
     * Not final, unlike the texts; every constructor takes it last and equals compares it last.
     */
    private long databaseId;
    private final String marketingConsentMessage;
    private final String marketingConsentTitle;
    private final String message;
    private final String title;
    private final String userIdInputTitle;

    public UserIdentificationPropertiesEntity(String title,
                                              String message,
                                              String userIdInputTitle,
                                              String marketingConsentTitle,
                                              String marketingConsentMessage,
                                              String marketingConsentCheckbox,
                                              String actionContinue,
                                              String actionCancel,
                                              long databaseId) {
        super();

        this.title = title;
        this.message = message;
        this.userIdInputTitle = userIdInputTitle;
        this.marketingConsentTitle = marketingConsentTitle;
        this.marketingConsentMessage = marketingConsentMessage;
        this.marketingConsentCheckbox = marketingConsentCheckbox;
        this.actionContinue = actionContinue;
        this.actionCancel = actionCancel;
        this.databaseId = databaseId;
    }

    public final long getDatabaseId() {
        return databaseId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserIdentificationPropertiesEntity)) return false;

        UserIdentificationPropertiesEntity that = (UserIdentificationPropertiesEntity) o;

        if (!Intrinsics.areEqual(title, that.title)) return false;
        if (!Intrinsics.areEqual(message, that.message)) return false;
        if (!Intrinsics.areEqual(userIdInputTitle, that.userIdInputTitle)) return false;
        if (!Intrinsics.areEqual(marketingConsentTitle, that.marketingConsentTitle)) return false;
        if (!Intrinsics.areEqual(marketingConsentMessage, that.marketingConsentMessage)) return false;
        if (!Intrinsics.areEqual(marketingConsentCheckbox, that.marketingConsentCheckbox)) return false;
        if (!Intrinsics.areEqual(actionContinue, that.actionContinue)) return false;
        if (!Intrinsics.areEqual(actionCancel, that.actionCancel)) return false;
        return databaseId == that.databaseId;
    }

    @Override
    public final int hashCode() {
        // title, message and userIdInputTitle are dereferenced without a null check, so hashCode
        // throws NullPointerException if any of them is null; the remaining texts hash as 0 when
        // null.
        int result = title.hashCode();
        result = 31 * result + message.hashCode();
        result = 31 * result + userIdInputTitle.hashCode();
        result = 31 * result + (marketingConsentTitle == null ? 0 : marketingConsentTitle.hashCode());
        result = 31 * result + (marketingConsentMessage == null ? 0 : marketingConsentMessage.hashCode());
        result = 31 * result + (marketingConsentCheckbox == null ? 0 : marketingConsentCheckbox.hashCode());
        result = 31 * result + (actionContinue == null ? 0 : actionContinue.hashCode());
        result = 31 * result + (actionCancel == null ? 0 : actionCancel.hashCode());
        // Same high-low XOR fold as Long.hashCode: databaseId 2^32 + 5 gives 1 ^ 5 = 4.
        result = 31 * result + (int) (databaseId ^ (databaseId >>> 32));
        return result;
    }

    @Override
    public final String toString() {
        return "UserIdentificationPropertiesEntity(title=" + title + ", message=" + message + ", userIdInputTitle=" + userIdInputTitle + ", marketingConsentTitle=" +
                marketingConsentTitle + ", marketingConsentMessage=" + marketingConsentMessage + ", marketingConsentCheckbox=" + marketingConsentCheckbox + ", actionContinue=" +
                actionContinue + ", actionCancel=" + actionCancel + ", databaseId=" + databaseId + ")";
    }

    // Each bit set in mask replaces the matching argument with its default value
    public UserIdentificationPropertiesEntity(String title, String message, String userIdInputTitle, String marketingConsentTitle, String marketingConsentMessage, String marketingConsentCheckbox, String actionContinue, String actionCancel, long databaseId, int mask, DefaultConstructorMarker constructorMarker) {
        // Bits 1, 2 and 4 are not tested, so title, message and userIdInputTitle always come from
        // the arguments, and bits 8 to 256 default the next six. Example: mask 504
        // (8+16+32+64+128+256) nulls all five later texts and sets databaseId to 0.
        this(title, message, userIdInputTitle, (mask & 8) != 0 ? null : marketingConsentTitle, (mask & 16) != 0 ? null : marketingConsentMessage, (mask & 32) != 0 ? null : marketingConsentCheckbox, (mask & 64) != 0 ? null : actionContinue, (mask & 128) != 0 ? null : actionCancel, (mask & 256) != 0 ? 0 : databaseId);
    }
}
