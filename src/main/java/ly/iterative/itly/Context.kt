/*
 * Defines an argument-free event named "context" with an empty property map.
 */
package ly.iterative.itly

class Context : Event(
  "context",
  mapOf(),
  id="context",
  version="468.0.0") {

}
