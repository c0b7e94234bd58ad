/*
 * Mutable holder for one int that code sharing the instance can read and update.
 */
package app.game;

final class IntHolder
{
int value;
}
