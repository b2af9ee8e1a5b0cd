/*
 * List adapter showing one row per test case. It holds TcrStatusItem entries; setProgressVisible
 * and setResult find an entry by test case type, change its flag or status, then call
 * notifyDataSetChanged so getView redraws. getView maps the status to a colour and an icon, and
 * shows a progress area for flagged rows and a result icon for the others. Rows are inflated from
 * test_case_row and reused, which is why every visibility is set on each bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syneto.piceaconnector.enterprise.R;

import java.util.ArrayList;

public final class TestCaseListAdapter extends ArrayAdapter {
    public final Context context;

    public TestCaseListAdapter(Context context, ArrayList testCaseIdLabels) {
        // Passes 0 as the layout resource because getView is overridden and inflates its own row
        // layout.
        super(context, 0, testCaseIdLabels);
        this.context = context;
    }

    public final void setProgressVisible(TestCaseType testCaseType, boolean visible) {
        TcrStatusItem findItem = findItem(testCaseType);
        // For an unknown type, findItem logs a warning and returns null, and nothing changes or
        // redraws.
        if (findItem != null) {
            findItem.flagged = visible;
            notifyDataSetChanged();
        }
    }

    public final void setResult(TestCaseType testCaseType, TestCaseResult testCaseResult) {
        TcrStatusItem findItem = findItem(testCaseType);
        if (findItem != null) {
            findItem.status = testCaseResult;
            notifyDataSetChanged();
        }
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        int colorRes;
        // Positions past the end, and null items, return the passed-in view unchanged, which may
        // be null.
        if (i >= getCount()) {
            return view;
        }
        TcrStatusItem item = (TcrStatusItem) getItem(i);
        if (item == null) {
            Logger2.debug("TestCaseListAdapter", "getView()", "caseRowItem was null! Return empty view");
            return view;
        }
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.test_case_row, viewGroup, false);
        }
        TestCaseResult status = item.status;
        // The status is mapped by ordinal; ordinals 0 and 5 have no case and, like 7, get the
        // not-implemented colour, while 3 and 9 share the skipped colour.
        switch (status.ordinal()) {
            case 1:
                colorRes = R.color.dgslibrary_test_result_passed;
                break;
            case 2:
                colorRes = R.color.dgslibrary_test_result_failed;
                break;
            case 3:
                colorRes = R.color.dgslibrary_test_result_skipped;
                break;
            case 4:
                colorRes = R.color.dgslibrary_test_result_canceled;
                break;
            case 6:
                colorRes = R.color.dgslibrary_test_result_warning;
                break;
            case 7:
            default:
                colorRes = R.color.dgslibrary_test_result_not_implemented;
                break;
            case 8:
                colorRes = R.color.dgslibrary_test_result_not_supported_by_the_device;
                break;
            case 9:
                colorRes = R.color.dgslibrary_test_result_skipped;
                break;
        }
        // i is reused here for the drawable id; unlisted ordinals such as 0 and 5 get ic_help, and
        // 3 and 9 share ic_priority_high.
        switch (item.status.ordinal()) {
            case 1:
                i = R.drawable.ic_done;
                break;
            case 2:
                i = R.drawable.ic_close;
                break;
            case 3:
                i = R.drawable.ic_priority_high;
                break;
            case 4:
                i = R.drawable.ic_cancel;
                break;
            case 6:
                i = R.drawable.ic_warning;
                break;
            case 7:
                i = R.drawable.ic_help;
                break;
            case 8:
                i = R.drawable.ic_not_supported_by_device;
                break;
            case 9:
                i = R.drawable.ic_priority_high;
                break;
            default:
                i = R.drawable.ic_help;
                break;
        }
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.progress_layout);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_spinner);
        TextView textView = (TextView) view.findViewById(R.id.text_view_progress_value);
        ImageView imageView = (ImageView) view.findViewById(R.id.testCaseResultIcon);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.testCaseIcon);
        TextView textView2 = (TextView) view.findViewById(R.id.testCaseName);
        // While in progress the spinner and value text are VISIBLE, otherwise GONE.
        if (item.flagged) {
            frameLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        } else {
            frameLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
        // Flagged rows hide the result icon entirely; others start INVISIBLE so the next check can
        // reveal it.
        if (item.flagged) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
        // Visibility 4 is View.INVISIBLE, so every non-flagged row reaches this check. For a
        // passed item (ordinal 1), the icon becomes VISIBLE and shows ic_done in the passed
        // colour; TCR_UNEXECUTED keeps the icon hidden while it still holds its layout space.
        if (imageView.getVisibility() == 4) {
            if (item.status == TestCaseResult.TCR_UNEXECUTED) {
                imageView.setVisibility(View.INVISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
        }
        imageView.setImageResource(i);
        imageView.setColorFilter(this.context.getColor(colorRes));
        // item.id is used as the drawable resource for the test case icon, which is tinted with
        // -16777216, the ARGB value 0xFF000000 (opaque black).
        imageView2.setImageResource(item.id);
        imageView2.setColorFilter(-16777216);
        textView2.setText(item.label);
        return view;
    }

    /**
     * A linear scan that returns the first item whose type is the same reference as testCaseType;
     * when nothing matches, it logs a warning and returns null.
     */
    public final TcrStatusItem findItem(TestCaseType testCaseType) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            TcrStatusItem tcrStatusItem = (TcrStatusItem) getItem(i);
            if (tcrStatusItem != null && tcrStatusItem.type == testCaseType) {
                return (TcrStatusItem) getItem(i);
            }
        }
        Logger2.warning("TestCaseListAdapter", "displayProgress()", "Item not found with TestCase: " + testCaseType);
        return null;
    }
}
