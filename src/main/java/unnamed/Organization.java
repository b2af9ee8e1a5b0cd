package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;

/**
 * A contact's organization data row; a vCard carries it as ORG, TITLE and DEPARTMENT.
 */
public final class Organization {
    public String company;
    public String department;
    public String jobDescription;
    public String officeLocation;
    public String title;

    public boolean hasData() {
        return !TextUtils.isEmpty(company) || !TextUtils.isEmpty(department) || !TextUtils.isEmpty(jobDescription)
                || !TextUtils.isEmpty(officeLocation) || !TextUtils.isEmpty(title);
    }

    /** The data columns whose values differ in original, with this organization's values. */
    public ContentValues diff(Organization original) {
        ContentValues changes = new ContentValues();
        StructuredName.putChanged(changes, "data1", company, original.company);
        StructuredName.putChanged(changes, "data4", title, original.title);
        StructuredName.putChanged(changes, "data5", department, original.department);
        StructuredName.putChanged(changes, "data6", jobDescription, original.jobDescription);
        StructuredName.putChanged(changes, "data9", officeLocation, original.officeLocation);
        return changes;
    }

    @Override
    public String toString() {
        return "Organization [company=" + company + ", title=" + title + ", department=" + department + "]";
    }
}
