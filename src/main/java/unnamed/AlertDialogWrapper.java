/*
 * Builds an alert dialog whose layout is assembled in onCreate from settings held in a
 * DialogController. The theme id is resolved at construction. onCreate then sets the controller's
 * layout as content and places the custom view, message or list, buttons and title. It hides empty
 * panels and adjusts spacers, padding and scroll indicators by which of title and buttons stay
 * visible. The controller is the shared state: its settings must be filled in before onCreate
 * runs, and onCreate stores the views it finds back into it. onKeyDown, onKeyUp and setTitle later
 * read those stored views.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import com.syneto.piceaconnector.enterprise.R;

import java.util.WeakHashMap;

public final class AlertDialogWrapper extends ThemedDialog implements DialogInterface {
    /**
     * Holds both the settings read by onCreate and the views onCreate looks up; one controller per
     * dialog.
     */
    public final DialogController controller;
    public AlertDialogWrapper(ContextThemeWrapper contextThemeWrapper, int i){
        // The theme id must be resolved before the superclass constructor runs. The controller is
        // built only afterwards because it needs the dialog's context and window.
        super(contextThemeWrapper, resolveThemeId(contextThemeWrapper, i));
        controller = new DialogController(getContext(), this, getWindow());
    }
    public static int resolveThemeId(Context context, int i) {
        // An id whose top byte is non-zero is treated as an explicit theme resource and returned
        // unchanged, e.g. 0x7f000001 gives top byte 0x7f. Any id below 0x01000000, such as 0,
        // falls back to the resourceId of the theme's alertDialogTheme attribute.
        if(((i>>>24)&255)>=1){
            return i;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, typedValue, true);
        return typedValue.resourceId;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DialogController alert = controller;
        // The content view is set first so that the window contains the panels looked up below.
        alert.dialog.setContentView(alert.layoutResId);
        Context context = alert.context;
        Window window = alert.window;
        // The parent panel's own top, content and button panels are the defaults; panels of the
        // same ids inside the custom panel are paired with them through resolvePanel further down.
        View findViewById = window.findViewById(R.id.parentPanel);
        View findViewById2 = findViewById.findViewById(R.id.topPanel);
        View findViewById3 = findViewById.findViewById(R.id.contentPanel);
        View findViewById4 = findViewById.findViewById(R.id.buttonPanel);
        ViewGroup viewGroup = (ViewGroup)findViewById.findViewById(R.id.customPanel);
        View view = alert.customView;
        boolean hasCustomView = false;
        if(((view!=null) ? view : null)!=null){
            hasCustomView = true;
        }
        // The window flag 131072 is set unless a custom view exists and canTextInput accepts it.
        if(!hasCustomView||!DialogController.canTextInput(view)){
            window.setFlags(131072, 131072);
        }
        if(hasCustomView){
            FrameLayout frameLayout = (FrameLayout)window.findViewById(R.id.custom);
            // The custom view fills the frame; -1 is MATCH_PARENT in both directions.
            frameLayout.addView(view, new ViewGroup.LayoutParams(-1, -1));
            if(alert.clearCustomPadding){
                frameLayout.setPadding(0, 0, 0, 0);
            }
            // With a list present as well, the custom panel's layout weight drops to 0.
            if(alert.listView != null){
                ((WeightedLayoutParams)viewGroup.getLayoutParams()).weight = 0.0f;
            }
        } else {
            // Without a custom view the whole custom panel is hidden (8 is View.GONE), which later
            // makes hasCustomPanel false and enables scroll indicators.
            viewGroup.setVisibility(8);
        }
        // Panels nested in the custom panel are looked up here and passed to resolvePanel together
        // with the parent's panels, yielding the top, content and button panels used from here on.
        View findViewById5 = viewGroup.findViewById(R.id.topPanel);
        View findViewById6 = viewGroup.findViewById(R.id.contentPanel);
        View findViewById7 = viewGroup.findViewById(R.id.buttonPanel);
        ViewGroup topPanel = DialogController.resolvePanel(findViewById5, findViewById2);
        ViewGroup contentPanel = DialogController.resolvePanel(findViewById6, findViewById3);
        View buttonPanel = DialogController.resolvePanel(findViewById7, findViewById4);
        // The scroll view is stored in the controller because onKeyDown and onKeyUp forward key
        // events to it.
        alert.scrollView = (NestedScrollView)window.findViewById(R.id.scrollView);
        alert.scrollView.setFocusable(false);
        alert.scrollView.setNestedScrollingEnabled(false);
        TextView textView = (TextView)contentPanel.findViewById(android.R.id.message);
        alert.messageView = textView;
        // The message view is optional in the layout. With a message it is filled in. Without one
        // it is removed from the scroll view. A list then takes the scroll view's place at the
        // same child index, filling its parent; with no list the content panel is hidden instead.
        if(textView!=null){
            CharSequence charSequence = alert.message;
            if(charSequence!=null){
                textView.setText(charSequence);
            } else {
                textView.setVisibility(8);
                alert.scrollView.removeView(alert.messageView);
                if(alert.listView!=null){
                    ViewGroup viewGroup2 = (ViewGroup)alert.scrollView.getParent();
                    int indexOfChild = viewGroup2.indexOfChild(alert.scrollView);
                    viewGroup2.removeViewAt(indexOfChild);
                    viewGroup2.addView(alert.listView, indexOfChild, new ViewGroup.LayoutParams(-1, -1));
                } else {
                    contentPanel.setVisibility(8);
                }
            }
        }
        Button button = (Button)buttonPanel.findViewById(android.R.id.button1);
        alert.positiveButton = button;
        ButtonHandler buttonHandler = alert.buttonHandler;
        // One click handler serves all three buttons.
        button.setOnClickListener(buttonHandler);
        // buttonMask records visible buttons: 1 for positive, 2 for negative, 4 for neutral, e.g.
        // positive plus neutral gives 5. A button with empty text is hidden and its bit stays
        // clear.
        int buttonMask = 0;
        if(TextUtils.isEmpty(alert.positiveText)){
            alert.positiveButton.setVisibility(8);
        } else {
            alert.positiveButton.setText(alert.positiveText);
            alert.positiveButton.setVisibility(0);
            buttonMask = 1;
        }
        alert.negativeButton = (Button)buttonPanel.findViewById(android.R.id.button2);
        alert.negativeButton.setOnClickListener(buttonHandler);
        if(TextUtils.isEmpty(alert.negativeText)){
            alert.negativeButton.setVisibility(8);
        } else {
            alert.negativeButton.setText(alert.negativeText);
            alert.negativeButton.setVisibility(0);
            buttonMask |= 2;
        }
        alert.neutralButton = (Button)buttonPanel.findViewById(android.R.id.button3);
        alert.neutralButton.setOnClickListener(buttonHandler);
        if(TextUtils.isEmpty(alert.neutralText)){
            alert.neutralButton.setVisibility(8);
        } else {
            alert.neutralButton.setText(alert.neutralText);
            alert.neutralButton.setVisibility(0);
            buttonMask |= 4;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogCenterButtons, typedValue, true);
        // Centering applies only when the theme's alertDialogCenterButtons value is non-zero and
        // exactly one button is visible (mask 1, 2 or 4). That button's params get gravity 1 and
        // weight 0.5; with two or more buttons the layout is left as is.
        if(typedValue.data!=0){
            if(buttonMask==1){
                View view2 = alert.positiveButton;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view2.getLayoutParams();
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5f;
                view2.setLayoutParams(layoutParams);
            } else if(buttonMask==2){
                View view3 = alert.negativeButton;
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams)view3.getLayoutParams();
                layoutParams2.gravity = 1;
                layoutParams2.weight = 0.5f;
                view3.setLayoutParams(layoutParams2);
            } else if(buttonMask==4){
                View view4 = alert.neutralButton;
                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams)view4.getLayoutParams();
                layoutParams3.gravity = 1;
                layoutParams3.weight = 0.5f;
                view4.setLayoutParams(layoutParams3);
            }
        }
        // With no button visible the whole button panel is hidden.
        if(buttonMask==0){
            buttonPanel.setVisibility(8);
        }
        // A custom title view is inserted first in the top panel and replaces the standard title
        // template. Otherwise the title shows only when it is non-empty and showTitle is set. If
        // not, the template, the icon and the whole top panel are hidden.
        if(alert.customTitleView!=null){
            topPanel.addView(alert.customTitleView, 0, new ViewGroup.LayoutParams(-1, -2));
            window.findViewById(R.id.title_template).setVisibility(8);
        } else {
            alert.iconView = (ImageView)window.findViewById(android.R.id.icon);
            if(TextUtils.isEmpty(alert.title)||!alert.showTitle){
                window.findViewById(R.id.title_template).setVisibility(8);
                alert.iconView.setVisibility(8);
                topPanel.setVisibility(8);
            } else {
                alert.titleView = (TextView)window.findViewById(R.id.alertTitle);
                alert.titleView.setText(alert.title);
                Drawable drawable = alert.icon;
                // Without an icon the title text takes over the icon view's padding and the icon
                // is hidden.
                if(drawable!=null){
                    alert.iconView.setImageDrawable(drawable);
                } else {
                    alert.titleView.setPadding(alert.iconView.getPaddingLeft(), alert.iconView.getPaddingTop(), alert.iconView.getPaddingRight(), alert.iconView.getPaddingBottom());
                    alert.iconView.setVisibility(8);
                }
            }
        }
        // These flags are read after all the hiding above, so they describe the final layout; a
        // null topPanel counts as no title.
        boolean hasCustomPanel = viewGroup.getVisibility()!=8;
        boolean hasTitle = !(topPanel==null||topPanel.getVisibility()==8);
        boolean hasButtons = buttonPanel.getVisibility()!=8;
        // Without buttons the no-buttons spacer in the content panel is shown.
        if(!hasButtons){
            View findViewById8 = contentPanel.findViewById(R.id.textSpacerNoButtons);
            if(findViewById8!=null){
                findViewById8.setVisibility(0);
            }
        }
        // With a title the scroll view clips to its padding, and the title divider appears only
        // when a message or list follows. Without a title the no-title spacer is shown instead.
        if(hasTitle){
            ViewGroup viewGroup3 = alert.scrollView;
            if(viewGroup3!=null){
                viewGroup3.setClipToPadding(true);
            }
            View findViewById9 = (alert.message!=null||alert.listView!=null) ? topPanel.findViewById(R.id.titleDividerNoCustom) : null;
            if(findViewById9!=null){
                findViewById9.setVisibility(0);
            }
        } else {
            View findViewById10 = contentPanel.findViewById(R.id.textSpacerNoTitle);
            if(findViewById10!=null){
                findViewById10.setVisibility(0);
            }
        }
        AlertController$RecycleListView alertController$RecycleListView = alert.listView;
        if(alertController$RecycleListView!=null){
            alertController$RecycleListView.getClass();
            // When the title or the buttons are missing, the list swaps its top padding for
            // mPaddingTopNoTitle or its bottom padding for mPaddingBottomNoButtons. With both
            // present its padding is untouched.
            if(!hasButtons||!hasTitle){
                alertController$RecycleListView.setPadding(alertController$RecycleListView.getPaddingLeft(), hasTitle?alertController$RecycleListView.getPaddingTop():alertController$RecycleListView.mPaddingTopNoTitle, alertController$RecycleListView.getPaddingRight(), hasButtons?alertController$RecycleListView.getPaddingBottom():alertController$RecycleListView.mPaddingBottomNoButtons);
            }
        }
        // Scroll indicators are set only when there is no custom panel. They go on the list if
        // there is one, else on the scroll view. indicators ORs 1 for a title and 2 for buttons
        // under mask 3, e.g. a title without buttons gives 1. The separate indicator views are
        // then removed from the content panel.
        if(!hasCustomPanel){
            View view5 = alert.listView;
            if(view5==null){
                view5 = alert.scrollView;
            }
            if(view5!=null){
                int indicators = (hasButtons ? 2 : 0)|(hasTitle ? 1 : 0);
                View findViewById11 = window.findViewById(R.id.scrollIndicatorUp);
                View findViewById12 = window.findViewById(R.id.scrollIndicatorDown);
                WeakHashMap weakHashMap = ViewCompatState.VIEW_STATES;
                view5.setScrollIndicators(indicators, 3);
                if(findViewById11!=null){
                    contentPanel.removeView(findViewById11);
                }
                if(findViewById12!=null){
                    contentPanel.removeView(findViewById12);
                }
            }
        }
        AlertController$RecycleListView alertController$RecycleListView2 = alert.listView;
        if(alertController$RecycleListView2!=null){
            // The adapter is attached only when both a list and an adapter exist. A checkedItem of
            // -1 or less means no preselection; otherwise that row is checked and scrolled to.
            ListAdapter listAdapter = alert.adapter;
            if(listAdapter!=null){
                alertController$RecycleListView2.setAdapter(listAdapter);
                int checkedItem = alert.checkedItem;
                if(checkedItem>-1){
                    alertController$RecycleListView2.setItemChecked(checkedItem, true);
                    alertController$RecycleListView2.setSelection(checkedItem);
                }
            }
        }
    }

    /**
     * Keys go to the scroll view first; the dialog's default key handling runs only when the
     * scroll view does not consume the event or has not been created yet.
     */
    public final boolean onKeyDown(int i, KeyEvent keyEvent){
        NestedScrollView nestedScrollView = controller.scrollView;
        if(nestedScrollView!=null){
            if(nestedScrollView.executeKeyEvent(keyEvent)){
                return true;
            }
        }
        return super.onKeyDown(i, keyEvent);
    }
    /**
     * Key releases follow the same order as key presses.
     */
    public final boolean onKeyUp(int i, KeyEvent keyEvent){
        NestedScrollView nestedScrollView = controller.scrollView;
        if(nestedScrollView!=null){
            if(nestedScrollView.executeKeyEvent(keyEvent)){
                return true;
            }
        }
        return super.onKeyUp(i, keyEvent);
    }
    /**
     * The title is stored for onCreate. titleView exists only once onCreate has shown a standard
     * title, so a call made earlier only updates the stored value.
     */
    public final void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        DialogController alert = controller;
        alert.title = charSequence;
        TextView textView = alert.titleView;
        if(textView!=null){
            textView.setText(charSequence);
        }
    }
}
