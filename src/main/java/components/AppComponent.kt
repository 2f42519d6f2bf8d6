/*
 * Components nest on demand: retainedComponentBuilder gives a RetainedComponent, its
 * activityComponentBuilder gives an ActivityComp for one activity, and that one's
 * fragmentComponentBuilder gives a FragmentComp for one fragment. The inner classes share the
 * outer instance's lazy classifyRepository and debugConfig, while IdentifyConfigStore is fetched
 * through get() at each injection. Each builder needs its activity() or fragment() call before
 * build().
 */
package components

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.api.ClassifyRepository
import app.classify.ClassifyInjector
import app.classify.CropInjector
import app.classify.PictureRangingInjector
import app.classify.PictureTakeInjector
import app.classify.RangeInjector
import app.classify.RangingResultInjector
import app.debug.DebugConfig
import app.network.NetworkModule
import app.storage.IdentifyConfigStore
import com.telvotor.identify.main.debug.DebugActivity
import com.telvotor.identify.main.module.classify.ClassifyViewModel
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import com.telvotor.identify.main.module.classify.RangingResultFragment
import com.telvotor.identify.main.module.plant.PlantViewModel
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent

/**
 * The application's component, written by hand in place of what Hilt's annotation processor would
 * generate: it holds the singletons (repository, config stores), answers the entry points the code
 * asks for, and builds the activity-retained, activity and fragment components that the
 * hand-copied bases (BaseClassifyActivity, RangeBaseActivity, *BaseFragment) reach through Hilt's
 * component managers. The application hands it out as its [ComponentHolder.generatedComponent].
 */
class AppComponent(val application: Application) : GeneratedComponent,
    IdentifyConfigStore.StoreProvider,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /**
     * Built on first access from NetworkModule's Retrofit, then reused as the same instance by
     * every view model made through viewModels.
     */
    val classifyRepository: ClassifyRepository by lazy {
        NetworkModule.createRetrofit(application).create(ClassifyRepository::class.java)
    }

    /**
     * Built on first read; within this class that read happens when a DebugActivity is injected.
     */
    val debugConfig: DebugConfig by lazy { DebugConfig(application) }

    /** View models built with their constructor arguments and injected members (see ViewModelFactories). */
    val viewModels: Map<Class<out ViewModel>, () -> ViewModel> = mapOf(
        ClassifyViewModel::class.java to {
            // Each factory call makes a new view model; identifyConfig is set after construction,
            // so ClassifyViewModel's constructor cannot see it.
            ClassifyViewModel(classifyRepository).also { it.identifyConfig = get() }
        },
        PlantViewModel::class.java to { PlantViewModel(classifyRepository) }
    )

    /**
     * Not cached here: each call asks IdentifyConfigStore.PROVIDER for the application's store.
     */
    override fun get(): IdentifyConfigStore = IdentifyConfigStore.PROVIDER.getInstance(application)

    /**
     * An empty set supplies no value for the flag that ContextFix.isDisabled reads.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            // Returns the builder itself so the call chains into build(); the holder is not passed
            // on.
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
            // Every build makes a new RetainedComponent with its own lifecycle.
            override fun build(): ActivityRetainedComponent = RetainedComponent()
        }

    inner class RetainedComponent : ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

        /**
         * Given to Hilt as this retained component's ActivityRetainedLifecycle.
         */
        private val lifecycle = RetainedLifecycleImpl()

        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

        override fun activityComponentBuilder(): ActivityComponentBuilder =
            object : ActivityComponentBuilder {
                private var activity: Activity? = null
                override fun activity(activity: Activity) = apply { this.activity = activity }
                // activity() must come first: with no activity set, the !! throws
                // NullPointerException.
                override fun build(): ActivityComponent = ActivityComp(activity!!)
            }
    }

    /** Injects the activities: ClassifyActivity (nothing to inject) and DebugActivity. */
    inner class ActivityComp(val activity: Activity) : ActivityComponent, GeneratedComponent,
        ClassifyInjector, RangeInjector,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint {

        override fun inject() {
            // Sets the shared, lazily built debugConfig on a DebugActivity; for any other activity
            // the call changes nothing.
            if (activity is DebugActivity) activity.debugConfig = debugConfig
        }

        override fun fragmentComponentBuilder(): FragmentComponentBuilder =
            object : FragmentComponentBuilder {
                private var fragment: Fragment? = null
                override fun fragment(fragment: Fragment) = apply { this.fragment = fragment }
                // The same order rule applies here: fragment() before build().
                override fun build(): FragmentComponent = FragmentComp(fragment!!)
            }
    }

    /** Injects the fragments' @Inject members. */
    inner class FragmentComp(val fragment: Fragment) : FragmentComponent, GeneratedComponent,
        PictureTakeInjector, PictureRangingInjector, RangingResultInjector, CropInjector {

        override fun inject(fragment: PictureTakeFragment) {
            // The parameter shadows the component's fragment property, so the fragment handed to
            // inject is the one that receives identifyConfig.
            fragment.identifyConfig = get()
        }

        override fun inject(fragment: PictureRangingFragment) {
            fragment.identifyConfig = get()
        }

        override fun inject(fragment: RangingResultFragment) {
            fragment.identifyConfig = get()
        }

        override fun inject() {
        }
    }

    /**
     * of throws ClassCastException unless the application implements ComponentHolder and its
     * generatedComponent() is an AppComponent, as BaseApplication provides.
     */
    companion object {
        /** The component of the running application. */
        @JvmStatic
        fun of(context: android.content.Context): AppComponent =
            (context.applicationContext as ComponentHolder).generatedComponent() as AppComponent
    }
}
