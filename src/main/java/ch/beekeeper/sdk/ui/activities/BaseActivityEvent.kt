package ch.beekeeper.sdk.ui.activities

/**
 * A one-off event a view model sends to its activity (see [BaseActivity.handleEvent]).
 */
abstract class BaseActivityEvent
