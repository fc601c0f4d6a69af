/*
 * Defines an argument-free event named "group" with an empty property map.
 */
package ly.iterative.itly

class Group : Event(
  "group",
  mapOf(),
  id="group",
  version="468.0.0") {

}
