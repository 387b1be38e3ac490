/*
 * Declares the dependency-injection component tree for the driver app: one root SingletonC and
 * seven subcomponents, each tied to an Android lifetime by its scope annotation. No subcomponent
 * names its own parent; each nested builder module lists a child in its subcomponents attribute,
 * and installing that module in a parent attaches the child. The result is SingletonC →
 * ActivityRetainedC and ServiceC, ActivityRetainedC → ActivityC and ViewModelC, ActivityC →
 * FragmentC and ViewC, FragmentC → ViewWithFragmentC. Injector interfaces decide which Android
 * classes a component can inject, and entry-point interfaces hand child builders to Hilt's
 * component managers.
 */
package ru.zalnotia.gr.driver;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import ru.zalnotia.gr.driver.broadcastreceiver.AppActionsBroadcastReceiver_GeneratedInjector;
import ru.zalnotia.gr.driver.di.AppModule;
import ru.zalnotia.gr.driver.fms.FMSService_GeneratedInjector;
import ru.zalnotia.gr.driver.service.MainService_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.BaseActivity_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.archiveorder.ArchiveOrderFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.archiveorder.ArchiveOrderViewModel_HiltModules;
import ru.zalnotia.gr.driver.ui.chat.ChatFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.chat.ChatViewModel_HiltModules;
import ru.zalnotia.gr.driver.ui.chat.dispatcherchat.DispatcherChatActivity_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.chat.dispatcherchat.DispatcherChatViewModel_HiltModules;
import ru.zalnotia.gr.driver.ui.chat.orderchats.OrderChatsViewModel_HiltModules;
import ru.zalnotia.gr.driver.ui.chat.orderchats.OrdersChatsActivity_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.dialogs.BottomDialogFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.dialogs.CantScanDialogFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.dialogs.ChecklistForDriversDialog_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.dialogs.ConfirmDialogFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.dialogs.DoYouLikeCartwheelDialogFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.dialogs.ErrorConfirmDialogFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.dialogs.HelpUsImproveDialogFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.dialogs.InputTextBottomSheetDialogFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.dialogs.LocationServicesTurnedOffDialog_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.dialogs.NoPreciseLocationDialog_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.dialogs.SetLocationServicesToAllTheTimeAbbreviatedDialog_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.dialogs.SetLocationServicesToAllTheTimeDialog_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.dialogs.TurnOnVisibilityDialogFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.dialogs.WrongBarcodeDialogFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.dialogs.addtipsdialog.AddTipsDialogFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.dialogs.addtipsdialog.AddTipsDialogViewModel_HiltModules;
import ru.zalnotia.gr.driver.ui.dialogs.customSelection.CustomSelectionBottomSheetDialogFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.dialogs.customSelection.CustomSelectionViewModel_HiltModules;
import ru.zalnotia.gr.driver.ui.history.HistoryFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.history.HistoryViewModel_HiltModules;
import ru.zalnotia.gr.driver.ui.login.LoginFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.login.LoginViewModel_HiltModules;
import ru.zalnotia.gr.driver.ui.login.newpasswordcreation.NewPasswordCreationFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.login.newpasswordcreation.NewPasswordCreationViewModel_HiltModules;
import ru.zalnotia.gr.driver.ui.login.resetpassword.ResetPasswordFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.login.resetpassword.ResetPasswordViewModel_HiltModules;
import ru.zalnotia.gr.driver.ui.mainactivity.activity.MainActivity_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.mainactivity.viewmodel.MainViewModel_HiltModules;
import ru.zalnotia.gr.driver.ui.newmap.NewMapFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.newmap.NewMapViewModel_HiltModules;
import ru.zalnotia.gr.driver.ui.neworders.NewOrdersFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.neworders.NewOrdersViewModel_HiltModules;
import ru.zalnotia.gr.driver.ui.order.fragment.OrderFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.order.fragment.barcodescan.BarcodeScanActivity_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.order.fragment.declineorder.DeclineOrderFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.order.fragment.tipandsignature.TipAndSignatureFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.order.fragment.tipandsignature.TipAndSignatureViewModel_HiltModules;
import ru.zalnotia.gr.driver.ui.order.viewmodel.OrderViewModel_HiltModules;
import ru.zalnotia.gr.driver.ui.orderdetails.OrderDetailsFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.orderdetails.OrderDetailsFullViewFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.orderdetails.OrderDetailsFullViewViewModel_HiltModules;
import ru.zalnotia.gr.driver.ui.orderdetails.OrderDetailsViewModel_HiltModules;
import ru.zalnotia.gr.driver.ui.profile.cropphoto.CropPhotoDialogFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.profile.fragment.ProfileFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.profile.notifications.NotificationsFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.profile.notifications.NotificationsViewModel_HiltModules;
import ru.zalnotia.gr.driver.ui.profile.viewmodel.ProfileViewModel_HiltModules;
import ru.zalnotia.gr.driver.ui.stops.StopsFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.stops.StopsViewModel_HiltModules;
import ru.zalnotia.gr.driver.ui.tutorial.TutorialFragment_GeneratedInjector;
import ru.zalnotia.gr.driver.ui.tutorial.TutorialViewModel_HiltModules;

/**
 * Only a namespace for the nested components and modules; it carries no runtime logic, since
 * Dagger builds the concrete components from these abstract declarations.
 */
public final class App_HiltComponents {
  /**
   * Private so the holder itself can never be instantiated.
   */
  private App_HiltComponents() {
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Extending Hilt's builder type lets ViewWithFragmentCBuilderModule expose this builder under
     * ViewWithFragmentComponentBuilder, the type Hilt's view manager asks for.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, ArchiveOrderFragment_GeneratedInjector, ChatFragment_GeneratedInjector, BottomDialogFragment_GeneratedInjector, CantScanDialogFragment_GeneratedInjector, ChecklistForDriversDialog_GeneratedInjector, ConfirmDialogFragment_GeneratedInjector, DoYouLikeCartwheelDialogFragment_GeneratedInjector, ErrorConfirmDialogFragment_GeneratedInjector, HelpUsImproveDialogFragment_GeneratedInjector, InputTextBottomSheetDialogFragment_GeneratedInjector, LocationServicesTurnedOffDialog_GeneratedInjector, NoPreciseLocationDialog_GeneratedInjector, SetLocationServicesToAllTheTimeAbbreviatedDialog_GeneratedInjector, SetLocationServicesToAllTheTimeDialog_GeneratedInjector, TurnOnVisibilityDialogFragment_GeneratedInjector, WrongBarcodeDialogFragment_GeneratedInjector, AddTipsDialogFragment_GeneratedInjector, CustomSelectionBottomSheetDialogFragment_GeneratedInjector, HistoryFragment_GeneratedInjector, LoginFragment_GeneratedInjector, NewPasswordCreationFragment_GeneratedInjector, ResetPasswordFragment_GeneratedInjector, NewMapFragment_GeneratedInjector, NewOrdersFragment_GeneratedInjector, OrderFragment_GeneratedInjector, DeclineOrderFragment_GeneratedInjector, TipAndSignatureFragment_GeneratedInjector, OrderDetailsFragment_GeneratedInjector, OrderDetailsFullViewFragment_GeneratedInjector, CropPhotoDialogFragment_GeneratedInjector, ProfileFragment_GeneratedInjector, NotificationsFragment_GeneratedInjector, StopsFragment_GeneratedInjector, TutorialFragment_GeneratedInjector {
    // FragmentCBuilderModule, installed in ActivityC, binds this builder to
    // FragmentComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC for views that sit directly in an activity; unlike ViewWithFragmentC its
   * parent is not FragmentC, so nothing built here can reach fragment-scoped bindings.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Reached by Hilt's view manager through ActivityC's ViewComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          ChatViewModel_HiltModules.BindsModule.class,
          OrderViewModel_HiltModules.BindsModule.class,
          NewMapViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          OrderDetailsViewModel_HiltModules.BindsModule.class,
          OrderDetailsFullViewViewModel_HiltModules.BindsModule.class,
          CustomSelectionViewModel_HiltModules.BindsModule.class,
          NewOrdersViewModel_HiltModules.BindsModule.class,
          StopsViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          NotificationsViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          ResetPasswordViewModel_HiltModules.BindsModule.class,
          NewPasswordCreationViewModel_HiltModules.BindsModule.class,
          ArchiveOrderViewModel_HiltModules.BindsModule.class,
          HistoryViewModel_HiltModules.BindsModule.class,
          AddTipsDialogViewModel_HiltModules.BindsModule.class,
          OrderChatsViewModel_HiltModules.BindsModule.class,
          TutorialViewModel_HiltModules.BindsModule.class,
          DispatcherChatViewModel_HiltModules.BindsModule.class,
          TipAndSignatureViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule, so the Hilt ViewModel factory
    // can build a fresh ViewModelC for each ViewModel it creates.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * One instance per activity, child of ActivityRetainedC. FragmentCBuilderModule and
   * ViewCBuilderModule make FragmentC and ViewC its children, and the two builder entry points
   * hand those builders to Hilt's fragment and view managers. The HiltWrapper activity modules and
   * the two ViewModel entry points support the ViewModel factories activities use. Only the five
   * activity types with injector interfaces here can be injected by it.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, BaseActivity_GeneratedInjector, DispatcherChatActivity_GeneratedInjector, OrdersChatsActivity_GeneratedInjector, MainActivity_GeneratedInjector, BarcodeScanActivity_GeneratedInjector {
    // ActivityCBuilderModule, installed in ActivityRetainedC, binds this builder to
    // ActivityComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          DispatcherChatViewModel_HiltModules.KeyModule.class,
          OrderChatsViewModel_HiltModules.KeyModule.class,
          AddTipsDialogViewModel_HiltModules.KeyModule.class,
          ArchiveOrderViewModel_HiltModules.KeyModule.class,
          HistoryViewModel_HiltModules.KeyModule.class,
          NewPasswordCreationViewModel_HiltModules.KeyModule.class,
          ResetPasswordViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          NotificationsViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          StopsViewModel_HiltModules.KeyModule.class,
          NewOrdersViewModel_HiltModules.KeyModule.class,
          CustomSelectionViewModel_HiltModules.KeyModule.class,
          OrderDetailsFullViewViewModel_HiltModules.KeyModule.class,
          OrderDetailsViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          NewMapViewModel_HiltModules.KeyModule.class,
          OrderViewModel_HiltModules.KeyModule.class,
          ChatViewModel_HiltModules.KeyModule.class,
          TipAndSignatureViewModel_HiltModules.KeyModule.class,
          TutorialViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Obtained through SingletonC's ActivityRetainedComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * One instance per service, child of SingletonC via ServiceCBuilderModule. It installs no
   * modules and has no children, so service code sees only singleton bindings plus its own scoped
   * ones, and it injects just the two services whose injector interfaces it implements.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent, FMSService_GeneratedInjector, MainService_GeneratedInjector {
    /**
     * Reached through SingletonC's ServiceComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, AppActionsBroadcastReceiver_GeneratedInjector {
  }

  /**
   * Installed in FragmentC; its subcomponents attribute is what makes ViewWithFragmentC a child of
   * FragmentC rather than of ActivityC.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  static interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes FragmentC an activity child and gives fragments access to
   * activity-scoped bindings.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  static interface FragmentCBuilderModule {
    /**
     * Lets Hilt's fragment manager request FragmentComponentBuilder without knowing FragmentC.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Also installed in ActivityC, placing ViewC beside FragmentC rather than under it.
   */
  @Module(
      subcomponents = ViewC.class
  )
  static interface ViewCBuilderModule {
    /**
     * Maps ViewComponentBuilder to the ViewC builder.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than ActivityC, so ViewModels and their scoped objects
   * are not tied to one activity instance and survive its recreation.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  static interface ViewModelCBuilderModule {
    /**
     * Maps ViewModelComponentBuilder to the ViewModelC builder.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC is built beneath the retained component and
   * can use its bindings.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  static interface ActivityCBuilderModule {
    /**
     * Maps ActivityComponentBuilder to the ActivityC builder.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, attaching the retained branch to the root.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  static interface ActivityRetainedCBuilderModule {
    /**
     * Maps ActivityRetainedComponentBuilder to the ActivityRetainedC builder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed directly in SingletonC, so services depend on no activity or retained component.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  static interface ServiceCBuilderModule {
    /**
     * Maps ServiceComponentBuilder to the ServiceC builder.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
