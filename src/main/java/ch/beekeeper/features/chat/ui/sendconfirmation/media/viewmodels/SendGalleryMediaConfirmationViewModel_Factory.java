/*
 * Supplies SendGalleryMediaConfirmationViewModel instances through Dagger's Factory interface.
 * Fifteen providers are captured up front, and each get() call resolves all of them and hands the
 * results to the view model constructor through newInstance. Three of the dependencies are
 * themselves nested Provider types from the mention and chat-meta classes; they are passed into
 * the view model as objects and never called here, so any use of them happens inside the view
 * model. Nothing is cached, so each get() yields a new view model.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.media.viewmodels;

import android.app.Application;

import ch.beekeeper.features.chat.ui.chat.usecases.ChatMetaLookupUseCase;
import ch.beekeeper.features.chat.ui.chat.utils.ReplyingStateManager;
import ch.beekeeper.features.chat.ui.chat.validator.MessageLengthValidator;
import ch.beekeeper.features.chat.ui.mentions.viewmodels.MentionSuggestionsChildViewModel;
import ch.beekeeper.features.chat.ui.mentions.viewmodels.TypingMentionChildViewModel;
import ch.beekeeper.features.chat.ui.sendconfirmation.media.usecases.UpdateActivePreviewUseCase;
import ch.beekeeper.features.chat.ui.sendconfirmation.media.usecases.UpdateGalleryMediaListUseCase;
import ch.beekeeper.sdk.core.domains.files.usecases.CancelFileUploadUseCase;
import ch.beekeeper.sdk.core.domains.files.usecases.GetFileUploadUseCase;
import ch.beekeeper.sdk.core.domains.files.usecases.MarkFileForDeletionForFreemiumAccount;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.ui.domains.streams.posts.editor.usecases.GetFreemiumUploadQuotaReachedDialogUseCase;
import ch.beekeeper.sdk.ui.domains.user.usecases.GetCurrentUserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SendGalleryMediaConfirmationViewModel_Factory implements Factory<SendGalleryMediaConfirmationViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * TypingMentionChildViewModel.Provider is a different type from javax.inject.Provider. Calling
   * get() on this outer provider yields the nested Provider object itself, which is forwarded
   * untouched.
   */
  private final Provider<TypingMentionChildViewModel.Provider> typingMentionChildViewModelProvider;

  /**
   * Same two-level shape as the typing-mention field: only the outer provider is resolved in this
   * class.
   */
  private final Provider<MentionSuggestionsChildViewModel.Provider> mentionSuggestionsChildViewModelProvider;

  /**
   * Also a nested Provider type; this factory never calls into it, so what it produces and when is
   * decided entirely by the view model.
   */
  private final Provider<ChatMetaLookupUseCase.Provider> chatMetaLookupUseCaseProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  /**
   * The view model receives whatever this provider yields on each get(); no sharing of the use
   * case between view models is arranged here.
   */
  private final Provider<UpdateGalleryMediaListUseCase> updateGalleryMediaListUseCaseProvider;

  private final Provider<CancelFileUploadUseCase> cancelFileUploadUseCaseProvider;

  private final Provider<UpdateActivePreviewUseCase> updateActivePreviewUseCaseProvider;

  private final Provider<MarkFileForDeletionForFreemiumAccount> markFileForDeletionForFreemiumAccountProvider;

  private final Provider<GetFreemiumUploadQuotaReachedDialogUseCase> getFreemiumUploadQuotaReachedDialogUseCaseProvider;

  private final Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider;

  private final Provider<MessageLengthValidator> messageLengthValidatorProvider;

  private final Provider<ReplyingStateManager> replyingStateManagerProvider;

  private final Provider<GetFileUploadUseCase> getFileUploadUseCaseProvider;

  /**
   * Passed to the view model under the name ioDispatcher; this factory imposes no particular
   * dispatcher and forwards whatever CoroutineDispatcher is bound in the graph.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Only stores the providers; none of the fifteen is invoked, so building the factory does no
   * work, and a missing binding shows up on get() rather than here.
   */
  public SendGalleryMediaConfirmationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<TypingMentionChildViewModel.Provider> typingMentionChildViewModelProvider,
      Provider<MentionSuggestionsChildViewModel.Provider> mentionSuggestionsChildViewModelProvider,
      Provider<ChatMetaLookupUseCase.Provider> chatMetaLookupUseCaseProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<UpdateGalleryMediaListUseCase> updateGalleryMediaListUseCaseProvider,
      Provider<CancelFileUploadUseCase> cancelFileUploadUseCaseProvider,
      Provider<UpdateActivePreviewUseCase> updateActivePreviewUseCaseProvider,
      Provider<MarkFileForDeletionForFreemiumAccount> markFileForDeletionForFreemiumAccountProvider,
      Provider<GetFreemiumUploadQuotaReachedDialogUseCase> getFreemiumUploadQuotaReachedDialogUseCaseProvider,
      Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider,
      Provider<MessageLengthValidator> messageLengthValidatorProvider,
      Provider<ReplyingStateManager> replyingStateManagerProvider,
      Provider<GetFileUploadUseCase> getFileUploadUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.applicationProvider = applicationProvider;
    this.typingMentionChildViewModelProvider = typingMentionChildViewModelProvider;
    this.mentionSuggestionsChildViewModelProvider = mentionSuggestionsChildViewModelProvider;
    this.chatMetaLookupUseCaseProvider = chatMetaLookupUseCaseProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.updateGalleryMediaListUseCaseProvider = updateGalleryMediaListUseCaseProvider;
    this.cancelFileUploadUseCaseProvider = cancelFileUploadUseCaseProvider;
    this.updateActivePreviewUseCaseProvider = updateActivePreviewUseCaseProvider;
    this.markFileForDeletionForFreemiumAccountProvider = markFileForDeletionForFreemiumAccountProvider;
    this.getFreemiumUploadQuotaReachedDialogUseCaseProvider = getFreemiumUploadQuotaReachedDialogUseCaseProvider;
    this.getCurrentUserUseCaseProvider = getCurrentUserUseCaseProvider;
    this.messageLengthValidatorProvider = messageLengthValidatorProvider;
    this.replyingStateManagerProvider = replyingStateManagerProvider;
    this.getFileUploadUseCaseProvider = getFileUploadUseCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Resolves all fifteen providers on every call, so a view model is always freshly constructed.
   * Java evaluates the arguments left to right in constructor parameter order, which matters only
   * if resolving some provider has side effects.
   */
  @Override
  public SendGalleryMediaConfirmationViewModel get() {
    return newInstance(applicationProvider.get(), typingMentionChildViewModelProvider.get(), mentionSuggestionsChildViewModelProvider.get(), chatMetaLookupUseCaseProvider.get(), featureFlagsProvider.get(), updateGalleryMediaListUseCaseProvider.get(), cancelFileUploadUseCaseProvider.get(), updateActivePreviewUseCaseProvider.get(), markFileForDeletionForFreemiumAccountProvider.get(), getFreemiumUploadQuotaReachedDialogUseCaseProvider.get(), getCurrentUserUseCaseProvider.get(), messageLengthValidatorProvider.get(), replyingStateManagerProvider.get(), getFileUploadUseCaseProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static form of the constructor with identical parameters in the same order; it creates the
   * factory without resolving any dependency.
   */
  public static SendGalleryMediaConfirmationViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<TypingMentionChildViewModel.Provider> typingMentionChildViewModelProvider,
      Provider<MentionSuggestionsChildViewModel.Provider> mentionSuggestionsChildViewModelProvider,
      Provider<ChatMetaLookupUseCase.Provider> chatMetaLookupUseCaseProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<UpdateGalleryMediaListUseCase> updateGalleryMediaListUseCaseProvider,
      Provider<CancelFileUploadUseCase> cancelFileUploadUseCaseProvider,
      Provider<UpdateActivePreviewUseCase> updateActivePreviewUseCaseProvider,
      Provider<MarkFileForDeletionForFreemiumAccount> markFileForDeletionForFreemiumAccountProvider,
      Provider<GetFreemiumUploadQuotaReachedDialogUseCase> getFreemiumUploadQuotaReachedDialogUseCaseProvider,
      Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider,
      Provider<MessageLengthValidator> messageLengthValidatorProvider,
      Provider<ReplyingStateManager> replyingStateManagerProvider,
      Provider<GetFileUploadUseCase> getFileUploadUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new SendGalleryMediaConfirmationViewModel_Factory(applicationProvider, typingMentionChildViewModelProvider, mentionSuggestionsChildViewModelProvider, chatMetaLookupUseCaseProvider, featureFlagsProvider, updateGalleryMediaListUseCaseProvider, cancelFileUploadUseCaseProvider, updateActivePreviewUseCaseProvider, markFileForDeletionForFreemiumAccountProvider, getFreemiumUploadQuotaReachedDialogUseCaseProvider, getCurrentUserUseCaseProvider, messageLengthValidatorProvider, replyingStateManagerProvider, getFileUploadUseCaseProvider, ioDispatcherProvider);
  }

  /**
   * The one place the view model constructor is invoked; both get() and callers holding resolved
   * values go through it. A change to the view model's constructor signature has to be mirrored
   * here, in get(), in create, in the constructor and in the field list, keeping one order
   * throughout.
   */
  public static SendGalleryMediaConfirmationViewModel newInstance(Application application,
      TypingMentionChildViewModel.Provider typingMentionChildViewModelProvider,
      MentionSuggestionsChildViewModel.Provider mentionSuggestionsChildViewModelProvider,
      ChatMetaLookupUseCase.Provider chatMetaLookupUseCaseProvider, FeatureFlags featureFlags,
      UpdateGalleryMediaListUseCase updateGalleryMediaListUseCase,
      CancelFileUploadUseCase cancelFileUploadUseCase,
      UpdateActivePreviewUseCase updateActivePreviewUseCase,
      MarkFileForDeletionForFreemiumAccount markFileForDeletionForFreemiumAccount,
      GetFreemiumUploadQuotaReachedDialogUseCase getFreemiumUploadQuotaReachedDialogUseCase,
      GetCurrentUserUseCase getCurrentUserUseCase, MessageLengthValidator messageLengthValidator,
      ReplyingStateManager replyingStateManager, GetFileUploadUseCase getFileUploadUseCase,
      CoroutineDispatcher ioDispatcher) {
    return new SendGalleryMediaConfirmationViewModel(application, typingMentionChildViewModelProvider, mentionSuggestionsChildViewModelProvider, chatMetaLookupUseCaseProvider, featureFlags, updateGalleryMediaListUseCase, cancelFileUploadUseCase, updateActivePreviewUseCase, markFileForDeletionForFreemiumAccount, getFreemiumUploadQuotaReachedDialogUseCase, getCurrentUserUseCase, messageLengthValidator, replyingStateManager, getFileUploadUseCase, ioDispatcher);
  }
}
