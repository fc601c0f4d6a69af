/*
 * Builds StreamPostViewModel instances for Dagger. The factory holds one javax.inject Provider per
 * constructor dependency. get() pulls a value from each provider in turn and passes them, in one
 * fixed order, to newInstance, which calls the view model constructor. create() and the public
 * constructor only store the ten providers, so a factory can be built once and get() called
 * whenever a new view model is needed.
 */
package ch.beekeeper.sdk.ui.domains.streams.posts.details.viewmodels;

import android.app.Application;

import ch.beekeeper.sdk.core.domains.files.usecases.MarkFileForDeletionForFreemiumAccount;
import ch.beekeeper.sdk.core.domains.streams.comments.CommentRepository;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase;
import ch.beekeeper.sdk.ui.domains.files.usecases.ObserveFileUploadUseCase;
import ch.beekeeper.sdk.ui.domains.streams.comments.usecases.CreateCommentUseCase;
import ch.beekeeper.sdk.ui.usecases.dialog.GetReplaceImageDialogUseCase;
import ch.beekeeper.sdk.ui.utils.resources.ResourceUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so callers can treat it as a Provider of StreamPostViewModel.
 * Nothing is cached here, and every get() builds a new view model.
 */
public final class StreamPostViewModel_Factory implements Factory<StreamPostViewModel> {
  /**
   * The providers are held unresolved. None is asked for a value until get() runs, so dependencies
   * are looked up again on each call.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Supplies the ConnectivityService that newInstance receives as its network parameter.
   */
  private final Provider<ConnectivityService> networkProvider;

  private final Provider<CommentRepository> commentRepositoryProvider;

  private final Provider<CreateCommentUseCase> createCommentUseCaseProvider;

  private final Provider<FileUploadUseCase> fileUploadUseCaseProvider;

  private final Provider<ResourceUtils> resourceUtilsProvider;

  private final Provider<MarkFileForDeletionForFreemiumAccount> markFileForDeletionForFreemiumAccountProvider;

  private final Provider<ObserveFileUploadUseCase> observeFileUploadUseCaseProvider;

  private final Provider<GetReplaceImageDialogUseCase> getReplaceImageDialogUseCaseProvider;

  /**
   * Stores the providers without checking them. A null provider fails only later, with a
   * NullPointerException when get() calls it.
   */
  public StreamPostViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConnectivityService> networkProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<CreateCommentUseCase> createCommentUseCaseProvider,
      Provider<FileUploadUseCase> fileUploadUseCaseProvider,
      Provider<ResourceUtils> resourceUtilsProvider,
      Provider<MarkFileForDeletionForFreemiumAccount> markFileForDeletionForFreemiumAccountProvider,
      Provider<ObserveFileUploadUseCase> observeFileUploadUseCaseProvider,
      Provider<GetReplaceImageDialogUseCase> getReplaceImageDialogUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.schedulerProvider = schedulerProvider;
    this.networkProvider = networkProvider;
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.createCommentUseCaseProvider = createCommentUseCaseProvider;
    this.fileUploadUseCaseProvider = fileUploadUseCaseProvider;
    this.resourceUtilsProvider = resourceUtilsProvider;
    this.markFileForDeletionForFreemiumAccountProvider = markFileForDeletionForFreemiumAccountProvider;
    this.observeFileUploadUseCaseProvider = observeFileUploadUseCaseProvider;
    this.getReplaceImageDialogUseCaseProvider = getReplaceImageDialogUseCaseProvider;
  }

  @Override
  public StreamPostViewModel get() {
    // Providers are asked in parameter order, from application to getReplaceImageDialogUseCase.
    // Whether two calls share an instance depends on how each provider is bound, not on this
    // method.
    return newInstance(applicationProvider.get(), schedulerProvider.get(), networkProvider.get(), commentRepositoryProvider.get(), createCommentUseCaseProvider.get(), fileUploadUseCaseProvider.get(), resourceUtilsProvider.get(), markFileForDeletionForFreemiumAccountProvider.get(), observeFileUploadUseCaseProvider.get(), getReplaceImageDialogUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same ten providers in the same order.
   */
  public static StreamPostViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConnectivityService> networkProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<CreateCommentUseCase> createCommentUseCaseProvider,
      Provider<FileUploadUseCase> fileUploadUseCaseProvider,
      Provider<ResourceUtils> resourceUtilsProvider,
      Provider<MarkFileForDeletionForFreemiumAccount> markFileForDeletionForFreemiumAccountProvider,
      Provider<ObserveFileUploadUseCase> observeFileUploadUseCaseProvider,
      Provider<GetReplaceImageDialogUseCase> getReplaceImageDialogUseCaseProvider) {
    return new StreamPostViewModel_Factory(applicationProvider, schedulerProvider, networkProvider, commentRepositoryProvider, createCommentUseCaseProvider, fileUploadUseCaseProvider, resourceUtilsProvider, markFileForDeletionForFreemiumAccountProvider, observeFileUploadUseCaseProvider, getReplaceImageDialogUseCaseProvider);
  }

  /**
   * Lets code that already holds resolved dependencies build a view model directly, without
   * providers. get() also goes through here, so both paths use the same constructor call.
   */
  public static StreamPostViewModel newInstance(Application application,
      SchedulerProvider schedulerProvider, ConnectivityService network,
      CommentRepository commentRepository, CreateCommentUseCase createCommentUseCase,
      FileUploadUseCase fileUploadUseCase, ResourceUtils resourceUtils,
      MarkFileForDeletionForFreemiumAccount markFileForDeletionForFreemiumAccount,
      ObserveFileUploadUseCase observeFileUploadUseCase,
      GetReplaceImageDialogUseCase getReplaceImageDialogUseCase) {
    return new StreamPostViewModel(application, schedulerProvider, network, commentRepository, createCommentUseCase, fileUploadUseCase, resourceUtils, markFileForDeletionForFreemiumAccount, observeFileUploadUseCase, getReplaceImageDialogUseCase);
  }
}
