/*
 * Compound view that inflates action_view_layout into itself and exposes three sections
 * (instructions, additional instructions and action), each a LinearLayout holding a TextView. Both
 * constructors call initViews, so the six view fields are set before any getter or setter can run.
 * Setters change text or section visibility; getters read text back as String.
 */
package com.syneto.diagnosticsservice.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syneto.piceaconnector.enterprise.R;

public final class ActionView extends LinearLayout {
    /**
     * Public fields filled only by initViews; each is null if its ID is missing from the layout.
     */
    public TextView actionTextView;
    public LinearLayout actionLinearLayout;
    public TextView additionalInstructionsTextView;
    public LinearLayout additionalInstructionsLinearLayout;
    public TextView instructionsTextView;
    public LinearLayout instructionsLinearLayout;
    public void initViews(Context context) {
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.action_view_layout, this);
        this.instructionsLinearLayout = findViewById(R.id.instructions_linear_layout);
        this.additionalInstructionsLinearLayout = findViewById(R.id.additional_instructions_linear_layout);
        this.actionLinearLayout = findViewById(R.id.action_linear_layout);
        this.instructionsTextView = findViewById(R.id.instructions_text_view);
        this.additionalInstructionsTextView = findViewById(R.id.additional_instructions_text_view);
        this.actionTextView = findViewById(R.id.action_text_view);
    }

    public String getActionText() {
        TextView textView = this.actionTextView;
        // getClass() throws NullPointerException when the field is null, so a missing view fails
        // here before the text is read.
        textView.getClass();
        return textView.getText().toString();
    }

    public String getInstructionsText() {
        TextView textView = this.instructionsTextView;
        textView.getClass();
        return textView.getText().toString();
    }

    /**
     * i is a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setActionLayoutVisibility(int i) {
        LinearLayout linearLayout = this.actionLinearLayout;
        linearLayout.getClass();
        linearLayout.setVisibility(i);
    }

    public void setActionText(String str) {
        TextView textView = this.actionTextView;
        textView.getClass();
        textView.setText(str);
    }

    /**
     * Takes a visibility constant, not a layout, and applies it to the additional-instructions
     * section.
     */
    public void setAdditionalInstructionsLinearLayout(int i) {
        LinearLayout linearLayout = this.additionalInstructionsLinearLayout;
        linearLayout.getClass();
        linearLayout.setVisibility(i);
    }

    public void setAdditionalInstructionsText(String str) {
        TextView textView = this.additionalInstructionsTextView;
        textView.getClass();
        textView.setText(str);
    }

    public void setInstructionsLayoutVisibility(int i) {
        LinearLayout linearLayout = this.instructionsLinearLayout;
        linearLayout.getClass();
        linearLayout.setVisibility(i);
    }

    public void setInstructionsText(String str) {
        TextView textView = this.instructionsTextView;
        textView.getClass();
        textView.setText(str);
    }

    /**
     * Code-created constructor; inflates the children immediately.
     */
    public ActionView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Constructor used when inflated from XML; it sets up the same children as the code
     * constructor.
     */
    public ActionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }
}
