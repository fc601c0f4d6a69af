/*
 * Builds UpdateGalleryMediaListUseCase objects through Dagger's Factory interface. It holds eight
 * javax.inject providers and, on each request, takes one value from each and passes them to the
 * use case constructor. The constructor and create only store the providers, so nothing is
 * resolved until get() runs. newInstance is the single place where the use case constructor is
 * called, shared by get() and by callers that already hold resolved values.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.media.usecases;

import ch.beekeeper.features.chat.ui.chat.usecases.FilesUploadUseCase;
import ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases.CheckFileSizeUseCase;
import ch.beekeeper.sdk.core.domains.files.FileRepository;
import ch.beekeeper.sdk.core.domains.thumbnails.ThumbnailGenerator;
import ch.beekeeper.sdk.core.domains.videos.VideoUtils;
import ch.beekeeper.sdk.core.utils.file.FileUtils;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;
import ch.beekeeper.sdk.ui.utils.resources.ResourceUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateGalleryMediaListUseCase_Factory implements Factory<UpdateGalleryMediaListUseCase> {
  /**
   * Each provider field is set once at construction and read only in get(); the eight fields map
   * one-to-one, in the same order, onto the use case constructor parameters.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CheckFileSizeUseCase> checkFileSizeUseCaseProvider;

  private final Provider<FilesUploadUseCase> filesUploadUseCaseProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<ResourceUtils> resourceUtilsProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  private final Provider<VideoUtils> videoUtilsProvider;

  private final Provider<ThumbnailGenerator> thumbnailGeneratorProvider;

  public UpdateGalleryMediaListUseCase_Factory(Provider<SchedulerProvider> schedulerProvider,
      Provider<CheckFileSizeUseCase> checkFileSizeUseCaseProvider,
      Provider<FilesUploadUseCase> filesUploadUseCaseProvider,
      Provider<FileRepository> fileRepositoryProvider,
      Provider<ResourceUtils> resourceUtilsProvider, Provider<FileUtils> fileUtilsProvider,
      Provider<VideoUtils> videoUtilsProvider,
      Provider<ThumbnailGenerator> thumbnailGeneratorProvider) {
    this.schedulerProvider = schedulerProvider;
    this.checkFileSizeUseCaseProvider = checkFileSizeUseCaseProvider;
    this.filesUploadUseCaseProvider = filesUploadUseCaseProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.resourceUtilsProvider = resourceUtilsProvider;
    this.fileUtilsProvider = fileUtilsProvider;
    this.videoUtilsProvider = videoUtilsProvider;
    this.thumbnailGeneratorProvider = thumbnailGeneratorProvider;
  }

  /**
   * Every call asks all eight providers for a value and constructs a new use case, so this factory
   * never hands out the same instance twice. Whether the dependencies themselves are shared
   * depends on how each provider is bound, not on this class.
   */
  @Override
  public UpdateGalleryMediaListUseCase get() {
    return newInstance(schedulerProvider.get(), checkFileSizeUseCaseProvider.get(), filesUploadUseCaseProvider.get(), fileRepositoryProvider.get(), resourceUtilsProvider.get(), fileUtilsProvider.get(), videoUtilsProvider.get(), thumbnailGeneratorProvider.get());
  }

  /**
   * Static equivalent of the constructor; it calls no provider, so an unbound or failing
   * dependency only surfaces on the first get().
   */
  public static UpdateGalleryMediaListUseCase_Factory create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CheckFileSizeUseCase> checkFileSizeUseCaseProvider,
      Provider<FilesUploadUseCase> filesUploadUseCaseProvider,
      Provider<FileRepository> fileRepositoryProvider,
      Provider<ResourceUtils> resourceUtilsProvider, Provider<FileUtils> fileUtilsProvider,
      Provider<VideoUtils> videoUtilsProvider,
      Provider<ThumbnailGenerator> thumbnailGeneratorProvider) {
    return new UpdateGalleryMediaListUseCase_Factory(schedulerProvider, checkFileSizeUseCaseProvider, filesUploadUseCaseProvider, fileRepositoryProvider, resourceUtilsProvider, fileUtilsProvider, videoUtilsProvider, thumbnailGeneratorProvider);
  }

  /**
   * Forwards already-resolved values positionally, so the argument order here must match the use
   * case constructor's parameter order exactly.
   */
  public static UpdateGalleryMediaListUseCase newInstance(SchedulerProvider schedulerProvider,
      CheckFileSizeUseCase checkFileSizeUseCase, FilesUploadUseCase filesUploadUseCase,
      FileRepository fileRepository, ResourceUtils resourceUtils, FileUtils fileUtils,
      VideoUtils videoUtils, ThumbnailGenerator thumbnailGenerator) {
    return new UpdateGalleryMediaListUseCase(schedulerProvider, checkFileSizeUseCase, filesUploadUseCase, fileRepository, resourceUtils, fileUtils, videoUtils, thumbnailGenerator);
  }
}
