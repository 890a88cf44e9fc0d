/*
 * The statuses an in-app message response can report to Dart.
 */
package j7

enum class InAppMessageStatus { NO_ACTION_NEEDED, SUBSCRIPTION_STATUS_UPDATED }
