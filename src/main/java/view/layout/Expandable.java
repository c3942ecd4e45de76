/*
 * Declares no members; it only marks the types that implement it.
 */
package view.layout;

public interface Expandable {
}
