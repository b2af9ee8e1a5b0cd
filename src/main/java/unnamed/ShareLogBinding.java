package unnamed;

import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** The views of the report form (layout activity_share_log) that the screen works with. */
public final class ShareLogBinding {
    public ScrollView root;
    public RadioGroup bugTypeRadioGroup;
    public TextView bugTypeTextView;
    public TextInputLayout descriptionLayout;
    public TextInputEditText detailsEditText;
    public TextInputEditText deviceModelEditText;
    public TextInputLayout deviceModelLayout;
    public TextInputEditText emailEditText;
    public TextInputEditText titleEditText;
    public TextInputLayout titleLayout;
}
