/*
 * Builds ContactUsPresenter objects for a contact-us view, taking user preferences from the
 * app-wide AparaComponents. The builder must receive both the app component and the view before
 * build(). get() then makes a new presenter on each call, pairing the stored view with preferences
 * fetched from the app component at that moment.
 */
package com.mirovel.android.apara.modules.contactus;

import com.mirovel.android.apara.config.AparaComponents;
import app.settings.UserPreferences;

import dagger.internal.Preconditions;

public final class ContactUsComponentImpl implements ContactUsComponent {
  private final ContactUsView contactUsModule;

  private final AparaComponents appComponent;

  private ContactUsComponentImpl(AparaComponents appComponentParam,
      ContactUsView contactUsModuleParam) {

    this.contactUsModule = contactUsModuleParam;
    this.appComponent = appComponentParam;

  }

  public static Builder builder() {
    return new ContactUsComponentImplBuilder();
  }

  private static final class ContactUsComponentImplBuilder implements Builder {
    private AparaComponents appComponent;

    private ContactUsView contactUsModule;

    private ContactUsComponentImplBuilder() {
    }

    @Override
    public ContactUsComponent build() {
      // Both inputs are mandatory; when both are missing, only the app component is reported,
      // since it is checked first.
      if (appComponent == null) {
        throw new IllegalStateException(AparaComponents.class.getCanonicalName() + " must be set");
      }
      if (contactUsModule == null) {
        throw new IllegalStateException(ContactUsView.class.getCanonicalName() + " must be set");
      }
      return new ContactUsComponentImpl(appComponent, contactUsModule);
    }

    public ContactUsComponentImplBuilder setAppComponent(AparaComponents appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder appComponent(AparaComponents appComponents) {
      setAppComponent(appComponents);
      return this;
    }

    public ContactUsComponentImplBuilder setContactUsModule(ContactUsView contactUsModule) {
      this.contactUsModule = Preconditions.checkNotNull(contactUsModule);
      return this;
    }

    @Override
    public Builder withView(ContactUsView contactUsView) {
      setContactUsModule(contactUsView);
      return this;
    }
  }

  @Override
  public ContactUsPresenter get() {
    // A null from getDataProperty throws NullPointerException here rather than reaching the
    // presenter.
    UserPreferences preferences = Preconditions.checkNotNull(appComponent.getDataProperty(), "Cannot return null from a non-@Nullable component method");
    return new ContactUsPresenter(contactUsModule, preferences);
  }
}
