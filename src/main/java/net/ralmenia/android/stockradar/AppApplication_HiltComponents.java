/*
 * Declares the Hilt/Dagger component tree, with the application-wide SingletonC at the root and
 * one builder module per subcomponent that links each child to its parent. Following the installed
 * modules, SingletonC parents ActivityRetainedC and ServiceC, ActivityRetainedC parents ActivityC
 * and ViewModelC, ActivityC parents FragmentC and ViewC, and FragmentC parents ViewWithFragmentC.
 * Each component implements the generated injector interfaces of the classes it injects, plus
 * entry-point interfaces through which code pulls bindings out of it, such as the master-database,
 * stock-market and token entry points on SingletonC. SingletonC also installs
 * MasterDatabaseModule, and only SingletonC and ActivityRetainedC carry a scope annotation here.
 */
package net.ralmenia.android.stockradar;

import co.kr.braterex.master.master.MasterDownloader;
import co.kr.braterex.master.master.database.MasterDatabaseModule;
import co.kr.braterex.master.util.hilt.StockMarketEntryPoint;
import co.kr.braterex.master.util.hilt.StockMarketEventBusEntryPoint;
import co.kr.braterex.master.util.hilt.StockMasterDaoEntryPoint;

import dagger.Binds;
import dagger.Component;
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
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import kr.co.braterex.twice.hilt.TokenEntryPoint;
import kr.co.braterex.twice.ui.dialog.AnnounceDialogFragment_GeneratedInjector;
import kr.co.braterex.twice.ui.live.LiveActivity_GeneratedInjector;
import kr.co.braterex.twice.ui.live.chat.LiveChatFragment_GeneratedInjector;
import kr.co.braterex.twice.ui.live.chat.report.TwiceChatActionDialogFragment_GeneratedInjector;
import kr.co.braterex.twice.ui.live.chat.report.TwiceChatBlockDialogFragment_GeneratedInjector;
import kr.co.braterex.twice.ui.live.chat.report.TwiceChatReportDialogFragment_GeneratedInjector;
import kr.co.braterex.twice.ui.live.player.LivePlayerFragment_GeneratedInjector;
import kr.co.braterex.twice.ui.live.service.LiveService_GeneratedInjector;
import kr.co.braterex.twice.ui.vod.TwiceVodActivity_GeneratedInjector;
import kr.co.braterex.twice.ui.vod.player.VodPlayerFragment_GeneratedInjector;
import kr.co.braterex.twice.ui.vod.service.VodService_GeneratedInjector;
import kr.co.braterex.twice.ui.vod.setting.VodSettingFragment_GeneratedInjector;

import net.ralmenia.android.stockradar.view.MainActivity_GeneratedInjector;
import net.ralmenia.android.stockradar.view.SearchActivity_GeneratedInjector;
import net.ralmenia.android.stockradar.view.chart.ChartFragment_GeneratedInjector;
import net.ralmenia.android.stockradar.view.chart.ChartTabFragment_GeneratedInjector;
import net.ralmenia.android.stockradar.view.chart.GeneralTabFragment_GeneratedInjector;
import net.ralmenia.android.stockradar.view.chart.LandscapeChartActivity_GeneratedInjector;
import net.ralmenia.android.stockradar.view.favorite.FavoriteListFragment_GeneratedInjector;
import net.ralmenia.android.stockradar.view.favorite.FavoriteMainFragment_GeneratedInjector;
import net.ralmenia.android.stockradar.view.home.HomeFragment_GeneratedInjector;
import net.ralmenia.android.stockradar.view.riserader.GradeRankFragment_GeneratedInjector;
import net.ralmenia.android.stockradar.view.riserader.RiseRaderFragment_GeneratedInjector;
import net.ralmenia.android.stockradar.view.riserader.StockBaseFragment_GeneratedInjector;

public final class AppApplication_HiltComponents {
  /**
   * The private constructor blocks instantiation from outside; the class only groups nested
   * component and module types.
   */
  private AppApplication_HiltComponents() {
  }

  /**
   * A component whose lifetime is the life of the application.
   */
  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          MasterDatabaseModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements AppApplication_GeneratedInjector,
      MasterDownloader.MasterDatabaseEntryPoint,
      StockMarketEntryPoint,
      StockMarketEventBusEntryPoint,
      StockMasterDaoEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      TokenEntryPoint {
  }

  /**
   * A component whose lifetime is the life of the service.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent,
      LiveService_GeneratedInjector,
      VodService_GeneratedInjector {
    /**
     * ServiceComponentManager gets this builder through the ServiceComponentBuilderEntryPoint that
     * SingletonC implements, builds one ServiceC per service, and the component injects
     * LiveService or VodService.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the activity retained instance.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Reached through the retained-component builder entry point on SingletonC; the component it
    // builds is @ActivityRetainedScoped and exposes ActivityC's builder through
    // ActivityComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the activity.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      LiveActivity_GeneratedInjector,
      TwiceVodActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      SearchActivity_GeneratedInjector,
      LandscapeChartActivity_GeneratedInjector {
    // ActivityC injects the five activities in its interface list and exposes the fragment and
    // view builders through the entry points used by FragmentComponentManager and
    // ViewComponentManager; its modules add the default ViewModel factory bindings.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the fragment.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent,
      AnnounceDialogFragment_GeneratedInjector,
      LiveChatFragment_GeneratedInjector,
      TwiceChatActionDialogFragment_GeneratedInjector,
      TwiceChatBlockDialogFragment_GeneratedInjector,
      TwiceChatReportDialogFragment_GeneratedInjector,
      LivePlayerFragment_GeneratedInjector,
      VodPlayerFragment_GeneratedInjector,
      VodSettingFragment_GeneratedInjector,
      ChartFragment_GeneratedInjector,
      ChartTabFragment_GeneratedInjector,
      GeneralTabFragment_GeneratedInjector,
      FavoriteListFragment_GeneratedInjector,
      FavoriteMainFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      GradeRankFragment_GeneratedInjector,
      RiseRaderFragment_GeneratedInjector,
      StockBaseFragment_GeneratedInjector {
    /**
     * FragmentC injects the seventeen fragments and dialog fragments listed, and its only module
     * makes ViewWithFragmentC the one child that can be built beneath it.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the view.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * ViewC installs no modules and injects no view class, so it offers only what it inherits from
     * its parent ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the view with fragment.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Like ViewC, this installs no modules, so it offers only what it inherits from its parent
     * FragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the ViewModel.
   */
  @Subcomponent(
      modules = HiltWrapper_HiltViewModelFactory_ViewModelModule.class
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * ViewModelC hangs under ActivityRetainedC, not ActivityC, so ViewModels built from it see
     * activity-retained bindings; HiltViewModelFactory reaches it through
     * ViewModelFactoriesEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Listing a subcomponent here makes Dagger build that child inside whichever component installs
   * the module; taking the module out of a parent's modules list cuts that branch of the tree.
   * Installed in SingletonC.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Exposes the concrete builder under the generic Hilt builder type that the library's
     * component managers request.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC its child.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes ActivityC its child.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC beside ActivityCBuilderModule, so ViewModelC and ActivityC are
   * siblings.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes ViewC its child.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes FragmentC its child.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, which makes ViewWithFragmentC its child.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }
}
