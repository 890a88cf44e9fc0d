/*
 * The product kinds Dart distinguishes: one-time in-app items and subscriptions.
 */
package j7

enum class ProductType { INAPP, SUBS }
