/*
 * Defines an argument-free event named "identify" with an empty property map.
 */
package ly.iterative.itly

class Identify : Event(
  "identify",
  mapOf(),
  id="identify",
  version="468.0.0") {

}
