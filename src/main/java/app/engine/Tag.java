/*
 * Declares no members, so implementing it only marks a type.
 */
package app.engine;

public interface Tag {
}
