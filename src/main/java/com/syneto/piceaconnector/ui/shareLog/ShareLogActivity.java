/*
 * Screen for writing and sending a log report: a typed report chosen from a radio group, or a
 * device-model report when the intent sets WRONG_DEVICE_MODEL_REPORT. onCreate first runs inject,
 * which performs the superclass onCreate and attaches ShareLogViewModel's retained ViewModelHolder
 * to the lazily built ActivityComponentHolder. It then builds a ShareLogBinding after checking
 * that each required view exists. The DataViewModel comes from the keyed factory built in
 * getDefaultViewModelProviderFactory, and its LiveData is observed here. The send menu item asks
 * for confirmation before ShareLogClickListener takes over, and onDestroy clears the holder extras
 * that inject set.
 */
package com.syneto.piceaconnector.ui.shareLog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.viewbinding.ViewBindings;

import com.google.common.collect.ImmutableMap;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.syneto.piceaconnector.enterprise.R;

import unnamed.ActivityComponentHolder;
import unnamed.Assertions;
import unnamed.BaseActivity;
import unnamed.BugReportTypeListener;
import unnamed.ContextAvailableListener;
import unnamed.DataViewModel;
import unnamed.DialogBuilder;
import unnamed.DialogClickListener;
import unnamed.DialogParams;
import unnamed.EntryPointComponent;
import unnamed.FactoryAdapter;
import unnamed.KeyedFactory;
import unnamed.KeyedViewModelFactory;
import unnamed.NullChecks;
import unnamed.ObserverAdapter;
import unnamed.RetainedComponentFactory;
import unnamed.ShareLogBinding;
import unnamed.ShareLogClickListener;
import unnamed.ShareLogViewModel;
import unnamed.ShareLogViewModelLazy;
import unnamed.Supplier2;
import unnamed.SwitchCallback;
import unnamed.ViewModelHolder;
import unnamed.ViewModelInitializer;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class ShareLogActivity extends BaseActivity implements Supplier2 {

  /**
   * Volatile so the double-checked locking in getActivityComponent never hands a partly
   * constructed holder to another thread.
   */
  public volatile ActivityComponentHolder componentManager;
  public ShareLogBinding binding;
  public final Object componentManagerLock = new Object();
  public boolean injected = false;
  /**
   * Resolved on the first getValue in onCreate; the three initializers are passed in
   * ViewModelLazy's order: store producer, factory producer, then creation-extras producer.
   */
  public final ViewModelLazy viewModel = new ViewModelLazy(
      JvmClassMappingKt.getKotlinClass(DataViewModel.class),
      new ViewModelInitializer(this, 1),
      new ViewModelInitializer(this, 0),
      new ViewModelInitializer(this, 2));
  /**
   * Starts as Bug; onCreate replaces it with Incorrect device identification when the intent asks
   * for a device-model report.
   */
  public String reportType;
  public boolean wrongDeviceModelReport;

  public static final int DEFAULT_RESULT = 0;

  public ShareLogActivity() {
    super();
    reportType = "Bug";
    // Fires when ComponentActivity's onCreate, reached through inject, reports that the context is
    // available.
    addOnContextAvailableListener(new ContextAvailableListener(this, 1));
  }

  /**
   * Creates the holder at most once per activity instance. The unlocked check skips the lock once
   * the holder exists, and the second check inside the lock stops two racing threads from each
   * building one.
   */
  public final ActivityComponentHolder getActivityComponent() {
    if (componentManager == null) {
      Object lock = componentManagerLock;
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentHolder(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
    EntryPointComponent wrapper = EntryPointComponent.of(this);
    int count = 1;
    ImmutableMap<String, Boolean> keys = ImmutableMap.of(DataViewModel.class.getName(), Boolean.TRUE);
    KeyedFactory keyedFactory = new KeyedFactory(keys);
    EntryPointComponent typedHolder = new EntryPointComponent(wrapper.appComponent, wrapper.retainedComponent);
    KeyedViewModelFactory appDatabase = new KeyedViewModelFactory();
    appDatabase.keyedFactory = keyedFactory;
    appDatabase.fallbackFactory = factory;
    appDatabase.adapter = new FactoryAdapter(typedHolder, 6);
    return appDatabase;
  }

  /**
   * Must run before any view work, because it performs the superclass onCreate itself; onCreate
   * never calls super.onCreate separately. It fetches ShareLogViewModel from the owner's
   * ViewModelStore and records that view model's holder on the component.
   */
  public final void inject(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityComponentHolder component = getActivityComponent();
    ShareLogViewModelLazy lazy = component.viewModelLazy;
    ComponentActivity activityHost = lazy.owner;
    ShareLogActivity host = lazy.activity;
    RetainedComponentFactory taggedHolder = new RetainedComponentFactory();

    ViewModelStore viewModelStore = activityHost.getViewModelStore();
    CreationExtras extras = activityHost.getDefaultViewModelCreationExtras();
    ViewModelProvider modelStore = new ViewModelProvider(viewModelStore, taggedHolder, extras);
    KClass modelClass = JvmClassMappingKt.getKotlinClass(ShareLogViewModel.class);
    String canonicalName = modelClass.getQualifiedName();

    // getQualifiedName is null for local and anonymous classes, and that case ends in
    // requireFailed below.
    if (canonicalName != null) {
      // The same key ViewModelProvider.get(Class) would build, so a configuration change returns
      // the same retained instance and holder.
      String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
      ShareLogViewModel viewModel = modelStore.get(key, ShareLogViewModel.class);
      ViewModelHolder holder = viewModel.holder;
      component.holder = holder;
      // Extras are assigned only when the holder has none, for example after onDestroy cleared
      // them; extras already present are left as they are.
      if ((MutableCreationExtras) holder.extras == null) {
        CreationExtras defaultExtras = component.activity.getDefaultViewModelCreationExtras();
        if (holder.extrasAllowed) {
          holder.extras = (MutableCreationExtras) defaultExtras;
          return;
        }
        // Reached when the holder disallows extras, so nothing is assigned.
        Assertions.checkFailed("setExtras should only be called for an Activity that extends ComponentActivity");
      }
      return;
    }
    Assertions.requireFailed("Local and anonymous classes can not be " + "ViewModels");
  }

  @Override
  public Object get() {
    // Delegates to the lazily built component holder.
    return getActivityComponent().get();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    inject(savedInstanceState);
    // Inflated without attaching so every required child can be checked first; the root joins the
    // content container only after all checks pass.
    View v = getLayoutInflater().inflate(R.layout.activity_share_log, getContentContainer(), false);
    // i always holds the ID under test, so a failed lookup drops out of the nested ifs to the
    // exception with that ID. Example: if email_text_input_layout is absent, the message is
    // Missing required view with ID: followed by its name in package:id/name form.
    int i = R.id.bug_radio_button;
    // Some views, such as this radio button, are only checked for presence and are not stored in
    // the binding.
    if (((RadioButton) ViewBindings.findChildViewById(v, R.id.bug_radio_button)) != null) {
      i = R.id.bug_type_radio_group;
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(v, R.id.bug_type_radio_group);
      if (radioGroup != null) {
        i = R.id.bug_type_text_view;
        TextView textView = (TextView) ViewBindings.findChildViewById(v, R.id.bug_type_text_view);
        if (textView != null) {
          i = R.id.crash_radio_button;
          if (((RadioButton) ViewBindings.findChildViewById(v, R.id.crash_radio_button)) != null) {
            i = R.id.description_text_input_layout;
            TextInputLayout textInputLayout =
                (TextInputLayout) ViewBindings.findChildViewById(v, R.id.description_text_input_layout);
            if (textInputLayout != null) {
              i = R.id.details_edit_text;
              TextInputEditText textInputEditText =
                  (TextInputEditText) ViewBindings.findChildViewById(v, R.id.details_edit_text);
              if (textInputEditText != null) {
                i = R.id.device_model_edit_text;
                TextInputEditText textInputEditText2 =
                    (TextInputEditText) ViewBindings.findChildViewById(v, R.id.device_model_edit_text);
                if (textInputEditText2 != null) {
                  i = R.id.device_model_text_input_layout;
                  TextInputLayout textInputLayout2 =
                      (TextInputLayout) ViewBindings.findChildViewById(v, R.id.device_model_text_input_layout);
                  if (textInputLayout2 != null) {
                    i = R.id.email_edit_text;
                    TextInputEditText textInputEditText3 =
                        (TextInputEditText) ViewBindings.findChildViewById(v, R.id.email_edit_text);
                    if (textInputEditText3 != null) {
                      i = R.id.email_text_input_layout;
                      if (((TextInputLayout) ViewBindings.findChildViewById(v, R.id.email_text_input_layout)) != null) {
                        i = R.id.incorrect_device_identification_radio_button;
                        if (((RadioButton) ViewBindings.findChildViewById(v, R.id.incorrect_device_identification_radio_button)) != null) {
                          i = R.id.progress_bar;
                          if (((ProgressBar) ViewBindings.findChildViewById(v, R.id.progress_bar)) != null) {
                            i = R.id.report_instructions_text_view;
                            if (((TextView) ViewBindings.findChildViewById(v, R.id.report_instructions_text_view)) != null) {
                              i = R.id.title_edit_text;
                              TextInputEditText textInputEditText4 =
                                  (TextInputEditText) ViewBindings.findChildViewById(v, R.id.title_edit_text);
                              if (textInputEditText4 != null) {
                                i = R.id.title_text_input_layout;
                                TextInputLayout textInputLayout3 =
                                    (TextInputLayout) ViewBindings.findChildViewById(v, R.id.title_text_input_layout);
                                if (textInputLayout3 != null) {
                                  i = R.id.ui_improvement_radio_button;
                                  if (((RadioButton) ViewBindings.findChildViewById(v, R.id.ui_improvement_radio_button)) != null) {
                                    // The layout root must be a ScrollView; otherwise this cast
                                    // throws ClassCastException.
                                    ScrollView scrollView = (ScrollView) v;
                                    ShareLogBinding tempBinding = new ShareLogBinding();
                                    tempBinding.root = scrollView;
                                    tempBinding.bugTypeRadioGroup = radioGroup;
                                    tempBinding.bugTypeTextView = textView;
                                    tempBinding.descriptionLayout = textInputLayout;
                                    tempBinding.detailsEditText = textInputEditText;
                                    tempBinding.deviceModelEditText = textInputEditText2;
                                    tempBinding.deviceModelLayout = textInputLayout2;
                                    tempBinding.emailEditText = textInputEditText3;
                                    tempBinding.titleEditText = textInputEditText4;
                                    tempBinding.titleLayout = textInputLayout3;
                                    this.binding = tempBinding;

                                    ViewGroup parent = getContentContainer();
                                    ShareLogBinding rootBinding = this.binding;
                                    if (rootBinding == null) {
                                      NullChecks.throwUninitialized("binding");
                                      throw null;
                                    }
                                    View scrollViewBinding = (ScrollView) rootBinding.root;
                                    parent.addView(scrollViewBinding);
                                    ActionBar actionBar = getSupportActionBar();
                                    if (actionBar != null) {
                                      actionBar.setDisplayHomeAsUpEnabled(true);
                                    }
                                    // getValue creates the DataViewModel on first use. Because
                                    // this activity is the lifecycle owner, LiveData calls the
                                    // callback only while the activity is at least started and
                                    // removes the observer on destroy.
                                    DataViewModel shareLogModel = (DataViewModel) viewModel.getValue();
                                    MutableLiveData liveData = shareLogModel.value;
                                    SwitchCallback callback = new SwitchCallback(this, 19);
                                    liveData.observe(this, new ObserverAdapter(1, callback));
                                    Intent intent = getIntent();
                                    // Defaults to false, so an intent without the extra gets the
                                    // ordinary typed-report form.
                                    boolean wrongDeviceModelReport = intent.getBooleanExtra("WRONG_DEVICE_MODEL_REPORT",
                                        false);
                                    this.wrongDeviceModelReport = wrongDeviceModelReport;
                                    // Device-model mode hides the title, type and description
                                    // inputs and shows only the device-model layout and field.
                                    if (wrongDeviceModelReport) {
                                      reportType = "Incorrect device identification";
                                      ShareLogBinding reportBinding = this.binding;
                                      if (reportBinding == null) {
                                        NullChecks.throwUninitialized("binding");
                                        throw null;
                                      }
                                      ((TextInputLayout) reportBinding.titleLayout).setVisibility(View.GONE);
                                      ((TextInputEditText) reportBinding.titleEditText).setVisibility(View.GONE);
                                      ((TextView) reportBinding.bugTypeTextView).setVisibility(View.GONE);
                                      ((RadioGroup) reportBinding.bugTypeRadioGroup).setVisibility(View.GONE);
                                      ((TextInputLayout) reportBinding.descriptionLayout).setVisibility(View.GONE);
                                      ((TextInputEditText) reportBinding.detailsEditText).setVisibility(View.GONE);
                                      ((TextInputLayout) reportBinding.deviceModelLayout).setVisibility(View.VISIBLE);
                                      ((TextInputEditText) reportBinding.deviceModelEditText).setVisibility(View.VISIBLE);
                                    } else {
                                      ShareLogBinding binding2 = this.binding;
                                      if (binding2 != null) {
                                        RadioGroup typeGroup = (RadioGroup) binding2.bugTypeRadioGroup;
                                        // The bug button is checked before the listener is
                                        // attached, so this default selection does not reach
                                        // BugReportTypeListener.
                                        typeGroup.check(R.id.bug_radio_button);
                                        typeGroup.setOnCheckedChangeListener(new BugReportTypeListener(this));
                                      } else {
                                        NullChecks.throwUninitialized("binding");
                                        throw null;
                                      }
                                    }
                                    return;
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; getResourceName turns the ID in i into its
    // package:id/name form.
    String missingId = v.getResources().getResourceName(i);
    String message = "Missing required view with ID: ";
    String combined = message.concat(missingId);
    throw new NullPointerException(combined);
  }

  @Override public final boolean onCreateOptionsMenu(Menu menu) {
    // Returning true makes the inflated menu, including the send item, visible.
    getMenuInflater().inflate(R.menu.share_log_menu, menu);
    return true;
  }

  @Override public final void onDestroy() {
    super.onDestroy();
    ActivityComponentHolder component = getActivityComponent();
    ViewModelHolder holder = component.holder;
    // Drops the retained holder's reference to this instance's creation extras; the next inject
    // assigns fresh ones because it does so only when they are null.
    if (holder != null) {
      holder.extras = null;
    }
  }

  @Override public final boolean onOptionsItemSelected(MenuItem item) {
    // Send opens a confirmation dialog. Its positive button proceeds through
    // ShareLogClickListener, and its cancel button has no listener.
    if (item.getItemId() == R.id.send) {
      DialogBuilder builder = new DialogBuilder(this);
      DialogParams params = (DialogParams) builder.params;
      String reportAlertTitle = getString(R.string.report_alert_title);
      params.title = reportAlertTitle;
      String reportAlertDetails = getString(R.string.report_alert_details);
      params.message = reportAlertDetails;
      builder.setPositiveButton(R.string.send_text, new ShareLogClickListener(this, 0));
      CharSequence cancelText = getText(R.string.action_cancel);
      params.negativeButtonText = cancelText;
      params.negativeButtonListener = null;
      builder.create().show();
    } else {
      return super.onOptionsItemSelected(item);
    }
    // Reached only for the send item; other items return the superclass result above.
    return true;
  }

  @Override public final boolean onSupportNavigateUp() {
    // The up arrow enabled in onCreate just finishes this activity.
    finish();
    return true;
  }

  /**
   * Builds a dialog from the given title and message, with cancelable set to false in its params
   * and a single close button handled by DialogClickListener.
   */
  public final void showReportDialog(String title, String message) {
    DialogBuilder builder = new DialogBuilder(this);
    DialogParams params = (DialogParams) builder.params;
    params.title = title;
    params.message = message;
    params.cancelable = false;
    builder.setPositiveButton(R.string.action_close, new DialogClickListener(1));
    builder.create().show();
  }
}
