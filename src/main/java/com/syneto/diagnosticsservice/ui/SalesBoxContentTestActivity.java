package com.syneto.diagnosticsservice.ui;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.syneto.piceaconnector.enterprise.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import unnamed.DebugLog2;
import unnamed.DeviceUtils;
import unnamed.Logger2;
import unnamed.SalesBoxClickListener;
import unnamed.TaskRunnable4;
import unnamed.TestBaseActivity;
import unnamed.TestCaseType;
import unnamed.TestImageResolver;

/**
 * Activity for the sales box content test
 */
public final class SalesBoxContentTestActivity extends TestBaseActivity {

    public final String logTag19 = "SalesBoxContentTestActivity";

    public static final int defaultStatus = 0;

    public ImageView testStatusImage;
    public LinearLayout line1Layout;
    public LinearLayout line2Layout;
    public LinearLayout line3Layout;
    public LinearLayout line4Layout;
    public LinearLayout line5Layout;
    // Map the row layouts to their item names, done icons and checked state
    public final SparseArray itemNames = new SparseArray<String>();
    public final HashMap itemDoneIcons = new HashMap<LinearLayout, ImageView>();
    public final HashMap itemChecked = new HashMap<LinearLayout, Boolean>();
    // Sales box items the user has checked
    public final ArrayList<String> selectedItems = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base class sets closingRestore, all setup is skipped and every view field here
        // stays null.
        if (closingRestore) {
            return;
        }

        setLogSuffix(logTag19);

        Logger2.d(logTag19, "onCreate()", "setupUi()");

        inflateActionView(R.layout.sales_box_content_test_layout);

        Logger2.d(logTag19, "setupUi()", "");

        ImageView testCaseIconImageView = findViewById(R.id.test_case_icon_image_view);
        // Get resources for test case
        int resId = TestImageResolver.getIconResId(testCase);
        testCaseIconImageView.setImageResource(resId);

        String sameForAllText = getString(R.string.tc_sales_box_content_instructions);
        showInstructions(sameForAllText);

        // Hide the progress bar
        setProgress2(View.GONE);

        line1Layout = findViewById(R.id.sales_box_content_line_1);
        // Rows use listener codes 0 to 4 and the Pass button uses 5, so each code must stay
        // unique.
        line1Layout.setOnClickListener(new SalesBoxClickListener(this, 0));

        ImageView headsetDoneImageView = findViewById(R.id.headset_done);
        // Take the id for this layout for the HashMap mapping
        itemNames.put(line1Layout.getId(), getString(R.string.tc_sales_box_content_headset));
        // itemNames is keyed by the view id and the other two maps by the layout object. Every row
        // therefore needs its own id, or its entries would overwrite another row's.
        itemChecked.put(line1Layout, false);
        itemDoneIcons.put(line1Layout, headsetDoneImageView);

        line2Layout = findViewById(R.id.sales_box_content_line_2);
        line2Layout.setOnClickListener(new SalesBoxClickListener(this, 1));

        ImageView dataCableDoneImageView = findViewById(R.id.usb_done);
        // Take the id for this layout
        itemNames.put(line2Layout.getId(), getString(R.string.tc_sales_box_content_data_cable));
        itemChecked.put(line2Layout, false);
        itemDoneIcons.put(line2Layout, dataCableDoneImageView);

        line3Layout = findViewById(R.id.sales_box_content_line_3);
        line3Layout.setOnClickListener(new SalesBoxClickListener(this, 2));

        ImageView chargerDoneImageView = findViewById(R.id.charger_done);
        // Take the id for this layout
        itemNames.put(line3Layout.getId(), getString(R.string.tc_sales_box_content_charger));
        itemChecked.put(line3Layout, false);
        itemDoneIcons.put(line3Layout, chargerDoneImageView);

        line4Layout = findViewById(R.id.sales_box_content_line_4);
        line4Layout.setOnClickListener(new SalesBoxClickListener(this, 3));

        ImageView simToolDoneImageView = findViewById(R.id.sim_tool_done);
        // Take the id for this layout
        itemNames.put(line4Layout.getId(), getString(R.string.tc_sales_box_content_sim_tool));
        itemChecked.put(line4Layout, false);
        itemDoneIcons.put(line4Layout, simToolDoneImageView);

        line5Layout = findViewById(R.id.sales_box_content_line_5);
        line5Layout.setOnClickListener(new SalesBoxClickListener(this, 4));

        ImageView printedDoneImageView = findViewById(R.id.printed_manual_done);
        // Take the id for this layout
        itemNames.put(line5Layout.getId(), getString(R.string.tc_sales_box_content_printed_manual));
        itemChecked.put(line5Layout, false);
        itemDoneIcons.put(line5Layout, printedDoneImageView);

        testStatusImage = findViewById(R.id.sales_box_content_test_status_imageView);

        setHelpTitle(getString(R.string.tc_sales_box_content_help_instructions));
        setHelpDescription(getString(R.string.tc_sales_box_content_help_additional_information, DeviceUtils.getTestCaseName(TestCaseType.TC_FREE_TEXT, this)));
        setHelpTips(getString(R.string.tc_sales_box_content_help_tips));

        // The task is posted so it runs on the UI thread after the view hierarchy is attached.
        baseFrameLayout.post(new TaskRunnable4(this,9));

        Logger2.d(logTag19, "setupResultButtonLayout()", "");
        MaterialButton passBtn = findViewById(R.id.btn_image_pass);
        // Listener for the Pass button
        passBtn.setOnClickListener(new SalesBoxClickListener(this, 5));
        setButtonsEnabled(false, false, true);

    }

    /**
     * Listener Method for layouts
     *
     * @param v View
     */
    public final void onLayoutClicked(View v) {
        Objects.requireNonNull(v);
        // Log if the click works at all
        Logger2.d(logTag19, "onCheckboxClicked", "Layout clicked!");
        // Take the saved item name from the SparseArray
        String readCountryName = (String) itemNames.get(v.getId());
        Logger2.d(logTag19, "onCheckboxClicked", "Clicked layout");
        // The row is looked up again by its id so the key matches the layout objects stored in the
        // maps. If no view has that id, nothing is toggled but the list is still logged.
        LinearLayout layout = findViewById(v.getId());
        if (layout != null) {
            Logger2.d(logTag19, "onCheckboxClicked", "Get correct image using the clicked layout");
            // Done icon of the clicked row
            ImageView selectedItem = (ImageView) Objects.requireNonNull(itemDoneIcons.get(layout));
            // Add the item and show its "Done" icon if the layout has not been checked before
            if (Boolean.FALSE.equals(itemChecked.get(layout))) {
                // This throws if the row id was never given a name in itemNames.
                selectedItems.add(Objects.requireNonNull(readCountryName));
                selectedItem.setVisibility(View.VISIBLE);
                // Needed to change the state of the view
                itemChecked.put(layout, true);
            } else { // If user clicks again after selecting item it is removed from the box content list
                DebugLog2.logConcat("Removing ", readCountryName, " from the mBoxContentList", logTag19, "removeItemFromList");
                // Removal goes by string equality. It drops the first matching name and does
                // nothing if the name is absent.
                Objects.requireNonNull(selectedItems);
                selectedItems.remove(readCountryName);
                selectedItem.setVisibility(View.INVISIBLE);
                // Needed to change the state of the view
                itemChecked.put(layout, false);
            }
        }
        // The full current selection is logged after every click, including clicks that match no
        // row.
        for (String item : selectedItems) {
            Logger2.d(logTag19, "onCheckboxClicked", item);
        }
    }

}
