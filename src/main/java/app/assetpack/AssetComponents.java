/*
 * Wires the asset-pack object graph by hand. The constructor builds each factory from the
 * providers it needs and wraps it in SingletonProvider unless it already is one. The resulting
 * providers are then passed on to later factories, ending with assetPackManager, whose get() goes
 * through ServiceFactory and returns a PanelView. Two DelegateProvider holders, delegateHolder and
 * deferredAssets, are created empty and handed to factories before their targets exist, then
 * filled near the end, so factories can refer to objects built later in the same constructor.
 * Construction order is therefore fixed: a provider must exist before any factory that takes it.
 */
package app.assetpack;

import binding.BindingFactory;
import clock.ClockProvider;
import config.ConfigProvider;
import dispatch.DispatcherProvider;
import http.HttpClientFactory;
import internal.DelegateProvider;
import internal.InstanceProvider;
import internal.SingletonProvider;
import loader.LoaderFactory;
import modules.ConfigModule;
import storage.StorageFactory;

public final class AssetComponents {
    /**
     * Top-level provider; its get() goes through ServiceFactory and yields a PanelView.
     */
    public final InstanceProvider assetPackManager;

    /**
     * The one ContextModule handed to every context-dependent factory; ServiceFactory casts it
     * back to ContextModule.
     */
    public final InstanceProvider contextHolder;
    /**
     * Empty DelegateProvider until the constructor assigns it the service-bridge provider;
     * factories built earlier keep a reference to this holder, not to the bridge.
     */
    public final InstanceProvider delegateHolder;

    public final InstanceProvider httpClientProvider;

    public final InstanceProvider apiProvider;

    public final InstanceProvider managerProvider;

    public final InstanceProvider dispatcherProvider;

    public final InstanceProvider clockProvider;

    public final InstanceProvider cacheProvider;

    /**
     * Filled with the DeferredAssetsFactory provider, but DownloadStepFactory receives it while it
     * is still empty.
     */
    public final InstanceProvider deferredAssets;

    public final InstanceProvider configProvider;

    public final InstanceProvider storageProvider;

    public final InstanceProvider loaderProvider;

    public AssetComponents(AppContextSource contextSource) {
        ContextModule contextModule = new ContextModule(contextSource);
        this.contextHolder = contextModule;
        HttpClientFactory httpClientFactory = new HttpClientFactory(contextModule);
        // The cast to Object lets instanceof compile against types unrelated to SingletonProvider;
        // this test-and-wrap pattern repeats for every factory below.
        this.httpClientProvider = (Object) httpClientFactory instanceof SingletonProvider ? httpClientFactory : new SingletonProvider(httpClientFactory);
        ApiFactory apiFactory = new ApiFactory(contextModule, this.httpClientProvider);
        this.apiProvider = (Object) apiFactory instanceof SingletonProvider ? apiFactory : new SingletonProvider(apiFactory);
        DispatcherProvider dispatcherSource = DispatcherModule.INSTANCE;
        this.dispatcherProvider = (Object) dispatcherSource instanceof SingletonProvider ? dispatcherSource : new SingletonProvider(dispatcherSource);
        ConfigProvider configSource = ConfigModule.INSTANCE;
        this.configProvider = (Object) configSource instanceof SingletonProvider ? configSource : new SingletonProvider(configSource);
        // Needs api, HTTP client and config providers, so those three must be built first.
        CacheFactory cacheFactory = new CacheFactory(this.apiProvider, this.httpClientProvider, this.configProvider);
        this.cacheProvider = (Object) cacheFactory instanceof SingletonProvider ? cacheFactory : new SingletonProvider(cacheFactory);
        InstanceProvider loaderFactory = new LoaderFactory(contextModule, this.dispatcherProvider, this.cacheProvider);
        this.loaderProvider = !(loaderFactory instanceof SingletonProvider) ? new SingletonProvider(loaderFactory) : loaderFactory;
        StorageFactory storageFactory = new StorageFactory(contextModule);
        this.storageProvider = (Object) storageFactory instanceof SingletonProvider ? storageFactory : new SingletonProvider(storageFactory);
        // Created empty here so PairProvider, the step factories and DeferredAssetsFactory can
        // take it before ServiceBridgeFactory exists.
        this.delegateHolder = new DelegateProvider();
        ClockProvider clockSource = ClockModule.INSTANCE;
        this.clockProvider = (Object) clockSource instanceof SingletonProvider ? clockSource : new SingletonProvider(clockSource);
        // Argument order (api, delegate, dispatcher, clock) must match the PairProvider
        // constructor.
        PairProvider managerFactory = new PairProvider(this.apiProvider, this.delegateHolder, this.dispatcherProvider, this.clockProvider);
        this.managerProvider = (Object) managerFactory instanceof SingletonProvider ? managerFactory : new SingletonProvider(managerFactory);
        // Second empty holder, for the same reason as delegateHolder.
        this.deferredAssets = new DelegateProvider();
        InstanceProvider api = this.apiProvider;
        InstanceProvider delegate = this.delegateHolder;
        InstanceProvider deferred = this.deferredAssets;
        InstanceProvider dispatcher = this.dispatcherProvider;
        // DownloadStepFactory gets the still-empty deferred holder: DeferredAssetsFactory needs
        // stepDispatcher, which needs this download step, so the real provider can only be set
        // afterwards.
        DownloadStepFactory downloadStepFactory = new DownloadStepFactory(api, delegate, deferred, dispatcher, this.cacheProvider);
        InstanceProvider downloadStep = (Object) downloadStepFactory instanceof SingletonProvider ? downloadStepFactory : new SingletonProvider(downloadStepFactory);
        VerifyStepFactory verifyStepFactory = new VerifyStepFactory(api);
        InstanceProvider verifyStep = (Object) verifyStepFactory instanceof SingletonProvider ? verifyStepFactory : new SingletonProvider(verifyStepFactory);
        PatchStepFactory patchStepFactory = new PatchStepFactory(api);
        InstanceProvider patchStep = (Object) patchStepFactory instanceof SingletonProvider ? patchStepFactory : new SingletonProvider(patchStepFactory);
        ExtractStepFactory extractStepFactory = new ExtractStepFactory(api, delegate, this.managerProvider, this.clockProvider, dispatcher, this.configProvider, this.cacheProvider);
        InstanceProvider extractStep = (Object) extractStepFactory instanceof SingletonProvider ? extractStepFactory : new SingletonProvider(extractStepFactory);
        MergeStepFactory mergeStepFactory = new MergeStepFactory(api, delegate);
        InstanceProvider mergeStep = (Object) mergeStepFactory instanceof SingletonProvider ? mergeStepFactory : new SingletonProvider(mergeStepFactory);
        CommitStepFactory commitStepFactory = new CommitStepFactory(api, delegate, this.managerProvider, this.clockProvider, dispatcher);
        InstanceProvider commitStep = (Object) commitStepFactory instanceof SingletonProvider ? commitStepFactory : new SingletonProvider(commitStepFactory);
        // The cleanup step is consumed only by CompactStepFactory, not by the step dispatcher
        // directly.
        InstanceProvider cleanupFactory = new CleanupStepFactory(delegate);
        InstanceProvider cleanupStep = !(cleanupFactory instanceof SingletonProvider) ? new SingletonProvider(cleanupFactory) : cleanupFactory;
        CompactStepFactory compactStepFactory = new CompactStepFactory(this.managerProvider, api, cleanupStep, this.configProvider);
        InstanceProvider compactStep = (Object) compactStepFactory instanceof SingletonProvider ? compactStepFactory : new SingletonProvider(compactStepFactory);
        // Takes the seven step providers in a fixed order: download, verify, patch, extract,
        // merge, commit, compact.
        StepDispatcherFactory stepDispatcherFactory = new StepDispatcherFactory(this.managerProvider, delegate, downloadStep, verifyStep, patchStep, extractStep, mergeStep, commitStep, compactStep);
        InstanceProvider stepDispatcher = (Object) stepDispatcherFactory instanceof SingletonProvider ? stepDispatcherFactory : new SingletonProvider(stepDispatcherFactory);
        // Typed as ResourceCatalog, whose get() returns a new CatalogComponent on each call.
        ResourceCatalog catalog = CatalogModule.INSTANCE;
        InstanceProvider catalogProvider;
        if ((Object) catalog instanceof SingletonProvider) {
            catalogProvider = catalog;
        } else {
            catalogProvider = new SingletonProvider(catalog);
        }
        ReporterFactory reporterSource = ReporterModule.INSTANCE;
        InstanceProvider reporterProvider = (Object) reporterSource instanceof SingletonProvider ? reporterSource : new SingletonProvider(reporterSource);
        DeferredAssetsFactory deferredAssetsFactory = new DeferredAssetsFactory(contextModule, this.managerProvider, stepDispatcher, delegate, dispatcher, catalogProvider, this.clockProvider, reporterProvider, this.cacheProvider);
        InstanceProvider deferredAssetsSource = (Object) deferredAssetsFactory instanceof SingletonProvider ? deferredAssetsFactory : new SingletonProvider(deferredAssetsFactory);
        // Each holder may be assigned once; a non-null delegate aborts construction with
        // IllegalStateException instead of being overwritten.
        if (((DelegateProvider) deferred).delegate != null) {
            throw new IllegalStateException();
        }
        ((DelegateProvider) deferred).delegate = deferredAssetsSource;
        InstanceProvider listenerFactory = new DownloadListenerFactory(this.storageProvider, deferred, dispatcher, contextModule, this.httpClientProvider, this.clockProvider, this.cacheProvider);
        InstanceProvider listenerProvider = !(listenerFactory instanceof SingletonProvider) ? new SingletonProvider(listenerFactory) : listenerFactory;
        // This bridge becomes the target of delegateHolder, so every factory that took delegate
        // reaches it through that holder.
        InstanceProvider bridgeProvider = new ServiceBridgeFactory(contextModule, this.loaderProvider, listenerProvider);
        if (!(bridgeProvider instanceof SingletonProvider)) {
            bridgeProvider = new SingletonProvider(bridgeProvider);
        }
        if (((DelegateProvider) delegate).delegate != null) {
            throw new IllegalStateException();
        }
        ((DelegateProvider) delegate).delegate = bridgeProvider;
        InstanceProvider bindingFactory = new BindingFactory(contextModule);
        InstanceProvider bindingProvider = !(bindingFactory instanceof SingletonProvider) ? new SingletonProvider(bindingFactory) : bindingFactory;
        // Built after both holders are filled; it takes the api, both holders, binding, manager,
        // dispatcher, catalog, clock, config and cache providers.
        InstanceProvider clientProvider = new AssetClientFactory(api, delegate, deferred, bindingProvider, this.managerProvider, dispatcher, catalogProvider, this.clockProvider, this.configProvider, this.cacheProvider);
        if (!(clientProvider instanceof SingletonProvider)) {
            clientProvider = new SingletonProvider(clientProvider);
        }
        InstanceProvider settingsFactory = new AssetSettingsFactory(contextModule);
        InstanceProvider settingsProvider = !(settingsFactory instanceof SingletonProvider) ? new SingletonProvider(settingsFactory) : settingsFactory;
        // The api provider fills ServiceFactory's configProvider slot; ServiceFactory casts that
        // value to ModuleApi.
        InstanceProvider serviceFactory = new ServiceFactory(contextModule, api, clientProvider, settingsProvider);
        this.assetPackManager = !(serviceFactory instanceof SingletonProvider) ? new SingletonProvider(serviceFactory) : serviceFactory;
    }
}
